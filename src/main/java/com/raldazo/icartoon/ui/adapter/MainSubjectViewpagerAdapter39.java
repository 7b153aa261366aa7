/*
 * Runs a swipeable carousel where each page is one MainRecommendComicBean, and that bean's
 * arowList fills up to ten fixed cover-and-title slots in the inflated page layout.
 * instantiateItem inflates a fresh page and setActionBtn binds the slots in list order. For each
 * bound slot, jump2Detail attaches a click handler that logs the click, opens either a web page or
 * the comic detail screen, and reports the click with the whole page list. The constructor
 * registers the pager and the list with UMengHelper, and computePageChange forwards each page
 * change there with that same list. Cover sizes are converted from dp to pixels once, at
 * construction.
 */
package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BasePagerAdapter;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.MainRecommendComicBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.adapter.listener.ScreenPageListener;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RHomeReportHelper;
import com.raldazo.icartoon.view.ultraviewpager.UltraViewPager;

import java.util.ArrayList;
import java.util.List;

public class MainSubjectViewpagerAdapter39 extends BasePagerAdapter {

    /**
     * Replaced in the constructor by the caller's list, which is then held by reference; getCount
     * and instantiateItem both read that list.
     */
    private List<MainRecommendComicBean> mList = new ArrayList<>();//轮播数据
    private Activity mActivity;
    /**
     * Cover size in pixels, derived from 105 dp wide and 140 dp high; every slot's image request
     * uses these two values.
     */
    private int itemWidth,itemHeight;
    /**
     * When true, setTextDes recolors every slot title to colorBlackB6; when false, the layout's
     * own text color is kept.
     */
    private boolean isTitleWhite;
    /**
     * Optional source of the screen index sent with click analytics; it may be null.
     */
    private ScreenPageListener screenPageListener;

