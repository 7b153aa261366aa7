/*
 * Shows the signed-in user's CY coin balance and a paged list of coin detail records fetched from
 * the "getecycoindetails" API, 10 per page. initView reads the balance from the cached user and
 * sets up the toolbar, the list and the loading, refresh and load-more views; its toolbar rules
 * button opens WalletHelpActivity. initData, pull-to-refresh, load-more and the try-again button
 * all call queryCYCoinDetails. That method requests page mCurrentPage, and its callback either
 * shows a network error or passes the response to handleResponseSuccess. mCurrentPage is the
 * shared state: onRefresh resets it to 1, and only a successfully parsed page advances it.
 */
package com.raldazo.icartoon.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.CYCoinDetailBean;
import com.raldazo.icartoon.model.HelpBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.MhtWalletCYCoinDetailAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户钱包的CY币详情页面
 */
public class MHTWalletCYCoinDetailActivity extends SwipeBackActivity implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {

    /**
     * Log tag passed to every AppLogger call in this class.
     */
    private final String TAG = "WalletCYCoinDetailActivity";

    @BindView(value = R.id.tool_bar)
    MyToolBar mToolBar;
    @BindView(value = R.id.refresh)
    CanRefreshLayout mRefreshView;
    @BindView(value = R.id.can_refresh_header)
    ProgressRefreshView refreshHeader;
    @BindView(value = R.id.loading_view)
    ProgressLoadingView mLoadingView;
    @BindView(value = R.id.can_scroll_view)
    RecyclerViewEmpty mContentView;
    @BindView(value = R.id.footer)
    LoadMoreView mLoadMore;
    @BindView(value = R.id.view_status_bar)
    View viewStatus;
    @BindView(value = R.id.tv_balance)
    TextView tvBalance;//CY币余额
    @BindView(value = R.id.tv_balance_desc)
    TextView tvBalanceDesc;//CY币余额文字

    private MhtWalletCYCoinDetailAdapter mWalletCoinDetailAdapter;

    /**
     * Holds only the most recently received page, because it is cleared before each fill; the
     * adapter gets the whole page with setList or addMoreList.
     */
    private List<CYCoinDetailBean.CyCoinItem> mCoinDetailList = new ArrayList<>();
    /**
     * 1-based page number sent with the next request. A failed or unparsable response leaves it
     * unchanged, so a retry or load-more asks for the same page again.
     */
    private int mCurrentPage = 1;

    public static void startActivity(Context from) {
        Utils.startActivity(null, from, new Intent(from, MHTWalletCYCoinDetailActivity.class));
    }

