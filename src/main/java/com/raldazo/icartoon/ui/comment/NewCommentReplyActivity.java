/*
 * Lets a signed-in user whose phone is bound write a comment or a reply and post it through
 * CommentAuthCenter. The post can carry one picked or photographed image and inline comic
 * references. The static startActivity overloads pack intent extras, which initData copies into
 * fields; sendPicAndComment then builds a CommentPostBean from those fields, the edit text and
 * picPath. An image path arrives in onActivityResult and is resized by doInputImage before it
 * replaces picPath. Successful login, phone binding and verification each call sendPicAndComment
 * again, so the pending post is retried. The emoji pager is first built from cached app data and
 * rebuilt when getEmojiData's request returns.
 */
package com.raldazo.icartoon.ui.comment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.alibaba.fastjson.JSON;
import com.canyinghao.candialog.BaseBottomSheetDialog;
import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.canyinghao.canokhttp.threadpool.SingleJob;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.comic.shenmanhua.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.CommentPostBean;
import com.raldazo.icartoon.model.EmojiBean;
import com.raldazo.icartoon.model.EmojiDataBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.book.BookInputActivity;
import com.raldazo.icartoon.ui.mine.BindUserAccountEdtActivity;
import com.raldazo.icartoon.ui.mine.LoginAccountUpActivity;
import com.raldazo.icartoon.utils.BitmapUtils;
import com.raldazo.icartoon.utils.CommunityUtils;
import com.raldazo.icartoon.utils.FaceConversionUtil;
import com.raldazo.icartoon.utils.InputUtils;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.utils.report.bean.MmtjData;
import com.raldazo.icartoon.view.dialog.CustomDialog;
import com.raldazo.icartoon.view.dialog.VerificationDialog;
import com.raldazo.icartoon.view.draweetextview.EmojiEditText;
import com.raldazo.icartoon.view.other.AdjustSizeRelativeLayout;
import com.raldazo.icartoon.view.preview.ViewPagerFixed;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.tab.TabPagerWidgetEmoji;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * PermissionsDispatcher generates NewCommentReplyActivityPermissionsDispatcher from the
 * annotations here. openCamera is reached only through that class's openCameraWithPermissionCheck,
 * and onRequestPermissionsResult must forward grant results to it.
 */
@RuntimePermissions
public class NewCommentReplyActivity extends SwipeBackActivity implements View.OnClickListener {

