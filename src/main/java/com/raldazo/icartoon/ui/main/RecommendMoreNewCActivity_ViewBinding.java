/*
 * Fills RecommendMoreNewCActivity's view fields from a source view, and sends taps on the share
 * and back icons to onViewClicked through debouncing listeners. It keeps the two clickable views
 * so that unbind can detach their listeners. unbind clears all the fields and works only once.
 */
package com.raldazo.icartoon.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;

public class RecommendMoreNewCActivity_ViewBinding implements Unbinder {
    private RecommendMoreNewCActivity target;
    private View viewIvShare;
    private View viewIvBack;

    /**
     * Uses the window's decor view as the source, so the activity's content must already be set
     * when this runs.
     */
    @UiThread
    public RecommendMoreNewCActivity_ViewBinding(RecommendMoreNewCActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RecommendMoreNewCActivity_ViewBinding(final RecommendMoreNewCActivity target, View source) {
        this.target = target;

        // findRequiredView and findRequiredViewAsType throw, using the quoted description, when
        // the id is not in the source view.
        target.canHeader = Utils.findRequiredViewAsType(source, R.id.can_header, "field 'canHeader'", CanRecyclerViewHeaderFooter.class);
        target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", RecyclerViewEmpty.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", ProgressLoadingView.class);
        target.toolbarBg = Utils.findRequiredView(source, R.id.toolbar_bg, "field 'toolbarBg'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.flToolbar = Utils.findRequiredViewAsType(source, R.id.fl_toolbar, "field 'flToolbar'", FrameLayout.class);
        // The share icon is looked up as required, then typed, and kept in viewIvShare so unbind
        // can remove its click listener.
        View view =  Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
        target.ivShare = Utils.findOptionalViewAsType(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
        viewIvShare = view;
        // DebouncingOnClickListener ignores rapid repeated taps and passes each accepted tap to
        // onViewClicked with the tapped view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });


        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.findOptionalViewAsType(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * A second call throws because target has already been cleared. The activity's view fields are
     * set to null and the click listeners are removed from the two stored views.
     */
    @CallSuper
    public void unbind() {
        RecommendMoreNewCActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.canHeader = null;
        target.canContentView = null;
        target.mLoadingView = null;
        target.toolbarBg = null;
        target.tvTitle = null;
        target.flToolbar = null;
        target.ivShare = null;
        target.ivBack = null;

        viewIvShare.setOnClickListener(null);
        viewIvShare = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
