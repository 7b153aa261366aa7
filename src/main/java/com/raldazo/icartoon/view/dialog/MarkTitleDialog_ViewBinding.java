/*
 * Connects MarkTitleDialog to its layout: seven views are found by id into the dialog's fields,
 * and the tv_ok view sends its clicks to onClick. A missing id or wrong type fails at
 * construction. unbind clears the fields, detaches the OK listener and may run only once.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.draweetextview.DraweeEditView;

public class MarkTitleDialog_ViewBinding implements Unbinder {
  private MarkTitleDialog target;

  private View okButtonView;

  @UiThread
  public MarkTitleDialog_ViewBinding(MarkTitleDialog target) {
    // The dialog itself is passed as the view that is searched for each id.
    this(target, target);
  }

  @UiThread
  public MarkTitleDialog_ViewBinding(final MarkTitleDialog target, View source) {
    this.target = target;

    View view;
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerViewEmpty.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    target.etEdit = Utils.findRequiredViewAsType(source, R.id.et_edit, "field 'etEdit'", DraweeEditView.class);
    // Only the OK button gets a listener. It is kept in its own field so unbind can remove the
    // listener, and rapid repeat taps are debounced into one onClick.
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    okButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MarkTitleDialog target = this.target;
    // A second unbind throws instead of passing silently.
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTop = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.recycler = null;
    target.rlContent = null;
    target.llEdit = null;
    target.etEdit = null;

    okButtonView.setOnClickListener(null);
    okButtonView = null;
  }
}
