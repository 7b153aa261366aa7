/*
 * Binds SelectSexActivity's view fields to views found by id under a root view and routes clicks
 * from iv_boy, iv_girl, tv_boy, tv_girl and btn_no to the activity's click method. All lookups
 * happen in the constructor, and a missing id or a view of another type makes Butter Knife throw,
 * naming the field from the description string. unbind may run once; it nulls every field and
 * removes the five click listeners.
 */
package com.raldazo.icartoon.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;

public class SelectSexActivity_ViewBinding implements Unbinder {
    private SelectSexActivity target;

    /**
     * One reference per clickable view, so unbind clears exactly the listeners set here.
     */
    private View ivBoyClickView;
    private View ivGirlClickView;
    private View tvBoyClickView;
    private View tvGirlClickView;
    private View btnNoClickView;

    @UiThread
    public SelectSexActivity_ViewBinding(SelectSexActivity target) {
        // The decor view as root lets ids be found anywhere in the window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectSexActivity_ViewBinding(final SelectSexActivity target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the click method, for the error message if
        // iv_boy is absent.
        view = Utils.findRequiredView(source, R.id.iv_boy, "field 'mIvBoy' and method 'click'");
        target.mIvBoy = Utils.castView(view, R.id.iv_boy, "field 'mIvBoy'", ImageView.class);
        ivBoyClickView = view;
        // Debouncing drops repeated taps until its reset runs on the main thread, so click is not
        // entered twice for one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_girl, "field 'mIvGirl' and method 'click'");
        target.mIvGirl = Utils.castView(view, R.id.iv_girl, "field 'mIvGirl'", ImageView.class);
        ivGirlClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_boy, "field 'mTvBoy' and method 'click'");
        target.mTvBoy = Utils.castView(view, R.id.tv_boy, "field 'mTvBoy'", TextView.class);
        tvBoyClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_girl, "field 'mTvGirl' and method 'click'");
        target.mTvGirl = Utils.castView(view, R.id.tv_girl, "field 'mTvGirl'", TextView.class);
        tvGirlClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        // Views with no click handling are found and cast in a single step.
        target.mIvSex2 = Utils.findRequiredViewAsType(source, R.id.iv_sex2, "field 'mIvSex2'", ImageView.class);
        target.mIvSex1 = Utils.findRequiredViewAsType(source, R.id.iv_sex1, "field 'mIvSex1'", ImageView.class);
        target.mFlHeader = Utils.findRequiredViewAsType(source, R.id.fl_header, "field 'mFlHeader'", FrameLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerViewEmpty.class);
        target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
        target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_no, "field 'mBtnNo' and method 'click'");
        target.mBtnNo = Utils.castView(view, R.id.btn_no, "field 'mBtnNo'", Button.class);
        btnNoClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", ProgressLoadingView.class);
        target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectSexActivity target = this.target;
        // target is nulled first, so calling unbind again throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the activity's references to the views it was given.
        target.mIvBoy = null;
        target.mIvGirl = null;
        target.mTvBoy = null;
        target.mTvGirl = null;
        target.mIvSex2 = null;
        target.mIvSex1 = null;
        target.mFlHeader = null;
        target.mRecyclerView = null;
        target.mTvDesc = null;
        target.mRlContent = null;
        target.mBtnNo = null;
        target.mLoadingView = null;
        target.mFlContent = null;

        // Each listener captured target, so removing them stops the views from keeping the
        // activity reachable.
        ivBoyClickView.setOnClickListener(null);
        ivBoyClickView = null;
        ivGirlClickView.setOnClickListener(null);
        ivGirlClickView = null;
        tvBoyClickView.setOnClickListener(null);
        tvBoyClickView = null;
        tvGirlClickView.setOnClickListener(null);
        tvGirlClickView = null;
        btnNoClickView.setOnClickListener(null);
        btnNoClickView = null;
    }
}
