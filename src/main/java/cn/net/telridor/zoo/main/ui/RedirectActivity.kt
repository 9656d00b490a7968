/*
 * Activity with no UI that hands the push URL either to the splash screen or directly to
 * RouteLauncher, then finishes at once.
 */
package cn.net.telridor.zoo.main.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.router.RouteLauncher
import cn.net.telridor.zoo.main.ui.splash.SplashActivity

/**
 * Where a push message leads: its target URL ([EXTRA_PUSH_TARGET_URL]) is opened through the
 * splash screen, which opens it when it is done, or straight away when [EXTRA_NEED_SHOW_SPLASH]
 * is false.
 */
class RedirectActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_PUSH_TARGET_URL = "push_target_url"
        const val EXTRA_NEED_SHOW_SPLASH = "need_show_splash"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra(EXTRA_PUSH_TARGET_URL).orEmpty()
        // The splash screen is used when the extra is absent. An empty URL still goes through the
        // splash screen, but is never launched directly.
        if (intent.getBooleanExtra(EXTRA_NEED_SHOW_SPLASH, true)) {
            startActivity(Intent(this, SplashActivity::class.java).putExtra(SplashActivity.REDIRECT_URL_KEY, url))
        } else if (url.isNotEmpty()) {
            RouteLauncher.launch(this, url)
        }
        // Runs in every case, so this activity never stays on the back stack.
        finish()
    }
}
