/*
 * Shows reading-history comics as list rows with a cover, the title, the last chapter read and a
 * relative time; tapping a row opens the comic detail screen tagged "history". clear, removeItem
 * and setList notify an optional listener of the expected emptiness before delegating to the base
 * adapter.
 */
package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.common.log.AppLogger;
import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.db.CollectionBean;
import com.raldazo.icartoon.ui.listener.BookCollectDataChangeListener;
import com.raldazo.icartoon.utils.Utils;

import java.util.List;

/**
 * 我的历史记录列表
 */
public class MineHistoryListAdapter extends CanRVAdapter<CollectionBean> {
    /**
     * Decode size for covers, 105 by 140 dp in pixels, the same for every row.
     */
    private final int coverWidth = PhoneHelper.getInstance().dp2Px(105);
    private final int coverHeight = PhoneHelper.getInstance().dp2Px(140);

    private BookCollectDataChangeListener dataChangeListener;

    public MineHistoryListAdapter(RecyclerView recyclerview) {
        super(recyclerview, R.layout.item_list_mine_history);
    }

    @Override
    protected void setView(CanHolderHelper canHolderHelper, final int position, final CollectionBean bean) {
        //漫画封面
        SimpleDraweeView ivCover = (SimpleDraweeView) canHolderHelper.getView(R.id.iv_item);
        Utils.setDraweeImage(ivCover, Utils.replaceFrontUrl_3_4(bean.comic_id), coverWidth, coverHeight);
        //标题
        canHolderHelper.setText(R.id.tv_name, bean.comic_name);
        canHolderHelper.setVisibility(R.id.ll_icon, View.VISIBLE);
        canHolderHelper.setVisibility(R.id.tv_history_read, View.VISIBLE);
        String readedChapter = bean.read_chapter_name;
        // An empty or null read_chapter_name falls back to the not-read text.
        if (TextUtils.isEmpty(readedChapter))
            readedChapter = mContext.getString(R.string.not_read);
        canHolderHelper.setText(R.id.tv_history_read, readedChapter);
        //时间
        if (bean.collection_time == 0) {
            // A collection_time of 0 falls back to the comic's newest_create_date, which is also
            // written to the error log. Otherwise collection_time is formatted by getRencentTime.
            AppLogger.e(bean.newest_create_date);
            canHolderHelper.setText(R.id.tv_time, DateHelper.getInstance().getRencentTime(bean.newest_create_date));
        } else {
            canHolderHelper.setText(R.id.tv_time, DateHelper.getInstance().getRencentTime(bean.collection_time));
        }
        canHolderHelper.getView(R.id.ll_collection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the base adapter's mContext to be an Activity.
                Utils.startDetailActivity(v, (Activity) mContext, bean.comic_id, bean.comic_name, false, "history");
            }
        });
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
        helper.setItemChildLongClickListener(R.id.ll_collection);
    }

    public void setDataChangeListener(BookCollectDataChangeListener dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }

    @Override
    public void clear() {
        // Clearing always reports empty to the listener.
        if (dataChangeListener != null) {
            dataChangeListener.onBookCollectDataChangeListener(true);
        }
        super.clear();
    }

    @Override
    public void removeItem(CollectionBean collectionBean) {
        // Reports isEmptyData() before removing: true when the list holds one item or fewer at
        // that point, false when the list is null.
        if (dataChangeListener != null) {
            dataChangeListener.onBookCollectDataChangeListener(isEmptyData());
        }
        super.removeItem(collectionBean);
    }

    @Override
    public void setList(List<CollectionBean> list) {
        // Reports the emptiness of the incoming list; null and zero elements both count as empty.
        if (dataChangeListener != null) {
            dataChangeListener.onBookCollectDataChangeListener(isEmptyData(list));
        }
        super.setList(list);
    }

    //占位之后的数据集合大小
    public boolean isEmptyData() {
        return getList() != null && getList().size() <= 1 ? true : false;
    }

    //传递进来的数据集合
    public boolean isEmptyData(List<CollectionBean> list) {
        return list == null || list.size() == 0 ? true : false;
    }
}
