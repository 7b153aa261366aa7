/*
 * Binds the views of a PayBuyComicDialog layout to the dialog's fields, and sends clicks on
 * thirteen views to the dialog's single onViewClicked method. The constructor looks up each view
 * by id under a source view. Each clickable view is also kept in a field of this binder. unbind
 * undoes this: it clears the dialog's view fields, removes every click listener and drops the
 * dialog, so a binder can be released only once.
 */
package com.raldazo.icartoon.ui.read;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;

public class PayBuyComicDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private PayBuyComicDialog target;

  /**
   * Each ...ClickView field keeps the exact view its listener was set on, so unbind can remove
   * that listener after the dialog's own field for it is cleared; ll_pay_type has a listener but
   * no dialog field at all.
   */
  private View moreDesRightClickView;
  private View qqClickView;
  private View qqZoneClickView;
  private View wchatClickView;
  private View wchatCircleClickView;
  private View sinaClickView;
  private View tvPayBtnClickView;
  private View llAutoBuyClickView;
  private View llDiamondsBalanceClickView;
  private View llCoinBalanceClickView;
  private View viewPayGuideClickView;
  private View flBuyAllChapterClickView;
  private View llPayTypeClickView;

  @UiThread
  public PayBuyComicDialog_ViewBinding(PayBuyComicDialog target) {
    // Looks views up under the dialog window's decor view, so the dialog's content must already be
    // set or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayBuyComicDialog_ViewBinding(final PayBuyComicDialog target, View source) {
    // Fields are assigned one by one, so if a required id is absent the lookup throws
    // IllegalStateException with the quoted description, and the dialog is left with only the
    // fields assigned before it.
    this.target = target;

    // Reused for each clickable view; it holds the view just found until its listener is attached
    // and it is copied into the matching ...ClickView field.
    View view;
    target.payTitle = Utils.findRequiredViewAsType(source, R.id.pay_title, "field 'payTitle'", TextView.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPriceUnit = Utils.findRequiredViewAsType(source, R.id.tv_price_unit, "field 'tvPriceUnit'", TextView.class);
    target.tvPayDiscount = Utils.findRequiredViewAsType(source, R.id.tv_pay_discount, "field 'tvPayDiscount'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.tvMoreDesLeft = Utils.findRequiredViewAsType(source, R.id.tv_more_des_left, "field 'tvMoreDesLeft'", TextView.class);
    target.tvMoreDesCenter = Utils.findRequiredViewAsType(source, R.id.tv_more_des_center, "field 'tvMoreDesCenter'", TextView.class);
    // findRequiredView first makes sure the view exists; findOptionalViewAsType then searches from
    // that same view, which matches its own id, so the step only casts it and throws if the layout
    // declares another type.
    view = Utils.findRequiredView(source, R.id.tv_more_des_right, "field 'tvMoreDesRight' and method 'onViewClicked'");
    target.tvMoreDesRight = Utils.findOptionalViewAsType(view, R.id.tv_more_des_right, "field 'tvMoreDesRight'", TextView.class);
    moreDesRightClickView = view;
    // DebouncingOnClickListener ignores a click that arrives before the earlier click's re-enable
    // has run on the main thread, which guards against double taps; each listener passes the
    // clicked view on, so the one onViewClicked method must tell the views apart from its
    // argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llMoreDes = Utils.findRequiredViewAsType(source, R.id.ll_more_des, "field 'llMoreDes'", RelativeLayout.class);
    // The five share views follow the same find, cast, store and listen steps as
    // tv_more_des_right, each typed as LinearLayout with a click view of its own.
    view = Utils.findRequiredView(source, R.id.btn_qq, "field 'btnQq' and method 'onViewClicked'");
    target.btnQq = Utils.findOptionalViewAsType(view, R.id.btn_qq, "field 'btnQq'", LinearLayout.class);
    qqClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qq_zone, "field 'btnQqZone' and method 'onViewClicked'");
    target.btnQqZone = Utils.findOptionalViewAsType(view, R.id.btn_qq_zone, "field 'btnQqZone'", LinearLayout.class);
    qqZoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wchat, "field 'btnWchat' and method 'onViewClicked'");
    target.btnWchat = Utils.findOptionalViewAsType(view, R.id.btn_wchat, "field 'btnWchat'", LinearLayout.class);
    wchatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wchat_circle, "field 'btnWchatCircle' and method 'onViewClicked'");
    target.btnWchatCircle = Utils.findOptionalViewAsType(view, R.id.btn_wchat_circle, "field 'btnWchatCircle'", LinearLayout.class);
    wchatCircleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sina, "field 'btnSina' and method 'onViewClicked'");
    target.btnSina = Utils.findOptionalViewAsType(view, R.id.btn_sina, "field 'btnSina'", LinearLayout.class);
    sinaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBuyShare = Utils.findRequiredViewAsType(source, R.id.ll_buy_share, "field 'llBuyShare'", LinearLayout.class);
    // tvPayBtn is both a dialog field and a click target; unbind removes its listener through
    // tvPayBtnClickView, because target.tvPayBtn has been set to null by then.
    view = Utils.findRequiredView(source, R.id.tv_pay_btn, "field 'tvPayBtn' and method 'onViewClicked'");
    target.tvPayBtn = Utils.findOptionalViewAsType(view, R.id.tv_pay_btn, "field 'tvPayBtn'", TextView.class);
    tvPayBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // cbAutoBuy gets no listener here; only the ll_auto_buy view is wired to onViewClicked.
    target.cbAutoBuy = Utils.findRequiredViewAsType(source, R.id.cb_auto_buy, "field 'cbAutoBuy'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_auto_buy, "field 'llAutoBuy' and method 'onViewClicked'");
    target.llAutoBuy = Utils.findOptionalViewAsType(view, R.id.ll_auto_buy, "field 'llAutoBuy'", LinearLayout.class);
    llAutoBuyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDiamondsBalance = Utils.findRequiredViewAsType(source, R.id.tv_diamonds_balance, "field 'tvDiamondsBalance'", TextView.class);
    // Each balance pairs a text field with a clickable LinearLayout; the diamonds and coin rows
    // are wired the same way, each with its own stored click view.
    view = Utils.findRequiredView(source, R.id.ll_diamonds_balance, "field 'llDiamondsBalance' and method 'onViewClicked'");
    target.llDiamondsBalance = Utils.findOptionalViewAsType(view, R.id.ll_diamonds_balance, "field 'llDiamondsBalance'", LinearLayout.class);
    llDiamondsBalanceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCoinBalance = Utils.findRequiredViewAsType(source, R.id.tv_coin_balance, "field 'tvCoinBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_coin_balance, "field 'llCoinBalance' and method 'onViewClicked'");
    target.llCoinBalance = Utils.findOptionalViewAsType(view, R.id.ll_coin_balance, "field 'llCoinBalance'", LinearLayout.class);
    llCoinBalanceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", ProgressLoadingView.class);
    target.ivCloseDialog = Utils.findRequiredViewAsType(source, R.id.iv_close_dialog, "field 'ivCloseDialog'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivDetail = Utils.findRequiredViewAsType(source, R.id.iv_detail, "field 'ivDetail'", ImageView.class);
    target.tvReceiveCoin = Utils.findRequiredViewAsType(source, R.id.tv_receive_coin, "field 'tvReceiveCoin'", TextView.class);
    target.tvPayGuide = Utils.findRequiredViewAsType(source, R.id.tv_pay_guide, "field 'tvPayGuide'", TextView.class);
    // viewPayGuide is kept as a plain View, so no cast is made and any view type with this id is
    // accepted; the same holds for fl_root_view, ll_auto_buy_space, fl_buy_all_chapter and
    // fl_pay_buy_tag.
    view = Utils.findRequiredView(source, R.id.view_pay_guide, "field 'viewPayGuide' and method 'onViewClicked'");
    target.viewPayGuide = view;
    viewPayGuideClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flRootView = Utils.findRequiredView(source, R.id.fl_root_view, "field 'flRootView'");
    target.llAutoBuySpace = Utils.findRequiredView(source, R.id.ll_auto_buy_space, "field 'llAutoBuySpace'");
    view = Utils.findRequiredView(source, R.id.fl_buy_all_chapter, "field 'flBuyAllChapter' and method 'onViewClicked'");
    target.flBuyAllChapter = view;
    flBuyAllChapterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivBuyAllChapterBg = Utils.findRequiredViewAsType(source, R.id.iv_buy_all_chapter_bg, "field 'ivBuyAllChapterBg'", ImageView.class);
    target.ivBuyAllChapterBook = Utils.findRequiredViewAsType(source, R.id.iv_buy_all_chapter_book, "field 'ivBuyAllChapterBook'", ImageView.class);
    target.tvPayBuyTag = Utils.findRequiredViewAsType(source, R.id.tv_pay_buy_tag, "field 'tvPayBuyTag'", TextView.class);
    target.tvPayBuyTagBtn = Utils.findRequiredViewAsType(source, R.id.tv_pay_buy_tag_btn, "field 'tvPayBuyTagBtn'", TextView.class);
    target.flPayBuyTag = Utils.findRequiredView(source, R.id.fl_pay_buy_tag, "field 'flPayBuyTag'");
    // ll_pay_type is looked up only to take clicks: the description names just the method, and the
    // dialog gets no field for it, so llPayTypeClickView is the only reference that can later
    // remove the listener.
    view = Utils.findRequiredView(source, R.id.ll_pay_type, "method 'onViewClicked'");
    llPayTypeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayBuyComicDialog target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binder no longer keeps the dialog reachable after this method returns.
    this.target = null;

    // After this the dialog holds no views; dialog code that reads these fields after unbind gets
    // null.
    target.payTitle = null;
    target.tvOriginalPrice = null;
    target.tvPrice = null;
    target.tvPriceUnit = null;
    target.tvPayDiscount = null;
    target.tvPayType = null;
    target.tvMoreDesLeft = null;
    target.tvMoreDesCenter = null;
    target.tvMoreDesRight = null;
    target.llMoreDes = null;
    target.btnQq = null;
    target.btnQqZone = null;
    target.btnWchat = null;
    target.btnWchatCircle = null;
    target.btnSina = null;
    target.llBuyShare = null;
    target.tvPayBtn = null;
    target.cbAutoBuy = null;
    target.llAutoBuy = null;
    target.tvDiamondsBalance = null;
    target.llDiamondsBalance = null;
    target.tvCoinBalance = null;
    target.llCoinBalance = null;
    target.rootView = null;
    target.loadingView = null;
    target.ivCloseDialog = null;
    target.ivBack = null;
    target.ivDetail = null;
    target.tvReceiveCoin = null;
    target.tvPayGuide = null;
    target.viewPayGuide = null;
    target.flRootView = null;
    target.llAutoBuySpace = null;
    target.flBuyAllChapter = null;
    target.ivBuyAllChapterBg = null;
    target.ivBuyAllChapterBook = null;
    target.tvPayBuyTag = null;
    target.tvPayBuyTagBtn = null;
    target.flPayBuyTag = null;

    // Listeners are removed through the stored click views because the dialog fields were just set
    // to null. This drops each anonymous listener, which refers to the dialog, and each stored
    // field is then cleared as well. Every click view was set in the constructor, so none is null
    // here.
    moreDesRightClickView.setOnClickListener(null);
    moreDesRightClickView = null;
    qqClickView.setOnClickListener(null);
    qqClickView = null;
    qqZoneClickView.setOnClickListener(null);
    qqZoneClickView = null;
    wchatClickView.setOnClickListener(null);
    wchatClickView = null;
    wchatCircleClickView.setOnClickListener(null);
    wchatCircleClickView = null;
    sinaClickView.setOnClickListener(null);
    sinaClickView = null;
    tvPayBtnClickView.setOnClickListener(null);
    tvPayBtnClickView = null;
    llAutoBuyClickView.setOnClickListener(null);
    llAutoBuyClickView = null;
    llDiamondsBalanceClickView.setOnClickListener(null);
    llDiamondsBalanceClickView = null;
    llCoinBalanceClickView.setOnClickListener(null);
    llCoinBalanceClickView = null;
    viewPayGuideClickView.setOnClickListener(null);
    viewPayGuideClickView = null;
    flBuyAllChapterClickView.setOnClickListener(null);
    flBuyAllChapterClickView = null;
    llPayTypeClickView.setOnClickListener(null);
    llPayTypeClickView = null;
  }
}
