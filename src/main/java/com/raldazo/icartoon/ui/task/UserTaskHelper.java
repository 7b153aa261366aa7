/*
 * Keeps two local task tables in step with the server and advances task progress on the device.
 * TaskUserBean rows come from the gettaskbytype, gettasklist, finish and taskprize endpoints,
 * which answer with status 0 on success. TaskUpBean rows are loaded from gettasksflag and claimed
 * at finishtask; both send a bearer authcode from userBean.task_data and treat status 1 (or 105 at
 * finishtask) as success. Network replies arrive on CanOkHttp callbacks, database merges run as
 * ThreadPool jobs, and results return through the listener interfaces, with a null list or bean
 * plus a message on failure. Per-user week and day markers in SetConfigBean decide when periodic
 * tasks are reloaded or reset, and a running user refresh, flagged in isRefreshUInfoIng, makes the
 * TaskUp requests stop before calling the server.
 */
package com.raldazo.icartoon.ui.task;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.common.log.AppLogger;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.canyinghao.canokhttp.threadpool.Job;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.DBHelper;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ComparatorReadTaskUpBean;
import com.raldazo.icartoon.model.ComparatorTaskUserBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.db.TaskUpBean;
import com.raldazo.icartoon.model.db.TaskUpBean_Table;
import com.raldazo.icartoon.model.db.TaskUserBean;
import com.raldazo.icartoon.model.db.TaskUserBean_Table;
import com.raldazo.icartoon.ui.adapter.UserTaskUpAdapter;
import com.raldazo.icartoon.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An object can be the shared one from getInstance or made with either constructor; each object
 * holds its own userBean and its own isRefreshUInfoIng flag, so a refresh started on one does not
 * gate requests made through another.
 */
public class UserTaskHelper {
    /**
     * User whose openid, type, Uid, user_level and task_data feed most requests and level checks
     * below. It is replaced by setUserBean, by updateWeekTask, updateDayTask,
     * updateReadTaskUpWeekTime and updateDayTaskUp, and by a successful refreshUserInfo; methods
     * that read it directly need it set first, as only getUserBean falls back to the application's
     * user.
     */
    private UserBean userBean;

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    /**
     * Lazily takes the application's current user when none was given and keeps it in the field,
     * so later direct reads of userBean see the same object.
     */
    public UserBean getUserBean() {
        if (userBean == null) userBean = App.getInstance().getUserBean();
        return userBean;
    }

    public UserTaskHelper(UserBean userBean) {
        this.userBean = userBean;
    }

    public UserTaskHelper() {
    }

    /**
     * Result of task-list calls: on failure the list is null and msg holds a text to show; on
     * success msg is null, except in queryCanRprizeTask, where msg carries the summed Tcoin as a
     * decimal string.
     */
    public interface OnDataCallBackListener {
        void onDataCallBack(List<TaskUserBean> taskUserBeanList, String msg);
    }

    /**
     * Same contract as OnDataCallBackListener for TaskUpBean lists; queryCanRprizeTaskUp likewise
     * puts the summed Coin in msg, and "0" when nothing qualifies.
     */
    public interface OnUPDataCallBackListener {
        void onDataCallBack(List<TaskUpBean> taskUpBeanList, String msg);
    }

    /**
     * The map, when not null, always has keys 0, 1 and 2, holding the rows whose Type is 0, 1 or
     * 2; rows with any other Type are left out.
     */
    public interface OnUPMapDataCallBackListener {
        void onDataCallBack(Map<Integer, List<TaskUpBean>> taskUpMap, String msg);
    }

    /**
     * Gets the updated bean and a null msg on progress or completion, or a null bean and a message
     * when the step was refused or failed.
     */
    public interface OnFinishTaskListener {
        void onFinishTaskCallBack(TaskUserBean taskUserBean, String msg);
    }

    /**
     * resultBean is passed only when the server answered with a non-success status, so callers can
     * inspect its status as well as its msg.
     */
    public interface OnReceiveTaskRewardListener {
        void onReceiveTaskRewardCallBack(TaskUserBean taskUserBean, String msg, ResultBean resultBean);
    }

    /**
     * Flag values seen here: -1 when nothing was claimed or the request was refused, 0 after a
     * finishtask success that keeps the row and after every success in finishAndReceiveTask, 1
     * when executeNotReadTaskUp only saved progress or receiveTaskUp deleted the claimed row, 2
     * when finishAndReceiveTask kept the row locally after a failure, and 100 or a passed-through
     * status code from receiveTaskUp.
     */
    public interface OnFinishAndReceiveTaskListener {
        void onFinishAndReceiveTaskCallBack(TaskUpBean taskUpBean, String msg, int flag);
    }

    public interface OnDownLoadAllTaskListener {
        void onDownLoadAllTaskFinish(boolean isOk);
    }

    public interface OnDownLoadAllTaskUpListener {
        void onDownLoadAllTaskFinish(boolean isOk);
    }

    public interface OnRefreshUserInfoListener {
        void onRefreshUserInfoFinish(boolean isOk);
    }

    /**
     * Loads one task type from the server and merges each row into the local TaskUserBean table
     * before handing back the merged rows; the callback therefore sees local fields such as Ctimes
     * and Tcomicid, not the raw server values.
     */
    public void getTaskbyType(int taskType, final OnDataCallBackListener callBackListener) {
        loadTaskTypeList(taskType, new OnDataCallBackListener() {
            @Override
            public void onDataCallBack(final List<TaskUserBean> list, String msg) {
                if (list != null && list.size() != 0) {
                    // The merge writes to the database one row at a time, so it runs as a
                    // ThreadPool job and the listener is told from the job's future callback.
                    ThreadPool.getInstance().submit(new Job<List<TaskUserBean>>() {
                        @Override
                        public List<TaskUserBean> run() {
                            List<TaskUserBean> result = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {
                                TaskUserBean taskUserBean = list.get(i);
                                result.add(updateTypeTaskUserBean(taskUserBean));
                            }
                            // Sorting reads userBean.user_level from the field, so the helper must
                            // already hold a user here; the order itself is defined by
                            // ComparatorTaskUserBean.
                            Collections.sort(result, new ComparatorTaskUserBean(userBean.user_level));
                            return result;
                        }
                    }, new FutureListener<List<TaskUserBean>>() {
                        @Override
                        public void onFutureDone(List<TaskUserBean> future) {
                            if (callBackListener != null)
                                callBackListener.onDataCallBack(future, null);
                        }
                    });
                } else {
                    // On failure list is null and msg already holds the server message or the
                    // network-error text chosen in loadTaskTypeList.
                    if (callBackListener != null)
                        callBackListener.onDataCallBack(list, msg);
                }
            }
        });
    }

    /**
     * Same as downLoadAllTask(null), for callers that do not need to know when the reload ends.
     */
    public void downLoadAllTask() {
        downLoadAllTask(null);
    }

