/*
 * Hosts the community screen's swipeable pages, a recommend page and a follow page, under a custom
 * tab strip, with both child fragments sharing one floating post menu. initView sizes and colours
 * the status-bar spacer or toolbar per platform flavour and then calls initPagers to build the
 * adapter and tabs; initListener afterwards hooks page changes and menu taps. The selected index,
 * updated on each page change, decides which label every analytics click event carries and which
 * tab name is reported. Posted Intents can switch the page, and hiding the fragment folds the menu
 * and calls each page's report method.
 */
package com.raldazo.icartoon.ui.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.umeng.UmengCircleClickBean;
import com.raldazo.icartoon.ui.adapter.VPAdapter;
import com.raldazo.icartoon.ui.book.BookInputActivity;
import com.raldazo.icartoon.ui.comment.CommentAuthCenter;
import com.raldazo.icartoon.ui.community.CommunityArticleEditActivity;
import com.raldazo.icartoon.ui.community.CommunityShareImageActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.view.other.CircleMenuView;
import com.raldazo.icartoon.view.other.ViewPagerFixed;
import com.raldazo.icartoon.view.tab.TabPagerView;
import com.raldazo.novel.view.statusbar.StatusBarFontHelper;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

import skin.support.OnSkinChangeListener;

/**
 * @desciption 喜欢tab和推荐tab
 */
public class CircleFragment extends BaseFragment{
    @BindView(R.id.tab_widget)
    TabPagerView mTabWidget;
    @BindView(R.id.vp_pager)
    ViewPagerFixed mViewPager;
    @BindView(R.id.view_status_bar)
    View mStatusBar;
    @BindView(R.id.iv_search)
    View ivSearch;
    @BindView(R.id.fl_toolbar)
    View flToolbar;
    @BindView(R.id.menu)
    CircleMenuView menu;

