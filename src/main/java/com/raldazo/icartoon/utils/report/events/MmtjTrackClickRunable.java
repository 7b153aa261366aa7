/*
 * Builds the payload for an "AppClick" analytics event when run and sends it through the
 * SensorsData SDK singleton. The title and mArgs1 are added only when non-empty. userSex is read
 * from stored preferences at run time, not at construction.
 */
package com.raldazo.icartoon.utils.report.events;

import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.utils.PreferenceUtil;

import org.json.JSONObject;

public class MmtjTrackClickRunable implements Runnable {
    private String mTitle;
    private String mScreen_name;
    private String mArgs1;

    public MmtjTrackClickRunable(String title, String screen_name, String args1) {
        mTitle = title;
        mScreen_name = screen_name;
        mArgs1 = args1;
    }

    @Override
    public void run() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(mTitle)) {
                jsonObject.put("title", mTitle);
            }
            if (!TextUtils.isEmpty(mScreen_name)) {
                jsonObject.put("screen_name", mScreen_name);
            } else {
                // With no screen name given, the SDK's last recorded screen URL is used, so the
                // key is set on both branches.
                jsonObject.put("screen_name", SensorsDataAPI.sharedInstance().getLastScreenUrl());
            }
            if (!TextUtils.isEmpty(mArgs1)) {
                jsonObject.put("mArgs1", mArgs1);
            }
            boolean isGrilSex = PreferenceUtil.getBoolean("SAVE_CURRENT_SEX_GRIL", false, App.getInstance().getApplicationContext());
            // A stored true becomes "0"; false or unset becomes "1".
            jsonObject.put("userSex",isGrilSex?"0":"1");
        } catch (Throwable e) {
            e.printStackTrace();
            // A failure while building returns early, so no partial event is tracked.
            return;
        }
        SensorsDataAPI.sharedInstance().track("AppClick", jsonObject);
    }
}
