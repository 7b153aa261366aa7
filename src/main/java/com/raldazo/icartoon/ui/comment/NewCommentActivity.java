/*
 * Shows the comment list for one comic, or for one chapter of it, and lets the user post, reply
 * to, like and delete comments, with an optional attached image. After the sensitive-word list is
 * fetched, whether or not that succeeds, the first page of hot comments loads (or top comments
 * when that filter is chosen). Once that source returns a short page, the chain moves on to the
 * paged "water" comments. The parallel groupList and childList, using group ids 1 hot, 2 top and 3
 * water, feed NewCommentGroupAdapter, while flagLoading and the per-source done flags decide what
 * onLoadMore fetches next. Posting runs through login, phone-binding, length and sensitive-word
 * checks, then a device-name lookup, before CommentAuthCenter uploads it; login and bind screens
 * re-enter the send through onActivityResult. EventBus intents patch the in-memory lists after
 * likes, deletions and status changes.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.common.log.AppLogger;
import com.canyinghao.canadapter.CanRVHFAdapter;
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
import com.comic.shenmanhua.R;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.AdvUpHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.CommentBean;
import com.raldazo.icartoon.model.CommentPostBean;
import com.raldazo.icartoon.model.OpenAdvBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.NewCommentGroupAdapter;
import com.raldazo.icartoon.ui.book.BookInputActivity;
import com.raldazo.icartoon.ui.comment.request.CommentDeleteRequest;
import com.raldazo.icartoon.ui.comment.request.CommentPraiseRequest;
import com.raldazo.icartoon.ui.comment.request.GetCommentCountRequest;
import com.raldazo.icartoon.ui.comment.request.GetCommentsRequest;
import com.raldazo.icartoon.ui.comment.request.GetHotCommentsRequest;
import com.raldazo.icartoon.ui.mine.BindUserAccountEdtActivity;
import com.raldazo.icartoon.ui.mine.LoginAccountActivity;
import com.raldazo.icartoon.ui.mine.logic.BadgeCallback;
import com.raldazo.icartoon.ui.mine.logic.BadgeLogicCenter;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.BitmapUtils;
import com.raldazo.icartoon.utils.CommunityUtils;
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
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The PermissionsDispatcher annotation makes the build produce
 * NewCommentActivityPermissionsDispatcher, which this class uses to gate openCamera behind the
 * CAMERA permission and to route the permission result back.
 */
