/*
 * Lists recommended users with an avatar, name, level, optional role badge, description line and
 * follow button. The avatar and the detail area both open the user's home page. The follow button
 * first drops fast repeated taps and then checks the signed-in account. A missing user, or one
 * whose type is "device", is sent to the login screen. For any other account, the avatar view,
 * bean and position go to the listener set through setOnFollowActionListener, which performs the
 * follow.
 */
package com.raldazo.icartoon.ui.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.CircleRecommendUserBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.mine.LoginAccountActivity;
import com.raldazo.icartoon.ui.mine.UserHomeUpActivity;
import com.raldazo.icartoon.utils.ClickUtils;
import com.raldazo.icartoon.utils.Utils;

public class CircleRecommendUserAdapter extends CanRVAdapter<CircleRecommendUserBean> {

    /**
     * Null until it is set. While it is null, follow taps from signed-in accounts are silently
     * dropped.
     */
    private OnClickFollowListener mFollowActionListener;

    public CircleRecommendUserAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_circle_recomend_user);
    }

    @Override
    protected void setItemListener(CanHolderHelper cHelper) {
    }

    @Override
    protected void setView(CanHolderHelper cHelper, final int position, final CircleRecommendUserBean bean) {
        // Margins are rewritten on every bind because item views are recycled.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) cHelper.getConvertView().getLayoutParams();
        // The first item gets a 16dp top margin and the last a 27dp bottom margin. A one-item list
        // matches position 0 first, so it gets only the top margin.
        if (position == 0) {
            lp.topMargin = PhoneHelper.getInstance().dp2Px(16);
            lp.bottomMargin=0;
        }else if (position == getItemCount() - 1) {
            lp.topMargin = 0;
            lp.bottomMargin=PhoneHelper.getInstance().dp2Px(27);
        }else {
            lp.topMargin = 0;
            lp.bottomMargin=0;
        }

        final SimpleDraweeView sdvCircleImg = (SimpleDraweeView) cHelper.getView(R.id.iv_circle_img);
        Utils.setDraweeImage(sdvCircleImg, Utils.replaceHeaderUrl(bean.target_id + ""), 0, 0, true);
        cHelper.setText(R.id.tv_circle_name, bean.target_name);
        cHelper.setText(R.id.tv_user_level,bean.ulevel);
        final SimpleDraweeView ivUserFlag = (SimpleDraweeView) cHelper.getView(R.id.iv_user_flag);
        final TextView tvUserName = cHelper.getTextView(R.id.tv_circle_name);
        // The name reserves 30dp of right padding only while the badge is shown, matching the
        // badge's requested 30dp width.
        if (bean.userRoleInfo != null) {
            final int VIP_ICON_WIDTH = PhoneHelper.getInstance().dp2Px(30);
            final int VIP_ICON_HEIGHT = PhoneHelper.getInstance().dp2Px(16);
            if (TextUtils.isEmpty(bean.userRoleInfo.role_img_url)) {
                ivUserFlag.setVisibility(View.GONE);
                tvUserName.setPadding(0, 0, 0, 0);
            } else {
                ivUserFlag.setVisibility(View.VISIBLE);
                tvUserName.setPadding(0, 0, PhoneHelper.getInstance().dp2Px(30), 0);
                Utils.setDraweeImage(ivUserFlag, bean.userRoleInfo.role_img_url, VIP_ICON_WIDTH ,
                        VIP_ICON_HEIGHT, new Utils.OnUpdateImageView() {
                            @Override
                            public void update(int width, int height,boolean result) {
                                if(mContext != null && !result){
                                    ivUserFlag.setVisibility(View.GONE);
                                    tvUserName.setPadding(0, 0, 0, 0);
                                }

                            }
                        });
            }
        } else {
            ivUserFlag.setVisibility(View.GONE);
            tvUserName.setPadding(0, 0, 0, 0);

        }

        Button btn_join_star = (Button) cHelper.getView(R.id.btn_join_star);

        // Only isfollow equal to 1 selects the followed style; every other value shows the follow
        // prompt.
        if (1 == bean.isfollow) {
            btn_join_star.setSelected(true);
            btn_join_star.setText(R.string.msg_community_follow);
            btn_join_star.setTextColor(mContext.getResources().getColor(R.color.colorBlack9));
        } else {
            btn_join_star.setSelected(false);
            btn_join_star.setText(R.string.msg_community_follow_remind);
            btn_join_star.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
        }

        // Description order: role_desc if present, then target_desc, then a generic fallback
        // string.
        if(bean.userRoleInfo != null && !TextUtils.isEmpty(bean.userRoleInfo.role_desc)){
            cHelper.setText(R.id.tv_circle_say, bean.userRoleInfo.role_desc);
        }else{
            if(TextUtils.isEmpty(bean.target_desc)){
                cHelper.setText(R.id.tv_circle_say, R.string.new_circle_you_maybe_interest);
            }else{
                cHelper.setText(R.id.tv_circle_say, bean.target_desc);
            }

        }


        cHelper.getView(R.id.iv_circle_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                UserHomeUpActivity.startActivity(mContext, String.valueOf(bean.target_id));
            }
        });
        cHelper.getView(R.id.ll_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                UserHomeUpActivity.startActivity(mContext, String.valueOf(bean.target_id));
            }
        });

        cHelper.getView(R.id.btn_join_star).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkFastClick is keyed by position; when it reports a fast repeat, the tap is
                // ignored.
                if(ClickUtils.checkFastClick(position)){
                    return;
                }
                UserBean user = App.getInstance().getUserBean();
                // The type is compared without regard to case, so "Device" is also sent to login.
                if (user != null && !"device".equalsIgnoreCase(user.type)) {
                    if (mFollowActionListener != null) {
                        mFollowActionListener.onClickFollow(sdvCircleImg, bean, position);
                    }
                } else {
                    // A null view is passed here, unlike the tap handlers that pass the clicked
                    // view.
                    Utils.startActivity(null, mContext, new Intent(mContext, LoginAccountActivity.class));
                }
            }
        });

    }

    public void setOnFollowActionListener(OnClickFollowListener onFollowActionListener) {
        mFollowActionListener = onFollowActionListener;
    }

    /**
     * Implemented by the host screen; it receives the avatar view first, then the bean and its
     * position.
     */
    public interface OnClickFollowListener {

        void onClickFollow(View view, CircleRecommendUserBean recommendCfUserBean, int position);
    }

}
