/*
 * Reports a comic collection event to the Sensors Analytics SDK using the cid, collection type and
 * collection flag of the MmtjData given to the constructor, and adds uid only when it is
 * non-empty.
 */
package com.raldazo.icartoon.utils.report.events;

import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.utils.report.bean.MmtjData;

import org.json.JSONObject;

public class MmtjComicCollectionRunnable implements Runnable {

    private MmtjData mMmtjData;

    public MmtjComicCollectionRunnable(MmtjData mmtjData) {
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
            properties.put("collectionType", mMmtjData.getCollectionType());
            properties.put("isCollection", mMmtjData.getIsCollection());
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        RecordUserBehavior.RecordTrackEventType eventType = RecordUserBehavior.RecordTrackEventType.ReportEventComicCollection;
        SensorsDataAPI.sharedInstance().track(eventType.getEventName(), properties);
    }

}
