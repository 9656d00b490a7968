/*
 * onLoad writes "load <slot> (<slotId>)" to the debug log under tag AdEvent, and does nothing
 * while AdDebug is off.
 */
package app.ads.listener

import android.util.Log
import app.ads.debug.AdDebug

/**
 * Hears every ad load AdManager starts; logs it while AdDebug is on.
 */
class AdEventListener {

    fun onLoad(slot: String, slotId: String) {
        if (AdDebug.isEnabled()) Log.d(TAG, "load $slot ($slotId)")
    }

    private companion object {
        const val TAG = "AdEvent"
    }
}
