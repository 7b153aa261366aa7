/*
 * Shows the detail list of one ranking, with a side list of rank types and a popup for choosing
 * the statistics type, and fetches the rows from the getranklistdetail endpoint. initView builds
 * the views and the popup, initListener wires popup and retry handlers, and initData picks the
 * starting types and issues the first request, so initData relies on objects created in initView.
 * Every type change ends in getRankList, which reads the current rank and stat type fields and
 * fills rankDetailItemAdapter. Rows arrive in one request capped at 100, so load-more only marks
 * the footer as finished.
 */
package com.raldazo.icartoon.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canokhttp.CanCallManager;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.FullyLinearLayoutManager;
import com.canyinghao.canrecyclerview.HorizontalDividerItemDecoration;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrecyclerview.VerticalDividerItemDecoration;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.model.RankDetailBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.StatRankTypeBean;
import com.raldazo.icartoon.model.umeng.UmengCommonPvBean;
import com.raldazo.icartoon.ui.adapter.RankDetailItemAdapter;
import com.raldazo.icartoon.ui.adapter.RankDetailTypeAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.PopMenuView;
import com.raldazo.icartoon.view.dialog.RankPopMenuView;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.List;

/**
 * 排行榜详情
 */

public class RankActivity extends BaseActivity implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {
    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    private RankDetailTypeAdapter rankDetailTypeAdapter;
    @BindView(R.id.rank_type_list)
    RecyclerViewEmpty rankTypeRecycler;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty recycler;
    private RankDetailItemAdapter rankDetailItemAdapter;

    /**
     * Read from the intent_bean extra; supplies the stat_type and rank_type lists and the rank
     * type to open with.
     */
    private StatRankTypeBean bean;
    @BindView(R.id.stat_type_tv)
    TextView statTypeTv;
    @BindView(R.id.stat_type_rl)
    RelativeLayout statTypeRl;
    /**
     * Current selections; getRankList sends both types as query parameters, so both must be set
     * before the first request.
     */
    private StatRankTypeBean.StatTypeBean currentStatTypeBean;
    private List<StatRankTypeBean.StatTypeBean> statTypeBeanList;
    private List<StatRankTypeBean.RankTypeBean> rankTypeBeanList;
    private StatRankTypeBean.RankTypeBean currentRankTypeBean;
    @BindView(R.id.loadingView)
    ProgressLoadingView loadingView;
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView canRefreshHeader;
    @BindView(R.id.footer)
    LoadMoreView footer;
    @BindView(R.id.refresh)
    CanRefreshLayout refresh;
    protected int pageTotal;
    String statType;

    protected int page = 1;
    protected int pageSize = 100;
    @BindView(R.id.top_iv)
    ImageView topIv;
    private RankPopMenuView mPopMenuView;

    /**
     * Packs the bean and the stat type under the intent_bean and intent_other keys that initView
     * reads back.
     */
    public static void startActivity(View view, Activity activity, StatRankTypeBean bean, String statType) {
        Utils.startActivity(view, activity, new Intent(activity, RankActivity.class).putExtra("intent_bean", bean).putExtra("intent_other", statType));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_rank);
        ButterKnife.bind(this);
        setToolbar(toolBar);

        Intent intent = getIntent();
        // bean is used without a check right below, so callers must supply intent_bean; a missing
        // intent_other leaves statType null and initData then falls back to the first stat type.
        if (intent.hasExtra("intent_bean")) {
            bean = (StatRankTypeBean) intent.getSerializableExtra("intent_bean");
        }
        if (intent.hasExtra("intent_other")) {
            statType = intent.getStringExtra("intent_other");
        }
        toolBar.setTextCenter(bean.getCurrentRankTypeBean().name);
        mPopMenuView = new RankPopMenuView(context, statTypeRl);

