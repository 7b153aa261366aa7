/*
 * Binds each CircleTopicBean into a hot-topic row of a RecyclerView, showing a cover image, title,
 * description, view and follow counts, and an optional follow button. The constructor reads the
 * image domain and size limit once from the current user's community data, and every row builds
 * its cover URL from those two values. Taps on the cover open the topic detail screen. Taps on the
 * follow button go to a listener set through setOnFollowActionListener, which performs the follow
 * change, and are also recorded as a click event.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.CircleTopicBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.umeng.UmengCircleClickBean;
import com.raldazo.icartoon.ui.circle.TopicDetailActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;

public class CircleHotTopicAdapter extends CanRVAdapter<CircleTopicBean> {
    /**
     * Suffix appended after the cover path; stays "" when the user or the community data is
     * absent, so the cover path is used as is.
     */
    private String imageLimit = "";
    private String imageDomin = "";
    private OnClickFollowListener mFollowActionListener;
    /**
     * Read by setView on every bind, so changing it affects only rows bound afterwards; rows
     * already on screen keep their look until they are rebound.
     */
    public boolean showFollowBtn;

    public CircleHotTopicAdapter(RecyclerView mRecyclerView) {
        super(mRecyclerView, R.layout.item_circle_hot_topic);
        /**
         * 获取配置文件
         */
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean != null && userBean.community_data != null) {
            imageDomin = userBean.community_data.imagedomain;
            imageLimit = userBean.community_data.imagelimit;
        }
    }

    @Override
    protected void setItemListener(final CanHolderHelper holder) {

    }

    @Override
    protected void setView(final CanHolderHelper holder, final int position, final CircleTopicBean bean) {
        SimpleDraweeView topic_im = (SimpleDraweeView) holder.getView(R.id.iv_item);
        // Cover URL is domain + cover + limit; for example, "" + "a.jpg" + "" gives "a.jpg" when
        // no config was loaded. The image is sized to the full screen width and 200dp high.
        Utils.setDraweeImage(topic_im, imageDomin + bean.cover + imageLimit, AutoLayoutConifg.getInstance().getScreenWidth(), PhoneHelper.getInstance().dp2Px(200), true);
        if (showFollowBtn) {
            // Only has_follow equal to 1 shows the followed style; any other value shows the
            // follow style.
            if (bean.has_follow == 1) {
                holder.setBackgroundRes(R.id.tv_topic_flow, R.mipmap.icon_following_topic);
                holder.setText(R.id.tv_topic_flow, R.string.new_circle_info_top_focused);
            } else {
                holder.setBackgroundRes(R.id.tv_topic_flow, R.mipmap.icon_follow_topic);
                holder.setText(R.id.tv_topic_flow, R.string.new_circle_info_topic_focus);
            }
            holder.setVisibility(R.id.tv_topic_flow, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.tv_topic_flow, View.GONE);
        }
        holder.setText(R.id.tv_topic_title, mContext.getString(R.string.circle_topic_title, bean.name));
        holder.setText(R.id.tv_topic_description, bean.desc);
        holder.setText(R.id.tv_topic_read, mContext.getString(R.string.circle_hot_topic_view_count, Utils.getStringByLongNumber(bean.view_count)));
        holder.setText(R.id.tv_topic_discuss, mContext.getString(R.string.circle_topic_follow_count, Utils.getStringByLongNumber(bean.follow_count)));

        // Set again on each bind so that the captured bean and position belong to the row now
        // shown; position is the adapter position at bind time.
        holder.getView(R.id.tv_topic_flow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFollowActionListener != null) {
                    // With no listener set, a tap changes no follow state and only the analytics
                    // event below is sent.
                    mFollowActionListener.onClickFollow(bean, position);
                }
                UMengHelper.getInstance().onEventCircleClick(new UmengCircleClickBean(v, "关注"));
            }
        });

        topic_im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopicDetailActivity.startActivity(mContext, bean.id, bean);
            }
        });
        // Only the first row shows the top spacer; the else branch is needed because a recycled
        // holder may last have shown row 0.
        if (position == 0) {
            holder.setVisibility(R.id.view_space, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.view_space, View.GONE);
        }
    }

    /**
     * 关注按钮点击回调
     */
    public interface OnClickFollowListener {
        void onClickFollow(CircleTopicBean circleTopicBean, int position);
    }

    public void setOnFollowActionListener(OnClickFollowListener followActionListener) {
        mFollowActionListener = followActionListener;
    }
}
