/*
 * Shows the rules or help text for one wallet item type in a list. startActivity decides whether
 * to open this screen or a web page. onCreate binds the views, sets the toolbar title from the
 * type carried by the intent, attaches the adapter and starts the network query. A successful
 * response goes to handleResponseSuccess, which parses the first HelpBean and appends its rules to
 * helpList. A failure puts the loading view into its retry state, and clicking it reruns the
 * query. mHelpType is set in initView and read by both the query and the response handler.
 */
package com.raldazo.icartoon.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.common.log.AppLogger;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.model.HelpBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.adapter.WalletHelpAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.ArrayList;
import java.util.List;

public class WalletHelpActivity extends SwipeBackActivity {
    private final String TAG = "WalletHelpActivity";
    @BindView(R.id.tool_bar)
    MyToolBar mToolBar;

    @BindView(R.id.tv_ticket_desc)
    TextView mTicketDesc;

    @BindView(R.id.loading_view)
    ProgressLoadingView mLoadingView;
    @BindView(R.id.rv_help_list)
    RecyclerViewEmpty mHelpList;

    @BindView(R.id.ll_content)
    LinearLayout mContent;

    @BindView(R.id.line)
    View line;
    /**
     * 规则类型
     */
    private String mHelpType = HelpBean.HELP_TYPE_COIN;

    private WalletHelpAdapter walletHelpAdapter;

    /**
     * Rules from each successful response are appended here, and this same list is handed to the
     * adapter.
     */
    private List<HelpBean.Rule> helpList = new ArrayList<>();

    /**
     * When Constants.wallet_desc is empty, or the type is the clock type, this screen opens with
     * the type as the "intent_goto" extra. Otherwise a web page opens at wallet_desc with the type
     * added as a query parameter.
     */
    public static void startActivity(final Activity context, String type) {
        String walletDesc = Constants.wallet_desc;
        if (TextUtils.isEmpty(walletDesc)) {
            Intent intent = new Intent(context, WalletHelpActivity.class);
            intent.putExtra("intent_goto", type);
            context.startActivity(intent);
        } else {
            if (HelpBean.HELP_TYPE_CLOCK.equals(type)) {
                Intent intent = new Intent(context, WalletHelpActivity.class);
                intent.putExtra("intent_goto", type);
                context.startActivity(intent);
            } else {
                // For example, base "x/desc" becomes "x/desc?type=T", while "x/desc?a=1" becomes
                // "x/desc?a=1&type=T".
                String url = walletDesc.contains("?") ? walletDesc + "&type=" + type : walletDesc + "?type=" + type;
                WebActivity.startActivity(context, null, url);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppLogger.b(TAG, "onCreate start.");
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView so that the views it looks up already exist.
        setContentView(com.raldazo.icartoon.R.layout.activity_ticket_rule);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        AppLogger.b(TAG, "initVIew start.");
        // Starts in the loading state. The retry listener repeats this same call before querying
        // again.
        mLoadingView.setProgress(true, false, "");
        mHelpList.setLayoutManager(new LinearLayoutManagerFix(this));
        // The loading view acts as the list's empty view, so it stays visible while the list has
        // no items.
        mHelpList.setEmptyView(mLoadingView);
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingView.setProgress(true, false, "");
                queryHelpList();
            }
        });
        Intent intent = getIntent();
        if (intent != null)
            mHelpType = intent.getStringExtra("intent_goto");

