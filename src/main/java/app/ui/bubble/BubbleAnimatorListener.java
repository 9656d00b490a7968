/*
 * Connects the end of a bubble's animator set to the bubble listener. When the animation ends it
 * hands the animated image to onBubbleClick; the start, cancel and repeat callbacks do nothing.
 */
package app.ui.bubble;

import android.animation.Animator;
import android.widget.ImageView;

import cn.net.telridor.zoo.main.widget.bubble.BubbleShapeView;

import org.jetbrains.annotations.Nullable;

public final class BubbleAnimatorListener implements Animator.AnimatorListener {
    public final BubbleShapeView.onBubbleShapeListener listener;
    public final ImageView view;

    public BubbleAnimatorListener(BubbleShapeView.onBubbleShapeListener listener, ImageView view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void onAnimationStart(@Nullable Animator animator) {
    }

    @Override
    public void onAnimationEnd(@Nullable Animator animator) {
        // This also runs after a cancel, because Android calls onAnimationEnd following
        // onAnimationCancel.
        listener.onBubbleClick(view);
    }

    @Override
    public void onAnimationCancel(@Nullable Animator animator) {
    }

    @Override
    public void onAnimationRepeat(@Nullable Animator animator) {
    }
}
