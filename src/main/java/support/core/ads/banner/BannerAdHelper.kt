package support.core.ads.banner

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import cn.briletia.core.listener.BannerListener

/**
 * Loads a banner ad into a container. The ad SDK in this build fills no banner, so the container
 * is emptied and hidden and the listener is told there is no ad.
 */
class BannerAdHelper {

    fun show(activity: Activity, container: FrameLayout, listener: BannerListener) =
        loadBanner(activity, container, "", listener)

    fun loadBanner(activity: Activity, container: FrameLayout, adId: String, listener: BannerListener) {
        container.removeAllViews()
        container.visibility = View.GONE
        listener.onBannerEventWithMessage(PROVIDER, "no banner ad for ${adId.ifEmpty { "default" }}")
    }

    private companion object {
        const val PROVIDER = "satellink"
    }
}
