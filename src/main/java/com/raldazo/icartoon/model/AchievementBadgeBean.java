package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

/**
 * All nested types also implement Serializable, so the whole badge tree can be Java-serialized
 * together. Fields bind to JSON keys by their exact names, so renaming one changes its key.
 */
public class AchievementBadgeBean implements Serializable {
    /**
     * 成就等级对应的徽章，如果为空或-1代表未达到成就
     * 当已解锁任一等级，则该字段返回表示达到的徽章等级
     * 全部未解锁，则返回-1或-1不返回
     */
    public int id;
    /**
     * 最高等级id
     */
    public int group_id;
    /**
     * 成就名
     */
    public String name;
    /**
     * 成就描述
     */
    public String description;
    /**
     * 收集的图片资源，未收集 已收集
     */
    public String card_field;
    /**
     * 当前阶段进度值
     */
    public String current_value;

    /**
     * 类型 0=普通成就，1=永久成就
     */
    public int type;


    /**
     * 用户是否点亮（0未点亮徽章，1已点亮徽章）
     */
    public boolean has_badge;
    /**
     * 图片信息
     */
    public LevelDetailsBean.ImagesBean icon;
    /**
     * 所有徽章详情
     */
    public List<LevelDetailsBean> level_details;

    /**
     * 状态(0,1,2) 状态:0失效；1有效；2过期
     */
    public int status;
    /**
     * 拥有该徽章用户的列表
     */
    public List<UserDetails> user_details;
    /**
     * 分享文案
     */
    public String share_desc;
    /**
     * 分享跳转url
     */
    public String goto_url;

    /**
     * 创建时间
     */
    public String created_time;
    /**
     * 有效期时间戳 用于计算倒计时，永久=0
     */
    public long expire_time;
    /**
     * 更新时间
     */
    public String updated_time;

    /**
     * Here created_time is a long. The outer class and LevelDetailsBean hold created_time as a
     * String, so convert before comparing them.
     */
    public static class UserDetails implements Serializable {

        /**
         * 成就徽章id
         */
        public int badge_level_id;
        /**
         * 进行到哪一个阶段 badge_id 级别 created_time 创建时间
         * 例：get_rank = 2 ，则获得在该成就： 一级 ，
         * 二级成就阶段. get_rank = 0 则该成就没有任何等级被解锁
         */
        public String get_rank;
        /**
         * 成就得到的时间点
         */
        public long created_time;
    }

    /**
     * The nested types are static, so they can be created without an enclosing
     * AchievementBadgeBean instance.
     */
    public static class LevelDetailsBean implements Serializable {
        /**
         * 成就等级
         */
        public int id;
        /**
         * 级别对级别级别的id
         */
        public int badge_id;
        /**
         *
         * 几级成就
         */
        public int level;
        /**
         * 该等级的最低值
         */
        public int min_value;
        /**
         *
         * status: 1正常 2失效
         */
        public int status;
        /**
         * 增加值(0)=增加?(1)=累计 该级别中对应的累加值条件
         */
        public String incr_number;
        /**
         * 增加值(0)=增加?(1)=累计 汉字的含义
         */
        public String description;
        /**
         * 任务icon
         */
        public String task_icon;
        /**
         * 等级名称
         */
        public String name;
        /**
         * 等级图片url
         */
        public ImagesBean icon;
        /**
         * 用户是否点亮（0未点亮徽章，1已点亮徽章）
         */
        public boolean has_badge;
        /**
         * 图片信息
         */
        public ImagesBean images;
        /**
         * flash eff信息
         */
        public String icon_eff;
        /**
         * Same UserDetails type as the entries of the outer user_details list.
         */
        public UserDetails userDetail;
        /**
         * 录入时间
         */
        public String created_time;
        /**
         * 更新时间
         */
        public String updated_time;
        /**
         * ImagesBean is also the type of the outer icon field, so changing it affects both levels.
         */
        public static class ImagesBean implements Serializable {
            /**
             * on 显示图片
             */
            public String img_on;
            /**
             * off 隐藏图片
             */
            public String img_off;
        }
    }
}
