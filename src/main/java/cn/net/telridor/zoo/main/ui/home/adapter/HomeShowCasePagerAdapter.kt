/*
 * Pages one HomeShowCaseFragment per HomeShowcaseGroup in a ViewPager2. setViewModel must be
 * called before any page is created, and groups arrive through replaceData. createFragment gives
 * each new fragment the shared view model and the group at its position.
 */
package cn.net.telridor.zoo.main.ui.home.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import cn.net.telridor.zoo.main.model.beans.HomeShowcaseGroup
import cn.net.telridor.zoo.main.ui.home.HomeShowCaseFragment
import cn.net.telridor.zoo.main.ui.home.HomeShowcaseViewModel

class HomeShowCasePagerAdapter(fragment: Fragment) :
    FragmentStateAdapter(fragment) {

    val mData = arrayListOf<HomeShowcaseGroup>()
    /**
     * Reading this in createFragment before setViewModel has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mViewModel:HomeShowcaseViewModel

    fun setViewModel(viewModel: HomeShowcaseViewModel) {
        mViewModel = viewModel
    }

    fun replaceData(newData: List<HomeShowcaseGroup>) {
        mData.clear()
        mData.addAll(newData)
        // Full refresh. The identity-based ids below let FragmentStateAdapter drop fragments whose
        // group is no longer in the list.
        notifyDataSetChanged()
    }

    fun getGroup(position: Int): HomeShowcaseGroup {
        return mData[position]
    }

    override fun createFragment(position: Int): Fragment {
        return HomeShowCaseFragment().apply {
            initData(this@HomeShowCasePagerAdapter.mViewModel, this@HomeShowCasePagerAdapter.mData[position])
        }
    }

    override fun getItemCount(): Int = mData.size

    /** Each group is its own item, so new groups replace the pages instead of keeping the old ones. */
    override fun getItemId(position: Int): Long = System.identityHashCode(mData[position]).toLong()

    /**
     * Must agree with getItemId: it scans mData for a group with the same identity hash.
     */
    override fun containsItem(itemId: Long): Boolean = mData.any { System.identityHashCode(it).toLong() == itemId }
}
