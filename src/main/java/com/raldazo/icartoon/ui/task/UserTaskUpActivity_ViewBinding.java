/*
 * Looks up the views of UserTaskUpActivity's layout into its fields and sends taps on the back
 * icon to the activity's click method with the tapped view. unbind clears the fields and detaches
 * that listener, and may run only once.
 */
package com.raldazo.icartoon.ui.task;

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
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.tab.TabPagerViewTask;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class UserTaskUpActivity_ViewBinding implements Unbinder {
    private UserTaskUpActivity target;

    /**
     * Holds the back icon apart from target.ivBack so that unbind can still remove its listener
     * after nulling the field.
     */
    private View ivBackView;

    @UiThread
    public UserTaskUpActivity_ViewBinding(UserTaskUpActivity target) {
        // Searching from the window's decor view lets the lookups reach any view in the activity's
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserTaskUpActivity_ViewBinding(final UserTaskUpActivity target, View source) {
        this.target = target;

        View view;
        // Found once as a required view and cast from that same view for the field, so the field
        // and the listener share it. It is bound before the other views.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'click'");
        target.ivBack = Utils.findOptionalViewAsType(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // A tap arriving too soon after another is dropped. The tapped view is passed on so that
        // click can check its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        target.mTabPager = Utils.findRequiredViewAsType(source, R.id.tab_pager, "field 'mTabPager'", TabPagerViewTask.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPagerFixed.class);
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MyToolBar.class);
        target.loadingViewZY = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingViewZY'", ProgressLoadingView.class);
        target.llTabPager = Utils.findRequiredViewAsType(source, R.id.ll_tab_pager, "field 'llTabPager'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserTaskUpActivity target = this.target;
        // Clearing this.target first makes a second unbind call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.mTabPager = null;
        target.mViewPager = null;
        target.toolBar = null;
        target.loadingViewZY = null;
        target.llTabPager = null;

        // Removing the listener lets the back icon stop calling into the activity once the binding
        // is cleared.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
