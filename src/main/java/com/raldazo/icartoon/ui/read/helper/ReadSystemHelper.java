/*
 * Keeps the reading screen's status info up to date: the clock, the network label and the battery
 * percentage. The constructor first pushes the current time to the activity's controller and
 * starts a repeating one-minute timer. It then registers one receiver for screen-off, connectivity
 * and battery broadcasts, and routes each of them to a handler that writes into the controller or
 * stops auto-scroll. The owner must call onDestroy to unregister the receiver and cancel the
 * timer.
 */
package com.raldazo.icartoon.ui.read.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.BatteryManager;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.ui.read.ReadActivity;
import com.raldazo.icartoon.ui.read.ReadController;
import com.raldazo.icartoon.utils.RxTimerUtil;

import java.util.Date;

/**
 * 阅读页的系统信息处理
 */
public class ReadSystemHelper {

    /**
     * Owning activity; onDestroy sets it to null, which is why the timer callback checks it before
     * use.
     */
    private ReadActivity context;
    private BroadcastReceiver receiver;
    //当前网络类型
    private int netType;
    //是否更新时间
    private boolean isUpdate=true;
    /**
     * Created only inside timeUpdate while isUpdate is true; onDestroy cancels it.
     */
    private RxTimerUtil rxTimerUtil;

    public ReadSystemHelper(ReadActivity context) {
        this.context = context;
        // The time is set before registering so the clock shows at once instead of after the first
        // tick.
        timeUpdate(context.getController());
        register();
    }

    /**
     * 注册各种系统广播
     */
    private void register() {
        // Builds the receiver first, because context.registerReceiver below needs a non-null
        // receiver.
        registerReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
        // battery state right away.
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        context.registerReceiver(receiver, filter);
    }

    /**
     * 广播检测方法
     */
    private void registerReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context pContext, Intent intent) {
                // pContext is the activity the receiver was registered on; the check guards the
                // cast and drops deliveries once it is finishing.
                if (!(pContext instanceof ReadActivity)) return;
                ReadActivity activity = (ReadActivity) pContext;
                if (activity.isFinishing()) return;
                ReadController controller = activity.getController();
                // Only the three actions in the filter can arrive here, so no default branch is
                // needed.
                switch (intent.getAction()) {
                    case Intent.ACTION_SCREEN_OFF:
                        //熄屏时停止自动滚动
                        activity.stopScroll();
                        break;
                    case ConnectivityManager.CONNECTIVITY_ACTION:
                        //判断网络状态
                        getNetType(controller);
                        break;
                    case Intent.ACTION_BATTERY_CHANGED:
                        //判断充电状态
                        changeBattery(intent, controller);
                        break;
                }
            }

        };
    }

    /**
     * 充电电量
     *
     * @param intent
     * @param controller
     */
    private void changeBattery(Intent intent, ReadController controller) {
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING;
        int chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        //剩余电量与总量之比   * 100 获取电量百分比
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        int battery = -1;
        // Example: level 45 with scale 50 gives 45 * 100 / 50 = 90. A missing or invalid extra
        // leaves -1, which the controller receives as is.
        if (level >= 0 && scale > 0) {
            battery = (int) (level * 100.0f / scale);
        }
        controller.setSystemBattery(battery);

    }

    /**
     * 系统时间显示
     */
    private void timeUpdate(ReadController controller) {
        controller.setSystemTime(DateHelper.getInstance().getDataString(new Date(), DateHelper.getInstance().date_Formater_hours));
        // isUpdate starts true, so the constructor always starts the timer; it becomes false only
        // in onDestroy.
        if (!isUpdate)
            return;
        rxTimerUtil = new RxTimerUtil();
        // Ticks every 60000 ms counted from start, not on minute boundaries, so the shown time can
        // trail the real minute by under a minute.
        rxTimerUtil.interval(60000, new RxTimerUtil.IRxNextInterval() {

            @Override
            public void doNext(long number, RxTimerUtil rxTimer) {
                // The timer cancels itself once the activity is finishing or onDestroy has cleared
                // context.
                if (context == null || context.isFinishing()) {
                    rxTimer.cancel();
                    return;
                }

                context.getController().setSystemTime(DateHelper.getInstance().getDataString(new Date(), DateHelper.getInstance().date_Formater_hours));
            }
        });
    }

    /**
     * 根据网络类型修改显示文字
     *
     * @param controller
     */
    private void getNetType(ReadController controller) {
        netType = PhoneHelper.getInstance().getNetType();
        // Example: 0 shows the offline string, 1 shows "WIFI", and 4 shows "4G".
        if (netType == 0) {
            controller.setSystemNetText(context.getString(R.string.msg_out_line));
        } else {
            controller.setSystemNetText(netType == 1 ? "WIFI" : netType + "G");
        }
    }

    /**
     * Returns the value stored by the last connectivity broadcast, or 0 if none has arrived yet.
     */
    public int getNetType() {
        return netType;
    }

    /**
     * 销毁
     */
    public void onDestroy() {
        // Prevents any later timeUpdate call from starting a new timer.
        isUpdate = false;
        try {
            if (receiver != null) {
                context.unregisterReceiver(receiver);
                context = null;
                receiver = null;
            }
            // Failures from unregistering or cancelling are caught and printed so teardown does
            // not throw.
            rxTimerUtil.cancel();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
