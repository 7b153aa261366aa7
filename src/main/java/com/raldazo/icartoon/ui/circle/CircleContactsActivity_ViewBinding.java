/*
 * Binds CircleContactsActivity's annotated view fields from a root view and routes clicks on the
 * cancel and clear views to the activity's onClick through debouncing listeners. unbind reverses
 * this by nulling every field, detaching both listeners, and throwing if it is called a second
 * time.
 */
package com.raldazo.icartoon.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class CircleContactsActivity_ViewBinding implements Unbinder {


    /**
     * Non-null between construction and unbind; unbind uses null as the "already cleared" marker.
     */
    private CircleContactsActivity target;
    private View tvCancelView;
    private View ivCleanView;

    @UiThread
    public CircleContactsActivity_ViewBinding(CircleContactsActivity target) {
        // The one-argument form binds from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CircleContactsActivity_ViewBinding(final CircleContactsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the view is missing or has the wrong type; the quoted
        // string names the field in that error.
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar,    "field 'mToolBar'", MyToolBar.class);
        target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", ProgressRefreshView.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'recycler'", RecyclerViewEmpty.class);
        target.footer = Utils.findRequiredViewAsType(source, R.id.footer,"field 'footer'", LoadMoreView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", ProgressLoadingView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.recyclerSearch = Utils.findRequiredViewAsType(source, R.id.recycler_search, "field 'recyclerSearch'", RecyclerViewEmpty.class);
        target.footerSearch = Utils.findRequiredViewAsType(source, R.id.footer_search, "field 'footerSearch'", LoadMoreView.class);
        target.loadingSearch = Utils.findRequiredViewAsType(source, R.id.loading_search, "field 'loadingSearch'", ProgressLoadingView.class);
        View view;
        // The click view is found as required, and the typed field is then looked up on that same
        // view. findViewById matches a view whose own id equals the one requested.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
        target.tvCancel  = Utils.findOptionalViewAsType(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        tvCancelView = view;
        // DebouncingOnClickListener drops further clicks until the current one has been handled,
        // so a quick double tap calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_clean, "field 'ivClean' and method 'onClick'");
        target.ivClean  = Utils.findOptionalViewAsType(view, R.id.iv_clean, "field 'ivClean'", ImageView.class);
        ivCleanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Reading target first makes a second unbind throw instead of clearing anything twice.
        CircleContactsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mToolBar = null;
        target.canRefreshHeader = null;
        target.recycler = null;
        target.footer = null;
        target.refresh = null;
        target.loadingView = null;
        target.etSearch = null;
        target.recyclerSearch = null;
        target.footerSearch = null;
        target.loadingSearch = null;
        target.tvCancel = null;
        target.ivClean = null;

        // The listeners are removed so the views no longer refer back to the activity after
        // unbinding.
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        ivCleanView.setOnClickListener(null);
        ivCleanView = null;
    }
}
