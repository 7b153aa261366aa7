/*
 * Compact version of the topic list. Each item shows only a title cut to 15 characters and opens
 * the topic detail page on tap. A header view is visible only on the first item and a footer only
 * on the last.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.model.CircleTopicBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.circle.TopicDetailActivity;
import com.raldazo.icartoon.utils.Utils;

public class CircleRecommendTopicsUpAdapter extends CanRVAdapter<CircleTopicBean> {
    private String imageDomain;
    private String imageLimit;

    public CircleRecommendTopicsUpAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_circle_recommend_topic_sub_up);
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean != null && userBean.community_data != null) {
            imageDomain = userBean.community_data.imagedomain;
            imageLimit = Constants.low_webp;
        }
    }

    @Override
    protected void setItemListener(CanHolderHelper cHelper) {

    }

    @Override
    protected void setView(CanHolderHelper cHelper, final int position, final CircleTopicBean bean) {
        Utils.changeFont(mContext,cHelper.getTextView(R.id.tv_topic_title));
        String topicTitle = bean.name;
        // Same 15-character cut as the card topic adapter; a null name would throw here.
        if(topicTitle.length() > 15){
            topicTitle = topicTitle.substring(0, 15);
        }
        Utils.changeFont(mContext,cHelper.getTextView(R.id.tv_topic_title));
        cHelper.setText(R.id.tv_topic_title, mContext.getString(R.string.circle_topic_title,topicTitle));
        cHelper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopicDetailActivity.startActivity(mContext,bean.id);
            }
        });
        // With a single item, position 0 is also the last position, so both the header and the
        // footer show.
        cHelper.setVisibility(R.id.header,position == 0?View.VISIBLE:View.GONE);
        cHelper.setVisibility(R.id.foot,position == getItemCount()-1?View.VISIBLE:View.GONE);
    }
}
