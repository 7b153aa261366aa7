/*
 * Binds ReadBrightnessDialog's six annotated view fields to views in its layout and clears them
 * again in unbind(). The one-argument constructor searches the dialog window's decor view, and the
 * other searches any given root. Each lookup is required and fails with the quoted field
 * description when its id is missing. llContent is bound as a plain View with no type check. No
 * click listeners are set here, because the dialog wires its own.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class ReadBrightnessDialog_ViewBinding implements Unbinder {
    private ReadBrightnessDialog target;

    @UiThread
    public ReadBrightnessDialog_ViewBinding(ReadBrightnessDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReadBrightnessDialog_ViewBinding(ReadBrightnessDialog target, View source) {
        this.target = target;

        target.sbBrightness = Utils.findRequiredViewAsType(source, R.id.sb_brightness, "field 'sbBrightness'", SeekBar.class);
        target.cbBrightness = Utils.findRequiredViewAsType(source, R.id.cb_brightness, "field 'cbBrightness'", AppCompatCheckBox.class);
        target.tvBrightness = Utils.findRequiredViewAsType(source, R.id.tv_brightness, "field 'tvBrightness'", TextView.class);
        target.cbBrightnessNight = Utils.findRequiredViewAsType(source, R.id.cb_brightness_night, "field 'cbBrightnessNight'", AppCompatCheckBox.class);
        target.tvBrightnessNight = Utils.findRequiredViewAsType(source, R.id.tv_brightness_night, "field 'tvBrightnessNight'", TextView.class);
        target.llContent = Utils.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ReadBrightnessDialog target = this.target;
        // Calling unbind() twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sbBrightness = null;
        target.cbBrightness = null;
        target.tvBrightness = null;
        target.cbBrightnessNight = null;
        target.tvBrightnessNight = null;
        target.llContent = null;
    }
}
