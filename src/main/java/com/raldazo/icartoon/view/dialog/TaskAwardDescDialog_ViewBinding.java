/*
 * Links TaskAwardDescDialog's annotated fields to views found under a source view and attaches the
 * tv_ok click handler; unbind undoes both. The fields are filled only once the constructor has
 * run, and unbind may run only once.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;

public class TaskAwardDescDialog_ViewBinding implements Unbinder {
    private TaskAwardDescDialog target;

    private View tvOkView;

    @UiThread
    public TaskAwardDescDialog_ViewBinding(TaskAwardDescDialog target) {
        // The dialog itself is the root for the view search, which requires it to be a View.
        this(target, target);
    }

    @UiThread
    public TaskAwardDescDialog_ViewBinding(final TaskAwardDescDialog target, View source) {
        this.target = target;

        View view;
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", SimpleDraweeView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.rlIcon = Utils.findRequiredViewAsType(source, R.id.rl_icon, "field 'rlIcon'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        // tv_ok is fetched as a plain View for the listener, then cast by an optional lookup on
        // that same view, so tvOk and tvOkView are the same object.
        view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onClick'");
        target.tvOk = Utils.findOptionalViewAsType(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
        tvOkView = view;
        // ButterKnife's debouncing listener ignores a repeat click that arrives before the
        // previous one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskAwardDescDialog target = this.target;
        // A second unbind throws because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
        target.tvNum = null;
        target.rlIcon = null;
        target.tvTitle = null;
        target.tvSubTitle = null;
        target.tvDesc = null;
        target.tvOk = null;
        target.flContent = null;

        // Removing the listener drops the view's reference back to the dialog.
        tvOkView.setOnClickListener(null);
        tvOkView = null;
    }
}
