/*
 * Keeps a local DBFlow table of per-user task rows (TaskNewBean) in step with a task server, and
 * rebuilds those rows into the nested TaskDataBean the task pages display. A fetched task list is
 * flattened into one row per sort, task and award combination. It is then merged with the cached
 * rows so that local progress fields survive, and cached rows missing from the reply are deleted.
 * Server-side progress is merged on top afterwards. Trigger execution, reward claiming and coin
 * counting all read and write the same rows. Work runs as ThreadPool jobs whose results reach
 * listeners through FutureListener callbacks, and the userBean field supplies both the uid used in
 * every query and the request credentials.
 */
package com.raldazo.icartoon.ui.task;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.canyinghao.canokhttp.threadpool.Job;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.DBHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.AuToExcTaskResultBean;
import com.raldazo.icartoon.model.ComparatorTaskActionBean;
import com.raldazo.icartoon.model.ComparatorTaskActionFpBean;
import com.raldazo.icartoon.model.ComparatorTaskBean;
import com.raldazo.icartoon.model.ComparatorTaskSortBean;
import com.raldazo.icartoon.model.ExcTaskResultBean;
import com.raldazo.icartoon.model.QueryTaskResultBean;
import com.raldazo.icartoon.model.ReceiveTaskRequestBean;
import com.raldazo.icartoon.model.ReceiveTaskResultBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.ServerExcTaskResultBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.TaskDataBean;
import com.raldazo.icartoon.model.TaskProcessBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.db.TaskNewBean;
import com.raldazo.icartoon.model.db.TaskNewBean_Table;
import com.raldazo.icartoon.ui.drag.OnceRunnable;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.UpGradeHintDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 下载执行任务工具
 * 1.下载主站任务列表
 * 2.下载任务进度
 * 3.缓存管理
 */
public class DownLoadExcTaskData {
    //用户信息（登陆未登陆）。用于任务接口请求
    private UserBean userBean;

    /**
     * userBean may be null. Most methods then return early or yield null, because getUserUid
     * returns null and the network loaders need userBean.task_data.
     */
    public DownLoadExcTaskData(UserBean userBean) {
        this.userBean = userBean;
    }




    /**
     * Only reads made after the swap see the new bean. refreshReceiveUserAward also replaces this
     * field after a successful user-info reload.
     */
    public void updateUserBean(UserBean userBean) {
        this.userBean = userBean;
    }


