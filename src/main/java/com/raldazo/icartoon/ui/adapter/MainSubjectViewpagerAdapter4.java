/*
 * Runs a banner where each page is a MainViewPagerBean whose first two data entries are shown as
 * two images side by side with three spacers between and around them. instantiateItem sizes the
 * spacers from the first comic's interwidth code, using the three gap widths passed to the
 * constructor. It then loads both images and wires each click to analytics and to either a web
 * page or the detail screen. Impressions for both comics are reported from two places: a
 * page-change listener installed in the constructor, which acts only while the pager's
 * isComputPageChange() is true, and computePageChange, which acts for an explicit position. Both
 * catch any Throwable, so an empty list or a page with fewer than two entries only prints a stack
 * trace.
 */
package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BasePagerAdapter;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.listener.OnPageChangeListenerImp;
import com.raldazo.icartoon.model.MainRecommendComicBean;
import com.raldazo.icartoon.model.MainViewPagerBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.adapter.listener.ScreenPageListener;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RHomeReportHelper;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;
import com.raldazo.icartoon.view.ultraviewpager.UltraViewPager;

import java.util.ArrayList;
import java.util.List;

public class MainSubjectViewpagerAdapter4 extends BasePagerAdapter {

    /**
     * Held by reference from the caller. The analytics paths take positions modulo its size, while
     * instantiateItem uses them directly.
     */
    private List<MainViewPagerBean> mList = new ArrayList<>();//轮播数据
    private Activity mActivity;
    /**
     * Screen width in pixels, with height set to half of it by integer division (for example, 1081
     * gives 540). Both values are passed to every image load.
     */
    private final int width;
    private final int height;
    private ScreenPageListener screenPageListener;

    /**
     * Gap widths in pixels, chosen by a comic's interwidth code 0, 1 or 2; any other code selects
     * none of them.
     */
    private final int auto_inter_0;
    private final int auto_inter_1;
    private final int auto_inter_2;

    private boolean isTitleWhite;

