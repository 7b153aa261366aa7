package com.raldazo.icartoon.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;
import android.text.TextUtils;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;

/**
 * Desktop shortcuts to a comic: the launcher opens the app's own link to the comic's chapters.
 */
public class ShortcutUtils {

    /**
     * Asks the launcher to pin a shortcut named name with the cover as icon; with showResult the
     * user is told whether the launcher supports it.
     */
    public void createShortcut(Activity activity, String comicId, Bitmap cover, String name, boolean showResult) {
        boolean supported = ShortcutManagerCompat.isRequestPinShortcutSupported(activity);
        if (supported) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.LOCAL_PROTOCOL + "goto?page=dir&comic_id=" + comicId));
            intent.setPackage(activity.getPackageName());
            ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(activity, "comic_" + comicId)
                    .setShortLabel(TextUtils.isEmpty(name) ? activity.getString(R.string.app_name) : name)
                    .setIcon(cover != null ? IconCompat.createWithBitmap(cover) : IconCompat.createWithResource(activity, activity.getApplicationInfo().icon))
                    .setIntent(intent)
                    .build();
            supported = ShortcutManagerCompat.requestPinShortcut(activity, info, null);
        }
        if (showResult) {
            PhoneHelper.getInstance().show(supported ? "已发送到桌面" : "桌面不支持快捷方式");
        }
    }
}
