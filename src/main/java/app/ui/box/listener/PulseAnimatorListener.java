/*
 * An animator listener that reacts only to an animation ending, by starting the ObjectAnimator it
 * was built with. Watching that same animator restarts it in a loop; watching another one chains
 * it to that one.
 */
package app.ui.box.listener;

import android.animation.Animator;
import android.animation.ObjectAnimator;

import org.jetbrains.annotations.Nullable;

public final class PulseAnimatorListener implements Animator.AnimatorListener {
    public final ObjectAnimator animator;

    public PulseAnimatorListener(ObjectAnimator animator) {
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
