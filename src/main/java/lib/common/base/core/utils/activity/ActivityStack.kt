/*
 * Asks ActivityUtils for the top activity; the result is null when there is none.
 */
package lib.common.base.core.utils.activity

import android.app.Activity
import com.blankj.utilcode.util.ActivityUtils

/**
 * The activity on top of the app's task stack.
 */
object ActivityStack {

    fun getCurrentActivity(): Activity? = ActivityUtils.getTopActivity()
}
