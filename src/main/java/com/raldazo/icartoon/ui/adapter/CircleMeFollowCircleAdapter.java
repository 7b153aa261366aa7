/*
 * Binds the signed-in user's followed circles into a RecyclerView list that has one header row.
 * Each row shows the circle image, name, follower and post counts, intro, and a follow button
 * styled from hasfocus. Tapping a row opens the circle detail screen and logs a click event.
 * Tapping the follow button only hands the bean and position to the listener set through
 * setOnFollowActionListener, so the follow change itself happens outside this adapter. The
 * header's visible parts depend on headerType, which is read each time the header is bound.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVHeaderFooterAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.CircleInfoBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.umeng.UmengCircleClickBean;
import com.raldazo.icartoon.ui.circle.CircleDetailActivity;
import com.raldazo.icartoon.ui.circle.CircleRecommendActivity;
import com.raldazo.icartoon.utils.Utils;

public class CircleMeFollowCircleAdapter extends CanRVHeaderFooterAdapter<CircleInfoBean, Object, Object> {

    /**
     * Receives follow-button taps; while it is null those taps do nothing.
     */
    private OnClickFollowListener mFollowActionListener;
    /**
     * The image URL is built by joining this domain, then bean.image, then the limit string. For
     * example, domain "D", image "x.png" and limit "L" give "Dx.pngL". Both strings stay empty
     * when there is no user or community data at construction, so the URL is then just bean.image.
     */
    private String imageLimit = "";
    private String imageDomin = "";

    /**
     * Implemented by the owner, which performs the follow or unfollow and refreshes the row
     * afterwards.
     */
    public interface OnClickFollowListener {
        /**
         * 取消或添加关注
         */
        void onClickFollow(View v, CircleInfoBean info, int position);
    }

    public CircleMeFollowCircleAdapter(RecyclerView recyclerView) {
        // Uses this adapter's row layout plus the follow header layout that the topic and user
        // follow adapters also use.
        super(recyclerView, R.layout.item_circle_me_follow_circle, R.layout.item_circle_me_follow_header, 0);
        UserBean userBean = App.getInstance().getUserBean();
        // The domain and limit are read only once, here. Nothing else in this class assigns them,
        // so a later login does not change the URLs.
        if (userBean == null || userBean.community_data == null) {
            return;
        }
        imageDomin = userBean.community_data.imagedomain;
        imageLimit = userBean.community_data.imagelimit;
    }

    @Override
    protected void setChildView(CanHolderHelper helper, int position, CircleInfoBean bean) {

        // The image is decoded at 64dp square, converted to pixels by PhoneHelper.dp2Px.
        Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_circle_img),
                imageDomin + bean.image + imageLimit,
                PhoneHelper.getInstance().dp2Px(64), PhoneHelper.getInstance().dp2Px(64), true);
        helper.setText(R.id.tv_circle_name, bean.name);
        // Follower and post counts are first shortened by Utils.getStringByLongNumber, then
        // inserted into the localized templates.
        helper.setText(R.id.tv_follow_num, mContext.getString(R.string.new_circle_info_focus_num, Utils.getStringByLongNumber(bean.focusnum)));
        helper.setText(R.id.tv_tip_num, mContext.getString(R.string.new_circle_info_article_num, Utils.getStringByLongNumber(bean.satellitenum)));
        Button btnFollowCircle = (Button) helper.getView(R.id.btn_join_star);
        // Only exactly 1 counts as followed. Any other value, including 0, shows the follow prompt
        // with white text.
        if (1 == bean.hasfocus) {
            btnFollowCircle.setSelected(true);
            btnFollowCircle.setText(R.string.msg_community_follow);
            btnFollowCircle.setTextColor(mContext.getResources().getColor(R.color.colorBlack9));
        } else {
            btnFollowCircle.setSelected(false);
            btnFollowCircle.setText(R.string.msg_community_follow_remind);
            btnFollowCircle.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
        }
        helper.setText(R.id.tv_circle_say, bean.intro);

        // Listeners are set again on every bind because holders are recycled. Each closure
        // captures this bind's bean and position.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The repeated-tap guard runs before the detail screen is opened.
                Utils.noMultiClick(view);
                CircleDetailActivity.startActivity(mContext, bean.id);
                //友盟统计
                UmengCircleClickBean clickBean = new UmengCircleClickBean("我的关注-圈子位置" + DateHelper.getInstance().cvt(position + 1, true));
                clickBean.setElementPosition(view);
                clickBean.community_id = String.valueOf(bean.id);
                UMengHelper.getInstance().onEventCircleClick(clickBean);
            }
        });

        btnFollowCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button look is not changed here; it changes only after the bean is updated
                // and the row is bound again.
                if (mFollowActionListener != null) {
                    mFollowActionListener.onClickFollow(view, bean, position);
                }
            }
        });
    }

    @Override
    protected void setHeaderView(CanHolderHelper helper, int position, Object object) {
        // A headerType of 0, or any unknown value, shows only the follow-more link. A value of 1
        // hides both parts, and 2 shows only the recommendation block.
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
        // Both texts are set whichever part is visible, so every mode finds them filled in.
        helper.setText(R.id.tv_follow, R.string.new_circle_follow_more_circle);
        helper.setText(R.id.tv_tip, R.string.new_circle_follow_more_circle_none);
        helper.getView(R.id.tv_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the recommendation screen with 1; the topic adapter passes 2 and the user
                // adapter passes 0.
                CircleRecommendActivity.startActivity(mContext, 1);
            }
        });
    }

    @Override
    protected void setFooterView(CanHolderHelper canHolderHelper, int i, Object o) {

    }

    /**
     * Changing this takes effect only the next time the header is bound.
     */
    private int headerType;

    public void setHeaderType(int headerType) {
        this.headerType = headerType;
    }

    public void setOnFollowActionListener(OnClickFollowListener mFollowActionListener) {
        this.mFollowActionListener = mFollowActionListener;
    }
}
