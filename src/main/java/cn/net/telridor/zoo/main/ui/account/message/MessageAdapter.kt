/*
 * Binds each Message to an item_view_message row, filling its title, content and creation-time
 * text views; MessageFragment hands it whole lists through setList.
 */
package cn.net.telridor.zoo.main.ui.account.message

import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.model.beans.Message
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class MessageAdapter() : BaseQuickAdapter<Message, BaseViewHolder>(R.layout.item_view_message) {

    override fun convert(holder: BaseViewHolder, item: Message) {
        holder.setText(R.id.tv_title, item.title)
            .setText(R.id.tv_content, item.content)
            .setText(R.id.tv_time, item.created_at)
    }
}
