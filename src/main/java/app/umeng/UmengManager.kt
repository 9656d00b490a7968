/*
 * Wraps Umeng analytics, push and WeChat share setup behind one object. preInit is meant to run
 * early, and init later performs the full setup. That setup registers for a push device token,
 * which is saved in PrefsStore under DEVICE_TOKEN_KEY. It also registers the phone-vendor push
 * channels, configures WeChat sharing and stores the offline-message callback. getDeviceToken
 * reads the saved token back. onOfflineMessage forwards push URLs to the stored callback, which
 * does nothing until init has replaced it.
 */
package app.umeng

import android.app.Application
import android.content.Context
import app.common.AppLogger
import core.common.lib.kit.util.ext.prefs.PrefsStore
import cn.briletia.gumpert.umeng.R
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.IUmengRegisterCallback
import com.umeng.message.PushAgent
import com.umeng.socialize.PlatformConfig
import org.android.agoo.honor.HonorRegister
import org.android.agoo.huawei.HuaWeiRegister
import org.android.agoo.mezu.MeizuRegister
import org.android.agoo.oppo.OppoRegister
import org.android.agoo.vivo.VivoRegister
import org.android.agoo.xiaomi.MiPushRegistar

object UmengManager {
    const val TAG = "UmengManager"

    const val DEVICE_TOKEN_KEY = "umeng_device_token"

    @JvmField
    var offlineMessageCallback: (String) -> Unit = {}


    fun init(
        application: Application,
        appKey: String,
        channel: String,
        pushSecret: String,
        wxKey: String,
        wxSecret: String,
        fileProviderAuth: String,

        offlineMessageCallback: (String) -> Unit
    ) {
        // Pass the push secret to UMConfigure before registerPushToken below asks PushAgent for a
        // token.
        UMConfigure.init(
                application, appKey, channel,
                UMConfigure.DEVICE_TYPE_PHONE, pushSecret
        );
        UMConfigure.setLogEnabled(false);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        registerPushToken(application);

        registerVendorChannels(application);
        PlatformConfig.setWeixin(wxKey, wxSecret);
        PlatformConfig.setWXFileProvider(fileProviderAuth);

        // The callback is assigned last, so an offline message that arrives while init is still
        // running goes to the previous callback.
        this.offlineMessageCallback = offlineMessageCallback;
    }

    fun registerPushToken(context: Context){
        // Registration is asynchronous: only onSuccess stores the token, and a failure is only
        // logged, so the stored value stays unchanged.
        PushAgent.getInstance(context).register(object : IUmengRegisterCallback {
            override fun onSuccess(token: String) {
                AppLogger.i(TAG, "register device token success")
                PrefsStore.put(context, DEVICE_TOKEN_KEY, token)
            }

            override fun onFailure(code: String, desc: String) {
                AppLogger.e(TAG, "register device token failed: $code $desc")
            }
        })
    }
    /**
     * Registers each vendor push channel; the Xiaomi, Meizu and OPPO channels take their ids and
     * keys from this module's string resources.
     */
    private fun registerVendorChannels(application: Application) {
        // 小米通道
        MiPushRegistar.register(
                application,
                application.getString(R.string.umeng_push_xiaomi_app_id),
                application.getString(R.string.umeng_push_xiaomi_app_key),
        )
        // 华为通道
        HuaWeiRegister.register(application);
        // 魅族通道
        MeizuRegister.register(
                application,
                application.getString(R.string.umeng_push_meizu_app_id),
                application.getString(R.string.umeng_push_meizu_app_key)
        )
        // oppo通道
        OppoRegister.register(
                application,
                application.getString(R.string.umeng_push_oppo_app_key),
                application.getString(R.string.umeng_push_oppo_app_secret),
        )
        // VIVO通道
        VivoRegister.register(application)
        HonorRegister.register(application)
    }

    fun getDeviceToken(context: Context): String {
        // Returns the empty-string default when no token has been stored yet, e.g. before the
        // first successful registration.
        return PrefsStore.get(context, DEVICE_TOKEN_KEY, "", null)
    }

    fun onAppStart(context: Context) {
        PushAgent.getInstance(context).onAppStart()
    }

    fun preInit(application: Context, appKey: String, channel: String) {
        UMConfigure.preInit(application, appKey, channel)
    }

    /**
     * Call this with pageEnd for the same page name, on the page's resume and pause, so that page
     * timing and session tracking stay paired.
     */
    fun pageStart(context: Context, pageName: String){
        MobclickAgent.onPageStart(pageName)
        MobclickAgent.onResume(context)
    }

    fun pageEnd(context: Context, pageName: String){
        MobclickAgent.onPageEnd(pageName)
        MobclickAgent.onPause(context)
    }

    fun onOfflineMessage(url: String){
        AppLogger.log("OfflinePushActivityLog", "onOfflineMessage")
        offlineMessageCallback.invoke(url)
    }
}
