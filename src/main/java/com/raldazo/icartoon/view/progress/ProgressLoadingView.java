package com.raldazo.icartoon.view.progress;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;

/**
 * Loading / empty / error view of the list screens (often the list's empty view): loading shows the
 * animated ivLoading; otherwise flProgress (the picture ivProgress) and the message show, plus the
 * try-again button in the error state.
 */
public class ProgressLoadingView extends FrameLayout {
    TextView tvLoading;
    SimpleDraweeView ivProgress;
    TextView btnTryAgain;
    SimpleDraweeView ivLoading;
    ViewGroup flProgress;

    private AnimationDrawable animationDrawable;
    private boolean isProgress, customEmptyPic;
    private int emptyPic;
    private String mDifinitionMsg;
    private SpannableStringBuilder mDifinitionSpanMsg;

    public ProgressLoadingView(Context context) {
        this(context, null);
    }

    public ProgressLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.view_progress_loading, null);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ButterKnife.bind(this, this);
        Drawable animation = getResources().getDrawable(R.drawable.anime_refresh_header);
        ivLoading.getHierarchy().setPlaceholderImage(animation, ScalingUtils.ScaleType.CENTER_INSIDE);
        if (animation instanceof AnimationDrawable) animationDrawable = (AnimationDrawable) animation;
        // It shows the loading look until its screen's first answer; isProgress tells of a load the screen has started.
        setProgress(true, false, "");
        isProgress = false;
    }

    /** Loading (animation), error (showRefresh: picture, message and try-again) or empty (picture and message). */
    public void setProgress(boolean loading, boolean showRefresh, @StringRes int strResId) {
        setProgress(loading, showRefresh, getResources().getString(strResId));
    }

    /** An empty msg falls back to the loading, the network error or the empty (setMessage or no-data) text. */
    public void setProgress(boolean loading, boolean showRefresh, CharSequence msg) {
        isProgress = loading;
        if (animationDrawable != null) {
            if (loading) animationDrawable.start();
            else animationDrawable.stop();
        }
        ivLoading.setVisibility(loading ? VISIBLE : GONE);
        flProgress.setVisibility(loading ? GONE : VISIBLE);
        btnTryAgain.setVisibility(!loading && showRefresh ? VISIBLE : GONE);
        if (!loading && !showRefresh && customEmptyPic && emptyPic != 0) ivProgress.setImageResource(emptyPic);
        if (TextUtils.isEmpty(msg)) {
            msg = loading ? getResources().getString(R.string.msg_trying_loading)
                    : showRefresh ? getResources().getString(R.string.msg_network_error)
                    : mDifinitionMsg != null ? mDifinitionMsg : getResources().getString(R.string.msg_no_data_available);
        }
        if (mDifinitionSpanMsg != null && !loading && !showRefresh) {
            tvLoading.setSingleLine(false);
            tvLoading.setGravity(Gravity.CENTER);
            tvLoading.setText(mDifinitionSpanMsg);
        } else {
            tvLoading.setText(msg);
        }
    }

    /** Text of the empty state when setProgress gets an empty message; null restores the default. */
    public void setMessage(String msg) {
        mDifinitionMsg = msg;
    }

    /** Replaces any message in the empty state; null reverts to plain text. */
    public void setMessage(SpannableStringBuilder spanMsg) {
        mDifinitionSpanMsg = spanMsg;
    }

    public void setOnTryAgainOnClickListener(OnClickListener listener) {
        btnTryAgain.setOnClickListener(listener);
    }

    /** Picture of the empty state, used while setCustomEmptyPic(true). */
    public void setEmptyPic(@DrawableRes int resId) {
        emptyPic = resId;
    }

    public void setCustomEmptyPic(boolean custom) {
        customEmptyPic = custom;
    }

    private void showEmptyPic(@DrawableRes int resId) {
        emptyPic = resId;
        customEmptyPic = true;
        if (!isProgress && !isError()) ivProgress.setImageResource(resId);
    }

    public void setCircleCustomEmptyPic() {
        showEmptyPic(R.mipmap.ico_kmh_hot_review2);
    }

    public void setNewCommentEmptyPic() {
        showEmptyPic(R.mipmap.ico_kmh_hot_review2);
    }

    public void setContactsEmptyPic() {
        showEmptyPic(R.mipmap.pic_call_empty);
    }

    public void setContactsSearchEmptyPic() {
        showEmptyPic(R.mipmap.pic_call_empty);
    }

    public boolean isProgress() {
        return isProgress;
    }

    public boolean isError() {
        return btnTryAgain.getVisibility() == VISIBLE;
    }

    public ImageView getIvProgress() {
        return ivProgress;
    }

    public SimpleDraweeView getProgressImage() {
        return ivProgress;
    }

    public TextView getTvLoading() {
        return tvLoading;
    }

    public TextView getBtnTryAgain() {
        return btnTryAgain;
    }
}
