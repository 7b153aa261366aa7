/*
 * Shows a ranking list screen. It first fetches the ranking dimensions (platform, rank type, time
 * span and sort type), picks default selections from launch extras and a build constant, and then
 * fetches the ranked items for those selections. getRankTypeLatitude feeds
 * parseSettingRankLatitude, which fills the shared selection fields and ends by calling
 * getRankList. The two bottom-sheet pickers and the sort-type grid each overwrite some of those
 * fields and call getRankList again, so every list request reads the latest selections.
 * Pull-to-refresh and the retry button repeat the dimension request while rankLatitudeData is
 * still null, and otherwise repeat only the list request.
 */
package com.raldazo.icartoon.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.canyinghao.canokhttp.threadpool.Job;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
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
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.RankLatitudeBean;
import com.raldazo.icartoon.model.RankNewDetailItemBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.umeng.UmengCommonPvBean;
import com.raldazo.icartoon.ui.adapter.RankNewDetailItemAdapter;
import com.raldazo.icartoon.ui.adapter.RankSortTypeListAdapter;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.view.collapsing.RankBehavior;
import com.raldazo.icartoon.view.pickerview.RankPLPickerBottomSheetDialog;
import com.raldazo.icartoon.view.pickerview.RankTimeLatituData;
import com.raldazo.icartoon.view.pickerview.RankTimePickerBSDialog;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 排行榜页面
 */
@Route(path = "/main/RankNewActivity")
public class RankNewActivity extends BaseActivity implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener, ScreenAutoTracker {

