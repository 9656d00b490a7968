// Stand-in for the zhpan BannerViewPager (not served): a small banner over ViewPager2 that turns its pages by itself.
package com.zhpan.bannerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2

/**
 * Shows the adapter's pages in a ViewPager2 with a row of bars below them for the current page.
 * Set up with the setters, then [create]; [refreshData] gives the pages. With auto-play on, the
 * pages turn every [INTERVAL_MS] while shown (and, with a lifecycle set, while it is resumed);
 * a swipe by hand holds the turning until the pager settles.
 */
class BannerViewPager<T> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    fun interface OnPageClickListener {
        fun onPageClick(clickedView: View, position: Int)
    }

    private val pager = ViewPager2(context)
    private val handler = Handler(Looper.getMainLooper())
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val density = resources.displayMetrics.density

    private var adapter: BaseBannerAdapter<T>? = null
    private var pageClickListener: OnPageClickListener? = null
    private var canLoop = false
    private var autoPlay = false
    private var disallowParentIntercept = false
    private var indicatorHeight = (3 * density).toInt()
    private var indicatorSliderWidth = (8 * density).toInt()
    private var indicatorVisibility = View.VISIBLE
    private var lifecycle: Lifecycle? = null
    private var turning = false

    private val turnPage = object : Runnable {
        override fun run() {
            val count = data.size
            val next = pager.currentItem + 1
            when {
                count < 2 -> return
                next < count -> pager.currentItem = next
                // With looping on, the last page jumps straight back to the first with no scroll,
                // and a swipe by hand never wraps past either end; zhpan's pager loops by
                // reporting a very large item count, so turning and swiping both go on smoothly.
                canLoop -> pager.setCurrentItem(0, false)
                else -> return
            }
            handler.postDelayed(this, INTERVAL_MS)
        }
    }

    private val lifecycleObserver = object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                Lifecycle.Event.ON_RESUME -> startTurning()
                Lifecycle.Event.ON_PAUSE -> stopTurning()
                Lifecycle.Event.ON_DESTROY -> {
                    stopTurning()
                    source.lifecycle.removeObserver(this)
                }
                else -> {}
            }
        }
    }

    /** The pages' data, as last given to [refreshData]. */
    val data: List<T>
        get() = adapter?.data ?: emptyList()

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                invalidate()
            }

            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    handler.removeCallbacks(turnPage)
                } else if (state == ViewPager2.SCROLL_STATE_IDLE && turning) {
                    handler.removeCallbacks(turnPage)
                    handler.postDelayed(turnPage, INTERVAL_MS)
                }
            }
        })
    }

    fun setAdapter(adapter: BaseBannerAdapter<*>): BannerViewPager<T> {
        @Suppress("UNCHECKED_CAST")
        this.adapter = adapter as BaseBannerAdapter<T>
        return this
    }

    fun setLifecycleRegistry(lifecycle: Lifecycle): BannerViewPager<T> {
        this.lifecycle?.removeObserver(lifecycleObserver)
        this.lifecycle = lifecycle
        lifecycle.addObserver(lifecycleObserver)
        return this
    }

    fun setCanLoop(canLoop: Boolean): BannerViewPager<T> {
        this.canLoop = canLoop
        return this
    }

    fun setAutoPlay(autoPlay: Boolean): BannerViewPager<T> {
        this.autoPlay = autoPlay
        return this
    }

    fun setIndicatorHeight(height: Int): BannerViewPager<T> {
        indicatorHeight = height
        return this
    }

    fun setIndicatorSliderWidth(width: Int): BannerViewPager<T> {
        indicatorSliderWidth = width
        return this
    }

    fun setIndicatorVisibility(visibility: Int): BannerViewPager<T> {
        indicatorVisibility = visibility
        invalidate()
        return this
    }

    fun setOnPageClickListener(listener: OnPageClickListener): BannerViewPager<T> {
        pageClickListener = listener
        adapter?.pageClickListener = listener
        return this
    }

    /** Keeps the parent from taking a touch that starts on the banner (e.g. a vertical list). */
    fun disallowParentInterceptDownEvent(disallow: Boolean): BannerViewPager<T> {
        disallowParentIntercept = disallow
        return this
    }

    /** Builds the banner with the settings made so far. */
    fun create() {
        val adapter = adapter ?: throw IllegalStateException("set an adapter before create()")
        adapter.pageClickListener = pageClickListener
        pager.adapter = adapter
        startTurning()
    }

    /** Shows [list] as the pages, from the first. */
    fun refreshData(list: List<T>) {
        val adapter = adapter ?: return
        adapter.data.clear()
        adapter.data.addAll(list)
        adapter.notifyDataSetChanged()
        pager.setCurrentItem(0, false)
        invalidate()
        startTurning()
    }

    private fun startTurning() {
        handler.removeCallbacks(turnPage)
        val resumed = lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) ?: true
        turning = autoPlay && resumed && isAttachedToWindow && data.size > 1
        if (turning) handler.postDelayed(turnPage, INTERVAL_MS)
    }

    private fun stopTurning() {
        turning = false
        handler.removeCallbacks(turnPage)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startTurning()
    }

    override fun onDetachedFromWindow() {
        stopTurning()
        super.onDetachedFromWindow()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (disallowParentIntercept && ev.actionMasked == MotionEvent.ACTION_DOWN) {
            parent?.requestDisallowInterceptTouchEvent(true)
        }
        return super.dispatchTouchEvent(ev)
    }

    /** Draws one bar a page, centred at the bottom; the current page's bar is opaque. */
    override fun dispatchDraw(canvas: Canvas) {
        // Only plain bars are drawn here, sized by indicatorHeight and indicatorSliderWidth in
        // fixed white tones; zhpan also offers circle, dash and rounded styles with settable
        // colours and gap.
        super.dispatchDraw(canvas)
        val count = data.size
        if (indicatorVisibility != View.VISIBLE || count < 2) return
        val gap = indicatorSliderWidth / 2f
        val total = count * indicatorSliderWidth + (count - 1) * gap
        var left = (width - total) / 2f
        val bottom = height - indicatorHeight * 3f
        for (i in 0 until count) {
            paint.color = if (i == pager.currentItem) Color.WHITE else Color.argb(128, 255, 255, 255)
            canvas.drawRect(left, bottom - indicatorHeight, left + indicatorSliderWidth, bottom, paint)
            left += indicatorSliderWidth + gap
        }
    }

    companion object {
        /** Time between two page turns. */
        const val INTERVAL_MS = 3000L
    }
}
