/*
 * Connects KindSearchComicActivity's fields to views in its layout and sends clicks on the back,
 * clear and sort views to onViewClicked. The one-argument constructor uses the window's decor view
 * as the lookup root and passes it to the two-argument constructor, which does all the binding, so
 * it must run after the activity has set its content view. Each lookup names the field it fills,
 * and a required view that is missing throws with that name. The three clickable views are kept so
 * that unbind can remove their listeners; unbind also sets every bound field to null and may be
 * called only once.
 */
package com.raldazo.icartoon.ui.book;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;

public class KindSearchComicActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind and used there to detect a second call.
     */
    private KindSearchComicActivity target;

    /**
     * Held only so unbind can detach the click listeners set in the constructor.
     */
    private View tvBackClickedView;
    private View ivClearClickedView;
    private View tvOrderbyClickedView;

    @UiThread
    public KindSearchComicActivity_ViewBinding(KindSearchComicActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public KindSearchComicActivity_ViewBinding(KindSearchComicActivity target, View source) {
        this.target = target;

        View view;
        // The view is looked up once as required, because a click is bound to it, and then cast to
        // the field's type from that same view.
        view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
        target.tvBack = Utils.findOptionalViewAsType(view, R.id.tv_back, "field 'tvBack'", ImageView.class);
        tvBackClickedView = view;
        // Butter Knife's debouncing listener drops rapid repeat clicks before forwarding the view
        // to onViewClicked, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click binding are found and cast in one required lookup.
        target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", AppCompatEditText.class);
        target.ivInput = Utils.findRequiredViewAsType(source, R.id.iv_input, "field 'ivInput'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
        target.ivClear = Utils.findOptionalViewAsType(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
        ivClearClickedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
        target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", ProgressRefreshView.class);
        target.recyclerViewEmpty = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'recyclerViewEmpty'", RecyclerViewEmpty.class);
        target.tvComicTitle = Utils.findRequiredViewAsType(source, R.id.tv_comic_title, "field 'tvComicTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_orderby, "field 'tvOrderby' and method 'onViewClicked'");
        target.tvOrderby = Utils.findOptionalViewAsType(view, R.id.tv_orderby, "field 'tvOrderby'", TextView.class);
        tvOrderbyClickedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", CanRecyclerViewHeaderFooter.class);
        target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", LoadMoreView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", ProgressLoadingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KindSearchComicActivity target = this.target;
        // A second unbind throws, because target was already set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBack = null;
        target.et = null;
        target.ivInput = null;
        target.ivClear = null;
        target.llTop = null;
        target.canRefreshHeader = null;
        target.recyclerViewEmpty = null;
        target.tvComicTitle = null;
        target.tvOrderby = null;
        target.header = null;
        target.footer = null;
        target.refresh = null;
        target.loadingView = null;

        // Removing the listeners ensures the views no longer call back into the activity after
        // unbinding.
        tvBackClickedView.setOnClickListener(null);
        tvBackClickedView = null;
        ivClearClickedView.setOnClickListener(null);
        ivClearClickedView = null;
        tvOrderbyClickedView.setOnClickListener(null);
        tvOrderbyClickedView = null;
    }
}
