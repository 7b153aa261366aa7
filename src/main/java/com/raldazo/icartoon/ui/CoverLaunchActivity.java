/*
 * Launch screen that decides where the app opens. On the first run for the current app version it
 * shows GuideActivity after 500 ms. Otherwise it parses an ACTION_VIEW deep link into fields, lets
 * intent extras override them, and 500 ms later opens or notifies the main screen. A further 500
 * ms later it opens the deep-link target (reader, detail page, web page or generic jump), or else
 * a comic id from the clipboard, and finishes itself. gotoMain and goToMainActivity write the
 * fields and the delayed runnables only read them, so that order must hold.
 */
package com.raldazo.icartoon.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.log.AppLogger;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.WebJumpHelper;
import com.raldazo.icartoon.model.ClipBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.service.DownLoadService;
import com.raldazo.icartoon.ui.detail.DetailActivity;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.utils.Utils;

import java.util.Map;

public class CoverLaunchActivity extends BaseActivity {


    @BindView(com.comic.shenmanhua.R.id.fl)
    FrameLayout fl;

    /**
     * Filled from the link's comic_id or id parameter or from the intent_id extra;
     * getQueryParameter leaves it null when the parameter is absent.
     */
    private String comicId = "";
    private String chapterId = "";
    private String comicName="";
    /**
     * Set for any ACTION_VIEW intent, even one without data, and forwarded to the main screen as
     * intent_goto.
     */
    private boolean isFromView;
    /**
     * The three deep-link flags choose the delayed target in go2Main, checked in the order detail,
     * web, other; the intent_goto extra can still set or clear isFromDetail after the URI is
     * parsed.
     */
    private boolean isFromDetail;
    private boolean isFromWeb;

    private boolean isFromOther;
    private String url = "";

