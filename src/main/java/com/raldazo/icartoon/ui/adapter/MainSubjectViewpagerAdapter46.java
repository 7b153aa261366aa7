/*
 * Builds the pages of a horizontal pager in which each page shows up to two entries from its
 * bean's arowList, each as a name tag cut to four characters plus a feature line. Pages are
 * inflated on demand in instantiateItem, attached to the container, and removed again in
 * destroyItem, and the pager matches a page to its view by identity. Tapping an entry logs a click
 * event with the current screen code, then opens either a web page or a comic detail screen and
 * reports the click. Page changes go to the analytics helper, which the constructor binds to the
 * same pager and list.
 */
package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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
public class MainSubjectViewpagerAdapter46 extends BasePagerAdapter {
    /**
     * One element per page; the constructor replaces this with the caller's list itself, so
     * getCount and the analytics helper both see that same list object.
     */
    private List<MainRecommendComicBean> mList = new ArrayList<>();
    private Activity mActivity;

    private int width, height;
    /**
     * When true, both description texts on every page are recoloured to colorBlackB6; when false
     * they keep the layout's own colour.
     */
    private boolean isTitleWhite;//主题是否时浅色或深色
    /**
     * May be null; getCurrentExitScreen then falls back to 1.
     */
    private ScreenPageListener screenPageListener;

    public MainSubjectViewpagerAdapter46(List<MainRecommendComicBean> list, Activity mActivity, UltraViewPager viewPager, boolean isTitleWhite, ScreenPageListener screenPageListener) {
        this.mList = list;
        this.mActivity = mActivity;
        width = PhoneHelper.getInstance().dp2Px(105);
        height = PhoneHelper.getInstance().dp2Px(140);
        this.isTitleWhite = isTitleWhite;
        this.screenPageListener = screenPageListener;
        // Binds the analytics helper to this pager and list up front, so the later page changes
        // sent from computePageChange refer to the same data.
        UMengHelper.getInstance().setAdapterOnPage(viewPager, mList, mActivity);
    }


    /**
     * 获取当前退出的页面场景
     */
    private int getCurrentExitScreen() {
        // Read at click time rather than cached, so the value reflects the screen shown when the
        // tap happens.
        if (screenPageListener != null) {//获取点击的当前场景
            return screenPageListener.getScreenPage();
        }
        return 1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent and attached by addView below, which must happen before
        // returning so the pager can find the page.
        LinearLayout view = (LinearLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.view_main_subject_sub_46_item, null);
        // position must lie in 0..size-1; List.get throws otherwise.
        MainRecommendComicBean bean = mList.get(position);

        //第一个控件
        TextView textview1 = (TextView) view.findViewById(R.id.tv_action_des_1);
        // textview1 is reused as a cursor for each lookup, so every found view is kept in its own
        // local before the variable is reassigned.
        TextView des1 = textview1;
        if (isTitleWhite) {
            textview1.setTextColor(mActivity.getResources().getColor(R.color.colorBlackB6));
        }

        textview1 = (TextView) view.findViewById(R.id.tv_action_tag_1);
        TextView tv_action_tag_1 = textview1;
        //第二个控件
        textview1 = (TextView) view.findViewById(R.id.tv_action_des_2);
        TextView des2 = textview1;
        if (isTitleWhite) {
            textview1.setTextColor(mActivity.getResources().getColor(R.color.colorBlackB6));
        }
        textview1 = (TextView) view.findViewById(R.id.tv_action_tag_2);
        TextView tv_action_tag_2 = textview1;

        Utils.changeFont(mActivity, des1);
        Utils.changeFont(mActivity, des2);
        Utils.changeFont(mActivity, tv_action_tag_1);
        Utils.changeFont(mActivity, tv_action_tag_2);
        // Only the first two entries are used; with a null or empty arowList both slots keep the
        // layout's default text and get no click listener.
        if (bean.arowList != null && bean.arowList.size() >= 1) {//第一个控件装载数据
            MainRecommendComicBean bean1 = bean.arowList.get(0);
            // Names longer than four characters are cut: "Doraemon" (8) becomes "Dora"; names of
            // four or fewer, empty or null are set unchanged.
            if (!TextUtils.isEmpty(bean1.comicName) && bean1.comicName.length() > 4) {
                tv_action_tag_1.setText(bean1.comicName.substring(0, 4));
            } else {
                tv_action_tag_1.setText(bean1.comicName);
            }
            des1.setText(bean1.comicFeature);

            View item1 = view.findViewById(R.id.item1);
            jump2Detail(item1, bean1);
        }

        // A list with exactly one entry fills only the first slot; the second keeps its defaults.
        if (bean.arowList != null && bean.arowList.size() >= 2) {//第二个控件装载数据
            MainRecommendComicBean bean2 = bean.arowList.get(1);
            if (!TextUtils.isEmpty(bean2.comicName) && bean2.comicName.length() > 4) {
                tv_action_tag_2.setText(bean2.comicName.substring(0, 4));
            } else {
                tv_action_tag_2.setText(bean2.comicName);
            }
            des2.setText(bean2.comicFeature);

            View item2 = view.findViewById(R.id.item2);
            jump2Detail(item2, bean2);
        }

        // The returned view is the key object the pager later hands to isViewFromObject and
        // destroyItem.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast matches the LinearLayout root created in instantiateItem.
        container.removeView((LinearLayout) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public void computePageChange(UltraViewPager viewPager, int position) {
        // Called with the new position; the helper receives the list so it can look up the page
        // that is now shown.
        UMengHelper.getInstance().setOnPage(position, viewPager, mList, mActivity);
    }

    /**
     * 跳转到详情
     */
    private void jump2Detail(View item, final MainRecommendComicBean bean) {
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged before any navigation, so the event is recorded even when neither branch
                // below opens anything.
                UMengHelper.getInstance().onEventComicBookClick(v, bean, mActivity, getCurrentExitScreen());
                // actUrl takes priority over comicId; when both are set only the web page opens.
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
}
