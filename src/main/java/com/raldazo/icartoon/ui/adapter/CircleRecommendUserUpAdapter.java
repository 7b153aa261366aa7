/*
 * Shows recommended users with an avatar, name, signature and follow label, and carries out
 * following itself instead of through a listener. Tapping the row opens the user's home page.
 * Tapping the label sends an "add" request through CircleLogicCenter unless isfollow is 1. When
 * the request completes, the bean is marked followed and the whole list is rebound, which switches
 * the label to the gray followed style.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.CircleRecommendUserBean;
import com.raldazo.icartoon.ui.circle.logic.CircleLogicCenter;
import com.raldazo.icartoon.ui.mine.UserHomeUpActivity;
import com.raldazo.icartoon.utils.Utils;

public class CircleRecommendUserUpAdapter extends CanRVAdapter<CircleRecommendUserBean> {
    /**
     * Created once in the constructor; this one instance serves every follow request from the
     * adapter.
     */
    private CircleLogicCenter mCircleLogicCenter;

    public CircleRecommendUserUpAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_circle_recomend_user_up);
        mCircleLogicCenter = new CircleLogicCenter(mContext);
    }

    @Override
    protected void setItemListener(CanHolderHelper cHelper) {
    }

    @Override
    protected void setView(CanHolderHelper cHelper, final int position, final CircleRecommendUserBean bean) {
        Utils.setDraweeImage((SimpleDraweeView) cHelper.getView(R.id.iv_user_avatar), Utils.replaceHeaderUrl(bean.target_id + ""), 0, 0, true);
        Utils.changeFont(mContext,cHelper.getTextView(R.id.tv_user_name));
        Utils.changeFont(mContext,cHelper.getTextView(R.id.tv_user_sign));
        Utils.changeFont(mContext,cHelper.getTextView(R.id.tv_action_follow));
        cHelper.setText(R.id.tv_user_name, bean.target_name);
        cHelper.setText(R.id.tv_user_sign,bean.target_desc);
        TextView followView  = cHelper.getTextView(R.id.tv_action_follow);
        // Only 0 gets the follow style; any other value shows the already-followed text and gray
        // background.
        if(bean.isfollow == 0){
           followView.setBackgroundResource(R.mipmap.icon_flow_bg);
            followView.setText("+关注");
            followView.setTextColor(App.getInstance().getResources().getColor(R.color.colorWhite));
        }else{
            followView.setBackgroundResource(R.mipmap.icon_flowing_gray_bg);
            followView.setText(R.string.my_follow_already);
            followView.setTextColor(App.getInstance().getResources().getColor(R.color.colorBlack9));
        }
        cHelper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                UserHomeUpActivity.startActivity(mContext, String.valueOf(bean.target_id));
            }
        });

        followView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user whose isfollow is 1 sends no request.
                if(bean.isfollow == 1){
                    return;
                }
                mCircleLogicCenter.followAndCancel("add", bean.target_id,
                        new CircleLogicCenter.OnFollowAndCancelListener() {
                            @Override
                            public void followComplete(String message, int isFollow) {
                                // The callback's message and isFollow are not read. The bean is
                                // set to 1, and notifyDataSetChanged rebinds every row rather than
                                // only this one.
                                bean.isfollow = 1;
                                notifyDataSetChanged();

                            }
                        });
            }
        });
    }
}
