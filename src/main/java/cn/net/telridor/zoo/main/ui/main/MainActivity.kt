/*
 * Hosts the main screen: tabs read from AppConfigManager fill a ViewPager the user cannot swipe,
 * bound to the tab layout by MainTabBinder. With no tabs an error view with a retry button
 * appears, and every AppConfigReadyEvent rebuilds the tabs. A tab is selected by the
 * JUMP_TO_TAB_EXTRA extra, on start and on each new intent, or by a WebReloadThePageEvent whose
 * tag matches. Back must be pressed twice to close.
 */
package cn.net.telridor.zoo.main.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.event.AppConfigReadyEvent
import cn.net.telridor.zoo.main.event.WebReloadThePageEvent
import cn.net.telridor.zoo.main.model.beans.MainPageTabType
import cn.net.telridor.zoo.main.model.beans.TabInfo
import cn.net.telridor.zoo.main.ui.BaseAppActivity
import cn.net.telridor.zoo.main.ui.main.adapter.MainPageTabAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import app.account.AppConfigManager
import shared.app.main.core.kit.util.StatusBarHelper
import kit.app.zoo.main.support.tab.binder.MainTabBinder
import app.umeng.UmengManager
import core.common.lib.kit.coroutine.AppScope
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MainActivity : BaseAppActivity() {
    companion object {
        const val JUMP_TO_TAB_EXTRA = "EXTRA_JUMP_TO_TAB"
        const val RELOAD_URL_EXTRA = "EXTRA_RELOAD_URL"
        const val NEED_RELOAD_EXTRA = "EXTRA_NEED_RELOAD"

        /**
         * Retry only asks for the config again; the tabs are rebuilt when the AppConfigReadyEvent
         * observer in bindData runs.
         */
        private fun onRetryClick(v: View) {
            AppConfigManager.fetchConfig()
        }
    }

    private val tabAdapter = MainPageTabAdapter(supportFragmentManager, lifecycle)
    private var tabs: List<TabInfo> = emptyList()
    private var exitPending = false

    /**
     * Runs at bind time and again on each config-ready event, so the adapter and tab binding are
     * redone with whatever list the config holds then.
     */
    private fun loadTabs() {
        tabs = AppConfigManager.getTabs()
        if (tabs.isNotEmpty()) {
            tabAdapter.updateTabs(tabs)
            MainTabBinder.bind(tabAdapter.tabInfoList, view_pager, tab_layout)
            error_container.visibility = View.GONE
            // The jump comes after updateTabs so that indexOfTab searches the new list.
            jumpToTab(intent)
        } else {
            showError()
        }
    }

    private fun showError() {
        error_container.visibility = View.VISIBLE
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun getPageTitle(): String {
        return "主页"
    }

    override fun initView() {
        view_pager.isUserInputEnabled = false
        // Keeps up to five pages on each side of the current one alive instead of recreating them.
        view_pager.offscreenPageLimit = 5
        view_pager.adapter = tabAdapter

        tv_retry.setOnClickListener(::onRetryClick)

        StatusBarHelper.apply(this)
    }

    override fun bindData() {
        loadTabs()
        lifecycle.addObserver(
            MainPageDialogDelegate(
                this
            )
        )
        LiveEventBus.get(AppConfigReadyEvent::class.java).observe(this) {
            loadTabs()
        }
        LiveEventBus.get(WebReloadThePageEvent::class.java).observe(this) { ev ->
            tabAdapter.tabInfoList.firstOrNull { it.tag == ev.tag }?.let {
                view_pager.setCurrentItem(tabAdapter.tabInfoList.indexOf(it), false)
            }
        }
    }

    override fun getStatusBarColorId(): Int {
        return R.color.color_common_page_background
    }

    override fun needImmersionBar(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UmengManager.onAppStart(
            this
        )
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        jumpToTab(intent)
    }

    /** Opens the tab the intent names; a fresh start does it once the tabs are built. */
    private fun jumpToTab(intent: Intent?) {
        val jumpToTab = intent?.extras?.getSerializable(JUMP_TO_TAB_EXTRA)
        // Extras that are missing or not a MainPageTabType are ignored, as is a tab type the
        // adapter does not hold.
        if (jumpToTab is MainPageTabType) {
            val index = tabAdapter.indexOfTab(jumpToTab)
            if (index >= 0) {
                view_pager.setCurrentItem(index, false)
            }
        }
    }

    override fun onBackPressed() {
        hideSoftInput()

        // A second back press within two seconds closes the activity
        if (exitPending) {
            finish()
        } else {
            exitPending = true
            // The reset runs in AppScope rather than the activity's scope; presses at 0 s and 1.5
            // s finish the activity, while presses at 0 s and 2.5 s show the toast twice.
            AppScope.launch {
                delay(2000L)
                exitPending = false
            }
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show()
        }
    }
}
