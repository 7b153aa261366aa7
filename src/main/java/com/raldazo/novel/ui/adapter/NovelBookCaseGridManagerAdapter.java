/*
 * Shows bookshelf novels as a grid in selection mode, where tapping a cover toggles it in or out
 * of a list of chosen collections. Each cell shows the unread chapter count, a dot when the novel
 * has updated since it was last read, and a recommend badge. Every change to the selection redraws
 * the whole grid and passes the same live list to the OnSelectListener. selectAll and
 * selectAllCancel replace or empty that list.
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
import com.raldazo.novel.model.db.NovelCollection;
import com.raldazo.novel.ui.bookcase.NovelBookCaseFragment;

import java.util.ArrayList;
import java.util.List;

public class NovelBookCaseGridManagerAdapter extends CanRVAdapter<NovelCollection> {

    /**
     * Holds the NovelCollection objects themselves, matched with contains and remove, which use
     * equals.
     */
    private List<NovelCollection> mSelectList = new ArrayList<>();
    private NovelBookCaseFragment.OnSelectListener mOnSelectListener;

    public NovelBookCaseGridManagerAdapter(RecyclerView recyclerView) {
        this(recyclerView, R.layout.novel_item_bookcase_grid);
    }

    /**
     * Lets a subclass reuse the binding logic with a different cell layout.
     */
    protected NovelBookCaseGridManagerAdapter(RecyclerView recyclerView, int layoutId) {
        super(recyclerView, layoutId);
    }

    @Override
    protected void setView(CanHolderHelper helper, final int position, final NovelCollection bean) {
        ImageView ivChoose = (ImageView) helper.getView(R.id.iv_choose);
        // The check icon is always shown because this grid is only used for choosing items.
        ivChoose.setVisibility(View.VISIBLE);
        helper.setText(R.id.tv_name, bean.novelName);

        // Novels never opened keep this default text; opened ones switch to a count.
        String desc = mContext.getString(R.string.novel_bookcase_unread);
        if (bean.isRead) {
            // E.g. 50 chapters with last read position 47 gives 3 unread. A result of 0 or below,
            // such as when the chapter total has not caught up, shows the no-unread text.
            int unreadCount = bean.totalChapterSize - bean.lastReadChapterPosition;
            if (unreadCount > 0) {
                desc = mContext.getString(R.string.novel_bookcase_unread_num, unreadCount);
            } else {
                desc = mContext.getString(R.string.novel_bookcase_unread_0);
            }
        }
        helper.setText(R.id.tv_desc, desc);

        // The dot shows only when the novel updated after the last read; equal times hide it.
        if (bean.updateTime > bean.lastReadTime) {
            helper.setVisibility(R.id.tv_circle, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.tv_circle, View.GONE);
        }

        if (bean.isRecommend == 1) {
            helper.setVisibility(R.id.iv_recommend, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.iv_recommend, View.GONE);
        }

        SimpleDraweeView sdvIcon = helper.getView(R.id.iv_icon);
        Utils.setDraweeImage(sdvIcon, bean.novelCover);

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Guards the view against a quick second tap before the selection is toggled.
                Utils.noMultiClick(v);
                if (mSelectList.contains(bean)) {
                    mSelectList.remove(bean);
                } else {
                    mSelectList.add(bean);
                }
                // Redraws every cell, not just this one, before the listener runs, so all check
                // icons match the list it receives.
                notifyDataSetChanged();

                if (mOnSelectListener != null && mSelectList != null) {
                    mOnSelectListener.onSelect(mSelectList);
                }
            }
        });
        if (mSelectList != null && mSelectList.contains(bean)) {
            ivChoose.setImageResource(R.mipmap.ico_batch_choice);
        } else {
            ivChoose.setImageResource(R.mipmap.ico_batch_unselected);
        }
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {

    }

    public void setOnSelectListener(NovelBookCaseFragment.OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public void selectAll() {
        mSelectList.clear();
        // Clearing first means items already selected are not added twice.
        mSelectList.addAll(mList);
        notifyDataSetChanged();
        if (mOnSelectListener != null && mSelectList != null) {
            mOnSelectListener.onSelect(mSelectList);
        }
    }

    public void selectAllCancel() {
        mSelectList.clear();
        notifyDataSetChanged();
        if (mOnSelectListener != null && mSelectList != null) {
            mOnSelectListener.onSelect(mSelectList);
        }
    }
}
