/*
 * Confirmation screen shown after a currency recharge. It displays the order number, the coin
 * amount and the price taken from the extras that startActivity packs, and reports the coin amount
 * to the task helper under two task ids. Both Back and the OK button go through onBackPressed. If
 * more than 2 s have passed since initView it closes at once; otherwise it shows a non-cancelable
 * waiting dialog and closes after a delay. The time is measured from startTime, which initView
 * sets.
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

import com.comic.shenmanhua.R;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.model.RechargeKindDimensionBean;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.NoCancelDialog;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class RechargeDimensionFedBackActivity extends SwipeBackActivity implements View.OnClickListener{

    @BindView(R.id.iv_fed_back_head)
    ImageView ivFedBackHead;
    @BindView(R.id.tool_bar)
    MyToolBar mToolBar;
    @BindView(R.id.tv_order_number)
    TextView mTvOrderNumber;
    @BindView(R.id.tv_recharge_gold)
    TextView mTvRechargeGold;
    @BindView(R.id.tv_recharge_money)
    TextView mTvRechargeMoney;
    @BindView(R.id.btn_ok)
    TextView mBtnOk;
    @BindView(R.id.tv_tip1)
    TextView mTvTip1;
    @BindView(R.id.tv_tip2)
    TextView mTvTip2;

    private String mOrderNumber;
    private RechargeKindDimensionBean mRechargeKindDimensionBean;

    private String mEventTask;


    /**
     * @param orderNumber 订单编号
     * @param bean  成功金额
     */
    public static void startActivity(Activity act, String orderNumber, RechargeKindDimensionBean bean, String eventTask) {
        // The extras are keyed by "orderNumber", the bean class's simple name and "mEventTask";
        // initView reads them back under the same keys.
        Intent intent = new Intent(act, RechargeDimensionFedBackActivity.class);
        intent.putExtra("orderNumber", orderNumber);
        intent.putExtra(RechargeKindDimensionBean.class.getSimpleName(), bean);
        intent.putExtra("mEventTask", eventTask);
        Utils.startActivity(null,act, intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        Intent intent = getIntent();
        setContentView(R.layout.activity_recharge_fed_back_dimension);
        ButterKnife.bind(this);

        // Starts the time window that onBackPressed measures.
        startTime = System.currentTimeMillis();

        mOrderNumber = intent.getStringExtra("orderNumber");

        mEventTask = intent.getStringExtra("mEventTask");

        mToolBar.setTextCenter(R.string.recharge_fed_back);
        ivFedBackHead.setImageResource(R.mipmap.pic_recharge);
        mTvTip1.setText(Html.fromHtml(getString(R.string.bought_tip1)));
        mTvTip2.setText(Html.fromHtml(getString(R.string.bought_tip2)));
        mTvOrderNumber.setText(getString(R.string.order_number2,mOrderNumber));
        mToolBar.setTextRight2(getString(R.string.gold_cycoin_title));
        mRechargeKindDimensionBean = (RechargeKindDimensionBean) intent.getSerializableExtra(RechargeKindDimensionBean.class.getSimpleName());

        if (mRechargeKindDimensionBean != null) {
            mTvRechargeGold.setText(Html.fromHtml(getString(R.string.recharge_dimension_number,mRechargeKindDimensionBean.ecy_coin)));
            // price is divided by 100 as a float, so a price of 600 is shown as "6.0".
            mTvRechargeMoney.setText(Html.fromHtml(getString(R.string.recharge_dimension_number2,String.valueOf(mRechargeKindDimensionBean.price/100.0F))));
            //成功执行积分任务-次元充值
            long ecyMoney;
            try {
                // A null or non-numeric ecy_coin leaves ecyMoney at 0, which skips task reporting
                // below.
                ecyMoney = Long.valueOf(mRechargeKindDimensionBean.ecy_coin);
            } catch (Throwable e) {
                e.printStackTrace();
                ecyMoney = 0;
            }
            if (ecyMoney != 0)//次元币充值完成
            {
                // Both task calls receive the same coin amount.
                UserTaskNewHelper.getInstance().executeTask(context, 6, ecyMoney);
                UserTaskNewHelper.getInstance().executeTask(context, 36, ecyMoney);
            }
        }

        mToolBar.setTextRight2OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WalletCYCoinDetailActivity.startActivity(context);
            }
        });
    }
    private NoCancelDialog mNoCancelDialog;

    /**
     * Stays 0 until initView runs.
     */
    private long startTime = 0;
    @Override
    public void onBackPressed() {
        long time = System.currentTimeMillis() - startTime;
        // Worked cases: back at 500 ms waits 1000 ms because of the minimum, back at 1500 ms waits
        // 1500 ms, and back at 2500 ms closes at once. At exactly 2000 ms the test is false, so it
        // waits 2000 ms.
        boolean timeText = time > 2000;
        if (timeText) {
            Utils.finish(context);
        } else {
            if (time < 1000) {
                time = 1000;
            }
            showWaitWXDialog(getString(R.string.wait_wei_xin));
            mToolBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If the activity finished during the delay, this block is skipped and the
                    // dialog is not dismissed here.
                    if (context != null && !context.isFinishing()) {
                        closeWaitWXDialog();
                        Utils.finish(context);
                    }
                }
            }, time);
        }
    }

    private void showWaitWXDialog(String message) {
        // The dialog is created once and reused until closeWaitWXDialog. An empty message falls
        // back to the deleting string.
        if (mNoCancelDialog == null && (context != null && !context.isFinishing())) {
            mNoCancelDialog = new NoCancelDialog(context);
            mNoCancelDialog.setMessage(TextUtils.isEmpty(message) ? getString(R.string.deleting) : message);
        }
        if (mNoCancelDialog != null && (context != null && !context.isFinishing())) {
            mNoCancelDialog.showManager();
        }
    }

    private void closeWaitWXDialog() {
        if (mNoCancelDialog != null && mNoCancelDialog.isShowing()) {
            mNoCancelDialog.dismiss();
        }
        // Cleared so the next showWaitWXDialog builds a fresh dialog.
        mNoCancelDialog = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.btn_ok)
    @Override
    public void onClick(View v) {
        int id =  v.getId();
        // The finish button goes through back handling, so the same delay and dialog apply.
        if(id == R.id.btn_ok){//完成
            onBackPressed();
        }
    }
}
