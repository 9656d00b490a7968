package app.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.router.RouteLauncher;

import org.jetbrains.annotations.NotNull;

public final class AgreementSpan extends ClickableSpan {
    public final BoxPayDialog textView;

    public AgreementSpan(BoxPayDialog textView) {
        this.textView = textView;
    }

    @Override
    public void onClick(@NotNull View widget) {
        RouteLauncher launcher = RouteLauncher.INSTANCE;
        Context context = textView.getContext();
        // This opens whatever route BoxPayDialog supplies as its pay agreement.
        launcher.launch(context, textView.getPayAgreement());
    }

    @Override
    public void updateDrawState(@NotNull TextPaint ds) {
        // The link keeps the body text colour and has no underline.
        ds.setColor(Color.parseColor("#333333"));
        ds.setUnderlineText(false);
    }
}
