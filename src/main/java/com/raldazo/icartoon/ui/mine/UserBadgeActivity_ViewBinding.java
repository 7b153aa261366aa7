/*
 * Connects a UserBadgeActivity to the views of its inflated layout and later releases them. The
 * constructor looks up each view id under a root view, casts it to the field's declared type and
 * stores it straight into the activity's fields. unbind later nulls every one of those fields and
 * drops the activity reference. The two calls must happen in that order, and unbind only once.
 * Both are marked for the UI thread because they read and write views.
 */
package com.raldazo.icartoon.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.preview.ViewPagerFixed;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.tab.TabPagerView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class UserBadgeActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is held only between construction and unbind; null
   * afterwards marks the bindings as cleared.
   */
  private UserBadgeActivity target;

  @UiThread
  public UserBadgeActivity_ViewBinding(UserBadgeActivity target) {
    // Uses the window's decor view as the lookup root, so the activity must already have set its
    // content view; otherwise the required lookups below find nothing and fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserBadgeActivity_ViewBinding(UserBadgeActivity target, View source) {
    // Each lookup below is required: a missing id or a view of another type throws an
    // IllegalStateException naming the field from its description string. So the layout must
    // contain all 22 ids with matching view types.
    this.target = target;

    target.myToolBar = Utils.findRequiredViewAsType(source, R.id.my_tool_bar, "field 'myToolBar'", MyToolBar.class);
    target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", ProgressRefreshView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", SimpleDraweeView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.rlBadge1 = Utils.findRequiredViewAsType(source, R.id.rl_badge_1, "field 'rlBadge1'", RelativeLayout.class);
    target.rlBadge2 = Utils.findRequiredViewAsType(source, R.id.rl_badge_2, "field 'rlBadge2'", RelativeLayout.class);
    target.rlBadge3 = Utils.findRequiredViewAsType(source, R.id.rl_badge_3, "field 'rlBadge3'", RelativeLayout.class);
    target.rlBadge4 = Utils.findRequiredViewAsType(source, R.id.rl_badge_4, "field 'rlBadge4'", RelativeLayout.class);
    target.sdvBadge1 = Utils.findRequiredViewAsType(source, R.id.sdv_badge_1, "field 'sdvBadge1'", SimpleDraweeView.class);
    target.sdvBadge2 = Utils.findRequiredViewAsType(source, R.id.sdv_badge_2, "field 'sdvBadge2'", SimpleDraweeView.class);
    target.sdvBadge3 = Utils.findRequiredViewAsType(source, R.id.sdv_badge_3, "field 'sdvBadge3'", SimpleDraweeView.class);
    target.sdvBadge4 = Utils.findRequiredViewAsType(source, R.id.sdv_badge_4, "field 'sdvBadge4'", SimpleDraweeView.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
    target.tvBadgeRule = Utils.findRequiredViewAsType(source, R.id.tv_badge_rule, "field 'tvBadgeRule'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.tabPagerView = Utils.findRequiredViewAsType(source, R.id.tab_pager_view, "field 'tabPagerView'", TabPagerView.class);
    // The viewPager field is bound to the can_scroll_view id, not to a view-pager id. Renaming
    // either the field or that layout id must keep the two paired here.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.can_scroll_view, "field 'viewPager'", ViewPagerFixed.class);
    target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", CoordinatorLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserBadgeActivity target = this.target;
    // Copies target into a local and clears the field before nulling views, so a second unbind
    // call hits this null check and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields set in the constructor. Any field added there needs a matching line
    // here, or the activity keeps holding that view after unbind.
    target.myToolBar = null;
    target.canRefreshHeader = null;
    target.ivAvatar = null;
    target.tvUserName = null;
    target.rlBadge1 = null;
    target.rlBadge2 = null;
    target.rlBadge3 = null;
    target.rlBadge4 = null;
    target.sdvBadge1 = null;
    target.sdvBadge2 = null;
    target.sdvBadge3 = null;
    target.sdvBadge4 = null;
    target.llName = null;
    target.tvBadgeRule = null;
    target.toolbar = null;
    target.collapsingToolbarLayout = null;
    target.appbarLayout = null;
    target.tabPagerView = null;
    target.viewPager = null;
    target.canContentView = null;
    target.refresh = null;
    target.llBottom = null;
  }
}
