/*
 * Runs the launch screen: it reads an optional redirect address from the starting intent, holds
 * SDK setup behind a privacy dialog until agreement is recorded, then shows a brand logo and a
 * splash ad. Once privacy is settled, initSdks starts city and config loading and wires the skip
 * button and the ad callback, both of which lead to goNext. goNext chooses between the guide
 * screen, the redirect route and the main screen, and every branch finishes this activity.
 */
package cn.net.telridor.zoo.main.ui.splash

import android.animation.ValueAnimator
import android.content.DialogInterface
import android.content.Intent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import cn.briletia.gumpert.common.utils.StringUtils
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.ui.BaseAppActivity
import cn.net.telridor.zoo.main.ui.guide.GuideActivity
import cn.net.telridor.zoo.main.ui.main.MainActivity
import com.gyf.immersionbar.ImmersionBar
import app.startup.ZooAppInitializer
import app.account.AppConfigManager
import shared.app.main.core.kit.ui.splash.dialog.PrivacyDialog
import shared.app.main.core.kit.util.StatusBarHelper
import shared.foundation.ads.branding.BrandLogo
import shared.foundation.ads.splash.SplashAdLoader
import app.router.RouteLauncher
import app.base.utils.AppInfoUtil
import core.common.lib.kit.util.ext.prefs.PrefsStore
import lib.ui.view.show
import app.location.CityManager

class SplashActivity : BaseAppActivity() {

    private var hasRedirectUrl = false

    private var redirectUrl = ""

    private var animator: ValueAnimator? = null

    companion object {
        const val REDIRECT_URL_KEY = "EXTRA_REDIRECT_URL"

        const val PERMISSION_REQUESTED_KEY = "EXTRA_PERMISSION_REQUESTED"
    }

    override val redirectClass: Class<*>?
        get() = null

    override fun getPageTitle(): String = "开机屏"

    override fun getLayoutId(): Int = R.layout.activity_splash

    override fun initImmersionBar() {
        StatusBarHelper.applyStatusBar(this)
        ImmersionBar.with(this).statusBarDarkFont(true).init()
    }

    override fun bindData() {
        // 获取开机屏的跳转地址，如果有，结束时跳转到redirectUrl的目标地址，否则跳转到首页
        redirectUrl = intent.getStringExtra(REDIRECT_URL_KEY) ?: ""
        hasRedirectUrl = !StringUtils.isBlank(redirectUrl)
    }

    /**
     * SDKs are started only after privacy agreement, either already stored or given through the
     * dialog.
     */
    override fun initView() {
        if (ZooAppInitializer.isPrivacyAgreed(this)) {
            initSdks()
        } else {
            showPrivacyDialog()
        }
    }

    /**
     * 隐私协商
     */
    private fun showPrivacyDialog() {
        // 首次打开需要提示用户进行隐私协商
        PrivacyDialog(this).apply {
            // Any dismissal of the dialog, not a particular button, records agreement and starts
            // the SDKs.
            setOnDismissListener { di: DialogInterface? ->
                ZooAppInitializer.savePrivacyAgreed(this@SplashActivity)
                initSdks()
            }
        }.show()
    }

    private fun initSdks() {
        CityManager.init()
        AppConfigManager.fetchConfig()
        setupAdViews()
    }

    /**
     * 广告及其他视图
     */
    private fun setupAdViews() {
        findViewById<TextView>(R.id.jump_out).setOnClickListener {
            goNext()
        }
        BrandLogo.Loader.load(findViewById<ImageView>(R.id.logo_container))
        // 开机屏广告
        // 还应该显示视图
        val flAd = findViewById<FrameLayout>(R.id.fl_ad)
        flAd.show()
        // The ad loader's callback is the second exit besides the skip button, so both paths reach
        // goNext.
        SplashAdLoader.load(this, flAd) { goNext() }
    }


    /**
     * Leaves the splash screen: the guide when its version is newer, otherwise the redirect target or home.
     */
    private fun goNext() {
        animator?.cancel()
        // The stored guide version defaults to 0, so a first run with version code 5 compares 0 <
        // 5 and opens the guide. Once that key holds at least the current version code, the
        // redirect or home path is taken instead.
        if (PrefsStore.get(
                this,
                GuideActivity.lastGuideVersionKey,
                0
            ) < AppInfoUtil.getVersionCode(this)
        ) {
            openGuide()
        } else {
            routeByRedirect()
        }
    }

    private fun openGuide() {
        startActivity(Intent(this, GuideActivity::class.java))
        finish()
    }

    /**
     * SINGLE_TOP with CLEAR_TOP reuses a MainActivity already on the back stack and removes the
     * activities above it, rather than stacking a second copy.
     */
    private fun openMain() {
        startActivity(
            Intent(
                this,
                MainActivity::class.java
            ).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        )
        finish()
    }

    private fun routeByRedirect() {
        if (StringUtils.isBlank(redirectUrl)) {
            openMain()
        } else {
            // RouteLauncher resolves the target from the address, and the activity finishes
            // afterwards in both branches.
            RouteLauncher.open(this, redirectUrl)
        }
        finish()
    }


}
