/*
 * Binds NovelClassifyFragment's five view fields from the root view it is given; unbind sets them
 * back to null and throws if called a second time.
 */
package com.raldazo.novel.ui.bookmall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.novel.view.progress.NovelProgressLoadingView;
import com.raldazo.novel.view.progress.NovelProgressRefreshView;

public class NovelClassifyFragment_ViewBinding implements Unbinder {

    private NovelClassifyFragment target;





    @UiThread
    public NovelClassifyFragment_ViewBinding(NovelClassifyFragment target, View source) {
        // Held so unbind knows which fragment's fields to clear.
        this.target = target;

        // Each lookup fails with an exception naming the field when the id is missing or its view
        // type differs, so a layout change shows up at bind time.
        target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", NovelProgressRefreshView.class);
        target.recyclerViewEmpty = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'recyclerViewEmpty'", RecyclerViewEmpty.class);
        target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", LoadMoreView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", NovelProgressLoadingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {

        NovelClassifyFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing the target first makes a repeated unbind reach the exception above.
        this.target = null;

        // After this the fragment's view fields are null, so code running later must not use them.
        target.canRefreshHeader = null;
        target.recyclerViewEmpty = null;
        target.footer = null;
        target.refresh = null;
        target.loadingView = null;

    }
}
