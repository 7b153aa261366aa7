/*
 * Binds recommended circles into a RecyclerView that has no header. The first row gets extra top
 * margin and the last row extra bottom margin. Each row shows the circle image, name, follower and
 * post counts, description, and a follow button styled from isfollow. Both the image and the
 * detail area open the circle detail screen, and follow taps go to the listener set via
 * setOnFollowActionListener. Image URLs use the domain and limit strings read from the user bean
 * at construction.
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
import com.raldazo.icartoon.model.CircleRecommendCircleBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.circle.CircleDetailActivity;
import com.raldazo.icartoon.utils.Utils;

public class CircleRecommendCircleAdapter extends CanRVAdapter<CircleRecommendCircleBean> {

    /**
     * While this is null, follow taps do nothing.
     */
    private OnClickFollowListener mFollowActionListener;
    /**
     * These strings wrap bean.image to form the URL, and both stay empty if there is no user or
     * community data.
     */
    private String imageLimit = "";
    private String imageDomin = "";

    /**
     * 取消或添加关注
     */
    public interface OnClickFollowListener {
        void onClickFollow(View v, CircleRecommendCircleBean bean, int position);
    }

    public CircleRecommendCircleAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_circle_recomend_circle);
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null || userBean.community_data == null) {
            return;
        }
        imageDomin = userBean.community_data.imagedomain;
        imageLimit = userBean.community_data.imagelimit;
    }

    @Override
    protected void setView(CanHolderHelper helper, int i, CircleRecommendCircleBean bean) {
        // Margins are set for every position because holders are recycled, so a former first row
        // does not keep its 18dp top margin. In a one-item list the i == 0 branch wins, giving an
        // 18dp top margin and no 32dp bottom margin.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) helper.getConvertView().getLayoutParams();
        if (i == 0) {
            params.topMargin = PhoneHelper.getInstance().dp2Px(18);
            params.bottomMargin = 0;
        } else if (i == getItemCount() - 1) {
            params.topMargin = 0;
            params.bottomMargin = PhoneHelper.getInstance().dp2Px(32);
        } else {
            params.topMargin = 0;
            params.bottomMargin = 0;
        }
        // The image is decoded at 200dp square, much larger than the 64dp used in the follow list.
        Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_circle_img),
                imageDomin + bean.image + imageLimit,
                PhoneHelper.getInstance().dp2Px(200), PhoneHelper.getInstance().dp2Px(200), true);

        helper.setText(R.id.tv_circle_name, bean.target_name);
        helper.setText(R.id.tv_follow_num, mContext.getString(R.string.new_circle_info_focus_num, Utils.getStringByLongNumber(bean.focusnum)));
        helper.setText(R.id.tv_tip_num, mContext.getString(R.string.new_circle_info_article_num, Utils.getStringByLongNumber(bean.satellitenum)));
        Button btnFollowCircle = (Button) helper.getView(R.id.btn_join_star);
        // Only exactly 1 counts as followed; any other value shows the white follow prompt.
        if (1 == bean.isfollow) {
            btnFollowCircle.setSelected(true);
            btnFollowCircle.setText(R.string.msg_community_follow);
            btnFollowCircle.setTextColor(mContext.getResources().getColor(R.color.colorBlack9));
        } else {
            btnFollowCircle.setSelected(false);
            btnFollowCircle.setText(R.string.msg_community_follow_remind);
            btnFollowCircle.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
        }
        helper.setText(R.id.tv_circle_say, bean.target_desc);

        // The image tap opens the detail screen without the repeated-tap guard that the detail
        // area uses.
        helper.getView(R.id.iv_circle_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CircleDetailActivity.startActivity(mContext, bean.target_id);
            }
        });

        helper.getView(R.id.ll_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.noMultiClick(view);
                CircleDetailActivity.startActivity(mContext, bean.target_id);
            }
        });

        btnFollowCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mFollowActionListener != null) {
                    // Passes the adapter position captured at bind time together with the bean.
                    mFollowActionListener.onClickFollow(view, bean, i);
                }
            }
        });
    }

    /**
     * Left empty: no row-level listener is registered, because each clickable view gets its own
     * listener in setView.
     */
    @Override
    protected void setItemListener(CanHolderHelper helper) {

    }

    public void setOnFollowActionListener(OnClickFollowListener mFollowActionListener) {
        this.mFollowActionListener = mFollowActionListener;
    }
}
