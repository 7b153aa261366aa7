package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so TaskDataBean, TaskBean and ResultBean must also be Serializable when they are
 * set, or writing fails.
 */
public class ReceiveTaskResultBean implements Serializable {
    public int nativeCode;  //0 领取成功 10 表示无领取次数 / 任务已领取 / 任务未开始 11 表示已完成 12 失败
    public ReceiveTaskResult receiveTaskResult;
    public TaskDataBean.TaskBean taskBean;
    public TaskDataBean taskDataBean; //任务领取完成，是否本地需要移除任务数据源面板数据
    public ResultBean resultBean;

    public static class ReceiveTaskResult implements Serializable {
        public long achievetime;//完成任务后返回刷新时间
        public List<ReceiveTaskAward> awardresult; //任务系列-task_award_id
    }

    /**
     * The int fields default to 0 when a key is missing, so 0 can mean either absent or zero.
     */
    public static class ReceiveTaskAward  implements  Serializable{
        /**
         * task_award_id : 1
         * ismultiple : 1
         * times : 2
         * target_type : 1
         * extranumber : 0
         * target_unit : 1
         * name : 猫爪币
         * description : 在线阅读送猫爪币
         * number : 50
         */

        public int task_award_id;
        public int ismultiple;//暂时0
        public int times;//暂时1
        public int target_type; //奖励类型：1=>猫爪币 2=>会员天数 3=>漫画币 4=>用户会员 7=>经验 18=>道具礼物
        public int extranumber; //额外领取
        public int target_unit;
        public int number; //领取领取数量
        public String name;
        public String icon;//图片
        public String description;
    }



}