    @Override
    protected boolean isThemeMain() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_wallet_detail_mht);
        // Must follow setContentView, because the bindings look up required views in the layout
        // just set, and the field accesses below depend on them.
        ButterKnife.bind(this);
        AppLogger.log(TAG, "initView start.");
        // With no cached user the balance text keeps whatever the layout provides.
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean != null) {
            tvBalance.setText(userBean.ecy_coin);
        }
        tvBalanceDesc.setText(R.string.gold_cycoin_mine);
        mToolBar.setTextCenter(R.string.gold_cycoin_title);
        mToolBar.setBackgroundResource(R.color.colorTransparent);
        mToolBar.setTitleTextColor(App.getInstance().getResources().getColor(R.color.themeWhite));
        mLoadingView.setProgress(true, false, "");

        mContentView.setLayoutManager(new LinearLayoutManagerFix(this));
        // The loading view doubles as the list's empty view, so its progress, error or empty
        // message shows only while the adapter holds no items.
        mContentView.setEmptyView(mLoadingView);
        mWalletCoinDetailAdapter = new MhtWalletCYCoinDetailAdapter(mContentView);
        mContentView.setAdapter(mWalletCoinDetailAdapter);
        mRefreshView.setOnRefreshListener(this);
        mRefreshView.setRefreshEnabled(true);
        mLoadMore.attachTo(mContentView, false);
        mLoadMore.setLoadMoreListener(this);

        if (Utils.isMaxLOLLIPOP()) {
            // Sizes the placeholder view to getStatusBarHeight when Utils.isMaxLOLLIPOP is true;
            // the cast requires the placeholder's parent to be a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewStatus.getLayoutParams();
            params.height = getStatusBarHeight();
            viewStatus.requestLayout();
        }
        mToolBar.setTextRight(getString(R.string.gold_cycoin_rules));
        mToolBar.tv_right.setTextSize(10);
        mToolBar.tv_right.setTextColor(App.getInstance().getResources().getColor(R.color.themeWhite));
        mToolBar.tv_right.setBackgroundResource(R.drawable.shape_wallet_rule_bg);
        // The cast requires tv_right to be laid out in a Toolbar; the margin and padding are given
        // in dp and converted to pixels, for example 12dp and 5dp.
        Toolbar.LayoutParams params = (Toolbar.LayoutParams) mToolBar.tv_right.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.rightMargin = PhoneHelper.getInstance().dp2Px(12);
        mToolBar.tv_right.setLayoutParams(params);
        int padding = PhoneHelper.getInstance().dp2Px(5);
        mToolBar.tv_right.setPadding(padding, 0, padding, 0);
        mToolBar.setTextRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                browserRule();
            }
        });
        // Hides the spinner image so the loading view shows only text at 14sp.
        ImageView ivProgress = mLoadingView.getIvProgress();
        if (ivProgress != null) {
            ivProgress.setVisibility(View.GONE);
        }
        TextView tvLoading = mLoadingView.getTvLoading();
        if (tvLoading != null) tvLoading.setTextSize(14);
    }

    @Override
    public void onLoadMore() {
        AppLogger.log(TAG, "onLoadMore start.");
        // Does not reset the page, so it requests the page that the last successful response
        // advanced to.
        queryCYCoinDetails();
    }

    @Override
    public void onRefresh() {
        AppLogger.log(TAG, "onRefresh start.");
        // Resets state before querying so the response is treated as page 1 and replaces the
        // adapter contents instead of being appended.
        mCurrentPage = 1;
        mLoadingView.setProgress(true, false, "");
        mLoadMore.setNoMore(false);
        queryCYCoinDetails();
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries the same mCurrentPage, since a failure never advanced it.
                mLoadingView.setProgress(true, false, "");
                queryCYCoinDetails();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        AppLogger.log(TAG, "initData start.");
        queryCYCoinDetails();
    }

    public void queryCYCoinDetails() {
        AppLogger.log(TAG, "queryCYCoinDetails start.");
        UserBean userBean = App.getInstance().getUserBean();
        // With no user nothing is requested, and the loading, refresh and load-more views stay as
        // they are.
        if (userBean == null) return;
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("getecycoindetails"))
                .add("type", userBean.type)
                .add("openid", userBean.openid)
                .add("size", "10")
                .add("page", mCurrentPage + "")
                .setTag(context)
                .setCacheType(0)
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object o) {
                        // The response can arrive after the activity has finished or its views are
                        // gone; the guard skips all view updates then.
                        if (context == null || context.isFinishing() || mLoadingView == null) {
                            return;
                        }
                        handleResponseSuccess(o);
                    }

                    @Override
                    public void onFailure(int id, int code, String msg) {
                        AppLogger.log(TAG, "onFailure start.");
                        super.onFailure(id, code, msg);
                        if (context == null || context.isFinishing() || mLoadingView == null) {
                            return;
                        }
                        // Shows the network error message and ends both the refresh and load-more
                        // indicators; the page counter is left as it was.
                        mLoadingView.setProgress(false, true, R.string.msg_network_error);
                        mRefreshView.refreshComplete();
                        mLoadMore.loadMoreComplete();
                    }
                });
    }

    private void handleResponseSuccess(Object o) {
        AppLogger.log(TAG, "handleResponseSuccess start.");
        // The indicators are ended before parsing, so they stop even when the status is nonzero or
        // parsing throws; the empty message appears only while the list has no items.
        mLoadingView.setProgress(false, false, R.string.gold_cycoin_empty);
        mRefreshView.refreshComplete();
        mLoadMore.loadMoreComplete();
        ResultBean resultBean = Utils.getResultBean(o);
        // Only status 0 is handled; any other status leaves the list and the page counter
        // unchanged.
        if (resultBean != null && resultBean.status == 0) {
            try {
                CYCoinDetailBean coinDetailBean = JSON.parseObject(resultBean.data, CYCoinDetailBean.class);
                if (coinDetailBean == null) {
                    mLoadMore.setNoMore(true);
                    return;
                }
                // A short page marks the end: page 1 with 10 items keeps load-more open and moves
                // to page 2, while a page with 4 items sets no-more.
                if (coinDetailBean.list.size() < 10) {
                    mLoadMore.setNoMore(true);
                }
                mCoinDetailList.clear();
                mCoinDetailList.addAll(coinDetailBean.list);
                // Page 1, whether first load or refresh, replaces the adapter contents; later
                // pages are appended.
                if (mCurrentPage <= 1) {
                    mWalletCoinDetailAdapter.setList(mCoinDetailList);
                } else {
                    mWalletCoinDetailAdapter.addMoreList(mCoinDetailList);
                }
                // Advanced only after the page has been handed to the adapter.
                mCurrentPage++;
            } catch (Throwable e) {
                AppLogger.error(TAG, e.getMessage());
            }
        }
    }

    /**
     * 查看CY币规则
     */
    private void browserRule() {
        // Opens the help screen with the CY coin help type.
        WalletHelpActivity.startActivity(context, HelpBean.HELP_TYPE_CYCOIN);
    }

    @Override
    public boolean isNoWhiteStatusBar() {
        return true;
    }
}
