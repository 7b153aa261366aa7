/*
 * Shows a paged, four-column grid of circles, either for one category or for hot circles, and
 * passes choices to a listener through CircleClassChooseAdapter. initView reads the category from
 * the arguments and builds the grid and its adapter. initData then loads page 1 through
 * getStarPageList, which onRefresh (after resetting to page 1) and onLoadMore also call. Each
 * accepted response replaces the list for page 1 or appends to it otherwise, advances mPageIndex,
 * and ends the refresh, load-more and loading indicators. Event-bus updates and visibility changes
 * redraw the grid.
 */
package com.raldazo.icartoon.ui.circle;

import android.content.Intent;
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
import com.raldazo.icartoon.model.CircleCircleListBean;
import com.raldazo.icartoon.model.CircleInfoBean;
import com.raldazo.icartoon.model.CircleUniverseBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.CircleClassChooseAdapter;
import com.raldazo.icartoon.ui.adapter.listener.OnChooseCircleListener;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class CircleClassChooseFragment extends BaseFragment implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener{
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView mCanRefreshHeader;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty mRecyclerViewEmpty;
    @BindView(R.id.footer)
    LoadMoreView mFooter;
    @BindView(R.id.refresh)
    CanRefreshLayout mRefresh;
    @BindView(R.id.loadingView)
    ProgressLoadingView mLoadingView;
    private CircleClassChooseAdapter mCircleClassAdapter;
    /**
     * 1-based number of the next page to request; it advances by one only after a page is applied,
     * and onRefresh resets it to 1.
     */
    private int mPageIndex = 1;
    /**
     * Copied from the category bean; when true, the request asks for hot circles instead of one
     * category's circles.
     */
    private boolean isHot;
    /**
     * initView hands this to the adapter only if it is already set, so it must be set before
     * initView runs; later calls only update this field.
     */
    private OnChooseCircleListener onChooseCircleListener;
    private CircleUniverseBean mCircleUniverseBean;

    /**
     * The bean is stored in the arguments under "intent_bean", so it survives re-creation of the
     * fragment; initView reads it back from there.
     */
    public static CircleClassChooseFragment newInstance(CircleUniverseBean circleUniverseBean) {
        CircleClassChooseFragment circleClassChooseFragment = new CircleClassChooseFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_bean", circleUniverseBean);
        circleClassChooseFragment.setArguments(bundle);
        return circleClassChooseFragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(com.raldazo.icartoon.R.layout.fragment_circle_class_choose);
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("intent_bean")) {
                mCircleUniverseBean = (CircleUniverseBean) arguments.getSerializable("intent_bean");
                isHot = mCircleUniverseBean.isHot;
            }
        }
        if (mCircleUniverseBean != null) {
            // Keying the refresh time by category id gives each category its own last-refresh
            // time.
            mCanRefreshHeader.setTimeId("CircleClassChooseFragment" + mCircleUniverseBean.Id);
        }
        mCircleClassAdapter = new CircleClassChooseAdapter(mRecyclerViewEmpty, (CircleChooseActivity) getActivity());
        if (onChooseCircleListener != null) {
            mCircleClassAdapter.setOnChooseCircleListener(onChooseCircleListener);
        }
        mRecyclerViewEmpty.setLayoutManager(new GridLayoutManagerFix(context, 4));
        mRecyclerViewEmpty.setAdapter(mCircleClassAdapter);
        mCircleClassAdapter.notifyDataSetChanged();
        // The loading view is also the list's empty view, so it stays visible while the adapter
        // holds no items.
        mLoadingView.setMessage("没有更多圈子");
        mLoadingView.setProgress(true, false,"");
        mLoadingView.setVisibility(View.VISIBLE);
        mRecyclerViewEmpty.setEmptyView(mLoadingView);

        mFooter.attachTo(mRecyclerViewEmpty,false);
        mFooter.setLoadMoreListener(this);
        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        mRefresh.setOnStartUpListener(new CanRefreshLayout.OnStartUpListener() {
            @Override
            public void onReset() {
                // The header may already be unbound when this callback fires, hence the null
                // check.
                if (mCanRefreshHeader != null) {
                    mCanRefreshHeader.reSetRefreshTime();
                }
            }

            @Override
            public void onUp() {

            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mLoadingView.setProgress(true,false, "");
        getStarPageList();
    }

    @Override
    public void onRefresh() {
        // Resetting before the request makes the response replace the list instead of appending to
        // it.
        mPageIndex = 1;
        getStarPageList();
    }

    @Override
    public void onLoadMore() {
        getStarPageList();
    }
    private void getStarPageList() {
        UserBean userBean = App.getInstance().getUserBean();
        // With no signed-in user holding community data, no request is sent and the indicators
        // stay as they are.
        if (userBean != null && userBean.community_data != null) {
            // Records which page this request is for; the response is applied only if mPageIndex
            // still equals it. For example, if page 3 is in flight and a refresh resets mPageIndex
            // to 1, the late page-3 reply is dropped.
            final int requestPage = mPageIndex;
            CanOkHttp canOkHttp = CanOkHttp.getInstance().url(Utils.getInterfaceApi("comt_pagelist"))
                    .addHeader("auth_token", String.valueOf(userBean.community_data.authcode))
                    .add("page", String.valueOf(mPageIndex))
                    .add("openid", String.valueOf(userBean.openid))
                    .add("type", String.valueOf(userBean.type))
                    .add("size", String.valueOf(21));
            // Hot mode sends is_hot=1; otherwise the request is limited to this bean's category
            // id.
            if (!isHot){
                canOkHttp.add("universe_id", String.valueOf(mCircleUniverseBean.Id));
            }else {
                canOkHttp.add("is_hot", "1");
            }
            canOkHttp.setTag(context)
                    .setCacheType(0)
                    .get()
                    .setCallBack(new CanSimpleCallBack() {
                        @Override
                        public void onResponse(Object object) {
                            // The activity may have finished by the time the reply arrives, and
                            // then no views are touched.
                            if (context == null || context.isFinishing()) {
                                return;
                            }
                            mRefresh.refreshComplete();
                            mFooter.loadMoreComplete();
                            mLoadingView.setProgress(false,false,"");
                            ResultBean resultBean = Utils.getResultBean(object);
                            if (resultBean != null && resultBean.status == 0) {
                                try {
                                    CircleCircleListBean circleListBean = JSON.parseObject(resultBean.data, CircleCircleListBean.class);
                                    if (circleListBean != null && requestPage == mPageIndex) {
                                        List<CircleInfoBean> list = circleListBean.getList();
                                        if (mPageIndex == 1) {
                                            mCircleClassAdapter.setList(list);
                                        }else {
                                            mCircleClassAdapter.addMoreList(list);
                                        }
                                        // The page size is 21, so a reply with 15 circles marks
                                        // the end, while one with 21 leaves loading more enabled.
                                        mFooter.setNoMore(list.size() < 21);
                                        mPageIndex++;
                                    }
                                }catch (Throwable t){
                                    t.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, int errorCode, String errorMessage) {
                            if (context == null || context.isFinishing()) {
                                return;
                            }
                            // The indicator updates are posted to the UI thread before any views
                            // are touched.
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
    }

    public void setOnChooseCircleListener(OnChooseCircleListener onChooseCircleListener) {
        this.onChooseCircleListener = onChooseCircleListener;
    }

    @Override
    public boolean isRegisterEventBus() {
        // onCanBus only receives events while the fragment is registered on the bus, and returning
        // true requests that registration.
        return true;
    }

    /**
     * Delivered on the main thread, so the adapter can be redrawn directly; only the
     * ACTION_CIRCLE_CHOOSE_UPDATE action triggers a redraw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        if (intent != null && intent.getAction() != null) {
            if (intent.getAction().equals("ACTION_CIRCLE_CHOOSE_UPDATE")) {
                if (mCircleClassAdapter != null) {
                    mCircleClassAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before initView has created the adapter, hence the null check;
        // otherwise the grid is redrawn on every visibility change.
        if (mCircleClassAdapter != null) {
            mCircleClassAdapter.notifyDataSetChanged();
        }
    }


}
