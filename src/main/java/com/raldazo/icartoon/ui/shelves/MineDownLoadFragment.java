/*
 * Shows downloaded and queued comics in a refreshable list or three-column grid, merging saved
 * download records from the database with the comics the download service currently holds.
 * downingList runs getDowningList as a thread-pool job and passes the merged list to onFutureDone,
 * which puts it into the adapter. Service start and completion callbacks, event-bus intents, the
 * tab becoming visible and a layout switch all start that rebuild. A long press deletes one comic:
 * it is stopped in the service, its images and rows are removed in the background, then it is
 * dropped from the adapter. While that delete runs, isDeleting blocks rebuilds.
 */
package com.raldazo.icartoon.ui.shelves;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.common.log.AppLogger;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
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
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.helper.DBHelper;
import com.raldazo.icartoon.helper.FileHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.listener.OnDownLoadProgressListenerImp;
import com.raldazo.icartoon.model.ComicBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.db.DownLoadBean;
import com.raldazo.icartoon.model.db.DownLoadBean_Table;
import com.raldazo.icartoon.model.db.DownLoadItemBean;
import com.raldazo.icartoon.model.db.DownLoadItemBean_Table;
import com.raldazo.icartoon.service.DownLoadService;
import com.raldazo.icartoon.service.OnDownLoadProgressListener;
import com.raldazo.icartoon.ui.MainActivity;
import com.raldazo.icartoon.ui.adapter.MineDownGridAdapter;
import com.raldazo.icartoon.ui.adapter.MineDownLoadAdapter;
import com.raldazo.icartoon.utils.DownCacheUtils;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.CustomDialog;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineDownLoadFragment extends BaseFragment implements FutureListener<Object>, CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {


    @BindView(R.id.can_content_view)
    RecyclerViewEmpty recycler;
    @BindView(R.id.footer)
    LoadMoreView footer;
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView canRefreshHeader;
    @BindView(R.id.refresh)
    CanRefreshLayout refresh;
    @BindView(R.id.loadingView)
    ProgressLoadingView loadingView;

    /**
     * Set by deleteItem and cleared when its job finishes or when the tab next becomes visible;
     * while true, downingList does nothing, so a rebuild cannot bring back the row being removed.
     */
    private boolean isDeleting;


    private CanRVAdapter<DownLoadBean> adapter;


    /**
     * Rebuilt on a pool thread under the fragment's lock; getDowningList replaces it with a newly
     * sorted list instead of editing it in place.
     */
    private List<DownLoadBean> downLoadList;

    /**
     * Read from the saved setting at start and changed by collectionShowChange; it picks the
     * layout manager, the spacing decorations and the adapter class together.
     */
    private boolean mIsGridType;
    /**
     * Both decorations are built once in initData, so collectionShowChange can add and remove the
     * same instances.
     */
    private RecyclerView.ItemDecoration itemGridHead;
    private RecyclerView.ItemDecoration itemGridVer;

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void initView(Bundle bundle) {
        setContentView(R.layout.fragment_refresh);
        mIsGridType = SetConfigBean.isHistoryGrid(context);
        // Grid mode uses three columns per row.
        recycler.setLayoutManager(mIsGridType ? new GridLayoutManagerFix(context, 3) : new LinearLayoutManagerFix(context));
        canRefreshHeader.setTimeId("MineDownLoadFragment");
        loadingView.setMessage(getString(R.string.cache_empty));
        refresh.setOnRefreshListener(this);
        refresh.setRefreshEnabled(true);
        refresh.setStyle(3, 3);
        recycler.setEmptyView(loadingView);
        footer.attachTo(recycler, false);
        // The whole list is loaded at once, so onLoadMore only marks the footer as having no more
        // items.
        footer.setLoadMoreListener(this);
        canRefreshHeader.putRefreshTime();
    }

    @Override
    public void initListener(Bundle bundle) {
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
    }

    @Override
    public void initData(Bundle bundle) {
        // The spacing is transparent (color 0) and dimen_20 wide, and it is added only in grid
        // mode.
        int size = (int) getResources().getDimension(R.dimen.dimen_20);
        itemGridHead = new HorizontalDividerItemDecoration.Builder(context).
                color(0).newStyle().onlyFirst().size(size).build();
        itemGridVer = new VerticalDividerItemDecoration.Builder(context).
                color(0).newStyle().size(size).build();

        if (mIsGridType) {
            recycler.addItemDecoration(itemGridHead);
            recycler.addItemDecoration(itemGridVer);
        }

        // The adapter class must match the layout manager chosen in initView.
        adapter = mIsGridType ? new MineDownGridAdapter(context, recycler) : new MineDownLoadAdapter(context, recycler);
        recycler.setAdapter(adapter);

        initAdapterClick();

    }

    /**
     * Registered with the service when the tab becomes visible or an ACTION_SERVICE intent
     * arrives, and removed in onDestroy; each start or completion of a comic rebuilds the list.
     */
    OnDownLoadProgressListener progressListener = new OnDownLoadProgressListenerImp() {
        @Override
        public void onDownLoadComicComplete(DownLoadService service, String comicId, @IntRange(from = 0, to = 3) int result) {
            // Result 2 and result 3 each show a failure message; any other result only refreshes
            // the list.
            if (result == 2) {
                PhoneHelper.getInstance().show(R.string.down_fail_no_net);
            } else if (result == 3) {
                PhoneHelper.getInstance().show(R.string.down_fail_no_zone);

            }
            downingList();


        }

        @Override
        public void onDownLoadComicStart(DownLoadService service, String comicId) {
            AppLogger.e("onDownLoadComicStart");
            downingList();
        }
    };


    private void initAdapterClick() {
        adapter.setOnItemListener(new CanOnItemListener() {

            @Override
            public boolean onItemChildLongClick(View v, int position) {
                // Out-of-range positions and null items are ignored; returning true consumes the
                // long click in every case.
                if (position < 0 || position >= adapter.getItemCount()) return true;
                final DownLoadBean bean = adapter.getItem(position);
                if (bean == null) return true;
                new CustomDialog.Builder(context)
                        .setTitle(R.string.opr_delete)
                        .setMessage(getString(R.string.delete_some, bean.comic_name))
                        .setNegativeButton(R.string.opr_cancel, true, null)
                        .setPositiveButton(R.string.opr_confirm, true, new CanDialogInterface.OnClickListener() {
                            @Override
                            public void onClick(CanBaseDialog dialog, int id, CharSequence text, boolean[] isCheck) {
                                deleteItem(bean);
                            }
                        })
                        .show();

                return true;
            }
        });

    }


    /**
     * Raises isDeleting and shows a blocking dialog, deletes files and chapter rows on the pool,
     * then removes the comic row, its cache file and its adapter entry in the completion callback.
     */
    private void deleteItem(final DownLoadBean bean) {

        isDeleting = true;

        DownLoadService service = getService();
        // If the host is not MainActivity there is no service, and only this stop step is skipped.
        if (service != null) service.stopComic(bean.comic_id);
        showNoCancelDialog(false, getString(R.string.deleting));


        ThreadPool.getInstance().submit(new Job<Object>() {
            @Override
            public Object run() {

                // Only chapter rows with status 4 are used for file and cache cleanup, but the
                // delete below removes every chapter row of the comic.
                List<DownLoadItemBean> itemBeans = DBHelper.getInstance(false, DownLoadItemBean.class).is(false, DownLoadItemBean_Table.comic_id.is(bean.comic_id)).is(false, DownLoadItemBean_Table.status.is(4)).list();

                if (itemBeans != null && !itemBeans.isEmpty()) {
                    for (DownLoadItemBean itemBean : itemBeans) {

                        // paths holds '#'-separated local files, so "a.jpg#b.jpg" gives two
                        // deletes; the urls are cleared from the image disk cache only when paths
                        // is empty.
                        if (!TextUtils.isEmpty(itemBean.paths)) {// 删除图片文件

                            try {
                                String[] paths = itemBean.paths.split("#");
                                for (String path : paths) {
                                    FileHelper.getInstance().delFileOrDir(path);
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }


                        } else if (!TextUtils.isEmpty(itemBean.urls)) { // 删除图片缓存
                            String[] urls = itemBean.urls.split("#");
                            for (String url : urls) {
                                Utils.clearDiskDraweeCache(Uri.parse(url));
                                AppLogger.e(url);
                            }

                        }

                    }
                }

                DBHelper.getInstance(true, DownLoadItemBean.class).is(false, DownLoadItemBean_Table.comic_id.is(bean.comic_id)).execute();


                return null;
            }
        }, new FutureListener<Object>() {
            @Override
            public void onFutureDone(Object o) {
                // The comic row and its cache file are removed before the context check, so they
                // are deleted even if the activity is finishing.
                DBHelper.getInstance(true, DownLoadBean.class).is(false, DownLoadBean_Table.comic_id.is(bean.comic_id)).execute();


                DownCacheUtils.deleteCacheFile(bean.comic_id);

                // On this early return the dialog stays up and isDeleting stays true until the tab
                // next becomes visible.
                if (context == null || context.isFinishing() || recycler == null)
                    return;

                // The row is removed from the adapter's own list instead of re-querying the
                // database.
                if (adapter.getList() != null && adapter.getList().contains(bean)) {
                    adapter.getList().remove(bean);
                    adapter.notifyDataSetChanged();
                }

                closeNoCancelDialog();
                isDeleting = false;

            }
        });


    }


    private void getLocalList() {
        // Skips rows with a null or empty comic_id, which lets getDowningList call equals on
        // localBean.comic_id; the rows are ordered by download_time.
        downLoadList = DBHelper.getInstance(false, DownLoadBean.class).is(false, DownLoadBean_Table.comic_id.isNotNull()).is(false, DownLoadBean_Table.comic_id.notEq("")).orderBy(DownLoadBean_Table.download_time, false).list();
        // An empty list is used when the query returns null, so callers never see null.
        if (downLoadList == null)
            downLoadList = new ArrayList<>();

    }


    private DownLoadService getService() {
        // The service is reachable only through MainActivity; otherwise null is returned and
        // callers skip their service steps.
        if (context instanceof MainActivity) {
            return ((MainActivity) context).getService();
        }
        return null;
    }


    private void downingList() {
        if (isDeleting) return;
        ThreadPool.getInstance().submit(new Job<Object>() {
            @Override
            public Object run() {


                // The lock stops two overlapping rebuilds from interleaving on downLoadList; the
                // returned list reaches this fragment's onFutureDone.
                synchronized (MineDownLoadFragment.this) {
                    getDowningList();
                    return downLoadList;
                }
            }
        }, this);

    }

    /**
     * Example: the database holds A and B, and the service holds B (current) and C. B gets status
     * 1, and C becomes a new bean with status 2. After prepending, the list is [C, A, B]; after
     * sorting, status-1 beans go to the front, giving [B, C, A].
     */
    private void getDowningList() {

        getLocalList();

        List<DownLoadBean> downingList = new ArrayList<>();
        DownLoadService service = getService();
        if (service != null) {
            Map<String, ComicBean> comicNameMap = service.getComicNameMap();
            Set<String> strings = comicNameMap.keySet();
            String currentComic = service.getCurrentComicId();
            for (String string : strings) {
                ComicBean bean = comicNameMap.get(string);
                if (bean == null) continue;
                DownLoadBean downingBean = new DownLoadBean();
                downingBean.comic_down_count = 0;
                downingBean.comic_id = bean.comic_id;
                downingBean.comic_name = bean.comic_name;
                // Status 1 marks the comic the service is downloading now; status 2 marks every
                // other queued comic.
                downingBean.status = string.equals(currentComic) ? 1 : 2;


                boolean isHave = false;


                // A comic already saved locally gets the live status and no duplicate entry is
                // added.
                for (DownLoadBean localBean : downLoadList) {
                    if (localBean.comic_id.equals(downingBean.comic_id)) {
                        localBean.status = downingBean.status;
                        isHave = true;
                        break;
                    }
                }
                if (!isHave) downingList.add(downingBean);


            }

        }
        // Queued comics that are not yet in the database come before the saved ones.
        downLoadList.addAll(0, downingList);


        List<DownLoadBean> list = new ArrayList<>();
        // Each status-1 bean is inserted at index 0, so several of them end up in reverse order;
        // all other beans keep their order.
        for (int i = 0; i < downLoadList.size(); i++) {
            DownLoadBean bean = downLoadList.get(i);
            if (bean.status == 1) {
                list.add(0, bean);
            } else {
                list.add(bean);
            }
        }

        downLoadList = list;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        // Removing before adding keeps the listener from being registered twice when this intent
        // repeats.
        if ("ACTION_SERVICE".equals(intent.getAction())) {
            DownLoadService service = getService();
            if (service != null) {
                service.removeOnDownLoadProgressListener(progressListener);
                service.addOnDownLoadProgressListener(progressListener);
            }
        }

        // The recycler's tag is set only after the first delayed load; until then the other
        // actions are ignored.
        if (recycler == null || recycler.getTag() == null) return;

        if ("ACTION_DELETE".equals(intent.getAction())) {

            downingList();
        } else if ("ACTION_MAIN_TAB_SCROLL_TO_TOP".equals(intent.getAction())) {
            // The scroll happens only when the intent_type extra equals 43; the default of 0 never
            // matches.
            if (intent.getIntExtra("intent_type", 0) == 43) {
                recycler.smoothScrollToPosition(0);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        final DownLoadService service = getService();
        // Nothing happens when the tab is hidden, the views are unbound or no service is
        // reachable.
        if (!isVisibleToUser || recycler == null || service == null) return;

        isDeleting = false;
        // On the first visible load a spinner shows and the load waits 500 ms; later visits
        // register and rebuild at once.
        if (recycler.getTag() == null) {

            loadingView.setProgress(true, false, "");
            loadingView.setVisibility(View.VISIBLE);

            // The delayed task checks again that the activity and views are still alive before it
            // touches them.
            recycler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (context == null || context.isFinishing() || recycler == null)
                        return;

                    recycler.setTag("");

                    service.removeOnDownLoadProgressListener(progressListener);
                    service.addOnDownLoadProgressListener(progressListener);

                    downingList();

                }
            }, 500);
        } else {
            service.removeOnDownLoadProgressListener(progressListener);
            service.addOnDownLoadProgressListener(progressListener);
            downingList();
        }


    }


    @Override
    public void onLoadMore() {


        // The delay lets the footer's loading state show before it is marked as having no more
        // items.
        recycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (context == null || context.isFinishing() || footer == null)
                    return;


                footer.setNoMore(true);


            }
        }, 500);
    }

    @Override
    public void onRefresh() {
        // A pull to refresh does not re-query; after 500 ms it only redraws the current list and
        // records the refresh time.
        recycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (context == null || context.isFinishing() || recycler == null)
                    return;

                adapter.notifyDataSetChanged();

                refresh.refreshComplete();
                canRefreshHeader.putRefreshTime();

            }
        }, 500);
    }

    @Override
    public void clear() {
        super.clear();

        final DownLoadService service = getService();
        if (service != null) service.stopDown();

        showNoCancelDialog(false, getString(R.string.deleting));

        ThreadPool.getInstance().submit(new Job<Object>() {
            @Override
            public Object run() {

                DBHelper.deleteAll(DownLoadItemBean.class);
                DBHelper.deleteAll(DownLoadBean.class);
                Utils.clearMainDraweeCache();

                return null;
            }
        }, new FutureListener<Object>() {
            @Override
            public void onFutureDone(Object o) {

                if (context == null || context.isFinishing() || loadingView == null)
                    return;


                adapter.clear();
                closeNoCancelDialog();
            }
        });
    }

    @Override
    public void onFutureDone(Object o) {
        // Receives the list returned by downingList's job; nothing is applied if the activity is
        // gone or the views are unbound.
        if (context == null || context.isFinishing() || loadingView == null)
            return;

        adapter.setList((List<DownLoadBean>) o);
        loadingView.setProgress(false, false, "");


    }

    @Override
    public void onDestroy() {
        // The listener is removed before super.onDestroy so the service stops calling into this
        // fragment.
        DownLoadService service = getService();
        if (service != null) service.removeOnDownLoadProgressListener(progressListener);
        super.onDestroy();
    }


    @Override
    public boolean isHave() {
        long count = DBHelper.count(DownLoadBean.class);
        DownLoadService service = getService();
        if (service != null) {
            Map<String, ComicBean> comicNameMap = service.getComicNameMap();
            if (comicNameMap != null && !comicNameMap.isEmpty()) {
                count += comicNameMap.size();
            }
        }

        return count > 0;
    }

    @Override
    public void collectionShowChange(boolean isGridType) {
        // Swaps the layout manager, decorations and adapter, then rebuilds the list;
        // initAdapterClick must run again because the new adapter has no long-press listener.
        mIsGridType = isGridType;
        recycler.setLayoutManager(mIsGridType ? new GridLayoutManagerFix(context, 3) : new LinearLayoutManagerFix(context));
        if (mIsGridType) {
            recycler.addItemDecoration(itemGridHead);
            recycler.addItemDecoration(itemGridVer);
        } else {
            recycler.removeItemDecoration(itemGridHead);
            recycler.removeItemDecoration(itemGridVer);
        }

        adapter = mIsGridType ? new MineDownGridAdapter(context, recycler) : new MineDownLoadAdapter(context, recycler);
        recycler.setAdapter(adapter);
        downingList();
        initAdapterClick();
    }
}
