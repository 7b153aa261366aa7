/*
 * Shows a bottom-sheet dialog that lists comments for one subject (ssid, ssidType and an optional
 * relateId). The comments load in two paged phases: the top list comes first, and once a top page
 * comes back short or empty, the hot list follows, both appended to one adapter. show() resets
 * both phases and starts the top fetch, and the footer's load-more callback advances whichever
 * phase is still open. flagLoading, flagLoadFailed and the two completion flags coordinate those
 * calls, and requestGeneration discards replies from an earlier showing. Praise and delete
 * requests go through CommentAuthCenter, while the list changes for them arrive as EventBus
 * intents handled in onCanBus, which is registered in show() and unregistered on dismiss.
 */
package com.raldazo.icartoon.ui.comment;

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
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.CommentBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.ui.adapter.HotCommentAdapter;
import com.raldazo.icartoon.ui.comment.request.CommentDeleteRequest;
import com.raldazo.icartoon.ui.comment.request.CommentPraiseRequest;
import com.raldazo.icartoon.ui.comment.request.GetHotCommentsRequest;
import com.raldazo.icartoon.ui.mine.LoginAccountActivity;
import com.raldazo.icartoon.utils.CommunityUtils;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.CommentDeleteDialog;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentHotDialog extends BaseBottomSheetDialog implements CanRecyclerViewHeaderFooter.OnLoadMoreListener {
    private  final  String TAG = "CommentHotDialog";



    /**
     * Receives the top comments first and then the hot comments, in the order their pages arrive.
     */
    private HotCommentAdapter commentAdapter;
    private LinearLayoutManagerFix linearLayoutManager;



    private BaseActivity mContext;

    /**
     * ssid, title, url, relateId and ssidType are set by setData. They are copied into the request
     * objects only when those objects are first built, so setData must run before the first show
     * to reach the requests.
     */
    private long ssid;

    private String title;
    private String url;
    private String relateId;
    private int ssidType;

    private boolean isChapterComment;


    /**
     * Page size for both lists. A reply with fewer items than this marks its list complete.
     */
    private    int    pageSize = 20;
    private CommentAuthCenter commentAuthCenter;

    /**
     * Built lazily on the first top load and reused afterwards. Only its page number changes after
     * that.
     */
    private GetHotCommentsRequest getTopCommentsRequest;
    /**
     * Holds the same top-list items as the adapter, so praise and delete events can be applied and
     * the adapter can be rebuilt in load order.
     */
    private ArrayList<CommentBean> topComments  = new ArrayList<CommentBean>()  ;
    /**
     * Set once a top page returns fewer than pageSize items or none. From then on, load-more pages
     * the hot list instead.
     */
    private boolean flagTopComplete;


    /**
     * Built on the first hot load with the same subject fields as the top request but content type
     * 2.
     */
    private GetHotCommentsRequest getHotCommentsRequest;

    private ArrayList<CommentBean> hotComments  = new ArrayList<CommentBean>()  ;
    /**
     * Set when a hot page returns short or empty. The footer then shows no-more and paging stops.
     */
    private boolean flagHotComplete;


    /**
     * True from the start of a list request until its reply is handled, including across the
     * chained top-to-hot request. onLoadMore returns early while it is set.
     */
    private boolean flagLoading;
    /**
     * Set by a failed list request so that the next load-more retries the same page instead of
     * advancing.
     */
    private boolean flagLoadFailed;
    /**
     * Incremented on each show(). Callbacks compare it with the value captured when their request
     * started.
     */
    private int requestGeneration;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty canContentView;
    @BindView(R.id.footer)
    LoadMoreView loadMoreView;
    @BindView(com.raldazo.icartoon.R.id.cover_view)
    View cover;
    @BindView(R.id.refresh)
    CanRefreshLayout refresh;
    @BindView(R.id.loadingView)
    ProgressLoadingView loadingView;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    public CommentHotDialog(@NonNull BaseActivity context) {
        super(context);
        init(context);
    }

    public CommentHotDialog(@NonNull BaseActivity context, int theme) {
        super(context, theme);
        init(context);
    }

    protected CommentHotDialog(@NonNull BaseActivity context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    /**
     * Inflates the layout, binds the annotated views, then builds the list and its listeners.
     * initView must run before initListener because the listeners are attached to commentAdapter.
     */
    private void init( BaseActivity context) {

        mContext = context;
       View view = LayoutInflater.from(mContext).inflate(com.raldazo.icartoon.R.layout.dialog_hot_comment,null);
        setContentView(view);
        ButterKnife.bind(this);
        initView();
        initListener();
    }

    /**
     * Only stores the values; nothing loads until show().
     */
    public void setData(long ssid, int ssidType, String relateId, String title, String url){
        this.ssid=ssid;
        this.ssidType=ssidType;
        this.relateId=relateId;
        this.title=title;
        this.url=url;
    }


    private void initView() {
        final View view = this.findViewById(com.raldazo.icartoon.R.id.design_bottom_sheet);

        // When isMaxLOLLIPOP holds, the bottom-sheet container is stretched to the full screen
        // height, minus the status bar height when PlatformBean.isIym() is true.
        if (Utils.isMaxLOLLIPOP()) {
            // 绘制系统栏背景
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int screenheight = mContext.getScreenHeight();
            if (view != null) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = screenheight;
                if (PlatformBean.isIym()) {
                    layoutParams.height = layoutParams.height - mContext.getStatusBarHeight();
                }
                view.setLayoutParams(layoutParams);
            }
        }
        cover.setVisibility(View.GONE);
        if (view!=null)view.setBackgroundDrawable( App.getInstance().getResources().getDrawable(com.raldazo.icartoon.R.drawable.shape_hot_comment_bg));
        commentAdapter = new HotCommentAdapter(canContentView);
        // isChapterComment is still its default false at this point because init runs inside the
        // constructor; setChapterComment forwards a later value to the adapter.
        commentAdapter.setChapterComment(isChapterComment);
        linearLayoutManager = new LinearLayoutManagerFix(mContext);
        canContentView.setLayoutManager(linearLayoutManager);
        canContentView.setAdapter(commentAdapter);
        loadingView.setProgress(true, false, "");
        // The loading view doubles as the list's empty view, so its spinner stays visible until
        // the first non-empty page is added.
        canContentView.setEmptyView(loadingView);
        loadMoreView.setLoadMoreListener(this);
        loadMoreView.attachTo(canContentView,false);
    }






    private void initListener() {

        loadMoreView.setLoadMoreListener(this);
        // Retry refetches the top list at its current page number without resetting any other
        // state.
        loadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.setProgress(true, false, "");
                getTopComments();

            }
        });

        // Undoes the EventBus registration made in show(), so events stop reaching a closed
        // dialog.
        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (EventBus.getDefault().isRegistered(CommentHotDialog.this)) {
                    EventBus.getDefault().unregister(CommentHotDialog.this);
                }

            }
        });
        commentAdapter.setItemListener(new com.raldazo.icartoon.ui.adapter.HotCommentAdapter.ItemClickListener() {
            @Override
            public void deleteItem(CommentBean commentBean) {
                commentDel(commentBean);
            }

            @Override
            public void itemChapterInfo(CommentBean commentBean) {
                // A new-comment screen opens only when this dialog has no relateId. It receives
                // the clicked comment's own ssid, RelateId, title and url.
                if(!TextUtils.isEmpty(relateId)){

                }else {
                    NewCommentActivity.startActivity(mContext, 0L, commentBean.title, 0,String.valueOf(commentBean.ssid), commentBean.RelateId, commentBean.relateInfo, commentBean.url, 0);
                }
            }
        });
        commentAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View childView, int position) {
                CommentBean info = (CommentBean) commentAdapter.getItem(position);

                int viewId = childView.getId();
                if (viewId == com.raldazo.icartoon.R.id.ll_parise) {//点赞
                        // Praising requires a logged-in user. Without one, the login screen opens
                        // and no request is sent.
                        if(App.getInstance().getUserBean() == null){
                            LoginAccountActivity.startActivity(mContext, "");
                            return;

                        }
                        commentPraise(info);
                } else if (viewId == com.raldazo.icartoon.R.id.tv_content || viewId == com.raldazo.icartoon.R.id.ll_item) {//进入楼中楼
                        if (info == null)return;
                        // The detail screen receives ssid as an int only when ssidType is 0; for
                        // any other type it receives 0. The relateId is passed along when set.
                        int id = 0;
                        if (ssidType == 0) id = (int) ssid;
                        if (!TextUtils.isEmpty(relateId)) {
                            NewCommentDetailActivity.startActivity(mContext,ssidType ,id, info,  relateId);
                        } else {
                            NewCommentDetailActivity.startActivity(mContext, ssidType, id, info);
                        }
                }

            }
        });

    }


    @Override
    public void onLoadMore() {

        // Ignores repeated footer triggers while a request is in flight. The page is bumped before
        // the call unless the last request failed, so the request asks for the following page.
        if (flagLoading) {
            return;
        }
        // Example: if the request for top page 2 fails, flagLoadFailed stays true, so the next
        // footer trigger calls getTopComments with the page still at 2. Once both lists are
        // complete, neither branch runs.
        if (!flagTopComplete){
            if (!flagLoadFailed) {
                int page = getTopCommentsRequest.getPage();
                getTopCommentsRequest.setPage(page + 1);
            }
            getTopComments();
        } else if (!flagHotComplete){
            if (!flagLoadFailed) {
                int page = getHotCommentsRequest.getPage();
                getHotCommentsRequest.setPage(page + 1);
            }
            getHotComments();
        }

    }



    @Override
    public void show() {
        super.show();
        // The guard is needed because show() can be called again on the same dialog without a
        // dismiss in between.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadingView.setProgress(true, false, "");
        // Invalidates replies from requests started before this showing. The pages are then reset
        // and both lists and the adapter are cleared, so loading starts from scratch.
        requestGeneration++;
        flagTopComplete = false;
        flagHotComplete = false;
        loadMoreView.setNoMore(false);
        // The request objects are null before the first load; in that case they are created at
        // page 1.
        if (getTopCommentsRequest != null)getTopCommentsRequest.setPage(1);
        if (getHotCommentsRequest != null)getHotCommentsRequest.setPage(1);
        hotComments.clear();
        topComments.clear();
        commentAdapter.clear();
        getTopComments();

    }

    /**
     * 加载热评榜单
     */
    private void getTopComments() {
        AppLogger.log(TAG, "getTopComments start");
        flagLoading = true;
        flagLoadFailed = false;
        // Captured so the callbacks can tell whether a newer show() has happened since this
        // request started.
        final int generation = requestGeneration;
        // The auth center is first created here. getHotComments uses it without a check, which
        // works because the hot phase only starts after a top reply.
        if (commentAuthCenter == null)commentAuthCenter = new CommentAuthCenter(mContext);
        if (getTopCommentsRequest == null)  {
            getTopCommentsRequest = new GetHotCommentsRequest();
            getTopCommentsRequest.setSsid(ssid);
            getTopCommentsRequest.setSsidType(ssidType);
            getTopCommentsRequest.setContentType(1);
            getTopCommentsRequest.setPage(1);
            getTopCommentsRequest.setPageSize(pageSize);
            if (!TextUtils.isEmpty(relateId)) getTopCommentsRequest.setRelateId(relateId);
        }
        commentAuthCenter.getHotComments(getTopCommentsRequest, new CommentAuthCenter.CommentAuthCallback() {
            @Override
            public void onSuccess(Object object) {
                // Results that arrive after the dialog closed or was shown again, or the activity
                // finished, are dropped.
                if (mContext == null || mContext.isFinishing() || !isShowing() || generation != requestGeneration)return;
                List<CommentBean> comments = (List<CommentBean>) object;
                handleGetTopCommentsSuccess(comments);
            }
            @Override
            public void onFailed( int errorCode) {
                if (mContext == null || mContext.isFinishing() || !isShowing() || generation != requestGeneration)return;

                // The loading view shows the network error with its retry button and the footer
                // stops spinning. The footer keeps its no-more state as flagHotComplete, which is
                // still false during the top phase.
                loadingView.setProgress(false, true, com.raldazo.icartoon.R.string.msg_network_error);
                loadMoreView.loadMoreComplete();
                loadMoreView.setNoMore(flagHotComplete);
                flagLoadFailed = true;
                flagLoading = false;

            }
        });

    }

    /**
     * 加载热评榜单
     */
    private void getHotComments() {
        AppLogger.log(TAG, "getHotComments start");
        flagLoading = true;
        flagLoadFailed = false;
        final int generation = requestGeneration;
        if (getHotCommentsRequest == null)  {
            getHotCommentsRequest = new GetHotCommentsRequest();
            getHotCommentsRequest.setSsid(ssid);
            getHotCommentsRequest.setSsidType(ssidType);
            getHotCommentsRequest.setContentType(2);
            getHotCommentsRequest.setPage(1);
            getHotCommentsRequest.setPageSize(pageSize);
            if (!TextUtils.isEmpty(relateId)) getHotCommentsRequest.setRelateId(relateId);
        }
        // Replies pass through the same generation and lifecycle checks as the top request.
        commentAuthCenter.getHotComments(getHotCommentsRequest, new CommentAuthCenter.CommentAuthCallback() {
            @Override
            public void onSuccess(Object object) {
                if (mContext == null || mContext.isFinishing() || !isShowing() || generation != requestGeneration)return;
                List<CommentBean> comments = (List<CommentBean>) object;
                handleGetHotCommentsSuccess(comments);
            }
            @Override
            public void onFailed( int errorCode) {
                if (mContext == null || mContext.isFinishing() || !isShowing() || generation != requestGeneration)return;

                loadingView.setProgress(false, true, com.raldazo.icartoon.R.string.msg_network_error);
                loadMoreView.loadMoreComplete();
                loadMoreView.setNoMore(flagHotComplete);
                flagLoadFailed = true;
                flagLoading = false;
            }
        });

    }

    private void handleGetTopCommentsSuccess(List<CommentBean> list) {
        AppLogger.log(TAG, "handleGetTopCommentsSuccess start");
        boolean empty = CommunityUtils.isEmpty(list);
        // Example with pageSize 20: a reply of 20 items leaves the top list open and waits for the
        // footer; a reply of 7 items, or an empty one, marks it complete.
        flagTopComplete = empty || list.size() < pageSize;
        // On an empty reply the loading view and footer are left as they are, and the hot request
        // that follows updates them.
        if (!empty){
            topComments.addAll(list);
            commentAdapter.addMoreList(list);
            loadingView.setProgress(false, false, "");
            loadMoreView.loadMoreComplete();
        }

        // When the top list is done, hot page 1 is requested at once and flagLoading stays true
        // across both requests; otherwise loading ends here.
        if (flagTopComplete){
            getHotComments();
        } else {
            flagLoading = false;
        }

    }

    private void handleGetHotCommentsSuccess(List<CommentBean> list) {
        AppLogger.log(TAG, "handleGetHotCommentsSuccess start");
        boolean empty = CommunityUtils.isEmpty(list);
        // Same completion rule as the top list: empty or shorter than pageSize ends hot paging.
        flagHotComplete = empty || list.size() < pageSize;
        if (!empty){
            hotComments.addAll(list);
            commentAdapter.addMoreList(list);
        }

            // Clears the loading state even for an empty hot reply, since no request follows this
            // one.
            loadingView.setProgress(false, false, "");
        loadMoreView.loadMoreComplete();
        // The footer switches to no-more once the hot list is complete, which ends paging for this
        // showing.
        loadMoreView.setNoMore(flagHotComplete);

        flagLoading = false;
    }




    /**
     * 评论点赞
     **/
    private void commentPraise(CommentBean entity) {
        if (commentAuthCenter == null) commentAuthCenter = new CommentAuthCenter(mContext);
        CommentPraiseRequest request = new CommentPraiseRequest();
        request.setCommentId(entity.id);
        request.setSsid(entity.ssid);
        request.setSsidType(ssidType);
        // Toggles the like: a comment with issupport 0 is sent status 1, and any other value is
        // sent status 0.
        request.setStatus(entity.issupport == 0?1:0);
        request.setIs_friendid(entity.useridentifier);

        // Success does nothing here. Like counts change only when an ACTION_COMMENT_PRAISE intent
        // reaches onCanBus.
        commentAuthCenter.doCommentPraise(request, new CommentAuthCenter.CommentAuthCallback() {
            @Override
            public void onSuccess(Object object) {


            }

            @Override
            public void onFailed( int errorCode) {
                if (mContext == null || mContext.isFinishing() || !isShowing())return;
                // The toast is posted through runOnUiThread so it runs on the main thread whatever
                // thread the callback uses.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.comment_praise_failed);
                    }
                });
            }
        },false);

    }


    /**
     * Opens a confirmation dialog; only its action button sends the delete request.
     */
    public void commentDel(CommentBean comment) {
        final CommentDeleteDialog commentDeleteDialog = new CommentDeleteDialog(getContext());
        commentDeleteDialog.setCancelText(com.raldazo.icartoon.R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentDeleteDialog.dismiss();
            }
        });
        commentDeleteDialog.setActionText(com.raldazo.icartoon.R.string.ok_subscriber, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentAuthCenter == null) commentAuthCenter = new CommentAuthCenter(mContext);
                CommentDeleteRequest request = new CommentDeleteRequest();
                request.setCommentId(comment.id);
                // Uses the dialog's ssid but the comment's own RelateId, and sets the RelateId
                // only when it is non-empty.
                request.setSsid(ssid);
                request.setSsidType(ssidType);
                if (!TextUtils.isEmpty(comment.RelateId))request.setRelateId(comment.RelateId);
                // Both callbacks are empty. The row leaves the list only when an
                // ACTION_COMMENT_DELETE intent reaches onCanBus.
                commentAuthCenter.doCommentDelete(request, new CommentAuthCenter.CommentAuthCallback() {
                    @Override
                    public void onSuccess(Object object) {


                    }
                    @Override
                    public void onFailed( int errorCode) {


                    }
                },false);
                // The confirmation closes as soon as the request is sent, without waiting for its
                // reply.
                commentDeleteDialog.dismiss();
            }
        });
        commentDeleteDialog.show();
    }








    /**
     * Runs on the main thread. Both actions ignore the intent when the activity is finishing or
     * the dialog is hidden, and they require an intent_id extra, so the fallback 0 is never used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        String action = intent.getAction();
        if (action == null)return;

        switch (action){
            case "ACTION_COMMENT_PRAISE":
                if (mContext ==null || mContext.isFinishing() || !isShowing())return;
                if (!intent.hasExtra("intent_id"))return;
                int id = intent.getIntExtra("intent_id", 0);
                // intent_type true marks the comment as liked and false as unliked. intent_other
                // true changes the flag but leaves the count alone.
                boolean b = intent.getBooleanExtra("intent_type", false);
                boolean other = intent.getBooleanExtra("intent_other", false);
                handlePraiseSuccess(b,id,other);
                // The adapter is refreshed in place without being rebuilt.
                commentAdapter.notifyDataSetChanged();
                break;
            case "ACTION_COMMENT_DELETE":
                if (mContext ==null || mContext.isFinishing() || !isShowing())return;
                if (!intent.hasExtra("intent_id"))return;
                int delId = intent.getIntExtra("intent_id", 0);
                handleDeleteSuccess(delId);
                break;

        }

    }

    /**
     * Every entry with the id in both lists is changed. Example for supportcount 5: b true with
     * other false gives issupport 1 and count 6; b false with other false gives issupport 0 and
     * count 4; with other true the count stays 5.
     */
    private void handlePraiseSuccess(boolean b, int id, boolean other) {
        if (b){
            for (CommentBean comment:topComments) {
                if (id!=comment.id)continue;
                comment.issupport = 1;
                if (!other)comment.supportcount++;
            }
            for (CommentBean comment:hotComments) {
                if (id!=comment.id)continue;
                comment.issupport = 1;
                if (!other)comment.supportcount++;
            }
        } else {
            for (CommentBean comment:topComments) {
                if (id!=comment.id)continue;
                comment.issupport = 0;
                if (!other) comment.supportcount--;
            }
            for (CommentBean comment:hotComments) {
                if (id!=comment.id)continue;
                comment.issupport = 0;
                if (!other) comment.supportcount--;
            }
        }
    }

    /**
     * Removes every entry with the id from both lists, then rebuilds the adapter as top comments
     * followed by hot comments to keep load order. If nothing matched, the adapter is left
     * untouched.
     */
    private void handleDeleteSuccess(int id) {
        CommentBean commentBean = null;
        for (Iterator<CommentBean> iterator = topComments.iterator(); iterator.hasNext(); ) {
            CommentBean comment = iterator.next();
            if (id != comment.id) continue;
            commentBean = comment;
            iterator.remove();
        }
        for (Iterator<CommentBean> iterator = hotComments.iterator(); iterator.hasNext(); ) {
            CommentBean comment = iterator.next();
            if (id != comment.id) continue;
            commentBean = comment;
            iterator.remove();
        }
        if (commentBean == null)return;

        commentAdapter.clear();
        if (CommunityUtils.isNotEmpty(topComments))commentAdapter.addMoreList(topComments);
        if (CommunityUtils.isNotEmpty(hotComments)){
            commentAdapter.addMoreList(hotComments);
        }

    }

    /**
     * Adds one to revertcount on every entry with the id in both lists. The adapter is refreshed
     * only when at least one entry matched.
     */
    private void handleReplySuccess(int id) {
        CommentBean commentBean = null;
        for (Iterator<CommentBean> iterator = topComments.iterator(); iterator.hasNext(); ) {
            CommentBean comment = iterator.next();
            if (id != comment.id) continue;
            comment.revertcount++;
            commentBean = comment;
        }
        for (Iterator<CommentBean> iterator = hotComments.iterator(); iterator.hasNext(); ) {
            CommentBean comment = iterator.next();
            if (id != comment.id) continue;
            comment.revertcount++;
            commentBean = comment;
        }
        if (commentBean == null)return;



        commentAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        dismiss();
    }

    /**
     * Stores the flag and forwards it to the adapter when one exists, so it can be called after
     * construction.
     */
    public void setChapterComment(boolean chapterComment) {
        isChapterComment = chapterComment;
        if (commentAdapter!=null)commentAdapter.setChapterComment(chapterComment);
    }
}
