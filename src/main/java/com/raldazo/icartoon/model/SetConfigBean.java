/*
 * Stores app, reader, payment, guide and per-user settings through PreferenceUtil; each getter
 * passes its own default, which is returned until the matching setter has written the key. Keys
 * for one comic, tag or user are built by appending that id to a fixed prefix, so each id gets its
 * own value. Auto-pay is kept in two keys, a type number and an open flag, and the auto-pay checks
 * need both to agree. setAutoBuy, setRememberFreeRead and the two reset helpers also write
 * SAVE_AUTO_BUY_UP. initLoadTask is the only state kept in memory rather than in preferences.
 */
package com.raldazo.icartoon.model;

import android.content.Context;

import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.utils.PreferenceUtil;

import java.io.Serializable;

/**
 * App and reader settings kept through PreferenceUtil. Keys that screens also read or write
 * directly through PreferenceUtil (SAVE_VOLUME, SAVE_PORTRAIT, SAVE_LEFT_HAND, SAVE_AUTO_BUY_UP ...)
 * use the same strings here. The constructor takes a snapshot of the reader settings; the
 * snapshot travels in intents, hence Serializable.
 */
public class SetConfigBean implements Serializable {

    /**
     * Filled once by the constructor and not refreshed, so a snapshot can fall behind the stored
     * values. Callers that need the current value should call the static getter instead.
     */
    public boolean isDouble, isVolume, isPortrit, isLeftHand, isFlip, isInfo, isOptimizeComicpicWhiteEdge,
            isCacheAuto, isHideKey, isSYSFont, isPush, isBrightnessSystem, isBrightnessNight;
    /** Mask level 0..255 (255 = no mask); brightness is the local reader's slider, -1 when never set. */
    public int maskbrightness, brightness;

    /**
     * Every field is read independently, so the order of the reads does not matter. Most values
     * come from the static getters below, so their defaults match. isDouble, isVolume, isPush and
     * the brightness values are read here directly, so their defaults are written only here. The
     * snapshot has no field for SAVE_PAGER, so screens that need that mode must call isPager.
     */
    public SetConfigBean(Context context) {
        // On by default; no other method in this class reads or writes SAVE_DOUBLE.
        isDouble = PreferenceUtil.getBoolean("SAVE_DOUBLE", true, context);
        isVolume = PreferenceUtil.getBoolean("SAVE_VOLUME", true, context);
        isPortrit = isPortrit(context);
        isLeftHand = isLeftHand(context);
        isFlip = isFlip(context);
        isInfo = isInfo(context);
        isOptimizeComicpicWhiteEdge = isOpComicpicWhiteEdge(context);
        isCacheAuto = isCacheAuto(context);
        isHideKey = isHideKey(context);
        isSYSFont = isSYSFonts(context);
        // No static getter exists for SAVE_PUSH, so this field is the only reader here; putPush
        // writes the key. Push is on until putPush(context, false) is called.
        isPush = PreferenceUtil.getBoolean("SAVE_PUSH", true, context);
        // The system brightness is followed by default; night mode is off by default.
        isBrightnessSystem = PreferenceUtil.getBoolean("SAVE_BRIGHTNESS_SYSTEM", true, context);
        isBrightnessNight = PreferenceUtil.getBoolean("SAVE_BRIGHTNESS_NIGHT", false, context);
        // A fresh install reads 255, which is no mask.
        maskbrightness = PreferenceUtil.getInt("SAVE_MASK_BRIGHTNESS", 255, context);
        // -1 means the slider was never moved, so callers must check for it before applying the
        // value.
        brightness = PreferenceUtil.getInt("SAVE_BRIGHTNESS", -1, context);
    }

    // ---- reader ----
    public static boolean isPortrit(Context context) {
        return PreferenceUtil.getBoolean("SAVE_PORTRAIT", true, context);
    }

    /** Pager (page by page) instead of the scrolling strip; the strip is the default. */
    public static boolean isPager(Context context) {
        return PreferenceUtil.getBoolean("SAVE_PAGER", false, context);
    }

    public static boolean isLeftHand(Context context) {
        return PreferenceUtil.getBoolean("SAVE_LEFT_HAND", false, context);
    }

