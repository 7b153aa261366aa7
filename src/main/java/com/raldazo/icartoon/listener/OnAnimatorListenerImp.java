package com.raldazo.icartoon.listener;

import android.animation.Animator;

/**
 * No-op adapter, so a subclass overrides only the animator events it needs.
 */
public class OnAnimatorListenerImp implements Animator.AnimatorListener {
    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
