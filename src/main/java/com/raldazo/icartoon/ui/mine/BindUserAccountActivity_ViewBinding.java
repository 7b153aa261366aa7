/*
 * Connects BindUserAccountActivity's fields to its layout and routes taps on seven row layouts to
 * the activity's single onClick(View). That method receives the tapped view, so it must tell the
 * rows apart by it. Each clickable row is also kept in a field here so unbind can remove its
 * listener. unbind clears the activity's fields, detaches those listeners and refuses a second
 * call.
 */
package com.raldazo.icartoon.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class BindUserAccountActivity_ViewBinding implements Unbinder {
  private BindUserAccountActivity target;

  /**
   * References to the clickable rows, held only so unbind can detach their listeners.
   */
  private View phoneView;
  private View starAccountView;
  private View emailView;
  private View weixinAccountView;
  private View sinaAccountView;
  private View qqAccountView;
  private View cancellationAccountView;

  @UiThread
  public BindUserAccountActivity_ViewBinding(BindUserAccountActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindUserAccountActivity_ViewBinding(final BindUserAccountActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MyToolBar.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // The message names both the field and the method, so a missing ll_phone reports that the
    // click binding failed as well.
    view = Utils.findRequiredView(source, R.id.ll_phone, "field 'llPhone' and method 'onClick'");
    // castView checks that the found view is a LinearLayout before the field is set.
    target.llPhone = Utils.castView(view, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    phoneView = view;
    // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs, so a
    // fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvStarAccount = Utils.findRequiredViewAsType(source, R.id.tv_star_account, "field 'tvStarAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_star_account, "field 'llStarAccount' and method 'onClick'");
    target.llStarAccount = Utils.castView(view, R.id.ll_star_account, "field 'llStarAccount'", LinearLayout.class);
    starAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_eamil, "field 'llEamil' and method 'onClick'");
    target.llEamil = Utils.castView(view, R.id.ll_eamil, "field 'llEamil'", LinearLayout.class);
    emailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvWeixinAccount = Utils.findRequiredViewAsType(source, R.id.tv_weixin_account, "field 'tvWeixinAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_weixin_account, "field 'llWeixinAccount' and method 'onClick'");
    target.llWeixinAccount = Utils.castView(view, R.id.ll_weixin_account, "field 'llWeixinAccount'", LinearLayout.class);
    weixinAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSinaAccount = Utils.findRequiredViewAsType(source, R.id.tv_sina_account, "field 'tvSinaAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_sina_account, "field 'llSinaAccount' and method 'onClick'");
    target.llSinaAccount = Utils.castView(view, R.id.ll_sina_account, "field 'llSinaAccount'", LinearLayout.class);
    sinaAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvQqAccount = Utils.findRequiredViewAsType(source, R.id.tv_qq_account, "field 'tvQqAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_qq_account, "field 'llQqAccount' and method 'onClick'");
    target.llQqAccount = Utils.castView(view, R.id.ll_qq_account, "field 'llQqAccount'", LinearLayout.class);
    qqAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cancellation row has no matching text field; only the row itself is bound, with the same
    // click routing.
    view = Utils.findRequiredView(source, R.id.ll_cancellation_account, "field 'llCancellationAccount' and method 'onClick'");
    target.llCancellationAccount = Utils.castView(view, R.id.ll_cancellation_account, "field 'llCancellationAccount'", LinearLayout.class);
    cancellationAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field loadingViewZY is bound to the layout id loadingView; the names differ, so trace it
    // by the id.
    target.loadingViewZY = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingViewZY'", ProgressLoadingView.class);
    // This container is bound without a click listener, so it has no entry among the views that
    // unbind detaches.
    target.llBindAccount = Utils.findRequiredViewAsType(source, R.id.ll_bind_account, "field 'llBindAccount'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindUserAccountActivity target = this.target;
    // Guards against a second call, which would otherwise reach the row views already set to null
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.tvPhone = null;
    target.llPhone = null;
    target.tvStarAccount = null;
    target.llStarAccount = null;
    target.tvEmail = null;
    target.llEamil = null;
    target.tvWeixinAccount = null;
    target.llWeixinAccount = null;
    target.tvSinaAccount = null;
    target.llSinaAccount = null;
    target.tvQqAccount = null;
    target.llQqAccount = null;
    target.llCancellationAccount = null;
    target.loadingViewZY = null;
    target.llBindAccount = null;

    // Listeners are removed because each anonymous listener captures the activity; nulling the
    // field alone would leave the view holding that link.
    phoneView.setOnClickListener(null);
    phoneView = null;
    starAccountView.setOnClickListener(null);
    starAccountView = null;
    emailView.setOnClickListener(null);
    emailView = null;
    weixinAccountView.setOnClickListener(null);
    weixinAccountView = null;
    sinaAccountView.setOnClickListener(null);
    sinaAccountView = null;
    qqAccountView.setOnClickListener(null);
    qqAccountView = null;
    cancellationAccountView.setOnClickListener(null);
    cancellationAccountView = null;
  }
}
