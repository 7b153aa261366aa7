/*
 * Shows a comic's fan ranking as a pull-to-refresh list, with the first three entries in an
 * adapter header and the rest in the list body. The arguments bundle supplies the comic id, the
 * rank type and a ranking-dimension bean. initData turns that bean into the time dimension and
 * query date (timeTypeC, queryTimeC) and fires the first request. Every request goes through
 * requestData, which records the page index so that response can either replace or append; failure
 * shows a network-error message on the loading view. Tapping the date row opens a time picker
 * whose choice rewrites timeTypeC and queryTimeC and reloads page one.
 */
package com.raldazo.icartoon.ui.detail;

import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.text.TextUtils;
import android.view.View;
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
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.FansRankNewBean;
import com.raldazo.icartoon.model.FansRankUpBean;
import com.raldazo.icartoon.model.RankLatitudeBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.FansRankListAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.pickerview.RankTimeLatituData;
import com.raldazo.icartoon.view.pickerview.RankTimePickerBSDialog;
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
 * 功能描述：粉丝榜单列表
 */
public class FansRankListFragment extends BaseRefreshFragment implements CanRefreshLayout.OnRefreshListener {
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


    private FansRankListAdapter mAdapter;

    private UserBean userBean;

    private List<FansRankNewBean> mList;

    /**
     * Page of the most recent request; response treats 1 or below as a fresh load and anything
     * higher as an append.
     */
    private int mPageIndex;

    private String mComicId; //漫画ID

    private String mRankType; //排行榜类型
    private RankLatitudeBean.TypeBean rankTypeC;//选择的排行类型

    private int mRows = 20;

    private String timeType="week";//时间维度类型
    /**
     * Time dimension actually sent as time_type. It is set by parseSettingRankLatitude and later
     * by the picker, and setTotalCount also switches on it.
     */
    private String timeTypeC;//时间维度类型

    private String queryOriginalTimeC;//原始查询日期
    private String queryTimeC;//查询时间

    private String rankType = "heat";
    private RankLatitudeBean rankLatitudeData;
    /**
     * Created the first time the date row is tapped and reused on later taps.
     */
    private RankTimePickerBSDialog ttDialog;

    private Map<String, Object> umengPar = null; //友盟自定义点击事件参数集合

