/*
 * Connects NovelSettingActivity's annotated fields to views found under a root view, and sends
 * clicks on the payment-management, read-setting and cache-clear rows to onViewClicked through
 * debouncing listeners. The three clickable views are kept in fields so unbind can detach their
 * listeners and clear every reference it set. Construct it once per bind and call unbind at most
 * once.
 */
package com.raldazo.novel.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;
import com.raldazo.novel.view.ToggleButton;
import com.raldazo.novel.view.toolbar.NovelMyToolBar;

public class NovelSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings were already cleared.
   */
  private NovelSettingActivity target;

  private View viewPaymentManagement;

  private View viewSettingRead;

  private View viewCacheClear;

  @UiThread
  public NovelSettingActivity_ViewBinding(NovelSettingActivity target) {
    // Uses the window's decor view as the search root, so views are looked up across the whole
    // layout set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NovelSettingActivity_ViewBinding(final NovelSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has the wrong type, and the
    // message names the field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", NovelMyToolBar.class);
    target.tvPaymentCount = Utils.findRequiredViewAsType(source, R.id.tv_payment_count, "field 'tvPaymentCount'", TextView.class);
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
    target.toggleTheme = Utils.findRequiredViewAsType(source, R.id.tb_theme_night, "field 'toggleTheme'", ToggleButton.class);
    // DebouncingOnClickListener drops further clicks until the current one has been dispatched,
    // which keeps a fast double tap from reaching onViewClicked twice.
    view = Utils.findRequiredView(source, R.id.rl_payment_management, "method 'onViewClicked'");
    viewPaymentManagement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_read, "method 'onViewClicked'");
    viewSettingRead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cache_clear, "method 'onViewClicked'");
    viewCacheClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied locally before the field is cleared, so a second call finds null and
    // throws IllegalStateException.
    NovelSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.tvPaymentCount = null;
    target.tvCacheSize = null;
    target.toggleTheme = null;

    // Listeners are detached before the references are dropped, so the views no longer hold
    // callbacks into the activity.
    viewPaymentManagement.setOnClickListener(null);
    viewPaymentManagement = null;
    viewSettingRead.setOnClickListener(null);
    viewSettingRead = null;
    viewCacheClear.setOnClickListener(null);
    viewCacheClear = null;
  }
}
