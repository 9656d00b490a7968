/*
 * Exposes native callbacks to page scripts running in a WebView, and ties each one to its page
 * through pageTag. Most methods only build an event that carries pageTag and post it on
 * LiveEventBus, so the real work happens in the observers of that event type. A few methods act
 * directly: they return app info or location, vibrate, refresh or log out the account, or open
 * system settings. Methods that return a String give the script its answer synchronously, so they
 * cannot wait for the result of any event they post.
 */
package app.web.jsbridge

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.webkit.JavascriptInterface
import app.account.AccountRepository
import app.base.utils.AppInfoUtil
import app.utils.VibrateHelper
import cn.briletia.gumpert.common.base.BaseApplication
import cn.briletia.gumpert.common.utils.StringUtils
import cn.briletia.gumpert.locaiton.event.RequestLocationEvent
import cn.net.telridor.zoo.main.event.BuyBox
import cn.net.telridor.zoo.main.event.ChangeYuanStoneNum
import cn.net.telridor.zoo.main.event.CloseWebPageEvent
import cn.net.telridor.zoo.main.event.ConfigThePageEvent
import cn.net.telridor.zoo.main.event.NaviRightButtonEvent
import cn.net.telridor.zoo.main.event.NeedHandleMusicEvent
import cn.net.telridor.zoo.main.event.RefreshPageEvent
import cn.net.telridor.zoo.main.event.RefreshWebPageEvent
import cn.net.telridor.zoo.main.event.ReplaceWebTabLinkEvent
import cn.net.telridor.zoo.main.event.SelectedCouponEvent
import cn.net.telridor.zoo.main.event.WebAddCalenderRemindEvent
import cn.net.telridor.zoo.main.event.WebShareContentUpdateEvent
import cn.net.telridor.zoo.main.event.WebViewBackInterceptEvent
import cn.net.telridor.zoo.main.model.beans.WebShareContent
import cn.net.telridor.zoo.main.utils.calender.CalenderEvent
import com.blankj.utilcode.util.LogUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import core.common.lib.kit.coroutine.AppScope
import core.common.lib.kit.util.JsonUtils
import core.common.lib.kit.util.ext.prefs.PrefsStore
import common.util.showToast
import app.location.CityManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import java.util.UUID

/**
 * pageTag is copied into every page-scoped event so that observers can tell which WebView page
 * sent it when several pages share the same bus.
 */
class WebJsBridge(val pageTag: UUID) {


    /**
     * The three back-handling methods post the same event type and differ only in its two flags:
     * (true, false) here, (false, false) to cancel, and (false, true) to go back at once.
     */
    @JavascriptInterface
    fun shouldInterceptBack() {
        LiveEventBus.get(WebViewBackInterceptEvent::class.java)
            .post(WebViewBackInterceptEvent(pageTag, true, false))
    }

    @JavascriptInterface
    fun cancelInterceptBack() {
        LiveEventBus.get(WebViewBackInterceptEvent::class.java)
            .post(WebViewBackInterceptEvent(pageTag, false, false))
    }

    @JavascriptInterface
    fun goBackNow() {
        LiveEventBus.get(WebViewBackInterceptEvent::class.java)
            .post(WebViewBackInterceptEvent(pageTag, false, true))
    }

    @JavascriptInterface
    fun configWebPageID(pageID: String) {
        LiveEventBus.get(ConfigThePageEvent::class.java)
            .post(ConfigThePageEvent(pageTag, pageID))
    }

    /**
     * Vibrates for 200 ms through the application-wide context, so it does not need an activity.
     */
    @JavascriptInterface
    fun shake() {
        VibrateHelper.getInstance(BaseApplication.CONTEXT).vibrate(200L)
    }

    @JavascriptInterface
    fun getAppInfo(): String {
        return AppInfoUtil.getAppInfo()
    }

    /**
     * Posts an event without pageTag, so every observer of ChangeYuanStoneNum receives it whatever
     * page sent it.
     */
    @JavascriptInterface
    fun refreshMyPage() {
        LiveEventBus.get(ChangeYuanStoneNum::class.java)
            .post(ChangeYuanStoneNum())
    }

    @JavascriptInterface
    fun addNaviRightButton(title: String, link: String, color: String) {
        LiveEventBus.get(NaviRightButtonEvent::class.java)
            .post(NaviRightButtonEvent(pageTag, title, link, color))
    }

    /**
     * refreshPage and refreshWebPage take the same argument but post different event types, so
     * which observer reacts depends on which method the script calls.
     */
    @JavascriptInterface
    fun refreshPage(pageID: String) {
        LogUtils.d("refreshPage")
        LiveEventBus.get(RefreshPageEvent::class.java)
            .post(RefreshPageEvent(pageTag, pageID))
    }

    @JavascriptInterface
    fun refreshWebPage(pageID: String) {
        LogUtils.d("refreshWebPage")
        LiveEventBus.get(RefreshWebPageEvent::class.java)
            .post(RefreshWebPageEvent(pageTag, pageID))
    }

