/*
 * Pages through a circle's notice articles, one title per page. It inflates a fresh view for each
 * position, and a tap opens the article screen. The list is held by reference, so it must be
 * non-null, and any change to it needs notifyDataSetChanged before the pager sees it.
 */
package com.raldazo.icartoon.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.CircleArticleBean;
import com.raldazo.icartoon.ui.circle.CircleArticleActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.draweetextview.DraweeTextView;

import java.util.List;

public class CircleDetailNoticeAdapter extends PagerAdapter {

    private List<CircleArticleBean> list;
    private Context context;

    public CircleDetailNoticeAdapter(Context context, List<CircleArticleBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is inflated with no parent and added to the container below. destroyItem
        // removes the same view, and isViewFromObject matches by identity because the view itself
        // serves as the page key.
        LinearLayout item_view = (LinearLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.item_circle_detail_notice, null);
        DraweeTextView textView = (DraweeTextView) item_view.findViewById(R.id.notice_content);
        final CircleArticleBean bean = list.get(position);
        textView.setText(bean.title);
        item_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.noMultiClick(view);
                CircleArticleActivity.startActivity(context, bean.id,false);
            }
        });

        container.addView(item_view);
        return item_view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast relies on instantiateItem returning the LinearLayout as the key object.
        container.removeView((LinearLayout) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
