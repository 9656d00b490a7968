/*
 * Sets up the app's third-party SDKs across the application lifecycle. onAppCreate registers the
 * router and pre-initializes Umeng in every process, then only the main process runs initSdks.
 * initSdks sets up web data directories, TBS, Umeng, LoadSir and one-key login, and queues WebView
 * pool warm-up for the first idle moment. onAppReady sets up logging, config and preferences, then
 * only the main process runs ad and location setup. onInitialize runs the SDK and ad setup on
 * BaseApplication.CONTEXT without a process check. The private helpers read
 * BaseApplication.CONTEXT rather than their parameter.
 */
package app.startup

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Looper
import android.os.Process
import app.ads.AdManager
import app.ads.debug.AdDebug
import app.ads.listener.AdEventListener
import app.channel.ChannelProvider
import app.location.CityManager
import app.common.AppLogger
import app.common.config.AppConfig
import media.player.core.PreferenceManager
import app.loadsir.LoadSirFactory
import app.login.OneKeyLoginSdk
import app.net.hosts.Hosts
import app.net.satellink.SatelLinkConfig
import app.privacy.ConsentState
import app.router.RouteLauncher
import app.umeng.UmengManager
import core.app.main.module.feature.web.AppWebViewPool
import cn.briletia.core.manager.NebulaeManager
import cn.briletia.gumpert.advertisment.SatelLinkManager
import cn.briletia.gumpert.common.base.BaseAppInitializer
import cn.briletia.gumpert.common.base.BaseApplication
import cn.briletia.gumpert.common.router.RouterFlags
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.ui.RedirectActivity
import cn.net.telridor.zoo.main.utils.ZooRouter
import cn.net.telridor.zoo.main.widget.loadsir.EmptyCallBack
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.umeng.message.PushAgent

object ZooAppInitializer : BaseAppInitializer() {

    /**
     * Router registration and the Umeng pre-init happen in every process; only the heavier
     * initSdks call depends on the process.
     */
    override fun onAppCreate(application: BaseApplication) {
        RouteLauncher.register(ZooRouter)
        UmengManager.preInit(application,
                application.getString(R.string.ummeng_app_key),
                application.getString(com.qq.e.R.string.app_name))
        if (isMainProcess(application)) {
            initSdks(application)
        }
    }

    override fun onAppReady(application: BaseApplication) {
        // Logging is enabled only when the log_enable string resource is exactly "true"; any other
        // text, including "True", disables it.
        AppLogger.setEnabled(application.getString(R.string.log_enable) == "true")
        PushAgent.getInstance(application).setResourcePackageName("cn.net.telridor.zoo")

        AppConfig.init(application)
        PreferenceManager.get(application).init()
        if (isMainProcess(application)) {
            initAdsAndLocation(application)
        }
    }

    override fun onAppDestroy(application: BaseApplication) {}

    /**
     * CityManager.init runs before initAdsAndLocation because the ad SDK's location callback reads
     * CityManager.getLocation().
     */
    override fun onInitialize() {
        initSdks(BaseApplication.CONTEXT)
        initTbsSettings(BaseApplication.CONTEXT)

        CityManager.init()
        initAdsAndLocation(BaseApplication.CONTEXT)
    }

    private fun initSdks(application: Application) {
        // Runs first so that the WebView data directory suffix is set before the idle-time pool
        // warm-up creates any WebView in this process.
        initWebDataDirectory()
        initTbsSettings(application)
        initUmeng(application)
        initLoadSir()
        initOneKeyLogin(application)
        // Looper.myQueue() needs a looper on the calling thread; returning false removes the
        // handler after its first run, so the pool is pre-initialized once, when the queue first
        // goes idle.
        Looper.myQueue().addIdleHandler {
            AppWebViewPool.preInit()
            AppLogger.log("AppWebViewPool", "preInit");
            false
        }
    }

    private fun initUmeng(application: Application) {
        UmengManager.init(
            application, //umengKey application id
            application.getString(R.string.ummeng_app_key),
            ChannelProvider.channel(), // channel

            //推送模块
            application.getString(R.string.ummeng_push_secert),

            //weixin of share
            application.getString(R.string.weixin_key),
            application.getString(R.string.weixin_secert),
            application.packageName + ".fileprovider",

            ::onReceiveOfflineMessage
        )
    }

    /**
     * Only result code 1022 from the SDK's init has an effect: it marks privacy as accepted and
     * installs a phone-info listener, which marks the terms as accepted when it also reports 1022.
     * For example, an init result (1022, msg) sets privacy; a later phone-info result (1022, msg)
     * sets terms; any other code is only logged.
     */
    private fun onOneKeyLoginResult(code: Int, msg: String?) {
        AppLogger.log("OneKeyLoginManager", "$code    ${msg}")
        if (code == 1022) {
            ConsentState.INSTANCE.setPrivacyAccepted(true)
            OneKeyLoginSdk.get()
                .setListener(GetPhoneInfoListener { code: Int, msg: String? ->
                    AppLogger.log("OneKeyLoginManager", "$code    $msg")
                    if (code == 1022) {
                        ConsentState.INSTANCE.setTermsAccepted(true)
                    }
                })
        }
    }

