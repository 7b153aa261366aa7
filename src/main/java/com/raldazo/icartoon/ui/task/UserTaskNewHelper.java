/*
 * Coordinates the user task system. A lazily created singleton forwards task loading, progress
 * refresh, reward claiming and trigger execution to a DownLoadExcTaskData engine, then turns the
 * results the engine reports back into completion popups and progress toasts on a live
 * BaseActivity. Both objects share the userBean field: getInstance fills it from App when it is
 * empty, and updateUserBean pushes a new user into the engine. A large action-type switch sends
 * the user to the screen, dialog or SDK call where a task's action can be done, and several
 * branches fire a follow-up trigger themselves. Static helpers pick a random comic, novel, user or
 * article from cached or freshly fetched lists, so tasks without a fixed target still lead
 * somewhere.
 */
package com.raldazo.icartoon.ui.task;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.common.log.AppLogger;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.cache.ACache;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.canyinghao.canokhttp.threadpool.Job;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.canyinghao.canshare.listener.CanShareListener;
import com.canyinghao.canshare.model.OauthInfo;
import com.canyinghao.canshare.model.ShareContent;
import com.canyinghao.canshare.utils.ShareUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.AdvUpHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.WebJumpHelper;
import com.raldazo.icartoon.helper.adsdk.toutiao.TTVideoAdvHelper;
import com.raldazo.icartoon.model.CircleArticleBean;
import com.raldazo.icartoon.model.CircleHotArticleBean;
import com.raldazo.icartoon.model.ComicInfoBean;
import com.raldazo.icartoon.model.ExcTaskResultBean;
import com.raldazo.icartoon.model.MarketPkgBean;
import com.raldazo.icartoon.model.ReceiveTaskResultBean;
import com.raldazo.icartoon.model.RecommendAllBean;
import com.raldazo.icartoon.model.RecommendOriginalBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.TaskDataBean;
import com.raldazo.icartoon.model.TaskTargetLimitBean;
import com.raldazo.icartoon.model.ThirdPartyAdvBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.db.TaskNewBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.circle.CircleAllCircleActivity;
import com.raldazo.icartoon.ui.circle.CircleArticleActivity;
import com.raldazo.icartoon.ui.circle.CircleDetailActivity;
import com.raldazo.icartoon.ui.circle.CircleHotTopicActivity;
import com.raldazo.icartoon.ui.circle.CircleRecommendActivity;
import com.raldazo.icartoon.ui.circle.TopicDetailActivity;
import com.raldazo.icartoon.ui.circle.logic.CircleCallBack;
import com.raldazo.icartoon.ui.circle.logic.CircleLogicCenter;
import com.raldazo.icartoon.ui.circle.logic.request.GetHotArticlesRequest;
import com.raldazo.icartoon.ui.im.MyMessageActivity;
import com.raldazo.icartoon.ui.mine.BindUserAccountActivity;
import com.raldazo.icartoon.ui.mine.LoginAccountUpActivity;
import com.raldazo.icartoon.ui.mine.StoreActivity;
import com.raldazo.icartoon.ui.mine.UserAccountUpActivity;
import com.raldazo.icartoon.ui.mine.UserHomeUpActivity;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.DownLoadDialog;
import com.raldazo.icartoon.view.dialog.MarketPkgDialog;
import com.raldazo.icartoon.view.dialog.ShareDialog;
import com.raldazo.icartoon.view.dialog.UserTaskBottomDialog;
import com.raldazo.icartoon.view.other.ShareHelper;
import com.raldazo.novel.constant.NovelConstants;
import com.raldazo.novel.model.NovelBookMallAllBean;
import com.raldazo.novel.model.NovelBookMallOriginalBean;
import com.raldazo.novel.model.NovelInterfaceApiBean;
import com.raldazo.novel.model.NovelItemInfoBean;
import com.raldazo.novel.model.db.NovelCatalogDown;
import com.raldazo.novel.utils.NovelUtils;
import com.raldazo.novel.utils.OtherUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one instance per process in the static field below; the private constructor makes
 * getInstance the only way to obtain it.
 */
public class UserTaskNewHelper {
    /**
     * Created on the first getInstance call; nothing in this class ever resets it to null.
     */
    private static UserTaskNewHelper instance;
    /**
     * The user shared by the task calls. checkNormal fills it from App when null, updateUserBean
     * replaces it, and several action branches re-read it from App before their login check.
     */
    private UserBean userBean;
    /**
     * The task engine that every forwarding method delegates to. It is created once with whatever
     * user is known at that moment and afterwards only updated in place, never replaced.
     */
    private DownLoadExcTaskData downLoadExcTaskData;
    private boolean isRequestOperationTaskActApiing;

    private UserTaskNewHelper() {
    }

    /**
     * Returns the singleton after checkNormal has run, so the forwarding methods can rely on
     * downLoadExcTaskData being non-null.
     */
    public static UserTaskNewHelper getInstance() {
        if (instance == null)
            instance = new UserTaskNewHelper();
        // Runs on every call, not only at creation, so a user that was null when the singleton was
        // built is picked up once App has one.
        instance.checkNormal();
        return instance;
    }

    /**
     * Keeps the helper and the engine on the same user. An existing engine is updated in place so
     * its state survives; a new engine is built only when none exists yet.
     */
    public void updateUserBean(UserBean pUserBean) {
        userBean = pUserBean;
        if (downLoadExcTaskData != null) {
            downLoadExcTaskData.updateUserBean(userBean);
        } else {
            downLoadExcTaskData = new DownLoadExcTaskData(userBean);
        }
    }

    /**
     * 在初始化任务之前检查环境*
     */
    private void checkNormal() {
        // Only fills a gap: a user that is already set is never overwritten here, so it stays
        // until updateUserBean replaces it.
        if (userBean == null) {
            userBean = App.getInstance().getUserBean();
        }
        // The engine is built with whatever user is available, which can be null when App has none
        // yet; updateUserBean later hands it the real one.
        if (downLoadExcTaskData == null) {
            downLoadExcTaskData = new DownLoadExcTaskData(userBean);
        }
    }

    /**
     * Delegates unchanged to the engine, passing the given user and integral value through.
     */
    public boolean queryIsHaveRprizeTaskUp(UserBean bean, long integral) {
        return downLoadExcTaskData.queryIsHaveRprizeTaskUp(bean, integral);
    }
    public void queryCanRprizeTaskCoin(DownLoadExcTaskData.OnQueryTaskListener listener) {
        downLoadExcTaskData.queryCanRprizeTaskCoin(listener);
    }
    /**
     * Uses SetConfigBean.isInitLoadTask to choose between the first-time initialization and a
     * progress refresh. Both paths report results through the same top-activity popup handling.
     */
    public void refreshNativeProgress() {
        if (!SetConfigBean.isInitLoadTask()) {
            initUserLoadTask();
        } else {
            downLoadExcTaskData.refreshNativeProgress(new DownLoadExcTaskData.OnExcTaskListener() {
                @Override
                public void onExcTaskCallBack(ExcTaskResultBean excTaskResultBean) {
                    // The engine calls back later and this helper holds no context, so the
                    // activity on top at callback time receives the popups. If that activity is
                    // not a BaseActivity, the results are dropped.
                    Activity topActivity = App.getInstance().getAppCallBack().getTopActivity();
                    if (topActivity != null && topActivity instanceof BaseActivity)
                        executeTaskResult((BaseActivity) topActivity, excTaskResultBean);
                }
            });
        }
    }

