/*
 * Holds one task's settings and progress and works out its display state from timestamps kept in
 * seconds. getTaskStatus calls isFinish, which picks a time window from TimeType and TimeSpan and
 * checks LastTime, then NativeLastTime, against it. isFinish records in isValidNativelLastTime
 * which of the two decided, and isReceive and the Level check then refine the state. The two
 * week-progress methods reset the counters once a new window starts; one saves through DBHelper
 * and the other changes memory only. startTaskCountDown and the inner TimeCount run a one-second
 * countdown in a TextView, refresh the adapter when it ends, and hold the activity, view and
 * adapter only while it runs.
 */
package com.raldazo.icartoon.model.db;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.helper.DBHelper;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.ui.adapter.UserTaskUpAdapter;
import com.raldazo.icartoon.utils.Utils;

import java.io.Serializable;
import java.util.Calendar;

public class TaskUpBean extends BaseModel implements Serializable {
    public int Id;
    public int Level;
    public int Type;
    public int TimeType;//0 每分钟 1 每天 2 timespan每多多少年 3 timetpsan 每多少周 4 每多少个月

    public String Name;

    public long LastTime;
    /**
     * Checked in every isFinish branch only after LastTime alone leaves the task unfinished; the
     * countdown then counts from it when isValidNativelLastTime is set.
     */
    public long NativeLastTime;
    /**
     * In seconds; compared with the start of the current week window to decide when weekly
     * progress is cleared.
     */
    public long LastUpdateProgressTime;
    public int Times;
    public int Gold;
    public int Coin;
    public int Exp;
    public int ViPDays;
    public int Ctimes;
    public int TimeSpan;
    public int cardTimes;
    public int Timelength;
    public String Tcomicid;
    public int CTimelength;

    public int Opreate;

    public static final String NAME = "TaskUpBean";
    public int Status;

    /**
     * 任务倒计时
     */
    long countDownTime;
    /**
     * Non-null while a countdown runs, which stops startTaskCountDown from starting a second one;
     * TimeCount sets it back to null.
     */
    TimeCount codeTime;
    BaseActivity context;
    TextView countDownTimeTv;
    UserTaskUpAdapter adapter;


    public long pid;
    /**
     * 是否依据本地记录时间 NativeLastTime 判定为已完成
     */
    public boolean isValidNativelLastTime = false;


