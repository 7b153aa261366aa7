/*
 * A FrameLayout that holds the toolbar title state for a detail screen. setToolBar or
 * setDetailToolBar hides the toolbar's title text view and the optional header background. After
 * that, DetailBehavior calls onMove, where command 1 fades both views in and command 2 fades them
 * out, each over 500 ms. mIsAnimating is raised while a fade runs and is read back by
 * DetailBehavior so it does not start another. When a DetailActivity was supplied, each fade also
 * calls its showSpreadChapter.
 */
package com.raldazo.icartoon.view.collapsing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.animation.ValueAnimator;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.ui.detail.DetailActivity;
import com.raldazo.icartoon.view.toolbar.MToolbar;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

/**
 * toolbar 视图
 */
public class DetailHint extends FrameLayout {
    /**
     * True initially and after a fade out, false after a fade in.
     */
    private boolean isExpanded = true;
    private  MToolbar toolBar;
    private boolean mIsAnimating;
    private boolean animateEnable = true;
    public boolean isExpanded() {
        return isExpanded;
    }
    /**
     * Optional background faded with the title; setToolBar hides it only if it is set first.
     */
    private View ivHeaderBg;
    private BaseActivity activity;
    public void setIvHeaderBg(View ivHeaderBg) {
        this.ivHeaderBg = ivHeaderBg;
    }

    /**
     * DetailBehavior ignores every change until this is true, so one of the toolbar setters must
     * run first.
     */
    public boolean isStart () {
        // 初始状态为 滚动到头
        return toolBar!=null;
    }
    public DetailHint(Context context) {
        super(context);
    }

    public DetailHint(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailHint(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setToolBar(MyToolBar toolBar) {
        this.toolBar = toolBar;
        this.toolBar.getTitleTextView().setVisibility(View.GONE);
        if (ivHeaderBg!=null) {
            ivHeaderBg.setVisibility(GONE);
        }
    }
    /**
     * Same as setToolBar, but also keeps the activity so that fades can notify it.
     */
    public void setDetailToolBar(BaseActivity baseActivity,MToolbar toolBar) {
        this.toolBar = toolBar;
        this.toolBar.getTitleTextView().setVisibility(View.GONE);
        activity=baseActivity;
        if (ivHeaderBg!=null) {
            ivHeaderBg.setVisibility(GONE);
        }
    }
    /**
     * topY is not used; any cmd other than 1 or 2 does nothing.
     */
    public void onMove(int topY , int cmd) {
        /*
        // 1. 计算头部的位置和View一样, 显示TV
        // 2. 如果标题为隐藏状态, 内容移动, 显示标题
         */
        if (cmd==1) {
            animateIn();
        }else if (cmd==2) {
            animateOut();
        }
    }
    public int getTvVisibility () {
        if (toolBar!=null) {
            return toolBar.getTitleTextView().getVisibility();
        }
        // With no toolbar this returns 0, which equals View.VISIBLE.
        return 0;
    }

    public boolean isAnimating () {
        return mIsAnimating;
    }
    /**
     * 标题消失，头部出现
     */
    private void animateOut() {
        // Both views are made visible first so the fade from alpha 1 to 0 can be seen; once the
        // value reaches 0 they become GONE, which later lets DetailBehavior issue command 1.
        toolBar.getTitleTextView().setVisibility(View.VISIBLE);
        if (ivHeaderBg!=null) {
            ivHeaderBg.setVisibility(View.VISIBLE);
        }
        // With animation disabled, the views stay visible and isExpanded, mIsAnimating and the
        // activity are left untouched.
        if (!animateEnable){
            return;
        }
        ValueAnimator valueAnimator = ValueAnimator.ofPropertyValuesHolder(PropertyValuesHolder.ofFloat("fraction", 1f, 0f));
        valueAnimator.setDuration(500);
        isExpanded = true;
        if (activity!=null && activity instanceof DetailActivity) {
            ((DetailActivity) activity).showSpreadChapter(false);
        }
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = (float) animation.getAnimatedValue("fraction");
                toolBar.getTitleTextView().setAlpha(cVal);
                if (ivHeaderBg!=null) {
                    ivHeaderBg.setAlpha(cVal);
                }
                if (cVal <= 0) {
                    // Clearing the flag on the final frame lets DetailBehavior send its next
                    // command.
                    mIsAnimating = false;
                    toolBar.getTitleTextView().setVisibility(View.GONE);
                    if (ivHeaderBg!=null) {
                        ivHeaderBg.setVisibility(GONE);
                    }
                }
            }
        });
        // Raised before start, so the behavior sees the fade as running from its first frame.
        mIsAnimating = true;
        valueAnimator.start();
    }

    /**
     * 头部消失，标题出现
     */
    private void animateIn() {
        toolBar.getTitleTextView().setVisibility(View.VISIBLE);
        if (ivHeaderBg!=null) {
            ivHeaderBg.setVisibility(View.VISIBLE);
        }
        if (!animateEnable){
            return;
        }
        ValueAnimator valueAnimator = ValueAnimator.ofPropertyValuesHolder(PropertyValuesHolder.ofFloat("fraction", 0f, 1f));
        valueAnimator.setDuration(500);
        isExpanded = false;
        if (activity!=null && activity instanceof DetailActivity) {
            DetailActivity detailActivity=(DetailActivity)activity;
            // A fade in tells the activity to show the spread chapter only when isDispChapterHead
            // is set, while a fade out always tells it to hide.
            if (detailActivity.isDispChapterHead) {
                detailActivity.showSpreadChapter(true);
            }
        }
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = (float) animation.getAnimatedValue("fraction");
                toolBar.getTitleTextView().setAlpha(cVal);
                if (ivHeaderBg!=null) {
                    ivHeaderBg.setAlpha(cVal);
                }
                if (cVal >= 1f) {
                    mIsAnimating = false;
                    toolBar.getTitleTextView().setVisibility(View.VISIBLE);
                    if (ivHeaderBg!=null) {
                        ivHeaderBg.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        mIsAnimating = true;
        valueAnimator.start();
    }

    /**
     * After this call, animateIn and animateOut only set the views visible and return.
     */
    public void forbidAnimate () {
        animateEnable = false;
    }
}
