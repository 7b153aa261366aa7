package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.much.CanRVMuchAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.adsdk.toutiao.AddViewUtils;
import com.raldazo.icartoon.helper.adsdk.toutiao.FeedCallBack;
import com.raldazo.icartoon.helper.adsdk.toutiao.TTFeedAdvHelper;
import com.raldazo.icartoon.model.MainRecommendComicBean;
import com.raldazo.icartoon.model.SdkTypeBean;
import com.raldazo.icartoon.utils.Utils;
import java.util.List;

public class RecommendAdapter extends CanRVMuchAdapter {
    private final int auto_inter_0;
    private final int auto_inter_1;
    private final int auto_inter_2;

    private final int auto_outer_0;
    private final int auto_outer_1;
    private final int auto_outer_2;

    private final int textPadingLeftRight;
    private final int w;
    private final int h;
    private Activity mActivity;
    private List advList;

    /**
     * Applies the font to the name, the three tags and the hot count of each of the three comic
     * slots.
     */
    private void initColorType2(CanHolderHelper helper, BaseActivity activity) {
        Utils.changeFont(activity, helper.getTextView(R.id.tv_comic_name1));
        Utils.changeFont(activity, helper.getTextView(R.id.tv_comic_tag1_1));
        Utils.changeFont(activity, helper.getTextView(R.id.tv_comic_tag1_2));
        Utils.changeFont(activity, helper.getTextView(R.id.tv_comic_tag1_3));
        Utils.changeFont(activity, helper.getTextView(R.id.tv_comic_human1));
        Utils.changeFont(activity, helper.getTextView(R.id.tv_comic_name2));
        Utils.changeFont(activity, helper.getTextView(R.id.tv_comic_tag2_1));
        Utils.changeFont(activity, helper.getTextView(R.id.tv_comic_tag2_2));
        Utils.changeFont(activity, helper.getTextView(R.id.tv_comic_tag2_3));
        Utils.changeFont(activity, helper.getTextView(R.id.tv_comic_human2));
        Utils.changeFont(activity, helper.getTextView(R.id.tv_comic_name3));
        Utils.changeFont(activity, helper.getTextView(R.id.tv_comic_tag3_1));
        Utils.changeFont(activity, helper.getTextView(R.id.tv_comic_tag3_2));
        Utils.changeFont(activity, helper.getTextView(R.id.tv_comic_tag3_3));
        Utils.changeFont(activity, helper.getTextView(R.id.tv_comic_human3));
    }

    /**
     * 换一批: moves to the next page of banners, wrapping to the first page when the end is reached
     */
    private List<MainRecommendComicBean> switchList(MainRecommendComicBean bean) {
        if (bean.banners == null)
            return null;
        bean.changeindex++;
        int size = bean.banners.size();
        int start = bean.changeindex * bean.changeSpaceSize;
        int end = start + bean.changeSpaceSize;
        if (size >= end)
            return bean.banners.subList(start, end);
        // The recursion ends here: the second call always runs with changeindex 0. If even the
        // first page does not fit, null is returned instead of looping.
        if (bean.changeindex != 0) {
            bean.changeindex = -1;
            return switchList(bean);
        }
        return null;
    }

    public void add15Item(MainRecommendComicBean bean, LinearLayout layout) {
        // Cleared first so that rebinding does not stack a second set of rows. Null or empty
        // banners leave the layout empty.
        layout.removeAllViews();
        if (bean.banners == null || bean.banners.isEmpty())
            return;
        for (int i = 0; i < bean.banners.size(); i++) {
            MainRecommendComicBean comicBean = bean.banners.get(i);
            // Inflated without a parent, so the root's XML layout params are ignored, and rows
            // after the first get explicit params below.
            View itemView = LayoutInflater.from(mContext).inflate(comicBean.layoutId, null);
            View item = itemView.findViewById(R.id.item);
            TextView tvName = (TextView) itemView.findViewById(R.id.tv_comic_name);
            TextView tvHuman = (TextView) itemView.findViewById(R.id.tv_comic_human);
            TextView tvUpdate = (TextView) itemView.findViewById(R.id.tv_comic_update);
            TextView tvRankNum = (TextView) itemView.findViewById(R.id.tv_rank_num);
            SimpleDraweeView iv = (SimpleDraweeView) itemView.findViewById(R.id.iv_comic_cover);
            iv.setAspectRatio(Utils.getAspectRatio(comicBean));
            Utils.setDraweeImage(iv, Utils.getBookImageUrl_2_1(comicBean), h, w);
            tvName.setText(comicBean.comicName);
            tvHuman.setText(Utils.getStringByLongNumber(comicBean.hot));
            tvRankNum.setText(String.valueOf(i + 1));
            tvUpdate.setText(comicBean.newChapter);
            // Only 0 and 2 hide the update line. A value of 1 or any unknown value shows it.
            switch (comicBean.isshowdetail) {
                case 0:
                    tvUpdate.setVisibility(View.GONE);
                    break;
                case 1:
                    tvUpdate.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    tvUpdate.setVisibility(View.GONE);
                    break;
                default:
                    tvUpdate.setVisibility(View.VISIBLE);
                    break;
            }
            // The parent's groupId is copied onto the child before jump2Detail uses it.
            comicBean.groupId = bean.groupId;
            jump2Detail(item, comicBean);
            // The first row gets no top margin. Every later row is spaced 10dp from the one above.
            if (i == 0) {
                layout.addView(itemView);
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = PhoneHelper.getInstance().dp2Px(10.0F);
                layout.addView(itemView, params);
            }
        }
    }

