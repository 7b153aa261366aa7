/*
 * Binds MyFansBean items into a row of recommended users, each drawn as an avatar and a name. An
 * item whose nativeType is 1 is a fixed entry. It shows a local icon and the label "我的关注". Tapping
 * it opens CircleMeFollowActivity and sends a click event through UMengHelper. Any other item
 * loads its avatar from a URL built from its Uid, and tapping it opens that user's home page.
 */
package com.raldazo.icartoon.ui.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.MyFansBean;
import com.raldazo.icartoon.model.umeng.UmengCircleClickBean;
import com.raldazo.icartoon.ui.circle.CircleMeFollowActivity;
import com.raldazo.icartoon.ui.mine.UserHomeUpActivity;
import com.raldazo.icartoon.utils.Utils;

public class CircleRecommendFolwUserAdapter extends CanRVAdapter<MyFansBean> {

    public CircleRecommendFolwUserAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_circle_recommend_folw_user);
    }

    @Override
    protected void setItemListener(CanHolderHelper cHelper) {}

    @Override
    protected void setView(CanHolderHelper cHelper, int position, MyFansBean bean) {
        Utils.changeFont(mContext,cHelper.getTextView(R.id.tv_user_name));
        // nativeType 1 marks the local entry rather than a real user, so neither an avatar URL nor
        // Uname is used for it.
        if (bean.nativeType == 1) {
            SimpleDraweeView iv_user_avatar = (SimpleDraweeView) cHelper.getView(R.id.iv_user_avatar);
            iv_user_avatar.setActualImageResource(R.mipmap.icon_myflowing_red);
            cHelper.setText(R.id.tv_user_name, "我的关注");
        } else {
            Utils.setDraweeImage((SimpleDraweeView) cHelper.getView(R.id.iv_user_avatar), Utils.replaceHeaderUrl(bean.Uid), 0, 0, true);
            cHelper.setText(R.id.tv_user_name, bean.Uname);
        }
        cHelper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.nativeType == 1) {
                    Utils.startActivity(v, mContext, new Intent(mContext, CircleMeFollowActivity.class));
                    //友盟统计
                    UmengCircleClickBean umengClick;

                    umengClick = new UmengCircleClickBean("我的关注");
                    // The element position is taken from the tapped view before the event is sent.
                    umengClick.setElementPosition(v);
                    UMengHelper.getInstance().onEventCircleClick(umengClick);
                } else {
                    Utils.noMultiClick(v);
                    // Uid is turned into its decimal string form before it is passed to the user
                    // home page.
                    UserHomeUpActivity.startActivity(mContext, String.valueOf(bean.Uid));
                }

            }
        });
    }
}
