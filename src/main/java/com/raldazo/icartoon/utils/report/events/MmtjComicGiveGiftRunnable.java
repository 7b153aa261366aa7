/*
 * Reports a gift given to a comic to the Sensors Analytics SDK, built from the cid and giftID of
 * the MmtjData plus uid when it is present.
 */
package com.raldazo.icartoon.utils.report.events;

import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.utils.report.bean.MmtjData;

import org.json.JSONObject;

public class MmtjComicGiveGiftRunnable implements Runnable {

    private MmtjData mMmtjData;

    public MmtjComicGiveGiftRunnable(MmtjData mmtjData) {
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
            properties.put("giftID", mMmtjData.getGiftID());
            // gift is always the constant "1" here; only giftID varies between events.
            properties.put("gift", "1");
        } catch (Throwable e) {
            // A failure while building the properties is printed, and no event is tracked.
            e.printStackTrace();
            return;
        }
        RecordUserBehavior.RecordTrackEventType eventType = RecordUserBehavior.RecordTrackEventType.ReportEventComicGiveGift;
        SensorsDataAPI.sharedInstance().track(eventType.getEventName(), properties);
    }

}
