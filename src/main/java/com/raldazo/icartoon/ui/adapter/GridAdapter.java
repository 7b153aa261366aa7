/*
 * Fills the shared collection grid cell from a RecommendItemBean: it sizes the cover to the column
 * width, loads it, and sets the title through getTitle so subclasses can change only the name. The
 * second line depends on mType, and the selection and update marks of the shared layout are
 * hidden. A tap on the cell opens the comic's detail page, tagged with the source "search".
 */
package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.RecommendItemBean;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;

/**
 * Search results as a three-column grid of covers. Type 0 shows each comic's latest chapter under
 * the name, any other type its author. A tap opens the comic.
 */
public class GridAdapter extends CanRVAdapter<RecommendItemBean> {
    protected final Activity mActivity;
    /**
     * Fixed request size for loading the image, separate from the height the cover is shown at.
     */
    private final int coverWidth = PhoneHelper.getInstance().dp2Px(105);
    private final int coverHeight = PhoneHelper.getInstance().dp2Px(140);
    /**
     * Stays 0 until setType is called, so by default the latest chapter is shown.
     */
    private int mType;

    public GridAdapter(RecyclerView recyclerView, Activity activity) {
        super(recyclerView, R.layout.item_grid_mine_colleciton);
        mActivity = activity;
    }

    public void setType(int type) {
        mType = type;
    }

    /** The comic name as shown; subclasses mark the search key in it. */
    protected CharSequence getTitle(RecommendItemBean bean) {
        return bean.comic_name;
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, final RecommendItemBean bean) {
        SimpleDraweeView cover = helper.getView(R.id.iv_item);
        ViewGroup.LayoutParams params = cover.getLayoutParams();
        // The cover height is derived from the screen: (screen width minus 40dp) split over three
        // columns, then scaled by 4/3 for a 3:4 cover. Example: a 1080px screen at density 3 gives
        // (1080 - 120) / 3 = 320, then 320 / 3 * 4 = 426.67, truncated to 426.
        params.height = (int) ((AutoLayoutConifg.getInstance().getScreenWidth() - PhoneHelper.getInstance().dp2Px(40)) / 3f / 3f * 4);
        cover.setLayoutParams(params);
        Utils.setDraweeImage(cover, Utils.replaceFrontUrl_3_4(bean.comic_id), coverWidth, coverHeight);
        helper.setText(R.id.tv_comic_title, getTitle(bean));
        helper.setText(R.id.tv_chapter_name, mType == 0 ? bean.last_chapter_name : bean.author);
        // The layout is shared with the collection list, so its selection box and update mark are
        // hidden here.
        helper.setVisibility(R.id.iv_selector_comic, View.GONE);
        helper.setVisibility(R.id.tv_comic_upadte, View.GONE);
        helper.getView(R.id.ll_collection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against repeated taps before the detail page opens.
                Utils.noMultiClick(v);
                Utils.startDetailActivity(v, mActivity, bean.comic_id, bean.comic_name, false, "search");
            }
        });
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
    }
}
