/*
 * Hosts two tabs that list, for one user, the circles and the topics that user follows.
 * startActivity puts the user id (as a string) and the name into the intent. initView binds the
 * views, adjusts the toolbar for the platform flavour and reads those extras. initData then posts
 * initViewPager to the tab widget, so the pager and tabs are built after initData returns.
 * getCurrentFragment and getClassName read the adapter, which stays null until that posted task
 * runs.
 */
package com.raldazo.icartoon.ui.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.ui.adapter.VPAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.preview.ViewPagerFixed;
import com.raldazo.icartoon.view.tab.TabPagerView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.ArrayList;
import java.util.List;

public class CircleUserFollowActivity extends SwipeBackActivity {
    /**
     * Null until the posted initViewPager runs; getCurrentFragment and getClassName test it for
     * that.
     */
    private VPAdapter adapter;

    /**
     * Parsed from the string extra; stays 0 when the extra is absent.
     */
    private int otherUserId;
    /**
     * Holds the same two fragments given to the adapter, in tab order.
     */
    private List<BaseFragment> fragmentList;
    @BindView(R.id.tab_widget)
    TabPagerView tabWidget;
    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    private String userName;
    @BindView(R.id.view_pager)
    ViewPagerFixed viewPager;

    /**
     * user_id must be a decimal integer string, because initView parses it with Integer.parseInt
     * and a non-numeric value throws NumberFormatException there.
     */
    public static void startActivity(Context context, String user_id, String userName) {
        Intent intent = new Intent(context, CircleUserFollowActivity.class);
        intent.putExtra("intent_id", user_id);
        intent.putExtra("intent_other", userName);
        Utils.startActivity(null, context, intent);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_circle_user_follow);
        ButterKnife.bind(this);
        // Only these two platform flavours touch the toolbar; any other keeps the settings from
        // the layout.
        if (PlatformBean.isKmh()) {
            this.toolBar.setNavigationIcon(R.mipmap.icon_shop_fh);
        } else if (PlatformBean.isIym()) {
            ViewGroup.LayoutParams params = this.toolBar.getLayoutParams();
            // In this branch the toolbar grows by the status bar height and the tabs are pushed
            // down by the same amount. For example, on a device where dp2Px(44) is 132 and the
            // status bar is 24 px, the toolbar is 156 px tall and the tabs get 24 px top padding.
            if (Utils.isMaxLOLLIPOP()) {
                int pandding = getStatusBarHeight();
                params.height = PhoneHelper.getInstance().dp2Px(44.0f) + pandding;
                this.tabWidget.setPadding(0, pandding, 0, 0);
            } else {
                params.height = PhoneHelper.getInstance().dp2Px(44.0f);
            }
            this.toolBar.setLayoutParams(params);
        }
        Intent intent = getIntent();
        if (intent.hasExtra("intent_id")) {
            // hasExtra only checks that the key exists; parseInt still throws on a null or
            // non-numeric value.
            this.otherUserId = Integer.parseInt(intent.getStringExtra("intent_id"));
        }
        if (intent.hasExtra("intent_other")) {
            this.userName = intent.getStringExtra("intent_other");
        }
    }

    @Override
    public void initData(Bundle bundle) {
        // Posting delays building the pager until the main thread handles this runnable, which
        // happens after initData has returned.
        this.tabWidget.post(new Runnable() {
            @Override
            public void run() {
                CircleUserFollowActivity.this.initViewPager();
            }
        });
    }

    private void initViewPager() {
        this.fragmentList = new ArrayList();
        this.adapter = new VPAdapter(getSupportFragmentManager());
        // Titles are filled in the same order the fragments are added, so titles[0] labels the
        // circle tab and titles[1] the topic tab.
        String[] titles = new String[2];
        titles[0] = getString(R.string.circle_me_follow_circle);
        CircleUserFollowCircleFragment circleUserFollowCircleFragment = CircleUserFollowCircleFragment.newInstance(this.otherUserId, this.userName);
        this.adapter.addFragment(circleUserFollowCircleFragment, titles[0]);
        this.fragmentList.add(circleUserFollowCircleFragment);
        titles[1] = getString(R.string.circle_me_follow_topic);
        CircleUserFollowTopicFragment circleUserFollowTopicFragment = CircleUserFollowTopicFragment.newInstance(this.otherUserId, this.userName);
        this.adapter.addFragment(circleUserFollowTopicFragment, titles[1]);
        this.fragmentList.add(circleUserFollowTopicFragment);
        this.viewPager.setAdapter(this.adapter);
        // With only two pages, a limit of 2 keeps both fragments attached while the user switches
        // tabs.
        this.viewPager.setOffscreenPageLimit(2);
        this.tabWidget.setTabMode(TabLayout.MODE_FIXED);
        this.tabWidget.setTabGravity(TabLayout.GRAVITY_CENTER);
        this.tabWidget.setTabMinWidth(PhoneHelper.getInstance().dp2Px(60.0f));
        this.tabWidget.setSelectIsbold(true);
        // Picks the colour pair by theme flavour; white builds read their colours through the App
        // instance's resources, and other builds through the activity's own resources.
        if (PlatformBean.isWhiteApp()) {
            this.tabWidget.setTabs(this.viewPager, titles, App.getInstance().getResources().getColor(R.color.themeBlack6), App.getInstance().getResources().getColor(R.color.colorPrimary), 18);
        } else {
            this.tabWidget.setTabs(this.viewPager, titles, getResources().getColor(R.color.colorWhite7), getResources().getColor(R.color.colorWhite), 18);
        }
        this.tabWidget.setIndicatorGone();
        this.tabWidget.create();
    }

    @Override
    public BaseFragment getCurrentFragment() {
        // Before initViewPager has run, the adapter is null, so the base class answers.
        if (this.adapter == null || this.viewPager == null) {
            return super.getCurrentFragment();
        }
        // Returns the adapter's fragment at the pager's current position: 0 is the circle tab and
        // 1 is the topic tab.
        int currentItem = this.viewPager.getCurrentItem();
        return this.adapter.getItem(currentItem);
    }

    @Override
    public String getClassName() {
        // Before the pager exists, this reports the class name of the circle fragment, which is
        // the first tab; once the pager exists, the base implementation decides.
        if (this.adapter == null || this.viewPager == null) {
            return CircleUserFollowCircleFragment.class.getName();
        }
        return super.getClassName();
    }
}
