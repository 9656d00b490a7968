/*
 * Both functions run the same ImmersionBar chain, which takes effect at init(); apply is another
 * name for applyStatusBar.
 */
package shared.app.main.core.kit.util

import android.app.Activity
import com.gyf.immersionbar.ImmersionBar

/**
 * Lays the page under a transparent status bar with dark status-bar icons.
 */
object StatusBarHelper {

    fun applyStatusBar(activity: Activity) {
        ImmersionBar.with(activity).transparentStatusBar().statusBarDarkFont(true).init()
    }

    fun apply(activity: Activity) = applyStatusBar(activity)
}
