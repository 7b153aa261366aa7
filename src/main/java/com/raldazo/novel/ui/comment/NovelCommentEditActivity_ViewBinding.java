/*
 * Finds the comment editor's views by id and stores them in the activity's fields. Clicks on the
 * send text and the two insert icons all go to the activity's onViewClicked. The constructor does
 * every lookup at once and fails at the first id that is missing or holds a view of another class.
 * unbind undoes this: it nulls each field and detaches the three listeners. The three clickable
 * views are also kept in this object, so unbind can still reach them after the activity's fields
 * are null.
 */
package com.raldazo.novel.ui.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.draweetextview.EmojiEditText;
import com.raldazo.icartoon.view.preview.ViewPagerFixed;
import com.raldazo.icartoon.view.tab.TabPagerWidgetEmoji;
import com.raldazo.novel.view.progress.NovelProgressLoadingView;
import com.raldazo.novel.view.toolbar.NovelMyToolBar;

public class NovelCommentEditActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first thing in unbind; a null here is how a second unbind is
   * caught.
   */
  private NovelCommentEditActivity target;
  /**
   * One field per view given a listener, so unbind can remove it; a new clickable view needs a
   * field here, a listener below and a release in unbind.
   */
  private View viewTvSend;
  private View viewIvInsetEmoji;
  private View viewIvInsertNovel;

  @UiThread
  public NovelCommentEditActivity_ViewBinding(NovelCommentEditActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set;
    // otherwise the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NovelCommentEditActivity_ViewBinding(final NovelCommentEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException quoting the given field text when the id
    // is absent or the view is not of the given class, so a layout change that drops or retypes a
    // view fails here at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", NovelMyToolBar.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EmojiEditText.class);
    // Two steps instead of one typed lookup: the untyped view is kept for the listener and for
    // viewTvSend, while castView fills the typed activity field.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvCommentSend' and method 'onViewClicked'");
    target.tvCommentSend = Utils.castView(view, R.id.tv_send, "field 'tvCommentSend'", TextView.class);
    viewTvSend = view;
    // DebouncingOnClickListener drops a click that comes before its re-enable runnable has run on
    // the main thread; that flag is shared by all such listeners, so a double tap on send gives
    // one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views call the same method with the view that was tapped, so
        // onViewClicked has to tell them apart by that view.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_inset_emoji, "field 'ivInsetEmoji' and method 'onViewClicked'");
    target.ivInsetEmoji = Utils.castView(view, R.id.iv_inset_emoji, "field 'ivInsetEmoji'", ImageView.class);
    viewIvInsetEmoji = view;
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
    target.tabPager = Utils.findRequiredViewAsType(source, R.id.tab_pager, "field 'tabPager'", TabPagerWidgetEmoji.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPagerFixed.class);
    target.faceLayout = Utils.findRequiredViewAsType(source, R.id.face_layout, "field 'faceLayout'", RelativeLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", NovelProgressLoadingView.class);
    target.tvInputNumber = Utils.findRequiredViewAsType(source, R.id.tv_inputNumber, "field 'tvInputNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NovelCommentEditActivity target = this.target;
    // A second unbind, or one on an instance already cleared, throws here because target was
    // nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etComment = null;
    target.tvCommentSend = null;
    target.ivInsetEmoji = null;
    target.ivInsertNovel = null;
    target.tabPager = null;
    target.viewPager = null;
    target.faceLayout = null;
    target.loadingView = null;
    target.tvInputNumber = null;

    // Listeners are removed through the views kept in this object, since the activity's fields are
    // already null by now; this drops each listener's reference to the activity.
    viewTvSend.setOnClickListener(null);
    viewTvSend = null;
    viewIvInsetEmoji.setOnClickListener(null);
    viewIvInsetEmoji = null;
    viewIvInsertNovel.setOnClickListener(null);
    viewIvInsertNovel = null;
  }
}
