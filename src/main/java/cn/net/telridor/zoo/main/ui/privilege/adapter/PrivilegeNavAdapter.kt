/*
 * Draws the group navigation column. Each entry shows the group's name image when name_img is not
 * blank, or its name text otherwise, and takes a state from its place relative to the selected
 * entry. selectedPosition sets each entry's state, so updateSelectedPosition must refresh every
 * entry whose state can change.
 */
package cn.net.telridor.zoo.main.ui.privilege.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import lib.ui.view.ViewVisibility
import framework.app.base.core.ui.image.loader.ImageLoader
import cn.briletia.gumpert.common.utils.StringUtils
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.model.beans.PrivilegesGroup
import cn.net.telridor.zoo.main.ui.BaseRecyclerViewAdapter
import cn.net.telridor.zoo.main.ui.BaseRecyclerViewHolder
import cn.net.telridor.zoo.main.widget.PrivilegeNavTextView

class PrivilegeNavAdapter: BaseRecyclerViewAdapter<PrivilegesGroup, PrivilegeNavAdapter.GroupsViewHolder>() {
    private var selectedPosition = 0

    fun updateSelectedPosition(position: Int){
        val oldPosition = selectedPosition
        selectedPosition = position
        //更新原来的位置
        notifyItemChanged(oldPosition)
        //更新新的位置
        notifyItemChanged(selectedPosition)

        // The neighbours of the old and new positions also change between UP, DOWN and NEITHER, so
        // they are refreshed as well, within the list bounds. Moving from 2 to 5 in eight groups
        // refreshes 2, 5, 3, 1, 6 and 4.
        if (oldPosition < mDataList.size -1){
            notifyItemChanged(oldPosition + 1)
        }
        if (oldPosition > 0){
            notifyItemChanged(oldPosition -1)
        }
        if (selectedPosition < mDataList.size -1){
            notifyItemChanged(selectedPosition + 1)
        }
        if (selectedPosition > 0){
            notifyItemChanged(selectedPosition - 1)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupsViewHolder {
        return GroupsViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.item_view_privilege_nav, parent, false))
    }

    inner class GroupsViewHolder(itemView : View):BaseRecyclerViewHolder<PrivilegesGroup>(itemView){
        override fun bindData(data: PrivilegesGroup, position: Int) {
            if(StringUtils.isNotBlank(data.name_img)){
                // The text is cleared so a recycled view shows only the image, and the else branch
                // hides the icon for the same reason.
                itemView.findViewById<PrivilegeNavTextView>(R.id.tv_group_name).text = ""
                ImageLoader.load(itemView.findViewById(R.id.iv_group_icon), data.name_img)
                ViewVisibility.show(itemView.findViewById(R.id.iv_group_icon))
            }else{
                itemView.findViewById<PrivilegeNavTextView>(R.id.tv_group_name).text = data.name
                ViewVisibility.hide(itemView.findViewById(R.id.iv_group_icon))
            }
            // The entry above the selected one gets UP and the entry below gets DOWN. When the
            // selection is 0, no position equals -1.
            val state = when(position){
                selectedPosition -> PrivilegeNavTextView.STATE.BOTH
                selectedPosition - 1 -> PrivilegeNavTextView.STATE.UP
                selectedPosition + 1 -> PrivilegeNavTextView.STATE.DOWN
                else -> PrivilegeNavTextView.STATE.NEITHER
            }
            itemView.findViewById<PrivilegeNavTextView>(R.id.tv_group_name).setState(state)
        }
    }
}
