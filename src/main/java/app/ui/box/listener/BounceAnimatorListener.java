/*
 * An animator listener that starts its stored ObjectAnimator whenever a watched animation ends.
 * Attached to a different animator, it chains the two. Attached to the one it holds, it loops that
 * animation. Its other callbacks do nothing.
 */
package app.ui.box.listener;

import android.animation.Animator;
import android.animation.ObjectAnimator;

import org.jetbrains.annotations.Nullable;

public final class BounceAnimatorListener implements Animator.AnimatorListener {
    public final ObjectAnimator animator;

    public BounceAnimatorListener(ObjectAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(@Nullable Animator animation) {
        animator.start();
    }

    @Override
    public void onAnimationStart(@Nullable Animator animation) {
    }

    @Override
    public void onAnimationCancel(@Nullable Animator animation) {
    }

    @Override
    public void onAnimationRepeat(@Nullable Animator animation) {
    }
}
