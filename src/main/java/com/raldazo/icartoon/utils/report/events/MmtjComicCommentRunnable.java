/*
 * Reports a comic comment event to the Sensors Analytics SDK, sending cid and cName from the
 * MmtjData, and uid only when it is non-empty, as ReportEventComicComment.
 */
package com.raldazo.icartoon.utils.report.events;

import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.utils.report.bean.MmtjData;

import org.json.JSONObject;

public class MmtjComicCommentRunnable implements Runnable {

    private MmtjData mMmtjData;

    public MmtjComicCommentRunnable(MmtjData mmtjData) {
        mMmtjData = mmtjData;
    }

    @Override
    public void run() {
        JSONObject properties = new JSONObject();
        try {
            // An empty uid leaves the key out rather than sending an empty string.
            if (!TextUtils.isEmpty(mMmtjData.getUid())) {
                properties.put("uid", mMmtjData.getUid());
            }
            properties.put("cid", mMmtjData.getCid());
            // cName is added without an empty check, unlike in the reward event, so an empty name
            // is still sent.
            properties.put("cName", mMmtjData.getCName());
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        RecordUserBehavior.RecordTrackEventType eventType = RecordUserBehavior.RecordTrackEventType.ReportEventComicComment;
        SensorsDataAPI.sharedInstance().track(eventType.getEventName(), properties);
    }

}
