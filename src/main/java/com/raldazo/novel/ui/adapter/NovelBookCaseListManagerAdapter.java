/*
 * Reuses the parent's select-mode binding for each row, then rewrites two of its texts for the
 * list layout that the constructor hands to the parent. The description gains the author in front.
 * The update line shows either a recommended book's feature text or the book's completion and
 * update state.
 */
package com.raldazo.novel.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.novel.model.db.NovelCollection;

/**
 * Bookcase list in select mode: the grid manager's selection (choose mark, tap toggles, select
 * all) on the list rows, which add the author and the update line like NovelBookCaseListAdapter.
 */
public class NovelBookCaseListManagerAdapter extends NovelBookCaseGridManagerAdapter {

    public NovelBookCaseListManagerAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.novel_item_bookcase_list);
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, NovelCollection bean) {
        super.setView(helper, position, bean);
        // Reads back whatever tv_desc holds after the parent's binding and puts the author in
        // front, e.g. "A" and "B" give "A·B", so this has to run after super.setView.
        helper.setText(R.id.tv_desc, bean.novelAuthor + "·" + helper.getTextView(R.id.tv_desc).getText());
        // A recommended book (isRecommend 1) shows its feature text in the bright colour in place
        // of update info.
        if (bean.isRecommend == 1) {
            helper.setText(R.id.tv_update, bean.novelFeature);
            helper.getTextView(R.id.tv_update).setTextColor(mContext.getResources().getColor(R.color.novelColorBright));
        } else {
            // Both branches set the colour, so a recycled row that showed a recommended book does
            // not keep the bright colour.
            helper.getTextView(R.id.tv_update).setTextColor(App.getInstance().getResources().getColor(R.color.themeBlackB6));
            // novelStatus 3 shows the finished label; any other status fills the format string
            // with the relative update time and the latest chapter name.
            helper.setText(R.id.tv_update, bean.novelStatus == 3 ? mContext.getString(R.string.novel_bookcase_status_done)
                    : mContext.getString(R.string.novel_detail_catalog_update, DateHelper.getInstance().getRencentTime(bean.updateTime), bean.latestChpaterName));
        }
    }
}
