/*
 * setViewPager builds one equal-width TextView per title and listens to the pager. select colours
 * the titles and invalidates, and onDraw draws the indicator under the selected tab. Taps only
 * change the pager's page; the selection follows through the page-change listener.
 */
package cn.net.telridor.zoo.main.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

/**
 * A row of tab titles over a ViewPager: a tap selects the page, and the current page's title is
 * highlighted and underlined.
 */
class SlidingTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val density = resources.displayMetrics.density
    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = SELECTED_COLOR }
    private var selected = 0
    private var listener: ViewPager.OnPageChangeListener? = null

    init {
        orientation = HORIZONTAL
        // LinearLayout skips onDraw when it has no background; this keeps the indicator drawing.
        setWillNotDraw(false)
    }

    fun setViewPager(viewPager: ViewPager, titles: Array<String>) {
        removeAllViews()
        titles.forEachIndexed { index, title ->
            addView(TextView(context).apply {
                text = title
                gravity = Gravity.CENTER
                textSize = 15f
                setOnClickListener { viewPager.currentItem = index }
            }, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
        // Removing the earlier listener stops repeated setViewPager calls from stacking listeners
        // on a pager.
        listener?.let { viewPager.removeOnPageChangeListener(it) }
        listener = object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = select(position)
        }.also { viewPager.addOnPageChangeListener(it) }
        // Marks the pager's current page at once, since no page-change event comes for it.
        select(viewPager.currentItem)
    }

    private fun select(position: Int) {
        selected = position
        for (i in 0 until childCount) {
            (getChildAt(i) as TextView).setTextColor(if (i == position) SELECTED_COLOR else NORMAL_COLOR)
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With no child at that index, e.g. no titles, no indicator is drawn.
        val tab = getChildAt(selected) ?: return
        val width = 20 * density
        val center = (tab.left + tab.right) / 2f
        // The indicator is 20dp wide and 3dp high at the bottom edge, centred on the tab. At
        // density 2, a tab from 0 to 200 gets a bar from 80 to 120 that is 6px high.
        canvas.drawRect(center - width / 2, height - 3 * density, center + width / 2, height.toFloat(), indicatorPaint)
    }

    private companion object {
        val SELECTED_COLOR = Color.parseColor("#FF6A3D")
        val NORMAL_COLOR = Color.parseColor("#666666")
    }
}
