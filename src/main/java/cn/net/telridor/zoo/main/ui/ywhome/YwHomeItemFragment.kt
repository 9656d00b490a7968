/*
 * Shows one news category as a pull-to-refresh article list whose header holds a horizontal
 * service-icon row with a sliding indicator, a horizontal card row and a banner ad slot. initData
 * must run before initView, bindData or any refresh callback, because mViewModel and mGroupInfo
 * are lateinit and read there. Refresh and load-more ask the view model for the adapter's current
 * page. The observed result replaces or appends articles, fills the header rows, then splices ads
 * into the article and card lists at their feed_position. A second observer ends the refresh
 * layout's refresh or load-more animation, passing false on failure.
 */
package cn.net.telridor.zoo.main.ui.ywhome

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.briletia.gumpert.common.base.BaseViewModel
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.model.beans.AdAndArticle
import cn.net.telridor.zoo.main.model.beans.WeArticleNewsClassify
import cn.net.telridor.zoo.main.ui.BaseAppFragment
import cn.net.telridor.zoo.main.ui.ywhome.adapter.HomeCardAdapter
import cn.net.telridor.zoo.main.ui.ywhome.adapter.HomeItemAdapter
import cn.net.telridor.zoo.main.ui.ywhome.adapter.HomeServiceAdapter
import cn.net.telridor.zoo.main.widget.RecyclerViewAtViewPager2
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import support.core.ads.banner.BannerAdHelper
import support.core.common.feed.data.adapter.AdAndDataAdapter
import lib.ui.view.ViewVisibility
import support.app.main.ui.home.feed.ad.BannerAdListener
import support.app.main.ui.home.feed.ad.SatelLinkCardComparator
import support.app.main.ui.home.feed.ad.SatelLinkPositionComparator

class YwHomeItemFragment : BaseAppFragment() {
    private lateinit var mAdapter: HomeItemAdapter
    private lateinit var mCardAdapter: HomeCardAdapter
    private lateinit var mHomeServiceAdapter: HomeServiceAdapter
    private val mAdAndDataAdapter = AdAndDataAdapter<AdAndArticle>()
    private lateinit var mViewModel: HomeItemViewModel
    /**
     * Inflated without a parent on first access. initView adds it to mAdapter as a header, and the
     * card, service and ad-container views are all looked up inside it.
     */
    val mHeaderView: View by lazy {
        View.inflate(mContext, R.layout.item_home_header, null)
    }
    private lateinit var mGroupInfo: WeArticleNewsClassify

    override fun getLayoutId(): Int = R.layout.fragment_home_item

    override fun getPageName(): String = "首页新闻"

