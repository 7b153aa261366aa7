/*
 * Each vendor check combines Build.MANUFACTURER with a system property read through the getprop
 * command. A missing property, or a command that fails, only makes the property half of a check
 * false.
 */
package com.raldazo.icartoon.utils;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Which vendor system the phone runs, from build properties.
 */
public class Rom {

    private static String prop(String name) {
        try {
            Process p = Runtime.getRuntime().exec("getprop " + name);
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024)) {
                String line = reader.readLine();
                return line == null ? "" : line.trim();
            }
        } catch (Throwable e) {
            // Any error, including a failed exec, counts as an unset property.
            return "";
        }
    }

    /** Huawei's EMUI. */
    public static boolean isEmui() {
        return !TextUtils.isEmpty(prop("ro.build.version.emui")) || "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** 360's OS. */
    public static boolean is360() {
        // The uiversion property is read twice, each time by its own getprop process.
        return Build.MANUFACTURER.toLowerCase().contains("qiku") || Build.MANUFACTURER.contains("360")
                || !TextUtils.isEmpty(prop("ro.build.uiversion")) && prop("ro.build.uiversion").toLowerCase().contains("360");
    }
}
