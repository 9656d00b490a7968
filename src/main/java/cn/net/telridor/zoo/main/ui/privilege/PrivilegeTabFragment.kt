/*
 * Shows a privileges tab with a hot-services list, a looping banner, and category groups paired
 * with a side navigation list that follows the group scroll. Its data comes from
 * PrivilegeTabViewModel: bindData observes config and hands the same payload to all four adapters,
 * while refreshState ends the pull-to-refresh indicator. A reload starts from a pull, the first
 * resume, and login, logout, user-info or city-change events, all reaching getPrivilegeTabConfig
 * through the refresh listener set in initView. Clicks on services and group items go through
 * checkPrivilegeJump.
 */
package cn.net.telridor.zoo.main.ui.privilege

import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.briletia.gumpert.common.base.BaseApplication
import cn.briletia.gumpert.common.base.BaseViewModel
import cn.briletia.gumpert.locaiton.event.SelectedCityChangedEvent
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.event.UserInfoChangedEvent
import cn.net.telridor.zoo.main.event.UserLoginEvent
import cn.net.telridor.zoo.main.event.UserLogoutEvent
import cn.net.telridor.zoo.main.model.beans.Privilege
import cn.net.telridor.zoo.main.model.beans.PrivilegesGroup
import cn.net.telridor.zoo.main.ui.BaseRecyclerViewAdapter
import cn.net.telridor.zoo.main.model.beans.PrivilegeService
import cn.net.telridor.zoo.main.thirdparty.sensors.GIOEventKeys
import cn.net.telridor.zoo.main.ui.BaseAppFragment
import cn.net.telridor.zoo.main.ui.privilege.adapter.PrivilegeBannerAdapter
import cn.net.telridor.zoo.main.ui.privilege.adapter.PrivilegeGroupTitleDecoration
import cn.net.telridor.zoo.main.ui.privilege.adapter.PrivilegeGroupsAdapter
import cn.net.telridor.zoo.main.ui.privilege.adapter.PrivilegeNavAdapter
import cn.net.telridor.zoo.main.ui.privilege.adapter.PrivilegeServiceAdapter
import cn.net.telridor.zoo.main.ui.privilege.dialog.PrivilegeCardRemindDialog

import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zhpan.bannerview.BannerViewPager

import kotlinx.android.synthetic.main.fragment_privilege_tab.*

import app.router.RouteLauncher
import app.base.utils.ScreenUtil
import shared.app.module.main.core.account.LoginHelper
import shared.app.module.main.core.tracking.gio.GioTracker

/**
 * Implements both click interfaces so the group and banner adapters can call back into this
 * fragment, which they get as this.
 */
