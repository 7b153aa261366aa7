/*
 * Builds the pages of a home-screen pager from a list of recommendation beans. Each page is either
 * an SDK ad container or an inflated banner image with spacers and a click handler, and
 * instantiateItem picks between them by sdkType. SDK pages share one ad list: it is fetched
 * through BannerBigViewHelper when nothing is cached, stored in advList, and reused by later SDK
 * pages. Banner pages size their side spacers from the bean's interwidth code and one of three gap
 * values given at construction. On click they open a third-party ad, a web page or the comic
 * detail screen, reporting analytics along the way, and page changes are forwarded to UMengHelper.
 */
package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.common.log.AppLogger;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BasePagerAdapter;
import com.raldazo.icartoon.helper.AdvUpHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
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
import com.raldazo.icartoon.view.dialog.DownLoadDialog;
import com.raldazo.icartoon.view.ultraviewpager.UltraViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页通用ViewPager
 */
public class MainSubjectViewpagerAdapter3 extends BasePagerAdapter {
    /**
     * The constructor's list replaces this initial empty list, and the reference is kept rather
     * than copied, so getCount and instantiateItem always read the caller's current list.
     */
    private List<MainRecommendComicBean> mList = new ArrayList<>();
    private Activity mActivity;
    private ScreenPageListener screenPageListener;
    /**
     * Only the second constructor sets this; the first leaves it false, so those pages get no
     * rounding.
     */
    private boolean isCircle;//是否将所有的都设置为圆角
    /**
     * Screen width in pixels, passed as the requested decode width for banner images.
     */
    private final int width;
    /**
     * Half the screen width, giving a 2:1 decode size; for example, a 1080 px screen gives 540.
     */
    private final int height;
    /**
     * The three gap values are selected by a bean's interwidth code 0, 1 or 2, and setInterWidth
     * uses half of the chosen one.
     */
    private final int auto_inter_0;
    private final int auto_inter_1;
    private final int auto_inter_2;
    /**
     * Raw ad list from the first successful SDK callback. It is null until then and is shared by
     * every SDK page built afterwards.
     */
    private List advList;

    /**
     * This shorter form sets no listener, so getCurrentExitScreen returns 1, leaves isCircle
     * false, and does not register the pager with UMengHelper.
     */
    public MainSubjectViewpagerAdapter3(List<MainRecommendComicBean> list, int auto_inter_0, int auto_inter_1, int auto_inter_2, Activity activity) {
        mList = list;
        mActivity = activity;
        width = AutoLayoutConifg.getInstance().getScreenWidth();
        height = width / 2;
        this.auto_inter_0 = auto_inter_0;
        this.auto_inter_1 = auto_inter_1;
        this.auto_inter_2 = auto_inter_2;
    }

    /**
     * Besides storing the listener and the rounding flag, it registers the pager and the same list
     * with UMengHelper for page tracking.
     */
    public MainSubjectViewpagerAdapter3(List<MainRecommendComicBean> list, int auto_inter_0, int auto_inter_1, int auto_inter_2, Activity activity, UltraViewPager mViewpager, boolean isCircle, ScreenPageListener screenPageListener) {
        this.mList = list;
        this.mActivity = activity;
        this.screenPageListener = screenPageListener;
        width = AutoLayoutConifg.getInstance().getScreenWidth();
        height = width / 2;
        this.auto_inter_0 = auto_inter_0;
        this.auto_inter_1 = auto_inter_1;
        this.auto_inter_2 = auto_inter_2;
        this.isCircle = isCircle;
        UMengHelper.getInstance().setAdapterOnPage(mViewpager, mList, mActivity);
    }

