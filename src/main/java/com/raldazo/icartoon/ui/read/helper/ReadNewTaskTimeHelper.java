/*
 * Counts reading minutes for one comic in a ReadActivity and turns them into task and activity
 * triggers. A TimeCount countdown ticks once a minute between startReadTime and stopReadTime, and
 * each counted tick raises useTime. For a logged-in user a tick also fires the READ_MINUTE task
 * every two minutes, shows the collection hint after the first minute, and may request the
 * activity reward once the minute limit is reached. executeReadComicNumTask separately fires the
 * chapter and comic read tasks once per chapter id.
 */
package com.raldazo.icartoon.ui.read.helper;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.common.log.AppLogger;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.helper.OperationActHelper;
import com.raldazo.icartoon.model.OperationActLotteryBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.read.ReadActivity;
import com.raldazo.icartoon.ui.task.TaskTriggerType;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;

public class ReadNewTaskTimeHelper {

    /**
     * Chapter id of the last executeReadComicNumTask call that ran, used to drop an immediate
     * repeat.
     */
    private String lastExcChapterId = null;//上次请求阅读完成的chapter_id
    /**
     * Counted reading minutes, in steps of minCountTime.
     */
    private int useTime;
    private TimeCount codeTime;
    private ReadActivity context;
    private UserBean userBean;
    private String Tcomicid;
    private boolean isStartRead; //是否开始阅读
    /**
     * Set on each start so that the first tick after it adds no time.
     */
    private boolean isFirst;
    private boolean isExecuteRead;//是否执行完成阅读作品任务
    /**
     * True while a reward request is in flight; it blocks another request until the callback runs.
     */
    boolean isRequestChristmasGiftApiing;//圣诞节礼物请求
    /**
     * Whether the reader can still join the "read" activity for this comic. It is set false after
     * a result that ends participation.
     */
    private boolean isHasChristmasLottery;//阅读是否还能参与活动

    private int minCountTime = 1;//粒度为一分钟
    private int minTaskCountTime = 2;//粒度为x分钟再上报一次


    public ReadNewTaskTimeHelper(ReadActivity context, String comicid) {
        this.context = context;
        userBean = App.getInstance().getUserBean();
        Tcomicid = comicid;
        isExecuteRead = false;

        isHasChristmasLottery = OperationActHelper.isAbleJoinAct("read",Tcomicid);
        useTime = 0;
        // The countdown length is the current epoch time in milliseconds, so while started the
        // ticks keep coming once a minute.
        codeTime = new TimeCount(System.currentTimeMillis(), minCountTime * 60 * 1000);

    }

    /**
     * Needs a user and a non-empty id, and the same id twice in a row is sent only once. Comic 12
     * and chapter 34 give the chapter key 12_34.
     */
    public void executeReadComicNumTask(String lastExcChapterId) {//根据chapter_id请求
        if (userBean == null || TextUtils.isEmpty(lastExcChapterId) || lastExcChapterId.equals(this.lastExcChapterId))
            return;
        this.lastExcChapterId = lastExcChapterId;
        UserTaskNewHelper.getInstance().executeTask(context, TaskTriggerType.READ_COMIC_CHAPTER, Tcomicid+"_"+lastExcChapterId);
        UserTaskNewHelper.getInstance().executeTask(context, TaskTriggerType.READ_COMIC, Tcomicid);
    }


    public void startReadTime() {
        AppLogger.log("dev","startReadTimeuseTime="+useTime);
        isStartRead = true;
        isFirst = true;
        // Reuses the existing timer, whose start restarts its countdown, or creates one if
        // missing; both branches do the same with or without a user.
        if (userBean != null) {
            if (codeTime != null) {
                codeTime.start();
            } else {
                codeTime = new TimeCount(System.currentTimeMillis(), minCountTime * 60 * 1000);
                codeTime.start();
            }
        } else {
            if (codeTime != null) {
                codeTime.start();
            } else {
                codeTime = new TimeCount(System.currentTimeMillis(), minCountTime * 60 * 1000);
                codeTime.start();
            }
        }
    }

    public void stopReadTime() {
        AppLogger.log("dev","stopReadTimeuseTime="+useTime);
        isStartRead = false;
        if (userBean != null && codeTime != null) {
            codeTime.cancel();
        } else {
            if (codeTime != null) {
                codeTime.cancel();
            }
        }
    }

    public int getReadTime(){
        return  useTime;
    }


    /**
     * 获取圣诞节拆礼物
     */
    private void getOperationActExtractApi() {
        // Loads the user lazily; without one no request is made.
        if (null == userBean) userBean = App.getInstance().getUserBean();
        if (null == userBean) return;
        // Requests only once useTime reaches the activity's minute limit, no request is pending,
        // participation is still possible and the activity is alive.
        if (getReadTime() >= OperationActHelper.OPERATE_READ_MINUTES_LIMIT && !isRequestChristmasGiftApiing) {
                if (!isHasChristmasLottery) return;
            if (null == context || context.isFinishing()) return;
            isRequestChristmasGiftApiing = true;
            OperationActHelper.getInstance().OperationReadActExtract(context, Tcomicid, userBean.openid, userBean.type, new OperationActHelper.OperationActExtractCallBack() {
                @Override
                public void onCallBack(ResultBean resultBean, OperationActLotteryBean lotteryBean) {
                    // Clears the in-flight flag and rechecks eligibility. It then stops further
                    // requests after a status 0 result with a lottery or after any non-zero
                    // status. A null result leaves eligibility as rechecked.
                    isRequestChristmasGiftApiing = false;
                    isHasChristmasLottery = OperationActHelper.isAbleJoinAct("read",Tcomicid);
                    if (isHasChristmasLottery) {
                        if (resultBean != null && resultBean.status == 0 && lotteryBean != null) {
                            isHasChristmasLottery = false;
                        } else if (resultBean != null && resultBean.status != 0) {
                            isHasChristmasLottery = false;
                        }
                    }
                }
            });
        }
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (null == context || context.isFinishing()) return;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (null == context || context.isFinishing()) return;
            // With a user, a counted tick also drives the reward request, the two-minute task and
            // the hint; without one only useTime grows.
            if (isStartRead && userBean != null) {
                if (!isFirst) {
                    useTime = useTime + minCountTime;

                    //上报圣诞节宝箱
                    getOperationActExtractApi();

                    //阅读时间控制任务
                    if (useTime % minTaskCountTime == 0) {
                        // Fires when useTime is a multiple of minTaskCountTime: with 2, at minutes
                        // 2, 4, 6.
                        UserTaskNewHelper.getInstance().executeTask(context, TaskTriggerType.READ_MINUTE, Tcomicid,minTaskCountTime);
                    }
                    // True only at useTime 1, and useTime only grows, so the hint appears once per
                    // helper.
                    if (useTime >= 1&&useTime < 2) {//阅读满一分钟时显示收藏提示
                        context.getController().showCollectionHint();
                    }

                }
                else {
                    isFirst = false;
                }



            } else if (isStartRead) {
                if (!isFirst) {
                    useTime = useTime + minCountTime;
                } else {
                    isFirst = false;
                }
            }


        }
    }

}
