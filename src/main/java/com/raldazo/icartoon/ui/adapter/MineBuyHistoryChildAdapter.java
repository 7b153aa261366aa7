/*
 * Fills the shared history row with one bought chapter: the cover and icon rows are hidden, then
 * the chapter name, the relative purchase time and a price line are shown. The price line shows
 * diamonds when a non-zero diamond value is present and coins otherwise. A tap opens that chapter
 * of the comic whose id was given to the constructor.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.model.BuyComicHistoryChapterBean;
import com.raldazo.icartoon.utils.Utils;

/**
 * The bought chapters of one comic: chapter name, purchase time and what it cost (diamonds, or
 * coins). A tap reads the chapter; the comic's name is the screen's title.
 */
public class MineBuyHistoryChildAdapter extends CanRVAdapter<BuyComicHistoryChapterBean> {
    /**
     * Every row in this list belongs to this one comic, so reading uses this id with the row's
     * chapter id.
     */
    private final String mComicId;

    public MineBuyHistoryChildAdapter(RecyclerView recyclerView, String comicId, String comicName) {
        super(recyclerView, R.layout.item_list_mine_history);
        mComicId = comicId;
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, final BuyComicHistoryChapterBean bean) {
        helper.setVisibility(R.id.iv_item, View.GONE);
        helper.setVisibility(R.id.ll_icon, View.GONE);
        helper.setText(R.id.tv_name, bean.chapter_name);
        // Diamonds count only when present and not "0". Example: diamonds "0" with an empty coin
        // value shows the coin format with "0".
        boolean diamonds = !TextUtils.isEmpty(bean.diamonds) && !"0".equals(bean.diamonds);
        helper.setVisibility(R.id.tv_history_read, View.VISIBLE);
        helper.setText(R.id.tv_history_read, diamonds ? mContext.getString(R.string.diamond_number, bean.diamonds)
                : mContext.getString(R.string.ciyuan_card_buy1_number_gold, TextUtils.isEmpty(bean.coin) ? "0" : bean.coin));
        helper.setText(R.id.tv_time, DateHelper.getInstance().getRencentTime(bean.create_time));
        helper.getView(R.id.ll_collection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops a double tap from opening the reader twice.
                Utils.noMultiClick(v);
                Utils.toRead(mComicId, bean.chapter_id, mContext);
            }
        });
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
    }
}
