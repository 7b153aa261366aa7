/*
 * Looks up the appreciate dialog's views into the dialog's fields and routes taps on three of them
 * to its click method. unbind undoes both. The constructor needs the inflated layout as source and
 * must finish before the dialog reads any field. unbind may run only once, after which every bound
 * field is null. The three clicked views are kept in private fields only so that unbind can remove
 * their listeners.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;

public class ComicAppreciateDialog_ViewBinding implements Unbinder {
  /**
   * Holds the dialog from construction until unbind. Its being null marks the bindings as cleared.
   */
  private ComicAppreciateDialog target;
  private View viewViewBg;
  private View viewLlBalance;
  private View viewLlRank;

  /**
   * Each lookup throws, naming the quoted field, if the id is missing from source or the view is
   * not of the given class. A layout change therefore fails here and not later with a null field.
   */
  @UiThread
  public ComicAppreciateDialog_ViewBinding(final ComicAppreciateDialog target, View source) {
    this.target = target;

    View view;
    target.ivUser1 = Utils.findRequiredViewAsType(source, R.id.iv_user1, "field 'ivUser1'", SimpleDraweeView.class);
    target.ivUser2 = Utils.findRequiredViewAsType(source, R.id.iv_user2, "field 'ivUser2'", SimpleDraweeView.class);
    target.ivUser3 = Utils.findRequiredViewAsType(source, R.id.iv_user3, "field 'ivUser3'", SimpleDraweeView.class);
    target.flIvUser1 = Utils.findRequiredViewAsType(source, R.id.fl_iv_user1, "field 'flIvUser1'", FrameLayout.class);
    target.flIvUser2 = Utils.findRequiredViewAsType(source, R.id.fl_iv_user2, "field 'flIvUser2'", FrameLayout.class);
    target.flIvUser3 = Utils.findRequiredViewAsType(source, R.id.fl_iv_user3, "field 'flIvUser3'", FrameLayout.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.mRecordView = Utils.findRequiredViewAsType(source, R.id.record_view, "field 'mRecordView'", LinearLayout.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.appreciateProgress = Utils.findRequiredViewAsType(source, R.id.appreciate_progress, "field 'appreciateProgress'", View.class);
    target.llRecycler = Utils.findRequiredViewAsType(source, R.id.ll_recycler, "field 'llRecycler'", View.class);
    target.mLoadingCircle = Utils.findRequiredViewAsType(source, R.id.iv_loading_circle, "field 'mLoadingCircle'", SimpleDraweeView.class);
    target.mAppreciateContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mAppreciateContent'", RecyclerViewEmpty.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", ProgressLoadingView.class);
    target.mBalance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'mBalance'", LinearLayout.class);
    target.mBalanceView = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mBalanceView'", TextView.class);
    target.mEditCountView = Utils.findRequiredViewAsType(source, R.id.edit_count_view, "field 'mEditCountView'", EditText.class);
    target.mConfirmView = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mConfirmView'", Button.class);
    // view_bg, ll_balance and ll_rank all call the same click method, which has to tell them apart
    // by the View it receives.
    view = Utils.findRequiredView(source, R.id.view_bg, "method 'click'");
    viewViewBg = view;
    // DebouncingOnClickListener drops a tap that arrives while an earlier debounced tap is still
    // pending, so a fast double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_balance, "method 'click'");
    viewLlBalance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rank, "method 'click'");
    viewLlRank = view;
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
    // Copies target and clears it first, so a second call reaches the exception below instead of
    // nulling the fields again.
    ComicAppreciateDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all eighteen fields set in the constructor. After this the dialog must not read them.
    target.ivUser1 = null;
    target.ivUser2 = null;
    target.ivUser3 = null;
    target.flIvUser1 = null;
    target.flIvUser2 = null;
    target.flIvUser3 = null;
    target.iv = null;
    target.mRecordView = null;
    target.tvMsg = null;
    target.appreciateProgress = null;
    target.llRecycler = null;
    target.mLoadingCircle = null;
    target.mAppreciateContent = null;
    target.mLoadingView = null;
    target.mBalance = null;
    target.mBalanceView = null;
    target.mEditCountView = null;
    target.mConfirmView = null;

    // Each anonymous listener captures target. Removing it stops the view from keeping the dialog
    // reachable and stops taps from reaching a dialog whose fields are now null.
    viewViewBg.setOnClickListener(null);
    viewViewBg = null;
    viewLlBalance.setOnClickListener(null);
    viewLlBalance = null;
    viewLlRank.setOnClickListener(null);
    viewLlRank = null;
  }
}
