/*
 * Shows the locally stored CollectionBean rows of type 0 in a RecyclerView that is either a list
 * or a three-column grid, and lets the user delete one row or clear them all. Loading starts
 * lazily: setUserVisibleHint schedules the first query, and getLocalList then reads the database
 * on ThreadPool and hands the rows to the adapter when the job completes. Pull-to-refresh goes
 * through CollectionSync instead of the database, while bus events and comicUpdateListener trigger
 * the local reload. When a user is signed in, deletes go to the deluserread endpoint first and
 * touch local rows only after the server reports success.
 */
package com.raldazo.icartoon.ui.shelves;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.common.log.AppLogger;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.canyinghao.canokhttp.threadpool.Job;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.canyinghao.canrecyclerview.HorizontalDividerItemDecoration;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrecyclerview.VerticalDividerItemDecoration;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.helper.DBHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.db.CollectionBean;
import com.raldazo.icartoon.model.db.CollectionBean_Table;
import com.raldazo.icartoon.service.CollectionSync;
import com.raldazo.icartoon.service.OnComicUpdateListener;
import com.raldazo.icartoon.ui.adapter.MineHistoryGridAdapter;
import com.raldazo.icartoon.ui.adapter.MineHistoryListAdapter;
import com.raldazo.icartoon.ui.listener.BookCollectDataChangeListener;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.CustomDialog;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * View fields are filled by MineHistoryFragment_ViewBinding and set back to null on unbind, which
 * is why the asynchronous callbacks below check them for null before use.
 */
public class MineHistoryFragment extends BaseFragment implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener, OnComicUpdateListener {
    @BindView(R.id.can_content_view)
    protected RecyclerViewEmpty recycler;
    @BindView(R.id.footer)
    protected LoadMoreView footer;
    @BindView(R.id.refresh)
    protected CanRefreshLayout refresh;
    @BindView(R.id.loadingView)
    protected ProgressLoadingView loadingView;
    @BindView(R.id.can_refresh_header)
    protected ProgressRefreshView canRefreshHeader;

    /**
     * Read from SetConfigBean in initView and changed only by collectionShowChange;
     * getLayoutManager, getAdapter and the decoration code all branch on it, so it must be set
     * before initData builds the adapter.
     */
    private boolean mIsGridType = false;//是否为表格类型
    protected CanRVAdapter<CollectionBean> adapter;
    /**
     * Created in initListener and handed to each adapter by getAdapter, so initListener has to run
     * before initData or the first adapter receives a null listener.
     */
    private BookCollectDataChangeListener dataChangeListener;


