/*
 * Shows a bottom sheet of share targets for the comic being read in a ReadActivity, which must be
 * the context passed in. A tap on a platform button loads a 105×140 dp cover bitmap
 * asynchronously, builds a ShareContent (title, description, link, image) in the callback and
 * hands it to the activity's ShareHelper. The listener set up here toasts the outcome, and on
 * success actionShare reports the share to the server. The browser and copy buttons use the same
 * link without the helper, while the QR button opens a ReadQRShareDialog for the current page. On
 * dismissal the activity's navigation bar is restored unless the activity is finishing.
 */
package com.raldazo.icartoon.view.dialog;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.log.AppLogger;
import com.canyinghao.candialog.BaseBottomSheetDialog;
import com.canyinghao.caneffect.CanShadowDrawable;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canshare.listener.CanShareListener;
import com.canyinghao.canshare.model.OauthInfo;
import com.canyinghao.canshare.model.ShareContent;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.ComicBean;
import com.raldazo.icartoon.model.ComicTypeNew;
import com.raldazo.icartoon.model.ReadBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.read.ReadActivity;
import com.raldazo.icartoon.ui.read.helper.ReadDomainUtils;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;
import com.raldazo.icartoon.view.other.ShareHelper;

import java.io.File;
import java.util.Locale;

/**
 * 分享
 */
public class ReadShareSheetDialog extends BaseBottomSheetDialog {

    /**
     * Cast from the constructor's context. Callbacks check it for null or finishing before using
     * it, because they can run after the sheet has closed.
     */
    private ReadActivity activity;

    @BindView(com.comic.shenmanhua.R.id.btn_desktop)
    View btn_desktop;
    @BindView(com.comic.shenmanhua.R.id.btn_qr_code)
    View btn_qr_code;

    private String comicId;
    private String comicName;
    private String comicDesc;
    private String chapterName;
    /**
     * Link supplied by the caller. When it is empty, clickShare builds one from comicId and the
     * current chapter.
     */
    private String comic_share_url;
    private View view;
    /**
     * Obtained from the activity rather than created here. The constructor installs this dialog's
     * share listener on it.
     */
    private ShareHelper shareView;

    /**
     * Order matters here: the layout must be the content before ButterKnife.bind, so the bound
     * buttons exist, and binding must come before the visibility changes at the end, which use
     * them. A context that is not a ReadActivity throws ClassCastException at the cast.
     */
    public ReadShareSheetDialog(@NonNull Context context, String comicId, String comicName, String comicDesc, String chapterName, String comic_share_url) {
        super(context, R.style.sheetDialog_Full);
        activity = (ReadActivity) context;
        this.comicId = comicId;
        this.comicName = comicName;
        this.comicDesc = comicDesc;
        this.chapterName = chapterName;
        this.comic_share_url = comic_share_url;
        view = LayoutInflater.from(context).inflate(R.layout.view_read_share, null);
        setContentView(view);
        ButterKnife.bind(ReadShareSheetDialog.this, view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        shareView = activity.getShareView();

        // Gives the content view a theme-coloured background with a 10 dp radius and a 2 dp
        // shadow. show() makes the parent transparent so that this shape is what appears.
        CanShadowDrawable.Builder.on(view)
                .radius(PhoneHelper.getInstance().dp2Px(10))
                .shadowColor(Color.parseColor("#33000000"))
                .corners(3)
                .bgColor(App.getInstance().getResources().getColor(R.color.themeBg))
                .shadowRange(PhoneHelper.getInstance().dp2Px(2)).offsetTop(PhoneHelper.getInstance().dp2Px(2))
                .create();

        shareView.setShareListener(new CanShareListener() {
            // The type code passed here is the one actionShare maps to a server platform name.
            // Only a completed share is reported.
            @Override
            public void onComplete(int type, OauthInfo data) {
                PhoneHelper.getInstance().show(R.string.share_success);
                actionShare(type);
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
            public void onNoInstall(int type, String errMsg) {
                // Keeps the listener's default handling, then toasts the message it receives about
                // the missing app.
                super.onNoInstall(type, errMsg);
                PhoneHelper.getInstance().show(errMsg);
            }

            @Override
            public void onWeiXinLogin(String url) {
            }
        });

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Restoring the navigation bar is skipped for a closing activity, since the window
                // it would change is going away.
                if (activity == null || activity.isFinishing()) {
                    return;
                }

                activity.setNavigationBar();
            }
        });

