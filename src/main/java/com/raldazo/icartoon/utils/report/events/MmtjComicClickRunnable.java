/*
 * Reports a comic click to the Sensors Analytics SDK from the MmtjData passed in. run() puts
 * section, label and cid fields, the user sex flag, the login state, the last screen URL and the
 * experiment fields into one JSONObject, then tracks it as ReportEventComicClick. Any exception
 * while filling the object ends run() without tracking anything.
 */
package com.raldazo.icartoon.utils.report.events;

import android.content.Context;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.utils.report.bean.MmtjData;

import org.json.JSONObject;

public class MmtjComicClickRunnable implements Runnable {

    private Context mActivity;
    private MmtjData mMmtjData;

    public MmtjComicClickRunnable(Context activity, MmtjData mmtjData) {
        mMmtjData = mmtjData;
        mActivity = activity;
    }

    @Override
    public void run() {
        JSONObject properties = new JSONObject();
        try {
            // uid and relatedCommicID are added only when they are non-empty, so either key may be
            // missing from the event.
            if (!TextUtils.isEmpty(mMmtjData.getUid())) {
                properties.put("uid", mMmtjData.getUid());
            }
            properties.put("sectionName", mMmtjData.getSectionName());
            properties.put("labelType", mMmtjData.getLabelType());
            properties.put("cid", mMmtjData.getCid());
            properties.put("cidsInSection", mMmtjData.getCidSinsection());
            if (!TextUtils.isEmpty(mMmtjData.getRelatedCommicID())) {
                properties.put("relatedCommicID", mMmtjData.getRelatedCommicID());
            }
            properties.put("userSex", !PreferenceUtil.getBoolean("SAVE_CURRENT_SEX_GRIL", false, App.getInstance().getApplicationContext()) ? "1" : "0");

            UserBean userBean = App.getInstance().getUserBean();
            // A user counts as logged in only when a UserBean exists and its type is not "device"
            // in any letter case; a null bean or the type "Device" both give "guest".
            if (userBean != null && !"device".equalsIgnoreCase(userBean.type)) {
                properties.put("userType", "login");
            } else {
                properties.put("userType", "guest");
            }

            // The screen name is read from the SDK when run() executes, so it reflects the last
            // screen the SDK recorded at that moment, not when this object was built.
            String lastScreenUrl = SensorsDataAPI.sharedInstance().getLastScreenUrl();
            properties.put("screen_name", lastScreenUrl);

            //埋点
            properties.put("expValue", mMmtjData.getExpValue());
            properties.put("expVersion", mMmtjData.getExpVersion());
            properties.put("expItem", mMmtjData.getExpItem());
            properties.put("expMode", mMmtjData.getExpMode());
            properties.put("expId", mMmtjData.getExpId());
            properties.put("hostkey", mMmtjData.getHostkey());
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        RecordUserBehavior.RecordTrackEventType eventType = RecordUserBehavior.RecordTrackEventType.ReportEventComicClick;
        SensorsDataAPI.sharedInstance().track(eventType.getEventName(), properties);
    }

}
