package com.raldazo.icartoon.model;

import java.io.Serializable;

public class UserMkxqBean implements Serializable{
    private static final long serialVersionUID = 5826142724872024641L;
    public UserBean user;
    public String token;
    public String zyToken;
    public String appToken;

    /**
     * This nested UserBean is distinct from com.raldazo.icartoon.model.UserBean; the name UserBean
     * inside this file means this one.
     */
    public static class UserBean implements Serializable {
        private static final long serialVersionUID = 6107308635525082920L;
        public int uid;
        public boolean needPwd;
        public String username;
        public String email;
        public String mobile;
    }
}
