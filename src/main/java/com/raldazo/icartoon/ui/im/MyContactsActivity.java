/*
 * Shows the user's contacts as three tabs of MyContactsFragment in a view pager, built with the
 * fragment types 1, 2 and 3 under the friend, attention and follow labels. The tab opened first
 * comes from the "intent_goto" extra. On one platform the toolbar height is fixed, and the
 * activity reports the current tab's fragment to its base class.
 */
package com.raldazo.icartoon.ui.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
import com.raldazo.icartoon.view.other.ViewPagerFixed;
import com.raldazo.icartoon.view.tab.TabPagerView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

/**
 * 我的联系人
 */

public class MyContactsActivity extends SwipeBackActivity {

    /**
     * Index of the tab to open; it stays 0 when the extra is absent.
     */
    private int position;
    private VPAdapter adapter;
    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    @BindView(R.id.tab_pager_view)
    TabPagerView tabPagerView;
    @BindView(R.id.view_pager)
    ViewPagerFixed viewPager;
    @BindView(R.id.ll_top)
    LinearLayout llTop;

    /**
     * @param intent_goto 初始显示的页签位置
     */
    public static void startActivity(Context mContext, int intent_goto) {
        Intent intent = new Intent(mContext, MyContactsActivity.class);
        intent.putExtra("intent_goto", intent_goto);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_contacts);
        ButterKnife.bind(this);
        // On this platform the toolbar is set to 44 dp. When Utils.isMaxLOLLIPOP holds, the status
        // bar height is added and llTop is padded by it, so the content starts below the status
        // bar.
        if (PlatformBean.isIym()){
            ViewGroup.LayoutParams layoutParams = toolBar.getLayoutParams();
            if (Utils.isMaxLOLLIPOP()){
                int statusBarHeight = getStatusBarHeight();
                layoutParams.height = PhoneHelper.getInstance().dp2Px(44)+statusBarHeight;
                llTop.setPadding(0, statusBarHeight, 0, 0);
            }else{
                layoutParams.height = PhoneHelper.getInstance().dp2Px(44);
            }
            toolBar.setLayoutParams(layoutParams);
        }
        if (getIntent() != null && getIntent().hasExtra("intent_goto")) {
            position = getIntent().getIntExtra("intent_goto", 0);
        }
        // The adapter must be set before setCurrentItem, or there would be no pages to select.
        initViewPager();
        viewPager.setCurrentItem(position);
    }


    private void initViewPager() {
        adapter = new VPAdapter(getSupportFragmentManager());
        String[] strings = {getString(R.string.im_my_friend), getString(R.string.im_my_attention), getString(R.string.im_my_follow)};

        // The order of these calls fixes the tab index, so intent_goto 0, 1 and 2 open types 1, 2
        // and 3.
        adapter.addFragment(MyContactsFragment.newInstance(1), strings[0]);
        adapter.addFragment(MyContactsFragment.newInstance(2), strings[1]);
        adapter.addFragment(MyContactsFragment.newInstance(3), strings[2]);
        viewPager.setAdapter(adapter);
        tabPagerView.setSelectIsbold(true);
        tabPagerView.setSelectChangeSize(false, 16, 16);
        tabPagerView.setShapeSpace(PhoneHelper.getInstance().dp2Px(16));
        tabPagerView.setTabGravity(1);
        // Only the colours differ between the two branches: the indicator and the pair of tab text
        // colours. create must come last, after all tab settings are made.
        if (PlatformBean.isWhiteApp()) {
            tabPagerView.setIndicatorShapeColor(getResources().getColor(R.color.colorPrimary));
            tabPagerView.setTabs(viewPager, strings, App.getInstance().getResources().getColor(R.color.themeBlack9), App.getInstance().getResources().getColor(R.color.themeBlack3), 16);
        } else {
            tabPagerView.setIndicatorShapeColor(getResources().getColor(R.color.colorWhite));
            tabPagerView.setTabs(viewPager, strings, App.getInstance().getResources().getColor(R.color.colorWhite7), App.getInstance().getResources().getColor(R.color.colorWhite), 16);
        }
        tabPagerView.create();
    }

    @Override
    public BaseFragment getCurrentFragment() {
        // Before the pager is set up, the base class answer is used; after that, the fragment on
        // the current tab is returned.
        if (adapter == null || viewPager == null) {
            return super.getCurrentFragment();
        }
        int position = viewPager.getCurrentItem();
        return adapter.getItem(position);
    }

    @Override
    public String getClassName() {
        // Reports the fragment class name only before the pager exists, and the base class name
        // after that.
        if (adapter == null || viewPager == null) {
            return MyContactsFragment.class.getName();
        }
        return super.getClassName();
    }
}
