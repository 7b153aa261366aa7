/*
 * Shows one comic's chapter download queue by merging the comic's chapter list with stored
 * download rows and with the items the bound download service is running. Binding the service
 * triggers downingList, which fetches the comic detail and then builds the merged list on a worker
 * through getDownLoadList. That list reaches onFutureDone, which displays it. The progress
 * listener registered with the service updates rows as chapters progress, finish, fail or pause,
 * and it recomputes downType, which drives the bottom buttons through refreshTextView. A manager
 * mode toggled from the toolbar turns the bottom bar into select-all and delete, and deleteLocal
 * stops the selected items, removes their database rows and files, and recomputes the comic's
 * stored totals.
 */
package com.raldazo.icartoon.ui.down;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.common.log.AppLogger;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.cache.ACache;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.canyinghao.canokhttp.threadpool.Job;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.canyinghao.canrecyclerview.HorizontalDividerItemDecoration;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.comic.shenmanhua.R;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.DBHelper;
import com.raldazo.icartoon.helper.FileHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ChapterListItemBean;
import com.raldazo.icartoon.model.ComicBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.db.DownLoadBean;
import com.raldazo.icartoon.model.db.DownLoadBean_Table;
import com.raldazo.icartoon.model.db.DownLoadItemBean;
import com.raldazo.icartoon.model.db.DownLoadItemBean_Table;
import com.raldazo.icartoon.service.DownLoadService;
import com.raldazo.icartoon.service.OnDownLoadProgressListener;
import com.raldazo.icartoon.ui.adapter.DownLoadingAdapter;
import com.raldazo.icartoon.ui.adapter.listener.OnCheckAllListener;
import com.raldazo.icartoon.ui.listener.OnDownLoadListener;
import com.raldazo.icartoon.ui.read.ReadActivity;
import com.raldazo.icartoon.utils.DownCacheUtils;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.CustomDialog;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载详细页
 */
public class DownLoadingActivity extends SwipeBackActivity implements FutureListener<List<DownLoadItemBean>>, ScreenAutoTracker {
    @BindView(R.id.tool_bar)
    MyToolBar toolBar;

    @BindView(R.id.recycler)
    RecyclerViewEmpty recycler;

    @BindView(R.id.loadingView)
    ProgressLoadingView loadingView;

    private List<String> mBuyChapterIdList;//已订阅的章节ID列表
    /**
     * Row adapter; it shares selectSet with this activity, and its getCopyList is what the click
     * handlers and the completion callback scan instead of the live rows.
     */
    private DownLoadingAdapter adapter;

    /**
     * Starts empty, so the listener's TextUtils.isEmpty checks drop every service event until
     * initView sets it from the bean or from the intent_id extra.
     */
    private String comicId = "";
    /**
     * Comes from the intent, else from the download cache or ACache in downingList, and is
     * replaced by the network result; getDownLoadList takes its chapter list from here, so a null
     * bean yields an empty list.
     */
    private ComicBean comicBean;

    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    @BindView(R.id.ll_main)
    LinearLayout llMain;

    @BindView(R.id.line)
    View line;

    @BindView(R.id.ll_bottom_button)
    LinearLayout llBottomButton;

    @BindView(R.id.btn_left)
    TextView btnLeft;

    @BindView(R.id.btn_right)
    TextView btnRight;

    //从详情页跳转过来的 直接返回详情页面
    private boolean isFromDetail;

    /**
     * Maps chapter_topic_id to the chapter bean that the matching row shows, so purchased chapter
     * IDs can set isRecharge on those beans; getDownLoadList clears and refills it on each build.
     */
    private Map<String, ChapterListItemBean> itemMap = new ArrayMap<>();

    /**
     * 全部按钮的状态  0 全部开始  1 全部暂停  2 无需下载
     */
    private int downType;


    /**
     * Last merged list delivered to onFutureDone and handed to the adapter.
     */
    private List<DownLoadItemBean> allList;

    /**
     * Set by the adapter's check-all callback; fl_start inverts it to choose between selecting and
     * clearing every row, and deleteLocal uses it to decide between clearing the adapter and
     * removing rows one by one.
     */
    private boolean isSelectAll;


    /**
     * chapter_id values of the selected rows, the same instance the adapter draws from; cleared
     * when the list is rebuilt and after a delete finishes.
     */
    private Set<String> selectSet;

    /**
     * Count reported by the adapter; above zero it enables the delete button and fills in its
     * label.
     */
    private int selectCount;

    /**
     * Null until onServiceConnected; the start, stop and delete paths check it before calling in.
     */
    private DownLoadService service;

    /**
     * In-progress items the service holds for this comic, read in downingList; in getDownLoadList
     * these entries win over stored rows, and a non-empty array makes downType 1 when no row is
     * startable.
     */
    SparseArray<DownLoadItemBean> array;

    /**
     * Progress and whole-list redraws are forwarded only if more than 200 ms have passed since the
     * last forwarded one.
     */
    private long lastProgressTime;//进度监听

    /**
     * Next-chapter events are ignored within 1000 ms of the last handled one.
     */
    private long lastNextTime;//下一话监听


