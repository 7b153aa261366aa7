// Stand-in for the CanOkHttp library (not served on Maven Central): the requests under way, by tag, so that
// they can be cancelled; a cancelled request ends in onFailure(FAIL_NET, -1, "Canceled").
package com.canyinghao.canokhttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CanCallManager {
    private static final Map<String, List<CanOkHttp>> CALLS = new HashMap<>();

    private CanCallManager() {
    }

    static synchronized void add(String tag, CanOkHttp request) {
        List<CanOkHttp> list = CALLS.get(tag);
        if (list == null) {
            CALLS.put(tag, list = new ArrayList<>());
        }
        list.add(request);
    }

    static synchronized void remove(String tag, CanOkHttp request) {
        List<CanOkHttp> list = CALLS.get(tag);
        if (list != null && list.remove(request) && list.isEmpty()) {
            CALLS.remove(tag);
        }
    }

    /** Cancels the requests tagged with this String (setTag(String)). */
    public static void cancelCallByTag(String tag) {
        List<CanOkHttp> list;
        synchronized (CanCallManager.class) {
            list = CALLS.remove(tag);
        }
        if (list != null) {
            for (CanOkHttp request : list) {
                request.cancel();
            }
        }
    }

    /** Cancels the requests tagged with an object of this class (setTag(activity)). */
    public static void cancelCallByActivityDestroy(Class<?> activityClass) {
        cancelCallByTag(activityClass.getName());
    }
}
