/*
 * Each setDefaultTimeShow call cancels the previous timer, computes the remaining time from the
 * bean, writes it to the TextView at once, and starts a new CountDownTimer only when time is left.
 * Each tick formats the remaining seconds through DateHelper. The timer stops when the activity is
 * finishing or this view is detached.
 */
package com.raldazo.icartoon.view.other;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.model.ComicSupportBean;

/**
 * Countdown of the support round in the chapter footer: shows in the given TextView the time from
 * the bean's server_time to the round's end (current_round.target_end_time, else end_time),
 * ticking every second while the activity lives.
 */
public class RCFSupportCountdownView extends LinearLayout {
    private static final String ON_FINISH = "00:00:00";
    private CountDownTimer timer;

    public RCFSupportCountdownView(Context context) {
        super(context);
    }

    public RCFSupportCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultTimeShow(final Activity activity, final TextView tvCountDown, ComicSupportBean bean) {
        if (timer != null) timer.cancel();
        timer = null;
        if (tvCountDown == null) return;
        // A missing bean gives an end of 0; a positive target_end_time in the current round wins
        // over the bean's end_time.
        long end = bean == null ? 0 : bean.current_round != null && bean.current_round.target_end_time > 0 ? bean.current_round.target_end_time : bean.end_time;
        // Without a positive server_time the remaining time is 0 and only the finished text shows.
        // Example: server_time 1000 and end 61000 leave 60000 ms.
        long left = bean == null || bean.server_time <= 0 ? 0 : end - bean.server_time;
        show(tvCountDown, left);
        if (left <= 0) return;
        timer = new CountDownTimer(left, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Checked on every tick, since the timer itself keeps running after the activity
                // finishes.
                if (activity == null || activity.isFinishing()) cancel();
                else show(tvCountDown, millisUntilFinished);
            }

            @Override
            public void onFinish() {
                show(tvCountDown, 0);
            }
        }.start();
    }

    private static void show(TextView tv, long millis) {
        long seconds = millis / 1000;
        // Seconds round down. Above one hour the day-hour format is used, and at one hour or less
        // the hour-minute-second format; for example, 3600 s still uses the latter.
        tv.setText(seconds <= 0 ? ON_FINISH : seconds > 3600 ? DateHelper.getInstance().formatDayHoursTime(seconds)
                : DateHelper.getInstance().formatHourMinuteSecondTime(seconds));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here keeps ticks from writing to the TextView after this view leaves the
        // window.
        if (timer != null) timer.cancel();
        timer = null;
        super.onDetachedFromWindow();
    }
}
