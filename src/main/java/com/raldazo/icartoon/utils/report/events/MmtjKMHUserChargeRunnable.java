/*
 * Reports a payment order event to the Sensors Analytics SDK. num, product id, pay type and style,
 * order event type and order id come from the MmtjData, together with the user sex flag and uid
 * when non-empty, and the event is tracked as ReportEventKmhUserPay.
 */
package com.raldazo.icartoon.utils.report.events;

import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.utils.report.bean.MmtjData;

import org.json.JSONObject;

public class MmtjKMHUserChargeRunnable implements Runnable {

    private MmtjData mMmtjData;
    private String num;
    private String productId;
    private String payType;
    private String payStyle;
    private String orderEventType;
    private String orderId;

    public MmtjKMHUserChargeRunnable(MmtjData mmtjData) {
        mMmtjData = mmtjData;
    }

    @Override
    public void run() {
        JSONObject properties = new JSONObject();
        try {
            if (!TextUtils.isEmpty(mMmtjData.getUid())) {
                properties.put("uid", mMmtjData.getUid());
            }
            properties.put("num", mMmtjData.getNum());
            properties.put("productId", mMmtjData.getProductId());
            properties.put("payType", mMmtjData.getPayType());
            properties.put("payStyle", mMmtjData.getPayStyle());
            properties.put("orderEventType", mMmtjData.getOrderEventType());
            properties.put("orderId", mMmtjData.getOrderId());
            // userSex is "0" only when the stored SAVE_CURRENT_SEX_GRIL flag is true; when the
            // flag is false or missing it is "1".
            properties.put("userSex", !PreferenceUtil.getBoolean("SAVE_CURRENT_SEX_GRIL", false, App.getInstance().getApplicationContext()) ? "1" : "0");
        } catch (Throwable e) {
            // A failure anywhere in the build, such as a null MmtjData, prints the stack trace and
            // returns, so no partial order event is tracked.
            e.printStackTrace();
            return;
        }
        RecordUserBehavior.RecordTrackEventType eventType = RecordUserBehavior.RecordTrackEventType.ReportEventKmhUserPay;
        SensorsDataAPI.sharedInstance().track(eventType.getEventName(), properties);
    }

}
