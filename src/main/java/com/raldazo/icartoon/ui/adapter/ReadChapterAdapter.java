/*
 * Comment: The adapter takes chapter groups and their child lists through the base header/footer
 * adapter and marks the row whose topic id equals chapterId. When the order changes, it reverses
 * the child lists in place. setList records the lists as newest first, so a later
 * changeOrder(false) is what brings them into the order isAsc asks for. The group arrow and
 * changeOrder(true) flip isAsc, and shownAsc keeps track of the order the lists are really in.
 */
package com.raldazo.icartoon.ui.adapter;

import android.app.Dialog;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVHFAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.ChapterListItemBean;
import com.raldazo.icartoon.model.ComicBean;
import com.raldazo.icartoon.model.ComicChapterBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.read.ReadActivity;

import java.util.Collections;
import java.util.List;

/**
 * Chapter grid of the reader's chapter sheet: per group its label and an order switch, then its
 * chapters. The chapter being read is marked, paid chapters show a lock. A chapter tap closes the
 * sheet and reads that chapter (a web chapter opens in the web page).
 */
public class ReadChapterAdapter extends CanRVHFAdapter<ChapterListItemBean, ComicChapterBean, Object, Object> {
    /**
     * Topic id of the chapter marked as current; null marks none. A tap on a chapter read in place
     * moves it.
     */
    private String chapterId;
    private ComicBean comicBean;
    /**
     * Closed before a chapter tap is acted on; may be null.
     */
    private Dialog sheetDialog;
    /**
     * Wanted order. The group arrow and changeOrder(true) flip it, while setAsc sets it without
     * reordering anything.
     */
    private boolean isAsc;
    /** Order the child lists are in now; setList takes them as given, newest first. */
    private boolean shownAsc;

    public ReadChapterAdapter(RecyclerView recyclerView) {
        // Child rows use item_read_chapter_child and group rows item_read_chapter_group; header
        // and footer layouts are passed as 0 and their bind methods are empty.
        super(recyclerView, R.layout.item_read_chapter_child, R.layout.item_read_chapter_group, 0, 0);
    }

    public void setChapter_id(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setComicBean(ComicBean comicBean) {
        this.comicBean = comicBean;
    }

    public void setSheetDialog(Dialog sheetDialog) {
        this.sheetDialog = sheetDialog;
    }

    public void setAsc(boolean asc) {
        isAsc = asc;
    }

    @Override
    public void setList(List<ComicChapterBean> groups, List<List<ChapterListItemBean>> children) {
        // Reset before the base takes the lists, so changeOrder knows they arrive newest first; a
        // stale true here would skip the needed reverse.
        shownAsc = false;
        super.setList(groups, children);
    }

    /** With isContrary the order flips; the chapters are then put in the current order. */
    public void changeOrder(boolean isContrary) {
        if (isContrary) isAsc = !isAsc;
        // Reverses only when the shown order differs from the wanted one. With isAsc true after
        // setList, the first changeOrder(false) reverses and sets shownAsc true, and a second call
        // finds them equal and only redraws.
        if (shownAsc != isAsc) {
            for (List<ChapterListItemBean> children : getChildList()) {
                // Each group's list is reversed in place; a null list is skipped.
                if (children != null) Collections.reverse(children);
            }
            shownAsc = isAsc;
        }
        // Redraws in either case, so every group arrow picks up a flipped isAsc.
        notifyDataSetChanged();
    }

    @Override
    protected void setGroupView(CanHolderHelper helper, int group, int position, ComicChapterBean bean) {
        helper.setText(R.id.tv_group, bean.chapter_type);
        // Arrow stays at 0 degrees for ascending and turns 180 for descending.
        ViewCompat.setRotation(helper.getView(R.id.iv_order), isAsc ? 0 : 180);
        helper.getView(R.id.iv_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeOrder(true);
            }
        });
    }

    @Override
    protected void setChildView(CanHolderHelper helper, int group, int child, final ChapterListItemBean bean) {
        // A null chapterId marks nothing; the match is on chapter_topic_id.
        boolean current = chapterId != null && chapterId.equals(bean.chapter_topic_id);
        helper.setText(R.id.tv_chapter_name, bean.chapter_name);
        helper.setTextColorRes(R.id.tv_chapter_name, current ? R.color.colorPrimary : R.color.themeBlack9);
        // Visibility is set on every bind because rows are reused; the lock shows only for a
        // positive price, and its image then depends on isRecharge.
        helper.setVisibility(R.id.iv_lock, bean.price > 0 ? View.VISIBLE : View.GONE);
        if (bean.price > 0) helper.setImageResource(R.id.iv_lock, bean.isRecharge ? R.mipmap.icon_detail_lock2 : R.mipmap.icon_detail_lock1);
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes first, whichever branch follows.
                if (sheetDialog != null) sheetDialog.dismiss();
                // A non-empty webview link wins over reading in place. Reading in place needs the
                // context to be the ReadActivity; otherwise the tap only closes the sheet.
                if (!TextUtils.isEmpty(bean.webview)) {
                    WebActivity.startH5Comic(mContext, v, bean.webview, comicBean, bean);
                } else if (mContext instanceof ReadActivity) {
                    // Updated before the activity switches chapter, so the next bind of these rows
                    // marks the new chapter.
                    chapterId = bean.chapter_topic_id;
                    ((ReadActivity) mContext).resetCurrentReadChapterItem(bean);
                }
            }
        });
    }

    @Override
    protected void setHeaderView(CanHolderHelper helper, int position, Object header) {
    }

    @Override
    protected void setFooterView(CanHolderHelper helper, int position, Object footer) {
    }
}
