// Stand-in for the CanRefresh library (com.canyinghao:canrefresh, not served on Maven Central):
// classic CanRefresh header/footer: an icon that turns with the pull and spins while refreshing.
package com.canyinghao.canrefresh.classic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.canyinghao.canrefresh.CanRefresh;

/**
 * Turns a centred sync icon with the pull, reaching one full turn at the trigger distance and
 * stopping there. From release it spins the icon without end until complete or reset, and it flips
 * the icon upside down for a footer.
 */
public class RotateRefreshView extends FrameLayout implements CanRefresh {
    private final ImageView mIcon;

    public RotateRefreshView(Context context) {
        this(context, null);
    }

    public RotateRefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotateRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mIcon = new ImageView(context);
        mIcon.setImageResource(android.R.drawable.ic_popup_sync);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        addView(mIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void setIsHeaderOrFooter(boolean isHeaderOrFooter) {
        mIcon.setScaleY(isHeaderOrFooter ? 1 : -1);
    }

    @Override
    public void onPrepare() {
        mIcon.clearAnimation();
    }

    @Override
    public void onPositionChange(float percent) {
        mIcon.setRotation(Math.min(percent, 1f) * 360);
    }

    @Override
    public void onRelease() {
        RotateAnimation spin = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        spin.setDuration(800);
        spin.setRepeatCount(Animation.INFINITE);
        spin.setInterpolator(new LinearInterpolator());
        mIcon.startAnimation(spin);
    }

    @Override
    public void onReleaseNoEnough(float releaseOffset) {
        mIcon.clearAnimation();
    }

    @Override
    public void onComplete() {
        mIcon.clearAnimation();
    }

    @Override
    public void onReset() {
        mIcon.clearAnimation();
        mIcon.setRotation(0);
    }
}
