/*
 * Shows a full-width purchase dialog pinned to the bottom of the landscape reading screen, where
 * the user can pay diamonds for the pending chapter, recharge, open a free-read card or go to the
 * free-read task list. The context must be a ReadActivity; the dialog reads the pending chapter
 * and comic from it and sends every purchase back through its buyThisChapter methods. The
 * constructor registers with EventBus and fills price and balance through updateLoginStatus, and
 * show() refreshes them again. Intents posted on EventBus (recharge, login, task, ad and timed
 * free reads) trigger refreshes or purchases until dismiss() unregisters. mNeedDiamond and
 * mGoldNotEnough are set in updateLoginStatus and read by the pay click, the task-list launch and
 * initmCbAutoBuy.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.candialog.BaseAppCompatDialog;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.mine.RechargeActivity;
import com.raldazo.icartoon.ui.mine.StoreCardActivity;
import com.raldazo.icartoon.ui.read.FreeReadListActivity;
import com.raldazo.icartoon.ui.read.ReadActivity;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 横屏使用
 * 购买弹框 - 免费看
 */

public class ReadPayFreeReadHorizontalDialog extends BaseAppCompatDialog {
    @BindView(R.id.iv_buy_status)
    ImageView mIvBuyStatus;//购买状态标志
    @BindView(R.id.iv_close_dialog)
    ImageView mIvCloseDialog;//关闭按钮
    @BindView(R.id.cb_auto_buy)
    AppCompatCheckBox mCbAutoBuy;//自动购买

    /**
     * Whole row that holds the checkbox; a click on it toggles mCbAutoBuy in onClick.
     */
    @BindView(R.id.ll_auto_buy)
    View mLlAutoBuy;
    @BindView(R.id.tv_comic_chapter)
    TextView mTvComicChapter;//漫画章节
    @BindView(R.id.tv_need_diamond)
    TextView mTvNeedDiamond;//支付钻石数
    @BindView(R.id.tv_pay_now)
    TextView mTvPayNow;//立即支付

    @BindView(R.id.tv_user_diamond)
    TextView mTvUserDiamond;//用户钻石数
    @BindView(R.id.ll_go_recharge)
    View mLlGoRecharge;//去充值
    @BindView(R.id.ll_do_task)
    View mLlDoTask;//去做任务
    @BindView(R.id.rl_open_vip)
    View rlOpenVip;//开通会员

    /**
     * Price of the pending chapter, copied from mPopItemBean.price in updateLoginStatus; it stays
     * 0 until a pop item bean is present.
     */
    private int mNeedDiamond;
    /**
     * Holds 1 when the user's goldnum is at least mNeedDiamond and 0 otherwise, e.g. goldnum 120
     * and price 80 give 1, goldnum 50 gives 0; initmCbAutoBuy branches on it.
     */
    private int mGoldNotEnough;

    /**
     * Same object as mActivity; any context that is not a ReadActivity makes the cast below throw
     * ClassCastException.
     */
    private ReadActivity mReadActivity;
    private Activity mActivity;

    public ReadPayFreeReadHorizontalDialog(Context context) {
        super(context, com.raldazo.icartoon.R.style.CustomDialog);
        mReadActivity = (ReadActivity) context;
        mActivity = (Activity) context;
        // Paired with the unregister in dismiss(); registration happens only here, once per
        // instance.
        EventBus.getDefault().register(this);
        View root = LayoutInflater.from(context).inflate(com.raldazo.icartoon.R.layout.pop_horizontal_buy_chapter_free_read, null);
        setContentView(root);
        // Binding has to happen before updateLoginStatus and initmCbAutoBuy below, because both
        // write to the bound views.
        ButterKnife.bind(this, root);

        // Pins the window to the bottom at full width, with a transparent background and no decor
        // padding, so the layout reaches the screen edges.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawableResource(com.raldazo.icartoon.R.color.colorTransparent);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.windowAnimations = com.raldazo.icartoon.R.style.DialogAnimation;
            window.setAttributes(lp);
        }

        // The chapter name is set only when both the pop item and the comic bean exist; otherwise
        // the layout's default text stays.
        if (mReadActivity.mPopItemBean != null && mReadActivity.getComicBean() != null) {
            mTvComicChapter.setText(mReadActivity.mPopItemBean.chapter_name);
        }
        // INVISIBLE rather than GONE keeps the row's space, so the rest of the layout keeps its
        // position whether or not the comic supports the card.
        if (isChargeVipFree()) {
            rlOpenVip.setVisibility(View.VISIBLE);
        } else {
            rlOpenVip.setVisibility(View.INVISIBLE);
        }

