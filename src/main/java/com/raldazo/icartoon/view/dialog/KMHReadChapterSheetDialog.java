/*
 * Reader bottom sheet that shows the current comic's chapters in a four-column grid. The
 * constructor builds the shadow background, grid layout manager, span lookup, item decoration and
 * adapter. It then wraps the comic's whole chapter list into one group and hands that group to the
 * adapter, together with a parallel list of chapter lists. show() makes the sheet's container
 * transparent and sizes its peek height by orientation before showing. Closing the sheet restores
 * the activity's navigation bar unless the activity is finishing.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.canadapter.CanSpanSizeLookup;
import com.canyinghao.candialog.BaseBottomSheetDialog;
import com.canyinghao.caneffect.CanShadowDrawable;
import com.canyinghao.canrecyclerview.CanItemDecoration;
import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ChapterListItemBean;
import com.raldazo.icartoon.model.ComicBean;
import com.raldazo.icartoon.model.ComicChapterBean;
import com.raldazo.icartoon.ui.adapter.ReadChapterAdapter;
import com.raldazo.icartoon.ui.read.ReadActivity;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;

import java.util.ArrayList;
import java.util.List;

/**
 * des:阅读器--章节列表菜单
 */
public class KMHReadChapterSheetDialog extends BaseBottomSheetDialog {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.view_tr)
    View view_tr;

    View view;
    private ReadActivity activity;

    /**
     * The context must be a ReadActivity, because the cast throws otherwise. comicChapterId is
     * passed to the adapter, and comicBean supplies both the chapters and the status used for the
     * group label.
     */
    public KMHReadChapterSheetDialog(@NonNull Context context, ComicBean comicBean, String comicChapterId) {
        super(context, R.style.sheetDialog_Full);

        activity = (ReadActivity) context;
        view = LayoutInflater.from(context).inflate(R.layout.kmh_view_read_chapter, null);
        setContentView(view);
        ButterKnife.bind(this, view);

        // Portrait offsets the 2dp shadow to the top and landscape offsets it to the left, each
        // with a different corners value.
        if (activity.isPortrait()) {
            CanShadowDrawable.Builder.on(recycler).radius(PhoneHelper.getInstance().dp2Px(10.0F)).corners(3).shadowColor(Color.parseColor("#33000000")).bgColor(App.getInstance().getResources().getColor(R.color.themeWhite)).shadowRange(PhoneHelper.getInstance().dp2Px(2.0F)).offsetTop(PhoneHelper.getInstance().dp2Px(2.0F)).create();
        } else {
            CanShadowDrawable.Builder.on(recycler).radius(PhoneHelper.getInstance().dp2Px(10.0F)).shadowColor(Color.parseColor("#33000000")).corners(5).bgColor(App.getInstance().getResources().getColor(R.color.themeWhite)).shadowRange(PhoneHelper.getInstance().dp2Px(2.0F)).offsetLeft(PhoneHelper.getInstance().dp2Px(2.0F)).create();
        }

        // Everything below runs in one try block. An exception is printed and swallowed, which
        // leaves the grid, the adapter or the close listener only partly set up.
        try {
            final GridLayoutManager manager = new GridLayoutManagerFix(context, 4);
            final ReadChapterAdapter adapter = new ReadChapterAdapter(recycler);
            adapter.setChapter_id(comicChapterId);
            adapter.setComicBean(comicBean);
            adapter.setSheetDialog(KMHReadChapterSheetDialog.this);
            // The lookup uses the same span count of 4 as the manager, so span sizes are read
            // against a four-column row; caching span indexes avoids recomputing them on every
            // layout pass.
            CanSpanSizeLookup lookup = new CanSpanSizeLookup(adapter, 4);
            lookup.setSpanIndexCacheEnabled(true);
            manager.setSpanSizeLookup(lookup);
            recycler.setLayoutManager(manager);
            recycler.setPadding(PhoneHelper.getInstance().dp2Px(7.0F), 0, PhoneHelper.getInstance().dp2Px(7.0F), 0);
            recycler.setHasFixedSize(true);
            recycler.setAdapter(adapter);
            recycler.addItemDecoration(new CanItemDecoration().setIsHeader(false).setHeight(PhoneHelper.getInstance().dp2Px(17.0F)));
            recycler.setNestedScrollingEnabled(true);

            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (activity == null || activity.isFinishing()) return;
                    activity.setNavigationBar();
                }
            });

            // A null chapter list leaves list null, and the adapter gets no data. Otherwise all
            // chapters go into a single group whose chapter_type label depends on comic_status: 1
            // picks the first string, and any other value picks the second.
            final List<ComicChapterBean> list;
            if (comicBean.comic_chapter == null) {
                list = null;
            } else {
                list = new ArrayList<>();
                ComicChapterBean comicChapterBean = new ComicChapterBean();
                comicChapterBean.chapter_list = comicBean.comic_chapter;
                comicChapterBean.chapter_type = comicBean.comic_status == 1 ? "\u8fde\u8f7d\u4e2d" : "\u5df2\u5b8c\u7ed3";
                list.add(comicChapterBean);
            }
            // The adapter takes the groups plus one chapter list per group, so the outer list
            // holds exactly one entry, a copy of comic_chapter. An empty comic_chapter still
            // produces one group, so the adapter is given an empty chapter list.
            List<List<ChapterListItemBean>> chapterListList = new ArrayList<>();
            if (list != null && !list.isEmpty()) {
                List<ChapterListItemBean> listComicChapter = new ArrayList<>();
                listComicChapter.addAll(comicBean.comic_chapter);
                chapterListList.add(listComicChapter);
                // The adapter is reset, filled, and then given false for both order settings, in
                // that sequence.
                adapter.resetStatus();
                adapter.setList(list, chapterListList);
                adapter.setAsc(false);
                adapter.changeOrder(false);
            }
            view_tr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        try {
            // A transparent container lets the shadow's rounded corners show. Errors in this
            // sizing are printed, and the dialog is shown anyway.
            View parent = (View) view.getParent();
            if (parent != null) {
                parent.setBackgroundResource(R.color.colorTransparent);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                // Peek height depends on orientation: in portrait it is a third of the screen
                // height, so 1920 px gives 640 px; in landscape it is the full screen width.
                behavior.setPeekHeight(activity.isPortrait() ? AutoLayoutConifg.getInstance().getScreenHeight() / 3 : AutoLayoutConifg.getInstance().getScreenWidth());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        super.show();
    }
}
