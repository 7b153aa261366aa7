/*
 * Shows one novel comment at the top of a paged list of its replies, and lets the user like, reply
 * to or delete comments and compose replies with emoji and inserted novel titles. One of the three
 * startActivity overloads supplies either a full CommentBean or only an id. initView reads those
 * extras, and initData then either fetches the main comment through getCommentContent or goes
 * straight to getReplyComments. Results pass through handleGetCommentsSuccess, which always puts
 * the main comment first on page one. Sending runs checkLogin, checkTelBind and a sensitive-word
 * filter before doCommentSend. Like state changes arrive as EventBus events and are applied to
 * commentBeanList by handlePraiseSuccess.
 */
package com.raldazo.novel.ui.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.common.log.AppLogger;
import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.AdvUpHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.CommentBean;
import com.raldazo.icartoon.model.CommentPostBean;
import com.raldazo.icartoon.model.EmojiBean;
import com.raldazo.icartoon.model.EmojiDataBean;
import com.raldazo.icartoon.model.OpenAdvBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.comment.CustomExpressionFragment;
import com.raldazo.icartoon.ui.comment.CyanExpressionFragment;
import com.raldazo.icartoon.ui.comment.SensitiveWordsFilter;
import com.raldazo.icartoon.ui.mine.BindUserAccountEdtActivity;
import com.raldazo.icartoon.ui.mine.LoginAccountActivity;
import com.raldazo.icartoon.utils.CommunityUtils;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.draweetextview.EmojiEditText;
import com.raldazo.icartoon.view.other.AdjustSizeRelativeLayout;
import com.raldazo.icartoon.view.other.ViewPagerFixed;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.tab.TabPagerWidgetEmoji;
import com.raldazo.novel.model.NovelUserBean;
import com.raldazo.novel.ui.adapter.NovelCommentDetailAdapter;
import com.raldazo.novel.ui.bookmall.NovelSearchAddActivity;
import com.raldazo.novel.ui.comment.logic.CommentAuthCallback;
import com.raldazo.novel.ui.comment.logic.NovelCommentCenter;
import com.raldazo.novel.ui.comment.logic.request.NovelCommentDeleteRequest;
import com.raldazo.novel.ui.comment.logic.request.NovelCommentPraiseRequest;
import com.raldazo.novel.ui.comment.logic.request.NovelGetCommentDetailRequest;
import com.raldazo.novel.ui.comment.logic.request.NovelGetCommentsRequest;
import com.raldazo.novel.utils.NovelFaceConversionUtil;
import com.raldazo.novel.view.dialog.NovelDialog;
import com.raldazo.novel.view.dialog.NovelVerificationDialog;
import com.raldazo.novel.view.progress.NovelProgressLoadingView;
import com.raldazo.novel.view.toolbar.NovelMyToolBar;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 小说评论详情
 */
public class NovelCommentDetailActivity extends SwipeBackActivity implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {

    /**
     * Log tag that insertNovel and sendComment pass to AppLogger.
     */
    private final String TAG = "NovelCommentDetailActivity";

    /**
     * Request codes passed to the novel search, login and phone-binding screens; onActivityResult
     * switches on them to resume the matching action.
     */
    private final int FROM_SEARCH = 32;
    private final int FROM_LOGIN = 21;
    private final int FROM_BIND = 22;

    @BindView(R.id.tv_comment_send)
    TextView tvSend;
    @BindView(R.id.root_view)
    AdjustSizeRelativeLayout rootView;
    @BindView(R.id.canRefreshLayout)
    CanRefreshLayout mRefreshView;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty canContentView;
    @BindView(R.id.load_more_view)
    LoadMoreView mLoadMoreView;
    @BindView(R.id.et_comment)
    EmojiEditText etComment;

    //表情
    @BindView(R.id.tab_pager)
    TabPagerWidgetEmoji tabPager;
    @BindView(R.id.loadingview)
    NovelProgressLoadingView emojiLoadingView; // 表情加载
    @BindView(R.id.viewPager)
    ViewPagerFixed viewPager;
    @BindView(R.id.face_layout)
    RelativeLayout faceLayout;
    @BindView(R.id.iv_insert_emoji)
    ImageView ivInsertEmoji;
    @BindView(R.id.iv_insert_novel)
    ImageView ivInsertNovel;
    /**
     * Overlay shown while the keyboard or a panel is open; tapping it runs the cover branch of
     * onViewClicked, which collapses the whole editing bar.
     */
    @BindView(R.id.cover)
    View cover;
    @BindView(R.id.menu_layout)
    LinearLayout menuLayout;
    @BindView(R.id.rl_edit_part)
    RelativeLayout rlEditPart;
    /**
     * Like button for the main comment; it is visible only while the editing bar is collapsed, and
     * setPraiseInfo fills its icon and count.
     */
    @BindView(R.id.ll_parise)
    LinearLayout llParise;
    @BindView(R.id.iv_parise)
    ImageView ivParise;
    @BindView(R.id.tv_parise)
    TextView tvParise;

    @BindView(R.id.loadingview1)
    NovelProgressLoadingView mLoadingView;
    @BindView(R.id.toolbar)
    NovelMyToolBar toolbar;

