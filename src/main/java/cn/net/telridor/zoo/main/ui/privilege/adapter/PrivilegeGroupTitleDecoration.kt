/*
 * Draws a title band above every item of a RecyclerView, plus a pinned band for the first visible
 * item. getItemOffsets reserves headerHeight above each child, onDraw paints a band in each gap,
 * and onDrawOver paints the pinned band on top. Every label comes from tagListener for the adapter
 * position. The layout manager must be a LinearLayoutManager, and tagListener must be assigned
 * before the first draw, or the lateinit access throws.
 */
package cn.net.telridor.zoo.main.ui.privilege.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.utils.ScreenUtil
import cn.net.telridor.zoo.R
import kotlin.math.min

class PrivilegeGroupTitleDecoration (private val context: Context) : RecyclerView.ItemDecoration(){
    /**
     * The value is 50dp converted to pixels once, and both the item offset and the band height use
     * it.
     */
    private val headerHeight = ScreenUtil.dp2px(context, 50)
    private val backgroundPaint = Paint()
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textBounds = Rect()
    lateinit var tagListener : (position: Int) -> String

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.top = headerHeight
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)

        backgroundPaint.color = ContextCompat.getColor(context, R.color.color_f5f5f5)
        textPaint.color = ContextCompat.getColor(context, R.color.color_666666)
        textPaint.textSize = context.resources.getDimension(R.dimen.text_size_secondary)

        val left = parent.paddingLeft.toFloat()
        val right = (parent.width - parent.paddingRight).toFloat()

        val childCount = parent.childCount

        for (i in 0 until childCount){
            val view = parent.getChildAt(i)

            val top = view.top.toFloat()
            val bottom = view.top.toFloat()

            canvas.drawRect(left, top-headerHeight, right, bottom, backgroundPaint)

            val position = parent.getChildAdapterPosition(view)
            val tag = tagListener.invoke(position)
            textPaint.getTextBounds(tag, 0, tag.length, textBounds)
            // The x indent equals the text size, and the baseline centres the text in the band.
            // With headerHeight 150 and text bounds 30 high, the baseline sits at bottom - 75 +
            // 15.
            canvas.drawText(tag, left + textPaint.textSize, bottom - headerHeight/2+textBounds.height()/2, textPaint)
        }
    }

    // Sticky header for the first visible item, pushed up by the next item
    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)

        val left = parent.paddingLeft.toFloat()
        val right = (parent.width - parent.paddingRight).toFloat()

        val layoutManager = parent.layoutManager as LinearLayoutManager

        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

        if (firstVisibleItemPosition == RecyclerView.NO_POSITION) return


        val view = parent.findViewHolderForLayoutPosition(firstVisibleItemPosition)!!.itemView
        val top = parent.paddingTop.toFloat()
        val tag = tagListener.invoke(firstVisibleItemPosition)
        // Clamping the band to the first visible item's bottom pushes the header up as that item
        // scrolls away. With paddingTop 0, headerHeight 150 and the item's bottom at 100, the band
        // ends at 100 and the text moves up with it.
        val bottom = min((top + headerHeight), view.bottom.toFloat())
        canvas.drawRect(0f, top, right, bottom, backgroundPaint)
        textPaint.getTextBounds(tag, 0, tag.length, textBounds)
        canvas.drawText(tag, left + textPaint.textSize, bottom - headerHeight/2+textBounds.height()/2, textPaint)
    }
}
