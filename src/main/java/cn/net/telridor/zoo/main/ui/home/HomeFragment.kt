/*
 * Builds the home screen: initView sets up the banners, lists, tabbed pager and pull-to-refresh;
 * bindData observes three view models and fills those views; setListener adds the click handlers.
 * A refresh calls loadPageInfo and loadBoxPage. The pageInfo emission then rebuilds every section,
 * and refreshState ends the refresh animation. mShowcaseAdapter is assigned only in
 * initShowCaseViews, so bindData depends on initView having run first. Once the fragment is
 * resumed, it registers the event-bus listeners and starts the first automatic refresh. The
 * companion linkUrl and the lazily built pay dialog are shared between the box view model's
 * observers and the click handlers.
 */
package cn.net.telridor.zoo.main.ui.home

import android.animation.ObjectAnimator
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cn.briletia.gumpert.common.base.BaseViewModel
import cn.briletia.gumpert.common.widgets.GridSpacingItemDecoration
import cn.briletia.gumpert.locaiton.event.SelectedCityChangedEvent
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.event.MessageRefresh
import cn.net.telridor.zoo.main.event.SelectedCouponEvent
import cn.net.telridor.zoo.main.event.UserInfoChangedEvent
import cn.net.telridor.zoo.main.event.UserLoginEvent
import cn.net.telridor.zoo.main.event.UserLogoutEvent
import cn.net.telridor.zoo.main.model.beans.AppPopupWindowPage
import cn.net.telridor.zoo.main.model.beans.BlindBox
import cn.net.telridor.zoo.main.model.beans.CommonBannerOrService
import cn.net.telridor.zoo.main.model.beans.Scroll
import cn.net.telridor.zoo.main.ui.BaseAppFragment
import cn.net.telridor.zoo.main.ui.box.BoxViewModel
import cn.net.telridor.zoo.main.ui.home.adapter.HomeEventBannerAdapter
import cn.net.telridor.zoo.main.ui.home.adapter.HomeIconAdapter
import cn.net.telridor.zoo.main.ui.home.adapter.HomeShowCasePagerAdapter
import cn.net.telridor.zoo.main.ui.home.adapter.HomeTopBannerAdapter
import cn.net.telridor.zoo.main.ui.home.adapter.RvOoAdapter
import cn.net.telridor.zoo.main.ui.home.adapter.RvOoShopAdapter
import cn.net.telridor.zoo.main.utils.ZooRouter
import cn.net.telridor.zoo.main.widget.RecyclerViewAtViewPager2
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zhpan.bannerview.BannerViewPager
import kotlinx.android.synthetic.main.fragment_home.*
import app.base.utils.ScreenUtil
import lib.ui.view.hide
import lib.ui.view.show
import framework.app.base.core.ui.image.loader.display
import shared.common.core.ui.kit.ext.recycler.RecyclerViewPadding
import app.net.hosts.WebUrls
import app.account.AccountRepository
import app.account.PopupManager
import app.home.listener.HomeFlipperAnimatorListener
import app.home.listener.HomeTabSelectionListener
import framework.app.core.feature.box.widget.ViewPagerHelper
import app.ui.dialog.BoxPayDialog

/**
 * 首页
 */
class HomeFragment : BaseAppFragment() {
    /**
     * Each view model is scoped to this fragment through viewModels, so it survives configuration
     * changes along with the fragment.
     */
    private val mViewModel by viewModels<HomeFragmentViewModel>()

    private val mBoxViewModel by viewModels<BoxViewModel>()

    private val mShowcaseViewModel by viewModels<HomeShowcaseViewModel>()

    /**
     * The adapters are created lazily on first access, which happens in initViews, and are then
     * reused by every pageInfo emission.
     */
    private val mOoShopAdapter by lazy { RvOoShopAdapter() }

    private val mRvOoAdapter by lazy { RvOoAdapter() }

    private val mHomeIconAdapter by lazy { HomeIconAdapter() }

    /**
     * Calls requireContext on first access, so it must first be touched while the fragment is
     * attached; the same dialog instance receives price configs and coupon updates.
     */
    private val mBoxPayDialog by lazy { BoxPayDialog(requireContext()) }

    companion object {
        /**
         * Companion state is shared by all instances of this fragment; each pageConfigView
         * emission overwrites it with explain_link.
         */
        var linkUrl:String = ""
    }

