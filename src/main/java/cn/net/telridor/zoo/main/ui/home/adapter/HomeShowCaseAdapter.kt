/*
 * Home variant of the showcase list: it only decides how item views are built, and
 * BaseShowcaseAdapter does the rest.
 */
package cn.net.telridor.zoo.main.ui.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.ui.goods.adapter.BaseShowcaseAdapter
import cn.net.telridor.zoo.main.ui.goods.holder.BaseShowCaseViewHolder
import cn.net.telridor.zoo.main.ui.home.holder.HomeShowcaseGoodsViewHolder

class HomeShowCaseAdapter : BaseShowcaseAdapter() {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseShowCaseViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_view_home_showcase, parent, false)
        return HomeShowcaseGoodsViewHolder(view)
    }
}
