package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * 圈子明星详情
 */

public class CircleStarInfoBean implements Serializable {
    /**
     * appid : 0
     * id : 9
     * usertype : 1
     * useridentifier : 1
     * NAME :
     * relateid : 1
     * intro :
     * image : dynamic/itemimg/default/small/15597680648505228.jpg
     * satellitenum : 1
     * focusnum : 3
     * STATUS : 1
     * createtime : 1559768064
     * updatetime : 1560838896
     * ishot : 0
     */

    public int appid;
    public int id;
    public int usertype;
    public int useridentifier;
    /**
     * Field names follow the sample keys above, including the upper-case NAME and STATUS.
     */
    public String NAME;
    /**
     * String here, although the sample value is 1.
     */
    public String relateid;
    public String intro;
    public String image;
    public int satellitenum;
    public int focusnum;
    public int STATUS;
    /**
     * long, matching the ten-digit sample value 1559768064.
     */
    public long createtime;
    public long updatetime;
    public int ishot;
}
