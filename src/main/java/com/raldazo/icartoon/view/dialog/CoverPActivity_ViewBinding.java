/*
 * Looks up the cancel and sure buttons of CoverPActivity and sends both of their clicks to its
 * click method through debouncing listeners. It keeps both views so that unbind can detach the
 * listeners afterwards. The binding may be cleared only once.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class CoverPActivity_ViewBinding implements Unbinder {
    private CoverPActivity target;

    private View cancelView;
    private View sureView;

    @UiThread
    public CoverPActivity_ViewBinding(CoverPActivity target) {
        // With no source given, the activity window's decor view is used as the root for the id
        // lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CoverPActivity_ViewBinding(final CoverPActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and its message names the binding described
        // by the string.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'click'");
        cancelView = view;
        // ButterKnife's DebouncingOnClickListener drops a repeated tap that arrives before the
        // previous click's dispatch has finished.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sure, "method 'click'");
        sureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws instead of touching views whose fields are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        sureView.setOnClickListener(null);
        sureView = null;
    }
}
