/*
 * Reports a content search to the Sensors Analytics SDK. The search text, search type and user sex
 * flag, plus uid and search record when they are non-empty, are put into a JSONObject, logged, and
 * then tracked as ReportEventContentSearch.
 */
package com.raldazo.icartoon.utils.report.events;

import android.text.TextUtils;

import com.common.log.AppLogger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.utils.report.bean.MmtjData;

import org.json.JSONObject;

public class MmtjComicSearchRunnable implements Runnable {

    private MmtjData mMmtjData;

    public MmtjComicSearchRunnable(MmtjData mmtjData) {
        mMmtjData = mmtjData;
    }

    @Override
    public void run() {
        JSONObject properties = new JSONObject();
        try {
            if (!TextUtils.isEmpty(mMmtjData.getUid())) {
                properties.put("uid", mMmtjData.getUid());
            }
            properties.put("content", mMmtjData.getContent());
            properties.put("searchType", mMmtjData.getSearchType());
            // searchRecord is optional; an empty record leaves the key out instead of sending an
            // empty string.
            if(!TextUtils.isEmpty(mMmtjData.getSearchRecord())) {
                properties.put("searchRecord", mMmtjData.getSearchRecord());
            }
            properties.put("userSex", !PreferenceUtil.getBoolean("SAVE_CURRENT_SEX_GRIL", false, App.getInstance().getApplicationContext()) ? "1" : "0");
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        // The finished properties are logged only after a successful build, so a failed build
        // produces neither this log line nor the event.
        AppLogger.log("主页搜索 " , properties.toString());
        RecordUserBehavior.RecordTrackEventType eventType = RecordUserBehavior.RecordTrackEventType.ReportEventContentSearch;
        SensorsDataAPI.sharedInstance().track(eventType.getEventName(), properties);
    }

}
