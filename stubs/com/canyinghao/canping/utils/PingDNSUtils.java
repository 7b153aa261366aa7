// Stand-in for the CanPing library (com.canyinghao:canping, not served on Maven Central):
// starts a network check of a host on a background thread.
package com.canyinghao.canping.utils;

import android.content.Context;

import com.canyinghao.canping.LDNetDiagnoService;

public final class PingDNSUtils {
    private PingDNSUtils() {
    }

    public static void trace(Context context, String host, LDNetDiagnoService.LDNetDiagnoListener listener) {
        new Thread(new LDNetDiagnoService(host, listener), "PingDNS-" + host).start();
    }
}
