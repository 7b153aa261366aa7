package com.raldazo.icartoon.model;

import java.io.Serializable;

public class RelateCircleBean implements Serializable {

    public int id;
    public String name;
    /**
     * relateid is a string while id and appid are ints, so compare them by type.
     */
    public String relateid;//漫画id
    public int usertype;
    public int appid;//关联成功的圈子id
    public int focusnum;//粉丝数量
    public int satellitenum;//话题数量
    public long createtime;//创建时间
    public long updatetime;//修改时间
    public int status;//状态
    public String image;
    public String intro;//简介
    public int useridentifier;//用户身份标识
    public int ishot;//是否热门
}
