/*
 * Hosts two support-ranking tabs for one comic in a swipeable pager, one for the current ranking
 * and one for the total ranking. startActivity puts the comic id, raise id, start flag and
 * starting page into the intent, and initData reads them back and builds a
 * SupportRankListNewFragment per tab with rank type "0" or "1". getCurrentFragment and
 * getClassName report the pager's selected fragment once the adapter and pager exist.
 */
package com.raldazo.icartoon.ui.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.ui.adapter.VPAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.other.ViewPagerFixed;
import com.raldazo.icartoon.view.tab.TabPagerView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import skin.support.content.res.SkinCompatResources;

public class SupportRankListNewActivity extends SwipeBackActivity {

    @BindView(R.id.tool_bar)
    MyToolBar mToolBar;
    @BindView(R.id.tab_widget)
    TabPagerView mTabWidget;
    @BindView(R.id.vp_pager)
    ViewPagerFixed mViewPager;

    private VPAdapter vpAdapter;

    private String mComicId;
    private int mPage;            //当前页面
    private String mRaiseId;
    private String mTargetStartTime;

    /**
     * The starting page travels as an int under "intent_type", the same key the fragments use for
     * their rank-type string.
     */
    public static void startActivity(Context context, String comicId, String raiseId, String targetStartTime, int page) {
        Intent intent = new Intent(context, SupportRankListNewActivity.class);
        intent.putExtra("intent_id", comicId);
        intent.putExtra("intent_type_id", raiseId);
        intent.putExtra("intent_other", targetStartTime);
        intent.putExtra("intent_type", page);
        Utils.startActivity(null, context, intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_support_rank_list_new);
        ButterKnife.bind(this);
        setToolbar(mToolBar);
    }


    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
    }

    /**
     * Each extra is read only when present, so a missing one leaves its field null, or mPage at 0
     * and the first tab selected.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        if (getIntent().hasExtra("intent_id"))
            mComicId = getIntent().getStringExtra("intent_id");
        if (getIntent().hasExtra("intent_type_id"))
            mRaiseId = getIntent().getStringExtra("intent_type_id");
        if (getIntent().hasExtra("intent_other"))
            mTargetStartTime = getIntent().getStringExtra("intent_other");
        if (getIntent().hasExtra("intent_type")) {
            mPage = getIntent().getIntExtra("intent_type", 0);
        }

        String[] tabTitle = new String[]{
                getString(R.string.current_support_list),
                getString(R.string.total_support_list)
        };

        vpAdapter = new VPAdapter(getSupportFragmentManager());
        // Tab order fixes rank type: page 0 requests type "0" and page 1 type "1", so the page
        // number passed to startActivity selects the ranking shown.
        vpAdapter.addFragment(SupportRankListNewFragment.newInstance(mComicId, mRaiseId, "0", mTargetStartTime), tabTitle[0]);
        vpAdapter.addFragment(SupportRankListNewFragment.newInstance(mComicId, mRaiseId, "1", mTargetStartTime), tabTitle[1]);
        mViewPager.setAdapter(vpAdapter);
        // A limit of 2 keeps both tab fragments alive, so switching tabs does not recreate them
        // and reload their data.
        mViewPager.setOffscreenPageLimit(2);
        mTabWidget.setTabMode(1);
        mTabWidget.setTabGravity(1);
        //字体加粗
        mTabWidget.setSelectIsbold(true);
        //设置选中状态大小
        mTabWidget.setSelectChangeSize(true, 16, 12);
        // Picks the tab text colours by platform; the selected and unselected colours are the same
        // here, so only the bolding and size change set above mark the selection.
        if (PlatformBean.isMht()) {
            mTabWidget.setTabs(mViewPager, tabTitle, SkinCompatResources.getInstance().getColor(R.color.colorBlack3), SkinCompatResources.getInstance().getColor(R.color.colorBlack3), 16);
        } else {
            mTabWidget.setTabs(mViewPager, tabTitle, SkinCompatResources.getInstance().getColor(R.color.themeWhite), SkinCompatResources.getInstance().getColor(R.color.themeWhite), 16);
        }

        // The starting page is selected on the pager before the tab bar is created.
        mViewPager.setCurrentItem(mPage);

        mTabWidget.setIndicatorGone();
        mTabWidget.create();

    }

    /**
     * Returns the fragment at the pager's current index once the adapter and pager exist,
     * otherwise falls back to the base class.
     */
    @Override
    public BaseFragment getCurrentFragment() {
        if (null != vpAdapter && null != mViewPager) {
            int position = mViewPager.getCurrentItem();
            return vpAdapter.getItem(position);
        } else {
            return super.getCurrentFragment();
        }
    }

    /**
     * Before the adapter and pager exist this reports SupportRankListFragment's class name instead
     * of the base class's.
     */
    @Override
    public String getClassName() {
        if (null != vpAdapter && null != mViewPager) {
            return super.getClassName();
        } else {
            return SupportRankListFragment.class.getName();
        }
    }
}
