/*
 * Base RecyclerView adapter that keeps its items in mDataList, passes binding to the view holder's
 * bindData, and forwards row clicks to an optional listener. replaceData and clearData refresh the
 * whole list, while appendData reports only the inserted range.
 */
package cn.net.telridor.zoo.main.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerViewAdapter<T, VH : BaseRecyclerViewHolder<T>> : RecyclerView.Adapter<VH>()
{

    var onItemClickListener: OnItemClickListener<in T>? = null
    var mDataList: MutableList<T> = mutableListOf()
    open fun replaceData(source: MutableList<T>)
    {
        mDataList.clear()
        mDataList.addAll(source)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int
    {
        return mDataList.size
    }

    open fun clearData()
    {
        mDataList.clear()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: VH, position: Int)
    {
        // The click handler captures the position at bind time, so a click reads the item at that
        // index in mDataList.
        holder.itemView.setOnClickListener { dispatchItemClick(this, position, it) }
        holder.bindData(mDataList[position], position)
    }

    open fun appendData(source: MutableList<T>)
    {
        // Read before the add, so with 10 rows and 5 new items the adapter notifies an insert of 5
        // starting at position 10.
        val startInsertPos = itemCount
        mDataList.addAll(source)
        notifyItemRangeInserted(startInsertPos, source.size)
    }

    fun bindOnItemClickListener(listener: OnItemClickListener<in T>)
    {
        onItemClickListener = listener
    }

    private fun dispatchItemClick(adapter: BaseRecyclerViewAdapter<T, VH>, i: Int, view: View)
    {
        adapter.onItemClickListener?.onItemClick(adapter.mDataList[i], i)
    }

    fun getItem(index: Int): T?
    {
        // Returns null instead of throwing for a negative index or one at or past the list size.
        return if(index > -1 && mDataList.size > index) mDataList[index] else null
    }

    interface OnItemClickListener<T>
    {
        fun onItemClick(item: T, position: Int)
    }
}
