/*
 * Shows a wallet screen for one kind of ticket: monthly tickets (type 1) or recommendation tickets
 * (any other type, default 2). The screen has a header panel with the balance and a paged list of
 * records. The two static starters pick the type through the "intent_goto" extra. initView wires
 * the refresh layout, the load-more footer and the loading view, and initData styles the header
 * for the type and platform, then requests page 1. queryTicketDetails posts a page request, and
 * its callback passes results to handleResponseSuccess, which fills or extends the adapter and
 * advances mCurrentPage; refresh restarts at page 1.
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
import com.raldazo.icartoon.model.BaseTicketBean;
import com.raldazo.icartoon.model.HelpBean;
import com.raldazo.icartoon.model.MonthTicketBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.RecommendTicketBean;
import com.raldazo.icartoon.model.RecordBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.WalletTicketAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包 - 票明细页面
 */
public class WalletTicketDetailActivity extends SwipeBackActivity implements CanRecyclerViewHeaderFooter.OnLoadMoreListener,
        CanRefreshLayout.OnRefreshListener {

    private final String TAG = "WalletTicketDetailActivity";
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
    @BindView(R.id.shadow)
    View shadow;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_extra)
    TextView tExtra;
    @BindView(R.id.iv_rule)
    ImageView ivRule;
    @BindView(R.id.space)
    View panelSpace;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingLayout;

    private WalletTicketAdapter mWalletTicketAdapter;
    /**
     * Scratch list holding only the most recently received page; it is cleared before every fill,
     * so it never accumulates earlier pages.
     */
    private List<RecordBean> mRecordList = new ArrayList<>();
    /**
     * Next page to request, counting from 1; it advances only after a page parses, so a failed
     * request leaves it unchanged and a retry asks for the same page again.
     */
    private int mCurrentPage = 1;// 当前页
    /**
     * Only the value 1 is treated as monthly; every other value, including a missing extra, takes
     * the recommendation branches.
     */
    private int mTicketType = 2;// 月票 or 推荐票 2-推荐票 1-月票

    /**
     * 跳转推荐票明细页面
     */
    public static void startActivityRecommend(Context context) {
        // When PlatformBean.isMht() is true, the launch is handed to MHTWalletTicketDetailActivity
        // and this class is not started.
        if(PlatformBean.isMht()){
            MHTWalletTicketDetailActivity.startActivityRecommend(context);
            return;
        }
        Intent intent = new Intent(context, WalletTicketDetailActivity.class);
        // initData reads this back into mTicketType, where 2 selects the recommendation layout,
        // endpoint and help page.
        intent.putExtra("intent_goto", 2);
        Utils.startActivity(null, context, intent);
    }

    /**
     * 跳转月票明细页面
     */
    public static void startActivityMonth(Context context) {
        if(PlatformBean.isMht()){
            MHTWalletTicketDetailActivity.startActivityMonth(context);
            return;
        }
        Intent intent = new Intent(context, WalletTicketDetailActivity.class);
        // Value 1 is the only one initData treats as monthly.
        intent.putExtra("intent_goto", 1);
        Utils.startActivity(null, context, intent);
    }

    @Override
    public void onLoadMore() {
        // Requests mCurrentPage, which handleResponseSuccess already moved past the last loaded
        // page.
        queryTicketDetails();
    }

    @Override
    public void onRefresh() {
        AppLogger.debug(TAG, "onRefresh start.");
        // Going back to page 1 makes handleResponseSuccess replace the list with setList and
        // rewrite the balance instead of appending.
        mCurrentPage = 1;
        mLoadingView.setProgress(true, false, "");
        // Clears the no-more flag that a short, failed or error page may have set, so load-more
        // works again after a refresh.
        mLoadMore.setNoMore(false);
        queryTicketDetails();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(com.raldazo.icartoon.R.layout.activity_wallet_detaile);
        ButterKnife.bind(this);
        AppLogger.debug(TAG, "initView start.");
        // Shows the loading state for the first request; because mLoadingView is also the list's
        // empty view, it stays visible until the adapter has items.
        mLoadingView.setProgress(true, false, "");
        refreshHeader.setTvRefreshColor(getResources().getColor(com.raldazo.icartoon.R.color.colorPrimary));
        mContentView.setLayoutManager(new LinearLayoutManagerFix(this));// 线性列表
        mContentView.setEmptyView(mLoadingView);
        mRefreshView.setOnRefreshListener(this);
        mRefreshView.setRefreshEnabled(true);
        // The footer is attached to the list and reports through onLoadMore.
        mLoadMore.attachTo(mContentView, false);
        mLoadMore.setLoadMoreListener(this);

        ImageView progressView = mLoadingView.getIvProgress();
        // Null checks keep setup going if the loading view has no progress image or text view.
        if (progressView != null) {
            progressView.setVisibility(View.GONE);// 不显示动画
        }
        TextView tv = mLoadingView.getTvLoading();
        if (tv != null) {
            tv.setTextSize(14f);
        }
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        // Retry re-requests the unchanged mCurrentPage, since failures never advance it.
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingView.setProgress(true, false, "");
                queryTicketDetails();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        AppLogger.debug(TAG, "initData start.");
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra falls back to 2, and a null intent keeps the field's initial 2, so
            // both open the recommendation screen.
            mTicketType = intent.getIntExtra("intent_goto", 2);
        }

        // Needs the views bound by ButterKnife.bind in initView; the adapter is attached here,
        // before the first request, so the response has a list to fill.
        mWalletTicketAdapter = new WalletTicketAdapter(mContentView);
        mContentView.setAdapter(mWalletTicketAdapter);

        if (1 == mTicketType) {// 月票
            mToolBar.setTextCenter(getString(com.raldazo.icartoon.R.string.month_ticket_title));
            tvBalanceTitle.setText(com.raldazo.icartoon.R.string.month_ticket_mine);
            tExtra.setText(com.raldazo.icartoon.R.string.diamond_convert);
            ivLogo.setImageResource(com.raldazo.icartoon.R.mipmap.icon_mine_hb5);
            // The isKmh branch uses an image panel and shows the rule icon; other platforms use
            // shape drawables and theme colours, and put a rules link in the toolbar.
            if(PlatformBean.isKmh()) {
                rlPanel.setBackgroundResource(com.raldazo.icartoon.R.mipmap.icon_mine_bj5);
                shadow.setBackgroundResource(com.raldazo.icartoon.R.drawable.shape_wallet_shadow_5);
                tExtra.setBackgroundResource(com.raldazo.icartoon.R.mipmap.icon_mine_cz2);
                ivRule.setVisibility(View.VISIBLE);
            }else{
                panelSpace.setVisibility(View.VISIBLE);
                tExtra.setBackgroundResource(com.raldazo.icartoon.R.drawable.shape_wallet_convert);
                rlPanel.setBackgroundResource(com.raldazo.icartoon.R.drawable.shape_wallet_panel);
                shadow.setBackgroundResource(com.raldazo.icartoon.R.drawable.shape_wallet_shadow_6);
                collapsingLayout.setBackgroundColor(App.getInstance().getResources().getColor(com.raldazo.icartoon.R.color.themeBg));
                tvBalance.setTextColor(App.getInstance().getResources().getColor(com.raldazo.icartoon.R.color.themeBlack));
                tvBalanceTitle.setTextColor(App.getInstance().getResources().getColor(com.raldazo.icartoon.R.color.themeBlack));
                mToolBar.setTextRight(getString(com.raldazo.icartoon.R.string.month_ticket_rules));
                mToolBar.setTextRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        browseRule();
                    }
                });
            }
        } else {// 推荐票
            mToolBar.setTextCenter(getString(com.raldazo.icartoon.R.string.recommend_ticket_title));
            ivLogo.setImageResource(com.raldazo.icartoon.R.mipmap.icon_mine_hb4);
            tvBalanceTitle.setText(com.raldazo.icartoon.R.string.recommend_ticket_mine);
            if(PlatformBean.isKmh()) {
                rlPanel.setBackgroundResource(com.raldazo.icartoon.R.mipmap.icon_mine_bj4);
                shadow.setBackgroundResource(com.raldazo.icartoon.R.drawable.shape_wallet_shadow_4);
                ivRule.setVisibility(View.VISIBLE);
            }else{
                panelSpace.setVisibility(View.VISIBLE);
                tExtra.setBackgroundResource(com.raldazo.icartoon.R.drawable.shape_wallet_convert);
                rlPanel.setBackgroundResource(com.raldazo.icartoon.R.drawable.shape_wallet_panel);
                shadow.setBackgroundResource(com.raldazo.icartoon.R.drawable.shape_wallet_shadow_6);
                collapsingLayout.setBackgroundColor(App.getInstance().getResources().getColor(com.raldazo.icartoon.R.color.themeBg));
                tvBalance.setTextColor(App.getInstance().getResources().getColor(com.raldazo.icartoon.R.color.themeBlack));
                tvBalanceTitle.setTextColor(App.getInstance().getResources().getColor(com.raldazo.icartoon.R.color.themeBlack));
                mToolBar.setTextRight(getString(com.raldazo.icartoon.R.string.recommend_ticket_rules));
                mToolBar.setTextRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        browseRule();
                    }
                });
            }
        }

        // The first request uses mCurrentPage 1, so the response sets the balance and replaces the
        // list.
        queryTicketDetails();// 请求票明细
    }

    /**
     * 获取票的明细数据，推荐票 or 月票
     */
    public void queryTicketDetails() {
        AppLogger.debug(TAG, "queryRecommendTicketDetails start.");
        final UserBean userBean = App.getInstance().getUserBean();
        // With no user, no request is sent and no view state is changed.
        if (userBean == null) {
            AppLogger.e(TAG, "the user is null.");
            return;
        }
        String url;
        // The endpoint follows the same rule as the layout: 1 means monthly, anything else means
        // recommendation.
        if (1 == mTicketType) {// 月票
            url = Utils.getInterfaceApi("yuepiaodetial");
        } else {// 推荐票
            url = Utils.getInterfaceApi("tuijiandetial");
        }

        // Each request asks for 10 rows of page mCurrentPage; the "< 10" check in
        // handleResponseSuccess relies on this page size, so changing one means changing the
        // other.
        CanOkHttp.getInstance().url(url)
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
                        // A response can arrive after the activity is finishing, or after unbind
                        // has set mLoadingView to null; this guard skips all view updates in those
                        // cases.
                        if (WalletTicketDetailActivity.this.context == null
                                || WalletTicketDetailActivity.this.context.isFinishing()
                                || WalletTicketDetailActivity.this.mLoadingView == null) {
                            AppLogger.e(TAG, "context or mProgressStatusView is not available.");
                            return;
                        }
                        handleResponseSuccess(response);
                    }

                    @Override
                    public void onFailure(int statusCode, int errorNo, String strMsg) {
                        AppLogger.debug(TAG, "onFailure start.");
                        super.onFailure(statusCode, errorNo, strMsg);
                        // The same guard as onResponse, for late failures.
                        if (WalletTicketDetailActivity.this.context == null
                                || WalletTicketDetailActivity.this.context.isFinishing()
                                || WalletTicketDetailActivity.this.mLoadingView == null) {
                            AppLogger.e(TAG, "context or mProgressStatusView is not available.");
                            return;
                        }
                        // Shows the network error and ends both indicators so the user can pull or
                        // load again; the page number stays where it was.
                        mLoadingView.setProgress(false, true, com.raldazo.icartoon.R.string.msg_network_error);
                        mRefreshView.refreshComplete();// 结束下拉刷新
                        mLoadMore.loadMoreComplete();// 结束加载更多
                    }
                });
    }

    /**
     * 解析接口 - 成功
     */
    private void handleResponseSuccess(Object response) {
        AppLogger.debug(TAG, "handleResponseSuccess start.");
        // The indicators are ended before any parsing, so every later path, including errors,
        // stops the spinners.
        mRefreshView.refreshComplete();// 结束下拉刷新
        mLoadMore.loadMoreComplete();// 结束加载更多

        ResultBean resultBean = Utils.getResultBean(response);
        // A missing result or a nonzero status stops further loading; the loading view is not
        // changed on this path.
        if (resultBean == null || resultBean.status != 0) {
            AppLogger.e(TAG, "resultBean is null or status error");
            mLoadMore.setNoMore(true);
            return;
        }

        try {
            BaseTicketBean ticketBean;// 设置基类
            if (1 == mTicketType) {// 月票
                ticketBean = JSON.parseObject(resultBean.data, MonthTicketBean.class);
                // The empty message is set before the records are known; as the list's empty view,
                // it shows only if the adapter stays empty.
                mLoadingView.setProgress(false, false, com.raldazo.icartoon.R.string.month_ticket_empty);
            } else {// 推荐票
                ticketBean = JSON.parseObject(resultBean.data, RecommendTicketBean.class);
                mLoadingView.setProgress(false, false, com.raldazo.icartoon.R.string.recommend_ticket_empty);
            }

            // Null data returns without touching the list or advancing the page.
            if (ticketBean == null) {
                AppLogger.debug(TAG, "ticketBean from response is null.");
                return;
            }

            // A short page is taken as the last one: 7 records are shown and load-more is
            // disabled. A full page of 10 leaves load-more on, so it takes one more, shorter page
            // to stop.
            if (ticketBean.record.size() < 10) {// 小于每页大小10，则禁用加载更多
                mLoadMore.setNoMore(true);
            }

            mRecordList.clear();
            mRecordList.addAll(ticketBean.record);// 数据列表

            // Page 1 (the first load or after a refresh) replaces the adapter contents and sets
            // the balance; later pages only append records.
            if (mCurrentPage <= 1) {// 第一页
                if (ticketBean instanceof RecommendTicketBean) {
                    RecommendTicketBean mui = (RecommendTicketBean) ticketBean;
                    // Negative balances are clamped: -5 shows "0", while 12 shows "12".
                    tvBalance.setText(String.valueOf(mui.tuijian < 0 ? 0 : mui.tuijian));
                } else if (ticketBean instanceof MonthTicketBean) {
                    MonthTicketBean mi = (MonthTicketBean) ticketBean;
                    tvBalance.setText(String.valueOf(mi.yuepiao < 0 ? 0 : mi.yuepiao));
                }
                mWalletTicketAdapter.setList(mRecordList);// 填充数据
            } else {
                mWalletTicketAdapter.addMoreList(mRecordList);// 更多
            }
            // Moves on so the next onLoadMore asks for the following page; without this, the same
            // page would be appended again each time.
            mCurrentPage++;// 往后翻页，必须加！
        } catch (Throwable e) {
            AppLogger.e(TAG, e.getMessage());
            mLoadingView.setProgress(false, true, com.raldazo.icartoon.R.string.msg_network_error);
            mLoadMore.setNoMore(true);
        }
    }

    @OnClick({R.id.iv_rule, R.id.tv_extra})
    public void onViewClicked(View view) {
        //防止多次点击
        Utils.noMultiClick(view);
        // Clicks on tv_extra also arrive here, but only the iv_rule id leads to browseRule.
        if(view.getId() == com.raldazo.icartoon.R.id.iv_rule){
            browseRule();
        }
    }

    //查看规则
    private void browseRule(){
        // The help type follows mTicketType: 1 opens the monthly help and any other value opens
        // the recommendation help.
        WalletHelpActivity.startActivity(context, 1 == mTicketType ? HelpBean.HELP_TYPE_MONTH : HelpBean.HELP_TYPE_RECOMMEND);
    }
}
