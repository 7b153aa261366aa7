/*
 * Shows a filtered, paged list of novels for one first-level category. It has four horizontal
 * filter rows (subcategory, completion status, word-count range, sort order) and a popup menu for
 * switching the first-level category. initView prepares the list and calls getNovelChannel, which
 * fetches the channel tree and keeps the entry whose class_id matches the one passed in.
 * initFilterCondition then fills the rows from that entry and NovelConfigBean, and
 * initFilterConditionListener wires them and asks for the first page. Every filter change,
 * pull-to-refresh and load-more goes through getRankList, which reads the four current* selections
 * and the page field, while rankRequestSeq lets only the newest request's reply update the screen.
 */
package com.raldazo.novel.ui.bookmall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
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
import com.raldazo.icartoon.view.collapsing.RankBehavior;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.novel.model.NovelClassifyBean;
import com.raldazo.novel.model.NovelClassifyData;
import com.raldazo.novel.model.NovelClassifyDetailDataBean;
import com.raldazo.novel.model.NovelConfigBean;
import com.raldazo.novel.ui.adapter.NovelTwoAllClassifyAdapter;
import com.raldazo.novel.ui.adapter.NovelTwoClassifyAdapter;
import com.raldazo.novel.ui.adapter.NovelTwoClassifyDetailAdapter;
import com.raldazo.novel.utils.NovelUtils;
import com.raldazo.novel.view.dialog.NovelFirstClassifyPopMenuView;
import com.raldazo.novel.view.progress.NovelProgressLoadingView;
import com.raldazo.novel.view.progress.NovelProgressRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own load-more listener for the footer, its own refresh listener for the pull-down
 * layout, and a screen tracker whose properties carry the current first-level category name.
 */
