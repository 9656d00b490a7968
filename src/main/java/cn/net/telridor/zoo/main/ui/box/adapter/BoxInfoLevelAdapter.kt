/*
 * Shows each OpenRatio as an item_box_info_level row with its level text, its ratio as a
 * percentage and its level icon.
 */
package cn.net.telridor.zoo.main.ui.box.adapter

import android.widget.ImageView

import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.ui.BaseAdapter
import cn.net.telridor.zoo.main.ui.box.bean.OpenRatio

import com.chad.library.adapter.base.viewholder.BaseViewHolder

import framework.app.base.core.ui.image.loader.load

class BoxInfoLevelAdapter : BaseAdapter<OpenRatio, BaseViewHolder>(R.layout.item_box_info_level) {
    override fun convert(holder: BaseViewHolder, item: OpenRatio) {
        super.convert(holder, item)
        holder.setText(R.id.tv_level_content, item.level_str)
        // The ratio is printed unchanged with "%" added, so 12 shows as "12%".
        holder.setText(R.id.tv_level, "${item.ratio}%")
        holder.getView<ImageView>(R.id.iv_level_color).load(item.level_icon)
    }
}
