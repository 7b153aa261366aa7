/*
 * Drives timed auto-scrolling of the local reader. A CountDownTimer ticks every scaleSpeed ms and
 * calls the activity's scroll with a step size derived from the screen height and the current
 * speed. In continuous mode every tick scrolls one step. In pager mode ticks are accumulated, and
 * one scroll fires each time speed ms have passed. addSpeed and reduceSpeed move speed in steps of
 * 1500 within 1000 to 16000, and each change recomputes the step through calculateSpeed.
 */
package com.raldazo.icartoon.ui.read.helper;

import android.os.CountDownTimer;

import com.common.log.AppLogger;
import com.raldazo.icartoon.ui.read.LocalReadActivity;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;

public class LocalReadAutoScrollHelper {
    private boolean isScroll;
    private int speed = 16000;//屏幕高度除以此速度
    private int scaleSpeed = 10;//这个数固定--计时间隔
    private int scaleDistance = 100;
    /**
     * Milliseconds accumulated in pager mode since the last page scroll; reset on every start and
     * every fired scroll.
     */
    private int dxSpeed;
    private boolean isPager;
    private LocalReadActivity context;
    private TimeCount codeTime;

    public LocalReadAutoScrollHelper(LocalReadActivity context, int speed) {
        this.context = context;
        calculateSpeed(speed);
    }

    /**
     * 开始滑动
     */
    public void startScroll(boolean isPager) {
        this.isPager = isPager;
        dxSpeed = 0;
        // The countdown length is the current epoch time in milliseconds, so the timer keeps
        // ticking every scaleSpeed ms for decades until cancelled.
        codeTime = new TimeCount(System.currentTimeMillis(), scaleSpeed);
        codeTime.start();
        isScroll = true;
    }

    /**
     * 停止滑动--释放
     */
    public void stopScroll() {
        isScroll = false;
        if (codeTime != null) {
            codeTime.cancel();
            codeTime = null;
        }
    }

    /**
     * 停止滑动--保留当前状态
     */
    public void stopScrollRetentionStatus() {
        if (codeTime != null) {
            // Only cancels the timer: isScroll stays true and the timer and dxSpeed are kept, so
            // startScrollRetentionStatus can restart this same timer.
            codeTime.cancel();
        }
    }

    /**
     * 开始滑动--保留当前状态
     */
    public void startScrollRetentionStatus(boolean isPager) {
        if (codeTime != null) {
            codeTime.start();
        } else {
            startScroll(isPager);
        }
    }

    /**
     * 是否滑动
     */
    public boolean isScroll() {
        return isScroll;
    }

    /**
     * 计算滑动速度--speed设置几毫秒滑动完屏幕高度  1000-16000
     */
    public void calculateSpeed(int speed) {
        this.speed = speed;
        // Step per tick so that one screen height is covered in speed ms: height 1920, scaleSpeed
        // 10 and speed 1000 give 19200/1000 = 19 px per 10 ms; speed 16000 gives 1.2, truncated to
        // 1.
        scaleDistance = (int) (((float) (AutoLayoutConifg.getInstance().getScreenHeight() * scaleSpeed) / speed));
        if (scaleDistance == 0) {
            scaleDistance = 1;
        }
        AppLogger.e(scaleDistance);
    }

    /**
     * 增加速度
     */
    public void addSpeed() {
        if (speed == 1000) return;
        int temp = speed - 1500;
        // A step below 1000 is clamped to 1000; starting from 16000, ten calls land exactly on
        // 1000.
        if (temp <= 1000 && temp != 1000) {
            calculateSpeed(1000);
            return;
        }
        calculateSpeed(temp);
    }

    /**
     * 降低速度
     */
    public void reduceSpeed() {
        if (speed == 16000) return;
        int temp = speed + 1500;
        if (temp >= 16000 && temp != 16000) {
            calculateSpeed(16000);
            return;
        }
        calculateSpeed(temp);
    }


    /**
     * 计时器
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (context == null || context.isFinishing()) return;
            if (isPager) {
                dxSpeed += scaleSpeed;
                if (dxSpeed == speed || dxSpeed > speed) {
                    dxSpeed = 0;
                    context.scroll(scaleDistance);
                }
            } else {
                context.scroll(scaleDistance);
            }

        }

        @Override
        public void onFinish() {
            if (context == null || context.isFinishing()) return;
        }
    }

}
