/*
 * Shows a full-screen splash ad from the ad SDK, then leaves for the main screen. initView reads
 * the ad bean and extras, then starts loadSplashAd and a 3-second fallback timer. The SDK
 * listener, the ad's interaction listener, the timer and onResume after a click all end in
 * gotoMainActivity, which may open the main activity and then finishes this one. mHasLoaded tells
 * the timer whether the SDK has already answered.
 */
package com.raldazo.icartoon.helper.adsdk.toutiao;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.common.log.AppLogger;
import com.canyinghao.candialog.manager.DialogManager;
import com.comic.shenmanhua.R;
import com.umeng.analytics.MobclickAgent;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.helper.AdvUpHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.ClipBean;
import com.raldazo.icartoon.model.OpenAdvBean;
import com.raldazo.icartoon.utils.RxTimerUtil;
import com.raldazo.icartoon.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 开屏广告页面
 */
public class TTOpenAdvActivity extends BaseActivity {


    private static final String TAG = "SplashActivity";

    @BindView(R.id.fl_splash_container)
    FrameLayout flSplashContainer;


    /**
     * Set by every SDK load outcome. While it is false, the 3-second timer still sends the user to
     * the main screen.
     */
    private boolean mHasLoaded;

    private TTAdNative mTTAdNative;
    /**
     * Only when this is true may gotoMainActivity open the main activity.
     */
    private boolean isFromCover;//是否来自于冷启动

    /**
     * Set when the ad is clicked, so coming back to this screen makes onResume go straight to the
     * main screen.
     */
    private boolean mForceGoMain;