    private boolean isFinish(long curtime) {
        // Cleared first so the flag reflects only this call.
        isValidNativelLastTime = false;
        boolean isF = true;
        if (TimeType == 4) {
            //获取当前月份
            Calendar cCalendar = Calendar.getInstance();
            int year = cCalendar.get(Calendar.YEAR);
            int month = cCalendar.get(Calendar.MONTH);
            int day = cCalendar.get(Calendar.DATE);
            cCalendar.set(year, month, day, 0, 0, 0);
            //设置为1号,当前日期既为本月第一天
            cCalendar.set(Calendar.DAY_OF_MONTH, cCalendar.getActualMinimum(Calendar.DAY_OF_MONTH));
            //获取当前月第一天：
            long cmonTimes = DateHelper.getInstance().getDataTaskM(cCalendar.getTimeInMillis(), TimeSpan - 1) / 1000;
            // A LastTime before the window start means not finished, unless NativeLastTime is at
            // or after that start.
            if (cmonTimes - LastTime > 0) {
                isF = false;
                if (cmonTimes - NativeLastTime > 0) {
                    isF = false;
                } else {
                    isValidNativelLastTime = true;
                    isF = true;
                }
            } else {
                isF = true;
            }
        }
        else if (TimeType == 3) {
            //TimeSpan 多少周
            long cmonTimes = Utils.getWeekMonDayTime() / 1000 - (TimeSpan - 1) * 7 * 24 * 60 * 60;
            if (cmonTimes - LastTime > 0) {
                isF = false;
                if (cmonTimes - NativeLastTime > 0) {
                    isF = false;
                } else {
                    isValidNativelLastTime = true;
                    isF = true;
                }
            } else {
                isF = true;
            }
        }
        else if (TimeType == 2) {
            //跟两个年相隔区间 大于 TimeSpan
            String lastM = DateHelper.getInstance().getDataString_Y(curtime * 1000);
            String tmpM = DateHelper.getInstance().getDataString_Y(LastTime * 1000);
            int l_lastM = Integer.valueOf(lastM);
            int l_tmpM = Integer.valueOf(tmpM);
            // The year gap is taken as an absolute value. With TimeSpan 1 and both times in the
            // same year, the gap is 0 and the task counts as finished.
            if (Math.abs(l_lastM - l_tmpM) >= TimeSpan) {
                tmpM = DateHelper.getInstance().getDataString_Y(NativeLastTime * 1000);
                l_tmpM = Integer.valueOf(tmpM);
                if (Math.abs(l_lastM - l_tmpM) >= TimeSpan) {
                    isF = false;
                } else {
                    isValidNativelLastTime = true;
                    isF = true;
                }
            } else {
                isF = true;
            }
        }
        else if (TimeType == 1 && TimeSpan == 1) {
            //每天
            String lastD = DateHelper.getInstance().getDataString_2(curtime * 1000);
            String tmpD = DateHelper.getInstance().getDataString_2(LastTime * 1000);
            // Equal day strings mean LastTime falls on the same day as curtime.
            isF = lastD.equals(tmpD);
            if (!isF) {
                tmpD = DateHelper.getInstance().getDataString_2(NativeLastTime * 1000);
                isValidNativelLastTime = lastD.equals(tmpD);
                isF = isValidNativelLastTime;
            }
        } else if (TimeType != 1) {
            //每几分钟
            isF = (curtime <= (long) (LastTime + TimeSpan * 60));
            if (!isF) {
                isF = curtime <= (long) (NativeLastTime + TimeSpan * 60);
                isValidNativelLastTime = isF;
            }
        } else {
            //每几天
            isF = (curtime <= (long) (LastTime + TimeSpan * 24 * 60 * 60));
            if (!isF) {
                isF = curtime <= (long) (NativeLastTime + TimeSpan * 24 * 60 * 60);
                isValidNativelLastTime = isF;
            }
        }
        return isF;
    }


    public long getTimeSpan() {
        // Any TimeType other than 0 or 1 keeps this one-day default, so TimeSpan is ignored for
        // those types.
        long spanSeconds = 1440 * 60;
        switch (TimeType) {
            case 0:
                //每分钟
                spanSeconds = TimeSpan * 60;
                break;
            case 1:
                //每天
                spanSeconds = 1440 * 60 * TimeSpan;
                break;
        }
        return spanSeconds;
    }


    /**
     * 奖励已领取
     */
    private boolean isReceive(long curtime) {
        // For these three Opreate values the method always returns true; for others it compares
        // the count done with the count required.
        if (Opreate == 24 || Opreate == 25 || Opreate == 26) {
            //特殊处理 这几类任务始终视为已领取
        } else {
            return Ctimes >= Times;
        }
        return true;
    }

    /**
     * 获取该任务的状态
     *
     * @param ulv     用户等级
     */
    public int getTaskStatus(long curtime, int ulv) {
        // Possible results: 1 when finished, 3 when not finished but isReceive holds, 2 otherwise,
        // and -1 whenever Level exceeds ulv.
        int state = 2;
        boolean isF = isFinish(curtime);
        if (isF)
            state = 1;
        else {
            //未完成
            state = 2;
            //是否已领取
            if (isReceive(curtime)) {
                state = 3;
            }
        }
        // Checked last so the level lock overrides any other state.
        if (Level > ulv) {
            //该等级 不可用
            state = -1;
        }
        return state;
    }


    /**
     * 检查更新进度时间,用于显示处理
     */
    public void upadteWeekProgress() {
        // Applies only to week-based tasks with Opreate 10; every other task is left untouched.
        if (TimeType == 3 && Opreate == 10) {
            //TimeSpan 多少周
            long cmonTimes = Utils.getWeekMonDayTime() / 1000 - (TimeSpan - 1) * 7 * 24 * 60 * 60;
            if (cmonTimes - LastUpdateProgressTime > 0) {
                //从新初始化
                CTimelength = 0;
                Ctimes = 0;
                Tcomicid = "";
                // Storing the window start plus 100 makes later calls in the same window see a
                // negative difference and skip the reset until the window start moves forward.
                LastUpdateProgressTime = cmonTimes + 100;
                // Unlike initLastUpdateProgressTime, this saves the cleared values to the database
                // right away.
                DBHelper.saveSynchronousItem(this);
            }
        }
    }

