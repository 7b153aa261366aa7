/*
 * Shows a comic's fan influence ranking in a pull-to-refresh list. onCreate binds the views and
 * sets up the toolbar, list, refresh layout and footer. It then reads the comic id from the intent
 * and the current user's openid and type before sending the first request. queryInfluence fetches
 * the ranking; its callback either shows a network error or hands the body to
 * handleResponseSuccess, which parses it and passes insider_list to separateData. separateData
 * puts the first three entries in the adapter's header and the rest in its list, and the rule row
 * opens a web page.
 */
package com.raldazo.icartoon.ui.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.common.log.AppLogger;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.model.ComicInfoFansBean;
import com.raldazo.icartoon.model.ComicInfoFansResponseBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.adapter.FansCallRankAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.ArrayList;
import java.util.List;

public class FansCallRankActivity extends SwipeBackActivity implements CanRefreshLayout.OnRefreshListener {

    @BindView(R.id.can_content_view)
    RecyclerViewEmpty mContentView;
    @BindView(R.id.footer)
    LoadMoreView mFooter;
    @BindView(R.id.refresh)
    CanRefreshLayout mRefreshView;
    @BindView(R.id.loadingView)
    ProgressLoadingView mLoadingView;
    @BindView(R.id.tv_rule)
    TextView mRule;
    @BindView(R.id.tool_bar)
    MyToolBar mToolBar;


    private String mOpenId;
    private String mType;

    private String comicid;

    private FansCallRankAdapter mCallRankAdapter;

    private final String TAG = "FansCallRankActivity";

    private List<ComicInfoFansBean> fansInfluenceRankList1 = new ArrayList<>();
    private List<ComicInfoFansBean> fansInfluenceRankList2 = new ArrayList<>();


    /**
     * Starts the screen for one comic; the id travels as the "comicid" extra that initData reads
     * back.
     */
    public static void startActivity(Activity activity, String comicMid) {
        Intent intent = new Intent(activity, FansCallRankActivity.class);
        intent.putExtra("comicid", comicMid);
        Utils.startActivity(null,activity,intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.raldazo.icartoon.R.layout.activity_fans_call_rank);
        // Views must be bound before initView, because initView dereferences every bound field.
        ButterKnife.bind(this);

        initView();
        initListener();
        initData();
    }

    private void initView() {
        AppLogger.d(TAG, "initView start.");
        setToolbar(mToolBar);
        mToolBar.setTextCenter(com.raldazo.icartoon.R.string.comic_detail_fans);

        mRule.setText("?");

        if(PlatformBean.isWhiteApp()) {
            mRule.setTextColor(getResources().getColor(com.raldazo.icartoon.R.color.colorPrimary));
        }

        LinearLayoutManagerFix linearLayoutManagerFix = new LinearLayoutManagerFix(this);
        mContentView.setLayoutManager(linearLayoutManagerFix);
        mCallRankAdapter = new FansCallRankAdapter(mContentView);
        mContentView.setAdapter(mCallRankAdapter);
        // The loading view doubles as the list's empty view, so it is shown while the adapter has
        // no rows; it starts in its progress state.
        mContentView.setEmptyView(mLoadingView);
        mRefreshView.setOnRefreshListener(this);
        mRefreshView.setRefreshEnabled(true);

        mLoadingView.setProgress(true, false, "");
        mFooter.attachTo(mContentView, false);
        // The footer is marked as having no more data because the whole ranking arrives in one
        // request, with no paging.
        mFooter.setNoMore(true);
    }

