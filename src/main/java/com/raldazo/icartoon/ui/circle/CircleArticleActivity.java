/*
 * Shows one community article with its comment list, and lets the user praise, share, delete or
 * follow the author of the article and write comments or replies, optionally with one image.
 * initData reads the launch extras and calls getArticleDetail. On success, handleGetArticleSuccess
 * fills the header and starts the loader for the current sort: hot, newest or owner. Each loader's
 * success handler appends its page to a list that is registered in childList, with an integer code
 * in groupList (1 hot, 2 newest, 4 owner, 3 water). When that sort runs out, the chain moves on to
 * the water comments, and resetAdapter pushes both lists to CircleArticleAdapter. EventBus intents
 * from other screens keep praise counts, follow state, deletions and flags in sync. Sending passes
 * login, phone-binding, length and sensitive-word checks before posting.
 */
package com.raldazo.icartoon.ui.circle;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.canadapter.CanRVHFAdapter;
import com.canyinghao.candialog.BaseBottomSheetDialog;
import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.canyinghao.canokhttp.threadpool.SingleJob;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.ArticleDetailBean;
import com.raldazo.icartoon.model.CircleArticleBean;
import com.raldazo.icartoon.model.CircleInfoBean;
import com.raldazo.icartoon.model.CircleTopicBean;
import com.raldazo.icartoon.model.CommentBean;
import com.raldazo.icartoon.model.CommentPostBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.umeng.UmengCircleClickBean;
import com.raldazo.icartoon.model.umeng.UmengCommonPvBean;
import com.raldazo.icartoon.ui.adapter.CircleArticleAdapter;
import com.raldazo.icartoon.ui.book.BookInputActivity;
import com.raldazo.icartoon.ui.circle.logic.CircleCallBack;
import com.raldazo.icartoon.ui.circle.logic.CircleLogicCenter;
import com.raldazo.icartoon.ui.circle.logic.request.DeleteArticleRequest;
import com.raldazo.icartoon.ui.circle.logic.request.GetArticleDetailRequest;
import com.raldazo.icartoon.ui.circle.logic.request.SupportArticleRequest;
import com.raldazo.icartoon.ui.comment.CommentAuthCenter;
import com.raldazo.icartoon.ui.comment.CommentHotDialog;
import com.raldazo.icartoon.ui.comment.CommentOpeRateInterface;
import com.raldazo.icartoon.ui.comment.NewCommentDetailActivity;
import com.raldazo.icartoon.ui.comment.SensitiveWordsFilter;
import com.raldazo.icartoon.ui.comment.request.CommentDeleteRequest;
import com.raldazo.icartoon.ui.comment.request.CommentPraiseRequest;
import com.raldazo.icartoon.ui.comment.request.GetCommentCountRequest;
import com.raldazo.icartoon.ui.comment.request.GetCommentsRequest;
import com.raldazo.icartoon.ui.comment.request.GetHotCommentsRequest;
import com.raldazo.icartoon.ui.comment.request.GetOwnerCommentsRequest;
import com.raldazo.icartoon.ui.im.ImNativeMsgHelper;
import com.raldazo.icartoon.ui.mine.BindUserAccountEdtActivity;
import com.raldazo.icartoon.ui.mine.LoginAccountActivity;
import com.raldazo.icartoon.ui.mine.LoginAccountUpActivity;
import com.raldazo.icartoon.ui.mine.UserHomeUpActivity;
import com.raldazo.icartoon.ui.mine.logic.BadgeCallback;
import com.raldazo.icartoon.ui.mine.logic.BadgeLogicCenter;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.BitmapUtils;
import com.raldazo.icartoon.utils.CommunityUtils;
import com.raldazo.icartoon.utils.RxTimerUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.view.areacode.LinearLayoutManagerWithSmoothScroller;
import com.raldazo.icartoon.view.dialog.CommentInputSheetDialog;
import com.raldazo.icartoon.view.dialog.CustomDialog;
import com.raldazo.icartoon.view.dialog.VerificationDialog;
import com.raldazo.icartoon.view.draweetextview.DraweeTextView;
import com.raldazo.icartoon.view.keyboard.util.KeyboardUtil;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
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

@RuntimePermissions
public class CircleArticleActivity extends SwipeBackActivity implements View.OnClickListener, CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener, ScreenAutoTracker, CommentOpeRateInterface {

    //fromtype
    public static final String TYPE_TOPIC = "TYPE_TOPIC";
    /**
     * Possible values of the intent_type extra. Whatever string arrives is stored in fromType and
     * passed, together with fromTypeID, to the adapter, the share dialog and
     * NewCommentDetailActivity.
     */
    public static final String TYPE_CIRCLE = "TYPE_CIRCLE";
    /**
     * Prefix for camera capture files. openCamera names each file prefix + current milliseconds +
     * ".jpg" in the external cache dir, so repeated captures do not overwrite one another.
     */
    private static final String FILE_IMG = "temp";
    /**
     * Value fromType keeps when the launching intent has no intent_type extra, as with
     * startActivity(context, id, focus) and startActivityToComment.
     */
    private static String TYPE_DEFAULT = "type_default";
    private static String TYPE_COMIC = "type_comic";//来自漫画的文章
    private static String TYPE_HOME = "type_home";//来自个人中心的文章

