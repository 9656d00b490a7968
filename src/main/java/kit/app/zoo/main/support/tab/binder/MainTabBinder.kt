/*
 * Links a TabLayout to a ViewPager2 through TabLayoutMediator and gives each tab a custom view,
 * storing the tab's TabInfo in its tag. showState reads that tag to colour the title and load
 * either the normal icon or the focus icon. The shared IconSwitcher listener calls showState
 * whenever the selection changes. Mediators are kept per TabLayout in a weak map, so a layout that
 * is no longer referenced drops its entry.
 */
package kit.app.zoo.main.support.tab.binder

import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import cn.net.telridor.zoo.R
import cn.net.telridor.zoo.main.model.beans.TabInfo
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import java.util.WeakHashMap

/**
 * Builds the main screen's bottom tabs from the tab config: each tab shows its title and its
 * icon, the focus icon while selected. Binding again replaces the tabs of the earlier binding.
 */
object MainTabBinder {

    private const val COLOR_SELECTED = 0xFF7000FF.toInt()
    private const val COLOR_NORMAL = 0xFF666666.toInt()

    private val mediators = WeakHashMap<TabLayout, TabLayoutMediator>()

    fun bind(tabs: List<TabInfo>, pager: ViewPager2, tabLayout: TabLayout) {
        // Detaching the earlier mediator removes its tabs and listeners before the new mediator
        // builds tabs from the new list.
        mediators.remove(tabLayout)?.detach()
        val mediator = TabLayoutMediator(tabLayout, pager) { tab, position ->
            tab.setCustomView(R.layout.item_main_tab)
            // A position past the end of the list stores null, and showState then leaves that tab
            // unstyled.
            tab.tag = tabs.getOrNull(position)
            tab.customView?.findViewById<TextView>(R.id.tv_tab_title)?.text = tabs.getOrNull(position)?.title
            // Styled against the pager's current page at the moment the tab is built.
            showState(tab, position == pager.currentItem)
        }
        mediator.attach()
        mediators[tabLayout] = mediator
        // TabLayout skips a listener it already holds, so binding again does not add IconSwitcher
        // twice.
        tabLayout.addOnTabSelectedListener(IconSwitcher)
    }

    private fun showState(tab: TabLayout.Tab, selected: Boolean) {
        // A tab with no TabInfo tag or no custom view is left as it is.
        val info = tab.tag as? TabInfo ?: return
        val view = tab.customView ?: return
        view.findViewById<TextView>(R.id.tv_tab_title).setTextColor(if (selected) COLOR_SELECTED else COLOR_NORMAL)
        val icon = view.findViewById<ImageView>(R.id.iv_tab_icon)
        Glide.with(icon).load(if (selected) info.onfocus_icon_url else info.icon_url).into(icon)
    }

    private object IconSwitcher : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) = showState(tab, true)
        override fun onTabUnselected(tab: TabLayout.Tab) = showState(tab, false)
        override fun onTabReselected(tab: TabLayout.Tab) {}
    }
}
