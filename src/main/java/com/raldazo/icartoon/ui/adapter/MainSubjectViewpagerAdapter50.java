/*
 * Builds the pages of a horizontal pager in which each page is a grid of up to ten slots, each
 * showing a cover image and a title cut to four characters from the page bean's arowList.
 * instantiateItem inflates a page and hands it to setActionBtn, which fills slots in order and
 * wires each filled slot's click through jump2Detail, while setTextDes handles the title text,
 * colour and font. A tap logs an event with the current screen code, then opens a web page or the
 * comic detail screen and reports the click. destroyItem removes the page, page changes are
 * forwarded to the analytics helper bound in the constructor, and pages are matched to views by
 * identity.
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

/**************************************
 Description: 主页专题适配器
 ***************************************/
public class MainSubjectViewpagerAdapter50 extends BasePagerAdapter {
    /**
     * One element per page; replaced in the constructor by the caller's list itself, which
     * getCount and the analytics helper both read.
     */
    private List<MainRecommendComicBean> mList = new ArrayList<>();
    private Activity mActivity;

    /**
     * Pixel sizes for 105dp and 140dp, computed once and passed with every cover image load in
     * setActionBtn.
     */
    private int w, h;
    /**
     * When true, setTextDes recolours every slot title to colorBlackB6.
     */
    private boolean isTitleWhite;//主题是否时浅色或深色
    /**
     * May be null; getCurrentExitScreen then returns 1.
     */
    private ScreenPageListener screenPageListener;

    public MainSubjectViewpagerAdapter50(List<MainRecommendComicBean> list, Activity mActivity, UltraViewPager viewPager, boolean isTitleWhite, ScreenPageListener screenPageListener) {
        this.mList = list;
        this.mActivity = mActivity;
        w = PhoneHelper.getInstance().dp2Px(105);
        h = PhoneHelper.getInstance().dp2Px(140);
        this.isTitleWhite = isTitleWhite;
        this.screenPageListener = screenPageListener;
        // Binds the analytics helper to this pager and list before computePageChange reports any
        // page change.
        UMengHelper.getInstance().setAdapterOnPage(viewPager, mList, mActivity);
    }


