// Stand-in for the CM game SDK (com.cmcm.cmgame; the source tree holds only its utils/*.kt): the app's SDK settings.
package com.cmcm.cmgame.gamedata;

import java.io.Closeable;

public class CmGameAppInfo {
    private String appId, appHost;
    private TTInfo ttInfo;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppHost(String appHost) {
        this.appHost = appHost;
    }

    public void setTtInfo(TTInfo ttInfo) {
        this.ttInfo = ttInfo;
    }

    /** Closes the stream, ignoring null and errors. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

    /** Ad placements for in-game ads (none are served by the stand-in). */
    public static class TTInfo {
        private String rewardVideoId, fullVideoId, interId, expressBannerId;

        public void setRewardVideoId(String id) {
            rewardVideoId = id;
        }

        public void setFullVideoId(String id) {
            fullVideoId = id;
        }

        public void setInterId(String id) {
            interId = id;
        }

        public void setExpressBannerId(String id) {
            expressBannerId = id;
        }
    }
}
