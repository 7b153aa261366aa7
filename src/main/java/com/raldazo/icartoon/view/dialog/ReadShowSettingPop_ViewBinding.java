/*
 * Binds the switch and three radio-button fields of the picture-setting dialog. Views are found in
 * the source view. The one-argument constructor uses the window's decor view as that source.
 * Calling unbind clears all four fields, and a second call throws.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.other.PureSwitchView;

public class ReadShowSettingPop_ViewBinding implements Unbinder {
    private ReadShowSettingPop target;

    @UiThread
    public ReadShowSettingPop_ViewBinding(ReadShowSettingPop target) {
        // Needs a non-null window; getWindow() returning null would throw here.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReadShowSettingPop_ViewBinding(ReadShowSettingPop target, View source) {
        this.target = target;

        // Each required lookup fails if the id is missing or the view has another type, naming the
        // field in the message.
        target.psPic = Utils.findRequiredViewAsType(source, R.id.ps_pic, "field 'psPic'", PureSwitchView.class);
        target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb1'", RadioButton.class);
        target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rb2'", RadioButton.class);
        target.rb3 = Utils.findRequiredViewAsType(source, R.id.rb_3, "field 'rb3'", RadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReadShowSettingPop target = this.target;
        // Nulling target on the first call makes a repeated unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.psPic = null;
        target.rb1 = null;
        target.rb2 = null;
        target.rb3 = null;
    }
}
