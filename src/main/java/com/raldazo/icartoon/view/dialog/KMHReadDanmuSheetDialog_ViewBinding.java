/*
 * Connects the dialog's fields to views in its layout and routes widget events to its handler
 * methods. Editor actions and text changes on et_danmu go to onEditorAction and onTextChanged, and
 * tv_send taps go to click through a debouncing listener. The constructor must run before the
 * dialog touches any bound field. unbind reverses every assignment and listener so the views no
 * longer reference the dialog.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class KMHReadDanmuSheetDialog_ViewBinding implements Unbinder {
  /**
   * Dialog being bound; it is set to null by unbind, which is how a second unbind is detected.
   */
  private KMHReadDanmuSheetDialog target;

  /**
   * Kept so unbind can detach the editor-action and text listeners from this same view.
   */
  private View etDanmuView;
  private TextWatcher etDanmuTextWatcher;
  private View tvSendView;

  @UiThread
  public KMHReadDanmuSheetDialog_ViewBinding(KMHReadDanmuSheetDialog target) {
    // Without an explicit root, views are looked up in the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KMHReadDanmuSheetDialog_ViewBinding(final KMHReadDanmuSheetDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, with a message naming the field and methods
    // that needed it, so a layout mismatch fails at bind time.
    view = Utils.findRequiredView(source, R.id.et_danmu, "field 'etDanmu', method 'onEditorAction', and method 'onTextChanged'");
    // castView also fails at bind time if et_danmu is not an AppCompatEditText.
    target.etDanmu = Utils.castView(view, R.id.et_danmu, "field 'etDanmu'", AppCompatEditText.class);
    etDanmuView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return target.onEditorAction(v, actionId, event);
      }
    });
    // Only onTextChanged is forwarded; the other two callbacks are required by TextWatcher and
    // left empty. The watcher is kept in a field so unbind can remove this exact instance.
    etDanmuTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(etDanmuTextWatcher);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'click'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-arms on the main thread, so
    // taps landing together call click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.llColor = Utils.findRequiredViewAsType(source, R.id.ll_color, "field 'llColor'", LinearLayout.class);
    target.fl1 = Utils.findRequiredViewAsType(source, R.id.fl_1, "field 'fl1'", FrameLayout.class);
    target.fl2 = Utils.findRequiredViewAsType(source, R.id.fl_2, "field 'fl2'", FrameLayout.class);
    target.fl3 = Utils.findRequiredViewAsType(source, R.id.fl_3, "field 'fl3'", FrameLayout.class);
    target.fl4 = Utils.findRequiredViewAsType(source, R.id.fl_4, "field 'fl4'", FrameLayout.class);
    target.fl5 = Utils.findRequiredViewAsType(source, R.id.fl_5, "field 'fl5'", FrameLayout.class);
    target.fl6 = Utils.findRequiredViewAsType(source, R.id.fl_6, "field 'fl6'", FrameLayout.class);
    target.fl7 = Utils.findRequiredViewAsType(source, R.id.fl_7, "field 'fl7'", FrameLayout.class);
    target.fl8 = Utils.findRequiredViewAsType(source, R.id.fl_8, "field 'fl8'", FrameLayout.class);
    // Markers are bound as plain View because the dialog only toggles their visibility.
    target.iv1 = Utils.findRequiredView(source, R.id.iv_1, "field 'iv1'");
    target.iv2 = Utils.findRequiredView(source, R.id.iv_2, "field 'iv2'");
    target.iv3 = Utils.findRequiredView(source, R.id.iv_3, "field 'iv3'");
    target.iv4 = Utils.findRequiredView(source, R.id.iv_4, "field 'iv4'");
    target.iv5 = Utils.findRequiredView(source, R.id.iv_5, "field 'iv5'");
    target.iv6 = Utils.findRequiredView(source, R.id.iv_6, "field 'iv6'");
    target.iv7 = Utils.findRequiredView(source, R.id.iv_7, "field 'iv7'");
    target.iv8 = Utils.findRequiredView(source, R.id.iv_8, "field 'iv8'");
  }

  @Override
  @CallSuper
  public void unbind() {
    KMHReadDanmuSheetDialog target = this.target;
    // Throws on a second call because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etDanmu = null;
    target.tvNum = null;
    target.tvSend = null;
    target.llColor = null;
    target.fl1 = null;
    target.fl2 = null;
    target.fl3 = null;
    target.fl4 = null;
    target.fl5 = null;
    target.fl6 = null;
    target.fl7 = null;
    target.fl8 = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.iv5 = null;
    target.iv6 = null;
    target.iv7 = null;
    target.iv8 = null;

    ((TextView) etDanmuView).setOnEditorActionListener(null);
    ((TextView) etDanmuView).removeTextChangedListener(etDanmuTextWatcher);
    etDanmuTextWatcher = null;
    etDanmuView = null;
    // Removing the listeners breaks the last references from the views back to the dialog, after
    // its fields were cleared above.
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
