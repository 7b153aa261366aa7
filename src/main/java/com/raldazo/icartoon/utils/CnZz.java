package com.raldazo.icartoon.utils;

import android.text.TextUtils;

import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.UMengHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Site statistics of comic views and searches, sent as analytics events of the configured stats
 * sites (config cnzz_siteid, cnzz_siteid_search). Without a site id nothing is sent.
 */
public class CnZz {

    private static boolean enabled;

    /** Called once the config is read: statistics are on when a site id is set. */
    public static void init() {
        enabled = !TextUtils.isEmpty(Constants.cnzz_siteid);
    }

    public static void postCnzz(String comicId, String comicName, String comicMedia) {
        if (!enabled) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("siteid", Constants.cnzz_siteid);
        map.put("comic_id", comicId);
        map.put("comic_name", comicName);
        map.put("comic_media", comicMedia);
        UMengHelper.getInstance().onEvent("cnzz_comic", map);
    }

    public static void postCnzzSearch(String keyword, boolean hasResult) {
        if (!enabled || TextUtils.isEmpty(Constants.cnzz_siteid_search)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("siteid", Constants.cnzz_siteid_search);
        map.put("keyword", keyword);
        map.put("has_result", hasResult ? "1" : "0");
        UMengHelper.getInstance().onEvent("cnzz_search", map);
    }
}
