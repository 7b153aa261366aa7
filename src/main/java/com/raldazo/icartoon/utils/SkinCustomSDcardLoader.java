package com.raldazo.icartoon.utils;

import android.content.Context;

import skin.support.load.SkinSDCardLoader;

/**
 * Loads skins downloaded into the skin folder (SkinUtil.getSkinFilePath). Its strategy number is
 * the one SkinDetailsActivity loads skins with.
 */
public class SkinCustomSDcardLoader extends SkinSDCardLoader {

    public static final int SKIN_LOADER_STRATEGY_SDCARD = Integer.MAX_VALUE;

    @Override
    protected String getSkinPath(Context context, String skinName) {
        return SkinUtil.getSkinFilePath(context, true) + skinName;
    }

    @Override
    public int getType() {
        return SKIN_LOADER_STRATEGY_SDCARD;
    }
}