    /** The left-hand pager mode turns pages right to left, so the pager is laid out reversed. */
    public static boolean isPagerRight(Context context) {
        // Reads SAVE_LEFT_HAND itself rather than a key of its own, so changing the left-hand
        // setting also flips the pager direction.
        return isLeftHand(context);
    }

    public static boolean isFlip(Context context) {
        return PreferenceUtil.getBoolean("SAVE_FLIP", false, context);
    }

    public static boolean isInfo(Context context) {
        return PreferenceUtil.getBoolean("SAVE_INFO", true, context);
    }

    public static boolean isCacheAuto(Context context) {
        return PreferenceUtil.getBoolean("SAVE_CACHE_AUTO", true, context);
    }

    public static boolean isHideKey(Context context) {
        return PreferenceUtil.getBoolean("SAVE_HIDE_KEY", false, context);
    }

    public static boolean isOpComicpicWhiteEdge(Context context) {
        return PreferenceUtil.getBoolean("SAVE_OP_COMPIC_WEDGE", true, context);
    }

    /**
     * Off by default. The matching setter is setFilterFanWai, not a put method.
     */
    public static boolean getFilterFanWai(Context context) {
        return PreferenceUtil.getBoolean("SAVE_FILTER_FAN_WAI", false, context);
    }

    public static void setFilterFanWai(Context context, boolean filter) {
        PreferenceUtil.putBoolean("SAVE_FILTER_FAN_WAI", filter, context);
    }

    public static boolean isShowChapterComment(Context context) {
        return PreferenceUtil.getBoolean("SAVE_SHOW_CHAPTE_COMMENT", true, context);
    }

    public static void putShowChapterComment(Context context, boolean show) {
        PreferenceUtil.putBoolean("SAVE_SHOW_CHAPTE_COMMENT", show, context);
    }

    public static boolean isShowDanmu(Context context) {
        return PreferenceUtil.getBoolean("SAVE_SHOW_DANMU", true, context);
    }

    public static void putShowDanmu(Context context, boolean show) {
        PreferenceUtil.putBoolean("SAVE_SHOW_DANMU", show, context);
    }

    public static boolean isShowDanmuHead(Context context) {
        return PreferenceUtil.getBoolean("SAVE_SHOW_DANMU_HEAD", true, context);
    }

    public static void putShowDanmuHead(Context context, boolean show) {
        PreferenceUtil.putBoolean("SAVE_SHOW_DANMU_HEAD", show, context);
    }

    public static boolean isShowSmallHornMsg(Context context) {
        return PreferenceUtil.getBoolean("SAVE_SHOW_SMALL_HORN_MSG", true, context);
    }

    public static void putShowSmallHornMsg(Context context, boolean show) {
        PreferenceUtil.putBoolean("SAVE_SHOW_SMALL_HORN_MSG", show, context);
    }

    /** Picture quality per comic: 0 low, 1 middle (default), 2 high. */
    public static int getPicDefinition(Context context, String comicId) {
        // The key is the prefix plus the id, so comicId "123" reads "SAVE_PIC_DEFINITION123". A
        // null comicId becomes the text "null" under Java string concatenation, so every null-id
        // call shares the key "SAVE_PIC_DEFINITIONnull".
        return PreferenceUtil.getInt("SAVE_PIC_DEFINITION" + comicId, 1, context);
    }

    public static void putPicDefinition(Context context, String comicId, int definition) {
        // The value is stored as given with no range check, so callers must keep it within 0..2.
        PreferenceUtil.putInt("SAVE_PIC_DEFINITION" + comicId, definition, context);
    }

    /** Whether the quality may follow the network speed without asking; asked first by default. */
    public static boolean getPicAuto(Context context, String comicId) {
        // Kept per comic like the definition, so allowing automatic quality for one comic does not
        // affect others.
        return PreferenceUtil.getBoolean("SAVE_PIC_AUTO" + comicId, false, context);
    }

    /**
     * The argument order differs from putPicDefinition: the flag comes before comicId.
     */
    public static void putPicAuto(Context context, boolean auto, String comicId) {
        PreferenceUtil.putBoolean("SAVE_PIC_AUTO" + comicId, auto, context);
    }

