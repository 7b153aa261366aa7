/*
 * Builds home-pager pages that each show three comics taken from one MainViewPagerBean. The
 * constructor attaches a page-change listener to the pager; when the pager reports
 * isComputPageChange, it logs banner page views for the first two comics of the selected entry.
 * computePageChange logs the same views without that check. instantiateItem inflates the
 * three-image layout and sizes four spacers from the first comic's interwidth. It loads each image
 * at screen width by half, and gives each image a click handler that reports the click and opens a
 * web page or the comic detail screen.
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

/**
 * 主页通用ViewPager
 */
public class MainSubjectViewpagerAdapter36 extends BasePagerAdapter {
    /**
     * Each entry's data must hold at least three beans, because instantiateItem reads indices 0, 1
     * and 2 without checks.
     */
    private List<MainViewPagerBean> mList = new ArrayList<>();
    private Activity mActivity;
    private ScreenPageListener screenPageListener;
    /**
     * Screen width, with height set to half of it; both are the requested decode size for all
     * three images.
     */
    private final int width;
    private final int height;
    /**
     * Gap values selected by interwidth 0, 1 or 2. Inner spacers use the full gap and outer
     * spacers half of it.
     */
    private final int auto_inter_0;
    private final int auto_inter_1;
    private final int auto_inter_2;