    override fun needImmersionBar(): Boolean = false;
    override fun bindData() {
        // Each emission is one page of results; page 1 replaces the list and later pages append to
        // it.
        mViewModel.postGroupInfo(mGroupInfo.id).observe(this, Observer {

            val datas = mAdAndDataAdapter.wrapList(it.articles)
            if (mAdapter.currentPage() == 1) {
                mAdapter.setNewInstance(datas)
            } else {
                mAdapter.addData(datas)
            }

            // Sets which ad group to request for this page: page 1 gives 1, page 2 gives 1, page 3
            // gives 2.
            val position = if (mAdapter.currentPage() == 1) 1 else (mAdapter.currentPage() - 1)
            val bannerId = mGroupInfo.list_ad_id
            if (!bannerId.isNullOrEmpty()) {
                // Inside this callback, it still refers to the page result observed above, because
                // the callback's own parameter is named datasList.
                mViewModel.postSatelLinkGroup(mGroupInfo.list_ad_id, position) { datasList ->
                    if (datasList.size > 1) {
                        // Order matters because positionAdd counts ads already placed, so each
                        // later index depends on the earlier insertions.
                        datasList.sortWith(SatelLinkPositionComparator())
                    }
                    // each inserted ad shifts the following feed positions by one
                    var positionAdd = 0
                    datasList.forEach { _ad ->

                        val adWrapper = mAdAndDataAdapter.wrapAd(_ad)
                        // Finds where this page's articles start in data, then offsets by the
                        // 1-based feed_position. For example, with one header, 20 earlier items
                        // and 20 new articles, itemCount is 41, so an ad with feed_position 3
                        // lands at 41-1-20+3-1 = 22. That is the third slot of the new page.
                        // Subtracting positionAdd cancels the growth of itemCount caused by ads
                        // already inserted.
                        val position =
                            mAdapter.itemCount - mAdapter.headerLayoutCount - it.articles.size + _ad.feed_position - 1 - positionAdd
                        // A position past the end of a short page is dropped.
                        if (position <= mAdapter.data.size) {
                            mAdapter.addData(position, adWrapper)
                            positionAdd++
                        }
                    }
                }
            }

            // An empty icon list keeps the previous icons instead of clearing them.
            if (it.home_icons.size != 0) {
                mHomeServiceAdapter.setNewInstance(it.home_icons)
            }
            // The section is only ever shown here and never hidden again, so it stays visible
            // after the first non-empty result.
            if (mHomeServiceAdapter.itemCount > 0) {
                val serviceCl =
                    mHeaderView.findViewById<LinearLayout>(R.id.rl_home_service)
                ViewVisibility.show(serviceCl)
                // The indicator is hidden for five or fewer icons and shown for six or more.
                if (mHomeServiceAdapter.itemCount <= 5) {
                    val indicator = mHeaderView.findViewById<RelativeLayout>(R.id.rl_indicator)
                    ViewVisibility.hide(indicator)
                } else {
                    val indicator = mHeaderView.findViewById<RelativeLayout>(R.id.rl_indicator)
                    ViewVisibility.show(indicator)
                }
            }

            val cardDatas = mAdAndDataAdapter.wrapList(it.hot_cars)
            // Like the icons, an empty card list leaves the earlier cards in place.
            if (it.hot_cars.size != 0) {
                mCardAdapter.setNewInstance(cardDatas)
            }

            if (mCardAdapter.itemCount > 0) {
                val recyclerView =
                    mHeaderView.findViewById<RecyclerViewAtViewPager2>(R.id.rv_ad)
                ViewVisibility.show(recyclerView)
            }


            val bannerCardId = mGroupInfo.cars_ad_id
            if (!bannerCardId.isNullOrEmpty()) {
                mViewModel.postSatelLinkCardGroup(mGroupInfo.cars_ad_id) { datasList ->
                    if (datasList.size > 1) {
                        datasList.sortWith(SatelLinkCardComparator())
                    }
                    datasList.forEach { _ad ->
                        val adWrapper = mAdAndDataAdapter.wrapAd(_ad)
                        // feed_position is 1-based, so an ad with feed_position 1 goes to index 0.
                        val position = _ad.feed_position - 1 - 0
                        // An index equal to itemCount appends at the end. isFeedAdd marks an ad
                        // object once it is inserted, so delivering the same object again adds no
                        // duplicate.
                        if (position >= 0 && position <= mCardAdapter.itemCount && !_ad.isFeedAdd) {
                            mCardAdapter.addData(position, adWrapper)
                            _ad.isFeedAdd = true
                        }
                    }
                }
            }

        })

        mViewModel.postRefreshState().observe(this, Observer {
            when (it) {
                BaseViewModel.RefreshState.REFRESH_SUCCESS -> {
                    view!!.findViewById<SmartRefreshLayout>(R.id.showcase_refresh_layout)
                        .finishRefresh()
                }
                BaseViewModel.RefreshState.REFRESH_FAILED -> {
                    view!!.findViewById<SmartRefreshLayout>(R.id.showcase_refresh_layout)
                        .finishRefresh(false)
                }
                BaseViewModel.RefreshState.LOAD_MORE_SUCCESS -> {
                    view!!.findViewById<SmartRefreshLayout>(R.id.showcase_refresh_layout)
                        .finishLoadMore()
                }
                BaseViewModel.RefreshState.LOAD_MORE_FAILED -> {
                    view!!.findViewById<SmartRefreshLayout>(R.id.showcase_refresh_layout)
                        .finishLoadMore(false)
                }
                else -> {}
            }
        })
    }

    fun initData(viewModel: HomeItemViewModel, groupInfo: WeArticleNewsClassify) {
        mViewModel = viewModel
        mGroupInfo = groupInfo
    }

