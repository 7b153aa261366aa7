/*
 * First-run guide opened by CoverLaunchActivity. It clears the per-version guide flag and builds
 * an outer two-page pager; the first page holds an inner three-image pager with an indicator and a
 * start button. Meanwhile it fetches the remote config, which on success is cached and followed by
 * a recommendation and opening-ad prefetch. Swiping off the first outer page, or pressing the
 * start button on the last image, calls goMain, which picks the main screen or a selection screen
 * and finishes.
 */
package com.raldazo.icartoon.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.common.log.AppLogger;
import com.canyinghao.cananimation.CanAnimation;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.cache.ACache;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.tencent.smtt.sdk.QbSdk;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.AdvUpHelper;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ConfigBean;
import com.raldazo.icartoon.model.CoverBean;
import com.raldazo.icartoon.model.MainRecommendBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.RecommendAllBean;
import com.raldazo.icartoon.ui.adapter.CoverMainPagerAdapter;
import com.raldazo.icartoon.ui.adapter.CoverPagerAdapter;
import com.raldazo.icartoon.ui.main.RecommendFragmentHelper;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.autopager.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {


    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Counts failed config requests; with the limit of 3 in onFailure at most three requests are
     * made, and it is never reset.
     */
    private int tryAgain = 0;
    /**
     * Set when the swipe trigger fires so the near-full-offset case reaches goMain once.
     */
    private boolean isGoto;

    /**
     * Created on the first fetchAdAndNotice call and reused after that.
     */
    private RecommendFragmentHelper fragmentHelper;
    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        // Writing false here makes CoverLaunchActivity skip this guide on later launches of the
        // same version, even if the user leaves before the end.
        PreferenceUtil.putBoolean("SAVE_COVER" + PhoneHelper.getInstance().getVersion(), false, context);
        // Pre-initialises the X5 web environment; any error is swallowed so the guide still shows.
        try {
            //预初始化x5
            QbSdk.initX5Environment(getApplicationContext(), null);
        } catch (Throwable e) {
        }
        viewPager.setVisibility(View.VISIBLE);

        View contentView1 = LayoutInflater.from(context).inflate(R.layout.view_cover_pager_1, null);
        ViewPager viewPager1 = contentView1.findViewById(R.id.viewPager);
        View btn_go = contentView1.findViewById(R.id.btn_go);
        CircleIndicator circleIndicator = contentView1.findViewById(R.id.circle_indicator);
        // Hidden until the last guide image is selected.
        btn_go.setVisibility(View.GONE);
        btn_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // goMain waits for the scale animation to end, so the press is seen before the
                // screen changes.
                Animation animation = CanAnimation.animSmall2Big();
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        goMain(null);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                v.startAnimation(animation);
            }
        });
        List<CoverBean> list = new ArrayList<>();
        list.add(new CoverBean(R.mipmap.guide1));
        list.add(new CoverBean(R.mipmap.guide2));
        list.add(new CoverBean(R.mipmap.guide3));
        viewPager1.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three images, selecting index 2 fades the button in over 1 s and hides the
                // indicator; moving back to index 0 or 1 fades it out and restores the indicator,
                // but only if it was visible.
                if (position == list.size() - 1) {
                    AlphaAnimation animation = new AlphaAnimation(0, 1);
                    animation.setDuration(1000);
                    btn_go.startAnimation(animation);
                    btn_go.setVisibility(View.VISIBLE);
                    circleIndicator.setVisibility(View.GONE);
                } else {
                    if (btn_go.getVisibility() == View.VISIBLE) {
                        AlphaAnimation animation = new AlphaAnimation(1, 0);
                        animation.setDuration(1000);
                        btn_go.startAnimation(animation);
                        btn_go.setVisibility(View.GONE);
                        circleIndicator.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        CoverPagerAdapter pagerAdapter = new CoverPagerAdapter(context, list);
        // A limit of 2 keeps all three images alive, since no page is more than two away from
        // another.
        viewPager1.setOffscreenPageLimit(2);
        viewPager1.setAdapter(pagerAdapter);
        circleIndicator.setVisibility(View.VISIBLE);
        circleIndicator.setViewPager(viewPager1);
        View contentView2 = LayoutInflater.from(context).inflate(R.layout.view_cover_pager_2, null);
        List<View> viewList = new ArrayList<>();
        viewList.add(contentView1);
        viewList.add(contentView2);
        // The second outer page only triggers goMain through the listener set in initListener.
        CoverMainPagerAdapter adapter = new CoverMainPagerAdapter(context, viewList);
        viewPager.setAdapter(adapter);
        // The config fetch runs alongside the guide; navigation does not wait for it.
        getConfig();
    }

    private void goMain(View view) {
        if (context == null || context.isFinishing()) {
            return;
        }
        // isMht goes straight to main; other platforms check SAVE_SELECT_TAG, default false, and
        // open their sex selection screen until a tag has been chosen.
        if (PlatformBean.isMht()) {
            ARouter.getInstance().build(Utils.getMainActivityString()).greenChannel().navigation();
        } else {
            //拿是否强制换性别，默认true
            boolean isHasChangeSex = PreferenceUtil.getBoolean("SAVE_NEED_SELECT_SEX", true, context);
            //如果没选择标签，进入选择性别页面
            if (!PreferenceUtil.getBoolean("SAVE_SELECT_TAG", false, context)) {
                // isSelectSex is the inverse of SAVE_NEED_SELECT_SEX, so with its default of true
                // the selection screen receives false.
                if (PlatformBean.isKmh()) {
                    ARouter.getInstance().build("/kmh/KMHSelectSexActivity").withBoolean("isSelectSex", !isHasChangeSex).greenChannel()
                            .withTransition(R.anim.activity_switch_push_left_in, R.anim.activity_switch_push_left_out)
                            .navigation();
                } else if (PlatformBean.isIym()) {
                    ARouter.getInstance().build("/iym/IYMSelectSexActivity").withBoolean("isSelectSex", !isHasChangeSex).greenChannel()
                            .withTransition(R.anim.activity_switch_push_left_in, R.anim.activity_switch_push_left_out)
                            .navigation();
                } else {
                    SelectSexActivity.startActivity(context, !isHasChangeSex);
                }
            } else {
                ARouter.getInstance().build(Utils.getMainActivityString()).greenChannel().navigation();
            }
        }
        // Finishes after any target is started, so back does not return to the guide.
        finish();

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initListener(Bundle savedInstanceState) {

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                AppLogger.e("position" + position + "   positionOffset" + positionOffset);
                // Fires when the outer pager reaches an offset of 0.99 or more on page 0, or rests
                // exactly on page 1; for example an offset of 0.995 at position 0 fires once
                // because isGoto is then set.
                if ((!isGoto && position == 0 && positionOffset >= 0.99f) || (position == 1 && positionOffset == 0.0f)) {
                    if (context == null || context.isFinishing()) {
                        return;
                    }
                    isGoto = true;
                    AppLogger.e("startActivity");
                    goMain(null);
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void getConfig() {
        // The request carries refreshTime from DateHelper, is tagged with this activity and uses
        // cache type 0.
        CanOkHttp.getInstance().url("https://main-globalapi.comics.example/app_api/v5/getconfig/")
                .add("refreshTime", DateHelper.getInstance().getMinLong())
                .setTag(context)
                .setCacheType(0)
                .get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object object) {
                try {
                    // A parse error drops to the catch, which falls back to Utils.getAllPath.
                    ConfigBean bean = JSON.parseObject(object.toString(), ConfigBean.class);
                    if (bean != null) {
                        // Stamped with the local receive time before it is applied and cached
                        // under the key config.
                        bean.time = System.currentTimeMillis();
                        Utils.setAllPath(bean);
                        ACache aCache = Utils.getUserACache(context);
                        // With no user ACache the bean is only applied, but the recommendations
                        // and ad are still fetched.
                        if (aCache != null) {
                            aCache.put("config", bean);
                        }
                        fetchAdAndNotice();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    Utils.getAllPath(App.getInstance());
                }
            }

            @Override
            public void onFailure(int code, int localCode, String errorMsg) {
                // Example: failures one and two retry at once; the third sets tryAgain to 3, shows
                // the network error and falls back to Utils.getAllPath with no further request.
                tryAgain++;
                if (tryAgain >= 3) {
                    PhoneHelper.getInstance().show(R.string.msg_network_error);
                    Utils.getAllPath(App.getInstance());
                } else {
                    getConfig();
                }
            }
        });
    }

    /**
     * 获取广告和公告
     */
    private void fetchAdAndNotice() {
        if (fragmentHelper == null) {
            fragmentHelper = new RecommendFragmentHelper();
        }
        // isIym platforms request the girl recommendation type and all others the boy type; both
        // callbacks ignore the result.
        if (PlatformBean.isIym()) {
            fragmentHelper.getReCommendData(Constants.RECOMMEND_GRIL_TYPE, null, "1", true, new RecommendFragmentHelper.OnDataCallBackListener() {
                @Override
                public void onDataCallBack(RecommendAllBean bean, List<MainRecommendBean> tabList, String msg) {

                }
            });
        } else {
            fragmentHelper.getReCommendData(Constants.RECOMMEND_BOY_TYPE, null, "1", true, new RecommendFragmentHelper.OnDataCallBackListener() {
                @Override
                public void onDataCallBack(RecommendAllBean bean, List<MainRecommendBean> tabList, String msg) {

                }
            });
        }
        //获取广告
        AdvUpHelper.getInstance().getOpenAdv(null);

    }
}
