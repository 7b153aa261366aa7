/*
 * Fills the activity's four annotated view fields by looking up each id in a source view and
 * checking its type, and sets them back to null in unbind.
 */
package com.raldazo.icartoon.ui.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.other.ViewPagerFixed;
import com.raldazo.icartoon.view.tab.TabPagerView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class BroadcastChatActivity_ViewBinding implements Unbinder {

    private BroadcastChatActivity target;

    @UiThread
    public BroadcastChatActivity_ViewBinding(BroadcastChatActivity target) {
        // The window's decor view is the search root, so this works only after setContentView has
        // installed the layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BroadcastChatActivity_ViewBinding(BroadcastChatActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MyToolBar.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootView'", LinearLayout.class);
        target.mTabWidget = Utils.findRequiredViewAsType(source, R.id.tab_widget, "field 'mTabWidget'", TabPagerView.class);
        target.vpPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'vpPager'", ViewPagerFixed.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BroadcastChatActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so a second unbind call throws
        // IllegalStateException instead of running again.
        this.target = null;

        target.toolbar = null;
        target.rootView = null;
        target.mTabWidget = null;
        target.vpPager = null;
    }
}
