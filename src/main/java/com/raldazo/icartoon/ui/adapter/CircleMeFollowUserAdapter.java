/*
 * Binds the users the signed-in user follows into a RecyclerView list with the shared follow
 * header. Each row shows an avatar, name, optional role badge, signature, level, VIP mark, and a
 * follow button with one of three looks chosen by status. The user bean is cached at construction
 * and re-read by notifyUser. When that bean is null, a follow tap opens the login screen instead
 * of reaching the listener. Tapping a row opens that user's home screen and logs a click event
 * carrying the user id.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVHeaderFooterAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.MyFansBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.umeng.UmengCircleClickBean;
import com.raldazo.icartoon.ui.circle.CircleRecommendActivity;
import com.raldazo.icartoon.ui.mine.LoginAccountActivity;
import com.raldazo.icartoon.ui.mine.UserHomeUpActivity;
import com.raldazo.icartoon.utils.ClickUtils;
import com.raldazo.icartoon.utils.Utils;

public class CircleMeFollowUserAdapter extends CanRVHeaderFooterAdapter<MyFansBean, Object, Object> {

    private OnClickFollowListener mFollowActionListener;
    /**
     * Used only to start the login screen from a follow tap.
     */
    private BaseActivity mActivity;
    /**
     * A cached copy of the signed-in user, checked on each follow tap. It changes only in the
     * constructor and in notifyUser.
     */
    private UserBean userBean;

    public interface OnClickFollowListener {
        /**
         * 取消或添加关注
         */
        void onClickFollow(MyFansBean fansBean, int position, View v);
    }

    public CircleMeFollowUserAdapter(RecyclerView recyclerView, BaseActivity activity) {
        super(recyclerView, R.layout.item_circle_me_follow_user, R.layout.item_circle_me_follow_header, 0);
        this.mActivity = activity;
        userBean = App.getInstance().getUserBean();
    }

    /**
     * 刷新用户信息
     */
    public void notifyUser() {
        // Re-reads the user and rebinds every row, so click handlers see the new login state.
        userBean = App.getInstance().getUserBean();
        notifyDataSetChanged();
    }

    @Override
    protected void setChildView(CanHolderHelper helper, int position, MyFansBean bean) {
        //头像
        SimpleDraweeView ivHeader = (SimpleDraweeView) helper.getView(R.id.sdv_header);
        // The view tag stores the URL last loaded into this recycled avatar. Rebinding the same
        // user skips the reload, while a missing or different tag starts a new load.
        String headerUrl = (String) ivHeader.getTag(R.id.sdv_header);
        if (TextUtils.isEmpty(headerUrl) || !Utils.replaceHeaderUrl(bean.Uid).equals(headerUrl)) {
            Utils.setDraweeImage(ivHeader, Utils.replaceHeaderUrl(bean.Uid), 0, 0, true);
        }
        // The tag is set after the check so that the next bind compares against this user's URL.
        ivHeader.setTag(R.id.sdv_header, Utils.replaceHeaderUrl(bean.Uid));


        helper.setText(R.id.tv_user_name, bean.Uname);
        SimpleDraweeView userFlag = (SimpleDraweeView) helper.getView(R.id.iv_user_flag);
        // The badge is hidden when there is no role info or its URL is empty. Otherwise it is
        // shown at 30x16dp and hidden again if loading fails. It is made visible explicitly
        // because a recycled holder may have hidden it before.
        if (bean.userRoleInfo != null) {
            final int width = PhoneHelper.getInstance().dp2Px(30), height = PhoneHelper.getInstance().dp2Px(16);
            if (TextUtils.isEmpty(bean.userRoleInfo.role_img_url)) {
                userFlag.setVisibility(View.GONE);
            } else {
                userFlag.setVisibility(View.VISIBLE);
                Utils.setDraweeImage(userFlag, bean.userRoleInfo.role_img_url, width, height, new Utils.OnUpdateImageView() {
                    @Override
                    public void update(int with, int height, boolean isSuccess) {
                        // When mContext is null the result is ignored and the badge keeps its
                        // current visibility.
                        if (mContext == null) {
                            return;
                        }
                        if (!isSuccess) {
                            userFlag.setVisibility(View.GONE);
                        }
                    }
                });
            }
        } else {
            userFlag.setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_signature, bean.Usign);

        // The level is converted to a String so that setText shows the number instead of treating
        // it as a resource id.
        helper.getTextView(R.id.tv_user_level).setText(String.valueOf(bean.Ulevel));

        // Any nonzero isvip counts as VIP.
        boolean isVip = bean.isvip != 0;
        ImageView ivVip = helper.getImageView(R.id.iv_vip);
        if (isVip) {
            ivVip.setVisibility(View.VISIBLE);
        } else {
            ivVip.setVisibility(View.GONE);
        }

        // Status 2 and status 1 both get the grey background with different texts, and 0 gets the
        // highlighted background. Any other value leaves the button as the holder last showed it.
        if (2 == bean.status) {
            helper.setBackgroundRes(R.id.tv_add_follow, R.mipmap.icon_flowing_gray_bg);
            helper.setText(R.id.tv_add_follow, R.string.new_circle_article_focused_both);
            helper.setTextColorRes(R.id.tv_add_follow, R.color.colorBlack9);
        } else if (1 == bean.status) {
            helper.setBackgroundRes(R.id.tv_add_follow, R.mipmap.icon_flowing_gray_bg);
            helper.setText(R.id.tv_add_follow, R.string.new_circle_article_detail_focused);
            helper.setTextColorRes(R.id.tv_add_follow, R.color.colorBlack9);
        } else if (0 == bean.status) {
            helper.setBackgroundRes(R.id.tv_add_follow, R.mipmap.icon_flow_bg);
            helper.setText(R.id.tv_add_follow, R.string.new_circle_article_detail_focus);
            helper.setTextColorRes(R.id.tv_add_follow, R.color.colorWhite);
        }

        helper.getView(R.id.tv_add_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickUtils.checkFastClick reports for this position are dropped before
                // the login check.
                if (ClickUtils.checkFastClick(position)) {
                    return;
                }
                // With no signed-in user, the tap opens login and the listener is not called.
                if (userBean == null) {
                    LoginAccountActivity.startActivity(mActivity, "");
                    return;
                }
                if (mFollowActionListener != null) {
                    mFollowActionListener.onClickFollow(bean, position, v);
                }
            }
        });

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.noMultiClick(view);
                // The detail screen takes the id as a String, while the event's user_id is
                // assigned bean.Uid directly.
                UserHomeUpActivity.startActivity(mContext, String.valueOf(bean.Uid));
                //友盟统计
                UmengCircleClickBean clickBean = new UmengCircleClickBean("我的关注-用户位置" + DateHelper.getInstance().cvt(position + 1, true));
                clickBean.setElementPosition(view);
                clickBean.user_id = bean.Uid;
                UMengHelper.getInstance().onEventCircleClick(clickBean);
            }
        });
    }

    @Override
    protected void setHeaderView(CanHolderHelper helper, int position, Object object) {
        // Modes: 0 or unknown shows the follow-more link, 1 hides both parts, and 2 shows only the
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
        helper.setText(R.id.tv_follow, R.string.new_circle_follow_more_user);
        helper.setText(R.id.tv_tip, R.string.new_circle_follow_more_user_none);
        helper.getView(R.id.tv_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the recommendation screen with 0, the value this adapter uses for users.
                CircleRecommendActivity.startActivity(mContext, 0);
            }
        });
    }

    @Override
    protected void setFooterView(CanHolderHelper canHolderHelper, int i, Object o) {

    }

    /**
     * Read only in setHeaderView; a change shows after the header is bound again.
     */
    private int headerType;

    public void setHeaderType(int headerType) {
        this.headerType = headerType;
    }

    public void setOnFollowActionListener(OnClickFollowListener mFollowActionListener) {
        this.mFollowActionListener = mFollowActionListener;
    }
}
