/*
 * Shows the star wallet screen: a header of star totals plus two paged record lists, unrecorded
 * and booked, with only one visible at a time. initView wires the pull-to-refresh, load-more, tab,
 * help and link handlers. bindData subscribes to the view model's LiveData and then starts an
 * automatic refresh. Each refresh reloads the wallet info and the list for the current tab.
 * mCurrentType is the shared state that routes refresh and load-more to one adapter, and each
 * adapter's page value decides whether results replace or extend it.
 */
package cn.net.telridor.zoo.main.ui.account.wallet

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import cn.briletia.gumpert.common.base.BaseViewModel
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.model.beans.WalletInfo
import cn.net.telridor.zoo.main.model.beans.WalletRecordType
import cn.net.telridor.zoo.main.ui.BaseAppFragment
import cn.net.telridor.zoo.main.ui.account.wallet.adapter.StarRecordAdapter
import app.ui.wallet.dialog.WalletHelpDialog
import app.router.RouteLauncher
import lib.ui.view.ViewVisibility
import android.widget.TextView
import kotlinx.android.synthetic.main.fragment_wallet_star.*

class WalletStarFragment : BaseAppFragment() {



    // One view model instance, fixed to STAR records, feeds the header and both lists.
    private val mViewModel = WalletViewModel(WalletViewModel.Records.STAR)



    private val mRecordAdapter by lazy { StarRecordAdapter() }

    private val mBookedAdapter by lazy { StarRecordAdapter() }

    // Starting on HAVENOTRECORDED makes the first refresh load the records list, and makes
    // changeToRecorded a no-op until the user switches tabs.
    private var mCurrentType = WalletRecordType.HAVENOTRECORDED

    override fun initView() {

        rv_record.layoutManager = LinearLayoutManager(mContext)
        rv_record.adapter = mRecordAdapter

        rv_booked.layoutManager = LinearLayoutManager(mContext)
        rv_booked.adapter = mBookedAdapter

        // Both adapters are cleared, but only the current tab's list is reloaded. The other list
        // stays empty until a tab switch loads it.
        refresh_layout.setOnRefreshListener {
            mViewModel.loadWalletInfo()
            mBookedAdapter.clearAll()
            mRecordAdapter.clearAll()

            when(mCurrentType){
                WalletRecordType.HASBEENBOOKED -> mViewModel.loadBookedRecords(mBookedAdapter.page)
                WalletRecordType.HAVENOTRECORDED -> mViewModel.loadRecords(mRecordAdapter.page)
                else -> {}
            }
        }

        // Load-more starts disabled, so this listener runs only after something enables it on
        // refresh_layout.
        refresh_layout.setEnableLoadMore(false)
        refresh_layout.setOnLoadMoreListener {
            when(mCurrentType){
                WalletRecordType.HASBEENBOOKED -> mViewModel.loadBookedRecords(mBookedAdapter.page)
                WalletRecordType.HAVENOTRECORDED -> mViewModel.loadRecords(mRecordAdapter.page)
                else -> {}
            }
        }

        rb_no_bill.setOnClickListener {
            changeToRecorded()
        }
        rb_yes_bill.setOnClickListener {
            changeToBooked()
        }

        iv_help.setOnClickListener {
            helpDialog.show()
            // Until the walletInfo observer has set mWalletInfo, the help text stays empty.
            if (::mWalletInfo.isInitialized) mTvHelp.text = mWalletInfo.star_explain
        }



    }

    override fun bindData() {



        // A page value of 1 replaces the list; any other page appends. For example, page 1 with 10
        // items shows those 10, and page 2 with 5 more shows 15. The empty view is attached only
        // when the total count is 0.
        mViewModel.recordList.observe(this, Observer {
            if (mRecordAdapter.page == 1){
                mRecordAdapter.setNewInstance(it)
            }else{
                mRecordAdapter.addData(it)
            }
            if(mRecordAdapter.getItemCount() == 0){
                mRecordAdapter.setEmptyView(R.layout.view_default_no_data)
            }
        })

        // Same replace-or-append rule as the records list, applied to the booked adapter.
        mViewModel.bookedList.observe(this, Observer {
            if (mBookedAdapter.page == 1){
                mBookedAdapter.setNewInstance(it)
            }else{
                mBookedAdapter.addData(it)
            }
            if(mBookedAdapter.getItemCount() == 0){
                mBookedAdapter.setEmptyView(R.layout.view_default_no_data)
            }
        })

        // Stores the latest info for the help text and the link click. The link reads mWalletInfo
        // when clicked, so it always uses the newest target. invisible keeps the link's layout
        // space when there is no text.
        mViewModel.walletInfo.observe(this, Observer {
            mWalletInfo = it
            tv_wallet_star_num.text = it.sum_starshine.toString()
            tv_star_value.text = it.starshine.toString()
            tv_no_value.text = it.no_starshine.toString()
            if (it.star_str.isNullOrEmpty()){
                ViewVisibility.invisible(tv_star_2_other)
            }else{
                tv_star_2_other.text = it.star_str
                ViewVisibility.visible(tv_star_2_other)
                tv_star_2_other.setOnClickListener {
                    RouteLauncher.launch(mContext, mWalletInfo.star_target)
                }
            }
        })

        // Ends the spinner that matches each state, passing false on failure. Other states are
        // ignored.
        mViewModel.refreshState.observe(this, Observer {
            when(it){
                BaseViewModel.RefreshState.REFRESH_SUCCESS -> refresh_layout.finishRefresh()
                BaseViewModel.RefreshState.REFRESH_FAILED -> refresh_layout.finishRefresh(false)
                BaseViewModel.RefreshState.LOAD_MORE_SUCCESS -> refresh_layout.finishLoadMore()
                BaseViewModel.RefreshState.LOAD_MORE_FAILED -> refresh_layout.finishLoadMore(false)
                else -> {}
            }
        })

        // Runs after all observers are registered, so the first load's results have somewhere to
        // land.
        refresh_layout.autoRefresh()
    }


    private fun changeToBooked(){
        // The early return stops a repeat load when the tab that is already selected is tapped
        // again.
        if(mCurrentType == WalletRecordType.HASBEENBOOKED){
            return
        }
        mCurrentType = WalletRecordType.HASBEENBOOKED
        mViewModel.loadBookedRecords(mBookedAdapter.page)
        ViewVisibility.gone(rv_record)
        ViewVisibility.visible(rv_booked)

    }
    private fun changeToRecorded(){
        if(mCurrentType == WalletRecordType.HAVENOTRECORDED){
            return
        }
        mCurrentType = WalletRecordType.HAVENOTRECORDED
        ViewVisibility.visible(rv_record)
        ViewVisibility.gone(rv_booked)
        mViewModel.loadRecords(mRecordAdapter.page)
    }

    private val helpDialog by lazy { WalletHelpDialog(this, mContext) }

    // Not assigned in this class. It must be set before the help icon is clicked, because reading
    // an unset lateinit throws UninitializedPropertyAccessException.
    lateinit var mTvHelp: TextView

    // Set only by the walletInfo observer, which is why the help click checks isInitialized first.
    lateinit var mWalletInfo: WalletInfo

    override fun getLayoutId(): Int = R.layout.fragment_wallet_star

    // The page name is a fixed Chinese title string returned to the base fragment.
    override fun getPageName(): String = "星光中心"


}
