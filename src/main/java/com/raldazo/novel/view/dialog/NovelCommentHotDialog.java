/*
 * Bottom-sheet dialog that pages through a novel's comments in two phases: first the featured set
 * (content type 1), then the hot set (content type 2). Both are appended to one combined list,
 * which the adapter shows with ad items spliced in. show() resets pages and lists and starts the
 * first request; a phase is complete once a page comes back shorter than pageSize, and the
 * featured phase then hands straight off to the hot phase. Praise and delete results arrive as
 * EventBus Intents between show and dismiss, and update the shared CommentBean objects in place.
 */
package com.raldazo.novel.view.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.log.AppLogger;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.candialog.BaseBottomSheetDialog;
import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.helper.AdvUpHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.CommentBean;
import com.raldazo.icartoon.model.OpenAdvBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.mine.LoginAccountUpActivity;
import com.raldazo.icartoon.utils.CommunityUtils;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.novel.model.NovelUserBean;
import com.raldazo.novel.ui.adapter.NovelHotCommentAdapter;
import com.raldazo.novel.ui.comment.NovelCommentActivity;
import com.raldazo.novel.ui.comment.NovelCommentDetailActivity;
import com.raldazo.novel.ui.comment.logic.CommentAuthCallback;
import com.raldazo.novel.ui.comment.logic.NovelCommentCenter;
import com.raldazo.novel.ui.comment.logic.request.NovelCommentDeleteRequest;
import com.raldazo.novel.ui.comment.logic.request.NovelCommentPraiseRequest;
import com.raldazo.novel.ui.comment.logic.request.NovelGetHotCommentsRequest;
import com.raldazo.novel.view.progress.NovelProgressLoadingView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NovelCommentHotDialog extends BaseBottomSheetDialog implements CanRecyclerViewHeaderFooter.OnLoadMoreListener {

    private final String TAG = "NovelCommentHotDialog";

    /**
     * True from the moment a request starts until its UI-thread handler finishes, so onLoadMore
     * ignores scroll triggers while a page is in flight, including across the featured-to-hot
     * hand-off.
     */
    private boolean flagLoading;
    /**
     * Set when a featured page returns empty or with fewer than pageSize items; from then on
     * onLoadMore pages the hot set instead.
     */
    private boolean flagTopComplete;
    /**
     * Set the same way for the hot set; it also drives the footer's no-more state, so paging ends
     * only after both phases finish.
     */
    private boolean flagHotComplete;

    private BaseActivity mContext;
    private NovelCommentCenter commentAuthCenter;
    private NovelHotCommentAdapter commentAdapter;
    /**
     * Built lazily on the first fetch and kept across shows; show() only rewinds its page to 1.
     */
    private NovelGetHotCommentsRequest getTopCommentsRequest;
    private NovelGetHotCommentsRequest getHotCommentsRequest;
    private LinearLayoutManagerFix linearLayoutManager;

    private int ssid;
    private int chapterId;
    private String title;
    private String url;

    /**
     * Page length sent with both requests and the threshold for completion: with 20, a page of 7
     * items marks its phase complete, while exactly 20 means another page is tried.
     */
    private int pageSize = 20;

    /**
     * 精评数据
     */
    private ArrayList<CommentBean> topComments = new ArrayList<>();
    /**
     * 热评数据
     */
    private ArrayList<CommentBean> hotComments = new ArrayList<>();
    /**
     * 热评加精评的数据集
     */
    private ArrayList<CommentBean> allCommentList = new ArrayList<>();

    @BindView(R.id.refresh)
    CanRefreshLayout refresh;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty canContentView;
    @BindView(R.id.loadingView)
    NovelProgressLoadingView loadingView;
    @BindView(R.id.footer)
    LoadMoreView loadMoreView;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.cover_view)
    View cover;

    /**
     * Each constructor defers to init, so every entry point inflates the layout and wires the
     * listeners the same way.
     */
    public NovelCommentHotDialog(@NonNull BaseActivity context) {
        super(context);
        init(context);
    }

    public NovelCommentHotDialog(@NonNull BaseActivity context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected NovelCommentHotDialog(@NonNull BaseActivity context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    /**
     * ButterKnife.bind must follow setContentView, because the bound views are looked up in the
     * inflated content. initView must run before initListener, since the latter sets listeners on
     * the adapter that initView creates.
     */
    private void init(BaseActivity context) {
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.novel_dialog_hot_comment, null);
        setContentView(view);
        ButterKnife.bind(this);
        initView();
        initListener();
    }

    /**
     * The values are copied into the request objects only when those are first built, so this has
     * to run before the first show to take effect.
     */
    public void setData(int ssid, int chapter_id, String title, String url) {
        this.ssid = ssid;
        this.chapterId = chapter_id;
        this.title = title;
        this.url = url;
    }

    /**
     * Whether the bottom-sheet container is stretched depends on Utils.isMaxLOLLIPOP; when it is
     * true, the container's height is set to the full screen height.
     */
    private void initView() {
        View mView = findViewById(R.id.design_bottom_sheet);
        if (Utils.isMaxLOLLIPOP()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int height = mContext.getScreenHeight();
            if (mView != null) {
                ViewGroup.LayoutParams layoutParams = mView.getLayoutParams();
                layoutParams.height = height;
                mView.setLayoutParams(layoutParams);
            }
        }

        cover.setVisibility(View.GONE);
        if (mView != null) {
            mView.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.novel_shape_hot_comment_bg));
        }

        // The adapter takes chapterId as it stands while init runs from the constructor.
        commentAdapter = new NovelHotCommentAdapter(canContentView, chapterId);
        linearLayoutManager = new LinearLayoutManagerFix(mContext);
        canContentView.setLayoutManager(linearLayoutManager);
        canContentView.setAdapter(commentAdapter);

        // The loading view doubles as the list's empty view, so the spinner, or the retry state
        // after a failure, shows only while the list has no items.
        loadingView.setProgress(true, false, "");
        canContentView.setEmptyView(loadingView);

        loadMoreView.getTextView().setText(mContext.getString(R.string.novel_empty_no_more));
        loadMoreView.setLoadMoreListener(this);
        loadMoreView.attachTo(canContentView, false);

        // The ad config arrives through a callback and is only stored here; it affects the list
        // the next time computeAdv runs, not the items already shown.
        AdvUpHelper.getInstance().getSDKNovelCommentHot(new AdvUpHelper.AdvCallBack() {
            @Override
            public void onResponseAdvCallBack(Object obj) {
                if (obj instanceof OpenAdvBean) {
                    openAdvBean = (OpenAdvBean) obj;

                }
            }
        });

    }

    private void initListener() {
        loadMoreView.setLoadMoreListener(this);
        // Retry re-requests the featured set at its current page, which the failure handler has
        // already stepped back, so the same page is fetched again.
        loadingView.setOnTryAgainOnClickListener(view -> {
            loadingView.setProgress(true, false, "");
            getTopComments();
        });
        // Clearing the adapter and unregistering here pairs with the registration in show, so no
        // bus events reach a hidden dialog.
        setOnDismissListener(dialog -> {
            if (commentAdapter != null) {
                commentAdapter.reSet();
            }
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        });

        commentAdapter.setItemListener(new NovelHotCommentAdapter.ItemClickListener() {
            @Override
            public void deleteItem(CommentBean item) {
                commentDelete(item);
            }

            @Override
            public void itemChapterInfo(CommentBean item) {
                // RelateId must parse as an integer, or Integer.valueOf throws
                // NumberFormatException.
                NovelCommentActivity.startActivity(mContext, title, item.ssid, Integer.valueOf(item.RelateId), item.relateInfo);
            }
        });

        commentAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View itemView, int position) {
                CommentBean item = commentAdapter.getItem(position);

                switch (itemView.getId()) {
                    case R.id.ll_parise:
                        commentPraise(item);
                        break;
                    case R.id.tv_content:
                    case R.id.ll_item:
                        if (item == null) {
                            return;
                        }
                        // The chapter id is passed to the detail screen only when the dialog was
                        // opened for a specific chapter, that is when it is positive.
                        if (chapterId > 0) {
                            NovelCommentDetailActivity.startActivity(mContext, item, chapterId);
                        } else {
                            NovelCommentDetailActivity.startActivity(mContext, item);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        if (flagLoading) return;
        if (!flagTopComplete) {
            int page = getTopCommentsRequest.getPage();
            getTopCommentsRequest.setPage(++page);
            getTopComments();
            return;
        }
        if (!flagHotComplete) {
            int page = getHotCommentsRequest.getPage();
            getHotCommentsRequest.setPage(++page);
            getHotComments();
            return;
        }

    }

    @Override
    public void show() {
        super.show();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        loadingView.setProgress(true, false, "");

        flagHotComplete = false;
        flagTopComplete = false;
        loadMoreView.setNoMore(false);
        if (getTopCommentsRequest != null)
            getTopCommentsRequest.setPage(1);

        if (getHotCommentsRequest != null) {
            getHotCommentsRequest.setPage(1);
        }
        hotComments.clear();
        topComments.clear();
        allCommentList.clear();
        commentAdapter.clear();

        getTopComments();
    }


    /**
     * The callback may arrive off the main thread, so both outcomes are posted to the UI thread. A
     * success is dropped if the activity is finishing or the dialog is no longer showing.
     */
    private void getTopComments() {
        AppLogger.log(TAG, "getTopComments start");

        flagLoading = true;
        if (commentAuthCenter == null) {
            commentAuthCenter = new NovelCommentCenter(mContext);
        }

        if (getTopCommentsRequest == null) {
            getTopCommentsRequest = new NovelGetHotCommentsRequest();
            getTopCommentsRequest.setSsid(ssid);
            getTopCommentsRequest.setContentType(1);
            getTopCommentsRequest.setPage(1);
            getTopCommentsRequest.setPageSize(pageSize);
            if (chapterId > 0) {
                getTopCommentsRequest.setRelateId(String.valueOf(chapterId));
            }
        }

        // The request object is reused across pages; only its page number changes between calls.
        commentAuthCenter.getHotComments(getTopCommentsRequest, new CommentAuthCallback() {
            @Override
            public void onSuccess(final Object bean) {
                if (mContext != null && !mContext.isFinishing() && isShowing()) {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            handleGetTopCommentsSuccess((List<CommentBean>) bean);
                        }
                    });
                }
            }

            @Override
            public void onFailed(int errorNo) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PhoneHelper.getInstance().show(R.string.msg_network_error);
                        loadingView.setProgress(false, true, R.string.msg_network_error);
                        loadMoreView.loadMoreComplete();
                        // Stepping the page back, never below 1, makes the next load-more or retry
                        // ask for the page that failed: page 3 fails, it becomes 2, and onLoadMore
                        // raises it to 3 again.
                        getTopCommentsRequest.setPage(Math.max(1, getTopCommentsRequest.getPage() - 1));
                        loadMoreView.setNoMore(flagHotComplete);
                        flagLoading = false;
                    }
                });
            }
        }, false);
    }

    /**
     * Runs only after the featured phase completes, from handleGetTopCommentsSuccess or
     * onLoadMore, so commentAuthCenter has already been created by getTopComments.
     */
    private void getHotComments() {
        AppLogger.log(TAG, "getHotComments start");

        flagLoading = true;
        if (getHotCommentsRequest == null) {
            getHotCommentsRequest = new NovelGetHotCommentsRequest();
            getHotCommentsRequest.setSsid(ssid);
            getHotCommentsRequest.setContentType(2);
            getHotCommentsRequest.setPage(1);
            getHotCommentsRequest.setPageSize(pageSize);
            if (chapterId > 0) {
                getHotCommentsRequest.setRelateId(String.valueOf(chapterId));
            }
        }

        commentAuthCenter.getHotComments(getHotCommentsRequest, new CommentAuthCallback() {
            @Override
            public void onSuccess(final Object bean) {
                if (mContext != null && !mContext.isFinishing() && isShowing()) {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            handleGetHotCommentsSuccess((List<CommentBean>) bean);
                        }
                    });
                }
            }

            @Override
            public void onFailed(int errorNo) {
                if (mContext != null && !mContext.isFinishing() && isShowing()) {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PhoneHelper.getInstance().show(R.string.msg_network_error);
                            loadingView.setProgress(false, true, R.string.msg_network_error);
                            loadMoreView.loadMoreComplete();
                            // Same rewind as the featured phase: the failed hot page is requested
                            // again on the next load-more.
                            getHotCommentsRequest.setPage(Math.max(1, getHotCommentsRequest.getPage() - 1));
                            loadMoreView.setNoMore(flagHotComplete);
                            flagLoading = false;
                        }
                    });
                }
            }
        }, false);
    }

    /**
     * An empty featured page leaves the spinner in place and goes straight on to the hot set, so a
     * story with no featured comments still loads. flagLoading stays true through the hand-off
     * because getHotComments sets it again.
     */
    private void handleGetTopCommentsSuccess(List<CommentBean> list) {
        AppLogger.log(TAG, "handleGetTopCommentsSuccess start");
        boolean isEmpty = CommunityUtils.isEmpty(list);
        flagTopComplete = isEmpty || list.size() < pageSize;
        if (!isEmpty) {
            topComments.addAll(list);
            allCommentList.addAll(list);
            // The adapter receives a freshly computed list with ads inserted, built from the whole
            // combined list, not just the new page.
            commentAdapter.setList(computeAdv());
            loadingView.setProgress(false, false, "");
            loadMoreView.loadMoreComplete();
        }
        if (flagTopComplete) {
            getHotComments();
        } else {
            flagLoading = false;
        }
    }

    /**
     * Unlike the featured handler, this always hides the spinner and sets the footer's no-more
     * state. An empty first hot page after an empty featured phase therefore leaves an empty list
     * with paging finished.
     */
    private void handleGetHotCommentsSuccess(List<CommentBean> list) {
        AppLogger.log(TAG, "handleGetHotCommentsSuccess start");
        boolean isEmpty = CommunityUtils.isEmpty(list);
        flagHotComplete = isEmpty || list.size() < pageSize;
        if (!isEmpty) {
            hotComments.addAll(list);
            allCommentList.addAll(list);
            commentAdapter.setList(computeAdv());
        }
        loadingView.setProgress(false, false, "");
        loadMoreView.loadMoreComplete();
        loadMoreView.setNoMore(flagHotComplete);
        flagLoading = false;
    }


    /**
     * Needs a logged-in, non-device account; otherwise checkLogin opens the login screen and
     * nothing is sent.
     */
    private void commentPraise(CommentBean bean) {
        if (!checkLogin()) {
            return;
        }
        if (commentAuthCenter == null) {
            commentAuthCenter = new NovelCommentCenter(mContext);
        }
        NovelCommentPraiseRequest request = new NovelCommentPraiseRequest();
        request.setCommentId(bean.id);
        request.setSsid(bean.ssid);
        // The request toggles the current state: issupport 0 sends 1 to praise, any other value
        // sends 0 to withdraw.
        request.setStatus(bean.issupport == 0 ? 1 : 0);

        // Both callbacks are empty, so the displayed state changes only when an
        // ACTION_COMMENT_PRAISE Intent reaches onCanBus.
        commentAuthCenter.doCommentPraise(request, new CommentAuthCallback() {
            @Override
            public void onSuccess(final Object bean) {
            }

            @Override
            public void onFailed(int errorNo) {
            }
        }, false);
    }

    /**
     * Asks for confirmation first; only the positive button builds and sends the delete request.
     */
    private void commentDelete(final CommentBean bean) {
        if (bean == null) {
            return;
        }

        new NovelDialog.Builder(mContext).setMessage(R.string.novel_comment_delete)
                .setNegativeButton(R.string.novel_bookcase_select_cancel, true, new CanDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(CanBaseDialog dialog, int which, CharSequence content, boolean[] isCheck) {

                    }
                }).setPositiveButton(R.string.novel_search_yes, true, new CanDialogInterface.OnClickListener() {
            @Override
            public void onClick(CanBaseDialog dialog, int which, CharSequence content, boolean[] isCheck) {

                NovelCommentDeleteRequest request = new NovelCommentDeleteRequest();
                request.setCommentId(bean.id);
                request.setSsid(bean.ssid);
                // RelateId is attached only when it is non-empty, so comments not tied to a
                // chapter are deleted by id and ssid alone.
                if (!TextUtils.isEmpty(bean.RelateId)) {
                    request.setRelateId(bean.RelateId);
                }

                commentAuthCenter.doCommentDelete(request, new CommentAuthCallback() {
                    @Override
                    public void onSuccess(final Object bean) {
                    }

                    @Override
                    public void onFailed(int errorNo) {
                    }
                }, false);
            }
        }).show();
    }


    /**
     * Delivered on the main thread while the dialog is registered. Both actions are ignored if the
     * dialog is hidden, the activity is finishing, or the Intent lacks intent_id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent data) {
        String action = data.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case "ACTION_COMMENT_PRAISE":
                if (mContext == null || mContext.isFinishing() || !isShowing()) {
                    return;
                }
                if (!data.hasExtra("intent_id")) {
                    return;
                }

                int id = data.getIntExtra("intent_id", 0);
                boolean isPraise = data.getBooleanExtra("intent_type", false);
                // intent_other true means only the praised flag is updated and the count is left
                // unchanged.
                boolean isOther = data.getBooleanExtra("intent_other", false);

                handlePraiseSuccess(isPraise, id, isOther);
                // handlePraiseSuccess edits the CommentBean objects in place, and the combined
                // list holds those same objects, so a data refresh is enough without rebuilding
                // the list.
                commentAdapter.notifyDataSetChanged();
                break;
            case "ACTION_COMMENT_DELETE":
                if (mContext == null || mContext.isFinishing() || !isShowing()) {
                    return;
                }
                if (!data.hasExtra("intent_id")) {
                    return;
                }
                handleDeleteSuccess(data.getIntExtra("intent_id", 0));
                break;

        }
    }

    /**
     * Every item with a matching id in both source lists is updated. For example, a count of 5
     * with isPraise true and isOther false becomes issupport 1 and a count of 6; with isOther
     * true, the count stays at 5.
     */
    private void handlePraiseSuccess(boolean isPraise, int commentId, boolean isOther) {
        if (isPraise) {
            for (CommentBean item : topComments) {
                if (item.id == commentId) {
                    item.issupport = 1;
                    if (!isOther)
                        item.supportcount = item.supportcount + 1;
                }
            }
            for (CommentBean item : hotComments) {
                if (item.id == commentId) {
                    item.issupport = 1;
                    if (!isOther)
                        item.supportcount = item.supportcount + 1;
                }
            }

        } else {
            for (CommentBean item : topComments) {
                if (item.id == commentId) {
                    item.issupport = 0;
                    if (!isOther)
                        item.supportcount = item.supportcount - 1;
                }
            }
            for (CommentBean item : hotComments) {
                if (item.id == commentId) {
                    item.issupport = 0;
                    if (!isOther)
                        item.supportcount = item.supportcount - 1;
                }
            }
        }
    }

    /**
     * All entries with the id are removed from the combined list. The adapter is rebuilt only if
     * at least one matched, and the rebuild re-runs ad placement against the shorter list.
     */
    private void handleDeleteSuccess(int id) {
        CommentBean itemDelete = null;
        Iterator<CommentBean> iterator = allCommentList.iterator();
        while (iterator.hasNext()) {
            CommentBean item = iterator.next();
            if (id != item.id) {
                continue;
            }
            itemDelete = item;
            iterator.remove();
        }

        if (itemDelete == null) {
            return;
        }

        commentAdapter.setList(computeAdv());
    }

    /**
     * Adds one reply to each matching item in both source lists, so a count of 2 becomes 3. The
     * adapter is refreshed only when some item matched.
     */
    private void handleReplySuccess(int id) {
        CommentBean replyItem = null;
        for (CommentBean item : topComments) {
            if (id != item.id) {
                continue;
            }
            item.revertcount = item.revertcount + 1;
            replyItem = item;
        }
        for (CommentBean item : hotComments) {
            if (id != item.id) {
                continue;
            }
            item.revertcount = item.revertcount + 1;
            replyItem = item;
        }

        if (replyItem == null) {
            return;
        }

        commentAdapter.notifyDataSetChanged();
    }

    /**
     * Either account source is enough: a novel user whose mhuser_isdevice is not 1, or an app user
     * whose type is not "device" in any letter case. Failing both opens LoginAccountUpActivity and
     * returns false.
     */
    private boolean checkLogin() {
        NovelUserBean novelUserBean = NovelUserBean.getUserBean();
        if (novelUserBean != null && 1 != novelUserBean.mhuser_isdevice) {
            return true;
        }

        UserBean userBean = App.getInstance().getUserBean();
        if (userBean != null && !"device".equalsIgnoreCase(userBean.type)) {
            return true;
        }

        Utils.startActivity(null, mContext, new Intent(mContext, LoginAccountUpActivity.class));
        return false;
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        NovelCommentHotDialog.this.dismiss();
    }


    /**
     * Written by the ad callback in initView and read by computeAdv; while it is null, lists are
     * shown without ads.
     */
    private OpenAdvBean openAdvBean;

    /**
     * 按广告配置的位置在评论列表中插入广告项
     */
    public List<CommentBean> computeAdv() {
        List<CommentBean> comments = new ArrayList<>();

        // 没有评论时直接返回原列表
        if (allCommentList == null || allCommentList.size() == 0) {
            // When there are no comments, the combined list itself is returned rather than the new
            // copy, so no ad is ever shown on an empty list.
            return allCommentList;
        } else {
            comments.addAll(allCommentList);
        }

        // 没广告直接返回
        if (openAdvBean != null) {
            // Each configured position is 1-based and is used as the insertion index minus one in
            // the copy.
            List<Integer> mOppoNativeAdvPositions = AdvUpHelper.splitOutAdvertise(openAdvBean.outAdvertisePlace);
            // 显示广告列表
            if (mOppoNativeAdvPositions != null && !mOppoNativeAdvPositions.isEmpty()) {
                int sdkBcAdvCount = 0;// 实际插入的广告数
                for (Integer integer : mOppoNativeAdvPositions) {
                    // A position is skipped when it is zero, negative, or beyond the comment
                    // count. With 5 comments and positions [3, 10], only one ad goes in, at index
                    // 2.
                    if (integer <= 0 || allCommentList.size() < integer) {
                        continue;
                    }

                    CommentBean comment = new CommentBean();
                    comment.sdkType = openAdvBean.sdkType;
                    comment.advertiseSdkPlaceId = openAdvBean.advertiseSdkPlaceId;
                    // sdkAdvPosition counts only the ads actually inserted, starting at 0, while
                    // sdkAdvNum is the size of the configured list. In the [3, 10] example, the
                    // single ad gets position 0 and num 2.
                    comment.sdkAdvPosition = sdkBcAdvCount;
                    comment.sdkAdvNum = mOppoNativeAdvPositions.size();
                    comment.umengAdvId = openAdvBean.getAdvID();
                    comment.umengAdvType = openAdvBean.umengAdvType;
                    comment.umengAdvPostion = openAdvBean.umengAdvPostion;
                    comment.umengNovelId = ssid + "";
                    // Inserts happen one after another into the growing copy, so each later index
                    // counts earlier ads: with positions [2, 4], the ads land at indexes 1 and 3
                    // of the final list.
                    comments.add((integer - 1), comment);
                    sdkBcAdvCount++;
                }
            }
        }

        return comments;
    }
}
