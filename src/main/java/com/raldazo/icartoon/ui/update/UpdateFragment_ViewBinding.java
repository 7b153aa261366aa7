/*
 * Looks up the six views that UpdateFragment uses and assigns them to its fields, failing for any
 * required id missing from the layout. unbind clears the same fields so the fragment holds no
 * views afterwards.
 */
package com.raldazo.icartoon.ui.update;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.other.ViewPagerFixed;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.tab.TabPagerUpdateDay;
import com.raldazo.icartoon.view.tab.TabPagerView;

public class UpdateFragment_ViewBinding implements Unbinder {
    private UpdateFragment target;

    @UiThread
    public UpdateFragment_ViewBinding(UpdateFragment target, View source) {
        this.target = target;

        target.tabPager = Utils.findRequiredViewAsType(source, R.id.tab_pager, "field 'tabPager'", TabPagerUpdateDay.class);
        target.tabPagerMht = Utils.findRequiredViewAsType(source, R.id.tab_pager_mht, "field 'tabPagerMht'", TabPagerView.class);
        target.flTop = Utils.findRequiredViewAsType(source, R.id.fl_top, "field 'flTop'", FrameLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPagerFixed.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", ProgressLoadingView.class);
        target.mStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mStatusBar'");
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdateFragment target = this.target;
        // A second unbind throws, because the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabPager = null;
        target.tabPagerMht = null;
        target.flTop = null;
        target.viewPager = null;
        target.loadingView = null;
        target.mStatusBar = null;
    }
}
