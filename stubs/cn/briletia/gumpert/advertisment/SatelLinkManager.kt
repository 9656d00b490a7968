// Stand-in for the maker's SatelLink ad SDK (not served): nothing to set up, as it serves no ad.
package cn.briletia.gumpert.advertisment

import android.app.Application

object SatelLinkManager {

    /**
     * [onOpen] would open an ad's link (thirdparty: outside the app) and [location] give the
     * latitude and longitude for targeting; with no ads neither is ever called.
     */
    fun init(
        application: Application,
        mediaId: String,
        key: String,
        secret: String,
        debug: Boolean,
        userAgent: String,
        onOpen: (url: String, thirdparty: Boolean) -> Unit,
        location: () -> Pair<Double, Double>
    ) {
    }
}