    /** Quality of downloaded chapters, an index 0..2 like getPicDefinition. */
    public static int getCachePicDefinition(Context context) {
        // One global value, not kept per comic; it defaults to the middle level.
        return PreferenceUtil.getInt("SAVE_CACHE_PIC_DEFINITION", 1, context);
    }

    public static void putCachePicDefinition(Context context, int definition) {
        PreferenceUtil.putInt("SAVE_CACHE_PIC_DEFINITION", definition, context);
    }

    /** One-shot tips of the reader, by tag: true until the tip was dismissed. */
    public static boolean getShowLight(Context context, String tag) {
        // A tag that was never stored reads true, so a new tag shows its tip once.
        return PreferenceUtil.getBoolean("SAVE_SHOW_LIGHT" + tag, true, context);
    }

    /**
     * Writes the key that getShowLight reads. Pass false to hide the tip for that tag.
     */
    public static void putSetLight(Context context, String tag, boolean show) {
        PreferenceUtil.putBoolean("SAVE_SHOW_LIGHT" + tag, show, context);
    }

    /**
     * Uses the same per-tag scheme as getShowLight, with its own prefix, so the two flags are
     * independent.
     */
    public static boolean getShowMoreSet(Context context, String tag) {
        return PreferenceUtil.getBoolean("SAVE_SHOW_MORE_SET" + tag, true, context);
    }

    public static void putShowMoreSet(Context context, String tag, boolean show) {
        PreferenceUtil.putBoolean("SAVE_SHOW_MORE_SET" + tag, show, context);
    }

    /**
     * One global flag, true until putGuideReadDanmuSet(context, false) is called.
     */
    public static boolean getGuideReadDanmuSet(Context context) {
        return PreferenceUtil.getBoolean("SAVE_GUIDE_READ_DANMU_SET", true, context);
    }

    public static void putGuideReadDanmuSet(Context context, boolean show) {
        PreferenceUtil.putBoolean("SAVE_GUIDE_READ_DANMU_SET", show, context);
    }

    /** Chapter order chosen on the comic's detail page; oldest first unless changed. */
    public static boolean getSaveComicIsasc(Context context, String comicId) {
        // true means ascending order. A comic with no stored choice reads true.
        return PreferenceUtil.getBoolean("SAVE_COMIC_ISASC" + comicId, true, context);
    }

    public static void putSaveComicIsasc(Context context, String comicId, boolean isAsc) {
        PreferenceUtil.putBoolean("SAVE_COMIC_ISASC" + comicId, isAsc, context);
    }

    // ---- paying: auto-pay type 1 free card, 2 diamonds, 3 coins, 4 limited-time free ----
    public static int getAutoPayType(Context context) {
        // Defaults to 1 even while the open flag is false, so a stored type on its own turns
        // nothing on.
        return PreferenceUtil.getInt("SAVE_AUTO_PAY_TYPE", 1, context);
    }

    public static void putAutoPayType(Context context, int type) {
        PreferenceUtil.putInt("SAVE_AUTO_PAY_TYPE", type, context);
    }

    /**
     * Auto-pay is off by default; the type only takes effect once this flag is true.
     */
    public static boolean isAutoPayTypeIsopen(Context context) {
        return PreferenceUtil.getBoolean("SAVE_AUTO_PAY_TYPE_ISOPEN", false, context);
    }

    public static void putAutoPayTypeIsopen(Context context, boolean open) {
        PreferenceUtil.putBoolean("SAVE_AUTO_PAY_TYPE_ISOPEN", open, context);
    }

    /** Turns auto-pay off and keeps the chosen type. */
    public static void closeAutoPayType(Context context) {
        // Only the open flag is written. A later putAutoPayTypeIsopen(context, true) restores
        // whatever type was stored before.
        putAutoPayTypeIsopen(context, false);
    }

    private static boolean isAutoPayOpen(Context context, int type) {
        // Both keys must agree. With type 3 stored and the flag open, only isAutoPayCoinIsopen
        // returns true; with type 2 stored and the flag closed, all four checks return false.
        return isAutoPayTypeIsopen(context) && getAutoPayType(context) == type;
    }

