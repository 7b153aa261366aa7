/*
 * Lists circles related to the current one, each showing a name, an intro and an image, and opens
 * the circle detail page on tap. Image URLs are built by joining the community image domain, the
 * bean's image path and the image limit suffix. The domain and suffix are read once in the
 * constructor from the logged-in user's community data.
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
import com.raldazo.icartoon.model.RelateCircleBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.circle.CircleDetailActivity;
import com.raldazo.icartoon.utils.Utils;

public class CircleRelatedCirclesAdapter extends CanRVAdapter<RelateCircleBean> {


    /**
     * Both default to empty strings, so when there is no user or community data the URL is just
     * bean.image.
     */
    private String imageLimit = "";
    private String imageDomin = "";


    public CircleRelatedCirclesAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_circle_related_circles);
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean != null && userBean.community_data != null) {
            imageDomin = userBean.community_data.imagedomain;
            imageLimit = userBean.community_data.imagelimit;
        }
    }

    @Override
    protected void setItemListener(CanHolderHelper cHelper) {

    }

    @Override
    protected void setView(CanHolderHelper cHelper, int position, final RelateCircleBean bean) {
        cHelper.setText(R.id.tv_circle_title,bean.name);
        cHelper.setText(R.id.tv_circle_more,bean.intro);
        SimpleDraweeView mFromImageText = (SimpleDraweeView) cHelper.getView(R.id.iv_circle_img);
        // The image is requested at 200dp by 200dp, with the final true argument passed on to
        // Utils.setDraweeImage.
        Utils.setDraweeImage(mFromImageText, imageDomin + bean.image + imageLimit, PhoneHelper.getInstance().dp2Px(200), PhoneHelper.getInstance().dp2Px(200), true);
        cHelper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CircleDetailActivity.startActivity(mContext,bean.id);
            }
        });

    }
}
