/*
 * Fills two view fields of a ComicClassFragment by looking them up under a given root view, and
 * clears them again when unbound.
 */
package com.raldazo.icartoon.ui.classification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;

public class ComicClassFragment_ViewBinding implements Unbinder {
    private ComicClassFragment target;

    @UiThread
    public ComicClassFragment_ViewBinding(ComicClassFragment target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws if the id is missing or the view has another
        // type, and uses the quoted field description in that error; the result goes straight into
        // the fragment's field.
        target.recyclerViewEmpty = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'recyclerViewEmpty'", RecyclerViewEmpty.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", ProgressLoadingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ComicClassFragment target = this.target;
        // The binding is single-use: target is set to null below, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerViewEmpty = null;
        target.loadingView = null;
    }
}
