/*
 * Custom view whose three dots move vertically along a sine of one shared phase. A ValueAnimator
 * sweeps the phase from 0 to 1 and redraws on every frame, and detaching from the window stops it.
 */
package cn.briletia.gumpert.common.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import kotlin.math.PI
import kotlin.math.sin

/**
 * Three dots that bob up and down one after another while animating (a loading indicator).
 */
class WavingPoints @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val radius = 3 * density
    private val gap = 6 * density
    private val amplitude = 4 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY }
    private var phase = 0f
    private var animator: ValueAnimator? = null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Leaves room across for three diameters and two gaps, and in height for one diameter plus
        // the full swing, so no dot is clipped. At density 2 this is 60 px wide and 28 px high,
        // plus padding.
        val width = (POINTS * 2 * radius + (POINTS - 1) * gap).toInt() + paddingLeft + paddingRight
        val height = (2 * (radius + amplitude)).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerY = height / 2f
        // The row is centred in the full view width, and x starts at the first dot's centre.
        var x = (width - (POINTS * 2 * radius + (POINTS - 1) * gap)) / 2 + radius
        for (i in 0 until POINTS) {
            // Dot i lags by i/3 of a cycle, so at phase 0 the offsets are 0, about -0.87 and +0.87
            // times the amplitude. A positive offset moves the dot up.
            val offset = sin(2 * PI * (phase - i / POINTS.toFloat())).toFloat() * amplitude
            canvas.drawCircle(x, centerY - offset, radius, paint)
            x += 2 * radius + gap
        }
    }

    fun startAnim() {
        // A second call while running is ignored, so repeated calls never stack animators.
        if (animator?.isRunning == true) return
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 900
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener {
                phase = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    fun stopAnim() {
        animator?.cancel()
        animator = null
        phase = 0f
        invalidate()
    }

    override fun onDetachedFromWindow() {
        stopAnim()
        super.onDetachedFromWindow()
    }

    private companion object {
        const val POINTS = 3
    }
}
