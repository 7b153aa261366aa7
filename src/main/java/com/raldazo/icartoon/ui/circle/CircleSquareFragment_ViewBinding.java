/*
 * Binds three views of a fragment's inflated layout into its fields and clears them again, acting
 * as a ButterKnife Unbinder. The constructor finds each view by id and casts it to its field's
 * type. unbind may run only once, and afterwards the fragment's view fields are null.
 */
package com.raldazo.icartoon.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;

public class CircleSquareFragment_ViewBinding implements Unbinder {

    private CircleSquareFragment target;

    @UiThread
    public CircleSquareFragment_ViewBinding(CircleSquareFragment circleSquareFragment, View view) {
        this.target = circleSquareFragment;
        // The quoted field name is used in the error that findRequiredViewAsType raises when the
        // id is not found in the given view.
        circleSquareFragment.canContentView = Utils.findRequiredViewAsType(view, R.id.can_content_view, "field 'canContentView'", RecyclerViewEmpty.class);
        circleSquareFragment.mLoadMoreView = Utils.findRequiredViewAsType(view, R.id.footer, "field 'mLoadMoreView'", LoadMoreView.class);
        circleSquareFragment.mLoadingView = Utils.findRequiredViewAsType(view, R.id.loadingView, "field 'mLoadingView'", ProgressLoadingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CircleSquareFragment circleSquareFragment = this.target;
        if (circleSquareFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields means a second unbind call fails at the check above.
        this.target = null;
        circleSquareFragment.canContentView = null;
        circleSquareFragment.mLoadMoreView = null;
        circleSquareFragment.mLoadingView = null;
    }
}
