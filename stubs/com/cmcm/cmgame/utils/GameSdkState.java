// Stand-in for the CM game SDK (com.cmcm.cmgame; the source tree holds only its utils/*.kt): state of the running game.
package com.cmcm.cmgame.utils;

import com.cmcm.cmgame.IGameAdCallback;

public final class GameSdkState {
    /** Told about ads inside a game; null when the app set none. */
    public static volatile IGameAdCallback gameAdCallback;

    private GameSdkState() {
    }

    /** Id of the game being played; no game runs in the stand-in, so null. */
    public static String getCurrentGameId() {
        return null;
    }
}
