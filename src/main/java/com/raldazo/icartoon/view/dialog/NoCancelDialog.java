/*
 * Shows a loading dialog with a message line and a spinning circle image. The spin starts in show
 * just before the window appears and is cleared in dismiss. Back may cancel the dialog but a touch
 * outside may not, and when isOutWindow is set the window is made non-focusable, so key input goes
 * to the window behind it.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.canyinghao.candialog.CanAppCompatDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;

/**
 * @description 不可取消的dialog
 */
public class NoCancelDialog extends CanAppCompatDialog {


    private RotateAnimation mRotateAnimation;
    private SimpleDraweeView mIvLoadingCircle;

    private TextView tvMsg;
    private Activity activity;

    public NoCancelDialog(Context context) {
        this(context, R.style.loadingDialog, false);
    }

    public NoCancelDialog(Context context, int themeResId, boolean isOutWindow) {
        super(context, themeResId);
        // The cast throws ClassCastException when the context is not an Activity, so both
        // constructors need one.
        activity = (Activity) context;
        initView(isOutWindow);
    }

    public void initView(boolean isOutWindow) {
        View baseView = LayoutInflater.from(getContext()).inflate(R.layout.view_no_cancel, null);
        tvMsg = (TextView) baseView.findViewById(R.id.tv_msg);
        mIvLoadingCircle = (SimpleDraweeView) baseView.findViewById(R.id.iv_loading_circle);

        setContentView(baseView);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        if (isOutWindow) {
            Window window = getWindow();
            if (window != null)
                window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    private void startCircle() {
        // Turns a full 0 to 360 degrees about the image centre (0.5f of its own width and height),
        // once every 900 ms, repeating until dismiss clears it.
        mRotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f);
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        mRotateAnimation.setDuration(900);
        mIvLoadingCircle.startAnimation(mRotateAnimation);
    }

    public NoCancelDialog setMessage(String msg) {
        tvMsg.setText(msg);
        return this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stops the spin and drops the animation, so the next show builds a fresh one.
        mIvLoadingCircle.clearAnimation();
        mRotateAnimation = null;
    }


    @Override
    public void show() {
        // The spin is started before super.show, and any Throwable from either step is printed and
        // swallowed, so show never throws to the caller.
        try {
            startCircle();
            super.show();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
