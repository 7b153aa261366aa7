/*
 * Shows one comment with its replies underneath, and lets the user like, delete and reply to them,
 * optionally attaching one image. initView reads the launch extras into fields. If a CommentBean
 * came with the intent, it draws that comment and asks for the first page of replies; if not,
 * getCommentDetail fetches the comment first and then does the same. Replies come from the hot or
 * the sorted request, chosen by isShowHotComments and paged through the shared page field, and
 * page 1 always puts currentComment first in the list. Replies are typed in
 * CommentInputSheetDialog, whose callbacks lead to doCommentSend, and EventBus intents keep like
 * counts and deletions in step across screens.
 */
package com.raldazo.icartoon.ui.comment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.common.log.AppLogger;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.candialog.BaseBottomSheetDialog;
import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.canyinghao.canokhttp.threadpool.SingleJob;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.CircleArticleBean;
import com.raldazo.icartoon.model.CommentBean;
import com.raldazo.icartoon.model.CommentPostBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.NewCommentDetailAdapter;
import com.raldazo.icartoon.ui.book.BookInputActivity;
import com.raldazo.icartoon.ui.comment.request.CommentDeleteRequest;
import com.raldazo.icartoon.ui.comment.request.CommentPraiseRequest;
import com.raldazo.icartoon.ui.comment.request.GetCommentDetailRequest;
import com.raldazo.icartoon.ui.comment.request.GetCommentsRequest;
import com.raldazo.icartoon.ui.comment.request.GetHotCommentsRequest;
import com.raldazo.icartoon.ui.mine.BindUserAccountEdtActivity;
import com.raldazo.icartoon.ui.mine.LoginAccountActivity;
import com.raldazo.icartoon.ui.mine.logic.BadgeCallback;
import com.raldazo.icartoon.ui.mine.logic.BadgeLogicCenter;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.BitmapUtils;
import com.raldazo.icartoon.utils.FaceConversionUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.utils.report.bean.MmtjData;
import com.raldazo.icartoon.view.dialog.CommentInputSheetDialog;
import com.raldazo.icartoon.view.dialog.CustomDialog;
import com.raldazo.icartoon.view.dialog.VerificationDialog;
import com.raldazo.icartoon.view.draweetextview.DraweeTextView;
import com.raldazo.icartoon.view.keyboard.IPanelHeightTarget;
import com.raldazo.icartoon.view.keyboard.util.KeyboardUtil;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 评论详情
 */
@RuntimePermissions
public class NewCommentDetailActivity extends SwipeBackActivity implements View.OnClickListener, CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener, ScreenAutoTracker, CommentOpeRateInterface {

    /**
     * ButterKnife fills these view fields in initView, just after setContentView, so they are null
     * before that point.
     */
    @BindView(com.comic.shenmanhua.R.id.can_content_view)
    RecyclerViewEmpty canContentView;
    /**
     * Not an editor itself: it mirrors the text typed in commentInputSheetDialog through
     * onContentLoad, and doCommentSend posts its trimmed text. Tapping it opens the sheet.
     */
    @BindView(com.comic.shenmanhua.R.id.cyan_edit)
    DraweeTextView etComment;
    /**
     * Load-more footer attached under canContentView. Reaching it calls onLoadMore, which fetches
     * the next page with the current filter.
     */
    @BindView(com.comic.shenmanhua.R.id.footer)
    LoadMoreView footer;
    @BindView(com.comic.shenmanhua.R.id.iv_title_arrow)
    ImageView ivTitleArrow;
    /**
     * Sticky filter bar. The scroll listener in initListener shows it only after the list scrolls
     * past the main comment's header.
     */
    @BindView(R.id.ll_group)
    LinearLayout llGroup;
    @BindView(R.id.ll_title_type)
    LinearLayout llTitleType;
    @BindView(R.id.loadingView)
    ProgressLoadingView loadingView;
    @BindView(R.id.refresh)
    CanRefreshLayout refreshView;
    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    /**
     * Reply-count label, filled by setLLGroup from currentComment.revertcount.
     */
    @BindView(R.id.tv_reply_num)
    TextView tvComments;
    @BindView(R.id.tv_title_type)
    TextView tvTitleType;
    @BindView(R.id.view_line_primary)
    View viewLinePrimary;
    /**
     * Holds the rows. After the first page loads, row 0 is the currentComment object itself, not a
     * copy.
     */
    private NewCommentDetailAdapter adapter;
    private LinearLayoutManagerFix layoutManager;
    /**
     * Id of the main comment. It is sent as the father id when requesting replies, deleting a
     * reply and posting a new reply.
     */
    private int commentId;
    /**
     * Id of the subject the comment belongs to. It starts from the intent and is replaced by the
     * fetched detail in getCommentDetail.
     */
    private long ssid;
    private String title;
    /**
     * The comment's ssidtype. The circle-article launcher sets it to 1, and success handling only
     * runs user tasks when it is 0.
     */
    private int commentType;
    private String url;
    private PopupWindow mPopupWindow;
    private TextView tvHot, tvTop;
    private InputMethodManager inputManager;
    /**
     * currentComment is the comment shown at the top. currentReplyComment is the target of the
     * next reply. The two are the same when replying to the top comment, and doCommentSend
     * compares their ids to decide whether to add a reply marker.
     */
    private CommentBean currentComment, currentReplyComment;
    private CommentInputSheetDialog commentInputSheetDialog;
    private BaseBottomSheetDialog bottomSheet;
    private View sheetView;
    /**
     * Request codes for the camera and gallery pickers, handled in onActivityResult.
     */
    private final int FROM_CAMERA = 0, FROM_PHOTO = 1;
    /**
     * Path of the single image attached to the reply. An empty value means no image.
     * onTargetChanged clears it, so switching the reply target drops any attached image.
     */
    private String picPath;
    /**
     * Camera output file created in openCamera and read back when FROM_CAMERA returns RESULT_OK.
     */
    private File saveFile;
    private final String FILE_IMG = "temp";
    /**
     * When the login or phone-binding screens return RESULT_OK, onActivityResult retries
     * doCommentSend.
     */
    private final int FROM_LOGIN = 21, FROM_BIND = 22;
    private final int FROM_SEARCH = 32, FROM_SEARCH_USER = 33;
    /**
     * page is the next page to request. It starts at 1, goes up only after a non-empty page
     * arrives, and is reset to 1 by a refresh or a filter change.
     */
    private int pageSize = 20, page = 1;
    /**
     * Created lazily by every method that needs it, so whichever call comes first creates it.
     */
    private CommentAuthCenter commentAuthCenter;
    /**
     * An empty string means this is not a chapter comment. A non-empty value puts the adapter in
     * chapter mode, blocks chapter navigation, goes out with every request and post, and adds an
     * extra user task after a successful post.
     */
    private String relateId = "";
    private int starId;
    /**
     * One-shot flag. The first successful list load scrolls to the first reply, then clears it.
     */
    private boolean flagOffsetEnable = true;
    /**
     * Selects getHotComments when true and getTopComments when false. The filter popup toggles it.
     */
    private boolean isShowHotComments = true;
    private String fromType;
    private int fromTypeID;
    /**
     * Each request is built on first use with ssid, commentType, commentId, starId and pageSize
     * fixed at that moment. Later calls update only the page and relateId.
     */
    private GetHotCommentsRequest getHotCommentsRequest;
    private GetCommentsRequest getTopCommentsRequest;
    private int comicId;
    /**
     * Created on the first 2005 failure and reused afterwards. verifyCallback retries the send
     * after a successful verification.
     */
    private VerificationDialog verificationDialog;
    private VerificationDialog.VerificationCallBack verifyCallback;
    /**
     * Copies the bean's fields into extras and passes the bean itself. Only the first non-empty
     * relateId vararg is kept: for ("", "88") it stores "88". With no arguments, or only empty
     * ones, no extra is written and relateId stays "".
     */
    public static void startActivity(Context context, int commentType, int comicId, CommentBean commentBean, String... relateId) {
        Intent intent = new Intent(context, NewCommentDetailActivity.class);
        intent.putExtra("intent_bean", commentBean);
        intent.putExtra("intent_id", commentBean.id);
        intent.putExtra("intent_url", commentBean.url);
        intent.putExtra("intent_other", commentBean.ssid);
        intent.putExtra("intent_title",commentBean.title);
        intent.putExtra("intent_type", commentType);
        intent.putExtra("comicId", comicId);
        // A caller can pass an explicit null array for the varargs, so it is checked before
        // looping.
        if (relateId != null) {
            for (String oneId : relateId) {
                if (!TextUtils.isEmpty(oneId)) {
                    intent.putExtra("comment_relateid", oneId);
                    break;
                }
            }
        }
        Utils.startActivity(null, context, intent);
    }

