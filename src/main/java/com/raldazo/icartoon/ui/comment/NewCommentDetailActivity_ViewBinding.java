/*
 * Connects NewCommentDetailActivity's view fields and listeners to views under a root view, and
 * clears them in unbind. The one-argument constructor takes the window's decor view as that root,
 * so the content view must already be set. Each required lookup throws if its id is missing or the
 * view has the wrong type. cyan_edit and ll_title_type are also kept in this object's own fields,
 * so unbind can remove their listeners after it has nulled the activity's fields.
 */
package com.raldazo.icartoon.ui.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.KeyEvent;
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
import com.raldazo.icartoon.view.draweetextview.DraweeTextView;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class NewCommentDetailActivity_ViewBinding implements Unbinder {
  private NewCommentDetailActivity target;

  private View cyanEditView;

  private View llTitleTypeView;

  @UiThread
  public NewCommentDetailActivity_ViewBinding(NewCommentDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewCommentDetailActivity_ViewBinding(final NewCommentDetailActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MyToolBar.class);
    target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", RecyclerViewEmpty.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", LoadMoreView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshView'", CanRefreshLayout.class);
    // The text view found here backs the etComment field, a click listener and an editor-action
    // listener. The second lookup searches the view itself and only checks its type.
    view = Utils.findRequiredView(source, R.id.cyan_edit, "field 'etComment', method 'onViewClicked', and method 'onEditorAction'");
    target.etComment = Utils.findOptionalViewAsType(view, R.id.cyan_edit, "field 'etComment'", DraweeTextView.class);
    cyanEditView = view;
    // Both cyan_edit and ll_title_type send their debounced clicks to onViewClicked, which gets
    // the clicked view to tell the two apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onEditorAction(p0, p1, p2);
      }
    });
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", ProgressLoadingView.class);
    target.llGroup = Utils.findRequiredViewAsType(source, R.id.ll_group, "field 'llGroup'", LinearLayout.class);
    // This view is looked up as a plain View, with no type check.
    target.viewLinePrimary = Utils.findRequiredView(source, R.id.view_line_primary, "field 'viewLinePrimary'");
    // The field named tvComments is bound to the tv_reply_num id.
    target.tvComments = Utils.findRequiredViewAsType(source, R.id.tv_reply_num, "field 'tvComments'", TextView.class);
    // ll_title_type is both a typed field and a click source, so it is found once and the same
    // view is reused for both.
    view = Utils.findRequiredView(source, R.id.ll_title_type, "field 'llTitleType' and method 'onViewClicked'");
    target.llTitleType = Utils.findOptionalViewAsType(view, R.id.ll_title_type, "field 'llTitleType'", LinearLayout.class);
    llTitleTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTitleArrow = Utils.findRequiredViewAsType(source, R.id.iv_title_arrow, "field 'ivTitleArrow'", ImageView.class);
    target.tvTitleType = Utils.findRequiredViewAsType(source, R.id.tv_title_type, "field 'tvTitleType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCommentDetailActivity target = this.target;
    // Calling unbind a second time throws here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.canContentView = null;
    target.footer = null;
    target.refreshView = null;
    target.etComment = null;
    target.loadingView = null;
    target.llGroup = null;
    target.viewLinePrimary = null;
    target.tvComments = null;
    target.llTitleType = null;
    target.ivTitleArrow = null;
    target.tvTitleType = null;

    // Removing the listeners drops the anonymous classes that capture the activity.
    cyanEditView.setOnClickListener(null);
    ((TextView) cyanEditView).setOnEditorActionListener(null);
    cyanEditView = null;
    llTitleTypeView.setOnClickListener(null);
    llTitleTypeView = null;
  }
}