    public static boolean isAutoPayFreeCardIsopen(Context context) {
        return isAutoPayOpen(context, 1);
    }

    public static boolean isAutoPayDiamondIsopen(Context context) {
        return isAutoPayOpen(context, 2);
    }

    public static boolean isAutoPayCoinIsopen(Context context) {
        return isAutoPayOpen(context, 3);
    }

    public static boolean isAutoPayTimeIsopen(Context context) {
        return isAutoPayOpen(context, 4);
    }

    /**
     * Auto buy with the balance is diamond auto-pay. Any explicit choice ends the novice default
     * kept in SAVE_AUTO_BUY_UP (true until the user decides).
     */
    public static boolean getAutoBuy(Context context) {
        // This is only the diamond check. A user with coin or free-card auto-pay open reads false
        // here.
        return isAutoPayDiamondIsopen(context);
    }

    public static void setAutoBuy(Context context, boolean autoBuy) {
        // Written first and for both values of autoBuy, so any explicit choice ends the novice
        // default.
        PreferenceUtil.putBoolean("SAVE_AUTO_BUY_UP", false, context);
        if (autoBuy) {
            // Storing type 2 replaces any other stored type, so turning auto buy on ends
            // free-card, coin or time auto-pay.
            putAutoPayType(context, 2);
            putAutoPayTypeIsopen(context, true);
        } else if (isAutoPayDiamondIsopen(context)) {
            closeAutoPayType(context);
        }
    }

    /** Remembered free-read route: -1 none, 0 any (default), 1 task, 2 timing, 3 ad, 4 early, 5 late. */
    public static int getRememberFreeReadType(Context context) {
        // An unset key reads 0, which means any route.
        return PreferenceUtil.getInt("SAVE_REMEMBER_FREE_READ_TYPE", 0, context);
    }

    public static void setRememberFreeReadType(Context context, int type) {
        PreferenceUtil.putInt("SAVE_REMEMBER_FREE_READ_TYPE", type, context);
    }

    public static boolean getRememberFreeRead(Context context) {
        return PreferenceUtil.getBoolean("SAVE_REMEMBER_FREE_READ", false, context);
    }

    public static void setRememberFreeRead(Context context, boolean remember) {
        // Like setAutoBuy, any change to the remember choice ends the novice default.
        PreferenceUtil.putBoolean("SAVE_AUTO_BUY_UP", false, context);
        PreferenceUtil.putBoolean("SAVE_REMEMBER_FREE_READ", remember, context);
    }

    /** Back to the first-run state: novice auto buy, any route, nothing remembered. */
    public static void resetAutoBuyRememberFreeRead(Context context) {
        // Restores the novice default to true. The auto-pay type and open flag are not touched, so
        // an open diamond auto-pay stays open.
        PreferenceUtil.putBoolean("SAVE_AUTO_BUY_UP", true, context);
        // 0 here means any route. setCloseAutoBuyRememberFreeRead writes -1 instead, so the two
        // resets leave different stored routes.
        setRememberFreeReadType(context, 0);
        PreferenceUtil.putBoolean("SAVE_REMEMBER_FREE_READ", false, context);
    }

    /** The user turned auto buy off: no balance auto-pay and no remembered free read. */
    public static void setCloseAutoBuyRememberFreeRead(Context context) {
        // Through setAutoBuy this also writes SAVE_AUTO_BUY_UP as false and closes diamond
        // auto-pay if it is the open type. Other auto-pay types stay open.
        setAutoBuy(context, false);
        // -1 marks that the user chose no route, unlike the 0 a fresh install reads.
        setRememberFreeReadType(context, -1);
        PreferenceUtil.putBoolean("SAVE_REMEMBER_FREE_READ", false, context);
    }

    public static boolean isDYJSale(Context context) {
        return PreferenceUtil.getBoolean("SAVE_DYJ_SALE", false, context);
    }

    public static void putDYJSale(Context context, boolean sale) {
        PreferenceUtil.putBoolean("SAVE_DYJ_SALE", sale, context);
    }

    /**
     * Reads false until putShowCoinRuleAlert(context, true) records that the alert was shown.
     */
    public static boolean hasShowCoinRuleAlert(Context context) {
        return PreferenceUtil.getBoolean("SAVE_SHOW_COIN_RULE_ALERT", false, context);
    }

