/*
 * Shows the user's coin payment history in two swipeable tabs: purchase records at index 0 and
 * reward records at index 1. initView sets the layout, binds the views, titles the toolbar and
 * builds the pager. The listener and data hooks are empty, so each fragment loads its own records.
 * getCurrentFragment and getClassName report the selected page to the base activity, with
 * fallbacks for when the pager does not exist yet.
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
 * 充值付费记录
 */

public class NovelPaymentRecordActivity extends SwipeBackActivity  {

    @BindView(R.id.toolbar)
    NovelMyToolBar mToolbar;

    @BindView(R.id.tab_pager) NovelTabPagerView tabPagerView;

    @BindView(R.id.viewPager)
    ViewPagerFixed viewPager;
    private VPAdapter vpAdapter;

    private NovelCoinsPurchaseRecordFragment purchaseRecordFragment;
    private NovelCoinsRewardRecordFragment rewardRecordFragment;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.novel_activity_payment_record);
        ButterKnife.bind(this);
        mToolbar.setTextCenter(R.string.navel_payment_record);
        setViewPager();
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
    }

    /**
     * The same two title strings name both the adapter pages and the tabs, and the two lists must
     * stay in the same order.
     */
    private void setViewPager() {
        vpAdapter   =   new VPAdapter(getSupportFragmentManager());
        purchaseRecordFragment = new NovelCoinsPurchaseRecordFragment();
        rewardRecordFragment = new NovelCoinsRewardRecordFragment();
        vpAdapter.addFragment(purchaseRecordFragment, getString(R.string.novel_purchase_record));
        vpAdapter.addFragment(rewardRecordFragment, getString(R.string.novel_reward_record));
        // A limit of 1 keeps the page next to the visible one alive, so with two pages both
        // fragments stay created.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(vpAdapter);
        tabPagerView.setShapeSpace((int)getResources().getDimension(R.dimen.dimen_70));
        tabPagerView.setDirectTabs(viewPager, new String[] {
                getResources().getString(R.string.novel_purchase_record),
                getResources().getString(R.string.novel_reward_record)}, App.getInstance().getResources().getColor(R.color.themeBlack9)
                , App.getInstance().getResources().getColor(R.color.themeBlack3));
        tabPagerView.create();
        viewPager.setCurrentItem(0);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }


    @Override
    public BaseFragment getCurrentFragment() {
        // Returns the fragment at the pager's current index.
        if(vpAdapter!=null&&viewPager!=null){
            int index = viewPager.getCurrentItem();
            return vpAdapter.getItem(index);
        }
        return super.getCurrentFragment();
    }

    @Override
    public String getClassName() {
        // Before the pager exists, this reports the purchase-record fragment, which is the page
        // shown first.
        if(vpAdapter==null||viewPager == null){
            return NovelCoinsPurchaseRecordFragment.class.getName();
        }
        return super.getClassName();
    }
}
