/*
 * Fills a goods row of the showcase list from a wrapped BlindBox, setting its price, name and
 * picture.
 */
package cn.net.telridor.zoo.main.ui.mine.holder

import android.text.Spannable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.briletia.gumpert.advertisment.model.bean.SatelLinkDataWrapper
import cn.briletia.gumpert.common.utils.StringUtils
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.model.beans.BlindBox
import cn.net.telridor.zoo.main.ui.goods.holder.BaseShowCaseViewHolder

import framework.app.base.core.ui.image.loader.ImageLoader

import app.common.base.core.module.model.data.ShowcaseData

class ShowcaseGoodHolder(itemView: View) : BaseShowCaseViewHolder(itemView) {


    /**
     * Returns early when the wrapper has no data. Otherwise the data is cast to BlindBox, which
     * throws for any other ShowcaseData type.
     */
    override fun bindData(data: SatelLinkDataWrapper<ShowcaseData>, position: Int) {
        // 类型转化
        val box: BlindBox = (data.data ?: return) as BlindBox

        // The price is prefixed with ¥ and passed to StringUtils.formatYuanSymbol, whose Spannable
        // result goes straight into tv_price.
        val price: Spannable = StringUtils.formatYuanSymbol("¥${box.price}")
        itemView.findViewById<TextView>(R.id.tv_price).text = price
        itemView.findViewById<TextView>(R.id.tv_name).text = box.title
        // The views are looked up again on every bind rather than being cached in the holder.
        val imageView = itemView.findViewById<ImageView>(R.id.iv_oo_shop)
        ImageLoader.loadImage(imageView, box.image)
    }
}
