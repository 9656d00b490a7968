/*
 * Binds each HomeIcon's title and loads its icon URL with Glide into the row's image view. A tap
 * passes the icon's jump_url to RouteLauncher with the clicked view's context.
 */
package cn.net.telridor.zoo.main.ui.ywhome.adapter

import android.widget.ImageView
import app.router.RouteLauncher
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.model.beans.HomeIcon
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The service icons of a news feed's header (icon and title; a tap opens the service).
 */
class HomeServiceAdapter : BaseQuickAdapter<HomeIcon, BaseViewHolder>(R.layout.item_home_service) {

    init {
        setOnItemClickListener { _, view, position ->
            RouteLauncher.launch(view.context, data[position].jump_url)
        }
    }

    override fun convert(holder: BaseViewHolder, item: HomeIcon) {
        holder.setText(R.id.tv_service_title, item.service_title)
        val icon = holder.getView<ImageView>(R.id.iv_service_icon)
        // Loading through Glide with the view replaces any earlier request on a recycled row.
        Glide.with(icon).load(item.icon_url).into(icon)
    }
}
