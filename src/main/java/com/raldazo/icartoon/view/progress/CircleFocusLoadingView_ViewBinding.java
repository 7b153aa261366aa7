/*
 * Links the loading view's six child fields to views looked up by id under a source view, and
 * clears them again on unbind. The one-argument constructor uses the view itself as the source.
 * Each lookup is required, so a missing id or a wrong view type fails construction and reports the
 * quoted field name.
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

public class CircleFocusLoadingView_ViewBinding implements Unbinder {
    private CircleFocusLoadingView target;

    @UiThread
    public CircleFocusLoadingView_ViewBinding(CircleFocusLoadingView target) {
        this(target, target);
    }

    @UiThread
    public CircleFocusLoadingView_ViewBinding(CircleFocusLoadingView target, View source) {
        this.target = target;

        target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
        target.btnEmpty = Utils.findRequiredViewAsType(source, R.id.btn_empty, "field 'btnEmpty'", TextView.class);
        target.ivProgress = Utils.findRequiredViewAsType(source, R.id.iv_progress, "field 'ivProgress'", SimpleDraweeView.class);
        target.btnTryAgain = Utils.findRequiredViewAsType(source, R.id.btn_try_again, "field 'btnTryAgain'", TextView.class);
        target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", SimpleDraweeView.class);
        target.flProgress = Utils.findRequiredViewAsType(source, R.id.fl_progress, "field 'flProgress'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CircleFocusLoadingView target = this.target;
        // A second unbind throws, because the first call clears target before nulling the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled so the view stops holding its children, and any later use of them
        // would hit a null.
        target.tvLoading = null;
        target.btnEmpty = null;
        target.ivProgress = null;
        target.btnTryAgain = null;
        target.ivLoading = null;
        target.flProgress = null;
    }
}
