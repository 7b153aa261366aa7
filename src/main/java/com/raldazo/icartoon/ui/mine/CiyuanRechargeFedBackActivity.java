/*
 * Shows the result of a finished recharge of one of two kinds, picked by the "intent_type" extra
 * that the two startActivity overloads set: 0 for coins with a RechargeKindDimensionBean, 1 for
 * diamonds with a RechargeKindBean. initView fills the icon, amount, price and order number from
 * the intent and, for kind 0, passes the coin count to two user tasks. The toolbar's right text
 * opens the matching wallet detail page. The OK button and back both end in onBackPressed, which
 * may hold a waiting dialog before closing, and onDestroy posts an event on the default EventBus.
 */
package com.raldazo.icartoon.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.RechargeKindBean;
import com.raldazo.icartoon.model.RechargeKindDimensionBean;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.NoCancelDialog;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:充值反馈页面
 */

public class CiyuanRechargeFedBackActivity extends SwipeBackActivity {

    /*** ToolBar*/
    @BindView(R.id.tool_bar)
    MyToolBar mToolBar;
    /*** 图标*/
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    /*** 充值数量*/
    @BindView(R.id.tv_recharge_cy)
    TextView tvRechargeCy;
    /*** 充值金额*/
    @BindView(R.id.tv_recharge_money)
    TextView tvRechargeMoney;
    /*** 订单号*/
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    /*** 提示语*/
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    /*** 确定按钮*/
    @BindView(R.id.btn_ok)
    TextView mBtnOk;
    /* 进入页面时间*/
    private long startTime;
    /*** 订单号*/
    private String mOrderNumber;
    /*** loading*/
    private NoCancelDialog mNoCancelDialog;
    /*** 充值类型:0:次元币充值，1：钻石充值*/
    private int fedType;
    /*** 次元币数据*/
    private RechargeKindDimensionBean mRechargeKindDimensionBean;
    /**
     * Diamond package data, set only when fedType is 1; stays null for kind 0.
     */
    private RechargeKindBean rechargeKindBean;

    /**
     * Coin variant: intent_type 0 tells initView to read "intent_bean" back with
     * getSerializableExtra and cast it to RechargeKindDimensionBean.
     */
    public static void startActivity(Activity mActivity, String orderNumber, RechargeKindDimensionBean bean) {
        Intent intent = new Intent(mActivity, CiyuanRechargeFedBackActivity.class);
        intent.putExtra("orderNumber", orderNumber);
        intent.putExtra("intent_type", 0);
        intent.putExtra("intent_bean", bean);
        Utils.startActivity(null, mActivity, intent);
    }

