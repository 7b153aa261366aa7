/*
 * Shows a bottom-sheet panel of share targets for one comic and turns a tap into a channel share,
 * a browser launch, a clipboard copy, a desktop shortcut, a page reload or a QR-code dialog. The
 * full constructor stores the comic id, the name, an optional ComicBean and a ShareHelper.
 * onViewClicked then loads the cover bitmap, builds a ShareContent from those fields, hands it to
 * the ShareHelper, notifies the optional OnShareDialogListener and dispatches on the clicked
 * view's id. The visibility helpers and setOnClickListener change button behaviour after
 * construction, and showBlurringView expands the sheet and shows it.
 */
package com.raldazo.icartoon.view.dialog;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.BottomSheetBehavior;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.log.AppLogger;
import com.canyinghao.candialog.BaseBottomSheetDialog;
import com.canyinghao.canshare.model.ShareContent;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.ComicBean;
import com.raldazo.icartoon.model.ComicTypeNew;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;
import com.raldazo.icartoon.view.other.ShareHelper;

public class ShareDialog extends BaseBottomSheetDialog {
    @BindView(R.id.btn_qq)
    LinearLayout btnQq;
    @BindView(R.id.btn_wchat)
    LinearLayout btnWchat;
    @BindView(R.id.btn_wchat_circle)
    LinearLayout btnWchatCircle;
    @BindView(R.id.btn_sina)
    LinearLayout btnSina;
    @BindView(R.id.btn_qq_zone)
    LinearLayout btnQqZone;
    @BindView(R.id.btn_desktop)
    LinearLayout btnDesktop;
    @BindView(R.id.btn_browser)
    LinearLayout btnBrowser;
    @BindView(R.id.btn_copy)
    LinearLayout btnCopy;
    @BindView(R.id.ll_share_view)
    LinearLayout llShareView;
    @BindView(R.id.btn_desktop_hint)
    LinearLayout btnDesktopHint;
    @BindView(R.id.btn_refresh)
    LinearLayout btnRefresh;
    @BindView(R.id.btn_qr_code_hint)
    LinearLayout btnQrCodeHint;
    @BindView(R.id.btn_qr_code)
    LinearLayout btnQrCode;
    /**
     * Root of the inflated share layout; showBlurringView reads its parent to reach the bottom
     * sheet container.
     */
    private View view;
    /**
     * Host activity, used for resources, for starting activities and for the finishing check in
     * the bitmap callback.
     */
    private BaseActivity context;
    /**
     * Receives the built ShareContent and performs the channel shares; while it is null, any bound
     * click only dismisses the dialog.
     */
    private ShareHelper shareView;
    private String comicId;
    /**
     * Used in titles and analytics events; a QR-code click overwrites it with the bean's name, so
     * later clicks use that name.
     */
    private String comicName;
    private OnShareDialogListener shareDialogListener;
    public void setShareDialogListener(OnShareDialogListener shareDialogListener) {
        this.shareDialogListener = shareDialogListener;
    }
    /**
     * Optional comic details; when present it supplies the description, the share URL and the
     * QR-code text, otherwise string templates and a fixed URL format are used.
     */
    private ComicBean mComicBean;

    public void setShareView(ShareHelper shareView) {
        this.shareView = shareView;
    }

