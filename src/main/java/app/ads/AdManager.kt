/*
 * Slot ids and the event listener are set from outside and only read at load time, so setIds must
 * come before loadInter, because an unmapped slot loads with the id "". loadInter records its
 * InterListener as the last one, reports the load to the event listener if one is set, then hands
 * the activity, id and listener to NebulaeManager. reloadInter repeats that with the recorded
 * listener and does nothing before the first load.
 */
package app.ads

import android.app.Activity
import app.ads.listener.AdEventListener
import cn.briletia.core.listener.InterListener
import cn.briletia.core.manager.NebulaeManager

/**
 * The app's ad settings (slot ids by name, an event listener) and the loads that use
 * them. The ad SDK is a stand-in that fills no ad, so every load ends in its no-ad callback.
 */
object AdManager {

    const val SLOT_INTER = "ad_inter"

    /**
     * Replaced whole by setIds, not merged.
     */
    private var ids: Map<String, String> = emptyMap()
    private var listener: AdEventListener? = null
    private var lastInter: InterListener? = null

    /** How long a load may take, in milliseconds; no load here waits on it, so it is not kept. */
    fun setTimeout(timeout: Long) {}

    fun setListener(listener: AdEventListener) {
        this.listener = listener
    }

    fun setIds(ids: Map<String, String>) {
        this.ids = ids
    }

    fun getId(slot: String): String = ids[slot].orEmpty()

    /** Loads the interstitial of [activity]; [interListener] hears how it goes. */
    fun loadInter(activity: Activity, interListener: InterListener) {
        lastInter = interListener
        val slotId = getId(SLOT_INTER)
        listener?.onLoad(SLOT_INTER, slotId)
        NebulaeManager.loadInter(activity, slotId, interListener)
    }

    /** Loads the interstitial again for the listener of the last load, e.g. after the provider changed. */
    fun reloadInter(activity: Activity) {
        lastInter?.let { loadInter(activity, it) }
    }
}
