/*
 * Connects NewCommentActivity's view fields and click and editor-action listeners to views found
 * under a root view, and undoes that in unbind. The one-argument constructor uses the window's
 * decor view as that root, so the activity's content view must already be set. Each required
 * lookup through ButterKnife's Utils throws if its id is missing or the view has the wrong type.
 * The views that get listeners are also kept in this object's own fields, so unbind can detach
 * those listeners after it has nulled the activity's fields.
 */
package com.raldazo.icartoon.ui.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.KeyEvent;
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
import com.raldazo.icartoon.view.draweetextview.DraweeTextView;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class NewCommentActivity_ViewBinding implements Unbinder {
  private NewCommentActivity target;

  /**
   * The cyan_edit view is kept here so unbind can remove both its click listener and its
   * editor-action listener.
   */
  private View cyanEditView;

  private View llTitleTypeView;

  @UiThread
  public NewCommentActivity_ViewBinding(NewCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewCommentActivity_ViewBinding(final NewCommentActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MyToolBar.class);
    target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", ProgressRefreshView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'recycler'", RecyclerViewEmpty.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", LoadMoreView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
    target.tvComments = Utils.findRequiredViewAsType(source, R.id.tv_comments, "field 'tvComments'", TextView.class);
    target.llGroup = Utils.findRequiredViewAsType(source, R.id.ll_group, "field 'llGroup'", LinearLayout.class);
    target.ivTitleArrow = Utils.findRequiredViewAsType(source, R.id.iv_title_arrow, "field 'ivTitleArrow'", ImageView.class);
    target.tvComicName = Utils.findRequiredViewAsType(source, R.id.tv_comic_name, "field 'tvComicName'", TextView.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    // One required lookup serves the field and both listeners. The typed lookup on the next line
    // searches the found view itself, which matches its own id, so it only checks the type and
    // casts.
    view = Utils.findRequiredView(source, R.id.cyan_edit, "field 'etComment', method 'click', and method 'onEditorAction'");
    target.etComment = Utils.findOptionalViewAsType(view, R.id.cyan_edit, "field 'etComment'", DraweeTextView.class);
    cyanEditView = view;
    // Clicks go through ButterKnife's debouncing listener, which drops a repeat click that arrives
    // before the first one is handled. The activity's click method gets the clicked view, which it
    // can use to tell cyan_edit from ll_title_type.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onEditorAction(p0, p1, p2);
      }
    });
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", ProgressLoadingView.class);
    target.tvTitleType = Utils.findRequiredViewAsType(source, R.id.tv_title_type, "field 'tvTitleType'", TextView.class);
    // Only a click handler is bound to ll_title_type; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.ll_title_type, "method 'click'");
    llTitleTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCommentActivity target = this.target;
    // Calling unbind a second time fails here at once, before it can touch any field or listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.canRefreshHeader = null;
    target.recycler = null;
    target.footer = null;
    target.refresh = null;
    target.tvComments = null;
    target.llGroup = null;
    target.ivTitleArrow = null;
    target.tvComicName = null;
    target.rlToolbar = null;
    target.llTitle = null;
    target.etComment = null;
    target.loadingView = null;
    target.tvTitleType = null;

    // Removing the anonymous listeners, which capture the activity, means these views no longer
    // hold a reference to it.
    cyanEditView.setOnClickListener(null);
    ((TextView) cyanEditView).setOnEditorActionListener(null);
    cyanEditView = null;
    llTitleTypeView.setOnClickListener(null);
    llTitleTypeView = null;
  }
}
