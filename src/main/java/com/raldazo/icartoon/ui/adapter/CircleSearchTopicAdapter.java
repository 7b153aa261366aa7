/*
 * Binds a topic list for the topic search screen: each row shows a topic's name, follow and view
 * counts and description, and the single header holds a nested list of recently used topic records
 * plus a hot section. The owning screen sets the search flag and key before a refresh. The key
 * colours matching parts of each name, and the flag hides the header sections. Row taps, record
 * taps and the delete-all button all go to the same TopicUseListener, so it should be set before
 * rows and the header are bound.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVHeaderFooterAdapter;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.CircleTopicBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.db.TopicRecordBean;
import com.raldazo.icartoon.ui.circle.CircleSearchTopicActivity;
import com.raldazo.icartoon.utils.Utils;

import java.util.List;

/**
 * 作用:圈子所有话题
 */
public class CircleSearchTopicAdapter extends CanRVHeaderFooterAdapter<CircleTopicBean,List<TopicRecordBean>,Object> {
    /**
     * When true, the header starts with its recent, nested list and hot sections hidden; it is
     * read on every header bind.
     */
    private boolean isSearch = false;
    private String imageDomin,imageLimit;
    /**
     * Shared by row clicks, the delete-all button and the nested record adapter; null makes those
     * taps do nothing.
     */
    private CircleSearchTopicActivity.TopicUseListener topicUseListener;
    /**
     * Search text whose occurrences in topic names are coloured; null or empty leaves names plain.
     */
    private String key;

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Uses the topic row layout for items, the header layout for the header and 0 for the footer
     * layout. Image domain and limit fall back to empty strings when no user or community data is
     * loaded.
     */
    public CircleSearchTopicAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_circle_search_topic, R.layout.item_circle_search_topic_header, 0);
        imageDomin = "";
        imageLimit = "";
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean != null && userBean.community_data != null) {
            imageDomin = userBean.community_data.imagedomain;
            imageLimit = userBean.community_data.imagelimit;
        }
    }

    @Override
    protected void setChildView(CanHolderHelper canHolderHelper, final int i, final CircleTopicBean circleTopicBean) {
        TextView tv_title = canHolderHelper.getView(R.id.tv_title);
        // Highlighting runs only when the name contains the key, so at least one span is set.
        if (!TextUtils.isEmpty(key) && circleTopicBean.name.contains(key)) {
            String str = circleTopicBean.name;
            SpannableString s = new SpannableString(str);
            int length = key.length();
            if (length <= str.length()) {
                // Slides a window of key length across the name and colours every match,
                // overlapping ones included: name "aaa" with key "aa" gets spans over 0-2 and 1-3.
                for (int index = 0; index <= str.length() - length; index++) {
                    String indexStr = str.substring(index, index + length);
                    if (indexStr.equals(key)) {
                        ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.themePrimary));
                        s.setSpan(span, index, index + length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                tv_title.setText(s);
            }
        } else {
            tv_title.setText(circleTopicBean.name);
        }
        canHolderHelper.setText(R.id.tv_focus_num, mContext.getString(R.string.new_circle_info_focus_num, Utils.getStringByLongNumber(circleTopicBean.follow_count)));
        canHolderHelper.setText(R.id.tv_read_num, mContext.getString(R.string.new_circle_info_view_num, Utils.getStringByLongNumber(circleTopicBean.view_count)));
        canHolderHelper.setText(R.id.tv_desc, circleTopicBean.desc);
        canHolderHelper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                if (null != topicUseListener) {
                    topicUseListener.onSelect(circleTopicBean);
                }
            }
        });
    }

    @Override
    protected void setHeaderView(CanHolderHelper canHolderHelper, int i, List<TopicRecordBean> topicRecordBeen) {
        // Sets all three sections as a baseline; the record check below may show the recent ones
        // again.
        if (isSearch) {
            canHolderHelper.setVisibility(R.id.rl_recent, View.GONE);
            canHolderHelper.setVisibility(R.id.recycler_header, View.GONE);
            canHolderHelper.setVisibility(R.id.rl_hot, View.GONE);
        } else {
            canHolderHelper.setVisibility(R.id.rl_recent, View.VISIBLE);
            canHolderHelper.setVisibility(R.id.recycler_header, View.VISIBLE);
            canHolderHelper.setVisibility(R.id.rl_hot, View.VISIBLE);
        }
        // A non-empty record list shows the recent sections even in search mode, while rl_hot
        // keeps the state set above. A null or empty list hides them.
        if (null != topicRecordBeen && !topicRecordBeen.isEmpty()) {
            canHolderHelper.setVisibility(R.id.rl_recent, View.VISIBLE);
            canHolderHelper.setVisibility(R.id.recycler_header, View.VISIBLE);
            final RecyclerView recyclerView = canHolderHelper.getView(R.id.recycler_header);
            CircleTopicRecordAdapter adapter;
            // The empty-string tag marks the nested list as already set up, so the layout manager,
            // adapter and delete listener are created once per header view and later binds reuse
            // the adapter.
            if (recyclerView.getTag() == null) {
                adapter = new CircleTopicRecordAdapter(recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManagerFix(mContext));
                recyclerView.setAdapter(adapter);
                View delete = canHolderHelper.getView(R.id.iv_delete);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != topicUseListener) {
                            topicUseListener.onDeleteAllRecord();
                        }
                    }
                });
                recyclerView.setTag("");
            } else {
                adapter = (CircleTopicRecordAdapter) recyclerView.getAdapter();
            }
            // Listener and list are pushed on every bind, so a replaced listener or new records
            // reach the nested adapter.
            adapter.setTopicUseListener(topicUseListener);
            adapter.setList(topicRecordBeen);
        } else {
            canHolderHelper.setVisibility(R.id.rl_recent, View.GONE);
            canHolderHelper.setVisibility(R.id.recycler_header, View.GONE);
        }
    }

    /**
     * No footer layout is given, so there is nothing to bind.
     */
    @Override
    protected void setFooterView(CanHolderHelper canHolderHelper, int position, Object obj) {

    }

    public void setTopicUseListener(CircleSearchTopicActivity.TopicUseListener topicUseListener) {
        this.topicUseListener = topicUseListener;
    }

    public void setSearch(boolean search) {
        isSearch = search;
    }

}
