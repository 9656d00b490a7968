/*
 * Fetches the SPLASH position's ads once the activity resumes, then either holds for a fixed time
 * or empties the container, and finally calls onDone.
 */
package shared.foundation.ads.splash

import android.app.Activity
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.common.base.ad.data.repository.EventAdRepository
import app.net.satellink.SatelLinkConfig
import cn.briletia.gumpert.common.model.APIResult
import cn.net.telridor.zoo.main.consts.satellink.SatelLinkPositions
import kotlinx.coroutines.delay

/**
 * The splash ad of the SPLASH position, shown in a container for a while; [load]'s onDone runs
 * once the ad is over, or at once when there is no ad. Leaving the activity first cancels it.
 */
object SplashAdLoader {

    private const val SHOW_MILLIS = 3000L

    fun load(activity: Activity, container: FrameLayout, onDone: () -> Unit) {
        // An activity without a lifecycle has no scope to wait in, so onDone runs at once.
        val owner = activity as? LifecycleOwner ?: return onDone()
        // once the splash shows, so a splash that opens at once has read its intent first
        owner.lifecycleScope.launchWhenResumed {
            // The position id comes from SatelLinkConfig for the SPLASH key; any result other than
            // Success counts as no ad.
            val result = EventAdRepository.fetchAds(SatelLinkConfig.getPositionId(SatelLinkPositions.SPLASH))
            if (result is APIResult.Success) {
                // a served ad keeps the splash up for its showing time
                delay(SHOW_MILLIS)
            } else {
                container.removeAllViews()
            }
            onDone()
        }
    }
}