    /**
     * Replaces the whole local TaskUserBean table with the server's types 0, 1 and 2 and stamps
     * the week and day markers, so the periodic checks in updateWeekTask and updateDayTask treat
     * the current week and day as already loaded.
     */
    public void downLoadAllTask(final OnDownLoadAllTaskListener callBack) {

        final List<TaskUserBean> allTask = new ArrayList<>();
        // Types 0, 1 and 2 are loaded one after another, each in the previous callback. A failed
        // type is skipped and the others still collect. If all three are empty, callBack is told
        // false.
        loadTaskTypeList(0, new OnDataCallBackListener() {
            @Override
            public void onDataCallBack(List<TaskUserBean> taskUserBeanList, String msg) {
                if (taskUserBeanList != null && taskUserBeanList.size() != 0) {
                    allTask.addAll(taskUserBeanList);
                }
                loadTaskTypeList(1, new OnDataCallBackListener() {
                    @Override
                    public void onDataCallBack(List<TaskUserBean> taskUserBeanList, String msg) {
                        if (taskUserBeanList != null && taskUserBeanList.size() != 0) {
                            allTask.addAll(taskUserBeanList);
                        }
                        loadTaskTypeList(2, new OnDataCallBackListener() {
                            @Override
                            public void onDataCallBack(List<TaskUserBean> taskUserBeanList, String msg) {
                                if (taskUserBeanList != null && taskUserBeanList.size() != 0) {
                                    allTask.addAll(taskUserBeanList);
                                }
                                // allTask is never null here; only its size decides. When all
                                // three loads fail, the table is left untouched and old rows
                                // survive.
                                if (allTask != null && allTask.size() != 0) {
                                    ThreadPool.getInstance().submit(new Job<Boolean>() {
                                        @Override
                                        public Boolean run() {
                                            if (allTask != null && allTask.size() != 0) {
                                                // Markers are stored in seconds plus 100. With a
                                                // week start of 1,000,000 s the stored value is
                                                // 1,000,100, and updateWeekTask then computes
                                                // 1,000,000 − 1,000,100 = −100, which is not above
                                                // 0, so it skips until the next week start.
                                                long zeroTime = Utils.getWeekMonDayTime();
                                                SetConfigBean.putTaskWeekZeroTime(App.getInstance(), userBean.Uid, zeroTime / 1000 + 100);
                                                // Clearing hour, minute, second and millisecond on a
                                                // fresh Calendar gives today's local midnight;
                                                // dividing by 1000 turns it into seconds to match
                                                // the stored day marker.
                                                Calendar c = Calendar.getInstance();
                                                c.set(Calendar.HOUR_OF_DAY, 0);
                                                c.set(Calendar.SECOND, 0);
                                                c.set(Calendar.MINUTE, 0);
                                                c.set(Calendar.MILLISECOND, 0);
                                                long dayTime = c.getTime().getTime() / 1000;
                                                SetConfigBean.putTaskDayZeroTime(App.getInstance(), userBean.Uid, dayTime + 100);
                                                // Deleting and re-inserting replaces local Ctimes
                                                // and Tcomicid with whatever the server rows carry,
                                                // unlike the per-row merge in getTaskbyType.
                                                updateAllTaskUserBean(allTask);
                                            }
                                            return true;
                                        }
                                    }, new FutureListener<Boolean>() {
                                        @Override
                                        public void onFutureDone(Boolean future) {
                                            // The job always returns true, so the listener only
                                            // receives false from the branch below, when nothing
                                            // was loaded.
                                            if (callBack != null)
                                                callBack.onDownLoadAllTaskFinish(future);
                                        }
                                    });
                                } else {
                                    if (callBack != null)
                                        callBack.onDownLoadAllTaskFinish(false);
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Reloads the Ttype 1 rows once per week. It also stores the given user in the field, which
     * every later request through this helper then uses.
     */
    public void updateWeekTask(Context context, UserBean userBean) {
        this.userBean = userBean;
        long zeroTime = Utils.getWeekMonDayTime() / 1000;//得到星期一零点的时间
        long lastUpdateWeekZeroTime = SetConfigBean.getTaskWeekZeroTime(context, userBean.Uid);
        // lastUpdateWeekZeroTime is the marker stored earlier as week start + 100, so the test
        // passes only once a later week has begun; a stored 0 for a user with no marker passes at
        // once.
        if (zeroTime - lastUpdateWeekZeroTime > 0) {
            loadTaskTypeList(1, new OnDataCallBackListener() {
                @Override
                public void onDataCallBack(final List<TaskUserBean> list, String msg) {
                    if (list != null && list.size() != 0) {
                        AppLogger.log("zc", "每周一0点---拉取----周常任务成功");
                        for (int i = 0; i < list.size(); i++) {
                            TaskUserBean bean = list.get(i);
                            // If the server reports any weekly task with flag 1, the reset is
                            // abandoned without stamping the marker, so the next call asks the
                            // server again instead of replacing the rows.
                            if (bean.flag == 1) {
                                AppLogger.log("zc", "每周一0点---同步----周常任务失败-----存在已经完成的周常任务");
                                return;
                            }
                        }
                        AppLogger.log("zc", "每周一0点---同步----周常任务成功");
                        // The marker and the weekly read time are written only after the check
                        // above, so an abandoned or failed load leaves both as they were.
                        SetConfigBean.putTaskWeekZeroTime(context, userBean.Uid, zeroTime + 100);
                        SetConfigBean.putTaskWeekReadTime(context, UserTaskHelper.this.userBean.Uid, 0);
                        // The replace deletes Ttype 1 rows and inserts the new ones; no listener
                        // is given, so callers learn nothing about its end.
                        ThreadPool.getInstance().submit(new Job<List<TaskUserBean>>() {
                            @Override
                            public List<TaskUserBean> run() {
                                updateWeekTaskUserBean(list);
                                return null;
                            }
                        }, null);
                    }
                }
            });
        } else {
            // Logs both instants as dates through DateHelper; the seconds are multiplied back by
            // 1000 because Date takes milliseconds.
            AppLogger.log("zc", "周常任务已经同步过了");
            AppLogger.log("zc", "time=" + DateHelper.getInstance().getDataString_5(new Date(zeroTime * 1000)));
            AppLogger.log("zc", "lastTime=" + DateHelper.getInstance().getDataString_5(new Date(lastUpdateWeekZeroTime * 1000)));
        }
    }

    /**
     * Daily counterpart of updateWeekTask for Ttype 2 rows: once per calendar day it loads type 2
     * and replaces those rows, unless the server reports one with flag 1. Unlike the weekly
     * version it resets no read time.
     */
    public void updateDayTask(Context context, UserBean userBean) {
        this.userBean = userBean;
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.MILLISECOND, 0);
        long dayTime = c.getTime().getTime() / 1000;
        long lastUpdateDayZeroTime = SetConfigBean.getTaskDayZeroTime(context, userBean.Uid);
        // Example: today's midnight 2,000,000 s and a marker of 1,913,700 (yesterday's midnight
        // 1,913,600 + 100) give 86,300 > 0, so the reload runs; later the same day the marker is
        // 2,000,100 and the difference is −100.
        if (dayTime - lastUpdateDayZeroTime > 0) {
            loadTaskTypeList(2, new OnDataCallBackListener() {
                @Override
                public void onDataCallBack(final List<TaskUserBean> list, String msg) {
                    if (list != null && list.size() != 0) {
                        AppLogger.log("zc", "每天0点---拉取----日常任务成功");
                        for (int i = 0; i < list.size(); i++) {
                            TaskUserBean bean = list.get(i);
                            // Same rule as the weekly reload: one row with flag 1 stops the
                            // replace and leaves the day marker unset, so the next call retries.
                            if (bean.flag == 1) {
                                AppLogger.log("zc", "每天0点---同步----日常任务失败-----存在已经完成的日常任务");
                                return;
                            }
                        }
                        AppLogger.log("zc", "每天0点---同步----日常任务成功");
                        SetConfigBean.putTaskDayZeroTime(context, userBean.Uid, dayTime + 100);
                        ThreadPool.getInstance().submit(new Job<List<TaskUserBean>>() {
                            @Override
                            public List<TaskUserBean> run() {
                                updateDayTaskUserBean(list);
                                return null;
                            }
                        }, null);
                    }
                }
            });
        } else {
            AppLogger.log("zc", "日常任务已经同步过了");
            AppLogger.log("zc", "time=" + DateHelper.getInstance().getDataString_5(new Date(dayTime * 1000)));
            AppLogger.log("zc", "lastTime=" + DateHelper.getInstance().getDataString_5(new Date(lastUpdateDayZeroTime * 1000)));
        }
    }

    /**
     * Fetches the gettasklist rows and adds those whose Tid is not yet stored; rows already
     * stored, with their progress, are not touched. Nothing is reported back.
     */
    public void downLoadAllCoolTask() {
        loadAllCoolTaskList(new OnDataCallBackListener() {
            @Override
            public void onDataCallBack(final List<TaskUserBean> list, String msg) {
                if (list != null && list.size() != 0) {
                    ThreadPool.getInstance().submit(new Job<Boolean>() {
                        @Override
                        public Boolean run() {
                            for (int i = 0; i < list.size(); i++) {
                                TaskUserBean taskUserBean = list.get(i);
                                addCoolTaskUserBean(taskUserBean);
                            }
                            return true;
                        }
                    }, null);
                }
            }
        });
    }

    /**
     * Insert-only: a row whose Tid is already stored is left exactly as it is, and only new Tids
     * are saved.
     */
    private void addCoolTaskUserBean(TaskUserBean taskUserBean) {
        TaskUserBean temp = DBHelper.getInstance(false, TaskUserBean.class).is(false, TaskUserBean_Table.Tid.eq(taskUserBean.Tid)).one();
        if (temp == null) {
            DBHelper.saveSynchronousItem(taskUserBean);
        }

    }

    /**
     * Same reply handling as loadTaskTypeList but with no user or task parameters; success needs
     * status 0 and a non-empty parsed array.
     */
    private void loadAllCoolTaskList(final OnDataCallBackListener callBackListener) {
        CanOkHttp.getInstance()
                .setCacheType(0)
                .url(Utils.getInterfaceApi("gettasklist"))
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object o) {
                        ResultBean resultBean = Utils.getResultBean(o);
                        // A status-0 reply whose data is empty or does not parse as a TaskUserBean
                        // array is reported as a network error, not as an empty list.
                        if (resultBean != null && resultBean.status == 0) {
                            List<TaskUserBean> list = null;

                            try {
                                list = JSON.parseArray(resultBean.data, TaskUserBean.class);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                            if (list != null && list.size() != 0) {
                                if (callBackListener != null)
                                    callBackListener.onDataCallBack(list, null);
                            } else {
                                if (callBackListener != null)
                                    callBackListener.onDataCallBack(null, getStringMsg(R.string.msg_network_error));
                            }
                        } else if (resultBean != null) {
                            if (callBackListener != null)
                                callBackListener.onDataCallBack(null, resultBean.msg);
                        } else {
                            if (callBackListener != null)
                                callBackListener.onDataCallBack(null, getStringMsg(R.string.msg_network_error));
                        }
                    }

                    @Override
                    public void onFailure(int type, int code, String msg) {
                        if (callBackListener != null)
                            callBackListener.onDataCallBack(null, getStringMsg(R.string.msg_network_error));
                    }
                });
    }

    /**
     * Requests one task type and turns every reply into exactly one callback. The list is non-null
     * and non-empty only on success (status 0 with parsable data); in every other case it is null
     * and msg holds the server's msg or the network-error text. userBean must be set, since
     * openid, type and the user id come from it.
     */
    public void loadTaskTypeList(int taskType, final OnDataCallBackListener callBackListener) {
        CanOkHttp.getInstance()
                .add("tasktype", String.valueOf(taskType))
                .add("openid", userBean.openid)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(userBean))
                .add("type", userBean.type)
                .setCacheType(0)
                .url(Utils.getInterfaceApi("gettaskbytype"))
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object o) {
                        ResultBean resultBean = Utils.getResultBean(o);
                        if (resultBean != null && resultBean.status == 0) {
                            List<TaskUserBean> list = null;

                            try {
                                // Parsing errors are caught and printed, leaving list null, so a
                                // malformed data field ends in the network-error branch below.
                                list = JSON.parseArray(resultBean.data, TaskUserBean.class);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                            if (list != null && list.size() != 0) {
                                if (callBackListener != null)
                                    callBackListener.onDataCallBack(list, null);
                            } else {
                                if (callBackListener != null)
                                    callBackListener.onDataCallBack(null, getStringMsg(R.string.msg_network_error));
                            }
                        } else if (resultBean != null) {
                            // A reply with a non-zero status hands back the server's own message.
                            if (callBackListener != null)
                                callBackListener.onDataCallBack(null, resultBean.msg);
                        } else {
                            if (callBackListener != null)
                                callBackListener.onDataCallBack(null, getStringMsg(R.string.msg_network_error));
                        }
                    }

                    @Override
                    public void onFailure(int type, int code, String msg) {
                        if (callBackListener != null)
                            callBackListener.onDataCallBack(null, getStringMsg(R.string.msg_network_error));
                    }
                });
    }

    /**
     * Full replace: the table is emptied first, then each server row is saved after
     * initSpecialTask; the same list it was given is returned.
     */
    private List<TaskUserBean> updateAllTaskUserBean(List<TaskUserBean> list) {
        DBHelper.deleteAll(TaskUserBean.class);
        for (int i = 0; i < list.size(); i++) {
            TaskUserBean newTask = list.get(i);
            DBHelper.saveSynchronousItem(initSpecialTask(newTask));
        }
        return list;
    }

    /**
     * Merges one server row into the stored row with the same Tid and returns the object that was
     * saved; a new Tid is saved as given. On a match the listed task fields are copied over, while
     * Ctimes, Tcomicid and CRtimes keep their local values, apart from the clamp below.
     */
    private TaskUserBean updateTypeTaskUserBean(TaskUserBean taskUserBean) {
        TaskUserBean temp = DBHelper.getInstance(false, TaskUserBean.class).is(false, TaskUserBean_Table.Tid.eq(taskUserBean.Tid)).one();
        if (temp != null) {
            temp.Rid = taskUserBean.Rid;
            temp.Rprize = taskUserBean.Rprize;
            temp.Rtimes = taskUserBean.Rtimes;
            temp.RUid = taskUserBean.RUid;
            temp.flag = taskUserBean.flag;
            temp.Tstatus = taskUserBean.Tstatus;
            temp.Tid = taskUserBean.Tid;
            temp.Ttype = taskUserBean.Ttype;
            temp.Tlevel = taskUserBean.Tlevel;
            temp.Texp = taskUserBean.Texp;
            temp.Tgold = taskUserBean.Tgold;
            temp.Tname = taskUserBean.Tname;
            temp.Topreate = taskUserBean.Topreate;
            temp.Ttimelength = taskUserBean.Ttimelength;
            temp.Ttimes = taskUserBean.Ttimes;
            temp.Tcoin = taskUserBean.Tcoin;
            temp.VIPdays = taskUserBean.VIPdays;
            // The clamp keeps a task the server still has at flag 0 from looking done locally.
            // Example: Ttimes 3 and local Ctimes 5 give Ctimes 2, so the next counted action
            // reaches 3 and calls finish; with Ttimes 0 the new value −1 fails the check and
            // Ctimes is left as is.
            if (taskUserBean.flag == 0 && (temp.Ctimes >= taskUserBean.Ttimes)) {//任务未完成但本地进度已达到总进度时，进度改为总进度-1
                if (taskUserBean.Ttimes - 1 >= 0) {
                    temp.Ctimes = taskUserBean.Ttimes - 1;
                }
            }

            DBHelper.saveSynchronousItem(initSpecialTask(temp));
            return temp;
        } else {
            DBHelper.saveSynchronousItem(initSpecialTask(taskUserBean));
            return taskUserBean;
        }
    }

    /**
     * Only Ttype 2 rows are swapped; rows of other types and their progress stay.
     */
    private List<TaskUserBean> updateDayTaskUserBean(List<TaskUserBean> list) {
        DBHelper.getInstance(true, TaskUserBean.class).is(false, TaskUserBean_Table.Ttype.eq(2)).execute();//删除表里面所有的日常任务
        for (int i = 0; i < list.size(); i++) {
            TaskUserBean newTask = list.get(i);
            DBHelper.saveSynchronousItem(initSpecialTask(newTask));
        }
        return list;
    }

    /**
     * Weekly counterpart of the daily replace: only Ttype 1 rows are swapped.
     */
    private List<TaskUserBean> updateWeekTaskUserBean(List<TaskUserBean> list) {
        DBHelper.getInstance(true, TaskUserBean.class).is(false, TaskUserBean_Table.Ttype.eq(1)).execute();//删除表里面所有的周常任务
        for (int i = 0; i < list.size(); i++) {
            TaskUserBean newTask = list.get(i);
            DBHelper.saveSynchronousItem(initSpecialTask(newTask));
        }
        return list;
    }

    /**
     * 完成任务
     */
    public void finishTask(final TaskUserBean taskUserBean, final OnFinishTaskListener onFinishTaskListener) {
        // Reports one TaskUserBean task as done to the finish endpoint. The bean is changed and
        // stored only on status 0, where flag becomes 1 and Ctimes and Tcomicid are cleared; on
        // any other outcome it is not saved here, so a Ctimes increment made by the caller stays
        // only in memory.
        CanOkHttp.getInstance()
                .add("tasktype", String.valueOf(taskUserBean.Ttype))
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(userBean))
                .add("taskid", String.valueOf(taskUserBean.Tid))
                .setCacheType(0)
                .url(Utils.getInterfaceApi("finish"))
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object o) {
                        ResultBean resultBean = Utils.getResultBean(o);
                        if (resultBean != null && resultBean.status == 0) {
                            taskUserBean.flag = 1;
                            taskUserBean.Ctimes = 0;
                            taskUserBean.Tcomicid = "";
                            DBHelper.saveItem(taskUserBean);
                            if (onFinishTaskListener != null)
                                onFinishTaskListener.onFinishTaskCallBack(taskUserBean, null);
                        } else if (resultBean != null) {
                            // Failure hands back a null bean with either the server message or the
                            // network-error text; the bean alone does not tell the two apart.
                            if (onFinishTaskListener != null)
                                onFinishTaskListener.onFinishTaskCallBack(null, resultBean.msg);
                        } else {
                            if (onFinishTaskListener != null)
                                onFinishTaskListener.onFinishTaskCallBack(null, getStringMsg(R.string.msg_network_error));
                        }
                    }

                    @Override
                    public void onFailure(int type, int code, String msg) {
                        if (onFinishTaskListener != null)
                            onFinishTaskListener.onFinishTaskCallBack(null, getStringMsg(R.string.msg_network_error));
                    }
                });
    }

    /**
     * 领取任务奖励
     */
    public void receiveTaskReward(final TaskUserBean taskUserBean, final int rewardType, int rewardIndex, final OnReceiveTaskRewardListener onReceiveTaskRewardListener) {
        // Claims the reward of a TaskUserBean task at the taskprize endpoint. On status 0 the bean
        // gets Rprize true and flag 1, with Ctimes and Tcomicid cleared, and is saved; on every
        // failure it stays as it was.
        CanOkHttp.getInstance()
                .add("tasktype", String.valueOf(taskUserBean.Ttype))
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(userBean))
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("taskid", String.valueOf(taskUserBean.Tid))
                .setCacheType(0)
                .url(Utils.getInterfaceApi("taskprize"))
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object o) {
                        ResultBean resultBean = Utils.getResultBean(o);
                        if (resultBean != null && resultBean.status == 0) {
                            taskUserBean.Rprize = true;
                            taskUserBean.flag = 1;
                            taskUserBean.Ctimes = 0;
                            taskUserBean.Tcomicid = "";
                            DBHelper.saveItem(taskUserBean);
                            if (onReceiveTaskRewardListener != null)
                                onReceiveTaskRewardListener.onReceiveTaskRewardCallBack(taskUserBean, null, null);
                        } else if (resultBean != null) {
                            // Only in this branch is the ResultBean passed on, so a caller can
                            // react to the server's status code as well as its message.
                            if (onReceiveTaskRewardListener != null)
                                onReceiveTaskRewardListener.onReceiveTaskRewardCallBack(null, resultBean.msg, resultBean);
                        } else {
                            if (onReceiveTaskRewardListener != null)
                                onReceiveTaskRewardListener.onReceiveTaskRewardCallBack(null, getStringMsg(R.string.msg_network_error), null);
                        }
                    }

