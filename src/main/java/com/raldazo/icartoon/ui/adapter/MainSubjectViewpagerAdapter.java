/*
 * Builds the pages of the home banner pager from a list of recommended items. Each page is either
 * an empty container that an SDK feed ad fills later or an inflated card for a third-party ad or a
 * comic. Page changes and the pager itself are passed to UMengHelper for tracking. A tap on a card
 * leads to a download dialog, a web page or the comic detail screen, depending on which fields of
 * the bean are set. The SDK ad list fetched once is stored in advList and reused by every later ad
 * page.
 */
package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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

/**
 * Function: viewpager数据
 */
public class MainSubjectViewpagerAdapter extends BasePagerAdapter {

    /**
     * The constructors replace this with the caller's list reference, so getCount and the click
     * reports read the caller's list as it is at that moment.
     */
    private List<MainRecommendComicBean> mList = new ArrayList<>();
    private Activity mActivity;
    /**
     * The banner is the full screen width in pixels with half that as height, for example 1080 by
     * 540.
     */
    private int width, height;
    private ScreenPageListener screenPageListener;
    private boolean isTitleWhite;

    private int getCurrentExitScreen() {
        if (screenPageListener != null) {
            return screenPageListener.getScreenPage();
        }
        return 1;
    }

    /**
     * This constructor leaves screenPageListener null, so click analytics report page 1, leaves
     * isTitleWhite false, and does not register the pager with UMengHelper.
     */
    public MainSubjectViewpagerAdapter(List<MainRecommendComicBean> list, Activity activity) {
        this.mList = list;
        this.mActivity = activity;
        width = App.getInstance().getResources().getDisplayMetrics().widthPixels;
        height = width / 2;
    }

