/*
 * Feeds the local reader's status display with the clock, battery level and network type, and
 * stops auto-scroll when the screen turns off. The constructor pushes the current time at once and
 * starts a one-minute interval that repeats it. It also registers one receiver for screen-off,
 * connectivity and battery-change broadcasts, which routes each broadcast to the activity's
 * controller. onDestroy unregisters the receiver and cancels the interval. The interval also
 * cancels itself once the activity is finishing or the context has been cleared.
 */
package com.raldazo.icartoon.ui.read.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.BatteryManager;

import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.ui.read.LocalReadActivity;
import com.raldazo.icartoon.ui.read.LocalReadController;
import com.raldazo.icartoon.utils.RxTimerUtil;

import java.util.Date;

public class LocalReadSystemHelper {


    private LocalReadActivity context;
    private BroadcastReceiver receiver;
    private RxTimerUtil rxTimerUtil;
    private boolean isUpdate = true;

    public LocalReadSystemHelper(LocalReadActivity context) {
        this.context = context;
        timeUpdate(context.getController());
        register();
    }

    private void register() {
        registerReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
        // battery state right away.
        context.registerReceiver(receiver, filter);
    }

    private void registerReceiver() {
        receiver = new BroadcastReceiver() {
            String action = null;

            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts are ignored unless the receiver's context is a LocalReadActivity that
                // is not finishing; the controller is fetched anew for each broadcast.
                if (context instanceof LocalReadActivity) {
                    LocalReadActivity activity = (LocalReadActivity) context;
                    if(activity.isFinishing()){
                        return;
                    }
                    LocalReadController controller = activity.getController();
                    action = intent.getAction();
                    switch (action) {
                        case ConnectivityManager.CONNECTIVITY_ACTION://网络变化回调
                            getNetType(controller);
                            break;
                        case Intent.ACTION_SCREEN_OFF://屏幕黑屏回调
                            activity.stopScroll();
                            break;
                        case Intent.ACTION_BATTERY_CHANGED://电池改变回调
                            changeBattery(intent, controller);
                            break;

                    }
                }
            }
        };
    }

    /**
     * 电池设置
     */
    private void changeBattery(Intent intent, LocalReadController controller) {
        //充电状态与充电方式目前未使用
        intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

        //设置电量
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        // Percentage from level and scale: level 45 of scale 100 gives 45, and level 3 of scale 4
        // gives 75; a missing level or a non-positive scale reports -1.
        controller.setSystemBattery(level >= 0 && scale > 0 ? (int) ((float) level * 100 / scale) : -1);
    }

    /**
     * 时间更新--每分钟刷新一次
     */
    private void timeUpdate(LocalReadController controller) {
        controller.setSystemTime(DateHelper.getInstance().getDataString(new Date(), DateHelper.getInstance().date_Formater_hours));
        // onDestroy clears isUpdate, so a call after it only sets the time once without starting
        // an interval.
        if (!isUpdate) return;
        if (rxTimerUtil == null) rxTimerUtil = new RxTimerUtil();
        rxTimerUtil.interval(60000, new RxTimerUtil.IRxNextInterval() {
            @Override
            public void doNext(long number, RxTimerUtil rxTimerUtil) {
                if (context == null || context.isFinishing()) {
                    rxTimerUtil.cancel();
                    return;
                }
                controller.setSystemTime(DateHelper.getInstance().getDataString(new Date(), DateHelper.getInstance().date_Formater_hours));
            }
        });
    }

    /**
     * 判断网络连接类型--3G还是WiFi
     */
    private void getNetType(LocalReadController controller) {
        int netType = PhoneHelper.getInstance().getNetType();
        // 0 shows nothing, 1 shows WIFI, and any other value n shows nG, so 4 shows 4G.
        if (netType == 0) {
            controller.setSystemNetText("");
        } else if (netType == 1) {
            controller.setSystemNetText("WIFI");
        } else {
            controller.setSystemNetText(netType + "G");
        }
    }


    public void onDestroy() {
        isUpdate = false;
        try {
            if (receiver != null) {
                context.unregisterReceiver(receiver);
                // Clearing context makes the next interval tick see null and cancel itself.
                context = null;
                receiver = null;
            }
            rxTimerUtil.cancel();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
