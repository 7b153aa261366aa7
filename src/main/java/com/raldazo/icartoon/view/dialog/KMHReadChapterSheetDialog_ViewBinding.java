/*
 * ButterKnife binding for the chapter sheet that finds the grid and the view_tr area in the root
 * view and stores them in the dialog's fields, with no click handlers; unbind() clears both fields
 * once and throws if called again.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class KMHReadChapterSheetDialog_ViewBinding implements Unbinder {
    private KMHReadChapterSheetDialog target;

    @UiThread
    public KMHReadChapterSheetDialog_ViewBinding(KMHReadChapterSheetDialog target) {
        // Searches from the dialog window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public KMHReadChapterSheetDialog_ViewBinding(KMHReadChapterSheetDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or is not a RecyclerView.
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.view_tr = Utils.findRequiredView(source, R.id.view_tr, "field 'view_tr'");
    }

    @Override
    @CallSuper
    public void unbind() {
        KMHReadChapterSheetDialog target = this.target;
        // A repeated unbind() throws instead of silently nulling fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler = null;
        target.view_tr = null;
    }
}