    public MainSubjectViewpagerAdapter(List<MainRecommendComicBean> list, Activity activity, UltraViewPager ultraViewPager, boolean isTitleWhite, ScreenPageListener screenPageListener) {
        this.mList = list;
        this.mActivity = activity;
        this.screenPageListener = screenPageListener;
        width = App.getInstance().getResources().getDisplayMetrics().widthPixels;
        height = width / 2;
        this.isTitleWhite = isTitleWhite;

        UMengHelper.getInstance().setAdapterOnPage(ultraViewPager, mList, mActivity);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public void computePageChange(UltraViewPager ultraViewPager, int position) {
        UMengHelper.getInstance().setOnPage(position, ultraViewPager, mList, mActivity);
    }

    /**
     * Raw list of SDK ad objects filled by the first successful feed callback and shared by all ad
     * pages.
     */
    private List advList;

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        final MainRecommendComicBean comicBean = mList.get(position);
        final LinearLayout linearLayout = new LinearLayout(mActivity);
        // Pages with sdkType 1 or 2 return an empty LinearLayout right away and get the ad view
        // added later in the callback. Every ad page built while advList is still empty makes its
        // own request. If the callback gives a null or empty list, the page stays blank.
        if (comicBean.sdkType == 1 || comicBean.sdkType == 2) {
            if (advList == null || advList.isEmpty()) {
                BannerBigViewHelper.getInstance().setView(mActivity, new FeedCallBack() {
                    @Override
                    public void onCallBack(List list, SdkTypeBean sdkTypeBean) {
                        advList = list;
                        if (advList != null && !advList.isEmpty()) {
                            // The ad is chosen by sdkAdvPosition modulo the list size; for
                            // example, position 5 with 3 ads uses index 2.
                            AddBigBannerViewUtils.addView(mActivity, advList.get(comicBean.sdkAdvPosition % advList.size()), linearLayout, sdkTypeBean);
                        }
                    }
                }, new SdkTypeBean(comicBean));
            } else {
                AddBigBannerViewUtils.addView(mActivity, advList.get(comicBean.sdkAdvPosition % advList.size()), linearLayout, new SdkTypeBean(comicBean));
            }
            container.addView(linearLayout);
            return linearLayout;
        } else {
            // Non-ad pages use an inflated card whose views are filled from either the third-party
            // ad bean or the comic fields.
            final LinearLayout rootView = (LinearLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.item_main_subject_viewpager, null);
            SimpleDraweeView sdvImage = (SimpleDraweeView) rootView.findViewById(R.id.sdv_image);
            sdvImage.setAspectRatio(Utils.getAspectRatio(comicBean));
            TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_comic_title);
            TextView tvDesc = (TextView) rootView.findViewById(R.id.tv_comic_desc);
            TextView tvTag1 = (TextView) rootView.findViewById(R.id.tv_comic_tag_1);
            if (isTitleWhite) {
                tvDesc.setTextColor(mActivity.getResources().getColor(R.color.colorBlackB6));
                tvTitle.setTextColor(mActivity.getResources().getColor(R.color.colorBlackB6));
            }

            // A third-party ad shows only its title and image, with the tag and description
            // hidden.
            if (comicBean.thirdPartyAdvBean != null) {
                tvTag1.setVisibility(View.GONE);
                tvDesc.setVisibility(View.GONE);

                tvTitle.setText(comicBean.thirdPartyAdvBean.title);
                Utils.setDraweeImage(sdvImage, comicBean.thirdPartyAdvBean.image_url, width, height);
            } else {
                // The tag needs at least one tag in the list, and isshowdetail then decides: 0 and
                // 2 hide it, while 1 and any other value show it. The first tag is the only one
                // used.
                if (comicBean.tags != null && comicBean.tags.size() > 0) {
                    tvTag1.setText(comicBean.tags.get(0));
                    tvTag1.setVisibility(View.VISIBLE);
                    switch (comicBean.isshowdetail) {
                        case 0:
                            tvTag1.setVisibility(View.GONE);
                            break;
                        case 1:
                            tvTag1.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            tvTag1.setVisibility(View.GONE);
                            break;
                        default:
                            tvTag1.setVisibility(View.VISIBLE);
                            break;
                    }
                } else {
                    tvTag1.setVisibility(View.GONE);
                }
                // The description shows only for isshowdetail 2 or values outside 0 to 2, so 0 and
                // 1 hide it.
                switch (comicBean.isshowdetail) {
                    case 0:
                        tvDesc.setVisibility(View.GONE);
                        break;
                    case 1:
                        tvDesc.setVisibility(View.GONE);
                        break;
                    case 2:
                        tvDesc.setVisibility(View.VISIBLE);
                        break;
                    default:
                        tvDesc.setVisibility(View.VISIBLE);
                        break;
                }
                tvTitle.setText(comicBean.comicName);
                tvDesc.setText(comicBean.comicFeature);

                Utils.setDraweeImage(sdvImage, Utils.getBookImageUrl_2_1(comicBean), width, height);
            }
            rootView.setId(position);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only items with index 0 count banner clicks, under an event named by the
                    // 1-based position; for example, position 0 sends "recommendBanner1".
                    if (comicBean.index == 0) {
                        // Umeng统计banner点击次数
                        MobclickAgent.onEvent(App.getInstance(), "recommendBanner" + (position + 1));
                        AppLogger.e("recommendBanner" + (position + 1));
                    }

                    // A third-party ad click reports the link click and then either shows the
                    // download dialog when link_style is 1 or opens image_link in a web page. It
                    // skips the UMeng book event and the home report.
                    if (comicBean.thirdPartyAdvBean != null) {
                        AdvUpHelper.getInstance().reportLinkClick(comicBean.thirdPartyAdvBean);
                        if (comicBean.thirdPartyAdvBean.link_style == 1) {
                            new DownLoadDialog((Activity) container.getContext(), comicBean.thirdPartyAdvBean.image_link, 0, comicBean.thirdPartyAdvBean).show();
                            return;
                        }
                        WebActivity.startActivity((Activity) container.getContext(), rootView, comicBean.thirdPartyAdvBean.image_link);
                    } else if (!TextUtils.isEmpty(comicBean.actUrl)) {
                        UMengHelper.getInstance().onEventComicBookClick(v, comicBean, mActivity, getCurrentExitScreen());
                        WebActivity.startActivity((Activity) container.getContext(), rootView, comicBean.actUrl);

                        RHomeReportHelper.getInstance().recommonClickTypebanner(mActivity, mList, comicBean);
                    } else if (!"0".equals(comicBean.comicId) && !TextUtils.isEmpty(comicBean.comicId)) {
                        UMengHelper.getInstance().onEventComicBookClick(v, comicBean, mActivity, getCurrentExitScreen());
                        Utils.startDetailActivity(v, (Activity) container.getContext(), String.valueOf(comicBean.comicId), comicBean.comicName,false,"book_list");

                        RHomeReportHelper.getInstance().recommonClickTypebanner(mActivity, mList, comicBean);
                    }
                }
            });
            container.addView(rootView);
            return rootView;
        }
    }

    /**
     * The cast holds because both branches of instantiateItem return a LinearLayout.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }

    /**
     * instantiateItem returns the page view itself, so identity is the match test.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
