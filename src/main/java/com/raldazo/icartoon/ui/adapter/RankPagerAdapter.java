/*
 * Feeds an UltraViewPager with one image page per banner and tracks the "selected" banner by its
 * comicId. The selected page's image gets a primary-colour border and all others a
 * background-colour border. Live image views are kept in sdvList: instantiateItem adds them and
 * destroyItem removes them, so setSelectedType can restyle every visible page when the pager
 * changes page. Tapping the selected page opens its activity URL in a web page or, when that URL
 * is empty, the comic detail page, and records the click. Tapping any other page scrolls the pager
 * to it.
 */
package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.log.AppLogger;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BasePagerAdapter;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.MainRecommendComicBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.adapter.listener.ScreenPageListener;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.view.ultraviewpager.UltraViewPager;

import java.util.ArrayList;
import java.util.List;

public class RankPagerAdapter extends BasePagerAdapter {

    /**
     * Used for border colours, for starting activities and as the source name in click tracking.
     */
    private Activity mContext;
    private List<MainRecommendComicBean> banners;
    private String selectedType;
    private UltraViewPager ultraViewPager;
    /**
     * Image decode size of 200 by 112 dp, plus the 5 dp corner radius shared by both border
     * styles.
     */
    private int width,height,dp5;
    private ScreenPageListener screenPageListener;
    /**
     * Image views currently instantiated. Each carries its banner as its tag, so selection is
     * matched by comicId and not by position.
     */
    private List<SimpleDraweeView> sdvList;
    /**
     * 获取当前退出设备的所在屏幕
     */
    private int getCurrentExitScreen(){
        int currentExitScreen = 1;
        if(screenPageListener != null){
            currentExitScreen = screenPageListener.getScreenPage();
        }
        return currentExitScreen;
    }

