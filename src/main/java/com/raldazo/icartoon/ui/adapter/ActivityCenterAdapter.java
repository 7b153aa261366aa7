/*
 * Lists activity cards in a RecyclerView, with a banner carousel as header and a feed ad as
 * footer. Each card shows a cover image, a status tag styled by status and a remaining-days label
 * for running activities. Tapping a card records the click and then opens its url in WebActivity.
 * The footer ad comes from a list fetched through TTFeedAdvHelper and held in advList. Later binds
 * reuse that list, picking an entry by sdkAdvPosition modulo the list size, until reSet destroys
 * it.
 */
package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVHeaderFooterAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.adsdk.toutiao.AddViewUtils;
import com.raldazo.icartoon.helper.adsdk.toutiao.FeedCallBack;
import com.raldazo.icartoon.helper.adsdk.toutiao.TTFeedAdvHelper;
import com.raldazo.icartoon.model.OpenAdvBean;
import com.raldazo.icartoon.model.SdkTypeBean;
import com.raldazo.icartoon.model.WelfareActBean;
import com.raldazo.icartoon.model.WelfareCenterBannerBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;
import com.raldazo.icartoon.view.ultraviewpager.UltraViewPager;

import java.util.Calendar;
import java.util.List;

/**
 * 活动中心适配器
 */

public class ActivityCenterAdapter extends CanRVHeaderFooterAdapter<WelfareActBean.RowsBean, List<WelfareCenterBannerBean>, OpenAdvBean> {

    /**
     * Raw list of ad objects shared by addAdv and the fetch callback; null or empty means a fetch
     * is needed.
     */
    private List advList;

