/*
 * Fills UpdateLoadMoreView's five bound fields from a source view by id. ButterKnife.bind(this,
 * this) in that view uses the view itself as the source. unbind sets the fields back to null and
 * rejects repeated calls.
 */
package com.raldazo.icartoon.view.progress;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class UpdateLoadMoreView_ViewBinding implements Unbinder {
    private UpdateLoadMoreView target;

    @UiThread
    public UpdateLoadMoreView_ViewBinding(UpdateLoadMoreView target) {
        this(target, target);
    }

    @UiThread
    public UpdateLoadMoreView_ViewBinding(UpdateLoadMoreView target, View source) {
        this.target = target;

        // Each typed lookup fails with the quoted field name if the id is absent or the view is
        // not of the requested class.
        target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
        target.llLoadmore = Utils.findRequiredViewAsType(source, R.id.rl_loadmore, "field 'llLoadmore'", RelativeLayout.class);
        target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
        target.tvNomore = Utils.findRequiredViewAsType(source, R.id.tv_nomore, "field 'tvNomore'", TextView.class);
        // The divider needs no type check, so it uses the plain required lookup.
        target.footerLine = Utils.findRequiredView(source, R.id.footer_line, "field 'footerLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdateLoadMoreView target = this.target;
        // The target is cleared before the fields, so any later unbind throws.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        target.pb = null;
        target.llLoadmore = null;
        target.fl = null;
        target.tvNomore = null;
        target.footerLine = null;
    }
}
