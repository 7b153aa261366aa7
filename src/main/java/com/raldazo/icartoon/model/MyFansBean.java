/*
 * One follower entry from a fan list, with profile, VIP and follow-back fields. Java serialization
 * works only while userRoleInfo is null or of a serializable type.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

public class MyFansBean implements Serializable {
    public int status;
    public int Usex;
    public String Uid;
    public String Uname;
    public String Usign;
    public int Ulevel;
    public int isvip;

    public int nativeType;
    public boolean is_follow_me;
    public CircleUserRoleInfoBean userRoleInfo;
}
