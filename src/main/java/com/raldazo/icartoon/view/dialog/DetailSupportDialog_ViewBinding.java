/*
 * Connects DetailSupportDialog to its layout. The constructor looks up iv_fans_collect and eleven
 * clickable items in the source view and stores them. Each item gets a debouncing click listener
 * that calls onViewClicked with the tapped view. unbind reverses this by clearing the dialog's
 * field and every listener and stored view, and it may be called only once.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class DetailSupportDialog_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; that is how a second unbind is detected.
   */
  private DetailSupportDialog target;

  /**
   * Each of these fields keeps a bound view so that unbind can remove its listener.
   */
  private View viewLlItemAward;

  private View viewLlItemGift;

  private View viewLlItemMonth;

  private View viewLlItemRecommend;

  private View viewLlItemCollect;

  private View viewLlItemScore;

  private View viewLlItemComment;

  private View viewLlItemClock;

  private View viewLlItemShare;

  private View viewLlContent;

  private View viewRlContent;

  /**
   * Uses the dialog itself as the view root to search, which compiles only because the dialog is a
   * View.
   */
  @UiThread
  public DetailSupportDialog_ViewBinding(DetailSupportDialog target) {
    this(target, target);
  }

  @UiThread
  public DetailSupportDialog_ViewBinding(final DetailSupportDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or is not an ImageView; the quoted text
    // names the field in that error.
    target.mIvFansCollect = Utils.findRequiredViewAsType(source, R.id.iv_fans_collect, "field 'mIvFansCollect'", ImageView.class);
    View view;
    // Each block repeats one pattern: find the required view, remember it, and route its clicks to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_item_award, "method 'onViewClicked'");
    viewLlItemAward = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks on any such listener until the
    // current click's reset has been posted, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_gift, "method 'onViewClicked'");
    viewLlItemGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_month, "method 'onViewClicked'");
    viewLlItemMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_recommend, "method 'onViewClicked'");
    viewLlItemRecommend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_collect, "method 'onViewClicked'");
    viewLlItemCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_score, "method 'onViewClicked'");
    viewLlItemScore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_comment, "method 'onViewClicked'");
    viewLlItemComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_clock, "method 'onViewClicked'");
    viewLlItemClock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_share, "method 'onViewClicked'");
    viewLlItemShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // ll_content and rl_content get listeners too, so taps on them reach onViewClicked and dismiss
    // the dialog.
    view = Utils.findRequiredView(source, R.id.ll_content, "method 'onViewClicked'");
    viewLlContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_content, "method 'onViewClicked'");
    viewRlContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailSupportDialog target = this.target;
    // A second unbind fails at once instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, mIvFansCollect is null on the dialog.
    target.mIvFansCollect = null;

    // Removing the listeners stops views that outlive the binding from calling back into the
    // dialog.
    viewLlItemAward.setOnClickListener(null);
    viewLlItemAward = null;
    viewLlItemGift.setOnClickListener(null);
    viewLlItemGift = null;
    viewLlItemMonth.setOnClickListener(null);
    viewLlItemMonth = null;
    viewLlItemRecommend.setOnClickListener(null);
    viewLlItemRecommend = null;
    viewLlItemCollect.setOnClickListener(null);
    viewLlItemCollect = null;
    viewLlItemScore.setOnClickListener(null);
    viewLlItemScore = null;
    viewLlItemComment.setOnClickListener(null);
    viewLlItemComment = null;
    viewLlItemClock.setOnClickListener(null);
    viewLlItemClock = null;
    viewLlItemShare.setOnClickListener(null);
    viewLlItemShare = null;
    viewLlContent.setOnClickListener(null);
    viewLlContent = null;
    viewRlContent.setOnClickListener(null);
    viewRlContent = null;
  }
}
