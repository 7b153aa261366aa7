/*
 * Connects NovelSuccessDialog's annotated fields to views in its content, attaches the close
 * handler, and undoes both on unbind. The constructor looks up each id under a source view, casts
 * it to the field's type and stores it on the dialog. The iv_close view also gets a listener that
 * calls onViewClicked. unbind can succeed only once, because it nulls the target first.
 */
package com.raldazo.novel.ui.detail;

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

import com.raldazo.icartoon.R;

public class NovelSuccessDialog_ViewBinding implements Unbinder {
  private NovelSuccessDialog target;

  private View viewIvClose;

  @UiThread
  public NovelSuccessDialog_ViewBinding(NovelSuccessDialog target) {
    // Uses the dialog itself as the root to search.
    this(target, target);
  }

  @UiThread
  public NovelSuccessDialog_ViewBinding(final NovelSuccessDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error naming the quoted field when the id is absent or has
    // another type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDesc1 = Utils.findRequiredViewAsType(source, R.id.tv_desc1, "field 'mTvDesc1'", TextView.class);
    target.mTvDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_desc2, "field 'mTvDesc2'", TextView.class);
    target.mParentPanel = Utils.findRequiredViewAsType(source, R.id.parentPanel, "field 'mParentPanel'", LinearLayout.class);
    target.mIvSignSuccess = Utils.findRequiredViewAsType(source, R.id.iv_sign_success, "field 'mIvSignSuccess'", ImageView.class);
    target.mCard = Utils.findRequiredViewAsType(source, R.id.card, "field 'mCard'", FrameLayout.class);
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    // The close view is fetched once into view. It fills the field and is kept in viewIvClose so
    // unbind can later detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.findOptionalViewAsType(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    viewIvClose = view;
    // The debouncing listener drops a click that arrives right after another, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NovelSuccessDialog target = this.target;
    // A second unbind fails here instead of running against cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvDesc1 = null;
    target.mTvDesc2 = null;
    target.mParentPanel = null;
    target.mIvSignSuccess = null;
    target.mCard = null;
    target.mViewLine = null;
    target.mIvClose = null;

    // Removing the listener drops the anonymous class's reference to the dialog.
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
  }
}
