/*
 * Binds NovelClassifyActivity's view fields by id and routes the back icon's clicks to
 * onViewClicked; unbind clears those fields and detaches the listener.
 */
package com.raldazo.novel.ui.bookmall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.preview.ViewPagerFixed;
import com.raldazo.icartoon.view.tab.TabPagerView;
import com.raldazo.novel.view.progress.NovelProgressLoadingView;

public class NovelClassifyActivity_ViewBinding implements Unbinder {

    private NovelClassifyActivity target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View ivBackView;

    @UiThread
    public NovelClassifyActivity_ViewBinding(NovelClassifyActivity target) {
        // For an activity the lookup root is the whole window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NovelClassifyActivity_ViewBinding(final NovelClassifyActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails when the id is missing or has a different view type, and its
        // message names the field.
        target.tabWidget = Utils.findRequiredViewAsType(source, R.id.tab_widget, "field 'tabWidget'", TabPagerView.class);
        target.llTabPager = Utils.findRequiredViewAsType(source, R.id.ll_tab_pager, "field 'llTabPager'", LinearLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPagerFixed.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", NovelProgressLoadingView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);

        ivBackView = view;
        // ButterKnife's debouncing listener drops a further click arriving before the first one
        // has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {

                target.onViewClicked(clickedView);

            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {

        NovelClassifyActivity target = this.target;
        // A null target marks bindings already cleared, so a second unbind throws instead of
        // silently passing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.tabWidget = null;
        target.llTabPager = null;
        target.viewPager = null;
        target.loadingView = null;
        target.ivBack = null;

        // Removing the listener stops the back icon's view from holding a reference to the
        // activity.
        ivBackView.setOnClickListener(null);

        ivBackView = null;

    }
}
