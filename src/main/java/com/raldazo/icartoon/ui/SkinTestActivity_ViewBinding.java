/*
 * Looks up the recycler, the root layout and the toolbar in the given root view (by default the
 * window's decor view) and stores them in SkinTestActivity's fields. Each view is required to be
 * present and of the stated type.
 */
package com.raldazo.icartoon.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class SkinTestActivity_ViewBinding implements Unbinder {
    private SkinTestActivity target;

    @UiThread
    public SkinTestActivity_ViewBinding(SkinTestActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SkinTestActivity_ViewBinding(final SkinTestActivity target, View source) {
        this.target = target;

        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", MyToolBar.class);
    }

    @CallSuper
    @Override
    public void unbind() {

        SkinTestActivity target = this.target;
        // A second unbind throws, because the first call already set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the field references are cleared; no listeners are attached here, so there is
        // nothing else to undo.
        target.recycler = null;
        target.llRoot = null;
        target.mToolBar = null;


    }
}
