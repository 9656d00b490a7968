/*
 * Handles token dialog callbacks. A selected target opens only for a logged-in account, after
 * which the dialog is dismissed, and every dismissal is reported to the main page dialog queue.
 */
package app.main.dialog;

import cn.net.telridor.zoo.main.ui.main.MainPageDialogDelegate;
import cn.net.telridor.zoo.main.ui.main.dialog.MainPageDialogQueue;
import cn.net.telridor.zoo.main.widget.dialog.AppTokenDialog;

import app.account.AccountRepository;

import app.router.RouteLauncher;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 口令弹窗回调适配器
 * 功能：
 * 1.弹窗关闭时通知弹窗队列
 * 2.已登录时跳转目标并关闭弹窗，否则进入登录
 */
public final class TokenDialogCallbackAdapter implements AppTokenDialog.TokenDialogCallBack {

    public final AppTokenDialog tokenDialog;

    /**
     * Supplies the activity used both for navigation and for starting login.
     */
    public final MainPageDialogDelegate dialogDelegate;

    public TokenDialogCallbackAdapter(MainPageDialogDelegate dialogDelegate, AppTokenDialog tokenDialog) {
        this.dialogDelegate = dialogDelegate;
        this.tokenDialog = tokenDialog;
    }

    @Override
    public void onDismiss() {
        MainPageDialogQueue.INSTANCE.onDialogDismissed();
    }

    @Override
    public void onTokenTargetSelected(@NotNull String target) {
        Intrinsics.checkNotNullParameter(target, "target");
        // Login state is read when the target is chosen, not when the dialog was created.
        if (AccountRepository.INSTANCE.isLoggedIn()){
            RouteLauncher.INSTANCE.navigateToTarget(dialogDelegate.getActivity(),target);
            tokenDialog.dismiss();
        } else {
            // When not logged in, the dialog is not dismissed, so it stays open while the login
            // screen starts.
            AccountRepository.INSTANCE.startLoginActivity(dialogDelegate.getActivity());
        }
    }
}