    public MainSubjectViewpagerAdapter4(List<MainViewPagerBean> mList, final UltraViewPager ultraViewPager, int auto_inter_0, int auto_inter_1, int auto_inter_2, boolean isTitleWhite, Activity mActivity, ScreenPageListener screenPageListener) {
        this.mList = mList;
        this.mActivity = mActivity;
        width = AutoLayoutConifg.getInstance().getScreenWidth();
        height = width / 2;
        this.screenPageListener = screenPageListener;
        this.auto_inter_0 = auto_inter_0;
        this.auto_inter_1 = auto_inter_1;
        this.auto_inter_2 = auto_inter_2;
        this.isTitleWhite = isTitleWhite;

        // Position is taken modulo the list size, so position 7 with 3 pages reports page 1.
        // Impressions are sent only while isComputPageChange() is true.
        ultraViewPager.setOnPageChangeListener(new OnPageChangeListenerImp() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                try {
                    if(ultraViewPager.isComputPageChange()) {
                        MainViewPagerBean bean = MainSubjectViewpagerAdapter4.this.mList.get(position % MainSubjectViewpagerAdapter4.this.mList.size());
                        UMengHelper.getInstance().onEventComicBookBannerPv(bean.data.get(0),MainSubjectViewpagerAdapter4.this.mActivity);
                        UMengHelper.getInstance().onEventComicBookBannerPv(bean.data.get(1),MainSubjectViewpagerAdapter4.this.mActivity);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Falls back to screen 1 when no listener was supplied.
     */
    private int getCurrentExitScreen() {
        int currentExitScreen = 1;
        if (screenPageListener != null) {
            currentExitScreen = screenPageListener.getScreenPage();
        }
        return currentExitScreen;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public void computePageChange(UltraViewPager ultraViewPager,int pos) {
        // Reports the same impressions as the listener, but without checking the flag, and
        // swallows errors the same way.
        try {
            MainViewPagerBean bean = mList.get(pos%mList.size());
            UMengHelper.getInstance().onEventComicBookBannerPv(bean.data.get(0),mActivity);
            UMengHelper.getInstance().onEventComicBookBannerPv(bean.data.get(1),mActivity);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        final LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.item_main_subject_viewpager4, null);
        // No modulo is applied here, unlike in the analytics paths, so position must be below
        // getCount.
        int realPosition = position;
        MainViewPagerBean mainViewPagerBean = mList.get(realPosition);
        // Both entries are read with no guard, so every page needs at least two data items or
        // inflation throws.
        final MainRecommendComicBean comicBean1 = mainViewPagerBean.data.get(0);
        final MainRecommendComicBean comicBean2 = mainViewPagerBean.data.get(1);

        View space1 = linearLayout.findViewById(R.id.space1);
        View space2 = linearLayout.findViewById(R.id.space2);
        View space3 = linearLayout.findViewById(R.id.space3);

        // The outer spacers get half the gap minus 1 dp and the middle spacer gets the full gap,
        // all chosen by the first comic's code; comicBean2.interwidth is never read.
        setInterWidthHalf(comicBean1,space1);
        setInterWidth(comicBean1,space2);
        setInterWidthHalf(comicBean1,space3);

        final SimpleDraweeView sdvImage1 = (SimpleDraweeView) linearLayout.findViewById(R.id.sdv_image1);
        sdvImage1.setAspectRatio(Utils.getAspectRatio(comicBean1));
        // The first image's URL comes from getBookImageUrl_2_1 and the second's from
        // getBookImageUrl; both use the same width and height.
        Utils.setDraweeImage(sdvImage1, Utils.getBookImageUrl_2_1(comicBean1), width, height);
        sdvImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UMengHelper.getInstance().onEventComicBookClick(view, comicBean1, mActivity, getCurrentExitScreen());
                // The web link takes precedence. Otherwise the detail screen opens only for a
                // non-empty comicId other than "0", so an item with neither does nothing after the
                // click is logged.
                if (!TextUtils.isEmpty(comicBean1.actUrl)){
                    // The activity comes from casting the container's context, and the whole page
                    // view is passed here, whereas the detail branch passes the clicked image.
                    WebActivity.startActivity((Activity) container.getContext(), linearLayout, comicBean1.actUrl);
                    RHomeReportHelper.getInstance().recommonClickTypebanner22((Activity) container.getContext(),mList,comicBean1);
                }else if (!TextUtils.isEmpty(comicBean1.comicId) && !comicBean1.comicId.equals("0")) {
                    Utils.startDetailActivity(view, (Activity) container.getContext(), String.valueOf(comicBean1.comicId),comicBean1.comicName,false,"book_list");
                    RHomeReportHelper.getInstance().recommonClickTypebanner22((Activity) container.getContext(),mList,comicBean1);
                }
            }
        });
        SimpleDraweeView sdvImage2 = (SimpleDraweeView) linearLayout.findViewById(R.id.sdv_image2);
        sdvImage2.setAspectRatio(Utils.getAspectRatio(comicBean2));
        Utils.setDraweeImage(sdvImage2, Utils.getBookImageUrl(comicBean2), width, height);
        sdvImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UMengHelper.getInstance().onEventComicBookClick(view, comicBean2, mActivity, getCurrentExitScreen());
                // Follows the same precedence as the first image: web link first, then a non-empty
                // comicId that is not "0", otherwise only the log.
                if (!TextUtils.isEmpty(comicBean2.actUrl)){
                    WebActivity.startActivity((Activity) container.getContext(), linearLayout, comicBean2.actUrl);
                    RHomeReportHelper.getInstance().recommonClickTypebanner22((Activity) container.getContext(),mList,comicBean2);
                }else if (!TextUtils.isEmpty(comicBean2.comicId) && !comicBean2.comicId.equals("0")) {
                    Utils.startDetailActivity(view, (Activity) container.getContext(), String.valueOf(comicBean2.comicId),comicBean2.comicName,false,"book_list");
                    RHomeReportHelper.getInstance().recommonClickTypebanner22((Activity) container.getContext(),mList,comicBean2);
                }
            }
        });
        // The page root's id is set to its position, so page 2 gets id 2.
        linearLayout.setId(position);
        container.addView(linearLayout);
        return linearLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout)object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    /**
     * Sets the full gap for codes 0–2, so code 1 gives auto_inter_1. For other codes the existing
     * width is kept, but the params are still reapplied.
     */
    private void setInterWidth(MainRecommendComicBean comicBean1, View space2) {
        ViewGroup.LayoutParams param = space2.getLayoutParams();
        switch (comicBean1.interwidth){
            case 0:
                param.width = auto_inter_0;
                break;
            case 1:
                param.width = auto_inter_1;
                break;
            case 2:
                param.width = auto_inter_2;
                break;
        }
        space2.setLayoutParams(param);
    }

    /**
     * Halves the gap, subtracts 1 dp and floors at 0. With auto_inter_2 = 31 px and 1 dp = 3 px,
     * code 2 gives 31/2 = 15 and then 15 − 3 = 12. An unknown code starts from 0 and ends at 0.
     */
    private void setInterWidthHalf(MainRecommendComicBean comicBean1, View space2) {
        ViewGroup.LayoutParams param = space2.getLayoutParams();
        int temp = 0;
        switch (comicBean1.interwidth){
            case 0:
                temp = auto_inter_0/2;
                break;
            case 1:
                temp = auto_inter_1/2;
                break;
            case 2:
                temp = auto_inter_2/2;
                break;
        }
        temp = temp - PhoneHelper.getInstance().dp2Px(1);
        if(temp < 0) {
            temp = 0;
        }
        param.width = temp;
        space2.setLayoutParams(param);
    }
}
