/*
 * Shows a three-column grid of comics for a charge status, loaded from a server, with
 * pull-to-refresh and a retry button. initView builds the grid, its spacing, the loading view and
 * the footer, reads the status from the launching intent and makes the first request.
 * Pull-to-refresh and the retry click both call getData again. getData sends the status to the
 * getcomicinfo_charge_status endpoint. Cached and network replies both pass through setData, which
 * fills the toolbar title and the adapter's header, subtitle and list. A network failure or a
 * reply that cannot be parsed puts the loading view into its error state.
 */
package com.raldazo.icartoon.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.canyinghao.canadapter.CanSpanSizeLookup;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.FlexibleDividerDecoration;
import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.canyinghao.canrecyclerview.HorizontalDividerItemDecoration;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrecyclerview.VerticalDividerItemDecoration;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.model.RecommendItemBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.ui.adapter.ShieldComicAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.List;

/**
 * @Description: 屏蔽漫画
 */
public class ShieldComicActivity extends SwipeBackActivity implements CanRefreshLayout.OnRefreshListener {

    @BindView(R.id.can_refresh_header)
    ProgressRefreshView canRefreshHeader;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty recycler;
    @BindView(R.id.footer)
    LoadMoreView footer;
    @BindView(R.id.refresh)
    CanRefreshLayout refresh;
    @BindView(R.id.loadingView)
    ProgressLoadingView loadingView;
    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    /**
     * Created in initView and then read by the divider size provider and by the request callbacks.
     */
    ShieldComicAdapter adapter;
    /**
     * Charge status sent to the server when the launching intent has no "intent_status" extra.
     */
    private String status = "8";
    /**
     * Puts the status into the intent under "intent_status", which initView reads back.
     */
    public static void startActivity(Context context,String status) {
        Intent intent = new Intent(context, ShieldComicActivity.class);
        intent.putExtra("intent_status",status);
        context.startActivity(intent);
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks views up in the window's
        // decor view and throws for any required view it cannot find.
        setContentView(com.raldazo.icartoon.R.layout.activity_refresh);
        ButterKnife.bind(this);

        GridLayoutManagerFix gridLayoutManager = new GridLayoutManagerFix(context, 3);

        adapter = new ShieldComicAdapter(recycler);
        canRefreshHeader.setTimeId("ShieldComicActivity");
        gridLayoutManager.setSpanSizeLookup(new CanSpanSizeLookup(adapter, gridLayoutManager.getSpanCount()));
        recycler.setLayoutManager(gridLayoutManager);

        // getDimension returns pixels as a float, and the cast truncates; for example, 52.5
        // becomes 52.
        final int dividerSizePx = (int) getResources().getDimension(com.raldazo.icartoon.R.dimen.dimen_20);
        recycler.addItemDecoration(new VerticalDividerItemDecoration.Builder(context)
                .color(Color.TRANSPARENT)
                .newStyle().sizeProvider(new FlexibleDividerDecoration.SizeProvider() {
                    @Override
                    public int dividerSize(int position, RecyclerView parent) {
                        // Header positions get no vertical divider, so the header is not shifted
                        // sideways; every other item gets dividerSizePx.
                        if (adapter.isHeaderPosition(position)) {
                            return 0;
                        }
                        return dividerSizePx;
                    }
                }).build());
        // Horizontal gaps use one fixed size for every row, the header included.
        recycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .color(Color.TRANSPARENT)
                .newStyle()
                .size(dividerSizePx)
                .build());

        // Registered as the list's empty view and put into its loading state before the first
        // request is sent.
        recycler.setEmptyView(loadingView);
        loadingView.setProgress(true, false,"");
        recycler.setAdapter(adapter);
        footer.attachTo(recycler, false);
        // Marked as having no more items, since getData requests no pages.
        footer.setNoMore(true);
        refresh.setRefreshEnabled(true);
        refresh.setOnRefreshListener(this);

        // Reading the status after the views are set up is fine, because the request that uses it
        // is only made on the next line.
        if (getIntent()!=null&&getIntent().hasExtra("intent_status")){
            status = getIntent().getStringExtra("intent_status");
        }
        // First request; onRefresh and the retry click repeat this same call.
        getData();
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        loadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches back to the loading state before asking again, so the error view does
                // not stay up during the retry.
                loadingView.setProgress(true, false,"");
                getData();
            }
        });
    }

    private void getData() {
        // Each call is a GET with the charge_status parameter, tagged with this activity.
        CanOkHttp.getInstance().add("charge_status",status)
                .url(Utils.getInterfaceApi("getcomicinfo_charge_status"))
                .setTag(context).setCacheType(3)
                .get().setCallBack(new CanSimpleCallBack() {
            private void setData(Object cacheResult) {
                // Callbacks can arrive after the activity is finishing, and touching its views
                // then is skipped.
                if (context == null || context.isFinishing()) return;
                refresh.refreshComplete();
                // A null result leaves the screen unchanged, and the loading view keeps its
                // current state.
                ResultBean result = Utils.getResultBean(cacheResult);
                if (result != null) {
                    try {
                        // Only status 0 changes the screen; any other status leaves the title,
                        // list and loading view as they were.
                        if (result.status == 0) {
                            JSONObject jsonObject = JSON.parseObject(result.data);
                            String desc = jsonObject.getString("desc");
                            String title = jsonObject.getString("title");
                            // A missing or empty title keeps the toolbar's existing text.
                            if (!TextUtils.isEmpty(title)){
                                toolBar.setTextCenter((title));
                            }
                            String subtitle = jsonObject.getString("subtitle");
                            adapter.setSubtitle(subtitle);
                            // If "list" is missing, getJSONArray returns null and toJavaList
                            // throws, which the catch below turns into the error state.
                            List<RecommendItemBean> recommendItemBeans = jsonObject.getJSONArray("list").toJavaList(RecommendItemBean.class);
                            adapter.setHeader(desc);
                            adapter.setList(recommendItemBeans);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        loadingView.setProgress(false, true,"");
                    }
                }
            }


            @Override
            public void onResponse(Object result) {
                super.onResponse(result);
                if (context == null || context.isFinishing()) return;
                refresh.refreshComplete();
                setData(result);
            }

            @Override
            public void onCache(Object result) {
                // A cached reply goes through the same path as a network reply, so cached items
                // can show first and be replaced when the network reply arrives.
                super.onCache(result);
                if (context == null || context.isFinishing()) return;
                refresh.refreshComplete();
                setData(result);
            }

            @Override
            public void onFailure(int errorNo, int tag, String strMsg) {
                super.onFailure(errorNo, tag, strMsg);
                if (context == null || context.isFinishing()) return;
                refresh.refreshComplete();
                // Shows the error state, whose retry button is wired in initListener.
                loadingView.setProgress(false, true,"");
            }
        });
    }

    @Override
    public void onRefresh() {
        // Runs the same request again; refreshComplete in each callback stops the refresh
        // indicator.
        getData();
    }
}
