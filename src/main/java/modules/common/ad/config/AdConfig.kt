/*
 * Holds global settings the ad loaders read. The BannerSize values start at 0 and change only
 * through their setters.
 */
package modules.common.ad.config

/** Settings the ad loaders read. */
object AdConfig {

    /** Size of banner ads in dp; a height of 0 lets the ad take its own height. */
    object BannerSize {
        var width = 0
            private set
        var height = 0
            private set

        fun setWidth(dp: Int) {
            width = dp
        }

        fun setHeight(dp: Int) {
            height = dp
        }
    }
}
