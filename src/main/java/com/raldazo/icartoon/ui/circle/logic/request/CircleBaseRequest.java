/*
 * Holds the parameters shared by circle requests, filled from the logged-in user when the object
 * is built. These are the open id, account type, uid and community auth code, plus fixed product
 * and platform names. With no user, the strings stay empty and Uid stays null.
 */
package com.raldazo.icartoon.ui.circle.logic.request;

import com.raldazo.icartoon.App;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.model.UserBean;

/**
 * 描述：圈子网络请求参数
 */
public class CircleBaseRequest {
    private String authorization = "";
    private String openId = "";
    private String Uid;
    private String type = "";
    private String productName = Constants.PRODUCT_NAME;
    private String platformName = "android";


    public CircleBaseRequest() {
        initParam();
    }

    /**
     * Returns early in stages. No user leaves every field as it was, and a user without
     * community_data keeps the earlier authorization. So reInit after logout does not clear old
     * values.
     */
    private void initParam() {
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) {
            return;
        }
        openId = userBean.openid;
        type = userBean.type;
        Uid = userBean.Uid;
        if (userBean.community_data == null) {
            return;
        }
        authorization = userBean.community_data.authcode;
    }

    public void reInit() {
        initParam();
    }

    public String getAuthorization() {
        return authorization;
    }

    public String getOpenId() {
        return openId;
    }

    public String getType() {
        return type;
    }

    public String getProductName() {
        return productName;
    }

    public String getPlatformName() {
        return platformName;
    }

    public String getUid() {
        return Uid;
    }
}
