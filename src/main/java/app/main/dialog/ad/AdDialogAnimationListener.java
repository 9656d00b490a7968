/*
 * Dismisses an ad dialog once a view animation on it finishes.
 */
package app.main.dialog.ad;

import android.view.animation.Animation;

import cn.net.telridor.zoo.R;
import cn.net.telridor.zoo.main.ui.main.dialog.AdDialog;

import app.util.AnimationListenerAdapter;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 广告弹窗动画结束后关闭弹窗
 */
public final class AdDialogAnimationListener extends AnimationListenerAdapter {

    public final AdDialog adDialog;

    public AdDialogAnimationListener(AdDialog adDialog) {
        this.adDialog = adDialog;
    }

    @Override
    public void onAnimationEnd(@NotNull Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        // The dismissal is posted to content_container's message queue rather than run inside the
        // animation callback, so it happens after the current callback returns.
        adDialog.getView().findViewById(R.id.content_container).post(() -> dismissAdDialog(adDialog));
    }

    /**
     * dismissAllowingStateLoss lets the dismissal go through even after the host has saved its
     * state, though that saved state will not record it.
     */
    public static final void dismissAdDialog(AdDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        dialog.dismissAllowingStateLoss();
    }
}
