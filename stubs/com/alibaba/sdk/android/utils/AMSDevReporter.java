// Stand-in for the Aliyun AMS utils (com.alibaba.sdk.android.utils, not served on Maven Central): the
// developer reporter. It reports nothing here, so its log switch has no effect.
package com.alibaba.sdk.android.utils;

public final class AMSDevReporter {
    private AMSDevReporter() {
    }

    public static void setLogEnabled(boolean enabled) {
    }
}
