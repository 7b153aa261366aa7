/*
 * Fills the ten view fields of NovelBuyMonthlyTicketActivity when ButterKnife.bind runs, and nulls
 * them in unbind. It wires no click listeners, so unbind only has to clear fields. Each purchase
 * option is a pair: a checkable text and its containing row.
 */
package com.raldazo.novel.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;
import com.raldazo.novel.view.toolbar.NovelMyToolBar;

public class NovelBuyMonthlyTicketActivity_ViewBinding implements Unbinder {
  /**
   * Set to null once unbind runs. A second unbind then throws.
   */
  private NovelBuyMonthlyTicketActivity target;

  @UiThread
  public NovelBuyMonthlyTicketActivity_ViewBinding(NovelBuyMonthlyTicketActivity target) {
    // Looks views up from the decor view, so the activity must call setContentView before binding,
    // as its initView does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NovelBuyMonthlyTicketActivity_ViewBinding(NovelBuyMonthlyTicketActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or holds another view type. The quoted text names the
    // field in that message.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", NovelMyToolBar.class);
    target.tvNovelMonthTicket = Utils.findRequiredViewAsType(source, R.id.tv_novel_month_ticket, "field 'tvNovelMonthTicket'", TextView.class);
    target.ctvBuyMonthTicket6 = Utils.findRequiredViewAsType(source, R.id.ctv_buy_month_ticket_6, "field 'ctvBuyMonthTicket6'", CheckedTextView.class);
    target.llBuyMonthTicket6 = Utils.findRequiredViewAsType(source, R.id.ll_buy_month_ticket_6, "field 'llBuyMonthTicket6'", LinearLayout.class);
    target.ctvBuyMonthTicket12 = Utils.findRequiredViewAsType(source, R.id.ctv_buy_month_ticket_12, "field 'ctvBuyMonthTicket12'", CheckedTextView.class);
    target.llBuyMonthTicket12 = Utils.findRequiredViewAsType(source, R.id.ll_buy_month_ticket_12, "field 'llBuyMonthTicket12'", LinearLayout.class);
    target.ctvBuyMonthTicket30 = Utils.findRequiredViewAsType(source, R.id.ctv_buy_month_ticket_30, "field 'ctvBuyMonthTicket30'", CheckedTextView.class);
    target.llBuyMonthTicket30 = Utils.findRequiredViewAsType(source, R.id.ll_buy_month_ticket_30, "field 'llBuyMonthTicket30'", LinearLayout.class);
    target.ctvBuyMonthTicket108 = Utils.findRequiredViewAsType(source, R.id.ctv_buy_month_ticket_108, "field 'ctvBuyMonthTicket108'", CheckedTextView.class);
    target.llBuyMonthTicket108 = Utils.findRequiredViewAsType(source, R.id.ll_buy_month_ticket_108, "field 'llBuyMonthTicket108'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NovelBuyMonthlyTicketActivity target = this.target;
    // Stops a double unbind from running the clearing steps twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity without view references once the bindings are
    // released.
    target.toolBar = null;
    target.tvNovelMonthTicket = null;
    target.ctvBuyMonthTicket6 = null;
    target.llBuyMonthTicket6 = null;
    target.ctvBuyMonthTicket12 = null;
    target.llBuyMonthTicket12 = null;
    target.ctvBuyMonthTicket30 = null;
    target.llBuyMonthTicket30 = null;
    target.ctvBuyMonthTicket108 = null;
    target.llBuyMonthTicket108 = null;
  }
}
