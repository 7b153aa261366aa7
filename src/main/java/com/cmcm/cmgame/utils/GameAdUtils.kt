/*
 * Decides when an in-game interstitial ad should show, and looks up the numbers that tune it.
 * isNeedShowInteractionAd keeps several counters in PreferenceUtils: a per-game play count for the
 * newcomer period, a per-game flag for the first play after that period, a last-play timestamp and
 * a daily play count. The timestamp and the daily count are shared by all games.
 * getInteractionAdConfig reads the config through getGameAdConfigData, which fills AdConfigCache
 * from GameAdConfigLoader on a cache miss. onAdAction passes ad events on to the registered
 * callback.
 */
package com.cmcm.cmgame.utils

import com.cmcm.cmgame.IGameAdCallback
import com.cmcm.cmgame.ad.AdConfigCache
import com.cmcm.cmgame.gamedata.CmGameAdConfig
import com.cmcm.cmgame.gamedata.GameAdConfigLoader
import java.util.Calendar
import java.util.Date

object GameAdUtils {
    private var playNumPrefix = "key_first_play_num_"
    private var firstPlayPrefix = "key_first_play_first_"
    private var lastPlayGamePrefix = "key_last_play_game_"
    private var todayPlayGamePrefix = "key_today_play_game_num_"

    @JvmStatic
    fun isNeedShowInteractionAd(gameId: String, firstInteractionDelay: Int, dailyDelay: Int): Boolean {
        val playNum = getNewUserPlayNum(gameId)
        // This must be read before the next line overwrites the timestamp with the current time;
        // otherwise it would always compare today with today.
        val sameDate = isSameDate()
        PreferenceUtils.put(lastPlayGamePrefix, System.currentTimeMillis())
        // For example, with firstInteractionDelay 2, stored counts 0 and 1 return false and move
        // the count to 2. The third call passes this check and reaches the first-play flag.
        if (playNum < firstInteractionDelay) {
            PreferenceUtils.put(playNumPrefix + gameId, playNum + 1)
            return false
        }
        // 新手期过后的首次游戏直接展示插屏
        if (!PreferenceUtils.get(firstPlayPrefix + gameId, false)) {
            PreferenceUtils.put(firstPlayPrefix + gameId, true)
            return true
        }
        // This branch is reached on the first play of a new day, or when no timestamp was stored
        // yet. Since the timestamp is written on every call, later plays that day go on to the
        // daily counter.
        if (!sameDate) {
            PreferenceUtils.put(todayPlayGamePrefix, 0)
            return false
        }
        val dailyPlayGameNum = getTodayPlayGameNum()
        PreferenceUtils.put(todayPlayGamePrefix, dailyPlayGameNum + 1)
        // For example, with dailyDelay 3, same-day stored counts 0, 1 and 2 return false and are
        // incremented. At count 3 it returns true, and the next line overwrites the increment with
        // 0.
        return if (dailyPlayGameNum < dailyDelay) {
            false
        } else {
            PreferenceUtils.put(todayPlayGamePrefix, 0)
            true
        }
    }

    private fun getTodayPlayGameNum(): Int {
        return PreferenceUtils.get(todayPlayGamePrefix, 0)
    }

