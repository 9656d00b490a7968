/*
 * The three abstract steps are for the app's BaseApplication to call; the checks are plain
 * helpers. Privacy consent is a boolean in a private preferences file that stays false until
 * savePrivacyAgreed, and nothing here clears it.
 */
package cn.briletia.gumpert.common.base

import android.app.ActivityManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Process

/**
 * Start-up steps of the app, called by its BaseApplication, plus the process and privacy-consent checks.
 */
abstract class BaseAppInitializer {

    abstract fun onAppCreate(application: BaseApplication)

    abstract fun onAppReady(application: BaseApplication)

    abstract fun onAppDestroy(application: BaseApplication)

    open fun onInitialize() {}

    /** True in the app's main process (the one named after the package). */
    fun isMainProcess(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val pid = Process.myPid()
        // If the list is null or has no entry for this pid, the process counts as main.
        val name = manager.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName ?: return true
        // A secondary process such as "<package>:push" does not match.
        return name == context.packageName
    }

    fun isPrivacyAgreed(context: Context): Boolean = prefs(context).getBoolean(KEY_PRIVACY_AGREED, false)

    fun savePrivacyAgreed(context: Context) {
        prefs(context).edit().putBoolean(KEY_PRIVACY_AGREED, true).apply()
    }

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    private companion object {
        const val PREFS_NAME = "app_initializer"
        const val KEY_PRIVACY_AGREED = "privacy_agreed"
    }
}
