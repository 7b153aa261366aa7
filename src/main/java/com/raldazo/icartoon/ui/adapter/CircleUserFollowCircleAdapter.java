/*
 * Lists the circles a user follows, each with a cover image, name, follower and post counts, intro
 * and a follow button. The image and the detail area open the circle's detail screen, while the
 * follow button only reports to an OnClickFollowListener. The adapter does not change IsFocus
 * itself, so the caller must update the bean and refresh before the button changes.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.CommunityStarBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.circle.CircleDetailActivity;
import com.raldazo.icartoon.utils.Utils;

public class CircleUserFollowCircleAdapter extends CanRVAdapter<CommunityStarBean> {
    /**
     * Prefix and suffix wrapped around each circle's Image value to build its URL; both are empty
     * when no community data is loaded.
     */
    private String imageLimit,imageDomin;
    private OnClickFollowListener mFollowActionListener;

    public CircleUserFollowCircleAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_circle_me_follow_circle);
        imageLimit = "";
        imageDomin = "";
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean != null && userBean.community_data != null) {
            imageDomin = userBean.community_data.imagedomain;
            imageLimit = userBean.community_data.imagelimit;
        }
    }


    @Override
    protected void setView(CanHolderHelper canHolderHelper, final int i, final CommunityStarBean communityStarBean) {
        SimpleDraweeView iv_circle_img = canHolderHelper.getView(R.id.iv_circle_img);
        // The URL is domain + Image + limit: domain "d/", Image "x.jpg" and limit "?s" give
        // "d/x.jpg?s". The image is requested at 64dp square, converted to pixels.
        Utils.setDraweeImage(iv_circle_img, imageDomin + communityStarBean.Image + imageLimit, PhoneHelper.getInstance().dp2Px(64), PhoneHelper.getInstance().dp2Px(64), true);
        canHolderHelper.setText(R.id.tv_circle_name, communityStarBean.Name);
        canHolderHelper.setText(R.id.tv_follow_num, mContext.getString(R.string.new_circle_info_focus_num, Utils.getStringByLongNumber(communityStarBean.FocusNum)));
        canHolderHelper.setText(R.id.tv_tip_num, mContext.getString(R.string.new_circle_info_article_num, Utils.getStringByLongNumber(communityStarBean.SatelliteNum)));
        Button follow = canHolderHelper.getView(R.id.btn_join_star);
        // IsFocus 1 means followed and shows the selected button with the followed label in grey;
        // any other value shows the follow prompt in white.
        if (1 == communityStarBean.IsFocus) {
            follow.setSelected(true);
            follow.setText(R.string.msg_community_follow);
            follow.setTextColor(mContext.getResources().getColor(R.color.colorBlack9));
        } else {
            follow.setSelected(false);
            follow.setText(R.string.msg_community_follow_remind);
            follow.setTextColor(mContext.getResources().getColor(R.color.colorWhite));

        }
        canHolderHelper.setText(R.id.tv_circle_say, communityStarBean.Intro);
        // Tapping the image opens the detail screen without the noMultiClick call that the detail
        // area makes.
        canHolderHelper.getView(R.id.iv_circle_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CircleDetailActivity.startActivity(mContext, communityStarBean.Id);
            }
        });
        canHolderHelper.getView(R.id.ll_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                CircleDetailActivity.startActivity(mContext, communityStarBean.Id);
            }
        });
        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mFollowActionListener) {
                    // The position is the one captured at bind time, so it no longer matches if
                    // the list changes without a rebind.
                    mFollowActionListener.onClickFollow(v, communityStarBean, i);
                }
            }
        });
    }

    @Override
    protected void setItemListener(CanHolderHelper holder) {

    }

    public void setOnFollowActionListener(
            OnClickFollowListener mFollowActionListener) {
        this.mFollowActionListener = mFollowActionListener;
    }

    /**
     * Implemented by the owner to follow or unfollow; it gets the button, the circle and its bound
     * position.
     */
    public interface OnClickFollowListener {
        void onClickFollow(View v,CommunityStarBean circleStarBean, int position);
    }
}