    public void setTextPadding(TextView tv, MainRecommendComicBean mainRecommendItemBean) {
        // Left padding is auto_inter_1 only when outerwidth is 0. All other sides are reset to 0.
        tv.setPadding(mainRecommendItemBean.outerwidth == 0 ? auto_inter_1 : 0, 0, 0, 0);
    }

    /**
     * 获取间距
     */
    public int getRecommendInterWidth(int type) {
        // Unknown types fall back to the type-1 inner width.
        switch (type) {
            case 0:
                return auto_inter_0;
            case 1:
                return auto_inter_1;
            case 2:
                return auto_inter_2;
        }
        return auto_inter_1;
    }

    public int getRecommendOuterWidth(int type) {
        // Unknown types fall back to the type-1 outer width.
        switch (type) {
            case 0:
                return auto_outer_0;
            case 1:
                return auto_outer_1;
            case 2:
                return auto_outer_2;
        }
        return auto_outer_1;
    }

    /**
     * Fills slots item1..item10 in list order and stops at the first index the list lacks. Slots
     * past the list size are left as they were.
     */
    private void setActionBtn(MainRecommendComicBean mainRecommendComicBean, CanHolderHelper helper) {
        if (mainRecommendComicBean.arowList == null || mainRecommendComicBean.arowList.size() < 1)
            return;
        MainRecommendComicBean comicBean = mainRecommendComicBean.arowList.get(0);
        View view = helper.getView(R.id.item1);
        SimpleDraweeView iv = (SimpleDraweeView) helper.getView(R.id.iv_action_des_1);
        Utils.setDraweeImage(iv, Utils.getBookImageUrlNoRatio(comicBean), h, w);
        helper.setText(R.id.tv_action_des_1, comicBean.comicName);
        // The item takes the group id of its parent section before the click is wired.
        comicBean.groupId = mainRecommendComicBean.groupId;
        jump2Detail(view, comicBean);
        if (mainRecommendComicBean.arowList == null || mainRecommendComicBean.arowList.size() < 2)
            return;
        comicBean = mainRecommendComicBean.arowList.get(1);
        view = helper.getView(R.id.item2);
        iv = (SimpleDraweeView) helper.getView(R.id.iv_action_des_2);
        Utils.setDraweeImage(iv, Utils.getBookImageUrlNoRatio(comicBean), h, w);
        helper.setText(R.id.tv_action_des_2, comicBean.comicName);
        comicBean.groupId = mainRecommendComicBean.groupId;
        jump2Detail(view, comicBean);
        if (mainRecommendComicBean.arowList == null || mainRecommendComicBean.arowList.size() < 3)
            return;
        comicBean = mainRecommendComicBean.arowList.get(2);
        view = helper.getView(R.id.item3);
        iv = (SimpleDraweeView) helper.getView(R.id.iv_action_des_3);
        Utils.setDraweeImage(iv, Utils.getBookImageUrlNoRatio(comicBean), h, w);
        helper.setText(R.id.tv_action_des_3, comicBean.comicName);
        comicBean.groupId = mainRecommendComicBean.groupId;
        jump2Detail(view, comicBean);
        if (mainRecommendComicBean.arowList == null || mainRecommendComicBean.arowList.size() < 4)
            return;
        comicBean = mainRecommendComicBean.arowList.get(3);
        view = helper.getView(R.id.item4);
        iv = (SimpleDraweeView) helper.getView(R.id.iv_action_des_4);
        Utils.setDraweeImage(iv, Utils.getBookImageUrlNoRatio(comicBean), h, w);
        helper.setText(R.id.tv_action_des_4, comicBean.comicName);
        comicBean.groupId = mainRecommendComicBean.groupId;
        jump2Detail(view, comicBean);
        if (mainRecommendComicBean.arowList == null || mainRecommendComicBean.arowList.size() < 5)
            return;
        comicBean = mainRecommendComicBean.arowList.get(4);
        view = helper.getView(R.id.item5);
        iv = (SimpleDraweeView) helper.getView(R.id.iv_action_des_5);
        Utils.setDraweeImage(iv, Utils.getBookImageUrlNoRatio(comicBean), h, w);
        helper.setText(R.id.tv_action_des_5, comicBean.comicName);
        comicBean.groupId = mainRecommendComicBean.groupId;
        jump2Detail(view, comicBean);
        if (mainRecommendComicBean.arowList == null || mainRecommendComicBean.arowList.size() < 6)
            return;
        comicBean = mainRecommendComicBean.arowList.get(5);
        view = helper.getView(R.id.item6);
        iv = (SimpleDraweeView) helper.getView(R.id.iv_action_des_6);
        Utils.setDraweeImage(iv, Utils.getBookImageUrlNoRatio(comicBean), h, w);
        helper.setText(R.id.tv_action_des_6, comicBean.comicName);
        comicBean.groupId = mainRecommendComicBean.groupId;
        jump2Detail(view, comicBean);
        if (mainRecommendComicBean.arowList == null || mainRecommendComicBean.arowList.size() < 7)
            return;
        comicBean = mainRecommendComicBean.arowList.get(6);
        view = helper.getView(R.id.item7);
        iv = (SimpleDraweeView) helper.getView(R.id.iv_action_des_7);
        Utils.setDraweeImage(iv, Utils.getBookImageUrlNoRatio(comicBean), h, w);
        helper.setText(R.id.tv_action_des_7, comicBean.comicName);
        comicBean.groupId = mainRecommendComicBean.groupId;
        jump2Detail(view, comicBean);
        if (mainRecommendComicBean.arowList == null || mainRecommendComicBean.arowList.size() < 8)
            return;
        comicBean = mainRecommendComicBean.arowList.get(7);
        view = helper.getView(R.id.item8);
        iv = (SimpleDraweeView) helper.getView(R.id.iv_action_des_8);
        Utils.setDraweeImage(iv, Utils.getBookImageUrlNoRatio(comicBean), h, w);
        helper.setText(R.id.tv_action_des_8, comicBean.comicName);
        comicBean.groupId = mainRecommendComicBean.groupId;
        jump2Detail(view, comicBean);
        if (mainRecommendComicBean.arowList == null || mainRecommendComicBean.arowList.size() < 9)
            return;
        comicBean = mainRecommendComicBean.arowList.get(8);
        view = helper.getView(R.id.item9);
        iv = (SimpleDraweeView) helper.getView(R.id.iv_action_des_9);
        Utils.setDraweeImage(iv, Utils.getBookImageUrlNoRatio(comicBean), h, w);
        helper.setText(R.id.tv_action_des_9, comicBean.comicName);
        comicBean.groupId = mainRecommendComicBean.groupId;
        jump2Detail(view, comicBean);
        if (mainRecommendComicBean.arowList == null || mainRecommendComicBean.arowList.size() < 10)
            return;
        comicBean = mainRecommendComicBean.arowList.get(9);
        view = helper.getView(R.id.item10);
        iv = (SimpleDraweeView) helper.getView(R.id.iv_action_des_10);
        Utils.setDraweeImage(iv, Utils.getBookImageUrlNoRatio(comicBean), h, w);
        helper.setText(R.id.tv_action_des_10, comicBean.comicName);
        comicBean.groupId = mainRecommendComicBean.groupId;
        jump2Detail(view, comicBean);
    }

