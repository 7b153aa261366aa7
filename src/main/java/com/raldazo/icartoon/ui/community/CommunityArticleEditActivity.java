/*
 * Lets a signed-in user write and publish a community article. The title is capped at 25
 * characters and the body is a RichTextEditor, into which the user can insert emoji, images, comic
 * links, one topic, @mentions and chosen circles. Picked images are resized and watermarked off
 * the UI thread, appended to selectImages and the editor, then uploaded one at a time by
 * CircleImageUploadCenter. A CountDownTimer autosaves the draft under the cache key
 * "SAVE_COMNUNITY_ARTICLE", and initData restores it on the next launch. Publishing goes through
 * doArticlePublic(), which checks login, phone binding and device name before
 * doArticlePublic(String) validates and sends; child screens answer through onActivityResult, and
 * the login and bind results re-enter publishing.
 */
package com.raldazo.icartoon.ui.community;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.common.log.AppLogger;
import com.canyinghao.candialog.BaseBottomSheetDialog;
import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.cache.ACache;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.canyinghao.canokhttp.threadpool.SingleJob;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.raldazo.icartoon.R;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.CommunityStarBean;
import com.raldazo.icartoon.model.EmojiBean;
import com.raldazo.icartoon.model.EmojiDataBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.book.BookInputActivity;
import com.raldazo.icartoon.ui.circle.CircleChooseActivity;
import com.raldazo.icartoon.ui.circle.CircleContactsActivity;
import com.raldazo.icartoon.ui.circle.CircleSearchTopicActivity;
import com.raldazo.icartoon.ui.circle.logic.CircleImageUploadCenter;
import com.raldazo.icartoon.ui.comment.CustomExpressionFragment;
import com.raldazo.icartoon.ui.comment.CyanExpressionFragment;
import com.raldazo.icartoon.ui.comment.SensitiveWordsFilter;
import com.raldazo.icartoon.ui.community.editor.RichTextEditor;
import com.raldazo.icartoon.ui.community.editor.component.EditContent;
import com.raldazo.icartoon.ui.community.logic.CommunityCallBack;
import com.raldazo.icartoon.ui.community.logic.CommunityLogicCenter;
import com.raldazo.icartoon.ui.community.logic.request.PublicArticleCircleRequest;
import com.raldazo.icartoon.ui.mine.BindUserAccountEdtActivity;
import com.raldazo.icartoon.ui.mine.LoginAccountActivity;
import com.raldazo.icartoon.ui.mine.logic.BadgeCallback;
import com.raldazo.icartoon.ui.mine.logic.BadgeLogicCenter;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.BitmapUtils;
import com.raldazo.icartoon.utils.FaceConversionUtil;
import com.raldazo.icartoon.utils.InputUtils;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.CustomDialog;
import com.raldazo.icartoon.view.dialog.VerificationDialog;
import com.raldazo.icartoon.view.draweetextview.DraweeEditView;
import com.raldazo.icartoon.view.imagepicker.ImageGridActivity;
import com.raldazo.icartoon.view.imagepicker.ImagePicker;
import com.raldazo.icartoon.view.imagepicker.model.ImageItem;
import com.raldazo.icartoon.view.other.ViewPagerFixed;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.tab.TabPagerWidgetEmoji;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with the editor in initView as its action listener; the overridden hideFaceView,
 * beforeTextChanged, afterTextChanged, setInputNumber and showSoftInput near the end are that
 * listener's methods.
 */
public class CommunityArticleEditActivity extends SwipeBackActivity implements View.OnClickListener, ScreenAutoTracker,RichTextEditor.OnActionListener {


    private final String TAG =CommunityArticleEditActivity.class.getSimpleName();