    public static void putShowCoinRuleAlert(Context context, boolean shown) {
        PreferenceUtil.putBoolean("SAVE_SHOW_COIN_RULE_ALERT", shown, context);
    }

    // ---- app ----
    public static boolean isSYSFonts(Context context) {
        // The same key feeds the constructor's isSYSFont, so a snapshot taken before putSYSFonts
        // keeps the old value.
        return PreferenceUtil.getBoolean("SAVE_SYS_FONT", true, context);
    }

    public static void putSYSFonts(Context context, boolean sys) {
        PreferenceUtil.putBoolean("SAVE_SYS_FONT", sys, context);
    }

    public static void putPush(Context context, boolean push) {
        PreferenceUtil.putBoolean("SAVE_PUSH", push, context);
    }

    public static boolean getAutoClock(Context context) {
        return PreferenceUtil.getBoolean("SAVE_AUTO_CLOCK", false, context);
    }

    public static void putAutoClock(Context context, boolean auto) {
        PreferenceUtil.putBoolean("SAVE_AUTO_CLOCK", auto, context);
    }

    public static boolean isAgreePrivacy(Context context) {
        return PreferenceUtil.getBoolean("SAVE_AGREE_PRIVACY", false, context);
    }

    public static void putAgreePrivacy(Context context, boolean agree) {
        PreferenceUtil.putBoolean("SAVE_AGREE_PRIVACY", agree, context);
    }

    public static boolean isNotificationMsgDetail(Context context) {
        return PreferenceUtil.getBoolean("SAVE_NOTIFICATION_MSG_DETAIL", true, context);
    }

    public static void putNotificationMsgDetail(Context context, boolean detail) {
        PreferenceUtil.putBoolean("SAVE_NOTIFICATION_MSG_DETAIL", detail, context);
    }

    /** Directory chosen for the download cache; "" means the default one. */
    public static String getCacheCustomPath(Context context) {
        // Callers must treat the empty default as "use the standard directory" before building
        // paths from it.
        return PreferenceUtil.getString("SAVE_CACHE_CUSTOM_PATH", "", context);
    }

    public static void putCacheCustomPath(Context context, String path) {
        PreferenceUtil.putString("SAVE_CACHE_CUSTOM_PATH", path, context);
    }

    /**
     * An empty string means no user id has been stored.
     */
    public static String getCurrentUserId(Context context) {
        return PreferenceUtil.getString("SAVE_CURRENT_USER_ID", "", context);
    }

    public static void putCurrentUserId(Context context, String userId) {
        PreferenceUtil.putString("SAVE_CURRENT_USER_ID", userId, context);
    }

    public static String getMkxqToken(Context context) {
        return PreferenceUtil.getString("SAVE_MKXQ_TOKEN", "", context);
    }

    public static void putMkxqToken(Context context, String token) {
        PreferenceUtil.putString("SAVE_MKXQ_TOKEN", token, context);
    }

    /** "countryCode&countryName" of the last code sent, "" when none. */
    public static String getCurrentCountryCode(Context context) {
        // Callers split the value on '&'. An empty value has no separator to split on.
        return PreferenceUtil.getString("SAVE_CURRENT_COUNTRY_CODE", "", context);
    }

    public static void putCurrentCountryCode(Context context, String code) {
        PreferenceUtil.putString("SAVE_CURRENT_COUNTRY_CODE", code, context);
    }

    /** Bottom tab last shown, 0 (home) when never stored. */
    public static int getCurrentPageID(Context context) {
        // An int tab id; the stored values are not range-checked here.
        return PreferenceUtil.getInt("SAVE_CURRENT_PAGE_ID", 0, context);
    }

    public static void putCurrentPageID(Context context, int id) {
        PreferenceUtil.putInt("SAVE_CURRENT_PAGE_ID", id, context);
    }

    /** Home channel last shown, -1 when none. */
    public static int getCurrentPageChildID(Context context) {
        // Kept apart from the tab id, so the home channel can be restored on its own.
        return PreferenceUtil.getInt("SAVE_CURRENT_PAGE_CHILD_ID", -1, context);
    }

