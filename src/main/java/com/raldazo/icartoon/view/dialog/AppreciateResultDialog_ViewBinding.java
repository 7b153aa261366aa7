/*
 * Looks up tv_cost as a TextView into mCost, and unbind clears it; a second unbind throws because
 * target is nulled on the first.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class AppreciateResultDialog_ViewBinding implements Unbinder {
    private AppreciateResultDialog target;

    @UiThread
    public AppreciateResultDialog_ViewBinding(AppreciateResultDialog target) {
        // With no source given, the window's decor view is searched, so the content must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AppreciateResultDialog_ViewBinding(AppreciateResultDialog target, View source) {
        this.target = target;

        target.mCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'mCost'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppreciateResultDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCost = null;
    }
}
