/*
 * Drives a pull-to-refresh header through the CanRefresh callbacks. While the header is pulled,
 * onPositionChange scales the pull image and shows either the release hint or a pull hint with how
 * long ago the last refresh was. onRelease swaps in the looping loading image, and onComplete and
 * onReset stop it. putRefreshTime stores the time in preferences under a key built from timeId.
 * The pull hint reads that time back once into lastTime, and each reset path clears lastTime so
 * the next pull reads it again.
 */
package com.raldazo.icartoon.view.progress;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.canyinghao.canrefresh.CanRefresh;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.view.skin.SkinCompatTextView;

/**
 * Pull-to-refresh header of CanRefreshLayout: a pull hint with the last refresh time (saved per
 * setTimeId under "REFRESH_TIME_" + id), a release hint, then a loading animation while refreshing.
 */
public class ProgressRefreshView extends FrameLayout implements CanRefresh {
    TextView tvRefresh;
    SimpleDraweeView ivRefresh;
    SimpleDraweeView ivLoading;
    View viewSpace;

    /**
     * Same drawable object placed on ivLoading, so start and stop act on what is shown; null when
     * the resource is not an AnimationDrawable, and each use checks for that.
     */
    private final AnimationDrawable animationDrawable;
    private String timeId;
    /** Cached "time ago" text; empty means it is read again on the next pull. */
    private String lastTime;

    public ProgressRefreshView(Context context) {
        this(context, null);
    }

    public ProgressRefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_progress_refresh, this);
        ButterKnife.bind(this, this);
        ivRefresh.getHierarchy().setPlaceholderImage(getResources().getDrawable(R.drawable.anime_refresh_header), ScalingUtils.ScaleType.CENTER_INSIDE);
        // A second getDrawable call returns a Drawable object of its own, so the loading image is
        // not the instance placed on ivRefresh.
        Drawable loading = getResources().getDrawable(R.drawable.anime_refresh_header);
        ivLoading.getHierarchy().setPlaceholderImage(loading, ScalingUtils.ScaleType.CENTER_INSIDE);
        animationDrawable = loading instanceof AnimationDrawable ? (AnimationDrawable) loading : null;
        // Spacer stays hidden until setTopShow gives it a height.
        viewSpace.setVisibility(GONE);
        // Hides both images and stops the animation, so the header starts empty.
        onReset();
    }

    public void setTimeId(String id) {
        timeId = id;
    }

    /** Shows the space above the header (hidden until then) at this height in pixels. */
    public void setTopShow(int height) {
        ViewGroup.LayoutParams layoutParams = viewSpace.getLayoutParams();
        layoutParams.height = height;
        viewSpace.setLayoutParams(layoutParams);
        viewSpace.setVisibility(VISIBLE);
    }

    public void setTvRefreshColor(int color) {
        tvRefresh.setTextColor(color);
    }

    public void noSkin() {
        if (tvRefresh instanceof SkinCompatTextView) ((SkinCompatTextView) tvRefresh).noSkin();
    }

    public void putRefreshTime() {
        if (!TextUtils.isEmpty(timeId)) {
            // With id "home" the key is "REFRESH_TIME_home"; nothing is saved while timeId is null
            // or empty.
            PreferenceUtil.putLong("REFRESH_TIME_" + timeId, System.currentTimeMillis(), getContext());
        }
    }

    public void reSetRefreshTime() {
        // Clearing the cache makes the next onPositionChange read the saved time again, e.g. right
        // after putRefreshTime.
        lastTime = "";
    }

    @Override
    public void setIsHeaderOrFooter(boolean isHeaderOrFooter) {
    }

    @Override
    public void onPrepare() {
        lastTime = "";
    }

    @Override
    public void onPositionChange(float percent) {
        // 0 means the header is fully hidden: only the cache is cleared so the next pull reads the
        // time again, and the images are left as they are.
        if (percent == 0) {
            lastTime = "";
            return;
        }
        ivRefresh.setVisibility(VISIBLE);
        ivLoading.setVisibility(GONE);
        // Keeps the image between 30% and full size: percent 0.1 gives 0.3, 0.6 gives 0.6, 1.4
        // gives 1.
        float scale = Math.max(0.3f, Math.min(percent, 1f));
        ivRefresh.setScaleX(scale);
        ivRefresh.setScaleY(scale);
        // Past full height only the release hint is shown; the time text is not built.
        if (percent > 1) {
            tvRefresh.setText(R.string.refresh_release);
            return;
        }
        // Preferences are read only while the cache is empty. A stored 0 (the default when nothing
        // was saved) leaves lastTime empty, so the plain pull hint shows and the read repeats on
        // the next position change.
        if (!TextUtils.isEmpty(timeId) && TextUtils.isEmpty(lastTime)) {
            long refreshTime = PreferenceUtil.getLong("REFRESH_TIME_" + timeId, 0, getContext());
            if (refreshTime > 0) lastTime = DateHelper.getInstance().getRencentTime(refreshTime);
        }
        if (TextUtils.isEmpty(lastTime)) tvRefresh.setText(R.string.refresh_pull_down);
        else tvRefresh.setText(getResources().getString(R.string.refresh_time, lastTime));
    }

    @Override
    public void onRelease() {
        ivRefresh.setVisibility(GONE);
        ivLoading.setVisibility(VISIBLE);
        // Started here and stopped in onComplete and onReset.
        if (animationDrawable != null) animationDrawable.start();
        tvRefresh.setText(R.string.novel_refreshing);
    }

    @Override
    public void onReleaseNoEnough(float releaseOffset) {
    }

    @Override
    public void onComplete() {
        // The loading image stays visible but stopped, next to the complete text, until onReset
        // hides it.
        ivRefresh.setVisibility(GONE);
        ivLoading.setVisibility(VISIBLE);
        if (animationDrawable != null) animationDrawable.stop();
        tvRefresh.setText(R.string.refresh_complete);
        lastTime = "";
    }

    @Override
    public void onReset() {
        // Leaves tvRefresh's text as it is; the next onPositionChange replaces it.
        ivRefresh.setVisibility(GONE);
        ivLoading.setVisibility(GONE);
        if (animationDrawable != null) animationDrawable.stop();
        lastTime = "";
    }
}
