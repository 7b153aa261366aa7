/*
 * Connects BuyTypeSettingDialog's annotated fields to views found under a source view. It routes
 * clicks on the four radio buttons and on fl_main to onViewClicked through debouncing listeners.
 * Views that are missing or of the wrong type make the constructor throw. unbind may run only
 * once: it nulls the dialog's fields and detaches each click listener.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class BuyTypeSettingDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private BuyTypeSettingDialog target;

    /**
     * Each click source is kept so unbind can remove the listener that holds the dialog.
     */
    private View viewRb1;
    private View viewRb2;
    private View viewRb3;
    private View viewRb4;
    private View viewFlMain;

    @UiThread
    public BuyTypeSettingDialog_ViewBinding(BuyTypeSettingDialog target) {
        // Passes the dialog itself as the source view, so every lookup searches the dialog's own
        // view tree.
        this(target, target);
    }

    @UiThread
    public BuyTypeSettingDialog_ViewBinding(final BuyTypeSettingDialog target, View source) {
        this.target = target;

        // tv_message is bound as a field only; it has no click handler.
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);

        // Each radio button is both a field and a click target, so it is found once as a View and
        // cast to RadioButton for the field.
        View view7f0c07bcv = Utils.findRequiredView(source, R.id.rb_1, "field 'rb1' and method 'onViewClicked'");
        target.rb1 = Utils.castView(view7f0c07bcv, R.id.rb_1, "field 'rb1'", RadioButton.class);
        viewRb1 = view7f0c07bcv;
        // Debounced, so a fast double tap cannot save and report the choice twice before the first
        // dismiss takes effect.
        view7f0c07bcv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View view7f0c07bdv = Utils.findRequiredView(source, R.id.rb_2, "field 'rb2' and method 'onViewClicked'");
        target.rb2 = Utils.castView(view7f0c07bdv, R.id.rb_2, "field 'rb2'", RadioButton.class);
        viewRb2 = view7f0c07bdv;
        view7f0c07bdv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View view7f0c07bev = Utils.findRequiredView(source, R.id.rb_3, "field 'rb3' and method 'onViewClicked'");
        target.rb3 = Utils.castView(view7f0c07bev, R.id.rb_3, "field 'rb3'", RadioButton.class);
        viewRb3 = view7f0c07bev;
        view7f0c07bev.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View view7f0c07bfv = Utils.findRequiredView(source, R.id.rb_4, "field 'rb4' and method 'onViewClicked'");
        target.rb4 = Utils.castView(view7f0c07bfv, R.id.rb_4, "field 'rb4'", RadioButton.class);
        viewRb4 = view7f0c07bfv;
        view7f0c07bfv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // rgPic and llDialog are fields only; no click handler is attached to them here.
        target.rgPic = Utils.findRequiredViewAsType(source, R.id.rg_pic, "field 'rgPic'", RadioGroup.class);
        target.llDialog = Utils.findRequiredViewAsType(source, R.id.ll_dialog, "field 'llDialog'", LinearLayout.class);

        // fl_main is both a field and a click target. Its click reaches onViewClicked, which only
        // dismisses.
        View view7f0c01c8v = Utils.findRequiredView(source, R.id.fl_main, "field 'flMain' and method 'onViewClicked'");
        target.flMain = Utils.castView(view7f0c01c8v, R.id.fl_main, "field 'flMain'", FrameLayout.class);
        viewFlMain = view7f0c01c8v;
        view7f0c01c8v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        BuyTypeSettingDialog target = this.target;
        // A second unbind throws instead of clearing already-null references.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvMessage = null;
        target.rb1 = null;
        target.rb2 = null;
        target.rb3 = null;
        target.rb4 = null;
        target.rgPic = null;
        target.llDialog = null;
        target.flMain = null;

        // Detaching the listeners releases the anonymous classes' hold on the dialog.
        viewRb1.setOnClickListener(null);
        viewRb1 = null;
        viewRb2.setOnClickListener(null);
        viewRb2 = null;
        viewRb3.setOnClickListener(null);
        viewRb3 = null;
        viewRb4.setOnClickListener(null);
        viewRb4 = null;
        viewFlMain.setOnClickListener(null);
        viewFlMain = null;
    }
}
