/*
 * Comment: Inflates a view per comic when the ViewPager asks for it and tracks it in pages until
 * it is destroyed, so syncCollection can update collected marks without a rebuild. setList
 * followed by notifyDataSetChanged replaces the content: getItemPosition answers POSITION_NONE, so
 * every page is destroyed and made again from the new list.
 */
package com.raldazo.icartoon.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.BookInfoBean;
import com.raldazo.icartoon.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Covers of a book list's comics, a page each, with a mark on the comics already collected. A tap
 * on a page reports its position and comic to the listener.
 */
public class RecommendMorePagerAdapter extends PagerAdapter {

    public interface onItemClickListener {
        void onItemSelected(int position, BookInfoBean.BookListBean bookListBean);
    }

    private final Context context;
    /**
     * Held as given and never null.
     */
    private List<BookInfoBean.BookListBean> list;
    private onItemClickListener listener;
    /** The pages now made, by position. */
    private final SparseArray<View> pages = new SparseArray<>();

    public RecommendMorePagerAdapter(Context context, List<BookInfoBean.BookListBean> list, BookInfoBean bookInfoBean) {
        this.context = context;
        setList(list);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    /** Takes the list; notifyDataSetChanged then remakes the pages. */
    public void setList(List<BookInfoBean.BookListBean> list) {
        // Null becomes a new empty list, so getCount and the lookups never see null.
        this.list = list == null ? new ArrayList<BookInfoBean.BookListBean>() : list;
    }

    /** Shows the collected mark of every page made, from the comics' isCollected. */
    public void syncCollection() {
        for (int i = 0; i < pages.size(); i++) {
            int position = pages.keyAt(i);
            // Skips pages whose position lies past a shorter list set before the pages were
            // rebuilt.
            if (position < list.size()) {
                pages.valueAt(i).findViewById(R.id.tv_collected).setVisibility(list.get(position).isCollected ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE for every page makes notifyDataSetChanged drop all pages and call
        // instantiateItem again, which is how a new list or changed covers appear.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final BookInfoBean.BookListBean bean = list.get(position);
        View page = LayoutInflater.from(context).inflate(R.layout.item_recommend_more_pager, container, false);
        Utils.setDraweeImage((SimpleDraweeView) page.findViewById(R.id.sdv_cover), TextUtils.isEmpty(bean.img_url) ? Utils.replaceFrontUrl_3_4(bean.comic_id) : bean.img_url);
        page.findViewById(R.id.tv_collected).setVisibility(bean.isCollected ? View.VISIBLE : View.GONE);
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position and bean are fixed when the page is made; they stay in step with the
                // data because any data change remakes every page.
                if (listener != null) listener.onItemSelected(position, bean);
            }
        });
        // Registered so syncCollection reaches the page; the returned view is also the object
        // isViewFromObject compares.
        pages.put(position, page);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the entry only while it still holds this view, so a newer page already made at
        // the same position stays tracked.
        if (pages.get(position) == object) pages.remove(position);
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