                    @Override
                    public void onFailure(int type, int code, String msg) {
                        if (onReceiveTaskRewardListener != null)
                            onReceiveTaskRewardListener.onReceiveTaskRewardCallBack(null, getStringMsg(R.string.msg_network_error), null);
                    }
                });
    }

    /**
     * 自动领取任务奖励
     */
    public void autoReceiveTaskReward(final TaskUserBean taskUserBean, final OnReceiveTaskRewardListener onReceiveTaskRewardListener) {
        // Same request and success handling as receiveTaskReward, but every failure path still
        // returns the caller's bean, so the listener must check msg, not the bean, to know whether
        // the claim worked.
        CanOkHttp.getInstance()
                .add("tasktype", String.valueOf(taskUserBean.Ttype))
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(userBean))
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("taskid", String.valueOf(taskUserBean.Tid))
                .setCacheType(0)
                .url(Utils.getInterfaceApi("taskprize"))
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object o) {
                        ResultBean resultBean = Utils.getResultBean(o);
                        if (resultBean != null && resultBean.status == 0) {
                            taskUserBean.Rprize = true;
                            taskUserBean.flag = 1;
                            taskUserBean.Ctimes = 0;
                            taskUserBean.Tcomicid = "";
                            DBHelper.saveItem(taskUserBean);
                            if (onReceiveTaskRewardListener != null)
                                onReceiveTaskRewardListener.onReceiveTaskRewardCallBack(taskUserBean, null, null);
                        } else if (resultBean != null) {
                            if (onReceiveTaskRewardListener != null)
                                onReceiveTaskRewardListener.onReceiveTaskRewardCallBack(taskUserBean, resultBean.msg, resultBean);
                        } else {
                            if (onReceiveTaskRewardListener != null)
                                onReceiveTaskRewardListener.onReceiveTaskRewardCallBack(taskUserBean, getStringMsg(R.string.msg_network_error), null);
                        }
                    }

                    @Override
                    public void onFailure(int type, int code, String msg) {
                        if (onReceiveTaskRewardListener != null)
                            onReceiveTaskRewardListener.onReceiveTaskRewardCallBack(taskUserBean, getStringMsg(R.string.msg_network_error), null);
                    }
                });
    }

    /**
     * Reads a string resource through the application context, so network callbacks can build
     * messages without any Activity.
     */
    private String getStringMsg(int strId) {
        return App.getInstance().getApplicationContext().getString(strId);
    }

    //查询是否有可以领奖励的任务
    public boolean queryIsHaveRprizeTask() {
        // Checks the local TaskUserBean table for rows with flag 1 and Rprize false, leaving out
        // Topreate 24. When the only such row has Topreate 25 the answer depends on
        // isCanExecuteZeroTask; any other non-empty result is true. A database exception is
        // printed and treated as false.
        try {
            List<TaskUserBean> list = DBHelper.getInstance(false, TaskUserBean.class).is(false, TaskUserBean_Table.flag.eq(1))
                    .is(false, TaskUserBean_Table.Rprize.eq(false))
                    .is(false, TaskUserBean_Table.Topreate.notEq(24)).list();
            if (list != null && list.size() > 0) {
                // Example: a lone Topreate 25 row gives true at 00:10 and false at 09:00; rows
                // with Topreate 25 and 3 give true at any hour, because the time check applies
                // only to a single row.
                if (list.size() == 1) {
                    if (list.get(0).Topreate == 25) {
                        if (isCanExecuteZeroTask()) {//判断0点的条件是否满足
                            return true;
                        }
                        return false;
                    }
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 查询需要阅读漫画时长才能完成的任务
     */
    public List<TaskUserBean> queryReadComicTask() {
        // Rows with Topreate 0, shortest Ttimelength first.
        return DBHelper.getInstance(false, TaskUserBean.class).is(false, TaskUserBean_Table.Topreate.eq(0)).orderBy(TaskUserBean_Table.Ttimelength, true).list();
    }

    /**
     * 查询分享漫画任务
     */
    public List<TaskUserBean> queryShareComicTask() {
        return DBHelper.getInstance(false, TaskUserBean.class).is(false, TaskUserBean_Table.Topreate.eq(1)).list();
    }

    /**
     * 查询创建书单任务
     */
    public List<TaskUserBean> queryCreateBookMenuTask() {
        return DBHelper.getInstance(false, TaskUserBean.class).is(false, TaskUserBean_Table.Topreate.eq(3)).list();
    }

    /**
     * 根据任务分类查询任务
     */
    public List<TaskUserBean> queryTopreateTask(int Topreate) {
        // Lookup by Topreate used by the execute methods below, which act only when exactly one
        // row matches.
        return DBHelper.getInstance(false, TaskUserBean.class).is(false, TaskUserBean_Table.Topreate.eq(Topreate)).list();
    }

    /**
     * 查询周阅读时长
     */
    public List<TaskUserBean> queryWeekReadTimeTask() {
        // Only Topreate 10 rows with flag 0, in ascending Ttimelength;
        // executeWeekReadTimeActionTask relies on this order to stop at the first threshold not
        // yet reached.
        return DBHelper.getInstance(false, TaskUserBean.class).is(false, TaskUserBean_Table.Topreate.eq(10)).is(false, TaskUserBean_Table.flag.eq(0)).orderBy(TaskUserBean_Table.Ttimelength, true).list();
    }

    /**
     * Counts one action for the single task with the given Topreate. The lookup runs on the
     * ThreadPool and the rest in its future callback; the row is advanced only when the user's
     * level reaches Tlevel, Tstatus is 1 and flag is 0.
     */
    public void executeSingleActionTask(final int Topreate, final OnFinishTaskListener onFinishTaskListener) {
        ThreadPool.getInstance().submit(new Job<List<TaskUserBean>>() {
            @Override
            public List<TaskUserBean> run() {
                return queryTopreateTask(Topreate);
            }
        }, new FutureListener<List<TaskUserBean>>() {
            @Override
            public void onFutureDone(List<TaskUserBean> taskUserBeen) {
                // Zero rows and more than one row for the Topreate are both reported as a failed
                // query.
                if (taskUserBeen != null && taskUserBeen.size() == 1) {
                    TaskUserBean taskUserBean = taskUserBeen.get(0);
                    if (userBean.user_level >= taskUserBean.Tlevel && taskUserBean.Tstatus == 1 && taskUserBean.flag == 0) {
                        taskUserBean.Ctimes++;
                        // Example: Ttimes 3 and Ctimes 1 become 2, which is saved and returned;
                        // the next call makes 3 and goes to finishTask, whose listener call then
                        // carries the result.
                        if (taskUserBean.Ctimes >= taskUserBean.Ttimes) {
                            finishTask(taskUserBean, onFinishTaskListener);
                        } else {
                            DBHelper.saveItem(taskUserBean);
                            if (onFinishTaskListener != null)
                                onFinishTaskListener.onFinishTaskCallBack(taskUserBean, null);
                        }

                    } else if (onFinishTaskListener != null && taskUserBean.flag != 1) {
                        // A row with flag 1 gets no callback at all, so a listener is not called
                        // for an already finished task.
                        onFinishTaskListener.onFinishTaskCallBack(null, App.getInstance().getString(R.string.msg_tast_unavailable));
                    }
                } else {
                    if (onFinishTaskListener != null)
                        onFinishTaskListener.onFinishTaskCallBack(null, App.getInstance().getString(R.string.msg_task_query_failed));
                }
            }
        });
    }

    /**
     * Finishes the read-time tasks whose Ttimelength the given useTime has reached. Rows with
     * Ttimelength 0 are skipped; the first row still above useTime produces an unavailable message
     * and ends the loop, so the loop assumes ascending Ttimelength, as queryWeekReadTimeTask
     * returns.
     */
    public void executeWeekReadTimeActionTask(List<TaskUserBean> taskUserBeen, int useTime, OnFinishTaskListener onFinishTaskListener) {
        if (taskUserBeen != null && taskUserBeen.size() != 0) {
            for (int i = 0; i < taskUserBeen.size(); i++) {
                TaskUserBean taskUserBean = taskUserBeen.get(i);
                if (taskUserBean.Ttimelength != 0) {
                    AppLogger.log("zc", "useTime=" + useTime + "Ttimelength=" + taskUserBean.Ttimelength);
                    // Example: Ttimelength 30 and 60 with useTime 45: the first row is sent to
                    // finishTask, the second stops the loop with an unavailable message, so the
                    // listener can be called twice in one pass.
                    if (useTime < taskUserBean.Ttimelength) {//没有满足条件的任务则退出
                        if (onFinishTaskListener != null)
                            onFinishTaskListener.onFinishTaskCallBack(null, App.getInstance().getString(R.string.msg_tast_unavailable));
                        return;
                    } else if (userBean.user_level >= taskUserBean.Tlevel && taskUserBean.Tstatus == 1 && taskUserBean.flag == 0) {
                        // Ctimes is raised only in memory before finishTask; on success finishTask
                        // sets it to 0 and saves the bean.
                        taskUserBean.Ctimes++;
                        finishTask(taskUserBean, onFinishTaskListener);
                    } else if (onFinishTaskListener != null && taskUserBean.flag != 1) {
                        onFinishTaskListener.onFinishTaskCallBack(null, App.getInstance().getString(R.string.msg_tast_unavailable));
                    }
                }
            }
        } else {
            if (onFinishTaskListener != null)
                onFinishTaskListener.onFinishTaskCallBack(null, App.getInstance().getString(R.string.msg_task_query_failed));
        }
    }

    /**
     * Counts a daily task once per distinct Tcomocid. The ids already counted are kept in Tcomicid
     * joined by "&", and a repeated id does not raise Ctimes. An empty Tcomocid returns at once
     * without any callback.
     */
    public void executeDayTask(final int Topreate, final String Tcomocid, final OnFinishTaskListener onFinishTaskListener) {
        if (TextUtils.isEmpty(Tcomocid)) {
            return;
        }
        ThreadPool.getInstance().submit(new Job<List<TaskUserBean>>() {
            @Override
            public List<TaskUserBean> run() {
                return queryTopreateTask(Topreate);
            }
        }, new FutureListener<List<TaskUserBean>>() {
            @Override
            public void onFutureDone(List<TaskUserBean> taskUserBeen) {
                if (taskUserBeen != null && taskUserBeen.size() == 1) {
                    boolean isNeedSave = true;//是否需要保存
                    TaskUserBean taskUserBean = taskUserBeen.get(0);
                    if (userBean.user_level >= taskUserBean.Tlevel && taskUserBean.Tstatus == 1 && taskUserBean.flag == 0) {
                        // A null or blank Tcomicid starts the joined list with this id.
                        if (taskUserBean.Tcomicid == null || TextUtils.isEmpty(taskUserBean.Tcomicid.trim())) {
                            taskUserBean.Tcomicid = Tcomocid;
                            taskUserBean.Ctimes++;
                        } else {
                            // Example: Tcomicid "12&34" with Tcomocid "34" matches an element and
                            // is not counted; with "56" it becomes "12&34&56" and Ctimes rises by
                            // one. A single stored id is compared whole below, so "12" and "1"
                            // count as different.
                            if (taskUserBean.Tcomicid.contains("&")) {
                                String[] tempArray = taskUserBean.Tcomicid.split("&");
                                if (!Arrays.asList(tempArray).contains(Tcomocid)) {//本地数据里面没有包含本次阅读的漫画id，保存
                                    taskUserBean.Tcomicid = taskUserBean.Tcomicid + "&" + Tcomocid;
                                    taskUserBean.Ctimes++;
                                } else {
                                    isNeedSave = false;
                                }
                            } else {
                                if (!Tcomocid.equals(taskUserBean.Tcomicid)) {
                                    taskUserBean.Tcomicid = taskUserBean.Tcomicid + "&" + Tcomocid;
                                    taskUserBean.Ctimes++;
                                } else {
                                    isNeedSave = false;
                                }
                            }
                        }
                        // Reaching Ttimes calls finishTask even when this id was a repeat, because
                        // the check reads Ctimes, not isNeedSave.
                        if (taskUserBean.Ctimes >= taskUserBean.Ttimes) {
                            finishTask(taskUserBean, onFinishTaskListener);
                        } else {
                            if (isNeedSave) {
                                DBHelper.saveItem(taskUserBean);
                                if (onFinishTaskListener != null)
                                    onFinishTaskListener.onFinishTaskCallBack(taskUserBean, null);
                            } else {
                                // A repeat that does not finish the task is reported with the
                                // already-done message and nothing is saved.
                                if (onFinishTaskListener != null)
                                    onFinishTaskListener.onFinishTaskCallBack(null, App.getInstance().getString(R.string.msg_has_done));
                            }
                        }
                    } else if (onFinishTaskListener != null && taskUserBean.flag != 1) {
                        onFinishTaskListener.onFinishTaskCallBack(null, App.getInstance().getString(R.string.msg_tast_unavailable));
                    }
                } else {
                    if (onFinishTaskListener != null)
                        onFinishTaskListener.onFinishTaskCallBack(null, App.getInstance().getString(R.string.msg_task_query_failed));
                }
            }
        });
    }

    /**
     * Sends the single matching task straight to finishTask without counting, under the same
     * level, Tstatus and flag checks as the other execute methods.
     */
    public void executeSpecialDayTask(final int Topreate, final OnFinishTaskListener onFinishTaskListener) {
        ThreadPool.getInstance().submit(new Job<List<TaskUserBean>>() {
            @Override
            public List<TaskUserBean> run() {
                return queryTopreateTask(Topreate);
            }
        }, new FutureListener<List<TaskUserBean>>() {
            @Override
            public void onFutureDone(List<TaskUserBean> taskUserBeen) {
                if (taskUserBeen != null && taskUserBeen.size() == 1) {
                    TaskUserBean taskUserBean = taskUserBeen.get(0);
                    if (userBean.user_level >= taskUserBean.Tlevel && taskUserBean.Tstatus == 1 && taskUserBean.flag == 0) {
                        finishTask(taskUserBean, onFinishTaskListener);
                    } else if (onFinishTaskListener != null && taskUserBean.flag != 1) {
                        onFinishTaskListener.onFinishTaskCallBack(null, App.getInstance().getString(R.string.msg_tast_unavailable));
                    }
                } else {
                    if (onFinishTaskListener != null)
                        onFinishTaskListener.onFinishTaskCallBack(null, App.getInstance().getString(R.string.msg_task_query_failed));
                }
            }
        });
    }


    /**
     * 领取任务奖励
     */
    public void receiveSpecialTaskReward(final TaskUserBean taskUserBean, final int rewardType, int rewardIndex, final OnReceiveTaskRewardListener onReceiveTaskRewardListener) {
        // Reward claim for the task shown by isShowSpecialTask. Status 0 stores flag 1, Rprize
        // false and CRtimes as the current epoch seconds, which starts the one-hour wait checked
        // there; status 5 stores Rprize true, which makes isShowSpecialTask return false while it
        // stays true. Other answers leave the bean unsaved.
        CanOkHttp.getInstance()
                .add("tasktype", String.valueOf(taskUserBean.Ttype))
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(userBean))
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("taskid", String.valueOf(taskUserBean.Tid))
                .setCacheType(0)
                .url(Utils.getInterfaceApi("taskprize"))
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object o) {
                        ResultBean resultBean = Utils.getResultBean(o);
                        if (resultBean != null && resultBean.status == 0) {
                            taskUserBean.Rprize = false;
                            taskUserBean.flag = 1;
                            taskUserBean.CRtimes = String.valueOf(System.currentTimeMillis() / 1000);
                            DBHelper.saveItem(taskUserBean);
                            if (onReceiveTaskRewardListener != null)
                                onReceiveTaskRewardListener.onReceiveTaskRewardCallBack(taskUserBean, null, null);
                        } else if (resultBean != null && (resultBean.status == 5)) {
                            taskUserBean.Rprize = true;
                            taskUserBean.flag = 1;
                            DBHelper.saveItem(taskUserBean);
                            if (onReceiveTaskRewardListener != null)
                                onReceiveTaskRewardListener.onReceiveTaskRewardCallBack(taskUserBean, null, null);
                        } else if (resultBean != null) {
                            if (onReceiveTaskRewardListener != null)
                                onReceiveTaskRewardListener.onReceiveTaskRewardCallBack(null, resultBean.msg, resultBean);
                        } else {
                            if (onReceiveTaskRewardListener != null)
                                onReceiveTaskRewardListener.onReceiveTaskRewardCallBack(null, getStringMsg(R.string.msg_network_error), null);
                        }
                    }

                    @Override
                    public void onFailure(int type, int code, String msg) {
                        if (onReceiveTaskRewardListener != null)
                            onReceiveTaskRewardListener.onReceiveTaskRewardCallBack(null, getStringMsg(R.string.msg_network_error), null);
                    }
                });
    }

    /**
     * Backing field of getInstance; it is created lazily there and never reset in this class.
     */
    private static UserTaskHelper instance;

    /**
     * 当前时间是否在0点后的半小时内
     */
    public boolean isCanExecuteZeroTask() {
        // Returns true only during the first half hour after local midnight, exclusive at both
        // ends; queryIsHaveRprizeTask and queryCanRprizeTask use it for Topreate 25 rows.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.MILLISECOND, 0);
        long zeroTime = c.getTime().getTime() / 1000;//得到0点时间
        long diff = System.currentTimeMillis() / 1000 - zeroTime;
        // Example: at 00:10:00 diff is 600 and the result is true; at exactly 00:00:00 diff is 0
        // and at 00:30:00 it is 1800, both false.
        if (diff > 0 && diff < 1800) {
            return true;
        }
        return false;
    }

    /**
     * Decides whether a TaskUserBean row is shown; every row other than Topreate 24 is. A Topreate
     * 24 row shows only when coin + diamond is below Constants.account_threshold, Rprize is false,
     * flag is not 0 and more than an hour has passed since the CRtimes stamp.
     */
    public boolean isShowSpecialTask(TaskUserBean taskUserBean, int coin, int diamond) {
        if (taskUserBean.Topreate == 24) {
            boolean isCdTime = true;
            String specialRcTime = taskUserBean.CRtimes;
            if (!TextUtils.isEmpty(specialRcTime)) {
                // CRtimes holds epoch seconds written by receiveSpecialTaskReward; Long.valueOf
                // throws NumberFormatException on text that is not a number, and nothing here
                // catches it.
                long lastGetTime = Long.valueOf(specialRcTime);
                long diff = System.currentTimeMillis() / 1000 - lastGetTime;
                // Example: a stamp 1200 s ago gives diff 1200, within 3600, so the row stays
                // hidden; a stamp 4000 s ago lets it show again. An empty CRtimes means no wait.
                if (diff <= 3600) {
                    isCdTime = false;
                }
            }
            if ((coin + diamond) < Constants.account_threshold && !taskUserBean.Rprize && taskUserBean.flag != 0) {
                return isCdTime;
            }
            return false;
        }
        return true;
    }

    /**
     * Lazy shared instance; the first caller creates it with no user, so getUserBean or
     * setUserBean must supply one before requests that read the field.
     */
    public static UserTaskHelper getInstance() {
        if (instance == null) {
            instance = new UserTaskHelper();
        }
        return instance;
    }

    /**
     * Sums the Tcoin still claimable from rows with flag 1 and Rprize false and passes the full
     * list plus the total as msg. The query runs on the ThreadPool; the sum runs in the future
     * callback.
     */
    public void queryCanRprizeTask(final int userCoin, final int userDiamond, final OnDataCallBackListener onDataCallBackListener) {
        ThreadPool.getInstance().submit(new Job<List<TaskUserBean>>() {
            @Override
            public List<TaskUserBean> run() {
                return DBHelper.getInstance(false, TaskUserBean.class).is(false, TaskUserBean_Table.flag.eq(1)).is(false, TaskUserBean_Table.Rprize.eq(false)).list();
            }
        }, new FutureListener<List<TaskUserBean>>() {
            @Override
            public void onFutureDone(List<TaskUserBean> taskUserBeen) {
                if (taskUserBeen != null && taskUserBeen.size() != 0) {

                    int allCoin = 0;
                    for (int i = 0; i < taskUserBeen.size(); i++) {
                        TaskUserBean taskUserBean = taskUserBeen.get(i);
                        // Example: rows with Topreate 3 (Tcoin 10), 25 (Tcoin 5) and 19 (Tcoin 8)
                        // at 01:00 sum to 10, since 25 counts only in the half hour after midnight
                        // and 19 never counts; Topreate 24 counts only when isShowSpecialTask
                        // allows it.
                        if (taskUserBean.Topreate != 16 && taskUserBean.Topreate != 19 && taskUserBean.Topreate <= 26) {
                            if (taskUserBean.Topreate == 24) {
                                if (isShowSpecialTask(taskUserBean, userCoin, userDiamond)) {
                                    allCoin += taskUserBean.Tcoin;
                                }
                            } else if (taskUserBean.Topreate == 25) {
                                if (isCanExecuteZeroTask()) {//判断0点的条件是否满足
                                    allCoin += taskUserBean.Tcoin;
                                }
                            } else {
                                allCoin += taskUserBean.Tcoin;
                            }
                        }
                    }
                    if (onDataCallBackListener != null)
                        onDataCallBackListener.onDataCallBack(taskUserBeen, String.valueOf(allCoin));
                } else {
                    // An empty result still calls back, with a null list and "0", so the caller
                    // can clear a shown total.
                    if (onDataCallBackListener != null)
                        onDataCallBackListener.onDataCallBack(null, "0");
                }
            }
        });
    }

    /**
     * Changes the bean in place and returns it, so every save path can wrap its argument in this
     * call.
     */
    private TaskUserBean initSpecialTask(TaskUserBean taskUserBean) {
        if (taskUserBean.Topreate == 24 || taskUserBean.Topreate == 25) {//特殊任务每次拉取列表直接标记为完成状态
            taskUserBean.flag = 1;
        }
        return taskUserBean;
    }

    /**
     * TaskUp rows with Opreate 10, shortest Timelength first, the order
     * executeReadTimeActionTaskUp needs for its early stop.
     */
    public List<TaskUpBean> queryReadTimeTaskUp() {
        return DBHelper.getInstance(false, TaskUpBean.class).is(false, TaskUpBean_Table.Opreate.eq(10)).orderBy(TaskUpBean_Table.Timelength, true).list();
    }

    /**
     * True from the start of refreshUserInfo until its reply or failure. While true,
     * loadAllTaskUpList and receiveTaskUp refuse at once, finishAndReceiveTask only saves locally,
     * and the TaskUp methods do not start a second refresh.
     */
    private boolean isRefreshUInfoIng = false;

    /**
     * Fetches the TaskUp list from gettasksflag with the bearer authcode from userBean.task_data.
     * Success here is status 1 with a non-empty parsable array; every other outcome calls back
     * with a null list and a message.
     */
    public void loadAllTaskUpList(final OnUPDataCallBackListener callBackListener) {
        if (isRefreshUInfoIng) {
            if (callBackListener != null)
                callBackListener.onDataCallBack(null, getStringMsg(R.string.msg_network_error));
            return;
        }
        CanOkHttp canOkHttp = CanOkHttp.getInstance();
        String authCode = "";
        if (userBean.task_data != null) {
            authCode = userBean.task_data.authcode;
        }
        // A missing authcode starts a user refresh, which may bring one, and fails this call; the
        // caller has to ask again later.
        if (TextUtils.isEmpty(authCode)) {
            if (!isRefreshUInfoIng) refreshUserInfo(null);
            if (callBackListener != null)
                callBackListener.onDataCallBack(null, getStringMsg(R.string.msg_network_error));
        } else {
            // The Authorization header carries "Bearer " followed by the authcode; the other
            // fields identify the user, device and app version.
            canOkHttp.addHeader("Authorization", "Bearer " + authCode)
                    .add("Uid", userBean.Uid)
                    .add("openid", userBean.openid)
                    .add("type", userBean.type)
                    .add("deviceid", Utils.getDeviceId())
                    .add("Version", PhoneHelper.getInstance().getVersion())
                    .add("ControllerDisplay", "0")
                    .add("freecard", "1")
                    .setCacheType(0)
                    .url(Utils.getInterfaceApi("gettasksflag"))
                    .post()
                    .setCallBack(new CanSimpleCallBack() {
                        @Override
                        public void onResponse(Object o) {
                            ResultBean resultBean = Utils.getResultBean(o);
                            if (resultBean != null && resultBean.status == 1) {
                                List<TaskUpBean> list = null;

                                try {
                                    list = JSON.parseArray(resultBean.data, TaskUpBean.class);
                                } catch (Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                                if (list != null && list.size() != 0) {
                                    if (callBackListener != null)
                                        callBackListener.onDataCallBack(list, null);
                                } else {
                                    if (callBackListener != null)
                                        callBackListener.onDataCallBack(null, getStringMsg(R.string.msg_network_error));
                                }
                            } else if (resultBean != null) {
                                if (callBackListener != null)
                                    callBackListener.onDataCallBack(null, resultBean.msg);
                                // Statuses 4, 6 and 201 also start a user refresh after the
                                // failure is reported; the listener already has its answer, so the
                                // refresh only serves the next call.
                                if (resultBean.status == 4 || resultBean.status == 6 ||
                                        resultBean.status == 201) {
                                    if (!isRefreshUInfoIng) refreshUserInfo(null);
                                }
                            } else {
                                if (callBackListener != null)
                                    callBackListener.onDataCallBack(null, getStringMsg(R.string.msg_network_error));
                            }
                        }

                        @Override
                        public void onFailure(int type, int code, String msg) {
                            if (callBackListener != null)
                                callBackListener.onDataCallBack(null, getStringMsg(R.string.msg_network_error));
                        }
                    });
        }

    }

    /**
     * Returns the TaskUp rows grouped by Type, either from the database when the last network pull
     * is recent and isGetAll is false, or from the server merged into the database.
     * notMofidyTaskUpBean, when given, passes its NativeLastTime to the matching server row.
     */
    public void downLoadAllUpTask(final OnUPMapDataCallBackListener callBack, boolean isGetAll, TaskUpBean notMofidyTaskUpBean) {
        long refreshTime = SetConfigBean.getTaskPullTime(App.getInstance());
        final String channel = Utils.getUmengChannel(App.getInstance());
        // refreshTime is in milliseconds and cache_time is multiplied by 1000, so cache_time is
        // read as seconds; with a value of 60, a pull 45,000 ms ago is served from the database.
        // Several paths reset the stored time to 0, which always forces the network branch.
        if (System.currentTimeMillis() - refreshTime < Constants.cache_time * 1000L && !isGetAll) {
            //缓存有效时间内直接查库

            ThreadPool.getInstance().submit(new Job<Map<Integer, List<TaskUpBean>>>() {
                         @Override
                         public Map<Integer, List<TaskUpBean>> run() {
                             // Database branch: each stored row gets initLastUpdateProgressTime
                             // and is saved again before filtering, so that update persists even
                             // for rows that are not returned.
                             List<TaskUpBean> taskUpBeanList = DBHelper.getInstance(false, TaskUpBean.class).list();
                             if (taskUpBeanList != null && taskUpBeanList.size() != 0) {
                                 Map<Integer, List<TaskUpBean>> taskUpMap;
                                 taskUpMap = new HashMap<>();
                                 List<TaskUpBean> everyTask = new ArrayList<>();
                                 List<TaskUpBean> weekTask = new ArrayList<>();
                                 List<TaskUpBean> dayTask = new ArrayList<>();

                                 // isNativeOp true means a new week only resets the stored week
                                 // read time and marker; the TaskUp table is not wiped from inside
                                 // this job.
                                 updateReadTaskUpWeekTime(App.getInstance(), getUserBean(), true);
                                 for (int i = 0; i < taskUpBeanList.size(); i++) {
                                     TaskUpBean bean = taskUpBeanList.get(i);
                                     bean.initLastUpdateProgressTime();
                                     DBHelper.saveSynchronousItem(bean);
                                     // Opreate 11 rows are left out for the one channel compared
                                     // against the literal here; they stay in the table.
                                     if (bean.Opreate == 11 && "huawei".equals(channel))
                                         continue;
                                     // Visible rows have Opreate up to 26 other than 16 and 19 and
                                     // pass isShowSpecialTaskUp at the current time; only they are
                                     // grouped.
                                     if (bean.Opreate <= 26 && bean.Opreate != 16 && bean.Opreate != 19 && isShowSpecialTaskUp(bean, userBean.coins, userBean.diamonds, System.currentTimeMillis() / 1000, userBean.user_level)) {
                                         switch (bean.Type) {
                                             case 0:
                                                 everyTask.add(bean);
                                                 break;
                                             case 1:
                                                 weekTask.add(bean);
                                                 break;
                                             case 2:
                                                 dayTask.add(bean);
                                                 break;
                                         }
                                     }
                                 }
                                 //排序

                                 Collections.sort(weekTask, new ComparatorReadTaskUpBean());

                                 // All three keys are put even when a list is empty, so callers
                                 // can read each key without checking the list for null.
                                 taskUpMap.put(0, everyTask);
                                 taskUpMap.put(1, weekTask);
                                 taskUpMap.put(2, dayTask);
                                 return taskUpMap;
                             }
                             return null;
                         }
                     },
                    new FutureListener<Map<Integer, List<TaskUpBean>>>() {
                        @Override
                        public void onFutureDone(Map<Integer, List<TaskUpBean>> future) {
                            // An empty table returns null; the pull time is then cleared so the
                            // next call goes to the network.
                            if (future == null) SetConfigBean.putTaskPullTime(App.getInstance(), 0);
                            if (callBack != null) callBack.onDataCallBack(future, null);
                        }
                    });
        } else {
            // Network branch; a failed load passes the message through with a null map and leaves
            // the pull time, and so the cache window, as it was.
            loadAllTaskUpList(new OnUPDataCallBackListener() {
                @Override
                public void onDataCallBack(List<TaskUpBean> taskUpBeanList, String msg) {
                    if (taskUpBeanList != null && taskUpBeanList.size() != 0) {
                        ThreadPool.getInstance().submit(new Job<Map<Integer, List<TaskUpBean>>>() {
                                                            @Override
                                                            public Map<Integer, List<TaskUpBean>> run() {
                                                                Map<Integer, List<TaskUpBean>> taskUpMap;
                                                                taskUpMap = new HashMap<>();
                                                                List<TaskUpBean> everyTask = new ArrayList<>();
                                                                List<TaskUpBean> weekTask = new ArrayList<>();
                                                                List<TaskUpBean> dayTask = new ArrayList<>();

                                                                updateReadTaskUpWeekTime(App.getInstance(), getUserBean(), true);
                                                                // All stored rows are loaded once; updateTaskUpBean
                                                                // removes each row it matches from this list, so
                                                                // what remains afterwards are rows the server no
                                                                // longer sends.
                                                                List<TaskUpBean> taskUpBeans = DBHelper.getInstance(false, TaskUpBean.class).list();
                                                                for (int i = 0; i < taskUpBeanList.size(); i++) {
                                                                    TaskUpBean taskUpBean = taskUpBeanList.get(i);
                                                                    // Opreate 10 rows share an Opreate and are told
                                                                    // apart by Timelength, so for them both must match;
                                                                    // other Opreate values match on Opreate alone. The
                                                                    // NativeLastTime is set on the server row before the
                                                                    // merge.
                                                                    if (notMofidyTaskUpBean != null && notMofidyTaskUpBean.Opreate != 10 && notMofidyTaskUpBean.Opreate == taskUpBean.Opreate) {
                                                                        taskUpBean.NativeLastTime = notMofidyTaskUpBean.NativeLastTime;//设置上次任务刷新的时间
                                                                    } else if (notMofidyTaskUpBean != null && notMofidyTaskUpBean.Opreate == 10 && notMofidyTaskUpBean.Opreate == taskUpBean.Opreate && notMofidyTaskUpBean.Timelength == taskUpBean.Timelength) {
                                                                        taskUpBean.NativeLastTime = notMofidyTaskUpBean.NativeLastTime;//设置上次任务刷新的时间
                                                                    }
                                                                    // Returns the stored row updated from the server, or
                                                                    // the server row itself when new; the returned
                                                                    // object, not taskUpBean, is what gets grouped.
                                                                    TaskUpBean bean = updateTaskUpBean(taskUpBean, taskUpBeans);
                                                                    if (bean.Opreate == 11 && "huawei".equals(channel))
                                                                        continue;
                                                                    if (bean.Opreate <= 26 && bean.Opreate != 16 && bean.Opreate != 19 && isShowSpecialTaskUp(bean, userBean.coins, userBean.diamonds, System.currentTimeMillis() / 1000, userBean.user_level)) {
                                                                        switch (bean.Type) {
                                                                            case 0:
                                                                                everyTask.add(bean);
                                                                                break;
                                                                            case 1://每周的
                                                                                weekTask.add(bean);
                                                                                break;
                                                                            case 2://每天的
                                                                                dayTask.add(bean);
                                                                                break;
                                                                        }
                                                                    }
                                                                }

                                                                // Must run after the loop: only then does the list
                                                                // hold just the unmatched local rows, which are
                                                                // deleted.
                                                                removeTaskUpBean(taskUpBeans);
                                                                //排序
                                                                Collections.sort(weekTask, new ComparatorReadTaskUpBean());

                                                                taskUpMap.put(0, everyTask);
                                                                taskUpMap.put(1, weekTask);
                                                                taskUpMap.put(2, dayTask);
                                                                return taskUpMap;
                                                            }
                                                        },
                                new FutureListener<Map<Integer, List<TaskUpBean>>>() {
                                    @Override
                                    public void onFutureDone(Map<Integer, List<TaskUpBean>> future) {
                                        if (future != null) {
                                            // The pull time is stamped only when a map was built,
                                            // which starts a new cache window for the database
                                            // branch.
                                            SetConfigBean.putTaskPullTime(App.getInstance(), System.currentTimeMillis());
                                        }
                                        if (callBack != null) callBack.onDataCallBack(future, null);
                                    }
                                });
                    } else {
                        if (callBack != null) callBack.onDataCallBack(null, msg);
                    }
                }
            });

        }
    }

    /**
     * Copies only CTimelength from temp onto the stored row with the same Id and saves it; an Id
     * not yet stored is saved whole. Returns the object that was written.
     */
    public TaskUpBean updateReadTaskUpTimeBean(TaskUpBean temp) {
        TaskUpBean local = DBHelper.getInstance(false, TaskUpBean.class).is(false, TaskUpBean_Table.Id.eq(temp.Id)).one();
        if (local != null) {
            local.CTimelength = temp.CTimelength;
            DBHelper.saveSynchronousItem(local);
            return local;
        } else {
            DBHelper.saveSynchronousItem(temp);
            return temp;
        }
    }

    /**
     * Deletes each given row one by one; a null or empty list deletes nothing.
     */
    private void removeTaskUpBean(List<TaskUpBean> tempBeens) {
        if (tempBeens != null && tempBeens.size() != 0) {
            for (int i = 0; i < tempBeens.size(); i++) {
                TaskUpBean temp = tempBeens.get(i);
                DBHelper.deleteSynchronousItem(temp);
            }
        }
    }

    /**
     * @param taskUpBean
     * @param taskUpBeens 用于比较的本地任务列表，匹配到的任务会从中移除
     * @return
     */

    private TaskUpBean updateTaskUpBean(TaskUpBean taskUpBean, List<TaskUpBean> taskUpBeens) {

        // With a non-empty list the match is searched in memory by Id and the found row is removed
        // from the list, which drives removeTaskUpBean in downLoadAllUpTask; with a null or empty
        // list, including one emptied by earlier matches, the row is looked up in the database by
        // Id.
        TaskUpBean temp = null;
        if (taskUpBeens != null && taskUpBeens.size() != 0) {
            boolean isContain = false;
            for (int i = 0; i < taskUpBeens.size(); i++) {
                temp = taskUpBeens.get(i);
                if (taskUpBean.Id == temp.Id) {
                    isContain = true;
                    break;
                }
            }
            if (isContain) {
                taskUpBeens.remove(temp);
            } else {
                temp = null;//到此结束说明没有找到本地缓存的相应任务
            }
        } else {
            temp = DBHelper.getInstance(false, TaskUpBean.class).is(false, TaskUpBean_Table.Id.eq(taskUpBean.Id)).one();
        }

        // On a match the server's fields listed below overwrite the stored row; Ctimes, Tcomicid,
        // CTimelength, NativeLastTime and cardTimes keep their stored values.
        if (temp != null) {
            temp.Coin = taskUpBean.Coin;
            temp.Exp = taskUpBean.Exp;
            temp.Gold = taskUpBean.Gold;
            temp.Id = taskUpBean.Id;
            temp.LastTime = taskUpBean.LastTime;
            temp.Level = taskUpBean.Level;
            temp.Name = taskUpBean.Name;
            temp.Opreate = taskUpBean.Opreate;
            temp.Status = taskUpBean.Status;
            temp.Times = taskUpBean.Times;
            temp.TimeSpan = taskUpBean.TimeSpan;
            temp.TimeType = taskUpBean.TimeType;
            temp.Type = taskUpBean.Type;
            temp.ViPDays = taskUpBean.ViPDays;
            temp.Timelength = taskUpBean.Timelength;
            // For Opreate 24, 25 and 26 Ctimes is set to Times on every merge, so their count
            // equals the target after each merge.
            if (taskUpBean.Opreate == 24 || taskUpBean.Opreate == 25 || taskUpBean.Opreate == 26) temp.Ctimes = taskUpBean.Times;
            temp.initLastUpdateProgressTime();
            DBHelper.saveSynchronousItem(temp);
            return temp;
        } else {
            // A new row gets the same rule and is then saved as the server sent it.
            if (taskUpBean.Opreate == 24 || taskUpBean.Opreate == 25 || taskUpBean.Opreate == 26) taskUpBean.Ctimes = taskUpBean.Times;
            taskUpBean.initLastUpdateProgressTime();
            DBHelper.saveSynchronousItem(taskUpBean);
            return taskUpBean;
        }

    }

    /**
     * Adapter overload: takes the time and level from the adapter and otherwise follows the
     * overload below.
     */
    public boolean isShowSpecialTaskUp(TaskUpBean taskUpBean, long coin, long diamond, UserTaskUpAdapter mAdapter) {
        if (taskUpBean.Opreate == 24) {
            if ((coin + diamond) < Constants.account_threshold && taskUpBean.getTaskStatus(mAdapter.getCurtime(), mAdapter.getUserLevel()) != 1) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Every row other than Opreate 24 is shown; an Opreate 24 row is shown only while coin +
     * diamond is below Constants.account_threshold and getTaskStatus does not return 1 for the
     * given time and level.
     */
    public boolean isShowSpecialTaskUp(TaskUpBean taskUpBean, long coin, long diamond, long curtime, int userlevel) {
        if (taskUpBean.Opreate == 24) {
            if ((coin + diamond) < Constants.account_threshold && taskUpBean.getTaskStatus(curtime, userlevel) != 1) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * 当前时间是否在0点后的半小时内
     */
    public boolean isCanExecuteZeroTaskUp() {
        // Same half-hour window after local midnight as isCanExecuteZeroTask, used by the TaskUp
        // reward queries.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.MILLISECOND, 0);
        long zeroTime = c.getTime().getTime() / 1000;//得到0点时间
        long diff = System.currentTimeMillis() / 1000 - zeroTime;
        if (diff > 0 && diff < 1800) {
            return true;
        }
        return false;
    }

    /**
     * Plain lookup by Opreate; executeNotReadTaskUp acts only when exactly one row matches.
     */
    public List<TaskUpBean> queryTopreateTaskUp(int Topreate) {
        return DBHelper.getInstance(false, TaskUpBean.class).is(false, TaskUpBean_Table.Opreate.eq(Topreate)).list();
    }

    /**
     * TaskUp counterpart of executeWeekReadTimeActionTask: each row compares its own CTimelength
     * with Timelength instead of a shared useTime, and eligible rows go to finishAndReceiveTask.
     * The first row below its Timelength reports unavailable and ends the loop; rows with
     * Timelength 0 are skipped.
     */
    public void executeReadTimeActionTaskUp(List<TaskUpBean> taskUpBeans, OnFinishAndReceiveTaskListener onFinishAndReceiveTaskListener, boolean isFinishLimit) {
        if (taskUpBeans != null && taskUpBeans.size() != 0) {
            for (int i = 0; i < taskUpBeans.size(); i++) {
                TaskUpBean taskUpBean = taskUpBeans.get(i);
                if (taskUpBean.Timelength != 0) {
                    AppLogger.log("zc", "useTime=" + taskUpBean.CTimelength + "Ttimelength=" + taskUpBean.Timelength);
                    if (taskUpBean.CTimelength < taskUpBean.Timelength) {//没有满足条件的任务则退出
                        if (onFinishAndReceiveTaskListener != null)
                            onFinishAndReceiveTaskListener.onFinishAndReceiveTaskCallBack(null, App.getInstance().getString(R.string.msg_tast_unavailable), -1);
                        return;
                    } else if (userBean.user_level >= taskUpBean.Level && taskUpBean.Status == 1 && taskUpBean.getTaskStatus(System.currentTimeMillis() / 1000, userBean.user_level) != 1) {
                        // With isFinishLimit a row whose Ctimes already reached Times is skipped
                        // silently; without it Ctimes is raised regardless. Example: Times 1,
                        // Ctimes 1 and isFinishLimit true sends nothing.
                        if (isFinishLimit) {
                            if (taskUpBean.Ctimes < taskUpBean.Times) {
                                taskUpBean.Ctimes++;
                                finishAndReceiveTask(taskUpBean, onFinishAndReceiveTaskListener);
                            }
                        } else {
                            taskUpBean.Ctimes++;
                            finishAndReceiveTask(taskUpBean, onFinishAndReceiveTaskListener);
                        }
                    } else if (onFinishAndReceiveTaskListener != null && taskUpBean.getTaskStatus(System.currentTimeMillis() / 1000, userBean.user_level) != 1) {
                        // Rows whose getTaskStatus is 1 get no message.
                        onFinishAndReceiveTaskListener.onFinishAndReceiveTaskCallBack(null, App.getInstance().getString(R.string.msg_tast_unavailable), -1);
                    }
                }
            }
        } else {
            // A null or empty list reports a failed query with flag -1.
            if (onFinishAndReceiveTaskListener != null)
                onFinishAndReceiveTaskListener.onFinishAndReceiveTaskCallBack(null, App.getInstance().getString(R.string.msg_task_query_failed), -1);
        }
    }


    /**
     * Counts one action for the single TaskUp row with the given Opreate and claims it once the
     * count reaches Times. For Times above 1 with a non-empty Tcomocid, ids are deduplicated
     * through the "&"-joined Tcomicid as in executeDayTask; otherwise every call counts.
     */
    public void executeNotReadTaskUp(final int Topreate, final String Tcomocid, final OnFinishAndReceiveTaskListener onFinishAndReceiveTaskListener) {
        ThreadPool.getInstance().submit(new Job<List<TaskUpBean>>() {
            @Override
            public List<TaskUpBean> run() {
                return queryTopreateTaskUp(Topreate);
            }
        }, new FutureListener<List<TaskUpBean>>() {
            @Override
            public void onFutureDone(List<TaskUpBean> taskUpBeens) {
                if (taskUpBeens != null && taskUpBeens.size() == 1) {
                    boolean isNeedSave = true;//是否需要保存
                    TaskUpBean taskUpBean = taskUpBeens.get(0);
                    if (userBean.user_level >= taskUpBean.Level && taskUpBean.Status == 1 && taskUpBean.getTaskStatus(System.currentTimeMillis() / 1000, userBean.user_level) != 1) {
                        // Example: Times 1 always counts, so Ctimes goes from 0 to 1 and the claim
                        // is sent; Times 3 with Tcomicid "7" and Tcomocid "7" does not count.
                        if (taskUpBean.Times > 1 && !TextUtils.isEmpty(Tcomocid)) {
                            if (taskUpBean.Tcomicid == null || TextUtils.isEmpty(taskUpBean.Tcomicid.trim())) {
                                taskUpBean.Tcomicid = Tcomocid;
                                taskUpBean.Ctimes++;
                            } else {
                                if (taskUpBean.Tcomicid.contains("&")) {
                                    String[] tempArray = taskUpBean.Tcomicid.split("&");
                                    if (!Arrays.asList(tempArray).contains(Tcomocid)) {//本地数据里面没有包含本次阅读的漫画id，保存
                                        taskUpBean.Tcomicid = taskUpBean.Tcomicid + "&" + Tcomocid;
                                        taskUpBean.Ctimes++;
                                    } else {
                                        isNeedSave = false;
                                    }
                                } else {
                                    if (!Tcomocid.equals(taskUpBean.Tcomicid)) {
                                        taskUpBean.Tcomicid = taskUpBean.Tcomicid + "&" + Tcomocid;
                                        taskUpBean.Ctimes++;
                                    } else {
                                        isNeedSave = false;
                                    }
                                }
                            }
                        } else {
                            isNeedSave = true;
                            taskUpBean.Ctimes++;
                        }
                        // Exactly at Times a new count is claimed at once, while a repeat is
                        // claimed only when the network is up; a repeat with no network saves
                        // nothing and fires no callback.
                        if (taskUpBean.Ctimes == taskUpBean.Times) {
                            if (isNeedSave) {
                                finishAndReceiveTask(taskUpBean, onFinishAndReceiveTaskListener);
                            } else {
                                if (PhoneHelper.getInstance().isNetworkAvailable()) {
                                    finishAndReceiveTask(taskUpBean, onFinishAndReceiveTaskListener);
                                }
                            }
                        } else if (taskUpBean.Ctimes > taskUpBean.Times) {
                            // Above Times the claim waits for a network; offline the raised count
                            // is only saved, and a later call tries again.
                            if (PhoneHelper.getInstance().isNetworkAvailable()) {
                                finishAndReceiveTask(taskUpBean, onFinishAndReceiveTaskListener);
                            } else {
                                DBHelper.saveItem(taskUpBean);
                            }
                        } else {
                            // Below Times a new count is saved and reported with flag 1; a repeat
                            // reports the already-done message with flag -1.
                            if (isNeedSave) {
                                DBHelper.saveItem(taskUpBean);
                                if (onFinishAndReceiveTaskListener != null)
                                    onFinishAndReceiveTaskListener.onFinishAndReceiveTaskCallBack(taskUpBean, null, 1);
                            } else {
                                if (onFinishAndReceiveTaskListener != null)
                                    onFinishAndReceiveTaskListener.onFinishAndReceiveTaskCallBack(null, App.getInstance().getString(R.string.msg_has_done), -1);
                            }
                        }
                    } else if (onFinishAndReceiveTaskListener != null && taskUpBean.getTaskStatus(System.currentTimeMillis() / 1000, userBean.user_level) != 1) {
                        // Rows whose getTaskStatus is 1 get no callback here.
                        onFinishAndReceiveTaskListener.onFinishAndReceiveTaskCallBack(null, App.getInstance().getString(R.string.msg_tast_unavailable), -1);
                    }
                } else {
                    if (onFinishAndReceiveTaskListener != null)
                        onFinishAndReceiveTaskListener.onFinishAndReceiveTaskCallBack(null, App.getInstance().getString(R.string.msg_task_query_failed), -1);
                }
            }
        });
    }

    /**
     * Claims a TaskUp row at finishtask and keeps the local row in line with the outcome. While a
     * user refresh runs, or without an authcode, the row is only saved and flag 2 is returned, so
     * progress made by the caller is kept.
     */
    public void finishAndReceiveTask(final TaskUpBean taskUpBean, final OnFinishAndReceiveTaskListener onFinishAndReceiveTaskListener) {
        if (isRefreshUInfoIng) {
            DBHelper.saveItem(taskUpBean);
            if (onFinishAndReceiveTaskListener != null)
                onFinishAndReceiveTaskListener.onFinishAndReceiveTaskCallBack(taskUpBean, getStringMsg(R.string.msg_network_error), 2);
            return;
        }
        final CanOkHttp canOkHttp = CanOkHttp.getInstance();
        String authCode = "";
        if (userBean.task_data != null) {
            authCode = userBean.task_data.authcode;
        }
        if (TextUtils.isEmpty(authCode)) {
            if (!isRefreshUInfoIng) refreshUserInfo(null);
            DBHelper.saveItem(taskUpBean);
            if (onFinishAndReceiveTaskListener != null)
                onFinishAndReceiveTaskListener.onFinishAndReceiveTaskCallBack(taskUpBean, getStringMsg(R.string.msg_network_error), 2);
            return;
        }
        // Same identifying fields as gettasksflag plus Tid, the row's Id.
        canOkHttp.addHeader("Authorization", "Bearer " + authCode)
                .add("Uid", userBean.Uid)
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("deviceid", Utils.getDeviceId())
                .add("Tid", String.valueOf(taskUpBean.Id))
                .add("Version", PhoneHelper.getInstance().getVersion())
                .add("freecard", "1")
                .setCacheType(0)
                .url(Utils.getInterfaceApi("finishtask"))
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object o) {
                        ResultBean resultBean = Utils.getResultBean(o);
                        // Statuses 1 and 105 both count as success: LastTime takes the server
                        // time, the progress fields are cleared and NativeLastTime is set to now
                        // in seconds.
                        if (resultBean != null && (resultBean.status == 1 || resultBean.status == 105)) {
                            taskUpBean.LastTime = resultBean.servicetime;
                            taskUpBean.Ctimes = 0;
                            taskUpBean.Tcomicid = "";
                            taskUpBean.CTimelength = 0;
                            taskUpBean.NativeLastTime = System.currentTimeMillis() / 1000;
                            // cardTimes comes from data: "3" gives 3, while "7", an empty string
                            // or text that does not parse all give 1, because only 2, 3 and 4 are
                            // kept.
                            int tempCardTimes = 0;
                            if (!TextUtils.isEmpty(resultBean.data)) {
                                try {
                                    tempCardTimes = Integer.valueOf(resultBean.data);
                                } catch (Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            }
                            if (tempCardTimes == 2 || tempCardTimes == 3 || tempCardTimes == 4) {
                                taskUpBean.cardTimes = tempCardTimes;
                            } else {
                                taskUpBean.cardTimes = 1;
                            }
                            // getTaskStatus at the new NativeLastTime decides: 1 keeps the row;
                            // anything else deletes it and clears the pull time, so the next
                            // downLoadAllUpTask goes to the server.
                            if (taskUpBean.getTaskStatus(taskUpBean.NativeLastTime, userBean.user_level) == 1) {
                                DBHelper.saveItem(taskUpBean);
                            } else {
                                SetConfigBean.putTaskPullTime(App.getInstance(), 0);
                                DBHelper.deleteItem(taskUpBean);//删除已经领取的任务
                            }
                            if (onFinishAndReceiveTaskListener != null)
                                onFinishAndReceiveTaskListener.onFinishAndReceiveTaskCallBack(taskUpBean, null, 0);
                        } else if (resultBean != null && resultBean.status == 100) {
                            // Status 100 removes the row locally and reports a failed query with
                            // flag -1.
                            DBHelper.deleteItem(taskUpBean);
                            if (onFinishAndReceiveTaskListener != null)
                                onFinishAndReceiveTaskListener.onFinishAndReceiveTaskCallBack(null, App.getInstance().getString(R.string.msg_task_query_failed), -1);
                        } else if (resultBean != null) {
                            // Statuses 6, 4 and 201 start a user refresh; every non-success status
                            // then saves the row and returns flag 2 with the server message.
                            switch (resultBean.status) {
                                case 6:
                                case 4:
                                case 201:
                                    if (!isRefreshUInfoIng) refreshUserInfo(null);
                            }
                            DBHelper.saveItem(taskUpBean);
                            if (onFinishAndReceiveTaskListener != null)
                                onFinishAndReceiveTaskListener.onFinishAndReceiveTaskCallBack(taskUpBean, resultBean.msg, 2);
                        } else {
                            DBHelper.saveItem(taskUpBean);
                            if (onFinishAndReceiveTaskListener != null)
                                onFinishAndReceiveTaskListener.onFinishAndReceiveTaskCallBack(taskUpBean, getStringMsg(R.string.msg_network_error), 2);
                        }
                    }

                    @Override
                    public void onFailure(int type, int code, String msg) {
                        // A transport failure keeps the row, with the caller's progress, in the
                        // database.
                        DBHelper.saveItem(taskUpBean);
                        if (onFinishAndReceiveTaskListener != null)
                            onFinishAndReceiveTaskListener.onFinishAndReceiveTaskCallBack(taskUpBean, getStringMsg(R.string.msg_network_error), 2);
                    }
                });
    }

    /**
     * Claims a TaskUp row like finishAndReceiveTask but never saves the row on failure and reports
     * different flags: 0 when the row stays after success, 1 when it was deleted, 100 on status
     * 100, and -1 or the server's status on other answers.
     */
    public void receiveTaskUp(final TaskUpBean taskUpBean, final OnFinishAndReceiveTaskListener onFinishAndReceiveTaskListener) {
        if (userBean == null) {
            if (onFinishAndReceiveTaskListener != null)
                onFinishAndReceiveTaskListener.onFinishAndReceiveTaskCallBack(null, getStringMsg(R.string.msg_network_error), -1);
            return;
        }
        if (isRefreshUInfoIng) {
            if (onFinishAndReceiveTaskListener != null)
                onFinishAndReceiveTaskListener.onFinishAndReceiveTaskCallBack(null, getStringMsg(R.string.msg_network_error), -1);
            return;
        }
        CanOkHttp canOkHttp = CanOkHttp.getInstance();
        if (userBean == null) {
            if (onFinishAndReceiveTaskListener != null)
                onFinishAndReceiveTaskListener.onFinishAndReceiveTaskCallBack(null, getStringMsg(R.string.msg_network_error), -1);
            return;
        }
        String authCode = "";
        if (userBean.task_data != null) {
            authCode = userBean.task_data.authcode;
        }
        // A missing authcode starts a refresh and fails with flag -1; the row is not saved.
        if (TextUtils.isEmpty(authCode)) {
            if (!isRefreshUInfoIng) refreshUserInfo(null);
            if (onFinishAndReceiveTaskListener != null)
                onFinishAndReceiveTaskListener.onFinishAndReceiveTaskCallBack(null, getStringMsg(R.string.msg_network_error), -1);
            return;
        }
        canOkHttp.addHeader("Authorization", "Bearer " + authCode)
                .add("Uid", userBean.Uid)
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("deviceid", Utils.getDeviceId())
                .add("Tid", String.valueOf(taskUpBean.Id))
                .setCacheType(0)
                .url(Utils.getInterfaceApi("finishtask"))
                .add("freecard", "1")
                .add("Version", PhoneHelper.getInstance().getVersion())
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object o) {
                        ResultBean resultBean = Utils.getResultBean(o);
                        if (resultBean != null && (resultBean.status == 1 || resultBean.status == 105)) {
                            taskUpBean.LastTime = resultBean.servicetime;
                            taskUpBean.Ctimes = 0;
                            taskUpBean.Tcomicid = "";
                            taskUpBean.CTimelength = 0;
                            taskUpBean.NativeLastTime = System.currentTimeMillis() / 1000;
                            int tempCardTimes = 0;
                            if (!TextUtils.isEmpty(resultBean.data)) {
                                try {
                                    tempCardTimes = Integer.valueOf(resultBean.data);
                                } catch (Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            }
                            if (tempCardTimes == 2 || tempCardTimes == 3 || tempCardTimes == 4) {
                                taskUpBean.cardTimes = tempCardTimes;
                            } else {
                                taskUpBean.cardTimes = 1;
                            }
                            // For Opreate 24, 25 and 26 Ctimes is set back to Times after the
                            // reset above, matching the rule in updateTaskUpBean.
                            if (taskUpBean.Opreate == 24 || taskUpBean.Opreate == 25 || taskUpBean.Opreate == 26) taskUpBean.Ctimes = taskUpBean.Times;
                            if (taskUpBean.getTaskStatus(taskUpBean.NativeLastTime, userBean.user_level) == 1) {
                                DBHelper.saveItem(taskUpBean);
                                if (onFinishAndReceiveTaskListener != null)
                                    onFinishAndReceiveTaskListener.onFinishAndReceiveTaskCallBack(taskUpBean, null, 0);
                            } else {
                                SetConfigBean.putTaskPullTime(App.getInstance(), 0);
                                DBHelper.deleteItem(taskUpBean);//删除已经领取的任务
                                if (onFinishAndReceiveTaskListener != null)
                                    onFinishAndReceiveTaskListener.onFinishAndReceiveTaskCallBack(taskUpBean, null, 1);
                            }
                        } else if (resultBean != null && resultBean.status == 100) {
                            DBHelper.deleteItem(taskUpBean);
                            if (onFinishAndReceiveTaskListener != null)
                                onFinishAndReceiveTaskListener.onFinishAndReceiveTaskCallBack(taskUpBean, App.getInstance().getString(R.string.msg_task_query_failed), 100);
                        } else if (resultBean != null) {
                            // Statuses 4, 6, 103, 106, 201, 500 and 3 are passed to the listener
                            // as the flag; any other status becomes -1. No user refresh is started
                            // in this method.
                            int otherStatus = -1;//默认标识
                            switch (resultBean.status) {
                                //除了这些其他的错误-1
                                case 4:
                                case 6:
                                case 103:
                                case 106:
                                case 201:
                                case 500:
                                case 3:
                                    otherStatus = resultBean.status;
                            }
                            if (onFinishAndReceiveTaskListener != null)
                                onFinishAndReceiveTaskListener.onFinishAndReceiveTaskCallBack(taskUpBean, resultBean.msg, otherStatus);
                        } else {
                            if (onFinishAndReceiveTaskListener != null)
                                onFinishAndReceiveTaskListener.onFinishAndReceiveTaskCallBack(taskUpBean, getStringMsg(R.string.msg_network_error), -1);
                        }
                    }

                    @Override
                    public void onFailure(int type, int code, String msg) {
                        if (onFinishAndReceiveTaskListener != null)
                            onFinishAndReceiveTaskListener.onFinishAndReceiveTaskCallBack(taskUpBean, getStringMsg(R.string.msg_network_error), -1);
                    }
                });
    }

    /**
     * Counts claimable TaskUp coins for the given user and time. The job keeps only rows whose
     * getTaskStatus is 3, and the callback sums Coin under the same Opreate rules as
     * queryCanRprizeTask, passing the total as msg. The userBean parameter, not the field,
     * supplies level, coins and diamonds.
     */
    public void queryCanRprizeTaskUp(final UserBean userBean, final long curTim, final OnUPDataCallBackListener onDataCallBackListener) {
        ThreadPool.getInstance().submit(new Job<List<TaskUpBean>>() {
            @Override
            public List<TaskUpBean> run() {
                List<TaskUpBean> user_taskup = null;
                user_taskup = DBHelper.getInstance(false, TaskUpBean.class).list();

                //去掉不是已完成未领奖状态的任务
                if (user_taskup != null && user_taskup.size() != 0) {
                    List<TaskUpBean> needRemove = new ArrayList<>();
                    for (int i = 0; i < user_taskup.size(); i++) {
                        TaskUpBean ob = user_taskup.get(i);
                        // Rows are gathered first and removed in one removeAll call, since
                        // removing inside the indexed loop would skip the row after each removal.
                        if (ob.getTaskStatus(curTim, userBean.user_level) != 3) {
                            needRemove.add(ob);
                        }
                    }
                    user_taskup.removeAll(needRemove);
                }

                return user_taskup;
            }
        }, new FutureListener<List<TaskUpBean>>() {
            @Override
            public void onFutureDone(List<TaskUpBean> taskUpBeans) {
                if (taskUpBeans != null && taskUpBeans.size() != 0) {

                    int allCoin = 0;
                    for (int i = 0; i < taskUpBeans.size(); i++) {
                        TaskUpBean taskUpBean = taskUpBeans.get(i);
                        // Example: status-3 rows with Opreate 5 (Coin 20) and 25 (Coin 5) sum to
                        // 25 at 00:20 and to 20 at 02:00.
                        if (taskUpBean.Opreate != 16 && taskUpBean.Opreate != 19 && taskUpBean.Opreate <= 26) {
                            if (taskUpBean.Opreate == 24) {
                                if (isShowSpecialTaskUp(taskUpBean, userBean.coins, userBean.diamonds, curTim, userBean.user_level)) {
                                    allCoin += taskUpBean.Coin;
                                }
                            } else if (taskUpBean.Opreate == 25) {
                                if (isCanExecuteZeroTaskUp()) {//判断0点的条件是否满足
                                    allCoin += taskUpBean.Coin;
                                }
                            } else {
                                allCoin += taskUpBean.Coin;
                            }
                        }
                    }
                    if (onDataCallBackListener != null)
                        onDataCallBackListener.onDataCallBack(taskUpBeans, String.valueOf(allCoin));
                } else {
                    if (onDataCallBackListener != null)
                        onDataCallBackListener.onDataCallBack(null, "0");
                }
            }
        });

    }


    /**
     * Rebuilds the TaskUp table from the server. The pull time is cleared first and again at the
     * end, and the week and day markers are stamped even when the download failed, so this call
     * never opens a cache window.
     */
    public void downLoadAllTaskUp(final OnDownLoadAllTaskUpListener callBack) {
        SetConfigBean.putTaskPullTime(App.getInstance(), 0);//把任务拉取的时间置为0
        loadAllTaskUpList(new OnUPDataCallBackListener() {
            @Override
            public void onDataCallBack(final List<TaskUpBean> taskUpBeanList, String msg) {
                ThreadPool.getInstance().submit(new Job<Boolean>() {
                    @Override
                    public Boolean run() {
                        if (taskUpBeanList != null && taskUpBeanList.size() != 0) {
                            // Only a non-empty list empties the table, so a failed download keeps
                            // the old rows.
                            DBHelper.deleteAll(TaskUpBean.class);
                            for (int i = 0; i < taskUpBeanList.size(); i++) {
                                TaskUpBean temp = taskUpBeanList.get(i);
                                // With a null list updateTaskUpBean looks each Id up in the
                                // database; the table was just emptied, so each row is inserted
                                // new, with Ctimes set to Times for Opreate 24, 25 and 26.
                                updateTaskUpBean(temp, null);
                            }
                            removeTaskUpBean(null);
                            return true;
                        }
                        return false;
                    }
                }, new FutureListener<Boolean>() {
                    @Override
                    public void onFutureDone(Boolean future) {
                        // The week marker is the week start in seconds plus 100 and the day marker
                        // is local midnight plus 100, the form that updateReadTaskUpWeekTime and
                        // updateDayTaskUp compare against.
                        long zeroTime = Utils.getWeekMonDayTime();
                        SetConfigBean.putTaskWeekZeroTime(App.getInstance(), userBean.Uid, zeroTime / 1000 + 100);
                        SetConfigBean.putTaskPullTime(App.getInstance(), 0);
                        Calendar c = Calendar.getInstance();
                        c.set(Calendar.HOUR_OF_DAY, 0);
                        c.set(Calendar.SECOND, 0);
                        c.set(Calendar.MINUTE, 0);
                        c.set(Calendar.MILLISECOND, 0);
                        long dayTime = c.getTime().getTime() / 1000;
                        SetConfigBean.putTaskDayZeroTime(App.getInstance(), userBean.Uid, dayTime + 100);
                        if (callBack != null) callBack.onDownLoadAllTaskFinish(future);
                    }
                });
            }
        });
    }

    /**
     * Returns true as soon as one visible row other than Opreate 24 has getTaskStatus 3 at
     * curTime; an Opreate 25 row counts only in the half hour after midnight. Exceptions are
     * printed and give false.
     */
    public boolean queryIsHaveRprizeTaskUp(UserBean userBean, long curTime) {
        boolean result = false;
        try {
            List<TaskUpBean> list = DBHelper.getInstance(false, TaskUpBean.class).list();
            if (list != null && list.size() != 0) {
                for (int i = 0; i < list.size(); i++) {
                    TaskUpBean taskUpBean = list.get(i);
                    if (taskUpBean.Opreate <= 26 && taskUpBean.Opreate != 16 && taskUpBean.Opreate != 19) {
                        if (taskUpBean.Opreate != 24 && taskUpBean.getTaskStatus(curTime, userBean.user_level) == 3) {
                            if (taskUpBean.Opreate == 25) {
                                if (isCanExecuteZeroTaskUp()) {//判断0点的条件是否满足
                                    result = true;
                                    break;
                                }
                            } else {
                                result = true;
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 检查周一零点时间戳，进入新的一周时重置周阅读时长
     *
     * @param context
     */
    public void updateReadTaskUpWeekTime(final Context context, final UserBean userBean, boolean isNativeOp) {
        // Also stores the given user in the field, as the other update methods do.
        this.userBean = userBean;
        long zeroTime = Utils.getWeekMonDayTime() / 1000;//得到星期一零点的时间
        long lastUpdateWeekZeroTime = SetConfigBean.getTaskWeekZeroTime(context, userBean.Uid);
        // A marker of 0 with a non-zero stored read time only stamps the marker and keeps that
        // read time; a marker of 0 with read time 0 falls to the next branch.
        if (lastUpdateWeekZeroTime == 0 && SetConfigBean.getTaskWeekReadTime(context, this.userBean.Uid) != 0) {
            SetConfigBean.putTaskWeekZeroTime(context, userBean.Uid, zeroTime + 100);
        } else if (zeroTime - lastUpdateWeekZeroTime > 0) {
            // New week: the marker moves to this week start + 100 and the week read time is set to
            // 0. Example: a marker of M + 100 stays until a week start later than M is reached.
            SetConfigBean.putTaskWeekZeroTime(context, userBean.Uid, zeroTime + 100);
            SetConfigBean.putTaskWeekReadTime(context, this.userBean.Uid, 0);
            // With isNativeOp the reset stops here; otherwise the TaskUp table is wiped and
            // fetched again.
            if (isNativeOp) return;//直接返回 不更新数据库
            updateReadTaskUpWeekProgress();
        }
    }

    /**
     * 清空本地任务并重新拉取
     */
    public void updateReadTaskUpWeekProgress() {
        // Empties the TaskUp table on the ThreadPool, then calls downLoadAllTaskUp from the job's
        // callback; its result is ignored, and a failed download leaves the table empty.
        ThreadPool.getInstance().submit(new Job<List<TaskUpBean>>() {
                                            @Override
                                            public List<TaskUpBean> run() {
                                                DBHelper.deleteAll(TaskUpBean.class);
                                                return null;
                                            }
                                        },
                new FutureListener<List<TaskUpBean>>() {
                    @Override
                    public void onFutureDone(List<TaskUpBean> future) {
                        downLoadAllTaskUp(new OnDownLoadAllTaskUpListener() {
                            @Override
                            public void onDownLoadAllTaskFinish(boolean isOk) {

                            }
                        });
                    }
                });
    }

    /**
     * 检查是否进入新的一天
     */
    public boolean updateDayTaskUp(Context context, UserBean userBean) {
        // Returns true once per local day and stamps the day marker in the same call, so the
        // caller must act on that true result; a second call the same day returns false.
        this.userBean = userBean;
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.MILLISECOND, 0);
        long dayTime = c.getTime().getTime() / 1000;
        long lastUpdateDayZeroTime = SetConfigBean.getTaskDayZeroTime(context, userBean.Uid);
        if (dayTime - lastUpdateDayZeroTime > 0) {
            SetConfigBean.putTaskDayZeroTime(context, userBean.Uid, dayTime + 100);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 刷新用户信息
     *
     * @param onRefreshUserInfoListener
     */
    public void refreshUserInfo(final OnRefreshUserInfoListener onRefreshUserInfoListener) {
        // Set before the request so other TaskUp calls see the refresh at once; each outcome below
        // clears it.
        isRefreshUInfoIng = true;
        CanOkHttp.getInstance()
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .setCacheType(0)
                .url(Utils.getInterfaceApi("getuserinfo"))
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object o) {
                        UserBean newUserBean = null;
                        try {
                            // The reply is read as a UserBean directly, with no ResultBean
                            // wrapper; a null reply or bad JSON throws inside the try and lands in
                            // the failure branch.
                            newUserBean = JSON.parseObject(o.toString(), UserBean.class);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                        if (newUserBean != null) {
                            // The new user replaces both this helper's field and the
                            // application's, so task_data.authcode is current for the next TaskUp
                            // call.
                            setUserBean(newUserBean);
                            isRefreshUInfoIng = false;
                            App.getInstance().setUserBean(newUserBean);
                            if (onRefreshUserInfoListener != null)
                                onRefreshUserInfoListener.onRefreshUserInfoFinish(true);
                        } else {
                            isRefreshUInfoIng = false;
                            if (onRefreshUserInfoListener != null)
                                onRefreshUserInfoListener.onRefreshUserInfoFinish(false);
                        }
                    }

                    @Override
                    public void onFailure(int type, int code, String msg) {
                        isRefreshUInfoIng = false;
                        if (onRefreshUserInfoListener != null)
                            onRefreshUserInfoListener.onRefreshUserInfoFinish(false);
                    }
                });

    }

    /**
     * Database-only form of downLoadAllUpTask's cache branch: groups the stored rows by Type under
     * the same filters and channel rule, and clears the pull time when the table is empty.
     */
    public void queryNativeAllUpTask(final OnUPMapDataCallBackListener onUPMapDataCallBackListener) {
        final String channel = Utils.getUmengChannel(App.getInstance());
        ThreadPool.getInstance().submit(new Job<Map<Integer, List<TaskUpBean>>>() {
                                            @Override
                                            public Map<Integer, List<TaskUpBean>> run() {
                                                List<TaskUpBean> taskUpBeanList = DBHelper.getInstance(false, TaskUpBean.class).list();

                                                if (taskUpBeanList != null && taskUpBeanList.size() != 0) {
                                                    Map<Integer, List<TaskUpBean>> taskUpMap;
                                                    taskUpMap = new HashMap<>();
                                                    List<TaskUpBean> everyTask = new ArrayList<>();
                                                    List<TaskUpBean> weekTask = new ArrayList<>();
                                                    List<TaskUpBean> dayTask = new ArrayList<>();

                                                    updateReadTaskUpWeekTime(App.getInstance(), getUserBean(), true);
                                                    for (int i = 0; i < taskUpBeanList.size(); i++) {
                                                        TaskUpBean bean = taskUpBeanList.get(i);
                                                        bean.initLastUpdateProgressTime();
                                                        DBHelper.saveSynchronousItem(bean);
                                                        if (bean.Opreate == 11 && "huawei".equals(channel))
                                                            continue;
                                                        if (bean.Opreate <= 26 && bean.Opreate != 16 && bean.Opreate != 19 && isShowSpecialTaskUp(bean, userBean.coins, userBean.diamonds, System.currentTimeMillis() / 1000, userBean.user_level)) {
                                                            switch (bean.Type) {
                                                                case 0:
                                                                    everyTask.add(bean);
                                                                    break;
                                                                case 1:
                                                                    weekTask.add(bean);
                                                                    break;
                                                                case 2:
                                                                    dayTask.add(bean);
                                                                    break;
                                                            }
                                                        }
                                                    }
                                                    //排序

                                                    Collections.sort(weekTask, new ComparatorReadTaskUpBean());

                                                    taskUpMap.put(0, everyTask);
                                                    taskUpMap.put(1, weekTask);
                                                    taskUpMap.put(2, dayTask);
                                                    return taskUpMap;
                                                }
                                                return null;
                                            }
                                        },
                new FutureListener<Map<Integer, List<TaskUpBean>>>() {
                    @Override
                    public void onFutureDone(Map<Integer, List<TaskUpBean>> future) {
                        if (future == null) SetConfigBean.putTaskPullTime(App.getInstance(), 0);
                        if (onUPMapDataCallBackListener != null)
                            onUPMapDataCallBackListener.onDataCallBack(future, null);
                    }
                });
    }

}
