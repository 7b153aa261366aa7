package com.raldazo.icartoon.utils;

import android.content.Context;
import android.text.TextUtils;

import com.raldazo.icartoon.model.SkinInfoBean;

import java.io.File;

/**
 * Downloaded skin packages and the skin each user chose.
 */
public class SkinUtil {

    /** File name of a skin package: "skin_<themeId>_<version>.skin", "" without a theme id. */
    public static String getSkinFileName(String themeId, String minVersion) {
        if (TextUtils.isEmpty(themeId)) {
            return "";
        }
        return "skin_" + themeId + "_" + (minVersion == null ? "" : minVersion) + ".skin";
    }

    /**
     * Folder of the skin packages ending with a separator: in external files when external is true
     * and available, else in internal files. The folder is created.
     */
    public static String getSkinFilePath(Context context, boolean external) {
        File base = external ? context.getExternalFilesDir("skin") : null;
        if (base == null) {
            base = new File(context.getFilesDir(), "skin");
        }
        if (!base.exists()) {
            base.mkdirs();
        }
        return base.getAbsolutePath() + File.separator;
    }

    /** Records the skin file the user uses ("" for the default skin). */
    public static void putUserUseSkinInfo(Context context, String uid, String fileName) {
        PreferenceUtil.putString("USER_USE_SKIN_" + uid, fileName == null ? "" : fileName, context);
    }

    /** The skin the user uses; fileName is "" for the default skin. */
    public static SkinInfoBean getUserUseSkinInfo(Context context, String uid) {
        SkinInfoBean bean = new SkinInfoBean();
        bean.fileName = PreferenceUtil.getString("USER_USE_SKIN_" + uid, "", context);
        // skin_<themeId>_<version>.skin
        String[] parts = bean.fileName.replace(".skin", "").split("_", -1);
        if (parts.length == 3) {
            bean.themeId = parts[1];
            bean.version = parts[2];
        }
        return bean;
    }
}