    /**
     * Screen page number passed to click analytics; it falls back to 1 when no listener was given.
     */
    private int getCurrentExitScreen() {
        if (screenPageListener != null) {
            return screenPageListener.getScreenPage();
        }
        return 1;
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
    public void computePageChange(UltraViewPager ultraViewPager, int position) {
        UMengHelper.getInstance().setOnPage(position, ultraViewPager, mList, mActivity);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The position indexes mList directly, so it must be below getCount.
        final MainRecommendComicBean comicBean = mList.get(position);
        final LinearLayout advView = new LinearLayout(mActivity);
        // sdkType 1 or 2 marks an SDK ad page; any other value builds a banner image page.
        if (comicBean.sdkType == 1 || comicBean.sdkType == 2) {
            //SDK广告，未加载时先请求
            if (advList == null || advList.isEmpty()) {
                BannerBigViewHelper.getInstance().setView(mActivity, new FeedCallBack() {
                    @Override
                    public void onCallBack(List data, SdkTypeBean sdkTypeBean) {
                        advList = data;
                        if (advList != null && !advList.isEmpty()) {
                            // The ad is chosen by sdkAdvPosition modulo the list size; for
                            // example, position 5 with 3 ads picks index 2. Writing advList here
                            // sends later SDK pages to the else branch.
                            AddBigBannerViewUtils.addView(mActivity, advList.get(comicBean.sdkAdvPosition % advList.size()), advView, sdkTypeBean);
                        }
                    }
                }, new SdkTypeBean(comicBean));
                container.addView(advView);
                return advView;
            } else {
                AddBigBannerViewUtils.addView(mActivity, advList.get(comicBean.sdkAdvPosition % advList.size()), advView, new SdkTypeBean(comicBean));
                container.addView(advView);
                return advView;
            }

        } else {

            // The layout is inflated without a parent and added to the container just before it is
            // returned.
            final LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.item_main_subject_viewpager3, null);
            View space1 = linearLayout.findViewById(R.id.space1);
            View space2 = linearLayout.findViewById(R.id.space2);

            // Both side spacers get the same width, which comes from this bean's interwidth code.
            setInterWidth(comicBean, space1);
            setInterWidth(comicBean, space2);

            SimpleDraweeView imageView = (SimpleDraweeView) linearLayout.findViewById(R.id.sdv_image);
            if (isCircle) {
                // Corners are rounded by 5 dp when isCircle is true.
                RoundingParams roundingParams = RoundingParams.fromCornersRadius(PhoneHelper.getInstance().dp2Px(5));
                imageView.getHierarchy().setRoundingParams(roundingParams);
            }

            imageView.setAspectRatio(Utils.getAspectRatio(comicBean));
            //第三方广告
            if (comicBean.thirdPartyAdvBean != null) {
                Utils.setDraweeImage(imageView, comicBean.thirdPartyAdvBean.image_url, width, height);
            } else {
                Utils.setDraweeImage(imageView, Utils.getBookImageUrl_2_1(comicBean), width, height);
            }
            linearLayout.setId(position);
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Beans with index 0 log a banner event numbered from 1; for example, position
                    // 2 logs "recommendBanner3".
                    if (comicBean.index == 0) {
                        MobclickAgent.onEvent(App.getInstance(), "recommendBanner" + (position + 1));
                        AppLogger.e("recommendBanner" + (position + 1));
                    }
                    //第三方广告
                    if (comicBean.thirdPartyAdvBean != null) {
                        AdvUpHelper.getInstance().reportLinkClick(comicBean.thirdPartyAdvBean);
                        if (comicBean.thirdPartyAdvBean.link_style == 1) {//下载
                            // The container's context is cast to Activity, so the pager must be
                            // hosted in an Activity context.
                            DownLoadDialog downLoadDialog = new DownLoadDialog((Activity) container.getContext(), comicBean.thirdPartyAdvBean.image_link, 0, comicBean.thirdPartyAdvBean);
                            downLoadDialog.show();
                        } else {
                            WebActivity.startActivity((Activity) container.getContext(), linearLayout, comicBean.thirdPartyAdvBean.image_link);
                        }
                    } else if (!TextUtils.isEmpty(comicBean.actUrl)) {
                        UMengHelper.getInstance().onEventComicBookClick(v, comicBean, mActivity, getCurrentExitScreen());
                        WebActivity.startActivity((Activity) container.getContext(), linearLayout, comicBean.actUrl);
                        RHomeReportHelper.getInstance().recommonClickTypebanner(mActivity, mList, comicBean);

                    } else if ("0".equals(comicBean.comicId) || TextUtils.isEmpty(comicBean.comicId)) {

                    } else {
                        UMengHelper.getInstance().onEventComicBookClick(v, comicBean, mActivity, getCurrentExitScreen());
                        Utils.startDetailActivity(v, (Activity) container.getContext(), String.valueOf(comicBean.comicId), comicBean.comicName, false, "book_list");
                        RHomeReportHelper.getInstance().recommonClickTypebanner(mActivity, mList, comicBean);

                    }
                }
            });
            container.addView(linearLayout);
            return linearLayout;
        }


    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Both branches of instantiateItem return a LinearLayout, so this cast matches the object
        // that was added.
        container.removeView((LinearLayout) object);
    }


    /**
     * The spacer width is half the chosen gap minus 1 dp, clamped at 0. For example, a gap of 20
     * with 1 dp = 3 px gives 7. An unknown interwidth starts from 0 and ends at 0.
     */
    private void setInterWidth(MainRecommendComicBean comicBean, View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int width = 0;
        switch (comicBean.interwidth) {
            case 0:
                width = auto_inter_0 / 2;
                break;
            case 1:
                width = auto_inter_1 / 2;
                break;
            case 2:
                width = auto_inter_2 / 2;
                break;
        }
        width = width - PhoneHelper.getInstance().dp2Px(1);
        layoutParams.width = width < 0 ? 0 : width;
        view.setLayoutParams(layoutParams);
    }
}
