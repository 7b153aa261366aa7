// Stand-in for the CM game SDK (com.cmcm.cmgame; the source tree holds only its utils/*.kt): the in-game ad settings kept in memory.
package com.cmcm.cmgame.ad;

import com.cmcm.cmgame.gamedata.CmGameAdConfig;

public final class AdConfigCache {
    private static volatile CmGameAdConfig config;

    private AdConfigCache() {
    }

    public static CmGameAdConfig getConfig() {
        return config;
    }

    public static void setConfig(CmGameAdConfig value) {
        config = value;
    }
}
