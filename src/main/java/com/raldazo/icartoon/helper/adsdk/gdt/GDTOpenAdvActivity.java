/*
 * Shows a full-screen GDT splash ad in a container, then finishes itself and, when opened from the
 * cover screen with no main screen running, opens the main screen with a share code taken from the
 * clipboard helper. initView reads the comic id, ad bean, placement id and cover flag from the
 * intent before it requests the ad. If the request cannot be built it leaves at once; if no ad
 * comes back it leaves after two seconds. Click and exposure callbacks send analytics events.
 * canJump, set in onResume and cleared in onPause, makes a dismissal that arrives while paused
 * wait until the next resume.
 */
package com.raldazo.icartoon.helper.adsdk.gdt;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.log.AppLogger;
import com.canyinghao.candialog.manager.DialogManager;
import com.comic.shenmanhua.R;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.umeng.analytics.MobclickAgent;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.constant.Constants;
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

public class GDTOpenAdvActivity extends BaseActivity implements SplashADListener, ScreenAutoTracker {

    private static final String TAG ="SplashActivity";
    /**
     * next() navigates only when this is true. It is false between onPause and onResume, so a
     * dismissal during that time only arms it, and the following onResume does the navigation.
     */
    public boolean canJump = false;
    @BindView(R.id.fl_splash_container)
    FrameLayout flSplashContainer;
    /**
     * Stays null when the intent has no "intent_bean" extra. The ad request then fails inside the
     * try block of initView.
     */
    private OpenAdvBean advBean;
    private boolean isFromCover;
    /**
     * Copied into the ad bean before each click or exposure report, so events can be tied to a
     * comic.
     */
    private String comicId=null;

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initListener(Bundle savedInstanceState) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(com.raldazo.icartoon.R.layout.activity_adv_sdk);
        ButterKnife.bind(this);
        Intent intent= getIntent();
        if(intent.hasExtra("comicId")){
            comicId=intent.getStringExtra("comicId");
        }
        if(intent.hasExtra("intent_bean")){
            advBean = (OpenAdvBean) intent.getSerializableExtra("intent_bean");
            // A placement id passed in the intent replaces the bean's own id. It is applied only
            // when a bean is present.
            if(intent.hasExtra("advertiseSdkPlaceId")){
                String codeid=intent.getStringExtra("advertiseSdkPlaceId");
                if(advBean!=null){
                    advBean.advertiseSdkPlaceId=codeid;
                }
            }
        }
        if (intent.hasExtra("intent_other")) {
            isFromCover = intent.getBooleanExtra("intent_other", false);
        }

        // With a null advBean, reading its placement id throws here. The Throwable catch then
        // calls gotoMain, so the user is never left on an empty splash.
        try {
            flSplashContainer.setVisibility(View.VISIBLE);
            //申请开屏广告
            new SplashAD(context, Constants.APPID_GDT, advBean.advertiseSdkPlaceId, this).fetchAndShowIn(flSplashContainer);
        } catch (Throwable e) {
            e.printStackTrace();
            gotoMain();
        }

