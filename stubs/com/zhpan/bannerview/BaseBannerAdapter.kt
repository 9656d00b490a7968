// Stand-in for the zhpan banner's adapter (not served): pages come from the data the banner is given.
package com.zhpan.bannerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseBannerAdapter<T> : RecyclerView.Adapter<BaseViewHolder<T>>() {

    internal val data = mutableListOf<T>()
    internal var pageClickListener: BannerViewPager.OnPageClickListener? = null

    /** The layout of a page of [viewType]. */
    abstract fun getLayoutId(viewType: Int): Int

    /** Makes the holder for an inflated page; a plain [BaseViewHolder] unless overridden. */
    open fun createViewHolder(parent: ViewGroup, itemView: View, viewType: Int): BaseViewHolder<T> = BaseViewHolder(itemView)

    abstract fun bindData(holder: BaseViewHolder<T>, data: T, position: Int, pageSize: Int)

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> {
        val itemView = LayoutInflater.from(parent.context).inflate(getLayoutId(viewType), parent, false)
        // ViewPager2 needs every page to fill it.
        itemView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        return createViewHolder(parent, itemView, viewType)
    }

    /**
     * The position is already the data index, as this adapter never repeats pages for looping;
     * zhpan's adapter maps a looping position back to a data index before binding.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        pageClickListener?.let { listener ->
            holder.itemView.setOnClickListener { listener.onPageClick(it, position) }
        }
        bindData(holder, data[position], position, data.size)
    }
}
