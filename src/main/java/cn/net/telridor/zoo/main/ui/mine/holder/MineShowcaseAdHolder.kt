/*
 * Binds the ad row of the showcase list. When the wrapper carries a native ad, AdViewBinder
 * renders it into the row's ad_container card; a wrapper with no ad makes bindData do nothing.
 */
package cn.net.telridor.zoo.main.ui.mine.holder

import android.view.View

import androidx.cardview.widget.CardView

import cn.briletia.gumpert.advertisment.model.bean.SatelLinkDataWrapper
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.ui.goods.holder.BaseShowCaseViewHolder

import app.ui.ad.render.AdViewBinder

import app.common.base.core.module.model.data.ShowcaseData

class MineShowcaseAdHolder(itemView: View) : BaseShowCaseViewHolder(itemView) {

    override fun bindData(data: SatelLinkDataWrapper<ShowcaseData>, position: Int) {

        data.nativeAd?.let {

            AdViewBinder
                    .bindNativeAd(it, this.itemView.findViewById<CardView>(R.id.ad_container))

        }
    }
}
