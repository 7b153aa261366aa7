/*
 * Shows a novel's fan ranking: the top three entries go into the adapter header and the rest into
 * its list. Pull-to-refresh and a retry action both repeat the same request. Setup runs in
 * initView (layout, toolbar, loading view, recycler view), then initData starts requestData, and
 * initListener attaches the retry and refresh-reset handlers. requestData posts the novel id and
 * the current user's id; its callback goes to response on success or failure on error, and both
 * end the refresh animation. The novel id comes from the intent extra written by startActivity,
 * and the loading view also serves as the list's empty view and error screen.
 */
package com.raldazo.novel.ui.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.HorizontalDividerItemDecoration;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.novel.model.NovelConfigBean;
import com.raldazo.novel.model.NovelFansRankBean;
import com.raldazo.novel.model.NovelFansRankDataBean;
import com.raldazo.novel.model.NovelUserBean;
import com.raldazo.novel.ui.adapter.NovelFansRankAdapter;
import com.raldazo.novel.utils.NovelUtils;
import com.raldazo.novel.view.progress.NovelProgressLoadingView;
import com.raldazo.novel.view.progress.NovelProgressRefreshView;
import com.raldazo.novel.view.toolbar.NovelMyToolBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NovelFansRankListActivity extends SwipeBackActivity implements CanRefreshLayout.OnRefreshListener, ScreenAutoTracker {

    /**
     * Entry point for other screens. The novel id travels under the intent_id key, which initView
     * reads back.
     */
    public static void startActivity(Activity context, int novelId) {
        Intent intent = new Intent(context, NovelFansRankListActivity.class);
        intent.putExtra("intent_id", novelId);
        Utils.startActivity(null, context, intent);
    }

    @BindView(R.id.can_content_view)
    RecyclerViewEmpty mRecyclerView;

    @BindView(R.id.refresh)
    CanRefreshLayout mRefresh;
    @BindView(R.id.can_refresh_header)
    NovelProgressRefreshView mCanRefreshHeader;

    @BindView(R.id.loadingView)
    NovelProgressLoadingView mLoadingView;
    @BindView(R.id.tool_bar)
    NovelMyToolBar mToolBar;

    /**
     * Last ranking list parsed from the server, replaced as a whole by each successful response
     * that carries data.
     */
    private List<NovelFansRankBean> mList;

    private NovelFansRankAdapter mAdapter;
    /**
     * Novel whose ranking is shown. It stays 0 when the intent has no intent_id extra, and it is
     * sent with every request and reported in the tracking properties.
     */
    private int mNovelId;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(com.raldazo.icartoon.R.layout.novel_activity_fans_rank_list);
        ButterKnife.bind(this);
        mToolBar.setTitle(com.raldazo.icartoon.R.string.novel_fans_rank_list_title);
        mToolBar.setTitleTextColor(App.getInstance().getResources().getColor(com.raldazo.icartoon.R.color.themeBlack3));
        mToolBar.setImageRight(App.getInstance().getResources().getDrawable(com.raldazo.icartoon.R.mipmap.ico_instructions5));
        mToolBar.iv_right.setVisibility(View.GONE);


        // The loading view starts in its progress state while the first request runs. It carries
        // the empty-list message because it is also registered as the list's empty view.
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setMessage(String.valueOf(getString(com.raldazo.icartoon.R.string.novel_fans_rank_list_empty)));
        mLoadingView.setProgress(true, false, "");


        final TextView tvLoadingDes = mLoadingView.getTvLoadingDes();
        final NovelConfigBean configBean = NovelConfigBean.getConfigBean();
        // Without a configured fans-rank URL, both the description link and the toolbar icon
        // hidden above stay hidden. With a URL, both open it in WebActivity.
        if(configBean ==null || TextUtils.isEmpty(configBean.app_fans_rank_url)){
            tvLoadingDes.setVisibility(View.GONE);
        }else{
            mToolBar.iv_right.setVisibility(View.VISIBLE);
            mToolBar.iv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WebActivity.startNovelActivity(context, view, configBean.app_fans_rank_url);
                }
            });
            tvLoadingDes.setVisibility(View.VISIBLE);
            mLoadingView.setDifinitionMsgDes(getString(com.raldazo.icartoon.R.string.novel_fans_rank_list_empty_desc));
            tvLoadingDes.setTextColor(context.getResources().getColor(com.raldazo.icartoon.R.color.novelColorBright));
            tvLoadingDes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View view) {
                    WebActivity.startNovelActivity(context, view, configBean.app_fans_rank_url);
                }
            });
        }
        mCanRefreshHeader.setTimeId("NovelFansRankListActivity");

        mList = new ArrayList<>();

        Intent intent = getIntent();
        if (intent.hasExtra("intent_id")) {
            mNovelId = intent.getIntExtra("intent_id", 0);
        }

        initRecyclerView();
    }

    /**
     * Builds a vertical list with transparent dividers one dimen_1 high and registers the loading
     * view as its empty view. Pull-to-refresh is handled by this activity's onRefresh.
     */
    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManagerFix(context));

        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).color(Color.TRANSPARENT)
                .size((int) getResources().getDimension(com.raldazo.icartoon.R.dimen.dimen_1)).build());

        mRecyclerView.setEmptyView(mLoadingView);

        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);

        mAdapter = new NovelFansRankAdapter(mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        requestData();
    }

    /**
     * 请求排行榜列表数据
     */
    private void requestData() {
        // When no user bean exists, the request is sent with user id 0.
        int userId = 0;
        NovelUserBean userBean = NovelUserBean.getUserBean();
        if (userBean != null) {
            userId = userBean.Uid;
        }
        // Posts novel_id, user_id and the shared novel parameters. The request is tagged with the
        // activity context and routes success to response and errors to failure.
        CanOkHttp.getInstance()
                .url(NovelUtils.getInterfaceApi("getfansrank"))
                .add("novel_id", String.valueOf(mNovelId))
                .add("user_id", String.valueOf(userId))
                .addMap(App.getInstance().getNovelPostMap())
                .setTag(context)
                .setCacheType(0).post(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object o) {
                        response(o);
                    }

                    @Override
                    public void onFailure(int i, int code, String error) {
                        super.onFailure(i, code, error);
                        failure(i);
                    }
                });

    }

    /**
     * Stops the progress and refresh indicators before examining the result, so they end even when
     * the body is rejected or fails to parse.
     */
    private void response(Object o) {
        mLoadingView.setProgress(false, false, "");
        mRefresh.refreshComplete();
        mCanRefreshHeader.putRefreshTime();
        ResultBean resultBean = Utils.getResultBean(o);
        // Only status 200 is used. Any other result, and any exception while parsing, leaves the
        // adapter showing what it already had.
        if (resultBean != null && resultBean.status == 200) {
            try {
                mCanRefreshHeader.putRefreshTime();
                NovelFansRankDataBean bean = JSON.parseObject(resultBean.data, NovelFansRankDataBean.class);
                if (bean != null) {
                    mList = bean.rankData;

                    // An empty or missing rankData also leaves the header and list as they were.
                    if (null != mList && !mList.isEmpty()) {

                        // Splits the ranking into header and body. With 10 entries the header gets
                        // indices 0 to 2 and the list gets 3 to 9. With 2 entries the header gets
                        // both and the list is empty. Non-empty parts are subList views of mList.
                        List<NovelFansRankBean> topThreeRanks = setRankTop3(mList);
                        mAdapter.setHeader(topThreeRanks);

                        List<NovelFansRankBean> rankList = setRankList(mList);
                        mAdapter.setList(rankList);

                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Ignores the error when the activity is gone or its views are unbound. Otherwise it switches
     * the loading view to the network-error message, where the retry listener from initListener
     * applies.
     */
    private void failure(int code) {
        if (context == null || context.isFinishing() || mLoadingView == null) {
            return;
        }

        mLoadingView.setProgress(false, true, com.raldazo.icartoon.R.string.msg_network_error);

        mRefresh.refreshComplete();
    }

    /**
     * Returns the ranking from the fourth entry on. With three or fewer entries there is no body,
     * so a new empty list is returned instead of a subList.
     */
    private List<NovelFansRankBean> setRankList(List<NovelFansRankBean> list) {
        //取出第四位到最后的元素
        List<NovelFansRankBean> rankBeans = new ArrayList<>();
        if (list.size() >= 4) {
            return list.subList(3, list.size());
        }

        return rankBeans;
    }

    /**
     * Returns the first min(size, 3) entries: 5 entries give indices 0 to 2, and 2 entries give 0
     * to 1. An empty input yields a new empty list.
     */
    private List<NovelFansRankBean> setRankTop3(List<NovelFansRankBean> list) {
        //取出前三个元素
        List<NovelFansRankBean> rankBeans = new ArrayList<>();

        if (list.size() > 0) {
            return list.subList(0, (list.size() <= 3) ? list.size() : 3);
        }

        return rankBeans;
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);

        // Retry shows progress at once and sends the request after 500 ms, skipping it if the
        // activity started finishing in the meantime.
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLoadingView.setProgress(true, false, "");
                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (context == null || context.isFinishing()) {
                            return;
                        }

                        requestData();
                    }
                }, 500);
            }
        });

        // When the refresh layout resets, the header's stored refresh time is reset too, guarded
        // against the header field being null.
        mRefresh.setOnStartUpListener(new CanRefreshLayout.OnStartUpListener() {
            @Override
            public void onUp() {

            }

            @Override
            public void onReset() {

                if (mCanRefreshHeader != null) {
                    mCanRefreshHeader.reSetRefreshTime();
                }
            }
        });


    }

    /**
     * Pull-to-refresh sends the same request as the first load, and response or failure ends the
     * refresh.
     */
    @Override
    public void onRefresh() {
        requestData();
    }

    /**
     * The tracking properties carry the novel id as a string. A failure while adding it is logged,
     * and the object is returned without it.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject object = new JSONObject();
        try {
            object.put("novelId",Integer.toString(mNovelId));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return object;
    }
}
