/*
 * Binds the fragment's loading view and recycler view from the inflated layout, failing if either
 * id is missing or of another type, and sets both fields to null on unbind.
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

public class ExperienceBottleFragment_ViewBinding implements Unbinder {

    private ExperienceBottleFragment target;

    @UiThread
    public ExperienceBottleFragment_ViewBinding(ExperienceBottleFragment target, View source) {
        this.target = target;

        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", ProgressLoadingView.class);
        target.mRecyclerViewEmpty = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'mRecyclerViewEmpty'", RecyclerViewEmpty.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ExperienceBottleFragment target = this.target;
        if (target == null) {
            // A second unbind throws instead of passing silently.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLoadingView = null;
        target.mRecyclerViewEmpty = null;
    }

}
