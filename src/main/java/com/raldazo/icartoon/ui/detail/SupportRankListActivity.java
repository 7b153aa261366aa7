/*
 * Hosts two tabs of SupportRankListFragment for one comic and raise, built with "0" and "1" as the
 * third argument and titled current and total support. startActivity packs the comic id, raise id,
 * target start time and starting tab into the intent, and chooses between this class and
 * SupportRankListNewActivity by PlatformBean.isKmh(). initView sizes the custom toolbar, and
 * initData reads the extras, builds the pager and tab strip and opens the requested tab.
 */
package com.raldazo.icartoon.ui.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.ui.adapter.VPAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.other.ViewPagerFixed;
import com.raldazo.icartoon.view.tab.TabPagerView;

import skin.support.content.res.SkinCompatResources;

public class SupportRankListActivity extends SwipeBackActivity {
    @BindView(R.id.tab_widget)
    TabPagerView mTabWidget;
    @BindView(R.id.vp_pager)
    ViewPagerFixed mViewPager;
    @BindView(R.id.fl_toolbar)
    FrameLayout mFlToolbar;

    private VPAdapter vpAdapter;
    private String mComicId;
    private String mRaiseId;
    private String mTargetStartTime;
    private int mPage;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_support_rank_list);
        ButterKnife.bind(this);

        // When Utils.isMaxLOLLIPOP() is true, the toolbar is made taller by the status bar height
        // and padded at the top by that same amount, so its 44 dp of content sits below the status
        // bar; otherwise it is just 44 dp.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mFlToolbar.getLayoutParams();
        if (Utils.isMaxLOLLIPOP()) {
            int statusBarHeight = PhoneHelper.getInstance().getStatusBarHeight();
            layoutParams.height = PhoneHelper.getInstance().dp2Px(44) + statusBarHeight;
            mFlToolbar.setPadding(0, statusBarHeight, 0, 0);
        } else {
            layoutParams.height = PhoneHelper.getInstance().dp2Px(44);
        }
        mFlToolbar.setLayoutParams(layoutParams);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        if (getIntent().hasExtra("intent_id")) {
            mComicId = getIntent().getStringExtra("intent_id");
        }
        if (getIntent().hasExtra("intent_type_id")) {
            mRaiseId = getIntent().getStringExtra("intent_type_id");
        }

        if (getIntent().hasExtra("intent_other")) {
            mTargetStartTime = getIntent().getStringExtra("intent_other");
        }
        if (getIntent().hasExtra("intent_type")) {
            // mPage is the pager index to open: 0 for the current list and 1 for the total list;
            // it stays 0 without the extra.
            mPage = getIntent().getIntExtra("intent_type", 0);
        }

        // 标签数据
        String[] tabTexts = {getString(R.string.current_support_list), getString(R.string.total_support_list)};

        vpAdapter = new VPAdapter(getSupportFragmentManager());
        // Both tabs get the same comic, raise and start time and differ only in "0" or "1".
        SupportRankListFragment currentRank = SupportRankListFragment.newInstance(mComicId, mRaiseId, "0", mTargetStartTime);
        vpAdapter.addFragment(currentRank, tabTexts[0]);
        SupportRankListFragment totalRank = SupportRankListFragment.newInstance(mComicId, mRaiseId, "1", mTargetStartTime);
        vpAdapter.addFragment(totalRank, tabTexts[1]);

        mViewPager.setAdapter(vpAdapter);
        // A limit equal to the tab count keeps both fragments alive while switching between the
        // two tabs.
        mViewPager.setOffscreenPageLimit(tabTexts.length);

        mTabWidget.setTabMode(1);
        mTabWidget.setTabGravity(1);
        mTabWidget.setSelectIsbold(true);
        mTabWidget.setSelectChangeSize(true, 16, 14);
        mTabWidget.setTabs(mViewPager, tabTexts, SkinCompatResources.getInstance().getColor(R.color.themeWhite),
                SkinCompatResources.getInstance().getColor(R.color.themeWhite), 18);
        mViewPager.setCurrentItem(mPage);

        mTabWidget.setIndicatorGone();
        mTabWidget.create();
    }

    @OnClick(R.id.iv_back)
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public BaseFragment getCurrentFragment() {
        if (vpAdapter == null || mViewPager == null) {
            return super.getCurrentFragment();
        }
        int current = mViewPager.getCurrentItem();
        return vpAdapter.getItem(current);
    }

    @Override
    public String getClassName() {
        // Until the adapter and pager exist, the fragment's class name is reported instead of the
        // base class value.
        if (vpAdapter != null && mViewPager != null) {
            return super.getClassName();
        }
        return SupportRankListFragment.class.getName();
    }

    public static void startActivity(Context context, String comicId, String raiseId, String targetStartTime, int type) {
        Intent intent;
        // The same four extras are written whichever activity is chosen.
        if (PlatformBean.isKmh()) {
            intent = new Intent(context, SupportRankListActivity.class);
        } else {
            intent = new Intent(context, SupportRankListNewActivity.class);
        }
        intent.putExtra("intent_id", comicId);
        intent.putExtra("intent_type_id", raiseId);
        intent.putExtra("intent_other", targetStartTime);
        intent.putExtra("intent_type", type);
        Utils.startActivity(null, context, intent);
    }

    @Override
    protected boolean isThemeMain() {
        return true;
    }
}
