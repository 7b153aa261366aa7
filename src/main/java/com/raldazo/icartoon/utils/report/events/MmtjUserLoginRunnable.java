/*
 * Reports a user-login event to the SensorsData SDK under the event name from RecordUserBehavior's
 * login entry. The raw login type is mapped through LoginType.getLoginType, and that mapped code
 * sets both loginType and isGuest. The uid is logged and added only when non-empty, and a failure
 * while building returns before tracking.
 */
package com.raldazo.icartoon.utils.report.events;

import android.text.TextUtils;

import com.common.log.AppLogger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.utils.report.bean.LoginType;

import org.json.JSONObject;

public class MmtjUserLoginRunnable implements Runnable {
    private String mUid;
    private String mLoginType;
    private boolean isSuccess;

    public MmtjUserLoginRunnable(String uid, String loginType, boolean isSuccess) {
        this.mUid = uid;
        this.mLoginType = loginType;
        this.isSuccess = isSuccess;
    }

    @Override
    public void run() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(mUid)) {
                AppLogger.logMessage("uid = " + mUid);
                jsonObject.put("uid", mUid);
            }
            // A mapped code of "0" gives isGuest "1"; any other code, including null, gives
            // isGuest "0".
            if (TextUtils.equals(LoginType.getLoginType(mLoginType), "0")) {
                jsonObject.put("isGuest", "1");
            } else {
                jsonObject.put("isGuest", "0");
            }
            jsonObject.put("loginType", LoginType.getLoginType(mLoginType));
            // Success is sent as "1", failure as "0".
            jsonObject.put("loginResult", isSuccess ? "1" : "0");
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        AppLogger.logTagged("用户登录 ", jsonObject.toString());
        SensorsDataAPI.sharedInstance().track(RecordUserBehavior.RecordTrackEventType.ReportEventUserLogin.getEventName(), jsonObject);
    }
}
