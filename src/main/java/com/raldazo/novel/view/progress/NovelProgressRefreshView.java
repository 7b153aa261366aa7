/*
 * Shows a pull-to-refresh header for a CanRefresh container. The container drives it through
 * onPositionChange while dragging, onRelease when a refresh starts, onComplete when it ends and
 * onReset afterwards. While pulling, it swaps between a pull icon and a release icon. When a
 * timeId is set, it also shows how long ago the last refresh was, read from preferences under
 * REFRESH_TIME_ plus that id. putRefreshTime writes that timestamp, and lastTime caches the
 * formatted text so preferences are read once per pull.
 */
package com.raldazo.novel.view.progress;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.canrefresh.CanRefresh;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.view.skin.SkinCompatTextView;

public class NovelProgressRefreshView extends FrameLayout implements CanRefresh {
    @BindView(R.id.tv_refresh)
    TextView tvRefresh;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.iv_loading)
    ImageView ivLoading;
    @BindView(R.id.view_space)
    View viewSpace;

    /**
     * Key prefix that, joined with timeId, forms the preference key; onPositionChange and
     * putRefreshTime spell out the same literal rather than using this constant.
     */
    public static final String REFRESH_TIME="REFRESH_TIME_";
    private AnimationDrawable animationDrawable;
    private String timeId;
    /**
     * Formatted "last refreshed" text; empty means it must be loaded again on the next pull frame.
     * It is cleared by onReset, onComplete, a zero position and reSetRefreshTime.
     */
    private String lastTime;
    public NovelProgressRefreshView(Context context) {
        this(context, null);
    }

    public NovelProgressRefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NovelProgressRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating must come before binding, because ButterKnife looks up the child ids inside
        // the views this layout adds.
        LayoutInflater.from(getContext()).inflate(R.layout.novel_view_progress_refresh, this);
        ButterKnife.bind(this, this);
    }

    public void setTimeId(String id){
        timeId=id;

    }
    /**
     * Shows the spacer at the given pixel height; nothing in this class hides it again.
     */
    public void setTopShow(int height) {
        ViewGroup.LayoutParams layoutParams = viewSpace.getLayoutParams();
        layoutParams.height = height;
        viewSpace.setLayoutParams(layoutParams);
        viewSpace.setVisibility(View.VISIBLE);
    }


    @Override
    public void setIsHeaderOrFooter(boolean isHeaderOrFooter) {

    }

    @Override
    public void onReset() {
        ivRefresh.setVisibility(GONE);
        ivLoading.setVisibility(GONE);
        lastTime="";
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onRelease() {
        ivRefresh.setVisibility(GONE);
        ivLoading.setVisibility(VISIBLE);
        // The loading frames animate only when the image's drawable is an AnimationDrawable; the
        // reference is kept so onComplete can stop it.
        if (ivLoading.getDrawable() instanceof AnimationDrawable) {
            animationDrawable = (AnimationDrawable) ivLoading.getDrawable();
            animationDrawable.start();
        }
        tvRefresh.setText(R.string.novel_refreshing);
    }

    public void setTvRefreshColor(int color){
        tvRefresh.setTextColor(color);
    }
    @Override
    public void onComplete() {
        ivRefresh.setVisibility(GONE);
        ivLoading.setVisibility(VISIBLE);
        // Still null if onRelease never found an AnimationDrawable, and then the stop is skipped.
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        tvRefresh.setText(R.string.refresh_complete);
        lastTime="";
    }

    @Override
    public void onReleaseNoEnough(float releaseOffset) {

    }

    @Override
    public void onPositionChange(float percent) {
        // Values above 1, e.g. 1.2, show the release icon and text; any other non-zero value, e.g.
        // 0.5, shows the pull icon and either the last-refresh time or the pull-down text.
        if (percent == 0) {
            lastTime="";
        } else if (percent > 1) {
            ivRefresh.setImageResource(R.mipmap.novel_header6);
            ivRefresh.setVisibility(VISIBLE);
            ivLoading.setVisibility(GONE);
            tvRefresh.setText(R.string.refresh_release);
        } else {
            ivRefresh.setImageResource(R.mipmap.novel_header1);
            ivRefresh.setVisibility(VISIBLE);
            ivLoading.setVisibility(GONE);
            // The preference is read only while lastTime is empty, so a drag that reports many
            // positions reads it once. A stored 0 (also the default when the key is missing)
            // counts as never refreshed and leaves the plain pull-down text.
            if (!TextUtils.isEmpty(timeId) && TextUtils.isEmpty(lastTime)) {
                long refreshTime=PreferenceUtil.getLong("REFRESH_TIME_"+timeId,0,getContext());
                if(refreshTime>0){
                    lastTime=DateHelper.getInstance().getRencentTime(refreshTime);
                }
            }
            if(TextUtils.isEmpty(lastTime)){
                tvRefresh.setText(R.string.refresh_pull_down);
            }else{
                tvRefresh.setText(getResources().getString(R.string.refresh_time,lastTime));
            }
        }
    }
    public void noSkin(){
        if(tvRefresh instanceof SkinCompatTextView){
            ((SkinCompatTextView)tvRefresh).noSkin();
        }
    }
    /**
     * Saves the current time for this timeId, and does nothing without an id. The new value only
     * shows once lastTime has been cleared again.
     */
    public void putRefreshTime(){
        if(!TextUtils.isEmpty(timeId)){
            PreferenceUtil.putLong("REFRESH_TIME_"+timeId,System.currentTimeMillis(),getContext());
        }
    }
    public void reSetRefreshTime(){
        lastTime="";
    }
}
