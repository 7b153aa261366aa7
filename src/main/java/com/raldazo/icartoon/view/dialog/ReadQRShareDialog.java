/*
 * Shows a full-screen bottom sheet with a comic image, an optional name and description, and a QR
 * code for qrUrl, and shares or saves a snapshot of that area. Three constructors funnel into the
 * seven-argument one, which fills the views and takes the host activity's ShareHelper. A share
 * button click renders llQr to a bitmap, writes it as a JPG into the cache directory, and passes
 * bitmap and file URI to the helper for the chosen platform. The save button writes the bitmap to
 * the DCIM path under a name built from the comic name and description, and every button then
 * dismisses the dialog.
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
import android.widget.TextView;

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
import java.util.Locale;

public class ReadQRShareDialog extends BaseBottomSheetDialog {
    @BindView(R.id.iv_qr)
    ImageView ivQr;
    @BindView(R.id.ll_qr)
    View llQr;
    @BindView(R.id.sdv_image)
    SimpleDraweeView sdvImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_dec)
    TextView tvDec;
    @BindView(R.id.iv_kmh)
    ImageView ivKmh;
    @BindView(R.id.item_shadow)
    View item_shadow;
    private Activity context;
    private View view;
    /**
     * Kept for the saved file name; comicName may already carry the 《》 wrapping added by the first
     * constructor.
     */
    private String comicName,comicDec;
    private ShareHelper shareView;
    public ReadQRShareDialog(@NonNull BaseActivity context, String imgUrl, String qrUrl, String comicName, String comicDec,boolean isFree) {
        // Wraps the name in 《》, so "Foo" becomes "《Foo》"; a null name becomes "《null》", which is
        // not empty, so tvName still shows.
        this(context, imgUrl, qrUrl, "《" + comicName + "》", comicDec,isFree,"");
    }
    public ReadQRShareDialog(@NonNull BaseActivity context, String imgUrl, String qrUrl, String comicName, String comicDec,String shareFrom) {
        // Passes isFree as false and keeps the name exactly as given.
        this(context, imgUrl, qrUrl, comicName, comicDec,false,shareFrom);
    }
    public ReadQRShareDialog(@NonNull BaseActivity context, String imgUrl, String qrUrl, String comicName, String comicDec,boolean isFree,String shareFrom) {
        super(context, R.style.sheetDialog_Full);
        this.context = context;
        this.comicName = comicName;
        this.comicDec = comicDec;
        view = LayoutInflater.from(context).inflate(R.layout.dialog_read_qr_share, null);
        this.setContentView(view);
        ButterKnife.bind(this, view);
        // An empty or null name hides the title line; the description below follows the same rule.
        if(TextUtils.isEmpty(comicName)){
            tvName.setVisibility(View.GONE);
        }else{
            tvName.setVisibility(View.VISIBLE);
            tvName.setText(comicName);
        }
        if(TextUtils.isEmpty(comicDec)) {
            tvDec.setVisibility(View.GONE);
        }else{
            tvDec.setText(comicDec);
            tvDec.setVisibility(View.VISIBLE);
        }
        Utils.setDraweeImage(sdvImage, imgUrl, AutoLayoutConifg.getInstance().getScreenWidth(), AutoLayoutConifg.getInstance().getScreenWidth());
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(true);
        try {
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            Bitmap bitmap = barcodeEncoder.encodeBitmap(qrUrl, BarcodeFormat.QR_CODE, PhoneHelper.getInstance().dp2Px(100.0F), PhoneHelper.getInstance().dp2Px(100.0F));
            ivQr.setImageBitmap(bitmap);
            // Scaling ivKmh to 77% sits inside the try, so it is skipped when QR encoding throws.
            ivKmh.setScaleX(0.77f);
            ivKmh.setScaleY(0.77f);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        shareView = context.getShareView();
        // Inside a WebActivity the activity's own listener stays; elsewhere each share outcome is
        // shown as a toast.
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
                    PhoneHelper.getInstance().show(code);
                }
            });
        }
    }

    /**
     * Shows only while the host activity is not finishing and the dialog is not already visible,
     * so a repeat call does nothing; returns this for chaining.
     */
    public ReadQRShareDialog show(String shareStyle){
        if(context!=null&&!context.isFinishing()){
            if(!isShowing()){
                show();
            }
        }
        return this;
    }
    @Override
    public void show() {
        try {
            // The sheet container exists only after setContentView; the catch absorbs a failing
            // BottomSheetBehavior lookup so the dialog still shows.
            View parent = (View) view.getParent();
            if (parent != null) {
                parent.setBackgroundResource(R.color.colorTransparent);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                // A peek height of the full screen height makes the collapsed state show the whole
                // sheet.
                behavior.setPeekHeight(AutoLayoutConifg.getInstance().getScreenHeight());

            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        super.show();
    }


    @OnClick({R.id.btn_sina, R.id.btn_qq, R.id.btn_qq_zone, R.id.btn_wchat, R.id.btn_wchat_circle, R.id.btn_save_pic})
    public void clickShare(View view) {
        // Captures llQr with everything drawn in it, image, texts and QR, as one bitmap; the cache
        // is disabled again at the end.
        llQr.setDrawingCacheEnabled(true);
        llQr.buildDrawingCache();
        Bitmap drawingCache = llQr.getDrawingCache();

        // Timestamped JPG path in the cache directory; with a null capture nothing is written, yet
        // imageUrl below still names this path.
        String path = "" + Utils.getCacheDir(context) + System.currentTimeMillis() + ".jpg";
        File file = new File(path);
        if (drawingCache != null && !file.exists()) {
            Utils.saveBitmapToSdCard(context, drawingCache, path, false, false);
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
            String fileName = "";
            // With no description the detail format gets the name alone; otherwise the read format
            // gets name and description, so "《Foo》" and "Ch 3" fill its two placeholders in that
            // order.
            if(TextUtils.isEmpty(comicDec)){
                String format=context.getResources().getString(R.string.comic_qr_pages_format_detail);
                // Locale.CHINA fixes the formatting of any locale-sensitive placeholder, whatever
                // the device locale.
                fileName = String.format(Locale.CHINA, format, comicName);
            }else{
                String format=context.getResources().getString(R.string.comic_qr_pages_format_read);
                fileName = String.format(Locale.CHINA, format, comicName, comicDec);
            }
            boolean success = false;
            String imgPath = Utils.getDCIMPath();
            // An empty DCIM path skips the write, leaving success false and showing the failure
            // toast.
            if (!TextUtils.isEmpty(imgPath)) {
                File f = new File(imgPath);
                if (!f.exists()) {
                    // The mkdirs result is only logged; the save is attempted either way.
                    AppLogger.e("mkdirs"+f.mkdirs());
                }
                String dstPath = imgPath + fileName;
                // Writes with the three-argument overload, unlike the cache write above.
                success = Utils.saveBitmapToSdCard(context, drawingCache, dstPath);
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
