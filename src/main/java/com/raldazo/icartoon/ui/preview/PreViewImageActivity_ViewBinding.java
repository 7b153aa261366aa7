/*
 * Connects PreViewImageActivity's @BindView fields and @OnClick method to real views. The
 * constructor looks up each id in a source view, the window's decor view by default, and stores
 * the results in the activity's fields. The back and download buttons get listeners that forward
 * to click. unbind clears the fields and listeners and may run only once.
 */
package com.raldazo.icartoon.ui.preview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.autopager.CircleIndicator;
import com.raldazo.icartoon.view.preview.MultiTouchViewPager;
import com.raldazo.icartoon.view.preview.PhotoDraweeView;

public class PreViewImageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private PreViewImageActivity target;

  /**
   * Kept so unbind can detach their listeners after the activity's fields are cleared.
   */
  private View ibBackView;
  private View ibDownView;

  @UiThread
  public PreViewImageActivity_ViewBinding(PreViewImageActivity target) {
    // Binding from the decor view searches the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreViewImageActivity_ViewBinding(final PreViewImageActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or is of another type; the quoted text
    // names the field in that error.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", MultiTouchViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    target.flImages = Utils.findRequiredViewAsType(source, R.id.fl_images, "field 'flImages'", FrameLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image_one, "field 'image'", PhotoDraweeView.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'click'");
    target.ibBack = view;
    ibBackView = view;
    // The debouncing listener drops extra clicks that arrive before its queued re-enable runs, so
    // a quick double tap does not run click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_down, "field 'ibDown' and method 'click'");
    target.ibDown = view;
    ibDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.flToolbar = Utils.findRequiredViewAsType(source, R.id.fl_toolbar, "field 'flToolbar'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreViewImageActivity target = this.target;
    // A second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.indicator = null;
    target.flImages = null;
    target.image = null;
    target.ibBack = null;
    target.tvTitle = null;
    target.ibDown = null;
    target.flToolbar = null;

    // Listeners are removed so the views stop referring to the activity.
    ibBackView.setOnClickListener(null);
    ibBackView = null;
    ibDownView.setOnClickListener(null);
    ibDownView = null;
  }
}
