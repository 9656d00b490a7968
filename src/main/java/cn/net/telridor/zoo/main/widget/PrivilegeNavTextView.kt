/*
 * Each setState builds a fresh GradientDrawable and sets the typeface and text colour to match.
 * The owner only has to tell each entry its state as the selection moves.
 */
package cn.net.telridor.zoo.main.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

/**
 * An entry of the side navigation. The selected entry (BOTH) is white and bold; the entries
 * just above (UP) and just below (DOWN) it round the corner that touches it; all others (NEITHER)
 * are plain grey.
 */
class PrivilegeNavTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    enum class STATE { BOTH, UP, DOWN, NEITHER }

    /**
     * This is 10dp in pixels, e.g. 30px at density 3. It is declared above init, which uses it,
     * because initializers run in order.
     */
    private val radius = 10 * resources.displayMetrics.density

    init {
        setState(STATE.NEITHER)
    }

    fun setState(state: STATE) {
        val background = GradientDrawable()
        // corner radii: top-left, top-right, bottom-right, bottom-left (x and y each)
        val r = radius
        when (state) {
            STATE.BOTH -> background.setColor(Color.WHITE)
            STATE.UP -> {
                background.setColor(NAV_GREY)
                // Values 4 and 5 are the bottom-right corner, the one next to the selected entry
                // below.
                background.cornerRadii = floatArrayOf(0f, 0f, 0f, 0f, r, r, 0f, 0f)
            }
            STATE.DOWN -> {
                background.setColor(NAV_GREY)
                // Values 2 and 3 are the top-right corner, next to the selected entry above.
                background.cornerRadii = floatArrayOf(0f, 0f, r, r, 0f, 0f, 0f, 0f)
            }
            STATE.NEITHER -> background.setColor(NAV_GREY)
        }
        setBackground(background)
        // Only BOTH gets bold text and the darker colour; BOTH's background also has no rounded
        // corners.
        setTypeface(null, if (state == STATE.BOTH) Typeface.BOLD else Typeface.NORMAL)
        setTextColor(if (state == STATE.BOTH) Color.parseColor("#333333") else Color.parseColor("#666666"))
    }

    private companion object {
        val NAV_GREY = Color.parseColor("#F5F5F5")
    }
}
