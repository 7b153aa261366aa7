/*
 * Shows the signed-in user's novel reading history as a paged, pull-to-refresh list loaded from
 * the server, and lets the user open a novel, add it to the bookshelf, or delete one record or all
 * of them both locally and on the server. Each list query goes through queryRecordsFromServer,
 * which captures the page it asked for and a sequence number so that only the newest answer
 * changes the UI. Refresh resets page to zero, and load-more raises it after a short delay. The
 * records list mirrors the adapter's rows and is indexed by click position. Bookshelf events from
 * the event bus update the collection flags already on screen.
 */
package com.raldazo.novel.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.common.log.AppLogger;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.DBHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.utils.CommunityUtils;
import com.raldazo.icartoon.utils.RxTimerUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.novel.model.NovelReadRecordBean;
import com.raldazo.novel.model.NovelUserBean;
import com.raldazo.novel.model.db.NovelReadRecord;
import com.raldazo.novel.model.db.NovelReadRecord_Table;
import com.raldazo.novel.service.NovelCollectionSync;
import com.raldazo.novel.service.OnNovelCollectionListener;
import com.raldazo.novel.ui.adapter.NovelRecentBrowseAdapter;
import com.raldazo.novel.ui.detail.NovelDetailActivity;
import com.raldazo.novel.utils.NovelUtils;
import com.raldazo.novel.view.dialog.NovelDialog;
import com.raldazo.novel.view.progress.NovelProgressLoadingView;
import com.raldazo.novel.view.toolbar.NovelMyToolBar;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Desc 最近浏览
 */
public class NovelRecentBrowseActivity extends SwipeBackActivity implements CanRecyclerViewHeaderFooter.OnLoadMoreListener,CanRefreshLayout.OnRefreshListener  {

    private final String TAG = "NovelRecentBrowseActivity";

    @BindView(R.id.toolbar)
    NovelMyToolBar mToolbar;

    @BindView(R.id.can_content_view)
    RecyclerViewEmpty mContentView;

    @BindView(R.id.footer)
    LoadMoreView mLoadMoreView;

    @BindView(R.id.refresh)
    CanRefreshLayout mRefreshView;

    @BindView(R.id.loadingView)
    NovelProgressLoadingView mLoadingView;

    @BindView(R.id.tv_clear_record)
    TextView tvClear;

    /**
     * Same order as the adapter's rows, so a click position from the adapter indexes this list
     * directly; every change here must be followed by a matching adapter update.
     */
    private List<NovelReadRecordBean.Record> records = new ArrayList<>();

    /**
     * Zero-based page sent to the server; it goes up only when the load-more timer fires and goes
     * back to zero on refresh or clear-all.
     */
    private int page = 0;
    private int pageSize = 20;

    /**
     * Cut-off timestamp in epoch milliseconds, fixed once in initData; older local records are
     * targeted by deleteUselessRecords.
     */
    private long timeLimit;
    private NovelRecentBrowseAdapter novelRecentBrowseAdapter;
    // Incremented for every list query; only the latest query's answer is applied.
    private int requestSeq = 0;


    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The superclass call runs before setContentView and ButterKnife.bind, so the bound fields
        // are null until those two lines have run.
        super.initView(savedInstanceState);

