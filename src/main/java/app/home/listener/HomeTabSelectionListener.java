/*
 * Keeps the subtitle TextView inside each tab's custom view in step with TabLayout selection. It
 * is marked selected when its tab is chosen and cleared when that tab loses selection, so
 * selector-based styling follows the active tab.
 */
package app.home.listener;

import android.view.View;
import android.widget.TextView;

import cn.net.telridor.zoo.R;

import com.google.android.material.tabs.TabLayout;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 首页Tab选中前后监听器
 * 1.更改选中的tab 子标题选中状态
 */
public final class HomeTabSelectionListener implements TabLayout.OnTabSelectedListener {

    @Override
    public void onTabSelected(@NotNull TabLayout.Tab tab) {
        Intrinsics.checkNotNullParameter(tab, "tab");
        View v = tab.getCustomView();
        // Tabs without a custom view are skipped, but a custom view must contain tv_tab_subtitle
        // because the lookup result is used without a null check.
        if (v != null) {
            TextView tv = v.findViewById(R.id.tv_tab_subtitle);
            tv.setSelected(true);
        }

    }

    @Override
    public void onTabUnselected(@NotNull TabLayout.Tab tab) {
        Intrinsics.checkNotNullParameter(tab, "tab");
        View v = tab.getCustomView();
        if (v != null) {
            TextView tv = v.findViewById(R.id.tv_tab_subtitle);
            tv.setSelected(false);
        }

    }

    /**
     * Reselecting the active tab leaves the subtitle state as it is.
     */
    @Override
    public void onTabReselected(@NotNull TabLayout.Tab tab) {
        Intrinsics.checkNotNullParameter(tab, "tab");
    }
}
