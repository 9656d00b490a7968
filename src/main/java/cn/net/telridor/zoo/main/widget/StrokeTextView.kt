/*
 * The outline pass reuses the TextView's own layout and paint, switching the paint to stroke mode
 * and back. The normal onDraw that follows then fills the same glyphs over it.
 */
package cn.net.telridor.zoo.main.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

/**
 * Text with an outline: the text is drawn once as a stroke in the stroke colour, then filled on top.
 */
class StrokeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    /**
     * Zero until set, which is a fully transparent colour.
     */
    private var strokeColor = 0
    private var strokeWidthPx = 0f
    private var strokeTypeface: Typeface? = null

    fun setStrokeColor(color: Int) {
        strokeColor = color
        invalidate()
    }

    /** [textTypeface] fills the text, [strokeTypeface] draws its outline. */
    fun setStrokeTypeface(textTypeface: Typeface, strokeTypeface: Typeface) {
        this.strokeTypeface = strokeTypeface
        typeface = textTypeface
    }

    /** Width of the outline in dp. */
    fun setStrokeWidth(width: Int) {
        strokeWidthPx = width * resources.displayMetrics.density
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val textLayout = layout
        // Skipped while the width is zero or before the first layout exists.
        if (strokeWidthPx > 0 && textLayout != null) {
            val fillTypeface = paint.typeface
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = strokeWidthPx
            paint.color = strokeColor
            strokeTypeface?.let { paint.typeface = it }
            canvas.save()
            // Layout coordinates start inside the padding, so the canvas is moved by the total
            // padding to line the outline up with the fill.
            canvas.translate(totalPaddingLeft.toFloat(), totalPaddingTop.toFloat())
            textLayout.draw(canvas)
            canvas.restore()
            paint.style = Paint.Style.FILL
            // Style and typeface are put back so the fill pass draws normally. The fill covers the
            // stroke's inner half, so about half the width shows outside: 1dp of a 2dp outline.
            paint.typeface = fillTypeface
        }
        super.onDraw(canvas)
    }
}
