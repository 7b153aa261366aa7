/*
 * Binds recommended comics to fixed-width items, about 3.5 of them across the screen. Each item
 * shows a 105x140dp cover and the comic name, with a darker name colour when isTitleWhite is set.
 * A click logs an analytics event with the current screen page. It then opens actUrl in a web
 * page, or the comic's detail page when actUrl is empty, and reports the click with the whole
 * list.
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

public class MainSubjectRecyclerAdapter69 extends CanRVAdapter<MainRecommendComicBean> {


    /**
     * Item width in pixels. Example: a 1080px screen with pading 20 gives (1080 - 80) / 3.5 =
     * 285.7, cast down to 285.
     */
    private final int with;
    private boolean isTitleWhite;
    private Activity mActivity;
    /**
     * Cover request size in pixels: 105dp by 140dp.
     */
    private final int w = PhoneHelper.getInstance().dp2Px(105);
    private final int h =PhoneHelper.getInstance().dp2Px(140);

    /**获取当前页面*/
    private ScreenPageListener screenPageListener;
    /**
     * Falls back to page 1 when no listener was given.
     */
    private int getCurrentExitScreen() {return screenPageListener != null ? screenPageListener.getScreenPage() : 1;}

    public MainSubjectRecyclerAdapter69(RecyclerView recyclerView, int pading, boolean isTitleWhite, Activity activity, ScreenPageListener screenPageListener) {
        super(recyclerView, R.layout.view_main_subject_sub_69_item);

        this.with = (int) ((AutoLayoutConifg.getInstance().getScreenWidth() - (pading *4)) / 3.5f);
        this.isTitleWhite = isTitleWhite;
        this.mActivity = activity;
        this.screenPageListener = screenPageListener;
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, final MainRecommendComicBean bean) {

        View item = helper.getView(R.id.item);
        ViewGroup.LayoutParams layoutParams = item.getLayoutParams();
        // Width is set on every bind because recycled items may come from another layout pass.
        layoutParams.width = with;
        item.setLayoutParams(layoutParams);

        SimpleDraweeView view = (SimpleDraweeView) helper.getView(R.id.iv_comic_cover);
        String imageUrl = Utils.getBookImageUrlNoRatio(bean);
        Utils.setDraweeImage(view, imageUrl, w , h);
        Utils.changeFont(mContext,helper.getTextView(R.id.tv_comic_name));
        helper.setText(R.id.tv_comic_name, bean.comicName);
        // The colour is changed only when the flag is set, and the flag is fixed per adapter, so
        // every item ends up the same.
        if(isTitleWhite){
            helper.getTextView(R.id.tv_comic_name).setTextColor(mContext.getResources().getColor(R.color.colorBlackB6));
        }
        // A new click listener is set on each bind and replaces the one from the row's previous
        // bean.
        jump2Detail(helper.getConvertView(), bean);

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
                // The analytics event is sent before navigating, whichever branch runs.
                UMengHelper.getInstance().onEventComicBookClick(v, bean, mActivity, getCurrentExitScreen());
                // A non-empty actUrl wins over comicId.
                if (!TextUtils.isEmpty(bean.actUrl)) {
                    // Assumes the adapter's context is an Activity; any other context throws
                    // ClassCastException.
                    WebActivity.startActivity((Activity)mContext, v, bean.actUrl);
                    RHomeReportHelper.getInstance().recommonClickTypebanner((Activity)mContext,mList,bean);
                } else {
                    // Opens the detail page with an empty name and the "book_list" source tag.
                    Utils.startDetailActivity(v, mContext, bean.comicId,
                            "", false, "book_list");
                    RHomeReportHelper.getInstance().recommonClickTypebanner((Activity)mContext,mList,bean);
                }
            }
        });
    }
}
