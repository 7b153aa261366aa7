/*
 * Supplies the pages of a bottom banner pager. Each page inflates a fixed layout with ten item
 * slots and fills them from the page bean's arowList. Every filled slot shows a cover image and a
 * name cut to four characters. Each filled slot also gets a click listener that records an
 * analytics event and then opens a web page or a comic detail screen. Slots without a matching
 * list entry keep their inflated state and get no listener.
 */
package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.MainRecommendComicBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.adapter.listener.ScreenPageListener;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.ultraviewpager.UltraViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部banner
 */
public class MainSubjectViewpagerAdapter38Bottom extends PagerAdapter {

    /**
     * The constructor swaps in the caller's list reference, so page count and per-position beans
     * come from that list.
     */
    private List<MainRecommendComicBean> mList = new ArrayList<>();
    private Activity mActivity;
    private ScreenPageListener screenPageListener;
    private UltraViewPager  pager;
    /**
     * Cover size in pixels for each slot, converted from 105 by 140 dp.
     */
    private int itemWidth,itemHeight;

    public MainSubjectViewpagerAdapter38Bottom(List<MainRecommendComicBean> mlist, Activity activity, UltraViewPager pager, ScreenPageListener screenPageListener) {
        this.mList = mlist;
        this.mActivity = activity;
        this.pager = pager;
        this.screenPageListener = screenPageListener;
        itemWidth = PhoneHelper.getInstance().dp2Px(105);
        itemHeight = PhoneHelper.getInstance().dp2Px(140);
    }

