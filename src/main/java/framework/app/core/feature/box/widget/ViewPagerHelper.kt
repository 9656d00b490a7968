/*
 * Works through the pager's inner RecyclerView at child 0. setup turns off the glow, registerQieFu
 * adds side padding so the neighbouring pages show, and configure adds the fold transformer on
 * top. Each step calls the one before it, so configure applies all three.
 */
package framework.app.core.feature.box.widget

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.base.utils.ScreenUtil
import kotlin.math.abs

/**
 * Set-up of ViewPager2 pagers: plain pagers for the showcases, carousels for the boxes.
 */
object ViewPagerHelper {

    private const val PEEK_DP = 60

    /** Turns off the over-scroll glow of the pager's inner list. */
    fun setup(pager: ViewPager2) {
        (pager.getChildAt(0) as? RecyclerView)?.overScrollMode = View.OVER_SCROLL_NEVER
    }

    /** Lets the neighbouring pages peek in at both sides of the current one. */
    fun registerQieFu(pager: ViewPager2) {
        setup(pager)
        // For example, 60 dp gives 180 px on each side at density 3.
        val peek = ScreenUtil.dp2px(pager.context, PEEK_DP)
        (pager.getChildAt(0) as? RecyclerView)?.apply {
            // With clipToPadding left on, the padding would cut off the neighbouring pages instead
            // of showing them.
            clipToPadding = false
            setPadding(peek, 0, peek, 0)
        }
        // Keeps one page on each side laid out, so the peeking neighbours are already drawn.
        pager.offscreenPageLimit = 1
    }

    /** A carousel: neighbours peek in and fold back as they leave the centre. */
    fun configure(pager: ViewPager2) {
        registerQieFu(pager)
        pager.registerFoldLeft()
    }
}

/** Scales pages down and turns them away as they move off the centre. */
fun ViewPager2.registerFoldLeft() {
    setPageTransformer { page, position ->
        val offset = abs(position).coerceAtMost(1f)
        // For example, position 0.5 gives a scale of 0.925 and rotationY of -10 degrees. From
        // position 1 on, the scale stays at 0.85 and the rotation at -20 degrees.
        page.scaleX = 1f - 0.15f * offset
        page.scaleY = 1f - 0.15f * offset
        page.rotationY = -20f * position.coerceIn(-1f, 1f)
    }
}
