/*
 * Shows the comments for a novel, or for one of its chapters, as grouped lists. Groups are tagged
 * 1 for hot comments and 2 for newest comments, and pull-to-refresh, scroll-driven paging and a
 * sortable order sit on top of them. After the sensitive-word load finishes, with either result,
 * the screen fetches the hot comments and the total count. When the hot fetch ends, with either
 * result, it requests page 1 of the newest comments, so the hot group is added before the newest
 * group. groupList and childList are parallel lists handed to the adapter; NovelGetCommentsRequest
 * holds the current page, and load-more, sorting and refresh all share it. EventBus intents update
 * praise state and remove deleted comments from the lists already shown.
 */
package com.raldazo.novel.ui.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.log.AppLogger;
import com.canyinghao.canadapter.CanRVHFAdapter;
import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.AdvUpHelper;
import com.raldazo.icartoon.model.CommentBean;
import com.raldazo.icartoon.model.OpenAdvBean;
import com.raldazo.icartoon.utils.CommunityUtils;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.novel.ui.adapter.NovelCommentGroupAdapter;
import com.raldazo.novel.ui.comment.logic.CommentAuthCallback;
import com.raldazo.novel.ui.comment.logic.NovelCommentCenter;
import com.raldazo.novel.ui.comment.logic.request.NovelCommentDeleteRequest;
import com.raldazo.novel.ui.comment.logic.request.NovelCommentPraiseRequest;
import com.raldazo.novel.ui.comment.logic.request.NovelGetCommentCountRequest;
import com.raldazo.novel.ui.comment.logic.request.NovelGetCommentsRequest;
import com.raldazo.novel.ui.comment.logic.request.NovelGetHotCommentsRequest;
import com.raldazo.novel.view.dialog.NovelCommentHotDialog;
import com.raldazo.novel.view.dialog.NovelDialog;
import com.raldazo.novel.view.progress.NovelProgressLoadingView;
import com.raldazo.novel.view.toolbar.NovelMyToolBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own pull-to-refresh and load-more listener, and provides the properties read by the
 * analytics screen tracker.
 */
