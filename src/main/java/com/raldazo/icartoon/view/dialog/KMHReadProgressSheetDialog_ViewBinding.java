/*
 * Binds KMHReadProgressSheetDialog to its views. It fills the seek bar and page label and sends
 * both the next and previous buttons to click through debouncing listeners. unbind clears those
 * fields and listeners and throws IllegalStateException if it is called a second time.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class KMHReadProgressSheetDialog_ViewBinding implements Unbinder {
  private KMHReadProgressSheetDialog target;

  /**
   * iv1View is the next button and iv2View the previous button; both are kept so unbind can detach
   * them.
   */
  private View iv1View;

  private View iv2View;

  @UiThread
  public KMHReadProgressSheetDialog_ViewBinding(KMHReadProgressSheetDialog target) {
    // With no source view given, the views are looked up from the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KMHReadProgressSheetDialog_ViewBinding(final KMHReadProgressSheetDialog target,
      View source) {
    this.target = target;

    // Throws if either id is missing from the layout or has another view type.
    target.sbP = Utils.findRequiredViewAsType(source, R.id.sb_p, "field 'sbP'", AppCompatSeekBar.class);
    target.tvSeekP = Utils.findRequiredViewAsType(source, R.id.tv_seek_p, "field 'tvSeekP'", TextView.class);
    iv1View = Utils.findRequiredView(source, R.id.iv_next1, "method 'click'");
    iv1View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    iv2View = Utils.findRequiredView(source, R.id.iv_previous1, "method 'click'");
    iv2View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KMHReadProgressSheetDialog target = this.target;
    // Guard against a second unbind, since target is set to null just after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sbP = null;
    target.tvSeekP = null;

    // Removing the listeners releases their references to the dialog.
    iv1View.setOnClickListener(null);
    iv1View = null;
    iv2View.setOnClickListener(null);
    iv2View = null;
  }
}
