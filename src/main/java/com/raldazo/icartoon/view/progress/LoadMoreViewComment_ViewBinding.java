/*
 * Links the footer's spinner and image fields to views found by id under a source view, which
 * defaults to the footer itself, and nulls them on unbind. Both lookups are required, so a missing
 * id or a mismatched type fails immediately with the field name.
 */
package com.raldazo.icartoon.view.progress;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class LoadMoreViewComment_ViewBinding implements Unbinder {
    private LoadMoreViewComment target;

    @UiThread
    public LoadMoreViewComment_ViewBinding(LoadMoreViewComment target) {
        this(target, target);
    }

    @UiThread
    public LoadMoreViewComment_ViewBinding(LoadMoreViewComment target, View source) {
        this.target = target;

        target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
        target.loadmore = Utils.findRequiredViewAsType(source, R.id.loadmore, "field 'loadmore'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoadMoreViewComment target = this.target;
        // Unbinding twice throws, since the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pb = null;
        target.loadmore = null;
    }
}
