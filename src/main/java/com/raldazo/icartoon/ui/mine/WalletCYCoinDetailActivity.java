/*
 * Shows the signed-in user's coin balance and a paged history of coin transactions, with
 * pull-to-refresh and load-more. The balance comes from the cached UserBean. The history comes
 * from queryCYCoinDetails, which initData, refresh, load-more and the loading view's retry button
 * all call. handleResponseSuccess parses each reply and either replaces the adapter's rows (page
 * 1) or appends to them, then advances mCurrentPage, the paging state all these paths share.
 * initView sets the panel styling and the toolbar's right text according to the platform check.
 */
package com.raldazo.icartoon.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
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
import com.raldazo.icartoon.model.CYCoinDetailBean;
import com.raldazo.icartoon.model.HelpBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.WalletCYCoinDetailAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as both the load-more and the refresh listener, so the footer and the pull gesture call
 * back into this activity directly.
 */
public class WalletCYCoinDetailActivity extends SwipeBackActivity implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {
    private final String TAG = "WalletCYCoinDetailActivity";

    @BindView(R.id.tool_bar)
    MyToolBar mToolBar;
    @BindView(R.id.refresh)
    CanRefreshLayout mRefreshView;
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView refreshHeader;
    @BindView(R.id.loading_view)
    ProgressLoadingView mLoadingView;
    @BindView(R.id.can_scroll_view)
    RecyclerViewEmpty mContentView;
    @BindView(R.id.footer)
    LoadMoreView mLoadMore;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_balance_title)
    TextView tvBalanceTitle;
    @BindView(R.id.rl_panel)
    RelativeLayout rlPanel;
    @BindView(R.id.tv_extra)
    TextView tExtra;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.shadow)
    View shadow;
    @BindView(R.id.iv_rule)
    ImageView ivRule;
    @BindView(R.id.space)
    View panelSpace;

    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingLayout;

    /**
     * Holds only the items of the most recent reply: it is cleared before each fill, and the
     * adapter keeps the rows gathered so far.
     */
    private List<CYCoinDetailBean.CyCoinItem> mCoinDetailList = new ArrayList<>();
    private WalletCYCoinDetailAdapter mWalletCoinDetailAdapter;

    /**
     * Next page to request, starting at 1. It is incremented only after a successful reply is
     * parsed, so a failed request is retried with the same page. For example, after two successful
     * loads it is 3.
     */
    private int mCurrentPage = 1;

    /**
     * Routes to MHTWalletCYCoinDetailActivity when PlatformBean.isMht() is true, so this screen is
     * opened directly only on other platforms.
     */
    public static void startActivity(Context context) {
        if (PlatformBean.isMht()) {
            MHTWalletCYCoinDetailActivity.startActivity(context);
        } else {
            Utils.startActivity(null, context, new Intent(context, WalletCYCoinDetailActivity.class));
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_wallet_detaile);
        ButterKnife.bind(this);
        AppLogger.debug(TAG, "initView start.");
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean != null) {
            // Shows the cached balance at once; with no cached user the field keeps its layout
            // text, and queryCYCoinDetails will also skip the request.
            tvBalance.setText(userBean.ecy_coin);
        }

        refreshHeader.setTvRefreshColor(getResources().getColor(R.color.colorPrimary));

        mToolBar.setTextCenter(R.string.gold_cycoin_title_1);
        mToolBar.setTextRight("充值明细");
        mToolBar.tv_right.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack9));

        // Starts in the loading state; the same loading view is then registered as the list's
        // empty view.
        mLoadingView.setProgress(true, false, "");
        mContentView.setLayoutManager(new LinearLayoutManagerFix(this));

        mContentView.setEmptyView(mLoadingView);
        mWalletCoinDetailAdapter = new WalletCYCoinDetailAdapter(mContentView);
        mContentView.setAdapter(mWalletCoinDetailAdapter);
        mRefreshView.setOnRefreshListener(this);
        mRefreshView.setRefreshEnabled(true);

        // Links the footer to the list; the footer's callback is this activity's onLoadMore, set
        // on the next line.
        mLoadMore.attachTo(mContentView, false);

        mLoadMore.setLoadMoreListener(this);
        ivLogo.setImageResource(R.mipmap.icon_mine_hb1);
        tvBalanceTitle.setText(R.string.gold_cycoin_mine);
        tExtra.setText(R.string.store_recharge);
        tExtra.setVisibility(View.VISIBLE);

        // Kmh gets image backgrounds and the rule icon. Every other platform gets shape
        // backgrounds, dark text on the theme background, and a rules entry in the toolbar that
        // opens the same help page as the rule icon.
        if (PlatformBean.isKmh()) {
            rlPanel.setBackgroundResource(R.mipmap.icon_mine_bj1);
            tExtra.setBackgroundResource(R.mipmap.icon_mine_cz);
            shadow.setBackgroundResource(R.drawable.shape_wallet_shadow_1);
            ivRule.setVisibility(View.VISIBLE);
        } else {
            panelSpace.setVisibility(View.VISIBLE);
            tExtra.setBackgroundResource(R.drawable.shape_wallet_convert);
            rlPanel.setBackgroundResource(R.drawable.shape_wallet_panel);
            shadow.setBackgroundResource(R.drawable.shape_wallet_shadow_6);

            collapsingLayout.setBackgroundColor(App.getInstance().getResources().getColor(R.color.themeBg));
            tvBalance.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack));
            tvBalanceTitle.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack));

            mToolBar.setTextRight(getString(R.string.gold_cycoin_rules));
            mToolBar.setTextRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    browserRule();
                }
            });
        }

        // Both getters are null-checked, so a loading view without a progress image or text label
        // is left unchanged.
        ImageView ivProgress = mLoadingView.getIvProgress();
        if (ivProgress != null) {
            ivProgress.setVisibility(View.GONE);
        }

        TextView tvLoading = mLoadingView.getTvLoading();
        if (tvLoading != null) {
            tvLoading.setTextSize(14);
        }
    }

    @Override
    public void onLoadMore() {
        AppLogger.debug(TAG, "onLoadMore start.");
        queryCYCoinDetails();
    }

    @Override
    public void onRefresh() {
        AppLogger.debug(TAG, "onRefresh start.");
        // Resetting to page 1 makes the reply replace the list instead of appending to it.
        // Clearing the no-more flag lets paging resume after an earlier short page.
        mCurrentPage = 1;
        mLoadingView.setProgress(true, false, "");
        mLoadMore.setNoMore(false);
        queryCYCoinDetails();
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);

        // Retries with the unchanged mCurrentPage, so after a failure the same page is requested
        // again.
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingView.setProgress(true, false, "");
                queryCYCoinDetails();
            }
        });
        // Opens RechargeDetailActivity from the toolbar's right text.
        mToolBar.tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.startActivity(v, context, new Intent(context, RechargeDetailActivity.class));
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        AppLogger.debug(TAG, "initData start.");
        // First load; mCurrentPage is still 1 here, so the reply fills the adapter through
        // setList.
        queryCYCoinDetails();
    }

    /**
     * Fetches one page of ten records for the cached user. With no user it returns without sending
     * a request and leaves the loading view as it was.
     */
    public void queryCYCoinDetails() {
        AppLogger.debug(TAG, "queryCYCoinDetails start.");

        UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) {
            return;
        }
        // The size of 10 must match the length check in handleResponseSuccess, which treats any
        // shorter page as the last one.
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("getecycoindetails"))
                .add("type", userBean.type)
                .add("openid", userBean.openid)
                .add("size", "10")
                .add("page", mCurrentPage + "")
                .setTag(context).setCacheType(0).get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object object) {
                // Replies that arrive after the activity is gone or finishing are dropped, so no
                // views are touched.
                if (context == null || context.isFinishing() || mLoadingView == null) {
                    return;
                }
                handleResponseSuccess(object);
            }

            @Override
            public void onFailure(int code, int errorCode, String message) {
                AppLogger.debug(TAG, "onFailure start.");
                super.onFailure(code, errorCode, message);
                if (context == null || context.isFinishing() || mLoadingView == null) {
                    return;
                }
                // Switches the loading view to the network error message and stops both the
                // refresh and load-more indicators; mCurrentPage is left unchanged.
                mLoadingView.setProgress(false, true, R.string.msg_network_error);
                mRefreshView.refreshComplete();
                mLoadMore.loadMoreComplete();
            }
        });
    }

    private void handleResponseSuccess(Object object) {
        AppLogger.debug(TAG, "handleResponseSuccess start.");

        // Stops all three indicators before parsing, so they end even when the status is nonzero
        // or parsing throws; the loading view is set to the empty-history message.
        mLoadingView.setProgress(false, false, R.string.gold_cycoin_empty);
        mRefreshView.refreshComplete();
        mLoadMore.loadMoreComplete();

        ResultBean result = Utils.getResultBean(object);
        if (result != null) {
            // Only status 0 is handled; any other status leaves the list and the page number as
            // they were.
            if (result.status == 0) {
                try {
                    CYCoinDetailBean cyCoinDetailBean = JSON.parseObject(result.data, CYCoinDetailBean.class);
                    if (cyCoinDetailBean != null) {
                        // A page shorter than the requested 10 marks the end: for example, 7 items
                        // on page 3 stops further load-more. A full page of 10 keeps paging on, so
                        // the next request may return an empty page, which then sets no-more.
                        if (cyCoinDetailBean.list.size() < 10) {
                            mLoadMore.setNoMore(true);
                        }
                        mCoinDetailList.clear();
                        mCoinDetailList.addAll(cyCoinDetailBean.list);
                        // Page 1 (the initial load, a refresh, or a retry after a failed first
                        // load) replaces the adapter's contents; later pages are appended.
                        if (mCurrentPage <= 1) {
                            mWalletCoinDetailAdapter.setList(mCoinDetailList);
                        } else {
                            mWalletCoinDetailAdapter.addMoreList(mCoinDetailList);
                        }
                        // Advances only after the items have been handed to the adapter.
                        mCurrentPage++;
                    } else {
                        mLoadMore.setNoMore(true);
                    }
                } catch (Throwable throwable) {
                    // Any exception from parsing or from the adapter calls is only logged, and the
                    // page number stays where it was.
                    AppLogger.e(TAG, throwable.getMessage());
                }
            }
        }
    }

    /**
     * Bound through the ViewBinding class; noMultiClick runs on the clicked view before dispatch
     * by id.
     */
    @OnClick({R.id.iv_rule, R.id.tv_extra})
    public void onViewClicked(View view) {
        Utils.noMultiClick(view);
        switch (view.getId()) {
            case R.id.iv_rule:
                browserRule();
                break;
            case R.id.tv_extra:
                StoreActivity.startActivity(context);
                break;
        }
    }

    /**
     * Opens the help screen for the coin type; the rule icon uses it, and on non-Kmh platforms so
     * does the toolbar's rules text.
     */
    private void browserRule() {
        WalletHelpActivity.startActivity(context, HelpBean.HELP_TYPE_CYCOIN);
    }
}
