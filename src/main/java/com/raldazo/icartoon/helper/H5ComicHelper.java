/*
 * Runs chapter reading inside a web view screen: dealWithComic reads the comic and the target
 * chapter from the intent, builds an ordered chapter list plus an id map, hooks scroll and tap
 * events to the bottom bar, then calls historyAndPay. historyAndPay saves reading history and, for
 * a priced chapter not yet marked bought, picks a payment route: the one-time share skip, the free
 * read card, an automatic diamond, coin or time purchase, or the pay dialog. Each route ends in a
 * server call that marks the chapter bought in popItemBean and itemMap and posts a success or
 * failure Intent on EventBus. addMoreUrl and refreshUrl step popItemBean through itemList, load
 * that chapter and repeat the checks. dealWithComic must run first because it sets activity,
 * comicBean and popItemBean, which every other method reads.
 */
package com.raldazo.icartoon.helper;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.common.log.AppLogger;
import com.canyinghao.candialog.CanDialogInterface;
import com.canyinghao.candialog.CanManagerDialog;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.adsdk.toutiao.TTVideoAdvHelper;
import com.raldazo.icartoon.model.ChapterListItemBean;
import com.raldazo.icartoon.model.ComicBean;
import com.raldazo.icartoon.model.FreeReadRuleBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.ThirdPartyAdvBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.UserCountBean;
import com.raldazo.icartoon.model.VipReadComicBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.freereading.FreeReadingWatchAdsActivity;
import com.raldazo.icartoon.ui.mine.LoginAccountActivity;
import com.raldazo.icartoon.ui.mine.RechargeActivity;
import com.raldazo.icartoon.ui.read.PayBuyComicDialog;
import com.raldazo.icartoon.ui.read.helper.ReadHistoryHelper;
import com.raldazo.icartoon.ui.read.helper.ReadPayComicInterface;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.CustomDialog;
import com.raldazo.icartoon.view.dialog.EnableVIPDialog;
import com.raldazo.icartoon.view.dialog.ReadCardPayDialog;
import com.raldazo.icartoon.view.other.NewWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class H5ComicHelper implements ReadPayComicInterface {
    /**
     * Re-read from App in most entry points; the network callbacks use whatever this holds when
     * they run.
     */
    private UserBean userBean;
    private WebActivity activity;
    private ComicBean comicBean;
    /**
     * Chapter being shown and charged for; its position is an index into itemList, and navigation
     * replaces it with the list entry itself.
     */
    private ChapterListItemBean popItemBean;
    /**
     * Keyed by chapter_topic_id in list order; it holds the same objects as itemList, so an
     * isRecharge flag set through the map is also seen by navigation.
     */
    private LinkedHashMap<String, ChapterListItemBean> itemMap;
    /**
     * Built lazily in showPayDialog and set to null whenever it is dismissed, so the next
     * showPayDialog builds a fresh dialog.
     */
    private PayBuyComicDialog mReadPayDialog;
    /**
     * Filled by an asynchronous ad request and stays null until that answer arrives;
     * autoFreeReadAdv treats null like an empty list.
     */
    private List<ThirdPartyAdvBean> freeReadAdvBeans;
    private ReadHistoryHelper historyHelper;
    private EnableVIPDialog mEnableVIPDialog;
    private CustomDialog mCustomVipDialog;
    private ReadCardPayDialog readCardPayDialog;
    //分享免费
    private boolean mIsShareGet;
    /**
     * Chapters that have a web address, in reversed comic_chapter order; an entry's index always
     * equals its position field.
     */
    private List<ChapterListItemBean> itemList = new ArrayList<>();
    public void dealWithComic(final WebActivity activity, Intent intent){
        this.activity = activity;
        // The id map is rebuilt on each call; chapters are added to itemList as they are found.
        itemMap = new LinkedHashMap<>();
        //免费广告的
        AdvUpHelper.getInstance().getfreeReadAdv(new AdvUpHelper.AdvCallBack() {
            @Override
            public void onResponseAdvCallBack(Object data) {
                // Drops the answer if the screen has already closed.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (data == null) {
                    return;
                }
                freeReadAdvBeans = (List<ThirdPartyAdvBean>) data;
            }
        });
        // The comic from the intent wins; the app-wide comic is used only when the intent has
        // none.
        if (intent.hasExtra("intent_bean")){
            comicBean = (ComicBean) intent.getSerializableExtra("intent_bean");
        }
        if (intent.hasExtra("isShareGet")){
            mIsShareGet = intent.getBooleanExtra("isShareGet", false);
        }
        if (null == comicBean) {
            comicBean = App.getInstance().getBigComicBean();
        }
        if (intent.hasExtra("intent_goto")) {
            popItemBean = (ChapterListItemBean) intent.getSerializableExtra("intent_goto");
        }
        // Without chapters both collections stay empty, so navigation finds no neighbours.
        if (comicBean != null && comicBean.comic_chapter != null && !comicBean.comic_chapter.isEmpty()) {
            List<ChapterListItemBean> chapterListItemBeenTemp = new ArrayList<>();
            chapterListItemBeenTemp.addAll(comicBean.comic_chapter);
            // Reversed order decides navigation: comic_chapter [A, B, C] becomes [C, B, A] with
            // positions 0, 1, 2, so addMoreUrl moves from C toward A.
            Collections.reverse(chapterListItemBeenTemp);
            int i = 0;
            for (ChapterListItemBean itemBean : chapterListItemBeenTemp) {
                // Chapters without a web address are skipped and use no index: from reversed [C,
                // B(no url), A], C gets 0 and A gets 1.
                if (itemBean != null && !TextUtils.isEmpty(itemBean.webview)) {
                    itemBean.position = i;
                    itemMap.put(itemBean.chapter_topic_id, itemBean);
                    itemList.add(itemBean);
                    // The intent's chapter may not be the same object as the list entry, so its
                    // position is copied by matching chapter_topic_id; with no match it keeps the
                    // position it arrived with.
                    if (popItemBean != null && !TextUtils.isEmpty(popItemBean.chapter_topic_id) && popItemBean.chapter_topic_id.equals(itemBean.chapter_topic_id)) {
                        popItemBean.position = i;
                    }
                    i++;
                }
            }
        }


        // Only this extra starts the lookup of already purchased chapters.
        if (intent.hasExtra("other_page")){
            isBuyChapter(comicBean);
        }

        activity.showBottomNext();

        activity.getWebView().setOnNewScrollChangeListener(new NewWebView.OnScrollChangeListener() {
            @Override
            public void onScrollChanged(int nowX, int nowY, int oldX, int oldY) {
                AppLogger.e("onScrollChanged:" + nowX + "  " + nowY + "  " + oldX + "  " + oldY);
                // A growing Y offset hides the bottom bar; any other change, including no change,
                // shows it.
                if (nowY > oldY){
                    AppLogger.e("向上");
                    activity.hideBottomNext();
                }else {
                    AppLogger.e("向下");
                    activity.showBottomNext();
                }
            }

            @Override
            public void onClick() {
                AppLogger.e("onClick:");
                activity.toggleBottomNext();
            }

            @Override
            public void onScroll() {
                activity.setScrollStatus();
            }
        });

        // The first chapter goes through the same history and payment check that navigation runs
        // later.
        historyAndPay();
    }



    /**
     * 历史跟付费检测
     */
    private void historyAndPay() {
        //到这里就开始保存阅读记录
        if (historyHelper == null) {
            // Built once, with the comic known at that moment; later chapters reuse it.
            historyHelper = new ReadHistoryHelper();
            historyHelper.setComicBean(comicBean);
        }
        //加入历史列表  消息列表
        try {
            // Saves end_num - 1 only when it is at least 0: end_num 3 saves 2, end_num 0 saves
            // nothing. A null popItemBean throws here and the catch below absorbs it.
            if (popItemBean.end_num - 1 >= 0) {
                historyHelper.saveRecordInThread(popItemBean, popItemBean.end_num - 1);
            }
            historyHelper.updateDynamicWebComicsView(popItemBean);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Payment runs only for a chapter with a price that is not yet flagged bought; the null
        // check keeps the no-chapter case quiet.
        if (popItemBean != null && popItemBean.price > 0) {
            if (!popItemBean.isRecharge) {
                isVipReadComic();   //付费查看
            }
        }
    }

    public Map<String, String> parseUrl(String url) {
        // The part before the first "?" goes under the key "host", parameters after it are read,
        // and any text after a second "?" is ignored.
        String[] parts = url.split("\\?");
        // split drops trailing empty pieces, so a url made only of "?" characters yields an empty
        // array and null is returned; a null url throws.
        if (parts.length < 1) {
            return null;
        }
        Map<String, String> map = new ArrayMap();
        map.put("host", parts[0]);
        if (parts.length > 1) {
            String[] tmpArray = parts[1].split("&");
            for (int i = 0; i < tmpArray.length; i++) {
                // "a=1" stores a→1, a lone "flag" or "a=" stores an empty value, and "a=1=2" keeps
                // only "1"; a parameter named host overwrites the host entry.
                String[] tmp = tmpArray[i].split("=");
                if (tmp.length == 1) {
                    map.put(tmp[0], "");
                } else if (tmp.length >= 2) {
                    map.put(tmp[0], tmp[1]);
                    AppLogger.e("tmp[1] is :" + tmp[1]);
                }
            }
        }

        return map;
    }

    /**
     * 免费阅读卡的判断
     */
    private void isVipReadComic() {
        AppLogger.debug("aaa", "执行了isVipReadComic（）");
        userBean = App.getInstance().getUserBean();
        // 分享免费
        if (mIsShareGet) {
            mIsShareGet = false;
            return;
        }
        // Only a card holder reading a comic with charge_vip_free 1 can buy automatically by card,
        // and only when a card count is left and the auto card setting is on; every other case
        // shows the pay dialog.
        if (userBean != null && userBean.isHasFreeReadCard()) {
            if (comicBean != null && comicBean.charge_vip_free == 1) {//可以免费看
                if (Constants.getFreeCardCount() > 0 && SetConfigBean.isAutoPayFreeCardIsopen(activity)) {
                    // Same call as isVipReadComicAction: a free purchase with readType 8, the
                    // value the card route always sends.
                    buyThisChapter(0, 0, false, 8, 0);
                } else {
                    showPayDialog();
                }
            } else {
                showPayDialog();
            }
        } else {
            // Without a card, stored VipReadComicBean records are cleared before the dialog opens.
            DBHelper.deleteAll(VipReadComicBean.class);
            showPayDialog();
        }
    }

    private void showRechargeVip() {
        // Built once and reused for later shows.
        if (mEnableVIPDialog == null) {
            mEnableVIPDialog = new EnableVIPDialog(activity);
            mEnableVIPDialog.setMessage(activity.getString(R.string.enable_vip_tip));
            mEnableVIPDialog.setActionListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        mEnableVIPDialog.show();
    }


    private void showPopWindowPayCard(UserBean userBean, String msg) {
        // The old card dialog is closed first, so only one is ever open and it shows the newest
        // message.
        if (readCardPayDialog != null) {
            readCardPayDialog.dismiss();
        }
        readCardPayDialog = new ReadCardPayDialog(activity, msg);
        if (!readCardPayDialog.isShowing()) {
            readCardPayDialog.show();
        }
        // Buttons are re-enabled here; the buy click disables them again before its request.
        readCardPayDialog.releaseButton();
        final UserBean userBean1 = userBean;
        readCardPayDialog.setBuyNowClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (readCardPayDialog != null) {
                    // Re-checks the user captured when the dialog opened; without free reading
                    // enabled it only shows a failure message.
                    if (userBean1.isEnableFreeRead()) {
                        readCardPayDialog.forbidenButton();
                        buyThisChapter(0, 0, false, 8, 0);
                    } else {
                        PhoneHelper.getInstance().show(R.string.free_card_buy_fail);
                    }
                }
            }
        });
        readCardPayDialog.setCloseClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the card dialog closes the whole reading screen.
                if (readCardPayDialog != null) {
                    if (readCardPayDialog.isShowing()) {
                        readCardPayDialog.dismiss();
                        readCardPayDialog = null;
                        Utils.finish(activity);
                    }
                }
            }
        });
    }


    /**
     * 最后默认的付款方式窗口
     */
    public void showPayDialog() {
        boolean isAutoDiamondIsOpen = SetConfigBean.isAutoPayDiamondIsopen(activity);
        boolean isCanAuto = false;
        int type = 0;

        // Priority order: diamond auto-pay applies to any comic, coin auto-pay needs
        // charge_coin_free 1, time auto-pay needs charge_limittime_free 1; the first that matches
        // sets type.
        if (isAutoDiamondIsOpen) {//优先判断用钻石自动购买是否开启
            isCanAuto = true;
            type = 1;
        } else if (SetConfigBean.isAutoPayCoinIsopen(activity) && comicBean != null && comicBean.charge_coin_free == 1) {//用任务自动购买是否开启
            isCanAuto = true;
            type = 2;
        } else if (SetConfigBean.isAutoPayTimeIsopen(activity) && comicBean != null && comicBean.charge_limittime_free == 1) {
            isCanAuto = true;
            type = 3;
        }
        if (mReadPayDialog == null) {
            // Because the dialog is kept between calls, the chapter and auto flag it was built
            // with stay until dismissPayPop clears it.
            mReadPayDialog = new PayBuyComicDialog(activity, getPopItemBean(), null, isCanAuto);
        }
        mReadPayDialog.isShowing();
        // Reattached on each call; closing the pay dialog exits the reading screen.
        mReadPayDialog.setCloseClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mReadPayDialog != null) {
                    mReadPayDialog.dismiss();
                    mReadPayDialog = null;
                    Utils.finish(activity);
                }
            }
        });
        //执行自动购买逻辑
        if (type == 1) {
            mReadPayDialog.forbidenButton();
            auto2DiamondBuy();
        } else if (type == 2) {
            mReadPayDialog.forbidenButton();
            auto2DoTaskFreeBuy();
        } else if (type == 3) {
            mReadPayDialog.forbidenButton();
            // Time route: no cost, isAuto true, readType 4, which makes buyThisChapter fetch the
            // free-time rule afterwards.
            buyThisChapter(0, 0, true, 4, 0);
        } else {
            if (!mReadPayDialog.isShowing()) {
                mReadPayDialog.show();
            }
        }
    }


    private void auto2DiamondBuy() {
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) {
            // Without a user the login screen opens and no purchase is tried.
            LoginAccountActivity.startActivity(activity, "");
            return;
        }
        // With goldnum 50 and price 30, 30 is sent as costdiamonds with freeFlag 1; with goldnum
        // 20 the dialog is marked as a failed auto purchase.
        if (userBean.goldnum >= popItemBean.price) {
            //自动购买支付
            buyThisChapter(0, popItemBean.price, true, 0, 1);
        } else {
            if (mReadPayDialog != null) {
                mReadPayDialog.releaseButton();
                mReadPayDialog.buyFail(true);
            }
        }
    }


    private void auto2DoTaskFreeBuy() {
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) {
            LoginAccountActivity.startActivity(activity, "");
            return;
        }
        // Coins are divided by Constants.coinrate before comparing: with 1000 coins, rate 100 and
        // price 8, 10 ≥ 8 so 8 is sent as costcoin with freeFlag 2.
        if (userBean.coins / Constants.coinrate >= popItemBean.price) {
            //自动购买支付
            buyThisChapter(popItemBean.price, 0, true, 0, 2);
        } else {
            if (mReadPayDialog != null) {
                mReadPayDialog.releaseButton();
                mReadPayDialog.buyFail(true);
            }
        }
    }

    /**
     * 自动免费读 轮换广告
     */
    public void autoFreeReadAdv() {
        // With no ads the dialog buttons are simply re-enabled; this path reads mReadPayDialog
        // without a null check.
        if (freeReadAdvBeans == null || freeReadAdvBeans.isEmpty()) {
            mReadPayDialog.releaseButton();
        } else {
            // A stored counter rotates through the ads across sessions: count 5 with 3 ads picks
            // index 2 and stores 6.
            int count = PreferenceUtil.getInt("adv_freeread", 0, App.getInstance().getApplicationContext());
            int index = count % freeReadAdvBeans.size();
            ThirdPartyAdvBean thirdPartyAdvBean = freeReadAdvBeans.get(index);
            PreferenceUtil.putInt("adv_freeread", ++count, App.getInstance().getApplicationContext());
            // sdkType 1, 2 or 4 goes to the video ad helper; any other value opens the ad-watching
            // screen.
            if (thirdPartyAdvBean.sdkType == 2 || thirdPartyAdvBean.sdkType == 1 || thirdPartyAdvBean.sdkType == 4) {
                TTVideoAdvHelper.getInstance().setVideo(activity, thirdPartyAdvBean, comicBean != null ? comicBean.comic_id : null);
            } else {
                FreeReadingWatchAdsActivity.startActivity(activity, thirdPartyAdvBean, comicBean != null ? comicBean.comic_id : null);
            }
        }
    }

    @Override
    public ChapterListItemBean getPopItemBean() {
        return popItemBean;
    }

    @Override
    public void setNavigationBar() {

    }

    @Override
    public boolean isFinished() {
        return false;
    }

    @Override
    public ComicBean getComicBean() {
        return comicBean;
    }

    @Override
    public void buyThisChapter(int dc, int diamond, boolean isAuto, int readType, int freeFlag) {
        // A first attempt: no order id yet and isFist true, so a retry with a server order id
        // stays possible.
        buyThisChapter(dc, diamond, isAuto, readType, freeFlag, null, true);
    }

    @Override
    public void buyAllChapterComplete(boolean isShow) {

    }

    @Override
    public void buyThisChapter(int dc, int diamond, boolean isAuto) {
        // Plain purchase: no read type and no free flag, so neither read_type nor gandc is sent.
        buyThisChapter(dc, diamond, isAuto, 0, 0);
    }

    /**
     * 广告免费看
     */
    @Override
    public void buyThisChapterAdvertiseFree() {
        userBean = App.getInstance().getUserBean();
        // Needs both a chapter and a logged-in user; otherwise nothing is sent and no event is
        // posted.
        if (popItemBean == null || userBean == null) {
            return;
        }
        // Reads userBean.task_data.authcode, so task_data must be set for this user.
        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("advertise_free"))
                .add("chapter_id", String.valueOf(popItemBean.chapter_topic_id))
                .add("userauth", userBean.task_data.authcode)
                .setTag(this)
                .setCacheType(0)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        // Buttons are re-enabled before the answer is read, so they work again
                        // whatever the outcome.
                        if (mReadPayDialog != null) {
                            mReadPayDialog.releaseButton();
                        }
                        ResultBean dealData = Utils.getResultBean(response);
                        // An unreadable answer counts as failure for EventBus listeners.
                        if (dealData == null) {
                            EventBus.getDefault().post(new Intent("BUY_CHAPTER_FAIL"));
                            return;
                        }
                        // Status 0 is the only success: the chapter is flagged bought in both
                        // popItemBean and the map entry with the same id.
                        if (dealData.status == 0) {
                            dismissPayPop();
                            PhoneHelper.getInstance().show(R.string.buy_comic_free_type_ad_success_hint);
                            popItemBean.isRecharge = true;
                            if (itemMap != null && !itemMap.isEmpty()) {
                                if (itemMap.containsKey(popItemBean.chapter_topic_id)) {
                                    itemMap.get(popItemBean.chapter_topic_id).isRecharge = true;
                                }
                            }
                            EventBus.getDefault().post(new Intent("BUY_CHAPTER_SUCCESS"));
                            if (comicBean != null && !TextUtils.isEmpty(comicBean.comic_id) && popItemBean != null) {
                                //执行阅读任务
                                UserTaskNewHelper.getInstance().executeTask(89, comicBean.comic_id + "_" + popItemBean.chapter_topic_id);
                            }
                        } else {
                            EventBus.getDefault().post(new Intent("BUY_CHAPTER_FAIL"));
                            // The server message is shown only when the user has no card or the
                            // comic is not card-free and the message is not empty.
                            if ((!userBean.isHasFreeReadCard() || (comicBean != null && comicBean.charge_vip_free == 0)) && !TextUtils.isEmpty(dealData.msg)) {
                                PhoneHelper.getInstance().show(dealData.msg);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int type, int errorno, String msg) {
                        super.onFailure(type, errorno, msg);
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        EventBus.getDefault().post(new Intent("BUY_CHAPTER_FAIL"));

                        if (mReadPayDialog != null) {
                            mReadPayDialog.releaseButton();
                        }
                        // Failure type 2 shows the network error and leaves the pay dialog open.
                        if (type == 2) {
                            PhoneHelper.getInstance().show(activity.getString(R.string.msg_network_error));
                            return;
                        }
                        // For a free-reading user on a card-free comic, other failures just close
                        // the pay dialogs; otherwise a network error is shown.
                        if (userBean.isEnableFreeRead() && (comicBean == null || comicBean.charge_vip_free != 0)) {
                            dismissPayPop();
                        } else {
                            PhoneHelper.getInstance().show(activity.getString(R.string.msg_network_error));
                        }
                    }
                });
    }


    /**
     * Adds a coupon id of 0 for callers that use no coupon.
     */
    public void buyThisChapter(final int dc, final int gold, final boolean isAuto, final int readType, final int freeFlag, final String orderId, final boolean isFist) {
        buyThisChapter(dc, gold, isAuto, readType, freeFlag, orderId, isFist, 0L);
    }

    public void buyThisChapter(final int dc, final int gold, final boolean isAuto, final int readType, final int freeFlag, final String orderId, final boolean isFist, final long couponId) {
        // Needs both a chapter and a logged-in user; otherwise no loading dialog and no request.
        userBean = App.getInstance().getUserBean();
        if (popItemBean == null || userBean == null) {
            return;
        }
        // Blocking loading dialog; the response path and most failure paths close it.
        activity.showNoCancelDialog(false, activity.getString(R.string.msg_loading));
        CanOkHttp params = CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("purchase_chapters_diamonds_coin"))
                .add("chapter_ids", String.valueOf(popItemBean.chapter_topic_id))
                .add("type", userBean.type)
                .add("openid", userBean.openid)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(userBean))
                .add("costdiamonds", gold + "")
                .add("costcoin", dc + "");
        // freeFlag wins over readType: auto diamond (freeFlag 1, readType 0) sends gandc=1, while
        // the card route (freeFlag 0, readType 8) sends read_type=8.
        if (freeFlag != 0) {
            params.add("gandc", freeFlag + "");
        } else {
            if (readType != 0) {
                params.add("read_type", readType + "");
            }
        }

        // Only the coupon route (readType 10, from go2FCouponBuyChapter) sends coupon_id.
        if (readType == 10) {
            params.add("coupon_id", couponId + "");
        }
        // The order id goes only on the retry, when isFist is false.
        if (!isFist && !TextUtils.isEmpty(orderId)) {
            params.add("orderId", orderId);
        }
        params.setTag(this)
                .setCacheType(0)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        activity.closeNoCancelDialog();
                        if (mReadPayDialog != null) {
                            mReadPayDialog.releaseButton();
                        }

                        ResultBean dealData = Utils.getResultBean(response);
                        if (dealData == null) {
                            return;
                        }
                        // The data is parsed before checking status because a failed answer can
                        // still carry an orderId and a card count.
                        UserCountBean userCountBean = null;
                        try {
                            userCountBean = JSON.parseObject(dealData.data, UserCountBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Status 0 and 1 both count as success.
                        if (dealData.status == 0 || 1 == dealData.status) {
                            if (!TextUtils.isEmpty(dealData.msg)) {
                                PhoneHelper.getInstance().show(dealData.msg);
                            }
                            // Copies the server's new balances and counts into the user and stores
                            // it back in App, so later balance checks see them.
                            if (userCountBean != null && userBean != null) {
                                userBean.goldnum = userCountBean.Cgold;
                                userBean.fans = userCountBean.Cfans;
                                userBean.follow = userCountBean.Cfocus;
                                userBean.Cactive = userCountBean.Cactive;
                                userBean.monthTicket = userCountBean.Cticket;
                                userBean.diamonds = userCountBean.Cdiamonds;
                                userBean.coins = userCountBean.Cremaincoin;
                                App.getInstance().setUserBean(userBean);
                            }
                            dismissPayPop();
                            // The time route (readType 4) fetches the free-time rule with
                            // isBuySuccess true, which may show the ending-soon notice.
                            if (readType == 4) {
                                getFreeReadRule(4, true, String.valueOf(popItemBean.chapter_topic_id));
                            }

                            if (userCountBean != null) {
                                Constants.setFreeCardCount(userCountBean.free_card_count);
                            }
                            // A time purchase does not flag the chapter bought and posts
                            // BUY_CHAPTER_TIMING_SUCCESS; all other successes flag it and post
                            // BUY_CHAPTER_SUCCESS.
                            if (readType != 4) {
                                popItemBean.isRecharge = true;
                                if (itemMap != null && !itemMap.isEmpty()) {
                                    if (itemMap.containsKey(popItemBean.chapter_topic_id)) {
                                        itemMap.get(popItemBean.chapter_topic_id).isRecharge = true;
                                    }
                                }
                                EventBus.getDefault().post(new Intent("BUY_CHAPTER_SUCCESS"));
                                if (comicBean != null && !TextUtils.isEmpty(comicBean.comic_id) && popItemBean != null) {
                                    //执行阅读任务
                                    UserTaskNewHelper.getInstance().executeTask(89, comicBean.comic_id + "_" + popItemBean.chapter_topic_id);
                                }
                            } else {
                                EventBus.getDefault().post(new Intent("BUY_CHAPTER_TIMING_SUCCESS"));
                            }

                        } else {
                            // A first failure that returns an orderId re-sends once with that id
                            // and isFist false; a second failure never retries again, so there is
                            // at most one extra request.
                            if (userCountBean != null && !TextUtils.isEmpty(userCountBean.orderId) && isFist) {
                                buyThisChapter(dc, gold, isAuto, readType, freeFlag, userCountBean.orderId, false, couponId);
                                return;
                            }
                            if (!TextUtils.isEmpty(dealData.msg)) {
                                PhoneHelper.getInstance().show(dealData.msg);
                            }
                            EventBus.getDefault().post(new Intent("BUY_CHAPTER_FAIL"));
                            // Any final failure turns the auto-pay setting off, so the next
                            // chapter does not buy automatically again.
                            SetConfigBean.closeAutoPayType(activity);
                            if (mReadPayDialog != null) {
                                mReadPayDialog.releaseButton();
                                mReadPayDialog.buyFail(isAuto);
                            }
                            // A failed time purchase still fetches the rule with isBuySuccess
                            // false; the automatic time route stops here.
                            if (readType == 4) {
                                getFreeReadRule(4, false, String.valueOf(popItemBean.chapter_topic_id));
                                if (isAuto) {
                                    return;
                                }
                            }
                            if (userCountBean != null) {
                                Constants.setFreeCardCount(userCountBean.free_card_count);
                            }
                            // A failed card purchase falls back to the pay dialog when no cards
                            // remain, otherwise reopens the card dialog with the server message.
                            if (readType == 8) {
                                if (Constants.getFreeCardCount() == 0) {
                                    //弹窗支付框
                                    showPayDialog();
                                } else {
                                    showPopWindowPayCard(userBean, dealData.msg);
                                }
                            }

                            // Status 3 opens the recharge screen when the purchase was manual for
                            // a user without free reading, or for any comic not card-free.
                            if (!(isAuto || userBean.isEnableFreeRead()) || (comicBean != null && comicBean.charge_vip_free == 0)) {
                                if (3 == dealData.status) {
                                    RechargeActivity.startActivity(activity, 1, "ACTION_PAY_2_RECHARGE_SUCCESS");
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int type, int errorno, String msg) {
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        // A card purchase by a free-reading user reopens the card dialog with a
                        // try-again message; the loading dialog is not closed on this path.
                        if (readType == 8 && userBean.isEnableFreeRead()) {
                            showPopWindowPayCard(userBean, activity.getString(R.string.read_card_buy_try_again_msg));

                        } else {
                            activity.closeNoCancelDialog();
                            EventBus.getDefault().post(new Intent("BUY_CHAPTER_FAIL"));
                            if (mReadPayDialog != null) {
                                mReadPayDialog.releaseButton();
                                mReadPayDialog.buyFail(isAuto);
                            }
                            // Failure type 2 keeps the pay dialog open after the network message;
                            // other failure types close the pay dialogs.
                            if (type == 2) {
                                PhoneHelper.getInstance().show(activity.getString(R.string.msg_network_error));
                                return;
                            }
                            dismissPayPop();
                        }
                    }
                });
    }

    @Override
    public void isVipReadComicAction() {
        // Card route: no cost and readType 8.
        buyThisChapter(0, 0, false, 8, 0);
    }

    @Override
    public void go2FCouponBuyChapter(long couponId) {
        // Coupon route: readType 10 and the chosen coupon id.
        buyThisChapter(0, 0, false, 10, 0, null, true, couponId);
    }

    @Override
    public void go2FShareBuyChapter() {
        // userBean here is the field, which stays null until another method has read the user.
        if (comicBean == null || userBean == null) {
            PhoneHelper.getInstance().show(R.string.pay_buy_comic_btn_share_hint);
            return;
        }
        // Checks whether the server now lists the current chapter among the comic's purchased
        // chapters.
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("get_purchased_chapters"))
                .setTag(activity)
                .setCacheType(0)
                .add("comic_id", comicBean.comic_id)
                .add("type", userBean.type)
                .add("openid", userBean.openid)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(userBean))
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        ResultBean dealData = Utils.getResultBean(response);
                        // A null or unreadable answer is caught, so it ends in the same hint as a
                        // chapter not found.
                        try {
                            List<String> dataList = JSONArray.parseArray(dealData.data, String.class);
                            if (dataList != null && popItemBean != null && dataList.contains(popItemBean.chapter_topic_id)) {
                                PhoneHelper.getInstance().show(R.string.pay_buy_comic_share_success_hint);
                                EventBus.getDefault().post(new Intent("BUY_CHAPTER_SUCCESS"));
                                if (comicBean != null && !TextUtils.isEmpty(comicBean.comic_id) && popItemBean != null) {
                                    //执行阅读任务
                                    UserTaskNewHelper.getInstance().executeTask(89, comicBean.comic_id + "_" + popItemBean.chapter_topic_id);
                                }
                                dismissPayPop();
                                return;
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        PhoneHelper.getInstance().show(R.string.pay_buy_comic_btn_share_hint);
                    }

                    @Override
                    public void onFailure(int type, int errorno, String msg) {
                        super.onFailure(type, errorno, msg);
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        PhoneHelper.getInstance().show(R.string.msg_network_error);
                    }
                });

    }

    /**
     * Setting the fields to null makes the next showPayDialog or card dialog start from a new
     * instance.
     */
    private void dismissPayPop() {
        if (mReadPayDialog != null) {
            mReadPayDialog.dismiss();
            mReadPayDialog = null;
        }
        if (readCardPayDialog != null) {
            readCardPayDialog.dismiss();
            readCardPayDialog = null;
        }
    }

    /**
     * 获取自动免费的限免规则信息
     */
    private void getFreeReadRule(final int readType, final boolean isBuySuccess, final String chapterId) {
        // Asks the server for the free-time rule, sending the chapter and comic ids when known.
        CanOkHttp params = CanOkHttp.getInstance()
                .setCacheType(0)
                .setTag(activity)
                .url(Utils.getInterfaceApi("getservertime"));
        if (!TextUtils.isEmpty(chapterId)) {
            params.add("chapter_id", chapterId);
        }
        if (comicBean != null) {
            params.add("comic_id", comicBean.comic_id);
        }
        params.post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        ResultBean dealData = Utils.getResultBean(response);
                        FreeReadRuleBean freeReadRuleBean = null;
                        try {
                            if (dealData != null && dealData.status == 0) {
                                freeReadRuleBean = JSON.parseObject(dealData.data, FreeReadRuleBean.class);
                            }
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                        // A failed or unreadable answer changes nothing.
                        if (freeReadRuleBean == null) {
                            return;
                        }
                        // Outside the free period, a remembered choice of type 2 is reset and time
                        // auto-pay is switched off.
                        if (!freeReadRuleBean.isfreetime) {
                            //非限免期间
                            int autoBuyType = SetConfigBean.getRememberFreeReadType(activity);
                            boolean autoBuy = SetConfigBean.getRememberFreeRead(activity);
                            if (autoBuyType == 2 && autoBuy) {
                                //重置autoBuy
                                SetConfigBean.resetAutoBuyRememberFreeRead(activity);
                            }
                            if (SetConfigBean.isAutoPayTimeIsopen(activity)) {
                                SetConfigBean.closeAutoPayType(activity);
                            }
                        }
                        //设置弹窗
                        final String endTime = String.valueOf(freeReadRuleBean.freetime_end);
                        if (readType == 4 &&
                                freeReadRuleBean.isfreetime && isBuySuccess) {
                            //处在限免期间并且购买成功时显示
                            long endTimeLong = (freeReadRuleBean.freetime_end - freeReadRuleBean.server_time) / 1000;
                            if (endTimeLong < 600 && endTimeLong > 0) {
                                // Stored as "endTime&flag", defaulting to "endTime&false" so the
                                // first time shows; a different stored end time or a false flag
                                // shows the notice, and "123&true" for end 123 skips it.
                                String result = PreferenceUtil.getString("SAVE_REMEMBER_FREE_READ_TIMING_END_SHOW", endTime + "&" + false, activity);
                                String[] record = result.split("&");
                                if (!(endTime.equals(record[0]))) {
                                    showCustomFreeReadTimingDialog(endTime);
                                } else {
                                    if ("false".equals(record[1])) {
                                        showCustomFreeReadTimingDialog(endTime);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int type, int errorno, String msg) {
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                    }
                });
    }

    public void showCustomFreeReadTimingDialog(final String endTime) {
        CustomDialog infoDialog = new CustomDialog.Builder(activity)
                .setMessage(R.string.free_reading_type_timing_coming_toend_hint)
                .setSystemDialog(false)
                .setSingleButton(R.string.ok_subscriber, true, null)
                .create();

        infoDialog.setOnDismissListener(new CanDialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(CanManagerDialog dialog) {
                // Marks this end time as seen, so the notice appears once per end time.
                PreferenceUtil.putString("SAVE_REMEMBER_FREE_READ_TIMING_END_SHOW", endTime + "&" + true, activity);
            }
        });
        if (!infoDialog.isShow()) {
            infoDialog.show();
        }
    }

    public ChapterListItemBean getPositionItem(int position){
        // Out-of-range positions give null, which navigation reads as the first or last chapter.
        if (position >= 0 && position < itemList.size()){
            return itemList.get(position);
        }
        return null;
    }

    /** The chapter's address with the user filled in as the web view's first opening fills it. */
    private String chapterUrl() {
        UserBean user = App.getInstance().getUserBean();
        // popItemBean must be set; without a logged-in user the raw chapter address is used.
        return user == null ? popItemBean.webview : WebActivity.fillUrl(popItemBean.webview, user);
    }

    public void addMoreUrl(){
        if (null != popItemBean){
            // Steps to position + 1: from position 2 it loads itemList entry 3; at the last index
            // it shows the last-chapter message instead.
            ChapterListItemBean endNum =  getPositionItem(popItemBean.position + 1);
            if (null != endNum) {
                popItemBean = endNum;
                activity.getWebView().loadUrl(chapterUrl());
                // The new chapter gets the same history save and pay check as the first one.
                historyAndPay();
            }else {
                PhoneHelper.getInstance().show( "已是最后一章");
            }
        }
    }

    public void refreshUrl(){
        if (null != popItemBean){
            // Steps to position - 1; at index 0 it shows the first-chapter message instead.
            ChapterListItemBean endNum =  getPositionItem(popItemBean.position - 1);
            if (null != endNum){
                popItemBean = endNum;
                activity.getWebView().loadUrl(chapterUrl());
                historyAndPay();
            }else {
                PhoneHelper.getInstance().show( "已是最前一章");
            }
        }
    }

    //检测当前漫画哪些章节是购买过的
    public void isBuyChapter(ComicBean book){
        // Only comics with a total price above 0 and a logged-in user are checked.
        if (book != null && book.allprice > 0) {
            UserBean userBean = App.getInstance().getUserBean();
            if (userBean == null) {
                return;
            }
            CanOkHttp.getInstance().url(Utils.getInterfaceApi("get_purchased_chapters"))
                    .setTag(activity)
                    .setCacheType(3)
                    .add("comic_id", book.comic_id)
                    .add("type", userBean.type)
                    .add("openid", userBean.openid)
                    .add("deviceid", Utils.getDeviceId())
                    .add("myuid", Utils.getUserId(userBean))
                    .post()
                    .setCallBack(new CanSimpleCallBack() {
                        // Both the cached and the fresh answer are applied, so cached marks come
                        // first and the network answer adds to them.
                        @Override
                        public void onCache(Object response) {
                            bugChapters(response);
                        }

                        @Override
                        public void onResponse(Object response) {
                            bugChapters(response);
                        }

                        private void bugChapters(Object response) {
                            if (activity == null || activity.isFinishing()) {
                                return;
                            }
                            ResultBean dealData = Utils.getResultBean(response);
                            try {
                                List<String> dataList = JSONArray.parseArray(dealData.data, String.class);
                                // Only marks chapters found in itemMap as bought and never clears
                                // a mark; ids not in the map are ignored.
                                if (dataList != null && !dataList.isEmpty() && itemMap != null && !itemMap.isEmpty()) {
                                    for (String chapterId : dataList) {
                                        if (itemMap.containsKey(chapterId)) {
                                            itemMap.get(chapterId).isRecharge = true;
                                        }
                                    }
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

}
