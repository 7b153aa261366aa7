/*
 * Shows a bottom sheet of share targets for one novel and reports completed shares to the novel
 * server. The constructor attaches a single click handler to whichever share buttons the layout
 * contains and hides buttons this sheet does not use. onClick always closes the sheet. Copy and
 * browser then act on the link from shareUrl directly. The five platform buttons first load a
 * cover bitmap, then fill a ShareContent and call the matching share method on the activity's
 * ShareHelper. addUserShare posts the platform index of a finished share; the sheet itself never
 * calls it.
 */
package com.raldazo.novel.view.dialog;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.canyinghao.candialog.BaseBottomSheetDialog;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canshare.model.ShareContent;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.other.ShareHelper;
import com.raldazo.novel.model.NovelConfigBean;
import com.raldazo.novel.model.NovelUserBean;
import com.raldazo.novel.utils.NovelUtils;

/**
 * Bottom sheet to share a novel (QQ, QQ Zone, WeChat, Moments, Weibo, browser, copy link) through
 * the activity's ShareHelper; the activity's share listener reports the outcome and calls
 * addUserShare for a completed share. Built without a novel (id 0) it only closes.
 */
public class NovelReadShareDialog extends BaseBottomSheetDialog implements View.OnClickListener {

    /**
     * These ids receive this dialog as their click listener. cancel and ll_share_view only close
     * the sheet, and any id the layout lacks is skipped.
     */
    private static final int[] BUTTONS = {R.id.btn_qq, R.id.btn_qq_zone, R.id.btn_wchat, R.id.btn_wchat_circle, R.id.btn_sina,
            R.id.btn_browser, R.id.btn_copy, R.id.cancel, R.id.ll_share_view};

    private final BaseActivity activity;
    private final String novelName, novelDesc, coverUrl;
    private final int novelId;

    public NovelReadShareDialog(BaseActivity activity, String novelName, String novelDesc, String coverUrl, int novelId) {
        super(activity);
        this.activity = activity;
        this.novelName = novelName;
        this.novelDesc = novelDesc;
        this.coverUrl = coverUrl;
        this.novelId = novelId;
        View view = LayoutInflater.from(activity).inflate(R.layout.share_dialog, null);
        setContentView(view);
        for (int id : BUTTONS) {
            View button = view.findViewById(id);
            if (button != null) {
                button.setOnClickListener(this);
            }
        }
        // These buttons of the shared layout have no role here, so they are hidden when present.
        for (int id : new int[]{R.id.btn_desktop, R.id.btn_desktop_hint, R.id.btn_refresh, R.id.btn_qr_code, R.id.btn_qr_code_hint}) {
            View hidden = view.findViewById(id);
            if (hidden != null) {
                hidden.setVisibility(View.GONE);
            }
        }
    }

    /** Link of the novel: the configured share address, with "{0}" (if any) replaced by the id. */
    private String shareUrl() {
        NovelConfigBean config = NovelConfigBean.getConfigBean();
        String url = config == null ? "" : config.app_share_url;
        // The placeholder is plain-text replaced. A template "a/{0}/b" with novelId 42 gives
        // "a/42/b". With no config or an empty address the result is "", so copy puts empty text
        // on the clipboard and browser does nothing.
        return TextUtils.isEmpty(url) ? "" : url.replace("{0}", String.valueOf(novelId));
    }

    @Override
    public void onClick(final View view) {
        // Dismissing first means every button closes the sheet, including clicks that go on to do
        // nothing.
        dismiss();
        final ShareHelper shareHelper = activity.getShareView();
        final int id = view.getId();
        // Nothing is shared without a positive novel id or an activity share helper, and cancel or
        // the outer area only close the sheet.
        if (novelId <= 0 || shareHelper == null || id == R.id.cancel || id == R.id.ll_share_view) {
            return;
        }
        final String url = shareUrl();
        if (id == R.id.btn_copy) {
            ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText(url);
            PhoneHelper.getInstance().show(R.string.share_copy_success);
            return;
        }
        if (id == R.id.btn_browser) {
            if (!TextUtils.isEmpty(url)) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
            return;
        }
        // The cover is requested 105dp wide and a third taller. For example, if 105dp is 315px,
        // the request is 315 by 420.
        int size = PhoneHelper.getInstance().dp2Px(105);
        Utils.getImageBitmap(coverUrl, size, size * 4 / 3, new Utils.OnImageBitmapCallBack() {
            @Override
            public void bitmap(Bitmap bitmap) {
                // The bitmap arrives later, possibly after the activity has started finishing. In
                // that case the share is dropped.
                if (activity.isFinishing()) {
                    return;
                }
                ShareContent content = new ShareContent();
                // The title is the novel name wrapped in book-title marks. The content falls back
                // to that title when there is no description.
                content.title = "《" + novelName + "》";
                content.content = TextUtils.isEmpty(novelDesc) ? content.title : novelDesc;
                content.URL = url;
                content.imageUrl = coverUrl;
                content.mShareImageBitmap = bitmap;
                // For this platform, the description is replaced by the title followed directly by
                // the link.
                if (id == R.id.btn_sina) {
                    content.content = content.title + url;
                }
                shareHelper.setShareContent(content);
                // Copy, browser, cancel and the outer area all returned earlier, so only the five
                // platform ids can reach this chain.
                if (id == R.id.btn_qq) {
                    shareHelper.qqShare();
                } else if (id == R.id.btn_qq_zone) {
                    shareHelper.qqZoneShare();
                } else if (id == R.id.btn_wchat) {
                    shareHelper.weiChatShare();
                } else if (id == R.id.btn_wchat_circle) {
                    shareHelper.weiChatTimeLineShare();
                } else if (id == R.id.btn_sina) {
                    shareHelper.sinaShare();
                }
            }
        });
    }

    /** Tells the novel server about a completed share (platform 0 QQ, 1 QQ Zone, 2 WeChat, 3 Moments, 4 Weibo). */
    public void addUserShare(int type) {
        NovelUserBean user = NovelUserBean.getUserBean();
        if (user == null || novelId <= 0) {
            return;
        }
        // type picks one of these five names by index. An index outside 0 to 4 sends an empty
        // platform instead of throwing.
        String[] platforms = {"qq", "qq空间", "微信", "微信朋友圈", "微博"};
        // The request carries the user's openid and type, the novel id, the platform name and the
        // app's common novel post fields. The response is ignored.
        CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("addusershare"))
                .add("openid", user.openid)
                .add("type", user.type)
                .add("novel_id", String.valueOf(novelId))
                .add("platform", type >= 0 && type < platforms.length ? platforms[type] : "")
                .addMap(App.getInstance().getNovelPostMap())
                .setCacheType(0).post(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object o) {
                    }
                });
    }
}
