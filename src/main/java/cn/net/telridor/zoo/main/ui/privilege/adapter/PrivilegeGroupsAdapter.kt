/*
 * Lists privilege groups, each shown as a nested three-column grid with its own
 * PrivilegeGroupItemsAdapter. Each holder keeps one items adapter for its whole life. bindData
 * swaps in the group's privileges and a PrivilegeGroupItemClickListener built from this adapter
 * and the bound group. OnPrivilegeClickListener declares a callback that takes a privilege, its
 * group name and its position.
 */
package cn.net.telridor.zoo.main.ui.privilege.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.zoo.main.core.module.ui.privilege.listener.PrivilegeGroupItemClickListener
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.model.beans.Privilege
import cn.net.telridor.zoo.main.model.beans.PrivilegesGroup
import cn.net.telridor.zoo.main.ui.BaseRecyclerViewAdapter
import cn.net.telridor.zoo.main.ui.BaseRecyclerViewHolder

class PrivilegeGroupsAdapter(val listener: OnPrivilegeClickListener): BaseRecyclerViewAdapter<PrivilegesGroup, BaseRecyclerViewHolder<PrivilegesGroup>>() {
    inner class PrivilegeGroupsViewHolder(itemView : View) : BaseRecyclerViewHolder<PrivilegesGroup>(itemView){
        private val itemsAdapter = PrivilegeGroupItemsAdapter()

        override fun bindData(data: PrivilegesGroup, position: Int) {
            // The layout manager and adapter are set again on every bind. replaceData receives a
            // new mutable copy of the group's privilege list.
            itemView.findViewById<RecyclerView>(R.id.items_recycler_view).layoutManager = GridLayoutManager(itemView.context, 3)
            itemView.findViewById<RecyclerView>(R.id.items_recycler_view).adapter = itemsAdapter
            itemsAdapter.replaceData(data.privileges.toMutableList())
            itemsAdapter.bindOnItemClickListener(PrivilegeGroupItemClickListener (this@PrivilegeGroupsAdapter, data))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder<PrivilegesGroup> {
        return PrivilegeGroupsViewHolder(LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_view_privilege_group, parent, false))
    }

    interface OnPrivilegeClickListener{
        fun onPrivilegeClick(privilege: Privilege, groupName: String, position: Int)
    }
}
