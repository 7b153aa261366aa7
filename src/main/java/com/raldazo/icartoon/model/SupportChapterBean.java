package com.raldazo.icartoon.model;

import java.io.Serializable;

public class SupportChapterBean implements Serializable{
    public String raise_target_id;
    public String chapter_domain;                           //章节域名
    /**
     * Kept as a long, while true_topic_create_time holds a separate string form of the date.
     */
    public long publish_time;	                            //章节发布时间
    public String cartoon_topic_name;	                    //章节名称
    public String cartoon_topic_id;                         //章节id
    public String cartoon_topic_newid;	                    //章节id（加密）
    public String true_topic_create_time;	                //发布日期转换
    public String webview;	                                //链接地址
    /**
     * Reuses the nested image type from ChapterListItemBean, so any change to that class changes
     * this field's shape.
     */
    public ChapterListItemBean.ChapterImageBean chapter_image; //章节图片
    public int topic_order_num;                             //章节排序
    public int topic_type;                                  //直接返回给客户端
    public int topic_start_var;                             //章节起始卷数
    public int topic_end_var;                               //章节结束卷数
    public String topic_copyright;
    public String rule;                                     //抽奖规则说明
    public int show_spiltline;                              //分割线是否显示	1：客户端收到值为1时页面显示”以上章节为支援可购章节”
    public int price;                                       //章节价格
    public String source_url;                               //阅读（抽奖并领取）按钮跳转链接

}
