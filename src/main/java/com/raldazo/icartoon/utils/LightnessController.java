/*
 * Controls screen brightness in two ways: per window through its layout params, and system-wide
 * through Settings.System values and the brightness mode. It also turns a 0–255 brightness into a
 * black overlay color whose alpha falls as brightness rises.
 */
package com.raldazo.icartoon.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * 调节亮度工具类
 */
public class LightnessController {
    /**
     * 判断系统是否为自动亮度调节模式
     */
    public static boolean isAutoBrightness(Activity activity) {
        boolean automicBrightness = false;
        ContentResolver aContentResolver = activity.getContentResolver();
        try {
            automicBrightness = Settings.System.getInt(aContentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE)
                    == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return automicBrightness;
    }

    /**
     * 设置亮度
     */
    public static void setLightness(Activity activity, int brightness) {
        // Zero or negative input becomes 1, so the window value is at least 1/255. For example,
        // 128 gives about 0.502.
        if (brightness <= 0) {
            brightness = 1;
        }
        float screenBrightness = brightness / 255.0f;//表示当前设置为255点时亮度值为1
        setLightness(activity, screenBrightness);
    }

    /**
     * 设置亮度
     *
     * @param screenBrightness 0~1之间
     */
    public static void setLightness(Activity activity, float screenBrightness) {
        // Changes only this activity's window, not the system setting. Errors such as a null
        // window are printed and ignored.
        try {
            // 获得当前窗口属性
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.screenBrightness = screenBrightness;//调节屏幕亮度
            // 设置当前window属性(为了防止因为改变部分参数而重置其它参数，所以先获取全部参数，然后修改业务参数，最后设置全部参数)
            activity.getWindow().setAttributes(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取屏幕的亮度
     */
    public static int getLightness(Context context) {
        // Returns the stored system value, or -1 when the setting is absent.
        int lightness = Settings.System.getInt(
                context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS,
                -1);

        return lightness;
    }

    /**
     * 关闭亮度自动调节
     */
    public static void stopAutoBrightness(Activity activity) {
        // Writing Settings.System requires permission to modify system settings. Unlike
        // isAutoBrightness, failures are not caught here.
        Settings.System.putInt(activity.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    /**
     * 开启亮度自动调节
     */
    public static void startAutoBrightness(Activity activity) {
        Settings.System.putInt(activity.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    /**
     * 设置屏幕的亮度
     */
    public static void saveBrightness(Context context, int brightness) {
        Uri uri = Settings.System.getUriFor("screen_brightness");

        Settings.System.putInt(context.getContentResolver(), "screen_brightness", brightness);

        // Notifies observers of this settings URI that the value changed.
        context.getContentResolver().notifyChange(uri, null);
    }

    public static String getMaskAlpha(int brightness) {

        // Example: 254 gives alpha (int)(0.8*254+51) = 254, so finalAlpha 1 gives "#01000000".
        // Input 0 gives alpha 51, finalAlpha 204 and "#cc000000". finalAlpha stays within 1–204,
        // and a single hex digit is padded so the alpha keeps two digits.
        double maskBrightness = getMaskBrightness(brightness);
        int alpha = (int) (0.8 * maskBrightness + 51);
        int finalAlpha = 255 - alpha;
        String hexAlpha;
        if (Integer.toHexString(finalAlpha).length() == 1) {
            hexAlpha = "#0" + Integer.toHexString(finalAlpha) + "000000";
        } else {
            hexAlpha = "#" + Integer.toHexString(finalAlpha) + "000000";
        }
        return hexAlpha;
    }

    public static int getMaskBrightness(int brightness) {
        if (brightness < 0) {
            brightness = 0;
        } else if (brightness > 254) {
            brightness = 254;
        }
        return brightness;
    }
}
