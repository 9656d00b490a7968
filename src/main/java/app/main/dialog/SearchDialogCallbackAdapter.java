/*
 * Bridges the search dialog's callbacks. Choosing a target only dismisses the dialog, and a
 * dismissal is reported to the main page dialog queue.
 */
package app.main.dialog;

import cn.net.telridor.zoo.main.ui.main.dialog.MainPageDialogQueue;
import cn.net.telridor.zoo.main.widget.dialog.AppSearchDialog;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 搜索弹窗回调适配器
 * 功能：
 * 1.触发弹窗关闭
 */
public final class SearchDialogCallbackAdapter implements AppSearchDialog.SearchDialogCallBack {

    public final AppSearchDialog searchDialog;

    public SearchDialogCallbackAdapter(AppSearchDialog searchDialog) {
        this.searchDialog = searchDialog;
    }

    /**
     * The target is checked for null but not otherwise used.
     */
    @Override
    public void onTargetSelected(@NotNull String target) {
        Intrinsics.checkNotNullParameter(target, "target");
        searchDialog.dismiss();
    }

    /**
     * Reports to the same MainPageDialogQueue singleton that TokenDialogCallbackAdapter notifies.
     */
    @Override
    public void onDismiss() {
        MainPageDialogQueue.INSTANCE.onDialogDismissed();
    }
}
