/*
 * ButterKnife binding for ChangeSuccessDialog that sets tvDesc and routes clicks on the tv_ok view
 * to the dialog's onClick. It keeps its own reference to that view so that unbind can detach the
 * listener, and unbind refuses a second call.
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

public class ChangeSuccessDialog_ViewBinding implements Unbinder {
    private ChangeSuccessDialog target;

    /**
     * Kept only so unbind can remove the click listener.
     */
    private View tvOkView;

    @UiThread
    public ChangeSuccessDialog_ViewBinding(ChangeSuccessDialog target) {
        this(target, target);
    }

    @UiThread
    public ChangeSuccessDialog_ViewBinding(final ChangeSuccessDialog target, View source) {
        this.target = target;

        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);

        // The message names the method because this view is looked up only to carry the onClick
        // handler.
        tvOkView = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
        // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable step
        // runs, so a quick repeat tap does not run onClick again.
        tvOkView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangeSuccessDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDesc = null;

        // Detaching the listener drops its reference to target, so the view no longer holds the
        // dialog.
        tvOkView.setOnClickListener(null);
        tvOkView = null;
    }
}
