package com.taldevo.webphone.shareFeed.view;

import android.animation.Animator;

/**
 * An animator listener that only cares about the end of the animation.
 */
public abstract class AnimationEndListener implements Animator.AnimatorListener {
    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
