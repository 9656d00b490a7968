/*
 * Shows one group's privileges as tiles with a title, a subtitle, an icon loaded from pic_url and
 * an optional tag. Holders inflate item_view_privilege and fill their views from the Privilege in
 * bindData.
 */
package cn.net.telridor.zoo.main.ui.privilege.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import framework.app.base.core.ui.image.loader.ImageLoader
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.model.beans.Privilege
import cn.net.telridor.zoo.main.ui.BaseRecyclerViewAdapter
import cn.net.telridor.zoo.main.ui.BaseRecyclerViewHolder

class PrivilegeGroupItemsAdapter : BaseRecyclerViewAdapter<Privilege, PrivilegeGroupItemsAdapter.GroupItemsHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupItemsHolder {
        // attachToRoot is false, so the RecyclerView adds the inflated view itself.
        return  GroupItemsHolder (LayoutInflater.from(parent.context).inflate(R.layout.item_view_privilege, parent, false))
    }

    inner class GroupItemsHolder(itemView : View) : BaseRecyclerViewHolder<Privilege>(itemView) {
        override fun bindData(data: Privilege, position: Int) {
            itemView.findViewById<TextView>(R.id.tv_service_name).text = data.title
            itemView.findViewById<TextView>(R.id.tv_service_caption).text = data.subhead
            ImageLoader.load(itemView.findViewById(R.id.iv_service_icon), data.pic_url)
            // The tag is hidden with GONE whenever flag is empty. The explicit else is needed
            // because a recycled holder may still carry the tag text and visibility of a previous
            // privilege.
            if (data.flag.isNotEmpty()){
                itemView.findViewById<TextView>(R.id.tv_tag).text = data.flag
                itemView.findViewById<TextView>(R.id.tv_tag).visibility = View.VISIBLE
            }else{
                itemView.findViewById<TextView>(R.id.tv_tag).visibility = View.GONE
            }
        }

    }
}
