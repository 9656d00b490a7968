/*
 * Shows the user's yuan stone balance and a paged list of yuan stone records inside a
 * pull-to-refresh layout. A refresh asks WalletViewModel for the wallet info and a page of
 * records. The activity's observers then write the balance into tv_yuan_stone_num, replace or
 * append rows in YuanStoneAdapter, and stop the refresh or load-more indicator according to the
 * reported RefreshState. The adapter's page value decides both which page is requested and whether
 * arriving records replace or extend the list.
 */
package cn.net.telridor.zoo.main.ui.account.wallet

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.briletia.gumpert.common.base.BaseViewModel
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.model.beans.CommWalletItem
import cn.net.telridor.zoo.main.model.beans.WalletInfo
import cn.net.telridor.zoo.main.ui.BaseAppActivity
import cn.net.telridor.zoo.main.ui.account.wallet.adapter.YuanStoneAdapter

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout

class YuanStoneActivity : BaseAppActivity() {
    /**
     * Obtained through viewModels(), so one instance is scoped to this activity and kept across
     * configuration changes.
     */
    private val walletViewModel: WalletViewModel by viewModels()
    private val adapter: YuanStoneAdapter by lazy { YuanStoneAdapter() }

    override fun getLayoutId(): Int = R.layout.activity_yuan_stone
    override fun getPageTitle(): String = "我的元石"

    override fun initView() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(::onBackClick)
        findViewById<TextView>(R.id.tv_title).text = getPageTitle()
        findViewById<RecyclerView>(R.id.rv_yuan_stone_record).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_yuan_stone_record).adapter = adapter
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
        adapter.setEmptyView(R.layout.view_default_no_data)

        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener(::onRefresh)
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener(::onLoadMore)
        // While load more stays disabled, pulling up does not call onLoadMore; only refreshes load
        // records.
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
    }

    override fun bindData() {
        // Observers are tied to this activity's lifecycle, so updates reach the views only while
        // it is started.
        walletViewModel.walletInfo.observe(this, ::showWalletInfo)
        walletViewModel.recordList.observe(this, ::showRecords)
        walletViewModel.refreshState.observe(this, ::finishRefreshing)
    }


    /**
     * The list is cleared before the records request so that old rows are not kept once the new
     * page arrives; the request uses whatever page the adapter reports after clearAll.
     */
    private fun onRefresh(it: RefreshLayout) {
        walletViewModel.refreshWalletInfo()
        adapter.clearAll()
        walletViewModel.loadRecords(adapter.page)
    }

    private fun onLoadMore(it: RefreshLayout) {
        walletViewModel.loadRecords(adapter.page)
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun showWalletInfo(info: WalletInfo) {
        findViewById<TextView>(R.id.tv_yuan_stone_num).text = info.beans.toString()
    }

    /**
     * Page 1 replaces the list; any other page is appended to what is already shown.
     */
    private fun showRecords(list: List<CommWalletItem>) {
        // For example, if page is 1 the rows are replaced by the new list; if page is 3 the rows
        // are added after those already shown.
        if (adapter.page == 1) {
            adapter.setNewInstance(list.toMutableList())
        }else {
            adapter.addData(list)
        }
        // When the list is empty, the no-data view is set again.
        if (adapter.itemCount == 0) {
            adapter.setEmptyView(R.layout.view_default_no_data)
        }
    }

    private fun finishRefreshing(state: BaseViewModel.RefreshState?) {
        // A null state or any other state leaves both indicators untouched.
        when (state) {
            BaseViewModel.RefreshState.REFRESH_SUCCESS -> findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
            BaseViewModel.RefreshState.REFRESH_FAILED -> findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh(false)
            BaseViewModel.RefreshState.LOAD_MORE_SUCCESS -> findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
            BaseViewModel.RefreshState.LOAD_MORE_FAILED -> findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore(false)
            else -> {}
        }
    }
}
