/*
 * Shows one theme (skin) from the server and drives a single action button through download,
 * purchase and apply. requestData fetches the theme detail. response handles both cached and
 * network results: it fills the title, price and image pager, then picks a Status. That choice
 * rests on the stored in-use skin file, the required skin version, whether the package file is on
 * disk, and ownership. setButtonStatus draws that Status, and the click handler acts on it: it
 * downloads, opens the purchase dialog, or loads the skin and records it as the user's current
 * one. Download and purchase callbacks move mStatus forward and re-click the button, so finishing
 * either goes straight on to applying the skin.
 */
package com.raldazo.icartoon.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.common.log.AppLogger;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canokhttp.queue.CanFileGlobalCallBack;
import com.canyinghao.canokhttp.queue.DownloadManager;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.SkinDetailsBean;
import com.raldazo.icartoon.model.SkinInfoBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.SkinDetailsPagerAdapter;
import com.raldazo.icartoon.ui.mine.logic.StoreCallback;
import com.raldazo.icartoon.ui.mine.logic.StoreLogicCenter;
import com.raldazo.icartoon.utils.FileUtils;
import com.raldazo.icartoon.utils.SkinUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.BuySkinDialog;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;
import com.raldazo.icartoon.view.ultraviewpager.UltraViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.SkinCompatManager;

/**
 * mStatus and mDataBean are shared by every callback here. Most callbacks return early once the
 * activity is finishing, so late network or download results don't touch a closed screen.
 */
public class SkinDetailsActivity extends SwipeBackActivity {

    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    @BindView(R.id.ultra_review)
    UltraViewPager ultraViewPager;
    @BindView(R.id.skin_title)
    TextView mSkinTitle;
    @BindView(R.id.tv_skin_button)
    TextView mSkinButton;
    @BindView(R.id.skin_price)
    TextView mSkinPrice;
    @BindView(R.id.ll_skin_price)
    LinearLayout mLlSkinPrice;
    @BindView(R.id.loadingView)
    ProgressLoadingView mLoadingView;
    /**
     * Read in requestData; updateDownloadCount sends nothing while this is still null.
     */
    private UserBean userBean;
    /**
     * Theme id from the "intent_id" extra; when empty, requestData sends nothing and the loading
     * view keeps spinning.
     */
    private String mThemeId;
    private SkinDetailsPagerAdapter adapter;
    /**
     * Last parsed theme detail; null until a response parses, and the button ignores clicks until
     * both it and its detail are present.
     */
    private SkinDetailsBean mDataBean;
    /**
     * Current button state. It is written by response, the download callbacks, purchase success
     * and the click handler, and read by setButtonStatus and the click handler.
     */
    private Status mStatus;
    /**
     * Whether the package file was on disk when response last ran; purchase success uses it to
     * choose between applying directly and downloading first.
     */
    private boolean fileIsExiste = false;

