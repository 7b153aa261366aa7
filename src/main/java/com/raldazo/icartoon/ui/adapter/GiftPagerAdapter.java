/*
 * Builds one grid RecyclerView per gift page in the constructor and keeps those same views for the
 * pager's whole life. instantiateItem attaches the stored view for a position and destroyItem
 * detaches it, so pages are not rebuilt when the pager recycles them. The view itself is the page
 * key, which is why isViewFromObject compares by identity. Every grid's item listener forwards the
 * chosen count, as text, and the chosen gift to the dialog.
 */
package com.raldazo.icartoon.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.GivingGiftListData;
import com.raldazo.icartoon.model.GivingGiftsBean;
import com.raldazo.icartoon.view.dialog.GivingGiftsDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the gift dialog, each a three-column grid of its gifts (AdapterGivingGifts). The grids
 * are made up front, so mAdapterGivingGiftsList holds every page's adapter; a tap on a gift hands
 * the dialog its new count.
 */
public class GiftPagerAdapter extends PagerAdapter {
    /**
     * Index i is the adapter of page i, because it is filled in the same loop iteration as mPages;
     * callers can reach any page's adapter even when that page is not attached.
     */
    public final List<AdapterGivingGifts> mAdapterGivingGiftsList = new ArrayList<>();
    private final List<RecyclerView> mPages = new ArrayList<>();

    /** padding is the space around each page, in dp. */
    public GiftPagerAdapter(Context context, List<GivingGiftListData> pages, final GivingGiftsDialog dialog, int padding) {
        // Converted once, and the same pixel value is used on all four sides of every page.
        int px = PhoneHelper.getInstance().dp2Px(padding);
        for (GivingGiftListData page : pages) {
            RecyclerView recyclerView = new RecyclerView(context);
            recyclerView.setLayoutManager(new GridLayoutManagerFix(context, 3));
            recyclerView.setPadding(px, px, px, px);
            AdapterGivingGifts adapter = new AdapterGivingGifts(recyclerView);
            adapter.setItemListener(new AdapterGivingGifts.AdapterGivingGiftsItemListener() {
                @Override
                public void onItemListener(int number, GivingGiftsBean giftsBean) {
                    dialog.resetCurrentGifts(String.valueOf(number), giftsBean);
                }
            });
            recyclerView.setAdapter(adapter);
            adapter.setList(page.list);
            // Both lists grow together, one entry per page, so a position in the pager indexes
            // either list.
            mAdapterGivingGiftsList.add(adapter);
            mPages.add(recyclerView);
        }
    }

    @Override
    public int getCount() {
        // An empty page list gives a pager with no pages.
        return mPages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = mPages.get(position);
        // A view can have only one parent, so this relies on destroyItem having removed the page
        // before the pager asks for the same position again.
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
