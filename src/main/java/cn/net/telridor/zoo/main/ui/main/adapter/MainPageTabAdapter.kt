/*
 * Supplies the pages of a ViewPager2 from a list of tab descriptions. updateTabs stores the tabs
 * and removes the previous fragments from the FragmentManager. It then builds a fragment for each
 * kept tab whose type it maps and notifies the pager. getItemId and containsItem identify pages by
 * fragment identity, so after a rebuild the pager drops the old pages and asks createFragment for
 * the new instances.
 */
package cn.net.telridor.zoo.main.ui.main.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import cn.net.telridor.zoo.main.model.beans.MainPageTabType
import cn.net.telridor.zoo.main.model.beans.TabInfo
import cn.net.telridor.zoo.main.ui.BaseAppFragment
import cn.net.telridor.zoo.main.ui.home.HomeFragment
import cn.net.telridor.zoo.main.ui.web.WebTabFragment
import cn.net.telridor.zoo.main.ui.ywhome.YwHomeFragment
import cn.net.telridor.zoo.main.ui.ywmine.YwMineFragment

/**
 * 用于加载各个tab
 */
class MainPageTabAdapter(
    val fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    val mFragments = ArrayList<BaseAppFragment>()

    val tabInfoList = ArrayList<TabInfo>()

    /**
     * Returns the position of the first tab whose type matches, or -1 when no tab has that type.
     */
    fun indexOfTab(tabType: MainPageTabType): Int {
        return tabInfoList.indexOfFirst { it.type == tabType.value }
    }


    fun updateTabs(tabInfoList: List<TabInfo>) {
        // An empty list is ignored, and the current tabs and pages stay as they are.
        if (tabInfoList.isEmpty()) {
            return
        }

        this.tabInfoList.clear()
        // Types the app has no page for are left out, so each tab's index is its page's position.
        this.tabInfoList.addAll(tabInfoList.filter { MainPageTabType.fromValue(it.type) != null })

        // Each old fragment is removed with a synchronous commit before the list is rebuilt. State
        // loss is allowed, so this can still run after the host has saved its state.
        mFragments.forEach{
            fragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss()
        }
        mFragments.clear()

        this.tabInfoList.forEach {
            val tabType =  MainPageTabType.fromValue(it.type)
            when(tabType){
                MainPageTabType.MINE ->{
                    mFragments.add(YwMineFragment())
                }
                MainPageTabType.BOX->{
                    mFragments.add(YwHomeFragment())
                }
                MainPageTabType.HOME->{
                    mFragments.add(HomeFragment())
                }
                MainPageTabType.NEWS->{
                    mFragments.add(YwHomeFragment())
                }
                MainPageTabType.WEB->{
                    // A web tab is given the tab's target as its URL and the tab's tag before the
                    // pager adds it.
                    mFragments.add(WebTabFragment().apply {
                        this.setUrl(it.target)
                        this.setTag(it.tag)
                    })
                }
                else->{

                }
            }
        }
        notifyDataSetChanged()
    }

    /** Each fragment is its own item, so a rebuild replaces the pages instead of keeping the old ones. */
    override fun getItemId(position: Int): Long = System.identityHashCode(mFragments[position]).toLong()

    /**
     * Must agree with getItemId: an id counts as present only while its fragment is still in
     * mFragments.
     */
    override fun containsItem(itemId: Long): Boolean = mFragments.any { System.identityHashCode(it).toLong() == itemId }

    override fun createFragment(position: Int): Fragment {
        return mFragments[position]
    }

    override fun getItemCount(): Int {
        return mFragments.size
    }
}
