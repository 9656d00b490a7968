/*
 * Listens to native express ad events for the mine page and keeps the fragment's showcase adapter
 * in step with them. Every callback forwards to the NativeExpressListener DefaultImpls bridge
 * first, and only two add work. When a list of ads loads, the fragment's goods data adapter turns
 * the list into showcase wrappers and the first wrapper is added to the showcase adapter. When a
 * single ad is reported loaded, it is logged and removed from that same adapter.
 */
package app.mine.listener;

import cn.briletia.core.listener.NativeExpressListener;
import cn.briletia.core.nebulae.model.bean.NebulaeNativeAd;
import cn.briletia.gumpert.advertisment.model.bean.SatelLinkDataWrapper;
import cn.net.telridor.zoo.main.ui.mine.MineFragment;
import cn.net.telridor.zoo.main.ui.mine.adapter.MineShowCaseAdapter;

import com.blankj.utilcode.util.LogUtils;
import com.qq.e.comm.util.AdError;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 我的页面信息流广告监听器
 */
public final class MineNativeAdListener implements NativeExpressListener {

    /**
     * Owns both adapters used here: getMOoShopAdapter() for the displayed showcase and
     * mGoodsDataAdapter for building ad wrappers.
     */
    public final MineFragment mineFragment;

    public MineNativeAdListener(MineFragment fragment) {
        this.mineFragment = fragment;
    }

    /**
     * The event overrides below add nothing of their own; a Java class implementing a Kotlin
     * interface must call DefaultImpls explicitly to get the default bodies.
     */
    @Override
    public void onAdEventWithMessage(@NotNull String s, @Nullable String s1) {
        NativeExpressListener.DefaultImpls.onAdEventWithMessage(this, s, s1);
    }

    @Override
    public void onAdEventA(@NotNull String s) {
        NativeExpressListener.DefaultImpls.onAdEventA(this, s);
    }

    @Override
    public void onAdEventB(@NotNull String s) {
        NativeExpressListener.DefaultImpls.onAdEventB(this, s);
    }

    @Override
    public void onAdEventC(@NotNull String s) {
        NativeExpressListener.DefaultImpls.onAdEventC(this, s);
    }

    @Override
    public void onAdEventD(@NotNull String s) {
        NativeExpressListener.DefaultImpls.onAdEventD(this, s);
    }

    @Override
    public void onAdEventDWithAd(@NotNull String s, @Nullable NebulaeNativeAd ad) {
        NativeExpressListener.DefaultImpls.onAdEventDWithAd(this, s, ad);
    }

    @Override
    public void onAdEventE(@Nullable String s) {
        NativeExpressListener.DefaultImpls.onAdEventE(this, s);
    }

    @Override
    public void onAdEventEWithAd(@NotNull String s, @Nullable NebulaeNativeAd ad) {
        NativeExpressListener.DefaultImpls.onAdEventEWithAd(this, s, ad);
    }

    @Override
    public void onAdEventF(@NotNull String s) {
        NativeExpressListener.DefaultImpls.onAdEventF(this, s);
    }

    @Override
    public void onAdEventFWithAd(@NotNull String s, @Nullable NebulaeNativeAd ad) {
        NativeExpressListener.DefaultImpls.onAdEventFWithAd(this, s, ad);
    }

    @Override
    public void onAdEventG(@NotNull String s) {
        NativeExpressListener.DefaultImpls.onAdEventG(this, s);
    }

    @Override
    public void onAdEventGWithAd(@NotNull String s, @Nullable NebulaeNativeAd ad) {
        NativeExpressListener.DefaultImpls.onAdEventGWithAd(this, s, ad);
    }

    @Override
    public void onAdEventHWithAd(@NotNull String s, @Nullable NebulaeNativeAd ad) {
        NativeExpressListener.DefaultImpls.onAdEventHWithAd(this, s, ad);
    }

    @Override
    public void onAdEventIWithAd(@NotNull String s, @Nullable NebulaeNativeAd ad) {
        NativeExpressListener.DefaultImpls.onAdEventIWithAd(this, s, ad);
    }

    @Override
    public void onAdEventJWithAd(@NotNull String s, @Nullable NebulaeNativeAd ad) {
        NativeExpressListener.DefaultImpls.onAdEventJWithAd(this, s, ad);
    }

    @Override
    public void onAdEventKWithAd(@NotNull String s, @Nullable NebulaeNativeAd ad) {
        NativeExpressListener.DefaultImpls.onAdEventKWithAd(this, s, ad);
    }

    /**
     * Errors go only to the default body, so a failed ad leaves the showcase adapter unchanged.
     */
    @Override
    public void onAdEventWithError(@NotNull String s, @NotNull AdError adError, @Nullable NebulaeNativeAd ad) {
        NativeExpressListener.DefaultImpls.onAdEventWithError(this, s, adError, ad);
    }

    @Override
    public void onAdEventAWithAd(@NotNull String s, @Nullable NebulaeNativeAd ad) {
        NativeExpressListener.DefaultImpls.onAdEventAWithAd(this, s, ad);
    }

    @Override
    public void onAdEventBWithAd(@NotNull String s, @Nullable NebulaeNativeAd ad) {
        NativeExpressListener.DefaultImpls.onAdEventBWithAd(this, s, ad);
    }

    @Override
    public void onAdEventWithDuration(@NotNull String s, long l, @Nullable NebulaeNativeAd ad) {
        NativeExpressListener.DefaultImpls.onAdEventWithDuration(this, s, l, ad);
    }

    @Override
    public void onAdListLoaded(@NotNull String providerType, @Nullable List<NebulaeNativeAd> ad) {
        NativeExpressListener.DefaultImpls.onAdListLoaded(this, providerType, ad);
        // 追加广告
        if (ad != null) {
            MineShowCaseAdapter shopAdapter = mineFragment.getMOoShopAdapter();
            // The wrapper is raw-typed, so the adapter receives it without a generic type check.
            SatelLinkDataWrapper item = mineFragment.mGoodsDataAdapter.generateNaAdDataList(ad).get(0);
            // Throws a NullPointerException if the generated list holds null at index 0.
            Intrinsics.checkNotNullExpressionValue(item, "mGoodsDataAdapter.generateNaAdDataList(adList)[0]");
            shopAdapter.addAd(item);
        }
    }

    /**
     * Takes a single ad and removes it from the showcase, the reverse of the append in
     * onAdListLoaded.
     */
    @Override
    public void onAdLoaded(@NotNull String providerType, @Nullable NebulaeNativeAd ad) {
        Intrinsics.checkNotNullParameter(providerType, "providerType");
        NativeExpressListener.DefaultImpls.onAdLoaded(this, providerType, ad);
        // 移除广告
        LogUtils.d(new Object[]{ad});
        // A null ad skips removal and leaves the adapter unchanged.
        if (ad != null) {
            mineFragment.getMOoShopAdapter().removeAd(ad);
        }
    }
}
