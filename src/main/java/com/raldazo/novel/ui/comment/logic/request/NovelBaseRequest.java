/*
 * Holds the common identity fields that every request carries. They are filled from the current
 * NovelUserBean at construction and again on reInit. Subclasses add their own fields on top of
 * these. The getters turn the numeric app id and level into strings.
 */
package com.raldazo.novel.ui.comment.logic.request;

import com.raldazo.novel.model.NovelUserBean;

public  class NovelBaseRequest {

    private int appId;
    private String userIdentifier = "0";
    private String authorization = "";
    private int ssidType = 4;
    private int level;    //用户等级
    private int siteId;
    private int userloglevel = 1;     //用户日志级别

    public NovelBaseRequest() {
        initParam();
    }

    /**
     * siteId is set first, so it is 40 even when there is no user. With no user bean the other
     * fields keep their defaults. Without community_data, only the uid and level are copied, and
     * appId and authorization stay unchanged.
     */
    private void initParam() {

        siteId = 40;
        NovelUserBean userInfo = NovelUserBean.getUserBean();
        if(userInfo == null)
            return;
        userIdentifier = String.valueOf(userInfo.Uid);
        level = userInfo.Ulevel;
        if(userInfo.community_data == null)
            return;

        appId = userInfo.community_data.appid;
        // The header value is built from the auth code with a "Bearer " prefix. For example, code
        // abc gives "Bearer abc".
        authorization = "Bearer " + userInfo.community_data.authcode;
    }

    public String getUserIdentifier() {
        return userIdentifier;
    }

    public String getAuthorization() {
        return authorization;
    }

    public String getAppId() {
        return String.valueOf(appId);
    }

    public String getLevel() {
        return String.valueOf(level);
    }

    public int getSiteId() {
        return siteId;
    }

    /**
     * Fields are overwritten only where user data exists, so if the user bean is now null, the
     * values from the earlier call remain.
     */
    public void reInit(){
        initParam();
    }

    public int getUserloglevel() {
        return userloglevel;
    }

    public int getSsidType() {
        return ssidType;
    }
}
