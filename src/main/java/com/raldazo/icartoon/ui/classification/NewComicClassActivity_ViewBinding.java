/*
 * Fills five view fields of NewComicClassActivity by looking them up under a root view, which is
 * either the activity's window decor view or one passed in. unbind nulls the same fields and may
 * be called only once.
 */
package com.raldazo.icartoon.ui.classification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class NewComicClassActivity_ViewBinding implements Unbinder {
    private NewComicClassActivity target;

    @UiThread
    public NewComicClassActivity_ViewBinding(NewComicClassActivity target) {
        // The decor view is used as the root, so this works only after the activity's content view
        // is set, as initView does before calling ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewComicClassActivity_ViewBinding(NewComicClassActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, naming the field
        // in the error. The result is assigned straight to the activity's package-private field.
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MyToolBar.class);
        target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", ProgressRefreshView.class);
        target.recyclerViewEmpty = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'recyclerViewEmpty'", RecyclerViewEmpty.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", ProgressLoadingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewComicClassActivity target = this.target;
        // Target is nulled on the next line, so a second unbind call fails here instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields releases the activity's references to its views after unbinding.
        target.toolBar = null;
        target.canRefreshHeader = null;
        target.recyclerViewEmpty = null;
        target.refresh = null;
        target.loadingView = null;
    }
}
