/*
 * Base view holder whose subclasses fill their item view from one item and its position.
 */
package cn.net.telridor.zoo.main.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView)
{
    abstract fun bindData(item: T, position: Int)
}
