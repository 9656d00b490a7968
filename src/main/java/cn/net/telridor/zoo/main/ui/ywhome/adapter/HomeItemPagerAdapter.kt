/*
 * Holds its own copy of the classify list, which setData replaces whole before notifying.
 * FragmentStateAdapter then keeps the fragments whose id is still contained and creates the rest.
 * For example, ids 3 and 7 replaced by 7 and 9 keep the page for 7, drop 3 and create 9.
 */
package cn.net.telridor.zoo.main.ui.ywhome.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import cn.net.telridor.zoo.main.model.beans.WeArticleNewsClassify
import cn.net.telridor.zoo.main.ui.ywhome.HomeItemViewModel
import cn.net.telridor.zoo.main.ui.ywhome.YwHomeItemFragment

/**
 * One YwHomeItemFragment per news classify, all sharing the view model given to [bindViewModel].
 * Pages are keyed by classify id, so new data (e.g. another city's classifies) replaces the pages
 * whose classify is gone.
 */
class HomeItemPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    private val mData = arrayListOf<WeArticleNewsClassify>()
    /**
     * bindViewModel must be called before the first createFragment, or reading this lateinit
     * property throws.
     */
    private lateinit var mViewModel: HomeItemViewModel

    fun bindViewModel(vm: HomeItemViewModel) {
        mViewModel = vm
    }

    fun setData(list: List<WeArticleNewsClassify>) {
        mData.clear()
        mData.addAll(list)
        notifyDataSetChanged()
    }

    fun getClassify(position: Int): WeArticleNewsClassify = mData[position]

    override fun createFragment(position: Int): Fragment =
        YwHomeItemFragment().apply { initData(mViewModel, mData[position]) }

    override fun getItemCount(): Int = mData.size

    override fun getItemId(position: Int): Long = mData[position].id.toLong()

    /**
     * Must agree with getItemId so that the ids of removed classifies are reported as gone.
     */
    override fun containsItem(itemId: Long): Boolean = mData.any { it.id.toLong() == itemId }
}
