/*
 * Connects GameCenterMainActivity's annotated fields to views found in a source view, by default
 * the window's decor view, and wires the fl_game_download click to onViewClicked through a
 * DebouncingOnClickListener. Each lookup is required, so a missing id or a view of the wrong type
 * fails in the constructor with a message naming the field or method. unbind reverses this: it
 * nulls each bound field and removes the click listener, and a second call throws
 * IllegalStateException.
 */
package com.raldazo.icartoon.ui.gamecenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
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
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class GameCenterMainActivity_ViewBinding implements Unbinder {
    private GameCenterMainActivity target;

    /**
     * Kept only so unbind can detach its click listener and drop the reference.
     */
    private View flGameDownloadView;

    @UiThread
    public GameCenterMainActivity_ViewBinding(GameCenterMainActivity target) {
        // Searching the whole decor view lets ids anywhere in the activity's window match.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GameCenterMainActivity_ViewBinding(final GameCenterMainActivity target, View source) {
        this.target = target;

        target.mCanRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'mCanRefreshHeader'", ProgressRefreshView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'mRecyclerView'", RecyclerViewEmpty.class);
        target.mFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mFooter'", LoadMoreView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", CanRefreshLayout.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", ProgressLoadingView.class);
        target.tvDowningNum = Utils.findRequiredViewAsType(source, R.id.tv_downing_num, "field 'tvDowningNum'", TextView.class);
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MyToolBar.class);
        target.ivGameDownload = Utils.findRequiredViewAsType(source, R.id.iv_game_download, "field 'ivGameDownload'", ImageView.class);
        View view;
        // This view is not stored on the activity; it is looked up only to attach the click
        // handler, so the message names the method.
        view = Utils.findRequiredView(source, R.id.fl_game_download, "method 'onViewClicked'");
        flGameDownloadView = view;
        // The debouncing listener suppresses rapid repeat clicks before forwarding to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GameCenterMainActivity target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCanRefreshHeader = null;
        target.mRecyclerView = null;
        target.mFooter = null;
        target.mRefresh = null;
        target.mLoadingView = null;
        target.tvDowningNum = null;
        target.toolBar = null;
        target.ivGameDownload = null;

        // The listener is removed so the view no longer holds a reference back to the activity
        // through the anonymous class.
        flGameDownloadView.setOnClickListener(null);
        flGameDownloadView = null;

    }
}
