// Stand-in for the CanPing library (com.canyinghao:canping, not served on Maven Central):
// a network check of one host: DNS lookup of its addresses, then three timed TCP connections to
// port 80 of the first address. Progress lines and the final log go to the listener on the main thread.
package com.canyinghao.canping;

import android.os.Handler;
import android.os.Looper;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * This stub checks only the DNS lookup and TCP connections to port 80, while the library's service
 * also pings the host and traces its route.
 */
public class LDNetDiagnoService implements Runnable {
    public interface LDNetDiagnoListener {
        void OnNetDiagnoFinished(boolean isSuccess, String log);

        void OnNetDiagnoUpdated(String msg);
    }

    private final String mHost;
    private final LDNetDiagnoListener mListener;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final StringBuilder mLog = new StringBuilder();

    public LDNetDiagnoService(String host, LDNetDiagnoListener listener) {
        mHost = host;
        mListener = listener;
    }

    private void log(final String line) {
        mLog.append(line).append('\n');
        mMain.post(new Runnable() {
            @Override
            public void run() {
                mListener.OnNetDiagnoUpdated(line);
            }
        });
    }

    @Override
    public void run() {
        boolean success = false;
        try {
            log("DNS lookup: " + mHost);
            long start = System.currentTimeMillis();
            InetAddress[] addresses = InetAddress.getAllByName(mHost);
            log("resolved in " + (System.currentTimeMillis() - start) + "ms:");
            for (InetAddress address : addresses) log("  " + address.getHostAddress());
            for (int i = 1; i <= 3; i++) {
                try (Socket socket = new Socket()) {
                    start = System.currentTimeMillis();
                    socket.connect(new InetSocketAddress(addresses[0], 80), 3000);
                    log("connect " + i + " to " + addresses[0].getHostAddress() + ":80 " + (System.currentTimeMillis() - start) + "ms");
                    success = true;
                } catch (Exception e) {
                    log("connect " + i + " to " + addresses[0].getHostAddress() + ":80 failed: " + e.getMessage());
                }
            }
        } catch (Exception e) {
            log("DNS lookup failed: " + e.getMessage());
        }
        final boolean result = success;
        final String log = mLog.toString();
        mMain.post(new Runnable() {
            @Override
            public void run() {
                mListener.OnNetDiagnoFinished(result, log);
            }
        });
    }
}
