/*
 * Converts four dp paddings to pixels and applies them to a RecyclerView with clipping to padding
 * turned off.
 */
package shared.common.core.ui.kit.ext.recycler

import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils

/** Pads a list by dp values; the items scroll through the padding instead of being cut at it. */
object RecyclerViewPadding {

    fun setPadding(recyclerView: RecyclerView, left: Int, top: Int, right: Int, bottom: Int) {
        recyclerView.clipToPadding = false
        // SizeUtils.dp2px scales by the display density, so 16 dp becomes 48 px at a density of 3.
        recyclerView.setPadding(
            SizeUtils.dp2px(left.toFloat()),
            SizeUtils.dp2px(top.toFloat()),
            SizeUtils.dp2px(right.toFloat()),
            SizeUtils.dp2px(bottom.toFloat())
        )
    }
}