    /**
     * Diamond variant with intent_type 1; the type number must match the bean class, or the cast
     * in initView throws ClassCastException.
     */
    public static void startActivity(Activity mActivity, String orderNumber, RechargeKindBean bean) {
        Intent intent = new Intent(mActivity, CiyuanRechargeFedBackActivity.class);
        intent.putExtra("orderNumber", orderNumber);
        intent.putExtra("intent_type", 1);
        intent.putExtra("intent_bean", bean);
        Utils.startActivity(null, mActivity, intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ciyuan_recharge_fed);
        ButterKnife.bind(this);
        // onBackPressed measures how long the page has been open from this moment.
        startTime = System.currentTimeMillis();

        mToolBar.setTextCenter(R.string.recharge_fed_back);
        mOrderNumber = getIntent().getStringExtra("orderNumber");
        // A missing extra defaults to 0, so the coin layout is shown.
        fedType = getIntent().getIntExtra("intent_type", 0);
        if (fedType == 0) {
            mToolBar.setTextRight2(getString(R.string.gold_cycoin_title));
            ivIcon.setImageResource(R.mipmap.icon_recharge_ciyuan);
            tvDesc.setText(getString(R.string.ciyuan_recharge_fed_back_tip4));

            mRechargeKindDimensionBean = (RechargeKindDimensionBean) getIntent().getSerializableExtra("intent_bean");
            if (mRechargeKindDimensionBean != null) {
                // An empty or null coin field is shown as "0" rather than as a blank count.
                if (TextUtils.isEmpty(mRechargeKindDimensionBean.ecy_coin)) {
                    tvRechargeCy.setText(getString(R.string.ciyuan_recharge_fed_back_tip, "0"));
                } else {
                    tvRechargeCy.setText(getString(R.string.ciyuan_recharge_fed_back_tip, mRechargeKindDimensionBean.ecy_coin));
                }
                // price is divided by 100f, so a price of 600 is shown as "6.0".
                tvRechargeMoney.setText(getString(R.string.ciyuan_recharge_fed_back_money, String.valueOf(mRechargeKindDimensionBean.price / 100f)));

                // cms stays 0 when ecy_coin is null, empty or not a whole number, because
                // Long.valueOf then throws and the exception is only printed.
                long cms = 0;
                try {
                    cms = Long.valueOf(mRechargeKindDimensionBean.ecy_coin);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                // Only a nonzero count reaches the two task calls (6 and 36), each with the coin
                // count as its amount.
                if (cms != 0) {
                    UserTaskNewHelper.getInstance().executeTask(context, 6, cms);
                    UserTaskNewHelper.getInstance().executeTask(context, 36, cms);
                }
            }
        } else {
            tvDesc.setText(getString(R.string.ciyuan_recharge_fed_back_tip5));
            ivIcon.setImageResource(R.mipmap.icon_recharge_zuanshi);
            mToolBar.setTextRight2(getString(R.string.diamond_title));
            rechargeKindBean = (RechargeKindBean) getIntent().getSerializableExtra("intent_bean");
            if (rechargeKindBean != null) {
                // The gold field is passed straight into the format string, without the empty
                // check used for coins.
                tvRechargeCy.setText(getString(R.string.recharge_diamond, rechargeKindBean.gold));
                tvRechargeMoney.setText(getString(R.string.ciyuan_recharge_fed_back_money, String.valueOf(rechargeKindBean.price / 100f)));
            }
        }
        // Set for both kinds; a missing order number leaves the view empty.
        tvOrderNum.setText(mOrderNumber);
        // Restyles the right toolbar text after either branch has set its label: transparent
        // background, 14 sp, and a colour chosen by PlatformBean.isWhiteApp.
        TextView textRight2 = mToolBar.getTextRight2();
        textRight2.setBackgroundColor(getResources().getColor(R.color.colorTransparent));
        textRight2.setTextSize(14);
        if (PlatformBean.isWhiteApp()) {
            textRight2.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack9));
        } else {
            textRight2.setTextColor(getResources().getColor(R.color.colorWhite));
        }
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        // Uses the fedType read in initView, so this listener must be set after initView has run.
        mToolBar.setTextRight2OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fedType == 0) {
                    WalletCYCoinDetailActivity.startActivity(context);
                } else {
                    WalletDiamondDetailActivity.startActivity(context);
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @OnClick(R.id.btn_ok)
    public void onClick(View view) {
        // Only btn_ok is bound to this method, so the id check always passes for bound clicks.
        if (view.getId() == R.id.btn_ok) {
            onBackPressed();
        }
    }

    /**
     * 进入页面不足2秒时，显示等待框并至少延迟1秒后再关闭页面
     */
    @Override
    public void onBackPressed() {
        // Example: pressing back 2500 ms after opening closes at once; at 1500 ms it waits a
        // further 1500 ms; at 500 ms space is raised to 1000, so it waits 1000 ms. The delay is
        // the elapsed time, not the remainder up to 2000.
        long space = System.currentTimeMillis() - startTime;
        boolean needWait;
        if (space > 2000) {
            needWait = false;
        } else {
            needWait = true;
            if (space < 1000) {
                space = 1000;
            }
        }
        if (!needWait) {
            Utils.finish(context);
        } else {
            showWaitWXDialog(getString(R.string.wait_wei_xin));
            // Posted on the toolbar so it runs on the UI thread; the isFinishing check skips
            // closing when the page is already finishing.
            mToolBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (context == null || context.isFinishing()) {
                        return;
                    }
                    closeWaitWXDialog();
                    Utils.finish(context);
                }
            }, space);
        }
    }

    /**
     * 显示dialog
     */
    private void showWaitWXDialog(String title) {
        // Builds the dialog only once, falling back to R.string.deleting when title is empty;
        // later calls reuse it and ignore title.
        if (mNoCancelDialog == null && context != null && !context.isFinishing()) {
            mNoCancelDialog = new NoCancelDialog(context);
            mNoCancelDialog.setMessage(TextUtils.isEmpty(title) ? getString(R.string.deleting) : title);
        }
        // Nothing is shown when the page is finishing or no dialog could be made.
        if (mNoCancelDialog == null || context == null || context.isFinishing()) {
            return;
        }
        mNoCancelDialog.showManager();
    }

    /**
     * 关闭dialog
     */
    private void closeWaitWXDialog() {
        // The field is cleared even when the dialog isn't showing, so the next showWaitWXDialog
        // builds a new one.
        if (mNoCancelDialog != null && mNoCancelDialog.isShowing()) {
            mNoCancelDialog.dismiss();
        }
        mNoCancelDialog = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted after super.onDestroy on every destroy, for both kinds, as an Intent whose action
        // is "RECHARGE_SHOW_DIALOG".
        EventBus.getDefault().post(new Intent("RECHARGE_SHOW_DIALOG"));
    }
}
