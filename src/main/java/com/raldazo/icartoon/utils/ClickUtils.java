package com.raldazo.icartoon.utils;

/**
 * Guards list rows against double taps: a second tap on the same row within the interval counts
 * as fast.
 */
public class ClickUtils {

    private static final long INTERVAL = 800;
    private static long lastTime;
    private static int lastPosition = -1;

    public static synchronized boolean checkFastClick(int position) {
        long now = System.currentTimeMillis();
        boolean fast = position == lastPosition && now - lastTime < INTERVAL;
        lastTime = now;
        lastPosition = position;
        return fast;
    }
}
