/*
 * Reports a reward given to a comic to the Sensors Analytics SDK. run() first logs the whole
 * MmtjData under the "devlog" tag. It then adds cid, reward type and count, adds uid, cName and
 * goods ids only when they are non-empty, and tracks the result as ReportEventComicReward.
 */
package com.raldazo.icartoon.utils.report.events;

import android.text.TextUtils;

import com.common.log.AppLogger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.utils.report.bean.MmtjData;

import org.json.JSONObject;

public class MmtjComicRewardRunnable implements Runnable {

    private MmtjData mMmtjData;

    public MmtjComicRewardRunnable(MmtjData mmtjData) {
        mMmtjData = mmtjData;
    }

    @Override
    public void run() {
        // This log line sits outside the try block, so it runs before any property is built.
        AppLogger.log("devlog", mMmtjData.toString());
        JSONObject properties = new JSONObject();
        try {
            if (!TextUtils.isEmpty(mMmtjData.getUid())) {
                properties.put("uid", mMmtjData.getUid());
            }
            properties.put("cid", mMmtjData.getCid());
            if (!TextUtils.isEmpty(mMmtjData.getCName())) {
                properties.put("cName", mMmtjData.getCName());
            }

            properties.put("rewardType", mMmtjData.getRewardType());
            properties.put("num", mMmtjData.getCallNum());
            if (!TextUtils.isEmpty(mMmtjData.getCallGoodsIds())) {
                // The goods id string is sent under the key goodsType, while the count from
                // getCallNum() goes under num.
                properties.put("goodsType", mMmtjData.getCallGoodsIds());
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        RecordUserBehavior.RecordTrackEventType eventType = RecordUserBehavior.RecordTrackEventType.ReportEventComicReward;
        SensorsDataAPI.sharedInstance().track(eventType.getEventName(), properties);
    }

}