    // 首页Tab的适配器
    private lateinit var mShowcaseAdapter: HomeShowCasePagerAdapter

    /**
     * Removing all children first stops repeated pageInfo emissions from stacking duplicate items;
     * each scroll becomes one child whose click opens its target.
     */
    private fun addViewForViewFlipper(vf: ViewFlipper, scrolls: List<Scroll>) {
        vf.removeAllViews()
        for (scroll in scrolls) {
            val view = getViewFlipperChild(scroll.txt) {
                ZooRouter.openTarget(mContext, scroll.target)
            }
            vf.addView(view)
        }
    }

    /**
     * Inflates with a null parent, so the child gets its layout params when ViewFlipper adds it.
     */
    private fun getViewFlipperChild(text: String, onClick: (View) -> Unit): View {
        val inflate = View.inflate(activity, R.layout.view_home_viewfipper_item, null)
        inflate.findViewById<TextView>(cn.briletia.gumpert.ecommerce.R.id.tv_content).text = text
        inflate.setOnClickListener { onClick(it) }
        return inflate
    }

    override fun bindData() {
        // 首页tab 的数据
        mShowcaseAdapter.setViewModel(mShowcaseViewModel)
        // The emitted price config is bound into the pay dialog, which was opened in the blind-box
        // click handler before the config arrived.
        mBoxViewModel.priceConfigView.observe(this) {
            mBoxPayDialog.bindBean(it)
        }
        mBoxViewModel.pageConfigView.observe(this){
            linkUrl = it.explain_link
        }

        // 主页的数据
        mViewModel.pageInfo.observe(this) {
            // Every emission rebuilds the flipper, header icon and box titles; the sections below
            // are shown only when their lists are non-empty.
            addViewForViewFlipper(nv_link, it.logo_conf.scrolls)
            iv_avatar.display(it.logo_conf.icon)
            tv_oo_title.text = it.box_config.title
            tv_oo_subtitle.text = it.box_config.subtitle

            // banners
            if (!it?.banners.isNullOrEmpty()) {
                (home_top_banner as BannerViewPager<CommonBannerOrService>).refreshData(it.banners)
                // refreshData runs before show, so the banner becomes visible already holding the
                // new list.
                home_top_banner.show()
            } else {
                home_top_banner.hide()
            }
            // 运营banner
            if(!it?.operation_banners.isNullOrEmpty()){
                (home_event_banner as BannerViewPager<CommonBannerOrService>).refreshData(it.operation_banners)
                home_event_banner.show()
            }else{
                home_event_banner.hide()
            }
            // 藏品主板块
            if (!it?.goods_class.isNullOrEmpty()) {
                // The tabs appear only when there are at least two groups, so one group shows as a
                // bare pager; a null or empty goods_class changes nothing here and leaves the
                // previous groups in place.
                if (it.goods_class.size > 1) {
                    showcase_tab_layout.show()
                } else {
                    showcase_tab_layout.hide()
                }
                mShowcaseAdapter.replaceData(it.goods_class)
            }
            // OO盒子
            if (!it?.blind_box.isNullOrEmpty()) {
                cons_oo_shop.show()
                // setNewInstance takes a MutableList, so the list is cast rather than copied.
                mOoShopAdapter.setNewInstance(it.blind_box as MutableList)
            } else {
                cons_oo_shop.hide()
            }

            // 远端底部图标
            if (!it?.operation_icons.isNullOrEmpty()) {
                rv_oo.show()
                mRvOoAdapter.setNewInstance(it.operation_icons as MutableList)
            } else {
                rv_oo.hide()
            }
            // 近端底部图标
            if(!it?.icons.isNullOrEmpty()){
                ll_home_icon.show()
                mHomeIconAdapter.setNewInstance(it.icons as MutableList)
                // The scroll indicator appears only when the row can hold more than five icons,
                // for example six icons show it and four hide it.
                if(mHomeIconAdapter.itemCount<=5){
                    rl_indicator.hide()
                }else{
                    rl_indicator.show()
                }
            }else{
                ll_home_icon.hide()
            }
        }

        // 加载完成
        mViewModel.refreshState.observe(this) {
            // Only success and failure stop the refresh header; other states leave it running.
            when (it) {
                BaseViewModel.RefreshState.REFRESH_SUCCESS -> {
                    refresh_layout.finishRefresh()
                }
                BaseViewModel.RefreshState.REFRESH_FAILED -> {
                    refresh_layout.finishRefresh(false)
                }
                else -> {}
            }
        }

        // The block runs once, on the first resume; autoRefresh fires the refresh listener set in
        // initView, which starts the first load.
        lifecycleScope.launchWhenResumed {
            initEventListener()
            refresh_layout.autoRefresh()
        }
    }

