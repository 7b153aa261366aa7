/*
 * Feeds a looping banner: whenever the list has items it reports Integer.MAX_VALUE rows. It binds
 * row n to the list entry at n modulo the list size, so the items repeat without end. Each row
 * loads the entry's 2:1 image and sets a click handler. The handler logs an event, then opens
 * actUrl or, failing that, the detail page for a usable comicId.
 */
package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.MainRecommendComicBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.adapter.listener.ScreenPageListener;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;

/**
 * @Des  首页--推荐专题 -- 分页
 */

public class MainSubjectRecyclerPagerAdapter75Top extends CanRVAdapter<MainRecommendComicBean> {


    private Activity mActivity;
    /**
     * Holds the screen height and is used as both width and height of the image request.
     */
    private final int width = AutoLayoutConifg.getInstance().getScreenHeight();
    /**获取当前页面*/
    private ScreenPageListener screenPageListener;
    /**
     * Falls back to page 1 when no listener was given.
     */
    private int getCurrentExitScreen() {return screenPageListener != null ? screenPageListener.getScreenPage() : 1;}

    public MainSubjectRecyclerPagerAdapter75Top(RecyclerView recyclerView, Activity activity, ScreenPageListener screenPageListener) {
        super(recyclerView, R.layout.view_main_subject_sub_75_top_item);
        this.mActivity = activity;
        this.screenPageListener = screenPageListener;
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, final MainRecommendComicBean bean) {

        // The bean argument is ignored; the entry is picked by modulo. Example: with 3 items,
        // position 7 maps to index 7 % 3 = 1.
        MainRecommendComicBean bean1 = null;
        if(mList != null && mList.size()>0) {
            bean1 = mList.get(position % mList.size());
        }
        SimpleDraweeView view = (SimpleDraweeView) helper.getView(R.id.sdv_image);
        String imageUrl = Utils.getBookImageUrlNoRatio_2_1(bean1);
        Utils.setDraweeImage(view, imageUrl, width , width);
        // The listener goes on the image view itself rather than on the whole row.
        jump2Detail(view, bean1);

    }


    @Override
    public int getItemCount() {
        // An empty or null list gives 0 rows, so setView never runs with bean1 still null.
        return mList != null && mList.size()>0 ? Integer.MAX_VALUE:0;    // ViewPager需要一直起作用，所以用Integer的最大值使ViewPager的数量变大。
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
                // actUrl is tried first. Otherwise the detail page opens only for a comicId that
                // is non-empty and not "0". If neither holds, the click only logs the event.
                if (!TextUtils.isEmpty(bean.actUrl)) {
                    WebActivity.startActivity(mContext, v, bean.actUrl);
                } else if (!TextUtils.isEmpty(bean.comicId) && !"0".equals(bean.comicId)) {
                    Utils.startDetailActivity(v, mContext, bean.comicId,
                            bean.comicName, false, "book_list");
                }
            }
        });
    }
}
