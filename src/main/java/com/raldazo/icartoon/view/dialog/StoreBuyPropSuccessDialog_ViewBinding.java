/*
 * Looks up the four views StoreBuyPropSuccessDialog declares with @BindView under a root view, by
 * default the dialog's decor view, and assigns them to its fields; a missing or wrongly typed view
 * fails the lookup. unbind nulls those fields and throws if called a second time.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.raldazo.icartoon.R;

public class StoreBuyPropSuccessDialog_ViewBinding implements Unbinder {
    private StoreBuyPropSuccessDialog target;

    @UiThread
    public StoreBuyPropSuccessDialog_ViewBinding(StoreBuyPropSuccessDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StoreBuyPropSuccessDialog_ViewBinding(StoreBuyPropSuccessDialog target, View source) {
        this.target = target;

        // No click listeners are attached here; the root's tap handler is set by the dialog in
        // show.
        target.flRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'flRoot'", FrameLayout.class);
        target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
        target.ivLight = Utils.findRequiredViewAsType(source, R.id.iv_light, "field 'ivLight'", ImageView.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerViewEmpty.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StoreBuyPropSuccessDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind hit the check above.
        this.target = null;

        target.flRoot = null;
        target.flContent = null;
        target.ivLight = null;
        target.recycler = null;
    }
}
