/*
 * Forwards the end of each bubble animation to a BoxInfoFragment, which then adds a new bubble. A
 * bubble click only has its view null-checked and otherwise changes nothing on the fragment or its
 * bubbles.
 */
package app.ui.box.listener;

import android.widget.ImageView;

import cn.net.telridor.zoo.main.ui.box.BoxInfoFragment;
import cn.net.telridor.zoo.main.widget.bubble.BubbleShapeView;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class BoxInfoBubbleListener implements BubbleShapeView.onBubbleShapeListener {
    public final BoxInfoFragment fragment;

    public BoxInfoBubbleListener(BoxInfoFragment fragment) {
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
