/*
 * Drives a DetailHint from CoordinatorLayout callbacks. When a Snackbar layout changes, the hint
 * is lifted above any Snackbar it overlaps. When the AppBarLayout moves, the bar's bottom edge in
 * parent coordinates is compared with a collapse threshold to choose a fade-in or fade-out command
 * for DetailHint.onMove. Nothing happens until DetailHint.isStart() is true, that is, until a
 * toolbar has been handed to the hint.
 */
package com.raldazo.icartoon.view.collapsing;

import android.content.Context;
import android.graphics.Rect;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public class DetailBehavior extends CoordinatorLayout.Behavior<DetailHint> {

    /**
     * Scratch rect reused across callbacks, so app bar changes do not allocate after the first.
     */
    private Rect mTmpRect;
    private boolean mIsAnimating;
    /**
     * Translation last applied for the Snackbar; an unchanged target is skipped.
     */
    private float mTranslationY;

    public DetailBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, DetailHint child,
                                   View dependency) {
        // Both kinds of view become dependencies, so onDependentViewChanged runs whenever a
        // Snackbar layout or the app bar changes.
        return dependency instanceof Snackbar.SnackbarLayout || dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, DetailHint child,
                                          View dependency) {
        if (!child.isStart())return false;
        if (dependency instanceof Snackbar.SnackbarLayout) {
            this.updateFabTranslationForSnackbar(parent, child, dependency);
        } else if (dependency instanceof AppBarLayout) {
            AppBarLayout appBarLayout = (AppBarLayout) dependency;
                if (mTmpRect == null) {
                    mTmpRect = new Rect();
                }

                // First, let's get the visible rect of the dependency
                final Rect rect = mTmpRect;
                ViewGroupUtils.getDescendantRect(parent, dependency, rect);
                // 0 leaves the hint alone, 1 asks for a title fade in, and 2 asks for a fade out.
                // The isAnimating check keeps a running fade from being restarted. The visibility
                // check sends each command once per transition, because a fade in ends VISIBLE and
                // a fade out ends GONE.
                int state=0;
                // Collapsed means the bottom is at or above the threshold: with a minimum height
                // of 56 px the threshold is 112, so a bottom of 100 passes and 300 does not.
                if (rect.bottom <= getMinimumHeightForVisibleOverlappingContent(appBarLayout)) {
                    //头部
                    if (!child.isAnimating()&&(child.getTvVisibility()==View.GONE) ) { //隐藏状态
                        state=1; //显示标题
                    }
                } else {
                    //内容
                    if (!child.isAnimating()&&(child.getTvVisibility()==View.VISIBLE)) {
                        state=2; //隐藏标题
                    }
                }
                child.onMove(rect.bottom,state);
            return false;
        }
        return false;
    }

    /**
     * Doubles the bar's minimum height, or if that is 0, its last child's minimum height; with no
     * children the threshold is 0.
     */
    private int getMinimumHeightForVisibleOverlappingContent(AppBarLayout layout) {
        int minHeight = 0;
        final int minHeightCompat = ViewCompat.getMinimumHeight(layout);
        if (minHeightCompat != 0) {
            // If this device supports minimum heights, multiple it by 2
            minHeight += minHeightCompat * 2;
        } else {
            // Else, we will use the last child as our minimum height
            final int childCount = layout.getChildCount();
            if (childCount >= 1) {
                minHeight += ViewCompat.getMinimumHeight(layout.getChildAt(childCount - 1)) * 2;
            }
        }
        return minHeight;
    }

    private void updateFabTranslationForSnackbar(CoordinatorLayout parent,
                                                 DetailHint fab, View snackbar) {
        final float transY = getFabTranslationYForSnackbar(parent, fab);
        if (transY != mTranslationY) {
            final float targetTransY = transY;

            // Make sure that any current animation is cancelled
            ViewCompat.animate(fab).cancel();

            // Now update the translation Y
            if (Math.abs(targetTransY - mTranslationY) == snackbar.getHeight()) {
                // If the FAB will be travelling by the same amount as the Snackbar, we can use a
                // simple translation and target animate it
                ViewCompat.animate(fab)
                        .translationY(targetTransY)
                        .setInterpolator(AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR)
                        .setListener(null);
            } else {
                // Any other distance, such as one taken while the Snackbar is still sliding, is
                // applied at once.
                ViewCompat.setTranslationY(fab, targetTransY);
            }
            mTranslationY = targetTransY;
        }
    }

    private float getFabTranslationYForSnackbar(CoordinatorLayout parent,
                                                DetailHint fab) {
        float minOffset = 0;
        final List<View> dependencies = parent.getDependencies(fab);
        // Keeps the most negative offset among overlapping Snackbars: a 48 px Snackbar at
        // translation 0 gives 0 - 48 = -48, and one slid 20 px down gives -28.
        for (int i = 0, z = dependencies.size(); i < z; i++) {
            final View view = dependencies.get(i);
            if (view instanceof Snackbar.SnackbarLayout && parent.doViewsOverlap(fab, view)) {
                minOffset = Math.min(minOffset,
                        ViewCompat.getTranslationY(view) - view.getHeight());
            }
        }
        return minOffset;
    }
}
