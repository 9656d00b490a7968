/*
 * Clickable text span in the pay dialog that logs the home fragment's current link URL and opens
 * it through RouteLauncher. It is drawn in a fixed dark color without an underline.
 */
package app.ui.dialog;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.router.RouteLauncher;

import cn.net.telridor.zoo.main.ui.home.HomeFragment;

import com.blankj.utilcode.util.LogUtils;

import org.jetbrains.annotations.NotNull;

public final class HomeLinkSpan extends ClickableSpan {

    public final BoxPayDialog dialog;

    public HomeLinkSpan(BoxPayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(@NotNull View widget) {
        // The URL is read from HomeFragment's companion at each tap, so the log and the launch
        // both use the value current at that moment.
        LogUtils.d(HomeFragment.Companion.getLinkUrl());
        RouteLauncher.INSTANCE.launch(dialog.getContext(), HomeFragment.Companion.getLinkUrl());
    }

    @Override
    public void updateDrawState(@NotNull TextPaint ds) {
        ds.setColor(Color.parseColor("#333333"));
        ds.setUnderlineText(false);
    }
}
