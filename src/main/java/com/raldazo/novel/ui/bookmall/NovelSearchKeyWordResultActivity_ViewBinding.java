/*
 * Binds the keyword result screen's views to its fields and attaches its gestures, and unbind
 * reverses both. Six views route clicks into the one target.onViewClicked, which must branch on
 * view id: the clear button, cancel, the sort-order and filter bars, switch and clear-history. The
 * search field forwards editor actions to target.onEditorAction and returns its result. The seven
 * views that carry a listener are held in this object so unbind can detach them once the target's
 * fields are null.
 */
package com.raldazo.novel.ui.bookmall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatEditText;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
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

public class NovelSearchKeyWordResultActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the bindings as cleared.
   */
  private NovelSearchKeyWordResultActivity target;
  /**
   * Kept only so unbind can remove the listener; the same holds for the six view fields below.
   */
  private View viewBtnSearchClear;
  private View viewEtSearch;
  private View viewTvCancel;
  private View viewLlSearchOrderby;
  private View viewLlSearchFilter;
  private View viewTvSwitch;
  private View viewTvClearSearchHistory;

  @UiThread
  public NovelSearchKeyWordResultActivity_ViewBinding(NovelSearchKeyWordResultActivity target) {
    // Roots the lookups at the window's decor view, which requires the content view to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NovelSearchKeyWordResultActivity_ViewBinding(final NovelSearchKeyWordResultActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is missing or the view is of
    // another type.
    target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", NovelProgressRefreshView.class);
    target.mFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mFooter'", LoadMoreView.class);
    target.mRecyclerViewEmpty = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'mRecyclerViewEmpty'", RecyclerViewEmpty.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", ImageView.class);
    // The untyped view gets the listener and is saved, while the typed cast goes into the
    // activity's field.
    view = Utils.findRequiredView(source, R.id.btn_search_clear, "field 'btnSearchClear' and method 'onViewClicked'");
    target.btnSearchClear = Utils.castView(view, R.id.btn_search_clear, "field 'btnSearchClear'", ImageView.class);
    viewBtnSearchClear = view;
    // Debounced: another click before the main thread runs again is dropped, so a burst of taps
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_search, "field 'searchEt' and method 'onEditorAction'");
    target.searchEt = Utils.castView(view, R.id.et_search, "field 'searchEt'", AppCompatEditText.class);
    // The editor listener below is attached through TextView, which AppCompatEditText extends.
    viewEtSearch = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The activity's answer passes through unchanged; true tells the text view the action was
        // consumed.
        return target.onEditorAction(p0, p1, p2);
      }
    });
    target.flAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'flAd'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivSearchOrderbyTag = Utils.findRequiredViewAsType(source, R.id.iv_search_orderby_tag, "field 'ivSearchOrderbyTag'", ImageView.class);
    target.ivSearchFilterTag = Utils.findRequiredViewAsType(source, R.id.iv_search_filter_tag, "field 'ivSearchFilterTag'", ImageView.class);
    target.tvSearchOrderby = Utils.findRequiredViewAsType(source, R.id.tv_search_orderby, "field 'tvSearchOrderby'", TextView.class);
    target.tvSearchFilter = Utils.findRequiredViewAsType(source, R.id.tv_search_filter, "field 'tvSearchFilter'", TextView.class);
    // The sort-order and filter bars share onViewClicked with the other buttons, so a new case
    // there must match these ids.
    view = Utils.findRequiredView(source, R.id.ll_search_orderby, "field 'llSearchOrderby' and method 'onViewClicked'");
    target.llSearchOrderby = Utils.castView(view, R.id.ll_search_orderby, "field 'llSearchOrderby'", LinearLayout.class);
    viewLlSearchOrderby = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search_filter, "field 'llSearchFilter' and method 'onViewClicked'");
    target.llSearchFilter = Utils.castView(view, R.id.ll_search_filter, "field 'llSearchFilter'", LinearLayout.class);
    viewLlSearchFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSearchFilterAndOrderby = Utils.findRequiredViewAsType(source, R.id.ll_search_filter_and_orderby, "field 'llSearchFilterAndOrderby'", LinearLayout.class);
    target.viewPopBg = Utils.findRequiredViewAsType(source, R.id.view_pop_bg, "field 'viewPopBg'", View.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.mRvSearchInput = Utils.findRequiredViewAsType(source, R.id.rv_search_input, "field 'mRvSearchInput'", RecyclerViewEmpty.class);
    target.nsvContent = Utils.findRequiredViewAsType(source, R.id.nsv_content, "field 'nsvContent'", NestedScrollView.class);
    target.rlSearchHistory = Utils.findRequiredViewAsType(source, R.id.rl_search_history, "field 'rlSearchHistory'", RelativeLayout.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.tagCloudHot = Utils.findRequiredViewAsType(source, R.id.tag_cloud_hot, "field 'tagCloudHot'", NovelTagCloudView.class);
    target.tagCloudHistory = Utils.findRequiredViewAsType(source, R.id.tag_cloud_history, "field 'tagCloudHistory'", NovelTagCloudView.class);
    view = Utils.findRequiredView(source, R.id.tv_switch, "field 'tvSwitch' and method 'onViewClicked'");
    target.tvSwitch = Utils.castView(view, R.id.tv_switch, "field 'tvSwitch'", TextView.class);
    viewTvSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSearchHistory = Utils.findRequiredViewAsType(source, R.id.tv_search_history, "field 'tvSearchHistory'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_clear_search_history, "field 'tvClearSearchHistory' and method 'onViewClicked'");
    target.tvClearSearchHistory = Utils.castView(view, R.id.tv_clear_search_history, "field 'tvClearSearchHistory'", TextView.class);
    viewTvClearSearchHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHotTitle = Utils.findRequiredViewAsType(source, R.id.tv_hot_title, "field 'tvHotTitle'", TextView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", CanRefreshLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", NovelProgressLoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NovelSearchKeyWordResultActivity target = this.target;
    // Unbinding twice throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every bound view field of the activity is null, and code running later must not
    // touch them.
    target.canRefreshHeader = null;
    target.mFooter = null;
    target.mRecyclerViewEmpty = null;
    target.btnSearch = null;
    target.btnSearchClear = null;
    target.searchEt = null;
    target.flAd = null;
    target.tvCancel = null;
    target.ivSearchOrderbyTag = null;
    target.ivSearchFilterTag = null;
    target.tvSearchOrderby = null;
    target.tvSearchFilter = null;
    target.llSearchOrderby = null;
    target.llSearchFilter = null;
    target.llSearchFilterAndOrderby = null;
    target.viewPopBg = null;
    target.llTop = null;
    target.mRvSearchInput = null;
    target.nsvContent = null;
    target.rlSearchHistory = null;
    target.rlBottom = null;
    target.tagCloudHot = null;
    target.tagCloudHistory = null;
    target.tvSwitch = null;
    target.tvSearchHistory = null;
    target.tvClearSearchHistory = null;
    target.tvHotTitle = null;
    target.mRefresh = null;
    target.loadingView = null;

    // Listeners come off through the saved views, because the target's fields were nulled just
    // above.
    viewBtnSearchClear.setOnClickListener(null);
    viewBtnSearchClear = null;
    ((TextView) viewEtSearch).setOnEditorActionListener(null);
    viewEtSearch = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewLlSearchOrderby.setOnClickListener(null);
    viewLlSearchOrderby = null;
    viewLlSearchFilter.setOnClickListener(null);
    viewLlSearchFilter = null;
    viewTvSwitch.setOnClickListener(null);
    viewTvSwitch = null;
    viewTvClearSearchHistory.setOnClickListener(null);
    viewTvClearSearchHistory = null;
  }
}
