/*
 * Connects the manager activity's annotated fields and its click handler to views in the layout.
 * The constructor looks up the recycler view and the delete and select text views under the given
 * root. It gives each of the four clickable views a debouncing listener that forwards the click to
 * onViewClicked. unbind clears those fields and listeners again. The one-argument constructor
 * searches the window's decor view, so it only finds views after setContentView has run.
 */
package com.raldazo.novel.ui.bookcase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.raldazo.icartoon.R;

public class NovelBookCaseManagerActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private NovelBookCaseManagerActivity target;

  /**
   * These views are held only so unbind can remove their listeners.
   */
  private View tvDeleteView;
  private View tvSelectView;
  private View flDeleteView;
  private View tvCancelView;

  @UiThread
  public NovelBookCaseManagerActivity_ViewBinding(NovelBookCaseManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NovelBookCaseManagerActivity_ViewBinding(final NovelBookCaseManagerActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerViewEmpty.class);
    // The view is required, and the same view is then cast to TextView for the field.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onViewClicked'");
    target.mTvDelete = Utils.findOptionalViewAsType(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    tvDeleteView = view;
    // ButterKnife's debouncing listener ignores a further click until the main thread loops again,
    // so a double tap cannot start delete twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select, "field 'mTvSelect' and method 'onViewClicked'");
    target.mTvSelect = Utils.findOptionalViewAsType(view, R.id.tv_select, "field 'mTvSelect'", TextView.class);
    tvSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // fl_delete has no field; it only routes clicks to onViewClicked.
    view = Utils.findRequiredView(source, R.id.fl_delete, "method 'onViewClicked'");
    flDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    tvCancelView = view;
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
    NovelBookCaseManagerActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvDelete = null;
    target.mTvSelect = null;

    // Removing the listeners drops the views' references to the activity through the forwarding
    // callbacks.
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    tvSelectView.setOnClickListener(null);
    tvSelectView = null;
    flDeleteView.setOnClickListener(null);
    flDeleteView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
