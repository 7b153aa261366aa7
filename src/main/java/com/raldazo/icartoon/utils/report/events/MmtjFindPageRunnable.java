/*
 * Reports a click on the find page to the Sensors Analytics SDK, sending the clicked cid, its
 * section name and the user sex flag from the MmtjData, plus uid when non-empty, as
 * ReportEventFindPageClick.
 */
package com.raldazo.icartoon.utils.report.events;

import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.utils.report.bean.MmtjData;

import org.json.JSONObject;

public class MmtjFindPageRunnable implements Runnable {

    private MmtjData mMmtjData;

    public MmtjFindPageRunnable(MmtjData mmtjData) {
        mMmtjData = mmtjData;
    }

    @Override
    public void run() {
        JSONObject properties = new JSONObject();
        try {
            if (!TextUtils.isEmpty(mMmtjData.getUid())) {
                properties.put("uid", mMmtjData.getUid());
            }
            properties.put("cid", mMmtjData.getCid());
            properties.put("sectionName", mMmtjData.getSectionName());
            // userSex is "1" unless the SAVE_CURRENT_SEX_GRIL preference holds true, and then it
            // is "0"; the preference is read through the application context from
            // App.getInstance().
            properties.put("userSex", !PreferenceUtil.getBoolean("SAVE_CURRENT_SEX_GRIL", false, App.getInstance().getApplicationContext()) ? "1" : "0");
        } catch (Throwable e) {
            // Errors are printed, and the event is skipped.
            e.printStackTrace();
            return;
        }
        RecordUserBehavior.RecordTrackEventType eventType = RecordUserBehavior.RecordTrackEventType.ReportEventFindPageClick;
        SensorsDataAPI.sharedInstance().track(eventType.getEventName(), properties);
    }

}
