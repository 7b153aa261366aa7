/*
 * Centred status widget that shows either a looping loading animation or an empty/error panel with
 * a message and a retry button. Construction picks a layout and a placeholder drawable by platform
 * flag, inflates and binds the children, and starts the drawable if it is an AnimationDrawable.
 * setProgress then switches visibility between the loading image and the panel, chooses a panel
 * image per platform, and resolves the message from the argument, the stored defaults or string
 * resources. Retry and empty click listeners are passed straight to the bound buttons.
 */
package com.raldazo.icartoon.view.progress;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.StringRes;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.comic.shenmanhua.R;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.model.PlatformBean;

import skin.support.widget.SkinCompatFrameLayout;

public class CircleFocusLoadingView extends SkinCompatFrameLayout {
    @BindView(R.id.fl_progress)
    ViewGroup flProgress;
    @BindView(R.id.iv_progress)
    SimpleDraweeView ivProgress;
    @BindView(R.id.btn_try_again)
    TextView btnTryAgain;
    @BindView(R.id.btn_empty)
    TextView btnEmpty;
    @BindView(com.raldazo.icartoon.R.id.iv_loading)
    SimpleDraweeView ivLoading;
    @BindView(R.id.tv_loading)
    TextView tvLoading;

    /**
     * Set only when the chosen placeholder is an AnimationDrawable; otherwise it stays null and
     * the start, stop and isStop calls treat the view as having no animation.
     */
    private AnimationDrawable animationDrawable;
    /**
     * When non-null, this replaces the text in the plain empty state (not loading, no error),
     * overriding even a message passed to setProgress.
     */
    private SpannableStringBuilder mDifinitionSpanMsg;//default_msg
    /**
     * Fallback used only when setProgress gets an empty message in the plain empty state.
     */
    private String mDifinitionMsg;//default_msg
    private boolean isCustomEmptyPic;//是否自定义空提示图片
    private boolean isProgress;//是否显示加载中

    public CircleFocusLoadingView(Context context) {
        this(context, null);
    }

