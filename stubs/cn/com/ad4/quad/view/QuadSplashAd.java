// Stand-in for the QUAD ad SDK (cn.com.ad4.quad; the source tree holds only its QuadNativeView): the splash ad view
// (a FrameLayout). The stand-in never puts an ad into it, so it has no countdown to run or pause.
package cn.com.ad4.quad.view;

import android.content.Context;
import android.widget.FrameLayout;

public class QuadSplashAd extends FrameLayout {
    public QuadSplashAd(Context context) {
        super(context);
    }

    /** Pauses (false) or resumes the countdown of the shown ad; there is none here. */
    public void setSplash(boolean splash) {
    }

    /** Goes on with the countdown of the shown ad; there is none here. */
    public void next() {
    }
}
