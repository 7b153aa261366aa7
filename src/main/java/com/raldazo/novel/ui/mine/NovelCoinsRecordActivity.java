/*
 * Screen with two tabs of coin records, recharge and give, each a fragment inside a ViewPager.
 * initView builds the whole screen: it binds the views, adds both fragments to the pager adapter,
 * and attaches the tab strip with matching titles; initData and initListener do nothing.
 * getCurrentFragment and getClassName switch to their fallbacks until the adapter and pager exist.
 */
package com.raldazo.novel.ui.mine;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.ui.adapter.VPAdapter;
import com.raldazo.icartoon.view.other.ViewPagerFixed;
import com.raldazo.novel.view.tab.NovelTabPagerView;
import com.raldazo.novel.view.toolbar.NovelMyToolBar;

/**
 * 金币记录（充值记录、赠送记录）
 **/
public class NovelCoinsRecordActivity extends SwipeBackActivity {

    @BindView(R.id.toolbar)
    NovelMyToolBar mToolbar;
    @BindView(R.id.tab_pager)
    NovelTabPagerView tabPagerView;
    @BindView(R.id.viewPager)
    ViewPagerFixed viewPager;
    private VPAdapter vpAdapter;
    /**
     * Page 0 of the pager.
     */
    private NovelCoinsRechargeRecordFragment coinsRechargeRecordFragment;//充值记录
    /**
     * Page 1 of the pager.
     */
    private NovelCoinsGiveRecordFragment coinsGiveRecordFragment;//赠送记录


    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.novel_activity_wallet_record);
        // Binding must come after setContentView and before any of the three bound views is used
        // below.
        ButterKnife.bind(this);
        mToolbar.setTextCenter(R.string.navel_coins_record);
        vpAdapter = new VPAdapter(getSupportFragmentManager());
        coinsRechargeRecordFragment = new NovelCoinsRechargeRecordFragment();
        coinsGiveRecordFragment = new NovelCoinsGiveRecordFragment();
        // The order of addFragment sets the page indexes, and the tab titles passed to
        // setDirectTabs must follow the same order.
        vpAdapter.addFragment(coinsRechargeRecordFragment, getString(R.string.novel_recharge_record));
        vpAdapter.addFragment(coinsGiveRecordFragment, getString(R.string.novel_give_record));
        // With only two pages, a limit of 1 keeps the page that is not shown alive as well.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(vpAdapter);
        // The dimension is truncated to whole pixels by the int cast.
        tabPagerView.setShapeSpace((int) getResources().getDimension(R.dimen.dimen_70));
        tabPagerView.setDirectTabs(viewPager, new String[]{getResources().getString(R.string.novel_recharge_record),
                getResources().getString(R.string.novel_give_record)
        }, App.getInstance().getResources().getColor(R.color.themeBlack9),
                App.getInstance().getResources().getColor(R.color.themeBlack3));
        tabPagerView.create();
        // Opens on the recharge tab.
        viewPager.setCurrentItem(0);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {

    }

    @Override
    public BaseFragment getCurrentFragment() {
        // Returns the visible page's fragment; before initView has set up the adapter and pager it
        // falls back to the base class.
        return null != vpAdapter && null != viewPager ? vpAdapter.getItem(viewPager.getCurrentItem()) : super.getCurrentFragment();
    }

    @Override
    public String getClassName() {
        // Once adapter and pager exist the base class name is used; before that, the name of
        // NovelCoinsPurchaseRecordFragment is returned.
        return null != vpAdapter && null != viewPager ? super.getClassName() : NovelCoinsPurchaseRecordFragment.class.getName();
    }

}
