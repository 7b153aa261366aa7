/*
 * Shows the signed-in user's gold coin balance above a paged list of coin transactions, and can
 * show a rules dialog once. initView styles the header for the platform and sets up the list,
 * loading view and load-more footer. initData then sends the help-list request and the first page
 * request. Pull-to-refresh, load-more and the retry button all go through queryGoldCoinDetails,
 * which posts mCurrentPage with 10 rows. handleResponseSuccess replaces the list for page 1 or
 * appends later pages, then advances mCurrentPage; onRefresh resets it to 1.
 */
package com.raldazo.icartoon.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.GoldCoinDetailBean;
import com.raldazo.icartoon.model.HelpBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.WalletCoinDetailAdapter;
import com.raldazo.icartoon.utils.CommunityUtils;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.CoinAlertDialog;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 金币明细
 */
public class WalletCoinDetailActivity extends SwipeBackActivity implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {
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
    @BindView(R.id.shadow)
    View shadow;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tool_bar)
    MyToolBar mToolBar;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingLayout;
    @BindView(R.id.iv_rule)
    ImageView ivRule;
    @BindView(R.id.space)
    View panelSpace;

    private final String TAG = "WalletCoinDetailActivity";

    private WalletCoinDetailAdapter mWalletCoinDetailAdapter;
    /**
     * Holds only the most recently received page: it is cleared and refilled on each successful
     * response before being handed to the adapter.
     */
    private List<GoldCoinDetailBean.Details> mCoinDetailList = new ArrayList<>();
    /**
     * Empty-state text built in initView with its first line enlarged; passed to the loading view
     * whenever a detail request ends without a network error.
     */
    private SpannableString emptySpannable;

    /**
     * 1-based page number sent with the next detail request; advanced only after a page is parsed
     * and shown, and reset to 1 by onRefresh.
     */
    private int mCurrentPage = 1;

    /**
     * On the Mht platform this opens MHTWalletCoinDetailActivity instead of this screen.
     */
    public static void startActivity(Context context) {
        if (PlatformBean.isMht()) {
            MHTWalletCoinDetailActivity.startActivity(context);
        } else {
            Intent intent = new Intent(context, WalletCoinDetailActivity.class);
            Utils.startActivity(null, context, intent);
        }
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK, which Android needs when the context is not an activity, plus a
     * boolean "go" extra.
     */
    public static void startActivityWithFlag(Context context) {
        if (PlatformBean.isMht()) {
            MHTWalletCoinDetailActivity.startActivityWithFlag(context);
        } else {
            Intent intent = new Intent(context, WalletCoinDetailActivity.class);
            intent.putExtra("go", true);
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_wallet_detaile);
        ButterKnife.bind(this);

        mToolBar.setTextCenter(R.string.gold_coin_title);
        // Starts in the progress state; because it is also the list's empty view, it covers the
        // list until the first page arrives.
        mLoadingView.setProgress(true, false, "");
        mContentView.setLayoutManager(new LinearLayoutManagerFix(this));
        mContentView.setEmptyView(mLoadingView);
        mWalletCoinDetailAdapter = new WalletCoinDetailAdapter(mContentView);
        mContentView.setAdapter(mWalletCoinDetailAdapter);

        mRefreshView.setOnRefreshListener(this);
        mRefreshView.setRefreshEnabled(true);
        refreshHeader.setTvRefreshColor(getResources().getColor(R.color.colorPrimary));

        mLoadMore.attachTo(mContentView, false);
        mLoadMore.setLoadMoreListener(this);
        mLoadMore.getTextView().setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.ic_subscribe_guide), null);
        mLoadMore.getTextView().setCompoundDrawablePadding(PhoneHelper.getInstance().dp2Px(2));
        mLoadMore.setMessage("查看更多");
        // Tapping the footer itself opens the full list screen; this is separate from the
        // onLoadMore paging callback.
        mLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WalletCoinDetailListActivity.startActivity(context);
            }
        });
        ivLogo.setImageResource(R.mipmap.icon_mine_hb3);
        tvBalanceTitle.setText(R.string.gold_coin_mine);
        // Kmh shows the rules as an image in the panel; other platforms get a themed panel and a
        // toolbar text link. Both open the same coin help page.
        if (PlatformBean.isKmh()) {
            rlPanel.setBackgroundResource(R.mipmap.icon_mine_bj3);
            shadow.setBackgroundResource(R.drawable.shape_wallet_shadow_3);
            ivRule.setVisibility(View.VISIBLE);
        } else {
            panelSpace.setVisibility(View.VISIBLE);
            rlPanel.setBackgroundResource(R.drawable.shape_wallet_panel);
            shadow.setBackgroundResource(R.drawable.shape_wallet_shadow_6);
            collapsingLayout.setBackgroundColor(App.getInstance().getResources().getColor(R.color.themeBg));
            tvBalance.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack));
            tvBalanceTitle.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack));
            mToolBar.setTextRight(getString(R.string.gold_coin_rules));
            mToolBar.setTextRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    browserRule();
                }
            });
        }
        // Hides the spinner image and sets the message to 14sp; both getters may return null, so
        // each is checked.
        ImageView ivProgress = mLoadingView.getIvProgress();
        if (ivProgress != null) {
            ivProgress.setVisibility(View.GONE);
        }
        TextView tvLoading = mLoadingView.getTvLoading();
        if (tvLoading != null) {
            tvLoading.setTextSize(14);
        }
        final String emptyText = getString(R.string.gold_coin_empty);
        emptySpannable = new SpannableString(emptyText);
        // Enlarges only the text before the first newline by 1.17x. For "None yet\nEarn coins",
        // indexOf gives 8, so the span covers "None yet". Text without a newline stays plain.
        if (!TextUtils.isEmpty(emptyText) && emptyText.contains("\n")) {
            final int split = emptyText.indexOf("\n");
            RelativeSizeSpan span = new RelativeSizeSpan(1.17F);
            emptySpannable.setSpan(span, 0, split, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Requests mCurrentPage, which the last successful response has already advanced to the next
     * page.
     */
    @Override
    public void onLoadMore() {
        AppLogger.log(TAG, "onLoadMore start.");
        queryGoldCoinDetails();
    }

    @Override
    public void onRefresh() {
        AppLogger.log(TAG, "onRefresh start.");
        // Resetting the page makes the response replace the list instead of appending to it, and
        // clearing the no-more flag turns paging back on.
        mCurrentPage = 1;
        mLoadingView.setProgress(true, false, "");
        mLoadMore.setNoMore(false);
        queryGoldCoinDetails();
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries the same page, because a failure does not advance mCurrentPage.
                mLoadingView.setProgress(true, false, "");
                queryGoldCoinDetails();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        AppLogger.log(TAG, "initData start.");
        // Both requests are asynchronous and independent, so the rule dialog may appear before or
        // after the list loads.
        queryHelpList();
        queryGoldCoinDetails();
    }

    /**
     * Fetches coin help content and shows the rules dialog unless SetConfigBean already records it
     * as shown; only the dialog's confirm button sets that record.
     */
    private void queryHelpList() {
        AppLogger.log(TAG, "queryRecommendTicketDetails start.");

        // 规则提示已弹出过则不再弹出
        if (SetConfigBean.hasShowCoinRuleAlert(this)) return;

        // 如果为未登录状态，则直接返回
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) return;

        String url = Utils.getInterfaceApi("gethelplist");
        CanOkHttp.getInstance().url(url)
                .add("type", "jinbi")
                .setCacheType(0)
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        // Skips the dialog if the activity is finishing or its views are no longer
                        // bound.
                        if (context == null || context.isFinishing() || mLoadingView == null) return;

                        showRuleAlert(response);
                    }
                });
    }

    public void queryGoldCoinDetails() {
        AppLogger.log(TAG, "queryRecommendTicketDetails start.");

        UserBean userBean = App.getInstance().getUserBean();
        // When logged out no request is sent, so the progress state that callers such as
        // onRefresh set is cleared here.
        if (userBean == null) {
            mLoadingView.setProgress(false, false, emptySpannable);
            mRefreshView.refreshComplete();
            mLoadMore.loadMoreComplete();
            return;
        }

        // The 10-row page size matches the size check in handleResponseSuccess that detects the
        // last page.
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("coin_details"))
                .add("type", userBean.type)
                .add("openid", userBean.openid)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(userBean))
                .add("rows", "10")
                .add("page", mCurrentPage + "")
                .setTag(context)
                .setCacheType(0)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        // The same guard keeps a late response from touching views of a finished
                        // activity.
                        if (context == null || context.isFinishing() || mLoadingView == null)
                            return;
                        handleResponseSuccess(response);
                    }

                    @Override
                    public void onFailure(int code, int errorCode, String message) {
                        AppLogger.log(TAG, "onFailure start.");
                        super.onFailure(code, errorCode, message);
                        if (context == null || context.isFinishing() || mLoadingView == null)
                            return;

                        // Shows the network error message. mCurrentPage is left unchanged, so a
                        // retry requests the same page.
                        mLoadingView.setProgress(false, true, R.string.msg_network_error);
                        mRefreshView.refreshComplete();
                        mLoadMore.loadMoreComplete();
                    }
                });
    }

    /**
     * The progress, refresh and load-more indicators are cleared before parsing, so they stop even
     * when the status is non-zero or parsing throws.
     */
    private void handleResponseSuccess(Object response) {
        AppLogger.log(TAG, "handleResponseSuccess start.");
        mLoadingView.setProgress(false, false, emptySpannable);
        mRefreshView.refreshComplete();
        mLoadMore.loadMoreComplete();
        ResultBean resultBean = Utils.getResultBean(response);
        if (resultBean != null && resultBean.status == 0) {
            try {
                GoldCoinDetailBean goldCoinDetailBean = JSON.parseObject(resultBean.data, GoldCoinDetailBean.class);
                if (goldCoinDetailBean == null) {
                    mLoadMore.setNoMore(true);
                    return;
                }

                // A short page marks the end. For example, 7 rows on page 2 sets no-more, and
                // those 7 rows are still appended below.
                if (CommunityUtils.isEmpty(goldCoinDetailBean.details) || goldCoinDetailBean.details.size() < 10) {
                    mLoadMore.setNoMore(true);
                }

                mCoinDetailList.clear();
                if (goldCoinDetailBean.details != null) {
                    mCoinDetailList.addAll(goldCoinDetailBean.details);
                }
                // Page 1 sets the balance and replaces the adapter contents; later pages append. A
                // negative coin count shows as 0, so -5 displays "0".
                if (mCurrentPage <= 1) {
                    tvBalance.setText(String.valueOf(goldCoinDetailBean.coins < 0 ? 0 : goldCoinDetailBean.coins));
                    mWalletCoinDetailAdapter.setList(mCoinDetailList);
                } else {
                    mWalletCoinDetailAdapter.addMoreList(mCoinDetailList);
                }
                // Reached only after a page is fully handled. A null bean, a bad status or a parse
                // error leaves the page number as it was for the next attempt.
                mCurrentPage++;
            } catch (Throwable e) {
                // Parse and UI errors are logged and swallowed; the indicators were already
                // cleared above.
                AppLogger.error(TAG, e.getMessage());
            }
        } else {
            mLoadMore.setNoMore(true);
        }
    }

    /**
     * Builds the dialog rows from the first HelpBean: an added rules entry holding its desc, then
     * its own rule list. Returns whether the dialog was shown.
     */
    private boolean showRuleAlert(Object response) {
        AppLogger.log(TAG, "showRuleAlert start.");
        ResultBean resultBean = Utils.getResultBean(response);

        if (resultBean != null && resultBean.status == 0) {
            List<HelpBean.Rule> mList = new ArrayList<>();
            try {
                List<HelpBean> helpBeen = JSON.parseArray(resultBean.data, HelpBean.class);
                if (helpBeen == null || helpBeen.isEmpty()) {
                    AppLogger.log(TAG, "helpBeen from response is null.");
                    return false;
                }
                HelpBean helpBean = helpBeen.get(0);
                HelpBean.Rule rule = new HelpBean.Rule();
                rule.content = helpBean.desc;
                rule.title = getString(R.string.gold_coin_rules);
                mList.add(rule);
                // A null rule list throws here, and the catch below then returns false without
                // showing a dialog.
                mList.addAll(helpBean.list);
            } catch (Throwable e) {
                AppLogger.error(TAG, e.getMessage());
                return false;
            }

            final CoinAlertDialog alert = new CoinAlertDialog(this);
            // The dialog cannot be cancelled, so only the confirm button dismisses it, and that
            // button is what records the shown flag.
            alert.setCancelable(false);
            alert.setSystemDialog(true);
            alert.setConfirmText(R.string.gold_alert_confirm);
            alert.setData(mList);
            alert.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SetConfigBean.putShowCoinRuleAlert(context, true);
                    alert.dismiss();
                }
            });
            alert.showManager();
            return true;
        } else {
            AppLogger.error(TAG, "resultBean is null or status error");
        }
        return false;
    }

    /**
     * Handles clicks on the Kmh rules image; the view binding wires this method to iv_rule.
     */
    @OnClick(R.id.iv_rule)
    public void onViewClicked(View view) {
        Utils.noMultiClick(view);
        switch (view.getId()) {
            case R.id.iv_rule:
                browserRule();
                break;
        }
    }

    private void browserRule() {
        WalletHelpActivity.startActivity(context, HelpBean.HELP_TYPE_COIN);
    }
}
