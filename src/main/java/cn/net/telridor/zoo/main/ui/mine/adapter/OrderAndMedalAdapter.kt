/*
 * Lists service entries through BaseQuickAdapter, using the same row layout as the tabs list and
 * filling the icon and title in convert. A tap looks up the entry at that position and passes its
 * target to AccountRepository.navigateToTarget, so callers only supply the data list.
 */
package cn.net.telridor.zoo.main.ui.mine.adapter

import android.widget.ImageView

import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.model.beans.CommonBannerOrService

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import framework.app.base.core.ui.image.loader.ImageLoader

import app.account.AccountRepository

class OrderAndMedalAdapter :
    BaseQuickAdapter<CommonBannerOrService, BaseViewHolder>(R.layout.item_view_mine_tabs) {

    init {
        setOnItemClickListener { _, _, position ->
            val service = data[position]
            AccountRepository.navigateToTarget(context, service.target)
        }
    }

    override fun convert(holder: BaseViewHolder, item: CommonBannerOrService) {
        val icon = holder.getView<ImageView>(R.id.iv_service)
        ImageLoader.loadImage(icon, item.icon)
        holder.setText(cn.briletia.gumpert.ecommerce.R.id.tv_title, item.title)
    }
}
