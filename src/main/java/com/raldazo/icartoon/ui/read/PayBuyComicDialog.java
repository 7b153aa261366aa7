/*
 * Shows a bottom sheet that unlocks one paid chapter, or a batch of chapters, by one of several
 * pay types. The types are card free read, diamonds, coin, coupon, ad, share, timed free,
 * earlier-chapters free and limited-time free. inItDialog works out the price and the comic, and
 * initPayType picks a default type. getBuyCoinDiamondsResult then fetches a price quote, and
 * initPayTypeToUI draws whichever type is current into the shared views. The pay button hands the
 * purchase to whichever host is present, checking the download selection popup first, then the
 * reading screen, then the detail screen. The dialog registers on EventBus during setup and
 * unregisters in dismiss; login, recharge and card events re-read the balance and redraw through
 * reloadPayTypeToUI. It also offers sharing to unlock a chapter and buying the whole comic.
 */
package com.raldazo.icartoon.ui.read;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.canyinghao.candialog.BaseAppCompatDialog;
import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canshare.CanShare;
import com.canyinghao.canshare.listener.CanShareListener;
import com.canyinghao.canshare.listener.ShareListener;
import com.canyinghao.canshare.model.OauthInfo;
import com.canyinghao.canshare.model.ShareContent;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.helper.adsdk.toutiao.TTVideoAdvHelper;
import com.raldazo.icartoon.model.BuyComicAllChapterBean;
import com.raldazo.icartoon.model.ChapterListItemBean;
import com.raldazo.icartoon.model.CoinDiamondPayBean;
import com.raldazo.icartoon.model.ComicBean;
import com.raldazo.icartoon.model.ComicFreeCouponBean;
import com.raldazo.icartoon.model.FreeReadBean;
import com.raldazo.icartoon.model.FreeReadLimitLineRuleBean;
import com.raldazo.icartoon.model.FreeReadRuleBean;
import com.raldazo.icartoon.model.FreeReadShareBean;
import com.raldazo.icartoon.model.QueryTaskResultBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.ThirdPartyAdvBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.UserCountBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.detail.DetailHelper.DetailInterface;
import com.raldazo.icartoon.ui.detail.DetailHelper.DownSelectPopInterface;
import com.raldazo.icartoon.ui.freereading.FreeReadingWatchAdsActivity;
import com.raldazo.icartoon.ui.mine.LoginAccountUpActivity;
import com.raldazo.icartoon.ui.mine.RechargeActivity;
import com.raldazo.icartoon.ui.mine.StoreCardActivity;
import com.raldazo.icartoon.ui.read.helper.ReadPayComicInterface;
import com.raldazo.icartoon.ui.task.DownLoadExcTaskData;
import com.raldazo.icartoon.ui.task.UserTaskNewActivity;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.view.dialog.BuyEntireComicDialog;
import com.raldazo.icartoon.view.dialog.BuyEntireComicSuccessDialog;
import com.raldazo.icartoon.view.dialog.CustomDialog;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PayBuyComicDialog extends BaseAppCompatDialog {
    @BindView(R.id.btn_qq)
    LinearLayout btnQq;
    @BindView(R.id.btn_qq_zone)
    LinearLayout btnQqZone;
    @BindView(R.id.btn_sina)
    LinearLayout btnSina;
    @BindView(R.id.btn_wchat)
    LinearLayout btnWchat;
    @BindView(R.id.btn_wchat_circle)
    LinearLayout btnWchatCircle;
    @BindView(R.id.cb_auto_buy)
    AppCompatCheckBox cbAutoBuy;
    @BindView(R.id.iv_detail)
    ImageView ivDetail;
    @BindView(R.id.ll_auto_buy_space)
    View llAutoBuySpace;
    @BindView(R.id.ll_buy_share)
    LinearLayout llBuyShare;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_auto_buy)
    LinearLayout llAutoBuy;
    @BindView(R.id.iv_close_dialog)
    ImageView ivCloseDialog;
    @BindView(com.raldazo.icartoon.R.id.ll_coin_balance)
    LinearLayout llCoinBalance;
    @BindView(R.id.ll_diamonds_balance)
    LinearLayout llDiamondsBalance;
    @BindView(R.id.ll_more_des)
    RelativeLayout llMoreDes;
    @BindView(R.id.root_view)
    LinearLayout rootView;
    @BindView(R.id.tv_pay_btn)
    TextView tvPayBtn;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.pay_title)
    TextView payTitle;
    @BindView(com.raldazo.icartoon.R.id.fl_root_view)
    View flRootView;
    @BindView(R.id.tv_pay_discount)
    TextView tvPayDiscount;
    @BindView(R.id.tv_original_price)
    TextView tvOriginalPrice;
    @BindView(R.id.tv_price_unit)
    TextView tvPriceUnit;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_more_des_left)
    TextView tvMoreDesLeft;
    @BindView(R.id.tv_more_des_center)
    TextView tvMoreDesCenter;
    @BindView(R.id.tv_more_des_right)
    TextView tvMoreDesRight;
    @BindView(R.id.tv_diamonds_balance)
    TextView tvDiamondsBalance;
    @BindView(R.id.tv_coin_balance)
    TextView tvCoinBalance;
    @BindView(R.id.tv_receive_coin)
    TextView tvReceiveCoin;
    @BindView(R.id.tv_pay_guide)
    TextView tvPayGuide;
    @BindView(R.id.view_pay_guide)
    View viewPayGuide;
    @BindView(R.id.loadingView)
    ProgressLoadingView loadingView;
    @BindView(R.id.fl_buy_all_chapter)
    View flBuyAllChapter;
    @BindView(R.id.iv_buy_all_chapter_bg)
    ImageView ivBuyAllChapterBg;
    @BindView(R.id.iv_buy_all_chapter_book)
    ImageView ivBuyAllChapterBook;
    @BindView(R.id.fl_pay_buy_tag)
    View flPayBuyTag;
    @BindView(R.id.tv_pay_buy_tag)
    TextView tvPayBuyTag;
    @BindView(R.id.tv_pay_buy_tag_btn)
    TextView tvPayBuyTagBtn;

    /**
     * Context passed to the constructor; the dismiss listener, the preference calls and the HTTP
     * request tags use it.
     */
    private Context mContext;
    private BaseActivity mActivity;
    /**
     * Each of these three host references is set only when the context implements that interface,
     * so any of them may be null. Every dispatch below tests them in a fixed order.
     */
    private ReadPayComicInterface mReadActivity;
    private DetailInterface mDetailActivity;
    /**
     * Only the batch constructor supplies this. When it is non-null, this popup takes priority
     * over both activity hosts for pricing, title, comic and purchase calls.
     */
    private DownSelectPopInterface mSelectPop;
    /**
     * Price quote from the getnewpayprice request. It stays null until that request parses, and
     * reloadPayTypeToUI clears it again; the diamond and coin types cannot render without it.
     */
    private CoinDiamondPayBean coinDiamondPay;
    private UserBean userBean;
    /**
     * The selected pay type, 1 to 9, matching the case labels in initPayTypeToUI and payBtnAction.
     * The default is 2.
     */
    private int currentPayType;
    /**
     * Describes the selected type. The selector dialog or initPayType supplies it, and cases 1 and
     * 4 to 9 require it before they render.
     */
    private FreeReadBean currentPayTypeBean;
    /**
     * The single chapter being bought. It is null when the dialog was built from the selection
     * popup, and then chapterID also stays null.
     */
    private ChapterListItemBean mBuyItemBean;
    /**
     * Price sent to the quote request. It comes from one chapter, or is summed over the popup's
     * pay list in inItDialog.
     */
    private int mTotalPrice;
    private String chapterID;
    private String commicID;
    private ComicBean comicBean;
    private PayTypeSeleterDialog payTypeSeleterDialog;
    /**
     * Whether the balance covers the quoted cost. Only the diamond and coin cases in
     * initPayTypeToUI write it, so a value can remain from an earlier render.
     */
    private boolean isAblePay;

    /**
     * Set only by the coupon constructor. It makes setup show a loading message instead of
     * requesting prices.
     */
    private boolean isAutoBuy;
    private ComicFreeCouponBean curCouponBean;
    private FreeCouponReadUseDialog freeCouponReadUseDialog;
    private ShareListener mShareListener;
    /**
     * Set by the share listener when a share completes. Pay type 6 refuses to unlock until it is
     * true, and reloadPayTypeToUI does not clear it.
     */
    private boolean isShareSuccess;

    /**
     * Only forwarded to the detail host, in the diamond purchase and the whole-comic completion
     * callbacks.
     */
    private boolean isGotoH5;

    /**
     * Single-chapter dialog for the reading or detail screen. Back closes it, but a tap outside
     * does not.
     */
    public PayBuyComicDialog(Context context, ChapterListItemBean mBuyItemBean, boolean isGotoH5) {
        super(context, R.style.CustomDialog);
        // Stored before inItDialog runs, matching the order used by the other constructors.
        this.isGotoH5 = isGotoH5;
        inItDialog(context,mBuyItemBean, null);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    /**
     * The coupon and auto-buy flag are stored before inItDialog, because initPayType reads
     * curCouponBean there to choose pay type 4. The setup branch also reads isAutoBuy. Back cannot
     * cancel this variant.
     */
    public PayBuyComicDialog(Context context, ChapterListItemBean mBuyItemBean, ComicFreeCouponBean curCouponBean, boolean isAutoBuy) {
        super(context, R.style.CustomDialog);
        this.isAutoBuy = isAutoBuy;
        this.curCouponBean = curCouponBean;
        inItDialog(context,mBuyItemBean, null);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Batch variant for the download selection popup. With no chapter bean, the price is summed
     * over the popup's pay list.
     */
    public PayBuyComicDialog(Context context, DownSelectPopInterface mSelectPop) {
        super(context, R.style.CustomDialog);
        inItDialog(context,null,mSelectPop);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    public void showGuide(Context context) {
    }

    /**
     * 每次开始时初始化调用
     */
    private void inItDialog(Context context, ChapterListItemBean mBuyItemBean, DownSelectPopInterface mSelectPop){
        // Runs once from each constructor. It resolves the hosts, price, title and comic before
        // inflating the layout, because initPayType and the first quote request need those values.
        mContext = context;
        userBean = App.getInstance().getUserBean();
        // One context can implement several of these interfaces, so each check is independent
        // rather than an else-if chain.
        if (context instanceof BaseActivity) {
            mActivity = (BaseActivity) context;
        }
        if (context instanceof ReadPayComicInterface) {
            mReadActivity = (ReadPayComicInterface) context;
        }
        if (context instanceof DetailInterface) {
            mDetailActivity = (DetailInterface) context;
        }

        String popTitle = "";
        this.mBuyItemBean = mBuyItemBean;
        this.mSelectPop = mSelectPop;
        // Chapter price falls back to the download price only when the price is zero. For example,
        // price 0 and download_price 30 gives 30, and price 20 gives 20 whatever download_price
        // holds.
        if (this.mBuyItemBean != null) {
            chapterID = this.mBuyItemBean.chapter_topic_id;
            this.mTotalPrice = this.mBuyItemBean.price == 0 && this.mBuyItemBean.download_price > 0 ? this.mBuyItemBean.download_price : this.mBuyItemBean.price;
            popTitle = this.mBuyItemBean.chapter_name;
        } else if (this.mSelectPop != null && this.mSelectPop.getPayChapterItemList() != null && this.mSelectPop.getComicBean() != null) {
            // Applies the same per-chapter fallback and accumulates onto mTotalPrice, which starts
            // at 0. Chapters priced 20, then 0 with a download price of 30, then 15 give 65.
            for (ChapterListItemBean itemBean : this.mSelectPop.getPayChapterItemList()) {
                this.mTotalPrice += itemBean.price == 0 && itemBean.download_price > 0 ? itemBean.download_price : itemBean.price;
            }
            // A one-chapter batch uses that chapter's name. Otherwise the title is the comic name
            // plus a chapter count, taken from the full chapter list when the popup supplies one,
            // else from the pay list size.
            popTitle = 1 == this.mSelectPop.getPayChapterItemList().size() ? this.mSelectPop.getPayChapterItemList().get(0).chapter_name : this.mSelectPop.getComicBean().comic_name + context.getString(R.string.total_chapter, this.mSelectPop.getAllChapterItemList() != null ? this.mSelectPop.getAllChapterItemList().size() : this.mSelectPop.getPayChapterItemList().size());
        }
        final String mEventName = popTitle;
        // The comic comes first from the popup, then from the detail host, then from the reading
        // host. If none has one, comicBean and commicID stay null.
        if (this.mSelectPop != null && this.mSelectPop.getComicBean() != null) {
            this.comicBean = this.mSelectPop.getComicBean();
        } else if (mDetailActivity != null && mDetailActivity.getComicBean() != null) {
            this.comicBean = mDetailActivity.getComicBean();
        } else if (mReadActivity != null && mReadActivity.getComicBean() != null) {
            this.comicBean = mReadActivity.getComicBean();
        }
        // commicID is set only here. getShopUserComicPrice skips when it is empty, and
        // buyAllChapter returns early when it is empty.
        if (comicBean != null) {
            commicID = this.comicBean.comic_id;
            RecordUserBehavior.getInstance().trackClickChangeData("Enter", "ReadPayFreeRead", commicID);
        }

        // The layout must be inflated and bound before any @BindView field is touched. Every later
        // line that uses a view depends on this.
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_pay_buy_comic, null);
        setContentView(mView);
        ButterKnife.bind(PayBuyComicDialog.this, mView);

        // Window styling sits inside a try block so that a failure here does not stop the rest of
        // setup. It makes the dialog full-screen and transparent, pinned to the bottom, with the
        // slide animation style.
        try {
            Window window = getWindow();
            if (window != null) {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                window.setGravity(Gravity.BOTTOM);
                window.getDecorView().setPadding(0, 0, 0, 0); // 消除边距
                window.setBackgroundDrawableResource(R.color.colorTransparent);  // 消除边框
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT; //宽度
                attributes.height = WindowManager.LayoutParams.MATCH_PARENT;  //高度
                attributes.windowAnimations = R.style.DialogAnimation;  //弹出动画
                window.setAttributes(attributes);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // The whole-comic animators repeat forever once started, so the dismiss listener cancels
        // and drops them. It also asks a reading host that is still open to restore its navigation
        // bar.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mContext != null) {
                    PreferenceUtil.getBoolean("ACTION_IS_SHOW_NEW_BUY_GUIDE_UP", false, mContext);
                }
                if (objAnimatorBg != null) {
                    objAnimatorBg.cancel();
                }
                objAnimatorBg = null;
                if (animatiosBook != null) {
                    animatiosBook.cancel();
                }
                animatiosBook = null;
                if (mReadActivity != null && !mReadActivity.isFinished()) {
                    mReadActivity.setNavigationBar();
                }
            }
        });


        // The retry button reloads the user first. If there is still no user it opens login, but
        // it reloads either way, and without a user the reload lands in the error state again.
        loadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(userBean == null){
                    userBean = App.getInstance().getUserBean();
                }
                if(userBean == null){
                    LoginAccountUpActivity.startActivity(context);
                }
                // Retrying goes through the full reset so that the cached selector, coupon and
                // quote are rebuilt.
                reloadPayTypeToUI();
            }
        });

        // Must follow the field setup above, because initPayType reads userBean, comicBean,
        // commicID, chapterID and curCouponBean.
        initPayType();

        // Draws the original price with a strikethrough, next to the price actually charged.
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Balances are written only when a user exists. updateUserInfoCoinDiamonds refreshes them
        // later when events arrive.
        if (userBean != null) {
            tvDiamondsBalance.setText(mActivity.getString(R.string.pay_balance_diamonds, userBean.diamonds + ""));
            tvCoinBalance.setText(mActivity.getString(R.string.pay_balance_coin, userBean.coins + ""));
        }
        payTitle.setText(mEventName);

        // On the reading screen the sheet offers the detail and back icons. Elsewhere it shows
        // only a close icon.
        if (mActivity instanceof ReadActivity) {
            ivDetail.setVisibility(View.VISIBLE);
            ivBack.setVisibility(View.VISIBLE);
            ivCloseDialog.setVisibility(View.INVISIBLE);
        } else {
            ivDetail.setVisibility(View.INVISIBLE);
            ivBack.setVisibility(View.INVISIBLE);
            ivCloseDialog.setVisibility(View.VISIBLE);
        }

        // Each outcome closes the no-cancel waiting dialog that getShareResult opened, and most of
        // them first check that the activity is still alive. Only onComplete marks the share as
        // done, which is what lets pay type 6 unlock.
        mShareListener = new CanShareListener() {
            @Override
            public void onComplete(int platformType, OauthInfo oauthInfo) {
                isShareSuccess = true;
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                CustomDialog dialog = new CustomDialog.Builder(mActivity).setSystemDialog(true).setMessage(R.string.free_reading_share_success).setSingleButton(R.string.ok_subscriber, true,
                    new CanDialogInterface.OnClickListener() {
                        @Override
                        public void onClick(CanBaseDialog dialog, int position, CharSequence s, boolean[] is) {
                        }
                    }).create();
                dialog.show();
                mActivity.closeNoCancelDialog();
            }

            @Override
            public void onError() {
                PhoneHelper.getInstance().show(R.string.free_read_share_fail);
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                mActivity.closeNoCancelDialog();
            }

            @Override
            public void onCancel() {
                PhoneHelper.getInstance().show(R.string.share_cancel);
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                mActivity.closeNoCancelDialog();
            }

            @Override
            public void onWeiXinLogin(String code) {
                mActivity.closeNoCancelDialog();
            }

            @Override
            public void onNoInstall(int platformType, String error) {
                super.onNoInstall(platformType, error);
                PhoneHelper.getInstance().show(R.string.free_read_share_no_app);
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                mActivity.closeNoCancelDialog();
            }
        };

        // Registration is undone in the dismiss override. Both must stay paired, or the bus keeps
        // a reference to this dialog.
        EventBus.getDefault().register(this);

        // In auto-buy mode the price request is skipped and only a loading message shows. buyFail
        // fetches the prices later if the automatic purchase does not go through.
        if (isAutoBuy) {
            rootView.setVisibility(View.INVISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setProgress(false, true, "自动购买中...");
        } else {
            loadingView.setProgress(true, false, "");
            getBuyCoinDiamondsResult();
        }

        // Shows the claimable-coin label and makes the coin balance row clickable only when the
        // task query reports more than zero coins. A null result counts as zero.
        UserTaskNewHelper.getInstance().queryCanRprizeTaskCoin(new DownLoadExcTaskData.OnQueryTaskListener() {
            @Override
            public void onQueryCallBack(QueryTaskResultBean bean) {
                if ((bean != null ? bean.canRprizeCoin : 0) > 0) {
                    tvReceiveCoin.setVisibility(View.VISIBLE);
                    llCoinBalance.setEnabled(true);
                } else {
                    tvReceiveCoin.setVisibility(View.INVISIBLE);
                    llCoinBalance.setEnabled(false);
                }
            }
        });
        // The guide overlay and the whole-comic check both run after the main view is ready. The
        // whole-comic entry appears later, when its request returns.
        showGuideUp();
        getShopUserComicPrice();
    }

    /**
     * Resets everything derived from the old quote. It clears the cached selector and coupon
     * dialogs so they are rebuilt with new data, restores the default type through initPayType,
     * then requests a new quote. Its callback draws whatever currentPayType holds by then.
     */
    private void reloadPayTypeToUI() {
        coinDiamondPay = null;
        payTypeSeleterDialog = null;
        freeCouponReadUseDialog = null;
        curCouponBean = null;
        initPayType();
        rootView.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setProgress(true, false, "");
        getBuyCoinDiamondsResult();
    }

    /**
     * Callback target for the selector. It adopts the chosen type and its default coupon, then
     * redraws without asking the server again. A null selection changes nothing.
     */
    private void reSelectPayTypeToUI(FreeReadBean bean) {
        if (bean != null) {
            currentPayTypeBean = bean;
            currentPayType = bean.payType;
            curCouponBean = bean.defCouponBean;
            initPayTypeToUI();
        }
    }

    @OnClick({R.id.view_pay_guide, R.id.btn_wchat,
        R.id.btn_qq, R.id.btn_qq_zone, R.id.btn_wchat_circle, R.id.btn_sina, R.id.tv_pay_btn,
        R.id.ll_pay_type, R.id.ll_diamonds_balance, R.id.ll_coin_balance, R.id.ll_auto_buy,
        R.id.tv_more_des_right, R.id.fl_buy_all_chapter})
    public void onViewClicked(View view) {
        // The comic name is looked up for the analytics events below and for the whole-comic
        // dialog. It stays empty when no comic was found.
        String commicName = "";
        if (comicBean != null) {
            commicName = comicBean.comic_name;
        }
        int i = view.getId();
        if (i == R.id.ll_auto_buy) {
            // Only flips the checkbox. Its state is saved when setAutoPay runs during a purchase.
            cbAutoBuy.toggle();
        } else if (i == R.id.ll_pay_type) {
            seleterPayType();
        } else if (i == R.id.tv_more_des_right) {
            // For diamond or coin payment, the action link opens the card store, filtered to the
            // discount cards this comic accepts. With no eligible card types nothing opens.
            if (currentPayType == 2 || currentPayType == 3) {
                ArrayList<Integer> cardType = getDiscountCardMainTypes();
                if (Utils.isEmpty(cardType)) {
                    return;
                }
                StoreCardActivity.startActivity(mActivity, 2, cardType, "ACTION_PAY_2_DISCOUNT_CARD");
            } else if (currentPayType == 4) { //优惠券
                // Coupon choice needs the coupon list that the selector dialog loaded. Before the
                // selector has been built, or when the list is null, the tap does nothing.
                if (curCouponBean == null) return;
                if (payTypeSeleterDialog == null || payTypeSeleterDialog.getBuyFRFreeCouponBeans() == null) {
                    return;
                }
                // The coupon dialog is built once and reused. reloadPayTypeToUI nulls it so that a
                // fresh one gets the new list.
                if (freeCouponReadUseDialog == null) {
                    freeCouponReadUseDialog = new FreeCouponReadUseDialog(new FreeCouponReadUseDialog.OnSeletedListener() {
                        @Override
                        public void onSeletedFreeCoupon(ComicFreeCouponBean bean) {
                            curCouponBean = bean;
                            String des = mActivity.getString(R.string.pay_more_des_coupon_comic_chapter, "1");
                            // Coupon type 1 and type 2 each pick their own description. Any other
                            // type keeps the comic-chapter text set above. This mirrors case 4 in
                            // initPayTypeToUI.
                            if (curCouponBean.type == 1) {
                                des = mActivity.getString(R.string.pay_more_des_coupon, "1");
                            } else if (curCouponBean.type == 2) {
                                des = mActivity.getString(R.string.pay_more_des_coupon_comic, "1");
                            }
                            tvMoreDesLeft.setText(des);
                        }
                    }, mActivity, payTypeSeleterDialog.getBuyFRFreeCouponBeans(), curCouponBean, commicID, chapterID, false);
                }
                freeCouponReadUseDialog.setUserBean(userBean);
                freeCouponReadUseDialog.show();
            }
        } else if (i == R.id.btn_qq) {
            // The first argument, 0 to 4, is the platform index that getShareBean passes to
            // CanShare. The second is the platform label sent to the server and to tracking.
            getShareResult(0, "qq");
            UMengHelper.getInstance().onEventComicReadClick("邀漫友-QQ分享", view, commicID, commicName);
        } else if (i == R.id.btn_qq_zone) {
            getShareResult(1, "qq空间");
            UMengHelper.getInstance().onEventComicReadClick("邀漫友-QQ空间分享", view, commicID, commicName);
        } else if (i == R.id.btn_wchat) {
            getShareResult(2, "微信");
            UMengHelper.getInstance().onEventComicReadClick("邀漫友-微信分享", view, commicID, commicName);
        } else if (i == R.id.btn_wchat_circle) {
            getShareResult(3, "微信朋友圈");
            UMengHelper.getInstance().onEventComicReadClick("邀漫友-朋友圈分享", view, commicID, commicName);
        } else if (i == R.id.btn_sina) {
            getShareResult(4, "微博");
            UMengHelper.getInstance().onEventComicReadClick("邀漫友-微博分享", view, commicID, commicName);
        } else if (i == R.id.tv_pay_btn) {
            // Guards the pay button against rapid repeated taps before it dispatches.
            Utils.noMultiRequestClick(view);
            payBtnAction();
        } else if (i == R.id.ll_diamonds_balance) {
            // The recharge screen reports back with this action string, and onCanBus then
            // refreshes the balance and quote.
            RechargeActivity.startActivity(mActivity, 1, "ACTION_PAY_2_RECHARGE_SUCCESS");
            RecordUserBehavior.getInstance().trackClickChangeData("去充值", "ReadPayFreeRead", commicID);
        } else if (i == R.id.ll_coin_balance) {
            Utils.startActivity(null, mActivity, new Intent(mActivity, UserTaskNewActivity.class).putExtra("intent_bean", userBean));
        } else if (i == R.id.view_pay_guide) {
            // Storing false hides the guide for good, because showGuideUp only shows it while the
            // stored value is true.
            PreferenceUtil.putBoolean("ACTION_IS_SHOW_NEW_BUY_GUIDE_UP", false, mContext);
            tvPayGuide.setVisibility(View.GONE);
            viewPayGuide.setVisibility(View.GONE);
        } else if (i == R.id.fl_buy_all_chapter) {
            // The bean stays null until the whole-comic request succeeds.
            // showBuyAllChapterPopWindow ignores a null bean.
            showBuyAllChapterPopWindow(buyComicAllChapterBean, commicName);
        }
    }

    /**
     * Sends the purchase for the current pay type to a host. The popup is tried first, then the
     * reading host, then the detail host. Several types only work with a reading host and silently
     * do nothing otherwise.
     */
    private void payBtnAction() {
        switch (currentPayType) {
            case 1:
                if (currentPayTypeBean == null) {
                    break;
                }
                // States 1 and 2 are the cases whose button reads "open" or "renew" in
                // initPayTypeToUI. They lead to the card store rather than reading for free.
                if (currentPayTypeBean.state == 1 || currentPayTypeBean.state == 2) {
                    StoreCardActivity.startActivity(mActivity, 3, currentPayTypeBean.freeCardType, "ACTION_OPEN_CARD_FREE_READ_BUY_SUCCESS");
                    RecordUserBehavior.getInstance().trackClickChangeData("前往开通免费卡", "FreeReadList", commicID);
                    return;
                }
                //会员
                setAutoPay(1);
                if (mSelectPop != null) {
                    mSelectPop.isVipDownComicAction();
                } else if (mReadActivity != null) {
                    mReadActivity.isVipReadComicAction();
                } else if (mDetailActivity != null) {
                    mDetailActivity.isVipDownComicAction();
                }
                break;
            case 2:
                //钻石
                if (isAblePay && coinDiamondPay != null) {
                    setAutoPay(2);
                    if (mSelectPop != null) {
                        mSelectPop.go2BuyChapter(0, coinDiamondPay.cost_diamonds, 0, 1);
                    } else if (mReadActivity != null) {
                        // Cost values come from the quote, not from mTotalPrice, so any discount
                        // the server applied is what gets charged.
                        mReadActivity.buyThisChapter(0, coinDiamondPay.cost_diamonds, false, 0, 1);
                    } else if (mDetailActivity != null) {
                        // Only the detail host receives isGotoH5 here. The coin branch below calls
                        // the four-argument overload.
                        mDetailActivity.go2BuyChapter(0, coinDiamondPay.cost_diamonds, 0, 1, isGotoH5);
                    }
                } else {
                    RechargeActivity.startActivity(mActivity, 1, "ACTION_PAY_2_RECHARGE_SUCCESS");
                }
                break;
            case 3:
                //漫豆
                if (isAblePay && coinDiamondPay != null) {
                    setAutoPay(3);
                    if (mSelectPop != null) {
                        mSelectPop.go2BuyChapter(coinDiamondPay.cost_coin, 0, 0, 2);
                    } else if (mReadActivity != null) {
                        mReadActivity.buyThisChapter(coinDiamondPay.cost_coin, 0, false, 0, 2);
                    } else if (mDetailActivity != null) {
                        mDetailActivity.go2BuyChapter(coinDiamondPay.cost_coin, 0, 0, 2);
                    }
                } else {
                    // A coin shortfall opens the task screen to earn coins rather than a recharge.
                    Utils.startActivity(null, mActivity, new Intent(mActivity, UserTaskNewActivity.class).putExtra("intent_bean", userBean));
                }
                break;
            case 4:
                //优惠卷
                if (curCouponBean != null && mReadActivity != null) {
                    mReadActivity.go2FCouponBuyChapter(curCouponBean.id);
                }
                break;
            case 5:
                //点广告免费读
                if (payTypeSeleterDialog != null) {
                    List<ThirdPartyAdvBean> advlist = payTypeSeleterDialog.getFreeReadAdvBeans();
                    if (advlist != null && advlist.size() != 0) {
                        // Rotates through the ad list with a persisted counter. With 3 ads and a
                        // stored 4, it uses index 4 % 3 = 1 and stores 5, so the next tap uses
                        // index 2.
                        int position = PreferenceUtil.getInt("adv_freeread", 0, App.getInstance().getApplicationContext());
                        ThirdPartyAdvBean thirdPartyAdvBean = advlist.get(
                            position % advlist.size());
                        PreferenceUtil.putInt("adv_freeread", position + 1, App.getInstance().getApplicationContext());
                        // sdkType values 1, 2 and 4 play through the video ad helper. Every other
                        // value opens the watch-ads activity. The unlock itself arrives later as
                        // the ACTION_AD_FREE_READ_BUY event.
                        if (thirdPartyAdvBean.sdkType == 2
                                || thirdPartyAdvBean.sdkType == 1 || thirdPartyAdvBean.sdkType == 4) {

                            TTVideoAdvHelper.getInstance().setVideo(mActivity, thirdPartyAdvBean, commicID);
                        } else {
                            FreeReadingWatchAdsActivity.startActivity(mActivity, thirdPartyAdvBean, commicID);
                        }
                        RecordUserBehavior.getInstance().trackClickChangeData("看广告免费读", "FreeReadList", commicID);
                    }
                }
                break;
            case 6:
                //分享后免费
                if (!isShareSuccess) {
                    PhoneHelper.getInstance().show(R.string.pay_buy_comic_btn_goto_share_hint);
                    return;
                }
                if (mReadActivity == null) {
                    return;
                }
                mReadActivity.go2FShareBuyChapter();
                break;
            case 7:
                //等待免费
                if (mReadActivity == null) {
                    return;
                }
                // Timed free is the only free type that saves an auto-buy choice, stored as 4.
                // That matches the check in case 7 of initPayTypeToUI.
                setAutoPay(4);
                mReadActivity.buyThisChapter(0, 0, false, 4, 0);
                break;
            case 8:
                //前面章节免费
                if (mReadActivity == null) {
                    return;
                }
                // Earlier-chapters free and limited-time free pass modes 6 and 7 and save no
                // auto-buy choice.
                mReadActivity.buyThisChapter(0, 0, false, 6, 0);
                break;
            case 9:
                //限时免费
                if (mReadActivity == null) {
                    return;
                }
                mReadActivity.buyThisChapter(0, 0, false, 7, 0);
                break;
        }
    }

    /**
     * Without a user this goes straight to the error state, which offers retry. Otherwise it
     * requests a quote for mTotalPrice and the comic and stores the parsed result.
     */
    private void getBuyCoinDiamondsResult() {
        if (userBean == null) {
            initPayTypeToUiEnd(false);
            return;
        }
        if (mActivity != null) {
            mActivity.showProgressDialog("");
        }
        CanOkHttp.getInstance().setCacheType(0).setTag(mContext).url(Utils.getInterfaceApi("getnewpayprice")).add("openid", userBean.openid).add("type", userBean.type).add("price", mTotalPrice + "").add("comic_id", commicID).get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object o) {
                // A closed activity means the response is dropped, and the progress dialog is left
                // to the activity.
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                mActivity.cancelProgressDialog();
                ResultBean resultBean = Utils.getResultBean(o);
                if (resultBean != null) {
                    if (resultBean.status == 0) {
                        try {
                            // Only status 0 is parsed. Any other status, or a parse failure,
                            // leaves coinDiamondPay as it was. After a reset it is null, so cases
                            // 2 and 3 then draw the error state.
                            coinDiamondPay = JSON.parseObject(resultBean.data, CoinDiamondPayBean.class);
                        } catch (Throwable ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                // Drawing runs whatever the status, so the free types that do not depend on the
                // quote can still appear.
                initPayTypeToUI();
            }

            @Override
            public void onFailure(int errType, int errCode, String errMsg) {
                super.onFailure(errType, errCode, errMsg);
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                mActivity.cancelProgressDialog();
                // A network failure shows the error view with its retry button and a toast.
                initPayTypeToUiEnd(false);
                PhoneHelper.getInstance().show(R.string.msg_network_error);
            }
        });
    }

    /**
     * Switches between the content and the loading or error view. With false, the loading view
     * keeps its retry affordance visible.
     */
    private void initPayTypeToUiEnd(boolean isSuccess) {
        if (isSuccess) {
            rootView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            loadingView.setProgress(false, false, "");
        } else {
            rootView.setVisibility(View.INVISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setProgress(false, true, "");
        }
    }

    /**
     * Draws the current pay type. Each case sets isSuccess only when the data it needs exists.
     * Every case must set all the shared views it changes, because switching types reuses them.
     * Any exception leaves isSuccess false, which shows the error view.
     */
    private void initPayTypeToUI() {
        boolean isSuccess = false;
        try {
            switch (currentPayType) {
                case 1:
                    isSuccess = currentPayTypeBean != null;
                    if (isSuccess) {
                        llBuyShare.setVisibility(View.GONE);
                        llAutoBuy.setVisibility(View.VISIBLE);
                        llAutoBuySpace.setVisibility(View.GONE);
                        // Card free read costs nothing. The struck-through original shows the
                        // quoted full diamond price when a quote exists.
                        tvPrice.setText("0");
                        tvPriceUnit.setText(R.string.sign_gold);
                        tvOriginalPrice.setVisibility(View.VISIBLE);
                        if (coinDiamondPay != null) {
                            tvOriginalPrice.setText(coinDiamondPay.total_diamonds + "");
                        }
                        tvPayDiscount.setVisibility(View.INVISIBLE);
                        llMoreDes.setVisibility(View.GONE);
                        // State 1 asks the user to open a card and state 2 to renew one. Any other
                        // state is a usable card, and the button text then depends on the host
                        // through getTvPayBtnStrId.
                        if (currentPayTypeBean.state == 1) {
                            tvPayBtn.setText(R.string.pay_buy_comic_btn_opening);
                            tvPayType.setText(R.string.pay_type_card);
                        } else if (currentPayTypeBean.state == 2) {
                            tvPayBtn.setText(R.string.pay_buy_comic_btn_renew);
                            tvPayType.setText(mActivity.getString(R.string.pay_type_card_type, currentPayTypeBean.title));
                        } else {
                            tvPayBtn.setText(getTvPayBtnStrId());
                            tvPayType.setText(mActivity.getString(R.string.pay_type_card_type, currentPayTypeBean.title));
                        }
                        // Each pay type restores the auto-buy checkbox only when the saved
                        // auto-buy type matches it: 1 here, 2 for diamonds, 3 for coin and 4 for
                        // timed free. Otherwise the box is cleared.
                        if (SetConfigBean.getAutoPayType(mContext) == 1) {
                            cbAutoBuy.setChecked(SetConfigBean.isAutoPayTypeIsopen(mContext));
                        } else {
                            cbAutoBuy.setChecked(false);
                        }
                    }
                    break;
                case 2://钻石
                    isSuccess = coinDiamondPay != null;
                    if (isSuccess) {
                        llBuyShare.setVisibility(View.GONE);
                        llAutoBuy.setVisibility(View.VISIBLE);
                        llAutoBuySpace.setVisibility(View.GONE);
                        tvPayType.setText(R.string.pay_type_diamonds);
                        tvPriceUnit.setText(R.string.sign_gold);
                        // The original price shows only when it exceeds the charged price. A total
                        // of 100 with a cost of 80 shows both, and 80 against 80 hides the
                        // original.
                        tvOriginalPrice.setVisibility(coinDiamondPay.total_diamonds > coinDiamondPay.cost_diamonds ? View.VISIBLE : View.GONE);
                        tvOriginalPrice.setText(coinDiamondPay.total_diamonds + "");
                        tvPrice.setText(coinDiamondPay.cost_diamonds + "");
                        // When card_discount equals 10, no discount hint is shown. The sheet may
                        // instead advertise discount cards that could save up to
                        // max_discount_diamonds.
                        if (coinDiamondPay.card_discount == 10) {
                            tvPayDiscount.setVisibility(View.INVISIBLE);
                            ArrayList<Integer> typeList = getDiscountCardMainTypes();
                            // The advert needs a positive possible saving and at least one card
                            // type this comic accepts. With exactly one type, the text also names
                            // that card's value from getDiscountCardTypeCount.
                            if (coinDiamondPay.max_discount_diamonds > 0 && typeList != null && typeList.size() > 0) {
                                llMoreDes.setVisibility(View.VISIBLE);
                                tvMoreDesLeft.setVisibility(View.VISIBLE);
                                tvMoreDesCenter.setVisibility(View.INVISIBLE);
                                tvMoreDesRight.setVisibility(View.VISIBLE);
                                if (typeList.size() == 1) {
                                    tvMoreDesLeft.setText(Html.fromHtml(mActivity.getString(R.string.pay_more_des_discountcard_diamonds_only_one, getDiscountCardTypeCount(typeList.get(0)), coinDiamondPay.max_discount_diamonds + "")));
                                } else {
                                    tvMoreDesLeft.setText(Html.fromHtml(mActivity.getString(R.string.pay_more_des_discountcard_diamonds, coinDiamondPay.max_discount_diamonds + "")));
                                }
                                tvMoreDesRight.setText(R.string.pay_more_des_action_discountcard);
                            } else {
                                llMoreDes.setVisibility(View.GONE);
                            }
                        } else {
                            tvPayDiscount.setVisibility(View.VISIBLE);
                            // Any other card_discount shows the applied discount and the diamonds
                            // it saves, and hides the card advert.
                            tvPayDiscount.setText(Html.fromHtml(mActivity.getString(R.string.pay_buy_comic_diamonds_discount_hint, coinDiamondPay.card_discount + "", coinDiamondPay.discount_diamonds + "")));
                            llMoreDes.setVisibility(View.GONE);
                        }
                        // Decides both the button text and what payBtnAction does. With 50
                        // diamonds and a cost of 80 the result is false, so the button offers
                        // recharge.
                        isAblePay = userBean.diamonds < coinDiamondPay.cost_diamonds ? false : true;
                        tvPayBtn.setText(isAblePay ? R.string.pay_buy_comic_btn_confirm : R.string.pay_buy_comic_btn_recharge);
                        if (SetConfigBean.getAutoPayType(mContext) == 2) {
                            cbAutoBuy.setChecked(SetConfigBean.isAutoPayTypeIsopen(mContext));
                        } else {
                            cbAutoBuy.setChecked(false);
                        }
                    }
                    break;
                case 3://漫豆
                    isSuccess = coinDiamondPay != null;
                    if (isSuccess) {
                        llBuyShare.setVisibility(View.GONE);
                        llAutoBuy.setVisibility(View.VISIBLE);
                        llAutoBuySpace.setVisibility(View.GONE);
                        tvPayType.setText(R.string.pay_type_coin);
                        tvPriceUnit.setText(R.string.sign_coin);
                        tvOriginalPrice.setVisibility(coinDiamondPay.total_coin > coinDiamondPay.cost_coin ? View.VISIBLE : View.GONE);
                        tvOriginalPrice.setText(coinDiamondPay.total_coin + "");
                        tvPrice.setText(coinDiamondPay.cost_coin + "");
                        if (coinDiamondPay.card_discount == 10) {
                            // Even with no card discount, a positive coin subsidy still shows its
                            // own hint. A subsidy of 0 leaves the hint invisible.
                            tvPayDiscount.setVisibility(coinDiamondPay.subsidy_coin > 0 ? View.VISIBLE : View.INVISIBLE);
                            tvPayDiscount.setText(Html.fromHtml(mActivity.getString(R.string.pay_buy_comic_newbies_discount_hint, coinDiamondPay.subsidy_coin + "")));
                            ArrayList<Integer> typeList = getDiscountCardMainTypes();
                            if (coinDiamondPay.max_discount_coin > 0 && typeList != null && typeList.size() > 0) {
                                llMoreDes.setVisibility(View.VISIBLE);
                                tvMoreDesLeft.setVisibility(View.VISIBLE);
                                tvMoreDesCenter.setVisibility(View.INVISIBLE);
                                tvMoreDesRight.setVisibility(View.VISIBLE);
                                if (typeList.size() == 1) {
                                    tvMoreDesLeft.setText(Html.fromHtml(mActivity.getString(R.string.pay_more_des_discountcard_coin_only_one, getDiscountCardTypeCount(typeList.get(0)), coinDiamondPay.max_discount_coin + "")));
                                } else {
                                    tvMoreDesLeft.setText(Html.fromHtml(mActivity.getString(R.string.pay_more_des_discountcard_coin, coinDiamondPay.max_discount_coin + "")));
                                }
                                tvMoreDesRight.setText(R.string.pay_more_des_action_discountcard);
                            } else {
                                llMoreDes.setVisibility(View.GONE);
                            }
                        } else {
                            tvPayDiscount.setVisibility(View.VISIBLE);
                            // With a card discount, the hint adds the subsidy only when
                            // subsidy_coin is positive. Otherwise it shows just the discount and
                            // the coins saved.
                            tvPayDiscount.setText(coinDiamondPay.subsidy_coin <= 0 ? Html.fromHtml(mActivity.getString(R.string.pay_buy_comic_coin_discount_hint, coinDiamondPay.card_discount + "", coinDiamondPay.discount_coin + "")) : Html.fromHtml(mActivity.getString(R.string.pay_buy_comic_coin_newbies_discount_hint, coinDiamondPay.card_discount + "", coinDiamondPay.discount_coin + "", coinDiamondPay.subsidy_coin + "")));
                            llMoreDes.setVisibility(View.GONE);
                        }
                        isAblePay = userBean.coins < coinDiamondPay.cost_coin ? false : true;
                        // A coin shortfall leads to the task screen rather than a recharge,
                        // matching payBtnAction case 3.
                        tvPayBtn.setText(isAblePay ? R.string.pay_buy_comic_btn_confirm : R.string.pay_buy_comic_btn_dotask);
                        if (SetConfigBean.getAutoPayType(mContext) == 3) {
                            cbAutoBuy.setChecked(SetConfigBean.isAutoPayTypeIsopen(mContext));
                        } else {
                            cbAutoBuy.setChecked(false);
                        }
                    }
                    break;
                case 4://优惠卷
                    // Coupon display needs both the type bean and a chosen coupon. initPayType or
                    // the selector supplies both.
                    isSuccess = currentPayTypeBean != null && curCouponBean != null;
                    if (isSuccess) {
                        llBuyShare.setVisibility(View.GONE);
                        llAutoBuy.setVisibility(View.GONE);
                        llAutoBuySpace.setVisibility(View.VISIBLE);
                        tvPayType.setText(R.string.pay_type_coupon);
                        tvPrice.setText("0");
                        tvPriceUnit.setText(R.string.sign_gold);
                        tvOriginalPrice.setVisibility(View.VISIBLE);
                        if (coinDiamondPay != null) {
                            tvOriginalPrice.setText(coinDiamondPay.total_diamonds + "");
                        }
                        tvPayBtn.setText(R.string.pay_buy_comic_btn_unlock);
                        //优惠卷描述
                        tvPayDiscount.setVisibility(View.INVISIBLE);
                        llMoreDes.setVisibility(View.VISIBLE);
                        tvMoreDesLeft.setVisibility(View.VISIBLE);
                        tvMoreDesCenter.setVisibility(View.INVISIBLE);
                        tvMoreDesRight.setVisibility(View.VISIBLE);
                        // Same type-to-text choice as the coupon dialog callback in onViewClicked.
                        // The right-hand link opens coupon selection.
                        String des = mActivity.getString(R.string.pay_more_des_coupon_comic_chapter, "1");
                        if (curCouponBean.type == 1) {
                            des = mActivity.getString(R.string.pay_more_des_coupon, "1");
                        } else if (curCouponBean.type == 2) {
                            des = mActivity.getString(R.string.pay_more_des_coupon_comic, "1");
                        }
                        tvMoreDesLeft.setText(des);
                        tvMoreDesRight.setText(R.string.pay_more_des_action_coupon);
                    }
                    break;
                case 5://广告
                    isSuccess = currentPayTypeBean != null;
                    if (isSuccess) {
                        llBuyShare.setVisibility(View.GONE);
                        llAutoBuy.setVisibility(View.GONE);
                        llAutoBuySpace.setVisibility(View.VISIBLE);
                        tvPayType.setText(R.string.pay_type_adv);
                        tvPrice.setText("0");
                        tvPriceUnit.setText(R.string.sign_gold);
                        tvOriginalPrice.setVisibility(View.VISIBLE);
                        if (coinDiamondPay != null) {
                            tvOriginalPrice.setText(coinDiamondPay.total_diamonds + "");
                        }
                        tvPayBtn.setText(R.string.pay_buy_comic_btn_unlock);
                        tvPayDiscount.setVisibility(View.INVISIBLE);
                        llMoreDes.setVisibility(View.GONE);
                    }
                    break;
                case 6://分享
                    isSuccess = currentPayTypeBean != null;
                    if (isSuccess) {
                        // Only the share type shows the row of share buttons. The centre text
                        // explains the share requirement.
                        llBuyShare.setVisibility(View.VISIBLE);
                        llAutoBuy.setVisibility(View.GONE);
                        llAutoBuySpace.setVisibility(View.VISIBLE);
                        tvPayType.setText(R.string.pay_type_share);
                        tvPrice.setText("0");
                        tvPriceUnit.setText(R.string.sign_gold);
                        tvOriginalPrice.setVisibility(View.VISIBLE);
                        if (coinDiamondPay != null) {
                            tvOriginalPrice.setText(coinDiamondPay.total_diamonds + "");
                        }
                        tvPayBtn.setText(R.string.pay_buy_comic_btn_unlock);
                        tvPayDiscount.setVisibility(View.INVISIBLE);
                        llMoreDes.setVisibility(View.VISIBLE);
                        tvMoreDesLeft.setVisibility(View.GONE);
                        tvMoreDesCenter.setVisibility(View.VISIBLE);
                        tvMoreDesRight.setVisibility(View.GONE);
                        tvMoreDesCenter.setText(R.string.pay_more_des_share);
                    }
                    break;
                case 7://定时免费
                    isSuccess = currentPayTypeBean != null;
                    if (isSuccess) {
                        llBuyShare.setVisibility(View.GONE);
                        llAutoBuy.setVisibility(View.VISIBLE);
                        llAutoBuySpace.setVisibility(View.GONE);
                        tvPayType.setText(R.string.pay_type_timing);
                        tvPrice.setText("0");
                        tvPriceUnit.setText(R.string.sign_gold);
                        tvOriginalPrice.setVisibility(View.VISIBLE);
                        if (coinDiamondPay != null) {
                            tvOriginalPrice.setText(coinDiamondPay.total_diamonds + "");
                        }
                        // Timed free uses a "join" button and keeps the auto-buy row, unlike the
                        // other free types.
                        tvPayBtn.setText(R.string.pay_buy_comic_btn_join);
                        tvPayDiscount.setVisibility(View.INVISIBLE);
                        llMoreDes.setVisibility(View.VISIBLE);
                        tvMoreDesLeft.setVisibility(View.GONE);
                        tvMoreDesCenter.setVisibility(View.VISIBLE);
                        tvMoreDesRight.setVisibility(View.GONE);
                        tvMoreDesCenter.setText(R.string.pay_more_des_timing);
                        if (SetConfigBean.getAutoPayType(mContext) == 4) {
                            cbAutoBuy.setChecked(SetConfigBean.isAutoPayTypeIsopen(mContext));
                        } else {
                            cbAutoBuy.setChecked(false);
                        }
                    }
                    break;
                case 9://限免
                    isSuccess = currentPayTypeBean != null;
                    if (isSuccess) {
                        llBuyShare.setVisibility(View.GONE);
                        llAutoBuy.setVisibility(View.GONE);
                        llAutoBuySpace.setVisibility(View.VISIBLE);
                        tvPayType.setText(R.string.pay_type_limittime);
                        tvPrice.setText("0");
                        tvPriceUnit.setText(R.string.sign_gold);
                        tvOriginalPrice.setVisibility(View.VISIBLE);
                        if (coinDiamondPay != null) {
                            tvOriginalPrice.setText(coinDiamondPay.total_diamonds + "");
                        }
                        tvPayBtn.setText(R.string.pay_buy_comic_btn_unlock);
                        tvPayDiscount.setVisibility(View.INVISIBLE);
                        llMoreDes.setVisibility(View.GONE);
                    }
                    break;
                // Earlier-chapters free reads its counts from the selector dialog's rule bean.
                // Without the selector or the rule this case reports failure.
                case 8:
                    FreeReadLimitLineRuleBean buyFRLL = null;
                    if (payTypeSeleterDialog != null) {
                        buyFRLL = payTypeSeleterDialog.getBuyFRLLBean();
                    }
                    isSuccess = currentPayTypeBean != null && buyFRLL != null;
                    if (isSuccess) {
                        llBuyShare.setVisibility(View.GONE);
                        llAutoBuy.setVisibility(View.GONE);
                        llAutoBuySpace.setVisibility(View.VISIBLE);
                        tvPayType.setText(R.string.pay_type_limitline);
                        tvPrice.setText("0");
                        tvPriceUnit.setText(R.string.sign_gold);
                        tvOriginalPrice.setVisibility(View.VISIBLE);
                        if (coinDiamondPay != null) {
                            tvOriginalPrice.setText(coinDiamondPay.total_diamonds + "");
                        }
                        tvPayBtn.setText(R.string.pay_buy_comic_btn_unlock);
                        tvPayDiscount.setVisibility(View.INVISIBLE);
                        llMoreDes.setVisibility(View.VISIBLE);
                        tvMoreDesLeft.setVisibility(View.GONE);
                        tvMoreDesCenter.setVisibility(View.VISIBLE);
                        tvMoreDesRight.setVisibility(View.GONE);
                        // The description fills in the total and remaining chapter counts from the
                        // rule bean and is rendered as HTML.
                        tvMoreDesCenter.setText(Html.fromHtml(
                            mActivity.getString(R.string.pay_more_des_limitline, String.valueOf(buyFRLL.chapterTotal),
                                String.valueOf(buyFRLL.chapterRemain))));
                    }
                    break;
                default:
                    // An unknown pay type shows the error view.
                    isSuccess = false;
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Runs even when a case threw, so the sheet never stays stuck in its loading state.
        initPayTypeToUiEnd(isSuccess);

        // A promotional banner appears only for coin payment, and only when both the tag text and
        // the button text are set. Its button opens the configured link in the web screen.
        if (currentPayType == 3 && !TextUtils.isEmpty(Constants.payBuyTagStr) && !TextUtils.isEmpty(Constants.payBuyTagBtnStr)) {
            flPayBuyTag.setVisibility(View.VISIBLE);
            tvPayBuyTag.setText(Constants.payBuyTagStr);
            tvPayBuyTagBtn.setText(Constants.payBuyTagBtnStr);
            tvPayBuyTagBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WebActivity.startActivity(mContext, null, Constants.payBuyTagBtnLink);
                }
            });
        } else {
            flPayBuyTag.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the selector once, with the current type, price, comic flags and quote, then reuses
     * it until reloadPayTypeToUI clears it. Errors are caught, so a failed build only logs.
     */
    private void seleterPayType() {
        try {
            if (payTypeSeleterDialog == null) {
                Intent intent = new Intent();
                intent.putExtra("intent_other", mTotalPrice);
                intent.putExtra("chapterId", mBuyItemBean != null ? mBuyItemBean.chapter_topic_id : null);
                // The selection popup and the detail host both set this hiding flag for the
                // selector.
                intent.putExtra("isHideAST", mSelectPop != null || mDetailActivity != null);
                intent.putExtra("comicId", commicID);
                if (mSelectPop != null && mSelectPop.getComicBean() != null) {
                    // From the popup or the detail host, charge_vip_free is forced to 0 and only
                    // the coin flag is passed on. Only the reading host passes every free-read
                    // flag.
                    intent.putExtra("charge_vip_free", 0);
                    intent.putExtra("charge_coin_free", mSelectPop.getComicBean().charge_coin_free);
                    intent.putExtra("comicId", mSelectPop.getComicBean().comic_id);
                } else if (mDetailActivity != null && mDetailActivity.getComicBean() != null) {
                    intent.putExtra("charge_vip_free", 0);
                    intent.putExtra("charge_coin_free", mDetailActivity.getComicBean().charge_coin_free);
                    intent.putExtra("comicId", mDetailActivity.getComicBean().comic_id);
                } else if (mReadActivity != null && mReadActivity.getComicBean() != null) {
                    intent.putExtra("charge_vip_free", mReadActivity.getComicBean().charge_vip_free);
                    intent.putExtra("charge_coin_free", mReadActivity.getComicBean().charge_coin_free);
                    intent.putExtra("charge_share_free", mReadActivity.getComicBean().charge_share_free);
                    intent.putExtra("charge_advertise_free", mReadActivity.getComicBean().charge_advertise_free);
                    intent.putExtra("charge_limittime_free", mReadActivity.getComicBean().charge_limittime_free);
                    intent.putExtra("charge_limitline_free", mReadActivity.getComicBean().charge_limitline_free);
                    intent.putExtra("charge_limittime_paid", mReadActivity.getComicBean().charge_limittime_paid);
                    intent.putExtra("charge_coupons_free", mReadActivity.getComicBean().charge_coupons_free);
                    intent.putExtra("comicId", mReadActivity.getComicBean().comic_id);
                }
                payTypeSeleterDialog = new PayTypeSeleterDialog(new PayTypeSeleterDialog.OnSeletedListener() {
                    @Override
                    public void onSeletedPayType(FreeReadBean bean) {
                        // Routes the user's pick back through reSelectPayTypeToUI, which redraws
                        // without a new request.
                        reSelectPayTypeToUI(bean);
                    }
                }, mActivity, currentPayType, intent, coinDiamondPay);
            }
            // Prevents a second show call while the selector is already on screen.
            if (!payTypeSeleterDialog.isShowing()) {
                payTypeSeleterDialog.show();
            }
        } catch (Throwable mm) {
            mm.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unregistering belongs here rather than in the dismiss listener, so every dismiss call
        // runs it together with the base dismiss.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so views can be updated directly. Each event carries an action
     * string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        switch (intent.getAction()) {
            case "ACTION_LOGIN":
            case "ACTION_PAY_2_RECHARGE_SUCCESS":
            case "ACTION_PAY_2_DISCOUNT_CARD":
            case "ACTION_OPEN_CARD_FREE_READ_BUY_SUCCESS":
                // Login, recharge, discount-card purchase and card opening can all change the
                // balance or the available types. Each refreshes the balance from the app user and
                // rebuilds the whole quote.
                updateUserInfoCoinDiamonds(App.getInstance().getUserBean());
                reloadPayTypeToUI();
                break;
            case "ACTION_AD_FREE_READ_BUY":
                if (mReadActivity == null) return;
                // The ad activity or helper posts this after an ad finishes. The reading host then
                // unlocks the chapter, and without one the event is ignored.
                mReadActivity.buyThisChapterAdvertiseFree();
                break;
            case "ACTION_NEW_RTASKR_TASK":
                if (intent.hasExtra("intent_bean")) {
                    // The task screen sends back the updated user. Without that extra nothing is
                    // refreshed.
                    updateUserInfoCoinDiamonds((UserBean) intent.getSerializableExtra("intent_bean"));
                    reloadPayTypeToUI();
                }
                break;
        }
    }

    /**
     * Opens a waiting dialog first. Every exit, both here and later in the share listener, must
     * close it. Sharing needs the user's task auth code and a chapter id, so the batch dialog,
     * which has no chapter id, fails at once.
     */
    private void getShareResult(final int type, final String sharePlatform) {
        mActivity.showNoCancelDialog(true, mActivity.getString(R.string.msg_waiting));
        final UserBean bean = App.getInstance().getUserBean();
        if (bean == null || bean.task_data == null || TextUtils.isEmpty(chapterID)) {
            PhoneHelper.getInstance().show(R.string.free_read_share_fail);
            mActivity.closeNoCancelDialog();
            return;
        }
        RecordUserBehavior.getInstance().trackClickChangeData("邀漫友免费读-" + sharePlatform, "FreeReadList", commicID);
        // The chapter and platform go in the query string and the auth code in the request body.
        // The response carries the share code and the names used in the shared text.
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("share_free") + "?chapter_id=" + chapterID + "&platform=" + sharePlatform).add("userauth", bean.task_data.authcode).setTag(mActivity).setCacheType(0).post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object o) {
                // If the activity has gone, the failure toast still shows and the waiting dialog
                // is closed when possible.
                if (mActivity == null || mActivity.isFinishing()) {
                    PhoneHelper.getInstance().show(R.string.free_read_share_fail);
                    if (mActivity != null) {
                        mActivity.closeNoCancelDialog();
                    }
                    return;
                }
                ResultBean resultBean = Utils.getResultBean(o);
                if (resultBean != null) {
                    try {
                        FreeReadShareBean shareBean = JSON.parseObject(resultBean.data, FreeReadShareBean.class);
                        // The share landing address comes from the selector dialog's rule bean.
                        // When that is missing the share reports failure, either through the
                        // empty-address check or through the catch block.
                        FreeReadRuleBean shareConfigBean = payTypeSeleterDialog != null ? payTypeSeleterDialog.getBuyFRRConfigBean() : null;
                        if (TextUtils.isEmpty(shareConfigBean.share_addr)) {
                            //数据配置异常
                            PhoneHelper.getInstance().show(R.string.free_read_share_fail);
                            mActivity.closeNoCancelDialog();
                        } else {
                            if (shareBean != null) {
                                // A parsed share bean moves on to loading the cover image.
                                // getShareBean performs the actual share.
                                getShareBean(type, shareBean);
                            }
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                        PhoneHelper.getInstance().show(R.string.free_read_share_fail);
                        mActivity.closeNoCancelDialog();
                    }
                } else {
                    PhoneHelper.getInstance().show(R.string.free_read_share_fail);
                    mActivity.closeNoCancelDialog();
                }
            }

            @Override
            public void onFailure(int errType, int errCode, String errMsg) {
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                super.onFailure(errType, errCode, errMsg);
                PhoneHelper.getInstance().show(R.string.free_read_share_fail);
                mActivity.closeNoCancelDialog();
            }
        });
    }

    /**
     * Loads the comic cover at 105 by 140 dp, then builds the share content in the callback. The
     * activity and the share config are checked again there, because the image loads
     * asynchronously.
     */
    private void getShareBean(final int type, final FreeReadShareBean shareBean) {
        final int iconW = PhoneHelper.getInstance().dp2Px(105);
        final int iconH = PhoneHelper.getInstance().dp2Px(140);
        final String imageUrl = Utils.replaceFrontUrl_3_4(commicID);
        Utils.getImageBitmap(imageUrl, iconW, iconH, new Utils.OnImageBitmapCallBack() {
            @Override
            public void bitmap(Bitmap mShareImageBitmap) {
                if (mActivity == null || mActivity.isFinishing()) {
                    PhoneHelper.getInstance().show(R.string.free_read_share_fail);
                    if (mActivity != null) {
                        mActivity.closeNoCancelDialog();
                    }
                    return;
                }
                ShareContent content = new ShareContent();
                // Read again rather than captured, because a reload between the request and the
                // image callback may have cleared the selector.
                FreeReadRuleBean shareConfigBean = payTypeSeleterDialog != null ? payTypeSeleterDialog.getBuyFRRConfigBean() : null;
                if (shareConfigBean == null) {
                    PhoneHelper.getInstance().show(R.string.free_read_share_fail);
                    mActivity.closeNoCancelDialog();
                    return;
                }
                // The share link carries the product, chapter, comic, URL-encoded user name and the
                // share code returned by the server.
                String shareUrl = shareConfigBean.share_addr + "?productname=" + Constants.PRODUCT_NAME + "&chapterid=" + chapterID + "&comicid=" + commicID + "&username=" + URLEncoder.encode(App.getInstance().getUserBean().Uname) + "&sharecode=" + shareBean.authcode;
                content.title = mActivity.getString(R.string.free_read_share_title, shareBean.comic_name, shareBean.chapter_name);
                content.mShareImageBitmap = mShareImageBitmap;
                content.content = mActivity.getString(R.string.free_read_share_content, shareBean.comic_name);
                content.URL = shareUrl;
                content.imageUrl = imageUrl;
                // Type 4 is the Weibo button. The link is also added to the text body, because the
                // content text carries the link there.
                if (4 == type) {
                    String weibo = shareConfigBean.share_addr + "?productname=" + Constants.PRODUCT_NAME + "&chapterid=" + chapterID + "&comicid=" + commicID + "&username=" + URLEncoder.encode(App.getInstance().getUserBean().Uname) + "&sharecode=" + shareBean.authcode;
                    content.content = content.content + weibo;
                }
                // The share result reaches mShareListener, which closes the waiting dialog and may
                // set isShareSuccess.
                CanShare.getInstance().share(mActivity, type, content, mShareListener);
            }
        }, true);
    }

    /**
     * A null user is ignored. Otherwise the field and both balance labels are replaced; the quote
     * itself is not refreshed here.
     */
    private void updateUserInfoCoinDiamonds(UserBean bean) {
        if (bean != null) {
            userBean = bean;
            tvDiamondsBalance.setText(mActivity.getString(R.string.pay_balance_diamonds, userBean.diamonds + ""));
            tvCoinBalance.setText(mActivity.getString(R.string.pay_balance_coin, userBean.coins + ""));
        }
    }

    /**
     * The host supplies the close behaviour. Close and back always use it, and tapping the dim
     * area uses it everywhere except the reading screen.
     */
    public void setCloseClick(View.OnClickListener listener) {
        try {
            ivCloseDialog.setOnClickListener(listener);
            ivBack.setOnClickListener(listener);
            if (!(mActivity instanceof ReadActivity)) {
                flRootView.setOnClickListener(listener);
            }
            // When the screen under the top one is a detail screen, or its name is empty, the
            // detail icon just closes this sheet. Otherwise it opens the comic's detail screen.
            // Any failure here is caught, leaving the listeners already set.
            String activityName = App.getInstance().getAppCallBack().getTopSecondActivity().getClass().getName();
            if (TextUtils.isEmpty(activityName) || activityName.contains("KMHDetailActivity") || activityName.contains("MHTDetailActivity") || activityName.contains("IYMDetailActivity") || activityName.contains("DetailActivity")) {
                ivDetail.setOnClickListener(listener);
            } else {
                ivDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Utils.startDetailActivity(view, (Activity) mContext, commicID, comicBean != null ? comicBean.comic_name : "", "other");
                    }
                });
            }
        } catch (Throwable thr) {
            thr.printStackTrace();
        }
    }

    /**
     * Lets a host lock the pay and close controls while a purchase is in flight. releaseButton
     * undoes it.
     */
    public void forbidenButton() {
        tvPayBtn.setEnabled(false);
        ivCloseDialog.setEnabled(false);
    }

    public void releaseButton() {
        tvPayBtn.setEnabled(true);
        ivCloseDialog.setEnabled(true);
    }

    /**
     * Hosts call this after a failed purchase. It brings the sheet back and, in auto-buy mode when
     * isForbidClick is true, fetches prices to draw a manual choice, since setup skipped that
     * request.
     */
    public void buyFail(boolean isForbidClick) {
        if (!isShowing()) {
            show();
        }
        if (isForbidClick && isAutoBuy) {
            loadingView.setProgress(true, false, "");
            getBuyCoinDiamondsResult();
        }
    }

    /**
     * Saves which pay type to reuse and whether the auto-buy checkbox was ticked. initPayTypeToUI
     * reads both to restore the checkbox.
     */
    public void setAutoPay(int payType) {
        SetConfigBean.putAutoPayType(mContext, payType);
        SetConfigBean.putAutoPayTypeIsopen(mContext, cbAutoBuy.isChecked());
    }

    /**
     * Reading a chapter says "unlock", while the popup and detail screen, which also serve
     * downloads, say "confirm".
     */
    public int getTvPayBtnStrId() {
        int strID = R.string.pay_buy_comic_btn_unlock;
        if (mSelectPop != null && mSelectPop.getComicBean() != null) {
            strID = R.string.pay_buy_comic_btn_confirm;
        } else if (mDetailActivity != null && mDetailActivity.getComicBean() != null) {
            strID = R.string.pay_buy_comic_btn_confirm;
        }
        return strID;
    }

    /**
     * Picks the starting type. Diamonds are the default, an applicable preset coupon wins
     * outright, and card free read applies only for a reading host whose comic allows it. Without
     * a user it stays on diamonds.
     */
    private void initPayType() {
        currentPayType = 2;
        if (userBean == null) return;
        // The coupon must pass isAble for this comic and chapter. Otherwise it is ignored and the
        // other checks run.
        boolean isHaveCoupon = curCouponBean != null && curCouponBean.isAble(commicID, chapterID);
        if (isHaveCoupon) {
            currentPayType = 4;
            FreeReadBean freeReader = new FreeReadBean();
            // A type bean is built locally for the coupon, because the selector dialog, which
            // normally supplies beans, does not exist yet.
            freeReader.title = mActivity.getString(R.string.pay_type_selecter_coupon);
            freeReader.des = mActivity.getString(R.string.pay_type_selecter_coupon_des, "1");
            freeReader.isAble = true;
            freeReader.iconId = R.mipmap.pay_type_free_read_coupon;
            freeReader.payType = 4;
            freeReader.defCouponBean = curCouponBean;
            currentPayTypeBean = freeReader;
            return;
        }
        //是否免费读
        if (comicBean != null && comicBean.charge_vip_free == 1 && mSelectPop == null && mDetailActivity == null) {
            FreeReadBean freeReader = userBean.getCardFreeReadBean(Constants.getFreeCardCount());
            // Card free read is chosen only in state 3, or in state 4 when the bean is usable. Any
            // other state keeps diamonds.
            if (freeReader.state == 3 || (freeReader.state == 4 && freeReader.isAble)) {
                currentPayType = 1;
                currentPayTypeBean = freeReader;
            }
        }

    }

    private void showGuideUp() {
        // The guide shows until the user taps it, which stores false. A missing value counts as
        // true, so first use shows it.
        if (PreferenceUtil.getBoolean("ACTION_IS_SHOW_NEW_BUY_GUIDE_UP", true, mContext)) {
            tvPayGuide.setVisibility(View.VISIBLE);
            viewPayGuide.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps a discount card type to the number shown in the single-card text: 12 gives "4", 11
     * gives "6" and 10 gives "8". Any other type returns the initial string unchanged.
     */
    private String getDiscountCardTypeCount(int type) {
        String str = "打";
        switch (type) {
            case 12:
                str = "4";
                break;
            case 11:
                str = "6";
                break;
            case 10:
                str = "8";
                break;
        }
        return str;
    }

    /**
     * Collects the card types this comic accepts, in the order 12, 11, 10. An empty list,
     * including when there is no comic, hides the card advert and disables its link.
     */
    private ArrayList<Integer> getDiscountCardMainTypes() {
        ArrayList<Integer> typeList = new ArrayList<>();
        if (comicBean != null) {
            if (comicBean.charge_four_card == 1) {
                typeList.add(12);
            }
            if (comicBean.charge_six_card == 1) {
                typeList.add(11);
            }
            if (comicBean.charge_eight_card == 1) {
                typeList.add(10);
            }
        }
        return typeList;
    }

    /**
     * On the reading screen, backing out of the sheet also closes the reading activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mActivity instanceof ReadActivity) {//阅读直接关闭阅读页
            if (isShowing()) {
                dismiss();
                Utils.finishUp(mActivity);
            }
        }
    }

    /**
     * Kept as fields so the dismiss listener can cancel them. Both are null until the whole-comic
     * entry is shown.
     */
    ObjectAnimator objAnimatorBg;
    Animation animatiosBook;

    /**
     * Shows the whole-comic entry with a background that turns once every 3000 ms forever, plus a
     * scale animation on the book icon. Both are stopped in the dismiss listener.
     */
    private void initBuyAllChapterView() {
        flBuyAllChapter.setVisibility(View.VISIBLE);
        /**背景旋转**/
        objAnimatorBg = ObjectAnimator.ofFloat(ivBuyAllChapterBg, "rotation", 0f, 360f);
        objAnimatorBg.setRepeatCount(ValueAnimator.INFINITE);
        objAnimatorBg.setRepeatMode(ValueAnimator.RESTART);
        objAnimatorBg.setInterpolator(new LinearInterpolator());
        objAnimatorBg.setDuration(3000);
        objAnimatorBg.start();

        animatiosBook = AnimationUtils.loadAnimation(mContext, R.anim.buy_all_chapter_book_scale);
        ivBuyAllChapterBook.startAnimation(animatiosBook);
    }

    /**
     * Whole-comic offer from the server. It stays null until getShopUserComicPrice parses a
     * status-0 response.
     */
    private BuyComicAllChapterBean buyComicAllChapterBean;

    /**
     * 判断全本购买状态
     */
    private void getShopUserComicPrice() {
        // Skipped when there is no comic id or no user. The entry shows only when the server says
        // the comic can be bought whole and the user has not already bought it.
        if (TextUtils.isEmpty(commicID) || userBean == null) {
            return;
        }
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("getshopusercomicprice")).add("openid", userBean.openid).add("type", userBean.type).add("comic_id", commicID).setTag(mContext).setCacheType(0).get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object o) {
                ResultBean resultBean = Utils.getResultBean(o);
                if (resultBean != null && resultBean.status == 0) {
                    try {
                        buyComicAllChapterBean = JSON.parseObject(resultBean.data, BuyComicAllChapterBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (buyComicAllChapterBean != null && buyComicAllChapterBean.can_buy == 1 && buyComicAllChapterBean.is_buy != 1) {
                    //显示全本购买入口
                    initBuyAllChapterView();
                }
            }

            @Override
            public void onFailure(int errType, int errCode, String errMsg) {
                super.onFailure(errType, errCode, errMsg);
            }
        });
    }

    /**
     * 全本购买
     *
     * @param bean
     */
    public void showBuyAllChapterPopWindow(BuyComicAllChapterBean bean, String commicName) {
        // Opens the whole-comic confirmation. If the balance suffices, it closes that dialog and
        // buys. Otherwise it opens recharge and leaves the confirmation open.
        if (bean == null || mContext == null) {
            return;
        }
        //弹出购买对话框
        BuyEntireComicDialog buyEntireComicDialog = new BuyEntireComicDialog(mContext, bean, commicName, commicID);
        buyEntireComicDialog.setBuyOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buyEntireComicDialog.isAmple()) {
                    //钻石足
                    buyEntireComicDialog.dismiss();
                    buyAllChapter();
                } else {
                    //钻石不足跳充值
                    if(mActivity != null){
                        RechargeActivity.startActivity(mActivity, 1, "ACTION_PAY_2_RECHARGE_SUCCESS");
                    }
                }
            }
        });
        buyEntireComicDialog.show();
    }

    /**
     * First attempt, sent without an order id.
     */
    public void buyAllChapter() {
        buyAllChapter(true, null);
    }

    /**
     * Uses the current app user in a local variable that shadows the field. A failed first attempt
     * that returns an order id is retried once with that id; the retry passes false, so it cannot
     * loop.
     */
    public void buyAllChapter(final boolean isFirstBuyAllChapter, final String billCode) {
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null || TextUtils.isEmpty(commicID)) {
            return;
        }

        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.showProgressDialog("");
        }

        // The order id is attached only on the retry, when a non-empty bill code was given.
        CanOkHttp httpTask = CanOkHttp.getInstance().url(Utils.getInterfaceApi("allchapters")).add("openid", userBean.openid).add("type", userBean.type).add("comic_id", commicID);
        if (!isFirstBuyAllChapter && !TextUtils.isEmpty(billCode)) {
            httpTask.add("orderId", billCode);
        }
        httpTask.setTag(mContext).setCacheType(3).post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object o) {
                if (mActivity != null && !mActivity.isFinishing()) {
                    mActivity.cancelProgressDialog();
                }
                ResultBean resultBean = Utils.getResultBean(o);
                if (resultBean == null) {
                    return;
                }
                UserCountBean userCountBean = null;
                try {
                    userCountBean = JSON.parseObject(resultBean.data, UserCountBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Both status 0 and status 1 count as success. The counts from the response are
                // copied onto the app user before the sheet closes.
                if (resultBean.status == 0 || 1 == resultBean.status) {
                    if (userCountBean != null && userBean != null) {
                        userBean.goldnum = userCountBean.Cgold;
                        userBean.fans = userCountBean.Cfans;
                        userBean.follow = userCountBean.Cfocus;
                        userBean.Cactive = userCountBean.Cactive;
                        userBean.monthTicket = userCountBean.Cticket;
                        userBean.diamonds = userCountBean.Cdiamonds;
                        userBean.coins = userCountBean.Cremaincoin;
                        userBean.ecy_coin = String.valueOf(userCountBean.ecy_coin);
                        App.getInstance().setUserBean(userBean);
                    }
                    if (isShowing()) {
                        dismiss();
                    }
                    // Broadcasts a purchase of the whole comic so other screens can refresh, then
                    // reports the whole-comic task and shows the success dialog, which closes
                    // itself on a timer.
                    Intent intent = new Intent("BUY_CHAPTER_SUCCESS");
                    intent.putExtra("type", "all");//全本购买
                    EventBus.getDefault().post(intent);

                    UserTaskNewHelper.getInstance().executeTask(89,commicID + "_allchapter");

                    if( mActivity != null && !mActivity.isFinishing() && comicBean != null){
                        BuyEntireComicSuccessDialog dialog = new BuyEntireComicSuccessDialog(mActivity, comicBean.comic_name);
                        dialog.show();
                        dialog.timerDismiss();
                    }

                    // Only the first host present is told, in the same popup, reading, detail
                    // order used for single purchases.
                    if (mSelectPop != null) {
                        mSelectPop.buyAllChapterComplete(true);
                    } else if (mReadActivity != null) {
                        mReadActivity.buyAllChapterComplete(true);
                    } else if (mDetailActivity != null) {
                        mDetailActivity.buyAllChapterComplete( true ,isGotoH5);
                    }
                } else if (userCountBean != null && !TextUtils.isEmpty(userCountBean.orderId) && isFirstBuyAllChapter) {
                    buyAllChapter(false, String.valueOf(userCountBean.orderId));
                } else {
                    // Any other failure only shows the server's message, and nothing is shown when
                    // the message is empty.
                    if (!TextUtils.isEmpty(resultBean.msg)) {
                        PhoneHelper.getInstance().show(resultBean.msg);
                    }
                }

                // Checked apart from the branches above, so status 2 always opens recharge when an
                // activity exists, even after an order-id retry has been started.
                if (2 == resultBean.status) {
                    if( mActivity != null){
                        RechargeActivity.startActivity(mActivity, 1, "ACTION_PAY_2_RECHARGE_SUCCESS");
                    }
                }
            }

            @Override
            public void onFailure(int errType, int errCode, String errMsg) {
                // Network failure hides the progress dialog when possible and shows a generic
                // error toast; no retry is attempted.
                if (mActivity != null && !mActivity.isFinishing()) {
                    mActivity.cancelProgressDialog();
                }
                PhoneHelper.getInstance().show(R.string.msg_network_error);
            }
        });
    }

}