        setContentView(R.layout.novel_activity_browse_record);
        ButterKnife.bind(this);
        mRefreshView.setOnRefreshListener(this);
        mLoadMoreView.setLoadMoreListener(this);
        mToolbar.setTextCenter(R.string.navel_recent_view);
        mLoadingView.setProgress(true, false,"");
        LinearLayoutManagerFix layoutManager = new LinearLayoutManagerFix(this);
        mContentView.setLayoutManager(layoutManager);
        novelRecentBrowseAdapter = new NovelRecentBrowseAdapter(mContentView);
        // The loading view doubles as the empty view, so it shows while the list has no rows,
        // first as a spinner and then without progress once a query answers.
        mContentView.setEmptyView(mLoadingView);
        // Attaches the load-more footer before the adapter is set; its text is set to the no-more
        // string up front, so that is what shows whenever setNoMore(true) is in effect.
        mLoadMoreView.attachTo(mContentView, false);
        mLoadMoreView.getTextView().setText(NovelRecentBrowseActivity.this.getString(R.string.novel_empty_no_more));
        mContentView.setAdapter(novelRecentBrowseAdapter);
        // Hidden until a successful query returns at least one record, so clear-all is not offered
        // on an empty list.
        tvClear.setVisibility(View.GONE);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        novelRecentBrowseAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View v, int position) {
                super.onItemChildClick(v, position);
                // Read before any removal, because the delete branch below shifts every later
                // index down by one.
                NovelReadRecordBean.Record record = records.get(position);
                int id = v.getId();
                if (id ==R.id.tv_record_delete){//删除记录
                    // The local delete, the server delete and the in-memory removal all happen at
                    // once, without waiting for the server; if the server call fails, the row is
                    // already gone from the screen.
                    deleteLocalRecord(record.lcid);
                    deleteLocalRecordInServer(record.lcid, false);
                    records.remove(position);
                    novelRecentBrowseAdapter.setList(records);

                }else if(id ==R.id.ll_collection){//加入书架
                    addToBookshelf(record.lcid);
                }else if(id ==R.id.root_view){//跳转小说详情
                    NovelDetailActivity.startActivity(NovelRecentBrowseActivity.this, record.lcid);
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Thirty days in milliseconds is 30 × 24 × 60 × 60 × 1000 = 2,592,000,000, which is more
        // than Integer.MAX_VALUE (2,147,483,647), so the long literal 30L keeps the product from
        // overflowing.
        timeLimit = System.currentTimeMillis() - (30L * 24 * 60 * 60 * 1000);
        // The first server page is requested before the local cleanup runs, and page is still 0
        // here, so the answer replaces the list.
        queryRecordsFromServer();
        deleteUselessRecords();
    }


    @Override
    public void onRefresh() {
        AppLogger.b(TAG, "onRefresh start.");
        // Resetting to 0 makes the next answer replace the list instead of appending; the sequence
        // bump inside the query also cancels any load-more timer still pending.
        page = 0;
        queryRecordsFromServer();
    }

    @Override
    public void onLoadMore() {
        AppLogger.b(TAG, "onLoadMore start.");
        // Captures the current sequence; if a refresh or other query starts during the 300 ms
        // wait, requestSeq changes and the timer returns without advancing page.
        final int seqAtSchedule = requestSeq;
        // Waits 300 ms before fetching. The page is only advanced if the activity is still alive
        // when the timer fires and no other query was started meanwhile.
        RxTimerUtil.getInstance().timer(300, new RxTimerUtil.IRxNext() {
            @Override
            public void doNext(long number) {
                if(NovelRecentBrowseActivity.this.context==null || NovelRecentBrowseActivity.this.context.isFinishing()){
                    return;
                }
                if (seqAtSchedule != requestSeq) {
                    return;
                }
                page++;
                queryRecordsFromServer();
            }

        });

    }

    @OnClick(R.id.tv_clear_record)
    public void onViewClicked(View view) {
        if(view.getId() ==R.id.tv_clear_record){
            // Returns when there are no records, so the confirmation dialog only appears when
            // something can be cleared.
            if (CommunityUtils.isEmpty(records)) {
                return;
            }
            Utils.noMultiClick(view);
            showClearDialog();
        }
    }

    private void queryRecordsFromServer() {
        NovelUserBean userBean = NovelUserBean.getUserBean();
        // Without a user there is no request, but both spinners are still stopped so the refresh
        // and load-more indicators do not spin forever.
        if (userBean == null) {
            mRefreshView.refreshComplete();
            mLoadMoreView.loadMoreComplete();
            return;
        }
        // The page and the sequence number are copied into finals, because page and requestSeq may
        // change before the callback runs. For example, with page 2 and requestSeq 5, this request
        // sends page=2 and only applies its answer while requestSeq is still 6.
        final int requestPage = this.page;
        final int seq = ++requestSeq;
        CanOkHttp.getInstance()
                .url(NovelUtils.getInterfaceApi("getuserread"))
                 .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("page", String.valueOf(requestPage))
                .add("size", String.valueOf(this.pageSize))
                .addMap(App.getInstance().getNovelPostMap())
                .setTag(this.context)
                .setCacheType(0)
                .post(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        if(NovelRecentBrowseActivity.this.context==null || NovelRecentBrowseActivity.this.context.isFinishing()){
                            return;
                        }
                        // Drops an answer overtaken by a newer query, for example a load-more
                        // result arriving after a refresh has started.
                        if (seq != requestSeq) {
                            return;
                        }
                        NovelRecentBrowseActivity.this.mLoadingView.setProgress(false, false, "");
                        NovelRecentBrowseActivity.this.mRefreshView.refreshComplete();
                        NovelRecentBrowseActivity.this.mLoadMoreView.loadMoreComplete();

                        ResultBean resultBean = Utils.getResultBean(response);
                        // Any non-200 status or unreadable result leaves the current list as it
                        // is; the spinners have already been stopped above.
                        if (resultBean == null || resultBean.status != HttpURLConnection.HTTP_OK) {
                            return;
                        }
                        NovelReadRecordBean bean = null;
                        try {
                            bean = JSON.parseObject(resultBean.data, NovelReadRecordBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if(bean==null){
                            return;
                        }
                        // Sets each record's statusCollection from the local collection state
                        // before the records reach the adapter.
                        checkCollectionStatus(bean.list);
                        // Page 0 replaces the whole list, and later pages append; records and the
                        // adapter are updated in step so positions stay aligned.
                        if (requestPage == 0) {
                            records.clear();
                            records.addAll(bean.list);
                            novelRecentBrowseAdapter.setList(records);
                        } else {
                            records.addAll(bean.list);
                            novelRecentBrowseAdapter.addMoreList(bean.list);
                        }

                        tvClear.setVisibility(CommunityUtils.isEmpty(records) ? View.GONE : View.VISIBLE);
                        // A short page marks the end. With pageSize 20, a response of 13 items
                        // sets no-more, while one of exactly 20 still allows another load-more,
                        // which may then come back empty.
                        mLoadMoreView.setNoMore(CommunityUtils.isEmpty(bean.list) || bean.list.size() < pageSize);

                    }


                    @Override
                    public void onFailure(int code, int finallyCode, String errorMess) {

                        if(NovelRecentBrowseActivity.this.context==null || NovelRecentBrowseActivity.this.context.isFinishing()){
                            return;
                        }
                        if (seq != requestSeq) {
                            return;
                        }
                        mLoadingView.setProgress(false, false, "");
                        mLoadMoreView.loadMoreComplete();
                        mRefreshView.refreshComplete();
                        // A failure also turns off load-more; only a later successful query can
                        // turn it back on through the setNoMore call above.
                        mLoadMoreView.setNoMore(true);
                    }
                });
    }

    private void deleteLocalRecord(int novelId) {
        AppLogger.b(TAG, "deleteLocalRecord start.");
        // Builds a DBHelper statement on NovelReadRecord limited to rows whose novelId matches,
        // and runs it at once on the calling thread's call path.
        DBHelper dbHelper = DBHelper.getInstance(true, NovelReadRecord.class);
        dbHelper.is(false, NovelReadRecord_Table.novelId.eq(novelId));
        dbHelper.execute();
    }

    private void deleteLocalRecordInServer(int novelId, boolean isAll) {
        AppLogger.b(TAG, "deleteLocalRecordInServer start.");
        NovelUserBean userBean = NovelUserBean.getUserBean();
        if (userBean == null) {
            return;
        }

        // The novel_id parameter is added to the shared CanOkHttp instance before url() is called,
        // and only for a single-record request; with isAll the request carries only openid, type
        // and the common novel post map.
        CanOkHttp canOkHttp = CanOkHttp.getInstance();
        if (!isAll) {
            canOkHttp.add("novel_id", String.valueOf(novelId));
        }

        canOkHttp.url(NovelUtils.getInterfaceApi("deluserread"))
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .addMap(App.getInstance().getNovelPostMap())
                .setTag(this.context)
                .setCacheType(0)
                .post(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        if(NovelRecentBrowseActivity.this.context==null || NovelRecentBrowseActivity.this.context.isFinishing()){
                            return;
                        }
                        // The result is parsed but produces no visible effect either way; the
                        // local state has already been changed by the caller.
                        ResultBean resultBean = Utils.getResultBean(response);
                        if (resultBean == null || resultBean.status != HttpURLConnection.HTTP_OK) {
                            return;
                        }
                    }


                    @Override
                    public void onFailure(int code, int finallyCode, String errorMess) {

                    }
                });
    }

    private void deleteUselessRecords() {
        AppLogger.b(TAG, "deleteUselessRecords start.");
        NovelUserBean userBean = NovelUserBean.getUserBean();
        // When no user is signed in, the Uid condition uses 0.
        int userId = userBean != null ? userBean.Uid : 0;

        DBHelper dbHelper = DBHelper.getInstance(true, NovelReadRecord.class);
        // Both conditions, a record time older than timeLimit and the current Uid, are attached
        // before the one execute call.
        dbHelper.is(false, NovelReadRecord_Table.recordTime.lessThan(timeLimit));
        dbHelper.is(false, NovelReadRecord_Table.Uid.eq(userId));
        dbHelper.execute();
    }

    private void clearLocalRecords() {
        AppLogger.b(TAG, "clearLocalRecords start.");
        NovelUserBean userBean = NovelUserBean.getUserBean();
        int userId = userBean != null ? userBean.Uid : 0;
        DBHelper dbHelper = DBHelper.getInstance(true, NovelReadRecord.class);
        dbHelper.is(false, NovelReadRecord_Table.Uid.eq(userId));
        dbHelper.execute();

        // The adapter rows are removed before records is cleared, since removeList is given this
        // same list.
        novelRecentBrowseAdapter.removeList(records);
        records.clear();
        tvClear.setVisibility(View.GONE);
        // Resetting page to 0 makes the next refresh replace the list rather than append to it.
        page = 0;
    }


    private void checkCollectionStatus(List<NovelReadRecordBean.Record> source) {
        AppLogger.b(TAG, "checkCollectionStatus start.");
        if (CommunityUtils.isEmpty(source)) {
            return;
        }
        for (NovelReadRecordBean.Record record : source) {
            // The flag is set in place on the parsed objects, so the adapter reads it when these
            // same objects are shown.
            record.statusCollection = NovelCollectionSync.isNovelColletedById(record.lcid);
        }
    }

    private void addToBookshelf(int novelId) {
        // Does nothing for non-positive ids or for novels already collected; the listener's
        // failure callback is left empty, so failures give no feedback.
        if (novelId > 0 && !NovelCollectionSync.isNovelColletedById(novelId)) {
            NovelCollectionSync.addToBookCase(String.valueOf(novelId), true, new OnNovelCollectionListener() {
                @Override
                public void onSuccess() {
                    // The callback may arrive after the activity has finished; the check skips the
                    // toast in that case.
                    if(NovelRecentBrowseActivity.this.context==null || NovelRecentBrowseActivity.this.context.isFinishing()){
                        return;
                    }
                    PhoneHelper.getInstance().show(R.string.novel_detail_do_collect_success);
                }

                @Override
                public void onFail(int code, String message) {

                }
            });
        }
    }

    private void showClearDialog() {
        new NovelDialog.Builder(context)
                .setMessage(R.string.navel_browse_record_clear1)
                .setSubMessage(R.string.navel_browse_record_clear2)
                .setNegativeButton(R.string.novel_search_cancel, true, null)
                .setPositiveButton(R.string.novel_search_yes,true, new CanDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(CanBaseDialog dialog, int which, CharSequence text, boolean isChecked[]) {
                        // The local state is cleared first; then the server request runs with
                        // isAll set, so no novel_id is sent.
                        clearLocalRecords();
                        deleteLocalRecordInServer(0, true);
                    }
                })
                .show();
    }

    /**
     * Delivered on the main thread, so records and the adapter can be changed here directly;
     * registration depends on isRegisterEventBus returning true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case "NOVEL_EVENT_ADD_BOOKCASE":
                handleCollectionAync(true, intent.getStringExtra("intent_id"));
                break;
            case "NOVEL_EVENT_DELETE_BOOKCASE":
                handleCollectionAync(false, intent.getStringExtra("intent_id"));
                break;
        }
    }

    private void handleCollectionAync(boolean isCollecte, String id) {
        // Ignores empty or non-numeric ids before Integer.valueOf, so a bad extra cannot throw
        // NumberFormatException for those cases.
        if (TextUtils.isEmpty(id) || !Utils.isNumeric(id)) {
            return;
        }
        int bookId = Integer.valueOf(id);
        // Updates every record with a matching lcid, which covers duplicates of the same novel in
        // the list.
        for(NovelReadRecordBean.Record record:records){
            if (bookId == record.lcid){
                record.statusCollection = isCollecte;
            }
        }
        // Redraws every row, because the loop does not track which positions changed.
        novelRecentBrowseAdapter.notifyDataSetChanged();
    }

}