    /**
     * Stores the three values under the keys that initView reads back. Missing arguments leave the
     * comic id and rank type null and skip the first request.
     */
    public static FansRankListFragment newInstance(String comic_id, String rank_type, RankLatitudeBean bean) {
        FansRankListFragment fragment = new FansRankListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("intent_id", comic_id);
        bundle.putString("intent_other", rank_type);
        bundle.putSerializable("intent_bean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(com.raldazo.icartoon.R.layout.fragment_fans_rank_list);
        // The loading view spins at first and also serves as the recycler's empty view (set in
        // initRecyclerView), so its message is the no-data text shown once progress stops with
        // nothing loaded.
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setProgress(true, false, "");
        mLoadingView.setMessage(getString(com.raldazo.icartoon.R.string.fans_rank_no_data));
        mCanRefreshHeader.setTimeId("FansRankListFragment");
        mList = new ArrayList<>();

        Bundle bundle = getArguments();
        if (bundle != null) {
            mComicId = bundle.getString("intent_id");
            mRankType = bundle.getString("intent_other");
            rankLatitudeData= (RankLatitudeBean) bundle.getSerializable("intent_bean");
        }

        // Must run after the arguments are read, because the adapter receives mRankType here.
        initRecyclerView();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManagerFix(context));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).color(0).size((int) getResources().getDimension(com.raldazo.icartoon.R.dimen.dimen_1)).build());
        mRecyclerView.setEmptyView(mLoadingView);
        mFooter.attachTo(mRecyclerView, false);
        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);
        mAdapter = new FansRankListAdapter(mRecyclerView);
        mAdapter.setRankType(mRankType);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Starts the first load, since parseSettingRankLatitude ends with requestData(1); with no
        // bean it returns before requesting.
        parseSettingRankLatitude(rankLatitudeData);

    }
    private void requestData(final int pageIndex) {
        // Stored before the call so that response and the retry button know which page this was; a
        // newer request overwrites it even while an older one is still pending.
        mPageIndex = pageIndex;
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("getfanscall3"))
                .add("comic_id", mComicId)
                .add("rank_type", mRankType)
                .add("time_type", timeTypeC)
                .add("query_time", queryTimeC)
                .setTag(context).setCacheType(0).get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object object) {
                        response(object);
                    }

                    @Override
                    public void onFailure(int errorType, int errorCode, String msg) {
                        super.onFailure(errorType, errorCode, msg);
                        failure(errorType);
                    }
                });
    }

    private void response(Object response) {
        // Callbacks can arrive after the activity finishes or after unbind has nulled
        // mLoadingView, so late results are dropped here.
        if (context == null || context.isFinishing() || mLoadingView == null)
            return;
        // All progress indicators stop before parsing, so a bad status or a parse error still
        // leaves the screen idle.
        mLoadingView.setProgress(false, false, "");
        mRefresh.refreshComplete();
        mFooter.loadMoreComplete();

        mCanRefreshHeader.putRefreshTime();

        ResultBean resultBean = Utils.getResultBean(response);
        // Only status 0 is parsed; any other status leaves the adapter's previous content
        // untouched.
        if (resultBean != null && resultBean.status == 0) {
            try {
                FansRankUpBean rankPage = null;
                mCanRefreshHeader.putRefreshTime();
                rankPage = JSON.parseObject(resultBean.data, FansRankUpBean.class);
                if (rankPage != null) {
                    // mList is replaced by each page's items rather than merged, and may be null
                    // if the payload carries no items.
                    mList = rankPage.items;

                    // The total label is refreshed only when rows came back, so an empty page
                    // keeps the earlier text.
                    if (mList!=null && !mList.isEmpty())
                        setTotalCount(rankPage.total_num, timeTypeC);

                    // A first-page load splits the rows: with 10 items, positions 0-2 become the
                    // header and 3-9 the list body.
                    if (mPageIndex <= 1) {
                        if (mList != null && !mList.isEmpty()) {
                            mAdapter.setHeader(setRankTop3(mList));
                            mAdapter.setList(setRankList(mList));
                            mFooter.setMessage(com.raldazo.icartoon.R.string.fans_rank_list_footer_message);
                        } else {
                            // Clearing both header and list leaves the adapter empty, which lets
                            // the empty view set earlier show its no-data message.
                            mAdapter.setHeader(null);
                            mAdapter.setList(null);
                        }
                    } else {
                        mFooter.setMessage(com.raldazo.icartoon.R.string.fans_rank_list_footer_message);
                        // Later pages are appended whole, with no header split.
                        mAdapter.addMoreList(mList);
                    }
                    // The footer is marked as having no further pages after every parsed response.
                    mFooter.setNoMore(true);
                }
            } catch (Throwable e) {
                // Parse errors are only logged; the indicators were already stopped above.
                e.printStackTrace();
            }


        }

    }

    private void failure(int errorType) {
        if (context == null || context.isFinishing() || mLoadingView == null)
            return;
        // Switches the loading view to the network-error message, whose retry listener is set in
        // initListener. The list content stays as it was.
        mLoadingView.setProgress(false, true, com.raldazo.icartoon.R.string.msg_network_error);
        mRefresh.refreshComplete();
        mFooter.loadMoreComplete();
    }

    /**
     * Returns the rows after the top three as a subList view that shares the server list. With 5
     * rows it gives rows 3 and 4; with 3 or fewer it is a new empty list.
     */
    private List<FansRankNewBean> setRankList(List<FansRankNewBean> data) {
        List<FansRankNewBean> strings = new ArrayList<>();
        if (data.size() >= 4) {
            strings = data.subList(3, data.size());
        }
        return strings;
    }

    /**
     * Returns at most the first three rows, also as a subList view: 2 rows give both and 7 rows
     * give rows 0-2. An empty input yields an empty list.
     */
    private List<FansRankNewBean> setRankTop3(List<FansRankNewBean> data) {
        List<FansRankNewBean> strings = new ArrayList<>();
        if (data.size() > 0) {
            strings = data.subList(0, data.size() > 3 ? 3 : data.size());
        }
        return strings;
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);

        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLoadingView.setProgress(true, false, "");
                // The half-second delay keeps the spinner visible before retrying, and the context
                // check skips the retry if the activity finished in the meantime. It repeats the
                // last page index, not necessarily page 1.
                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (context != null && !context.isFinishing()) {
                            requestData(mPageIndex);
                        }
                    }
                }, 500);
            }
        });

        mRefresh.setOnStartUpListener(new CanRefreshLayout.OnStartUpListener() {
            @Override
            public void onUp() {
            }

            @Override
            public void onReset() {
                // The null check covers a reset that arrives after the views were unbound.
                if (mCanRefreshHeader != null)
                    mCanRefreshHeader.reSetRefreshTime();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always reloads from page 1, using the current time dimension and query
        // date.
        requestData(1);
    }


    /**
     * 解析设置列表维度
     *
     * @param mRankLatitudeData
     */
    public void parseSettingRankLatitude(RankLatitudeBean mRankLatitudeData) {
        // Without a bean nothing is requested, so the list stays on the loading spinner.
        if (mRankLatitudeData == null)
            return;
        // Keeps the first rank_type_list entry whose name equals rankType ("heat") in rankTypeC.
        if (mRankLatitudeData.rank_type_list != null && mRankLatitudeData.rank_type_list.size() != 0) {
            for (int i = 0; i < mRankLatitudeData.rank_type_list.size(); i++) {
                if (rankType.equals(mRankLatitudeData.rank_type_list.get(i).name)) {
                    rankTypeC = mRankLatitudeData.rank_type_list.get(i);
                    break;
                }
            }
            if (rankTypeC == null) {
                mRankLatitudeData.rank_type_list.get(0);
            }
        }


        // timeType starts as "week" and is not reassigned in this class, so the week branch builds
        // the first query; the day and month cases set nothing.
        switch (timeType) {
            case "day":
            case "month":
                break;
            case "week":
                timeTypeC = "week";
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                long servertime;
                // servertime is read as epoch milliseconds and the device clock is used when it is
                // absent. Long.valueOf throws NumberFormatException on a non-numeric string.
                if (!TextUtils.isEmpty(mRankLatitudeData.servertime)) {
                    servertime = Long.valueOf(mRankLatitudeData.servertime);
                } else {
                    servertime = System.currentTimeMillis();
                }
                // queryOriginalTimeC keeps the server day itself and is later handed to the picker
                // data. queryTimeC is the week-start date computed by Utils and sent as
                // query_time.
                queryOriginalTimeC = df.format(new Date(servertime));
                queryTimeC = Utils.getWeekStartQueryTimeC(servertime, df);
                tvDate.setText(Utils.getWeekOfYear(servertime, queryTimeC));
                break;
            case "total":
            default:
                timeTypeC = "total";
                SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                long servertime2;
                if (!TextUtils.isEmpty(mRankLatitudeData.servertime)) {
                    servertime2 = Long.valueOf(mRankLatitudeData.servertime);
                } else {
                    servertime2 = System.currentTimeMillis();
                }
                // The total branch queries with the server day itself and leaves
                // queryOriginalTimeC and the date label unchanged.
                queryTimeC = df2.format(new Date(servertime2));
                break;
        }
        requestData(1);
    }

    private void showTimeTypeDialog(final List<RankLatitudeBean.TypeBean> timeTypeList, final List<Integer> yearList) {
        // The first call builds the picker data as a job on the shared ThreadPool and creates the
        // dialog when it finishes. Later calls reuse that dialog, so its data reflects timeTypeC
        // and queryOriginalTimeC as they were at the first opening.
        if (ttDialog == null) {
            ThreadPool.getInstance().submit(new Job<RankTimeLatituData>() {
                        @Override
                        public RankTimeLatituData run() {
                            return new RankTimeLatituData(timeTypeList, yearList, timeTypeC, queryOriginalTimeC);
                        }
                    }, new FutureListener<RankTimeLatituData>() {
                        @Override
                        public void onFutureDone(final RankTimeLatituData timeLatituData) {
                            ttDialog = new RankTimePickerBSDialog(context, timeLatituData, timeTypeC);
                            ttDialog.setCancelable(false);
                            ttDialog.setCanceledOnTouchOutside(true);
                            ttDialog.setmListener(new RankTimePickerBSDialog.OnDatePickedListener() {
                                @Override
                                public void onDatePickCompleted(String timeType, String value, String dateText) {
                                    // An empty value from the picker keeps the current query date
                                    // or dimension, but the label is always replaced and page 1
                                    // reloaded.
                                    if (!TextUtils.isEmpty(value)) {
                                        queryTimeC = value;
                                    }
                                    if (!TextUtils.isEmpty(timeType)) {
                                        timeTypeC = timeType;
                                    }

                                    tvDate.setText(dateText);
                                    requestData(1);

                                }
                            });
                            ttDialog.show();
                        }

                    }

            );
        } else {
            // A reused dialog is put back into the collapsed bottom-sheet state before it shows
            // again; BottomSheetBehavior.from throws if the content's parent carries no such
            // behavior.
            BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((View) ttDialog.getContentView().getParent());
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            ttDialog.show();
        }
    }

    /**
     * Picks the summary text by time dimension, and clears it for a zero or negative total or for
     * the "punch" rank type. The total case labels the count with the value of the rank_type_list
     * entry named mRankType and sets nothing if none matches.
     */
    private void setTotalCount(long total_num, String timeTypeC) {
        if (context == null || context.isFinishing())
            return;
        if (total_num > 0 && !"punch".equals(mRankType)) {
            switch (timeTypeC) {
                case "total":
                    if(rankLatitudeData.rank_type_list!=null && rankLatitudeData.rank_type_list.size() != 0){
                       for (int i = 0; i < rankLatitudeData.rank_type_list.size(); i++) {
                            RankLatitudeBean.TypeBean typeBean = rankLatitudeData.rank_type_list.get(i);
                           if(mRankType.equals(typeBean.name)){
                               tvTotal.setText(getString(com.raldazo.icartoon.R.string.fans_rank_all_total, typeBean.value, Utils.getStringByLongNumber(total_num)));
                               break;
                           }
                       }
                    }
                    break;
                case "week":
                    tvTotal.setText(getString(com.raldazo.icartoon.R.string.fans_rank_week_total, Utils.getStringByLongNumber(total_num)));
                    break;
                case "month":
                    tvTotal.setText(getString(com.raldazo.icartoon.R.string.fans_rank_month_total, Utils.getStringByLongNumber(total_num)));
                    break;
                case "day":
                    tvTotal.setText(getString(com.raldazo.icartoon.R.string.fans_rank_day_total, Utils.getStringByLongNumber(total_num)));
                    break;

            }
        } else {
            tvTotal.setText("");
        }
    }

    @OnClick(R.id.rl_date)
    public void onClick() {
        // Both time_type_list and yearlist must be non-empty before the picker opens; otherwise
        // the tap does nothing.
        if (rankLatitudeData == null)
            return;
        if (rankLatitudeData.time_type_list != null && rankLatitudeData.time_type_list.size() != 0 && rankLatitudeData.yearlist != null && rankLatitudeData.yearlist.size() != 0) {
            showTimeTypeDialog(rankLatitudeData.time_type_list, rankLatitudeData.yearlist);//排行榜维度
            // The current date label text is sent as the event name.
            sendUmengOnEvent(tvDate.getText().toString(), tvDate);//友盟统计--排行榜维度
        }
    }

    /**
     * 友盟统计自定义点击事件
     * @param event 事件名称
     * @param view
     */
    public void sendUmengOnEvent(String event, View view){
        UMengHelper.getInstance().onEventComicDetailClick(event, view, mComicId, null, null, null);
    }

}
