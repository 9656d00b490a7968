/*
 * Shows a list of Privilege items, one row each, using the item_view_privilege layout. The adapter
 * creates one holder for each row, and bindData copies the item's title, subhead, picture URL and
 * flag into that row's views.
 */
package cn.net.telridor.zoo.main.ui.privilege.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.model.beans.Privilege
import cn.net.telridor.zoo.main.ui.BaseRecyclerViewAdapter
import cn.net.telridor.zoo.main.ui.BaseRecyclerViewHolder
import framework.app.base.core.ui.image.loader.ImageLoader
import kotlinx.android.synthetic.main.item_view_privilege.view.*

/** 服务权益列表适配器 */
class PrivilegeServiceAdapter : BaseRecyclerViewAdapter<Privilege, PrivilegeServiceAdapter.PrivilegeServiceViewHolder>() {

    // Passing false for attachToRoot lets the RecyclerView attach the row itself, while the row
    // still gets the parent's layout parameters.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrivilegeServiceViewHolder =
        PrivilegeServiceViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_view_privilege, parent, false))


    inner class PrivilegeServiceViewHolder(itemView: View) : BaseRecyclerViewHolder<Privilege>(itemView) {

        override fun bindData(data: Privilege, position: Int) {
            itemView.tv_service_name.text = data.title
            itemView.tv_service_caption.text = data.subhead
            itemView.iv_service_icon.apply {
                ImageLoader.load(this, data.pic_url)
            }
            // Holders are reused for other items, so the tag must be hidden when flag is empty.
            // Otherwise a tag bound for an earlier item would stay visible.
            if (data.flag.isNotEmpty()) {
                itemView.tv_tag.text = data.flag
                itemView.tv_tag.isVisible = true
            } else {
                itemView.tv_tag.isVisible = false
            }
        }

    }

}
