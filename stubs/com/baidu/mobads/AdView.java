// Stand-in for the Baidu Mobads SDK (com.baidu.mobads, not served on Maven Central): SDK set-up.
package com.baidu.mobads;

import android.content.Context;

public final class AdView {
    private AdView() {
    }

    /** Sets the app id ad requests are made for; no effect, as the stand-in serves no ads. */
    public static void setAppSid(Context context, String appId) {
    }
}
