/*
 * Renders related recommendations of two kinds, chosen by the bean's type field. Type 1 items
 * carry a JSON array of image paths, and type 2 items carry one image path and a follower count.
 * Image URLs wrap a path in imageDomain and imageLimit, both read once from the current user's
 * community data in the constructor. Each type shows its own set of title views, and a tap opens
 * the article screen for type 1 or the circle detail screen for type 2.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.ArticleRelatedInfo;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.circle.CircleArticleActivity;
import com.raldazo.icartoon.ui.circle.CircleDetailActivity;
import com.raldazo.icartoon.utils.CommunityUtils;
import com.raldazo.icartoon.utils.Utils;

import java.util.List;

/**
 * 描述：
 * 1 适配漫画社推荐
 * 2 适配圈子推荐
 */
public class ArticleDetailRecommendAdapter extends CanRVAdapter<ArticleRelatedInfo> {

    /**
     * Empty defaults keep the concatenation from producing "null" when there is no user or
     * community data; the bare path is then used.
     */
    private String imageDomain = "";
    private String imageLimit = "";

    public ArticleDetailRecommendAdapter(RecyclerView rv) {
        super(rv, R.layout.item_article_detail_recommend);
        // Read only here, so later changes to the user's community data do not reach an existing
        // adapter.
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean != null && userBean.community_data != null) {
            imageDomain = userBean.community_data.imagedomain;
            imageLimit = userBean.community_data.imagelimit;
        }
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, final ArticleRelatedInfo bean) {
        // 只有第一个item显示头部
        helper.setVisibility(R.id.head, position == 0 ? View.VISIBLE : View.GONE);
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) helper.getView(R.id.iv_image);
        // Stays empty for types other than 1 and 2, and for type 1 when there is no usable image.
        String imageUrl = "";
        // type 1 漫画社；2圈子
        if (1 == bean.type) {
            List<String> imagesList = null;
            // Malformed JSON is caught and logged, leaving imagesList null, and the item is shown
            // as having no image.
            try {
                imagesList = JSON.parseArray(bean.images, String.class);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (CommunityUtils.isNotEmpty(imagesList)) {
                // Only the first image in the array is used.
                imageUrl = getImageUrl(imagesList.get(0));
            }
            if (TextUtils.isEmpty(imageUrl)) {
                helper.setVisibility(R.id.tv_title, View.GONE);
                helper.setVisibility(R.id.tv_title_without_img, View.VISIBLE);
                helper.setVisibility(R.id.ll_title_circle, View.GONE);
                helper.setText(R.id.tv_title_without_img, bean.title);
            } else {
                helper.setVisibility(R.id.tv_title, View.VISIBLE);
                helper.setVisibility(R.id.tv_title_without_img, View.GONE);
                helper.setVisibility(R.id.ll_title_circle, View.GONE);
                helper.setText(R.id.tv_title, bean.title);
            }

        } else if (2 == bean.type) {
            // The type 2 path is wrapped as-is, without the jpg trimming in getImageUrl.
            imageUrl = imageDomain + bean.images + imageLimit;
            helper.setVisibility(R.id.tv_title, View.GONE);
            helper.setVisibility(R.id.tv_title_without_img, View.GONE);
            helper.setVisibility(R.id.ll_title_circle, View.VISIBLE);
            helper.setText(R.id.tv_circle_title, bean.title);
            helper.setText(R.id.tv_circle_num, mContext.getString(R.string.circle_choose_people_num, Utils.getStringByLongNumber(bean.follow_count)));
        }
        // Called for every row, with an empty string when no URL was derived.
        Utils.setDraweeImage(simpleDraweeView, imageUrl);
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Items of any other type do nothing when tapped.
                if (1 == bean.type) {
                    CircleArticleActivity.startActivity(mContext, bean.id, false);
                }
                if (2 == bean.type) {
                    CircleDetailActivity.startActivity(mContext, bean.id);
                }
            }
        });
    }

    /**
     * Cuts the path just after its first "jpg", dropping any suffix. For example, "a/b.jpg?x=1"
     * finds "jpg" at 4, keeps the substring up to 7, "a/b.jpg", and returns imageDomain +
     * "a/b.jpg" + imageLimit. A path without "jpg" is kept whole.
     */
    private String getImageUrl(String url) {
        int end = url.indexOf("jpg");
        String pre = end < 0 ? url : url.substring(0, end + 3);
        return imageDomain + pre + imageLimit;
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {

    }
}