        // In the reader, the desktop shortcut button is hidden and the QR-code button is shown.
        btn_desktop.setVisibility(View.GONE);
        btn_qr_code.setVisibility(View.VISIBLE);
    }


    @Override
    public void show() {

        try {
            // The content view's parent acts as the bottom-sheet container, so styling is applied
            // to it only when a parent already exists.
            View parent = (View) view.getParent();
            if (parent != null) {
                parent.setBackgroundResource(R.color.colorTransparent);
                final BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

                // A peek height equal to the full screen height makes the collapsed state show the
                // whole sheet.
                behavior.setPeekHeight(AutoLayoutConifg.getInstance().getScreenHeight());
            }

        } catch (Throwable e) {
            // BottomSheetBehavior.from throws when the parent has no bottom-sheet behavior. In
            // that case the error is printed and the sheet still opens with default sizing.
            e.printStackTrace();
        }
        super.show();
    }


    /**
     * All seven platform, browser and copy buttons come here, and the branch is chosen by the view
     * id inside the bitmap callback.
     */
    @OnClick({R.id.btn_sina, R.id.btn_qq, R.id.btn_qq_zone, R.id.btn_wchat, R.id.btn_wchat_circle, R.id.btn_browser, R.id.btn_copy})
    public void clickShare(View v) {

        // Using 105×140 dp keeps the 3:4 shape of the cover URL produced by replaceFrontUrl_3_4.
        final int shareW = PhoneHelper.getInstance().dp2Px(105);
        final int shardH = PhoneHelper.getInstance().dp2Px(140);

        // This cover URL is reused as content.imageUrl, and the QQ branch also uses it with the
        // .webp suffix removed.
        String imageUrl = Utils.replaceFrontUrl_3_4(comicId);
        Utils.getImageBitmap(imageUrl, shareW, shardH, new Utils.OnImageBitmapCallBack() {
            @Override
            public void bitmap(Bitmap mShareImageBitmap) {
                // The callback can arrive after dismiss() at the end of this method has run, so it
                // stops if the activity is gone.
                if (activity == null || activity.isFinishing()) {
                    return;
                }

                final ShareContent content = new ShareContent();

                content.title = activity.getResources().getString(R.string.msg_share_read_title_read, comicName);
                content.mShareImageBitmap = mShareImageBitmap;

                content.content = comicDesc;
                // Example with no link supplied, comic id 42 and chapter_id "7": the path becomes
                // 42/7.html. A chapter_id that already contains .html is used unchanged, and with
                // no current chapter the link ends at the comic id.
                if (!TextUtils.isEmpty(comic_share_url)) {
                    content.URL = comic_share_url;
                } else {
                    content.URL = String.format("http://m.comics.example/%s", comicId);
                    ReadBean readBean = activity.getCurrentReadBean();
                    if (readBean != null) {
                        String shareId = readBean.chapter_id;
                        if (!TextUtils.isEmpty(shareId)) {
                            if (!shareId.contains(".html")) {
                                shareId += ".html";
                            }
                            content.URL = String.format("http://m.comics.example/%1s/%2s", comicId, shareId);
                        }
                    }
                }

                // The mini-program paths use chapter_topic_id, not chapter_id. It stays empty when
                // there is no current page.
                String chapterId = "";
                ReadBean readBean = activity.getCurrentReadBean();
                if (readBean != null) {
                    chapterId = readBean.chapter_topic_id;
                }
                // By default the description is the comic blurb with the link appended. The sina
                // branch rebuilds it from its own text plus the link, while the QQ zone and
                // moments branches replace it with text that has no link.
                content.content += (content.URL);
                content.imageUrl = Utils.replaceFrontUrl_3_4(comicId);

                shareView.setShareContent(content);

                // Each branch adjusts the fields of content for its target, then starts the
                // matching ShareHelper share or system action and logs an analytics click event.
                int me = v.getId();

                if (me == R.id.btn_sina) {//微博

                    content.title = activity.getResources().getString(R.string.msg_share_read_title_content, comicName);
                    content.content = activity.getResources().getString(R.string.msg_share_read_title_content, comicName);
                    content.content += (content.URL);
                    shareView.sinaShare();
                    UMengHelper.getInstance().onEventComicReadClick("微博分享", view, comicId, comicName);
                } else if (me == R.id.btn_qq) {//qq

                    // When a QQ mini-program user name is configured, the share switches to way 5
                    // with a mini-program path built from comic id, name and chapter topic id.
                    // Otherwise it stays a normal link share.
                    if (!TextUtils.isEmpty(Constants.miniQQProgramUserName)) {
                        // Removes every ".webp" from the URL, so for example cover.webp becomes
                        // cover.
                        content.imageUrl = imageUrl.replace(".webp", "");
                        content.setShareWay(5);
                        content.miniProgramUserName = Constants.miniQQProgramUserName;
                        content.miniProgramPath = Utils.miniProgramPath(Constants.miniQQProgramReadPath, comicId, comicName, chapterId);
                    }


                    shareView.qqShare();
                    UMengHelper.getInstance().onEventComicReadClick("QQ分享", view, comicId, comicName);
                } else if (me == R.id.btn_qq_zone) {//qq空间
                    content.title = activity.getResources().getString(R.string.msg_share_read_title_content, comicName);
                    content.content = activity.getResources().getString(R.string.msg_share_read_title_content, comicName);

                    shareView.qqZoneShare();
                    UMengHelper.getInstance().onEventComicReadClick("QQ空间分享", view, comicId, comicName);
                } else if (me == R.id.btn_wchat) {//微信

                    if (!TextUtils.isEmpty(Constants.miniProgramUserName)) {
                        content.setShareWay(5);
                        content.miniProgramUserName = Constants.miniProgramUserName;
                        content.miniProgramPath = Utils.miniProgramPath(Constants.miniProgramReadPath, comicId, comicName, chapterId);
                    }


                    shareView.weiChatShare();
                    UMengHelper.getInstance().onEventComicReadClick("微信分享", view, comicId, comicName);
                } else if (me == R.id.btn_wchat_circle) {//微信朋友圈分享

                    content.title = activity.getResources().getString(R.string.msg_share_read_title_content, comicName);
                    content.content = activity.getResources().getString(R.string.msg_share_read_title_content, comicName);

                    shareView.weiChatTimeLineShare();
                    UMengHelper.getInstance().onEventComicReadClick("朋友圈分享", view, comicId, comicName);
                } else if (me == R.id.btn_browser) {//浏览器打开

                    // Opens the link in whichever app handles ACTION_VIEW for it.
                    Uri uri = Uri.parse(content.URL);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    activity.startActivity(it);
                    UMengHelper.getInstance().onEventComicReadClick("浏览器", view, comicId, comicName);
                } else if (me == R.id.btn_copy) {//复制网址

                    // Only the link is copied, not the title or description. The toast is shown
                    // only when something was copied.
                    if (!TextUtils.isEmpty(content.URL)) {
                        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setText(content.URL);
                        PhoneHelper.getInstance().show(R.string.share_copy_success);
                    }
                    UMengHelper.getInstance().onEventComicReadClick("复制网址", view, comicId, comicName);

                }
            }
        }, true);
        // Closes the sheet at once. The share itself continues later from the bitmap callback.
        dismiss();
    }


    @OnClick(R.id.cancel)
    public void clickCancel(View view) {
        dismiss();
    }


    @OnClick(R.id.btn_qr_code)
    public void clickSavePic(View view) {
        // The QR share works only in portrait. In landscape or fullscreen a toast is shown and the
        // sheet stays open.
        if (!activity.isPortrait()) {
            PhoneHelper.getInstance().show("请在竖屏模式下分享！");
            return; // 横屏和全屏
        }
        shareQrPic();
        UMengHelper.getInstance().onEventComicDetailClick("二维码分享", this.view, comicId, comicName, null, null);
        dismiss();
    }


    private void saveFile(ReadBean readBean, File file) {
        if (file != null && file.exists()) {
            saveFilePath(readBean, file);
        } else {
            PhoneHelper.getInstance().show(R.string.fail_save);
            AppLogger.e("pic no exist");
        }
    }

    private void saveFilePath(ReadBean readBean, File file) {
        boolean isSuccess = false;
        String fileName = "";
        try {
            if (readBean != null) {
                String number_pages_format = activity.getResources().getString(R.string.comic_number_pages_format);
                fileName = String.format(Locale.CHINA, number_pages_format, comicName, readBean.chapter_name, String.valueOf(readBean.itemPosition + 1));
            } else {
                fileName = comicName + activity.getString(R.string.comic_last_pages_format);
            }
            String filePath = Utils.getDCIMPath();
            if (!TextUtils.isEmpty(filePath)) {
                File fileFile = new File(filePath);
                if (!fileFile.exists()) {
                    AppLogger.e("mkdirs" + fileFile.mkdirs());
                }
                if (file != null) {
                    isSuccess = Utils.savePicFileToSdCard(activity, file, filePath + fileName);
                }
                AppLogger.e("isSuccess" + isSuccess);
            } else {
                isSuccess = false;
                PhoneHelper.getInstance().show(R.string.fail_save_no_ext);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isSuccess) {
            PhoneHelper.getInstance().show(activity.getResources().getString(R.string.success_save, fileName));
        } else {
            PhoneHelper.getInstance().show(R.string.fail_save);
        }

    }

    /**
     * Called only from the listener's onComplete, with the platform type of a successful share.
     */
    private void actionShare(int type) {
        CanOkHttp canOkHttp = CanOkHttp.getInstance();
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean != null) {
            // Runs user tasks 19 and 38 for this comic, but only for a logged-in user.
            UserTaskNewHelper.getInstance().executeTask(activity, 19, comicId);
            UserTaskNewHelper.getInstance().executeTask(activity, 38, comicId);

            // Identity fields go only into a logged-in user's request. Anonymous shares post just
            // platform, action and comic id.
            canOkHttp.add("type", userBean.type)
                    .add("openid", userBean.openid);
            canOkHttp.add("deviceid", Utils.getDeviceId())
                    .add("myuid", Utils.getUserId(userBean));
        }

        // Example: type 3 becomes "weixin" and type 4 becomes "sina". Codes 0 and 1, and any code
        // outside 0–4, fall back to "qq".
        String shareType = "qq";
        switch (type) {
            case 0:
            case 1:
                shareType = "qq";
                break;
            case 2:
            case 3:
                shareType = "weixin";
                break;
            case 4:
                shareType = "sina";
                break;
            default:
                break;
        }

        canOkHttp.add("platform", shareType);
        canOkHttp.add("action", "share");


        // Posts to the share endpoint with cache type 0. Both callbacks only guard against a
        // finishing activity and ignore the result.
        canOkHttp.add("comicid", comicId).url(Utils.getInterfaceApi("share"))
                .setCacheType(0).post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object requestCache) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }

            }

            @Override
            public void onFailure(int failureType, int errorType, String msg) {
                super.onFailure(failureType, errorType, msg);
                if (activity == null || activity.isFinishing()) {
                    return;
                }

            }
        });

    }

    /**
     * 二维码分享
     */
    private void shareQrPic() {

        // The QR card is built from the page currently shown in the reader. With no current page
        // only a failure toast appears.
        ReadBean readBean = activity.getCurrentReadBean();
        if (readBean != null) {

            String shardUrl = readBean.itemBean.chapter_image.middle;
            String realUrl = Utils.dealWithReplaceUrl(readBean.itemBean.start_num, shardUrl);
            // The middle-size page image path is adjusted with start_num, then prefixed by the
            // domain chosen for the chapter's topic id.
            String url = ReadDomainUtils.getDomainString(readBean.chapter_topic_id) + realUrl;

            String shareUrl = readBean.itemBean.chapter_share_url;
            ComicBean comicBean = activity.getComicBean();
            // This local name hides the field and is empty when the activity has no ComicBean.
            String comicName = "";
            StringBuilder desc = new StringBuilder();
            if (comicBean != null) {
                comicName = comicBean.comic_name;

                // Example: the formatted popularity, four spaces, then each type name followed by
                // a space.
                desc.append("人气：");
                desc.append(Utils.getStringByLongNumber(comicBean.renqi));
                desc.append(" ");
                desc.append(" ");
                desc.append(" ");
                desc.append(" ");

                if (comicBean.comic_type_new != null && !comicBean.comic_type_new.isEmpty()) {
                    for (ComicTypeNew ctn : comicBean.comic_type_new) {
                        desc.append(ctn.name);
                        desc.append(" ");
                    }
                }
            }

            ReadQRShareDialog readQRShareDialog = new ReadQRShareDialog(activity, url, shareUrl, comicName, desc.toString(), false);
            readQRShareDialog.show();
        } else {
            PhoneHelper.getInstance().show(R.string.fail_save);
        }

    }
}
