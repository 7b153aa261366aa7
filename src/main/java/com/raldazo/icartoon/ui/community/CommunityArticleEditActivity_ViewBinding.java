/*
 * Binds the article-edit activity's view fields to views in its layout and routes clicks on seven
 * of them (emoji, upload, location, circle picker, topic, user and insert) to the activity's
 * single onViewClicked. The constructor looks each view up by id under a root view and stores it
 * on the activity. A required view that is absent makes the lookup throw, and the quoted field or
 * method text in each call names what was being bound. Each clickable view is also kept in a
 * private field so that unbind can remove its listener. unbind may run only once, and after it
 * every bound field on the activity is null.
 */
package com.raldazo.icartoon.ui.community;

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

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.ui.community.editor.RichTextEditor;
import com.raldazo.icartoon.view.draweetextview.DraweeEditView;
import com.raldazo.icartoon.view.other.ViewPagerFixed;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.tab.TabPagerWidgetEmoji;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

/**
 * Holds the activity from construction until unbind, plus one reference per view that carries a
 * click listener.
 */
public class CommunityArticleEditActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound/unbound flag: unbind sets it to null, and a second unbind call then
   * throws.
   */
  private CommunityArticleEditActivity target;

  /**
   * These seven fields exist only so unbind can detach the listeners. Views that have a field but
   * no handler are not kept here.
   */
  private View viewIvEmoji;

  private View viewIvUpload;

  private View viewLlLocation;

  private View viewTvSelectCircle;

  private View viewIvTopic;

  private View viewIvUser;

  private View viewIvInsert;

  @UiThread
  public CommunityArticleEditActivity_ViewBinding(CommunityArticleEditActivity target) {
    // Searching from the decor view covers the whole window, so the activity's content view must
    // already be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityArticleEditActivity_ViewBinding(final CommunityArticleEditActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", MyToolBar.class);
    target.mEditor = Utils.findRequiredViewAsType(source, R.id.editor, "field 'mEditor'", RichTextEditor.class);
    // The description names both the field and the handler because this one view serves both; the
    // lookup is required because the click listener must attach to a real view.
    view = Utils.findRequiredView(source, R.id.iv_emoji, "field 'btnEmoji' and method 'onViewClicked'");
    // Searching for iv_emoji inside the view that carries that id returns the view itself, so this
    // step only casts the view to ImageView.
    target.btnEmoji = Utils.findOptionalViewAsType(view, R.id.iv_emoji, "field 'btnEmoji'", ImageView.class);
    viewIvEmoji = view;
    // Butter Knife's debouncing listener drops a further click that arrives before the main looper
    // re-enables clicks, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every handler passes the clicked view to the same method, so the activity has to tell
        // the seven sources apart by view id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_upload, "field 'btnImage' and method 'onViewClicked'");
    target.btnImage = Utils.findOptionalViewAsType(view, R.id.iv_upload, "field 'btnImage'", ImageView.class);
    viewIvUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Fields without a handler are assigned directly and keep no local reference, because unbind
    // only has to null them on the activity.
    target.mInputNumber = Utils.findRequiredViewAsType(source, R.id.tv_input_number, "field 'mInputNumber'", TextView.class);
    target.mEmojiTab = Utils.findRequiredViewAsType(source, R.id.tab_pager, "field 'mEmojiTab'", TabPagerWidgetEmoji.class);
    target.mEmojiPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mEmojiPager'", ViewPagerFixed.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", ProgressLoadingView.class);
    target.mEmojiLayout = Utils.findRequiredViewAsType(source, R.id.face_layout, "field 'mEmojiLayout'", RelativeLayout.class);
    target.mArticleTitle = Utils.findRequiredViewAsType(source, R.id.et_article_title, "field 'mArticleTitle'", DraweeEditView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootView'", LinearLayout.class);
    target.ll2000 = Utils.findRequiredViewAsType(source, R.id.ll_2000, "field 'll2000'", LinearLayout.class);
    target.tvTitleInputNumber = Utils.findRequiredViewAsType(source, R.id.tv_title_input_number, "field 'tvTitleInputNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_location, "field 'llLocation' and method 'onViewClicked'");
    target.llLocation = Utils.findOptionalViewAsType(view, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
    viewLlLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_circle, "field 'tvSelectCircle' and method 'onViewClicked'");
    target.tvSelectCircle = Utils.findOptionalViewAsType(view, R.id.tv_select_circle, "field 'tvSelectCircle'", TextView.class);
    viewTvSelectCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_topic, "field 'ivTopic' and method 'onViewClicked'");
    target.ivTopic = Utils.findOptionalViewAsType(view, R.id.iv_topic, "field 'ivTopic'", ImageView.class);
    viewIvTopic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user, "field 'ivUser' and method 'onViewClicked'");
    target.ivUser = Utils.findOptionalViewAsType(view, R.id.iv_user, "field 'ivUser'", ImageView.class);
    viewIvUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // iv_insert has no field on the activity, only a click handler. viewIvInsert is therefore the
    // only reference to it that unbind can use.
    view = Utils.findRequiredView(source, R.id.iv_insert, "method 'onViewClicked'");
    viewIvInsert = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Clears the activity's view fields first and then detaches every stored listener; it throws
   * IllegalStateException if bindings were already cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    CommunityArticleEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the flag before any other work means a repeated call fails at the check above
    // instead of dereferencing views that are already null.
    this.target = null;

    target.mToolBar = null;
    target.mEditor = null;
    target.btnEmoji = null;
    target.btnImage = null;
    target.mInputNumber = null;
    target.mEmojiTab = null;
    target.mEmojiPager = null;
    target.mLoadingView = null;
    target.mEmojiLayout = null;
    target.mArticleTitle = null;
    target.llBottom = null;
    target.rootView = null;
    target.ll2000 = null;
    target.tvTitleInputNumber = null;
    target.llLocation = null;
    target.tvLocation = null;
    target.tvSelectCircle = null;
    target.ivTopic = null;
    target.ivUser = null;

    // Each anonymous listener captures target, so removing it stops the views from keeping the
    // activity reachable after unbind.
    viewIvEmoji.setOnClickListener(null);
    viewIvEmoji = null;
    viewIvUpload.setOnClickListener(null);
    viewIvUpload = null;
    viewLlLocation.setOnClickListener(null);
    viewLlLocation = null;
    viewTvSelectCircle.setOnClickListener(null);
    viewTvSelectCircle = null;
    viewIvTopic.setOnClickListener(null);
    viewIvTopic = null;
    viewIvUser.setOnClickListener(null);
    viewIvUser = null;
    viewIvInsert.setOnClickListener(null);
    viewIvInsert = null;
  }
}
