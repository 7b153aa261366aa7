/*
 * Shows a full-screen bottom-anchored dialog that previews a screenshot saved on disk. From there
 * the user can share it with one of four share buttons or open it in EditImageActivity. The
 * constructor sizes the window, the close icon and the preview, and registers a listener on the
 * ShareHelper instance that only shows toasts. Callers then use show(String) with a plain file
 * path, which clickShare later reloads as a bitmap and packs into a ShareContent. The host
 * activity must pass its results to onActivityResult so that ShareHelper receives them.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.candialog.BaseAppCompatDialog;
import com.canyinghao.canshare.listener.CanShareListener;
import com.canyinghao.canshare.model.OauthInfo;
import com.canyinghao.canshare.model.ShareContent;
import com.comic.shenmanhua.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.ui.mine.EditImageActivity;
import com.raldazo.icartoon.utils.Rom;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;
import com.raldazo.icartoon.view.other.ShareHelper;

import java.io.File;

public class ScreenShotShareDialog extends BaseAppCompatDialog {

    @BindView(R.id.image)
    SimpleDraweeView image;
    @BindView(R.id.btn_qq)
    LinearLayout btnQq;
    @BindView(R.id.btn_wchat)
    LinearLayout btnWchat;
    @BindView(R.id.btn_wchat_circle)
    LinearLayout btnWchatCircle;
    @BindView(R.id.btn_sina)
    LinearLayout btnSina;
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.ll_edit_image)
    LinearLayout llEditImage;

    /**
     * This is checked before every delayed or callback action, so no work runs once the activity
     * is finishing.
     */
    private Activity context;
    private View view;
    private String imageUrl;


    private ShareHelper shareHelper;
    /**
     * The preview width is 230dp in pixels, and the same value is used as both decode bounds when
     * loading the file.
     */
    private final int imageWidth;

    public ScreenShotShareDialog(@NonNull BaseActivity context) {
        super(context, R.style.sheetDialog_Full);
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.dialog_screen_share, null);
        setContentView(view);
        ButterKnife.bind(this, view);

        Window window = getWindow();
        if (null != window) {
            window.setGravity(Gravity.BOTTOM);
            View decorView = window.getDecorView(); //获取当前窗口布局对象
            decorView.setPadding(0, 0, 0, 0); //设置内边距为0
            window.setBackgroundDrawableResource(R.color.colorBlackAlpha5);

            WindowManager.LayoutParams params = window.getAttributes(); //获取对话框布局参数对象
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;                  //设置宽度
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;                   //设置高度
            params.windowAnimations = R.style.DialogAnimation;
            window.setAttributes(params);
        }

        // The back key does not close the dialog, but a touch outside its content does.
        setCancelable(false);
        setCanceledOnTouchOutside(true);

        int statusHeight = context.getStatusBarHeight();

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivCancel.getLayoutParams();
        layoutParams.rightMargin = PhoneHelper.getInstance().dp2Px(15.0F);
        layoutParams.height = PhoneHelper.getInstance().dp2Px(29.0F);
        layoutParams.width = PhoneHelper.getInstance().dp2Px(29.0F);
        // When Utils.isMaxLOLLIPOP() is true, the status bar height is added to the top margin so
        // the close icon sits below the status bar.
        if (Utils.isMaxLOLLIPOP()) {
            layoutParams.topMargin = PhoneHelper.getInstance().dp2Px(15.0F) + statusHeight;
        } else {
            layoutParams.topMargin = PhoneHelper.getInstance().dp2Px(15.0F);
        }
        ivCancel.setLayoutParams(layoutParams);


        imageWidth = PhoneHelper.getInstance().dp2Px(230.0F);
        // The preview keeps the screen's aspect ratio: for example, a 1080x1920 screen gives a
        // ratio of about 1.778, so a 690px width (230dp at 3x density) yields a height of 1226px
        // after the int cast truncates.
        float heightRatio = (float) AutoLayoutConifg.getInstance().getScreenHeight() / (float) AutoLayoutConifg.getInstance().getScreenWidth();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) image.getLayoutParams();
        params.width = imageWidth;
        params.height = (int) (imageWidth * heightRatio);
        image.setLayoutParams(params);


        shareHelper = ShareHelper.getInstance(context);
        shareHelper.setShareListener(new CanShareListener() {
            @Override
            public void onComplete(int type, OauthInfo oauthInfo) {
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

            // The base handling runs first, and then the message it received is shown as a toast.
            @Override
            public void onNoInstall(int type, String message) {
                super.onNoInstall(type, message);

                PhoneHelper.getInstance().show(message);
            }

            @Override
            public void onWeiXinLogin(String userInfo) {

            }
        });

    }

    /**
     * Returns this for chaining and does nothing if the activity is gone or finishing. The preview
     * is hidden and then revealed after 2000ms on EMUI or 500ms elsewhere; the runnable rechecks
     * the activity because it may finish during that delay.
     */
    public ScreenShotShareDialog show(final String imageUrl) {

        if (context == null || context.isFinishing()) {
            return this;
        }
        this.imageUrl = imageUrl;
        image.setVisibility(View.GONE);
        boolean isEmui = Rom.isEmui();
        image.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (context != null && !context.isFinishing()) {
                    image.setVisibility(View.VISIBLE);
                    Utils.setDraweeImage(image, "file://" + imageUrl, imageWidth, imageWidth, true);
                }
            }
        }, isEmui ? 2000 : 500);

        // A second call while the dialog is visible only replaces the path and schedules another
        // preview load.
        if (!isShowing()) {
            show();

        }
        return this;
    }

    /**
     * Any Throwable from the base show is printed rather than passed to the caller.
     */
    @Override
    public void show() {
        try {
            super.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * All five non-cancel controls go through this handler, and the clicked view's id picks the
     * action inside the bitmap callback. dismiss is called right after the load is requested,
     * independent of when that callback runs.
     */
    @OnClick({R.id.btn_sina, R.id.btn_qq, R.id.btn_wchat, R.id.btn_wchat_circle,R.id.ll_edit_image})
    public void clickShare(final View v) {
        Utils.getImageBitmap("file://" + imageUrl, imageWidth, imageWidth, new Utils.OnImageBitmapCallBack() {
            @Override
            public void bitmap(Bitmap bitmap) {
                // The callback rechecks the activity because it may run after the activity has
                // started finishing.
                if (null == context || context.isFinishing()) {
                    return;
                }
                File file = new File(imageUrl);
                Bitmap shareImageBitmap = bitmap;
                // The decoded bitmap is written back to the path only when a bitmap exists and the
                // file is missing.
                if (null != shareImageBitmap && !file.exists()) {
                    Utils.saveBitmapToSdCard(context, shareImageBitmap, imageUrl);
                }

                ShareContent shareContent = new ShareContent();
                shareContent.shareWay = 2;
                shareContent.title = context.getString(R.string.app_name);
                shareContent.mShareImageBitmap = shareImageBitmap;
                shareContent.content = context.getString(R.string.msg_share_img_content);
                shareContent.URL = Constants.WEB_M;
                shareContent.imageUrl = "file://" + imageUrl;
                shareHelper.setShareContent(shareContent);
                if (v.getId() == R.id.btn_sina) {
                    shareHelper.sinaShare();
                } else if (v.getId() == R.id.btn_qq) {
                    shareHelper.qqShare();
                } else if (v.getId() == R.id.btn_wchat) {
                    shareHelper.weiChatShare();
                } else if (v.getId() == R.id.btn_wchat_circle) {
                    shareContent.title = context.getString(R.string.msg_share_title);
                    shareHelper.weiChatTimeLineShare();
                }else if (v.getId() == R.id.ll_edit_image) {

                    // The edit branch still builds and sets the share content, but only opens
                    // EditImageActivity with the file path.
                    EditImageActivity.startActivity(context,imageUrl);

                }
            }
        }, true);

        dismiss();
    }

    @OnClick(R.id.iv_cancel)
    public void clickCancel(View v) {
        dismiss();
    }


    /**
     * Must be called from the host activity's onActivityResult so the ShareHelper receives results
     * from the share screens it opened.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        shareHelper.onActivityResult(requestCode, resultCode, data);
    }
}
