/*
 * ButterKnife binding for CommentNoteActivity that finds the six required views by id and assigns
 * them to the activity's fields. The short constructor searches the window's decor view; the other
 * constructor searches any given root. unbind nulls those fields and can run only once.
 */
package com.raldazo.icartoon.ui.im;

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

public class CommentNoteActivity_ViewBinding implements Unbinder {
    private CommentNoteActivity target;

    @UiThread
    public CommentNoteActivity_ViewBinding(CommentNoteActivity target) {
        // The decor view is the root of the whole window, so every id in the activity's layout can
        // be found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommentNoteActivity_ViewBinding(CommentNoteActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of the wrong type makes binding fail and
        // names the field in the message.
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MyToolBar.class);
        target.mCanRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'mCanRefreshHeader'", ProgressRefreshView.class);
        target.mRecyclerViewEmpty = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'mRecyclerViewEmpty'", RecyclerViewEmpty.class);
        target.mFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mFooter'", LoadMoreView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", CanRefreshLayout.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", ProgressLoadingView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CommentNoteActivity target = this.target;
        // A second unbind throws, because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolBar = null;
        target.mCanRefreshHeader = null;
        target.mRecyclerViewEmpty = null;
        target.mFooter = null;
        target.mRefresh = null;
        target.mLoadingView = null;
    }
}
