package com.raldazo.icartoon.model;

import java.io.Serializable;

public class NotificationUpBean implements Serializable{

    /**
     * id : 22666
     * notice_type : PIC_OR_TEXT
     * title : 1上条通知测1
     * content : 通知类容
     * target_type : OUTER_URL
     * send_type : 6
     * status : 1
     * from_user_id : 0
     * from_user_name :
     * new_notice : 1
     *
     * h5_title : 通知h5标题
     */

    public String id;
    /**
     * Every field is a String, even numeric ones such as id, status, send_type and new_notice, so
     * compare them as text.
     */
    public String notice_type;
    public String title;
    public String content;
    public String image;
    public String target_type;
    public String send_type;
    public String target_url;
    public String status;
    public String from_user_id;
    public String from_user_name;
    public String new_notice;
    public long created_time;//时间戳

    public String h5_title;
    public String h5_url;

}
