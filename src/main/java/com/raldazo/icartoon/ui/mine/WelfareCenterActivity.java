/*
 * Runs the welfare center screen: a banner carousel on top and two tabbed WelfareCencterFragment
 * pages under a pull-to-refresh layout, plus tiles that open the free-reading detail screen.
 * initView binds the views, sizes the banner, starts the banner request and builds the pager.
 * Banner data passes through two async callbacks: getWelfareCenterUpBannerData gets the platform
 * ad list, getWelfareCenterUpBannerSDKADVData turns it into banner beans and merges in one SDK ad
 * slot, and addHeaderData caps the list and sets up the carousel. The refresh spinner is stopped
 * by counting finshRefresh calls against one plus the number of fragments since the last
 * onRefresh.
 */
package com.raldazo.icartoon.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.umeng.analytics.MobclickAgent;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.AdvUpHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.OpenAdvBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.ThirdPartyAdvBean;
import com.raldazo.icartoon.model.WelfareCenterBannerBean;
import com.raldazo.icartoon.ui.adapter.VPAdapter;
import com.raldazo.icartoon.ui.adapter.WelfareCenterBannerAdapter;
import com.raldazo.icartoon.ui.freereading.FreeReadingEventDetailActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.view.preview.ViewPagerFixed;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.tab.TabPagerNewView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;
import com.raldazo.icartoon.view.ultraviewpager.UltraViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 福利中心
 */
public class WelfareCenterActivity extends SwipeBackActivity implements CanRefreshLayout.OnRefreshListener, ScreenAutoTracker {
    @BindView(R.id.can_content_view)
    CoordinatorLayout canContentView;//scroll
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView canRefreshHeader;//下拉刷新
    @BindView(R.id.appBar_layout)
    AppBarLayout appBarLayout;// 广告
    @BindView(com.raldazo.icartoon.R.id.can_scroll_view)
    ViewPagerFixed mViewPager;

    @BindView(R.id.tool_bar)
    LinearLayout toolBar;
    @BindView(R.id.tab_pager)
    TabPagerNewView mTabPager;
    @BindView(R.id.refresh)
    CanRefreshLayout mRefresh;
    @BindView(R.id.ultra_viewpager)
    UltraViewPager ultraViewpager;
    @BindView(R.id.ultra_viewpager_line)
    View ultraViewpagerLine;
    @BindView(R.id.ll_free_reading_type_dotask)
    LinearLayout llDoTast;//完成任务
    @BindView(R.id.ll_free_reading_type_share)
    LinearLayout llShare;//每日分享
    @BindView(R.id.ll_free_reading_type_ad)
    LinearLayout llAd;//每日广告
    @BindView(R.id.ll_free_reading_type_timing)
    LinearLayout llTiming;//每日定时
    @BindView(R.id.my_tool_bar)
    MyToolBar myToolBar;

    /**
     * Built in initViewPager; welfareCencterFragments is also read by onRefresh, to refresh each
     * page, and by finshRefresh, to know how many completions to wait for.
     */
    private VPAdapter vpAdapter;
    private List<WelfareCencterFragment> welfareCencterFragments;

