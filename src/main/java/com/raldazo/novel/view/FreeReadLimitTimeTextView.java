/*
 * Shows a countdown on a text view until free reading unlocks, then shows the bean's description
 * instead. setLimitFreeTimeTv starts a one-second CountDownTimer from freeReadBean.countTime. Each
 * tick lowers countDownTime by 1000 ms, writes it back to the bean and shows days plus hh:mm:ss.
 * Finishing zeroes both and shows des. The Activity is checked before text is set so no update
 * lands on a finishing screen.
 */
package com.raldazo.novel.view;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.raldazo.icartoon.model.FreeReadBean;

public class FreeReadLimitTimeTextView extends AppCompatTextView {

    private FreeReadBean freeReadBean;
    private Activity context;
    private TimeCount codeTime;
    private long countDownTime;

    public FreeReadLimitTimeTextView(Context context) {
        super(context);
    }

    public FreeReadLimitTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FreeReadLimitTimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLimitFreeTimeTv(Activity context,FreeReadBean freeReadBean){
        this.freeReadBean = freeReadBean;
        this.context = context;
        // freeReadBean must be non-null, as countTime is read before any check. A null or
        // finishing activity returns before the old timer is touched. Otherwise any running timer
        // is cancelled so one countdown drives the text, and a time of zero or less shows des at
        // once.
        countDownTime = freeReadBean.countTime;
        if(context == null || context.isFinishing()) return;
        if(codeTime != null){
            codeTime.cancel();
            codeTime = null;
        }
        if(countDownTime > 0){
            codeTime = new TimeCount(countDownTime,1000);
            codeTime.start();
        }else{
            setText(this.freeReadBean.des);
        }

    }

    /**
     * Inner class so its callbacks can reach the view's fields and setText.
     */
    public class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        public void onFinish() {
            codeTime = null;
            countDownTime = 0;
            if(freeReadBean != null){
                freeReadBean.countTime = 0;
            }
            if(context == null || context.isFinishing()) return;
            setText(FreeReadLimitTimeTextView.this.freeReadBean.des);
        }

        public void onTick(long millisUntilFinished) {
            // Stops the timer once the activity is gone, so no more text is set on a finishing
            // or destroyed screen.
            if(context == null || context.isFinishing() || context.isDestroyed()) {
                if(codeTime != null){
                    codeTime.cancel();
                    codeTime = null;
                }
                return;
            }
            // The counter steps down 1000 per tick rather than reading millisUntilFinished. It is
            // saved into the bean so the same bean passed again resumes from the remaining time.
            countDownTime -= 1000;
            if(freeReadBean != null){
                freeReadBean.countTime = countDownTime;
            }
            long timeLong = (countDownTime) / 1000;
            // Unit sizes in seconds: minute 60, hour 3600, day 86400. E.g. 90061 s gives 1 day, 1
            // h, 1 min and 1 s, shown as 1天 01:01:01:后解锁 with hours, minutes and seconds padded to
            // two digits.
            Integer day = 24,hour = 60,minute = 60,second = 1;
            minute *= second;
            hour *= minute;
            day *= hour;
            Long endDay = timeLong/day;
            Long endHour = (timeLong - endDay*day)/hour;
            Long endMinute = (timeLong - endDay*day - endHour*hour)/minute;
            Long endSecond = (timeLong - endDay*day - endHour*hour - endMinute*minute)/second;
            String endDayS = String.valueOf(endDay);
            String endHourS = "00";
            if(endHour<=0)
                endHourS = "00";
            else if(endHour<=9)
                endHourS="0"+endHour;
            else
                endHourS=String.valueOf(endHour);
            String endMinuteS="00";
            if(endMinute<=0)
                endMinuteS="00";
            else if(endMinute<=9)
                endMinuteS="0"+endMinute;
            else
                endMinuteS=String.valueOf(endMinute);
            String endSecondS="00";
            if(endSecond <=0)
                endSecondS="00";
            else if(endSecond <=9)
                endSecondS="0"+endSecond;
            else
                endSecondS=String.valueOf(endSecond);
            String str = endDayS+"天 "+endHourS+":"+endMinuteS+":"+endSecondS+":后解锁";
            setText(str);
        }
    }
}