    public static void startActivity(Context context, String skinId) {
        Intent intent = new Intent(context, SkinDetailsActivity.class);
        // The key must match the one initView reads back.
        intent.putExtra("intent_id", skinId);
        Utils.startActivity(null, context, intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_skin_details);
        ButterKnife.bind(this);
        setToolbar(toolBar);
        if (getIntent() != null) {
            mThemeId = getIntent().getStringExtra("intent_id");
        }
        // The loading view starts in progress mode; response or failure later hide it or switch it
        // to its error state.
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setProgress(true, false, "");
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        mSkinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.noMultiClick(view);
                // Clicks do nothing until data is loaded, and also while downloading, while the
                // theme is already in use, or when the package version doesn't match, since those
                // states have no action.
                if (mDataBean == null || mDataBean.detail == null || mStatus == Status.DOWN_LOADING || mStatus == Status.IN_USE || mStatus == Status.ERROR_VERSION) {
                    return;
                }
                // A free or bought theme downloads; otherwise the same button opens the purchase
                // dialog, matching the buy label setButtonStatus shows in this state.
                if (mStatus == Status.DOWN_LOAD_NOW) {
                    if (mDataBean.is_free == 1 || mDataBean.has_buy == 1) {
                        downLoad(mDataBean.detail.url, mDataBean.detail.theme_id, mDataBean.detail.min_version);
                    } else {
                        showBuySkinDialog();
                    }
                } else if (mStatus == Status.USE_NOW) {
                    // The default theme has no package file: the loaded skin is dropped. Storing an
                    // empty file name is what response later reads as "default in use".
                    if ("default".equals(mDataBean.theme_ename)) {
                        mStatus = SkinDetailsActivity.Status.IN_USE;
                        setButtonStatus();
                        SkinCompatManager.getInstance().restoreDefaultTheme();
                        SkinUtil.putUserUseSkinInfo(context, SetConfigBean.getCurrentUserId(context), "");
                        EventBus.getDefault().post(new Intent("ACTION_CHANGE_SKIN_SUCCESS"));
                        App.getInstance().getAppCallBack().goToMainActivity(4);
                    } else {
                        if (mDataBean.is_free == 1 || mDataBean.has_buy == 1) {
                            // The file name is built from theme id and minimum version the same
                            // way response and downLoad build it, so it names the file those steps
                            // checked or saved.
                            final String skinFile= SkinUtil.getSkinFileName(mDataBean.detail.theme_id, mDataBean.detail.min_version);
                            SkinCompatManager.getInstance().loadSkin(skinFile, new SkinCompatManager.SkinLoaderListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess() {
                                    // The button is marked in use and the file stored against the
                                    // user only after a successful load, so a failed load leaves
                                    // state unchanged and just shows a toast.
                                    mStatus = SkinDetailsActivity.Status.IN_USE;
                                    setButtonStatus();
                                    SkinUtil.putUserUseSkinInfo(context, App.getInstance().getUserBean().Uid,skinFile);
                                    EventBus.getDefault().post(new Intent("ACTION_CHANGE_SKIN_SUCCESS"));
                                    App.getInstance().getAppCallBack().goToMainActivity(4);
                                }

                                @Override
                                public void onFailed(String errMsg) {
                                    PhoneHelper.getInstance().show(R.string.skin_change_failed);
                                }
                            }, Integer.MAX_VALUE);

                        } else {
                            showBuySkinDialog();
                        }
                    }
                }
            }
        });

        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry puts the view back into progress and re-requests after 500 ms, skipping
                // the request if the activity finished in the meantime.
                mLoadingView.setProgress(true, false, "");
                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (context != null && !context.isFinishing()) {
                            requestData();
                        }
                    }
                }, 500);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        requestData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        // A recharge-success event, delivered on the main thread, reopens the purchase dialog.
        switch (intent.getAction()) {
            case "RECHARGE_GOLD_SUCCESS":
                showBuySkinDialog();
                break;
        }
    }

    public void setButtonStatus() {
        if (context == null || context.isFinishing()) {
            return;
        }
        switch (mStatus) {
            case DOWN_LOAD_NOW:
                mSkinButton.setBackgroundResource(R.mipmap.icon_skin_download_red);
                // In DOWN_LOAD_NOW a free or owned theme shows its download size and hides the
                // price row; an unowned one shows the price row and a buy label.
                if (mDataBean.is_free == 1 || mDataBean.has_buy == 1) {
                    long size = 0;
                    if (mDataBean.detail != null) {
                        // theme_size is parsed as a number; a missing detail or a non-numeric
                        // value leaves the size at 0, and a parse error is logged.
                        try {
                            size = Long.parseLong(mDataBean.detail.theme_size);
                        } catch (Exception e) {
                            AppLogger.e(e);
                        }
                    }
                    mSkinButton.setText(context.getString(R.string.skin_download_now, Utils.formatKBSize(size)));
                    mLlSkinPrice.setVisibility(View.GONE);
                } else {
                    mLlSkinPrice.setVisibility(View.VISIBLE);
                    mSkinButton.setText(context.getString(R.string.buy_skin_immediately));
                }
                mSkinButton.setTextColor(context.getResources().getColor(R.color.colorWhite));
                break;
            case DOWN_LOADING:
                mSkinButton.setBackgroundResource(R.mipmap.icon_skin_downloading);
                mSkinButton.setText(context.getString(R.string.skin_downloading));
                mSkinButton.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                break;
            case USE_NOW:
                mSkinButton.setBackgroundResource(R.mipmap.icon_skin_use_now);
                mSkinButton.setText(context.getString(R.string.skin_use_now));
                mSkinButton.setTextColor(context.getResources().getColor(R.color.colorWhite));
                break;
            case IN_USE:
                mSkinButton.setBackgroundResource(R.mipmap.icon_skin_useing);
                mSkinButton.setText(context.getString(R.string.skin_in_use));
                mSkinButton.setTextColor(context.getResources().getColor(R.color.colorBlack9));
                break;
            // A version mismatch reuses the in-use background with an error label; the click
            // handler ignores this state.
            case ERROR_VERSION:
                mSkinButton.setBackgroundResource(R.mipmap.icon_skin_useing);
                mSkinButton.setText(R.string.skin_package_error);
                mSkinButton.setTextColor(context.getResources().getColor(R.color.colorBlack9));
                break;
        }
    }

    private void showBuySkinDialog() {
        // The dialog gets the whole detail bean; its buy action posts the theme's id through
        // StoreLogicCenter.
        new BuySkinDialog.Builder(context)
                .setData(mDataBean)
                .setOnClickBuySkinListener(new BuySkinDialog.OnClickBuySkinListener() {
                    @Override
                    public void onClickBuySkin() {
                        StoreLogicCenter storeLogicCenter = new StoreLogicCenter(context);
                        storeLogicCenter.postPurchaseTheme(mDataBean.id, new StoreCallback() {
                            @Override
                            public void onSuccess(Object data) {
                                // The bean is checked before being marked bought, since it may be
                                // null or lack detail by the time the purchase returns.
                                if (mDataBean == null) {
                                    return;
                                }
                                mDataBean.has_buy = 1;
                                if (mDataBean.detail == null) {
                                    return;
                                }
                                // With the package already on disk, only the download count is
                                // sent, then USE_NOW plus a synthetic click applies the skin
                                // through the click handler. Otherwise downLoad fetches it, and
                                // its success callback does the same.
                                if (fileIsExiste) {
                                    if (context == null || context.isFinishing()) {
                                        return;
                                    }
                                    updateDownloadCount();
                                    mStatus = Status.USE_NOW;
                                    setButtonStatus();
                                    mSkinButton.performClick();
                                } else {
                                    downLoad(mDataBean.detail.url, mDataBean.detail.theme_id, mDataBean.detail.min_version);
                                }
                            }

                            @Override
                            public void onFailed(int statusCode) {
                                PhoneHelper.getInstance().show(R.string.skin_buy_fail);
                            }
                        });
                    }


                })
                .show();
    }

    private void requestData() {
        // Client version and channel go with every request; nothing is requested without a user
        // and a theme id.
        userBean = App.getInstance().getUserBean();
        String clientVersion = PhoneHelper.getInstance().getVersion();
        String channel = Utils.getUmengChannel(App.getInstance());
        if (userBean == null || TextUtils.isEmpty(mThemeId)) {
            return;
        }
        // Both the cached copy and the network reply go through response, so the screen can be
        // filled twice, first from cache and then from fresh data. Both pass the Uid of the user
        // read here.
        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("getthemedetail"))
                .add("theme_id", mThemeId)
                .add("type", userBean.type)
                .add("openid", userBean.openid)
                .add("client-version", clientVersion)
                .add("client-channel", channel)
                .setCacheType(3)
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onCache(Object result) {
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        response(result, userBean.Uid);
                    }

                    @Override
                    public void onResponse(Object response) {
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        response(response, userBean.Uid);
                    }

                    @Override
                    public void onFailure(int statusCode, int error_no, String msg) {
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        failure(statusCode);
                    }

                });
    }

    private void response(Object response, String uid) {
        // The loading view is hidden first; the check at the end brings it back in error mode if
        // nothing usable was parsed.
        mLoadingView.setProgress(false, false, "");
        mLoadingView.setVisibility(View.GONE);
        ResultBean result = Utils.getResultBean(response);
        // Only status 0 results are parsed; any exception while parsing or filling views is caught
        // and printed.
        if (result != null && result.status == 0) {
            try {
                mDataBean = JSON.parseObject(result.data, SkinDetailsBean.class);
                if (mDataBean != null) {
                    toolBar.setTextCenter(mDataBean.name);
                    mSkinTitle.setText(mDataBean.name);
                    mSkinPrice.setText(context.getString(R.string.skin_price, mDataBean.price));
                    if (mDataBean.detail != null && mDataBean.detail.images != null && mDataBean.detail.images.size() > 0) {
                        // A single image gets no auto scroll; two or more get a dot indicator with
                        // infinite looping turned off.
                        if (mDataBean.detail.images.size() <= 1) {
                            ultraViewPager.disableAutoScroll();
                        } else {
                            initIndicator(ultraViewPager);
                            ultraViewPager.setInfiniteLoop(false);
                        }
                        adapter = new SkinDetailsPagerAdapter(mDataBean.detail.images, context);
                        ultraViewPager.setAdapter(adapter);
                    }
                    SkinInfoBean userUseSkinInfo = SkinUtil.getUserUseSkinInfo(context, uid);
                    if (mDataBean.detail != null) {
                        // Status rules, in order: the default theme is in use exactly when the
                        // stored file name is empty. Otherwise the package version must equal
                        // Constants.SKIN_VERSION, or the state is ERROR_VERSION. Then a missing
                        // file means DOWN_LOAD_NOW, a file equal to the stored one means IN_USE,
                        // an owned or free theme means USE_NOW, and anything else means
                        // DOWN_LOAD_NOW. Example: a bought theme whose file is on disk but isn't
                        // the current skin ends as USE_NOW.
                        if ("default".equals(mDataBean.theme_ename)) {
                            mStatus = TextUtils.isEmpty(SkinUtil.getUserUseSkinInfo(context, uid).fileName) ? Status.IN_USE : Status.USE_NOW;
                        } else if (!TextUtils.isEmpty(Constants.SKIN_VERSION) && Constants.SKIN_VERSION.equals(mDataBean.detail.min_version)) {
                            String skinFile = SkinUtil.getSkinFileName(mDataBean.detail.theme_id, mDataBean.detail.min_version);
                            // The path is the skin directory from getSkinFilePath(context, true)
                            // plus the file name, the same directory downLoad saves into.
                            fileIsExiste = FileUtils.fileIsExists(SkinUtil.getSkinFilePath(context, true) + skinFile);
                            if (TextUtils.isEmpty(skinFile) || !fileIsExiste) {
                                mStatus = Status.DOWN_LOAD_NOW;
                            } else {
                                if (userUseSkinInfo != null && skinFile.equals(userUseSkinInfo.fileName)) {
                                    mStatus = Status.IN_USE;
                                } else if (mDataBean.has_buy == 1 || mDataBean.is_free == 1) {
                                    mStatus = Status.USE_NOW;
                                } else {
                                    mStatus = Status.DOWN_LOAD_NOW;
                                }
                            }
                        } else {
                            mStatus = Status.ERROR_VERSION;
                        }
                    } else {
                        // Without detail the state is DOWN_LOAD_NOW, but the check below also
                        // shows the error view, and the click handler ignores taps.
                        mStatus = Status.DOWN_LOAD_NOW;
                    }
                    setButtonStatus();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Covers a non-zero status, a parse error and a missing detail alike: the view returns in
        // error mode, whose retry button calls requestData again.
        if (mDataBean == null || mDataBean.detail == null) {
            mLoadingView.setProgress(false, true, "");
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    private void failure(int statusCode) {
        // Shows the same retry state as the error path at the end of response.
        if (context == null || context.isFinishing() || mLoadingView == null) {
            return;
        }
        mLoadingView.setProgress(false, true, "");
        mLoadingView.setVisibility(View.VISIBLE);
    }

    private void downLoad(String url, String themeId, String minVersion) {
        // Reports the download to the server first, then derives the target file name from theme
        // id and minimum version.
        updateDownloadCount();
        String skinFile = SkinUtil.getSkinFileName(themeId, minVersion);
        // An empty file name leaves nothing to save under, so the button resets to DOWN_LOAD_NOW
        // with a failure toast.
        if (TextUtils.isEmpty(skinFile)) {
            mSkinButton.setTag(null);
            mStatus = Status.DOWN_LOAD_NOW;
            PhoneHelper.getInstance().show(R.string.skin_download_failed);
            setButtonStatus();
            return;
        }
        // Saves into the skin directory that response checks, under the derived file name, with
        // notification, global and XML saving switched off.
        DownloadManager.Request request = new DownloadManager.Request(url, SkinUtil.getSkinFilePath(context, true))
                .setNotificationVisibility(false);
        request.setGlobal(false);
        request.setSaveXml(false);
        request.setFileName(skinFile);
        App.getInstance().getDownloadManager().enqueue(request, new CanFileGlobalCallBack() {
            @Override
            public void onStart(String url) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                mStatus = Status.DOWN_LOADING;
                setButtonStatus();
            }

            @Override
            public void onFailure(String url, int statusCode, int error, String errorMsg) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                // Clearing the tag lets the first progress callback of a later download refresh
                // the button again.
                mSkinButton.setTag(null);
                mStatus = Status.DOWN_LOAD_NOW;
                PhoneHelper.getInstance().show(R.string.skin_download_failed);
                setButtonStatus();
            }

            @Override
            public void onDowning(String url) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                mStatus = Status.DOWN_LOADING;
                setButtonStatus();
            }

            @Override
            public void onProgress(String url, long currentBytes, long totalBytes, boolean isChunked) {
                // The button tag works as a once flag: only the first progress callback redraws
                // the button and sets the tag to 1, so later progress events skip repeated
                // redraws.
                if (context == null || context.isFinishing() || mSkinButton.getTag() != null) {
                    return;
                }
                mStatus = Status.DOWN_LOADING;
                setButtonStatus();
                mSkinButton.setTag(1);
            }

            @Override
            public void onFileSuccess(String url, int statusCode, String path, String filename) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                // A finished file moves to USE_NOW and clicks the button, which loads the new
                // skin, stores it as the user's and marks it in use.
                mStatus = Status.USE_NOW;
                setButtonStatus();
                mSkinButton.performClick();
            }

            @Override
            public void onDownedLocal(String url, String path) {

            }
        });

    }

    /**
     * Reports a download to the server. On status 0 it posts ACTION_UPDATE_SKIN_DOWNLOAD_COUNT
     * with the theme id over EventBus; failures only reach the base callback.
     */
    private void updateDownloadCount() {
        String clientVersion = PhoneHelper.getInstance().getVersion();
        String channel = Utils.getUmengChannel(App.getInstance());
        if (userBean == null || TextUtils.isEmpty(mThemeId)) {
            return;
        }
        // Tagged with the activity and sent with cache type 0, unlike the detail request's 3.
        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("themedownloadcount"))
                .add("theme_id", mThemeId)
                .add("type", userBean.type)
                .add("openid", userBean.openid)
                .add("client-version", clientVersion)
                .add("client-channel", channel)
                .setTag(context)
                .setCacheType(0)
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        ResultBean result = Utils.getResultBean(response);
                        if (result != null && result.status == 0) {
                            Intent intent = new Intent("ACTION_UPDATE_SKIN_DOWNLOAD_COUNT");
                            intent.putExtra("intent_id", mThemeId);
                            EventBus.getDefault().post(intent);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, int error_no, String msg) {
                        super.onFailure(statusCode, error_no, msg);
                    }
                });
    }

    private void initIndicator(UltraViewPager ultraViewPager) {
        // The indicator is initialised before it is configured and built last; it draws horizontal
        // dots of radius 3 dp in primary and divider colours at the bottom centre.
        ultraViewPager.initIndicator();
        ultraViewPager.getIndicator()
                .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                .setFocusColor(context.getResources().getColor(R.color.colorPrimary))
                .setNormalColor(context.getResources().getColor(R.color.colorBlackDivideLine))
                .setRadius(PhoneHelper.getInstance().dp2Px(3.0f));
        ultraViewPager.getIndicator().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        ultraViewPager.getIndicator().build();
    }

    /**
     * 按钮状态
     */
    public enum Status {
        /**
         * The label in this state depends on ownership: the download size for free or bought
         * themes, a buy prompt otherwise.
         */
        DOWN_LOAD_NOW,//立即下载
        DOWN_LOADING,//下载中
        USE_NOW,//立即使用
        IN_USE,//使用中
        ERROR_VERSION,//安装版本错误
    }

}
