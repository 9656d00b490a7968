/*
 * track(eventId) opens a Builder, eventVar adds variables, and Builder.track ends the chain with
 * one log line.
 */
package shared.app.module.main.core.tracking.gio

import android.util.Log
import cn.net.telridor.zoo.main.thirdparty.sensors.GIOEventKeys

/**
 * Custom tracking events: an event id with its variables, built up and then tracked. No tracking
 * service is linked into this build, so a tracked event is written to the log.
 */
object GioTracker {

    private const val TAG = "GioTracker"

    fun track(eventId: String) = Builder(eventId)

    class Builder(private val eventId: String) {
        // Insertion order is kept in the log; setting a key twice keeps its first place but takes
        // the last value.
        private val vars = LinkedHashMap<String, Any>()

        fun eventVar(key: GIOEventKeys.Common, value: Any): Builder {
            vars[key.name] = value
            return this
        }

        fun track() {
            Log.i(TAG, "$eventId $vars")
        }
    }
}
