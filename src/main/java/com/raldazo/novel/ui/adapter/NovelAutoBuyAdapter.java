/*
 * Lists novels set to be bought automatically, with an edit mode for picking several and a
 * swipe-to-delete action per row. Selection is kept as novel ids in selectedNovels, which
 * setEditStatus empties. The list is then changed by row taps in edit mode, selectAll and
 * cancelSelect, and each change is reported through the optional ItemClickListener. setView reads
 * isEditing and the selection on every bind, so every state change ends with a notify call to
 * redraw the rows.
 */
package com.raldazo.novel.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.novel.model.NovelAutoBuyBean;
import com.raldazo.novel.view.layoutmanager.SwipeDeleteLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 到货自动购买
 */
public class NovelAutoBuyAdapter extends CanRVAdapter<NovelAutoBuyBean.Record> {
    /**
     * True while the list is in multi-select mode; it turns on the select icons and turns off
     * swiping.
     */
    private boolean isEditing;
    /**
     * Holds novel ids, not positions, so a selection stays with its novel even if rows move.
     */
    private List<Integer> selectedNovels = new ArrayList<>();//编辑的作品

    public NovelAutoBuyAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.novel_item_auto_buy);
    }

    /**
     * Any switch, on or off, drops the current selection. The listener is not told about this, so
     * the caller must reset its own selection display.
     */
    public void setEditStatus(boolean editing) {
        this.isEditing = editing;
        selectedNovels.clear();
        notifyDataSetChanged();
    }

    public void selectAll() {
        List<NovelAutoBuyBean.Record> list = getList();
        // Ids already present are skipped so repeated calls do not add duplicates. The listener
        // gets one onItemSelected for the whole batch.
        for (NovelAutoBuyBean.Record record : list) {
            if (selectedNovels.contains(record.novel_id)) {
                continue;
            }
            selectedNovels.add(record.novel_id);
        }
        if (listener != null) {
            listener.onItemSelected();
        }
        notifyDataSetChanged();
    }

    public void cancelSelect() {
        selectedNovels.clear();
        if (listener != null) {
            listener.onItemUnSelected();
        }
        notifyDataSetChanged();
    }

    public boolean isSelectedAll() {
        // Compares the count of ids with the row count. This only means every row is selected when
        // each row's novel_id is distinct.
        return selectedNovels.size() == getItemCount();
    }

    public List<Integer> getSelectedNovels() {
        // Returns the adapter's own list, so the caller sees later changes and any change it makes
        // shows up in the adapter.
        return selectedNovels;
    }

    @Override
    protected void setView(CanHolderHelper helper, final int position, final NovelAutoBuyBean.Record bean) {
        SwipeDeleteLayout swipeDeleteLayout = helper.getView(R.id.swipe_content);
        // An open swipe is closed before swiping is disabled, so no row is left showing its delete
        // button during editing.
        if (isEditing) {
            swipeDeleteLayout.quickClose();
            swipeDeleteLayout.setSwipeEnable(false);
        } else {
            swipeDeleteLayout.setSwipeEnable(true);
        }

        Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_novel_cover), bean.novel_coverimg_addr);//作品封面
        helper.setText(R.id.tv_novel_name,bean.novel_name);
        helper.setText(R.id.tv_author_name,bean.novel_author);

        ImageView ivSelect = helper.getImageView(R.id.iv_select);
        ivSelect.setVisibility(isEditing ? View.VISIBLE : View.GONE);
        // The icon comes from the id set, so a recycled view always shows the current row's state.
        ivSelect.setImageResource(selectedNovels.contains(bean.novel_id) ? R.mipmap.ico_batch_choice : R.mipmap.ico_batch_unselected2);
        helper.getView(R.id.ll_content).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Outside edit mode a tap on the content does nothing here.
                if (isEditing) {
                    if (selectedNovels.contains(bean.novel_id)) {
                        // The cast makes Java call remove(Object) and drop the id; with a plain
                        // int it would call remove(int) and treat the id as an index.
                        selectedNovels.remove((Integer) bean.novel_id);
                        if (listener != null) {
                            listener.onItemUnSelected();
                        }
                    } else {
                        selectedNovels.add(bean.novel_id);
                        if (listener != null) {
                            listener.onItemSelected();
                        }
                    }
                    // Uses the position captured when the row was bound, so it only refreshes the
                    // right row if the list has not shifted since.
                    notifyItemChanged(position);
                }
            }
        });
        helper.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Only reports the request; removing the row and the data is left to the
                    // listener.
                    listener.onItemDelete(position, bean);
                }
            }
        });
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
    }

    /**
     * May be null; every call through it checks for null first.
     */
    private ItemClickListener listener;

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onItemSelected(); //选中后

        void onItemUnSelected(); //取消选中后

        void onItemDelete(int pos, NovelAutoBuyBean.Record bean); //删除
    }
}