    /**
     * Request codes for child screens, matched in onActivityResult. The FROM_LOCATION, FROM_CIRCLE
     * and FROM_TOPIC cases accept only a result code equal to the request code, while login, bind
     * and the two searches expect -1 (Activity.RESULT_OK). FROM_LOGIN_NO_SEND has no case, so
     * logging in from the image button does not start a publish.
     */
    private final int FROM_LOGIN=21;
    private final int FROM_BIND=22;
    private final int FROM_LOGIN_NO_SEND=23;
    private final int FROM_SEARCH=32;
    private final int FROM_SEARCH_USER=33;
    private final int FROM_LOCATION=102;
    private final int FROM_CIRCLE=103;
    private final int FROM_TOPIC=104;
    private final int IMAGE_ITEM_ADD=-1;
    /**
     * Used for the image grid; its case handles only result code 1004 with non-null data.
     */
    private final int REQUEST_CODE_SELECT=10001;
    private final int REQUEST_CODE_PREVIEW=10002;
    @BindView(R.id.tool_bar)
    MyToolBar mToolBar;
    @BindView(R.id.et_article_title)
     DraweeEditView mArticleTitle;
    @BindView(R.id.editor)
    RichTextEditor mEditor;
    @BindView(R.id.iv_emoji)
    ImageView btnEmoji;
    @BindView(R.id.iv_upload)
    ImageView btnImage;
    @BindView(R.id.tab_pager)
    TabPagerWidgetEmoji mEmojiTab;
    @BindView(R.id.viewPager)
    ViewPagerFixed mEmojiPager;
    @BindView(R.id.face_layout)
    RelativeLayout mEmojiLayout;
    @BindView(R.id.tv_input_number)
    TextView mInputNumber;
    @BindView(R.id.loadingView)
    ProgressLoadingView mLoadingView;
    @BindView(R.id.ll_2000)
    LinearLayout ll2000;
    @BindView(R.id.root)
    LinearLayout rootView;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.iv_topic)
    ImageView ivTopic;
    @BindView(R.id.iv_user)
    ImageView ivUser;
    @BindView(R.id.ll_location)
    LinearLayout llLocation;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_select_circle)
    TextView tvSelectCircle;
    @BindView(R.id.tv_title_input_number)
    TextView tvTitleInputNumber;
    /**
     * Emoji pages behind the pager adapter; setupViewPager clears and refills this list, and the
     * adapter reads it live for both item and count.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    /**
     * Set true only by the continue button of the no-circle prompt, so the retried publish skips
     * that prompt; the toolbar publish button resets it to false, so each fresh tap prompts again
     * when neither a circle nor a topic is chosen.
     */
    private boolean doPublic=false;
    private CircleImageUploadCenter imageUploadCenter;
    /**
     * Circles attached to the post. initSelectStars seeds it from the launch extras, the
     * FROM_CIRCLE result replaces it wholesale, and publishing sends all ids with the first entry
     * as the primary star.
     */
    private ArrayList<CommunityStarBean> selectCircles=new ArrayList<>();

    /**
     * Filled only from the FROM_LOCATION result; otherwise both stay null and are passed to the
     * request unchanged.
     */
    private String location;
    private String coordinates;

    /**
     * Launch circle from the intent extras, 0 or null when absent. starsId also keys the upload
     * center, the success broadcast and the analytics properties.
     */
    private int starsId;
    private String starsName;
    private String starsImg;

    /**
     * Launch topic, used once in initData to pre-insert a topic span when no draft is restored.
     * The FROM_TOPIC case declares a local of the same name, so that case never changes this
     * field.
     */
    private int topicId;
    private String topicName;


    /**
     * Images added to this post, in pick order. An entry with an empty url is still uploading or
     * has failed (status -1), and the publish check stops on it until it is uploaded or removed.
     * showReEditDialog replaces the list when a draft is restored.
     */
    private List<ImageItem> selectImages=new ArrayList<>();


    /**
     * Autosave timer built in initData. It is started either when no draft exists or after a draft
     * is restored, and it is cancelled on publish and in onDestroy.
     */
    private CountDownTimer countDownTimer;



    private ACache aCache;

    /**
     * True when the contact picker was opened by typing '@' rather than by the toolbar button; the
     * FROM_SEARCH_USER case then deletes that trailing '@' before inserting the mention.
     */
    private boolean isInputAt=false;

    private InputMethodManager inputManager;

    private CommunityLogicCenter communityLogicCenter;

    private File saveFile;

    int beforeLength = 0;//插入at字符前，输入框字符个数



    /**
     * Exit sheet offering save, quit or cancel. showBottomSheet builds it lazily and reuses it
     * until closeBottomSheet sets it back to null.
     */
    private BaseBottomSheetDialog bottomSheet;
    private View sheetView;
    private boolean isTitleFocus;//退出弹窗时，标题栏是否获得焦点
    /**
     * Created on the first 2005 publish failure and reused afterwards; its callback restarts
     * publishing when verification succeeds.
     */
    private VerificationDialog verificationDialog;
    private VerificationDialog.VerificationCallBack verifyCallback;
    /**
     * Reused across publish attempts, so every attempt calls each setter again.
     */
    private PublicArticleCircleRequest publicArticleRequest;

    /**
     * All three launchers start this screen for request code 101 through
     * Utils.startActivityForResult, and initData reads the extras they add.
     */
    public static void startActivity( Context context) {
        Intent intent = new Intent(context, CommunityArticleEditActivity.class);
        Utils.startActivityForResult(null,context,intent,101);
    }
    /**
     * starsId must be nonzero and starsName nonempty for initSelectStars to preselect the circle.
     */
    public static void startActivity( Context context,int starsId,String starsName,String starsImg) {
        Intent intent = new Intent(context, CommunityArticleEditActivity.class);
        intent.putExtra("starsId",starsId);
        intent.putExtra("starsName",starsName);
        intent.putExtra("starsImg",starsImg);

        Utils.startActivityForResult(null,context,intent,101);
    }
    /**
     * With a nonzero topicId and a nonempty name, initData inserts the topic into the body, unless
     * a saved draft is restored instead.
     */
    public static void startActivityFromTopic( Context context,int topicId,String topicName) {
        Intent intent = new Intent(context, CommunityArticleEditActivity.class);
        intent.putExtra("topicId",topicId);
        intent.putExtra("topicName",topicName);
        Utils.startActivityForResult(null,context,intent,101);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so the window is created with it.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_article_edit);
        ButterKnife.bind(this);


        if(PlatformBean.isIym()){
            InputUtils.assist(rootView);
        }


        // Sets result 101 up front; no other line in this class sets a result, so the launcher
        // receives 101 however the screen closes.
        setResult(101);

        // Configures the shared ImagePicker singleton for multi-select without crop. The limit is
        // 9 minus the images already chosen, which is 9 here because selectImages is still empty.
        // The upload button repeats this before every pick, so with 3 images already chosen the
        // limit becomes 6.
        ImagePicker.getInstance().setMultiMode(true);
        ImagePicker.getInstance().setCrop(false);
        ImagePicker.getInstance().setSelectLimit(9-selectImages.size());



       // Passes this activity to the editor as both owner and action listener; it must come after
       // ButterKnife.bind so mEditor is not null.
       mEditor.setCommunityArticleEditActivity(this,this);
        setToolbar(mToolBar);
        mToolBar.tv_right.setText(getResources().getString(R.string.circle_tv_public));
        if (PlatformBean.isWhiteApp()) {
            mToolBar.tv_right.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack3));
        } else {
            mToolBar.tv_right.setTextColor(App.getInstance().getResources().getColor(R.color.colorWhite));
        }
        mToolBar.tv_right.setVisibility(View.VISIBLE);

        mToolBar.setTextCenter(R.string.ip_share_text);
        TextView titleTextView = mToolBar.getTitleTextView();
        if(titleTextView!=null){
            titleTextView.setTextSize(16);
        }

        inputManager= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Emoji tabs load asynchronously. The focus request is posted so it runs after the editor
        // has laid out its current edit field.
        getEmojiData();
        mEditor.post(new Runnable() {
            @Override
            public void run() {
                mEditorRequestFocus();
            }
        });

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initListener(Bundle savedInstanceState) {

        // A publish started from the toolbar always begins with doPublic false, so the no-circle
        // prompt can appear.
        mToolBar.tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputManager.isActive()) {
                    inputManager.hideSoftInputFromWindow(mInputNumber.getWindowToken(), 0); //强制隐藏键盘
                }
                doPublic=false;
                doArticlePublic();
            }
        });
        // The bottom tool bar is hidden while the title has focus, because its insert actions
        // target the body. On blur the title's text is set back to itself, passing it through the
        // view's setText again.
        mArticleTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    mArticleTitle.setText(mArticleTitle.getText());
                    llBottom.setVisibility(View.VISIBLE);
                } else {
                    llBottom.setVisibility(View.GONE);
                }
            }
        });
        // Touching the title closes the emoji panel; returning false lets the field handle the
        // touch as usual.
        mArticleTitle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideFaceView();
                return false;
            }
        });


        // Makes one delete key press remove a whole bracketed token before the cursor. If the text
        // up to the cursor ends with '}' or ']', everything from the last '{' or '[' to the cursor
        // is deleted and the key is consumed. For example, "hi[abc]" with the cursor at 7 deletes
        // range 2..7 and leaves "hi". Returning false otherwise lets the normal one-character
        // delete run.
        mArticleTitle.setDelKeyEventListener(new DraweeEditView.OnDelKeyEventListener() {
            @Override
            public boolean onDeleteClick(EditText editText) {
                try {
                    String string = mArticleTitle. getText().toString().substring(0, Math.max(0, mArticleTitle.getSelectionStart()));
                    if (!TextUtils.isEmpty(string) && string.endsWith("}")) {
                        int selectionStart = mArticleTitle.getSelectionStart();
                        final int i = string.lastIndexOf("{");
                        if (i != -1) {
                            //找到特殊字符
                            try {
                                mArticleTitle.getText().delete(i, selectionStart);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            return true;
                        }
                    }else if (!TextUtils.isEmpty(string) && string.endsWith("]")) {
                        int selectionStart = mArticleTitle.getSelectionStart();
                        final int i = string.lastIndexOf("[");
                        if (i != -1) {
                            //找到特殊字符
                            try {
                                mArticleTitle.getText().delete(i, selectionStart);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            return true;
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
        return false;
            }
    });


        mArticleTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                   // Enforces the 25-character title cap. When the new length passes 25, it shows
                   // a hint, deletes the count-before characters just added at start, and moves
                   // the cursor to the end. For example, pasting 3 characters into a 24-character
                   // title gives 27, so range start..start+3 is removed again.
                   if(s.length()>25){
                       PhoneHelper.getInstance().show(R.string.community_title_edt_hint);
                       Editable edt = mArticleTitle.getText().delete(start,start+count-before);
                       setEdtTextSelection(mArticleTitle,edt.length());
                       tvTitleInputNumber.setText(25+"");
                   }else{
                       tvTitleInputNumber.setText(s.length()+"");
                   }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Stops parent views from intercepting the gesture, so the editor's own scrolling receives
        // it. On finger-up the editor's current field takes focus. Returning false lets the editor
        // still process the event.
        mEditor.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    mEditorRequestFocus();
                }
                return false;
            }

        });
        // Tapping the area around the body also focuses the body.
        ll2000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditorRequestFocus();
            }
        });

    }

    /**
     * Focuses whichever field the editor reports as current; this relies on getCurrentFocusEdit
     * not returning null.
     */
    private void mEditorRequestFocus() {
        mEditor.getCurrentFocusEdit().setFocusable(true);
        mEditor.getCurrentFocusEdit().setFocusableInTouchMode(true);
        mEditor.getCurrentFocusEdit().requestFocus();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Each extra is read only if present, so the fields keep their defaults (0 or null) when
        // an extra is absent.
        if (intent.hasExtra("starsId")) {
            starsId =  intent.getIntExtra("starsId",0);
        }
        if (intent.hasExtra("starsName")) {
            starsName =  intent.getStringExtra("starsName");
        }
        if (intent.hasExtra("starsImg")) {
            starsImg =  intent.getStringExtra("starsImg");
        }
        if (intent.hasExtra("topicId")) {
            topicId =  intent.getIntExtra("topicId",0);
        }
        if (intent.hasExtra("topicName")) {
            topicName =  intent.getStringExtra("topicName");
        }
        // Runs after the extras are read, because it depends on starsId and starsName.
        initSelectStars();
        imageUploadCenter = new CircleImageUploadCenter(starsId);
        aCache = Utils.getACache(context);
        communityLogicCenter = new CommunityLogicCenter(context);

        countDownTimer = new CountDownTimer(3600 * 1000, 3000) {
            @Override
            public void onTick(long millisUntilFinished) {
                final EditContent editContent = mEditor.getContent();
                String content = editContent.getContent();
                String title = mArticleTitle.getText().toString().trim();
                if (TextUtils.isEmpty(content) && TextUtils.isEmpty(title)) {
                    aCache.remove("SAVE_COMNUNITY_ARTICLE");
                    AppLogger.b(TAG, "remove cache");
                } else {
                    AppLogger.b(TAG, "set cache");
                    editContent.setTitle(title);
                    if (selectImages != null) {
                        Map<String, String> map = editContent.getImagesSizeLocal();
                        for (ImageItem imageItem : selectImages) {
                            map.put("file://" + imageItem.path, imageItem.width + ":" + imageItem.height);
                        }
                    }
                    Utils.saveObject("SAVE_COMNUNITY_ARTICLE", editContent);
                }

            }

            @Override
            public void onFinish() {

            }
        };

        // A saved draft takes priority. It is restored after 500 ms with the keyboard hidden, and
        // the timer then starts inside showReEditDialog. Only when there is no draft does the
        // timer start here and the launch topic get inserted.
        final EditContent content = (EditContent) aCache.getAsObject("SAVE_COMNUNITY_ARTICLE");
        if (content != null) {
            AppLogger.b(TAG, "ache exist.");

            mToolBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Utils.hideSoftInput(CommunityArticleEditActivity.this);
                    showReEditDialog(content);
                }
            }, 500);

        } else {
            AppLogger.b(TAG, "no ache exist.");
            countDownTimer.start();
            // The launch topic is inserted only if the body length plus "#name#" stays within
            // 2000. For example, an empty body and a 6-character name give 0 + 8 = 8, so the span
            // goes in at the cursor.
            if (topicId != 0 && !TextUtils.isEmpty(topicName)) {
                boolean bInsert = true;
                String topicString = "#" + topicName + "#";
                int length = mEditor.getContent().getLength() + topicString.length();
                int max = 2000;
                if (length > max) {
                    PhoneHelper.getInstance().show(getResources().getString(R.string.comment_input_limit_, max));
                    bInsert = false;
                }
                if (bInsert) {
                    SpannableString topic = FaceConversionUtil.insertTopic(context, String.valueOf(topicId), topicName);
                    EditText currentFocusEdt = mEditor.getCurrentFocusEdit();
                    if (currentFocusEdt != null) {
                        currentFocusEdt.getText().insert(currentFocusEdt.getSelectionStart(), topic);
                    }
                }
            }
        }



        // Used by verificationDialog after a 2005 publish failure. Success restarts the full
        // publish flow. Cancel hides the progress dialog, and a toast appears only when the cancel
        // came from the dialog's timer.
        verifyCallback = new VerificationDialog.VerificationCallBack() {
            @Override
            public void verifySuccess() {
                doArticlePublic();
            }

            @Override
            public void verifyCancel(boolean byTimer) {
                cancelProgressDialog();
                if (!byTimer) {
                    return;
                }
                PhoneHelper.getInstance().show(R.string.verification_failed);
            }
        };
    }

    /**
     * Turns the launch circle into the first selected circle, only when both id and name were
     * passed, and shows the count label.
     */
    private void initSelectStars() {
        if(starsId==0||TextUtils.isEmpty(starsName)){
            return;
        }
        CommunityStarBean communityStarBean = new CommunityStarBean();
        communityStarBean.Id = starsId;
        communityStarBean.Name = starsName;
        communityStarBean.Image = starsImg;

        selectCircles.add(communityStarBean);

        tvSelectCircle.setText(getString(R.string.circle_tv_select_circle_count,selectCircles.size()));

    }


    @OnClick({R.id.iv_emoji, R.id.iv_upload,R.id.iv_insert,R.id.ll_location,R.id.tv_select_circle,R.id.iv_topic,R.id.iv_user})
    public void onViewClicked(View view) {
        // Toggles the emoji panel, hiding the keyboard first so the panel does not appear
        // alongside it.
        if (view.getId() == R.id.iv_emoji) {//点击表情
            boolean isActive = inputManager.isActive();
            if (isActive) {
                inputManager.hideSoftInputFromWindow(mInputNumber.getWindowToken(), 0); //强制隐藏键盘
            }

            mEmojiLayout.setVisibility(mEmojiLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (view.getId() == R.id.iv_upload) {//点击上传图片
            Utils.hideSoftInput(CommunityArticleEditActivity.this);
            UserBean userBean = App.getInstance().getUserBean();
            boolean loginSucess = checkLogin(userBean);
            if (loginSucess == false) {
                LoginAccountActivity.startActivityForResult(context,FROM_LOGIN_NO_SEND);
                return;
            } else {
                ImagePicker.getInstance().setMultiMode(true);
                ImagePicker.getInstance().setCrop(false);
                ImagePicker.getInstance().setSelectLimit(9-selectImages.size());

                Intent intent = new Intent(context, ImageGridActivity.class);

                startActivityForResult(intent, REQUEST_CODE_SELECT);
            }
        }
        else if (view.getId() == R.id.iv_insert) {
            // Closes the keyboard and the emoji panel, then insertComic applies the 10-comic cap
            // before opening the book search.
            if (inputManager.isActive()) {
                inputManager.hideSoftInputFromWindow(mInputNumber.getWindowToken(), 0); //强制隐藏键盘
            }
            hideFaceView();
            insertComic();

        }else if (view.getId() == R.id.ll_location) {//点击地址

        }else if (view.getId() == R.id.tv_select_circle) {//点击圈子

            // The circle picker receives the current selection; its answer replaces selectCircles
            // in the FROM_CIRCLE case.
            Utils.hideSoftInput(CommunityArticleEditActivity.this);
            CircleChooseActivity.startActivity(context,FROM_CIRCLE,selectCircles);

        }else if (view.getId() == R.id.iv_topic) {//点击话题
          // Allows one topic per post: the topic search opens only when
          // FaceConversionUtil.getTopic finds none in the body. Any exception is swallowed, and
          // then nothing opens.
          Utils.hideSoftInput(CommunityArticleEditActivity.this);
          try {
              String content = mEditor.getContent().getContent();
             String topic =  FaceConversionUtil.getTopic(content);
             if(TextUtils.isEmpty(topic)){
                Utils.startActivityForResult(ivTopic,context,new Intent(this, CircleSearchTopicActivity.class),FROM_TOPIC);
              }else{
                 PhoneHelper.getInstance().show(R.string.circle_just_one);
             }
          } catch (Throwable e) {
          }
        }
        else if (view.getId() == R.id.iv_user) {
            // The button path clears isInputAt, so the mention result will not delete a trailing
            // '@' typed earlier.
            isInputAt=false;
            insertUser();
        }
    }

    /**
     * Opens the contact picker with a slide-up transition; the chosen user arrives in the
     * FROM_SEARCH_USER case.
     */
    private void insertUser() {
        Intent intentSend = new Intent(context, CircleContactsActivity.class);
        Utils.startActivityForResult(null, context, intentSend, FROM_SEARCH_USER);
        overridePendingTransition(R.anim.activity_switch_push_up_in,R.anim.activity_switch_push_up_out);
    }

    /**
     * 添加图片
     *
     * @param spannableString
     */
    public void appendSpannableString(SpannableString spannableString) {
        // Spans go only into the body; while the title has focus, a hint is shown and nothing is
        // inserted.
        if(mArticleTitle!=null&&mArticleTitle.hasFocus()){
            PhoneHelper.getInstance().show(R.string.community_article_edttitle_hint);
        }else{
            mEditor.appendSpannableString(spannableString);
        }

    }

    /**
     * Plain text goes into whichever of the title or the body has focus.
     */
    public void appendString(String s) {
        if(mArticleTitle!=null&&mArticleTitle.hasFocus()){
            mArticleTitle.append(s);
        }else{
            mEditor.appendString(s);
        }


    }

    /**
     * 得到表情
     */
    private void getEmojiData() {
        // Shows the loading view before the request. Each callback returns at once if the activity
        // is finishing or its views are unbound.
        AppLogger.b(TAG, "getEmojiData start.");

        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setProgress(true, false, "");
        CanOkHttp.getInstance().url(Constants.emoji)
                .setCacheType(0)
                .setTag(context)
                .add("time", "")                         //在添加参数
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);
                        if (context == null || context.isFinishing() || mToolBar == null) {
                            return;
                        }
                        // Falls back to the App's emoji data when the response cannot be parsed.
                        // If neither is available, the loading view switches to its failed state.
                        EmojiDataBean emojiDataBean = null;
                        ResultBean resultBean = Utils.getResultBean(response);
                        if (resultBean != null) {
                            try {
                                emojiDataBean = JSON.parseObject(resultBean.data, EmojiDataBean.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (emojiDataBean != null) {
                            mLoadingView.setVisibility(View.GONE);
                            setupViewPager(emojiDataBean);
                        } else {
                            emojiDataBean = App.getInstance().getEmojiData();
                            if (emojiDataBean != null) {
                                mLoadingView.setVisibility(View.GONE);
                                setupViewPager(emojiDataBean);
                            } else {
                                mLoadingView.setProgress(false, true, "");
                            }
                        }
                    }

                    @Override
                    public void onFailure(int requestCode, int errorCode, String message) {
                        super.onFailure(requestCode, errorCode, message);
                        if (context == null || context.isFinishing() || mToolBar == null) {
                            return;
                        }
                        // On failure the App's stored emoji data is tried the same way; the
                        // network toast appears only when the failure's request code is 2.
                        EmojiDataBean emojiData = App.getInstance().getEmojiData();
                        if (emojiData != null) {
                            mLoadingView.setVisibility(View.GONE);
                            setupViewPager(emojiData);
                        } else {
                            mLoadingView.setProgress(false, true, "");
                        }
                        if (requestCode == 2) {
                            PhoneHelper.getInstance().show(R.string.msg_network_error);
                        }
                    }
                });
    }

    /**
     * Builds the tabs with two fixed pages first (a default set and a custom set created with
     * null), then one page per server group. For example, 3 groups give 5 fragments and 5 titles,
     * with the group names in strings[2..4]. Each group gets the list-wide emojiurl copied in, and
     * that url is saved.
     */
    private void setupViewPager(EmojiDataBean emojiDataBean) {
        AppLogger.b(TAG, "setupViewPager start.");

        String strings[];
        fragments.clear();
        // 默认
        if (emojiDataBean == null || emojiDataBean.emojilist == null || emojiDataBean.emojilist.size() == 0) {
            strings = new String[2];
            fragments.add(new CyanExpressionFragment());
            fragments.add(CustomExpressionFragment.newInstance(null));
        } else {
            strings = new String[emojiDataBean.emojilist.size() + 2];
            fragments.add(new CyanExpressionFragment());
            fragments.add(CustomExpressionFragment.newInstance(null));

            for (int i = 0; i < emojiDataBean.emojilist.size(); i++) {
                EmojiBean item = emojiDataBean.emojilist.get(i);
                item.emojiurl = emojiDataBean.emojiurl;

                BaseFragment fragment = CustomExpressionFragment.newInstance(item);
                fragments.add(fragment);
                strings[i + 2] = item.name;
            }
            Utils.saveObject("SAVE_COMNUNITY_EMOJIURL", emojiDataBean.emojiurl);
        }

        mEmojiPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });

        strings[0] = "res:///" + R.drawable.svg_comment_emoji;
        strings[1] = getResources().getString(R.string.msg_emoticons);
        mEmojiTab.setTabMaxWidth(PhoneHelper.getInstance().dp2Px(100));
        mEmojiTab.setTabs(mEmojiPager, strings, App.getInstance().getResources().getDrawable(R.drawable.drawable_emoji_nomal), App.getInstance().getResources().getDrawable(R.drawable.drawable_emoji_selected));
    }

    /**
     * 上传所有还没有地址的图片
     */
    private void upLoadImage() {

        // Scrolls the editor to the images, then collects each image that still has no url, resets
        // its status to 0, and uploads them in order. Images that already have a url are skipped,
        // so a retry resends only failed and pending ones.
        mEditor.scrollToPositionWithOffset(selectImages);
        List<ImageItem> currentImage = new ArrayList<>();
        for (ImageItem item : selectImages) {
            if(TextUtils.isEmpty(item.url)){
                item.status = 0;
                currentImage.add(item);
            }

        }

        upLoadImageList(currentImage, 0);
    }


    /**
     * Uploads items strictly one after another. Each callback schedules the next index on the UI
     * thread, whether this item succeeded or failed, and the chain ends when position reaches the
     * list size. For example, three items run 0, then 1 after 0 finishes, then 2. An empty list
     * does nothing.
     */
    private void upLoadImageList(final List<ImageItem> items, final int position) {
        if(position<items.size()){
            final ImageItem item = items.get(position);

            imageUploadCenter.uploadImage(item, new CircleImageUploadCenter.UpLoadCallBack() {

                // Kept per item. Progress redraws happen only for steps above 0.01 or at exactly
                // 1, so the editor is not refreshed on every callback.
                float lastProgress;
                @Override
                public void onUpload(String url) {
                    // If the activity is finishing, the chain stops here and the remaining items
                    // are not uploaded.
                    if (context == null || context.isFinishing()) {
                        return;
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            upLoadImageList(items, position+1);
                            String sizeStr = item.width + ":" + item.height;
                            AppLogger.e(item.url + sizeStr);
                            mEditor.notifyDataSetChanged(selectImages);

                        }
                    });

                }

                @Override
                public void onFailed() {
                    if (context == null || context.isFinishing()) {
                        return;
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Status -1 marks a failed upload. The url stays empty, so publishing
                            // later asks whether to re-upload or drop the image.
                            item.status = -1;
                            mEditor.notifyDataSetChanged(selectImages);
                            upLoadImageList(items, position+1);
                        }
                    });

                }

                @Override
                public void onProgress(final float progress) {
                    if (context == null || context.isFinishing()) {
                        return;
                    }
                    if(progress-lastProgress>0.01f||progress==1){
                        lastProgress =progress;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AppLogger.e(progress);
                                mEditor.notifyDataSetChanged(selectImages);
                            }
                        });
                    }

                }
            });
        }
    }

    /**
     * 上传单个图片
     */
    public void upLoadImageItem(final ImageItem item) {
        // Resets status to 0 before sending, so an item that had failed (-1) shows as in progress
        // again. Unlike the chain, no next upload follows.
        item.status = 0;
        imageUploadCenter.uploadImage(item, new CircleImageUploadCenter.UpLoadCallBack() {
            float lastProgress;
            @Override
            public void onUpload(String url) {
                if (context == null || context.isFinishing()) {
                    return;
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String sizeStr = item.width + ":" + item.height;
                        AppLogger.e(item.url + "@#de<!--IMG#1-->@#de" + sizeStr);
                        mEditor.notifyDataSetChanged(selectImages);
                    }
                });

            }

            @Override
            public void onFailed() {
                if (context == null || context.isFinishing()) {
                    return;
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        item.status = -1;
                        mEditor.notifyDataSetChanged(selectImages);

                    }
                });

            }

            @Override
            public void onProgress(final float progress) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                if(progress-lastProgress>0.01f||progress==1){
                    lastProgress =progress;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppLogger.e(progress);
                            mEditor.notifyDataSetChanged(selectImages);
                        }
                    });
                }

            }
        });
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The whole switch is wrapped in a catch of Throwable, so an exception in any branch is
        // printed and ignored.
        try {
            switch (requestCode) {
                case FROM_LOCATION:
                    if (resultCode != FROM_LOCATION) {
                        return;
                    }

                    if (data == null) {
                        return;
                    }
                    // "intent_other" is the address, which is both shown and stored;
                    // "intent_other_1" holds the coordinates. Each is kept only if nonempty.
                    String address = data.getStringExtra("intent_other");
                    if (!TextUtils.isEmpty(address)) {
                        tvLocation.setText(address);
                        location = address;
                    }
                    address = data.getStringExtra("intent_other_1");
                    if (!TextUtils.isEmpty(address)) {
                        coordinates = address;
                    }
                    break;
                case FROM_CIRCLE:
                    if (resultCode != FROM_CIRCLE) {
                        return;
                    }
                    if (data == null) {
                        return;
                    }

                    try {
                        // The circle list arrives as JSON in "intent_bean" and replaces the
                        // selection. An empty list restores the plain label; otherwise the label
                        // shows the count.
                        List<CommunityStarBean> list = JSON.parseArray(data.getStringExtra("intent_bean"), CommunityStarBean.class);
                        selectCircles.clear();
                        selectCircles.addAll(list);
                        if(selectCircles.size()==0){
                            tvSelectCircle.setText(getString(R.string.circle_tv_select_circle));
                        }else{
                            tvSelectCircle.setText(getString(R.string.circle_tv_select_circle_count,list.size()));
                        }
                    } catch (Throwable e) {
                    }

                    break;
                case FROM_LOGIN:
                    // After a successful login or phone bind, publishing restarts from the top.
                    if (resultCode == -1) {
                        doArticlePublic();
                    }
                    break;
                case FROM_BIND:
                    if (resultCode == -1) {
                        doArticlePublic();
                    }
                    break;
                case FROM_SEARCH:
                    if (resultCode != -1) {
                        return;
                    }
                    if (data == null) {
                        return;
                    }
                    String searchId = null;
                    String searchTitle = null;
                    if (data.hasExtra("intent_id")) {
                        searchId = data.getStringExtra("intent_id");
                    }
                    if (data.hasExtra("intent_title")) {
                        searchTitle = data.getStringExtra("intent_title");
                    }
                    if (TextUtils.isEmpty(searchId) || TextUtils.isEmpty(searchTitle)) {
                        return;
                    }
                    // A comic link is allowed only if the body length plus "《title》" stays within
                    // 2000. For example, 1995 characters plus a 4-character title adds 6
                    // characters, giving 2001, so it is refused with a toast. An accepted link is
                    // inserted at the cursor.
                    boolean bInsert = true;
                    String comicString = "《" + searchTitle + "》";
                    int length = mEditor.getContent().getLength() + comicString.length();
                    int max =2000;
                    if (length > max) {
                        PhoneHelper.getInstance().show(getResources().getString(R.string.comment_input_limit_, max));
                        bInsert = false;
                    }
                    if (bInsert) {
                        SpannableString comic = FaceConversionUtil.insertComic(context, searchId, searchTitle);
                        EditText currentFocusEdt = mEditor.getCurrentFocusEdit();
                        if (currentFocusEdt == null) {
                            return;
                        }
                        currentFocusEdt.getText().insert(currentFocusEdt.getSelectionStart(), comic);
                    }
                    break;
                case FROM_SEARCH_USER:
                    if (resultCode != -1) {
                        return;
                    }
                    if (data == null) {
                        return;
                    }
                    String userId = null;
                    String userName = null;
                    if (data.hasExtra("intent_id")) {
                        userId = data.getStringExtra("intent_id");
                    }
                    if (data.hasExtra("intent_title")) {
                        userName = data.getStringExtra("intent_title");
                    }
                    if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userName)) {
                        return;
                    }
                    // The mention limit uses the length of the localized "@name" string. When
                    // isInputAt is set, an '@' at the very end of the text (the end, not the
                    // cursor) is deleted first, then the mention span is inserted at the cursor.
                    bInsert = true;
                    String userString = context.getString(R.string.new_comment_at_name, userName);

                    length = mEditor.getContent().getLength() + userString.length();
                    max =2000;
                    if (length > max) {
                        PhoneHelper.getInstance().show(getResources().getString(R.string.comment_input_limit_, max));
                        bInsert = false;
                    }
                    if (bInsert) {
                        SpannableString user = FaceConversionUtil.insertAtUser(context, userId, userName);
                        EditText currentFocusEdt = mEditor.getCurrentFocusEdit();
                        if (currentFocusEdt == null) {
                            return;
                        }
                        Editable editable = currentFocusEdt.getText();
                        if (editable != null && isInputAt) {
                            int oldContentLen = editable.length();
                            if (oldContentLen > 0 && editable.charAt(oldContentLen - 1) == '@') {
                                editable.delete(oldContentLen - 1, oldContentLen);//删除最后一个@字符
                            }
                        }

                        currentFocusEdt.getText().insert(currentFocusEdt.getSelectionStart(), user);
                        // The space is inserted at the cursor after the mention went in, so it
                        // follows the mention.
                        currentFocusEdt.getText().insert(currentFocusEdt.getSelectionStart(), " ");
                    }
                    break;


                case FROM_TOPIC:
                    if (resultCode != FROM_TOPIC) {
                        return;
                    }
                    if (data == null) {
                        return;
                    }
                    int topicId = 0;
                    String topicTitle = null;
                    if (data.hasExtra("intent_id")) {
                        topicId = data.getIntExtra("intent_id", 0);
                    }
                    if (data.hasExtra("intent_title")) {
                        topicTitle = data.getStringExtra("intent_title");
                    }
                    if (topicId==0 || TextUtils.isEmpty(topicTitle)) {
                        return;
                    }
                    // The topic length counts body plus "#title#" only when the body is nonempty.
                    // An empty body counts as 0, so the first insert is always allowed.
                    bInsert = true;
                    String topicString = topicTitle;

                    String content = mEditor.getContent().getContent();

                    length =0;
                    if(!TextUtils.isEmpty(content)){
                        length = (content+"#"+ topicString + "#").length() ;
                    }

                    max =2000;

                    if (length > max) {
                        PhoneHelper.getInstance().show(getResources().getString(R.string.comment_input_limit_, max));
                        bInsert = false;
                    }

                    if (bInsert) {
                        SpannableString topic = FaceConversionUtil.insertTopic(context, String.valueOf(topicId), topicString);
                        EditText currentFocusEdt = mEditor.getCurrentFocusEdit();
                        if (currentFocusEdt == null) {
                            return;
                        }
                        currentFocusEdt.getText().insert(currentFocusEdt.getSelectionStart(), topic);
                    }
                    break;
                case REQUEST_CODE_SELECT:
                    if (data != null && resultCode == 1004) {
                        final ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");

                        if (images != null) {
                            // One background job processes the images. Each new image without a
                            // url is resized to fit 2500x2500 and watermarked with the app name
                            // and user name, and its status is reset to 0.
                            ThreadPool.getInstance().single(selectImages, new SingleJob<List<ImageItem>, List<ImageItem>>() {
                                @Override
                                public List<ImageItem> run(List<ImageItem> data) {
                                    String userNameStr="";
                                    try {
                                        String userName= App.getInstance().getUserBean().Uname;
                                        userNameStr= getString(R.string.app_name)+"@"+userName;
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }

                                    for (ImageItem item : images) {
                                        if(TextUtils.isEmpty(item.url)){


                                            item.path = BitmapUtils.imageResize(context,item.path,2500,2500);
                                            item.path = BitmapUtils.imageWatermark(context,item.path,userNameStr);

                                            item.status=0;
                                            BitmapFactory.Options options = new BitmapFactory.Options();
                                            // inJustDecodeBounds decodes only the image header, so
                                            // width and height are read without loading the full
                                            // bitmap.
                                            options.inJustDecodeBounds = true;
                                            BitmapFactory.decodeFile(item.path, options);
                                            item.width=options.outWidth;
                                            item.height=options.outHeight;
                                        }

                                    }
                                    return data;
                                }

                            }, new FutureListener<List<ImageItem>>() {
                                @Override
                                public void onFutureDone(List<ImageItem> data) {
                                    // When the job finishes, the new images are appended to
                                    // selectImages and to the editor, then upLoadImage uploads
                                    // every image that still lacks a url.
                                    if (context == null || context.isFinishing()) {
                                        return;
                                    }
                                    selectImages.addAll(images);
                                    mEditor.addImages(images);
                                    upLoadImage();
                                }
                            });

                        }



                    }
                    // Inside this case, after any pick result, the current body field regains
                    // focus 500 ms later and the keyboard is shown again.
                    if ( mEditor.getCurrentFocusEdit()!=null){
                        mToolBar.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mEditor.getCurrentFocusEdit().setFocusable(true);
                                mEditor.getCurrentFocusEdit().setFocusableInTouchMode(true);

                                mEditor.getCurrentFocusEdit().requestFocus();

                                showSoftInput(mEditor.getCurrentFocusEdit());
                            }
                        },500);
                    }
                    break;








                default:
                    break;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * 插入图片
     *
     * @param path
     */
    private void setInputImage(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }

        ThreadPool.getInstance().single(path, new SingleJob<String, String>() {
            @Override
            public String run(String data) {
                return BitmapUtils.imageResize(context, data, 2500, 2500);
            }

        }, new FutureListener<String>() {
            @Override
            public void onFutureDone(String result) {
                mEditor.insertImage("file://" + result);
            }
        });
    }

    /**
     * 发布文章
     */
    private void doArticlePublic() {
        AppLogger.b(TAG, "doArticlePublic start.");

        // Checks run in order: login, then phone binding, then device name. A missing login opens
        // login for FROM_LOGIN, and a missing binding opens the bind screen for FROM_BIND; both
        // results call back into this method.
        final UserBean userBean = App.getInstance().getUserBean();
        boolean loginSucess = checkLogin(userBean);
        if (loginSucess == false) {
            LoginAccountActivity.startActivityForResult(context, FROM_LOGIN);
            return;
        }
        boolean telBind = checkTelBind(userBean);
        if (telBind == false) {
            return;
        }
        // Reached only with a non-null user, because both checks above return false for null.
        if (userBean == null) {
            return;
        }

        // 判断是否自定义设备名
        if (TextUtils.isEmpty(SetConfigBean.getSelectDeviceName(context, userBean.Uid))) {
            BadgeLogicCenter badgeLogicCenter = new BadgeLogicCenter(context);
            badgeLogicCenter.getDeviceData(new BadgeCallback<List<String>>() {
                @Override
                public void onSuccess(List<String> deviceNameList) {
                    // 初始化默认值
                    Utils.initSaveDeviceName(context,deviceNameList);
                    doArticlePublic(Utils.getUpToServerDeviceName(context,deviceNameList));
                }

                @Override
                public void onFailed(int errorCode) {
                    doArticlePublic(Utils.getUpToServerDeviceName(context));
                }
            });
        } else {
            doArticlePublic(Utils.getUpToServerDeviceName(context));
        }

        return;
    }

    /**
     * Second stage of publishing. The checks run in order, and each can stop the attempt with a
     * toast or a dialog.
     */
    private void doArticlePublic(String deviceForUp) {

        final UserBean userBean = App.getInstance().getUserBean();

        final EditContent editContent = mEditor.getContent();
        String content = editContent.getContent();
        String title = mArticleTitle.getText().toString().trim();
        // An empty editor stops here; a title alone is not enough.
        if (editContent.isEmpty()) {
            PhoneHelper.getInstance().show(R.string.comment_input_hint1);
            return;
        }
        // Sensitive words are counted across body and title together, and two or more block
        // publishing. For example, one hit in the body and one in the title make 2 and stop; a
        // single hit passes.
        int sensitiveWordNum=SensitiveWordsFilter.getInstance().getFilterCount(content);
        if(!TextUtils.isEmpty(title)){
            sensitiveWordNum+=SensitiveWordsFilter.getInstance().getFilterCount(title);
        }
        if(sensitiveWordNum>=2){
            PhoneHelper.getInstance().show(R.string.community_sensitive_warning);
            return;
        }


        String topic = FaceConversionUtil.getTopic(content);
        // Prompts when no circle is selected and the body has no numeric topic id. Continue
        // removes images with empty urls, waits 1000 ms, sets doPublic and restarts at
        // doArticlePublic(), so the login checks run again. The other button opens the circle
        // picker.
        if(!doPublic&&(selectCircles==null||selectCircles.isEmpty())&&!Utils.isNumeric(topic)){
            //没有勾选本楼所属圈子,当前本楼没有话题
            // ，发布按钮点击，提示
            new CustomDialog.Builder(context)
                    .setMessage("选择圈子可以让更多人看到哦")
                    .setPositiveButton("继续发布",true, new CanDialogInterface.OnClickListener() {
                        @Override
                        public void onClick(CanBaseDialog dialog, int which, CharSequence text, boolean[] checked) {

                            mEditor.removeEmptyUrl();
                            mEditor.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (context == null || context.isFinishing()) {
                                        return;
                                    }
                                    doPublic=true;
                                    doArticlePublic();

                                }
                            }, 1000);

                        }
                    })
                    .setNegativeButton("选择圈子", true, new CanDialogInterface.OnClickListener() {
                        @Override
                        public void onClick(CanBaseDialog dialog, int which, CharSequence text, boolean[] checked) {
                            CircleChooseActivity.startActivity(context,FROM_CIRCLE,selectCircles);
                        }
                    })
                    .show();
            return;
        }
        // Stops at the first selected image without a url and shows a dialog. Continue removes
        // such images from the editor and retries after 1000 ms; re-upload restarts upLoadImage.
        if(!selectImages.isEmpty()){
            for (ImageItem item:selectImages){
               if(TextUtils.isEmpty(item.url)){
                   new CustomDialog.Builder(context)
                           .setMessage("主人，还有图片未上传成功哦(ﾟДﾟ#)")
                           .setPositiveButton("继续发布",true, new CanDialogInterface.OnClickListener() {
                               @Override
                               public void onClick(CanBaseDialog dialog, int which, CharSequence text, boolean[] checked) {

                                   mEditor.removeEmptyUrl();
                                   mEditor.postDelayed(new Runnable() {
                                       @Override
                                       public void run() {
                                           if (context == null || context.isFinishing()) {
                                               return;
                                           }
                                           doArticlePublic();

                                       }
                                   }, 1000);

                               }
                           })
                           .setNegativeButton("重新上传", true, new CanDialogInterface.OnClickListener() {
                               @Override
                               public void onClick(CanBaseDialog dialog, int which, CharSequence text, boolean[] checked) {
                                   upLoadImage();

                               }
                           })
                           .show();
                   return;
               }
            }
        }


        // From here the attempt is committed: autosave stops, and the draft entry is removed
        // before the request is sent.
        countDownTimer.cancel();
        aCache.remove("SAVE_COMNUNITY_ARTICLE");



        showProgressDialog(getString(R.string.msg_publishing));

        if(publicArticleRequest==null){
            publicArticleRequest = new PublicArticleCircleRequest();
        }
        // The ids are taken from the body and selection at this moment. ids and topicIds are final
        // because the success callback reuses them for the user tasks.
        final List<Integer> ids = getCircleIds();
        final List<Integer> topicIds = getTopicIds();
        String AtUserIds  = getAtUserIds();

        publicArticleRequest.setContent(content);
        publicArticleRequest.setTitle(title);
        // The first selected circle is sent as the primary star, or "" and 0 when no circle is
        // selected.
        publicArticleRequest.setStarName( selectCircles.size()==0?"":selectCircles.get(0).Name);
        publicArticleRequest.setStarId( selectCircles.size()==0?0:selectCircles.get(0).Id);
        publicArticleRequest.setStarids(ids);
        publicArticleRequest.setTopicid(topicIds);
        publicArticleRequest.setLocation(location);
        publicArticleRequest.setCoordinates(coordinates);
        // Reset to 0 because the request object is reused across attempts.
        publicArticleRequest.currentPosition=0;

        // Adds the product name constant, the platform string "android" and the device tail chosen
        // in the first stage.
        publicArticleRequest.setProductname(Constants.PRODUCT_NAME);
        publicArticleRequest.setPlatformname("android");
        publicArticleRequest.setDevice_tail(deviceForUp);
        publicArticleRequest.setAtuids(AtUserIds);


        // Sends the editor content's local image values alongside selectImages.
        Map<String, String> images = editContent.getImages();
        List<String> imagesLocal = new ArrayList<>();
        imagesLocal.addAll(images.values());
        publicArticleRequest.setImagesLocal(imagesLocal);


        communityLogicCenter.publicArticleImage(publicArticleRequest, selectImages,new CommunityCallBack() {
            @Override
            public void onSuccess(Object object) {
                if (context == null || context.isFinishing()) {
                    return;
                }

                // On success: hides progress, shows a centered toast, and posts an Intent with the
                // release action and a list holding starsId through EventBus. It then runs user
                // tasks and finishes this screen.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelProgressDialog();
                        PhoneHelper.getInstance().show(getString(R.string.comment_send_success), 0, Gravity.CENTER);
                        Intent intent = new Intent("ACTION_RELEASE_ARTICLE_SUCCESS");
                        ArrayList<Integer> list=new ArrayList<>();
                        list.add( starsId);
                        intent.putIntegerArrayListExtra("intent_bean", list);
                        EventBus.getDefault().post(intent);

                        EditText currentFocusEdt = mEditor.getCurrentFocusEdit();
                        if (currentFocusEdt != null) {
                            currentFocusEdt.requestFocus();
                        }

                        // The tasks run against the second activity from the top, and only if it
                        // is a BaseActivity. Task 16 always runs; 80 runs when circle ids exist;
                        // 81 runs when the first topic id is nonzero.
                        Activity activity =
                                App.getInstance().getAppCallBack().getTopSecondActivity();
                        if(activity instanceof BaseActivity){
                            String selectCircleIdsJson =null;
                            String joinCircleTopicIdsJson=null;
                            if(ids!=null&&ids.size()!=0) {
                                selectCircleIdsJson=JSON.toJSONString(ids);
                            }
                            UserTaskNewHelper.getInstance().executeTask((BaseActivity) activity, 16, selectCircleIdsJson);

                            if(!TextUtils.isEmpty(selectCircleIdsJson) ){
                                UserTaskNewHelper.getInstance().executeTask((BaseActivity) activity, 80, selectCircleIdsJson);
                            }

                            if(topicIds!=null&&topicIds.size()!=0&&topicIds.get(0)!=0) {
                                joinCircleTopicIdsJson=JSON.toJSONString(topicIds);
                            }
                            if(!TextUtils.isEmpty(joinCircleTopicIdsJson) ){
                                UserTaskNewHelper.getInstance().executeTask((BaseActivity) activity, 81, joinCircleTopicIdsJson);
                            }

                        }


                        Utils.finish(CommunityArticleEditActivity.this);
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

                        // 2005 opens the verification dialog and keeps the progress dialog. 2007
                        // and -11 hide progress and return, and 2007 also closes the screen. -2,
                        // 2008 and every other code show a failure toast and hide progress.
                        if (2005 == errorCode) {
                            if (verificationDialog == null) {
                                verificationDialog = new VerificationDialog(context);
                                verificationDialog.setVerifyCallback(verifyCallback);
                            }
                            verificationDialog.show();
                            return;
                        } else if (2007 == errorCode) {
                            cancelProgressDialog();
                            if (userBean != null && userBean.user_level < 3) {
                                PhoneHelper.getInstance().show(R.string.submit_busy_msg3);
                            }
                            finish();
                            return;
                        } else if (-11 == errorCode) {
                            cancelProgressDialog();
                            PhoneHelper.getInstance().show(R.string.submit_busy_msg1);
                            return;
                        }else if (-2 == errorCode) {
                            PhoneHelper.getInstance().show(R.string.community_image_failed);
                        } else if(2008==errorCode){
                            PhoneHelper.getInstance().show(R.string.community_public_failed);
                            cancelProgressDialog();
                            return;
                        }
                        else {
                            PhoneHelper.getInstance().show(R.string.community_public_failed);
                        }

                        // Reached by -2 and by codes not matched above.
                        cancelProgressDialog();
                    }
                });
            }
        });
    }


    /**
     * Joins the mention uids with a trailing comma. For example, {12, 34} becomes "12,34," in the
     * set's iteration order. An empty set, or any exception, gives "".
     */
    private String getAtUserIds() {
        try {
            String content = mEditor.getContent().getContent();
            Set<String> atUids =FaceConversionUtil.getAtUidsFromContent(content);
            StringBuilder sb=new StringBuilder();
            for (String atUid : atUids) {
                sb.append(atUid+",");
            }
            return sb.toString();
        }catch (Throwable e){

        }
        return "";
    }



    /**
     * Returns exactly one id: the body's topic parsed as an int, or 0 when there is no topic or it
     * is not numeric. The success path checks get(0) != 0.
     */
    private List<Integer> getTopicIds() {
        List<Integer> starIds=new ArrayList<>();
        int topicId =0;
        try {
            String content = mEditor.getContent().getContent();
            topicId = Integer.parseInt(FaceConversionUtil.getTopic(content));
        } catch (Throwable e) {
        }

            starIds.add(topicId);

        return starIds;
    }

    /**
     * The launch circle comes first when it was not preselected, followed by every circle selected
     * in the editor.
     */
    private List<Integer> getCircleIds() {
        // For example, a launch with starsId 7 but no name, plus chosen circles 3 and 5, gives [7,
        // 3, 5]. When a name was passed, initSelectStars already put the circle in selectCircles,
        // so it is not prepended here.
        List<Integer> starIds=new ArrayList<>();

        if(starsId!=0&&TextUtils.isEmpty(starsName)){
            starIds.add( starsId);
        }
        if(selectCircles==null||selectCircles.size()==0){
            return starIds;
        }
        for (int i = 0; i < selectCircles.size(); i++) {
            starIds.add(selectCircles.get(i).Id);
        }

        return starIds;
    }


    @Override
    public void onBackPressed() {
        // Back first closes the emoji panel. Only a later back press opens the exit sheet, and it
        // records whether the title had focus.
        hideKeyBoard(mArticleTitle);
        if (mEmojiLayout.getVisibility() == View.VISIBLE) {
            mEmojiLayout.setVisibility(View.GONE);
        } else {
            isTitleFocus=mArticleTitle.isFocused();
            showBottomSheet();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes the hardware back key through onBackPressed and consumes it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showBottomSheet() {
        try {

            final EditContent editContent = mEditor.getContent();
            String title = mArticleTitle.getText().toString().trim();
            // With an empty title and body there is nothing to save, so the screen closes at once.
            if (title.isEmpty() && editContent.getContent().isEmpty()) {
                Utils.finish(this);
                return;
            }
            // The sheet is built once: save and quit go to this activity's onClick, and cancel
            // goes to closeBottomSheet. Both branches make the sheet's parent transparent and
            // collapse it before showing.
            if(bottomSheet==null){
                bottomSheet = new com.canyinghao.candialog.BaseBottomSheetDialog(context);

                sheetView = LayoutInflater.from(context).inflate(R.layout.dialog_share_image_bottom, null);
                sheetView.findViewById(R.id.tv_save).setOnClickListener(this);
                sheetView.findViewById(R.id.tv_quit).setOnClickListener(this);
                sheetView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        closeBottomSheet();
                    }
                });
                bottomSheet.setContentView(sheetView);
                View parent = (View) sheetView.getParent();
                parent.setBackgroundColor(Color.TRANSPARENT);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                bottomSheet.show();
            }else{
                View parent = (View) sheetView.getParent();
                parent.setBackgroundColor(Color.TRANSPARENT);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                bottomSheet.show();
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

        return;
    }

    /**
     * Dismisses the sheet and drops it, so the next back press builds a new one.
     */
    private void closeBottomSheet(){
        if(bottomSheet!=null&&bottomSheet.isShowing()){
            bottomSheet.dismiss();
            bottomSheet=null;
        }
    }

    /**
     * Exit confirmation dialog. Exit removes the draft and finishes. Continue refocuses the body,
     * or the title with the cursor at its end when the title had focus at the back press.
     */
    private void showExitDialog() {
        final EditContent editContent = mEditor.getContent();
        String title = mArticleTitle.getText().toString().trim();
        if (title.isEmpty() && editContent.getContent().isEmpty()) {
            Utils.finish(this);
            return;
        }
        int messageColor = getResources().getColor(R.color.themeBlack6);
        new CustomDialog.Builder(context)
                .setMessage(R.string.community_edit_msg)
                .setMessageTextColor(messageColor)
                .setNegativeButton(R.string.community_edit_exit, true, new CanDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(CanBaseDialog dialog, int which, CharSequence text, boolean[] checked) {
                        aCache.remove("SAVE_COMNUNITY_ARTICLE");
                        Utils.finish(CommunityArticleEditActivity.this);
                        EditText currentFocusEdt = mEditor.getCurrentFocusEdit();
                        if (currentFocusEdt != null) {
                            currentFocusEdt.requestFocus();
                        }
                    }
                })
                .setPositiveButton(R.string.community_edit_continue, true, new CanDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(CanBaseDialog dialog, int which, CharSequence text, boolean[] checked) {
                        EditText currentFocusEdt = mEditor.getCurrentFocusEdit();
                        if (currentFocusEdt != null && !isTitleFocus) {
                            currentFocusEdt.requestFocus();
                        } else {
                            String titleText = mArticleTitle.getText().toString().trim();
                            mArticleTitle.requestFocus();
                            if (!TextUtils.isEmpty(titleText)) {
                                mArticleTitle.setSelection(titleText.length());
                            }
                        }
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void onClick(View v) {
        // Dismisses the sheet first. Quit removes the draft; save stores it the same way as an
        // autosave tick, or removes it when empty. Both then finish the screen.
        if(bottomSheet!=null&&bottomSheet.isShowing()){
            bottomSheet.dismiss();
        }
        if (v.getId() == R.id.tv_quit) {
            aCache.remove("SAVE_COMNUNITY_ARTICLE");
            Utils.finish(this);
            EditText currentFocusEdt = mEditor.getCurrentFocusEdit();
            if (currentFocusEdt != null) {
                currentFocusEdt.requestFocus();
            }
        } else if (v.getId() == R.id.tv_save) {
            final EditContent editContent = mEditor.getContent();

            String content = editContent.getContent();
            String title = mArticleTitle.getText().toString().trim();
            if (TextUtils.isEmpty(content) && TextUtils.isEmpty(title)) {
                aCache.remove("SAVE_COMNUNITY_ARTICLE");
                AppLogger.b(TAG, "remove cache");
            } else {
                AppLogger.b(TAG, "set cache");
                editContent.setTitle(title);
                if (selectImages != null) {
                    Map<String, String> map = editContent.getImagesSizeLocal();
                    for (ImageItem imageItem : selectImages) {
                        map.put("file://" + imageItem.path, imageItem.width + ":" + imageItem.height);
                    }
                }
                Utils.saveObject("SAVE_COMNUNITY_ARTICLE", editContent);
            }

            //保存数据
            Utils.finish(this);
            EditText currentFocusEdt = mEditor.getCurrentFocusEdit();
            if (currentFocusEdt != null) {
                currentFocusEdt.requestFocus();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        try{
            // On each resume the keyboard is shown 500 ms later, unless the activity is finishing
            // by then.
            mToolBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (context == null || context.isFinishing()) {
                        return;
                    }
                    Utils.showSoftInput(context);
                }
            }, 500);

        }catch(Throwable e){
            e.printStackTrace();
        }

    }

    /**
     * 恢复草稿继续编辑
     */
    private void showReEditDialog(final EditContent editContent) {
        try{
            // Restores a draft directly, without asking: sets the body and converted title, starts
            // autosave, rebuilds selectImages from the draft, and passes every rebuilt image to
            // the serial uploader. Any exception is swallowed, leaving whatever was restored so
            // far.
            mEditor.setContent(editContent);
            AppLogger.c("zc", "评论=" + editContent.getContent());
            mArticleTitle.setText(FaceConversionUtil.getExpressionContinueEditingString(editContent.getTitle(), context, false));
            countDownTimer.start();
            selectImages = mEditor.getReImageList(editContent);
            upLoadImageList(selectImages,0);
        }catch (Throwable e){
        }

    }

    @Override
    public void hideFaceView() {
        if(mEmojiLayout!=null){
            mEmojiLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(int before) {
        // Stores the field's length before a change, for the '@' check in afterTextChanged.
        beforeLength=before;
    }

    @Override
    public void afterTextChanged(int length, EditText mEt) {
        try{

            // Opens the contact picker when the text grew and its last character is '@'. For
            // example, 5 characters before and 6 after, ending in '@', sets isInputAt and calls
            // insertUser. Deleting back to an '@' does not, because the length shrank.
            isInputAt=false;
            if (mEt == null) {
                return;
            }

            Editable editable = mEt.getText();
            if (editable != null) {
                int end = editable.length();

                if (end > 0 && length > beforeLength && editable.charAt(end - 1) == '@') {
                    isInputAt=true;
                    insertUser();
                }

            }
        }catch (Exception e){
            AppLogger.e(e);
        }

    }

    @Override
    public void setInputNumber(String number) {
        if(mInputNumber!=null){
            mInputNumber.setText(number);
        }
    }
    /**
     * Returns the title when it has focus, otherwise the editor's current field; it returns null
     * only when both views are null.
     */
    public EditText getCurrentFocusEdit() {
        if(mArticleTitle!=null&&mArticleTitle.hasFocus()){
            return mArticleTitle;
        }else if(mEditor!=null){
            return mEditor.getCurrentFocusEdit();
        }
       return null;
    }

    @Override
    public void showSoftInput(EditText editText) {
        // Switches the window to adjust-resize so the layout shrinks above the keyboard, then
        // requests the keyboard for the given field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        inputManager.showSoftInput(editText, 2);
    }

    /**
     * Retries with a smaller index on IndexOutOfBoundsException, down to 1. For example, index 26
     * on 25 characters fails, then 25 succeeds. If even index 1 fails, it stops without setting a
     * selection.
     */
    private void setEdtTextSelection(EditText edt,int index) {
        try {
            edt.setSelection(index);
        } catch (IndexOutOfBoundsException e) {
            if ((--index) > 0) {
                setEdtTextSelection(edt, index);
            }
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops autosave ticks once the screen is destroyed.
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }

        super.onDestroy();
    }




    private boolean checkLogin(UserBean userBean) {
        // 判断是否登录
        if (userBean == null || "device".equalsIgnoreCase(userBean.type)) {
            if (inputManager.isActive()) {
                inputManager.hideSoftInputFromWindow(mInputNumber.getWindowToken(), 0); //强制隐藏键盘
            }
            return false;
        }
        return true;
    }


    private boolean checkTelBind(UserBean userBean) {
        // 判断是否绑定手机号
        if (userBean == null || userBean.ismkxq != 1) {
            if (inputManager.isActive()) {
                inputManager.hideSoftInputFromWindow(mInputNumber.getWindowToken(), 0); //强制隐藏键盘
            }
            // 跳转绑定界面
            Intent intent = new Intent(context, BindUserAccountEdtActivity.class);
            intent.putExtra("intent_goto", 0);
            Utils.startActivityForResult(null, context, intent, FROM_BIND);
            return false;
        }
        return true;
    }
    /**
     * 插入书籍
     */
    private void insertComic() {
        //最多10个漫画
        String contentText = mEditor.getContent().getContent();
        if (!TextUtils.isEmpty(contentText)) {
            // Counts existing comic links, which are "[url:...]" tokens followed by "《title》".
            // With 10 or more, the insert is refused; for example, a body holding 10 such tokens
            // shows the limit toast and no search opens.
            final String pattern = "\\[url:[\\S]+?\\]《\\S+?\\》";
            Pattern r = Pattern.compile(pattern);
            Matcher m = r.matcher(contentText);
            int ii = 0;
            while (m.find()) {
                ii++;
            }
            if (ii >= 10) {
                PhoneHelper.getInstance().show(R.string.insert_comic_limit);
                return;
            }
        }
        // Opens the book search with type 3; the chosen comic arrives in the FROM_SEARCH case.
        Intent intent = new Intent(context, BookInputActivity.class);
        intent.putExtra("type", 3);
        Utils.startActivityForResult(null, context, intent, FROM_SEARCH);
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Screen properties for the Sensors Analytics auto-tracker: the launch star id and name,
        // which may be 0 and null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("starId",starsId);
            jsonObject.put("starName",starsName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public List<ImageItem> getSelectImages() {
        // Returns the live list rather than a copy, so changes made by callers affect this
        // screen's uploads and publish check.
        return selectImages;
    }
}
