/*
 * Both methods hand the request to NebulaeManager.loadBanner; show fixes the ad id to an empty
 * string, and results reach the caller only through the listener.
 */
package support.core.ads.banner

import android.app.Activity
import android.widget.FrameLayout
import cn.briletia.core.listener.BannerListener
import cn.briletia.core.manager.NebulaeManager

/** Loads a banner ad into a container through the ad SDK, which answers the listener. */
class BannerAdHelper {

    fun show(activity: Activity, container: FrameLayout, listener: BannerListener) =
        loadBanner(activity, container, "", listener)

    fun loadBanner(activity: Activity, container: FrameLayout, adId: String, listener: BannerListener) =
        NebulaeManager.loadBanner(activity, container, adId, listener)
}
