/*
 * Binds the views of RecommendMoreNewDActivity's layout to its fields and sends taps on the back
 * and share buttons to its click method. The constructor must run after the activity's content is
 * set, and unbind later clears the fields and detaches the two click listeners.
 */
package com.raldazo.icartoon.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;

public class RecommendMoreNewDActivity_ViewBinding implements Unbinder {
    private RecommendMoreNewDActivity target;

    /**
     * Both clickable views are kept here so unbind can remove their listeners even though the
     * activity's own fields have already been cleared.
     */
    private View viewIbBack;
    private View viewIvShare;

    @UiThread
    public RecommendMoreNewDActivity_ViewBinding(RecommendMoreNewDActivity target) {
        // Binds against the window's decor view, so the layout must already be set or the required
        // lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RecommendMoreNewDActivity_ViewBinding(final RecommendMoreNewDActivity target, View source) {
        this.target = target;

        View view;
        // Looked up as a required view because a click method depends on it, then cast to
        // ImageView for the field; the same view object receives the listener.
        view = Utils.findRequiredView(source, R.id.ib_back, "field 'mIbBack' and method 'click'");
        target.mIbBack = Utils.findOptionalViewAsType(view, R.id.ib_back, "field 'mIbBack'", ImageView.class);
        viewIbBack = view;
        // The debouncing listener ignores further clicks until the main thread re-enables it, so a
        // fast double tap calls click only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.click(p);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'click'");
        target.mIvShare = Utils.findOptionalViewAsType(view, R.id.iv_share, "field 'mIvShare'", ImageView.class);
        viewIvShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.click(p);
            }
        });

        // Each of these lookups is required and typed, so a missing id or a view of another class
        // throws with the quoted field name in its message.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerViewEmpty.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", ProgressLoadingView.class);
        target.ivCloud = Utils.findRequiredView(source, R.id.iv_cloud, "field 'ivCloud'");
        target.toolBg = Utils.findRequiredView(source, R.id.tool_bg, "field 'toolBg'");
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommendMoreNewDActivity target = this.target;
        // A second call fails here, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIbBack = null;
        target.mIvShare = null;
        target.mTvTitle = null;
        target.recycler = null;
        target.mLoadingView = null;
        target.ivCloud = null;
        target.toolBg = null;

        // Listeners are removed so these views no longer reference the activity through the
        // anonymous click handlers.
        viewIbBack.setOnClickListener(null);
        viewIbBack = null;
        viewIvShare.setOnClickListener(null);
        viewIvShare = null;

    }
}