    private fun initAdsAndLocation(application: Application) {
        // Both ad SDKs get debug mode as !Hosts.isOnline(), plus the same escaped user agent from
        // getUserAgent().
        NebulaeManager.init(
            application, SatelLinkConfig.getMediaId(),
            SatelLinkConfig.getKey(),
            SatelLinkConfig.getSecret(),
            application.getString(com.qq.e.R.string.app_name),
            application.getString(R.string.weixin_key),
            getUserAgent(),
            !Hosts.isOnline()
        )
        AdManager.setTimeout(4000)
        AdDebug.setEnabled(true)
        AdManager.setListener(AdEventListener())
        //根据 NebulaeManager.isDebug() 选择广告代码位
        AdManager.setIds(mapOf(
            "ad_banner" to (if (NebulaeManager.isDebug()) "BANNER_SLOT_ID_1" else "BANNER_SLOT_ID_2"),
            "ad_splash" to (if (NebulaeManager.isDebug()) "SPLASH_SLOT_ID_1" else "SPLASH_SLOT_ID_2"),
            "ad_inter" to (if (NebulaeManager.isDebug()) "INTER_SLOT_ID_1" else "INTER_SLOT_ID_2"),
            "ad_native_express" to (if (NebulaeManager.isDebug()) "NATIVE_EXPRESS_SLOT_ID_1" else "NATIVE_EXPRESS_SLOT_ID_2"),
        ))
        // The link handler opens third-party links with FLAG_THIRD_PARTY_PAGE and other links with
        // FLAG_SHOW_IN_APP. The second lambda supplies the device location as latitude and
        // longitude.
        SatelLinkManager.init(application, SatelLinkConfig.getMediaId(),
            SatelLinkConfig.getKey(),
            SatelLinkConfig.getSecret(),
            !Hosts.isOnline(),
            getUserAgent(), { url: String, thirdparty: Boolean ->
                RouteLauncher.launch(
                    application, url, if (thirdparty)
                        RouterFlags.FLAG_THIRD_PARTY_PAGE
                    else
                        RouterFlags.FLAG_SHOW_IN_APP
                )

            },{
                // Each coordinate separately falls back to 0.0 when CityManager.getLocation()
                // returns null, so with no location the SDK receives (0.0, 0.0).
                return@init Pair<Double, Double>(
                    CityManager.getLocation()?.latitude ?: 0.0,
                    CityManager.getLocation()?.longitude ?: 0.0
                )
            })
    }

    /**
     * Passes both TBS loader options, each set to true, to QbSdk as a settings map.
     */
    private fun initTbsSettings(application: Application) {
        val map: MutableMap<String, Any> = HashMap()
        map["use_speedy_classloader"] = true
        map["use_dexloader_service"] = true
        QbSdk.initTbsSettings(map)
    }

    private fun initOneKeyLogin(application: Application) {
        OneKeyLoginSdk.get().init(application, "ONE_KEY_LOGIN_APP_ID", ::onOneKeyLoginResult);
    }

    private fun initLoadSir() {
        LoadSirFactory.get().register(EmptyCallBack()).build();
    }

    /**
     * Push taps are routed through RedirectActivity with the target URL and a request to show the
     * splash screen. FLAG_ACTIVITY_NEW_TASK is required because the activity starts from the
     * application context, not from an activity.
     */
    private fun onReceiveOfflineMessage(url: String) {
        AppLogger.log("OfflinePushActivityLog", "OnReceiveOfflineMessage")
        val intent = Intent(BaseApplication.CONTEXT, RedirectActivity::class.java)
        intent.putExtra("push_target_url", url)
        intent.putExtra("need_show_splash", true);
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        BaseApplication.CONTEXT.startActivity(intent)
    }

    private fun initWebDataDirectory() {
        // The data directory suffix API exists only from Android P. A secondary process such as
        // "cn.net.telridor.zoo:web" gets its own directory named after itself. The default
        // process, named after the package, and an unknown name (null) keep the shared directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //非主进程使用独立的 WebView 数据目录
            val processName = getCurrentProcessName(BaseApplication.CONTEXT)
            if (BaseApplication.CONTEXT.packageName != processName && processName != null) { //判断不等于默认进程名称
                WebView.setDataDirectorySuffix(processName)
            }
        }
    }

    /**
     * Get current process name
     */
    private fun getCurrentProcessName(context: Context?): String? {
        // Finds the caller's process by matching Process.myPid() against the running app
        // processes; returns null for a null context or when no entry matches.
        if (context == null) return null
        val manager = context
            .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (process in manager.getRunningAppProcesses()) {
            if (process.pid == Process.myPid()) {
                return process.processName
            }
        }
        return null
    }

    private fun getUserAgent(): String {
        var ua: String
        try {
            ua = WebSettings.getDefaultUserAgent(BaseApplication.CONTEXT)
        } catch (e: Exception) {
            ua = System.getProperty("http.agent")
        }

        // 将可打印 ASCII 以外的字符转义为 \uXXXX
        val sb = StringBuffer()
        var i = 0
        val length: Int = ua.length
        while (i < length) {
            val c = ua.get(i)
            if (c > '\u001f' && c < '\u007f') {
                sb.append(c)
            } else {
                sb.append(String.format("\\u%04x", c.code))
            }
            i++
        }
        return sb.toString()
    }
}
