/*
 * Shares one FastOutSlowInInterpolator instance among callers in the package instead of building
 * one per animation.
 */
package com.raldazo.icartoon.view.collapsing;

import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.animation.Interpolator;

/**
 * Interpolators of the collapsing behaviours.
 */
class AnimationUtils {
    static final Interpolator FAST_OUT_SLOW_IN_INTERPOLATOR = new FastOutSlowInInterpolator();
}