    public RankPagerAdapter(Activity mContext, List<MainRecommendComicBean> list, UltraViewPager ultraViewPager,ScreenPageListener screenPageListener) {
        this.mContext = mContext;
        this.banners = list;
        this.ultraViewPager = ultraViewPager;
        // The first banner starts selected. With a null or empty list selectedType stays null, so
        // no page is highlighted.
        if(banners != null && !banners.isEmpty()){
            this.selectedType = banners.get(0).comicId;
        }
        width = PhoneHelper.getInstance().dp2Px(200);
        height = PhoneHelper.getInstance().dp2Px(112);
        dp5 = PhoneHelper.getInstance().dp2Px(5);
        sdvList = new ArrayList<>();
        this.screenPageListener = screenPageListener;
        // Registered in the constructor. It replaces whatever page-change listener the pager had
        // before.
        ultraViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                try{
                    // The current item is reduced modulo the list size, so item 7 with 5 banners
                    // selects banner 2. An empty list makes the modulo throw ArithmeticException,
                    // which is caught, and the page event below is still reported.
                    MainRecommendComicBean item = banners.get(ultraViewPager.getCurrentItem() % banners.size());
                    setSelectedType(item.comicId);
                }catch (Exception e){
                    e.printStackTrace();
                }
                UMengHelper.getInstance().setOnPage(position,ultraViewPager,banners,mContext);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public String getSelectedType() {
        return selectedType;
    }

    public void setSelectedType(String selectedType) {
        this.selectedType = selectedType;
        // Iterates over a copy, so a change to sdvList during the loop does not disturb the
        // iteration.
        List<SimpleDraweeView> tempList = new ArrayList<>();
        tempList.addAll(sdvList);
        for(SimpleDraweeView view:tempList){
            if(view != null){
                MainRecommendComicBean comicBean = (MainRecommendComicBean) view.getTag();
                if(comicBean != null){
                    // Matching is by string equality on comicId, so a null comicId throws here and
                    // duplicate ids would highlight several pages at once.
                    if(comicBean.comicId.equals(selectedType)){
                        RoundingParams roundingParams = new RoundingParams();
                        roundingParams.setBorderWidth(PhoneHelper.getInstance().dp2Px(3));
                        roundingParams.setBorderColor(mContext.getResources().getColor(R.color.colorPrimary));
                        roundingParams.setCornersRadius(dp5);
                        view.getHierarchy().setRoundingParams(roundingParams);
                    }else{
                        RoundingParams roundingParams = new RoundingParams();
                        roundingParams.setBorderWidth(PhoneHelper.getInstance().dp2Px(3));
                        roundingParams.setBorderColor(mContext.getResources().getColor(R.color.colorBg));
                        roundingParams.setCornersRadius(dp5);
                        view.getHierarchy().setRoundingParams(roundingParams);
                    }
                }
            }
        }
    }

    @Override
    public int getCount() {
        return banners == null ? 0 : banners.size();
    }

    @Override
    public void computePageChange(UltraViewPager pager, int position) {
        UMengHelper.getInstance().setOnPage(position,pager,banners,mContext);
    }
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // position indexes banners directly, so it must be below getCount().
        final MainRecommendComicBean comicBean = banners.get(position);
        AppLogger.log("ccc","instantiateItem: " + comicBean.comicId+position+ ";"+selectedType);
        FrameLayout bg = (FrameLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.item_rank_pager, null);
        bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                // Only a tap on the already-selected page opens it. A tap on another page just
                // scrolls to it, and onPageSelected then moves the selection there.
                if(comicBean.comicId.equals(selectedType)){
                    //点击打开漫画详情
                    UMengHelper.getInstance().onEventComicBookClick(v,comicBean,mContext,getCurrentExitScreen());
                    if(!TextUtils.isEmpty(comicBean.actUrl)){
                        WebActivity.startActivity(mContext, v, comicBean.actUrl);
                    }else{
                        //打开cd
                        Utils.startDetailActivity(v, mContext, comicBean.comicId, "",false,"rank");
                    }
                    // The tracking source is the hosting activity's simple class name, or empty
                    // when there is no context.
                    String from = mContext != null?mContext.getClass().getSimpleName():"";
                    RecordUserBehavior.getInstance().trackClickChangeData(comicBean.title,from,comicBean.comicName);
                }else{
                    ultraViewPager.setCurrentItem(position,true);
                }
            }
        });
        SimpleDraweeView sdvImage = (SimpleDraweeView) bg.findViewById(R.id.sdv_image);
        sdvImage.setAspectRatio(Utils.getAspectRatio(comicBean));
        sdvImage.setTag(comicBean);
        // The border is chosen from selectedType at creation, with the same 3 dp width and colours
        // that setSelectedType applies later.
        if(comicBean.comicId.equals(selectedType)){
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setBorderWidth(PhoneHelper.getInstance().dp2Px(3));
            roundingParams.setBorderColor(mContext.getResources().getColor(R.color.colorPrimary));
            roundingParams.setCornersRadius(dp5);
            sdvImage.getHierarchy().setRoundingParams(roundingParams);
        }else{
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setBorderWidth(PhoneHelper.getInstance().dp2Px(3));
            roundingParams.setBorderColor(mContext.getResources().getColor(R.color.colorBg));
            roundingParams.setCornersRadius(dp5);
            sdvImage.getHierarchy().setRoundingParams(roundingParams);
        }
        Utils.setDraweeImage(sdvImage, Utils.getBookImageUrl(comicBean),width, height);
        // Registered so later selection changes can restyle this page. destroyItem removes it
        // again.
        sdvList.add(sdvImage);
        container.addView(bg);
        return bg ;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object){
        FrameLayout bg = (FrameLayout)object;
        // A lookup failure is caught so the page is still removed from the container.
        try{
            SimpleDraweeView sdvImage = (SimpleDraweeView) bg.findViewById(R.id.sdv_image);
            sdvList.remove(sdvImage);
        }catch (Throwable e){
            e.printStackTrace();
        }
        container.removeView(bg);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page object is the inflated FrameLayout itself, so identity is the correct test.
        return view == o;
    }
}
