/*
 * Shows a full-screen splash ad from the QUAD SDK, then closes itself. When it was opened from the
 * cover and no main screen exists yet, it also launches the main screen through ARouter. initView
 * reads the comic ID, ad bean and place ID from the intent and starts loading. The activity is its
 * own load listener: it places the ad view in the container when ready and reports shows and
 * clicks to Umeng and behavior tracking. The lifecycle and dismiss callbacks set canJump and
 * firstShow, which decide when leaving happens, and gotoMainActivity is the one exit point.
 */
package com.raldazo.icartoon.helper.adsdk.biyi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.ad4.quad.ad.QUAD;
import cn.com.ad4.quad.listener.QuadSplashAdLoadListener;
import cn.com.ad4.quad.loader.QuadSplashAdLoader;
import cn.com.ad4.quad.view.QuadSplashAd;

import com.common.log.AppLogger;
import com.canyinghao.candialog.manager.DialogManager;
import com.comic.shenmanhua.R;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.umeng.analytics.MobclickAgent;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.helper.AdvUpHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.ClipBean;
import com.raldazo.icartoon.model.OpenAdvBean;
import com.raldazo.icartoon.utils.RxTimerUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 毕亿聚合开方广告SDK
 */
public class BiyiOpenAdvActivity extends BaseActivity implements QuadSplashAdLoadListener, ScreenAutoTracker {
    @BindView(R.id.fl_splash_container)
    FrameLayout flSplashContainer;
    private static final String TAG = "SplashActivity";

    private QuadSplashAdLoader splashAdLoader;

