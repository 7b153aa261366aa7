package com.raldazo.icartoon.model;

import android.content.Context;

import com.raldazo.icartoon.constant.Constants;

import java.io.Serializable;

/**
 * The product flavour this build runs as, taken once at start from Constants.PRODUCT_NAME, the
 * same name the app sends to its server as productname ("kmh", "mht", "smh", "iym", "ism" ...).
 * Any other name is the default flavour, which uses the screens of this tree. The white apps
 * (light toolbar, primary-colour accents) are kmh and mht.
 */
public class PlatformBean implements Serializable {

    private static String platform = "";

    public static void init(Context context) {
        platform = Constants.PRODUCT_NAME == null ? "" : Constants.PRODUCT_NAME.trim().toLowerCase();
    }

    public static boolean isKmh() {
        return "kmh".equals(platform);
    }

    public static boolean isMht() {
        return "mht".equals(platform);
    }

    public static boolean isSmh() {
        return "smh".equals(platform);
    }

    public static boolean isIym() {
        return "iym".equals(platform);
    }

    /** The flavour without in-app advertising. */
    public static boolean isIsm() {
        return "ism".equals(platform);
    }

    public static boolean isWhiteApp() {
        return isKmh() || isMht();
    }
}