    public static void putCurrentPageChildID(Context context, int id) {
        PreferenceUtil.putInt("SAVE_CURRENT_PAGE_CHILD_ID", id, context);
    }

    /** Intent URI (Intent.toUri) of the page to resume at start; "" when none. */
    public static String getIntentUrlId(Context context) {
        // Callers rebuild the Intent from this string, so the stored text must be a value produced
        // by Intent.toUri.
        return PreferenceUtil.getString("SAVE_INTENT_URL_ID", "", context);
    }

    public static void putIntentUrlId(Context context, String url) {
        PreferenceUtil.putString("SAVE_INTENT_URL_ID", url, context);
    }

    public static String getEmojiUrl(Context context) {
        return PreferenceUtil.getString("SAVE_EMOJI_URL", "", context);
    }

    public static void putEmojiUrl(Context context, String url) {
        PreferenceUtil.putString("SAVE_EMOJI_URL", url, context);
    }

    /** Local copies of the user's pictures, under the per-user keys kept in Constants. */
    public static String getNativeHeadPic(Context context) {
        // The key comes from Constants rather than a literal, unlike the other keys here, so that
        // constant must stay in step with other readers of it.
        return PreferenceUtil.getString(Constants.SAVE_NATIVE_HEADPIC, "", context);
    }

    public static void putNativeHeadPic(Context context, String path) {
        PreferenceUtil.putString(Constants.SAVE_NATIVE_HEADPIC, path, context);
    }

    public static String getNativeCoverPic(Context context) {
        return PreferenceUtil.getString(Constants.SAVE_NATIVE_COVERPIC, "", context);
    }

    public static void putNativeCoverPic(Context context, String path) {
        PreferenceUtil.putString(Constants.SAVE_NATIVE_COVERPIC, path, context);
    }

    public static boolean isHistoryGrid(Context context) {
        return PreferenceUtil.getBoolean("SAVE_HISTORY_GRID", false, context);
    }

    public static void putHistoryGrid(Context context, boolean grid) {
        PreferenceUtil.putBoolean("SAVE_HISTORY_GRID", grid, context);
    }

    public static boolean isCollectionGrid(Context context) {
        return PreferenceUtil.getBoolean("SAVE_COLLECTION_GRID", false, context);
    }

    public static void putCollectionGrid(Context context, boolean grid) {
        PreferenceUtil.putBoolean("SAVE_COLLECTION_GRID", grid, context);
    }

    /** App starts counted for the rating request, and the count at which it shows (50 first). */
    public static int getOpenAppTimes(Context context) {
        // Starts at 0. Callers increment it and compare it against getShowRequestCommentTimes.
        return PreferenceUtil.getInt("SAVE_OPEN_APP_TIMES", 0, context);
    }

    public static void putOpenAppTimes(Context context, int times) {
        PreferenceUtil.putInt("SAVE_OPEN_APP_TIMES", times, context);
    }

    public static int getShowRequestCommentTimes(Context context) {
        // Defaults to 50; callers may move the threshold with putShowRequestCommentTimes.
        return PreferenceUtil.getInt("SAVE_SHOW_REQUEST_COMMENT_TIMES", 50, context);
    }

    public static void putShowRequestCommentTimes(Context context, int times) {
        PreferenceUtil.putInt("SAVE_SHOW_REQUEST_COMMENT_TIMES", times, context);
    }

    /** @-mentions sent today, and when the count was last written (ms). */
    public static int getAtFriend(Context context) {
        // Nothing here resets the count. The daily limit holds only if callers compare
        // getAtFriendTime with the current day and write 0 when it has passed.
        return PreferenceUtil.getInt("SAVE_AT_FRIEND", 0, context);
    }

    public static void putAtFriend(Context context, int times) {
        PreferenceUtil.putInt("SAVE_AT_FRIEND", times, context);
    }

    public static long getAtFriendTime(Context context) {
        // Reads 0 when never written, so the first comparison always sees an old day.
        return PreferenceUtil.getLong("SAVE_AT_FRIEND_TIME", 0L, context);
    }

    public static void putAtFriendTime(Context context, long time) {
        PreferenceUtil.putLong("SAVE_AT_FRIEND_TIME", time, context);
    }

