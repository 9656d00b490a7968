/*
 * Dismisses an AppAlertDialog once its closing animation ends. The dismissal is posted to the
 * dialog's content container, so it runs after the current animation callback has returned.
 */
package app.ui.dialog;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

import app.util.AnimationListenerAdapter;

import cn.net.telridor.zoo.R;
import cn.net.telridor.zoo.main.widget.dialog.AppAlertDialog;

import org.jetbrains.annotations.NotNull;

public final class DialogDismissListener extends AnimationListenerAdapter {
    public final AppAlertDialog dialog;

    public DialogDismissListener(AppAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(@NotNull Animation animation) {
        RelativeLayout container = dialog.getView().findViewById(R.id.content_container);
        // The dialog's view must still exist here for findViewById. dismissAllowingStateLoss lets
        // the dismissal go through even after the host has saved its state, where plain dismiss
        // would throw.
        container.post(() -> dismissDialog(dialog));
    }

    public static final void dismissDialog(AppAlertDialog host) {
        host.dismissAllowingStateLoss();
    }
}
