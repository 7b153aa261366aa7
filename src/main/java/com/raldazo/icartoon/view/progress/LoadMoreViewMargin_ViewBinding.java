/*
 * Links the footer's spinner, text, wrapper and divider fields to views found by id under a source
 * view, which defaults to the footer itself, and clears them on unbind. The divider is fetched as
 * a plain View, while the other three are checked against their declared types. Every lookup is
 * required, so a missing id fails construction.
 */
package com.raldazo.icartoon.view.progress;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class LoadMoreViewMargin_ViewBinding implements Unbinder {
    private LoadMoreViewMargin target;

    @UiThread
    public LoadMoreViewMargin_ViewBinding(LoadMoreViewMargin target) {
        this(target, target);
    }

    @UiThread
    public LoadMoreViewMargin_ViewBinding(LoadMoreViewMargin target, View source) {
        this.target = target;

        target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
        target.tvLoadmore = Utils.findRequiredViewAsType(source, R.id.tv_loadmore, "field 'tvLoadmore'", TextView.class);
        target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
        target.footerLine = Utils.findRequiredView(source, R.id.footer_line, "field 'footerLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        LoadMoreViewMargin target = this.target;
        // A second unbind throws, because target is cleared on the first call before the fields
        // are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pb = null;
        target.tvLoadmore = null;
        target.rl = null;
        target.footerLine = null;
    }
}
