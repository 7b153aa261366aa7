/*
 * Builds one page for each MainRecommendComicBean entry in a paged strip, using the
 * item_main_subject_viewpager2 layout. That layout adds a description, a hot count and a hot icon
 * to the title and tag. SDK entries (sdkType 1 or 2) become empty LinearLayouts filled with a
 * banner from BannerBigViewHelper. The ad list is cached in advList so later SDK pages skip the
 * request. Content pages show either a third-party ad or comic fields. Their click listener
 * records the click and then opens a download dialog, a web page or the comic detail screen. The
 * pager and list are passed to UMengHelper by the five-argument constructor and on each page
 * change.
 */
package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class MainSubjectViewpagerAdapter2 extends BasePagerAdapter {

    /**
     * Entries indexed by pager position. It is replaced by the caller's list in both constructors,
     * so the adapter reads the caller's list directly.
     */
    private List<MainRecommendComicBean> mList = new ArrayList<>();
    private Activity mActivity;
    /**
     * Screen width in pixels at construction. height is half of it, so 720 gives 360, and both
     * size the images loaded through Utils.setDraweeImage.
     */
    private int width;
    private int height;
    /**
     * Ad list from the most recent BannerBigViewHelper callback, shared across SDK pages. A null
     * or empty value makes the next SDK page request again.
     */
    private List advList;
    /**
     * Null when the two-argument constructor is used.
     */
    private ScreenPageListener screenPageListener;

    /**
     * When true, title, description and hot count are recolored to colorBlackB6.
     */
    private boolean isTitleWhite;


    /**
     * Full constructor; it also registers the pager and list with UMengHelper through
     * setAdapterOnPage.
     */
    public MainSubjectViewpagerAdapter2(List<MainRecommendComicBean> mList, Activity mActivity, UltraViewPager viewPager, boolean isTitleWhite, ScreenPageListener screenPageListener) {
        this.mList = mList;
        this.mActivity = mActivity;
        this.screenPageListener = screenPageListener;
        width = App.getInstance().getResources().getDisplayMetrics().widthPixels;
        height = width / 2;
        this.isTitleWhite = isTitleWhite;
        UMengHelper.getInstance().setAdapterOnPage(viewPager, mList, mActivity);
    }

    /**
     * Short constructor; screenPageListener stays null, isTitleWhite stays false, and
     * setAdapterOnPage is not called.
     */
    public MainSubjectViewpagerAdapter2(List<MainRecommendComicBean> mList, Activity mActivity) {
        this.mList = mList;
        this.mActivity = mActivity;
        width = App.getInstance().getResources().getDisplayMetrics().widthPixels;
        height = width / 2;
    }

    /**
     * Screen number passed with the click events; it falls back to 1 when no listener is set.
     */
    private int getCurrentExitScreen() {
        int screen = 1;
        if (screenPageListener != null) {
            screen = screenPageListener.getScreenPage();
        }
        return screen;
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public void computePageChange(UltraViewPager viewPager, int position) {
        // Forwards the newly shown position, with the pager and list, to UMengHelper.setOnPage.
        UMengHelper.getInstance().setOnPage(position, viewPager, mList, mActivity);
    }


    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // position must be within 0..getCount()-1, or mList.get throws.
        final MainRecommendComicBean comicBean = mList.get(position);
        final LinearLayout view = new LinearLayout(mActivity);
        //第三方SDK广告
        if (comicBean.sdkType == 1 || comicBean.sdkType == 2) {
            // First SDK page, or earlier callbacks brought nothing, so ads are requested. The
            // callback overwrites advList for every SDK page and adds a banner only if the list is
            // non-empty. The modulo wraps the index, so sdkAdvPosition 7 with 4 ads picks ad 3.
            if (advList == null || advList.isEmpty()) {
                BannerBigViewHelper.getInstance().setView(mActivity, new FeedCallBack() {
                    @Override
                    public void onCallBack(List list, SdkTypeBean sdkTypeBean) {
                        advList = list;
                        if (advList != null && !advList.isEmpty()) {
                            AddBigBannerViewUtils.addView(mActivity, advList.get(comicBean.sdkAdvPosition % advList.size()), view, sdkTypeBean);
                        }
                    }
                }, new SdkTypeBean(comicBean));
                // The page is attached and returned empty; the callback fills the same view object
                // when it runs.
                container.addView(view);
                return view;
            } else {
                // Cached list: the banner goes in immediately, described by a new SdkTypeBean
                // built from this entry.
                AddBigBannerViewUtils.addView(mActivity, advList.get(comicBean.sdkAdvPosition % advList.size()), view, new SdkTypeBean(comicBean));
                container.addView(view);
                return view;
            }
        } else {
            // Inflated without a parent and attached to the container just before returning.
            final LinearLayout rootView = (LinearLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.item_main_subject_viewpager2, null);
            final SimpleDraweeView sdvImage = (SimpleDraweeView) rootView.findViewById(R.id.sdv_image);
            sdvImage.setAspectRatio(Utils.getAspectRatio(comicBean));

            TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_comic_title);
            TextView tvDesc = (TextView) rootView.findViewById(R.id.tv_comic_desc),
                    tvHot = (TextView) rootView.findViewById(R.id.tv_comic_hot);
            ImageView ivHot = (ImageView) rootView.findViewById(R.id.iv_hot);
            TextView tvTag1 = (TextView) rootView.findViewById(R.id.tv_comic_tag_1);
            //设置样式不同主要调用
            if (isTitleWhite) {
                tvDesc.setTextColor(mActivity.getResources().getColor(R.color.colorBlackB6));
                tvTitle.setTextColor(mActivity.getResources().getColor(R.color.colorBlackB6));
                tvHot.setTextColor(mActivity.getResources().getColor(R.color.colorBlackB6));
            }

            // A third-party ad keeps only its title and image; description, hot count, hot icon
            // and tag are all hidden.
            if (comicBean.thirdPartyAdvBean != null) {
                tvDesc.setVisibility(View.GONE);
                tvHot.setVisibility(View.GONE);
                ivHot.setVisibility(View.GONE);
                tvTag1.setVisibility(View.GONE);

                tvTitle.setText(comicBean.thirdPartyAdvBean.title);

                Utils.setDraweeImage(sdvImage, comicBean.thirdPartyAdvBean.image_url, width, height);
            } else {
                String tagRelative = null;
                // The tag shows when tags is non-empty and isshowdetail is 1 or any value other
                // than 0 and 2. The switch overrides the VISIBLE set before it. tagRelative is
                // used only as the tag text.
                if (comicBean.tags != null && comicBean.tags.size() > 0) {
                    tagRelative = comicBean.tags.get(0);
                    tvTag1.setText(tagRelative);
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
                    }
                } else {
                    tvTag1.setVisibility(View.GONE);
                }

                // Description, hot count and hot icon share one rule: hidden for isshowdetail 0 or
                // 1, shown for 2 or any other value.
                switch (comicBean.isshowdetail) {
                    case 0:
                        tvDesc.setVisibility(View.GONE);
                        tvHot.setVisibility(View.GONE);
                        ivHot.setVisibility(View.GONE);
                        break;

                    case 1:
                        tvDesc.setVisibility(View.GONE);
                        tvHot.setVisibility(View.GONE);
                        ivHot.setVisibility(View.GONE);
                        break;
                    case 2:
                        tvDesc.setVisibility(View.VISIBLE);
                        tvHot.setVisibility(View.VISIBLE);
                        ivHot.setVisibility(View.VISIBLE);
                        break;
                    default:
                        tvDesc.setVisibility(View.VISIBLE);
                        tvHot.setVisibility(View.VISIBLE);
                        ivHot.setVisibility(View.VISIBLE);
                }
                tvTitle.setText(comicBean.comicName);
                tvDesc.setText(comicBean.comicFeature);
                // A comicId of "0" hides the hot icon and count even if the switch above showed
                // them. Otherwise the hot value is formatted by Utils.getStringByLongNumber.
                if ("0".equals(comicBean.comicId)) {
                    ivHot.setVisibility(View.GONE);
                    tvHot.setVisibility(View.GONE);
                } else {
                    tvHot.setText(Utils.getStringByLongNumber(comicBean.hot));
                }
                String bookImg = Utils.getBookImageUrl_2_1(comicBean);

                Utils.setDraweeImage(sdvImage, bookImg, width, height);
            }
            // The page view's id is set to its position.
            rootView.setId(position);
            /** 设置点击事件 */
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For index 0, the event name uses a 1-based position, so position 2 sends
                    // recommendBanner3.
                    if (comicBean.index == 0) {
                        MobclickAgent.onEvent(App.getInstance(), "recommendBanner" + (position + 1));
                        AppLogger.e("recommendBanner" + (position + 1));
                    }
                    // Branches are tried in order: third-party ad, then actUrl, then a comicId
                    // that is neither empty nor "0". If none match, only the index-0 event can
                    // fire.
                    if (comicBean.thirdPartyAdvBean != null) {
                        // 统计点击动作
                        AdvUpHelper.getInstance().reportLinkClick(comicBean.thirdPartyAdvBean);

                        // 判断是 下载 还是普通的webview
                        if (comicBean.thirdPartyAdvBean.link_style == 1) {
                            // 下载弹窗
                            new DownLoadDialog((Activity) container.getContext(), comicBean.thirdPartyAdvBean.image_link, 0, comicBean.thirdPartyAdvBean).show();
                        } else {
                            // Non-download ad links open in WebActivity. The cast needs the
                            // container's context to be an Activity.
                            WebActivity.startActivity((Activity) container.getContext(), rootView, comicBean.thirdPartyAdvBean.image_link);
                        }
                    } else if (!TextUtils.isEmpty(comicBean.actUrl)) {
                        // Activity links record the click with the current screen number, open
                        // actUrl in WebActivity and report through recommonClickTypebanner.
                        // styleType on the bean is left unchanged here.
                        UMengHelper.getInstance().onEventComicBookClick(v, comicBean, mActivity, getCurrentExitScreen());
                        WebActivity.startActivity((Activity) container.getContext(), rootView, comicBean.actUrl);
                        RHomeReportHelper.getInstance().recommonClickTypebanner(mActivity, mList, comicBean);
                    } else if (!"0".equals(comicBean.comicId) && !TextUtils.isEmpty(comicBean.comicId)) {
                        UMengHelper.getInstance().onEventComicBookClick(v, comicBean, mActivity, getCurrentExitScreen());

                        // Opens the detail screen for this comic, passing "book_list" as the last
                        // argument.
                        Utils.startDetailActivity(v, (Activity) container.getContext(), String.valueOf(comicBean.comicId), comicBean.comicName, false, "book_list");
                        // Comic clicks report through the same recommonClickTypebanner call as
                        // activity clicks.
                        RHomeReportHelper.getInstance().recommonClickTypebanner(mActivity, mList, comicBean);
                    }
                }
            });
            container.addView(rootView);
            return rootView;
        }

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds because both branches of instantiateItem return a LinearLayout.
        container.removeView((LinearLayout) object);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // The key object returned by instantiateItem is the page view itself, so identity
        // comparison matches them.
        return arg0 == arg1;
    }

}
