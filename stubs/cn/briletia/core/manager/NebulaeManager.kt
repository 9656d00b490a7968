// Stand-in for the maker's ad SDK (not served): initialises, and every load fills no ad and answers the listener's no-ad callback.
package cn.briletia.core.manager

import android.app.Activity
import android.app.Application
import android.view.ViewGroup
import cn.briletia.core.listener.BannerListener
import cn.briletia.core.listener.InterListener

object NebulaeManager {
    /** The provider type given to every callback. */
    const val PROVIDER = "none"
    private const val NO_AD = "no ad: ads are not served in this build"

    private var debug = false

    fun init(
        application: Application,
        mediaId: String,
        key: String,
        secret: String,
        appName: String,
        wxKey: String,
        userAgent: String,
        debug: Boolean
    ) {
        this.debug = debug
    }

    fun isDebug(): Boolean = debug

    fun loadBanner(activity: Activity, container: ViewGroup, slotId: String, listener: BannerListener) {
        listener.onBannerEventWithMessage(PROVIDER, NO_AD)
    }

    fun loadInter(activity: Activity, slotId: String, listener: InterListener) {
        listener.onDialogEventWithDetail(PROVIDER, NO_AD)
    }
}
