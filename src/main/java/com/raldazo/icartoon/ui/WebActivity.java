/*
 * Hosts a web page inside the app and bridges the page's scripts to native features. Every static
 * start method screens its address through pageFilter, which applies the configured rewrite rules
 * and turns app-protocol addresses into native actions such as sharing, user data, downloads, ads
 * and window changes; only addresses starting with "http" go on to open this activity. initView
 * picks a layout and binds views, then initWebView sets up the WebView and its clients, and
 * shouldOverrideUrlLoading sends each followed link back through the same pageFilter. Script
 * callback names that pages register are kept in jsMap and called later with javascript: URLs when
 * a share, a user result or an ad finishes. In comic mode an H5ComicHelper drives paging and
 * chapter purchases, and the ReadPayComicInterface methods delegate to it.
 */
package com.raldazo.icartoon.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.log.AppLogger;
import com.canyinghao.canguide.CanGuide;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canokhttp.downpic.CanDownPicture;
import com.canyinghao.canokhttp.downpic.OnDownPicListener;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.classic.RotateRefreshView;
import com.canyinghao.canshare.listener.CanShareListener;
import com.canyinghao.canshare.model.OauthInfo;
import com.canyinghao.canshare.model.ShareContent;
import com.comic.shenmanhua.R;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.H5ComicHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.WebJumpHelper;
import com.raldazo.icartoon.helper.adsdk.toutiao.TTVideoAdvHelper;
import com.raldazo.icartoon.model.ChapterListItemBean;
import com.raldazo.icartoon.model.ComicBean;
import com.raldazo.icartoon.model.ConfigBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.SDKBean;
import com.raldazo.icartoon.model.SdkTypeBean;
import com.raldazo.icartoon.model.ThirdPartyAdvBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.WelfareActBean;
import com.raldazo.icartoon.model.umeng.UmengCommonPvBean;
import com.raldazo.icartoon.ui.read.helper.ReadPayComicInterface;
import com.raldazo.icartoon.utils.MD5Util;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.urlrewrite.RuleBean;
import com.raldazo.icartoon.view.dialog.DownLoadDialog;
import com.raldazo.icartoon.view.dialog.NoCancelDialog;
import com.raldazo.icartoon.view.dialog.ReadQRNewYearShareDialog;
import com.raldazo.icartoon.view.dialog.ReadQRShareDialog;
import com.raldazo.icartoon.view.dialog.ShareDialog;
import com.raldazo.icartoon.view.other.NewWebView;
import com.raldazo.novel.view.statusbar.StatusBarFontHelper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import skin.support.utils.SkinPreference;

public class WebActivity extends SwipeBackActivity implements View.OnClickListener, ReadPayComicInterface {
    /**
     * 文件选择相关
     */
    public ValueCallback<Uri> mUploadMessage;
    /**
     * Pending callback of a page's file input on the multi-URI path; set by
     * openFileChooserImplForAndroid5, and onActivityResult answers and clears it together with
     * mUploadMessage, which serves the single-URI path.
     */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    /**
     * Request codes that onActivityResult uses to tell which pending file callback a picked result
     * belongs to.
     */
    public final static int FILECHOOSER_RESULTCODE = 1;
    public final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;