    /**
     * 获取当前退出的页面场景
     */
    private int getCurrentExitScreen() {
        // Queried on each tap so the value reflects the screen at that moment.
        if (screenPageListener != null) {//获取点击的当前场景
            return screenPageListener.getScreenPage();
        }
        return 1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent and attached below; position must be within 0..size-1 or
        // List.get throws.
        LinearLayout viewRoot = (LinearLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.view_main_subject_sub_50_item, null);
        setActionBtn(mList.get(position), viewRoot);

        // Adding before returning is required because the pager uses the returned view as its key.
        container.addView(viewRoot);
        return viewRoot;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast matches the LinearLayout root inflated in instantiateItem.
        container.removeView((LinearLayout) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity matches because instantiateItem returns the page view itself.
        return view == object;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public void computePageChange(UltraViewPager viewPager, int position) {
        UMengHelper.getInstance().setOnPage(position, viewPager, mList, mActivity);
    }

    /**
     * 跳转到详情
     */
    private void jump2Detail(View item, final MainRecommendComicBean bean) {
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged before navigation, so the event is recorded even if the bean has neither
                // a URL nor a usable comicId.
                UMengHelper.getInstance().onEventComicBookClick(v, bean, mActivity, getCurrentExitScreen());
                // actUrl wins over comicId; when both are set only the web page opens.
                if (!TextUtils.isEmpty(bean.actUrl)) {//跳转到web
                    WebActivity.startActivity(mActivity, v, bean.actUrl);
                    RHomeReportHelper.getInstance().recommonClickTypebanner(mActivity, mList, bean);
                } else if (!TextUtils.isEmpty(bean.comicId) && !"0".equals(bean.comicId)) {
                    Utils.startDetailActivity(v, mActivity, bean.comicId, "", false, "book_list");
                    RHomeReportHelper.getInstance().recommonClickTypebanner(mActivity, mList, bean);
                }
            }
        });
    }

    /**
     * Fills slot k (item1..item10) only when arowList has at least k entries, so a list of 3 fills
     * slots 1 to 3 and leaves 4 to 10 at their layout defaults with no click listener. Entries
     * past the tenth are ignored, and a null arowList leaves every slot untouched.
     */
    private void setActionBtn(MainRecommendComicBean data, View view) {
        //推荐 专题
        //item1
        MainRecommendComicBean bean2;
        // These locals are reused by each slot block below; each block reassigns them before use.
        SimpleDraweeView sdv;
        TextView textview;
        if (data.arowList != null && data.arowList.size() >= 1) {//第1个控件装载数据
            bean2 = data.arowList.get(0);
            View item1 = view.findViewById(R.id.item1);
            sdv = (SimpleDraweeView) view.findViewById(R.id.iv_action_des_1);
            // Every cover is requested with the same two fixed pixel sizes from the constructor.
            Utils.setDraweeImage(sdv, Utils.getBookImageUrlNoRatio(bean2), h, w);

            textview = (TextView) view.findViewById(R.id.tv_action_des_1);
            setTextDes(textview, bean2.comicName);
            // The listener captures this slot's own bean, so each slot opens its own entry.
            jump2Detail(item1, bean2);
        }
        //item2
        if (data.arowList != null && data.arowList.size() >= 2) {//第2个控件装载数据
            bean2 = data.arowList.get(1);
            View item2 = view.findViewById(R.id.item2);
            sdv = (SimpleDraweeView) view.findViewById(R.id.iv_action_des_2);
            Utils.setDraweeImage(sdv, Utils.getBookImageUrlNoRatio(bean2), h, w);
            textview = (TextView) view.findViewById(R.id.tv_action_des_2);
            setTextDes(textview, bean2.comicName);

            jump2Detail(item2, bean2);
        }
        //item3
        if (data.arowList != null && data.arowList.size() >= 3) {//第3个控件装载数据
            bean2 = data.arowList.get(2);
            View item3 = view.findViewById(R.id.item3);
            sdv = (SimpleDraweeView) view.findViewById(R.id.iv_action_des_3);
            Utils.setDraweeImage(sdv, Utils.getBookImageUrlNoRatio(bean2), h, w);
            textview = (TextView) view.findViewById(R.id.tv_action_des_3);
            setTextDes(textview, bean2.comicName);
            jump2Detail(item3, bean2);
        }

        //item4
        if (data.arowList != null && data.arowList.size() >= 4) {//第4个控件装载数据
            bean2 = data.arowList.get(3);
            View item4 = view.findViewById(R.id.item4);
            sdv = (SimpleDraweeView) view.findViewById(R.id.iv_action_des_4);
            Utils.setDraweeImage(sdv, Utils.getBookImageUrlNoRatio(bean2), h, w);
            textview = (TextView) view.findViewById(R.id.tv_action_des_4);
            setTextDes(textview, bean2.comicName);
            jump2Detail(item4, bean2);
        }
        //item5
        if (data.arowList != null && data.arowList.size() >= 5) {//第5个控件装载数据
            bean2 = data.arowList.get(4);
            View item5 = view.findViewById(R.id.item5);
            sdv = (SimpleDraweeView) view.findViewById(R.id.iv_action_des_5);
            Utils.setDraweeImage(sdv, Utils.getBookImageUrlNoRatio(bean2), h, w);
            textview = (TextView) view.findViewById(R.id.tv_action_des_5);
            setTextDes(textview, bean2.comicName);
            jump2Detail(item5, bean2);
        }
        //item6
        if (data.arowList != null && data.arowList.size() >= 6) {//第6个控件装载数据
            bean2 = data.arowList.get(5);
            View item6 = view.findViewById(R.id.item6);
            sdv = (SimpleDraweeView) view.findViewById(R.id.iv_action_des_6);
            Utils.setDraweeImage(sdv, Utils.getBookImageUrlNoRatio(bean2), h, w);
            textview = (TextView) view.findViewById(R.id.tv_action_des_6);
            setTextDes(textview, bean2.comicName);

            jump2Detail(item6, bean2);
        }
        //item7
        if (data.arowList != null && data.arowList.size() >= 7) {//第7个控件装载数据
            bean2 = data.arowList.get(6);
            View item7 = view.findViewById(R.id.item7);
            sdv = (SimpleDraweeView) view.findViewById(R.id.iv_action_des_7);
            Utils.setDraweeImage(sdv, Utils.getBookImageUrlNoRatio(bean2), h, w);
            textview = (TextView) view.findViewById(R.id.tv_action_des_7);
            setTextDes(textview, bean2.comicName);
            jump2Detail(item7, bean2);
        }
        //item8
        if (data.arowList != null && data.arowList.size() >= 8) {//第8个控件装载数据
            bean2 = data.arowList.get(7);
            View item8 = view.findViewById(R.id.item8);
            sdv = (SimpleDraweeView) view.findViewById(R.id.iv_action_des_8);
            Utils.setDraweeImage(sdv, Utils.getBookImageUrlNoRatio(bean2), h, w);
            textview = (TextView) view.findViewById(R.id.tv_action_des_8);
            setTextDes(textview, bean2.comicName);
            jump2Detail(item8, bean2);
        }
        //item9
        if (data.arowList != null && data.arowList.size() >= 9) {//第9个控件装载数据
            bean2 = data.arowList.get(8);
            View item9 = view.findViewById(R.id.item9);
            sdv = (SimpleDraweeView) view.findViewById(R.id.iv_action_des_9);
            Utils.setDraweeImage(sdv, Utils.getBookImageUrlNoRatio(bean2), h, w);
            textview = (TextView) view.findViewById(R.id.tv_action_des_9);
            setTextDes(textview, bean2.comicName);
            jump2Detail(item9, bean2);
        }
        //item10
        if (data.arowList != null && data.arowList.size() >= 10) {//第10个控件装载数据
            bean2 = data.arowList.get(9);
            View item10 = view.findViewById(R.id.item10);
            sdv = (SimpleDraweeView) view.findViewById(R.id.iv_action_des_10);
            Utils.setDraweeImage(sdv, Utils.getBookImageUrlNoRatio(bean2), h, w);
            textview = (TextView) view.findViewById(R.id.tv_action_des_10);
            setTextDes(textview, bean2.comicName);
            jump2Detail(item10, bean2);
        }
    }

    /**
     * Shared title setup for every slot: cut the text, optionally recolour it, then apply the
     * custom font.
     */
    private void setTextDes(TextView textview, String title) {
        // Titles longer than four characters keep their first four: "Doraemon" becomes "Dora";
        // four or fewer, empty or null titles are set unchanged.
        if (!TextUtils.isEmpty(title) && title.length() > 4) {
            textview.setText(title.substring(0, 4));
        } else {
            textview.setText(title);
        }
        // No else branch resets the colour, which is enough here because every page is freshly
        // inflated.
        if (isTitleWhite)
            textview.setTextColor(mActivity.getResources().getColor(R.color.colorBlackB6));
        Utils.changeFont(mActivity, textview);
    }
}
