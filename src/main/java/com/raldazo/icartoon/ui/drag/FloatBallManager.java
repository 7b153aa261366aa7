/*
 * Keeps one floating ball view on the activity's window and records whether it is attached, so
 * show and hide each add or remove it only once. The screen size is read when the manager is built
 * and again on a configuration change; reset then lays the ball out again and reposts its sleep
 * runnable. Clicks from the ball come back through onFloatBallClick and go to an optional
 * listener. setData stores a bean that can be read back later through getStarBean.
 */
package com.raldazo.icartoon.ui.drag;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;

import com.raldazo.icartoon.model.CommunityStarBean;

public class FloatBallManager {

    /**
     * Screen width and height in pixels, taken from the default display. They are public so the
     * ball can read them, and computeScreenSize refreshes them.
     */
    public int mScreenWidth, mScreenHeight;

    public int floatballX, floatballY;
    private Activity mActivity;
    private WindowManager mWindowManager;

    private FloatBall floatBall;

    private boolean isShowing = false;

    /**
     * The FloatBall receives this manager and is built only after the screen size has been
     * computed.
     */
    public FloatBallManager(Activity activity, FloatBallCfg cfg) {
        this.mActivity = activity;
        FloatBallUtil.inSingleActivity = true;
        mWindowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        computeScreenSize();
        floatBall = new FloatBall(mActivity, this, cfg);
    }


    public void setData(CommunityStarBean starBean) {
        this.starBean = starBean;
    }

    public void computeScreenSize() {
        mScreenWidth = mWindowManager.getDefaultDisplay().getWidth();
        mScreenHeight = mWindowManager.getDefaultDisplay().getHeight();
    }


    /**
     * Does nothing once the activity is finishing. The isShowing guard stops the same view from
     * being added to the WindowManager twice, because a second addView of an attached view throws
     * IllegalStateException.
     */
    public void show() {
        if (mActivity == null)
            return;
        if (mActivity.isFinishing())
            return;
        if (isShowing)
            return;
        isShowing = true;
        floatBall.setVisibility(View.VISIBLE);
        floatBall.attachToWindow(mWindowManager);
    }

    public void reset() {
        floatBall.setVisibility(View.VISIBLE);
        floatBall.onLayoutChange();
        //更新悬浮球位置之后，应更新悬浮球显示的类型，即是否半隐藏
        floatBall.postSleepRunnable();
    }

    private CommunityStarBean starBean;

    public CommunityStarBean getStarBean() {
        return starBean;
    }

    private OnFloatBallClickListener mFloatballClickListener;

    public void setOnFloatBallClickListener(OnFloatBallClickListener floatballClickListener) {
        this.mFloatballClickListener = floatballClickListener;
    }

    /**
     * 悬浮球点击回调
     */
    public interface OnFloatBallClickListener {
        void onFloatBallClick();
    }

    /**
     * Without a listener, a click on the ball is simply dropped.
     */
    public void onFloatBallClick() {
        if (mFloatballClickListener != null) {
            mFloatballClickListener.onFloatBallClick();
        }

    }

    /**
     * Does nothing unless the ball is showing. Clearing the flag lets a later show attach the ball
     * again.
     */
    public void hide() {
        if (!isShowing)
            return;
        isShowing = false;
        floatBall.detachFromWindow(mWindowManager);
    }

    /**
     * 屏幕配置变化时重新计算屏幕尺寸并重置悬浮球
     */
    public void onConfigurationChanged(Configuration newConfig) {
        // The new size is stored before reset runs, so the ball is laid out again only after the
        // new width and height are in place.
        computeScreenSize();
        reset();
    }

}
