/*
 * A single instance, made on the first getInstance or with call from the application context so
 * that no activity is held, wraps the system Vibrator.
 */
package app.utils

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

/**
 * Vibrates the device; one instance per app.
 */
class VibrateHelper private constructor(context: Context) {

    /**
     * Null when the device has no vibrator service; vibrate and cancel then do nothing.
     */
    private val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator

    @Suppress("DEPRECATION")
    fun vibrate(millis: Long) {
        val v = vibrator ?: return
        // From Android O this is a one-shot effect at default amplitude; before O, the deprecated
        // duration call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            v.vibrate(millis)
        }
    }

    fun cancel() {
        vibrator?.cancel()
    }

    companion object {
        @Volatile
        private var instance: VibrateHelper? = null

        fun getInstance(context: Context): VibrateHelper =
            instance ?: synchronized(this) {
                instance ?: VibrateHelper(context.applicationContext).also { instance = it }
            }

        fun with(context: Context): VibrateHelper = getInstance(context)
    }
}
