/*
 * Binds the six view fields of WalletCoinDetailListActivity by looking up their ids under a root
 * view, and clears them again on unbind. The one-argument constructor uses the activity window's
 * decor view as that root. Each lookup goes through findRequiredViewAsType, so a view missing from
 * the layout or of the wrong type fails while binding instead of leaving a field null.
 */
package com.raldazo.icartoon.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class WalletCoinDetailListActivity_ViewBinding implements Unbinder {
    private WalletCoinDetailListActivity target;

    @UiThread
    public WalletCoinDetailListActivity_ViewBinding(WalletCoinDetailListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WalletCoinDetailListActivity_ViewBinding(WalletCoinDetailListActivity target, View source) {
        this.target = target;

        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", MyToolBar.class);
        target.refreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'refreshHeader'", ProgressRefreshView.class);
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'mContentView'", RecyclerViewEmpty.class);
        target.mLoadMore = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mLoadMore'", LoadMoreView.class);
        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshView'", CanRefreshLayout.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", ProgressLoadingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WalletCoinDetailListActivity target = this.target;
        // unbind can run only once; a second call throws because target has already been set to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields is what the activity's network callbacks detect through mLoadingView
        // == null, so late responses skip the views.
        target.mToolBar = null;
        target.refreshHeader = null;
        target.mContentView = null;
        target.mLoadMore = null;
        target.mRefreshView = null;
        target.mLoadingView = null;
    }
}
