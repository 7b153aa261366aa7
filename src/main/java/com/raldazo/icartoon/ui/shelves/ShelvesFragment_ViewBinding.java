/*
 * Wires ShelvesFragment to its layout. It finds each annotated view in the inflated source,
 * attaches a debouncing click listener that routes the four toolbar controls to target.click, and
 * loads both title arrays from the source view's resources. unbind reverses this: it nulls the
 * view fields and detaches the listeners. A second unbind call throws IllegalStateException,
 * because the first call cleared the target.
 */
package com.raldazo.icartoon.ui.shelves;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.tab.TabPagerView;

public class ShelvesFragment_ViewBinding implements Unbinder {
    private ShelvesFragment target;

    /**
     * These views are kept so unbind can remove the click listeners set on them.
     */
    private View viewIvCreateBook;
    private View viewIvSwitch;
    private View viewIvDelete;
    private View viewTvComplete;

    @UiThread
    public ShelvesFragment_ViewBinding(final ShelvesFragment target, View source) {
        this.target = target;

        View view;
        target.mTabPager = Utils.findRequiredViewAsType(source, R.id.tab_pager, "field 'mTabPager'", TabPagerView.class);
        target.mLlTabRoot = Utils.findRequiredViewAsType(source, R.id.ll_tab_root, "field 'mLlTabRoot'", LinearLayout.class);
        // findRequiredView fails with a message naming the field and method if the id is missing.
        // The following call looks up the same id on that view, which matches the view itself, and
        // casts it.
        view = Utils.findRequiredView(source, R.id.iv_switch, "field 'mIvSwitch' and method 'click'");
        target.mIvSwitch = Utils.findOptionalViewAsType(view, R.id.iv_switch, "field 'mIvSwitch'", ImageView.class);
        viewIvSwitch = view;
        // ButterKnife's debouncing listener ignores further clicks until the main thread
        // re-enables it, so a rapid double tap runs click only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_create_book, "field 'mIvCreateBook' and method 'click'");
        target.mIvCreateBook = Utils.findOptionalViewAsType(view, R.id.iv_create_book, "field 'mIvCreateBook'", ImageView.class);
        viewIvCreateBook = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'click'");
        target.mIvDelete = Utils.findOptionalViewAsType(view, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
        viewIvDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_complete, "field 'mTvComplete' and method 'click'");
        target.mTvComplete = Utils.findOptionalViewAsType(view, R.id.tv_complete, "field 'mTvComplete'", TextView.class);
        viewTvComplete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });

        Context context = source.getContext();
        Resources res = context.getResources();
        // These fill the @BindArray fields from the resources of the source view's context.
        target.mTabTitleList1 = res.getStringArray(R.array.shelves_type);
        target.mTabTitleList2 = res.getStringArray(R.array.shelves_type2);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShelvesFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any repeated unbind fail at the check above instead of
        // touching the already-nulled fields.
        this.target = null;

        target.mTabPager = null;
        target.mLlTabRoot = null;
        target.mIvSwitch = null;
        target.mIvCreateBook = null;
        target.mViewPager = null;
        target.mIvDelete = null;
        target.mTvComplete = null;

        // Removing the listeners stops the views, which may outlive the binding, from holding a
        // reference to the fragment.
        viewIvSwitch.setOnClickListener(null);
        viewIvSwitch = null;
        viewIvCreateBook.setOnClickListener(null);
        viewIvCreateBook = null;
        viewIvDelete.setOnClickListener(null);
        viewIvDelete = null;
        viewTvComplete.setOnClickListener(null);
        viewTvComplete = null;
    }
}