    public static MineHistoryFragment newInstance() {
        return new MineHistoryFragment();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(com.raldazo.icartoon.R.layout.fragment_refresh);
        loadingView.setMessage(getString(com.raldazo.icartoon.R.string.history_empty));
        mIsGridType = SetConfigBean.isHistoryGrid(context);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        Utils.addOnScrollListener(recycler, context);
        refresh.setOnStartUpListener(new CanRefreshLayout.OnStartUpListener() {
            @Override
            public void onUp() {
            }

            @Override
            public void onReset() {
                canRefreshHeader.onReset();
            }
        });


        // Called by the adapters with whether their list is empty. When empty,
        // Utils.setRecommendBook fills the RecyclerView using the item_empty_loadingview layout
        // and the footer. Otherwise decorations are dropped, the grid spacers are re-added if
        // needed, and a fresh layout manager and the current adapter are set again.
        dataChangeListener = new BookCollectDataChangeListener() {
            @Override
            public void onBookCollectDataChangeListener(boolean isEmpty) {
                try {
                    if (isEmpty) {
                        Utils.setRecommendBook(recycler, context, 0, com.raldazo.icartoon.R.layout.item_empty_loadingview, footer);
                    } else {
                        recycler.setHasFixedSize(false);
                        Utils.delRecyclerViewItemDecoration(recycler);
                        if (mIsGridType) {
                            recycler.addItemDecoration(itemGridHead);
                            recycler.addItemDecoration(itemGridVer);
                        } else {
                            recycler.removeItemDecoration(itemGridHead);
                            recycler.removeItemDecoration(itemGridVer);
                        }
                        recycler.setLayoutManager(getLayoutManager());
                        recycler.setAdapter(adapter);
                        footer.show();
                    }
                } catch (Throwable e) {
                    // Any failure while switching views is only printed, so a layout error cannot
                    // escape the adapter callback.
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Transparent spacers built once in initData at the dimen_20 size: itemGridHead spaces only
     * the first row (onlyFirst), and itemGridVer spaces between columns. They are added only in
     * grid mode.
     */
    private RecyclerView.ItemDecoration itemGridHead;
    private RecyclerView.ItemDecoration itemGridVer;

    @Override
    public void initData(Bundle savedInstanceState) {
        // getAdapter picks the list or grid adapter from mIsGridType and wires dataChangeListener
        // into it.
        adapter = getAdapter(recycler);

        refresh.setOnRefreshListener(this);
        refresh.setRefreshEnabled(true);
        recycler.setLayoutManager(getLayoutManager());
        recycler.setAdapter(adapter);
        loadingView.setVisibility(View.VISIBLE);
        // loadingView covers the area while the adapter has no rows, and it starts visible so the
        // area is covered before the first query finishes.
        recycler.setEmptyView(loadingView);
        footer.attachTo(recycler, false);
        // onLoadMore is empty and getLocalList marks the footer as having no more, so paging never
        // loads anything.
        footer.setLoadMoreListener(this);
        canRefreshHeader.setTimeId("MineHistoryFragment");

        // getDimension returns pixels as a float and the cast truncates, for example 52.5 px
        // becomes 52.
        int dimension = (int) getResources().getDimension(com.raldazo.icartoon.R.dimen.dimen_20);
        itemGridHead = new HorizontalDividerItemDecoration.Builder(context).color(Color.TRANSPARENT).newStyle().onlyFirst().size(dimension).build();
        itemGridVer = new VerticalDividerItemDecoration.Builder(context).color(Color.TRANSPARENT).newStyle().size(dimension).build();
        if (mIsGridType) {
            recycler.addItemDecoration(itemGridHead);
            recycler.addItemDecoration(itemGridVer);
        }

        // Attaches the long-click handler to whichever adapter is current, so it must run after
        // adapter is assigned; collectionShowChange calls it again for each new adapter.
        initAdapterClick();
        canRefreshHeader.putRefreshTime();
    }

    private void initAdapterClick() {
        adapter.notifyDataSetChanged();
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public boolean onItemChildLongClick(View view, int position) {
                // When no item exists at this position, no dialog appears, but returning true
                // still reports the long press as consumed.
                final CollectionBean bean = adapter.getItem(position);
                if (bean != null) {
                    new CustomDialog.Builder(context).setTitle(com.raldazo.icartoon.R.string.opr_delete).setMessage(getString(com.raldazo.icartoon.R.string.delete_some, bean.comic_name)).setNegativeButton(com.raldazo.icartoon.R.string.opr_cancel, true, null).setPositiveButton(com.raldazo.icartoon.R.string.opr_confirm, true, new CanDialogInterface.OnClickListener() {
                        @Override
                        public void onClick(CanBaseDialog dialog, int position, CharSequence charSequence, boolean[] isCheck) {
                            // Confirm hands the row to delHistoryByNet, which chooses between
                            // server-then-local and local-only deletion.
                            delHistoryByNet(bean);
                        }
                    }).show();
                }
                return true;
            }
        });
    }

    /**
     * A new manager is built on every call. The grid uses three spans, so seven rows lay out as
     * rows of 3, 3 and 1.
     */
    protected RecyclerView.LayoutManager getLayoutManager() {
        if (!mIsGridType) {
            return new LinearLayoutManagerFix(context);
        } else {
            return new GridLayoutManagerFix(context, 3);
        }
    }

    protected CanRVAdapter<CollectionBean> getAdapter(RecyclerView recyclerView) {
        if (!mIsGridType) {
            MineHistoryListAdapter listAdapter = new MineHistoryListAdapter(recyclerView);
            listAdapter.setDataChangeListener(dataChangeListener);
            return listAdapter;
        } else {
            MineHistoryGridAdapter gridAdapter = new MineHistoryGridAdapter(recyclerView);
            gridAdapter.setDataChangeListener(dataChangeListener);
            return gridAdapter;
        }
    }


    /**
     * With isRefresh true, CollectionSync is asked to sync with this fragment passed as the
     * OnComicUpdateListener. That branch neither queries the database nor ends the refresh
     * animation; both can happen later through comicUpdateListener or the bus handlers.
     */
    protected void getLocalList(boolean isRefresh) {
        if (isRefresh) {
            CollectionSync.getNetCollection(this);
        } else {
            ThreadPool.getInstance().submit(new Job<List>() {
                @Override
                public List run() {
                    // Runs off the main thread. It selects rows of type 0 whose comic_id is
                    // neither null nor empty, sorts them on collection_time with the false flag,
                    // and caps the result at Utils.getLimitCollection() rows.
                    return DBHelper.getInstance(false, CollectionBean.class).is(false, CollectionBean_Table.type.eq(0)).is(false, CollectionBean_Table.comic_id.isNotNull()).is(false, CollectionBean_Table.comic_id.notEq("")).orderBy(CollectionBean_Table.collection_time, false)
                            .limit(Utils.getLimitCollection()).list();
                }
            }, new FutureListener<List>() {
                @Override
                public void onFutureDone(List result) {

                    // The view may have been unbound while the query ran, and unbind nulls
                    // canRefreshHeader, so this one check guards the bound views used below.
                    if (canRefreshHeader == null) return;
                    canRefreshHeader.putRefreshTime();
                    adapter.setList(result);
                    // The whole capped result arrives at once, so the footer is always marked as
                    // having nothing more, and refreshComplete ends any pull-to-refresh still
                    // showing.
                    footer.setNoMore(true);
                    refresh.refreshComplete();

                    loadingView.setProgress(false, false, "");
                }
            });
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        // A null tag means the first delayed load from setUserVisibleHint has not run yet, so bus
        // events are ignored until the fragment has been shown and loaded once.
        if (recycler == null || recycler.getTag() == null) return;

        if ("ACTION_HISTORY_COLLECTION".equals(intent.getAction())) {
            refreshFirstPage();
            AppLogger.e("ACTION_HISTORY_COLLECTION");
        } else if ("ACTION_HISTORY".equals(intent.getAction())) {
            refreshFirstPage();

        } else if ("ACTION_HISTORY_COLLECTION_FAIL".equals(intent.getAction())) {
            // The failure event only stops the refresh indicator, and the list keeps its current
            // rows.
            if (context == null || context.isFinishing()) return;
            if (refresh == null) return;

            refresh.refreshComplete();

        } else if ("ACTION_MAIN_TAB_SCROLL_TO_TOP".equals(intent.getAction())) {
            // Scrolls to the top only when intent_type equals 42. Other values, including the
            // default 0 when the extra is missing, are ignored.
            int position = intent.getIntExtra("intent_type", 0);
            if (position == 42) {
                recycler.smoothScrollToPosition(0);
            }
        }
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first load happens only while the tag is still null and the view is bound; the tag
        // is set inside the delayed task.
        if (recycler != null && recycler.getTag() == null && isVisibleToUser) {
            loadingView.setProgress(true, false, "");
            loadingView.setVisibility(View.VISIBLE);
            // The load is delayed by 500 ms, and by then the activity may be finishing or the view
            // unbound, hence the checks inside.
            recycler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (context == null || context.isFinishing()) return;
                    if (recycler == null) return;

                    refreshFirstPage();

                    // A non-null tag marks the first load as done, which stops further loads here
                    // and lets onCanBus act on events.
                    recycler.setTag("");
                }
            }, 500);
        }
    }