class PrivilegeTabFragment : BaseAppFragment(), PrivilegeGroupsAdapter.OnPrivilegeClickListener,
        PrivilegeBannerAdapter.OnPrivilegeServiceClickListener {
    override fun getLayoutId() = R.layout.fragment_privilege_tab

    private val mViewModel: PrivilegeTabViewModel by viewModels()

    private val mNavAdapter = PrivilegeNavAdapter()
    private val mGroupAdapter = PrivilegeGroupsAdapter(this)
    private val mServiceAdapter = PrivilegeServiceAdapter()
    private lateinit var mBannerViewPager: BannerViewPager<PrivilegeService>
    private val mBannerAdapter = PrivilegeBannerAdapter(this)

    override fun getPageName() = "权益页"

    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init()
    }

    override fun initView() {
        rv_privilege_tab_services.adapter = mServiceAdapter
        nav_recycler_view.adapter = mNavAdapter
        group_recycler_view.adapter = mGroupAdapter
        // Without item animators, selection changes and replaceData calls show at once, with no
        // change animation.
        nav_recycler_view.itemAnimator = null
        group_recycler_view.itemAnimator = null
        // The decoration is added only when a context exists; its tagListener turns a position
        // into that group's name, or an empty string when getItem finds nothing.
        context?.let { group_recycler_view.addItemDecoration(PrivilegeGroupTitleDecoration(it).apply {
            tagListener = {
                mGroupAdapter.getItem(it)?.name ?: ""
            }
        }) }
        initViewPager()
        bindNavToContent()
        // This is the only place the fragment asks the view model for config; the autoRefresh
        // calls elsewhere depend on the refresh layout firing this listener.
        refresh_layout.setOnRefreshListener {
            mViewModel.getPrivilegeTabConfig()
        }
        mServiceAdapter.bindOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<Privilege> {
            override fun onItemClick(item: Privilege, position: Int) = checkPrivilegeJump(item)
        })
    }

    /**
     * Checks run in order: not logged in opens the login screen, logged in without a card shows
     * the buy-card dialog, and only a card holder reaches the target route. If the activity is
     * gone, nothing happens.
     */
    fun checkPrivilegeJump(privilege: Privilege) {
        if (!LoginHelper.isLoggedIn()) {
            activity?.let { LoginHelper.login(it) }
        } else if (!LoginHelper.hasCard()) {
            showNeedBuyCardDialog()
        } else {
            activity?.let { RouteLauncher.open(it, privilege.target) }
        }
    }

    private fun bindNavToContent() {
        // Assumes the group list's layout manager is a LinearLayoutManager; any other kind fails
        // this cast.
        val manager = group_recycler_view.layoutManager as LinearLayoutManager
        mNavAdapter.bindOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<PrivilegesGroup> {
            // Nav and group lists both hold config.categories in the same order, so tapping nav
            // item 2 puts group 2 at the top.
            override fun onItemClick(item: PrivilegesGroup, position: Int) = manager.scrollToPositionWithOffset(position, 0)
        })
        group_recycler_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The first visible group picks the nav selection: if group 3 reaches the top, nav
                // item 3 is scrolled into view and highlighted. NO_POSITION, as with an empty
                // list, leaves the selection as it is.
                val firstVisiblePos = manager.findFirstVisibleItemPosition()
                if (firstVisiblePos == RecyclerView.NO_POSITION) return
                nav_recycler_view.smoothScrollToPosition(firstVisiblePos)
                mNavAdapter.updateSelectedPosition(firstVisiblePos)
            }
        })
    }

    private fun initEventListener() {
        // Each observer is bound to the fragment's lifecycle, and every one of these events
        // reloads the page through autoRefresh.
        LiveEventBus.get(UserLoginEvent::class.java).observe(this) {
            refresh_layout.autoRefresh()
        }
        LiveEventBus.get(UserLogoutEvent::class.java).observe(this) {
            refresh_layout.autoRefresh()
        }
        LiveEventBus.get(UserInfoChangedEvent::class.java).observe(this) {
            refresh_layout.autoRefresh()
        }
        LiveEventBus.get(SelectedCityChangedEvent::class.java).observe(this) {
            refresh_layout.autoRefresh()
        }
    }

    override fun onPrivilegeClick(privilege: Privilege, groupName: String, position: Int) {
        checkPrivilegeJump(privilege)
        GioTracker.track("ElementClick")
                .eventVar(GIOEventKeys.Common.pageName, getPageName())
                .eventVar(GIOEventKeys.Common.pageModule, "具体权益位")
                .eventVar(GIOEventKeys.Common.elementName, privilege.title)
                .eventVar(GIOEventKeys.Common.elementGroup, groupName)
                .eventVar(GIOEventKeys.Common.elementPosition, position + 1)
                .eventVar(GIOEventKeys.Common.clickLink, privilege.target)
                .track()
    }

    private fun initViewPager() {
        mBannerViewPager = bvp_privilege_tab_banner as BannerViewPager<PrivilegeService>
        val params = mBannerViewPager.layoutParams
        // Banner height keeps a 640:100 ratio of the screen width minus the side margin
        params.height = ((ScreenUtil.screenWidth(BaseApplication.CONTEXT) - ScreenUtil.dp2px(BaseApplication.CONTEXT, 15)) * 100f / 640).toInt()
        mBannerViewPager.layoutParams = params

        mBannerViewPager.setCanLoop(true)
        mBannerViewPager.setAutoPlay(true)
        mBannerViewPager.setIndicatorVisibility(View.GONE)
        mBannerViewPager.setAdapter(mBannerAdapter)
        mBannerViewPager.setLifecycleRegistry(lifecycle)
        // create is called last, after the loop, autoplay, adapter and lifecycle settings it
        // depends on.
        mBannerViewPager.create()
    }

    override fun bindData() {
        // Uses the lateinit mBannerViewPager, so initView must have run before a config arrives.
        // Nav and groups get separate copies of the same categories, which keeps their positions
        // lined up.
        mViewModel.config.observe(this) {
            mServiceAdapter.replaceData(it.hot_privileges.toMutableList())
            mNavAdapter.replaceData(it.categories.toMutableList())
            mGroupAdapter.replaceData(it.categories.toMutableList())
            if (it.banners.isNotEmpty()) {
                mBannerViewPager.refreshData(it.banners)
                mBannerViewPager.visibility = View.VISIBLE
            } else {
                // An empty banner list only hides the pager; the earlier banner data stays in it.
                mBannerViewPager.visibility = View.GONE
            }
        }
        mViewModel.refreshState.observe(this) {
            when (it) {
                BaseViewModel.RefreshState.REFRESH_SUCCESS -> {
                    refresh_layout.finishRefresh()
                }
                BaseViewModel.RefreshState.REFRESH_FAILED -> {
                    refresh_layout.finishRefresh(false)
                }
                else -> {
                    //do nothing
                }
            }
        }

        // Runs once the fragment is first resumed: it registers the event observers, starts the
        // first load and logs the page view.
        lifecycleScope.launchWhenResumed {
            initEventListener()
            refresh_layout.autoRefresh()
            GioTracker.track("PageBrowsing")
                    .eventVar(GIOEventKeys.Common.pageName, getPageName())
                    .track()
        }
    }

    private fun showNeedBuyCardDialog() {
        PrivilegeCardRemindDialog().show(childFragmentManager, "privilege_dialog")
    }

    override fun onBannerClick(service: PrivilegeService, position: Int) {
        // Unlike privilege clicks, a banner opens its target directly, with no login or card
        // check.
        activity?.let { RouteLauncher.open(it, service.target) }
        GioTracker.track("ElementClick")
                .eventVar(GIOEventKeys.Common.pageName, getPageName())
                .eventVar(GIOEventKeys.Common.pageModule, "banner位")
                .eventVar(GIOEventKeys.Common.elementName, service.title)
                .eventVar(GIOEventKeys.Common.clickLink, service.target)
                .track()
    }
}
