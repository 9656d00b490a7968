/*
 * Clickable text span for the pay dialog's agreement link. A tap opens the dialog's pay-agreement
 * route through RouteLauncher, and the link is drawn in a fixed dark color without an underline.
 */
package app.ui.dialog;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.router.RouteLauncher;

import org.jetbrains.annotations.NotNull;

public final class AgreementSpan extends ClickableSpan {
    public final BoxPayDialog dialog;

    public AgreementSpan(BoxPayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(@NotNull View widget) {
        RouteLauncher.INSTANCE.launch(dialog.getContext(), dialog.getPayAgreement());
    }

    @Override
    public void updateDrawState(@NotNull TextPaint ds) {
        // Replaces the link color and underline that ClickableSpan would otherwise apply.
        ds.setColor(Color.parseColor("#333333"));
        ds.setUnderlineText(false);
    }
}
