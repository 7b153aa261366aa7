/*
 * Connects StoreBuyConfirmDialog's annotated fields to views found under a root view and routes
 * the cancel and OK clicks to the dialog's onClick through debouncing listeners. The one-argument
 * constructor searches the window's decor view, the two-argument one any given root; a missing
 * required view fails during construction. unbind clears the fields and click listeners and may
 * run only once.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class StoreBuyConfirmDialog_ViewBinding implements Unbinder {
    private StoreBuyConfirmDialog target;

    private View tvCancelView;
    private View tvOkView;

    @UiThread
    public StoreBuyConfirmDialog_ViewBinding(StoreBuyConfirmDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StoreBuyConfirmDialog_ViewBinding(final StoreBuyConfirmDialog target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
        // The field is read from the clicked view itself, which carries the same id, so tvCancel
        // and the view holding the listener are the same object.
        target.tvCancel = Utils.findOptionalViewAsType(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onClick'");
        target.tvOk = Utils.findOptionalViewAsType(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
        tvOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvGift = Utils.findRequiredViewAsType(source, R.id.tv_gift, "field 'tvGift'", TextView.class);
        target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StoreBuyConfirmDialog target = this.target;
        // A second unbind throws rather than silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvDesc = null;
        target.tvCancel = null;
        target.tvOk = null;
        target.tvGift = null;
        target.tvCoupon = null;

        // Removing the listeners drops the views' references to the dialog held through the
        // anonymous listeners.
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvOkView.setOnClickListener(null);
        tvOkView = null;
    }
}
