/*
 * Binds the user's followed topics into a RecyclerView list that shares the follow header layout
 * and the three headerType modes with the circle and user follow lists. Each row shows a templated
 * topic title, follower and view counts, a description, and a follow button styled from
 * has_follow; no image is loaded. Tapping a row opens the topic detail screen and logs a click
 * event carrying topic_id. Follow-button taps are only forwarded to the listener set via
 * setOnFollowActionListener.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVHeaderFooterAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.CircleTopicBean;
import com.raldazo.icartoon.model.umeng.UmengCircleClickBean;
import com.raldazo.icartoon.ui.circle.CircleRecommendActivity;
import com.raldazo.icartoon.ui.circle.TopicDetailActivity;
import com.raldazo.icartoon.utils.Utils;

public class CircleMeFollowTopicAdapter extends CanRVHeaderFooterAdapter<CircleTopicBean, Object, Object> {

    /**
     * Stays null until setOnFollowActionListener is called; follow taps are ignored while it is
     * null.
     */
    private CircleMeFollowTopicAdapter.OnClickFollowListener mFollowActionListener;

    /**
     * Unlike the circle adapter's listener, this one takes the bean first and the view last.
     */
    public interface OnClickFollowListener {
        /**
         * 取消或添加关注
         */
        void onClickFollow(CircleTopicBean bean, int position, View v);
    }

    public CircleMeFollowTopicAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_circle_me_follow_topic, R.layout.item_circle_me_follow_header, 0);
    }

    @Override
    protected void setChildView(CanHolderHelper helper, int position, CircleTopicBean bean) {
        // The topic name is wrapped by the circle_topic_title template rather than shown as it is.
        helper.setText(R.id.tv_circle_name, mContext.getString(R.string.circle_topic_title, bean.name));
        helper.setText(R.id.tv_follow_num, mContext.getString(R.string.new_circle_info_focus_num, Utils.getStringByLongNumber(bean.follow_count)));
        // The second count here is views, not posts as in the circle list.
        helper.setText(R.id.tv_tip_num, mContext.getString(R.string.new_circle_info_view_num, Utils.getStringByLongNumber(bean.view_count)));
        Button btnFollow = (Button) helper.getView(R.id.btn_join_star);
        // Only exactly 1 counts as followed; every other value shows the white follow prompt.
        if (1 == bean.has_follow) {
            btnFollow.setSelected(true);
            btnFollow.setText(R.string.msg_community_follow);
            btnFollow.setTextColor(mContext.getResources().getColor(R.color.colorBlack9));
        } else {
            btnFollow.setSelected(false);
            btnFollow.setText(R.string.msg_community_follow_remind);
            btnFollow.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
        }
        helper.setText(R.id.tv_circle_say, bean.desc);

        // The click listener is set again on each bind so that a recycled holder opens the topic
        // it now shows.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                TopicDetailActivity.startActivity(mContext, bean.id);
                //友盟统计
                UmengCircleClickBean clickBean = new UmengCircleClickBean("我的关注-话题位置" + DateHelper.getInstance().cvt(position + 1, true));
                clickBean.setElementPosition(v);
                clickBean.topic_id = String.valueOf(bean.id);
                UMengHelper.getInstance().onEventCircleClick(clickBean);
            }
        });

        // Gets the same view as btnFollow again and forwards the tap without changing the button,
        // which updates only when the row is bound again.
        helper.getView(R.id.btn_join_star).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFollowActionListener != null) {
                    mFollowActionListener.onClickFollow(bean, position, v);
                }
            }
        });
    }

    @Override
    protected void setHeaderView(CanHolderHelper helper, int position, Object object) {
        // Modes: 0 or unknown shows the link, 1 hides both parts, and 2 shows only the
        // recommendation block.
        switch (headerType) {
            case 0:
            default:
                helper.setVisibility(R.id.tv_follow, View.VISIBLE);
                helper.setVisibility(R.id.ll_recommend, View.GONE);
                break;
            case 1:
                helper.setVisibility(R.id.tv_follow, View.GONE);
                helper.setVisibility(R.id.ll_recommend, View.GONE);
                break;
            case 2:
                helper.setVisibility(R.id.tv_follow, View.GONE);
                helper.setVisibility(R.id.ll_recommend, View.VISIBLE);
                break;
        }
        helper.setText(R.id.tv_follow, R.string.new_circle_follow_more_topic);
        helper.setText(R.id.tv_tip, R.string.new_circle_follow_more_topic_none);
        helper.getView(R.id.tv_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the recommendation screen with 2, the value used for topics in these
                // adapters.
                CircleRecommendActivity.startActivity(mContext, 2);
            }
        });
    }

    @Override
    protected void setFooterView(CanHolderHelper canHolderHelper, int i, Object o) {

    }

    /**
     * Read only when the header is bound; set it before refreshing the list.
     */
    private int headerType;

    public void setHeaderType(int headerType) {
        this.headerType = headerType;
    }

    public void setOnFollowActionListener(CircleMeFollowTopicAdapter.OnClickFollowListener mFollowActionListener) {
        this.mFollowActionListener = mFollowActionListener;
    }
}
