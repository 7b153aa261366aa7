/*
 * Binds each free-read history item into a time-line row: the cover from the comic id, the texts,
 * the read mark, and a tap that opens the chapter through the given activity. setView compares the
 * position with getItemCount to draw the line's end only on the last row, so that choice depends
 * on the adapter's whole current list.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.model.FreeReadingHistoryUpBean;
import com.raldazo.icartoon.utils.Utils;

/**
 * Chapters the user got to read free (FreeReadingHistoryAdapter's row for the paged history):
 * cover, comic, chapter, when and how it was got, read or not. The last row closes the time line;
 * a tap reads the chapter.
 */
public class FreeReadingHistoryUpAdapter extends CanRVAdapter<FreeReadingHistoryUpBean.ItemsBean> {
    /**
     * The activity passed to Utils.toRead when a row is tapped.
     */
    private final BaseActivity mActivity;

    public FreeReadingHistoryUpAdapter(RecyclerView recyclerView, BaseActivity activity) {
        super(recyclerView, R.layout.item_free_reading_history);
        mActivity = activity;
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, final FreeReadingHistoryUpBean.ItemsBean bean) {
        Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.sdv_book_cover), Utils.replaceFrontUrl_3_4(bean.comic_id));
        helper.setText(R.id.tv_book_name, bean.comic_name);
        helper.setText(R.id.tv_book_chapter, bean.chapter_name);
        helper.setText(R.id.tv_date, DateHelper.getInstance().getTimeString9(bean.create_time));
        helper.setText(R.id.tv_get_source, bean.action_name);
        // isread 0 shows the not-read icon; any other value shows the read icon.
        helper.setImageResource(R.id.iv_get_status, bean.isread == 0 ? R.mipmap.icon_free_no : R.mipmap.icon_free_yes);
        // For example, with five items position 4 hides the line and shows the end cross, while
        // positions 0 to 3 show the line.
        boolean last = position == getItemCount() - 1;
        helper.setVisibility(R.id.line, last ? View.GONE : View.VISIBLE);
        helper.setVisibility(R.id.line_last_cross, last ? View.VISIBLE : View.GONE);
        // The listener goes on rl_root_view inside the row, not on the convert view itself.
        helper.getView(R.id.rl_root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                Utils.toRead(bean.comic_id, bean.chapter_id, mActivity);
            }
        });
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
    }
}