public class NovelTwoClassifyActivity extends SwipeBackActivity implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener, ScreenAutoTracker {


    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_right_act)
    ImageView ivRightAct;
    @BindView(R.id.can_content_view)
    CoordinatorLayout canContentView;
    @BindView(com.raldazo.icartoon.R.id.can_scroll_view)
    RecyclerViewEmpty detailRecyclerViewEmpty;
    @BindView(R.id.can_refresh_header)
    NovelProgressRefreshView canRefreshHeader;
    @BindView(R.id.footer)
    LoadMoreView footer;
    @BindView(R.id.appBar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.can_refresh_layout)
    CanRefreshLayout refresh;
    @BindView(R.id.rl_tool_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.view_pop_bg)
    View viewPopBg;
    @BindView(R.id.tool_bar)
    LinearLayout toolBar;
    @BindView(R.id.tv_sort_type)
    TextView tvSortType;
    @BindView(R.id.iv_tool_bar_title_tag)
    ImageView ivToolBarTitleTag;
    @BindView(R.id.tool_bar_title)
    TextView toolBarTitle;
    @BindView(R.id.ll_sort_type)
    LinearLayout llSortType;
    @BindView(R.id.loadingView)
    NovelProgressLoadingView loadingView;

    @BindView(R.id.sort_type_list)
    RecyclerViewEmpty sortTypeList;
    @BindView(R.id.sort_type_all_list)
    RecyclerViewEmpty sortTypeAllList;
    @BindView(R.id.sort_type_end_serialization_list)
    RecyclerViewEmpty sortTypeEndSerializationList;
    @BindView(R.id.sort_type_number_list)
    RecyclerViewEmpty sortTypeNumberList;


    /**
     * page is the 1-based page last requested, and maxPage comes from the last successful
     * response's total.page, defaulting to 1. Until a response reports more pages, onLoadMore asks
     * for nothing. page is raised before a load-more request and stepped back by one when that
     * request brings no rows.
     */
    private int maxPage = 1, page = 1;
    /**
     * Incremented for every search request. Each callback keeps the value it was sent with and
     * returns early if a newer request has gone out since, so a slow reply for an older filter or
     * page cannot overwrite the list.
     */
    private int rankRequestSeq;
    /**
     * These three adapters (sort order, word count, completion status) mark their selected item by
     * index, set through setCurrentIndex. The subcategory adapter marks it by bean instead.
     */
    private NovelTwoClassifyAdapter sortTypeAdapter;
    private NovelTwoClassifyAdapter sortTypeNumberAdapter;
    private NovelTwoClassifyAdapter endSerializationAdapter;
    private NovelTwoAllClassifyAdapter sortTypeAllAdapter;


    private NovelTwoClassifyDetailAdapter detailAdapter;


    /**
     * Holds the filter options from NovelConfigBean.getConfigBean(). If it is null or a list
     * inside it is empty, that row stays empty and its current bean stays null, and getRankList
     * then returns without sending.
     */
    NovelConfigBean novelConfigBean;
    private NovelFirstClassifyPopMenuView novelFirstClassifyPopMenuView;

    /**
     * The entry picked from the getnovelchannel response by matching classifyData.class_id. Its
     * data list holds the first-level categories that are offered in the popup menu.
     */
    private NovelClassifyData novelClassifyData;
    /**
     * getRankList sends currentBean.value as orderby, currentEndSerializationBean.value as
     * novel_statsus, and currentNumberBean.start and end as the word-count bounds.
     */
    private NovelConfigBean.FilterConditionTypeBean currentBean, currentEndSerializationBean, currentNumberBean;
    /**
     * Arrives from the caller and is then replaced by the matching instance from the fetched
     * channel data, so that its data list of subcategories is the fetched one.
     */
    private NovelClassifyBean currentNCBean;//当前点击的一级分类

    /**
     * Its class_id is sent as class_ids. The synthetic 全部 entry reuses the first-level category's
     * class_id, so picking it searches the whole first-level category.
     */
    private NovelClassifyBean currentAllBean;


    /**
     * Arrives from the caller, and only its class_id is read, to pick novelClassifyData out of the
     * fetched channel list.
     */
    private NovelClassifyData classifyData;


    /**
     * Both beans travel as Serializable extras under keys that initView reads back. The view is
     * passed on to Utils.startActivity together with the intent.
     */
    public static void startActivity(View view, Context context, NovelClassifyData novelClassifyData, NovelClassifyBean currentNCBean) {
        Intent intent = new Intent(context, NovelTwoClassifyActivity.class);
        intent.putExtra("intent_bean", novelClassifyData);
        intent.putExtra("intent_other", currentNCBean);
        Utils.startActivity(view, context, intent);
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because binding looks up every @BindView
        // field in it.
        setContentView(com.raldazo.icartoon.R.layout.novel_activity_two_classify);
        ButterKnife.bind(this);


        Intent intent = getIntent();

        // Either extra may be missing. Without intent_other, the title stays 频道 and
        // initFilterCondition later falls back to the first category.
        if (intent.hasExtra("intent_bean"))
            classifyData = (NovelClassifyData) intent.getSerializableExtra("intent_bean");


        if (intent.hasExtra("intent_other"))
            currentNCBean = (NovelClassifyBean) intent.getSerializableExtra("intent_other");
        novelConfigBean = NovelConfigBean.getConfigBean();


        if (currentNCBean != null)
            toolBarTitle.setText(currentNCBean.class_name);
        else
            toolBarTitle.setText("频道");

        // The cast expects the bottom panel's CoordinatorLayout behavior to be a RankBehavior. It
        // receives its margins converted from dp, together with the sort summary bar, toolbar and
        // top button views.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) llBottom.getLayoutParams();
        RankBehavior rankBehavior = (RankBehavior) layoutParams.getBehavior();
        rankBehavior.setBottomMargin(PhoneHelper.getInstance().dp2Px(3));
        rankBehavior.setTopMargin(PhoneHelper.getInstance().dp2Px(33));
        rankBehavior.setLlSortType(llSortType);
        rankBehavior.setSortTypeList(toolBar);
        rankBehavior.setTopView(ivRightAct);

        // The color is transparent and Color.TRANSPARENT is used below, so both decorations only
        // add spacing between items.
        int size50 = (int) getResources().getDimension(com.raldazo.icartoon.R.dimen.dimen_50);
        int color = App.getInstance().getResources().getColor(com.raldazo.icartoon.R.color.colorTransparent);
        //横向分隔
        detailRecyclerViewEmpty.setLayoutManager(new LinearLayoutManagerFix(context));
        detailRecyclerViewEmpty.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(context)
                        .color(color)
                        .size(size50)
                        .newStyle()
                        .build());

        int size30 = (int) getResources().getDimension(com.raldazo.icartoon.R.dimen.dimen_30);
        detailRecyclerViewEmpty.addItemDecoration(new VerticalDividerItemDecoration.Builder(context)
                .color(Color.TRANSPARENT)
                .size(size30)
                .newStyle()
                .build());


        // loadingView serves as the list's empty view, so its progress, empty message and error
        // states are what the user sees while the adapter has no rows.
        loadingView.setVisibility(View.VISIBLE);
        detailRecyclerViewEmpty.setEmptyView(loadingView);

        detailAdapter = new NovelTwoClassifyDetailAdapter(detailRecyclerViewEmpty);
        detailRecyclerViewEmpty.setAdapter(detailAdapter);


        // The refresh listener is set before any filters exist. An early pull just reaches
        // getRankList, which ends the indicator and returns.
        refresh.setRefreshEnabled(true);
        refresh.setOnRefreshListener(this);

        // The footer is attached to the detail list and reports reaching the end through
        // onLoadMore on this activity.
        footer.attachTo(detailRecyclerViewEmpty, false);
        footer.setLoadMoreListener(this);
        footer.setOnClickListener(null);

        footer.showFooterLine();
        loadingView.setEmptyMessageDes(getString(com.raldazo.icartoon.R.string.novel_two_classify_empty_msg), "");
        // Starts the channel request. The list itself loads only after it succeeds and the filters
        // are built.
        getNovelChannel();

    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);

        // Retry picks the stage to repeat. If any of the four selections is still null, the
        // filters were never fully built, so the channel is fetched again. Otherwise only the
        // novel list is requested again, with the current page.
        loadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (currentAllBean == null || currentEndSerializationBean == null || currentNumberBean == null || currentBean == null) {
                    getNovelChannel();

                } else {

                    loadingView.setProgress(true, false, "");
                    getRankList();

                }


            }
        });

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.finish(NovelTwoClassifyActivity.this);
            }
        });

        // Jumps the list back to the top and expands the app bar again. The null check covers a
        // tap made after the views are gone.
        ivRightAct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailRecyclerViewEmpty != null) {
                    detailRecyclerViewEmpty.scrollToPosition(0);
                    appBarLayout.setExpanded(true);
                }

            }
        });

    }

    /**
     * Posts a single searchnovel request for the current page, with page size 20 and the four
     * selected filters. While any selection is null it only ends the refresh and load-more
     * indicators and returns. A reply with rows replaces the list on page 1 or appends on later
     * pages; a reply without rows steps page back or, on page 1, clears the list.
     */
    private void getRankList() {

        if (currentAllBean == null) {

            refresh.refreshComplete();
            footer.loadMoreComplete();
            return;
        }


        if (currentEndSerializationBean == null) {
            refresh.refreshComplete();
            footer.loadMoreComplete();
            return;

        }

        if (currentNumberBean == null) {
            refresh.refreshComplete();
            footer.loadMoreComplete();
            return;

        }

        if (currentBean == null) {
            refresh.refreshComplete();
            footer.loadMoreComplete();
            return;

        }

        // A fresh first page switches loading more back on, since an earlier last page may have
        // set no-more.
        if (page == 1) {
            footer.setNoMore(false);

        }

        // This request's number is taken before sending, so any later request makes this callback
        // stale.
        final int requestSeq = ++rankRequestSeq;
        CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("searchnovel"))
                .add("class_ids", currentAllBean.class_id + "")
                .add("novel_statsus", currentEndSerializationBean.value)
                .add("wordscount_start", currentNumberBean.start)
                .add("wordscount_end", currentNumberBean.end)
                .add("orderby", currentBean.value)
                .add("page", page + "")
                .add("size", "20")
                .addMap(App.getInstance().getNovelPostMap())
                .setTag(context)
                .setCacheType(0)
                .post(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        // Stale replies, and replies that arrive after the screen closed, are
                        // dropped before any view is touched. Only the newest request can dismiss
                        // the dialog and the indicators.
                        if (context == null || context.isFinishing() || loadingView == null || requestSeq != rankRequestSeq) {
                            return;
                        }
                        cancelProgressDialog();
                        loadingView.setProgress(false, false, "");
                        refresh.refreshComplete();
                        footer.loadMoreComplete();
                        ResultBean result = Utils.getResultBean(response);
                        if (result != null && result.status == 200) {

                            NovelClassifyDetailDataBean novelClassifyDetailDataBean = JSON.parseObject(result.data, NovelClassifyDetailDataBean.class);
                            if (novelClassifyDetailDataBean != null) {
                                // maxPage falls back to 1 when total is missing, so that single
                                // page counts as the last. For example, with total.page 3, loading
                                // page 3 shows the no-more text, and onLoadMore then computes
                                // nextPage 4 > 3 and asks for nothing.
                                maxPage = novelClassifyDetailDataBean.total != null ? novelClassifyDetailDataBean.total.page : 1;
                                if (novelClassifyDetailDataBean.list != null && novelClassifyDetailDataBean.list.size() > 0) {
                                    if (page == 1) {
                                        detailAdapter.setList(novelClassifyDetailDataBean.list);
                                        // A new first page scrolls to the top and expands the app
                                        // bar, so results after a filter change start from the
                                        // beginning.
                                        detailRecyclerViewEmpty.scrollToPosition(0);
                                        appBarLayout.setExpanded(true);
                                    } else {
                                        detailAdapter.addMoreList(novelClassifyDetailDataBean.list);
                                    }

                                    if (page >= maxPage) {
                                        footer.getTextView().setText(com.raldazo.icartoon.R.string.novel_empty_no_more);
                                        footer.setNoMore(true);
                                    }
                                    // Returning here skips the clear below. On the first page, only
                                    // a response with at least one item keeps rows on screen.
                                    return;
                                }
                            }

                        } else if (result != null && !TextUtils.isEmpty(result.msg)) {
                            // A non-200 reply that carries a message shows that text as an error
                            // in loadingView. It is seen only when the list is empty.
                            loadingView.setProgress(false, true, result.msg);
                        }

                        // A load-more reply with no rows, one that failed to parse, or one with an
                        // error status rolls page back, so the next onLoadMore asks for the same
                        // page again. On page 1 the old rows are cleared instead.
                        if (page > 1) {
                            page--;
                            return;
                        }
                        detailAdapter.clear();

                    }

                    @Override
                    public void onFailure(int errorType, int errorCode, String msg) {
                        if (context == null || context.isFinishing() || loadingView == null || requestSeq != rankRequestSeq) {

                            return;
                        }
                        cancelProgressDialog();

                        refresh.refreshComplete();
                        footer.loadMoreComplete();

                        // The network error text goes into loadingView, whose retry handler (set
                        // in initListener) repeats the failed stage.
                        loadingView.setProgress(false, true, com.raldazo.icartoon.R.string.msg_network_error);

                        // On network failure of the first page the list is emptied so the error
                        // in loadingView becomes visible.
                        if (page > 1) {
                            // Rolling page back keeps a failed load-more repeatable, because the
                            // next onLoadMore works out the same nextPage.
                            page--;
                            return;
                        }
                        detailAdapter.clear();
                    }
                });

    }


    /**
     * Fetches every channel with the GET parameter map and keeps the one matching
     * classifyData.class_id. Once that channel has at least one first-level category, it hides the
     * loading view, shows the toolbar and builds the filters. It is public and is called again by
     * the retry button while the selections are incomplete.
     */
    public void getNovelChannel() {

        loadingView.setProgress(true, false, "");

        CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("getnovelchannel"))
                .addMap(App.getInstance().getNovelGetMap())
                .setTag(context)
                .setCacheType(0)
                .get(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        if (context == null || context.isFinishing() || loadingView == null) {

                            return;
                        }
                        ResultBean result = Utils.getResultBean(response);

                        if (result != null && result.status == 200) {
                            List<NovelClassifyData> novelClassifyDataList = JSON.parseArray(result.data, NovelClassifyData.class);
                            if (novelClassifyDataList != null) {
                                // The first matching channel wins, and null entries in the parsed
                                // list are skipped.
                                for (NovelClassifyData novelClassifyDataBean : novelClassifyDataList) {
                                    if (novelClassifyDataBean != null && novelClassifyDataBean.class_id == classifyData.class_id) {
                                        novelClassifyData = novelClassifyDataBean;
                                        break;
                                    }
                                }
                            }
                        }

                        // This branch is also taken after a non-200 or unparsable reply that had
                        // no earlier match, because novelClassifyData then stays null. The same
                        // holds when no channel matches.
                        if (novelClassifyData == null || novelClassifyData.data == null || novelClassifyData.data.size() <= 0) {
                            loadingView.setProgress(false, true, "暂时找不到分类");
                            return;
                        }


                        // loadingView was made visible in initView and is hidden here once the
                        // filters are about to be built.
                        loadingView.setVisibility(View.GONE);
                        loadingView.setProgress(false, false, "");
                        toolBar.setVisibility(View.VISIBLE);
                        initFilterCondition();


                    }

                    @Override
                    public void onFailure(int errorType, int errorCode, String msg) {
                        if (context == null || context.isFinishing() || loadingView == null) {

                            return;
                        }

                        loadingView.setProgress(false, true, com.raldazo.icartoon.R.string.msg_network_error);
                    }
                });
    }


    /**
     * Resolves currentNCBean to the fetched instance with the same class_id and class_father_id,
     * falling back to the first category. It then builds the popup menu and the four filter rows
     * and selects the first option of each. Finally it updates the summary text and attaches
     * listeners, and the last step of that setup sends the first list request.
     */
    private void initFilterCondition() {

        boolean haveFind = false;

        if (currentNCBean != null && novelClassifyData.data != null) {
            for (NovelClassifyBean novelClassifyBean : novelClassifyData.data) {
                if (novelClassifyBean.class_id == currentNCBean.class_id && novelClassifyBean.class_father_id == currentNCBean.class_father_id) {
                    currentNCBean = novelClassifyBean;
                    haveFind = true;
                    break;
                }
            }
        }

        // getNovelChannel returns early when data is null or empty, so here get(0) always has an
        // element to return.
        if (!haveFind) {
            currentNCBean = novelClassifyData.data.get(0);
        }

        // The popup menu gets the title bar, the background dim view and the summary views, and it
        // starts with the resolved category and all first-level categories.
        novelFirstClassifyPopMenuView = new NovelFirstClassifyPopMenuView(context, rlTitleBar,
                viewPopBg, llSortType, tvSortType, ivToolBarTitleTag);
        novelFirstClassifyPopMenuView.setCurrentNCBean(currentNCBean);
        novelFirstClassifyPopMenuView.setChild(novelClassifyData.data);

        LinearLayoutManagerFix layoutManagerALL = new LinearLayoutManagerFix(context);
        layoutManagerALL.setOrientation(LinearLayoutManager.HORIZONTAL);
        VerticalDividerItemDecoration dividerALL = new VerticalDividerItemDecoration.Builder(context)
                .color(Color.TRANSPARENT)
                .size(0)
                .newStyle()
                .build();
        sortTypeAllList.setLayoutManager(layoutManagerALL);
        sortTypeAllList.addItemDecoration(dividerALL);
        sortTypeAllAdapter = new NovelTwoAllClassifyAdapter(sortTypeAllList);
        sortTypeAllList.setAdapter(sortTypeAllAdapter);

        // The subcategory row starts with a synthetic 全部 entry carrying the parent's class_id,
        // followed by the parent's own subcategories, and 全部 becomes the first selection. Without
        // a data list the row stays empty and currentAllBean stays null.
        if (currentNCBean != null && currentNCBean.data != null) {

            NovelClassifyBean novelClassifyBean = new NovelClassifyBean();
            novelClassifyBean.class_id = currentNCBean.class_id;
            novelClassifyBean.class_name = "全部";

            List<NovelClassifyBean> novelClassifyBeanList = new ArrayList<>();
            novelClassifyBeanList.add(novelClassifyBean);
            novelClassifyBeanList.addAll(currentNCBean.data);

            sortTypeAllAdapter.setList(novelClassifyBeanList);

            currentAllBean = novelClassifyBean;

        }


        sortTypeEndSerializationList.setLayoutManager(new LinearLayoutManagerFix(context, LinearLayoutManager.HORIZONTAL, false));
        endSerializationAdapter = new NovelTwoClassifyAdapter(sortTypeEndSerializationList);
        sortTypeEndSerializationList.setAdapter(endSerializationAdapter);

        // Each config-driven row is filled only when its list is non-empty. Index 0 is set as the
        // highlighted item before the list is handed over, and its bean becomes the current
        // selection.
        if (novelConfigBean != null && novelConfigBean.filter_condition != null && novelConfigBean.filter_condition.novelstatus != null && novelConfigBean.filter_condition.novelstatus.size() > 0) {
            endSerializationAdapter.setCurrentIndex(0);
            endSerializationAdapter.setList(novelConfigBean.filter_condition.novelstatus);
            currentEndSerializationBean = novelConfigBean.filter_condition.novelstatus.get(0);
        }

        sortTypeNumberList.setLayoutManager(new LinearLayoutManagerFix(context, LinearLayoutManager.HORIZONTAL, false));
        sortTypeNumberAdapter = new NovelTwoClassifyAdapter(sortTypeNumberList);
        sortTypeNumberList.setAdapter(sortTypeNumberAdapter);

        if (novelConfigBean != null && novelConfigBean.filter_condition != null && novelConfigBean.filter_condition.wordscount_zone != null && novelConfigBean.filter_condition.wordscount_zone.size() > 0) {
            sortTypeNumberAdapter.setCurrentIndex(0);
            sortTypeNumberAdapter.setList(novelConfigBean.filter_condition.wordscount_zone);
            currentNumberBean = novelConfigBean.filter_condition.wordscount_zone.get(0);
        }

        sortTypeList.setLayoutManager(new LinearLayoutManagerFix(context, LinearLayoutManager.HORIZONTAL, false));
        sortTypeAdapter = new NovelTwoClassifyAdapter(sortTypeList);
        sortTypeList.setAdapter(sortTypeAdapter);

        if (novelConfigBean != null && novelConfigBean.filter_condition != null && novelConfigBean.filter_condition.orderby != null && novelConfigBean.filter_condition.orderby.size() > 0) {
            sortTypeAdapter.setCurrentIndex(0);
            sortTypeAdapter.setList(novelConfigBean.filter_condition.orderby);
            currentBean = novelConfigBean.filter_condition.orderby.get(0);
            // detailAdapter is told the sort order here, and again each time the sort row changes.
            detailAdapter.setSortTypeC(currentBean);

        }


        // The summary is built after all four selections are made so it includes them.
        // initFilterConditionListener ends by requesting page 1.
        setTvSortType();
        initFilterConditionListener();
    }

    /**
     * Attaches handlers to the popup menu and to the four filter rows. Each handler stores its new
     * selection, redraws its row, refreshes the summary, shows a progress dialog and resets page
     * to 1 before calling getRankList. The final call sends the first request.
     */
    private void initFilterConditionListener() {

        // Switching the first-level category rebuilds the subcategory row with a new 全部 entry for
        // that category and selects it, while the status, word-count and sort selections stay
        // unchanged.
        novelFirstClassifyPopMenuView.setMenuItemClickListener(new NovelFirstClassifyPopMenuView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(NovelClassifyBean novelClassifyBean) {
                if (novelClassifyBean != null) {
                    currentNCBean = novelClassifyBean;
                    toolBarTitle.setText(currentNCBean.class_name);


                    if (currentNCBean != null) {

                        NovelClassifyBean novelClassifyBeanAll = new NovelClassifyBean();
                        novelClassifyBeanAll.class_id = currentNCBean.class_id;
                        novelClassifyBeanAll.class_name = "全部";

                        List<NovelClassifyBean> novelClassifyBeanList = new ArrayList<>();

                        novelClassifyBeanList.add(novelClassifyBeanAll);
                        if (currentNCBean.data != null)
                            novelClassifyBeanList.addAll(currentNCBean.data);

                        sortTypeAllAdapter.setList(novelClassifyBeanList);

                        currentAllBean = novelClassifyBeanAll;
                        // Highlighting 全部 by bean and scrolling to position 0 puts the reset
                        // selection into view, because the row may have been scrolled sideways.
                        sortTypeAllAdapter.setCurrentBean(currentAllBean);
                        sortTypeAllAdapter.notifyDataSetChanged();
                        sortTypeAllList.scrollToPosition(0);


                    }

                    setTvSortType();
                    showProgressDialog(getString(com.raldazo.icartoon.R.string.novel_loading));
                    page = 1;
                    getRankList();
                }

            }
        });


        // A tap whose item is null still reloads page 1, using the unchanged selection.
        sortTypeAllAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {

                NovelClassifyBean novelClassifyBean = sortTypeAllAdapter.getItem(position);


                if (novelClassifyBean != null) {
                    currentAllBean = novelClassifyBean;
                    sortTypeAllAdapter.setCurrentBean(currentAllBean);
                    sortTypeAllAdapter.notifyDataSetChanged();
                }

                setTvSortType();
                showProgressDialog(getString(com.raldazo.icartoon.R.string.novel_loading));
                page = 1;
                getRankList();
            }
        });






        // Completion-status taps highlight by position. The selected bean's value becomes
        // novel_statsus in the next request.
        endSerializationAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {

                NovelConfigBean.FilterConditionTypeBean bean = endSerializationAdapter.getItem(position);


                if (bean != null) {
                    currentEndSerializationBean = bean;
                    endSerializationAdapter.setCurrentIndex(position);
                    endSerializationAdapter.notifyDataSetChanged();
                }

                setTvSortType();
                showProgressDialog(getString(com.raldazo.icartoon.R.string.novel_loading));
                page = 1;
                getRankList();
            }
        });


        // Word-count taps store the range whose start and end become the request's bounds.
        sortTypeNumberAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {

                NovelConfigBean.FilterConditionTypeBean bean = sortTypeNumberAdapter.getItem(position);


                if (bean != null) {
                    currentNumberBean = bean;
                    sortTypeNumberAdapter.setCurrentIndex(position);
                    sortTypeNumberAdapter.notifyDataSetChanged();
                }

                setTvSortType();
                showProgressDialog(getString(com.raldazo.icartoon.R.string.novel_loading));
                page = 1;
                getRankList();
            }
        });


        // The sort row is the only one that also passes its selection on to detailAdapter.
        sortTypeAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {

                NovelConfigBean.FilterConditionTypeBean bean = sortTypeAdapter.getItem(position);


                if (bean != null) {
                    currentBean = bean;
                    detailAdapter.setSortTypeC(currentBean);
                    sortTypeAdapter.setCurrentIndex(position);
                    sortTypeAdapter.notifyDataSetChanged();
                }

                setTvSortType();
                showProgressDialog(getString(com.raldazo.icartoon.R.string.novel_loading));
                page = 1;
                getRankList();
            }
        });


        getRankList();
    }


    /**
     * Joins the names of the four selections with · in a fixed order, skipping any that are empty
     * or equal 全部. The sort order contributes its class_filter rather than its name. For example,
     * status "X", sort "Y" and the rest 全部 give "X·Y"; if every part is skipped, the summary bar
     * is hidden.
     */
    private void setTvSortType() {

        String allTypeName = "", endSerializationName = "", numberName = "", sortName = "";
        if (currentAllBean != null) {
            allTypeName = currentAllBean.class_name;
        }
        if (currentEndSerializationBean != null) {
            endSerializationName = currentEndSerializationBean.name;
        }

        if (currentNumberBean != null) {
            numberName = currentNumberBean.name;
        }

        if (currentBean != null) {
            sortName = currentBean.class_filter;
        }


        StringBuilder stringBuilder = new StringBuilder();
        if (!"全部".equals(allTypeName) && !TextUtils.isEmpty(allTypeName)) {
            stringBuilder.append(allTypeName);
        }

        if (!"全部".equals(endSerializationName) && !TextUtils.isEmpty(endSerializationName)) {
            // The separator is added only after earlier text, so the summary never starts with ·.
            stringBuilder.append(!TextUtils.isEmpty(stringBuilder) ? "·" + endSerializationName : endSerializationName);
        }

        if (!"全部".equals(numberName) && !TextUtils.isEmpty(numberName)) {
            stringBuilder.append(!TextUtils.isEmpty(stringBuilder) ? "·" + numberName : numberName);
        }

        if (!"全部".equals(sortName) && !TextUtils.isEmpty(sortName)) {
            stringBuilder.append(!TextUtils.isEmpty(stringBuilder) ? "·" + sortName : sortName);
        }

        String textSortType = stringBuilder.toString();

        tvSortType.setText(textSortType);

        if (TextUtils.isEmpty(textSortType)) {

            llSortType.setVisibility(View.GONE);
        } else {

            llSortType.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Moves page forward only when another page exists. For example, with page 2 and maxPage 2,
     * nextPage 3 > 2, so nothing is requested and page stays 2.
     */
    @Override
    public void onLoadMore() {
        int nextPage = page + 1;
        if (nextPage <= maxPage) {
            page = nextPage;
            getRankList();
        }
    }

    /**
     * Pull-to-refresh reloads page 1 with the current filters, and page 1 replaces the list rather
     * than adding to it.
     */
    @Override
    public void onRefresh() {
        page = 1;
        getRankList();
    }


    /**
     * Tapping the title or its arrow toggles the first-level popup. Until the channel has loaded
     * the menu is null, so taps are ignored.
     */
    @OnClick({R.id.tool_bar_title, R.id.iv_tool_bar_title_tag})
    public void onViewClicked(View view) {
        if (novelFirstClassifyPopMenuView == null) {
            return;
        }
        int i = view.getId();
        if (i == com.raldazo.icartoon.R.id.tool_bar_title || i == com.raldazo.icartoon.R.id.iv_tool_bar_title_tag) {
            if (novelFirstClassifyPopMenuView.isShowing()) {
                novelFirstClassifyPopMenuView.dismiss();
            } else {
                novelFirstClassifyPopMenuView.show();
            }

        }
    }

    /**
     * Adds the current first-level category name as title when there is one. Errors inside the try
     * are caught, so this body never throws the declared JSONException.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {

        JSONObject properties = new JSONObject();

        try {

            if (currentNCBean != null && !TextUtils.isEmpty(currentNCBean.class_name))
                properties.put("title", currentNCBean.class_name);


        } catch (Exception e) {
            e.printStackTrace();
        }


        return properties;
    }
}
