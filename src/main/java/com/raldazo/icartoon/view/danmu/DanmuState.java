/*
 * Four playback states: held, paused, running and stopped.
 */
package com.raldazo.icartoon.view.danmu;

public enum DanmuState {
    HOLD, PAUSE, RUNNING, STOP
}
