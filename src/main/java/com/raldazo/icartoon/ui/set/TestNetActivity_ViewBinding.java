/*
 * Binds a TestNetActivity's toolbar, list and hint text by id, and sends clicks on the copy button
 * to the activity's click method. unbind clears these fields, detaches the listener and throws if
 * called again.
 */
package com.raldazo.icartoon.ui.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class TestNetActivity_ViewBinding implements Unbinder {
  private TestNetActivity target;

  /**
   * The copy button is held only so unbind can detach its listener, because no activity field
   * refers to it.
   */
  private View btnCopyView;

  @UiThread
  public TestNetActivity_ViewBinding(TestNetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestNetActivity_ViewBinding(final TestNetActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MyToolBar.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerViewEmpty.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    // The button has no matching field and is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.btn_copy, "method 'click'");
    btnCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TestNetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.recycler = null;
    target.tvHint = null;

    // Detaching the listener drops its hold on the activity before the reference is cleared.
    btnCopyView.setOnClickListener(null);
    btnCopyView = null;
  }
}
