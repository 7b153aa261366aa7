/*
 * Support ranking response: a ranked list of users plus the current user's own entry.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

public class SupportRankBean implements Serializable {
    public List<RankBean> ranklist;
    public Self self;

    public static class RankBean implements Serializable {
        public String uid;		            //用户
        public int level;                   //用户等级
        public String uname;	            //用户名称
        /**
         * Totals are strings here and in Self, so parse them before sorting or summing.
         */
        public String raise;	            //数额总计
        public int isvip;
        public int follow_status;           //是否关注 1=>未关注，2=>已关注，0=>未登录
    }

    public static class Self implements Serializable {
        public String uid;
        public String raise;
    }
}