    // ---- device name shown with posts, per user ----
    public static String getSelectDeviceName(Context context, String uid) {
        // The uid is appended to the key, so each account keeps its own chosen device name. An
        // unset name reads as an empty string.
        return PreferenceUtil.getString("SAVE_SELECT_DEVICE_NAME" + uid, "", context);
    }

    public static void putSelectDeviceName(Context context, String uid, String name) {
        PreferenceUtil.putString("SAVE_SELECT_DEVICE_NAME" + uid, name, context);
    }

    /**
     * Stored separately from the name under its own per-uid key, so callers should update both
     * together.
     */
    public static String getSelectDeviceTitle(Context context, String uid) {
        return PreferenceUtil.getString("SAVE_SELECT_DEVICE_TITLE" + uid, "", context);
    }

    public static void putSelectDeviceTitle(Context context, String uid, String title) {
        PreferenceUtil.putString("SAVE_SELECT_DEVICE_TITLE" + uid, title, context);
    }

    /**
     * Reads the custom name that putSelectDeviceNameCustom writes, under the same per-uid key.
     */
    public static String gutSelectDeviceNameCustom(Context context, String uid) {
        return PreferenceUtil.getString("SAVE_SELECT_DEVICE_NAME_CUSTOM" + uid, "", context);
    }

    public static void putSelectDeviceNameCustom(Context context, String uid, String name) {
        PreferenceUtil.putString("SAVE_SELECT_DEVICE_NAME_CUSTOM" + uid, name, context);
    }

    /**
     * This flag has no uid in its key, so it is shared by every account on the device.
     */
    public static boolean isShowSelectDeviceCustom(Context context) {
        return PreferenceUtil.getBoolean("SAVE_SHOW_SELECT_DEVICE_CUSTOM", false, context);
    }

    public static void putShowSelectDeviceCustom(Context context, boolean show) {
        PreferenceUtil.putBoolean("SAVE_SHOW_SELECT_DEVICE_CUSTOM", show, context);
    }

    // ---- tasks (times in seconds for the zero times, ms for the pull time) ----
    private static boolean initLoadTask;

    /** Whether the native task data was loaded in this process. */
    public static boolean isInitLoadTask() {
        // Held in a static field, not in preferences, so it reads false again after the process
        // restarts.
        return initLoadTask;
    }

    /**
     * Nothing here sets the flag back to false, so it stays true for the rest of the process.
     */
    public static void initLoadTask() {
        initLoadTask = true;
    }

    public static long getTaskPullTime(Context context) {
        // Milliseconds per the section note; 0 means no pull has been recorded.
        return PreferenceUtil.getLong("SAVE_TASK_PULL_TIME", 0L, context);
    }

    public static void putTaskPullTime(Context context, long time) {
        PreferenceUtil.putLong("SAVE_TASK_PULL_TIME", time, context);
    }

    public static long getTaskDayZeroTime(Context context, String uid) {
        // Seconds per the section note, kept per uid. 0 means no day boundary has been stored for
        // that user.
        return PreferenceUtil.getLong("SAVE_TASK_DAY_ZERO_TIME" + uid, 0L, context);
    }

    public static void putTaskDayZeroTime(Context context, String uid, long time) {
        PreferenceUtil.putLong("SAVE_TASK_DAY_ZERO_TIME" + uid, time, context);
    }

    public static long getTaskWeekZeroTime(Context context, String uid) {
        // Same unit and per-uid key scheme as the day zero time, but for the week boundary.
        return PreferenceUtil.getLong("SAVE_TASK_WEEK_ZERO_TIME" + uid, 0L, context);
    }

    public static void putTaskWeekZeroTime(Context context, String uid, long time) {
        PreferenceUtil.putLong("SAVE_TASK_WEEK_ZERO_TIME" + uid, time, context);
    }

    public static int getTaskWeekReadTime(Context context, String uid) {
        // Stored as an int per uid; callers add to it and must reset it when the week boundary
        // moves.
        return PreferenceUtil.getInt("SAVE_TASK_WEEK_READ_TIME" + uid, 0, context);
    }