        // Both dividers use transparent colors, so they only add spacing of the dimen_32 and
        // dimen_20 sizes.
        int size = (int) getResources().getDimension(R.dimen.dimen_32);
        int color = App.getInstance().getResources().getColor(R.color.colorTransparent);
        recycler.setLayoutManager(new LinearLayoutManagerFix(context));
        recycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).color(color)
                .size(size).newStyle().build());
        size = (int) getResources().getDimension(R.dimen.dimen_20);
        recycler.addItemDecoration(new VerticalDividerItemDecoration.Builder(context).color(0x00000000)
                .size(size).newStyle().build());
        // The loading view is shown at once and also registered as the list's empty view, before
        // any data arrives.
        loadingView.setVisibility(View.VISIBLE);
        recycler.setEmptyView(loadingView);


        refresh.setRefreshEnabled(true);
        refresh.setOnRefreshListener(this);
        canRefreshHeader.setTvRefreshColor(getResources().getColor(R.color.colorWhite));
        // The footer reports load-more through this activity; its own click listener is cleared so
        // only that callback reacts.
        footer.attachTo(recycler, false);
        footer.setLoadMoreListener(this);
        footer.setOnClickListener(null);
        footer.showFooterLine();
        rankDetailItemAdapter = new RankDetailItemAdapter(recycler);
        recycler.setAdapter(rankDetailItemAdapter);

    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        // Kept in one variable so removeCallbacks can find and drop an earlier pending reload; the
        // finishing check avoids a request after the activity closes.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (context != null && !context.isFinishing()) {
                    showProgressDialog("");
                    getRankList();
                }

            }
        };
        mPopMenuView.setOnMenuItemClickListener(new PopMenuView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(String text) {
                if (statTypeBeanList == null) {
                    return;
                }
                // The loop variable bean shadows the field of the same name. If the picked name
                // equals the current stat type, every pass hits continue and nothing reloads.
                for (StatRankTypeBean.StatTypeBean bean : statTypeBeanList) {
                    if (currentStatTypeBean.name.equals(text)) {
                        continue;
                    }
                    if (bean.name.equals(text)) {
                        currentStatTypeBean = bean;
                        rankDetailItemAdapter.setCurrentStatTypeBean(currentStatTypeBean);
                        statTypeTv.setText(currentStatTypeBean.name);
                        mPopMenuView.setSelectedRankType(currentStatTypeBean.name);
                        // Calls of this activity are cancelled first, then the reload is re-posted
                        // with a 500 ms delay, so quick picks give one request: picks at 0 ms and
                        // 200 ms drop the first runnable and request once at 700 ms.
                        page = 1;
                        recycler.scrollToPosition(0);

                        CanCallManager.cancelCallByActivityDestroy(context.getClass());
                        recycler.removeCallbacks(runnable);
                        recycler.postDelayed(runnable, 500);

                        break;
                    }
                }
            }
        });

        statTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopMenuView.show();
            }
        });

        // Retry puts the loading view back into its loading state and reloads after 500 ms, with
        // the same finishing check as the other delayed work.
        loadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.setProgress(true, false, "");
                loadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (context != null && !context.isFinishing()) {
                            getRankList();
                        }
                    }
                }, 500);

            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Requires a non-empty stat_type list: with no type matching statType the first entry is
        // used, and when several match, the last match wins.
        statTypeBeanList = bean.stat_type;

        for (StatRankTypeBean.StatTypeBean bean : statTypeBeanList) {
            mPopMenuView.add(bean.name);
            if (bean.type.equals(statType)) {
                currentStatTypeBean = bean;
            }
        }
        if (currentStatTypeBean == null) {
            currentStatTypeBean = statTypeBeanList.get(0);
        }
        rankDetailItemAdapter.setCurrentStatTypeBean(currentStatTypeBean);

        statTypeTv.setText(currentStatTypeBean.name);
        mPopMenuView.setSelectedRankType(currentStatTypeBean.name);
        // bean is the field again here, since the loop variable's scope has ended.
        rankTypeBeanList = bean.rank_type;
        currentRankTypeBean = bean.getCurrentRankTypeBean();
        rankDetailItemAdapter.setCurrentRankTypeBean(currentRankTypeBean);
        rankTypeRecycler.setLayoutManager(new FullyLinearLayoutManager(context));
        rankDetailTypeAdapter = new RankDetailTypeAdapter(rankTypeRecycler, currentRankTypeBean);
        rankDetailTypeAdapter.setList(rankTypeBeanList);
        rankTypeRecycler.setAdapter(rankDetailTypeAdapter);
        // Clicking a rank type updates the detail adapter, the title and the side adapter, redraws
        // the side list, and requests at once, without the 500 ms delay the stat popup uses.
        rankDetailTypeAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View v, int position) {
                Utils.noMultiClick(v);
                currentRankTypeBean = (StatRankTypeBean.RankTypeBean) rankDetailTypeAdapter.getItem(position);
                rankDetailItemAdapter.setCurrentRankTypeBean(currentRankTypeBean);
                toolBar.setTextCenter(currentRankTypeBean.name);
                rankDetailTypeAdapter.setCurrentRankTypeBean(currentRankTypeBean);
                rankDetailTypeAdapter.notifyDataSetChanged();

                recycler.scrollToPosition(0);
                showProgressDialog("");
                getRankList();
            }
        });
        loadingView.setProgress(true, false, "");
        getRankList();
    }

    private void getRankList() {


        // Sends rank_type, stat_type and a fixed limit of 100, tagged with this activity's
        // context.
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("getranklistdetail"))
                .add("rank_type", currentRankTypeBean.type).add("limit", "100").add("stat_type", currentStatTypeBean.type).setTag(context).setCacheType(0).get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                // Responses can arrive after the activity finishes or after its views are unbound,
                // so the handler returns early in those cases.
                if (context == null || context.isFinishing() || loadingView == null) {
                    return;
                }
                // Whatever the result, the dialog, the loading state and the pull-to-refresh
                // spinner are ended before the body is read.
                cancelProgressDialog();
                loadingView.setProgress(false, false, "");
                refresh.refreshComplete();
                ResultBean bean = Utils.getResultBean(response);
                // Status 0 marks success; data is a JSON array of RankDetailBean and only the
                // first element's list is shown.
                if (bean != null && bean.status == 0) {
                    List<RankDetailBean> list = JSON.parseArray(bean.data, RankDetailBean.class);
                    if (list != null && list.size() > 0) {
                        RankDetailBean detailBean = list.get(0);
                        rankDetailItemAdapter.setList(detailBean.list);

                        // With 6 or fewer rows the footer is marked as having no more data at
                        // once; 4 rows end the list right away, while 30 rows leave it open until
                        // the user reaches the end and onLoadMore marks it.
                        if (detailBean.list != null && detailBean.list.size() <= 6) {
                            footer.loadMoreComplete();
                            footer.getTextView().setText(R.string.msg_no_more_data_available);
                            footer.setNoMore(true);
                        }
                    } else {
                        // An empty array or a failure status shows the server message in the
                        // loading view's error state; without a message the loading view is left
                        // hidden as set above.
                        if (bean != null && !TextUtils.isEmpty(bean.msg)) {
                            loadingView.setProgress(false, true, bean.msg);
                        }
                    }

                } else {
                    if (bean != null && !TextUtils.isEmpty(bean.msg)) {
                        loadingView.setProgress(false, true, bean.msg);
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, int errorCode, String msg) {
                // Failures use the same early return, then end the dialog and spinner and show a
                // fixed network error message.
                if (context == null || context.isFinishing() || loadingView == null) {
                    return;
                }
                cancelProgressDialog();
                refresh.refreshComplete();
                loadingView.setProgress(false, true, R.string.msg_network_error);
            }
        });
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the whole list after 500 ms; refreshComplete in either callback
        // of getRankList ends the spinner.
        recycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (context == null || context.isFinishing() || recycler == null) {
                    return;
                }
                getRankList();
            }
        }, 500);
    }

    @Override
    public void onLoadMore() {
        // Nothing more is fetched: after 500 ms the footer is just marked complete with the
        // no-more-data text, since getRankList returns all rows, up to 100, in one call.
        recycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (context == null || context.isFinishing() || recycler == null) {
                    return;
                }
                footer.loadMoreComplete();
                footer.getTextView().setText(R.string.msg_no_more_data_available);
                footer.setNoMore(true);
            }
        }, 500);
    }

    @OnClick(R.id.top_iv)
    public void onViewClicked(View view) {
        // The top button scrolls the detail list back to the first row.
        switch (view.getId()) {
            case R.id.top_iv:
                recycler.scrollToPosition(0);
                break;
        }
    }

    @Override
    public UmengCommonPvBean getUmengCommonPvBean() {
        // Adds the current rank type's name to the inherited page-view bean before the base method
        // returns it; does nothing while either is null.
        if (umengCommonPvBean != null) {
            if (currentRankTypeBean != null) {
                umengCommonPvBean.rank_name = currentRankTypeBean.name;
            }
        }
        return super.getUmengCommonPvBean();
    }
}
