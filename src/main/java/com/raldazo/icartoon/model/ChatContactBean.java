/*
 * Chat contact entry: ids and name, plus flags for friendship, membership and disabled reminders.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

public class ChatContactBean implements Serializable {
    public long uId;
    public String uName;
    public long uSign;//所属圈子
    public String roleUrl;
    public boolean isFriend;//是否是好友
    public boolean isVip;//是否是包月用户
    public boolean isRemindDisable;//是否屏蔽玩家
}
