package com.raldazo.icartoon.model;

import java.io.Serializable;

public class MsgUnReadBean implements Serializable {

    /**
     * notic 系统消息 horn 本站爆料 comment 评论消息 follow 关注动态 ,unread 未读私信 , inform 举报/投诉
     */
    public int notic;
    public int horn;
    public int comment;
    public int follow;
    public int inform;
    public int unread;
    //系統消息 + 本站爆料 + 評論 + 關注的合計
    public int  getAllUnRead(){
        // inform and unread are left out. For example, notic 2, horn 1, comment 3 and follow 0
        // give 6 even with unread at 5.
        return notic + horn + comment + follow;
    }
}
