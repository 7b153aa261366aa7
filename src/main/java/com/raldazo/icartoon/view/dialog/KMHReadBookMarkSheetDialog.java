/*
 * Bottom-sheet dialog inside the reader that lists the current comic's bookmarks, adds one for the
 * page being read, and deletes them. The constructor inflates the layout, binds views, wires the
 * adapter and draws a rounded shadow background. show() starts loading the list through getData()
 * and then stretches the sheet's peek height. Bookmarks come either from the activity's bookmark
 * helper sync callback or from a background query by comic id, and either path replaces the
 * adapter list only when the result is non-empty. Row clicks arrive through onClickBookMark and
 * header clicks through onViewClicked, and dismissal restores the activity's navigation bar unless
 * the activity is finishing.
 */
package com.raldazo.icartoon.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.candialog.BaseBottomSheetDialog;
import com.canyinghao.caneffect.CanShadowDrawable;
import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.canyinghao.canokhttp.threadpool.Job;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ReadBean;
import com.raldazo.icartoon.model.db.BookMarkBean;
import com.raldazo.icartoon.ui.adapter.ReadBookMarkAdapter;
import com.raldazo.icartoon.ui.read.ReadActivity;
import com.raldazo.icartoon.ui.read.helper.ReadBookMarkHelper;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;

import java.util.List;

/**
 * des:阅读器--书签菜单
 */
public class KMHReadBookMarkSheetDialog extends BaseBottomSheetDialog implements ReadBookMarkAdapter.onClickBookMarkListener {

    @BindView(R.id.iv_add_book_mark)
    View ivAddBookMark;
    @BindView(R.id.recycler_bookmark)
    RecyclerViewEmpty recyclerBookmark;
    @BindView(R.id.ll_content)
    View ll_content;

    private View view;
    private ReadActivity activity;
    private ReadBookMarkAdapter bookMarkAdapter;

    /**
     * Chooses the loading path in getData(): false goes through the helper's sync call, true reads
     * bookmarks directly on a background thread.
     */
    private boolean isSync = false;

