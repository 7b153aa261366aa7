/*
 * ButterKnife binding that attaches a debounced click listener to the root view to call the
 * dialog's onClick, and assigns no fields of the dialog. unbind detaches that listener and can run
 * only once.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class CircleInfoGuideDialog_ViewBinding implements Unbinder {
    private CircleInfoGuideDialog target;

    /**
     * Held so unbind can clear its listener.
     */
    private View rootView;

    @UiThread
    public CircleInfoGuideDialog_ViewBinding(CircleInfoGuideDialog target) {
        // The dialog is passed as its own source view.
        this(target, target);
    }

    @UiThread
    public CircleInfoGuideDialog_ViewBinding(final CircleInfoGuideDialog target, View source) {
        this.target = target;

        rootView = Utils.findRequiredView(source, R.id.root, "method 'onClick'");
        rootView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is checked and nulled on the field itself, which suffices here because no dialog
        // fields need clearing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        rootView.setOnClickListener(null);
        rootView = null;
    }
}