    /**
     * 设置间距，用于左右room，有边间距
     */
    private void setSpaceView(MainRecommendComicBean bean, CanHolderHelper helper) {
        // The spacer views are optional in a layout. Each one is doubled to twice the outer width
        // for the section's outerwidth type. The width is set on the existing params, so
        // requestLayout is needed to apply it.
        View v = helper.getView(R.id.space_view_1);
        if (v != null) {
            ViewGroup.LayoutParams p = v.getLayoutParams();
            p.width = getRecommendOuterWidth(bean.outerwidth) * 2;
            v.requestLayout();
        }
        v = helper.getView(R.id.space_view_2);
        if (v != null) {
            ViewGroup.LayoutParams p = v.getLayoutParams();
            p.width = getRecommendOuterWidth(bean.outerwidth) * 2;
            v.requestLayout();
        }
    }

    /**
     * Solves the pair a·x + b·y = e, c·x + d·y = f by eliminating x. For a=1, b=1, e=3, c=1, d=-1,
     * f=1: n=1, y=(1-3)/(-1-1)=1 and x=(1+1)/1=2. Zero a, zero c or a zero determinant divides
     * doubles by zero and gives Infinity or NaN, not an exception.
     */
    public double[] calculate(double a, double b, double e, double c, double d, double f) {
        double n = c / a;
        double y = (f - n * e) / (d - n * b);
        double x = (f - d * y) / c;
        return new double[]{x, y};
    }

