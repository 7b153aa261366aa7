/*
 * Connects NovelDetailSupportDialog to the views of its layout and wires its clickable rows back
 * to the dialog. The two-argument constructor looks up every view under a root view and stores
 * each in a field of the dialog. It also attaches a debouncing click listener to thirteen of them,
 * and every one of those listeners forwards to the single target.onViewClicked, which therefore
 * has to tell the views apart by the clicked view. Those thirteen views are also kept in this
 * object so unbind can detach their listeners later. Unbind may run only once; a second call
 * throws.
 */
package com.raldazo.novel.ui.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class NovelDetailSupportDialog_ViewBinding implements Unbinder {
  /**
   * Dialog whose fields are filled in. Unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private NovelDetailSupportDialog target;

  /**
   * Clickable view kept only so unbind can remove its listener. The fields below serve the same
   * purpose for the other twelve clickable views.
   */
  private View boundLlSupport1;

  private View boundLlSupport2;

  private View boundLlSupportMonth1;

  private View boundLlSupportMonth2;

  private View boundLlSupportMonth3;

  private View boundLlSupportMonth4;

  private View boundTvReward1;

  private View boundTvReward2;

  private View boundTvReward3;

  private View boundTvReward4;

  private View boundLlReward5;

  private View boundLlReward6;

  private View boundTvOk;

  /**
   * Uses the dialog's window decor view as the search root, so the dialog's content must already
   * be in its window or the first required lookup fails.
   */
  @UiThread
  public NovelDetailSupportDialog_ViewBinding(NovelDetailSupportDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view. Every lookup below is required, so a layout lacking one of these
   * ids makes construction throw with the quoted field description, leaving later fields unset.
   */
  @UiThread
  public NovelDetailSupportDialog_ViewBinding(final NovelDetailSupportDialog target, View source) {
    this.target = target;

    View view;
    // Each clickable entry is first found as a plain View. Its description names both the field
    // and the click method for the error message.
    view = Utils.findRequiredView(source, R.id.ll_support1, "field 'mLlSupport1' and method 'onViewClicked'");
    // Looking up the same id on the found view returns that view itself, so this call only casts
    // it to LinearLayout for the field and cannot miss here.
    target.mLlSupport1 = Utils.findOptionalViewAsType(view, R.id.ll_support1, "field 'mLlSupport1'", LinearLayout.class);
    // Keeps the untyped reference so unbind can still clear this listener after the dialog's field
    // has been nulled.
    boundLlSupport1 = view;
    // The debouncing listener ignores further clicks until the main thread has run the re-enable
    // step it posts after a click, so a fast double tap reaches onViewClicked once. The anonymous
    // class captures target, which is why unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_support2, "field 'mLlSupport2' and method 'onViewClicked'");
    target.mLlSupport2 = Utils.findOptionalViewAsType(view, R.id.ll_support2, "field 'mLlSupport2'", LinearLayout.class);
    boundLlSupport2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Image and text views inside the support rows only display data: they are required and cast
    // but get no listener.
    target.mIvSupport1 = Utils.findRequiredViewAsType(source, R.id.iv_support1, "field 'mIvSupport1'", ImageView.class);
    target.mTvSupport1 = Utils.findRequiredViewAsType(source, R.id.tv_support1, "field 'mTvSupport1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_support_month1, "field 'mLlSupportMonth1' and method 'onViewClicked'");
    target.mLlSupportMonth1 = Utils.findOptionalViewAsType(view, R.id.ll_support_month1, "field 'mLlSupportMonth1'", LinearLayout.class);
    boundLlSupportMonth1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mIvSupport2 = Utils.findRequiredViewAsType(source, R.id.iv_support2, "field 'mIvSupport2'", ImageView.class);
    target.mTvSupport2 = Utils.findRequiredViewAsType(source, R.id.tv_support2, "field 'mTvSupport2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_support_month2, "field 'mLlSupportMonth2' and method 'onViewClicked'");
    target.mLlSupportMonth2 = Utils.findOptionalViewAsType(view, R.id.ll_support_month2, "field 'mLlSupportMonth2'", LinearLayout.class);
    boundLlSupportMonth2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mIvSupport3 = Utils.findRequiredViewAsType(source, R.id.iv_support3, "field 'mIvSupport3'", ImageView.class);
    target.mTvSupport3 = Utils.findRequiredViewAsType(source, R.id.tv_support3, "field 'mTvSupport3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_support_month3, "field 'mLlSupportMonth3' and method 'onViewClicked'");
    target.mLlSupportMonth3 = Utils.findOptionalViewAsType(view, R.id.ll_support_month3, "field 'mLlSupportMonth3'", LinearLayout.class);
    boundLlSupportMonth3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mIvSupport4 = Utils.findRequiredViewAsType(source, R.id.iv_support4, "field 'mIvSupport4'", ImageView.class);
    target.mTvSupport4 = Utils.findRequiredViewAsType(source, R.id.tv_support4, "field 'mTvSupport4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_support_month4, "field 'mLlSupportMonth4' and method 'onViewClicked'");
    target.mLlSupportMonth4 = Utils.findOptionalViewAsType(view, R.id.ll_support_month4, "field 'mLlSupportMonth4'", LinearLayout.class);
    boundLlSupportMonth4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reward1, "field 'mTvReward1' and method 'onViewClicked'");
    target.mTvReward1 = Utils.findOptionalViewAsType(view, R.id.tv_reward1, "field 'mTvReward1'", TextView.class);
    boundTvReward1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reward2, "field 'mTvReward2' and method 'onViewClicked'");
    target.mTvReward2 = Utils.findOptionalViewAsType(view, R.id.tv_reward2, "field 'mTvReward2'", TextView.class);
    boundTvReward2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reward3, "field 'mTvReward3' and method 'onViewClicked'");
    target.mTvReward3 = Utils.findOptionalViewAsType(view, R.id.tv_reward3, "field 'mTvReward3'", TextView.class);
    boundTvReward3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reward4, "field 'mTvReward4' and method 'onViewClicked'");
    target.mTvReward4 = Utils.findOptionalViewAsType(view, R.id.tv_reward4, "field 'mTvReward4'", TextView.class);
    boundTvReward4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // For reward slots 5 and 6 the enclosing row is the click target and the inner text only
    // displays. In slots 1 to 4 the text view itself is the click target.
    target.mTvReward5 = Utils.findRequiredViewAsType(source, R.id.tv_reward5, "field 'mTvReward5'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_reward5, "field 'mLlReward5' and method 'onViewClicked'");
    target.mLlReward5 = Utils.findOptionalViewAsType(view, R.id.ll_reward5, "field 'mLlReward5'", LinearLayout.class);
    boundLlReward5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvReward6 = Utils.findRequiredViewAsType(source, R.id.tv_reward6, "field 'mTvReward6'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_reward6, "field 'mLlReward6' and method 'onViewClicked'");
    target.mLlReward6 = Utils.findOptionalViewAsType(view, R.id.ll_reward6, "field 'mLlReward6'", LinearLayout.class);
    boundLlReward6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Count text that only displays data. The OK view after it is the thirteenth click target.
    target.mTvUseNum = Utils.findRequiredViewAsType(source, R.id.tv_use_num, "field 'mTvUseNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'mTvOk' and method 'onViewClicked'");
    target.mTvOk = Utils.findOptionalViewAsType(view, R.id.tv_ok, "field 'mTvOk'", TextView.class);
    boundTvOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The remaining containers, labels and the two main-support views are bound without listeners.
    // mViewMainSupport1 and mViewMainSupport2 use the untyped lookup and need no cast.
    target.mLlItemSupport1 = Utils.findRequiredViewAsType(source, R.id.ll_item_support1, "field 'mLlItemSupport1'", LinearLayout.class);
    target.mLlItemSupport2 = Utils.findRequiredViewAsType(source, R.id.ll_item_support2, "field 'mLlItemSupport2'", LinearLayout.class);
    target.mTvMainSupport1 = Utils.findRequiredViewAsType(source, R.id.tv_main_support1, "field 'mTvMainSupport1'", TextView.class);
    target.mViewMainSupport1 = Utils.findRequiredView(source, R.id.view_main_support1, "field 'mViewMainSupport1'");
    target.mTvMainSupport2 = Utils.findRequiredViewAsType(source, R.id.tv_main_support2, "field 'mTvMainSupport2'", TextView.class);
    target.mViewMainSupport2 = Utils.findRequiredView(source, R.id.view_main_support2, "field 'mViewMainSupport2'");
    target.mTvReward5Desc = Utils.findRequiredViewAsType(source, R.id.tv_reward5_desc, "field 'mTvReward5Desc'", TextView.class);
    target.mTvReward6Desc = Utils.findRequiredViewAsType(source, R.id.tv_reward6_desc, "field 'mTvReward6Desc'", TextView.class);
  }

  /**
   * Releases everything the constructor bound. It clears the dialog's view fields first, then
   * detaches and forgets each click listener, so no listener holding the dialog stays attached to
   * a view.
   */
  @Override
  @CallSuper
  public void unbind() {
    NovelDetailSupportDialog target = this.target;
    // A null target means unbind already ran. Target is cleared on the next line before any other
    // work, so calling unbind twice throws instead of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field the constructor assigned is nulled, including the ones without listeners,
    // so code in the dialog must not use them after unbinding.
    target.mLlSupport1 = null;
    target.mLlSupport2 = null;
    target.mIvSupport1 = null;
    target.mTvSupport1 = null;
    target.mLlSupportMonth1 = null;
    target.mIvSupport2 = null;
    target.mTvSupport2 = null;
    target.mLlSupportMonth2 = null;
    target.mIvSupport3 = null;
    target.mTvSupport3 = null;
    target.mLlSupportMonth3 = null;
    target.mIvSupport4 = null;
    target.mTvSupport4 = null;
    target.mLlSupportMonth4 = null;
    target.mTvReward1 = null;
    target.mTvReward2 = null;
    target.mTvReward3 = null;
    target.mTvReward4 = null;
    target.mTvReward5 = null;
    target.mLlReward5 = null;
    target.mTvReward6 = null;
    target.mLlReward6 = null;
    target.mTvUseNum = null;
    target.mTvOk = null;
    target.mLlItemSupport1 = null;
    target.mLlItemSupport2 = null;
    target.mTvMainSupport1 = null;
    target.mViewMainSupport1 = null;
    target.mTvMainSupport2 = null;
    target.mViewMainSupport2 = null;
    target.mTvReward5Desc = null;
    target.mTvReward6Desc = null;

    // Listeners are removed through the retained references because the dialog's fields are
    // already cleared. Each reference is then dropped.
    boundLlSupport1.setOnClickListener(null);
    boundLlSupport1 = null;
    boundLlSupport2.setOnClickListener(null);
    boundLlSupport2 = null;
    boundLlSupportMonth1.setOnClickListener(null);
    boundLlSupportMonth1 = null;
    boundLlSupportMonth2.setOnClickListener(null);
    boundLlSupportMonth2 = null;
    boundLlSupportMonth3.setOnClickListener(null);
    boundLlSupportMonth3 = null;
    boundLlSupportMonth4.setOnClickListener(null);
    boundLlSupportMonth4 = null;
    boundTvReward1.setOnClickListener(null);
    boundTvReward1 = null;
    boundTvReward2.setOnClickListener(null);
    boundTvReward2 = null;
    boundTvReward3.setOnClickListener(null);
    boundTvReward3 = null;
    boundTvReward4.setOnClickListener(null);
    boundTvReward4 = null;
    boundLlReward5.setOnClickListener(null);
    boundLlReward5 = null;
    boundLlReward6.setOnClickListener(null);
    boundLlReward6 = null;
    boundTvOk.setOnClickListener(null);
    boundTvOk = null;
  }
}
