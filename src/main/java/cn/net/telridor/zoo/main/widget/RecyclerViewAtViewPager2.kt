/*
 * Calls requestDisallowInterceptTouchEvent on each touch event; the request passes up to every
 * ancestor. This way the pager is blocked or released as the gesture goes on.
 */
package cn.net.telridor.zoo.main.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

import kotlin.math.abs

/**
 * A horizontal list inside a ViewPager2: while the list can still scroll in the direction of a
 * horizontal drag, the pager is kept from taking the gesture.
 */
class RecyclerViewAtViewPager2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    private var startX = 0f
    private var startY = 0f

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = ev.x
                startY = ev.y
                // Claims the gesture at touch-down, before its direction is known.
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - startX
                val dy = ev.y - startY
                if (abs(dx) > abs(dy)) {
                    // A drag to the right (dx > 0) asks whether the list can still scroll toward
                    // its start (-1). At the first item it cannot, so the pager may take the
                    // swipe.
                    parent.requestDisallowInterceptTouchEvent(canScrollHorizontally(if (dx > 0) -1 else 1))
                } else {
                    // Mostly vertical moves are released to the parents.
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> parent.requestDisallowInterceptTouchEvent(false)
        }
        return super.dispatchTouchEvent(ev)
    }
}
