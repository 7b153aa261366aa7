/*
 * Shows a bottom-anchored, full-width dialog with a message, a retry button and a close icon, and
 * the back key or an outside touch never closes it. The constructor inflates the layout and binds
 * the views through ButterKnife. If the host context implements ReadPayComicInterface, it keeps
 * that context and, on any dismissal, asks it to restore its navigation bar unless it reports
 * itself finished. Callers attach the close and retry actions through the two setters and switch
 * the retry button's enabled state with forbidenButton and releaseButton.
 */
package com.raldazo.icartoon.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.candialog.BaseAppCompatDialog;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.ui.read.helper.ReadPayComicInterface;

public class ReadCardPayDialog extends BaseAppCompatDialog {

    @BindView(R.id.iv_close_dialog)
    ImageView ivCloseDialog;
    @BindView(R.id.root_view)
    RelativeLayout rootView;
    @BindView(R.id.tv_loading)
    TextView tvLoading;
    @BindView(R.id.btn_try_again)
    TextView btnTryAgain;

    /**
     * Stays null when the context does not implement ReadPayComicInterface, so the dismiss
     * listener checks it before use.
     */
    ReadPayComicInterface readPayComicInterface;

    public ReadCardPayDialog(Context context, String msg) {
        super(context, R.style.CustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_read_card_pay, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        if (context != null && context instanceof ReadPayComicInterface) {
            readPayComicInterface = (ReadPayComicInterface) context;
        }
        // A null or empty msg falls back to the default retry message resource; the button label
        // always comes from a resource.
        tvLoading.setText(TextUtils.isEmpty(msg) ? context.getString(R.string.read_card_buy_try_again_msg) : msg);
        btnTryAgain.setText(context.getString(R.string.read_card_buy_try_again_btn_msg));
        // The window is null-checked before styling. Zero decor padding and a transparent
        // background let the layout reach the screen edges with no frame of its own, and
        // MATCH_PARENT by WRAP_CONTENT makes it a full-width strip at the bottom.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            View innerView = window.getDecorView();
            innerView.setPadding(0, 0, 0, 0);
            window.setBackgroundDrawableResource(R.color.colorTransparent);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.windowAnimations = R.style.DialogAnimation;
            window.setAttributes(lp);

        }
        // With both flags off, the dialog closes only when code calls dismiss, for example from
        // the listener given to setCloseClick.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(readPayComicInterface != null && !readPayComicInterface.isFinished()){
                    readPayComicInterface.setNavigationBar();
                }
            }
        });

    }


    /**
     * Only attaches the listener; dismissing the dialog is up to that listener.
     */
    public void setCloseClick(View.OnClickListener clickListener) {
        ivCloseDialog.setOnClickListener(clickListener);
    }

    public void setBuyNowClick(View.OnClickListener clickListener) {
        btnTryAgain.setOnClickListener(clickListener);
    }

    /**
     * Disabling the retry button keeps its click listener from firing until releaseButton turns it
     * back on.
     */
    public void forbidenButton() {
        btnTryAgain.setEnabled(false);
        btnTryAgain.setEnabled(false);
    }

    public void releaseButton() {
        btnTryAgain.setEnabled(true);
        btnTryAgain.setEnabled(true);
    }
}
