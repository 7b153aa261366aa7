/*
 * Looks up the required recycler, footer and loadingView views in the given source view and
 * assigns them to GameCommentFragment's fields; unbind nulls them again and throws
 * IllegalStateException if called twice. A missing id or a view of the wrong type fails in the
 * constructor with a message naming the field.
 */
package com.raldazo.icartoon.ui.gamecenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;

public class GameCommentFragment_ViewBinding implements Unbinder {
    private GameCommentFragment target;

    /**
     * Only this two-argument constructor exists, so the caller must pass the view that contains
     * the three ids.
     */
    @UiThread
    public GameCommentFragment_ViewBinding(GameCommentFragment target, View source) {
        this.target = target;

        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerViewEmpty.class);
        target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", LoadMoreView.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", ProgressLoadingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameCommentFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler = null;
        target.footer = null;
        target.loadingView = null;

    }
}