    public MainSubjectViewpagerAdapter36(List<MainViewPagerBean> list, UltraViewPager mViewpager, int auto_inter_0, int auto_inter_1, int auto_inter_2, Activity activity, ScreenPageListener screenPageListener) {
        this.mList = list;
        width = AutoLayoutConifg.getInstance().getScreenWidth();
        height = width / 2;
        this.mActivity = activity;
        this.screenPageListener = screenPageListener;
        this.auto_inter_0 = auto_inter_0;
        this.auto_inter_1 = auto_inter_1;
        this.auto_inter_2 = auto_inter_2;
        mViewpager.setOnPageChangeListener(new OnPageChangeListenerImp() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                try {
                    // Page views are logged only while the pager's own flag says page changes
                    // should be computed.
                    if (mViewpager.isComputPageChange()) {
                        // The modulo maps a looping position onto the list; for example, position
                        // 7 with 3 entries gives 2. An empty list throws ArithmeticException,
                        // which the catch below absorbs.
                        MainViewPagerBean mainViewPagerBean = mList.get(position % mList.size());
                        // Only the first two comics of the entry are logged; the third is not.
                        UMengHelper.getInstance().onEventComicBookBannerPv(mainViewPagerBean.data.get(0), mActivity);
                        UMengHelper.getInstance().onEventComicBookBannerPv(mainViewPagerBean.data.get(1), mActivity);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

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
        // Same logging as the listener, but without the isComputPageChange check.
        try {
            MainViewPagerBean mainViewPagerBean = mList.get(position % mList.size());
            UMengHelper.getInstance().onEventComicBookBannerPv(mainViewPagerBean.data.get(0), mActivity);
            UMengHelper.getInstance().onEventComicBookBannerPv(mainViewPagerBean.data.get(1), mActivity);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.item_main_subject_viewpager36, null);
        // Unlike the page-view code, the position is used here without modulo, so it must be below
        // getCount.
        final MainViewPagerBean mainViewPagerBean = mList.get(position);
        final MainRecommendComicBean comicBean1 = mainViewPagerBean.data.get(0);
        final MainRecommendComicBean comicBean2 = mainViewPagerBean.data.get(1);
        final MainRecommendComicBean comicBean3 = mainViewPagerBean.data.get(2);
        View space1 = linearLayout.findViewById(R.id.space1);
        View space2 = linearLayout.findViewById(R.id.space2);
        View space3 = linearLayout.findViewById(R.id.space3);
        View space4 = linearLayout.findViewById(R.id.space4);

        // All four spacers follow comicBean1's interwidth: the outer ones get half the gap minus 1
        // dp and the inner ones the full gap. For example, a gap of 30 with 1 dp = 3 px gives 12,
        // 30, 30 and 12.
        setInterWidthHalf(comicBean1, space1);
        setInterWidth(comicBean1, space2);
        setInterWidth(comicBean1, space3);
        setInterWidthHalf(comicBean1, space4);


        SimpleDraweeView imageView1 = (SimpleDraweeView) linearLayout.findViewById(R.id.sdv_image1);
        String bookImageUrl = Utils.getBookImageUrl(comicBean1);
        // Each image takes its own bean's aspect ratio, so the three may differ in height.
        imageView1.setAspectRatio(Utils.getAspectRatio(comicBean1));
        Utils.setDraweeImage(imageView1, bookImageUrl, width, height);
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported before routing, even when the bean has neither actUrl nor
                // a usable comicId.
                UMengHelper.getInstance().onEventComicBookClick(v, comicBean1, mActivity, getCurrentExitScreen());
                if (!TextUtils.isEmpty(comicBean1.actUrl)) {
                    WebActivity.startActivity((Activity) container.getContext(), linearLayout, comicBean1.actUrl);
                    // The report receives the whole page list together with the clicked bean.
                    RHomeReportHelper.getInstance().recommonClickTypebanner22((Activity) container.getContext(), mList, comicBean1);

                } else if ("0".equals(comicBean1.comicId) || TextUtils.isEmpty(comicBean1.comicId)) {

                } else {
                    Utils.startDetailActivity(v, (Activity) container.getContext(), String.valueOf(comicBean1.comicId), comicBean1.comicName, false, "book_list");
                    RHomeReportHelper.getInstance().recommonClickTypebanner22((Activity) container.getContext(), mList, comicBean1);
                }
            }
        });
        SimpleDraweeView imageView2 = (SimpleDraweeView) linearLayout.findViewById(R.id.sdv_image2);
        String bookImageUrl2 = Utils.getBookImageUrl(comicBean2);
        imageView2.setAspectRatio(Utils.getAspectRatio(comicBean2));
        Utils.setDraweeImage(imageView2, bookImageUrl2, width, height);
        // Same routing as the first image: actUrl wins, and a comicId of "0" or empty opens
        // nothing.
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengHelper.getInstance().onEventComicBookClick(v, comicBean2, mActivity, getCurrentExitScreen());
                if (!TextUtils.isEmpty(comicBean2.actUrl)) {
                    WebActivity.startActivity((Activity) container.getContext(), linearLayout, comicBean2.actUrl);
                    RHomeReportHelper.getInstance().recommonClickTypebanner22((Activity) container.getContext(), mList, comicBean2);

                } else if ("0".equals(comicBean2.comicId) || TextUtils.isEmpty(comicBean2.comicId)) {

                } else {
                    Utils.startDetailActivity(v, (Activity) container.getContext(), String.valueOf(comicBean2.comicId), comicBean2.comicName, false, "book_list");
                    RHomeReportHelper.getInstance().recommonClickTypebanner22((Activity) container.getContext(), mList, comicBean2);
                }
            }
        });
        SimpleDraweeView imageView3 = (SimpleDraweeView) linearLayout.findViewById(R.id.sdv_image3);
        String bookImageUrl3 = Utils.getBookImageUrl(comicBean3);
        imageView3.setAspectRatio(Utils.getAspectRatio(comicBean3));
        Utils.setDraweeImage(imageView3, bookImageUrl3, width, height);
        // Same routing as the first image, applied to the third bean.
        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengHelper.getInstance().onEventComicBookClick(v, comicBean3, mActivity, getCurrentExitScreen());
                if (!TextUtils.isEmpty(comicBean3.actUrl)) {
                    WebActivity.startActivity((Activity) container.getContext(), linearLayout, comicBean3.actUrl);
                    RHomeReportHelper.getInstance().recommonClickTypebanner22((Activity) container.getContext(), mList, comicBean3);
                } else if ("0".equals(comicBean3.comicId) || TextUtils.isEmpty(comicBean3.comicId)) {

                } else {
                    Utils.startDetailActivity(v, (Activity) container.getContext(), String.valueOf(comicBean3.comicId), comicBean3.comicName, false, "book_list");
                    RHomeReportHelper.getInstance().recommonClickTypebanner22((Activity) container.getContext(), mList, comicBean3);

                }
            }
        });

        // The page view's id is set to its position.
        linearLayout.setId(position);
        container.addView(linearLayout);
        return linearLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }


    /**
     * Sets the full gap width with no 1 dp trim. An interwidth outside 0–2 leaves the width from
     * the layout unchanged, unlike setInterWidthHalf, which yields 0.
     */
    private void setInterWidth(MainRecommendComicBean comicBean, View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        switch (comicBean.interwidth) {
            case 0:
                layoutParams.width = auto_inter_0;
                break;
            case 1:
                layoutParams.width = auto_inter_1;
                break;
            case 2:
                layoutParams.width = auto_inter_2;
                break;
        }
        view.setLayoutParams(layoutParams);
    }


    /**
     * Half the chosen gap minus 1 dp, clamped at 0; an unknown interwidth gives 0.
     */
    private void setInterWidthHalf(MainRecommendComicBean comicBean, View view) {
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