    private void initListener() {
        AppLogger.d(TAG, "initListener start.");
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows progress again and repeats the query without the forced-refresh
                // parameter.
                mLoadingView.setProgress(true, false, "");
                queryInfluence(false);
            }
        });
    }

    private void initData() {
        AppLogger.d(TAG, "initData start.");
        comicid = getIntent().getStringExtra("comicid");

        UserBean userBean = App.getInstance().getUserBean();
        // With no logged-in user, openid and type stay null and are still added as request
        // parameters.
        if (userBean != null) {
            mOpenId = userBean.openid;
            mType = userBean.type;
        }

        queryInfluence(false);


    }

    /**
     * 查询本漫人气（影响力）榜单
     *
     * @param needForceRefresh 是否需要强制刷新标记
     */
    private void queryInfluence(boolean needForceRefresh) {
        AppLogger.d(TAG, "initData start.");
        CanOkHttp canOkHttp = CanOkHttp.getInstance();

        // Only pull-to-refresh adds a cachetime of "0"; the initial load and retry leave it out.
        if (needForceRefresh) {
            canOkHttp.add("cachetime", "0");
        }

        canOkHttp.url(Utils.getInterfaceApi("getcomicinfo_influence"))
                .add("type", mType)
                .add("openid", mOpenId)
                .add("comic_id", comicid)
                .setCacheType(0)
                .get().setCallBack(new CanSimpleCallBack() {

            @Override
            public void onResponse(Object response) {
                super.onResponse(response);
                // The response can arrive after the activity is finishing or its views were
                // unbound, so the UI work is skipped then.
                if (context == null || context.isFinishing() || mLoadingView == null) {
                    AppLogger.e(TAG, "context or mProgressStatusView is not available.");
                    return;
                }

                handleResponseSuccess(response);
            }

            @Override
            public void onFailure(int code, int statusCode, String response) {
                super.onFailure(code, statusCode, response);

                AppLogger.d(TAG, "onFailure start.");

                if (context == null || context.isFinishing() || mLoadingView == null) {
                    AppLogger.e(TAG, "context or mProgressStatusView is not available.");
                    return;
                }

                // Switches the loading view to the network error message, whose try-again listener
                // reruns the query, and stops both indicators so the list can be pulled again.
                mLoadingView.setProgress(false, true, com.raldazo.icartoon.R.string.msg_network_error);

                mRefreshView.refreshComplete();
                mFooter.loadMoreComplete();
            }


        });
    }

    /**
     * 处理榜单接口成功返回时的业务逻辑
     *
     * @param response 接口返回的数据
     */
    private void handleResponseSuccess(Object response) {
        AppLogger.d(TAG, "handleResponseSuccess start.");
        // Indicators are cleared before parsing, so a non-zero status or a parse error still stops
        // the spinners but leaves the adapter's previous rows in place.
        mLoadingView.setProgress(false, false, "");

        mRefreshView.refreshComplete();
        mFooter.loadMoreComplete();

        ResultBean readResultBean = Utils.getResultBean(response);

        if (readResultBean != null && readResultBean.status == 0) {
            try {
                ComicInfoFansResponseBean r = JSON.parseObject(readResultBean.data, ComicInfoFansResponseBean.class);
                // A null insider_list reaches separateData, which treats it like an empty one; any
                // exception here, including one from a null r, is only printed.
                separateData(r.insider_list);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

    }

    /**
     * 把数据分离成头部和剩余内容两块数据加载
     *
     * @param list 粉丝影响力榜单数据
     */
    private void separateData(List<ComicInfoFansBean> list) {
        AppLogger.d(TAG, "separateData start.");
        // Null or empty input sets both the header and the list to null.
        if (list == null || list.isEmpty()) {
            mCallRankAdapter.setHeader(null);
            mCallRankAdapter.setList(null);
        } else {
            // Both lists are cleared first so a refresh replaces the previous ranking instead of
            // appending to it.
            fansInfluenceRankList1.clear();
            fansInfluenceRankList2.clear();
            // For example, 5 entries put indices 0-2 in the header and 3-4 in the list; 2 entries
            // all go to the header and the list stays empty.
            if (list.size() <= 3) {
                fansInfluenceRankList1.addAll(list);
            } else {
                fansInfluenceRankList1.addAll(list.subList(0, 3));
                fansInfluenceRankList2.addAll(list.subList(3, list.size()));
            }
            mCallRankAdapter.setHeader(fansInfluenceRankList1);
            mCallRankAdapter.setList(fansInfluenceRankList2);
        }
    }

    @Override
    public void onRefresh() {
        AppLogger.d(TAG, "onRefresh start.");
        queryInfluence(true);
    }

    @OnClick({R.id.rl_rule})
    public void onClick(View view) {
        int id = view.getId();
        // Only the rule row is routed here; it opens the influence rules page in WebActivity.
        if (id == com.raldazo.icartoon.R.id.rl_rule) {
            String url = Constants.influence_link;
            WebActivity.startActivity(context, view, url);
        }
    }
}
