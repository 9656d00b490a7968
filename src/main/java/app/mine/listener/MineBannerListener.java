/*
 * Listens to banner ad events for the mine page. Every callback forwards to the BannerListener
 * DefaultImpls bridge. Only onBannerShown adds work: it empties the fl_banner container on the
 * fragment's view and then hides it.
 */
package app.mine.listener;

import android.widget.FrameLayout;

import cn.briletia.core.listener.BannerListener;
import cn.net.telridor.zoo.R;
import cn.net.telridor.zoo.main.ui.ywmine.YwMineFragment;

import lib.ui.view.ViewVisibility;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 我的页面轮播广告监听器
 */
public final class MineBannerListener implements BannerListener {

    /**
     * Fragment whose view holds fl_banner; that view must exist when onBannerShown fires.
     */
    public final YwMineFragment mineFragment;

    public MineBannerListener(YwMineFragment fragment) {
        this.mineFragment = fragment;
    }

    /**
     * These overrides only forward to the interface's default bodies, which a Java implementer of
     * a Kotlin interface must call explicitly.
     */
    @Override
    public void onBannerEventWithMessage(@NotNull String s, @Nullable String s1) {
        BannerListener.DefaultImpls.onBannerEventWithMessage(this, s, s1);
    }

    @Override
    public void onBannerEventA(@NotNull String s) {
        BannerListener.DefaultImpls.onBannerEventA(this, s);
    }

    @Override
    public void onBannerEventB(@NotNull String s) {
        BannerListener.DefaultImpls.onBannerEventB(this, s);
    }

    @Override
    public void onBannerEventC(@NotNull String s) {
        BannerListener.DefaultImpls.onBannerEventC(this, s);
    }

    @Override
    public void onBannerEventD(@NotNull String s) {
        BannerListener.DefaultImpls.onBannerEventD(this, s);
    }

    @Override
    public void onBannerEventE(@Nullable String s) {
        BannerListener.DefaultImpls.onBannerEventE(this, s);
    }

    @Override
    public void onBannerEventF(@NotNull String s) {
        BannerListener.DefaultImpls.onBannerEventF(this, s);
    }

    @Override
    public void onBannerEventG(@NotNull String s) {
        BannerListener.DefaultImpls.onBannerEventG(this, s);
    }

    @Override
    public void onBannerEventH(@NotNull String s) {
        BannerListener.DefaultImpls.onBannerEventH(this, s);
    }

    @Override
    public void onBannerEventI(@NotNull String s) {
        BannerListener.DefaultImpls.onBannerEventI(this, s);
    }

    @Override
    public void onBannerEventK(@NotNull String s) {
        BannerListener.DefaultImpls.onBannerEventK(this, s);
    }

    /**
     * When a banner is reported shown, the container is cleared rather than filled: all child
     * views are removed and the frame is then hidden, leaving no banner on the page.
     */
    @Override
    public void onBannerShown(@NotNull String providerType) {
        Intrinsics.checkNotNullParameter(providerType, "providerType");
        BannerListener.DefaultImpls.onBannerShown(this, providerType);

        // 清空并隐藏广告容器
        ((FrameLayout) mineFragment.getView().findViewById(R.id.fl_banner)).removeAllViews();
        // The container is looked up a second time for hiding, and both lookups resolve the same
        // view id.
        FrameLayout fl_banner = mineFragment.getView().findViewById(R.id.fl_banner);
        Intrinsics.checkNotNullExpressionValue(fl_banner, "fl_banner");
        ViewVisibility.hide(fl_banner);
    }
}
