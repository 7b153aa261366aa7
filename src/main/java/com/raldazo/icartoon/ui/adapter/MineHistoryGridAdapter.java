/*
 * Shows reading-history comics as grid cells with a 3:4 cover, the title and the newest chapter
 * name; tapping a cell opens the comic detail screen tagged "history". clear, removeItem and
 * setList first tell an optional BookCollectDataChangeListener whether the list is, or is about to
 * be, empty. Only after that do they change the data, so the listener runs before the grid
 * updates.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.db.CollectionBean;
import com.raldazo.icartoon.ui.listener.BookCollectDataChangeListener;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;

import java.util.List;

/**
 * 我的历史记录列表
 */
public class MineHistoryGridAdapter extends CanRVAdapter<CollectionBean> {
    private final int coverWidth = PhoneHelper.getInstance().dp2Px(105);
    private final int coverHeight = PhoneHelper.getInstance().dp2Px(140);
    /**
     * Cover height for a cell: the screen width minus 40 dp, divided by 3, then scaled by 4/3. For
     * example, width 1080 with dp2Px(40) = 120 gives 960 / 3 = 320, then 320 / 3 * 4 = 426.67,
     * stored as 426.
     */
    private final int height = (int) ((int) ((AutoLayoutConifg.getInstance().getScreenWidth() - PhoneHelper.getInstance().dp2Px(40)) / 3f) / 3f * 4);

    private BookCollectDataChangeListener dataChangeListener;

    public MineHistoryGridAdapter(RecyclerView recyclerview) {
        super(recyclerview, R.layout.item_grid_mine_colleciton);
    }

    @Override
    protected void setView(CanHolderHelper canHolderHelper, int i, final CollectionBean bean) {
        final SimpleDraweeView ivCover = (SimpleDraweeView) canHolderHelper.getView(R.id.iv_item);
        // The height is forced on every bind, so recycled cells keep the computed height whatever
        // the layout declares.
        ViewGroup.LayoutParams layoutParams = ivCover.getLayoutParams();
        layoutParams.height = height;
        ivCover.setLayoutParams(layoutParams);
        // The selection mark and the update badge are always hidden in this grid.
        canHolderHelper.setVisibility(R.id.iv_selector_comic, View.GONE);
        canHolderHelper.setText(R.id.tv_chapter_name, bean.newest_chapter_name);
        canHolderHelper.setVisibility(R.id.tv_comic_upadte, View.GONE);
        //漫画封面
        Utils.setDraweeImage(ivCover, Utils.replaceFrontUrl_3_4(bean.comic_id), coverWidth, coverHeight);
        //标题
        canHolderHelper.setText(R.id.tv_comic_title, bean.comic_name);
        canHolderHelper.getView(R.id.ll_collection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.startDetailActivity(v, mContext, bean.comic_id, bean.comic_name, false, "history");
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
        // isEmptyData() runs before the removal, so it sees the old size. A list holding one item
        // that is about to be removed reports true, and a null list reports false.
        if (dataChangeListener != null) {
            dataChangeListener.onBookCollectDataChangeListener(isEmptyData());
        }
        super.removeItem(collectionBean);
    }

    @Override
    public void setList(List<CollectionBean> list) {
        // Emptiness is judged from the incoming list: null or size 0 reports true.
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
