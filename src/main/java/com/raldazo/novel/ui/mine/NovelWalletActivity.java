/*
 * Shows the reader's coin wallet, with total, recharged and gifted coins plus a note built from
 * todaypastcoin, and links to coin records, payment records and recharge. Values come from the
 * stored NovelUserBean, so opening the screen makes no network call. A pull to refresh calls
 * getuserinfo, stores the returned user, redraws and posts NOVEL_EVENT_LOGIN. onCanBus redraws
 * from the stored user on that event or ACTION_LOGIN, so this activity's own post also triggers a
 * second redraw.
 */
package com.raldazo.novel.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.log.AppLogger;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.novel.model.NovelUserBean;
import com.raldazo.novel.utils.NovelUtils;
import com.raldazo.novel.view.toolbar.NovelMyToolBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 钱包
 */

public class NovelWalletActivity extends SwipeBackActivity implements CanRefreshLayout.OnRefreshListener {

    /**
     * Log tag written by getNovelUserInfo when a request starts.
     */
    private final String TAG = "NovelWalletActivity";

    @BindView(R.id.toolbar)
    NovelMyToolBar mToolbar;
    @BindView(R.id.refresh)
    CanRefreshLayout mRefreshView;
    @BindView(R.id.tv_coins_balance)
    TextView tvCoinsBalance;
    @BindView(R.id.tv_coins_recharge)
    TextView tvCoinsRecharge;
    @BindView(R.id.tv_coins_give)
    TextView tvCoinsGive;
    @BindView(R.id.tv_payment_notes)
    TextView tvPaymentNotes;


    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.novel_activity_wallet);
        ButterKnife.bind(this);

        mRefreshView.setOnRefreshListener(this);
        mToolbar.setTextCenter(R.string.navel_mine_wallet);
        // The note starts with "0" and is rewritten only when setCoinsInfo sees a positive
        // todaypastcoin.
        tvPaymentNotes.setText(getString(R.string.navel_payment_notes, "0"));
    }

    @Override
    public void initListener(Bundle savedInstanceState) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // This only draws the stored user; fresh data is fetched only when onRefresh runs.
        setCoinsInfo();
    }

    /**
     * 设置金币信息
     */
    private void setCoinsInfo() {
        NovelUserBean user = NovelUserBean.getUserBean();
        if (user == null) {
            return;
        }
        // 总金币数量
        tvCoinsBalance.setText(Utils.getStringByLongNumber(user.readcoin));
        // 充值金币
        tvCoinsRecharge.setText(Utils.getStringByLongNumber(user.Cgold));
        // 赠送金币
        tvCoinsGive.setText(Utils.getStringByLongNumber(user.coin));

        // With zero or a negative value, the note text is left as it was.
        if (user.todaypastcoin > 0) {
            tvPaymentNotes.setText(getString(R.string.navel_payment_notes, Utils.getStringByLongNumber(user.todaypastcoin)));

        }

    }

    @OnClick({R.id.rl_coins_record, R.id.rl_payment_record, R.id.btn_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 金币记录
            case R.id.rl_coins_record:
                Utils.startActivity(view, NovelWalletActivity.this, new Intent(this, NovelCoinsRecordActivity.class));
                break;
            // 购买记录
            case R.id.rl_payment_record:
                Utils.startActivity(view, NovelWalletActivity.this, new Intent(this, NovelPaymentRecordActivity.class));
                break;
            // 充值
            case R.id.btn_recharge:
                NovelBuyReadCoinActivity.startActivity(view, this);
                break;

        }
    }

    @Override
    public void onRefresh() {
        getNovelUserInfo();
    }

    /**
     * 获取用户信息
     */
    private void getNovelUserInfo() {
        // Needs the app-level UserBean with task_data and sends its authcode as token, with type
        // "kmh". Without them it ends the refresh at once, so the spinner does not stay visible.
        AppLogger.log(TAG, "getNovelUserInfo start.");
        UserBean user = App.getInstance().getUserBean();
        if (user == null || user.task_data == null) {
            mRefreshView.refreshComplete();
            return;
        }

        CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("getuserinfo"))
                .add("token", user.task_data.authcode)
                .add("type", "kmh")
                .addMap(App.getInstance().getNovelPostMap())
                .setTag(context)
                .setCacheType(0)
                .post(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object o) {
                        // The spinner is stopped before the result is checked, so any response,
                        // even an empty or non-200 one, ends the refresh.
                        if (context != null && !context.isFinishing()) {
                            mRefreshView.refreshComplete();
                        }
                        ResultBean resultBean = Utils.getResultBean(o);
                        if (resultBean == null) {
                            return;
                        }

                        if (resultBean.status != 200) {
                            return;
                        }

                        // setUserBean parses the raw data. If it throws, the exception is caught,
                        // and the display and the event post are both skipped.
                        try {
                            NovelUserBean.setUserBean(resultBean.data);
                            setCoinsInfo();
                            // Notifies other subscribers that user data changed; this activity
                            // also receives it in onCanBus.
                            EventBus.getDefault().post(new Intent("NOVEL_EVENT_LOGIN"));

                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int code, int cu, String msg) {
                        super.onFailure(code, cu, msg);
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        mRefreshView.refreshComplete();
                    }
                });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case "NOVEL_EVENT_LOGIN":
            case "ACTION_LOGIN":
                setCoinsInfo();
                break;
        }
    }

}
