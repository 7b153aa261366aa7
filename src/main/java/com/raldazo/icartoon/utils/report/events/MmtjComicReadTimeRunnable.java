/*
 * Reports reading time for a comic chapter to the Sensors Analytics SDK. cid, chapter id, start
 * time, read duration and the user sex flag come from the MmtjData, and the event is tracked under
 * the ReportEventPageLoadTime type.
 */
package com.raldazo.icartoon.utils.report.events;

import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.utils.report.bean.MmtjData;

import org.json.JSONObject;

public class MmtjComicReadTimeRunnable implements Runnable {

    private MmtjData mMmtjData;

    public MmtjComicReadTimeRunnable(MmtjData mmtjData) {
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
            properties.put("chapter", mMmtjData.getCCid());
            // beginTime and readTime are passed through exactly as the MmtjData getters return
            // them; no unit conversion or range check happens here, so a zero read time is sent as
            // it is.
            properties.put("beginTime", mMmtjData.getBeginTime());
            properties.put("readTime", mMmtjData.getReadTime());
            properties.put("userSex", !PreferenceUtil.getBoolean("SAVE_CURRENT_SEX_GRIL", false, App.getInstance().getApplicationContext()) ? "1" : "0");
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        RecordUserBehavior.RecordTrackEventType eventType = RecordUserBehavior.RecordTrackEventType.ReportEventPageLoadTime;
        SensorsDataAPI.sharedInstance().track(eventType.getEventName(), properties);
    }

}
