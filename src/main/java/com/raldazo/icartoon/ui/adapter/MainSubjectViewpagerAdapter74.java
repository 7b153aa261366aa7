/*
 * Builds the pages of a horizontal pager where each entry is either an ad slot or a wide cover
 * image that opens the entry when tapped. Every page is wrapped in a new FrameLayout; for beans
 * whose sdkType is 1 or 2, the ad list is loaded once through the banner helper and cached in
 * advList, and ad views are picked from it by sdkAdvPosition. When the ad list is not yet loaded,
 * the page is returned empty and the ad is added when the helper's callback arrives. Taps log an
 * event with the current screen code, then open a web page or the comic detail screen and report
 * the click, and page changes are forwarded to the analytics helper bound in the constructor.
 */
package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.common.log.AppLogger;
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

/**************************************
 Description: 主页专题适配器
 ***************************************/
public class MainSubjectViewpagerAdapter74 extends BasePagerAdapter {
    /**
     * One element per page; the constructor replaces this with the caller's list itself.
     */
    private List<MainRecommendComicBean> mList = new ArrayList<>();
    private Activity mActivity;
    /**
     * May be null; getCurrentExitScreen then returns 1.
     */
    private ScreenPageListener screenPageListener;

    /**
     * Image load sizes shared by every cover page, fixed at construction.
     */
    private final int width, height;
    /**
     * Ads cached across pages: filled by the first callback that delivers them, then reused by
     * every later ad page without a new request.
     */
    private List advList;

    public MainSubjectViewpagerAdapter74(List<MainRecommendComicBean> list, Activity mActivity, UltraViewPager viewPager, ScreenPageListener screenPageListener) {
        this.mList = list;
        this.mActivity = mActivity;
        this.width = AutoLayoutConifg.getInstance().getScreenHeight();
        // Integer division runs before the multiply, so a base of 1920 gives 640*2 = 1280 and a
        // base of 1000 gives 333*2 = 666.
        this.height = width / 3 * 2;
        this.screenPageListener = screenPageListener;
        AppLogger.e("setAdapterOnPage");
        // Binds the analytics helper to this pager and list before computePageChange reports page
        // changes.
        UMengHelper.getInstance().setAdapterOnPage(viewPager, mList, mActivity);
    }


    /**
     * 获取当前退出的页面场景
     */
    private int getCurrentExitScreen() {
        // Queried on each tap so the value reflects the screen shown at that moment.
        if (screenPageListener != null) {//获取点击的当前场景
            return screenPageListener.getScreenPage();
        }
        return 1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Final so the ad callback below can read sdkAdvPosition after this method returns.
        final MainRecommendComicBean item = mList.get(position);

        // Every page gets this wrapper, so ad and cover pages share one root that the pager keys
        // on and destroyItem removes.
        final FrameLayout layoutScale = new FrameLayout(mActivity);
        // Clipping is turned off on the wrapper so its children may draw outside its bounds.
        layoutScale.setClipChildren(false);
        layoutScale.setClipToPadding(false);
        layoutScale.setForegroundGravity(Gravity.BOTTOM);

        // sdkType 1 和 2 为广告位
        if (item.sdkType == 1 || item.sdkType == 2) {
            // Each ad page created while the cache is still empty starts its own request; the one
            // whose callback lands first fills advList for later pages.
            if (advList == null || advList.isEmpty()) {
                BannerBigViewHelper.getInstance().setView(mActivity, new FeedCallBack() {
                    @Override
                    public void onCallBack(List list, SdkTypeBean bean) {
                        advList = list;
                        if (advList != null && !advList.isEmpty()) {
                            // The ad is chosen by wrapping the bean's position into the list: with
                            // 3 ads, sdkAdvPosition 4 picks index 1. An empty or null result
                            // leaves the page blank.
                            AddBigBannerViewUtils.addView(mActivity, advList.get(item.sdkAdvPosition % advList.size()), layoutScale, true, bean);
                        }
                    }
                }, new SdkTypeBean(item));
            } else {
                // The cached path builds a fresh SdkTypeBean from the item, where the callback
                // path passes the bean given by the helper.
                AddBigBannerViewUtils.addView(mActivity, advList.get(item.sdkAdvPosition % advList.size()), layoutScale, true, new SdkTypeBean(item));
            }
        } else {
            RelativeLayout view = (RelativeLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.view_main_subject_sub_74_item, null);

            SimpleDraweeView sdv = (SimpleDraweeView) view.findViewById(R.id.sdv_image);
            // Each cover is loaded with the fixed sizes from the constructor.
            Utils.setDraweeImage(sdv, Utils.getBookImageUrlNoRatio_2_1(item), height, width);
            // Only the image takes the click listener, so the rest of the inflated layout does not
            // respond to taps.
            jump2Detail(sdv, item);

            layoutScale.addView(view);
        }

        // The wrapper is added and returned at once even for ad pages whose content is still
        // loading.
        container.addView(layoutScale);
        return layoutScale;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Casting to View fits both page kinds, since each is the FrameLayout wrapper.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity holds because instantiateItem returns the wrapper itself as the key.
        return view == object;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public void computePageChange(UltraViewPager viewPager, int position) {
        UMengHelper.getInstance().setOnPage(position, viewPager, mList, mActivity);
    }

    /**
     * 跳转到详情
     */
    private void jump2Detail(View item, final MainRecommendComicBean bean) {
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengHelper.getInstance().onEventComicBookClick(v, bean, mActivity, getCurrentExitScreen());
                // actUrl takes priority; when both it and comicId are set, only the web page
                // opens.
                if (!TextUtils.isEmpty(bean.actUrl)) {//跳转到web
                    WebActivity.startActivity(mActivity, v, bean.actUrl);
                    RHomeReportHelper.getInstance().recommonClickTypebanner(mActivity, mList, bean);
                } else if (!TextUtils.isEmpty(bean.comicId) && !"0".equals(bean.comicId)) {
                    Utils.startDetailActivity(v, mActivity, bean.comicId, "", false, "book_list");
                    RHomeReportHelper.getInstance().recommonClickTypebanner(mActivity, mList, bean);
                }
            }
        });
    }
}
