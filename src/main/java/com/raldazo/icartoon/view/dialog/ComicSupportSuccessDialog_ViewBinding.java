/*
 * Connects the dialog's three text views and its root click to the dialog, and undoes that on
 * unbind. The constructor looks each id up in the given view and fails if any is absent. unbind
 * clears the fields and the listener and can run only once.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class ComicSupportSuccessDialog_ViewBinding implements Unbinder {
    private ComicSupportSuccessDialog target;

    private View rootView;

    @UiThread
    public ComicSupportSuccessDialog_ViewBinding(ComicSupportSuccessDialog target) {
        // Without a source view, the dialog window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ComicSupportSuccessDialog_ViewBinding(final ComicSupportSuccessDialog target, View source) {
        this.target = target;

        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvSettingTip = Utils.findRequiredViewAsType(source, R.id.tv_setting_tip, "field 'tvSettingTip'", TextView.class);

        rootView = Utils.findRequiredView(source, R.id.root, "method 'onClick'");
        // Taps go through a debouncing listener that calls the dialog's onClick, which dismisses
        // it.
        rootView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ComicSupportSuccessDialog target = this.target;
        // A second unbind throws, since the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAmount = null;
        target.tvDesc = null;
        target.tvSettingTip = null;

        rootView.setOnClickListener(null);
        rootView = null;
    }
}
