/*
 * Loads advertising configuration and sorts it into per-placement caches held on one shared
 * instance, then hands the cached entries to screens on request. A refresh runs as a chain:
 * getOwnUpAdv calls the app's own ad endpoint, extractThreeAdvApi pulls out an optional
 * third-party endpoint, getThirdParty calls it, and analysisAdvData rebuilds the lists from both
 * answers. The getters answer from the caches at once, queue the callback in mapCallBack while
 * isRequestIng is true, or answer null. Rotation over several entries uses counters kept in
 * preferences, and show counts are saved as "id&position&time" strings. It also sends tracking
 * URLs, converts open-screen beans to and from a cacheable form, and inflates simple views for the
 * app's own ads.
 */
package com.raldazo.icartoon.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.common.log.AppLogger;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.model.AdvertiseBean;
import com.raldazo.icartoon.model.AdvertiseShowTimePostionBean;
import com.raldazo.icartoon.model.NoticeBean;
import com.raldazo.icartoon.model.OpenAdvBean;
import com.raldazo.icartoon.model.OpenAdvBeanLocal;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.SdkTypeBean;
import com.raldazo.icartoon.model.ThirdPartyAdvBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 广告管理器
 */
public class AdvUpHelper {


    /**
     * Created on first use by getInstance. Every cached list and flag below lives on this one
     * object, so all screens see the same data.
     */
    private static AdvUpHelper instance;
    /**
     * Placement ids, compared with advertise.advertisPlaceId. A placement id joined to a type id
     * gives the "type_place" keys used by SDKMap and mapCallBack. For example, ADV_TYPE_SDK (8)
     * with ADV_POSTION_UPDATE (8) gives "8_8".
     */
    public static final int ADV_POSTION_WELFARE = 1;
    public static final int ADV_POSTION_GAME = 2;
    public static final int ADV_POSTION_READ = 3;
    public static final int ADV_POSTION_COMIC_DETAIL = 4;

    public static final int ADV_POSTION_READ_COMMENT = 9;
    public static final int ADV_POSTION_READ_LAST = 10;

    public static final int ADV_POSTION_HOT_CICRLE = 11;
    public static final int ADV_POSTION_CLASS_UPDATE_WORKS = 12;
    public static final int ADV_POSTION_CLASS_NEW_WORKS = 15;
    public static final int ADV_POSTION_DETAIL_UP = 16;
    public static final int ADV_POSTION_DETAIL_DOWN = 17;

    public static final int ADV_POSTION_COMMUNITY_CIRCLE = 18;
    public static final int ADV_POSTION_COMMUNITY_ARTICLE = 19;
    public static final int ADV_POSTION_COMMENT_PAGE = 20;
    public static final int ADV_POSTION_SEARCH_PAGE = 21;
    public static final int ADV_POSTION_SEARCH_RESULT = 22;

    public static final int ADV_POSTION_WELFARE_BOTTOM = 24;
    public static final int ADV_POSTION_READ_PICTURE_LAST = 30;
    public static final int ADV_POSTION_READ_PICTURE = 31;
    public static final int ADV_POSTION_MAIN_PLAQUE = 32;
    public static final int ADV_POSTION_DETAIL_PLAQUE = 33;
    public static final int ADV_POSTION_CLASS_HOME_WORKS = 34;
    public static final int ADV_POSTION_NOVEL_OPEN_SCREEN = 38;
    public static final int ADV_POSTION_NOVEL_RECOMMEND_CHANNEL = 39;
    public static final int ADV_POSTION_NOVEL_GIRL_CHANNEL = 40;
    public static final int ADV_POSTION_NOVEL_BOY_CHANNEL = 41;
    public static final int ADV_POSTION_NOVEL_SEARCH = 42;
    public static final int ADV_POSTION_NOVEL_SEARCH_RESULT = 43;
    public static final int ADV_POSTION_NOVEL_BOOKCASE = 44;
    public static final int ADV_POSTION_NOVEL_DETAIL = 45;
    public static final int ADV_POSTION_NOVEL_CATALOG = 46;
    public static final int ADV_POSTION_NOVEL_COMMENT = 47;
    public static final int ADV_POSTION_NOVEL_COMMENT_DETAIL = 48;
    public static final int ADV_POSTION_NOVEL_COMMENT_HOT = 49;
    public static final int ADV_POSTION_NOVEL_READ = 50;
    public static final int ADV_POSTION_VIDEO_NOVEL_READ = 51;


    public static final int ADV_POSTION_HOME_RECOMMEND_BANNER = 25;
    public static final int ADV_POSTION_NEW_WORKS_BANNER = 29;

    public static final int ADV_POSTION_NOVEL_BANNER = 27;
    public static final int ADV_POSTION_UPDATE_DAYS_BANNER = 26;
    public static final int ADV_POSTION_WELFARE_BANNER = 28;

    public static final int ADV_POSTION_LAUNCH = 5;
    public static final int ADV_POSTION_MAIN = 6;
    public static final int ADV_POSTION_MAIN_COUNTDOWN = 7;
    public static final int ADV_POSTION_UPDATE = 8;

    /*以下是广告类型*/
    public static final int ADV_TYPE_BANNER = 3;
    /**
     * Type ids, compared with advertise.advertiseTypeId in the switch in analysisAdvData and in
     * mergeOpenScreen.
     */
    public static final int ADV_TYPE_FREE_READ = 4;
    public static final int ADV_TYPE_OPEN_SCREEN = 5;
    public static final int ADV_TYPE_NOTICE = 6;
    public static final int ADV_TYPE_MAIN_COUNTDOWN = 7;
    public static final int ADV_TYPE_SDK = 8;
    public static final int ADV_TYPE_UPIMAGE_DOWNTEXT = 10;
    public static final int ADV_TYPE_IMAGE = 11;
    public static final int ADV_TYPE_BIG_SCREEN = 12;
    public static final int ADV_TYPE_DEF_SCREEN = 14;

    /**
     * Preference keys, one for each rotating placement. Each holds an int counter that grows by
     * one on every pick, so the pick moves through that placement's list.
     */
    public static final String SS_POS_KEY_OPEN_ADV = "adv0";
    //sed update
    public static final String SS_POS_KEY_UPDATE_BANNER = "adv10_8";
    public static final String SS_POS_KEY_CARD_DETAIL_BANNER = "adv11_19";
    //sed search
    public static final String SS_POS_KEY_SEARCH_BANNER = "adv11_21";
    //sed comic detail banner
    public static final String SS_POS_KEY_COMIC_DETAIL_BIGS_BANNER = "adv12_4";
    public static final String SS_POS_KEY_COMIC_DETAIL_DEFS_BANNER = "adv14_4";
    //sed home banner
    public static final String SS_POS_KEY_HOME_BIG_SCREEN = "adv12_6";
    public static final String SS_POS_KEY_HOME_DEF_SCREEN = "adv14_6";


    /**
     * Maps a "type_place" key such as "8_16" to a prepared bean. Entries are only written, never
     * removed, in this class, so a key the latest response lacks keeps the bean from an earlier
     * refresh.
     */
    private Map<String, OpenAdvBean> SDKMap = new HashMap<>();//sdk 合作 广告
    /**
     * The open-screen bean picked most recently. It is kept between calls, so when openAdvBeans is
     * empty the open-screen callback gets the previous pick, or null if there has never been one.
     */
    private OpenAdvBean openAdvBeanC;
    /**
     * Combined open-screen list built from both sources. openOwnAdvBeans and openTPAdvBeans hold
     * the same objects split by source, so a refresh can removeAll one source's entries and keep
     * the other's.
     */
    private List<OpenAdvBean> openAdvBeans;//配置的自方，多方广告
    /**
     * Filled only from third-party entries with display_type 2. It has no per-source split and is
     * emptied outright when third-party data is refreshed.
     */
    private List<ThirdPartyAdvBean> homeBannerAdvBeans;
    private List<ThirdPartyAdvBean> gameBannerAdvBeans;
    private List<ThirdPartyAdvBean> welfareBannerAdvBeans;
    private List<ThirdPartyAdvBean> freeReadAdvBeans;
    /**
     * Notices from the app's own endpoint. Both notice lists are emptied outright whenever own
     * data is refreshed or comes back empty.
     */
    private List<NoticeBean> noticeAdvBeans;
    private List<NoticeBean> noticeComicAdvBeans;

    /**
     * Own-platform lists, each fed by one type and placement pair. The getters read them through
     * getShowThirdPartyAdvBean.
     */
    private List<ThirdPartyAdvBean> updateUpImageDwonTextAdvBeans;
    private List<ThirdPartyAdvBean> comicDetailBigScreenAdvBeans;
    private List<ThirdPartyAdvBean> comicDetailDefScreenAdvBeans;
    private List<ThirdPartyAdvBean> cardDetailImageAdvBeans;
    private List<ThirdPartyAdvBean> searchImageAdvBeans;
    private List<ThirdPartyAdvBean> homeBigScreenAdvBeans, homeDefScreenAdvBeans;


    /**
     * Third-party sublists. Each object in them is also in the matching combined list, so
     * removeAll can take exactly the third-party entries out.
     */
    private List<ThirdPartyAdvBean> gameBannerTPAdvBeans;
    private List<ThirdPartyAdvBean> welfareBannerTPAdvBeans;
    private List<ThirdPartyAdvBean> freeReadTPAdvBeans;
    private List<OpenAdvBean> openTPAdvBeans;

    /**
     * Own-platform sublists that mirror the third-party ones above, used the same way during
     * refresh.
     */
    private List<OpenAdvBean> openOwnAdvBeans;
    private List<ThirdPartyAdvBean> gameBannerOwnAdvBeans;
    private List<ThirdPartyAdvBean> welfareBannerOwnAdvBeans;
    private List<ThirdPartyAdvBean> freeReadOwnAdvBeans;


    /**
     * Seeded from App in getInstance and replaced through updateUserBean. isCardAdbLock reads
     * is_card_adblock from it.
     */
    private UserBean userBean;

    /**
     * True when isNoAdvDeal holds or the current user has is_card_adblock == 1. getSDKDealWith
     * uses it to suppress SDK placements.
     */
    public boolean isCardAdbLock() {
        if (isNoAdvDeal()) return true;
        return userBean != null && userBean.is_card_adblock == 1;
    }

    public void updateUserBean(UserBean userBean) {
        // Fires the event only on a change into the blocked state: the new user has 1 and the old
        // one was null or 0. A repeat update with 1 fires nothing.
        if (userBean != null && userBean.is_card_adblock == 1 && (this.userBean == null || this.userBean.is_card_adblock == 0)) {
            //购买卡--
            EventBus.getDefault().post(new Intent("RECHARGE_PURIFICATION_CARD_SUCCESS"));
        }
        // Assigned after the comparison, so the check above still sees the previous user.
        this.userBean = userBean;
    }

    public static AdvUpHelper getInstance() {
        // The user bean is read from App only when the instance is first built. Later changes must
        // come through updateUserBean.
        if (instance == null) {
            instance = new AdvUpHelper();
            instance.userBean = App.getInstance().getUserBean();
        }
        return instance;
    }


    /**
     * Callbacks waiting for a refresh in progress, keyed by the same type strings that
     * analysisAdvDataCallBack switches on. A second registration under the same key replaces the
     * first, so only the latest caller for a key is answered.
     */
    private Map<String, AdvCallBack> mapCallBack; //请求广告时候触发


    /**
     * Has no body, so calling it does nothing. The instance needs no setup beyond getInstance.
     */
    public void inIt() {

    }

    /**
     * 开屏广告的问题 --
     * 多次 请求的处理
     */

    private boolean isRequestIng;
    /**
     * Set only when the own endpoint answers with status 10000. When true, analysisAdvData first
     * drops all previous own-platform entries.
     */
    private boolean isRequestOwnAdvSuccess; //是否请求属于自方成功了
    /**
     * Reset only when getThirdParty really sends a request. When no third-party endpoint is
     * configured, it keeps its value from the previous refresh.
     */
    private boolean isRequestTPAdvSuccess; //是否请求多方平台广告成功