    private QuadSplashAd quadSplashAd;
    private boolean isFromCover;
    private OpenAdvBean advBean;
    /**
     * True while the activity is resumed; onPause clears it, so a dismissal that arrives while
     * another screen is in front does not leave yet.
     */
    public boolean canJump = false;
    private String comicId = null;
    /**
     * Only the first onResume hands control to the splash ad; every later resume leaves the
     * screen.
     */
    private Boolean firstShow = true;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(com.raldazo.icartoon.R.layout.activity_adv_sdk);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent.hasExtra("comicId"))
            comicId = intent.getStringExtra("comicId");
        if (intent.hasExtra("intent_bean"))
            advBean = (OpenAdvBean) intent.getSerializableExtra("intent_bean");
        // A place ID extra overrides the one in the bean, but only when a bean was passed.
        if(intent.hasExtra("advertiseSdkPlaceId")){
            String advertiseSdkPlaceId = intent.getStringExtra("advertiseSdkPlaceId");
            if(advBean != null)
                advBean.advertiseSdkPlaceId = advertiseSdkPlaceId;
        }
        if (intent.hasExtra("intent_other"))
            isFromCover = intent.getBooleanExtra("intent_other", false);
        // Anything thrown while building the ad view or loader, a missing bean included, skips the
        // ad and exits through gotoMain.
        try {
            flSplashContainer.setVisibility(View.VISIBLE);
            quadSplashAd = new QuadSplashAd(context);
            splashAdLoader = QUAD.getSplashAdLoader(context, advBean.advertiseSdkPlaceId, this);
            if(splashAdLoader != null)
                splashAdLoader.loadAds();
        } catch (Throwable e) {
            e.printStackTrace();
            gotoMain();
        }
        // Runs even when the catch above has already finished the activity.
        if (null != advBean && advBean.isOwnPlatform){
            AdvUpHelper.getInstance().saveAdvertiseTimePos(advBean.id);
        }
    }

    /**
     * 关闭开屏页，必要时打开主页面
     */
    private void gotoMainActivity(){
        // Returns early once the activity is finishing, so the paths that call this (dismissal,
        // resume, the delayed failure timer) finish it only once.
        if(context == null || context.isFinishing()){
            return;
        }
        // The main screen is launched only when started from the cover with no main screen
        // present; otherwise the splash only finishes.
        if(isFromCover && !App.getInstance().getAppCallBack().isHasMain()){
            String shareCode = "";
            if(TextUtils.isEmpty(shareCode)){
                // The share code becomes the clipboard bean's share code when it has a non-empty
                // one, else stays empty, and is passed to the main screen as the sharecode extra.
                ClipBean clipBean = Utils.getClipComicId(context);//粘贴板获取shareCode
                if(TextUtils.isEmpty("") && null != clipBean && !TextUtils.isEmpty(clipBean.shareCode)){
                    shareCode = clipBean.shareCode;
                }
            }
            AppLogger.e("sharecode:" + shareCode);
            com.alibaba.android.arouter.launcher.ARouter.getInstance()
                    .build(Utils.getMainActivityString())
                    .withString("sharecode", shareCode)
                    .navigation();
        }
        AppLogger.e("finish");
        finish();
        overridePendingTransition(com.raldazo.icartoon.R.anim.anima_alpha_share_in, com.raldazo.icartoon.R.anim.anima_alpha_share_out);
    }
    private void gotoMain(){
        gotoMainActivity();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        DialogManager.activityDestroy();
    }

    /**
     * Example: if the ad is dismissed while the screen is resumed, canJump is true and the screen
     * exits at once; if it is dismissed while paused, canJump becomes true and the exit happens on
     * the next onResume.
     */
    private void next(){
        if (canJump) {
            gotoMainActivity();
        } else {
            canJump = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume starts the splash; a later resume, such as a return from a clicked ad's
        // page, exits straight away.
        if(firstShow) {
            quadSplashAd.next();
            firstShow = false;
        }else {
            gotoMainActivity();
        }
        canJump = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // With canJump cleared, a dismissal that arrives while the screen is paused waits for the
        // next resume.
        canJump = false;
        quadSplashAd.setSplash(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both keys are consumed so the splash cannot be left this way; other keys get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            //禁用返回键和Home键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initListener(Bundle savedInstanceState) {

    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Sent with the screen view for Sensors analytics; the properties are empty when no bean
        // was passed, and a failed put keeps whatever was added before it.
        JSONObject properties = new JSONObject();
        try {
            if(advBean != null){
                properties.put("sdkType", advBean.sdkType);
                properties.put("advertiseSdkPlaceId", advBean.advertiseSdkPlaceId);
                properties.put("outAdvertisePlace", advBean.outAdvertisePlace);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return properties;
    }

    @Override
    public void onAdReady(QuadSplashAd ad) {
        // Removing first means a view that is already a child is not added a second time, which
        // addView would reject if this callback fired twice.
        flSplashContainer.removeView(ad);
        flSplashContainer.addView(ad);
    }

    @Override
    public void onAdClick() {
        AppLogger.e("onADClicked");
        // A click is reported twice: first as a generic adv_sdk event keyed ad_click, then, when a
        // bean exists, as the bean-based open-ad and ad-click events with the comic ID attached,
        // plus a behavior record holding the place ID.
        Map<String, String> param = new HashMap<>();
        param.put("ad_click", "gdt_open_screen");
        MobclickAgent.onEvent(context, "adv_sdk", param);

        //友盟开屏广告点击统计
        if(advBean!=null){
            UMengHelper.getInstance().onEventOpenAdvClick(advBean.position, 1,advBean.sourceurl,advBean.image_url);
            advBean.umengComicId = comicId;
            UMengHelper.getInstance().onEventAdvClick(context,advBean,flSplashContainer);
            RecordUserBehavior.getInstance().trackClickChangeData("ad_click", "GDTOpenAdv", advBean.advertiseSdkPlaceId);
        }
    }

    @Override
    public void onAdDismissed() {
        AppLogger.e("onADDismissed");
        next();
    }

    @Override
    public void onAdFailed(int i, String s) {
        // On failure the screen waits 2000 ms before leaving; if it has finished by then,
        // gotoMainActivity does nothing.
        RxTimerUtil.getInstance().timer(2000L, new RxTimerUtil.IRxNext() {
            @Override
            public void doNext(long number) {
                gotoMainActivity();
            }
        });
    }

    @Override
    public void onAdShowed() {
        AppLogger.e("onADExposure");
        // Mirrors onAdClick, using the ad_show key and the exposure events.
        Map<String, String> param = new HashMap<>();
        param.put("ad_show", "gdt_open_screen");
        MobclickAgent.onEvent(context, "adv_sdk", param);

        //友盟开屏广告曝光统计
        if(advBean!=null){
            UMengHelper.getInstance().onEventOpenAdvPv(advBean.position,1,advBean.sourceurl,advBean.image_url);
            advBean.umengComicId = comicId;
            UMengHelper.getInstance().onEventAdvView(context,advBean);
            RecordUserBehavior.getInstance().trackClickChangeData("ad_show", "GDTOpenAdv", advBean.advertiseSdkPlaceId);
        }
    }
}
