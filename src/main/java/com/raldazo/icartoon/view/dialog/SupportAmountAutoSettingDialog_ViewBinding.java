/*
 * Fills SupportAmountAutoSettingDialog's cancel, save and amount fields with views of the expected
 * types found under a root view, by default the dialog window's decor view, and throws during
 * construction if any is absent. unbind clears the three fields once and throws if called again.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

/**
 * SupportAmountAutoSettingDialog绑定
 */
public class SupportAmountAutoSettingDialog_ViewBinding implements Unbinder {
    private SupportAmountAutoSettingDialog target;

    @UiThread
    public SupportAmountAutoSettingDialog_ViewBinding(SupportAmountAutoSettingDialog target) {
        // getWindow must be non-null here, since the decor view is read from it directly.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SupportAmountAutoSettingDialog_ViewBinding(SupportAmountAutoSettingDialog target, View source) {
        this.target = target;

        target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mTvSave'", TextView.class);
        target.mEdtAmount = Utils.findRequiredViewAsType(source, R.id.edt_amount, "field 'mEdtAmount'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SupportAmountAutoSettingDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvCancel = null;
        target.mTvSave = null;
        target.mEdtAmount = null;
    }
}
