/*
 * Binds NoticeDialog's five view fields by id from a source view and routes clicks on the
 * time-down, see-it and confirm views to onViewClicked; unbind undoes all of it. The three click
 * views are kept here so that unbind can detach their listeners.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class NoticeDialog_ViewBinding implements Unbinder {
  private NoticeDialog target;

  private View viewTimeDown;

  private View viewSeeIt;

  private View viewConfirm;

  @UiThread
  public NoticeDialog_ViewBinding(NoticeDialog target) {
    // Uses the dialog itself as the root whose children are searched, which needs NoticeDialog to
    // be a View.
    this(target, target);
  }

  @UiThread
  public NoticeDialog_ViewBinding(final NoticeDialog target, View source) {
    this.target = target;

    // findRequiredView and its typed forms throw when the id is absent or, for the cast, when the
    // view has another type, naming the field in the message.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContent'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_time_down, "field 'mTimeDown' and method 'onViewClicked'");
    target.mTimeDown = Utils.castView(view, R.id.tv_time_down, "field 'mTimeDown'", TextView.class);
    viewTimeDown = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps reach
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_see_it, "field 'mSeeIt' and method 'onViewClicked'");
    target.mSeeIt = Utils.castView(view, R.id.tv_see_it, "field 'mSeeIt'", TextView.class);
    viewSeeIt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    target.mNotice = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'mNotice'", LinearLayout.class);

    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mConfirm' and method 'onViewClicked'");
    target.mConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mConfirm'", TextView.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeDialog target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
    target.mTimeDown = null;
    target.mSeeIt = null;
    target.mNotice = null;
    target.mConfirm = null;

    // Removing the listeners releases the anonymous classes that hold the dialog.
    viewTimeDown.setOnClickListener(null);
    viewTimeDown = null;
    viewSeeIt.setOnClickListener(null);
    viewSeeIt = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
