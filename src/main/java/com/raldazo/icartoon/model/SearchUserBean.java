/*
 * Search result for users mapped with fastjson: the JSON total fills count and data fills list.
 */
package com.raldazo.icartoon.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索用户bean
 */
public class SearchUserBean implements Serializable {

    /**
     * JSONField fixes the wire key, so renaming this Java field does not change the expected JSON
     * key.
     */
    @JSONField(name = "total")
    public long count;
    @JSONField(name = "data")
    public List<ItemBean> list;

    /**
     * One user row with role info, id, name, follow flag and profile values.
     */
    public static class ItemBean implements Serializable {

        public CircleUserRoleInfoBean userRoleInfo;
        public int uid;
        public String uname;
        public int isfollow;
        public int uisguest;
        public int utype;
        public int usex;
        public String usign;
        public int ulevel;
        public int isvip;
        public long ubirthday;
    }
}
