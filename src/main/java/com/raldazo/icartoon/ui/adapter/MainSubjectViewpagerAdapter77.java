/*
 * Feeds the pages of a banner carousel from a list of recommendation beans, building either an ad
 * slot or a clickable image for each page. Pages whose sdkType is 1 or 2 get an empty LinearLayout
 * that is filled with an ad view taken from advList. The first such page requests that list
 * through a callback and fills its own container once the list arrives; later pages reuse the
 * cached list. Other pages inflate an image layout whose click goes to a third-party ad, a web
 * page or a comic detail screen. Page changes and clicks are also passed to the analytics helpers.
 */
package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.common.log.AppLogger;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BasePagerAdapter;
import com.raldazo.icartoon.helper.AdvUpHelper;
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
import com.raldazo.icartoon.view.dialog.DownLoadDialog;
import com.raldazo.icartoon.view.ultraviewpager.UltraViewPager;

import java.util.ArrayList;
import java.util.List;

public class MainSubjectViewpagerAdapter77 extends BasePagerAdapter {
    /**
     * Replaced by the list passed to either constructor, so the adapter holds the caller's list
     * and the page count follows that list.
     */
    private List<MainRecommendComicBean> mList = new ArrayList<>();
    private Activity mActivity;
    private int width;
    private int height;
    private boolean isTitleWhite;
    private ScreenPageListener screenPageListener;
    /**
     * Ad views shared by every ad page. It stays null until the first fetch callback returns a
     * list, and is then indexed modulo its size.
     */
    private List advList;

    public MainSubjectViewpagerAdapter77(List<MainRecommendComicBean> list, Activity activity) {
        this.mList = list;
        this.mActivity = activity;
        this.width = App.getInstance().getResources().getDisplayMetrics().widthPixels;
        // Images are requested at full screen width and half that height, a 2:1 box; a
        // 1080-pixel-wide screen gives 1080 by 540.
        this.height = this.width / 2;
    }

    /**
     * Unlike the shorter constructor, this one keeps a screen-page listener and the title-colour
     * flag, and registers the pager, list and activity with UMengHelper before any page is built.
     */
    public MainSubjectViewpagerAdapter77(List<MainRecommendComicBean> list, Activity activity, UltraViewPager ultra_viewpager, boolean isTitleWhite, ScreenPageListener screenPageListener) {
        this.mList = list;
        this.mActivity = activity;
        this.screenPageListener = screenPageListener;
        this.width = App.getInstance().getResources().getDisplayMetrics().widthPixels;
        this.height = this.width / 2;
        this.isTitleWhite = isTitleWhite;
        UMengHelper.getInstance().setAdapterOnPage(ultra_viewpager, mList, mActivity);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void computePageChange(UltraViewPager ultra_viewpager, int currentPosition) {
        // Forwards the current position, together with the pager, list and activity, to
        // UMengHelper.setOnPage.
        UMengHelper.getInstance().setOnPage(currentPosition, ultra_viewpager, mList, mActivity);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final MainRecommendComicBean comicBean = mList.get(position);
        final LinearLayout view = new LinearLayout(mActivity);
        // sdkType 1 or 2 marks an ad page, which never inflates the image layout and gets no click
        // handler from this adapter.
        if (comicBean.sdkType == 1 || comicBean.sdkType == 2) {
            // With no cached ads, the empty container is added and returned at once and the ad
            // view is attached later from the callback, so the page is blank until the list
            // arrives. Each ad page built before then starts its own request.
            if (advList == null || advList.isEmpty()) {
                BannerBigViewHelper.getInstance().setView(mActivity, new FeedCallBack() {
                    @Override
                    public void onCallBack(List list, SdkTypeBean sdkTypeBean) {
                        advList = list;
                        if (advList != null && !advList.isEmpty()) {
                            // sdkAdvPosition picks the ad modulo the list size, so positions past
                            // the end wrap around; with 3 ads, position 4 takes advList.get(1).
                            AddBigBannerViewUtils.addView(mActivity, advList.get(comicBean.sdkAdvPosition % advList.size()), view, sdkTypeBean);
                        }
                    }
                }, new SdkTypeBean(comicBean));
                container.addView(view);
                return view;
            } else {

                // Cached path: the ad is attached synchronously, using a fresh SdkTypeBean built
                // from this page's bean.
                AddBigBannerViewUtils.addView(mActivity, advList.get(comicBean.sdkAdvPosition % advList.size()), view, new SdkTypeBean(comicBean));
                container.addView(view);
                return view;
            }

        }
        // Non-ad page: the layout is inflated without a parent and then added to the container
        // below.
        final LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.item_main_subject_viewpager, null);
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) linearLayout.findViewById(R.id.sdv_image);
        simpleDraweeView.setAspectRatio(Utils.getAspectRatio(comicBean));
        // The text block and the first tag are hidden, so only the image remains.
        linearLayout.findViewById(R.id.ll_content).setVisibility(View.GONE);

