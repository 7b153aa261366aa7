// Stand-in for the JPush Android SDK (cn.jpush.android, not served on Maven Central): the API. No push service
// runs here: nothing is registered and nothing is reported.
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {
    private JPushInterface() {
    }

    /** Reports that the user opened a pushed notification; with no push service there is none to report. */
    public static void reportNotificationOpened(Context context, String msgId, byte whichPushSDK) {
    }
}