    /**
     * Entry for a comment under a circle article. The title and star id come from the article, the
     * type is fixed at 1, and no url or comicId is passed, so those fields keep their defaults.
     */
    public static void startActivity(Context context, CommentBean bean, CircleArticleBean circleArticleBean, String fromType, int fromTypeID) {
        Intent intent = new Intent(context, NewCommentDetailActivity.class);
        intent.putExtra("intent_bean", bean);
        intent.putExtra("intent_id", bean.id);
        intent.putExtra("intent_other", bean.ssid);
        intent.putExtra("intent_title", circleArticleBean.title);
        intent.putExtra("intent_other_1", circleArticleBean.starid);
        intent.putExtra("intent_type", 1);
        intent.putExtra("from_type", fromType);
        intent.putExtra("from_type_id", fromTypeID);
        Utils.startActivity(null, context, intent);
    }

    /**
     * Only the id is passed. With no bean, initView falls through to getCommentDetail to load the
     * comment before anything else.
     */
    public static void startActivity(Context context, int commentId) {
        Intent intent = new Intent(context, NewCommentDetailActivity.class);
        intent.putExtra("intent_id", commentId);
        Utils.startActivity(null, context, intent);
    }

    /**
     * Each extra is read only when present, so missing ones keep the field defaults. The bean is
     * read before "intent_id" so that an explicit id takes precedence. After the views are wired,
     * the screen either fetches the comment or draws the passed bean straight away.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_comment_detail);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent.hasExtra("intent_other")) {
            ssid = intent.getLongExtra("intent_other", 0);
        }
        if (intent.hasExtra("intent_type")) {
            commentType = intent.getIntExtra("intent_type", 0);
        }
        if (intent.hasExtra("intent_title")) {
            title = intent.getStringExtra("intent_title");
        }
        if (intent.hasExtra("intent_url")) {
            url = intent.getStringExtra("intent_url");
        }
        if (intent.hasExtra("intent_other_1")) {
            starId = intent.getIntExtra("intent_other_1", 0);
        }
        if (intent.hasExtra("comment_relateid")) {
            relateId = intent.getStringExtra("comment_relateid");
        }
        if (intent.hasExtra("comicId")) {
            comicId = intent.getIntExtra("comicId", 0);
        }
        if (intent.hasExtra("from_type")) {
            fromType = intent.getStringExtra("from_type");
        }

        if (intent.hasExtra("from_type_id")) {
            fromTypeID = intent.getIntExtra("from_type_id", 0);
        }
        if (intent.hasExtra("intent_bean")) {
            currentComment = (CommentBean) intent.getSerializableExtra("intent_bean");
            if (currentComment != null) {
                commentId = currentComment.id;
                // Turns the raw content into a span with face images, using a default Config, so
                // the header row can show the emoticons.
                FaceConversionUtil.Config config = new FaceConversionUtil.Config();
                currentComment.contentSpan = FaceConversionUtil.parseMultiContent(this, currentComment.content, config);
            }
        }
        if (intent.hasExtra("intent_id")) {
            commentId = intent.getIntExtra("intent_id", 0);
        }
        inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        setToolbar(toolBar);
        commentInputSheetDialog = new CommentInputSheetDialog(context);
        layoutManager = new LinearLayoutManagerFix(context);
        canContentView.setLayoutManager(layoutManager);
        footer.setLoadMoreListener(this);
        footer.setMessage("");
        refreshView.setOnRefreshListener(this);
        refreshView.setRefreshEnabled(true);
        // The footer is attached first, then loadingView becomes the empty view, showing progress
        // until the adapter has rows.
        footer.attachTo(canContentView, false);
        canContentView.setEmptyView(loadingView);
        loadingView.setProgress(true, false, "");
        loadingView.setVisibility(View.VISIBLE);

        adapter = new NewCommentDetailAdapter(canContentView, fromType, fromTypeID);
        // Chapter mode is on exactly when a relateId was passed.
        adapter.setChapterComment(!TextUtils.isEmpty(relateId));
        canContentView.setAdapter(adapter);
        // Builds the filter popup that the title bar and the adapter's popup callback both open.
        initPopupWindow();
        // Without a bean there is nothing to show yet. With one, the header, reply list and reply
        // hint are set up right away from the passed data.
        if (currentComment == null) {
            getCommentDetail();
        } else {
            setLLGroup();
            getComments();
            onTargetChanged(currentComment, true);
        }
    }

    /**
     * For ssidtype 1 the toolbar shows the floor text when there is one, otherwise a plain reply
     * title; other types show the comment-detail title. The count label follows the same split.
     * For example, revertcount 0 shows the no-number string, and revertcount 1234 is formatted by
     * Utils.getStringByLongNumber into the count string. Type 1 also uses a larger font and a
     * darker colour, and hides the primary divider.
     */
    private void setLLGroup() {
        if (currentComment.ssidtype == 1) {
            if (TextUtils.isEmpty(currentComment.floor_desc)) {
                toolBar.setTextCenter(getString(R.string.reply));
            } else {
                toolBar.setTextCenter(getString(R.string.comment_floor, currentComment.floor_desc));
            }
        } else {
            toolBar.setTextCenter(R.string.comment_detail);
        }
        if (currentComment.ssidtype == 1) {
            tvComments.setTextSize(18f);
            if (currentComment.revertcount == 0) {
                tvComments.setText(getString(R.string.comment_all_reply_no_number_circle));
            } else {
                tvComments.setText(getString(R.string.comment_all_reply_circle, Utils.getStringByLongNumber(currentComment.revertcount)));
            }
            tvComments.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack3));
            viewLinePrimary.setVisibility(View.INVISIBLE);
        } else {
            viewLinePrimary.setVisibility(View.VISIBLE);
            if (currentComment.revertcount == 0) {
                tvComments.setText(getString(R.string.comment_all_reply_no_number));
            } else {
                tvComments.setText(getString(R.string.comment_all_reply, Utils.getStringByLongNumber(currentComment.revertcount)));
            }
            tvComments.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack9));
        }
    }

    /**
     * Fetches the top comment by commentId. This is both the first-load path for id-only launches
     * and the refresh path. onRefresh has already reset page to 1, so the getComments call here
     * reloads the first page.
     */
    private void getCommentDetail() {
        if (commentAuthCenter == null) {
            commentAuthCenter = new CommentAuthCenter(context);
        }
        GetCommentDetailRequest request = new GetCommentDetailRequest();
        request.setCommentId(commentId);
        commentAuthCenter.getCommentDetail(request, new CommentAuthCenter.CommentAuthCallback() {
            @Override
            public void onSuccess(Object result) {
                // The activity may already be finishing when the callback arrives, so views are
                // only touched while it is alive.
                if (context != null && !context.isFinishing()) {
                    CommentBean bean = (CommentBean) result;
                    // A null result stops every spinner and leaves loadingView in its non-error
                    // state.
                    if (bean == null) {
                        cancelProgressDialog();
                        refreshView.refreshComplete();
                        footer.loadMoreComplete();
                        loadingView.setProgress(false, false, "");
                    } else {
                        // The detail response can lack floor_desc and device_tail. Those values
                        // are carried over from the bean the screen already has, so the header
                        // keeps them after a refresh.
                        if (TextUtils.isEmpty(bean.floor_desc) && currentComment != null) {
                            bean.floor_desc = currentComment.floor_desc;
                        }
                        if (TextUtils.isEmpty(bean.device_tail) && currentComment != null) {
                            bean.device_tail = currentComment.device_tail;
                        }
                        // The fetched comment becomes the source of ssid, url, type and title for
                        // the rest of the screen's requests and posts.
                        currentComment = bean;
                        ssid = currentComment.ssid;
                        url = currentComment.url;
                        commentType = currentComment.ssidtype;
                        title = currentComment.title;
                        getComments();
                        onTargetChanged(currentComment, true);
                        setLLGroup();
                    }
                }
            }

            @Override
            public void onFailed(int code) {
                if (context != null && !context.isFinishing()) {
                    cancelProgressDialog();
                    refreshView.refreshComplete();
                    footer.loadMoreComplete();
                    // Unlike the null-result branch, this passes true as the second flag. The
                    // try-again listener in initListener then calls onRefresh.
                    loadingView.setProgress(false, true, "");
                }
            }
        });
    }

    /**
     * Uses adapter and commentInputSheetDialog, so it relies on initView having created them
     * first. It wires the input sheet, keyboard tracking, captcha retry, row clicks, the retry
     * button and the sticky-header scroll logic.
     */
    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        commentInputSheetDialog.setInputCallback(new CommentInputSheetDialog.InputCallback() {

            @Override
            public void insertImage() {
                // Only one image per reply: the chooser opens only while no image is attached.
                if (TextUtils.isEmpty(picPath)) {
                    showBottomSheet();
                }
            }


            @Override
            public void deleteImage() {
                picPath = "";
            }

            @Override
            public void onContentLoad(CharSequence content) {
                // Keeps etComment in step with the sheet. When both the text and the image are
                // empty, the reply target goes back to the top comment and the hint is reset.
                etComment.setText(content);
                if (TextUtils.isEmpty(content) && TextUtils.isEmpty(picPath)) {
                    onTargetChanged(currentComment, true);
                }
            }

            @Override
            public void doSend() {
                doCommentSend();
            }

        });

        // Only keyboard visibility is used. The panel-height target is a no-op stub, and the
        // listener forwards the showing state to the sheet dialog.
        KeyboardUtil.attach(this, new IPanelHeightTarget() {
            @Override
            public int getHeight() {
                return 0;
            }

            @Override
            public void refreshHeight(int keyboardHeight) {

            }

            @Override
            public void onKeyboardShowing(boolean isShowing) {

            }
        }, new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(final boolean isShowing) {
                commentInputSheetDialog.onKeyBoardShow(isShowing);
            }
        });

        // On success the send is retried from the start, so every login, binding, length and word
        // check runs again. On cancel the progress dialog is closed, and a failure toast appears
        // only when isTest is true.
        verifyCallback =new VerificationDialog.VerificationCallBack() {
            @Override
            public void verifySuccess() {
                doCommentSend();
            }

            @Override
            public void verifyCancel(boolean isTest) {
                cancelProgressDialog();
                if (!isTest){
                    return;
                }
                PhoneHelper.getInstance().show(R.string.verification_failed);
            }
        };
        // The like button toggles the like on that row. The reply button makes that row the reply
        // target and opens the sheet, because isCloseInput is false.
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View v, int position) {
                CommentBean bean = (CommentBean) adapter.getItem(position);
                int id = v.getId();
                if (id == R.id.ll_parise) {
                    commentAction(bean);
                } else if (id == R.id.ll_reply) {
                    onTargetChanged(bean, false);
                }
            }
        });


        adapter.setOnItemClickListener(new NewCommentDetailAdapter.ItemClickListener() {
            @Override
            public void itemChapterInfo(CommentBean type) {
                // Chapter-comment screens ignore this tap. Otherwise it opens the comment list for
                // the clicked row's subject, using its title, ssid, RelateId, relateInfo and url.
                if (!TextUtils.isEmpty(relateId)) {
                    return;
                }
                NewCommentActivity.startActivity(NewCommentDetailActivity.this, 0L, type.title, 0, String.valueOf(type.ssid), type.RelateId, type.relateInfo, type.url, 0);
            }

            @Override
            public void onClickPopup(View view) {
                popupShowAsDropDown(view);
            }
        });

        // Puts loadingView back into progress, then reloads everything through onRefresh.
        loadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.setProgress(true, false, "");
                onRefresh();
            }
        });

        //增加滚动监听
        canContentView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Scroll offset in pixels, recomputed on every scroll event rather than summed from
            // dy.
            int offsetY = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    offsetY = canContentView.computeVerticalScrollOffset();
                    // The threshold is the y of ll_header inside the first attached child, plus
                    // 14dp. For example, a header at y 300px on a 2x screen gives 328. An offset
                    // of 330 shows llGroup, and 320 hides it. If the first child has no ll_header,
                    // the lookup throws, and the exception is only logged.
                    float y = canContentView.getChildAt(0).findViewById(R.id.ll_header).getY() + PhoneHelper.getInstance().dp2Px(14f);
                    if (offsetY >= y) {
                        if (llGroup.getVisibility() == View.GONE) {
                            llGroup.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (llGroup.getVisibility() == View.VISIBLE) {
                            llGroup.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    AppLogger.e(e);
                }
            }
        });
    }

    /**
     * The reload is posted 100 ms later and skipped if the activity is finishing by then. page is
     * reset before getCommentDetail, so replies restart from page 1.
     */
    @Override
    public void onRefresh() {
        canContentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (context != null && !context.isFinishing() && canContentView != null) {
                    page = 1;
                    getCommentDetail();
                }
            }
        }, 100);
    }

    // 点赞
    private void commentAction(CommentBean bean) {
        if (commentAuthCenter == null) {
            commentAuthCenter = new CommentAuthCenter(context);
        }
        CommentPraiseRequest request = new CommentPraiseRequest();
        request.setCommentId(bean.id);
        request.setSsid(bean.ssid);
        request.setSsidType(commentType);
        request.setStatus(bean.issupport == 0 ? 1 : 0);
        request.setIs_friendid(bean.useridentifier);
        commentAuthCenter.doCommentPraise(request, new CommentAuthCenter.CommentAuthCallback() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onFailed(int code) {
                if (context != null && !context.isFinishing()) {
                    // The toast is posted to the UI thread, so it works whatever thread the
                    // callback runs on.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PhoneHelper.getInstance().show(R.string.comment_praise_failed);
                        }
                    });
                }
            }
        }, false);

    }

    /**
     * Updates every row whose id matches. The top comment is the same object as row 0, so the
     * header changes too. For example, supportcount 5 with isPraise true becomes 6 and issupport
     * becomes 1. When without is true, only issupport changes and the count is left alone.
     */
    private void handlePraiseSuccess(boolean isPraise, int id, boolean without) {
        if (Utils.isEmpty(adapter.getList())) {
            return;
        }
        if (isPraise) {
            for (CommentBean bean : adapter.getList()) {
                if (bean.id == id) {
                    if (!without) {
                        bean.supportcount += 1;
                    }
                    bean.issupport = 1;
                }
            }
        } else {
            for (CommentBean bean : adapter.getList()) {
                if (bean.id == id) {
                    if (!without) {
                        bean.supportcount -= 1;
                    }
                    bean.issupport = 0;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Receives app-wide intents on the main thread. It works only because isRegisterEventBus
     * returns true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(final Intent intent) {
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        switch (action) {
            case "ACTION_COMMENT_PRAISE":
                if (!intent.hasExtra("intent_id")) {
                    return;
                }
                // The intent_type extra carries whether this is a like or an unlike, and
                // intent_other carries the flag that skips the count change.
                int id = intent.getIntExtra("intent_id", 0);
                handlePraiseSuccess(intent.getBooleanExtra("intent_type", false), id, intent.getBooleanExtra("intent_other", false));
                break;
            case "ACTION_COMMENT_DELETE": {
                if (!intent.hasExtra("intent_id")) {
                    return;
                }
                int commentId = intent.getIntExtra("intent_id", 0);
                // Deleting the top comment closes the screen, because there is nothing left to
                // show replies for.
                if (currentComment.id == commentId) {
                    finish();
                    return;
                }
                if (Utils.isEmpty(adapter.getList())) {
                    return;
                }
                // Removes the first matching reply and lowers the top comment's reply counter. The
                // break right after the removal ends the for-each before the iterator can see the
                // changed list.
                for (CommentBean bean : adapter.getList()) {
                    if (bean.id == commentId) {
                        currentComment.revertcount -= 1;
                        adapter.getList().remove(bean);
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
            }
            break;
            case "ACTION_COMMENT_REPLY":
                if (commentType != 1) {
                    return;
                }
                break;
            case "ACTION_SET_COMMENT_STATUS":
                // Redraws rows so they pick up the new status values.
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called by the footer when the end of the list is reached. It loads page `page` using the
     * current filter.
     */
    @Override
    public void onLoadMore() {
        getComments();
    }

    /**
     * The filter flag decides which endpoint serves the reply list. Both feed
     * handleGetCommentsSuccess.
     */
    private void getComments() {
        if (isShowHotComments) {
            getHotComments();
        } else {
            getTopComments();
        }
    }

    /**
     * Builds the hot-replies request once, then sets the page and relateId on every call. Page 1
     * clears the footer's no-more state so loading can continue again after a refresh.
     */
    private void getHotComments() {
        if (commentAuthCenter == null) {
            commentAuthCenter = new CommentAuthCenter(context);
        }
        if (getHotCommentsRequest == null) {
            getHotCommentsRequest = new GetHotCommentsRequest();
            getHotCommentsRequest.setSsid(ssid);
            getHotCommentsRequest.setSsidType(commentType);
            getHotCommentsRequest.setPageSize(pageSize);
            getHotCommentsRequest.setFatherId(commentId);
            getHotCommentsRequest.setUserRelationId(starId);
        }
        getHotCommentsRequest.setPage(page);
        if (getHotCommentsRequest.getPage() == 1) {
            footer.setNoMore(false);
        }
        getHotCommentsRequest.setRelateId(relateId);
        commentAuthCenter.getHotComments(getHotCommentsRequest, new CommentAuthCenter.CommentAuthCallback() {
            @Override
            public void onSuccess(Object result) {
                if (context != null && !context.isFinishing()) {
                    cancelProgressDialog();
                    refreshView.refreshComplete();
                    try {
                        // The result is cast unchecked. Any exception from the cast or the handler
                        // is only printed, after the spinners have already been stopped.
                        List<CommentBean> beans = (List<CommentBean>) result;
                        handleGetCommentsSuccess(beans);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(int code) {
                if (context != null && !context.isFinishing()) {
                    cancelProgressDialog();
                    // Shows the network-error state on loadingView; the footer and the refresh
                    // view are stopped as well.
                    loadingView.setProgress(false, true, R.string.msg_network_error);
                    refreshView.refreshComplete();
                    footer.loadMoreComplete();
                }
            }
        });

    }

    /**
     * Same flow as getHotComments, except it uses GetCommentsRequest with sort type 1.
     */
    private void getTopComments() {
        if (commentAuthCenter == null) {
            commentAuthCenter = new CommentAuthCenter(context);
        }
        if (getTopCommentsRequest == null) {
            getTopCommentsRequest = new GetCommentsRequest();
            getTopCommentsRequest.setSsidType(commentType);
            getTopCommentsRequest.setSsid(ssid);
            getTopCommentsRequest.setFatherId(commentId);
            getTopCommentsRequest.setSortType(1);
            getTopCommentsRequest.setPageSize(pageSize);
            getTopCommentsRequest.setUserRelationId(starId);
        }
        getTopCommentsRequest.setPage(page);
        if (getTopCommentsRequest.getPage() == 1) {
            footer.setNoMore(false);
        }
        getTopCommentsRequest.setRelateId(relateId);
        commentAuthCenter.getComments(getTopCommentsRequest, new CommentAuthCenter.CommentAuthCallback() {
            @Override
            public void onSuccess(Object result) {
                if (context != null && !context.isFinishing()) {
                    cancelProgressDialog();
                    refreshView.refreshComplete();
                    try {
                        List<CommentBean> beans = (List<CommentBean>) result;
                        handleGetCommentsSuccess(beans);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(int code) {
                if (context != null && !context.isFinishing()) {
                    cancelProgressDialog();
                    loadingView.setProgress(false, true, R.string.msg_network_error);
                    refreshView.refreshComplete();
                    footer.loadMoreComplete();
                }
            }
        });
    }

    /**
     * Page 1 replaces the list with the top comment followed by the replies, while later pages are
     * appended. The footer is hidden when only the top comment is listed. It shows no-more when a
     * page has fewer than pageSize rows: 20 rows leave more to load and page goes from 2 to 3,
     * while 7 rows end paging. An empty page 1 shows only the top comment; an empty later page
     * marks no-more and leaves page unchanged.
     */
    private void handleGetCommentsSuccess(List<CommentBean> commentBeans) {
        loadingView.setProgress(false, false, R.string.comment_empty_msg);
        refreshView.refreshComplete();
        footer.loadMoreComplete();
        List<CommentBean> beans = new ArrayList<>();
        if (commentBeans != null && !commentBeans.isEmpty()) {
            if (page == 1) {
                beans.add(currentComment);
                beans.addAll(commentBeans);
                adapter.setList(beans);
            } else {
                beans.addAll(commentBeans);
                adapter.addMoreList(beans);
            }
            if (adapter.getItemCount() == 1) {
                footer.hide();
            } else {
                footer.show();
            }
            footer.setNoMore(commentBeans.size() < pageSize);
            page++;
        } else {
            if (page == 1) {
                beans.add(currentComment);
                adapter.setList(beans);
                footer.hide();
            } else {
                footer.show();
            }
            footer.setNoMore(true);
        }
        // Only on the first load: scrolls so row 1 (the first reply) sits 44dp from the top.
        if (flagOffsetEnable) {
            int dp = PhoneHelper.getInstance().dp2Px(44);
            layoutManager.scrollToPositionWithOffset(1, dp);
            flagOffsetEnable = false;
        }
    }


    /**
     * Asks for confirmation first. The top comment is recognised by object identity with
     * currentComment and is deleted without a father id. A reply sends commentId as its father id.
     * RelateId is added only when the row has one. Both delete callbacks do nothing, so the list
     * changes only through the ACTION_COMMENT_DELETE event.
     */
    @Override
    public void commentDel(CommentBean bean) {
        new CustomDialog.Builder(context)
                .setMessage(R.string.comment_delete)
                .setNegativeButton(R.string.cancel, true, new CanDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(CanBaseDialog dialog, int which, CharSequence str, boolean[] checks) {
                    }
                }).setPositiveButton(R.string.ok_subscriber, true, new CanDialogInterface.OnClickListener() {
            @Override
            public void onClick(CanBaseDialog dialog, int which, CharSequence str, boolean[] checks) {
                if (commentAuthCenter == null) {
                    commentAuthCenter = new CommentAuthCenter(context);
                }
                CommentDeleteRequest request = new CommentDeleteRequest();
                if (currentComment == bean) {
                    request.setCommentId(bean.id);
                    request.setSsid(ssid);
                    request.setSsidType(commentType);
                    if (!TextUtils.isEmpty(bean.RelateId)) {
                        request.setRelateId(bean.RelateId);
                    }
                } else {
                    request.setSsid(ssid);
                    request.setCommentId(bean.id);
                    request.setSsidType(commentType);
                    request.setFatherId(commentId);
                    if (!TextUtils.isEmpty(bean.RelateId)) {
                        request.setRelateId(bean.RelateId);
                    }
                }
                commentAuthCenter.doCommentDelete(request, new CommentAuthCenter.CommentAuthCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        if (context != null && !context.isFinishing()) {
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                    }
                }, false);
            }
        }).show();
    }

    /**
     * The sheet is inflated on first use, and its camera and gallery buttons route to this
     * activity's onClick. closeBottomSheet sets bottomSheet to null, so the reuse branch runs only
     * when the sheet was closed some other way; it collapses the sheet before showing it again.
     */
    private void showBottomSheet() {
        if (bottomSheet == null) {
            bottomSheet = new BaseBottomSheetDialog(context);
            sheetView = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_image, null);
            sheetView.findViewById(R.id.btn_camera).setOnClickListener(this);
            sheetView.findViewById(R.id.btn_image).setOnClickListener(this);
            sheetView.findViewById(R.id.ll_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeBottomSheet();
                }
            });
            bottomSheet.setContentView(sheetView);
            bottomSheet.show();
        } else {
            BottomSheetBehavior.from((View) sheetView.getParent()).setState(BottomSheetBehavior.STATE_COLLAPSED);
            bottomSheet.show();
        }
    }

    private void closeBottomSheet() {
        if (bottomSheet != null && bottomSheet.isShowing()) {
            bottomSheet.dismiss();
            bottomSheet = null;
        }
    }

    /**
     * Runs only through the generated permission dispatcher after CAMERA is granted, and only
     * while external storage is mounted. The photo goes to a temp<millis>.jpg file in the external
     * cache dir. From API 24 on, the URI comes from FileProvider under the package name plus
     * ".fileprovider", so a provider with that authority must be declared.
     */
    @NeedsPermission({Manifest.permission.CAMERA})
    void openCamera() {
        try {
            if (Environment.getExternalStorageState()
                    .equals(Environment.MEDIA_MOUNTED)) {
                saveFile = new File(context.getExternalCacheDir(), FILE_IMG + System.currentTimeMillis() + ".jpg");
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri uri = Build.VERSION.SDK_INT > Build.VERSION_CODES.M ?
                        //android7.0之后，使用FileProvider代替Uri.fromFile
                        FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", saveFile)
                        : Uri.fromFile(saveFile);
                //指定图片的输出地址
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, FROM_CAMERA);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        NewCommentDetailActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * No rationale is shown; the permission request goes ahead at once.
     */
    @OnShowRationale({Manifest.permission.CAMERA})
    void showRationale(final PermissionRequest request) {
        request.proceed();
    }

    @OnPermissionDenied({Manifest.permission.CAMERA})
    void permissionDenied() {
        PhoneHelper.getInstance().show(R.string.refusing_camera_authority);
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA})
    void neverAskAgain() {
        PhoneHelper.getInstance().show(R.string.inquiry_camera_authority);
    }

    /**
     * Go, Done, Search and Send keyboard actions all send the reply. Returning true consumes the
     * action; other actions are left to the default handling.
     */
    @OnEditorAction(R.id.cyan_edit)
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_GO
                || actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_SEND) {
            doCommentSend();
            return true;
        }
        return false;
    }

    /**
     * Sends each returned result to the right follow-up: retry the send, attach an image, or
     * insert a mention or comic into the sheet.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String title, id;
        Cursor cursor = null;
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Login and binding share one path: a successful return retries the whole send.
            case FROM_BIND://绑定手机
            case FROM_LOGIN://登录
                if (resultCode != RESULT_OK) {
                    return;
                }
                doCommentSend();
                break;
            case FROM_CAMERA:
                if (resultCode != RESULT_OK) {
                    return;
                }
                // The camera wrote to saveFile, so its path becomes the attached image.
                picPath = saveFile.getAbsolutePath();
                doInputImage();
                break;
            case FROM_PHOTO:
                if (resultCode != RESULT_OK) {
                    return;
                }
                if (data == null) {
                    PhoneHelper.getInstance().show(R.string.msg_get_img_error);
                    return;
                }
                // Reads the file path of the picked image from its DATA column. If that throws,
                // the raw URI string is used instead. The cursor is closed either way.
                try {
                    Uri uri = data.getData();
                    String[] proj = {MediaStore.Images.Media.DATA};
                    cursor = context.getContentResolver().query(uri, proj, null, null, null);
                    if (cursor != null) {
                        cursor.moveToFirst();
                        int column_index = cursor.getColumnIndex(proj[0]);
                        picPath = cursor.getString(column_index);
                    }

                } catch (Throwable e) {
                    picPath = data.getData().toString();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                doInputImage();
                break;
            case FROM_SEARCH_USER:
                // The sheet and keyboard are restored before the result checks, so they come back
                // even when the picker was cancelled.
                commentInputSheetDialog.resume();
                commentInputSheetDialog.showKeyboard();
                if (resultCode != RESULT_OK) {
                    return;
                }
                if (data == null) {
                    return;
                }
                id = null;
                title = null;
                if (data.hasExtra("intent_id")) {
                    id = data.getStringExtra("intent_id");
                }
                if (data.hasExtra("intent_title")) {
                    title = data.getStringExtra("intent_title");
                }
                // Both the id and the display title are needed to insert a mention. Otherwise the
                // result is ignored.
                if (TextUtils.isEmpty(id) || TextUtils.isEmpty(title)) {
                    return;
                }
                commentInputSheetDialog.onAtUserInsert(title, id);
                break;
            case FROM_SEARCH:
                // Same as the mention path, but without reopening the keyboard, and it inserts a
                // comic link.
                commentInputSheetDialog.resume();
                if (resultCode != RESULT_OK) {
                    return;
                }
                if (data == null) {
                    return;
                }
                id = null;
                title = null;
                if (data.hasExtra("intent_id")) {
                    id = data.getStringExtra("intent_id");
                }
                if (data.hasExtra("intent_title")) {
                    title = data.getStringExtra("intent_title");
                }
                if (TextUtils.isEmpty(id) || TextUtils.isEmpty(title)) {
                    return;
                }
                commentInputSheetDialog.onComicInsert(title, id);
                break;
            default:
                break;
        }
    }

    /**
     * Resizes the picked image on the thread pool, with bounds of 2500 by 2500. The returned path
     * then replaces picPath and is shown in the sheet. Nothing happens when no path is set.
     */
    private void doInputImage() {
        if (TextUtils.isEmpty(picPath)) {
            return;
        }
        ThreadPool.getInstance().single(picPath, new SingleJob<String, String>() {
            @Override
            public String run(String url) {
                return BitmapUtils.imageResize(context, url,  2500, 2500);
            }
        }, new FutureListener<String>() {
            @Override
            public void onFutureDone(String url) {
                picPath = url;
                commentInputSheetDialog.onImageInsert(picPath);
            }
        });
    }

    /**
     * A null target means the top comment. Changing the target clears the attached image and the
     * text, and puts "reply to <name>" or the default prompt into both etComment and the sheet.
     * The sheet opens only when isCloseInput is false.
     */
    private void onTargetChanged(CommentBean target, boolean isCloseInput) {
        if (target == null) {
            currentReplyComment = currentComment;
        } else {
            currentReplyComment = target;
        }
        picPath = "";
        String hint;
        if (currentReplyComment.commentUserBean != null) {
            String uName = currentReplyComment.commentUserBean.Uname;
            hint = getString(R.string.comment_reply, uName);
        } else {
            hint = getString(R.string.opr_edit_comment);
        }
        etComment.setHint(hint);
        etComment.setText("");
        commentInputSheetDialog.changeHint(hint);

        if (!isCloseInput) {
            commentInputSheetDialog.show();
        }
    }

    /**
     * Handles the two image-source buttons in the bottom sheet. The camera goes through the
     * permission check, the gallery uses ACTION_PICK on external images, and both close the sheet.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_camera) {
            NewCommentDetailActivityPermissionsDispatcher.openCameraWithPermissionCheck(this);
            closeBottomSheet();
        } else if (id == R.id.btn_image) {
            try {
                Intent mIntent = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(mIntent, FROM_PHOTO);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            closeBottomSheet();
        }
    }

    /**
     * Counts [url:…]《…》 comic tokens already in the text. At 10 or more it shows the limit toast
     * and stops. With 9 or fewer, it opens the book picker with type 3, whose result arrives as
     * FROM_SEARCH.
     */
    private void insertComic() {
        String content = etComment.getText().toString();
        if (!TextUtils.isEmpty(content)) {
            Pattern pat = Pattern.compile("\\[url:[\\S]+?\\]《\\S+?\\》");
            Matcher match = pat.matcher(content);
            int count = 0;
            while (match.find()) {
                count++;
            }
            if (count >= 10) {
                PhoneHelper.getInstance().show(R.string.insert_comic_limit);
                return;
            }
        }
        Intent intent = new Intent(context, BookInputActivity.class);
        intent.putExtra("type", 3);
        Utils.startActivityForResult(null, context, intent, FROM_SEARCH);
    }

    /**
     * A null user, or a user whose type is "device" in any case, counts as not logged in. The
     * keyboard is hidden and login starts. A successful login returns through FROM_LOGIN and
     * retries the send.
     */
    private boolean checkLogin(UserBean bean) {
        if (bean == null || "device".equalsIgnoreCase(bean.type)) {
            if (inputManager.isActive()) {
                inputManager.hideSoftInputFromWindow(etComment.getWindowToken(), 0);//强制隐藏键盘
            }
            LoginAccountActivity.startActivityForResult(context, FROM_LOGIN);
            return false;
        }
        return true;
    }

    /**
     * Any user whose ismkxq is not 1 is sent to the binding screen. Success returns through
     * FROM_BIND and retries the send.
     */
    private boolean checkTelBind(final UserBean bean) {
        if (bean == null || bean.ismkxq != 1) {
            if (inputManager.isActive()) {
                inputManager.hideSoftInputFromWindow(etComment.getWindowToken(), 0);//强制隐藏键盘
            }
            Intent intent = new Intent(context, BindUserAccountEdtActivity.class);
            intent.putExtra("intent_goto", 0);
            Utils.startActivityForResult(null, context, intent, FROM_BIND);
            return false;
        }
        return true;
    }

    /**
     * Gatekeeper for posting, in this order: a user exists, login, phone binding, non-empty
     * trimmed text, at most 500 characters, fewer than two sensitive-word hits, and a device name.
     * An image with no text is refused by the empty-text check. For example, 501 characters shows
     * the limit toast and nothing is sent.
     */
    private void doCommentSend() {
        final UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) {
            return;
        }
        if (!checkLogin(userBean)) {
            return;
        }
        if (!checkTelBind(userBean)) {
            return;
        }

        final String content = etComment.getText().toString().trim();

        if (TextUtils.isEmpty(content)) {
            PhoneHelper.getInstance().show(R.string.comment_input_hint1);
            return;
        }

        if (content.length() > 500) {
            PhoneHelper.getInstance().show(getResources().getString(R.string.comment_input_limit, 500));
            return;
        }
        // One sensitive-word hit is allowed; two or more block the post.
        if (SensitiveWordsFilter.getInstance().getFilterCount(content) >= 2) {
            PhoneHelper.getInstance().show(R.string.community_sensitive_warning);
            return;
        }
        // When no device name is saved for this user, the device list is fetched and saved first.
        // The post is sent whether or not that fetch succeeds, using the name derived from the
        // result or the default.
        if (TextUtils.isEmpty(SetConfigBean.getSelectDeviceName(context, userBean.Uid))) {
            new BadgeLogicCenter(context).getDeviceData(new BadgeCallback<List<String>>() {
                @Override
                public void onSuccess(List<String> result) {
                    Utils.initSaveDeviceName(context, result);
                    doCommentSend(Utils.getUpToServerDeviceName(context, result), content, userBean);
                }

                @Override
                public void onFailed(int code) {
                    doCommentSend(Utils.getUpToServerDeviceName(context), content, userBean);
                }
            });
        } else {
            doCommentSend(Utils.getUpToServerDeviceName(context), content, userBean);
        }


    }

    /**
     * Builds the post from the screen's shared state: title, ssid, url, type and relateId, with
     * commentId as the father. The image goes to doCommentSend as picPath, not in bean.images,
     * which is left empty.
     */
    private void doCommentSend(String deviceName, String content, final UserBean userBean) {
        String userId = userBean.Uid;
        // 调取发表评论接口
        CommentPostBean bean = new CommentPostBean();
        bean.title = title;
        bean.userid = userId;
        bean.fatherid = commentId;
        bean.device_tail = deviceName;
        // A reply to a reply is still posted under the main comment, with the target user's id put
        // in front of the text as a reply marker. The 500-character limit was checked before this
        // prefix is added, so the posted content can be longer than 500. This branch reads
        // commentUserBean.Uname when the reply target carries a commentUserBean.
        if (currentReplyComment.id != currentComment.id) {
            // 回复评论
            int replyUsderId = currentReplyComment.useridentifier;
            String replyUName = currentReplyComment.commentUserBean != null ? currentReplyComment.commentUserBean.Uname : null;
            bean.content = "{reply:“" + replyUsderId + "”}" + content;
            bean.replyName = replyUName;
            // The operator id and the sender's name are added only when the target has a positive
            // user identifier.
            if (replyUsderId>0 ) {
                bean.opreateId = replyUsderId;
                bean.selfName = userBean.Uname;
            }
        } else {
            bean.content = content;
        }
        bean.ssid = ssid;
        bean.images = new ArrayList<>();
        bean.url = url;
        if (commentAuthCenter == null) {
            commentAuthCenter = new CommentAuthCenter(context);
        }
        // The progress dialog stays up until a callback closes it. A 2005 failure keeps it open
        // while the verification dialog is showing.
        showProgressDialog(getString(R.string.msg_publishing));
        bean.ssidType = commentType;
        bean.relateId = relateId;
        // The friend flag always comes from the reply target, which is the top comment when
        // replying directly.
        bean.is_friendid = currentReplyComment.useridentifier;
        commentAuthCenter.doCommentSend(picPath, bean, new CommentAuthCenter.CommentAuthCallback() {
            @Override
            public void onSuccess(Object result) {
                if (context != null && !context.isFinishing()) {
                    // Reports the comment for analytics with the user id, subject id and title.
                    MmtjData data = MmtjData.build()
                            .setUid(Utils.getUserId(userBean))
                            .setCid(String.valueOf(ssid))
                            .setCName(title)
                            ;
                    RecordUserBehavior.getInstance().reportUserComment(data);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            cancelProgressDialog();
                            PhoneHelper.getInstance().show(R.string.comment_send_success);
                            etComment.setText("");
                            picPath = "";
                            commentInputSheetDialog.clear();
                            // User tasks run only for type 0 comments. Chapter comments add a task
                            // keyed by comicId and relateId, for example comicId 12 with relateId
                            // "7" gives "12_7".
                            if (commentType == 0) {
                                UserTaskNewHelper.getInstance().executeTask(context, 46, String.valueOf(comicId));
                                UserTaskNewHelper.getInstance().executeTask(context, 47, String.valueOf(comicId));
                                UserTaskNewHelper.getInstance().executeTask(context, 39, String.valueOf(comicId));
                                if (!TextUtils.isEmpty(relateId)) {
                                    UserTaskNewHelper.getInstance().executeTask(context, 90, String.valueOf(comicId) + "_" +relateId);
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailed(final int code) {
                if (context != null && !context.isFinishing()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Code 2005 opens the verification dialog and keeps the progress
                            // dialog. Code 2007 shows a toast only for users below level 3. Codes
                            // -11 and 10002 each have their own message.
                            if (2005 == code){
                                if (verificationDialog == null) {
                                    verificationDialog = new VerificationDialog(context);
                                    verificationDialog.setVerifyCallback(verifyCallback);
                                }
                                verificationDialog.show();
                            } else if (2007 == code) {
                                cancelProgressDialog();
                                if (userBean.user_level < 3) {
                                    PhoneHelper.getInstance().show(R.string.submit_busy_msg2);
                                }
                            } else if (-11 == code) {
                                cancelProgressDialog();
                                PhoneHelper.getInstance().show(R.string.submit_busy_msg1);
                            } else if (10002 == code) {// 抽奖券不足
                                cancelProgressDialog();
                                PhoneHelper.getInstance().show(R.string.comment_no_more_ticket);
                            } else {
                                cancelProgressDialog();
                                // Other failures tell a general send failure apart from having no
                                // network.
                                if (PhoneHelper.getInstance().isNetworkAvailable()) {
                                    PhoneHelper.getInstance().show(R.string.comment_send_failed);
                                } else {
                                    PhoneHelper.getInstance().show(R.string.msg_network_error);
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Tracking properties for this screen. Errors from put are swallowed, so whatever was added
     * before the error is still returned.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("commentId", commentId);
            jsonObject.put("comicId", comicId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * Tapping the text opens the input sheet. Tapping the filter title opens the filter popup
     * under its label.
     */
    @OnClick({R.id.cyan_edit, R.id.ll_title_type})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.cyan_edit) {//回复评论
            commentInputSheetDialog.show();
        } else if (i == R.id.ll_title_type) {
            popupShowAsDropDown(tvTitleType);
        }
    }

    /**
     * 初始化PopupWindow的view
     */
    private void initPopupWindow() {
        // A fixed 120×110dp popup. The transparent background drawable lets outside touches
        // dismiss it, and focusable lets it take the back key.
        View popView = LayoutInflater.from(this).inflate(R.layout.popup_comment_filter, null);
        mPopupWindow = new PopupWindow(PhoneHelper.getInstance().dp2Px(120), PhoneHelper.getInstance().dp2Px(110));
        //绑定布局
        mPopupWindow.setContentView(popView);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        //点击空白处消失
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setClippingEnabled(true);
        mPopupWindow.setFocusable(true);
        tvHot = (TextView) popView.findViewById(R.id.tv_filter_hot);
        tvTop = (TextView) popView.findViewById(R.id.tv_filter_top);
        // Switching the filter shows a waiting dialog, updates the highlight, resets to page 1,
        // reloads through the chosen endpoint, and sends the reply target back to the top comment.
        // The existing request objects are reused, with only their page reset.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int viewId = v.getId();
                if (viewId == R.id.tv_filter_hot) {
                    isShowHotComments = true;
                } else if (viewId == R.id.tv_filter_top) {
                    isShowHotComments = false;
                }
                adapter.setShowHotComments(isShowHotComments);
                popupDismiss();
                showProgressDialog(getString(R.string.msg_waiting));

                changeSelectType();
                page = 1;
                getComments();
                onTargetChanged(currentComment, true);
            }
        };
        tvHot.setOnClickListener(onClickListener);
        tvTop.setOnClickListener(onClickListener);
    }

    /**
     * 在指定view下方显示筛选弹窗
     */
    private void popupShowAsDropDown(View v) {
        // Opens only when the popup is not already showing, then redraws the rows.
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            mPopupWindow.showAsDropDown(v);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Closes the popup only if it is showing.
     */
    private void popupDismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * 修改选中项
     */
    private void changeSelectType() {
        // Highlights the selected option and sets the title label to the matching filter name.
        if (isShowHotComments) {
            tvHot.setBackgroundResource(R.drawable.shape_comment_popup_bg_top);
            tvTop.setBackgroundResource(R.color.colorTransparent);
            tvTitleType.setText(context.getString(R.string.comment_comments_hot));
        } else {
            tvHot.setBackgroundResource(R.color.colorTransparent);
            tvTop.setBackgroundResource(R.drawable.shape_comment_popup_bg_bottom);
            tvTitleType.setText(context.getString(R.string.comment_comments_top));
        }
    }
}
