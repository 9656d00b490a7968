/*
 * Binds the pages of the home top carousel: each page's banner_image in item_view_home_top_banner
 * gets the item's icon.
 */
package cn.net.telridor.zoo.main.ui.home.adapter

import android.widget.ImageView
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.model.beans.CommonBannerOrService
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import framework.app.base.core.ui.image.loader.ImageLoader

/**
 * 首页顶部Banner适配器
 * 只是单纯的展示icon，点击跳转事件由外部处理。
 */
class HomeTopBannerAdapter() :
    BaseBannerAdapter<CommonBannerOrService>() {
    override fun bindData(
        holder: BaseViewHolder<CommonBannerOrService>,
        data: CommonBannerOrService,
        position: Int,
        pageSize: Int,
    ) {
        val view = holder.itemView.findViewById<ImageView>(R.id.banner_image)
        // Plain load with no size argument, unlike the event banner's rounded-corner load.
        ImageLoader.load(view, data.icon)
    }

    override fun getLayoutId(viewType: Int): Int = R.layout.item_view_home_top_banner
}
