package app.ui.bubble;

import android.widget.ImageView;

import cn.net.telridor.zoo.main.widget.bubble.BubbleShapeView;

import org.jetbrains.annotations.NotNull;

public final class BubbleShapeAdapter implements BubbleShapeView.onBubbleShapeListener {
    public final BubbleAnimator animator;
    public final BubbleShapeView shapeView;


    public BubbleShapeAdapter(BubbleShapeView shapeView, BubbleAnimator animator) {
        this.shapeView = shapeView;
        this.animator = animator;
    }

    @Override
    public void onBubbleClick(@NotNull ImageView view) {
        view.clearAnimation();
        // The view is always detached. The animator is removed from the bubble list, and the end
        // passed on, only while the shape view is not stopped.
        shapeView.removeView(view);
        if (shapeView.stopped) return;
        shapeView.bubbles.remove(animator);
        onBubbleAnimationEnd();
    }

    @Override
    public void onBubbleAnimationEnd() {
        // This is passed on only when the shape view has an outer listener set.
        BubbleShapeView.onBubbleShapeListener listener = shapeView.listener;
        if (listener != null) listener.onBubbleAnimationEnd();
    }
}
