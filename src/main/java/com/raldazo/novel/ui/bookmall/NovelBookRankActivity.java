/*
 * Shows a paged ranking of novels, filtered by a rank type picked from a grid and a time type
 * picked from a pop-up menu, with both option lists read from NovelConfigBean. initView builds the
 * list, footer and refresh layout, then setRankTimeType loads the first entry of each filter and
 * makes the first request. Every request goes through getRankList, which reads the shared fields
 * sortTypeC, currentRankTypeBean, time and page. A filter change or pull-to-refresh sets page back
 * to 1, and load-more raises it up to maxPage. The response either replaces or extends the
 * adapter's list and marks the footer once the last page has arrived.
 */
package com.raldazo.novel.ui.bookmall;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.canyinghao.canrecyclerview.HorizontalDividerItemDecoration;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrecyclerview.VerticalDividerItemDecoration;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.view.collapsing.RankBehavior;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.novel.model.NovelConfigBean;
import com.raldazo.novel.model.NovelRankBean;
import com.raldazo.novel.ui.adapter.NovelRankNewDetailItemAdapter;
import com.raldazo.novel.ui.adapter.NovelRankSortTypeListAdapter;
import com.raldazo.novel.utils.NovelUtils;
import com.raldazo.novel.view.dialog.NovelRankPopMenuView;
import com.raldazo.novel.view.progress.NovelProgressLoadingView;
import com.raldazo.novel.view.progress.NovelProgressRefreshView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小说排行榜
 */
public class NovelBookRankActivity extends SwipeBackActivity implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener,ScreenAutoTracker {

