/*
 * Lists BlindBox items with price, title and image. Tapping a row opens the item's target via
 * RouteLauncher. Tapping btn_oo_buy passes that button and the row's position to BaseAdapter's
 * setOnItemChildClick.
 */
package cn.net.telridor.zoo.main.ui.home.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.briletia.gumpert.common.utils.StringUtils
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.model.beans.BlindBox
import cn.net.telridor.zoo.main.ui.BaseAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.router.RouteLauncher
import framework.app.base.core.ui.image.loader.ImageLoader

/**
 * 首页OO行情单品的adapter
 */
class RvOoShopAdapter : BaseAdapter<BlindBox, BaseViewHolder>(R.layout.item_home_oo_shop) {
    init {
        setOnItemClickListener(this::onItemClick)
    }
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, v: View, pos: Int) {
        RouteLauncher.launchByUrl(context, data[pos].target)
    }

    /**
     * The price text is the yen sign plus item.price, passed through StringUtils.formatYuanSymbol;
     * for example, a price of 99 gives the input ¥99.
     */
    override fun convert(holder: BaseViewHolder, item: BlindBox) {
        //商品单价
        holder.setText(R.id.tv_price,StringUtils.formatYuanSymbol("\u00a5${item.price}"))

        //商品名称
        holder.setText(R.id.tv_name,item.title)
        //加载图片
        val imageView = holder.getView<ImageView>(R.id.iv_oo_shop)
        ImageLoader.load(imageView, item.image)
        // The listener is replaced on every bind, and onBuyClick reads layoutPosition only when
        // tapped, so a recycled holder reports its current row.
        holder.getView<TextView>(R.id.btn_oo_buy).setOnClickListener { onBuyClick(holder) }
    }

    private fun onBuyClick(holder: BaseViewHolder){
        setOnItemChildClick(holder.getView(R.id.btn_oo_buy), holder.layoutPosition)
    }
}
