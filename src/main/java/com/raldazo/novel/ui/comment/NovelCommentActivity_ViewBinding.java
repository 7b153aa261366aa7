/*
 * Binds the comment list screen's views into fields of a NovelCommentActivity and forwards clicks
 * on the send control and the order icon to its onViewClicked method. Lookups throw on a missing
 * id or wrong view type. unbind later nulls the fields and removes both listeners, and throws if
 * called a second time.
 */
package com.raldazo.novel.ui.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.novel.view.progress.NovelProgressLoadingView;
import com.raldazo.novel.view.toolbar.NovelMyToolBar;

public class NovelCommentActivity_ViewBinding implements Unbinder {
  private NovelCommentActivity target;
  /**
   * Kept so unbind can remove the click listeners from these two views.
   */
  private View viewFabSendComment;
  private View viewIvCommentOrder;

  @UiThread
  public NovelCommentActivity_ViewBinding(NovelCommentActivity target) {
    // Binds against the decor view, so every id is searched in the whole window and the content
    // view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NovelCommentActivity_ViewBinding(final NovelCommentActivity target, View source) {
    this.target = target;

    View view;
    target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", RecyclerViewEmpty.class);
    // mLoadmoreView is found under the footer id, and the send control at fab_send_comment is cast
    // to RelativeLayout, so the layout must use that class there.
    target.mLoadmoreView = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mLoadmoreView'", LoadMoreView.class);
    view = Utils.findRequiredView(source, R.id.fab_send_comment, "field 'mFabSendComment' and method 'onViewClicked'");
    target.mFabSendComment = Utils.castView(view, R.id.fab_send_comment, "field 'mFabSendComment'", RelativeLayout.class);
    viewFabSendComment = view;
    // The debouncing listener drops a click that arrives before the re-enable posted by an earlier
    // debounced click, then passes the clicked view on to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", NovelProgressLoadingView.class);
    target.ivCommentGroup = Utils.findRequiredViewAsType(source, R.id.iv_comment_group, "field 'ivCommentGroup'", ImageView.class);
    // The order icon shares onViewClicked with the send control; the method receives the clicked
    // view to tell them apart.
    view = Utils.findRequiredView(source, R.id.iv_comment_order, "field 'ivCommentOrder' and method 'onViewClicked'");
    target.ivCommentOrder = Utils.castView(view, R.id.iv_comment_order, "field 'ivCommentOrder'", ImageView.class);
    viewIvCommentOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views, including the toolbar and the refresh layout bound from the refresh id,
    // are fields only, with no listeners.
    target.tvCommentGroup = Utils.findRequiredViewAsType(source, R.id.tv_comment_group, "field 'tvCommentGroup'", TextView.class);
    target.llCommentGroup = Utils.findRequiredViewAsType(source, R.id.ll_comment_group, "field 'llCommentGroup'", LinearLayout.class);
    target.tvNovelName = Utils.findRequiredViewAsType(source, R.id.tv_novel_name, "field 'tvNovelName'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", NovelMyToolBar.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshView'", CanRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NovelCommentActivity target = this.target;
    // unbind may run once; the null target left by the first call makes a second call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twelve bound fields are nulled so the activity stops referencing the released layout.
    target.canContentView = null;
    target.mLoadmoreView = null;
    target.mFabSendComment = null;
    target.mLoadingView = null;
    target.ivCommentGroup = null;
    target.ivCommentOrder = null;
    target.tvCommentGroup = null;
    target.llCommentGroup = null;
    target.tvNovelName = null;
    target.toolbar = null;
    target.tvCommentCount = null;
    target.mRefreshView = null;

    // Clearing the listeners breaks the reference from each view back to the activity held by the
    // anonymous listener classes.
    viewFabSendComment.setOnClickListener(null);
    viewFabSendComment = null;
    viewIvCommentOrder.setOnClickListener(null);
    viewIvCommentOrder = null;
  }
}