    /**
     * Compares year, month and day in the default time zone. A stored value of 0 means no play was
     * recorded, and is treated as a different day.
     */
    private fun isSameDate(): Boolean {
        val timeMillis = PreferenceUtils.get(lastPlayGamePrefix, 0L)
        if (timeMillis == 0L) {
            return false
        }
        val lastDate = Date(timeMillis)
        val now = Calendar.getInstance()
        now.time = Date()
        val lastCalendar = Calendar.getInstance()
        lastCalendar.time = lastDate
        return now.get(Calendar.YEAR) == lastCalendar.get(Calendar.YEAR)
                && now.get(Calendar.MONTH) == lastCalendar.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) == lastCalendar.get(Calendar.DAY_OF_MONTH)
    }

    private fun getNewUserPlayNum(gameId: String): Int {
        return PreferenceUtils.get(playNumPrefix + gameId, 0)
    }

    /**
     * 游戏内广告的回调
     * @param adType 广告类型
     * @param adAction 广告行为
     */
    @JvmStatic
    fun onAdAction(gameId: String?, adType: Int, adAction: Int) {
        // A null game id is sent to the callback as an empty string. Nothing happens if no
        // callback is set.
        if (gameId == null) {
            GameSdkState.gameAdCallback?.onGameAdAction("", adType, adAction)
        } else {
            GameSdkState.gameAdCallback?.onGameAdAction(gameId, adType, adAction)
        }
    }

    @JvmStatic
    fun getGameAdConfigData(): CmGameAdConfig? {
        // On a miss, the loaded config is stored and the cache is read again, so the caller gets
        // whatever the cache holds after the store.
        val config = AdConfigCache.getConfig()
        if (config != null) {
            return config
        }

        AdConfigCache.setConfig(GameAdConfigLoader.loadConfig())
        return AdConfigCache.getConfig()
    }

    /**
     * Lookup order: the page keyed by the current game id from GameSdkState, then the "common"
     * page. Within each page, the entry for gameId is tried first, then the "default" entry. Only
     * the four known keys match. For example, key "dailydelay" with no gameId entry but a
     * "default" entry under the current page returns that default's dailyDelay.
     */
    @JvmStatic
    fun getInteractionAdConfig(gameId: String?, key: String, defaultValue: Int): Int {
        val configData = getGameAdConfigData()
        if (configData?.pages != null) {
            val currentGameId = GameSdkState.getCurrentGameId()
            val pageAdConfig = configData.pages!!.get(currentGameId)?.get("interactionADConfig")
            if (pageAdConfig != null) {
                val gameAdConfig = pageAdConfig.get(gameId)
                // When an entry exists but the key is not one of the four, control falls through
                // to the next level instead of returning.
                if (gameAdConfig != null) {
                    if ("interaction_ad_probability" == key) {
                        return gameAdConfig.interactionAdProbability
                    }

                    if ("firstinteractiondelay" == key) {
                        return gameAdConfig.firstInteractionDelay
                    }

                    if ("dailydelay" == key) {
                        return gameAdConfig.dailyDelay
                    }
                    if ("loading_ad_countdown_time" == key) {
                        return gameAdConfig.loadingAdCountdownTime
                    }
                }

                val defaultAdConfig = pageAdConfig.get("default")
                if (defaultAdConfig != null) {
                    if ("interaction_ad_probability" == key) {
                        return defaultAdConfig.interactionAdProbability
                    }

                    if ("firstinteractiondelay" == key) {
                        return defaultAdConfig.firstInteractionDelay
                    }

                    if ("dailydelay" == key) {
                        return defaultAdConfig.dailyDelay
                    }
                    if ("loading_ad_countdown_time" == key) {
                        return defaultAdConfig.loadingAdCountdownTime
                    }
                }
            }

            val commonAdConfig = configData.pages!!.get("common")?.get("interactionADConfig")
            if (commonAdConfig != null) {
                val gameAdConfig = commonAdConfig.get(gameId)
                if (gameAdConfig != null) {
                    if ("interaction_ad_probability" == key) {
                        return gameAdConfig.interactionAdProbability
                    }

                    if ("firstinteractiondelay" == key) {
                        return gameAdConfig.firstInteractionDelay
                    }

                    if ("dailydelay" == key) {
                        return gameAdConfig.dailyDelay
                    }
                    if ("loading_ad_countdown_time" == key) {
                        return gameAdConfig.loadingAdCountdownTime
                    }
                }

                val defaultAdConfig = commonAdConfig.get("default")
                if (defaultAdConfig != null) {
                    if ("interaction_ad_probability" == key) {
                        return defaultAdConfig.interactionAdProbability
                    }

                    if ("firstinteractiondelay" == key) {
                        return defaultAdConfig.firstInteractionDelay
                    }

                    if ("dailydelay" == key) {
                        return defaultAdConfig.dailyDelay
                    }
                    if ("loading_ad_countdown_time" == key) {
                        return defaultAdConfig.loadingAdCountdownTime
                    }
                }
            }
        }

        // Reached when there is no config or no pages, when no level has a matching entry, or when
        // the key is unknown.
        return defaultValue
    }
}
