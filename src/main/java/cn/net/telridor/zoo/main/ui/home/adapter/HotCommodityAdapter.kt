/*
 * Fills the hot item list. Each row only gets its picture, loaded from pic_url into iv_commodity,
 * and no click handling is registered here.
 */
package cn.net.telridor.zoo.main.ui.home.adapter

import android.widget.ImageView
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.model.beans.Trophy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import framework.app.base.core.ui.image.loader.ImageLoader

/**
 * 热门商品的适配器
 */
class HotCommodityAdapter : BaseQuickAdapter<Trophy, BaseViewHolder>(R.layout.item_hot_commodity_list) {
    override fun convert(holder: BaseViewHolder, item: Trophy) {
        //商品图片
        val view = holder.getView<ImageView>(R.id.iv_commodity)
        ImageLoader.load(view,item.pic_url)
    }
}
