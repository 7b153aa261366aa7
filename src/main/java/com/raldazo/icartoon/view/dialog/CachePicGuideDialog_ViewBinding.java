/*
 * Connects the guide dialog's annotated fields to views in its inflated layout and later releases
 * them. ButterKnife.bind(target, view) uses the two-argument constructor, which looks up each id
 * under the given source view and fails at once when one is absent. unbind clears the fields and
 * may run only once.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class CachePicGuideDialog_ViewBinding implements Unbinder {
    private CachePicGuideDialog target;

    @UiThread
    public CachePicGuideDialog_ViewBinding(CachePicGuideDialog target) {
        // The dialog itself is passed as the root searched for ids, which type-checks only because
        // the dialog is a View.
        this(target, target);
    }

    @UiThread
    public CachePicGuideDialog_ViewBinding(CachePicGuideDialog target, View source) {
        this.target = target;

        // If the id is missing, the lookup throws, and the quoted text names the field in the
        // exception message.
        target.llRoot = Utils.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
        target.llContent = Utils.findRequiredView(source, R.id.ll_content, "field 'llContent'");
        target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'mTvCancel'", TextView.class);
        target.mTvAction = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mTvAction'", TextView.class);
        target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CachePicGuideDialog target = this.target;
        // A second unbind throws here, because the first one set target to null just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llRoot = null;
        target.llContent = null;
        target.mTvCancel = null;
        target.mTvAction = null;
        target.mTvMessage = null;
    }
}
