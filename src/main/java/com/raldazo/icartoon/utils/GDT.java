/*
 * Reports an app-activation conversion to an advertising conversion service when the install
 * channel marks an ad campaign. addPhone lowercases the channel and passes it to EMI.addPhone. It
 * continues only for channels starting with gdt, mapping the rest of the name to an advertiser key
 * and id pair from Constants. The posted form carries a hashed device id and the time in seconds,
 * signed by getEncstr with those same values.
 */
package com.raldazo.icartoon.utils;

import android.text.TextUtils;

import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;

/**
 * 腾讯广告
 */

public class GDT {

    public static void addPhone(String channel) {
        if (TextUtils.isEmpty(channel)) {
            return;
        }
        String mc = channel.toLowerCase();
        EMI.addPhone(mc);
        if (!mc.startsWith("gdt")) {
            return;
        }
        // Every gdt, underscore and hyphen is removed, not only a prefix. For example, gdt_ghss1-a
        // becomes ghss1a and gdt-15 becomes 15.
        String mc_string = mc.replace("gdt", "").replace("_", "").replace("-", "");
        String signKey;
        String advertiser_id;
        // Named channels match by prefix, and an unknown prefix sends nothing.
        if (!Utils.isNumeric(mc_string)) {
            if (mc_string.startsWith("ghss1")) {
                signKey = Constants.ADVERTISER_SIGN_KEY_GHSS1;
                advertiser_id = Constants.ADVERTISER_ID_GHSS1;
            } else if (mc_string.startsWith("ghss2")) {
                signKey = Constants.ADVERTISER_SIGN_KEY_GHSS2;
                advertiser_id = Constants.ADVERTISER_ID_GHSS2;
            } else if (mc_string.startsWith("dw")) {
                signKey = Constants.ADVERTISER_SIGN_KEY_DW;
                advertiser_id = Constants.ADVERTISER_ID_DW;
            } else if (mc_string.startsWith("qk")) {
                signKey = Constants.ADVERTISER_SIGN_KEY_QK;
                advertiser_id = Constants.ADVERTISER_ID_QK;
            } else if (mc_string.startsWith("yk")) {
                signKey = Constants.ADVERTISER_SIGN_KEY_YK;
                advertiser_id = Constants.ADVERTISER_ID_YK;
            } else {
                return;
            }
        } else {
            int channelNumber = 0;
            try {
                channelNumber = Integer.parseInt(mc_string);
            } catch (Throwable e) {
                e.printStackTrace();
                return;
            }
            // Values 1–10 pick YK, any other value up to 20 picks QK, and up to 30 picks DW.
            // Larger values send nothing, so 15 gives QK and 31 returns.
            if (channelNumber > 0 && channelNumber <= 10) {
                signKey = Constants.ADVERTISER_SIGN_KEY_YK;
                advertiser_id = Constants.ADVERTISER_ID_YK;
            } else if (channelNumber <= 20) {
                signKey = Constants.ADVERTISER_SIGN_KEY_QK;
                advertiser_id = Constants.ADVERTISER_ID_QK;
            } else if (channelNumber <= 30) {
                signKey = Constants.ADVERTISER_SIGN_KEY_DW;
                advertiser_id = Constants.ADVERTISER_ID_DW;
            } else {
                return;
            }
        }

        // conv_time and muid feed both the signature and the form, so each is computed once and
        // reused. muid is the MD5 of PhoneHelper's getIME value.
        String conv_time = String.valueOf(System.currentTimeMillis() / 1000);
        String muid = MD5Util.makeMD5(PhoneHelper.getInstance().getIME());
        String _encstr = getEncstr(conv_time, muid, signKey);
        // The callback overrides nothing, so the response and any failure are ignored.
        CanOkHttp.getInstance()
                .add("click_id", "")
                .add("muid", muid)
                .add("appid", Constants.QQ_APP_YYB)
                .add("conv_time", conv_time)
                .add("client_ip", "")
                .add("encstr", _encstr)
                .add("encver", "1.0")
                .add("advertiser_id", advertiser_id)
                .add("app_type", "ANDROID")
                .add("conv_type", "MOBILEAPP_ACTIVITE")
                .add("value", "")
                .url("https://t.gdt.qq.com/conv/app/" + Constants.QQ_APP_YYB + "/conv")
                .setCacheType(0)
                .post(2)
                .setCallBack(new CanSimpleCallBack() {
                });
    }

    /**
     * The fixed query string has empty click_id and client_ip to match the empty form fields. For
     * example, conv_time 100, muid m and key k hash
     * "app_type=ANDROID&click_id=&client_ip=&conv_time=100&muid=m&sign_key=k".
     */
    public static String getEncstr(String conv_time, String muid, String signKey) {
        return MD5Util.makeMD5("app_type=ANDROID&click_id=&client_ip=&conv_time=" + conv_time + "&muid=" + muid + "&sign_key=" + signKey);
    }
}
