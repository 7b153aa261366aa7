/*
 * Shows the user's diamond balance and a paged list of diamond records from the "getdiamondsinfo"
 * interface. startActivity sends one platform to MHTWalletDiamondDetailActivity instead. initView
 * styles the balance panel per platform and builds the empty-state text. initData, onRefresh,
 * onLoadMore and the retry button each call queryDiamondDetails, which posts the current page
 * number. handleResponseSuccess sets the balance on the first page, replaces or appends the
 * records, and moves mCurrentPage forward only after a successful parse, so a page that fails is
 * requested again next time.
 */
package com.raldazo.icartoon.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.raldazo.icartoon.model.DiamondDetailBean;
import com.raldazo.icartoon.model.HelpBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.WalletDiamondDetailAdapter;
import com.raldazo.icartoon.utils.CommunityUtils;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 钻石详情
 */
public class WalletDiamondDetailActivity extends SwipeBackActivity
        implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {
    private final String TAG = "WalletDiamondDetailActivity";
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_extra)
    TextView tExtra;
    @BindView(R.id.iv_rule)
    ImageView ivRule;
    @BindView(com.raldazo.icartoon.R.id.can_scroll_view)
    RecyclerViewEmpty mContentView;
    @BindView(R.id.footer)
    LoadMoreView mLoadMore;
    @BindView(R.id.tool_bar)
    MyToolBar mToolBar;
    @BindView(R.id.refresh)
    CanRefreshLayout mRefreshView;
    @BindView(R.id.loading_view)
    ProgressLoadingView mLoadingView;
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView refreshHeader;
    @BindView(R.id.shadow)
    View shadow;
    @BindView(R.id.rl_panel)
    RelativeLayout rlPanel;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.space)
    View panelSpace;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingLayout;
    @BindView(R.id.tv_balance_title)
    TextView tvBalanceTitle;

    private WalletDiamondDetailAdapter mWalletCoinDetailAdapter;
    /**
     * Empty-state text handed to the loading view once a response arrives; it is built once in
     * initView.
     */
    private SpannableString emptySpannable;
    /**
     * Holds only the latest page; it is cleared and refilled on every successful response.
     */
    private List<DiamondDetailBean.DiamondRecord> mDiamondRecords = new ArrayList<>();
    /**
     * The 1-based page to request next. It is incremented after each parsed page and reset to 1 by
     * onRefresh.
     */
    private int mCurrentPage = 1;

    public static void startActivity(Context context) {
        // When PlatformBean.isMht() is true, the MHT variant of this screen opens instead and this
        // activity is never started.
        if (PlatformBean.isMht()){
            MHTWalletDiamondDetailActivity.startActivity(context);
            return;
        }
        Utils.startActivity(null,context,new Intent(context, WalletDiamondDetailActivity.class));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(com.raldazo.icartoon.R.layout.activity_wallet_detaile);
        ButterKnife.bind(this);
        AppLogger.log(TAG, "initView start.");
        mToolBar.setTextCenter(com.raldazo.icartoon.R.string.diamond_detail_title);
        mLoadingView.setProgress(true,false,"");
        refreshHeader.setTvRefreshColor(getResources().getColor(com.raldazo.icartoon.R.color.colorPrimary));
        mContentView.setLayoutManager(new LinearLayoutManagerFix(this));
        mContentView.setEmptyView(mLoadingView);
        mWalletCoinDetailAdapter = new WalletDiamondDetailAdapter(mContentView);
        mContentView.setAdapter(mWalletCoinDetailAdapter);
        mRefreshView.setOnRefreshListener(this);
        mRefreshView.setRefreshEnabled(true);
        mLoadMore.attachTo(mContentView, false);
        mLoadMore.setLoadMoreListener(this);
        tvBalanceTitle.setText(com.raldazo.icartoon.R.string.diamond_mine);
        tExtra.setText(com.raldazo.icartoon.R.string.diamond_convert);
        ivLogo.setImageResource(com.raldazo.icartoon.R.mipmap.icon_mine_hb2);
        tExtra.setVisibility(View.VISIBLE);
        // The rules entry depends on the platform: the Kmh branch shows the ivRule image, while
        // the other branch adds a right-hand toolbar text. Both open browserRule.
        if (PlatformBean.isKmh()){
            rlPanel.setBackgroundResource(com.raldazo.icartoon.R.mipmap.icon_mine_bj2);
            tExtra.setBackgroundResource(com.raldazo.icartoon.R.mipmap.icon_mine_cz2);
            shadow.setBackgroundResource(com.raldazo.icartoon.R.drawable.shape_wallet_shadow_2);
            ivRule.setVisibility(View.VISIBLE);
        }else {
            panelSpace.setVisibility(View.VISIBLE);
            tExtra.setBackgroundResource(com.raldazo.icartoon.R.drawable.shape_wallet_convert);
            rlPanel.setBackgroundResource(com.raldazo.icartoon.R.drawable.shape_wallet_panel);
            shadow.setBackgroundResource(com.raldazo.icartoon.R.drawable.shape_wallet_shadow_6);
            collapsingLayout.setBackgroundColor(App.getInstance().getResources().getColor(com.raldazo.icartoon.R.color.themeBg));
            tvBalance.setTextColor(App.getInstance().getResources().getColor(com.raldazo.icartoon.R.color.themeBlack));
            tvBalanceTitle.setTextColor(App.getInstance().getResources().getColor(com.raldazo.icartoon.R.color.themeBlack));
            mToolBar.setTextRight(getString(com.raldazo.icartoon.R.string.diamond_rules));
            mToolBar.setTextRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    browserRule();
                }
            });
        }
        // The progress icon is hidden and the text set to 14, so once loading ends the view shows
        // just the empty-state message.
        ImageView ivProgress = mLoadingView.getIvProgress();
        if (ivProgress!=null){
            ivProgress.setVisibility(View.GONE);
        }
        TextView tvLoading = mLoadingView.getTvLoading();
        if (tvLoading!=null){
            tvLoading.setTextSize(14);
        }
        String emptyText = getString(com.raldazo.icartoon.R.string.diamond_empty);
        emptySpannable = new SpannableString(emptyText);
        // Only the text before the first newline is enlarged by 1.17×. For a text whose first
        // newline sits at index 5, the span covers characters 0–4. Text without a newline stays
        // unstyled.
        if (!TextUtils.isEmpty(emptyText)&&emptyText.contains("\n")){
            int endIndex = emptyText.indexOf("\n");
            RelativeSizeSpan span = new RelativeSizeSpan(1.17f);
            emptySpannable.setSpan(span, 0, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    @Override
    public void onLoadMore() {
        AppLogger.log(TAG, "onLoadMore start.");
        // No page bookkeeping is done here, because mCurrentPage was already advanced by the
        // previous successful response.
        queryDiamondDetails();
    }

    @Override
    public void onRefresh() {
        AppLogger.log(TAG, "onRefresh start.");
        // Restarting at page 1 and clearing the no-more flag lets load-more work again after the
        // end was reached earlier. In this class, only this method sets the flag back to false.
        mCurrentPage = 1;
        mLoadingView.setProgress(true, false, "");
        mLoadMore.setNoMore(false);
        queryDiamondDetails();
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLoadingView.setProgress(true, false, "");
                queryDiamondDetails();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        AppLogger.log(TAG, "initData start.");
        queryDiamondDetails();
    }

    /**
     * Returns without a request when no user bean is present. Each call asks for 10 rows of page
     * mCurrentPage, and the 10 must match the short-page check in handleResponseSuccess.
     */
    public void queryDiamondDetails() {
        AppLogger.log(TAG, "queryDiamondDetails start.");
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null)
            return;
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("getdiamondsinfo"))
                .add("type", userBean.type)
                .add("openid", userBean.openid)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(userBean))
                .add("rows", "10")
                .add("page", mCurrentPage+"")
                .setTag(context)
                .setCacheType(0)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        // A response arriving after the activity has finished or been unbound,
                        // seen as a null mLoadingView, is dropped.
                        if (context == null||context.isFinishing() || mLoadingView == null) return;

                        handleResponseSuccess(response);
                    }

                    @Override
                    public void onFailure(int id, int code, String msg) {
                        AppLogger.log(TAG, "onFailure start.");
                        super.onFailure(id, code, msg);
                        if (context == null||context.isFinishing() || mLoadingView == null) return;

                        // Either indicator may be running, so both are stopped, and the error
                        // state with retry is shown. mCurrentPage is left unchanged, so retry asks
                        // for the same page.
                        mLoadingView.setProgress(false, true, com.raldazo.icartoon.R.string.msg_network_error);
                        mRefreshView.refreshComplete();
                        mLoadMore.loadMoreComplete();

                    }
                });
    }

    private void handleResponseSuccess(Object response) {
        AppLogger.log(TAG, "handleResponseSuccess start.");
        if (context == null||context.isFinishing()) return;
        
        // Finishes the loading state with emptySpannable as its text, which becomes visible only
        // if the list stays empty.
        mLoadingView.setProgress(false, false, emptySpannable);
        mRefreshView.refreshComplete();
        mLoadMore.loadMoreComplete();
        ResultBean resultBean = Utils.getResultBean(response);
        if (resultBean != null && resultBean.status == 0) {
            try {
                DiamondDetailBean tempBean = JSON.parseObject(resultBean.data, DiamondDetailBean.class);
                // A null bean returns without advancing mCurrentPage, so the same page is
                // requested again.
                if (tempBean == null) return;
                // A short page ends paging. For example, 7 records is below 10, so setNoMore(true)
                // is called. A full page leaves the flag as it was.
                if (CommunityUtils.isEmpty(tempBean.list) || tempBean.list.size() < 10) {
                    mLoadMore.setNoMore(true);
                }
                mDiamondRecords.clear();
                mDiamondRecords.addAll(tempBean.list);
                if (mCurrentPage <= 1) {
                    // The balance is updated only from the first page, with negative values shown
                    // as 0; for example, -3 displays as "0". Later pages leave it untouched.
                    tvBalance.setText(String.valueOf(tempBean.diamonds < 0 ? 0 : tempBean.diamonds));
                    mWalletCoinDetailAdapter.setList(mDiamondRecords);
                } else {
                    mWalletCoinDetailAdapter.addMoreList(mDiamondRecords);
                }
                // Advancing here, after a successful parse, means the next load-more asks for the
                // following page.
                mCurrentPage += 1;
            } catch (Throwable e) {
                AppLogger.e(TAG, e.getMessage());
            }
        } else {
            // A missing result or a non-zero status stops load-more and leaves the current rows
            // and page number as they are.
            mLoadMore.setNoMore(true);
        }
    }

    @OnClick({R.id.iv_rule, R.id.tv_extra})
    public void onViewClicked(View view) {
        // Utils.noMultiClick is applied to the clicked view before the click is dispatched by its
        // id.
        Utils.noMultiClick(view);
        int viewId = view.getId();
        if (viewId == com.raldazo.icartoon.R.id.iv_rule) {
            browserRule();
        } else if (viewId == com.raldazo.icartoon.R.id.tv_extra) {
            CiyuanCardActivity.startActivity(context, 2001);
        }
    }

    private void browserRule() {
        // Shared by the ivRule click and the toolbar's right-hand text, so both open the same
        // diamond help page.
        WalletHelpActivity.startActivity(context, HelpBean.HELP_TYPE_DIAMOND);
    }

}
