/*
 * Shows a full-screen bottom sheet holding an image loaded from imgUrl and a QR code that encodes
 * qrUrl, then shares or saves a snapshot of that area. A click on any share button renders the
 * llQr container to a bitmap and writes it as a PNG into the cache directory. It then packs the
 * bitmap and its file URI into a ShareContent and hands that to the host activity's ShareHelper,
 * which runs the chosen platform's share. The save button writes the bitmap under the DCIM path
 * instead, and every button, cancel included, ends by dismissing the dialog.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.log.AppLogger;
import com.canyinghao.candialog.BaseBottomSheetDialog;
import com.canyinghao.canshare.listener.CanShareListener;
import com.canyinghao.canshare.model.OauthInfo;
import com.canyinghao.canshare.model.ShareContent;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;
import com.raldazo.icartoon.view.other.ShareHelper;

import java.io.File;

public class ReadQRNewYearShareDialog extends BaseBottomSheetDialog {
    @BindView(R.id.sdv_image)
    SimpleDraweeView sdvImage;
    @BindView(R.id.iv_qr)
    ImageView ivQr;
    @BindView(R.id.ll_qr)
    View llQr;
    private Activity context;
    private View view;
    /**
     * Taken from the host activity, so the content and listener set here go onto the activity's
     * own helper rather than a private one.
     */
    private ShareHelper shareView;

    public ReadQRNewYearShareDialog(@NonNull BaseActivity context, String imgUrl, String qrUrl) {
        super(context, R.style.sheetDialog_Full);
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.dialog_read_qr_new_year_share, null);
        // The view must be set as content before binding and before show(), which reads the parent
        // the sheet gives it.
        this.setContentView(view);
        ButterKnife.bind(this, view);
        Utils.setDraweeImage(sdvImage, imgUrl, AutoLayoutConifg.getInstance().getScreenWidth(), AutoLayoutConifg.getInstance().getScreenWidth());
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(true);
        try {
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            // Square bitmap, 100dp per side; if encoding throws WriterException, as for content
            // too long for a QR code, only the trace is printed and ivQr stays empty.
            Bitmap bitmap = barcodeEncoder.encodeBitmap(qrUrl, BarcodeFormat.QR_CODE, PhoneHelper.getInstance().dp2Px(100.0F), PhoneHelper.getInstance().dp2Px(100.0F));
            ivQr.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        shareView = context.getShareView();
        // Inside a WebActivity the listener is left as the activity set it; elsewhere each share
        // outcome is reported as a toast.
        if (!(context instanceof WebActivity)) {
            shareView.setShareListener(new CanShareListener() {

                @Override
                public void onComplete(int platform, OauthInfo oauthInfo) {
                    PhoneHelper.getInstance().show(R.string.share_success);
                }

                @Override
                public void onError() {
                    PhoneHelper.getInstance().show(R.string.share_failed);
                }

                @Override
                public void onCancel() {
                    PhoneHelper.getInstance().show(R.string.share_cancel);
                }

                @Override
                public void onWeiXinLogin(String code) {

                }

                @Override
                public void onNoInstall(int type, String code) {
                    super.onNoInstall(type, code);
                    // Shows the code string itself after the base handling, not a string resource.
                    PhoneHelper.getInstance().show(code);
                }
            });
        }
    }

    @Override
    public void show() {
        try {
            // The parent is the sheet container only after setContentView;
            // BottomSheetBehavior.from throws when that view has no such behavior, and the catch
            // absorbs this so the dialog still shows.
            View parent = (View) view.getParent();
            if (parent != null) {
                parent.setBackgroundResource(R.color.colorTransparent);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                // A peek height equal to the screen height lets the collapsed state show the whole
                // sheet at once.
                behavior.setPeekHeight(AutoLayoutConifg.getInstance().getScreenHeight());
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        super.show();
    }


    @OnClick({R.id.btn_sina, R.id.btn_qq, R.id.btn_qq_zone, R.id.btn_wchat, R.id.btn_wchat_circle, R.id.btn_save_pic})
    public void clickShare(View view) {
        // Enabling and building the cache renders llQr, image and QR together, into one bitmap; it
        // is disabled again at the end of this method.
        llQr.setDrawingCacheEnabled(true);
        llQr.buildDrawingCache();
        Bitmap drawingCache = llQr.getDrawingCache();

        // Timestamped name under the cache directory, so a clock value of 12345 gives the cache
        // directory followed by "12345.png".
        String path = "" + Utils.getCacheDir(context) + System.currentTimeMillis() + ".png";
        File file = new File(path);
        // Nothing is written when the capture returned null, yet imageUrl below still points at
        // this path.
        if (drawingCache != null && !file.exists()) {
            Utils.saveBitmapToSdCard(context, drawingCache, path,true,false);
        }

        ShareContent mShareContent = new ShareContent();
        mShareContent.shareWay = 2;
        mShareContent.title = context.getString(R.string.app_name);
        mShareContent.mShareImageBitmap = drawingCache;
        mShareContent.content = context.getString(R.string.msg_share_img_content);
        mShareContent.URL = Constants.WEB_M;
        mShareContent.imageUrl = "file://" + path;
        shareView.setShareContent(mShareContent);

        int id = view.getId();
        if (id == R.id.btn_sina) {
            shareView.sinaShare();
        } else if (id == R.id.btn_qq) {
            shareView.qqShare();
        } else if (id == R.id.btn_qq_zone) {
            shareView.qqZoneShare();
        } else if (id == R.id.btn_wchat) {
            shareView.weiChatShare();
        } else if (id == R.id.btn_wchat_circle) {
            mShareContent.title = context.getString(R.string.msg_share_title);
            shareView.weiChatTimeLineShare();
        } else if (id == R.id.btn_save_pic) {
            String fileName = "新年签"+ System.currentTimeMillis() + ".png";
            boolean success = false;
            String imgPath = Utils.getDCIMPath();
            // An empty DCIM path skips the write and leaves success false, so the failure toast
            // shows.
            if (!TextUtils.isEmpty(imgPath)) {
                File f = new File(imgPath);
                if (!f.exists()) {
                    // The mkdirs result is only logged; the save is tried whether or not it
                    // succeeded.
                    AppLogger.e("mkdirs"+f.mkdirs());
                }
                String dstPath = imgPath + fileName;
                success = Utils.saveBitmapToSdCard(context, drawingCache, dstPath,true,true);
            }

            if (success) {
                PhoneHelper.getInstance().show(R.string.success_save1);
            } else {
                PhoneHelper.getInstance().show(R.string.fail_save);
            }
        }
        llQr.setDrawingCacheEnabled(false);
        // Dismisses after every button, including right after a share has been started.
        this.dismiss();
    }

    @OnClick(R.id.tv_cancel)
    public void clickCancel(View view) {
        this.dismiss();
    }
}
