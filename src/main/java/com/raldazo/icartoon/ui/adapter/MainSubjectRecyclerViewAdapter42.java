/*
 * Binds recommended comics to narrow items, about 5.5 of them across the screen. Each item has
 * symmetric side padding, a cover, and a name cut to four characters. A click logs an analytics
 * event with the current screen page. It then opens actUrl in a web page or the comic's detail
 * page, and in both cases reports the click with the whole list.
 */
package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.MainRecommendComicBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.adapter.listener.ScreenPageListener;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RHomeReportHelper;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;

/**
 * @Des  首页--推荐专题 -- 分页
 */

public class MainSubjectRecyclerViewAdapter42 extends CanRVAdapter<MainRecommendComicBean> {
    private boolean isTitleWhite;
    private Activity mActivity;
    private final int w = PhoneHelper.getInstance().dp2Px(105);
    private final int h =PhoneHelper.getInstance().dp2Px(140);
    private final int with;
    /**
     * Total side padding, split evenly between left and right in setView.
     */
    private final int pading;
    /**获取当前页面*/
    private ScreenPageListener screenPageListener;
    /**
     * Falls back to page 1 when no listener was given.
     */
    private int getCurrentExitScreen() {return screenPageListener != null ? screenPageListener.getScreenPage() : 1;}

    public MainSubjectRecyclerViewAdapter42(RecyclerView recyclerView, int spacing, boolean isTitleWhite, Activity activity, ScreenPageListener screenPageListener) {
        super(recyclerView, R.layout.view_main_subject_sub_42_item);
        // Shrinks as spacing grows. Example: spacing equal to 24dp gives 0 padding, and a larger
        // spacing gives a negative value.
        this.pading = PhoneHelper.getInstance().dp2Px(24) - spacing;
        // Example: a 1080px screen with spacing 12 gives (1080 - 72) / 5.5 = 183.3, cast down to
        // 183.
        this.with = (int) ((AutoLayoutConifg.getInstance().getScreenWidth() - (spacing *6)) / 5.5f);
        this.isTitleWhite = isTitleWhite;
        this.mActivity = activity;
        this.screenPageListener = screenPageListener;
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, final MainRecommendComicBean bean) {

        View item = helper.getView(R.id.item);
        ViewGroup.LayoutParams layoutParams = item.getLayoutParams();
        layoutParams.width = with;
        item.setLayoutParams(layoutParams);

        // Integer halving drops an odd pixel, so a pading of 7 puts 3 on each side.
        item.setPadding(pading/2,0,pading/2,0);
        SimpleDraweeView view = (SimpleDraweeView) helper.getView(R.id.iv_action_des_1);
        String imageUrl = Utils.getBookImageUrlNoRatio(bean);
        Utils.setDraweeImage(view, imageUrl, h, w);
        // Names longer than four characters are cut to the first four, so "ABCDEF" shows as
        // "ABCD"; shorter, empty or null names are set unchanged.
        if(!TextUtils.isEmpty(bean.comicName)&&bean.comicName.length()>4){
            helper.setText(R.id.tv_action_des_1, bean.comicName.substring(0, 4));
        }else {
            helper.setText(R.id.tv_action_des_1, bean.comicName);
        }
        if(isTitleWhite){
            helper.getTextView(R.id.tv_action_des_1).setTextColor(mContext.getResources().getColor(R.color.colorBlackB6));
        }

        Utils.changeFont(mContext,helper.getTextView(R.id.tv_action_des_1));
        // The click handler goes on the inner item view, not the row's convert view, and replaces
        // any earlier one on each bind.
        jump2Detail(item, bean);

    }




    @Override
    protected void setItemListener(CanHolderHelper helper) {

    }

    /**
     * 点击 跳转详情
     */
    private void jump2Detail(View itemView, final MainRecommendComicBean bean) {

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengHelper.getInstance().onEventComicBookClick(v, bean, mActivity, getCurrentExitScreen());
                // A non-empty actUrl opens the web page; otherwise the detail page opens with an
                // empty name even if comicId is empty.
                if (!TextUtils.isEmpty(bean.actUrl)) {
                    WebActivity.startActivity((Activity)mContext, v, bean.actUrl);
                    RHomeReportHelper.getInstance().recommonClickTypebanner((Activity)mContext,mList,bean);
                } else {
                    Utils.startDetailActivity(v, mContext, bean.comicId,
                            "", false, "book_list");
                    RHomeReportHelper.getInstance().recommonClickTypebanner((Activity)mContext,mList,bean);
                }
            }
        });
    }
}
