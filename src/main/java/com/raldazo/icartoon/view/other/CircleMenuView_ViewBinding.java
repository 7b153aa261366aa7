/*
 * Connects CircleMenuView's bound fields to views found under a source view and gives each one a
 * debouncing click listener that forwards to onViewClicked. Each view is also kept in its own
 * field so unbind can detach its listener later. unbind clears the target's fields and may be
 * called only once.
 */
package com.raldazo.icartoon.view.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class CircleMenuView_ViewBinding implements Unbinder {
  private CircleMenuView target;

  private View viewFrTypePicture;
  private View viewFrTypeArticle;
  private View viewIvStatusFold;
  private View viewIvStatusUnfold;
  private View viewView;

  @UiThread
  public CircleMenuView_ViewBinding(CircleMenuView target) {
    // Uses the menu itself as the source, since its layout is inflated into it.
    this(target, target);
  }

  @UiThread
  public CircleMenuView_ViewBinding(final CircleMenuView target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is absent, so a layout missing
    // any of the five ids makes construction fail.
    view = Utils.findRequiredView(source, R.id.fr_type_picture, "field 'frTypePicture' and method 'onViewClicked'");
    target.frTypePicture = Utils.findRequiredViewAsType(view, R.id.fr_type_picture, "field 'frTypePicture'", FrameLayout.class);
    viewFrTypePicture = view;
    // DebouncingOnClickListener drops further clicks until the next main-thread pass, so a double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fr_type_article, "field 'frTypeArticle' and method 'onViewClicked'");
    target.frTypeArticle = Utils.findRequiredViewAsType(view, R.id.fr_type_article, "field 'frTypeArticle'", FrameLayout.class);
    viewFrTypeArticle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_status_fold, "field 'ivStatusFold' and method 'onViewClicked'");
    target.ivStatusFold = Utils.findRequiredViewAsType(view, R.id.iv_status_fold, "field 'ivStatusFold'", ImageView.class);
    viewIvStatusFold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_status_unfold, "field 'ivStatusUnfold' and method 'onViewClicked'");
    target.ivStatusUnfold = Utils.findRequiredViewAsType(view, R.id.iv_status_unfold, "field 'ivStatusUnfold'", ImageView.class);
    viewIvStatusUnfold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view, "field 'view' and method 'onViewClicked'");
    // The field is a plain View, so no typed lookup or cast is needed.
    target.view = view;
    viewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleMenuView target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frTypePicture = null;
    target.frTypeArticle = null;
    target.ivStatusFold = null;
    target.ivStatusUnfold = null;
    target.view = null;

    // Removing the listeners drops the target reference that each view holds through its anonymous
    // listener.
    viewFrTypePicture.setOnClickListener(null);
    viewFrTypePicture = null;
    viewFrTypeArticle.setOnClickListener(null);
    viewFrTypeArticle = null;
    viewIvStatusFold.setOnClickListener(null);
    viewIvStatusFold = null;
    viewIvStatusUnfold.setOnClickListener(null);
    viewIvStatusUnfold = null;
    viewView.setOnClickListener(null);
    viewView = null;
  }
}