    @BindView(R.id.iv_emoji)
    ImageView ivEmoji;
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.face_layout)
    RelativeLayout faceLayout;
    @BindView(R.id.fl_image)
    FrameLayout flImage;
    @BindView(R.id.fl_other)
    FrameLayout flOther;

    /**
     * Text being composed. Its length is held to 500 characters while typing and checked again at
     * send time, and on backspace a whole {…} or […] emoji token is removed at once.
     */
    @BindView(R.id.cyan_edit)
    EmojiEditText etComment;
    @BindView(R.id.line)
    View line;
    @BindView(com.raldazo.icartoon.R.id.iv_upload)
    ImageView ivUpload;
    @BindView(com.raldazo.icartoon.R.id.image)
    SimpleDraweeView image;
    @BindView(R.id.viewPager)
    ViewPagerFixed viewPager;
    @BindView(R.id.loadingView)
    ProgressLoadingView loadingView;
    @BindView(R.id.tab_pager)
    TabPagerWidgetEmoji tabPager;
    @BindView(R.id.tv_input_number)
    TextView tvInputNumber;
    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    /**
     * Root layout that reports when the soft keyboard appears or disappears; initListener uses
     * this to reset the emoji button icon.
     */
    @BindView(R.id.root)
    AdjustSizeRelativeLayout rootView;

    /**
     * Reply type extra. -1 means a new comment that may carry an image. Any value of 0 or above
     * hides the upload button and opens the keyboard at once, and a value above 0 also prefixes
     * the content with a reply tag.
     */
    public static final String COMMENT_REPLY_TYPE = "comment_reply_type";
    public static final String COMMENT_CONTENT_URL = "comment_content_url";//回复内容的地址
    public static final String COMMENT_RELATEID = "comment_relateid";//回复章节内容对应的话题/画单的id
    public static final String COMMENT_FATHERID = "comment_fatherid";//回复id
    public static final String COMMENT_REPLY_USER_ID = "comment_reply_user_id";//被回复内容的用户id
    public static final String COMMENT_REPLY_USER_NAME = "comment_reply_user_name";//被回复人的用户名称
    public static final String COMMENT_CONTENT_NAME = "comment_content_name";//作品名称
    /**
     * Long id that is copied to postBean.ssid and reported as the cid of the comment event.
     */
    public static final String COMMENT_SSID = "comment_ssid";
    /**
     * Prefix of camera output files, which are named prefix + current millis + ".jpg" in the
     * external cache directory.
     */
    private static final String FILE_IMG = "temp";

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; they must
     * stay distinct from one another.
     */
    private final int FROM_CAMERA = 0;
    private final int FROM_PHOTO = 1;
    private final int FROM_LOGIN = 21;
    private final int FROM_BIND = 22;
    private final int FROM_SEARCH = 32;

    private InputMethodManager inputManager;
    private long ssid;
    private String relateId = "";
    private String replyContentName = "";
    private String replyName = "";

    /**
     * Stays -1, a top-level comment with image upload, when the launching intent carries no reply
     * type.
     */
    private int replyType = -1;
    /**
     * Parent id sent as postBean.fatherid; 0 when the extra is absent.
     */
    private int fatherId;
    /**
     * Id of the user being replied to. A value above 0 fills opreateId and selfName, and the value
     * goes into the reply tag when replyType is above 0; it is always sent as is_friendid.
     */
    private int replyUserId;
    private String comicUrl;
    /**
     * Taken from the "intent_other" extra and sent as postBean.ssidType.
     */
    private int commentType;
    /**
     * Path of the attached image; empty means no image. It is set by the camera or gallery result,
     * replaced by the resized copy, cleared by the cancel button and passed to doCommentSend.
     */
    String picPath = "";
    /**
     * Target file for the camera app's output. It is saved in onSaveInstanceState so that a camera
     * result arriving after the activity is recreated can still find the file.
     */
    private File saveFile;


    /**
     * Pages of the emoji pager adapter. Each setupViewPager call clears and refills this list, and
     * the adapter reads it by position.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Created on the first failure with code 2005 and reused for later ones.
     */
    private VerificationDialog verificationDialog;
    private VerificationDialog.VerificationCallBack verifyCallback;
    /**
     * Created on the first send and reused for retries.
     */
    private CommentAuthCenter commentAuthCenter;

    /**
     * Opens the editor with reply type 0 and a relate id. Type 0 hides image upload but adds no
     * reply prefix, because the prefix needs a type above 0.
     */
    public static void startActivity(Activity context, long ssid, String comicPath, String comicTitle, int isKlc, String tagId) {
        UserBean userBean = App.getInstance().getUserBean();
        // A missing user or a user whose type is "device" (any case) is sent to the login screen
        // instead; checkLogin applies the same rule at send time.
        if (userBean != null && !"device".equalsIgnoreCase(userBean.type)) {
            Utils.startActivity(null, context,
                    new Intent(context, NewCommentReplyActivity.class)
                            .putExtra(COMMENT_SSID, ssid)
                            .putExtra(COMMENT_CONTENT_URL, comicPath)
                            .putExtra(COMMENT_CONTENT_NAME, comicTitle)
                            .putExtra(COMMENT_REPLY_TYPE, 0)
                            .putExtra(COMMENT_RELATEID, tagId)
                            .putExtra("intent_other", isKlc));
        } else {
            Utils.startActivity(null, context, new Intent(context, LoginAccountUpActivity.class));
        }
    }

    /**
     * Opens the editor for a top-level comment with reply type -1. This is the only overload here
     * that leaves image upload available, and it sends no relate id.
     */
    public static void startActivity(Activity context, long ssid, String comicPath, String comicTitle, int isKlc) {
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean != null && !"device".equalsIgnoreCase(userBean.type)) {
            Utils.startActivity(null, context,
                    new Intent(context, NewCommentReplyActivity.class)
                            .putExtra(COMMENT_SSID, ssid)
                            .putExtra(COMMENT_CONTENT_URL, comicPath)
                            .putExtra(COMMENT_CONTENT_NAME, comicTitle)
                            .putExtra(COMMENT_REPLY_TYPE, -1)
                            .putExtra("intent_other", isKlc));
        } else {
            Utils.startActivity(null, context, new Intent(context, LoginAccountUpActivity.class));
        }
    }

    /**
     * Opens the editor as a reply. fatherID, useID and replyName fill the post's parent id, reply
     * target and title, and reply_type decides whether the reply tag is prepended.
     */
    public static void startActivity(Activity context, long ssid, String comicPath, String comicTitle, int fatherID, int useID, int reply_type, String replyName, int isKlc, String tagId) {
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean != null && !"device".equalsIgnoreCase(userBean.type)) {
            Utils.startActivity(null, context,
                    new Intent(context, NewCommentReplyActivity.class)
                            .putExtra(COMMENT_SSID, ssid)
                            .putExtra(COMMENT_CONTENT_URL, comicPath)
                            .putExtra(COMMENT_CONTENT_NAME, comicTitle)
                            .putExtra(COMMENT_REPLY_TYPE, reply_type)
                            .putExtra(COMMENT_FATHERID, fatherID)
                            .putExtra(COMMENT_REPLY_USER_NAME, replyName)
                            .putExtra(COMMENT_REPLY_USER_ID, useID)
                            .putExtra(COMMENT_RELATEID, tagId)
                            .putExtra("intent_other", isKlc));
        } else {
            Utils.startActivity(null, context, new Intent(context, LoginAccountUpActivity.class));
        }
    }

    /**
     * The theme is set before super.onCreate so it is in place before the layout is inflated. A
     * saved camera path is restored so onActivityResult can use it after the activity is
     * recreated.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(com.raldazo.icartoon.R.style.AppTheme);
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getString("save_file") != null) {
            saveFile = new File(savedInstanceState.getString("save_file"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (saveFile != null) {
            outState.putString("save_file", saveFile.getAbsolutePath());
        }
    }

    /**
     * Binds views, turns the toolbar's right text into the publish button and builds the emoji
     * panel. getEmojiData starts a request, and setupViewPager uses the app's cached emoji data
     * right away so the panel has pages until the response rebuilds it.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(com.raldazo.icartoon.R.layout.activity_comment_reply_t);
        ButterKnife.bind(this);
        setToolbar(toolBar);
        //适配加号
        if(PlatformBean.isIym()){
            InputUtils.assist(rootView);
        }

        // 改变toolbar右侧样式
        Toolbar.LayoutParams lp = (Toolbar.LayoutParams) toolBar.tv_right.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.rightMargin = PhoneHelper.getInstance().dp2Px(8);
        toolBar.tv_right.setLayoutParams(lp);
        toolBar.setTextRight(getResources().getString(com.raldazo.icartoon.R.string.opr_publish));

        // Kmh and Mht platforms keep plain 12sp text; all others get a background image, smaller
        // text and a left padding.
        if(PlatformBean.isKmh() || PlatformBean.isMht()){
            toolBar.tv_right.setTextSize(12);
        }else{
            toolBar.tv_right.setTextSize(10);
            toolBar.tv_right.setBackgroundResource(com.raldazo.icartoon.R.mipmap.icon_publish);
            toolBar.tv_right.setPadding(PhoneHelper.getInstance().dp2Px(10), 0, 0, 0);
        }

        inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Both the emoji panel and the image preview start hidden; click and doInputImage open
        // them later.
        faceLayout.setVisibility(View.GONE);
        flImage.setVisibility(View.GONE);
        etComment.setId(com.raldazo.icartoon.R.id.cyan_edit);
        getEmojiData();
        setupViewPager(App.getInstance().getEmojiData());
    }


    @Override
    public void initListener(Bundle savedInstanceState) {
        // Watches the edit text to enforce the length cap and keep the character counter current.
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Removes the just-inserted text when the total passes 500. For example, with 498
                // characters and a 5-character paste (before 0, count 5), delete(start, start + 5)
                // drops the paste and leaves 498. The deletion fires this watcher again, and that
                // second pass finds the text within the limit.
                if (etComment.getText().toString().length() > 500) {
                    PhoneHelper.getInstance().show(getResources().getString(com.raldazo.icartoon.R.string.comment_input_limit, 500));
                    etComment.getText().delete(start, start + count - before);
                }
                // Counter is updated after any trimming, so it shows the final length.
                int size = etComment.getText().toString().length();
                tvInputNumber.setText(String.valueOf(size));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // A touch switches the window to resize mode and, when the keyboard actually opens, hides
        // the emoji and image panels. Returning false lets the edit text still handle the touch,
        // for example to place the cursor.
        etComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent arg1) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                if (inputManager.showSoftInput(v, InputMethodManager.SHOW_FORCED)) {
                    faceLayout.setVisibility(View.GONE);
                    flImage.setVisibility(View.GONE);
                }
                return false;
            }
        });
        // Backspace handler. It looks only at the text before the cursor. If that text ends with
        // "}" it deletes back to the last "{", so with "hi{abc}" and the cursor at 7 it removes
        // indices 2 to 7 and leaves "hi"; "]" and "[" are handled the same way. Returning true
        // consumes the key. With no matching opening character it returns false, and the normal
        // single-character delete runs.
        etComment.setDelKeyEventListener(new EmojiEditText.OnDelKeyEventListener() {
            @Override
            public boolean onDeleteClick() {
                // Math.max keeps the substring end at 0 when the selection start is -1.
                String editable = etComment.getText().toString().substring(0, Math.max(0, etComment.getSelectionStart()));
                if (!TextUtils.isEmpty(editable) && editable.endsWith("}")) {//处理{二次元}
                    int editIndex = etComment.getSelectionStart();
                    int backIndex = editable.lastIndexOf("{");
                    if (backIndex != -1) {
                        try {
                            etComment.getText().delete(backIndex, editIndex);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                } else if (!TextUtils.isEmpty(editable) && editable.endsWith("]")) {//处理[cyan]
                    int editIndex = etComment.getSelectionStart();
                    int backIndex = editable.lastIndexOf("[");
                    if (backIndex != -1) {
                        try {
                            etComment.getText().delete(backIndex, editIndex);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        toolBar.tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendPicAndComment(v);
            }
        });
        // The retry button shows progress, waits 500 ms and then checks that the activity is still
        // alive before fetching the emoji data again.
        loadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.setProgress(true, false, "");
                loadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (context == null || context.isFinishing() || loadingView == null) {
                            return;
                        }
                        getEmojiData();
                    }
                }, 500);

            }
        });

        // When the keyboard opens, the emoji button goes back to its face icon, matching the state
        // in which the emoji panel is closed.
        rootView.setSoftKeyBoardListener(new AdjustSizeRelativeLayout.SoftkeyBoardListener() {
            @Override
            public void keyBoardVisable(int height) {
                ivEmoji.setImageResource(com.raldazo.icartoon.R.mipmap.icon_samllface_line);
            }

            @Override
            public void keyBoardInvisable(int height) {

            }
        });
    }

    /**
     * Checks run in this order: login, phone binding, non-empty text, length at most 500, then the
     * sensitive-word count. A failed login or binding check opens another screen whose OK result
     * calls this method again. After the checks the publish button is disabled, a CommentPostBean
     * is built and doCommentSend is called with picPath. The result callbacks decide whether the
     * screen closes or the button is enabled again.
     */
    private void sendPicAndComment(@NonNull View v) {
        final UserBean userBean = App.getInstance().getUserBean();
        if (!checkLogin(userBean)) {
            return;
        }
        if (!checkTelBind(userBean)) {
            return;
        }
        // The text is trimmed, so whitespace alone counts as empty.
        String commentContent = etComment.getText().toString().trim();
        if (TextUtils.isEmpty(commentContent)) {
            PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.comment_input_hint1);
            return;
        } else if (commentContent.length() > 500) {
            PhoneHelper.getInstance().show(getResources().getString(com.raldazo.icartoon.R.string.comment_input_limit, 500));
            return;
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if (inputManager.isActive()) {
            inputManager.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
        }

        //敏感词达到2个时不发送
        if (SensitiveWordsFilter.getInstance().getFilterCount(commentContent) >= 2) {
            PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.community_sensitive_warning);
            return;
        }
        // Disabled so a second tap cannot send twice. Only some failure branches and verifyCancel
        // turn it back on.
        toolBar.tv_right.setEnabled(false);
        String uid = userBean.Uid;
        CommentPostBean postBean = new CommentPostBean();
        postBean.title = replyContentName;
        postBean.userid = uid;
        postBean.fatherid = fatherId;

        // The reply tag is added after the length check, so the 500 limit applies to the user's
        // own text. For example, replyUserId 123 and "hello" give {reply:“123”}hello, using the
        // curly quote characters exactly as written.
        if (replyType > 0) {
            //回复样式：{reply:“uid”}回复正文
            commentContent = "{reply:“" + replyUserId + "”}" + commentContent;
            postBean.replyName = replyName;
        }
        postBean.content = commentContent;
        if (replyUserId > 0) {
            postBean.opreateId = replyUserId;
            postBean.selfName = userBean.Uname;
        }
        postBean.ssid = ssid;
        // The list is left empty because the image goes to doCommentSend separately as picPath.
        postBean.images = new ArrayList<>();
        postBean.url = comicUrl;
        if (null == commentAuthCenter) {
            commentAuthCenter = new CommentAuthCenter(context);
        }
        showProgressDialog(getString(com.raldazo.icartoon.R.string.msg_publishing));
        postBean.ssidType = commentType;
        postBean.relateId = relateId;
        postBean.is_friendid = replyUserId;
        // Both callbacks first check that the activity is still running and post their UI work
        // through runOnUiThread. On success the comment event is reported, a toast is shown and
        // the screen closes.
        commentAuthCenter.doCommentSend(picPath, postBean, new CommentAuthCenter.CommentAuthCallback() {
            @Override
            public void onSuccess(Object obj) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                MmtjData mmtjData = MmtjData
                        .build()
                        .setUid(Utils.getUserId(userBean))
                        .setCid(String.valueOf(ssid))
                        .setCName(replyContentName);
                RecordUserBehavior.getInstance().reportUserComment(mmtjData);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.comment_send_success);
                        finish();
                    }
                });
            }

            @Override
            public void onFailed(final int errorCode) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Code 2005 opens the verification dialog and leaves the progress dialog
                        // and the disabled button as they are; verifyCallback then either sends
                        // again or resets them. Code 2007 closes the screen and shows a message
                        // only for users below level 3. Code -11 shows a message and enables the
                        // button again. Code 10002 only cancels progress and shows a message. Any
                        // other code closes the screen when the network is available, and
                        // otherwise enables the button so the user can retry.
                        if (2005 == errorCode) {
                            if (null == verificationDialog) {
                                verificationDialog = new VerificationDialog(context);
                                verificationDialog.setVerifyCallback(verifyCallback);
                            }
                            verificationDialog.show();
                        } else if (2007 == errorCode) {
                            cancelProgressDialog();
                            if (userBean.user_level < 3) {
                                PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.submit_busy_msg2);
                            }
                            toolBar.tv_right.setEnabled(true);
                            finish();
                        } else if (-11 == errorCode) {
                            cancelProgressDialog();
                            PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.submit_busy_msg1);
                            toolBar.tv_right.setEnabled(true);
                        } else if(10002 == errorCode){
                            cancelProgressDialog();
                            PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.comment_no_more_ticket);
                        } else {
                            cancelProgressDialog();
                            if (PhoneHelper.getInstance().isNetworkAvailable()) {
                                PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.comment_send_failed);
                                finish();
                            } else {
                                PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_network_error);
                                toolBar.tv_right.setEnabled(true);
                            }
                        }
                    }
                });

            }
        });
    }


    /**
     * Done, Go, Search and Send actions from the keyboard publish the comment and consume the
     * event; other actions keep their default handling.
     */
    @OnEditorAction(R.id.cyan_edit)
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE ||
                actionId == EditorInfo.IME_ACTION_GO ||
                actionId == EditorInfo.IME_ACTION_SEARCH ||
                actionId == EditorInfo.IME_ACTION_SEND) {
            sendPicAndComment(v);
            return true;
        }
        return false;
    }

    /**
     * Copies each extra that is present into its field, and fields whose extra is absent keep
     * their defaults. An empty or missing content URL falls back to Constants.app_share_url.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent.hasExtra(COMMENT_REPLY_TYPE)) {
            replyType = intent.getIntExtra(COMMENT_REPLY_TYPE, -1);
        }
        if (intent.hasExtra(COMMENT_RELATEID)) {
            relateId = intent.getStringExtra(COMMENT_RELATEID);
        }
        if (intent.hasExtra(COMMENT_REPLY_USER_NAME)) {
            replyName = intent.getStringExtra(COMMENT_REPLY_USER_NAME);
        }
        if (intent.hasExtra(COMMENT_FATHERID)) {
            fatherId = intent.getIntExtra(COMMENT_FATHERID, 0);
        }
        if (intent.hasExtra(COMMENT_REPLY_USER_ID)) {
            replyUserId = intent.getIntExtra(COMMENT_REPLY_USER_ID, 0);
        }
        if (intent.hasExtra(COMMENT_CONTENT_URL)) {
            comicUrl = intent.getStringExtra(COMMENT_CONTENT_URL);
        }
        if (TextUtils.isEmpty(comicUrl)) {
            comicUrl = Constants.app_share_url;
        }
        if (intent.hasExtra(COMMENT_CONTENT_NAME)) {
            replyContentName = intent.getStringExtra(COMMENT_CONTENT_NAME);
        }
        if (intent.hasExtra(COMMENT_SSID)) {
            ssid = intent.getLongExtra(COMMENT_SSID, 0);
        }
        if (intent.hasExtra("intent_other")) {
            commentType = intent.getIntExtra("intent_other", 0);
        }

        // A reply (type 0 or above) hides upload and opens the keyboard at once. A new comment
        // dims and disables the upload button when CommunityUtils.checkCommentImageLimit returns
        // false.
        if (replyType >= 0) {
            ivUpload.setVisibility(View.GONE);

            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            inputManager.showSoftInput(etComment, InputMethodManager.SHOW_FORCED);
        } else {
            if (CommunityUtils.checkCommentImageLimit()) {
                ivUpload.setAlpha(1f);
                ivUpload.setEnabled(true);
            } else {
                ivUpload.setAlpha(0.5f);
                ivUpload.setEnabled(false);
            }
        }
        // The title names the user being replied to only for a reply that has a non-empty name;
        // every other case shows the edit-comment title.
        if (replyType >= 0 && !TextUtils.isEmpty(replyName)) {
            toolBar.setTextCenter(getResources().getString(com.raldazo.icartoon.R.string.msg_reply, replyName));
        } else {
            toolBar.setTextCenter(getString(com.raldazo.icartoon.R.string.opr_edit_comment));
        }

        TextView tvTitle = toolBar.getTitleTextView();
        if (tvTitle != null) {
            tvTitle.setTextSize(16);
        }
        // Assigned here so that it already exists when sendPicAndComment first needs the
        // verification dialog. verifySuccess sends again with the current text. verifyCancel
        // clears the progress dialog, re-enables publishing and shows the failure message only
        // when asked.
        verifyCallback = new VerificationDialog.VerificationCallBack() {
            @Override
            public void verifySuccess() {
                sendPicAndComment(toolBar.tv_right);
            }

            @Override
            public void verifyCancel(boolean showFailed) {
                cancelProgressDialog();
                toolBar.tv_right.setEnabled(true);
                if (!showFailed) {
                    return;
                }
                PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.verification_failed);
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Uses saveFile, which openCamera set or onCreate restored. Any result other than
            // RESULT_OK leaves picPath unchanged.
            case FROM_CAMERA://拍照
                if (resultCode != RESULT_OK) {
                    return;
                }
                picPath = saveFile.getAbsolutePath();
                doInputImage();
                break;
            case FROM_PHOTO://选择图片
                if (resultCode != RESULT_OK) {
                    return;
                }
                if (data == null) {
                    PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_get_img_error);
                    return;
                }
                // Looks up the file path in the DATA column for the returned URI. If the query
                // throws, the URI string itself becomes picPath. If the cursor is null, picPath
                // keeps its previous value.
                Cursor cursor = null;
                try {
                    Uri uri = data.getData();
                    String[] proj = {MediaStore.Images.Media.DATA};
                    cursor = context.getContentResolver().query(uri, proj, null, null, null);
                    if (cursor != null) {
                        cursor.moveToFirst();
                        int pathIndex = cursor.getColumnIndex(proj[0]);
                        picPath = cursor.getString(pathIndex);
                    }
                } catch (Throwable throwable) {
                    picPath = data.getData().toString();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                doInputImage();
                break;
            // A login or binding screen that ends with RESULT_OK retries the pending send.
            case FROM_LOGIN:
            case FROM_BIND:
                if (resultCode != RESULT_OK) {
                    return;
                }
                sendPicAndComment(toolBar.tv_right);
                break;
            // The search screen must return both intent_id and intent_title, otherwise nothing is
            // inserted. The limit is checked on the plain text plus "《name》": 495 characters plus
            // "《AB》" gives 499, which passes. The styled span is then inserted at the cursor.
            case FROM_SEARCH:
                if (resultCode != RESULT_OK) {
                    return;
                }
                if (data == null) {
                    return;
                }
                String comicId = null;
                String comicName = null;
                if (data.hasExtra("intent_id")) {
                    comicId = data.getStringExtra("intent_id");
                }
                if (data.hasExtra("intent_title")) {
                    comicName = data.getStringExtra("intent_title");
                }
                if (TextUtils.isEmpty(comicId) || TextUtils.isEmpty(comicName)) {
                    return;
                }
                String oldContent = etComment.getText().toString();
                String content = oldContent + "《" + comicName + "》";
                if (content.length() > 500) {
                    PhoneHelper.getInstance().show(getResources().getString(com.raldazo.icartoon.R.string.comment_input_limit, 500));
                    return;
                }
                SpannableString spannableString = FaceConversionUtil.insertComic(context, comicId, comicName);
                etComment.getText().insert(etComment.getSelectionStart(), spannableString);
                break;
            default:
                break;
        }
    }

    private void doInputImage() {
        if (TextUtils.isEmpty(picPath)) {
            return;
        }
        ThreadPool.getInstance().single(picPath, new SingleJob<String, String>() {
            @Override
            public String run(String path) {
                return BitmapUtils.imageResize(context, path, 2500, 2500);
            }
        }, new FutureListener<String>() {
            @Override
            public void onFutureDone(String path) {
                picPath = path;
                faceLayout.setVisibility(View.GONE);
                flImage.setVisibility(View.VISIBLE);
                Utils.setCommentImageUpdate(image, "file://" + picPath);
            }
        });
    }

    /**
     * All four buttons first switch to pan mode and hide the keyboard. Upload shows any
     * already-attached image along with a limit message, and still opens the picker sheet. Emoji
     * toggles between the panel and the keyboard and swaps the button icon. Cancel clears picPath
     * so no image is sent. Insert starts the comic search.
     */
    @OnClick({R.id.iv_upload, R.id.iv_emoji, R.id.iv_cancel, R.id.iv_insert})
    public void click(View view) {

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if (inputManager.isActive()) {
            inputManager.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
        }
        int id = view.getId();
        if (id == com.raldazo.icartoon.R.id.iv_upload) {//选择图片
            faceLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(picPath)) {
                flImage.setVisibility(View.VISIBLE);
                Utils.setCommentImageUpdate(image, "file://" + picPath);
                PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_img_post_limit);
            } else {
                flImage.setVisibility(View.GONE);
            }
            showBottomSheet();
        } else if (id == com.raldazo.icartoon.R.id.iv_emoji) {//表情
            if (faceLayout.getVisibility() == View.VISIBLE) {
                faceLayout.setVisibility(View.GONE);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                inputManager.showSoftInput(etComment, InputMethodManager.SHOW_FORCED);
                ivEmoji.setImageResource(com.raldazo.icartoon.R.mipmap.icon_samllface_line);
            } else {
                flImage.setVisibility(View.GONE);
                faceLayout.setVisibility(View.VISIBLE);
                ivEmoji.setImageResource(com.raldazo.icartoon.R.mipmap.icon_keyboardbutton);
            }
        } else if (id == com.raldazo.icartoon.R.id.iv_cancel) {//取消选择图片
            picPath = "";
            faceLayout.setVisibility(View.GONE);
            flImage.setVisibility(View.GONE);
        } else if (id == com.raldazo.icartoon.R.id.iv_insert) {//插入漫画
            insertComic();
        }
    }


    /**
     * Created on first use. closeBottomSheet nulls it after dismissing, so a later call builds a
     * new sheet; a sheet dismissed any other way is reused by showBottomSheet.
     */
    private BaseBottomSheetDialog bottomSheet;
    private View sheetView;

    private void showBottomSheet() {
        if (bottomSheet == null) {
            bottomSheet = new BaseBottomSheetDialog(context);
            sheetView = LayoutInflater.from(context).inflate(com.raldazo.icartoon.R.layout.dialog_bottom_image, null);
            sheetView.findViewById(com.raldazo.icartoon.R.id.btn_camera).setOnClickListener(this);
            sheetView.findViewById(com.raldazo.icartoon.R.id.btn_image).setOnClickListener(this);
            sheetView.findViewById(com.raldazo.icartoon.R.id.ll_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeBottomSheet();
                }
            });
            bottomSheet.setContentView(sheetView);
            bottomSheet.show();
        } else {
            // The sheet's parent view carries the BottomSheetBehavior. Setting it back to
            // collapsed makes a sheet that was dragged away appear again on show.
            BottomSheetBehavior behavior = BottomSheetBehavior.from((View) sheetView.getParent());
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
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
     * Handles the sheet's two buttons. Camera closes the sheet and goes through the permission
     * check before openCamera runs. Gallery launches ACTION_PICK on external images, ignores any
     * error while starting it and closes the sheet either way.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.raldazo.icartoon.R.id.btn_camera) {
            closeBottomSheet();
            NewCommentReplyActivityPermissionsDispatcher.openCameraWithPermissionCheck(this);
        } else if (id == com.raldazo.icartoon.R.id.btn_image) {//打开相册
            try {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, FROM_PHOTO);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            closeBottomSheet();
        }
    }

    /**
     * Hides the keyboard. If the emoji panel or the image preview is open, back only closes them;
     * otherwise it goes to the exit confirmation.
     */
    @Override
    public void onBackPressed() {
        hideKeyBoard(etComment);
        if (faceLayout.getVisibility() == View.VISIBLE || flImage.getVisibility() == View.VISIBLE) {
            faceLayout.setVisibility(View.GONE);
            flImage.setVisibility(View.GONE);
        } else {
            showExitDialog();
        }
    }

    private void setupViewPager(final EmojiDataBean bean) {
        fragments.clear();
        String[] tabTitles;
        // With no data or an empty group list, only the two fixed pages are built.
        if (bean == null || bean.emojilist == null || bean.emojilist.size() == 0) {
            tabTitles = new String[2];
            fragments.add(new CyanExpressionFragment());
            fragments.add(CustomExpressionFragment.newInstance(null));
        } else {
            fragments.add(new CyanExpressionFragment());
            fragments.add(CustomExpressionFragment.newInstance(null));
            tabTitles = new String[bean.emojilist.size() + 2];
            for (int i = 0; i < bean.emojilist.size(); i++) {
                EmojiBean emojiBean = bean.emojilist.get(i);
                emojiBean.emojiurl = bean.emojiurl;
                fragments.add(CustomExpressionFragment.newInstance(emojiBean));
                tabTitles[i + 2] = emojiBean.name;
            }

        }
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }


            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        viewPager.setAdapter(adapter);
        tabTitles[0] = "res:///" + com.raldazo.icartoon.R.drawable.svg_comment_emoji;
        tabTitles[1] = getResources().getString(com.raldazo.icartoon.R.string.msg_emoticons);
        tabPager.setTabMaxWidth(PhoneHelper.getInstance().dp2Px(100));
        tabPager.setTabs(viewPager, tabTitles, App.getInstance().getResources().getDrawable(com.raldazo.icartoon.R.drawable.drawable_emoji_nomal), App.getInstance().getResources().getDrawable(com.raldazo.icartoon.R.drawable.drawable_emoji_selected));
    }


    /**
     * Shows the loading view and requests the emoji list with cache type 0, tagged with this
     * context. A response that parses into EmojiDataBean hides the loading view and rebuilds the
     * pager. A null result, a parse failure or a request failure switches the loading view to its
     * retry state, and failure id 2 also shows a network error toast. Both callbacks return early
     * once the activity is finishing.
     */
    private void getEmojiData() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setProgress(true, false, "");
        CanOkHttp.getInstance().url(Constants.emoji)
                .setCacheType(0)
                .setTag(context)
                .add("time", "")
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);
                        if (context == null || context.isFinishing() || toolBar == null) {
                            return;
                        }
                        ResultBean resultBean = Utils.getResultBean(response);
                        EmojiDataBean data = null;
                        if (resultBean != null) {
                            try {
                                data = JSON.parseObject(resultBean.data, EmojiDataBean.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (data != null) {
                                loadingView.setVisibility(View.GONE);
                                setupViewPager(data);
                                return;
                            }
                        }
                        loadingView.setProgress(false, true, "");
                    }

                    @Override
                    public void onFailure(int id, int statusCode, String error) {
                        super.onFailure(id, statusCode, error);
                        if (context == null || context.isFinishing() || toolBar == null) {
                            return;
                        }
                        loadingView.setProgress(false, true, "");
                        if (id == 2) {
                            PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_network_error);
                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and handled by onBackPressed.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * An empty or whitespace-only draft closes the screen at once. Otherwise a non-cancelable
     * dialog asks for confirmation: the positive button closes the screen, and the negative
     * button's listener does nothing, so the draft stays.
     */
    private void showExitDialog() {
        String editContent = etComment.getText().toString().trim();
        if (editContent.isEmpty()) {
            finish();
            return;
        }
        new CustomDialog.Builder(context)
                .setMessage(com.raldazo.icartoon.R.string.comment_edit_exit)
                .setPositiveButton(com.raldazo.icartoon.R.string.comment_edit_exit_confirm, true, new CanDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(CanBaseDialog canBaseDialog, int i, CharSequence charSequence, boolean[] booleen) {
                        finish();
                    }
                })
                .setNegativeButton(com.raldazo.icartoon.R.string.comment_edit_exit_cancel, true, new CanDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(CanBaseDialog canBaseDialog, int i, CharSequence charSequence, boolean[] booleen) {

                    }
                }).setCancelable(false)
                .show();
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    void openCamera() {
        try {

            String state = Environment.getExternalStorageState();
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                saveFile = new File(context.getExternalCacheDir(), FILE_IMG + System.currentTimeMillis() + ".jpg");
                Intent loc = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                //API 23 以上通过 FileProvider 提供拍照输出地址
                Uri imageUri;
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    imageUri = Uri.fromFile(saveFile);
                } else {
                    imageUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", saveFile);
                }
                loc.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(loc, FROM_CAMERA);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The results must be forwarded to the generated dispatcher, or openCamera and the denied and
     * never-ask handlers are never called.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        NewCommentReplyActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Proceeds at once, without showing any explanation to the user.
     */
    @OnShowRationale(Manifest.permission.CAMERA)
    void showRationale(final PermissionRequest request) {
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
     * Uses the same rule as startActivity: a missing user or a "device" user fails. On failure the
     * keyboard is hidden and login starts with FROM_LOGIN, whose OK result retries the send.
     */
    private boolean checkLogin(UserBean bean) {
        if (null != bean && !"device".equalsIgnoreCase(bean.type)) {
            return true;
        }
        if (inputManager.isActive()) {
            inputManager.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
        }
        LoginAccountUpActivity.startActivityForResult(context, FROM_LOGIN);
        return false;
    }

    /**
     * Passes only when ismkxq equals 1. Otherwise the keyboard is hidden and the binding screen
     * opens with intent_goto 0 under FROM_BIND, whose OK result retries the send.
     */
    private boolean checkTelBind(UserBean bean) {
        if (null != bean && 1 == bean.ismkxq) {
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
     * Counts comic tokens of the form [url:…]《…》 in the current text; "[url:12]《A》" counts as one.
     * With 10 or more, a limit message is shown instead of opening the search. The search screen
     * is opened with type 3, and its result comes back under FROM_SEARCH.
     */
    private void insertComic() {
        String oldContent = etComment.getText().toString();
        if (!TextUtils.isEmpty(oldContent)) {
            Pattern pattern = Pattern.compile("\\[url:[\\S]+?\\]《\\S+?\\》");
            Matcher matcher = pattern.matcher(oldContent);
            int number = 0;
            while (matcher.find()) {
                number++;
            }
            if (number >= 10) {
                PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.insert_comic_limit);
                return;
            }
        }
        Intent intent = new Intent(context, BookInputActivity.class);
        intent.putExtra("type", 3);
        Utils.startActivityForResult(null, context, intent, FROM_SEARCH);
    }
}