    public static void putTaskWeekReadTime(Context context, String uid, int time) {
        PreferenceUtil.putInt("SAVE_TASK_WEEK_READ_TIME" + uid, time, context);
    }

    // ---- one-time guides and entry marks ----
    public static boolean isShowMainGuide(Context context) {
        // true until the guide is dismissed with putShowMainGuide(context, false).
        return PreferenceUtil.getBoolean("SAVE_SHOW_MAIN_GUIDE", true, context);
    }

    public static void putShowMainGuide(Context context, boolean show) {
        PreferenceUtil.putBoolean("SAVE_SHOW_MAIN_GUIDE", show, context);
    }

    /** True once the mark guide was shown. */
    public static boolean isShowMarkGuide(Context context) {
        // This flag has the opposite sense to the other guide flags: false means the guide is
        // still due.
        return PreferenceUtil.getBoolean("SAVE_SHOW_MARK_GUIDE", false, context);
    }

    public static void putShowMarkGuide(Context context, boolean shown) {
        PreferenceUtil.putBoolean("SAVE_SHOW_MARK_GUIDE", shown, context);
    }

    public static boolean isShowTabChooseGuide(Context context) {
        return PreferenceUtil.getBoolean("SAVE_SHOW_TAB_CHOOSE_GUIDE", true, context);
    }

    public static void putShowTabChooseGuide(Context context, boolean show) {
        PreferenceUtil.putBoolean("SAVE_SHOW_TAB_CHOOSE_GUIDE", show, context);
    }

    public static boolean isShowWelfareCencterHint(Context context) {
        return PreferenceUtil.getBoolean("SAVE_SHOW_WELFARE_CENTER_HINT", true, context);
    }

    public static void putShowWelfareCencterHint(Context context, boolean show) {
        PreferenceUtil.putBoolean("SAVE_SHOW_WELFARE_CENTER_HINT", show, context);
    }

    /**
     * Reads only the "In" key. The "Out" key has a setter here and no getter.
     */
    public static boolean getShowCreateBookGuideIn(Context context) {
        return PreferenceUtil.getBoolean("SAVE_CREATE_BOOK_GUIDE_IN", true, context);
    }

    public static void putSetCreateBookGuideIn(Context context, boolean show) {
        PreferenceUtil.putBoolean("SAVE_CREATE_BOOK_GUIDE_IN", show, context);
    }

    /**
     * Write-only in this class, like putMyMineGuide and putDynamicShow below.
     */
    public static void putSetCreateBookGuideOut(Context context, boolean show) {
        PreferenceUtil.putBoolean("SAVE_CREATE_BOOK_GUIDE_OUT", show, context);
    }

    public static void putMyMineGuide(Context context, boolean show) {
        PreferenceUtil.putBoolean("SAVE_MY_MINE_GUIDE", show, context);
    }

    public static void putDynamicShow(Context context, boolean show) {
        PreferenceUtil.putBoolean("SAVE_DYNAMIC_SHOW", show, context);
    }

    /**
     * false until putGetIntoNovel(context, true) records the first entry.
     */
    public static boolean isGetIntoNovel(Context context) {
        return PreferenceUtil.getBoolean("SAVE_GET_INTO_NOVEL", false, context);
    }

    public static void putGetIntoNovel(Context context, boolean in) {
        PreferenceUtil.putBoolean("SAVE_GET_INTO_NOVEL", in, context);
    }

    /**
     * Same pattern as the novel mark, with its own key.
     */
    public static boolean isGetIntoStore(Context context) {
        return PreferenceUtil.getBoolean("SAVE_GET_INTO_STORE", false, context);
    }

    public static void putGetIntoStore(Context context, boolean in) {
        PreferenceUtil.putBoolean("SAVE_GET_INTO_STORE", in, context);
    }

    /**
     * Same pattern as the novel and store marks, with its own key.
     */
    public static boolean isGetIntoPrivilege(Context context) {
        return PreferenceUtil.getBoolean("SAVE_GET_INTO_PRIVILEGE", false, context);
    }

    public static void putGetIntoPrivilege(Context context, boolean in) {
        PreferenceUtil.putBoolean("SAVE_GET_INTO_PRIVILEGE", in, context);
    }
}
