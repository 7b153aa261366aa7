/*
 * Shows the result screen after a purchase, filled from Intent extras set by one of the two
 * startActivity overloads. initView reads the order number and the isVip flag, then reads either
 * the VIP bean or the diamond bean from the extra keyed by its class name and formats the amounts
 * from it. Leaving the screen, by the back key or the OK button, goes through onBackPressed. When
 * the screen was opened less than two seconds before, onBackPressed shows a wait dialog for one to
 * two seconds before finishing.
 */
package com.raldazo.icartoon.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.R2;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.model.RechargeKindBean;
import com.raldazo.icartoon.model.RechargeVIPBean;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.NoCancelDialog;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

/**
 * 充值成功
 */

public class RechargeFedBackActivity extends SwipeBackActivity implements View.OnClickListener {


    @BindView(R2.id.iv_fed_back_head)
    ImageView ivFedBackHead;
    @BindView(R2.id.tv_order_number)
    TextView mTvOrderNumber;
    @BindView(R2.id.tv_recharge_gold)
    TextView mTvRechargeGold;
    @BindView(R2.id.tv_recharge_money)
    TextView mTvRechargeMoney;
    @BindView(R2.id.btn_ok)
    TextView mBtnOk;
    @BindView(R2.id.tv_tip1)
    TextView mTvTip1;
    @BindView(R2.id.tv_tip2)
    TextView mTvTip2;
    @BindView(R2.id.tool_bar)
    MyToolBar mToolBar;

    private String mOrderNumber;    //订单号
    private RechargeKindBean mRechargeKindBean;
    private RechargeVIPBean mRechargeVIPBean;
    private String mEventTask;
    private boolean isVip;  //是否是VIP支付

    /**
     * Set in initView; onBackPressed measures the elapsed time from it to choose how long to wait.
     */
    private long startTime;
    /**
     * Created lazily by showWaitWXDialog and set back to null by closeWaitWXDialog, so each wait
     * gets a fresh dialog.
     */
    private NoCancelDialog mNoCancelDialog;


    /**
     * Diamond-purchase entry. The bean is stored under RechargeKindBean's simple class name, which
     * initView reads only when isVip is false. Callers pass false here, or the amount rows keep
     * their layout text.
     */
    public static void startActivity(Activity context, String orderNumber, RechargeKindBean rechargeKindBean, String mEventTask, boolean isVip) {
        Intent intent = new Intent(context, RechargeFedBackActivity.class);
        intent.putExtra("orderNumber", orderNumber);
        intent.putExtra(RechargeKindBean.class.getSimpleName(), rechargeKindBean);
        intent.putExtra("mEventTask", mEventTask);
        intent.putExtra("isVip", isVip);
        Utils.startActivity(null, context, intent);
    }