    /**
     * Starts a full refresh. Whatever happens, the chain ends in analysisAdvData, which answers
     * advCallBack for the given type key.
     */
    public void getOwnUpAdv(final String type, final AdvCallBack advCallBack) {
        isRequestOwnAdvSuccess = false;
        isRequestIng = true;
        String appKey = "";
        // The app key is URL-encoded when set. If encoding throws, the raw value is sent. It stays
        // empty when Constants.productAppkey is empty.
        if (!TextUtils.isEmpty(Constants.productAppkey)) {
            try {
                appKey = URLEncoder.encode(Constants.productAppkey, "utf-8");
            } catch (Throwable th) {
                appKey = Constants.productAppkey;
            }
        }
        // Asks for the own configuration with app key, channel and version, with cache type 0.
        // Both the success and failure paths continue into extractThreeAdvApi.
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("newadvertise"))
                .add("appKey", appKey).add("channelKey", Utils.getUmengChannel(App.getInstance()))
                .add("versionId", PhoneHelper.getInstance().getVersion()).setCacheType(0).get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object obj) {
                super.onResponse(obj);
                ResultBean resultBean = Utils.getResultBean(obj);
                List<AdvertiseBean> advertiseBeans = null;
                try {
                    // The own endpoint signals success with status 10000. The success flag is set
                    // before parsing, so a parse error still leaves it true with a null list, and
                    // analysisAdvData then empties every own-platform cache.
                    if (resultBean != null && resultBean.status == 10000) {
                        isRequestOwnAdvSuccess = true;
                        advertiseBeans = JSON.parseArray(resultBean.data, AdvertiseBean.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                extractThreeAdvApi(type, advCallBack, advertiseBeans);
            }

            @Override
            public void onFailure(int statusCode, int errorCode, String msg) {
                super.onFailure(statusCode, errorCode, msg);
                // A failed request goes on with a null list, so the third-party stage and the
                // final callbacks still run.
                extractThreeAdvApi(type, advCallBack, null);
            }
        });
    }

    /**
     * 从自方广告中取出配置的第三方广告接口（content 为接口地址，thirdKey 为 appkey），
     * 用第一个接口去请求第三方广告
     */
    private void extractThreeAdvApi(String type, AdvCallBack advCallBack, List<AdvertiseBean> advertiseBeans) {
        // With no own entries there is no third-party endpoint to call, so getThirdParty gets
        // nulls and goes straight to analysisAdvData.
        if (advertiseBeans == null || advertiseBeans.size() == 0) {
            getThirdParty(type, advCallBack, null, null, null);
            return;
        }
        List<AdvertiseBean> advertiseBeanList = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < advertiseBeans.size(); i++) {
            AdvertiseBean advertiseBean = advertiseBeans.get(i);
            // An entry with a thirdKey, isInner == 2 and non-empty content describes a third-party
            // endpoint rather than an ad. Such entries are taken out of the list so the parsing
            // switch never sees them.
            if (!TextUtils.isEmpty(advertiseBean.thirdKey) && advertiseBean.advertise.isInner == 2 && !TextUtils.isEmpty(advertiseBean.advertise.content)) {
                advertiseBeanList.add(advertiseBean);
            }
        }
        advertiseBeans.removeAll(advertiseBeanList);
        String pId = null, pKey = null;
        // Only the first descriptor is used. With descriptors A and B, both are removed from
        // advertiseBeans, but only A's content is called, as the URL, with A's thirdKey as the
        // appkey.
        if (advertiseBeanList.size() > 0) {
            AdvertiseBean advertiseBean1 = advertiseBeanList.get(0);
            pKey = advertiseBean1.thirdKey;
            pId = advertiseBean1.advertise.content;
        }
        getThirdParty(type, advCallBack, advertiseBeans, pId, pKey);
    }

    private void getThirdParty(final String type, final AdvCallBack advCallBack, final List<AdvertiseBean> advertiseBeans, String pId, String pKey) {
        // A missing URL or key skips the network call. The own entries are still analysed, with no
        // third-party list.
        if (TextUtils.isEmpty(pId) || TextUtils.isEmpty(pKey)) {
            analysisAdvData(type, advCallBack, advertiseBeans, null);
            return;
        }
        isRequestTPAdvSuccess = false;
        // Sends screen size, network type, OS and device build fields, and a millisecond timestamp
        // to the configured endpoint. carrier and os are fixed strings.
        CanOkHttp.getInstance().url(pId).add("appkey", pKey)
                .add("screen_width", String.valueOf(AutoLayoutConifg.getInstance().getScreenWidth()))
                .add("screen_height", String.valueOf(AutoLayoutConifg.getInstance().getScreenHeight()))
                .add("carrier", "1")
                .add("connect_type", String.valueOf(PhoneHelper.getInstance().getNetType())).add("os", "0")
                .add("os_version", Build.VERSION.RELEASE).add("android_id", Build.ID)
                .add("imei", PhoneHelper.getInstance().getIME())
                .add("manufacturer", Build.MANUFACTURER).add("model", Build.MODEL)
                .add("timestamp", String.valueOf(System.currentTimeMillis()))
                .add("app_version", PhoneHelper.getInstance().getVersion()).setCacheType(0)
                .get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object obj) {
                super.onResponse(obj);
                ResultBean resultBean = Utils.getResultBean(obj);
                List<ThirdPartyAdvBean> thirdPartyBeans = null;
                try {
                    // This endpoint signals success with status 0, unlike the own endpoint's
                    // 10000. The flag is set only after parsing succeeds.
                    if (resultBean != null && resultBean.status == 0) {
                        thirdPartyBeans = JSON.parseArray(resultBean.data, ThirdPartyAdvBean.class);
                        isRequestTPAdvSuccess = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                analysisAdvData(type, advCallBack, advertiseBeans, thirdPartyBeans);
            }

            @Override
            public void onFailure(int statusCode, int errorCode, String msg) {
                super.onFailure(statusCode, errorCode, msg);
                // On failure the third-party list is null, which sends analysisAdvData down its
                // branch that removes all previous third-party entries.
                analysisAdvData(type, advCallBack, advertiseBeans, null);
            }
        });


    }


    /**
     * Rebuilds every cache in a fixed order: load show history, replace third-party entries,
     * replace own entries, answer callbacks, then persist the open-screen list. The third-party
     * part runs first so the SDK read-page inserts below can position themselves among entries
     * that are already there.
     */
    public void analysisAdvData(String type, AdvCallBack advCallBack, List<AdvertiseBean> advertiseBeans, List<ThirdPartyAdvBean> thirdParty) {
        // Must run before setAdvertiseTimePos reads timePostionMap. Each call reloads stored
        // entries over the ones held in memory.
        inItTimePostionMap();
        // Seconds taken from the device clock, passed to the AdvertiseBean builder methods.
        long serverTime = System.currentTimeMillis() / 1000;
        // On a successful third-party answer, the earlier third-party objects are taken out of
        // each combined list through its sublist, leaving own entries in place. The home banner
        // has no split and is emptied outright.
        if (isRequestTPAdvSuccess) {//多方平台广告解析
            if (openTPAdvBeans != null) {
                if (openAdvBeans != null) openAdvBeans.removeAll(openTPAdvBeans);
                openTPAdvBeans.clear();
            }
            if (homeBannerAdvBeans != null) {
                homeBannerAdvBeans.clear();
            }
            if (gameBannerTPAdvBeans != null) {
                if (gameBannerAdvBeans != null) gameBannerAdvBeans.removeAll(gameBannerTPAdvBeans);
                gameBannerTPAdvBeans.clear();
            }

            if (welfareBannerTPAdvBeans != null) {
                if (welfareBannerAdvBeans != null)
                    welfareBannerAdvBeans.removeAll(welfareBannerTPAdvBeans);
                welfareBannerTPAdvBeans.clear();
            }

            if (freeReadTPAdvBeans != null) {
                if (freeReadAdvBeans != null) freeReadAdvBeans.removeAll(freeReadTPAdvBeans);
                freeReadTPAdvBeans.clear();
            }
        }
        // display_type picks the destination: 1 open screen, 2 home banner, 3 game, 4 welfare, 5
        // free read. Other values and null items are skipped.
        if (thirdParty != null && !thirdParty.isEmpty()) {
            for (ThirdPartyAdvBean thirdPartyBean : thirdParty) {
                if (thirdPartyBean == null) continue;
                if (thirdPartyBean.display_type == 1) {//打开app的广告位
                    // Third-party open-screen entries are wrapped in an OpenAdvBean with a fixed
                    // timeout of 3. The source bean is kept in thirdPartyAdvBean.
                    OpenAdvBean openAdvBean = new OpenAdvBean();
                    openAdvBean.image_url = thirdPartyBean.image_url;
                    openAdvBean.sourceurl = thirdPartyBean.image_link;
                    openAdvBean.thirdPartyAdvBean = thirdPartyBean;
                    openAdvBean.timeout = 3;
                    if (openAdvBeans == null) openAdvBeans = new ArrayList<>();
                    openAdvBeans.add(openAdvBean);

                    if (openTPAdvBeans == null) openTPAdvBeans = new ArrayList<>();
                    openTPAdvBeans.add(openAdvBean);

                } else if (thirdPartyBean.display_type == 2) {//首页
                    if (homeBannerAdvBeans == null) homeBannerAdvBeans = new ArrayList<>();
                    homeBannerAdvBeans.add(thirdPartyBean);
                } else if (thirdPartyBean.display_type == 3) {//游戏页
                    if (gameBannerAdvBeans == null) gameBannerAdvBeans = new ArrayList<>();
                    gameBannerAdvBeans.add(thirdPartyBean);

                    if (gameBannerTPAdvBeans == null) gameBannerTPAdvBeans = new ArrayList<>();
                    gameBannerTPAdvBeans.add(thirdPartyBean);
                } else if (thirdPartyBean.display_type == 4) {//福利页
                    if (welfareBannerAdvBeans == null) welfareBannerAdvBeans = new ArrayList<>();
                    welfareBannerAdvBeans.add(thirdPartyBean);

                    if (welfareBannerTPAdvBeans == null) welfareBannerTPAdvBeans = new ArrayList<>();
                    welfareBannerTPAdvBeans.add(thirdPartyBean);
                } else if (thirdPartyBean.display_type == 5) {//免费阅读页
                    if (freeReadAdvBeans == null) freeReadAdvBeans = new ArrayList<>();
                    freeReadAdvBeans.add(thirdPartyBean);
                    if (freeReadTPAdvBeans == null) freeReadTPAdvBeans = new ArrayList<>();
                    freeReadTPAdvBeans.add(thirdPartyBean);
                }
            }
        } else {
            // An empty or absent third-party answer, failed requests included, still removes every
            // earlier third-party entry, so stale third-party ads do not outlive a refresh.
            if (openTPAdvBeans != null) {
                if (openAdvBeans != null) openAdvBeans.removeAll(openTPAdvBeans);
                openTPAdvBeans.clear();
            }
            if (homeBannerAdvBeans != null) {
                homeBannerAdvBeans.clear();
            }
            if (gameBannerTPAdvBeans != null) {
                if (gameBannerAdvBeans != null) gameBannerAdvBeans.removeAll(gameBannerTPAdvBeans);
                gameBannerTPAdvBeans.clear();
            }
            if (welfareBannerTPAdvBeans != null) {
                if (welfareBannerAdvBeans != null)
                    welfareBannerAdvBeans.removeAll(welfareBannerTPAdvBeans);
                welfareBannerTPAdvBeans.clear();
            }
            if (freeReadTPAdvBeans != null) {
                if (freeReadAdvBeans != null) freeReadAdvBeans.removeAll(freeReadTPAdvBeans);
                freeReadTPAdvBeans.clear();
            }
        }


        // A successful own answer first drops all earlier own entries. Mixed lists shed only their
        // own sublist. Own-only lists and notices are emptied outright.
        if (isRequestOwnAdvSuccess) {
            if (openOwnAdvBeans != null) {
                if (openAdvBeans != null) openAdvBeans.removeAll(openOwnAdvBeans);
                openOwnAdvBeans.clear();
            }

            if (noticeAdvBeans != null) {
                noticeAdvBeans.clear();
            }
            if (noticeComicAdvBeans != null) {
                noticeComicAdvBeans.clear();
            }

            if (gameBannerOwnAdvBeans != null) {
                if (gameBannerAdvBeans != null) gameBannerAdvBeans.removeAll(gameBannerOwnAdvBeans);
                gameBannerOwnAdvBeans.clear();
            }

            if (welfareBannerOwnAdvBeans != null) {
                if (welfareBannerAdvBeans != null)
                    welfareBannerAdvBeans.removeAll(welfareBannerOwnAdvBeans);
                welfareBannerOwnAdvBeans.clear();
            }
            if (freeReadOwnAdvBeans != null) {
                if (freeReadAdvBeans != null) freeReadAdvBeans.removeAll(freeReadOwnAdvBeans);
                freeReadOwnAdvBeans.clear();
            }
            if (updateUpImageDwonTextAdvBeans != null) updateUpImageDwonTextAdvBeans.clear();
            if (cardDetailImageAdvBeans != null) cardDetailImageAdvBeans.clear();
            if (searchImageAdvBeans != null) searchImageAdvBeans.clear();
            if (comicDetailBigScreenAdvBeans != null) comicDetailBigScreenAdvBeans.clear();
            if (comicDetailDefScreenAdvBeans != null) comicDetailDefScreenAdvBeans.clear();
            if (homeBigScreenAdvBeans != null) homeBigScreenAdvBeans.clear();
            if (homeDefScreenAdvBeans != null) homeDefScreenAdvBeans.clear();
        }

        if (advertiseBeans != null && !advertiseBeans.isEmpty()) {
            // Runs before the loop, so SDK entries at the launch placement are folded into the
            // open-screen bean's media list and removed from advertiseBeans before the switch sees
            // them.
            mergeOpenScreen(advertiseBeans);
            for (AdvertiseBean advertiseBean : advertiseBeans) {
                if (advertiseBean == null) continue;
                // Copies the stored show time and position onto the bean before any builder below
                // reads it.
                setAdvertiseTimePos(advertiseBean);
                // Dispatches on type, then placement. Any pair not handled here adds nothing.
                switch (advertiseBean.advertise.advertiseTypeId) {
                    case ADV_TYPE_BANNER://横幅
                        if (advertiseBean.advertise.advertisPlaceId == ADV_POSTION_WELFARE) {//福利页
                            ThirdPartyAdvBean thirdPartyBean = advertiseBean.getWelfareBannerBean(serverTime);
                            // The list is created even when the builder returns null, so the cache
                            // can end up non-null but empty. The getters treat that the same as
                            // null.
                            if (welfareBannerAdvBeans == null) welfareBannerAdvBeans = new ArrayList<>();
                            if (thirdPartyBean != null) welfareBannerAdvBeans.add(thirdPartyBean);
                            if (welfareBannerOwnAdvBeans == null) welfareBannerOwnAdvBeans = new ArrayList<>();
                            if (thirdPartyBean != null) welfareBannerOwnAdvBeans.add(thirdPartyBean);
                        } else if (advertiseBean.advertise.advertisPlaceId == ADV_POSTION_GAME) {//游戏页
                            ThirdPartyAdvBean thirdPartyBean = advertiseBean.getGameBannerBean(serverTime);
                            if (gameBannerAdvBeans == null) gameBannerAdvBeans = new ArrayList<>();
                            if (thirdPartyBean != null) gameBannerAdvBeans.add(thirdPartyBean);
                            if (gameBannerOwnAdvBeans == null) gameBannerOwnAdvBeans = new ArrayList<>();
                            if (thirdPartyBean != null) gameBannerOwnAdvBeans.add(thirdPartyBean);
                        }
                        break;
                    case ADV_TYPE_FREE_READ://免费阅读
                        // Needs the read placement and at least one media item. Each media item
                        // becomes its own free-read bean.
                        if (advertiseBean.advertise.advertisPlaceId == ADV_POSTION_READ && advertiseBean.addAdvertiseMedia != null
                                && !advertiseBean.addAdvertiseMedia.isEmpty()) {
                            for (AdvertiseBean.AddAdvertiseMediaBean mediaBean : advertiseBean.addAdvertiseMedia) {
                                ThirdPartyAdvBean thirdPartyBean = new ThirdPartyAdvBean();
                                // A null media item still yields a bean, carrying only the
                                // ad-level fields set below.
                                if (mediaBean != null) {
                                    thirdPartyBean.image_url = mediaBean.url;
                                    thirdPartyBean.image_link = mediaBean.jumpUrl;
                                    thirdPartyBean.sdkType = mediaBean.sdkType;
                                    thirdPartyBean.advMediaId = mediaBean.id;
                                    // Only contentType 0 or 1 is copied into display_style. Other
                                    // values leave the bean's default.
                                    if (mediaBean.contentType == 0) {
                                        thirdPartyBean.display_style = 0;
                                    } else if (mediaBean.contentType == 1) {
                                        thirdPartyBean.display_style = 1;
                                    }
                                }
                                thirdPartyBean.title = advertiseBean.advertise.name;
                                thirdPartyBean.display_type = 5;
                                thirdPartyBean.link_style = 0;
                                thirdPartyBean.description = advertiseBean.advertise.content;
                                thirdPartyBean.display_id = String.valueOf(advertiseBean.advertise.advertiseId);
                                thirdPartyBean.isOwnPlatform = true;
                                thirdPartyBean.isInner = advertiseBean.advertise.isInner;
                                // getAdvID is called after display_id is set.
                                thirdPartyBean.umengAdvId = thirdPartyBean.getAdvID();
                                thirdPartyBean.umengAdvType = advertiseBean.advertise.advertiseTypeId + "";
                                thirdPartyBean.umengAdvPostion = advertiseBean.advertise.advertisPlaceId + "";
                                if (freeReadAdvBeans == null) freeReadAdvBeans = new ArrayList<>();
                                freeReadAdvBeans.add(thirdPartyBean);
                                // Logs a fixed marker once for every media item added.
                                AppLogger.e("thirdPartyAdvBean");
                                if (freeReadOwnAdvBeans == null) freeReadOwnAdvBeans = new ArrayList<>();
                                freeReadOwnAdvBeans.add(thirdPartyBean);
                            }
                        }
                        break;
                    case ADV_TYPE_UPIMAGE_DOWNTEXT://顶图底字
                        if (advertiseBean.advertise.advertisPlaceId == ADV_POSTION_UPDATE) {//更新
                            ThirdPartyAdvBean thirdPartyBean = advertiseBean.getOwnBannerBean(serverTime);
                            if (updateUpImageDwonTextAdvBeans == null) updateUpImageDwonTextAdvBeans = new ArrayList<>();
                            if (thirdPartyBean != null) updateUpImageDwonTextAdvBeans.add(thirdPartyBean);
                        }
                        break;
                    case ADV_TYPE_BIG_SCREEN://大屏
                        if (advertiseBean.advertise.advertisPlaceId == ADV_POSTION_COMIC_DETAIL) {//详情
                            ThirdPartyAdvBean thirdPartyBean = advertiseBean.getOwnBannerBean(serverTime);
                            if (comicDetailBigScreenAdvBeans == null)
                                comicDetailBigScreenAdvBeans = new ArrayList<>();
                            if (thirdPartyBean != null)
                                comicDetailBigScreenAdvBeans.add(thirdPartyBean);
                        } else if (advertiseBean.advertise.advertisPlaceId == ADV_POSTION_MAIN) {//首页
                            ThirdPartyAdvBean thirdPartyBean = advertiseBean.getOwnBannerBean(serverTime);
                            if (homeBigScreenAdvBeans == null)
                                homeBigScreenAdvBeans = new ArrayList<>();
                            if (thirdPartyBean != null)
                                homeBigScreenAdvBeans.add(thirdPartyBean);
                        }
                        break;
                    case ADV_TYPE_DEF_SCREEN://小屏
                        if (advertiseBean.advertise.advertisPlaceId == ADV_POSTION_COMIC_DETAIL) {//详情
                            ThirdPartyAdvBean thirdPartyBean = advertiseBean.getOwnBannerBean(serverTime);
                            if (comicDetailDefScreenAdvBeans == null)
                                comicDetailDefScreenAdvBeans = new ArrayList<>();
                            if (thirdPartyBean != null)
                                comicDetailDefScreenAdvBeans.add(thirdPartyBean);
                        } else if (advertiseBean.advertise.advertisPlaceId == ADV_POSTION_MAIN) {//首页
                            ThirdPartyAdvBean thirdPartyBean = advertiseBean.getOwnBannerBean(serverTime);
                            if (homeDefScreenAdvBeans == null)
                                homeDefScreenAdvBeans = new ArrayList<>();
                            if (thirdPartyBean != null)
                                homeDefScreenAdvBeans.add(thirdPartyBean);
                        }
                        break;
                    case ADV_TYPE_IMAGE://图片
                        if (advertiseBean.advertise.advertisPlaceId == ADV_POSTION_COMMUNITY_ARTICLE) {//卡详情
                            ThirdPartyAdvBean thirdPartyBean = advertiseBean.getOwnBannerBean(serverTime);
                            if (cardDetailImageAdvBeans == null)
                                cardDetailImageAdvBeans = new ArrayList<>();
                            if (thirdPartyBean != null)
                                cardDetailImageAdvBeans.add(thirdPartyBean);
                        } else if (advertiseBean.advertise.advertisPlaceId == ADV_POSTION_SEARCH_PAGE) {//搜索
                            ThirdPartyAdvBean thirdPartyBean = advertiseBean.getOwnBannerBean(serverTime);
                            if (searchImageAdvBeans == null) searchImageAdvBeans = new ArrayList<>();
                            if (thirdPartyBean != null) searchImageAdvBeans.add(thirdPartyBean);
                        }
                        break;
                    case ADV_TYPE_OPEN_SCREEN: //开屏广告
                        // Open-screen entries at the launch placement join the combined and own
                        // open lists. The same type at the comic-detail placement becomes a comic
                        // notice through getComicAdcBean.
                        if (advertiseBean.advertise.advertisPlaceId == ADV_POSTION_LAUNCH) {
                            OpenAdvBean openAdvBean = advertiseBean.getOpenAdvBean(serverTime);
                            if (openAdvBeans == null) openAdvBeans = new ArrayList<>();
                            if (openAdvBean != null) openAdvBeans.add(openAdvBean);
                            if (openOwnAdvBeans == null) openOwnAdvBeans = new ArrayList<>();
                            if (openAdvBean != null) openOwnAdvBeans.add(openAdvBean);
                        } else if (advertiseBean.advertise.advertisPlaceId == ADV_POSTION_COMIC_DETAIL) {
                            NoticeBean noticeBean = advertiseBean.getComicAdcBean(serverTime);
                            if (noticeComicAdvBeans == null) noticeComicAdvBeans = new ArrayList<>();
                            if (noticeBean != null) noticeComicAdvBeans.add(noticeBean);
                        }
                        break;
                    case ADV_TYPE_NOTICE://公告
                        if (advertiseBean.advertise.advertisPlaceId == ADV_POSTION_MAIN) { //主页公告
                            NoticeBean noticeBean = advertiseBean.getHomeNoticeBean(serverTime);
                            if (noticeAdvBeans == null) noticeAdvBeans = new ArrayList<>();
                            if (noticeBean != null) noticeAdvBeans.add(noticeBean);
                        } else if (advertiseBean.advertise.advertisPlaceId == ADV_POSTION_COMIC_DETAIL) {
                            NoticeBean noticeBean = advertiseBean.getComicNoticeBean(serverTime);
                            if (noticeComicAdvBeans == null) noticeComicAdvBeans = new ArrayList<>();
                            if (noticeBean != null) noticeComicAdvBeans.add(noticeBean);
                        }
                        break;

                    case ADV_TYPE_MAIN_COUNTDOWN://主页弹窗
                        // Only the countdown placement is kept, stored in SDKMap under "7_7",
                        // which getCountDownAdv looks up.
                        if (advertiseBean.advertise.advertisPlaceId == ADV_POSTION_MAIN_COUNTDOWN) {
                            OpenAdvBean openAdvBean = advertiseBean.getOpenAdvBean();
                            SDKMap.put(advertiseBean.advertise.advertiseTypeId + "_" + advertiseBean.advertise.advertisPlaceId, openAdvBean);
                        }
                        break;
                    case ADV_TYPE_SDK://sdk 合作后台 8
                        // Needs sdktype > 0. Launch-placement SDK entries are left to
                        // mergeOpenScreen and are not stored here.
                        if (advertiseBean.advertise.sdktype > 0 && advertiseBean.advertise.advertisPlaceId != ADV_POSTION_LAUNCH) {
                            if (advertiseBean.advertise.advertisPlaceId == ADV_POSTION_READ) {//阅读页广告位
                                // Positions come from splitOutAdvertise in reverse order. An empty
                                // list after parsing falls back to position 1.
                                List<Integer> ids = splitOutAdvertise(advertiseBean.advertise.outAdvertisePlace);
                                if (ids == null || ids.isEmpty()) {
                                    ids = new ArrayList<>();
                                    ids.add(1);
                                }
                                // Each position inserts one SDK bean at index position−1. Example:
                                // outAdvertisePlace "1,3" gives ids [3,1]; with [a,b,c,d] the bean
                                // goes in at index 2, giving [a,b,X,c,d], then at index 0, giving
                                // [Y,a,b,X,c,d].
                                for (Integer integer : ids) {
                                    ThirdPartyAdvBean thirdPartyBean = new ThirdPartyAdvBean();
                                    thirdPartyBean.sdkType = advertiseBean.advertise.sdktype;
                                    thirdPartyBean.outAdvertisePlace = advertiseBean.advertise.outAdvertisePlace;
                                    thirdPartyBean.advertiseSdkPlaceId = advertiseBean.advertise.advertiseSdkPlaceId;
                                    thirdPartyBean.display_id = String.valueOf(advertiseBean.advertise.advertiseId);

                                    thirdPartyBean.umengAdvId = thirdPartyBean.getAdvID();
                                    thirdPartyBean.umengAdvType = advertiseBean.advertise.advertiseTypeId + "";
                                    thirdPartyBean.umengAdvPostion = advertiseBean.advertise.advertisPlaceId + "";

                                    // When free-read entries exist, the SDK bean takes link_style
                                    // and image_url from the first one.
                                    if (freeReadAdvBeans != null && !freeReadAdvBeans.isEmpty()) {
                                        ThirdPartyAdvBean freeAdv = freeReadAdvBeans.get(0);
                                        if (freeAdv != null) {
                                            thirdPartyBean.link_style = freeAdv.link_style;
                                            thirdPartyBean.image_url = freeAdv.image_url;
                                        }
                                        // A position of 0, or one past the list size, drops the
                                        // bean, because the continue below skips the plain append.
                                        if (freeReadAdvBeans.size() >= integer && integer > 0) {
                                            freeReadAdvBeans.add(integer - 1, thirdPartyBean);
                                            if (freeReadOwnAdvBeans == null) freeReadOwnAdvBeans = new ArrayList<>();
                                            freeReadOwnAdvBeans.add(thirdPartyBean);
                                        }
                                        continue;
                                    }
                                    // With no free-read entries yet, the bean is appended whatever
                                    // its position. A position of 0 is kept in this case.
                                    if (freeReadAdvBeans == null)
                                        freeReadAdvBeans = new ArrayList<>();
                                    freeReadAdvBeans.add(thirdPartyBean);
                                    if (freeReadOwnAdvBeans == null) freeReadOwnAdvBeans = new ArrayList<>();
                                    freeReadOwnAdvBeans.add(thirdPartyBean);
                                }
                                // The read placement is done here. The continue skips the SDKMap
                                // registration below.
                                continue;
                            }

                            // Only these placements get an SDK bean stored in SDKMap under
                            // "8_place". An SDK entry at any other placement is ignored.
                            if ((advertiseBean.advertise.advertisPlaceId == ADV_POSTION_UPDATE//更新页面
                                    || advertiseBean.advertise.advertisPlaceId == ADV_POSTION_READ_COMMENT//阅读页面
                                    || advertiseBean.advertise.advertisPlaceId == ADV_POSTION_READ_LAST//阅读完页面
                                    || advertiseBean.advertise.advertisPlaceId == ADV_POSTION_HOT_CICRLE//热门卡卡圈
                                    || advertiseBean.advertise.advertisPlaceId == ADV_POSTION_COMIC_DETAIL//详情
                                    || advertiseBean.advertise.advertisPlaceId == ADV_POSTION_UPDATE_DAYS_BANNER//漫画 首页
                                    || advertiseBean.advertise.advertisPlaceId == ADV_POSTION_NOVEL_BANNER  //小说 首页
                                    || advertiseBean.advertise.advertisPlaceId == ADV_POSTION_NEW_WORKS_BANNER //新作 首页
                                    || advertiseBean.advertise.advertisPlaceId == ADV_TYPE_BIG_SCREEN
                                    || advertiseBean.advertise.advertisPlaceId == ADV_POSTION_CLASS_HOME_WORKS  //漫画分类推荐
                                    || advertiseBean.advertise.advertisPlaceId == ADV_POSTION_CLASS_UPDATE_WORKS  //漫画分类
                                    || advertiseBean.advertise.advertisPlaceId == ADV_POSTION_CLASS_NEW_WORKS  //漫画分类
                                    || advertiseBean.advertise.advertisPlaceId == ADV_POSTION_DETAIL_UP  //漫画详情 上
                                    || advertiseBean.advertise.advertisPlaceId == ADV_POSTION_DETAIL_DOWN  //漫画详情 下
                                    || advertiseBean.advertise.advertisPlaceId == ADV_POSTION_COMMUNITY_CIRCLE  //卡卡圈 圈子
                                    || advertiseBean.advertise.advertisPlaceId == ADV_POSTION_COMMUNITY_ARTICLE  //卡卡圈 话题
                                    || advertiseBean.advertise.advertisPlaceId == ADV_POSTION_COMMENT_PAGE  //评论页面
                                    || advertiseBean.advertise.advertisPlaceId == ADV_POSTION_SEARCH_PAGE  //搜索页面
                                    || advertiseBean.advertise.advertisPlaceId == ADV_POSTION_SEARCH_RESULT  //搜索结果页面
                                    || advertiseBean.advertise.advertisPlaceId == ADV_POSTION_WELFARE_BOTTOM  //福利页面
                                    || advertiseBean.advertise.advertisPlaceId == ADV_POSTION_WELFARE_BANNER //福利页面
                                    || advertiseBean.advertise.advertisPlaceId == ADV_POSTION_READ_PICTURE //阅读页，图片 看完
                                    || advertiseBean.advertise.advertisPlaceId == ADV_POSTION_READ_PICTURE_LAST //阅读页，图片 最后一页
                                    || advertiseBean.advertise.advertisPlaceId == ADV_POSTION_HOME_RECOMMEND_BANNER //推荐页
                                    || advertiseBean.advertise.advertisPlaceId == ADV_POSTION_MAIN_PLAQUE // 首页牌匾
                                    || advertiseBean.advertise.advertisPlaceId == ADV_POSTION_DETAIL_PLAQUE // 漫画详情牌匾
                                    || advertiseBean.advertise.advertisPlaceId == ADV_POSTION_NOVEL_OPEN_SCREEN // 小说开屏广告
                                    || advertiseBean.advertise.advertisPlaceId == ADV_POSTION_NOVEL_RECOMMEND_CHANNEL // 小说频道 推荐
                                    || advertiseBean.advertise.advertisPlaceId == ADV_POSTION_NOVEL_GIRL_CHANNEL // 小说频道 女生
                                    || advertiseBean.advertise.advertisPlaceId == ADV_POSTION_NOVEL_BOY_CHANNEL // 小说频道 男生
                                    || advertiseBean.advertise.advertisPlaceId == ADV_POSTION_NOVEL_SEARCH // 小说搜索
                                    || advertiseBean.advertise.advertisPlaceId == ADV_POSTION_NOVEL_SEARCH_RESULT // 小说搜索结果
                                    || advertiseBean.advertise.advertisPlaceId == ADV_POSTION_NOVEL_BOOKCASE // 小说书架
                                    || advertiseBean.advertise.advertisPlaceId == ADV_POSTION_NOVEL_DETAIL // 小说详情
                                    || advertiseBean.advertise.advertisPlaceId == ADV_POSTION_NOVEL_CATALOG // 小说目录
                                    || advertiseBean.advertise.advertisPlaceId == ADV_POSTION_NOVEL_COMMENT // 小说评论
                                    || advertiseBean.advertise.advertisPlaceId == ADV_POSTION_NOVEL_COMMENT_DETAIL // 小说评论 评论详情
                                    || advertiseBean.advertise.advertisPlaceId == ADV_POSTION_NOVEL_COMMENT_HOT // 小说评论  更多热评
                                    || advertiseBean.advertise.advertisPlaceId == ADV_POSTION_NOVEL_READ // 小说阅读
                                    || advertiseBean.advertise.advertisPlaceId == ADV_POSTION_VIDEO_NOVEL_READ // 视频小说阅读
                            )
                                    ) {
                                OpenAdvBean openAdvBean = advertiseBean.getSDKAdvBean();
                                SDKMap.put(advertiseBean.advertise.advertiseTypeId + "_" + advertiseBean.advertise.advertisPlaceId, openAdvBean);
                            }
                        }
                        break;
                }
            }
        } else {
            // Runs when the own answer is absent or empty, failure included, and clears the own
            // side just as a successful refresh does before adding.
            if (openOwnAdvBeans != null) {
                if (openAdvBeans != null) openAdvBeans.removeAll(openOwnAdvBeans);
                openOwnAdvBeans.clear();
            }

            if (noticeAdvBeans != null) {
                noticeAdvBeans.clear();
            }
            if (noticeComicAdvBeans != null) {
                noticeComicAdvBeans.clear();
            }

            if (gameBannerOwnAdvBeans != null) {
                if (gameBannerAdvBeans != null) gameBannerAdvBeans.removeAll(gameBannerOwnAdvBeans);
                gameBannerOwnAdvBeans.clear();
            }

            if (welfareBannerOwnAdvBeans != null) {
                if (welfareBannerAdvBeans != null)
                    welfareBannerAdvBeans.removeAll(welfareBannerOwnAdvBeans);
                welfareBannerOwnAdvBeans.clear();
            }
            if (freeReadOwnAdvBeans != null) {
                if (freeReadAdvBeans != null) freeReadAdvBeans.removeAll(freeReadOwnAdvBeans);
                freeReadOwnAdvBeans.clear();
            }
            // These lists have no origin split and are emptied outright, here and when the own
            // request succeeds.
            if (updateUpImageDwonTextAdvBeans != null) {
                updateUpImageDwonTextAdvBeans.clear();
            }
            if (cardDetailImageAdvBeans != null) {
                cardDetailImageAdvBeans.clear();
            }
            if (searchImageAdvBeans != null) {
                searchImageAdvBeans.clear();
            }
            if (comicDetailBigScreenAdvBeans != null) {
                comicDetailBigScreenAdvBeans.clear();
            }
            if (comicDetailDefScreenAdvBeans != null) {
                comicDetailDefScreenAdvBeans.clear();
            }
            if (homeBigScreenAdvBeans != null) {
                homeBigScreenAdvBeans.clear();
            }
            if (homeDefScreenAdvBeans != null) {
                homeDefScreenAdvBeans.clear();
            }
        }
        // Cleared before any callback runs. If a callback calls a getter, that getter will not add
        // to mapCallBack while the loop below is iterating it.
        isRequestIng = false;
        // The caller that started the refresh is answered first, then each queued key in map
        // order.
        analysisAdvDataCallBack(type, advCallBack);

        if (mapCallBack != null && mapCallBack.size() != 0) {//请求期间登记的回调
            for (Map.Entry<String, AdvCallBack> entry : mapCallBack.entrySet()) {
                analysisAdvDataCallBack(entry.getKey(), entry.getValue());
            }
            mapCallBack.clear();
        }

        // Persisted in local form under "openAdvBeans", which getOpenAdvBeanLocal reads back on a
        // later start.
        Utils.saveUserObject("openAdvBeans", toOpenAdvBeanLocal(openAdvBeans));
    }


    /**
     * Turns a type key into a payload: a list, a single rotated bean, a "big"/"def" map, or a bean
     * from SDKMap. Unknown keys fall to the SDKMap lookup.
     */
    private void analysisAdvDataCallBack(String type, AdvCallBack advCallBack) {
        switch (type) {
            case "homeBannerAdvBeans":
                if (advCallBack != null) advCallBack.onResponseAdvCallBack(homeBannerAdvBeans);
                break;
            case ADV_TYPE_NOTICE + "_" + ADV_POSTION_COMIC_DETAIL:
                if (advCallBack != null) advCallBack.onResponseAdvCallBack(noticeComicAdvBeans);
                break;
            case ADV_TYPE_OPEN_SCREEN + "_" + ADV_POSTION_LAUNCH:
                // Rotates the open-screen entries with a persisted counter. With 3 entries and a
                // counter of 7, index 1 is chosen and 8 is saved. With no entries, openAdvBeanC
                // keeps its earlier value.
                if (openAdvBeans != null && openAdvBeans.size() != 0) {
                    int opens = PreferenceUtil.getInt(SS_POS_KEY_OPEN_ADV, 0, App.getInstance().getApplicationContext());
                    int valueP = opens % openAdvBeans.size();
                    openAdvBeanC = openAdvBeans.get(valueP);
                    openAdvBeanC.position = valueP;
                    PreferenceUtil.putInt(SS_POS_KEY_OPEN_ADV, opens + 1, App.getInstance().getApplicationContext());
                }
                // Both branches hand the same bean to the callback, whatever its sdkType.
                if (openAdvBeanC == null || openAdvBeanC.sdkType != 0) {
                    if (advCallBack != null)
                        advCallBack.onResponseAdvCallBack(openAdvBeanC);
                } else {
                    if (advCallBack != null)
                        advCallBack.onResponseAdvCallBack(openAdvBeanC);
                }
                break;
            case ADV_TYPE_NOTICE + "_" + ADV_POSTION_MAIN:
                if (advCallBack != null) advCallBack.onResponseAdvCallBack(noticeAdvBeans);
                break;

            // Key "12_14_6": picks one big-screen and one default-screen home bean by rotation and
            // records each as shown. The map may be empty.
            case ADV_TYPE_BIG_SCREEN + "_" + ADV_TYPE_DEF_SCREEN + "_" + ADV_POSTION_MAIN:
                Map<String, ThirdPartyAdvBean> bigDefs = new HashMap<>();
                ThirdPartyAdvBean big = null, def = null;
                if (homeBigScreenAdvBeans != null && homeBigScreenAdvBeans.size() != 0) {
                    big = getShowThirdPartyAdvBean(homeBigScreenAdvBeans, SS_POS_KEY_HOME_BIG_SCREEN);
                }
                if (homeDefScreenAdvBeans != null && homeDefScreenAdvBeans.size() != 0) {
                    def = getShowThirdPartyAdvBean(homeDefScreenAdvBeans, SS_POS_KEY_HOME_DEF_SCREEN);
                }
                if (big != null) {
                    saveAdvertiseTimePos(big.display_id);
                    bigDefs.put("big", big);
                }
                if (def != null) {
                    saveAdvertiseTimePos(def.display_id);
                    bigDefs.put("def", def);
                }
                if (advCallBack != null) advCallBack.onResponseAdvCallBack(bigDefs);
                break;

            case ADV_TYPE_BIG_SCREEN + "_" + ADV_TYPE_DEF_SCREEN + "_" + ADV_POSTION_COMIC_DETAIL:
                Map<String, ThirdPartyAdvBean> bigDefC = new HashMap<>();
                ThirdPartyAdvBean bigC = null, defC = null;
                if (comicDetailBigScreenAdvBeans != null && comicDetailBigScreenAdvBeans.size() != 0) {
                    bigC = getShowThirdPartyAdvBean(comicDetailBigScreenAdvBeans, SS_POS_KEY_COMIC_DETAIL_BIGS_BANNER);
                }
                if (comicDetailDefScreenAdvBeans != null && comicDetailDefScreenAdvBeans.size() != 0) {
                    defC = getShowThirdPartyAdvBean(comicDetailDefScreenAdvBeans, SS_POS_KEY_COMIC_DETAIL_DEFS_BANNER);
                }
                if (bigC != null) {
                    saveAdvertiseTimePos(bigC.display_id);
                    bigDefC.put("big", bigC);
                }
                if (defC != null) {
                    saveAdvertiseTimePos(defC.display_id);
                    bigDefC.put("def", defC);
                }
                if (advCallBack != null) advCallBack.onResponseAdvCallBack(bigDefC);
                break;

            case ADV_TYPE_IMAGE + "_" + ADV_POSTION_COMMUNITY_ARTICLE://卡详情页
                // Rotation here does not record a show, unlike getCardDetailImageAdvBeans.
                if (advCallBack != null) advCallBack.onResponseAdvCallBack(getShowThirdPartyAdvBean(cardDetailImageAdvBeans, SS_POS_KEY_CARD_DETAIL_BANNER));
                break;
            case ADV_TYPE_IMAGE + "_" + ADV_POSTION_SEARCH_PAGE://搜索页面
                if (advCallBack != null) advCallBack.onResponseAdvCallBack(getShowThirdPartyAdvBean(searchImageAdvBeans, SS_POS_KEY_SEARCH_BANNER));
                break;
            case ADV_TYPE_UPIMAGE_DOWNTEXT + "_" + ADV_POSTION_UPDATE:
                if (advCallBack != null)
                    advCallBack.onResponseAdvCallBack(getShowThirdPartyAdvBean(updateUpImageDwonTextAdvBeans, SS_POS_KEY_UPDATE_BANNER));
                break;
            case ADV_TYPE_FREE_READ + "_" + ADV_POSTION_READ:
                if (advCallBack != null) advCallBack.onResponseAdvCallBack(freeReadAdvBeans);
                break;
            case ADV_TYPE_BANNER + "_" + ADV_POSTION_WELFARE:
                if (advCallBack != null) advCallBack.onResponseAdvCallBack(welfareBannerAdvBeans);
                break;
            case ADV_TYPE_BANNER + "_" + ADV_POSTION_GAME:
                if (advCallBack != null) advCallBack.onResponseAdvCallBack(gameBannerAdvBeans);
                break;
            default:
                // Covers the SDK and countdown keys. A key that is absent gives null.
                if (advCallBack != null)
                    advCallBack.onResponseAdvCallBack(SDKMap != null && SDKMap.containsKey(type) ? SDKMap.get(type) : null);
                break;
        }
    }

    //开屏
    public void getOpenAdv(AdvCallBack advCallBack) {
        // The only entry point in this class that starts a network refresh. Every other getter
        // reads the caches or waits on a refresh already started.
        getOwnUpAdv(ADV_TYPE_OPEN_SCREEN + "_" + ADV_POSTION_LAUNCH, advCallBack);
    }

    /**
     * 重新开屏
     *
     * @param advCallBack
     */
    public void getRestartOpenAdv(AdvCallBack advCallBack) {
        // When open-screen entries are cached, the next one is picked by rotation without any
        // request.
        if (openAdvBeans != null && openAdvBeans.size() != 0) {//走缓存
            analysisAdvDataCallBack(ADV_TYPE_OPEN_SCREEN + "_" + ADV_POSTION_LAUNCH, advCallBack);
            return;
        }

        if (isRequestIng) {//如果启动页正在请求接口,监听回调
            // Queued under the open-screen key, so this callback is answered after the launch
            // refresh finishes.
            if (mapCallBack == null) mapCallBack = new HashMap<>();
            mapCallBack.put(ADV_TYPE_OPEN_SCREEN + "_" + ADV_POSTION_LAUNCH, advCallBack);
            return;
        }

        if (advCallBack != null) {
            advCallBack.onResponseAdvCallBack(null);
        }
    }

    //首页横幅
    public void getHomeBannerAdv(AdvCallBack advCallBack) {
        // Pattern shared by the getters below: answer from a non-empty cache, otherwise queue
        // while a refresh is running, otherwise answer null. The queued key must match a case in
        // analysisAdvDataCallBack. This one uses the literal "homeBannerAdvBeans".
        if (homeBannerAdvBeans != null && homeBannerAdvBeans.size() != 0) {//走缓存
            if (advCallBack != null) advCallBack.onResponseAdvCallBack(homeBannerAdvBeans);
            return;
        }

        if (isRequestIng) {//如果启动页正在请求接口,监听回调
            if (mapCallBack == null) mapCallBack = new HashMap<>();
            mapCallBack.put("homeBannerAdvBeans", advCallBack);
            return;
        }

        if (advCallBack != null) {
            advCallBack.onResponseAdvCallBack(null);
        }
    }

    //游戏横幅
    public void getGameBannerAdv(AdvCallBack advCallBack) {
        if (gameBannerAdvBeans != null && gameBannerAdvBeans.size() != 0) {//走缓存
            if (advCallBack != null) advCallBack.onResponseAdvCallBack(gameBannerAdvBeans);
            return;
        }

        if (isRequestIng) {//如果启动页正在请求接口,监听回调
            if (mapCallBack == null) mapCallBack = new HashMap<>();
            mapCallBack.put(ADV_TYPE_BANNER + "_" + ADV_POSTION_GAME, advCallBack);
            return;
        }

        if (advCallBack != null) {
            advCallBack.onResponseAdvCallBack(null);
        }
    }

    //福利横幅
    public void getwelfareBannerAdv(AdvCallBack advCallBack) {
        if (welfareBannerAdvBeans != null && welfareBannerAdvBeans.size() != 0) {//走缓存
            if (advCallBack != null) advCallBack.onResponseAdvCallBack(welfareBannerAdvBeans);
            return;
        }

        if (isRequestIng) {//如果启动页正在请求接口,监听回调
            if (mapCallBack == null) mapCallBack = new HashMap<>();
            mapCallBack.put(ADV_TYPE_BANNER + "_" + ADV_POSTION_WELFARE, advCallBack);
            return;
        }

        if (advCallBack != null) {
            advCallBack.onResponseAdvCallBack(null);
        }
    }

    //免费阅读
    public void getfreeReadAdv(AdvCallBack advCallBack) {
        // Same cache, queue and null pattern, keyed "4_3". Free-read entries are returned as a
        // whole list, not rotated.
        if (freeReadAdvBeans != null && freeReadAdvBeans.size() != 0) {//走缓存
            if (advCallBack != null) advCallBack.onResponseAdvCallBack(freeReadAdvBeans);
            return;
        }

        if (isRequestIng) {//如果启动页正在请求接口,监听回调
            if (mapCallBack == null) mapCallBack = new HashMap<>();
            mapCallBack.put(ADV_TYPE_FREE_READ + "_" + ADV_POSTION_READ, advCallBack);
            return;
        }
        advCallBack.onResponseAdvCallBack(null);
    }

    //公告
    public void getNoticeAdv(AdvCallBack advCallBack) {
        // Returns the whole home notice list. It is queued under "6_6".
        if (noticeAdvBeans != null && noticeAdvBeans.size() != 0) {//走缓存
            if (advCallBack != null) advCallBack.onResponseAdvCallBack(noticeAdvBeans);
            return;
        }
        if (isRequestIng) {//如果启动页正在请求接口,监听回调
            if (mapCallBack == null) mapCallBack = new HashMap<>();
            mapCallBack.put(ADV_TYPE_NOTICE + "_" + ADV_POSTION_MAIN, advCallBack);
            return;
        }

        if (advCallBack != null) {
            advCallBack.onResponseAdvCallBack(null);
        }
    }

    //阅读公告
    public void getNoticeComicAdv(AdvCallBack advCallBack) {
        // Returns the whole comic notice list. It is queued under "6_4".
        if (noticeComicAdvBeans != null && noticeComicAdvBeans.size() != 0) {//走缓存
            if (advCallBack != null) advCallBack.onResponseAdvCallBack(noticeComicAdvBeans);
            return;
        }
        if (isRequestIng) {//如果启动页正在请求接口,监听回调
            if (mapCallBack == null) mapCallBack = new HashMap<>();
            mapCallBack.put(ADV_TYPE_NOTICE + "_" + ADV_POSTION_COMIC_DETAIL, advCallBack);
            return;
        }

        if (advCallBack != null) {
            advCallBack.onResponseAdvCallBack(null);
        }


    }

    /**
     * Shared path for every SDKMap placement. A card block applies only to keys that start with
     * "8", so the countdown key "7_7" is still served.
     */
    public void getSDKDealWith(AdvCallBack advCallBack, String type) {//sdk 处理

        if (isCardAdbLock() && type.startsWith(String.valueOf(ADV_TYPE_SDK))) {
            advCallBack.onResponseAdvCallBack(null);
            return;
        }

        // A cached SDK bean is returned at once, even if a refresh is running.
        OpenAdvBean openAdvBean1 = SDKMap != null && SDKMap.containsKey(type) ? SDKMap.get(type) : null;
        if (openAdvBean1 != null) {//走缓存
            if (advCallBack != null) advCallBack.onResponseAdvCallBack(openAdvBean1);
            return;
        }

        if (isRequestIng) {//如果启动页正在请求接口,监听回调
            if (mapCallBack == null) mapCallBack = new HashMap<>();
            mapCallBack.put(type, advCallBack);
            return;
        }
        if (advCallBack != null) {
            advCallBack.onResponseAdvCallBack(null);
        }
    }


    //主页弹窗
    public void getCountDownAdv(AdvCallBack advCallBack) {//sdk 处理
        getSDKDealWith(advCallBack, ADV_TYPE_MAIN_COUNTDOWN + "_" + ADV_POSTION_MAIN_COUNTDOWN);
    }

    //更新页
    public void getSDKUpdateAdv(AdvCallBack advCallBack) {//sdk 处理
        getSDKDealWith(advCallBack, ADV_TYPE_SDK + "_" + ADV_POSTION_UPDATE);
    }

    //阅读页评论
    public void getSDKReadCommentAdv(AdvCallBack advCallBack) {//sdk 处理 type 8 合作平台
        getSDKDealWith(advCallBack, ADV_TYPE_SDK + "_" + ADV_POSTION_READ_COMMENT);
    }


    //卡卡圈 热门帖子广告
    public void getSDKHotCircleAdv(AdvCallBack advCallBack) {//sdk 处理
        getSDKDealWith(advCallBack, ADV_TYPE_SDK + "_" + ADV_POSTION_HOT_CICRLE);
    }


    //漫画详情 上广告
    public void getSDKDetailAdvUp(AdvCallBack advCallBack) {//sdk 处理
        getSDKDealWith(advCallBack, ADV_TYPE_SDK + "_" + ADV_POSTION_DETAIL_UP);
    }

    //漫画详情 下广告
    public void getSDKDetailAdvDown(AdvCallBack advCallBack) {//sdk 处理
        getSDKDealWith(advCallBack, ADV_TYPE_SDK + "_" + ADV_POSTION_DETAIL_DOWN);
    }

    //漫画阅读 完结广告
    public void getSDKReadLastAdv(AdvCallBack advCallBack) {//sdk 处理
        getSDKDealWith(advCallBack, ADV_TYPE_SDK + "_" + ADV_POSTION_READ_LAST);
    }

    //漫画更新时间
    public void getSDKUpdateDaysBannerAdv(AdvCallBack advCallBack) {
        getSDKDealWith(advCallBack, ADV_TYPE_SDK + "_" + ADV_POSTION_UPDATE_DAYS_BANNER);
    }

    //漫画sdk banner
    public void getSDKBanner(AdvCallBack advCallBack, String pos) {
        // Only the three banner keys listed are routed. Any other pos returns without calling the
        // callback.
        if ((ADV_TYPE_SDK + "_" + ADV_POSTION_HOME_RECOMMEND_BANNER).equals(pos)) {
            getSDKHomeRecommendBannerAdv(advCallBack);
        } else if ((ADV_TYPE_SDK + "_" + ADV_POSTION_NEW_WORKS_BANNER).equals(pos)) {
            getSDKNewWorksBannerAdv(advCallBack);
        } else if ((ADV_TYPE_SDK + "_" + ADV_POSTION_UPDATE_DAYS_BANNER).equals(pos)) {
            getSDKUpdateDaysBannerAdv(advCallBack);
        }
    }

    //漫画推荐 首页
    public void getSDKHomeRecommendBannerAdv(AdvCallBack advCallBack) {
        getSDKDealWith(advCallBack, ADV_TYPE_SDK + "_" + ADV_POSTION_HOME_RECOMMEND_BANNER);
    }

    public void getSDKWelfareBannerAdv(AdvCallBack advCallBack) {
        getSDKDealWith(advCallBack, ADV_TYPE_SDK + "_" + ADV_POSTION_WELFARE_BANNER);
    }

    public void getSDKNovelBannerAdv(AdvCallBack advCallBack) {
        getSDKDealWith(advCallBack, ADV_TYPE_SDK + "_" + ADV_POSTION_NOVEL_BANNER);
    }

    public void getSDKNewWorksBannerAdv(AdvCallBack advCallBack) {
        getSDKDealWith(advCallBack, ADV_TYPE_SDK + "_" + ADV_POSTION_NEW_WORKS_BANNER);
    }

    //大男小女分类顶部sdk广告，12，15，
    public void getSDKClassUpdateAdv(AdvCallBack advCallBack, String gender) {
        // Only the two listed gender codes map to a placement. Any other value leaves type empty,
        // which misses SDKMap and finally answers null through the default case.
        String type = "";
        if ("140".equals(gender)) {//大男
            type = ADV_TYPE_SDK + "_" + ADV_POSTION_CLASS_NEW_WORKS;
        } else if ("137".equals(gender)) {//小女
            type = ADV_TYPE_SDK + "_" + ADV_POSTION_CLASS_UPDATE_WORKS;
        }
        getSDKDealWith(advCallBack, type);

    }


    public void getSDKClassHomeAdv(AdvCallBack advCallBack) {
        getSDKDealWith(advCallBack, ADV_TYPE_SDK + "_" + ADV_POSTION_CLASS_HOME_WORKS);
    }


    //卡卡圈 社区广告
    public void getSDKCommunityCircleAdv(AdvCallBack advCallBack) {//sdk 处理
        getSDKDealWith(advCallBack, ADV_TYPE_SDK + "_" + ADV_POSTION_COMMUNITY_CIRCLE);
    }

    //卡卡圈 社区 话题 广告
    public void getSDKCommunityArticleAdv(AdvCallBack advCallBack) {//sdk 处理
        getSDKDealWith(advCallBack, ADV_TYPE_SDK + "_" + ADV_POSTION_COMMUNITY_ARTICLE);
    }

    //评论页 广告
    public void getSDKCommentPageAdv(AdvCallBack advCallBack) {//sdk 处理
        getSDKDealWith(advCallBack, ADV_TYPE_SDK + "_" + ADV_POSTION_COMMENT_PAGE);
    }

    //搜索页 广告
    public void getSDKSearchPageAdv(AdvCallBack advCallBack) {//sdk 处理
        getSDKDealWith(advCallBack, ADV_TYPE_SDK + "_" + ADV_POSTION_SEARCH_PAGE);
    }

    //搜索结果页 广告
    public void getSDKSearchResultAdv(AdvCallBack advCallBack) {//sdk 处理
        getSDKDealWith(advCallBack, ADV_TYPE_SDK + "_" + ADV_POSTION_SEARCH_RESULT);
    }

    //福利页 正下方 广告
    public void getSDKWelfareBottomAdv(AdvCallBack advCallBack) {//sdk 处理
        getSDKDealWith(advCallBack, ADV_TYPE_SDK + "_" + ADV_POSTION_WELFARE_BOTTOM);
    }

    //漫画图片观看完毕
    public void getSDKReadPictureAdv(AdvCallBack advCallBack) {//sdk 处理
        getSDKDealWith(advCallBack, ADV_TYPE_SDK + "_" + ADV_POSTION_READ_PICTURE);
    }

    //漫画图片最后一页
    public void getSDKReadPictureLastAdv(AdvCallBack advCallBack) {//sdk 处理
        getSDKDealWith(advCallBack, ADV_TYPE_SDK + "_" + ADV_POSTION_READ_PICTURE_LAST);
    }

    //主页 牌匾广告
    public void getSDKMainPlaqueAdv(AdvCallBack advCallBack) {//sdk 处理
        getSDKDealWith(advCallBack, ADV_TYPE_SDK + "_" + ADV_POSTION_MAIN_PLAQUE);
    }

    //漫画详情牌匾广告
    public void getSDKDetailPlaqueAdv(AdvCallBack advCallBack) {//sdk 处理
        getSDKDealWith(advCallBack, ADV_TYPE_SDK + "_" + ADV_POSTION_DETAIL_PLAQUE);
    }

    public void getSDKNovelOpenScreen(AdvCallBack advCallBack) {
        getSDKDealWith(advCallBack, ADV_TYPE_SDK + "_" + ADV_POSTION_NOVEL_OPEN_SCREEN);//开屏
    }

    public void getSDKNovelChannelBookAdv(AdvCallBack advCallBack, String bookType) {//频道页一起请求
        // Values "1", "2" and "3" pick a channel. Any other bookType returns without calling the
        // callback.
        switch (bookType) {
            case "2": //女生频道
                getSDKNovelGirlChannel(advCallBack);
                break;
            case "1"://男生频道
                getSDKNovelBoyChannel(advCallBack);
                break;
            case "3"://推荐频道
                getSDKNovelRecommendChannel(advCallBack);
                break;
        }
    }

    public void getSDKNovelRecommendChannel(AdvCallBack advCallBack) {//推荐频道
        getSDKDealWith(advCallBack, ADV_TYPE_SDK + "_" + ADV_POSTION_NOVEL_RECOMMEND_CHANNEL);
    }

    public void getSDKNovelGirlChannel(AdvCallBack advCallBack) {//女生频道
        getSDKDealWith(advCallBack, ADV_TYPE_SDK + "_" + ADV_POSTION_NOVEL_GIRL_CHANNEL);
    }

    public void getSDKNovelBoyChannel(AdvCallBack advCallBack) {//男生频道
        getSDKDealWith(advCallBack, ADV_TYPE_SDK + "_" + ADV_POSTION_NOVEL_BOY_CHANNEL);
    }

    public void getSDKNovelSearch(AdvCallBack advCallBack) {//搜索
        getSDKDealWith(advCallBack, ADV_TYPE_SDK + "_" + ADV_POSTION_NOVEL_SEARCH);
    }

    public void getSDKNovelSearchResult(AdvCallBack advCallBack) {//搜索结果
        getSDKDealWith(advCallBack, ADV_TYPE_SDK + "_" + ADV_POSTION_NOVEL_SEARCH_RESULT);
    }

    public void getSDKNovelBookcase(AdvCallBack advCallBack) {//书架
        getSDKDealWith(advCallBack, ADV_TYPE_SDK + "_" + ADV_POSTION_NOVEL_BOOKCASE);
    }

    public void getSDKNovelDetail(AdvCallBack advCallBack) {
        getSDKDealWith(advCallBack, ADV_TYPE_SDK + "_" + ADV_POSTION_NOVEL_DETAIL);
    }

    public void getSDKNovelCatalog(AdvCallBack advCallBack) {
        getSDKDealWith(advCallBack, ADV_TYPE_SDK + "_" + ADV_POSTION_NOVEL_CATALOG);
    }

    public void getSDKNovelComment(AdvCallBack advCallBack) {
        getSDKDealWith(advCallBack, ADV_TYPE_SDK + "_" + ADV_POSTION_NOVEL_COMMENT);
    }

    public void getSDKNovelCommentDetail(AdvCallBack advCallBack) {
        getSDKDealWith(advCallBack, ADV_TYPE_SDK + "_" + ADV_POSTION_NOVEL_COMMENT_DETAIL);
    }

    public void getSDKNovelCommentHot(AdvCallBack advCallBack) {
        getSDKDealWith(advCallBack, ADV_TYPE_SDK + "_" + ADV_POSTION_NOVEL_COMMENT_HOT);
    }

    public void getSDKNovelRead(AdvCallBack advCallBack) {
        getSDKDealWith(advCallBack, ADV_TYPE_SDK + "_" + ADV_POSTION_NOVEL_READ);
    }

    public void getSDKNovelReadVideo(AdvCallBack advCallBack) {
        getSDKDealWith(advCallBack, ADV_TYPE_SDK + "_" + ADV_POSTION_VIDEO_NOVEL_READ);
    }

    //广告点击上报
    public void reportLinkClick(ThirdPartyAdvBean thirdPartyAdvBean) {
        // Fires every non-empty click URL each time it is called. There is no once-only guard
        // here.
        if (thirdPartyAdvBean == null || thirdPartyAdvBean.link_report_click == null || thirdPartyAdvBean.link_report_click.size() == 0) {
            return;
        }
        for (String s : thirdPartyAdvBean.link_report_click) {
            if (!TextUtils.isEmpty(s))
                reportLink(s);
        }
    }

    //广告展示上报
    public void reportLinkImpression(ThirdPartyAdvBean thirdPartyAdvBean) {
        // Impressions are sent at most once per bean: isReportImpression is set after the loop and
        // checked on entry.
        if (thirdPartyAdvBean == null || thirdPartyAdvBean.link_report_impression == null || thirdPartyAdvBean.link_report_impression.size() == 0 || thirdPartyAdvBean.isReportImpression) {
            return;
        }
        for (String s : thirdPartyAdvBean.link_report_impression) {
            if (!TextUtils.isEmpty(s))
                reportLink(s);
        }
        thirdPartyAdvBean.isReportImpression = true;
    }

    //广告转化开始上报
    public void reportLinkReportConversionStart(ThirdPartyAdvBean.LinkReportConversionBean linkReportConvertstart) {
        // Sends each non-empty download-start URL. A null bean or an empty list sends nothing.
        if (linkReportConvertstart == null || linkReportConvertstart.action_down_start == null || linkReportConvertstart.action_down_start.size() == 0) {
            return;
        }
        for (String s : linkReportConvertstart.action_down_start) {
            if (!TextUtils.isEmpty(s))
                reportLink(s);
        }
    }

    //广告转化完成上报
    public void reportLinkReportConversionComplete(ThirdPartyAdvBean.LinkReportConversionBean linkReportConversionComplete) {
        // Sends each non-empty download-complete URL, with the same null and empty handling.
        if (linkReportConversionComplete == null || linkReportConversionComplete.action_down_complete == null || linkReportConversionComplete.action_down_complete.size() == 0) {
            return;
        }
        for (String s : linkReportConversionComplete.action_down_complete) {
            if (!TextUtils.isEmpty(s))
                reportLink(s);
        }
    }

    //广告转化开始安装上报
    public void reportLinkReportConversionInstalled(ThirdPartyAdvBean.LinkReportConversionBean linkReportConvertinstall) {
        // Sends each non-empty installed URL, with the same null and empty handling.
        if (linkReportConvertinstall == null || linkReportConvertinstall.action_down_installed == null || linkReportConvertinstall.action_down_installed.size() == 0) {
            return;
        }
        for (String s : linkReportConvertinstall.action_down_installed) {
            if (!TextUtils.isEmpty(s))
                reportLink(s);
        }
    }

    public void reportLink(String url) {
        // Fire-and-forget GET with cache type 0. The default callback does nothing with the
        // response.
        CanOkHttp.getInstance().url(url).setCacheType(0).get().setCallBack(new CanSimpleCallBack());
    }


    /**
     * 缓存 广告显示次数 ,和广告id
     */
    private Map<Integer, AdvertiseShowTimePostionBean> timePostionMap;

    private void inItTimePostionMap() {
        // The map is kept across refreshes. Stored entries overwrite the in-memory ones with the
        // same id.
        if (timePostionMap == null) timePostionMap = new HashMap<>();
        Set<String> sets = PreferenceUtil.getAdvShowTime(App.getInstance().getApplicationContext());
        if (sets == null) return;
        for (String st : sets) {
            // Each entry has the form "id&position&time", for example "42&3&1000". Strings with
            // another number of parts are skipped.
            String[] array = st.split("&");
            if (array == null || array.length != 3) continue;
            //adv id & position & showTime
            AdvertiseShowTimePostionBean timePos = new AdvertiseShowTimePostionBean();
            timePos.advertiseId = Integer.valueOf(array[0]);
            timePos.lastPosition = Integer.valueOf(array[1]);
            timePos.showLastTime = Long.valueOf(array[2]);
            timePostionMap.put(timePos.advertiseId, timePos);
        }

    }

    private void setAdvertiseTimePos(AdvertiseBean advertiseBean) {
        // An ad with no stored history keeps the bean's own showLastTime and lastPosition.
        if (timePostionMap == null || !timePostionMap.containsKey(advertiseBean.advertise.advertiseId)) {
            return;
        }
        AdvertiseShowTimePostionBean bean = timePostionMap.get(advertiseBean.advertise.advertiseId);
        advertiseBean.showLastTime = bean.showLastTime;
        advertiseBean.lastPosition = bean.lastPosition;
    }

    /**
     * Marks one ad as shown now. An id already stored gets its counter raised by one, and a new id
     * starts at 1. The whole map is then saved. A bad id or a map not yet loaded saves nothing.
     */
    public void saveAdvertiseTimePos(String advertiseIdS) {
        try {
            if (TextUtils.isEmpty(advertiseIdS)) return;
            int advertiseId = Integer.parseInt(advertiseIdS);
            if (timePostionMap != null && timePostionMap.containsKey(advertiseId)) {
                AdvertiseShowTimePostionBean bean = timePostionMap.get(advertiseId);
                // Time is stored in seconds, like serverTime in analysisAdvData.
                bean.showLastTime = System.currentTimeMillis() / 1000;
                bean.lastPosition++;
                Set<String> set = new HashSet<>();
                // The full set is rebuilt from every entry, so putAdvShowTime replaces the stored
                // set rather than adding to it.
                for (AdvertiseShowTimePostionBean ts : timePostionMap.values()) {
                    set.add(ts.advertiseId + "&" + ts.lastPosition + "&" + ts.showLastTime);
                }
                PreferenceUtil.putAdvShowTime(App.getInstance().getApplicationContext(), set);
            } else if (timePostionMap != null) {
                AdvertiseShowTimePostionBean bean = new AdvertiseShowTimePostionBean();
                bean.advertiseId = advertiseId;
                bean.showLastTime = System.currentTimeMillis() / 1000;
                bean.lastPosition++;
                timePostionMap.put(advertiseId, bean);

                Set<String> set = new HashSet<>();
                for (AdvertiseShowTimePostionBean ts : timePostionMap.values()) {
                    set.add(ts.advertiseId + "&" + ts.lastPosition + "&" + ts.showLastTime);
                }
                PreferenceUtil.putAdvShowTime(App.getInstance().getApplicationContext(), set);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Same update for several ids, with a single write at the end. An unparsable id throws out of
     * the loop before anything is saved.
     */
    public void saveAdvertiseTimePos(List<String> advertiseIdS) {
        try {
            if (advertiseIdS == null || advertiseIdS.size() == 0) return;
            if (timePostionMap != null) {
                for (String s : advertiseIdS) {
                    int advertiseId = Integer.parseInt(s);
                    AdvertiseShowTimePostionBean bean = null;
                    if (timePostionMap.containsKey(advertiseId))
                        bean = timePostionMap.get(advertiseId);
                    else {
                        bean = new AdvertiseShowTimePostionBean();
                        bean.advertiseId = advertiseId;
                        timePostionMap.put(advertiseId, bean);
                    }

                    bean.showLastTime = System.currentTimeMillis() / 1000;
                    bean.lastPosition++;
                }

                Set<String> set = new HashSet<>();
                for (AdvertiseShowTimePostionBean ts : timePostionMap.values()) {
                    set.add(ts.advertiseId + "&" + ts.lastPosition + "&" + ts.showLastTime);
                }
                PreferenceUtil.putAdvShowTime(App.getInstance().getApplicationContext(), set);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


    //逆序解析逗号分隔的位置，为空时返回 0
    public static List<Integer> splitOutAdvertise(String outAdvertisePlace) {

        if (!TextUtils.isEmpty(outAdvertisePlace)) {
            List<Integer> list = new ArrayList<>();
            String[] strings = outAdvertisePlace.split(",");
            // Walks the pieces from last to first and skips any piece parseInt rejects. For
            // example, "2,x,5" gives [5,2], and " 3" with a space is skipped.
            for (int i = strings.length - 1; i >= 0; i--) {
                String s = strings[i];
                try {
                    list.add(Integer.parseInt(s));
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }

            return list;
        } else {
            List<Integer> list = new ArrayList<>();
            list.add(0);
            return list;
        }
    }


    public static boolean isNoAdvDeal() {
        // mergeOpenScreen and isCardAdbLock both consult this, so when it is true, merging is
        // skipped and SDK placements are blocked.
        return PlatformBean.isIsm();
    }

    public Map<String, OpenAdvBean> getSDKMap() {
        // Returns the live map, not a copy, so a caller's changes reach later lookups.
        return SDKMap;
    }

    /*下面是自平台处理*/

    /*顶图底字*/
    public void getUpdateUpImageDwonTextAdvBeans(AdvCallBack advCallBack) {
        // Picks the next entry by rotation and records it as shown before handing it over. Queued
        // callers go through analysisAdvDataCallBack instead, which does not record the show.
        if (updateUpImageDwonTextAdvBeans != null && updateUpImageDwonTextAdvBeans.size() != 0) {//走缓存
            if (advCallBack != null) {
                ThirdPartyAdvBean thirdPartyBean = getShowThirdPartyAdvBean(updateUpImageDwonTextAdvBeans, SS_POS_KEY_UPDATE_BANNER);
                if (thirdPartyBean != null) {
                    saveAdvertiseTimePos(thirdPartyBean.display_id);
                }
                advCallBack.onResponseAdvCallBack(thirdPartyBean);
            }
            return;
        }


        if (isRequestIng) {//如果启动页正在请求接口,监听回调
            if (mapCallBack == null) mapCallBack = new HashMap<>();
            mapCallBack.put(ADV_TYPE_UPIMAGE_DOWNTEXT + "_" + ADV_POSTION_UPDATE, advCallBack);
            return;
        }

        if (advCallBack != null) {
            advCallBack.onResponseAdvCallBack(null);
        }
    }

    /*卡详情页 顶部广告展示*/
    public void getCardDetailImageAdvBeans(AdvCallBack advCallBack) {
        if (cardDetailImageAdvBeans != null && cardDetailImageAdvBeans.size() != 0) {//走缓存
            if (advCallBack != null) {
                ThirdPartyAdvBean thirdPartyBean = getShowThirdPartyAdvBean(cardDetailImageAdvBeans, SS_POS_KEY_CARD_DETAIL_BANNER);
                if (thirdPartyBean != null) {
                    saveAdvertiseTimePos(thirdPartyBean.display_id);
                }
                advCallBack.onResponseAdvCallBack(thirdPartyBean);
            }
            return;
        }

        if (isRequestIng) {//如果启动页正在请求接口,监听回调
            if (mapCallBack == null) mapCallBack = new HashMap<>();
            mapCallBack.put(ADV_TYPE_IMAGE + "_" + ADV_POSTION_COMMUNITY_ARTICLE, advCallBack);
            return;
        }

        if (advCallBack != null) {
            advCallBack.onResponseAdvCallBack(null);
        }
    }

    public void getSearchImageAdvBeans(AdvCallBack advCallBack) {
        if (searchImageAdvBeans != null && searchImageAdvBeans.size() != 0) {//走缓存
            if (advCallBack != null) {
                ThirdPartyAdvBean thirdPartyBean = getShowThirdPartyAdvBean(searchImageAdvBeans, SS_POS_KEY_SEARCH_BANNER);
                if (thirdPartyBean != null) {
                    saveAdvertiseTimePos(thirdPartyBean.display_id);
                }
                advCallBack.onResponseAdvCallBack(thirdPartyBean);
            }
            return;
        }

        if (isRequestIng) {//如果启动页正在请求接口,监听回调
            if (mapCallBack == null) mapCallBack = new HashMap<>();
            mapCallBack.put(ADV_TYPE_IMAGE + "_" + ADV_POSTION_SEARCH_PAGE, advCallBack);
            return;
        }

        if (advCallBack != null) {
            advCallBack.onResponseAdvCallBack(null);
        }
    }


    /*漫画详情轮播中的广告图*/
    public void getComicDetailBigDefScreenAdvBeans(AdvCallBack advCallBack) {
        // Builds a "big"/"def" map by rotation and records a show for each part found. An empty
        // map counts as no result and falls through to the queue or null path.
        Map<String, ThirdPartyAdvBean> bigDefC = new HashMap<>();

        ThirdPartyAdvBean bigC = null, defC = null;
        if (comicDetailBigScreenAdvBeans != null && comicDetailBigScreenAdvBeans.size() != 0) {
            bigC = getShowThirdPartyAdvBean(comicDetailBigScreenAdvBeans, SS_POS_KEY_COMIC_DETAIL_BIGS_BANNER);
        }
        if (comicDetailDefScreenAdvBeans != null && comicDetailDefScreenAdvBeans.size() != 0) {
            defC = getShowThirdPartyAdvBean(comicDetailDefScreenAdvBeans, SS_POS_KEY_COMIC_DETAIL_DEFS_BANNER);
        }
        boolean isHave = false;
        if (bigC != null) {
            saveAdvertiseTimePos(bigC.display_id);
            bigDefC.put("big", bigC);
            isHave = true;

        }
        if (defC != null) {
            saveAdvertiseTimePos(defC.display_id);
            bigDefC.put("def", defC);
            isHave = true;
        }

        if (isHave) {//走缓存
            if (advCallBack != null) {
                advCallBack.onResponseAdvCallBack(bigDefC);
            }
            return;
        }

        if (isRequestIng) {//如果启动页正在请求接口,监听回调
            if (mapCallBack == null) mapCallBack = new HashMap<>();
            // Queued under "12_14_4". The dispatcher answers it with a map that may be empty, not
            // with null.
            mapCallBack.put(ADV_TYPE_BIG_SCREEN + "_" + ADV_TYPE_DEF_SCREEN + "_" + ADV_POSTION_COMIC_DETAIL, advCallBack);
            return;
        }

        if (advCallBack != null) {
            advCallBack.onResponseAdvCallBack(null);
        }
    }


    //首页轮播中的广告图
    public void getHomeBigDefScreenAdvBeans(AdvCallBack advCallBack) {
        // Same as the comic-detail version, for the home placement and its own rotation keys.
        Map<String, ThirdPartyAdvBean> bigDefC = new HashMap<>();

        ThirdPartyAdvBean bigC = null, defC = null;
        if (homeBigScreenAdvBeans != null && homeBigScreenAdvBeans.size() != 0) {
            bigC = getShowThirdPartyAdvBean(homeBigScreenAdvBeans, SS_POS_KEY_HOME_BIG_SCREEN);
        }
        if (homeDefScreenAdvBeans != null && homeDefScreenAdvBeans.size() != 0) {
            defC = getShowThirdPartyAdvBean(homeDefScreenAdvBeans, SS_POS_KEY_HOME_DEF_SCREEN);
        }
        boolean isHave = false;
        if (bigC != null) {
            saveAdvertiseTimePos(bigC.display_id);
            bigDefC.put("big", bigC);
            isHave = true;

        }
        if (defC != null) {
            saveAdvertiseTimePos(defC.display_id);
            bigDefC.put("def", defC);
            isHave = true;
        }
        if (isHave) {//走缓存
            if (advCallBack != null) {
                advCallBack.onResponseAdvCallBack(bigDefC);
            }
            return;
        }

        if (isRequestIng) {//如果启动页正在请求接口,监听回调
            if (mapCallBack == null) mapCallBack = new HashMap<>();
            mapCallBack.put(ADV_TYPE_BIG_SCREEN + "_" + ADV_TYPE_DEF_SCREEN + "_" + ADV_POSTION_MAIN, advCallBack);
            return;
        }

        if (advCallBack != null) {
            advCallBack.onResponseAdvCallBack(null);
        }
    }


    //轮询 单图片
    public ThirdPartyAdvBean getShowThirdPartyAdvBean(List<ThirdPartyAdvBean> thirdPartyAdvBeans, String key) {
        ThirdPartyAdvBean thirdPartyAdvBean = null;
        if (thirdPartyAdvBeans != null && thirdPartyAdvBeans.size() != 0) {
            // Each key has its own counter. With 2 entries and a counter of 5, index 1 is returned
            // and 6 is stored. A change in list size moves the rotation point.
            int opens = PreferenceUtil.getInt(key, 0, App.getInstance().getApplicationContext());
            thirdPartyAdvBean = thirdPartyAdvBeans.get(opens % thirdPartyAdvBeans.size());
            PreferenceUtil.putInt(key, opens + 1, App.getInstance().getApplicationContext());
        }
        return thirdPartyAdvBean;
    }

    /**
     * Requires a non-null argument. sdkType is set to −1, and the temp* fields carry data for the
     * statistics calls in the addOwnAdv methods.
     */
    @NonNull
    public OpenAdvBean getOpenAdvBeanByThirdParty(ThirdPartyAdvBean thirdPartyAdvBean) {
        OpenAdvBean openAdvBean = new OpenAdvBean();
        openAdvBean.sdkType = -1;
        openAdvBean.image_url = thirdPartyAdvBean.image_url;
        openAdvBean.sourceurl = thirdPartyAdvBean.image_link;
        openAdvBean.comic_id = thirdPartyAdvBean.comicId;
        //------------------------------------------------统计专用
        openAdvBean.tempImageIsInner = thirdPartyAdvBean.isInner;
        openAdvBean.tempImageContent = thirdPartyAdvBean.title;
        openAdvBean.tempImageUrl = thirdPartyAdvBean.image_url;
        openAdvBean.tempImageLink = thirdPartyAdvBean.image_link;
        openAdvBean.outAdvertisePlace = thirdPartyAdvBean.outAdvertisePlace;
        openAdvBean.umengAdvId = thirdPartyAdvBean.getAdvID();
        openAdvBean.umengAdvType = thirdPartyAdvBean.umengAdvType + "";
        openAdvBean.umengAdvPostion = thirdPartyAdvBean.umengAdvPostion + "";
        //------------------------------------------------统计专用
        return openAdvBean;
    }

    public void addOwnAdv_1280_720_txt(final Context context, ViewGroup viewGroup, final SdkTypeBean bean) {
        // Inflated with no parent, then placed as the only child of viewGroup, replacing whatever
        // was shown before.
        final View view = LayoutInflater.from(context).inflate(R.layout.adv_self_1280_720_txt, null);
        SimpleDraweeView sdv_image = (SimpleDraweeView) view.findViewById(R.id.sdv_image);
        TextView tv_isinner = (TextView) view.findViewById(R.id.tv_isinner);
        TextView tv_ad_title = (TextView) view.findViewById(R.id.tv_ad_title);
        Utils.setDraweeImage(sdv_image, bean.tempImageUrl);
        // A view event is logged when the ad is built. Each click logs a click event, then opens
        // tempImageLink in WebActivity.
        UMengHelper.getInstance().onEventAdvView(context, bean);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengHelper.getInstance().onEventAdvClick(context, bean, v);
                WebActivity.startActivity(context, v, bean.tempImageLink);
            }
        });
        tv_ad_title.setText(bean.tempImageContent);
        // The label is shown only when tempImageIsInner is 1.
        tv_isinner.setVisibility(bean.tempImageIsInner == 1 ? View.VISIBLE : View.GONE);
        viewGroup.removeAllViews();
        viewGroup.addView(view);
    }

    public void addOwnAdv_1280_720(final Context context, ViewGroup viewGroup, final SdkTypeBean bean) {
        // Unlike the other three builders, this one logs no view or click events.
        final View view = LayoutInflater.from(context).inflate(R.layout.adv_self_1280_720, null);
        SimpleDraweeView sdv_image = (SimpleDraweeView) view.findViewById(R.id.sdv_image);
        TextView tv_isinner = (TextView) view.findViewById(R.id.tv_isinner);
        Utils.setDraweeImage(sdv_image, bean.tempImageUrl);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.startActivity(context, v, bean.tempImageLink);
            }
        });
        tv_isinner.setVisibility(bean.tempImageIsInner == 1 ? View.VISIBLE : View.GONE);
        viewGroup.removeAllViews();
        viewGroup.addView(view);
    }

    public void addOwnAdv_750_150(final Context context, ViewGroup viewGroup, final SdkTypeBean bean) {
        // Same as the titled variant, using a different layout and with no title text.
        final View view = LayoutInflater.from(context).inflate(R.layout.adv_self_750_150, null);
        SimpleDraweeView sdv_image = (SimpleDraweeView) view.findViewById(R.id.sdv_image);
        UMengHelper.getInstance().onEventAdvView(context, bean);
        TextView tv_isinner = (TextView) view.findViewById(R.id.tv_isinner);
        Utils.setDraweeImage(sdv_image, bean.tempImageUrl);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengHelper.getInstance().onEventAdvClick(context, bean, v);
                WebActivity.startActivity(context, v, bean.tempImageLink);
            }
        });
        tv_isinner.setVisibility(bean.tempImageIsInner == 1 ? View.VISIBLE : View.GONE);
        viewGroup.removeAllViews();
        viewGroup.addView(view);
    }

    public void addOwnAdv_750_188(final Context context, ViewGroup viewGroup, final SdkTypeBean bean) {
        // Same as the 750_150 variant, using the 750_188 layout.
        final View view = LayoutInflater.from(context).inflate(R.layout.adv_self_750_188, null);
        SimpleDraweeView sdv_image = (SimpleDraweeView) view.findViewById(R.id.sdv_image);
        TextView tv_isinner = (TextView) view.findViewById(R.id.tv_isinner);
        UMengHelper.getInstance().onEventAdvView(context, bean);
        Utils.setDraweeImage(sdv_image, bean.tempImageUrl);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengHelper.getInstance().onEventAdvClick(context, bean, v);
                WebActivity.startActivity(context, v, bean.tempImageLink);
            }
        });
        tv_isinner.setVisibility(bean.tempImageIsInner == 1 ? View.VISIBLE : View.GONE);
        viewGroup.removeAllViews();
        viewGroup.addView(view);
    }

    public void removeComicDetailBigScreenAdvBeans(ThirdPartyAdvBean thirdPartyBean) {
        // Removes the first entry equal to the argument. Later picks from this list rotate over
        // what remains.
        if (comicDetailBigScreenAdvBeans != null && comicDetailBigScreenAdvBeans.contains(thirdPartyBean)) {
            comicDetailBigScreenAdvBeans.remove(thirdPartyBean);
        }
    }

    public void removeComicDetailDefScreenAdvBeans(ThirdPartyAdvBean thirdPartyBean) {
        // Same removal for the default-screen list.
        if (comicDetailDefScreenAdvBeans != null && comicDetailDefScreenAdvBeans.contains(thirdPartyBean)) {
            comicDetailDefScreenAdvBeans.remove(thirdPartyBean);
        }
    }


    //合并矩阵平台到开屏的机制;配置在开屏位上的sdk合作平台
    public void mergeOpenScreen(List<AdvertiseBean> advertiseBeans) {
        // The target is the first open-screen entry at the launch placement with a non-zero id.
        // SDK entries there with sdktype > 0 are collected for insertion.
        if (isNoAdvDeal()) return;
        AdvertiseBean openScreenBean = null;
        List<AdvertiseBean> sdkBeans = new ArrayList<>();
        for (AdvertiseBean advertiseBean : advertiseBeans) {
            if (advertiseBean.advertise.advertisPlaceId != ADV_POSTION_LAUNCH) continue;
            switch (advertiseBean.advertise.advertiseTypeId) {
                case ADV_TYPE_OPEN_SCREEN:
                    if (advertiseBean.advertise.advertiseId != 0 && openScreenBean == null)
                        openScreenBean = advertiseBean;
                    break;
                case ADV_TYPE_SDK:
                    if (advertiseBean.advertise.sdktype > 0) {
                        sdkBeans.add(advertiseBean);
                    }
                    break;
            }
        }
        // With no target, or a target with no media list, nothing is changed and the SDK entries
        // stay in advertiseBeans.
        if (openScreenBean == null || openScreenBean.addAdvertiseMedia == null) return;
        // Removed so analysisAdvData's loop does not process them again.
        advertiseBeans.removeAll(sdkBeans);
        for (AdvertiseBean advertiseBean : sdkBeans) {
            // Each position inserts one media entry at index position−1. Example: "2,1" gives
            // [1,2]; with media [m1,m2], inserting at 0 gives [s,m1,m2], then inserting at 1 gives
            // [s,s,m1,m2]. An empty string gives [0], which is dropped.
            List<Integer> ids = splitOutAdvertise(advertiseBean.advertise.outAdvertisePlace);
            if (ids == null || ids.isEmpty()) {
                ids = new ArrayList<>();
                ids.add(1);
            }
            for (int i : ids) {
                AdvertiseBean.AddAdvertiseMediaBean mediaBean = new AdvertiseBean.AddAdvertiseMediaBean();
                mediaBean.advertiseSdkPlaceId = advertiseBean.advertise.advertiseSdkPlaceId;
                mediaBean.sdkType = advertiseBean.advertise.sdktype;
                mediaBean.id = String.valueOf(advertiseBean.advertise.advertiseId);
                // sdkNum records how many positions this SDK entry was given.
                mediaBean.sdkNum = ids.size();
                if (openScreenBean.addAdvertiseMedia.size() >= i && i > 0) {
                    openScreenBean.addAdvertiseMedia.add(i - 1, mediaBean);
                    continue;
                }
            }
        }

    }


    /**
     * 两个对象转换器
     */
    public static ArrayList<OpenAdvBeanLocal> toOpenAdvBeanLocal(List<OpenAdvBean> openAdvBeans) {
        // Copies the listed fields only. Fields not named here, such as position, are not carried
        // into the cached form.
        ArrayList<OpenAdvBeanLocal> openAdvBeanLocals = new ArrayList<>();
        if (openAdvBeans == null || openAdvBeans.isEmpty()) return openAdvBeanLocals;
        for (OpenAdvBean openAdvBean : openAdvBeans) {
            OpenAdvBeanLocal openAdvBeanLocal = new OpenAdvBeanLocal();
            openAdvBeanLocal.ad_id = openAdvBean.ad_id;
            openAdvBeanLocal.advertiseSdkPlaceId = openAdvBean.advertiseSdkPlaceId;
            openAdvBeanLocal.advMediaId = openAdvBean.advMediaId;
            openAdvBeanLocal.comic_id = openAdvBean.comic_id;
            openAdvBeanLocal.countDown = openAdvBean.countDown;
            openAdvBeanLocal.countDownTime = openAdvBean.countDownTime;
            openAdvBeanLocal.id = openAdvBean.id;
            openAdvBeanLocal.image_url = openAdvBean.image_url;
            openAdvBeanLocal.isInner = openAdvBean.isInner;
            openAdvBeanLocal.isOwnPlatform = openAdvBean.isOwnPlatform;
            openAdvBeanLocal.localpath = openAdvBean.localpath;
            openAdvBeanLocal.sourceurl = openAdvBean.sourceurl;
            openAdvBeanLocal.outAdvertisePlace = openAdvBean.outAdvertisePlace;
            openAdvBeanLocal.sdkAdvNum = openAdvBean.sdkAdvNum;
            openAdvBeanLocal.sdkType = openAdvBean.sdkType;
            openAdvBeanLocal.sdkAdvPosition = openAdvBean.sdkAdvPosition;
            openAdvBeanLocal.timeout = openAdvBean.timeout;
            openAdvBeanLocal.umengAdvId = openAdvBean.umengAdvId;
            openAdvBeanLocal.umengAdvPostion = openAdvBean.umengAdvPostion;
            openAdvBeanLocal.umengAdvType = openAdvBean.umengAdvType;
            openAdvBeanLocal.umengComicId = openAdvBean.umengComicId;
            openAdvBeanLocal.umengNovelId = openAdvBean.umengNovelId;
            openAdvBeanLocals.add(openAdvBeanLocal);
        }
        return openAdvBeanLocals;
    }

    public static ArrayList<OpenAdvBean> toOpenAdvBean(List<OpenAdvBeanLocal> openAdvBeanLocals) {
        // Reverses toOpenAdvBeanLocal. Null or empty input gives an empty list.
        ArrayList<OpenAdvBean> openAdvBeans = new ArrayList<>();
        if (openAdvBeanLocals == null || openAdvBeanLocals.isEmpty()) return openAdvBeans;
        for (OpenAdvBeanLocal openAdvBeanLocal : openAdvBeanLocals) {
            OpenAdvBean openAdvBean = new OpenAdvBean();
            openAdvBean.ad_id = openAdvBeanLocal.ad_id;
            openAdvBean.advertiseSdkPlaceId = openAdvBeanLocal.advertiseSdkPlaceId;
            openAdvBean.advMediaId = openAdvBeanLocal.advMediaId;
            openAdvBean.comic_id = openAdvBeanLocal.comic_id;
            openAdvBean.countDown = openAdvBeanLocal.countDown;
            openAdvBean.countDownTime = openAdvBeanLocal.countDownTime;
            openAdvBean.id = openAdvBeanLocal.id;
            openAdvBean.image_url = openAdvBeanLocal.image_url;
            openAdvBean.isInner = openAdvBeanLocal.isInner;
            openAdvBean.isOwnPlatform = openAdvBeanLocal.isOwnPlatform;
            openAdvBean.localpath = openAdvBeanLocal.localpath;
            openAdvBean.sourceurl = openAdvBeanLocal.sourceurl;
            openAdvBean.outAdvertisePlace = openAdvBeanLocal.outAdvertisePlace;
            openAdvBean.sdkAdvNum = openAdvBeanLocal.sdkAdvNum;
            openAdvBean.sdkType = openAdvBeanLocal.sdkType;
            openAdvBean.sdkAdvPosition = openAdvBeanLocal.sdkAdvPosition;
            openAdvBean.timeout = openAdvBeanLocal.timeout;
            openAdvBean.umengAdvId = openAdvBeanLocal.umengAdvId;
            openAdvBean.umengAdvPostion = openAdvBeanLocal.umengAdvPostion;
            openAdvBean.umengAdvType = openAdvBeanLocal.umengAdvType;
            openAdvBean.umengComicId = openAdvBeanLocal.umengComicId;
            openAdvBean.umengNovelId = openAdvBeanLocal.umengNovelId;
            openAdvBeans.add(openAdvBean);
        }
        return openAdvBeans;
    }

    //获取开屏
    public OpenAdvBean getOpenAdvBeanLocal() {
        try {
            // Uses the same counter as the online pick, so the rotation continues across runs. An
            // empty or absent cache makes the modulo throw, which is caught, and the method
            // returns null.
            List<OpenAdvBean> list = toOpenAdvBean((List<OpenAdvBeanLocal>) Utils.getUserACache(App.getInstance()).getAsObject("openAdvBeans"));
            int opens = PreferenceUtil.getInt(SS_POS_KEY_OPEN_ADV, 0, App.getInstance().getApplicationContext());
            int valueP = opens % list.size();
            openAdvBeanC = list.get(valueP);
            openAdvBeanC.position = valueP;
            PreferenceUtil.putInt(SS_POS_KEY_OPEN_ADV, opens + 1, App.getInstance().getApplicationContext());
            return openAdvBeanC;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }


    /**
     * What the payload holds depends on the key asked for: a list, a single bean, a "big"/"def"
     * map, or null.
     */
    public interface AdvCallBack {
        void onResponseAdvCallBack(Object advCallBack);
    }


}
