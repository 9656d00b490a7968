/*
 * Wraps a GioTracker builder. Each put returns the same Analytics builder so calls can chain, and
 * keys are limited to GIOEventKeys.Common values.
 */
package common.tracking.sdk.core.api.event.builder

import cn.net.telridor.zoo.main.thirdparty.sensors.GIOEventKeys
import shared.app.module.main.core.tracking.gio.GioTracker

/** Custom tracking events in builder form, tracked through [GioTracker]. */
object Analytics {

    fun event(eventId: String) = Builder(GioTracker.track(eventId))

    class Builder(private val event: GioTracker.Builder) {

        fun put(key: GIOEventKeys.Common, value: String): Builder {
            event.eventVar(key, value)
            return this
        }

        fun track() = event.track()
    }
}
