/*
 * Binds the fragment's five annotated view fields from a given source view, looking each one up by
 * id and checking its type, and sets them back to null in unbind. It has only the two-argument
 * constructor, so the caller must pass the view to search.
 */
package com.raldazo.icartoon.ui.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;

public class BroadcastSystemFragment_ViewBinding implements Unbinder {

    private BroadcastSystemFragment target;

    @UiThread
    public BroadcastSystemFragment_ViewBinding(BroadcastSystemFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when an id is missing or its view is of another type, so
        // the layout must contain all five ids.
        target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", ProgressRefreshView.class);
        target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", RecyclerViewEmpty.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", ProgressLoadingView.class);
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshView'", CanRefreshLayout.class);
        target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", CanRecyclerViewHeaderFooter.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BroadcastSystemFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The stored target is cleared before its fields, so a second unbind call throws
        // IllegalStateException.
        this.target = null;

        target.canRefreshHeader = null;
        target.canContentView = null;
        target.loadingView = null;
        target.refreshView = null;
        target.footer = null;
    }
}