    /**
     * The context must be a ReadActivity, because the cast throws ClassCastException otherwise;
     * isSync is stored here before getData() reads it.
     */
    public KMHReadBookMarkSheetDialog(@NonNull Context context, boolean isSync) {
        super(context, R.style.sheetDialog_Full);

        this.isSync = isSync;
        activity = (ReadActivity) context;
        view = LayoutInflater.from(context).inflate(R.layout.kmh_view_read_book_mark, null);
        setContentView(view);
        ButterKnife.bind(this, view);

        // Restores the activity's navigation bar after the sheet closes; this is skipped when the
        // activity is null or finishing, so a closing screen is not touched.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (activity == null || activity.isFinishing()) return;
                activity.setNavigationBar();
            }
        });

        recyclerBookmark.setLayoutManager(new LinearLayoutManagerFix(context));
        bookMarkAdapter = new ReadBookMarkAdapter(recyclerBookmark, activity);
        bookMarkAdapter.setItemListener(this);
        recyclerBookmark.setAdapter(bookMarkAdapter);
        bookMarkAdapter.setItemListener(this);
        // Portrait and landscape differ only in the corners argument and in whether the 2dp shadow
        // is offset to the top or to the left; both use a 10dp radius on the theme white
        // background.
        if (activity.isPortrait()) {
            CanShadowDrawable.Builder.on(ll_content).radius(PhoneHelper.getInstance().dp2Px(10.0F)).shadowColor(Color.parseColor("#33000000")).corners(3).bgColor(App.getInstance().getResources().getColor(R.color.themeWhite)).shadowRange(PhoneHelper.getInstance().dp2Px(2.0F)).offsetTop(PhoneHelper.getInstance().dp2Px(2.0F)).create();
        } else {
            CanShadowDrawable.Builder.on(ll_content).radius(PhoneHelper.getInstance().dp2Px(10.0F)).shadowColor(Color.parseColor("#33000000")).corners(5).bgColor(App.getInstance().getResources().getColor(R.color.themeWhite)).shadowRange(PhoneHelper.getInstance().dp2Px(2.0F)).offsetLeft(PhoneHelper.getInstance().dp2Px(2.0F)).create();
        }
    }

    /**
     * Fills the adapter from one of two sources chosen by isSync. A null or empty result leaves
     * the adapter's current list as it is rather than clearing it.
     */
    public void getData() {
        if (!isSync) { // 同步
            // The callback is registered before syncingUpData() is called, so it is in place when
            // the helper reports its result.
            activity.getBookMarkHelper().setOnSyncBookMarkDataCallback(new ReadBookMarkHelper.OnSyncBookMarkDataCallback() {
                @Override
                public void onCallback(List<BookMarkBean> list, boolean bool) {
                    if (list != null && !list.isEmpty()) {
                        bookMarkAdapter.setList(list);
                    }
                }
            });
            activity.getBookMarkHelper().syncingUpData();
        } else { // 不同步
            // Runs the bookmark query off the calling thread; the listener's check for a finishing
            // activity keeps the adapter from being updated after the screen has closed.
            ThreadPool.getInstance().submit(new Job<List<BookMarkBean>>() {
                @Override
                public List<BookMarkBean> run() {
                    return activity.getBookMarkHelper().QueryBookmarks(activity.getComicBean().comic_id);
                }
            }, new FutureListener<List<BookMarkBean>>() {
                @Override
                public void onFutureDone(List<BookMarkBean> list) {
                    if (activity == null || activity.isFinishing()) return;
                    if (list != null && !list.isEmpty()) {
                        bookMarkAdapter.setList(list);
                    }
                }
            });
        }
    }

    @Override
    public void show() {
        // Loading starts before the window is shown, so the list can still be empty when the sheet
        // first appears.
        getData();
        try {
            // Makes the sheet container transparent so the shadow drawable's rounded corners show,
            // and sets the peek height to the full screen height so the collapsed sheet opens at
            // full height. Any error here is printed, and the dialog is still shown.
            View parent = (View) view.getParent();
            if (parent != null) {
                parent.setBackgroundResource(R.color.colorTransparent);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                behavior.setPeekHeight(AutoLayoutConifg.getInstance().getScreenHeight());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        super.show();
    }

    /**
     * Handles the add button and the view_tr area; a click on view_tr does nothing but dismiss.
     */
    @OnClick({R.id.iv_add_book_mark, R.id.view_tr})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_add_book_mark) {
            if (activity != null && !activity.isFinishing()) {
                activity.stopScroll();
            }
            if (view.getId() == R.id.iv_add_book_mark) { // 添加书签
                activity.sendUmengOnEvent("\u6dfb\u52a0\u4e66\u7b7e", view);
                Utils.noMultiClick(view);
                ReadBean readBean = activity.getCurrentReadBean();
                List<BookMarkBean> markBeans = bookMarkAdapter.getList();
                // A duplicate means the same chapter and the same page. For example, a current
                // chapter_topic_id of "1024" matches a bookmark whose read_chapter_id is 1024, and
                // readPage 5 equals itemPosition 5. The toast is shown, and the return skips both
                // saving and dismiss(), so the sheet stays open.
                if (markBeans != null && !markBeans.isEmpty()) {
                    for (BookMarkBean bookMarkBean : markBeans) {
                        if (bookMarkBean != null && readBean != null
                                && readBean.chapter_topic_id.equals(String.valueOf(bookMarkBean.read_chapter_id))
                                && bookMarkBean.readPage == readBean.itemPosition) { // 已经添加过相同的书签
                            PhoneHelper.getInstance().show("\u5df2\u7ecf\u6dfb\u52a0\u8fc7\u8be5\u4e66\u7b7e\u5566");
                            return;
                        }
                    }
                }
                // No match, or an empty list, saves the current position as a new bookmark and
                // falls through to dismiss().
                activity.saveCurrentBookMark();
            }
        }
        dismiss();
    }

    /**
     * 书签实现接口
     */
    @Override
    public void onClickBookMark(int position, final BookMarkBean bookMarkBean, View view) {
        // Dispatches on which child view of a bookmark row was clicked; any other id is ignored.
        switch (view.getId()) {
            case R.id.iv_del_book_mark: // 删除书签
                if (activity == null || activity.isFinishing() || activity.getBookMarkHelper() == null)
                    return;
                activity.stopScroll();
                // The adapter row is removed only when the helper reports success through bool, so
                // a failed delete leaves the list unchanged.
                activity.getBookMarkHelper().deleteItem(bookMarkBean, new ReadBookMarkHelper.OnSyncBookMarkDataCallback() {
                    @Override
                    public void onCallback(List<BookMarkBean> list, boolean bool) {
                        if (bool) {
                            bookMarkAdapter.removeItem(bookMarkBean);
                        }
                    }
                });
                break;
            // Tapping the row itself only stops scrolling and closes the sheet here.
            case R.id.root_view: // 点击书签
                activity.stopScroll();
                dismiss();
                break;
        }
    }
}
