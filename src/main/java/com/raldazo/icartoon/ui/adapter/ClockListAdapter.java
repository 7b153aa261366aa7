/*
 * Binds punch records into a header-and-footer recycler adapter. The library calls setChildView
 * for each record and setHeaderView with the whole list, while setFooterView binds nothing. Each
 * row's status badge is chosen from the record's last punch time. A row tap passes the comic id
 * and name to the shared detail launcher with the "clock_list" source.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVHeaderFooterAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.model.ClockListBean;
import com.raldazo.icartoon.utils.Utils;

import java.util.List;

/**
 * The user's punch records: a header with the number of comics punched, then one row per comic
 * (cover, name, last chapter, day or night card and the days in a row). lcid is the comic id.
 */
public class ClockListAdapter extends CanRVHeaderFooterAdapter<ClockListBean, List<ClockListBean>, Object> {

    public ClockListAdapter(RecyclerView recyclerView) {
        // The arguments are the row layout, the header layout, then 0 in the footer slot, which
        // matches the empty setFooterView below.
        super(recyclerView, R.layout.item_clock_list, R.layout.view_clock_list_header, 0);
    }

    @Override
    protected void setChildView(CanHolderHelper helper, int position, final ClockListBean bean) {
        Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_item), Utils.replaceFrontUrl_3_4(bean.lcid));
        helper.setText(R.id.tv_comic_name, bean.comic_name);
        helper.setText(R.id.tv_chapter_name, bean.last_chapter);
        helper.setText(R.id.tv_time, DateHelper.getInstance().getRencentTime(bean.ltime));
        TextView tvStatus = helper.getTextView(R.id.tv_status);
        // A clock status of 3 for the last punch time shows the streak on the continue background
        // in dark text, so continue_days 5 fills the string's placeholder with "5". Any other
        // status falls through to the day or night card.
        if (DateHelper.getInstance().getClockStatus(bean.ltime) == 3) {
            tvStatus.setBackgroundResource(R.drawable.shape_subscriber_clock_rect_bg_continue);
            tvStatus.setText(mContext.getString(R.string.clock_subscriber_desc_rect_continue, String.valueOf(bean.continue_days)));
            tvStatus.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack9));
        } else {
            // Only type 1 picks the night card; every other type, 0 included, gets the day card in
            // white text.
            boolean night = bean.type == 1;
            tvStatus.setBackgroundResource(night ? R.drawable.shape_subscriber_clock_rect_bg_night : R.drawable.shape_subscriber_clock_rect_bg_day);
            tvStatus.setText(night ? R.string.clock_subscriber_desc_rect_night : R.string.clock_subscriber_desc_rect_day);
            tvStatus.setTextColor(App.getInstance().getResources().getColor(R.color.colorWhite));
        }
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                Utils.startDetailActivity(v, mContext, bean.lcid, bean.comic_name, false, "clock_list");
            }
        });
    }

    @Override
    protected void setHeaderView(CanHolderHelper helper, int position, List<ClockListBean> list) {
        // The count is the size of the list handed to the header, so 12 records show 12; it counts
        // records, not distinct comics.
        helper.setText(R.id.tv_header_title, mContext.getString(R.string.fans_rank_list_clock, String.valueOf(list.size())));
    }

    @Override
    protected void setFooterView(CanHolderHelper helper, int position, Object footer) {
    }
}
