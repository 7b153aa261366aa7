// Stand-in for the ad-attribution SDK class EMI that GDT.addPhone calls (the first commit does not hold it
// and no repository serves it). No attribution server is configured here, so the activation is logged
// and nothing is sent.
package com.raldazo.icartoon.utils;

import com.common.log.AppLogger;

public final class EMI {
    public static void addPhone(String channel) {
        AppLogger.d("EMI", "activation not reported, channel " + channel);
    }
}
