/*
 * Dispatches notification taps using the integer "ACTION" extra. 110 opens a comic's detail after
 * one second, 101 opens the download screen, and 10 opens detail for the comic named by "openId"
 * and "openTitle". 11 is accepted but does nothing, and a missing extra (-1) or any other value is
 * ignored. Each branch catches and prints any throwable.
 */
package com.raldazo.icartoon.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.raldazo.icartoon.ui.shelves.DownLoadActivity;
import com.raldazo.icartoon.utils.Utils;

public class NotificationProxyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Defaults to -1 when the extra is absent, which matches no case.
        int ACTION = intent.getIntExtra("ACTION", -1);
        switch (ACTION) {
            // The Handler is built on the thread running onReceive, and the detail screen opens
            // only if "comic_id" is non-empty.
            case 110:
                // 延迟1秒后打开漫画详情
                new Handler().postDelayed(() -> {
                    try {
                        String comicId = intent.getStringExtra("comic_id");
                        if (!TextUtils.isEmpty(comicId)) {
                            Utils.startDetailActivity(null, context, comicId, "", true, "", false, Intent.FLAG_ACTIVITY_NEW_TASK, 101, "notify");
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }, 1000L);
                break;
            case 101:
                try {
                    Intent downloadIntent = new Intent(context, DownLoadActivity.class).putExtra("go", true);
                    downloadIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(downloadIntent);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                break;
            case 10:
            // Both values share one block, but only 10 opens anything, and only when "openId" is
            // non-empty.
            case 11:
                try {
                    if (ACTION == 10) {
                        String downLoadId = intent.getStringExtra("openId");
                        String downLoadTitle = intent.getStringExtra("openTitle");
                        if (!TextUtils.isEmpty(downLoadId)) {
                            Utils.startDetailActivity(null, context, downLoadId, downLoadTitle, true, "", false, Intent.FLAG_ACTIVITY_NEW_TASK, 101, "notify");
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                break;

        }

    }
}