    /**
     * Request codes for startActivityForResult. onActivityResult switches on them, so they must
     * stay distinct from each other and from FROM_CAMERA (0) and FROM_PHOTO (1).
     */
    private final int FROM_LOGIN = 21;
    private final int FROM_BIND = 22;
    private final int FROM_SEARCH = 32;
    private final int FROM_SEARCH_USER = 33;

    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.refresh)
    CanRefreshLayout refresh;
    /**
     * Comment list. initView sets mainLoadingView as its empty view, so the spinner or retry state
     * shows whenever the adapter has no rows.
     */
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty rvComments;

    /**
     * Read-only mirror of the comment text. The input sheet dialog pushes its content here through
     * onContentLoad, and doCommentSend and insertComic read the text to send from this view, not
     * from the dialog.
     */
    @BindView(R.id.cyan_edit)
    DraweeTextView etComment;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_praise)
    ImageView ivPraise;
    @BindView(R.id.iv_comment)
    ImageView ivComment;
    @BindView(R.id.tv_praise_num)
    TextView tvPraiseNum;

    /**
     * Load-more footer. Its noMore flag makes onLoadMore return at once, and the success handlers
     * set it and loadEnable according to whether another page exists.
     */
    @BindView(R.id.footer)
    LoadMoreView footer;

    @BindView(R.id.main_loadingView)
    ProgressLoadingView mainLoadingView;

    @BindView(R.id.toolbar)
    MyToolBar mToolbar;
    /**
     * Author strip inside the toolbar. showUserInfoInTitle fades it in once the article header has
     * scrolled out of sight, and fades it out when the header comes back.
     */
    @BindView(R.id.ll_title_user)
    LinearLayout llUserTitle;
    @BindView(R.id.iv_user_avatar)
    SimpleDraweeView ivAvatar;
    @BindView(R.id.iv_user_flag)
    SimpleDraweeView ivUserFlag;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;

    /**
     * Sticky bar above the list that shows the comment count and sort selector. setGroupTitle
     * makes it visible only when the first visible row is past the header and at least one comment
     * group exists.
     */
    @BindView(R.id.ll_group)
    LinearLayout llGroup;
    @BindView(R.id.tv_comments)
    TextView tvComments;
    @BindView(R.id.tv_user_focus)
    TextView tvUserFocus;

    @BindView(R.id.tv_comment_num)
    TextView tvCommentNum;
    /**
     * Label of the active comment sort. changeSelectType rewrites it whenever showCommentType
     * changes.
     */
    @BindView(R.id.tv_title_type)
    TextView tvTitleType;
    @BindView(R.id.iv_title_arrow)
    ImageView ivTitleArrow;

    /**
     * When true, the next first-page comment result scrolls the list to position 1, the first row
     * after the article header, and then resets this flag to false. It comes from the intent_other
     * extra, and getComments sets it again after a sort change.
     */
    private boolean requestFocus;
    /**
     * Kept as a field because the scroll listener, setGroupTitle and resetAdapter need
     * findFirstVisibleItemPosition, and the recommend path needs scrollToPositionWithOffset.
     */
    private LinearLayoutManagerWithSmoothScroller linearLayoutManagerFix;
    private CircleLogicCenter circleLogicCenter;

    private CircleArticleAdapter commentGroupAdapter;
    private CommentInputSheetDialog commentInputSheetDialog;
    private InputMethodManager inputManager;
    private VerificationDialog verificationDialog;
    private VerificationDialog.VerificationCallBack verifyCallback;
    /**
     * Built once, on the first getArticleDetail call, with the articleId known at that moment.
     * Retries and refreshes reuse the same request object.
     */
    private GetArticleDetailRequest getDetailRequest;
    private CommentHotDialog commentHotDialog;
    /**
     * The four comment requests are created lazily once articleBean exists and are reused for
     * every page. Their page field is the pagination cursor: onLoadMore increments it, and
     * onRefresh and getComments reset it to 1.
     */
    private GetHotCommentsRequest getHotCommentsRequest;
    private GetCommentsRequest getNewestCommentsRequest;
    private GetOwnerCommentsRequest getOwnerCommentsRequest;
    private GetCommentsRequest getWaterCommentsRequest;
    private CommentPraiseRequest praiseCommentRequest;
    private CommentAuthCenter commentAuthCenter;
    /**
     * Whole response of the detail call. The adapter header is built from it, and articleBean is
     * its article part.
     */
    public ArticleDetailBean articleDetail;//全部文章信息
    private AuthorityShareDialog communityShareDialog;
    /**
     * Page size sent with the hot, owner and water requests. A page shorter than this marks that
     * list as exhausted. For example, 13 items against 20 sets the matching flag to true.
     */
    private int pageSize = 20;

    /**
     * Each flag is true once its list returned a short or empty page. onLoadMore checks the flag
     * of the current sort and, once it is exhausted, pages the water list instead.
     */
    private boolean flagHotComments, flagNewestComments, flagOwnerComments, flagWaterComments;
    /**
     * 是否加载中
     */
    private boolean flagLoading;
    /**
     * Article header row, taken from the adapter on the first scroll event. Later scroll events
     * test its visibility to decide whether the toolbar shows the author strip.
     */
    private View headView;
    /**
     * The same list objects live for the whole activity. Page 1 clears and refills them in place,
     * and they are registered in childList by reference. The delete handler removes them from
     * childList by identity, so they must not be replaced with new lists.
     */
    private List<CommentBean> commentHotList = new ArrayList<>();
    private List<CommentBean> commentNewestList = new ArrayList<>();
    private List<CommentBean> commentOwnerList = new ArrayList<>();
    private List<CommentBean> commentWaterList = new ArrayList<>();
    /**
     * Local path of the image attached to the pending comment. An empty value means no image. It
     * is cleared after a send, on deleteImage and in onTargetChanged, and insertImage only opens
     * the chooser while it is empty.
     */
    private String picPath;
    /**
     * Comment lists handed to the adapter, in display order. The water list appears here only
     * while the water group is expanded, so it can be shorter than groupList.
     */
    List<List<CommentBean>> childList = new ArrayList<>();
    /**
     * Group codes shown by the adapter: 1 hot, 2 newest, 4 owner, 3 water. The delete handler
     * removes codes by value, so each code appears at most once.
     */
    List<Integer> groupList = new ArrayList<>();
    public CircleArticleBean articleBean;
    public long articleId;
    /**
     * Target of the pending comment. A null value posts a top-level comment on the article. A
     * non-null value posts a reply with fatherid set to this comment's id.
     */
    private CommentBean replyCommentBean;
    /**
     * Running sum of every dy the scroll listener has seen. With the list starting at the top,
     * this is the current scroll distance in pixels.
     */
    private int offsetY = 0;

    /**
     * Request codes for the camera and gallery results handled in onActivityResult.
     */
    private final int FROM_CAMERA = 0;
    private final int FROM_PHOTO = 1;

    private String fromType = TYPE_DEFAULT;
    private int fromTypeID;

    /**
     * True while the first visible row is a comment row and groups exist, as set by setGroupTitle.
     * The comment icon uses it to choose between jumping to the comments and jumping back.
     */
    private boolean isComment = false;

    /**
     * Scroll offset saved just before jumping to the comments, so a second tap on the comment icon
     * can return to it.
     */
    private int lastDy = 0;
    /**
     * Fade animator for the toolbar author strip. Only one runs at a time, and showUserInfoInTitle
     * ignores calls while it is running.
     */
    private ObjectAnimator alphaAnimator;

    /**
     * Content and dialog of the image-source bottom sheet. closeBottomSheet drops the dialog, so
     * the next showBottomSheet rebuilds both.
     */
    private View sheetView;
    /**
     * Output file given to the camera intent. onActivityResult reads its path when FROM_CAMERA
     * returns RESULT_OK.
     */
    private File saveFile;
    private BaseBottomSheetDialog bottomSheet;


    private int showCommentType;//当前所显示评论的类型 0：最热，1：最新，2：楼主
    /**
     * Sort selector popup built once in initPopupWindow. tvHot, tvTop and tvOwner are its three
     * entries, and llBg is its bubble background, swapped depending on whether the popup opens
     * above or below the anchor.
     */
    private PopupWindow popupWindow;
    private TextView tvHot, tvTop, tvOwner;
    /**
     * From the to_recommend extra. The first successful comment page scrolls to position 1 with an
     * offset and then resets it to false. It is checked only when requestFocus is false.
     */
    private boolean isToRecommend;
    private LinearLayout llBg;
    /**
     * Follow state that onViewClicked uses to choose between following and the unfollow
     * confirmation. Only the follow and unfollow responses in this class write it.
     */
    public boolean isFollow;
    /**
     * From the to_comment extra. An ACTION_CIRCLE_ARTICLE_TO_COMMENT event scrolls to the comments
     * once while it is true, then resets it to false.
     */
    private boolean toComment;

    public CircleArticleActivity() {

    }

    /**
     * 从个人中心进入文章
     *
     * @param context
     * @param articleId
     */
    public static void startActivityFromUserHome(Context context, long articleId, boolean requestFocus) {
        // Every launcher passes the article id as intent_id. Here intent_type is TYPE_HOME, and
        // intent_other becomes requestFocus in initData.
        Intent intent = new Intent(context, CircleArticleActivity.class);
        intent.putExtra("intent_id", articleId);
        intent.putExtra("intent_type", TYPE_HOME);
        intent.putExtra("intent_other", requestFocus);
        Utils.startActivity(null, context, intent);
    }

    /**
     * 从漫画底部进入文章
     *
     * @param context
     * @param articleId
     * @param requestFocus 是否聚焦于评论
     */
    public static void startActivityFromComicDetail(Context context, long articleId, boolean requestFocus) {
        // Same as the user-home launcher, but tags the entry as TYPE_COMIC.
        Intent intent = new Intent(context, CircleArticleActivity.class);
        intent.putExtra("intent_id", articleId);
        intent.putExtra("intent_type", TYPE_COMIC);
        intent.putExtra("intent_other", requestFocus);
        Utils.startActivity(null, context, intent);
    }

    public static void startActivity(Context context, long articleId, boolean requestFocus, String fromType, int fromTypeID) {
        // General launcher. fromType and fromTypeID are carried as intent_type and intent_type_id
        // and end up in the adapter, the share dialog and the reply screen.
        Intent intent = new Intent(context, CircleArticleActivity.class);
        intent.putExtra("intent_id", articleId);
        intent.putExtra("intent_type", fromType);
        intent.putExtra("intent_type_id", fromTypeID);
        intent.putExtra("intent_other", requestFocus);
        Utils.startActivity(null, context, intent);
    }

    public static void startActivity(Context context, long articleId, boolean requestFocus) {
        // No intent_type extra is set, so fromType stays TYPE_DEFAULT and fromTypeID stays 0.
        Intent intent = new Intent(context, CircleArticleActivity.class);
        intent.putExtra("intent_id", articleId);
        intent.putExtra("intent_other", requestFocus);
        Utils.startActivity(null, context, intent);
    }

    public static void startActivityToComment(Context context, long articleId, boolean requestFocus) {
        // to_comment only takes effect when an ACTION_CIRCLE_ARTICLE_TO_COMMENT event later
        // reaches onCanBus.
        Intent intent = new Intent(context, CircleArticleActivity.class);
        intent.putExtra("intent_id", articleId);
        intent.putExtra("intent_other", requestFocus);
        intent.putExtra("to_comment", true);
        Utils.startActivity(null, context, intent);
    }


    public static void startActivityToRecommend(Context context, long articleId) {
        // to_recommend makes the first comment page scroll to position 1 with an offset, unless
        // requestFocus is also set.
        Intent intent = new Intent(context, CircleArticleActivity.class);
        intent.putExtra("intent_id", articleId);
        intent.putExtra("to_recommend", true);
        Utils.startActivity(null, context, intent);
    }

    public static void startActivityToRecommend(Context context, long articleId, String fromType, int fromTypeID) {
        Intent intent = new Intent(context, CircleArticleActivity.class);
        intent.putExtra("intent_id", articleId);
        intent.putExtra("to_recommend", true);
        // The source tag is added only when non-empty, so an empty fromType leaves the defaults
        // TYPE_DEFAULT and 0 in place.
        if (!TextUtils.isEmpty(fromType)) {
            intent.putExtra("intent_type", fromType);
            intent.putExtra("intent_type_id", fromTypeID);
        }
        Utils.startActivity(null, context, intent);
    }

    @Override
    public boolean isNeedClearMemory() {
        return true;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The layout must be set and bound before any @BindView field below is used.
        setContentView(R.layout.activity_circle_article);
        ButterKnife.bind(this);

        inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

        // The adapter keeps a reference to the list and to this activity, which lets it build the
        // article header and report item clicks.
        commentGroupAdapter = new CircleArticleAdapter(rvComments,this);
        linearLayoutManagerFix = new LinearLayoutManagerWithSmoothScroller(context);
        rvComments.setLayoutManager(linearLayoutManagerFix);

        rvComments.setAdapter(commentGroupAdapter);

        // Shows the spinner with no retry, then sets the loading view as empty view and hands the
        // adapter empty data. The spinner therefore covers the list until the first response
        // arrives.
        mainLoadingView.setProgress(true, false, "");
        rvComments.setEmptyView(mainLoadingView);
        commentGroupAdapter.setList(null, null);

        mToolbar.setTextCenter(R.string.community_article_title);
        mToolbar.setImageRight(R.drawable.svg_white_button_more);
        // In the white app variant the more icon is tinted with the primary color, replacing the
        // plain drawable set just above.
        if (PlatformBean.isWhiteApp()) {
            Drawable drawable = Utils.tintDrawable(getResources().getDrawable(R.drawable.svg_white_button_more), getResources().getColor(R.color.colorPrimary));
            mToolbar.setImageRight(drawable);
        }

        refresh.setOnRefreshListener(this);

        // The footer drives paging: attachTo hooks it to the list, and it calls onLoadMore when
        // the end is reached.
        footer.setLoadMoreListener(this);
        footer.attachTo(rvComments, false);
        footer.setMessage("");

        // The sticky group bar stays hidden and the count label stays a placeholder until
        // scrolling and getCommentCount supply real state.
        llGroup.setVisibility(View.GONE);
        tvComments.setText(getString(R.string.comment_comments_count_no_number));

        // Created here because initListener installs its callback on this instance.
        commentInputSheetDialog = new CommentInputSheetDialog(context);

        initPopupWindow();
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        // Callbacks from the comment input sheet. Text typed there is mirrored into etComment, and
        // image and send actions are routed back to this activity.
        commentInputSheetDialog.setInputCallback(new CommentInputSheetDialog.InputCallback() {
            @Override
            public void insertImage() {
                // Only one image per comment: the chooser opens only while no image path is set.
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
                etComment.setText(content);
                // When the dialog has been closed with neither text nor image, the hint is reset
                // to the article-comment hint. onTargetChanged(true) also clears picPath and the
                // mirrored text.
                if (TextUtils.isEmpty(content) && TextUtils.isEmpty(picPath) && !commentInputSheetDialog.isShowing()) {
                    onTargetChanged(true);
                }
            }

            @Override
            public void doSend() {
                doCommentSend();
            }
        });

        // Keyboard visibility is forwarded so the sheet can adjust its own layout.
        KeyboardUtil.attach(this, null, new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean isShowing) {
                commentInputSheetDialog.onKeyBoardShow(isShowing);
            }
        });
        mainLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads the article. isRefresh is false, so no extra network toast
                // appears.
                getArticleDetail(false);
            }
        });

        rvComments.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int offsetLimit = PhoneHelper.getInstance().dp2Px(74);

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The sticky bar is re-evaluated on every scroll event from the first visible
                // position.
                int first = linearLayoutManagerFix.findFirstVisibleItemPosition();
                CanRVHFAdapter.ErvType itemtype = commentGroupAdapter.getItemErvType(first);
                setGroupTitle(itemtype);

                // dy is negative when scrolling up, so offsetY goes down again and keeps tracking
                // the distance from the top.
                offsetY += dy;

                // The header view is obtained on the first scroll event and only used from the
                // next one. From then on, the author strip is shown whenever checkVisible reports
                // the header as not sufficiently visible.
                if (headView == null) {
                    if (commentGroupAdapter != null) {
                        headView = commentGroupAdapter.getHeadView();
                    }
                } else {
                    showUserInfoInTitle(!checkVisible(headView));
                }
            }
        });

        commentGroupAdapter.setItemClickListener(new CircleArticleAdapter.ItemClickListener() {
            @Override
            public void itemPraise(CommentBean item) {
                // issupport 0 means not yet praised, so the request praises. Otherwise it
                // withdraws the praise. Local counts are changed only in handlePraiseSuccess, when
                // an ACTION_COMMENT_PRAISE event arrives.
                praiseChangeComment(item, item.issupport == 0);
            }

            @Override
            public void itemReply(CommentBean item) {
                // Replying through the item's reply action opens the detail screen with the source
                // tags, rather than the inline input sheet.
                NewCommentDetailActivity.startActivity(context, item, articleBean, fromType, fromTypeID);
            }

            @Override
            public void onClickContent(CommentBean item) {
                // Tapping a comment body makes it the reply target, opens the input sheet and
                // changes the hint to the reply form.
                replyCommentBean = item;
                commentInputSheetDialog.show();
                onTargetChanged(false);
            }

            @Override
            public void itemDelete(CommentBean item) {
                commentDel(item);
            }

            @Override
            public void praiseStar(CircleArticleBean item) {
                doArticlePraise();
            }

            @Override
            public void praiseStarCancel(CircleArticleBean item) {
                doArticlePraiseCancel();
            }

            @Override
            public void spreadOr() {
                waterCommentSpreadOr();
            }

            @Override
            public void showHotComments() {
                showHotCommentsDialog();
            }

            @Override
            public void onClickPopup(View view) {
                popupShowAsDropDown(view);
            }
        });
        mToolbar.iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores repeated taps while the share dialog is already on screen.
                if (null != communityShareDialog && communityShareDialog.isShowing()) {
                    return;
                }
                showShareDialog(v);
            }
        });

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Each extra is read only when present, so absent extras keep the field defaults: no
        // focus, no recommend jump, TYPE_DEFAULT, type id 0 and article id 0.
        Intent intent = getIntent();
        if (intent.hasExtra("intent_other")) {
            requestFocus = intent.getBooleanExtra("intent_other", false);
        }
        if (intent.hasExtra("to_recommend")) {
            isToRecommend = intent.getBooleanExtra("to_recommend", false);
        }
        if (intent.hasExtra("to_comment")) {
            toComment = intent.getBooleanExtra("to_comment", false);
        }
        if (intent.hasExtra("intent_type")) {
            fromType = intent.getStringExtra("intent_type");
        }
        if (intent.hasExtra("intent_type_id")) {
            fromTypeID = intent.getIntExtra("intent_type_id", 0);
        }
        if (intent.hasExtra("intent_id")) {
            articleId = intent.getLongExtra("intent_id", 0);
        }

        commentAuthCenter = new CommentAuthCenter(context);
        circleLogicCenter = new CircleLogicCenter(context);
        // The adapter receives the source tags before the first data arrives.
        commentGroupAdapter.setFromTypeID(fromType, fromTypeID);
        // Starts the load chain: article detail, then the comments of the current sort, then the
        // water comments if needed.
        getArticleDetail(false);

        // Reused by the verification dialog created in doCommentSend when the server answers 2005.
        // A successful check re-runs the whole send path, and a cancel or failure dismisses the
        // progress dialog.
        verifyCallback = new VerificationDialog.VerificationCallBack() {
            @Override
            public void verifySuccess() {
                doCommentSend();
            }

            @Override
            public void verifyCancel(boolean isFailed) {
                cancelProgressDialog();
                if (isFailed)
                    PhoneHelper.getInstance().show(R.string.verification_failed);
            }
        };
        // The comment count is fetched independently of the detail chain, so the two results may
        // arrive in either order.
        getCommentCount();
    }

    @OnClick({R.id.rl_user_info1, R.id.iv_share, R.id.iv_praise, R.id.tv_user_focus, R.id.cyan_edit, R.id.ll_user_info2, R.id.ll_title_type, R.id.iv_comment})
    public void onViewClicked(View v) {
        // Guards every bound click against rapid repeat taps.
        Utils.noMultiClick(v);
        switch (v.getId()) {
            case R.id.rl_user_info1:
            case R.id.ll_user_info2:
                if (articleBean != null) {
                    UserHomeUpActivity.startActivity(context, String.valueOf(articleBean.useridentifier));
                }
                break;
            case R.id.iv_praise:
                // Sends only the praise or unpraise request. The icon, color and count here change
                // later in onCanBus on ACTION_COMMUNITY_PRAISE or ACTION_COMMUNITY_PRAISE_CANCEL
                // for this article id.
                if (articleBean == null) break;
                if (1 == articleBean.issupport) {
                    doArticlePraiseCancel();
                    RecordUserBehavior
                            .getInstance()
                            .trackClickChangeData("articlePraiseCancel", "CircleArticle", Integer.toString(articleBean.starid));
                } else {
                    doArticlePraise();
                    RecordUserBehavior
                            .getInstance()
                            .trackClickChangeData("articlePraise", "CircleArticle", Integer.toString(articleBean.starid));
                }
                // Analytics event tagged with each topic and circle of the article. comment_id
                // carries the article id here as well.
                UmengCircleClickBean bean = new UmengCircleClickBean("点赞");
                bean.setElementPosition(v);
                if (articleBean != null) {
                    bean.post_id = (int) articleBean.id;
                    for (CircleTopicBean item : articleBean.topics) {
                        bean.addTopic(item);
                    }
                    for (CircleInfoBean item : articleBean.stars) {
                        bean.addCommunity(item);
                    }
                }
                bean.comment_id = (int) articleBean.id;
                UMengHelper.getInstance().onEventCircleClick(bean);
                break;
            case R.id.iv_share:
                showShareDialog(v);
                break;
            case R.id.tv_user_focus:
                // isFollow decides between a direct follow request and the unfollow confirmation
                // dialog.
                if (!isFollow) {
                    followUSer();
                    UmengCircleClickBean bean1 = new UmengCircleClickBean("关注");
                    bean1.setElementPosition(v);
                    bean1.post_id = (int) articleId;
                    if (articleBean != null) {
                        for (CircleTopicBean item : articleBean.topics) {
                            bean1.addTopic(item);
                        }
                        for (CircleInfoBean item : articleBean.stars) {
                            bean1.addCommunity(item);
                        }
                    }
                    UMengHelper.getInstance().onEventCircleClick(bean1);
                } else {
                    cancelFollowTip();
                }
                break;
            case R.id.cyan_edit:
                // Opening the sheet from the bottom input bar always targets the article itself,
                // dropping any previous reply target.
                replyCommentBean = null;
                commentInputSheetDialog.show();
                break;
            case R.id.ll_title_type:
                popupShowAsDropDown(tvTitleType);
                break;
            case R.id.iv_comment:
                // The comment icon toggles between the comments and the last reading position.
                // Example: at offsetY 300 the first tap stores lastDy = 300 and scrolls to
                // position 1. If offsetY is then 1800, the second tap scrolls by 300 − 1800 =
                // −1500 and returns to 300.
                if (!isComment) {
                    lastDy = offsetY;
                    rvComments.smoothScrollToPosition(1);
                } else {
                    rvComments.smoothScrollBy(0, lastDy - offsetY);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri;
        Cursor cursor = null;
        switch (requestCode) {
            // The camera writes straight into saveFile, the file given as EXTRA_OUTPUT in
            // openCamera, so only its path is taken here.
            case FROM_CAMERA:
                if (resultCode != Activity.RESULT_OK) return;
                picPath = saveFile.getAbsolutePath();
                doInputImage();
                break;
            // Gallery results are resolved to a file path through the MediaStore DATA column. Any
            // failure falls back to the URI string, and a null cursor leaves picPath unchanged.
            case FROM_PHOTO:
                if (resultCode != Activity.RESULT_OK) return;
                if (data == null) {
                    PhoneHelper.getInstance().show(R.string.msg_get_img_error);
                    return;
                }
                try {
                    uri = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    cursor = context.getContentResolver().query(uri, filePathColumn,
                            null, null, null);
                    if (cursor != null) {
                        cursor.moveToFirst();
                        picPath = cursor.getString(cursor
                                .getColumnIndex(filePathColumn[0]));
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
            // After a successful login or phone binding, the pending send is retried.
            // doCommentSend runs all of its checks again.
            case FROM_LOGIN:
            case FROM_BIND:
                if (resultCode != Activity.RESULT_OK) return;
                doCommentSend();
                break;
            // The input sheet is resumed whatever the result. A comic is inserted only when both
            // the id and the title came back non-empty.
            case FROM_SEARCH:
                commentInputSheetDialog.resume();
                if (resultCode != Activity.RESULT_OK) return;
                if (data == null) {
                    return;
                }
                String cid = null;
                if (data.hasExtra("intent_id")) {
                    cid = data.getStringExtra("intent_id");
                }
                String comicName = null;
                if (data.hasExtra("intent_title")) {
                    comicName = data.getStringExtra("intent_title");
                }
                if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(comicName)) {
                    return;
                }
                commentInputSheetDialog.onComicInsert(comicName, cid);
                break;
            // Same as the comic search, but the keyboard is also reopened and the picked user is
            // inserted as a mention.
            case FROM_SEARCH_USER:
                commentInputSheetDialog.resume();
                commentInputSheetDialog.showKeyboard();
                if (resultCode != Activity.RESULT_OK) return;
                if (data == null) {
                    return;
                }
                String uid = null;
                if (data.hasExtra("intent_id")) {
                    uid = data.getStringExtra("intent_id");
                }
                String userName = null;
                if (data.hasExtra("intent_title")) {
                    userName = data.getStringExtra("intent_title");
                }
                if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(userName)) {
                    return;
                }
                commentInputSheetDialog.onAtUserInsert(userName, uid);
                break;
        }
    }

    /**
     * 获取文章部分内容
     */
    private void getArticleDetail(boolean isRefresh) {
        // flagLoading stays true through the whole chain: article detail, then comments, then
        // water comments. Only the final success or failure handlers clear it.
        flagLoading = true;
        mainLoadingView.setProgress(true, false, "");
        // The request is built once, so articleId must already be set from the intent before the
        // first call.
        if (getDetailRequest == null) {
            getDetailRequest = new GetArticleDetailRequest();
            getDetailRequest.setArticleId(articleId);
        }
        circleLogicCenter.getArticleDetail(getDetailRequest, new CircleCallBack() {
            @Override
            public void onSuccess(Object bean) {
                // Callbacks can arrive after the activity starts finishing, and this check stops
                // them from touching views then. The same guard is used in every async callback
                // below.
                if (context == null || context.isFinishing()) return;
                if (bean != null && bean instanceof ArticleDetailBean) {
                    articleDetail = (ArticleDetailBean) bean;
                    articleBean = articleDetail.article;
                    handleGetArticleSuccess();
                } else {
                    // A response that is not an ArticleDetailBean is treated like a failure and
                    // shows the retry state.
                    flagLoading = false;
                    mainLoadingView.setProgress(false, true, "");
                }
                // Runs after both outcomes and resets the input to article mode, which also clears
                // picPath and the mirrored text.
                onTargetChanged(true);
            }

            @Override
            public void onFailed(int status) {
                if (context == null || context.isFinishing()) return;
                flagLoading = false;
                mainLoadingView.setProgress(false, true, "");
                refresh.refreshComplete();
                // The offline toast appears only for pull-to-refresh. The initial load and retries
                // rely on the loading view's own retry state.
                if (isRefresh && !PhoneHelper.getInstance().isNetworkAvailable()) {
                    PhoneHelper.getInstance().show(R.string.msg_network_error);
                }
            }
        });

    }

    /**
     * 获取最热评论
     */
    private void getHotComments() {
        // The request needs articleBean, so it is only safe after the detail call has succeeded.
        // Content type 3 and father id 0 are fixed request parameters.
        if (getHotCommentsRequest == null) {
            getHotCommentsRequest = new GetHotCommentsRequest();
            getHotCommentsRequest.setSsid(articleBean.id);
            getHotCommentsRequest.setSsidType(1);
            getHotCommentsRequest.setPage(1);
            getHotCommentsRequest.setPageSize(pageSize);
            getHotCommentsRequest.setContentType(3);
            getHotCommentsRequest.setFatherId(0);
            // Hot, newest and water requests send the article's starid as relation id. The owner
            // request sends the author's useridentifier instead.
            getHotCommentsRequest.setUserRelationId(articleBean.starid);
        }
        // The page is captured before the async call so the handler knows whether to replace the
        // list (page 1) or append to it, even if the request's page changes in the meantime.
        int page = getHotCommentsRequest.getPage();
        flagLoading = true;
        commentAuthCenter.getHotComments(getHotCommentsRequest, new CommentAuthCenter.CommentAuthCallback() {
            @Override
            public void onSuccess(Object object) {
                if (context == null || context.isFinishing()) return;
                flagLoading = false;
                List<CommentBean> list = (List<CommentBean>) object;
                handleGetHotCommentsSuccess(list, page);
            }

            @Override
            public void onFailed(int code) {
                if (context == null || context.isFinishing()) return;
                flagLoading = false;
                // On failure, whatever groups already exist are redisplayed, every spinner is
                // stopped and the footer is left loadable so the user can try to load again.
                resetAdapter();
                mainLoadingView.setProgress(false, false, "");
                refresh.refreshComplete();
                footer.loadMoreComplete();
                cancelProgressDialog();
                footer.setLoadEnable(true);
                footer.setNoMore(false);

            }
        });
    }

    /**
     * 获取楼主评论
     */
    private void getOwnerComments() {
        if (getOwnerCommentsRequest == null) {
            // Owner comments are those of the article author, selected by the author's user id.
            getOwnerCommentsRequest = new GetOwnerCommentsRequest();
            getOwnerCommentsRequest.setSsid(articleBean.id);
            getOwnerCommentsRequest.setSsidType(1);
            getOwnerCommentsRequest.setPage(1);
            getOwnerCommentsRequest.setPageSize(pageSize);
            getOwnerCommentsRequest.setFatherId(0);
            getOwnerCommentsRequest.setUserRelationId(articleBean.useridentifier);
        }
        int page = getOwnerCommentsRequest.getPage();
        flagLoading = true;
        commentAuthCenter.getOwnerComments(getOwnerCommentsRequest, new CommentAuthCenter.CommentAuthCallback() {
            @Override
            public void onSuccess(Object object) {
                if (context == null || context.isFinishing()) return;
                flagLoading = false;
                List<CommentBean> list = (List<CommentBean>) object;
                handleGetOwnerCommentsSuccess(list, page);
            }

            @Override
            public void onFailed(int code) {
                if (context == null || context.isFinishing()) return;
                flagLoading = false;
                resetAdapter();
                mainLoadingView.setProgress(false, false, "");
                refresh.refreshComplete();
                footer.loadMoreComplete();
                cancelProgressDialog();
                footer.setLoadEnable(true);
                footer.setNoMore(false);
            }
        });
    }

    /**
     * 获取最新评论
     */
    private void getNewestComments() {
        if (getNewestCommentsRequest == null) {
            getNewestCommentsRequest = new GetCommentsRequest();
            getNewestCommentsRequest.setSsid(articleBean.id);
            getNewestCommentsRequest.setSsidType(1);
            getNewestCommentsRequest.setPage(1);
            // Uses a literal 20 while exhaustion is judged against pageSize, so the two must stay
            // equal for paging to end correctly.
            getNewestCommentsRequest.setPageSize(20);
            // Sort type 1 with isWater 0 selects regular comments in time order. The water request
            // below uses isWater 1.
            getNewestCommentsRequest.setSortType(1);
            getNewestCommentsRequest.setIsWater(0);
            getNewestCommentsRequest.setUserRelationId(articleBean.starid);
        }
        int page = getNewestCommentsRequest.getPage();
        commentAuthCenter.getComments(getNewestCommentsRequest, new CommentAuthCenter.CommentAuthCallback() {
            @Override
            public void onSuccess(Object object) {
                if (context == null || context.isFinishing()) return;
                List<CommentBean> list = (List<CommentBean>) object;
                handleGetNewestCommentsSuccess(list, page);
            }

            @Override
            public void onFailed(int code) {
                if (context == null || context.isFinishing()) return;
                flagLoading = false;
                resetAdapter();
                mainLoadingView.setProgress(false, false, "");
                refresh.refreshComplete();
                footer.loadMoreComplete();
                cancelProgressDialog();
                footer.setLoadEnable(true);
                footer.setNoMore(false);
            }
        });
    }

    /**
     * 获取灌水评论
     */
    private void getWaterComments() {
        // Created lazily in case this runs before initData has built the comment center.
        if (commentAuthCenter == null) {
            commentAuthCenter = new CommentAuthCenter(context);
        }
        if (getWaterCommentsRequest == null) {
            getWaterCommentsRequest = new GetCommentsRequest();
            getWaterCommentsRequest.setSsid(articleBean.id);
            getWaterCommentsRequest.setSsidType(1);
            getWaterCommentsRequest.setPageSize(pageSize);
            getWaterCommentsRequest.setPage(1);
            getWaterCommentsRequest.setIsWater(1);
            getWaterCommentsRequest.setUserRelationId(articleBean.starid);
        }
        int page = getWaterCommentsRequest.getPage();
        flagLoading = true;
        commentAuthCenter.getComments(getWaterCommentsRequest, new CommentAuthCenter.CommentAuthCallback() {
            @Override
            public void onSuccess(Object object) {
                if (context == null || context.isFinishing()) return;
                // When the main sort produced no groups on page 1, a group code for the current
                // sort is added with an empty list, so the sort header still appears. Example:
                // showCommentType 1 with no newest comments gives groupList [2] and childList
                // [[]].
                if (groupList.isEmpty() && childList.isEmpty() && 1 == page) {
                    if (showCommentType == 0) {
                        groupList.add(1);
                    } else if (showCommentType == 1) {
                        groupList.add(2);
                    } else if (showCommentType == 2) {
                        groupList.add(4);
                    }
                    childList.add(new ArrayList<>());
                    resetAdapter();
                }
                List<CommentBean> list = (List<CommentBean>) object;
                handleGetWaterCommentsSuccess(list, page);
                // The footer is hidden entirely when the page has no comment groups at all.
                if (groupList.isEmpty()) {
                    footer.hide();
                } else {
                    footer.show();
                }
            }

            @Override
            public void onFailed(int status) {
                if (context == null || context.isFinishing()) return;
                cancelProgressDialog();
                refresh.refreshComplete();
                footer.loadMoreComplete();
                flagLoading = false;
                mainLoadingView.setProgress(false, true, R.string.msg_network_error);
            }
        });
    }


    /**
     * Fills the adapter header and the toolbar author info, and sets the bottom praise icon and
     * color from issupport.
     */
    private void handleGetArticleSuccess() {
        commentGroupAdapter.setHeader(articleDetail);
        setUserInfo();
        if (articleBean != null) {
            ivPraise.setImageResource(1 == articleBean.issupport ? R.mipmap.icon_yidianzan_xxl : R.mipmap.icon_dianzan_l);
            tvPraiseNum.setTextColor(getResources().getColor(1 == articleBean.issupport ? R.color.colorPrimary : R.color.colorBlack9));
        }
        // Chooses the loader for the current sort. Any value other than 1 or 2, including the
        // initial 0, loads hot comments.
        switch (showCommentType) {
            case 1:
                getNewestComments();
                break;
            case 2:
                getOwnerComments();
                break;
            default:
                getHotComments();
                break;
        }
    }

    private void handleGetHotCommentsSuccess(List<CommentBean> list, int page) {
        // Page 1 starts the hot list afresh. The list object itself is kept because childList may
        // hold it.
        if (1 == page) {
            commentHotList.clear();
        }
        if (CommunityUtils.isNotEmpty(list)) {
            // Group code 1 and the list are registered only when page 1 has items. Later pages
            // append to the already registered list, so notifying the adapter is enough.
            if (1 == page) {
                commentHotList.addAll(list);
                groupList.add(1);
                childList.add(commentHotList);
                resetAdapter();
            } else {
                commentHotList.addAll(list);
                commentGroupAdapter.notifyDataSetChanged();
            }
        }
        // Exhausted when the page is empty or shorter than pageSize. Example: 13 items with
        // pageSize 20 gives true, and the water comments start loading at once.
        flagHotComments = CommunityUtils.isEmpty(list) || list.size() < pageSize;
        cancelProgressDialog();
        footer.setLoadEnable(true);
        footer.setNoMore(false);
        // On exhaustion, flagLoading and the spinners stay on until the water request finishes.
        // Otherwise loading ends here.
        if (flagHotComments) {
            getWaterComments();
        } else {
            flagLoading = false;
            mainLoadingView.setProgress(false, false, "");
            refresh.refreshComplete();
            footer.loadMoreComplete();
        }
        // Only the first result after launch or a sort change performs this jump, because both
        // flags are reset to false after use. The recommend jump places position 1 154 dp below
        // the top.
        if (requestFocus) {
            rvComments.scrollToPosition(1);
            requestFocus = false;
        } else if (isToRecommend) {
            if (linearLayoutManagerFix != null) {
                linearLayoutManagerFix.scrollToPositionWithOffset(1, PhoneHelper.getInstance().dp2Px(154));
                isToRecommend = false;
            }
        }

    }

    /**
     * Same flow as the hot handler, using group code 2 and the newest list. The recommend jump
     * here uses a negative 120 dp offset.
     */
    private void handleGetNewestCommentsSuccess(List<CommentBean> list, int page) {
        if (1 == page) {
            commentNewestList.clear();
        }
        if (CommunityUtils.isNotEmpty(list)) {
            if (1 == page) {
                commentNewestList.addAll(list);
                groupList.add(2);
                childList.add(commentNewestList);
                resetAdapter();
            } else {
                commentNewestList.addAll(list);
                commentGroupAdapter.notifyDataSetChanged();
            }
        }
        flagNewestComments = CommunityUtils.isEmpty(list) || list.size() < pageSize;
        cancelProgressDialog();
        footer.setLoadEnable(true);
        footer.setNoMore(false);
        if (flagNewestComments) {
            getWaterComments();
        } else {
            flagLoading = false;
            mainLoadingView.setProgress(false, false, "");
            refresh.refreshComplete();
            footer.loadMoreComplete();
        }
        if (requestFocus) {
            rvComments.scrollToPosition(1);
            requestFocus = false;
        } else if (isToRecommend) {
            if (linearLayoutManagerFix != null) {
                linearLayoutManagerFix.scrollToPositionWithOffset(1, -PhoneHelper.getInstance().dp2Px(120));
                isToRecommend = false;
            }
        }
    }

    /**
     * Same flow as the hot handler, using group code 4 and the owner list.
     */
    private void handleGetOwnerCommentsSuccess(List<CommentBean> list, int page) {
        if (1 == page) {
            commentOwnerList.clear();
        }
        if (CommunityUtils.isNotEmpty(list)) {
            if (1 == page) {
                commentOwnerList.addAll(list);
                groupList.add(4);
                childList.add(commentOwnerList);
                resetAdapter();
            } else {
                commentOwnerList.addAll(list);
                commentGroupAdapter.notifyDataSetChanged();
            }
        }
        flagOwnerComments = CommunityUtils.isEmpty(list) || list.size() < pageSize;
        cancelProgressDialog();
        footer.setLoadEnable(true);
        footer.setNoMore(false);
        // Unlike hot and newest, an exhausted owner list does not request water comments. An empty
        // page is fed to the water handler instead, which ends loading and marks the footer as
        // having no more pages.
        if (flagOwnerComments) {
            // Keeps the owner header visible with an empty list when the author has no comments on
            // page 1.
            if (groupList.isEmpty() && childList.isEmpty() && 1 == page) {
                groupList.add(4);
                childList.add(new ArrayList<>());
                resetAdapter();
            }
            handleGetWaterCommentsSuccess(new ArrayList<>(), page);
            if (groupList.isEmpty()) {
                footer.hide();
            } else {
                footer.show();
            }
        } else {
            flagLoading = false;
            mainLoadingView.setProgress(false, false, "");
            refresh.refreshComplete();
            footer.loadMoreComplete();
        }
        if (requestFocus) {
            rvComments.scrollToPosition(1);
            requestFocus = false;
        } else if (isToRecommend) {
            if (linearLayoutManagerFix != null) {
                linearLayoutManagerFix.scrollToPositionWithOffset(1, -PhoneHelper.getInstance().dp2Px(120));
                isToRecommend = false;
            }
        }
    }

    private void handleGetWaterCommentsSuccess(List<CommentBean> list, int page) {
        // Every water result ends the loading chain, so all loading indicators are cleared first.
        flagLoading = false;
        cancelProgressDialog();
        refresh.refreshComplete();
        footer.loadMoreComplete();
        mainLoadingView.setProgress(false, false, "");
        flagWaterComments = CommunityUtils.isEmpty(list) || list.size() < pageSize;
        // An empty water page only redraws the existing groups and closes paging.
        if (CommunityUtils.isEmpty(list)) {
            resetAdapter();
            footer.setNoMore(true);
        } else {
            // The water group starts collapsed unless any comment already shown is pinned (istop >
            // 0). In that case the water list is added to childList, the group starts expanded and
            // paging follows flagWaterComments. A collapsed group disables paging until
            // waterCommentSpreadOr expands it.
            if (1 == page) {
                commentGroupAdapter.setSpreadType(false);
                if (isHaveTop()) {
                    commentGroupAdapter.setSpreadType(true);
                    childList.add(commentWaterList);
                    footer.setLoadEnable(true);
                    footer.setNoMore(flagWaterComments);
                } else {
                    footer.setLoadEnable(false);
                    footer.setNoMore(true);
                }
                // The list is refilled in place, after it may already have been added to
                // childList, because the adapter reads it by reference.
                commentWaterList.clear();
                commentWaterList.addAll(list);
                // Group code 3 is added for every non-empty first water page, whether the list is
                // expanded or not.
                groupList.add(3);
                resetAdapter();
            } else {
                // Later water pages append to the shared list and re-enable paging until a short
                // page arrives.
                commentWaterList.addAll(list);
                commentGroupAdapter.notifyDataSetChanged();
                footer.setLoadEnable(true);
                footer.setNoMore(flagWaterComments);
            }
        }
    }

    private void showBottomSheet() {
        // The sheet is built on first use, or again after closeBottomSheet has discarded it. Its
        // camera and gallery buttons are routed to onClick(View) of this activity.
        if (bottomSheet == null) {
            bottomSheet = new BaseBottomSheetDialog(context);
            sheetView = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_image, null);
            sheetView.findViewById(R.id.btn_camera).setOnClickListener(CircleArticleActivity.this);
            sheetView.findViewById(R.id.btn_image).setOnClickListener(CircleArticleActivity.this);
            sheetView.findViewById(R.id.ll_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeBottomSheet();
                }
            });
            bottomSheet.setContentView(sheetView);
            bottomSheet.show();
        } else {
            // This path runs only when the sheet still exists but was dismissed by other means.
            // The sheet is collapsed again before showing, so it does not reopen in a dragged
            // state.
            BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) sheetView.getParent());
            mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            bottomSheet.show();
        }
    }

    private void closeBottomSheet() {
        // Dismisses and drops the dialog, so the next showBottomSheet builds a fresh one.
        if (bottomSheet != null && bottomSheet.isShowing()) {
            bottomSheet.dismiss();
            bottomSheet = null;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_camera:
                // Goes through the generated dispatcher, which calls openCamera once CAMERA
                // permission is granted, or one of the denial handlers otherwise.
                CircleArticleActivityPermissionsDispatcher.openCameraWithPermissionCheck(this);
                closeBottomSheet();
                break;
            case R.id.btn_image:
                // Opens the system picker for external images. A failure to start it is only
                // logged, and the sheet closes either way.
                try {
                    Intent i = new Intent(Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(i, FROM_PHOTO);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                closeBottomSheet();
                break;
        }
    }

    /**
     * EventBus subscriber delivered on the main thread. Each action string comes from another
     * screen, and most cases only act when the event's id matches content held here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        String action = intent.getAction();
        if (action == null) return;
        switch (action) {
            case "ACTION_COMMUNITY_PRAISE":
                // The article's praise state and count follow the broadcast only when its id
                // equals this article's id. The bottom icon and color are switched to the praised
                // style.
                if (intent.hasExtra("intent_id") && intent.getLongExtra("intent_id", 0) == articleId) {
                    articleBean.issupport = 1;
                    articleBean.supportnum += 1;
                    commentGroupAdapter.notifyDataSetChanged();
                    ivPraise.setImageResource(R.mipmap.icon_yidianzan_xxl);
                    tvPraiseNum.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
                break;
            case "ACTION_COMMUNITY_PRAISE_CANCEL":
                if (intent.hasExtra("intent_id") && intent.getLongExtra("intent_id", 0) == articleId) {
                    articleBean.issupport = 0;
                    articleBean.supportnum -= 1;
                    commentGroupAdapter.notifyDataSetChanged();
                    ivPraise.setImageResource(R.mipmap.icon_dianzan_l);
                    tvPraiseNum.setTextColor(getResources().getColor(R.color.colorBlack9));
                }
                break;
            case "ACTION_COMMENT_PRAISE":
                if (intent.hasExtra("intent_id")) {
                    // The comment id arrives as an int and intent_type says praise (true) or
                    // withdraw (false).
                    int intentId = intent.getIntExtra("intent_id", 0);
                    boolean type = intent.getBooleanExtra("intent_type", false);
                    handlePraiseSuccess(type, intentId);
                }
                break;
            case "ACTION_COMMENT_DELETE":
                if (!intent.hasExtra("intent_id")) break;
                // Removes the deleted comment from all four lists in place, using iterators so
                // that removal during iteration is allowed.
                int commentId = intent.getIntExtra("intent_id", 0);
                for (Iterator<CommentBean> it = commentHotList.iterator(); it.hasNext(); ) {
                    CommentBean comment = it.next();
                    if (comment.id == commentId) {
                        it.remove();
                    }
                }
                for (Iterator<CommentBean> it = commentNewestList.iterator(); it.hasNext(); ) {
                    CommentBean comment = it.next();
                    if (comment.id == commentId) {
                        it.remove();
                    }
                }
                for (Iterator<CommentBean> it = commentOwnerList.iterator(); it.hasNext(); ) {
                    CommentBean comment = it.next();
                    if (comment.id == commentId) {
                        it.remove();
                    }
                }
                for (Iterator<CommentBean> it = commentWaterList.iterator(); it.hasNext(); ) {
                    CommentBean comment = it.next();
                    if (comment.id == commentId) {
                        it.remove();
                    }
                }
                // Any list that became empty is removed from childList by identity and its code
                // from groupList. The Integer cast selects remove(Object): with groupList [1, 3],
                // remove(1) without the cast would delete index 1, which is code 3.
                if (commentHotList.isEmpty()) {
                    childList.remove(commentHotList);
                    groupList.remove((Integer) 1);
                }
                if (commentNewestList.isEmpty()) {
                    childList.remove(commentNewestList);
                    groupList.remove((Integer) 2);
                }
                if (commentOwnerList.isEmpty()) {
                    childList.remove(commentOwnerList);
                    groupList.remove((Integer) 4);
                }
                if (commentWaterList.isEmpty()) {
                    childList.remove(commentWaterList);
                    groupList.remove((Integer) 3);
                }
                resetAdapter();
                break;
            case "ACTION_SET_ARTICLE_STATUS":
                resetAdapter();
                break;
            case "ACTION_SET_COMMENT_STATUS":
                // Copies elite and pinned flags onto the matching comment in the hot, newest and
                // water lists, then redraws.
                if (!intent.hasExtra("intent_bean")) break;
                CommentBean tempBean = (CommentBean) intent.getSerializableExtra("intent_bean");
                for (CommentBean item : commentHotList) {
                    if (item.id != tempBean.id) continue;
                    item.iselite = tempBean.iselite;
                    item.istop = tempBean.istop;
                }
                for (CommentBean item : commentNewestList) {
                    if (item.id != tempBean.id) continue;
                    item.iselite = tempBean.iselite;
                    item.istop = tempBean.istop;
                }
                for (CommentBean item : commentWaterList) {
                    if (item.id != tempBean.id) continue;
                    item.iselite = tempBean.iselite;
                    item.istop = tempBean.istop;
                }
                resetAdapter();
                break;
            case "ACTION_EDT_USER_INFO":
                commentGroupAdapter.notifyDataSetChanged();
                break;
            case "ACTION_LOGIN":
            case "ACTION_AUTO_REGISTER_REFRESH_INFO":
                // A login or auto-registration reloads the whole page so per-user flags such as
                // issupport are fetched again.
                onRefresh();
                break;
            case "ACTION_FOLLOW_CHANGE":
                handleFollowSuccess(intent.getIntExtra("intent_id", 0), intent.getBooleanExtra("intent_type", false));
                break;
            case "RECHARGE_PURIFICATION_CARD_SUCCESS":
                if (commentGroupAdapter != null) {
                    commentGroupAdapter.notifyDataSetChanged();
                }
                break;
            case "ACTION_USE_MARK_SUCCESS":
                handleHighLightSuccess(intent.getLongExtra("target_id", 0), intent.getStringExtra("extra_info"), intent.getStringExtra("extra_title"));
                break;
            case "ACTION_CIRCLE_ARTICLE_TO_COMMENT":
                // Scrolls to the comments only for launches made with to_comment, and only once.
                // The case then falls through to default, which just breaks.
                if (toComment) {
                    rvComments.smoothScrollToPosition(1);
                    toComment = false;
                }
            default:
                break;
        }
    }

    private void handleHighLightSuccess(long targetId, String title_color, String title) {
        boolean refresh = false;
        // Negative ids are ignored, and only the displayed article is updated.
        if (targetId < 0) return;
        if (null != articleBean && articleBean.id == targetId) {
            // The value "333333" is stored as an empty title_color, and any other value is stored
            // as given. A non-empty title replaces the article title and sets show_title to 1.
            if ("333333".equals(title_color)) {
                articleBean.title_color = "";
            } else {
                articleBean.title_color = title_color;
            }
            if (!TextUtils.isEmpty(title)) {
                articleBean.title = title;
                articleBean.show_title = 1;
            }
            refresh = true;
        }
        if (refresh) {
            commentGroupAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 关注变化
     *
     * @param userId
     * @param targetType
     */
    private void handleFollowSuccess(int userId, boolean targetType) {
        // Only follow changes for this article's author matter. Both the stored isfollow value and
        // the focus button follow the event, and the adapter is told to redraw its follow views.
        if (articleBean == null || articleBean.useridentifier != userId) return;
        articleBean.isfollow = targetType ? 1 : 0;
        if (articleBean.isfollow == 0) {
            tvUserFocus.setBackgroundResource(R.mipmap.icon_follow_small_noshadow);
            tvUserFocus.setText(R.string.new_circle_article_detail_focus);
            tvUserFocus.setTextColor(getResources().getColor(R.color.colorWhite));
        } else {
            tvUserFocus.setBackgroundResource(R.drawable.shape_circle_article_top_focus_bg);
            tvUserFocus.setText(R.string.new_circle_article_detail_focused);
            tvUserFocus.setTextColor(getResources().getColor(R.color.colorBlack9));
        }
        commentGroupAdapter.notifyFollow();
    }

    /**
     * Does nothing until the article has loaded. The dialog is created once, but setData is called
     * on every open so it reflects the current article.
     */
    private void showShareDialog(View view) {
        if (articleBean == null) return;
        if (communityShareDialog == null) {
            communityShareDialog = new AuthorityShareDialog(context, fromType, fromTypeID);
            communityShareDialog.setShareCallback(new CircleShareDialog.ShareCallback() {
                @Override
                public void delete(CircleArticleBean item) {
                    showDeleteDialog();
                }
            });
        }
        communityShareDialog.setData(articleBean);
        communityShareDialog.showBlurringView();
        RecordUserBehavior
                .getInstance()
                .trackClickChangeData("showShare", "CircleArticle", Integer.toString(articleBean.starid));
        UmengCircleClickBean bean = new UmengCircleClickBean("分享");
        bean.setElementPosition(view);
        bean.post_id = (int) articleId;
        if (articleBean != null) {
            for (CircleTopicBean item : articleBean.topics) {
                bean.addTopic(item);
            }
            for (CircleInfoBean item : articleBean.stars) {
                bean.addCommunity(item);
            }
        }
        UMengHelper.getInstance().onEventCircleClick(bean);
    }

    private void showDeleteDialog() {
        // The confirmation cannot be dismissed by tapping outside. Only the positive button
        // deletes, and cancel does nothing.
        int color = getResources().getColor(R.color.themeBlack6);
        new CustomDialog.Builder(context)
                .setMessage(R.string.community_article_delete)
                .setMessageTextColor(color)
                .setNegativeButton(R.string.community_article_cancel, true, new CanDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(CanBaseDialog canBaseDialog, int which, CharSequence text, boolean[] isChecked) {
                    }
                })
                .setPositiveButton(R.string.community_article_confirm, true, new CanDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(CanBaseDialog canBaseDialog, int which, CharSequence text, boolean[] isChecked) {
                        deleteArticle();
                    }
                })
                .setCancelable(false)
                .show();
    }

    private void deleteArticle() {
        // The delete request carries the article id and every circle id it was posted to. Success
        // closes this screen, and a failure leaves it open without a message.
        DeleteArticleRequest request = new DeleteArticleRequest();
        request.setArticleId(articleId);
        request.setStarIds(articleBean.starid_list);
        circleLogicCenter.deleteArticle(request, new CircleCallBack() {
            @Override
            public void onSuccess(Object bean) {
                if (context == null || context.isFinishing()) return;
                finish();
            }

            @Override
            public void onFailed(int status) {
                if (context == null || context.isFinishing()) return;
            }
        });
    }

    /**
     * 点赞/取消点赞 评论
     */
    private void praiseChangeComment(CommentBean item, boolean add) {
        // One request object serves every comment praise. ssidType is set once and the other
        // fields are overwritten on each call.
        if (praiseCommentRequest == null) {
            praiseCommentRequest = new CommentPraiseRequest();
            praiseCommentRequest.setSsidType(1);
        }
        praiseCommentRequest.setCommentId(item.id);
        praiseCommentRequest.setSsid(articleBean.id);
        praiseCommentRequest.setStatus(add ? 1 : 0);
        praiseCommentRequest.setIs_friendid(item.useridentifier);
        // Success needs no handling here, because the visible count changes when
        // ACTION_COMMENT_PRAISE reaches onCanBus. Failure shows a toast on the UI thread.
        commentAuthCenter.doCommentPraise(praiseCommentRequest, new CommentAuthCenter.CommentAuthCallback() {
            @Override
            public void onSuccess(Object object) {
            }

            @Override
            public void onFailed(int status) {
                if (context == null || context.isFinishing()) return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PhoneHelper.getInstance().show(R.string.comment_praise_failed);
                    }
                });

            }
        }, false);
    }

    /**
     * Applies a praise (true) or withdrawal (false) to every copy of the comment in the newest,
     * hot and water lists. Example: supportcount 5 becomes 6 on praise and 4 on withdrawal.
     */
    private void handlePraiseSuccess(boolean type, int id) {
        if (type) {
            for (CommentBean temp : commentNewestList) {
                if (id != temp.id) continue;
                temp.issupport = 1;
                temp.supportcount += 1;
            }
            for (CommentBean temp : commentHotList) {
                if (id != temp.id) continue;
                temp.issupport = 1;
                temp.supportcount += 1;
            }
            for (CommentBean temp : commentWaterList) {
                if (id != temp.id) continue;
                temp.issupport = 1;
                temp.supportcount += 1;
            }
        } else {
            for (CommentBean temp : commentNewestList) {
                if (id != temp.id) continue;
                temp.issupport = 0;
                temp.supportcount -= 1;
            }
            for (CommentBean temp : commentHotList) {
                if (id != temp.id) continue;
                temp.issupport = 0;
                temp.supportcount -= 1;
            }
            for (CommentBean temp : commentWaterList) {
                if (id != temp.id) continue;
                temp.issupport = 0;
                temp.supportcount -= 1;
            }
        }
        commentGroupAdapter.notifyDataSetChanged();
    }

    private void handleReplySuccess(int cid) {
        CommentBean afterReplyComment = null;
        for (CommentBean temp : commentNewestList) {
            if (cid != temp.id) continue;
            temp.revertcount += 1;
            afterReplyComment = temp;
        }
        for (CommentBean temp : commentHotList) {
            if (cid != temp.id) continue;
            temp.revertcount += 1;
            afterReplyComment = temp;
        }
        for (CommentBean temp : commentWaterList) {
            if (cid != temp.id) continue;
            temp.revertcount += 1;
            afterReplyComment = temp;
        }
        if (afterReplyComment == null) return;
        commentGroupAdapter.notifyDataSetChanged();
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    void openCamera() {
        try {
            // The camera is launched only when external storage is mounted, because the output
            // file lives in the external cache dir.
            if (android.os.Environment.getExternalStorageState().equals(
                    android.os.Environment.MEDIA_MOUNTED)) {
                saveFile = new File(context.getExternalCacheDir(), FILE_IMG
                        + System.currentTimeMillis() + ".jpg");
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT <= Build.VERSION_CODES.M ? Uri.fromFile(saveFile) : FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", saveFile));
                startActivityForResult(intent, FROM_CAMERA);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void commentDel(final CommentBean comment) {
        // Asks for confirmation before deleting. The request uses the comment's own ssid and adds
        // RelateId only when it is non-empty.
        new CustomDialog.Builder(context)
                .setMessage(R.string.comment_delete)
                .setNegativeButton(R.string.cancel, true, new CanDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(CanBaseDialog canBaseDialog, int which, CharSequence text, boolean[] isChecked) {

                    }
                })
                .setPositiveButton(R.string.opr_confirm, true, new CanDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(CanBaseDialog canBaseDialog, int which, CharSequence text, boolean[] isChecked) {
                        if (commentAuthCenter == null) {
                            commentAuthCenter = new CommentAuthCenter(context);
                        }
                        CommentDeleteRequest request = new CommentDeleteRequest();
                        request.setCommentId(comment.id);
                        request.setSsid(comment.ssid);
                        request.setSsidType(1);
                        if (!TextUtils.isEmpty(comment.RelateId)) {
                            request.setRelateId(comment.RelateId);
                        }
                        // Success only shows a toast. The comment leaves the lists when
                        // ACTION_COMMENT_DELETE reaches onCanBus.
                        commentAuthCenter.doCommentDelete(request, new CommentAuthCenter.CommentAuthCallback() {
                            @Override
                            public void onSuccess(Object object) {
                                if (context == null || context.isFinishing()) return;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        PhoneHelper.getInstance().show(R.string.msg_delete_success);
                                    }
                                });
                            }

                            @Override
                            public void onFailed(int status) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        PhoneHelper.getInstance().show(R.string.comment_praise_failed);
                                    }
                                });
                            }
                        }, false);

                    }
                })
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the generated dispatcher, which calls openCamera or the denied or
        // never-ask handlers.
        CircleArticleActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    void showRationale(final PermissionRequest request) {
        // Proceeds with the system prompt at once, without showing an explanation first.
        request.proceed();
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void permissionDenied() {
        PhoneHelper.getInstance().show(R.string.refusing_camera_authority);
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void neverAskAgain() {
        PhoneHelper.getInstance().show(R.string.inquiry_camera_authority);
    }

    @Override
    public void onLoadMore() {
        // Stops immediately when the footer already shows that no more pages exist.
        if (footer.isNoMore())
            return;
        // The page request runs 50 ms later, after another check of the activity state and
        // flagLoading, so a load already in flight blocks it.
        rvComments.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (context == null || context.isFinishing() || rvComments == null || flagLoading)
                    return;
                // Pages the current sort while it still has pages. Example: on hot with page 2
                // loaded and flagHotComments false, page 3 is requested. Once the sort is
                // exhausted, control falls through to the water list.
                if (showCommentType == 0) {
                    //最热
                    if (!flagHotComments) {
                        if (getHotCommentsRequest == null) return;
                        int currPage = getHotCommentsRequest.getPage();
                        getHotCommentsRequest.setPage(currPage + 1);
                        getHotComments();
                        return;
                    }
                } else if (showCommentType == 1) {
                    //最新
                    if (!flagNewestComments) {
                        if (getNewestCommentsRequest == null) return;
                        int currPage = getNewestCommentsRequest.getPage();
                        getNewestCommentsRequest.setPage(currPage + 1);
                        getNewestComments();
                        return;
                    }
                } else if (showCommentType == 2) {
                    //楼主
                    if (!flagOwnerComments) {
                        if (getOwnerCommentsRequest == null) return;
                        int currPage = getOwnerCommentsRequest.getPage();
                        getOwnerCommentsRequest.setPage(currPage + 1);
                        getOwnerComments();
                        return;
                    }
                }
                // Water paging only continues once a water request exists, that is after the first
                // water page was requested.
                if (getWaterCommentsRequest == null) return;
                int currPage = getWaterCommentsRequest.getPage();
                getWaterCommentsRequest.setPage(currPage + 1);
                getWaterComments();
            }
        }, 50);

    }

    @Override
    public void onRefresh() {
        // Resets every cursor to page 1 and empties the groups, then reloads the article and the
        // comment count. The chosen sort is kept.
        if (null != getHotCommentsRequest) getHotCommentsRequest.setPage(1);
        if (null != getNewestCommentsRequest) getNewestCommentsRequest.setPage(1);
        if (null != getOwnerCommentsRequest) getOwnerCommentsRequest.setPage(1);
        if (null != getWaterCommentsRequest) getWaterCommentsRequest.setPage(1);
        groupList.clear();
        childList.clear();

        getArticleDetail(true);
        getCommentCount();
    }

    /**
     * 检查是否登录了，如果是设备登录则先登录
     */
    private boolean checkLogin(UserBean userBean) {
        // A missing user or a device-only account must log in first. The keyboard is hidden and
        // the login screen opens with FROM_LOGIN, and onActivityResult retries the send on
        // success.
        if (userBean == null) {
            if (inputManager.isActive()) {
                inputManager.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
            }
            LoginAccountActivity.startActivityForResult(context, FROM_LOGIN);
            return false;
        } else if ("device".equalsIgnoreCase(userBean.type)) {
            if (inputManager.isActive()) {
                inputManager.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
            }
            LoginAccountActivity.startActivityForResult(context, FROM_LOGIN);
            return false;
        }
        return true;
    }

    /**
     * Passes only when ismkxq is 1. Otherwise the binding screen opens with FROM_BIND, and a
     * successful binding retries the send.
     */
    private boolean checkTelBind(UserBean userBean) {
        if (userBean != null && userBean.ismkxq == 1) {
            return true;
        } else {
            if (inputManager.isActive()) {
                inputManager.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
            }
            Intent intent = new Intent(context, BindUserAccountEdtActivity.class);
            intent.putExtra("intent_goto", 0);
            Utils.startActivityForResult(null, context, intent, FROM_BIND);
            return false;
        }
    }

    private void insertComic() {
        String content = etComment.getText().toString();
        if (!TextUtils.isEmpty(content)) {
            Matcher mMatcher = Pattern.compile("\\[url:[\\S]+?\\]《\\S+?\\》").matcher(content);
            int count = 0;
            while (mMatcher.find()) {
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

    private void setGroupTitle(CanRVHFAdapter.ErvType type) {
        // The header row hides the sticky bar. Past the header, the bar shows only if at least one
        // comment group exists, and isComment mirrors the result.
        int first = linearLayoutManagerFix.findFirstVisibleItemPosition();
        if (commentGroupAdapter.isHeaderPosition(first)) {
            llGroup.setVisibility(View.GONE);
            isComment = false;
        } else {
            if (!groupList.isEmpty()) {
                llGroup.setVisibility(View.VISIBLE);
                isComment = true;
            } else {
                llGroup.setVisibility(View.GONE);
                isComment = false;
            }
        }
    }

    /**
     * 评论中是否有置顶评论
     */
    private boolean isHaveTop() {
        // Scans every list currently in childList and stops at the first comment with istop > 0.
        // The break leaves only the inner loop, which does not change the result.
        boolean isTop = false;
        if (Utils.isNotEmpty(childList)) {
            for (List<CommentBean> list : childList) {
                if (Utils.isNotEmpty(list)) {
                    for (CommentBean bean : list) {
                        if (bean.istop > 0) {
                            isTop = true;
                            break;
                        }
                    }
                }
            }
        }
        return isTop;
    }

    private void waterCommentSpreadOr() {
        // Only acts when a water group exists. It then toggles whether the water list is part of
        // childList.
        if (!groupList.contains(3)) {
            return;
        }
        // Collapsing removes the list by identity and closes paging. Expanding re-adds it and
        // restores paging from flagWaterComments.
        if (childList.contains(commentWaterList)) {
            commentGroupAdapter.setSpreadType(false);
            childList.remove(commentWaterList);
            footer.setLoadEnable(false);
            footer.setNoMore(true);
        } else {
            commentGroupAdapter.setSpreadType(true);
            childList.add(commentWaterList);
            footer.setLoadEnable(true);
            footer.setNoMore(flagWaterComments);
        }

        resetAdapter();
    }

    private void resetAdapter() {
        // Clears the adapter's per-item state before handing it the current groups. The footer
        // frame becomes INVISIBLE rather than GONE when there are no groups, so it keeps its
        // space.
        commentGroupAdapter.resetStatus();
        commentGroupAdapter.setList(groupList, childList);
        if (groupList.isEmpty()) {
            footer.getFl().setVisibility(View.INVISIBLE);

        } else {
            footer.getFl().setVisibility(View.VISIBLE);
        }

        // The data may have shifted rows, so the sticky bar is recomputed from the new first
        // visible position.
        int first = linearLayoutManagerFix.findFirstVisibleItemPosition();
        CanRVHFAdapter.ErvType type = commentGroupAdapter.getItemErvType(first);
        setGroupTitle(type);
    }

    private void showHotCommentsDialog() {
        // The dialog is built and bound to the article id, type 1 and title only on the first
        // open, and later opens reuse it.
        if (commentHotDialog == null) {
            commentHotDialog = new CommentHotDialog(this);
            commentHotDialog.setData(articleBean.id, 1, "", articleBean.title, "");
        }
        commentHotDialog.show();
    }

    private void showUserInfoInTitle(boolean show) {
        // Scrolling calls this on every frame, so calls are ignored while a fade runs. Removing
        // the listeners stops an earlier fade-out end action from hiding the strip again.
        if ((alphaAnimator != null && alphaAnimator.isRunning())) {
            return;
        }
        if (alphaAnimator != null) {
            alphaAnimator.removeAllListeners();
        }
        if (show) {
            // Fade-in from 0 to 1, which also clears the centered title. It is skipped when the
            // strip is already fully visible.
            if (1.0f == llUserTitle.getAlpha()) {
                return;
            }
            llUserTitle.setVisibility(View.VISIBLE);
            llUserTitle.setAlpha(0.0f);
            alphaAnimator = ObjectAnimator.ofFloat(llUserTitle, "alpha", 1f);
            mToolbar.setTextCenter("");
        } else {
            // Fade-out from 1 to 0. Only when it ends is the strip set to GONE and the title
            // restored. It is skipped when alpha is already 0.
            if (0.0f == llUserTitle.getAlpha()) {
                return;
            }
            llUserTitle.setVisibility(View.VISIBLE);
            alphaAnimator = ObjectAnimator.ofFloat(llUserTitle, "alpha", 0f);
            llUserTitle.setAlpha(1.0f);
            alphaAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    llUserTitle.setVisibility(View.GONE);
                    mToolbar.setTextCenter(R.string.community_article_title);
                }
            });
        }
        alphaAnimator.setDuration(400);
        alphaAnimator.start();
    }

    private void setUserInfo() {
        if (articleBean == null) return;
        // The avatar URL is built from the author's user id alone.
        Utils.setDraweeImage(ivAvatar, Utils.replaceHeaderUrl(String.valueOf(articleBean.useridentifier)));
        // An empty name is replaced in the bean itself, for example "User_" followed by the id.
        if (TextUtils.isEmpty(articleBean.username)) {
            articleBean.username = "User_" + articleBean.useridentifier;
        }
        String userName = articleBean.username;
        // Names of 10 or more characters are cut to 10 and followed by "...". A 12-character name
        // shows its first 10 characters plus "...", and so does a name of exactly 10.
        if (userName.length() >= 10) {
            userName = userName.substring(0, 10) + "...";
        }
        tvUserName.setText(userName);
        // Example: 150 praises show " 99+ " and 7 show " 7". Zero or fewer hide the label.
        if (articleBean.supportnum > 99) {
            tvPraiseNum.setText(" 99+ ");
        } else if (articleBean.supportnum > 0) {
            tvPraiseNum.setText(" " + String.valueOf(articleBean.supportnum));
        } else {
            tvPraiseNum.setVisibility(View.GONE);
        }
        // When the author is already followed, the focus button is made INVISIBLE, so it keeps its
        // space, while still getting the followed style.
        if (articleBean.isfollow == 0) {
            tvUserFocus.setBackgroundResource(R.mipmap.icon_follow_small_noshadow);
            tvUserFocus.setText(R.string.new_circle_article_detail_focus);
            tvUserFocus.setTextColor(getResources().getColor(R.color.colorWhite));
        } else {
            tvUserFocus.setVisibility(View.INVISIBLE);
            tvUserFocus.setBackgroundResource(R.drawable.shape_circle_article_top_focus_bg);
            tvUserFocus.setText(R.string.new_circle_article_detail_focused);
            tvUserFocus.setTextColor(getResources().getColor(R.color.colorBlack9));
        }

        // The role badge loads at 48×20 dp and is hidden when the load reports failure, or when
        // there is no role image.
        if (null != articleBean.roleInfo && !TextUtils.isEmpty(articleBean.roleInfo.role_img_url)) {
            ivUserFlag.setVisibility(View.VISIBLE);
            int imageWidth = PhoneHelper.getInstance().dp2Px(48);
            int imageHeight = PhoneHelper.getInstance().dp2Px(20);
            Utils.setDraweeImage(ivUserFlag, articleBean.roleInfo.role_img_url, imageWidth, imageHeight, new Utils.OnUpdateImageView() {
                @Override
                public void update(int width, int height, boolean flag) {
                    if (context == null || context.isFinishing()) return;
                    if (!flag) {
                        ivUserFlag.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            ivUserFlag.setVisibility(View.GONE);
        }
    }

    /**
     * 取消关注提示
     */
    private void cancelFollowTip() {
        // Unfollowing only happens after confirmation. The negative button has no listener and
        // just closes the dialog.
        new CustomDialog.Builder(context)
                .setMessage(getString(R.string.cancel_follow))
                .setPositiveButton(R.string.opr_confirm, true, new CanDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(CanBaseDialog baseDialog, int which, CharSequence text, boolean[] isChecked) {
                        cancelUser();
                    }
                })
                .setNegativeButton(R.string.opr_cancel, true, null)
                .show();
    }


    private void cancelUser() {
        if (articleBean == null) return;
        // A device-only account is sent to the upgrade login screen, with request code 101,
        // instead of unfollowing.
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) return;
        if ("device".equalsIgnoreCase(userBean.type)) {
            Utils.startActivityForResult(null, context, new Intent(context, LoginAccountUpActivity.class), 101);
            return;
        }
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("deluserfans"))
                .add("type", userBean.type)
                .add("action", "del")
                .add("openid", userBean.openid)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(userBean))
                .add("userid", String.valueOf(articleBean.useridentifier))
                .setCacheType(0).post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                if (context == null || context.isFinishing()) return;
                ResultBean data = Utils.getResultBean(response);
                // Status 0 means success. The button switches to the follow style and isFollow is
                // set to false. After 1100 ms an ACTION_FOLLOW_CHANGE event goes out, which other
                // screens and this activity's onCanBus receive.
                if (data.status == 0) {
                    PhoneHelper.getInstance().show("已取消关注");
                    tvUserFocus.setBackgroundResource(R.mipmap.icon_follow_small_noshadow);
                    tvUserFocus.setText(R.string.new_circle_article_detail_focus);
                    tvUserFocus.setTextColor(getResources().getColor(R.color.colorWhite));
                    isFollow = false;
                    RxTimerUtil.getInstance().timer(1100, new RxTimerUtil.IRxNext() {
                        @Override
                        public void doNext(long number) {
                            final Intent intent = new Intent("ACTION_FOLLOW_CHANGE");
                            intent.putExtra("intent_id", articleBean.useridentifier);
                            intent.putExtra("intent_type", false);
                            EventBus.getDefault().post(intent);
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, int location, String error) {
                if (context == null || context.isFinishing()) return;
                super.onFailure(code, location, error);
                PhoneHelper.getInstance().show(R.string.msg_network_error);
            }
        });
    }

    private void followUSer() {
        if (articleBean == null) return;
        // Same account checks as cancelUser. The user bean is final because the response callback
        // passes it on.
        final UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) return;
        if ("device".equalsIgnoreCase(userBean.type)) {
            Utils.startActivityForResult(null, context, new Intent(context, LoginAccountUpActivity.class), 101);
            return;
        }
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("adduserfans"))
                .add("type", userBean.type)
                .add("action", "add")
                .add("openid", userBean.openid)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(userBean))
                .add("userid", String.valueOf(articleBean.useridentifier))
                .setCacheType(0).post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                if (context == null || context.isFinishing()) return;
                response(response, articleBean.useridentifier, userBean);
            }

            @Override
            public void onFailure(int code, int location, String error) {
                if (context == null || context.isFinishing()) return;
                super.onFailure(code, location, error);
                PhoneHelper.getInstance().show(R.string.msg_network_error);
            }
        });
    }

    private void response(Object response, final int targetId, UserBean mine) {
        ResultBean data = Utils.getResultBean(response);
        // Two replies count as success: status 0, or a message containing the already-followed
        // string. A message containing the blacklist string only shows the add-failure toast.
        if (data == null) return;
        if (data != null && (!TextUtils.isEmpty(data.msg)) && data.msg.contains(context.getString(R.string.im_bean_black))) {
            PhoneHelper.getInstance().show(R.string.im_add_fail);
            return;
        }
        if (data.status == 0 || (!TextUtils.isEmpty(data.msg) && data.msg.contains(getString(R.string.msg_focused)))) {
            tvUserFocus.setBackgroundResource(R.drawable.shape_circle_article_top_focus_bg);
            tvUserFocus.setText(R.string.new_circle_article_detail_focused);
            tvUserFocus.setTextColor(getResources().getColor(R.color.colorBlack9));
            isFollow = true;
            // Success reports task 30 for the followed user, updates the IM helper, and broadcasts
            // ACTION_FOLLOW_CHANGE after 1100 ms.
            UserTaskNewHelper.getInstance().executeTask(context, 30, String.valueOf(targetId));
            ImNativeMsgHelper.getInstance().updateNativeMsgActionState(targetId, false, null);

            RxTimerUtil.getInstance().timer(1100, new RxTimerUtil.IRxNext() {
                @Override
                public void doNext(long number) {
                    final Intent intent = new Intent("ACTION_FOLLOW_CHANGE");
                    intent.putExtra("intent_id", targetId);
                    intent.putExtra("intent_type", true);
                    EventBus.getDefault().post(intent);
                }
            });
        } else {
            PhoneHelper.getInstance().show(data.msg);
        }
    }

    private void doInputImage() {
        if (TextUtils.isEmpty(picPath)) {
            return;
        }
        // The image is resized to at most 2500×2500 on a pool thread. Its result replaces picPath
        // before being inserted into the input sheet.
        ThreadPool.getInstance().single(picPath, new SingleJob<String, String>() {
            @Override
            public String run(String picStr) {
                String resize = BitmapUtils.imageResize(context, picStr, 2500, 2500);
                return resize;
            }
        }, new FutureListener<String>() {
            @Override
            public void onFutureDone(String s) {
                picPath = s;
                commentInputSheetDialog.onImageInsert(picPath);
            }
        });
    }

    private void doArticlePraise() {
        // Fire-and-forget request with no callback, and no local state changes here. onCanBus
        // updates the icon and count on ACTION_COMMUNITY_PRAISE.
        SupportArticleRequest request = new SupportArticleRequest();
        request.setArticleId(articleBean.id);
        request.setStatus(1);
        request.setUseridentifier(articleBean.useridentifier);
        circleLogicCenter.supportArticle(request, null);
    }

    private void doArticlePraiseCancel() {
        SupportArticleRequest request = new SupportArticleRequest();
        request.setArticleId(articleBean.id);
        request.setStatus(0);
        request.setUseridentifier(articleBean.useridentifier);
        circleLogicCenter.supportArticle(request, null);
    }

    //comment
    private void doCommentSend() {
        // Without a loaded article, a toast appears only when offline. Otherwise the send is
        // dropped silently.
        if (articleBean == null && !PhoneHelper.getInstance().isNetworkAvailable()) {
            PhoneHelper.getInstance().show(R.string.msg_network_error);
            return;
        }
        if (articleBean == null) return;
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) return;
        // checkLogin and checkTelBind open the login or binding screen themselves when they fail.
        // onActivityResult calls back into this method after success.
        if (!checkLogin(userBean)) {
            //登录之后再判断是否需要绑定
            return;
        }
        if (!checkTelBind(userBean)) {
            return;
        }

        // The trimmed text must be non-empty and at most 500 characters. A 501-character comment
        // is rejected with the limit message.
        String content = etComment.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            PhoneHelper.getInstance().show(R.string.comment_input_hint1);
            return;
        }

        if (content.length() > 500) {
            PhoneHelper.getInstance().show(getResources().getString(R.string.comment_input_limit, 500));
            return;
        }

        // Before the final checks, the window switches to pan mode and the keyboard is hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if (inputManager.isActive()) {
            inputManager.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
        }
        // One matched sensitive word is allowed, but two or more block the send.
        if (SensitiveWordsFilter.getInstance().getFilterCount(content) >= 2) {
            PhoneHelper.getInstance().show(R.string.community_sensitive_warning);
            return;
        }

        final String Uid = userBean.Uid;
        final String Uname = userBean.Uname;

        // When no device name is stored for this user, the device list is fetched and saved first.
        // On failure the send goes ahead with the default device name.
        if (TextUtils.isEmpty(SetConfigBean.getSelectDeviceName(context, userBean.Uid))) {
            BadgeLogicCenter logicCenter = new BadgeLogicCenter(context);
            logicCenter.getDeviceData(new BadgeCallback<List<String>>() {
                @Override
                public void onSuccess(List<String> bean) {
                    Utils.initSaveDeviceName(context, bean);
                    doCommentSend(Utils.getUpToServerDeviceName(context, bean), content, Uid, Uname);
                }

                @Override
                public void onFailed(int status) {
                    doCommentSend(Utils.getUpToServerDeviceName(context), content, Uid, Uname);
                }
            });
        } else {
            doCommentSend(Utils.getUpToServerDeviceName(context), content, Uid, Uname);
        }
    }

    private void doCommentSend(String device_tail, String content, final String userid, String selfName) {

        // A top-level comment is addressed to the article and its circle, with the author as the
        // notified user.
        CommentPostBean bean = new CommentPostBean();
        if (replyCommentBean == null) {
            bean.userid = userid;
            bean.content = content;
            bean.ssid = articleBean.id;
            bean.images = new ArrayList<String>();
            bean.url = "";
            bean.ssidType = 1;
            bean.title = articleBean.title;
            bean.satelliteId = articleId;
            bean.starId = articleBean.starid;
            bean.device_tail = device_tail;
            bean.selfName = selfName;
            bean.opreateId = articleBean.useridentifier;
            bean.is_friendid = articleBean.useridentifier;
        } else {
            //replay post
            bean.title = articleBean.title;
            bean.userid = userid;
            // A reply takes the target's id as fatherid and reuses its ssid and url. The
            // replied-to user is the one notified.
            bean.fatherid = replyCommentBean.id;
            bean.device_tail = device_tail;
            bean.content = content;
            bean.ssid = replyCommentBean.ssid;
            bean.images = new ArrayList<String>();
            bean.url = replyCommentBean.url;
            bean.is_friendid = replyCommentBean.useridentifier;
            if (commentAuthCenter == null) {
                commentAuthCenter = new CommentAuthCenter(context);
            }
            showProgressDialog(getString(R.string.msg_publishing));
            bean.ssidType = 1;
        }

        if (commentAuthCenter == null) {
            commentAuthCenter = new CommentAuthCenter(context);
        }
        showProgressDialog(getString(R.string.msg_publishing));
        // picPath travels with the post, and an empty path means no image. On success the input,
        // the image and the sheet are cleared and tasks 48 and 49 are reported for this article.
        // The comment lists are not reloaded.
        commentAuthCenter.doCommentSend(picPath, bean, new CommentAuthCenter.CommentAuthCallback() {
            @Override
            public void onSuccess(Object bean) {
                if (context == null || context.isFinishing()) return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelProgressDialog();
                        PhoneHelper.getInstance().show(R.string.comment_send_success);
                        etComment.setText("");
                        picPath = "";
                        commentInputSheetDialog.clear();
                        UserTaskNewHelper.getInstance().executeTask(context, 48, String.valueOf(articleId));
                        UserTaskNewHelper.getInstance().executeTask(context, 49, String.valueOf(articleId));
                    }
                });
            }

            @Override
            public void onFailed(int errorCode) {
                if (context == null || context.isFinishing()) return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 2005 opens the verification dialog and keeps the progress dialog.
                        // verifyCallback then resends or dismisses it. 2007, -11 and 10002 each
                        // map to their own message. Any other code shows a network or generic
                        // failure toast, depending on connectivity.
                        if (2005 == errorCode) {
                            if (verificationDialog == null) {
                                verificationDialog = new VerificationDialog(context);
                                verificationDialog.setVerifyCallback(verifyCallback);
                            }
                            verificationDialog.show();
                        } else if (2007 == errorCode) {
                            cancelProgressDialog();
                            PhoneHelper.getInstance().show(R.string.submit_busy_msg2);
                        } else if (-11 == errorCode) {
                            cancelProgressDialog();
                            PhoneHelper.getInstance().show(R.string.submit_busy_msg1);
                        } else if (10002 == errorCode) {
                            cancelProgressDialog();
                            PhoneHelper.getInstance().show(R.string.comment_no_more_ticket);
                        } else {
                            cancelProgressDialog();
                            if (PhoneHelper.getInstance().isNetworkAvailable()) {
                                PhoneHelper.getInstance().show(R.string.comment_send_failed);
                            } else {
                                PhoneHelper.getInstance().show(R.string.msg_network_error);
                            }
                        }
                    }
                });
            }
        });

    }

    private void initPopupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_comment_filter_circle, null);
        // The popup is 120×158 dp. popupShowAsDropDown relies on these sizes to compute its
        // position.
        popupWindow = new PopupWindow(PhoneHelper.getInstance().dp2Px(120), PhoneHelper.getInstance().dp2Px(158));
        popupWindow.setContentView(view);
        // The transparent background, outside-touch and focus settings let a tap outside the popup
        // or the Back key close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(true);
        popupWindow.setFocusable(true);
        llBg = view.findViewById(R.id.ll_bg);
        tvHot = view.findViewById(R.id.tv_filter_hot);
        tvTop = view.findViewById(R.id.tv_filter_top);
        tvOwner = view.findViewById(R.id.tv_filter_owner);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing a sort closes the popup, stores the new type, shows a waiting dialog,
                // restyles the entries and reloads the comments from page 1.
                popupDismiss();
                switch (view.getId()) {
                    case R.id.tv_filter_hot:
                        showCommentType = 0;
                        break;
                    case R.id.tv_filter_top:
                        showCommentType = 1;
                        break;
                    case R.id.tv_filter_owner:
                        showCommentType = 2;
                        break;
                }
                showProgressDialog(getString(R.string.msg_waiting));
                changeSelectType();
                getComments();
            }
        };
        tvHot.setOnClickListener(listener);
        tvTop.setOnClickListener(listener);
        tvOwner.setOnClickListener(listener);
    }

    private void popupShowAsDropDown(View view) {
        // Places the popup itself, because the bubble background differs when it opens upward.
        if (popupWindow != null && !popupWindow.isShowing()) {
            int[] localtion = new int[2];
            view.getLocationOnScreen(localtion);
            // x leaves a 5 dp margin at the right edge for the 120 dp popup. yBelow is 20 dp under
            // the anchor's top, and yAbove puts the popup's bottom 1 dp above the anchor's top.
            int x = getScreenWidth() - PhoneHelper.getInstance().dp2Px(125);
            int yBelow = localtion[1] + PhoneHelper.getInstance().dp2Px(20);
            int yAbove = localtion[1] - PhoneHelper.getInstance().dp2Px(1) - PhoneHelper.getInstance().dp2Px(158);
            // Opens upward when the popup would run off the bottom. Example: screen 2000 px,
            // density 3, so 158 dp = 474 px. An anchor at y 1600 gives yBelow 1660, and 2000 − 474
            // − 1660 = −134, so the popup opens at 1600 − 3 − 474 = 1123.
            if (getScreenHeight() - PhoneHelper.getInstance().dp2Px(158) - yBelow < 0) {
                llBg.setBackgroundResource(R.mipmap.icon_qipao_3hang2);
                llBg.setPadding(PhoneHelper.getInstance().dp2Px(9), PhoneHelper.getInstance().dp2Px(8), PhoneHelper.getInstance().dp2Px(9), PhoneHelper.getInstance().dp2Px(1));
                popupWindow.showAtLocation(root, Gravity.LEFT | Gravity.TOP, x, yAbove);
            } else {
                llBg.setBackgroundResource(R.mipmap.icon_qipao_3hang);
                llBg.setPadding(PhoneHelper.getInstance().dp2Px(9), PhoneHelper.getInstance().dp2Px(10), PhoneHelper.getInstance().dp2Px(9), PhoneHelper.getInstance().dp2Px(1));
                popupWindow.showAtLocation(root, Gravity.LEFT | Gravity.TOP, x, yBelow);
            }
        }
    }

    private void popupDismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void getComments() {
        // requestFocus makes the first result scroll to the comments. The water cursor is reset
        // and the groups are cleared, while the article header is not reloaded.
        requestFocus = true;
        if (null != getWaterCommentsRequest) getWaterCommentsRequest.setPage(1);
        groupList.clear();
        childList.clear();

        // Only the chosen sort's cursor is reset. The other sorts' cursors are reset when they are
        // chosen again, or by onRefresh.
        switch (showCommentType) {
            case 0://最热
                if (null != getHotCommentsRequest) getHotCommentsRequest.setPage(1);
                getHotComments();
                break;
            case 1://最新
                if (null != getNewestCommentsRequest) getNewestCommentsRequest.setPage(1);
                getNewestComments();
                break;
            case 2://楼主
                if (null != getOwnerCommentsRequest) getOwnerCommentsRequest.setPage(1);
                getOwnerComments();
                break;
        }
    }

    private void changeSelectType() {
        // Highlights the selected entry and updates the sticky label. The top and bottom entries
        // use shaped backgrounds, and the middle entry uses a plain color.
        if (showCommentType == 0) {
            tvHot.setBackgroundResource(R.drawable.shape_comment_popup_bg_top);
            tvTop.setBackgroundResource(R.color.colorTransparent);
            tvOwner.setBackgroundResource(R.color.colorTransparent);
            tvTitleType.setText(context.getString(R.string.comment_comments_hot));
        } else if (showCommentType == 1) {
            tvHot.setBackgroundResource(R.color.colorTransparent);
            tvTop.setBackgroundResource(R.color.colorBlueF7F8FB);
            tvOwner.setBackgroundResource(R.color.colorTransparent);
            tvTitleType.setText(context.getString(R.string.comment_comments_top));
        } else if (showCommentType == 2) {
            tvHot.setBackgroundResource(R.color.colorTransparent);
            tvTop.setBackgroundResource(R.color.colorTransparent);
            tvOwner.setBackgroundResource(R.drawable.shape_comment_popup_bg_bottom);
            tvTitleType.setText(context.getString(R.string.comment_comments_owner));
        }
    }

    private void onTargetChanged(boolean isReplyArticle) {
        // Each change of target discards the attached image and the mirrored text. A reply target
        // must be non-null when isReplyArticle is false. A reply to a comment without user info
        // gets a generic hint.
        picPath = "";
        String content = "";
        if (isReplyArticle) {
            content = getString(R.string.new_circle_comment_input);
        } else if (replyCommentBean.commentUserBean != null) {
            String name = replyCommentBean.commentUserBean.Uname;
            content = getString(R.string.comment_reply, name);
        } else {
            content = getString(R.string.opr_edit_comment);
        }

        etComment.setHint(content);
        etComment.setText("");
        commentInputSheetDialog.changeHint(content);
    }

    public void getCommentCount() {
        if (commentAuthCenter == null) {
            commentAuthCenter = new CommentAuthCenter(context);
        }

        // The count request goes through its own comment center instance. The article id is sent
        // narrowed to int.
        CommentAuthCenter commentAuthCenter = new CommentAuthCenter(context);
        GetCommentCountRequest request = new GetCommentCountRequest();
        request.setSsid((int) articleId);
        request.setSsidType(1);
        commentAuthCenter.getCommentCounts(request, new CommentAuthCenter.CommentAuthCallback() {
            @Override
            public void onSuccess(final Object response) {
                if (context == null || context.isFinishing()) return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The response must be a Long. Zero shows the no-number label, and other
                        // values are formatted. The badge works like the praise label: 1234 shows
                        // " 99+", 5 shows " 5", and 0 hides it.
                        long count = (long) response;
                        if (count == 0) {
                            tvComments.setText(getString(R.string.comment_comments_count_no_number));
                        } else {
                            tvComments.setText(getString(R.string.comment_comments_count, Utils.getStringByLongNumber(count)));
                        }

                        if (count > 99) {
                            tvCommentNum.setText(" 99+");
                        } else if (count > 0) {
                            tvCommentNum.setText(" " + String.valueOf(count));
                        } else {
                            tvCommentNum.setVisibility(View.GONE);
                        }
                        // The adapter receives the raw count for its own display.
                        commentGroupAdapter.setCommentCount(count);
                    }
                });
            }

            @Override
            public void onFailed(int errorCode) {

            }
        }, false);
    }

    @Override
    public void onDestroy() {
        if (commentGroupAdapter != null) {
            // The adapter's state is reset before the base class tears the activity down.
            commentGroupAdapter.reSet();
        }
        super.onDestroy();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Property errors are only logged, so a partly filled object can be returned. userSex is
        // "0" when the helper reports a girl, and "1" otherwise. Device accounts are tracked as
        // guests.
        JSONObject properties = new JSONObject();
        try {
            properties.put("satelliteId", articleId);
            if (articleBean != null) {
                properties.put("articleUsername", articleBean.username);
            }
            properties.put("userSex", UMengHelper.getInstance().isGirl() ? "0" : "1");
            if ("device".equalsIgnoreCase(UMengHelper.getInstance().getUserType())) {
                properties.put("userType", "guest");
            } else {
                properties.put("userType", "login");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return properties;
    }

    @Override
    public UmengCommonPvBean getUmengCommonPvBean() {
        if (umengCommonPvBean != null) {
            // When articleId is still 0 and the intent carries intent_id, the id is read from the
            // intent, so post_id is not reported as 0.
            if (0 == articleId && getIntent().hasExtra("intent_id")) {
                articleId = getIntent().getLongExtra("intent_id", 0);
            }
            umengCommonPvBean.post_id = String.valueOf(articleId);
        }
        return super.getUmengCommonPvBean();
    }

    private boolean checkVisible(View view) {
        Rect rect = new Rect();
        // The header counts as visible only while part of it is on screen and its visible bottom
        // sits at least status bar + 40 dp toolbar + 40 px from the top. Example: 72 px status bar
        // at density 3 gives 72 + 120 + 40 = 232, so a bottom of 200 returns false and the author
        // strip is shown.
        if (view.getGlobalVisibleRect(rect)) {
            int result = 0;
            int resourceId = App.getInstance().getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = App.getInstance().getResources().getDimensionPixelSize(resourceId);
            }
            int toolbarHeight = PhoneHelper.getInstance().dp2Px(40);
            return rect.bottom >= result + toolbarHeight + 40;
        }
        return false;
    }
}
