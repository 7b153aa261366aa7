/*
 * Shows a centered, wrap-sized prompt with a message, an action view and a cancel view. Their
 * texts start from string resources and can be replaced through the setters. The constructor
 * inflates the layout and binds the views before any setter runs, and the setters rely on that
 * binding. Cancel closes the dialog, and when the owning activity is a BaseActivity it also ends
 * that activity through Utils.finishUp. The action view does nothing until setActionListener
 * supplies a listener.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.candialog.BaseAppCompatDialog;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.utils.Utils;

public class EnableVIPDialog extends BaseAppCompatDialog {


    @BindView(R.id.tv_cancel)
    TextView  mTvCancel;
    @BindView(R.id.tv_message)
    TextView  mTvMessage;
    @BindView(R.id.tv_action)
    TextView  mTvAction;
    @BindView(R.id.tv_single)
    TextView  mTvSingle;
    @BindView(R.id.tv_sub_message)
    TextView  mTvSubMessage;
    @BindView(R.id.tv_sub_child_message_0)
    TextView  mTvSubChildMessage0;
    @BindView(R.id.tv_sub_child_message_1)
    TextView  mTvSubChildMessage1;
    @BindView(R.id.iv_comic_people)
    ImageView mIvComicPeople;
    /**
     * Holds the constructor's context cast to Activity, so a context that is not an Activity fails
     * with ClassCastException during construction.
     */
    private Activity mReadActivity;

    public EnableVIPDialog(Context context) {
        super(context);
        mReadActivity = (Activity) context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);
        setContentView(view);
        // Must run before the setAction and setCancelMsg calls below, which dereference the bound
        // text views.
        ButterKnife.bind(this, view);
        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            dialogWindow.setBackgroundDrawableResource(R.color.colorTransparent);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.windowAnimations = R.style.DialogAnimation;
            dialogWindow.setAttributes(lp);
        }
        setCancelable(true);
        // A back press still cancels the dialog, but a tap outside its window does not.
        setCanceledOnTouchOutside(false);
        setAction(context.getString(R.string.go_recharge_vip));
        setCancelMsg(context.getString(R.string.cancel));
    }

    public void setAction(String action) {
        mTvAction.setText(action);
    }

    public void setActionListener(View.OnClickListener listener) {
        // Replaces any earlier listener. The constructor sets no default listener on the action
        // view.
        mTvAction.setOnClickListener(listener);
    }

    public void setMessage(String message) {
        mTvMessage.setText(message);
    }

    public void setCancelMsg(String message) {
        mTvCancel.setText(message);
    }

    @Override
    public void show() {
        // Skips super.show when the dialog is already visible, so repeated show calls are
        // harmless.
        if (!isShowing()) {
            super.show();
        }
    }

    @OnClick(R.id.tv_cancel)
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            this.dismiss();
            // The dialog is dismissed first, and the activity is finished only when it is a
            // BaseActivity. Other activities stay open.
            if (mReadActivity instanceof BaseActivity) {
                Utils.finishUp(mReadActivity);
            }
        }
    }
}
