/*
 * Shows a paged list of ticket records for the signed-in user, in month mode when the
 * "intent_goto" extra is 1 and in recommend mode otherwise. initView wires the list,
 * pull-to-refresh and load-more footer, and initData reads the mode, builds the adapter and
 * toolbar, then starts the first request. Refresh resets the page to 1, while load-more and the
 * retry button request the current mCurrentPage. queryTicketDetails posts the request, and
 * handleResponseSuccess parses that mode's bean, shows the balance on page 1, fills or extends the
 * adapter and advances the page. The loading view serves as the list's empty view and carries the
 * loading, empty and error states.
 */
package com.raldazo.icartoon.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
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
import com.raldazo.icartoon.R2;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.BaseTicketBean;
import com.raldazo.icartoon.model.HelpBean;
import com.raldazo.icartoon.model.MonthTicketBean;
import com.raldazo.icartoon.model.RecommendTicketBean;
import com.raldazo.icartoon.model.RecordBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.MhtWalletTicketAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 月票、推荐票类型的明细入口
 */
public class MHTWalletTicketDetailActivity extends SwipeBackActivity implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {

    /**
     * Opens the screen in recommend mode by storing 2 under "intent_goto", which initData reads
     * into mTicketType.
     */
    public static void startActivityRecommend(Context context) {
        Intent intent = new Intent(context, MHTWalletTicketDetailActivity.class);
        intent.putExtra("intent_goto", 2);
        Utils.startActivity(null, context, intent);
    }

    /**
     * Opens the screen in month mode; only the value 1 selects the month URL, bean type and
     * strings in this class.
     */
    public static void startActivityMonth(Context context) {
        Intent intent = new Intent(context, MHTWalletTicketDetailActivity.class);
        intent.putExtra("intent_goto", 1);
        Utils.startActivity(null, context, intent);
    }

    private final String TAG = "WalletTicketDetailActivity";
    //view
    @BindView(R2.id.tool_bar)
    MyToolBar mToolBar;
    @BindView(R2.id.refresh)
    CanRefreshLayout mRefreshView;
    @BindView(R2.id.can_refresh_header)
    ProgressRefreshView refreshHeader;
    @BindView(R2.id.loading_view)
    ProgressLoadingView mLoadingView;
    @BindView(R2.id.can_scroll_view)
    RecyclerViewEmpty mContentView;
    @BindView(R2.id.footer)
    LoadMoreView mLoadMore;
    @BindView(R2.id.view_status_bar)
    View viewStatus;
    @BindView(R2.id.tv_balance)
    TextView tvBalance;
    @BindView(R2.id.tv_balance_desc)
    TextView tvBalanceDesc;
    //data
    private MhtWalletTicketAdapter mWalletTicketAdapter;
    /**
     * Holds only the records of the latest response, because it is cleared before each fill; the
     * adapter keeps the accumulated rows.
     */
    private List<RecordBean> mRecordList = new ArrayList<>();
    /**
     * Next page to request, starting at 1. handleResponseSuccess increments it only after a parsed
     * response, and onRefresh puts it back to 1. Page 1 replaces the adapter's list, and later
     * pages append to it.
     */
    private int mCurrentPage = 1;
    /**
     * Ticket mode. Every branch tests only for 1, so the default 2, used when the intent lacks the
     * extra, takes the recommend path.
     */
    private int mTicketType = 2;

    @Override
    public boolean isNoWhiteStatusBar() {
        return true;
    }

    @Override
    protected boolean isThemeMain() {
        return true;
    }

    /**
     * Called by the footer at the end of the list; it requests mCurrentPage, which the previous
     * success already advanced.
     */
    @Override
    public void onLoadMore() {
        queryTicketDetails();
    }

    /**
     * Resets paging and clears the footer's no-more flag set by a short or rejected page, so
     * load-more works again after a pull.
     */
    @Override
    public void onRefresh() {
        AppLogger.debug(TAG, "onRefresh start.");
        mCurrentPage = 1;
        mLoadingView.setProgress(true, false, "");
        mLoadMore.setNoMore(false);
        queryTicketDetails();
    }

