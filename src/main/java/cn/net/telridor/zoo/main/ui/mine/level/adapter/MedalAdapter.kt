/*
 * Renders each Medal as an icon plus its level text, and draws that text as outlined lettering in
 * the medal's own colour and a bundled font.
 */
package cn.net.telridor.zoo.main.ui.mine.level.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.widget.ImageView
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.model.beans.Medal
import cn.net.telridor.zoo.main.widget.StrokeTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import framework.app.base.core.ui.image.loader.ImageLoader

class MedalAdapter : BaseQuickAdapter<Medal, BaseViewHolder>(R.layout.item_medal_list) {
    override fun convert(holder: BaseViewHolder, item: Medal) {
        ImageLoader.load(holder.getView<ImageView>(R.id.iv_medal), item.icon)
        val tvLevel = holder.getView<StrokeTextView>(R.id.tv_level)
        tvLevel.text = item.medal_level
        // Color.parseColor throws on a malformed string and the !! throws on null, so every Medal
        // bound here needs a colour string such as #FF8800.
        tvLevel.setStrokeColor(Color.parseColor(item.color!!))
        // The typeface is read from the app assets on every bind, and the same face is passed for
        // both the fill and the stroke.
        val typeface = Typeface.createFromAsset(context.assets, "medal.ttf")
        tvLevel.setStrokeTypeface(typeface, typeface)
        tvLevel.setStrokeWidth(2)
    }
}
