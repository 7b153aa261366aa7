/*
 * Shows a payment dialog at the bottom of the screen for locked comic chapters. It lists the gold
 * price, the user's balance and an auto-buy checkbox, with links to recharge, earn free reads or
 * open a free-read card. Each of the three host constructors assigns one of three hosts: a detail
 * screen, a reader screen or a multi-chapter selection popup. Purchase and free-read actions are
 * then forwarded to whichever host is set. updateLoginStatus recomputes prices and balance at
 * construction, on each show and on login or recharge events. The dialog registers with EventBus
 * when built, unregisters in dismiss, and reacts to broadcast Intents whose action names a
 * purchase route.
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
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.model.ChapterListItemBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.detail.DetailHelper.DetailInterface;
import com.raldazo.icartoon.ui.mine.RechargeActivity;
import com.raldazo.icartoon.ui.mine.StoreCardActivity;
import com.raldazo.icartoon.ui.read.FreeReadListActivity;
import com.raldazo.icartoon.ui.read.helper.ReadPayComicInterface;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReadPayFreeReadDialog extends BaseAppCompatDialog {
    /**
     * Bound by ButterKnife.bind in each constructor, so these views are null until the layout has
     * been inflated there.
     */
    @BindView(R.id.tv_pay_now)
    TextView mTvPayNow;
    @BindView(R.id.tv_need_diamond)
    TextView mTvNeedDiamond;
    @BindView(R.id.tv_user_coin)
    TextView mTvUserCoin;
    @BindView(R.id.tv_user_diamond)
    TextView mTvUserDiamond;
    @BindView(R.id.iv_buy_status)
    SimpleDraweeView mIvBuyStatus;
    @BindView(R.id.tv_comic_chapter)
    TextView mTvComicChapter;
    @BindView(R.id.iv_close_dialog)
    ImageView mIvCloseDialog;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_open_vip)
    TextView tvOpenVip;
    @BindView(R.id.ll_open_vip)
    View llOpenVip;
    @BindView(R.id.cb_auto_buy)
    AppCompatCheckBox mCbAutoBuy;
    @BindView(R.id.ll_do_task)
    View mLlDoTask;
    @BindView(R.id.ll_go_recharge)
    View mLlGoRecharge;

    private Activity mActivity;
    /**
     * Each constructor assigns exactly one of these three host references. Dispatch methods test
     * them and call the one that is set.
     */
    private DetailInterface mDetailActivity;
    private ReadPayComicInterface mReadActivity;
    private DownSelectPop mSelectPop;
    /**
     * Forwarded unchanged to the detail host's purchase call; only the three-argument detail
     * constructor can set it true.
     */
    private boolean isGotoH5;

    /**
     * Chapter priced by the single-chapter hosts; stays null in the popup constructor, which
     * prices from mTotalPrice instead.
     */
    public ChapterListItemBean mBuyItemBean;
    /**
     * Cost shown in the dialog and passed to purchase calls. For a single chapter it is price, or
     * download_price when price is 0 and download_price is positive.
     */
    private int mNeedDiamond;
    /**
     * Set to 1 when the user's goldnum is at least mNeedDiamond, otherwise 0; stays 0 until a
     * logged-in user and a price are known.
     */
    public int mGoldNotEnough;

    /**
     * Sum of the selected chapters' effective prices, filled only by the popup constructor.
     */
    private int mTotalPrice;

    /**
     * Comic id attached to every behavior-tracking event; null when the host has no comic bean.
     */
    private String commicID;

    public ReadPayFreeReadDialog(Context context, final ChapterListItemBean mBuyItemBean) {
        this(context, mBuyItemBean, false);
    }


    /**
     * Casts context to both DetailInterface and Activity, so a context lacking either type makes
     * construction throw ClassCastException.
     */
    public ReadPayFreeReadDialog(Context context, final ChapterListItemBean mBuyItemBean, boolean isGotoH5) {
        super(context, R.style.CustomDialog);
        mDetailActivity = (DetailInterface) context;
        mActivity = (Activity) context;
        this.isGotoH5 = isGotoH5;
        // Registered before any view exists; the matching unregister is in dismiss.
        EventBus.getDefault().register(this);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_buy_chapter_free_read, null);
        this.setContentView(view);
        ButterKnife.bind(this, view);

        // Anchors the dialog to the bottom edge at full width, with a transparent background and
        // the DialogAnimation style.
        Window mWindow = this.getWindow();
        if (null != mWindow) {
            mWindow.setGravity(Gravity.BOTTOM);
            mWindow.getDecorView().setPadding(0, 0, 0, 0);
            mWindow.setBackgroundDrawableResource(R.color.colorTransparent);
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.windowAnimations = R.style.DialogAnimation;
            mWindow.setAttributes(lp);
        }

        this.mBuyItemBean = mBuyItemBean;

        if (this.mBuyItemBean != null) {
            mTvComicChapter.setText(this.mBuyItemBean.chapter_name);
        }
        // Runs before initmCbAutoBuy so that mGoldNotEnough already reflects the balance when the
        // checkbox state is chosen.
        updateLoginStatus();

        setCancelable(true);
        // Back press may close the dialog, touches outside it may not.
        setCanceledOnTouchOutside(false);
        initmCbAutoBuy(context);
        if (mDetailActivity != null && mDetailActivity.getComicBean() != null) {
            commicID = mDetailActivity.getComicBean().comic_id;
            RecordUserBehavior.getInstance().trackClickChangeData("Enter", "ReadPayFreeRead", commicID);
        }
    }

    /**
     * Reader variant: the chapter comes from the reader's getPopItemBean, and back press cannot
     * cancel the dialog, so it closes only through its buttons or the host.
     */
    public ReadPayFreeReadDialog(Context context) {
        super(context, R.style.CustomDialog);
        mReadActivity = (ReadPayComicInterface) context;
        mActivity = (Activity) context;
        EventBus.getDefault().register(this);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_buy_chapter_free_read, null);
        this.setContentView(view);
        ButterKnife.bind(this, view);

        Window mWindow = this.getWindow();
        if (null != mWindow) {
            mWindow.setGravity(Gravity.BOTTOM);
            mWindow.getDecorView().setPadding(0, 0, 0, 0);
            mWindow.setBackgroundDrawableResource(R.color.colorTransparent);
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.windowAnimations = R.style.DialogAnimation;
            mWindow.setAttributes(lp);
        }

        mBuyItemBean = mReadActivity.getPopItemBean();
        if (mBuyItemBean != null) {
            // The chapter name is shown only when the reader also has a comic bean loaded.
            if (mReadActivity.getComicBean() != null)
                mTvComicChapter.setText(mBuyItemBean.chapter_name);
        }

        updateLoginStatus();
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initmCbAutoBuy(context);
        // Restores the reader's navigation bar after the dialog closes, unless the reader is
        // already finished.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mReadActivity != null && !mReadActivity.isFinished()) {
                    mReadActivity.setNavigationBar();
                }
            }
        });
        if (mReadActivity != null && mReadActivity.getComicBean() != null) {
            commicID = mReadActivity.getComicBean().comic_id;
            RecordUserBehavior.getInstance().trackClickChangeData("Enter", "ReadPayFreeRead", commicID);
        }

    }

    /**
     * @param context
     * @param popbean  购买漫画页弹框
     */
    public ReadPayFreeReadDialog(Context context, DownSelectPop popbean) {
        // Selection-popup variant; unlike the other constructors it uses the default dialog theme
        // rather than CustomDialog.
        super(context);
        this.mSelectPop = popbean;
        mActivity = (Activity) context;
        EventBus.getDefault().register(this);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_buy_chapter_free_read, null);
        this.setContentView(view);
        ButterKnife.bind(this, view);

        Window mWindow = this.getWindow();
        if (null != mWindow) {
            mWindow.setGravity(Gravity.BOTTOM);
            mWindow.getDecorView().setPadding(0, 0, 0, 0);
            mWindow.setBackgroundDrawableResource(R.color.colorTransparent);
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.windowAnimations = R.style.DialogAnimation;
            mWindow.setAttributes(lp);
        }
        if (popbean.mChapterItemList != null && popbean.getComicBean() != null) {
            for (ChapterListItemBean bean : popbean.mChapterItemList) {
                // Same effective-price rule as for single chapters, summed: chapters with price 10
                // and with (price 0, download_price 15) give mTotalPrice 25.
                mTotalPrice = mTotalPrice + ((bean.price == 0 && bean.download_price > 0) ? bean.download_price : bean.price);
            }
            // A single chapter shows its own name; several show the comic name followed by the
            // total_chapter string formatted with the count.
            if (1 == popbean.mChapterItemList.size()) {
                mTvComicChapter.setText(popbean.mChapterItemList.get(0).chapter_name);
            } else {

                mTvComicChapter.setText(popbean.getComicBean().comic_name + context.getString(R.string.total_chapter, popbean.mChapterItemList.size()));
            }
        }


        updateLoginStatus();
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        initmCbAutoBuy(context);
        if (mSelectPop != null && mSelectPop.getComicBean() != null) {
            commicID = mSelectPop.getComicBean().comic_id;
            RecordUserBehavior.getInstance().trackClickChangeData("Enter", "ReadPayFreeRead", commicID);
        }
    }

    private void needPayDiamond(int needDiamond) {
        mTvNeedDiamond.setText(String.valueOf(needDiamond));
    }

    /**
     * Persists the current checkbox state without buying anything.
     */
    public void setAutoBuy() {
        SetConfigBean.setAutoBuy(mActivity, mCbAutoBuy.isChecked());
    }
    @Override
    public void show() {
        // Nothing is shown once the host activity is finishing; otherwise prices and balance are
        // refreshed before the window appears.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        updateLoginStatus();
        super.show();
    }

    public void setBuyNowClick(View.OnClickListener listener) {
        mTvPayNow.setOnClickListener(listener);
    }

    /**
     * Disables the pay and close buttons together; releaseButton re-enables both.
     */
    public void forbidenButton() {
        mTvPayNow.setEnabled(false);
        mIvCloseDialog.setEnabled(false);
    }

    public void releaseButton() {
        mTvPayNow.setEnabled(true);
        mIvCloseDialog.setEnabled(true);
    }

    public void setCloseClick(View.OnClickListener listener) {
        mIvCloseDialog.setOnClickListener(listener);
    }


    /**
     * Handles the three shortcut rows; each opens a screen and records a tracking event tagged
     * with commicID.
     */
    @OnClick({R.id.ll_go_recharge, R.id.ll_do_task, R.id.ll_open_vip})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_go_recharge:
                // The action string passed to the recharge screen matches a case in onCanBus,
                // where it triggers a fresh updateLoginStatus.
                RechargeActivity.startActivity(mActivity, 1, "ACTION_PAY_2_RECHARGE_SUCCESS");
                RecordUserBehavior.getInstance().trackClickChangeData("去充值", "ReadPayFreeRead", commicID);
                break;
            case R.id.ll_do_task:
                goTOFreeReadListAct(v);
                RecordUserBehavior.getInstance().trackClickChangeData("获取每日免费名额", "ReadPayFreeRead", commicID);
                break;
            case R.id.ll_open_vip:
                // This action string likewise matches a case in onCanBus, which switches the host
                // to its VIP read or download action.
                StoreCardActivity.startActivity(mActivity, "ACTION_OPEN_CARD_FREE_READ_BUY_SUCCESS");
                RecordUserBehavior.getInstance().trackClickChangeData("开通免费卡畅读漫画", "ReadPayFreeRead", commicID);
                break;
        }
    }

    /**
     * 按所需金币购买章节，并保存自动购买设置
     */
    public void go2BuyChapters() {
        // Buys at mNeedDiamond through the popup, reader or detail host, whichever is set. The
        // auto-buy choice is saved afterwards even when no host is set.
        if (mSelectPop != null) {
            mSelectPop.go2BuyChapter(0, mNeedDiamond, 0, 1);
        } else if (mReadActivity != null) {
            mReadActivity.buyThisChapter(0, mNeedDiamond, false, 0, 1);
        } else if (mDetailActivity != null) {
            mDetailActivity.go2BuyChapter(0, mNeedDiamond, 0, 1, isGotoH5);
        }
        SetConfigBean.setAutoBuy(mActivity, mCbAutoBuy.isChecked());
    }

    /**
     * 更新免费卡Buy的是自动支付和显示关闭是否可用
     */
    public void updateFreeReadCardBuy() {
        // When the user has free reading enabled and the comic allows the VIP free card, the host
        // switches to its VIP action and the auto-buy box is locked. Otherwise the box stays
        // editable.
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) return;
        if (userBean.isEnableFreeRead() && isChargeVipFree()) {
            if (mReadActivity != null) {
                mReadActivity.isVipReadComicAction();
            } else if (mDetailActivity != null) {
                mDetailActivity.isVipDownComicAction();
            } else if (mSelectPop != null) {
                mSelectPop.isVipDownComicAction();
            }
            mCbAutoBuy.setEnabled(false);
        } else {
            mCbAutoBuy.setEnabled(true);
        }
    }

    /**
     * 更新登录状态，所需金币及是否可以用免费卡
     */
    public void updateLoginStatus() {
        // With no logged-in user nothing changes, so the price and balance views keep whatever
        // they showed before.
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) return;
        if (mSelectPop == null) {
            // Without a chapter bean, mNeedDiamond keeps its previous value (0 on the first call)
            // and mGoldNotEnough is left unchanged.
            if (mBuyItemBean != null) {
                // Example: price 0 with download_price 30 gives 30; price 20 with download_price
                // 30 gives 20.
                mNeedDiamond = mBuyItemBean.price == 0 && mBuyItemBean.download_price > 0 ?
                        mBuyItemBean.download_price : mBuyItemBean.price;

                mGoldNotEnough = userBean.goldnum >= mNeedDiamond ? 1 : 0;
            }
        } else {
            // Popup mode compares the summed price of all selected chapters against goldnum
            // instead.
            mNeedDiamond = mTotalPrice;
            mGoldNotEnough = userBean.goldnum >= mNeedDiamond ? 1 : 0;
        }

        needPayDiamond(mNeedDiamond);
        // The balance is formatted by Utils.getStringByLongNumber before being inserted into the
        // my_gold_number string.
        mTvUserDiamond.setText(mActivity.getString(R.string.my_gold_number, Utils.getStringByLongNumber(userBean.goldnum)));
        // The VIP row and its divider line appear only when the comic offers the VIP free card.
        if (isChargeVipFree()) {
            llOpenVip.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        } else {
            llOpenVip.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
    }


    /**
     * Delivered on the main thread, so the view updates and host calls below run on the UI thread.
     * Events arrive only between construction and dismiss.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        switch (intent.getAction()) {
            // After login, the free-read card state is checked before prices are refreshed against
            // the new user's balance.
            case "ACTION_LOGIN":
                updateFreeReadCardBuy();
                updateLoginStatus();
                break;
            // The advertisement, timing, limit-line and limit-time routes act only on the reader
            // host; other hosts ignore them.
            case "ACTION_AD_FREE_READ_BUY":
                if (mReadActivity != null)
                    mReadActivity.buyThisChapterAdvertiseFree();
                break;
            case "ACTION_PAY_2_RECHARGE_SUCCESS":
                updateLoginStatus();
                break;
            case "ACTION_NEW_RTASKR_TASK":
                // The user bean carried in the extra is checked rather than the app's current
                // user. A missing extra or a null bean does nothing.
                if (intent.hasExtra("intent_bean")) {
                    UserBean userBean1 = (UserBean) intent.getSerializableExtra("intent_bean");
                    if (userBean1 == null) break;
                    if (userBean1.isEnableFreeRead() && isChargeVipFree()) {
                        if (mReadActivity != null) {
                            mReadActivity.isVipReadComicAction();
                        } else if (mDetailActivity != null) {
                            mDetailActivity.isVipDownComicAction();
                        } else if (mSelectPop != null) {
                            mSelectPop.isVipDownComicAction();
                        }
                    }
                }
                break;
            case "ACTION_OPEN_CARD_FREE_READ_BUY_SUCCESS":
                if (mReadActivity != null) {
                    mReadActivity.isVipReadComicAction();
                } else if (mDetailActivity != null) {
                    mDetailActivity.isVipDownComicAction();
                } else if (mSelectPop != null) {
                    mSelectPop.isVipDownComicAction();
                }
                break;
            case "ACTION_OPEN_VIP_FREE_READ_BUY":
                break;
            case "ACTION_DO_TASK_FREE_READ_BUY":
                // Both amounts default to 0 when absent; go2BuyDoTaskFreeRead then picks the
                // purchase form by whether the diamond amount is zero.
                int mNeedCoin = intent.getIntExtra("mNeedCoin", 0);
                int mNeedDiamond = intent.getIntExtra("mNeedDiamond", 0);
                boolean isRemember = intent.getBooleanExtra("isRemember", false);
                go2BuyDoTaskFreeRead(mNeedCoin, mNeedDiamond);
                break;
            case "ACTION_SHARE_FREE_READ_BUY":
                break;
            case "ACTION_TIMING_FREE_READ_BUY":
                // Only the fourth argument differs between routes: 4 here, 6 for limit-line and 7
                // for limit-time, each with zero cost.
                if (mReadActivity != null)
                    mReadActivity.buyThisChapter(0, 0, false, 4, 0);
                break;
            case "ACTION_LIMITLINE_FREE_READ_BUY":
                if (mReadActivity != null)
                    mReadActivity.buyThisChapter(0, 0, false, 6, 0);
                break;
            case "ACTION_LIMITTIME_FREE_READ_BUY":
                if (mReadActivity != null)
                    mReadActivity.buyThisChapter(0, 0, false, 7, 0);
                break;
        }
    }

    /**
     * Host order matches go2BuyChapters: popup, reader, then detail.
     */
    public void go2BuyDoTaskFreeRead(int mNeedCoin, int mNeedDiamond) {
        if (mSelectPop != null) {
            // A zero diamond amount uses the long form with the coins and a trailing 2; any other
            // amount uses the two-argument coins-and-diamonds form.
            if (mNeedDiamond == 0) {
                mSelectPop.go2BuyChapter(mNeedCoin, 0, 0, 2);
            } else {
                mSelectPop.go2BuyChapter(mNeedCoin, mNeedDiamond);
            }
        } else if (mReadActivity != null) {
            if (mNeedDiamond == 0)
                mReadActivity.buyThisChapter(mNeedCoin, 0, false, 0, 2);
            else
                mReadActivity.buyThisChapter(mNeedCoin, mNeedDiamond, false);
        } else if (mDetailActivity != null) {
            if (mNeedDiamond == 0)
                mDetailActivity.go2BuyChapter(mNeedCoin, 0, 0, 2);
            else
                mDetailActivity.go2BuyChapter(mNeedCoin, mNeedDiamond);
        }
    }

    /**
     * Passes the price the free-read list should cover and, for single chapters, the chapter id.
     * Popup mode passes mTotalPrice and a null chapterId.
     */
    private void goTOFreeReadListAct(View v) {
        Intent intent = new Intent(mActivity, FreeReadListActivity.class);
        int otherCoin = 0;
        String chapterId = null;
        if (mSelectPop == null) {
            if (mBuyItemBean != null) {
                otherCoin = mBuyItemBean.price == 0 && mBuyItemBean.download_price > 0 ? mBuyItemBean.download_price : mBuyItemBean.price;
                chapterId = mBuyItemBean.chapter_topic_id;
            }
        } else {
            otherCoin = mTotalPrice;
        }
        intent.putExtra("intent_other", otherCoin);
        intent.putExtra("chapterId", chapterId);

        // Only the reader host sends the full set of comic charge flags, each 0 (comicId null)
        // when no comic bean is loaded.
        if (mSelectPop == null && mDetailActivity == null) {
            int charge_share_free = 0;//是否可以分享名额
            int charge_advertise_free = 0;//是否可以广告获取名额
            int charge_limittime_free = 0;//是否可以限时活动获取名额
            String comicId = null;//漫画id
            int charge_vip_free = 0;//是否可以开通免费卡畅读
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
            intent.putExtra("charge_limitline_free", charge_limitline_free);
            intent.putExtra("charge_limittime_paid", charge_limittime_paid);
        } else {
            // Detail and popup hosts send isHideAST plus only the VIP and coin flags.
            intent.putExtra("isHideAST", true);
            if (mSelectPop != null && mSelectPop.getComicBean() != null) {
                intent.putExtra("charge_vip_free", mSelectPop.getComicBean().charge_vip_free);
                intent.putExtra("charge_coin_free", mSelectPop.getComicBean().charge_coin_free);
            } else if (mDetailActivity != null && mDetailActivity.getComicBean() != null) {
                intent.putExtra("charge_vip_free", mDetailActivity.getComicBean().charge_vip_free);
                intent.putExtra("charge_coin_free", mDetailActivity.getComicBean().charge_coin_free);
            }
        }
        // Launched through Utils.startActivity together with the clicked view.
        Utils.startActivity(v, mActivity, intent);
    }

    /**
     * 初始化自动购买勾选状态
     *
     * @param context
     */
    public void initmCbAutoBuy(Context context) {
        // SAVE_AUTO_BUY_UP defaults to true, so the box starts checked unless that flag has been
        // stored as false.
        boolean doTaskAutoBuy = PreferenceUtil.getBoolean("SAVE_AUTO_BUY_UP", true, context);
        if (doTaskAutoBuy) {
            mCbAutoBuy.setChecked(doTaskAutoBuy);
        } else {
            // With the flag false, the stored auto-buy setting decides. If it is on but the
            // balance falls short, the remembered free-read setting is reset before the box is
            // checked.
            boolean mCheckBox = SetConfigBean.getAutoBuy(context);
            if (mCheckBox) {
                if (mGoldNotEnough == 1) {//钱还够
                    mCbAutoBuy.setChecked(mCheckBox);
                } else {
                    SetConfigBean.resetAutoBuyRememberFreeRead(context);
                    mCbAutoBuy.setChecked(true);
                }
            } else {
                mCbAutoBuy.setChecked(false);
            }
        }
    }


    /**
     * The guide appears only while ACTION_IS_SHOW_NEW_BUY_GUIDE is true (default true), and reuses
     * the pay button's current label when it has one.
     */
    public void showGuide(Context context) {
        boolean isShowGuide = PreferenceUtil.getBoolean("ACTION_IS_SHOW_NEW_BUY_GUIDE", true, context);
        if (isShowGuide) {
            ReadPayFreeReadGuide guide = new ReadPayFreeReadGuide(mActivity, this.isChargeVipFree());
            if (mTvPayNow != null && !TextUtils.isEmpty(mTvPayNow.getText())) {
                guide.setTextPayNow(mTvPayNow.getText().toString());
            }
            guide.showPop();
        }

    }


    @Override
    public void dismiss() {
        // Registration happens only in the constructors and unregistration only here, so an
        // instance shown again after dismiss no longer receives events.
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    /**
     * True when the host's comic bean has charge_vip_free equal to 1; a missing host or bean
     * counts as false.
     */
    public boolean isChargeVipFree() {
        if (mSelectPop != null && mSelectPop.getComicBean() != null && mSelectPop.getComicBean().charge_vip_free == 1) {
            return true;
        }
        if (mDetailActivity != null && mDetailActivity.getComicBean() != null && mDetailActivity.getComicBean().charge_vip_free == 1) {
            return true;
        }
        if (mReadActivity != null && mReadActivity.getComicBean() != null && mReadActivity.getComicBean().charge_vip_free == 1) {
            return true;
        }
        return false;
    }
}
