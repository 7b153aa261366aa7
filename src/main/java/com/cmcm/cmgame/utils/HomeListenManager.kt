/*
 * Tells a single listener when the Home button is pressed. It does this by registering a broadcast
 * receiver for close-system-dialogs intents on the given Context. Calls to registerReceiver and
 * unregisterReceiver must be paired. The listener fires only between those two calls, and only
 * when the intent's reason extra is "homekey".
 */
package com.cmcm.cmgame.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

class HomeListenManager(context: Context) {
    private var context: Context? = null
    private var homeBtnReceiver: HomeBtnReceiver
    private var onHomeBtnPressListener: OnHomeBtnPressListener? = null

    init {
        this.context = context
        homeBtnReceiver = HomeBtnReceiver()
    }

    /**
     * 注册监听 home 键
     */
    fun registerReceiver() {
        if (context != null) {
            context?.registerReceiver(
                homeBtnReceiver,
                IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
            )
        }
    }

    /**
     * 解绑广播
     */
    fun unregisterReceiver() {
        if (context != null) {
            context?.unregisterReceiver(homeBtnReceiver)
        }
    }

    /**
     * Other reasons, other actions and null intents are ignored. Nothing is called until
     * setOnHomeBtnPressListener has run.
     */
    private fun execReceive(intent: Intent?) {
        if (intent != null && Intent.ACTION_CLOSE_SYSTEM_DIALOGS == intent.action) {
            val reason = intent.getStringExtra("reason")
            if ("homekey" == reason) {
                if (onHomeBtnPressListener != null) {
                    onHomeBtnPressListener?.onHomeBtnPress()
                }
            }
        }
    }

    /**
     * This is an inner class so it can reach execReceive on its owning manager. The single
     * instance made in init is the one both registered and unregistered.
     */
    inner class HomeBtnReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            execReceive(intent)
        }
    }

    interface OnHomeBtnPressListener {
        fun onHomeBtnPress()
    }

    /**
     * 设置监听
     */
    fun setOnHomeBtnPressListener(onHomeBtnPressListener: OnHomeBtnPressListener) {
        // Replaces any earlier listener; only one is held at a time.
        this.onHomeBtnPressListener = onHomeBtnPressListener
    }

    companion object {
    }

}
