/*
 * Runs the fly-away animation of one bubble image. Over 8 seconds the image fades from opaque to
 * transparent, grows to twice its size and moves by the given offsets, with all five property
 * animators playing together in one AnimatorSet. When the set ends, BubbleAnimatorListener passes
 * the image to the given listener's onBubbleClick. cancelAnimation stops the set, while pause and
 * resume have empty bodies.
 */
package app.ui.bubble;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import cn.net.telridor.zoo.main.widget.bubble.BubbleShapeView;

import org.jetbrains.annotations.NotNull;

public final class BubbleAnimator {
    /**
     * The animators are created once and reused; startAnimation sets each one's target, property
     * and values again on every call.
     */
    @NotNull
    public ObjectAnimator alphaAnimator = new ObjectAnimator();
    @NotNull
    public ObjectAnimator scaleXAnimator = new ObjectAnimator();
    @NotNull
    public ObjectAnimator scaleYAnimator = new ObjectAnimator();
    @NotNull
    public ObjectAnimator translationXAnimator = new ObjectAnimator();
    @NotNull
    public ObjectAnimator translationYAnimator = new ObjectAnimator();
    @NotNull
    public AnimatorSet animatorSet = new AnimatorSet();

    public final void startAnimation(@NotNull ImageView imageView, float translateX, float translateY, @NotNull BubbleShapeView.onBubbleShapeListener onBubbleShapeListener) {
        alphaAnimator.setTarget(imageView);
        alphaAnimator.setPropertyName("alpha");
        alphaAnimator.setFloatValues(1.0F, 0.0F);
        scaleXAnimator.setTarget(imageView);
        scaleXAnimator.setPropertyName("scaleX");
        scaleXAnimator.setFloatValues(1.0F, 2.0F);
        scaleYAnimator.setTarget(imageView);
        scaleYAnimator.setPropertyName("scaleY");
        scaleYAnimator.setFloatValues(1.0F, 2.0F);
        translationXAnimator.setTarget(imageView);
        translationXAnimator.setPropertyName("translationX");
        // translationX and translationY are offsets from the view's layout position, so the image
        // ends translateX and translateY pixels away from where it was laid out.
        translationXAnimator.setFloatValues(0.0F, translateX);
        translationYAnimator.setTarget(imageView);
        translationYAnimator.setPropertyName("translationY");
        translationYAnimator.setFloatValues(0.0F, translateY);
        animatorSet.addListener(new BubbleAnimatorListener(onBubbleShapeListener, imageView));
        animatorSet.playTogether(alphaAnimator, scaleXAnimator, scaleYAnimator, translationYAnimator, translationXAnimator);
        // An interpolator set on the AnimatorSet applies to every child animation, giving a slow
        // start, a fast middle and a slow end.
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.setDuration(8000L);
        animatorSet.start();
    }

    public final void pause() {
    }

    public final void resume() {
    }

    public final void cancelAnimation() {
        // Android's AnimatorSet.cancel also delivers onAnimationEnd to its listeners, so a
        // cancelled bubble still reaches onBubbleClick.
        animatorSet.cancel();
    }
}
