/*
 * Builds a two-page pager with one fragment per page and links a tab strip to it. The screen opens
 * on the page the caller asks for. Text on the right of the toolbar opens the prop usage record.
 */
package com.raldazo.icartoon.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.ui.adapter.VPAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.other.ViewPagerFixed;
import com.raldazo.icartoon.view.tab.TabPagerView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

/**
 * "My package": the user's privilege cards (page 0) and props (page 1).
 */
public class MePackageActivity extends SwipeBackActivity {

    public static void startActivity(Context context) {
        // Defaults to page 0.
        startActivity(context, 0);
    }

    /** position: 0 cards, 1 props. */
    public static void startActivity(Context context, int position) {
        Utils.startActivity(null, context, new Intent(context, MePackageActivity.class).putExtra("intent_position", position));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_me_package);
        MyToolBar toolBar = findViewById(R.id.toolBar);
        setToolbar(toolBar);
        toolBar.setTextCenter("我的背包");
        toolBar.setTextRight(getString(R.string.prop_used_record));
        toolBar.setTextRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PropUsedRecordActivity.startActivity(MePackageActivity.this);
            }
        });
        // The title order must match the order of the fragments added below, because the tab strip
        // labels pages by index.
        String[] titles = new String[]{"特权", "道具"};
        VPAdapter vpAdapter = new VPAdapter(getSupportFragmentManager());
        vpAdapter.addFragment(MyPackagePowerFragment.newInstance(), titles[0]);
        vpAdapter.addFragment(MyPackagePropFragment.newInstance(), titles[1]);
        ViewPagerFixed viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(vpAdapter);
        // A limit equal to the page count (2) keeps both fragments alive while switching tabs, so
        // neither is rebuilt on return.
        viewPager.setOffscreenPageLimit(titles.length);
        TabPagerView tabPagerView = findViewById(R.id.tab_pager_view);
        tabPagerView.setTabMode(1);
        tabPagerView.setTabGravity(1);
        // Both text colors are read from the app's resources, with themeBlack9 and themeBlack3 as
        // the two colors and 14 as the text size.
        tabPagerView.setTabs(viewPager, titles, App.getInstance().getResources().getColor(R.color.themeBlack9),
                App.getInstance().getResources().getColor(R.color.themeBlack3), 14);
        tabPagerView.setIndicatorShapeHeight(PhoneHelper.getInstance().dp2Px(2));
        tabPagerView.setIndicatorShapeColor(getResources().getColor(R.color.colorPrimary));
        tabPagerView.create();
        int position = getIntent().getIntExtra("intent_position", 0);
        // Out-of-range positions fall back to page 0. A request for 1 opens the props page, while
        // 2 or -1 opens the cards page.
        viewPager.setCurrentItem(position >= 0 && position < titles.length ? position : 0);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }
}
