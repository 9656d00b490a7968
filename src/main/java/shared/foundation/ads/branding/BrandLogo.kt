/*
 * Loader.load sets an ImageView to the icon resource the application declares in its manifest.
 */
package shared.foundation.ads.branding

import android.widget.ImageView

/** The app's brand logo, shown under the splash ad. */
object BrandLogo {

    object Loader {

        /** Shows the app's own icon as the logo. */
        fun load(imageView: ImageView) {
            imageView.setImageResource(imageView.context.applicationInfo.icon)
        }
    }
}