    @BindView(R.id.can_content_view)
    CoordinatorLayout canContentView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_tool_bar_right_tag)
    ImageView ivToolBarRightTag;
    @BindView(R.id.appBar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.can_refresh_header)
    NovelProgressRefreshView canRefreshHeader;
    @BindView(R.id.loadingView)
    NovelProgressLoadingView loadingView;
    @BindView(R.id.footer)
    LoadMoreView footer;
    @BindView(R.id.refresh)
    CanRefreshLayout refresh;
    @BindView(R.id.tv_sort_type)
    TextView tvSortType;
    @BindView(R.id.sort_type_list)
    RecyclerViewEmpty sortTypeList;
    @BindView(R.id.ll_sort_type)
    LinearLayout llSortType;

    @BindView(com.raldazo.icartoon.R.id.can_scroll_view)
    RecyclerViewEmpty rankNovelList;
    @BindView(R.id.tool_bar)
    FrameLayout toolBar;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    @BindView(R.id.tool_bar_right)
    TextView toolBarRight;

    @BindView(R.id.tool_bar_title)
    TextView toolBarTitle;
    @BindView(R.id.view_pop_bg)
    View viewPopBg;

    /**
     * Page count from the first page's response; it starts at 1, so load-more does nothing until a
     * first page has set it.
     */
    private int maxPage = 1;
    /**
     * One-based page index sent with the next request. It is set to 1 before any reload and raised
     * only by onLoadMore.
     */
    private int page = 1;

    /**
     * Today's date as yyyyMMdd, sent as rankdate. It is captured once in initView and stays fixed
     * while the activity lives.
     */
    private String time;
    /**
     * Selected time type. getRankList sends nothing while this is null, so with no timetype
     * entries in config no request is ever made.
     */
    private NovelConfigBean.FilterConditionTypeBean currentRankTypeBean;

    /**
     * Created only when config has time types, so onViewClicked checks it for null before showing
     * it.
     */
    private NovelRankPopMenuView mPopMenuView;
    private NovelRankSortTypeListAdapter rankSortTypeListAdapter;
    private NovelRankNewDetailItemAdapter rankDetailItemAdapter;
    /**
     * Selected rank type. Like currentRankTypeBean, it must be non-null before getRankList will
     * send a request.
     */
    private NovelConfigBean.FilterConditionTypeBean sortTypeC;


    @Override
    public void initView(Bundle savedInstanceState) {
        // ButterKnife.bind has to run after setContentView, so the bound ids exist in the inflated
        // layout.
        setContentView(com.raldazo.icartoon.R.layout.novel_activity_book_rank);
        ButterKnife.bind(this);
        toolBarTitle.setText("排行榜");
        Date date = new Date(System.currentTimeMillis());
        time = new SimpleDateFormat("yyyyMMdd").format(date);
        // Assumes the layout gives llBottom a RankBehavior. Any other behavior fails the cast, and
        // no behavior at all fails on the next line.
        RankBehavior behavior = ((RankBehavior) ((CoordinatorLayout.LayoutParams) llBottom.getLayoutParams()).getBehavior());
        behavior.setBottomMargin(PhoneHelper.getInstance().dp2Px(3));
        behavior.setTopMargin(PhoneHelper.getInstance().dp2Px(33));
        behavior.setLlSortType(llSortType);
        behavior.setSortTypeList(sortTypeList);

        // Transparent 48-unit gaps between rows, plus 30-unit side gaps from the vertical
        // decoration below.
        int dimen48 = (int) getResources().getDimension(com.raldazo.icartoon.R.dimen.dimen_48);
        int colorTransparent = App.getInstance().getResources().getColor(com.raldazo.icartoon.R.color.colorTransparent);
        LinearLayoutManagerFix layoutManager = new LinearLayoutManagerFix(context);
        rankNovelList.setLayoutManager(layoutManager);
        HorizontalDividerItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(context).color(colorTransparent).size(dimen48).newStyle().build();
        rankNovelList.addItemDecoration(itemDecoration);

        int dimen30 = (int) getResources().getDimension(com.raldazo.icartoon.R.dimen.dimen_30);
        VerticalDividerItemDecoration decoration = new VerticalDividerItemDecoration.Builder(context)
                .color(android.graphics.Color.TRANSPARENT).size(dimen30).newStyle().build();
        rankNovelList.addItemDecoration(decoration);

        // The loading view is the list's empty view, so it shows until the adapter has items. The
        // try-again and error states reuse it.
        loadingView.setVisibility(View.VISIBLE);
        rankNovelList.setEmptyView(loadingView);
        refresh.setRefreshEnabled(true);
        refresh.setOnRefreshListener(this);

        rankDetailItemAdapter = new NovelRankNewDetailItemAdapter(rankNovelList);
        rankNovelList.setAdapter(rankDetailItemAdapter);

        footer.attachTo(rankNovelList, false);
        footer.setLoadMoreListener(this);

        footer.setOnClickListener(null);

        footer.showFooterLine();
        // Fills both filters from config and then makes the first request, so initView ends by
        // starting a network load.
        setRankTimeType();
    }

    /**
     * 设置 时间类型
     */
    public void setRankTimeType() {
        // Config may be missing or partial, so the rank-type block and the time-type block are
        // each guarded on their own.
        NovelConfigBean configBean = NovelConfigBean.getConfigBean();
        if (configBean != null && configBean.filter_rankdata != null && configBean.filter_rankdata.ranktype != null && configBean.filter_rankdata.ranktype.size() > 0) {
            GridLayoutManagerFix layoutManager = new GridLayoutManagerFix(NovelBookRankActivity.this, 3);
            sortTypeList.setLayoutManager(layoutManager);
            rankSortTypeListAdapter = new NovelRankSortTypeListAdapter(sortTypeList
                    , App.getInstance().getResources().getColor(com.raldazo.icartoon.R.color.themeBlack3)
                    , NovelBookRankActivity.this.getResources().getColor(com.raldazo.icartoon.R.color.themeBlack3)
                    , com.raldazo.icartoon.R.drawable.novel_round_primary_bg
                    , com.raldazo.icartoon.R.drawable.transparent_bg);
            // An existing rank-type selection is kept. Only a null selection falls back to the
            // first configured entry.
            if (sortTypeC == null) {
                sortTypeC = configBean.filter_rankdata.ranktype.get(0);
            }
            if (sortTypeC != null) {
                tvSortType.setText(sortTypeC.name);
            }
            rankSortTypeListAdapter.setSelectIndex(0);
            rankDetailItemAdapter.setSortTypeC(sortTypeC);
            rankSortTypeListAdapter.setList(configBean.filter_rankdata.ranktype);
            sortTypeList.setAdapter(rankSortTypeListAdapter);
            HorizontalDividerItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(context).color(android.graphics.Color.TRANSPARENT).newStyle().size(PhoneHelper.getInstance().dp2Px(11)).build();
            sortTypeList.addItemDecoration(itemDecoration);
            // Picking a rank type updates the label, the grid highlight and the detail adapter,
            // then reloads from page 1.
            rankSortTypeListAdapter.setOnItemListener(new CanOnItemListener() {
                @Override
                public void onItemChildClick(View view, final int position) {
                    NovelConfigBean.FilterConditionTypeBean temp = rankSortTypeListAdapter.getItem(position);
                    // A null item keeps the previous selection, so the reload below still uses a
                    // valid rank type.
                    if (temp != null) {
                        sortTypeC = temp;
                    }

                    if (sortTypeC != null) {
                        tvSortType.setText(sortTypeC.name);
                    }

                    rankSortTypeListAdapter.setSelectIndex(position);
                    rankDetailItemAdapter.setSortTypeC(sortTypeC);
                    rankSortTypeListAdapter.notifyDataSetChanged();

                    showProgressDialog(getString(com.raldazo.icartoon.R.string.novel_loading));
                    // Page 1 makes the response replace the list, scroll to the top and re-read
                    // maxPage.
                    page = 1;
                    getRankList();
                    if (sortTypeC != null) {
                        RecordUserBehavior.getInstance().trackViewTabChangeData(sortTypeC.name, "NovelBookRank");
                    }
                }
            });

        }

        if (configBean != null && configBean.filter_rankdata != null && configBean.filter_rankdata.timetype != null && configBean.filter_rankdata.timetype.size() > 0) {
            mPopMenuView = new NovelRankPopMenuView(context, toolBarRight, ivToolBarRightTag, viewPopBg, llSortType);
            mPopMenuView.setOnMenuItemClickListener(new NovelRankPopMenuView.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(NovelConfigBean.FilterConditionTypeBean tempBean) {
                    if (tempBean != null) {
                        currentRankTypeBean = tempBean;
                        toolBarRight.setText(currentRankTypeBean.name);
                        showProgressDialog(getString(com.raldazo.icartoon.R.string.novel_loading));
                        page = 1;
                        getRankList();
                        RecordUserBehavior.getInstance().trackClickChangeData(currentRankTypeBean.name, "NovelBookRank", null);
                    }
                }
            });
            // The first time type is the default. Menu slots are filled by position: index 0 as
            // week, 1 as month, 2 as all, and any later entries are ignored.
            currentRankTypeBean = configBean.filter_rankdata.timetype.get(0);
            toolBarRight.setText(currentRankTypeBean.name);
            mPopMenuView.setWeek(currentRankTypeBean);
            if (configBean.filter_rankdata.timetype.size() >= 2) {
                mPopMenuView.setMonth(configBean.filter_rankdata.timetype.get(1));
            }
            if (configBean.filter_rankdata.timetype.size() >= 3) {
                mPopMenuView.setAll(configBean.filter_rankdata.timetype.get(2));
            }
        }
        // Runs even when config is absent. getRankList then returns at once, and the loading view
        // stays as it is.
        getRankList();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Retry shows progress again and requests the current page. After a failure onFailure has
        // already set page to 1, so a retry reloads from the start.
        loadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.setProgress(true, false, "");
                getRankList();
            }
        });
    }

    @Override
    public void initListener(Bundle savedInstanceState) {

    }

    /**
     * 获得当前排行 数据
     */
    private void getRankList() {
        // Both selections are required because their values are sent as ranktype and timetype.
        if (sortTypeC == null) {
            return;
        }

        if (currentRankTypeBean == null) {
            return;
        }

        // A first-page load clears any earlier no-more state, so load-more works again after a
        // filter change or refresh.
        if (page == 1) {
            footer.setNoMore(false);
        }
        // POST with the two filter values, the date, the page and a fixed page size of 20, merged
        // with the app's common novel parameters.
        CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("getnovelrankdata"))
                .add("ranktype", sortTypeC.value)
                .add("timetype", currentRankTypeBean.value)
                .add("rankdate", time)
                .add("page", "" + page)
                .add("size", "20")
                .addMap(App.getInstance().getNovelPostMap())
                .setTag(context)
                .setCacheType(0)
                .post(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object data) {
                        // The reply can arrive after the activity has finished or its views were
                        // unbound, so it is dropped in that case.
                        if (context == null || context.isFinishing() || loadingView == null) {
                            return;
                        }
                        // Progress, refresh and load-more indicators are cleared before the
                        // payload is checked, so they stop on every outcome.
                        cancelProgressDialog();
                        loadingView.setProgress(false, false,"");
                        refresh.refreshComplete();
                        footer.loadMoreComplete();
                        ResultBean resultBean = Utils.getResultBean(data);
                        NovelRankBean bean = null;
                        // Only status 200 is parsed. A non-200 reply with a message shows that
                        // message in the loading view. Either way bean stays null on non-200 and
                        // the empty branch below runs.
                        if (resultBean != null && resultBean.status == 200) {
                            bean = JSON.parseObject(resultBean.data, NovelRankBean.class);
                        } else if (resultBean != null && !TextUtils.isEmpty(resultBean.msg)) {
                            loadingView.setProgress(false, true, resultBean.msg);
                        }
                        if (bean != null && bean.list != null && bean.list.size() > 0) {
                            if (page == 1) {
                                // maxPage is read only from the first page. For example,
                                // total.page = 3 lets onLoadMore fetch pages 2 and 3.
                                maxPage = bean.total != null ? bean.total.page : 1;
                                rankDetailItemAdapter.setList(bean.list);
                                rankNovelList.scrollToPosition(0);
                                appBarLayout.setExpanded(true);
                            } else {
                                rankDetailItemAdapter.addMoreList(bean.list);
                            }

                            // With maxPage = 3, the page-3 reply sets the footer to no-more. A
                            // single-page ranking (maxPage 1) is marked on its first reply.
                            if (page >= maxPage) {
                                footer.getTextView().setText(com.raldazo.icartoon.R.string.novel_empty_no_more);
                                footer.setNoMore(true);
                            }
                        } else {

                            // An empty later page, while items are already shown, means the end
                            // was reached. An empty first page clears the adapter so the empty
                            // view appears.
                            if (page > 1 && (rankDetailItemAdapter.getList() != null && rankDetailItemAdapter.getList().size() != 0)) {
                                footer.getTextView().setText(com.raldazo.icartoon.R.string.novel_empty_no_more);
                                footer.setNoMore(true);
                            } else {
                                rankDetailItemAdapter.clear();
                            }
                        }
                    }


                    @Override
                    public void onFailure(int errorType, int errorCode, String errorMsg) {
                        if (context == null || context.isFinishing() || loadingView == null) {
                            return;
                        }
                        cancelProgressDialog();
                        refresh.refreshComplete();
                        footer.loadMoreComplete();
                        // Every failure, including a failed load-more page, clears the whole list
                        // so the error view shows, and page goes back to 1.
                        loadingView.setProgress(false, true, com.raldazo.icartoon.R.string.msg_network_error);
                        rankDetailItemAdapter.clear();
                        page = 1;
                    }
                });
    }

    @Override
    public void onLoadMore() {
        // Requests the next page only while one remains. For example, page 2 with maxPage 3
        // fetches page 3, and at page 3 nothing is sent.
        if (page + 1 <= maxPage) {
            page += 1;
            getRankList();
        }
    }

    @Override
    public void onRefresh() {
        // Refresh keeps both filters and reloads from page 1.
        page = 1;
        getRankList();
    }

    @OnClick({R.id.iv_back, R.id.tool_bar_right})
    public void onViewClicked(View view) {
        // Back closes through Utils.finish. The right toolbar text opens the time-type menu, if
        // one was created.
        int i = view.getId();
        if (i == com.raldazo.icartoon.R.id.iv_back) {
            Utils.finish(NovelBookRankActivity.this);
        } else if (i == com.raldazo.icartoon.R.id.tool_bar_right) {
            if (mPopMenuView != null) {
                mPopMenuView.show();
            }
        }
    }

    public NovelConfigBean.FilterConditionTypeBean getCurrentRankTypeBean() {
        return currentRankTypeBean;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        try {
            if (currentRankTypeBean != null && sortTypeC != null && !TextUtils.isEmpty(sortTypeC.name)) {
                properties.put("title", sortTypeC.name);
            } else {
                properties.put("title", "人气榜");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return properties;
    }
}
