package com.raldazo.icartoon.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;

/**
 * Attaches the CiyuanCardActivity layout to the activity. The bound views are a pull-to-refresh
 * layout with its header and scrolling content, a card list, date, discount, gift, price and
 * description texts, a first-item block, a footer, a loading view and a toolbar. The confirm text
 * and the back icon both send taps to the activity's onClick, which must tell them apart by the
 * view it receives. The constructor fills every field and attaches both listeners, and unbind
 * undoes both, once only.
 */
public class CiyuanCardActivity_ViewBinding implements Unbinder {
  private CiyuanCardActivity target;
  private View viewTvOk;
  private View viewIvBack;

  @UiThread
  public CiyuanCardActivity_ViewBinding(CiyuanCardActivity target) {
    // The decor view is the root for every lookup, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CiyuanCardActivity_ViewBinding(final CiyuanCardActivity target, View source) {
    this.target = target;

    View view;
    target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", ProgressRefreshView.class);
    target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", NestedScrollView.class);
    // The field rlBottom is a LinearLayout under ll_bottom, and rlToolbar below is a
    // RelativeLayout under toolbar. castView checks the class, so changing either element type in
    // the layout makes binding fail at once, with the field named in the message.
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'rlBottom'", LinearLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.viewFirst = Utils.findRequiredViewAsType(source, R.id.view_first, "field 'viewFirst'", View.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.tvGift = Utils.findRequiredViewAsType(source, R.id.tv_gift, "field 'tvGift'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvSelectCard = Utils.findRequiredViewAsType(source, R.id.tv_select_card, "field 'tvSelectCard'", TextView.class);
    target.tvPriceDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_price_desc2, "field 'tvPriceDesc2'", TextView.class);
    target.tvPriceDesc = Utils.findRequiredViewAsType(source, R.id.tv_price_desc, "field 'tvPriceDesc'", TextView.class);
    // tv_ok is both stored and clickable, so it is fetched generically, then cast, and its view is
    // kept in viewTvOk for unbind.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onClick'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    viewTvOk = view;
    // The debouncing listener ignores repeat taps in quick succession, so one fast double tap on
    // confirm reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llFirst = Utils.findRequiredViewAsType(source, R.id.ll_first, "field 'llFirst'", LinearLayout.class);
    target.tvFirst = Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'tvFirst'", TextView.class);
    target.llFooter = Utils.findRequiredViewAsType(source, R.id.ll_footer, "field 'llFooter'", LinearLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", ProgressLoadingView.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'rlToolbar'", RelativeLayout.class);
    // The back icon has no field on the activity; only its listener is bound, so viewIvBack is the
    // one reference unbind has to reach it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CiyuanCardActivity target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.canRefreshHeader = null;
    target.canContentView = null;
    target.rlBottom = null;
    target.refresh = null;
    target.recyclerView = null;
    target.viewFirst = null;
    target.tvDate = null;
    target.tvDiscount = null;
    target.tvGift = null;
    target.tvPrice = null;
    target.tvSelectCard = null;
    target.tvPriceDesc2 = null;
    target.tvPriceDesc = null;
    target.tvOk = null;
    target.llFirst = null;
    target.tvFirst = null;
    target.llFooter = null;
    target.loadingView = null;
    target.rlToolbar = null;

    // Detaching both listeners releases the activity they captured; the back icon can only be
    // reached through viewIvBack.
    viewTvOk.setOnClickListener(null);
    viewTvOk = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
