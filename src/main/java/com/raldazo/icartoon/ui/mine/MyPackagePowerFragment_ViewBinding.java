/*
 * Binds MyPackagePowerFragment's six view fields from a given root view and clears them again.
 * Each lookup throws when the id is missing or the view has another type. unbind may run only
 * once, since it clears its target first and throws on a second call.
 */
package com.raldazo.icartoon.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;

public class MyPackagePowerFragment_ViewBinding implements Unbinder {


    private MyPackagePowerFragment target;

    /**
     * This is the only constructor, so the caller must supply the root view that is searched.
     */
    @UiThread
    public MyPackagePowerFragment_ViewBinding(MyPackagePowerFragment target, View source) {
        this.target = target;
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", ProgressLoadingView.class);
        target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", ProgressRefreshView.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'recycler'", RecyclerViewEmpty.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
        target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
        target.ivEmptyAdd = Utils.findRequiredViewAsType(source, R.id.iv_empty_add, "field 'ivEmptyAdd'", ImageView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        MyPackagePowerFragment target = this.target;
        // A cleared target means unbind already ran, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these are nulled, a late network callback sees loadingView as null, and the
        // fragment's loadingView == null checks are what stop it there.
        target.loadingView = null;
        target.canRefreshHeader = null;
        target.recycler = null;
        target.refresh = null;
        target.rlEmpty = null;
        target.ivEmptyAdd = null;

    }
}
