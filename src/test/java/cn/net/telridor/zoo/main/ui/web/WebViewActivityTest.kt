/*
 * Opens a stub-server page through ZooRouter from the main screen. It checks that the page lands
 * in a WebViewActivity whose system web view loaded that URL, with a user agent containing
 * ZooApp/. It then calls the JS bridge's closeWebPage, as a page would, and expects the activity
 * to finish.
 */
package cn.net.telridor.zoo.main.ui.web

import app.web.jsbridge.WebJsBridge
import cn.net.telridor.zoo.AppRunner
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.utils.ZooRouter
import core.app.main.module.feature.web.WebViewDelegate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubApiServer

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    @Before
    fun server() = StubApiServer.start()

    @After
    fun stopServer() = StubApiServer.stop()

    @Test
    fun routerOpensTheUrlInAnAppMarkedWebViewThatThePageCanClose() {
        val runner = AppRunner()
        val main = runner.launchToMain()
        val url = StubApiServer.HOST + "/web/explain"
        assertTrue(ZooRouter.openUrl(main, url))
        runner.settle()
        val page = runner.current() as WebViewActivity
        val web = WebTabFragmentTest.systemWebView(page.findViewById(R.id.fl_web_container))
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        assertTrue(web.settings.userAgentString.contains("ZooApp/"))

        (shadowOf(web).getJavascriptInterface(WebViewDelegate.JS_BRIDGE_NAME) as WebJsBridge).closeWebPage()
        runner.settle()
        assertTrue(page.isFinishing)
    }
}
