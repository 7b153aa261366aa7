// Stand-in for the CanAnimation library (com.canyinghao:cananimation, not served on Maven Central):
// ready-made view animations.
package com.canyinghao.cananimation;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

public final class CanAnimation {
    private CanAnimation() {
    }

    /** Grows the view to 1.5 times its size around its centre while it fades out. */
    public static Animation animSmall2Big() {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(1f, 1.5f, 1f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(300);
        return set;
    }
}
