/*
 * Receives main page dialog callbacks and turns three of them into app actions. A closed dialog or
 * a removed provider posts a DialogCloseEvent on LiveEventBus, and a provider change refreshes
 * providers for the delegate's activity. Every override first calls the interface's DefaultImpls
 * bridge, so the default body runs before the added step.
 */
package app.main.dialog;

import cn.briletia.core.listener.InterListener;
import cn.net.telridor.zoo.main.event.DialogCloseEvent;
import cn.net.telridor.zoo.main.ui.main.MainPageDialogDelegate;

import com.jeremyliao.liveeventbus.LiveEventBus;

import core.provider.ProviderRefresher;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 首页弹窗监听器
 */
public final class MainPageDialogListener implements InterListener{

    /**
     * Supplies the activity passed to the provider refresh.
     */
    public final MainPageDialogDelegate dialogDelegate;

    public MainPageDialogListener(MainPageDialogDelegate dialogDelegate) {
        this.dialogDelegate = dialogDelegate;
    }

    /**
     * Listeners waiting for a close are reached through LiveEventBus rather than a direct
     * reference, so this class holds none of them.
     */
    @Override
    public void onDialogClosed(@Nullable String s) {
        InterListener.DefaultImpls.onDialogClosed(this, s);
        // 通知弹窗已关闭
        LiveEventBus.get(DialogCloseEvent.class).post(new DialogCloseEvent());
    }

    /**
     * Reads the delegate's activity at call time, not at construction.
     */
    @Override
    public void onProviderChangedRefresh(@NotNull String providerType) {
        Intrinsics.checkNotNullParameter(providerType, "providerType");
        InterListener.DefaultImpls.onProviderChangedRefresh(this, providerType);

        ProviderRefresher.INSTANCE.refresh(dialogDelegate.getActivity());
    }

    /**
     * Posts the same DialogCloseEvent as onDialogClosed, so subscribers cannot tell a removed
     * provider from a closed dialog.
     */
    @Override
    public void onProviderRemoved(@NotNull String providerType) {
        Intrinsics.checkNotNullParameter(providerType, "providerType");
        InterListener.DefaultImpls.onProviderRemoved(this, providerType);
        LiveEventBus.get(DialogCloseEvent.class).post(new DialogCloseEvent());
    }

    /**
     * The remaining overrides only forward to DefaultImpls, which a Java class implementing a
     * Kotlin interface must call explicitly to get the default bodies.
     */
    @Override
    public void onDialogEventWithDetail(@NotNull String s, @Nullable String s1) {
        InterListener.DefaultImpls.onDialogEventWithDetail(this, s, s1);
    }

    @Override
    public void onDialogEventA(@NotNull String s) {
        InterListener.DefaultImpls.onDialogEventA(this, s);
    }

    @Override
    public void onDialogEventB(@NotNull String s) {
        InterListener.DefaultImpls.onDialogEventB(this, s);
    }

    @Override
    public void onDialogEventC(@NotNull String s) {
        InterListener.DefaultImpls.onDialogEventC(this, s);
    }

    @Override
    public void onDialogEventD(@NotNull String s) {
        InterListener.DefaultImpls.onDialogEventD(this, s);
    }

    @Override
    public void onDialogEventF(@NotNull String s) {
        InterListener.DefaultImpls.onDialogEventF(this, s);
    }

    @Override
    public void onDialogEventG(@NotNull String s) {
        InterListener.DefaultImpls.onDialogEventG(this, s);
    }

    @Override
    public void onDialogEventI(@NotNull String s) {
        InterListener.DefaultImpls.onDialogEventI(this, s);
    }

    @Override
    public void onDialogEventL(@NotNull String s) {
        InterListener.DefaultImpls.onDialogEventL(this, s);
    }

    @Override
    public void onDialogEventM(@NotNull String s) {
        InterListener.DefaultImpls.onDialogEventM(this, s);
    }

    @Override
    public void onDialogEventN(@NotNull String s) {
        InterListener.DefaultImpls.onDialogEventN(this, s);
    }
}