        // Records the display time and position only for ads served from the app's own platform.
        if (advBean != null && advBean.isOwnPlatform) {
            AdvUpHelper.getInstance().saveAdvertiseTimePos(advBean.id);
        }
    }


    /**
     * 跳转到主界面
     */
    private void gotoMainActivity() {
        // The delayed timer or a late SDK callback can arrive after the activity has already
        // finished; this check stops a second navigation.
        if (context == null || context.isFinishing()) {
            return;
        }
        // Opens the main screen only when launched from the cover and no main screen exists yet.
        // In every other case the method just finishes.
        if (isFromCover && !App.getInstance().getAppCallBack().isHasMain()) {
            // shareCode stays empty unless the clipboard bean exists and carries a non-empty share
            // code.
            String shareCode = "";
            ClipBean comicId = Utils.getClipComicId(context);
            if (TextUtils.isEmpty(shareCode) && comicId != null && !TextUtils.isEmpty(comicId.shareCode)) {
                shareCode = comicId.shareCode;
            }
            AppLogger.e("sharecode:" + shareCode);
            ARouter.getInstance().build(Utils.getMainActivityString())
                    .withString("sharecode", shareCode)
                    .navigation();
        }
        AppLogger.e("finish");
        finish();
        // Replaces the default exit animation with a fade pair.
        overridePendingTransition(com.raldazo.icartoon.R.anim.anima_alpha_share_in, com.raldazo.icartoon.R.anim.anima_alpha_share_out);
    }

    private void gotoMain() {
        gotoMainActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DialogManager.activityDestroy();
    }

    /**
     * 广告关闭后的回调，无论是用户手动点击关闭，或者广告展示一定时间后自动关闭，都会触发该回调
     */
    @Override
    public void onADDismissed() {
        AppLogger.e("onADDismissed");
        next();
    }

    /**
     * 广告加载失败的回调
     *
     * @param adError 广告错误的回调，实现参见{@link AdError}
     */
    @Override
    public void onNoAD(AdError adError) {
        AppLogger.e("onNoAD");
        // Waits 2000 ms before leaving, so a failed load still keeps the splash on screen for a
        // moment.
        RxTimerUtil.getInstance().timer(2000, new RxTimerUtil.IRxNext() {
            @Override
            public void doNext(long number) {
                gotoMainActivity();
            }
        });
    }

    /**
     * 广告成功展示的回调
     */
    @Override
    public void onADPresent() {
        AppLogger.e("onADPresent");
    }

    /**
     * 广告点击的回调
     */
    @Override
    public void onADClicked() {
        AppLogger.e("onADClicked");
        Map<String, String> umengMap = new HashMap<>();
        umengMap.put("ad_click", "gdt_open_screen");
        MobclickAgent.onEvent(context, "adv_sdk", umengMap);
        if(advBean!=null){
            UMengHelper.getInstance().onEventOpenAdvClick(advBean.position, 1, advBean.sourceurl, advBean.image_url);
            // The comic id is set on the bean before the click reports that read it.
            advBean.umengComicId=comicId;
            UMengHelper.getInstance().onEventAdvClick(context, advBean, flSplashContainer);
            RecordUserBehavior.getInstance().trackClickChangeData("ad_click", "GDTOpenAdv", advBean.advertiseSdkPlaceId);
        }

    }

    /**
     * 广告倒计时回调
     *
     * @param millisUntilFinished 剩余毫秒数
     */
    @Override
    public void onADTick(long millisUntilFinished) {
        AppLogger.e("onADTick");
    }

    /**
     * 广告展示的回调
     */
    @Override
    public void onADExposure() {
        AppLogger.e("onADExposure");
        Map<String, String> umengMap = new HashMap<>();
        umengMap.put("ad_show", "gdt_open_screen");
        MobclickAgent.onEvent(context, "adv_sdk", umengMap);
        if(advBean!=null){
            UMengHelper.getInstance().onEventOpenAdvPv(advBean.position, 1, advBean.sourceurl, advBean.image_url);
            advBean.umengComicId=comicId;
            UMengHelper.getInstance().onEventAdvView(context, advBean);
            RecordUserBehavior.getInstance().trackClickChangeData("ad_show", "GDTOpenAdv", advBean.advertiseSdkPlaceId);
        }

    }

    /**
     * Two-step gate. The first call while canJump is false only sets it to true. Example: the ad
     * is dismissed while paused, so next() sets true; onResume then sees true and calls next(),
     * which navigates.
     */
    private void next() {
        if (canJump) {
            gotoMainActivity();
        } else {
            canJump = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppLogger.e("onResume");
        // On the first resume canJump is false, so this is skipped and the flag is only set to
        // true below. On a later resume after a paused dismissal it navigates.
        if (canJump) {
            next();
        }
        canJump = true;

    }

    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home presses are consumed, so the splash cannot be left by key while the ad
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        try {
            if (advBean != null) {
                properties.put("sdkType", advBean.sdkType);
                properties.put("advertiseSdkPlaceId", advBean.advertiseSdkPlaceId);
                properties.put("outAdvertisePlace", advBean.outAdvertisePlace);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return properties;
    }
}
