/*
 * Binds the classification screen's views into fields of a NovelTwoClassifyActivity and sends
 * clicks on the toolbar title and its tag icon to onViewClicked; unbind reverses both. The
 * constructor resolves each id under one root view and throws on the first missing id or wrong
 * view type. Only the two clickable views are remembered in this class, because unbind must remove
 * their listeners after the activity fields have been nulled.
 */
package com.raldazo.novel.ui.bookmall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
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
import com.raldazo.novel.view.progress.NovelProgressLoadingView;
import com.raldazo.novel.view.progress.NovelProgressRefreshView;

public class NovelTwoClassifyActivity_ViewBinding implements Unbinder {
  private NovelTwoClassifyActivity target;
  /**
   * References to the two views given click listeners, kept so unbind can detach them; both are
   * cleared along with their listeners.
   */
  private View viewIvToolBarTitleTag;
  private View viewToolBarTitle;

  @UiThread
  public NovelTwoClassifyActivity_ViewBinding(NovelTwoClassifyActivity target) {
    // The decor view root makes the lookups cover the whole window, so setContentView must have
    // run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NovelTwoClassifyActivity_ViewBinding(final NovelTwoClassifyActivity target, View source) {
    this.target = target;

    View view;
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivRightAct = Utils.findRequiredViewAsType(source, R.id.iv_right_act, "field 'ivRightAct'", ImageView.class);
    // Field names and ids differ here and below: can_content_view is bound as a CoordinatorLayout
    // and can_scroll_view as the RecyclerViewEmpty, so the layout's view types must match these
    // classes or castView throws.
    target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", CoordinatorLayout.class);
    target.detailRecyclerViewEmpty = Utils.findRequiredViewAsType(source, R.id.can_scroll_view, "field 'detailRecyclerViewEmpty'", RecyclerViewEmpty.class);
    target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", NovelProgressRefreshView.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", LoadMoreView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBar_layout, "field 'appBarLayout'", AppBarLayout.class);
    // The refresh field comes from the can_refresh_layout id; renaming either side must keep this
    // pairing.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.can_refresh_layout, "field 'refresh'", CanRefreshLayout.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_tool_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.viewPopBg = Utils.findRequiredViewAsType(source, R.id.view_pop_bg, "field 'viewPopBg'", View.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", LinearLayout.class);
    target.tvSortType = Utils.findRequiredViewAsType(source, R.id.tv_sort_type, "field 'tvSortType'", TextView.class);
    // The title tag icon and the title text both call onViewClicked, which receives the clicked
    // view to tell the two apart.
    view = Utils.findRequiredView(source, R.id.iv_tool_bar_title_tag, "field 'ivToolBarTitleTag' and method 'onViewClicked'");
    target.ivToolBarTitleTag = Utils.castView(view, R.id.iv_tool_bar_title_tag, "field 'ivToolBarTitleTag'", ImageView.class);
    viewIvToolBarTitleTag = view;
    // The debouncing listener ignores a second click that lands before its posted re-enable runs,
    // so rapid taps produce one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tool_bar_title, "field 'toolBarTitle' and method 'onViewClicked'");
    target.toolBarTitle = Utils.castView(view, R.id.tool_bar_title, "field 'toolBarTitle'", TextView.class);
    viewToolBarTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSortType = Utils.findRequiredViewAsType(source, R.id.ll_sort_type, "field 'llSortType'", LinearLayout.class);
    // The four sort lists below are bound only as fields; no listener is attached to them here.
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", NovelProgressLoadingView.class);
    target.sortTypeList = Utils.findRequiredViewAsType(source, R.id.sort_type_list, "field 'sortTypeList'", RecyclerViewEmpty.class);
    target.sortTypeAllList = Utils.findRequiredViewAsType(source, R.id.sort_type_all_list, "field 'sortTypeAllList'", RecyclerViewEmpty.class);
    target.sortTypeEndSerializationList = Utils.findRequiredViewAsType(source, R.id.sort_type_end_serialization_list, "field 'sortTypeEndSerializationList'", RecyclerViewEmpty.class);
    target.sortTypeNumberList = Utils.findRequiredViewAsType(source, R.id.sort_type_number_list, "field 'sortTypeNumberList'", RecyclerViewEmpty.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NovelTwoClassifyActivity target = this.target;
    // A second unbind throws because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field releases the views; activity code that runs after unbind and
    // touches them will see null.
    target.llBottom = null;
    target.ivBack = null;
    target.ivRightAct = null;
    target.canContentView = null;
    target.detailRecyclerViewEmpty = null;
    target.canRefreshHeader = null;
    target.footer = null;
    target.appBarLayout = null;
    target.refresh = null;
    target.rlTitleBar = null;
    target.viewPopBg = null;
    target.toolBar = null;
    target.tvSortType = null;
    target.ivToolBarTitleTag = null;
    target.toolBarTitle = null;
    target.llSortType = null;
    target.loadingView = null;
    target.sortTypeList = null;
    target.sortTypeAllList = null;
    target.sortTypeEndSerializationList = null;
    target.sortTypeNumberList = null;

    // The listeners hold the target through the anonymous class, so they are removed through the
    // saved view references, the only ones left once the target fields are null.
    viewIvToolBarTitleTag.setOnClickListener(null);
    viewIvToolBarTitleTag = null;
    viewToolBarTitle.setOnClickListener(null);
    viewToolBarTitle = null;
  }
}
