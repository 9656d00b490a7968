/*
 * Counts the seconds from now to the next local midnight and formats them as hours, minutes and
 * seconds.
 */
package framework.base.common.core.util

import java.util.Calendar

/**
 * Time left until the daily reset at midnight, as "HH:mm:ss".
 */
object CountDownHelper {

    /** Returns null when the day has just rolled over and no time is left to show. */
    fun remainingText(): String? {
        val now = Calendar.getInstance()
        val midnight = (now.clone() as Calendar).apply {
            add(Calendar.DAY_OF_YEAR, 1)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        // Whole seconds, truncated. For example, at 22:30:15.500 this gives 5384 seconds, shown as
        // 01:29:44.
        val seconds = (midnight.timeInMillis - now.timeInMillis) / 1000
        if (seconds <= 0) return null
        return "%02d:%02d:%02d".format(seconds / 3600, seconds % 3600 / 60, seconds % 60)
    }
}
