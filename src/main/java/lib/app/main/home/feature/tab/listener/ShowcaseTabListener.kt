/*
 * Only the title typeface of the tab's custom view changes, and a reselection changes nothing.
 * Safe calls skip any tab without a custom view or without a tv_tab_title view.
 */
package lib.app.main.home.feature.tab.listener

import android.graphics.Typeface
import android.widget.TextView
import cn.net.telridor.zoo.R
import com.google.android.material.tabs.TabLayout

/** Sets the selected showcase tab's title in bold and the others in the normal weight. */
class ShowcaseTabListener : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) = setBold(tab, true)

    override fun onTabUnselected(tab: TabLayout.Tab) = setBold(tab, false)

    override fun onTabReselected(tab: TabLayout.Tab) {}

    private fun setBold(tab: TabLayout.Tab, bold: Boolean) {
        tab.customView?.findViewById<TextView>(R.id.tv_tab_title)?.typeface =
            if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }
}
