/*
 * A bubble-shape callback tied to a BoxFragment. Each time a bubble's animation ends, it asks the
 * fragment to add another bubble. A click on a bubble does nothing beyond the null check on the
 * clicked view.
 */
package app.ui.box.listener;

import android.widget.ImageView;

import cn.net.telridor.zoo.main.ui.box.BoxFragment;
import cn.net.telridor.zoo.main.widget.bubble.BubbleShapeView;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class BoxBubbleListener implements BubbleShapeView.onBubbleShapeListener {
    public final BoxFragment fragment;

    public BoxBubbleListener(BoxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBubbleAnimationEnd() {
        fragment.addBubble();
    }

    @Override
    public void onBubbleClick(@NotNull ImageView view) {
        Intrinsics.checkNotNullParameter(view, "view");
    }
}
