/*
 * Binds the comment detail screen's views into fields of a NovelCommentDetailActivity, covering
 * the comment editor, emoji pager, menu, cover and the ll_parise row, and routes clicks on six of
 * them to one onViewClicked method. The constructor finds each id under one root view and throws
 * on the first missing id or wrong type. The six clickable views are also kept in private fields
 * so unbind can detach their listeners after nulling the activity's fields. A second unbind call
 * throws because the target reference is cleared first.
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
import com.raldazo.icartoon.view.draweetextview.EmojiEditText;
import com.raldazo.icartoon.view.other.AdjustSizeRelativeLayout;
import com.raldazo.icartoon.view.other.ViewPagerFixed;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.tab.TabPagerWidgetEmoji;
import com.raldazo.novel.view.progress.NovelProgressLoadingView;
import com.raldazo.novel.view.toolbar.NovelMyToolBar;

public class NovelCommentDetailActivity_ViewBinding implements Unbinder {
  private NovelCommentDetailActivity target;
  /**
   * One saved reference per view that gets a click listener, used only by unbind.
   */
  private View viewTvCommentSend;
  private View viewIvInsertEmoji;
  private View viewIvInsertNovel;
  private View viewCover;
  private View viewMenuLayout;
  private View viewLlParise;

  @UiThread
  public NovelCommentDetailActivity_ViewBinding(NovelCommentDetailActivity target) {
    // Searches from the decor view, so the whole window is covered and the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NovelCommentDetailActivity_ViewBinding(final NovelCommentDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the quoted field and method if
    // tv_comment_send is absent; castView throws if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_comment_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_comment_send, "field 'tvSend'", TextView.class);
    viewTvCommentSend = view;
    // The debouncing listener skips a click that arrives before its posted re-enable has run, so
    // rapid taps on any of these views yield one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each of the six listeners forwards the clicked view to the same onViewClicked, which
        // receives it to tell the sources apart.
        target.onViewClicked(p0);
      }
    });
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", AdjustSizeRelativeLayout.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.canRefreshLayout, "field 'mRefreshView'", CanRefreshLayout.class);
    target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", RecyclerViewEmpty.class);
    target.mLoadMoreView = Utils.findRequiredViewAsType(source, R.id.load_more_view, "field 'mLoadMoreView'", LoadMoreView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EmojiEditText.class);
    target.tabPager = Utils.findRequiredViewAsType(source, R.id.tab_pager, "field 'tabPager'", TabPagerWidgetEmoji.class);
    // Two loading views are bound: loadingview goes to emojiLoadingView and loadingview1 to
    // mLoadingView; both use the same class, so swapping the ids in the layout would bind the
    // wrong view with no error.
    target.emojiLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingview, "field 'emojiLoadingView'", NovelProgressLoadingView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPagerFixed.class);
    target.faceLayout = Utils.findRequiredViewAsType(source, R.id.face_layout, "field 'faceLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_insert_emoji, "field 'ivInsertEmoji' and method 'onViewClicked'");
    target.ivInsertEmoji = Utils.castView(view, R.id.iv_insert_emoji, "field 'ivInsertEmoji'", ImageView.class);
    viewIvInsertEmoji = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_insert_novel, "field 'ivInsertNovel' and method 'onViewClicked'");
    target.ivInsertNovel = Utils.castView(view, R.id.iv_insert_novel, "field 'ivInsertNovel'", ImageView.class);
    viewIvInsertNovel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // cover is cast to plain View, so any view type at this id passes; its clicks still go to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.cover, "field 'cover' and method 'onViewClicked'");
    target.cover = Utils.castView(view, R.id.cover, "field 'cover'", View.class);
    viewCover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // menuLayout is a LinearLayout that takes clicks itself, not only through its children.
    view = Utils.findRequiredView(source, R.id.menu_layout, "field 'menuLayout' and method 'onViewClicked'");
    target.menuLayout = Utils.castView(view, R.id.menu_layout, "field 'menuLayout'", LinearLayout.class);
    viewMenuLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlEditPart = Utils.findRequiredViewAsType(source, R.id.rl_edit_part, "field 'rlEditPart'", RelativeLayout.class);
    // This row is clickable, while ivParise and tvParise below are bound only as fields without
    // listeners.
    view = Utils.findRequiredView(source, R.id.ll_parise, "field 'llParise' and method 'onViewClicked'");
    target.llParise = Utils.castView(view, R.id.ll_parise, "field 'llParise'", LinearLayout.class);
    viewLlParise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivParise = Utils.findRequiredViewAsType(source, R.id.iv_parise, "field 'ivParise'", ImageView.class);
    target.tvParise = Utils.findRequiredViewAsType(source, R.id.tv_parise, "field 'tvParise'", TextView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingview1, "field 'mLoadingView'", NovelProgressLoadingView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", NovelMyToolBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NovelCommentDetailActivity target = this.target;
    // The first unbind leaves target null, so calling it again throws here before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all twenty bound fields releases the views; activity code that reads them after
    // unbind will see null.
    target.tvSend = null;
    target.rootView = null;
    target.mRefreshView = null;
    target.canContentView = null;
    target.mLoadMoreView = null;
    target.etComment = null;
    target.tabPager = null;
    target.emojiLoadingView = null;
    target.viewPager = null;
    target.faceLayout = null;
    target.ivInsertEmoji = null;
    target.ivInsertNovel = null;
    target.cover = null;
    target.menuLayout = null;
    target.rlEditPart = null;
    target.llParise = null;
    target.ivParise = null;
    target.tvParise = null;
    target.mLoadingView = null;
    target.toolbar = null;

    // Removing the six listeners drops the activity reference each anonymous listener holds, using
    // the saved view fields since the target fields are already null.
    viewTvCommentSend.setOnClickListener(null);
    viewTvCommentSend = null;
    viewIvInsertEmoji.setOnClickListener(null);
    viewIvInsertEmoji = null;
    viewIvInsertNovel.setOnClickListener(null);
    viewIvInsertNovel = null;
    viewCover.setOnClickListener(null);
    viewCover = null;
    viewMenuLayout.setOnClickListener(null);
    viewMenuLayout = null;
    viewLlParise.setOnClickListener(null);
    viewLlParise = null;
  }
}
