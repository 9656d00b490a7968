/*
 * Launches batches of three image bubbles from the bottom edge of a RelativeLayout. The bubbles
 * sit left of, on and right of the horizontal centre, and each drifts upward under its own
 * BubbleAnimator. The paused and stopped flags decide whether addBubble does anything. paused
 * starts true, so start or resume must be called first. The bubbles list keeps every animator so
 * that pause, resume and cancel can reach them all. onLayout stores the measured width, which is
 * used both for horizontal placement and as the upward travel distance, so layout must happen
 * before bubbles are added.
 */
package cn.net.telridor.zoo.main.widget.bubble

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import app.ui.bubble.BubbleAnimator
import app.ui.bubble.BubbleShapeAdapter

import app.base.utils.ScreenUtil

class BubbleShapeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    RelativeLayout(context, attrs) {

    /**
     * Both viewWidth and cachedWidth receive the width in onLayout; cachedWidth sets how far each
     * bubble travels upward.
     */
    private var viewWidth = 0
    private var centerX = 0
    private var cachedWidth = 0
    @JvmField var stopped = false
    @JvmField var listener: onBubbleShapeListener? = null
    private val imageUrl =
        "https://p0.ssl.img.360kuai.com/t01a8577c36667b033d.webp"
    /**
     * Starts true, so addBubble returns early until start, resume or setPause(false) clears the
     * flag.
     */
    private var paused = true
    @JvmField val bubbles = mutableListOf<BubbleAnimator>()

    private fun animateBubble(
        view: ImageView,
        xTranslate: Float,
        yTranslate: Float
    ) {
        if (stopped) return
        val bubbleAnimator = BubbleAnimator()
        // Bubbles that ended while the view was stopped stayed in the list; they go now.
        bubbles.removeAll { !it.animatorSet.isStarted }
        bubbles.add(bubbleAnimator)
        val adapter = BubbleShapeAdapter(this, bubbleAnimator)
        bubbleAnimator.startAnimation(view, xTranslate, yTranslate, adapter)
    }

    fun addBubble(views: MutableList<ImageView>) {
        // Each call adds three children. A call made with 18 children still goes through and
        // brings the count to 21; the next call is then refused.
        if (childCount > 18) return
        if (stopped) return
        if (paused) return
        // This uses the measured width from onLayout, which is 0 before the first layout; each
        // bubble is 65dp square.
        centerX = viewWidth / 2
        val bubbleHeight: Int
        val bubbleWidth: Int
        bubbleHeight = ScreenUtil.dpToPx(this, 65)
        bubbleWidth = ScreenUtil.dpToPx(this, 65)
        // The list must hold at least three views, or indexing throws; any views after the third
        // are ignored.
        val imageView1 = views[0]
        val imageView2 = views[1]
        val imageView3 = views[2]
        // Each view is detached from any earlier parent first, since addView throws for a child
        // that already has one; this lets callers reuse the same ImageViews on every batch.
        if (imageView1.parent != null) (imageView1.parent as ViewGroup).removeView(imageView1)
        if (imageView2.parent != null) (imageView2.parent as ViewGroup).removeView(imageView2)
        if (imageView3.parent != null) (imageView3.parent as ViewGroup).removeView(imageView3)
        val layoutParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply { height = bubbleHeight;width = bubbleWidth }
        // Example: width 1080 px, density 3, bubble 195 px. Then centerX = 540 and the margins are
        // 540 - 195 - 48 = 297, 540 - 97 = 443 and 540 + 48 = 588, which gives three bubbles side
        // by side with small overlaps.
        layoutParams.marginStart =
            centerX - bubbleWidth - bubbleWidth / 4
        layoutParams.addRule(ALIGN_PARENT_BOTTOM)
        val layoutParams2 = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply { height = bubbleHeight;width = bubbleWidth }
        layoutParams2.marginStart =
            centerX - bubbleWidth / 2
        layoutParams2.addRule(ALIGN_PARENT_BOTTOM)
        val layoutParams3 = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply { height = bubbleHeight;width = bubbleWidth }
        layoutParams3.marginStart =
            centerX + bubbleWidth / 4
        layoutParams3.addRule(ALIGN_PARENT_BOTTOM)
        addView(imageView1, layoutParams)
        addView(imageView2, layoutParams2)
        addView(imageView3, layoutParams3)
        // Same example: the side bubbles move x = -540 + 195 + 180 = -165 and 540 - 195 - 180 =
        // +165, the middle one does not move sideways, and all three rise y = -1080 + 195 = -885
        // px, which brings their tops to about the view's top when the view is as tall as it is
        // wide.
        animateBubble(
            imageView1,
            -centerX.toFloat() + bubbleWidth + ScreenUtil.dpToPx(this, 60),
            -cachedWidth.toFloat() + bubbleHeight
        )
        animateBubble(
            imageView2,
            0f,
            -cachedWidth.toFloat() + bubbleHeight
        )
        animateBubble(
            imageView3,
            +centerX - bubbleWidth.toFloat() - ScreenUtil.dpToPx(this, 60),
            -cachedWidth.toFloat() + bubbleHeight
        )
    }

    /**
     * Removes every child, including any not added by addBubble, and cancels each animator. The
     * list itself is not cleared here; entries whose set is no longer started are pruned on the
     * next animateBubble.
     */
    fun cancel() {
        removeAllViews()
        bubbles.forEach {
            it.cancelAnimation()
        }
    }

    fun isPause(): Boolean = paused

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        viewWidth = width
        cachedWidth = viewWidth
    }

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
    }

    override fun onViewRemoved(child: View?) {
        super.onViewRemoved(child)
    }

    /**
     * Freezes running animators and blocks new batches; stopped is left unchanged.
     */
    fun pause() {
        paused = true
        bubbles.forEach {
            it.pause()
        }
    }

    /**
     * Clears both flags and resumes every animator that pause froze.
     */
    fun resume() {
        stopped = false
        paused = false
        bubbles.forEach {
            it.resume()
        }
    }

    fun setOnBubbleShapeListener(listener: onBubbleShapeListener) {
        this.listener = listener
    }

    /**
     * Only flips the flag, which gates new batches; unlike pause and resume, it leaves running
     * animators untouched.
     */
    fun setPause(pause: Boolean) {
        paused = pause
    }

    /**
     * Re-enables new batches but does not resume animators frozen by pause.
     */
    fun start() {
        paused = false
        stopped = false
    }

    /**
     * Only blocks new batches; bubbles already in flight keep animating.
     */
    fun stop() {
        stopped = true
    }

    interface onBubbleShapeListener {
        fun onBubbleAnimationEnd()
        fun onBubbleClick(view: ImageView)
    }
}