    /**
     * 登录态过期时在主线程登出并提示
     */
    @JavascriptInterface
    fun noticeTokenExpired() {
        // Script callbacks arrive on a WebView background thread, so the login check, the logout
        // and the toast run on the main thread instead. If the user is no longer logged in when
        // the coroutine runs, nothing happens.
        AppScope.launch(Dispatchers.Main) {
            if (AccountRepository.isLoggedIn()) {
                AccountRepository.logout()
                BaseApplication.CONTEXT.showToast(
                    "登录状态已过期，请重新登录"
                )
            }
        }
    }

    @JavascriptInterface
    fun getVersionName(): String {
        return "1.0.7"
    }

    @JavascriptInterface
    fun updateUserInfo() {
        AccountRepository.refreshUserInfo()
    }


    @JavascriptInterface
    fun needHandleMusic() {
        LiveEventBus.get(NeedHandleMusicEvent::class.java).post(NeedHandleMusicEvent())
    }

    /**
     * 添加日历提醒
     */
    @JavascriptInterface
    fun addCalenderRemindEvent(startTime: Long, title: String, desc: String, url: String, timeEnd: Long, timeRemind: Long) {
        val event = CalenderEvent(startTime, title, desc, url, timeEnd, timeRemind)
        LiveEventBus.get(WebAddCalenderRemindEvent::class.java).post(WebAddCalenderRemindEvent(pageTag, event))
    }

    /**
     * 关闭webView页面
     */
    @JavascriptInterface
    fun closeWebPage() {
        LiveEventBus.get(CloseWebPageEvent::class.java).post(CloseWebPageEvent(pageTag))
    }

    /**
     * The location event is posted first so that a new fix can be gathered, but the return value
     * is built from whatever is cached at this moment. With a cached location, code is 1.
     * Otherwise the coordinates of the selected city are used and code is 0. If the city is also
     * null, JSONObject.put with a null value stores nothing, so the script gets only {"code":0}.
     */
    @JavascriptInterface
    fun getLocation(): String {
        LiveEventBus.get(RequestLocationEvent::class.java)
            .post(RequestLocationEvent(pageTag))
        val jsonObject = JSONObject()
        val location = CityManager.getLocation()
        try {
            if (location == null) {
                val city = CityManager.getCity()
                jsonObject.put("lng", city?.longitude)
                jsonObject.put("lat", city?.latitude)
                jsonObject.put("code", 0)
            } else {
                jsonObject.put("lng", location.longitude)
                jsonObject.put("lat", location.latitude)
                jsonObject.put("code", 1)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return jsonObject.toString()
    }


    /**
     *  替换H5跳转的地址
     */
    @JavascriptInterface
    fun replaceWebTabLink(link: String) {
        // Unlike most events here, this one carries no pageTag, so any listener for the tab link
        // receives it.
        LiveEventBus.get(ReplaceWebTabLinkEvent::class.java)
            .post(ReplaceWebTabLinkEvent(link))
    }

    @JavascriptInterface
    fun toSystemSettings() {
        // The package: URI tells the app details settings screen which app to show.
        // FLAG_ACTIVITY_NEW_TASK allows the activity to be started from a context that is not an
        // Activity.
        val uri = Uri.fromParts("package", BaseApplication.CONTEXT.packageName, null)
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = uri
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        BaseApplication.CONTEXT.startActivity(intent)
    }

    /**
     * 显示微页面分享的内容
     */
    @JavascriptInterface
    fun showShareIcon(data: String, isShare: Boolean) {
        // The raw data is saved under "webshareinfo" before it is parsed, so text that fails to
        // parse is still kept. A parse failure is caught and only skips the event. This event is
        // sent with postOrderly rather than post.
        if (StringUtils.isNotBlank(data)) {
            PrefsStore.put("webshareinfo", data)
            try {
                val shareBean = JsonUtils.fromJson(data, WebShareContent::class.java)
                LiveEventBus.get(WebShareContentUpdateEvent::class.java)
                    .postOrderly(
                        WebShareContentUpdateEvent(pageTag, shareBean, isShare)
                    )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * 购买盒子的点击的功能
     */
    @JavascriptInterface
    fun buyBox(box_id: String) {
        LogUtils.d(box_id)
        // An empty id is ignored, but a blank id that is not empty still goes through.
        if (box_id.isNotEmpty()) {
            LiveEventBus.get(BuyBox::class.java).post(BuyBox(pageTag, box_id))
        }
    }


    @JavascriptInterface
    fun selectedCoupon(status: String, coupon_id: String, title: String, amount: String) {
        // Status "0" posts a fixed event with status 2 and empty coupon data, and ignores the
        // other arguments. Otherwise amount is parsed as a float and truncated, so "9.9" becomes
        // 9.
        if (status == "0") {
            LiveEventBus.get(SelectedCouponEvent::class.java).post(SelectedCouponEvent(2, "0", "", 0))
        } else {

            LiveEventBus.get(SelectedCouponEvent::class.java).post(SelectedCouponEvent(status.toInt(), coupon_id, title, amount.toFloat().toInt()))
        }

    }
}