    /**
     * Screen page passed to the click event: the listener's value, or 1 without a listener.
     */
    private int getCurrentExitScreen() {
        if (screenPageListener != null) {
            return screenPageListener.getScreenPage();
        }
        return 1;
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The root of the item layout must be a LinearLayout, because destroyItem casts the page
        // back to that type.
        LinearLayout view = (LinearLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.view_main_subject_sub_38_bottom_item, null);
        MainRecommendComicBean rbean = mList.get(position);
        // All slot binding happens here, before the page is attached to the container.
        setActionBtn(rbean, view);

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Matches the LinearLayout returned by instantiateItem.
        container.removeView((LinearLayout) object);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 绑定跳转数据
     */
    private void jump2Detail(View view, final MainRecommendComicBean bean) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengHelper.getInstance().onEventComicBookClick(v,bean,mActivity,getCurrentExitScreen());
                // A non-empty actUrl opens WebActivity. Otherwise the detail screen opens only for
                // a non-empty comicId other than "0". When neither holds, the click records only
                // the analytics event.
                if (!TextUtils.isEmpty(bean.actUrl)) {
                    WebActivity.startActivity(mActivity, v, bean.actUrl);
                } else if (!TextUtils.isEmpty(bean.comicId) && !"0".equals(bean.comicId)) {
                    Utils.startDetailActivity(v,mActivity, bean.comicId, "", false, "book_list");
                }
            }
        });

    }

    /**
     * 设置二级按钮
     */
    private void setActionBtn(final MainRecommendComicBean rbean, final View v) {
        // Slots are filled in order: arowList entry k goes to item k, with its image and text
        // views. For example, a list of three fills item1 to item3 and leaves item4 to item10
        // untouched. A null arowList binds nothing.
        if (rbean.arowList != null && rbean.arowList.size() >= 1) {
            MainRecommendComicBean bean = rbean.arowList.get(0);
            View item = v.findViewById(R.id.item1);

            SimpleDraweeView imageView = v.findViewById(R.id.iv_action_des_1);
            Utils.setDraweeImage(imageView, Utils.getBookImageUrlNoRatio(bean),itemHeight , itemWidth);

            TextView textView = v.findViewById(R.id.tv_action_des_1);
            setTextDes(textView, bean.comicName);
            jump2Detail(item, bean);
        }

        // Each block repeats the first with the next index and the next view ids. Its size check
        // guards the get, so a shorter list stops binding at its last entry.
        if (rbean.arowList != null && rbean.arowList.size() >= 2) {
            MainRecommendComicBean bean = rbean.arowList.get(1);
            View item = v.findViewById(R.id.item2);

            SimpleDraweeView imageView = v.findViewById(R.id.iv_action_des_2);
            Utils.setDraweeImage(imageView, Utils.getBookImageUrlNoRatio(bean), itemHeight, itemWidth);

            TextView textView = v.findViewById(R.id.tv_action_des_2);
            setTextDes(textView, bean.comicName);
            jump2Detail(item, bean);
        }

        if (rbean.arowList != null && rbean.arowList.size() >= 3) {
            MainRecommendComicBean bean = rbean.arowList.get(2);
            View item = v.findViewById(R.id.item3);

            SimpleDraweeView imageView = v.findViewById(R.id.iv_action_des_3);
            Utils.setDraweeImage(imageView, Utils.getBookImageUrlNoRatio(bean), itemHeight, itemWidth);

            TextView textView = v.findViewById(R.id.tv_action_des_3);
            setTextDes(textView, bean.comicName);
            jump2Detail(item, bean);
        }

        if (rbean.arowList != null && rbean.arowList.size() >= 4) {
            MainRecommendComicBean bean = rbean.arowList.get(3);
            View item = v.findViewById(R.id.item4);

            SimpleDraweeView imageView = v.findViewById(R.id.iv_action_des_4);
            Utils.setDraweeImage(imageView, Utils.getBookImageUrlNoRatio(bean), itemHeight, itemWidth);

            TextView textView = v.findViewById(R.id.tv_action_des_4);
            setTextDes(textView, bean.comicName);
            jump2Detail(item, bean);
        }

        if (rbean.arowList != null && rbean.arowList.size() >= 5) {
            MainRecommendComicBean bean = rbean.arowList.get(4);
            View item = v.findViewById(R.id.item5);

            SimpleDraweeView imageView = v.findViewById(R.id.iv_action_des_5);
            Utils.setDraweeImage(imageView, Utils.getBookImageUrlNoRatio(bean), itemHeight, itemWidth);

            TextView textView = v.findViewById(R.id.tv_action_des_5);
            setTextDes(textView, bean.comicName);
            jump2Detail(item, bean);
        }

        if (rbean.arowList != null && rbean.arowList.size() >= 6) {
            MainRecommendComicBean bean = rbean.arowList.get(5);
            View item = v.findViewById(R.id.item6);

            SimpleDraweeView imageView = v.findViewById(R.id.iv_action_des_6);
            Utils.setDraweeImage(imageView, Utils.getBookImageUrlNoRatio(bean), itemHeight, itemWidth);

            TextView textView = v.findViewById(R.id.tv_action_des_6);
            setTextDes(textView, bean.comicName);
            jump2Detail(item, bean);
        }

        if (rbean.arowList != null && rbean.arowList.size() >= 7) {
            MainRecommendComicBean bean = rbean.arowList.get(6);
            View item = v.findViewById(R.id.item7);

            SimpleDraweeView imageView = v.findViewById(R.id.iv_action_des_7);
            Utils.setDraweeImage(imageView, Utils.getBookImageUrlNoRatio(bean), itemHeight, itemWidth);

            TextView textView = v.findViewById(R.id.tv_action_des_7);
            setTextDes(textView, bean.comicName);
            jump2Detail(item, bean);
        }

        if (rbean.arowList != null && rbean.arowList.size() >= 8) {
            MainRecommendComicBean bean = rbean.arowList.get(7);
            View item = v.findViewById(R.id.item8);

            SimpleDraweeView imageView = v.findViewById(R.id.iv_action_des_8);
            Utils.setDraweeImage(imageView, Utils.getBookImageUrlNoRatio(bean), itemHeight, itemWidth);

            TextView textView = v.findViewById(R.id.tv_action_des_8);
            setTextDes(textView, bean.comicName);
            jump2Detail(item, bean);
        }

        if (rbean.arowList != null && rbean.arowList.size() >= 9) {
            MainRecommendComicBean bean = rbean.arowList.get(8);
            View item = v.findViewById(R.id.item9);

            SimpleDraweeView imageView = v.findViewById(R.id.iv_action_des_9);
            Utils.setDraweeImage(imageView, Utils.getBookImageUrlNoRatio(bean), itemHeight, itemWidth);

            TextView textView = v.findViewById(R.id.tv_action_des_9);
            setTextDes(textView, bean.comicName);
            jump2Detail(item, bean);
        }

        // Tenth and last slot. Entries beyond index 9 of arowList are never shown.
        if (rbean.arowList != null && rbean.arowList.size() >= 10) {
            MainRecommendComicBean bean = rbean.arowList.get(9);
            View item = v.findViewById(R.id.item10);

            SimpleDraweeView imageView = v.findViewById(R.id.iv_action_des_10);
            Utils.setDraweeImage(imageView, Utils.getBookImageUrlNoRatio(bean), itemHeight, itemWidth);

            TextView textView = v.findViewById(R.id.tv_action_des_10);
            setTextDes(textView, bean.comicName);
            jump2Detail(item, bean);
        }
    }

    /**
     * Shows at most the first four characters, e.g. a seven-character name keeps only its first
     * four. Null or empty text is passed to setText unchanged. The font change is applied every
     * time, after the text is set.
     */
    private void setTextDes(TextView textView, String str) {
        if (!TextUtils.isEmpty(str) && str.length() > 4) {
            str = str.substring(0, 4);
        }
        textView.setText(str);

        Utils.changeFont(mActivity,textView);
    }
}
