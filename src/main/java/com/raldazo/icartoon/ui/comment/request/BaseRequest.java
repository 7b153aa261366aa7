package com.raldazo.icartoon.ui.comment.request;

import com.raldazo.icartoon.App;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.model.UserBean;

/**
 * The user fields every comment-service and community (v2) request carries. They are read from the
 * signed-in user when the request is built and again by reInit, which the logic centres call before
 * sending and after a token refresh. Without a user (or without community_data) the identifier is
 * "0", the tokens are empty and appId falls back to the config's comment_appid.
 */
public class BaseRequest {

    private String appId;
    private String userIdentifier;
    private String authorization;   // "Bearer <community authcode>": Authorization header and JSON bodies
    private String auth_token;      // the bare community authcode: auth_token header
    private String openid;
    private String type;
    private int level;              // 用户等级
    private int siteId;
    private int userloglevel = 1;   // 用户日志级别
    private int ssidType;           // 0 comic, 1 post, others set by the screens

    public BaseRequest() {
        reInit();
    }

    public void reInit() {
        UserBean user = App.getInstance().getUserBean();
        UserBean.CommunityAuthData community = user == null ? null : user.community_data;
        userIdentifier = user == null || user.Uid == null ? "0" : user.Uid;
        openid = user == null || user.openid == null ? "" : user.openid;
        type = user == null || user.type == null ? "" : user.type;
        level = user == null ? 0 : user.user_level;
        appId = String.valueOf(community == null ? Constants.comment_appid : community.appid);
        auth_token = community == null || community.authcode == null ? "" : community.authcode;
        authorization = auth_token.isEmpty() ? "" : "Bearer " + auth_token;
        siteId = Constants.siteid;
    }

    public String getAppId() {
        return appId;
    }

    public String getUserIdentifier() {
        return userIdentifier;
    }

    public String getAuthorization() {
        return authorization;
    }

    public String getAuth_token() {
        return auth_token;
    }

    public String getOpenid() {
        return openid;
    }

    public String getType() {
        return type;
    }

    public String getLevel() {
        return String.valueOf(level);
    }

    public int getSiteId() {
        return siteId;
    }

    public int getUserloglevel() {
        return userloglevel;
    }

    public int getSsidType() {
        return ssidType;
    }

    public void setSsidType(int ssidType) {
        this.ssidType = ssidType;
    }
}
