// Stand-in for the zhpan banner's page holder (not served).
package com.zhpan.bannerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Holds one banner page. */
open class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /** Binds [data] to the page; holders made by [BaseBannerAdapter.createViewHolder] override it. */
    open fun bindData(data: T, position: Int, pageSize: Int) {}
}
