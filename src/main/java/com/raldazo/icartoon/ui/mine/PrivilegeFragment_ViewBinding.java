/*
 * Binds PrivilegeFragment's loading view and list by id from a given root view, and clears them on
 * unbind. There is no decor-view constructor, so the caller must pass the inflated fragment view.
 * Each lookup throws if its id is absent or has the wrong type, and unbind throws if it is called
 * twice.
 */
package com.raldazo.icartoon.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;

public class PrivilegeFragment_ViewBinding implements Unbinder {
    private PrivilegeFragment target;

    @UiThread
    public PrivilegeFragment_ViewBinding(PrivilegeFragment target, View source) {
        this.target = target;
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", ProgressLoadingView.class);
        target.mRecyclerViewEmpty = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'mRecyclerViewEmpty'", RecyclerViewEmpty.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivilegeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLoadingView = null;
        target.mRecyclerViewEmpty = null;
    }
}
