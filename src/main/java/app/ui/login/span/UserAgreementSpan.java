/*
 * A clickable text span for the login screen. On click it opens the user-permission URL from
 * WebUrls through the route launcher from the stored activity. Its text is painted in the color
 * given at construction.
 */
package app.ui.login.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.net.telridor.zoo.main.ui.account.login.LoginActivity;

import app.net.hosts.WebUrls;

import app.router.RouteLauncher;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Description: 点击用户协议打开对应链接
 */
public final class UserAgreementSpan extends ClickableSpan {
    public final LoginActivity activity;
    public final int color;

    public UserAgreementSpan(LoginActivity activity, int color) {
        super();
        this.activity = activity;
        this.color = color;
    }

    @Override
    public void onClick(@NotNull View widget) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        RouteLauncher.INSTANCE.open(activity, WebUrls.INSTANCE.getUserPermissionUrl());
    }

    @Override
    public void updateDrawState(@NotNull TextPaint ds) {
        Intrinsics.checkNotNullParameter(ds, "ds");
        ds.setColor(color);

        /** 去掉下划线*/
        ds.setUnderlineText(false);
    }
}
