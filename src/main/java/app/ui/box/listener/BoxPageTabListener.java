/*
 * Keeps the box page in step with the selected tab of its TabLayout. On selection it stores the
 * tab position as the activity's current index and sets the left and right arrows by where that
 * index sits in the box list. It also restyles the tab, fills the current and struck-through
 * prices, and, when music is checked, updates the stored selected box id. On unselection it
 * shrinks and dims the title and hides the icon. Box data is read again from the activity's config
 * through static accessors at each use.
 */
package app.ui.box.listener;

import android.graphics.Paint;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.briletia.gumpert.common.utils.StringUtils;
import cn.net.telridor.zoo.R;
import cn.net.telridor.zoo.main.ui.box.BoxPageActivity;
import cn.net.telridor.zoo.main.ui.box.bean.BoxesBean;
import cn.net.telridor.zoo.main.ui.box.bean.BoxesConfig;

import com.google.android.material.tabs.TabLayout;

import lib.ui.view.ViewVisibility;

import media.player.core.PreferenceEditor;
import media.player.core.PreferenceManager;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class BoxPageTabListener implements TabLayout.OnTabSelectedListener {
    public final BoxPageActivity activity;

    public BoxPageTabListener(BoxPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(@NotNull TabLayout.Tab tab) {
        Intrinsics.checkNotNullParameter(tab, "tab");
        // The index is read from the TabLayout rather than from the tab argument. It is stored
        // first so that every later getCurrentIndex call in this method sees the new position.
        BoxPageActivity.setCurrentIndex(activity, ((TabLayout) activity.findCachedView(R.id.tab_box)).getSelectedTabPosition());
        int currentIndex = BoxPageActivity.getCurrentIndex(activity);
        BoxesConfig boxesConfig = BoxPageActivity.getConfig(activity);
        ArrayList<BoxesBean> boxes = boxesConfig != null ? boxesConfig.getBoxes() : null;
        // A missing config or box list throws here, so a tab can only be selected once the config
        // has been loaded.
        Intrinsics.checkNotNull(boxes);
        // With 3 boxes, index 2 is last (left on, right off), index 1 is in the middle (both on)
        // and index 0 is first (left off, right on). With a single box, index 0 counts as last.
        if (currentIndex == boxes.size() - 1) {
            activity.findCachedView(R.id.iv_box_left).setEnabled(true);
            activity.findCachedView(R.id.iv_box_right).setEnabled(false);
        } else {
            // inMiddle holds only for 1 <= index < size - 1. An index that matches none of the
            // cases, such as -1 when nothing is selected, leaves the arrows as they were.
            boolean inMiddle = false;
            if (1 <= currentIndex) {
                BoxesConfig middleConfig = BoxPageActivity.getConfig(activity);
                ArrayList<BoxesBean> middleBoxes = middleConfig != null ? middleConfig.getBoxes() : null;
                Intrinsics.checkNotNull(middleBoxes);
                inMiddle = currentIndex < middleBoxes.size() - 1;
            }
            if (inMiddle) {
                activity.findCachedView(R.id.iv_box_left).setEnabled(true);
                activity.findCachedView(R.id.iv_box_right).setEnabled(true);
            } else if (currentIndex == 0) {
                activity.findCachedView(R.id.iv_box_left).setEnabled(false);
                activity.findCachedView(R.id.iv_box_right).setEnabled(true);
            }
        }
        // A tab without a custom view skips all the restyling, price and music updates below.
        View customView = tab.getCustomView();
        if (customView != null) {
            ((TextView) customView.findViewById(R.id.tv_title)).setTextSize(18f);
            ((TextView) customView.findViewById(R.id.tv_title)).setAlpha(1f);
            ImageView icon = (ImageView) customView.findViewById(R.id.icon);
            Intrinsics.checkNotNullExpressionValue(icon, "it.icon");
            ViewVisibility.show(icon);
            TextView tv_money = (TextView) activity.findCachedView(R.id.tv_money);
            BoxesConfig priceConfig = BoxPageActivity.getConfig(activity);
            ArrayList<BoxesBean> priceBoxes;
            BoxesBean priceBean;
            String price;
            // The price comes from the box at the current index; a null config, list or entry
            // leaves it null.
            if (priceConfig != null && (priceBoxes = priceConfig.getBoxes()) != null
                    && (priceBean = priceBoxes.get(BoxPageActivity.getCurrentIndex(activity))) != null) {
                price = priceBean.getPrice();
            } else {
                price = null;
            }
            // The yuan sign is added before formatting, so a price of "9.9" reaches
            // formatYuanSymbol as "￥9.9".
            tv_money.setText(StringUtils.INSTANCE.formatYuanSymbol('￥' + price));
            TextView delPriceView = (TextView) activity.findCachedView(R.id.tv_del_price);
            BoxesConfig delPriceConfig = BoxPageActivity.getConfig(activity);
            ArrayList<BoxesBean> delPriceBoxes;
            BoxesBean delPriceBean;
            String delPrice;
            if (delPriceConfig != null && (delPriceBoxes = delPriceConfig.getBoxes()) != null
                    && (delPriceBean = delPriceBoxes.get(BoxPageActivity.getCurrentIndex(activity))) != null) {
                delPrice = delPriceBean.getDel_price();
            } else {
                delPrice = null;
            }
            // setFlags replaces the whole flag set instead of adding to it.
            delPriceView.setText('￥' + delPrice);
            ((TextView) activity.findCachedView(R.id.tv_del_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // The struck-through label is hidden when the box's del_price is empty and shown
            // otherwise. A null del_price throws at the check below.
            BoxesConfig checkConfig = BoxPageActivity.getConfig(activity);
            ArrayList<BoxesBean> checkBoxes;
            BoxesBean checkBean;
            CharSequence delPriceText;
            if (checkConfig != null && (checkBoxes = checkConfig.getBoxes()) != null
                    && (checkBean = checkBoxes.get(BoxPageActivity.getCurrentIndex(activity))) != null) {
                delPriceText = checkBean.getDel_price();
            } else {
                delPriceText = null;
            }
            Intrinsics.checkNotNull(delPriceText);
            if (delPriceText.length() == 0) {
                TextView tv_del_price = (TextView) activity.findCachedView(R.id.tv_del_price);
                Intrinsics.checkNotNullExpressionValue(tv_del_price, "tv_del_price");
                ViewVisibility.hide(tv_del_price);
            } else {
                TextView tv_del_price = (TextView) activity.findCachedView(R.id.tv_del_price);
                Intrinsics.checkNotNullExpressionValue(tv_del_price, "tv_del_price");
                ViewVisibility.show(tv_del_price);
            }
            // The music choice changes only while the music checkbox is checked. A box with
            // background music stores its own id as the selected box id. A box without it resets
            // the selection to the default id, and the areEqual check skips that write when the
            // default is already stored.
            if (((CheckBox) activity.findCachedView(R.id.cb_music)).isChecked()) {
                BoxesConfig musicConfig = BoxPageActivity.getConfig(activity);
                ArrayList<BoxesBean> musicBoxes = musicConfig != null ? musicConfig.getBoxes() : null;
                Intrinsics.checkNotNull(musicBoxes);
                if (musicBoxes.get(BoxPageActivity.getCurrentIndex(activity)).getBackground_music().length() > 0) {
                    PreferenceEditor editor = PreferenceManager.getEditor();
                    BoxesConfig selectedConfig = BoxPageActivity.getConfig(activity);
                    ArrayList<BoxesBean> selectedBoxes = selectedConfig != null ? selectedConfig.getBoxes() : null;
                    Intrinsics.checkNotNull(selectedBoxes);
                    editor.setSelectedBoxId(String.valueOf(selectedBoxes.get(BoxPageActivity.getCurrentIndex(activity)).getId()));
                } else if (!Intrinsics.areEqual(PreferenceManager.getEditor().getSelectedBoxId(), BoxPageActivity.DEFAULT_MUSIC_ID)) {
                    PreferenceManager.getEditor().setSelectedBoxId(BoxPageActivity.DEFAULT_MUSIC_ID);
                }
            }
        }
    }

    /**
     * Undoes the selected style: the title drops to 15sp at half opacity and the icon is hidden,
     * against 18sp, full opacity and a visible icon when selected.
     */
    @Override
    public void onTabUnselected(@NotNull TabLayout.Tab tab) {
        Intrinsics.checkNotNullParameter(tab, "tab");
        View customView = tab.getCustomView();
        if (customView != null) {
            ((TextView) customView.findViewById(R.id.tv_title)).setTextSize(15f);
            ((TextView) customView.findViewById(R.id.tv_title)).setAlpha(0.5f);
            ImageView icon = (ImageView) customView.findViewById(R.id.icon);
            Intrinsics.checkNotNullExpressionValue(icon, "it.icon");
            ViewVisibility.hide(icon);
        }
    }

    /**
     * Reselecting the current tab changes nothing.
     */
    @Override
    public void onTabReselected(@NotNull TabLayout.Tab tab) {
        Intrinsics.checkNotNullParameter(tab, "tab");
    }
}
