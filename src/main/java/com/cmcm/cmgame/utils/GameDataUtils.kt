/*
 * Stores each game's added coin count in PreferenceUtils under a key ending in the game id, and
 * records the last written id.
 */
package com.cmcm.cmgame.utils

object GameDataUtils {
    @JvmStatic
    fun setAddedCoinInGame(gameId: String, addedCoin: Int) {
        PreferenceUtils.put("h5_game_id", gameId)
        PreferenceUtils.put("added_coin_in_game_" + gameId, addedCoin)
    }

    @JvmStatic
    fun getAddedCoinInGame(gameId: String): Int {
        return PreferenceUtils.get("added_coin_in_game_" + gameId, 0)
    }
}
