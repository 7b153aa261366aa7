/*
 * Uploads a local picture to OSS as the user's avatar or, for kind "cover", as the cover picture,
 * and reports the outcome once to a listener on the main thread. The object key is built from the
 * kind and the user's id, and the upload goes through OSSService with an AvatarParam made from the
 * user's openid and type. Every path ends in deliver, including a missing user, a missing file and
 * a thrown error, and deliver posts the result to the main looper.
 */
package com.raldazo.icartoon.service.oss;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.service.oss.param.AvatarParam;
import com.raldazo.icartoon.utils.Utils;

import java.io.File;

/**
 * Uploads the user's avatar or cover picture to OSS under the user's image path, the one the head
 * and cover image templates show. The result comes on the main thread with the picture's url.
 */
public class OSSHelper {

    public interface OnUpLoadCallBackListener {
        void onUpLoadCallBack(boolean isSuccess, String url);
    }

    private final UserBean userBean;
    private final String filePath;
    /**
     * Every result is posted through this main-looper handler, whichever thread OSSService reports
     * on.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public OSSHelper(Context context, UserBean userBean, String filePath) {
        this.userBean = userBean;
        this.filePath = filePath;
    }

    /** The avatar. */
    public void upLoadFile(OnUpLoadCallBackListener listener) {
        upLoadFile(listener, "head");
    }

    /** kind "cover" uploads the cover picture, anything else the avatar. */
    public void upLoadFile(final OnUpLoadCallBackListener listener, String kind) {
        final boolean cover = "cover".equals(kind);
        // Fails at once, without contacting OSS, when there is no user or the path is null or not
        // a regular file; the listener still gets false with an empty url.
        if (userBean == null || filePath == null || !new File(filePath).isFile()) {
            deliver(listener, false, "");
            return;
        }
        // For example, kind "cover" gives "file/headbg/" + Utils.getUrlById(Uid) + ".jpg", and any
        // other kind gives the same name under "file/head/".
        String objectKey = (cover ? "file/headbg/" : "file/head/") + Utils.getUrlById(userBean.Uid) + ".jpg";
        try {
            new OSSService(new AvatarParam(userBean.openid, userBean.type)).upLoadFile(objectKey, filePath, new OSSService.OssCallback() {
                @Override
                public void onSuccess() {
                    // The url handed back is not taken from OSS. It is rebuilt from the user id
                    // with the same Utils helper that builds cover or avatar urls.
                    deliver(listener, true, cover ? Utils.replaceCoverUrl(userBean.Uid) : Utils.replaceHeaderUrl(userBean.Uid));
                }

                @Override
                public void onFailed() {
                    deliver(listener, false, "");
                }

                @Override
                public void onProgress(float progress) {
                }
            });
        } catch (Throwable e) {
            // A throw while building the service or starting the upload is also reported as a
            // failure, so the listener still gets exactly one answer.
            e.printStackTrace();
            deliver(listener, false, "");
        }
    }

    private void deliver(final OnUpLoadCallBackListener listener, final boolean success, final String url) {
        // With a null listener nothing is posted, so the upload runs without a report.
        if (listener == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onUpLoadCallBack(success, url);
            }
        });
    }
}