    /**
     * 初始化原生执行任务本地数据*
     */
    public void initUserLoadTask() {
        // SetConfigBean is told about the initial load before the engine starts it.
        // refreshNativeProgress consults SetConfigBean.isInitLoadTask to decide whether to come
        // back here.
        SetConfigBean.initLoadTask();
        downLoadExcTaskData.initUserLoadTask(new DownLoadExcTaskData.OnExcTaskListener() {
            @Override
            public void onExcTaskCallBack(ExcTaskResultBean excTaskResultBean) {
                Activity topActivity = App.getInstance().getAppCallBack().getTopActivity();
                if (topActivity != null && topActivity instanceof BaseActivity)
                    executeTaskResult((BaseActivity) topActivity, excTaskResultBean);
            }
        });
    }

    /**
     * 获取UI显示的任务数据*
     */
    public void getUIShowTaskList(DownLoadExcTaskData.OnLoadTaskListener listener) {
        // Same as the two-argument form with isLoadNet set to true.
        downLoadExcTaskData.getUIShowTaskList(listener, true);
    }

    public void getUIShowTaskList(DownLoadExcTaskData.OnLoadTaskListener listener, boolean isLoadNet) {
        downLoadExcTaskData.getUIShowTaskList(listener, isLoadNet);
    }

    /**
     * 跳转页面领取任务奖励*
     */
    public void receiveTaskPosActivity(final DownLoadExcTaskData.OnReceiveTaskListener listener, int rid, TaskNewBean taskNewBean) {
        // Wraps the single task in a one-element list and claims it as receiveType 1 (click to
        // claim), with the receive tip always shown.
        List<TaskNewBean> taskNewBeans = new ArrayList<>();
        taskNewBeans.add(taskNewBean);
        receiveTask(listener, rid, taskNewBeans, true, 1);
    }

    /**
     * 弹窗领取任务奖励*
     */
    public void receiveTaskPosPupup(final DownLoadExcTaskData.OnReceiveTaskListener listener, int rid, TaskNewBean taskNewBean, boolean isReceiveTipsShow) {
        // Popup variant: it uses receiveType 0 (automatic popup) and lets the caller decide
        // whether the receive tip appears.
        List<TaskNewBean> taskNewBeans = new ArrayList<>();
        taskNewBeans.add(taskNewBean);
        receiveTask(listener, rid, taskNewBeans, isReceiveTipsShow, 0);
    }

    /**
     * List form of the popup claim, so several tasks can be claimed under one rid in a single
     * engine call.
     */
    public void receiveTaskPosPupup(final DownLoadExcTaskData.OnReceiveTaskListener listener, int rid, List<TaskNewBean> taskNewBeans, boolean isReceiveTipsShow) {
        receiveTask(listener, rid, taskNewBeans, isReceiveTipsShow, 0);
    }

    /**
     * 领取任务*
     *
     * @param receiveType 0-自动弹窗 1-点击领取
     */
    private void receiveTask(final DownLoadExcTaskData.OnReceiveTaskListener onReceiveTaskListener, int rid, final List<TaskNewBean> taskNewBeans, boolean isReceiveTipsShow, int receiveType) {
        // Wraps the caller's listener so receiveTaskFinish runs after every engine callback. The
        // caller's listener is optional and, when present, is invoked first.
        downLoadExcTaskData.receiveTask(rid, taskNewBeans, new DownLoadExcTaskData.OnReceiveTaskListener() {
            @Override
            public void onReceiveTaskCallBack(ReceiveTaskResultBean receiveTaskResultBean) {
                if (onReceiveTaskListener != null) {
                    onReceiveTaskListener.onReceiveTaskCallBack(receiveTaskResultBean);
                }
                receiveTaskFinish(receiveTaskResultBean, taskNewBeans);
            }
        }, isReceiveTipsShow, receiveType);
    }

    public void receiveTaskFinish(ReceiveTaskResultBean receiveTaskResultBean, List<TaskNewBean> taskNewBeans) {

    }

    /**
     * Forwarded to the engine with the caller's listener; the type value is passed through without
     * any check here.
     */
    public void checkFinishAwards(List<TaskDataBean.ActionAwardsBean> awardsBeans, int type, DownLoadExcTaskData.OnCheckFinishAwardsListener listener) {
        downLoadExcTaskData.checkFinishAwards(awardsBeans, type, listener);
    }

    /**
     * 触发任务的自动弹窗奖励方式执行任务
     * @param taskTriggerType               任务触发的类型
     * @param taskTriggerIncludeParams      任务中包含参数值的任务对应触发的类型
     */
    public void executeTask(int taskTriggerType, String taskTriggerIncludeParams) {
        // These convenience overloads take the context from the top activity and default the
        // trigger count to 1. A top activity that is not a BaseActivity becomes null: the task
        // still executes in the engine, but executeTaskResult skips all UI.
        Activity topActivity = App.getInstance().getAppCallBack().getTopActivity();
        executeTask(topActivity instanceof BaseActivity ? (BaseActivity) topActivity : null, taskTriggerType, taskTriggerIncludeParams, 1);
    }

    public void executeTask(int taskTriggerType) {
        Activity topActivity = App.getInstance().getAppCallBack().getTopActivity();
        executeTask(topActivity instanceof BaseActivity ? (BaseActivity) topActivity : null, taskTriggerType, null, 1);
    }

    /**
     * The context-supplied overloads fill in what is left out. Missing include params become null
     * and a missing count becomes 1, so executeTask(ctx, type) equals executeTask(ctx, type, null,
     * 1).
     */
    public void executeTask(BaseActivity context, int taskTriggerType) {
        executeTask(context, taskTriggerType, null, 1);
    }

    public void executeTask(BaseActivity context, int taskTriggerType, String taskTriggerIncludeParams) {
        executeTask(context, taskTriggerType, taskTriggerIncludeParams, 1);
    }

    public void executeTask(BaseActivity context, int taskTriggerType, long taskTriggerCount) {
        executeTask(context, taskTriggerType, null, taskTriggerCount);
    }

    /**
     * Every overload that does not name an execution type ends here and uses EXC_TASK_TYPE_ALL.
     */
    public void executeTask(BaseActivity context, int taskTriggerType, String taskTriggerIncludeParams, long taskTriggerCount) {
        executeTask(EXC_TASK_TYPE_ALL, context, taskTriggerType, taskTriggerIncludeParams, taskTriggerCount);
    }

    /**
     * Execution type values handed to the engine's executeTask as excTaskType. ALL is the default
     * of the plain overloads; LIMIT is chosen only by executeLimitTargetTask.
     */
    public static final int EXC_TASK_TYPE_ALL = 0;
    public static final int EXC_TASK_TYPE_UN_LIMIT = 1;
    public static final int EXC_TASK_TYPE_LIMIT = 2;

    /**
     * Sends the trigger to the engine with the count and include params unchanged. The result is
     * shown on the context given here, which is captured at call time rather than looked up when
     * the callback arrives.
     */
    public void executeTask(final int excTaskType, BaseActivity context, int taskTriggerType, String taskTriggerIncludeParams, long taskTriggerCount) {
        downLoadExcTaskData.executeTask(excTaskType, taskTriggerType, taskTriggerCount, taskTriggerIncludeParams, new DownLoadExcTaskData.OnExcTaskListener() {
            @Override
            public void onExcTaskCallBack(ExcTaskResultBean excTaskResultBean) {
                executeTaskResult(context, excTaskResultBean);
            }
        });
    }

    /**
     * Explicit-count overload that still resolves its context from the top activity.
     */
    public void executeTask(int taskTriggerType, String taskTriggerIncludeParams, long taskTriggerCount) {
        Activity topActivity = App.getInstance().getAppCallBack().getTopActivity();
        executeTask(topActivity instanceof BaseActivity ? (BaseActivity) topActivity : null, taskTriggerType, taskTriggerIncludeParams, taskTriggerCount);
    }