    /**
     * Returning true opts this screen into event-bus registration, which onCanBus below relies on
     * to receive Intent events.
     */
    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(com.raldazo.icartoon.R.layout.activity_welfare_center);
        ButterKnife.bind(this);
        // Opening the screen clears the stored flag for the welfare center hint.
        SetConfigBean.putShowWelfareCencterHint(context, false);
        MobclickAgent.onEvent(context, "welfareCenter");
        myToolBar.setTextCenter(com.raldazo.icartoon.R.string.welfare_center_title);

        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);

        // Gives the banner a 2:1 box the full screen width, e.g. a 1080 px wide screen gives 1080
        // x 540; the cast requires the banner's parent to be a LinearLayout.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ultraViewpager.getLayoutParams();
        linearParams.width = getResources().getDisplayMetrics().widthPixels;
        linearParams.height = linearParams.width / 2;
        ultraViewpager.setLayoutParams(linearParams);

        // The banner is shown before any data arrives; addHeaderData hides it and its divider
        // again if the merged list turns out empty.
        ultraViewpager.setVisibility(View.VISIBLE);
        ultraViewpagerLine.setVisibility(View.VISIBLE);
        ultraViewpager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);

        getWelfareCenterBannerData(false);
        initViewPager();
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
    }

    /**
     * Last selected tab position, set in onPageSelected and read by getTrackProperties for the
     * page title; the default 0 is the first tab.
     */
    private int index;

    /**
     * Fragment types 0 and 1 are added in the same order as the titles array and the fragments
     * list, so tab i, adapter item i and welfareCencterFragments.get(i) match; with two fragments
     * finshRefresh waits for three calls.
     */
    private void initViewPager() {
        vpAdapter = new VPAdapter(getSupportFragmentManager());
        welfareCencterFragments = new ArrayList<>();
        final String[] mTabTitleList = {getString(com.raldazo.icartoon.R.string.welfare_center_recommend)
                , getString(com.raldazo.icartoon.R.string.welfare_center_allact)};
        WelfareCencterFragment mFragment0 = WelfareCencterFragment.newInstance(0, null);
        vpAdapter.addFragment(mFragment0, mTabTitleList[0]);
        welfareCencterFragments.add(mFragment0);

        WelfareCencterFragment mFragment2 = WelfareCencterFragment.newInstance(1, null);
        vpAdapter.addFragment(mFragment2, mTabTitleList[1]);
        welfareCencterFragments.add(mFragment2);
        mTabPager.setVisibility(View.VISIBLE);
        mViewPager.setAdapter(vpAdapter);

        // The same colour is passed for both tab text states, so selected and unselected titles
        // look alike.
        int textColor = App.getInstance().getResources().getColor(com.raldazo.icartoon.R.color.themeBlack3);
        mTabPager.setDirectTabs(mViewPager, mTabTitleList, textColor, textColor);
        mTabPager.create();

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // index is updated only for positions inside the titles array, so getTrackProperties
            // never reads past it; the switch then sends a separate UMeng click event with the
            // tab's own view for the two known tabs.
            @Override
            public void onPageSelected(int position) {
                if (mTabTitleList != null && position < mTabTitleList.length) {
                    index = position;
                    RecordUserBehavior.getInstance().trackViewTabChangeData(mTabTitleList[position], "WelfareCenter");
                }
                switch (position) {
                    case 0:
                        UMengHelper.getInstance().onEventMyPageClick("精彩推荐", null, null, mTabPager.getTabLayoutChildView(0));
                        break;
                    case 1:
                        UMengHelper.getInstance().onEventMyPageClick("全部活动", null, null, mTabPager.getTabLayoutChildView(1));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    //获取从 服务器 推广的数据，然后设置到头部广告
    public void getWelfareCenterBannerData(boolean checkUpLoad) {
        getWelfareCenterUpBannerData();
    }

    /**
     * Each response builds a new banner list, so a refresh replaces the old banners instead of
     * adding to them.
     */
    public void getWelfareCenterUpBannerData() {
        AdvUpHelper.getInstance().getwelfareBannerAdv(new AdvUpHelper.AdvCallBack() {
            @Override
            public void onResponseAdvCallBack(Object obj) {
                // Drops the response if the screen is closing or its views have been unbound,
                // since everything after it writes to ultraViewpager.
                if (context == null || context.isFinishing() || ultraViewpager == null) {
                    return;
                }
                ArrayList<WelfareCenterBannerBean> centerBannerBeans = new ArrayList<>();
                getWelfareCenterUpBannerSDKADVData(centerBannerBeans, obj);
            }
        });
    }

    /**
     * 合作 sdk 广告 二次处理
     */
    public void getWelfareCenterUpBannerSDKADVData(final List<WelfareCenterBannerBean> wcBanners, Object obj) {
        //关闭下拉刷新
        finshRefresh();
        // Collects display_id only for ads with isOwnPlatform set; when obj is null the list stays
        // empty and an empty list is still passed to saveAdvertiseTimePos.
        List<String> display_ids = new ArrayList<>();
        if (obj != null) {
            // obj must be a List of ThirdPartyAdvBean or this cast fails at use; null entries are
            // skipped, and each ad keeps its title, image_url as src, image_link as url and the
            // source bean itself.
            List<ThirdPartyAdvBean> thirdPartyAdvBeans = (List<ThirdPartyAdvBean>) obj;
            for (ThirdPartyAdvBean thirdPartyAdvBean : thirdPartyAdvBeans) {
                if (thirdPartyAdvBean != null) {
                    WelfareCenterBannerBean welfareCenterBannerBean = new WelfareCenterBannerBean();
                    welfareCenterBannerBean.title = thirdPartyAdvBean.title;
                    welfareCenterBannerBean.src = thirdPartyAdvBean.image_url;
                    welfareCenterBannerBean.url = thirdPartyAdvBean.image_link;
                    welfareCenterBannerBean.thirdPartyAdvBean = thirdPartyAdvBean;
                    wcBanners.add(welfareCenterBannerBean);
                    if (thirdPartyAdvBean.isOwnPlatform) {
                        display_ids.add(thirdPartyAdvBean.display_id);
                    }
                }
            }
        }

        AdvUpHelper.getInstance().saveAdvertiseTimePos(display_ids);
        //获取 广告数据 代码位置
        AdvUpHelper.getInstance().getSDKWelfareBannerAdv(new AdvUpHelper.AdvCallBack() {
            @Override
            public void onResponseAdvCallBack(Object obj) {
                // With no SDK ad the platform banners are shown as they are.
                if (obj == null) {
                    addHeaderData(wcBanners);
                } else {
                    OpenAdvBean openAdvBean = (OpenAdvBean) obj;
                    // Only sdkType 1 or 2 is merged into the carousel; any other type shows the
                    // platform banners unchanged.
                    if (openAdvBean.sdkType == 1 || openAdvBean.sdkType == 2) {
                        // bannerSize is taken before any insert, so every slot is checked against
                        // the count of platform banners, not the growing list.
                        int bannerSize = wcBanners.size();
                        int sdkAdvIndex = 0;
                        List<Integer> positions = AdvUpHelper.splitOutAdvertise(openAdvBean.outAdvertisePlace);
                        // No usable slots means one SDK banner at the front, without sdkAdvNum or
                        // sdkAdvPosition set.
                        if (positions == null || positions.isEmpty()) {//数据异常按照原始的逻辑重来，默认放在第一个位置
                            WelfareCenterBannerBean welfareCenterBannerBean = new WelfareCenterBannerBean();
                            welfareCenterBannerBean.sdkType = openAdvBean.sdkType;
                            welfareCenterBannerBean.advertiseSdkPlaceId = openAdvBean.advertiseSdkPlaceId;
                            welfareCenterBannerBean.umengAdvId = openAdvBean.getAdvID();
                            welfareCenterBannerBean.umengAdvType = openAdvBean.umengAdvType;
                            welfareCenterBannerBean.umengAdvPostion = openAdvBean.umengAdvPostion;
                            welfareCenterBannerBean.outAdvertisePlace = openAdvBean.outAdvertisePlace;
                            wcBanners.add(0, welfareCenterBannerBean);
                        } else {
                            // Slots are 1-based and inserted at position - 1 into the list as it
                            // grows; a slot of 0 or below, or above the platform banner count, is
                            // skipped. Example with banners A, B, C and slots [1, 3]: S0 goes to
                            // index 0 giving S0 A B C, then S1 goes to index 2 giving S0 A S1 B C;
                            // a slot of 4 would be skipped. sdkAdvIndex numbers only the inserted
                            // slots, 0, 1 and so on.
                            for (int position : positions) {
                                if (position > 0) {
                                    if (bannerSize >= position) {
                                        WelfareCenterBannerBean welfareCenterBannerBean = new WelfareCenterBannerBean();
                                        welfareCenterBannerBean.sdkType = openAdvBean.sdkType;
                                        welfareCenterBannerBean.advertiseSdkPlaceId = openAdvBean.advertiseSdkPlaceId;
                                        welfareCenterBannerBean.outAdvertisePlace = openAdvBean.outAdvertisePlace;
                                        welfareCenterBannerBean.sdkAdvNum = openAdvBean.sdkAdvNum;
                                        welfareCenterBannerBean.sdkAdvPosition = sdkAdvIndex;

                                        welfareCenterBannerBean.umengAdvId = openAdvBean.getAdvID();
                                        welfareCenterBannerBean.umengAdvType = openAdvBean.umengAdvType;
                                        welfareCenterBannerBean.umengAdvPostion = openAdvBean.umengAdvPostion;
                                        wcBanners.add(position - 1, welfareCenterBannerBean);
                                        sdkAdvIndex++;
                                    }
                                }

                            }
                        }

                        addHeaderData(wcBanners);
                    } else {
                        addHeaderData(wcBanners);
                    }
                }
            }
        });
    }

    /**
     * 添加头部数据
     *
     * @param date 轮播数据
     */
    public void addHeaderData(List<WelfareCenterBannerBean> date) {
        // ultraViewpager is null after the binding is unbound, so a late callback does nothing.
        if (ultraViewpager == null) {
            return;
        }
        // An empty result hides both the banner and its divider line.
        if (date == null || date.size() == 0) {
            ultraViewpager.setVisibility(View.GONE);
            ultraViewpagerLine.setVisibility(View.GONE);
            return;
        }
        // Shows at most five banners; subList is a view of the list passed in, not a copy.
        if (date.size() > 5) {
            date = date.subList(0, 5);
        }

        ultraViewpager.setAdapter(new WelfareCenterBannerAdapter(date, context, ultraViewpager));
        ultraViewpager.setVisibility(View.VISIBLE);
        ultraViewpagerLine.setVisibility(View.VISIBLE);

        // A single banner gets no looping, no indicator and no auto-scroll; two or more get all
        // three.
        if (date.size() <= 1) {
            ultraViewpager.setInfiniteLoop(false);
            ultraViewpager.disableIndicator();
            ultraViewpager.disableAutoScroll();
        } else {
            ultraViewpager.setInfiniteLoop(true);
            ultraViewpager.initIndicator();
            // Dots use 2 dp as their radius and 4 dp as the gap between them.
            int padding = PhoneHelper.getInstance().dp2Px(2);
            ultraViewpager.getIndicator()
                    .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                    .setFocusColor(getResources().getColor(com.raldazo.icartoon.R.color.colorWhite))//设置选中颜色
                    .setNormalColor(getResources().getColor(com.raldazo.icartoon.R.color.colorWhite4)) //设置正常颜色
                    .setIndicatorPadding(padding * 2)//设置点与点之间的距离
                    .setRadius(padding);//设置点的宽度和高度

            // The indicator sits 15 dp in from the right and bottom edges.
            int rightMargin = PhoneHelper.getInstance().dp2Px(15);
            int bottomMargin = PhoneHelper.getInstance().dp2Px(15);
            ultraViewpager.getIndicator().setGravity(Gravity.RIGHT | Gravity.BOTTOM)
                    .setMargin(0, 0, rightMargin, bottomMargin);//指示器放在右下方
            //调用build方法让设置生效
            ultraViewpager.getIndicator().build();
            // Auto-scroll interval in milliseconds, i.e. 3 seconds per slide.
            ultraViewpager.setAutoScroll(3 * 1000);
        }
    }


    /**
     * Counts finshRefresh calls since the last onRefresh; the initial load starts from the field's
     * default 0.
     */
    int refreshNum;

    @Override
    public void onRefresh() {
        // The counter is reset before the banner request and the fragment refreshes start, so
        // their completions are counted from zero.
        refreshNum = 0;
        getWelfareCenterBannerData(true);
        if (welfareCencterFragments == null || welfareCencterFragments.size() == 0) {
            return;
        }
        for (int i = 0; i < welfareCencterFragments.size(); i++) {
            welfareCencterFragments.get(i).onRefresh();
        }
    }

    /**
     * With two fragments size is 1 + 2 = 3, so refreshComplete fires on the third call; a fourth
     * call or later does not fire it again until onRefresh resets the counter.
     */
    public void finshRefresh() {
        refreshNum++;
        int size = 1;
        if (welfareCencterFragments != null) {
            size += welfareCencterFragments.size();
        }

        if (refreshNum == size) {
            mRefresh.refreshComplete();
        }
    }

    /**
     * 响应EventBus事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        if (intent == null) {
            return;
        }
        // The retry event reloads banners only when the banner is not visible, such as after an
        // empty result; a visible carousel is left as it is.
        switch (intent.getAction()) {
            case "WELFARE_CENCTER_TRYAGAIN_LOADING"://重新加载
                if (ultraViewpager.getVisibility() != View.VISIBLE) {
                    getWelfareCenterBannerData(true);
                }
                break;
        }
    }

    /**
     * Maps the clicked tile to a keyword sent to FreeReadingEventDetailActivity as "intent_bean";
     * all six bound ids match a branch.
     */
    @OnClick({R.id.ll_free_reading_type_dotask, R.id.ll_free_reading_type_share, R.id.ll_free_reading_type_ad, R.id.ll_free_reading_type_timing, R.id.ll_free_reading_type_limlitline, R.id.ll_free_reading_type_limlittime})
    public void onClickButterKnife(View v) {
        String bean = null;
        int id = v.getId();
        if (id == com.raldazo.icartoon.R.id.ll_free_reading_type_dotask) {
            bean = "deduction";
        } else if (id == com.raldazo.icartoon.R.id.ll_free_reading_type_share) {
            bean = "friendshelp";
        } else if (id == com.raldazo.icartoon.R.id.ll_free_reading_type_ad) {
            bean = "adunlock";
        } else if (id == com.raldazo.icartoon.R.id.ll_free_reading_type_timing) {
            bean = "freeread";
        } else if (id == com.raldazo.icartoon.R.id.ll_free_reading_type_limlitline) {//首次限免
            bean = "firstlook_freeread";
        } else if (id == com.raldazo.icartoon.R.id.ll_free_reading_type_limlittime) {//限时段
            bean = "latelook_freeread";
        }
        Utils.startActivity(v, context, new Intent(context, FreeReadingEventDetailActivity.class).putExtra("intent_bean", bean));

        try {
            // A fresh copy of the layout is inflated only to give the tracker a view tree in which
            // to find the clicked id; any failure there is printed and does not affect the
            // navigation already started.
            View view = LayoutInflater.from(WelfareCenterActivity.this).inflate(com.raldazo.icartoon.R.layout.activity_welfare_center, null);
            RecordUserBehavior.getInstance().trackClickChangeDataByViewId(view, id, "WelfareCenter", null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isNeedClearMemory() {
        return true;
    }

    /**
     * title defaults to the first tab's text and is replaced by the adapter's title for index when
     * index is within the adapter's count; any exception is printed and the object is returned
     * without the title.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject object = new JSONObject();
        try {
            String title = "精彩推荐";
            if (mViewPager != null) {
                PagerAdapter pageAdapter = mViewPager.getAdapter();
                if (pageAdapter != null && index < pageAdapter.getCount()) {
                    title = pageAdapter.getPageTitle(index).toString();
                }
            }
            object.put("title", title);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Returns the adapter's fragment at the pager's current position once both exist, otherwise
     * the base class result.
     */
    @Override
    public BaseFragment getCurrentFragment() {
        if (vpAdapter != null && mViewPager != null) {
            int item = mViewPager.getCurrentItem();
            return vpAdapter.getItem(item);
        } else {
            return super.getCurrentFragment();
        }
    }

    /**
     * Once the pager is set up the base class name is used; before that it is the fragment class
     * name with "1" appended.
     */
    @Override
    public String getClassName() {
        if (vpAdapter != null && mViewPager != null) {
            return super.getClassName();
        } else {
            return WelfareCencterFragment.class.getName() + 1;
        }
    }

}
