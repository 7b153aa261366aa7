// Stand-in for the CM game SDK (com.cmcm.cmgame; the source tree holds only its utils/*.kt): told when a game is clicked.
package com.cmcm.cmgame;

public interface IAppCallback {
    void gameClickCallback(String gameName, String gameId);
}
