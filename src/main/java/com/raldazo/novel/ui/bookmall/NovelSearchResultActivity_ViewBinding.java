/*
 * Wires the search result screen's views into fields of a NovelSearchResultActivity and routes
 * clicks from six views to its OnClickView method; unbind then undoes that wiring. The constructor
 * looks up every view by id under one root view. It fails at once if any id is missing or a view
 * has the wrong type, so the activity's layout must hold all of them before binding. Each
 * clickable view is also kept in a private field here, because unbind needs it to detach the
 * listener later. Construction and unbind are each meant to run once, in that order, on the UI
 * thread.
 */
package com.raldazo.novel.ui.bookmall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.novel.view.DoubleSlideSeekBar;

public class NovelSearchResultActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; it stays null afterwards, which is how a
   * second unbind call is detected.
   */
  private NovelSearchResultActivity target;
  /**
   * These fields hold each view that received a click listener, including the two ids with no
   * matching activity field, so unbind can still remove those listeners.
   */
  private View viewViewSearchBg;
  private View viewLlSearchFilterBtn;
  private View viewLlSearchTypeBtn;
  private View viewBtnSearchYes;
  private View viewTvCancel;
  private View viewBtnSearchClear;

  @UiThread
  public NovelSearchResultActivity_ViewBinding(NovelSearchResultActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole window; the
    // content view must already be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NovelSearchResultActivity_ViewBinding(final NovelSearchResultActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredView call throws IllegalStateException naming the quoted field or method
    // when the id is absent, and castView throws when the view is not of the requested class, so a
    // layout mismatch stops binding at the first bad id.
    target.dsbTextArea = Utils.findRequiredViewAsType(source, R.id.dsb_text_area, "field 'dsbTextArea'", DoubleSlideSeekBar.class);
    view = Utils.findRequiredView(source, R.id.view_search_bg, "field 'viewSearchBg' and method 'OnClickView'");
    target.viewSearchBg = Utils.castView(view, R.id.view_search_bg, "field 'viewSearchBg'", View.class);
    viewViewSearchBg = view;
    // The debouncing listener drops a click that arrives before the re-enable posted after an
    // earlier debounced click has run, so a fast double tap reaches OnClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor forwards the clicked view to the same OnClickView
        // method, which therefore receives whichever of the six sources was tapped.
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search_filter_btn, "field 'llSearchFilterBtn' and method 'OnClickView'");
    target.llSearchFilterBtn = Utils.castView(view, R.id.ll_search_filter_btn, "field 'llSearchFilterBtn'", LinearLayout.class);
    viewLlSearchFilterBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search_type_btn, "field 'llSearchTypeBtn' and method 'OnClickView'");
    target.llSearchTypeBtn = Utils.castView(view, R.id.ll_search_type_btn, "field 'llSearchTypeBtn'", LinearLayout.class);
    viewLlSearchTypeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    target.llSearchFilter = Utils.findRequiredViewAsType(source, R.id.ll_search_filter, "field 'llSearchFilter'", NestedScrollView.class);
    target.flSearchType = Utils.findRequiredViewAsType(source, R.id.fl_search_type, "field 'flSearchType'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_search_yes, "field 'btnSearchYes' and method 'OnClickView'");
    target.btnSearchYes = Utils.castView(view, R.id.btn_search_yes, "field 'btnSearchYes'", Button.class);
    viewBtnSearchYes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    target.mCanRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'mCanRefreshHeader'", ProgressRefreshView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", CanRefreshLayout.class);
    target.mFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mFooter'", LoadMoreView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", ProgressLoadingView.class);
    target.mRecyclerViewEmpty = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'mRecyclerViewEmpty'", RecyclerViewEmpty.class);
    target.tvSearchType = Utils.findRequiredViewAsType(source, R.id.tv_search_type, "field 'tvSearchType'", TextView.class);
    target.rvSearchType = Utils.findRequiredViewAsType(source, R.id.rv_search_type, "field 'rvSearchType'", RecyclerView.class);
    target.rvSearchGirl = Utils.findRequiredViewAsType(source, R.id.rv_search_girl, "field 'rvSearchGirl'", RecyclerView.class);
    target.rvSearchBoy = Utils.findRequiredViewAsType(source, R.id.rv_search_boy, "field 'rvSearchBoy'", RecyclerView.class);
    target.rvSearchStatus = Utils.findRequiredViewAsType(source, R.id.rv_search_status, "field 'rvSearchStatus'", RecyclerView.class);
    target.searchEdt = Utils.findRequiredViewAsType(source, R.id.search_edt, "field 'searchEdt'", EditText.class);
    // Only the click handler is bound for this id; the activity gets no field for it, so
    // viewTvCancel is the sole reference kept to this view.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'OnClickView'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search_clear, "method 'OnClickView'");
    viewBtnSearchClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NovelSearchResultActivity target = this.target;
    // Calling unbind twice is an error; the check runs on the local copy before anything is
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call fails the check above.
    this.target = null;

    // After this the activity's view fields are null, so activity code that reads them after
    // unbind sees null rather than a stale view.
    target.dsbTextArea = null;
    target.viewSearchBg = null;
    target.llSearchFilterBtn = null;
    target.llSearchTypeBtn = null;
    target.llSearchFilter = null;
    target.flSearchType = null;
    target.btnSearchYes = null;
    target.mCanRefreshHeader = null;
    target.mRefresh = null;
    target.mFooter = null;
    target.loadingView = null;
    target.mRecyclerViewEmpty = null;
    target.tvSearchType = null;
    target.rvSearchType = null;
    target.rvSearchGirl = null;
    target.rvSearchBoy = null;
    target.rvSearchStatus = null;
    target.searchEdt = null;

    // The anonymous listeners capture the target, so removing them stops the views from holding
    // the activity; the saved view fields are used here because the target has no fields for the
    // cancel and clear views.
    viewViewSearchBg.setOnClickListener(null);
    viewViewSearchBg = null;
    viewLlSearchFilterBtn.setOnClickListener(null);
    viewLlSearchFilterBtn = null;
    viewLlSearchTypeBtn.setOnClickListener(null);
    viewLlSearchTypeBtn = null;
    viewBtnSearchYes.setOnClickListener(null);
    viewBtnSearchYes = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewBtnSearchClear.setOnClickListener(null);
    viewBtnSearchClear = null;
  }
}
