/*
 * Binds the views of PrivilegeBadgeActivity by id into its fields, and clears them again later.
 * The one-argument constructor passes the window's decor view to the two-argument one as the root
 * to search. Unbind nulls every field that the constructor filled, and it can succeed only once.
 */
package com.raldazo.icartoon.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.draweetextview.DraweeTextView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class PrivilegeBadgeActivity_ViewBinding implements Unbinder {
    /**
     * Stays non-null while the bindings are live. Unbind uses it both as the object to clear and
     * as the sign that clearing has not happened yet.
     */
    private PrivilegeBadgeActivity target;

    @UiThread
    public PrivilegeBadgeActivity_ViewBinding(PrivilegeBadgeActivity target) {
        // The decor view is the root of the window, so the activity's content must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrivilegeBadgeActivity_ViewBinding(PrivilegeBadgeActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing under the source view or the view cannot be cast
        // to the requested class. The quoted field name goes into that error message. viewOval and
        // viewOvalSmall are taken as plain View, so no cast is checked for them.
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MyToolBar.class);
        target.sdvBg = Utils.findRequiredViewAsType(source, R.id.sdv_bg, "field 'sdvBg'", SimpleDraweeView.class);
        target.tvDeadline = Utils.findRequiredViewAsType(source, R.id.tv_deadline, "field 'tvDeadline'", TextView.class);
        target.viewOval = Utils.findRequiredView(source, R.id.view_oval, "field 'viewOval'");
        target.viewOvalSmall = Utils.findRequiredView(source, R.id.view_oval_small, "field 'viewOvalSmall'");
        target.sdvBgImg = Utils.findRequiredViewAsType(source, R.id.sdv_bg_img, "field 'sdvBgImg'", SimpleDraweeView.class);
        target.sdvWhite = Utils.findRequiredViewAsType(source, R.id.sdv_white, "field 'sdvWhite'", SimpleDraweeView.class);
        target.tvBadgeName = Utils.findRequiredViewAsType(source, R.id.tv_badge_name, "field 'tvBadgeName'", TextView.class);
        target.tvBadgeDesc = Utils.findRequiredViewAsType(source, R.id.tv_badge_desc, "field 'tvBadgeDesc'", DraweeTextView.class);
        // ivShare is bound as a TextView, so the view under iv_share must be a TextView or a
        // subclass of it.
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", TextView.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", ProgressLoadingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivilegeBadgeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so a second call to unbind
        // reaches the check above and throws IllegalStateException.
        this.target = null;

        target.toolBar = null;
        target.sdvBg = null;
        target.tvDeadline = null;
        target.viewOval = null;
        target.viewOvalSmall = null;
        target.sdvBgImg = null;
        target.sdvWhite = null;
        target.tvBadgeName = null;
        target.tvBadgeDesc = null;
        target.ivShare = null;
        target.loadingView = null;
    }
}