    public MainSubjectViewpagerAdapter39(List<MainRecommendComicBean> mList, Activity mActivity, UltraViewPager ultraViewPager, boolean isTitleWhite, ScreenPageListener screenPageListener) {
        this.mList = mList;
        this.mActivity = mActivity;
        this.screenPageListener = screenPageListener;
        itemWidth = PhoneHelper.getInstance().dp2Px(105);
        itemHeight =PhoneHelper.getInstance().dp2Px(140);
        this.isTitleWhite = isTitleWhite;
        UMengHelper.getInstance().setAdapterOnPage(ultraViewPager,mList,mActivity);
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
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated with a null parent, so the XML root's layout params are not resolved against
        // the container. The root is cast to LinearLayout, and destroyItem relies on that cast
        // when it removes the page.
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.view_main_subject_sub_39_item, null);
        // Uses position as a direct index with no modulo, so the pager must only ask for positions
        // below getCount.
        MainRecommendComicBean bean = mList.get(position);
        setActionBtn(bean, linearLayout);
        // The added view is also returned as the page key, which is why isViewFromObject can
        // compare by identity.
        container.addView(linearLayout);
        return linearLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout)object);
    }


    @Override
    public int getCount() {
        return mList.size();
    }


    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Identity holds only because instantiateItem returns the page view itself as the key
        // object.
        return view == o;
    }

    @Override
    public void computePageChange(UltraViewPager ultraViewPager,int pos) {
        // Page-change analytics for pos use the same list and activity that were registered in the
        // constructor.
        UMengHelper.getInstance().setOnPage(pos,ultraViewPager,mList,mActivity);
    }

    /**
     * bean is one slot's entry from arowList, not the page bean, so each slot opens its own item.
     */
    private void jump2Detail(View view, final MainRecommendComicBean bean) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is logged before any navigation, together with the current screen
                // index.
                UMengHelper.getInstance().onEventComicBookClick(v, bean, mActivity, getCurrentExitScreen());
                // A non-empty actUrl takes precedence. For example, an item with both actUrl and
                // comicId opens WebActivity and its comicId is ignored. Both branches report the
                // same click with the full page list.
                if(!TextUtils.isEmpty(bean.actUrl)) {
                    WebActivity.startActivity(mActivity,v,bean.actUrl);
                    RHomeReportHelper.getInstance().recommonClickTypebanner(mActivity,mList,bean);
                }else {
                    // Opens the detail screen by comicId, with an empty name and the "book_list"
                    // source tag.
                    Utils.startDetailActivity(v,mActivity, bean.comicId, "", false,"book_list");
                    RHomeReportHelper.getInstance().recommonClickTypebanner(mActivity,mList,bean);
                }
            }
        });
    }

    //设置最多10个标签
    private void setActionBtn(MainRecommendComicBean bean, View parent) {
        // Each block is guarded by a size check of at least n. With three items, slots 1–3 are
        // bound, and slots 4–10 keep their layout defaults with no click handler. A null arowList
        // leaves every slot unbound, and entries past the tenth are ignored. Slot n needs the
        // views itemN, iv_action_des_N and tv_action_des_N in the layout.
        if(bean.arowList != null && bean.arowList.size() >= 1) {
            MainRecommendComicBean item = bean.arowList.get(0);
            View mTextView1= parent.findViewById(R.id.item1);
            SimpleDraweeView sdv_action_des_1 = (SimpleDraweeView)parent.findViewById(R.id.iv_action_des_1);
            Utils.setDraweeImage(sdv_action_des_1, Utils.getBookImageUrlNoRatio(item),itemHeight,itemWidth);
            TextView tv_action_des_1 = (TextView)parent.findViewById(R.id.tv_action_des_1);
            setTextDes(tv_action_des_1,item.comicName);
            jump2Detail(mTextView1,item);
        }
        if(bean.arowList != null && bean.arowList.size() >= 2) {
            MainRecommendComicBean item = bean.arowList.get(1);
            View mTextView2= parent.findViewById(R.id.item2);
            SimpleDraweeView sdv_action_des_2 = (SimpleDraweeView)parent.findViewById(R.id.iv_action_des_2);
            Utils.setDraweeImage(sdv_action_des_2, Utils.getBookImageUrlNoRatio(item),itemHeight,itemWidth);
            TextView tv_action_des_2 = (TextView)parent.findViewById(R.id.tv_action_des_2);
            setTextDes(tv_action_des_2,item.comicName);
            jump2Detail(mTextView2,item);
        }
        if(bean.arowList != null && bean.arowList.size() >= 3) {
            MainRecommendComicBean item = bean.arowList.get(2);
            View mTextView3= parent.findViewById(R.id.item3);
            SimpleDraweeView sdv_action_des_3 = (SimpleDraweeView)parent.findViewById(R.id.iv_action_des_3);
            Utils.setDraweeImage(sdv_action_des_3, Utils.getBookImageUrlNoRatio(item),itemHeight,itemWidth);
            TextView tv_action_des_3 = (TextView)parent.findViewById(R.id.tv_action_des_3);
            setTextDes(tv_action_des_3,item.comicName);
            jump2Detail(mTextView3,item);
        }
        if(bean.arowList != null && bean.arowList.size() >= 4) {
            MainRecommendComicBean item = bean.arowList.get(3);
            View mTextView4= parent.findViewById(R.id.item4);
            SimpleDraweeView sdv_action_des_4 = (SimpleDraweeView)parent.findViewById(R.id.iv_action_des_4);
            Utils.setDraweeImage(sdv_action_des_4, Utils.getBookImageUrlNoRatio(item),itemHeight,itemWidth);
            TextView tv_action_des_4 = (TextView)parent.findViewById(R.id.tv_action_des_4);
            setTextDes(tv_action_des_4,item.comicName);
            jump2Detail(mTextView4,item);
        }
        if(bean.arowList != null && bean.arowList.size() >= 5) {
            MainRecommendComicBean item = bean.arowList.get(4);
            View mTextView5= parent.findViewById(R.id.item5);
            SimpleDraweeView sdv_action_des_5 = (SimpleDraweeView)parent.findViewById(R.id.iv_action_des_5);
            Utils.setDraweeImage(sdv_action_des_5, Utils.getBookImageUrlNoRatio(item),itemHeight,itemWidth);
            TextView tv_action_des_5 = (TextView)parent.findViewById(R.id.tv_action_des_5);
            setTextDes(tv_action_des_5,item.comicName);
            jump2Detail(mTextView5,item);
        }
        if(bean.arowList != null && bean.arowList.size() >= 6) {
            MainRecommendComicBean item = bean.arowList.get(5);
            View mTextView6= parent.findViewById(R.id.item6);
            SimpleDraweeView sdv_action_des_6 = (SimpleDraweeView)parent.findViewById(R.id.iv_action_des_6);
            Utils.setDraweeImage(sdv_action_des_6, Utils.getBookImageUrlNoRatio(item),itemHeight,itemWidth);
            TextView tv_action_des_6 = (TextView)parent.findViewById(R.id.tv_action_des_6);
            setTextDes(tv_action_des_6,item.comicName);
            jump2Detail(mTextView6,item);
        }
        if(bean.arowList != null && bean.arowList.size() >= 7) {
            MainRecommendComicBean item = bean.arowList.get(6);
            View mTextView7= parent.findViewById(R.id.item7);
            SimpleDraweeView sdv_action_des_7 = (SimpleDraweeView)parent.findViewById(R.id.iv_action_des_7);
            Utils.setDraweeImage(sdv_action_des_7, Utils.getBookImageUrlNoRatio(item),itemHeight,itemWidth);
            TextView tv_action_des_7 = (TextView)parent.findViewById(R.id.tv_action_des_7);
            setTextDes(tv_action_des_7,item.comicName);
            jump2Detail(mTextView7,item);
        }
        if(bean.arowList != null && bean.arowList.size() >= 8) {
            MainRecommendComicBean item = bean.arowList.get(7);
            View mTextView8= parent.findViewById(R.id.item8);
            SimpleDraweeView sdv_action_des_8 = (SimpleDraweeView)parent.findViewById(R.id.iv_action_des_8);
            Utils.setDraweeImage(sdv_action_des_8, Utils.getBookImageUrlNoRatio(item),itemHeight,itemWidth);
            TextView tv_action_des_8 = (TextView)parent.findViewById(R.id.tv_action_des_8);
            setTextDes(tv_action_des_8,item.comicName);
            jump2Detail(mTextView8,item);
        }
        if(bean.arowList != null && bean.arowList.size() >= 9) {
            MainRecommendComicBean item = bean.arowList.get(8);
            View mTextView9= parent.findViewById(R.id.item9);
            SimpleDraweeView sdv_action_des_9 = (SimpleDraweeView)parent.findViewById(R.id.iv_action_des_9);
            Utils.setDraweeImage(sdv_action_des_9, Utils.getBookImageUrlNoRatio(item),itemHeight,itemWidth);
            TextView tv_action_des_9 = (TextView)parent.findViewById(R.id.tv_action_des_9);
            setTextDes(tv_action_des_9,item.comicName);
            jump2Detail(mTextView9,item);
        }
        // The tenth slot is the last; the layout has no view ids for an eleventh entry.
        if(bean.arowList != null && bean.arowList.size() >= 10) {
            MainRecommendComicBean item = bean.arowList.get(9);
            View mTextView10= parent.findViewById(R.id.item10);
            SimpleDraweeView sdv_action_des_10 = (SimpleDraweeView)parent.findViewById(R.id.iv_action_des_10);
            Utils.setDraweeImage(sdv_action_des_10, Utils.getBookImageUrlNoRatio(item),itemHeight,itemWidth);
            TextView tv_action_des_10 = (TextView)parent.findViewById(R.id.tv_action_des_10);
            setTextDes(tv_action_des_10,item.comicName);
            jump2Detail(mTextView10,item);
        }
    }

    /**
     * Titles are cut to their first four chars, so "ABCDEFG" shows "ABCD". A name of four chars or
     * fewer, an empty name, or a null name is passed to setText unchanged.
     */
    private void setTextDes(TextView textview,String name) {
        if(!TextUtils.isEmpty(name) && name.length() > 4) {
            textview.setText(name.substring(0,4));
        }else {
            textview.setText(name);
        }
        // The color changes only when the flag is set; pages are inflated fresh each time, so an
        // unset flag leaves the layout's color.
        if(isTitleWhite) {
            textview.setTextColor(mActivity.getResources().getColor(R.color.colorBlackB6));
        }
        // The font change runs last, after the text and color are set, and it applies to every
        // bound title.
        Utils.changeFont(mActivity, textview);
    }
}
