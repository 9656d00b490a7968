/*
 * Every callback ignores its animation, so a subclass that overrides only onAnimationEnd, for
 * example, need not write the other two.
 */
package app.util

import android.view.animation.Animation

/**
 * Animation listener with empty callbacks; subclasses override the ones they need.
 */
open class AnimationListenerAdapter : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {}

    override fun onAnimationRepeat(animation: Animation) {}
}
