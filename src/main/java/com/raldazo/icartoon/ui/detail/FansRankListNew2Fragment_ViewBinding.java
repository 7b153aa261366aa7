/*
 * Wires the fragment's annotated fields to views in its layout. The constructor looks up each id
 * in the source view and assigns it to the matching field. It also routes clicks on the date bar
 * to the fragment's onClick. unbind() reverses this by nulling every field and detaching the click
 * listener, and it may run only once.
 */
package com.raldazo.icartoon.ui.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;

public class FansRankListNew2Fragment_ViewBinding implements Unbinder {
    private FansRankListNew2Fragment target;

    /**
     * Kept so that unbind can remove the click listener.
     */
    private View dateClickView;

    @UiThread
    public FansRankListNew2Fragment_ViewBinding(FansRankListNew2Fragment target, View source) {
        this.target = target;

        // A required lookup fails with an exception when the id is missing or the view has another
        // type, so the layout must contain every view listed here.
        target.mCanRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'mCanRefreshHeader'", ProgressRefreshView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'mRecyclerView'", RecyclerViewEmpty.class);
        target.mFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mFooter'", LoadMoreView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", CanRefreshLayout.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", ProgressLoadingView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
        View view;
        // A single lookup supplies both the mRLdate field and the click target.
        view = Utils.findRequiredView(source, R.id.rl_date, "field 'mRLdate' and method 'onClick'");
        target.mRLdate = Utils.findOptionalViewAsType(view, R.id.rl_date, "field 'mRLdate'", RelativeLayout.class);
        dateClickView = view;
        // The debouncing listener suppresses rapid repeated taps before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick();
            }
        });
        target.mRLdateBg = Utils.findRequiredView(source, R.id.rl_date_bg, "field 'mRLdateBg'");
    }

    @Override
    @CallSuper
    public void unbind() {
        FansRankListNew2Fragment target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCanRefreshHeader = null;
        target.mRecyclerView = null;
        target.mFooter = null;
        target.mRefresh = null;
        target.mLoadingView = null;
        target.tvDate = null;
        target.tvTotal = null;
        target.mRLdate = null;
        target.mRLdateBg = null;

        // Removing the listener stops the view from keeping a reference to this binding and,
        // through it, to the fragment.
        dateClickView.setOnClickListener(null);
        dateClickView = null;

    }
}
