/*
 * Supplies rows of the item_level_permission_list layout for a list of String items, with
 * BaseQuickAdapter inflating a row per item and calling convert for it.
 */
package cn.net.telridor.zoo.main.ui.mine.level.adapter

import cn.net.telridor.zoo.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class LevelPermissionAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_level_permission_list) {
    override fun convert(holder: BaseViewHolder, item: String) {

    }
}
