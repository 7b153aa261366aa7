// Stand-in for the Tencent GDT ad SDK (com.qq.e, not served on Maven Central): the error an ad
// callback receives. The stand-in serves no ads, so every request ends in NO_AD, posted to the main thread.
package com.qq.e.comm.util;

import android.os.Handler;
import android.os.Looper;

public class AdError {
    public static final int NO_AD = 5004;
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /** Hands a no-ad error for the placement to the callback, later, on the main thread. */
    public static void postNoAd(String placementId, final Callback callback) {
        final AdError error = new AdError(NO_AD, "no ad for placement " + placementId);
        new Handler(Looper.getMainLooper()).post(() -> callback.onError(error));
    }

    public interface Callback {
        void onError(AdError error);
    }
}
