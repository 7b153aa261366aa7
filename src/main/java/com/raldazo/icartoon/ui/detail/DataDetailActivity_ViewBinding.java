/*
 * ButterKnife binder for DataDetailActivity, the stats detail screen with a toolbar, refresh
 * layout, book header, summary text, line and pie charts, chart labels and icons. The constructor
 * looks up 28 views by id and assigns each to a package-visible field of the activity. unbind
 * nulls those same 28 fields. Every lookup is required: a missing id or a view of another type
 * throws IllegalStateException with the quoted field text. The one-argument constructor searches
 * the window's decor view, so the activity must call setContentView before creating the binder.
 */
package com.raldazo.icartoon.ui.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.other.LineChart;
import com.raldazo.icartoon.view.other.PieChart;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class DataDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards, which is how repeated unbinds are detected.
   */
  private DataDetailActivity target;

  @UiThread
  public DataDetailActivity_ViewBinding(DataDetailActivity target) {
    // Delegates to the two-argument constructor with the whole window tree as the source.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataDetailActivity_ViewBinding(DataDetailActivity target, View source) {
    // The target is stored before any lookup, so an exception part-way through leaves some fields
    // set and the rest unassigned.
    this.target = target;

    // Each cast type below must match the view class declared in the layout, or the lookup throws.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MyToolBar.class);
    target.statTypeTv = Utils.findRequiredViewAsType(source, R.id.stat_type_tv, "field 'statTypeTv'", TextView.class);
    target.statTypeRl = Utils.findRequiredViewAsType(source, R.id.stat_type_rl, "field 'statTypeRl'", FrameLayout.class);
    target.mCanRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'mCanRefreshHeader'", ProgressRefreshView.class);
    // Unlike ComicCollectionHistoryActivity, the can_content_view id here holds a
    // NestedScrollView, so this screen's refresh content is a scrolling container rather than a
    // list.
    target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", NestedScrollView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", CanRefreshLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", ProgressLoadingView.class);
    // The cover is a Fresco SimpleDraweeView, so images are loaded by setting a URI on this field.
    target.sdvBookCover = Utils.findRequiredViewAsType(source, R.id.sdv_book_cover, "field 'sdvBookCover'", SimpleDraweeView.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tvBookName'", TextView.class);
    target.llBookDetail = Utils.findRequiredViewAsType(source, R.id.ll_book_detail, "field 'llBookDetail'", LinearLayout.class);
    target.tvCheckRankList = Utils.findRequiredViewAsType(source, R.id.tv_check_rank_list, "field 'tvCheckRankList'", TextView.class);
    target.tvDataSelectLaw = Utils.findRequiredViewAsType(source, R.id.tv_data_select_law, "field 'tvDataSelectLaw'", TextView.class);
    target.tvDataDec = Utils.findRequiredViewAsType(source, R.id.tv_data_dec, "field 'tvDataDec'", TextView.class);
    target.llDataSummary = Utils.findRequiredViewAsType(source, R.id.ll_data_summary, "field 'llDataSummary'", LinearLayout.class);
    // LineChart and PieChart are app views from view.other, and they are bound by concrete class.
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChart.class);
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.pie_chart, "field 'pieChart'", PieChart.class);
    target.llDatePicker = Utils.findRequiredViewAsType(source, R.id.ll_date_picker, "field 'llDatePicker'", LinearLayout.class);
    // Chart label fields from here to tvChartQiTa are each a separate TextView under its own id,
    // bound in the order the unbind list clears them.
    target.tvChartKMH = Utils.findRequiredViewAsType(source, R.id.tv_chart_kmh, "field 'tvChartKMH'", TextView.class);
    target.tvChartZYMK = Utils.findRequiredViewAsType(source, R.id.tv_chart_zymk, "field 'tvChartZYMK'", TextView.class);
    target.tvChartISM = Utils.findRequiredViewAsType(source, R.id.tv_chart_ism, "field 'tvChartISM'", TextView.class);
    target.tvChartMHT = Utils.findRequiredViewAsType(source, R.id.tv_chart_mht, "field 'tvChartMHT'", TextView.class);
    target.tvChartSMH = Utils.findRequiredViewAsType(source, R.id.tv_chart_smh, "field 'tvChartSMH'", TextView.class);
    target.tvChartIYM = Utils.findRequiredViewAsType(source, R.id.tv_chart_iym, "field 'tvChartIYM'", TextView.class);
    target.tvChartMKZ = Utils.findRequiredViewAsType(source, R.id.tv_chart_mkz, "field 'tvChartMKZ'", TextView.class);
    target.tvChartQiTa = Utils.findRequiredViewAsType(source, R.id.tv_chart_qita, "field 'tvChartQiTa'", TextView.class);
    // The remaining three bindings are a TextView and two ImageViews, each checked against its
    // declared type.
    target.tvMasterGetMoney = Utils.findRequiredViewAsType(source, R.id.tv_master_get_money, "field 'tvMasterGetMoney'", TextView.class);
    target.ivSendGift = Utils.findRequiredViewAsType(source, R.id.iv_send_gift, "field 'ivSendGift'", ImageView.class);
    target.ivDataZl = Utils.findRequiredViewAsType(source, R.id.iv_data_zl, "field 'ivDataZl'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataDetailActivity target = this.target;
    // Calling unbind twice throws rather than nulling fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later unbind fail fast.
    this.target = null;

    // Every field assigned in the constructor is nulled here. A new binding must be added to both
    // lists, or its view stays referenced after unbind.
    target.toolBar = null;
    target.statTypeTv = null;
    target.statTypeRl = null;
    target.mCanRefreshHeader = null;
    target.canContentView = null;
    target.mRefresh = null;
    target.mLoadingView = null;
    target.sdvBookCover = null;
    target.tvBookName = null;
    target.llBookDetail = null;
    target.tvCheckRankList = null;
    target.tvDataSelectLaw = null;
    target.tvDataDec = null;
    target.llDataSummary = null;
    target.lineChart = null;
    target.pieChart = null;
    target.llDatePicker = null;
    target.tvChartKMH = null;
    target.tvChartZYMK = null;
    target.tvChartISM = null;
    target.tvChartMHT = null;
    target.tvChartSMH = null;
    target.tvChartIYM = null;
    target.tvChartMKZ = null;
    target.tvChartQiTa = null;
    target.tvMasterGetMoney = null;
    target.ivSendGift = null;
    target.ivDataZl = null;
  }
}
