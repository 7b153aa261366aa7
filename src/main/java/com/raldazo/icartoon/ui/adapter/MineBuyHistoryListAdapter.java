/*
 * Fills the shared history row with one comic the user bought chapters of. The cover loads at a
 * fixed request size, and the second line joins the latest chapter, a bought label and the chapter
 * count. The time shown is the bean's maxtime in relative form. A tap starts the child list screen
 * with the comic's id and name as extras.
 */
package com.raldazo.icartoon.ui.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.BuyComicHistoryBean;
import com.raldazo.icartoon.ui.shelves.MineBuyHistoryChildActivity;
import com.raldazo.icartoon.utils.Utils;

/**
 * Comics the user bought chapters of: cover, name, latest chapter and count bought, the last
 * purchase time. A tap lists the bought chapters of that comic.
 */
public class MineBuyHistoryListAdapter extends CanRVAdapter<BuyComicHistoryBean> {
    /**
     * Fixed request size for loading the image, the same for every row.
     */
    private final int coverWidth = PhoneHelper.getInstance().dp2Px(105);
    private final int coverHeight = PhoneHelper.getInstance().dp2Px(140);

    public MineBuyHistoryListAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_list_mine_history);
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, final BuyComicHistoryBean bean) {
        Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_item), Utils.replaceFrontUrl_3_4(bean.comic_id), coverWidth, coverHeight);
        helper.setText(R.id.tv_name, bean.comic_name);
        // The icon row of the shared layout has no use here.
        helper.setVisibility(R.id.ll_icon, View.GONE);
        helper.setVisibility(R.id.tv_history_read, View.VISIBLE);
        // The pieces are joined with fixed spacing: the latest chapter, two spaces, the bought
        // label, one space, then the formatted count.
        helper.setText(R.id.tv_history_read, bean.latest_chapter + "  " + mContext.getString(R.string.bought_tip2) + " "
                + mContext.getString(R.string.total_chapter, String.valueOf(bean.chapters_count)));
        helper.setText(R.id.tv_time, DateHelper.getInstance().getRencentTime(bean.maxtime));
        helper.getView(R.id.ll_collection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                // The comic id and name travel under the "intent_id" and "intent_title" keys.
                Utils.startActivity(v, mContext, new Intent(mContext, MineBuyHistoryChildActivity.class)
                        .putExtra("intent_id", bean.comic_id).putExtra("intent_title", bean.comic_name));
            }
        });
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
    }
}
