package com.raldazo.icartoon.ui.im.model;

import java.io.Serializable;

/**
 * 好友
 */
public class DeFriendBean implements Serializable {

    public int uid;                    //用户UID
    public int usex;                    //用户性别 0=女，1=男，4=保密
    public String uname;                //用户名
    public String usign;                //个性签名
    public long opreate_time;                //时间
    public int ulevel;                    //用户等级
    /**
     * Defaults to 0, meaning not VIP, when the value is never assigned.
     */
    public int isvip = 0;        //是否VIP 1=是，0=否
    public int productlineid;
}
