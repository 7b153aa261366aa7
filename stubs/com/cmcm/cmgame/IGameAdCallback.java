// Stand-in for the CM game SDK (com.cmcm.cmgame; the source tree holds only its utils/*.kt): told about ads inside a game.
package com.cmcm.cmgame;

public interface IGameAdCallback {
    void onGameAdAction(String gameId, int adType, int adAction);
}
