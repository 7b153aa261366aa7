// Stand-in for the CM game SDK (com.cmcm.cmgame; the source tree holds only its utils/*.kt): loads the in-game ad settings.
package com.cmcm.cmgame.gamedata;

public final class GameAdConfigLoader {
    private GameAdConfigLoader() {
    }

    /** The ad settings; the stand-in serves no ads and has none, so null (callers then use their defaults). */
    public static CmGameAdConfig loadConfig() {
        return null;
    }
}
