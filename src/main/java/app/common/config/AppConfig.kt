/*
 * init ignores its argument and drops what getTabs returns; only the read that the call triggers
 * matters.
 */
package app.common.config

import android.app.Application
import app.account.AppConfigManager

/**
 * Start-up of the app's config: the config saved by the last run is read now, so the main page
 * has its tabs before the fresh one arrives.
 */
object AppConfig {

    fun init(application: Application) {
        AppConfigManager.getTabs()
    }
}