    /**
     * Bound in initView; loading the list starts only here, so array is taken from the service
     * before getDownLoadList reads it.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                DownLoadService.MyBinder myBinder = (DownLoadService.MyBinder) service;
                DownLoadingActivity.this.service = myBinder.getService();
                // The listener is registered before the list loads and is removed again in
                // onDestroy.
                DownLoadingActivity.this.service.addOnDownLoadProgressListener(progressListener);
                downingList();
            } catch (Throwable e) {
                e.printStackTrace();
            }


        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Each callback drops events that belong to other comics. It then updates the bound row
     * through the item's loadListener and falls back to redrawing the whole adapter when the item
     * has no row listener.
     */
    private OnDownLoadProgressListener progressListener = new OnDownLoadProgressListener() {
        @Override
        public void onDownLoadProgress(DownLoadService service, DownLoadItemBean itemBean, int size, int totalSize) {
            try {

                // Null items and items of another comic are skipped; while comicId is empty every
                // event is skipped.
                if (itemBean == null || TextUtils.isEmpty(comicId) || !comicId.equals(itemBean.comic_id))
                    return;


                if (itemBean.loadListener != null) {
                    // Throttle example: events at 0, 150 and 250 ms forward the first and the
                    // third, since 150 - 0 is not above 200 but 250 - 0 is.
                    if (System.currentTimeMillis() - lastProgressTime > 200) {
                        itemBean.loadListener.onDownLoadProgress(itemBean.loadListener.getHelper(), itemBean, size, totalSize);
                        lastProgressTime = System.currentTimeMillis();
                    }
                } else {
                    // Without a bound row the whole adapter is redrawn, under the same 200 ms
                    // limit and the same shared timestamp.
                    if (System.currentTimeMillis() - lastProgressTime > 200) {
                        if (adapter != null)
                            adapter.notifyDataSetChanged();

                        lastProgressTime = System.currentTimeMillis();
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }


        }

        @Override
        public void onDownLoadSuccess(DownLoadService service, String dcomic_id, DownLoadItemBean itemBean) {
            try {

                if (itemBean == null || TextUtils.isEmpty(comicId) || !comicId.equals(itemBean.comic_id))
                    return;

                // Status 4 marks the chapter finished; a row tap on status 4 opens the reader, and
                // start-all skips it.
                itemBean.status = 4;


                if (itemBean.loadListener != null) {
                    itemBean.loadListener.onDownLoadSuccess(itemBean.loadListener.getHelper(), itemBean);
                } else {

                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onDownLoadFail(DownLoadService service, String dcomic_id, DownLoadItemBean itemBean) {
            try {

                if (itemBean == null || TextUtils.isEmpty(comicId) || !comicId.equals(itemBean.comic_id))
                    return;


                // A failure sets status 3, the same value a pause sets, so the item counts as
                // startable again and its row is told it paused.
                itemBean.status = 3;


                if (itemBean.loadListener != null) {
                    itemBean.loadListener.onDownLoadPause(itemBean.loadListener.getHelper(), itemBean);
                } else {
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onDownLoadPause(DownLoadService service, String dcomic_id, DownLoadItemBean itemBean) {
            try {


                if (itemBean == null || TextUtils.isEmpty(dcomic_id) || !dcomic_id.equals(itemBean.comic_id))
                    return;

                // Status 3 places the item among those that start-all and a row tap will restart.
                itemBean.status = 3;


                if (itemBean.loadListener != null) {
                    itemBean.loadListener.onDownLoadPause(itemBean.loadListener.getHelper(), itemBean);
                } else {
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onDownLoadNext(DownLoadService service, String dcomic_id, DownLoadItemBean itemBean) {
            try {


                if (itemBean == null || TextUtils.isEmpty(dcomic_id) || !dcomic_id.equals(itemBean.comic_id))
                    return;

                // Only items with a bound row get the next-chapter update, at most once per
                // second; the row is reset to 0 of 0 and then the adapter is redrawn.
                if (itemBean.loadListener == null)
                    return;

                if (System.currentTimeMillis() - lastNextTime < 1000) {
                    return;
                }

                if (itemBean.loadListener != null) {
                    itemBean.loadListener.onDownLoadProgress(itemBean.loadListener.getHelper(), itemBean, 0, 0);
                    lastNextTime = System.currentTimeMillis();

                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }


        }

        @Override
        public void onDownLoadComicComplete(DownLoadService service, String dcomic_id, @IntRange(from = 0, to = 3) int adtion) {
            try {


                // Completion of another comic is ignored.
                if (TextUtils.isEmpty(comicId) || !comicId.equals(dcomic_id))
                    return;

                if (adapter != null) {
                    List<DownLoadItemBean> copyList = adapter.getCopyList();
                    boolean isHave = false;
                    for (DownLoadItemBean bean : copyList) {
                        if (bean == null)
                            continue;

                        // Any row in status 0, 3 or 5 still has something to start, which gives
                        // downType 0; otherwise downType is 2. This path never sets 1.
                        if (bean.status == 0 || bean.status == 5 || bean.status == 3) {
                            isHave = true;
                        }

                    }
                    if (isHave) {

                        downType = 0;
                    } else {

                        downType = 2;
                    }

                }

                refreshTextView();

                if (adapter != null)
                    adapter.notifyDataSetChanged();
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onDownLoadComicStart(DownLoadService service, String dcomic_id) {
            // A start event only redraws and leaves downType unchanged.
            if (TextUtils.isEmpty(comicId) || !comicId.equals(dcomic_id))
                return;

            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    };


    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_downloading);
        ButterKnife.bind(this);
        selectSet = new HashSet<>();
        setToolbar(toolBar);
        toolBar.setTextCenter(R.string.opr_download);
        recycler.setLayoutManager(new LinearLayoutManagerFix(context));
        recycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).color(App.getInstance().getResources().getColor(R.color.colorLine)).showLastDivider().size((int) getResources().getDimension(R.dimen.dimen_1)).build());
        adapter = new DownLoadingAdapter(recycler);
        // The adapter and this activity share one selectSet instance, so toggles made in the click
        // handler are what the adapter draws.
        adapter.setSelectSet(selectSet);

        // The loading view also serves as the empty view and spins until onFutureDone stops it.
        recycler.setEmptyView(loadingView);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setProgress(true, false, "");
        recycler.setAdapter(adapter);

        Intent intent = getIntent();
        // intent_bean carries the whole comic. Without it only intent_id and intent_title are
        // read, and the chapter list has to come from the caches or the network.
        if (intent.hasExtra("intent_bean")) {
            comicBean = (ComicBean) intent.getSerializableExtra("intent_bean");
        }
        if (intent.hasExtra("intent_goto")) {
            isFromDetail = intent.getBooleanExtra("intent_goto", false);

        }
        Drawable drawable = null;
        // With PlatformBean.isWhiteApp() the icon is tinted with colorPrimary, otherwise it is
        // used as-is; every toolbar icon in this class follows the same rule.
        if (PlatformBean.isWhiteApp()) {
            drawable = Utils.tintDrawable(getResources().getDrawable(R.mipmap.ic_ascending), getResources().getColor(R.color.colorPrimary));
        } else {
            drawable = getResources().getDrawable(R.mipmap.ic_ascending);
        }
        if (comicBean != null) {
            toolBar.setTextCenter(comicBean.comic_name);
            // The ascending arrow beside the title marks the sort toggle wired up in initListener.
            toolBar.getTitleTextView().setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            toolBar.getTitleTextView().setCompoundDrawablePadding(PhoneHelper.getInstance().dp2Px(6));

            comicId = comicBean.comic_id;
        } else {

            if (intent.hasExtra("intent_id")) {
                comicId = intent.getStringExtra("intent_id");
            }

            if (intent.hasExtra("intent_title")) {
                String title = intent.getStringExtra("intent_title");
                toolBar.setTextCenter(title);
                toolBar.getTitleTextView().setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                toolBar.getTitleTextView().setCompoundDrawablePadding(PhoneHelper.getInstance().dp2Px(6));
            }

        }

        // BIND_AUTO_CREATE creates the service if it is not running; onServiceConnected then
        // starts the list load.
        bindService(new Intent(this, DownLoadService.class), connection, Context.BIND_AUTO_CREATE);

        // Draws the bottom buttons from the initial field values before any data has arrived.
        refreshTextView();

        Drawable right = null;
        if (PlatformBean.isWhiteApp()) {
            right = Utils.tintDrawable(getResources().getDrawable(R.mipmap.ic_down_manage), getResources().getColor(R.color.colorPrimary));
        } else {
            right = getResources().getDrawable(R.mipmap.ic_down_manage);

        }
        // The right-hand image enters manager mode; see the iv_right listener.
        toolBar.setImageRight(right);
    }


    /**
     * 获取下载的列表
     */
    @NonNull
    private List<DownLoadItemBean> getDownLoadList() {
        long startTime = System.currentTimeMillis();
        // This local list shadows the field and holds the comic's chapters; without comicBean it
        // stays empty, and so does the result.
        List<ChapterListItemBean> allList = new ArrayList<>();
        if (comicBean != null) {
            allList.addAll(comicBean.comic_chapter);
            // Backfills a missing comic_name on the stored comic row from comicBean.
            DownLoadBean downLoadBean = DBHelper.getInstance(false, DownLoadBean.class).is(false, DownLoadBean_Table.comic_id.eq(comicId)).one();
            if (downLoadBean != null && TextUtils.isEmpty(downLoadBean.comic_name)) {
                downLoadBean.comic_name = comicBean.comic_name;

                DBHelper.updateSynchronousItem(downLoadBean);
            }

        }
        // Stored download rows of this comic, keyed by chapter_id just below.
        List<DownLoadItemBean> downItemList = (List) DBHelper.getInstance(false, DownLoadItemBean.class).is(false, DownLoadItemBean_Table.comic_id.eq(comicId)).list();
        List<DownLoadItemBean> finishList = new ArrayList<>();
        Map<String, DownLoadItemBean> map = new ArrayMap<>();
        Map<String, DownLoadItemBean> runMap = new ArrayMap<>();
        if (downItemList != null && !downItemList.isEmpty()) {
            for (DownLoadItemBean bean : downItemList) {
                map.put(bean.chapter_id, bean);
            }
        }


        // Service items replace stored rows. Their loadListener is cleared so that no stale row
        // view gets updates before the adapter binds them again.
        if (array != null && array.size() > 0) {
            int size = array.size();
            for (int i = 0; i < size; i++) {
                DownLoadItemBean temMp = array.valueAt(i);
                temMp.loadListener = null;

                runMap.put(temMp.chapter_id, temMp);
            }

        }


        int size = allList.size();

        // The selection is reset because the rows are about to be rebuilt.
        selectSet.clear();

        boolean isDowning = false;

        if (array != null && array.size() > 0) {
            isDowning = true;
        }
        itemMap.clear();
        boolean isHave = false;
        // Walks the chapters in comicBean order. Each chapter is looked up by chapter_topic_id
        // first, then by chapter_id, among running items before stored rows; a chapter that
        // matches neither gets no row.
        for (int i = 0; i < size; i++) {

            DownLoadItemBean downItem = null;
            ChapterListItemBean bean = allList.get(i);
            itemMap.put(bean.chapter_topic_id, bean);
            if (!runMap.isEmpty() && (runMap.containsKey(bean.chapter_topic_id) || runMap.containsKey(bean.chapter_id))) {
                if (runMap.containsKey(bean.chapter_topic_id)) {
                    downItem = runMap.get(bean.chapter_topic_id);
                } else {
                    downItem = runMap.get(bean.chapter_id);
                }
                // Running items are kept as they are, apart from progress normalisation.
                saveMaxProgressPosition(downItem);
                finishList.add(downItem);
            } else if (!map.isEmpty() && (map.containsKey(bean.chapter_topic_id) || map.containsKey(bean.chapter_id))) {

                if (map.containsKey(bean.chapter_topic_id)) {
                    downItem = map.get(bean.chapter_topic_id);
                } else {
                    downItem = map.get(bean.chapter_id);

                }

                // Only finished items (status 4) keep their urls and paths. For any other status
                // both are blanked on the chapter bean and then copied back onto the row.
                if (downItem.status == 4) {
                    bean.urls = downItem.urls;
                    bean.paths = downItem.paths;
                } else {
                    bean.urls = "";
                    bean.paths = "";
                }
                downItem.itemBean = bean;
                // Rekeys the row: chapter_id becomes chapter_topic_id and the former chapter_id
                // moves to chapter_other_id, which is why deleteDownLoadItem deletes by both keys.
                downItem.chapter_id = bean.chapter_topic_id;
                downItem.chapter_other_id = bean.chapter_id;
                downItem.chapter_name = bean.chapter_name;
                downItem.urls = bean.urls;
                downItem.paths = bean.paths;
                // download_id counts down from the end: with 10 chapters, i = 0 gets 9 and i = 9
                // gets 0.
                downItem.download_id = size - i - 1;
                downItem.comic_id = comicId;
                saveMaxProgressPosition(downItem);

                // A running item found under the new chapter_id still replaces the stored row
                // after rekeying.
                if (!runMap.isEmpty() && runMap.containsKey(downItem.chapter_id)) {

                    AppLogger.e(downItem.chapter_name);
                    downItem = runMap.get(downItem.chapter_id);
                    saveMaxProgressPosition(downItem);
                }

                finishList.add(downItem);
            }

            // Status 0, 3 or 5 counts as startable; a chapter without a match leaves downItem null
            // and has no effect here.
            if (downItem != null && (downItem.status == 0 || downItem.status == 5 || downItem.status == 3)) {
                isHave = true;
            }


        }
        // Applies purchase flags fetched earlier; flags that arrive later are applied by
        // isBuyChapter's own callback.
        if (mBuyChapterIdList != null && !mBuyChapterIdList.isEmpty()) {
            for (String chapterId : mBuyChapterIdList) {
                if (itemMap.containsKey(chapterId)) {
                    itemMap.get(chapterId).isRecharge = true;
                }
            }
        }

        // Reversed so the last chapter in comicBean order is shown first; each title tap reverses
        // the rows again.
        Collections.reverse(finishList);


        // Priority: any startable row gives 0 (start all), else any running service item gives 1
        // (pause all), else 2 (start disabled).
        if (isHave) {
            downType = 0;
        } else if (isDowning) {
            downType = 1;

        } else {
            downType = 2;
        }
        AppLogger.e("use time" + (System.currentTimeMillis() - startTime));
        return finishList;
    }

    /**
     * 正在下载的列表
     */
    private void downingList() {


        // Snapshot of the service's items for this comic, taken before the list is built.
        if (service != null) {
            array = service.getDownListByTag(comicId);
        }

        // Without a bean from the intent, the download cache is tried first and then ACache under
        // detail_ plus the comic ID.
        if (comicBean == null) {
            comicBean = DownCacheUtils.getComicBeanFromDownLoad(comicId);
        }

        if (comicBean == null) {
            ACache aCache = Utils.getACache(context);
            File cacheFile = null;
            if (aCache != null) {
                cacheFile = aCache.file("detail_" + comicId);
            }
            if (cacheFile != null && cacheFile.exists()) {
                comicBean = (ComicBean) aCache.getAsObject("detail_" + comicId);
            }
        }

        // The detail request is sent in every case; isvip=1 is added when Utils.isNeedVipParam
        // holds for the current user.
        CanOkHttp canOkHttp = CanOkHttp.getInstance().add("comic_id", comicId);
        if(Utils.isNeedVipParam(App.getInstance().getUserBean())){
            canOkHttp .add("isvip", "1");
        }
        canOkHttp .add("from_page", "download");

            canOkHttp
                .url(Utils.getInterfaceApi("getcomicinfo_body"))
                .setTag(context)
                .setCacheType(0)
                .get().setCallBack(new CanSimpleCallBack() {

            @Override
            public void onResponse(Object result) {
                // Does not build the list once the activity is finishing.
                if (context == null || context.isFinishing())
                    return;


                try {
                    // If parsing throws, the earlier comicBean is kept; on success the new bean is
                    // saved under detail_ plus the ID, where this method later finds it in ACache.
                    comicBean = JSON.parseObject(result.toString(), ComicBean.class);
                    comicBean.comic_id = comicId;
                    Utils.saveObject("detail_" + comicId, comicBean);

                } catch (Throwable e) {
                    e.printStackTrace();
                }

                // Built on a ThreadPool job, and the result goes to this activity's onFutureDone.
                ThreadPool.getInstance().submit(new Job<List<DownLoadItemBean>>() {
                    @Override
                    public List<DownLoadItemBean> run() {
                        return getDownLoadList();
                    }
                }, DownLoadingActivity.this);

            }

            @Override
            public void onFailure(int errorType, int errorCode, String msg) {
                // On failure the list is still built, from whatever comicBean the intent or the
                // caches supplied.
                ThreadPool.getInstance().submit(new Job<List<DownLoadItemBean>>() {
                    @Override
                    public List<DownLoadItemBean> run() {
                        return getDownLoadList();
                    }
                }, DownLoadingActivity.this);

            }
        });


    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);


        // Reverses the current rows and flips the arrow. The view's tag records the order: null
        // means the ascending arrow is shown and an empty string means the descending one.
        toolBar.getTitleTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null && adapter.getItemCount() > 0) {

                    List<DownLoadItemBean> list = adapter.getCopyList();
                    for (DownLoadItemBean bean : list) {
                        // Row listeners are dropped before reordering, so progress events fall
                        // back to whole-list redraws until the rows bind again.
                        bean.loadListener = null;
                    }
                    Collections.reverse(list);
                    adapter.setList(list);
                    Drawable drawable = null;
                    if (v.getTag() == null) {
                        if (PlatformBean.isWhiteApp()) {
                            drawable = Utils.tintDrawable(getResources().getDrawable(R.mipmap.ic_descending), getResources().getColor(R.color.colorPrimary));
                        } else {
                            drawable = getResources().getDrawable(R.mipmap.ic_descending);
                        }

                        toolBar.getTitleTextView().setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                        v.setTag("");
                    } else {

                        if (PlatformBean.isWhiteApp()) {
                            drawable = Utils.tintDrawable(getResources().getDrawable(R.mipmap.ic_ascending), getResources().getColor(R.color.colorPrimary));
                        } else {
                            drawable = getResources().getDrawable(R.mipmap.ic_ascending);
                        }
                        toolBar.getTitleTextView().setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                        v.setTag(null);
                    }
                }
            }
        });

        // Leaves manager mode, restores the manage icon and redraws the buttons for normal mode.
        toolBar.tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.setManager(false);
                Drawable right = null;
                if (PlatformBean.isWhiteApp()) {
                    right = Utils.tintDrawable(getResources().getDrawable(R.mipmap.ic_down_manage), getResources().getColor(R.color.colorPrimary));
                } else {
                    right = getResources().getDrawable(R.mipmap.ic_down_manage);

                }
                toolBar.setImageRight(right);
                refreshTextView();

            }
        });
        // Enters manager mode and restyles tv_right as a small complete button at the
        // vertical-centre end of the toolbar, 10 dp from the edge.
        toolBar.iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                adapter.setManager(true);

                toolBar.setTextRight(getString(R.string.complete));
                toolBar.tv_right.setBackgroundResource(R.drawable.shape_complete_bg);
                Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.END;
                layoutParams.rightMargin = PhoneHelper.getInstance().dp2Px(10);
                toolBar.tv_right.setTextSize(10);
                toolBar.tv_right.setLayoutParams(layoutParams);
                int padding = PhoneHelper.getInstance().dp2Px(2);
                // Horizontal padding is three times the vertical, 6 dp by 2 dp.
                toolBar.tv_right.setPadding(padding * 3, padding, padding * 3, padding);
                refreshTextView();
            }
        });


        // The adapter reports selection changes here, and the bottom buttons follow them.
        adapter.setOnCheckAllListener(new OnCheckAllListener() {
            @Override
            public void onCheckAll(int count, boolean isAll, boolean isTrue) {
                isSelectAll = isAll;
                selectCount = count;
                refreshTextView();
            }
        });

        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(final View view, int position) {


                // In manager mode a tap toggles the row's chapter_id in selectSet and sets the
                // checkbox directly, without redrawing the list.
                if (adapter.isManager()) {
                    DownLoadItemBean temp = (DownLoadItemBean) adapter.getItem(position);

                    if (temp != null) {

                        boolean isSelected = isSelected(temp);


                        if (isSelected) {
                            selectSet.remove(temp.chapter_id);
                        } else {
                            selectSet.add(temp.chapter_id);
                        }


                        CheckBox cb = (CheckBox) view.findViewById(R.id.cb);
                        cb.setChecked(!isSelected);


                    }


                } else {

                    DownLoadItemBean downLoadItemBean = ((DownLoadItemBean) adapter.getItem(position));
                    if (downLoadItemBean != null) {
                        // Outside manager mode the status decides: 0, 3 or 5 starts the chapter, 1
                        // or 2 saves progress and stops it, and 4 opens the reader.
                        if (downLoadItemBean.status == 0 || downLoadItemBean.status == 3 || downLoadItemBean.status == 5) {
                            startDownComic(downLoadItemBean, null);

                        } else if (downLoadItemBean.status == 1 || downLoadItemBean.status == 2) {
                            saveMaxProgressPosition(downLoadItemBean);
                            stopDownLoad(downLoadItemBean);

                        } else if (downLoadItemBean.status == 4) {
                            Intent intent = new Intent(context, ReadActivity.class);
                            // checkDataTooBig runs only while isTooBig is unset. A bean flagged
                            // isTooBig is handed over through App instead of the intent extra, and
                            // onDestroy clears that handoff.
                            if (!comicBean.isTooBig) {
                                Utils.checkDataTooBig(comicBean);
                            }

                            if (comicBean.isTooBig) {
                                App.getInstance().setBigComicBean(comicBean);
                            } else {
                                intent.putExtra("intent_bean", comicBean);
                            }

                            // When urls is present, the download's urls, appVersion and downFolder
                            // are copied onto the chapter bean sent as intent_goto.
                            if (!TextUtils.isEmpty(downLoadItemBean.urls)) {
                                downLoadItemBean.itemBean.urls = downLoadItemBean.urls;
                                downLoadItemBean.itemBean.appVersion = downLoadItemBean.appVersion;
                                downLoadItemBean.itemBean.downFolder = downLoadItemBean.downFolder;
                            }

                            intent.putExtra("intent_goto", downLoadItemBean.itemBean);

                            intent.putExtra("isDownLoad", true);
                            // Request code 101; onActivityResult does nothing for it.
                            Utils.startActivityUpForResult(view, context, intent, 101);
                        }
                    }
                    if (adapter != null)
                        adapter.notifyDataSetChanged();


                }
            }
        });
    }


    /**
     * In manager mode the buttons follow isSelectAll and selectCount, and an empty list forces
     * select-all with a disabled delete. In normal mode downType picks start-all, pause-all or a
     * disabled start-all, and the left button offers caching more.
     */
    public void refreshTextView() {
        if(adapter == null){
            return;
        }

        if (adapter.isManager()) {

            if (isSelectAll) {
                btnLeft.setText(R.string.cancel_select);
            } else {
                btnLeft.setText(R.string.select_all);
            }

            // Example: a selectCount of 3 formats down_delete_btn with 3 and enables the button; 0
            // shows the plain delete label, disabled and dimmed.
            if (selectCount > 0) {
                btnRight.setText(getString(R.string.down_delete_btn, selectCount));
                btnRight.setEnabled(true);
                btnRight.setTextColor(getResources().getColor(R.color.colorWhite));
            } else {
                btnRight.setText(R.string.opr_delete);
                btnRight.setEnabled(false);
                btnRight.setTextColor(getResources().getColor(R.color.colorWhite4));
            }


            if (adapter.getList() == null || adapter.getList().size() == 0) {
                btnLeft.setText(R.string.select_all);
                btnRight.setText(R.string.opr_delete);
                btnRight.setTextColor(getResources().getColor(R.color.colorWhite4));
                btnRight.setEnabled(false);
                // An empty list also resets isSelectAll, so the next fl_start press selects rather
                // than clears.
                isSelectAll = false;
            }
        } else {

            btnRight.setTextColor(getResources().getColor(R.color.colorWhite));
            switch (downType) {
                case 0:
                    btnRight.setText(R.string.download_all_start);
                    btnRight.setEnabled(true);
                    break;
                case 1:
                    btnRight.setText(R.string.download_all_pause);
                    btnRight.setEnabled(true);
                    break;
                case 2:
                    btnRight.setText(R.string.download_all_start);
                    btnRight.setEnabled(false);
                    break;

            }
            btnLeft.setText(R.string.download_cache_more);
        }
    }

    /**
     * Start and stop both do nothing until the service is bound.
     */
    public void startDownLoad(DownLoadItemBean itemBean) {
        if (service != null)
            service.startDown(comicId, comicBean, itemBean);
    }

    public void stopDownLoad(DownLoadItemBean itemBean) {
        if (service != null)
            service.stopItem(comicId, itemBean, false);
    }


    @Override
    protected void onDestroy() {
        try {
            if (service != null) {
                // Removes this activity's listener and resets the pending delete ID before
                // unbinding.
                service.removeOnDownLoadProgressListener(progressListener);
                service.setTempDeleteComicId("");
                unbindService(connection);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Drops any oversized comic handed to the reader.
        App.getInstance().setBigComicBean(null);

        // Listeners the adapter handed out lose their helper, and adapter becomes null, so later
        // callbacks' null checks skip redraws.
        if (adapter != null && adapter.getListeners() != null) {
            for (OnDownLoadListener s : adapter.getListeners()) {
                if (s != null) {
                    s.setHelper(null);
                }
            }
            adapter = null;
        }

        super.onDestroy();


    }

    @Override
    public void onFutureDone(List<DownLoadItemBean> list) {
        // The merged list is discarded once the activity is finishing or the views are gone.
        if (context == null || context.isFinishing())
            return;

        if (loadingView == null)
            return;


        // The purchase lookup runs asynchronously; its callback sets flags on itemMap beans, which
        // stored rows reference through itemBean.
        isBuyChapter();
        allList = list;
        adapter.setList(allList);
        adapter.setComicBean(comicBean);
        if (comicBean != null) {
            toolBar.setTextCenter(comicBean.comic_name);
        }
        loadingView.setProgress(false, false, "");

        refreshTextView();
    }

    /**
     * Redraws after a select-all change; if notifying throws, the error is reported and one retry
     * is posted 500 ms later, skipped if the activity is finishing by then.
     */
    public void dealWithCheckResult() {
        try {
            if (recycler != null && adapter != null && adapter.getItemCount() > 0)
                adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();

            Utils.reportErr(e);

            if (recycler != null && adapter != null && adapter.getItemCount() > 0) {
                recycler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (context == null || context.isFinishing() || recycler == null) {
                            return;
                        }

                        try {
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();

                            Utils.reportErr(e);

                        }

                    }
                }, 500);

            }
        }
    }


    /**
     * 处理选中或者取消
     */
    public void dealWithChecked(boolean isAllSelect, List<DownLoadItemBean> allList) {
        // Adds or removes each row's chapter_id; selectSet is a set, so repeated adds leave one
        // entry.
        if (isAllSelect) {
            for (DownLoadItemBean temp : allList) {
                if (!selectSet.contains(temp.chapter_id)) {
                    selectSet.add(temp.chapter_id);
                }
            }
        } else {
            for (DownLoadItemBean temp : allList) {
                if (selectSet.contains(temp.chapter_id)) {
                    selectSet.remove(temp.chapter_id);
                }
            }
        }
    }


    @OnClick({R.id.fl_start, R.id.fl_stop})
    public void click(View view) {
        // Copy of the adapter rows, used by every branch below.
        List<DownLoadItemBean> allList = adapter.getCopyList();
        switch (view.getId()) {
            case R.id.fl_start:
                // In manager mode fl_start selects or clears every row. Otherwise it returns to
                // the detail page when that page opened this one, or opens the detail page with
                // request code 102.
                if (adapter.isManager()) {
                    if (allList == null || allList.isEmpty())
                        return;


                    AppLogger.e("onCheckedChanged");
                    dealWithChecked(!isSelectAll, allList);
                    dealWithCheckResult();
                } else {
                    if (isFromDetail) {

                        Utils.finish(this);
                    } else {
                        if (comicBean != null) {
                            // Request code 102 makes onActivityResult rebuild the list.
                            Utils.startDetailActivity(view, context, comicId, "", false, "", false, -1, 102, "download");
                        }
                    }
                }

                break;
            case R.id.fl_stop:

                if (adapter.isManager()) {

                    // Collects the selected rows in list order; runItemBean ends as the last
                    // selected row with status 1 and waitItemBean as the first with status 2.
                    final List<DownLoadItemBean> startList = new ArrayList<>();
                    DownLoadItemBean runItemBean = null;
                    DownLoadItemBean waitItemBean = null;
                    for (DownLoadItemBean downLoadItemBean : allList) {
                        if (isSelected(downLoadItemBean)) {

                            if (downLoadItemBean.status == 1) {
                                runItemBean = downLoadItemBean;
                            }
                            if (waitItemBean == null && downLoadItemBean.status == 2) {
                                waitItemBean = downLoadItemBean;
                            }
                            startList.add(downLoadItemBean);

                        }
                    }
                    if (startList.isEmpty())
                        return;

                    DownLoadItemBean showBean = null;
                    if (runItemBean != null) {
                        showBean = runItemBean;
                    } else {
                        showBean = waitItemBean;
                    }

                    // Both branches show the same confirmation and pass the current isSelectAll to
                    // deleteLocal.
                    if (showBean != null) {

                        new CustomDialog.Builder(context).setMessage(R.string.msg_delete_confirm).setPositiveButton(R.string.opr_confirm, true, new CanDialogInterface.OnClickListener() {
                            @Override
                            public void onClick(CanBaseDialog dialog, int whichButton, CharSequence text, boolean[] checkboxBools) {
                                deleteLocal(startList, isSelectAll);
                            }
                        }).setNegativeButton(R.string.opr_cancel, true, new CanDialogInterface.OnClickListener() {
                            @Override
                            public void onClick(CanBaseDialog dialog, int whichButton, CharSequence text, boolean[] checkboxBools) {

                            }
                        }).show();


                    } else {

                        new CustomDialog.Builder(context).setMessage(R.string.msg_delete_confirm).setPositiveButton(R.string.opr_confirm, true, new CanDialogInterface.OnClickListener() {
                            @Override
                            public void onClick(CanBaseDialog dialog, int whichButton, CharSequence text, boolean[] checkboxBools) {
                                deleteLocal(startList, isSelectAll);
                            }
                        }).setNegativeButton(R.string.opr_cancel, true, new CanDialogInterface.OnClickListener() {
                            @Override
                            public void onClick(CanBaseDialog dialog, int whichButton, CharSequence text, boolean[] checkboxBools) {

                            }
                        }).show();
                    }


                } else {
                    // Outside manager mode fl_stop is the start-all or pause-all button, chosen by
                    // downType.
                    if (downType == 0) {


                        if (allList == null || allList.isEmpty())
                            return;


                        List<DownLoadItemBean> startList = new ArrayList<>();
                        for (DownLoadItemBean item : allList) {
                            // Start-all takes every row not in status 1, 2 or 4; if none qualify a
                            // notice is shown instead.
                            if (item.status == 1 || item.status == 2 || item.status == 4) {


                            } else {
                                startList.add(item);
                            }
                        }
                        AppLogger.e("  startList  " + startList.size());

                        if (!startList.isEmpty()) {
                            startDownComic(null, startList);
                        } else {
                            PhoneHelper.getInstance().show(R.string.down_selected_down);
                        }

                    } else if (downType == 1) {

                        if (allList == null || allList.isEmpty())
                            return;


                        List<DownLoadItemBean> stopList = new ArrayList<>();

                        for (DownLoadItemBean item : allList) {
                            // Pause-all normalises progress on every row, sets rows in status 1 or
                            // 2 to 3, hands them to the service, and sets downType to 0 so the
                            // button offers start-all.
                            saveMaxProgressPosition(item);
                            if (item.status == 1 || item.status == 2) {
                                item.status = 3;
                                stopList.add(item);


                            }
                        }
                        AppLogger.e("  stopList  " + stopList.size());

                        if (!stopList.isEmpty()) {
                            service.stopComic(stopList, comicId, false);
                            adapter.notifyDataSetChanged();
                            downType = 0;
                            refreshTextView();
                        }else{
                            PhoneHelper.getInstance().show(R.string.down_selected_pause);
                        }
                    }
                }

                break;
        }
    }

    /**
     * Shows a progress dialog the user cannot cancel, stops the items in the service, then deletes
     * their rows and files on a worker and updates the list once that finishes.
     */
    private void deleteLocal(final List<DownLoadItemBean> startList, final boolean isAllSelect) {
        showNoCancelDialog(false, getString(R.string.deleting));
        if (startList != null && !startList.isEmpty()) {
            if (service == null)
                return;

            // When every row is selected, the service is given this comic's ID as the one being
            // deleted; onDestroy resets it to empty.
            if (isAllSelect) {
                service.setTempDeleteComicId(comicId);
            }

            // Items are stopped in the service, with the flag set to true, before their rows and
            // files are removed.
            service.stopComic(startList, comicId, true);


            ThreadPool.getInstance().submit(new Job<Object>() {
                @Override
                public Object run() {


                    if (!startList.isEmpty()) {
                        for (DownLoadItemBean bean : startList) {

                            DownLoadingActivity.this.deleteDownLoadItem(bean);
                        }
                    }


                    // After the per-item deletes, the comic's summary row is recomputed or
                    // removed.
                    DownLoadingActivity.this.deleteDownItem();
                    return null;
                }
            }, new FutureListener<Object>() {
                @Override
                public void onFutureDone(Object list) {
                    if (context == null || context.isFinishing() || recycler == null)
                        return;

                    closeNoCancelDialog();

                    selectSet.clear();
                    if (!startList.isEmpty()) {
                        // With select-all the adapter is cleared outright; otherwise each deleted
                        // row is removed on its own.
                        if (isAllSelect) {
                            adapter.clear();
                        } else {
                            for (DownLoadItemBean bean : startList) {
                                adapter.removeItem(bean);
                            }
                        }
                    }
                    selectCount = 0;
                    refreshTextView();
                    // A second redraw is posted 500 ms later, skipped if the activity is
                    // finishing.
                    loadingView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (context == null || context.isFinishing())
                                return;

                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }, 500);


                }
            });

        }
    }

    /**
     * 删除本地记录
     */
    private void deleteDownLoadItem(DownLoadItemBean itemBean) {
        if (itemBean == null)
            return;

        // Deletes by chapter_id and again by chapter_other_id, since the row may be stored under
        // either of the two chapter keys that getDownLoadList swaps.
        DBHelper.getInstance(true, DownLoadItemBean.class).is(false, DownLoadItemBean_Table.comic_id.eq(comicId)) .is(false, DownLoadItemBean_Table.chapter_id.eq(itemBean.chapter_id)).execute();
        DBHelper.getInstance(true, DownLoadItemBean.class).is(false, DownLoadItemBean_Table.comic_id.eq(comicId))
                .is(false, DownLoadItemBean_Table.chapter_id.eq(itemBean.chapter_other_id)).execute();
        // The bean is reset to status 0 in memory only.
        itemBean.status = 0;

        // paths holds '#'-joined file locations, so 'a#b' deletes a and b. Only when paths is
        // empty are the '#'-joined urls evicted from the image disk cache.
        if (!TextUtils.isEmpty(itemBean.paths)) {
            try {
                String[] pathArray = itemBean.paths.split("#");
                for (String path : pathArray) {
                    FileHelper.getInstance().delFileOrDir(path);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        } else if (!TextUtils.isEmpty(itemBean.urls)) {
            String[] urls = itemBean.urls.split("#");
            for (String url : urls) {
                Utils.clearDiskDraweeCache(Uri.parse(url));
                AppLogger.e(url);
            }
        }


    }

    /**
     * With no rows left for the comic, its summary row and cache file are deleted. Otherwise
     * comic_size becomes the sum of download_size and comic_down_count the row count, e.g. sizes
     * 1200 and 800 give 2000 and 2.
     */
    private void deleteDownItem() {
        int size = 0;
        List<DownLoadItemBean> allList = (List) DBHelper.getInstance(false, DownLoadItemBean.class).is(false, DownLoadItemBean_Table.comic_id.eq(comicId)).list();
        AppLogger.e("deleteDownItem");
        if (allList == null || allList.isEmpty()) {
            DBHelper.getInstance(true, DownLoadBean.class).is(false, DownLoadBean_Table.comic_id.eq(comicId)).execute();
            DownCacheUtils.deleteCacheFile(comicId);
            AppLogger.e("execute");
        } else {
            DownLoadBean downLoadBean = DBHelper.getInstance(false, DownLoadBean.class).is(false, DownLoadBean_Table.comic_id.eq(comicId)).one();
            if (downLoadBean != null) {
                for (DownLoadItemBean download : allList) {
                    size += download.download_size;
                }
                downLoadBean.comic_size = size;
                downLoadBean.comic_down_count = allList.size();
                DBHelper.updateItem(downLoadBean);
                AppLogger.e("updateItem");
            }
            AppLogger.e("updateItem");
        }
        // ACTION_DELETE is posted on the default EventBus in both cases.
        org.greenrobot.eventbus.EventBus.getDefault().post(new Intent("ACTION_DELETE"));


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 101) {


        } else if (requestCode == 102) {

            // Returning from the detail page rebuilds the list, including a fresh snapshot from
            // the service.
            downingList();

        }
    }


    private boolean isSelected(DownLoadItemBean item) {
        // Selection is keyed by chapter_id, the same key the click handlers add and remove.
        return selectSet.contains(item.chapter_id);
    }

    /**
     * Sets position and tempPosition both to the larger of the two: position 5 with tempPosition 8
     * becomes 8, and position 9 with tempPosition 8 raises tempPosition to 9.
     */
    public void saveMaxProgressPosition(DownLoadItemBean downLoadItemBean) {
        if (downLoadItemBean.position >= downLoadItemBean.tempPosition) {
            downLoadItemBean.tempPosition = downLoadItemBean.position;
        } else {
            downLoadItemBean.position = downLoadItemBean.tempPosition;

        }
    }

    public void startDownComic(final DownLoadItemBean downLoadItemBean, final List<DownLoadItemBean> startList) {
        // Type 0 aborts with a network error, types 2, 3 and 4 ask for confirmation naming 2G, 3G
        // or 4G, and any other type starts at once.
        int type = PhoneHelper.getInstance().getNetType();
        if (type == 0) {
            PhoneHelper.getInstance().show(R.string.msg_network_error);
            return;
        }
        String warnStr = "";
        switch (type) {
            case 2:
                warnStr = "2G";
                break;
            case 3:
                warnStr = "3G";
                break;
            case 4:
                warnStr = "4G";
                break;
        }

        if (!TextUtils.isEmpty(warnStr)) {
            warnStr = getString(R.string.download_network_remind, warnStr);
        }
        if (TextUtils.isEmpty(warnStr)) {
            // A single item goes through startDownLoad; a list goes to startComic, after which
            // downType becomes 1 so the button offers pause-all.
            if (downLoadItemBean != null) {
                startDownLoad(downLoadItemBean);
            } else {
                if (startList != null && service != null) {
                    service.startComic(startList, comicBean);
                    adapter.notifyDataSetChanged();
                    downType = 1;
                    refreshTextView();
                }
            }

        } else {

            new CustomDialog.Builder(context)
                    .setMessage(warnStr)
                    .setNegativeButton(R.string.opr_cancel, true, null)
                    .setPositiveButton(R.string.opr_confirm, true, new CanDialogInterface.OnClickListener() {
                        @Override
                        public void onClick(CanBaseDialog dialog, int whichButton, CharSequence text, boolean[] checkboxBools) {

                            // Confirming first tells the service it may download on this network,
                            // then starts.
                            if (service != null)
                                service.setCanDownInNet(true);

                            if (downLoadItemBean != null) {
                                startDownLoad(downLoadItemBean);
                            } else {
                                if (startList != null && service != null) {
                                    service.startComic(startList, comicBean);
                                    adapter.notifyDataSetChanged();
                                    downType = 1;
                                    refreshTextView();
                                }
                            }

                        }
                    }).show();


        }

    }

    /**
     * 检查已购买的章节list
     **/
    private void isBuyChapter() {
        // Skipped when there is no comic, when allprice is zero or less, or when no user is signed
        // in.
        if (comicBean == null || comicBean.allprice <= 0) {
            return;
        }
        final UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) {
            return;
        }
        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("get_purchased_chapters"))
                .setTag(context)
                .setConnectTimeout(10)
                .setReadTimeout(10)
                .setWriteTimeout(10)
                .setCacheType(3)
                .add("comic_id", comicId)
                .add("type", userBean.type)
                .add("openid", userBean.openid)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(userBean))
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onCache(Object result) {
                        // Cached and fresh results are both handled by bugChapters.
                        bugChapters(result);
                    }

                    @Override
                    public void onResponse(Object result) {
                        bugChapters(result);
                    }

                    private void bugChapters(Object result) {
                        if (context == null || context.isFinishing()) return;
                        ResultBean resultBean = Utils.getResultBean(result);

                        try {
                            // data is parsed as a JSON array of chapter ID strings; if parsing
                            // throws, the previous list is kept.
                            mBuyChapterIdList = JSONArray.parseArray(resultBean.data, String.class);
                            AppLogger.logTagged("aaa", "mBuyChapterIdList:" + mBuyChapterIdList.size());
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }


                        // Sets isRecharge on the matching chapter beans; IDs missing from itemMap
                        // are skipped.
                        if (mBuyChapterIdList != null && !mBuyChapterIdList.isEmpty() && itemMap != null && !itemMap.isEmpty()) {
                            for (String chapterId : mBuyChapterIdList) {
                                if (itemMap.containsKey(chapterId)) {
                                    itemMap.get(chapterId).isRecharge = true;


                                }
                            }
                        }
                    }
                });
    }


    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        try {
            // Tracking properties carry the comic ID under cid.
            properties.put("cid", comicId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return properties;
    }
}