    /**
     * Resolves the top activity the same way as executeTask, but asks the engine to run the
     * trigger as EXC_TASK_TYPE_LIMIT.
     */
    public void executeLimitTargetTask(int taskTriggerType, String taskTriggerIncludeParams, long taskTriggerCount) {
        Activity topActivity = App.getInstance().getAppCallBack().getTopActivity();
        executeTask(EXC_TASK_TYPE_LIMIT, topActivity instanceof BaseActivity ? (BaseActivity) topActivity : null, taskTriggerType, taskTriggerIncludeParams, taskTriggerCount);
    }

    /**
     * 显示二段任务弹窗
     */
    public void showSecondTaskPop(final int taskId) {
        // The second-stage task lookup runs on a ThreadPool worker, off the calling thread. The
        // listener then shows the popup for the task the engine returns.
        ThreadPool.getInstance().submit(new Job<TaskDataBean.TaskBean>() {
            @Override
            public TaskDataBean.TaskBean run() {
                return downLoadExcTaskData.querySecondTaskBean(taskId);
            }
        }, new FutureListener<TaskDataBean.TaskBean>() {
            @Override
            public void onFutureDone(TaskDataBean.TaskBean taskBean) {
                // A null result means the engine found no second-stage task for taskId, so no
                // popup is shown. The top activity is read only at this point and must be an
                // unfinished BaseActivity.
                if (taskBean != null) {
                    Activity topActivity = App.getInstance().getAppCallBack().getTopActivity();
                    if (topActivity != null && !topActivity.isFinishing() && (topActivity instanceof BaseActivity)) {
                        showFinishTriggerAutoPopup(((BaseActivity) topActivity), taskBean);
                    }
                }
            }
        });
    }

    /**
     * 任务执行结果数据*
     */
    private void executeTaskResult(BaseActivity context, ExcTaskResultBean excTaskResultBean) {
        // Results can arrive after the page has closed; a null or finishing context stops all
        // popups and toasts.
        if (context == null || context.isFinishing())
            return;
        /**启动一段任务自动弹窗*/
        if (excTaskResultBean != null && excTaskResultBean.list != null) {
            for (int i = 0; i < excTaskResultBean.list.size(); i++) {
                ExcTaskResultBean.ExcTaskResult excTaskResult = excTaskResultBean.list.get(i);
                // Only progress 2 (finished) acts, and only for tasks flagged is_auto_popup == 1.
                // Progress 1 (in progress) and any other value are ignored. When one result holds
                // several finished tasks, each gets its own popup.
                switch (excTaskResult.taskExcProgress) {
                    case 2://完成任务
                        if (excTaskResult.taskBean != null) {
                            if (excTaskResult.taskBean.is_auto_popup == 1) {
                                showFinishTriggerAutoPopup(context, excTaskResult.taskBean);
                            }
                        }
                        break;
                    case 1://进行中
                        break;
                }
            }
        }
        /**提示未完成的任务剩余数量*/
        if (excTaskResultBean != null && excTaskResultBean.validTriggerBeans != null) {
            for (int i = 0; i < excTaskResultBean.validTriggerBeans.size(); i++) {
                TaskNewBean taskNewBean = excTaskResultBean.validTriggerBeans.get(i);
                if (taskNewBean.is_show_step == 1) {
                    // For tasks with is_show_step == 1, the shown count is capped at min_value.
                    // With min_value 3 and nativeExcTimes 2 the toast reads display(2/3); with
                    // nativeExcTimes 5 it reads display(3/3).
                    long needTips = taskNewBean.nativeExcTimes > taskNewBean.min_value ? taskNewBean.min_value : taskNewBean.nativeExcTimes;
                    PhoneHelper.getInstance().show(taskNewBean.display + "(" + needTips + "/" + taskNewBean.min_value + ")");
                }
            }
        }
    }