    /**
     * One catch-all wraps the whole setup, so a failure part-way is only printed and can leave
     * later fields unset; in particular shareView then stays null and clicks only dismiss.
     */
    public ShareDialog(BaseActivity context, ShareHelper shareView, String comicId, String comicName, ComicBean bean) {
        super(context);
        try {
            view = LayoutInflater.from(context).inflate(R.layout.share_dialog, null);
            setContentView(view);
            ButterKnife.bind(this, view);
            // Tapping the outer share area closes the dialog.
            llShareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isShowing()) {
                        dismiss();
                    }
                }
            });
            this.context = context;
            this.shareView = shareView;
            this.comicId = comicId;
            this.comicName = comicName;
            mComicBean = bean;
            // This constructor starts with the QR-code button shown and the refresh button hidden,
            // whereas the one-argument constructor keeps the layout's own visibility.
            btnQrCode.setVisibility(View.VISIBLE);
            btnRefresh.setVisibility(View.GONE);
            // design_bottom_sheet is the container the support bottom-sheet dialog wraps the
            // content in; the lookup can return null, hence the check.
            View bottomSheet = findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                bottomSheet.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.shape_authority_share_dialog));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes only the host activity and has no try/catch; shareView, the comic fields and the bean
     * stay null until set, so without setShareView every bound click just dismisses.
     */
    public ShareDialog(BaseActivity context) {
        super(context);
        view = LayoutInflater.from(context).inflate(R.layout.share_dialog, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        llShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        this.context = context;
        View bottomSheet = findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.shape_authority_share_dialog));
        }
    }

    /**
     * 设置点击事件
     */
    public void setOnClickListener(View.OnClickListener l) {
        // Replaces the listener on eight share buttons and the refresh button, which cuts their
        // binding route to onViewClicked; the QR-code and cancel buttons keep it.
        btnQq.setOnClickListener(l);
        btnWchat.setOnClickListener(l);
        btnWchatCircle.setOnClickListener(l);
        btnSina.setOnClickListener(l);
        btnQqZone.setOnClickListener(l);
        btnDesktop.setOnClickListener(l);
        btnBrowser.setOnClickListener(l);
        btnCopy.setOnClickListener(l);
        btnRefresh.setOnClickListener(l);
    }

    /**
     * The hint goes INVISIBLE rather than GONE, so it still holds its slot in the row after the
     * desktop button is removed.
     */
    public void hideBtnDesktophint() {
        btnDesktop.setVisibility(View.GONE);
        btnDesktopHint.setVisibility(View.INVISIBLE);
    }

    /**
     * Like hideBtnDesktophint, but shows the refresh button in the freed place; refresh only
     * reloads when the host is a WebActivity.
     */
    public void hideBtnDesktopWeb() {
        btnDesktop.setVisibility(View.GONE);
        btnRefresh.setVisibility(View.VISIBLE);
        btnDesktopHint.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the QR button and removes its hint placeholder.
     */
    public void showBtnQrCode() {
        btnQrCode.setVisibility(View.VISIBLE);
        btnQrCodeHint.setVisibility(View.GONE);
    }

    /**
     * Single handler for every bound button, cancel included. With no ShareHelper it only
     * dismisses; otherwise it requests the cover bitmap and does all the work in the callback.
     */
    @OnClick({R.id.btn_qq, R.id.btn_wchat, R.id.btn_sina, R.id.btn_wchat_circle, R.id.btn_qq_zone, R.id.btn_browser, R.id.btn_desktop, R.id.btn_copy, R.id
            .btn_refresh, R.id.cancel, R.id.btn_qr_code})
    public void onViewClicked(final View view) {
        if (shareView == null) {
            if (isShowing()) {
                dismiss();
            }
            return;
        }
        // Requested bitmap size, 105 by 140 dp converted to pixels; despite the names these are
        // not screen dimensions.
        int screenWidth = PhoneHelper.getInstance().dp2Px(105);
        int screenHeight = PhoneHelper.getInstance().dp2Px(140);
        // Cover URL derived from comicId; it is also used as the share's imageUrl and passed to
        // the QR dialog.
        final String shareImageUrl = Utils.replaceFrontUrl_3_4(comicId);
        Utils.getImageBitmap(shareImageUrl, screenWidth, screenHeight, new Utils.OnImageBitmapCallBack() {
            @Override
            public void bitmap(Bitmap mShareImageBitmap) {
                // Stops when the host activity is missing or finishing, since every step below
                // uses it for resources or to start activities.
                if (context == null || context.isFinishing()) {
                    return;
                }
                // Default content for every branch: a templated title with comicName, the bean's
                // description or a second template, and the bean's share URL or a fixed format
                // filled with comicId. The branches below overwrite fields on this same object.
                ShareContent content = new ShareContent();
                content.title = context.getResources().getString(R.string.msg_share_read_title_detail, comicName);
                content.mShareImageBitmap = mShareImageBitmap;
                if (mComicBean != null) {
                    content.content = mComicBean.comic_desc;
                } else {
                    content.content = context.getResources().getString(R.string.msg_share_read_title_content, comicName);
                }
                // An empty comic_share_url is treated like a missing bean and falls back to the
                // id-based URL.
                if (mComicBean != null && !TextUtils.isEmpty(mComicBean.comic_share_url)) {
                    content.URL = mComicBean.comic_share_url;
                } else {
                    content.URL = String.format("http://m.share.example/%s", comicId);
                }
                content.imageUrl = shareImageUrl;
                // The content is handed over and the listener is told before the per-button action
                // runs, so startShare also fires for cancel, refresh and copy.
                shareView.setShareContent(content);
                if (shareDialogListener != null) {
                    shareDialogListener.startShare(view);
                }
                int i = view.getId();
                // Weibo uses the content template for both title and text and appends the URL with
                // no separator; for example, text T and URL U give T followed directly by U.
                if (i == R.id.btn_sina) {
                    content.title = context.getResources().getString(R.string.msg_share_read_title_content, comicName);
                    content.content = context.getResources().getString(R.string.msg_share_read_title_content, comicName);
                    content.content = content.content + content.URL;
                    shareView.sinaShare();
                    UMengHelper.getInstance().onEventComicDetailClick("微博分享", view, comicId, comicName, null, null);
                } else if (i == R.id.btn_qq_zone) {
                    content.title = context.getResources().getString(R.string.msg_share_read_title_content, comicName);
                    content.content = context.getResources().getString(R.string.msg_share_read_title_content, comicName);
                    shareView.qqZoneShare();
                    UMengHelper.getInstance().onEventComicDetailClick("QQ空间分享", view, comicId, comicName, null, null);
                } else if (i == R.id.btn_qq) {
                    // With a QQ mini-program account configured, the share switches to way 5 with
                    // that account and a path built from comicId and comicName, and every ".webp"
                    // is removed from the image URL.
                    if (!TextUtils.isEmpty(Constants.miniQQProgramUserName)) {
                        content.imageUrl = shareImageUrl.replace(".webp", "");
                        AppLogger.e(content.imageUrl);
                        content.setShareWay(5);
                        content.miniProgramUserName = Constants.miniQQProgramUserName;
                        content.miniProgramPath = Utils.miniProgramPath(Constants.miniQQProgramDetailPath, comicId, comicName, "");
                    }
                    shareView.qqShare();
                    UMengHelper.getInstance().onEventComicDetailClick("QQ分享", view, comicId, comicName, null, null);
                } else if (i == R.id.btn_wchat) {
                    // WeChat gets the same mini-program switch from its own constants, but keeps
                    // the image URL unchanged.
                    if (!TextUtils.isEmpty(Constants.miniProgramUserName)) {
                        content.setShareWay(5);
                        content.miniProgramUserName = Constants.miniProgramUserName;
                        content.miniProgramPath = Utils.miniProgramPath(Constants.miniProgramDetailPath, comicId, comicName, "");
                    }
                    shareView.weiChatShare();
                    UMengHelper.getInstance().onEventComicDetailClick("微信分享", view, comicId, comicName, null, null);
                } else if (i == R.id.btn_wchat_circle) {
                    content.title = context.getResources().getString(R.string.msg_share_read_title_content, comicName);
                    content.content = context.getResources().getString(R.string.msg_share_read_title_content, comicName);
                    shareView.weiChatTimeLineShare();
                    UMengHelper.getInstance().onEventComicDetailClick("朋友圈分享", view, comicId, comicName, null, null);
                } else if (i == R.id.btn_browser) {
                    // Opens content.URL, meaning the bean's share URL or the fallback, in
                    // whichever app handles ACTION_VIEW.
                    Uri issuedUri = Uri.parse(content.URL);
                    Intent intent = new Intent(Intent.ACTION_VIEW, issuedUri);
                    context.startActivity(intent);
                    UMengHelper.getInstance().onEventComicDetailClick("浏览器", view, comicId, comicName, null, null);
                } else if (i == R.id.btn_copy) {
                    // The URL is copied and a success message shown only when it is non-empty; the
                    // analytics event is logged either way.
                    if (!TextUtils.isEmpty(content.URL)) {
                        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(content.URL);
                        PhoneHelper.getInstance().show(R.string.share_copy_success);
                    }
                    UMengHelper.getInstance().onEventComicDetailClick("复制网址", view, comicId, comicName, null, null);
                } else if (i == R.id.btn_desktop) {
                    Utils.createShortCut(context, mShareImageBitmap, comicId, comicName, true);
                    UMengHelper.getInstance().onEventComicDetailClick("发送到桌面", view, comicId, comicName, null, null);
                }else if (i == R.id.btn_refresh) {
                    // Refresh does nothing unless the host activity is a WebActivity.
                    if (context instanceof WebActivity) {
                        ((WebActivity) context).reload();
                    }
                }else if (i == R.id.cancel) {
                    dismiss();
                } else if (i == R.id.btn_qr_code) {
                    // Repeats the URL choice made for content.URL above.
                    String shareUrl;
                    if (mComicBean != null && !TextUtils.isEmpty(mComicBean.comic_share_url)) {
                        shareUrl = mComicBean.comic_share_url;
                    } else {
                        shareUrl = String.format("http://m.share.example/%s", comicId);
                    }

                    // desc stays empty without a bean. With one, it holds the popularity label and
                    // formatted renqi, four spaces, then each type name followed by a space; for
                    // example, types A and B end the text with "A B ".
                    String desc = "";
                    StringBuilder stringBuilder = new StringBuilder();
                    if (mComicBean != null) {
                        // Overwrites the dialog's comicName field, so this QR dialog and any later
                        // click use the bean's name.
                        ShareDialog.this.comicName = mComicBean.comic_name;
                        stringBuilder.append("人气：").append(Utils.getStringByLongNumber(mComicBean.renqi)).append(" ");
                        stringBuilder.append(" ");
                        stringBuilder.append(" ");
                        stringBuilder.append(" ");
                        if (mComicBean.comic_type_new != null && !mComicBean.comic_type_new.isEmpty()) {
                            for (ComicTypeNew ctn : mComicBean.comic_type_new) {
                                stringBuilder.append(ctn.name).append(" ");
                            }
                        }
                        desc = stringBuilder.toString();
                    }
                    ReadQRShareDialog dialog = new ReadQRShareDialog(context, shareImageUrl, shareUrl, comicName, desc, true);
                    dialog.show();
                    UMengHelper.getInstance().onEventComicDetailClick("二维码分享", view, comicId, comicName, null, null);

                }
                // Records the click by view id i against a freshly inflated copy of the layout,
                // only when a bean exists; any failure is printed and ignored so the share already
                // done is unaffected.
                try {
                    if (mComicBean != null) {
                        View inflate = LayoutInflater.from(context).inflate(R.layout.share_dialog, null);
                        RecordUserBehavior.getInstance().trackClickChangeDataByViewId(inflate, i, "ShareContent", mComicBean.comic_name);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }
        }, true);
        // Dismisses once getImageBitmap has returned, whichever button was pressed.
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Makes the sheet container transparent and sets it collapsed with a peek height equal to the
     * screen height, so even collapsed it opens at full height, then shows the dialog. The two
     * steps are guarded separately, so show still runs if the behaviour setup throws, for example
     * when BottomSheetBehavior.from finds no bottom-sheet behaviour on the parent.
     */
    public void showBlurringView() {
        try {
            View parent = (View) view.getParent();
            if (parent != null) {
                parent.setBackgroundResource(R.color.colorTransparent);
                BottomSheetBehavior mBehavior = BottomSheetBehavior.from(parent);
                mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                mBehavior.setPeekHeight(AutoLayoutConifg.getInstance().getScreenHeight());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Called with the clicked view after the share content is set and before that button's action
     * runs.
     */
    public interface OnShareDialogListener {
        public void startShare(View view);
    }

}
