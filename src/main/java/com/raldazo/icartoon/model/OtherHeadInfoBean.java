/*
 * Profile header data for another user: counts, identity, VIP state, related works and role
 * entries. UserRoleInfo implements Serializable so the role list can be written along with the
 * bean.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

public class OtherHeadInfoBean implements Serializable {
    public String Uid;
    public int status;
    /**
     * Fan, focus and book counts arrive as strings, so numeric use needs parsing.
     */
    public String Cfans;
    public String Cfocus;
    public String Uname;
    public int Usex;
    public String Usign;
    public int Ulevel;
    public int isguest;
    public String booknum;
    public List<RelatedComicBean> related_comic;//相关作品
    public int isvip;
    public int vipoverday;
    public int isfans;


    public List<UserRoleInfo> userLevelInfo;


    public static class UserRoleInfo implements Serializable {
        public int user_id;
        public int role_id;
        public String name;
        public String url;//图片路径
        public String role_desc;
        public int apply_status; //申请状态：0是未申请没有结果，1是已申请还没结果，2是颁发了证书，3是申请了，超过七天没审核
        public String apply_info; //申请流程进度
        public String apply_description; //申请流程进度的说明，如果为空的话，显示前端固定的说明
    }
}
