/*
 * Binds each page of the home event carousel. bindData finds banner_image in the inflated
 * item_view_home_event_banner layout and loads the item's icon through ImageLoader's
 * rounded-corner loader.
 */
package cn.net.telridor.zoo.main.ui.home.adapter

import android.widget.ImageView
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.model.beans.CommonBannerOrService
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import framework.app.base.core.ui.image.loader.ImageLoader
import app.base.utils.ScreenUtil

/**
 * 首页活动Banner适配器
 * 只是单纯的展示icon，点击跳转事件由外部处理。
 */
class HomeEventBannerAdapter() :
    BaseBannerAdapter<CommonBannerOrService>() {
    override fun bindData(
        holder: BaseViewHolder<CommonBannerOrService>,
        data: CommonBannerOrService,
        position: Int,
        pageSize: Int,
    ) {
        val imageView = holder.itemView.findViewById<ImageView>(R.id.banner_image)
            // The third argument is the screen width minus a raw 30, with no dp conversion; for
            // example, a width of 1080 gives 1050.
            ImageLoader.loadForRoundCornersImage(
                imageView,
                data.icon,
                ScreenUtil.getScreenWidth() - 30
            )
    }

    override fun getLayoutId(viewType: Int): Int = R.layout.item_view_home_event_banner
}
