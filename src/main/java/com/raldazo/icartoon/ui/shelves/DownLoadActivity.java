/*
 * Lists the user's comic downloads by merging the records stored in the database with the comics
 * queued in DownLoadService. initView binds to the service, and onServiceConnected registers
 * progressListener and starts the first load. downingList runs the load on a thread pool:
 * getLocalList rebuilds downLoadList, then getDowningList merges the service queue into it, and
 * onFutureDone hands the result to the adapter. Both the worker and onFutureDone lock on the
 * activity, so the adapter never receives a list that is still being rebuilt. Comic start and
 * completion events, and each resume after connecting, repeat the same load.
 */
package com.raldazo.icartoon.ui.shelves;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.IntRange;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.canyinghao.canokhttp.threadpool.Job;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.canyinghao.canrecyclerview.HorizontalDividerItemDecoration;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.DBHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ComicBean;
import com.raldazo.icartoon.model.db.DownLoadBean;
import com.raldazo.icartoon.model.db.DownLoadItemBean;
import com.raldazo.icartoon.service.DownLoadService;
import com.raldazo.icartoon.service.OnDownLoadProgressListener;
import com.raldazo.icartoon.ui.adapter.MineDownLoadAdapter;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DownLoadActivity extends SwipeBackActivity implements FutureListener<Object> {

    @BindView(R.id.tool_bar)
    MyToolBar toolBar;

    @BindView(R.id.recycler)
    RecyclerViewEmpty recycler;
    @BindView(R.id.loadingView)
    ProgressLoadingView loadingView;

    /**
     * Created once in initView and later filled through setList in onFutureDone.
     */
    private MineDownLoadAdapter adapter;
    /**
     * Replaced by a new list on each load, on a worker thread while holding the activity lock, so
     * it is read only inside synchronized (this).
     */
    private List<DownLoadBean> downLoadList;
    /**
     * Null until onServiceConnected runs. Before that, onResume neither loads nor registers the
     * listener, and onDestroy skips removing the listener.
     */
    private DownLoadService service;


    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        setContentView(R.layout.activity_download);
        ButterKnife.bind(this);

        setToolbar(toolBar);
        toolBar.setTextCenter(R.string.m_cache);

        recycler.setLayoutManager(new LinearLayoutManagerFix(context));
        float height = getResources().getDimension(R.dimen.dimen_1);
        recycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).color(Color.TRANSPARENT).size((int) height).build());

        adapter = new MineDownLoadAdapter(this, recycler);
        // Using the loading view as the empty view shows the spinner until the first list arrives.
        // onFutureDone later turns the progress off.
        recycler.setEmptyView(loadingView);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setProgress(true, false, "");
        recycler.setAdapter(adapter);


        Intent intent = new Intent(this, DownLoadService.class);
        // BIND_AUTO_CREATE starts the service if it is not running. The list is loaded only after
        // the connection callback fires, not here.
        bindService(intent, connection, BIND_AUTO_CREATE);
    }


    /**
     * 获取本地缓存的列表
     */
    private void getLocalList() {
        // The list call may return null, which becomes an empty list so getDowningList can iterate
        // and prepend to it safely.
        downLoadList = DBHelper.getInstance(false, DownLoadBean.class).list();
        if (downLoadList == null) {
            downLoadList = new ArrayList<>();
        } else {
            // Reverses the order in which the database returned the rows before any queued comics
            // are put in front.
            Collections.reverse(downLoadList);
        }

    }

    /**
     * 获取正在下载的
     */
    private void downingList() {
        Job<Object> job = new Job<Object>() {
            @Override
            public Object run() {
                // getLocalList must run before getDowningList, because the merge reads and extends
                // the downLoadList that getLocalList just built.
                synchronized (DownLoadActivity.this) {
                    getLocalList();
                    getDowningList();
                }
                return null;
            }
        };
        // Passing this as the FutureListener makes the pool call onFutureDone when the job has
        // finished.
        ThreadPool.getInstance().submit(job, this);
    }

    /**
     * 获取正在下载的
     */
    private void getDowningList() {
        // Collects only queued comics that have no stored record. Comics that already have a
        // record are updated in place instead.
        List<DownLoadBean> downingList = new ArrayList<>();
        if (service != null) {
            Map<String, ComicBean> comicNameMap = service.getComicNameMap();

            Set<String> set = comicNameMap.keySet();
            // The comic the service is downloading now gets status 1. Every other queued comic
            // gets status 2.
            String comicId = service.getCurrentComicId();
            for (String comic_id : set) {
                ComicBean comicBean = comicNameMap.get(comic_id);
                if (comicBean != null) {
                    //正在下载的
                    DownLoadBean downLoadBean = new DownLoadBean();
                    downLoadBean.comic_down_count = 0;
                    downLoadBean.comic_id = comicBean.comic_id;
                    downLoadBean.comic_name = comicBean.comic_name;
                    downLoadBean.status = comic_id.equals(comicId) ? 1 : 2;

                    boolean isHave = false;
                    // Linear search by comic_id. For example, with a queue of {A, B}, current
                    // comic A, and a stored record for B: B's record gets status 2, and a new bean
                    // for A with status 1 is collected.
                    for (DownLoadBean loadBean : downLoadList) {
                        if (loadBean.comic_id.equals(downLoadBean.comic_id)) {
                            isHave = true;
                            loadBean.status = downLoadBean.status;
                            break;
                        }
                    }

                    if (!isHave) {
                        downingList.add(downLoadBean);
                    }
                }
            }
        }
        // Inserting at index 0 puts queue-only comics ahead of the stored records, in the key-set
        // iteration order of the service map.
        downLoadList.addAll(0, downingList);
    }


    @Override
    public void onFutureDone(Object future) {
        // The load may finish after the activity is closing or its views are gone. In that case
        // the result is dropped.
        if (context == null || context.isFinishing()) {
            return;
        }
        if (adapter == null || loadingView == null) {
            return;
        }
        synchronized (this) {
            adapter.setList(downLoadList);
        }
        loadingView.setProgress(false, false, "");

    }

    @Override
    public void onResume() {
        super.onResume();

        if (service != null) {
            // Removing before adding keeps the listener registered once, even though
            // onServiceConnected has already added it.
            service.removeOnDownLoadProgressListener(progressListener);
            service.addOnDownLoadProgressListener(progressListener);
            downingList();
        }
    }

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {

            // The cast works only for the service's own MyBinder, which means the service must run
            // in this process.
            service = ((DownLoadService.MyBinder) iBinder).getService();
            service.addOnDownLoadProgressListener(progressListener);

            downingList();


        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };


    /**
     * 下载进度的监听器
     */
    OnDownLoadProgressListener progressListener = new OnDownLoadProgressListener() {
        @Override
        public void onDownLoadProgress(DownLoadService service, DownLoadItemBean downLoadItemBean, int value, int totalNum) {


        }

        @Override
        public void onDownLoadComicStart(DownLoadService service, String comicId) {

            // A newly started comic changes which entry has status 1, so the whole list is
            // reloaded.
            downingList();
        }

        @Override
        public void onDownLoadComicComplete(DownLoadService service, String comicId, @IntRange(from = 0L, to = 3L) int status) {

            // Status 2 and status 3 each show their own failure message, while 0 and 1 show
            // nothing. Every status then reloads the list.
            if (status == 2) {
                PhoneHelper.getInstance().show(R.string.down_fail_no_net);
            } else if (status == 3) {
                PhoneHelper.getInstance().show(R.string.down_fail_no_zone);
            }

            downingList();

        }

        @Override
        public void onDownLoadSuccess(DownLoadService service, String comicId, DownLoadItemBean downLoadItemBean) {

        }


        @Override
        public void onDownLoadFail(DownLoadService service, String comicId, DownLoadItemBean downLoadItemBean) {

        }

        @Override
        public void onDownLoadNext(DownLoadService service, String comicId, DownLoadItemBean downLoadItemBean) {

        }

        @Override
        public void onDownLoadPause(DownLoadService service, String comicId, DownLoadItemBean downLoadItemBean) {

        }

    };

    @Override
    protected void onDestroy() {
        try {
            // service is set only in onServiceConnected, so the listener is removed only after a
            // connection was made; the binding itself is always released.
            if (service != null) {
                service.removeOnDownLoadProgressListener(progressListener);
            }
            // Inside the try so that an unbind that throws, for example when the service was never
            // bound, is only logged, and super.onDestroy still runs.
            unbindService(connection);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        super.onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }
}
