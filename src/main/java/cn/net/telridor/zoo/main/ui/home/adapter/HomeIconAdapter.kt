/*
 * Shows the home icon grid: convert loads each item's icon with rounded corners and sets its title
 * and subtitle, and tapping a cell opens the item's target through RouteLauncher. The click
 * listener is registered once in init and is shared by every cell, which looks up its item by the
 * tapped position.
 */
package cn.net.telridor.zoo.main.ui.home.adapter

import android.view.View
import android.widget.ImageView
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.model.beans.CommonBannerOrService
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.router.RouteLauncher
import framework.app.base.core.ui.image.loader.ImageLoader
import app.base.utils.ScreenUtil

/**
 * 首页icon的adapter
 */
class HomeIconAdapter : BaseQuickAdapter<CommonBannerOrService, BaseViewHolder>(R.layout.item_home_icon) {

    init {
        setOnItemClickListener(this::onItemClick)
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, v: View, pos: Int) {
        RouteLauncher.launchByUrl(context, data[pos].target)
    }

    override fun convert(holder: BaseViewHolder, item: CommonBannerOrService) {
        //加载图片
        val imageView = holder.getView<ImageView>(R.id.iv_home_icon_event)
        // The size argument is the screen width less 70dp, split five ways. At 1080px and density
        // 3, this is (1080 - 210) / 5 = 174.
        ImageLoader.loadForRoundCornersImage(imageView,item.icon,(ScreenUtil.getScreenWidth()- SizeUtils.dp2px(70f))/5)
        //文字
        holder.setText(R.id.tv_title, item.title)
        holder.setText(R.id.tv_subtitle, item.subtitle)
    }
}
