/*
 * Implements the SDK's banner callback for the feed header and reacts to every message the same
 * way, by clearing and hiding the ad slot.
 */
package support.app.main.ui.home.feed.ad

import android.view.View
import android.widget.FrameLayout
import cn.briletia.core.listener.BannerListener
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.ui.ywhome.YwHomeItemFragment

/** Banner ad in a news feed's header: with no ad, the header's ad container is emptied and hidden. */
class BannerAdListener(private val fragment: YwHomeItemFragment) : BannerListener {

    override fun onBannerEventWithMessage(providerType: String, message: String?) {
        // The ?. skips the work when the header has no ad_container view; neither providerType nor
        // message is read.
        fragment.mHeaderView.findViewById<FrameLayout>(R.id.ad_container)?.apply {
            removeAllViews()
            visibility = View.GONE
        }
    }
}
