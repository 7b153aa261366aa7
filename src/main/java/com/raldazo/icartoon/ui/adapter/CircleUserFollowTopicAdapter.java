/*
 * Lists the topics a user follows, with name, follower and view counts, description and a follow
 * button. Tapping the row opens the topic detail screen. The button only reports to an
 * OnClickFollowListener, so a change in follow state shows only once the caller updates IsFocus
 * and the row is rebound.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.CircleTopicBean;
import com.raldazo.icartoon.ui.circle.TopicDetailActivity;
import com.raldazo.icartoon.utils.Utils;

public class CircleUserFollowTopicAdapter extends CanRVAdapter<CircleTopicBean> {
    private OnClickFollowListener mFollowActionListener;

    public CircleUserFollowTopicAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_circle_me_follow_topic);
    }


    @Override
    protected void setView(CanHolderHelper holderHelper, final int position, final CircleTopicBean bean) {
        // The title goes through the circle_topic_title format string instead of the raw name.
        holderHelper.setText(R.id.tv_circle_name,mContext.getString(R.string.circle_topic_title,bean.name));
        holderHelper.setText(R.id.tv_follow_num,mContext.getString(R.string.new_circle_info_focus_num,Utils.getStringByLongNumber(bean.follow_count)));
        holderHelper.setText(R.id.tv_tip_num,mContext.getString(R.string.new_circle_info_view_num,Utils.getStringByLongNumber(bean.view_count)));

        Button follow = holderHelper.getView(R.id.btn_join_star);
        // IsFocus 1 shows the selected, followed state with grey text; any other value shows the
        // follow prompt in white.
        if (1 == bean.IsFocus) {
            follow.setSelected(true);
            follow.setText(R.string.msg_community_follow);
            follow.setTextColor(mContext.getResources().getColor(R.color.colorBlack9));
        } else {
            follow.setSelected(false);
            follow.setText(R.string.msg_community_follow_remind);
            follow.setTextColor(mContext.getResources().getColor(R.color.colorWhite));

        }
        holderHelper.setText(R.id.tv_circle_say,bean.desc);
        holderHelper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                TopicDetailActivity.startActivity(mContext, bean.id);
            }
        });
        holderHelper.getView(R.id.btn_join_star).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mFollowActionListener) {
                    // The argument order here is bean, position, view, unlike the circle adapter's
                    // listener.
                    mFollowActionListener.onClickFollow(bean, position, v);
                }
            }
        });
    }

    @Override
    protected void setItemListener(CanHolderHelper holder) {

    }

    public void setOnFollowActionListener(OnClickFollowListener mFollowActionListener) {
        this.mFollowActionListener = mFollowActionListener;
    }

    /**
     * Callback for the follow button; position is the adapter position captured when the row was
     * bound.
     */
    public interface OnClickFollowListener {
        void onClickFollow(CircleTopicBean circleTopicBean, int position, View success);
    }
}
