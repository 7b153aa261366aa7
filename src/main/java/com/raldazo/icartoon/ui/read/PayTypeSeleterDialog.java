/*
 * Builds a bottom-anchored, full-window dialog listing the ways to pay for or unlock the chapter
 * named in the launching Intent, and reports the row the user picks. The constructor reads on/off
 * switches and ids from the Intent, then asks AdvUpHelper for ads; only when that callback arrives
 * does getFreeReadBeanData start. That method runs on a ThreadPool worker, where blocking HTTP
 * calls fill the cached buy* fields and a FreeReadBean list is built in PAY_TYPE order, then
 * handed to PayTypeSeleterAdapter. A tap on an enabled row other than the current one goes to
 * OnSeletedListener and closes the dialog, and the public getters expose whatever the worker
 * cached.
 */
package com.raldazo.icartoon.ui.read;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.candialog.BaseAppCompatDialog;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.canyinghao.canokhttp.threadpool.Job;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.AdvUpHelper;
import com.raldazo.icartoon.model.CoinDiamondPayBean;
import com.raldazo.icartoon.model.ComicFreeCouponBean;
import com.raldazo.icartoon.model.ComicFreeCouponData;
import com.raldazo.icartoon.model.ComparaterComicFreeCouponBean;
import com.raldazo.icartoon.model.FreeCardSurNumBean;
import com.raldazo.icartoon.model.FreeReadBean;
import com.raldazo.icartoon.model.FreeReadLimitLineRuleBean;
import com.raldazo.icartoon.model.FreeReadLimitTimeRuleBean;
import com.raldazo.icartoon.model.FreeReadRuleBean;
import com.raldazo.icartoon.model.FreeReadShareTimesBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.ThirdPartyAdvBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.adapter.PayTypeSeleterAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Response;

/**
 * The dialog owns its adapter and the server results it fetched, so callers can read them through
 * the getters after the list has loaded.
 */
public class PayTypeSeleterDialog extends BaseAppCompatDialog {

    /**
     * These codes are stored in FreeReadBean.payType and compared with currentPayType. Rows are
     * appended in the same numeric order, 1 through 9, though only the enabled switches produce
     * rows.
     */
    public static final int PAY_TYPE_CARD = 1;//  免费卡
    public static final int PAY_TYPE_DIAMONDS = 2;//  钻石
    public static final int PAY_TYPE_COIN = 3;//  充值币
    public static final int PAY_TYPE_COUPON = 4;//  免费券
    public static final int PAY_TYPE_ADV = 5;// 广告解锁
    public static final int PAY_TYPE_SHARE = 6;// 分享解锁
    public static final int PAY_TYPE_TIMING = 7;// 限时免费
    public static final int PAY_TYPE_LIMITLINE = 8;// 限量多买
    public static final int PAY_TYPE_LIMITTIME = 9;// 限时延读

    /**
     * Each switch is read from the Intent extra of the same name, defaulting to 0, and only the
     * value 1 adds its row. The diamonds row has no switch and is always added.
     */
    private int charge_share_free = 0; // 分享本章
    private int charge_advertise_free = 0; // 广告
    private int charge_limittime_free = 0;// 限时免费
    private int charge_vip_free = 0;  //贵宾卡
    private int charge_coin_free = 0;  //金币
    private int charge_limitline_free = 0;//限量多买
    private int charge_limittime_paid = 0;//限时延读
    private int charge_coupons_free = 0;//免费券

    /**
     * Set by the AdvUpHelper callback; a null or empty list keeps the PAY_TYPE_ADV row out of the
     * list.
     */
    private List<ThirdPartyAdvBean> freeReadAdvBeans;
    /**
     * Taken from App at construction and looked up again on the worker if it was null then.
     */
    private UserBean userBean;

    private List<FreeReadBean> freeReadBeans;
    private RecyclerViewEmpty recyclerView;
    private PayTypeSeleterAdapter freeReadAdapter;
    /**
     * The currently selected pay type; it is passed to the adapter for highlighting, and a tap on
     * a row with this type is ignored.
     */
    private int currentPayType;


