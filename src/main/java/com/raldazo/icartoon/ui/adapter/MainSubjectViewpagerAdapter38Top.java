/*
 * Supplies the pages of a top banner pager, building one page per MainRecommendComicBean. Beans
 * with sdkType 1 or 2 become ad pages filled from an ad list. That list is cached in the adapter
 * after the first successful BannerBigViewHelper callback. Other beans become an inflated image
 * page whose click records an analytics event, navigates by actUrl or comicId, and reports the
 * banner click. The pager and later page changes are passed to UMengHelper for tracking.
 */
package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BasePagerAdapter;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.helper.adsdk.toutiao.AddBigBannerViewUtils;
import com.raldazo.icartoon.helper.adsdk.toutiao.BannerBigViewHelper;
import com.raldazo.icartoon.helper.adsdk.toutiao.FeedCallBack;
import com.raldazo.icartoon.model.MainRecommendComicBean;
import com.raldazo.icartoon.model.SdkTypeBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.adapter.listener.ScreenPageListener;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RHomeReportHelper;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;
import com.raldazo.icartoon.view.ultraviewpager.UltraViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部banner
 */
public class MainSubjectViewpagerAdapter38Top extends BasePagerAdapter {
    /**
     * Holds the caller's list reference after construction, not this initial empty list.
     */
    private List<MainRecommendComicBean> mList = new ArrayList<>();
    private Activity mActivity;
    private ScreenPageListener screenPageListener;
    /**
     * Both sizes are in pixels. width is taken from AutoLayoutConifg's screen height and height is
     * half of it, e.g. 1080 gives 1080 by 540.
     */
    private final int width,height;
    public MainSubjectViewpagerAdapter38Top(List<MainRecommendComicBean> mlist, Activity activity, UltraViewPager pager, ScreenPageListener screenPageListener) {
        this.mList = mlist;
        this.mActivity = activity;
        this.screenPageListener = screenPageListener;
        width = AutoLayoutConifg.getInstance().getScreenHeight() ;
        height = width / 2;
        UMengHelper.getInstance().setAdapterOnPage(pager,mList,mActivity);
    }

    /**
     * Falls back to screen page 1 when no listener was supplied.
     */
    private int getCurrentExitScreen() {
        if (screenPageListener != null) {
            return screenPageListener.getScreenPage();
        }
        return 1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final MainRecommendComicBean rbean = mList.get(position);
        final RelativeLayout view = new RelativeLayout(mActivity);

        // Ad page: the empty container view is attached and returned before any ad is in it.
        // addView fills it now from the cache, or later inside the callback.
        if (rbean.sdkType==1||rbean.sdkType==2){
            if (advList == null || advList.isEmpty()) {
                BannerBigViewHelper.getInstance().setView(mActivity, new FeedCallBack() {
                    @Override
                    public void onCallBack(List temp,SdkTypeBean sdkBean) {
                        advList = temp;
                        if (advList != null && !advList.isEmpty()) {
                            // Index is sdkAdvPosition modulo the ad count, so any position maps
                            // into range, e.g. 7 with 4 ads gives index 3. Unlike the non-ad path,
                            // this addView call passes no extra flag.
                            AddBigBannerViewUtils.addView(mActivity, advList.get(rbean.sdkAdvPosition % advList.size()), view, sdkBean);
                        }
                    }
                }, new SdkTypeBean(rbean));
            } else {
                AddBigBannerViewUtils.addView(mActivity, advList.get(rbean.sdkAdvPosition % advList.size()), view, new SdkTypeBean(rbean));
            }
            container.addView(view);
            return view;
        }

        RelativeLayout itemLayout = (RelativeLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.view_main_subject_sub_38_top_item, null);

        SimpleDraweeView imageView = itemLayout.findViewById(R.id.sdv_image);
        String imageUrl = Utils.getBookImageUrlNoRatio_2_1(rbean);
        Utils.setDraweeImage(imageView, imageUrl, height,width);
        jump2Detail(imageView, rbean);

        container.addView(itemLayout);
        return itemLayout;
    }
    /**
     * Shared ad cache, written only by the callback. While it is null or empty, every ad page
     * requests again.
     */
    private List advList;
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Safe cast, since both kinds of page are RelativeLayouts.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void computePageChange(UltraViewPager pager,int position) {
        // Each page change is forwarded with the list so UMengHelper can track the shown item.
        UMengHelper.getInstance().setOnPage(position,pager,mList,mActivity);
    }

    /**
     * 绑定跳转数据
     */
    private void jump2Detail(View view, final MainRecommendComicBean bean) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengHelper.getInstance().onEventComicBookClick(v,bean,mActivity,getCurrentExitScreen());
                // actUrl, when non-empty, opens WebActivity. Otherwise the detail screen opens
                // with whatever comicId holds. The banner click is reported on both paths.
                if (!TextUtils.isEmpty(bean.actUrl)) {
                    WebActivity.startActivity(mActivity, v, bean.actUrl);
                    RHomeReportHelper.getInstance().recommonClickTypebanner(mActivity,mList,bean);
                } else {
                    Utils.startDetailActivity(v,mActivity, bean.comicId, "", false, "book_list");
                    RHomeReportHelper.getInstance().recommonClickTypebanner(mActivity,mList,bean);
                }
            }
        });

    }
}
