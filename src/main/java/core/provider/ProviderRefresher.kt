/*
 * Only asks AdManager to reload the interstitial for the given activity; it keeps no state of its
 * own.
 */
package core.provider

import android.app.Activity
import app.ads.AdManager

/**
 * Reacts to a change of ad provider: the activity's interstitial is loaded again from the new one.
 */
object ProviderRefresher {

    fun refresh(activity: Activity) {
        AdManager.reloadInter(activity)
    }
}
