/*
 * Adapts a WavingPoints animation to SmartRefreshLayout's RefreshFooter contract, centring it
 * inside this FrameLayout. The refresh layout drives it through callbacks: onStartAnimator starts
 * the points and onFinish stops them. The colour, drag, state and release callbacks are ignored.
 * With the Translate style, the footer is moved along with the content as it is pulled.
 */
package cn.net.telridor.zoo.main.widget.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

import cn.briletia.gumpert.common.widgets.WavingPoints

import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

import kotlin.jvm.JvmOverloads

class WavePointRefreshFooter @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr), RefreshFooter {

    /**
     * Built from the footer's own attrs and style, so attributes set on the footer in XML also
     * reach the points.
     */
    private val wavingPoints = WavingPoints(context, attrs, defStyleAttr)

    init {
        addView(wavingPoints)

        (wavingPoints.layoutParams as LayoutParams).gravity = Gravity.CENTER
    }

    override fun getView(): View {
        return this
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.Translate
    }

    override fun setPrimaryColors(vararg colors: Int) {
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {
    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        wavingPoints.startAnim()
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        wavingPoints.stopAnim()
        // The layout waits this many milliseconds after finishing before it closes the footer.
        return 100
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
    }

    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        // Returning false tells the layout this footer has no no-more-data display.
        return false
    }

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean) = false
}
