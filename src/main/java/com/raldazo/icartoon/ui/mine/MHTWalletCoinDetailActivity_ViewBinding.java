/*
 * Connects each @BindView field of MHTWalletCoinDetailActivity to its view by id, and clears them
 * again on unbind. The one-argument constructor searches the window's decor view; the two-argument
 * one searches any given root. findRequiredView and findRequiredViewAsType throw when a view is
 * missing or of the wrong type, so the layout must contain all nine ids.
 */
package com.raldazo.icartoon.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class MHTWalletCoinDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind, which nulls it; a null here means the bindings were already
     * released.
     */
    private MHTWalletCoinDetailActivity target;

    @UiThread
    public MHTWalletCoinDetailActivity_ViewBinding(MHTWalletCoinDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MHTWalletCoinDetailActivity_ViewBinding(MHTWalletCoinDetailActivity target, View source) {
        this.target = target;

        // The description string names the field in the exception message if the lookup or the
        // cast fails.
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", MyToolBar.class);
        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshView'", CanRefreshLayout.class);
        target.refreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'refreshHeader'", ProgressRefreshView.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", ProgressLoadingView.class);
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.can_scroll_view, "field 'mContentView'", RecyclerViewEmpty.class);
        target.mLoadMore = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mLoadMore'", LoadMoreView.class);
        // viewStatus is declared as a plain View, so no type check is needed.
        target.viewStatus = Utils.findRequiredView(source, R.id.view_status_bar, "field 'viewStatus'");
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        target.tvBalanceDesc = Utils.findRequiredViewAsType(source, R.id.tv_balance_desc, "field 'tvBalanceDesc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MHTWalletCoinDetailActivity target = this.target;
        // A second unbind call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the view references; the activity's network callbacks check
        // mLoadingView for null, so they skip their work after this runs.
        target.mToolBar = null;
        target.mRefreshView = null;
        target.refreshHeader = null;
        target.mLoadingView = null;
        target.mContentView = null;
        target.mLoadMore = null;
        target.viewStatus = null;
        target.tvBalance = null;
        target.tvBalanceDesc = null;
    }
}
