/*
 * Shows a full-screen ad dialog with one image from an SdkTypeBean. The constructor inflates the
 * layout, reports an ad-view event and, when a bean is given, loads its image. Tapping the close
 * area or the root dismisses the dialog. Tapping the image reports a click, opens tempImageLink in
 * WebActivity and dismisses. onCreate centres the window, fills the screen, and sets a translucent
 * background and a fade animation.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.canyinghao.candialog.CanAppCompatDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.SdkTypeBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;

public class AdvSelfDialog extends CanAppCompatDialog {

    private Activity activity;

    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window attributes are set at creation, after the constructor has set the content, so
        // they take effect before the dialog first appears.
        super.onCreate(savedInstanceState);
        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setBackgroundDrawableResource(R.color.colorBlackAlpha5);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.windowAnimations = R.style.FadeInPopWin;
            dialogWindow.setAttributes(lp);
        }
    }

    public AdvSelfDialog(Context context, final SdkTypeBean advBean) {
        super(context, R.style.dynamic);
        activity = (Activity) context;
        view = LayoutInflater.from(context).inflate(R.layout.adv_self_dialog, null);
        setContentView(view);

        SimpleDraweeView imgAdv = (SimpleDraweeView) view.findViewById(R.id.sdv_image);
        view.findViewById(R.id.fl_tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        if (advBean != null) {
            UMengHelper.getInstance().onEventAdvView(context, advBean);
        }
        // The image loads only when a bean is present; without one the image view stays empty, but
        // the dialog still builds.
        if (advBean != null) {
            Utils.setDraweeImage(imgAdv, advBean.tempImageUrl, AutoLayoutConifg.getInstance().getScreenWidth(), AutoLayoutConifg.getInstance().getScreenWidth());
        }
        imgAdv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (advBean != null) {
                    UMengHelper.getInstance().onEventAdvClick(context, advBean, v);
                }
                // Launching goes through the activity field; dismissing follows, so the dialog
                // closes while the web page opens.
                WebActivity.startActivity(activity, v, advBean.tempImageLink);
                AdvSelfDialog.this.dismiss();
            }
        });
        // Root clicks that no child handles dismiss the ad.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AdvSelfDialog.this.dismiss();
            }
        });
    }

}