        linearLayout.findViewById(R.id.tv_comic_tag_1).setVisibility(View.GONE);
        // A third-party ad image takes precedence over the book's 2:1 cover URL.
        if (comicBean.thirdPartyAdvBean != null) {
            Utils.setDraweeImage(simpleDraweeView, comicBean.thirdPartyAdvBean.image_url, width, height);
        } else {
            Utils.setDraweeImage(simpleDraweeView, Utils.getBookImageUrl_2_1(comicBean), width, height);
        }
        linearLayout.setId(position);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only beans with index 0 log a banner event, numbered from 1, so page 0 sends
                // recommendBanner1.
                if (comicBean.index == 0) {
                    MobclickAgent.onEvent(App.getInstance(), "recommendBanner" + (position + 1));
                    AppLogger.e("recommendBanner" + (position + 1));
                }
                // Targets are tried in order: third-party ad, then actUrl, then a comic id that is
                // neither empty nor "0". A bean with none of these does nothing beyond the index
                // event.
                if (comicBean.thirdPartyAdvBean != null) {
                    AdvUpHelper.getInstance().reportLinkClick(comicBean.thirdPartyAdvBean);
                    // link_style 1 opens a download dialog for the link; any other style opens the
                    // link in WebActivity.
                    if (comicBean.thirdPartyAdvBean.link_style == 1) {
                        new DownLoadDialog((Activity) container.getContext(), comicBean.thirdPartyAdvBean.image_link, 0, comicBean.thirdPartyAdvBean).show();
                    } else {
                        WebActivity.startActivity((Activity) container.getContext(), linearLayout, comicBean.thirdPartyAdvBean.image_link);
                    }
                } else if (!TextUtils.isEmpty(comicBean.actUrl)) {
                    UMengHelper.getInstance().onEventComicBookClick(v, comicBean, mActivity, getCurrentExitScreen());
                    WebActivity.startActivity((Activity) container.getContext(), linearLayout, comicBean.actUrl);
                    RHomeReportHelper.getInstance().recommonClickTypebanner(mActivity,mList,comicBean);

                } else if (!"0".equals(comicBean.comicId) && !TextUtils.isEmpty(comicBean.comicId)) {
                    UMengHelper.getInstance().onEventComicBookClick(v, comicBean, mActivity, getCurrentExitScreen());
                    Utils.startDetailActivity(v, (Activity) container.getContext(), String.valueOf(comicBean.comicId), comicBean.comicName, false, "book_list");
                    RHomeReportHelper.getInstance().recommonClickTypebanner(mActivity,mList,comicBean);
                }
            }
        });

        container.addView(linearLayout);
        return linearLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds for both paths of instantiateItem, since each returns a LinearLayout.
        container.removeView((LinearLayout) object);
    }

    /**
     * 屏幕位置
     */
    private int getCurrentExitScreen() {
        // Falls back to screen page 1 when the short constructor was used, because it sets no
        // listener.
        if (screenPageListener != null) {
            return screenPageListener.getScreenPage();
        } else {
            return 1;
        }
    }
}
