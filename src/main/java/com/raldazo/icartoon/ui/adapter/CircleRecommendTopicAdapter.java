/*
 * Renders recommended topics as cards showing a name, follower and view counts, a description and
 * a follow button. The button's look comes from isfollow. Tapping the button does nothing inside
 * the adapter except hand the bean, position and view to the listener set through
 * setOnFollowActionListener. The caller therefore owns the follow request and any later refresh.
 * Tapping anywhere else on the card opens the topic detail page for target_id.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.CircleRecommendTopicBean;
import com.raldazo.icartoon.ui.circle.TopicDetailActivity;
import com.raldazo.icartoon.utils.Utils;

public class CircleRecommendTopicAdapter extends CanRVAdapter<CircleRecommendTopicBean> {

    /**
     * Null until setOnFollowActionListener is called; while it is null, follow taps are ignored.
     */
    private OnClickFollowListener mFollowActionListener;

    public CircleRecommendTopicAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_circle_recomend_topic);
    }

    @Override
    protected void setItemListener(CanHolderHelper cHelper) {
    }

    @Override
    protected void setView(CanHolderHelper cHelper, final int position, final CircleRecommendTopicBean bean) {
        // Both margins are written on every bind because RecyclerView reuses item views. Without
        // the else branch, a recycled view that was once the last row would keep its extra bottom
        // gap.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) cHelper.getConvertView().getLayoutParams();
        if (position == getItemCount() - 1) {
            lp.topMargin = 0;
            // Only the last item gets a 43dp bottom margin, which leaves space after the end of
            // the list.
            lp.bottomMargin=PhoneHelper.getInstance().dp2Px(43);
        }else {
            lp.topMargin = 0;
            lp.bottomMargin=0;
        }

        cHelper.setText(R.id.tv_circle_name, mContext.getString(R.string.circle_topic_title, bean.target_name));
        cHelper.setText(R.id.tv_follow_num, mContext.getString(R.string.new_circle_info_focus_num, Utils.getStringByLongNumber(bean.follow_count)));
        cHelper.setText(R.id.tv_tip_num, mContext.getString(R.string.new_circle_info_view_num, Utils.getStringByLongNumber(bean.view_count)));

        Button btn_join_star = (Button) cHelper.getView(R.id.btn_join_star);
        // Only the value 1 counts as followed. Any other value, such as 0, shows the unfollowed
        // style with white text.
        if (1 == bean.isfollow) {
            btn_join_star.setSelected(true);
            btn_join_star.setText(R.string.msg_community_follow);
            btn_join_star.setTextColor(mContext.getResources().getColor(R.color.colorBlack9));
        } else {
            btn_join_star.setSelected(false);
            btn_join_star.setText(R.string.msg_community_follow_remind);
            btn_join_star.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
        }

        cHelper.setText(R.id.tv_circle_say, bean.target_desc);

        cHelper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                TopicDetailActivity.startActivity(mContext, bean.target_id);
            }
        });
        // position is captured at bind time, so the listener receives the index the item had when
        // it was last bound.
        cHelper.getView(R.id.btn_join_star).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFollowActionListener != null) {
                    mFollowActionListener.onClickFollow(bean, position, v);
                }
            }
        });

    }

    public void setOnFollowActionListener(OnClickFollowListener onFollowActionListener) {
        mFollowActionListener = onFollowActionListener;
    }

    /**
     * Implemented by the host screen, which performs the follow action for the given topic.
     */
    public interface OnClickFollowListener {

        void onClickFollow(CircleRecommendTopicBean recommendTopicBean, int position, View v);
    }

}
