/*
 * Circle detail with its counters, related circles, default tab and whether the user follows it.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

/**
 * 附属圈子中转实体
 *
 */
public class CircleDetailBean implements Serializable {

    public int id;
    public int useridentifier;
    public String name;
    public String image;
    public long createtime;
    public long updatetime;
    public String intro;
    public long focusnum;
    public long satellitenum;
    public int relateId;//关联id,更新时间轴等操作时传此id
    public int default_tab; //0 最新发表，1 最热回复
    public List<RelateCircleBean> relate_stars;
    public int hasfocus;//用户是否关注该圈子
}
