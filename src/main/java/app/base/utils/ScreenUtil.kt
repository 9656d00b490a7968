/*
 * The context-less forms read Resources.getSystem(), the device's own display metrics, while the
 * others read the given context's resources, which can differ from them. Several functions are
 * aliases of one another. Conversions multiply or divide by density and round to the nearest whole
 * number.
 */
package app.base.utils

import android.content.Context
import android.content.res.Resources
import android.view.View
import kotlin.math.roundToInt

/**
 * Screen size and dp/px conversion. Without a context the system display metrics are used.
 */
object ScreenUtil {

    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun screenWidth(context: Context): Int = getScreenWidth(context)

    fun getWidth(context: Context): Int = getScreenWidth(context)

    fun getHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    fun getDpi(context: Context): Int = context.resources.displayMetrics.densityDpi

    fun getDensity(context: Context): Float = context.resources.displayMetrics.density

    @JvmStatic
    fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

    fun dpToPx(dp: Float): Int = dp2px(dp)

    /**
     * Example at density 2.75: 10 dp is 27.5 px, rounded to 28; px2dp of 28 is 10.18, rounded to
     * 10.
     */
    fun dp2px(context: Context, dp: Int): Int = (dp * getDensity(context)).roundToInt()

    fun px2dp(context: Context, px: Int): Int = (px / getDensity(context)).roundToInt()

    fun dp2px(view: View, dp: Int): Int = dp2px(view.context, dp)

    fun dpToPx(view: View, dp: Int): Int = dp2px(view.context, dp)
}
