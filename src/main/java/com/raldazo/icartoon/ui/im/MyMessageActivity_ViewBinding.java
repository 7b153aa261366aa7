/*
 * Looks up the views of MyMessageActivity's layout by id and stores them in the activity's fields.
 * It also sends clicks on four rows to the activity's single onViewClicked handler, and unbind
 * later undoes all of it. Every lookup is required and throws when its id is absent or of another
 * type, so the activity's content must already be set when this object is built. The four clicked
 * views are also kept in this object's own fields, so unbind can detach their listeners after it
 * has nulled the activity's fields. The target field also records whether the bindings are still
 * live.
 */
package com.raldazo.icartoon.ui.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class MyMessageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind sets it to null and uses that to reject a second
   * call.
   */
  private MyMessageActivity target;

  /**
   * Kept apart from target.llSmallHorn so unbind can still remove the listener after it has nulled
   * the target's field; the three fields below work the same way.
   */
  private View smallHornView;

  private View noticeView;

  private View imCommentView;

  private View imFollowView;

  @UiThread
  public MyMessageActivity_ViewBinding(MyMessageActivity target) {
    // Searches from the window's decor view, so any view in the activity's whole window hierarchy
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMessageActivity_ViewBinding(final MyMessageActivity target, View source) {
    this.target = target;

    target.myToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'myToolBar'", MyToolBar.class);
    target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", ProgressRefreshView.class);
    View view;
    // The required lookup returns a plain View. The optional lookup on the next line reuses that
    // same view with its own id, so it only casts it to RelativeLayout.
    view = Utils.findRequiredView(source, R.id.ll_small_horn, "field 'llSmallHorn' and method 'onViewClicked'");
    target.llSmallHorn = Utils.findOptionalViewAsType(view, R.id.ll_small_horn, "field 'llSmallHorn'", RelativeLayout.class);
    smallHornView = view;
    // All four rows call the same onViewClicked with the clicked view, so the activity must tell
    // them apart by id. The debouncing listener ignores further clicks that arrive before the
    // first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_notice, "field 'llNotice' and method 'onViewClicked'");
    target.llNotice = Utils.findOptionalViewAsType(view, R.id.ll_notice, "field 'llNotice'", RelativeLayout.class);
    noticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_im_comment, "field 'llImComment' and method 'onViewClicked'");
    target.llImComment = Utils.findOptionalViewAsType(view, R.id.ll_im_comment, "field 'llImComment'", RelativeLayout.class);
    imCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_im_follow, "field 'llImFollow' and method 'onViewClicked'");
    target.llImFollow = Utils.findOptionalViewAsType(view, R.id.ll_im_follow, "field 'llImFollow'", RelativeLayout.class);
    imFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The recycler field is bound to the can_content_view id, not to an id named after the field.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'recycler'", RecyclerViewEmpty.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", LoadMoreView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", ProgressLoadingView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
    target.tvSmallHornNum = Utils.findRequiredViewAsType(source, R.id.tv_small_horn_num, "field 'tvSmallHornNum'", TextView.class);
    target.tvNoticeNum = Utils.findRequiredViewAsType(source, R.id.tv_notice_num, "field 'tvNoticeNum'", TextView.class);
    target.tvImCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_im_comment_num, "field 'tvImCommentNum'", TextView.class);
    target.tvImFollowNum = Utils.findRequiredViewAsType(source, R.id.tv_im_follow_num, "field 'tvImFollowNum'", TextView.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", CanRecyclerViewHeaderFooter.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMessageActivity target = this.target;
    // A second unbind throws here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field drops the activity's references to the old view hierarchy; any later
    // use of these fields in the activity will see null.
    target.myToolBar = null;
    target.canRefreshHeader = null;
    target.llSmallHorn = null;
    target.llNotice = null;
    target.llImComment = null;
    target.llImFollow = null;
    target.recycler = null;
    target.footer = null;
    target.loadingView = null;
    target.refresh = null;
    target.tvSmallHornNum = null;
    target.tvNoticeNum = null;
    target.tvImCommentNum = null;
    target.tvImFollowNum = null;
    target.mHeader = null;

    // Listeners are removed before the holder fields are dropped, so the views no longer keep
    // click handlers that reference the activity.
    smallHornView.setOnClickListener(null);
    smallHornView = null;
    noticeView.setOnClickListener(null);
    noticeView = null;
    imCommentView.setOnClickListener(null);
    imCommentView = null;
    imFollowView.setOnClickListener(null);
    imFollowView = null;
  }
}
