/*
 * Shows a countdown in a caller-supplied TextView, driven by a CountDownTimer that ticks once a
 * second. setDefaultTimeShow binds the activity, text view and adapter, works out the remaining
 * time from server and end times, and starts a new timer. Each tick rewrites the text, and on
 * finish it writes "00:00:00", calls the listener and refreshes a PagerAdapter. The inner timer
 * reads and writes the outer view's fields, and restEmpty releases those references when the
 * countdown ends or an error occurs.
 */
package com.raldazo.icartoon.view.other;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.helper.DateHelper;

public class SupportCountdownView extends FrameLayout {
    /** 安全缓冲时间 */
    private final long SAFE_TIME = 1000;
    private final String ON_FINISH = "00:00:00";
    private TextView tvCountDown;
    private long serverTime;
    private long countDownTime;
    private TimeCount codeTime;
    private OnCountDownListener onCountDownListener;
    private Object adapter;
    private BaseActivity context;

    public SupportCountdownView(Context context) {
        super(context);
    }

    public SupportCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SupportCountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 自适应时间格式显示
     */
    public void setDefaultTimeShow(BaseActivity context, TextView tvCountDown, Object adapter, long serverTime, long endTime) {
        this.context = context;
        this.tvCountDown = tvCountDown;
        this.adapter = adapter;
        // The context, view and adapter are rebound before this check, so a repeated call with the
        // same serverTime swaps targets without restarting the timer.
        if (this.serverTime == serverTime) {
            return;
        }
        // Recorded before the null checks, so even a call that returns below blocks a later call
        // with the same serverTime.
        this.serverTime = serverTime;
        if (context == null || context.isFinishing() || tvCountDown == null || adapter == null) {
            return;
        }
        // A serverTime of zero or less counts as already expired; server 1000 and end 61000 give
        // 60000 ms.
        this.countDownTime = serverTime > 0 ? endTime - serverTime : 0;
        if (countDownTime <= 0) {
            if (codeTime != null) {
                codeTime.cancel();
                codeTime = null;
            }
            // An already expired countdown reports to the listener at once, without running a
            // timer.
            tvCountDown.setText(ON_FINISH);
            if (onCountDownListener != null) {
                onCountDownListener.onFinish();
            }
        } else {
            try {
                if (countDownTime > 0) {
                    // The old timer is canceled first so two timers never write to the same view.
                    if (codeTime != null) {
                        codeTime.cancel();
                    }
                    codeTime = new TimeCount(countDownTime, 1000);
                    codeTime.start();
                }
            } catch (Throwable e) {
                e.printStackTrace();
                restEmpty(true);
            }
        }
    }

    /**
     * needClear also cancels the timer and hides the view; in both cases the references are
     * dropped and the remaining time reset, while serverTime is kept.
     */
    private void restEmpty(boolean needClear) {
        if (needClear) {
            if (codeTime != null) {
                codeTime.cancel();
            }
            if (tvCountDown != null) {
                tvCountDown.setVisibility(View.GONE);
            }
        }
        tvCountDown = null;
        adapter = null;
        context = null;
        codeTime = null;
        countDownTime = 0;
    }

    public void setOnCountDownListener(OnCountDownListener onCountDownListener) {
        this.onCountDownListener = onCountDownListener;
    }

    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            try {
                // When the activity is gone or finishing, the timer is stopped without touching
                // the views.
                if (context == null || context.isFinishing()) {
                    if (codeTime != null) {
                        codeTime.cancel();
                        codeTime = null;
                    }
                } else {
                    //倒计时时间到，执行操作
                    if (onCountDownListener != null) {
                        onCountDownListener.onFinish();
                    }
                    countDownTime = 0;
                    if (tvCountDown != null) {
                        tvCountDown.setText(ON_FINISH);
                    }
                    if (adapter != null && adapter instanceof PagerAdapter) {
                        ((PagerAdapter) adapter).notifyDataSetChanged();
                    }
                    // Passing false keeps the text view visible showing "00:00:00" while releasing
                    // the references.
                    restEmpty(false);
                }
            } catch (Throwable e) {
                // On failure the text view is hidden rather than left with a stale time.
                restEmpty(true);
                e.printStackTrace();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            if (context == null || context.isFinishing()) {
                if (codeTime != null) {
                    codeTime.cancel();
                    codeTime = null;
                }
            } else {
                // Reads millisUntilFinished, so skipped ticks do not leave the shown time behind,
                // e.g. 3,599,500 ms shows 3599 seconds in hour-minute-second form.
                countDownTime = millisUntilFinished;
                // Exactly 3,600,000 ms falls through to the hour-minute-second branch; both
                // formatters receive whole seconds.
                if (countDownTime > 60 * 60 * 1000) {//超过1小时
                    tvCountDown.setText(DateHelper.getInstance().formatDayHoursTime(countDownTime / 1000));
                } else if (countDownTime > 0) {
                    tvCountDown.setText(DateHelper.getInstance().formatHourMinuteSecondTime(countDownTime / 1000));
                } else {
                    // The timer's own onFinish reports the end to the listener.
                    tvCountDown.setText(ON_FINISH);
                }
            }
        }
    }

    /**
     * Called when the countdown reaches zero, both from the timer and from setDefaultTimeShow when
     * the end time has already passed.
     */
    public interface OnCountDownListener {
        void onFinish();
    }
}
