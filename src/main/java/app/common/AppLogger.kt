/*
 * log writes at debug level, i at info and e at error, and while the flag is off messages are
 * dropped, not kept for later. The flag is volatile, so a switch made on any thread holds from the
 * next call.
 */
package app.common

import android.util.Log

/**
 * App log through android.util.Log; silent until [setEnabled] turns it on.
 */
object AppLogger {

    @Volatile
    private var enabled = false

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun log(tag: String, msg: String) {
        if (enabled) Log.d(tag, msg)
    }

    fun i(tag: String, msg: String) {
        if (enabled) Log.i(tag, msg)
    }

    fun e(tag: String, msg: String) {
        if (enabled) Log.e(tag, msg)
    }
}
