/*
 * Feeds a RecyclerView whose items loop endlessly over a list of banner entries, each shown as a
 * square image. The item count is reported as Integer.MAX_VALUE whenever the list is non-empty,
 * and getItem wraps every position back into the list with a modulo. Tapping an item logs a click
 * event with the current screen code and, when the RecyclerView is a RecyclerViewEmptyAutoScroll,
 * smoothly scrolls to that item's position; it opens no other screen.
 */
package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.MainRecommendComicBean;
import com.raldazo.icartoon.ui.adapter.listener.ScreenPageListener;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;
import com.raldazo.novel.view.other.RecyclerViewEmptyAutoScroll;

/**************************************
 Description: 主页专题适配器
 ***************************************/
public class MainSubjectViewpagerAdapter75 extends CanRVAdapter<MainRecommendComicBean> {
    /**
     * Set only when the RecyclerView passed in is a RecyclerViewEmptyAutoScroll; otherwise null,
     * and taps do not scroll.
     */
    private RecyclerViewEmptyAutoScroll recyclerViewEmptyAutoScroll;
    private Activity mActivity;

    private final int w = AutoLayoutConifg.getInstance().getScreenHeight();
    /**
     * Both sizes come from the same screen value, so every image is requested as a square.
     */
    private final int h = w;
    /**
     * May be null; getCurrentExitScreen then returns 1.
     */
    private ScreenPageListener screenPageListener;

    /**
     * 获取当前退出的页面场景
     */
    private int getCurrentExitScreen() {
        if (screenPageListener != null) {//获取点击的当前场景
            return screenPageListener.getScreenPage();
        }
        return 1;
    }

    public MainSubjectViewpagerAdapter75(RecyclerView data, Activity mActivity, ScreenPageListener screenPageListener) {
        super(data, R.layout.view_main_subject_sub_75_item);
        if (data instanceof RecyclerViewEmptyAutoScroll) {
            recyclerViewEmptyAutoScroll = (RecyclerViewEmptyAutoScroll) data;
        }

        this.mActivity = mActivity;
        this.screenPageListener = screenPageListener;
    }

    // 有数据时返回极大值以实现无限循环
    @Override
    public int getItemCount() {
        return mList != null && mList.size() > 0 ? Integer.MAX_VALUE : 0;
    }

    @Override
    public MainRecommendComicBean getItem(int position) {
        // Wraps the endless position into the list: with 3 entries, position 7 maps to index 7 % 3
        // = 1; an empty or null list yields null.
        return mList != null && mList.size() > 0 ? mList.get(position % mList.size()) : null;
    }

    /**
     * Left empty; clicks are attached per item in setView instead.
     */
    @Override
    protected void setItemListener(CanHolderHelper helper) {

    }

    @Override
    protected void setView(CanHolderHelper helper, int position, final MainRecommendComicBean item) {
        View view = helper.getView(R.id.item);
        SimpleDraweeView image = (SimpleDraweeView) helper.getView(R.id.iv_action_des_1);

        Utils.setDraweeImage(image, Utils.getBookImageUrlNoRatio_2_1(item), h, w);
        // The raw adapter position is captured, not the list index, so the scroll targets this
        // exact spot in the endless sequence.
        jump2Detail(view, item, position);
    }

    /**
     * 点击后滚动到该位置
     */
    private void jump2Detail(View item, final MainRecommendComicBean bean, final int position) {
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged on every tap, whether or not a scroll follows.
                UMengHelper.getInstance().onEventComicBookClick(v, bean, mActivity, getCurrentExitScreen());
                if (recyclerViewEmptyAutoScroll != null) {
                    recyclerViewEmptyAutoScroll.smoothScrollToPosition(position);
                }
            }
        });
    }
}