    /**
     * Taken from a link whose host ends in sharecomic; if it is still empty, go2Main fills it from
     * the clipboard.
     */
    private String sharecode;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cover);
        ButterKnife.bind(this);
        startService(new Intent(context, DownLoadService.class));
        // The flag defaults to true, so a version with no saved value shows the guide;
        // GuideActivity writes false under the same version key, so the next launch takes the else
        // branch.
        if (PreferenceUtil.getBoolean("SAVE_COVER" + PhoneHelper.getInstance().getVersion(), true, context)) {
            fl.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs 500 ms later, when the activity may already be finishing or unbound, so
                    // it bails out then.
                    if (context == null || context.isFinishing() || fl == null) {
                        return;
                    }
                    Intent intent = new Intent(context, GuideActivity.class);
                    Utils.startActivityFabIn(null, context, intent);
                    finish();
                }
            }, 500L);
        } else {
            Utils.getAllPath(App.getInstance());
            gotoMain();
        }
    }

    private void gotoMain() {
        Intent intent = getIntent();
        String action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            isFromView = true;
            Uri uri = intent.getData();
            if (uri != null) {
                String host = uri.getHost();
                if (!TextUtils.isEmpty(host) && host.endsWith("sharecomic")) {
                    sharecode = uri.getQueryParameter("sharecode");
                    AppLogger.e("sharecode" + sharecode);
                } else {
                    String page = uri.getQueryParameter("page");
                    if (!TextUtils.isEmpty(page)) {
                        // Example: page=dir with comic_id=123 and chapter_id=45 stores both ids
                        // and, when Utils.isNumeric accepts 123, sets isFromDetail, which later
                        // opens the reader; without chapter_id the same link opens the detail
                        // page.
                        switch (page) {
                            case "index":
                            case "dir":
                                comicId = uri.getQueryParameter("comic_id");
                                chapterId = uri.getQueryParameter("chapter_id");
                                if (Utils.isNumeric(comicId)) {
                                    isFromDetail = true;
                                }
                                break;
                            case "web":
                                url = uri.getQueryParameter("url");
                                if (!TextUtils.isEmpty(url)) {
                                    isFromWeb = true;
                                }
                                break;
                            default:
                                // Any other non-empty page value marks the link for the generic
                                // jump, which later re-parses the whole URI.
                                isFromOther = true;
                                break;
                        }
                    } else {
                        // With no page parameter the link is read as a plain comic link whose id
                        // parameter opens the detail page when numeric.
                        comicId = uri.getQueryParameter("id");
                        if (Utils.isNumeric(comicId)) {
                            isFromDetail = true;
                        }
                    }
                }
            }
        }
        goToMainActivity(intent);

    }


    private void goToMainActivity(Intent intent) {
        // Extras are read after the URI, so intent_goto and intent_id override what the link set;
        // an intent_goto of false clears isFromDetail.
        if (intent.hasExtra("intent_goto")) {
            isFromDetail = intent.getBooleanExtra("intent_goto", false);
            AppLogger.e("isFromDetail" + isFromDetail);
        }
        if (intent.hasExtra("intent_id")) {
            comicId = intent.getStringExtra("intent_id");
        }
        if (intent.hasExtra("intent_title")) {
            comicName = intent.getStringExtra("intent_title");
        }
        // Checked before posting so no delayed work is queued for an activity that is already
        // closing.
        if (context == null || context.isFinishing()) {
            return;
        }

        fl.postDelayed(new Runnable() {
            @Override
            public void run() {
                go2Main();
            }
        }, 500L);

    }


    private void go2Main() {
        if (context == null || context.isFinishing() || fl == null) {
            return;
        }
        // The clipboard is read once; the same bean is reused at the end as the fallback target.
        ClipBean bean = Utils.getClipComicId(context);
        //粘贴板
        if (TextUtils.isEmpty(sharecode) && bean != null && !TextUtils.isEmpty(bean.shareCode)) {
            // A share code from the link wins; the clipboard's code is used only when none came
            // in.
            sharecode = bean.shareCode;
        }
        // A positive intent_tab_index opens the main screen on tab 1, whatever the value was, and
        // skips every deep-link and clipboard step below.
        if (getIntent() != null && getIntent().hasExtra("intent_tab_index") && getIntent().getIntExtra("intent_tab_index", 0) > 0) {
            ARouter.getInstance().build(Utils.getMainActivityString())
                    .withString("sharecode", sharecode)
                    .greenChannel().withBoolean("intent_goto", isFromView)
                    .withInt("intent_tab_index", 1)
                    .withTransition(R.anim.anima_alpha_share_in, R.anim.anima_alpha_share_out)
                    .navigation();
            finish();
            return;
        }
        //原先主页面没有了
        if (!App.getInstance().getAppCallBack().isHasMain()) {
            // With no live main screen a new one is routed with the share code; otherwise the
            // existing one receives the code through goShareCode and no new screen is started.
            ARouter.getInstance().build(Utils.getMainActivityString())
                    .withString("sharecode", sharecode)
                    .greenChannel().withBoolean("intent_goto", isFromView)
                    .navigation();
            overridePendingTransition(R.anim.anima_alpha_share_in, R.anim.anima_alpha_share_out);
        } else {
            //原先主页面存在
            App.getInstance().getAppCallBack().goShareCode(sharecode);
        }

        // The target opens another 500 ms later, after the main screen has been started or
        // notified.
        if (isFromDetail || isFromWeb || isFromOther) {
            fl.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (context == null || context.isFinishing()) {
                        return;
                    }
                    if (isFromDetail) {
                        if (!TextUtils.isEmpty(chapterId)) {
                            Utils.toRead(comicId, chapterId, context);
                        } else {
                            // The isMht, isKmh and isIym platforms use the routed detail screen,
                            // others start DetailActivity directly; both paths pass the same three
                            // extras.
                            if (PlatformBean.isMht() || PlatformBean.isKmh() || PlatformBean.isIym()) {
                                ARouter.getInstance().build(Utils.getDetailActivityString())
                                        .withString("intent_id", comicId)
                                        .withBoolean("intent_goto", true)
                                        .withString("from_page", "other")
                                        .navigation();
                            } else {
                                Intent intent = new Intent(context, DetailActivity.class)
                                        .putExtra("intent_id", comicId)
                                        .putExtra("intent_goto", true)
                                        .putExtra("from_page", "other");
                                Utils.startActivity(null, context, intent);
                            }
                            overridePendingTransition(R.anim.activity_switch_push_left_in, R.anim.activity_switch_push_left_out);
                            finish();
                        }
                    } else if (isFromWeb) {
                        WebActivity.startActivity(context, null, url);
                        overridePendingTransition(R.anim.activity_switch_push_left_in, R.anim.activity_switch_push_left_out);
                        finish();
                    } else {
                        try {
                            // The full URI is parsed into parameters for WebJumpHelper; any error,
                            // including a null URI, is caught so the activity still finishes.
                            Uri uri = getIntent().getData();
                            Map<String, String> parameters = WebActivity.parseUrl(uri.toString());
                            WebJumpHelper.isJumpPage(context, parameters);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        finish();
                    }
                }
            }, 500L);
        } else {
            //剪切板
            if (bean == null || bean.isShareCode || TextUtils.isEmpty(bean.comicId)) {
                // Nothing to open: no clipboard bean, a bean holding a share code, or one with no
                // comic id.
                finish();
            } else {
                // A copied comic id opens that comic's detail page after the same 500 ms delay.
                comicId = bean.comicId;
                fl.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (context == null || context.isFinishing() || fl == null) {
                            return;
                        }
                        Utils.startDetailActivity(null, context, comicId, "", false, "other");
                        overridePendingTransition(R.anim.activity_switch_push_left_in, R.anim.activity_switch_push_left_out);
                        finish();
                    }
                }, 500L);
            }
        }
    }


    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initListener(Bundle savedInstanceState) {

    }
}
