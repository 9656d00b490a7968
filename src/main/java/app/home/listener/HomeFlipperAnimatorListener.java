/*
 * Each time an attached animator finishes, advances the home fragment's nv_link ViewFlipper to its
 * next child and restarts timed flipping; start, repeat and cancel events do nothing.
 */
package app.home.listener;

import android.animation.Animator;
import android.widget.ViewFlipper;

import cn.net.telridor.zoo.R;
import cn.net.telridor.zoo.main.ui.home.HomeFragment;

import org.jetbrains.annotations.Nullable;

/**
 * 首页跑马灯动画监听器功能：
 * 1.控制跑马灯滚动
 */
public final class HomeFlipperAnimatorListener implements Animator.AnimatorListener {

    public final HomeFragment homeFragment;

    public HomeFlipperAnimatorListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    /**
     * Finds the flipper through the fragment's view on each call, so that view must exist when the
     * animation ends.
     */
    @Override
    public void onAnimationEnd(@Nullable Animator animator) {
        ((ViewFlipper)homeFragment.getView().findViewById(R.id.nv_link)).showNext();
        ((ViewFlipper) homeFragment.getView().findViewById(R.id.nv_link)).startFlipping();
    }

    @Override
    public void onAnimationCancel(@Nullable Animator animator) {
    }

    @Override
    public void onAnimationRepeat(@Nullable Animator animator) {
    }

    @Override
    public void onAnimationStart(@Nullable Animator animator) {
    }

}
