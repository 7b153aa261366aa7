/*
 * Reports which comics in a section were scrolled into view, sending the section's cid list, label
 * type and user sex flag to the Sensors Analytics SDK as ReportEventScrollCommicExposure. The
 * event is dropped when the cid list is empty.
 */
package com.raldazo.icartoon.utils.report.events;

import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.utils.report.bean.MmtjData;

import org.json.JSONObject;

public class MmtjComicScrollExposureRunnable implements Runnable {

    private MmtjData mMmtjData;

    public MmtjComicScrollExposureRunnable(MmtjData mmtjData) {
        mMmtjData = mmtjData;
    }

    @Override
    public void run() {
        JSONObject properties = new JSONObject();
        try {
            // A null or empty cid list returns from inside the try, so neither the properties nor
            // the track call are reached.
            if (TextUtils.isEmpty(mMmtjData.getCidSinsection())){
                return;
            }

            if (!TextUtils.isEmpty(mMmtjData.getUid())) {
                properties.put("uid", mMmtjData.getUid());
            }
            properties.put("labelType", mMmtjData.getLabelType());
            properties.put("cidsInSection", mMmtjData.getCidSinsection());
            // userSex is "1" by default and "0" only when SAVE_CURRENT_SEX_GRIL is stored as true.
            properties.put("userSex", !PreferenceUtil.getBoolean("SAVE_CURRENT_SEX_GRIL", false, App.getInstance().getApplicationContext()) ? "1" : "0");
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        RecordUserBehavior.RecordTrackEventType eventType = RecordUserBehavior.RecordTrackEventType.ReportEventScrollCommicExposure;
        SensorsDataAPI.sharedInstance().track(eventType.getEventName(), properties);
    }
}
