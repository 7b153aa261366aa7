/*
 * Task list response: a service time, limited-time tasks and tasks grouped by category. A TaskBean
 * holds schedule fields, its action_awards and finish_awards lists, and client-only flags. Each
 * ActionAwardsBean holds trigger and target settings, an icon set and an award_list of AwardBean
 * entries. TaskSortBean groups tasks and adds a transient taskMap keyed by task id, which nothing
 * in this class fills, so the caller builds it from task_list.
 */
package com.raldazo.icartoon.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.raldazo.icartoon.model.db.TaskNewBean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class TaskDataBean implements Serializable {
    public long service_time;
    public List<TaskBean> limit_tasks;//限时任务
    public List<TaskSortBean> sort_tasks;//分类任务

    /** 任务简介 */
    public static class TaskBean implements Serializable {
        public int id;
        public String name;
        public int order_num;/** 排序ID */
        public int task_type;/** 任务分类ID */
        public int time_type;/** 时间类型：1=>长期，2=>周期，3=>日期 */
        public String time_span_unit;/** 周期单位：day->天，week->周，month->月 */
        public int time_span_value;/** 周期数值 */
        public long start_time;/** 时间点开始 */
        public long end_time;/** 时间点结束 */
        public int is_show_step;/** 是否显示倒计时和进度记录 0：否，1：是 */
        public List<ActionAwardsBean> action_awards;
        public String desc;/** 任务描述 */
        public int sort_id;/** 排序ID */
        public int is_auto_popup;//[默认为1]，是否自动弹出提示框（是否自动弹出提示框 0：否，1：是）
        public int is_hidden;/** 是否隐藏 0：否，1：是 */
        /** PS：客户端需要 */
        public boolean isHasNotFinish;//是否有未完成的任务
        /**
         * These flags, together with isHasNotFinish, are not set by this class and stay false
         * until client code computes them.
         */
        public boolean isHasFinishReceive;//是否有完成的任务_未领取
        public boolean isHasFinishTriggerType;//是否有完成的任务_分享章节、分享书籍、分享动态
        public List<ActionAwardsBean> finish_awards;
    }
    /** 任务简介 - 操作赛事 */
    public static class ActionAwardsBean implements Serializable {
        public int id;
        public int task_id;
        public int type;/** 0:条件任务 1:奖励类型 */
        public int trigger_type;/** 触发类型：后台定义 */
        public int action_type;//状态
        /** 例如request:完成一次6001请求
         read:完成一次站内阅读
         send:站内发送一次请求
         search:站内搜索
         write:写入一次数据到表wbxm_record中
         deposit:完成一次充值
         */
        public FinishTimeIcon icon;/** 任务图标 */
        public String target_limit;/** 目标参数：例如金额 */
        public String display;/** 自定义描述 */
        public String url;/** 跳转指定的地址 */
        /**
         * fastjson fills finish_time from the JSON key last_finish_time, so the Java name differs
         * from the wire name.
         */
        @JSONField(name = "last_finish_time")
        public long finish_time;/** 任务完成时间：finish_awards 完成和领取的任务 */
        public long progress_add;//自增步骤
        public int order_num;
        public int is_delete;
        public long min_value;
        public long max_value;

        public List<AwardBean> award_list;

        /** PS：客户端需要 【StringDef】 */
        public int comparatorState;//比较当前进度（避免2次领取），0为等于，1为大于，-1为小于
        /**
         * serialize = false keeps the local TaskNewBean out of JSON output, while deserialization
         * stays enabled.
         */
        @JSONField(serialize = false)
        public TaskNewBean nativeTaskBean;
    }
    /**
     * Three preformatted time strings matching the sample formats: time only, month and day, and
     * month-day with time.
     */
    public static class FinishTimeIcon implements Serializable {
        public String icon_1;/** 15:43 */
        public String icon_2;/** 09月12日 */
        public String icon_3;/** 09-12 15:43 */
    }
    public static class AwardBean implements Serializable {
        public int target_type;
        public int target_unit;
        public int amount;

        public String award_name;// 单位名称
        public String icon;// 任务图标
        public String description;// 任务描述
    }

    /** 任务分类 */
    public static class TaskSortBean implements Serializable {
        public int id;
        public String name;// 分类名称
        public List<TaskBean> task_list;// 分类下的详细任务列表
        public int order_num;// 排序ID
        public int status;// 分类状态：1=>开启，2=>停用
        /**
         * transient keeps the map out of Java serialization, so after deserialization it is null
         * and must be rebuilt.
         */
        public transient Map<Integer, TaskBean> taskMap;// 任务列表，通过id转换key。taskMap.put(id, taskBean);
    }
}
