/*
 * Butter Knife binding for BroadcastAllFragment: it looks up twenty views from the given root into
 * the fragment's fields and attaches eight click listeners. Every listener forwards to the single
 * method target.onViewClicked(View), which has to tell the clicks apart by the view it receives.
 * For each clickable view the binding also keeps its own reference, so that unbind can detach the
 * listener even for the four views that have no field on the fragment. unbind nulls every fragment
 * field, then removes and drops each listener; calling it a second time throws.
 */
package com.raldazo.icartoon.ui.im;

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

import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.draweetextview.EmojiEditText;
import com.raldazo.icartoon.view.other.AdjustSizeRelativeLayout;
import com.raldazo.icartoon.view.other.ViewPagerFixed;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.tab.TabPagerWidgetEmoji;

public class BroadcastAllFragment_ViewBinding implements Unbinder {
  private BroadcastAllFragment target;

  /**
   * These eight references exist only so that unbind can later call setOnClickListener(null) on
   * the same views it registered here.
   */
  private View sendClickView;
  private View editPartClickView;
  private View emojiClickView;
  private View newsNumClickView;
  private View comicClickView;
  private View topicClickView;
  private View atClickView;
  private View trumpetClickView;

  /**
   * The fragment provides the root view, so the lookup happens against the fragment's own layout
   * and not the activity window.
   */
  @UiThread
  public BroadcastAllFragment_ViewBinding(final BroadcastAllFragment target, View source) {
    this.target = target;

    target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", ProgressRefreshView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootView'", AdjustSizeRelativeLayout.class);
    target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", RecyclerViewEmpty.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", CanRecyclerViewHeaderFooter.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", ProgressLoadingView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshView'", CanRefreshLayout.class);
    target.tvTrumpetCount = Utils.findRequiredViewAsType(source, R.id.tv_trumpet_count, "field 'tvTrumpetCount'", TextView.class);
    target.cyanEdit = Utils.findRequiredViewAsType(source, R.id.cyan_edit, "field 'cyanEdit'", EmojiEditText.class);
    // A view that is both a field and a click target is found once as a plain View, registered for
    // clicks, then cast for the field. The description string is used in the error message if the
    // view is missing or has the wrong type.
    View tvSend = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(tvSend, R.id.tv_send, "field 'tvSend'", TextView.class);
    sendClickView = tvSend;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a double tap on send reaches onViewClicked only once.
    tvSend.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvInputCount = Utils.findRequiredViewAsType(source, R.id.tv_input_count, "field 'tvInputCount'", TextView.class);
    View llEditPart = Utils.findRequiredView(source, R.id.ll_edit_part, "field 'llEditPart' and method 'onViewClicked'");
    target.llEditPart = Utils.castView(llEditPart, R.id.ll_edit_part, "field 'llEditPart'", LinearLayout.class);
    editPartClickView = llEditPart;
    llEditPart.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llEditPart2 = Utils.findRequiredViewAsType(source, R.id.ll_edit_part2, "field 'llEditPart2'", LinearLayout.class);
    target.tabPager = Utils.findRequiredViewAsType(source, R.id.tab_pager, "field 'tabPager'", TabPagerWidgetEmoji.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPagerFixed.class);
    View ivEmoji = Utils.findRequiredView(source, R.id.iv_emoji_insert, "field 'ivEmoji' and method 'onViewClicked'");
    target.ivEmoji = Utils.castView(ivEmoji, R.id.iv_emoji_insert, "field 'ivEmoji'", ImageView.class);
    emojiClickView = ivEmoji;
    ivEmoji.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.faceLayout = Utils.findRequiredViewAsType(source, R.id.face_layout, "field 'faceLayout'", RelativeLayout.class);
    // rlAtMePop is stored as a plain View, so any type of layout under that id satisfies the
    // binding.
    target.rlAtMePop = Utils.findRequiredView(source, R.id.rl_at_me_pop, "field 'rlAtMePop'");
    target.atMeName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'atMeName'", TextView.class);
    target.atMeAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'atMeAvatar'", SimpleDraweeView.class);
    View tvNewsNum = Utils.findRequiredView(source, R.id.tv_news_num, "field 'tvNewsNum' and method 'onViewClicked'");
    target.tvNewsNum = Utils.castView(tvNewsNum, R.id.tv_news_num, "field 'tvNewsNum'", TextView.class);
    newsNumClickView = tvNewsNum;
    tvNewsNum.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The comic, topic, at and trumpet views are required only for their clicks. The fragment gets
    // no field for them, so these local references are the only handles unbind has.
    View ivComicInsert = Utils.findRequiredView(source, R.id.iv_comic_insert, "method 'onViewClicked'");
    comicClickView = ivComicInsert;
    ivComicInsert.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View ivTopicInsert = Utils.findRequiredView(source, R.id.iv_topic_insert, "method 'onViewClicked'");
    topicClickView = ivTopicInsert;
    ivTopicInsert.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View ivAtInsert = Utils.findRequiredView(source, R.id.iv_at_insert, "method 'onViewClicked'");
    atClickView = ivAtInsert;
    ivAtInsert.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View llTrumpet = Utils.findRequiredView(source, R.id.ll_trumpet, "method 'onViewClicked'");
    trumpetClickView = llTrumpet;
    llTrumpet.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BroadcastAllFragment target = this.target;
    // Clearing target before the fields makes any later unbind call throw, which stops the
    // listener references below from being dereferenced after they have been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.canRefreshHeader = null;
    target.rootView = null;
    target.canContentView = null;
    target.footer = null;
    target.loadingView = null;
    target.refreshView = null;
    target.tvTrumpetCount = null;
    target.cyanEdit = null;
    target.tvSend = null;
    target.tvInputCount = null;
    target.llEditPart = null;
    target.llEditPart2 = null;
    target.tabPager = null;
    target.viewPager = null;
    target.ivEmoji = null;
    target.faceLayout = null;
    target.rlAtMePop = null;
    target.atMeName = null;
    target.atMeAvatar = null;
    target.tvNewsNum = null;

    // Detaching the listeners drops the anonymous classes that hold the fragment as target, so
    // views that outlive the binding no longer reference the fragment.
    sendClickView.setOnClickListener(null);
    sendClickView = null;
    editPartClickView.setOnClickListener(null);
    editPartClickView = null;
    emojiClickView.setOnClickListener(null);
    emojiClickView = null;
    newsNumClickView.setOnClickListener(null);
    newsNumClickView = null;
    comicClickView.setOnClickListener(null);
    comicClickView = null;
    topicClickView.setOnClickListener(null);
    topicClickView = null;
    atClickView.setOnClickListener(null);
    atClickView = null;
    trumpetClickView.setOnClickListener(null);
    trumpetClickView = null;
  }
}
