/*
 * Drives the personal-center page: header, banner ad, four config-driven icon sections and
 * pull-to-refresh. bindData observes the view model's page config and refresh state, then, once
 * resumed, registers bus listeners and starts an automatic refresh. Each refresh redraws the
 * header from stored account data, shows a banner, asks the view model to reload and updates the
 * unread badge. A config then fills the adapters, shows or hides sections and stores any user info
 * it carries. Login and logout events trigger another reload.
 */
package cn.net.telridor.zoo.main.ui.ywmine

import android.content.Intent
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import cn.briletia.gumpert.common.base.BaseViewModel
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.event.MessageRefresh
import cn.net.telridor.zoo.main.event.UserInfoChangedEvent
import cn.net.telridor.zoo.main.event.UserLoginEvent
import cn.net.telridor.zoo.main.event.UserLogoutEvent
import cn.net.telridor.zoo.main.model.beans.CommonBannerOrService
import cn.net.telridor.zoo.main.model.beans.MinePageConfig
import cn.net.telridor.zoo.main.ui.BaseAppFragment
import cn.net.telridor.zoo.main.ui.account.message.MessageActivity
import cn.net.telridor.zoo.main.ui.account.setting.SettingsActivity
import cn.net.telridor.zoo.main.ui.mine.adapter.MineTabsAdapter
import cn.net.telridor.zoo.main.ui.mine.adapter.OrderAndMedalAdapter
import cn.net.telridor.zoo.main.utils.ZooRouter
import app.account.AccountRepository
import modules.app.main.core.logic.ad.callback.AdCallback
import support.core.ads.banner.BannerAdHelper
import modules.common.ad.config.AdConfig
import app.base.utils.ScreenUtil
import lib.ui.view.ViewVisibility
import framework.app.base.core.ui.image.loader.load
import com.blankj.utilcode.util.LogUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.fragment_mine_yw.*

class YwMineFragment : BaseAppFragment(), MineTabsAdapter.OnMineTabClickListener {
    
    // Scoped to this fragment, so the config survives configuration changes but not leaving the
    // fragment.
    private val mMineViewModel: MineViewModel by viewModels()
    // Clicks in this adapter come back through onTabClicked, because the fragment is passed in as
    // the listener.
    private val mMyServiceAdapter = MineTabsAdapter(this)
    // The three adapters share a type but feed separate lists: navs go to rv_mine_tabs,
    // operate_icons to services_recycler_view and order_list to rv_shop_order.
    private val mTabsAdapter = OrderAndMedalAdapter()
    private val mYwTabsAdapter = OrderAndMedalAdapter()
    private val mShopOrderAdapter = OrderAndMedalAdapter()


    override fun getLayoutId() = R.layout.fragment_mine_yw


    override fun getPageName() = "个人中心页"

    override fun needImmersionBar() = true
    override fun bindData() {
        mMineViewModel.minePageConfig.observe(this) {

            fillMinePageConfigData(it)
        }
        // Closes the pull-to-refresh indicator with success or failure; states not listed here
        // leave it untouched.
        mMineViewModel.refreshState.observe(this) {
            when (it) {
                BaseViewModel.RefreshState.REFRESH_FAILED -> {
                    refresh_layout.finishRefresh(false)
                }
                BaseViewModel.RefreshState.REFRESH_SUCCESS -> {
                    refresh_layout.finishRefresh(true)

                }
                BaseViewModel.RefreshState.LOAD_MORE_FAILED -> {
                    refresh_layout.finishLoadMore(false)
                }
                BaseViewModel.RefreshState.LOAD_MORE_SUCCESS -> {
                    refresh_layout.finishLoadMore(true)
                }
                BaseViewModel.RefreshState.NO_MORE_DATA -> {
                    refresh_layout.setNoMoreData(true)
                }
                else -> {}
            }

        }
        // Waits until the fragment is resumed, so the listeners are registered and autoRefresh
        // fires the refresh listener from setListener only when the page is visible.
        lifecycleScope.launchWhenResumed {
            initEventListener()
            refresh_layout.autoRefresh()
        }
    }

    // For each section, a non-empty list shows the section and replaces the adapter data. A null
    // or empty list only hides it, leaving the adapter's earlier items in place.
    private fun fillMinePageConfigData(minePageConfig: MinePageConfig) {
        if(!minePageConfig.my_services.isNullOrEmpty()){
            ViewVisibility.visible(cons_my_service)
            // The isNullOrEmpty check above has already excluded null before this !!.
            mMyServiceAdapter.setServices(minePageConfig.my_services!!)
        }else{
            ViewVisibility.gone(cons_my_service)
        }
        if(!minePageConfig.operate_icons.isNullOrEmpty()){
            ViewVisibility.visible(services_recycler_view)
            mYwTabsAdapter.setNewInstance(minePageConfig.operate_icons as MutableList<CommonBannerOrService>)
        }else{
            ViewVisibility.gone(services_recycler_view)
        }
        if(!minePageConfig.order_list.isNullOrEmpty()){
            mShopOrderAdapter.setNewInstance(minePageConfig.order_list as MutableList<CommonBannerOrService>)
            ViewVisibility.visible(cons_shop_order)
        }else{
            ViewVisibility.gone(cons_shop_order)
        }
        if(!minePageConfig.navs.isNullOrEmpty()){
            ViewVisibility.visible(rv_mine_tabs)
            mTabsAdapter.setNewInstance(minePageConfig.navs as MutableList<CommonBannerOrService>)
        }else{
            ViewVisibility.gone(rv_mine_tabs)
        }
        // The listener is replaced on every config, so "all orders" opens the target from the
        // latest config.
        tv_order_all.setOnClickListener {
            ZooRouter.openUrl(mContext,minePageConfig.order_list_target)
        }

        // Runs only when the config carries user info, so a config without it leaves the stored
        // account untouched.
        minePageConfig.user_info?.run {
            AccountRepository.updateUserInfo(this)
            switchAccountState()
        }
    }




