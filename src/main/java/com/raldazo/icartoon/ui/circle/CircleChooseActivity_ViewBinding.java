/*
 * Looks up CircleChooseActivity's views from a root view, stores them in the activity's fields,
 * and wires six clickable views to the activity's single onClick handler through debouncing
 * listeners. The constructor runs on the UI thread and needs the layout to be in place already,
 * because every lookup is required. The one-argument form uses the window's decor view as the
 * root. unbind reverses the binding exactly once: it clears the fields, detaches the listeners and
 * drops its own references, and a second call throws.
 */
package com.raldazo.icartoon.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.preview.ViewPagerFixed;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.tab.TabPagerView;

public class CircleChooseActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private CircleChooseActivity target;

  /**
   * The views that hold click listeners are kept here so unbind can still reach them to detach the
   * listeners after the activity's fields are nulled.
   */
  private View cancelClickView;

  private View deleteClickView;

  private View image1ClickView;

  private View image2ClickView;

  private View image3ClickView;

  private View okClickView;

  @UiThread
  public CircleChooseActivity_ViewBinding(CircleChooseActivity target) {
    // The decor view covers the whole window, so every view in the activity's content is
    // reachable; calling this before the layout is set makes the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleChooseActivity_ViewBinding(final CircleChooseActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted field description if the id is missing or the
    // view has another type, so a layout change shows up as an error naming the field.
    target.mCanRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'mCanRefreshHeader'", ProgressRefreshView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'mRecyclerView'", RecyclerViewEmpty.class);
    target.mFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mFooter'", LoadMoreView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", CanRefreshLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", ProgressLoadingView.class);
    // Clickable views are found untyped first so the listener can be attached, then cast; the
    // optional lookup on the view itself returns that same view because findViewById matches a
    // view's own id.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.findOptionalViewAsType(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelClickView = view;
    // All six clickable views forward to the same onClick, which has to tell them apart by the
    // view passed in; the debouncing listener ignores a click that follows another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = Utils.findOptionalViewAsType(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    deleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvChooseDone = Utils.findRequiredViewAsType(source, R.id.tv_choose_done, "field 'tvChooseDone'", TextView.class);
    target.ivImage1 = Utils.findRequiredViewAsType(source, R.id.iv_image1, "field 'ivImage1'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.fl_image1, "field 'flImage1' and method 'onClick'");
    target.flImage1 = Utils.findOptionalViewAsType(view, R.id.fl_image1, "field 'flImage1'", FrameLayout.class);
    image1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivImage2 = Utils.findRequiredViewAsType(source, R.id.iv_image2, "field 'ivImage2'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.fl_image2, "field 'flImage2' and method 'onClick'");
    target.flImage2 = Utils.findOptionalViewAsType(view, R.id.fl_image2, "field 'flImage2'", FrameLayout.class);
    image2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivImage3 = Utils.findRequiredViewAsType(source, R.id.iv_image3, "field 'ivImage3'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.fl_image3, "field 'flImage3' and method 'onClick'");
    target.flImage3 = Utils.findOptionalViewAsType(view, R.id.fl_image3, "field 'flImage3'", FrameLayout.class);
    image3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.findOptionalViewAsType(view, R.id.btn_ok, "field 'btnOk'", TextView.class);
    okClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tabWidget = Utils.findRequiredViewAsType(source, R.id.tab_widget, "field 'tabWidget'", TabPagerView.class);
    target.llTabPager = Utils.findRequiredViewAsType(source, R.id.ll_tab_pager, "field 'llTabPager'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPagerFixed.class);
    target.llPager = Utils.findRequiredViewAsType(source, R.id.ll_pager, "field 'llPager'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleChooseActivity target = this.target;
    // A second unbind fails here rather than reaching the already-nulled click views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCanRefreshHeader = null;
    target.mRecyclerView = null;
    target.mFooter = null;
    target.mRefresh = null;
    target.mLoadingView = null;
    target.tvCancel = null;
    target.etContent = null;
    target.ivDelete = null;
    target.tvChooseDone = null;
    target.ivImage1 = null;
    target.flImage1 = null;
    target.ivImage2 = null;
    target.flImage2 = null;
    target.ivImage3 = null;
    target.flImage3 = null;
    target.btnOk = null;
    target.tabWidget = null;
    target.llTabPager = null;
    target.viewPager = null;
    target.llPager = null;

    // Removing the listeners stops these views from calling back into the activity once it has
    // been unbound.
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    deleteClickView.setOnClickListener(null);
    deleteClickView = null;
    image1ClickView.setOnClickListener(null);
    image1ClickView = null;
    image2ClickView.setOnClickListener(null);
    image2ClickView = null;
    image3ClickView.setOnClickListener(null);
    image3ClickView = null;
    okClickView.setOnClickListener(null);
    okClickView = null;
  }
}
