/*
 * Push message payload whose initializeType picks the type from whichever optional fields are set;
 * the string constants are the possible type values.
 */
package com.raldazo.icartoon.model;

import android.text.TextUtils;

import java.io.Serializable;

public class PushBean implements Serializable {
    /**
     * 关注单独更新
     **/
    public static final String TYPE_FOCUS = "focus";
    /**
     * 跳转下载页
     **/
    public static final String TYPE_UPDATE_PAGE = "update_page";
    /**
     * 收获输入码
     **/
    public static final String TYPE_OPEN_USER_COIN = "open_user_coin";
    /**
     * 跳转外链
     **/
    public static final String TYPE_OPEN_WEB = "open_web";
    /**
     * 跳转内链
     **/
    public static final String TYPE_COMMENT_REPLY = "star_comment_reply";

    /**
     * 漫单跳转
     **/
    public static final String TYPE_STAR_FOCUS = "star_focus";
    /*
     * 通知跳转
     * */
    public static final String TYPE_STAR_COMMENT = "star_comment";

    //桌面icon更新推送
    public static final String TYPE_COMIC_UPDATE = "comic_update";
    /**
     * Fallback type when no field decides one.
     */
    public static final String TYPE_NONE = "default";

    public String type;//type 为字符串类型
    public String comic_update;
    public String comic_id;
    public String update_time;
    public String last_chapter;
    public String comic_name;
    public String user_coin;
    public String url;
    public int starId;
    public int commentId;
    public int uid;

    public long satelliteId;//香港服务器用来表示消息用途

    /**
     * Checks in a fixed order and the first match wins: a non-empty comic_id, then comic_update
     * equal to "1", then user_coin equal to "1", then a non-empty url. Only if none match is an
     * existing non-empty type kept, and only an empty type becomes default. So a type of
     * star_comment with a url set ends as open_web. The focus, reply, star and comment constants
     * are never assigned here.
     */
    public void initializeType() {
        if (!TextUtils.isEmpty(comic_id)) {
            type = TYPE_COMIC_UPDATE;
        } else if ("1".equals(comic_update)) {
            type = TYPE_UPDATE_PAGE;
        } else if ("1".equals(user_coin)) {
            type = TYPE_OPEN_USER_COIN;
        } else if (!TextUtils.isEmpty(url)) {
            type = TYPE_OPEN_WEB;
        } else if (!TextUtils.isEmpty(type)){
            // an already set type is kept
        } else {
            this.type = TYPE_NONE;
        }
    }
}