    private ProgressLoadingView loadingView;
    private TextView tvTitle;
    private FrameLayout fvClose;
    private View headerView;
    private OnSeletedListener seleterPayTypeListener;
    private BaseActivity readActivity;
    private String mComicId;
    private String mChapterId;
    private int mTotalPrice;
    private boolean isHideAST;

    public PayTypeSeleterDialog(final OnSeletedListener seleterPayTypeListener, @NonNull BaseActivity readActivity,
                                int currentPayType, Intent intent, CoinDiamondPayBean buyFRCoinDiamondPay) {
        super(readActivity, R.style.CustomDialog);
        this.readActivity = readActivity;
        this.currentPayType = currentPayType;
        this.userBean = App.getInstance().getUserBean();
        this.seleterPayTypeListener = seleterPayTypeListener;
        this.buyFRCoinDiamondPay = buyFRCoinDiamondPay;

        // Inflated with no parent, so the window attributes set below decide the dialog's final
        // size.
        View view = LayoutInflater.from(readActivity).inflate(R.layout.dialog_pay_type_seleter, null);
        setContentView(view);

        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        fvClose = (FrameLayout) view.findViewById(R.id.fl_close);
        recyclerView = (RecyclerViewEmpty) view.findViewById(R.id.can_content_view);
        recyclerView.setLayoutManager(new LinearLayoutManagerFix(readActivity));

        // The adapter gets the starting pay type to mark the selected row; later changes reach it
        // through setCurrentPayType.
        freeReadAdapter = new PayTypeSeleterAdapter(recyclerView, this.readActivity, this.currentPayType);
        recyclerView.setAdapter(freeReadAdapter);

        loadingView = (ProgressLoadingView) view.findViewById(R.id.loadingView);

        headerView = view.findViewById(R.id.header_view);

        freeReadAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                FreeReadBean item = freeReadAdapter.getItem(position);
                // item.payType 当前已选中的 has selected
                if (item.payType == PayTypeSeleterDialog.this.currentPayType) return;
                if (item != null && item.isAble) {
                    freeReadAdapter.setCurrentPayType(item.payType);
                    if (PayTypeSeleterDialog.this.seleterPayTypeListener != null) {
                        PayTypeSeleterDialog.this.seleterPayTypeListener.onSeletedPayType(item);
                    }
                    PayTypeSeleterDialog.this.currentPayType = item.payType;
                    dismiss();
                }
            }
        });

        View.OnClickListener closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        fvClose.setOnClickListener(closeListener);
        // The header view shares the close handler with the close button, so tapping either one
        // dismisses the dialog.
        headerView.setOnClickListener(closeListener);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        if (window != null) {
            // FLAG_FULLSCREEN hides the status bar while the dialog window is in front. When
            // Utils.isMaxLOLLIPOP() holds, the window may also draw system bar backgrounds.
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Utils.isMaxLOLLIPOP()) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
            window.setGravity(Gravity.BOTTOM);
            // Zero decor padding and a transparent background let the inflated layout reach the
            // window edges. Together with MATCH_PARENT on both sides, bottom gravity and
            // DialogAnimation, this makes the dialog cover the screen.
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawableResource(R.color.colorTransparent);

            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.windowAnimations = R.style.DialogAnimation;
            window.setAttributes(params);
        }

        // Ids and price are only read when present, so a missing extra leaves them null or 0. An
        // empty comic or chapter id makes getBuyFreeReadRuleConfig skip its request. mTotalPrice
        // is sent as the price in getBuyCoinDiamondsResult.
        if (intent.hasExtra("comicId"))
            mComicId = intent.getStringExtra("comicId");

        if (intent.hasExtra("chapterId"))
            mChapterId = intent.getStringExtra("chapterId");

        if (intent.hasExtra("intent_other"))
            mTotalPrice = intent.getIntExtra("intent_other", 0);

        isHideAST = intent.getBooleanExtra("isHideAST", false);

        charge_share_free = intent.getIntExtra("charge_share_free", 0);
        charge_advertise_free = intent.getIntExtra("charge_advertise_free", 0);
        charge_limittime_free = intent.getIntExtra("charge_limittime_free", 0);
        charge_vip_free = intent.getIntExtra("charge_vip_free", 0);
        charge_coin_free = intent.getIntExtra("charge_coin_free", 0);
        charge_limitline_free = intent.getIntExtra("charge_limitline_free", 0);
        charge_limittime_paid = intent.getIntExtra("charge_limittime_paid", 0);
        charge_coupons_free = intent.getIntExtra("charge_coupons_free", 0);

        // Building the list waits for the ad lookup. A null result still leads to
        // getFreeReadBeanData, with no ads stored. A finishing activity stops the chain before any
        // network work is queued.
        AdvUpHelper.getInstance().getfreeReadAdv(new AdvUpHelper.AdvCallBack() {
            @Override
            public void onResponseAdvCallBack(Object beans) {
                if (PayTypeSeleterDialog.this.readActivity == null || PayTypeSeleterDialog.this.readActivity.isFinishing())
                    return;
                if (beans != null) {
                    // Unchecked cast: the callback's Object is taken as a list of
                    // ThirdPartyAdvBean.
                    PayTypeSeleterDialog.this.freeReadAdvBeans = (List<ThirdPartyAdvBean>) beans;
                }
                getFreeReadBeanData();
            }
        });
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the title opens WebActivity at Constants.readbuy_desc.
                WebActivity.startActivity(PayTypeSeleterDialog.this.readActivity,v, Constants.readbuy_desc);
            }
        });
    }

    /**
     * True from the moment the worker job is submitted until its completion callback runs. show()
     * reads it to put up a progress dialog if the list is not ready yet.
     */
    private boolean isLoading;

    @Override
    public void show() {
        // Showing is refused for a missing or finishing activity, because attaching a dialog
        // window to a finishing activity can throw.
        if (readActivity == null || readActivity.isFinishing()) return;
        super.show();
        if (isLoading) {
            if (readActivity != null) {
                readActivity.showProgressDialog("");
            }
        }
    }

    /**
     * Every request made here uses a blocking execute(), which is why the work is submitted to
     * ThreadPool rather than run on the caller's thread. The order matters:
     * getBuyFreeReadRuleConfig runs before rows 5 to 7 because all three read buyFRRConfigBean,
     * and each fetch helper is read through its field rather than its return value.
     */
    private void getFreeReadBeanData() {
        isLoading = true;
        ThreadPool.getInstance().submit(new Job<List<FreeReadBean>>() {
            @Override
            public List<FreeReadBean> run() {
                if (userBean == null) {
                    userBean = App.getInstance().getUserBean();
                }

                // With no user there is no openid or auth data for the requests, so the job
                // returns null before building any row.
                if (userBean == null) return null;

                // A fresh list goes into the field, which the completion callback hands to the
                // adapter.
                freeReadBeans = new ArrayList<>();
                int useCount;
                // 1. 免费卡
                if (charge_vip_free == 1) {//charge_vip_free 1为开启
                    // The card row starts from the locally stored count. Only when the bean's
                    // state is 4 and the count is 1 or 9999 is the server asked. A differing
                    // remain_count replaces and persists the local value; for example, local 1 and
                    // server 5 give a stored and displayed count of 5. If the request fails, the
                    // local count is used.
                    useCount = Constants.getFreeCardCount();
                    FreeReadBean freeReadBean = userBean.getCardFreeReadBean(useCount);
                    if (freeReadBean.state == 4) {
                        int realRemainCount = useCount;
                        if (realRemainCount == 1 || realRemainCount == 9999) {
                            getBuyFreeCardSurNum();
                            if (buyFCSNum != null && useCount != buyFCSNum.remain_count) {
                                useCount = buyFCSNum.remain_count;
                                Constants.setFreeCardCount(useCount);
                            }
                        }
                        freeReadBean.updateFreeCardCount(useCount);
                    }
                    freeReadBeans.add(freeReadBean);
                }
                // 2. 钻石
                boolean isAble = true;
                // The diamonds row is unconditional and always enabled; it only shows
                // userBean.diamonds.
                FreeReadBean freeReadBean = new FreeReadBean();
                freeReadBean.title = readActivity.getString(R.string.pay_type_selecter_diamonds);
                freeReadBean.des = readActivity.getString(R.string.pay_type_selecter_diamonds_des, String.valueOf(userBean.diamonds));
                freeReadBean.isAble = isAble;
                freeReadBean.iconId = R.mipmap.pay_type_diamonds;
                freeReadBean.payType = PAY_TYPE_DIAMONDS;
                freeReadBeans.add(freeReadBean);
                // 3. 充值币
                if (charge_coin_free == 1) {
                    // The price is fetched only when the constructor received none, and the coin
                    // row appears only once a price is known. For example, cost_coin 30 with 25
                    // coins gives a disabled row with the not-enough text, while 30 coins enables
                    // it with the balance shown.
                    if (buyFRCoinDiamondPay == null) {
                        getBuyCoinDiamondsResult(String.valueOf(mTotalPrice));
                    }
                    if (buyFRCoinDiamondPay != null) {
                        isAble = buyFRCoinDiamondPay.cost_coin <= userBean.coins;

                        freeReadBean = new FreeReadBean();
                        freeReadBean.title = readActivity.getString(R.string.pay_type_selecter_coin);
                        freeReadBean.des = isAble ? readActivity.getString(R.string.pay_type_selecter_coin_des, String.valueOf(userBean.coins))
                                : readActivity.getString(R.string.pay_type_selecter_coin_des_notenough);
                        freeReadBean.isAble = isAble;
                        freeReadBean.iconId = R.mipmap.pay_type_coin;
                        freeReadBean.payType = PAY_TYPE_COIN;
                        freeReadBeans.add(freeReadBean);
                    }
                }
                // 4. 免费券
                if (charge_coupons_free == 1) {
                    // The coupon row needs at least one coupon owned. The displayed count is the
                    // number of usable coupons, and the row is enabled when that count is above 0.
                    // For example, three owned and one usable shows 1. The default coupon is the
                    // first entry of the full list, which is sorted when more than one coupon
                    // exists.
                    getComicFreeCouponBeans();
                    if (buyFRFreeCouponBeans != null && buyFRFreeCouponBeans.size() > 0) {
                        useCount = buyFRFreeCouponAbleBeans != null ? buyFRFreeCouponAbleBeans.size() : 0;
                        int hasCount = buyFRFreeCouponBeans.size();
                        freeReadBean = new FreeReadBean();
                        freeReadBean.title = readActivity.getString(R.string.pay_type_selecter_coupon);
                        freeReadBean.des = readActivity.getString(R.string.pay_type_selecter_coupon_des, String.valueOf(useCount));
                        freeReadBean.isAble = useCount > 0;
                        freeReadBean.iconId = R.mipmap.pay_type_free_read_coupon;
                        freeReadBean.payType = PAY_TYPE_COUPON;
                        freeReadBean.defCouponBean = freeReadBean.isAble ? getBuyFRFreeCouponDefBean() : null;// 如果可用的话默认显示第1张优惠券
                        freeReadBeans.add(freeReadBean);
                    }
                }
                // Fetched once for rows 5 to 7. Without comic and chapter ids, or if the request
                // fails, the field stays null and those three rows are left out.
                getBuyFreeReadRuleConfig();
                // 5. 广告解锁
                if (charge_advertise_free == 1 && (freeReadAdvBeans != null && freeReadAdvBeans.size() != 0) && buyFRRConfigBean != null && buyFRRConfigBean.advertise_limit > 0
                        && buyFRRConfigBean.advertise_turn == 1) {
                    getBuyFreeReadAdvTimes();
                    int afterTimes = buyFRATimes;
                    isAble = afterTimes > 0;
                    freeReadBean = new FreeReadBean();
                    freeReadBean.title = readActivity.getString(R.string.pay_type_selecter_adv);
                    freeReadBean.des = readActivity.getString(R.string.pay_type_selecter_adv_des, String.valueOf(afterTimes));
                    freeReadBean.isAble = isAble;
                    freeReadBean.iconId = R.mipmap.pay_type_free_read_adv;
                    freeReadBean.payType = PAY_TYPE_ADV;
                    freeReadBeans.add(freeReadBean);
                }
                // 6. 分享解锁
                if (charge_share_free == 1 && buyFRRConfigBean != null && buyFRRConfigBean.share_limit > 0 && buyFRRConfigBean.share_turn == 1) {
                    getBuyFreeReadShareTimes();
                    int afterTimes = buyFRSTimesBean != null ? buyFRSTimesBean.sur_times : 0;
                    isAble = afterTimes > 0;
                    freeReadBean = new FreeReadBean();
                    freeReadBean.title = readActivity.getString(R.string.pay_type_selecter_share);
                    freeReadBean.des = readActivity.getString(R.string.pay_type_selecter_share_des, String.valueOf(afterTimes));
                    freeReadBean.isAble = isAble;
                    freeReadBean.iconId = R.mipmap.pay_type_free_read_share;
                    freeReadBean.payType = PAY_TYPE_SHARE;
                    freeReadBeans.add(freeReadBean);
                }
                // 7. 限时免费
                if (charge_limittime_free == 1 && buyFRRConfigBean != null && buyFRRConfigBean.freetime_turn == 1) {
                    freeReadBean = new FreeReadBean();
                    boolean isfreetime = buyFRRConfigBean.isfreetime;
                    long countTime = isfreetime ? 0 : buyFRRConfigBean.freetime_start - buyFRRConfigBean.server_time;
                    freeReadBean.title = readActivity.getString(R.string.pay_type_selecter_timing);
                    freeReadBean.des = readActivity.getString(isfreetime ? R.string.pay_type_selecter_timing_start_des : R.string.pay_type_selecter_timing_stop_des);
                    freeReadBean.isAble = isfreetime;
                    freeReadBean.iconId = R.mipmap.pay_type_free_read_timing;
                    freeReadBean.payType = PAY_TYPE_TIMING;
                    freeReadBean.countTime = countTime < 0 ? 0 : countTime;
                    freeReadBeans.add(freeReadBean);
                }

                // 8. 限量多买
                if (charge_limitline_free == 1) {
                    getBuyFreeReadLimitLineTimes();
                    if (buyFRLLBean != null && buyFRLLBean.canPreempt) {
                        freeReadBean = new FreeReadBean();
                        long userRemain = buyFRLLBean.userRemain;
                        long chapterRemain = buyFRLLBean.chapterRemain;
                        isAble = userRemain > 0 && chapterRemain > 0;
                        freeReadBean.title = readActivity.getString(R.string.pay_type_selecter_limitline);
                        if (isAble) {
                            freeReadBean.des = readActivity.getString(R.string.pay_type_selecter_limitline_des, String.valueOf(userRemain), String.valueOf(chapterRemain));
                        } else {
                            freeReadBean.des = readActivity.getString((userRemain < 0 ? R.string.pay_type_selecter_limitline_unableo_des :
                                    R.string.pay_type_selecter_limitline_unablea_des));
                        }
                        freeReadBean.isAble = isAble;
                        freeReadBean.iconId = R.mipmap.pay_type_free_read_limitline;
                        freeReadBean.payType = PAY_TYPE_LIMITLINE;
                        freeReadBeans.add(freeReadBean);
                    }
                }

                // 9. 限时延读
                if (charge_limittime_paid == 1) {
                    getBuyFreeReadLimitTimeTimes();
                    if (buyFRLTBean != null) {
                        freeReadBean = new FreeReadBean();
                        long userRemain = buyFRLTBean.userRemain;
                        isAble = userRemain > 0 && (buyFRLTBean.seconds == 0);
                        freeReadBean.title = readActivity.getString(R.string.pay_type_selecter_limittime);
                        freeReadBean.des = readActivity.getString(R.string.pay_type_selecter_limittime_des, String.valueOf(userRemain));
                        if (buyFRLTBean.seconds > 0) {
                            freeReadBean.countTime = buyFRLTBean.seconds * 1000L;
                        } else if (buyFRLTBean.seconds < 0) {
                            freeReadBean.des = readActivity.getString(R.string.pay_type_selecter_limittime_end);
                        }
                        freeReadBean.isAble = isAble;
                        freeReadBean.iconId = R.mipmap.pay_type_free_read_limittime;
                        freeReadBean.payType = PAY_TYPE_LIMITTIME;
                        freeReadBeans.add(freeReadBean);
                    }
                }

                return freeReadBeans;
            }
        }, new FutureListener<List<FreeReadBean>>() {
            @Override
            public void onFutureDone(List<FreeReadBean> future) {
                // Runs when the worker finishes. It drops the progress dialog that show() may have
                // opened, clears isLoading and passes the field freeReadBeans, not the returned
                // value, to the adapter.
                if (PayTypeSeleterDialog.this.readActivity == null || PayTypeSeleterDialog.this.readActivity.isFinishing())
                    return;
                PayTypeSeleterDialog.this.readActivity.cancelProgressDialog();
                isLoading = false;
                freeReadAdapter.setList(freeReadBeans);
            }
        });
    }

    /**
     * The server's remaining card count, filled by getBuyFreeCardSurNum and kept across parse
     * failures.
     */
    private FreeCardSurNumBean buyFCSNum;

    // 1 获取免费卡可用天数
    private FreeCardSurNumBean getBuyFreeCardSurNum() {
        // All fetch helpers follow the same pattern: a blocking request with cache type 0, tagged
        // with the activity. The body is parsed only when the ResultBean status is 0, and any
        // parse error is printed, leaving the field at its earlier value.
        Response response = CanOkHttp.getInstance().setCacheType(0)
                .setTag(readActivity)
                .url(Utils.getInterfaceApi("getcardremaincount"))
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .get()
                .execute();
        ResultBean resultBean = Utils.getResultBean(dealResponse(response));
        if (resultBean != null && resultBean.status == 0) {
            try {
                buyFCSNum = JSON.parseObject(resultBean.data, FreeCardSurNumBean.class);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return buyFCSNum;
    }

    private FreeReadRuleBean buyFRRConfigBean;

    /**
     * 免费阅读规则 获取服务器当前的时间即:开始/结束时间
     */
    private FreeReadRuleBean getBuyFreeReadRuleConfig() {
        // Without both ids no request is sent, and the current field value, null at first, is
        // returned.
        if (TextUtils.isEmpty(mComicId) || TextUtils.isEmpty(mChapterId)) return buyFRRConfigBean;
        Response response = CanOkHttp.getInstance().setCacheType(0)
                .setTag(readActivity)
                .url(Utils.getInterfaceApi("getservertime"))
                .add("chapter_id", mChapterId)
                .add("comic_id", mComicId)
                .post()
                .execute();
        ResultBean resultBean = Utils.getResultBean(dealResponse(response));
        if (resultBean != null && resultBean.status == 0) {
            try {
                buyFRRConfigBean = JSON.parseObject(resultBean.data, FreeReadRuleBean.class);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return buyFRRConfigBean;
    }

    private FreeReadShareTimesBean buyFRSTimesBean;

    // 2. 获取分享解锁可解锁章节
    private FreeReadShareTimesBean getBuyFreeReadShareTimes() {
        // Needs auth_data, whose authcode goes in the userauth header. Without it the previous
        // value is returned.
        if (userBean == null || userBean.auth_data == null) return buyFRSTimesBean;
        Response response = CanOkHttp.getInstance().setCacheType(0)
                .setTag(readActivity)
                .url(Utils.getInterfaceApi("getshare_free_time"))
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .addHeader("userauth", userBean.auth_data.authcode)
                .post()
                .execute();
        ResultBean resultBean = Utils.getResultBean(dealResponse(response));
        if (resultBean != null && resultBean.status == 0) {
            try {
                buyFRSTimesBean = JSON.parseObject(resultBean.data, FreeReadShareTimesBean.class);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return buyFRSTimesBean;
    }

    private int buyFRATimes;

    /**
     * 3.  广告解锁可看章数
     */
    private int getBuyFreeReadAdvTimes() {
        // Uses task_data's authcode as a form field. The data must parse as an integer; anything
        // else is caught, and the old count stays.
        if (userBean == null || userBean.task_data == null) return buyFRATimes;
        Response response = CanOkHttp.getInstance().setCacheType(0)
                .setTag(readActivity)
                .url(Utils.getInterfaceApi("getadvertise_times"))
                .add("userauth", userBean.task_data.authcode)
                .post()
                .execute();
        ResultBean resultBean = Utils.getResultBean(dealResponse(response));
        if (resultBean != null && resultBean.status == 0) {
            try {
                buyFRATimes = Integer.valueOf(resultBean.data);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return buyFRATimes;
    }

    private FreeReadLimitLineRuleBean buyFRLLBean;

    //// 限量多买
    private FreeReadLimitLineRuleBean getBuyFreeReadLimitLineTimes() {
        // Called only from the worker after userBean has been checked for null; it sends the
        // chapter id with the user's openid and type.
        Response response = CanOkHttp.getInstance().setCacheType(0)
                .setTag(readActivity)
                .url(Utils.getInterfaceApi("get_preempt_remain"))
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("chapter_id", mChapterId)
                .post()
                .execute();
        ResultBean resultBean = Utils.getResultBean(dealResponse(response));
        if (resultBean != null && resultBean.status == 0) {
            try {
                buyFRLLBean = JSON.parseObject(resultBean.data, FreeReadLimitLineRuleBean.class);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return buyFRLLBean;
    }

    private FreeReadLimitTimeRuleBean buyFRLTBean;

    /**
     * 延时阅读
     */
    private FreeReadLimitTimeRuleBean getBuyFreeReadLimitTimeTimes() {
        Response response = CanOkHttp.getInstance().setCacheType(0)
                .setTag(readActivity)
                .url(Utils.getInterfaceApi("get_delay_read_remain"))
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("chapter_id", mChapterId)
                .post()
                .execute();
        ResultBean resultBean = Utils.getResultBean(dealResponse(response));
        if (resultBean != null && resultBean.status == 0) {
            try {
                buyFRLTBean = JSON.parseObject(resultBean.data, FreeReadLimitTimeRuleBean.class);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return buyFRLTBean;
    }

    private CoinDiamondPayBean buyFRCoinDiamondPay;

    //充值币消耗接口
    private CoinDiamondPayBean getBuyCoinDiamondsResult(String price) {
        // Asks for the coin cost of the given price for this comic. The result is cached, so a
        // later load skips the request.
        Response response = CanOkHttp.getInstance().setCacheType(0)
                .setTag(readActivity)
                .url(Utils.getInterfaceApi("getnewpayprice"))
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("price", price)
                .add("comic_id", mComicId)
                .get()
                .execute();
        ResultBean resultBean = Utils.getResultBean(dealResponse(response));
        if (resultBean != null && resultBean.status == 0) {
            try {
                buyFRCoinDiamondPay = JSON.parseObject(resultBean.data, CoinDiamondPayBean.class);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return buyFRCoinDiamondPay;
    }

    /**
     * Receives the chosen row before the dialog dismisses itself.
     */
    public interface OnSeletedListener {
        void onSeletedPayType(FreeReadBean freeReadBean);
    }

    /**
     * Every coupon owned, and the subset usable for this comic and chapter; the usable list drives
     * the coupon row's count.
     */
    private List<ComicFreeCouponBean> buyFRFreeCouponBeans, buyFRFreeCouponAbleBeans;

    private List<ComicFreeCouponBean> getComicFreeCouponBeans() {
        // Without auth_data no request is sent, and the cached list, null at first, is returned.
        if (userBean == null || userBean.auth_data == null) return buyFRFreeCouponBeans;
        Response response = CanOkHttp.getInstance().setCacheType(0)
                .setTag(readActivity)
                .url(Utils.getInterfaceApi("shop_getfreecoupon"))
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("page", "1")
                .add("effect_type", "1")
                .add("size", "9999")
                .addHeader("authorization", userBean.auth_data.authcode)
                .get()
                .execute();
        ResultBean resultBean = Utils.getResultBean(dealResponse(response));
        if (resultBean != null && resultBean.status == 0) {
            try {
                buyFRFreeCouponBeans = JSON.parseObject(resultBean.data, ComicFreeCouponData.class).data;
                if (buyFRFreeCouponBeans != null && buyFRFreeCouponBeans.size() == 1) {
                    ComicFreeCouponBean freeCouponBean = buyFRFreeCouponBeans.get(0);
                    // A single coupon is tested directly, and the usable list is created only if
                    // that coupon passes, so one unusable coupon leaves the usable count at 0.
                    if (freeCouponBean.isAble(mComicId, mChapterId)) {
                        buyFRFreeCouponAbleBeans = new ArrayList<ComicFreeCouponBean>();
                        buyFRFreeCouponAbleBeans.add(freeCouponBean);
                    }
                } else {
                    // With several coupons the comparator both orders the list and collects the
                    // usable ones, so getAbleFreeCouponBeans is read after the sort.
                    ComparaterComicFreeCouponBean comparator = new ComparaterComicFreeCouponBean(mComicId, mChapterId);
                    Collections.sort(buyFRFreeCouponBeans, comparator);
                    buyFRFreeCouponAbleBeans = comparator.getAbleFreeCouponBeans();
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return buyFRFreeCouponBeans;
    }

    /**
     * Returns the body text of a successful response; reading it with string() also closes the
     * body. A failed response is closed without reading, and a null response, a failure or a read
     * error all yield an empty string.
     */
    private String dealResponse(Response response) {
        if (response != null && response.isSuccessful()) {
            try {
                return response.body().string();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (response != null) {
            response.close();
        }
        return "";
    }


    /**
     * Null until the ad callback delivers a non-null result.
     */
    public List<ThirdPartyAdvBean> getFreeReadAdvBeans() {
        return freeReadAdvBeans;
    }


    /**
     * These getters return what the last load cached, null or 0 until the worker has filled them.
     */
    public FreeReadRuleBean getBuyFRRConfigBean() {
        return buyFRRConfigBean;
    }

    public FreeReadShareTimesBean getBuyFRSTimesBean() {
        return buyFRSTimesBean;
    }

    public int getBuyFRATimes() {
        return buyFRATimes;
    }

    public FreeReadLimitLineRuleBean getBuyFRLLBean() {
        return buyFRLLBean;
    }

    public FreeReadLimitTimeRuleBean getBuyFRLTBean() {
        return buyFRLTBean;
    }

    public CoinDiamondPayBean getBuyFRCoinDiamondPay() {
        return buyFRCoinDiamondPay;
    }

    public List<ComicFreeCouponBean> getBuyFRFreeCouponBeans() {
        return buyFRFreeCouponBeans;
    }

    /**
     * Returns the first coupon of the full list, which is sorted by the comparator when there is
     * more than one, or null when there are none.
     */
    public ComicFreeCouponBean getBuyFRFreeCouponDefBean() {
        if (buyFRFreeCouponBeans == null || buyFRFreeCouponBeans.size() == 0) return null;
        return buyFRFreeCouponBeans.get(0);
    }
}
