/*
 * Wires the refresh text, two drawee images and a spacer of ProgressRefreshView from a source view
 * by id. By default the source is the view itself. unbind releases all four references and refuses
 * a second call.
 */
package com.raldazo.icartoon.view.progress;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;

public class ProgressRefreshView_ViewBinding implements Unbinder {
    private ProgressRefreshView target;

    @UiThread
    public ProgressRefreshView_ViewBinding(ProgressRefreshView target) {
        this(target, target);
    }

    @UiThread
    public ProgressRefreshView_ViewBinding(ProgressRefreshView target, View source) {
        this.target = target;

        // Each required lookup reports the quoted field name if its id is missing or has the wrong
        // type.
        target.tvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
        target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'ivRefresh'", SimpleDraweeView.class);
        target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", SimpleDraweeView.class);
        // The spacer uses an untyped lookup because its field is a plain View.
        target.viewSpace = Utils.findRequiredView(source, R.id.view_space, "field 'viewSpace'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ProgressRefreshView target = this.target;
        // Reading then nulling this.target makes unbind usable exactly once.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        target.tvRefresh = null;
        target.ivRefresh = null;
        target.ivLoading = null;
        target.viewSpace = null;
    }
}