    private fun initBanners() {
        // 公告Banner
        home_top_banner.disallowParentInterceptDownEvent(true)
        // The click position indexes the banner's current data, which the pageInfo observer
        // replaced through refreshData.
        home_top_banner.setAdapter(HomeTopBannerAdapter())
            .setLifecycleRegistry(lifecycle)
            .setIndicatorHeight(ScreenUtil.dp2px(home_top_banner, 2))
            .setIndicatorSliderWidth(ScreenUtil.dp2px(home_top_banner, 15))
            .setOnPageClickListener { _, position ->
                val data = home_top_banner.data[position] as CommonBannerOrService
                AccountRepository.navigateWithRelayData(home_top_banner.context, data)
            }.create()

        // 活动Banner
        home_event_banner.disallowParentInterceptDownEvent(true)
        home_event_banner.setAdapter(HomeEventBannerAdapter())
            .setLifecycleRegistry(lifecycle)
            .setIndicatorHeight(ScreenUtil.dp2px(home_event_banner, 2))
            .setIndicatorSliderWidth(ScreenUtil.dp2px(home_event_banner, 15))
            .setOnPageClickListener { v, position ->
                val data = home_event_banner.data[position] as CommonBannerOrService
                AccountRepository.navigateWithRelayData(home_event_banner.context, data)
            }.create()
    }

    /**
     * Login, logout, user-info and city changes each trigger a full automatic refresh; the
     * observers are bound to this fragment's lifecycle.
     */
    private fun initEventListener() {

        LiveEventBus.get(UserLoginEvent::class.java)
            .observe(this) {
                refresh_layout.autoRefresh()
            }

        LiveEventBus.get(UserLogoutEvent::class.java)
            .observe(this) {
                refresh_layout.autoRefresh()
            }

        LiveEventBus.get(UserInfoChangedEvent::class.java)
            .observe(this) {
                refresh_layout.autoRefresh()
            }

        LiveEventBus.get(SelectedCityChangedEvent::class.java)
            .observe(this) {
                refresh_layout.autoRefresh()
            }

        LiveEventBus.get(MessageRefresh::class.java).observe(this) {
            AccountRepository.updateUnreadBadge(sticky_message_point_view)
        }

        // A coupon picked on the coupon page applies to this page's pay sheet while it is open.
        LiveEventBus.get(SelectedCouponEvent::class.java).observe(this) {
            // When the dialog is closed, the coupon event is dropped.
            if (mBoxPayDialog.isShowing) mBoxPayDialog.applyCoupon(it.status, it.coupon_id, it.amount)
        }
    }

    /**
     * The pager adapter is created here, which initializes the lateinit field, and the mediator
     * asks it for the group at each position to fill that tab's custom title and subtitle.
     */
    private fun initShowCaseViews() {
        ViewPagerHelper.setup(showcase_view_pager)
        mShowcaseAdapter = HomeShowCasePagerAdapter(this)
        showcase_view_pager.adapter = mShowcaseAdapter
        TabLayoutMediator(showcase_tab_layout, showcase_view_pager) { tab, position ->
            tab.setCustomView(R.layout.item_view_home_showcase_tab)
            tab.customView?.let { view ->
                val group = mShowcaseAdapter.getGroup(position)
                view.findViewById<TextView>(R.id.tv_tab_title).text = group.title
                view.findViewById<TextView>(R.id.tv_tab_subtitle).text = group.subtitle
            }
        }.attach()
        showcase_tab_layout.addOnTabSelectedListener(HomeTabSelectionListener())
    }

