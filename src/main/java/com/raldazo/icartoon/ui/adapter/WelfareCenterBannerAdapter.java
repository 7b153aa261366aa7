/*
 * Builds one FrameLayout page per WelfareCenterBannerBean for the top banner pager. Pages with
 * sdkType 1 or 2 host a big-banner ad fetched through BannerBigViewHelper and cached in advList.
 * Pages with a ready bean.view show that view. The rest inflate item_welfare_banner, and on click
 * report analytics and then open a download dialog or bean.url. instantiateItem adds pages to the
 * container and destroyItem removes them.
 */
package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.AdvUpHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.helper.adsdk.toutiao.AddBigBannerViewUtils;
import com.raldazo.icartoon.helper.adsdk.toutiao.BannerBigViewHelper;
import com.raldazo.icartoon.helper.adsdk.toutiao.FeedCallBack;
import com.raldazo.icartoon.model.SdkTypeBean;
import com.raldazo.icartoon.model.WelfareCenterBannerBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.DownLoadDialog;
import com.raldazo.icartoon.view.ultraviewpager.UltraViewPager;

import java.util.ArrayList;
import java.util.List;

public class WelfareCenterBannerAdapter extends PagerAdapter{

    private UltraViewPager ultraViewpager;
    private Activity context;
    /**
     * Replaced whole by setmList or a constructor; getCount reads its size, so a null list makes
     * getCount throw.
     */
    private List<WelfareCenterBannerBean> mList = new ArrayList<>();
    private int width;
    private int height;
    private List advList;
    /**
     * Swaps the list without notifying the pager, so callers call notifyDataSetChanged for the
     * change to show.
     */
    public void setmList(List<WelfareCenterBannerBean> mList) {
        this.mList = mList;
    }

    public WelfareCenterBannerAdapter(List<WelfareCenterBannerBean> list, Activity context) {
        this.mList = list;
        this.context = context;
        width = App.getInstance().getResources().getDisplayMetrics().widthPixels;
        // Banner images load at full screen width and half that height, so 1080 wide gives 1080 by
        // 540 pixels.
        height = width / 2;
    }

    public WelfareCenterBannerAdapter(List<WelfareCenterBannerBean> list, Activity context, UltraViewPager ultraViewpager) {
        this.mList = list;
        this.ultraViewpager = ultraViewpager;
        this.context = context;
        width = App.getInstance().getResources().getDisplayMetrics().widthPixels;
        height = width / 2;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        // The ad page is returned at once as an empty FrameLayout; the ad view is added into it
        // whenever the callback delivers ads.
        final FrameLayout view = new FrameLayout(context);

        final WelfareCenterBannerBean bean = mList.get(position);
        //第三方广告
        if (bean.sdkType == 1 || bean.sdkType == 2) {
            // Every ad page built while advList is null or empty starts its own fetch, and the
            // last reply to arrive becomes the cache.
            if (advList == null || advList.isEmpty()){
                BannerBigViewHelper.getInstance().setView(context, new FeedCallBack() {
                    @Override
                    public void onCallBack(List list, SdkTypeBean sdkTypeBean) {
                        advList = list;
                        UMengHelper.getInstance().onEventAdvView(context,bean.thirdPartyAdvBean);
                        if (advList !=null && !advList.isEmpty()){
                            AddBigBannerViewUtils.addView(context,advList.get((bean.sdkAdvPosition)%(advList.size())),view, bean);
                        }
                    }
                },bean);
            }else {
                UMengHelper.getInstance().onEventAdvView(context,bean.thirdPartyAdvBean);
                // Cached ads are reused by position modulo their count, so sdkAdvPosition 4 with 2
                // ads takes index 0.
                AddBigBannerViewUtils.addView(context, advList.get(bean.sdkAdvPosition %(advList.size())), view, bean);
            }
            container.addView(view);
            return view;
        }

        final FrameLayout itemview = (FrameLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.item_welfare_banner, null);
        //有自定义视图时直接使用
        if (bean.view != null){
            // A View can have only one parent, so bean.view is detached from the page that held it
            // before. removeAllViews on that parent also drops any other children it has.
            ViewParent parent = bean.view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeAllViews();
            }
            itemview.removeAllViews();
            itemview.addView(bean.view);
        }else {
            SimpleDraweeView imageView = itemview.findViewById(R.id.image);
            TextView tv_dec = itemview.findViewById(R.id.tv_dec);
            tv_dec.setText(bean.title);
            Utils.setDraweeImage(imageView, bean.src,width,height);

            TextView tv_isinner = itemview.findViewById(R.id.tv_isinner);

            // isInner equal to 1 shows the marker; INVISIBLE otherwise still keeps its space in
            // the layout.
            if (bean.thirdPartyAdvBean!=null &&bean.thirdPartyAdvBean.isInner == 1){
                tv_isinner.setVisibility(View.VISIBLE);
            }else {
                tv_isinner.setVisibility(View.INVISIBLE);
            }
            itemview.setId(position);
            itemview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UMengHelper.getInstance().onEventMyPageClick("顶部banner",null,null,view);
                    if (bean.thirdPartyAdvBean != null){
                        UMengHelper.getInstance().onEventAdvClick(context,bean.thirdPartyAdvBean,view);
                        AdvUpHelper.getInstance().reportLinkClick(bean.thirdPartyAdvBean);
                        //下载型广告弹下载框
                        if (bean.thirdPartyAdvBean.link_style == 1){
                            // The Activity comes from the container's context, so the pager must
                            // sit in an Activity, or the cast throws.
                            DownLoadDialog dlog = new DownLoadDialog((Activity) container.getContext(),bean.thirdPartyAdvBean.image_link,0L,bean.thirdPartyAdvBean);
                            dlog.show();
                            // Returning skips opening bean.url, so a download-style ad never opens
                            // the web page.
                            return;
                        }
                    }
                    WebActivity.startActivity((Activity) container.getContext(), itemview, bean.url);
                }
            });
        }
        container.addView(itemview);

        return itemview;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page that instantiateItem returned; isViewFromObject matches pages to views
        // by identity.
        container.removeView((FrameLayout) object);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }


}
