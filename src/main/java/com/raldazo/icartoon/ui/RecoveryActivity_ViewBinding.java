/*
 * Binds RecoveryActivity's view fields to views found by id under a root view and sends clicks on
 * the recovery button to the activity's click method. Both constructors do all lookups at once, so
 * each id must exist in the layout with the expected type, or Butter Knife throws, naming the
 * field from the description string. unbind reverses the work once: it nulls the fields and
 * detaches the click listener.
 */
package com.raldazo.icartoon.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class RecoveryActivity_ViewBinding implements Unbinder {
    private RecoveryActivity target;

    /**
     * Kept so unbind can remove the listener from the same view that received it.
     */
    private View btnRecoveryClickView;

    @UiThread
    public RecoveryActivity_ViewBinding(RecoveryActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RecoveryActivity_ViewBinding(final RecoveryActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MyToolBar.class);
        // One lookup feeds both the field and the click listener; the description lists both uses
        // for the error message.
        view = Utils.findRequiredView(source, R.id.btn_recovery, "field 'btnRecovery' and method 'click'");
        target.btnRecovery = Utils.castView(view, R.id.btn_recovery, "field 'btnRecovery'", AppCompatButton.class);
        btnRecoveryClickView = view;
        // DebouncingOnClickListener drops repeated clicks that arrive before its reset runs on the
        // main thread, so a quick double tap reaches click once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MyToolBar.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
        target.tvMethodName = Utils.findRequiredViewAsType(source, R.id.tv_method_name, "field 'tvMethodName'", TextView.class);
        target.tvLineNumber = Utils.findRequiredViewAsType(source, R.id.tv_line_number, "field 'tvLineNumber'", TextView.class);
        target.tvCause = Utils.findRequiredViewAsType(source, R.id.tv_cause, "field 'tvCause'", TextView.class);
        target.tvStackTrace = Utils.findRequiredViewAsType(source, R.id.tv_stack_trace, "field 'tvStackTrace'", TextView.class);
        target.llDebug = Utils.findRequiredViewAsType(source, R.id.ll_debug, "field 'llDebug'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecoveryActivity target = this.target;
        // target is cleared before the fields, so a second unbind call throws here instead of
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.btnRecovery = null;
        target.toolBar = null;
        target.tvType = null;
        target.tvClassName = null;
        target.tvMethodName = null;
        target.tvLineNumber = null;
        target.tvCause = null;
        target.tvStackTrace = null;
        target.llDebug = null;

        // The listener captured target, so detaching it stops the button from keeping the activity
        // reachable.
        btnRecoveryClickView.setOnClickListener(null);
        btnRecoveryClickView = null;
    }
}
