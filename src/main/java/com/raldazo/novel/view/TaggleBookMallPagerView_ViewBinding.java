/*
 * Connects TaggleBookMallPagerView to its inflated layout. The constructor looks up each child by
 * id, stores it in the view's package-visible field, and hooks the four toggle labels to
 * onViewClicked through debouncing click listeners. unbind reverses this once, clearing the fields
 * and listeners so the binding no longer holds the view tree.
 */
package com.raldazo.novel.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class TaggleBookMallPagerView_ViewBinding implements Unbinder {
  private TaggleBookMallPagerView target;

  /**
   * Kept separately from the target's fields so unbind can still detach the listeners after those
   * fields are set to null.
   */
  private View viewTvToggle0;

  private View viewTvToggle1;

  private View viewTvToggle2;

  private View viewTvToggleButton;

  @UiThread
  public TaggleBookMallPagerView_ViewBinding(TaggleBookMallPagerView target) {
    // Uses the view itself as the search root, which is how ButterKnife.bind(this, this) reaches
    // this binding.
    this(target, target);
  }

  @UiThread
  public TaggleBookMallPagerView_ViewBinding(final TaggleBookMallPagerView target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming the field and method if the id is absent, because the click
    // listener needs the view. The following call then only casts it to TextView.
    view = Utils.findRequiredView(source, R.id.tv_toggle0, "field 'mToggle0' and method 'onViewClicked'");
    target.mToggle0 = Utils.findOptionalViewAsType(view, R.id.tv_toggle0, "field 'mToggle0'", TextView.class);
    viewTvToggle0 = view;
    // Debouncing drops clicks that arrive in quick succession, so rapid taps do not each reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_toggle1, "field 'mToggle1' and method 'onViewClicked'");
    target.mToggle1 = Utils.findOptionalViewAsType(view, R.id.tv_toggle1, "field 'mToggle1'", TextView.class);
    viewTvToggle1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_toggle2, "field 'mToggle2' and method 'onViewClicked'");
    target.mToggle2 = Utils.findOptionalViewAsType(view, R.id.tv_toggle2, "field 'mToggle2'", TextView.class);
    viewTvToggle2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_toggle_button, "field 'mToggleButton' and method 'onViewClicked'");
    target.mToggleButton = Utils.findOptionalViewAsType(view, R.id.tv_toggle_button, "field 'mToggleButton'", TextView.class);
    viewTvToggleButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views have no click handler, so the lookup and the cast happen in a single
    // required call.
    target.mContentBg = Utils.findRequiredViewAsType(source, R.id.ll_content_bg, "field 'mContentBg'", LinearLayout.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaggleBookMallPagerView target = this.target;
    // A second call is rejected with an exception rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the target first, so the release below can run only once.
    this.target = null;

    target.mToggle0 = null;
    target.mToggle1 = null;
    target.mToggle2 = null;
    target.mToggleButton = null;
    target.mContentBg = null;
    target.mContent = null;

    // Removing the listeners drops the anonymous classes' references to the target.
    viewTvToggle0.setOnClickListener(null);
    viewTvToggle0 = null;
    viewTvToggle1.setOnClickListener(null);
    viewTvToggle1 = null;
    viewTvToggle2.setOnClickListener(null);
    viewTvToggle2 = null;
    viewTvToggleButton.setOnClickListener(null);
    viewTvToggleButton = null;
  }
}
