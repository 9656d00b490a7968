package cn.net.telridor.zoo.main.ui

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

open class BaseAdapter<T, VH : BaseViewHolder>(layoutRes: Int) : BaseQuickAdapter<T,VH> (layoutRes) {

     /**
      * Kept on the adapter for callers to read and set. Nothing in this class uses it.
      */
     var headerCount: Int = 0

     var footerCount: Int = 0
     /**
      * Paging counter. It starts at 1 and goes up by one per call to addData(T), addData(list) or
      * setNewInstance, so two calls leave it at 3.
      */
     var page: Int = 1

     /**
      * Resets page to 1 after emptying the list, so paging restarts.
      */
     fun clearAll() {
         data.clear()
         notifyDataSetChanged()

         page = 1
    }

    fun resetPage() {
        page = 1
    }
     override fun addData(data: T) {
         super.addData(data)
         page++
    }
     override fun addData(newData: Collection<T>) {
         super.addData(newData)
         page++
    }
     override fun setNewInstance(newData: MutableList<T>?) {
         super.setNewInstance(newData)
         page++
    }

     /**
      * Empty on purpose. Subclasses override it to bind views.
      */
     override fun convert(holder: VH, item: T) {

    }

}
