/*
 * Fills the three TextView fields of AddComicDialog from a view tree and clears them again in
 * unbind; findRequiredViewAsType fails if an id is missing or has the wrong type.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class AddComicDialog_ViewBinding implements Unbinder {
    private AddComicDialog target;

    @UiThread
    public AddComicDialog_ViewBinding(AddComicDialog target) {
        // With no source given, the dialog's window decor view is searched, so the window must
        // exist and its content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddComicDialog_ViewBinding(AddComicDialog target, View source) {
        this.target = target;

        target.mTvAddFromSubscriber = Utils.findRequiredViewAsType(source, R.id.tv_add_from_subscriber, "field 'mTvAddFromSubscriber'", TextView.class);
        target.mTvAddFromSearch = Utils.findRequiredViewAsType(source, R.id.tv_add_from_search, "field 'mTvAddFromSearch'", TextView.class);
        target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddComicDialog target = this.target;
        // target is nulled on the first unbind, so a second call throws instead of quietly doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvAddFromSubscriber = null;
        target.mTvAddFromSearch = null;
        target.mTvCancel = null;
    }
}
