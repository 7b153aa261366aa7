/*
 * Finds KindSearchCircleActivity's views by id and stores them in its fields. The clear button's
 * clicks are routed to onViewClick through a debouncing listener. unbind clears the fields,
 * detaches that listener and fails if called twice.
 */
package com.raldazo.icartoon.ui.book;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

/**
 * 搜索圈子
 */
public class KindSearchCircleActivity_ViewBinding implements Unbinder {

    private KindSearchCircleActivity target;
    /**
     * Kept apart from the activity's field so unbind can still detach the click listener.
     */
    private View ivClearView;

    @UiThread
    public KindSearchCircleActivity_ViewBinding(KindSearchCircleActivity target) {
        this(target, target.getWindow().getDecorView());
    }


    @UiThread
    public KindSearchCircleActivity_ViewBinding(final KindSearchCircleActivity target, View source) {
        this.target = target;

        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MyToolBar.class);
        target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", AppCompatEditText.class);
        // The clear button is looked up once as required, since both a field and a click handler
        // depend on it; the next line only casts that same view.
        View ivClear = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClick'");
        target.ivClear = Utils.findOptionalViewAsType(ivClear, R.id.iv_clear, "field 'ivClear'", ImageView.class);
        this.ivClearView = ivClear;
        // Butter Knife's debouncing listener filters out rapid repeat clicks before forwarding.
        ivClear.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The view is passed on so onViewClick can branch on its id.
                target.onViewClick(p0);
            }
        });

        target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", RecyclerViewEmpty.class);
        target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", LoadMoreView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", ProgressLoadingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KindSearchCircleActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolBar = null;
        target.et = null;
        target.ivClear = null;
        target.canContentView = null;
        target.footer = null;
        target.refresh = null;
        target.mLoadingView = null;

        // Removing the listener drops its reference to the activity.
        ivClearView.setOnClickListener(null);
        ivClearView = null;
    }
}
