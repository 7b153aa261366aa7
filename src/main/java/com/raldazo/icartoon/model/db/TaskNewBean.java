/*
 * Holds one task, stored through DBFlow's BaseModel and Serializable, with server fields plus
 * locally kept progress fields. It works out the task's progress text, its status and its cycle
 * resets. A trigger enters through excTask, which checks that the task can run via
 * taskIsEnableExecute and getTaskStatus. updateTriggerTypeNativeExcTimes then adds to
 * nativeExcTimes according to the execution-count type that getExcTimesType picks from
 * trigger_type and target_limit. refreshNativeProgress clears the local counters once a new hour,
 * day, week, month or year cycle has begun since nativeLastExcTime. Status checks also write
 * validFinishTime and cache curExcTimesType, so these values depend on which calls ran before.
 */
package com.raldazo.icartoon.model.db;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.model.TaskTargetLimitBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.task.TaskTriggerType;
import com.raldazo.icartoon.utils.Utils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @description 任务模型, 关联数据库
 */
public class TaskNewBean extends BaseModel implements Serializable {

    public static final String NAME = "TaskNewBean";
    /**
     * Compared with the part after "_" in a trigger id for trigger_type 89: an id such as
     * "123_allchapter" sets nativeExcTimes straight to min_value when its comic part matches the
     * target's comic part.
     */
    public static final String FIX_ALL_CHAPTER = "allchapter";  //全部章节id重复需要处理的
    /**
     * Execution-count types cached in curExcTimesType by getExcTimesType; INIT (0) means no type
     * has been worked out yet, so getExcTimesType tries again on each call until one of the
     * TaskTriggerType sets matches.
     */
    public static final int EXC_TIMES_TYPE_INIT = 0;
    public static final int EXC_TIMES_TYPE_FIX_ONCE = 1;
    public static final int EXC_TIMES_TYPE_DYNAMIC_LIMIT_MIN_VALUE = 2;
    public static final int EXC_TIMES_TYPE_DYNAMIC_LIMIT_MIN_MAX_VALUE = 3;
    public static final int EXC_TIMES_TYPE_FIX_TARGET = 4;
    public static final int EXC_TIMES_TYPE_NULL = 5;
    public static final int EXC_TIMES_TYPE_UNCERTAIN_FIX_TARGET = 6;
    //接口相关字段
    public String user_id; //用户id
    public String task_name; //任务名称
    public String desc; //任务描述
    public String display; //任务标题
    public String icon; //任务图标
    public String url; //任务跳转 APP:App home、short_video_h、 user_task、 channel_id|上传apk的本地路径；URL:url本身；WECHAT：公众号id
    public int action_type; // 0兑换型 1获得型
    public int task_type; //0循环 1一次性 2系统指派
    public int trigger_type; //触发类型 见TaskTriggerType 用于处理各种类型任务的进行进度
    /**
     * Matched as-is against trigger ids, or parsed as TaskTargetLimitBean JSON for the
     * chapter-based trigger types listed in updateTriggerTypeNativeExcTimes; an empty value stops
     * a trigger type from being given the UNCERTAIN_FIX_TARGET type.
     */
    public String target_limit; //触发条件 用于定位触发id等
    public long min_value; //最小值
    /**
     * A max_value of -1 means no upper bound in limitMaxValue; any other value is an exclusive
     * upper bound, so with max_value 10 a count of 9 passes and 10 fails.
     */
    public long max_value; //最大值
    public String award_list; //奖励列表
    /**
     * For action_type 1 tasks, can_award == 1 counts as goal met in isFinishTriggerTypeOnServer;
     * refreshNativeProgress sets it back to 0 when a new cycle starts.
     */
    public int can_award; //是否可以领取奖励 -1不显示 0不可领取 1可以领取
    /**
     * Milliseconds, compared in seconds after dividing by 1000; a negative value makes
     * getTaskStatus return -1 and makes isFinishReceive return false for cycle tasks.
     */
    public long start_time; //任务开始时间 毫秒
    public long end_time; //任务结束时间 毫秒
    /**
     * Milliseconds; any value above 0 means received for one-time and "total" tasks, while other
     * cycle units compare it in seconds with the start of the current cycle.
     */
    public long finish_time; //任务完成时间 (server)
    public int time_type; //时间类型 0相对时间（任务分配后的第1天） 1绝对时间
    /**
     * Compared by exact string; any other value leaves refreshNativeProgress at false and
     * isFinishReceiveFixCycle at false.
     */
    public String time_span_unit; //单位 second minute hour day week month year total
    /**
     * Used as a modulo divisor for hour, day, week, month and year cycles, so it must be positive
     * there; 0 makes those % operations throw ArithmeticException.
     */
    public int time_span_value; //间隔时间
    public int task_order_num; //任务模块内排序
    public int task_award_id; //未完成任务奖励id
    public int task_award_order_num; //未完成任务奖励排序
    public int task_award_type; //未完成任务奖励类型
    public int is_show_step; //任务进度显示 1显示 0不显示
    public String task_sort_name; //任务模块名称
    public int task_sort_id; //任务模块id
    public int task_sort_order_num; //任务模块排序
    public int task_id; //任务分配id
    public int is_auto_popup; //是否自动弹窗 1自动弹窗 0不自动弹窗
    public long progress_add; //新任务开始的初始进度
    public long pid; //模块id 观影任务用来点击显示蒙层
    public int is_hidden; //是否显示（非循环任务）循环任务通过时间来控制
    //本地自己处理进度用的字段
    public String nativeTaskID; //原生拼接的taskID
    /**
     * Milliseconds; checked after finish_time in every received-check, and any value above 0
     * counts as received for one-time and "total" tasks.
     */
    public long nativeFinishTime; //自行维护的任务完成的时间
    /**
     * Added to or overwritten by updateTriggerTypeNativeExcTimes, read against min_value and
     * max_value for completion, and reset to 0 by refreshNativeProgress.
     */
    public long nativeExcTimes; //自行维护的任务循环周期内匹配触发的次数
    /**
     * Ids already counted in this cycle, joined with "&": holding "a&b", a new id "c" makes it
     * "a&b&c" and adds to the count, while "a" again adds nothing.
     */
    public String nativeExcId; //触发类型用到的总id, 防止重复执行次数加1
    /**
     * Milliseconds, set to System.currentTimeMillis() each time a trigger is counted; 0 means
     * nothing has been counted this cycle, which also makes refreshNativeProgress skip its cycle
     * check.
     */
    public long nativeLastExcTime; //上一个满足触发条件的时间
    //内存里需要处理的
    private int curExcTimesType;
    /**
     * Side effect of the received-checks: set to nativeFinishTime when the local time decided the
     * result, otherwise to finish_time.
     */
    public long validFinishTime; //可用的任务完成时间
    public boolean isFirstEmpty; //处理片库搜索的情况
    public boolean isSecondEmpty; //处理完成新书, 排行第一等的情况
    public boolean isThreeEmpty; //处理任意连续登录的情况
    /**
     * Written by updateisFinishNullTriggerType and read by isFinishTriggerType only for
     * EXC_TIMES_TYPE_NULL tasks.
     */
    public boolean isFinishNullTriggerType; //NULL类型子策略的本地处理状态, 容易误操作, 添加此标志 商城购买任务和充值任务不处理, 待领取奖励状态返回true

