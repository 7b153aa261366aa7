/*
 * Connects SubscriberAddActivity's view fields and click handler to its layout. The constructor
 * looks up each view by id under the source view and assigns it to the activity's fields. It
 * routes the back, select-all and add views to the activity's onClick through debouncing
 * listeners. Those three views are also kept here, so unbind can detach their listeners after
 * clearing the activity's fields.
 */
package com.raldazo.icartoon.ui.shelves;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;

public class SubscriberAddActivity_ViewBinding implements Unbinder {
    private SubscriberAddActivity target;

    /**
     * Held only so unbind can remove their click listeners.
     */
    private View tvSelectAllView;
    private View ivBackView;
    private View llDeleteView;

    @UiThread
    public SubscriberAddActivity_ViewBinding(SubscriberAddActivity target) {
        // With no explicit root, the window's decor view is searched, so the content view must
        // already be set.
        this(target, target.getWindow().getDecorView());

    }

    @UiThread
    public SubscriberAddActivity_ViewBinding(final SubscriberAddActivity target, View source) {
        this.target = target;

        target.mRecyclerViewEmpty = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'mRecyclerViewEmpty'", RecyclerViewEmpty.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", ProgressLoadingView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'mTvSelectNum'", TextView.class);

        View tvSelectAll_view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'mTvSelectAll' and method 'onClick'");
        // Looking up the same id on the view just found returns that view cast to TextView.
        target.mTvSelectAll = Utils.findOptionalViewAsType(tvSelectAll_view, R.id.tv_select_all, "field 'mTvSelectAll'", TextView.class);
        tvSelectAllView = tvSelectAll_view;
        // The debouncing listener filters rapid repeat clicks before they reach onClick.
        tvSelectAll_view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLlSelectDelete = Utils.findRequiredView(source, R.id.ll_select_delete, "field 'mLlSelectDelete'");
        target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);

        View iv_back = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.findOptionalViewAsType(iv_back, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = iv_back;
        iv_back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The add button has no field; it is bound only for its click.
        View llDelete_view = Utils.findRequiredView(source, R.id.ll_delete, "method 'onClick'");
        llDeleteView = llDelete_view;
        llDelete_view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SubscriberAddActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerViewEmpty = null;
        target.mLoadingView = null;
        target.mTvTitle = null;
        target.mTvSelectNum = null;
        target.mTvSelectAll = null;
        target.mLlSelectDelete = null;
        target.rlToolbar = null;
        target.ivBack = null;

        // Removing the listeners drops the anonymous classes that still point at the activity.
        tvSelectAllView.setOnClickListener(null);
        tvSelectAllView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        llDeleteView.setOnClickListener(null);
        llDeleteView = null;
    }
}
