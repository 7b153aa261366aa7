/*
 * Shows a full-screen, centred dialog on a transparent background with the pop_other_dynamic
 * layout. A tap on it closes it, and each dismissal stores false through
 * SetConfigBean.putDynamicShow.
 */
package com.raldazo.icartoon.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.canyinghao.candialog.BaseAppCompatDialog;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.SetConfigBean;

public class OtherDynamicShowPop extends BaseAppCompatDialog {

    private Context mContext;

    public OtherDynamicShowPop(Context context) {
        super(context, R.style.dynamic);
        View popview = View.inflate(context, R.layout.pop_other_dynamic, null);
        setContentView(popview);
        this.mContext = context;
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawableResource(R.color.colorTransparent);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.windowAnimations = R.style.FadeInPopWin;
        }
        // The listener is on the root view, so a tap anywhere in the layout that no child consumes
        // dismisses the dialog.
        popview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dismiss();
                SetConfigBean.putDynamicShow(mContext, false);
            }
        });

    }

    public void showPop() {
        // Calling showPop while the dialog is already visible does nothing.
        if (!isShowing()) {
            show();

        }
    }

}