    /**
     * @description 获取任务执行次数相关进度
     */
    public String getExcTimesProgress(int taskStatus) {
        // Stays empty for hidden trigger types, for the MIN_MAX type and for NULL types other than
        // 77.
        String progress = "";
        if (TaskTriggerType.HIDE_PRO_TRIGGER_LIST.contains(trigger_type)) {
            return progress; //隐藏任务执行次数
        }
        //任务状态 1未领取 2已领取 时显示满进度
        switch (getExcTimesType()) {
            // The target of this type is fixed at 1, whatever min_value holds.
            case EXC_TIMES_TYPE_FIX_ONCE:
                if (taskStatus == 1
                        || taskStatus == 2)
                    progress = 1 + "/" + 1;
                else
                    progress = (nativeExcTimes <= 1 ? nativeExcTimes : 1) + "/" + 1;
                break;
            case EXC_TIMES_TYPE_DYNAMIC_LIMIT_MIN_VALUE:
                if (taskStatus == 1
                        || taskStatus == 2)
                    progress = min_value + "/" + min_value;
                else
                    progress = (nativeExcTimes <= min_value ? nativeExcTimes : min_value) + "/" + min_value;
                break;
            // No progress text is built for this type.
            case EXC_TIMES_TYPE_DYNAMIC_LIMIT_MIN_MAX_VALUE:
                break;
            case EXC_TIMES_TYPE_FIX_TARGET:
                if (taskStatus == 1
                        || taskStatus == 2)
                    progress = min_value + "/" + min_value;
                else
                    progress = (nativeExcTimes <= min_value ? nativeExcTimes : min_value) + "/" + min_value;
                break;
            case EXC_TIMES_TYPE_NULL:
                // Among NULL types only 77 keeps a count in nativeExcTimes, matching its
                // completion rule in updateisFinishNullTriggerType.
                if (trigger_type == 77) {
                    if (taskStatus == 1
                            || taskStatus == 2)
                        progress = min_value + "/" + min_value;
                    else
                        progress = (nativeExcTimes <= min_value ? nativeExcTimes : min_value) + "/" + min_value;
                }
                break;
            case EXC_TIMES_TYPE_UNCERTAIN_FIX_TARGET:
                if (taskStatus == 1
                        || taskStatus == 2)
                    progress = min_value + "/" + min_value;
                else
                    progress = (nativeExcTimes <= min_value ? nativeExcTimes : min_value) + "/" + min_value;
                break;
            // Reached when getExcTimesType found no matching set and still returns INIT.
            default:
                if (taskStatus == 1
                        || taskStatus == 2)
                    progress = min_value + "/" + min_value;
                else
                    progress = (nativeExcTimes <= min_value ? nativeExcTimes : min_value) + "/" + min_value;
                break;
        }
        return progress;
    }

    /**
     * @description 更新NULL任务触发完成状态
     */
    public void updateisFinishNullTriggerType(UserBean userBean, long curTimeMillis, long millis24Hour) {
        // The flag only changes while the task can run: status 0, or status 1 with max_value above
        // 0. The millisecond time is turned into seconds for that check, and trigger types not
        // listed below keep their previous flag.
        if (taskIsEnableExecute(curTimeMillis / 1000, null)) {
            switch (trigger_type) {
                case 79:
                    // With a null userBean the flag keeps its previous value.
                    if (userBean != null)
                        isFinishNullTriggerType = limitMaxValue(userBean.diamonds + userBean.coins / 10);
                    break;
                case 28:
                    // Hour of day from 0 to 23 in the device's default time zone; with min_value 8
                    // and max_value 12 the flag is true from 8:00 up to 11:59.
                    long taskHourTime = getTaskHourTime(curTimeMillis);
                    isFinishNullTriggerType = taskHourTime >= min_value && limitMaxValue(taskHourTime);
                    break;
                case 77:
                    // Uses the local count rather than any user field.
                    isFinishNullTriggerType = nativeExcTimes >= min_value;
                    break;
                case 73:
                    if (userBean != null) {
                        isFinishNullTriggerType = userBean.user_level >= min_value
                                && limitMaxValue(userBean.user_level);
                    }
                    break;
                case 65:
                    // Done as soon as the task can run.
                    isFinishNullTriggerType = true;
                    break;
                case 31:
                    if (userBean != null)
                        isFinishNullTriggerType = userBean.is_card_vip == 1;
                    break;
            }
        }
    }

    /**
     * @description 任务执行
     */
    public boolean excTask(long excTimes, String id) {
        // Wall-clock seconds. excTimes is the amount to add and id the trigger id, both passed on
        // unchanged. Nothing is counted when the task is not started, is outside its window, has
        // been received, or already meets its goal with max_value of 0 or less.
        long curTimeSecond = System.currentTimeMillis() / 1000;
        //判断时间周期
        if (taskIsEnableExecute(curTimeSecond, null))
            return updateTriggerTypeNativeExcTimes(excTimes, id, curTimeSecond);
        return false;
    }

