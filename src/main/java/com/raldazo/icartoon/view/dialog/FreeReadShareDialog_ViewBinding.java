/*
 * Binds the views of a FreeReadShareDialog by id into its fields and sends clicks on tv_ok and
 * iv_close to its onViewClicked. Views are looked up under a root and assigned to the dialog's
 * package-private fields. The two clickable views are also kept here so unbind can detach their
 * listeners after nulling the fields. unbind may be called only once.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;

public class FreeReadShareDialog_ViewBinding implements Unbinder {
  private FreeReadShareDialog target;

  private View viewTvOk;

  private View viewIvClose;

  @UiThread
  public FreeReadShareDialog_ViewBinding(FreeReadShareDialog target) {
    // The dialog itself is passed as the root view to search, so the dialog type must be a View
    // and its content must be in place before binding.
    this(target, target);
  }

  @UiThread
  public FreeReadShareDialog_ViewBinding(final FreeReadShareDialog target, View source) {
    this.target = target;

    View view;
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", SimpleDraweeView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvChapter = Utils.findRequiredViewAsType(source, R.id.tv_chapter, "field 'mTvChapter'", TextView.class);
    // tv_ok is found once as required because it both fills mTvOk and carries the click handler;
    // the same view is then cast to TextView.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'mTvOk' and method 'onViewClicked'");
    target.mTvOk = Utils.findOptionalViewAsType(view, R.id.tv_ok, "field 'mTvOk'", TextView.class);
    viewTvOk = view;
    // Repeated quick taps are filtered by the debouncing listener before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mParentPanel = Utils.findRequiredViewAsType(source, R.id.parentPanel, "field 'mParentPanel'", LinearLayout.class);
    target.mCard = Utils.findRequiredViewAsType(source, R.id.card, "field 'mCard'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.findOptionalViewAsType(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    viewIvClose = view;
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
    FreeReadShareDialog target = this.target;
    // Throws on a second call, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mIvIcon = null;
    target.mTvTitle = null;
    target.mTvChapter = null;
    target.mTvOk = null;
    target.mParentPanel = null;
    target.mCard = null;
    target.mIvClose = null;

    viewTvOk.setOnClickListener(null);
    viewTvOk = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
  }
}
