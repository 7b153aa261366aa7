/*
 * Shows recently used topic records in the nested list of the topic search header, reusing the
 * search row layout. Each row shows the record's formatted name, follow and view counts and
 * description. A tap hands the record to the TopicUseListener that the header adapter passes in on
 * each bind.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.db.TopicRecordBean;
import com.raldazo.icartoon.ui.circle.CircleSearchTopicActivity;
import com.raldazo.icartoon.utils.Utils;

/**
 * 作用:圈子话题使用记录
 */
public class CircleTopicRecordAdapter extends CanRVAdapter<TopicRecordBean> {

    private String imageDomin, imageLimit;
    private CircleSearchTopicActivity.TopicUseListener topicUseListener;

    /**
     * Image domain and limit default to empty strings and are filled from the logged-in user's
     * community data when it is present.
     */
    public CircleTopicRecordAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_circle_search_topic);
        imageDomin = "";
        imageLimit = "";
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean != null && userBean.community_data != null) {
            imageDomin = userBean.community_data.imagedomain;
            imageLimit = userBean.community_data.imagelimit;
        }
    }

    @Override
    protected void setView(CanHolderHelper canHolderHelper, int i, final TopicRecordBean topicRecordBean) {
        // The name goes through the circle_topic_name format string rather than being shown bare
        // as in search rows.
        canHolderHelper.setText(R.id.tv_title, mContext.getString(R.string.circle_topic_name, topicRecordBean.name));
        canHolderHelper.setText(R.id.tv_focus_num, mContext.getString(R.string.new_circle_info_focus_num, Utils.getStringByLongNumber(topicRecordBean.follow_count)));
        canHolderHelper.setText(R.id.tv_read_num, mContext.getString(R.string.new_circle_info_view_num, Utils.getStringByLongNumber(topicRecordBean.view_count)));
        canHolderHelper.setText(R.id.tv_desc, topicRecordBean.desc);
        canHolderHelper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, taps do nothing; the header adapter sets the listener before
                // setList.
                if (null != topicUseListener) {
                    topicUseListener.onSelect(topicRecordBean);
                }

            }
        });
    }

    public void setTopicUseListener(CircleSearchTopicActivity.TopicUseListener topicUseListener) {
        this.topicUseListener = topicUseListener;
    }

    /**
     * Row clicks are wired in setView, so nothing is added here.
     */
    @Override
    protected void setItemListener(CanHolderHelper holder) {

    }

}
