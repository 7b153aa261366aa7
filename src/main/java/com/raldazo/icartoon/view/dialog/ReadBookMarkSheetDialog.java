/*
 * Shows the reader's bookmarks for the current comic in a full-screen bottom sheet, where the user
 * can add or delete bookmarks, working through the hosting ReadActivity and its bookmark helper.
 * Each show() hides the empty-state guide, reloads data through getData(), and sizes the sheet
 * before displaying it. getData() either queries stored bookmarks on a worker pool or asks the
 * helper to sync and waits for its callback. In both paths a non-empty list fills the adapter, and
 * an empty or null list reveals the guide. Row clicks arrive through onClickBookMark and header
 * clicks through onViewClicked, and both can dismiss the sheet.
 */
package com.raldazo.icartoon.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.candialog.BaseBottomSheetDialog;
import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.canyinghao.canokhttp.threadpool.Job;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.db.BookMarkBean;
import com.raldazo.icartoon.ui.adapter.ReadBookMarkAdapter;
import com.raldazo.icartoon.ui.read.ReadActivity;
import com.raldazo.icartoon.ui.read.helper.ReadBookMarkHelper;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;

import java.util.List;

public class ReadBookMarkSheetDialog extends BaseBottomSheetDialog implements ReadBookMarkAdapter.onClickBookMarkListener {

    @BindView(R.id.iv_add_book_mark)
    ImageView ivAddBookMark;
    @BindView(R.id.recycler_bookmark)
    RecyclerViewEmpty recyclerBookmark;
    @BindView(R.id.rl_add_bookmark_guide)
    RelativeLayout rlAddBookmarkGuide;
    private ReadActivity activity;
    /**
     * Inflated root of the sheet; show() reads its parent to reach the bottom-sheet container.
     */
    private View view;

    private ReadBookMarkAdapter bookMarkAdapter;

    /**
     * Selects the path in getData(): true reads stored bookmarks directly, false asks the helper
     * to sync first.
     */
    private boolean isSync = false;

    public ReadBookMarkSheetDialog(@NonNull Context context, boolean isSync) {
        super(context, com.raldazo.icartoon.R.style.sheetDialog_Full);
        this.isSync = isSync;
        // The cast throws ClassCastException if the dialog is built from any context other than a
        // ReadActivity.
        activity = (ReadActivity) context;

        view = LayoutInflater.from(context).inflate(com.raldazo.icartoon.R.layout.view_read_book_mark, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        // Restores the activity's navigation bar once the sheet closes, unless the activity is
        // already finishing.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                activity.setNavigationBar();
            }
        });

        recyclerBookmark.setLayoutManager(new LinearLayoutManagerFix(context));
        bookMarkAdapter = new ReadBookMarkAdapter(recyclerBookmark, activity);
        bookMarkAdapter.setItemListener(this);
        recyclerBookmark.setAdapter(bookMarkAdapter);
        bookMarkAdapter.setItemListener(this);

    }


    /**
     * Loads bookmarks keyed by the current comic's comic_id and fills the list, or shows the guide
     * when there is nothing to list.
     */
    public void getData() {
        if (isSync) {
            ThreadPool.getInstance().submit(new Job<List<BookMarkBean>>() {

                @Override
                public List<BookMarkBean> run() {
                    return activity.getBookMarkHelper().QueryBookmarks(activity.getComicBean().comic_id);
                }
            }, new FutureListener<List<BookMarkBean>>() {
                @Override
                public void onFutureDone(List<BookMarkBean> future) {

                    // The pooled job can finish after the reader has left, so the result is
                    // dropped when the activity is null or finishing.
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }

                    if (future != null && !future.isEmpty()) {
                        bookMarkAdapter.setList(future);
                    } else {
                        rlAddBookmarkGuide.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            // The callback is registered before syncingUpData() starts the sync, so the result has
            // a receiver when it arrives.
            activity.getBookMarkHelper().setOnSyncBookMarkDataCallback(new ReadBookMarkHelper.OnSyncBookMarkDataCallback() {
                @Override
                public void onCallback(List<BookMarkBean> list, boolean isSuccess) {

                    if (list != null && !list.isEmpty()) {
                        bookMarkAdapter.setList(list);
                    } else {
                        rlAddBookmarkGuide.setVisibility(View.VISIBLE);
                    }
                }
            });
            activity.getBookMarkHelper().syncingUpData();
        }
    }

    @Override
    public void show() {

        // The sheet is reused across shows, so without this reset an earlier empty result would
        // leave the guide visible over a list loaded later.
        if (rlAddBookmarkGuide != null)
            rlAddBookmarkGuide.setVisibility(View.GONE);
        getData();

        try {
            // The inflated view's parent is the container that the bottom-sheet behavior is
            // attached to.
            View contentView = (View) view.getParent();

            if (contentView != null) {
                contentView.setBackgroundResource(com.raldazo.icartoon.R.color.colorTransparent);

                BottomSheetBehavior behavior = BottomSheetBehavior.from(contentView);
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                // A peek height equal to the screen height makes the collapsed state open the
                // sheet at its full height.
                behavior.setPeekHeight(AutoLayoutConifg.getInstance().getScreenHeight());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        super.show();
    }


    /**
     * Both the add icon and the view_tr area close the sheet. Only the add icon also calls
     * saveCurrentBookMark, with noMultiClick applied to the clicked view against rapid repeats.
     */
    @OnClick({R.id.iv_add_book_mark, R.id.view_tr})
    public void onViewClicked(View view) {

        if (activity != null && !activity.isFinishing()) {
            activity.stopScroll();
        }
        if (view.getId() == com.raldazo.icartoon.R.id.iv_add_book_mark) {
            activity.sendUmengOnEvent("添加书签",view);
            Utils.noMultiClick(view);
            activity.saveCurrentBookMark();
        }
        dismiss();
    }


    @Override
    public void onClickBookMark(int position, final BookMarkBean bean, View view) {

        int id = view.getId();
        // The sheet is dismissed before the confirmation dialog opens, so the confirm callback
        // updates the adapter of a hidden sheet. The row is removed only when the helper reports
        // success.
        if (id == com.raldazo.icartoon.R.id.iv_del_book_mark) {     //删除书签
            if (activity == null || activity.isFinishing() || activity.getBookMarkHelper() == null) {
                return;
            }
            activity.stopScroll();
            dismiss();
            new CustomDialog.Builder(activity)
                    .setImage(com.raldazo.icartoon.R.mipmap.pic_dialog_cartoon3)
                    .setMessage(com.raldazo.icartoon.R.string.dialog_book_mark_del_title)
                    .setPositiveButton(com.raldazo.icartoon.R.string.dialog_book_mark_del_confirm, true, new CanDialogInterface.OnClickListener() {
                        @Override
                        public void onClick(CanBaseDialog dialog, int which, CharSequence charSequence, boolean[] checked) {

                            activity.getBookMarkHelper().deleteItem(bean, new ReadBookMarkHelper.OnSyncBookMarkDataCallback() {
                                @Override
                                public void onCallback(List<BookMarkBean> list, boolean isSuccess) {
                                    if (isSuccess) {
                                        bookMarkAdapter.removeItem(bean);
                                        PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.dialog_book_mark_del_success);
                                    }
                                }
                            });
                        }
                    }).setNegativeButton(com.raldazo.icartoon.R.string.dialog_book_mark_del_cancel, true, null).show();

        } else if (id == com.raldazo.icartoon.R.id.root_view) {
            activity.stopScroll();
            dismiss();
        }
    }
}
