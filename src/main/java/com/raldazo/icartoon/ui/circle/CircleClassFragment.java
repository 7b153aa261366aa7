/*
 * Shows a paged, four-column grid of circles for one universe, or for the hot list, fetched from
 * the "comt_pagelist" endpoint 21 items at a time. newInstance packs the bean and tab position
 * into the arguments, and initView reads them back and wires up the adapter, empty view, footer
 * and refresh listeners. initData then issues the first request. getStarPageList builds each
 * request from the logged-in user, and its callback either replaces or appends the adapter list
 * depending on mPageIndex, then advances the page. mPageIndex is the shared page cursor: onRefresh
 * resets it to 1, while onLoadMore reuses its current value.
 */
package com.raldazo.icartoon.ui.circle;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.CircleCircleListBean;
import com.raldazo.icartoon.model.CircleInfoBean;
import com.raldazo.icartoon.model.CircleUniverseBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.CircleClassSelectAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;

import java.util.List;

/**
 * 全部圈子列表
 */
public class CircleClassFragment extends BaseFragment implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {


    @BindView(R.id.can_refresh_header)
    ProgressRefreshView mCanRefreshHeader;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty mRecyclerViewEmpty;
    @BindView(R.id.refresh)
    CanRefreshLayout mRefresh;
    @BindView(R.id.loadingView)
    ProgressLoadingView mLoadingView;
    @BindView(R.id.footer)
    LoadMoreView mFooter;

    private CircleClassSelectAdapter mCircleClassAdapter;

    /**
     * Next page to request. It starts at 1 and is incremented only after a response parses, so a
     * failed load retries the same page.
     */
    private int mPageIndex = 1;
    /**
     * When true, the request sends is_hot=1 instead of a universe_id.
     */
    private boolean isHot;


    private CircleUniverseBean mCircleUniverseBean;
    /**
     * Tab index taken from the arguments; getClassName appends position+1 to the base name.
     */
    private int position = 0;

