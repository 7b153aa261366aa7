/*
 * Wires CircleInfoActivity's views and click handling with ButterKnife. The constructor looks up
 * each id under a root view, stores the view in the activity's fields, and routes clicks from the
 * back and tips views to the activity's onClick. The four clickable views are also kept here, so
 * unbind can detach their listeners after nulling the activity fields. Construct this only after
 * the activity's layout is set, and call unbind only once per binding.
 */
package com.raldazo.icartoon.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;

public class CircleInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value marks the binding as already
     * cleared.
     */
    private CircleInfoActivity target;

    /**
     * These clickable views are held only so that unbind can remove their listeners.
     */
    private View viewIvBack;
    private View viewTvTips;
    private View viewTvTipsTop;
    private View viewIvBackTop;

    @UiThread
    public CircleInfoActivity_ViewBinding(CircleInfoActivity target) {
        // Uses the window's decor view as the search root, so every id is looked up across the
        // whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CircleInfoActivity_ViewBinding(final CircleInfoActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent or the view has another type, so a
        // layout change fails here at bind time instead of leaving a null field for later.
        target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", ProgressRefreshView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'recyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", ProgressLoadingView.class);
        target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
        target.rlToolbarTop = Utils.findRequiredViewAsType(source, R.id.rl_toolbar_top, "field 'rlToolbarTop'", RelativeLayout.class);
        target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
        target.tvTitleTop = Utils.findRequiredViewAsType(source, R.id.tv_title_top, "field 'tvTitleTop'", TextView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        View view;
        // Looking up iv_back inside the view just found returns that same view, since findViewById
        // matches a view's own id first, so the next call only casts it to ImageView.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.findOptionalViewAsType(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // Debouncing drops a click that arrives before the listener re-enables itself on the main
        // thread, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four clickable views share this one handler and pass the clicked view along,
                // so onClick receives the view that was tapped.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tips, "field 'tvTips' and method 'onClick'");
        target.tvTips = Utils.findOptionalViewAsType(view, R.id.tv_tips, "field 'tvTips'", TextView.class);
        viewTvTips = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tips_top, "field 'tvTipsTop' and method 'onClick'");
        target.tvTipsTop = Utils.findOptionalViewAsType(view, R.id.tv_tips_top, "field 'tvTipsTop'", TextView.class);
        viewTvTipsTop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // iv_back_top is bound for its click only; no field in the activity receives it, so
        // viewIvBackTop is its sole reference here.
        view = Utils.findRequiredView(source, R.id.iv_back_top, "method 'onClick'");
        viewIvBackTop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CircleInfoActivity target = this.target;
        // This check relies on target being nulled just below, so a repeated call reaches this
        // throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's references to the views of the bound layout.
        target.canRefreshHeader = null;
        target.recyclerView = null;
        target.refresh = null;
        target.loadingView = null;
        target.rlToolbar = null;
        target.rlToolbarTop = null;
        target.rlEmpty = null;
        target.tvTitleTop = null;
        target.tvEmpty = null;
        target.ivBack = null;
        target.tvTips = null;
        target.tvTipsTop = null;

        // The anonymous listeners capture the activity, so detaching them stops these views from
        // keeping the activity reachable.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvTips.setOnClickListener(null);
        viewTvTips = null;
        viewTvTipsTop.setOnClickListener(null);
        viewTvTipsTop = null;
        viewIvBackTop.setOnClickListener(null);
        viewIvBackTop = null;
    }
}
