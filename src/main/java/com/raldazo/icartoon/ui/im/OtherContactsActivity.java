/*
 * Shows a user's two contact lists as tabs over a view pager. startActivity packs the user id and
 * a starting tab index into the intent. onCreate binds the views, resizes the toolbar on one
 * platform and reads both extras. It then builds the pager and only after that selects the tab,
 * because the pager has no pages before initViewPager runs. Both pages are MyContactsFragment
 * instances that share the user id and differ only in the number passed to newInstance.
 * getCurrentFragment and getClassName report the page now shown, or fall back when the pager is
 * not built yet.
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

public class OtherContactsActivity extends SwipeBackActivity {
    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    @BindView(R.id.tab_pager_view)
    TabPagerView tabPagerView;
    @BindView(R.id.view_pager)
    ViewPagerFixed viewPager;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    private VPAdapter adapter;
    /**
     * Stays null when the intent lacks intent_id; it is still passed to both fragments.
     */
    private String userId;//用户ID
    /**
     * Index of the first tab to show; stays 0, the first tab, when the intent_goto extra is
     * missing.
     */
    private int position;

    /**
     * These extra keys must match the ones read in onCreate: intent_id holds the user id and
     * intent_goto the tab index.
     */
    public static void startActivity(Context context, String id, int position) {
        Intent intent = new Intent(context, OtherContactsActivity.class);
        intent.putExtra("intent_id", id);
        intent.putExtra("intent_goto", position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_contacts);
        ButterKnife.bind(this);
        // Only where isIym holds is the toolbar height set in code. When isMaxLOLLIPOP is true,
        // the height is the status bar height plus dp2Px(44), and llTop is padded down by the same
        // status height; otherwise the height is just dp2Px(44).
        if (PlatformBean.isIym()) {
            ViewGroup.LayoutParams layoutParams = toolBar.getLayoutParams();
            if (Utils.isMaxLOLLIPOP()) {
                int statusHeight = getStatusBarHeight();
                layoutParams.height = statusHeight + PhoneHelper.getInstance().dp2Px(44);
                llTop.setPadding(0, statusHeight, 0, 0);
            } else {
                layoutParams.height = PhoneHelper.getInstance().dp2Px(44);
            }
            toolBar.setLayoutParams(layoutParams);
        }


        if (getIntent() != null && getIntent().hasExtra("intent_id")) {
            userId = getIntent().getStringExtra("intent_id");
        }
        if (getIntent() != null && getIntent().hasExtra("intent_goto")) {
            position = getIntent().getIntExtra("intent_goto", 0);
        }
        initViewPager();
        // Must come after initViewPager, because selecting an item needs the adapter; position 1
        // opens the second tab and position 0 the first.
        viewPager.setCurrentItem(position);
    }

    private void initViewPager() {
        adapter = new VPAdapter(getSupportFragmentManager());
        // Titles are filled in the same order the fragments are added, so strings[i] labels page
        // i.
        String[] strings = new String[2];
        strings[0] = getString(R.string.im_my_attention);
        // Page 0 passes 12 and page 1 passes 13 to newInstance, both with the same userId.
        MyContactsFragment fragment0 = MyContactsFragment.newInstance(12, userId);
        adapter.addFragment(fragment0, strings[0]);
        strings[1] = getString(R.string.im_my_follow);
        MyContactsFragment fragment1 = MyContactsFragment.newInstance(13, userId);
        adapter.addFragment(fragment1, strings[1]);

        // The adapter is attached before setTabs receives the pager, and create is called only
        // after all the tab styling has been set.
        viewPager.setAdapter(adapter);
        tabPagerView.setSelectIsbold(true);
        tabPagerView.setSelectChangeSize(false, 16, 16);
        tabPagerView.setShapeSpace(PhoneHelper.getInstance().dp2Px(16));
        tabPagerView.setTabGravity(1);
        // White builds use colorPrimary for the indicator and two dark text colors; other builds
        // use white for the indicator and white shades for the text.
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
        // Before onCreate has built the pager, either of these may be null and the base class
        // answers; after that, the fragment at the page now shown is returned.
        if (adapter != null && viewPager != null) {
            int position = viewPager.getCurrentItem();
            return adapter.getItem(position);
        } else {
            return super.getCurrentFragment();
        }
    }

    @Override
    public String getClassName() {
        // When the pager exists, the base class name is returned; before that,
        // MyContactsFragment's class name is returned instead.
        if (adapter != null && viewPager != null) {
            return super.getClassName();
        } else {
            return MyContactsFragment.class.getName();
        }
    }
}
