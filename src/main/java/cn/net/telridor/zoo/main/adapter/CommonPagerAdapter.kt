/*
 * Pager adapter backed by two parallel lists that addFragment fills in step, so index i is both
 * the fragment and its title. Only the visible page is resumed.
 */
package cn.net.telridor.zoo.main.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pages of fixed fragments, each with its tab title, in the order they were added.
 */
class CommonPagerAdapter(fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    fun addFragment(fragment: Fragment, title: String): CommonPagerAdapter {
        fragments.add(fragment)
        titles.add(title)
        return this
    }

    fun getTitles(): Array<String> = titles.toTypedArray()

    /**
     * The stored instance is returned, so a position always maps to the same fragment object.
     */
    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