    override fun initView() {
        mAdapter = HomeItemAdapter()
        view!!.findViewById<RecyclerView>(R.id.rv_home_news).layoutManager =
            LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(R.id.rv_home_news).adapter = mAdapter


        mCardAdapter = HomeCardAdapter()
        mHeaderView.findViewById<RecyclerViewAtViewPager2>(R.id.rv_ad).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mHeaderView.findViewById<RecyclerViewAtViewPager2>(R.id.rv_ad).adapter = mCardAdapter


        mHomeServiceAdapter = HomeServiceAdapter()
        mHeaderView.findViewById<RecyclerView>(R.id.rv_home_services).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mHeaderView.findViewById<RecyclerView>(R.id.rv_home_services).adapter = mHomeServiceAdapter

        view!!.findViewById<SmartRefreshLayout>(R.id.showcase_refresh_layout)
            .setOnLoadMoreListener {
                // Requests whatever page the adapter currently reports; this fragment does not
                // advance the page itself.
                loadData();
            }
        view!!.findViewById<SmartRefreshLayout>(R.id.showcase_refresh_layout)
            .setOnRefreshListener {
                // Resetting first makes the request ask for page 1, so the observer replaces the
                // list instead of appending. The banner is reloaded only on pull-to-refresh, and
                // only when the category has a banner ad id.
                mAdapter.resetPage()
                loadData()
                val bannerId = mGroupInfo.banner_ad_id
                if (!bannerId.isNullOrEmpty()) {
                    showAd()
                }
            }

        // The header is attached after the adapter is set on the list.
        mAdapter.addHeaderView(mHeaderView)

        // moves the indicator line in step with the horizontal scroll of the service list
        mHeaderView.findViewById<RecyclerView>(R.id.rv_home_services).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                var range =
                    mHeaderView.findViewById<RecyclerView>(R.id.rv_home_services).computeHorizontalScrollRange()
                // Negative ranges are clamped to zero.
                if (range <= 0) range = 0

                // The share of the horizontal scroll travelled is offset divided by (range minus
                // extent). For example, range 1000, extent 400 and offset 300 give 0.5. When
                // offset and range minus extent are both 0, the result is NaN.
                val percent =
                    (mHeaderView.findViewById<RecyclerView>(R.id.rv_home_services).computeHorizontalScrollOffset() * 1.0 /
                            (range - mHeaderView.findViewById<RecyclerView>(R.id.rv_home_services).computeHorizontalScrollExtent())).toFloat()

                // The indicator line slides at most the width difference. A 100-wide track and a
                // 40-wide line give 60, so a percent of 0.5 moves the line by 30.
                val maxXLength =
                    mHeaderView.findViewById<RelativeLayout>(R.id.rl_indicator).width - mHeaderView.findViewById<View>(
                        R.id.main_line
                    ).width
                // Skips the NaN case from the division above, so the line keeps its last position.
                if (!percent.isNaN()) {
                    mHeaderView.findViewById<View>(R.id.main_line).translationX =
                        maxXLength * percent
                }

            }
        })
    }

    /**
     * Hiding and showing the fragment pause and resume the adapter, the same calls made in onPause
     * and onResume.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            mAdapter.onPagePause()
        } else {
            mAdapter.onPageResume()
        }
    }

    override fun onPause() {
        super.onPause()
        mAdapter.onPagePause()
    }

    override fun onResume() {
        super.onResume()
        // An itemCount of 1 means only the header is present and there are no articles yet, so a
        // refresh starts on its own. That refresh also loads the banner.
        if (mAdapter.itemCount == 1)
            view!!.findViewById<SmartRefreshLayout>(R.id.showcase_refresh_layout).autoRefresh()
        mAdapter.onPageResume()
    }

    private fun loadData() {
        mViewModel.postHomeInfo(mGroupInfo.id, mAdapter.currentPage())
    }

    /**
     * Shows the ad container and loads a banner into it with a new BannerAdHelper on each call,
     * using the category's banner_ad_id.
     */
    fun showAd() {
        ViewVisibility.show(mHeaderView.findViewById<FrameLayout>(R.id.ad_container))
        val bannerAdHelper = BannerAdHelper()
        bannerAdHelper.loadBanner(
            requireActivity(),
            mHeaderView.findViewById<FrameLayout>(R.id.ad_container),
            mGroupInfo.banner_ad_id,
            BannerAdListener(this@YwHomeItemFragment)
        )
    }
}
