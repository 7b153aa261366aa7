/*
 * Shows topic cards with a cover image, a title cut to 15 characters and a follower count, and
 * opens the topic detail page on tap. The image domain and the low_webp suffix are read once in
 * the constructor, from the logged-in user's community data. Cover URLs are then built as domain +
 * cover + suffix, adding each part only when it is non-empty. A footer view is shown only under
 * the last item.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.CircleTopicBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.circle.TopicDetailActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;

public class CircleRecommendTopicsAdapter extends CanRVAdapter<CircleTopicBean> {
    /**
     * Both fields stay null when there is no user or no community data; the cover path is then
     * used unchanged.
     */
    private String imageDomain;
    private String imageLimit;

    public CircleRecommendTopicsAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_circle_recommend_topic_sub);
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean != null && userBean.community_data != null) {
            imageDomain = userBean.community_data.imagedomain;
            imageLimit = Constants.low_webp;
        }
    }

    @Override
    protected void setItemListener(CanHolderHelper cHelper) {
    }

    @Override
    protected void setView(CanHolderHelper cHelper, final int position, final CircleTopicBean bean) {
        Utils.changeFont(mContext, cHelper.getTextView(R.id.tv_topic_title));
        Utils.changeFont(mContext, cHelper.getTextView(R.id.tv_topic_follow_count));

        SimpleDraweeView mFromImageText = (SimpleDraweeView) cHelper.getView(R.id.iv_topic_cover);
        String url = bean.cover;
        // Example: domain "d/" and cover "a.jpg" give "d/a.jpg", and the low_webp suffix is then
        // appended.
        if (!TextUtils.isEmpty(imageDomain)) {
            url = imageDomain + url;
        }
        if (!TextUtils.isEmpty(imageLimit)) {
            url += imageLimit;
        }
        // The image is requested at full screen width and 200dp height.
        Utils.setDraweeImage(mFromImageText, url, AutoLayoutConifg.getInstance().getScreenWidth(), PhoneHelper.getInstance().dp2Px(200));

        String topicTitle = bean.name;
        // A 20-character name keeps only its first 15 characters, and shorter names pass
        // unchanged. bean.name must not be null here.
        if(topicTitle.length() > 15){
            topicTitle = topicTitle.substring(0, 15);
        }
        cHelper.setText(R.id.tv_topic_title, mContext.getString(R.string.circle_topic_title,topicTitle));
        cHelper.setText(R.id.tv_topic_follow_count, mContext.getString(R.string.circle_topic_follow_count,Utils.getStringByLongNumber( bean.follow_count)));
        cHelper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopicDetailActivity.startActivity(mContext,bean.id);
            }
        });
        // Visibility is set in both directions, so a recycled view does not keep a footer from an
        // earlier last position.
        cHelper.setVisibility(R.id.foot,position == getItemCount()-1?View.VISIBLE:View.GONE);
    }
}
