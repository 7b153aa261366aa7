/*
 * Connects RequestCommentDialog's layout views to its fields and sends clicks on its three buttons
 * to its onClick. The constructor looks up each required view by id, casts it and assigns it to
 * the target. It also keeps its own reference to each clickable view, so unbind can detach the
 * listener after the target's fields are cleared. unbind is meant to run once; a second call
 * throws.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class RequestCommentDialog_ViewBinding implements Unbinder {
  private RequestCommentDialog target;

  private View btnGoodView;

  private View btnSuggestView;

  private View btnCloseView;

  @UiThread
  public RequestCommentDialog_ViewBinding(RequestCommentDialog target) {
    // The search starts from the dialog window's decor view, so the dialog's content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RequestCommentDialog_ViewBinding(final RequestCommentDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is absent, so a layout missing
    // one of these ids fails at bind time rather than on a later click.
    view = Utils.findRequiredView(source, R.id.btn_good, "field 'mBtnGood' and method 'onClick'");
    target.mBtnGood = Utils.castView(view, R.id.btn_good, "field 'mBtnGood'", Button.class);
    btnGoodView = view;
    // ButterKnife's debouncing listener filters out rapid repeat clicks, so a double tap does not
    // run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_suggest, "field 'mBtnSuggest' and method 'onClick'");
    target.mBtnSuggest = Utils.castView(view, R.id.btn_suggest, "field 'mBtnSuggest'", Button.class);
    btnSuggestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'mBtnClose' and method 'onClick'");
    target.mBtnClose = Utils.castView(view, R.id.btn_close, "field 'mBtnClose'", Button.class);
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // ll_content has no click handler, so it only needs a typed lookup with no saved reference.
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RequestCommentDialog target = this.target;
    // The target was cleared by the first call, so a repeated unbind throws instead of quietly
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnGood = null;
    target.mBtnSuggest = null;
    target.mBtnClose = null;
    target.mLlContent = null;

    // Listeners are removed through the saved view references, because the target's fields were
    // just nulled.
    btnGoodView.setOnClickListener(null);
    btnGoodView = null;
    btnSuggestView.setOnClickListener(null);
    btnSuggestView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
