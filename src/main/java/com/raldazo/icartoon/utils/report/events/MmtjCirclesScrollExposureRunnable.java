/*
 * Reports a scroll-exposure event for a section of circles to the Sensors Analytics SDK, built
 * from the MmtjData given to the constructor. run() returns without tracking when the section's
 * cid list is empty; otherwise it fills a JSONObject and tracks it as
 * ReportEventCirclesScrollExposure.
 */
package com.raldazo.icartoon.utils.report.events;

import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.utils.report.bean.MmtjData;

import org.json.JSONObject;

public class MmtjCirclesScrollExposureRunnable implements Runnable {

    private MmtjData mMmtjData;

    public MmtjCirclesScrollExposureRunnable(MmtjData mmtjData) {
        mMmtjData = mmtjData;
    }

    @Override
    public void run() {
        JSONObject properties = new JSONObject();
        try {
            // Nothing is sent when the cid list is null or empty, because this return skips both
            // building the properties and the track call.
            if (TextUtils.isEmpty(mMmtjData.getCidSinsection())){
                return;
            }

            if (!TextUtils.isEmpty(mMmtjData.getUid())) {
                properties.put("uid", mMmtjData.getUid());
            }
            properties.put("labelType", mMmtjData.getLabelType());
            properties.put("cidsInSection", mMmtjData.getCidSinsection());
            // userSex is "1" unless the stored SAVE_CURRENT_SEX_GRIL flag is true, in which case
            // it is "0"; the flag defaults to false when it was never saved.
            properties.put("userSex", !PreferenceUtil.getBoolean("SAVE_CURRENT_SEX_GRIL", false, App.getInstance().getApplicationContext()) ? "1" : "0");
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        RecordUserBehavior.RecordTrackEventType eventType = RecordUserBehavior.RecordTrackEventType.ReportEventCirclesScrollExposure;
        SensorsDataAPI.sharedInstance().track(eventType.getEventName(), properties);
    }
}
