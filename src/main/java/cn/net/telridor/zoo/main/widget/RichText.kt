/*
 * setRichText lays out the prefix, two spaces per non-empty icon URL and the text in one go, then
 * starts one Glide load per icon. Each finished load places an ImageSpan over the first of its two
 * spaces. Empty URLs get no slot.
 */
package cn.net.telridor.zoo.main.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Text led by a prefix and small icons (e.g. a supplier logo) shown inline, one line high.
 */
class RichText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    class Content(val prefix: String, val iconUrls: List<String>, val text: String)

    /**
     * Holds the content set last. Loads compare against it by identity, so results for earlier
     * content are dropped.
     */
    private var current: Content? = null

    fun setRichText(content: Content) {
        current = content
        val builder = SpannableStringBuilder(content.prefix)
        // each icon takes one placeholder character, followed by a space
        val slots = content.iconUrls.filter { it.isNotEmpty() }.map { url ->
            val start = builder.length
            builder.append("  ")
            // Records where each slot starts. For example, prefix AB with two icons gives slots at
            // 2 and 4, and the text begins at 6.
            start to url
        }
        builder.append(content.text)
        text = builder
        for ((start, url) in slots) {
            Glide.with(this).load(url).into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    // the view may have been given other content meanwhile (recycled row)
                    if (current !== content) return
                    val height = textSize.toInt()
                    val width = if (resource.intrinsicHeight > 0) {
                        resource.intrinsicWidth * height / resource.intrinsicHeight
                    } else height
                    resource.setBounds(0, 0, width, height)
                    // Copies the current text with its spans, so icons placed by earlier loads
                    // stay while this one is added.
                    val spanned = SpannableStringBuilder(text)
                    spanned.setSpan(ImageSpan(resource), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    text = spanned
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
        }
    }

    companion object {
        fun create(prefix: String, iconUrls: List<String>, text: String) = Content(prefix, iconUrls, text)
    }
}
