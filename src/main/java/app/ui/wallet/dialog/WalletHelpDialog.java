/*
 * A help dialog for the wallet star fragment, built from a fixed layout and dialog style. initView
 * makes the "know" button dismiss the dialog. It also stores the dialog's content text view in the
 * fragment's mTvHelp field, so the fragment keeps a reference to that view.
 */
package app.ui.wallet.dialog;

import android.content.Context;
import android.view.View;

import cn.net.telridor.zoo.R;
import cn.net.telridor.zoo.main.ui.account.wallet.WalletStarFragment;
import cn.net.telridor.zoo.main.widget.dialog.CustomDialog;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class WalletHelpDialog extends CustomDialog {
    public final WalletStarFragment fragment;

    /**
     * This is static so the anonymous click listener can pass in the enclosing dialog; the clicked
     * view is ignored.
     */
    public static final void onKnowClick(WalletHelpDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        dialog.dismiss();
    }

    public WalletHelpDialog(WalletStarFragment fragment, Context context) {
        super(context, R.layout.dialog_wallet_help, true, true, R.style.DialogNoTranslucent);
        this.fragment = fragment;
    }

    @Override
    public void initView(@NotNull View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        view.findViewById(R.id.tv_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                onKnowClick(WalletHelpDialog.this,  it);
            }
        });
        // The id comes from another module's R class. If dialog_wallet_help has no view with that
        // id, findViewById returns null and the fragment's field is set to null.
        this.fragment.mTvHelp = view.findViewById(cn.briletia.gumpert.ecommerce.R.id.tv_content);
    }
}