    /**
     * 初始化 只初始化内存中的值 不进行存盘操作
     */
    public void initLastUpdateProgressTime() {
        if (TimeType == 3 && Opreate == 10) {
            //TimeSpan 多少周
            long cmonTimes = Utils.getWeekMonDayTime() / 1000 - (TimeSpan - 1) * 7 * 24 * 60 * 60;
            if (cmonTimes - LastUpdateProgressTime > 0) {
                //从新初始化
                CTimelength = 0;
                Ctimes = 0;
                Tcomicid = "";
                LastUpdateProgressTime = cmonTimes + 100;
            }
        }
    }


    /**
     * 任务倒计时
     */
    public void startTaskCountDown(BaseActivity context, TaskUpBean taskBean, TextView countDownTimeTv, UserTaskUpAdapter adapter) {
        // These references are replaced on every call, even while a timer runs, so a running
        // countdown writes to the newest view and adapter.
        this.context = context;
        this.countDownTimeTv = countDownTimeTv;
        this.adapter = adapter;
        if (codeTime == null) {
            // Elapsed milliseconds since the time isFinish used last, NativeLastTime when its flag
            // is set. A time in the future gives a negative value, which is clamped to 0.
            long curtime = System.currentTimeMillis() - (taskBean.isValidNativelLastTime ? taskBean.NativeLastTime : taskBean.LastTime) * 1000;
            if (curtime < 0)
                curtime = 0;

            // TimeSpan is always read as minutes here. For TimeSpan 30 and 600000 ms elapsed:
            // 1800000 - 600000 + 1000 = 1201000 ms.
            countDownTime = taskBean.TimeSpan * 60 * 1000 - curtime + 1000;
            codeTime = new TimeCount(countDownTime, 1000);
            codeTime.start();
        }
    }

    class TimeCount extends CountDownTimer {//计时器
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//倒计时完成
            try {
                // Clearing codeTime lets a later startTaskCountDown begin a new countdown.
                if (codeTime != null) {
                    codeTime.cancel();
                    codeTime = null;
                }
                // The view and adapter are touched only while the activity is still alive.
                if (context != null && !context.isFinishing()) {
                    countDownTime = 0;
                    if (countDownTimeTv != null) {
                        countDownTimeTv.setText("");
                        countDownTimeTv.setVisibility(View.INVISIBLE);
                    }
                    if (adapter != null) {
                        adapter.setCurtime(System.currentTimeMillis() / 1000 + 1000);//修改显示时间 比当前时间还大就可以了
                        adapter.notifyDataSetChanged();
                    }
                    // References are dropped after use so the finished timer no longer holds the
                    // activity or its views.
                    countDownTimeTv = null;
                    adapter = null;
                    context = null;
                }
            } catch (Throwable e) {
                // Any failure still resets every field, so the next start begins from a clean
                // state.
                countDownTimeTv = null;
                adapter = null;
                context = null;
                codeTime = null;
                countDownTime = 0;
                e.printStackTrace();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {//millisUntilFinished 还剩多少
            if (context != null && !context.isFinishing()) {
                // Reads millisUntilFinished, which still holds the extra second added in
                // startTaskCountDown, so rounding down shows the real remaining time.
                countDownTime = millisUntilFinished;
                long l_time = countDownTime / 1000;
                // A negative remainder hides the label instead of formatting it.
                if (l_time >= 0 && countDownTimeTv != null) {
                    String remainingTime = DateHelper.getInstance().formatHourMinuteSecondTime(l_time);
                    countDownTimeTv.setText(context.getString(R.string.task_countdown, remainingTime));
                } else {
                    if (countDownTimeTv != null) {
                        countDownTimeTv.setText("");
                        countDownTimeTv.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                // Once the activity is gone or finishing, the timer stops itself at the next tick
                // and releases codeTime.
                if (codeTime != null) {
                    codeTime.cancel();
                    codeTime = null;
                }
            }
        }
    }

}
