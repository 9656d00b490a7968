/*
 * Shows a wallet balance and a paged list of balance records, driven by a view model's LiveData
 * and a pull-to-refresh layout. initView sets up the list and the refresh and load-more listeners,
 * and starts an initial refresh. Both listeners load the page number the adapter reports. bindData
 * observes the balance, the records and the refresh state. Each refresh outcome closes the
 * layout's matching refresh or load-more spinner. A successful withdrawal screen result starts a
 * new refresh.
 */
package cn.net.telridor.zoo.main.ui.account.wallet

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import cn.briletia.gumpert.common.base.BaseViewModel
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.ui.BaseAppFragment
import cn.net.telridor.zoo.main.ui.account.wallet.adapter.MoneyRecordAdapter

import kotlinx.android.synthetic.main.fragment_wallet_money.*

class WalletMoneyFragment : BaseAppFragment() {

    val mViewModel = WalletViewModel(WalletViewModel.Records.BALANCE)

    private val mMoneyRecordAdapter by lazy { MoneyRecordAdapter() }

    override fun bindData() {
        mViewModel.apply {
            walletInfo.observe(this@WalletMoneyFragment, Observer {
                tv_wallet_money_num.text = it.balance.toString()
            })

            records.observe(this@WalletMoneyFragment, Observer {
                // The first page replaces the list, later pages are appended
                if (mMoneyRecordAdapter.page == 1) {
                    mMoneyRecordAdapter.setNewData(it)
                } else {
                    mMoneyRecordAdapter.addData(it)
                }

                // Checked after each load, so a first page with zero records shows the no-data
                // view again.
                if (mMoneyRecordAdapter.itemCount == 0) {
                    mMoneyRecordAdapter.setEmptyView(R.layout.view_default_no_data)
                }
            })

            refreshState.observe(this@WalletMoneyFragment, Observer {
                when (it) {
                    // Passing false ends the spinner in its failed state. States not listed here
                    // are ignored.
                    BaseViewModel.RefreshState.REFRESH_SUCCESS -> refresh_layout.finishRefresh()
                    BaseViewModel.RefreshState.REFRESH_FAILED -> refresh_layout.finishRefresh(false)
                    BaseViewModel.RefreshState.LOAD_MORE_SUCCESS -> refresh_layout.finishLoadMore()
                    BaseViewModel.RefreshState.LOAD_MORE_FAILED -> refresh_layout.finishLoadMore(false)
                    else -> Unit
                }
            })
        }
    }

    override fun initView() {
        rv_money_record.layoutManager = LinearLayoutManager(mContext)
        rv_money_record.adapter = mMoneyRecordAdapter
        refresh_layout.autoRefresh()
        mMoneyRecordAdapter.setEmptyView(R.layout.view_default_no_data)

        refresh_layout.setOnRefreshListener {
            // The view model is reset and the adapter cleared before the load, so the list is
            // rebuilt from the response instead of mixing with old rows.
            mViewModel.reset()
            mMoneyRecordAdapter.clearAll()
            mViewModel.loadRecords(mMoneyRecordAdapter.page)
        }
        refresh_layout.setOnLoadMoreListener {
            mViewModel.loadRecords(mMoneyRecordAdapter.page)
        }
        refresh_layout.setEnableLoadMore(false)

        tv_withdrawal.setOnClickListener {
            val bundle = Bundle()
            // This is null if the balance has not arrived yet. putSerializable accepts a null
            // value.
            bundle.putSerializable(WithdrawalActivity.EXTRA_WALLET_INFO, mViewModel.walletInfo.value)
            activity?.let { activity ->
                val intent = Intent(activity, WithdrawalActivity::class.java)
                intent.putExtras(bundle)
                startActivityForResult(intent, REQUEST_WITHDRAWAL)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the withdrawal request is handled here, and other codes go to super. A RESULT_OK
        // reloads the balance and records after a withdrawal.
        if (requestCode == REQUEST_WITHDRAWAL) {
            if (resultCode == Activity.RESULT_OK) {
                refresh_layout.autoRefresh()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_wallet_money

    override fun getPageName(): String = "转账余额"

    companion object {
        const val REQUEST_WITHDRAWAL = 1323
    }
}
