/*
 * Binds the light dialog's root layout field, using the dialog itself as the view source. Calling
 * unbind clears the field, and a second unbind throws.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class ReadShowLightPop_ViewBinding implements Unbinder {
    private ReadShowLightPop target;

    @UiThread
    public ReadShowLightPop_ViewBinding(ReadShowLightPop target) {
        // The dialog is its own source, so the lookup searches the dialog's content.
        this(target, target);
    }

    @UiThread
    public ReadShowLightPop_ViewBinding(ReadShowLightPop target, View source) {
        this.target = target;

        target.ll_item_root = Utils.findRequiredViewAsType(source, R.id.ll_item_root, "field 'll_item_root'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReadShowLightPop target = this.target;
        // The target is nulled on the first unbind, which makes any later call fail with this
        // exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_item_root = null;
    }
}
