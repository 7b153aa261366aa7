/*
 * Shows the user's redeem-code history as a paged list, fetching 20 records per request from the
 * getredeemcodelog endpoint. mFansCurrentPage is the next page to fetch: it starts at 1,
 * pull-to-refresh and the retry button reset it to 1, load-more uses it as it stands, and only a
 * successful non-empty reply advances it. A reply replaces the adapter's list on page 1, appends
 * on later pages, and sets the footer's no-more flag. The loading view also serves as the list's
 * empty view, showing either the empty message or a network error with retry.
 */
package com.raldazo.icartoon.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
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
import com.raldazo.icartoon.model.RedeemCodeHistoryBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.RedeemCodeHistoryAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

/**
 * 兑换码历史记录
 */
public class RedeemCodeHistoryActivity extends SwipeBackActivity implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener{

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

    /**
     * The 1-based page to request next; each request takes a snapshot of it so that stale replies
     * can be recognised.
     */
    private int mFansCurrentPage = 1;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_redeem_code_history);
        ButterKnife.bind(this);
        toolBar.setTextCenter("兑换记录");
        mRecyclerViewEmpty.setLayoutManager(new LinearLayoutManagerFix(context));
        mFooter.setLoadMoreListener(this);
        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);
        // The loading view is registered as the list's empty view, and the footer is attached to
        // the same list to drive load-more.
        mRecyclerViewEmpty.setEmptyView(mLoadingView);
        mFooter.attachTo(mRecyclerViewEmpty, false);
        mFooter.getTextView().setText("");
        mLoadingView.setMessage(getString(R.string.empty_redeem_code_his));
        // On the Kmh platform the empty state uses its own picture, sized 177 by 158 dp converted
        // to pixels; requestLayout applies the changed params.
        if(PlatformBean.isKmh()) {
            mLoadingView.setCustomEmptyPic(true);
            mLoadingView.setEmptyPic(R.mipmap.icon_redeem_code_empty);
            ViewGroup.LayoutParams params = mLoadingView.getProgressImage().getLayoutParams();
            params.width = PhoneHelper.getInstance().dp2Px(177f);
            params.height = PhoneHelper.getInstance().dp2Px(158f);
            mLoadingView.getProgressImage().requestLayout();
        }

        // Created once here; every reply then replaces or appends to this adapter's list.
        redeemCodeHistoryAdapter = new RedeemCodeHistoryAdapter(mRecyclerViewEmpty);
        mRecyclerViewEmpty.setAdapter(redeemCodeHistoryAdapter);
    }

    RedeemCodeHistoryAdapter redeemCodeHistoryAdapter;

    @Override
    public void initListener(Bundle savedInstanceState) {
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry puts the loading view back into progress and restarts from page 1.
                mLoadingView.setProgress(true, false, "");
                mFansCurrentPage = 1;
                getRedeemItems();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getRedeemItems();
    }

    /**
     * 获取兑换历史记录信息
     */
    private void getRedeemItems() {
        UserBean userBean = App.getInstance().getUserBean();
        // With no user nothing is sent, and the refresh and load-more indicators are left as they
        // are.
        if (userBean == null)
            return;

        // Snapshot of the page this request asks for, compared in onResponse with the live
        // counter.
        final int page = mFansCurrentPage;
        CanOkHttp.getInstance()
                .add("type", userBean.type)
                .add("openid", userBean.openid)
                .add("size", "20")
                .add("page", ""+mFansCurrentPage)
                .url(Utils.getInterfaceApi("getredeemcodelog"))
                .setTag(context)
                .setCacheType(0)
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object o) {
                        if (context == null || context.isFinishing() || mLoadingView == null)
                            return;
                        // A reply for a page other than the one now expected is dropped.
                        if (page != mFansCurrentPage)
                            return;
                        // The progress, pull-refresh and load-more indicators all stop before the
                        // status check, so they end even when the reply carries an error status.
                        mLoadingView.setProgress(false,false,"");
                        mRefresh.refreshComplete();
                        mFooter.loadMoreComplete();

                        ResultBean resultBean = Utils.getResultBean(o);
                        if (resultBean != null && resultBean.status == 0){
                            // The refresh time is stamped on any status-0 reply, even one whose
                            // data then fails to parse.
                            mCanRefreshHeader.putRefreshTime();
                            try{
                                RedeemCodeHistoryBean redeemCodeHistoryBean = JSON.parseObject(resultBean.data, RedeemCodeHistoryBean.class);
                                if (redeemCodeHistoryBean != null && redeemCodeHistoryBean.list != null && redeemCodeHistoryBean.list.size() != 0){

                                    // Page 1 replaces the adapter's list; later pages append to
                                    // it.
                                    if (mFansCurrentPage <= 1){
                                        redeemCodeHistoryAdapter.setList(redeemCodeHistoryBean.list);
                                    }else{
                                        redeemCodeHistoryAdapter.addMoreList(redeemCodeHistoryBean.list);
                                    }

                                    // A full page of 20 leaves load-more on, and fewer marks the
                                    // end. With 45 records, pages 1 and 2 return 20 each, page 3
                                    // returns 5 and sets no-more, and the counter ends at 4.
                                    mFooter.setNoMore(redeemCodeHistoryBean.list.size() >= 20?false:true);
                                    mFansCurrentPage++;
                                }else{
                                    // An empty page 1 still replaces the list with the empty one,
                                    // which clears any old rows. An empty later page leaves the
                                    // list alone. In both cases the counter does not move.
                                    if (mFansCurrentPage <= 1 && redeemCodeHistoryBean != null && redeemCodeHistoryBean.list != null){
                                        redeemCodeHistoryAdapter.setList(redeemCodeHistoryBean.list);
                                    }
                                    mFooter.setNoMore(true);
                                }
                            }catch (Throwable e){
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int type, int code, String errMsg) {
                        super.onFailure(type, code, errMsg);
                        if (context == null || context.isFinishing() || mLoadingView == null)
                            return;
                        // A failure shows the network-error state with retry and leaves
                        // mFansCurrentPage unchanged, so the next load-more asks for the same page
                        // again.
                        mLoadingView.setProgress(false,true,R.string.msg_network_error);
                        mRefresh.refreshComplete();
                        mFooter.loadMoreComplete();
                    }
                });
    }

    @Override
    public void onLoadMore() {
        // Fetches mFansCurrentPage as it stands, which the last successful reply has already
        // advanced.
        getRedeemItems();
    }

    @Override
    public void onRefresh() {
        // The reset comes before the request so that page-1 handling replaces the list. A reply
        // still pending for a later page is then dropped by the page check.
        mFansCurrentPage = 1;
        getRedeemItems();
    }
}