    /**
     * VIP entry. The bean is stored under RechargeVIPBean's simple class name, which initView
     * reads only when isVip is true.
     */
    public static void startActivity(Activity context, String orderNumber, RechargeVIPBean rechargeKindBean, String mEventTask, boolean isVip) {
        Intent intent = new Intent(context, RechargeFedBackActivity.class);
        intent.putExtra("orderNumber", orderNumber);
        intent.putExtra(RechargeVIPBean.class.getSimpleName(), rechargeKindBean);
        intent.putExtra("mEventTask", mEventTask);
        intent.putExtra("isVip", isVip);
        Utils.startActivity(null, context, intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_recharge_fed_back);
        ButterKnife.bind(this);

        // Recorded during setup so the back-press timing counts from when the screen was built.
        startTime = System.currentTimeMillis();
        Intent intent = getIntent();
        mOrderNumber = intent.getStringExtra("orderNumber");
        mEventTask = intent.getStringExtra("mEventTask");
        isVip = intent.getBooleanExtra("isVip", false);

        mToolBar.setTextCenter(R.string.recharge_fed_back);
        ivFedBackHead.setImageResource(R.mipmap.pic_recharge);
        mTvTip1.setText(Html.fromHtml(getString(R.string.bought_tip1)));
        mTvTip2.setText(Html.fromHtml(getString(R.string.bought_tip2)));
        mTvOrderNumber.setText(getString(R.string.order_number2, mOrderNumber));

        if (isVip) {
            mToolBar.setTextRight2(getString(R.string.vip_title));
            mRechargeVIPBean = (RechargeVIPBean) intent.getSerializableExtra(RechargeVIPBean.class.getSimpleName());
            if (mRechargeVIPBean != null) {
                // A gives of 0 selects the format string that takes only the days, without a bonus
                // argument.
                if (mRechargeVIPBean.gives == 0) {
                    mTvRechargeGold.setText(getString(R.string.recharge_vip_number0, mRechargeVIPBean.days));
                } else {
                    mTvRechargeGold.setText(getString(R.string.recharge_vip_number, mRechargeVIPBean.days, mRechargeVIPBean.gives));
                }
                // The price is divided by 100f and printed with String.valueOf, so a price of 600
                // shows as "6.0".
                mTvRechargeMoney.setText(getString(R.string.recharge_need_money, String.valueOf(mRechargeVIPBean.price / 100f)));
            }

        } else {
            mToolBar.setTextRight2(getString(R.string.diamond_title));
            mRechargeKindBean = (RechargeKindBean) intent.getSerializableExtra(RechargeKindBean.class.getSimpleName());
            if (mRechargeKindBean != null) {
                mTvRechargeGold.setText(getString(R.string.recharge_number, mRechargeKindBean.gold));
                mTvRechargeMoney.setText(getString(R.string.recharge_need_money, String.valueOf(mRechargeKindBean.price / 100f)));
            }
        }
        // For VIP payments the click does nothing; otherwise it opens the diamond wallet detail
        // screen.
        mToolBar.setTextRight2OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isVip) {
                    WalletDiamondDetailActivity.startActivity(context);
                }
            }
        });


    }

    @Override
    public void onBackPressed() {
        // The elapsed time since initView decides the exit. Over 2000 ms finishes at once.
        // Otherwise the wait equals the elapsed time, raised to at least 1000 ms: 300 ms elapsed
        // waits 1000 ms, and 1500 ms elapsed waits 1500 ms.
        long time = System.currentTimeMillis() - startTime;
        //如果超过2秒没有处理完，就结束
        if (time > 2000) {
            Utils.finish(context);
        } else {
            if (time < 1000) {
                time = 1000;
            }

            final long finalTime = time;
            showWaitWXDialog(getString(R.string.wait_wei_xin));
            mToolBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The screen may already be finishing when the delay ends; returning skips the
                    // dialog and avoids finishing it again.
                    if (context == null || context.isFinishing()) {
                        return;
                    }
                    closeWaitWXDialog();
                    Utils.finish(context);
                }
            }, finalTime);
        }
    }

    /**
     * Builds the dialog at most once per wait and only while the activity is alive; an empty
     * message falls back to the deleting string.
     */
    private void showWaitWXDialog(String msg) {

        if (mNoCancelDialog == null) {
            if (context != null && !context.isFinishing()) {
                mNoCancelDialog = new NoCancelDialog(context);
                if (TextUtils.isEmpty(msg)) {
                    msg = getString(R.string.deleting);
                }
                mNoCancelDialog.setMessage(msg);
            }

        }
        // Shown only when the dialog exists and the activity is not finishing.
        if (mNoCancelDialog != null && context != null && !context.isFinishing()) {
            mNoCancelDialog.showManager();
        }
    }

    private void closeWaitWXDialog() {
        if (mNoCancelDialog != null && mNoCancelDialog.isShowing()) {
            mNoCancelDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next showWaitWXDialog builds a new
        // one.
        mNoCancelDialog = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Bound through the binding class. This routes the OK button to onBackPressed, so it gets the
     * same delayed exit as the back key.
     */
    @OnClick(R2.id.btn_ok)
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_ok) {
            onBackPressed();
        }
    }


}
