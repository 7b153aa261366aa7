/*
 * Shows a popup after a successful tip. It displays "X " followed by the count as formatted by
 * Utils.getStringByLongNumber, and closes itself three seconds after it is constructed. Any
 * failure while setting up the window only prints a stack trace, and the dialog still builds. The
 * layout is chosen by platform: kmh is checked first, then iym, otherwise the default layout is
 * used.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.candialog.CanAppCompatDialog;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.utils.Utils;

/**
 * 打赏成功dialog
 */

public class AppreciateResultDialog extends CanAppCompatDialog {
    @BindView(R.id.tv_cost)
    TextView mCost;
    Activity activity;

    public AppreciateResultDialog(Context context, int count) {
        super(context, R.style.readDialog);
        try {
            Window dialogWindow = this.getWindow();
            if (dialogWindow != null) {
                // 去掉Dialog周围的间距
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                // 解决无法填充整个屏幕的问题
                dialogWindow.setBackgroundDrawableResource(R.color.colorTransparent);

                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                dialogWindow.setAttributes(lp);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        activity = (Activity) context;
        int layoutId = R.layout.dialog_appreciate_result;
        // kmh is checked first, so it wins if both platform checks would be true.
        if (PlatformBean.isKmh()) {
            layoutId = R.layout.dialog_appreciate_result_kmh;
        } else if (PlatformBean.isIym()) {
            layoutId = R.layout.dialog_appreciate_result_iym;
        }
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        setContentView(view);
        // 初始化对象
        ButterKnife.bind(this, view);

        // For example, a count of 5 shows "X " followed by whatever the formatter returns for 5.
        mCost.setText("X " + Utils.getStringByLongNumber(count));

        // 3秒后自动关闭
        CountDownTimer mTimer = new CountDownTimer(3000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                dismiss();
            }
        };
        // The timer starts in the constructor, not in show, so a dialog shown later stays visible
        // for less than the three seconds; the 1000 ms ticks do nothing.
        mTimer.start();
    }
}
