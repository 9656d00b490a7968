/*
 * Launches the app to its main screen, opens the 活动 tab and fetches the WebJsBridge its WebView
 * registered as ZooJsBridge; tests call bridge methods directly and check the session, dialogs,
 * started activities, evaluated JS and events that follow. StubApiServer runs around every test.
 */
package app.web.jsbridge

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import app.account.AccountRepository
import app.ui.dialog.BoxPayDialog
import android.widget.TextView
import cn.net.telridor.zoo.AppRunner
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.event.SelectedCouponEvent
import cn.net.telridor.zoo.main.ui.web.WebTabFragmentTest
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.StubApiServer
import app.account.repository.AccountRepository as AccountRemote

/** The bridge of the 活动 tab's page, called as the page's JS calls it. */
@RunWith(RobolectricTestRunner::class)
class WebJsBridgeTest {
    private val runner = AppRunner()
    private lateinit var web: android.webkit.WebView
    private lateinit var bridge: WebJsBridge

    @Before
    fun openWebTab() {
        StubApiServer.start()
        runner.launchToMain()
        runner.tap("活动")
        web = WebTabFragmentTest.systemWebView(
            WebTabFragmentTest.webTab(runner).requireView().findViewById(R.id.webview_container)
        )
        // Robolectric's WebView shadow records addJavascriptInterface calls, so the object
        // registered under ZooJsBridge can be fetched and called directly from Kotlin.
        bridge = shadowOf(web).getJavascriptInterface("ZooJsBridge") as WebJsBridge
    }

    @After
    fun stopServer() = StubApiServer.stop()

    @Test
    fun pageSeesTheUserAndTokenAndUpdatesAndExpiresTheSession() {
        if (AccountRepository.isLoggedIn()) AccountRepository.logout() // a session left by an earlier test
        assertFalse(JSONObject(bridge.getAppInfo()).has("user_info"))
        val mobile = "13800138000"
        // Logs in through the repository's remote calls with the SMS code the server last issued
        // for this number, as the login screen would.
        runBlocking {
            AccountRemote.sendSmsCode(mobile, 1, "", "")
            AccountRemote.loginWithSms(1, mobile, StubApiServer.lastSmsCode(mobile))
        }
        runner.settle()
        // A login makes the page reload; the count is kept so the expiry check can ask for more
        // than one further reload.
        val reloads = shadowOf(web).reloadInvocations
        assertTrue(reloads > 0)
        val info = JSONObject(bridge.getAppInfo())
        assertEquals(AccountRepository.getToken(), info.getString("token"))
        assertEquals("测试用户", info.getJSONObject("user_info").getString("nickname"))

        // The local nickname is changed first so the check can tell whether updateUserInfo fetched
        // the profile from the server again.
        AccountRepository.updateUserInfo(AccountRepository.getUserInfo()!!.copy(nickname = "旧昵称"))
        bridge.updateUserInfo()
        // The sleep gives the network answer real time to arrive before settle runs the main
        // looper.
        Thread.sleep(300)
        runner.settle()
        assertEquals("测试用户", AccountRepository.getUserInfo()!!.nickname)

        bridge.noticeTokenExpired()
        runner.settle()
        assertFalse(AccountRepository.isLoggedIn())
        assertEquals("登录状态已过期，请重新登录", ShadowToast.getTextOfLatestToast())
        // More than reloads + 1 means at least two reloads after the login's: with 1 counted
        // before, 3 or more are needed now.
        assertTrue(shadowOf(web).reloadInvocations > reloads + 1)
    }

    @Test
    fun buyBoxOpensThePaySheetWithTheBoxsPrices() {
        // The pay sheet needs the server's details for box 1, hence the sleep before settling.
        bridge.buyBox("1")
        Thread.sleep(300)
        runner.settle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is BoxPayDialog && dialog.isShowing)
        assertEquals("萌宠盲盒", dialog.findViewById<TextView>(R.id.tv_box_name).text.toString())
    }

    @Test
    fun shareGoesToTheShareSheetOnlyWhenThePageAsks() {
        val data = """{"title":"活动中心","summary":"本周活动","link":"http://127.0.0.1:18089/web/tab","imgurl":"/img/a.png"}"""
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // With the second argument false the page only hands over share data, so no activity is
        // started.
        bridge.showShareIcon(data, false)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(app.nextStartedActivity)
        bridge.showShareIcon(data, true)
        shadowOf(Looper.getMainLooper()).idle()
        // The started activity is a chooser wrapping the send intent in EXTRA_INTENT; the link
        // ends the text.
        val send = app.nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("活动中心", send.getStringExtra(Intent.EXTRA_SUBJECT))
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("/web/tab"))
    }

    @Test
    fun musicFollowsTheTab() {
        runner.tap("首页")
        // Leaving the tab calls callbackHandleMusic(0) on the page and coming back calls it with
        // 1.
        assertEquals("callbackHandleMusic(0)", shadowOf(web).lastEvaluatedJavascript)
        runner.tap("活动")
        assertEquals("callbackHandleMusic(1)", shadowOf(web).lastEvaluatedJavascript)
    }

    @Test
    fun deviceLocationAndCouponCalls() {
        bridge.shake()
        assertTrue(shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.os.Vibrator::class.java)).isVibrating)

        // No device location known: the current city's centre (Beijing), code 0.
        var location = JSONObject(bridge.getLocation())
        assertEquals(0, location.getInt("code"))
        assertEquals(39.9042, location.getDouble("lat"), 0.001)

        // A location the device learns after start: each call asks for it again (here, on the
        // main thread, before it answers).
        val app = RuntimeEnvironment.getApplication()
        // Permission, an enabled GPS provider and a fresh last-known fix are all set, so
        // getLocation answers with code 1 and the device's coordinates.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = app.getSystemService(LocationManager::class.java)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 31.23
            longitude = 121.47
            time = System.currentTimeMillis()
        })
        location = JSONObject(bridge.getLocation())
        assertEquals(1, location.getInt("code"))
        assertEquals(31.23, location.getDouble("lat"), 0.001)

        val coupons = mutableListOf<SelectedCouponEvent>()
        LiveEventBus.get(SelectedCouponEvent::class.java).observeForever { coupons.add(it) }
        // With a first argument of 0 the event has status 2, coupon id "0" and amount 0 whatever
        // else is passed; with 1 it has status 1, the given id, and "5.0" read as the whole number
        // 5.
        bridge.selectedCoupon("0", "901", "立减券", "5")
        bridge.selectedCoupon("1", "901", "立减券", "5.0")
        runner.settle()
        assertEquals(listOf(2, 1), coupons.map { it.status })
        assertEquals(listOf("0", "901"), coupons.map { it.coupon_id })
        assertEquals(listOf(0, 5), coupons.map { it.amount })
    }
}
