/*
 * Builds one page for each MainRecommendComicBean entry in a paged recommendation strip. Entries
 * with sdkType 1 or 2 become an empty LinearLayout that is filled with a banner through
 * BannerBigViewHelper. The fetched ad list is cached in advList and shared by later such pages.
 * Every other entry inflates item_main_subject_viewpager1 and shows either its thirdPartyAdvBean
 * or its comic fields. A click listener on each content page records the click, then opens a
 * download dialog, a web page or the comic detail screen. The five-argument constructor and
 * computePageChange hand the pager and list to UMengHelper.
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

public class MainSubjectViewpagerAdapter1 extends BasePagerAdapter {

    /**
     * Entries indexed by pager position. The constructor replaces this empty list with the
     * caller's list, so getCount and instantiateItem read that same list.
     */
    private List<MainRecommendComicBean> mList = new ArrayList<>();
    private Activity mActivity;
    /**
     * Screen width in pixels taken at construction. height is half of it, so 1080 gives 540, and
     * both are passed to Utils.setDraweeImage.
     */
    private int width;
    private int height;
    /**
     * Raw list from the last BannerBigViewHelper callback, shared by all SDK pages. While it is
     * null or empty, each SDK page asks the helper again. Once it is filled, later SDK pages reuse
     * it without a new request.
     */
    private List advList;

    /**
     * Stays null with the two-argument constructor, so getCurrentExitScreen then returns 1.
     */
    private ScreenPageListener screenPageListener;

    /**
     * When true, title and update text are recolored to colorBlackB6. It stays false with the
     * short constructor.
     */
    private boolean isTitleWhite;

    /**
     * Full constructor; it also registers the pager and list with UMengHelper through
     * setAdapterOnPage.
     */
    public MainSubjectViewpagerAdapter1(List<MainRecommendComicBean> mList, Activity mActivity, UltraViewPager viewPager, boolean isTitleWhite, ScreenPageListener screenPageListener) {
        this.mList = mList;
        this.mActivity = mActivity;
        this.screenPageListener = screenPageListener;
        width = App.getInstance().getResources().getDisplayMetrics().widthPixels;
        height = width / 2;
        this.isTitleWhite = isTitleWhite;
        UMengHelper.getInstance().setAdapterOnPage(viewPager, mList, mActivity);
    }

    /**
     * Short constructor; it leaves screenPageListener null and isTitleWhite false, and does not
     * call setAdapterOnPage.
     */
    public MainSubjectViewpagerAdapter1(List<MainRecommendComicBean> mList, Activity mActivity) {
        this.mList = mList;
        this.mActivity = mActivity;
        width = App.getInstance().getResources().getDisplayMetrics().widthPixels;
        height = width / 2;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public void computePageChange(UltraViewPager viewPager, int position) {
        UMengHelper.getInstance().setOnPage(position, viewPager, mList, mActivity);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // position must lie in 0..getCount()-1, or mList.get throws.
        final MainRecommendComicBean comicBean = mList.get(position);
        final LinearLayout view = new LinearLayout(mActivity);
        //第三方SDK广告
        if (comicBean.sdkType == 1 || comicBean.sdkType == 2) {
            if (advList == null || advList.isEmpty()) {
                // No cached ads, so they are requested. The callback stores whatever list arrives,
                // even null or empty, and adds a banner only when the list is non-empty. The index
                // wraps, so sdkAdvPosition 5 with 3 ads picks ad 2.
                BannerBigViewHelper.getInstance().setView(mActivity, new FeedCallBack() {
                    @Override
                    public void onCallBack(List list, SdkTypeBean sdkTypeBean) {
                        advList = list;
                        if (advList != null && !advList.isEmpty()) {
                            AddBigBannerViewUtils.addView(mActivity, advList.get(comicBean.sdkAdvPosition % advList.size()), view, sdkTypeBean);
                        }
                    }
                }, new SdkTypeBean(comicBean));

                // The empty view is attached and returned before the callback fills it, so the
                // pager gets its page at once.
                container.addView(view);
                return view;
            } else {
                // Cached ads: the banner is added right away, with a new SdkTypeBean built from
                // this entry.
                AddBigBannerViewUtils.addView(mActivity, advList.get(comicBean.sdkAdvPosition % advList.size()), view, new SdkTypeBean(comicBean));
                container.addView(view);
                return view;
            }
        } else {
            // Content page, inflated without a parent; container.addView attaches it below.
            final LinearLayout rootView = (LinearLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.item_main_subject_viewpager1, null);
            final SimpleDraweeView sdvImage = (SimpleDraweeView) rootView.findViewById(R.id.sdv_image);
            sdvImage.setAspectRatio(Utils.getAspectRatio(comicBean));
            TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_comic_title),
                    tvUpdate = (TextView) rootView.findViewById(R.id.tv_comic_update),
                    tvTag1 = (TextView) rootView.findViewById(R.id.tv_comic_tag_1);

            if (isTitleWhite) {
                tvUpdate.setTextColor(mActivity.getResources().getColor(R.color.colorBlackB6));
                tvTitle.setTextColor(mActivity.getResources().getColor(R.color.colorBlackB6));
            }

            // A third-party ad shows only its title and image, with tag and update hidden.
            if (comicBean.thirdPartyAdvBean != null) {
                tvTag1.setVisibility(View.GONE);
                tvUpdate.setVisibility(View.GONE);
                tvTitle.setText(comicBean.thirdPartyAdvBean.title);
                Utils.setDraweeImage(sdvImage, comicBean.thirdPartyAdvBean.image_url, width, height);
            } else {

                // The tag shows only when tags is non-empty and isshowdetail is 1 or any value
                // other than 0 and 2. The switch overrides the VISIBLE set just before it.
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
                    }
                } else {
                    tvTag1.setVisibility(View.GONE);
                }

                // The update line shows for isshowdetail 2 or any value other than 0 and 1. So 0
                // hides both tag and update, 1 shows only the tag, and 2 shows only the update.
                switch (comicBean.isshowdetail) {
                    case 0:
                        tvUpdate.setVisibility(View.GONE);
                        break;

                    case 1:
                        tvUpdate.setVisibility(View.GONE);
                        break;
                    case 2:
                        tvUpdate.setVisibility(View.VISIBLE);
                        break;
                    default:
                        tvUpdate.setVisibility(View.VISIBLE);
                }
                tvTitle.setText(comicBean.comicName);
                tvUpdate.setText(comicBean.newChapter);
                String bookImg = Utils.getBookImageUrl_2_1(comicBean);

                Utils.setDraweeImage(sdvImage, bookImg, width, height);
            }
            // The page view's id is set to its position.
            rootView.setId(position);
            // Branches are checked in order: third-party ad, then actUrl, then a comicId that is
            // neither empty nor "0". An entry matching none of these fires only the index-0 event.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //添加统计  -- 第一个
                    if (comicBean.index == 0) {
                        // The event name uses a 1-based position, so position 0 sends
                        // recommendBanner1.
                        MobclickAgent.onEvent(App.getInstance(), "recommendBanner" + (position + 1));
                        AppLogger.e("recommendBanner" + (position + 1));
                    }
                    if (comicBean.thirdPartyAdvBean != null) {
                        // 统计点击动作
                        AdvUpHelper.getInstance().reportLinkClick(comicBean.thirdPartyAdvBean);

                        // 判断是 下载 还是普通的webview
                        if (comicBean.thirdPartyAdvBean.link_style == 1) {
                            // 下载弹窗
                            new DownLoadDialog((Activity) container.getContext(), comicBean.thirdPartyAdvBean.image_link, 0, comicBean.thirdPartyAdvBean).show();
                        } else {
                            // Non-download ad links open in WebActivity. The cast requires the
                            // container's context to be an Activity.
                            WebActivity.startActivity((Activity) container.getContext(), rootView, comicBean.thirdPartyAdvBean.image_link);
                        }
                    } else if (!TextUtils.isEmpty(comicBean.actUrl)) {
                        //此处设置styletype一个新增值19 用于act类型的标示
                        UMengHelper.getInstance().onEventComicBookClick(v, comicBean, mActivity, getCurrentExitScreen());
                        WebActivity.startActivity((Activity) container.getContext(), rootView, comicBean.actUrl);
                        // styleType is written on the shared bean after the page opens and before
                        // the report, so recommonClickTypebanner and any later reader of this
                        // entry see 19.
                        comicBean.styleType = 19;
                        RHomeReportHelper.getInstance().recommonClickTypebanner(mActivity, mList, comicBean);
                    } else if (!"0".equals(comicBean.comicId) && !TextUtils.isEmpty(comicBean.comicId)) {
                        UMengHelper.getInstance().onEventComicBookClick(v, comicBean, mActivity, getCurrentExitScreen());
                        // 跳转漫画信息详情
                        Utils.startDetailActivity(v, (Activity) container.getContext(), String.valueOf(comicBean.comicId), comicBean.comicName, false, "book_list");
                        // Comic clicks report through recommonClickTypeItem, with a null final
                        // argument.
                        RHomeReportHelper.getInstance().recommonClickTypeItem(mActivity, comicBean, mList,null);
                    }
                }
            });
            container.addView(rootView);
            return rootView;
        }

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds because instantiateItem returns a LinearLayout in both branches.
        container.removeView((LinearLayout) object);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough.
        return arg0 == arg1;
    }

    /**
     * Screen number passed to the UMengHelper click events; it is 1 when no listener was given.
     */
    private int getCurrentExitScreen() {
        int screen = 1;
        if (screenPageListener != null) {
            screen = screenPageListener.getScreenPage();
        }
        return screen;
    }
}
