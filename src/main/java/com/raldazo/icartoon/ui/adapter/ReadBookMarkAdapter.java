/*
 * Lists a reader's bookmarks, each row showing a chapter name and a one-based page padded to two
 * digits. Tapping a row notifies the registered listener, then jumps the ReadActivity to the
 * bookmarked chapter and page when the activity is still running and knows that chapter. Tapping
 * the delete icon only notifies the listener. Both taps use the same callback, which receives the
 * tapped view so the receiver can tell them apart.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.ChapterListItemBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.db.BookMarkBean;
import com.raldazo.icartoon.ui.read.ReadActivity;

import java.util.List;

public class ReadBookMarkAdapter extends CanRVAdapter<BookMarkBean> {

    private ReadActivity mActivity;
    private onClickBookMarkListener itemListener;

    public ReadBookMarkAdapter(RecyclerView recyclerView, ReadActivity activity) {
        // The row layout is chosen by PlatformBean.isKmh() when the adapter is built.
        super(recyclerView, PlatformBean.isKmh()?R.layout.kmh_item_read_bookmark:R.layout.item_read_bookmark);
        this.mActivity = activity;

    }

    @Override
    protected void setView(CanHolderHelper helper, final int position, final BookMarkBean bean) {
        View convertView = helper.getView(R.id.root_view);
        // readPage is zero-based and pages below 10 get a leading zero, so readPage 4 shows "05"
        // and readPage 12 shows "13".
        if (bean.readPage + 1 < 10)
            helper.setText(R.id.tv_comic_chapter_pager, mContext.getString(R.string.read_page_book_mark,getChapterName(bean.read_chapter_name),"0" + (bean.readPage + 1)));
        else
            helper.setText(R.id.tv_comic_chapter_pager, mContext.getString(R.string.read_page_book_mark,getChapterName(bean.read_chapter_name),"" + (bean.readPage + 1)));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens, not even the listener call, once the activity is gone or
                // finishing.
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                if (itemListener != null) {
                    itemListener.onClickBookMark(position, bean, v);
                }
                // The chapter is looked up by its id as a string key. A missing chapter means no
                // jump, although the listener has already been notified.
                ChapterListItemBean chapterListItemBean = mActivity.getItemMap().get(String.valueOf(bean.read_chapter_id));
                if (chapterListItemBean != null) {
                    mActivity.resetCurrentReadChapterItem(chapterListItemBean, bean.readPage);
                }

            }
        });
//监听删除事件
        helper.getView(R.id.iv_del_book_mark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onClickBookMark(position, bean, v);
                }
            }
        });
    }


    /**
     * Replaces the backing list reference without copying it and redraws every row.
     */
    public void setNewList(List<BookMarkBean> list) {
        mList = list;
        notifyDataSetChanged();
    }


    /**
     * This public method registers the callback shared by row and delete taps. It is separate from
     * the protected hook below.
     */
    public void setItemListener(onClickBookMarkListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {

    }

    public interface onClickBookMarkListener {
        void onClickBookMark(int position, BookMarkBean bookMarkBean, View view);
    }


    /**
     * 获取章节名称
     */
    private String getChapterName(String chapter_name) {
        // A null or empty name gives "", so the row shows only its page part.
        if(TextUtils.isEmpty(chapter_name)){
            return "";
        }
        // The R.string.msg_sort_di text is added in front unless the name already contains it, so
        // the prefix is never doubled.
        String di = mActivity.getString(R.string.msg_sort_di);
        if(chapter_name.contains(di)){
            return chapter_name;
        }else{
            return di + chapter_name;
        }
    }
}
