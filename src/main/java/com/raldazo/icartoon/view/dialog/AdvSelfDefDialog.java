/*
 * Shows a full-screen ad dialog with one image from an SdkTypeBean, plus a label that is visible
 * only when tempImageIsInner equals 1. The constructor inflates the layout, reports an ad-view
 * event and loads the image. The close area and the root dismiss the dialog. The image reports a
 * click event, opens tempImageLink in WebActivity and then dismisses. onCreate centres the window,
 * makes it fill the screen, and sets a translucent background and a fade animation.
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
import android.widget.TextView;

import com.canyinghao.candialog.CanAppCompatDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.SdkTypeBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;

public class AdvSelfDefDialog extends CanAppCompatDialog {

    private Activity activity;

    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window is set up here rather than in the constructor; these attributes are applied
        // when the dialog is created and replace the size and animation it had before.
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

    public AdvSelfDefDialog(Context context, final SdkTypeBean advBean) {
        super(context, R.style.dynamic);
        activity = (Activity) context;
        view = LayoutInflater.from(context).inflate(R.layout.adv_self_dialog_2, null);
        setContentView(view);

        TextView tvIsinner = (TextView) view.findViewById(R.id.tv_isinner);
        // Any value other than 1 makes the label INVISIBLE, so it still keeps its space in the
        // layout.
        tvIsinner.setVisibility(advBean.tempImageIsInner == 1 ? View.VISIBLE : View.INVISIBLE);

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
        // Screen width is passed for both size arguments, so on a screen 1080 pixels wide the
        // image is requested at 1080 by 1080.
        Utils.setDraweeImage(imgAdv, advBean.tempImageUrl, AutoLayoutConifg.getInstance().getScreenWidth(), AutoLayoutConifg.getInstance().getScreenWidth());
        imgAdv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (advBean != null) {
                    UMengHelper.getInstance().onEventAdvClick(context, advBean, v);
                }
                // The activity cast in the constructor launches the web page, and the dialog is
                // dismissed only after the launch call returns.
                WebActivity.startActivity(activity, v, advBean.tempImageLink);
                AdvSelfDefDialog.this.dismiss();
            }
        });
        // A tap on the root that the image or close area does not handle closes the ad.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AdvSelfDefDialog.this.dismiss();
            }
        });
    }

}