@RuntimePermissions
public class NewCommentActivity extends SwipeBackActivity implements View.OnClickListener, CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener
        , ScreenAutoTracker, CommentOpeRateInterface
{


    private final String TAG = "NewCommentActivity";

    /**
     * Request codes for the two image sources; onActivityResult matches them to decide whether to
     * read saveFile or query the picked URI.
     */
    private final int FROM_CAMERA = 0, FROM_PHOTO = 1;

    /**
     * Prefix for the temporary capture file name; openCamera appends the current time in
     * milliseconds and ".jpg".
     */
    private final String FILE_IMG = "temp";
    /**
     * Set by openCamera before launching the capture intent and read back in onActivityResult for
     * FROM_CAMERA, so it must survive the round trip to the camera app.
     */
    private File saveFile;
    /**
     * Request codes for the login, phone-binding, comic search and user search screens; each has
     * its own case in onActivityResult.
     */
    private final int FROM_LOGIN = 21, FROM_BIND = 22, FROM_SEARCH = 32, FROM_SEARCH_USER = 33;
    @BindView(R.id.iv_title_arrow)
    ImageView ivTitleArrow;
    /**
     * Drop-down filter that switches between hot and top comments; built once in initPopupWindow
     * and shown from the title type area.
     */
    private PopupWindow popupWindow;

    /**
     * Plain entry without a request code; passing 0 makes the full overload use a normal start
     * instead of startActivityForResult.
     */
    public static void startActivity(Context context, long commentCount, String comicName, int commentType, String comicId, String comicUrl) {
        startActivity(context, commentCount, comicName, commentType, comicId, comicUrl, 0);
    }

    /**
     * The extras written here are read back by the same keys in initView; a requestCode of 0 means
     * no result is expected, and any other value starts the screen for a result.
     */
    public static void startActivity(Context context, long commentCount, String comicName, int commentType, String comicId, String comicUrl, int requestCode) {
        Intent intent = new Intent(context, NewCommentActivity.class);
        intent.putExtra("intent_other", commentCount);
        intent.putExtra("intent_title", comicName);
        intent.putExtra("intent_goto", commentType);
        intent.putExtra("intent_id", comicId);
        intent.putExtra("intent_url", comicUrl);
        if (requestCode == 0) {
            Utils.startActivity(null, context, intent);
        } else {
            Utils.startActivityForResult(null, context, intent, requestCode);
        }
    }

    /**
     * 章节评论入口
     *
     * @param chapterTopId 章节ID
     * @param chapterName  章节名
     */
    public static void startActivity(Context context, long commentCount, String comicName, int commentType, String comicId, String chapterTopId, String chapterName, String comicUrl, int requestCode) {
        // Delegates with the keyboard flag off, so the input sheet is not opened automatically
        // after loading.
        startActivity(context, commentCount, comicName, commentType, comicId, chapterTopId, chapterName, comicUrl, requestCode, false);
    }

    /**
     * 章节评论入口
     *
     * @param chapterTopId    章节ID
     * @param chapterName     章节名
     * @param isShowKeyboard  是否展示键盘
     */
    public static void startActivity(Context context, long commentCount, String comicName, int commentType, String comicId, String chapterTopId, String chapterName, String comicUrl, int requestCode, boolean isShowKeyboard) {
        // Same extras as the comic entry, plus chapter id, chapter name and the auto-keyboard
        // flag; a non-empty chapter_top_id switches the screen into chapter mode throughout.
        Intent intent = new Intent(context, NewCommentActivity.class);
        intent.putExtra("intent_other", commentCount); // -2 代表隐藏数量
        intent.putExtra("intent_title", comicName);
        intent.putExtra("intent_goto", commentType);
        intent.putExtra("intent_id", comicId);
        intent.putExtra("intent_url", comicUrl);
        intent.putExtra("chapter_top_id", chapterTopId);
        intent.putExtra("chapter_name", chapterName);
        intent.putExtra("show_keyboard", isShowKeyboard);
        if (requestCode == 0) {
            Utils.startActivity(null, context, intent);
        } else {
            Utils.startActivityForResult(null, context, intent, requestCode);
        }
    }


    @BindView(R.id.cyan_edit)
    DraweeTextView etComment;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty recycler;
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView canRefreshHeader;

    @BindView(R.id.ll_group)
    LinearLayout llGroup;

    @BindView(R.id.footer)
    LoadMoreView footer;

    @BindView(R.id.tool_bar)
    MyToolBar toolBar;

    @BindView(R.id.tv_comic_name)
    TextView tvComicName;
    @BindView(R.id.tv_comments)
    TextView tvComments;

    @BindView(R.id.refresh)
    CanRefreshLayout refresh;

    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;

    @BindView(R.id.loadingView)
    ProgressLoadingView loadingView;

    /**
     * Grouped adapter; it receives groupList and childList through setList in resetAdapter and
     * reports the sort order back through isAsc.
     */
    private NewCommentGroupAdapter adapter;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Created in initData and also lazily in each request method, so calls that run before
     * initData still find an instance.
     */
    private CommentAuthCenter commentAuthCenter;
    /**
     * Both requests are built on first use and then reused, so their page counters carry over
     * between calls; onRefresh and commentsSort set them back to page 1.
     */
    private GetCommentsRequest getTopCommentsRequest;
    private GetCommentsRequest getWaterCommentsRequest;

    /**
     * Built in initListener and handed to the verification dialog when a post fails with code
     * 2005.
     */
    private VerificationDialog.VerificationCallBack verifyCallback;

    private String comicName = "";              // 漫画名
    private String chapterName = "";            //章节名
    private int commentType;                    // 评论类型: 0表示漫画评论
    /**
     * Copied from comicIntId, so it is 0 when the id extra is missing or not numeric.
     */
    private int ssid;                           // 评论对象ID
    private String chapterTopId = "";           //章节ID
    /**
     * A page holding fewer than this many items marks its source as exhausted; for example 13
     * items out of 20 ends that source.
     */
    private int pageSize = 20;
    /**
     * Starts from the intent extra and is replaced by the server count in getCommentCount; -2
     * keeps the count hidden.
     */
    private long commentCount = 0;

    private GetCommentCountRequest getCommentCountRequest;
    /**
     * Parallel lists for the adapter: groupList holds group ids (1 hot, 2 top, 3 water) and
     * childList holds the same list objects as hotList, topList and waterList, so later edits to
     * those lists show up after a notify. Group 3 can be present while waterList is absent from
     * childList, which is the folded state.
     */
    List<Integer> groupList = new ArrayList<>();
    List<List<CommentBean>> childList = new ArrayList<>();

    private InputMethodManager inputManager;
    /**
     * True while a hot, top or water request is in flight; onLoadMore and sorting do nothing while
     * it is set.
     */
    private boolean flagLoading;
    /**
     * Copied from the adapter in commentsSort; false maps to sortType 1 and true to sortType 0 on
     * the top and water requests.
     */
    private boolean isAsc;
    private boolean flagTopComments;            // 标记置顶评论是否获取完毕
    private boolean flagWaterComments;          // 标记最新评论是否获取完毕

    private VerificationDialog verificationDialog;
    /**
     * Target of the next post: null means a new top-level comment, while a bean turns the post
     * into a reply to that comment.
     */
    private CommentBean replyCommentBean;
    private CommentInputSheetDialog commentInputSheetDialog;

    private boolean initShowKeyBoard; // 初始化之后是否直接显示键盘

    // 键盘是否已经显示过,防止重复显示
    private boolean isKeyBoardAlreadyShow;

    /**
     * 是否显示热门评论
     */
    private boolean isShowHotComments = true;

    /**
     * Set when the last hot page came back short; onLoadMore then pages water comments instead of
     * hot ones.
     */
    private boolean flagHotComments;
    private GetHotCommentsRequest getHotCommentsRequest;
    /**
     * Raw item count of the latest hot page, counted before ads are inserted;
     * handleGetTopCommentsSuccess uses it as the ad-position offset.
     */
    private int hotListSize;
    /**
     * Parsed from the intent_id extra; stays 0 when parsing throws.
     */
    private int comicIntId;

    /**
     * The three backing lists; childList holds these exact objects, so they are cleared and
     * refilled rather than reassigned.
     */
    private List<CommentBean> hotList = new ArrayList<CommentBean>();
    private List<CommentBean> topList = new ArrayList<CommentBean>();
    private List<CommentBean> waterList = new ArrayList<CommentBean>();
    /**
     * Delivered asynchronously by AdvUpHelper; until it arrives computeAdv returns pages without
     * ad rows.
     */
    private OpenAdvBean openAdvBean;
    /**
     * Cleared only when the intent count is -2, which hides the count label in setTitle.
     */
    private boolean showCount = true;           //是否显示评论数量

    /**
     * The view must be inflated and bound before anything below touches the toolbar, adapter or
     * loading views.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(com.raldazo.icartoon.R.layout.activity_comment);
        ButterKnife.bind(this);

        if (PlatformBean.isWhiteApp()) {
            tvComicName.setTextColor(App.getInstance().getResources().getColor(com.raldazo.icartoon.R.color.themeBlack3));
        }

        // On this platform the toolbar is 44dp tall; when Utils.isMaxLOLLIPOP holds, the status
        // bar height is added and the title is padded down by the same amount so it sits below the
        // status bar.
        if (PlatformBean.isIym()) {
            ViewGroup.LayoutParams layoutParams = rlToolbar.getLayoutParams();
            if (Utils.isMaxLOLLIPOP()) {
                int statusBar = getStatusBarHeight();
                layoutParams.height = PhoneHelper.getInstance().dp2Px(44) + statusBar;
                llTitle.setPadding(0, statusBar, 0, 0);

            } else {
                layoutParams.height = PhoneHelper.getInstance().dp2Px(44);

            }
            rlToolbar.setLayoutParams(layoutParams);
        }
        Intent intent = getIntent();
        // A count of -2 means the caller wants the number hidden; any other value, including 0, is
        // shown by setTitle.
        if (intent.hasExtra("intent_other")) {
            commentCount = intent.getLongExtra("intent_other", 0);
            if (-2 == commentCount) {
                showCount = false;
            }
        }
        if (intent.hasExtra("intent_title")) {
            comicName = intent.getStringExtra("intent_title");
        }
        if (intent.hasExtra("intent_goto")) {
            commentType = intent.getIntExtra("intent_goto", 0);
        }
        if (intent.hasExtra("chapter_top_id")) {
            chapterTopId = intent.getStringExtra("chapter_top_id");
        }
        if (intent.hasExtra("chapter_name")) {
            chapterName = intent.getStringExtra("chapter_name");
        }
        if (intent.hasExtra("show_keyboard")) {
            initShowKeyBoard = intent.getBooleanExtra("show_keyboard", false);
        }
        // A non-numeric id leaves comicIntId at 0, so ssid, every request and the analytics ids
        // all use 0.
        if (intent.hasExtra("intent_id")) {
            comicId = intent.getStringExtra("intent_id");
            try {
                comicIntId = Integer.parseInt(comicId);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            ssid = comicIntId;
        }
        if (intent.hasExtra("intent_url")) {
            comicUrl = intent.getStringExtra("intent_url");
        }

        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Must run after the extras are read, because the title and count text depend on
        // commentType, chapter data and showCount.
        setTitle();
        //只有章节进来时才显示切换标号
        if (!TextUtils.isEmpty(chapterTopId)) {
            // 设置全部按钮的布局参数
            Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) toolBar.tv_right.getLayoutParams();
            // Chapter mode only: the right toolbar text becomes a small bordered "all" button that
            // opens this screen again for the whole comic.
            layoutParams.height = Toolbar.LayoutParams.WRAP_CONTENT;
            layoutParams.rightMargin = PhoneHelper.getInstance().dp2Px(8);
            toolBar.tv_right.setLayoutParams(layoutParams);
            // 设置全部按钮的文字大小
            toolBar.setTextRight(getResources().getString(com.raldazo.icartoon.R.string.msg_all));
            toolBar.tv_right.setTextSize(12);
            // 设置全部按钮文字的背景
            toolBar.tv_right.setBackgroundResource(com.raldazo.icartoon.R.drawable.shape_detail_bg);
            // 设置全部按钮的padding值
            int padding = PhoneHelper.getInstance().dp2Px(6);
            toolBar.tv_right.setPadding(padding, padding / 4, padding, padding / 4);
            // 设置全部按钮的点击事件
            toolBar.tv_right.setOnClickListener(new View.OnClickListener() {
                // Reopens the screen with type 0 and no chapter id, so the new instance lists
                // comments for the whole comic.
                @Override
                public void onClick(View v) {
                    // 跳转到NewCommentActivity
                    NewCommentActivity.startActivity(context, commentCount, comicName, 0, String.valueOf(comicIntId), comicUrl);
                    // Only records the event when commentType is 0; sendUmengOnEvent returns early
                    // otherwise.
                    sendUmengOnEvent("全部", v);
                }
            });
        }
        // Keeps a reference because the scroll listener and resetAdapter read the first and last
        // visible positions from it.
        linearLayoutManager = new LinearLayoutManagerFix(context);
        recycler.setLayoutManager(linearLayoutManager);

        refresh.setOnRefreshListener(this);
        refresh.setRefreshEnabled(true);

        // The footer handles the load-more row; its enable and no-more flags are switched as each
        // source is exhausted.
        footer.attachTo(recycler, false);
        footer.setLoadMoreListener(this);
        footer.setMessage("");
        // The loading view doubles as the empty view, so it stays visible until the adapter has
        // rows and later shows the error or empty state.
        recycler.setEmptyView(loadingView);
        loadingView.setProgress(true, false, "");
        // 设置进度条显示
        loadingView.setVisibility(View.VISIBLE);
        adapter = new NewCommentGroupAdapter(recycler);
        // The adapter receives the intent count and learns whether it is in chapter mode, which
        // changes how items are laid out and which actions are offered.
        adapter.setCommentCount(commentCount);
        adapter.setSortEnable(true);
        // 给适配器设置 是否是章节评论 属性
        adapter.setChapterComment(!TextUtils.isEmpty(chapterTopId));
        recycler.setAdapter(adapter);
        // Hidden until setGroupTitle finds at least one group.
        llGroup.setVisibility(View.GONE);
        commentInputSheetDialog = new CommentInputSheetDialog(context);
        // Ad config arrives later on its own; only a result of type OpenAdvBean is kept, and pages
        // loaded before it arrive carry no ads.
        AdvUpHelper.getInstance().getSDKCommentPageAdv(new AdvUpHelper.AdvCallBack() {
            @Override
            public void onResponseAdvCallBack(Object object) {
                if (object instanceof OpenAdvBean) {
                    NewCommentActivity.this.openAdvBean = (OpenAdvBean) object;
                }
            }
        });
        // Passing true is required here because replyCommentBean is still null, and the reply
        // branch would dereference it; this also sets the default hint and clears picPath.
        onTargetChanged(true);
        // The popup has to exist before the title type area can be clicked.
        initPopupWindow();

    }

    /**
     * Title rules: type 0 in chapter mode shows the chapter name, or a generic chapter label when
     * the name is empty; type 0 without a chapter shows the comic name with a leading space; any
     * other type shows a generic label. The count line is hidden, shows a no-number text at 0, or
     * shows the formatted count.
     */
    private void setTitle() {
        if (commentType == 0) {

            // 根据是否要显示章节评论
            if (!TextUtils.isEmpty(chapterTopId)) {
                if (TextUtils.isEmpty(chapterName)) {
                    tvComicName.setText(com.raldazo.icartoon.R.string.opr_chapter_comment);
                } else {
                    tvComicName.setText(chapterName);
                }
            } else {
                // 如果是漫画评论则显示
                tvComicName.setText(" " + comicName);

            }

        } else {
            tvComicName.setText(com.raldazo.icartoon.R.string.opr_comment);
        }


        //评论总数量显示处理
        if (!showCount) {
            tvComments.setVisibility(View.GONE);
        } else if (commentCount == 0) {
            tvComments.setText(getString(com.raldazo.icartoon.R.string.comment_comments_count_no_number));
        } else {
            tvComments.setText(getString(com.raldazo.icartoon.R.string.comment_comments_count, Utils.getStringByLongNumber(commentCount)));
        }
    }

    /**
     * Wires the input sheet, keyboard tracking, verification retry, the retry button, scroll
     * paging and the adapter's item actions; it relies on commentInputSheetDialog and adapter
     * created in initView.
     */
    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        commentInputSheetDialog.setInputCallback(new CommentInputSheetDialog.InputCallback() {
            @Override
            public void insertImage() {
                // Only one image per comment: the picker opens only while no image path is stored.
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
                // The sheet edits the text but doCommentSend reads etComment, so the content is
                // mirrored back here; clearing both text and image restores the new-comment hint.
                etComment.setText(content);
                if (TextUtils.isEmpty(content) && TextUtils.isEmpty(picPath)) {
                    onTargetChanged(true);
                }
            }

            @Override
            public void doSend() {
                doCommentSend();
            }
        });
        // The panel target is a no-op; only the showing listener matters, and it forwards keyboard
        // visibility to the input sheet so it can adjust itself.
        KeyboardUtil.attach(this, new IPanelHeightTarget() {
            @Override
            public int getHeight() {
                return 0;
            }

            @Override
            public void refreshHeight(int height) {

            }

            @Override
            public void onKeyboardShowing(boolean isShowing) {

            }

        }, new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean isShowing) {
                commentInputSheetDialog.onKeyBoardShow(isShowing);
            }
        });
        // Verification success re-runs the whole send, including login and content checks; cancel
        // closes the progress dialog left open by the 2005 branch and shows a failure toast only
        // when isClose is true.
        verifyCallback = new VerificationDialog.VerificationCallBack() {
            @Override
            public void verifySuccess() {
                doCommentSend();
            }

            @Override
            public void verifyCancel(boolean isClose) {
                cancelProgressDialog();
                if (isClose) {
                    PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.verification_failed);
                }
            }
        };

        //拦截Group的触摸事件
        llGroup.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });


        // 加载失败后点击重试
        loadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.setProgress(true, false, com.raldazo.icartoon.R.string.comment_empty_msg);
                if (isShowHotComments) {
                    getHotComments();
                    RecordUserBehavior.getInstance().trackClickChangeData("全部热门评论", "NewComment", Integer.toString(comicIntId));
                } else {
                    getTopComments(true);
                }
            }
        });

        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Prefetch threshold: with 40 items, any last visible position above 29, that is
                // the last ten rows, triggers onLoadMore unless the footer already reports no
                // more.
                int count = linearLayoutManager.getItemCount();
                int last_position = linearLayoutManager.findLastVisibleItemPosition();
                if (last_position > count - 11) {
                    if (!footer.isNoMore()) {
                        onLoadMore();
                    }
                }


                // The floating group label is only refreshed when there are at least two groups to
                // tell apart.
                if (adapter.getGroupItemCount() >= 2) {
                    int postion = linearLayoutManager.findFirstVisibleItemPosition();

                    CanRVHFAdapter.ErvType contentEty = adapter.getItemErvType(postion);
                    // 给顶部设置分组标签
                    setGroupTitle(contentEty.group);
                }
            }

        });

        // 设置适配器点击事件的监听
        adapter.setItemClickListener(new NewCommentGroupAdapter.ItemClickListener() {
            // Liking needs any signed-in user bean; without one the login screen opens and nothing
            // is sent.
            @Override
            public void itemPraise(CommentBean itemData, View view) {
                // 点击条目的点赞
                if (App.getInstance().getUserBean() == null) {
                    LoginAccountActivity.startActivity(context, "");
                    return;
                }
                commentAction(itemData);
                sendUmengOnEvent("点赞", view);
            }

            @Override
            public void itemReply(CommentBean itemData, View view) {
                // 点击条目的评论
                if (!TextUtils.isEmpty(chapterTopId)) {
                    // 如果是章节则跳转到章节评论详情页
                    NewCommentDetailActivity.startActivity(context, commentType, comicIntId, itemData, chapterTopId);
                } else {
                    // 跳转到NewCommentDetailActivity
                    NewCommentDetailActivity.startActivity(context, commentType, comicIntId, itemData);
                }
                sendUmengOnEvent("评论", view);

            }

            @Override
            public void onClickContent(CommentBean itemData, View view) {
                // 点击条目的回复，弹出键盘
                replyCommentBean = itemData;
                commentInputSheetDialog.show();
                onTargetChanged(false);
            }


            @Override
            public void itemFoldOr() {
                waterCommentSpreadOr();
            }

            @Override
            public void showHotComments(View view) {
                sendUmengOnEvent("全部热门评论", view);

            }

            // Returns true and does nothing while a load is running; otherwise it records the
            // event, reloads in the toggled order through commentsSort, and returns false.
            @Override
            public boolean onCommentsSort(View view) {
                if (flagLoading) {
                    return true;
                } else {
                    sendUmengOnEvent("排序", view);

                    // 正序倒序切换
                    commentsSort();
                }
                return false;
            }

            // Opens the chapter-scoped comment list for the comment's comic, using its RelateId as
            // chapter id and relateInfo as chapter name; this is ignored when already in chapter
            // mode.
            @Override
            public void itemChapterInfo(CommentBean itemData) {
                // 章节评论页中不能再点击章节信息
                if (!TextUtils.isEmpty(chapterTopId)) return;

                NewCommentActivity.startActivity(NewCommentActivity.this, 0, comicName, 0, String.valueOf(itemData.ssid), itemData.RelateId, itemData.relateInfo, itemData.url, 0);
            }

            @Override
            public void onClickPopup(View view) {
            }
        });


    }

    /**
     * The first list load is chained behind the sensitive-word fetch, so the words are in place
     * before any comment can be posted.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        commentAuthCenter = new CommentAuthCenter(context);
        // Skips the server count when the caller asked to hide it with -2.
        if (this.commentCount > -2) {  //大于-2才显示数量
            getCommentCount();
        }
        // 获取敏感词
        commentAuthCenter.getSensitiveWords(context, new CommentAuthCenter.CommentAuthCallback() {
            @Override
            public void onSuccess(Object response) {
                getSenComplete();
            }

            @Override
            public void onFailed(int errorCode) {
                getSenComplete();
            }

            private void getSenComplete() {
                // 获取热门评论
                getHotComments();
            }
        }, false);

    }


    /**
     * Click handler bound to the input row and the title type area; noMultiClick is called first
     * to damp repeated taps.
     */
    @OnClick({R.id.cyan_edit, R.id.ll_title_type})
    public void click(View view) {
        Utils.noMultiClick(view);
        if (view.getId() == com.raldazo.icartoon.R.id.fab) {
            if (!TextUtils.isEmpty(chapterTopId)) {
                NewCommentReplyActivity.startActivity(context, ssid, comicUrl, comicName, commentType, chapterTopId);
            } else {
                NewCommentReplyActivity.startActivity(context, ssid, comicUrl, comicName, commentType);
            }
        } else if (view.getId() == com.raldazo.icartoon.R.id.cyan_edit) {
            // Tapping the collapsed input starts a top-level comment, so any earlier reply target
            // is dropped.
            replyCommentBean = null;
            commentInputSheetDialog.show();
        } else if (view.getId() == com.raldazo.icartoon.R.id.ll_title_type) {
            // Anchors the hot/top filter popup under the current filter label.
            popupShowAsDropDown(tvTitleType);
        }
    }

    /**
     * Built on first use; closeBottomSheet discards it, so after a normal close the next call
     * builds a fresh sheet.
     */
    private BaseBottomSheetDialog bottomSheet;
    private View sheetView;

    /**
     * 显示弹出框
     */
    private void showBottomSheet() {
        // First call builds and shows the sheet with camera, gallery and cancel actions; later
        // calls reuse a sheet that was dismissed by other means and force it back to the collapsed
        // state before showing it again.
        if (bottomSheet == null) {
            // 设置添加图片的示图
            bottomSheet = new BaseBottomSheetDialog(context);
            sheetView = LayoutInflater.from(context).inflate(com.raldazo.icartoon.R.layout.dialog_bottom_image, null);
            // 设置拍照点击事件的监听
            sheetView.findViewById(com.raldazo.icartoon.R.id.btn_camera).setOnClickListener(this);
            sheetView.findViewById(com.raldazo.icartoon.R.id.btn_image).setOnClickListener(this);
            sheetView.findViewById(com.raldazo.icartoon.R.id.ll_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeBottomSheet();
                }
            });
            bottomSheet.setContentView(sheetView);
            // 显示视图
            bottomSheet.show();
        } else {
            BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((View) sheetView.getParent());
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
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
     * Counts inserted comic tokens of the form [url:...]《...》 in the current text; with 10 or
     * more, a limit toast is shown and the search screen is not opened. Otherwise
     * BookInputActivity opens with type 3 and returns through FROM_SEARCH.
     */
    private void insertComic() {
        String content = etComment.getText().toString();
        if (!TextUtils.isEmpty(content)) {
            Pattern pattern = Pattern.compile("\\[url:[\\S]+?\\]《\\S+?\\》"); //使用正则表达式判断是否含有[url:*]漫画
            Matcher matcher = pattern.matcher(content);
            int i = 0;
            while (matcher.find()) {
                i++;
            }
            if (i >= 10) {//最多包含10部漫画
                PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.insert_comic_limit);
                return;
            }
        }
        Intent intent = new Intent(context, BookInputActivity.class);
        intent.putExtra("type", 3);
        Utils.startActivityForResult(null, context, intent, FROM_SEARCH);

    }


    /**
     * A missing user or an account of type "device" counts as not logged in: the keyboard is
     * hidden and login opens with FROM_LOGIN, and a successful login re-runs doCommentSend from
     * onActivityResult.
     */
    private boolean checkLogin(UserBean userBean) {
        if (userBean == null || "device".equalsIgnoreCase(userBean.type)) {
            if (inputManager.isActive()) {
                inputManager.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
            }
            LoginAccountActivity.startActivityForResult(context, FROM_LOGIN);
            return false;
        }
        return true;
    }

    /**
     * Passes only when ismkxq is 1; otherwise the binding screen opens with FROM_BIND, and on
     * success onActivityResult re-runs doCommentSend.
     */
    private boolean checkTelBind(UserBean userBean) {
        if (userBean != null && userBean.ismkxq == 1) {
            return true;
        }
        if (inputManager.isActive()) {
            inputManager.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
        }
        Intent intent = new Intent(context, BindUserAccountEdtActivity.class);
        intent.putExtra("intent_goto", 0);
        Utils.startActivityForResult(null, context, intent, FROM_BIND);
        return false;
    }

    /**
     * 添加评论
     */
    private void doCommentSend() {
        // Validation runs in a fixed order: login, phone binding, empty text, length, sensitive
        // words, then device name. Each failure returns before any network call, and the login and
        // bind screens bring the user back here on success.
        final UserBean userBean = App.getInstance().getUserBean();
        // A null user is sent to the login screen by checkLogin, as are accounts of type "device".
        if (userBean == null) {
            checkLogin(userBean);
            return;
        }
        if (!checkLogin(userBean)) {
            return;
        }
        if (!checkTelBind(userBean)) {
            return;
        }

        // 获取添加评论的内容
        final String content = etComment.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            // 如果内容为空则吐司并且返回
            PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.comment_input_hint1);
            return;
        }
        // The limit counts UTF-16 chars of the trimmed text: 500 passes, 501 is rejected.
        if (content.length() > 500) {
            // 如果输入内容超过500字则吐司并且返回
            PhoneHelper.getInstance().show(getResources().getString(com.raldazo.icartoon.R.string.comment_input_limit, 500));
            return;
        }

        // One sensitive-word hit is still allowed through; two or more block the post.
        if (SensitiveWordsFilter.getInstance().getFilterCount(content) >= 2) {
            PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.community_sensitive_warning);
            return;
        } else {
            // When no device name is stored for this user, the device list is fetched and cached
            // first; the post is still sent when that fetch fails, using the name the fallback
            // overload returns.
            if (TextUtils.isEmpty(SetConfigBean.getSelectDeviceName(context, userBean.Uid))) {
                BadgeLogicCenter logicCenter = new BadgeLogicCenter(context);
                logicCenter.getDeviceData(new BadgeCallback<List<String>>() {
                    @Override
                    public void onSuccess(List<String> listDevice) {
                        // 获取机型后缓存下来,为显示机型做准备
                        Utils.initSaveDeviceName(context, listDevice);
                        // 上传评论
                        doCommentSend(Utils.getUpToServerDeviceName(context, listDevice), content, userBean);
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


    }

    /**
     * Builds the upload payload. A new comment uses this screen's comic name, ssid, url and
     * chapter id; a reply takes title, ssid and url from the target comment and sets fatherid and
     * is_friendid from it. The image goes separately as picPath.
     */
    private void doCommentSend(String tailDeviceName, final String content, final UserBean userBean) {
        // 如果通过检测则发送评论
        CommentPostBean data = new CommentPostBean();
        if (replyCommentBean == null) {
            // 添加漫画的评论
            data.title = comicName;
            data.userid = userBean.Uid;
            data.content = content;
            data.ssid = ssid;
            data.images = new ArrayList<>();
            data.url = comicUrl;

            if (commentAuthCenter == null) {
                commentAuthCenter = new CommentAuthCenter(context);
            }
            // The progress dialog is shown before the upload; each failure branch closes it except
            // 2005, which leaves it open while verification runs.
            showProgressDialog(getString(com.raldazo.icartoon.R.string.msg_publishing));
            data.ssidType = commentType;
            data.relateId = chapterTopId;
            data.device_tail = tailDeviceName;

        } else {
            // 回复评论
            data.title = replyCommentBean.title;
            data.userid = userBean.Uid;
            data.fatherid = replyCommentBean.id;
            data.device_tail = tailDeviceName;
            // 输入的内容
            data.content = content;
            // 漫画ssid
            data.ssid = replyCommentBean.ssid;
            data.images = new ArrayList<>();
            data.url = replyCommentBean.url;

            if (commentAuthCenter == null) {
                commentAuthCenter = new CommentAuthCenter(context);
            }
            showProgressDialog(getString(com.raldazo.icartoon.R.string.msg_publishing));
            data.ssidType = commentType;
            data.is_friendid = replyCommentBean.useridentifier;

        }
        // 完成图片评论的添加
        commentAuthCenter.doCommentSend(picPath, data, new CommentAuthCenter.CommentAuthCallback() {
            @Override
            public void onSuccess(Object object) {
                // Callbacks may arrive after the screen is closed, so finishing activities are
                // ignored.
                if (context == null || context.isFinishing()) return;
                MmtjData mmtjData = MmtjData.build().setUid(Utils.getUserId(userBean)).setCid(String.valueOf(ssid)).setCName(comicName);
                RecordUserBehavior.getInstance().reportUserComment(mmtjData);
                // The callback thread is not assumed to be the UI thread, so view updates are
                // posted with runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelProgressDialog();
                        PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.comment_send_success);
                        // Clears the text, the image path and the sheet so the next post starts
                        // empty; the reply target is not cleared here.
                        etComment.setText("");
                        picPath = "";
                        commentInputSheetDialog.clear();
                        // Reports fixed task ids with the comic id; in chapter mode one more task
                        // is reported with "comicId_chapterId", for example "123_456".
                        UserTaskNewHelper.getInstance().executeTask(context, 46, String.valueOf(comicIntId));
                        UserTaskNewHelper.getInstance().executeTask(context, 47, String.valueOf(comicIntId));
                        UserTaskNewHelper.getInstance().executeTask(context, 39, String.valueOf(comicIntId));
                        if (!TextUtils.isEmpty(chapterTopId)) {
                            UserTaskNewHelper.getInstance().executeTask(context, 90, String.valueOf(comicIntId) + "_" + chapterTopId);
                        }
                    }
                });


            }

            @Override
            public void onFailed(final int errorCode) {
                if (context == null || context.isFinishing()) return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The verification dialog is created once and reused; its callback
                        // re-sends on success.
                        if (2005 == errorCode) {
                            // 显示验证对话框
                            if (verificationDialog == null) {
                                verificationDialog = new VerificationDialog(context);
                                verificationDialog.setVerifyCallback(verifyCallback);
                            }
                            verificationDialog.show();
                        } else if (2007 == errorCode) {
                            cancelProgressDialog();
                            // Users at level 3 or above get no toast for this code, only the
                            // closed progress dialog.
                            if (userBean.user_level < 3) {
                                PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.submit_busy_msg2);
                            }
                        } else if (-11 == errorCode) {
                            cancelProgressDialog();
                            PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.submit_busy_msg1);
                        } else if (10002 == errorCode) {//评论次数用完
                            cancelProgressDialog();
                            PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.comment_no_more_ticket);
                        } else {
                            cancelProgressDialog();
                            // For any other code the message depends on current connectivity: a
                            // send-failed text when online, a network error when offline.
                            if (PhoneHelper.getInstance().isNetworkAvailable()) {
                                PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.comment_send_failed);
                            } else {
                                PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_network_error);
                            }
                        }
                    }
                });
            }
        });

    }


    /**
     * Called both by the footer and by the scroll listener, so the same page can be requested
     * twice; the no-more, finishing and flagLoading checks keep overlapping calls out.
     */
    @Override
    public void onLoadMore() {
        AppLogger.log(TAG, "onLoadMore start.");

        if (footer.isNoMore()) return;

        // The 50 ms delay lets a request started in between set flagLoading, and the checks are
        // repeated inside because the screen may close in the meantime.
        recycler.postDelayed(new Runnable() {
            public void run() {
                if (context == null || context.isFinishing() || recycler == null) {
                    return;
                }
                if (flagLoading) return;
                // Hot mode pages hot comments until flagHotComments is set and then water
                // comments; top mode does the same with top comments. The page is bumped before
                // the request, and the request's failure handler rolls it back.
                if (isShowHotComments) { // 显示热门评论
                    if (!flagHotComments) {
                        if (getHotCommentsRequest == null) return;
                        int page = getHotCommentsRequest.getPage();
                        getHotCommentsRequest.setPage(page + 1);
                        getHotComments();
                    } else {
                        if (getWaterCommentsRequest == null) return;
                        int page = getWaterCommentsRequest.getPage();
                        getWaterCommentsRequest.setPage(page + 1);

                        getWaterComments();
                    }

                } else { // 显示置顶评论
                    if (!flagTopComments) {
                        // 第一优先获取置顶评论
                        if (getTopCommentsRequest == null) return;
                        int page = getTopCommentsRequest.getPage();
                        getTopCommentsRequest.setPage(page + 1);

                        getTopComments();

                    } else {

                        if (getWaterCommentsRequest == null) return;

                        int page = getWaterCommentsRequest.getPage();
                        getWaterCommentsRequest.setPage(page + 1);

                        getWaterComments();


                    }
                }


            }
        }, 50);
    }

    /**
     * The adapter is reset at once; after 100 ms the groups are emptied, the done flags cleared
     * and every page counter set to 1, then the selected source reloads from the top and the count
     * is fetched again.
     */
    @Override
    public void onRefresh() {
        if (adapter != null) {
            adapter.reSet();
        }
        recycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (context == null || context.isFinishing() || recycler == null) {
                    return;
                }
                groupList.clear();
                childList.clear();
                flagHotComments = false;
                flagTopComments = false;
                if (null != getHotCommentsRequest) {
                    getHotCommentsRequest.setPage(1);
                }
                if (null != getTopCommentsRequest) {
                    getTopCommentsRequest.setPage(1);
                }
                if (null != getWaterCommentsRequest) {
                    getWaterCommentsRequest.setPage(1);
                }
                if (isShowHotComments) {
                    // Passing true marks a user-started first page: success scrolls to the top and
                    // failure may show a network toast.
                    getHotComments(true);
                } else {
                    getTopComments(true);
                }
                getCommentCount();

            }
        }, 100);

    }

    /**
     * Sends a like toggle: status 1 when the comment is not yet supported, 0 to undo. The lists
     * are left untouched here; their counts change when an ACTION_COMMENT_PRAISE event reaches
     * onCanBus.
     */
    private void commentAction(final CommentBean commentBean) {
        if (commentAuthCenter == null) {
            commentAuthCenter = new CommentAuthCenter(context);
        }
        CommentPraiseRequest praiseRequest = new CommentPraiseRequest();
        praiseRequest.setCommentId(commentBean.id);
        praiseRequest.setSsid(commentBean.ssid);
        praiseRequest.setSsidType(commentType);
        praiseRequest.setStatus((commentBean.issupport == 0 ? 1 : 0));
        praiseRequest.setIs_friendid(commentBean.useridentifier);

        commentAuthCenter.doCommentPraise(praiseRequest, new CommentAuthCenter.CommentAuthCallback() {
            @Override
            public void onSuccess(Object object) {
            }

            @Override
            public void onFailed(int errorCode) {
                if (context == null || context.isFinishing()) return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.comment_praise_failed);
                    }
                });
            }
        }, false);
    }

    /**
     * 通知UI点赞成功
     */
    private void handlePraiseSuccess(boolean praise, int commentId, boolean isOnlyCount) {
        // A comment can appear in more than one list, for example hot and water, so all three are
        // scanned. With isOnlyCount false a like turns supportcount 5 into 6 and issupport into 1;
        // with isOnlyCount true only the flag changes.
        if (praise) {
            // 点赞
            for (CommentBean commentBean : topList) {
                if (commentBean.id == commentId) {
                    commentBean.issupport = 1;
                    if (!isOnlyCount) {
                        commentBean.supportcount += 1;
                    }

                }
            }
            for (CommentBean commentBean : hotList) {
                if (commentBean.id == commentId) {
                    commentBean.issupport = 1;
                    if (!isOnlyCount) {
                        commentBean.supportcount += 1;
                    }
                }
            }
            for (CommentBean commentBean : waterList) {
                if (commentBean.id == commentId) {
                    commentBean.issupport = 1;
                    if (!isOnlyCount) {
                        commentBean.supportcount += 1;
                    }
                }
            }

        } else {
            //取消点赞
            for (CommentBean commentBean : topList) {
                if (commentBean.id == commentId) {
                    commentBean.issupport = 0;
                    if (!isOnlyCount) {
                        commentBean.supportcount -= 1;
                    }
                }
            }
            for (CommentBean commentBean : hotList) {
                if (commentBean.id == commentId) {
                    commentBean.issupport = 0;
                    if (!isOnlyCount) {
                        commentBean.supportcount -= 1;
                    }
                }
            }
            for (CommentBean commentBean : waterList) {
                if (commentBean.id == commentId) {
                    commentBean.issupport = 0;
                    if (!isOnlyCount) {
                        commentBean.supportcount -= 1;
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 通知UI回复成功
     */
    private void handleReplySuccess(int commentId) {
        // Adds one reply to every copy of the comment across the three lists; the adapter is
        // refreshed only when at least one copy was found.
        CommentBean itemBean = null;
        for (CommentBean commentBean : topList) {
            if (commentId == commentBean.id) {
                commentBean.revertcount += 1;
                itemBean = commentBean;
            }
        }
        for (CommentBean commentBean : hotList) {
            if (commentId == commentBean.id) {
                commentBean.revertcount += 1;
                itemBean = commentBean;
            }
        }
        for (CommentBean commentBean : waterList) {
            if (commentId == commentBean.id) {
                commentBean.revertcount += 1;
                itemBean = commentBean;
            }
        }
        if (itemBean == null) return;
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs on the main thread through EventBus; the subscription is active because
     * isRegisterEventBus returns true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        String action = intent.getAction();
        if (action == null) return;
        switch (action) {
            case "ACTION_COMMENT_PRAISE":
                // 监听通知的点赞数据并且进行处理
                if (context == null || context.isFinishing()) return;
                if (!intent.hasExtra("intent_id")) return;
                int commentId = intent.getIntExtra("intent_id", 0);
                // intent_type true means liked and false means unliked; intent_other chooses the
                // flag-only update that leaves supportcount alone.
                handlePraiseSuccess(intent.getBooleanExtra("intent_type", false), commentId, intent.getBooleanExtra("intent_other", false)); // TRUE 点赞，否则取消点赞
                adapter.notifyDataSetChanged();
                break;

            case "ACTION_COMMENT_DELETE":
                // 完成评论的删除
                if (context == null || context.isFinishing()) return;
                if (!intent.hasExtra("intent_id")) return;
                // Removes the deleted id from all three lists with iterators, which is needed to
                // remove while looping without a ConcurrentModificationException.
                int ac = intent.getIntExtra("intent_id", 0);
                // 移除热门评论
                for (Iterator<CommentBean> iterator = hotList.iterator(); iterator.hasNext(); ) {
                    CommentBean del = iterator.next();
                    if (del.id == ac) {
                        iterator.remove();
                    }
                }
                // 移除置顶评论
                for (Iterator<CommentBean> iterator = topList.iterator(); iterator.hasNext(); ) {
                    CommentBean del = iterator.next();
                    if (del.id == ac) {
                        iterator.remove();
                    }
                }
                // 移除最新评论
                for (Iterator<CommentBean> iterator = waterList.iterator(); iterator.hasNext(); ) {
                    CommentBean del = iterator.next();
                    if (del.id == ac) {
                        iterator.remove();
                    }
                }

                if (hotList.isEmpty()) {
                    // List.remove(Object) matches by equals, so an emptied list removes the first
                    // empty child entry; the boxed Integer makes groupList remove the group id
                    // value rather than treat it as an index.
                    childList.remove(hotList);
                    groupList.remove(Integer.valueOf(1));
                }
                if (topList.isEmpty()) {
                    childList.remove(topList);
                    groupList.remove(Integer.valueOf(2));
                }
                if (waterList.isEmpty()) {
                    childList.remove(waterList);
                    groupList.remove(Integer.valueOf(3));
                }
                resetAdapter();

                break;
            case "ACTION_COMMENT_COMMENT":
                break;
            case "ACTION_SET_COMMENT_STATUS":
                // 设置评论状态
                if (intent.hasExtra("intent_bean")) {
                    // Copies only the elite and pinned flags from the event bean onto every
                    // matching copy, then rebuilds the adapter so badges and ordering are redrawn.
                    CommentBean bean = (CommentBean) intent.getSerializableExtra("intent_bean");
                    for (CommentBean b : hotList) {
                        if (b.id != bean.id) continue;
                        b.iselite = bean.iselite;
                        b.istop = bean.istop;
                    }
                    for (CommentBean b : topList) {
                        if (b.id != bean.id) continue;
                        b.iselite = bean.iselite;
                        b.istop = bean.istop;
                    }

                    for (CommentBean b : waterList) {
                        if (b.id != bean.id) continue;
                        b.iselite = bean.iselite;
                        b.istop = bean.istop;
                    }
                    resetAdapter();
                    break;
                }
                break;

            // No data changes here; the rows are redrawn so they can reflect the new card state.
            case "RECHARGE_PURIFICATION_CARD_SUCCESS":
                adapter.notifyDataSetChanged();
                break;


        }
    }


    /**
     * The optional flag marks a user-started first page. The request is built once, but the
     * chapter id is reapplied on every call, and the page is captured before sending so the
     * callback knows which page it answered.
     */
    private void getHotComments(final boolean... isTop) {
        AppLogger.log(TAG, "getHotComments start.");
        if (commentAuthCenter == null) {
            commentAuthCenter = new CommentAuthCenter(context);
        }

        if (getHotCommentsRequest == null) {
            getHotCommentsRequest = new GetHotCommentsRequest();
            getHotCommentsRequest.setSsid(ssid);
            getHotCommentsRequest.setSsidType(commentType);
            getHotCommentsRequest.setPage(1);
            getHotCommentsRequest.setPageSize(pageSize);
            getHotCommentsRequest.setContentType(3);
        }
        getHotCommentsRequest.setRelateId(chapterTopId);
        final int page = getHotCommentsRequest.getPage();
        flagLoading = true;
        commentAuthCenter.getHotComments(getHotCommentsRequest, new CommentAuthCenter.CommentAuthCallback() {

            @Override
            public void onSuccess(Object object) {
                if (context == null || context.isFinishing()) return;
                flagLoading = false;
                // The auth center hands back an untyped object that is cast to the comment list.
                List<CommentBean> data = (List<CommentBean>) object;
                handleGetHotCommentsSuccess(data, page, isTop);
            }

            @Override
            public void onFailed(int errorCode) {
                if (context == null || context.isFinishing()) return;
                flagLoading = false;
                cancelProgressDialog();
                refresh.refreshComplete();
                footer.loadMoreComplete();
                // Rolls back only a page that onLoadMore advanced and that is still current: a
                // failed page 3 sets the counter back to 2, so the next load asks for 3 again. A
                // failed first page leaves the counter alone and shows the error state.
                if (page > 1 && getHotCommentsRequest.getPage() == page) {
                    getHotCommentsRequest.setPage(page - 1);
                }

                loadingView.setProgress(false, true, com.raldazo.icartoon.R.string.msg_network_error);

                if (isTop != null && isTop.length > 0 && isTop[0] && !PhoneHelper.getInstance().isNetworkAvailable())
                    //若无网络，且提示语存在才显示
                    PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_network_error);
            }
        });


    }

    /**
     * A null page is treated as empty. The raw size is saved for ad offsets before computeAdv adds
     * ad rows, so the exhaustion check and hotListSize ignore ads.
     */
    private void handleGetHotCommentsSuccess(List<CommentBean> data, int page, final boolean... isTop) {
        AppLogger.log(TAG, "handleGetHotCommentsSuccess start.");
        if (CommunityUtils.isEmpty(data)) data = new ArrayList<>();
        flagHotComments = CommunityUtils.isEmpty(data) || data.size() < pageSize;
        hotListSize = data.size();
        data = computeAdv(data, page, pageSize, 0);
        if (CommunityUtils.isNotEmpty(data)) {
            // Page 1 replaces hotList and registers group 1 with hotList itself as its child list,
            // so later pages only need addAll plus a notify.
            if (1 == page) { // 第一页，则是新数据
                hotList.clear();
                hotList.addAll(data);
                groupList.add(1);
                childList.add(hotList);
                resetAdapter();
            } else {
                hotList.addAll(data); // 分页，则追加数据
                adapter.notifyDataSetChanged();
            }
        }
        // A short hot page continues straight into water comments in the same load; a full page
        // stops, re-enables paging and may open the keyboard.
        if (flagHotComments) {
            getWaterComments(isTop);
        } else {
            flagLoading = false;
            loadingView.setProgress(false, false, com.raldazo.icartoon.R.string.comment_empty_msg);

            refresh.refreshComplete();
            footer.loadMoreComplete();
            footer.setLoadEnable(true);
            footer.setNoMore(false);

            initShowKeyBoard();
        }

        if (isTop != null && isTop.length > 0 && isTop[0]) {
            recycler.scrollToPosition(0);
        }
        cancelProgressDialog();

    }

    /**
     * 完成键盘显示的的初始化
     */
    private void initShowKeyBoard() {
        // Opens the input sheet at most once per screen, and only when the caller asked for it, as
        // a top-level comment.
        if (initShowKeyBoard && !isKeyBoardAlreadyShow) {
            replyCommentBean = null;
            commentInputSheetDialog.show();
            isKeyBoardAlreadyShow = true;
        }
    }

    /**
     * Mirrors getHotComments for pinned comments: isWater 0, sort type taken from isAsc, and page
     * rollback on failure.
     */
    private void getTopComments(final boolean... isTop) {
        AppLogger.log(TAG, "getCommentsCount start.");
        if (commentAuthCenter == null) {
            commentAuthCenter = new CommentAuthCenter(context);
        }

        if (getTopCommentsRequest == null) {
            getTopCommentsRequest = new GetCommentsRequest();
            getTopCommentsRequest.setSsid(ssid);
            getTopCommentsRequest.setSsidType(commentType);
            getTopCommentsRequest.setPage(1);
            getTopCommentsRequest.setIsWater(0);
            getTopCommentsRequest.setPageSize(pageSize);
        }
        getTopCommentsRequest.setRelateId(chapterTopId);
        getTopCommentsRequest.setSortType(!isAsc ? 1 : 0);

        final int page = getTopCommentsRequest.getPage();
        flagLoading = true;
        commentAuthCenter.getComments(getTopCommentsRequest, new CommentAuthCenter.CommentAuthCallback() {

            @Override
            public void onSuccess(Object object) {
                if (context == null || context.isFinishing()) return;
                flagLoading = false;
                List<CommentBean> data = (List<CommentBean>) object;
                handleGetTopCommentsSuccess(data, page, isTop);
            }

            @Override
            public void onFailed(int errorCode) {
                if (context == null || context.isFinishing()) return;
                flagLoading = false;
                cancelProgressDialog();
                refresh.refreshComplete();
                footer.loadMoreComplete();
                if (page > 1 && getTopCommentsRequest.getPage() == page) {
                    getTopCommentsRequest.setPage(page - 1);
                }
                loadingView.setProgress(false, true, com.raldazo.icartoon.R.string.msg_network_error);

                if (isTop != null && isTop.length > 0 && isTop[0] && !PhoneHelper.getInstance().isNetworkAvailable())
                    //若无网络，且提示语存在才显示
                    PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_network_error);
            }
        });

    }

    /**
     * Same flow as the hot handler, but ad positions are offset by hotListSize so they count the
     * hot rows shown above; an exhausted source goes on to water comments.
     */
    private void handleGetTopCommentsSuccess(List<CommentBean> data, int page, final boolean... isTop) {
        AppLogger.log(TAG, "handleGetTopCommentsSuccess start.");
        // 判断是否获取完毕
        flagTopComments = CommunityUtils.isEmpty(data) || data.size() < pageSize;
        data = computeAdv(data, page, pageSize, hotListSize);
        if (CommunityUtils.isNotEmpty(data)) {
            if (1 == page) { // 第一页，则是新数据
                topList.clear();
                topList.addAll(data);
                groupList.add(2);
                childList.add(topList);
                resetAdapter();
            } else {
                topList.addAll(data); // 分页，则追加数据
                adapter.notifyDataSetChanged();
            }
        }

        if (flagTopComments) {//开始拉最新评论
            getWaterComments(isTop);

        } else {
            flagLoading = false;
            loadingView.setProgress(false, false, com.raldazo.icartoon.R.string.comment_empty_msg);

            refresh.refreshComplete();
            footer.loadMoreComplete();
            footer.setLoadEnable(true);
            footer.setNoMore(false);

        }

        if (isTop != null && isTop.length > 0 && isTop[0]) {
            recycler.scrollToPosition(0);
        }
        cancelProgressDialog();

    }


    /**
     * Water comments use isWater 1 and the same sort type as the top request; the flag only
     * affects the failure toast, and success may open the keyboard.
     */
    private void getWaterComments(final boolean... isTop) {
        AppLogger.log(TAG, "getWaterComments start.");
        if (commentAuthCenter == null) {
            commentAuthCenter = new CommentAuthCenter(context);
        }
        if (getWaterCommentsRequest == null) {
            getWaterCommentsRequest = new GetCommentsRequest();
            getWaterCommentsRequest.setSsid(ssid);
            getWaterCommentsRequest.setSsidType(commentType);
            getWaterCommentsRequest.setPageSize(pageSize);
            getWaterCommentsRequest.setPage(1);
            getWaterCommentsRequest.setIsWater(1);
        }
        getWaterCommentsRequest.setRelateId(chapterTopId);
        getWaterCommentsRequest.setSortType(!isAsc ? 1 : 0);
        final int page = getWaterCommentsRequest.getPage();
        flagLoading = true;
        commentAuthCenter.getComments(getWaterCommentsRequest, new CommentAuthCenter.CommentAuthCallback() {

            @Override
            public void onSuccess(Object object) {
                if (context == null || context.isFinishing()) return;
                flagLoading = false;
                List<CommentBean> data = (List<CommentBean>) object;
                handleGetWaterCommentsSuccess(data, page);
                initShowKeyBoard();
            }

            @Override
            public void onFailed(int errorCode) {
                if (context == null || context.isFinishing()) return;
                flagLoading = false;
                cancelProgressDialog();
                refresh.refreshComplete();
                footer.loadMoreComplete();
                if (page > 1 && getWaterCommentsRequest.getPage() == page) {
                    getWaterCommentsRequest.setPage(page - 1);
                }
                loadingView.setProgress(false, true, com.raldazo.icartoon.R.string.msg_network_error);

                if (isTop != null && isTop.length > 0 && isTop[0] && !PhoneHelper.getInstance().isNetworkAvailable())
                    //若无网络，且提示语存在才显示
                    PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_network_error);
            }
        });

    }

    /**
     * Every response ends the refresh and load-more spinners. An empty page marks no more and
     * returns before group 3 is ever added.
     */
    private void handleGetWaterCommentsSuccess(List<CommentBean> data, int page) {
        AppLogger.log(TAG, "handleGetWaterCommentsSuccess start.");
        cancelProgressDialog();

        refresh.refreshComplete();
        footer.loadMoreComplete();

        loadingView.setProgress(false, false, "");
        loadingView.setNewCommentEmptyPic();

        flagWaterComments = CommunityUtils.isEmpty(data) || data.size() < pageSize;

        if (CommunityUtils.isEmpty(data)) { //最新评论无数据的情况
            footer.setNoMore(true);
            return;
        }
        // The first water page starts folded: group 3 is registered but waterList is not put in
        // childList, and waterCommentSpreadOr adds it on expand. When hot and top are both empty,
        // a header group for the current filter with an empty placeholder child is added first so
        // the list still has a header.
        if (1 == page) { // 第一页，则是新数据
            adapter.setSpreadType(false);

            if (CommunityUtils.isEmpty(topList) && CommunityUtils.isEmpty(hotList)) { //最热和置顶都没有数据
                if (isShowHotComments) {
                    groupList.add(1);
                } else {
                    groupList.add(2);
                }
                childList.add(new ArrayList<CommentBean>());
                footer.setLoadEnable(true);
                footer.setNoMore(true);
            } else {
                footer.setLoadEnable(false);
                footer.setNoMore(true);

            }

            waterList.clear();
            waterList.addAll(data);
            groupList.add(3);
            resetAdapter();
        } else {
            // Later pages append and re-enable paging, with no more set once a page comes back
            // short.
            waterList.addAll(data); // 分页，则追加数据
            adapter.notifyDataSetChanged();

            footer.setLoadEnable(true);
            footer.setNoMore(flagWaterComments);

        }


    }


    /**
     * Inserts ad rows at absolute list positions. Example: page 2 of 20 with offset 0 covers
     * startIndex 20 up to endIndex 40; an ad place of 25 lands at index 25 - 20 = 5 of the
     * returned copy. Places of 0 or less are skipped but still counted in sdkPos, so each ad keeps
     * its ordinal in the configured list.
     */
    public List<CommentBean> computeAdv(List<CommentBean> models, int currentPage, int pageCount, int otherListSize) {
        if (models == null) {
            return null;
        }
        List<CommentBean> temp = new ArrayList<>();
        temp.addAll(models);
        int startIndex = pageCount * (currentPage - 1) + otherListSize;
        int endIndex = startIndex + models.size();

        if (openAdvBean != null) {
            String positionArr = openAdvBean.outAdvertisePlace;
            List<Integer> list = AdvUpHelper.splitOutAdvertise(positionArr);
            if (list != null && !list.isEmpty()) {
                int sdkPos = 0;
                for (int location : list) {
                    if (location <= 0) {
                        sdkPos++;
                        continue;
                    }
                    // A location is used only when it falls inside this page's half-open range
                    // [startIndex, endIndex).
                    if (endIndex > location && startIndex <= location) {
                        CommentBean sdkBean = new CommentBean();
                        sdkBean.sdkType = openAdvBean.sdkType;
                        sdkBean.advertiseSdkPlaceId = openAdvBean.advertiseSdkPlaceId;
                        sdkBean.sdkAdvPosition = sdkPos;   //这是第几个SDK广告
                        sdkBean.sdkAdvNum = list.size();   //这是共多少个SDK广告
                        sdkBean.umengAdvId = openAdvBean.getAdvID();
                        sdkBean.umengAdvType = openAdvBean.umengAdvType;
                        sdkBean.umengAdvPostion = openAdvBean.umengAdvPostion;
                        sdkBean.umengComicId = comicId;

                        int index = location - 1 - (startIndex - 1);
                        if (index < 0) index = 0;
                        temp.add(index, sdkBean);
                    }
                    sdkPos++;

                }
            }

        }
        return temp;
    }

    /**
     * The count request keeps ssid and type from its first use, but the chapter id is set on every
     * call. On success the count is stored as a Long on the UI thread and setTitle redraws the
     * label.
     */
    public void getCommentCount() {
        if (commentAuthCenter == null) {
            commentAuthCenter = new CommentAuthCenter(context);
        }
        CommentAuthCenter commentAuthCenter = new CommentAuthCenter(context);
        if (getCommentCountRequest == null) {
            getCommentCountRequest = new GetCommentCountRequest();
            getCommentCountRequest.setSsid(ssid);
            getCommentCountRequest.setSsidType(commentType);

        }
        getCommentCountRequest.setRelateId(chapterTopId);
        commentAuthCenter.getCommentCounts(getCommentCountRequest, new CommentAuthCenter.CommentAuthCallback() {
            @Override
            public void onSuccess(final Object response) {
                if (context == null || context.isFinishing() || toolBar == null) return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        commentCount = (Long) response;
                        setTitle();
                    }
                });
            }

            @Override
            public void onFailed(int errorCode) {

            }
        }, false);
    }


    /**
     * 接口回调
     * 删除评论
     */
    @Override
    public void commentDel(final CommentBean comment) {
        // Deletion asks for confirmation first; the server call sends the comment id with this
        // screen's ssid and type, adding RelateId only when the comment has one. Both callbacks
        // are empty, so the visible list changes only when an ACTION_COMMENT_DELETE event reaches
        // onCanBus.
        new CustomDialog.Builder(context).setMessage(com.raldazo.icartoon.R.string.comment_delete).setNegativeButton(com.raldazo.icartoon.R.string.cancel, true, new CanDialogInterface.OnClickListener() {

            @Override
            public void onClick(CanBaseDialog dialog, int position, CharSequence txt, boolean[] booleen) {
            }
        }).setPositiveButton(com.raldazo.icartoon.R.string.ok_subscriber, true, new CanDialogInterface.OnClickListener() {

            @Override
            public void onClick(CanBaseDialog dialog, int position, CharSequence txt, boolean[] booleen) {
                if (commentAuthCenter == null) {
                    commentAuthCenter = new CommentAuthCenter(context);
                }
                CommentDeleteRequest commentDeleteRequest = new CommentDeleteRequest();
                commentDeleteRequest.setCommentId(comment.id);
                commentDeleteRequest.setSsid(ssid);
                commentDeleteRequest.setSsidType(commentType);
                if (!TextUtils.isEmpty(comment.RelateId)) {
                    commentDeleteRequest.setRelateId(comment.RelateId);
                }
                commentAuthCenter.doCommentDelete(commentDeleteRequest, new CommentAuthCenter.CommentAuthCallback() {
                    @Override
                    public void onSuccess(Object response) {

                    }

                    @Override
                    public void onFailed(int errorCode) {

                    }
                }, false);
            }
        }).show();
    }

    /**
     * 设置分组的头部
     */
    private void setGroupTitle(int postion) {
        // Visibility depends only on whether any group exists; the position argument is not
        // consulted.
        if (!groupList.isEmpty()) { // list 不为空就显示
            llGroup.setVisibility(View.VISIBLE);
        } else {
            llGroup.setVisibility(View.GONE);
        }
    }

    /**
     * 最新评论展开与合并
     */
    private void waterCommentSpreadOr() {
        // Toggles the water group between folded and open by removing waterList from childList or
        // adding it back. Folding disables paging and scrolls to the sum of the header list size
        // and the water list size; opening restores paging according to flagWaterComments.
        if (!groupList.contains(3)) return;
        if (childList.contains(waterList)) {
            adapter.setSpreadType(false);
            childList.remove(waterList);
            footer.setLoadEnable(false);
            footer.setNoMore(true);

            if (isShowHotComments) {
                recycler.scrollToPosition(hotList.size() + waterList.size());
            } else {
                recycler.scrollToPosition(topList.size() + waterList.size());
            }

        } else {
            adapter.setSpreadType(true);
            childList.add(waterList);
            footer.setLoadEnable(true);
            footer.setNoMore(flagWaterComments);
        }
        resetAdapter();

    }


    /**
     * 重置adapter
     */
    private void resetAdapter() {
        // Pushes the shared group lists into the adapter after its state is reset, then updates
        // the floating group bar from the first visible row.
        adapter.resetStatus();
        adapter.setList(groupList, childList);
        int postion = linearLayoutManager.findFirstVisibleItemPosition();
        CanRVHFAdapter.ErvType contentEty = adapter.getItemErvType(postion);
        setGroupTitle(contentEty.group);
    }

    /**
     * 评论排序
     */
    private void commentsSort() {
        // Takes the new order from the adapter and restarts the top and water pages at 1. The hot
        // group is kept as is, since its page counter is untouched, and the reload chain starts
        // from top comments.
        if (flagLoading) return;
        isAsc = adapter.isAsc();
        showProgressDialog(getResources().getString(com.raldazo.icartoon.R.string.sort_wait_of));
        if (getTopCommentsRequest != null) {
            getTopCommentsRequest.setPage(1);
        }
        if (getWaterCommentsRequest != null) {
            getWaterCommentsRequest.setPage(1);
        }
        groupList.clear();
        childList.clear();

        if (CommunityUtils.isNotEmpty(hotList)) {
            groupList.add(1);
            childList.add(hotList);
        }
        getTopComments();

    }

    /**
     * Clears the pending image and text and sets the hint on both the inline field and the sheet.
     * With false, replyCommentBean must be non-null; the hint names the replied user when the
     * comment carries one.
     */
    private void onTargetChanged(boolean isNoTarget) {
        picPath = "";
        String hint;
        if (isNoTarget) {
            hint = getString(com.raldazo.icartoon.R.string.new_circle_comment_input);
        } else {
            if (null != replyCommentBean.commentUserBean) {
                String name = replyCommentBean.commentUserBean.Uname;
                hint = getString(com.raldazo.icartoon.R.string.comment_reply, name);
            } else {
                hint = getString(com.raldazo.icartoon.R.string.new_circle_comment_input);
            }
        }
        etComment.setHint(hint);
        etComment.setText("");
        commentInputSheetDialog.changeHint(hint);
    }

    /**
     * Screen properties for the analytics SDK: the numeric comic id and the comic name.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {

        JSONObject object = new JSONObject();

        try {
            object.put("cid", comicIntId);
            object.put("cName", comicName);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return object;
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    void openCamera() {
        try {
            // 判断sd卡是否可用
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // 文件名
                saveFile = new File(context.getExternalCacheDir(), FILE_IMG + System.currentTimeMillis() + ".jpg");
                Uri uri;
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    uri = Uri.fromFile(saveFile);
                } else {
                    uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", saveFile);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, FROM_CAMERA);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The generated dispatcher needs the result to decide between calling openCamera,
        // permissionDenied or neverAskAgain.
        NewCommentActivityPermissionsDispatcher.onRequestPermissionsResult(NewCommentActivity.this, requestCode, grantResults);
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    void showRationale(PermissionRequest request) {
        // No explanation is shown; the permission request simply goes ahead.
        request.proceed();
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void permissionDenied() {
        PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.refusing_camera_authority);
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void neverAskAgain() {
        PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.inquiry_camera_authority);
    }


    /**
     * Done, send, search and go on the keyboard all post the comment and consume the action; other
     * actions fall through.
     */
    @OnEditorAction(R.id.cyan_edit)
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE ||
                actionId == EditorInfo.IME_ACTION_SEND ||
                actionId == EditorInfo.IME_ACTION_SEARCH ||
                actionId == EditorInfo.IME_ACTION_GO) {
            // 代表需要发送
            doCommentSend();
            return true;
        }

        return false;
    }

    /**
     * Path of the image attached to the pending comment; empty means none, and doInputImage
     * replaces it with the resized file.
     */
    private String picPath;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case FROM_CAMERA:
                if (resultCode == RESULT_OK) {
                    // The camera writes into saveFile, so the path is taken from there rather than
                    // from the returned intent.
                    picPath = saveFile.getAbsolutePath();
                    doInputImage();
                }
                break;
            case FROM_PHOTO:
                if (resultCode == RESULT_OK) {
                    // 未返回数据则提示获取图片失败
                    if (data == null) {
                        PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_get_img_error);
                        return;
                    }

                    Cursor cursor = null;
                    try {
                        Uri selectedImage = data.getData();
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        // Resolves the picked URI to a file path through the DATA column; if the
                        // query throws, the raw URI string is used instead, and the cursor is
                        // closed either way.
                        cursor = context.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                        if (cursor != null) {
                            cursor.moveToFirst();
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            picPath = cursor.getString(columnIndex);
                        }
                    } catch (Throwable t) {
                        picPath = data.getData().toString();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    doInputImage();
                }
                break;
            case FROM_LOGIN:
            case FROM_BIND:
                // Returning from a successful login or phone binding re-runs the full send with
                // the text still in the field.
                if (resultCode == RESULT_OK) {
                    doCommentSend();
                }
                break;
            case FROM_SEARCH:
                // The sheet is resumed before the result is checked, so it reappears even when the
                // search was cancelled; a comic is inserted only when both id and title came back.
                commentInputSheetDialog.resume();
                if (resultCode != RESULT_OK || null == data) return;
                String id = null;
                String name = null;
                if (data.hasExtra("intent_id"))
                    id = data.getStringExtra("intent_id");
                if (data.hasExtra("intent_title"))
                    name = data.getStringExtra("intent_title");
                if (TextUtils.isEmpty(id) || TextUtils.isEmpty(name)) return;
                commentInputSheetDialog.onComicInsert(name, id);
                break;
            case FROM_SEARCH_USER:
                commentInputSheetDialog.resume();
                commentInputSheetDialog.showKeyboard();
                if (resultCode != RESULT_OK || null == data) return;
                String idUser = null;
                String user = null;
                if (data.hasExtra("intent_id"))
                    idUser = data.getStringExtra("intent_id");
                if (data.hasExtra("intent_title"))
                    user = data.getStringExtra("intent_title");
                if (TextUtils.isEmpty(idUser) || TextUtils.isEmpty(user)) return;
                commentInputSheetDialog.onAtUserInsert(user, idUser);
                break;
        }
    }

    /**
     * Resizes the image to fit within 2500 x 2500 on a pool thread, then stores the new path and
     * shows it in the input sheet.
     */
    private void doInputImage() {
        if (TextUtils.isEmpty(picPath)) return;
        ThreadPool.getInstance().single(picPath, new SingleJob<String, String>() {
            @Override
            public String run(String params) {
                return BitmapUtils.imageResize(context, params, 2500, 2500);
            }
        }, new FutureListener<String>() {
            @Override
            public void onFutureDone(String data) {
                picPath = data;
                commentInputSheetDialog.onImageInsert(picPath);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Lets the adapter release its state before the activity is torn down.
        if (adapter != null) {
            adapter.reSet();
        }
        super.onDestroy();
    }

    @Override
    public boolean isNeedClearMemory() {
        return true;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Handles the two bottom-sheet buttons: the camera goes through the permission dispatcher, the
     * gallery starts an ACTION_PICK for images, and both close the sheet afterwards.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == com.raldazo.icartoon.R.id.btn_camera) {
            // 点击拍照
            NewCommentActivityPermissionsDispatcher.openCameraWithPermissionCheck(this);

            closeBottomSheet();
        } else if (v.getId() == com.raldazo.icartoon.R.id.btn_image) {
            try {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, FROM_PHOTO);
            } catch (Throwable T) {
                T.printStackTrace();
            }

            closeBottomSheet();
        }
    }

    private TextView tvHot;
    private TextView tvTop;

    /**
     * The popup is 120 x 110 dp; a transparent background together with outside-touchable and
     * focusable lets a tap outside dismiss it.
     */
    private void initPopupWindow() {
        View view = LayoutInflater.from(this).inflate(com.raldazo.icartoon.R.layout.popup_comment_filter, null);
        //设置宽高

        popupWindow = new PopupWindow(PhoneHelper.getInstance().dp2Px(120),
                PhoneHelper.getInstance().dp2Px(110));
        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        //点击外部消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(true);
        //设置获取焦点
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        //初始化控件
        tvHot = (TextView) view.findViewById(com.raldazo.icartoon.R.id.tv_filter_hot);
        tvTop = (TextView) view.findViewById(com.raldazo.icartoon.R.id.tv_filter_top);

        // Choosing an option dismisses the popup, switches the source flag, restyles both options
        // and the title label, and reloads through onRefresh behind a progress dialog.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDismiss();
                int viewId = v.getId();
                if (viewId == com.raldazo.icartoon.R.id.tv_filter_hot) {
                    isShowHotComments = true;
                } else if (viewId == com.raldazo.icartoon.R.id.tv_filter_top) {
                    isShowHotComments = false;
                }
                showProgressDialog(getString(com.raldazo.icartoon.R.string.msg_waiting));
                changeSelectType();
                onRefresh();
            }
        };

        tvHot.setOnClickListener(listener);
        tvTop.setOnClickListener(listener);
    }

    /**
     * Shows the popup only when it is not already showing, so repeated taps do not stack it.
     */
    private void popupShowAsDropDown(View anchor) {

        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAsDropDown(anchor);
        }
    }

    private void popupDismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 切换选中样式
     */
    private void changeSelectType() {
        // Highlights the selected option and updates the title label to match the active filter.
        if (isShowHotComments) {
            tvHot.setBackgroundResource(com.raldazo.icartoon.R.drawable.shape_comment_popup_bg_top);
            tvTop.setBackgroundResource(com.raldazo.icartoon.R.color.colorTransparent);
            tvTitleType.setText(context.getString(com.raldazo.icartoon.R.string.comment_comments_hot));
        } else {
            tvHot.setBackgroundResource(com.raldazo.icartoon.R.color.colorTransparent);
            tvTop.setBackgroundResource(com.raldazo.icartoon.R.drawable.shape_comment_popup_bg_bottom);

            tvTitleType.setText(context.getString(com.raldazo.icartoon.R.string.comment_comments_top));
        }
    }

    @BindView(R.id.tv_title_type)
    TextView tvTitleType;
    /**
     * Raw id string from the intent; computeAdv copies it onto each ad row.
     */
    private String comicId = null;
    private String comicUrl;


    /**
     * Analytics for comment actions are sent only for comic comments (type 0), with ssid and comic
     * name attached.
     */
    public void sendUmengOnEvent(String type, View view) {
        if (commentType != 0) return;
        UMengHelper.getInstance().onEventComicDetailClick(type, view, String.valueOf(ssid), comicName, null, null);
    }
}
