/*
 * Shows a comic's fan-support ranking: the top three entries go to the adapter header and the rest
 * to a scrolling list, under a date bar that opens a time picker. initView must run before
 * initData: it reads the comic id, rank type and latitude bean from the arguments and builds the
 * RecyclerView. initData then derives timeTypeC and queryTimeC from the bean and requests page 1.
 * Pull-to-refresh, the retry button and the picker all send those same two fields through
 * requestData, and response renders the results. Scrolling the list fades in the date bar's
 * background.
 */
package com.raldazo.icartoon.ui.detail;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.canyinghao.canokhttp.threadpool.Job;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.canyinghao.canrecyclerview.HorizontalDividerItemDecoration;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.base.BaseRefreshFragment;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.FansRankNewBean;
import com.raldazo.icartoon.model.FansRankUpBean;
import com.raldazo.icartoon.model.RankLatitudeBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.FansRankListNew2Adapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.pickerview.RankTimeLatituData;
import com.raldazo.icartoon.view.pickerview.RankTimePickerBSNewDialog;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * @description 应援排行
 */
public class FansRankListNew2Fragment extends BaseRefreshFragment implements CanRefreshLayout.OnRefreshListener {


    /**
     * The view fields below are assigned by FansRankListNew2Fragment_ViewBinding and set back to
     * null by its unbind().
     */
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView mCanRefreshHeader;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty mRecyclerView;
    @BindView(R.id.footer)
    LoadMoreView mFooter;
    @BindView(R.id.refresh)
    CanRefreshLayout mRefresh;
    @BindView(R.id.loadingView)
    ProgressLoadingView mLoadingView;

    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.rl_date)
    RelativeLayout mRLdate;
    @BindView(R.id.rl_date_bg)
    View mRLdateBg;

    private FansRankListNew2Adapter mAdapter;
    private int mRows = 20;

    /**
     * 列表累计滚动距离，用于计算日期栏背景透明度
     */
    private int mTotalY = 0;


    private String mComicId;
    private String mRankType;
    /**
     * Page last requested; response compares it with 1 to choose between replacing and appending,
     * and the retry button requests it again.
     */
    private int mPageIndex;
    /**
     * Replaced by the items of each successful response.
     */
    private List<FansRankNewBean> mList;
    /**
     * Created on the first tap of the date bar, then reused.
     */
    private RankTimePickerBSNewDialog ttDialog;
    /**
     * Sent as time_type; set by parseSettingRankLatitude and by the picker callback.
     */
    private String timeTypeC;
    /**
     * Sent as query_time; set alongside timeTypeC.
     */
    private String queryTimeC;
    private RankLatitudeBean.TypeBean rankTypeC;
    /**
     * Date derived from the server time as yyyy-MM-dd and handed to the picker data.
     */
    private String queryOriginalTimeC;
    /**
     * Read from the arguments; supplies the time types, the years and the rank type names used by
     * the dialog and by the total text.
     */
    private RankLatitudeBean rankLatitudeData;
    /**
     * Picks the branch in parseSettingRankLatitude; no code here reassigns it, so the week branch
     * runs.
     */
    private String timeType = "week";
    /**
     * Name compared against rank_type_list entries to choose rankTypeC.
     */
    private String rankType = "heat";
    private UserBean userBean;
    private Map<String, Object> umengPar = null;

    /**
     * Stores the arguments under the keys that initView reads back.
     */
    public static FansRankListNew2Fragment newInstance(String comicId, String rankType, RankLatitudeBean bean) {
        Bundle args = new Bundle();
        FansRankListNew2Fragment fragment = new FansRankListNew2Fragment();
        args.putString("intent_id", comicId);
        args.putString("intent_other", rankType);
        args.putSerializable("intent_bean", bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.fragment_fans_rank_list_new);
        // Shows a spinner until the first response; the no-data message appears whenever this view
        // is shown as the list's empty view.
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setProgress(true, false, "");
        mLoadingView.setMessage(getString(R.string.fans_rank_no_data));
        mCanRefreshHeader.setTimeId("FansRankListFragment");

        mList = new ArrayList<>();
        Bundle bundle = getArguments();
        if (bundle != null) {
            mComicId = bundle.getString("intent_id");
            mRankType = bundle.getString("intent_other");
            rankLatitudeData = (RankLatitudeBean) bundle.getSerializable("intent_bean");
        }
        // Runs after the arguments are read so that mRankType is available to the adapter.
        initRecyclerView();
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManagerFix(context));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .color(Color.TRANSPARENT)
                .size((int) getResources().getDimension(R.dimen.dimen_1))
                .build());
        mRecyclerView.setEmptyView(mLoadingView);
        mFooter.attachTo(mRecyclerView, false);
        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);
        mAdapter = new FansRankListNew2Adapter(mRecyclerView);
        mAdapter.setRankType(mRankType);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // mTotalY accumulates signed scroll deltas, so scrolling back up lowers it again.
                mTotalY += dy;
                float mTop = PhoneHelper.getInstance().dp2Px(30.0F);
                // The alpha ramps over the first 30 dp of scroll, then is clamped to 0..1. If 30
                // dp is 60 px, then mTotalY 30 gives alpha 0.5, 90 gives 1 and -5 gives 0.
                float mAlpha = mTotalY / mTop;
                mAlpha = (mAlpha > 1) ? 1 : mAlpha;
                mAlpha = (mAlpha < 0) ? 0 : mAlpha;
                mRLdateBg.setAlpha(mAlpha);
            }
        });
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Parsing the latitude data also sends the first request.
        parseSettingRankLatitude(rankLatitudeData);
    }

    /**
     * 请求数据
     *
     * @param page 页码
     */
    private void requestData(final int page) {
        // Stored before the call so that response can tell page 1 from later pages.
        mPageIndex = page;

        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("getfanscall3"))
                .add("comic_id", mComicId)
                .add("rank_type", mRankType)
                .add("time_type", timeTypeC)
                .add("query_time", queryTimeC)
                .setTag(context)
                .setCacheType(0)
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object o) {
                        // Responses that arrive after the activity is gone or finishing are
                        // dropped.
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        response(o);
                    }

                    @Override
                    public void onFailure(int type, int code, String msg) {
                        super.onFailure(type, code, msg);
                        failure(type);
                    }
                });
    }


    /**
     * Stops the spinner, the pull-refresh and the footer before parsing, so they stop even when
     * parsing fails or the status is not 0.
     */
    private void response(Object o) {
        mLoadingView.setProgress(false, false, "");
        mRefresh.refreshComplete();
        mFooter.loadMoreComplete();
        mCanRefreshHeader.putRefreshTime();

        ResultBean resultBean = Utils.getResultBean(o);
        // Only status 0 is rendered; any other status leaves the current list on screen.
        if (null != resultBean && resultBean.status == 0) {
            try {
                mCanRefreshHeader.putRefreshTime();
                FansRankUpBean bean = JSON.parseObject(resultBean.data, FansRankUpBean.class);
                if (null != bean) {
                    mList = bean.items;
                    // The total is updated only for a non-empty result, so an empty page keeps the
                    // previous total text.
                    if (null != mList && !mList.isEmpty()) {
                        setTotalCount(bean.total_num, timeTypeC);
                    }
                    // For page 1, the header and the list are both replaced.
                    if (mPageIndex <= 1) {
                        if (null != mList && !mList.isEmpty()) {
                            mAdapter.setHeader(setRankTop3(mList));
                            mAdapter.setList(setRankList(mList));
                            mFooter.setMessage(R.string.fans_rank_list_footer_message);
                        } else {
                            // An empty first page still fills the header's three slots, using the
                            // same blank bean three times. The list is emptied and the footer
                            // shows the empty-ranking message.
                            if (mList == null) {
                                mList = new ArrayList<>();
                            }
                            FansRankNewBean fansRankNewBean = new FansRankNewBean();
                            fansRankNewBean.uname = "";
                            fansRankNewBean.user_id = "";
                            mList.add(fansRankNewBean);
                            mList.add(fansRankNewBean);
                            mList.add(fansRankNewBean);
                            mAdapter.setHeader(mList);
                            mAdapter.setList(new ArrayList<>());
                            mFooter.setMessage(R.string.kmh_fans_rank_empty);
                        }
                    } else {
                        mFooter.setMessage(R.string.fans_rank_list_footer_message);
                        mAdapter.addMoreList(mList);
                    }
                    // The footer is marked as having no more after every successful parse.
                    mFooter.setNoMore(true);
                    mRecyclerView.scrollToPosition(0);
                    // Reset together with the scroll to the top, so the date bar fade starts again
                    // from 0.
                    mTotalY = 0;
                }
            } catch (Throwable throwable) {
                // Parse errors are printed and swallowed, leaving the adapter as it was.
                throwable.printStackTrace();
            }
        }
    }

    private void failure(int error) {
        // Also guards against mLoadingView being null after unbind.
        if (context == null || context.isFinishing() || mLoadingView == null) {
            return;
        }
        mLoadingView.setProgress(false, true, R.string.msg_network_error);
        mRefresh.refreshComplete();
        mFooter.loadMoreComplete();
    }

    /**
     * Returns the entries after the first three. Size 10 gives indices 3..9 (seven items); size 3
     * or less gives an empty list. The result is a subList view of the input list.
     */
    private List<FansRankNewBean> setRankList(List<FansRankNewBean> list) {
        List<FansRankNewBean> rankList = new ArrayList<>();
        if (list.size() >= 4) {
            rankList = list.subList(3, list.size());
        }
        return rankList;
    }

    /**
     * Returns the first min(size, 3) entries. Size 2 gives both; size 0 gives an empty list.
     * Together with setRankList it splits the list with no overlap.
     */
    private List<FansRankNewBean> setRankTop3(List<FansRankNewBean> list) {
        List<FansRankNewBean> listTop = new ArrayList<>();
        if (list.size() > 0) {
            listTop = list.subList(0, list.size() <= 3 ? list.size() : 3);
        }
        return listTop;
    }


    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        // Retry shows the spinner, waits 500 ms, then requests the same page again if the activity
        // is still alive.
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingView.setProgress(true, false, "");
                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        requestData(mPageIndex);
                    }
                }, 500);
            }
        });
        mRefresh.setOnStartUpListener(new CanRefreshLayout.OnStartUpListener() {
            @Override
            public void onReset() {
                if (mCanRefreshHeader != null) {
                    mCanRefreshHeader.reSetRefreshTime();
                }
            }

            @Override
            public void onUp() {
            }
        });


    }

    /**
     * Pull-to-refresh reloads page 1 with the current time type and query time.
     */
    @Override
    public void onRefresh() {
        requestData(1);
    }

    /**
     * Null data returns before any request is sent. A non-numeric servertime makes Long.valueOf
     * throw NumberFormatException.
     */
    public void parseSettingRankLatitude(RankLatitudeBean data) {
        if (data == null) return;
        if (data.rank_type_list != null && data.rank_type_list.size() != 0) {
            for (int i = 0; i < data.rank_type_list.size(); i++) {
                RankLatitudeBean.TypeBean typeBean = data.rank_type_list.get(i);
                // Takes the first rank type whose name equals rankType.
                if (rankType.equals(typeBean.name)) {
                    rankTypeC = typeBean;
                    break;
                }
            }
            if (rankTypeC == null) {
                data.rank_type_list.get(0);
            }
        }
        switch (timeType) {
            case "day":
                break;
            case "month":
                break;
            case "week":
                timeTypeC = "week";
                SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                long time2;
                // servertime is read as epoch milliseconds; when it is empty, the device clock is
                // used instead.
                if (!TextUtils.isEmpty(data.servertime)) {
                    time2 = Long.valueOf(data.servertime);
                } else {
                    time2 = System.currentTimeMillis();
                }
                queryOriginalTimeC = format2.format(new Date(time2));
                // query_time becomes the week's start date as computed by Utils, and the date bar
                // shows the matching week label.
                queryTimeC = Utils.getWeekStartQueryTimeC(time2, format2);
                String textTime = Utils.getWeekOfYear(time2, queryTimeC);
                tvDate.setText(textTime);
                break;
            case "total":
            default:
                timeTypeC = "total";
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                long time;
                if (!TextUtils.isEmpty(data.servertime)) {
                    time = Long.valueOf(data.servertime);
                } else {
                    time = System.currentTimeMillis();
                }
                // For the total branch, query_time is simply that day's date.
                queryTimeC = format.format(new Date(time));
                break;
        }
        requestData(1);
    }


    /**
     * The first call builds the picker data on a pool thread, then creates and shows the dialog.
     * That data captures timeTypeC and queryOriginalTimeC as they were at that moment. Later calls
     * reuse the dialog: they collapse its bottom sheet and show it again.
     */
    private void showTimeTypeDialog(final List<RankLatitudeBean.TypeBean> timeTypeList, final List<Integer> years) {
        if (ttDialog == null) {
            ThreadPool.getInstance().submit(new Job<RankTimeLatituData>() {
                @Override
                public RankTimeLatituData run() {
                    return new RankTimeLatituData(timeTypeList, years, timeTypeC, queryOriginalTimeC);
                }
            }, new FutureListener<RankTimeLatituData>() {
                @Override
                public void onFutureDone(RankTimeLatituData data) {
                    ttDialog = new RankTimePickerBSNewDialog(context, data, timeTypeC);
                    ttDialog.setCancelable(false);
                    ttDialog.setCanceledOnTouchOutside(true);
                    ttDialog.setmListener(new RankTimePickerBSNewDialog.OnDatePickedListener() {
                        @Override
                        public void onDatePickCompleted(String timeType, String queryTime, String timeText) {
                            // An empty type or time keeps the previous value, while the date text
                            // is always replaced and page 1 is always requested.
                            if (!TextUtils.isEmpty(queryTime)) {
                                queryTimeC = queryTime;
                            }
                            if (!TextUtils.isEmpty(timeType)) {
                                timeTypeC = timeType;
                            }
                            tvDate.setText(timeText);
                            requestData(1);
                        }
                    });
                    ttDialog.show();
                }
            });
        } else {
            BottomSheetBehavior.from((View) ttDialog.getContentView().getParent()).setState(BottomSheetBehavior.STATE_COLLAPSED);
            ttDialog.show();
        }
    }

    /**
     * Leaves the text blank when the count is 0 or less, or when the rank type is "punch". A time
     * type not listed in the switch leaves the text unchanged.
     */
    private void setTotalCount(long count, String timeType) {
        if (context == null || context.isFinishing())
            return;
        if (count <= 0 || "punch".equals(mRankType)) {
            tvTotal.setText("");
            return;
        }
        switch (timeType) {
            case "day":
                tvTotal.setText(getString(R.string.fans_rank_day_total, Utils.getStringByLongNumber(count)));
                break;
            case "month":
                tvTotal.setText(getString(R.string.fans_rank_month_total, Utils.getStringByLongNumber(count)));
                break;
            case "week":
                tvTotal.setText(getString(R.string.fans_rank_week_total, Utils.getStringByLongNumber(count)));
                break;
            case "total":
                // The total text names the rank type by the value of the list entry whose name
                // matches mRankType; with no match, the text is left unchanged.
                if (rankLatitudeData.rank_type_list == null || rankLatitudeData.rank_type_list.size() == 0) {
                    return;
                }
                for (int i = 0; i < rankLatitudeData.rank_type_list.size(); i++) {
                    RankLatitudeBean.TypeBean typeBean = rankLatitudeData.rank_type_list.get(i);
                    if (mRankType.equals(typeBean.name)) {
                        tvTotal.setText(getString(R.string.fans_rank_all_total, typeBean.value, Utils.getStringByLongNumber(count)));
                        break;
                    }

                }
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.rl_date)
    public void onClick() {
        // The picker opens only when the latitude data has at least one time type and at least one
        // year.
        if (rankLatitudeData == null) return;
        if (rankLatitudeData.time_type_list == null || rankLatitudeData.time_type_list.size() == 0
                || rankLatitudeData.yearlist == null || rankLatitudeData.yearlist.size() == 0) {
            return;
        }
        showTimeTypeDialog(rankLatitudeData.time_type_list, rankLatitudeData.yearlist);
        // Reports the tap using the date text shown at the moment of the tap.
        sendUmengOnEvent(tvDate.getText().toString(),tvDate);

    }
    public void sendUmengOnEvent(String name,View v) {
        // Forwards the label, the view and the comic id; the three remaining arguments are passed
        // as null.
        UMengHelper.getInstance().onEventComicDetailClick(name,v,mComicId,null,null,null);

    }
}
