/*
 * Shows a task's timing in two TextViews that the caller supplies: one holds a label or date
 * range, the other a live countdown. setDefaultTimeShow handles repeating tasks (task_type other
 * than 1) and counts down to the next cycle start. setLimitTimeShow handles task_type 1 and either
 * counts down to start_time or end_time or shows the dates. Both store the activity, views,
 * adapter and task in fields that the inner TimeCount reads on every callback. Only one timer is
 * kept in codeTime, and each new countdown cancels the previous one. When a countdown ends, the
 * adapter is notified and restEmpty drops the stored references.
 */
package com.raldazo.icartoon.view.other;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.model.TaskDataBean;
import com.raldazo.icartoon.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TaskTimeShowUtilLayout extends FrameLayout {

    private TextView timeSlotTimeTv; // 展示: 时间框
    private TextView countDownTimeTv; // 展示: 倒计时
    private RecyclerView.Adapter adapter; // 倒计时结束后刷新UI
    private BaseActivity context; // 用于判断页面销毁
    private TimeCount codeTime;  // 计时用时
    private long countDownTime; // 倒计时时间(毫秒)
    private TaskDataBean.TaskBean taskBean; // 任务数据
    /**
     * Added to every countdown. onTick rounds millisUntilFinished down to whole seconds, and the
     * first tick arrives right after start, so the first value shown equals the real remaining time.
     */
    private long SAFE_TIME = 1000; // 时间安全期

    public TaskTimeShowUtilLayout(Context context) {
        super(context);
    }

    public TaskTimeShowUtilLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TaskTimeShowUtilLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 传参: activity, 时间框TV, 倒计时TV, adapter, 元数据
     */
    public void setDefaultTimeShow(BaseActivity context, TextView timeSlotTimeTv, TextView countDownTimeTv, RecyclerView.Adapter adapter, TaskDataBean.TaskBean taskBean) {
        // Cancelling first means a reused view stops ticking for the task it showed before, even
        // when the checks below hide both views and return.
        if (codeTime != null) {
            codeTime.cancel();
            codeTime = null;
        }
        this.context = context;
        this.timeSlotTimeTv = timeSlotTimeTv;
        this.countDownTimeTv = countDownTimeTv;
        this.adapter = adapter;
        this.taskBean = taskBean;
        // Hides both views and stops when any input is missing, the activity is finishing, the
        // task is a limited-time one (task_type 1, handled by setLimitTimeShow) or it has no cycle
        // unit.
        if (context == null || context.isFinishing() || this.timeSlotTimeTv == null || this.countDownTimeTv == null || this.adapter == null || this.taskBean == null || this.taskBean.task_type == 1 || TextUtils.isEmpty(this.taskBean.time_span_unit)) {
            if (this.timeSlotTimeTv != null)
                this.timeSlotTimeTv.setVisibility(GONE);
            if (this.countDownTimeTv != null)
                this.countDownTimeTv.setVisibility(GONE);
            return;
        }
        // A unit not listed here leaves both views as they were.
        switch (taskBean.time_span_unit) {
            case "total":
                this.countDownTimeTv.setVisibility(GONE);
                this.timeSlotTimeTv.setVisibility(GONE);
                break;
            case "year":
                setDefaultTimeCountDownShow("每年刷新");
                break;
            case "month":
                setDefaultTimeCountDownShow("每月刷新");
                break;
            case "week":
                setDefaultTimeCountDownShow("每周刷新");
                break;
            case "day":
                setDefaultTimeCountDownShow("每日刷新");
                break;
            case "hour":
                setDefaultTimeCountDownShow("每小时刷新");
                break;
            case "minute":
                // Minute and second cycles have no fixed label, so without a countdown their label
                // view is hidden.
                setDefaultTimeCountDownShow("");
                break;
            case "second":
                setDefaultTimeCountDownShow("");
                break;
        }
    }

    /**
     * 默认时间显示
     */
    private void setDefaultTimeCountDownShow(String timeSlotString) {
        // With time_type 1 it counts down to the next cycle start; otherwise it shows the fixed
        // label. Any exception hides both views and clears state through restEmpty(true).
        try {
            if (taskBean.time_type == 1) {
                // Seconds are used here because getNextStartCycleTime works in seconds; the
                // difference is turned back into milliseconds for the timer.
                long currentTime = System.currentTimeMillis() / 1000;
                long startCycleTime = getNextStartCycleTime(currentTime);
                countDownTime =  ((startCycleTime - currentTime) * 1000L);
                 // getNextStartCycleTime yields 0 when it cannot compute a cycle (no action award,
                 // or current time before the start), which makes this difference negative and
                 // hides both views. For example, a next start 90 s away gives 90000 + 1000 ms.
                 if(countDownTime > 0L) {
                     countDownTime = countDownTime + SAFE_TIME;
                     countDownTimeTv.setVisibility(VISIBLE);
                     timeSlotTimeTv.setVisibility(VISIBLE);
                     timeSlotTimeTv.setText("后刷新");
                     // Both branches end with one freshly started timer; the else branch cancels
                     // the running one first so two timers never write to the same view.
                     if (codeTime == null) {
                         codeTime = new TimeCount(countDownTime, 1000L);
                         codeTime.start();
                     } else {
                         codeTime.cancel();
                         codeTime = null;
                         codeTime = new TimeCount(countDownTime, 1000L);
                         codeTime.start();
                     }
                }else {
                     countDownTimeTv.setVisibility(GONE);
                     timeSlotTimeTv.setVisibility(GONE);
                 }
            } else {
                countDownTimeTv.setVisibility(GONE);
                if(!TextUtils.isEmpty(timeSlotString)) {
                    timeSlotTimeTv.setVisibility(VISIBLE);
                    timeSlotTimeTv.setText(timeSlotString);
                }else {
                    timeSlotTimeTv.setVisibility(GONE);
                }
            }
        } catch (Throwable throwable) {
            // Also reached when time_span_value is 0 for hour to year units, since the cycle math
            // takes a modulo by it.
            throwable.printStackTrace();
            restEmpty(true);
        }
    }

    /**
     * 有效时间数据上的设定
     */
    public void setLimitTimeShow(BaseActivity context, TextView timeSlotTimeTv, TextView countDownTimeTv, RecyclerView.Adapter adapter, TaskDataBean.TaskBean taskBean) {
        // start_time and end_time are compared directly with System.currentTimeMillis, so here
        // they are epoch milliseconds.
        this.context = context;
        this.timeSlotTimeTv = timeSlotTimeTv;
        this.countDownTimeTv = countDownTimeTv;
        this.adapter = adapter;
        this.taskBean = taskBean;
        if (this.context == null || this.context.isFinishing() || this.timeSlotTimeTv == null || this.countDownTimeTv == null || this.adapter == null || this.taskBean == null || this.taskBean.task_type != 1) {
            if(this.timeSlotTimeTv != null)
                this.timeSlotTimeTv.setVisibility(GONE);
            if(this.countDownTimeTv != null)
                this.countDownTimeTv.setVisibility(GONE);
            return;
        }
        // Any time_type other than 1 shows the date range. Otherwise: after end_time it shows the
        // dates, before start_time it counts to the start, and in between it counts to the end.
        // For example, a start_time 5000 ms ahead gives countDownTime 6000.
        if (this.taskBean.time_type == 1) {
            long currentTime = System.currentTimeMillis();
            if (currentTime > this.taskBean.end_time) {  // 过期了
                setLimitTimeSlotShow();
            } else if (currentTime < this.taskBean.start_time) { // 时间未到
                countDownTime = (this.taskBean.start_time - currentTime) + SAFE_TIME;
                setLimitTimeCountDownShow(true);
            } else {
                countDownTime = (this.taskBean.end_time - currentTime) + SAFE_TIME;
                setLimitTimeCountDownShow(false);
            }
        } else {
            setLimitTimeSlotShow();
        }
    }

    /**
     * 展示时间段的样式: 月日
     */
    private void setLimitTimeSlotShow() {
        // Stops any countdown so it cannot overwrite the view after the static dates are shown.
        if (codeTime != null) {
            codeTime.cancel();
            codeTime = null;
        }
        timeSlotTimeTv.setVisibility(VISIBLE);
        countDownTimeTv.setVisibility(GONE);
        // Only month and day are compared, so a range whose ends share month and day, even in
        // different years, shows a single date.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM.dd");
        String startDateString = simpleDateFormat.format(new Date(taskBean.start_time));
        String endDateString = simpleDateFormat.format(new Date(taskBean.end_time));
        if (startDateString.equals(endDateString)) {
            timeSlotTimeTv.setText(startDateString);
        } else {
            timeSlotTimeTv.setText(startDateString + "-" + endDateString);
        }
    }

    /**
     * 展示时间段的样式: 距离开始/距离结束
     * isStartTime true: 距离开始, false: 距离结束
     */
    private void setLimitTimeCountDownShow(boolean isStartTime) {
        // Relies on countDownTime being set by setLimitTimeShow just before this call.
        timeSlotTimeTv.setText(isStartTime ? "距开始" : "距结束");
        timeSlotTimeTv.setVisibility(VISIBLE);
        countDownTimeTv.setVisibility(VISIBLE);
        if (codeTime == null) {
            codeTime = new TimeCount(countDownTime, 1000L);
            codeTime.start();
        } else {
            codeTime.cancel();
            codeTime = null;
            codeTime = new TimeCount(countDownTime, 1000L);
            codeTime.start();
        }
    }

    // 清除数据
    private void restEmpty(boolean isCancelHandler) {
        // With true it also cancels the timer and hides both views; with false, as called from
        // onFinish, the views keep their current state. In both cases every reference is cleared,
        // so later callbacks from an older timer find a null context and return without touching
        // the views.
        if(isCancelHandler) {
            if (codeTime != null) {
                codeTime.cancel();
            }
            if(countDownTimeTv != null)
            countDownTimeTv.setVisibility(GONE);
            if(timeSlotTimeTv != null)
            timeSlotTimeTv.setVisibility(GONE);
        }
        countDownTimeTv = null;
        timeSlotTimeTv = null;
        adapter = null;
        context = null;
        codeTime = null;
        taskBean = null;
        countDownTime = 0L;
    }

    /**
     * Returns the next cycle start in epoch seconds, taking currentTime in seconds and start_time
     * in milliseconds; 0 means no result. Second and minute cycles run from the first action
     * award's validFinishTime in milliseconds. For example, a finish at 100000 ms with value 30
     * gives 130 for seconds or 1900 for minutes.
     */
    private long getNextStartCycleTime(long currentTime) {
        long startCycleTime = 0;
        String timeSpanUnit = taskBean.time_span_unit;
        long startTime = taskBean.start_time;
        long value = taskBean.time_span_value;
        // 周期的秒
        if ("second".equals(timeSpanUnit)) {
            if (!(taskBean.action_awards == null || taskBean.action_awards.size() == 0)) {
                TaskDataBean.ActionAwardsBean actionAwardsBean = taskBean.action_awards.get(0);
                if (actionAwardsBean.nativeTaskBean != null) {
                    startCycleTime = (actionAwardsBean.nativeTaskBean.validFinishTime / 1000) + value;
                }
            }
        // 周期是分钟
        } else if ("minute".equals(timeSpanUnit)) {
            if (!(taskBean.action_awards == null || taskBean.action_awards.size() == 0)) {
                TaskDataBean.ActionAwardsBean actionAwardsBean = taskBean.action_awards.get(0);
                if (actionAwardsBean.nativeTaskBean != null) {
                    startCycleTime = (actionAwardsBean.nativeTaskBean.validFinishTime / 1000) + (value * 60);
                }
            }
        // 周期是小时
        } else if ("hour".equals(timeSpanUnit)) {
            // For hour cycles with value 3, a start rounded to hour h and a current hour of h+4,
            // totalTime is 4 and 4 % 3 = 1. The result is the current hour + 3 h - 1 h, which is
            // h+6, matching cycles h, h+3, h+6. A current hour before the start leaves the result
            // at 0.
            long roundStartTime = Utils.getTaskHourZeroTime(startTime) / 1000;
            currentTime = Utils.getTaskHourZeroTime(currentTime * 1000) / 1000; // 当前小时的整点(秒)
            long totalTime = (currentTime - roundStartTime) / 3600;
            if(totalTime >= 0) {
                startCycleTime = value * 3600 + currentTime - ((totalTime % value) * 3600); // 每小时的第0秒
            }
            // 周期是日 n天一个周期(从开始时间,  到每天 00:00:00)
        } else if ("day".equals(timeSpanUnit)) {
            // Day and week cycles use the same arithmetic on the Utils-rounded times, in units of
            // 86400 and 604800 seconds. With value 2 and the current day 3 days after the start, 3
            // % 2 = 1 gives current + 2 - 1, which is day 4.
            long roundStartTime = Utils.getTaskTimeDayZeroTime(startTime);
            long roundCurrentTime = Utils.getTaskTimeDayZeroTime(currentTime * 1000);
            long roundCycleDifferentTime = (roundCurrentTime / 1000 - roundStartTime / 1000) / (24 * 3600);
            if(roundCycleDifferentTime >= 0)
                startCycleTime = (roundCurrentTime / 1000) + (24 * 3600 * value) - (roundCycleDifferentTime % value * 24 * 3600); // 当前周期的开始时间
        } else if ("week".equals(timeSpanUnit)) { // n周一个周期(从开始时间,  到每周 周一的 00:00:00)
            long roundStartTime = Utils.getTaskWeekMonDayTime(startTime);
            long roundCurrentTime = Utils.getTaskWeekMonDayTime(currentTime * 1000);
            long roundCycleDifferentTime = (roundCurrentTime / 1000 - roundStartTime / 1000) / (7 * 24 * 3600);
            if(roundCycleDifferentTime >= 0)
                startCycleTime = (roundCurrentTime / 1000) + (7 * 24 * 3600 * value) - (roundCycleDifferentTime % value * 7 * 24 * 3600); // 当前周期的开始时间
        } else if ("month".equals(timeSpanUnit)) { // n月一个周期, (从开始时间,  到每月 1号的 00:00:00)
            // The month and year helpers return milliseconds, or -1 when current is before start,
            // which the division by 1000 turns into 0.
            startCycleTime = getTaskStartFixCycleMonthTime(startTime, currentTime * 1000) / 1000L;
        } else if ("year".equals(timeSpanUnit)) { // 年
            startCycleTime = getTaskStartFixCycleYearTime(startTime, currentTime * 1000) / 1000L;
        }
        return startCycleTime;
    }

    /**
     * 月(周期)
     * 例子: 从2019年1月17日刷新, 下次刷新时间是2月1日
     */
    private long getTaskStartFixCycleMonthTime(long startTime, long currentTime) {
        // Works on 1-based months from getCalendarMonth. With start month 1, value 2 and current
        // month 4 of the same year, totalMonth is 3 and differentMonth is 1, so the cycle began in
        // month 3 and the next one starts in month 5.
        if (currentTime < startTime) {
            return -1;
        }
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(new Date(startTime));
        int startYear = startCalendar.get(Calendar.YEAR);
        int startMonth = getCalendarMonth(startCalendar);

        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTime(new Date(currentTime));
        int currentYear = currentCalendar.get(Calendar.YEAR);
        int currentMonth = getCalendarMonth(currentCalendar);

        int totalMonth = (currentYear - startYear) * 12 + (currentMonth - startMonth);
        int differentMonth = totalMonth % taskBean.time_span_value;
        int roundCurrentYear = currentYear;
        int roundCurrentMonth = 0;
        if (currentMonth > differentMonth) {
            int tempMonth = currentMonth - differentMonth;
            roundCurrentMonth = tempMonth;
        } else {
            // When differentMonth reaches or passes the current month, the cycle began in an
            // earlier year. For example, start month 11, value 3 and current month 1 of the next
            // year give totalMonth 2 and tempMonth -1, so the cycle began in month 11 of the
            // previous year.
            int tempMonth = currentMonth - differentMonth;
            roundCurrentMonth = (tempMonth % 12) + 12;
            roundCurrentYear = currentYear - 1;
            roundCurrentYear = roundCurrentYear + (tempMonth / 12);
        }
        // Adding one cycle may pass December; for example, 11 + 3 = 14 becomes month 2 of the
        // following year.
        roundCurrentMonth = roundCurrentMonth + taskBean.time_span_value;
        if (roundCurrentMonth > 12) {
            int currentMonthTemp = roundCurrentMonth;
            roundCurrentMonth = currentMonthTemp % 12;
            roundCurrentYear = roundCurrentYear + (currentMonthTemp / 12);
        }
        // Turns the 1-based month back into Calendar's 0-based MONTH before calling set.
        if (currentCalendar.getActualMinimum(Calendar.MONTH) == 0) {
            roundCurrentMonth = roundCurrentMonth - 1;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(roundCurrentYear, roundCurrentMonth, 1, 0, 0, 0);
        calendar.set(calendar.DAY_OF_MONTH, calendar.getActualMinimum(calendar.DAY_OF_MONTH));
        return calendar.getTimeInMillis();
    }

    /**
     * 年(周期)
     * 例子: 从2019年1月17日刷新, 下次刷新时间是2020年1月1日
     */
    private long getTaskStartFixCycleYearTime(long startTime, long currentTime) {
        // With value 2, start year Y and current year Y+1, differentYear is 1, so the next cycle
        // starts in year Y+2 on the first day of its first month at 00:00:00.
        if (currentTime < startTime) {
            return -1;
        }
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(new Date(startTime));
        int startYear = startCalendar.get(Calendar.YEAR);

        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTime(new Date(currentTime));
        int currentYear = currentCalendar.get(Calendar.YEAR);

        int differentYear = (currentYear - startYear) % taskBean.time_span_value;
        int roundCurrentYear = currentYear - differentYear + taskBean.time_span_value;
        int roundCurrentMonth = currentCalendar.getActualMinimum(Calendar.MONTH);

        Calendar calendar = Calendar.getInstance();
        calendar.set(roundCurrentYear, roundCurrentMonth, 1, 0, 0, 0);
        calendar.set(calendar.DAY_OF_MONTH, calendar.getActualMinimum(calendar.DAY_OF_MONTH));
        return calendar.getTimeInMillis();
    }

    /**
     * Gives 1 to 12 when the calendar's MONTH field is 0-based, as in GregorianCalendar, so the
     * month arithmetic can use 1-based numbering.
     */
    private int getCalendarMonth(Calendar calendar) {
        return calendar.getActualMinimum(calendar.MONTH) == 0 ? calendar.get(calendar.MONTH) + 1 : calendar.get(calendar.MONTH);
    }

    /**
     * All state it reads and writes belongs to the outer layout, so a callback acts on whatever
     * task and views the layout holds at that moment.
     */
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // If the activity is finishing, it only cancels. Otherwise it blanks the countdown
            // view, tells the adapter to rebind and drops references without hiding the label
            // view.
            try {
                if (context == null || context.isFinishing()) {
                    if (codeTime != null) {
                        codeTime.cancel();
                        codeTime = null;
                    }
                    return;
                }
                countDownTime = 0;
                if (countDownTimeTv != null) {
                    countDownTimeTv.setText("");
                    countDownTimeTv.setVisibility(INVISIBLE);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged(); // 刷新
                }
                restEmpty(false);
            } catch (Throwable throwable) {
                restEmpty(true);
                throwable.printStackTrace();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // A finishing activity stops the timer so it stops updating views of a closing page.
            if (context == null || context.isFinishing()) {
                if (codeTime != null) {
                    codeTime.cancel();
                    codeTime = null;
                }
            } else {
                // Reads millisUntilFinished, which still holds the extra second, so rounding down
                // shows the real remaining time.
                countDownTime = millisUntilFinished;
                long showTime = countDownTime / 1000;
                // showTime is in whole seconds, which DateHelper formats for display.
                if (showTime >= 0 && countDownTimeTv != null) {
                    countDownTimeTv.setText(DateHelper.getInstance().formatHourMinuteSecondTime(showTime));
                } else {
                    if (countDownTimeTv != null) {
                        countDownTimeTv.setText("");
                        countDownTimeTv.setVisibility(INVISIBLE);
                    }
                }
            }
        }
    }
}
