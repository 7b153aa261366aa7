/*
 * Binds rows of a follow timeline: each row shows the related user's avatar, name, a fixed follow
 * message, a relative creation time and a follow button whose text and colours come from
 * follow_status and isfans. When the row's user has an IdUrl, a badge image is shown after the
 * name and the name gets right padding; a failed badge load undoes both. Button taps go to the
 * listener set with setOnFollowActionListener, and taps elsewhere open either a recommendation
 * screen or the user's home page.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.ui.circle.CircleRecommendActivity;
import com.raldazo.icartoon.ui.im.model.FollowLineBean;
import com.raldazo.icartoon.ui.mine.UserHomeUpActivity;
import com.raldazo.icartoon.utils.Utils;

public class MyFollowStatusAdapter extends CanRVAdapter<FollowLineBean> {

    /**
     * Receives follow-button taps; while null, those taps do nothing beyond the multi-click guard.
     */
    private OnClickFollowListener mFollowActionListener;

    public MyFollowStatusAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_my_follow_status);
    }

    @Override
    protected void setView(CanHolderHelper helper, final int position, final FollowLineBean bean) {

        //头像
        SimpleDraweeView sdFriend = (SimpleDraweeView) helper.getView(R.id.sdv_friend);
        // The avatar URL is derived from relation_id converted to a string.
        Utils.setDraweeImage(sdFriend, Utils.replaceHeaderUrl("" + bean.relation_id), 0, 0, true);
        //昵称
        helper.setText(R.id.tv_name, bean.uname);
        //消息内容
        helper.setText(R.id.tv_message, mContext.getString(R.string.my_follow_tip));
        //更新时间
        helper.setText(R.id.tv_date, DateHelper.getInstance().getRencentTime(bean.create_time));

        TextView tvFollow = (TextView) helper.getView(R.id.tv_follow);
        // Example: status 0 shows my_follow_status in white over the button image; status 1 with
        // isfans 1, or any status other than 0 and 1, shows my_follow_mutually; status 1 with any
        // other isfans shows my_follow_already.
        if (bean.follow_status == 0) {//未关注
            tvFollow.setText(mContext.getString(R.string.my_follow_status));
            tvFollow.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
            tvFollow.setBackgroundResource(R.mipmap.icon_im_follow_btn);
        } else { //关注
            if (bean.follow_status == 1) {
                if (bean.isfans == 1) {
                    tvFollow.setText(mContext.getString(R.string.my_follow_mutually));
                } else {
                    tvFollow.setText(mContext.getString(R.string.my_follow_already));
                }
            } else {
                tvFollow.setText(mContext.getString(R.string.my_follow_mutually));
            }
            tvFollow.setBackgroundResource(R.drawable.shape_im_follow_btn);
            tvFollow.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        }

        //号主用户认证
        if (bean.user != null) {
            final TextView tvName = helper.getTextView(R.id.tv_name);
            final SimpleDraweeView userFlag = (SimpleDraweeView) helper.getView(R.id.iv_user_flag);
            // The badge image is requested at 48 by 20 dp, converted to pixels.
            final int wid = PhoneHelper.getInstance().dp2Px(48f);
            final int high = PhoneHelper.getInstance().dp2Px(20f);
            if (TextUtils.isEmpty(bean.user.IdUrl)) {
                userFlag.setVisibility(View.GONE);
                tvName.setPadding(0, 0, 0, 0);
            } else {
                userFlag.setVisibility(View.VISIBLE);
                // The 50 dp right padding leaves room for the badge beside the name.
                tvName.setPadding(0, 0, PhoneHelper.getInstance().dp2Px(50), 0);
                Utils.setDraweeImage(userFlag, bean.user.IdUrl, wid, high, new Utils.OnUpdateImageView() {
                    @Override
                    public void update(int width, int height, boolean success) {
                        // The load result arrives after binding; on failure it removes the padding
                        // and hides the badge.
                        if (mContext == null) {
                            return;
                        }
                        if (!success) {
                            tvName.setPadding(0, 0, 0, 0);
                            userFlag.setVisibility(View.GONE);
                        }
                    }
                });
            }
        } else {
            // With no user object the badge is hidden and padding reset, since a recycled view may
            // still show a previous row's badge.
            helper.getView(R.id.iv_user_flag).setVisibility(View.GONE);
            helper.getTextView(R.id.tv_name).setPadding(0, 0, 0, 0);
        }

        //关注
        helper.getView(R.id.ll_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                if (mFollowActionListener != null) {
                    mFollowActionListener.onClickFollow(v, bean, position);
                }
            }
        });

        //跳转个人主页
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                // A relation_id of -1000 opens CircleRecommendActivity with 0 instead of a user
                // home page.
                if ("-1000".equals(String.valueOf(bean.relation_id))) {
                    CircleRecommendActivity.startActivity(mContext,0);
                } else {
                    UserHomeUpActivity.startActivity(mContext, String.valueOf(bean.relation_id));
                }
            }
        });
    }

    public void setOnFollowActionListener(OnClickFollowListener followActionListener) {
        this.mFollowActionListener = followActionListener;
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
    }

    public interface OnClickFollowListener {
        /**
         * Passes the tapped follow view, the row's bean and the position it was bound at.
         */
        public abstract void onClickFollow(View view, FollowLineBean bean, int index);
    }

}
