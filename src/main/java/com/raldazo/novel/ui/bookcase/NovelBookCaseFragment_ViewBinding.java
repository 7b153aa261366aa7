/*
 * Binds the fragment to its layout. The constructor looks up each required view in source, casts
 * it and assigns it to the fragment's fields. It also installs debounced click listeners on four
 * views that forward to onViewClicked. unbind reverses this, and it can succeed only once per
 * binding.
 */
package com.raldazo.novel.ui.bookcase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.R;
import com.raldazo.novel.view.progress.NovelProgressLoadingView;
import com.raldazo.novel.view.progress.NovelProgressRefreshView;

public class NovelBookCaseFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind sees null and throws.
     */
    private NovelBookCaseFragment target;

    /**
     * The clicked views are kept here so unbind can remove their listeners after the fragment's
     * fields are cleared. fl_back and tv_go_mall have no fragment field at all.
     */
    private View viewIvSearch;

    private View viewIvMore;

    private View viewFlBack;

    private View viewTvGoMall;

    @UiThread
    public NovelBookCaseFragment_ViewBinding(final NovelBookCaseFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from source or the view has another
        // type; the quoted text names the field in that error.
        target.mCanRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'mCanRefreshHeader'", NovelProgressRefreshView.class);
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_search, "field 'mIvSearch' and method 'onViewClicked'");
        target.mIvSearch = Utils.castView(view, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
        viewIvSearch = view;
        // Each listener sends the clicked view to target.onViewClicked, which switches on its id;
        // DebouncingOnClickListener filters rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_more, "field 'mIvMore' and method 'onViewClicked'");
        target.mIvMore = Utils.castView(view, R.id.iv_more, "field 'mIvMore'", ImageView.class);
        viewIvMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mRlToolbar'", RelativeLayout.class);
        target.mTvReadNum = Utils.findRequiredViewAsType(source, R.id.tv_read_num, "field 'mTvReadNum'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'mRecyclerView'", RecyclerViewEmpty.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", CanRefreshLayout.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", NovelProgressLoadingView.class);
        target.mRlBookCaseEmpty = Utils.findRequiredViewAsType(source, R.id.rl_book_case_empty, "field 'mRlBookCaseEmpty'", RelativeLayout.class);
        // Bound only for its click, so the message names just the method.
        view = Utils.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
        viewFlBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_go_mall, "method 'onViewClicked'");
        viewTvGoMall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // this.target is cleared before the fields, so a repeated call fails at the null check
        // instead of clearing twice.
        NovelBookCaseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCanRefreshHeader = null;
        target.mIvBack = null;
        target.mIvSearch = null;
        target.mIvMore = null;
        target.mRlToolbar = null;
        target.mTvReadNum = null;
        target.mRecyclerView = null;
        target.mRefresh = null;
        target.mLoadingView = null;
        target.mRlBookCaseEmpty = null;

        // Removing each listener drops the anonymous class's reference to the fragment held by
        // these views.
        viewIvSearch.setOnClickListener(null);
        viewIvSearch = null;
        viewIvMore.setOnClickListener(null);
        viewIvMore = null;
        viewFlBack.setOnClickListener(null);
        viewFlBack = null;
        viewTvGoMall.setOnClickListener(null);
        viewTvGoMall = null;
    }
}
