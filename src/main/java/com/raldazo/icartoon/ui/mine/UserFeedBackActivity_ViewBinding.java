/*
 * Connects the feedback screen's views to fields of UserFeedBackActivity. Each required view is
 * found by id in source and cast into a target field. Eight clickable views, the six category rows
 * plus the add-image view and the complete button, send taps to onClickButterKnife. The feedback
 * editor sends each finished edit to onSignedTextChanged. The constructor has to run after the
 * layout is inflated, since every lookup throws on a missing id or wrong type. unbind reverses
 * everything once: it nulls every target field, then detaches the listeners and the text watcher
 * through views kept here.
 */
package com.raldazo.icartoon.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.other.EmailAutoCompleteTextView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class UserFeedBackActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which uses it as the "already unbound" flag.
   */
  private UserFeedBackActivity target;
  /**
   * These references survive unbind's nulling of the target's fields, so the click listeners can
   * still be removed afterwards.
   */
  private View viewBtnComicCache;
  private View viewBtnChapterPictures;
  private View viewBtnProductBug;
  private View viewBtnLackOfInteractivity;
  private View viewBtnNetworkTesting;
  private View viewBtnOther;
  private View viewEtFeedback;
  /**
   * Kept because removeTextChangedListener needs the same watcher instance that was added.
   */
  private TextWatcher viewEtFeedbackTextWatcher;
  private View viewIvAdd;
  private View viewBtnComplete;

  @UiThread
  public UserFeedBackActivity_ViewBinding(UserFeedBackActivity target) {
    // Uses the window's decor view as the search root; valid only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserFeedBackActivity_ViewBinding(final UserFeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MyToolBar.class);
    // The error text names both the field and its handler, so a missing or renamed id points at
    // both.
    view = Utils.findRequiredView(source, R.id.btn_comic_cache, "field 'btnComicCache' and method 'onClickButterKnife'");
    target.btnComicCache = Utils.castView(view, R.id.btn_comic_cache, "field 'btnComicCache'", RelativeLayout.class);
    viewBtnComicCache = view;
    // The debouncing listener drops further debounced taps until the main thread's next message,
    // so two rows tapped together trigger only one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight clickable views share this handler, which receives the tapped view and must
        // tell them apart by it.
        target.onClickButterKnife(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_chapter_pictures, "field 'btnChapterPictures' and method 'onClickButterKnife'");
    target.btnChapterPictures = Utils.castView(view, R.id.btn_chapter_pictures, "field 'btnChapterPictures'", RelativeLayout.class);
    viewBtnChapterPictures = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButterKnife(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_product_bug, "field 'btnProductBug' and method 'onClickButterKnife'");
    target.btnProductBug = Utils.castView(view, R.id.btn_product_bug, "field 'btnProductBug'", RelativeLayout.class);
    viewBtnProductBug = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButterKnife(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_lack_of_interactivity, "field 'btnLackOfInteractivity' and method 'onClickButterKnife'");
    target.btnLackOfInteractivity = Utils.castView(view, R.id.btn_lack_of_interactivity, "field 'btnLackOfInteractivity'", RelativeLayout.class);
    viewBtnLackOfInteractivity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButterKnife(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_network_testing, "field 'btnNetworkTesting' and method 'onClickButterKnife'");
    target.btnNetworkTesting = Utils.castView(view, R.id.btn_network_testing, "field 'btnNetworkTesting'", RelativeLayout.class);
    viewBtnNetworkTesting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButterKnife(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_other, "field 'btnOther' and method 'onClickButterKnife'");
    target.btnOther = Utils.castView(view, R.id.btn_other, "field 'btnOther'", RelativeLayout.class);
    viewBtnOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButterKnife(p0);
      }
    });
    // The editor is cast to AppCompatEditText for the field, but the watcher is attached through
    // TextView, which AppCompatEditText extends.
    view = Utils.findRequiredView(source, R.id.et_feedback, "field 'etFeedback' and method 'onSignedTextChanged'");
    target.etFeedback = Utils.castView(view, R.id.et_feedback, "field 'etFeedback'", AppCompatEditText.class);
    viewEtFeedback = view;
    viewEtFeedbackTextWatcher = new TextWatcher() {
      // Only afterTextChanged forwards anything; the other two callbacks are left empty.
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // The handler gets the live Editable. Changing it inside onSignedTextChanged calls this
        // watcher again, so any edit there must stop re-triggering itself.
        target.onSignedTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(viewEtFeedbackTextWatcher);
    // These views are only bound. How the count and images are filled in is up to the activity.
    target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
    target.tvFeedbackNum = Utils.findRequiredViewAsType(source, R.id.tv_feedback_num, "field 'tvFeedbackNum'", TextView.class);
    target.llAddNumIv = Utils.findRequiredViewAsType(source, R.id.ll_add_num_iv, "field 'llAddNumIv'", LinearLayout.class);
    // The add-image view is a SimpleDraweeView but is wired like the other buttons.
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onClickButterKnife'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", SimpleDraweeView.class);
    viewIvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButterKnife(p0);
      }
    });
    // The contact field gets no listener; the activity reads it directly.
    target.etContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'etContact'", EmailAutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'onClickButterKnife'");
    target.btnComplete = Utils.castView(view, R.id.btn_complete, "field 'btnComplete'", TextView.class);
    viewBtnComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButterKnife(p0);
      }
    });
    // Three parallel sets of six follow: a label, a selection marker and an icon for each category
    // row. They are only bound, so showing the selected row is the activity's job.
    target.tvComicCache = Utils.findRequiredViewAsType(source, R.id.tv_comic_cache, "field 'tvComicCache'", TextView.class);
    target.tvChapterPictures = Utils.findRequiredViewAsType(source, R.id.tv_chapter_pictures, "field 'tvChapterPictures'", TextView.class);
    target.tvProductBug = Utils.findRequiredViewAsType(source, R.id.tv_product_bug, "field 'tvProductBug'", TextView.class);
    target.tvLackOfInteractivity = Utils.findRequiredViewAsType(source, R.id.tv_lack_of_interactivity, "field 'tvLackOfInteractivity'", TextView.class);
    target.tvNetworkTesting = Utils.findRequiredViewAsType(source, R.id.tv_network_testing, "field 'tvNetworkTesting'", TextView.class);
    target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", TextView.class);
    target.viewComicCacheSelected = Utils.findRequiredViewAsType(source, R.id.view_comic_cache_selected, "field 'viewComicCacheSelected'", View.class);
    target.viewChapterPicturesSelected = Utils.findRequiredViewAsType(source, R.id.view_chapter_pictures_selected, "field 'viewChapterPicturesSelected'", View.class);
    target.viewProductBugSelected = Utils.findRequiredViewAsType(source, R.id.view_product_bug_selected, "field 'viewProductBugSelected'", View.class);
    target.viewLackOfInteractivitySelected = Utils.findRequiredViewAsType(source, R.id.view_lack_of_interactivity_selected, "field 'viewLackOfInteractivitySelected'", View.class);
    target.viewNetworkTestingSelected = Utils.findRequiredViewAsType(source, R.id.view_network_testing_selected, "field 'viewNetworkTestingSelected'", View.class);
    target.viewOtherSelected = Utils.findRequiredViewAsType(source, R.id.view_other_selected, "field 'viewOtherSelected'", View.class);
    // The scroll view and feedback container are bound with no handlers.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    target.rlFeedback = Utils.findRequiredViewAsType(source, R.id.rl_feedback, "field 'rlFeedback'", RelativeLayout.class);
    target.ivComicCache = Utils.findRequiredViewAsType(source, R.id.iv_comic_cache, "field 'ivComicCache'", ImageView.class);
    target.ivChapterPictures = Utils.findRequiredViewAsType(source, R.id.iv_chapter_pictures, "field 'ivChapterPictures'", ImageView.class);
    target.ivProductBug = Utils.findRequiredViewAsType(source, R.id.iv_product_bug, "field 'ivProductBug'", ImageView.class);
    target.ivLackOfInteractivity = Utils.findRequiredViewAsType(source, R.id.iv_lack_of_interactivity, "field 'ivLackOfInteractivity'", ImageView.class);
    target.ivNetworkTesting = Utils.findRequiredViewAsType(source, R.id.iv_network_testing, "field 'ivNetworkTesting'", ImageView.class);
    target.ivOther = Utils.findRequiredViewAsType(source, R.id.iv_other, "field 'ivOther'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling the field before anything else makes a repeated unbind throw rather than clear
    // twice.
    UserFeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the activity no longer references its views after teardown.
    target.toolBar = null;
    target.btnComicCache = null;
    target.btnChapterPictures = null;
    target.btnProductBug = null;
    target.btnLackOfInteractivity = null;
    target.btnNetworkTesting = null;
    target.btnOther = null;
    target.etFeedback = null;
    target.tvFeedback = null;
    target.tvFeedbackNum = null;
    target.llAddNumIv = null;
    target.ivAdd = null;
    target.etContact = null;
    target.btnComplete = null;
    target.tvComicCache = null;
    target.tvChapterPictures = null;
    target.tvProductBug = null;
    target.tvLackOfInteractivity = null;
    target.tvNetworkTesting = null;
    target.tvOther = null;
    target.viewComicCacheSelected = null;
    target.viewChapterPicturesSelected = null;
    target.viewProductBugSelected = null;
    target.viewLackOfInteractivitySelected = null;
    target.viewNetworkTestingSelected = null;
    target.viewOtherSelected = null;
    target.nestedScrollView = null;
    target.rlFeedback = null;
    target.ivComicCache = null;
    target.ivChapterPictures = null;
    target.ivProductBug = null;
    target.ivLackOfInteractivity = null;
    target.ivNetworkTesting = null;
    target.ivOther = null;

    // Each listener captures the target, so it is removed and its view reference dropped to stop
    // the views from keeping the activity reachable.
    viewBtnComicCache.setOnClickListener(null);
    viewBtnComicCache = null;
    viewBtnChapterPictures.setOnClickListener(null);
    viewBtnChapterPictures = null;
    viewBtnProductBug.setOnClickListener(null);
    viewBtnProductBug = null;
    viewBtnLackOfInteractivity.setOnClickListener(null);
    viewBtnLackOfInteractivity = null;
    viewBtnNetworkTesting.setOnClickListener(null);
    viewBtnNetworkTesting = null;
    viewBtnOther.setOnClickListener(null);
    viewBtnOther = null;
    ((TextView) viewEtFeedback).removeTextChangedListener(viewEtFeedbackTextWatcher);
    // The watcher reference is dropped only after the line above removes it, since removal needs
    // that same instance.
    viewEtFeedbackTextWatcher = null;
    viewEtFeedback = null;
    // The add-image view and the complete button are detached last, the same way as the category
    // rows.
    viewIvAdd.setOnClickListener(null);
    viewIvAdd = null;
    viewBtnComplete.setOnClickListener(null);
    viewBtnComplete = null;
  }
}
