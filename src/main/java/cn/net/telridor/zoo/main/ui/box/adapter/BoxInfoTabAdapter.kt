/*
 * Shows each BoxesBean as an item_box_info_tab row with its title, and loads image_details into
 * the row image.
 */
package cn.net.telridor.zoo.main.ui.box.adapter

import android.widget.ImageView

import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.ui.BaseAdapter
import cn.net.telridor.zoo.main.ui.box.bean.BoxesBean

import com.chad.library.adapter.base.viewholder.BaseViewHolder

import framework.app.base.core.ui.image.loader.load

class BoxInfoTabAdapter: BaseAdapter<BoxesBean, BaseViewHolder>(R.layout.item_box_info_tab) {

    override fun convert(holder: BaseViewHolder, item: BoxesBean) {
        super.convert(holder, item)
        // The title view id comes from the ecommerce module's R, not this app's R, so the row
        // layout has to contain a view with that id.
        holder.setText(cn.briletia.gumpert.ecommerce.R.id.tv_title, item.title)
        holder.getView<ImageView>(R.id.iv_image).load(item.image_details)
    }

}
