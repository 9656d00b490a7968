/*
 * Each row is a SatelLinkDataWrapper whose type picks the layout. Ad rows use the card ad layout
 * and bind their native ad. Other rows use the default card layout and are filled only when the
 * wrapped data is HotCars.
 */
package cn.net.telridor.zoo.main.ui.ywhome.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import app.router.RouteLauncher
import app.ui.ad.render.AdViewBinder
import cn.briletia.gumpert.advertisment.model.bean.DataType
import cn.briletia.gumpert.advertisment.model.bean.SatelLinkDataWrapper
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.model.beans.AdAndArticle
import cn.net.telridor.zoo.main.model.beans.HotCars
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The horizontal hot cards of a news feed's header (picture, name, note; a tap opens the card's
 * page), with card ads among them.
 */
class HomeCardAdapter :
    BaseQuickAdapter<SatelLinkDataWrapper<AdAndArticle>, BaseViewHolder>(R.layout.item_home_card) {

    init {
        setOnItemClickListener { _, view, position ->
            val card = data[position].data as? HotCars ?: return@setOnItemClickListener
            RouteLauncher.launch(view.context, card.out_url)
        }
    }

    override fun getDefItemViewType(position: Int): Int = data[position].type.value

    /**
     * Only the SATELLINK type gets the ad layout; every other type value falls back to the default
     * item_home_card layout.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        if (viewType == DataType.SATELLINK.value) createBaseViewHolder(parent, R.layout.item_home_card_ad)
        else super.onCreateDefViewHolder(parent, viewType)

    override fun convert(holder: BaseViewHolder, item: SatelLinkDataWrapper<AdAndArticle>) {
        // An ad row stops at the cast on the next line after this binding, since its data is not
        // HotCars.
        item.nativeAd?.let { AdViewBinder.bindNativeAd(it, holder.getView<CardView>(R.id.cv_card_ad)) }
        val card = item.data as? HotCars ?: return
        holder.setText(R.id.tv_card_name, card.name)
        holder.setText(R.id.tv_card_memo, card.memo)
        val image = holder.getView<ImageView>(R.id.iv_card_thumb)
        // Glide bound to the image view replaces an earlier request on the same recycled view.
        Glide.with(image).load(card.thumb).into(image)
    }
}
