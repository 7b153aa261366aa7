/*
 * Binds the rank activity's view fields by id from a root view, and routes clicks on the back icon
 * and the right toolbar text to onViewClicked. unbind reverses this by nulling every field and
 * removing both click listeners. A second unbind throws.
 */
package com.raldazo.novel.ui.bookmall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.novel.view.progress.NovelProgressLoadingView;
import com.raldazo.novel.view.progress.NovelProgressRefreshView;

public class NovelBookRankActivity_ViewBinding implements Unbinder {
    private NovelBookRankActivity target;
    /**
     * The two clickable views are kept so unbind can detach their listeners after the activity's
     * fields are nulled.
     */
    private View viewIvBack;
    private View viewToolBarRight;

    @UiThread
    public NovelBookRankActivity_ViewBinding(NovelBookRankActivity target) {
        // With no source given, views are looked up from the activity's window decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NovelBookRankActivity_ViewBinding(final NovelBookRankActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups throw if the id is absent or the view has a different type, so a layout
        // change fails here rather than later.
        target.tvSortType = Utils.findRequiredViewAsType(source, R.id.tv_sort_type, "field 'tvSortType'", TextView.class);

        target.llSortType = Utils.findRequiredViewAsType(source, R.id.ll_sort_type, "field 'llSortType'", LinearLayout.class);
        target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", NovelProgressRefreshView.class);

        target.sortTypeList = Utils.findRequiredViewAsType(source, R.id.sort_type_list, "field 'sortTypeList'", RecyclerViewEmpty.class);

        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", FrameLayout.class);

        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBar_layout, "field 'appBarLayout'", AppBarLayout.class);


        target.rankNovelList = Utils.findRequiredViewAsType(source, R.id.can_scroll_view, "field 'rankNovelList'", RecyclerViewEmpty.class);

        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", NovelProgressLoadingView.class);

        target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", LoadMoreView.class);

        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);

        target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", CoordinatorLayout.class);

        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);

        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");

        // Casts the already-found required view itself, so ivBack and viewIvBack refer to the same
        // view.
        target.ivBack = Utils.findOptionalViewAsType(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;

        // The debouncing listener drops repeat clicks that follow too quickly, so one tap does not
        // finish the activity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {

            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.ivToolBarRightTag = Utils.findRequiredViewAsType(source, R.id.iv_tool_bar_right_tag, "field 'ivToolBarRightTag'", ImageView.class);

        target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'toolBarTitle'", TextView.class);

        view = Utils.findRequiredView(source, R.id.tool_bar_right, "field 'toolBarRight' and method 'onViewClicked'");

        target.toolBarRight = Utils.findOptionalViewAsType(view, R.id.tool_bar_right, "field 'toolBarRight'", TextView.class);
        viewToolBarRight = view;

        // Same debounced routing as the back icon. onViewClicked tells the two apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {

            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.viewPopBg = Utils.findRequiredView(source, R.id.view_pop_bg, "field 'viewPopBg'");

    }

    @Override
    @CallSuper
    public void unbind() {
        NovelBookRankActivity target = this.target;
        // Clearing target first makes any later unbind call fail fast instead of nulling fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSortType = null;

        target.llSortType = null;
        target.canRefreshHeader = null;

        target.sortTypeList = null;

        target.toolBar = null;

        target.appBarLayout = null;

        target.rankNovelList = null;

        target.loadingView = null;

        target.footer = null;

        target.llBottom = null;

        target.canContentView = null;

        target.refresh = null;

        target.ivBack = null;

        target.ivToolBarRightTag = null;

        target.toolBarTitle = null;

        target.toolBarRight = null;

        target.viewPopBg = null;

        // Listeners are removed so the views no longer call back into the released activity.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewToolBarRight.setOnClickListener(null);
        viewToolBarRight = null;

    }
}