    /**
     * The keys "intent_bean" and "position" must match the ones initView reads back.
     */
    public static CircleClassFragment newInstance(CircleUniverseBean bean, int position) {
        CircleClassFragment fragment = new CircleClassFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_bean", bean);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(com.raldazo.icartoon.R.layout.fragment_circle_class);
        String name = "";
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("intent_bean")) {
                mCircleUniverseBean = (CircleUniverseBean) bundle.getSerializable("intent_bean");
                // Copied from the bean so that getStarPageList can choose between the hot query
                // and the universe query without the bean.
                isHot = mCircleUniverseBean.isHot;
            }
            if (bundle.containsKey("position")) {
                position = bundle.getInt("position", 0);
            }
        }
        if (mCircleUniverseBean != null) {
            // A time id per universe keeps each tab's last-refresh time separate.
            mCanRefreshHeader.setTimeId("CircleClassFragment" + mCircleUniverseBean.Id);
            name = mCircleUniverseBean.Name;
        }
        // The cast requires the host activity to be a CircleAllCircleActivity; name stays empty
        // when no bean was passed.
        mCircleClassAdapter = new CircleClassSelectAdapter(mRecyclerViewEmpty, (CircleAllCircleActivity) getActivity(), name);

        mRecyclerViewEmpty.setLayoutManager(new GridLayoutManagerFix(context, 4));
        mRecyclerViewEmpty.setAdapter(mCircleClassAdapter);
        mLoadingView.setMessage("没有更多圈子");
        mLoadingView.setProgress(true, false, "");
        mLoadingView.setVisibility(View.VISIBLE);
        // The loading view doubles as the empty view, so it is shown whenever the adapter has no
        // items.
        mRecyclerViewEmpty.setEmptyView(mLoadingView);

        mFooter.attachTo(mRecyclerViewEmpty, false);
        mFooter.setLoadMoreListener(this);

        mRefresh.setOnRefreshListener(this);
        // Pull-to-refresh is disabled here, so loading new pages goes through the footer's
        // load-more callback.
        mRefresh.setRefreshEnabled(false);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        mRefresh.setOnStartUpListener(new CanRefreshLayout.OnStartUpListener() {
            @Override
            public void onUp() {

            }

            @Override
            public void onReset() {
                // The null check guards against this callback arriving after the binding has
                // nulled the views.
                if (mCanRefreshHeader != null) {
                    mCanRefreshHeader.reSetRefreshTime();
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mLoadingView.setProgress(true, false, "");
        getStarPageList(false);

    }

    /******************************************下拉刷新 加载更多*******************************************/

    @Override
    public void onRefresh() {
        // The cursor is reset before the request so that the response replaces the list instead of
        // appending to it.
        mPageIndex = 1;
        getStarPageList(true);
    }

    @Override
    public void onLoadMore() {
        getStarPageList(false);
    }

    /***********************************获取圈子列表**********************************************/
    private void getStarPageList(final boolean isRefresh) {
        UserBean userBean = App.getInstance().getUserBean();
        // Without a user or community data, no request is made and the loading indicators are left
        // as they are.
        if (userBean == null || userBean.community_data == null) {
            return;
        }
        // The page size of 21 must match the threshold checked in onResponse.
        CanOkHttp http = CanOkHttp.getInstance().url(Utils.getInterfaceApi("comt_pagelist"))
                .addHeader("auth_token", String.valueOf(userBean.community_data.authcode))
                .add("page", String.valueOf(mPageIndex))
                .add("openid", String.valueOf(userBean.openid))
                .add("type", String.valueOf(userBean.type))
                .add("size", String.valueOf(21));
        if (!isHot) {
            http.add("universe_id", String.valueOf(mCircleUniverseBean.Id));
        } else {
            http.add("is_hot", "1");
        }

        http.setTag(context).setCacheType(0)
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        // Skips all UI work once the hosting activity is gone or finishing.
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        // The indicators are completed before the status check, so they stop even
                        // on a non-zero status or a parse failure.
                        mRefresh.refreshComplete();
                        mFooter.loadMoreComplete();
                        mLoadingView.setProgress(false, false, "");
                        ResultBean result = Utils.getResultBean(response);
                        if (result == null || result.status != 0) {
                            return;
                        }

                        try {
                            CircleCircleListBean starBean = JSON.parseObject(result.data, CircleCircleListBean.class);
                            if (starBean != null) {
                                List<CircleInfoBean> list = starBean.getList();
                                // Example: the first load requests page 1, sets the list and moves
                                // the cursor to 2; the next load-more requests page 2 and appends.
                                if (mPageIndex == 1) {
                                    mCircleClassAdapter.setList(list);
                                } else {
                                    mCircleClassAdapter.addMoreList(list);
                                }
                                // Only a full page of 21 keeps load-more enabled; for example, 15
                                // items marks the end of the list.
                                mFooter.setNoMore(!(list.size() >= 21));
                                mPageIndex++;
                            }
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }


                    }

                    @Override
                    public void onFailure(int code, int statusCode, String msg) {
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        // A toast is shown only for pull-refresh failures; initial and load-more
                        // failures show the error inside the loading view.
                        if (isRefresh) {
                            PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_network_error);
                        }
                        // View updates are posted to the main thread before touching the views.
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mLoadingView.setProgress(false, true, com.raldazo.icartoon.R.string.msg_network_error);
                                mRefresh.refreshComplete();
                                mFooter.loadMoreComplete();
                            }
                        });

                    }
                });
    }

    @Override
    public String getClassName() {
        // For example, position 0 yields the base name followed by "1".
        return super.getClassName()+(position+1);
    }

    /**
     * Redraws the current items without refetching; does nothing before initView has created the
     * adapter.
     */
    public void notifyAdapter() {
        if (mCircleClassAdapter != null)
            mCircleClassAdapter.notifyDataSetChanged();
    }
}
