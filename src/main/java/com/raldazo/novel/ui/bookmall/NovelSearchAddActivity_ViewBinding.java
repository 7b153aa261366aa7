/*
 * Wires the search entry screen's views into its fields and hooks its gestures, and unbind undoes
 * both. Four views (clear button, cancel, clear-history and switch) send clicks to the single
 * target.onViewClicked, which must tell them apart by view id. The search field forwards editor
 * actions to target.onEditorAction. Views that got a listener are also kept here, so unbind can
 * detach them after the target's fields are cleared.
 */
package com.raldazo.novel.ui.bookmall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatEditText;
import android.view.KeyEvent;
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
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.novel.view.other.NovelTagCloudView;
import com.raldazo.novel.view.progress.NovelProgressLoadingView;
import com.raldazo.novel.view.progress.NovelProgressRefreshView;

public class NovelSearchAddActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, so a second unbind throws.
   */
  private NovelSearchAddActivity target;
  private View viewBtnSearchClear;
  private View viewEtSearch;
  private View viewTvCancel;
  private View viewTvClearSearchHistory;
  private View viewTvSwitch;

  @UiThread
  public NovelSearchAddActivity_ViewBinding(NovelSearchAddActivity target) {
    // Uses the window's decor view as root, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NovelSearchAddActivity_ViewBinding(final NovelSearchAddActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes ButterKnife throw with this field name in the
    // message.
    target.mRecyclerViewEmpty = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'mRecyclerViewEmpty'", RecyclerViewEmpty.class);
    // The raw view is fetched first and cast into the typed field after, so the listener below
    // sits on the same view the field holds.
    view = Utils.findRequiredView(source, R.id.btn_search_clear, "field 'btnSearchClear' and method 'onViewClicked'");
    target.btnSearchClear = Utils.castView(view, R.id.btn_search_clear, "field 'btnSearchClear'", ImageView.class);
    viewBtnSearchClear = view;
    // ButterKnife's debouncing listener drops further clicks until the main thread has run again,
    // so a quick double tap reaches onViewClicked once. The same holds for every click listener in
    // this binding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", NovelProgressRefreshView.class);
    target.mFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mFooter'", LoadMoreView.class);
    view = Utils.findRequiredView(source, R.id.et_search, "field 'searchEt' and method 'onEditorAction'");
    target.searchEt = Utils.castView(view, R.id.et_search, "field 'searchEt'", AppCompatEditText.class);
    // The editor listener below is set through TextView, which AppCompatEditText extends.
    viewEtSearch = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The activity's result is returned unchanged; true tells the text view the action was
        // handled.
        return target.onEditorAction(p0, p1, p2);
      }
    });
    target.mRvSearchInput = Utils.findRequiredViewAsType(source, R.id.rv_search_input, "field 'mRvSearchInput'", RecyclerViewEmpty.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.nsvContent = Utils.findRequiredViewAsType(source, R.id.nsv_content, "field 'nsvContent'", NestedScrollView.class);
    target.tagCloudHot = Utils.findRequiredViewAsType(source, R.id.tag_cloud_hot, "field 'tagCloudHot'", NovelTagCloudView.class);
    target.tvSearchHistory = Utils.findRequiredViewAsType(source, R.id.tv_search_history, "field 'tvSearchHistory'", TextView.class);
    target.tagCloudHistory = Utils.findRequiredViewAsType(source, R.id.tag_cloud_history, "field 'tagCloudHistory'", NovelTagCloudView.class);
    view = Utils.findRequiredView(source, R.id.tv_clear_search_history, "field 'tvClearSearchHistory' and method 'onViewClicked'");
    target.tvClearSearchHistory = Utils.castView(view, R.id.tv_clear_search_history, "field 'tvClearSearchHistory'", TextView.class);
    viewTvClearSearchHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_switch, "field 'tvSwitch' and method 'onViewClicked'");
    target.tvSwitch = Utils.castView(view, R.id.tv_switch, "field 'tvSwitch'", TextView.class);
    viewTvSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlSearchHistory = Utils.findRequiredViewAsType(source, R.id.rl_search_history, "field 'rlSearchHistory'", RelativeLayout.class);
    target.tvHotTitle = Utils.findRequiredViewAsType(source, R.id.tv_hot_title, "field 'tvHotTitle'", TextView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", NovelProgressLoadingView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", CanRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NovelSearchAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared first. The listeners are then removed through the saved view references,
    // since the target's fields are already null.
    target.mRecyclerViewEmpty = null;
    target.btnSearchClear = null;
    target.canRefreshHeader = null;
    target.mFooter = null;
    target.searchEt = null;
    target.mRvSearchInput = null;
    target.btnSearch = null;
    target.tvCancel = null;
    target.llTop = null;
    target.nsvContent = null;
    target.tagCloudHot = null;
    target.tvSearchHistory = null;
    target.tagCloudHistory = null;
    target.tvClearSearchHistory = null;
    target.tvSwitch = null;
    target.rlSearchHistory = null;
    target.tvHotTitle = null;
    target.rlBottom = null;
    target.loadingView = null;
    target.mRefresh = null;

    viewBtnSearchClear.setOnClickListener(null);
    viewBtnSearchClear = null;
    ((TextView) viewEtSearch).setOnEditorActionListener(null);
    viewEtSearch = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvClearSearchHistory.setOnClickListener(null);
    viewTvClearSearchHistory = null;
    viewTvSwitch.setOnClickListener(null);
    viewTvSwitch = null;
  }
}