    public static final String TAG = "WebActivity";
    /**
     * Intent extra key for the address to load, read again in initWebViewData and
     * getUmengCommonPvBean.
     */
    public static final String URL = "url";
    public static final String TITLE = "title";
    /**
     * Subdirectory of the app's files directory that holds the WebView database and app cache;
     * clearWebViewCache deletes the same path.
     */
    public static final String APP_CACAHE_DIRNAME = "/webcache";
    public static final String COMIC = "comic";
    /**
     * Same view as can_content_view, assigned in initWebView; it stays null until then, which is
     * why the lifecycle and helper methods check it before use.
     */
    private NewWebView webView;
    @BindView(R.id.can_content_view)
    NewWebView can_content_view;
    @BindView(R.id.loading)
    ProgressBar loading;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_from)
    TextView tvFrom;
    @BindView(R.id.refresh)
    CanRefreshLayout refresh;
    @BindView(R.id.can_refresh_header)
    RotateRefreshView canRefreshHeader;
    @BindView(R.id.iv_back_or_close)
    ImageView mIvClose;
    @BindView(R.id.video_full_view)
    FrameLayout video_fullView;
    @BindView(R.id.view)
    ViewGroup view;
    @BindView(R.id.ll_comic_next)
    LinearLayout llComicNext;
    @BindView(R.id.viewLeft)
    View viewToolbar;
    @BindView(R.id.rl_toolbar)
    FrameLayout rlToolbar;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    private NoCancelDialog noCancelDialog;
    private H5ComicHelper h5ComicHelper;
    private boolean isComic;

    /**
     * Maps an action name ("share", "getuser", "advertise", "isInstallApp") to the script function
     * a page asked to be called back; a new request for the same action overwrites the earlier
     * name, and the stored name is later run as "javascript:name(...)".
     */
    private ArrayMap<String, String> jsMap = new ArrayMap<>();
    /**
     * Address actually loaded, after placeholder filling in initWebViewData; getUmengCommonPvBean
     * falls back to the raw intent extra when this is still empty.
     */
    private String goto_url;
    private String title;
    private boolean isGame;
    /**
     * Set from the "agreement" extra; when true the more button is hidden, so no share menu can be
     * opened.
     */
    private boolean isAgreement;
    /**
     * Set only by the page's "nopull" app callback and never cleared, so once a page asks for it
     * pull-to-refresh stays off for the rest of this activity.
     */
    private boolean nopull;

    /**************************分享相关******************************/
    private ShareContent shareContent;
    /**
     * Built once on first use in showShareDialog and reused afterwards, with this activity as its
     * click listener.
     */
    private ShareDialog shareDialog;
    /*******************************************************/
    private boolean isShowGuide;
    /**
     * Chooses the novel layout and tinted icons; initView also forces it true when
     * PlatformBean.isWhiteApp() holds, whatever the extra says.
     */
    private boolean isNovel = false;
    /**
     * Passed on to every DownLoadDialog this activity opens, both from the WebView download
     * listener and from pageFilter's "downLoad" action.
     */
    private ThirdPartyAdvBean thirdPartyAdvBean;
    /**
     * When all four of its fields are non-empty, it overrides the share content the more button
     * would otherwise build from the page.
     */
    private WelfareActBean.RowsBean.ShareBean shareBean;

    /**
     * Plain page: no new task, no game or agreement mode.
     */
    public static boolean startActivity(Context context, View view, String uri) {
        return startActivity(context, view, uri, false, false);
    }

    /**
     * Same as the plain start but with the novel flag, which selects the novel layout in initView.
     */
    public static boolean startNovelActivity(Context context, View view, String uri) {
        return startActivity(context, view, uri, false, false, false, true);
    }

    public static boolean startActivity(Context context, View view, String uri, boolean isOtherTaskWritten) {
        return startActivity(context, view, uri, isOtherTaskWritten, false, false, false);
    }

    public static boolean startActivity(Context context, View view, String uri, boolean isOtherTaskWritten, boolean isGame) {
        return startActivity(context, view, uri, isOtherTaskWritten, isGame, false, false);
    }

    public static boolean startActivity(Context context, View view, String uri, boolean isOtherTaskWritten, boolean isGame, boolean isAgreement) {
        return startActivity(context, view, uri, isOtherTaskWritten, isGame, isAgreement, false);
    }

    /**
     * Returns true only when this activity was started. The order matters: empty input is refused,
     * then pageFilter may have consumed the address as an app action or rejected it, then a
     * non-http address is offered to another installed app through isValidHttp; both of those
     * cases return false even when something else did open. For example, an app-protocol share
     * address opens no page here and returns false.
     */
    public static boolean startActivity(Context context, View view, String uri, boolean isOtherTaskWritten, boolean isGame, boolean isAgreement, boolean isNovel) {
        if (TextUtils.isEmpty(uri)) {
            AppLogger.e(TAG, "The input uri is empty,return.");
            return false;
        }
        boolean isToOtherPage = pageFilter(uri, context, null, null, null, null);
        if (isToOtherPage) {
            AppLogger.e(TAG, "The page redirect,return.");
            return false;
        }

        if(!uri.startsWith("http")){
            isValidHttp(context,uri);
            return false;
        }

        Intent tmp = new Intent(context, WebActivity.class).putExtra(URL, uri).putExtra("novel", isNovel).putExtra("game", isGame).putExtra("agreement", isAgreement);
        tmp.putExtra("go", true);
        // Adds NEW_TASK when the caller asks for it; Android requires this flag when an activity
        // is started from a context that is not an activity.
        if (isOtherTaskWritten) {
            tmp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }


        Utils.startActivity(view, context, tmp);
        return true;
    }

    /**
     * Same screening as the main start method, but returns nothing and carries a share bean that
     * later takes over the more button's share content.
     */
    public static void startActivity(Context context, View view, String uri, WelfareActBean.RowsBean.ShareBean shareBean) {
        if (TextUtils.isEmpty(uri)) {
            AppLogger.e(TAG, "The input uri is empty,return.");
            return;
        }
        boolean isToOtherPage = pageFilter(uri, context, null, null, null, null);
        if (isToOtherPage) {
            AppLogger.e(TAG, "The page redirect,return.");
            return;
        }

        if(!uri.startsWith("http")){
            isValidHttp(context,uri);
            return;
        }

        Intent tmp = new Intent(context, WebActivity.class).putExtra(URL, uri).putExtra("game", false).putExtra("agreement", false).putExtra("sharebean", shareBean);
        Utils.startActivity(view, context, tmp);
    }



    /**
     * Unlike the other start methods, it hands thirdPartyAdvBean to pageFilter too, so a
     * "downLoad" action screened here already carries the ad bean to its dialog.
     */
    public static void startActivity(Context context, View view, String uri, ThirdPartyAdvBean thirdPartyAdvBean) {
        if (TextUtils.isEmpty(uri)) {
            AppLogger.e(TAG, "The input uri is empty,return.");
            return;
        }
        boolean isToOtherPage = pageFilter(uri, context, null, null, null, thirdPartyAdvBean);
        if (isToOtherPage) {
            AppLogger.e(TAG, "The page redirect,return.");
            return;
        }

        if(!uri.startsWith("http")){
            isValidHttp(context,uri);
            return;
        }

        Intent tmp = new Intent(context, WebActivity.class).putExtra(URL, uri).putExtra("game", false).putExtra("agreement", false).putExtra("tpadvbean", thirdPartyAdvBean);
        Utils.startActivity(view, context, tmp);
    }


    public static boolean startActivityForResult(Context context, View view, String uri) {
        return startActivityForResult(context, view, uri, false);
    }

    public static boolean startActivityForResult(Context context, View view, String uri, boolean isOtherTaskWritten) {
        return startActivityForResult(context, view, uri, isOtherTaskWritten, false, false);
    }

    /**
     * Same screening as startActivity, but a non-http address returns isValidHttp's result, so
     * true can also mean an external app took the address. The "go" extra and NEW_TASK are added
     * only together, when isOtherTaskWritten is set.
     */
    public static boolean startActivityForResult(Context context, View view, String uri, boolean isOtherTaskWritten, boolean isGame, boolean isAgreement) {
        if (TextUtils.isEmpty(uri)) {
            AppLogger.e(TAG, "The input uri is empty,return.");
            return false;
        }
        boolean isToOtherPage = pageFilter(uri, context, null, null, null, null);
        if (isToOtherPage) {
            AppLogger.e(TAG, "The page redirect,return.");
            return false;
        }

        if(!uri.startsWith("http")){
            return isValidHttp(context,uri);
        }

        Intent tmp = new Intent(context, WebActivity.class).putExtra(URL, uri).putExtra("game", isGame).putExtra("agreement", isAgreement);
        if (isOtherTaskWritten) {
            tmp.putExtra("go", true);
            tmp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Starts for a result with request code 1.
        Utils.startActivityForResult(view, context, tmp, 1);
        return true;
    }

    public static void startH5Comic(Context context, View view, String uri, ComicBean comicBean, ChapterListItemBean itemBean) {
        startH5Comic(context, view, uri, comicBean, itemBean, false, false);
    }

    /**
     * Opens a comic chapter in comic mode. It does not call pageFilter, so app-protocol addresses
     * are not intercepted here; only the empty and non-http checks apply before the intent is
     * built.
     */
    public static void startH5Comic(Context context, View view, String uri, ComicBean comicBean, ChapterListItemBean itemBean, boolean other, boolean isShareGet) {
        if (TextUtils.isEmpty(uri)) {
            AppLogger.e(TAG, "The input uri is empty,return.");
            return;
        }

        if(!uri.startsWith("http")){
            isValidHttp(context,uri);
            return;
        }

        // The COMIC extra is what makes initWebView switch into comic mode and create the
        // H5ComicHelper that reads intent_goto and intent_bean.
        Intent tmp = new Intent(context, WebActivity.class).putExtra(URL, uri).putExtra("intent_goto", itemBean).putExtra(COMIC, true);
        if (other) {
            tmp.putExtra("other_page", true);
        }
        if (isShareGet) {
            tmp.putExtra("isShareGet", true);
        }
        if (comicBean != null) {
            // checkDataTooBig runs only while the flag is still unset, and the flag is read again
            // just after, so that call can change which path is taken.
            if (!comicBean.isTooBig) {
                Utils.checkDataTooBig(comicBean);
            }
            // A bean flagged isTooBig goes through App.setBigComicBean instead of the intent
            // extra; onDestroy resets that slot to null.
            if (comicBean.isTooBig) {
                App.getInstance().setBigComicBean(comicBean);
            } else {
                tmp.putExtra("intent_bean", comicBean);
            }
        }

        // Started for a result with request code 101.
        Utils.startActivityForResult(view, context, tmp, 101);
    }


    private static boolean isValidHttp(Context context, String uri) {
        try {
            if(uri.startsWith("tmast://")){
                return false;
            }
            PackageManager packageManager = context.getPackageManager();
            Intent action = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            // queryIntentActivities is checked first because startActivity with no matching
            // activity throws; an empty list falls through to false.
            if(!packageManager.queryIntentActivities(action,0).isEmpty()){
                context.startActivity(action);
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    public void initView(Bundle savedInstanceState) {
        // Sets up this screen in a fixed order: flags from the intent, layout, view binding,
        // platform tweaks, WebView workarounds, the share listener, and only then initWebView.
        super.initView(savedInstanceState);
        Intent intent = getIntent();
        if (intent.hasExtra("novel")) {
            isNovel = intent.getBooleanExtra("novel", false);
        }
        // The platform check comes after the extra, so on these builds it wins over whatever the
        // caller passed.
        if (PlatformBean.isWhiteApp())
            isNovel = true;
        // The layout must be set before ButterKnife.bind, otherwise the bound view fields stay
        // unresolved.
        setContentView(isNovel ? R.layout.novel_activity_webview : R.layout.activity_webview);
        ButterKnife.bind(this);
        // Guarded because findViewById returns null when the chosen layout has no line view, and
        // setVisibility would then throw.
        try {
            if (PlatformBean.isSmh() || PlatformBean.isIym()) {
                findViewById(R.id.line).setVisibility(View.GONE);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Stretches the toolbar under the status bar: its height becomes 44 dp plus the status bar
        // height and its content is padded down by that height. At density 3 with a 72 px status
        // bar this gives 132 + 72 = 204 px.
        if (PlatformBean.isIym() && Utils.isMaxLOLLIPOP()) {
            int statusBarHeight = getStatusBarHeight();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlToolbar.getLayoutParams();
            layoutParams.height = PhoneHelper.getInstance().dp2Px(44) + statusBarHeight;
            rlToolbar.setLayoutParams(layoutParams);
            rlToolbar.setPadding(0, statusBarHeight, 0, 0);
        }
        if (isNovel) {
            ivMore.setImageDrawable(Utils.tintDrawable(getResources().getDrawable(R.drawable.svg_white_button_more), App.getInstance().getResources().getColor(R.color.themeBlack3)));
            mIvClose.setImageDrawable(Utils.tintDrawable(getResources().getDrawable(R.drawable.svg_web_close), App.getInstance().getResources().getColor(R.color.themeBlack3)));
            // The status bar font mode follows the skin's night setting, and on Lollipop and later
            // the status bar color is then chosen by the mode this call produced.
            StatusBarFontHelper.initStatusBarMode(context, !SkinPreference.getInstance().isNight());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (StatusBarFontHelper.getStatusBarMode() > 0) {
                    getWindow().setStatusBarColor(App.getInstance().getResources().getColor(R.color.themeWhite));
                } else {
                    getWindow().setStatusBarColor(App.getInstance().getResources().getColor(R.color.themeStatusColor));
                }
            }
        }
        // Both workarounds run before any WebView is touched in initWebView.
        disableAccessibility();

        // The result is not used; the call matters for its side effect of recreating webview.db on
        // API 14 and 15 when it cannot be opened.
        isWebViewCorrupted();

        // Each share outcome shows a toast, then closes the waiting dialog opened in onClick if
        // this activity is still alive; only success also calls the page's stored "share"
        // callback.
        shareView.setShareListener(new CanShareListener() {
            @Override
            public void onComplete(int type, OauthInfo oauthInfo) {
                PhoneHelper.getInstance().show(R.string.share_success);
                if (context == null || context.isFinishing()) {
                    return;
                }
                closeNoCancelDialog();
                // The share type number is passed as the only argument, so a stored callback
                // "done" and type 2 give "javascript:done(2)".
                if (jsMap != null && webView != null && jsMap.containsKey("share")) {
                    String tmp_method = jsMap.get("share");
                    if (!TextUtils.isEmpty(tmp_method))
                        webView.loadUrl("javascript:" + tmp_method + "(" + type + ")");
                }
            }

            @Override
            public void onError() {
                PhoneHelper.getInstance().show(R.string.share_failed);
                if (context == null || context.isFinishing()) {
                    return;
                }
                closeNoCancelDialog();
            }

            @Override
            public void onCancel() {
                PhoneHelper.getInstance().show(R.string.share_cancel);
                if (context == null || context.isFinishing()) {
                    return;
                }
                closeNoCancelDialog();
            }

            @Override
            public void onNoInstall(int shareType, String msg) {
                super.onNoInstall(shareType, msg);
                PhoneHelper.getInstance().show(msg);

                if (context == null || context.isFinishing()) {
                    return;
                }
                closeNoCancelDialog();
            }
        });
        // Runs last because initWebView returns early while shareView is null or the activity is
        // finishing.
        initWebView();
    }

    private void initWebView() {
        // Nothing is set up once the activity is finishing, so initWebViewListener and
        // initWebViewData are skipped as well.
        if (context == null || context.isFinishing() || shareView == null) {
            return;
        }

        try {
            if (getIntent().hasExtra(COMIC)) {
                isComic = true;
            }
            // From here on webView is the field the rest of the class checks for null.
            webView = can_content_view;

            // Comic mode lets both pull gestures drive the helper through setRefreshListener;
            // other pages only allow pull-to-refresh, with the header hidden, a refresh ratio of
            // 10 and friction 0.8.
            if (isComic) {
                refresh.setLoadMoreEnabled(true);
                refresh.setRefreshEnabled(true);
                tvFrom.setVisibility(View.GONE);
                h5ComicHelper = new H5ComicHelper();
                h5ComicHelper.dealWithComic(this, getIntent());
                setRefreshListener();
            } else {
                refresh.setLoadMoreEnabled(false);
                refresh.setRefreshEnabled(true);
                canRefreshHeader.setVisibility(View.INVISIBLE);
                refresh.setRefreshRatio(10f);
                refresh.setFriction(0.8f);
                tvFrom.setVisibility(View.VISIBLE);
                webView.setOnNewScrollChangeListener(new NewWebView.OnScrollChangeListener() {
                    @Override
                    public void onClick() {

                    }

                    @Override
                    public void onScroll() {

                        // Re-evaluated on each scroll: a page's nopull request always wins,
                        // otherwise pull-to-refresh is allowed only while the view's
                        // isSupportScroll reports true.
                        if (nopull) {
                            refresh.setRefreshEnabled(false);
                        } else {
                            if (webView.isSupportScroll()) {
                                refresh.setRefreshEnabled(true);
                            } else {
                                refresh.setRefreshEnabled(false);
                            }
                        }
                    }

                    @Override
                    public void onScrollChanged(int l, int t, int oldl, int oldt) {

                    }
                });
            }

            webView.setFocusable(true);
            webView.setFocusableInTouchMode(true);
            webView.setSaveEnabled(true);
            // Every file download the page starts is shown in a DownLoadDialog with its reported
            // length and the ad bean, instead of being passed to the system.
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    try {
                        AppLogger.e("contentLength" + contentLength);
                        new DownLoadDialog(context, url, contentLength, thirdPartyAdvBean).show();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
            final WebSettings webSettings = webView.getSettings();
            if (webSettings != null) {
                // The app identity, version and channel are appended after a space and separated
                // by commas, so the agent reads "<default agent> <identity>,<version>,<channel>"
                // and pages can tell they run inside the app.
                String userAgent = webSettings.getUserAgentString() + " " + Constants.IDENTIFY_ANDROID + "," + PhoneHelper.getInstance().getVersion() + "," + Utils.getUmengChannel(context);
                webSettings.setUserAgentString(userAgent);
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
                // File access is turned off, for plain file URLs and, through
                // setAllowAccessFromFileUrls, for scripts in file URLs too.
                webSettings.setAllowFileAccess(false);
                this.setAllowAccessFromFileUrls(webSettings, false);
                webSettings.setJavaScriptEnabled(true);
                webSettings.setSupportZoom(true);
                webSettings.setBuiltInZoomControls(true);
                webSettings.setDisplayZoomControls(false);
                webSettings.setDomStorageEnabled(true);
                // The render priority setting is only applied below API 18.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
                }
                webSettings.setDatabaseEnabled(true);
                // Needs webView already assigned, which happened above, because the cookie manager
                // takes the view as an argument.
                setThirdPartyCookiesEnabled(true);
                // 使用宽视口
                webSettings.setUseWideViewPort(true);
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setSaveFormData(false);
                // The database path and the app cache path share one directory, the same one
                // clearWebViewCache removes.
                String dir = getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
                // 设置数据库路径
                webSettings.setDatabasePath(dir);
                webSettings.setAppCachePath(dir);
                webSettings.setAppCacheEnabled(true);
                // 设置缓存大小为800M
                webSettings.setAppCacheMaxSize(1024 * 1024 * 800);
            }
        } catch (Throwable e) {
            // Any failure during setup skips the rest of the settings, but the listeners and the
            // first load below still run.
            e.printStackTrace();
        }


        // Listeners are installed before the first load so the initial page already reports its
        // title and routes links through pageFilter.
        initWebViewListener();
        initWebViewData();
    }


    /**
     * Same rule as the scroll listener, except that load-more is switched together with refresh.
     */
    public void setScrollStatus() {
        if (nopull) {
            refresh.setRefreshEnabled(false);
            refresh.setLoadMoreEnabled(false);
        } else {
            if (webView.isSupportScroll()) {
                refresh.setRefreshEnabled(true);
                refresh.setLoadMoreEnabled(true);
            } else {
                refresh.setRefreshEnabled(false);
                refresh.setLoadMoreEnabled(false);
            }
        }
    }

    @SuppressLint("NewApi")
    protected static void setAllowAccessFromFileUrls(WebSettings settings, boolean flag) {
        // These two settings only exist from API 16, so older devices skip them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(flag);
            settings.setAllowUniversalAccessFromFileURLs(flag);
        }
    }

    @SuppressLint("NewApi")
    public void setThirdPartyCookiesEnabled(boolean enabled) {
        // Third-party cookie control only exists from API 21; earlier devices keep the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, enabled);
        }
    }

    /**
     * Kept in a field so hideCustomView can ask the same client to leave full screen.
     */
    private WebChromeClient xwebchromeclient;
    /**
     * Video full-screen state: the view the WebView handed over and the callback that must be told
     * when it goes away; inCustomView reports whether a view is held.
     */
    private IX5WebChromeClient.CustomViewCallback xCustomViewCallback;
    private View xCustomView;

    private void initWebViewListener() {


        if (webView != null) {

            webView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppLogger.e("onClick");
                }
            });


            xwebchromeclient = new WebChromeClient() {
                private View xprogressvideo;

                // 播放网络视频时全屏会被调用的方法
                @Override
                public void onShowCustomView(View view,
                                             IX5WebChromeClient.CustomViewCallback callback) {
                    // Landscape and the hidden page are applied before the duplicate check below,
                    // so they also happen when a second view is refused.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    webView.setVisibility(View.INVISIBLE);

                    // 如果一个视图已经存在，那么立刻终止
                    if (xCustomView != null) {
                        // A second view is refused by telling its own callback it is hidden; the
                        // first view stays shown.
                        callback.onCustomViewHidden();
                        return;
                    }
                    // The video view is moved into video_fullView and that container is shown;
                    // onHideCustomView undoes each of these steps.
                    video_fullView.addView(view);
                    xCustomView = view;
                    xCustomViewCallback = callback;
                    video_fullView.setVisibility(View.VISIBLE);

                }

                // 视频播放退出全屏会被调用的
                @Override
                public void onHideCustomView() {
                    if (xCustomView == null)// 不是全屏播放状态
                        return;

                    // Restores portrait, removes the video view and clears xCustomView before
                    // telling the WebView, so inCustomView already reports false during the
                    // callback.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    xCustomView.setVisibility(View.GONE);
                    video_fullView.removeView(xCustomView);
                    xCustomView = null;
                    video_fullView.setVisibility(View.GONE);
                    xCustomViewCallback.onCustomViewHidden();
                    webView.setVisibility(View.VISIBLE);
                }

                // 视频加载时进程loading
                @Override
                public View getVideoLoadingProgressView() {
                    // Inflated only on the first call and reused for every later video.
                    if (xprogressvideo == null) {
                        LayoutInflater inflater = LayoutInflater.from(context);
                        xprogressvideo = inflater.inflate(R.layout.video_loading_progress, null);
                    }
                    return xprogressvideo;
                }

                // 指定网页的标题
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    // The page's own title replaces the toolbar title, including the one set from
                    // the intent in initWebViewData.
                    mTvTitle.setText(title);
                }

                // 指定网页加载的进度
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                }

                public void onSelectionStart(WebView webView) {
                }


                // All three older openFileChooser forms ignore the accept type and capture hints
                // and open the same image picker.
                public void openFileChooser(ValueCallback<Uri> valueCallback) {
                    AppLogger.e("openFileChooser");
                    openFileChooserImpl(valueCallback);
                }

                public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                    AppLogger.e("openFileChooser");
                    openFileChooserImpl(valueCallback);
                }


                @Override
                public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                    AppLogger.e("openFileChooser");
                    openFileChooserImpl(valueCallback);
                }


                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                                 FileChooserParams fileChooserParams) {
                    AppLogger.e("onShowFileChooser");
                    // Returning true tells the WebView that this activity will answer
                    // filePathCallback, which onActivityResult then does with either the picked
                    // URI or an empty array.
                    openFileChooserImplForAndroid5(filePathCallback);
                    return true;
                }

                @Override
                public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                    // Page console output is only logged; the parent result is returned unchanged.
                    AppLogger.debug("onConsoleMessage:" + consoleMessage.message() + "from line"
                            + consoleMessage.lineNumber() + "of"
                            + consoleMessage.sourceId());
                    return super.onConsoleMessage(consoleMessage);
                }
            };


            this.webView.setWebChromeClient(xwebchromeclient);

            this.webView.setWebViewClient(new WebViewClient() {
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView arg0,
                                                                  String arg1) {
                    // Requests are passed through untouched; the parent's result is returned as
                    // is.
                    WebResourceResponse rtn = super.shouldInterceptRequest(arg0,
                            arg1);
                    return rtn;
                }


                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    AppLogger.e("shouldOverrideUrlLoading start.url is : " + url);
                    // The view is reset and the source label updated for the new address before
                    // the address is screened.
                    webView.reset();
                    setFromText(url);

                    // The filter's result is returned directly: true stops the WebView from
                    // loading the link because it was handled natively or refused, false lets a
                    // normal http link load. A link the rewrite rules turn into an app-protocol
                    // share opens the share sheet through showShareDialog and the page stays where
                    // it is.
                    boolean isToOtherPage = pageFilter(url, context, webView, jsMap, new OnShareShowBottomCallback() {
                        @Override
                        public void onShareShowBottom(ShareContent shareContent) {
                            showShareDialog(shareContent);
                        }
                    }, thirdPartyAdvBean);


                    return isToOtherPage;
                }

                @Override
                public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                    super.onPageStarted(webView, url, favicon);
                    // The progress bar is shown while a page loads and hidden again once it
                    // finishes.
                    loading.setVisibility(View.VISIBLE);
                }

                @Override
                public void onPageFinished(WebView webView, String url) {
                    super.onPageFinished(webView, url);
                    loading.setVisibility(View.GONE);

                    // For pages of one fixed host the more button is hidden, and the toolbar guide
                    // is shown when initWebViewData set isShowGuide for an auto-login address.
                    if (!TextUtils.isEmpty(url) && url.contains("duiba.com.cn")) {
                        ivMore.setVisibility(View.INVISIBLE);
                        if (isShowGuide) {
                            showDuiBaGuide();
                        }
                    }
                }
            });
            webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Only image hits offer saving; other long presses return false so the
                    // WebView's default handling still runs.
                    WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                    if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                        // 弹出保存图片的对话框
                        final String url = hitTestResult.getExtra();
                        // The save dialog is only offered for http image addresses, but the long
                        // press is consumed for any image hit.
                        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle("提示");
                            builder.setMessage("保存图片到本地");
                            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (TextUtils.isEmpty(url) || (!url.startsWith("http"))) {
                                        return;
                                    }
                                    // The picture is downloaded into the app's download directory,
                                    // then copied into the DCIM folder by savePic; a failed
                                    // download does nothing.
                                    CanDownPicture.downPic(Utils.getDownLoadDir(context), url, null, new OnDownPicListener() {
                                        @Override
                                        public void onSuccess(String path, long size) {
                                            try {
                                                File fco = new File(path);
                                                // The file name is the last slash-separated piece of
                                                // the address, query included, so an image address
                                                // ending in "/a/pic.jpg?w=1" is saved as
                                                // "pic.jpg?w=1".
                                                String[] ll = url.split("/");
                                                String filename = null;
                                                if (url.length() > 0) {
                                                    filename = ll[ll.length - 1];
                                                    savePic(fco, filename);
                                                }
                                            } catch (Throwable e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onFail(String error) {

                                        }
                                    });
                                }
                            });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            builder.create().show();
                            return true;
                        }
                        return true;
                    }
                    return false;
                }
            });

        }
    }

    /**
     * Shows which host a page comes from. Only http addresses are used, and any failure leaves the
     * previous label in place.
     */
    private void setFromText(String url) {
        try {
            if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                Map<String, String> map = parseUrl(url);
                if (map != null) {
                    String tmp_url = map.get("host");
                    if (!TextUtils.isEmpty(tmp_url)) {
                        String[] ll = tmp_url.replace("https://", "").replace("http://", "").split("/");
                        tvFrom.setText(getString(R.string.web_from_hint, ll[0]));
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    private void initWebViewData() {
        // Reads every mode flag from the intent before loading, then fills placeholders and loads
        // the page; it runs at the end of initWebView, after the clients are installed.
        Intent intent = getIntent();
        if (intent.hasExtra(WebActivity.TITLE)) {
            title = intent.getStringExtra(TITLE);
        }
        if (intent.hasExtra("game")) {
            isGame = intent.getBooleanExtra("game", false);
        }
        if (intent.hasExtra("agreement")) {
            isAgreement = intent.getBooleanExtra("agreement", false);
        }

        if (intent.hasExtra("tpadvbean")) {
            thirdPartyAdvBean = (ThirdPartyAdvBean) intent.getSerializableExtra("tpadvbean");
        }

        if (intent.hasExtra("sharebean")) {
            shareBean = (WelfareActBean.RowsBean.ShareBean) intent.getSerializableExtra("sharebean");
        }

        if (intent.hasExtra(URL)) {
            goto_url = intent.getStringExtra(URL);
            if (!TextUtils.isEmpty(goto_url)) {
                // Placeholders are only filled when the address has both braces and a user is
                // logged in; otherwise the address loads unchanged, braces included.
                if (goto_url.contains("{") && goto_url.contains("}")) {
                    UserBean userBean = App.getInstance().getUserBean();
                    if (userBean != null) {
                        goto_url = fillUrl(goto_url, userBean);
                        // An auto-login address turns the guide on unless its query has a redirect
                        // or dbredirect key, in which case the guide stays off.
                        if (goto_url.contains("portal.example/v1/autologin")) {
                            isShowGuide = true;
                            Map<String, String> map = parseUrl(goto_url);
                            if (map != null)
                                if (map.containsKey("redirect")) {
                                    isShowGuide = false;
                                } else if (map.containsKey("dbredirect")) {
                                    isShowGuide = false;
                                }
                        }
                    }
                }
                // The source label is set from the filled address before loading, since loadUrl
                // does not pass through shouldOverrideUrlLoading.
                if (webView != null) {
                    setFromText(goto_url);
                    webView.loadUrl(goto_url);
                }
            }
        }

        // A missing title shows as empty until onReceivedTitle supplies the page's own.
        if (TextUtils.isEmpty(title))
            title = "";
        mTvTitle.setText(title);
        // Game pages open full screen with the toolbar hidden, the same as the page's "fullscreen"
        // app callback.
        if (isGame) {
            full(true);
            hideToolBar();
        }

        if (isAgreement) {
            ivMore.setVisibility(View.INVISIBLE);
        }
    }

    /** The address with the user's {type} and {openid}, the product and the platform filled in. */
    public static String fillUrl(String url, UserBean userBean) {
        // Each placeholder is replaced wherever it occurs; type and openid must be non-null, since
        // String.replace throws on a null replacement. With type "3" and openid "abc",
        // "?t={type}&o={openid}" becomes "?t=3&o=abc".
        return url.replace("{type}", userBean.type).replace("{openid}", userBean.openid)
                .replace("{productname}", Constants.PRODUCT_NAME).replace("{platformname}", "android");
    }

    @Override
    protected void onDestroy() {
        try {
            // The big comic slot filled by startH5Comic is emptied whenever this activity goes
            // away, whatever mode it ran in.
            App.getInstance().setBigComicBean(null);
            if (webView != null) {
                // When the last page's address contains a fixed marker, an EventBus event asks
                // subscribers to refresh the user.
                String tmpUrl = webView.getUrl();
                if (!TextUtils.isEmpty(tmpUrl)) {
                    if (tmpUrl.contains("duiba")) {
                        EventBus.getDefault().post(new Intent("NOVEL_EVENT_USER_REFRESH"));
                    }
                }
                // The WebView is detached from its parent and its loading, scripts, history and
                // child views are stopped or cleared before destroy is called.
                ViewParent viewParent = webView.getParent();
                if (viewParent != null)
                    ((ViewGroup) viewParent).removeView(webView);

                webView.stopLoading();
                webView.getSettings().setJavaScriptEnabled(false);
                webView.clearHistory();
                webView.clearView();
                webView.removeAllViews();
                webView.destroy();
            }
            // Any video view still held in the full-screen container is dropped as well.
            video_fullView.removeAllViews();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The parent teardown runs last, after the WebView has been destroyed.
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (isComic) {
            super.onBackPressed();
            return;
        }
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            webView.reset();
            mTvTitle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delayed task checks the activity is still alive, since it can run after
                    // the user left.
                    if (context == null || context.isFinishing() || mTvTitle == null) {
                        return;
                    }
                    mTvTitle.setText(webView.getTitle());
                }
            }, 400);
            mIvClose.setVisibility(View.VISIBLE);
            return;
        }
        super.onBackPressed();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Answers whichever file callback is pending and clears it, so the next file input can
        // open a picker again.
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (mUploadMessage == null)
                return;
            // A cancelled pick or a missing intent gives null here; the single-URI callback
            // receives that null.
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (mUploadMessageForAndroid5 == null)
                return;
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            // The multi-URI callback always gets an array, empty when nothing was picked, never
            // null.
            if (result != null) {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
            } else {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
            }
            mUploadMessageForAndroid5 = null;
        }


        // On an OK result for request 102, the page's stored "getuser" callback is called again
        // with fresh user data, but only if the current page belongs to the app's own site; the
        // payload matches the one built in gotoOtherPage.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            if (jsMap.containsKey("getuser") && isOwnPage(webView.getUrl())) {
                String tmp_method = jsMap.get("getuser");
                UserBean userBean = App.getInstance().getUserBean();
                if (userBean != null) {
                    String headerUrl = Utils.replaceHeaderUrl(userBean.Uid);
                    SDKBean sdkBean = new SDKBean(userBean.Uname, userBean.Usex, userBean.Usign, headerUrl, userBean.Uid, MD5Util.makeMD5(userBean.Uid), userBean.type, userBean.openid, userBean.task_data != null ? userBean.task_data.authcode : "", userBean.community_data != null ? userBean.community_data.authcode : "", userBean.ismkxq, Utils.getDeviceId());
                    String params = com.alibaba.fastjson.JSON.toJSONString(sdkBean);
                    webView.loadUrl("javascript:" + tmp_method + "(" + params + ")");
                    AppLogger.e(TAG, "javascript method :" + tmp_method);
                } else {
                    webView.loadUrl("javascript:" + tmp_method + "()");
                }
            }
        }
    }


    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        // Stores the callback first so onActivityResult can answer it when the picker returns.
        mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, getString(R.string.msg_select_img)), FILECHOOSER_RESULTCODE);
    }


    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        mUploadMessageForAndroid5 = uploadMsg;
        // Same image picker as openFileChooserImpl, wrapped in an explicit ACTION_CHOOSER intent
        // carrying its title.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.msg_select_img));
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }

    @Override
    public void showNoCancelDialog(boolean cancelable, String msg) {
        // Any earlier dialog is closed first, which also nulls the field, so a fresh dialog is
        // built on each call while the activity is alive; an empty message falls back to the
        // default waiting text.
        closeNoCancelDialog();
        if (this.noCancelDialog == null && context != null && !context.isFinishing()) {
            this.noCancelDialog = new NoCancelDialog(context);
            msg = TextUtils.isEmpty(msg) ? getString(R.string.msg_wating) : msg;

            this.noCancelDialog.setMessage(msg);
            this.noCancelDialog.setCancelable(cancelable);
            this.noCancelDialog.setCanceledOnTouchOutside(cancelable);
        }

        if (this.noCancelDialog != null && context != null && !context.isFinishing()) {
            this.noCancelDialog.showManager();
        }
    }

    @Override
    public void closeNoCancelDialog() {
        // Dismisses only a dialog that is showing, but drops the reference in every case.
        if (this.noCancelDialog != null && this.noCancelDialog.isShowing()) {
            this.noCancelDialog.dismiss();
        }
        this.noCancelDialog = null;
    }

    public void showShareDialog(ShareContent shareContent) {
        try {
            // The content is stored because onClick hands it to shareView once the user picks a
            // target.
            this.shareContent = shareContent;
            if (shareDialog == null) {
                shareDialog = new ShareDialog(context);
                // The desktop-web button is hidden when the dialog is first built; later calls
                // just show it again.
                shareDialog.hideBtnDesktopWeb();
                shareDialog.setOnClickListener(this);

                shareDialog.showBlurringView();
            } else {
                shareDialog.showBlurringView();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_close, R.id.iv_more, R.id.tv_up, R.id.tv_down})
    @Override
    public void onClick(View v) {
        // Handles both the bound toolbar buttons and the share dialog's buttons. The current
        // content is handed to shareView and any open share dialog is dismissed before the button
        // is looked at.
        shareView.setShareContent(shareContent);
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }

        switch (v.getId()) {
            case R.id.btn_sina:
                if (shareContent != null) {
                    // The link is appended to the stored content object itself before the share
                    // starts.
                    shareContent.content += shareContent.URL;
                }
                showNoCancelDialog(true, getString(R.string.msg_waiting));
                shareView.sinaShare();
                break;
            case R.id.btn_qq_zone:
                showNoCancelDialog(true, getString(R.string.msg_waiting));
                shareView.qqZoneShare();
                break;
            case R.id.btn_qq:
                showNoCancelDialog(true, getString(R.string.msg_waiting));
                shareView.qqShare();
                break;
            case R.id.btn_wchat:
                showNoCancelDialog(true, getString(R.string.msg_waiting));
                shareView.weiChatShare();
                break;
            case R.id.btn_wchat_circle:
                if (shareContent != null) {
                    // The timeline share uses the content text as its title.
                    shareContent.title = shareContent.content;
                }
                showNoCancelDialog(true, getString(R.string.msg_waiting));
                shareView.weiChatTimeLineShare();
                break;
            case R.id.btn_browser:
                try {
                    // Opens the share link in an outside app; a null content or link throws here
                    // and is caught.
                    Uri tmpUri = Uri.parse(shareContent.URL);
                    startActivity(new Intent(Intent.ACTION_VIEW, tmpUri));

                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_copy:
                if (!TextUtils.isEmpty(shareContent.URL)) {
                    ClipboardManager cbm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    cbm.setText(shareContent.URL);
                    PhoneHelper.getInstance().show(R.string.share_copy_success);
                }
                break;
            case R.id.btn_refresh:
                reload();
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_close:
                Utils.finish(this);
                break;
            case R.id.tv_up:
                if (h5ComicHelper != null)
                    h5ComicHelper.refreshUrl();
                break;
            case R.id.tv_down:
                if (h5ComicHelper != null)
                    h5ComicHelper.addMoreUrl();
                break;
            // In comic mode the share uses the comic cover fetched at 105 x 140 dp and the comic's
            // share address, or a default one built from comic_id. Otherwise the page is asked for
            // its share settings.
            case R.id.iv_more:
                if (h5ComicHelper != null && h5ComicHelper.getComicBean() != null) {
                    int width = PhoneHelper.getInstance().dp2Px(105);
                    int height = PhoneHelper.getInstance().dp2Px(140);
                    final String url = Utils.replaceFrontUrl_3_4(h5ComicHelper.getComicBean().comic_id);
                    Utils.getImageBitmap(url, width, height, new Utils.OnImageBitmapCallBack() {
                        @Override
                        public void bitmap(Bitmap b) {
                            if (context == null || context.isFinishing()) {
                                return;
                            }
                            final ShareContent shareContent = new ShareContent();
                            shareContent.title = h5ComicHelper.getComicBean().comic_name;
                            shareContent.mShareImageBitmap = b;
                            shareContent.content = getResources().getString(R.string.msg_share_read_content, shareContent.title);
                            if (h5ComicHelper.getComicBean() != null && !TextUtils.isEmpty(h5ComicHelper.getComicBean().comic_share_url)) {
                                shareContent.URL = h5ComicHelper.getComicBean().comic_share_url;
                            } else {
                                shareContent.URL = String.format("http://m.comicreader.example/%s", h5ComicHelper.getComicBean().comic_id);
                            }
                            shareContent.imageUrl = url;
                            showShareDialog(shareContent);

                        }
                    }, true);
                } else {

                    // The page's getShareConf() result comes back as a string; the title, address
                    // and app logo are used as defaults, and each non-empty JSON field replaces
                    // one of them.
                    webView.evaluateJavascript("javascript:getShareConf()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            final ShareContent shareContent = new ShareContent();
                            shareContent.title = webView.getTitle();
                            shareContent.mShareImageBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.share_logo);
                            shareContent.content = webView.getTitle();
                            shareContent.URL = webView.getUrl();
                            shareContent.imageUrl = Constants.APP_LOGO;

                            if (!TextUtils.isEmpty(s)) {
                                try {
                                    JSONObject jsonObject = JSON.parseObject(s);
                                    String title = jsonObject.getString("title");
                                    String content = jsonObject.getString("content");
                                    String imageUrl = jsonObject.getString("image");
                                    String url = jsonObject.getString("url");
                                    String callback = jsonObject.getString("callback");

                                    if (!TextUtils.isEmpty(title)) {
                                        shareContent.title = title;
                                    }
                                    if (!TextUtils.isEmpty(content)) {
                                        shareContent.content = content;
                                    }
                                    if (!TextUtils.isEmpty(imageUrl)) {
                                        shareContent.imageUrl = imageUrl;
                                    }
                                    if (!TextUtils.isEmpty(url)) {
                                        shareContent.URL = url;
                                    }

                                    // A callback named by the page replaces any earlier "share"
                                    // callback; without one, the earlier callback is removed.
                                    if (jsMap.containsKey("share")) {
                                        jsMap.remove("share");
                                    }
                                    if (!TextUtils.isEmpty(callback)) {
                                        jsMap.put("share", callback);
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }

                            // A complete share bean from the intent overrides everything the page
                            // supplied, image included.
                            if (shareBean != null && !TextUtils.isEmpty(shareBean.title) && !TextUtils.isEmpty(shareBean.content) && !TextUtils.isEmpty(shareBean.url) && !TextUtils.isEmpty(shareBean.src)) {
                                shareContent.title = shareBean.title;
                                shareContent.mShareImageBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.share_logo);
                                shareContent.content = shareBean.content;
                                shareContent.URL = shareBean.url;
                                shareContent.imageUrl = shareBean.src;
                            }

                            // A custom image is downloaded at 105 x 140 dp before the sheet opens;
                            // with the app logo the sheet opens at once using the bundled bitmap.
                            if (!TextUtils.isEmpty(shareContent.imageUrl) && !Constants.APP_LOGO.equals(shareContent.imageUrl)) {
                                int width = PhoneHelper.getInstance().dp2Px(105);
                                int height = PhoneHelper.getInstance().dp2Px(140);
                                Utils.getImageBitmap(shareContent.imageUrl, width, height, new Utils.OnImageBitmapCallBack() {
                                    @Override
                                    public void bitmap(Bitmap b) {
                                        if (context == null || context.isFinishing()) {
                                            return;
                                        }
                                        shareContent.mShareImageBitmap = b;

                                        showShareDialog(shareContent);
                                    }
                                }, true);
                            } else {
                                showShareDialog(shareContent);
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * Clears cookies, the two WebView databases and both cache directories. Each step has its own
     * try, so one failure does not skip the rest.
     */
    public static void clearWebViewCache(Context context) {
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            context.deleteDatabase("webview.db");
            context.deleteDatabase("webviewCache.db");
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            File dir = new File(context.getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME);
            File dir2 = new File(context.getCacheDir().getAbsolutePath() + "/webviewCache");
            if (dir2.exists()) {
                deleteFile(dir2);
            }
            if (dir.exists()) {
                deleteFile(dir);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes depth-first: children are removed before their directory, since a directory is only
     * deleted once empty.
     */
    public static void deleteFile(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            file.delete();
        }
    }

    /**
     * Database name checked and recreated by isWebViewCorrupted on API 14 and 15.
     */
    private static final String WEBVIEW_DATABASE_FILE = "webview.db";

    // 通过反射关闭系统辅助功能
    private void disableAccessibility() {
        // Only acts on API 17 and only while accessibility is on; setState is reached through
        // reflection, so every failure is ignored.
        try {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1) {
                AccessibilityManager am = ((AccessibilityManager) getSystemService(Context.ACCESSIBILITY_SERVICE));
                if (!am.isEnabled()) {
                    return;
                }
                Method setState = am.getClass().getDeclaredMethod("setState", int.class);
                setState.setAccessible(true);
                setState.invoke(am, 0);
            }
        } catch (Throwable e) {
        }
    }

    private boolean isWebViewCorrupted() {
        // Only API 14 and 15 are checked. If webview.db cannot be opened it is deleted and created
        // again; true is returned only when that second attempt also fails.
        try {
            final int sdkVersion = Build.VERSION.SDK_INT;
            if (sdkVersion != Build.VERSION_CODES.ICE_CREAM_SANDWICH && sdkVersion != Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                return false;
            }

            // === sdk 14, 15 ===
            try {
                this.context.openOrCreateDatabase(WEBVIEW_DATABASE_FILE, Context.MODE_PRIVATE, null);
            } catch (Throwable ex) {
                this.context.deleteDatabase(WEBVIEW_DATABASE_FILE);
                this.context.openOrCreateDatabase(WEBVIEW_DATABASE_FILE, Context.MODE_PRIVATE, null);
            }
        } catch (Throwable ex) {
            return true;
        }
        return false;
    }

    private void shareWebUrl() {
        try {
            if (webView != null) {
                final Intent shareIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(webView.getUrl()));
                startActivity(Intent.createChooser(shareIntent, getString(R.string.msg_share_to)));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static Map<String, String> parseUrl(String url) {
        // Splits an address into a "host" entry, which is everything before the first "?", plus
        // one entry per query pair, with no decoding.
        AppLogger.debug(TAG, "parseUrl start.");
        Map<String, String> map = new ArrayMap<>();
        try {
            String[] list_url = url.split("\\?");
            // Null is returned only when splitting leaves no pieces, as with the address "?"; a
            // null address throws inside the try and yields an empty map.
            if (list_url.length < 1) {
                return null;
            }
            map.put("host", list_url[0]);
            if (list_url.length > 1) {
                // Only the part between the first and second "?" is read. For "a?x=1&y&z=2=3", x
                // maps to "1", y to "", and z to "2", because only the first two pieces of each
                // "=" split are used; a repeated key keeps its last value.
                String[] list_k_v = list_url[1].split("&");
                AppLogger.e(TAG, "The arg obtained from url is:" + list_url[1]);
                for (int i = 0; i < list_k_v.length; i++) {
                    String[] tmp = list_k_v[i].split("=");
                    if (tmp.length == 1) {
                        map.put(tmp[0], "");
                    } else if (tmp.length >= 2) {
                        map.put(tmp[0], tmp[1]);
                        AppLogger.e("tmp[1] is :" + tmp[1]);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 返回为是否要切换activity页
     */
    public static boolean pageFilter(String uri, Context context, WebView web, ArrayMap<String, String> jsMap, OnShareShowBottomCallback shareCallback, ThirdPartyAdvBean thirdPartyAdvBean) {
        // Returns true when the address must not be loaded as a page, because it was handled
        // natively, refused or empty, and false when it should load normally.
        AppLogger.debug(TAG, "pageFilter start.");
        if (TextUtils.isEmpty(uri)) {
            AppLogger.e(TAG, "The url input is empty.");
            return true;
        }

        // 按url_rewrite规则匹配，结果为空或为app协议时才使用重写后的地址
        String redirectUrl = uri;
        // Rewrite rules apply only to ordinary addresses. They are tried in order against the
        // URL-decoded address, and the first rule whose result is empty or app-protocol decides; a
        // rule producing an ordinary address is ignored and the next is tried.
        if (!isProtocol(uri)) {
            List<ConfigBean.UrlRewrite> urlRewrites = Constants.url_rewrite;
            if (urlRewrites != null) {
                for (ConfigBean.UrlRewrite urlRwrite : urlRewrites) {
                    RuleBean rule = new RuleBean(urlRwrite.from, urlRwrite.to, "regex".equals(urlRwrite.type) ? "regex" : "wildcard");
                    rule.initialise();
                    AppLogger.e(uri);
                    String decodedUrl = uri;
                    try {
                        decodedUrl = URLDecoder.decode(uri, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    String toUrl = rule.matchesBase(decodedUrl);
                    AppLogger.e(toUrl);

                    if (TextUtils.isEmpty(toUrl) || isProtocol(toUrl)) {
                        redirectUrl = toUrl;
                        break;
                    }
                }
            }
        }
        // An empty address, or one a rule rewrote to empty, is blocked.
        if (TextUtils.isEmpty(redirectUrl)) {
            return true;
        }

        // Ordinary addresses never trigger native actions: non-http ones are offered to another
        // app through isValidHttp, and every http address returns false so it loads normally.
        if (!isProtocol(redirectUrl)) {
            if (!redirectUrl.startsWith("http")) {
                return isValidHttp(context,redirectUrl);
            }

            Map<String, String> map = parseUrl(redirectUrl);
            if (map == null) {
                return false;
            }
            String host = map.get("host");
            if (TextUtils.isEmpty(host)) {
                return false;
            }
            return false;
        }


        // App-protocol addresses run their action; the address as it was before rewriting is
        // passed along for the download and browser actions.
        return gotoOtherPage(redirectUrl, context, web, jsMap, shareCallback, uri, thirdPartyAdvBean);
    }


    /**
     * 判断是否为app域名协议
     */
    public static boolean isProtocol(String uri) {
        if (uri.startsWith("t") && uri.contains("app://"))
            return true;
        return uri.startsWith(Constants.LOCAL_PROTOCOL);
    }


    /** Whether the page is of the app's own site: served from the api's host, or from the site domain's parent domain or under it. */
    private static boolean isOwnPage(String url) {
        String host = TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
        // The site's first label is dropped, so a site_domain of "m.site.tld" gives "site.tld";
        // then "a.site.tld" and "site.tld" match but "xsite.tld" does not, because of the dot
        // prefix. A site_domain without a dot is used whole, since indexOf gives -1.
        String site = TextUtils.isEmpty(Constants.site_domain) ? null : Constants.site_domain.substring(Constants.site_domain.indexOf('.') + 1);
        return host != null && (host.equals(Uri.parse(Utils.getInterfaceApi("getuserinfo")).getHost())
                || site != null && (host.equals(site) || host.endsWith("." + site)));
    }

    private static boolean gotoOtherPage(String url, Context context, final WebView web, ArrayMap<String, String> jsMap, final OnShareShowBottomCallback onShareShowBottomCallback, final String u, final ThirdPartyAdvBean thirdPartyAdvBean) {


        try {
            Map<String, String> map = parseUrl(url);
            if (map == null) {
                return true;
            }
            String host = map.get("host");
            if (TextUtils.isEmpty(host)) {
                return true;
            }

            try {
                // The scheme is stripped by keeping the text after the last "//", so
                // "<scheme>://share" yields "share".
                String[] ll = host.split("//");
                if (ll.length >= 2)
                    host = ll[ll.length - 1];
            } catch (Throwable e) {
                e.printStackTrace();
            }

            if (host.equals("goto")) {
                // A "goto" address without a page key falls through to the final true.
                if (map.containsKey("page")) {
                    return WebJumpHelper.isJumpPage(context, map);
                }
            } else if (host.equals("share")) {
                // Share parameters are URL-decoded, the page's callback replaces any earlier
                // "share" callback, and the image is fetched at 20 x 20 dp before the sheet is
                // shown. The method returns true at once, so the sheet appears later from the
                // image callback.
                String shareLink = "";
                String shareImage = "";
                String shareTitle = "";
                String shareContent = "";
                shareTitle = map.containsKey("title") ? map.get("title") : "";
                if (map.containsKey("link"))
                    shareLink = map.get("link");
                if (map.containsKey("content"))
                    shareContent = map.get("content");
                if (map.containsKey("image"))
                    shareImage = map.get("image");
                if (jsMap.containsKey("share")) {
                    jsMap.remove("share");
                }

                if (map.containsKey("callback")) {
                    jsMap.put("share", map.get("callback"));
                }

                if (!TextUtils.isEmpty(shareLink)) {
                    try {
                        shareLink = URLDecoder.decode(shareLink, "utf-8");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                if (!TextUtils.isEmpty(shareImage)) {
                    try {
                        shareImage = URLDecoder.decode(shareImage, "utf-8");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                if (!TextUtils.isEmpty(shareTitle)) {
                    try {
                        shareTitle = URLDecoder.decode(shareTitle, "utf-8");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                if (!TextUtils.isEmpty(shareContent)) {
                    try {
                        shareContent = URLDecoder.decode(shareContent, "utf-8");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                AppLogger.e(TAG, "share link : " + shareLink + "share image : " + shareImage + "share title : " + shareTitle + "share content : " + shareContent);

                final ShareContent shareContent1 = new ShareContent();
                shareContent1.title = shareTitle;
                shareContent1.content = shareContent;
                shareContent1.URL = shareLink;

                shareContent1.imageUrl = shareImage;

                int width = PhoneHelper.getInstance().dp2Px(20);
                int height = PhoneHelper.getInstance().dp2Px(20);
                Utils.getImageBitmap(shareContent1.imageUrl, width, height, new Utils.OnImageBitmapCallBack() {
                    @Override
                    public void bitmap(Bitmap b) {
                        if (context == null) {
                            return;
                        }
                        shareContent1.mShareImageBitmap = b;
                        if (onShareShowBottomCallback != null) {
                            onShareShowBottomCallback.onShareShowBottom(shareContent1);
                        }
                    }
                }, true);
                return true;
            } else if (host.equals("picture")) {
                // Like share, but the "qr" value is used as the link and a hint is added; the QR
                // share dialog is only shown when an image was given.
                String shareLink = "";
                String shareHint = "";
                String shareImage = "";
                String shareTitle = "";
                String shareContent = "";
                shareTitle = map.containsKey("title") ? map.get("title") : "";
                if (map.containsKey("qr"))
                    shareLink = map.get("qr");
                if (map.containsKey("content"))
                    shareContent = map.get("content");
                if (map.containsKey("image"))
                    shareImage = map.get("image");
                if (map.containsKey("hint"))
                    shareHint = map.get("hint");
                if (jsMap.containsKey("share")) {
                    jsMap.remove("share");
                }

                if (map.containsKey("callback")) {
                    jsMap.put("share", map.get("callback"));
                }

                if (!TextUtils.isEmpty(shareLink)) {
                    try {
                        shareLink = URLDecoder.decode(shareLink, "utf-8");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                if (!TextUtils.isEmpty(shareImage)) {
                    try {
                        shareImage = URLDecoder.decode(shareImage, "utf-8");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                if (!TextUtils.isEmpty(shareTitle)) {
                    try {
                        shareTitle = URLDecoder.decode(shareTitle, "utf-8");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                if (!TextUtils.isEmpty(shareContent)) {
                    try {
                        shareContent = URLDecoder.decode(shareContent, "utf-8");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                if (!TextUtils.isEmpty(shareHint)) {
                    try {
                        shareHint = URLDecoder.decode(shareHint, "utf-8");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                if (!TextUtils.isEmpty(shareImage)) {
                    new ReadQRShareDialog((BaseActivity) context, shareImage, shareLink, shareTitle, shareContent, shareHint).show();
                }

                return true;
            } else if (host.equals("newyear")) {
                // Only the QR link and image are read, and the dialog is shown only when an image
                // was given.
                String shareLink = "";
                String shareImage = "";
                if (map.containsKey("qr"))
                    shareLink = map.get("qr");
                if (map.containsKey("image"))
                    shareImage = map.get("image");
                if (jsMap.containsKey("share")) {
                    jsMap.remove("share");
                }

                if (map.containsKey("callback")) {
                    jsMap.put("share", map.get("callback"));
                }

                if (!TextUtils.isEmpty(shareLink)) {
                    try {
                        shareLink = URLDecoder.decode(shareLink, "utf-8");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                if (!TextUtils.isEmpty(shareImage)) {
                    try {
                        shareImage = URLDecoder.decode(shareImage, "utf-8");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                if (!TextUtils.isEmpty(shareImage)) {
                    new ReadQRNewYearShareDialog((BaseActivity) context, shareImage, shareLink).show();
                }

                return true;
            } else if (host.equals("getuser")) {
                // Without a WebView or a callback map nothing can be answered, so false lets the
                // caller carry on.
                if (jsMap == null || web == null) {
                    return false;
                }
                // User data goes only to pages of the app's own site. The callback is remembered
                // for onActivityResult, then called with the user as JSON, including an MD5 of the
                // user id and empty auth codes when the nested data is missing, or with no
                // argument when no one is logged in.
                if (map.containsKey("callback") && isOwnPage(web.getUrl())) {
                    String tmp_method = map.get("callback");
                    jsMap.put("getuser", tmp_method);
                    UserBean userBean = App.getInstance().getUserBean();
                    if (userBean != null) {
                        String headerUrl = Utils.replaceHeaderUrl(userBean.Uid);
                        SDKBean sdkBean = new SDKBean(userBean.Uname, userBean.Usex, userBean.Usign, headerUrl, userBean.Uid, MD5Util.makeMD5(userBean.Uid), userBean.type, userBean.openid, userBean.task_data != null ? userBean.task_data.authcode : "", userBean.community_data != null ? userBean.community_data.authcode : "", userBean.ismkxq, Utils.getDeviceId());
                        String params = com.alibaba.fastjson.JSON.toJSONString(sdkBean);
                        web.loadUrl("javascript:" + tmp_method + "(" + params + ")");
                        AppLogger.e("javascript:" + tmp_method + "  " + params);
                        return true;
                    } else {
                        web.loadUrl("javascript:" + tmp_method + "()");
                        return true;
                    }
                }
            } else if (host.equals("downLoad")) {
                // The dialog needs an activity; the top activity is used when the caller passed
                // some other context. It gets the address before rewriting and a length of 0.
                Activity activity = null;
                if (context instanceof Activity) {
                    activity = (Activity) context;
                } else {
                    activity = App.getInstance().getAppCallBack().getTopActivity();
                }
                new DownLoadDialog(activity, u, 0, thirdPartyAdvBean).show();
                return true;
            } else if (host.equals("isInstallApp")) {
                String packageName = "";
                String callback = "";
                boolean isInstallApp = false;

                if (map.containsKey("package"))
                    packageName = map.get("package");
                if (map.containsKey("callback"))
                    callback = map.get("callback");

                jsMap.put("isInstallApp", callback);

                // The page is told the result at once as its callback with the package and 1 or 0,
                // so package "p" and callback "cb" give "javascript:cb('p',1)" when installed.
                isInstallApp = PhoneHelper.getInstance().isInstallApp(packageName);
                web.loadUrl("javascript:" + callback + "('" + packageName + "'," + (isInstallApp ? 1 : 0) + ")");
            } else if (host.equals("openApp")) {
                if (map.containsKey("package")) {
                    String packageName = map.get("package");
                    // Launches the named package's entry activity; any failure to start is caught
                    // by the outer handler.
                    Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                    context.startActivity(intent);
                }

                return true;

            } else if (host.equals("openBrowser")) {


                // The original address, with Utils.addUrlParams applied, is handed to
                // PhoneHelper.openWeb.
                PhoneHelper.getInstance().openWeb(Utils.addUrlParams(u));
                return true;
            } else if (host.equals("refreshUserInfo")) {
                refreshUserInfo();
                return true;
            } else if (host.equals("app")) {
                // Window commands only work when the caller is a WebActivity; the callback value
                // names the command, and unknown values do nothing.
                if (map.containsKey("callback")) {
                    String tmp_method = map.get("callback");
                    if (context instanceof WebActivity) {
                        WebActivity webActivity = (WebActivity) context;

                        switch (tmp_method) {
                            case "closepage":
                                Utils.finish(webActivity);
                                break;
                            case "fullscreen":
                                webActivity.full(true);
                                webActivity.hideToolBar();
                                break;
                            case "normalscreen":
                                webActivity.full(false);
                                webActivity.showToolBar();
                                break;
                            case "nopull":
                                webActivity.nopull();
                                break;
                            case "nofloatbutton":
                                webActivity.setNoComicNext(true);
                                webActivity.hideBottomNext();
                                break;
                            default:
                                break;
                        }
                    }
                }
            } else if (host.equals("advertise")) {

                // A missing or unparsable sdkType stays 0, and then no video ad is requested;
                // advCallback later runs the stored "advertise" callback.
                int sdkType = 0;
                String androidPlaceId = "";
                if (map.containsKey("sdkType")) {
                    String sdkType_ = map.get("sdkType");
                    try {
                        sdkType = Integer.parseInt(sdkType_);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                if (map.containsKey("androidPlaceId"))
                    androidPlaceId = map.get("androidPlaceId");
                if (jsMap.containsKey("advertise")) {
                    jsMap.remove("advertise");
                }

                if (map.containsKey("callback")) {
                    jsMap.put("advertise", map.get("callback"));
                }

                if (sdkType > 0 && !TextUtils.isEmpty(androidPlaceId) && context instanceof BaseActivity) {
                    TTVideoAdvHelper.getInstance().setVideo((BaseActivity) context, new SdkTypeBean(sdkType, androidPlaceId, 1, androidPlaceId, "8", null));
                }
                return true;
            } else if (host.equals("doclock")) {
                // Utils.gotoClock is called only when both the comic_id and callback parameters
                // are present and the caller is a WebActivity.
                String clockId = "";
                String callback = "";
                if (map.containsKey("comic_id"))
                    clockId = map.get("comic_id");

                if (map.containsKey("callback"))
                    callback = map.get("callback");

                if (context instanceof WebActivity) {
                    WebActivity webActivity = (WebActivity) context;
                    if (!TextUtils.isEmpty(clockId) && (!TextUtils.isEmpty(callback))) {
                        Utils.gotoClock(webActivity, clockId, callback);
                    }
                }
                return true;
            }
        } catch (Throwable e) {
            AppLogger.e(TAG, "error catch : " + e.toString());
        }
        // Reached by unhandled actions and after exceptions, so the address is never loaded as a
        // page.
        return true;
    }

    public void full(boolean enable) {
        // Adds or removes the full-screen window flag and layout-no-limits together; when
        // Utils.isMaxLOLLIPOP() holds, the system UI visibility flags are changed to match.
        if (enable) {
            WindowManager.LayoutParams lp = context.getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            context.getWindow().setAttributes(lp);
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            if (Utils.isMaxLOLLIPOP())
                context.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            WindowManager.LayoutParams attr = context.getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            context.getWindow().setAttributes(attr);
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            if (Utils.isMaxLOLLIPOP())
                context.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    public void nopull() {
        // Makes the page's request permanent and turns refresh off now; the scroll listener and
        // setScrollStatus keep it off afterwards.
        nopull = true;
        refresh.setRefreshEnabled(false);
    }


    public boolean inCustomView() {
        return (xCustomView != null);
    }

    public void hideCustomView() {
        // Leaves full screen through the same chrome client, then forces portrait even if no video
        // was showing.
        if (xwebchromeclient != null) {
            xwebchromeclient.onHideCustomView();
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A waiting dialog left open by a share is closed when the user returns.
        closeNoCancelDialog();
        if (webView != null) {
            // WebView timers are resumed here and paused in onPause, always as a pair.
            webView.onResume();
            webView.resumeTimers();
        }
        // Portrait is forced on return unless landscape was requested, which onShowCustomView does
        // for full-screen video.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
            webView.pauseTimers();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape switches the window to full screen and portrait switches it back, including
        // the system UI flags when Utils.isMaxLOLLIPOP() holds.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if (Utils.isMaxLOLLIPOP())
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                if (Utils.isMaxLOLLIPOP())
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                break;
        }
    }

    public void hideToolBar() {
        rlToolbar.setVisibility(View.GONE);
    }

    public void showToolBar() {
        rlToolbar.setVisibility(View.VISIBLE);
    }

    public void savePic(File myFile, String name) {
        // The target path is the DCIM path string followed directly by the file name, and that
        // directory is created if missing; with no DCIM path nothing is saved and a toast says so.
        String filePath = Utils.getDCIMPath();
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (!file.exists()) {
                boolean isA = file.mkdirs();
                AppLogger.e("mkdirs" + isA);
            }
        } else {
            PhoneHelper.getInstance().show(R.string.fail_save_no_ext);
            return;
        }

        boolean rtn = false;
        filePath = filePath + name;
        if (myFile != null) {
            rtn = Utils.savePicFileToSdCard(context, myFile, filePath);
        }

        if (rtn) {
            PhoneHelper.getInstance().show(getResources().getString(R.string.success_save, name));
        } else {
            PhoneHelper.getInstance().show(R.string.fail_save);
        }
    }

    /**
     * Lets pageFilter hand a ready share content back to the activity that owns the WebView, which
     * shows its share sheet.
     */
    public interface OnShareShowBottomCallback {
        void onShareShowBottom(ShareContent shareContent);
    }


    public static void refreshUserInfo() {
        // Fetches the logged-in user again with cache type 0 and stores the result only when it
        // parses and has a non-empty Uid; failures are ignored.
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean != null) {
            CanOkHttp.getInstance().add("type", userBean.type).add("openid", userBean.openid).add("deviceid", Utils.getDeviceId())
                    .add("myuid", Utils.getUserId(userBean))
                    .add("autologo", "1")
                    .setCacheType(0)
                    .url(Utils.getInterfaceApi("getuserinfo"))
                    .post().setCallBack(new CanSimpleCallBack() {
                @Override
                public void onResponse(Object o) {
                    UserBean result = null;
                    try {
                        result = JSON.parseObject(o.toString(), UserBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (result != null && (!TextUtils.isEmpty(result.Uid))) {
                        App.getInstance().setUserBean(result);
                    }
                }

                @Override
                public void onFailure(int failureCode, int requestCode, String errorInfo) {
                }
            });

        }
    }

    @Override
    public ChapterListItemBean getPopItemBean() {
        if (h5ComicHelper != null) {
            return h5ComicHelper.getPopItemBean();
        }
        return null;
    }

    @Override
    public ComicBean getComicBean() {
        if (h5ComicHelper != null) {
            return h5ComicHelper.getComicBean();
        }
        return null;
    }

    @Override
    public boolean isFinished() {
        return isFinishing();
    }

    @Override
    public void buyThisChapter(int payType, int freeCount, boolean isBuyMonth, int ticketCount, int comboId) {
        if (h5ComicHelper != null) {
            h5ComicHelper.buyThisChapter(payType, freeCount, isBuyMonth, ticketCount, comboId);
        }
    }

    @Override
    public void buyThisChapter(int payType, int count, boolean isVoucher) {
        if (h5ComicHelper != null) {
            h5ComicHelper.buyThisChapter(payType, count, isVoucher);
        }
    }

    @Override
    public void buyThisChapterAdvertiseFree() {
        if (h5ComicHelper != null) {
            h5ComicHelper.buyThisChapterAdvertiseFree();
        }
    }

    @Override
    public void isVipReadComicAction() {
        if (h5ComicHelper != null) {
            h5ComicHelper.isVipReadComicAction();
        }
    }

    @Override
    public void go2FCouponBuyChapter(long vipHourShelfId) {
        if (h5ComicHelper != null) {
            // Passes a fixed argument set with vipHourShelfId to the helper's long buyThisChapter
            // form.
            h5ComicHelper.buyThisChapter(0, 0, false, 10, 0, null, true, vipHourShelfId);
        }
    }

    @Override
    public void go2FShareBuyChapter() {
        if (h5ComicHelper != null) {
            h5ComicHelper.go2FShareBuyChapter();
        }
    }

    @Override
    public void buyAllChapterComplete(boolean isSuc) {
        if (h5ComicHelper != null) {
            h5ComicHelper.buyAllChapterComplete(isSuc);
        }
    }


    public NewWebView getWebView() {
        return webView;
    }

    public void setNoComicNext(boolean noComicNext) {
        this.noComicNext = noComicNext;
    }

    /**
     * Set by the page's "nofloatbutton" command; when true the next-chapter bar always stays
     * hidden.
     */
    private boolean noComicNext;

    public void showBottomNext() {
        if (noComicNext) {
            llComicNext.setVisibility(View.GONE);
        } else {
            llComicNext.setVisibility(View.VISIBLE);
        }
    }

    public void hideBottomNext() {
        llComicNext.setVisibility(View.GONE);
    }

    public void toggleBottomNext() {
        // Flips the next-chapter bar between shown and hidden, except when noComicNext keeps it
        // hidden.
        if (noComicNext) {
            llComicNext.setVisibility(View.GONE);
        } else if (llComicNext.getVisibility() == View.GONE) {
            showBottomNext();
        } else {
            hideBottomNext();
        }
    }

    public void setRefreshListener() {
        // Both gestures ask the helper for the previous or next content and end the spinner after
        // 200 ms, without waiting for the page to load.
        refresh.setOnRefreshListener(new CanRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (h5ComicHelper != null)
                    h5ComicHelper.refreshUrl();
                refresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh.refreshComplete();
                    }
                }, 200);
            }
        });
        refresh.setOnLoadMoreListener(new CanRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (h5ComicHelper != null)
                    h5ComicHelper.addMoreUrl();

                refresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh.loadMoreComplete();
                    }
                }, 200);
            }
        });
    }


    public void reload() {
        if (webView != null) {
            webView.reload();
        }
    }

    public void advCallback() {
        // Runs the page's stored "advertise" callback with no arguments, if one was registered.
        if (jsMap != null && webView != null) {
            if (jsMap.containsKey("advertise")) {
                String tmp_method = jsMap.get("advertise");
                if (!TextUtils.isEmpty(tmp_method))
                    webView.loadUrl("javascript:" + tmp_method + "()");
            }
        }


    }

    public void loadJsMethod(String js) {
        if (webView != null) {
            webView.loadUrl("javascript:" + js);
        }
    }

    @Override
    public UmengCommonPvBean getUmengCommonPvBean() {
        if (this.umengCommonPvBean != null) {
            // The stats bean is given the loaded address, falling back to the raw intent extra
            // when initWebViewData has not set it.
            if (TextUtils.isEmpty(goto_url) && getIntent().hasExtra(URL)) {
                goto_url = getIntent().getStringExtra(URL);
            }
            umengCommonPvBean.goto_url = goto_url;
        }

        return super.getUmengCommonPvBean();
    }

    @Override
    public void setNavigationBar() {
    }

    //设置监听器
    @Override
    public void initListener(Bundle savedInstanceState) {
    }

    private void showDuiBaGuide() {
        // Anchors the guide layout to the toolbar view with fixed dp offsets; any failure while
        // building or showing it is ignored.
        try {
            new CanGuide.Builder(context, "KMH_NEW_DUIBA_WEBVIEW_GUIDE")
                    .addGuideView(viewToolbar, 3, PhoneHelper.getInstance().dp2Px(8), PhoneHelper.getInstance().dp2Px(8), PhoneHelper.getInstance().dp2Px(44), -PhoneHelper.getInstance().dp2Px(8), PhoneHelper.getInstance().dp2Px(44))
                    .setIsStatusBarHeight(false)
                    .setViewPosition(viewToolbar, R.id.iv_guide, 3, 0, PhoneHelper.getInstance().dp2Px(44), 0, 0)
                    .setLayoutId(R.layout.guide_duiba_webview)
                    .show();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
}
