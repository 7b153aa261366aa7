/*
 * Connects InformationReportActivity to its layout. Each annotated field is looked up by id under
 * a root view and assigned, and the six labels and the submit button get click listeners that
 * forward to onViewClicked. Lookups use required finds, so a missing id or a wrong view type
 * throws at bind time with the field name in the message. The clickable views are kept so that
 * unbind can later detach their listeners. unbind clears every field and listener and may run
 * once; a second call throws.
 */
package com.raldazo.icartoon.ui.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class InformationReportActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private InformationReportActivity target;

    /**
     * Clickable views, held only so unbind can remove the listeners set here.
     */
    private View viewReportCategory1;
    private View viewReportCategory2;
    private View viewReportCategory3;
    private View viewReportCategory4;
    private View viewReportCategory5;
    private View viewReportCategory6;
    private View viewReportSubmit;

    @UiThread
    public InformationReportActivity_ViewBinding(InformationReportActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole activity
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InformationReportActivity_ViewBinding(final InformationReportActivity target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException if the id is absent or the view is not a MyToolBar; the
        // quoted text names the field in that message.
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", MyToolBar.class);
        // For views with click handlers, the view is found first and then cast for the field, so
        // the same instance is also stored for unbind and given the listener.
        view = Utils.findRequiredView(source, R.id.tv_report_category_1, "field 'mReportCategory1' and method 'onViewClicked'");
        target.mReportCategory1 = Utils.castView(view, R.id.tv_report_category_1, "field 'mReportCategory1'", TextView.class);
        viewReportCategory1 = view;
        // DebouncingOnClickListener ignores clicks that follow another debounced click before the
        // main thread re-enables it, so a rapid double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_report_category_2, "field 'mReportCategory2' and method 'onViewClicked'");
        target.mReportCategory2 = Utils.castView(view, R.id.tv_report_category_2, "field 'mReportCategory2'", TextView.class);
        viewReportCategory2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_report_category_3, "field 'mReportCategory3' and method 'onViewClicked'");
        target.mReportCategory3 = Utils.castView(view, R.id.tv_report_category_3, "field 'mReportCategory3'", TextView.class);
        viewReportCategory3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_report_category_4, "field 'mReportCategory4' and method 'onViewClicked'");
        target.mReportCategory4 = Utils.castView(view, R.id.tv_report_category_4, "field 'mReportCategory4'", TextView.class);
        viewReportCategory4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_report_category_5, "field 'mReportCategory5' and method 'onViewClicked'");
        target.mReportCategory5 = Utils.castView(view, R.id.tv_report_category_5, "field 'mReportCategory5'", TextView.class);
        viewReportCategory5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_report_category_6, "field 'mReportCategory6' and method 'onViewClicked'");
        target.mReportCategory6 = Utils.castView(view, R.id.tv_report_category_6, "field 'mReportCategory6'", TextView.class);
        viewReportCategory6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The input, counter, scroll view and layout have no click handlers, so only the typed
        // lookup is needed and no view reference is kept.
        target.mReportInput = Utils.findRequiredViewAsType(source, R.id.et_report_input, "field 'mReportInput'", EditText.class);
        target.mInputNumber = Utils.findRequiredViewAsType(source, R.id.tv_input_number, "field 'mInputNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_report_submit, "field 'mReportSubmit' and method 'onViewClicked'");
        target.mReportSubmit = Utils.castView(view, R.id.btn_report_submit, "field 'mReportSubmit'", Button.class);
        viewReportSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.rlEtReportInput = Utils.findRequiredViewAsType(source, R.id.rl_et_report_input, "field 'rlEtReportInput'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied to a local and nulled first, so any later unbind hits the check and
        // throws.
        InformationReportActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Drops the activity's references to the bound views.
        target.mToolBar = null;
        target.mReportCategory1 = null;
        target.mReportCategory2 = null;
        target.mReportCategory3 = null;
        target.mReportCategory4 = null;
        target.mReportCategory5 = null;
        target.mReportCategory6 = null;
        target.mReportInput = null;
        target.mInputNumber = null;
        target.mReportSubmit = null;
        target.scrollView = null;
        target.rlEtReportInput = null;

        // Each listener captures the final target activity, so it is removed before the view
        // reference is dropped.
        viewReportCategory1.setOnClickListener(null);
        viewReportCategory1 = null;
        viewReportCategory2.setOnClickListener(null);
        viewReportCategory2 = null;
        viewReportCategory3.setOnClickListener(null);
        viewReportCategory3 = null;
        viewReportCategory4.setOnClickListener(null);
        viewReportCategory4 = null;
        viewReportCategory5.setOnClickListener(null);
        viewReportCategory5 = null;
        viewReportCategory6.setOnClickListener(null);
        viewReportCategory6 = null;
        viewReportSubmit.setOnClickListener(null);
        viewReportSubmit = null;
    }
}