    /**
     * 查询用户所有任务可领取的咔币
     * 
     * @param onQueryTaskListener
     */
    public void queryCanRprizeTaskCoin(final OnQueryTaskListener onQueryTaskListener) {
        // The sum is built inside a pool job, and onFutureDone hands it to the listener. With no
        // uid the listener gets a bean whose canRprizeCoin was never set.
        ThreadPool.getInstance().submit(new Job<QueryTaskResultBean>() {
            @Override
            public QueryTaskResultBean run() {
                QueryTaskResultBean queryResultBean = new QueryTaskResultBean();
                final String userUid = getUserUid();
                if (TextUtils.isEmpty(userUid)) {
                    return queryResultBean;
                }



                //缓存查询
                List<TaskNewBean> taskNewBeanList = DBHelper.getInstance(false, TaskNewBean.class).is(false, TaskNewBean_Table.user_id.eq(userUid)).list();

                // service_time is a millisecond wall clock and is used both to settle rows with an
                // unset trigger state and to read each row's status.
                long service_time = System.currentTimeMillis();
                long onlineTime = UserTaskNewHelper.getOnlineTime();
                int coinCount = 0;
                if (taskNewBeanList != null) {
                    for (int j = 0; j < taskNewBeanList.size(); j++) {
                        TaskNewBean taskNewBean = taskNewBeanList.get(j);
                        // Each row has its own try, so one row that throws is skipped while the
                        // remaining rows are still counted.
                        try {
                            //排除空的对象
                            if (taskNewBean.isThreeEmpty == true) {
                                continue;
                            }
                            //更新当前触发类型为null的值
                            taskNewBean.updateisFinishNullTriggerType(userBean, service_time, onlineTime);
                            // Only rows in status 1 add coins. For example, a row whose awards are
                            // {3001, 10} and {other, 5} plus a second row with {3001, 20} give
                            // canRprizeCoin = 30.
                            if (taskNewBean.getTaskStatus(service_time) == 1) {
                                //查看完成任务发放的奖励
                                List<TaskDataBean.AwardBean> awardBeanList = null;
                                try {
                                    // award_list is the JSON string written by
                                    // taskDataBeanToTaskNewBean. If parsing fails the list stays
                                    // null and the row adds nothing.
                                    awardBeanList = JSON.parseArray(taskNewBean.award_list, TaskDataBean.AwardBean.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (awardBeanList != null) {
                                    for (int i = 0; i < awardBeanList.size(); i++) {
                                        TaskDataBean.AwardBean awardBean = awardBeanList.get(i);
                                        if (awardBean.target_type == 3001) {
                                            coinCount += awardBean.amount;
                                        }

                                    }
                                }
                            }
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }

                    }

                }

                queryResultBean.canRprizeCoin = coinCount;
                return queryResultBean;
            }

        }, new FutureListener<QueryTaskResultBean>() {
            @Override
            public void onFutureDone(QueryTaskResultBean future) {
                if (onQueryTaskListener != null) {
                    onQueryTaskListener.onQueryCallBack(future);
                }

            }
        });


    }


    /**
     * Runs synchronously on the caller's thread and reads rows for the uid of the parameter, not
     * the field. It returns true at the first row whose status at now_time is 1. A null parameter
     * or any exception ends in the catch and yields false.
     */
    public boolean queryIsHaveRprizeTaskUp(UserBean userBean, long now_time) {

        boolean isRprize = false;
        try {
            //缓存查询
            List<TaskNewBean> taskNewBeanList = DBHelper.getInstance(false, TaskNewBean.class).is(false, TaskNewBean_Table.user_id.eq(userBean.Uid)).list();

            if (taskNewBeanList == null || taskNewBeanList.size() == 0) {
                return false;
            }


            for (int i = 0; i < taskNewBeanList.size(); i++) {
                TaskNewBean taskNewBean = taskNewBeanList.get(i);
                if (taskNewBean.getTaskStatus(now_time) == 1) {
                    isRprize = true;
                    break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return isRprize;
    }


    /**
     * 刷新本地任务进度
     * 精度为秒
     *
     * @param excTaskListener
     */
    public void refreshNativeProgress(final OnExcTaskListener excTaskListener) {
        // The fetch result is applied in a job in this order: inspect for an empty reply, merge
        // into the cache, stamp the pull time on status 0, re-time every row's progress, then run
        // the trigger-9 rows. The listener first receives that execution result. mergeTaskProcess
        // then receives the same listener, so it can be called a second time with server-reported
        // claimable tasks.
        loadFromNetTaskList(new OnLoadTaskListener() {
            @Override
            public void onDataCallBack(final TaskDataBean taskDataBean, final ResultBean resultBean, boolean isCache) {

                Job<AuToExcTaskResultBean> excTaskResultBeanJob = new Job<AuToExcTaskResultBean>() {
                    @Override
                    public AuToExcTaskResultBean run() {

                        //检查新数据，接口正常但没有任务时整表清空
                        inspectApiTask(taskDataBean, resultBean);

                        //定义自动执行任务结果。包含是否更新缓存成功，任务刷新变化
                        AuToExcTaskResultBean auToExcTaskResultBean = new AuToExcTaskResultBean();
                        //解析接口返回的任务数据并缓存至数据库
                        parseApiTakeDate(taskDataBean);
                        //更新成功后保存时间戳
                        if (resultBean != null && resultBean.status==0) {
                            // This millisecond stamp is what getUIShowTaskList compares against
                            // Constants.cache_time to decide whether it may skip the network.
                            SetConfigBean.putTaskPullTime(App.getInstance(), System.currentTimeMillis());
                        }

                        final String userUid = getUserUid();
                        if (TextUtils.isEmpty(userUid)) {
                            auToExcTaskResultBean.isUpdateSuccess = false;
                            return auToExcTaskResultBean;
                        }

                        //拿出当前时间戳，更新所有项目
                        long nativeTime = System.currentTimeMillis() / 1000;
                        // nativeTime is in seconds (milliseconds / 1000), the same unit
                        // updateTaskNewBeansToNative passes to refreshNativeProgress, whereas
                        // getTaskStatus is given milliseconds.
                        List<TaskNewBean> taskNewBeanList = DBHelper.getInstance(false, TaskNewBean.class).is(false, TaskNewBean_Table.user_id.eq(userUid)).list();
                        if (taskNewBeanList == null || taskNewBeanList.size() == 0) {
                        } else {
                            //按当前时间刷新任务进度
                            for (int i = 0; i < taskNewBeanList.size(); i++) {
                                taskNewBeanList.get(i).refreshNativeProgress(nativeTime);
                            }
                            // The rows were changed only in memory by refreshNativeProgress, and
                            // this single batch save persists all of them.
                            DBHelper.saveAll(taskNewBeanList);
                        }
                        //执行默认任务
                        auToExcTaskResultBean.excTaskResultBean = autoExecuteDefTask();
                        // This is set to true whenever a uid exists, even if the fetch failed. A
                        // null taskDataBean simply makes the parse step do nothing.
                        auToExcTaskResultBean.isUpdateSuccess = true;
                        return auToExcTaskResultBean;
                    }
                };
                ThreadPool.getInstance().submit(excTaskResultBeanJob, new FutureListener<AuToExcTaskResultBean>() {
                    @Override
                    public void onFutureDone(AuToExcTaskResultBean future) {
                        //回调自动执行默认任务的结果
                        if (excTaskListener != null && future != null) {
                            excTaskListener.onExcTaskCallBack(future.excTaskResultBean);
                        }
                        // The merge starts after the first callback whether or not the job
                        // produced a result.
                        mergeTaskProcess(excTaskListener);
                    }
                });

            }
        });
    }



    /**
     * 用户登录的初次更新任务中心
     *
     * @param excTaskListener
     */
    public void initUserLoadTask(final OnExcTaskListener excTaskListener) {
        // Performs the same inspect, parse and default-execute steps as refreshNativeProgress, but
        // without re-timing rows or stamping the pull time. isUpdateSuccess here depends only on
        // the server status being 0.
        loadFromNetTaskList(new OnLoadTaskListener() {
            @Override
            public void onDataCallBack(final TaskDataBean taskDataBean, final ResultBean resultBean, boolean isCache) {
                Job<AuToExcTaskResultBean> excTaskResultBeanJob = new Job<AuToExcTaskResultBean>() {
                    @Override
                    public AuToExcTaskResultBean run() {
                        // Runs before the parse, so a successful reply with no tasks clears the
                        // table and the following parse then adds nothing.
                        inspectApiTask(taskDataBean, resultBean);
                        //拆分任务数据并缓存至数据库
                        parseApiTakeDate(taskDataBean);

                        //default execute
                        AuToExcTaskResultBean auToExcTaskResultBean = new AuToExcTaskResultBean();
                        auToExcTaskResultBean.excTaskResultBean = autoExecuteDefTask();
                        auToExcTaskResultBean.isUpdateSuccess = resultBean != null && resultBean.status==0;
                        return auToExcTaskResultBean;
                    }
                };
                ThreadPool.getInstance().submit(excTaskResultBeanJob, new FutureListener<AuToExcTaskResultBean>() {
                    @Override
                    public void onFutureDone(AuToExcTaskResultBean future) {

                        // Resetting the stamp to 0 makes the next getUIShowTaskList fetch from the
                        // network, because the current time minus 0 exceeds any cache window.
                        SetConfigBean.putTaskPullTime(App.getInstance(), 0L);

                        if (excTaskListener != null && future != null) {
                            excTaskListener.onExcTaskCallBack(future.excTaskResultBean);
                        }
                        // Only a successful pull merges server progress and posts
                        // ACTION_NEW_DOWN_ALL_TASK. This merge has no listener, so no second
                        // execution callback follows.
                        if (future != null && future.isUpdateSuccess) {
                            mergeTaskProcess();
                            //发送事件更新UI
                            EventBus.getDefault().post(new Intent("ACTION_NEW_DOWN_ALL_TASK"));
                        }



                    }
                });

            }
        });
    }


    /**
     * 获取ui页显示的任务列表
     */
    public void getUIShowTaskList(final OnLoadTaskListener onLoadTaskListener, boolean isForceUpdateTask) {
        // The cache is fresh when the last stamp is younger than cache_time seconds. For example,
        // with cache_time 300 and a pull 120 s ago, 120000 < 300000 and the network is skipped
        // unless isForceUpdateTask is set.
        long last_time =  SetConfigBean.getTaskPullTime(App.getInstance());
        boolean isUpdate = System.currentTimeMillis() - last_time < Constants.cache_time * 1000L;
        if (isUpdate && !isForceUpdateTask) {
            // Cached path: server progress is merged first, and only then is the view rebuilt from
            // the database. The listener gets resultBean null and isCache true. If
            // loadFromNetTaskProcess returns early for lack of credentials, onMergeFinish never
            // runs, so this listener is never called.
            mergeTaskProcess(new OnMergeTaskProcessListener() {
                @Override
                public void onMergeFinish() {
                    ThreadPool.getInstance().submit(new Job<TaskDataBean>() {
                        @Override
                        public TaskDataBean run() {
                            return queryNativeAllTask();
                        }
                    }, new FutureListener<TaskDataBean>() {
                        @Override
                        public void onFutureDone(TaskDataBean future) {
                            if (onLoadTaskListener != null) {
                                onLoadTaskListener.onDataCallBack(future, null, true);
                            }
                        }
                    });
                }

            });
            return;
        }
        // Network path. The table is updated, the view is rebuilt from it, and the server progress
        // merge is started afterwards.
        loadFromNetTaskList(new OnLoadTaskListener() {
            @Override
            public void onDataCallBack(final TaskDataBean taskDataBean, final ResultBean resultBean, boolean isCache) {
                Job<TaskDataBean> excTaskResultBeanJob = new Job<TaskDataBean>() {
                    @Override
                    public TaskDataBean run() {

                        inspectApiTask(taskDataBean, resultBean);

                        //拆分数据
                        parseApiTakeDate(taskDataBean);

                        // The pull time is stamped only on a status 0 reply, so failed pulls leave
                        // the cache window unchanged.
                        if (resultBean != null && resultBean.status==0) {
                            //更新时间戳
                            SetConfigBean.putTaskPullTime(App.getInstance(), System.currentTimeMillis());
                        }


                        //组合数据并返回
                        return queryNativeAllTask();
                    }
                };
                ThreadPool.getInstance().submit(excTaskResultBeanJob, new FutureListener<TaskDataBean>() {
                    @Override
                    public void onFutureDone(TaskDataBean future) {
                        // The merge is started without waiting for it, so the data passed to the
                        // listener does not yet contain the server progress this merge applies.
                        mergeTaskProcess();
                        if (onLoadTaskListener != null) {
                            // isCache is true when no task data was parsed (a network failure or a
                            // non-zero status). The listener then receives the database view built
                            // from older rows.
                            onLoadTaskListener.onDataCallBack(future, resultBean, taskDataBean == null ? true : false);
                        }


                    }
                });
            }
        });


    }


    /**
     * 领取任务
     *
     * @param taskNewBeans 相同的TaskNewBean集合
     * @param taskId       任务id
     */
    public void receiveTask(int taskId, List<TaskNewBean> taskNewBeans, final OnReceiveTaskListener onReceiveTaskListener, boolean isNeedTaskData, int receivedPos) {
        // Missing rows or credentials end the call without a request and without calling the
        // listener.
        if (taskNewBeans == null || taskNewBeans.size() == 0) {
            return;
        } else if (userBean == null || userBean.task_data == null) {
            return;
        }
        final ReceiveTaskRequestBean receiveTaskRequestBean = new ReceiveTaskRequestBean();
        receiveTaskRequestBean.openid = userBean.openid;
        receiveTaskRequestBean.type = userBean.type;
        receiveTaskRequestBean.taskid = taskId;
        receiveTaskRequestBean.productname = Constants.PRODUCT_NAME;
        receiveTaskRequestBean.platformname = "android";
        receiveTaskRequestBean.client_type = "android";
        receiveTaskRequestBean.client_channel = Utils.getUmengChannel(App.getInstance());
        receiveTaskRequestBean.client_version = PhoneHelper.getInstance().getVersion();
        receiveTaskRequestBean.task_award_ids = new ArrayList<>();
        receiveTaskRequestBean.targets = new HashMap<>();
        // Every row must carry taskId; one mismatch returns before any request and the listener is
        // not called. Each row adds its award id and a target keyed "award_trigger". For example,
        // award 12 with trigger 5 gives key "12_5" holding {target_limit, min_value}, and a
        // repeated key keeps the last row's limit.
        for (int i = 0; i < taskNewBeans.size(); i++) {
            TaskNewBean taskNewBean = taskNewBeans.get(i);
            if (taskId != taskNewBean.task_id) {
                //任务id不一样，终止请求
                return;
            }
            receiveTaskRequestBean.task_award_ids.add(taskNewBean.task_award_id);
            ReceiveTaskRequestBean.limitBean limitBean = new ReceiveTaskRequestBean.limitBean();
            limitBean.id = taskNewBean.target_limit;
            limitBean.value = taskNewBean.min_value;
            receiveTaskRequestBean.targets.put(taskNewBean.task_award_id + "_" + taskNewBean.trigger_type, limitBean);
        }

        // A JSON POST to validatetask, authorised with the bearer authcode from task_data and sent
        // with caching off.
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("validatetask"))
                .addHeader("Authorization", "Bearer " + userBean.task_data.authcode)
                .addJSON("openid", userBean.openid)
                .addJSON("type", userBean.type)
                .addJSON("taskid", taskId)
                .addJSON("task_award_ids", receiveTaskRequestBean.task_award_ids)
                .addJSON("targets", receiveTaskRequestBean.targets)
                .setCacheType(0)
                .setApplicationJson(true)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(final Object result) {
                        super.onResponse(result);
                        // An empty body is reported as null to the listener, the same as a network
                        // failure.
                        if (result == null || TextUtils.isEmpty(result.toString())) {
                            if (onReceiveTaskListener != null) {
                                onReceiveTaskListener.onReceiveTaskCallBack(null);
                            }
                            return;
                        }
                        Job<ReceiveTaskResultBean> receiveTaskResultBeanJob = new Job<ReceiveTaskResultBean>() {
                            @Override
                            public ReceiveTaskResultBean run() {
                                //接收接口数据
                                ResultBean resultBean = Utils.getResultBean(result.toString());
                                ReceiveTaskResultBean receiveACResultBean = new ReceiveTaskResultBean();
                                receiveACResultBean.resultBean = resultBean;
                                if (resultBean == null) {
                                    return receiveACResultBean;
                                }
                                // Statuses 0, 1 and 6 count as a successful claim. The claimed
                                // rows are updated in both of these cases: nativeCode 200 when
                                // awardresult has entries, and 201 when it does not. Status 2 maps
                                // to 202. Any other status leaves nativeCode at its default and
                                // the cache untouched. A null resultBean returns before the
                                // switch.
                                switch (resultBean.status) {
                                    case 0:
                                    case 1:
                                    case 6:
                                        //领取成功,更新缓存
                                        try {
                                            receiveACResultBean.receiveTaskResult = JSON.parseObject(resultBean.data, ReceiveTaskResultBean.ReceiveTaskResult.class);
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                        if (receiveACResultBean.receiveTaskResult == null || receiveACResultBean.receiveTaskResult.awardresult == null || receiveACResultBean.receiveTaskResult.awardresult.size() == 0) {
                                            //没有奖励结果
                                            receiveACResultBean.nativeCode = 201;
                                        } else {
                                            //OK正确返回
                                            receiveACResultBean.nativeCode = 200;
                                        }
                                        //更新数据库
                                        updateReceivedTask(taskId, taskNewBeans, receiveACResultBean, isNeedTaskData, receivedPos);
                                        break;
                                    case 2:
                                        receiveACResultBean.nativeCode = 202;
                                        break;
                                    default:
                                        //终止请求
                                        break;
                                }
                                return receiveACResultBean;
                            }
                        };
                        ThreadPool.getInstance().submit(receiveTaskResultBeanJob, new FutureListener<ReceiveTaskResultBean>() {
                            @Override
                            public void onFutureDone(ReceiveTaskResultBean future) {
                                // Only a full success (200) reloads the user info first, so that a
                                // level change can be detected before onTaskResult posts the event
                                // and calls the listener. All other codes go straight to
                                // onTaskResult.
                                if (future.nativeCode == 200) {
                                    refreshReceiveUserAward(future, onReceiveTaskListener);
                                } else {
                                    onTaskResult(future, onReceiveTaskListener);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(int statusCode, int errorCode, String msg) {
                        super.onFailure(statusCode, errorCode, msg);
                        // The listener hears null first. The toast is shown only when the top
                        // activity is a BaseActivity that is not finishing, and it runs on that
                        // activity's UI thread.
                        if (onReceiveTaskListener != null) {
                            onReceiveTaskListener.onReceiveTaskCallBack(null);
                        }
                        Activity activity = App.getInstance().getAppCallBack().getTopActivity();
                        if (activity != null && !activity.isFinishing() && activity instanceof BaseActivity) {
                            activity.runOnUiThread(new OnceRunnable() {
                                @Override
                                public void onRun() {
                                    try {
                                        PhoneHelper.getInstance().show(R.string.msg_network_error);
                                    } catch (Throwable throwable) {
                                        throwable.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                });
    }


    /**
     * Order: pass ACTION_NEW_RTASKR_TASK with the current user bean to EventBus, call the
     * listener, then show the upgrade dialog if the reload marked isUpgrade.
     */
    private void onTaskResult(ReceiveTaskResultBean future, final OnReceiveTaskListener onReceiveTaskListener) {
        Intent intent = new Intent("ACTION_NEW_RTASKR_TASK");
        if (userBean != null) {
            intent.putExtra("intent_bean", userBean);
        }
        EventBus.getDefault().post(intent);
        //回调通知
        if (onReceiveTaskListener != null) {
            onReceiveTaskListener.onReceiveTaskCallBack(future);
        }
        if (userBean != null && userBean.isUpgrade) {
            final Activity activity = App.getInstance().getAppCallBack().getTopActivity();
            if (activity != null && !activity.isFinishing() && activity instanceof BaseActivity) {
                activity.runOnUiThread(new OnceRunnable() {
                    @Override
                    public void onRun() {
                        try {
                            new UpGradeHintDialog(activity).showManager();
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                });
            }
        }

    }


    /**
     * 更新领取奖品执行后的缓存
     *
     * @param taskNewBeans
     * @param receivedPos
     */
    private void updateReceivedTask(int taskId, List<TaskNewBean> taskNewBeans, ReceiveTaskResultBean receiveACResultBean, boolean isNeedTaskData, int receivedPos) {
        // Called from the claim job, so its synchronous saves run off the callback thread.
        // now_time is in milliseconds and is stored as nativeFinishTime.
        long now_time = System.currentTimeMillis();
        //更新领取时间
        long finish_time = receiveACResultBean.receiveTaskResult != null ? receiveACResultBean.receiveTaskResult.achievetime : 0;
        // This flag is set when any claimed row has award type 1. Only such claims advance the
        // task's type-2 (cumulative) finish awards below.
        boolean isHasCanAward1 = false;
        // Each claimed row has its local counters cleared so that its progress starts again. It is
        // saved one row at a time before the re-query below, so that the re-query reads the new
        // state.
        for (int i = 0; i < taskNewBeans.size(); i++) {
            TaskNewBean taskNewBean = taskNewBeans.get(i);
            // An achievetime of 0, or a missing receive result, keeps the server's finish_time as
            // it was.
            if (finish_time != 0) {
                taskNewBean.finish_time = finish_time;
            }
            //设置本地完成的时间
            taskNewBean.nativeFinishTime = now_time;
            //当前累计提交次数归0
            taskNewBean.nativeExcTimes = 0;
            taskNewBean.nativeExcId = "";
            taskNewBean.can_award = 0;
            //重置本次进度的提交时间
            taskNewBean.nativeLastExcTime = 0;
            if (taskNewBean.task_award_type == 1) {
                isHasCanAward1 = true;
            }
            DBHelper.saveSynchronousItem(taskNewBean);
        }
        final String userUid = getUserUid();
        if (TextUtils.isEmpty(userUid)) {
            return;
        }
        // The whole task is re-read by uid and task id, so the rebuilt TaskBean covers all of its
        // award rows, not only the claimed ones.
        List<TaskNewBean> taskNewBeanList = DBHelper.getInstance(false, TaskNewBean.class).is(false, TaskNewBean_Table.user_id.eq(userUid)).is(false, TaskNewBean_Table.task_id.eq(taskId)).list();
        TaskDataBean.TaskBean taskBean = taskNewBeanToSecondTaskData(taskNewBeanList);
        receiveACResultBean.taskBean = taskBean;
        //累计领取，完成累计任务
        if (isHasCanAward1 && taskBean != null && taskBean.finish_awards != null && taskBean.finish_awards.size() != 0) {
            //查询当前累计领取任务数

            long excTime = 0;
            // The cumulative count is the sum of progress_add over action awards already claimed
            // (status 2). For example, with A(1, status 2), B(2, status 2) and C(1, status 0),
            // excTime is 3, and every status-0 finish award is set to nativeExcTimes 3.
            if (taskBean.action_awards != null && taskBean.action_awards.size() != 0) {
                for (int i = 0; i < taskBean.action_awards.size(); i++) {
                    TaskDataBean.ActionAwardsBean actionAwardsBean = taskBean.action_awards.get(i);
                    if (actionAwardsBean.nativeTaskBean.getTaskStatus(now_time) == 2) {
                        //已经领取
                        excTime += actionAwardsBean.progress_add;
                    }
                }
            }
            for (int i = 0; i < taskBean.finish_awards.size(); i++) {
                TaskDataBean.ActionAwardsBean actionAwardsBean = taskBean.finish_awards.get(i);
                //只更新未完成的任务
                if (actionAwardsBean.nativeTaskBean.getTaskStatus(now_time) == 0) {
                    actionAwardsBean.nativeTaskBean.nativeExcTimes = excTime;
                    actionAwardsBean.nativeTaskBean.nativeLastExcTime = now_time;
                    DBHelper.saveSynchronousItem(actionAwardsBean.nativeTaskBean);
                }

            }
        }
        // The full rebuilt view is attached so the caller can refresh the whole task page from one
        // result.
        receiveACResultBean.taskDataBean = queryNativeAllTask();
    }


    /**
     * 更新累计领取任务进度
     *
     * @param finishAwards
     * @param curProgressAdd
     */
    public void checkFinishAwards(final List<TaskDataBean.ActionAwardsBean> finishAwards, final int curProgressAdd, final OnCheckFinishAwardsListener onCheckFinishAwardsListener) {
        // Sets nativeExcTimes to curProgressAdd as an absolute value, not an increment, and only
        // on entries still in status 0. The listener receives the same list with these rows
        // changed and saved. A null list is passed through as null.
        ThreadPool.getInstance().submit(new Job<List<TaskDataBean.ActionAwardsBean>>() {
            @Override
            public List<TaskDataBean.ActionAwardsBean> run() {
                if (finishAwards != null) {
                    long nowTime = System.currentTimeMillis();
                    for (int i = 0; i < finishAwards.size(); i++) {
                        TaskDataBean.ActionAwardsBean actionAwardsBean = finishAwards.get(i);
                        if (actionAwardsBean.nativeTaskBean.getTaskStatus(nowTime) == 0) {
                            //还未完成的才记录
                            actionAwardsBean.nativeTaskBean.nativeExcTimes = curProgressAdd;
                            actionAwardsBean.nativeTaskBean.nativeLastExcTime = nowTime;
                            DBHelper.saveSynchronousItem(actionAwardsBean.nativeTaskBean);
                        }

                    }

                }
                return finishAwards;
            }
        }, new FutureListener<List<TaskDataBean.ActionAwardsBean>>() {
            @Override
            public void onFutureDone(List<TaskDataBean.ActionAwardsBean> future) {
                if (onCheckFinishAwardsListener != null) {
                    onCheckFinishAwardsListener.onCheckCallBack(future);
                }

            }
        });

    }


    /**
     * 执行任务
     * 常规任务
     *
     * @param triggerType
     * @param nativeExcId
     * @param onExcTaskListener
     */
    public void executeTask(final int targetLimitType, final int triggerType, final long nativeExcTimes, final String nativeExcId, final OnExcTaskListener onExcTaskListener) {
        // Runs the private overload in a pool job. The listener can receive null when there is no
        // uid, when the trigger type is 0, or when no row matches.
        ThreadPool.getInstance().submit(new Job<ExcTaskResultBean>() {
            @Override
            public ExcTaskResultBean run() {
                return executeTask(triggerType, nativeExcTimes, nativeExcId, targetLimitType);
            }
        }, new FutureListener<ExcTaskResultBean>() {
            @Override
            public void onFutureDone(ExcTaskResultBean future) {
                if (onExcTaskListener != null) {
                    onExcTaskListener.onExcTaskCallBack(future);
                }
            }
        });
    }


    /**
     * 自动执行默认任务
     * 每次刷新执行一次默认任务
     *
     * @return
     */
    private ExcTaskResultBean autoExecuteDefTask() {
        // Fires every trigger-9 row once with count 1 and no exec id. Per task it records the
        // highest progress: 0 if nothing fired, 1 if a row fired, and 2 if a fired row is now in
        // status 1. For example, row r1 fires and stays in status 0, giving 1, then row r2 fires
        // and reaches status 1, giving 2, so the task records 2.
        final String userUid = getUserUid();
        if (TextUtils.isEmpty(userUid)) {
            return null;
        }
        List<TaskNewBean> taskNewBeanList = DBHelper.getInstance(false, TaskNewBean.class).is(false, TaskNewBean_Table.user_id.eq(userUid)).is(false, TaskNewBean_Table.trigger_type.eq(9)).list();
        if (taskNewBeanList == null || taskNewBeanList.size() == 0) {
            return null;
        } else {
            Map<Integer, Integer> task_pro_map = new HashMap<>();
            long now_time = System.currentTimeMillis();
            List<TaskNewBean> validTriggerBeans = new ArrayList<>();
            for (int i = 0; i < taskNewBeanList.size(); i++) {
                TaskNewBean taskNewBean = taskNewBeanList.get(i);
                if (!task_pro_map.containsKey(taskNewBean.task_id)) {//初始化任务执行进度
                    task_pro_map.put(taskNewBean.task_id, 0);
                }
                if (taskNewBean.excTask(1, null)) {
                    validTriggerBeans.add(taskNewBean);
                    // A row is saved only when excTask reports that it fired, so rows that did not
                    // fire keep their stored state.
                    DBHelper.saveSynchronousItem(taskNewBean);
                    int pro = taskNewBean.getTaskStatus(now_time) == 1 ? 2 : 1;
                    if (task_pro_map.get(taskNewBean.task_id) < pro) {//修改任务执行进度
                        task_pro_map.put(taskNewBean.task_id, pro);
                    }
                }
            }
            ExcTaskResultBean excTaskResultBean = new ExcTaskResultBean();
            excTaskResultBean.validTriggerBeans = validTriggerBeans;
            boolean isFinish = false;
            // Unlike the public trigger path, tasks with progress 0 are still rebuilt and listed
            // here. Because the map is a HashMap, the list order follows no particular sequence.
            for (Map.Entry<Integer, Integer> entry : task_pro_map.entrySet()) {
                int task_id = entry.getKey();
                int taskExcProgress = entry.getValue();
                if (taskExcProgress == 2) {
                    isFinish = true;
                }
                List<TaskNewBean> taskNewBeanList1 = DBHelper.getInstance(false, TaskNewBean.class).is(false, TaskNewBean_Table.user_id.eq(userUid)).is(false, TaskNewBean_Table.task_id.eq(task_id)).list();
                TaskDataBean.TaskBean taskBean = taskNewBeanToSecondTaskData(taskNewBeanList1);
                if (taskBean != null) {
                    ExcTaskResultBean.ExcTaskResult excTaskResult = new ExcTaskResultBean.ExcTaskResult();
                    excTaskResult.taskBean = taskBean;
                    excTaskResult.taskExcProgress = taskExcProgress;
                    excTaskResultBean.list.add(excTaskResult);
                }
            }
            //发送事件
            if (isFinish) {
                //更新任务中心
                EventBus.getDefault().post(new Intent("ACTION_NEW_FINISH_TASK"));
            }
            return excTaskResultBean;
        }

    }


    /**
     * 常规执行任务
     *
     * @param trigger_type
     */
    private ExcTaskResultBean executeTask(int trigger_type, long nativeExcTimes, String nativeExcId, int targetLimitType) {
        final String userUid = getUserUid();
        if (TextUtils.isEmpty(userUid)) {
            return null;
        }
        // Trigger type 0 never matches a task and returns null before any query.
        if (trigger_type == 0) {
            return null;
        }
        DBHelper dbHelper = DBHelper.getInstance(false, TaskNewBean.class).is(false, TaskNewBean_Table.user_id.eq(userUid)).is(false, TaskNewBean_Table.trigger_type.eq(trigger_type));
        // Case 1 keeps only rows whose target_limit is null or empty, and case 2 keeps only rows
        // with a non-empty target_limit. Any other value applies no filter on target_limit.
        switch (targetLimitType) {
            case 1:
                //target_limit为空
                dbHelper.is(false, OperatorGroup.clause().orAll(TaskNewBean_Table.target_limit.isNull(), TaskNewBean_Table.target_limit.eq("")));
                break;
            case 2:
                //target_limit不为空
                dbHelper.is(false, TaskNewBean_Table.target_limit.isNotNull());
                dbHelper.is(false, TaskNewBean_Table.target_limit.notEq(""));
                break;
            default:
                break;
        }
        List<TaskNewBean> taskNewBeanList = dbHelper.list();
        if (taskNewBeanList == null || taskNewBeanList.size() == 0) {
            return null;
        } else {

            Map<Integer, Integer> task_pro_map = new HashMap<>();
            long now_time = System.currentTimeMillis();

            //执行成功的触发器
            List<TaskNewBean> validTriggerBeans = new ArrayList<>();
            for (int i = 0; i < taskNewBeanList.size(); i++) {
                TaskNewBean taskNewBean = taskNewBeanList.get(i);
                if (!task_pro_map.containsKey(taskNewBean.task_id)) {//初始化任务执行进度
                    task_pro_map.put(taskNewBean.task_id, 0);
                }
                //执行触发器
                if (taskNewBean.excTask(nativeExcTimes, nativeExcId)) {
                    validTriggerBeans.add(taskNewBean);
                    DBHelper.saveSynchronousItem(taskNewBean);
                    int pro = taskNewBean.getTaskStatus(now_time) == 1 ? 2 : 1;
                    if (task_pro_map.get(taskNewBean.task_id) < pro) {//修改任务执行进度
                        task_pro_map.put(taskNewBean.task_id, pro);
                    }
                }
            }

            ExcTaskResultBean excTaskResultBean = new ExcTaskResultBean();
            excTaskResultBean.validTriggerBeans = validTriggerBeans;
            boolean isFinish = false;
            for (Map.Entry<Integer, Integer> entry : task_pro_map.entrySet()) {
                int task_id = entry.getKey();
                int taskExcProgress = entry.getValue();
                // Tasks where no row fired are left out of the result, so the list holds only
                // tasks this call advanced.
                if (taskExcProgress == 0) {
                    continue;
                } else if (taskExcProgress == 2) {
                    isFinish = true;
                }
                List<TaskNewBean> taskNewBeanList1 = DBHelper.getInstance(false, TaskNewBean.class).is(false, TaskNewBean_Table.user_id.eq(userUid)).is(false, TaskNewBean_Table.task_id.eq(task_id)).list();
                TaskDataBean.TaskBean taskBean = taskNewBeanToSecondTaskData(taskNewBeanList1);
                if (taskBean != null) {
                    ExcTaskResultBean.ExcTaskResult excTaskResult = new ExcTaskResultBean.ExcTaskResult();
                    excTaskResult.taskBean = taskBean;
                    excTaskResult.taskExcProgress = taskExcProgress;
                    excTaskResultBean.list.add(excTaskResult);
                }
            }
            //发送事件
            if (isFinish) {
                //更新任务中心
                EventBus.getDefault().post(new Intent("ACTION_NEW_FINISH_TASK"));
            }
            return excTaskResultBean;
        }

    }


    /**
     * 将原始默认准则的TaskNewBean集合转换成二级TaskDataBean实体
     *
     * @param taskNewBeans
     * @return
     */
    private TaskDataBean.TaskBean taskNewBeanToSecondTaskData(List<TaskNewBean> taskNewBeans) {
        // Builds one TaskBean from rows that must all belong to one task. Rows without a task part
        // are skipped, and the first row that has one fixes task_id. A later row with a different
        // task_id makes the whole result null, and so does a list where every row lacks a task
        // part. Award type 2 goes to finish_awards. Other types go to action_awards, except that a
        // hidden task (is_hidden 1) keeps only actions in comparatorState 1.
        if (taskNewBeans == null || taskNewBeans.size() == 0) {
            return null;
        }
        // 当前判断有无完成任务用
        long service_time = UserTaskNewHelper.getOnlineTime();
        long now_time = System.currentTimeMillis();
        TaskDataBean.TaskBean taskBean = null;
        int task_id = -1;

        for (int i = 0; i < taskNewBeans.size(); i++) {
            TaskNewBean taskNewBean = taskNewBeans.get(i);
            if (taskNewBean.isSecondEmpty == true) {//任务对象为空，继续检查下一下
                continue;
            }
            if (task_id == -1) {
                taskBean = createTaskBean(taskNewBean);
                task_id = taskNewBean.task_id;
            }
            if (task_id != taskNewBean.task_id) {//出现不同的taskid
                return null;
            }
            // A row with a task part but no award part still creates the TaskBean, but it adds no
            // award to it.
            if (taskNewBean.isThreeEmpty == true) {//三级数据为空
                continue;
            }
            TaskDataBean.ActionAwardsBean actionAwardsBean = createTaskActionAwards(taskNewBean, now_time, service_time);
            if (taskNewBean.task_award_type == 2) {//累计领取
                taskBean.finish_awards.add(actionAwardsBean);
            } else {//领取

                //隐藏任务中，只添加已完成的任务action
                if (taskBean.is_hidden == 1) {
                    if (actionAwardsBean.comparatorState == 1) {
                        taskBean.action_awards.add(actionAwardsBean);
                    }
                } else {
                    taskBean.action_awards.add(actionAwardsBean);
                }

            }

        }

        // The actions and finish awards are sorted and the state flags set before the bean is
        // returned.
        collectionsTaskDataThree(taskBean);

        return taskBean;
    }


    /**
     * 解析接口返回的数据，并缓存至数据库
     *
     * @param taskDataBean
     * @return
     */
    private List<TaskNewBean> parseApiTakeDate(TaskDataBean taskDataBean) {
        // The flattened rows are returned after they have been merged into the table. A null
        // taskDataBean produces null rows, and the merge then returns without touching the cache.
        String userUid = getUserUid();
        if (TextUtils.isEmpty(userUid)) {
            return null;
        }

        //处理taskDataBean 成 taskDataBeanList
        List<TaskNewBean> newBeans = parseTaskDBToTaskNBs(taskDataBean, userUid);
        //缓存数据并纠正
        updateTaskNewBeansToNative(newBeans, userUid);
        return newBeans;
    }


    /**
     * load task data
     *
     * @param callBackListener
     */
    private void loadFromNetTaskList(final OnLoadTaskListener callBackListener) {
        // Without credentials nothing is requested and the listener is never called, so the
        // callers' jobs and callbacks do not run either.
        if (userBean == null || userBean.task_data == null){
            return;
        }

        CanOkHttp.getInstance()
                .addHeader("Authorization", "Bearer " + userBean.task_data.authcode)
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("client-version", PhoneHelper.getInstance().getVersion())
                .add("client-type", "android")
                .add("client-channel", Utils.getUmengChannel(App.getInstance()))
                .add("task_version","1")
                .url(Utils.getInterfaceApi("getusertasklist"))
                .setCacheType(0)
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(final Object result) {
                        // The reply is parsed in a pool job. The task data is parsed only when the
                        // status is 0, and a parse error leaves the "taskDataBean" key absent.
                        ThreadPool.getInstance().submit(new Job<Map<String, Object>>() {
                            @Override
                            public Map<String, Object> run() {
                                Map<String, Object> map = new HashMap<>();
                                ResultBean resultBean = Utils.getResultBean(result);
                                if (resultBean != null && resultBean.status == 0) {
                                    try {
                                        TaskDataBean taskDataBean = JSON.parseObject(resultBean.data, TaskDataBean.class);
                                        map.put("taskDataBean",taskDataBean);
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                }
                                // The "resultBean" key is always written, possibly with a null
                                // value. The lookups in onFutureDone therefore tolerate both a
                                // missing key and a null value.
                                map.put("resultBean",resultBean);
                                return map;
                            }
                        }, new FutureListener<Map<String, Object>>() {
                            @Override
                            public void onFutureDone(Map<String, Object> future) {
                                ResultBean resultBean = future.containsKey("resultBean") ? (ResultBean) future.get("resultBean") : null;
                                TaskDataBean taskDataBean = future.containsKey("taskDataBean") ? (TaskDataBean) future.get("taskDataBean") : null;
                                if (callBackListener != null) {
                                    callBackListener.onDataCallBack(taskDataBean, resultBean, false);
                                }

                            }
                        });

                    }

                    @Override
                    public void onFailure(int statusCode, int errorCode, String msg) {
                        // A network failure shows a toast and still reports (null, null, false),
                        // so the callers' jobs run with nothing to parse.
                        PhoneHelper.getInstance().show(R.string.msg_network_error);
                        if (callBackListener != null) {
                            callBackListener.onDataCallBack(null, null, false);
                        }
                    }
                });

    }


    /**
     * 合并任务进度
     */
    private void mergeTaskProcess() {
        // Fire-and-forget merge: no caller is told when it finishes or which tasks became
        // claimable.
        mergeTaskProcess(null, null);
    }


    /**
     * 合并任务进度
     */
    private void mergeTaskProcess(final OnMergeTaskProcessListener listener) {
        mergeTaskProcess(listener, null);
    }


    /**
     * 合并任务进度,并回调任务执行结果
     */
    private void mergeTaskProcess(final OnExcTaskListener listener) {
        // Only the execution listener is passed. It is called only when the merge finds rows the
        // server marks claimable.
        mergeTaskProcess(null, listener);
    }

    /**
     * 合并任务进度,并回调任务执行结果
     */
    private void mergeTaskProcess(final OnMergeTaskProcessListener listener, final OnExcTaskListener onExcTaskListener) {
        // Nothing is merged, and only the merge listener is called, when the progress list is
        // null or empty, becomes empty after filtering, or there is no uid.
        loadFromNetTaskProcess(new OnLoadTaskProcessListener() {
            @Override
            public void onDataCallBack(final List<TaskProcessBean> taskProcessList, final ResultBean resultBean) {
                if (taskProcessList == null || taskProcessList.size() == 0) {
                    if (listener != null) {
                        listener.onMergeFinish();
                    }
                    return;
                }

                // Drops entries that give no usable value and no claim flag. For example,
                // {current_value -1, can_award 0} is removed, while {current_value -1, can_award
                // 1} is kept and can only set can_award, because progress is copied only when
                // current_value >= 0.
                Iterator<TaskProcessBean> iter = taskProcessList.iterator();
                while (iter.hasNext()) {
                    TaskProcessBean taskProcessBean = iter.next();
                    //去除无效的数据
                    if (taskProcessBean.current_value < 0 && taskProcessBean.can_award != 1) {
                        iter.remove();
                    }
                }
                // The job works on a final copy of the filtered entries.
                final ArrayList<TaskProcessBean> taskProcessBeans = new ArrayList<>(taskProcessList);
                //当前用户id
                final String userUid = getUserUid();
                if (TextUtils.isEmpty(userUid) || taskProcessBeans.size() == 0) {
                    if (listener != null) {
                        listener.onMergeFinish();
                    }
                    return;
                }
                // Captured before the job is submitted, so every row saved by this merge gets the
                // same nativeLastExcTime.
                final long now_time = System.currentTimeMillis();

                ThreadPool.getInstance().submit(new Job<ServerExcTaskResultBean>() {
                    @Override
                    public ServerExcTaskResultBean run() {

                        // Trigger-77 rows always get their progress set to the current online
                        // time, whatever the server sent. Failures here are printed and the merge
                        // continues.
                        try {
                            //同步在线时长任务的进度
                            List<TaskNewBean> onceStartTaskNewBeans = DBHelper.getInstance(false, TaskNewBean.class).is(false, TaskNewBean_Table.user_id.eq(userUid)).is(false, TaskNewBean_Table.trigger_type.eq(77)).list();
                            if (onceStartTaskNewBeans != null && onceStartTaskNewBeans.size() > 0) {
                                long onlineTime =  UserTaskNewHelper.getOnlineTime();
                                for (TaskNewBean onlineTaskNewBean : onceStartTaskNewBeans) {
                                    onlineTaskNewBean.nativeExcTimes = onlineTime;
                                    onlineTaskNewBean.nativeLastExcTime = now_time;
                                    DBHelper.saveSynchronousItem(onlineTaskNewBean);
                                }
                            }
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }

                        ServerExcTaskResultBean serverExcTaskResultBean = new ServerExcTaskResultBean();
                        ArrayList<Integer> taskIds = new ArrayList<>();
                        boolean isUpdateProSuccess = false;
                        // Each server entry is matched to the cached rows by uid, task id and
                        // trigger type. Entries with no match are skipped, and isUpdateProSuccess
                        // turns true as soon as one entry matches.
                        for (int i = 0; i < taskProcessBeans.size(); i++) {
                            TaskProcessBean taskProcessBean = taskProcessBeans.get(i);
                            List<TaskNewBean> serverTaskNewBean = DBHelper.getInstance(false, TaskNewBean.class).is(false, TaskNewBean_Table.user_id.eq(userUid)).is(false, TaskNewBean_Table.task_id.eq(taskProcessBean.task_id)).is(false, TaskNewBean_Table.trigger_type.eq(taskProcessBean.trigger_type)).list();
                            if (serverTaskNewBean == null || serverTaskNewBean.size() == 0) {
                                continue;
                            }
                            isUpdateProSuccess = true;
                            for (int j = 0; j < serverTaskNewBean.size(); j++) {
                                TaskNewBean taskNewBean = serverTaskNewBean.get(j);
                                //获取到结果完成标识
                                if (onExcTaskListener != null && taskNewBean.action_type == 1 && taskNewBean.getTaskStatus(now_time) == 0 && taskProcessBean.can_award == 1) {
                                    if (!taskIds.contains(taskNewBean.task_id)) {
                                        taskIds.add(taskNewBean.task_id);
                                    }
                                    taskNewBean.can_award = taskProcessBean.can_award;
                                    taskNewBean.nativeLastExcTime = now_time;
                                }
                                //以服务器的为准
                                if (taskProcessBean.current_value >= 0) {
                                    taskNewBean.nativeExcTimes = taskProcessBean.current_value;
                                    taskNewBean.nativeLastExcTime = now_time;
                                }
                                DBHelper.saveSynchronousItem(taskNewBean);
                            }


                        }
                        serverExcTaskResultBean.isUpdateProSuccess = isUpdateProSuccess;

                        if (onExcTaskListener != null && taskIds.size() != 0) {
                            //能领取的数据
                            ExcTaskResultBean excTaskResultBean = new ExcTaskResultBean();
                            excTaskResultBean.validTriggerBeans = null;
                            for (Integer task_id : taskIds) {
                                List<TaskNewBean> taskNewBeanList1 = DBHelper.getInstance(false, TaskNewBean.class).is(false, TaskNewBean_Table.user_id.eq(userUid)).is(false, TaskNewBean_Table.task_id.eq(task_id)).list();
                                TaskDataBean.TaskBean taskBean = taskNewBeanToSecondTaskData(taskNewBeanList1);
                                if (taskBean != null) {
                                    ExcTaskResultBean.ExcTaskResult excTaskResult = new ExcTaskResultBean.ExcTaskResult();
                                    excTaskResult.taskBean = taskBean;
                                    // Every task collected here is reported with progress 2,
                                    // because each of them reached a claimable state during this
                                    // merge.
                                    excTaskResult.taskExcProgress = 2;
                                    excTaskResultBean.list.add(excTaskResult);
                                }
                            }
                            serverExcTaskResultBean.excTaskResultBean = excTaskResultBean;
                        }

                        return serverExcTaskResultBean;
                    }
                }, new FutureListener<ServerExcTaskResultBean>() {
                    @Override
                    public void onFutureDone(ServerExcTaskResultBean future) {
                        // The merge listener is notified before the execution listener. In this
                        // way the cached path of getUIShowTaskList reads the database only after
                        // these saves.
                        if (listener != null) {
                            listener.onMergeFinish();
                        }
                        if (onExcTaskListener != null && future != null && future.excTaskResultBean != null) {
                            onExcTaskListener.onExcTaskCallBack(future.excTaskResultBean);
                        }
                    }
                });

            }
        });
    }


    /**
     * load task process
     *
     * @param callBackListener
     */
    private void loadFromNetTaskProcess(final OnLoadTaskProcessListener callBackListener) {
        // Without credentials there is no request and no callback, so neither of
        // mergeTaskProcess's listeners is called.
        if (userBean == null || userBean.task_data == null){
            return;
        }

        CanOkHttp.getInstance().addHeader("Authorization", "Bearer " + userBean.task_data.authcode)
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("client-version", PhoneHelper.getInstance().getVersion())
                .add("client-type", "android")
                .add("client-channel", Utils.getUmengChannel(App.getInstance()))
                .url(Utils.getInterfaceApi("getusertaskprocess"))
                .setCacheType(0)
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object result) {
                        ResultBean resultBean = Utils.getResultBean(result);
                        List<TaskProcessBean> taskProcessBeans = null;
                        // Progress is parsed only from a status 0 reply. A parse error, an error
                        // status and a network failure all reach mergeTaskProcess as a null list.
                        if (resultBean != null && resultBean.status==0) {
                            try {
                                taskProcessBeans = JSON.parseArray(resultBean.data, TaskProcessBean.class);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                        if (callBackListener != null) {
                            callBackListener.onDataCallBack(taskProcessBeans, resultBean);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, int errorCode, String msg) {
                        if (callBackListener != null) {
                            callBackListener.onDataCallBack(null, null);
                        }
                    }
                });

    }

    /**
     * parse taskDataBean to list<taskNewBean>
     *
     * @param taskDataBean
     * @return
     */
    private List<TaskNewBean> parseTaskDBToTaskNBs(TaskDataBean taskDataBean, String user_id) {
        // Flattens the reply into rows, one per award. Limit tasks have no sort part, and a limit
        // task with no awards yields no rows. A sort with no tasks yields a single row holding
        // only the sort part, but a sorted task with no awards yields no row. A null entry inside
        // action_awards yields a row with no award part.
        String channel = Utils.getUmengChannel(App.getInstance());
        if (TextUtils.isEmpty(user_id)) {
            return null;
        }
        if (taskDataBean == null) {
            return null;
        }
        List<TaskNewBean> taskNewBeans = new ArrayList<>();

        //限时任务
        if (taskDataBean.limit_tasks != null) {
            for (int i = 0; i < taskDataBean.limit_tasks.size(); i++) {
                TaskDataBean.TaskBean taskBean = taskDataBean.limit_tasks.get(i);
                if (taskBean == null) {
                    continue;
                }
                if (taskBean.action_awards != null) {
                    for (int j = 0; j < taskBean.action_awards.size(); j++) {
                        TaskNewBean taskNewBean = taskDataBeanToTaskNewBean(null, taskBean, taskBean.action_awards.get(j), user_id);
                        taskNewBeans.add(taskNewBean);
                    }
                }
                if (taskBean != null && taskBean.finish_awards != null) {
                    for (int j = 0; j < taskBean.finish_awards.size(); j++) {
                        TaskNewBean taskNewBean = taskDataBeanToTaskNewBean(null, taskBean, taskBean.finish_awards.get(j), user_id);
                        taskNewBeans.add(taskNewBean);
                    }
                }
            }
        }

        //排序任务
        if (taskDataBean.sort_tasks != null) {
            for (int i = 0; i < taskDataBean.sort_tasks.size(); i++) {
                TaskDataBean.TaskSortBean taskSortBean = taskDataBean.sort_tasks.get(i);
                if (taskSortBean == null) {
                    continue;
                }
                if (taskSortBean.task_list == null || taskSortBean.task_list.size() == 0) {
                    TaskNewBean taskNewBean = taskDataBeanToTaskNewBean(taskSortBean, null, null, user_id);
                    taskNewBeans.add(taskNewBean);
                } else {
                    for (int j = 0; j < taskSortBean.task_list.size(); j++) {
                        TaskDataBean.TaskBean taskBean = taskSortBean.task_list.get(j);
                        if (taskBean == null) {
                            continue;
                        }
                        if (taskBean.action_awards != null) {
                            for (int k = 0; k < taskBean.action_awards.size(); k++) {
                                TaskDataBean.ActionAwardsBean actionAwardsBean = taskBean.action_awards.get(k);
                                // When the channel equals this particular string, action awards
                                // with trigger type 44 are left out of the table for this install.
                                if ("huawei".equals(channel) && actionAwardsBean != null) {
                                    //华为渠道过滤掉触发类型为44的任务
                                    if (actionAwardsBean.trigger_type == 44) {

                                    } else {
                                        TaskNewBean taskNewBean = taskDataBeanToTaskNewBean(taskSortBean, taskBean, actionAwardsBean, user_id);
                                        taskNewBeans.add(taskNewBean);
                                    }
                                } else {
                                    TaskNewBean taskNewBean = taskDataBeanToTaskNewBean(taskSortBean, taskBean, actionAwardsBean, user_id);
                                    taskNewBeans.add(taskNewBean);
                                }

                            }
                        }
                        if (taskBean.finish_awards != null) {
                            for (int k = 0; k < taskBean.finish_awards.size(); k++) {
                                TaskNewBean taskNewBean = taskDataBeanToTaskNewBean(taskSortBean, taskBean, taskBean.finish_awards.get(k), user_id);
                                taskNewBeans.add(taskNewBean);
                            }
                        }
                    }
                }
            }
        }


        return taskNewBeans;
    }


    /**
     * 将TaskDataBean数据转换成TaskNewBean对象
     *
     * @param taskSortBean
     * @param taskBean
     * @param actionAwardsBean
     * @return
     */
    private TaskNewBean taskDataBeanToTaskNewBean(TaskDataBean.TaskSortBean taskSortBean, TaskDataBean.TaskBean taskBean, TaskDataBean.ActionAwardsBean actionAwardsBean, String user_id) {

        // Each missing level sets its isFirstEmpty, isSecondEmpty or isThreeEmpty flag and puts
        // "null" into the id. For example, sort 3, task 17, award 42 give "3_17_42"; a limit task
        // gives "null_17_42"; and a sort-only row gives "3_null_null".
        if (taskSortBean == null && taskBean == null && actionAwardsBean == null) {
            return null;
        }

        TaskNewBean taskNewBean = new TaskNewBean();
        //设置本地对象id，主键
        String id = "";
        taskNewBean.user_id = user_id;
        if (taskSortBean != null) {
            taskNewBean.isFirstEmpty = false;
            taskNewBean.task_sort_id = taskSortBean.id;
            taskNewBean.task_sort_name = taskSortBean.name;
            taskNewBean.task_sort_order_num = taskSortBean.order_num;
            id = id + taskSortBean.id + "_";
        } else {
            taskNewBean.isFirstEmpty = true;
            id = id + "null_";
        }
        if (taskBean != null) {
            taskNewBean.isSecondEmpty = false;
            taskNewBean.task_id = taskBean.id;
            taskNewBean.task_name = taskBean.name;
            taskNewBean.task_order_num = taskBean.order_num;
            taskNewBean.start_time = taskBean.start_time;
            taskNewBean.end_time = taskBean.end_time;
            taskNewBean.time_type = taskBean.time_type;
            taskNewBean.time_span_value = taskBean.time_span_value;
            taskNewBean.time_span_unit = taskBean.time_span_unit;
            taskNewBean.is_hidden = taskBean.is_hidden;
            taskNewBean.is_auto_popup = taskBean.is_auto_popup;
            taskNewBean.is_show_step = taskBean.is_show_step;
            taskNewBean.desc = taskBean.desc;
            taskNewBean.task_type = taskBean.task_type;
            id = id + taskBean.id + "_";
        } else {
            taskNewBean.isSecondEmpty = true;
            id = id + "null_";
        }
        if (actionAwardsBean != null) {
            taskNewBean.isThreeEmpty = false;
            taskNewBean.task_award_id = actionAwardsBean.id;
            taskNewBean.task_award_type = actionAwardsBean.type;
            taskNewBean.task_award_order_num = actionAwardsBean.order_num;
            taskNewBean.trigger_type = actionAwardsBean.trigger_type;
            taskNewBean.target_limit = actionAwardsBean.target_limit;
            taskNewBean.url = actionAwardsBean.url;
            taskNewBean.min_value = actionAwardsBean.min_value;
            taskNewBean.max_value = actionAwardsBean.max_value;
            taskNewBean.progress_add = actionAwardsBean.progress_add;
            taskNewBean.display = actionAwardsBean.display;
            // Awards and icon are stored as JSON text and parsed back in createTaskActionAwards.
            taskNewBean.award_list = JSON.toJSONString(actionAwardsBean.award_list);
            taskNewBean.icon = JSON.toJSONString(actionAwardsBean.icon);
            taskNewBean.finish_time = actionAwardsBean.finish_time;
            taskNewBean.action_type = actionAwardsBean.action_type;
            id = id + actionAwardsBean.id;
        } else {
            taskNewBean.isThreeEmpty = true;
            id = id + "null";
        }

        //本地保存的主键
        taskNewBean.nativeTaskID = id;

        return taskNewBean;
    }


    /**
     * 更新用户的所有原生任务
     *
     * @param taskNewBeans
     * @param user_id
     */
    private void updateTaskNewBeansToNative(List<TaskNewBean> taskNewBeans, String user_id) {
        // Always merges and never clears the table.
        updateTaskNewBeansToNative(taskNewBeans, false, user_id);
    }


    /**
     * 更新所有用户原生任务
     *
     * @param taskNewBeans
     * @param isClearCache
     */
    private void updateTaskNewBeansToNative(List<TaskNewBean> taskNewBeans, boolean isClearCache, String user_id) {
        // The clearing branch deletes every TaskNewBean row for all users before saving the new
        // rows. The single-list overload always passes false, so that overload never reaches this
        // branch.
        if (isClearCache == true) {//清空所有数据
            //清空缓存的任务数据
            DBHelper.deleteAll(TaskNewBean.class);
            if (taskNewBeans == null) {
                return;
            }
            //保存最新数据
            DBHelper.saveAll(taskNewBeans);

        } else {

            // A null or empty incoming list returns before the stale-row deletion, so the cached
            // rows stay as they were. A successful empty reply is cleared by inspectApiTask
            // instead.
            if (taskNewBeans == null || taskNewBeans.size() == 0 || TextUtils.isEmpty(user_id)) {
                return;
            }

            //将缓存表数据更新
            List<TaskNewBean> nativeTaskBeans = DBHelper.getInstance(false, TaskNewBean.class).is(false, TaskNewBean_Table.user_id.eq(user_id)).list();
            // In seconds, matching refreshNativeProgress in refreshNativeProgress's job.
            long currentTime = System.currentTimeMillis() / 1000;
            for (int i = 0; i < taskNewBeans.size(); i++) {
                TaskNewBean taskNewBean = taskNewBeans.get(i);
                TaskNewBean nativeTaskNewBean = null;
                if (nativeTaskBeans == null || nativeTaskBeans.size() == 0) {
                } else {
                    //从list移除已经对比完的对象
                    for (int j = 0; j < nativeTaskBeans.size(); j++) {
                        TaskNewBean cachedTaskNewBean = nativeTaskBeans.get(j);
                        if (taskNewBean.task_sort_id == cachedTaskNewBean.task_sort_id && taskNewBean.task_id == cachedTaskNewBean.task_id && taskNewBean.task_award_id == cachedTaskNewBean.task_award_id) {
                            nativeTaskNewBean = cachedTaskNewBean;
                            nativeTaskBeans.remove(cachedTaskNewBean);
                            break;
                        }
                    }
                }
                // An unmatched incoming row gets a null cached row and is saved with fresh local
                // progress.
                updateTaskNewBeanToNative(taskNewBean, nativeTaskNewBean, currentTime);
            }
            //将list中剩下的删除
            if (nativeTaskBeans == null || nativeTaskBeans.size() == 0) {
                return;
            } else {
                for (int i = 0; i < nativeTaskBeans.size(); i++) {
                    TaskNewBean taskNewBean = nativeTaskBeans.get(i);
                    DBHelper.deleteItem(taskNewBean, false);
                }
            }
        }
    }


    /**
     * 更新任务数据到数据库，并初始化进度
     *
     * @param nativeTaskBean
     * @return
     */
    private TaskNewBean updateTaskNewBeanToNative(TaskNewBean taskNewBean, TaskNewBean nativeTaskBean, long now_time) {
        if (taskNewBean == null) {
            return null;
        } else if (TextUtils.isEmpty(taskNewBean.user_id)) {
            return taskNewBean;
        }
        // Identity (pid, nativeTaskID) and local progress (finish time, exec id and count, last
        // exec time, can_award) are taken from the cached row. Server-defined fields come from the
        // new row. Because of this, a re-fetch keeps both the user's progress and the unclaimed
        // flag.
        if (nativeTaskBean != null && nativeTaskBean.user_id.equals(taskNewBean.user_id)) {
            taskNewBean.pid = nativeTaskBean.pid;
            taskNewBean.nativeTaskID = nativeTaskBean.nativeTaskID;
            taskNewBean.nativeFinishTime = nativeTaskBean.nativeFinishTime;
            taskNewBean.nativeExcId = nativeTaskBean.nativeExcId;
            taskNewBean.nativeExcTimes = nativeTaskBean.nativeExcTimes;
            taskNewBean.nativeLastExcTime = nativeTaskBean.nativeLastExcTime;
            taskNewBean.can_award = nativeTaskBean.can_award;
        }
        // The merged row's progress is re-timed at now_time, in seconds, before its synchronous
        // save.
        taskNewBean.refreshNativeProgress(now_time);
        DBHelper.saveSynchronousItem(taskNewBean);
        return taskNewBean;
    }


    /**
     * 读取数据库原始数据进行任务标准转换
     */
    private TaskDataBean queryNativeAllTask() {
        // Rebuilds the nested view from every cached row of the user. Rows with task_type 1 are
        // grouped by task_id into limit_tasks. Other rows need a sort part and are grouped by
        // task_sort_id, then by task_id through each sort's taskMap. Returns null with no uid or
        // no rows.
        final String userUid = getUserUid();
        if (TextUtils.isEmpty(userUid)) {
            return null;
        }

        //缓存查询
        List<TaskNewBean> taskNewBeanList = DBHelper.getInstance(false, TaskNewBean.class).is(false, TaskNewBean_Table.user_id.eq(userUid)).list();
        final long now = System.currentTimeMillis();
        final long onlineTime =  UserTaskNewHelper.getOnlineTime();
        TaskDataBean taskDataBean = null;
        if (taskNewBeanList == null || taskNewBeanList.size() == 0) {

        } else {
            //构建新的TaskDataBean
            taskDataBean = new TaskDataBean();
            Map<Integer, TaskDataBean.TaskSortBean> sortMap = new HashMap<>();
            Map<Integer, TaskDataBean.TaskBean> limitTaskMap = new HashMap<>();
            for (int i = 0; i < taskNewBeanList.size(); i++) {
                TaskNewBean taskNewBean = taskNewBeanList.get(i);

                //限时任务单独处理
                if (taskNewBean.task_type == 1) {
                    // A limit row without a task part is skipped, since limit tasks are grouped
                    // only by task id.
                    if (taskNewBean.isSecondEmpty == true) {
                        continue;
                    }
                    if (!limitTaskMap.containsKey(taskNewBean.task_id)) {
                        TaskDataBean.TaskBean taskBean = createTaskBean(taskNewBean);
                        limitTaskMap.put(taskBean.id, taskBean);
                        if (taskNewBean.isThreeEmpty == false) {
                            TaskDataBean.ActionAwardsBean actionAwardsBean = createTaskActionAwards(taskNewBean, now, onlineTime);
                            if (taskNewBean.task_award_type == 2) {//累计领取
                                taskBean.finish_awards.add(actionAwardsBean);
                            } else {//领取

                                //隐藏任务中，只添加已完成的任务action
                                if (taskBean.is_hidden == 1) {
                                    if (actionAwardsBean.comparatorState == 1) {
                                        taskBean.action_awards.add(actionAwardsBean);
                                    }
                                } else {
                                    taskBean.action_awards.add(actionAwardsBean);
                                }

                            }
                        }
                    } else {
                        TaskDataBean.TaskBean taskBean = limitTaskMap.get(taskNewBean.task_id);
                        if (taskNewBean.isThreeEmpty == false) {
                            TaskDataBean.ActionAwardsBean actionAwardsBean = createTaskActionAwards(taskNewBean, now, onlineTime);
                            if (taskNewBean.task_award_type == 2) {//累计领取
                                taskBean.finish_awards.add(actionAwardsBean);
                            } else {//领取

                                //隐藏任务中，只添加已完成的任务action
                                if (taskBean.is_hidden == 1) {
                                    if (actionAwardsBean.comparatorState == 1) {
                                        taskBean.action_awards.add(actionAwardsBean);
                                    }
                                } else {
                                    taskBean.action_awards.add(actionAwardsBean);
                                }

                            }
                        }
                    }
                } else {
                    // Non-limit rows without a sort part are skipped. A sort-only row still
                    // creates its sort with an empty task list.
                    if (taskNewBean.isFirstEmpty == true) {
                        continue;
                    }
                    if (!sortMap.containsKey(taskNewBean.task_sort_id)) {
                        TaskDataBean.TaskSortBean taskSortBean = createTaskSort(taskNewBean);
                        sortMap.put(taskSortBean.id, taskSortBean);
                        if (taskNewBean.isSecondEmpty == false) {
                            TaskDataBean.TaskBean taskBean = createTaskBean(taskNewBean);
                            taskSortBean.task_list.add(taskBean);
                            taskSortBean.taskMap.put(taskBean.id, taskBean);
                            if (taskNewBean.isThreeEmpty == false) {
                                TaskDataBean.ActionAwardsBean actionAwardsBean = createTaskActionAwards(taskNewBean, now, onlineTime);

                                if (taskNewBean.task_award_type == 2) {//累计领取
                                    taskBean.finish_awards.add(actionAwardsBean);
                                } else {//领取

                                    //隐藏任务中，只添加已完成的任务action
                                    if (taskBean.is_hidden == 1) {
                                        if (actionAwardsBean.comparatorState == 1) {
                                            taskBean.action_awards.add(actionAwardsBean);
                                        }
                                    } else {
                                        taskBean.action_awards.add(actionAwardsBean);
                                    }

                                }
                            }
                        }
                    } else {
                        TaskDataBean.TaskSortBean taskSortBean = sortMap.get(taskNewBean.task_sort_id);
                        if (taskNewBean.isSecondEmpty == false) {
                            // taskMap stops a task whose award rows arrive one at a time from
                            // being added to task_list twice.
                            TaskDataBean.TaskBean taskBean = taskSortBean.taskMap.containsKey(taskNewBean.task_id) ? taskSortBean.taskMap.get(taskNewBean.task_id) : createTaskBean(taskNewBean);
                            if (!(taskSortBean.taskMap.containsKey(taskNewBean.task_id))) {
                                taskSortBean.task_list.add(taskBean);
                                taskSortBean.taskMap.put(taskBean.id, taskBean);
                            }
                            if (taskNewBean.isThreeEmpty == false) {
                                TaskDataBean.ActionAwardsBean actionAwardsBean = createTaskActionAwards(taskNewBean, now, onlineTime);

                                if (taskNewBean.task_award_type == 2) {//累计领取
                                    taskBean.finish_awards.add(actionAwardsBean);
                                } else {//领取

                                    //隐藏任务中，只添加已完成的任务action
                                    if (taskBean.is_hidden == 1) {
                                        if (actionAwardsBean.comparatorState == 1) {
                                            taskBean.action_awards.add(actionAwardsBean);
                                        }
                                    } else {
                                        taskBean.action_awards.add(actionAwardsBean);
                                    }

                                }
                            }
                        }
                    }
                }
            }
            //添加组合返回的数据
            taskDataBean.limit_tasks = new ArrayList<TaskDataBean.TaskBean>(limitTaskMap.values());
            taskDataBean.sort_tasks = new ArrayList<TaskDataBean.TaskSortBean>(sortMap.values());
            taskDataBean.service_time = System.currentTimeMillis();


        }

        //数据排序
        collectionsTaskData(taskDataBean);
        return taskDataBean;
    }


    /**
     * 创建主任务对象
     *
     * @param taskNewBean
     * @return
     */
    private TaskDataBean.TaskSortBean createTaskSort(TaskNewBean taskNewBean) {
        // New empty task_list and taskMap let queryNativeAllTask add to them at once.
        TaskDataBean.TaskSortBean taskSortBean = new TaskDataBean.TaskSortBean();
        taskSortBean.id = taskNewBean.task_sort_id;
        taskSortBean.name = taskNewBean.task_sort_name;
        taskSortBean.order_num = taskNewBean.task_sort_order_num;
        taskSortBean.task_list = new ArrayList<>();
        taskSortBean.taskMap = new HashMap<>();
        return taskSortBean;
    }


    /**
     * 创建子任务对象
     *
     * @param taskNewBean
     * @return
     */
    private TaskDataBean.TaskBean createTaskBean(TaskNewBean taskNewBean) {
        // New empty action and finish lists let callers add awards without null checks.
        TaskDataBean.TaskBean taskBean = new TaskDataBean.TaskBean();
        taskBean.id = taskNewBean.task_id;
        taskBean.name = taskNewBean.task_name;
        taskBean.order_num = taskNewBean.task_order_num;
        taskBean.start_time = taskNewBean.start_time;
        taskBean.end_time = taskNewBean.end_time;
        taskBean.time_type = taskNewBean.time_type;
        taskBean.time_span_value = taskNewBean.time_span_value;
        taskBean.time_span_unit = taskNewBean.time_span_unit;
        taskBean.is_hidden = taskNewBean.is_hidden;
        taskBean.is_auto_popup = taskNewBean.is_auto_popup;
        taskBean.is_show_step = taskNewBean.is_show_step;
        taskBean.desc = taskNewBean.desc;
        taskBean.task_type = taskNewBean.task_type;
        taskBean.action_awards = new ArrayList<>();
        taskBean.finish_awards = new ArrayList<>();
        return taskBean;
    }


    /**
     * 创建三级触发任务对象
     *
     * @param nativeTaskBean
     * @return
     */
    private TaskDataBean.ActionAwardsBean createTaskActionAwards(TaskNewBean nativeTaskBean, long now_time, long onlineTime) {
        // Besides copying fields, this settles the cached row's unset trigger state through
        // updateisFinishNullTriggerType, changing it in memory only. It records the row's status
        // at now_time as comparatorState. A parse failure leaves award_list or icon null.
        TaskDataBean.ActionAwardsBean actionAwardsBean = new TaskDataBean.ActionAwardsBean();
        actionAwardsBean.target_limit = nativeTaskBean.target_limit;
        actionAwardsBean.url = nativeTaskBean.url;
        actionAwardsBean.id = nativeTaskBean.task_award_id;
        actionAwardsBean.type = nativeTaskBean.task_award_type;
        actionAwardsBean.order_num = nativeTaskBean.task_award_order_num;
        actionAwardsBean.trigger_type = nativeTaskBean.trigger_type;
        actionAwardsBean.min_value = nativeTaskBean.min_value;
        actionAwardsBean.max_value = nativeTaskBean.max_value;
        actionAwardsBean.progress_add = nativeTaskBean.progress_add;
        actionAwardsBean.display = nativeTaskBean.display;
        try {
            actionAwardsBean.award_list = JSON.parseArray(nativeTaskBean.award_list, TaskDataBean.AwardBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            actionAwardsBean.icon = JSON.parseObject(nativeTaskBean.icon, TaskDataBean.FinishTimeIcon.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        actionAwardsBean.finish_time = nativeTaskBean.finish_time;
        actionAwardsBean.action_type = nativeTaskBean.action_type;
        //更新当前触发类型为null的值
        nativeTaskBean.updateisFinishNullTriggerType(userBean, now_time, onlineTime);
        //缓存数据
        actionAwardsBean.nativeTaskBean = nativeTaskBean;
        //完成状态
        actionAwardsBean.comparatorState = nativeTaskBean.getTaskStatus(now_time);
        return actionAwardsBean;
    }


    /**
     * 排序任务
     *
     * @param taskDataBean
     * @return
     */
    private void collectionsTaskData(TaskDataBean taskDataBean) {
        // A task with no action awards is removed even if it has finish awards. Sorts are kept
        // even when their task list ends up empty. The sort list is ordered first, then each
        // sort's tasks.
        if (taskDataBean == null) return;
        //排序限时任务
        if (taskDataBean.limit_tasks != null && taskDataBean.limit_tasks.size() != 0) {
            //移除一个奖品都没有的任务
            List<TaskDataBean.TaskBean> removeLimitBeans = new ArrayList<>();
            for (int i = 0; i < taskDataBean.limit_tasks.size(); i++) {
                TaskDataBean.TaskBean taskBean = taskDataBean.limit_tasks.get(i);
                if (taskBean == null) {
                    continue;
                }
                if (taskBean.action_awards == null || taskBean.action_awards.size() == 0) {
                    removeLimitBeans.add(taskBean);
                } else {
                    //奖品排序
                    collectionsTaskDataThree(taskBean);
                }
            }
            taskDataBean.limit_tasks.removeAll(removeLimitBeans);

            if (taskDataBean.limit_tasks != null && taskDataBean.limit_tasks.size() != 0) {
                //任务排序
                Collections.sort(taskDataBean.limit_tasks, new ComparatorTaskBean());
            }

        }

        //排序常规任务
        if (taskDataBean.sort_tasks != null && taskDataBean.sort_tasks.size() != 0) {
            Collections.sort(taskDataBean.sort_tasks, new ComparatorTaskSortBean());

            for (int i = 0; i < taskDataBean.sort_tasks.size(); i++) {
                TaskDataBean.TaskSortBean taskSortBean = taskDataBean.sort_tasks.get(i);
                if (taskSortBean == null) {
                    continue;
                }
                if (taskSortBean.task_list == null || taskSortBean.task_list.size() == 0) {
                    continue;
                }
                //移除一个奖品都没有的任务
                List<TaskDataBean.TaskBean> removeSortBeans = new ArrayList<>();
                for (int j = 0; j < taskSortBean.task_list.size(); j++) {
                    TaskDataBean.TaskBean taskBean = taskSortBean.task_list.get(j);
                    if (taskBean == null) {
                        continue;
                    }
                    if (taskBean.action_awards == null || taskBean.action_awards.size() == 0) {
                        removeSortBeans.add(taskBean);
                    } else {
                        //奖品排序
                        collectionsTaskDataThree(taskBean);
                    }
                }
                //任务列表中移除没有奖品的对象
                taskSortBean.task_list.removeAll(removeSortBeans);
                if (taskSortBean.task_list == null || taskSortBean.task_list.size() == 0) {
                    continue;
                } else {
                    //任务排序
                    Collections.sort(taskSortBean.task_list, new ComparatorTaskBean());
                }
            }
        }

    }


    /**
     * 排序action
     *
     * @param taskBean
     */
    private void collectionsTaskDataThree(TaskDataBean.TaskBean taskBean) {
        // Sets the task's three state flags from its action awards and orders both award lists.
        if (taskBean == null) {
            return;
        }
        ComparatorTaskActionBean comparatorTaskActionBean = new ComparatorTaskActionBean();
        if (taskBean.action_awards == null || taskBean.action_awards.size() == 0) {

        } else {
            // A one-element list is not compared during Collections.sort. For that reason the
            // single action's comparatorState sets its flag directly: 0 gives isHasNotFinish, 1
            // gives isHasFinishTriggerType, 2 gives isHasFinishReceive.
            if (taskBean.action_awards.size() == 1) {
                switch (taskBean.action_awards.get(0).comparatorState) {
                    case 0:
                        taskBean.isHasNotFinish = true;
                        break;
                    case 1:
                        taskBean.isHasFinishTriggerType = true;
                        break;
                    case 2:
                        taskBean.isHasFinishReceive = true;
                        break;
                    default:
                        break;
                }

            } else {
                // The flags are read back from the comparator after sorting, so a fresh comparator
                // is needed for each task.
                Collections.sort(taskBean.action_awards, comparatorTaskActionBean);
                taskBean.isHasNotFinish = comparatorTaskActionBean.isHasNotFinish();
                taskBean.isHasFinishTriggerType = comparatorTaskActionBean.isHasFinishTriggerType();
                taskBean.isHasFinishReceive = comparatorTaskActionBean.isHasFinishReceive();
            }
        }
        if (taskBean.finish_awards == null || taskBean.finish_awards.size() == 0) {

        } else {
            Collections.sort(taskBean.finish_awards, new ComparatorTaskActionFpBean());
        }

    }

    /**
     * Returns a copy of Uid, or null when no user bean is set.
     */
    private String getUserUid() {
        return userBean != null ? new String(userBean.Uid) : null;
    }


    /**
     * 检查api任务(任务返回状态码的判断)
     *
     * @param taskDataBean
     * @param resultBean
     */
    private void inspectApiTask(TaskDataBean taskDataBean, ResultBean resultBean) {
        // Acts only on a status 0 reply. If the parsed data has neither limit nor sort tasks,
        // every TaskNewBean row is deleted for all users. Null data with status 0 changes nothing.
        if (resultBean == null || resultBean.status != 0) {//接口返回状态错误,终止执行
            return;
        }
        if (taskDataBean != null && ((taskDataBean.limit_tasks == null || taskDataBean.limit_tasks.size() == 0) && (taskDataBean.sort_tasks == null || taskDataBean.sort_tasks.size() == 0))) {
            DBHelper.deleteAll(TaskNewBean.class);
            return;
        }
    }


    /**
     * 查询二级任务对象
     *
     * @param task_id
     * @return
     */
    public TaskDataBean.TaskBean querySecondTaskBean(int task_id) {
        // A synchronous read on the caller's thread. It returns null with no uid, with no rows, or
        // when the rows fail taskNewBeanToSecondTaskData's single-task check.
        String userUid = getUserUid();
        if (TextUtils.isEmpty(userUid)) {
            return null;
        }
        List<TaskNewBean> taskNewBeans = DBHelper.getInstance(false, TaskNewBean.class).is(false, TaskNewBean_Table.user_id.eq(userUid)).is(false, TaskNewBean_Table.task_id.eq(task_id)).list();
        return taskNewBeanToSecondTaskData(taskNewBeans);
    }


    private void refreshReceiveUserAward(final ReceiveTaskResultBean rTResultBean, final OnReceiveTaskListener onReceiveTaskListener) {
        // A null user returns without calling onTaskResult, so the claim listener is not called in
        // that case.
        if (userBean == null) {
            return;
        }

        CanOkHttp.getInstance()
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(userBean))
                .add("autologo", "1")

                .setCacheType(0)
                .url(Utils.getInterfaceApi("getuserinfo"))
                .post()
                .setCallBack(new CanSimpleCallBack() {


                    @Override
                    public void onResponse(Object result) {
                        super.onResponse(result);
                        UserBean userBeanInfo = null;
                        try {
                            // The whole response is parsed directly as a UserBean, not through
                            // getResultBean. A parse failure keeps the current bean.
                            userBeanInfo = JSON.parseObject(result.toString(), UserBean.class);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        if (userBeanInfo != null) {
                            //用于页面刷新提示
                            userBeanInfo.isUpgrade = userBeanInfo.user_level > userBean.user_level;
                            App.getInstance().setUserBean(userBeanInfo);
                            userBean = userBeanInfo;
                        }
                        // onTaskResult runs on both success and failure, so the claim listener is
                        // notified once in either case.
                        onTaskResult(rTResultBean, onReceiveTaskListener);
                    }

                    @Override
                    public void onFailure(int statusCode, int errorCode, String msg) {
                        super.onFailure(statusCode, errorCode, msg);
                        onTaskResult(rTResultBean, onReceiveTaskListener);
                    }
                });


    }

    /**
     * 合并进度完成回调
     */
    public interface OnMergeTaskProcessListener {
        void onMergeFinish();
    }

    /**
     * 配置累计完成任务监听器
     */
    public interface OnCheckFinishAwardsListener {
        void onCheckCallBack(List<TaskDataBean.ActionAwardsBean> actionAwardsBeans);
    }

    /**
     * 查询可领取任务数据回调
     */
    public interface OnQueryTaskListener {
        void onQueryCallBack(QueryTaskResultBean future);
    }

    /**
     * 执行任务监听器
     */
    public interface OnExcTaskListener {
        /**
         * This can receive null, as described at executeTask. After refreshNativeProgress it can
         * be called twice.
         */
        void onExcTaskCallBack(ExcTaskResultBean future);
    }

    /**
     * 领取成功回调
     */
    public interface OnReceiveSuccessListener {
        void onReceiveSuccess(TaskDataBean.TaskBean taskBean, TaskDataBean taskDataBean);
    }

    /**
     * 装载任务监听器
     */
    public interface OnLoadTaskListener {
        /**
         * isCache is true when the data came from the database instead of a fresh reply. Both
         * arguments can be null after a failure.
         */
        void onDataCallBack(TaskDataBean taskDataBean, ResultBean resultBean, boolean isCache);
    }


    /**
     * 领取任务回调监听器
     */
    public interface OnReceiveTaskListener {
        /**
         * This receives null on a network failure or an empty reply. Otherwise it receives the
         * result with its nativeCode.
         */
        void onReceiveTaskCallBack(ReceiveTaskResultBean receiveACResultBean);
    }

    /**
     * 加载任务进度监听器
     */
    public interface OnLoadTaskProcessListener {
        /**
         * Both arguments are null after a network failure. The list is also null when the status
         * is non-zero or parsing fails.
         */
        void onDataCallBack(List<TaskProcessBean> taskProcessBeans, ResultBean resultBean);
    }

}
