/*
 * Checks the main screen's 我的 page against the stub server. Logged out, it shows its texts and the
 * avatar opens login. The 待付款 entry needs login first and then opens a web page. Logged in, the
 * header shows the server's user name. The helpers come from MineTab.kt.
 */
package cn.net.telridor.zoo.main.ui.ywmine

import android.view.View
import android.widget.TextView
import app.account.AccountRepository
import cn.net.telridor.zoo.AppRunner
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.ui.account.login.LoginActivity
import cn.net.telridor.zoo.main.ui.web.WebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubApiServer

@RunWith(RobolectricTestRunner::class)
class YwMineFragmentTest {
    private val runner = AppRunner()

    @Before
    fun start() {
        StubApiServer.start()
        runner.launchToMain()
    }

    @After
    fun stop() {
        // AccountRepository is shared, so any login is ended before the next test starts.
        if (AccountRepository.isLoggedIn()) AccountRepository.logout()
        StubApiServer.stop()
    }

    @Test
    fun mineTabShowsTheServersPageAndALoggedOutAvatarTapOpensLogin() {
        runner.openMineTab()
        assertTrue(runner.texts().containsAll(listOf("仓库", "星光明细", "待付款", "全部订单 >", "点击登录")))
        // the home tab has an iv_avatar too: tap the mine page's own
        runner.minePage().findViewById<View>(R.id.iv_avatar).performClick()
        runner.settle()
        assertTrue(runner.current() is LoginActivity)
    }

    @Test
    fun orderTapNeedsLoginAndThenRoutesToItsTarget() {
        runner.openMineTab()
        runner.tap("待付款")
        assertTrue(runner.current() is LoginActivity)
        // Closing login puts the main screen back on top for the next tap.
        runner.current().finish()

        logIn()
        // 1500 ms lets the page take up the new session before the entry is tapped again.
        runner.advance(1500)
        runner.tap("待付款")
        val web = runner.current()
        assertTrue(web is WebViewActivity)
        // 待付款 opens the orders page with status=1 in its URL.
        assertEquals(StubApiServer.HOST + "/web/orders?status=1", web.intent.getStringExtra(WebViewActivity.EXTRA_URL))
    }

    @Test
    fun loggedInHeaderShowsTheServersUser() {
        logIn()
        runner.openMineTab()
        assertEquals("测试用户", runner.minePage().findViewById<TextView>(R.id.tv_name).text.toString())
    }
}
