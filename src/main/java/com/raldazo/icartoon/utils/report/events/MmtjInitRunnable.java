/*
 * Builds device and app properties and registers them with the Sensors Analytics SDK as super
 * properties, so events tracked later carry them. The constructor stores the uid and device id and
 * turns the imsi into a carrier label through getCarry. setAddress must be called before run() for
 * country, region and city to be included. run() registers the object only if building it threw
 * nothing.
 */
package com.raldazo.icartoon.utils.report.events;

import android.os.Build;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;

import java.net.URLEncoder;

import org.json.JSONObject;

public class MmtjInitRunnable implements Runnable {

    private String mUid;
    private String mImei;
    private String mImsi;
    /**
     * These location fields stay null until setAddress is called.
     */
    private String country;
    private String region;
    private String city;

    public MmtjInitRunnable(String uid, String imei, String imsi) {
        mUid = uid;
        mImei = imei;
        mImsi = getCarry(imsi);
    }

    public void setAddress(String country,String region,String city){
        this.country=country;
        this.region=region;
        this.city=city;
    }

    /**
     * Maps a carrier code to a label by prefix or exact value: "46002..." or "1" give "cmcc",
     * "46001..." or "2" give "unicom", "46003..." or "3" give "telecom", any other non-null value
     * gives "other", and null gives "".
     */
    private String getCarry(String carry) {
        if (carry != null) {
            if (carry.startsWith("46000") || carry.startsWith("46002") || TextUtils.equals("1", carry)) {
                return "cmcc";
            } else if (carry.startsWith("46001") || TextUtils.equals("2", carry)) {
                return "unicom";
            } else if (carry.startsWith("46003") || TextUtils.equals("3", carry)) {
                return "telecom";
            } else {
                return "other";
            }
        } else {
            return "";
        }
    }
    @Override
    public void run() {
        JSONObject properties = new JSONObject();
        try {
            if (!TextUtils.isEmpty(mUid)) {
                properties.put("uid", mUid);
            }
            properties.put("appName", Constants.PRODUCT_NAME);
            properties.put("app_version", PhoneHelper.getInstance().getVersion());
            properties.put("channel", Utils.getUmengChannel(App.getInstance()));
            properties.put("device_type", "app");
            properties.put("device_id", mImei);
            properties.put("screen_width", String.valueOf(AutoLayoutConifg.getInstance().getScreenWidth()));
            properties.put("screen_height", String.valueOf(AutoLayoutConifg.getInstance().getScreenHeight()));
            properties.put("os", "android");
            properties.put("os_version", Build.VERSION.RELEASE);
            // Brand and model are URL-encoded as UTF-8, so a value such as "A B" is sent as "A+B";
            // an empty or null value is sent as "".
            properties.put("device_brand", TextUtils.isEmpty(Build.BRAND) ? "" : URLEncoder.encode(Build.BRAND, "UTF-8"));
            properties.put("device_model", TextUtils.isEmpty(Build.MODEL) ? "" : URLEncoder.encode(Build.MODEL, "UTF-8"));
            properties.put("access", getStringNetType());
            properties.put("carrier", mImsi);
            // country and region are left out when they are null or empty, while city is always
            // put, so a null city adds no key and an empty city is sent as "".
            if(!TextUtils.isEmpty(country)) {
                properties.put("country", country);
            }
            if(!TextUtils.isEmpty(region)) {
                properties.put("region", region);
            }
            properties.put("city", city);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
    }

    /**
     * Turns the numeric net type into a label: 1 becomes "WiFi", 2 to 4 become "2G" to "4G", and
     * any other value stays "unknow".
     */
    private String getStringNetType() {
        String type = "unknow";
        switch (PhoneHelper.getInstance().getNetType()) {
            case 1:
                type = "WiFi";
                break;
            case 2:
                type = "2G";
                break;
            case 3:
                type = "3G";
                break;
            case 4:
                type = "4G";
                break;
        }
        return type;
    }

}
