// Stand-in for the QUAD ad SDK (cn.com.ad4.quad; the source tree holds only its QuadNativeView): a native view ad,
// which reports a failure of its view to the listener.
package cn.com.ad4.quad.view;

import android.util.Log;

import cn.com.ad4.quad.listener.QuadNativeViewAdLoadListener;

public class QuadNativeViewAd {
    private final QuadNativeViewAdLoadListener listener;

    public QuadNativeViewAd(QuadNativeViewAdLoadListener listener) {
        this.listener = listener;
    }

    /** Reports that the ad could not be shown (code and message are logged). */
    public void Primer(int code, String message) {
        Log.w("QUAD", "ad failed " + code + ": " + message);
        if (listener != null) listener.onShowFail();
    }
}
