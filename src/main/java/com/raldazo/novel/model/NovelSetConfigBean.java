/*
 * Stores and reads the reader's settings one key at a time through PreferenceUtil, using a literal
 * key and a default for each getter. Getter and put methods come in pairs that must use the same
 * key string for a value to round-trip. Each getter's second argument is the value returned when
 * the key has never been written, so these defaults define a fresh install: display toggles and
 * comments on, most modes off, speed 50, mask brightness 255, text size 4, background style 4,
 * line spacing 2 and page turning mode 0. Nothing is cached here, so each call goes back to
 * PreferenceUtil.
 */
package com.raldazo.novel.model;

import android.content.Context;

import com.raldazo.icartoon.utils.PreferenceUtil;

import java.io.Serializable;

/**
 * Has only static methods and no fields, so its Serializable marker carries no state.
 */
public class NovelSetConfigBean implements Serializable {
    /**
     * Returns 50 until putNovelSaveAutoReadSpeed has stored a value; no range check is applied on
     * the way in or out.
     */
    public static int getNovelSaveAutoReadSpeed(Context context) {
        return PreferenceUtil.getInt("NOVEL_SAVE_AUTO_READ_SPEED", 50,context);
    }

    public static void putNovelSaveAutoReadSpeed(Context context,int sp) {
        PreferenceUtil.putInt("NOVEL_SAVE_AUTO_READ_SPEED", sp,context);
    }

    /**
     * This and the next two toggles default to true, so the progress, time and chapter name
     * displays stay on until their put methods store false.
     */
    public static boolean isShowReadingProgress(Context context){
        return PreferenceUtil.getBoolean("NOVEL_SHOW_READING_PROGRESS",true,context);
    }

    public static boolean isShowTimePower(Context context){
        return PreferenceUtil.getBoolean("NOVEL_SHOW_TIME_POWER",true,context);
    }

    public static boolean isShowChapterName(Context context){
        return PreferenceUtil.getBoolean("NOVEL_SHOW_CHAPTER_NAME",true,context);
    }

    /**
     * Its getter and putLandscapeSwitch both use the key NOVEL_SAVE_PORTRAIT; renaming the key in
     * only one of them makes reads fall back to false.
     */
    public static boolean isLandscapeSwitch(Context context) {
        return PreferenceUtil.getBoolean("NOVEL_SAVE_PORTRAIT", false,context);
    }
    public static boolean isFiltering(Context context) {
        return PreferenceUtil.getBoolean("NOVEL_SAVE_FILTERING", false,context);
    }

    public static boolean isScreenAlwaysOn(Context context) {
        return PreferenceUtil.getBoolean("NOVEL_SAVE_SCREEN_ALWAYS_ON", false,context);
    }

    public static boolean isSingleHandModel(Context context) {
        return PreferenceUtil.getBoolean("NOVEL_SAVE_SINGLE_HAND_MODEL", false,context);
    }

    public static boolean isShowComments(Context context) {
        return PreferenceUtil.getBoolean("NOVEL_SAVE_SHOW_COMMENTS", true,context);
    }

    /**
     * Defaults to false when nothing is stored under this key.
     */
    public static boolean isSystemLightness(Context context) {
        return PreferenceUtil.getBoolean("NOVEL_SYSTEM_LIGHTNESS", false,context);
    }

    /**
     * The only key here without the NOVEL_ prefix; it must match putLightness exactly, and it
     * returns 255 when unset.
     */
    public static int getLightness(Context context) {
        return PreferenceUtil.getInt("SAVE_MASK_BRIGHTNESS", 255,context);
    }

    /**
     * Text size, background style and line spacing come back as whatever int was last stored,
     * since their put methods accept any value unchecked.
     */
    public static int getTextSize(Context context) {
        return PreferenceUtil.getInt("NOVEL_TEXT_SIZE", 4,context);
    }

    public static int getBackgroundStyle(Context context) {
        return PreferenceUtil.getInt("NOVEL_BACKGROUND_STYLE", 4,context);
    }

    public static int getLineSpacing(Context context) {
        return PreferenceUtil.getInt("NOVEL_LINE_SPACING", 2,context);
    }

    public static boolean isEyeProtectionMode(Context context){
        return PreferenceUtil.getBoolean("NOVEL_EYE_PROTECTION_MODE",false,context);
    }

    /**
     * Returns 0 when no mode has been stored.
     */
    public static int getPageTurningMode(Context context){
        return PreferenceUtil.getInt("NOVEL_PAGE_TURNING_MODE",0,context);
    }

    /**
     * Each put writes its value at once under the same literal key that its getter reads.
     */
    public static void putShowReadingProgress(Context context,boolean show){
        PreferenceUtil.putBoolean("NOVEL_SHOW_READING_PROGRESS",show,context);
    }

    public static void putShowTimePower(Context context,boolean show){
        PreferenceUtil.putBoolean("NOVEL_SHOW_TIME_POWER",show,context);
    }

    public static void putShowChapterName(Context context,boolean show){
        PreferenceUtil.putBoolean("NOVEL_SHOW_CHAPTER_NAME",show,context);
    }

    public static void putLandscapeSwitch(Context context, boolean switchStatus) {
        PreferenceUtil.putBoolean("NOVEL_SAVE_PORTRAIT", switchStatus,context);
    }
    public static void putFiltering(Context context, boolean switchStatus) {
        PreferenceUtil.putBoolean("NOVEL_SAVE_FILTERING", switchStatus,context);
    }

    public static void putScreenAlwaysOn(Context context, boolean status) {
        PreferenceUtil.putBoolean("NOVEL_SAVE_SCREEN_ALWAYS_ON", status,context);
    }

    public static void putSingleHandModel(Context context, boolean status) {
        PreferenceUtil.putBoolean("NOVEL_SAVE_SINGLE_HAND_MODEL", status,context);
    }

    public static void putShowComments(Context context, boolean status) {
        PreferenceUtil.putBoolean("NOVEL_SAVE_SHOW_COMMENTS", status,context);
    }

    public static void putSystemLightness(Context context, boolean status) {
        PreferenceUtil.putBoolean("NOVEL_SYSTEM_LIGHTNESS", status,context);
    }

    public static void putLightness(Context context, int status) {
        PreferenceUtil.putInt("SAVE_MASK_BRIGHTNESS", status,context);
    }

    public static void putTextSize(Context context, int size) {
        PreferenceUtil.putInt("NOVEL_TEXT_SIZE", size,context);
    }

    public static void putBackgroundStyle(Context context, int size) {
        PreferenceUtil.putInt("NOVEL_BACKGROUND_STYLE", size,context);
    }

    public static void putLineSpacing(Context context, int size) {
        PreferenceUtil.putInt("NOVEL_LINE_SPACING", size,context);
    }

    public static void putEyeProtectionMode(Context context,boolean status){
        PreferenceUtil.putBoolean("NOVEL_EYE_PROTECTION_MODE",status,context);
    }

    public static void putPageTurningMode(Context context,int mode){
        PreferenceUtil.putInt("NOVEL_PAGE_TURNING_MODE",mode,context);
    }

    /**
     * Auto-buy is off by default and is only turned on by a call to putNovelAutoBuy with true.
     */
    public static boolean isNovelAutoBuy(Context context){
        return PreferenceUtil.getBoolean("NOVEL_SAVE_AUTO_BUY",false,context);
    }

    public static void putNovelAutoBuy(Context context,boolean auto){
        PreferenceUtil.putBoolean("NOVEL_SAVE_AUTO_BUY",auto,context);
    }
}
