/*
 * Every entry point ends in a Glide request bound to the image view. That request follows the
 * view's lifecycle and replaces any earlier request on the same view. loadImage and the
 * single-argument extensions are other names for load.
 */
package framework.app.base.core.ui.image.loader

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.Target
import com.blankj.utilcode.util.SizeUtils

/**
 * Loads images from URLs into image views with Glide.
 */
object ImageLoader {

    /**
     * Converted to pixels on each call so it matches the screen density; for example, it gives 24
     * px at density 3.
     */
    private const val CORNER_RADIUS_DP = 8f

    fun load(imageView: ImageView, url: String?) {
        Glide.with(imageView).load(url).into(imageView)
    }

    fun loadImage(imageView: ImageView, url: String?) = load(imageView, url)

    /**
     * Loads with rounded corners; a [width] above 0 decodes the image at that width.
     */
    fun loadForRoundCornersImage(imageView: ImageView, url: String?, width: Int = 0) {
        var request = Glide.with(imageView).load(url)
            .transform(RoundedCorners(SizeUtils.dp2px(CORNER_RADIUS_DP)))
        // The height is left at Target.SIZE_ORIGINAL, so only the width is requested.
        if (width > 0) request = request.override(width, Target.SIZE_ORIGINAL)
        request.into(imageView)
    }
}

fun ImageView.load(url: String?) = ImageLoader.load(this, url)

/** Shows [placeholder] until the image arrives; [circle] crops it to a circle. */
fun ImageView.load(url: String?, placeholder: Int, circle: Boolean) {
    // The same resource serves as placeholder and error image, so a failed or null url leaves it
    // showing.
    var request = Glide.with(this).load(url).placeholder(placeholder).error(placeholder)
    if (circle) request = request.circleCrop()
    request.into(this)
}

fun ImageView.loadImage(url: String?) = ImageLoader.load(this, url)

fun ImageView.display(url: String?) = ImageLoader.load(this, url)
