/*
 * Feeds a ViewPager from two parallel lists, fragments and titles, matched by index. Pages are
 * added one at a time or swapped in bulk with updateData. removeAll detaches every fragment from
 * the FragmentManager before emptying both lists.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.raldazo.icartoon.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Vp适配器
 */
public class VPAdapter extends FragmentPagerAdapter {

    /**
     * Index i here and in mFragmentTitles describe the same page, so both lists must stay the same
     * length.
     */
    private List<BaseFragment> mFragments = new ArrayList<>();
    private List<String> mFragmentTitles = new ArrayList<>();
    /**
     * Kept so removeAll can run its own remove transactions.
     */
    private FragmentManager fm;

    public VPAdapter(FragmentManager fm) {
        super(fm);
        this.fm = fm;
    }

    public void addFragment(BaseFragment fragment, String title) {
        mFragments.add(fragment);
        mFragmentTitles.add(title);
    }

    /** A page without a title; getPageTitle gives null for it. */
    public void addFragment(BaseFragment fragment) {
        addFragment(fragment, null);
    }

    @Override
    public BaseFragment getItem(int position) {
        // An out-of-range position returns null instead of throwing.
        if (position >= 0 && position < getCount())
            return mFragments.get(position);
        return null;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // No range check: a position past the end of the title list throws
        // IndexOutOfBoundsException.
        return mFragmentTitles.get(position);
    }

    public List<BaseFragment> getFragments() {
        return mFragments;
    }

    public void updateData(List<BaseFragment> mFragments, List<String> mFragmentTitles) {
        // The caller's lists are used directly, so later changes to them, and removeAll clearing
        // them, affect both the caller and this adapter.
        this.mFragments = mFragments;
        this.mFragmentTitles = mFragmentTitles;
        notifyDataSetChanged();
    }

    public void removeAll() {
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment fragment = mFragments.get(i);
            // Each removal is its own committed transaction. commit is asynchronous, so the
            // fragments leave the manager after this method returns.
            fm.beginTransaction().remove(fragment).commit();
        }
        mFragments.clear();
        mFragmentTitles.clear();
        notifyDataSetChanged();
    }
}
