/*
 * Shows one of three states in a centered, inflated layout: a running frame animation while
 * loading, an error message with retry and feedback buttons, or an empty-data message with an
 * optional picture, description and styled text. setProgress is the single switch between states.
 * It sets the visibility of each part and picks the message, falling back to string resources or
 * to the custom empty texts stored by setMessage and setEmptyMessageDes. Those setters only store
 * values, so they must be called before setProgress for the empty state to show them. ButterKnife
 * fills the view fields during construction.
 */
package com.raldazo.novel.view.progress;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.novel.ui.mine.NovelFeedBackActivity;

import skin.support.widget.SkinCompatFrameLayout;

public class NovelProgressLoadingView extends SkinCompatFrameLayout {
    @BindView(R.id.tv_loading)
    TextView tvLoading;
    @BindView(R.id.iv_progress)
    ImageView ivProgress;
    @BindView(R.id.btn_try_again)
    TextView btnTryAgain;
    @BindView(R.id.iv_loading)
    ImageView ivLoading;
    @BindView(R.id.fl_progress)
    LinearLayout flProgress;
    @BindView(R.id.btn_feed_back)
    TextView btnFeedBack;
    @BindView(R.id.tv_loading_des)
    TextView tvLoadingDes;
    private AnimationDrawable animationDrawable;
    private boolean isProgress;
    /**
     * Custom empty-state title and description; they are read only when setProgress gets empty
     * text in the non-loading, non-error case.
     */
    private String mDifinitionMsg;
    private String mDifinitionMsgDes;
    private SpannableStringBuilder mDifinitionSpanMsg;

    public NovelProgressLoadingView(Context context) {
        this(context, null);
    }

    public NovelProgressLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NovelProgressLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // Inflated without a parent, so the layout's own root params are ignored; explicit
        // wrap-content params with center gravity are supplied when adding it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.novel_view_progress_loading, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(view, layoutParams);
        // Binding must come after addView, because the ids are looked up inside this view's
        // children; the view serves as both target and source.
        ButterKnife.bind(this, NovelProgressLoadingView.this);

        // The animation only exists if the layout's loading image is an AnimationDrawable;
        // otherwise start, stop and isStop treat it as absent.
        if (ivLoading.getDrawable() instanceof AnimationDrawable) {
            animationDrawable = (AnimationDrawable) ivLoading.getDrawable();
            animationDrawable.start();
        }

