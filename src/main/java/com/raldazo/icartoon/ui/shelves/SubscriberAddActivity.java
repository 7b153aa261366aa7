/*
 * Shows the collection list from CollectionSync in a three-column grid so the user can pick comics
 * to add to a book menu. The caller passes in the comics already in that menu. The adapter's check
 * callback keeps the selected count and the select-all label up to date. The tag on the select-all
 * view records whether everything is selected. On add, the already-added list and the selection
 * are merged, minus shared comic ids, and checked against a limit of 100. The picks are then
 * posted on EventBus as an Intent and the screen closes. EventBus collection intents and comic
 * update callbacks both reload the grid.
 */
package com.raldazo.icartoon.ui.shelves;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.canrecyclerview.CanItemDecoration;
import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrecyclerview.VerticalDividerItemDecoration;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.BookComicInfoBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.db.CollectionBean;
import com.raldazo.icartoon.service.CollectionSync;
import com.raldazo.icartoon.service.OnComicUpdateListener;
import com.raldazo.icartoon.ui.adapter.MineCollectGridAdapter;
import com.raldazo.icartoon.ui.adapter.listener.OnCheckAllListener;
import com.raldazo.icartoon.utils.UncheckedUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**书单添加的订阅漫画
 */

public class SubscriberAddActivity extends SwipeBackActivity implements View.OnClickListener, OnComicUpdateListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty mRecyclerViewEmpty;
    @BindView(R.id.loadingView)
    ProgressLoadingView mLoadingView;
    @BindView(R.id.tv_select_num)
    TextView mTvSelectNum;
    @BindView(R.id.tv_select_all)
    TextView mTvSelectAll;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;

    /**
     * Bar holding the add button; hidden whenever the loaded list is empty.
     */
    @BindView(R.id.ll_select_delete)
    View mLlSelectDelete;
    protected MineCollectGridAdapter mCollectionAdapter;
    /**
     * Comics already in the book menu; never null after initView, so maxComicNumber can loop over
     * it directly.
     */
    private List<BookComicInfoBean> mHasAddComicList;

    /**
     * @param context 上下文
     * @param hasAddComicList  已经添加成功的漫画
     */
    public static void startActivity(Activity context, List<BookComicInfoBean> hasAddComicList) {
        // The list travels as a Serializable extra keyed by the class's simple name, so the cast
        // needs a Serializable list implementation such as ArrayList, or it throws
        // ClassCastException.
        Intent intent = new Intent(context, SubscriberAddActivity.class);
        intent.putExtra(BookComicInfoBean.class.getSimpleName(), (Serializable) hasAddComicList);
        Utils.startActivity(null,context, intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(com.raldazo.icartoon.R.layout.activity_subscriber_add);
        ButterKnife.bind(this);
        // Read back under the same key; it is null when the caller passed no list, and then an
        // empty list stands in.
        mHasAddComicList = UncheckedUtil.cast(getIntent().getSerializableExtra(BookComicInfoBean.class.getSimpleName()));
        if(mHasAddComicList == null){
            mHasAddComicList = new ArrayList<>();
        }
        mTvTitle.setText(getString(com.raldazo.icartoon.R.string.my_subscriber));
        initRecyclerView();

        // The white-theme build recolours the toolbar and title over the layout's defaults.
        if (PlatformBean.isWhiteApp()) {
            rlToolbar.setBackgroundColor(App.getInstance().getResources().getColor(com.raldazo.icartoon.R.color.themeWhite));
            mTvTitle.setTextColor(App.getInstance().getResources().getColor(com.raldazo.icartoon.R.color.themeBlack3));
        }
    }

    private void initRecyclerView() {
        mCollectionAdapter = new MineCollectGridAdapter(mRecyclerViewEmpty);
        mCollectionAdapter.setManagerBook(true);
        mRecyclerViewEmpty.setLayoutManager(new GridLayoutManagerFix(context, 3));
        // One dimension sets the row gap (header decoration), the transparent column divider width
        // and the left padding of the grid.
        int size = (int) getResources().getDimension(com.raldazo.icartoon.R.dimen.dimen_20);
        CanItemDecoration itemDecoration = new CanItemDecoration().setIsHeader(true).setHeight(size);
        VerticalDividerItemDecoration decoration = new VerticalDividerItemDecoration.Builder(context)
                .color(Color.TRANSPARENT)
                .size(size).build();
        mRecyclerViewEmpty.addItemDecoration(itemDecoration);
        mRecyclerViewEmpty.addItemDecoration(decoration);
        mRecyclerViewEmpty.setPadding(size, 0, 0, 0);
        mRecyclerViewEmpty.setAdapter(mCollectionAdapter);
        mLoadingView.setMessage(getString(com.raldazo.icartoon.R.string.empty_subscriber_add));
        // The loading view doubles as the grid's empty view; progress is switched on here and off
        // again at the end of getLocalList, so an empty list then shows the empty-subscriber
        // message.
        mLoadingView.setProgress(true, false, "");
        mLoadingView.setVisibility(View.VISIBLE);
        mRecyclerViewEmpty.setEmptyView(mLoadingView);

        getLocalList();
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        mCollectionAdapter.setOnCheckAllListener(new OnCheckAllListener() {
            @Override
            public void onCheckAll(int selectNum, boolean hasAllChoose, boolean isDo) {
                if (isDo) {
                    mTvSelectNum.setVisibility(View.VISIBLE);
                    mTvSelectNum.setText(String.valueOf(selectNum));
                    if (hasAllChoose) {
                        // A non-null tag marks "everything selected", so the next select-all click
                        // clears the selection instead.
                        mTvSelectAll.setTag("");
                        mTvSelectAll.setText(getString(com.raldazo.icartoon.R.string.opr_cancel));
                    } else {
                        mTvSelectAll.setTag(null);
                        mTvSelectAll.setText(getString(com.raldazo.icartoon.R.string.down_select));
                    }
                } else {
                    mTvSelectAll.setTag(null);
                    mTvSelectNum.setVisibility(View.INVISIBLE);
                    mTvSelectAll.setText(getString(com.raldazo.icartoon.R.string.down_select));
                }
            }
        });
    }

    @Override
    @OnClick({R.id.iv_back, R.id.tv_select_all, R.id.ll_delete})
    public void onClick(View view) {

        int i = view.getId();
        if (i == com.raldazo.icartoon.R.id.iv_back) {
            Utils.finish(this);

        } else if (i == com.raldazo.icartoon.R.id.tv_select_all) {

            // Clicks on an empty grid are ignored and the tag is left unchanged.
            if (mCollectionAdapter.getItemCount() > 0) {
                if (mTvSelectAll.getTag() == null) {
                    mTvSelectAll.setTag("");
                    mCollectionAdapter.selectorAll();
                } else {
                    mTvSelectAll.setTag(null);
                    mCollectionAdapter.clearSelect();
                }

            }

        } else if (i == com.raldazo.icartoon.R.id.ll_delete) {//添加

            // Example: 98 already added and 5 selected, 2 of which are already added, gives 98 + 5
            // - 2 = 101, which is over 100, so the message is shown with the excess 1 and nothing
            // is posted.
            if (maxComicNumber() > 100) {
                PhoneHelper.getInstance().show(getString(com.raldazo.icartoon.R.string.book_menu_number_is_over, maxComicNumber() - 100));
            } else {
                // With nothing selected the click does nothing and the screen stays open.
                if (mCollectionAdapter.getSelectorAll().size() > 0) {
                    // The action string is how subscribers recognise the add request; it goes out
                    // through EventBus, not a system broadcast.
                    Intent intent = new Intent("ACTION_ADD_COMIC_2_BOOK_MENU");

                    List<BookComicInfoBean> bookComicInfoBeans = new ArrayList<>();
                    for (CollectionBean collectionBean : mCollectionAdapter.getSelectorAll()) {
                        BookComicInfoBean comicInfoBean = new BookComicInfoBean();
                        comicInfoBean.comic_id = collectionBean.comic_id;
                        comicInfoBean.comic_name = collectionBean.comic_name;
                        // The collection's newest chapter name becomes the book entry's last
                        // chapter name.
                        comicInfoBean.last_chapter_name = collectionBean.newest_chapter_name;
                        bookComicInfoBeans.add(comicInfoBean);
                    }
                    intent.putExtra(BookComicInfoBean.class.getSimpleName(), (Serializable) bookComicInfoBeans);
                    EventBus.getDefault().post(intent);
                    Utils.finish(this);
                }
            }

        }


    }

    /**
     * 当前选择的最大漫画数
     */
    private int maxComicNumber() {
        // Counts the distinct comics the menu would hold: existing plus selected, minus each
        // matching (selected, existing) pair. Each selected comic is compared against every
        // existing entry, so the cost is selected times existing.
        int repeat_num = 0;

        for (int i = 0; i < mCollectionAdapter.getSelectorAll().size(); i++) {
            CollectionBean collectionBean = mCollectionAdapter.getSelectorAll().get(i);
            for (int q = 0; q < mHasAddComicList.size(); q++) {
                BookComicInfoBean comicInfoBean = mHasAddComicList.get(q);
                // equals is called on the selected comic's id, so that id must be non-null.
                if (collectionBean.comic_id.equals(comicInfoBean.comic_id)) {
                    repeat_num = repeat_num + 1;
                }
            }
        }
        return (mHasAddComicList.size() + mCollectionAdapter.getSelectorAll().size()) - repeat_num;
    }

    protected void getLocalList() {
        // Replaces the whole adapter list with a fresh read each time it runs.
        List<CollectionBean> mlist = CollectionSync.getShowCollections();
        mCollectionAdapter.setManagerBook(true);
        mCollectionAdapter.setList(mlist);
        // The add bar is shown only when there is at least one comic to pick.
        if (mCollectionAdapter.getItemCount() == 0) {
            mLlSelectDelete.setVisibility(View.GONE);
        } else {
            mLlSelectDelete.setVisibility(View.VISIBLE);
        }
        mLoadingView.setProgress(false, false, "");
    }

    /**
     * Runs on the main thread, so both reloads below touch views safely. Either collection action
     * triggers a full reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        if ("ACTION_HISTORY_COLLECTION".equals(intent.getAction())) {
            refreshFirstPage();

        } else if ("ACTION_COLLECTION".equals(intent.getAction())) {
            refreshFirstPage();
        }
    }

    private void refreshFirstPage() {
        // An event arriving before initRecyclerView has created the adapter is dropped.
        if (mCollectionAdapter == null) return;
        getLocalList();

    }

    public void refreshList() {
        getLocalList();
    }

    @Override
    public void comicUpdateListener(List<CollectionBean> compareList, List<CollectionBean> updateList) {
        // Both lists are ignored; any update just reloads the grid.
        refreshList();
    }

    @Override
    public boolean isRegisterEventBus() {
        // Returns true so that the @Subscribe method onCanBus can receive posted intents.
        return true;
    }
}