    /**
     * @description 更新触发周期内的自行维护的本地触发次数
     */
    private boolean updateTriggerTypeNativeExcTimes(long excTimes, String excTimesId, long curTimeSecond) {
        // true means this call was counted, not that the goal is now met; the goal is judged later
        // by isFinishTriggerType.
        boolean isReachTarget = false;
        switch (getExcTimesType()) {
            // Adds exactly 1, ignoring both excTimes and the id.
            case EXC_TIMES_TYPE_FIX_ONCE:
                isReachTarget = true;
                this.nativeExcTimes += 1;
                break;
            case EXC_TIMES_TYPE_DYNAMIC_LIMIT_MIN_VALUE:
                if (trigger_type == 37) {
                    // Start of today in milliseconds, the same unit as nativeLastExcTime, so a
                    // count made earlier today blocks this one; a last count at 23:00 yesterday
                    // falls before today's zero and lets this one count.
                    long zeroDayTime = Utils.getTaskTimeDayZeroTime(curTimeSecond * 1000);
                    //每天只累加一次: 计算是否在今天零点前更新过
                    if (nativeLastExcTime < zeroDayTime) {
                        isReachTarget = true;
                        this.nativeExcTimes += excTimes;
                    }
                } else if (trigger_type == 16
                        || trigger_type == 13
                        || trigger_type == 62
                        || trigger_type == 60
                        || trigger_type == 67
                        || trigger_type == 74
                        || trigger_type == 38
                        || trigger_type == 39
                        || trigger_type == 41
                        || trigger_type == 58) {
                    //不校验id 直接将次数累加excTimes至触发周期内次数
                    isReachTarget = true;
                    // These trigger types skip the id check and add excTimes on every call.
                    this.nativeExcTimes += excTimes;
                } else if (!TextUtils.isEmpty(excTimesId)) { //处理是否有id校验
                    // A null or blank store starts a new list with this id.
                    if (this.nativeExcId == null || TextUtils.isEmpty(this.nativeExcId.trim())) {
                        this.nativeExcId = excTimesId;
                        isReachTarget = true;
                        this.nativeExcTimes += excTimes;
                    } else {
                        //校验id是否匹配过
                        if (this.nativeExcId.contains("&")) {
                            //合集id
                            List<String> excIdList = Arrays.asList(this.nativeExcId.split("&"));
                            if (!excIdList.contains(excTimesId)) {
                                this.nativeExcId += ("&" + excTimesId);
                                isReachTarget = true;
                                this.nativeExcTimes += excTimes;
                            }
                        } else {
                            if (!this.nativeExcId.equals(excTimesId)) {
                                this.nativeExcId += ("&" + excTimesId);
                                isReachTarget = true;
                                this.nativeExcTimes += excTimes;
                            }
                        }
                    }
                } else {
                    //无id默认就可以执行
                    isReachTarget = true;
                    // Without an id, every call counts.
                    this.nativeExcTimes += excTimes;
                }
                break;
            case EXC_TIMES_TYPE_DYNAMIC_LIMIT_MIN_MAX_VALUE:
                // The count is replaced, not added to: with min 10 and max 20, excTimes 15 sets
                // the count to 15, while 25 is ignored and the old count stays.
                if (excTimes >= min_value && limitMaxValue(excTimes)) {
                    isReachTarget = true;
                    this.nativeExcTimes = excTimes;
                }
                break;
            case EXC_TIMES_TYPE_FIX_TARGET:
                // This type needs a trigger id; without one nothing is counted.
                if (TextUtils.isEmpty(excTimesId))
                    break;
                //触发点等于任务限制点
                if (excTimesId.equals(target_limit)) {
                    isReachTarget = true;
                    this.nativeExcTimes += excTimes;
                } else {
                    //触发点是个集合
                    try {
                        List<String> syncArr = JSON.parseArray(excTimesId, String.class);
                        if (syncArr.contains(target_limit)) {
                            isReachTarget = true;
                            this.nativeExcTimes += excTimes;
                        }
                    } catch (Throwable e) {
                        // An id that is neither equal to the target nor a JSON array ends up here
                        // and is not counted.
                        e.printStackTrace();
                    }
                }
                break;
            case EXC_TIMES_TYPE_UNCERTAIN_FIX_TARGET:
                if (TextUtils.isEmpty(excTimesId))
                    break;
                //部分任务含章节id不一定就是指定章节完成
                boolean needParseChapter = false;
                String targetLimitId = null;
                // For these types target_limit is JSON: a chapter id above 0 means matching
                // against getIdChapter(), otherwise the target is a comic id and the chapter is
                // taken from the trigger id.
                if (trigger_type == 11
                        || trigger_type == 66
                        || trigger_type == 67
                        || trigger_type == 75
                        || trigger_type == 76
                        || trigger_type == 90
                        || trigger_type == 89) {
                    try {
                        TaskTargetLimitBean limitBean = JSON.parseObject(target_limit, TaskTargetLimitBean.class);
                        if (limitBean.getChapterID() > 0) {
                            targetLimitId = limitBean.getIdChapter();
                        } else { //说明后台给的就是漫画id
                            targetLimitId = limitBean.id;
                            needParseChapter = true;
                        }
                    } catch (Exception e) {
                        // When parsing fails, targetLimitId stays null and the direct comparison
                        // below cannot match.
                        e.printStackTrace();
                    }
                } else
                    targetLimitId = target_limit;
                // A trigger id of the form "<comicId>_allchapter" jumps the count to min_value
                // when the comic part equals the part of targetLimitId before "_";
                // "123_allchapter" against "123_456" gives a match.
                if (trigger_type == 89) {
                    boolean isFixLimitId = false;
                    try {
                        String[] targetLimitIdArr = excTimesId.split("_"); //全部章节后台只给了_allchapter
                        if (targetLimitIdArr.length == 2 && FIX_ALL_CHAPTER.equals(targetLimitIdArr[1])) {
                            isFixLimitId = true;
                            String curComicId = targetLimitIdArr[0];
                            String targetComicId = null;
                            if (!TextUtils.isEmpty(targetLimitId))
                                targetComicId = targetLimitId.split("_")[0];
                            //只有前面是相同的漫画id才直接达到最小值
                            if (!TextUtils.isEmpty(curComicId) && curComicId.equals(targetComicId))
                                this.nativeExcTimes = min_value;
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    // Any "_allchapter" id stops here whether or not the comic matched, so the
                    // call returns false and nativeLastExcTime is left unchanged.
                    if (isFixLimitId)
                        break;
                }
                //触发id可能是个集合
                if (needParseChapter) {
                    // The trigger id is read as "<comicId>_<chapterId>": with target "123", the id
                    // "123_9" counts the first time and stores "9", while "123_9" again is not
                    // counted.
                    String[] clickChapterArr = excTimesId.split("_");
                    if (clickChapterArr[0].equals(targetLimitId)) {
                        isReachTarget = true;
                        String clickChapterId = null;
                        // Only an id with exactly two parts yields a chapter; "123" or "123_9_x"
                        // counts without any chapter check.
                        if (clickChapterArr.length == 2) {
                            clickChapterId = clickChapterArr[1];
                        }
                        if (!TextUtils.isEmpty(clickChapterId)) { //存在章节后缀
                            //合集id
                            if (this.nativeExcId == null || TextUtils.isEmpty(this.nativeExcId.trim())) {
                                // Chapter ids share the same "&"-joined store as the id check of
                                // the dynamic type.
                                this.nativeExcId = clickChapterId;
                            } else {
                                //校验是否匹配过
                                if (this.nativeExcId.contains("&")) {
                                    //合集id
                                    List<String> excIdList = Arrays.asList(this.nativeExcId.split("&"));
                                    if (!excIdList.contains(clickChapterId)) {
                                        this.nativeExcId += ("&" + clickChapterId);
                                    } else
                                        isReachTarget = false;
                                } else {
                                    if (!this.nativeExcId.equals(clickChapterId))
                                        this.nativeExcId += ("&" + clickChapterId);
                                    else
                                        isReachTarget = false;
                                }
                            }
                        }
                    } else {
                        // If the first part does not match, the id may be a JSON array of which
                        // only the first item is checked: ["123_9","555_1"] counts for target
                        // "123", with no chapter check.
                        try {
                            List<String> syncArr = JSON.parseArray(excTimesId, String.class);
                            //只处理第一个的
                            String firstChapterId = syncArr.get(0);
                            String[] firstClickChapterArr = firstChapterId.split("_");
                            if (firstClickChapterArr[0].equals(targetLimitId))
                                isReachTarget = true;
                        } catch (Throwable e) {
                            // A non-array id or an empty array (get(0) throws) is caught here, and
                            // nothing is counted.
                            e.printStackTrace();
                        }
                    }
                } else {
                    //直接匹配id是否相等
                    if (excTimesId.equals(targetLimitId))
                        isReachTarget = true;
                    else {
                        // Falls back to reading the id as a JSON array and counting if any item
                        // equals the target.
                        try {
                            List<String> syncArr = JSON.parseArray(excTimesId, String.class);
                            if (syncArr.contains(targetLimitId))
                                isReachTarget = true;
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
                //满足触发条件的id需要手动累加
                if (isReachTarget) {
                    //未按漫画id解析章节时这两种类型每次只累加一次
                    if ((trigger_type == 67
                            || trigger_type == 89) && !needParseChapter)
                        this.nativeExcTimes += 1;
                    else //累加传入的次数
                        this.nativeExcTimes += excTimes;
                }
                // For 67 and 89 without chapter parsing, a match adds 1; every other match adds
                // excTimes.
                break;
            default:
                // NULL types and types not yet worked out never change the count here.
                break;
        }
        if (isReachTarget)
            //修改上次任务符合条件的时间
            nativeLastExcTime = System.currentTimeMillis();
        return isReachTarget;
    }

    /**
     * @description 刷新循环类型任务,
     */
    public boolean refreshNativeProgress(long curTimeSecond) {
        // curTimeSecond is in seconds. Only cycle tasks that have counted at least once in this
        // cycle are checked.
        boolean isNeedRefresh = false;
        //是循环任务才执行
        if (isCirculateTask() && nativeLastExcTime > 0) {
            // Converted to seconds so it can be compared with the cycle start values below.
            long lastExcTime = nativeLastExcTime / 1000;
            if ("hour".equals(time_span_unit)) {
                // The cycle start is the current hour's start minus (hours since the start hour
                // mod span) hours: with a start at 10:00, span 3 and now 15:20, 5 % 3 = 2 gives
                // 13:00, so a last count at 12:30 triggers a refresh.
                long taskStartTimeZero = Utils.getTaskHourZeroTime(start_time) / 1000;
                long clickedTimeZero = Utils.getTaskHourZeroTime(curTimeSecond * 1000) / 1000;
                //相差小时数
                long distanceHour = (clickedTimeZero - taskStartTimeZero) / 3600;
                //如果当前点击时间在任务开始点时间之前, 无需刷新
                if (distanceHour >= 0) {
                    //是每多少小时[time_span_value]刷新一次
                    long resetTime = clickedTimeZero - distanceHour % time_span_value * 3600;
                    isNeedRefresh = resetTime > lastExcTime;
                }
            } else if ("day".equals(time_span_unit)) {
                // Same rule in days: with a start on day 0, span 2 and today day 5, 5 % 2 = 1 puts
                // the cycle start at day 4.
                long taskStartTimeZero = Utils.getTaskTimeDayZeroTime(start_time) / 1000;
                long clickedTimeZero = Utils.getTaskTimeDayZeroTime(curTimeSecond * 1000) / 1000;
                //相差天数
                long distanceDay = (clickedTimeZero - taskStartTimeZero) / (24 * 3600);
                //如果当前点击时间在任务开始点时间之前, 无需刷新
                if (distanceDay >= 0) {
                    //是每多少天[time_span_value]刷新一次
                    long resetTime = clickedTimeZero - distanceDay % time_span_value * (24 * 3600);
                    isNeedRefresh = resetTime > lastExcTime;
                }
            } else if ("week".equals(time_span_unit)) {
                // Weeks are anchored to Monday 0:00 of the start week and of the current week.
                long taskStartTimeZero = Utils.getTaskWeekMonDayTime(start_time) / 1000;
                long clickedTimeZero = Utils.getTaskWeekMonDayTime(curTimeSecond * 1000) / 1000;
                //相差周数
                long distanceWeek = (clickedTimeZero - taskStartTimeZero) / (7 * 24 * 3600);
                //如果当前点击时间在任务开始点时间之前, 无需刷新
                if (distanceWeek >= 0) {
                    //周期开始计算时间 指的是周一0点
                    long hourTime = (7 * 24 * 3600);
                    long resetTime = clickedTimeZero - distanceWeek % time_span_value * hourTime;
                    isNeedRefresh = resetTime > lastExcTime;
                }
            } else if ("month".equals(time_span_unit)) {
                // -1 is returned before the task start, which the check for values above 0 filters
                // out.
                long taskFixCycleMonthTimeZero = getTaskStartFixCycleMonthTime(start_time, curTimeSecond * 1000) / 1000;
                //如果当前点击时间在任务开始点时间之前, 无需刷新
                isNeedRefresh = taskFixCycleMonthTimeZero > 0 && taskFixCycleMonthTimeZero > lastExcTime;
            } else if ("year".equals(time_span_unit)) {
                // Same rule by year: a value of 0 or less means no refresh.
                long taskFixCycleYearTimeZero = getTaskStartFixCycleYearTime(start_time, curTimeSecond * 1000) / 1000;
                //如果当前点击时间在任务开始点时间之前, 无需刷新
                isNeedRefresh = taskFixCycleYearTimeZero > 0 && taskFixCycleYearTimeZero > lastExcTime;
            } else if ("total".equals(time_span_unit)) {
                //总时间, 任务结束后不处理
            } else if ("second".equals(time_span_unit)) {
                //秒

            } else if ("minute".equals(time_span_unit)) {
                //分钟

            }
        }
        // A new cycle clears the count, its time and the claim flag. Afterwards trigger_type 37
        // calls excTask(1, null) on every call, refreshed or not, and its once-per-day check keeps
        // this from adding more than once a day.
        if (isNeedRefresh) {
            //刷新循环周期内数据
            this.nativeExcTimes = 0;
            this.nativeLastExcTime = 0;
            this.can_award = 0;
        }
        //该触发类型刷新后直接执行一次
        if (trigger_type == 37)
            excTask(1, null);
        return isNeedRefresh;
    }

    /**
     * @description 任务是否可执行, 是否在任务开始与结束时间内, 且符合展示条件
     */
    private boolean taskIsEnableExecute(long curTimeSecond, UserBean userBean) {
        // isReachLimitShow returns true for any argument, and callers in this class pass null.
        boolean isReachLimit = isReachLimitShow(userBean);
        // Status 1 (goal met, not received) still allows execution only when max_value is above 0.
        if (isReachLimit) {
            //可处理进度状态： 是否在任务时间内, 即是未完成状态
            if (getTaskStatus(curTimeSecond, isCirculateTask()) == 0) {
                return true;
            } else if (getTaskStatus(curTimeSecond, isCirculateTask()) == 1) {
                //处理NULL类型待领取情况
                return max_value > 0;
            }
        }
        return false;
    }

    /**
     * @description 获取任务状态 0未完成 1未完成待领取 2已完成 -1无法执行(任务未开始)
     */
    public int getTaskStatus(long curTimeMillis) {
        // Takes milliseconds, unlike the private overload, which takes seconds.
        long curTimeSecond = curTimeMillis / 1000;
        return getTaskStatus(curTimeSecond, isCirculateTask());
    }

    /**
     * @description 获取任务状态 0未完成 1未完成待领取 2已完成 -1无法执行(任务未开始)
     */
    private int getTaskStatus(long curTimeSecond, boolean isCirculateTask) {
        // A finish_time of exactly 60*60*24*1000 returns 1 before any time checks run.
        if (finish_time == 60 * 60 * 24 * 1000)
            return 1;
        //任务未开始
        if (start_time < 0 || curTimeSecond < start_time / 1000)
            return -1;
        //对于非循环类型任务
        if (!isCirculateTask) {
            //固定时间任务是否开始与完成
            if (!fixTimeTaskIsStart(curTimeSecond))
                return -1; //未打开
        } else {
            //循环时间处理
            //特殊一点天数任务里, 小时,周,月的处理, 要看开始时间是否满足开始时间
            if (time_span_value > 1
                    && ("hour".equals(time_span_unit) || "day".equals(time_span_unit)
                    || "week".equals(time_span_unit) || "month".equals(time_span_unit)
                    || "year".equals(time_span_unit))) {
                // Cycle tasks spanning more than one hour, day, week, month or year need a
                // non-zero start_time that has already passed.
                if (start_time == 0 || curTimeSecond < start_time / 1000)
                    return -1; //未打开
            }
        }
        //是否完成
        boolean isFinish = isFinishReceive(curTimeSecond, isCirculateTask);
        if (isFinish)
            return 2; //已经领取了
        //可执行触发
        else if (!isFinishTriggerType()) {
            // Goal not yet met.
            return 0; //未完成
        }
        // Goal met but not yet received.
        return 1; //完成但未领取
    }

    /**
     * @description 固定时间任务是否开始与完成
     */
    private boolean fixTimeTaskIsStart(long curTimeSecond) {
        // Both ends are inclusive, at second precision; an end_time of 0 means the window is never
        // open for a positive current time.
        return curTimeSecond >= start_time / 1000 && curTimeSecond <= end_time / 1000;
    }

    /**
     * @description 是否为循环任务
     */
    private boolean isCirculateTask() {
        // Any task_type other than 1 counts as a cycle task, including 2.
        return task_type != 1; //循环或者后台分配的都理解为是循环任务
    }

    /**
     * @description 是否完成触发策略
     */
    private boolean isFinishTriggerType() {
        boolean isFinishTrigger = false;
        switch (getExcTimesType()) {
            case EXC_TIMES_TYPE_FIX_ONCE:
                isFinishTrigger = nativeExcTimes >= 1;
                break;
            case EXC_TIMES_TYPE_DYNAMIC_LIMIT_MIN_VALUE:
                isFinishTrigger = nativeExcTimes >= min_value && limitMaxValue(nativeExcTimes);
                break;
            case EXC_TIMES_TYPE_DYNAMIC_LIMIT_MIN_MAX_VALUE:
                isFinishTrigger = nativeExcTimes >= min_value && limitMaxValue(nativeExcTimes);
                break;
            case EXC_TIMES_TYPE_FIX_TARGET:
                isFinishTrigger = nativeExcTimes >= min_value && limitMaxValue(nativeExcTimes);
                break;
            case EXC_TIMES_TYPE_NULL:
                //使用本地维护的NULL类型完成状态
                isFinishTrigger = isFinishNullTriggerType;
                break;
            case EXC_TIMES_TYPE_UNCERTAIN_FIX_TARGET:
                isFinishTrigger = nativeExcTimes >= min_value && limitMaxValue(nativeExcTimes);
                break;
            default:
                // Types not worked out yet use the server's can_award for action_type 1 tasks and
                // the local count otherwise.
                isFinishTrigger = action_type == 1 ? can_award == 1 : (nativeExcTimes >= min_value);
                break;
        }
        // The local result is then merged with the server's claim flag.
        return isFinishTriggerTypeOnServer(isFinishTrigger);
    }

    /**
     * @description 参考服务器的状态
     * @param isFinishTrigger 本地完成触发条件的状态
     */
    private boolean isFinishTriggerTypeOnServer(boolean isFinishTrigger) {
        if (action_type == 1) {
            // For action_type 1 the goal counts as met if the local check passes or the server
            // reports can_award == 1; other action types use only the local result.
            return isFinishTrigger ? true : can_award == 1;
        }
        return isFinishTrigger;
    }

    /**
     * @description 是否完成已领取
     */
    private boolean isFinishReceive(long curTimeSecond, boolean isCirculateTask) {
        if (!isCirculateTask) {
            // One-time tasks: either finish time above 0 means received; validFinishTime is only
            // written when finish_time is not above 0.
            boolean isFinish = false;
            if (finish_time > 0)
                isFinish = true;
            if (!isFinish) {
                if (nativeFinishTime > 0)
                    isFinish = true;
                validFinishTime = isFinish ? nativeFinishTime : finish_time;
            }
            return isFinish;
        } else if (start_time >= 0)
            return isFinishReceiveFixCycle(curTimeSecond, isCirculateTask);
        return false;
    }

    /**
     * @description 固定时间类型的任务是否完成已领取
     */
    private boolean isFinishReceiveFixCycle(long curTimeSecond, boolean isCirculateTask) {
        boolean isFinish = false;
        //秒
        long finishTime = finish_time / 1000;
        // Both finish times are in seconds here, and 0 acts as never finished for the cycle checks
        // below.
        long localFinishTime = nativeFinishTime / 1000;
        if ("second".equals(time_span_unit)) {
            // Received while now lies within span seconds after a finish: with finish 1000, span
            // 30 and now 1020 it is received, at 1031 it is not.
            isFinish = curTimeSecond <= finishTime + time_span_value;
            if (!isFinish) {
                isFinish = curTimeSecond <= localFinishTime + time_span_value;
                if (isFinish)
                    validFinishTime = nativeFinishTime;
                else
                    validFinishTime = finish_time;
            }
        }
        //分钟
        else if ("minute".equals(time_span_unit)) {
            // Same as the seconds case, with the span in minutes.
            isFinish = curTimeSecond <= finishTime + time_span_value * 60;
            if (!isFinish) {
                isFinish = curTimeSecond <= localFinishTime + time_span_value * 60;
                if (isFinish)
                    validFinishTime = nativeFinishTime;
                else
                    validFinishTime = finish_time;
            }
        }
        //小时
        else if ("hour".equals(time_span_unit)) {
            // Uses the same cycle start as refreshNativeProgress; received when a finish happened
            // at or after that start.
            long taskStartTimeZero = Utils.getTaskHourZeroTime(start_time) / 1000;
            long clickedTimeZero = Utils.getTaskHourZeroTime(curTimeSecond * 1000) / 1000;
            long distanceHour = (clickedTimeZero - taskStartTimeZero) / (60 * 60);
            //如果当前点击时间在任务开始点时间之前, 无需执行
            if (distanceHour < 0)
                return isFinish;
            //是每多少小时[time_span_value]刷新一次
            long resetTime = clickedTimeZero - distanceHour % time_span_value * (60 * 60);
            isFinish = resetTime <= finishTime;
            if (!isFinish) {
                //验证时间是否在当前完成时间内
                isFinish = resetTime <= localFinishTime;
                if (isFinish)
                    validFinishTime = nativeFinishTime;
                else
                    validFinishTime = finish_time;
            }
        }
        //天
        else if ("day".equals(time_span_unit)) {
            // Day cycles are anchored to the start day's midnight, as in refreshNativeProgress.
            long taskStartTimeZero = Utils.getTaskTimeDayZeroTime(start_time) / 1000;
            long clickedTimeZero = Utils.getTaskTimeDayZeroTime(curTimeSecond * 1000) / 1000;
            //相差天数
            long distanceDay = (clickedTimeZero - taskStartTimeZero) / (24 * 60 * 60);
            //如果当前点击时间在任务开始点时间之前, 无需执行
            if (distanceDay < 0)
                return isFinish;
            //是每多少天[time_span_value]刷新一次
            long resetTime = clickedTimeZero - (distanceDay % time_span_value) * (24 * 60 * 60);
            isFinish = resetTime <= finishTime;
            if (!isFinish) {
                //验证时间是否在当前完成时间内
                isFinish = resetTime <= localFinishTime;
                if (isFinish)
                    validFinishTime = nativeFinishTime;
                else
                    validFinishTime = finish_time;
            }
        }
        //周
        else if ("week".equals(time_span_unit)) {
            // Week cycles are anchored to Monday 0:00 of the start week.
            long taskStartTimeZero = Utils.getTaskWeekMonDayTime(start_time) / 1000;
            long clickedTimeZero = Utils.getTaskWeekMonDayTime(curTimeSecond * 1000) / 1000;
            //相差周数
            long distanceWeek = (clickedTimeZero - taskStartTimeZero) / (7 * 24 * 3600);
            //如果当前点击时间在任务开始点时间之前, 无需执行
            if (distanceWeek < 0)
                return isFinish;
            //周期开始计算时间 指的是周一0点
            long hourTime = (7 * 24 * 3600);
            long resetTime = clickedTimeZero - distanceWeek % time_span_value * hourTime;
            isFinish = resetTime <= finishTime;
            if (!isFinish) {
                //验证时间是否在当前完成时间内
                isFinish = resetTime <= localFinishTime;
                if (isFinish)
                    validFinishTime = nativeFinishTime;
                else
                    validFinishTime = finish_time;
            }
        }
        //月
        else if ("month".equals(time_span_unit)) {
            // A value of 0 or less means now is before the task start, so the task is not
            // received.
            long taskFixCycleMonthTimeZero = getTaskStartFixCycleMonthTime(start_time, curTimeSecond * 1000) / 1000;
            if (taskFixCycleMonthTimeZero <= 0)
                return isFinish;
            isFinish = taskFixCycleMonthTimeZero <= finishTime;
            if (!isFinish) {
                //验证时间是否在当前完成时间内
                isFinish = taskFixCycleMonthTimeZero <= localFinishTime;
                if (isFinish)
                    validFinishTime = nativeFinishTime;
                else
                    validFinishTime = finish_time;
            }
        }
        //年
        else if ("year".equals(time_span_unit)) {
            // Year cycles start on the first day of the year found by
            // getTaskStartFixCycleYearTime.
            long taskFixCycleYearTimeZero = getTaskStartFixCycleYearTime(start_time, curTimeSecond * 1000) / 1000;
            //如果当前点击时间在任务开始点时间之前, 无需执行
            if (taskFixCycleYearTimeZero <= 0)
                return isFinish;
            isFinish = taskFixCycleYearTimeZero <= finishTime;
            if (!isFinish) {
                isFinish = taskFixCycleYearTimeZero <= localFinishTime;
                if (isFinish)
                    validFinishTime = nativeFinishTime;
                else
                    validFinishTime = finish_time;
            }
        }
        //总时间
        else if ("total".equals(time_span_unit)) {
            // Total-span tasks stay received once either finish time is above 0.
            isFinish = finish_time > 0;
            if (!isFinish) {
                if (nativeFinishTime > 0)
                    isFinish = true;
                validFinishTime = isFinish ? nativeFinishTime : finish_time;
            }
        }
        return isFinish;
    }

    /**
     * @description 无限循环类任务是否完成已领取
     */
    private boolean isFinishReceiveDynamicCycle(long curTimeSecond, boolean isCirculateTask) {
        // Cycles are counted back from the current unit without using start_time: with span N the
        // window starts N-1 units before the current unit's start, so span 3 in days with today's
        // midnight at T gives T minus 2 days.
        boolean isFinish = false;
        //秒
        long finishTime = finish_time / 1000;
        long localFinishTime = nativeFinishTime / 1000;
        if ("second".equals(time_span_unit)) {
            // Second and minute spans follow the same rule as isFinishReceiveFixCycle.
            isFinish = curTimeSecond <= finishTime + time_span_value;
            if (!isFinish) {
                isFinish = curTimeSecond <= localFinishTime + time_span_value;
                if (isFinish)
                    validFinishTime = nativeFinishTime;
                else
                    validFinishTime = finish_time;
            }
        }
        //分钟
        else if ("minute".equals(time_span_unit)) {
            isFinish = curTimeSecond <= finishTime + time_span_value * 60;
            if (!isFinish) {
                isFinish = curTimeSecond <= localFinishTime + time_span_value * 60;
                if (isFinish)
                    validFinishTime = nativeFinishTime;
                else
                    validFinishTime = finish_time;
            }
        }
        //小时
        else if ("hour".equals(time_span_unit)) {
            long clickedTimeZero = Utils.getTaskHourZeroTime(curTimeSecond * 1000) / 1000;
            // With span 1 the window is just the current hour.
            long resetTime = clickedTimeZero - (time_span_value - 1) * 60 * 60;
            isFinish = resetTime <= finishTime;
            if (!isFinish) {
                //验证时间是否在当前完成时间内
                isFinish = resetTime <= localFinishTime;
                if (isFinish)
                    validFinishTime = nativeFinishTime;
                else
                    validFinishTime = finish_time;
            }
        }
        //天
        else if ("day".equals(time_span_unit)) {
            long clickedTimeZero = Utils.getTaskTimeDayZeroTime(curTimeSecond * 1000) / 1000;
            // With span 1 the window is just the current day.
            long resetTime = clickedTimeZero - (time_span_value - 1) * 24 * 60 * 60;
            isFinish = resetTime <= finishTime;
            if (!isFinish) {
                //验证时间是否在当前完成时间内
                isFinish = resetTime <= localFinishTime;
                if (isFinish)
                    validFinishTime = nativeFinishTime;
                else
                    validFinishTime = finish_time;
            }
        }
        //周
        else if ("week".equals(time_span_unit)) {
            long clickedTimeZero = Utils.getTaskWeekMonDayTime(curTimeSecond * 1000) / 1000;
            int hourTime = 7 * 24 * 60 * 60;
            // With span 1 the window is just the current Monday-based week.
            long resetTime = clickedTimeZero - (time_span_value - 1) * hourTime;
            isFinish = resetTime <= finishTime;
            if (!isFinish) {
                //验证时间是否在当前完成时间内
                isFinish = resetTime <= localFinishTime;
                if (isFinish)
                    validFinishTime = nativeFinishTime;
                else
                    validFinishTime = finish_time;
            }
        }
        //月
        else if ("month".equals(time_span_unit)) {
            long zeroMonthTime = Utils.getCurMonthZeroTime();
            //是每多少月[time_span_value]刷新一次
            long resetTime = DateHelper.getInstance().getDataTaskM(zeroMonthTime, time_span_value - 1) / 1000;
            isFinish = resetTime <= finishTime;
            if (!isFinish) {
                //验证时间是否在当前完成时间内
                isFinish = resetTime <= localFinishTime;
                if (isFinish)
                    validFinishTime = nativeFinishTime;
                else
                    validFinishTime = finish_time;
            }
        }
        //年
        else if ("year".equals(time_span_unit)) {
            //是每多少年[time_span_value]刷新一次
            long zeroYearTime = Utils.getYearZeroTime(time_span_value - 1) / 1000;
            // The year start from Utils, turned into seconds, serves as the window start.
            isFinish = zeroYearTime <= finishTime;
            if (!isFinish) {
                isFinish = zeroYearTime <= localFinishTime;
                if (isFinish)
                    validFinishTime = nativeFinishTime;
                else
                    validFinishTime = finish_time;
            }
        }
        //总时间
        else if ("total".equals(time_span_unit)) {
            // Total-span tasks follow the same rule as the fixed-cycle version.
            isFinish = finish_time > 0;
            if (!isFinish) {
                if (nativeFinishTime > 0)
                    isFinish = true;
                validFinishTime = isFinish ? nativeFinishTime : finish_time;
            }
        }
        return isFinish;
    }

    /**
     * @description 获取任务类型
     */
    private int getExcTimesType() {
        // Order matters: UNCERTAIN_FIX_TARGET wins only when target_limit is not empty, otherwise
        // the remaining sets are tried in turn; if none contains trigger_type the cache stays 0
        // and is worked out again next time.
        if (curExcTimesType == EXC_TIMES_TYPE_INIT) {
            if (TaskTriggerType.UNCERTAIN_FIX_TARGET.contains(trigger_type)
                    && !TextUtils.isEmpty(target_limit)) {
                curExcTimesType = EXC_TIMES_TYPE_UNCERTAIN_FIX_TARGET;
            } else if (TaskTriggerType.FIX_ONCE.contains(trigger_type)) {
                //固定一次
                curExcTimesType = EXC_TIMES_TYPE_FIX_ONCE;
            } else if (TaskTriggerType.DYNAMIC_LIMIT_MIN_VALUE.contains(trigger_type)) {
                //动态达到最小值
                curExcTimesType = EXC_TIMES_TYPE_DYNAMIC_LIMIT_MIN_VALUE;
            } else if (TaskTriggerType.DYNAMIC_LIMIT_MIN_MAX_VALUE.contains(trigger_type)) {
                //动态限制最小和最大值
                curExcTimesType = EXC_TIMES_TYPE_DYNAMIC_LIMIT_MIN_MAX_VALUE;
            } else if (TaskTriggerType.FIX_TARGET.contains(trigger_type)) {
                //固定目标点
                curExcTimesType = EXC_TIMES_TYPE_FIX_TARGET;
            } else if (TaskTriggerType.TYPE_NULL.contains(trigger_type)) {
                curExcTimesType = EXC_TIMES_TYPE_NULL;
            }
        }
        return curExcTimesType;
    }

    /**
     * @description 获取周期起始时间戳
     *
     * @param curTimeMillis 现在时间毫秒
     */
    private long getTaskStartFixCycleMonthTime(long taskStartTimeMillis, long curTimeMillis) {
        //任务开始时间在当前时间未来
        if (curTimeMillis < taskStartTimeMillis)
            return -1;
        // Returns -1 when now is before the start, otherwise the first day of the current cycle
        // month at 0:00 in the default time zone, in milliseconds.
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(new Date(taskStartTimeMillis));
        int startYear = startCal.get(Calendar.YEAR);
        int startMonth = getCalendarMonth(startCal);
        Calendar nowCal = Calendar.getInstance();
        nowCal.setTime(new Date(curTimeMillis));
        int nowYear = nowCal.get(Calendar.YEAR);
        int nowMonth = getCalendarMonth(nowCal);
        //是每多少月[time_span_value]刷新一次
        int resetTime = ((nowYear - startYear) * 12 + (nowMonth - startMonth)) % time_span_value;
        // Example: start in January, now May of the same year, span 3 gives (0*12 + 4) % 3 = 1, so
        // the month becomes 4, April.
        int needMonth;
        int needYear = nowYear;
        // When the offset reaches back past January: now January with an offset of 2 gives
        // difMonth -1, so the month is 12 + (-1 % 12) = 11 and the year is the previous one.
        if (nowMonth > resetTime)
            needMonth = nowMonth - resetTime;
        else {
            int difMonth = nowMonth - resetTime;
            needMonth = 12 + difMonth % 12;
            needYear = nowYear - 1 + difMonth / 12;
        }
        // Months are worked out as 1-based, so they are turned back into Calendar's 0-based index
        // before set.
        if (nowCal.getActualMinimum(Calendar.MONTH) == 0)
            needMonth -= 1;
        Calendar cal = Calendar.getInstance();
        cal.set(needYear, needMonth, 1, 0, 0, 0);
        // 获取当月第一天
        int value = cal.getActualMinimum(Calendar.DAY_OF_MONTH);
        // 设置为当月第一天
        cal.set(Calendar.DAY_OF_MONTH, value);
        long startTimeMillis = cal.getTimeInMillis();
        return startTimeMillis;
    }

    /**
     * @description 获取周期起始时间戳
     *
     * @param curTimeMillis 现在时间毫秒
     */
    private long getTaskStartFixCycleYearTime(long taskStartTimeMillis, long curTimeMillis) {
        //任务开始时间在当前时间未来
        if (curTimeMillis < taskStartTimeMillis)
            return -1;
        // Returns -1 when now is before the start, otherwise January 1 of the current cycle year
        // in milliseconds.
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(new Date(taskStartTimeMillis));
        Calendar nowCal = Calendar.getInstance();
        nowCal.setTime(new Date(curTimeMillis));
        int nowYear = nowCal.get(Calendar.YEAR);
        int startYear = startCal.get(Calendar.YEAR);
        //是每多少年[time_span_value]刷新一次
        int resetTime = ((nowYear - startYear) % time_span_value);
        // Start year 2018, now 2023, span 2: 5 % 2 = 1, so the cycle year is 2022.
        int needYear = nowYear - resetTime;
        // The smallest MONTH value, which is January's index.
        int needMonth = nowCal.getActualMinimum(Calendar.MONTH);
        Calendar cal = Calendar.getInstance();
        cal.set(needYear, needMonth, 1, 0, 0, 0);
        // 获取当月第一天
        int value = cal.getActualMinimum(Calendar.DAY_OF_MONTH);
        // 设置为当月第一天
        cal.set(Calendar.DAY_OF_MONTH, value);
        long startTimeMillis = cal.getTimeInMillis();
        return startTimeMillis;
    }

    /**
     * @description 获取当前任务触发时间是每天的几点
     */
    private int getTaskHourTime(long curTimeMillis) {
        // Hour of day from 0 to 23 in the device's default time zone.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(curTimeMillis));
        int hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
        return hourOfDay;
    }

    /**
     * 将日历的MONTH转换为从1开始的月份
     */
    private int getCalendarMonth(Calendar calendar) {
        // Gregorian MONTH is 0-based, so March gives 2 and is returned as 3.
        if (calendar.getActualMinimum(Calendar.MONTH) == 0)
            return calendar.get(Calendar.MONTH) + 1;
        return calendar.get(Calendar.MONTH);
    }

    /**
     * @description 最小值与最大值判断
     */
    private boolean limitMaxValue(long value) {
        // The lower bound is checked separately by callers against min_value.
        return max_value == -1 || value < max_value;
    }

    /**
     * @description 是否符合展示条件
     */
    private boolean isReachLimitShow(UserBean userBean) {
        // Returns true for any argument, including null.
        return true;
    }
}
