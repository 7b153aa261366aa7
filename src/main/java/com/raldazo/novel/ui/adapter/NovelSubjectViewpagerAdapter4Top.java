/*
 * Supplies pages for the top banner pager, one per bean in the given list. A bean whose sdkType is
 * 1 or 2 becomes a page holding an SDK ad. Any other bean becomes a cover image, half as tall as
 * the screen is wide, that opens its book on tap. Ads are fetched once and cached in advList,
 * which every ad page shares, and each ad page picks its entry with sdkAdvPosition modulo the
 * cache size.
 */
package com.raldazo.novel.ui.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.adsdk.toutiao.AddBigBannerViewUtils;
import com.raldazo.icartoon.helper.adsdk.toutiao.BannerBigViewHelper;
import com.raldazo.icartoon.helper.adsdk.toutiao.FeedCallBack;
import com.raldazo.icartoon.model.SdkTypeBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;
import com.raldazo.icartoon.view.ultraviewpager.UltraViewPager;
import com.raldazo.novel.model.NovelBookMallBean;
import com.raldazo.novel.ui.detail.NovelDetailActivity;
import com.raldazo.novel.utils.NovelUtils;

import java.util.ArrayList;
import java.util.List;

public class NovelSubjectViewpagerAdapter4Top extends PagerAdapter {

    private List<NovelBookMallBean> mList = new ArrayList<>();
    private Activity mActivity;
    /**
     * Ad list cached from the first successful fetch; until it holds something, each ad page sends
     * a new request.
     */
    private List advList;

    private final int width;
    private final int height;

    public NovelSubjectViewpagerAdapter4Top(List<NovelBookMallBean> list, Activity activity, UltraViewPager ultraViewPager) {
        mList = list;
        mActivity = activity;
        width = AutoLayoutConifg.getInstance().getScreenWidth();
        // Images are decoded at full screen width with a 2:1 ratio, e.g. 1080 by 540.
        height = width / 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key object returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final NovelBookMallBean rbean = mList.get(position);
        // Ad pages return this empty layout at once; the ad is added into it later, when the
        // callback delivers the list.
        final RelativeLayout view = new RelativeLayout(mActivity);
        //满足条件即渲染sdk广告
        if (rbean.sdkType == 1 || rbean.sdkType == 2) {
            if (advList == null || advList.isEmpty()) {
                try {
                    BannerBigViewHelper.getInstance().setView(mActivity, new FeedCallBack() {
                        @Override
                        public void onCallBack(List list, SdkTypeBean sdkTypeBean) {
                            advList = list;
                            if (advList != null && !advList.isEmpty()) {
                                // The modulo lets several pages share a short ad list; e.g.
                                // sdkAdvPosition 5 with three ads picks index 2.
                                AddBigBannerViewUtils.addView(mActivity, advList.get(rbean.sdkAdvPosition % advList.size()), view, true, sdkTypeBean);
                            }
                        }
                    }, new SdkTypeBean(rbean));
                } catch (Throwable e) {
                    // A failed request is only logged; the empty page is still added, so the pager
                    // keeps its page count.
                    e.printStackTrace();
                }
            } else {
                AddBigBannerViewUtils.addView(mActivity, advList.get(rbean.sdkAdvPosition % advList.size()), view, true, new SdkTypeBean(rbean));
            }
            container.addView(view);
            return view;
        }
        final RelativeLayout layout = (RelativeLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.novel_view_book_mall_subject_4_item, null);
        SimpleDraweeView sdv_image = (SimpleDraweeView) layout.findViewById(R.id.sdv_image);
        Utils.setDraweeImage(sdv_image, NovelUtils.getNovelBookImageUrl(rbean),width, height);
        jump2Detail(sdv_image, rbean);
        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Both page kinds are RelativeLayouts, so the cast holds for every page.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    private void jump2Detail(View view, final NovelBookMallBean bean) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (!TextUtils.isEmpty(bean.actUrl)) {
                    WebActivity.startNovelActivity(mActivity, v, bean.actUrl);
                } else {
                    NovelDetailActivity.startActivity(v, mActivity, bean.novel_id);
                }
            }
        });
    }

}