    private OpenAdvBean advBean;
    private String comicId = null;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(com.raldazo.icartoon.R.layout.activity_adv_sdk);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent.hasExtra("comicId")) {
            comicId = intent.getStringExtra("comicId");
        }
        if (intent.hasExtra("intent_bean")) {
            advBean = (OpenAdvBean) intent.getSerializableExtra("intent_bean");
        }
        // The placement id override only applies when intent_bean was also sent, which is why the
        // bean is read first.
        if (intent.hasExtra("advertiseSdkPlaceId")) {
            String advertiseSdkPlaceId = intent.getStringExtra("advertiseSdkPlaceId");
            if (advBean != null) {
                advBean.advertiseSdkPlaceId = advertiseSdkPlaceId;
            }
        }
        if (intent.hasExtra("intent_other")) {
            isFromCover = intent.getBooleanExtra("intent_other", false);
        }

        try {
            mTTAdNative = TTAdManagerHolder.getInstance().createAdNative(this);
            TTAdManagerHolder.getInstance().requestPermissionIfNecessary(this);
            flSplashContainer.setVisibility(View.VISIBLE);
            loadSplashAd();

            // Fallback: if no SDK outcome arrives within 3000 ms, go to the main screen. This also
            // covers loadSplashAd returning early for a null bean.
            RxTimerUtil.getInstance().timer(3000, new RxTimerUtil.IRxNext() {
                @Override
                public void doNext(long number) {
                    if (!mHasLoaded) {
                        AppLogger.e("广告已超时，跳到主页面");
                        gotoMain();
                    }
                }
            });
        } catch (Throwable e) {
            // If setup throws before any ad outcome, navigation happens at once instead of waiting
            // for the timer.
            e.printStackTrace();
            if (!mHasLoaded) {
                gotoMain();
            }
        }

        // Own-platform beans pass their id to AdvUpHelper.saveAdvertiseTimePos whether or not the
        // SDK load started.
        if (advBean != null && advBean.isOwnPlatform) {
            AdvUpHelper.getInstance().saveAdvertiseTimePos(advBean.id);
        }
    }

    private void loadSplashAd() {
        // Without a bean there is no placement id, so no request is made and only the timer can
        // leave this screen.
        if (advBean == null) {
            return;
        }
        // Asks for a 1080x1500 splash image. The final argument of loadSplashAd gives the SDK its
        // own 3000 ms timeout.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(advBean.advertiseSdkPlaceId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1500)
                .build();


        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                AppLogger.e(TAG, message);
                // Marking the load done keeps the fallback timer from navigating a second time.
                mHasLoaded = true;
                AppLogger.e("开屏广告加载错误");
                gotoMain();
            }

            @MainThread
            @Override
            public void onTimeout() {
                mHasLoaded = true;
                AppLogger.e("开屏广告加载超时"
                );
                gotoMain();
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                AppLogger.e("开屏广告请求成功");
                mHasLoaded = true;
                // A null ad or a null container leaves at once.
                if (ad == null || flSplashContainer == null) {
                    gotoMain();
                    return;
                }

                View view = ad.getSplashView();
                // Clears the container before adding the ad view so only one splash view is shown.
                flSplashContainer.removeAllViews();
                flSplashContainer.addView(view);
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        AppLogger.e("开屏广告点击");
                        // When this screen resumes after the click, onResume sees this flag and
                        // goes to the main screen.
                        mForceGoMain = true;
                        Map<String, String> hashMap = new HashMap<String, String>();
                        hashMap.put("ad_click", "tt_open_srceen");
                        MobclickAgent.onEvent(context, "adv_sdk", hashMap);

                        //广告点击（友盟）
                        UMengHelper.getInstance().onEventOpenAdvClick(advBean.position, 2, advBean.sourceurl, advBean.image_url);
                        // The comic id from the intent is attached to the bean before reporting,
                        // so click and view events carry it.
                        advBean.umengComicId = comicId;
                        UMengHelper.getInstance().onEventAdvClick(context, advBean, flSplashContainer);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        AppLogger.e("开屏广告展示");
                        Map<String, String> hashMap = new HashMap<String, String>();
                        hashMap.put("ad_show", "tt_open_srceen");
                        MobclickAgent.onEvent(context, "adv_sdk", hashMap);

                        //广告曝光（友盟）
                        UMengHelper.getInstance().onEventOpenAdvPv(advBean.position, 2, advBean.sourceurl, advBean.image_url);
                        advBean.umengComicId = comicId;
                        UMengHelper.getInstance().onEventAdvView(context, advBean);
                    }

                    @Override
                    public void onAdSkip() {
                        AppLogger.e("开屏广告跳过");
                        // Skip and countdown end both leave for the main screen.
                        gotoMain();
                    }

                    @Override
                    public void onAdTimeOver() {
                        AppLogger.e("开屏广告倒计时结束");
                        gotoMain();
                    }
                });
            }
        }, 3000);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initListener(Bundle savedInstanceState) {

    }

    /**
     * 跳转到主页面
     *
     */
    private void gotoMainActivity() {
        // Several paths can call this: the timer, an SDK error or timeout, skip, countdown end and
        // resume after a click. It does nothing when context is null or finishing.
        if(context==null||context.isFinishing() ){
            return;
        }
        // The main activity is opened only for a launch flagged by intent_other while the app has
        // no main screen yet; otherwise this screen just finishes.
        if (isFromCover&&!App.getInstance().getAppCallBack().isHasMain()) {
            ClipBean clipBean;
            String shareCode = "";
            // shareCode starts empty, so it takes the clipboard comic's share code whenever one is
            // found. Otherwise it stays empty and is still passed along.
            if (TextUtils.isEmpty(shareCode) && (clipBean = Utils.getClipComicId(context)) != null && !TextUtils.isEmpty(clipBean.shareCode)) {
                shareCode = clipBean.shareCode;
            }
            AppLogger.e("sharecode:" + shareCode);
            ARouter.getInstance().build(Utils.getMainActivityString())
                    .withString("sharecode", shareCode)
                    .navigation();

        }
        finish();
        overridePendingTransition(com.raldazo.icartoon.R.anim.anima_alpha_share_in,com.raldazo.icartoon.R.anim.anima_alpha_share_out);

    }

    private void gotoMain() {
        gotoMainActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DialogManager.activityDestroy();
    }

    @Override
    protected void onResume() {
        if (mForceGoMain) {
            gotoMainActivity();
        }
        super.onResume();
    }


    /**
     * 禁止物理返回键或者HOME键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes back and home key presses so the splash cannot be dismissed that way; other
        // keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
