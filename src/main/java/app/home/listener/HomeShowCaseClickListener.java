/*
 * Handles clicks on showcase list items by opening the target of the clicked recommended good,
 * using the showcase fragment's activity as the navigation context.
 */
package app.home.listener;

import androidx.fragment.app.FragmentActivity;

import cn.briletia.gumpert.advertisment.model.bean.DataType;
import cn.briletia.gumpert.advertisment.model.bean.SatelLinkDataWrapper;
import cn.net.telridor.zoo.main.model.beans.RecommendGood;
import cn.net.telridor.zoo.main.ui.BaseRecyclerViewAdapter;
import cn.net.telridor.zoo.main.ui.home.HomeShowCaseFragment;

import app.common.base.core.module.model.data.ShowcaseData;
import app.router.RouteLauncher;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 首页商城点击监听器
 * 功能：
 * 1.跳转到商品目标页面
 */
public final class HomeShowCaseClickListener implements BaseRecyclerViewAdapter.OnItemClickListener<SatelLinkDataWrapper<ShowcaseData>> {

    public final HomeShowCaseFragment showCaseFragment;

    public HomeShowCaseClickListener(HomeShowCaseFragment showCaseFragment) {
        this.showCaseFragment = showCaseFragment;
    }

    @Override
    public void onItemClick(@NotNull SatelLinkDataWrapper<ShowcaseData> item, int position) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Only wrappers of type DATA that carry a payload navigate; other wrapper types and empty
        // payloads are ignored.
        if (item.getType() == DataType.DATA && item.getData() != null ){
            FragmentActivity activity = showCaseFragment.getActivity();
            // getActivity() is null while the fragment is detached, so the click is dropped rather
            // than navigating without a context.
            if (activity != null) {
                // The payload is cast to RecommendGood, so any ShowcaseData reaching this point
                // must be that type or the cast throws ClassCastException.
                RouteLauncher.INSTANCE.navigateToTarget(activity, ((RecommendGood) item.getData()).getTarget());
            }
        }
    }
}
