/*
 * Fills one showcase row from a recommended good: the picture is loaded through Glide with a
 * cross-fade, the title is drawn as rich text together with the supplier logo, and the coupon,
 * return-star and old-price views are each shown or hidden by whether their field carries a value.
 * The current price is always written, prefixed with the yuan sign and passed through
 * StringUtils.formatYuanSymbol.
 */
package cn.net.telridor.zoo.main.ui.home.holder

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.briletia.gumpert.advertisment.model.bean.SatelLinkDataWrapper
import cn.briletia.gumpert.common.utils.StringUtils
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.model.beans.RecommendGood
import cn.net.telridor.zoo.main.ui.goods.holder.BaseShowCaseViewHolder
import cn.net.telridor.zoo.main.widget.RichText
import com.bumptech.glide.Glide
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import app.common.base.core.module.model.data.ShowcaseData
import lib.ui.view.hide
import lib.ui.view.show

class HomeShowcaseGoodsViewHolder(itemView: View) :
        BaseShowCaseViewHolder(itemView) {

    override fun bindData(data: SatelLinkDataWrapper<ShowcaseData>, position: Int) {
        // A null payload ends binding here and leaves the row's views as they were.
        val good = data.data as RecommendGood? ?: return
        val options = DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
        Glide.with(itemView.findViewById<ImageView>(R.id.iv_image)).asDrawable().load(good.pic_url)
            .transition(DrawableTransitionOptions.with(options)).into(itemView.findViewById<ImageView>(R.id.iv_image))

        val sources = listOf(good.supplier_logo)
        itemView.findViewById<RichText>(R.id.rtv_title).setRichText(RichText.create("", sources, good.title))
        // Both an empty string and "0" count as no coupon; an amount of "5" becomes "¥5" before
        // formatting, while "0" hides the view.
        if (good.best_coupon_amount.isNotEmpty() && good.best_coupon_amount != "0") {
            itemView.findViewById<TextView>(R.id.tv_coupon).text = StringUtils.formatYuanSymbol("\u00a5" + good.best_coupon_amount)
            itemView.findViewById<TextView>(R.id.tv_coupon).show()
        } else {
            itemView.findViewById<TextView>(R.id.tv_coupon).hide()
        }

        // Same rule as the coupon: the value is shown as given unless it is empty or "0".
        if (good.return_star.isNotEmpty() && good.return_star != "0") {
            itemView.findViewById<TextView>(R.id.tv_return_star).text = good.return_star
            itemView.findViewById<TextView>(R.id.tv_return_star).show()
        } else {
            itemView.findViewById<TextView>(R.id.tv_return_star).hide()
        }
        itemView.findViewById<TextView>(R.id.tv_new_price).text = StringUtils.formatYuanSymbol("\u00a5"+good.price_str)
        if (good.del_price_str.isNotEmpty()) {
            // Draws the old price struck through; unlike the new price it gets no yuan prefix.
            itemView.findViewById<TextView>(R.id.tv_old_price).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            itemView.findViewById<TextView>(R.id.tv_old_price).text = good.del_price_str
            itemView.findViewById<TextView>(R.id.tv_old_price).show()
        } else {
            itemView.findViewById<TextView>(R.id.tv_old_price).hide()
        }
    }
}