    private LinearLayoutManagerFix layoutManager;
    /**
     * Mirror of every bean handed to the adapter, including the main comment. handlePraiseSuccess
     * searches it to update like counts, so it must grow and be cleared in step with the adapter
     * list.
     */
    private List<CommentBean> commentBeanList = new ArrayList<>();
    private NovelCommentDetailAdapter novelCommentDetailAdapter;
    private NovelCommentCenter novelCommentCenter;

    /**
     * Main comment whose replies are shown; it comes either from the launch intent or from the
     * first element of the detail response.
     */
    private CommentBean currentCommentBean;
    /**
     * Target of the next send. When it equals the main comment the reply is top-level; when it is
     * null, sendComment falls back to the main comment.
     */
    private CommentBean currentReplyCommentBean; // 当前选中的回复评论
    /**
     * Built once and then reused; its page number is the paging cursor. onLoadMore raises it, a
     * failed fetch lowers it again, and a refresh resets it to 1.
     */
    private NovelGetCommentsRequest getCommentsRequest;
    /**
     * True while a detail or reply fetch is in flight; onLoadMore ignores scroll triggers while it
     * is set.
     */
    private boolean flagLoading;
    private InputMethodManager inputManager;
    /**
     * Built in initData and attached to the verification dialog when that dialog is first created
     * in sendComment.
     */
    private NovelVerificationDialog.VerificationCallBack verifyCallback;
    private NovelVerificationDialog verificationDialog;
    /**
     * Built lazily on the first detail fetch with the commentId known at that time, then reused on
     * every refresh.
     */
    private NovelGetCommentDetailRequest getCommentContentRequest;

    private List<BaseFragment> fragments = new ArrayList<>(); // 评论表情fragments
    /**
     * Page size for reply fetches. A page returning fewer items than this marks the list as having
     * no more pages.
     */
    private int pageSize = 20;
    /**
     * Copied from the main comment; it is used for the reply request and the posted comment.
     */
    private long ssid;
    /**
     * Read from the "intent_id" extra and overwritten by the bean's id when a bean is passed. It
     * becomes the father id of the reply request.
     */
    private int commentId;
    /**
     * Read from "intent_other"; only whether it is positive matters, since that boolean is what
     * the adapter receives.
     */
    private int chapterId;
    /**
     * Taken from "intent_type": true means only an id was passed and the main comment must be
     * fetched before replies.
     */
    private boolean needGetContent; // 进来需要获取主评论内容

    /**
     * Opens the screen with a ready CommentBean. Setting "intent_type" to false makes initView use
     * the bean directly instead of fetching it.
     */
    public static void startActivity(Context context, CommentBean commentBean) {
        Intent intent = new Intent(context, NovelCommentDetailActivity.class);
        intent.putExtra("intent_bean", commentBean);
        intent.putExtra("intent_type", false);
        com.raldazo.icartoon.utils.Utils.startActivity(null, context, intent);
    }

    /**
     * Same as the bean overload, but also passes a chapter id; a positive value makes the adapter
     * receive true.
     */
    public static void startActivity(Context context, CommentBean commentBean, int chapterId) {
        Intent intent = new Intent(context, NovelCommentDetailActivity.class);
        intent.putExtra("intent_bean", commentBean);
        intent.putExtra("intent_other", chapterId);
        intent.putExtra("intent_type", false);
        com.raldazo.icartoon.utils.Utils.startActivity(null, context, intent);
    }

    /**
     * Opens the screen with only a comment id. "intent_type" true leaves currentCommentBean null,
     * so initData fetches the comment detail first.
     */
    public static void startActivity(Context context, int commentId) {
        Intent intent = new Intent(context, NovelCommentDetailActivity.class);
        intent.putExtra("intent_id", commentId);
        intent.putExtra("intent_type", true);
        com.raldazo.icartoon.utils.Utils.startActivity(null, context, intent);
    }

