/*
 * Receives each step and the end of a ScrollRunner animation, and queues or cancels that runner on
 * its own message queue.
 */
package com.raldazo.icartoon.ui.drag;

import android.content.Context;

public interface ICarrier {

    //移动过程
    void onMove(int lastX, int lastY, int toX, int toY);

    //移动结束
    void onDone();

    //投递子任务
    boolean post(Runnable runnable);

    //删除子任务
    boolean removeCallbacks(Runnable runnable);

    Context getContext();
}