    // region 初始化View
    private fun initViews() {
        // region ooShop
        rv_oo_shop.layoutManager = object : LinearLayoutManager(mContext) {
            // Turning off vertical scrolling makes the list lay out all its rows without scrolling
            // inside itself.
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        rv_oo_shop.adapter = mOoShopAdapter
        // Adds padding to the shop list through the project helper.
        RecyclerViewPadding.setPadding(rv_oo_shop, 0, 15, 0, 0)
        // endregion

        // region ooLayout
        rv_oo.layoutManager = GridLayoutManager(mContext, 2)
        rv_oo.adapter = mRvOoAdapter
        // Lays the operation icons out in two columns with 10dp spacing.
        rv_oo.addItemDecoration(GridSpacingItemDecoration(2, ScreenUtil.dpToPx(10f), false))
        // endregion

        // 底部Icon
        rv_home_icon.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rv_home_icon.adapter = mHomeIconAdapter
        rv_home_icon.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The scroll fraction is offset / (range − extent). For example, with range 1000,
                // extent 400 and offset 300 it is 0.5; with indicator width 100 and line width 30
                // the line moves 0.5 × 70 = 35px.
                val range = rv_home_icon.computeHorizontalScrollRange()
                val newRange = if (range <= 0) 0 else range
                val offset = (rv_home_icon.computeHorizontalScrollOffset() * 1.0 / (newRange - rv_home_icon.computeHorizontalScrollExtent())).toFloat()
                val indicatorRange = rl_indicator.width - main_line.width
                // When the content fits without scrolling, offset and the denominator are both
                // zero, the floating division gives NaN, and the line keeps its position.
                if (!offset.isNaN()) {
                    main_line.translationX = indicatorRange * offset
                }
            }
        })
    }

    /**
     * Banners, lists and the showcase pager are set up before the refresh listener, so a refresh
     * always finds configured views.
     */
    override fun initView() {

        initBanners()

        initViews()

        initShowCaseViews()

        // region 刷新
        refresh_layout.setOnRefreshListener {
            // Both loads start together, but only mViewModel reports back through refreshState, so
            // the header waits only for the page info.
            mViewModel.loadPageInfo()
            mBoxViewModel.loadBoxPage()
            AccountRepository.updateUnreadBadge(sticky_message_point_view)
        }
        // endregion

        lifecycleScope.launchWhenResumed {
            // Shows the cabinet-page popup once the fragment is resumed.
            PopupManager.showPopupForFragment(this@HomeFragment, AppPopupWindowPage.CABINET)
        }
    }

    override fun setListener() {
        super.setListener()
        // 站内信
        iv_notification.setOnClickListener {
            ZooRouter.openTarget(mContext, WebUrls.getMessageUrl())
        }

        // 滚动公告显示与隐藏
        val animator = ObjectAnimator.ofFloat(
            nv_link, "translationX", nv_link.translationX, -SizeUtils.getMeasuredWidth(nv_link).toFloat()
        ).setDuration(500)
        // The animator is built once and reused; each click resets its values before starting it.
        animator.addListener(HomeFlipperAnimatorListener(this))
        // Captured by the click lambda, this tracks whether the flipper is currently on screen.
        var isShow = true
        iv_avatar.setOnClickListener {
            // 关闭滚动
            nv_link.stopFlipping()
            if (isShow) {
                // Hiding slides from the current position to minus the measured width, and showing
                // slides back to 0. For a 300px-wide flipper that is 0 → −300, then −300 → 0.
                animator.setFloatValues(nv_link.translationX, -SizeUtils.getMeasuredWidth(nv_link).toFloat())
                animator.start()
            } else {
                animator.setFloatValues(-SizeUtils.getMeasuredWidth(nv_link).toFloat(), 0f)
                animator.start()
            }
            isShow = !isShow
        }

        // Opens the pay dialog at once for logged-in users and requests the price config by box
        // id; the dialog's content is filled when priceConfigView emits.
        mOoShopAdapter.setOnItemChildClickListener { adapter, _, position ->
            val model = adapter.data.get(position) as BlindBox
            if (AccountRepository.isLoggedIn()) {
                mBoxViewModel.loadPriceConfig(model.id.toString())
                mBoxPayDialog.show()
            } else {
                AccountRepository.startLoginActivity(requireContext())
            }
        }
    }

    /**
     * The layout whose synthetic view references all the code above uses.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    /**
     * The readable page name this fragment reports.
     */
    override fun getPageName(): String = "首页"

    /**
     * Status bar color applied by the base fragment.
     */
    override fun getStatusBarColorId(): Int {
        return R.color.color_common_page_background
    }

    /**
     * Returning true asks the base fragment to apply the immersive status bar.
     */
    override fun needImmersionBar(): Boolean {
        return true
    }
}