    /**
     * Registers for EventBus so onCanBus receives like events; onDestroy unregisters to balance
     * this call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Binds views, reads the launch extras and sets up the list, the refresh and load-more
     * listeners and the ad lookup. It runs before initData, which relies on the fields set here.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super .initView(savedInstanceState);
        setContentView(R.layout.novel_activity_comment_detail);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        needGetContent = intent.getBooleanExtra("intent_type", false);
        chapterId = intent.getIntExtra("intent_other", 0);
        commentId = intent.getIntExtra("intent_id", 0);
        // With a passed bean, spans are built only if missing, and ssid and commentId are taken
        // from the bean so that the reply request built later uses them.
        if (!needGetContent) {
            currentCommentBean = (CommentBean) intent.getSerializableExtra("intent_bean");
            if (currentCommentBean != null) {
                if (currentCommentBean.contentSpan == null) {
                    currentCommentBean.contentSpan = NovelFaceConversionUtil.parseMultiContent(NovelCommentDetailActivity.this, currentCommentBean.content);
                }
                ssid = currentCommentBean.ssid;
                commentId = currentCommentBean.id;
                setPraiseInfo();
            }
        }
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        setToolbar(toolbar);
        toolbar.setTextCenter(R.string.novel_comment_detail);

        mRefreshView.setOnRefreshListener(this);
        mLoadMoreView.setLoadMoreListener(this);

        layoutManager = new LinearLayoutManagerFix(this);
        canContentView.setLayoutManager(layoutManager);
        novelCommentDetailAdapter = new NovelCommentDetailAdapter(canContentView, chapterId > 0);
        // The loading view is the list's empty view, so its spinner shows until the adapter holds
        // at least the main comment.
        mLoadMoreView.attachTo(canContentView, false);
        mLoadingView.setProgress(true, false, "");
        canContentView.setEmptyView(mLoadingView);
        canContentView.setAdapter(novelCommentDetailAdapter);
        mLoadMoreView.getTextView().setText(getString(R.string.novel_empty_no_more));
        // The ad result is only stored here; addHotCommentBottomAdv applies it when page one is
        // laid out, so an ad arriving later is not applied until the next page-one load.
        AdvUpHelper.getInstance().getSDKNovelCommentDetail(new AdvUpHelper.AdvCallBack() {
            @Override
            public void onResponseAdvCallBack(Object o) {
                if (o instanceof OpenAdvBean)
                    openAdvBean = (OpenAdvBean) o;
            }
        });
    }

    /**
     * Wires the input limit, keyboard and panel switching, the adapter's item actions and the
     * keyboard visibility listener.
     */
    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);

        // 监听输入字数
        etComment.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enforces the 500-character cap by deleting the characters just added. For
                // example, pasting 5 characters at offset 498 (start 498, before 0, count 5) gives
                // a length of 503, so the range 498 to 503 is removed and the text returns to 498
                // characters.
                if (s.length() > 500) {
                    PhoneHelper.getInstance().show(getResources().getString(R.string.novel_comment_input_limit, 500));
                    etComment.getText().delete(start, start + count - before);
                }
                // The send button is clickable only while the trimmed text is non-empty; otherwise
                // it is dimmed to 0.4 alpha.
                if (etComment.getText().toString().trim().length() > 0) {
                    tvSend.setAlpha(1.0F);
                    tvSend.setClickable(true);
                } else {
                    tvSend.setAlpha(0.4F);
                    tvSend.setClickable(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 点击edittext 软键盘弹起
        etComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Switches to resize mode so the list shrinks above the keyboard, and hides both
                // panels. Returning false lets the EditText still handle the touch and place the
                // cursor.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                inputManager.showSoftInput(v, InputMethodManager.SHOW_FORCED);
                faceLayout.setVisibility(View.GONE);
                menuLayout.setVisibility(View.GONE);
                return false;
            }
        });

        // Adapter callbacks: liking, replying to the main comment, replying to a sub-comment and
        // opening the chapter's comment list.
        novelCommentDetailAdapter.setOnItemClickListener(new NovelCommentDetailAdapter.ItemClickListener() {
            @Override
            public void commentPraise(final CommentBean commentBean) {
                commentAction(commentBean);
            }

            @Override
            public void itemComment() {
                // Opens the keyboard and points the next send at the main comment.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                etComment.requestFocus();
                inputManager.showSoftInput(etComment, InputMethodManager.SHOW_FORCED);
                faceLayout.setVisibility(View.GONE);
                menuLayout.setVisibility(View.GONE);
                currentReplyCommentBean = currentCommentBean;
                etComment.setHint(R.string.novel_edit_comment_hint1);
            }

            @Override
            public void commentReply(CommentBean commentBean) {
                // 自己的评论不能回复
                NovelUserBean userBean = NovelUserBean.getUserBean();
                // Returns early when the tapped comment's useridentifier equals the logged-in Uid;
                // with no logged-in user, every comment can be replied to.
                if (userBean != null) {
                    if (commentBean.useridentifier == userBean.Uid) {
                        return;
                    }
                }
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                etComment.requestFocus();
                inputManager.showSoftInput(etComment, InputMethodManager.SHOW_FORCED);
                faceLayout.setVisibility(View.GONE);
                menuLayout.setVisibility(View.GONE);
                currentReplyCommentBean = commentBean;
                // A hint naming the user is shown only for sub-comments; tapping the main comment
                // keeps the default hint.
                if (currentReplyCommentBean.id != currentCommentBean.id) {
                    etComment.setHint(getString(R.string.novel_msg_reply, commentBean.commentUserBean.Uname));
                } else
                    etComment.setHint(R.string.novel_edit_comment_hint1);
            }

            @Override
            public void itemChapterInfo(CommentBean commentBean) {
                // RelateId is parsed with Integer.valueOf, so it must hold decimal integer text.
                NovelCommentActivity.startActivity(context, commentBean.title, commentBean.ssid, Integer.valueOf(commentBean.RelateId), commentBean.relateInfo);
            }
        });

        rootView.setSoftKeyBoardListener(new AdjustSizeRelativeLayout.SoftkeyBoardListener() {

            // After a 20 ms delay, shows the send button, the insert buttons and the cover in
            // place of the like button, letting the layout settle first.
            @Override
            public void keyBoardVisable(int height) {
                rootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ivInsertEmoji.setVisibility(View.VISIBLE);
                        ivInsertNovel.setVisibility(View.VISIBLE);
                        llParise.setVisibility(View.GONE);
                        tvSend.setVisibility(View.VISIBLE);
                        cover.setVisibility(View.VISIBLE);
                    }
                }, 20);


            }

            @Override
            public void keyBoardInvisable(int height) {
                // 隐藏软键盘，重置默认提示
                if (TextUtils.isEmpty(etComment.getText().toString().trim())) {
                    etComment.setHint(R.string.novel_edit_comment_hint1);
                    currentReplyCommentBean = currentCommentBean;
                }
                // 只要有面板显示，编辑栏保持显示
                if (faceLayout.getVisibility() == View.VISIBLE || menuLayout.getVisibility() == View.VISIBLE) {
                    return;
                }
                rootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ivInsertEmoji.setVisibility(View.GONE);
                        ivInsertNovel.setVisibility(View.GONE);
                        llParise.setVisibility(View.VISIBLE);
                        tvSend.setVisibility(View.GONE);
                        cover.setVisibility(View.GONE);
                    }
                }, 20);
            }
        });

    }

    /**
     * Creates the comment center and the verification callback, starts the emoji fetch, then picks
     * the first request: detail when no main comment is known yet, replies otherwise.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        novelCommentCenter = new NovelCommentCenter(this);
        verifyCallback = new NovelVerificationDialog.VerificationCallBack() {
            @Override
            public void verifySuccess() {
                // A passed verification re-runs the send with the same reply target.
                sendComment(tvSend, currentReplyCommentBean);
            }

            @Override
            public void verifyCancel(boolean isTip) {
                // A cancelled verification re-enables the send button and closes the progress
                // dialog left open by sendComment. The failure toast appears only when isTip is
                // true.
                tvSend.setEnabled(true);
                cancelProgressDialog();
                if (!isTip) return;
                PhoneHelper.getInstance().show(R.string.verification_failed);
            }
        };
        getEmojiData(); // 获取表情数据
        if (currentCommentBean == null)
            getCommentContent();
        else
            getReplyComments();
    }

    // 获取评论详情
    private void getCommentContent() {
        flagLoading = true;
        if (getCommentContentRequest == null) {
            getCommentContentRequest = new NovelGetCommentDetailRequest();
            getCommentContentRequest.setCommentId(commentId);
        }
        novelCommentCenter.getCommentDetail(this.getCommentContentRequest, new CommentAuthCallback() {
            @Override
            public void onSuccess(final Object o) {
                // Callbacks return early once the activity is finishing, so no views are touched
                // after the screen closes.
                if (context == null || context.isFinishing()) return;
                runOnUiThread(new Runnable() {
                    public void run() {
                        List<CommentBean> commentBeans = (List<CommentBean>) o;
                        // On refresh, an empty result leaves the previously shown main comment in
                        // place; only when no main comment exists at all does the load stop.
                        if (CommunityUtils.isNotEmpty(commentBeans)) {
                            currentCommentBean = commentBeans.get(0);
                        }
                        // No main comment means there is nothing to show: spinners stop, load-more
                        // is marked finished and the loading view shows its non-error empty state.
                        if (currentCommentBean == null) {
                            mRefreshView.refreshComplete();
                            mLoadMoreView.loadMoreComplete();
                            mLoadMoreView.setNoMore(true);
                            mLoadingView.setProgress(false, false, "");
                            flagLoading = false;
                            return;
                        }
                        setPraiseInfo();
                        ssid = currentCommentBean.ssid;
                        // Resets paging so a refresh reloads replies from page one. On first entry
                        // the request is still null, and getReplyComments creates it at page 1.
                        if (getCommentsRequest != null)
                            getCommentsRequest.setPage(1);
                        getReplyComments();
                    }
                });
            }

            @Override
            public void onFailed(int code) {
                if (context == null || context.isFinishing()) return;
                runOnUiThread(new Runnable() {
                    public void run() {
                        mRefreshView.refreshComplete();
                        mLoadMoreView.loadMoreComplete();
                        mLoadingView.setProgress(false, true, "");
                        flagLoading = false;
                    }
                });
            }
        }, false);
    }

    // 获取回复列表
    private void getReplyComments() {
        flagLoading = true;
        if (null == this.getCommentsRequest) {
            this.getCommentsRequest = new NovelGetCommentsRequest();
            this.getCommentsRequest.setSsid(this.ssid);
            this.getCommentsRequest.setPage(1);
            this.getCommentsRequest.setPageSize(pageSize);
            this.getCommentsRequest.setFatherId(this.commentId);
            this.getCommentsRequest.setCommentType(1);
            this.getCommentsRequest.setSortType(1);
        }
        // Captures the page at send time so the callbacks know which page the result belongs to,
        // even if the request's page changes meanwhile.
        final int page = this.getCommentsRequest.getPage();
        this.novelCommentCenter.getComments(this.getCommentsRequest, new CommentAuthCallback() {
            public void onSuccess(final Object obj) {
                if (context == null || context.isFinishing()) return;
                runOnUiThread(new Runnable() {
                    public void run() {
                        cancelProgressDialog();
                        mRefreshView.refreshComplete();
                        try {
                            handleGetCommentsSuccess((List<CommentBean>) obj, page);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        flagLoading = false;
                    }
                });
            }

            public void onFailed(int i) {
                if (context == null || context.isFinishing()) return;
                runOnUiThread(new Runnable() {
                    public void run() {
                        cancelProgressDialog();
                        mLoadingView.setProgress(false, true, R.string.msg_network_error);
                        // Undoes the increment from onLoadMore so the same page is retried next
                        // time. For example, if page 3 fails while the request still says 3, it
                        // goes back to 2. Page 1 is never rolled back, and it is not rolled back
                        // if a newer change moved the page.
                        if (page > 1 && getCommentsRequest.getPage() == page)
                            getCommentsRequest.setPage(page - 1);
                        mRefreshView.refreshComplete();
                        mLoadMoreView.loadMoreComplete();
                        flagLoading = false;
                    }
                });
            }
        }, false);
    }

    // 加载更多评论
    @Override
    public void onLoadMore() {
        if (flagLoading) return;
        if (null != getCommentsRequest) {
            int page = getCommentsRequest.getPage();
            getCommentsRequest.setPage(page + 1);
        }
        getReplyComments();

    }

    // 刷新
    @Override
    public void onRefresh() {
        mLoadMoreView.setNoMore(false);
        getCommentContent();
    }

    /**
     * Page 1 replaces the adapter list with the main comment followed by the replies; later pages
     * append. The load-more footer hides when only the main comment is present. With pageSize 20,
     * a page of 7 replies sets no-more.
     */
    private void handleGetCommentsSuccess(List<CommentBean> commentBeanList, int page) {
        // The loading view leaves spinner mode here; since the adapter always receives at least
        // the main comment on page one, the empty view stays hidden.
        mLoadingView.setProgress(false, false, R.string.comment_empty_msg);
        mRefreshView.refreshComplete();
        mLoadMoreView.loadMoreComplete();
        List<CommentBean> list = new ArrayList<>();
        if (CommunityUtils.isNotEmpty(commentBeanList)) {
            if (page == 1) {
                this.commentBeanList.clear();
                addHotCommentBottomAdv(currentCommentBean);
                list.add(currentCommentBean); // 第一条加主评论
                list.addAll(commentBeanList);
                novelCommentDetailAdapter.setList(list);
            } else {
                list.addAll(commentBeanList);
                novelCommentDetailAdapter.addMoreList(list);
            }
            if (novelCommentDetailAdapter.getItemCount() == 1) {
                mLoadMoreView.hide();
            } else {
                mLoadMoreView.show();
            }
            // Any page shorter than pageSize is taken as the last one.
            mLoadMoreView.setNoMore(commentBeanList.size() < pageSize);
        } else {
            // An empty first page still shows the main comment alone. An empty later page keeps
            // the footer visible in its no-more state.
            if (page == 1) {
                this.commentBeanList.clear();

                addHotCommentBottomAdv(currentCommentBean);
                // 主评论数据回来了 第一条加主评论
                list.add(currentCommentBean);
                novelCommentDetailAdapter.setList(list);
                mLoadMoreView.hide();
            } else
                mLoadMoreView.show();
            mLoadMoreView.setNoMore(true);
        }
        // Keeps the mirror list in step with the adapter. On page one it was cleared above, so it
        // again starts with the main comment.
        this.commentBeanList.addAll(list);


    }

    // 设置点赞信息
    private void setPraiseInfo() {
        if (currentCommentBean == null) return;
        ivParise.setImageResource(1 == currentCommentBean.issupport ? R.mipmap.ico_thumbs_up_yellow : R.mipmap.ico_thumbs_up_gray);
        tvParise.setText(Utils.getStringByLongNumber(currentCommentBean.supportcount));
        tvParise.setTextColor(1 == currentCommentBean.issupport ? getResources().getColor(R.color.novelColorPrimary) : getResources().getColor(R.color.themeBlack9));
    }

    /**
     * Handles the editing bar. Opening the emoji panel or the insert menu switches to pan mode and
     * hides the keyboard, so the panel takes the keyboard's place without resizing the layout.
     */
    @OnClick({R.id.iv_insert_emoji, R.id.menu_layout, R.id.iv_insert_novel, R.id.tv_comment_send, R.id.cover, R.id.ll_parise})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 点击表情按钮
            case R.id.iv_insert_emoji:
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                if (inputManager.isActive()) {
                    inputManager.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
                }
                menuLayout.setVisibility(View.GONE);
                faceLayout.setVisibility(View.VISIBLE);
                cover.setVisibility(View.VISIBLE);
                break;
            // 点击插入菜单栏
            case R.id.iv_insert_novel:
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                if (inputManager.isActive()) {
                    inputManager.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
                }
                faceLayout.setVisibility(View.GONE);
                menuLayout.setVisibility(View.VISIBLE);
                cover.setVisibility(View.VISIBLE);
                break;
            // 点击菜单栏插入小说
            case R.id.menu_layout:
                // Tapping the open menu starts the novel search; the chosen title is inserted
                // later in onActivityResult.
                insertNovel();
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                if (inputManager.isActive()) {
                    inputManager.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
                }
                break;
            // 点击发表
            case R.id.tv_comment_send:
                sendComment(view, currentReplyCommentBean);
                break;
            // 点击遮盖
            case R.id.cover:
                if (inputManager.isActive()) {
                    inputManager.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
                }
                faceLayout.setVisibility(View.GONE);
                menuLayout.setVisibility(View.GONE);
                cover.setVisibility(View.GONE);
                ivInsertEmoji.setVisibility(View.GONE);
                ivInsertNovel.setVisibility(View.GONE);
                llParise.setVisibility(View.VISIBLE);
                tvSend.setVisibility(View.GONE);
                if (TextUtils.isEmpty(etComment.getText().toString().trim())) {
                    etComment.setHint(R.string.novel_edit_comment_hint1);
                    currentReplyCommentBean = currentCommentBean;
                }

                break;
            // 点赞
            case R.id.ll_parise:
                // Likes or unlikes the main comment; the header changes only when the like event
                // arrives in onCanBus.
                if (currentCommentBean != null)
                    commentAction(currentCommentBean);
                break;
        }
    }

    // 获取表情
    private void getEmojiData() {
        emojiLoadingView.setVisibility(View.VISIBLE);
        emojiLoadingView.setProgress(true, false, "");
        CanOkHttp.getInstance().url(Constants.emoji).setCacheType(0).setTag(context)
                .add("time", "")
                .get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object result) {
                super.onResponse(result);
                if (context == null || context.isFinishing()) return;
                ResultBean resultBean = Utils.getResultBean(result);
                if (resultBean != null) {
                    EmojiDataBean dataBean = null;
                    try {
                        dataBean = JSON.parseObject(resultBean.data, EmojiDataBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (dataBean != null) {
                        emojiLoadingView.setVisibility(View.GONE);
                        setupViewPager(dataBean);
                        return;
                    }
                }
                emojiLoadingView.setProgress(false, true, "");
            }

            @Override
            public void onFailure(int type, int code, String error) {
                super.onFailure(type, code, error);
                if (context == null || context.isFinishing()) return;
                emojiLoadingView.setProgress(false, true, "");
                if (2 == type) {
                    PhoneHelper.getInstance().show(R.string.msg_network_error);
                }
            }
        });
    }

    // 加载表情数据
    private void setupViewPager(EmojiDataBean dataBean) {
        fragments.clear();
        String[] str ;
        if (dataBean == null || dataBean.emojilist == null || dataBean.emojilist.size() == 0) {
            str = new String[2];
            fragments.add(new CyanExpressionFragment());
            fragments.add(CustomExpressionFragment.newInstance(null));
        } else {
            fragments.add(new CyanExpressionFragment());
            fragments.add(CustomExpressionFragment.newInstance(null));
            str = new String[dataBean.emojilist.size() + 2];
            for (int i = 0; i < dataBean.emojilist.size(); i++) {
                EmojiBean emojiBean = dataBean.emojilist.get(i);
                // Each group is given the shared emojiurl before its fragment is created.
                emojiBean.emojiurl = dataBean.emojiurl;
                fragments.add(CustomExpressionFragment.newInstance(emojiBean));
                str[i + 2] = emojiBean.name;
            }
        }
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });

        str[0] = "res:///" + R.drawable.svg_comment_emoji;
        str[1] = getResources().getString(R.string.msg_emoticons);
        tabPager.setTabMaxWidth(PhoneHelper.getInstance().dp2Px(100));
        tabPager.setTabs(viewPager, str, App.getInstance().getResources().getDrawable(R.drawable.drawable_emoji_nomal),
                App.getInstance().getResources().getDrawable(R.drawable.drawable_emoji_selected));
    }

    /**
     * Resumes actions started for a result. Every branch requires RESULT_OK; login and binding
     * both retry sendComment with the current reply target.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 选中添加小说
            case FROM_SEARCH:
                if (resultCode != RESULT_OK) return;
                if (data == null) return;
                int novel_id = 0;
                if (data.hasExtra("novel_id"))
                    novel_id = data.getIntExtra("novel_id", 0);
                String novel_name = null;
                if (data.hasExtra("novel_name"))
                    novel_name = data.getStringExtra("novel_name");

                // Inserting requires a positive id and a non-empty name.
                if (novel_id <= 0 || TextUtils.isEmpty(novel_name)) return;
                // Checks the length as if the title were added wrapped in 《》. For example, 490
                // existing characters plus a 9-character name gives 501, so nothing is inserted.
                if ((etComment.getText().toString() + "《" + novel_name + "》").length() > 500) { // 自己添加字数过长，进行限制，不插入小说
                    PhoneHelper.getInstance().show(getResources().getString(R.string.novel_comment_input_limit, 500));
                    return;
                }
                SpannableString spannableString = NovelFaceConversionUtil.insertNovel(context, String.valueOf(novel_id), novel_name);
                // The span goes in at the cursor position, not at the end of the text.
                etComment.getText().insert(etComment.getSelectionStart(), spannableString);
                break;
            case FROM_LOGIN:
                if (resultCode != RESULT_OK) return;
                sendComment(tvSend, currentReplyCommentBean);
                break;
            case FROM_BIND:
                if (resultCode != RESULT_OK) return;
                sendComment(tvSend, currentReplyCommentBean);
                break;

        }
    }

    // 插入额外小说
    private void insertNovel() {
        AppLogger.log(TAG, "insertNovel start.");
        String content = etComment.getText().toString();
        if (!TextUtils.isEmpty(content)) {
            Pattern pattern = Pattern.compile("\\[url:[\\S]+?\\]" + "《" + "\\S+?" + "\\" + "》");
            Matcher matcher = pattern.matcher(content);
            int chapterNum = 0;
            while (matcher.find()) {
                chapterNum++;
            }
            if (chapterNum >= 10) {
                PhoneHelper.getInstance().show(R.string.insert_comic_limit);
                return;
            }
        }
        NovelSearchAddActivity.startActivityForResult(context, FROM_SEARCH);
    }


    /**
     * Posts a reply. The order matters: login, then phone binding, then target selection, then
     * content checks. Each failed account check opens a screen whose result re-enters here through
     * onActivityResult.
     */
    private void sendComment(final View v, CommentBean selectBean) {
        AppLogger.log(TAG, "sendComment start.");
        // 1.判断用户是否登录
        final NovelUserBean userBean = NovelUserBean.getUserBean();
        if (!checkLogin(userBean)) {
            return;
        }
        if (!checkTelBind(userBean)) {
            return;
        }

        // A null target defaults to the main comment; without a main comment, nothing is sent.
        if (selectBean == null) { // 默认发表主评论
            if (currentCommentBean == null) return;
            selectBean = currentCommentBean;
        }
        String content = etComment.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            PhoneHelper.getInstance().show(R.string.comment_input_hint1);
            return;
        }

        if (content.length() > 500) {
            PhoneHelper.getInstance().show(R.string.novel_comment_limit3);
            return;
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if (inputManager.isActive()) {
            inputManager.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
        }
        cover.setVisibility(View.GONE);
        menuLayout.setVisibility(View.GONE);
        faceLayout.setVisibility(View.GONE);

        // Text with two or more filtered words is rejected after the panels are closed; the text
        // remains in the input.
        if (SensitiveWordsFilter.getInstance().getFilterCount(content) >= 2) {
            PhoneHelper.getInstance().show(R.string.community_sensitive_warning); // 敏感词过滤
            return;
        }
        // --------------------------------------- B. 发布评论 ---------------------------------------
        v.setEnabled(false);
        showProgressDialog(getString(R.string.msg_publishing));

        CommentPostBean commentPostBean = new CommentPostBean();
        commentPostBean.url = currentCommentBean.url;
        commentPostBean.title = currentCommentBean.title;
        commentPostBean.userid = String.valueOf(userBean.Uid);
        commentPostBean.ssid = this.ssid;
        // The father id is always the main comment, so replies to sub-comments stay flat under it.
        // A reply to a sub-comment is identified by the prefix holding that user's uid and by the
        // reply fields.
        commentPostBean.fatherid = currentCommentBean.id; // 父评论id
        commentPostBean.content = content;
        if (selectBean.id != currentCommentBean.id) {
            int id = selectBean.useridentifier; // 对话评论人uid
            String user_name = selectBean.commentUserBean.Uname; // 对话评论人name
            commentPostBean.content = "{reply:“" + id + "”}" + content;
            commentPostBean.replyName = user_name;
            commentPostBean.opreateId = id;
            commentPostBean.selfName = userBean.Uname;
        } else {
            commentPostBean.content = content;
        }
        // Overrides the url set from the main comment with the target's url.
        commentPostBean.url = selectBean.url;

        // 发表评论 不带图片
        commentPostBean.images = new ArrayList<>();

        novelCommentCenter.doCommentSend(commentPostBean, new CommentAuthCallback() {
            public void onSuccess(Object o) {
                if (context == null || context.isFinishing()) return;
                runOnUiThread(new Runnable() {
                    public void run() {
                        cancelProgressDialog();
                        // A successful send clears the target, so the next send falls back to the
                        // main comment. The list is not reloaded here.
                        currentReplyCommentBean = null;
                        v.setEnabled(true);
                        PhoneHelper.getInstance().show(R.string.comment_send_success);
                        etComment.setText("");
                        etComment.setHint(R.string.novel_edit_comment_hint1);
                    }
                });
            }

            public void onFailed(final int code) {
                if (context == null || context.isFinishing()) return;
                runOnUiThread(new Runnable() {
                    public void run() {
                        // Code 2005 opens the verification dialog and leaves the progress dialog
                        // and the disabled button in place; verifyCallback later either resends or
                        // restores them.
                        if (2005 == code) {
                            if (verificationDialog == null) {
                                verificationDialog = new NovelVerificationDialog(context);
                                verificationDialog.setVerifyCallback(verifyCallback);
                            }
                            verificationDialog.show();
                        } else if (-11 == code) {
                            cancelProgressDialog();
                            PhoneHelper.getInstance().show(R.string.submit_busy_msg1);
                            v.setEnabled(true);
                        } else {
                            cancelProgressDialog();
                            if (PhoneHelper.getInstance().isNetworkAvailable()) {
                                PhoneHelper.getInstance().show(R.string.comment_send_failed);
                                v.setEnabled(true);
                            } else {
                                PhoneHelper.getInstance().show(R.string.msg_network_error);
                                v.setEnabled(true);
                            }
                        }
                    }
                });
            }
        });
    }


    // 删除评论
    public void commentDelete(final CommentBean commentBean) {
        if (commentBean == null) return;
        new NovelDialog.Builder(this)
                .setMessage(R.string.novel_comment_delete)
                .setNegativeButton(R.string.novel_bookcase_select_cancel, true, new CanDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(CanBaseDialog dialog, int which, CharSequence content, boolean[] isChecked) {

                    }
                })
                .setPositiveButton(R.string.novel_search_yes, true, new CanDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(CanBaseDialog dialog, int which, CharSequence content, boolean[] isChecked) {
                        NovelCommentDeleteRequest deleteRequest = new NovelCommentDeleteRequest();
                        deleteRequest.setCommentId(commentBean.id);
                        deleteRequest.setSsid(commentBean.ssid);
                        if (commentBean.id != currentCommentBean.id) {
                            deleteRequest.setFatherId(currentCommentBean.id);
                        }
                        if (!TextUtils.isEmpty(commentBean.RelateId))
                            deleteRequest.setRelateId(commentBean.RelateId);
                        novelCommentCenter.doCommentDelete(deleteRequest, new CommentAuthCallback() {
                            public void onSuccess(Object o) {
                                if (context == null || context.isFinishing()) return;
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        if (context == null || context.isFinishing()) return;
                                        // Deleting the main comment closes the screen. Otherwise
                                        // the main comment's reply count drops by one and the bean
                                        // is removed from the adapter.
                                        if (currentCommentBean.id == commentBean.id) { // 删除的是主评论，直接finish
                                            finish();
                                            return;
                                        }
                                        currentCommentBean.revertcount--;
                                        novelCommentDetailAdapter.removeItem(commentBean);
                                        novelCommentDetailAdapter.notifyDataSetChanged();
                                    }
                                });
                            }

                            public void onFailed(int i) {

                            }
                        }, false);
                    }
                })
                .show();
    }


    /**
     * Receives Intents posted on EventBus, on the main thread. Only ACTION_COMMENT_PRAISE carrying
     * "intent_id" is acted on; "intent_type" is the new liked state and "intent_other" is passed
     * on as the flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(final Intent intent) {
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        switch (action) {
            // 评论点赞广播
            case "ACTION_COMMENT_PRAISE":
                if (!intent.hasExtra("intent_id")) {
                    return;
                }
                int praiseId = intent.getIntExtra("intent_id", 0);
                boolean praiseFlag = intent.getBooleanExtra("intent_type", false);
                handlePraiseSuccess(praiseFlag, praiseId, intent.getBooleanExtra("intent_other", false));
                break;
            default:
                break;
        }
    }

    // 处理点赞广播成功操作
    private void handlePraiseSuccess(boolean praiseFlag, int commentId, boolean flag) {
        if (praiseFlag) {
            for (CommentBean bean : commentBeanList) {
                if (bean.id == commentId) {
                    if (!flag)
                        bean.supportcount++;
                    bean.issupport = 1;
                }
            }
        } else {
            for (CommentBean bean : commentBeanList) {
                if (bean.id == commentId) {
                    if (!flag)
                        bean.supportcount--;
                    bean.issupport = 0;
                }
            }
        }
        if (commentId == currentCommentBean.id) {
            setPraiseInfo();
        }
        novelCommentDetailAdapter.notifyDataSetChanged();
    }

    // 点赞评论
    private void commentAction(final CommentBean commentBean) {
        NovelCommentPraiseRequest praiseRequest = new NovelCommentPraiseRequest();
        praiseRequest.setCommentId(commentBean.id);
        praiseRequest.setSsid(commentBean.ssid);
        praiseRequest.setStatus(commentBean.issupport == 0 ? 1 : 0);
        this.novelCommentCenter.doCommentPraise(praiseRequest, new CommentAuthCallback() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onFailed(int code) {

            }
        }, false);
    }

    /**
     * The user counts as logged in if the novel user exists and is not a device account, or if the
     * app user exists and its type is not "device". Otherwise the keyboard is hidden and login is
     * opened with FROM_LOGIN.
     */
    private boolean checkLogin(NovelUserBean userBean) {
        if (userBean == null || 1 == userBean.mhuser_isdevice) {
            UserBean calUserBean = App.getInstance().getUserBean();
            if (calUserBean == null || "device".equalsIgnoreCase(calUserBean.type)) {
                if (inputManager.isActive()) {
                    inputManager.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
                }
                LoginAccountActivity.startActivityForResult(context, FROM_LOGIN);
                return false;
            }
        }
        return true;
    }

    /**
     * Passes if either the novel user's mhuser_ismkxq or the app user's ismkxq equals 1. Otherwise
     * the binding screen is opened with "intent_goto" 0 and FROM_BIND.
     */
    private boolean checkTelBind(NovelUserBean userBean) {
        if (userBean == null || 1 != userBean.mhuser_ismkxq) {
            UserBean calUserBean = App.getInstance().getUserBean();
            if (calUserBean == null || calUserBean.ismkxq != 1) {
                if (inputManager.isActive()) {
                    inputManager.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
                }
                Intent intent = new Intent(context, BindUserAccountEdtActivity.class);
                intent.putExtra("intent_goto", 0);
                com.raldazo.icartoon.utils.Utils.startActivityForResult(null, context, intent, FROM_BIND);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard before the default back handling runs.
        if (inputManager.isActive()) {
            inputManager.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Set by the ad callback registered in initView; null until that callback delivers an
     * OpenAdvBean.
     */
    private OpenAdvBean openAdvBean;

    /**
     * Copies the stored ad placement onto the main comment just before it becomes the first list
     * item: position 0, count 1, and the ssid as text. Without a stored ad, nothing is set.
     */
    public void addHotCommentBottomAdv(CommentBean bean) { // 给主评论添加广告信息
        if (bean == null) return;
        if (openAdvBean != null) {
            bean.sdkType = openAdvBean.sdkType;
            bean.advertiseSdkPlaceId = openAdvBean.advertiseSdkPlaceId;
            bean.sdkAdvPosition = 0;
            bean.sdkAdvNum = 1;
            {
                bean.umengAdvId = openAdvBean.getAdvID();
                bean.umengAdvType = openAdvBean.umengAdvType;
                bean.umengAdvPostion = openAdvBean.umengAdvPostion;
                bean.umengNovelId = "" + ssid;
            }
        }
    }
}