    @BindView(R.id.loadingView)
    ProgressLoadingView loadingView;
    @BindView(R.id.appBar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.my_tool_bar)
    MyToolBar myToolBar;
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView canRefreshHeader;
    @BindView(R.id.can_scroll_view)
    RecyclerViewEmpty rankComicList;
    @BindView(R.id.footer)
    LoadMoreView footer;
    @BindView(R.id.refresh)
    CanRefreshLayout refresh;
    @BindView(R.id.tv_time_rank_latitude_type)
    TextView tvTimeRankLatitudeType;
    @BindView(R.id.tv_product_rank_latitude_type)
    TextView tvProductRankLatitudeType;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_sort_type)
    TextView tvSortType;
    @BindView(R.id.ll_sort_type)
    LinearLayout llSortType;
    @BindView(R.id.sort_type_list)
    RecyclerViewEmpty sortTypeList;
    @BindView(R.id.can_content_view)
    CoordinatorLayout canContentView;
    @BindView(R.id.tool_bar)
    FrameLayout toolBar;
    private RankLatitudeBean rankLatitudeData; // 维度数据
    private RankNewDetailItemAdapter rankDetailItemAdapter;
    private RankSortTypeListAdapter rankSortTypeListAdapter;
    /**
     * Current selections taken from the dimension lists. They stay null until
     * parseSettingRankLatitude finds a match or falls back to a list's first entry. Later a picker
     * or the sort grid replaces them, and getRankList sends their name fields as request
     * parameters.
     */
    private RankLatitudeBean.TypeBean rankTypeC, sortTypeC, productIdC;
    private static final String t_day = "day";//日榜
    private static final String t_week = "week";//周榜
    private static final String t_month = "month";//月榜
    private static final String t_total = "total";//总榜
    /**
     * Launch defaults that initView may overwrite from intent extras. They are matched against the
     * name field of the dimension list items, not against their display value.
     */
    private String sortType = "all";//排序类型，all全部
    private String timeType = "total";//类型（day，week，month，total）
    /**
     * Set only when the launch time type is week, and handed to the time picker data as the day
     * the picker starts from.
     */
    private String queryOriginalTimeC;//查询日期
    private String queryTimeC;
    /**
     * Sent as time_type. parseSettingRankLatitude sets it to week or total, leaves it unset for
     * day and month, and the time picker replaces it when the user confirms a non-empty type.
     */
    private String timeTypeC;// 请求时间类型
    private String rankType = "heat"; //榜单类型，heat人气
    private boolean isAllProduct = false; // 是否全平台


    private UserBean userBean;
    private RankTimePickerBSDialog ttDialog;
    /**
     * Set while the time picker data is being built on the thread pool, so a second tap during
     * that time does not start another build.
     */
    private boolean isTtDialogLoading;
    private RankPLPickerBottomSheetDialog plDialog;

    /**
     * Blank sortType, rankType or timeType values are not put into the intent, so initView keeps
     * its field defaults for them; isAllProduct is always put.
     */
    public static void startActivity(View view, Activity activity, String sortType, String rankType, String timeType, boolean isAllProduct) {
        Intent intent = new Intent(activity, RankNewActivity.class);
        intent.putExtra("isallproduct", isAllProduct);
        if (!TextUtils.isEmpty(sortType)) {
            intent.putExtra("sorttype", sortType);
        }
        if (!TextUtils.isEmpty(rankType)) {
            intent.putExtra("ranktype", rankType);
        }
        if (!TextUtils.isEmpty(timeType)) {
            intent.putExtra("timetype", timeType);
        }
        Utils.startActivity(view, activity, intent);
    }

    /**
     * Binds views, reads the launch extras over the field defaults, sets up the list, refresh and
     * footer, and then starts the dimension request that drives the rest of the page.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_rank_new);
        ButterKnife.bind(this);
        setToolbar(myToolBar);
        myToolBar.setImageRight(R.mipmap.icon_comicrank_zd28);
        userBean = App.getInstance().getUserBean();
        myToolBar.setTextCenter("排行榜");
        Intent intent = getIntent();
        if (intent.hasExtra("isallproduct")) {
            isAllProduct = intent.getBooleanExtra("isallproduct", false);
        }
        if (intent.hasExtra("sorttype")) {
            sortType = intent.getStringExtra("sorttype");
        }
        if (intent.hasExtra("ranktype")) {
            rankType = intent.getStringExtra("ranktype");
        }
        if (intent.hasExtra("timetype")) {
            timeType = intent.getStringExtra("timetype");
        }
        // The layout must attach a RankBehavior to the bottom bar, or these casts fail; the
        // behavior is given the sort bar and the sort grid to act on.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) llBottom.getLayoutParams();
        RankBehavior rankBehavior = (RankBehavior) layoutParams.getBehavior();
        rankBehavior.setLlSortType(llSortType);
        rankBehavior.setSortTypeList(sortTypeList);
        int dimen_32 = (int) getResources().getDimension(R.dimen.dimen_32);
        int transparentColor = App.getInstance().getResources().getColor(R.color.colorTransparent);
        rankComicList.setLayoutManager(new LinearLayoutManagerFix(context));
        // Adds a transparent 32-dimen horizontal divider and, below, a transparent 20-dimen
        // vertical divider, so the items are spaced without any visible lines.
        rankComicList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).color(transparentColor).size(dimen_32).newStyle().build());
        int dimenDp20 = (int) getResources().getDimension(R.dimen.dimen_20);
        rankComicList.addItemDecoration(new VerticalDividerItemDecoration.Builder(context)
                .color(Color.TRANSPARENT)
                .size(dimenDp20)
                .newStyle()
                .build());

        // The loading view doubles as the list's empty view, so it stays in place until items are
        // set and returns whenever the adapter is cleared.
        loadingView.setVisibility(View.VISIBLE);
        rankComicList.setEmptyView(loadingView);

        refresh.setRefreshEnabled(true);
        refresh.setOnRefreshListener(this);
        canRefreshHeader.setTvRefreshColor(getResources().getColor(R.color.colorWhite));
        rankDetailItemAdapter = new RankNewDetailItemAdapter(rankComicList);
        rankComicList.setAdapter(rankDetailItemAdapter);
        // The footer serves as the load-more trigger; onLoadMore only marks it as having no more
        // data.
        footer.attachTo(rankComicList, false);
        footer.setLoadMoreListener(this);
        footer.setOnClickListener(null);
        footer.showFooterLine();
        // Nothing is shown until this request returns and parseSettingRankLatitude runs.
        getRankTypeLatitude();
    }


    /**
     * Left empty; every load starts from initView.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        // Retry shows progress, waits 500 ms and re-checks that the activity is still alive,
        // because the delayed runnable can run after finish. It asks for the dimensions again only
        // if they never arrived, and otherwise reloads the list alone.
        loadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.setProgress(true, false, "");
                loadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        if (rankLatitudeData == null) {
                            getRankTypeLatitude();
                        } else {
                            getRankList();
                        }
                    }
                }, 500);
            }
        });
        // 回顶部
        myToolBar.iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengHelper.getInstance().onEventHomePageClick("回到顶部", "", v);
                // Scrolls to the first item and also expands the app bar, so the header is visible
                // again after a collapse.
                if (rankComicList != null) {
                    rankComicList.scrollToPosition(0);
                    appBarLayout.setExpanded(true);
                }
            }
        });
    }

    /**
     * No page request is sent; after 500 ms the footer is marked as having no more data, so the
     * whole ranking is what a single getRankList call returns.
     */
    @Override
    public void onLoadMore() {
        rankComicList.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (context == null || context.isFinishing() || rankComicList == null) {
                    return;
                }
                footer.loadMoreComplete();
                footer.getTextView().setText(R.string.msg_no_more_data_available);
                footer.setNoMore(true);
            }
        }, 500);
    }

    /**
     * Same choice as the retry button: the dimensions are refetched only if rankLatitudeData is
     * still null. The refresh header is closed later by the callbacks of whichever request runs.
     */
    @Override
    public void onRefresh() {
        rankComicList.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (context == null || context.isFinishing() || rankComicList == null) {
                    return;
                }
                if (rankLatitudeData == null) {
                    getRankTypeLatitude();
                } else {
                    getRankList();
                }
            }
        }, 500);
    }


    /**
     * Taps are ignored until the dimension data has arrived. A dialog opens only when both of its
     * lists are non-empty, but the two tracking events fire either way.
     */
    @OnClick({R.id.tv_time_rank_latitude_type, R.id.tv_product_rank_latitude_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_time_rank_latitude_type:
                if (rankLatitudeData == null) {
                    return;
                }
                if (rankLatitudeData.time_type_list != null && rankLatitudeData.time_type_list.size() != 0
                        && rankLatitudeData.yearlist != null && rankLatitudeData.yearlist.size() != 0) {
                    showTimeTypeDialog(rankLatitudeData.time_type_list, rankLatitudeData.yearlist);
                }
                RecordUserBehavior.getInstance().trackClickChangeData("排行版-时间筛选", "RankNew", null);
                UMengHelper.getInstance().onEventHomePageClick(tvTimeRankLatitudeType.getText().toString(),"",view);
                break;
            case R.id.tv_product_rank_latitude_type://平台榜单维度
                if (rankLatitudeData == null) {
                    return;
                }
                if (rankLatitudeData.rank_type_list != null && rankLatitudeData.rank_type_list.size() != 0
                        && rankLatitudeData.product_id_list != null && rankLatitudeData.product_id_list.size() != 0) {
                    showProductOfLatitudeDialog(rankLatitudeData.product_id_list, rankLatitudeData.rank_type_list, productIdC, rankTypeC);
                }
                RecordUserBehavior.getInstance().trackClickChangeData("排行版-平台筛选", "RankNew", null);
                UMengHelper.getInstance().onEventHomePageClick(tvProductRankLatitudeType.getText().toString(),"",view);
                break;
            default:
                break;
        }
    }


    /**
     * 控制界面显示,设置排行榜各维度
     *
     * @param rankLatitudeBean ：获取排行榜所有维度数据
     */
    public void parseSettingRankLatitude(RankLatitudeBean rankLatitudeBean) {
        // A null bean leaves all selections as they are and sends no list request.
        if (rankLatitudeBean == null) {
            return;
        }
        // 设置默认平台与榜单维度
        if (rankLatitudeBean.rank_type_list != null && rankLatitudeBean.rank_type_list.size() != 0
                && rankLatitudeBean.product_id_list != null && rankLatitudeBean.product_id_list.size() != 0) {
            // The build constant maps to a platform id string that is compared with each entry's
            // name. An unknown constant keeps "1", and the all-platform flag replaces any of these
            // with "0".
            String product_id_c = "1";
            switch (Constants.PRODUCT_NAME) {
                case "kmh":
                    product_id_c = "1";
                    break;
                case "mht":
                    product_id_c = "2";
                    break;
                case "smh":
                    product_id_c = "3";
                    break;
                case "aym":
                    product_id_c = "4";
                    break;
                case "asmh":
                    product_id_c = "6";
                    break;
                default:
                    break;
            }
            if (isAllProduct) {
                product_id_c = "0";
            }
            // The first entry whose name equals the id is taken. If none match, the earlier value
            // is kept, and a null then falls back to the first entry below.
            for (int i = 0; i < rankLatitudeBean.product_id_list.size(); i++) {
                RankLatitudeBean.TypeBean child = rankLatitudeBean.product_id_list.get(i);
                if (product_id_c.equals(child.name)) {
                    productIdC = child;
                    break;
                }
            }
            for (int i = 0; i < rankLatitudeBean.rank_type_list.size(); i++) {
                RankLatitudeBean.TypeBean child = rankLatitudeBean.rank_type_list.get(i);
                if (rankType.equals(child.name)) {
                    rankTypeC = child;
                    break;
                }
            }
            // The fallbacks make productIdC and rankTypeC non-null whenever both lists are
            // non-empty; with an empty list they may stay null, and getRankList then shows the
            // retry message.
            if (productIdC == null) {
                //兜底策略，如果没有获取到，就用第一个
                productIdC = rankLatitudeBean.product_id_list.get(0);
            }
            if (rankTypeC == null) {
                //兜底策略，如果没有获取到，就用第一个
                rankTypeC = rankLatitudeBean.rank_type_list.get(0);
            }
        }
        // The adapter gets the rank type even when it is null here; the label below is written
        // only when both selections exist.
        rankDetailItemAdapter.setRankTypeC(rankTypeC);
        if (productIdC != null && rankTypeC != null) {
            tvProductRankLatitudeType.setText(productIdC.value + "•" + rankTypeC.value);
        }

        //时间默认为总榜，详细时间在返回参数中取；日榜和月榜不做设置
        switch (timeType) {
            // Day and month launch values leave timeTypeC, queryTimeC and the time label untouched
            // until the user picks a time in the dialog.
            case t_day:
            case t_month:
                break;
            // servertime is read as epoch milliseconds, and the device clock is used when it is
            // empty. queryOriginalTimeC is that day in yyyy-MM-dd, while queryTimeC and the label
            // come from Utils using the same time and format.
            case t_week: {
                timeTypeC = t_week;
                Locale locale = Locale.CHINA;
                SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM-dd", locale);
                long serverTime;
                if (!TextUtils.isEmpty(rankLatitudeBean.servertime)) {
                    serverTime = Long.valueOf(rankLatitudeBean.servertime);
                } else {
                    serverTime = System.currentTimeMillis();
                }
                queryOriginalTimeC = monthFormat.format(new Date(serverTime));
                queryTimeC = Utils.getWeekStartQueryTimeC(serverTime,monthFormat);
                tvTimeRankLatitudeType.setText(Utils.getWeekOfYear(serverTime,queryTimeC));
                break;
            }
            // Any other value, including "total" and an unknown one such as "year", ends here: the
            // request uses the total type with the server day, formatted yyyy-MM-dd, as
            // queryTimeC.
            default: {
                timeTypeC = t_total;
                Locale locale = Locale.CHINA;
                SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM-dd", locale);
                long serverTime = !TextUtils.isEmpty(rankLatitudeBean.servertime)
                        ? Long.valueOf(rankLatitudeBean.servertime) : System.currentTimeMillis();
                queryTimeC = monthFormat.format(new Date(serverTime));
                tvTimeRankLatitudeType.setText("总榜");
                break;
            }
        }
        rankDetailItemAdapter.setTimeTypeC(timeTypeC);

        //设置默认sortType
        if (!TextUtils.isEmpty(sortType) && rankLatitudeBean.sort_type_list != null && rankLatitudeBean.sort_type_list.size() != 0) {
            for (int i = 0; i < rankLatitudeBean.sort_type_list.size(); i++) {
                RankLatitudeBean.TypeBean child = rankLatitudeBean.sort_type_list.get(i);
                if (sortType.equals(child.name)) {
                    sortTypeC = child;
                    sortTypeC.is_selecte = true;
                    break;
                }
            }
        }
        // 设置排序类型列表
        if (rankLatitudeBean.sort_type_list != null && rankLatitudeBean.sort_type_list.size() != 0) {
            // Five columns per row, with an 11 dp transparent gap between rows added below.
            GridLayoutManagerFix layoutManager = new GridLayoutManagerFix(this, 5);
            sortTypeList.setLayoutManager(layoutManager);
            rankSortTypeListAdapter = new RankSortTypeListAdapter(sortTypeList,
                    App.getInstance().getResources().getColor(R.color.themeBlack4),
                    getResources().getColor(R.color.colorWhite),
                    R.drawable.drawable_task_day_bg,
                    R.drawable.transparent_bg
            );
            // Without a name match the first sort type is selected and flagged, so a non-empty
            // list always yields a non-null sortTypeC.
            if (sortTypeC == null) {
                //兜底策略，如果没有获取到，就用第一个
                sortTypeC = rankLatitudeBean.sort_type_list.get(0);
                sortTypeC.is_selecte = true;
            }
            if (sortTypeC != null) {
                tvSortType.setText(sortTypeC.value);
            }
            rankSortTypeListAdapter.setList(rankLatitudeBean.sort_type_list);
            sortTypeList.setAdapter(rankSortTypeListAdapter);
            sortTypeList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).color(0).newStyle().size(PhoneHelper.getInstance().dp2Px(11)).build());
            // A tap clears the flag on the previous selection, flags the tapped item, redraws the
            // grid so only one item shows as selected, and reloads the list under a progress
            // dialog.
            rankSortTypeListAdapter.setOnItemListener(new CanOnItemListener() {
                @Override
                public void onItemChildClick(View view, int position) {
                    //设置选中显示
                    RankLatitudeBean.TypeBean tagBean = rankSortTypeListAdapter.getItem(position);
                    if (tagBean != null) {
                        // sortTypeC is non-null here, because this listener is only set up after
                        // the fallback above.
                        sortTypeC.is_selecte = false;
                        tagBean.is_selecte = true;
                        sortTypeC = tagBean;
                    }
                    if (sortTypeC != null) {
                        tvSortType.setText(sortTypeC.value);
                    }
                    rankSortTypeListAdapter.notifyDataSetChanged();
                    showProgressDialog("");
                    getRankList();
                    if (sortTypeC != null) {
                        RecordUserBehavior.getInstance().trackViewTabChangeData(sortTypeC.value,"RankNew");
                        UMengHelper.getInstance().onEventHomePageClick(sortTypeC.value, "", view);
                    }

                }
            });
        }
        // Called even when the lists were empty; getRankList then ends the loading state with a
        // retry message instead of sending a request.
        getRankList();
    }

    /**
     * 弹出平台来源及榜单维度的选择框
     *
     * @param productList ：平台来源product_id_list
     * @param rankList    ：栏目维度rank_type_list
     */
    private void showProductOfLatitudeDialog(List<RankLatitudeBean.TypeBean> productList, List<RankLatitudeBean.TypeBean> rankList, RankLatitudeBean.TypeBean chosePickerProduct, RankLatitudeBean.TypeBean chosePickerLatitude) {
        if (plDialog == null) {
            plDialog = new RankPLPickerBottomSheetDialog.Builder(this, new RankPLPickerBottomSheetDialog.OnDatePickedListener() {
                @Override
                public void onDatePickCompleted(String product_str_c, String rank_str_c, RankLatitudeBean.TypeBean productIdC, RankLatitudeBean.TypeBean rankTypeC) {
                    // The picker hands back the chosen beans, which replace the platform and rank
                    // selections used by the next request; the label joins the two display strings
                    // with a bullet.
                    RankNewActivity.this.productIdC = productIdC;
                    RankNewActivity.this.rankTypeC = rankTypeC;
                    RankNewActivity.this.tvProductRankLatitudeType.setText(product_str_c + "•" + rank_str_c);
                    rankDetailItemAdapter.setRankTypeC(RankNewActivity.this.rankTypeC);
                    showProgressDialog("");
                    getRankList();
                }
            })
                    .textConfirm(getString(R.string.opr_confirm))
                    .textCancel(getString(R.string.opr_cancel))
                    .btnTextSize(PhoneHelper.getInstance().dp2Px(16))
                    .colorConfirm(App.getInstance().getResources().getColor(R.color.colorWhite))
                    .pickerProductList(productList)
                    .pickerLatitudeList(rankList)
                    .chosePickerProduct(chosePickerProduct)
                    .chosePickerLatitude(chosePickerLatitude)
                    .build();
            // Back does not close the sheet, but a touch outside it does.
            plDialog.setCancelable(false);
            plDialog.setCanceledOnTouchOutside(true);
            plDialog.show();
        } else {
            BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) plDialog.contentView.getParent());
            mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            plDialog.show();
        }
    }


    /**
     * The picker data is built on the thread pool from the time-type list, the years and the
     * current time type and original query day, and the dialog is created in the completion
     * listener. Later calls reuse that dialog.
     */
    private void showTimeTypeDialog(final List<RankLatitudeBean.TypeBean> timeTypeList, final List<Integer> years) {
        if (ttDialog == null) {
            if (isTtDialogLoading) {
                return;
            }
            isTtDialogLoading = true;
            ThreadPool.getInstance().submit(new Job<RankTimeLatituData>() {
                @Override
                public RankTimeLatituData run() {
                    // Reads timeTypeC and queryOriginalTimeC when the job runs, so the picker
                    // opens on the current selection.
                    return new RankTimeLatituData(timeTypeList, years, timeTypeC, queryOriginalTimeC);
                }
            }, new FutureListener<RankTimeLatituData>() {
                @Override
                public void onFutureDone(RankTimeLatituData result) {
                    isTtDialogLoading = false;
                    ttDialog = new RankTimePickerBSDialog(RankNewActivity.this, result, timeTypeC);
                    ttDialog.setCancelable(false);
                    ttDialog.setCanceledOnTouchOutside(true);
                    ttDialog.setmListener(new RankTimePickerBSDialog.OnDatePickedListener() {
                        @Override
                        public void onDatePickCompleted(String time_type_c, String query_time_c, String tvTimeStr) {
                            // Empty values from the picker keep the previous query time or type,
                            // while the label is always replaced with the picker's text.
                            if (!TextUtils.isEmpty(query_time_c)) {
                                queryTimeC = query_time_c;
                            }
                            if (!TextUtils.isEmpty(time_type_c)) {
                                timeTypeC = time_type_c;
                            }
                            tvTimeRankLatitudeType.setText(tvTimeStr);
                            rankDetailItemAdapter.setTimeTypeC(timeTypeC);
                            showProgressDialog("");
                            getRankList();
                        }
                    });
                    ttDialog.show();
                }
            });

        } else {
            // Resets a sheet that was left expanded to collapsed before showing it again.
            BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) ttDialog.getContentView().getParent());
            mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            ttDialog.show();
        }

    }


    /**
     * 获取排行榜各维度
     */
    private void getRankTypeLatitude() {
        if (userBean == null) {
            userBean = App.getInstance().getUserBean();
        }
        // Cache type 0 and the activity as tag are set on the request; the callbacks check the
        // activity's state themselves.
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("getRankTypes"))
                .setTag(context).setCacheType(0).get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        // Returns early if the activity is gone or finishing, so no views are
                        // touched after it closes.
                        if (context == null || context.isFinishing() || loadingView == null) {
                            return;
                        }
                        // A non-zero status or a parse error keeps rankLatitudeData unchanged,
                        // which after a first failure means it stays null; the parse error is only
                        // printed.
                        ResultBean resultBean = Utils.getResultBean(response);
                        if (resultBean != null && resultBean.status == 0) {
                            try {
                                rankLatitudeData = JSON.parseObject(resultBean.data, RankLatitudeBean.class);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                        // Called even when the data is null; it then returns at once, and the
                        // error below is shown instead.
                        parseSettingRankLatitude(rankLatitudeData);
                        if (rankLatitudeData == null) {
                            refresh.refreshComplete();
                            // The server message is shown when present, otherwise a generic
                            // try-again text; either way, retry or refresh will ask for the
                            // dimensions again.
                            if (resultBean != null && !TextUtils.isEmpty(resultBean.msg)) {
                                loadingView.setProgress(false, true, resultBean.msg);
                            } else {
                                loadingView.setProgress(false, true, R.string.msg_try_again);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, int subCode, String msg) {
                        if (context == null || context.isFinishing() || loadingView == null) {
                            return;
                        }
                        refresh.refreshComplete();
                        loadingView.setProgress(false, true, R.string.msg_network_error);
                    }
                });
    }

    /**
     * 获取排行榜列表
     */
    private void getRankList() {
        if (userBean == null) {
            userBean = App.getInstance().getUserBean();
        }

        // All three selections are filled only by parseSettingRankLatitude, and only when their
        // lists are non-empty. Until then no request is sent, and the refresh header, progress
        // and loading view are ended with a retry message.
        if (sortTypeC == null || productIdC == null || rankTypeC == null) {
            cancelProgressDialog();
            refresh.refreshComplete();
            loadingView.setProgress(false, true, R.string.msg_try_again);
            return;
        }
        // The request sends the name field of each selected bean, not its display value, along
        // with the time type and query time, which may be null for a day or month launch before
        // the time picker has been used.
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("getRankDataDetials")).add("sort_type", sortTypeC.name)
                .add("product_id", productIdC.name).add("rank_type", rankTypeC.name)
                .add("time_type", timeTypeC).add("query_time", queryTimeC)
                .setTag(context).setCacheType(0).get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        if (context == null || context.isFinishing() || loadingView == null) {
                            return;
                        }
                        // The progress dialog, loading state and refresh header are ended before
                        // the result is checked, so every outcome below leaves them closed.
                        cancelProgressDialog();
                        loadingView.setProgress(false, false, "");
                        refresh.refreshComplete();
                        ResultBean resultBean = Utils.getResultBean(response);
                        // A missing result or a non-zero status empties the list; the server
                        // message is shown in the loading view only when there is one.
                        if (resultBean == null || resultBean.status != 0) {
                            if (resultBean != null && !TextUtils.isEmpty(resultBean.msg)) {
                                loadingView.setProgress(false, true, resultBean.msg);
                            }
                            rankDetailItemAdapter.clear();
                            return;
                        }
                        // An empty or null array also empties the list, so the empty view
                        // reappears rather than the old items.
                        List<RankNewDetailItemBean> data_list = JSON.parseArray(resultBean.data, RankNewDetailItemBean.class);
                        if (data_list == null || data_list.size() <= 0) {
                            rankDetailItemAdapter.clear();
                            return;
                        }
                        // New results replace the list and jump back to the top with the header
                        // expanded, so a new selection is never shown at the old scroll position.
                        rankDetailItemAdapter.setList(data_list);
                        rankComicList.scrollToPosition(0);
                        appBarLayout.setExpanded(true);
                        // With six or fewer items the footer is marked as having no more data
                        // right away; for example, 4 items mark it here, while 7 items leave it as
                        // it is until onLoadMore marks it.
                        if (data_list != null && data_list.size() <= 6) {
                            footer.loadMoreComplete();
                            footer.getTextView().setText(R.string.msg_no_more_data_available);
                            footer.setNoMore(true);
                        }
                    }

                    @Override
                    public void onFailure(int code, int subCode, String msg) {
                        if (context == null || context.isFinishing() || loadingView == null) {
                            return;
                        }
                        // A network failure shows the network error and empties the list, so stale
                        // items from the previous selection are not left on screen.
                        cancelProgressDialog();
                        refresh.refreshComplete();
                        loadingView.setProgress(false, true, R.string.msg_network_error);
                        rankDetailItemAdapter.clear();
                    }
                });
    }

    /**
     * Pads to two digits: 7 gives "07", and 12 stays "12".
     */
    private String formatMonthAndDay(int mOrD) {
        return mOrD < 10 ? "0" + mOrD : String.valueOf(mOrD);
    }

    /**
     * The title is the selected sort type's display value, falling back to a fixed title when
     * there is none. userSex is "0" when the stored flag is true and "1" otherwise. userType is
     * guest when there is no user or its type equals "device" in any case. Any exception is
     * printed, and the properties gathered so far are returned.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        try {
            if (sortTypeC != null && !TextUtils.isEmpty(sortTypeC.value)) {
                properties.put("title", sortTypeC.value);
            } else {
                properties.put("title", "综合榜");
            }
            boolean isSistard = PreferenceUtil.getBoolean("SAVE_CURRENT_SEX_GRIL", false, App.getInstance().getApplicationContext());
            properties.put("userSex", isSistard ? "0" : "1");
            UserBean userBean = App.getInstance().getUserBean();
            if (userBean == null || "device".equalsIgnoreCase(userBean.type)) {
                properties.put("userType", "guest");
            } else {
                properties.put("userType", "login");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return properties;
    }

    /**
     * Writes the current rank type's name into the inherited bean before the parent returns it;
     * when either one is null the bean is passed on unchanged.
     */
    @Override
    public UmengCommonPvBean getUmengCommonPvBean() {
        if (umengCommonPvBean != null && rankTypeC != null) {
            umengCommonPvBean.rank_name = rankTypeC.name;
        }
        return super.getUmengCommonPvBean();
    }
}