    public CircleFocusLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleFocusLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        // Default layout. The platform checks below may replace it and also choose the
        // placeholder, and only the kmh branch uses a different animation drawable.
        int layout = com.raldazo.icartoon.R.layout.view_circle_focus_loading;
        Drawable drawable;
        if (PlatformBean.isKmh()) {
            layout = com.raldazo.icartoon.R.layout.view_circle_focus_loading_kmh;
            drawable = getResources().getDrawable(com.raldazo.icartoon.R.drawable.anime_loading_empty);
        } else if (PlatformBean.isMht()) {
            layout = com.raldazo.icartoon.R.layout.view_circle_focus_loading_mht;
            drawable = getResources().getDrawable(com.raldazo.icartoon.R.drawable.anime_refresh_header);
        } else if (PlatformBean.isIym()) {
            layout = com.raldazo.icartoon.R.layout.view_circle_focus_loading_iym;
            drawable = getResources().getDrawable(com.raldazo.icartoon.R.drawable.anime_refresh_header);
        } else {
            drawable = getResources().getDrawable(com.raldazo.icartoon.R.drawable.anime_refresh_header);
        }
        // Inflated with a null parent, so the root's own layout params are dropped and the
        // wrap-content, centred params below are applied instead.
        View rootView = LayoutInflater.from(getContext()).inflate(layout, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(rootView, layoutParams);
        // Binding must come after addView, because the bound children live inside the tree that
        // was just added.
        ButterKnife.bind(this, this);
        // If setting the placeholder fails, the error is only logged and animationDrawable stays
        // null, so the view simply has no animation.
        try {
            ivLoading.getHierarchy().setPlaceholderImage(drawable, ScalingUtils.ScaleType.CENTER_INSIDE);
            if (drawable instanceof AnimationDrawable) {
                this.animationDrawable = (AnimationDrawable) drawable;
                animationDrawable.start();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始动画
     */
    public void startAnimation() {
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }

    /**
     * 结束动画
     */
    public void stopAnimation() {
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    /**
     * Also true when there is no animation, so setProgress may call startAnimation, which then
     * does nothing.
     */
    public boolean isStop() {
        return animationDrawable == null || !animationDrawable.isRunning();
    }

    /**
     * 设置进度
     *
     * @param isProgress 是否显示等待
     */
    public void setProgress(boolean isProgress, boolean error, @StringRes int msg) {
        // msg must be a valid string resource id. It is resolved here and passed to the
        // CharSequence overload.
        setProgress(isProgress, error, getResources().getString(msg));
    }

    /**
     * 设置进度
     *
     * @param isProgress 是否显示等待
     */
    public void setProgress(boolean isProgress, boolean error, CharSequence msg) {
        // Loading mode shows only the animated image and hides the panel and retry button. Any
        // other mode shows the panel and stops the animation.
        this.isProgress = isProgress;
        if (isProgress) {//显示加载中
            if (isStop()) {
                startAnimation();
            }
            flProgress.setVisibility(View.GONE);
            ivLoading.setVisibility(View.VISIBLE);
            btnTryAgain.setVisibility(View.GONE);
        } else {//显示空数据
            stopAnimation();
            flProgress.setVisibility(View.VISIBLE);
            ivLoading.setVisibility(View.GONE);
            if (error) {
                // Only kmh without a custom picture, and iym, swap the panel image. Other
                // platforms keep the image from their layout.
                if (PlatformBean.isKmh() && !isCustomEmptyPic) {
                    ivProgress.setImageResource(com.raldazo.icartoon.R.mipmap.pic_cartoon_cry);
                } else if (PlatformBean.isIym()) {
                    ivProgress.setImageResource(com.raldazo.icartoon.R.mipmap.pic_cartoon_cry);
                }
                btnTryAgain.setVisibility(VISIBLE);
            } else {
                if (PlatformBean.isKmh() && !isCustomEmptyPic) {
                    ivProgress.setImageResource(com.raldazo.icartoon.R.mipmap.pic_cartoon2);
                } else if (PlatformBean.isIym()) {
                    ivProgress.setImageResource(com.raldazo.icartoon.R.mipmap.pic_cartoon2);
                }
                btnTryAgain.setVisibility(GONE);
            }
        }
        // A null or empty msg is replaced by the loading text, the network error text, the stored
        // String default, or the no-data resource. For example, setProgress(false, false, "")
        // after setMessage("Nothing here") yields "Nothing here".
        if (TextUtils.isEmpty(msg)) {
            if (isProgress) {//显示加载中
                msg = getResources().getString(com.raldazo.icartoon.R.string.msg_trying_loading);
            } else {
                if (error) {
                    msg = getResources().getString(com.raldazo.icartoon.R.string.msg_network_error);
                } else {
                    if (mDifinitionMsg == null) {
                        msg = getResources().getString(com.raldazo.icartoon.R.string.msg_no_data_available);
                    } else {
                        msg = mDifinitionMsg;
                    }
                }
            }
        }
        // The span message wins only in the plain empty state. It also switches the text to
        // multi-line, centred, with 5 px extra spacing, and later calls do not undo these
        // settings.
        if (mDifinitionSpanMsg != null && !isProgress && !error) {
            tvLoading.setSingleLine(false);
            tvLoading.setGravity(Gravity.CENTER);
            tvLoading.setLineSpacing(5f, 1f);
            tvLoading.setText(mDifinitionSpanMsg);
        } else {
            tvLoading.setText(msg);
        }
    }

    /**
     * 设置默认提示文字
     * 不设置这个的话 如果没有设置提示文案 就显示 默认提示文字
     * 如果设置精彩内容了会被覆盖掉
     *
     * @param msg 默认提示文字
     */
    public void setMessage(String msg) {
        // Stored only. It is shown on the next setProgress call in the plain empty state with an
        // empty message, and a span message still takes precedence.
        mDifinitionMsg = msg;
    }

    /**
     * 设置默认提示文字
     * 不设置这个的话 如果没有设置提示文案 就显示 默认提示文字
     */
    public void setMessage(SpannableStringBuilder msg) {
        // Stored only. The next setProgress in the plain empty state shows it, ahead of both the
        // passed message and the String default.
        mDifinitionSpanMsg = msg;
    }

    /**
     * 设置重试点击监听
     */
    public void setOnTryAgainOnClickListener(OnClickListener onClickListener) {
        btnTryAgain.setOnClickListener(onClickListener);
    }

    /**
     * 设置点击监听
     */
    public void setEmptyOnClickListener(OnClickListener onClickListener) {
        btnEmpty.setOnClickListener(onClickListener);
    }

}