    private void refreshFirstPage() {
        // adapter is null until initData runs, so an early call does nothing.
        if (adapter == null) return;

        getLocalList(false);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void clear() {
        // A signed-in user is cleared on the server first; without one, only the database and the
        // adapter are cleared.
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean != null) {
            clearHistory(userBean);
        } else {
            clearLocal();
        }
    }

    private void clearLocal() {
        // Deletes every local row of type 0, including rows without a comic_id that getLocalList
        // never shows.
        DBHelper.getInstance(true, CollectionBean.class).is(false, CollectionBean_Table.type.eq(0)).execute();
        if (adapter != null) {
            adapter.clear();
        }
    }

    private void clearHistory(final UserBean userBean) {
        // A null loadingView means the view is unbound, so no dialog is shown and no request is
        // sent.
        if (loadingView == null) return;

        showNoCancelDialog(false, getString(com.raldazo.icartoon.R.string.deleting));


        // Uses the same deluserread call as single deletion but sends an empty comic_id;
        // clearLocal runs only when Utils.getHttpStatus reports success.
        CanOkHttp.getInstance().add("type", userBean.type)//添加参数
                .add("openid", userBean.openid).add("deviceid", Utils.getDeviceId()).add("myuid", Utils.getUserId(userBean))
                .add("comic_id", "").setTag(context).setCacheType(0).url(Utils.getInterfaceApi("deluserread")).post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onFailure(int errorId, int resultId, String errorStr) {
                if (context == null || context.isFinishing()) return;

                closeNoCancelDialog();
                // errorId 2 shows the network-error message, and any other failure shows
                // clear_fail.
                PhoneHelper.getInstance().show(errorId == 2 ? com.raldazo.icartoon.R.string.msg_network_error : com.raldazo.icartoon.R.string.clear_fail);
            }

            @Override
            public void onResponse(Object response) {
                if (context == null || context.isFinishing()) return;
                closeNoCancelDialog();

                // The dialog is already closed at this point, so it disappears on both outcomes.
                if (Utils.getHttpStatus(response)) {
                    clearLocal();
                } else {
                    PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.clear_fail);
                }
            }
        });
    }

    /**
     * 删除本地与更新适配器
     */
    private void delLocal(CollectionBean collectionBean) {

        if (loadingView == null) return;

        // Removes every local type-0 row with this comic_id, so several rows for one comic all go,
        // while the adapter drops only the matching object.
        DBHelper.getInstance(true, CollectionBean.class).is(false, CollectionBean_Table.type.eq(0)).is(false, CollectionBean_Table.comic_id.eq(collectionBean.comic_id)).execute();

        // contains uses CollectionBean equality. When the item is not in the list, the database
        // rows are still removed but the adapter is left unchanged.
        if (adapter.getList() != null && adapter.getList().contains(collectionBean)) {
            adapter.removeItem(collectionBean);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 网络删除
     */
    public void delHistoryByNet(final CollectionBean collectionBean) {
        // A null bean does nothing.
        if (collectionBean == null) return;

        final UserBean userBean = App.getInstance().getUserBean();


        // With a signed-in user, the server delete must succeed before delLocal runs. On failure
        // or a non-success status, the row stays and a message is shown.
        if (userBean != null) {
            showNoCancelDialog(false, getString(com.raldazo.icartoon.R.string.deleting));

            CanOkHttp.getInstance().add("type", userBean.type).add("openid", userBean.openid).add("deviceid", Utils.getDeviceId())
                    .add("myuid", Utils.getUserId(userBean))
                    .add("comic_id", collectionBean.comic_id).setTag(context).setCacheType(0).url(Utils.getInterfaceApi("deluserread")).post()
                    .setCallBack(new CanSimpleCallBack() {

                        @Override
                        public void onFailure(int errorId, int resultId, String errorStr) {
                            if (context == null || context.isFinishing()) return;
                            closeNoCancelDialog();
                            PhoneHelper.getInstance().show(errorId == 2 ? com.raldazo.icartoon.R.string.msg_network_error : com.raldazo.icartoon.R.string.delete_fail);
                        }

                        @Override
                        public void onResponse(Object response) {
                            if (context == null || context.isFinishing()) return;
                            closeNoCancelDialog();

                            boolean isSuccess = Utils.getHttpStatus(response);
                            if (isSuccess) {
                                delLocal(collectionBean);
                            } else {
                                PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.delete_fail);
                            }
                        }
                    });
        } else {
            // Without a signed-in user, only the local rows and the adapter entry are removed.
            delLocal(collectionBean);
        }
    }

    @Override
    public boolean isHave() {
        // True when any type-0 row exists. Unlike getLocalList, this applies neither the comic_id
        // filters nor the row limit, so it can be true while the list shows nothing.
        List<CollectionBean> list = DBHelper.getInstance(false, CollectionBean.class).is(false, CollectionBean_Table.type.eq(0)).orderBy(CollectionBean_Table.collection_time, false).list();
        return list != null && !list.isEmpty();
    }


    @Override
    public void collectionShowChange(boolean isGridType) {
        mIsGridType = isGridType;
        // The layout manager, decorations and adapter are replaced in that order, then rows are
        // reloaded and the long-click handler is attached to the new adapter, since the old
        // adapter's listener does not carry over.
        recycler.setLayoutManager(getLayoutManager());

        if (mIsGridType) {
            recycler.addItemDecoration(itemGridHead);
            recycler.addItemDecoration(itemGridVer);
        } else {
            recycler.removeItemDecoration(itemGridHead);
            recycler.removeItemDecoration(itemGridVer);
        }
        // Must come after mIsGridType is updated so getAdapter builds the matching adapter type.
        adapter = getAdapter(recycler);
        recycler.setAdapter(adapter);

        refreshList(false);
        initAdapterClick();
    }

    public void refreshList(boolean isRefresh) {
        getLocalList(isRefresh);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh takes the server sync path rather than reading the database directly.
        refreshList(true);
    }

    @Override
    public void comicUpdateListener(List<CollectionBean> list, List<CollectionBean> autoDelList) {
        // Every update callback just reloads from the database, and neither list argument is read.
        refreshList(false);

    }
}
