/*
 * Binds the eight mode views of a LocalReadModeSheetDialog, four checkboxes and four row layouts,
 * from a source view tree into the dialog's fields. Each checkbox's clicks go to clickCheck and
 * each row's clicks go to click, both through debouncing listeners. The one-argument constructor
 * uses the dialog window's decor view as the source. unbind nulls the dialog's fields and detaches
 * all eight listeners, and a second call throws IllegalStateException.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class LocalReadModeSheetDialog_ViewBinding implements Unbinder {
    private LocalReadModeSheetDialog target;
    private View viewCbPRight;
    private View viewLlPRight;
    private View viewCbPLeft;
    private View viewLlPLeft;
    private View viewCbPList;
    private View viewLlPList;
    private View viewCbLList;
    private View viewLlLList;

    @UiThread
    public LocalReadModeSheetDialog_ViewBinding(LocalReadModeSheetDialog dialog) {
        // Requires the dialog to have a window whose decor view already contains the inflated
        // content.
        this(dialog, dialog.getWindow().getDecorView());
    }

    @UiThread
    public LocalReadModeSheetDialog_ViewBinding(final LocalReadModeSheetDialog target, View source) {
        this.target = target;

        View view;
        // Throws if cb_p_right is missing from the tree; the message names the field and method
        // that need it.
        view = Utils.findRequiredView(source, R.id.cb_p_right, "field 'cbPRight' and method 'clickCheck'");
        target.cbPRight = Utils.castView(view, R.id.cb_p_right, "field 'cbPRight'", AppCompatCheckBox.class);
        // Each view is also held here so unbind can remove its listener once the dialog's fields
        // are cleared.
        viewCbPRight = view;
        // A debouncing listener lets only the first of rapid repeated taps through, so the dialog
        // is not dismissed and its mode changed twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCheck(v);
            }
        });
        // Rows and checkboxes are bound in pairs; rows call click while checkboxes call
        // clickCheck, and the two methods map to the same mode codes.
        view = Utils.findRequiredView(source, R.id.ll_p_right, "field 'llPRight' and method 'click'");
        target.llPRight = Utils.castView(view, R.id.ll_p_right, "field 'llPRight'", LinearLayout.class);
        viewLlPRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_p_left, "field 'cbPLeft' and method 'clickCheck'");
        target.cbPLeft = Utils.castView(view, R.id.cb_p_left, "field 'cbPLeft'", AppCompatCheckBox.class);
        viewCbPLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCheck(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_p_left, "field 'llPLeft' and method 'click'");
        target.llPLeft = Utils.castView(view, R.id.ll_p_left, "field 'llPLeft'", LinearLayout.class);
        viewLlPLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_p_list, "field 'cbPList' and method 'clickCheck'");
        target.cbPList = Utils.castView(view, R.id.cb_p_list, "field 'cbPList'", AppCompatCheckBox.class);
        viewCbPList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCheck(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_p_list, "field 'llPList' and method 'click'");
        target.llPList = Utils.castView(view, R.id.ll_p_list, "field 'llPList'", LinearLayout.class);
        viewLlPList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_l_list, "field 'cbLList' and method 'clickCheck'");
        target.cbLList = Utils.castView(view, R.id.cb_l_list, "field 'cbLList'", AppCompatCheckBox.class);
        viewCbLList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCheck(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_l_list, "field 'llLList' and method 'click'");
        target.llLList = Utils.castView(view, R.id.ll_l_list, "field 'llLList'", LinearLayout.class);
        viewLlLList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    /**
     * Must be called once after binding; target is cleared first so a repeated call fails fast.
     */
    @Override
    @CallSuper
    public void unbind() {
        LocalReadModeSheetDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the dialog's references to views in its old layout.
        target.cbPRight = null;
        target.llPRight = null;
        target.cbPLeft = null;
        target.llPLeft = null;
        target.cbPList = null;
        target.llPList = null;
        target.cbLList = null;
        target.llLList = null;

        // Removing each listener breaks the link from the view back to the dialog; these fields
        // are non-null only until this point.
        viewCbPRight.setOnClickListener(null);
        viewCbPRight = null;
        viewLlPRight.setOnClickListener(null);
        viewLlPRight = null;
        viewCbPLeft.setOnClickListener(null);
        viewCbPLeft = null;
        viewLlPLeft.setOnClickListener(null);
        viewLlPLeft = null;
        viewCbPList.setOnClickListener(null);
        viewCbPList = null;
        viewLlPList.setOnClickListener(null);
        viewLlPList = null;
        viewCbLList.setOnClickListener(null);
        viewCbLList = null;
        viewLlLList.setOnClickListener(null);
        viewLlLList = null;
    }
}
