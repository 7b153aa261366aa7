/*
 * Links each view field of NovelMonthTicketActivity to its view in the layout, and clears the
 * links again in unbind. The one-argument constructor searches the activity window's decor view,
 * while the two-argument one accepts any root view. Each lookup uses findRequiredViewAsType, which
 * throws when the id is missing or the view has another type, and names the field in the message.
 */
package com.raldazo.novel.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.other.ViewPagerFixed;
import com.raldazo.novel.view.tab.NovelTabPagerView;
import com.raldazo.novel.view.toolbar.NovelMyToolBar;

public class NovelMonthTicketActivity_ViewBinding implements Unbinder {
  private NovelMonthTicketActivity target;

  @UiThread
  public NovelMonthTicketActivity_ViewBinding(NovelMonthTicketActivity target) {
    // The decor view covers the whole window, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NovelMonthTicketActivity_ViewBinding(NovelMonthTicketActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", NovelMyToolBar.class);
    target.tvMonthTicketCount = Utils.findRequiredViewAsType(source, R.id.tv_month_ticket_count, "field 'tvMonthTicketCount'", TextView.class);
    target.tvIncome1Desc = Utils.findRequiredViewAsType(source, R.id.tv_income1_desc, "field 'tvIncome1Desc'", TextView.class);
    target.tvIncome1Status = Utils.findRequiredViewAsType(source, R.id.tv_income1_status, "field 'tvIncome1Status'", TextView.class);
    target.tvDeadLine = Utils.findRequiredViewAsType(source, R.id.tv_deadline, "field 'tvDeadLine'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.can_scroll_view, "field 'viewPager'", ViewPagerFixed.class);
    target.tabPagerView = Utils.findRequiredViewAsType(source, R.id.tab_pager, "field 'tabPagerView'", NovelTabPagerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshView'", CanRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NovelMonthTicketActivity target = this.target;
    // A null target marks the bindings as already cleared, so a second unbind fails here before
    // any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.tvMonthTicketCount = null;
    target.tvIncome1Desc = null;
    target.tvIncome1Status = null;
    target.tvDeadLine = null;
    target.viewPager = null;
    target.tabPagerView = null;
    target.mRefreshView = null;
  }
}
