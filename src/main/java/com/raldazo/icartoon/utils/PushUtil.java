package com.raldazo.icartoon.utils;

import android.content.Context;
import android.text.TextUtils;

import com.raldazo.icartoon.App;

import java.util.HashSet;
import java.util.Set;

/**
 * The push registration of this install: the alias (user id) and tags ("comic" + id of each
 * followed comic) the push service is to deliver by, and whether push is on. No push service is
 * part of this build (stand-in): the registration is kept on the device and nothing arrives.
 */
public class PushUtil {

    private static final String ALIAS = "PUSH_ALIAS", TAGS = "PUSH_TAGS", STOPPED = "PUSH_STOPPED";

    /** Push stays stopped when the user switched comic update notices off. */
    public static void init() {
        PreferenceUtil.putBoolean(STOPPED, !PreferenceUtil.getBoolean("SAVE_PUSH", true, App.getInstance()), App.getInstance());
    }

    public static void stopPush() {
        PreferenceUtil.putBoolean(STOPPED, true, App.getInstance());
    }

    public static void resumePush() {
        PreferenceUtil.putBoolean(STOPPED, false, App.getInstance());
    }

    public static void setAlias(String alias) {
        PreferenceUtil.putString(ALIAS, alias == null ? "" : alias, App.getInstance());
    }

    public static void clearAlias() {
        setAlias("");
    }

    private static Set<String> getTags() {
        return new HashSet<>(App.getInstance().getSharedPreferences("push", Context.MODE_PRIVATE).getStringSet(TAGS, new HashSet<String>()));
    }

    /** Replaces all tags. */
    public static void updateTag(Set<String> tags) {
        App.getInstance().getSharedPreferences("push", Context.MODE_PRIVATE).edit().putStringSet(TAGS, tags == null ? new HashSet<String>() : new HashSet<>(tags)).apply();
    }

    public static void addTag(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            Set<String> tags = getTags();
            tags.add(tag);
            updateTag(tags);
        }
    }

    public static void removeTag(String tag) {
        Set<String> tags = getTags();
        if (tags.remove(tag)) {
            updateTag(tags);
        }
    }

    public static void clearTag() {
        updateTag(null);
    }
}
