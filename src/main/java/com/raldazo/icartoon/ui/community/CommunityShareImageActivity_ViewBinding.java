/*
 * Wires a CommunityShareImageActivity to its layout with ButterKnife: the toolbar, the title and
 * rich-text editors, the recycler, the emoji tab, pager and panel, the loading view, the input
 * counter, the location row and the tool buttons. Clicks on seven views go to the activity's
 * single onViewClicked, which receives the clicked view. unbind may run once; it nulls the
 * activity's fields and then detaches the listeners through references this binding keeps, because
 * those fields are gone by then.
 */
package com.raldazo.icartoon.ui.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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
import com.raldazo.icartoon.view.other.AdjustSizeRelativeLayout;
import com.raldazo.icartoon.view.other.ViewPagerFixed;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.tab.TabPagerWidgetEmoji;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class CommunityShareImageActivity_ViewBinding implements Unbinder {
  private CommunityShareImageActivity target;
  /**
   * One saved view per click target, including iv_insert, which has no activity field and is
   * reachable only through viewIvInsert.
   */
  private View viewTvSelectCircle;
  private View viewIvEmoji;
  private View viewIvUpload;
  private View viewLlLocation;
  private View viewIvTopic;
  private View viewIvUser;
  private View viewIvInsert;

  /**
   * Binds against the window's decor view, so it must run after the activity has set its content
   * view; before that the lookups find nothing and throw.
   */
  @UiThread
  public CommunityShareImageActivity_ViewBinding(CommunityShareImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityShareImageActivity_ViewBinding(final CommunityShareImageActivity target, View source) {
    // target is kept only for unbind, which uses it to null the fields and to detect a second
    // call.
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is missing or the view has another type; fields
    // set before the failure stay set.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", MyToolBar.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", AdjustSizeRelativeLayout.class);
    target.mArticleTitle = Utils.findRequiredViewAsType(source, R.id.article_title, "field 'mArticleTitle'", DraweeEditView.class);
    target.mEditor = Utils.findRequiredViewAsType(source, R.id.editor, "field 'mEditor'", RichTextEditor.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    // Clickable views are found once, cast into the field and saved, so the field and the listener
    // always refer to the same view.
    view = Utils.findRequiredView(source, R.id.tv_select_circle, "field 'tvSelectCircle' and method 'onViewClicked'");
    target.tvSelectCircle = Utils.castView(view, R.id.tv_select_circle, "field 'tvSelectCircle'", TextView.class);
    viewTvSelectCircle = view;
    // The debouncing listener drops further clicks on any debounced view until the main thread
    // runs the re-enable task it posts, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_emoji, "field 'btnEmoji' and method 'onViewClicked'");
    target.btnEmoji = Utils.castView(view, R.id.iv_emoji, "field 'btnEmoji'", ImageView.class);
    viewIvEmoji = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_upload, "field 'btnImage' and method 'onViewClicked'");
    target.btnImage = Utils.castView(view, R.id.iv_upload, "field 'btnImage'", ImageView.class);
    viewIvUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The emoji tab, pager and panel get no listener here; only iv_emoji is clickable.
    target.mEmojiTab = Utils.findRequiredViewAsType(source, R.id.emoji_tab, "field 'mEmojiTab'", TabPagerWidgetEmoji.class);
    target.mEmojiPager = Utils.findRequiredViewAsType(source, R.id.emoji_pager, "field 'mEmojiPager'", ViewPagerFixed.class);
    target.mEmojiLayout = Utils.findRequiredViewAsType(source, R.id.emoji_layout, "field 'mEmojiLayout'", RelativeLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", ProgressLoadingView.class);
    target.mInputNumber = Utils.findRequiredViewAsType(source, R.id.input_number, "field 'mInputNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_location, "field 'llLocation' and method 'onViewClicked'");
    target.llLocation = Utils.castView(view, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
    viewLlLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_topic, "field 'ivTopic' and method 'onViewClicked'");
    target.ivTopic = Utils.castView(view, R.id.iv_topic, "field 'ivTopic'", ImageView.class);
    viewIvTopic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user, "field 'ivUser' and method 'onViewClicked'");
    target.ivUser = Utils.castView(view, R.id.iv_user, "field 'ivUser'", ImageView.class);
    viewIvUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound for its click only: the description names no field, so nothing is cast or stored on
    // the activity.
    view = Utils.findRequiredView(source, R.id.iv_insert, "method 'onViewClicked'");
    viewIvInsert = view;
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
    CommunityShareImageActivity target = this.target;
    // Throws on a second call, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field the constructor assigned; iv_insert has no field, so it appears only among
    // the listeners below.
    target.mToolBar = null;
    target.rootView = null;
    target.mArticleTitle = null;
    target.mEditor = null;
    target.recyclerView = null;
    target.tvLocation = null;
    target.tvSelectCircle = null;
    target.llBottom = null;
    target.btnEmoji = null;
    target.btnImage = null;
    target.mEmojiTab = null;
    target.mEmojiPager = null;
    target.mEmojiLayout = null;
    target.mLoadingView = null;
    target.mInputNumber = null;
    target.llLocation = null;
    target.ivTopic = null;
    target.ivUser = null;

    // Detaching all seven listeners drops the anonymous classes that capture the activity, so the
    // views no longer keep it reachable.
    viewTvSelectCircle.setOnClickListener(null);
    viewTvSelectCircle = null;
    viewIvEmoji.setOnClickListener(null);
    viewIvEmoji = null;
    viewIvUpload.setOnClickListener(null);
    viewIvUpload = null;
    viewLlLocation.setOnClickListener(null);
    viewLlLocation = null;
    viewIvTopic.setOnClickListener(null);
    viewIvTopic = null;
    viewIvUser.setOnClickListener(null);
    viewIvUser = null;
    viewIvInsert.setOnClickListener(null);
    viewIvInsert = null;
  }
}
