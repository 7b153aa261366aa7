/*
 * Shows a bottom sheet that lists a comic's chapters in a grid, and it must be hosted by a
 * ReadActivity. The constructor makes the RecyclerView the entire content. Inside a try block it
 * builds a 4-column grid in portrait or a 7-column grid in landscape, and a ReadChapterAdapter
 * that gets the current chapter id, the comic and this dialog. It then wraps the comic's chapters
 * in one group labelled as ongoing or complete and hands that group to the adapter in descending
 * order. show() makes the sheet's container transparent and sets the peek height to a third of the
 * screen before showing. On dismiss, the activity restores its navigation bar.
 */
package com.raldazo.icartoon.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.canyinghao.canadapter.CanSpanSizeLookup;
import com.canyinghao.candialog.BaseBottomSheetDialog;
import com.canyinghao.caneffect.CanShadowDrawable;
import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ChapterListItemBean;
import com.raldazo.icartoon.model.ComicBean;
import com.raldazo.icartoon.model.ComicChapterBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.ui.adapter.ReadChapterAdapter;
import com.raldazo.icartoon.ui.read.ReadActivity;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;

import java.util.ArrayList;
import java.util.List;

public class ReadChapterSheetDialog extends BaseBottomSheetDialog {

    private RecyclerView recycler;
    private ReadActivity activity;

    public ReadChapterSheetDialog(@NonNull Context context, ComicBean comicBean, String chapterId) {
        super(context, R.style.sheetDialog_Full);
        // This cast is outside the try block, so a context that is not a ReadActivity makes the
        // constructor throw a ClassCastException.
        activity = (ReadActivity) context;
        recycler = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.view_read_chapter, null);
        setContentView(recycler);
        ButterKnife.bind(this, recycler);
        // The rounded white background with a shadow is added only when PlatformBean.isKmh() is
        // true.
        if (PlatformBean.isKmh()) {
            CanShadowDrawable.Builder.on(recycler)
                    .radius(PhoneHelper.getInstance().dp2Px(10))
                    .shadowColor(Color.parseColor("#33000000"))
                    .bgColor(Color.WHITE)
                    .shadowRange(PhoneHelper.getInstance().dp2Px(2))
                    .offsetTop(PhoneHelper.getInstance().dp2Px(2))
                    .create();
        }
        // Any failure while building the grid or the list is caught and printed, so the sheet can
        // still be shown, possibly empty.
        try {
            int columms;
            if (activity.isPortrait()) {
                columms = 4;
            } else {
                columms = 7;

            }
            GridLayoutManager gridLayoutManager = new GridLayoutManagerFix(context, columms);
            ReadChapterAdapter adapter = new ReadChapterAdapter(recycler);
            adapter.setChapter_id(chapterId);
            adapter.setComicBean(comicBean);
            adapter.setSheetDialog(this);
            // Built from the adapter with the same column count as the grid manager, with
            // span-index caching turned on.
            CanSpanSizeLookup canSpanSize = new CanSpanSizeLookup(adapter, columms);
            canSpanSize.setSpanIndexCacheEnabled(true);
            gridLayoutManager.setSpanSizeLookup(canSpanSize);
            recycler.setLayoutManager(gridLayoutManager);
            recycler.setPadding(PhoneHelper.getInstance().dp2Px(7), 0, PhoneHelper.getInstance().dp2Px(7), 0);
            recycler.setHasFixedSize(true);
            recycler.setAdapter(adapter);
            recycler.setNestedScrollingEnabled(true);
            setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (activity != null && !activity.isFinishing()) {
                        activity.setNavigationBar();
                    }
                }
            });
            // If comic_chapter is null, chapter_list stays null and the adapter is never filled.
            // Otherwise there is exactly one group, labelled msg_comic_lianzai when comic_status
            // is 1 and msg_comic_complete for any other status.
            List<ComicChapterBean> chapter_list = null;
            if (comicBean.comic_chapter != null) {
                chapter_list = new ArrayList<>();
                ComicChapterBean comicChapterBean = new ComicChapterBean();
                comicChapterBean.chapter_list = comicBean.comic_chapter;
                comicChapterBean.chapter_type = context.getString(comicBean.comic_status == 1 ? R.string.msg_comic_lianzai : R.string.msg_comic_complete);
                chapter_list.add(comicChapterBean);
            }

            // Runs parallel to chapter_list, with one inner list per group. Index 0 holds a
            // separate copy of comic_chapter, so adapter changes to this list do not touch the
            // bean's list.
            List<List<ChapterListItemBean>> chapterLists = new ArrayList<>();
            if (chapter_list != null && !chapter_list.isEmpty()) {
                List<ChapterListItemBean> chapterLargeBean = new ArrayList<>();
                chapterLargeBean.addAll(comicBean.comic_chapter);
                chapterLists.add(chapterLargeBean);
                // The status is reset before the new lists are set, and then ascending order is
                // turned off, so the grid opens in descending order.
                adapter.resetStatus();
                adapter.setList(chapter_list, chapterLists);
                adapter.setAsc(false);
                adapter.changeOrder(false);
            }


        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        try {
            // After setContentView, the RecyclerView's parent is the bottom-sheet container that
            // BottomSheetBehavior.from needs. A wrong view type throws, and the catch below
            // handles it.
            View parent = (View) recycler.getParent();

            if (parent != null) {
                parent.setBackgroundResource(R.color.colorTransparent);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                // Integer division gives a third of the screen height, for example 1920 / 3 = 640
                // px of peek height.
                int maxHeight = AutoLayoutConifg.getInstance().getScreenHeight() / 3;
                behavior.setPeekHeight(maxHeight);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Runs even when configuring the sheet failed, so the dialog always appears.
        super.show();
    }
}
