/*
 * Binds the views of the Kmh appreciate dialog to its fields and sends taps on five views to its
 * single click method, which tells them apart by the View argument. Lookups run in constructor
 * order, and the first id missing from the layout stops construction with an exception. Unlike
 * ComicAppreciateDialog_ViewBinding, ll_balance is both a field and a click target, and the
 * confirm control is a CheckedTextView. unbind clears all twenty fields and the five listeners,
 * and it may run once.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;

public class ComicApprecicateDialogKmh_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first thing in unbind. A null here is how a repeated unbind
   * is detected.
   */
  private ComicApprecicateDialogKmh target;
  /**
   * These five views are kept only so that unbind can take their listeners off, even for views
   * that have no field in the dialog.
   */
  private View viewLlBalance;
  private View viewViewBg;
  private View viewLlContent;
  private View viewEtAppreciateCountHint;
  private View viewLlUserRank;

  @UiThread
  public ComicApprecicateDialogKmh_ViewBinding(final ComicApprecicateDialogKmh target, View source) {
    this.target = target;

    View view;
    // ll_balance is looked up once and then cast to LinearLayout, so one view serves both as
    // mBalance and as a click target. The cast throws if the layout holds another type there.
    view = Utils.findRequiredView(source, R.id.ll_balance, "field 'mBalance' and method 'click'");
    target.mBalance = Utils.castView(view, R.id.ll_balance, "field 'mBalance'", LinearLayout.class);
    viewLlBalance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The three avatar fields come from view_l_right, view_loadmore and view_loadmore_comment, and
    // each of those views must be a SimpleDraweeView in this layout.
    target.ivUser1 = Utils.findRequiredViewAsType(source, R.id.view_l_right, "field 'ivUser1'", SimpleDraweeView.class);
    target.ivUser2 = Utils.findRequiredViewAsType(source, R.id.view_loadmore, "field 'ivUser2'", SimpleDraweeView.class);
    target.ivUser3 = Utils.findRequiredViewAsType(source, R.id.view_loadmore_comment, "field 'ivUser3'", SimpleDraweeView.class);
    target.flIvUser1 = Utils.findRequiredViewAsType(source, R.id.fl_iv_user1, "field 'flIvUser1'", FrameLayout.class);
    target.flIvUser2 = Utils.findRequiredViewAsType(source, R.id.fl_iv_user2, "field 'flIvUser2'", FrameLayout.class);
    target.flIvUser3 = Utils.findRequiredViewAsType(source, R.id.fl_iv_user3, "field 'flIvUser3'", FrameLayout.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    // The field uses et_dialog_appreciate_count_hint. The click target further down is
    // et_appreciate_count_hint, which is a separate id.
    target.etAppreciateCountHint = Utils.findRequiredViewAsType(source, R.id.et_dialog_appreciate_count_hint, "field 'etAppreciateCountHint'", EditText.class);
    target.mBalanceView = Utils.findRequiredViewAsType(source, R.id.tv_dialog_appreciate_currency_count, "field 'mBalanceView'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_dialog_appreciate_hint, "field 'tvMsg'", TextView.class);
    target.appreciateProgress = Utils.findRequiredViewAsType(source, R.id.dialog_loading_progress, "field 'appreciateProgress'", View.class);
    target.mLoadingCircle = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mLoadingCircle'", SimpleDraweeView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", ProgressLoadingView.class);
    target.mEditCountView = Utils.findRequiredViewAsType(source, R.id.et_dialog_appreciate_count, "field 'mEditCountView'", EditText.class);
    // Here the confirm control is a CheckedTextView, so the field's declared type in
    // ComicApprecicateDialogKmh must accept one for this assignment to compile.
    target.mConfirmView = Utils.findRequiredViewAsType(source, R.id.ctv_dialog_appreciate_confirm, "field 'mConfirmView'", CheckedTextView.class);
    target.mAppreciateContent = Utils.findRequiredViewAsType(source, R.id.ctv_dialog_appreciate_content, "field 'mAppreciateContent'", RecyclerViewEmpty.class);
    target.mRecordView = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'mRecordView'", LinearLayout.class);
    target.llRecycler = Utils.findRequiredViewAsType(source, R.id.ll_recyclerview, "field 'llRecycler'", View.class);
    target.rlRecyclerview = Utils.findRequiredViewAsType(source, R.id.rl_recyclerview, "field 'rlRecyclerview'", RelativeLayout.class);
    // Click-only views get no field. view_bg and ll_content both call click, so click must
    // distinguish them by the View passed in.
    view = Utils.findRequiredView(source, R.id.view_bg, "method 'click'");
    viewViewBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_content, "method 'click'");
    viewLlContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_appreciate_count_hint, "method 'click'");
    viewEtAppreciateCountHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_rank, "method 'click'");
    viewLlUserRank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local and clears the field first. A second call then finds null and
    // throws.
    ComicApprecicateDialogKmh target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBalance = null;
    target.ivUser1 = null;
    target.ivUser2 = null;
    target.ivUser3 = null;
    target.flIvUser1 = null;
    target.flIvUser2 = null;
    target.flIvUser3 = null;
    target.iv = null;
    target.etAppreciateCountHint = null;
    target.mBalanceView = null;
    target.tvMsg = null;
    target.appreciateProgress = null;
    target.mLoadingCircle = null;
    target.mLoadingView = null;
    target.mEditCountView = null;
    target.mConfirmView = null;
    target.mAppreciateContent = null;
    target.mRecordView = null;
    target.llRecycler = null;
    target.rlRecyclerview = null;

    // Removes each listener, and with it the reference to the dialog captured by the anonymous
    // class, before dropping the view.
    viewLlBalance.setOnClickListener(null);
    viewLlBalance = null;
    viewViewBg.setOnClickListener(null);
    viewViewBg = null;
    viewLlContent.setOnClickListener(null);
    viewLlContent = null;
    viewEtAppreciateCountHint.setOnClickListener(null);
    viewEtAppreciateCountHint = null;
    viewLlUserRank.setOnClickListener(null);
    viewLlUserRank = null;
  }
}
