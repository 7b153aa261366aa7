/*
 * Builds a bottom-sheet card that shows the logged-in user's avatar, name, a QR code and badge
 * details, and lets the user share it or save it as a picture. The constructor reads the user from
 * App and fills the user part. The Builder's setters then fill the badge part through the private
 * setters. On any share button, clickShare captures llQr as a bitmap and writes it to the cache
 * directory. It then passes the bitmap to the activity's ShareHelper, or saves it under the DCIM
 * path, and then dismisses the dialog. If no user is logged in, the constructor returns before
 * inflating, so no views are bound and no share helper is fetched.
 */
package com.raldazo.icartoon.view.dialog;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.text.Html;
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
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;
import com.raldazo.icartoon.view.other.ShareHelper;

import java.io.File;

/**
 * 徽章分享
 */
public class MyBadgeShareDialog extends BaseBottomSheetDialog {
    /**
     * Container whose drawing cache becomes the image that is shared or saved.
     */
    @BindView(R.id.ll_qr)
    View llQr;
    @BindView(R.id.iv_qr)
    ImageView ivQr;
    @BindView(R.id.iv_head)
    SimpleDraweeView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_badge)
    SimpleDraweeView ivBadge;
    @BindView(R.id.tv_badge_name)
    TextView tvBadgeName;
    @BindView(R.id.tv_badge_desc)
    TextView tvBadgeDesc;
    @BindView(R.id.tv_badge_num)
    TextView tvBadgeNum;

    /**
     * Hosting activity; it supplies the share helper and string resources.
     */
    private BaseActivity context;
    /**
     * User read from App once, at construction; when it is null, setup stops early.
     */
    private UserBean userBean;
    /**
     * Inflated root; show() uses its parent as the bottom-sheet container.
     */
    private View view;
    /**
     * Share helper owned by the activity; clickShare sets fresh content on it before each share.
     */
    private ShareHelper shareView;

    /**
     * setContentView must come before ButterKnife.bind, because binding looks up ids in the
     * inflated tree. setData and initShareView must follow, because they use the bound views.
     */
    public MyBadgeShareDialog(@NonNull BaseActivity context) {
        super(context, R.style.sheetDialog_Full);
        this.context = context;
        userBean = App.getInstance().getUserBean();
        if (userBean == null) {
            return;
        }
        view = LayoutInflater.from(context).inflate(R.layout.dialog_my_badge_share, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        setData();
        initShareView();
    }

    private void setData() {
        // The avatar URL is derived from the user id by Utils.replaceHeaderUrl.
        Utils.setDraweeImage(ivHead, Utils.replaceHeaderUrl(userBean.Uid));
        tvName.setText(userBean.Uname);
        try {
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            // Encodes Constants.app_share_url as a square QR bitmap whose side is 100dp converted
            // to pixels. If a WriterException occurs, the image stays empty and only a stack trace
            // is printed.
            Bitmap bitmap = barcodeEncoder.encodeBitmap(Constants.app_share_url, BarcodeFormat.QR_CODE, PhoneHelper.getInstance().dp2Px(100.0F), PhoneHelper.getInstance().dp2Px(100.0F));
            ivQr.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * These setters check for null because the views stay unbound when the constructor returned
     * early for a missing user.
     */
    private void setBadgeIcon(String url) {
        if (ivBadge == null) {
            return;
        }
        Utils.setDraweeImage(ivBadge, url);
    }

    private void setBadgeName(String name) {
        if (tvBadgeName == null) {
            return;
        }
        tvBadgeName.setText(name);
    }

    private void setBadgeDesc(String desc) {
        if (tvBadgeDesc == null) {
            return;
        }
        // The description is parsed as HTML, so markup in it renders as styled text.
        tvBadgeDesc.setText(Html.fromHtml(desc));
    }

    /**
     * A count of zero or less leaves the text as the layout has it. For example, num 3 formats
     * badge_get_order with "3".
     */
    private void setBadgeNum(int num) {
        if (num > 0 && tvBadgeNum != null) {
            tvBadgeNum.setText(context.getString(R.string.badge_get_order, String.valueOf(num)));
        }
    }

    /**
     * The listener is attached only when the host is not a WebActivity. Otherwise the helper keeps
     * whatever listener it already has.
     */
    private void initShareView() {
        shareView = context.getShareView();
        if (!(context instanceof WebActivity)) {
            shareView.setShareListener(new CanShareListener() {
                @Override
                public void onComplete(int i, OauthInfo oauthInfo) {
                    PhoneHelper.getInstance().show(R.string.share_success);
                }

                @Override
                public void onWeiXinLogin(String s) {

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
                public void onNoInstall(int type, String msg) {
                    // Runs the default handling first, then shows the helper's message as a toast.
                    super.onNoInstall(type, msg);
                    PhoneHelper.getInstance().show(msg);
                }
            });
        }
    }

    /**
     * The parent of the content view is the bottom-sheet frame. Making its background transparent
     * lets the layout's own shape show. Setting the peek height to the full screen height makes
     * the collapsed state show the whole card. BottomSheetBehavior.from throws if the frame has no
     * such behavior, and Throwable is caught so the dialog is still shown.
     */
    @Override
    public void show() {
        try {
            View dialogView = (View) view.getParent();
            if (dialogView != null) {
                dialogView.setBackgroundResource(R.color.colorTransparent);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(dialogView);
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                behavior.setPeekHeight(AutoLayoutConifg.getInstance().getScreenHeight());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        super.show();
    }

    /**
     * Enabling and building the drawing cache makes getDrawingCache return the current rendering
     * of llQr. That bitmap is written as a PNG named after the current millisecond, for example
     * "<cache>/12345.png", and is also passed in memory.
     */
    @OnClick({R.id.btn_sina, R.id.btn_qq, R.id.btn_qq_zone, R.id.btn_wchat, R.id.btn_wchat_circle, R.id.btn_save_pic})
    public void clickShare(View v) {
        llQr.setDrawingCacheEnabled(true);
        llQr.buildDrawingCache();
        Bitmap bitmap = llQr.getDrawingCache();
        String picPath = Utils.getCacheDir(context) + "/" + System.currentTimeMillis() + ".png";
        File picFile = new File(picPath);
        boolean saved = false;
        if (bitmap != null) {
            if (!picFile.exists()) {
                Utils.saveBitmapToSdCard(context, bitmap, picPath, true, false);
            }
        }
        ShareContent shareContent = new ShareContent();
        shareContent.shareWay = 2;
        shareContent.title = context.getString(R.string.app_name);
        shareContent.mShareImageBitmap = bitmap;
        shareContent.content = context.getString(R.string.msg_share_img_content);
        shareContent.URL = Constants.WEB_M;
        shareContent.imageUrl = "file://" + picPath;
        shareView.setShareContent(shareContent);
        // The share method is chosen by the button id. Every branch, including save, then reaches
        // the dismiss at the end.
        int id = v.getId();
        if (id == R.id.btn_sina) {
            shareView.sinaShare();
        } else if (id == R.id.btn_qq) {
            shareView.qqShare();
        } else if (id == R.id.btn_qq_zone) {
            shareView.qqZoneShare();
        } else if (id == R.id.btn_wchat) {
            shareView.weiChatShare();
        } else if (id == R.id.btn_wchat_circle) {
            // The timeline share uses a different title from the other channels.
            shareContent.title = context.getString(R.string.msg_share_title);
            shareView.weiChatTimeLineShare();
        } else if (id == R.id.btn_save_pic) {
            // Save file name example: "badge12345.png". The DCIM path is joined to it without a
            // separator, so that path must end with one.
            String fileName = "badge" + System.currentTimeMillis() + ".png";
            String path = Utils.getDCIMPath();
            if (!TextUtils.isEmpty(path)) {
                String mPath = path + fileName;
                File imgsDirectory = new File(path);
                if (!imgsDirectory.exists()) {
                    // Logs whether the directory was created.
                    AppLogger.e("mkdirs" + imgsDirectory.mkdirs());
                }
                saved = Utils.saveBitmapToSdCard(context, bitmap, mPath, true, true);
            }
            if (saved) {
                PhoneHelper.getInstance().show(R.string.success_save1);
            } else {
                PhoneHelper.getInstance().show(R.string.fail_save);
            }
        }
        // Turned off only after every use of the bitmap in this method.
        llQr.setDrawingCacheEnabled(false);
        dismiss();
    }

    @OnClick(R.id.tv_cancel)
    public void clickCancel(View v) {
        dismiss();
    }

    /**
     * Creates the dialog right away. Each setter forwards to the dialog's private setter and
     * returns this for chaining. create returns the dialog without showing it, while show displays
     * it and returns it.
     */
    public static class Builder {
        private MyBadgeShareDialog dialog;

        public Builder(BaseActivity context) {
            dialog = new MyBadgeShareDialog(context);
        }

        public Builder setBadgeIcon(String url) {
            dialog.setBadgeIcon(url);
            return this;
        }

        public Builder setBadgeName(String name) {
            dialog.setBadgeName(name);
            return this;
        }

        public Builder setBadgeDesc(String desc) {
            dialog.setBadgeDesc(desc);
            return this;
        }

        public Builder setBadgeNum(int num) {
            dialog.setBadgeNum(num);
            return this;
        }

        public MyBadgeShareDialog create() {
            return dialog;
        }

        public MyBadgeShareDialog show() {
            dialog.show();
            return dialog;
        }
    }
}
