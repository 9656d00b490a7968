/*
 * Shows one showcase group's goods in a two-column grid and pages them in through a view model
 * that may be shared with other groups. initData must run before bindData, loadData or any
 * refresh, because those dereference the group with !!. Pull-to-refresh and load-more both call
 * loadData. Each page arrives through the goods LiveData for the group's req_param and is
 * converted and appended, while the refresh-state LiveData ends the matching animation.
 */
package cn.net.telridor.zoo.main.ui.home

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import app.base.common.data.convert.goods.GoodsDataAdapter
import app.home.listener.HomeShowCaseClickListener
import cn.briletia.gumpert.advertisment.model.bean.DataType
import cn.briletia.gumpert.advertisment.model.bean.SatelLinkDataWrapper
import cn.briletia.gumpert.common.base.BaseViewModel.RefreshState
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.model.beans.HomeShowcaseGroup
import cn.net.telridor.zoo.main.model.beans.RecommendGood
import cn.net.telridor.zoo.main.ui.BaseAppFragment
import cn.net.telridor.zoo.main.ui.home.adapter.HomeShowCaseAdapter
import kotlinx.android.synthetic.main.fragment_home_showcase.view.*

class HomeShowCaseFragment : BaseAppFragment() {

    lateinit var mAdapter: HomeShowCaseAdapter

    var mGroupInfo: HomeShowcaseGroup? = null

    var mViewModel: HomeShowcaseViewModel? = null

    val mGoodsDataAdapter = GoodsDataAdapter<RecommendGood>()

    private fun loadData() {
        // Both listeners end up here, and the page requested is whatever the adapter's page value
        // holds.
        mViewModel?.loadGoodsByPage(mGroupInfo!!.req_param, mAdapter.page)
    }

    override fun bindData() {
        mViewModel?.getGoodsLiveData(mGroupInfo!!.req_param)?.observe(this, Observer {

            val goods = mGoodsDataAdapter.convert(it)
            mAdapter.appendData(goods)
            // Once the first batch arrives, pull-to-refresh is turned off, so later pages only
            // come through load-more.
            view!!.showcase_refresh_layout.setEnableRefresh(false)

            val banners = mGroupInfo?.banners!!
            if (banners.isNotEmpty()) {
                // Checking index 1 keeps the link item from being inserted again on later appends;
                // a null item (too few rows) also leads to an insert.
                val firstAdItem = mAdapter.getItem(1)
                if (firstAdItem?.type != DataType.SATELLINK) {
                    val infoItem = SatelLinkDataWrapper(DataType.SATELLINK, mGroupInfo)
                    mAdapter.insertAdItem(infoItem)
                }
            }
        })

        // Each state finishes either the refresh or the load-more spinner, with false marking
        // failure; any other state is ignored.
        mViewModel?.refreshState?.observe(this, Observer {
            when (it) {
                RefreshState.REFRESH_SUCCESS -> { view!!.showcase_refresh_layout.finishRefresh() }
                RefreshState.REFRESH_FAILED -> { view!!.showcase_refresh_layout.finishRefresh(false) }
                RefreshState.LOAD_MORE_SUCCESS -> { view!!.showcase_refresh_layout.finishLoadMore() }
                RefreshState.LOAD_MORE_FAILED -> { view!!.showcase_refresh_layout.finishLoadMore(false) }
                else -> {}
            }

        })
    }


    fun initData(viewModel: HomeShowcaseViewModel, groupInfo: HomeShowcaseGroup) {
        mViewModel = viewModel
        mGroupInfo = groupInfo
    }

    override fun initView() {
        mAdapter = HomeShowCaseAdapter()

        // The adapter's span lookup decides how many of the two columns each item takes.
        view!!.rv_home_showcase.layoutManager = GridLayoutManager(context, 2).apply { spanSizeLookup = mAdapter.createSpanSizeLookup() }
        view!!.rv_home_showcase.adapter = mAdapter
        mAdapter.bindOnItemClickListener(HomeShowCaseClickListener(this))

        view!!.showcase_refresh_layout.setOnLoadMoreListener {
            loadData()
        }

        view!!.showcase_refresh_layout.setOnRefreshListener {
            loadData()
        }

    }

    override fun onResume() {
        super.onResume()
        // An empty adapter means nothing has loaded yet, so resuming starts a refresh, which
        // reaches loadData through the refresh listener.
        if (mAdapter.itemCount == 0) {
            view!!.showcase_refresh_layout.autoRefresh()
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_home_showcase

    override fun getPageName(): String {
        return "首页商品"
    }

    override fun needImmersionBar(): Boolean {
        return false
    }
}