        // Must run before initmCbAutoBuy, which reads the mGoldNotEnough value computed here.
        updateLoginStatus();
        // Back key and outside taps cannot close the dialog; it closes only through the close
        // button or by an explicit dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initmCbAutoBuy(context);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // The navigation bar is restored only while the reader is still running.
                if (mReadActivity != null && !mReadActivity.isFinishing()) {
                    mReadActivity.setNavigationBar();
                }
            }
        });
        if (mReadActivity != null && mReadActivity.getComicBean() != null) {
            RecordUserBehavior.getInstance().trackClickChangeData(
                    "ReadPayFreeRead", "ReadPayFreeReadHorizontal", mReadActivity.getComicBean().comic_id);
        }

    }

    private void needPayDiamond(int mNeedDiamond) {
        mTvNeedDiamond.setText(String.valueOf(mNeedDiamond));
    }

    @Override
    public void show() {
        // Returns without showing when the host activity is finishing, so no window is attached to
        // it.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // Refreshes price and balance each time, because they may have changed while the dialog
        // was hidden.
        updateLoginStatus();
        super.show();
    }

    @OnClick({R.id.iv_close_dialog, R.id.tv_pay_now, R.id.ll_go_recharge, R.id.ll_do_task, R.id.ll_auto_buy, R.id.rl_open_vip})
    public void onClick(View view) {
        int i = view.getId();
        if (i == com.raldazo.icartoon.R.id.iv_close_dialog) {
            dismiss();
            // Closing also finishes the reading activity, so declining to pay leaves the reader.
            mReadActivity.finishActivity();

        } else if (i == com.raldazo.icartoon.R.id.tv_pay_now) {
            Utils.noMultiRequestClick(view);
            // Sends the current mNeedDiamond as the diamond amount; the auto-buy choice is saved
            // only after the request is made.
            mReadActivity.buyThisChapter(0, mNeedDiamond, false, 0, 1);
            SetConfigBean.setAutoBuy(mActivity, mCbAutoBuy.isChecked());//设置是否自动购买状态
            if (mReadActivity != null && mReadActivity.getComicBean() != null) {
                RecordUserBehavior.getInstance().trackClickChangeData("立即兑换",
                        "ReadPayFreeReadHorizontal", mReadActivity.getComicBean().comic_id);
            }

        } else if (i == com.raldazo.icartoon.R.id.ll_go_recharge) {
            // The action string passed here is the one onCanBus handles by calling
            // updateLoginStatus.
            RechargeActivity.startActivity(mActivity, 1, "ACTION_PAY_2_RECHARGE_SUCCESS");
            if (mReadActivity != null && mReadActivity.getComicBean() != null) {
                RecordUserBehavior.getInstance().trackClickChangeData("去充值",
                        "ReadPayFreeReadHorizontal", mReadActivity.getComicBean().comic_id);
            }

        } else if (i == com.raldazo.icartoon.R.id.ll_do_task) {
            goTOFreeReadListAct(view);
            if (mReadActivity != null && mReadActivity.getComicBean() != null) {
                RecordUserBehavior.getInstance().trackClickChangeData("获取每日免费名额",
                        "ReadPayFreeReadHorizontal", mReadActivity.getComicBean().comic_id);
            }

        } else if (i == com.raldazo.icartoon.R.id.ll_auto_buy) {
            // Toggling only changes the checkbox; the choice is persisted when the user pays.
            mCbAutoBuy.toggle();
        } else if (i == com.raldazo.icartoon.R.id.rl_open_vip) {
            // The action string passed here is handled in onCanBus by calling isVipReadComicAction
            // on the reader.
            StoreCardActivity.startActivity(mActivity, "ACTION_OPEN_CARD_FREE_READ_BUY_SUCCESS");
            if (mReadActivity != null && mReadActivity.getComicBean() != null) {
                RecordUserBehavior.getInstance().trackClickChangeData("开通免费卡畅读漫画",
                        "ReadPayFreeReadHorizontal", mReadActivity.getComicBean().comic_id);
            }

        }
    }

    /**
     * 根据免费卡状态更新自动购买
     */
    public void updateFreeReadCardBuy() {
        // No-op without a user. When the user has free reading enabled and the comic supports the
        // card, reading goes to the reader and the checkbox is locked; otherwise the checkbox is
        // unlocked.
        UserBean mUserBean = App.getInstance().getUserBean();
        if (mUserBean == null) {
            return;
        }

        if (mUserBean.isEnableFreeRead() && isChargeVipFree()) {
            if (mReadActivity != null) {
                mReadActivity.isVipReadComicAction();
            }
            mCbAutoBuy.setEnabled(false);

        } else {
            mCbAutoBuy.setEnabled(true);
        }
    }

    /**
     * 更新所需钻石数及用户钻石数，检查钻石是否足够
     */
    public void updateLoginStatus() {
        UserBean mUserBean = App.getInstance().getUserBean();
        if (mUserBean == null) {
            return;
        }
        // Without a pop item, the previous price and flag are kept and shown again.
        if (mReadActivity.mPopItemBean != null) {
            mNeedDiamond = mReadActivity.mPopItemBean.price;
            mGoldNotEnough = mUserBean.goldnum >= mNeedDiamond ? 1 : 0;
        }

        needPayDiamond(mNeedDiamond);
        // Balance is formatted by getStringByLongNumber and placed into the my_gold_number string.
        mTvUserDiamond.setText(mActivity.getString(com.raldazo.icartoon.R.string.my_gold_number,
                Utils.getStringByLongNumber(mUserBean.goldnum)));
    }

    /**
     * 禁用按钮，防止重复点击
     */
    public void forbidenButton() {
        // Only the pay and close buttons are disabled; the recharge, task, auto-buy and card rows
        // stay clickable until releaseButton.
        mTvPayNow.setEnabled(false);
        mIvCloseDialog.setEnabled(false);
    }

    /**
     * 激活按钮释放
     */
    public void releaseButton() {
        mTvPayNow.setEnabled(true);
        mIvCloseDialog.setEnabled(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intentm) {
        switch (intentm.getAction()) {
            case "ACTION_PAY_2_RECHARGE_SUCCESS":
                updateLoginStatus();
                break;
            case "ACTION_LOGIN":
                updateFreeReadCardBuy();
                updateLoginStatus();
                break;
            case "ACTION_NEW_RTASKR_TASK":
                if (intentm.hasExtra("intent_bean")) {
                    UserBean userBean = (UserBean) intentm.getSerializableExtra("intent_bean");
                    // A free-read card user on a comic that supports the card goes straight to
                    // reading; in every other case nothing happens.
                    if (userBean != null && userBean.isEnableFreeRead()  && isChargeVipFree()) {
                        //免费卡用户 && 当前漫画库含有配置了免费卡畅读配置
                        if (mReadActivity != null) {
                            mReadActivity.isVipReadComicAction();
                        }
                        return;
                    }
                }
                break;
            case "ACTION_DO_TASK_FREE_READ_BUY":
                // Missing extras default to 0, so an Intent without them sends a zero-cost
                // purchase.
                int mNeedCoin = intentm.getIntExtra("mNeedCoin", 0);
                int mNeedDiamond = intentm.getIntExtra("mNeedDiamond", 0);
                intentm.getBooleanExtra("isRemember", false);
                go2BuyDoTaskFreeRead(mNeedCoin, mNeedDiamond);
                break;
            case "ACTION_OPEN_CARD_FREE_READ_BUY_SUCCESS":
                if (mReadActivity != null) {
                    mReadActivity.isVipReadComicAction();
                }
                break;
            // These two actions are accepted and ignored.
            case "ACTION_OPEN_VIP_FREE_READ_BUY":
                break;
            case "ACTION_SHARE_FREE_READ_BUY":
                break;
            case "ACTION_AD_FREE_READ_BUY":
                if (mReadActivity != null) {
                    mReadActivity.buyThisChapterAdvertiseFree();
                }
                break;
            case "ACTION_TIMING_FREE_READ_BUY":
                if (mReadActivity != null) {
                    // The three timed and limited cases differ only in the fourth argument: 4, 6
                    // or 7.
                    mReadActivity.buyThisChapter(0, 0, false, 4, 0);
                }
                break;
            case "ACTION_LIMITLINE_FREE_READ_BUY":
                if (mReadActivity != null) {
                    mReadActivity.buyThisChapter(0, 0, false, 6, 0);
                }
                break;
            case "ACTION_LIMITTIME_FREE_READ_BUY":
                if (mReadActivity != null) {
                    mReadActivity.buyThisChapter(0, 0, false, 7, 0);
                }
                break;
            default:
                break;
        }
    }

    /*** 任务免费畅读去购买*/
    public void go2BuyDoTaskFreeRead(int mNeedCoin, int mNeedDiamond) {
        // A zero diamond cost takes the five-argument overload, e.g. coin 10 and diamond 0 give
        // buyThisChapter(10, 0, false, 0, 2); any other cost uses the three-argument overload.
        if (mNeedDiamond == 0) {
            mReadActivity.buyThisChapter(mNeedCoin, 0, false, 0, 2);
        } else {
            mReadActivity.buyThisChapter(mNeedCoin, mNeedDiamond, false);
        }
    }

    private void goTOFreeReadListAct(View view) {
        // Passes the price, the chapter id and the comic's charge flags to the task list; without
        // a comic bean each flag is sent as 0 and comicId as null, so every extra is always
        // present.
        Intent intent = new Intent(mActivity, FreeReadListActivity.class);
        intent.putExtra("intent_other", mNeedDiamond);
        intent.putExtra("isHideAST", false);
        if (mReadActivity != null && mReadActivity.mPopItemBean != null) {
            intent.putExtra("chapterId", mReadActivity.mPopItemBean.chapter_topic_id);
        }

        int charge_share_free = 0;
        int charge_advertise_free = 0;
        int charge_limittime_free = 0;
        String comicId = null;
        int charge_vip_free = 0;
        int charge_coin_free = 0;
        int charge_limitline_free = 0;
        int charge_limittime_paid = 0;

        if (mReadActivity != null && mReadActivity.getComicBean() != null) {
            charge_share_free = mReadActivity.getComicBean().charge_share_free;
            charge_advertise_free = mReadActivity.getComicBean().charge_advertise_free;
            charge_limittime_free = mReadActivity.getComicBean().charge_limittime_free;
            comicId = mReadActivity.getComicBean().comic_id;
            charge_vip_free = mReadActivity.getComicBean().charge_vip_free;
            charge_coin_free = mReadActivity.getComicBean().charge_coin_free;
            charge_limitline_free = mReadActivity.getComicBean().charge_limitline_free;
            charge_limittime_paid = mReadActivity.getComicBean().charge_limittime_paid;
        }
        intent.putExtra("charge_share_free", charge_share_free);
        intent.putExtra("charge_advertise_free", charge_advertise_free);
        intent.putExtra("charge_limittime_free", charge_limittime_free);
        intent.putExtra("comicId", comicId);
        intent.putExtra("charge_vip_free", charge_vip_free);
        intent.putExtra("charge_coin_free", charge_coin_free);
        intent.putExtra("charge_limitline_free", charge_limitline_free);//限量免费
        intent.putExtra("charge_limittime_paid", charge_limittime_paid);
        Utils.startActivity(view, mActivity, intent);
    }


    public void initmCbAutoBuy(Context mContext) {
        // The preference defaults to true when unset, which checks the box. Otherwise a saved true
        // gives a checked box in both branches, but when gold is short (mGoldNotEnough 0, e.g.
        // goldnum 50 and price 80) the remembered free-read setting is reset first.
        if (PreferenceUtil.getBoolean("SAVE_AUTO_BUY_UP", true, mContext)) {
            mCbAutoBuy.setChecked(true);
        } else {
            boolean autoBuy = SetConfigBean.getAutoBuy(mContext);
            if (autoBuy) {
                if (mGoldNotEnough == 1) {
                    mCbAutoBuy.setChecked(autoBuy);
                } else {
                    //差钻石的自动购买选中的记忆自动购买
                    SetConfigBean.resetAutoBuyRememberFreeRead(mContext);
                    mCbAutoBuy.setChecked(true);
                }
            } else {
                mCbAutoBuy.setChecked(false);
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unregistering after super.dismiss() stops further onCanBus deliveries to this instance.
        EventBus.getDefault().unregister(this);
    }


    /**
     * 弹出新手购买指引引导
     */
    public void showGuide(Activity mActivity) {
        // The preference lookup uses the parameter, but the guide is built with the field
        // mActivity. An unset preference counts as true, so the guide shows; it receives the pay
        // button's text when that text is non-empty.
        if (PreferenceUtil.getBoolean("ACTION_IS_SHOW_NEW_BUY_GUIDE", true, mActivity)) {
            ReadPayFreeReadGuideHorizontalGuide mReadPayFreeReadGuideHorizontalGuide = new ReadPayFreeReadGuideHorizontalGuide(this.mActivity, isChargeVipFree());
            if (mTvPayNow != null && !TextUtils.isEmpty(mTvPayNow.getText())) {
                mReadPayFreeReadGuideHorizontalGuide.setTextPayNow(mTvPayNow.getText().toString());
            }
            mReadPayFreeReadGuideHorizontalGuide.showPop();

        }

    }

    /**
     * 是否支持使用免费卡
     */
    public boolean isChargeVipFree() {
        // False whenever the reader or its comic bean is null; true only for charge_vip_free equal
        // to 1.
        return mReadActivity != null && mReadActivity.getComicBean() != null && mReadActivity.getComicBean().charge_vip_free == 1;
    }
}
