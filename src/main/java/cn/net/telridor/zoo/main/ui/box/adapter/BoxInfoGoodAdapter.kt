/*
 * Shows each BoxGood as an item_box_info_goods row and opens the good's target when a row is
 * tapped. The init block registers a click listener that passes the adapter itself to the
 * top-level openGoodTarget. That function looks up the tapped item by position in the adapter's
 * data and hands its target to RouteLauncher, using the adapter's context.
 */
package cn.net.telridor.zoo.main.ui.box.adapter

import android.view.View
import android.widget.ImageView

import cn.briletia.gumpert.common.utils.StringUtils
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.ui.BaseAdapter
import cn.net.telridor.zoo.main.ui.box.bean.BoxGood

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import app.router.RouteLauncher
import framework.app.base.core.ui.image.loader.load

class BoxInfoGoodAdapter : BaseAdapter<BoxGood, BaseViewHolder>(R.layout.item_box_info_goods) {
    init {
        // Passing this instead of the lambda's untyped adapter gives openGoodTarget typed access
        // to data and context.
        setOnItemClickListener { adapter, view, position ->
            openGoodTarget(this, adapter, view, position)
        }
    }

    override fun convert(holder: BaseViewHolder, item: BoxGood) {
        super.convert(holder, item)
        holder.setText(R.id.tv_good_title, item.good_name)
        holder.setText(R.id.tv_good_specification, item.good_intro)
        // A "¥" is added in front of the price before the text goes to
        // StringUtils.formatYuanSymbol.
        holder.setText(R.id.tv_good_price, StringUtils.formatYuanSymbol("¥" + item.price))
        holder.getView<ImageView>(R.id.iv_good_level).load(item.level_image)
        holder.getView<ImageView>(R.id.iv_good_icon).load(item.image)
    }
}

private fun openGoodTarget(adapter: BoxInfoGoodAdapter, baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
    // Position comes from the click, so it indexes the list as it is at tap time.
    val good = adapter.data[position]
    RouteLauncher.openTarget(adapter.context, good.target)
}
