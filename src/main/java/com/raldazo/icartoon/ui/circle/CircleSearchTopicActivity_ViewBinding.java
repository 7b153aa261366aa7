/*
 * Attaches CircleSearchTopicActivity's views to its fields. It wires the cancel text to onClick
 * and the delete icon to onClick2, each through a DebouncingOnClickListener. A required view that
 * is missing or has the wrong type fails with the field name in the message. unbind clears every
 * field and both listeners, and it can run only once.
 */
package com.raldazo.icartoon.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;

public class CircleSearchTopicActivity_ViewBinding implements Unbinder {
  private CircleSearchTopicActivity target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View viewTvCancel;

  /**
   * Held only so unbind can remove the delete icon's click listener.
   */
  private View viewIvDelete;

  @UiThread
  public CircleSearchTopicActivity_ViewBinding(CircleSearchTopicActivity target) {
    // This binds against the window's decor view, so setContentView must run first, as initView
    // does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleSearchTopicActivity_ViewBinding(final CircleSearchTopicActivity target,
      View source) {
    this.target = target;

    View view;
    target.mCanRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'mCanRefreshHeader'", ProgressRefreshView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'mRecyclerView'", RecyclerViewEmpty.class);
    target.mFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mFooter'", LoadMoreView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", CanRefreshLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", ProgressLoadingView.class);
    // The cancel view is found once for the click. It is then cast to TextView by searching that
    // same view for its own id, which returns the view itself, so the field and the listener share
    // one object.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.findOptionalViewAsType(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    // Same pattern, so ivDelete, whose LayoutParams initView captures and resizes, is the view
    // that receives the delete clicks.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick2'");
    target.ivDelete = Utils.findOptionalViewAsType(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    viewIvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleSearchTopicActivity target = this.target;
    // target is nulled on the first call, so calling unbind again throws here.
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

    // Detaching both listeners drops the views' references to this binding and, through it, to the
    // activity.
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewIvDelete.setOnClickListener(null);
    viewIvDelete = null;
  }
}
