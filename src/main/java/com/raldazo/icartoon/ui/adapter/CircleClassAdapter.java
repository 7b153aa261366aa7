/*
 * Binds each circle in a list to the item_circle_class row, showing its name, its follower count
 * and a cover image decoded at 200dp. The image URL wraps bean.image in an image domain and a
 * limit suffix, both read from the logged-in user's community data. Tapping a row opens that
 * circle's detail screen.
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
import com.raldazo.icartoon.model.CircleInfoBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.circle.CircleDetailActivity;
import com.raldazo.icartoon.utils.Utils;

/**
 * 描述：圈子分类列表
 */
public class CircleClassAdapter extends CanRVAdapter<CircleInfoBean> {

    /**
     * These are the prefix and suffix put around bean.image. Both stay empty when there is no user
     * or no community data at construction, so bean.image is then used alone. For example, a
     * domain of "a/", an image of "b.jpg" and a limit of "?s" give "a/b.jpg?s".
     */
    private String imageDomin = "";
    private String imageLimit = "";

    public CircleClassAdapter(RecyclerView recyclerView) {
        super(recyclerView,R.layout.item_circle_class);
        UserBean userBean = App.getInstance().getUserBean();
        // The two values are read only here, so a user change after construction does not reach an
        // adapter that already exists.
        if(userBean==null||userBean.community_data==null)return;
        imageDomin = userBean.community_data.imagedomain;
        imageLimit = userBean.community_data.imagelimit;
    }

    @Override
    protected void setView(CanHolderHelper holderHelper, int position, CircleInfoBean bean) {
        holderHelper.setText(R.id.tv_circle_name,bean.name);
        holderHelper.setText(R.id.tv_circle_flower, mContext.getString(R.string.circle_focus_num, Utils.getStringByLongNumber(bean.focusnum)));
        Utils.setDraweeImage((SimpleDraweeView) holderHelper.getView(R.id.iv_circle_img),imageDomin + bean.image + imageLimit,PhoneHelper.getInstance().dp2Px(200),PhoneHelper.getInstance().dp2Px(200),true);
        holderHelper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.noMultiClick(view);
                CircleDetailActivity.startActivity(mContext,bean.id);
            }
        });
    }

    @Override
    protected void setItemListener(CanHolderHelper holderHelper) {

    }
}