        // The feedback button passes the clicked view, the context and an Intent for
        // NovelFeedBackActivity to Utils.startActivity.
        btnFeedBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //反馈
                Utils.startActivity(view, getContext(), new Intent(getContext(), NovelFeedBackActivity.class));
            }
        });
    }

    public void startAnimation() {
        if (animationDrawable != null && !animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }

    public void stopAnimation() {
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
    }


    /**
     * Reports stopped when there is no animation at all, which makes the start attempt in
     * setProgress a no-op.
     */
    public boolean isStop() {
        if (animationDrawable == null || !animationDrawable.isRunning()) {
            return true;
        }
        return false;
    }

    /**
     * Hides every state part; the loading image becomes INVISIBLE rather than GONE, so it keeps
     * its space. The animation and isProgress are left as they were, and isError reads false
     * afterwards.
     */
    public void setProgressTemporaryHide() {
        flProgress.setVisibility(GONE);
        ivLoading.setVisibility(INVISIBLE);
        btnTryAgain.setVisibility(GONE);
        btnFeedBack.setVisibility(GONE);
    }

    public void setProgress(boolean isProgress, boolean isError, @StringRes int text) {
        // The generic network error id becomes empty text, so the empty-text branch below shows
        // the novel-specific error title plus its description; for example setProgress(false,
        // true, R.string.msg_network_error).
        if (!isProgress && isError && R.string.msg_network_error == text) {
            setProgress(isProgress, isError, "");
        } else {
            setProgress(isProgress, isError, getResources().getString(text));
        }
    }

    public void setProgress(boolean isProgress, boolean isError, CharSequence text) {
        this.isProgress = isProgress;
        // While loading, only the animated image shows. Otherwise the message block shows, and the
        // retry and feedback buttons appear only for errors.
        if (isProgress) {
            if (isStop()) {
                startAnimation();
            }
            flProgress.setVisibility(GONE);
            ivLoading.setVisibility(VISIBLE);
            btnTryAgain.setVisibility(GONE);
            btnFeedBack.setVisibility(GONE);
        } else {
            stopAnimation();
            flProgress.setVisibility(VISIBLE);
            ivLoading.setVisibility(GONE);
            if (isError) {
                btnTryAgain.setVisibility(VISIBLE);
                btnFeedBack.setVisibility(VISIBLE);
            } else {
                btnTryAgain.setVisibility(GONE);
                btnFeedBack.setVisibility(GONE);
            }
        }

        // The description only gets a value when no text was passed, so passing explicit text
        // always hides the description line.
        String msg = null;
        if (TextUtils.isEmpty(text)) {
            if (isProgress) {
                text = getResources().getString(R.string.msg_trying_loading);
            } else if (isError) {
                text = getResources().getString(R.string.novel_msg_network_error);
                msg = getResources().getString(R.string.novel_msg_network_error_des);
            } else {
                // In the empty state, the stored custom title wins over the default no-data
                // string. The stored description is used as is, and a null or empty one hides the
                // line.
                if (mDifinitionMsg == null) {
                    text = getResources().getString(R.string.msg_no_data_available);
                } else {
                    text = mDifinitionMsg;
                }
                msg = mDifinitionMsgDes;
            }
        }

        if (TextUtils.isEmpty(msg)) {
            tvLoadingDes.setVisibility(GONE);
        } else {
            tvLoadingDes.setVisibility(VISIBLE);
            tvLoadingDes.setText(msg);
        }

        // A stored spannable message replaces the text only in the empty state, even when text was
        // passed; it is shown multi-line and centered, with 5 extra pixels of line spacing.
        if (mDifinitionSpanMsg != null && !isProgress && !isError) {
            tvLoading.setSingleLine(false);
            tvLoading.setGravity(Gravity.CENTER);
            tvLoading.setLineSpacing(5, 1);
            tvLoading.setText(mDifinitionSpanMsg);
        } else {
            tvLoading.setText(text);

        }
    }

    public void setEmptyPic(@DrawableRes int resId) {
        ivProgress.setImageResource(resId);
    }

    public void setMessage(String message) {
        // Replaces only the title; a previously stored description stays.
        mDifinitionMsg = message;
    }

    public void setEmptyMessageDes(String message, String msgDes) {
        mDifinitionMsg = message;
        mDifinitionMsgDes = msgDes;
    }

    public void setEmptyMessageDes(@StringRes int message, @StringRes int msgDes) {
        // Both ids are resolved to strings at once and stored like the String overload.
        mDifinitionMsg = getResources().getString(message);
        mDifinitionMsgDes = getResources().getString(msgDes);
    }

    public void setMessage(SpannableStringBuilder spannbleString) {
        mDifinitionSpanMsg = spannbleString;
    }

    /**
     * 重试
     */
    public void setOnTryAgainOnClickListener(OnClickListener onClickListener) {
        btnTryAgain.setOnClickListener(onClickListener);
    }

    /**
     * Last value passed to setProgress; setProgressTemporaryHide does not change it.
     */
    public boolean isProgress() {
        return isProgress;
    }

    public boolean isError() {
        // Derived from the retry button, which setProgress shows only for a non-loading error.
        return btnTryAgain.getVisibility() == View.VISIBLE;
    }

    public TextView getTvLoading() {
        return tvLoading;
    }

    public TextView getTvLoadingDes() {
        return tvLoadingDes;
    }

    public void setDifinitionMsgDes(String difinitionMsgDes) {
        mDifinitionMsgDes = difinitionMsgDes;
    }
}