    /**
     * 任务完成触发弹窗*
     */
    private void showFinishTriggerAutoPopup(final BaseActivity context, TaskDataBean.TaskBean taskBean) {
        // Builds the bottom dialog for a finished task. When the page underneath is
        // UserTaskNewActivity, a successful claim from the dialog also refreshes that page with
        // the returned task data.
        UserTaskBottomDialog dialog = new UserTaskBottomDialog(context);
        dialog.setTaskBean(taskBean);
        //刷新页面
        if(context != null && context instanceof UserTaskNewActivity){
            dialog.setOutReceiveSuccessListener(new DownLoadExcTaskData.OnReceiveSuccessListener() {
                @Override
                public void onReceiveSuccess(TaskDataBean.TaskBean taskBean, final TaskDataBean taskDataBean) {
                    // The refresh is posted to the activity's UI thread, so the listener can be
                    // invoked from any thread. A failing refresh is only printed and does not
                    // affect the claim.
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ((UserTaskNewActivity) context).refreshAllData(taskDataBean);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                    });
                }
            });
        }
        dialog.showManager();
    }

    /**
     * 启动任务跳转页面发送任务执行
     *
     * @param isJump 是否是点击按钮进行跳转, 一种是点击-进行, 另一个是点击-领取, 当是点击-进行的时候才需要跳转
     */
    public void executeTask(final BaseActivity context, int actionType, Object actionUrl, boolean isJump, TaskDataBean.ActionAwardsBean actionAwardsBean) {
        // Every branch below is guarded by isJump. With isJump false, only this log line runs:
        // nothing navigates and no tip is shown.
        AppLogger.e("taskTriggerType:" + actionType + "   isJump" + isJump);
        //是否有跳转url->跳转页面
        if (actionAwardsBean != null && !TextUtils.isEmpty(actionAwardsBean.url) && isJump && actionType != 1 && actionType != 84 && actionType != 85) {
            // An award URL overrides the action-specific routing for every type except 1, 84 and
            // 85, which use the URL themselves (download dialog, H5 jump with trigger,
            // mini-program launch). In that case the switch is skipped entirely.
            WebActivity.startActivity(context, null, actionAwardsBean.url);
            return;
        }
        // Several action types share a branch through case fall-through. Types without a case do
        // nothing.
        switch (actionType) {
            case 1:
                try {
                    // Both actionUrl and the award URL must be non-empty, yet only the award URL
                    // is downloaded; actionUrl merely gates the dialog. Dialog errors are printed,
                    // not shown to the user.
                    if (isJump && actionUrl instanceof String && !TextUtils.isEmpty(actionUrl.toString())
                            && actionAwardsBean != null && !TextUtils.isEmpty(actionAwardsBean.url)) {
                        new DownLoadDialog(context, actionAwardsBean.url, 0L, null).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                // Types 2 to 5 all go to gotoBindPage, which sends users without a registered
                // account to login first.
                if (isJump)
                    gotoBindPage(context);
                break;
            case 3:
                if (isJump)
                    gotoBindPage(context);
                break;
            case 4:
                if (isJump)
                    gotoBindPage(context);
                break;
            case 5:
                if (isJump)
                    gotoBindPage(context);
                break;
            // Both types open the store with the arguments 1, null, 0. Types 14, 15 and 40 use 3
            // as the last argument, and type 68 uses 2.
            case 6:
            case 36:
                if (isJump)
                    StoreActivity.startActivity(context, 1, null, 0);
                break;
            // These types have no destination, so a tip string is shown instead.
            case 7:
            case 17:
                if (isJump)
                    PhoneHelper.getInstance().show(R.string.task_no_tips);
                break;
            // Types 8, 10, 13, 20, 27, 56 and 62 share this rule in separate branches: a non-empty
            // target_limit is used as a novel id, otherwise a random novel opens.
            case 8:
                if (isJump) {
                    if (actionAwardsBean != null && !TextUtils.isEmpty(actionAwardsBean.target_limit)) {
                        gotoNovelById(actionAwardsBean.target_limit);
                    } else {
                        gotoRandomNovel(context);
                    }
                }
                break;
            case 10:
                if (isJump) {
                    if (actionAwardsBean != null && !TextUtils.isEmpty(actionAwardsBean.target_limit)) {
                        gotoNovelById(actionAwardsBean.target_limit);
                    } else
                        gotoRandomNovel(context);
                }
                break;
            // Here target_limit is JSON parsed into TaskTargetLimitBean. A chapter id of 0 or less
            // opens the comic detail; a positive one opens the reader at that chapter. Malformed
            // JSON is caught, and nothing opens.
            case 11:
            case 66:
            case 75:
            case 89:
            case 90:
                if (isJump) {
                    if (actionAwardsBean != null && !TextUtils.isEmpty(actionAwardsBean.target_limit)) {
                        try {
                            TaskTargetLimitBean taskTargetLimitBean = JSON.parseObject(actionAwardsBean.target_limit, TaskTargetLimitBean.class);
                            if (taskTargetLimitBean.getChapterID() <= 0) {
                                gotoComicById(context, taskTargetLimitBean.id);
                            } else {
                                gotoComicReadById(context, taskTargetLimitBean.id, taskTargetLimitBean.chapter);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        gotoRandomComic(context);
                    }
                }
                break;
            // target_limit must parse as a long post id. Any failure, such as non-numeric text,
            // shows the post-under-review tip instead of crashing. Without a target, the community
            // page opens.
            case 12:
                if (isJump) {
                    if (actionAwardsBean != null && !TextUtils.isEmpty(actionAwardsBean.target_limit)) {
                        try {
                            CircleArticleActivity.startActivity(context, Long.valueOf(actionAwardsBean.target_limit), false);
                        } catch (Throwable e) {
                            PhoneHelper.getInstance().show("目标帖子正在审核中，请稍后再试");
                        }
                    } else {
                        WebJumpHelper.jumpPage(context, "community");
                    }
                }
                break;
            case 13://指定小说ID阅读
                if (isJump) {
                    if (actionAwardsBean != null && !TextUtils.isEmpty(actionAwardsBean.target_limit)) {
                        gotoNovelById(actionAwardsBean.target_limit);
                    } else {
                        gotoRandomNovel(context);
                    }
                }
                break;
            case 14:
            case 15:
            case 40:
                if (isJump)
                    StoreActivity.startActivity(context, 1, null, 3);
                break;
            // A non-numeric circle id is swallowed and only printed. Without a target, the
            // community page opens.
            case 16:
                if (isJump) {
                    if (actionAwardsBean != null && !TextUtils.isEmpty(actionAwardsBean.target_limit)) {
                        try {
                            CircleDetailActivity.startActivity(context, Integer.parseInt(actionAwardsBean.target_limit));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        WebJumpHelper.jumpPage(context, "community");
                    }
                }
                break;
            case 18:
                if (isJump)
                    WebJumpHelper.jumpPage(context, "broadcast");
                break;
            // Plain comic targets: target_limit is used directly as a comic id, without JSON
            // parsing, and the fallback is a random comic.
            case 19:
            case 23:
            case 38:
            case 39:
            case 41:
            case 46:
            case 54:
            case 58:
            case 60:
            case 74:
                if (isJump) {
                    if (actionAwardsBean != null && !TextUtils.isEmpty(actionAwardsBean.target_limit)) {
                        gotoComicById(context, actionAwardsBean.target_limit);
                    } else {
                        gotoRandomComic(context);
                    }
                }
                break;
            case 20://随机小说阅读
                if (isJump) {
                    if (actionAwardsBean != null && !TextUtils.isEmpty(actionAwardsBean.target_limit)) {
                        gotoNovelById(actionAwardsBean.target_limit);
                    } else {
                        gotoRandomNovel(context);
                    }
                }
                break;
            case 21:
            case 42:
                if (isJump)
                    WebJumpHelper.jumpPage(context, "shelves");
                break;
            // Requires a real account. The userBean field is refreshed from App, and a missing or
            // device-type user is sent to login with request code 101 before any comic or shelf
            // page opens. This assignment also replaces the shared field that other methods read.
            case 22:
                if (isJump) {
                    userBean = App.getInstance().getUserBean();
                    if (userBean == null || "device".equalsIgnoreCase(userBean.type)) {
                        Utils.startActivityForResult(null, context, new Intent(context, LoginAccountUpActivity.class), 101);
                        return;
                    }
                    if (actionAwardsBean != null && !TextUtils.isEmpty(actionAwardsBean.target_limit)) {
                        gotoComicById(context, actionAwardsBean.target_limit);
                    } else {
                        WebJumpHelper.jumpPage(context, "shelves");
                    }
                }
                break;
            // Same account gate as type 22, but the fallback is a random comic instead of the
            // shelf.
            case 24:
            case 25:
            case 26:
            case 45:
            case 78:
                if (isJump) {
                    userBean = App.getInstance().getUserBean();
                    if (userBean == null || "device".equalsIgnoreCase(userBean.type)) {
                        Utils.startActivityForResult(null, context, new Intent(context, LoginAccountUpActivity.class), 101);
                        return;
                    }
                    if (actionAwardsBean != null && !TextUtils.isEmpty(actionAwardsBean.target_limit)) {
                        gotoComicById(context, actionAwardsBean.target_limit);
                    } else {
                        gotoRandomComic(context);
                    }
                }
                break;
            case 27:
            case 56:
            case 62:
                if (isJump) {
                    if (actionAwardsBean != null && !TextUtils.isEmpty(actionAwardsBean.target_limit)) {
                        gotoNovelById(actionAwardsBean.target_limit);
                    } else {
                        gotoRandomNovel(context);
                    }
                }
                break;
            // TopicDetailActivity needs an int id, so a non-numeric target is printed and ignored.
            // Without a target, the hot-topic list opens.
            case 29:
                if (isJump) {
                    if (actionAwardsBean != null && !TextUtils.isEmpty(actionAwardsBean.target_limit)) {
                        try {
                            TopicDetailActivity.startActivity(context, Integer.valueOf(actionAwardsBean.target_limit));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Utils.startActivity(null, context, new Intent(context, CircleHotTopicActivity.class));
                    }
                }
                break;
            // target_limit is passed as a user id string to the user home page; otherwise the
            // circle recommendation page opens at index 0.
            case 30:
                if (isJump) {
                    if (actionAwardsBean != null && !TextUtils.isEmpty(actionAwardsBean.target_limit)) {
                        UserHomeUpActivity.startActivity(context, actionAwardsBean.target_limit);
                    } else {
                        CircleRecommendActivity.startActivity(context, 0);
                    }
                }
                break;
            case 32:
            case 33:
            case 63:
                if (isJump)
                    WebJumpHelper.jumpPage(context, "community");
                break;
            // Fetches free-read ads asynchronously and plays the first entry whose sdkType is 1, 2
            // or 4. Only the video-complete callback fires WATCH_AD.
            case 35:
                if (isJump) {
                    AdvUpHelper.getInstance().getfreeReadAdv(new AdvUpHelper.AdvCallBack() {
                        @Override
                        public void onResponseAdvCallBack(Object result) {
                            // The ad list arrives after the click, so the activity may already be
                            // gone by then.
                            if (context == null || context.isFinishing())
                                return;
                            List<ThirdPartyAdvBean> thirdPartyAdvBeans = (List<ThirdPartyAdvBean>) result;
                            if (thirdPartyAdvBeans != null && thirdPartyAdvBeans.size() > 0) {
                                ThirdPartyAdvBean thirdPartyAdvBean = null;
                                //获取目标广告数据
                                for (ThirdPartyAdvBean advBean : thirdPartyAdvBeans) {
                                    // The first match wins. A list with no matching sdkType plays
                                    // nothing and fires no trigger.
                                    if (advBean.sdkType == 2 || advBean.sdkType == 1 || advBean.sdkType == 4) {
                                        thirdPartyAdvBean = advBean;
                                        break;
                                    }
                                }
                                if (thirdPartyAdvBean != null)
                                    TTVideoAdvHelper.getInstance().setVideo(context, thirdPartyAdvBean, new TTVideoAdvHelper.OnTVAdvListener() {
                                        @Override
                                        public void onVideoComplete() {
                                            UserTaskNewHelper.this.executeTask(context, TaskTriggerType.WATCH_AD);
                                        }
                                    });
                            }
                        }
                    });
                }
                break;
            // Lists the installed app markets; if none is installed, a tip is shown and the method
            // returns. When the current page is UserTaskNewActivity, choosing a market calls its
            // setGoToMarket.
            case 44:
                if (isJump) {
                    List<MarketPkgBean> marketPkgs = PhoneHelper.getInstance().getInstallAppMarkets(context);
                    if (marketPkgs == null || marketPkgs.size() == 0) {
                        PhoneHelper.getInstance().show(R.string.task_msg_market);
                        return;
                    }
                    MarketPkgDialog pkgDialog = new MarketPkgDialog(context, marketPkgs);
                    pkgDialog.setOnGoToMarkets(new MarketPkgDialog.OnGoToMarkets() {
                        @Override
                        public void onGoTo() {
                            if (context != null && context instanceof UserTaskNewActivity) {
                                ((UserTaskNewActivity) context).setGoToMarket();
                            }
                        }
                    });
                    pkgDialog.show();
                }
                break;
            // Here actionUrl, not the award, carries the comic id that is opened in detail.
            case 47:
            case 55:
                if (isJump && actionUrl instanceof String && !TextUtils.isEmpty(actionUrl.toString())) {
                    Utils.startDetailActivity(null, context, actionUrl.toString(), "", "task");
                }
                break;
            // Parses target_limit the same way as type 12, but without a target the main activity
            // opens at index 2.
            case 48:
                if (isJump) {
                    if (actionAwardsBean != null && !TextUtils.isEmpty(actionAwardsBean.target_limit)) {
                        try {
                            CircleArticleActivity.startActivity(context, Long.valueOf(actionAwardsBean.target_limit), false);
                        } catch (Throwable e) {
                            PhoneHelper.getInstance().show("目标帖子正在审核中，请稍后再试");
                        }
                    } else {
                        App.getInstance().getAppCallBack().goToMainActivity(2);
                    }
                }
                break;
            // actionUrl is parsed as a long post id; a parse error is printed and nothing opens.
            case 49:
                if (isJump && actionUrl instanceof String && !TextUtils.isEmpty(actionUrl.toString())) {
                    try {
                        CircleArticleActivity.startActivity(context, Long.parseLong(actionUrl.toString()), false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 50:
                if (isJump)
                    WebJumpHelper.jumpPage(context, "signin");
                break;
            case 51:
                if (isJump) {
                    if (actionAwardsBean != null && !TextUtils.isEmpty(actionAwardsBean.target_limit)) {
                        try {
                            CircleDetailActivity.startActivity(context, Integer.valueOf(actionAwardsBean.target_limit));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Utils.startActivity(null, context, new Intent(context, CircleAllCircleActivity.class));
                    }
                }
                break;
            // All of these types open the account web page.
            case 52:
            case 53:
            case 61:
            case 69:
            case 70:
            case 71:
                if (isJump)
                    WebJumpHelper.jumpPage(context, "account");
                break;
            // actionUrl is the novel id here.
            case 57:
                if (isJump && actionUrl instanceof String && !TextUtils.isEmpty(actionUrl.toString())) {
                    gotoNovelById(actionUrl.toString());
                }
                break;
            case 59:
                if (isJump)
                    WebJumpHelper.jumpPage(context, "search");
                break;
            case 64://分享APP
                if (isJump) {
                    // Shares the app itself. The activity's ShareHelper is configured once with
                    // title, logo bitmap, text and URL, and each dialog button then calls one of
                    // its share methods.
                    final ShareHelper shareView = context.getShareView();
                    ShareContent shareInfo = new ShareContent();
                    shareInfo.title = context.getString(R.string.share_title);
                    shareInfo.mShareImageBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.share_logo);
                    shareInfo.content = context.getString(R.string.share_content);
                    // When app_share_url is empty, the fixed address Constants.WEB_M_APP is shared
                    // instead. The browser and copy buttons apply the same fallback.
                    shareInfo.URL = TextUtils.isEmpty(Constants.app_share_url) ? Constants.WEB_M_APP : Constants.app_share_url;
                    shareInfo.imageUrl = Constants.APP_LOGO;
                    shareView.setShareContent(shareInfo);
                    // Every outcome closes the no-cancel waiting dialog opened by the share
                    // buttons. Only onComplete fires RECOMMEND_APP, so the task counts a finished
                    // share rather than a button press.
                    shareView.setShareListener(new CanShareListener() {
                        @Override
                        public void onComplete(int id, OauthInfo entry) {
                            PhoneHelper.getInstance().show(R.string.share_success);
                            UserTaskNewHelper.getInstance().executeTask(context, TaskTriggerType.RECOMMEND_APP);
                            if (context != null && !context.isFinishing() && shareView != null) {
                                context.closeNoCancelDialog();
                            }
                        }

                        @Override
                        public void onError() {
                            PhoneHelper.getInstance().show(R.string.share_failed);
                            if (context != null && !context.isFinishing() && shareView != null) {
                                context.closeNoCancelDialog();
                            }
                        }

                        @Override
                        public void onCancel() {
                            PhoneHelper.getInstance().show(R.string.share_cancel);
                            if (context != null && !context.isFinishing() && shareView != null) {
                                context.closeNoCancelDialog();
                            }
                        }

                        @Override
                        public void onNoInstall(int shareTypeId, String msg) {
                            // Runs the default onNoInstall handling first, then shows the message
                            // it receives.
                            super.onNoInstall(shareTypeId, msg);
                            PhoneHelper.getInstance().show(msg);
                            if (context != null && !context.isFinishing() && shareView != null) {
                                context.closeNoCancelDialog();
                            }
                        }

                    });


                    final ShareDialog shareDialog = new ShareDialog(context);
                    shareDialog.hideBtnDesktophint();
                    shareDialog.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The five platform buttons open a non-cancellable waiting dialog
                            // before sharing, and the listener above closes it. The browser and
                            // copy buttons act at once without it. Every click then dismisses the
                            // share dialog.
                            int id = v.getId();
                            if (id == R.id.btn_sina) {
                                context.showNoCancelDialog(true, context.getString(R.string.msg_waiting));
                                shareView.sinaShare();
                            } else if (id == R.id.btn_qq_zone) {
                                context.showNoCancelDialog(true, context.getString(R.string.msg_waiting));
                                shareView.qqZoneShare();
                            } else if (id == R.id.btn_qq) {
                                context.showNoCancelDialog(true, context.getString(R.string.msg_waiting));
                                shareView.qqShare();
                            } else if (id == R.id.btn_wchat) {
                                context.showNoCancelDialog(true, context.getString(R.string.msg_waiting));
                                shareView.weiChatShare();
                            } else if (id == R.id.btn_wchat_circle) {
                                context.showNoCancelDialog(true, context.getString(R.string.msg_waiting));
                                shareView.weiChatTimeLineShare();
                            } else if (id == R.id.btn_browser) {
                                try {
                                    // Opens the share address with an ACTION_VIEW intent; a
                                    // missing handler or bad URI is caught and printed.
                                    Uri uri = Uri.parse(TextUtils.isEmpty(Constants.app_share_url) ? Constants.WEB_M_APP : Constants.app_share_url);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    context.startActivity(intent);
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            } else if (id == R.id.btn_copy) {
                                try {
                                    // Copies only when the resolved address is non-empty; the
                                    // clipboard receives the same fallback value, computed again.
                                    String app_share_url = TextUtils.isEmpty(Constants.app_share_url) ? Constants.WEB_M_APP : Constants.app_share_url;
                                    if (!TextUtils.isEmpty(app_share_url)) {
                                        ClipboardManager cbm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                        cbm.setText(TextUtils.isEmpty(Constants.app_share_url) ? Constants.WEB_M_APP : Constants.app_share_url);
                                        PhoneHelper.getInstance().show(R.string.share_copy_success);
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                            if (shareDialog != null && shareDialog.isShowing()) {
                                shareDialog.dismiss();
                            }
                        }
                    });
                    shareDialog.showBlurringView();
                }
                break;
            case 67:
                if (isJump) {
                    if (actionAwardsBean != null && !TextUtils.isEmpty(actionAwardsBean.target_limit)) {
                        try {
                            // Download-chapter task. As with type 76, the JSON target selects the
                            // detail page (chapter 0 or less) or a specific chapter; here a
                            // positive chapter is first checked against local downloads.
                            final TaskTargetLimitBean taskTargetLimitBean = JSON.parseObject(actionAwardsBean.target_limit, TaskTargetLimitBean.class);
                            if (taskTargetLimitBean.getChapterID() <= 0) {
                                gotoNovelById(taskTargetLimitBean.id);
                            } else {
                                // id and chapter must be numeric. A NumberFormatException falls
                                // into the outer catch, and nothing opens.
                                final int novelId = Integer.valueOf(taskTargetLimitBean.id);
                                final long novelChapterId = Long.valueOf(taskTargetLimitBean.chapter);
                                // The download lookup runs on a ThreadPool worker. If the chapter
                                // is already stored, the task completes at once with the param
                                // novelId_chapterId (for example 123_456); otherwise the novel
                                // reader opens at that chapter.
                                ThreadPool.getInstance().submit(new Job<Boolean>() {
                                    @Override
                                    public Boolean run() {
                                        return isNovelChapterDownLoad(novelId, novelChapterId);
                                    }
                                }, new FutureListener<Boolean>() {
                                    @Override
                                    public void onFutureDone(Boolean isDownLoad) {
                                        if (isDownLoad) {
                                            //已下载可以直接完成任务
                                            UserTaskNewHelper.getInstance().executeTask(context, TaskTriggerType.DOWNLOAD_NOVEL_CHAPTER, novelId + "_" + novelChapterId);
                                        } else {
                                            gotoNovelReadById(taskTargetLimitBean.id, taskTargetLimitBean.chapter);
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        gotoRandomNovel(context);
                    }
                }
                break;
            case 68:
                if (isJump)
                    StoreActivity.startActivity(context, 1, null, 2);
                break;
            case 72:
                if (isJump)
                    WebJumpHelper.jumpPage(context, "fans");
                break;
            // A missing user goes to login; otherwise the grade page opens with the current user
            // as intent_bean.
            case 73:
                if (isJump) {
                    if (App.getInstance().getUserBean() == null)
                        LoginAccountUpActivity.startActivity(context, "");
                    else
                        Utils.startActivity(null, context, new Intent(context, UserGradeUpActivity.class).putExtra("intent_bean", App.getInstance().getUserBean()));
                }
                break;
            // Same JSON target as type 11, applied to novels: detail when the chapter is 0 or
            // less, otherwise the novel reader at that chapter.
            case 76:
                if (isJump) {
                    if (actionAwardsBean != null && !TextUtils.isEmpty(actionAwardsBean.target_limit)) {
                        try {
                            TaskTargetLimitBean taskTargetLimitBean = JSON.parseObject(actionAwardsBean.target_limit, TaskTargetLimitBean.class);
                            if (taskTargetLimitBean.getChapterID() <= 0) {
                                gotoNovelById(taskTargetLimitBean.id);
                            } else {
                                gotoNovelReadById(taskTargetLimitBean.id, taskTargetLimitBean.chapter);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        gotoRandomNovel(context);
                    }
                }
                break;
            // actionUrl is an int circle id; type 81 does the same for topics. Parse errors are
            // printed and nothing opens.
            case 80:
                if (isJump && actionUrl instanceof String && !TextUtils.isEmpty(actionUrl.toString())) {
                    try {
                        CircleDetailActivity.startActivity(context, Integer.parseInt(actionUrl.toString()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 81:
                if (isJump && actionUrl instanceof String && !TextUtils.isEmpty(actionUrl.toString())) {
                    try {
                        TopicDetailActivity.startActivity(context, Integer.parseInt(actionUrl.toString()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Opens the award URL and fires JUMP_H5 right after starting the page, so completion
            // is counted when the page opens.
            case 84:
                if (isJump && actionAwardsBean != null && !TextUtils.isEmpty(actionAwardsBean.url)) {
                    WebActivity.startActivity(context, null, actionAwardsBean.url);
                    getInstance().executeTask(context, TaskTriggerType.JUMP_H5);
                }
                break;
            case 85:
                if (isJump) {
                    // There are two routes. For a protocol URL, as judged by
                    // WebActivity.isProtocol, the URL is checked case-insensitively for openqqmini
                    // or openwxmini, and the matching client must be installed. Any other protocol
                    // URL ends here without action.
                    if (actionAwardsBean != null && !TextUtils.isEmpty(actionAwardsBean.url) && WebActivity.isProtocol(actionAwardsBean.url)) {
                        String lowerUrl = actionAwardsBean.url.toLowerCase();
                        if (lowerUrl.contains("openqqmini")) {
                            if (!ShareUtil.isQQClientAvailable(context)) {
                                PhoneHelper.getInstance().show("请安装QQ");
                                return;
                            }
                        } else if (lowerUrl.contains("openwxmini")) {
                            if (!ShareUtil.isWeixinAvilible(context)) {
                                PhoneHelper.getInstance().show("请安装微信");
                                return;
                            }
                        } else {
                            return;
                        }
                        // JUMP_WEIXIN_SMALL_APP fires once the URL is handed to WebActivity, not
                        // after the mini program confirms anything.
                        WebActivity.startActivity(context, null, actionAwardsBean.url);
                        getInstance().executeTask(context, TaskTriggerType.JUMP_WEIXIN_SMALL_APP);
                    } else if (actionAwardsBean != null && !TextUtils.isEmpty(actionAwardsBean.target_limit)) {
                        // Without a protocol URL, target_limit is the mini program's original ID
                        // and url is its page path. They are launched directly through the WeChat
                        // open SDK registered with Constants.WX_APPID.
                        IWXAPI api = WXAPIFactory.createWXAPI(context, Constants.WX_APPID);
                        if (!api.isWXAppInstalled()) {
                            PhoneHelper.getInstance().show("请安装微信");
                            return;
                        }
                        //小程序的原始ID与页面路径
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = actionAwardsBean.target_limit;
                        req.path = actionAwardsBean.url;
                        // In the WeChat open SDK, type 0 selects the release build of the mini
                        // program.
                        req.miniprogramType = 0;
                        api.sendReq(req);
                        // The trigger fires after sendReq returns, whatever happens to the launch
                        // afterwards.
                        getInstance().executeTask(context, TaskTriggerType.JUMP_WEIXIN_SMALL_APP);
                    }
                }
                break;
            case 86:
                if (isJump) {
                    // Checks the shared userBean field rather than re-reading App. A null user is
                    // sent to login with request code 101.
                    if (userBean == null) {
                        Utils.startActivityForResult(null, context, new Intent(context, LoginAccountUpActivity.class), 101);
                        return;
                    }
                    Utils.startActivity(null, context, new Intent(context, MyMessageActivity.class));
                }
                break;
            case 91:
                if (isJump) {
                    if (actionAwardsBean != null && !TextUtils.isEmpty(actionAwardsBean.target_limit)) {
                        try {
                            gotoComicById(context, actionAwardsBean.target_limit);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        gotoRandomComic(context);
                    }
                }
                break;
            case 93:
                if (isJump) {
                    if (actionAwardsBean != null && !TextUtils.isEmpty(actionAwardsBean.target_limit)) {
                        try {
                            gotoComicById(context, actionAwardsBean.target_limit);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Without a target, the server is asked for comics the user can support,
                        // and a random one opens.
                        getSupportComic(context);
                    }
                }
                break;
            case 94:
                if (isJump) {
                    // Reads the user fresh from App. With no user at all this branch does nothing.
                    // Device-type users go to login; everyone else gets the account page with
                    // intent_boolean true and request code 101.
                    UserBean userBean = App.getInstance().getUserBean();
                    if (userBean == null) {
                        return;
                    }
                    if ("device".equalsIgnoreCase(userBean.type)) {
                        Utils.startActivityForResult(null, context, new Intent(context, LoginAccountUpActivity.class), 101);
                        return;
                    }
                    Intent intent = new Intent(context, UserAccountUpActivity.class);
                    intent.putExtra("intent_bean", userBean);
                    intent.putExtra("intent_boolean", true);
                    Utils.startActivityForResult(null, context, intent, 101);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 绑定没有手机号的账号
     */
    private void gotoBindPage(BaseActivity context) {
        // Users without a registered account (null user or type device) must log in first. Only
        // other users reach the bind page, carrying their user bean.
        if (App.getInstance().getUserBean() == null) {
            LoginAccountUpActivity.startActivity(context,"");
        } else if ("device".equalsIgnoreCase(App.getInstance().getUserBean().type)) {
            LoginAccountUpActivity.startActivity(context,"");
        } else
            Utils.startActivity(null, context, new Intent(context, BindUserAccountActivity.class).putExtra("intent_bean", App.getInstance().getUserBean()));
    }

    /**
     * Static caches of the recommendation list and the novel-mall list used for random picks. They
     * are shared across calls and not tied to any user.
     */
    public static RecommendAllBean allBean;
    public static NovelBookMallAllBean novelBean;

    public static void gotoRandomComic(Context context) {
        // Read from ACache only while still null: the boy-type recommendation list is tried first,
        // then the girl-type one.
        if (allBean == null) {
            ACache aCache = Utils.getACache(context);
            if (aCache != null)
                allBean = (RecommendAllBean) aCache.getAsObject("SAVE_KIND" + Constants.RECOMMEND_BOY_TYPE);
            if (aCache != null && allBean == null)
                allBean = (RecommendAllBean) aCache.getAsObject("SAVE_KIND" + Constants.RECOMMEND_GRIL_TYPE);
        }
        ComicInfoBean battleBean = null;
        if (allBean != null && allBean.book != null && allBean.book.size() != 0) {
            int rdmRange = allBean.book.size() - 1;
            // Makes up to 100 random draws. Each draw picks a group index between 0 and size - 1,
            // then a comic inside that group; null or empty groups are skipped. The loop stops at
            // the first comic whose comic_id is not "0". If every draw ends on id "0", the last
            // comic drawn is still used.
            for (int i = 0; i < 100; i++) {
                RecommendOriginalBean bean = allBean.book.get(Utils.randomWithRange(0, rdmRange));
                if (bean != null && bean.comic_info != null && bean.comic_info.size() != 0) {
                    int rdmRange2 = bean.comic_info.size() - 1;
                    battleBean = bean.comic_info.get(Utils.randomWithRange(0, rdmRange2));
                    if (!battleBean.comic_id.equals("0"))
                        break;
                }
            }
        }
        if (battleBean != null) {
            Utils.startDetailActivity(null, context, battleBean.comic_id, battleBean.comic_name, "task");
        } else {
            // With no usable cached list, a fixed array of comic ids supplies the random target,
            // so this path still opens a comic.
            String[] comicIds = new String[]{"105150", "105151", "5361", "286", "27417", "10102", "9680", "95680", "82925", "105249"};
            Utils.startDetailActivity(null, context, comicIds[Utils.randomWithRange(0, comicIds.length - 1)], "", "task");
        }
    }


    public static void gotoRandomNovel(final Context context) {
        // The cached novel list under NOVEL_SAVE_KIND_3 is used when it holds books; otherwise a
        // two-step network fetch follows.
        ACache aCache = NovelUtils.getACache(context);
        if (aCache != null) {
            novelBean = (NovelBookMallAllBean) aCache.getAsObject("NOVEL_SAVE_KIND_3");
            if (novelBean != null && novelBean.novleBooks != null && novelBean.novleBooks.size() > 0) {
                gotoNovelById(novelBean);
                return;
            }
        }
        // Step one loads the novel interface map, and its success code is status 0. Errors and
        // other statuses end silently without opening anything.
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("novel_interfaceapi"))
                .addMap(App.getInstance().getNovelGetMap())
                .setTag(context)
                .setCacheType(0)
                .get(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object result) {
                        ResultBean resultBean = Utils.getResultBean(result);
                        if (resultBean != null) {
                            try {
                                if (resultBean.status == 0) {
                                    NovelInterfaceApiBean api = NovelInterfaceApiBean.setNovelInterfaceApiBean(resultBean.data);
                                    if (api != null && api.interfaceapi != null) {
                                        // Stored before step two so that
                                        // NovelUtils.getInterfaceApi can resolve getbooklist.
                                        NovelConstants.interfaceapi = api.interfaceapi;
                                        // Step two requests page 1 with 40 books of type 3. This
                                        // endpoint reports success as status 200, not 0.
                                        CanOkHttp.getInstance().add("pagesize", "40")
                                                .add("page", "1")
                                                .add("type", "3")
                                                .addMap(App.getInstance().getNovelGetMap())
                                                .setCacheType(0)
                                                .url(NovelUtils.getInterfaceApi("getbooklist"))
                                                .get(2)
                                                .setCallBack(new CanSimpleCallBack() {
                                                    @Override
                                                    public void onResponse(Object result) {
                                                        ResultBean resultBean = Utils.getResultBean(result);
                                                        if (resultBean != null && resultBean.status == 200) {
                                                            try {
                                                                novelBean = JSON.parseObject(resultBean.data, NovelBookMallAllBean.class);
                                                            } catch (Throwable e) {
                                                                e.printStackTrace();
                                                            }
                                                            if (novelBean != null && novelBean.novleBooks != null && novelBean.novleBooks.size() > 0) {
                                                                novelBean.lastTime = System.currentTimeMillis();
                                                                // Saved with the fetch time under the same key read
                                                                // at the top, so the next random pick comes from
                                                                // cache without a network call.
                                                                NovelUtils.saveObject("NOVEL_SAVE_KIND_3", novelBean);
                                                                gotoNovelById(novelBean);
                                                            }
                                                        }
                                                    }
                                                });
                                    }
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Uses the same 100-draw sampling as gotoRandomComic, but stops at the first novel_id other
     * than 0. When nothing is drawn, no page opens, because there is no fixed fallback.
     */
    private static void gotoNovelById(NovelBookMallAllBean novelBean) {
        NovelItemInfoBean info = null;
        if (novelBean != null && novelBean.novleBooks != null && novelBean.novleBooks.size() != 0) {
            int rdmRange = novelBean.novleBooks.size() - 1;
            for (int i = 0; i < 100; i++) {
                NovelBookMallOriginalBean bean = novelBean.novleBooks.get(Utils.randomWithRange(0, rdmRange));
                if (bean != null && bean.novel_info != null && bean.novel_info.size() != 0) {
                    int rdmRange2 = bean.novel_info.size() - 1;
                    info = bean.novel_info.get(Utils.randomWithRange(0, rdmRange2));
                    if (info.novel_id != 0)
                        break;
                }
            }
        }
        if (info != null) {
            Map<String, String> map = new HashMap<>();
            map.put("page", "noveldetail");
            map.put("novel_id", info.novel_id + "");
            NovelUtils.JumpNovelPageStart("noveldetail", map);
        }
    }

    /**
     * Opens the novel detail page through NovelUtils, passing the id string as given.
     */
    private static void gotoNovelById(String novel_id) {
        Map<String, String> map = new HashMap<>();
        map.put("page", "noveldetail");
        map.put("novel_id", novel_id);
        NovelUtils.JumpNovelPageStart("noveldetail", map);
    }

    /**
     * 随机一个用户
     */
    public static void gotoRandomUser(final Context context) {
        // Loads the first page of hot articles and opens the home page of a random article's
        // author. A failure, an unexpected result type or an empty list does nothing.
        GetHotArticlesRequest request = new GetHotArticlesRequest();
        request.setPage(1);
        CircleLogicCenter logicCenter = new CircleLogicCenter(context);
        logicCenter.getHotArticles(request, new CircleCallBack() {
            @Override
            public void onFailed(int requestCode) {

            }

            @Override
            public void onSuccess(Object msg) {
                if (msg != null && (msg instanceof CircleHotArticleBean)) {
                    CircleHotArticleBean dataBean = (CircleHotArticleBean) msg;
                    CircleArticleBean articleBean = null;
                    if (dataBean.list != null && dataBean.list.size() > 0) {
                        articleBean = dataBean.list.get(Utils.randomWithRange(0, dataBean.list.size() - 1));
                    }
                    if (articleBean != null) {
                        int id = articleBean.useridentifier;
                        UserHomeUpActivity.startActivity(context, String.valueOf(id));
                    }
                }
            }
        });
    }

    /**
     * 随机一个帖子
     */
    public static void gotoRandomArticle(final Context context) {
        // Same hot-article page, but opens a random article itself by its id.
        GetHotArticlesRequest request = new GetHotArticlesRequest();
        request.setPage(1);
        CircleLogicCenter logicCenter = new CircleLogicCenter(context);
        logicCenter.getHotArticles(request, new CircleCallBack() {
            @Override
            public void onFailed(int requestCode) {

            }

            @Override
            public void onSuccess(Object msg) {
                if (msg != null && (msg instanceof CircleHotArticleBean)) {
                    CircleHotArticleBean dataBean = (CircleHotArticleBean) msg;
                    CircleArticleBean articleBean = null;
                    if (dataBean.list != null && dataBean.list.size() > 0) {
                        articleBean = dataBean.list.get(Utils.randomWithRange(0, dataBean.list.size() - 1));
                    }
                    if (articleBean != null) {
                        CircleArticleActivity.startActivity(context, articleBean.id, false);
                    }
                }
            }
        });
    }

    /**
     * 获取在线时长
     */
    public static long getOnlineTime() {
        // Online time is stored per user under task_online_time followed by the user id. With no
        // current user id the method returns 0, and an unset value also yields 0.
        Context context = App.getInstance().getApplicationContext();
        String userId = SetConfigBean.getCurrentUserId(context);
        if (TextUtils.isEmpty(userId))
            return 0;
        long onlineTime = PreferenceUtil.getLong("task_online_time" + userId, 0, context);
        return onlineTime;
    }

    /**
     * 随机阅读/指定阅读
     */
    private static void gotoComicById(Context context, String bookId) {
        // Opens the comic detail page with the source tag task.
        Utils.startDetailActivity(null, context, bookId, "", "task");
    }

    /**
     * 指定章节ID阅读
     */
    private static void gotoComicReadById(Context context, String bookId, String chapterId) {
        // Goes straight into the comic reader at the given chapter through Utils.toRead.
        Utils.toRead(bookId, chapterId, context);
    }


    /**
     * 指定章节ID阅读
     *
     * @param novelId   novel_id
     * @param chapterId chapterid
     */
    private static void gotoNovelReadById(String novelId, String chapterId) {
        // Same as the novel detail jump, with novel_chapterid added so the given chapter is
        // targeted.
        Map<String, String> map = new HashMap<>();
        map.put("page", "noveldetail");
        map.put("novel_id", novelId);
        map.put("novel_chapterid", chapterId);
        NovelUtils.JumpNovelPageStart("noveldetail", map);
    }

    /**
     * Scans the stored catalog downloads for the novel and returns true at the first entry whose
     * chapterId matches. A null or empty list gives false. The type 67 branch calls this from a
     * ThreadPool worker.
     */
    private boolean isNovelChapterDownLoad(int novelId, long chapterId) {
        List<NovelCatalogDown> downList = OtherUtils.getNovelCatalogDownload(novelId);
        boolean isDownLoad = false;
        if (downList != null && !downList.isEmpty()) {
            for (NovelCatalogDown down : downList) {
                if (down != null && down.chapterId == chapterId) {
                    isDownLoad = true;
                    break;
                }
            }
        }
        return isDownLoad;
    }

    private void getSupportComic(final BaseActivity pcontext) {
        // Needs the shared user with task_data, whose authcode becomes the bearer token. Without
        // it the method returns before any progress dialog appears.
        if (userBean == null || userBean.task_data == null)
            return;
        if (pcontext != null)
            pcontext.showProgressDialog("");
        // The request carries the user's openid and type, plus the client version, client type and
        // channel.
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("getraisecomiclist"))
                .setCacheType(0)
                .addHeader("Authorization", "Bearer " + userBean.task_data.authcode)
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("client-version", PhoneHelper.getInstance().getVersion())
                .add("client-type", "android")
                .add("client-channel", Utils.getUmengChannel(App.getInstance()))
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object o) {
                        // If the activity finished while waiting, the response is ignored;
                        // otherwise the progress dialog is closed first.
                        if (pcontext == null || pcontext.isFinishing())
                            return;
                        pcontext.cancelProgressDialog();
                        List<String> list = null;
                        ResultBean resultBean = Utils.getResultBean(o);
                        if (resultBean != null && resultBean.status == 0) {
                            try {
                                // data is a JSON array of comic id strings. A parse error or an
                                // empty list leaves the dialog closed and opens nothing.
                                list = JSON.parseArray(resultBean.data, String.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (list != null && list.size() > 0) {
                                String sId = list.get(Utils.randomWithRange(0, list.size() - 1));
                                Utils.startDetailActivity(null, pcontext, sId, "", "task");
                            }
                        }
                    }

                    @Override
                    public void onFailure(int e, int responseCode, String msg) {
                        if (pcontext == null || pcontext.isFinishing())
                            return;
                        pcontext.cancelProgressDialog();
                        // A network failure closes the progress dialog and shows the generic
                        // network error tip.
                        PhoneHelper.getInstance().show(R.string.msg_network_error);
                    }
                });
    }
}
