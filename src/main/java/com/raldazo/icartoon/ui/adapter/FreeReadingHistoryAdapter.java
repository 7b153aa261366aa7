/*
 * Shows a user's free-reading history: cover, comic and chapter names, time, source and a read or
 * unread icon. Tapping a row opens the detail activity with that row's bean as an extra. The last
 * row gets a different divider. To know which row is last, setList and addMoreList record
 * lastPosition from the incoming data before passing it to the base class.
 */
package com.raldazo.icartoon.ui.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.model.FreeReadingHistoryBean;
import com.raldazo.icartoon.ui.freereading.FreeReadingHistoryDetailActivity;
import com.raldazo.icartoon.utils.Utils;

import java.util.List;

public class FreeReadingHistoryAdapter extends CanRVAdapter<FreeReadingHistoryBean> {

    private BaseActivity mActivity;
    /**
     * Index of the final row. It stays -1 until data arrives, so no row matches it.
     */
    private int lastPosition = -1;

    public FreeReadingHistoryAdapter(RecyclerView mRecyclerView, BaseActivity activity) {
        super(mRecyclerView, R.layout.item_free_reading_history);
        mActivity = activity;
    }

    @Override
    protected void setView(CanHolderHelper helper, final int position, final FreeReadingHistoryBean bean) {
        SimpleDraweeView book_cover = (SimpleDraweeView) helper.getView(R.id.sdv_book_cover);
        // The cover URL is derived from the comic id by Utils, not read from the bean.
        String replaceUrl = Utils.replaceFrontUrl_3_4(bean.getComic_id());
        Utils.setDraweeImage(book_cover, replaceUrl);
        helper.setText(R.id.tv_book_name, bean.getComic_name());
        helper.setText(R.id.tv_book_chapter, bean.getChapter_name());
        helper.setText(R.id.tv_date, DateHelper.getInstance().getTimeString9(bean.getCreate_time()));
        helper.setText(R.id.tv_get_source, bean.getAction_name());
        if (bean.getIsread() == 0) {//0为未读  1为已读
            helper.setImageResource(R.id.iv_get_status, R.mipmap.icon_free_no);
        } else {
            helper.setImageResource(R.id.iv_get_status, R.mipmap.icon_free_yes);
        }
        // The last row swaps the plain divider for line_last_cross; every other row shows the
        // plain one.
        if (position == lastPosition) {
            helper.setVisibility(R.id.line, View.GONE);
            helper.setVisibility(R.id.line_last_cross, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.line, View.VISIBLE);
            helper.setVisibility(R.id.line_last_cross, View.GONE);
        }
        helper.getView(R.id.rl_root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击进入本章详情
                Intent intent = new Intent(mActivity, FreeReadingHistoryDetailActivity.class);
                intent.putExtra("intent_bean", bean);
                Utils.startActivity(v, mActivity, intent);
            }
        });
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {

    }

    @Override
    public void setList(List<FreeReadingHistoryBean> datas) {
        if (datas != null) {
            // Example: 10 items give lastPosition 9. A null list leaves the previous value
            // untouched.
            lastPosition = datas.size() - 1;
        }
        super.setList(datas);
    }

    @Override
    public void addMoreList(List<FreeReadingHistoryBean> datas) {
        if (datas != null) {
            // Computed from the current size before the base class appends the new items; for
            // example, 10 existing plus 5 new gives 14.
            lastPosition = getList().size() + datas.size() - 1;
        }
        super.addMoreList(datas);
    }

}