        // Any type not matched here, including null, gets the gold coin rules title.
        if (HelpBean.HELP_TYPE_RECOMMEND.equals(mHelpType)) {
            mToolBar.setTextCenter(getString(com.raldazo.icartoon.R.string.recommend_ticket_rules));
        } else if (HelpBean.HELP_TYPE_MONTH.equals(mHelpType)) {
            mToolBar.setTextCenter(getString(com.raldazo.icartoon.R.string.month_ticket_rules));
        } else if (HelpBean.HELP_TYPE_DIAMOND.equals(mHelpType)) {
            mToolBar.setTextCenter(getString(com.raldazo.icartoon.R.string.diamond_rules));
        } else if (HelpBean.HELP_TYPE_CLOCK.equals(mHelpType)) {
            mToolBar.setTextCenter(getString(com.raldazo.icartoon.R.string.clock_rule));
        } else if (HelpBean.HELP_TYPE_CYCOIN.equals(mHelpType)) {
            mToolBar.setTextCenter(getString(com.raldazo.icartoon.R.string.gold_cycoin_rules));
        } else {
            mToolBar.setTextCenter(getString(com.raldazo.icartoon.R.string.gold_coin_rules));
        }
    }

    private void initData() {
        AppLogger.b(TAG, "initData start.");
        walletHelpAdapter = new WalletHelpAdapter(mHelpList, com.raldazo.icartoon.R.layout.item_clock_help);
        mHelpList.setAdapter(walletHelpAdapter);
        queryHelpList();
    }

    /**
     * 查询票票规则详情
     */
    public void queryHelpList() {
        AppLogger.b(TAG, "queryRecommendTicketDetails start.");
        // Without a logged-in user no request is sent, and the loading view is left as it is.
        if (App.getInstance().getUserBean() == null) {
            AppLogger.e(TAG, "the user is null.");
            return;
        }
        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("gethelplist"))
                .add("type", mHelpType)
                .setCacheType(0)
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        // The response can arrive after the activity is finishing or its views are
                        // unbound, so the callback returns early instead of touching views.
                        if (context == null || context.isFinishing() || mLoadingView == null) {
                            AppLogger.e(TAG, "context or mProgressStatusView is not available.");
                            return;
                        }
                        handleResponseSuccess(response);
                    }

                    @Override
                    public void onFailure(int errType, int errCode, String msg) {
                        AppLogger.b(TAG, "onFailure start.");
                        super.onFailure(errType, errCode, msg);
                        if (context == null || context.isFinishing() || mLoadingView == null) {
                            AppLogger.e(TAG, "context or mProgressStatusView is not available.");
                            return;
                        }
                        // The try-again listener set in initView reruns queryHelpList from this
                        // state.
                        mLoadingView.setProgress(false, true, "");
                    }
                });
    }

    /**
     * 票票规则详情刷新view逻辑
     */
    private void handleResponseSuccess(Object response) {
        AppLogger.b(TAG, "handleResponseSuccess start.");
        // The loading state is reset before the checks, so each return path below leaves the
        // loading view in the same state.
        mLoadingView.setProgress(false, false, "");
        ResultBean resultBean = Utils.getResultBean(response);
        // Only status 0 is accepted.
        if (resultBean == null || resultBean.status != 0) {
            AppLogger.e(TAG, "resultBean is null or status error");
            return;
        }

        try {
            // data is parsed as an array, but only its first element is used.
            List<HelpBean> helpBeen = JSON.parseArray(resultBean.data, HelpBean.class);
            if (helpBeen == null || helpBeen.isEmpty()) {
                AppLogger.b(TAG, "helpBeen from response is null.");
                return;
            }

            // For the clock type, desc becomes a leading rule titled what_is_clock, and the header
            // text and divider are hidden. A list of 3 rules reaches the adapter as 4, with desc
            // first.
            if (HelpBean.HELP_TYPE_CLOCK.equals(mHelpType)) {
                HelpBean help = helpBeen.get(0);
                HelpBean.Rule rule = new HelpBean.Rule();
                rule.title = getString(com.raldazo.icartoon.R.string.what_is_clock);
                rule.content = help.desc;
                // The new rule is inserted into help.list itself before it is copied into
                // helpList.
                help.list.add(0, rule);
                helpList.addAll(help.list);
                walletHelpAdapter.setList(helpList);

                mTicketDesc.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            } else {
                HelpBean help = helpBeen.get(0);
                mTicketDesc.setText(help.desc);

                helpList.addAll(help.list);
                walletHelpAdapter.setList(helpList);

                line.setVisibility(View.VISIBLE);
            }
        } catch (Throwable e) {
            AppLogger.e(TAG, e.getMessage());
        }
    }
}
