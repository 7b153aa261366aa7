/*
 * Extends the DBFlow library's BaseModel and pairs a user id with a comic id, both as Strings,
 * under a numeric id. NAME holds the class name as a constant.
 */
package com.raldazo.icartoon.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * 会员免广告已读漫画ID
 */
public class VipReadComicBean extends BaseModel implements Serializable {
    public static final String NAME = "VipReadComicBean";

    public long id;

    /** 用户id */
    public String user_id;

    /** 漫画id */
    public String comic_id;
}
