/*
 * Fills the fields of AutoBuyModeSwitchDialog and routes clicks on rb_1, rb_2, rb_3, ll_dialog and
 * fl_main to its click method through debouncing listeners. Each clickable view is kept in its own
 * field so that unbind can remove its listener later. unbind nulls every bound field and every
 * listener, and it may run only once.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class AutoBuyModeSwitchDialog_ViewBinding implements Unbinder {
    private AutoBuyModeSwitchDialog target;

    private View viewRb1;
    private View viewRb2;
    private View viewRb3;
    private View viewLlDialog;
    private View viewFlMain;

    @UiThread
    public AutoBuyModeSwitchDialog_ViewBinding(AutoBuyModeSwitchDialog target) {
        // The dialog itself is the search root, so it is passed where a View is expected; no
        // window decor view is involved.
        this(target, target);
    }

    @UiThread
    public AutoBuyModeSwitchDialog_ViewBinding(final AutoBuyModeSwitchDialog target, View source) {
        this.target = target;

        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
        View view;
        // Each radio button is first found as a required plain view, because click needs it. The
        // same view is then checked and cast to RadioButton for the field.
        view = Utils.findRequiredView(source, R.id.rb_1, "field 'rb1' and method 'click'");
        target.rb1 = Utils.findOptionalViewAsType(view, R.id.rb_1, "field 'rb1'", RadioButton.class);
        viewRb1 = view;
        // The debouncing listener ignores quick repeat taps until it re-enables itself, so a
        // double tap calls click once and the dialog reports only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_2, "field 'rb2' and method 'click'");
        target.rb2 = Utils.findOptionalViewAsType(view, R.id.rb_2, "field 'rb2'", RadioButton.class);
        viewRb2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_3, "field 'rb3' and method 'click'");
        target.rb3 = Utils.findOptionalViewAsType(view, R.id.rb_3, "field 'rb3'", RadioButton.class);
        viewRb3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.rgPic = Utils.findRequiredViewAsType(source, R.id.rg_pic, "field 'rgPic'", RadioGroup.class);
        target.ivComicPeople = Utils.findRequiredViewAsType(source, R.id.iv_comic_people, "field 'ivComicPeople'", ImageView.class);
        // ll_dialog and fl_main have no fields; they are looked up only to attach the click.
        view = Utils.findRequiredView(source, R.id.ll_dialog, "method 'click'");
        viewLlDialog = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_main, "method 'click'");
        viewFlMain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AutoBuyModeSwitchDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled before anything is cleared, so a failure partway through still leaves
        // later unbind calls throwing.
        this.target = null;

        target.tvMessage = null;
        target.rb1 = null;
        target.rb2 = null;
        target.rb3 = null;
        target.rgPic = null;
        target.ivComicPeople = null;

        // The views stay in the layout after unbinding, so their listeners are removed here to
        // drop their references to target.
        viewRb1.setOnClickListener(null);
        viewRb1 = null;
        viewRb2.setOnClickListener(null);
        viewRb2 = null;
        viewRb3.setOnClickListener(null);
        viewRb3 = null;
        viewLlDialog.setOnClickListener(null);
        viewLlDialog = null;
        viewFlMain.setOnClickListener(null);
        viewFlMain = null;
    }
}