    /**
     * Changes the font only on the first visibleSize slots. Zero or a negative size changes
     * nothing. Any Throwable is printed, which skips the remaining slots but does not reach the
     * caller.
     */
    private void changeFont(View v, int visibleSize) {
        try {
            if (visibleSize >= 1) {
                TextView tv = v.findViewById(R.id.tv_action_des_1);
                Utils.changeFont(mActivity, tv);
            }
            if (visibleSize >= 2) {
                TextView tv = v.findViewById(R.id.tv_action_des_2);
                Utils.changeFont(mActivity, tv);
            }
            if (visibleSize >= 3) {
                TextView tv = v.findViewById(R.id.tv_action_des_3);
                Utils.changeFont(mActivity, tv);
            }
            if (visibleSize >= 4) {
                TextView tv = v.findViewById(R.id.tv_action_des_4);
                Utils.changeFont(mActivity, tv);
            }
            if (visibleSize >= 5) {
                TextView tv = v.findViewById(R.id.tv_action_des_5);
                Utils.changeFont(mActivity, tv);
            }
            if (visibleSize >= 6) {
                TextView tv = v.findViewById(R.id.tv_action_des_6);
                Utils.changeFont(mActivity, tv);
            }
            if (visibleSize >= 7) {
                TextView tv = v.findViewById(R.id.tv_action_des_7);
                Utils.changeFont(mActivity, tv);
            }
            if (visibleSize >= 8) {
                TextView tv = v.findViewById(R.id.tv_action_des_8);
                Utils.changeFont(mActivity, tv);
            }
            if (visibleSize >= 9) {
                TextView tv = v.findViewById(R.id.tv_action_des_9);
                Utils.changeFont(mActivity, tv);
            }
            if (visibleSize >= 10) {
                TextView tv = v.findViewById(R.id.tv_action_des_10);
                Utils.changeFont(mActivity, tv);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the whole subtree recursively and recolours every TextView, including its subclasses,
     * at any depth.
     */
    private void setAllTextColor(ViewGroup v) {
        int count = v.getChildCount();
        for (int i = 0; i < count; i++) {
            View v1 = v.getChildAt(i);
            if (v1 instanceof ViewGroup) {
                setAllTextColor((ViewGroup) v1);
            } else if (v1 instanceof TextView) {
                ((TextView) v1).setTextColor(mContext.getResources().getColor(R.color.colorBlackB6));
            }
        }
    }

    public void reSet() {
        // Clearing the list after destroying the ads makes the next addAdv load fresh ones.
        AddViewUtils.destroy(advList);
        advList = null;
    }


    private void addAdv(SdkTypeBean bean, ViewGroup containerView) {
        if (advList == null || advList.isEmpty())
            refreshAdv(bean, containerView);
        else {
            // The ad is chosen by position modulo the number of fetched ads, so positions cycle
            // through them. With 3 ads, position 4 uses ad 1.
            Object ad = advList.get(bean.sdkAdvPosition % advList.size());
            AddViewUtils.addView(mContext, ad, containerView, bean);
        }
    }

    private void refreshAdv(SdkTypeBean bean, ViewGroup containerView) {
        // The context is cast to Activity, so the adapter must be built with an Activity context.
        // Every addAdv call made while advList is still empty starts its own fetch, and the last
        // callback to arrive replaces advList.
        TTFeedAdvHelper.getInstance(mContext).setFeedAdv((Activity) mContext, new FeedCallBack() {
            @Override
            public void onCallBack(List list, SdkTypeBean sdkTypeBean) {
                // A null or empty result is still stored, so the next addAdv fetches again.
                advList = list;
                if (advList == null || advList.isEmpty())
                    return;
                AddViewUtils.addView(mContext, list.get(bean.sdkAdvPosition % advList.size()), containerView, bean);
            }
        }, bean, true);
    }

    /**
     * A zero value adds textPadingLeftRight on the left, and any other value removes it. The other
     * three sides are kept.
     */
    private void setTextLeftSpacePading(int pading, TextView tv) {
        if (pading == 0)
            tv.setPadding(textPadingLeftRight, tv.getPaddingTop(), tv.getPaddingRight(), tv.getPaddingBottom());
        else
            tv.setPadding(0, tv.getPaddingTop(), tv.getPaddingRight(), tv.getPaddingBottom());
    }

    /**
     * Mirrors the left-side rule for the right padding.
     */
    private void setTextRightSpacePading(int pading, TextView tv) {
        if (pading == 0)
            tv.setPadding(tv.getPaddingLeft(), tv.getPaddingTop(), textPadingLeftRight, tv.getPaddingBottom());
        else
            tv.setPadding(tv.getPaddingLeft(), tv.getPaddingTop(), 0, tv.getPaddingBottom());
    }
}
