/*
 * Reports that a comic chapter was read to the Sensors Analytics SDK, sending cid, the chapter id
 * and the user sex flag from one MmtjData, with uid when non-empty, as ReportEventComicRead.
 */
package com.raldazo.icartoon.utils.report.events;

import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.utils.report.bean.MmtjData;

import org.json.JSONObject;

public class MmtjComicReadRunnable implements Runnable {

    private MmtjData mMmtjData;

    public MmtjComicReadRunnable(MmtjData mmtjData) {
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
            // The chapter key takes its value from getCCid(), not from a separate chapter getter.
            properties.put("chapter", mMmtjData.getCCid());
            // userSex is "0" when the stored SAVE_CURRENT_SEX_GRIL flag is true and "1" otherwise,
            // including when the flag was never saved.
            properties.put("userSex", !PreferenceUtil.getBoolean("SAVE_CURRENT_SEX_GRIL", false, App.getInstance().getApplicationContext()) ? "1" : "0");
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }


        RecordUserBehavior.RecordTrackEventType eventType = RecordUserBehavior.RecordTrackEventType.ReportEventComicRead;
        SensorsDataAPI.sharedInstance().track(eventType.getEventName(), properties);
    }

}