    public ActivityCenterAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_activity_cencter, R.layout.item_activitty_banner, R.layout.item_main_adv);

    }

    @Override
    protected void setChildView(CanHolderHelper helper, int position, final WelfareActBean.RowsBean item) {
        SimpleDraweeView sdv = (SimpleDraweeView) helper.getView(R.id.iv_item);
        // The cover is decoded at the full screen width by 200 dp.
        Utils.setDraweeImage(sdv, item.figure_src, AutoLayoutConifg.getInstance().getScreenWidth(), PhoneHelper.getInstance().dp2Px(200));

        TextView textView = (TextView) helper.getView(R.id.tv_welfare_tag);

        // Shortens the status wording in place on the bean, so the change persists across rebinds.
        if (!TextUtils.isEmpty(item.statusText)) {
            item.statusText = item.statusText.replace("已经结束", "已结束");
        }
        textView.setText(item.statusText);

        // Status 2 gets the grey ended styling, and every other status gets the red active
        // styling.
        if (item.status == 2) {
            textView.setTextColor(mContext.getResources().getColor(R.color.colorBlack9));
            textView.setBackgroundResource(R.drawable.shape_welfare_tag_activity_end);
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.colorRed));
            textView.setBackgroundResource(R.drawable.shape_welfare_tag_activity_start);
        }

        if (item.status == 1) {
            helper.setVisibility(R.id.ll_time, View.VISIBLE);
            Calendar now = Calendar.getInstance();
            int nowY = now.get(Calendar.YEAR);
            int nowDayY = now.get(Calendar.DAY_OF_YEAR);

            Calendar end = Calendar.getInstance();
            end.setTimeInMillis(item.end_time);
            int endY = end.get(Calendar.YEAR);
            int endDayY = end.get(Calendar.DAY_OF_YEAR);
            int endH = end.get(Calendar.HOUR_OF_DAY);

            // Days are counted by calendar date: 365 for each year of difference, plus the
            // day-of-year difference, plus 1 so the end day counts. For example, day 100 to day
            // 102 of the same year gives 3. If the end time falls in hour 0, the end day is
            // dropped, giving 2.
            int day = 365 * (endY - nowY) + endDayY - nowDayY + 1;
            if (endH == 0) {
                day -= 1;
            }
            // A count of zero or less hides the label. A count over 1000 shows a fixed permanent
            // label instead of a number of days.
            if (day > 0) {
                helper.setVisibility(R.id.ll_time, View.VISIBLE);
                if (day > 1000) {
                    helper.setText(R.id.tv_time, "永久");
                } else {
                    helper.setText(R.id.tv_time, "仅剩" + day + "天");
                }
            } else {
                helper.setVisibility(R.id.ll_time, View.GONE);
            }
        } else {
            helper.setVisibility(R.id.ll_time, View.GONE);
        }

        helper.setText(R.id.tv_name, item.title);
        helper.setText(R.id.tv_des, item.describe);


        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is recorded before the web page opens.
                RecordUserBehavior.getInstance().trackClickChangeData(item.url, null, null);
                WebActivity.startActivity(mContext, v, item.url, item.Share);
            }
        });
    }

    @Override
    protected void setHeaderView(CanHolderHelper helper, int position, List<WelfareCenterBannerBean> header) {
        UltraViewPager ultraViewPager = (UltraViewPager) helper.getView(R.id.ultra_viewpager);

        ViewGroup ll_banner = (ViewGroup) helper.getView(R.id.ll_banner);
        // A null or empty banner list hides the pager and shrinks the banner container to 1 px
        // high.
        if (header == null) {
            ultraViewPager.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = ll_banner.getLayoutParams();
            layoutParams.height = 1;
            ll_banner.setLayoutParams(layoutParams);
            return;
        } else if (header.size() == 0) {
            ultraViewPager.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = ll_banner.getLayoutParams();
            layoutParams.height = 1;
            ll_banner.setLayoutParams(layoutParams);
            return;
        }


        // Only the first five banners are shown.
        if (header.size() > 5) {
            header = header.subList(0, 5);
        }


        // Casts mContext to Activity, so this adapter needs an activity context.
        PagerAdapter pagerAdapter = new WelfareCenterBannerAdapter(header, (Activity) mContext, ultraViewPager);
        ultraViewPager.setAdapter(pagerAdapter);
        ultraViewPager.setVisibility(View.VISIBLE);
        // A single banner gets no loop, indicator or auto-scroll. Several banners loop, show 2 dp
        // dots spaced 4 dp apart in the bottom-right corner 15 dp from the edges, and auto-scroll
        // every 3000 ms.
        if (header.size() <= 1) {
            ultraViewPager.setInfiniteLoop(false);
            ultraViewPager.disableIndicator();
            ultraViewPager.disableAutoScroll();
        } else {
            ultraViewPager.setInfiniteLoop(true);
            ultraViewPager.initIndicator();
            int radius = PhoneHelper.getInstance().dp2Px(2);
            ultraViewPager.getIndicator().setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                    .setFocusColor(mContext.getResources().getColor(R.color.colorWhite))
                    .setNormalColor(mContext.getResources().getColor(R.color.colorWhite4))
                    .setIndicatorPadding(radius * 2)
                    .setRadius(radius);
            int bottom = PhoneHelper.getInstance().dp2Px(15);
            int right = PhoneHelper.getInstance().dp2Px(15);
            ultraViewPager.getIndicator().setGravity(Gravity.BOTTOM | Gravity.RIGHT)
                    .setMargin(0, 0, right, bottom);
            ultraViewPager.getIndicator().build();
            ultraViewPager.setAutoScroll(3000);
        }

    }

    @Override
    protected void setFooterView(CanHolderHelper helper, int position, OpenAdvBean footer) {
        // A null footer leaves the ad container as it is.
        if (footer != null) {
            ViewGroup adLayout = (ViewGroup) helper.getView(R.id.fl_content);
            addAdv(footer, adLayout);
        }
    }


    /**
     * Frees the held ads and clears advList so that the next footer bind fetches again. Any
     * throwable from destroy is printed, not rethrown.
     */
    public void reSet() {
        try {
            AddViewUtils.destroy(advList);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        advList = null;
    }

    private void addAdv(SdkTypeBean advBean, ViewGroup viewGroup) {

        // Fetches on the first bind, after reSet, or after an empty result; otherwise the held ads
        // are reused.
        if (advList == null || advList.isEmpty()) {
            refreshAdv(advBean, viewGroup);
            return;
        }
        // With sdkAdvPosition 5 and 3 held ads, index 2 is shown.
        Object obj = advList.get(advBean.sdkAdvPosition % advList.size());
        AddViewUtils.addView(mContext, obj, viewGroup, advBean);
    }

    private void refreshAdv(SdkTypeBean advBean, final ViewGroup viewGroup) {
        // Casts mContext to Activity, and the callback fills the viewGroup and advBean from this
        // request.
        TTFeedAdvHelper.getInstance(mContext).setFeedAdv((Activity) mContext, new FeedCallBack() {
            @Override
            public void onCallBack(List list, SdkTypeBean bean) {
                // An empty or null result is still stored, so the next bind requests again.
                // A later reply while ads are held is freed, and the held ads are used.
                if (advList != null && !advList.isEmpty() && advList != list) {
                    AddViewUtils.destroy(list);
                    list = advList;
                }
                advList = list;
                if (advList == null || advList.isEmpty()) {
                    return;
                }
                AddViewUtils.addView(mContext, advList.get(advBean.sdkAdvPosition % advList.size()), viewGroup, advBean);
            }
        }, advBean);
    }

}
