/*
 * Binds five views of ProgressLoadingView by id from a source view, which is the view itself when
 * the one-argument constructor is used. Each lookup is required, so a missing id fails at binding
 * time. unbind clears the same fields and throws if bindings were already cleared.
 */
package com.raldazo.icartoon.view.progress;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;

public class ProgressLoadingView_ViewBinding implements Unbinder {
    private ProgressLoadingView target;

    @UiThread
    public ProgressLoadingView_ViewBinding(ProgressLoadingView target) {
        this(target, target);
    }

    @UiThread
    public ProgressLoadingView_ViewBinding(ProgressLoadingView target, View source) {
        this.target = target;

        target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
        target.ivProgress = Utils.findRequiredViewAsType(source, R.id.iv_progress, "field 'ivProgress'", SimpleDraweeView.class);
        // The retry control is typed as a TextView here, so the layout may use any TextView
        // subclass for this id.
        target.btnTryAgain = Utils.findRequiredViewAsType(source, R.id.btn_try_again, "field 'btnTryAgain'", TextView.class);
        target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", SimpleDraweeView.class);
        // The progress container is typed only as a ViewGroup, so any container layout can be used
        // for this id.
        target.flProgress = Utils.findRequiredViewAsType(source, R.id.fl_progress, "field 'flProgress'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProgressLoadingView target = this.target;
        // Guards against a double unbind; the target reference is dropped before the fields are
        // nulled.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        target.tvLoading = null;
        target.ivProgress = null;
        target.btnTryAgain = null;
        target.ivLoading = null;
        target.flProgress = null;
    }
}
