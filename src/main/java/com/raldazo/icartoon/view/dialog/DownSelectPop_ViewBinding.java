/*
 * Looks up the views of a DownSelectPop layout inside a given root view and stores them in the
 * target's fields. It also routes clicks from six of those views to the target's single
 * click(View) method, so that method must tell the views apart by id. The constructor does all of
 * the binding at once. Later, unbind clears the fields and detaches every listener, and it may run
 * only once per binding. Only the two-argument constructor exists, so the caller must supply the
 * root view.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.raldazo.icartoon.R;

public class DownSelectPop_ViewBinding implements Unbinder {
  /**
   * Held so unbind can null the target's fields. Once unbind sets it to null, a second unbind call
   * is detected.
   */
  private DownSelectPop target;

  /**
   * Each view* field keeps a clicked view only so unbind can remove its listener. Views bound for
   * clicks alone, like this one, get no field on the target.
   */
  private View viewLlChapterHead;

  private View viewTvCancel;

  private View viewIvOrder;

  private View viewTvAll;

  private View viewTvOrder;

  private View viewTvDown;

  @UiThread
  public DownSelectPop_ViewBinding(final DownSelectPop target, View source) {
    this.target = target;

    View view;
    // A findRequired* lookup throws if its id is absent under source, so the layout must contain
    // every id bound here. The recycler, update time and update description are plain fields with
    // no click handling.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerViewEmpty.class);
    view = Utils.findRequiredView(source, R.id.tv_order, "field 'tvOrder' and method 'click'");
    // The view has already been found, so this lookup only casts it to TextView for the field. The
    // same pattern repeats for tvDown, mIvOrder and mTvAll.
    target.tvOrder = Utils.findOptionalViewAsType(view, R.id.tv_order, "field 'tvOrder'", TextView.class);
    viewTvOrder = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before forwarding the tap to
    // click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_down, "field 'tvDown' and method 'click'");
    target.tvDown = Utils.findOptionalViewAsType(view, R.id.tv_down, "field 'tvDown'", TextView.class);
    viewTvDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_order, "field 'mIvOrder' and method 'click'");
    target.mIvOrder = Utils.findOptionalViewAsType(view, R.id.iv_order, "field 'mIvOrder'", ImageView.class);
    viewIvOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'mTvAll' and method 'click'");
    target.mTvAll = Utils.findOptionalViewAsType(view, R.id.tv_all, "field 'mTvAll'", TextView.class);
    viewTvAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mTvUpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_update_time, "field 'mTvUpdateTime'", TextView.class);
    target.mTvUpdateDec = Utils.findRequiredViewAsType(source, R.id.tv_update_dec, "field 'mTvUpdateDec'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'click'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chapter_head, "method 'click'");
    viewLlChapterHead = view;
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
    DownSelectPop target = this.target;
    // A second unbind call fails here, before it could dereference the view fields nulled by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.tvOrder = null;
    target.tvDown = null;
    target.mIvOrder = null;
    target.mTvAll = null;
    target.mTvUpdateTime = null;
    target.mTvUpdateDec = null;

    // Listeners are removed so the views no longer hold the anonymous listeners, which reference
    // the target.
    viewTvOrder.setOnClickListener(null);
    viewTvOrder = null;
    viewTvDown.setOnClickListener(null);
    viewTvDown = null;
    viewIvOrder.setOnClickListener(null);
    viewIvOrder = null;
    viewTvAll.setOnClickListener(null);
    viewTvAll = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewLlChapterHead.setOnClickListener(null);
    viewLlChapterHead = null;
  }
}
