/*
 * Shows a full-screen splash ad taken from an OpenAdvBean in the Intent and counts the remaining
 * seconds on a skip badge. When the count runs out the activity finishes. If it was launched from
 * the cover screen and no main screen exists yet, it routes to the main screen first. The
 * countdown is a Runnable that re-posts itself every second on the image view. isGoToMain, set by
 * the skip button and by tapping an ad that has a link, makes any tick still queued return without
 * acting. Tapping the image records analytics and opens the ad's sourceurl in WebActivity. A
 * third-party ad with link_style 1 instead finishes at once and leaves destroyedAct to show a
 * download dialog.
 */
package com.raldazo.icartoon.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.canyinghao.candialog.manager.DialogManager;
import com.common.log.AppLogger;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.helper.AdvUpHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.ClipBean;
import com.raldazo.icartoon.model.OpenAdvBean;
import com.raldazo.icartoon.utils.RxTimerUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.view.dialog.DownLoadDialog;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开屏广告页面
 */
public class OpenAdvActivity extends BaseActivity implements ScreenAutoTracker {
    @BindView(R.id.image)
    SimpleDraweeView image;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_down_time)
    TextView tvDownTime;
    @BindView(R.id.tv_isinner)
    TextView tvIsinner;
    @BindView(R.id.ll_skip)
    LinearLayout llSkip;

    // 时间(秒)
    private int showTime = 5;
    /**
     * Copied into advBean.umengComicId before each view and click event, and stays null when the
     * comicId extra is absent.
     */
    private String comicId = null;
    private OpenAdvBean advBean;
    private boolean isClick;//是够点击
    private boolean isFromCover;//是否从封面页过来的
    /**
     * Set before the skip and link paths leave, so a checkTime tick that is already queued returns
     * instead of calling gotoMain a second time.
     */
    private boolean isGoToMain;//是不是跳转到首页
    /**
     * Only the link_style 1 tap sets this, and destroyedAct shows its dialog only while it is
     * true.
     */
    private boolean isDestroyedAct;//是否杀死当前的act

    /**
     * Each tick decrements showTime, refreshes the badge and re-posts itself after 1000 ms while
     * at least one second remains. From showTime 5, ticks show 4, 3, 2 and 1, and a fifth tick at
     * 0 hides the badge and calls gotoMain, about five seconds after initView.
     */
    private Runnable checkTime = new Runnable() {
        @Override
        public void run() {
            // A skip or link tap has already left the screen, and returning here also ends the
            // re-post chain.
            if (isGoToMain) {
                return;
            }
            // The activity is already finishing, so the chain stops without navigating again.
            if (context == null || context.isFinishing()) {
                return;
            }
            showTime--;
            setSkipText();
            if (showTime >= 1) {
                image.postDelayed(this, 1000);
            } else {
                isClick = false;
                gotoMain();

            }
        }
    };

    /**
     * Hides the badge at zero or below, otherwise fills R.string.open_adv with the seconds left.
     * The null check covers tvDownTime having been cleared when the bindings are unbound.
     */
    private void setSkipText() {
        if (context == null || context.isFinishing()) {
            return;
        }
        if (tvDownTime != null) {
            if (showTime <= 0) {
                tvDownTime.setVisibility(View.GONE);
            } else {
                tvDownTime.setVisibility(View.VISIBLE);
                tvDownTime.setText(getString(R.string.open_adv, String.valueOf(showTime)));
            }
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, which looks every view up in the
        // window's decor view and throws if one is missing.
        setContentView(R.layout.activity_adv);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent.hasExtra("comicId")) {
            comicId = intent.getStringExtra("comicId");
        }
        // Without this extra the default 5-second countdown still runs, but no image is loaded and
        // a tap on the image does nothing beyond the click.
        if (intent.hasExtra("intent_bean")) {
            advBean = (OpenAdvBean) intent.getSerializableExtra("intent_bean");
        }
        if (intent.hasExtra("intent_other")) {
            isFromCover = intent.getBooleanExtra("intent_other", false);
        }

        if (advBean != null) {
            if (advBean.isInner == 1) {
                tvIsinner.setVisibility(View.VISIBLE);
            }
            // The ad's timeout replaces the default. A value of 0 or less starts no countdown, and
            // then only skip or an image tap can leave, because back and home are swallowed.
            showTime = advBean.timeout;
            showImage();
            if (advBean.isOwnPlatform) {//自己平台才统计
                AdvUpHelper.getInstance().saveAdvertiseTimePos(advBean.id);
            }
        }
        // 启动自定义倒计时计时器
        setSkipText();
        if (showTime > 0) {
            // The first tick is one second out, so the full showTime stays visible for a second
            // before it starts dropping.
            image.postDelayed(checkTime, 1000);
        } else {
            tvDownTime.setVisibility(View.GONE);
        }
        //设置跳过布局位置
        ViewGroup.LayoutParams layoutParams = llSkip.getLayoutParams();
        // The cast requires ll_skip's parent in activity_adv to be a FrameLayout, otherwise it
        // throws ClassCastException. The badge becomes a 42 dp square inset 15 dp from the top and
        // right.
        FrameLayout.LayoutParams lpSkip = (FrameLayout.LayoutParams) layoutParams;
        lpSkip.width = PhoneHelper.getInstance().dp2Px(42);
        lpSkip.height = PhoneHelper.getInstance().dp2Px(42);
        lpSkip.topMargin = PhoneHelper.getInstance().dp2Px(15);
        lpSkip.rightMargin = PhoneHelper.getInstance().dp2Px(15);
        llSkip.setLayoutParams(lpSkip);

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initListener(Bundle savedInstanceState) {

    }

    /**
     * Both the skip badge and the image arrive here through the debounced listeners in the view
     * binding.
     */
    @OnClick({R.id.ll_skip, R.id.image})
    public void click(View view) {
        if (view.getId() == R.id.ll_skip) {
            // Set before gotoMain so a pending countdown tick is ignored.
            isGoToMain = true;
            Utils.noMultiClick(view);
            isClick = true;
            gotoMain();
            if (advBean != null) {
                // %d needs an integral ad_id, otherwise String.format throws
                // IllegalFormatConversionException.
                RecordUserBehavior.getInstance().trackClickChangeData("skip", "OpenAdv", String.format("%d", advBean.ad_id));
            }

        } else if (view.getId() == R.id.image) {
            if (advBean != null) {
                UMengHelper.getInstance().onEventOpenAdvClick(advBean.position, 0, advBean.sourceurl, advBean.image_url);
                advBean.umengComicId = comicId;
                UMengHelper.getInstance().onEventAdvClick(context, advBean, image);
            }
            // With no sourceurl, a tap only records the click and the countdown carries on.
            if (advBean != null && !TextUtils.isEmpty(advBean.sourceurl)) {
                isGoToMain = true;
                boolean needDealy = false;
                // For a cover-screen launch with no main screen yet, the main screen is started
                // first, and needDealy makes the web page wait 200 ms after that navigation
                // instead of 0.
                if (isFromCover && !App.getInstance().getAppCallBack().isHasMain()) {
                    ARouter.getInstance().build(Utils.getMainActivityString())
                            .withTransition(R.anim.anima_alpha_share_in, R.anim.anima_alpha_share_out).navigation();
                    needDealy = true;
                }
                if (advBean != null && advBean.thirdPartyAdvBean != null) {
                    AdvUpHelper.getInstance().reportLinkClick(advBean.thirdPartyAdvBean);
                    // link_style 1 skips the web page entirely: the activity finishes with
                    // isDestroyedAct set, and the download dialog is left to destroyedAct.
                    if (advBean.thirdPartyAdvBean.link_style == 1) {
                        //杀死当前act
                        isDestroyedAct = true;
                        finish();
                        return;
                    }
                }
                RxTimerUtil.getInstance().timer(needDealy ? 200 : 0, new RxTimerUtil.IRxNext() {
                    @Override
                    public void doNext(long number) {
                        // The timer callback can fire after the activity has gone, so it opens
                        // nothing then.
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        WebActivity.startActivity(context, null, advBean.sourceurl);
                        finish();
                    }
                });
            }
        }
    }

    /**
     * Shows the dialog on whichever activity the app callback reports as topmost, as this one has
     * already been finished by the link_style 1 path.
     */
    public void destroyedAct() {
        if (isDestroyedAct && advBean != null && advBean.thirdPartyAdvBean != null && advBean.thirdPartyAdvBean.link_style == 1) {
            new DownLoadDialog(App.getInstance().getAppCallBack().getTopActivity(), advBean.thirdPartyAdvBean.image_link, 0, advBean.thirdPartyAdvBean).show();
        }
    }

    private void gotoMain() {
        gotoMainActivity();
    }


    /**
     * 跳转到主页页面
     */
    private void gotoMainActivity() {
        if (context == null || context.isFinishing()) {
            return;
        }
        // Only a cover-screen launch with no main screen yet starts it here; in every other case
        // finishing simply returns to the activity beneath.
        if (isFromCover && !App.getInstance().getAppCallBack().isHasMain()) {
            ClipBean clipBean;
            // The sharecode extra is the clipboard ClipBean's shareCode when that is non-empty,
            // and an empty string otherwise.
            String clShareCode = "";
            clipBean = Utils.getClipComicId(context);
            if (TextUtils.isEmpty(clShareCode)) {
                if (clipBean != null && !TextUtils.isEmpty(clipBean.shareCode)) {
                    clShareCode = clipBean.shareCode;
                }
            }
            AppLogger.e("sharecode:" + clShareCode);
            ARouter.getInstance().build(Utils.getMainActivityString())
                    .withString("sharecode", clShareCode)
                    .navigation();
        }
        finish();
        // Called after finish so the fade animations apply to this activity's exit.
        overridePendingTransition(R.anim.anima_alpha_share_in, R.anim.anima_alpha_share_out);
    }

    private void showImage() {
        try {
            if (advBean != null) {
                //优先显示本地图片
                //本地存在广告图片
                String localpath = advBean.localpath;
                boolean isExitFile = false;
                if (!TextUtils.isEmpty(localpath)) {
                    isExitFile = new File(localpath).exists();
                    localpath = isExitFile ? "file://" + localpath : "";
                }
                //显示图片
                if (TextUtils.isEmpty(localpath)) {
                    localpath = advBean.image_url;
                }
                // The image_url is reported even when the local file is the one shown.
                UMengHelper.getInstance().onEventOpenAdvPv(advBean.position, 0, advBean.sourceurl, advBean.image_url);
                advBean.umengComicId = comicId;
                UMengHelper.getInstance().onEventAdvView(context, advBean);
                AppLogger.e(localpath);
                int picWidth = Utils.getPicWidth(context);
                // The image is requested as a square whose side is picWidth on each axis.
                Utils.setDraweeImage(image, localpath, picWidth, picWidth);
            }
            if (advBean != null && advBean.thirdPartyAdvBean != null) {
                // This shares the try with the code above, so a throw there means no third-party
                // impression is reported.
                AdvUpHelper.getInstance().reportLinkImpression(advBean.thirdPartyAdvBean);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DialogManager.activityDestroy();
    }

    /**
     * Back and Home are consumed, so only skip, the timer or an ad link can leave this
     * screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // 不执行父类点击事件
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
                properties.put("ad_id", advBean.ad_id);
                properties.put("tid", advBean.id);
                properties.put("sourceurl", advBean.sourceurl);
                if (advBean != null && advBean.thirdPartyAdvBean != null) {
                    properties.put("thirdPartyAdvBean", advBean.thirdPartyAdvBean.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return properties;
    }
}
