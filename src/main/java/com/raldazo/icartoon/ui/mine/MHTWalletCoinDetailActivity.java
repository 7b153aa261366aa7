/*
 * Shows the signed-in user's gold coin balance and a paged list of coin detail entries, fetched
 * ten rows at a time from the coin_details endpoint. initView wires the views, and initData starts
 * two requests: one for the help list, which may raise a one-time rules dialog, and one for the
 * first page of details. Pull-to-refresh, load-more and the loading view's retry button all call
 * queryGoldCoinDetails, whose callback feeds handleResponseSuccess. mCurrentPage is the shared
 * cursor: refresh resets it to 1, and it advances only after a page parses. Tapping the load-more
 * footer opens a separate full-list screen instead.
 */
package com.raldazo.icartoon.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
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
import com.raldazo.icartoon.model.GoldCoinDetailBean;
import com.raldazo.icartoon.model.HelpBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.MhtWalletCoinDetailAdapter;
import com.raldazo.icartoon.utils.CommunityUtils;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.CoinAlertDialog;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.ArrayList;
import java.util.List;

public class MHTWalletCoinDetailActivity extends SwipeBackActivity implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {
    private final String TAG = "WalletCoinDetailActivity";

    @BindView(R.id.can_scroll_view)
    RecyclerViewEmpty mContentView;

    @BindView(R.id.footer)
    LoadMoreView mLoadMore;

    @BindView(R.id.loading_view)
    ProgressLoadingView mLoadingView;

    @BindView(R.id.refresh)
    CanRefreshLayout mRefreshView;

    @BindView(R.id.can_refresh_header)
    ProgressRefreshView refreshHeader;

    @BindView(R.id.tool_bar)
    MyToolBar mToolBar;

    @BindView(R.id.view_status_bar)
    View viewStatus;

    @BindView(R.id.tv_balance)
    TextView tvBalance;

    @BindView(R.id.tv_balance_desc)
    TextView tvBalanceDesc;

