/*
 * Shows what the user follows as a tabbed pager. By default it has three tabs (users, circles,
 * topics), and it has two (circles, topics) when the launching intent's flag is true.
 * startActivity stores that flag, initView reads it into isNoUser, and initViewPager later builds
 * the adapter and tabs from it after being posted from initData. Tab selection logs an analytics
 * event whose label depends on both the position and isNoUser, so that mapping must stay in step
 * with the tab order in initViewPager. Until the posted build runs, adapter is null, and the
 * current-fragment and class-name lookups fall back.
 */
package com.raldazo.icartoon.ui.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.umeng.UmengCircleClickBean;
import com.raldazo.icartoon.ui.adapter.VPAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.preview.ViewPagerFixed;
import com.raldazo.icartoon.view.tab.TabPagerView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.ArrayList;
import java.util.List;

public class CircleMeFollowActivity extends SwipeBackActivity {
    @BindView(R.id.tab_widget)
    TabPagerView tabWidget;
    @BindView(R.id.view_pager)
    ViewPagerFixed viewPager;
    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    private VPAdapter adapter;
    private List<BaseFragment> fragmentList;
    /**
     * True selects the two-tab layout without the users tab; it is read from the intent in
     * initView and not changed afterwards.
     */
    private boolean isNoUser;

    public static void startActivity(Context context, boolean isNoUser) {
        Intent intent = new Intent(context, CircleMeFollowActivity.class);
        // The flag travels under the key intent_type, which initView reads back.
        intent.putExtra("intent_type", isNoUser);
        Utils.startActivity(null, context, intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_circle_me_follow);
        // Binding must follow setContentView, because the lookups search the layout set there.
        ButterKnife.bind(this);
        if (PlatformBean.isKmh()) {
            toolBar.setNavigationIcon(R.mipmap.icon_shop_fh);
        }
        // A missing extra defaults to false, which gives the three-tab layout.
        isNoUser = getIntent().getBooleanExtra("intent_type", false);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        tabWidget.getTabLayout().addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                // Tabs without a custom view are skipped, so no event is logged for them.
                if (view == null) {
                    return;
                }
                int position = tab.getPosition();
                String name = "";
                // With two tabs, positions 0 and 1 are circle and topic; any other position would
                // leave the label empty.
                if (isNoUser) {
                    if (position == 0) {
                        name = "我的关注-圈子";
                    } else if (position == 1) {
                        name = "我的关注-话题";
                    }
                } else {
                    // With three tabs the users tab sits at position 0, so position 0 falls to the
                    // final branch. For example, position 2 logs the topic label and position 0
                    // logs the user label.
                    if (position == 1) {
                        name = "我的关注-圈子";
                    } else if (position == 2) {
                        name = "我的关注-话题";
                    } else {
                        name = "我的关注-用户";
                    }
                }
                UmengCircleClickBean bean = new UmengCircleClickBean(name);
                // The element position comes from the tab's custom view, which is non-null past
                // the check above.
                bean.setElementPosition(view);
                UMengHelper.getInstance().onEventCircleClick(bean);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Posting defers initViewPager to a later turn of the view's message queue instead of
        // running it inside initData, so adapter and fragmentList stay null until then.
        tabWidget.post(new Runnable() {
            @Override
            public void run() {
                initViewPager();
            }
        });

    }

    private void initViewPager() {
        // fragmentList is appended in the same order as the adapter's addFragment calls, so entry
        // i in each corresponds to titles[i].
        fragmentList = new ArrayList<>();
        adapter = new VPAdapter(getSupportFragmentManager());
        String[] titles;
        if (isNoUser) {
            titles = new String[2];
            //圈子
            titles[0] = getString(R.string.circle_me_follow_circle);
            CircleMeFollowCircleFragment circleFragment = CircleMeFollowCircleFragment.newInstance();
            adapter.addFragment(circleFragment, titles[0]);
            fragmentList.add(circleFragment);
            //话题
            titles[1] = getString(R.string.circle_me_follow_topic);
            CircleMeFollowTopicFragment topicFragment = CircleMeFollowTopicFragment.newInstance();
            adapter.addFragment(topicFragment, titles[1]);
            fragmentList.add(topicFragment);
        } else {
            titles = new String[3];
            //用户
            titles[0] = getString(R.string.circle_me_follow_user);
            CircleMeFollowUserFragment userFragment = CircleMeFollowUserFragment.newInstance();
            adapter.addFragment(userFragment, titles[0]);
            fragmentList.add(userFragment);
            //圈子
            titles[1] = getString(R.string.circle_me_follow_circle);
            CircleMeFollowCircleFragment circleFragment = CircleMeFollowCircleFragment.newInstance();
            adapter.addFragment(circleFragment, titles[1]);
            fragmentList.add(circleFragment);
            //话题
            titles[2] = getString(R.string.circle_me_follow_topic);
            CircleMeFollowTopicFragment topicFragment = CircleMeFollowTopicFragment.newInstance();
            adapter.addFragment(topicFragment, titles[2]);
            fragmentList.add(topicFragment);
        }
        viewPager.setAdapter(adapter);
        // A limit of 2 keeps every page alive with at most three pages: from page 0, pages 1 and 2
        // both lie within two positions.
        viewPager.setOffscreenPageLimit(2);
        tabWidget.setTabMode(TabLayout.MODE_FIXED);
        tabWidget.setTabGravity(TabLayout.GRAVITY_CENTER);
        // The 60 dp minimum tab width is converted to pixels for the current screen density.
        tabWidget.setTabMinWidth(PhoneHelper.getInstance().dp2Px(60.0F));
        tabWidget.setSelectIsbold(true);
        // Only the colour pair differs between the two branches; the titles passed here must
        // follow the adapter's page order, which the tab selection labels also assume.
        if(PlatformBean.isWhiteApp()){
            tabWidget.setTabs(viewPager, titles, App.getInstance().getResources().getColor(R.color.themeBlack6), App.getInstance().getResources().getColor(R.color.colorPrimary),18);
        }else{
            tabWidget.setTabs(viewPager, titles, App.getInstance().getResources().getColor(R.color.colorWhite7), App.getInstance().getResources().getColor(R.color.colorWhite),18);
        }
        tabWidget.setIndicatorGone();
        tabWidget.create();
    }

    @Override
    public BaseFragment getCurrentFragment() {
        // Before the posted initViewPager has run, adapter is still null, so the base class
        // answers instead.
        if (adapter == null || viewPager == null) {
            return super.getCurrentFragment();
        }
        int position = viewPager.getCurrentItem();
        // The pager's current index maps directly to the adapter's page at that index.
        return adapter.getItem(position);
    }

    @Override
    public String getClassName() {
        // While the pager is not yet built, this reports the circle fragment's class name;
        // afterwards it defers to the base class.
        if (adapter == null || viewPager == null) {
            return CircleMeFollowCircleFragment.class.getName();
        } else {
            return super.getClassName();
        }
    }
}
