/*
 * A centered loading, empty or error panel built as a FrameLayout. On construction it inflates its
 * layout, binds the child views and shows a frame animation as the image placeholder. Callers then
 * drive it through setProgress, which sets the visibility of the spinner image, the retry button,
 * the text and the add-comic area. setProgress also picks the text to show. Any custom message
 * must be stored with setMessage before setProgress is called, because it is only read there.
 */
package com.raldazo.icartoon.view.progress;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.StringRes;
import android.support.v7.widget.AppCompatButton;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.comic.shenmanhua.R;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * SD动画进度条提示
 */
public class ProgressLoadingViewP extends FrameLayout {
    @BindView(R.id.iv_loading)
    SimpleDraweeView ivLoading;
    @BindView(R.id.tv_loading)
    TextView tvLoading;
    @BindView(R.id.btn_try_again)
    AppCompatButton btnTryAgain;
    @BindView(R.id.rl_add_comic)
    public View mLlAddComic;

    /**
     * Stays null when the placeholder drawable is not an AnimationDrawable or setup threw;
     * startAnimation and stopAnimation then do nothing, and isStop returns false.
     */
    private AnimationDrawable animationDrawable;
    /**
     * Records the last loading flag passed to setProgress, as reported by isProgress().
     */
    private boolean isProgress;
    /**
     * Fallback text used only when setProgress gets an empty message, is not loading and is not
     * showing the retry button.
     */
    private String mDifinitionMsg;
    /**
     * When set, replaces the text in the plain empty state (not loading, no retry button), even if
     * a non-empty message was passed.
     */
    private SpannableStringBuilder mDifinitionSpanMsg;

    public ProgressLoadingViewP(Context context) {
        this(context, null);
    }

    public ProgressLoadingViewP(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressLoadingViewP(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with a null root lets the explicit WRAP_CONTENT, centered params below decide
        // the size and placement inside this frame.
        View footerView = LayoutInflater.from(getContext()).inflate(com.raldazo.icartoon.R.layout.view_progress_loadingp, null);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(footerView, params);

        // Binding must come after addView so the ids can be found among this view's children.
        ButterKnife.bind(this, this);

        Drawable mAnimation = getResources().getDrawable(com.raldazo.icartoon.R.drawable.anime_refresh_header);
        // Any failure here is only logged; the view stays usable without an animation.
        try {
            ivLoading.getHierarchy()
                    .setPlaceholderImage(mAnimation, ScalingUtils.ScaleType.CENTER_INSIDE);
            // Only a frame animation is kept and started; any other drawable is shown as a still
            // placeholder.
            if (mAnimation instanceof AnimationDrawable) {
                animationDrawable = (AnimationDrawable) mAnimation;
                animationDrawable.start();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void startAnimation() {
        if (animationDrawable != null && !animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }

    /**
     * 关闭动画
     */
    public void stopAnimation() {
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
    }

    /**
     * Returns false rather than true when there is no animation, so setProgress(true, ...) skips
     * startAnimation in that case.
     */
    public boolean isStop() {
        if (animationDrawable != null) {
            return !animationDrawable.isRunning();
        }
        return false;
    }

    /**
     * 设置进度条和显示的文字
     *
     * @param loading     是否在加载中
     * @param showRefresh 显示刷新，在加载失败时
     * @param strResId    String.xml中的文字
     */
    public void setProgress(boolean loading, boolean showRefresh, @StringRes int strResId) {
        String msg = getResources().getString(strResId);
        setProgress(loading, showRefresh, msg);
    }

    /**
     * Example: setProgress(false, true, "") hides the image, shows the retry button, sets the text
     * to the network-error string and shows the text and add-comic views; any span message is
     * ignored because showRefresh is true.
     */
    public void setProgress(boolean loading, boolean showRefresh, String msg) {
        isProgress = loading;
        if (loading) {
            if (isStop()) {
                startAnimation();
            }
            ivLoading.setVisibility(VISIBLE);
            btnTryAgain.setVisibility(GONE);
        } else {
            stopAnimation();
            ivLoading.setVisibility(GONE);
            if (showRefresh) {
                btnTryAgain.setVisibility(VISIBLE);
            } else {
                btnTryAgain.setVisibility(GONE);
            }
        }
        // Chooses a default by priority: loading text, then network error, then the custom
        // message, then the no-data string.
        if (TextUtils.isEmpty(msg)) {
            if (loading) {
                msg = getResources().getString(com.raldazo.icartoon.R.string.msg_trying_loading);
            } else if (showRefresh) {
                msg = getResources().getString(com.raldazo.icartoon.R.string.msg_network_error);
            } else {
                if (mDifinitionMsg == null) {
                    msg = getResources().getString(com.raldazo.icartoon.R.string.msg_no_data_available);
                } else {
                    msg = mDifinitionMsg;
                }
            }
        }
        // The text is hidden while loading, so during loading only the animated image is visible.
        if (loading) {
            tvLoading.setVisibility(GONE);
            mLlAddComic.setVisibility(GONE);
        } else {
            tvLoading.setVisibility(VISIBLE);
            mLlAddComic.setVisibility(VISIBLE);
        }
        // The multi-line, centered style is applied only in this branch, and nothing in this
        // method resets it afterwards.
        if (mDifinitionSpanMsg != null && !loading && !showRefresh) {
            tvLoading.setSingleLine(false);
            tvLoading.setGravity(Gravity.CENTER);
            tvLoading.setLineSpacing(5, 1f);
            tvLoading.setText(mDifinitionSpanMsg);
        } else {
            tvLoading.setText(msg);
        }
    }

    /**
     * Takes effect on the next setProgress call; it does not update the text that is already
     * shown.
     */
    public void setMessage(String msg) {
        mDifinitionMsg = msg;
    }

    public void setMessage(SpannableStringBuilder spanMsg) {
        mDifinitionSpanMsg = spanMsg;
    }

    public void setAddComicListener(OnClickListener listener) {
        mLlAddComic.setOnClickListener(listener);
    }

    public void setOnTryAgainOnClickListener(OnClickListener listener) {
        btnTryAgain.setOnClickListener(listener);
    }

    public boolean isProgress() {
        return isProgress;
    }
}
