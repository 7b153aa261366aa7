/*
 * Connects the views of an AuthorityShareDialog to its fields and routes clicks on six of those
 * views to its onViewClicked method. The constructor looks up each view by id in a source view and
 * assigns it to the dialog's field. For the clickable views it also keeps a private reference so
 * that unbind can later remove their listeners. unbind clears every field and listener, and it
 * works only once per binding.
 */
package com.raldazo.icartoon.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.other.BlurringView;

public class AuthorityShareDialog_ViewBinding implements Unbinder {
  private AuthorityShareDialog target;

  /**
   * These references exist only so unbind can detach the click listeners; the cancel view has no
   * matching field on the dialog.
   */
  private View rvArticleOperateView;

  private View btnPlusFineView;

  private View btnRecommendView;

  private View btnNoticeView;

  private View btnSetUpView;

  private View cancelView;

  @UiThread
  public AuthorityShareDialog_ViewBinding(AuthorityShareDialog target) {
    // Uses the dialog window's decor view as the source, so the content view has to be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthorityShareDialog_ViewBinding(AuthorityShareDialog target, View source) {
    this.target = target;

    // A required lookup throws IllegalStateException, quoting the description string, when the id
    // is absent or the view has the wrong type.
    target.mSdvHeaderBg = Utils.findRequiredViewAsType(source, R.id.sdv_header_bg, "field 'mSdvHeaderBg'", ImageView.class);
    target.mBlurringView = Utils.findRequiredViewAsType(source, R.id.blurring_view, "field 'mBlurringView'", BlurringView.class);
    View view;
    // The view is first found as required, then cast to RecyclerView through the optional lookup,
    // and then given the click listener.
    target.rvOperates = Utils.findOptionalViewAsType(view = Utils.findRequiredView(source, R.id.rv_article_operate, "field 'rvOperates' and method 'onViewClicked'"), R.id.rv_article_operate, "field 'rvOperates'", RecyclerView.class);
    rvArticleOperateView = view;
    // Each DebouncingOnClickListener ignores further clicks that arrive before it re-enables
    // itself, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // Bound as a plain View because the dialog field needs no specific type.
    target.llBottomLine = Utils.findRequiredView(source, R.id.ll_bottom_line, "field 'llBottomLine'");
    View view2;
    target.btnPlusFine = Utils.findOptionalViewAsType(view2 = Utils.findRequiredView(source, R.id.btn_plus_fine, "field 'btnPlusFine' and method 'onViewClicked'"), R.id.btn_plus_fine, "field 'btnPlusFine'", LinearLayout.class);
    btnPlusFineView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View view3;
    target.btnRecommend = Utils.findOptionalViewAsType(view3 = Utils.findRequiredView(source, R.id.btn_recommend, "field 'btnRecommend' and method 'onViewClicked'"), R.id.btn_recommend, "field 'btnRecommend'", LinearLayout.class);
    btnRecommendView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View view4;
    target.btnNotice = Utils.findOptionalViewAsType(view4 = Utils.findRequiredView(source, R.id.btn_notice, "field 'btnNotice' and method 'onViewClicked'"), R.id.btn_notice, "field 'btnNotice'", LinearLayout.class);
    btnNoticeView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View view5;
    target.btnSetUp = Utils.findOptionalViewAsType(view5 = Utils.findRequiredView(source, R.id.btn_set_up, "field 'btnSetUp' and method 'onViewClicked'"), R.id.btn_set_up, "field 'btnSetUp'", LinearLayout.class);
    btnSetUpView = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPlusFine = Utils.findRequiredViewAsType(source, R.id.tv_plus_fine, "field 'tvPlusFine'", TextView.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.tvSetUp = Utils.findRequiredViewAsType(source, R.id.tv_set_up, "field 'tvSetUp'", TextView.class);
    // The spacer views are only bound, not given listeners, so the dialog can show or hide them
    // alongside their buttons.
    target.btnPlusFineSpace = Utils.findRequiredView(source, R.id.btn_plus_fine_space, "field 'btnPlusFineSpace'");
    target.btnRecommendSpace = Utils.findRequiredView(source, R.id.btn_recommend_space, "field 'btnRecommendSpace'");
    target.btnNoticeSpace = Utils.findRequiredView(source, R.id.btn_notice_space, "field 'btnNoticeSpace'");
    target.btnSetUpSpace = Utils.findRequiredView(source, R.id.btn_set_up_space, "field 'btnSetUpSpace'");
    View view6;
    // Cancel is bound only for its click; the dialog receives no field for it.
    cancelView = view6 = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    view6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * The first call clears the target, so any later call throws IllegalStateException instead of
   * touching views a second time.
   */
  @Override
  @CallSuper
  public void unbind() {
    AuthorityShareDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the dialog release its views, and any later access to them will
    // fail with a null reference.
    target.mSdvHeaderBg = null;
    target.mBlurringView = null;
    target.rvOperates = null;
    target.llBottom = null;
    target.llBottomLine = null;
    target.btnPlusFine = null;
    target.btnRecommend = null;
    target.btnNotice = null;
    target.btnSetUp = null;
    target.tvPlusFine = null;
    target.tvRecommend = null;
    target.tvNotice = null;
    target.tvSetUp = null;
    target.btnPlusFineSpace = null;
    target.btnRecommendSpace = null;
    target.btnNoticeSpace = null;
    target.btnSetUpSpace = null;

    // Each listener is removed before its reference is dropped, so the views no longer call back
    // into the released dialog.
    rvArticleOperateView.setOnClickListener(null);
    rvArticleOperateView = null;
    btnPlusFineView.setOnClickListener(null);
    btnPlusFineView = null;
    btnRecommendView.setOnClickListener(null);
    btnRecommendView = null;
    btnNoticeView.setOnClickListener(null);
    btnNoticeView = null;
    btnSetUpView.setOnClickListener(null);
    btnSetUpView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