    /**
     * Holds only the latest page's entries; handleResponseSuccess clears and refills it on every
     * parsed reply before passing it to the adapter.
     */
    private List<GoldCoinDetailBean.Details> mCoinDetailList = new ArrayList<>();
    private MhtWalletCoinDetailAdapter mWalletCoinDetailAdapter;
    /**
     * Page number sent with the next request, starting at 1; page 1 replaces the adapter list and
     * sets the balance, while higher pages append.
     */
    private int mCurrentPage = 1;
    /**
     * Built once in initView from the gold_coin_empty string and set on the loading view, which
     * serves as the list's empty view, whenever a reply arrives.
     */
    private SpannableString emptySpannable;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MHTWalletCoinDetailActivity.class);
        Utils.startActivity(null, context, intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity; the intent
     * also carries a boolean extra "go" set to true.
     */
    public static void startActivityWithFlag(Context context) {
        Intent intent = new Intent(context, MHTWalletCoinDetailActivity.class);
        intent.putExtra("go", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // setContentView must come before ButterKnife.bind, since binding looks the views up in
        // the inflated layout and fails on a missing required view.
        setContentView(R.layout.activity_wallet_detail_mht);
        ButterKnife.bind(this);

        mToolBar.setTextCenter(R.string.gold_coin_title);
        mToolBar.setBackgroundResource(R.color.colorTransparent);
        mToolBar.setTitleTextColor(App.getInstance().getResources().getColor(R.color.themeWhite));
        tvBalanceDesc.setText(R.string.gold_coin_mine);

        // Puts the loading view into its progress state; as the list's empty view it shows until
        // rows arrive.
        mLoadingView.setProgress(true, false, "");
        mContentView.setLayoutManager(new LinearLayoutManagerFix(this));
        mContentView.setEmptyView(mLoadingView);
        mWalletCoinDetailAdapter = new MhtWalletCoinDetailAdapter(mContentView);
        mContentView.setAdapter(mWalletCoinDetailAdapter);

        mRefreshView.setOnRefreshListener(this);
        mRefreshView.setRefreshEnabled(true);
        refreshHeader.setTopShow(getStatusBarHeight());

        // The footer gets a trailing icon and the 查看更多 label; tapping it opens
        // WalletCoinDetailListActivity, while the registered listener's onLoadMore fetches the
        // next page here.
        mLoadMore.attachTo(mContentView, false);
        mLoadMore.setLoadMoreListener(this);
        mLoadMore.getTextView()
                .setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.ic_subscribe_guide), null);
        mLoadMore.getTextView()
                .setCompoundDrawablePadding(PhoneHelper.getInstance().dp2Px(2));
        mLoadMore.setMessage("查看更多");
        mLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WalletCoinDetailListActivity.startActivity(context);
            }
        });

        // When Utils.isMaxLOLLIPOP() holds, the spacer view is given the status bar height; the
        // cast requires its parent to be a LinearLayout.
        if (Utils.isMaxLOLLIPOP()) {
            ((LinearLayout.LayoutParams) viewStatus.getLayoutParams()).height = getStatusBarHeight();
            viewStatus.requestLayout();
        }

        // The null checks keep this working if the loading view lacks these children.
        ImageView ivProgress = mLoadingView.getIvProgress();
        if (ivProgress != null) {
            ivProgress.setVisibility(View.GONE);
        }
        TextView tvLoading = mLoadingView.getTvLoading();
        if (tvLoading != null) {
            tvLoading.setTextSize(14);
        }

        String emptyText = getString(R.string.gold_coin_empty);
        emptySpannable = new SpannableString(emptyText);
        // Only the first line is enlarged, by 1.17 times: for a text "ab\ncd", indexOf gives 2 and
        // the span covers characters 0 and 1. Text without a line break gets no span.
        if (!TextUtils.isEmpty(emptyText) && emptyText.contains("\n")) {
            int lineIndex = emptyText.indexOf("\n");
            RelativeSizeSpan span = new RelativeSizeSpan(1.17F);
            emptySpannable.setSpan(span, 0, lineIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        mToolBar.setTextRight(getString(R.string.gold_coin_rules));
        mToolBar.tv_right.setTextSize(10);
        mToolBar.tv_right.setTextColor(App.getInstance().getResources().getColor(R.color.themeWhite));
        mToolBar.tv_right.setBackgroundResource(R.drawable.shape_wallet_rule_bg);
        // The cast requires tv_right to sit directly in a Toolbar; it gets wrap-content height, a
        // 12dp right margin and 5dp side padding.
        Toolbar.LayoutParams params = (Toolbar.LayoutParams) mToolBar.tv_right.getLayoutParams();
        params.height = Toolbar.LayoutParams.WRAP_CONTENT;
        params.rightMargin = PhoneHelper.getInstance().dp2Px(12);
        mToolBar.tv_right.setLayoutParams(params);
        mToolBar.tv_right.setPadding(PhoneHelper.getInstance().dp2Px(5), 0, PhoneHelper.getInstance().dp2Px(5), 0);
        mToolBar.setTextRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                browserRule();
            }
        });
    }


    @Override
    public void onLoadMore() {
        AppLogger.debug(TAG, "onLoadMore start.");
        queryGoldCoinDetails();
    }

    @Override
    public void onRefresh() {
        AppLogger.debug(TAG, "onRefresh start.");
        // Resetting to page 1 makes the reply replace the list and rewrite the balance; clearing
        // no-more lets further pages load again after an earlier short page.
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
                // Retries with the unchanged mCurrentPage, since a failed request never advances
                // it.
                mLoadingView.setProgress(true, false, "");
                queryGoldCoinDetails();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        AppLogger.debug(TAG, "initData start.");
        // The two requests run independently, so the rules dialog may appear whichever reply
        // returns first.
        queryHelpList();
        queryGoldCoinDetails();
    }

    /**
     * Skips the request once the rules alert has been confirmed before, or when no user is signed
     * in; otherwise it fetches help entries of type jinbi and hands the reply to showRuleAlert.
     */
    private void queryHelpList() {
        AppLogger.debug(TAG, "queryRecommendTicketDetails start.");
        if (SetConfigBean.hasShowCoinRuleAlert(this)) return;

        UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) return;

        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("gethelplist"))
                .add("type", "jinbi")
                .setCacheType(0)
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        // The reply may arrive after the screen finished or its bindings were
                        // cleared, so nothing is shown then.
                        if (context == null || context.isFinishing() || mLoadingView == null)
                            return;
                        showRuleAlert(response);
                    }
                });
    }

    /**
     * Returns without a request when no user is signed in. Posts rows=10 with the current page
     * number, tagged with the activity context.
     */
    public void queryGoldCoinDetails() {
        AppLogger.debug(TAG, "queryRecommendTicketDetails start.");
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) return;
        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("coin_details"))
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
                        if (context == null || context.isFinishing() || mLoadingView == null)
                            return;
                        handleResponseSuccess(response);
                    }

                    @Override
                    public void onFailure(int errorCode, int status, String msg) {
                        AppLogger.debug(TAG, "onFailure start.");
                        super.onFailure(errorCode, status, msg);
                        // A failure keeps mCurrentPage as is, shows the network error with a retry
                        // option on the loading view and stops both the refresh and load-more
                        // spinners.
                        if (context == null || context.isFinishing() || mLoadingView == null)
                            return;
                        mLoadingView.setProgress(false, true, R.string.msg_network_error);
                        mRefreshView.refreshComplete();
                        mLoadMore.loadMoreComplete();
                    }
                });
    }

    private void handleResponseSuccess(Object response) {
        AppLogger.debug(TAG, "handleResponseSuccess start.");
        // Indicators are stopped first so every exit path, including a bad status or a parse
        // error, leaves refresh and load-more idle.
        mLoadingView.setProgress(false, false, emptySpannable);
        mRefreshView.refreshComplete();
        mLoadMore.loadMoreComplete();

        ResultBean resultBean = Utils.getResultBean(response);
        // A missing result or non-zero status marks the list as ended, so no further pages load
        // until a refresh.
        if (resultBean == null || resultBean.status != 0) {
            mLoadMore.setNoMore(true);
            return;
        }

        try {
            GoldCoinDetailBean coinDetailDetails = JSON.parseObject(resultBean.data, GoldCoinDetailBean.class);
            if (coinDetailDetails == null) {
                mLoadMore.setNoMore(true);
                return;
            }

            // Fewer than the 10 requested rows means this was the last page: with 7 rows, no-more
            // is set, the 7 are still shown, and mCurrentPage moves from 1 to 2.
            if (CommunityUtils.isEmpty(coinDetailDetails.details) || coinDetailDetails.details.size() < 10) {
                mLoadMore.setNoMore(true);
            }

            mCoinDetailList.clear();
            if (coinDetailDetails.details != null) {
                mCoinDetailList.addAll(coinDetailDetails.details);
            }

            // Only the first page sets the balance; a negative coins value shows as 0, so -5
            // becomes "0".
            if (mCurrentPage <= 1) {

                tvBalance.setText(String.valueOf(coinDetailDetails.coins < 0 ? 0 : coinDetailDetails.coins));
                mWalletCoinDetailAdapter.setList(mCoinDetailList);
            } else {
                mWalletCoinDetailAdapter.addMoreList(mCoinDetailList);
            }
            // Advances only after a reply parses, so failures and bad statuses retry the same
            // page.
            mCurrentPage++;
        } catch (Throwable e) {
            AppLogger.e(TAG, e.getMessage());
        }
    }

    /**
     * Returns true only when the dialog is shown. Its list starts with an entry titled by
     * gold_coin_rules holding the first help item's desc, followed by that item's own rules. Empty
     * data, a bad status or a parse error shows nothing, so the alert is tried again the next time
     * the screen opens.
     */
    private boolean showRuleAlert(Object response) {
        AppLogger.debug(TAG, "showRuleAlert start.");
        ResultBean resultBean = Utils.getResultBean(response);
        if (resultBean == null || resultBean.status != 0) {
            AppLogger.e(TAG, "resultBean is null or status error");
            return false;
        }

        List<HelpBean.Rule> helpBeen = new ArrayList<>();
        try {
            List<HelpBean> helpList = JSON.parseArray(resultBean.data, HelpBean.class);
            if (helpList == null || helpList.isEmpty()) {
                AppLogger.debug(TAG, "helpBeen from response is null.");
                return false;
            }

            HelpBean helpBean = helpList.get(0);
            // 这里，增加一个 gold_coin_rules 文本为 title，添加到帮助列表中。
            HelpBean.Rule rule1 = new HelpBean.Rule();
            rule1.content = helpBean.desc;
            rule1.title = getString(R.string.gold_coin_rules);
            helpBeen.add(rule1);
            // 将真实列表拼接到列表中，组成最终显示列表。
            helpBeen.addAll(helpBean.list);
        } catch (Throwable e) {
            AppLogger.e(TAG, e.getMessage());
            return false;
        }

        // The dialog cannot be cancelled, so only the confirm button closes it; that button stores
        // the flag that makes queryHelpList skip later requests.
        final CoinAlertDialog alertDialog = new CoinAlertDialog(this);
        alertDialog.setCancelable(false);
        alertDialog.setSystemDialog(true);
        alertDialog.setConfirmText(R.string.gold_alert_confirm);
        alertDialog.setData(helpBeen);
        alertDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 显示规则的弹窗,只显示一次
                SetConfigBean.putShowCoinRuleAlert(context, true);
                alertDialog.dismiss();
            }
        });
        alertDialog.showManager();
        return true;
    }

    /**
     * Opens the help screen for the coin help type from the toolbar's right button.
     */
    private void browserRule() {
        WalletHelpActivity.startActivity(context, HelpBean.HELP_TYPE_COIN);
    }


    @Override
    public boolean isNoWhiteStatusBar() {
        return true;
    }

    @Override
    protected boolean isThemeMain() {
        return true;
    }
}
