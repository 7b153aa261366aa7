/*
 * Pages circle banners in a ViewPager, inflating one view per position and removing it when it is
 * destroyed. Each image URL is the banner's image path with an optional domain in front and an
 * optional suffix after it, both read once from the user's community data in the constructor. A
 * tap opens the banner's web URL when there is one, and otherwise routes by the banner type to an
 * article, circle, comic detail or topic screen.
 */
package com.raldazo.icartoon.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.CircleBannerBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.circle.CircleArticleActivity;
import com.raldazo.icartoon.ui.circle.CircleDetailActivity;
import com.raldazo.icartoon.ui.circle.TopicDetailActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;

import java.util.ArrayList;
import java.util.List;

public class CircleBannerAdapter extends PagerAdapter {
    /**
     * A private copy of the list passed in; later changes to the caller's list do not show, and a
     * null argument throws at addAll.
     */
    private List<CircleBannerBean> banners = new ArrayList<>();
    private String imageDomain;
    private String imageLimit;

    public CircleBannerAdapter(List<CircleBannerBean> banners) {
        this.banners.addAll(banners);

        UserBean userBean = App.getInstance().getUserBean();
        // Without a user or community data, both fields stay null and the raw image path is used
        // unchanged.
        if (userBean != null && userBean.community_data != null) {
            this.imageDomain = userBean.community_data.imagedomain;
            this.imageLimit = userBean.community_data.imagelimit;
        }
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Context context = container.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_circle_recommend_banner_sub, null);

        final CircleBannerBean circleBannerBean = banners.get(position);
        SimpleDraweeView iv_banner_cover = (SimpleDraweeView) view.findViewById(R.id.iv_banner_cover);

        String url = circleBannerBean.image;
        // With domain "d/", image "a.jpg" and suffix "_s", the URL becomes "d/a.jpg_s"; an empty
        // part is simply skipped.
        if (!TextUtils.isEmpty(imageDomain))
            url = imageDomain + url;

        if (!TextUtils.isEmpty(imageLimit))
            url = url + imageLimit;
        // Decoded at the full screen width and 200dp high.
        Utils.setDraweeImage(iv_banner_cover, url,
                AutoLayoutConifg.getInstance().getScreenWidth(),
                PhoneHelper.getInstance().dp2Px(200));


        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                if (!TextUtils.isEmpty(circleBannerBean.url)) {
                    WebActivity.startActivity(context, v, circleBannerBean.url);
                } else {
                    // Type codes: 1 opens an article (passing false), 2 a circle, 3 a comic detail
                    // with target_id as a string, 4 a topic; other values do nothing.
                    switch (circleBannerBean.type) {
                        case 0:
                            WebActivity.startActivity(context, v, circleBannerBean.url);
                            break;
                        case 1:
                            CircleArticleActivity.startActivity(context, circleBannerBean.target_id, false);
                            break;
                        case 2:
                            CircleDetailActivity.startActivity(context, circleBannerBean.target_id);
                            break;
                        case 3:
                            Utils.startDetailActivity(v, context, String.valueOf(circleBannerBean.target_id), "", "other");
                            break;
                        case 4:
                            TopicDetailActivity.startActivity(context, circleBannerBean.target_id);
                            break;
                        default:
                            break;

                    }
                }
            }
        });
        // The view itself is added and returned as the page key, since isViewFromObject matches by
        // identity and destroyItem removes this same object.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

}