    /**
     * Created once in initPagers and reused if it runs again, so the same instance, already given
     * the shared menu, goes into each new adapter.
     */
    private CircleRecommendFragment circleRecommendFragment;//推荐fragment
    private CircleFocusFragment communityFocusFragment;//喜欢fragment
    private VPAdapter vpAdapter;
    /**
     * Pager position last reported by onPageSelected, 0 until the first page change; any value
     * other than 0, 1 or 2 makes every click handler skip its UMeng event.
     */
    private int indexSelected = 0;//索引位置
    private boolean showing = false;//tab显示

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_circle_main_up);

        // White-flavour builds show a spacer as tall as the status bar when Utils.isMaxLOLLIPOP()
        // is true and hide it otherwise.
        if (PlatformBean.isWhiteApp()) {
            if (Utils.isMaxLOLLIPOP()) {
                int height = getStatusBarHeight();
                mStatusBar.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mStatusBar.getLayoutParams();
                linearParams.height = height;
                mStatusBar.setLayoutParams(linearParams);
                // A status-bar mode above zero selects the themeWhite background, zero or below
                // selects themeStatusColor; iym builds use colorPrimary in both cases.
                boolean isDark = StatusBarFontHelper.getStatusBarMode() > 0;
                if (isDark) {
                    mStatusBar.setBackgroundResource(PlatformBean.isIym() ? R.color.colorPrimary : R.color.themeWhite);
                } else {
                    mStatusBar.setBackgroundResource(PlatformBean.isIym() ? R.color.colorPrimary : R.color.themeStatusColor);
                }
            } else {
                mStatusBar.setVisibility(View.GONE);
            }
        } else if (PlatformBean.isIym()) {
            flToolbar.setBackgroundResource(R.mipmap.pic_iym_toolbar_bg);
            if(Utils.isMaxLOLLIPOP()) {
                int height = getStatusBarHeight();
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) flToolbar.getLayoutParams();
                linearParams.height = height + PhoneHelper.getInstance().dp2Px(44);
                flToolbar.setLayoutParams(linearParams);
                flToolbar.setPadding(0, height / 2, 0, 0);
            }
        }

        initPagers();

        // The search icon is visible only for kmh builds; its taps go to click().
        if(PlatformBean.isKmh()) {
            ivSearch.setVisibility(View.VISIBLE);
        } else {
            ivSearch.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // Stored before getSelectedTabName is called so the tracked name is the newly
                // selected page's title; position 0 sends the recommend label and any other
                // position the follow label.
                indexSelected = position;
                RecordUserBehavior.getInstance().trackViewTabChangeData(getSelectedTabName(), "community");
                UMengHelper.getInstance().onEventCircleClick(new UmengCircleClickBean(mTabWidget,position == 0 ? "推荐-主tab" : "关注-主tab"));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        menu.setMenuCallBack(new CircleMenuView.MenuCallBack() {
            @Override
            public void onPictureEdit(View view) {
                // The editor opens before any tracking, so an unknown index still navigates but
                // sends no UMeng event; the behaviour record always uses the community-推荐 page
                // name whatever tab is selected.
                CommunityShareImageActivity.startActivity(context);
                RecordUserBehavior.getInstance().trackClickChangeData("Picture", "community-推荐", null);
                UmengCircleClickBean umengCircleClickBean = null;
                // Recommend and follow share one label here; only the discover index gets its own.
                if (indexSelected == 0) {//推荐
                    umengCircleClickBean = new UmengCircleClickBean("图片");
                } else if (indexSelected == 1) {//关注
                    umengCircleClickBean = new UmengCircleClickBean("图片");
                } else if (indexSelected == 2) {//发现
                    umengCircleClickBean = new UmengCircleClickBean("发现页图片");
                }
                if(null == umengCircleClickBean) {
                    return;
                }
                umengCircleClickBean.setElementPosition(view);
                UMengHelper.getInstance().onEventCircleClick(umengCircleClickBean);
            }

            @Override
            public void onArticleEdit(View view) {
                CommunityArticleEditActivity.startActivity(context);
                RecordUserBehavior.getInstance().trackClickChangeData("Article", "community-推荐", null);
                UmengCircleClickBean umengCircleClickBean = null;
                if (indexSelected == 0) {//推荐
                    umengCircleClickBean = new UmengCircleClickBean("写文");
                } else if (indexSelected == 1) {//关注
                    umengCircleClickBean = new UmengCircleClickBean("写文");
                } else if (indexSelected == 2) {//发现
                    umengCircleClickBean = new UmengCircleClickBean("发现页写文");
                }

                if(null == umengCircleClickBean) {
                    return;
                }
                umengCircleClickBean.setElementPosition(view);
                UMengHelper.getInstance().onEventCircleClick(umengCircleClickBean);
            }

            @Override
            public void onClick(View view) {
                // Unlike the picture and article handlers, every page index gets a distinct label,
                // and nothing is opened here.
                UmengCircleClickBean umengCircleClickBean = null;
                if (indexSelected == 0) {//推荐
                    umengCircleClickBean = new UmengCircleClickBean("推荐页发帖");
                } else if (indexSelected == 1) {//关注
                    umengCircleClickBean = new UmengCircleClickBean("关注页发帖");
                } else if (indexSelected == 2) {//发现
                    umengCircleClickBean = new UmengCircleClickBean("发现页发帖");
                }

                if(null == umengCircleClickBean) {
                    return;
                }
                umengCircleClickBean.setElementPosition(view);
                UMengHelper.getInstance().onEventCircleClick(umengCircleClickBean);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Requests the sensitive-word list when data loads; both callbacks ignore the outcome, so
        // a failure is dropped without notice.
        new CommentAuthCenter(context).getSensitiveWords(context, new CommentAuthCenter.CommentAuthCallback() {
            @Override
            public void onSuccess(Object obj) {
            }

            @Override
            public void onFailed(int code) {

            }
        }, false);
    }

    /**
     * 初始化pager
     */
    private void initPagers() {
        // The same titles array feeds both the adapter's page titles and the tab strip.
        String []titles = new String[] { getString(R.string.circle_tab_recommend), getString(R.string.circle_tab_follow), getString(R.string.circle_tab_discover)};

        // A fresh adapter on the child fragment manager, so the pages are managed as children of
        // this fragment.
        vpAdapter = new VPAdapter(getChildFragmentManager());
        if (null == circleRecommendFragment) {
            circleRecommendFragment = new CircleRecommendFragment();
            // Both pages receive the same CircleMenuView, which onHiddenChanged folds.
            circleRecommendFragment.setMenu(menu);
        }
        if (null == communityFocusFragment) {
            communityFocusFragment = new CircleFocusFragment();
            communityFocusFragment.setMenu(menu);
        }
        vpAdapter.addFragment(circleRecommendFragment, titles[0]);
        vpAdapter.addFragment(communityFocusFragment, titles[1]);

        mViewPager.setAdapter(vpAdapter);
        // A limit of 2 keeps the pages on both sides of the current one alive, so switching tabs
        // does not recreate them.
        mViewPager.setOffscreenPageLimit(2);

        mTabWidget.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabWidget.setTabGravity(TabLayout.GRAVITY_CENTER);
        mTabWidget.setSelectIsbold(true);
        mTabWidget.setTabMaxWidth(PhoneHelper.getInstance().dp2Px(60));

        // White builds use the themeBlackB6 and themeBlack text colours and a colorPrimary shape;
        // other builds use the colorWhite7 and colorWhite pair.
        if (PlatformBean.isWhiteApp()) {
            getRootView().setBackgroundResource(R.color.themeWhite);
            mTabWidget.setTabs(mViewPager, titles, App.getInstance().getResources().getColor(R.color.themeBlackB6), App.getInstance().getResources().getColor(R.color.themeBlack), 18, 16, true);
            mTabWidget.setShapeColor(App.getInstance().getResources().getColor(R.color.colorPrimary));
        } else {
            mTabWidget.setTabs(mViewPager, titles, getResources().getColor(R.color.colorWhite7), getResources().getColor(R.color.colorWhite), 18, 16, true);
        }
        mTabWidget.setShapeSpace(PhoneHelper.getInstance().dp2Px(15));
        mTabWidget.setShapeHeight(PhoneHelper.getInstance().dp2Px(2));
        mTabWidget.setShapeRadius(PhoneHelper.getInstance().dp2Px(2));
        mTabWidget.setIndicatorGone();
        //皮肤包换肤
        mTabWidget.setOnSkinChangeListener(new OnSkinChangeListener() {
            @Override
            public void onChange() {
                if (PlatformBean.isWhiteApp()) {
                    mTabWidget.changeTabTextColors(App.getInstance().getResources().getColor(R.color.themeBlackB6), App.getInstance().getResources().getColor(R.color.themeBlack));
                } else {
                    mTabWidget.changeTabTextColors(getResources().getColor(R.color.colorWhite7), getResources().getColor(R.color.colorWhite));
                }
            }
        });
        // Called after every setting above has been applied to the tab strip.
        mTabWidget.create();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        // A null action is ignored; the guide action is accepted but does nothing, and unknown
        // actions fall through the switch untouched.
        String action = intent.getAction();
        if(null == action) {
            return;
        }
        switch (action) {
            case "ACTION_GOTO_UNIVERSE":
                // Index 2 is the discover position that the click handlers also test for.
                mViewPager.setCurrentItem(2);
                break;
            case "ACTION_SHOW_CIRCLE_GUIDE":
                break;
        }
    }

    @OnClick(R.id.iv_search)
    public void click(View view) {
        Intent intent = new Intent(context, BookInputActivity.class);
        Utils.startActivity(view, context, intent);
        // The search screen opens first; the event is skipped only when the index is outside 0 to
        // 2.
        UmengCircleClickBean umengCircleClickBean = null;
        if (indexSelected == 0) {//推荐
            umengCircleClickBean = new UmengCircleClickBean("推荐页搜索");
        } else if (indexSelected == 1) {//关注
            umengCircleClickBean = new UmengCircleClickBean("关注页搜索");
        } else if (indexSelected == 2) {//发现
            umengCircleClickBean = new UmengCircleClickBean("发现页搜索");
        }
        if(umengCircleClickBean == null) {
            return;
        }
        umengCircleClickBean.setElementPosition(view);
        UMengHelper.getInstance().onEventCircleClick(umengCircleClickBean);
    }

    public int getIndexSelected() {
        return indexSelected;
    }

    @Override
    public String getSelectedTabName() {
        // Falls back to 推荐 when the pager or adapter is missing, the index is not below the
        // adapter's count, or the title is empty; index 1 with two pages returns the follow title.
        String tabName = "推荐";

        if (mViewPager != null) {
            PagerAdapter adapter = mViewPager.getAdapter();

            if (adapter != null && indexSelected < adapter.getCount()) {
                CharSequence title = adapter.getPageTitle(indexSelected);

                if (!TextUtils.isEmpty(title)) {
                    tabName = title.toString();
                }
            }
        }

        return tabName;
    }

    @Override
    public boolean isRegisterEventBus() {
        // Unconditionally true; onCanBus is the method here that receives posted Intents.
        return true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding folds the shared menu and calls both pages' report methods; becoming visible
        // again does neither.
        if(null != menu && hidden) {
            menu.foldMenu();
        }
        if (hidden) {
            if (null != circleRecommendFragment) {
                circleRecommendFragment.reportCirclesComposers();
            }
            if (null != communityFocusFragment) {
                communityFocusFragment.reportCirclesFocusComposers();
            }
        }
    }

    @Override
    public BaseFragment getCurrentFragment() {
        // Returns the page currently shown once the pager and adapter exist; before that it defers
        // to BaseFragment.
        if(null != vpAdapter && null != mViewPager) {
            int index = mViewPager.getCurrentItem();
            return vpAdapter.getItem(index);
        }
        return super.getCurrentFragment();
    }

    @Override
    public String getClassName() {
        // Once the pager is set up the base class name is used; before that the recommend page's
        // class name is returned instead.
        if(null != vpAdapter && null != mViewPager) {
            return super.getClassName();
        }
        return CircleRecommendFragment.class.getName();
    }
}
