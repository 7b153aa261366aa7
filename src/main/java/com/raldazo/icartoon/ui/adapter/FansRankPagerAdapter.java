/*
 * Supplies a fragment pager with one rank-list fragment per rank type string. The isNew flag
 * chooses which of two fragment classes is built, and each fragment receives the comic id, its
 * type and the shared RankLatitudeBean. Page count, item ids and position lookups all come from
 * the rank type list, while titles come from a separate type bean list read at the same index, so
 * the two lists must match in length and order. The latitude data has to be set before the pager
 * asks for items, because getItem reads it when it creates each fragment.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.model.RankLatitudeBean;
import com.raldazo.icartoon.ui.detail.FansRankListFragment;
import com.raldazo.icartoon.ui.detail.FansRankListNew2Fragment;

import java.util.ArrayList;
import java.util.List;

public class FansRankPagerAdapter extends BaseFragmentPagerAdapter {

    /**
     * Source of the page count, ids and positions. addFragment appends to this list, while
     * updateData and setRankTypeList swap in the caller's list by reference.
     */
    private List<String> mRankTypeList = new ArrayList<>();
    private List<RankLatitudeBean.TypeBean> mFansCallTypeBeanList = new ArrayList<>();
    private String mComicId;
    private boolean isNew;
    private RankLatitudeBean rankLatitudeData;

    public FansRankPagerAdapter(FragmentManager fm, String comicId) {
        super(fm);
        mComicId = comicId;
    }

    public FansRankPagerAdapter(FragmentManager fm, String comicId, boolean isNew) {
        super(fm);
        mComicId = comicId;
        this.isNew = isNew;
    }

    public void addFragment(String type) {
        mRankTypeList.add(type);
    }

    @Override
    public Fragment getItem(int position) {
        if (isNew) {
            return FansRankListNew2Fragment.newInstance(mComicId, mRankTypeList.get(position), rankLatitudeData);
        } else {
            return FansRankListFragment.newInstance(mComicId, mRankTypeList.get(position), rankLatitudeData);
        }
    }

    @Override
    public int getCount() {
        return mRankTypeList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the type string's hash, so a type keeps the same id wherever it sits
        // in the list, and two equal type strings share one id.
        return mRankTypeList.get(position).hashCode();
    }

    @Override
    public int getItemPosition(Object object) {
        // keep a fragment whose rank type is still listed, otherwise let the pager recreate it
        String key = ((BaseFragment) object).getSomeIdentifier();
        for (int i = 0; i < mRankTypeList.size(); i++) {
            if (mRankTypeList.get(i).equals(key)) {
                return i;
            }
        }
        // A fragment whose identifier is null also ends up here, because equals(null) never
        // matches a listed type.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexed by the same position as mRankTypeList, so a shorter title list throws for the
        // trailing pages.
        return mFansCallTypeBeanList.get(position).value;
    }

    public void updateData(List<String> typeBeenList) {
        mRankTypeList = typeBeenList;
        // notifyDataSetChanged makes the pager call getItemPosition for each live fragment, which
        // keeps or drops it by its type.
        notifyDataSetChanged();
    }

    public List<String> getRankTypeList() {
        return mRankTypeList;
    }

    public void setRankTypeList(List<String> rankTypeList) {
        // Unlike updateData, this does not notify the pager, so the new count is only picked up on
        // a later notifyDataSetChanged.
        mRankTypeList = rankTypeList;
    }

    public List<RankLatitudeBean.TypeBean> getFansCallTypeBeanList() {
        return mFansCallTypeBeanList;
    }

    public void setFansCallTypeBeanList(List<RankLatitudeBean.TypeBean> fansCallTypeBeanList) {
        mFansCallTypeBeanList = fansCallTypeBeanList;
    }

    public void setRankLatitudeData(RankLatitudeBean rankLatitudeData) {
        this.rankLatitudeData = rankLatitudeData;
    }
}
