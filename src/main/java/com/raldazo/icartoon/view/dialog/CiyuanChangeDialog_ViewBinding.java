/*
 * ButterKnife binding that assigns tvDesc and tvOk from a source view and nulls both in unbind. It
 * fails with IllegalStateException if either id is missing or is not a TextView. The dialog sets
 * tvOk's click itself, so this binding handles no listener.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class CiyuanChangeDialog_ViewBinding implements Unbinder {
    private CiyuanChangeDialog target;

    @UiThread
    public CiyuanChangeDialog_ViewBinding(CiyuanChangeDialog target) {
        // The dialog doubles as the source view.
        this(target, target);
    }

    @UiThread
    public CiyuanChangeDialog_ViewBinding(CiyuanChangeDialog target, View source) {
        this.target = target;

        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CiyuanChangeDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind throw above.
        this.target = null;

        target.tvDesc = null;
        target.tvOk = null;
    }
}
