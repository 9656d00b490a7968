/*
 * Covers the home tab. It checks the server's page content, the showcase list and its load-more,
 * and taps that open web pages. It also checks the buy button's login gate and pay sheet, and the
 * cabinet popup. Each test starts StubApiServer and logs out first, so every test begins logged
 * out. logIn uses the repository's SMS calls with the code read back from the server. The other
 * helpers read the home fragment's view, the pay button text and the current web screen's URL.
 */
package cn.net.telridor.zoo.main.ui.home

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.account.repository.AccountRepository
import app.account.AccountRepository as SessionManager
import cn.briletia.gumpert.advertisment.model.bean.DataType
import cn.net.telridor.zoo.AppRunner
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.model.beans.RecommendGood
import cn.net.telridor.zoo.main.ui.account.login.LoginActivity
import cn.net.telridor.zoo.main.ui.home.adapter.HomeShowCaseAdapter
import cn.net.telridor.zoo.main.ui.main.MainActivity
import cn.net.telridor.zoo.main.ui.web.WebViewActivity
import cn.net.telridor.zoo.main.widget.dialog.AppEventDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubApiServer

/** The home tab reached from the app's start, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    private val runner = AppRunner()

    @Before
    fun server() {
        StubApiServer.start()
        // Logging out here means each test starts logged out, whatever an earlier test left
        // behind.
        SessionManager.logout()
    }

    @After
    fun stopServer() = StubApiServer.stop()

    /**
     * Finds the home fragment among the current activity's fragments. first throws if none is
     * there.
     */
    private fun home(): View = (runner.current() as FragmentActivity).supportFragmentManager.fragments
        .first { it is HomeFragment }.requireView()

    private fun payButton() = runner.top().findViewById<TextView>(R.id.btn_pay).text.toString()

    /**
     * The !! fails the test at once if the current screen has no EXTRA_URL.
     */
    private fun webUrl() = runner.current().intent.getStringExtra(WebViewActivity.EXTRA_URL)!!

    /** Logs in as the seeded user through the calls the login screen makes. */
    private fun logIn() {
        runBlocking {
            AccountRepository.sendSmsCode(MOBILE, 1, "", "")
            AccountRepository.loginWithSms(1, MOBILE, StubApiServer.lastSmsCode(MOBILE))
        }
        // Gives the app 3 s of stepped time to react to the new session.
        runner.advance(3000)
    }

    @Test
    fun homePageShowsTheServersPageAndAppendsAShowcasePageOnLoadMore() {
        runner.launchToMain()
        runner.advance(4000)
        val texts = runner.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("新人首单立减 5 元", "欧气盲盒", "开出你的惊喜", "萌宠盲盒", "热卖", "大家都在买", "我的仓库", "星光")))
        // None means no refresh is still running once loading is done.
        assertEquals(RefreshState.None, home().findViewById<SmartRefreshLayout>(R.id.refresh_layout).state)
        // the server's cabinet popup has no image, so none shows
        assertFalse(ShadowDialog.getLatestDialog() is AppEventDialog)

        val list = home().findViewById<RecyclerView>(R.id.rv_home_showcase)
        val adapter = list.adapter as HomeShowCaseAdapter
        // The first page holds 6 items: goods mixed with SATELLINK entries, as item 1 shows.
        assertEquals(6, adapter.itemCount)
        assertEquals("陶瓷马克杯", (adapter.getItem(0)!!.data as RecommendGood).title)
        assertEquals(DataType.SATELLINK, adapter.getItem(1)!!.type)
        home().findViewById<SmartRefreshLayout>(R.id.showcase_refresh_layout).autoLoadMore()
        runner.advance(3000)
        // Load more appends 2 items, taking the count from 6 to 8. The last is at index 7.
        assertEquals(8, adapter.itemCount)
        assertEquals("手账本", (adapter.getItem(7)!!.data as RecommendGood).title)

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        runner.settle()
        assertTrue(webUrl(), webUrl().endsWith("/web/good?id=101"))
        // Finishing the web screen returns to the main screen, so the next tap reaches the home
        // page.
        runner.current().finish()
        runner.tap("iv_notification")
        assertTrue(webUrl(), webUrl().endsWith("/web/message"))

        // A refresh brings new groups, and new showcase pages show them.
        runner.current().finish()
        home().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
        runner.advance(3000)
        // The refresh rebuilds the showcase, so the list found now is a new RecyclerView rather
        // than the one held.
        assertFalse(list === home().findViewById<RecyclerView>(R.id.rv_home_showcase))
    }

    @Test
    fun buyButtonOpensLoginWhenLoggedOutAndThePaySheetWhenLoggedIn() {
        runner.launchToMain()
        runner.advance(3000)
        runner.tap("立即购买")
        assertTrue(runner.current() is LoginActivity)
        runner.current().finish()
        logIn()

        runner.tap("立即购买")
        runner.advance(1000)
        // one box at 39.00 less the box's coupon of 5
        assertEquals("确认支付(34.0)", payButton())
        // 3个 picks three boxes, and the URL below carries count=3.
        runner.tap("3个")
        runner.tap("btn_pay")
        assertTrue("no payment without the agreement ticked", runner.current() is MainActivity)
        runner.tap("tv_pay_agreement")
        runner.tap("btn_pay")
        assertTrue("the box sets no default way: no payment before one is picked", runner.current() is MainActivity)
        runner.tap("rab_wx_pay")
        runner.tap("btn_pay")
        // With the agreement ticked and WeChat pay picked, pay opens a web page whose URL carries
        // the count, box, payment way and coupon id.
        assertTrue(webUrl(), webUrl().endsWith("tesla/mixed/payapptransit?need_full_screen=1&count=3&box_id=1&way=wxpay&coupon_id=901"))

        // The sheet opens again on the first option, and pays for that.
        runner.current().finish()
        runner.tap("立即购买")
        runner.advance(1000)
        runner.tap("btn_pay")
        // The count goes back to 1, but the way picked before is kept: wxpay appears again without
        // being tapped.
        assertTrue(webUrl(), webUrl().endsWith("count=1&box_id=1&way=wxpay&coupon_id=901"))
    }

    @Test
    fun cabinetPopupWithAnImageShowsRoutesOnTapAndClosesOnClose() {
        // Gives the cabinet popup an image and a target, unlike the server's default popup, which
        // has no image.
        StubApiServer.setPopup("cabinet", StubApiServer.HOST + "/img/cabinet.png", StubApiServer.HOST + "/web/coupons")
        runner.launchToMain()
        runner.settle()
        val popup = ShadowDialog.getLatestDialog()
        assertTrue(popup is AppEventDialog && popup.isShowing)
        runner.tap("iv_single_image")
        // Tapping the image routes to its target, and the popup stays open until iv_close is
        // tapped.
        assertTrue(webUrl(), webUrl().endsWith("/web/coupons"))
        runner.tap("iv_close")
        assertFalse(popup.isShowing)
    }

    private companion object {
        const val MOBILE = "13800138000"
    }
}
