/*
 * Wires the views of a read-mode bottom sheet into a ReadModeSheetDialog and routes their clicks
 * back to it. The constructor looks up eight views by id (four check boxes and four linear
 * layouts), stores each in the matching dialog field and keeps its own reference to it. Check-box
 * clicks go to clickCheck and layout clicks go to click. unbind undoes all of this and may run
 * only once: it clears the dialog's fields, detaches each listener and drops the kept views.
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

public class ReadModeSheetDialog_ViewBinding implements Unbinder {
    /**
     * The dialog being bound. unbind sets it to null, and that is how a second unbind call is
     * detected.
     */
    private ReadModeSheetDialog target;

    /**
     * Uses the dialog window's decor view as the search root, so the dialog's content must already
     * be set; otherwise the required lookups below throw.
     */
    @UiThread
    public ReadModeSheetDialog_ViewBinding(ReadModeSheetDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each of the eight blocks follows the same pattern. findRequiredView throws if the id is
     * absent from source, then the same view is cast to its field type, the click listener is
     * attached, and the view is remembered for unbind.
     */
    @UiThread
    public ReadModeSheetDialog_ViewBinding(final ReadModeSheetDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.cb_p_right, "field 'cbPRight' and method 'clickCheck'");
        // The lookup runs on the found view itself with the same id, so it resolves to that view
        // and serves only to cast it to AppCompatCheckBox.
        target.cbPRight = Utils.findOptionalViewAsType(view, R.id.cb_p_right, "field 'cbPRight'", AppCompatCheckBox.class);
        cbPRightClickView = view;
        // DebouncingOnClickListener drops a second click delivered before the first has been
        // handled, so a fast double tap calls clickCheck once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCheck(p0);
            }
        });
        
        // Layout rows go to click rather than clickCheck, so tapping a row and tapping its check
        // box reach different handlers on the dialog.
        view = Utils.findRequiredView(source, R.id.ll_p_right, "field 'llPRight' and method 'click'");
        target.llPRight = Utils.findOptionalViewAsType(view, R.id.ll_p_right, "field 'llPRight'", LinearLayout.class);
        llPRightClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        
        view = Utils.findRequiredView(source, R.id.cb_p_left, "field 'cbPLeft' and method 'clickCheck'");
        target.cbPLeft = Utils.findOptionalViewAsType(view, R.id.cb_p_left, "field 'cbPLeft'", AppCompatCheckBox.class);
        cbPLeftClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCheck(p0);
            }
        });
        
        view = Utils.findRequiredView(source, R.id.ll_p_left, "field 'llPLeft' and method 'click'");
        target.llPLeft = Utils.findOptionalViewAsType(view, R.id.ll_p_left, "field 'llPLeft'", LinearLayout.class);
        llPLeftClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        
        view = Utils.findRequiredView(source, R.id.cb_p_list, "field 'cbPList' and method 'clickCheck'");
        target.cbPList = Utils.findOptionalViewAsType(view, R.id.cb_p_list, "field 'cbPList'", AppCompatCheckBox.class);
        cbPListClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCheck(p0);
            }
        });
        
        view = Utils.findRequiredView(source, R.id.ll_p_list, "field 'llPList' and method 'click'");
        target.llPList = Utils.findOptionalViewAsType(view, R.id.ll_p_list, "field 'llPList'", LinearLayout.class);
        llPListClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        
        view = Utils.findRequiredView(source, R.id.cb_l_list, "field 'cbLList' and method 'clickCheck'");
        target.cbLList = Utils.findOptionalViewAsType(view, R.id.cb_l_list, "field 'cbLList'", AppCompatCheckBox.class);
        cbLListClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCheck(p0);
            }
        });
        
        view = Utils.findRequiredView(source, R.id.ll_l_list, "field 'llLList' and method 'click'");
        target.llLList = Utils.findOptionalViewAsType(view, R.id.ll_l_list, "field 'llLList'", LinearLayout.class);
        llLListClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    /**
     * Clears target first, so a repeated call throws IllegalStateException instead of nulling the
     * fields twice.
     */
    @Override
    @CallSuper
    public void unbind() {
        ReadModeSheetDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cbPRight = null;
        target.llPRight = null;
        target.cbPLeft = null;
        target.llPLeft = null;
        target.cbPList = null;
        target.llPList = null;
        target.cbLList = null;
        target.llLList = null;

        // Listeners are removed before the references are dropped because each anonymous listener
        // captures target. A view that outlived the dialog would otherwise keep the dialog
        // reachable.
        cbPRightClickView.setOnClickListener(null);
        cbPRightClickView = null;
        llPRightClickView.setOnClickListener(null);
        llPRightClickView = null;
        cbPLeftClickView.setOnClickListener(null);
        cbPLeftClickView = null;
        llPLeftClickView.setOnClickListener(null);
        llPLeftClickView = null;
        cbPListClickView.setOnClickListener(null);
        cbPListClickView = null;
        llPListClickView.setOnClickListener(null);
        llPListClickView = null;
        cbLListClickView.setOnClickListener(null);
        cbLListClickView = null;
        llLListClickView.setOnClickListener(null);
        llLListClickView = null;
    }

    /**
     * These views are kept only so unbind can detach their listeners; each is null after unbind.
     */
    private View cbPRightClickView;
    private View llPRightClickView;
    private View cbPLeftClickView;
    private View llPLeftClickView;
    private View cbPListClickView;
    private View llPListClickView;
    private View cbLListClickView;
    private View llLListClickView;
}
