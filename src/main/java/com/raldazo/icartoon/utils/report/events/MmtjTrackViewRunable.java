/*
 * Sends a screen-view event to the SensorsData SDK with a null URL argument. The title and
 * screen_name go in only when non-empty, plus a userSex flag read from preferences at run time. If
 * building the payload throws, nothing is sent.
 */
package com.raldazo.icartoon.utils.report.events;

import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.utils.PreferenceUtil;

import org.json.JSONObject;

public class MmtjTrackViewRunable implements Runnable {
    private String mTitle;
    private String mScreen_name;

    public MmtjTrackViewRunable(String title, String screen_name) {
        mTitle = title;
        mScreen_name = screen_name;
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
            }
            boolean isGrilSex = PreferenceUtil.getBoolean("SAVE_CURRENT_SEX_GRIL", false, App.getInstance().getApplicationContext());
            // A stored true becomes "0"; false or missing becomes "1", the same mapping as the
            // click event.
            jsonObject.put("userSex",isGrilSex?"0":"1");
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        SensorsDataAPI.sharedInstance().trackViewScreen(null,jsonObject);
    }
}
