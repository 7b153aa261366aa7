/*
 * Connects MySubscriberActivity to its layout. The constructor looks up fifteen views by id under
 * a root view, stores them in the activity's fields, and gives six of them click listeners that
 * forward to the activity's onClick. unbind reverses this by clearing the fields and those six
 * listeners, and it may run only once per binding. Construction must happen after the layout is in
 * place, because a view that is missing or has the wrong type makes the lookup throw.
 */
package com.raldazo.icartoon.ui.shelves;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.LoadMoreViewSubscribe;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;

public class MySubscriberActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private MySubscriberActivity target;
  /**
   * Each clickable view is kept here as well as in the activity, so unbind can remove its listener
   * after the activity's fields have already been cleared.
   */
  private View viewIvBack;
  private View viewIvDelete;
  private View viewLlDelete;
  private View viewIvSwitch;
  private View viewTvSelectAll;
  private View viewTvComplete;

  /**
   * Searches from the window's decor view, so every view in the activity's content can be reached;
   * call it only after setContentView has run.
   */
  @UiThread
  public MySubscriberActivity_ViewBinding(MySubscriberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySubscriberActivity_ViewBinding(final MySubscriberActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent. The description names the field and the
    // method, so the error says which binding failed. castView then checks the type and also
    // throws on a mismatch.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    // Butter Knife's debouncing listener ignores a further click that arrives while the previous
    // one is still being handled, so a double tap does not run onClick twice. The view is passed
    // on so the one shared handler receives the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that have no click handler are found and type-checked in a single call.
    target.mRecyclerViewEmpty = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'mRecyclerViewEmpty'", RecyclerViewEmpty.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onClick'");
    target.mIvDelete = Utils.castView(view, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
    viewIvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_delete, "field 'mLlDelete' and method 'onClick'");
    target.mLlDelete = Utils.castView(view, R.id.ll_delete, "field 'mLlDelete'", LinearLayout.class);
    viewLlDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'mIvSwitch' and method 'onClick'");
    target.mIvSwitch = Utils.castView(view, R.id.iv_switch, "field 'mIvSwitch'", ImageView.class);
    viewIvSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", CanRefreshLayout.class);
    target.mFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mFooter'", LoadMoreViewSubscribe.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLlSelectDelete = Utils.findRequiredViewAsType(source, R.id.ll_select_delete, "field 'mLlSelectDelete'", LinearLayout.class);
    target.mTvDeleteOrAdd = Utils.findRequiredViewAsType(source, R.id.tv_delete_or_add, "field 'mTvDeleteOrAdd'", TextView.class);
    target.mCanRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'mCanRefreshHeader'", ProgressRefreshView.class);
    target.mTvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'mTvSelectNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'mTvSelectAll' and method 'onClick'");
    target.mTvSelectAll = Utils.castView(view, R.id.tv_select_all, "field 'mTvSelectAll'", TextView.class);
    viewTvSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'mTvComplete' and method 'onClick'");
    target.mTvComplete = Utils.castView(view, R.id.tv_complete, "field 'mTvComplete'", TextView.class);
    viewTvComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", ProgressLoadingView.class);
  }

  /**
   * Throws IllegalStateException on a second call. The binding's own target is cleared first, so
   * any later call fails the null check.
   */
  @Override
  @CallSuper
  public void unbind() {
    MySubscriberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity release its views; activity code that uses them after
    // this point gets null.
    target.mIvBack = null;
    target.mRecyclerViewEmpty = null;
    target.mIvDelete = null;
    target.mLlDelete = null;
    target.mIvSwitch = null;
    target.mRefresh = null;
    target.mFooter = null;
    target.mTvTitle = null;
    target.mLlSelectDelete = null;
    target.mTvDeleteOrAdd = null;
    target.mCanRefreshHeader = null;
    target.mTvSelectNum = null;
    target.mTvSelectAll = null;
    target.mTvComplete = null;
    target.mLoadingView = null;

    // Listeners are removed through the kept references because the activity's fields were nulled
    // just above. The anonymous listeners hold the activity, so removing them stops the views from
    // keeping it reachable.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvDelete.setOnClickListener(null);
    viewIvDelete = null;
    viewLlDelete.setOnClickListener(null);
    viewLlDelete = null;
    viewIvSwitch.setOnClickListener(null);
    viewIvSwitch = null;
    viewTvSelectAll.setOnClickListener(null);
    viewTvSelectAll = null;
    viewTvComplete.setOnClickListener(null);
    viewTvComplete = null;
  }
}
