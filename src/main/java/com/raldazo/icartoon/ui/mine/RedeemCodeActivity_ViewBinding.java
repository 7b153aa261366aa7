/*
 * Binds RedeemCodeActivity's views to its fields by id and routes clicks on the paste, redeem and
 * history views to onViewClicked through debouncing listeners. The constructor runs on the UI
 * thread after the layout is set. unbind reverses it once, clearing the fields and detaching the
 * listeners.
 */
package com.raldazo.icartoon.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class RedeemCodeActivity_ViewBinding implements Unbinder {
  private RedeemCodeActivity target;

  /**
   * The click views are kept here so that unbind can detach their listeners after the target's
   * fields are cleared.
   */
  private View viewTvPasteBtn;

  private View viewTvRedeemBtn;

  private View viewTvRedeemHis;

  @UiThread
  public RedeemCodeActivity_ViewBinding(RedeemCodeActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedeemCodeActivity_ViewBinding(final RedeemCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.edtRedeemCode = Utils.findRequiredViewAsType(source, R.id.edt_redeem_code, "field 'edtRedeemCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_paste_btn, "field 'tvPasteBtn' and method 'onViewClicked'");
    // The view has already been found as required, so this lookup on the view itself only casts it
    // to TextView for the field.
    target.tvPasteBtn = Utils.findOptionalViewAsType(view, R.id.tv_paste_btn, "field 'tvPasteBtn'", TextView.class);
    viewTvPasteBtn = view;
    // DebouncingOnClickListener drops a click that comes right after a previous one, so a quick
    // double tap on redeem reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_redeem_btn, "field 'tvRedeemBtn' and method 'onViewClicked'");
    target.tvRedeemBtn = Utils.findOptionalViewAsType(view, R.id.tv_redeem_btn, "field 'tvRedeemBtn'", TextView.class);
    viewTvRedeemBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_redeem_his, "field 'tvRedeemHis' and method 'onViewClicked'");
    target.tvRedeemHis = Utils.findOptionalViewAsType(view, R.id.tv_redeem_his, "field 'tvRedeemHis'", TextView.class);
    viewTvRedeemHis = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", NestedScrollView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MyToolBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedeemCodeActivity target = this.target;
    // A second unbind throws, because target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtRedeemCode = null;
    target.tvPasteBtn = null;
    target.tvRedeemBtn = null;
    target.tvRedeemHis = null;
    target.canContentView = null;
    target.toolBar = null;

    // Listeners are removed because the anonymous listeners capture the activity; afterwards the
    // views no longer reach it through them.
    viewTvPasteBtn.setOnClickListener(null);
    viewTvPasteBtn = null;
    viewTvRedeemBtn.setOnClickListener(null);
    viewTvRedeemBtn = null;
    viewTvRedeemHis.setOnClickListener(null);
    viewTvRedeemHis = null;
  }
}
