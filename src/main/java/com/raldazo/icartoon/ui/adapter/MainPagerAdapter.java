/*
 * Pager adapter whose pages come from an ordered list of tab titles. Position 0 is the ranking
 * page and position 1 the recommend page. Every later position builds a KindTabFragment from the
 * bookMap entry stored under that title. Titles also give page titles and item ids.
 * getItemPosition matches each fragment's identifier to a title, so after updateData the pager
 * keeps matching pages and drops the others.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;

import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.model.BookItemBean;
import com.raldazo.icartoon.ui.main.KindTabFragment;
import com.raldazo.icartoon.ui.main.RankIndexFragment;
import com.raldazo.icartoon.ui.main.RecommendFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainPagerAdapter extends BaseFragmentPagerAdapter {

    private List<String> mFragmentTitles = new ArrayList<>();

    private Map<String, BookItemBean> bookMap;

    public MainPagerAdapter(FragmentManager fm, Map<String, BookItemBean> bookMap) {
        super(fm);
        this.bookMap = bookMap;
    }

    /**
     * Duplicate titles are rejected with false; the order of successful calls is the page order.
     */
    public boolean addFragment(String title) {

        if (mFragmentTitles != null && !mFragmentTitles.contains(title)) {
            return mFragmentTitles.add(title);

        } else {
            return false;
        }
    }


    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return RankIndexFragment.newInstance();
        } else if (position == 1) {

            return RecommendFragment.newInstance();
        } else {
            // A title with no bookMap entry passes null to the fragment.
            String title = mFragmentTitles.get(position);
            return KindTabFragment.newInstance(bookMap.get(title), title);
        }
    }

    @Override
    public int getCount() {
        return mFragmentTitles.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the title's hashCode, so two titles with the same hash get the same id.
        return mFragmentTitles.get(position).hashCode();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitles.get(position);
    }


    public void updateData(List<String> data) {
        // The caller's list is kept as is rather than copied, so later changes to it, including
        // addFragment, act on that same list.
        mFragmentTitles = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Assumes every page fragment is a BaseFragment; any other type throws ClassCastException.
        String someIdentifier = ((BaseFragment) object).getSomeIdentifier();
        for (int i = 0; i < mFragmentTitles.size(); i++) {

            String title = mFragmentTitles.get(i);
            if (title.equals(someIdentifier)) {
                return i;
            }
        }
        // POSITION_NONE tells the pager the fragment's title is gone, so the page is removed.
        return PagerAdapter.POSITION_NONE;
    }

    public void setBookMap(Map<String, BookItemBean> bookMap) {
        this.bookMap = bookMap;
    }

    public Map<String, BookItemBean> getBookMap() {
        return bookMap;
    }

    public List<String> getmFragmentTitles() {
        return mFragmentTitles;
    }
}
