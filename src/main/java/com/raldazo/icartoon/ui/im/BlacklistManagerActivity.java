/*
 * Shows the signed-in user's blacklist as a paged list, where pull-to-refresh reloads it and the
 * list footer loads further pages. getDeFriendListData fetches one page of 20 entries from the
 * "getdefriendlist" endpoint and either replaces or extends the adapter's list, depending on the
 * shared pageIndex counter. The adapter reports delete taps back through onDelDeFriend, which
 * posts "deldefriend" and drops the row once the server accepts it. One loading view serves as the
 * list's empty view, its progress indicator and its network-error screen with a retry action.
 */
package com.raldazo.icartoon.ui.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.common.log.AppLogger;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.BlacklistManagerAdapter;
import com.raldazo.icartoon.ui.im.model.DeFriendBean;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.List;

public class BlacklistManagerActivity extends SwipeBackActivity  implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener, BlacklistManagerAdapter.DelDeFriendListener {
    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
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

    private BlacklistManagerAdapter mBlacklistManagerAdapter;
    /**
     * Next 1-based page to request. onRefresh resets it to 1, and it advances only after a
     * successful response whose data parses to a non-null list. It is 0 until the first onRefresh.
     */
    private int pageIndex;

    public static void startActivity(Context context){
        // The intent carries no extras, because the screen takes all its data from the signed-in
        // user.
        Utils.startActivity(null,context,new Intent(context,BlacklistManagerActivity.class));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(com.raldazo.icartoon.R.layout.activity_black_list);
        // Binding has to follow setContentView, since the views are looked up in the content that
        // was just set.
        ButterKnife.bind(this);

        toolBar.setTextCenter(getString(com.raldazo.icartoon.R.string.blacklist_manager));
        mCanRefreshHeader.setTimeId("BlacklistManagerActivity");
        // Only on this platform flavour is the loading view's progress image resized, to 100 × 118
        // dp converted to pixels.
        if(PlatformBean.isKmh()){
            ViewGroup.LayoutParams pams = mLoadingView.getProgressImage().getLayoutParams();
            pams.width = PhoneHelper.getInstance().dp2Px(100);
            pams.height = PhoneHelper.getInstance().dp2Px(118);
        }

        mRecyclerViewEmpty.setLayoutManager(new LinearLayoutManagerFix(context));

        mFooter.setLoadMoreListener(this);
        mRefresh.setOnRefreshListener(this);
        //设置是否支持下拉刷新
        mRefresh.setRefreshEnabled(true);

        // While the adapter holds no rows the loading view stands in for the list, so it shows the
        // progress state, the empty-list tip set below, or the error state.
        mRecyclerViewEmpty.setEmptyView(mLoadingView);

        mFooter.attachTo(mRecyclerViewEmpty, false);

        mLoadingView.setMessage(getString(com.raldazo.icartoon.R.string.blacklist_manager_tips));

        mBlacklistManagerAdapter=new BlacklistManagerAdapter(mRecyclerViewEmpty);
        mRecyclerViewEmpty.setAdapter(mBlacklistManagerAdapter);

        mBlacklistManagerAdapter.setDelDeFriendListener(this);

    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        // onReset resets the header's refresh time when the pull gesture resets; the null check
        // covers callbacks that arrive after the views are unbound.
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
        // Retry shows the progress state again and, after 500 ms, runs a full reload from page 1.
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingView.setProgress(true, false, "");
                mLoadingView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        onRefresh();
                    }
                }, 500);
            }


        });

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The first load shows the progress state in the loading view, not the pull-down header.
        mLoadingView.setProgress(true, false, "");
        onRefresh();
    }


    @Override
    public void onDelDeFriend(int position, DeFriendBean deFriendBean) {
        postDelDeFriend(position,deFriendBean);
    }

    @Override
    public void onRefresh() {
        pageIndex=1;
        getDeFriendListData(true);
    }

    @Override
    public void onLoadMore() {
        // This reuses the current pageIndex, so load-more resumes after the last page that loaded
        // and parsed successfully.
        getDeFriendListData(false);
    }


    /**
     * isRefresh only affects failure handling: a toast is shown just for refreshes. Whether the
     * result replaces or extends the list is decided from pageIndex when the response arrives.
     */
    private void getDeFriendListData(final boolean isRefresh) {
        final UserBean userBean = App.getInstance().getUserBean();
        // With no signed-in user no request is sent and no callback runs, so the refresh indicator
        // and the loading view stay in their current state.
        if(userBean==null){
            return;
        }

        CanOkHttp.getInstance().url(Utils.getInterfaceApi("getdefriendlist"))
                .add("openid", String.valueOf(userBean.openid)) // 账号openid
                .add("type", String.valueOf(userBean.type)) //模式
                .add("page", String.valueOf(pageIndex)) // 页码
                .add("size", String.valueOf(20)) // 数量
                .setTag(context)
                .setCacheType(0)
                .get()
                .setCallBack(new CanSimpleCallBack() {

                    @Override
                    public void onResponse(Object o) {
                        // Once the activity is finishing, the response is ignored so its views are
                        // not touched.
                        if (context == null || context.isFinishing()) {
                            return;
                        }

                        // The indicators are stopped before the status check, so a rejected or
                        // empty response still ends the spinner.
                        mRefresh.refreshComplete();
                        mLoadingView.setProgress(false, false, "");
                        mCanRefreshHeader.putRefreshTime();

                        ResultBean resultBean = Utils.getResultBean(o);

                        // A missing result or a non-zero status leaves the list and pageIndex
                        // unchanged, so the next load-more requests the same page again.
                        if (resultBean == null || resultBean.status != 0) {
                            return;
                        }

                        try {
                            List<DeFriendBean> list= JSON.parseArray(resultBean.data,DeFriendBean.class);
                            if(list!=null) {
                                // Example: a refresh sets pageIndex to 1, and 20 entries arrive,
                                // so setList runs, the footer stays open and pageIndex becomes 2.
                                // A load-more then fetches page 2, gets 7 entries, appends them,
                                // marks no-more and sets pageIndex to 3.
                                if (pageIndex <= 1) {
                                    mBlacklistManagerAdapter.setList(list);
                                } else {
                                    mBlacklistManagerAdapter.addMoreList(list);

                                }
                                // A page shorter than the requested size of 20 is taken to be the
                                // last one.
                                mFooter.setNoMore(list.size() >= 20 ? false : true);
                                pageIndex++;
                            }
                        }catch (Throwable e){
                            AppLogger.e(e);
                        }



                    }

                    @Override
                    public void onFailure(int errorCode, int errorMsg,String error) {
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        if (isRefresh) {
                            PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_network_error);

                        }
                        // On any failure, refresh or load-more, the loading view is switched to
                        // its error state with retry and forced visible.
                        mLoadingView.setProgress(false, true, com.raldazo.icartoon.R.string.msg_network_error);
                        mLoadingView.setVisibility(View.VISIBLE);
                        mRefresh.refreshComplete();

                    }
                });
    }




    /**
     * position is captured at tap time. The row holding deFriendBean is looked up again and removed
     * only when the server answers with status 0.
     */
    private void postDelDeFriend(final int position,final DeFriendBean deFriendBean) {
        final UserBean userBean = App.getInstance().getUserBean();
        if(userBean==null){
            return;
        }

        // Sends the blacklisted user's uid as target_uid in a POST to "deldefriend", keyed by the
        // same openid and type as the list request.
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("deldefriend"))
                .add("openid", String.valueOf(userBean.openid)) // 账号openid
                .add("type", String.valueOf(userBean.type)) //模式
                .add("target_uid", String.valueOf(deFriendBean.uid)) // 对方id
                .setTag(context)
                .setCacheType(0)
                .post()
                .setCallBack(new CanSimpleCallBack() {

                    @Override
                    public void onResponse(Object o) {
                        if (context == null || context.isFinishing()) {
                            return;
                        }

                        ResultBean resultBean = Utils.getResultBean(o);

                        if (resultBean == null || resultBean.status != 0) {
                            return;
                        }
                        // indexOf uses DeFriendBean.equals. A result of -1 means the entry is no
                        // longer in the adapter's list, for example because a reload replaced the
                        // list while the request was pending.
                        int current = mBlacklistManagerAdapter.getList().indexOf(deFriendBean);
                        if (current < 0) {
                            return;
                        }
                        mBlacklistManagerAdapter.removeItem(current);
                        mBlacklistManagerAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(int errorCode, int errorMsg,String error) {
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                    }
                });

    }

}
