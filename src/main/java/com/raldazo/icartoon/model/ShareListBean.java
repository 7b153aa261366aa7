/*
 * Plain, non-serializable row whose capitalized names such as Uid and Uname are kept as declared,
 * holding user and gift values, a rating and a worn badge.
 */
package com.raldazo.icartoon.model;

public class ShareListBean {

    public String Uid;
    public String Uname;
    public int level;
    public int Usex;
    public int isvip;
    public String LCid;
    public long time;
    public String Ltid;
    public String book;
    public String giftname;
    public int giftprice;
    public int score;
    public String target;
    public int Lnumber;
    public int status;
    public int pingfen;//推荐星级

    public UserWearBadgeBean userWearBadgeBean;

}
