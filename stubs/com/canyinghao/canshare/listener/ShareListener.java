// Stand-in for the canyinghao CanShare library (not served on Maven Central): result of a share or
// third-party login. type: 0 QQ, 1 QQ zone, 2 WeChat, 3 WeChat moments, 4 Weibo.
package com.canyinghao.canshare.listener;

import com.canyinghao.canshare.model.OauthInfo;

public interface ShareListener {
    void onComplete(int type, OauthInfo info);

    void onError();

    void onCancel();

    void onNoInstall(int type, String msg);

    /** A WeChat login returned its code (only when CanShare.setWinXinCode(true)). */
    void onWeiXinLogin(String code);
}
