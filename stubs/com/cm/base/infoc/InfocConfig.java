// Stand-in for the CM infoc reporting library (com.cm.base.infoc; the source tree holds only its upload/InfocUploader): settings.
// No reporting server is configured here, so the uploader logs that and sends nothing.
package com.cm.base.infoc;

public final class InfocConfig {
    /** Base URL of the reporting server; empty = none. */
    public static volatile String serverUrl = "";
    /** Days a cached report file stays worth sending. */
    public static volatile int effectiveTime = 7;
    /** Largest cached report file worth sending, in KB. */
    public static volatile int effectiveSize = 512;

    private InfocConfig() {
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    public static int getEffectiveTime() {
        return effectiveTime;
    }

    public static int getEffectiveSize() {
        return effectiveSize;
    }
}
