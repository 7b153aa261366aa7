/*
 * Connects WelfareCenterActivity's fields to views in its layout and routes clicks on six tiles to
 * onClickButterKnife, then undoes both in unbind. The constructor looks up each view under the
 * given root, sets the activity's fields and keeps its own references to the clickable views so
 * unbind can later detach their listeners. Four tiles are both fields and click targets, while the
 * two limited free-reading tiles are click targets only. unbind works once; it clears target, and
 * a second call throws.
 */
package com.raldazo.icartoon.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.preview.ViewPagerFixed;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.tab.TabPagerNewView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;
import com.raldazo.icartoon.view.ultraviewpager.UltraViewPager;

public class WelfareCenterActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null marks the bindings as already cleared.
     */
    private WelfareCenterActivity target;

    /**
     * Clickable views are kept here apart from the activity's fields so that unbind can still
     * remove listeners, including on the two tiles that have no field.
     */
    private View viewLlFreeReadingTypeDotask;
    private View viewLlFreeReadingTypeShare;
    private View viewLlFreeReadingTypeAd;
    private View viewLlFreeReadingTypeTiming;
      private View viewLlFreeReadingTypeLimlitline;
        private View viewLlFreeReadingTypeLimlittime;

    /**
     * Uses the window's decor view as the root, so lookups cover the whole activity window.
     */
    @UiThread
    public WelfareCenterActivity_ViewBinding(WelfareCenterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WelfareCenterActivity_ViewBinding(final WelfareCenterActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an exception naming the field if the id is missing or
        // has the wrong type, so the layout must contain all of these views.
        target.myToolBar = Utils.findRequiredViewAsType(source, R.id.my_tool_bar, "field 'myToolBar'", MyToolBar.class);
        target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", ProgressRefreshView.class);
        target.ultraViewpager = Utils.findRequiredViewAsType(source, R.id.ultra_viewpager, "field 'ultraViewpager'", UltraViewPager.class);
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", LinearLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.mTabPager = Utils.findRequiredViewAsType(source, R.id.tab_pager, "field 'mTabPager'", TabPagerNewView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.can_scroll_view, "field 'mViewPager'", ViewPagerFixed.class);
        target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", CoordinatorLayout.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", CanRefreshLayout.class);
        target.ultraViewpagerLine = Utils.findRequiredView(source, R.id.ultra_viewpager_line, "field 'ultraViewpagerLine'");
        // The tile is found once as required and then matched against itself by id to set the
        // typed field; DebouncingOnClickListener suppresses rapid repeat clicks before calling the
        // activity.
        view = Utils.findRequiredView(source, R.id.ll_free_reading_type_dotask, "field 'llDoTast' and method 'onClickButterKnife'");
        target.llDoTast = Utils.findOptionalViewAsType(view, R.id.ll_free_reading_type_dotask, "field 'llDoTast'", LinearLayout.class);
        viewLlFreeReadingTypeDotask = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickButterKnife(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_free_reading_type_share, "field 'llShare' and method 'onClickButterKnife'");
        target.llShare = Utils.findOptionalViewAsType(view, R.id.ll_free_reading_type_share, "field 'llShare'", LinearLayout.class);
        viewLlFreeReadingTypeShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickButterKnife(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_free_reading_type_ad, "field 'llAd' and method 'onClickButterKnife'");
        target.llAd = Utils.findOptionalViewAsType(view, R.id.ll_free_reading_type_ad, "field 'llAd'", LinearLayout.class);
        viewLlFreeReadingTypeAd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickButterKnife(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_free_reading_type_timing, "field 'llTiming' and method 'onClickButterKnife'");
        target.llTiming = Utils.findOptionalViewAsType(view, R.id.ll_free_reading_type_timing, "field 'llTiming'", LinearLayout.class);
        viewLlFreeReadingTypeTiming = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickButterKnife(v);
            }
        });
         // These two tiles are bound only for clicks, so the activity has no fields for them.
         viewLlFreeReadingTypeLimlitline = Utils.findRequiredView(source, R.id.ll_free_reading_type_limlitline, "method 'onClickButterKnife'");
        viewLlFreeReadingTypeLimlitline.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickButterKnife(v);
            }
        });
        viewLlFreeReadingTypeLimlittime = Utils.findRequiredView(source, R.id.ll_free_reading_type_limlittime, "method 'onClickButterKnife'");
        viewLlFreeReadingTypeLimlittime.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickButterKnife(v);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies and clears target first, so a second unbind throws instead of clearing twice.
        WelfareCenterActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulling the fields releases the views; activity code that runs afterwards, such as
        // addHeaderData, must check ultraViewpager for null.
        target.myToolBar = null;
        target.canRefreshHeader = null;
        target.ultraViewpager = null;
        target.toolBar = null;
        target.appBarLayout = null;
        target.mTabPager = null;
        target.mViewPager = null;
        target.canContentView = null;
        target.mRefresh = null;
        target.ultraViewpagerLine = null;
        target.llDoTast = null;
        target.llShare = null;
        target.llAd = null;
        target.llTiming = null;

        // Each listener is removed before its reference is dropped, so the views stop calling back
        // into the activity.
        viewLlFreeReadingTypeDotask.setOnClickListener(null);
        viewLlFreeReadingTypeDotask = null;
        viewLlFreeReadingTypeShare.setOnClickListener(null);
        viewLlFreeReadingTypeShare = null;
        viewLlFreeReadingTypeAd.setOnClickListener(null);
        viewLlFreeReadingTypeAd = null;
        viewLlFreeReadingTypeTiming.setOnClickListener(null);
        viewLlFreeReadingTypeTiming = null;
        viewLlFreeReadingTypeLimlitline.setOnClickListener(null);
        viewLlFreeReadingTypeLimlitline = null;
        viewLlFreeReadingTypeLimlittime.setOnClickListener(null);
        viewLlFreeReadingTypeLimlittime = null;


    }
}
