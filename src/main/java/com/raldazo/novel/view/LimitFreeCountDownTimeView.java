/*
 * Shows a countdown split into day, hour, minute and second text fields, driven by a
 * CountDownTimer that ticks once per second. A caller passes an Activity and either a bean whose
 * count_down is in seconds or a value in milliseconds. The view keeps the remaining milliseconds
 * in countDownTime, writes the remaining seconds back to the bean on each tick, and hides itself
 * at zero. Detaching cancels the timer and attaching starts a new one from the stored remainder,
 * so the count resumes where it stopped. A listener is told when the count reaches zero while the
 * Activity is still alive.
 */
package com.raldazo.novel.view;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldazo.icartoon.R;
import com.raldazo.novel.model.NovelBookMallBean;

public class LimitFreeCountDownTimeView extends LinearLayout {
    private View view;
    private TextView tvSecond;
    private TextView tvMinute;
    private TextView tvHour;
    private TextView tvHourMinuteSpace;
    private TextView tvMinuteSecondSpace;
    private TextView tvDay;
    private TextView tvDayHourSpace;
    /**
     * At most one timer is kept here, and it is null when none runs; every path that starts a
     * timer first cancels or checks the old one.
     */
    private TimeCount codeTime;
    /**
     * Remaining milliseconds, lowered by 1000 on each tick instead of being read from
     * millisUntilFinished; onAttachedToWindow restarts from this value.
     */
    private long countDownTime;
    private OnStatusListener onStatusListener;
    private Activity context;
    private NovelBookMallBean novelBookMallBean;

    public LimitFreeCountDownTimeView(Context context) {
        this(context, null);
    }

    public LimitFreeCountDownTimeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LimitFreeCountDownTimeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as root attaches the layout to this LinearLayout and returns it, so
        // view is the container itself and changing its visibility hides the whole countdown.
        view = LayoutInflater.from(context).inflate(R.layout.novel_limitfree_cdtime_view, this);
        tvHour = (TextView) view.findViewById(R.id.tv_hour);
        tvMinute = (TextView) view.findViewById(R.id.tv_minute);
        tvSecond = (TextView) view.findViewById(R.id.tv_second);
        tvDay = (TextView) view.findViewById(R.id.tv_day);
        tvHourMinuteSpace = (TextView) view.findViewById(R.id.tv_hour_minute_space);
        tvMinuteSecondSpace = (TextView) view.findViewById(R.id.tv_minute_second_space);
        tvDayHourSpace = (TextView) view.findViewById(R.id.tv_day_hour_space);
    }

    public void setLimitFreeTimeTv(Activity context, NovelBookMallBean novelBookMallBean) {
        this.novelBookMallBean = novelBookMallBean;
        // The bean's count_down is in seconds, so 90 becomes 90000 milliseconds.
        setLimitFreeTimeTv(context, novelBookMallBean.count_down * 1000);
    }

    public void setLimitFreeTimeTv(Activity context, long count_down) {
        this.context = context;
        this.countDownTime = count_down;
        // The Activity and time are stored before this check, so a finishing Activity still
        // records the countdown but no timer starts.
        if (this.context == null || context.isFinishing()) {
            return;
        }
        // Cancelling the old timer keeps two timers from both lowering countDownTime.
        if (codeTime != null) {
            codeTime.cancel();
            codeTime = null;
        }
        if (count_down > 0) {//免费倒计时
            if (view != null) view.setVisibility(View.VISIBLE);
            codeTime = new TimeCount(countDownTime, 1000);
            codeTime.start();
        } else {
            if (view != null) view.setVisibility(View.INVISIBLE);
        }
    }

    public void setOnStatusListener(OnStatusListener onStatusListener) {
        this.onStatusListener = onStatusListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs only when no timer exists, time remains and the Activity is alive; because
        // detaching sets codeTime to null, a reattached view builds a fresh timer.
        if (codeTime == null && countDownTime > 0 && context != null && !context.isFinishing()) {
            codeTime = new TimeCount(countDownTime, 1000);
            codeTime.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops ticks while the view is off screen; clearing the field lets onAttachedToWindow
        // rebuild the timer.
        if (codeTime != null) {
            codeTime.cancel();
            codeTime = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Called from TimeCount.onFinish only when the Activity is not finishing.
     */
    public interface OnStatusListener {
        void onFinish();
    }

    /**
     * 倒计时类
     */
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//总时间，间隔时间
        }

        @Override
        public void onFinish() {
            // Setting zero keeps a later attach from restarting the timer and leaves the bean at 0
            // seconds.
            countDownTime = 0;
            if (novelBookMallBean != null)
                novelBookMallBean.count_down = countDownTime / 1000;
            codeTime = null;
            if (context != null && !context.isFinishing()) {
                if (view != null) view.setVisibility(View.INVISIBLE);
                if (onStatusListener != null) onStatusListener.onFinish();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (context != null && !context.isFinishing()) {
                // Each tick removes one second, so a start of 90000 shows 89 seconds, 00:01:29, on
                // its first tick.
                countDownTime = countDownTime - 1000;
                long l = countDownTime / 1000;
                if (novelBookMallBean != null) novelBookMallBean.count_down = l;
                Integer ONE_SECOND = 1;
                Integer SECONDS_IN_MINUTE = 60;
                Integer SECONDS_IN_HOUR = 60 * SECONDS_IN_MINUTE;
                Integer SECONDS_IN_DAY = 24 * SECONDS_IN_HOUR;
                /*
                 * 转换为天、小时、分钟、秒
                 */
                Long day = l / SECONDS_IN_DAY;
                // For l = 90061: day = 90061 / 86400 = 1, hour = 3661 / 3600 = 1, minute = 61 / 60
                // = 1, second = 1.
                Long hour = (l - day * SECONDS_IN_DAY) / SECONDS_IN_HOUR;
                Long minute = (l - day * SECONDS_IN_DAY - hour
                        * SECONDS_IN_HOUR)
                        / SECONDS_IN_MINUTE;
                Long second = (l - day * SECONDS_IN_DAY - hour * SECONDS_IN_HOUR - minute
                        * SECONDS_IN_MINUTE)
                        / ONE_SECOND;

                // Day and its separator are hidden at zero; otherwise days are padded to two
                // digits, so 3 shows "03" and 12 shows "12".
                if (tvDay != null && tvDayHourSpace != null) {
                    if (day <= 0) {
                        tvDay.setVisibility(GONE);
                        tvDayHourSpace.setVisibility(GONE);
                    } else if (day <= 9) {
                        tvDay.setVisibility(VISIBLE);
                        tvDayHourSpace.setVisibility(VISIBLE);
                        tvDay.setText("0" + day);
                    } else {
                        tvDay.setVisibility(VISIBLE);
                        tvDayHourSpace.setVisibility(VISIBLE);
                        tvDay.setText("" + day);
                    }
                }

                // Hours, minutes and seconds always show two digits, with "00" for zero or below.
                if (tvHour != null) {
                    if (hour <= 0) {
                        tvHour.setText("00");
                    } else if (hour <= 9) {
                        tvHour.setText("0" + hour);
                    } else {
                        tvHour.setText("" + hour);
                    }
                }
                if (tvMinute != null) {
                    if (minute <= 0) {
                        tvMinute.setText("00");
                    } else if (minute <= 9) {
                        tvMinute.setText("0" + minute);
                    } else {
                        tvMinute.setText("" + minute);
                    }
                }
                if (tvSecond != null) {
                    if (second <= 0) {
                        tvSecond.setText("00");
                    } else if (second <= 9) {
                        tvSecond.setText("0" + second);
                    } else {
                        tvSecond.setText("" + second);
                    }
                }
            } else {
                // Once the Activity is finishing, the timer cancels itself without changing
                // countDownTime, the bean or calling the listener.
                if (codeTime != null) {
                    codeTime.cancel();
                    codeTime = null;
                }
            }
        }

    }
}