public class NovelCommentActivity extends SwipeBackActivity implements
        CanRecyclerViewHeaderFooter.OnLoadMoreListener,
        CanRefreshLayout.OnRefreshListener,
        ScreenAutoTracker {

    private final String TAG = "NovelCommentActivity";
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty canContentView;
    @BindView(R.id.footer)
    LoadMoreView mLoadmoreView;
    @BindView(R.id.fab_send_comment)
    RelativeLayout mFabSendComment;
    @BindView(R.id.loadingView)
    NovelProgressLoadingView mLoadingView;
    @BindView(R.id.iv_comment_group)
    ImageView ivCommentGroup;
    @BindView(R.id.iv_comment_order)
    ImageView ivCommentOrder;
    @BindView(R.id.tv_comment_group)
    TextView tvCommentGroup;
    @BindView(R.id.ll_comment_group)
    LinearLayout llCommentGroup;
    @BindView(R.id.tv_novel_name)
    TextView tvNovelName;
    @BindView(R.id.toolbar)
    NovelMyToolBar toolbar;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    @BindView(R.id.refresh)
    CanRefreshLayout mRefreshView;
    /**
     * Values stored under "intent_type"; only TYPE_NOVEL_CHARAPTER makes initView read the chapter
     * id and name extras.
     */
    private static final String TYPE_NOVEL = "type_novel";
    private static final String TYPE_NOVEL_CHARAPTER = "type_novel_charapter";
    private String currentType;
    private String pageTitle;
    /**
     * Page size for newest-comment requests, and the threshold for ending paging: a returned page
     * shorter than this, such as 13 items, sets the footer to no-more.
     */
    private int pageSize = 20;
    /**
     * Novel id taken from "intent_id", 0 when absent; every request is sent with it as ssid.
     */
    private int contentId;
    private String chapterName;
    /**
     * Stays 0 in whole-novel mode; the test chapterId > 0 is what scopes requests, the adapter and
     * the screens it opens to one chapter.
     */
    private int chapterId;
    /**
     * Filled by getCommentsCount; setTitle hides the counter while it is negative.
     */
    private long commentCount;
    /**
     * Copied from the adapter in commentsSort; getNewestComments sends sort type 0 when true and 1
     * when false.
     */
    private boolean isAsc;

    private LinearLayoutManagerFix layoutManager;
    private NovelCommentGroupAdapter novelCommentGroupAdapter;
    private NovelCommentCenter novelCommentCenter;
    /**
     * Set when a hot or newest fetch starts and cleared by a newest callback of the current
     * generation; while set, sorting and load-more do nothing, so the shared page number is not
     * changed under a request in flight.
     */
    private boolean flagLoading;
    private NovelCommentHotDialog commentHotDialog;
    /**
     * Each request object is built once and reused. The newest request's page field is the paging
     * state that load-more, sort and refresh all change.
     */
    private NovelGetCommentCountRequest getCommentCountRequest;
    private NovelGetHotCommentsRequest getHotCommentsRequest;
    private NovelGetCommentsRequest getNewestCommentsRequest;
    // Bumped on refresh so callbacks of newest requests started before it are ignored.
    private int newestGeneration;
    /**
     * groupList[i] is the type of group i (1 hot, 2 newest) and childList[i] holds its comments;
     * setGroupTitle looks up groupList by the adapter's group index, so both lists must stay in
     * the same order.
     */
    List<Integer> groupList = new ArrayList<>();
    List<List<CommentBean>> childList = new ArrayList<>();
    /**
     * Filled asynchronously by the ad callback in initView; while it is null, no ad fields are
     * added to comments.
     */
    private OpenAdvBean openAdvBean;//sdk广告

    /**
     * hotList and topList are the same objects placed into childList, so editing them in place and
     * notifying the adapter updates the screen without rebuilding the groups.
     */
    private List<CommentBean> hotList = new ArrayList<>();
    private List<CommentBean> topList = new ArrayList<>();


    public static void startActivity(Context context, String title, int ssid) {
        // Whole-novel entry: no chapter extras are set, so chapterId stays 0 in the new screen.
        Intent intent = new Intent(context, NovelCommentActivity.class);
        intent.putExtra("intent_title", title);
        intent.putExtra("intent_id", ssid);
        intent.putExtra("intent_type", TYPE_NOVEL);
        Utils.startActivity(null, context, intent);
    }

    //id 是小说Id,otherId 是章节Id
    public static void startActivity(Context context, String title, long id, int otherId, String otherName) {
        // Chapter entry: the novel id is cast to int, so a long value outside int range would be
        // truncated; the chapter id and name go in the "intent_other" extras.
        Intent intent = new Intent(context, NovelCommentActivity.class);
        intent.putExtra("intent_title", title);
        intent.putExtra("intent_id", (int) id);
        intent.putExtra("intent_other", otherId);
        intent.putExtra("intent_other_1", otherName);
        intent.putExtra("intent_type", TYPE_NOVEL_CHARAPTER);
        Utils.startActivity(null, context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration for onCanBus; onDestroy pairs it with unregister.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(com.raldazo.icartoon.R.layout.novel_activity_comment);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        pageTitle = intent.getStringExtra("intent_title");
        contentId = intent.getIntExtra("intent_id", 0);
        currentType = intent.getStringExtra("intent_type");
        if (TYPE_NOVEL_CHARAPTER.equals(currentType)) {
            chapterId = intent.getIntExtra("intent_other", 0);
            chapterName = intent.getStringExtra("intent_other_1");
            // In chapter mode the header shows a fixed string instead of the passed title.
            tvNovelName.setText(com.raldazo.icartoon.R.string.novel_comment_chapter_title);
        } else {
            tvNovelName.setText(pageTitle);
        }
        mRefreshView.setOnRefreshListener(this);
        mLoadmoreView.setLoadMoreListener(this);

        // The second argument tells the adapter whether this is a single-chapter list.
        novelCommentGroupAdapter = new NovelCommentGroupAdapter(canContentView, chapterId > 0);
        layoutManager = new LinearLayoutManagerFix(this);
        canContentView.setLayoutManager(layoutManager);
        // The loading view is the list's empty view, so it shows its progress or error state until
        // comments arrive.
        canContentView.setEmptyView(mLoadingView);
        canContentView.setAdapter(novelCommentGroupAdapter);
        mLoadmoreView.attachTo(canContentView, false);
        mLoadingView.setProgress(true, true, "");
        // Footer text is preset to the no-more message; whether it shows depends on setNoMore.
        mLoadmoreView.getTextView().setText(getString(com.raldazo.icartoon.R.string.novel_empty_no_more));
        // Hidden until setGroupTitle finds at least one group.
        llCommentGroup.setVisibility(View.GONE);

        // The ad config arrives asynchronously and only an OpenAdvBean result is kept;
        // addHotCommentBottomAdv reads it when hot comments arrive, so a result that comes later
        // does not reach that hot list.
        AdvUpHelper.getInstance().getSDKNovelComment(new AdvUpHelper.AdvCallBack() {
            @Override
            public void onResponseAdvCallBack(Object object) {
                if (object instanceof OpenAdvBean) {
                    openAdvBean = (OpenAdvBean) object;
                }
            }
        });
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);

        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts the whole chain, because the hot fetch goes on to request newest
                // page 1.
                getHotComments();
            }
        });
        novelCommentGroupAdapter.setItemClickListener(new NovelCommentGroupAdapter.ItemClickListener() {
            @Override
            public void itemPraise(CommentBean bean) {
                commentPraiseOrCancel(bean);
            }

            @Override
            public void itemReply(CommentBean bean) {
                if (chapterId > 0)
                    NovelCommentDetailActivity.startActivity(NovelCommentActivity.this, bean, chapterId);
                else
                    NovelCommentDetailActivity.startActivity(NovelCommentActivity.this, bean);
            }

            @Override
            public void itemChapterInfo(CommentBean bean) {
                // Opens another instance of this screen in chapter mode for the tapped comment's
                // chapter; Integer.valueOf needs RelateId to be a numeric string.
                NovelCommentActivity.startActivity(context, pageTitle, bean.ssid, Integer.valueOf(bean.RelateId), bean.relateInfo);
            }

            @Override
            public void itemDelete(CommentBean bean) {
                commentDelete(bean);
            }

            @Override
            public void showHotComments() {
                showHotCommentsDialog();
            }

            @Override
            public boolean onCommentsSort() {
                // Returns true and skips sorting while a fetch runs; otherwise it runs
                // commentsSort and returns false.
                if (flagLoading) { // 获取数据期间不排序，避免页码被改掉
                    return true;
                }
                commentsSort();
                return false;
            }
        });
        canContentView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int totalCount = layoutManager.getItemCount();
                // Triggers when the last visible position is inside the final 10 items: with 40
                // items, position 30 passes because 30 > 29.
                if (layoutManager.findLastVisibleItemPosition() > totalCount - 11) {
                    // 即将滑动到最底部时自动加载更多数据
                    if (!mLoadmoreView.isNoMore()) {
                        onLoadMore();
                    }
                }
                // The sticky group header tracks scrolling only when two or more groups exist;
                // with a single group, resetAdapter sets its title.
                if (novelCommentGroupAdapter.getGroupItemCount() >= 2) {
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    CanRVHFAdapter.ErvType ervType = novelCommentGroupAdapter.getItemErvType(firstVisibleItem);
                    setGroupTitle(ervType.group);
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        this.novelCommentCenter = new NovelCommentCenter(this);
        // The list load waits for the sensitive words, but success and failure both continue to
        // the hot comments and the count, so a failed word load does not block the screen.
        this.novelCommentCenter.getSensitiveWords(context, new CommentAuthCallback() {

            @Override
            public void onSuccess(Object o) {
                getSenComplete();
            }

            @Override
            public void onFailed(int code) {
                getSenComplete();
            }

            private void getSenComplete() {
                getHotComments();
                getCommentsCount();
            }
        }, false);

    }

    @Override
    public void onRefresh() {
        AppLogger.log(TAG, "onRefresh start.");
        // Incrementing newestGeneration makes every newest callback already in flight return
        // without touching the lists. hotList and topList are refilled by the hot handler and by
        // the page-1 newest result.
        if (novelCommentGroupAdapter != null) novelCommentGroupAdapter.reSet();
        newestGeneration++;
        groupList.clear();
        childList.clear();
        getHotComments();
        getCommentsCount();
    }

    @Override
    public void onLoadMore() {
        AppLogger.log(TAG, "onLoadMore start.");
        // Returns at once when the footer already marks the end.
        if (mLoadmoreView.isNoMore()) {
            return;
        }
        // Deferred by 50 ms, so the activity state and loading flag are checked again just before
        // paging.
        canContentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (context == null
                        || context.isFinishing()
                        || canContentView == null) {
                    return;
                }
                // 获取数据期间不加载更多，避免页码被改掉导致某一页数据不完整
                if (flagLoading) {
                    return;
                }
                // Before the first newest fetch there is no request and so no page to advance.
                if (null == getNewestCommentsRequest) {
                    return;
                }
                // Advances the shared page; getNewestComments captures this value, so the response
                // is handled as that page.
                int next = getNewestCommentsRequest.getPage() + 1;
                getNewestCommentsRequest.setPage(next);
                getNewestComments();
            }
        }, 50);
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Reports the novel id as a string under "novelId"; a put failure is printed and the
        // properties are still returned.
        JSONObject properties = new JSONObject();
        try {
            properties.put("novelId", Integer.toString(contentId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return properties;
    }

    @OnClick({R.id.iv_comment_order, R.id.fab_send_comment})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == com.raldazo.icartoon.R.id.iv_comment_order) {
            // The adapter performs the order toggle; commentsSort reads the resulting order back
            // through isAsc.
            novelCommentGroupAdapter.sortComments();
        } else if (id == com.raldazo.icartoon.R.id.fab_send_comment) {
            // Guards against repeated taps before the editor opens.
            Utils.noMultiClick(view);
            // Chapter mode passes the chapter id and name so the new comment is tied to that
            // chapter.
            if (chapterId > 0) {
                NovelCommentEditActivity.startActivity(this, contentId, pageTitle, "", chapterId, chapterName);
            } else {
                NovelCommentEditActivity.startActivity(this, contentId, pageTitle, "");
            }
        }
    }

    /**
     * 切换排列顺序
     */
    private void commentsSort() {
        if (flagLoading) {
            return;
        }
        // The icon shows the adapter's current order, and the same flag picks the server sort type
        // for the refetch.
        isAsc = novelCommentGroupAdapter.isAsc();
        ivCommentOrder.setImageResource(isAsc ? com.raldazo.icartoon.R.mipmap.ico_positive_sequence10 : com.raldazo.icartoon.R.mipmap.ico_reverse_order9);
        showProgressDialog(getResources().getString(com.raldazo.icartoon.R.string.sort_wait_of));
        // A new order invalidates the loaded pages, so paging restarts at page 1.
        if (null != getNewestCommentsRequest)
            getNewestCommentsRequest.setPage(1);
        // Groups are rebuilt without refetching hot comments: the cached hotList stays first, and
        // the page-1 newest result adds group 2 after it.
        groupList.clear();
        childList.clear();
        if (CommunityUtils.isNotEmpty(hotList)) {
            groupList.add(1);
            childList.add(hotList);
        }
        getNewestComments();
    }

    /**
     * 获取热门评论
     */
    private void getHotComments() {
        AppLogger.log(TAG, "getHotComments start.");
        // Cleared only in the newest callbacks, which this fetch always reaches through doComplete
        // while the activity is alive.
        flagLoading = true;
        mLoadingView.setProgress(true, false, "");

        // Built once: hot comments are always page 1, size 5, content type 3, scoped to the
        // chapter when one is set.
        if (null == getHotCommentsRequest) {
            getHotCommentsRequest = new NovelGetHotCommentsRequest();
            getHotCommentsRequest.setPage(1);
            getHotCommentsRequest.setPageSize(5);
            getHotCommentsRequest.setSsid(contentId);
            getHotCommentsRequest.setContentType(3);
            if (chapterId > 0)
                getHotCommentsRequest.setRelateId(String.valueOf(chapterId));
        }

        novelCommentCenter.getHotComments(getHotCommentsRequest, new CommentAuthCallback() {

            @Override
            public void onSuccess(final Object object) {
                // This check runs on the callback thread, before the work is posted to the UI
                // thread.
                if (context == null || context.isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The center is expected to deliver a List<CommentBean> here; any other
                        // type fails the cast.
                        List<CommentBean> list = (List<CommentBean>) object;
                        // 处理热门评论
                        handleGetHotCommentsSuccess(list);

                        doComplete();
                    }
                });
            }

            @Override
            public void onFailed(int code) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                doComplete();
            }

            // Runs after both success and failure, so the newest list is requested from page 1
            // whether or not hot comments loaded.
            private void doComplete() {
                if (getNewestCommentsRequest != null)
                    getNewestCommentsRequest.setPage(1);
                getNewestComments();
            }
        }, false);
    }

    /**
     * 获取最新评论
     */
    private void getNewestComments() {
        AppLogger.log(TAG, "getNewestComments start.");
        flagLoading = true;
        if (null == getNewestCommentsRequest) {
            getNewestCommentsRequest = new NovelGetCommentsRequest();
            getNewestCommentsRequest.setPage(1);
            getNewestCommentsRequest.setSsid(contentId);
            getNewestCommentsRequest.setPageSize(pageSize);
            getNewestCommentsRequest.setCommentType(0);
            if (chapterId > 0)
                getNewestCommentsRequest.setRelateId(String.valueOf(chapterId));
        }
        // The sort type is reapplied on every call, so load-more pages follow the order most
        // recently picked.
        getNewestCommentsRequest.setSortType(isAsc ? 0 : 1);
        // Page and generation are captured when the request is sent; later page increments do not
        // change how this response is handled, and a refresh in between makes the response stale.
        final int page = getNewestCommentsRequest.getPage();
        final int generation = newestGeneration;

        novelCommentCenter.getComments(getNewestCommentsRequest, new CommentAuthCallback() {

            @Override
            public void onSuccess(final Object object) {
                // 处理最新评论 - 获取成功
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked inside the UI runnable, so an activity that finishes while the
                        // post is pending is also covered.
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        if (generation != newestGeneration) {
                            return;
                        }
                        List<CommentBean> list = (List<CommentBean>) object;
                        handleGetNewestCommentsSuccess(list, page);
                        mLoadingView.setProgress(false, false, "");
                        flagLoading = false;
                    }
                });
            }

            @Override
            public void onFailed(int code) {
                // 处理最新评论 - 获取失败
                if (context == null || context.isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (generation != newestGeneration) {
                            return;
                        }
                        // Ends every indicator, marks no-more so scrolling stops auto-loading, and
                        // shows the network error with its retry in the loading view; a later
                        // success resets no-more.
                        cancelProgressDialog();
                        mRefreshView.refreshComplete();
                        mLoadmoreView.loadMoreComplete();
                        mLoadmoreView.setNoMore(true);
                        mLoadingView.setProgress(false, true, com.raldazo.icartoon.R.string.msg_network_error);
                        flagLoading = false;
                    }
                });
            }
        }, false);

    }

    /**
     * 获取评论总数
     */
    private void getCommentsCount() {
        AppLogger.log(TAG, "getCommentsCount start.");

        // Built once and reused for refreshes, scoped to the chapter in chapter mode.
        if (null == this.getCommentCountRequest) {
            getCommentCountRequest = new NovelGetCommentCountRequest();
            getCommentCountRequest.setSsid(contentId);
            if (chapterId > 0)
                getCommentCountRequest.setRelateId(String.valueOf(chapterId));
        }
        novelCommentCenter.getCommentCounts(getCommentCountRequest, new CommentAuthCallback() {

            @Override
            public void onSuccess(final Object object) {
                // 处理评论总数 - 获取成功
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The center must deliver a Long here, which is unboxed.
                        long count = (Long) object;
                        commentCount = count;
                        setTitle();
                    }
                });
            }

            // On failure the counter keeps its previous value.
            @Override
            public void onFailed(int code) {
            }
        }, false);
    }

    /**
     * 评论点赞与取消点赞
     */
    private void commentPraiseOrCancel(final CommentBean bean) {
        AppLogger.log(TAG, "commentPraiseOrCancel start.");

        NovelCommentPraiseRequest request = new NovelCommentPraiseRequest();
        request.setCommentId(bean.id);
        request.setSsid(bean.ssid);
        // Flips the current state: a non-zero issupport sends 0 (cancel), otherwise 1. The bean
        // itself is not changed here; onCanBus updates it when an ACTION_COMMENT_PRAISE intent
        // arrives.
        request.setStatus(bean.issupport != 0 ? 0 : 1);

        novelCommentCenter.doCommentPraise(request, new CommentAuthCallback() {

            @Override
            public void onSuccess(Object object) {
            }

            @Override
            public void onFailed(int code) {

            }
        }, false);

    }

    /**
     * 评论删除
     */
    private void commentDelete(final CommentBean bean) {
        if (bean == null) {
            return;
        }
        // Nothing is sent unless the user confirms; the negative button only dismisses.
        NovelDialog.Builder builder = new NovelDialog.Builder(this);
        builder.setMessage(com.raldazo.icartoon.R.string.novel_comment_delete);
        builder.setNegativeButton(com.raldazo.icartoon.R.string.novel_bookcase_select_cancel, true, new CanDialogInterface.OnClickListener() {
            @Override
            public void onClick(CanBaseDialog dialog, int item, CharSequence text, boolean[] isCheck) {

            }
        });
        builder.setPositiveButton(com.raldazo.icartoon.R.string.novel_search_yes, true, new CanDialogInterface.OnClickListener() {
            @Override
            public void onClick(CanBaseDialog dialog, int item, CharSequence text, boolean[] isCheck) {

                NovelCommentDeleteRequest request = new NovelCommentDeleteRequest();
                request.setCommentId(bean.id);
                request.setSsid(bean.ssid);
                // RelateId is sent only when non-empty, so comments without a chapter are deleted
                // by comment id and ssid alone.
                if (!TextUtils.isEmpty(bean.RelateId)) {
                    request.setRelateId(bean.RelateId);
                }

                // The shown lists are not edited here; removal happens in onCanBus on
                // ACTION_COMMENT_DELETE.
                novelCommentCenter.doCommentDelete(request, new CommentAuthCallback() {

                    @Override
                    public void onSuccess(Object object) {
                    }

                    @Override
                    public void onFailed(int code) {

                    }
                }, false);
            }
        });
        builder.show();
    }

    /**
     * 处理热门评论
     */
    private void handleGetHotCommentsSuccess(List<CommentBean> list) {
        AppLogger.log(TAG, "handleGetHotCommentsSuccess start.");
        // Cleared first, so a retry or refresh does not duplicate hot comments; with an empty
        // result no hot group is added.
        hotList.clear();
        if (CommunityUtils.isEmpty(list)) {
            return;
        }
        // With 5 hot comments, hotListSize is 5 and index 4, the last one, gets the ad fields.
        hotListSize = list.size();
        CommentBean bean = list.get(hotListSize - 1);
        addHotCommentBottomAdv(bean);
        hotList.addAll(list);
        // The hot group is appended here; because newest is requested only after this runs, group
        // 1 comes before group 2.
        groupList.add(1);
        childList.add(hotList);
        resetAdapter();
    }

    /**
     * 处理最新评论
     */
    private void handleGetNewestCommentsSuccess(List<CommentBean> list, int page) {
        AppLogger.log(TAG, "handleGetNewestCommentsSuccess start.");
        if (CommunityUtils.isNotEmpty(list)) {
            // Page 1 replaces topList and adds the newest group; later pages append to the same
            // topList, which is already in childList, so a notify is enough.
            if (1 == page) {
                topList.clear();
                topList.addAll(list);
                groupList.add(2);
                childList.add(topList);
                resetAdapter();
            } else {
                topList.addAll(list);
                novelCommentGroupAdapter.notifyDataSetChanged();
            }
        }
        // End of list when the page is empty or short: with pageSize 20, 20 items keep paging and
        // 7 items stop it.
        boolean isNoMore = CommunityUtils.isEmpty(list) || list.size() < pageSize;
        mLoadingView.setProgress(false, false, "");
        mRefreshView.refreshComplete();
        mLoadmoreView.loadMoreComplete();
        mLoadmoreView.setNoMore(isNoMore);
        cancelProgressDialog();
    }

    private void resetAdapter() {
        // Resets the adapter state, hands over both parallel lists, then titles the sticky header
        // from the group of the first visible item.
        novelCommentGroupAdapter.resetStatus();
        novelCommentGroupAdapter.setList(groupList, childList);
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        CanRVHFAdapter.ErvType ervType = novelCommentGroupAdapter.getItemErvType(firstVisibleItem);
        setGroupTitle(ervType.group);
    }

    private void setGroupTitle(int groupId) {
        // The header shows while any group exists.
        llCommentGroup.setVisibility(groupList.isEmpty() ? View.GONE : View.VISIBLE);
        // Guards an out-of-range group index: with one group, index 1 returns with the title
        // unchanged.
        if (groupId > groupList.size() - 1) {
            return;
        }
        int type = groupList.get(groupId);
        switch (type) {
            // Hot group: the order icon is hidden because sorting applies only to the newest list.
            case 1:
                tvCommentGroup.setText(com.raldazo.icartoon.R.string.novel_hot_comment);
                tvCommentGroup.setTextColor(getResources().getColor(com.raldazo.icartoon.R.color.novelColorBright));
                ivCommentGroup.setImageResource(com.raldazo.icartoon.R.mipmap.ico_dianping_hot13);
                ivCommentOrder.setVisibility(View.GONE);
                break;
            // Newest group: the order icon is shown so this list can be re-sorted.
            case 2:
                tvCommentGroup.setText(com.raldazo.icartoon.R.string.novel_newest_comment);
                tvCommentGroup.setTextColor(App.getInstance().getResources().getColor(com.raldazo.icartoon.R.color.themeBlack6));
                ivCommentGroup.setImageResource(com.raldazo.icartoon.R.mipmap.ico_pinglun_normal14);
                ivCommentOrder.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 显示热门评论对话框
     */
    private void showHotCommentsDialog() {
        // Created once and reused, so its data is set only when first shown.
        if (commentHotDialog == null) {
            commentHotDialog = new NovelCommentHotDialog(this);
            commentHotDialog.setData(contentId, chapterId, pageTitle, "");
        }
        commentHotDialog.show();
    }

    /**
     * MAIN thread mode delivers these intents on the UI thread, so the lists and the adapter can
     * be edited directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(final Intent intent) {
        String action = intent.getAction();
        // Intents without an action are ignored; only the two comment actions below are handled.
        if (action == null) {
            return;
        }
        switch (action) {
            case "ACTION_COMMENT_PRAISE":
                if (context == null || context.isFinishing()) {
                    return;
                }
                if (!intent.hasExtra("intent_id")) {
                    return;
                }
                // The "intent_id" value is matched against bean.id, so it carries a comment id.
                int ssid = intent.getIntExtra("intent_id", 0);
                // "intent_type" tells praise from cancel; when "intent_other" is true, only
                // issupport changes and supportcount is left alone.
                boolean isPraise = intent.getBooleanExtra("intent_type", false);
                boolean isSendMsg = intent.getBooleanExtra("intent_other", false);
                handlePraiseSuccess(isPraise, ssid, isSendMsg);
                novelCommentGroupAdapter.notifyDataSetChanged();
                break;

            case "ACTION_COMMENT_DELETE":
                if (context == null || context.isFinishing()) {
                    return;
                }
                if (!intent.hasExtra("intent_id")) {
                    return;
                }
                int commentId = intent.getIntExtra("intent_id", 0);
                // Iterator removal lets matches be deleted during the scan, from both lists, since
                // a comment may appear in the hot and newest groups.
                for (Iterator<CommentBean> iterator = hotList.iterator(); iterator.hasNext(); ) {
                    CommentBean value = iterator.next();
                    if (value.id == commentId) {
                        iterator.remove();
                    }
                }
                for (Iterator<CommentBean> iterator = topList.iterator(); iterator.hasNext(); ) {
                    CommentBean value = iterator.next();
                    if (value.id == commentId) {
                        iterator.remove();
                    }
                }
                // Empty lists lose their group. Integer.valueOf makes remove match by value, so
                // group type 1 or 2 is removed, not the entry at that index.
                if (hotList.isEmpty()) {
                    childList.remove(hotList);
                    groupList.remove(Integer.valueOf(1));
                }
                if (topList.isEmpty()) {
                    childList.remove(topList);
                    groupList.remove(Integer.valueOf(2));
                }
                resetAdapter();
                break;
        }
    }

    /**
     * 处理点赞回调
     */
    private void handlePraiseSuccess(boolean isPraise, int ssid, boolean isSendMsg) {
        // Praise sets issupport to 1 and cancel sets it to 0 in both lists; supportcount moves by
        // one unless isSendMsg is set.
        if (isPraise) {
            for (CommentBean bean : topList) {
                if (bean.id == ssid) {
                    bean.issupport = 1;
                    if (!isSendMsg)
                        bean.supportcount++;
                }
            }
            for (CommentBean bean : hotList) {
                if (bean.id == ssid) {
                    bean.issupport = 1;
                    if (!isSendMsg)
                        bean.supportcount++;
                }
            }
        } else {
            for (CommentBean bean : topList) {
                if (bean.id == ssid) {
                    bean.issupport = 0;
                    if (!isSendMsg)
                        bean.supportcount--;
                }
            }
            for (CommentBean bean : hotList) {
                if (bean.id == ssid) {
                    bean.issupport = 0;
                    if (!isSendMsg)
                        bean.supportcount--;
                }
            }
        }
    }

    /**
     * 处理回复回调
     */
    private void handleReplySuccess(int ssid) {
        // Adds one to the reply count of each match in both lists, and notifies only when a
        // comment matched.
        CommentBean refreshBean = null;
        for (CommentBean bean : topList) {
            if (ssid == bean.id) {
                bean.revertcount++;
                refreshBean = bean;
            }
        }
        for (CommentBean bean : hotList) {
            if (ssid == bean.id) {
                bean.revertcount++;
                refreshBean = bean;
            }
        }
        if (refreshBean == null) {
            return;
        }
        novelCommentGroupAdapter.notifyDataSetChanged();
    }

    private void setTitle() {
        // A negative count hides the counter; otherwise the formatted count is shown in
        // parentheses.
        if (commentCount < 0) {
            tvCommentCount.setVisibility(View.GONE);
        } else {
            String commentsCount = Utils.getStringByLongNumber(commentCount);
            commentsCount = "(" + commentsCount + ")";
            tvCommentCount.setVisibility(View.VISIBLE);
            tvCommentCount.setText(commentsCount);
        }
    }

    @Override
    protected void onDestroy() {
        // Adapter state is reset and the EventBus registration from onCreate is released before
        // the activity is destroyed.
        if (novelCommentGroupAdapter != null) {
            novelCommentGroupAdapter.reSet();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 若推荐过热门评论数据，标记热门评论条数
     */
    private int hotListSize;

    public void addHotCommentBottomAdv(CommentBean bean) {
        // Marks the given comment as carrying one ad (position 0 of 1) using the current ad
        // config; with no config, the bean is left unchanged.
        if (bean == null) {
            return;
        }
        if (openAdvBean != null) {
            bean.sdkType = openAdvBean.sdkType;
            bean.advertiseSdkPlaceId = openAdvBean.advertiseSdkPlaceId;
            bean.sdkAdvPosition = 0;
            bean.sdkAdvNum = 1;
            bean.umengAdvId = openAdvBean.getAdvID();
            bean.umengNovelId = String.valueOf(contentId);
            bean.umengAdvType = openAdvBean.umengAdvType;
            bean.umengAdvPostion = openAdvBean.umengAdvPostion;
        }
    }

    public List<CommentBean> computeAdv(List<CommentBean> list, int page, int pageSize, int extra) {
        // Returns a copy of the page with ad placeholder comments inserted at the configured
        // absolute positions that fall on this page; null input returns null.
        if (list == null) {
            return null;
        }
        try {
            List<CommentBean> arrayList = new ArrayList<>();
            arrayList.addAll(list);
            int currentItemPosition = pageSize * (page - 1) + extra; // 当前列表的位置 = 每页条数 * (当前页数 - 1) + 固定头部
            if (openAdvBean != null) {
                List<Integer> outAdvs = AdvUpHelper.splitOutAdvertise(openAdvBean.outAdvertisePlace);
                if (outAdvs != null && !outAdvs.isEmpty()) {
                    int index = 0;
                    for (Integer value : outAdvs) {
                        // A position qualifies when it lies within [currentItemPosition,
                        // currentItemPosition + size): with pageSize 20, page 2 and extra 1, the
                        // start is 21, so positions 21 to 40 qualify for a 20-item page.
                        if (value > 0 && list.size() + currentItemPosition > value && currentItemPosition <= value) {
                            CommentBean commentBean = new CommentBean();
                            commentBean.sdkType = openAdvBean.sdkType;
                            commentBean.advertiseSdkPlaceId = openAdvBean.advertiseSdkPlaceId;
                            // index counts every configured position, including ones skipped for
                            // this page, so sdkAdvPosition is the ad's slot in the whole list.
                            commentBean.sdkAdvPosition = index;
                            commentBean.sdkAdvNum = outAdvs.size();
                            commentBean.umengAdvId = openAdvBean.getAdvID();
                            commentBean.umengNovelId = String.valueOf(contentId);
                            commentBean.umengAdvType = openAdvBean.umengAdvType;
                            commentBean.umengAdvPostion = openAdvBean.umengAdvPostion;
                            // The insert index is the offset into this page: position 25 with
                            // start 21 gives 25 - 1 - 20 = 4.
                            int count = value - 1 - (currentItemPosition - 1);
                            int advIndex = count < 0 ? 0 : count;
                            arrayList.add(advIndex, commentBean);
                        }
                        index++;
                    }
                }
            }
            return arrayList;
        } catch (Exception e) {
            // On any exception the original list is returned without ads.
            e.printStackTrace();
        }
        return list;
    }
}
