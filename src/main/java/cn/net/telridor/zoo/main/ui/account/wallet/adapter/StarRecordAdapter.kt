/*
 * Binds each CommWalletItem to an item_bill_list row for star records: logo image, title, creation
 * time and the starshine amount. It differs from the money and yuan stone adapters only in the
 * field shown in tv_num.
 */
package cn.net.telridor.zoo.main.ui.account.wallet.adapter

import android.widget.ImageView

import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.model.beans.CommWalletItem
import cn.net.telridor.zoo.main.ui.BaseAdapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder

import framework.app.base.core.ui.image.loader.loadImage

class StarRecordAdapter: BaseAdapter<CommWalletItem, BaseViewHolder>(R.layout.item_bill_list) {

    override fun convert(holder: BaseViewHolder, item: CommWalletItem) {
        super.convert(holder, item)
        holder.getView<ImageView>(R.id.image).loadImage(item.form_data_logo)
        // The title view id comes from the ecommerce module's R class, not this app's.
        holder.setText(cn.briletia.gumpert.ecommerce.R.id.tv_title, item.title)
        holder.setText(R.id.tv_time, item.created_at)
        holder.setText(R.id.tv_num, item.starshine)
    }
}
