/*
 * One stateless function that moves an ad's view into a card.
 */
package app.ui.ad.render

import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import cn.briletia.core.nebulae.model.bean.NebulaeNativeAd

/** Puts native ads into the cards that show them. */
object AdViewBinder {

    /** Shows the ad's view in the card in place of what the card showed; an ad without a view leaves it as is. */
    fun bindNativeAd(ad: NebulaeNativeAd, container: CardView) {
        val adView = ad.advertising as? View ?: return
        // Already in this card: leaving it as it is avoids removing and adding the same view.
        if (adView.parent === container) return
        (adView.parent as? ViewGroup)?.removeView(adView)
        container.removeAllViews()
        container.addView(adView)
    }
}