    @Override
    public void initView(Bundle bundle) {
        super.initView(bundle);
        setContentView(R.layout.activity_wallet_detail_mht);
        ButterKnife.bind(this);
        AppLogger.debug(TAG, "initView start.");
        // As the list's empty view, the loading view covers the still-empty list in its progress
        // state until the first response.
        mLoadingView.setProgress(true, false, "");
        mContentView.setLayoutManager(new LinearLayoutManagerFix(this));
        mContentView.setEmptyView(mLoadingView);
        mRefreshView.setOnRefreshListener(this);
        mRefreshView.setRefreshEnabled(true);
        mLoadMore.attachTo(mContentView, false);
        mLoadMore.setLoadMoreListener(this);
        //隐藏加载图标，调整加载文字大小
        ImageView ivProgress = mLoadingView.getIvProgress();
        if (ivProgress != null) ivProgress.setVisibility(View.GONE);
        TextView tvLoading = mLoadingView.getTvLoading();
        if (tvLoading != null) tvLoading.setTextSize(14);
        // Sizes the placeholder view to the status bar height; the cast requires its parent to be
        // a LinearLayout.
        if (Utils.isMaxLOLLIPOP()) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewStatus.getLayoutParams();
            layoutParams.height = getStatusBarHeight();
            viewStatus.requestLayout();
        }
    }

    @Override
    public void initListener(Bundle bundle) {
        super.initListener(bundle);
        // A failure leaves mCurrentPage unchanged, so retrying requests the same page again.
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingView.setProgress(true, false, "");
                queryTicketDetails();
            }
        });
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        AppLogger.debug(TAG, "initData start.");
        Intent intent = getIntent();
        if (intent != null) {
            // Read before the adapter is built, since the adapter takes the mode as an argument.
            mTicketType = intent.getIntExtra("intent_goto", 2);
        }
        mWalletTicketAdapter = new MhtWalletTicketAdapter(mContentView, mTicketType);
        mContentView.setAdapter(mWalletTicketAdapter);
        if (1 == mTicketType) {
            mToolBar.setTextCenter(getString(R.string.month_ticket_title));
            tvBalanceDesc.setText(R.string.month_ticket_mine);
            mToolBar.setTextRight(getString(R.string.month_ticket_rules));
        } else {
            mToolBar.setTextCenter(getString(R.string.recommend_ticket_title));
            tvBalanceDesc.setText(R.string.recommend_ticket_mine);
            mToolBar.setTextRight(getString(R.string.recommend_ticket_rules));
        }
        // Restyles the right toolbar text as a small white rule button with padding and margin in
        // dp; tapping it opens the help page for the current mode.
        mToolBar.setBackgroundResource(R.color.colorTransparent);
        mToolBar.setTitleTextColor(App.getInstance().getResources().getColor(R.color.themeWhite));
        mToolBar.tv_right.setTextSize(10);
        mToolBar.tv_right.setTextColor(App.getInstance().getResources().getColor(R.color.themeWhite));
        mToolBar.tv_right.setBackgroundResource(R.drawable.shape_wallet_rule_bg);
        // The cast assumes tv_right's parent is a Toolbar.
        Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) mToolBar.tv_right.getLayoutParams();
        layoutParams.height = Toolbar.LayoutParams.WRAP_CONTENT;
        layoutParams.rightMargin = PhoneHelper.getInstance().dp2Px(12);
        mToolBar.tv_right.setLayoutParams(layoutParams);
        int padding = PhoneHelper.getInstance().dp2Px(5);
        mToolBar.tv_right.setPadding(padding, 0, padding, 0);
        mToolBar.setTextRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                browseRule();
            }
        });
        // First request, for page 1; the adapter must already be set because handleResponseSuccess
        // hands rows to it.
        queryTicketDetails();
    }

    /**
     * Posts one page request with rows fixed at 10, which matches the fewer-than-10 end check in
     * handleResponseSuccess. For example, after two successful pages it sends page "3". Month mode
     * and recommend mode use different interface keys.
     */
    public void queryTicketDetails() {
        AppLogger.debug(TAG, "queryRecommendTicketDetails start.");
        UserBean userBean = App.getInstance().getUserBean();
        // Without a user, nothing is sent. Both spinners are stopped and the mode's empty text is
        // shown with the second flag false, unlike the network-error paths.
        if (userBean == null) {
            AppLogger.e(TAG, "the user is null.");
            mRefreshView.refreshComplete();
            mLoadMore.loadMoreComplete();
            mLoadingView.setProgress(false, false, 1 == mTicketType ? R.string.month_ticket_empty : R.string.recommend_ticket_empty);
            return;
        }
        String url;
        if (1 == mTicketType) {
            url = Utils.getInterfaceApi("yuepiaodetial");
        } else {
            url = Utils.getInterfaceApi("tuijiandetial");
        }
        CanOkHttp.getInstance()
                .url(url)
                .add("type", userBean.type)
                .add("openid", userBean.openid)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(userBean))
                .add("rows", "10")
                .add("page", "" + mCurrentPage)
                .setCacheType(0)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        // The reply can arrive after the activity is finishing or its views are
                        // cleared, so the method returns before touching any view.
                        if (context == null || context.isFinishing() || mLoadingView == null) {
                            AppLogger.e(TAG, "context or mProgressStatusView is not available.");
                            return;
                        }
                        handleResponseSuccess(response);
                    }

                    @Override
                    public void onFailure(int i, int e, String errorMsg) {
                        AppLogger.debug(TAG, "onFailure start.");
                        super.onFailure(i, e, errorMsg);
                        if (context == null || context.isFinishing() || mLoadingView == null) {
                            AppLogger.e(TAG, "context or mProgressStatusView is not available.");
                            return;
                        }
                        mLoadingView.setProgress(false, true, R.string.msg_network_error);
                        mRefreshView.refreshComplete();
                        mLoadMore.loadMoreComplete();
                    }
                });
    }

    private void handleResponseSuccess(Object response) {
        AppLogger.debug(TAG, "handleResponseSuccess start.");
        // Stops both spinners first, so they end even when the result is rejected or parsing
        // throws.
        mRefreshView.refreshComplete();
        mLoadMore.loadMoreComplete();
        ResultBean resultBean = Utils.getResultBean(response);
        // A missing result or a non-zero status marks the footer as no-more. Load-more then stays
        // off until onRefresh re-enables it.
        if (resultBean == null || resultBean.status != 0) {
            AppLogger.e(TAG, "resultBean is null or status error");
            mLoadMore.setNoMore(true);
            mLoadingView.setProgress(false, true, R.string.msg_network_error);
            return;
        }
        try {
            BaseTicketBean ticketBean;
            if (1 == mTicketType) {
                ticketBean = JSON.parseObject(resultBean.data, MonthTicketBean.class);
                // Switches the loading view to the mode's empty message, which shows while the
                // adapter has no rows, as after an empty page 1.
                mLoadingView.setProgress(false, false, R.string.month_ticket_empty);
            } else {
                ticketBean = JSON.parseObject(resultBean.data, RecommendTicketBean.class);
                mLoadingView.setProgress(false, false, R.string.recommend_ticket_empty);
            }
            // Returns without advancing the page, so the next load-more asks for the same page.
            if (ticketBean == null) {
                AppLogger.debug(TAG, "ticketBean from response is null.");
                return;
            }
            // Fewer than 10 records marks the last page. For example, 7 records on page 2 set
            // no-more, while exactly 10 leave load-more on, so a possibly empty page 3 is still
            // requested.
            if (ticketBean.record.size() < 10) {
                mLoadMore.setNoMore(true);
            }
            mRecordList.clear();
            mRecordList.addAll(ticketBean.record);
            // The balance is read only for page 1. Negative values are clamped to 0, so -3 shows
            // as 0.
            if (mCurrentPage <= 1) {
                if (ticketBean instanceof RecommendTicketBean) {
                    RecommendTicketBean recommendTicketBean = (RecommendTicketBean) ticketBean;
                    int tuijian = recommendTicketBean.tuijian < 0 ? 0 : recommendTicketBean.tuijian;
                    tvBalance.setText(String.valueOf(tuijian));
                } else if (ticketBean instanceof MonthTicketBean) {
                    MonthTicketBean monthTicketBean = (MonthTicketBean) ticketBean;
                    int yuepiao = monthTicketBean.yuepiao < 0 ? 0 : monthTicketBean.yuepiao;
                    tvBalance.setText(String.valueOf(yuepiao));
                }
                mWalletTicketAdapter.setList(mRecordList);
            } else {
                mWalletTicketAdapter.addMoreList(mRecordList);
            }
            // Advanced only after the rows reach the adapter.
            mCurrentPage++;
        } catch (Throwable throwable) {
            AppLogger.e(TAG, throwable.getMessage());
        }
    }

    /**
     * Opens the help page for the rules of the current mode.
     */
    private void browseRule() {
        WalletHelpActivity.startActivity(context, 1 == mTicketType ? HelpBean.HELP_TYPE_MONTH : HelpBean.HELP_TYPE_RECOMMEND);
    }

}
