/*
 * Shows the signed-in user's diamond balance and a paged list of diamond records, fetched ten rows
 * at a time from the "getdiamondsinfo" endpoint. initView sets up the views, the adapter,
 * pull-to-refresh and the load-more footer. initData, onRefresh, onLoadMore and the retry button
 * all call queryDiamondDetails, which posts the current page and passes responses to
 * handleResponseSuccess. mCurrentPage is the shared cursor: onRefresh resets it to 1 and each
 * parsed response advances it, so page 1 replaces the list and sets the balance while later pages
 * append. A page shorter than ten rows tells the footer there is nothing more to load.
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
import com.raldazo.icartoon.model.DiamondDetailBean;
import com.raldazo.icartoon.model.HelpBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.MhtWalletDiamondDetailAdapter;
import com.raldazo.icartoon.utils.CommunityUtils;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 钻石余额明细
 */
public class MHTWalletDiamondDetailActivity extends SwipeBackActivity implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {
    private final String TAG = "WalletDiamondDetailActivity";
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
    @BindView(R.id.view_status_bar)
    View viewStatus;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_balance_desc)
    TextView tvBalanceDesc;

    private MhtWalletDiamondDetailAdapter mWalletCoinDetailAdapter;
    /**
     * Scratch buffer holding only the latest page: it is cleared and refilled on every successful
     * response before being handed to the adapter.
     */
    private List<DiamondDetailBean.DiamondRecord> mDiamondRecords = new ArrayList<>();
    /**
     * One-based page number sent as "page"; it advances only after a response has been parsed and
     * applied.
     */
    private int mCurrentPage = 1;
    /**
     * Built once in initView and shown by the loading view after every successful response, where
     * it serves as the empty-list message.
     */
    private SpannableString emptySpannable;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //                               构造方法区                                                    //
    ///////////////////////////////////////////////////////////////////////////////////////////////
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MHTWalletDiamondDetailActivity.class);
        Utils.startActivity(null, context, intent);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //                               生命周期区                                                    //
    ///////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_wallet_detail_mht);
        ButterKnife.bind(this);
        AppLogger.debug(TAG, "initView start.");
        mToolBar.setTextCenter(R.string.diamond_title);// 标题
        mToolBar.setBackgroundResource(R.color.colorTransparent);
        mToolBar.setTitleTextColor(App.getInstance().getResources().getColor(R.color.themeWhite));
        tvBalanceDesc.setText(R.string.diamond_mine);
        // Puts the loading view into its loading state before the first request; onRefresh and the
        // retry button make the same call before querying again.
        mLoadingView.setProgress(true, false, "");

        mContentView.setLayoutManager(new LinearLayoutManagerFix(this));
        // The loading view doubles as the empty view, so it stays visible until the adapter has
        // rows and carries the loading, error or empty text.
        mContentView.setEmptyView(mLoadingView);
        mWalletCoinDetailAdapter = new MhtWalletDiamondDetailAdapter(mContentView);
        mContentView.setAdapter(mWalletCoinDetailAdapter);
        mRefreshView.setOnRefreshListener(this);
        mRefreshView.setRefreshEnabled(true);
        mLoadMore.attachTo(mContentView, false);
        mLoadMore.setLoadMoreListener(this);
        // 去掉加载进度条
        ImageView ivProgress = mLoadingView.getIvProgress();
        if (ivProgress != null) {
            ivProgress.setVisibility(View.GONE);
        }
        TextView tvLoading = mLoadingView.getTvLoading();
        if (tvLoading != null) {
            tvLoading.setTextSize(14);
        }
        String text = getString(R.string.diamond_empty);
        emptySpannable = new SpannableString(text);
        // Enlarges only the part before the first line break. For "AB\nC" the index is 2, so the
        // 1.17x span covers "AB". Text without a break is left unstyled.
        if (!TextUtils.isEmpty(text) && text.contains("\n")) {
            int index = text.indexOf("\n");
            RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.17f);
            emptySpannable.setSpan(relativeSizeSpan, 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Android 5.0以上状态栏处理
        if (Utils.isMaxLOLLIPOP()) {
            // The cast requires viewStatus to sit inside a LinearLayout; its height becomes the
            // status-bar height so the header starts below the system bar.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewStatus.getLayoutParams();
            lp.height = getStatusBarHeight();
            viewStatus.requestLayout();
        }
        // 设置规则
        mToolBar.setTextRight(getString(R.string.diamond_rules));
        mToolBar.tv_right.setTextSize(10);
        mToolBar.tv_right.setTextColor(App.getInstance().getResources().getColor(R.color.themeWhite));
        mToolBar.tv_right.setBackgroundResource(R.drawable.shape_wallet_rule_bg);
        // The cast requires tv_right's parent to be a Toolbar. Wrap-content height lets the rule
        // background fit the text, with a 12dp right margin and 5dp side padding.
        Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) mToolBar.tv_right.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.rightMargin = PhoneHelper.getInstance().dp2Px(12);
        mToolBar.tv_right.setLayoutParams(layoutParams);
        int padding = PhoneHelper.getInstance().dp2Px(5);
        mToolBar.tv_right.setPadding(padding, 0, padding, 0);

        mToolBar.setTextRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                browserRule();
            }
        });
    }

    @Override
    public void onLoadMore() {
        // The page is not changed here; it was advanced by the last successful response, and after
        // a failure the same page is requested again.
        AppLogger.debug(TAG, "onLoadMore start.");
        queryDiamondDetails();
    }

    @Override
    public void onRefresh() {
        AppLogger.debug(TAG, "onRefresh start.");
        // Resetting to page 1 makes the next response replace the list and refresh the balance.
        // Clearing no-more re-enables the footer after an earlier last page.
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
            public void onClick(View v) {
                // Retry after a network error repeats the current page, because failures leave
                // mCurrentPage unchanged.
                mLoadingView.setProgress(true, false, "");
                queryDiamondDetails();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        AppLogger.debug(TAG, "initData start.");
        // The first load uses the initial page value of 1.
        queryDiamondDetails();
    }


    ////////////////////////////////////////////////////////////////////////////////////////////////
    //                               逻辑方法区                                                    //
    ///////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 获取钻石明细
     */
    public void queryDiamondDetails() {
        AppLogger.debug(TAG, "queryDiamondDetails start.");
        UserBean userInfo = App.getInstance().getUserBean();
        // Without a user nothing is sent and no callback runs, so loading, refresh and load-more
        // indicators keep their current state.
        if (userInfo == null) {
            return;
        }
        // "rows" must stay in step with the size-below-10 check in handleResponseSuccess, which
        // decides when paging ends.
        CanOkHttp okHttp = CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("getdiamondsinfo"))
                .add("type", userInfo.type)
                .add("openid", userInfo.openid)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(userInfo))
                .add("rows",10+"")
                .add("page", mCurrentPage+"")
                .setTag(context);
        okHttp.setCacheType(0);
        okHttp.post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object obj) {
                // The callback can arrive after the activity has finished or its views were
                // cleared, so the result is dropped in that case.
                if (context == null || context.isFinishing() || mLoadingView == null) {
                    return;
                }
                handleResponseSuccess(obj);
            }

            @Override
            public void onFailure(int errorType, int errorCode, String errorMsg) {
                AppLogger.debug(TAG, "onFailure start.");
                super.onFailure(errorType, errorCode, errorMsg);
                if (context == null || context.isFinishing() || mLoadingView == null) {
                    return;
                }
                // Shows the network-error message with retry and stops both indicators; the page
                // is not advanced.
                mLoadingView.setProgress(false, true, R.string.msg_network_error);
                mRefreshView.refreshComplete();
                mLoadMore.loadMoreComplete();
            }
        });
    }

    /**
     * 解析获取钻石明细返回的数据
     */
    private void handleResponseSuccess(Object obj) {
        AppLogger.debug(TAG, "handleResponseSuccess start.");
        if (context == null || context.isFinishing()) {
            return;
        }
        // Indicators are stopped before parsing, so they finish even when the status is bad or
        // parsing throws.
        mLoadingView.setProgress(false, false, emptySpannable);
        mRefreshView.refreshComplete();
        mLoadMore.loadMoreComplete();
        ResultBean result = Utils.getResultBean(obj);
        // A missing result or a non-zero status ends paging. Only onRefresh clears that flag.
        if (result == null || result.status != 0) {
            mLoadMore.setNoMore(true);
            return;
        }
        try {
            DiamondDetailBean diamondDetailBean = JSON.parseObject(result.data, DiamondDetailBean.class);
            if (diamondDetailBean == null) {
                return;
            }
            // A full page of 10 rows leaves load-more on; 7 rows, an empty list or a null list
            // marks the end.
            if (CommunityUtils.isEmpty(diamondDetailBean.list) || diamondDetailBean.list.size() < 10) {
                mLoadMore.setNoMore(true);
            }
            mDiamondRecords.clear();
            if (diamondDetailBean.list != null) {
                mDiamondRecords.addAll(diamondDetailBean.list);
            }
            // Page 1 sets the balance, clamping negatives (-3 shows "0"), and replaces the adapter
            // list. Later pages append.
            if(mCurrentPage<=1){
                tvBalance.setText(String.valueOf(diamondDetailBean.diamonds<0?0:diamondDetailBean.diamonds));
                mWalletCoinDetailAdapter.setList(mDiamondRecords);
            }else{
                mWalletCoinDetailAdapter.addMoreList(mDiamondRecords);
            }
            // Advanced only when everything above succeeded; an exception skips it, so the same
            // page is requested next time.
            mCurrentPage++;
        } catch (Throwable e) {
            // Any parse or display failure is logged by message only, and the screen keeps its
            // current rows.
            AppLogger.e(TAG, e.getMessage());
        }
    }

    /**
     * 浏览规则
     */
    private void browserRule() {
        // Opens the help screen with the diamond help type.
        WalletHelpActivity.startActivity(context, HelpBean.HELP_TYPE_DIAMOND);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //                               工具方法区                                                    //
    ///////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public boolean isNoWhiteStatusBar() {
        return true;
    }

    @Override
    protected boolean isThemeMain() {
        return true;
    }
}
