// Stand-in for the CM game SDK (com.cmcm.cmgame; the source tree holds only its utils/*.kt): the in-game ad settings, per page
// ("common" or a game id), then per config kind ("interactionADConfig"), then per game id or "default".
package com.cmcm.cmgame.gamedata;

import java.util.Map;

public class CmGameAdConfig {
    public Map<String, Map<String, Map<String, InteractionAdConfig>>> pages;

    public static class InteractionAdConfig {
        public int interactionAdProbability, firstInteractionDelay, dailyDelay, loadingAdCountdownTime;
    }
}
