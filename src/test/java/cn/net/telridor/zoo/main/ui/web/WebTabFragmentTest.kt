/*
 * Drives the main screen's web tab against the stub server. It covers the first load, the loading
 * cover around 80 percent progress, reload events filtered by tag, the error view's retry, and
 * which web view the fragment holds when its view is rebuilt. Callbacks are fired by hand through
 * Robolectric's WebView shadow, and WebViewActivityTest uses the companion's helpers as well.
 */
package cn.net.telridor.zoo.main.ui.web

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import cn.net.telridor.zoo.AppRunner
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.event.WebReloadThePageEvent
import com.jeremyliao.liveeventbus.LiveEventBus
import core.app.main.module.feature.web.AppWebViewPool
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubApiServer

/** The 活动 tab: its target in the pooled web view, loading until 80 %, the error view, the reload event. */
@RunWith(RobolectricTestRunner::class)
class WebTabFragmentTest {
    @Before
    fun server() = StubApiServer.start()

    @After
    fun stopServer() = StubApiServer.stop()

    @Test
    fun webTabLoadsItsTargetAndTheErrorViewReloadsIt() {
        val runner = AppRunner()
        runner.launchToMain()
        runner.tap("活动")
        val tab = webTab(runner)
        // The container's first child is the TBS view. The checks use the system view inside it,
        // whose loads the shadow records.
        val web = systemWebView(tab.requireView().findViewById(R.id.webview_container))
        val target = StubApiServer.HOST + "/web/tab"
        assertEquals(target, shadowOf(web).lastLoadedUrl)

        val loading = tab.requireView().findViewById<View>(R.id.loading_container)
        // At 79 percent the loading cover stays up; 80 is the first value that hides it.
        shadowOf(web).webChromeClient.onProgressChanged(web, 79)
        assertTrue(loading.isShown)
        shadowOf(web).webChromeClient.onProgressChanged(web, 80)
        assertFalse(loading.isShown)
        shadowOf(web).performSuccessfulPageLoadClientCallbacks()

        // Another tab's tag is ignored; this tab's tag loads the event's URL.
        val coupons = StubApiServer.HOST + "/web/coupons"
        LiveEventBus.get(WebReloadThePageEvent::class.java).post(WebReloadThePageEvent(coupons, "home"))
        // Settling lets the bus deliver the posted event to the tab before the URL is read.
        runner.settle()
        assertEquals(target, shadowOf(web).lastLoadedUrl)
        LiveEventBus.get(WebReloadThePageEvent::class.java).post(WebReloadThePageEvent(coupons, "web"))
        runner.settle()
        assertEquals(coupons, shadowOf(web).lastLoadedUrl)

        // A failed load with error code -2 shows the error view over the page.
        shadowOf(web).webViewClient.onReceivedError(web, -2, "net::ERR", coupons)
        val error = tab.requireView().findViewById<View>(R.id.error_container)
        assertTrue(error.isShown)
        // Retry hides the error view and reloads the tab's own target, not the last URL an event
        // sent.
        runner.tap("页面加载失败，点击重试")
        assertFalse(error.isShown)
        assertEquals(target, shadowOf(web).lastLoadedUrl)

        // A view made again takes its own web view, not the one the pool has handed on since.
        val delegate = WebTabFragment::class.java.getDeclaredField("mWebViewDelegate").apply { isAccessible = true }
        tab.parentFragmentManager.beginTransaction().detach(tab).commitNow()
        val other = AppWebViewPool.obtain()
        tab.parentFragmentManager.beginTransaction().attach(tab).commitNow()
        assertNotSame(other, delegate.get(tab))
    }

    companion object {
        /**
         * single() fails if the activity holds no WebTabFragment or more than one.
         */
        fun webTab(runner: AppRunner): WebTabFragment =
            (runner.current() as FragmentActivity).supportFragmentManager.fragments
                .filterIsInstance<WebTabFragment>().single()

        /** The system web view the TBS web view shows (Robolectric has no X5 core). */
        fun systemWebView(container: ViewGroup): android.webkit.WebView =
            (container.getChildAt(0) as com.tencent.smtt.sdk.WebView).view as android.webkit.WebView
    }
}