    private fun initEventListener() {
        // Login and logout change what the server returns, so they reload the config; an info
        // change only redraws the header.
        LiveEventBus.get(UserLoginEvent::class.java).observe(this) {
            LogUtils.d(it.user)
            mMineViewModel.refresh()
            switchAccountState()
        }
        LiveEventBus.get(UserLogoutEvent::class.java).observe(this) {
            mMineViewModel.refresh()
            switchAccountState()
        }
        LiveEventBus.get(UserInfoChangedEvent::class.java).observe(this) {
            switchAccountState()
        }
        LiveEventBus.get(MessageRefresh::class.java).observe(this) {

        }
    }



    override fun initView() {
        initServiceRecyclerView()
        // Opens the message screen and hides the red dot at once, without waiting for a badge
        // update.
        sticky_message_container.setOnClickListener {
            activity?.run{
                this@YwMineFragment.startActivity(Intent(this, MessageActivity::class.java))
            }
            ViewVisibility.gone(sticky_message_point_view)
        }
        val context = requireContext()
        // banner width in dp: screen width minus a 30dp margin
        val width = ScreenUtil.px2dp(context, ScreenUtil.screenWidth(requireContext()) - ScreenUtil.dp2px(requireContext(), 30))
        AdConfig.BannerSize.setWidth(width)
        AdConfig.BannerSize.setHeight(0)

    }


    // Three four-column grids and one vertical list, each bound to its own adapter.
    private fun initServiceRecyclerView() {
        rv_mine_service.apply {
            layoutManager = GridLayoutManager(this@YwMineFragment.context, 4)
            adapter = mMyServiceAdapter
        }
        rv_mine_tabs.apply {
            layoutManager = LinearLayoutManager(mContext)
            adapter = mTabsAdapter
        }
        services_recycler_view.apply {
            layoutManager = GridLayoutManager(this@YwMineFragment.context, 4)
            adapter = mYwTabsAdapter
        }
        rv_shop_order.apply {
            layoutManager = GridLayoutManager(this@YwMineFragment.context, 4)
            adapter = mShopOrderAdapter
        }
    }







    // Builds a new helper on every call, so each refresh loads a new banner into fl_banner.
    private fun showAd() {
         BannerAdHelper().apply {
            show(requireActivity(), fl_banner, AdCallback(this@YwMineFragment))
        }
    }

    // Reads only stored account data. The !! assumes a logged-in state comes with user info. When
    // logged out, only the name is reset, and the avatar keeps whatever it showed last.
    private fun switchAccountState() {
        val userInfo = AccountRepository.getUserInfo()
        if (AccountRepository.isLoggedIn()) {
            iv_avatar.load(userInfo!!.head_img, R.mipmap.ic_launcher, false)
            tv_name.text = userInfo.nickname
        } else { //未登录
            tv_name.text = getString(R.string.str_mine_no_login_hint)
        }
    }

    override fun setListener() {
        super.setListener()
        // Both the avatar and the name lead to requireLogin.
        iv_avatar.setOnClickListener {
            AccountRepository.requireLogin(mContext)
        }
        sticky_settings_container.setOnClickListener {
            activity?.run {
                this@YwMineFragment.startActivity(Intent(this, SettingsActivity::class.java))
            }
            LiveEventBus.get(MessageRefresh::class.java).post(MessageRefresh())
        }
        tv_name.setOnClickListener {
            AccountRepository.requireLogin(mContext)
        }
        refresh_layout.apply {

            // Only pull-down refresh is enabled.
            setEnableLoadMore(false)
            // The header is redrawn from stored data first. The fresh config arrives later through
            // the observers in bindData, which then close the refresh indicator.
            setOnRefreshListener {
                switchAccountState()
            showAd()
                mMineViewModel.refresh()
                AccountRepository.updateUnreadBadge(sticky_message_point_view)
            }
        }

    }

    // Opens the item's target through the host activity; a click does nothing if the fragment is
    // detached.
    override fun onTabClicked(service: CommonBannerOrService) {
        activity?.run {
            ZooRouter.openUrl(this,service.target)
        }
    }

}
