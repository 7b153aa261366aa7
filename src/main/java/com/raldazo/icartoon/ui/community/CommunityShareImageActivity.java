/*
 * Composes and publishes an image post: the user picks up to nine pictures, which are watermarked,
 * measured and uploaded one at a time, and writes a body in a rich-text editor that can hold
 * topic, comic and @-user spans. A countdown timer saves the draft every three seconds, and
 * initData either restores a saved draft or opens the image picker right away. Publishing runs
 * through login and phone-bind checks, a device-name lookup, content checks and confirmation
 * dialogs, then sends a request built from the chosen circles, topic and @-ids. Child screens
 * report back through onActivityResult, keyed by the request-code constants, and several of those
 * results re-enter the publish chain.
 */
package com.raldazo.icartoon.ui.community;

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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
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
import com.raldazo.icartoon.ui.adapter.ShareImageAdapter;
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
import com.raldazo.icartoon.utils.CommunityUtils;
import com.raldazo.icartoon.utils.FaceConversionUtil;
import com.raldazo.icartoon.utils.InputUtils;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.CustomDialog;
import com.raldazo.icartoon.view.dialog.VerificationDialog;
import com.raldazo.icartoon.view.draweetextview.DraweeEditView;
import com.raldazo.icartoon.view.imagepicker.ImageGridActivity;
import com.raldazo.icartoon.view.imagepicker.ImagePicker;
import com.raldazo.icartoon.view.imagepicker.ImagePreviewDelActivity;
import com.raldazo.icartoon.view.imagepicker.model.ImageItem;
import com.raldazo.icartoon.view.other.AdjustSizeRelativeLayout;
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
 * Serves as its own click listener for the bottom-sheet buttons, supplies screen-tracking
 * properties through getTrackProperties, and receives the editor callbacks overridden below (text
 * change hooks, input count, soft input, hiding the emoji panel).
 */
public class CommunityShareImageActivity extends SwipeBackActivity implements View.OnClickListener, ScreenAutoTracker ,RichTextEditor.OnActionListener{


    private final String TAG = "CommunityShareImageActivity";

    /**
     * ButterKnife assigns all of these views in initView's bind call, so they are null until
     * initView has run.
     */
    @BindView(R.id.tool_bar)
    MyToolBar mToolBar;
    @BindView(R.id.root_view)
    AdjustSizeRelativeLayout rootView;
    /**
     * Title field, capped at 50 characters by its text watcher; while it has focus the bottom tool
     * bar is hidden and rich spans are refused.
     */
    @BindView(R.id.article_title)
    DraweeEditView mArticleTitle;
    /**
     * Body editor; its getContent() feeds the autosave, every 2000-character length check, the
     * topic and @-user extraction and the published text.
     */
    @BindView(R.id.editor)
    RichTextEditor mEditor;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_select_circle)
    TextView tvSelectCircle;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.iv_emoji)
    ImageView btnEmoji;
    @BindView(R.id.iv_upload)
    ImageView btnImage;
    @BindView(R.id.emoji_tab)
    TabPagerWidgetEmoji mEmojiTab;
    @BindView(R.id.emoji_pager)
    ViewPagerFixed mEmojiPager;
    @BindView(R.id.emoji_layout)
    RelativeLayout mEmojiLayout;
    @BindView(R.id.loading_view)
    ProgressLoadingView mLoadingView;
    /**
     * Shows the count passed to setInputNumber; its window token is also what the code hands to
     * hideSoftInputFromWindow when closing the keyboard.
     */
    @BindView(R.id.input_number)
    TextView mInputNumber;
    @BindView(R.id.ll_location)
    LinearLayout llLocation;
    @BindView(R.id.iv_topic)
    ImageView ivTopic;
    @BindView(R.id.iv_user)
    ImageView ivUser;

    /**
     * Request codes for startActivityForResult. onActivityResult switches on them; the location,
     * circle and topic cases expect resultCode to equal the same constant, not RESULT_OK.
     */
    private final int FROM_LOGIN = 21;
    private final int FROM_BIND = 22;
    private final int FROM_LOGIN_NO_SEND = 23;
    private final int FROM_SEARCH = 32;
    private final int FROM_SEARCH_USER = 33;
    private final int FROM_LOCATION = 102;
    private final int FROM_CIRCLE = 103;
    private final int FROM_TOPIC = 104;


    /**
     * Built lazily by showBottomSheet and reset to null by closeBottomSheet, so the next back
     * press builds a fresh sheet.
     */
    private BaseBottomSheetDialog bottomSheet;
    private View sheetView;
    /**
     * Draft store: initData reads the draft from it, and the quit and exit paths and the publish
     * path remove the draft key from it.
     */
    private ACache aCache;
    private File saveFile;


    /**
     * Created in initData, started either there or in showReEditDialog, and cancelled before a
     * publish request and in onDestroy.
     */
    private CountDownTimer countDownTimer;

    /**
     * Created on the first 2005 failure code and reused; verifyCallback resumes the publish on
     * success.
     */
    private VerificationDialog verificationDialog;
    private VerificationDialog.VerificationCallBack verifyCallback;

    /**
     * Launch circle and topic, read from intent extras in initData; zero or null when the screen
     * was opened without them.
     */
    private int starsId;
    private String starsName;
    private String starsImg;
    private int topicId;
    private String topicName;

    /**
     * Created on the first publish attempt and reused, so every setter in doArticlePublic
     * overwrites the values of any earlier attempt.
     */
    private PublicArticleCircleRequest publicArticleRequest;
    private CommunityLogicCenter communityLogicCenter;

    /**
     * Position value the adapter reports for the add-image tile rather than a real index into
     * selectImages.
     */
    private final int IMAGE_ITEM_ADD = -1;
    private final int REQUEST_CODE_SELECT = 10001;
    private final int REQUEST_CODE_PREVIEW = 10002;

    /**
     * Built with the launch circle id; both the batch and the single-item upload paths go through
     * it.
     */
    private CircleImageUploadCenter imageUploadCenter;
    private ShareImageAdapter adapter;

    /**
     * Emoji pages, rebuilt by setupViewPager and read by the pager adapter's getItem and getCount.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Set to true once the user chooses to publish without a circle, so the re-entered publish
     * chain skips that prompt; each toolbar tap resets it to false.
     */
    private boolean doPublic = false;
    /**
     * Shared with the adapter; items without a url still need uploading, and status -1 marks a
     * failed upload the user can tap to retry.
     */
    private List<ImageItem> selectImages = new ArrayList<>();
    /**
     * Chosen circles; filled from the launch extras by initSelectStars and replaced wholesale by a
     * FROM_CIRCLE result.
     */
    private List<CommunityStarBean> selectCircles = new ArrayList<>();
    private InputMethodManager inputManager;
    /**
     * Set only from a FROM_LOCATION result and passed unchanged into the publish request, null if
     * never set.
     */
    private String location;
    private String coordinates;

    /**
     * Opens the composer with no circle or topic, using request code 101, the same value initView
     * passes to setResult.
     */
    public static void startActivity(Context context) {
        Utils.startActivityForResult(null, context, new Intent(context, CommunityShareImageActivity.class), 101);
    }

    /**
     * Preselects a circle; initSelectStars adds it to selectCircles only when the id is nonzero
     * and the name is not empty.
     */
    public static void startActivity(Context context, int starsId, String starsName, String starsImg) {
        Intent intent = new Intent(context, CommunityShareImageActivity.class);
        intent.putExtra("starsId", starsId);
        intent.putExtra("starsName", starsName);
        intent.putExtra("starsImg", starsImg);
        Utils.startActivityForResult(null, context, intent, 101);
    }

    /**
     * 从话题调起
     *
     * @param context
     * @param topicId
     * @param topicName
     */
    public static void startActivityFromTopic(Context context, int topicId, String topicName) {
        Intent intent = new Intent(context, CommunityShareImageActivity.class);
        intent.putExtra("topicId", topicId);
        intent.putExtra("topicName", topicName);
        Utils.startActivityForResult(null, context, intent, 101);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme is applied before super.onCreate so it is in effect for every view the activity
        // creates afterwards.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates and binds the layout, turns the toolbar's right text into the publish button,
     * starts the emoji request and sets up the horizontal image strip with a nine-image limit.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_image_share);
        ButterKnife.bind(this);
        // Extra layout help for the soft keyboard, applied only on this platform flavour.
        if (PlatformBean.isIym()){
            InputUtils.assist(rootView);
        }
        // Result 101 is set up front, so the caller receives it whenever the screen closes unless
        // a later call replaces it.
        setResult(101);
        mEditor.setCommunityArticleEditActivity(this,this);
        setToolbar(mToolBar);
        // The right-hand toolbar text is reshaped to wrap its content with an 8 dp right margin
        // before its label and colour are set.
        Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) mToolBar.tv_right.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.rightMargin = PhoneHelper.getInstance().dp2Px(8);
        mToolBar.tv_right.setLayoutParams(layoutParams);
        mToolBar.setTextRight(getResources().getString(R.string.circle_tv_public));
        mToolBar.tv_right.setText(getResources().getString(R.string.circle_tv_public));
        // Text colour follows the app variant: a dark theme colour on the white-styled app, white
        // otherwise.
        if (PlatformBean.isWhiteApp()){
            mToolBar.tv_right.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack3));
        }else {
            mToolBar.tv_right.setTextColor(App.getInstance().getResources().getColor(R.color.colorWhite));
        }
        mToolBar.tv_right.setVisibility(View.VISIBLE);
        mToolBar.setTextCenter(R.string.ip_share_image);
        TextView tv = mToolBar.getTitleTextView();
        if (tv != null) {
            tv.setTextSize(16);
        }
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Fired here, early, so the emoji pages can load while the user is still picking images.
        getEmojiData();

        // The 9 passed here matches the picker limits used elsewhere, which are always 9 minus the
        // images already chosen.
        adapter = new ShareImageAdapter(this, selectImages, 9);
        adapter.setOnItemClickListener(new ShareImageAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The keyboard is closed before any tile action so it does not cover the preview
                // or picker screen.
                if (inputManager.isActive()) {
                    inputManager.hideSoftInputFromWindow(mInputNumber.getWindowToken(), 0);
                }
                if (position != IMAGE_ITEM_ADD) {
                    ImageItem item = selectImages.get(position);
                    // A status of -1 is set only by the upload failure callbacks, so tapping such
                    // a tile retries just that image, and only when the network is up.
                    if (item.status == -1) {
                        if (PhoneHelper.getInstance().isNetworkAvailable()) {
                            upLoadImageItem(item);
                        } else {
                            PhoneHelper.getInstance().show(R.string.msg_network_error);
                        }
                    } else {
                        //打开预览
                        Intent intentPreview = new Intent(CommunityShareImageActivity.this, ImagePreviewDelActivity.class);
                        // The preview gets the adapter's current list and the tapped index;
                        // nothing is done with its result under REQUEST_CODE_PREVIEW.
                        intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) adapter.getImages());
                        intentPreview.putExtra("selected_image_position", position);
                        intentPreview.putExtra("extra_from_items", true);
                        startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);

                    }
                } else {

                    //添加图片
                    if (checkLogin(App.getInstance().getUserBean())) {
                        ImagePicker.getInstance().setMultiMode(true);
                        ImagePicker.getInstance().setCrop(false);
                        ImagePicker.getInstance().setSelectLimit(9 - selectImages.size());
                        Intent intent = new Intent(CommunityShareImageActivity.this, ImageGridActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_SELECT);

                    } else {
                        LoginAccountActivity.startActivityForResult(context, FROM_LOGIN_NO_SEND);
                    }


                }
            }

            @Override
            public void onItemDelete(View view, int position) {
                if (selectImages.size() >= position) {
                    // Removes the entry and hands the list back to the adapter so the strip and
                    // its add tile redraw.
                    selectImages.remove(position);
                    adapter.setImages(selectImages);
                }

            }
        });

        // Horizontal strip; the layout manager is cast back to LinearLayoutManager in upLoadImage
        // for scrolling.
        LinearLayoutManager layoutManager = new LinearLayoutManagerFix(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initListener(Bundle savedInstanceState) {



        mToolBar.tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputManager.isActive()) {
                    inputManager.hideSoftInputFromWindow(mInputNumber.getWindowToken(), 0);
                }
                // Clearing doPublic on every tap makes the publish-without-circle prompt appear
                // again for each new attempt.
                doPublic = false;
                doArticlePublic();
            }
        });

        mArticleTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The bottom tool bar (emoji, image, insert buttons) is shown only while the title
                // does not have focus.
                if (!hasFocus) {
                    mArticleTitle.setText(mArticleTitle.getText());
                    llBottom.setVisibility(View.VISIBLE);
                } else {
                    llBottom.setVisibility(View.GONE);
                }
            }
        });
        mArticleTitle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideFaceView();
                // Returning false lets the title handle the touch normally after the emoji panel
                // has been closed.
                return false;
            }
        });
        // If the text before the cursor ends in '}' or ']', one delete removes everything from the
        // last '{' or '[' to the cursor, treating the tag as a single unit. Returning true consumes
        // the key. Example: "hi[smile]" with the cursor at the end loses "[smile]".
        mArticleTitle.setDelKeyEventListener(new DraweeEditView.OnDelKeyEventListener() {
            @Override
            public boolean onDeleteClick(EditText v) {
                try {
                    // Math.max keeps substring valid when the selection start is -1, in which case
                    // content is empty and the key is not consumed.
                    String content = mArticleTitle.getText().toString().substring(0, Math.max(0, mArticleTitle.getSelectionStart()));
                    if (!TextUtils.isEmpty(content) && content.endsWith("}")) {
                        int cursorPosition = mArticleTitle.getSelectionStart();
                        int index = content.lastIndexOf("{");
                        if (index != -1) {
                            try {
                                mArticleTitle.getText().delete(index, cursorPosition);
                            } catch (Throwable ex) {
                                ex.printStackTrace();
                            }
                            // The key counts as handled even if the inner delete threw, so no
                            // plain single-character delete follows.
                            return true;
                        }
                    } else if (!TextUtils.isEmpty(content) && content.endsWith("]")) {
                        int cursorPosition = mArticleTitle.getSelectionStart();
                        int index = content.lastIndexOf("[");
                        if (index != -1) {
                            try {
                                mArticleTitle.getText().delete(index, cursorPosition);
                            } catch (Throwable ex) {
                                ex.printStackTrace();
                            }
                            return true;
                        }
                    }
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
                // No bracketed tag before the cursor, or an error: false leaves the normal
                // one-character delete in place.
                return false;
            }
        });
        mArticleTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Over 50 characters, the newly inserted range is removed: a 49-character title
                // plus a 3-character paste reaches 52, the 3 characters at start..start+3 are
                // deleted, and the cursor goes to the end, 49. Because the deletion brings the
                // length back to 50 or less, the watcher does not loop.
                if (s.length() > 50) {
                    PhoneHelper.getInstance().show(R.string.community_title_edt_hint);
                    Editable editable = mArticleTitle.getText().delete(start, start + count);
                    setEdtTextSelection(mArticleTitle, editable.length());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        rootView.setSoftKeyBoardListener(new AdjustSizeRelativeLayout.SoftkeyBoardListener() {
            @Override
            public void keyBoardVisable(int height) {
                // When the keyboard appears the emoji button goes back to its face icon, matching
                // the emoji panel having been closed.
                btnEmoji.setImageResource(R.mipmap.icon_samllface_line);
            }

            @Override
            public void keyBoardInvisable(int height) {

            }
        });

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent.hasExtra("starsId")) {
            starsId = intent.getIntExtra("starsId", 0);
        }
        if (intent.hasExtra("starsName")) {
            starsName = intent.getStringExtra("starsName");
        }
        if (intent.hasExtra("starsImg")) {
            starsImg = intent.getStringExtra("starsImg");
        }
        if (intent.hasExtra("topicId")) {
            topicId = intent.getIntExtra("topicId", 0);
        }
        if (intent.hasExtra("topicName")) {
            topicName = intent.getStringExtra("topicName");
        }

        initSelectStars();

        imageUploadCenter = new CircleImageUploadCenter(starsId);
        aCache = Utils.getACache(context);
        communityLogicCenter = new CommunityLogicCenter(context);
        // Ticks every 3 000 ms for 3 600 000 ms, so at most 1 200 saves before the timer ends;
        // onFinish does nothing, so saving simply stops after an hour.
        countDownTimer = new CountDownTimer(60 * 60 * 1000, 3 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                EditContent content = mEditor.getContent();
                String editContent = content.getContent();
                String editTitle = mArticleTitle.getText().toString().trim();
                // An empty title and body drop the saved draft even if images are selected, since
                // images alone are not checked here.
                if (TextUtils.isEmpty(editContent) && TextUtils.isEmpty(editTitle)) {
                    aCache.remove("SAVE_COMNUNITY_IMAGE");
                    AppLogger.logWithTag(TAG, "remove cache");
                } else {
                    AppLogger.logWithTag(TAG, "set cache");
                    content.setTitle(editTitle);
                    if (selectImages != null) {
                        Map<String, String> map = content.getImagesSizeLocal();
                        for (ImageItem item : selectImages) {
                            map.put("file://" + item.path, item.width + ":" + item.height);
                        }

                    }

                    Utils.saveObject("SAVE_COMNUNITY_IMAGE", content);
                }
            }

            @Override
            public void onFinish() {

            }
        };

        // A draft found here is restored after a 500 ms delay with the keyboard hidden, and
        // showReEditDialog then starts the timer; otherwise the picker opens straight away and the
        // timer starts at once.
        final EditContent content = (EditContent) aCache.getAsObject("SAVE_COMNUNITY_IMAGE");
        if (content != null) {
            AppLogger.logWithTag(TAG, "ache exist.");

            mToolBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Utils.hideSoftInput(CommunityShareImageActivity.this);
                    showReEditDialog(content);
                }
            }, 500);

        } else {
            ImagePicker.getInstance().setMultiMode(true);
            ImagePicker.getInstance().setCrop(false);
            ImagePicker.getInstance().setSelectLimit(9 - selectImages.size());
            Intent intent1 = new Intent(CommunityShareImageActivity.this, ImageGridActivity.class);
            startActivityForResult(intent1, REQUEST_CODE_SELECT);
            AppLogger.logWithTag(TAG, "no ache exist.");
            countDownTimer.start();
            if (topicId != 0 && !TextUtils.isEmpty(topicName)) {
                boolean canInsertTopic = true;
                // The topic is inserted only if "#" + name + "#" fits in the 2000 limit: a
                // 4-letter name adds 6, so a 1995-character body reaches 2001 and is refused with
                // a toast.
                int length = ("#" + topicName + "#").length();
                length += mEditor.getContent().getLength();
                if (length > 2000) {
                    PhoneHelper.getInstance().show(getResources().getString(R.string.comment_input_limit_, 2000));
                    canInsertTopic = false;
                }

                if (canInsertTopic) {
                    SpannableString spannableString = FaceConversionUtil.insertTopic(context, String.valueOf(topicId), topicName);
                    EditText focusEdit = mEditor.getCurrentFocusEdit();
                    if (focusEdit != null) {
                        // Inserted at the cursor of the body field that currently has focus;
                        // nothing happens if no field has focus.
                        focusEdit.getText().insert(focusEdit.getSelectionStart(), spannableString);
                    }
                }

            }

        }

        // Success re-runs the whole publish chain; cancel hides the progress dialog and shows the
        // failure toast only when isClick is true.
        verifyCallback = new VerificationDialog.VerificationCallBack() {
            @Override
            public void verifySuccess() {
                doArticlePublic();
            }

            @Override
            public void verifyCancel(boolean isClick) {
                cancelProgressDialog();
                if (!isClick) {
                    return;
                }
                PhoneHelper.getInstance().show(R.string.verification_failed);
            }
        };
    }

    /**
     * 圈子初始化
     */
    private void initSelectStars() {
        if (starsId != 0 && !TextUtils.isEmpty(starsName)) {
            CommunityStarBean bean = new CommunityStarBean();
            bean.Id = starsId;
            bean.Name = starsName;
            bean.Image = starsImg;
            selectCircles.add(bean);
            tvSelectCircle.setText(getString(R.string.circle_tv_select_circle_count, selectCircles.size()));
        }
    }

    @OnClick({R.id.iv_emoji, R.id.iv_upload, R.id.iv_insert, R.id.ll_location, R.id.tv_select_circle, R.id.iv_topic, R.id.iv_user})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_emoji) {
            // The emoji panel and the keyboard take turns: opening one closes the other and the
            // button icon shows which one a tap will bring up.
            if (mEmojiLayout.getVisibility() == View.VISIBLE) {
                //关闭表情， 打开键盘
                mEmojiLayout.setVisibility(View.GONE);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                inputManager.showSoftInput(mEditor.getCurrentFocusEdit(), InputMethodManager.SHOW_FORCED);
                btnEmoji.setImageResource(R.mipmap.icon_samllface_line);
            } else {
                //打开表情， 关闭键盘
                if (inputManager.isActive()) {
                    inputManager.hideSoftInputFromWindow(mInputNumber.getWindowToken(), 0);
                }
                mEmojiLayout.setVisibility(View.VISIBLE);
                btnEmoji.setImageResource(R.mipmap.icon_keyboardbutton);
            }
        } else if (id == R.id.iv_upload) {
            Utils.hideSoftInput(this);
            //添加图片
            if (selectImages.size() >= 9) {
                PhoneHelper.getInstance().show(getResources().getString(R.string.comment_input_limit_image, 9));
                return;
            }
            mEmojiLayout.setVisibility(View.GONE);
            ImagePicker.getInstance().setMultiMode(true);
            ImagePicker.getInstance().setCrop(false);
            ImagePicker.getInstance().setSelectLimit(9 - selectImages.size());
            Intent intent = new Intent(CommunityShareImageActivity.this, ImageGridActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SELECT);
        } else if (id == R.id.iv_insert) {
            if (inputManager.isActive()) {
                inputManager.hideSoftInputFromWindow(mInputNumber.getWindowToken(), 0);
            }
            hideFaceView();
            insertComic();
        } else if (id == R.id.ll_location) {

        } else if (id == R.id.tv_select_circle) {
            Utils.hideSoftInput(this);
            CircleChooseActivity.startActivity(context, FROM_CIRCLE, selectCircles);
        } else if (id == R.id.iv_topic) {
            Utils.hideSoftInput(this);
            try {
                // A post may carry only one topic, so the topic search opens only when getTopic
                // finds none in the body; any error is ignored and nothing opens.
                if (TextUtils.isEmpty(FaceConversionUtil.getTopic(mEditor.getContent().getContent()))) {
                    Utils.startActivityForResult(ivTopic, context, new Intent(this, CircleSearchTopicActivity.class), FROM_TOPIC);
                } else {
                    PhoneHelper.getInstance().show(R.string.circle_just_one);
                }
            } catch (Throwable ex) {

            }

        }else if (id == R.id.iv_user) {
            // Cleared because this path does not follow a typed '@', so the FROM_SEARCH_USER
            // result must not strip a trailing '@'.
            isInputAt = false;
            insertUser();
        }
    }

    /**
     * Opens the contact picker under FROM_SEARCH_USER with a slide-up transition; reached both
     * from the @ button and from a typed '@'.
     */
    private void insertUser() {
        Intent intent_comic = new Intent(context, CircleContactsActivity.class);
        Utils.startActivityForResult(null, context, intent_comic, FROM_SEARCH_USER);
        overridePendingTransition(R.anim.activity_switch_push_up_in, R.anim.activity_switch_push_up_out);
    }

    /**
     * Rich spans go only to the body: while the title has focus the span is refused with a toast.
     */
    public void appendSpannableString(SpannableString spannableString) {
        if (mArticleTitle != null && mArticleTitle.hasFocus()) {
            PhoneHelper.getInstance().show(R.string.community_article_edttitle_hint);
            return;
        }
        mEditor.appendSpannableString(spannableString);
    }

    /**
     * Plain text goes to whichever field is being edited, the title when it has focus and the body
     * otherwise.
     */
    public void appendString(String str) {
        if (mArticleTitle != null && mArticleTitle.hasFocus()) {
            mArticleTitle.append(str);
        } else {
            mEditor.appendString(str);
        }
    }

    /**
     * Text length recorded by the editor before each change, compared in afterTextChanged to tell
     * typing from deleting.
     */
    int beforeLength = 0;
    private boolean isInputAt = false;

    @Override
    public void beforeTextChanged(int beforeLength) {
        this.beforeLength = beforeLength;
    }

    /**
     * Opens the contact picker when the text grew and now ends in '@', for example "hi"
     * (beforeLength 2) becoming "hi@" (3). Only the last character of the whole field is checked,
     * and a deletion that leaves '@' last does not trigger it, because the length did not grow.
     */
    @Override
    public void afterTextChanged(int editNormal, EditText focusEdit) {
        try {

            isInputAt = false;
            if (focusEdit == null) {
                return;
            }
            Editable editable = focusEdit.getText();
            int editNomal = editNormal;
            if (editable != null) {
                int length = editable.length();
                if (length > 0 && editNomal > beforeLength && editable.charAt(length - 1) == '@') {
                    // Marks the picker as started by a typed '@' so the FROM_SEARCH_USER result
                    // deletes that character before inserting the name.
                    isInputAt = true;
                    insertUser();
                }
            }


        } catch (Exception e) {
            AppLogger.log(e);
        }

    }

    @Override
    public void setInputNumber(String number) {
        if (mInputNumber != null) {
            mInputNumber.setText(number);
        }
    }

    /**
     * Title first when it has focus, then the body's focused field, else null; callers must handle
     * null.
     */
    public EditText getCurrentFocusEdit() {
        if ( mArticleTitle != null && mArticleTitle.hasFocus()){
            return mArticleTitle;
        }
        if ( mEditor != null ){
            return mEditor.getCurrentFocusEdit();
        }
        return null;
    }

    @Override
    public void showSoftInput(EditText editText) {
        // ADJUST_RESIZE is set before the forced show so the layout shrinks above the keyboard
        // instead of being covered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        inputManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Steps the cursor back one place on each IndexOutOfBoundsException: a failing 5 retries 4, 3,
     * 2 and 1, and stops once selection - 1 is no longer positive.
     */
    private void setEdtTextSelection(EditText edt, int selection) {
        try {
            edt.setSelection(selection);
        } catch (IndexOutOfBoundsException e) {
            if (selection - 1 > 0) {
                setEdtTextSelection(edt, selection - 1);
            }
            e.printStackTrace();
        }
    }


    /**
     * 跳转到漫画选择
     */
    private void insertComic() {
        String content = mEditor.getContent().getContent();
        if (!TextUtils.isEmpty(content)) {
            Pattern patternUrl = Pattern.compile("\\[url:[\\S]+?]《\\S+?\\》");
            Matcher match = patternUrl.matcher(content);
            int find = 0;
            while (match.find()) {
                find++;
            }
            if (find >= 10) {
                PhoneHelper.getInstance().show(R.string.insert_comic_limit);
                return;
            }
        }

        Intent intent_comic = new Intent(context, BookInputActivity.class);
        intent_comic.putExtra("type", 3);
        Utils.startActivityForResult(null, context, intent_comic, FROM_SEARCH);
    }


    private void getEmojiData() {
        // Loads the emoji sets from the server and builds the pager; if the response cannot be
        // parsed, or the request fails, it falls back to the copy held by App, and with no copy at
        // all the loading view switches to its error state.
        AppLogger.logWithTag(TAG, "getEmojiData start.");
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setProgress(true, false, "");
        CanOkHttp.getInstance()
                .url(Constants.emoji)
                .setCacheType(0)
                .setTag(context)
                .add("time", "")
                .get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                super.onResponse(response);
                // The callback can arrive after the screen closes, so nothing touches views once
                // the activity is gone or finishing.
                if (context == null || context.isFinishing() || mToolBar == null) {
                    return;
                }
                ResultBean resultBean = Utils.getResultBean(response);
                if (resultBean != null) {
                    EmojiDataBean dataBean = null;
                    try {
                        dataBean = JSON.parseObject(resultBean.data, EmojiDataBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (dataBean != null) {
                        mLoadingView.setVisibility(View.GONE);
                        setupViewPager(dataBean);
                        return;
                    }
                }
                EmojiDataBean emoji = App.getInstance().getEmojiData();
                if (emoji != null) {
                    mLoadingView.setVisibility(View.GONE);
                    setupViewPager(emoji);
                } else
                    mLoadingView.setProgress(false, true, "");


            }

            @Override
            public void onFailure(int requestCode, int errorCode, String errorMsg) {
                super.onFailure(requestCode, errorCode, errorMsg);
                if (context == null || context.isFinishing() || mToolBar == null) {
                    return;
                }
                EmojiDataBean emoji = App.getInstance().getEmojiData();
                if (emoji != null) {
                    mLoadingView.setVisibility(View.GONE);
                    setupViewPager(emoji);
                } else
                    mLoadingView.setProgress(false, true, "");

                // The network error toast is shown only for requestCode 2; other failures fall
                // back silently.
                if (requestCode == 2) {
                    PhoneHelper.getInstance().show(R.string.msg_network_error);
                }
            }
        });
    }

    /**
     * The first two tabs are fixed (an icon resource and the emoticons label) and server sets fill
     * from index 2, so three sets give five tabs and five fragments. Each set is given the shared
     * base URL, which is also saved under its own key.
     */
    private void setupViewPager(EmojiDataBean dataBean) {
        AppLogger.logWithTag(TAG, "setupViewPager start.");
        String[] tabs = null;
        fragments.clear();
        if (dataBean != null && dataBean.emojilist != null && dataBean.emojilist.size() != 0) {
            fragments.add(new CyanExpressionFragment());
            fragments.add(CustomExpressionFragment.newInstance(null));
            EmojiBean emoji;
            tabs = new String[dataBean.emojilist.size() + 2];
            for (int i = 0; i < dataBean.emojilist.size(); i++) {
                emoji = dataBean.emojilist.get(i);
                emoji.emojiurl = dataBean.emojiurl;
                fragments.add(CustomExpressionFragment.newInstance(emoji));
                tabs[i + 2] = emoji.name;
            }
            Utils.saveObject("SAVE_COMNUNITY_EMOJIURL", dataBean.emojiurl);
        } else {
            tabs = new String[2];
            fragments.add(new CyanExpressionFragment());
            fragments.add(CustomExpressionFragment.newInstance(null));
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
        // Written after the loop on purpose: both branches leave slots 0 and 1 empty for these
        // fixed tabs.
        tabs[0] = "res:///" + R.drawable.svg_comment_emoji;
        tabs[1] = getResources().getString(R.string.msg_emoticons);
        mEmojiTab.setTabMaxWidth(PhoneHelper.getInstance().dp2Px(100));
        mEmojiTab.setTabs(mEmojiPager, tabs, App.getInstance().getResources().getDrawable(R.drawable.drawable_emoji_nomal)
                , App.getInstance().getResources().getDrawable(R.drawable.drawable_emoji_selected));
    }


    /**
     * Marks every image without a url as uploading (status 0), scrolls the strip to the first one,
     * then uploads them in order. For [done, done, pending] the scroll target is 2; with none
     * pending it becomes the list size.
     */
    private void upLoadImage() {
        List<ImageItem> items = new ArrayList<>();
        for (ImageItem item : selectImages) {
            if (TextUtils.isEmpty(item.url)) {
                item.status = 0;
                items.add(item);
            }
        }
        //滚到指定位置
        int position = 0;
        for (int i = 0; i < selectImages.size(); i++) {
            if (TextUtils.isEmpty(selectImages.get(i).url)) {
                position = i;
                break;
            } else {
                position++;
            }
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(position, 0);

        // Starts the chain at index 0; each image starts only after the previous one has succeeded
        // or failed.
        upLoadImageList(items, 0);

    }

    /**
     * Uploads items[position], then recurses with position + 1 from the success or failure
     * callback, and stops once position reaches the list size. A failure marks the item status -1
     * and moves on, so one bad image does not stop the rest.
     */
    private void upLoadImageList(final List<ImageItem> items, final int position) {
        if (position >= items.size()) {
            return;
        }

        final ImageItem item = items.get(position);
        imageUploadCenter.uploadImage(item, new CircleImageUploadCenter.UpLoadCallBack() {
            // Per-upload value; refreshes happen only when progress rises by more than 0.01 or
            // reaches 1, so 0.005 is skipped and 0.02 refreshes.
            float lastProgress;

            @Override
            public void onUpload(String imagePath) {
                // The upload callbacks switch to the UI thread before touching the adapter or
                // starting the next upload.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        upLoadImageList(items, position + 1);
                        String imageSize = item.width + ":" + item.height;
                        AppLogger.log(item.url + imageSize);
                        adapter.notifyDataSetChanged();

                    }
                });

            }

            @Override
            public void onFailed() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        item.status = -1;
                        adapter.notifyDataSetChanged();
                        upLoadImageList(items, position + 1);
                    }
                });

            }

            @Override
            public void onProgress(final float progress) {
                if (progress - lastProgress > 0.01f || progress == 1) {
                    lastProgress = progress;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppLogger.log(progress);
                            adapter.notifyDataSetChanged();
                        }
                    });
                }

            }
        });
    }


    /**
     * Single-image retry from a tapped failed tile; unlike upLoadImageList it does not chain to
     * other images.
     */
    private void upLoadImageItem(final ImageItem itemto) {

        // Set back to uploading first so the tile leaves its failed state before the upload
        // starts.
        itemto.status = 0;
        imageUploadCenter.uploadImage(itemto, new CircleImageUploadCenter.UpLoadCallBack() {
            float lastProgress;

            @Override
            public void onUpload(String imagePath) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String imageSize = itemto.width + ":" + itemto.height;
                        AppLogger.log(itemto.url + "@#de<!--IMG#1-->@#de" + imageSize);
                        adapter.notifyDataSetChanged();

                    }
                });

            }

            @Override
            public void onFailed() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        itemto.status = -1;
                        adapter.notifyDataSetChanged();
                    }
                });

            }

            @Override
            public void onProgress(final float progress) {
                if (progress - lastProgress > 0.01f || progress == 1) {
                    lastProgress = progress;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppLogger.log(progress);
                            adapter.notifyDataSetChanged();
                        }
                    });
                }

            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case FROM_LOGIN:
            case FROM_BIND:
                // Login or phone binding finished, so the publish the user asked for resumes from
                // the start of the chain.
                if (resultCode != RESULT_OK) {
                    return;
                }
                doArticlePublic();
                break;
            case FROM_SEARCH:
                if (resultCode != RESULT_OK) {
                    return;
                }
                if (data == null) {
                    return;
                }
                String id = null;
                String title = null;
                if (data.hasExtra("intent_id")) {
                    id = data.getStringExtra("intent_id");
                }
                if (data.hasExtra("intent_title")) {
                    title = data.getStringExtra("intent_title");
                }

                if (TextUtils.isEmpty(id) || TextUtils.isEmpty(title)) {
                    return;
                }


                boolean canInsertComic = true;
                // Refuses the comic when the body plus "《" + title + "》" would exceed 2000; a
                // 6-character title adds 8.
                if ((mEditor.getContent().getLength() + ("《" + title + "》").length()) > 2000) {
                    canInsertComic = false;
                    PhoneHelper.getInstance().show(getResources().getString(R.string.comment_input_limit_, 2000));
                    return;

                }

                if (canInsertComic) {
                    SpannableString spannableString = FaceConversionUtil.insertComic(context, id, title);
                    EditText focusEdit = mEditor.getCurrentFocusEdit();
                    if (focusEdit == null) {
                        return;
                    }
                    focusEdit.getText().insert(focusEdit.getSelectionStart(), spannableString);

                }


                break;
            case FROM_SEARCH_USER:
                if (resultCode != RESULT_OK) {
                    return;
                }
                if (data == null) {
                    return;
                }
                String username_id = null;
                String username = null;
                if (data.hasExtra("intent_id")) {
                    username_id = data.getStringExtra("intent_id");
                }
                if (data.hasExtra("intent_title")) {
                    username = data.getStringExtra("intent_title");
                }

                if (TextUtils.isEmpty(username_id) || TextUtils.isEmpty(username)) {
                    return;
                }

                // The length check uses the formatted @-name string, which may differ in length
                // from the span that is inserted.
                if ((mEditor.getContent().getLength() + getString(R.string.new_comment_at_name, username).length()) > 2000) {
                    PhoneHelper.getInstance().show(getResources().getString(R.string.comment_input_limit_, 2000));
                    return;
                }

                SpannableString spannableString = FaceConversionUtil.insertAtUser(context, username_id, username);
                EditText focusEdit = mEditor.getCurrentFocusEdit();
                if (focusEdit == null) {
                    return;
                }
                Editable editable = focusEdit.getText();
                // Strips the typed '@' that opened the picker, but only when afterTextChanged set
                // isInputAt and the field still ends in '@'.
                if (editable != null && isInputAt && editable.length() > 0 && editable.charAt(editable.length() - 1) == '@') {
                    editable.delete(editable.length() - 1, editable.length());
                }
                focusEdit.getText().insert(focusEdit.getSelectionStart(), spannableString);
                // A space follows the name so that further typing does not run into the @-span.
                focusEdit.getText().insert(focusEdit.getSelectionStart(), " ");
                break;
            case FROM_LOGIN_NO_SEND:


                break;
            case FROM_LOCATION:
                // This result counts only when the location screen returns FROM_LOCATION as its
                // resultCode; empty values leave the previous location in place.
                if (resultCode != FROM_LOCATION) {
                    return;
                }
                if (data == null) {
                    return;
                }

                String locationName = data.getStringExtra("intent_other");
                if (!TextUtils.isEmpty(locationName)) {
                    tvLocation.setText(locationName);
                    location = locationName;
                }

                String coordinates = data.getStringExtra("intent_other_1");
                if (!TextUtils.isEmpty(coordinates)) {
                    this.coordinates = coordinates;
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
                    // The circle screen returns the full chosen list as a JSON array, which
                    // replaces the current selection; any failure while parsing or applying it is
                    // swallowed.
                    String circleStr = data.getStringExtra("intent_bean");
                    List<CommunityStarBean> circleList = JSON.parseArray(circleStr, CommunityStarBean.class);
                    selectCircles.clear();
                    selectCircles.addAll(circleList);
                    if (circleList.size() == 0) {
                        tvSelectCircle.setText(getString(R.string.circle_tv_select_circle));
                    } else
                        tvSelectCircle.setText(getString(R.string.circle_tv_select_circle_count, circleList.size()));
                } catch (Throwable e) {

                }
                break;

            case REQUEST_CODE_SELECT:
                // Accepted only with resultCode 1004 and the picked items in the result extra.
                if (data != null && resultCode == 1004) {
                    //添加图片返回
                    final ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    if (images != null) {

                        // Watermarking and measuring run on a thread-pool job, not on the main
                        // thread; the picked items are changed in place.
                        ThreadPool.getInstance().single(selectImages, new SingleJob<List<ImageItem>, List<ImageItem>>() {

                                    @Override
                                    public List<ImageItem> run(List<ImageItem> response) {
                                        String watermask = "";
                                        try {
                                            UserBean userBean = App.getInstance().getUserBean();
                                            // The watermark is the app name, '@' and the user's
                                            // name; without a user the exception is caught and the
                                            // watermark stays empty.
                                            watermask = getString(R.string.app_name) + "@" + userBean.Uname;

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        List<ImageItem> imageItems = new ArrayList<>();
                                        for (ImageItem item : images) {
                                            if (TextUtils.isEmpty(item.url)) {
                                                // Items that already have a url are left out; each
                                                // of the others gets the watermarked file as its
                                                // path and is marked uploading.
                                                String newPath = BitmapUtils.imageWatermark(context, item.path, watermask);
                                                item.path = newPath;
                                                item.status = 0;
                                                BitmapFactory.Options options = new BitmapFactory.Options();
                                                // Bounds-only decoding reads the width and height
                                                // without loading the pixels; they are later saved
                                                // with the draft as "width:height".
                                                options.inJustDecodeBounds = true;
                                                BitmapFactory.decodeFile(newPath, options);
                                                item.width = options.outWidth;
                                                item.height = options.outHeight;
                                                imageItems.add(item);
                                            }
                                        }

                                        return imageItems;
                                    }
                                }, new FutureListener<List<ImageItem>>() {
                                    @Override
                                    public void onFutureDone(List<ImageItem> images1) {
                                        // The whole picked list is appended, using the items the
                                        // job already updated in place, and upLoadImage then
                                        // uploads every entry that still lacks a url.
                                        selectImages.addAll(images);
                                        adapter.setImages(selectImages);
                                        upLoadImage();

                                        if ( mEditor.getCurrentFocusEdit() != null ){
                                            // Focus and the keyboard return to the body 500 ms
                                            // later, after the picker screen has gone.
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

                                        if (CommunityUtils.isEmpty(selectImages)) {
                                            PhoneHelper.getInstance().show(R.string.community_edit_remind_image_hint);
                                        }
                                    }
                                }

                        );
                    }

                }
                break;

            case REQUEST_CODE_PREVIEW:

                break;

            case FROM_TOPIC:
                // Only one topic id and title is taken; a zero id or empty title is ignored.
                if (resultCode != FROM_TOPIC) {
                    return;
                }
                if (data == null) {
                    return;
                }
                int topic_id = 0;
                String topic_title = null;
                if (data.hasExtra("intent_id")) {
                    topic_id = data.getIntExtra("intent_id", 0);
                }
                if (data.hasExtra("intent_title")) {
                    topic_title = data.getStringExtra("intent_title");
                }

                if (topic_id == 0 || TextUtils.isEmpty(topic_title)) {
                    return;
                }

                String content = mEditor.getContent().getContent();
                // The topic is refused when body + "#title#" is longer than 2000; an empty body
                // skips the check.
                if (!TextUtils.isEmpty(content)) {
                    int length = (content + ("#" + topic_title + "#")).length();
                    if (length > 2000) {
                        PhoneHelper.getInstance().show(getResources().getString(R.string.comment_input_limit_, 2000));
                        return;
                    }

                }

                SpannableString spannableString2 = FaceConversionUtil.insertTopic(context, String.valueOf(topic_id), topic_title);
                EditText focusEdit2 = mEditor.getCurrentFocusEdit();
                if (focusEdit2 == null) {
                    return;
                }
                focusEdit2.getText().insert(focusEdit2.getSelectionStart(), spannableString2);

                break;

        }

    }


    /**
     * First stage of publishing: login, phone binding and a device name. Login and binding open
     * their own screens, whose RESULT_OK calls this method again. When no device name is saved for
     * the user, the list is fetched and saved first; on failure the chain continues with whatever
     * Utils supplies without that list.
     */
    private void doArticlePublic() {
        AppLogger.logWithTag(TAG, "doArticlePublic start.");
        final UserBean userBean = App.getInstance().getUserBean();

        //登录判断
        if (!checkLogin(userBean)) {
            if (!checkLogin(userBean)) {
                LoginAccountActivity.startActivityForResult(context, FROM_LOGIN);
                return;
            }


            return;
        }

        //手机绑定
        if (!checkTelBind(userBean)) {
            return;
        }
        if (userBean == null) {
            return;
        }

        String deviceName = SetConfigBean.getSelectDeviceName(context, userBean.Uid);
        //设备名获取
        if (TextUtils.isEmpty(deviceName)) {
            BadgeLogicCenter logicCenter = new BadgeLogicCenter(context);

            logicCenter.getDeviceData(new BadgeCallback<List<String>>() {
                @Override
                public void onSuccess(final List<String> response) {

                    Utils.initSaveDeviceName(context, response);

                    doArticlePublic(Utils.getUpToServerDeviceName(context, response));

                }

                @Override
                public void onFailed(int code) {
                    doArticlePublic(Utils.getUpToServerDeviceName(context));
                }
            });
        } else {

            doArticlePublic(Utils.getUpToServerDeviceName(context));

        }

    }

    /**
     * Second stage: needs at least one image and at least one uploaded, a non-empty body and fewer
     * than two sensitive-word hits, then may prompt about circles or unuploaded images. Both
     * prompts re-enter doArticlePublic(), so every check runs again after the user chooses.
     */
    private void doArticlePublic(final String deviceName) {

        final UserBean userBean = App.getInstance().getUserBean();

        boolean canSend = false;

        if (selectImages == null || selectImages.size() == 0) {
            PhoneHelper.getInstance().show(R.string.community_edit_remind_image_hint);
            return;
        }

        for (ImageItem item : selectImages) {
            if (!TextUtils.isEmpty(item.url)) {
                canSend = true;
                break;
            }
        }

        if (!canSend) {
            PhoneHelper.getInstance().show("有图片未上传成功");
            return;
        }

        EditContent content = mEditor.getContent();
        String editNormal = content.getContent();
        if (content.isEmpty()) {
            PhoneHelper.getInstance().show(R.string.comment_input_hint1);
            return;
        }

        // Exactly one filtered word is still allowed; two or more block the post.
        if (SensitiveWordsFilter.getInstance().getFilterCount(editNormal) >= 2) {
            PhoneHelper.getInstance().show(R.string.community_sensitive_warning);
            return;

        }


        // Without a circle the user either picks one through FROM_CIRCLE or keeps going. Keeping
        // going drops every image without a url and sets doPublic so the restarted chain skips
        // this prompt.
        if (!doPublic && (selectCircles == null || selectCircles.isEmpty())) {
            new CustomDialog.Builder(context)
                    .setMessage("选择圈子可以让更多人看到哦")
                    .setPositiveButton("继续发布",true, new CanDialogInterface.OnClickListener() {
                        @Override
                        public void onClick(CanBaseDialog dialog, int which, CharSequence titles, boolean[] isChecks) {
                            List<ImageItem> imageItems = new ArrayList<>();
                            for (ImageItem item : selectImages) {
                                if (TextUtils.isEmpty(item.url)) {
                                    continue;
                                }
                                imageItems.add(item);
                            }
                            selectImages = imageItems;
                            adapter.setImages(selectImages);
                            doPublic = true;
                            doArticlePublic();
                        }
                    }).setNegativeButton("选择圈子", true, new CanDialogInterface.OnClickListener() {
                @Override
                public void onClick(CanBaseDialog dialog, int which, CharSequence titles, boolean[] isChecks) {
                    CircleChooseActivity.startActivity(context, FROM_CIRCLE, selectCircles);
                }
            }).show();
            return;
        }

        //检查是否有图片未上传
        boolean canSend2 = true;

        // Reached only when a circle is chosen or doPublic is set; any image still without a url
        // now triggers the upload prompt.
        for (ImageItem item : selectImages) {
            if (TextUtils.isEmpty(item.url)) {
                canSend2 = false;
                break;
            }
        }

        if (!canSend2) {

            // Continue drops the unuploaded images and restarts the chain; the other button
            // re-runs upLoadImage for every image still lacking a url.
            new CustomDialog.Builder(context)
                    .setMessage("主人，还有图片未上传成功哦(ﾟДﾟ#)")
                    .setPositiveButton("继续发布",true, new CanDialogInterface.OnClickListener() {
                        @Override
                        public void onClick(CanBaseDialog dialog, int which, CharSequence titles, boolean[] isChecks) {
                            List<ImageItem> imageItems = new ArrayList<>();
                            for (ImageItem item : selectImages) {
                                if (TextUtils.isEmpty(item.url)) {
                                    continue;
                                }
                                imageItems.add(item);
                            }
                            selectImages = imageItems;
                            adapter.setImages(selectImages);
                            doArticlePublic();
                        }
                    }).setNegativeButton("重新上传", true, new CanDialogInterface.OnClickListener() {
                @Override
                public void onClick(CanBaseDialog dialog, int which, CharSequence titles, boolean[] isChecks) {
                    upLoadImage();
                }
            }).show();
            return;
        }

        // Autosave stops and the draft is removed before the request goes out, so a failed publish
        // leaves no saved draft unless the user saves again.
        countDownTimer.cancel();
        aCache.remove("SAVE_COMNUNITY_IMAGE");
        showProgressDialog(getString(R.string.msg_publishing));

        if (publicArticleRequest == null) {
            publicArticleRequest = new PublicArticleCircleRequest();
        }
        final List<Integer> circleIds = getCircleIds();
        final List<Integer> topicIds = getTopicIds();
        final String atUserIds = getAtUserIds();

        if (selectImages == null || selectImages.size() == 0){
            publicArticleRequest.setContent(editNormal);
        }else {
            // Adds one image marker per selected image, see addCountImage, so the body refers to
            // images 0..n-1 in selectImages order.
            editNormal = addCountImage(editNormal,selectImages.size());
            publicArticleRequest.setContent(editNormal);
        }
        publicArticleRequest.setTitle("");
        // The first circle id becomes the main star id, 0 when none is chosen, while the full list
        // goes in starids.
        publicArticleRequest.setStarId(circleIds.size()==0?0:circleIds.get(0));
        publicArticleRequest.setStarids(circleIds);
        publicArticleRequest.setTopicid(topicIds);

        publicArticleRequest.setLocation(location);
        // Reset on every attempt because the request object is reused between attempts.
        publicArticleRequest.currentPosition = 0;
        publicArticleRequest.setCoordinates(coordinates);

        publicArticleRequest.setProductname(Constants.PRODUCT_NAME);
        publicArticleRequest.setPlatformname("android");
        publicArticleRequest.setDevice_tail(deviceName);

        publicArticleRequest.setAtuids(atUserIds);

        // Local paths are passed in the same order as selectImages, which is also the order of the
        // image markers.
        List<String> localImages = new ArrayList<>();
        for (ImageItem item : selectImages){
            localImages.add(item.path);
        }
        publicArticleRequest.setImagesLocal(localImages);


        communityLogicCenter.publicArticleImage(publicArticleRequest, selectImages, new CommunityCallBack() {
            @Override
            public void onSuccess(Object response) {
                // The callbacks may arrive after the screen has gone, so they return early before
                // switching to the UI thread.
                if (context == null || context.isFinishing()) {
                    return;
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelProgressDialog();
                        PhoneHelper.getInstance().show(getString(R.string.comment_send_success), 0, Gravity.CENTER);

                        // The success event carries the launch circle id, which is 0 when the
                        // screen was opened without one, not the chosen circles.
                        Intent intent = new Intent("ACTION_RELEASE_ARTICLE_SUCCESS");
                        ArrayList<Integer> array = new ArrayList<>();
                        array.add(starsId);
                        intent.putIntegerArrayListExtra("intent_bean", array);
                        EventBus.getDefault().post(intent);

                        // Task ids 16, 80 and 81 are run against the activity second from the top,
                        // since this one is about to finish: 16 always, 80 only with circles, 81
                        // only with a nonzero topic id.
                        Activity topActivity = App.getInstance().getAppCallBack().getTopSecondActivity();
                        if (topActivity instanceof BaseActivity) {
                            String circle_json = null;
                            if (circleIds != null && circleIds.size() != 0) {
                                circle_json = JSON.toJSONString(circleIds);
                            }
                            UserTaskNewHelper.getInstance().executeTask((BaseActivity) topActivity, 16, circle_json);
                            if (!TextUtils.isEmpty(circle_json)) {
                                UserTaskNewHelper.getInstance().executeTask((BaseActivity) topActivity, 80, circle_json);
                            }
                            String topic_json = null;
                            if (topicIds != null && topicIds.size() != 0 && topicIds.get(0) != 0) {
                                topic_json = JSON.toJSONString(topicIds);
                            }
                            if (!TextUtils.isEmpty(topic_json)) {
                                UserTaskNewHelper.getInstance().executeTask((BaseActivity) topActivity, 81, topic_json);
                            }
                        }

                        EditText focusEdit = mEditor.getCurrentFocusEdit();
                        if (focusEdit != null) {
                            focusEdit.requestFocus();
                        }

                        Utils.finish(CommunityShareImageActivity.this);

                    }
                });
            }

            @Override
            public void onFailed(final int code) {
                if (context == null || context.isFinishing()) {
                    return;
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Code 2005 keeps the progress dialog up and shows the verification
                        // dialog, whose success callback publishes again.
                        if (2005 == code) {
                            if (verificationDialog == null) {
                                verificationDialog = new VerificationDialog(context);
                                verificationDialog.setVerifyCallback(verifyCallback);
                            }
                            verificationDialog.show();
                            return;
                        } else if (2007 == code) {
                            cancelProgressDialog();
                            // Code 2007 closes the screen with finish(); the busy message is shown
                            // only to users below level 3.
                            if (userBean != null && userBean.user_level < 3) {
                                PhoneHelper.getInstance().show(R.string.submit_busy_msg3);
                            }
                            finish();
                            return;

                        } else if (-11 == code) {
                            cancelProgressDialog();
                            PhoneHelper.getInstance().show(R.string.submit_busy_msg1);
                            return;
                        } else if (-2 == code) {
                            // Code -2 and unknown codes fall through to the shared
                            // cancelProgressDialog below; the other branches cancel it themselves
                            // and return.
                            PhoneHelper.getInstance().show(R.string.community_image_failed);
                        } else if (2008 == code) {
                            cancelProgressDialog();
                            PhoneHelper.getInstance().show(R.string.community_public_failed);
                            return;
                        } else {
                            PhoneHelper.getInstance().show(R.string.community_public_failed);
                        }
                        cancelProgressDialog();
                    }
                });


            }
        });

    }

    /**
     * 获取@用户的uid
     *
     * @return
     */
    private String getAtUserIds() {
        try {

            Set<String> set = FaceConversionUtil.getAtUidsFromContent(mEditor.getContent().getContent());
            StringBuilder stringBuilder = new StringBuilder();
            for (String uid : set) {
                stringBuilder.append(uid + ",");
            }
            return stringBuilder.toString();
        } catch (Throwable e) {

        }
        return "";
    }

    /**
     * 获取话题ID列表
     *
     * @return
     */
    private List<Integer> getTopicIds() {
        List<Integer> list = new ArrayList<>();

        int id = 0;
        try {
            id = Integer.parseInt(FaceConversionUtil.getTopic(mEditor.getContent().getContent()));
        } catch (Throwable e) {

        }

        list.add(id);
        return list;
    }


    /**
     * The launch circle id comes first when initSelectStars did not put it in selectCircles,
     * followed by every selected circle.
     */
    private List<Integer> getCircleIds() {
        List<Integer> list = new ArrayList<>();
        if (starsId != 0 && TextUtils.isEmpty(starsName)) {
            list.add(starsId);
        }
        if (selectCircles != null && selectCircles.size() != 0) {
            for (int i = 0; i < selectCircles.size(); i++)
                list.add(selectCircles.get(i).Id);
        }

        return list;
    }


    @Override
    public void onBackPressed() {
        hideKeyBoard(mArticleTitle);
        if (mEmojiLayout.getVisibility() == View.VISIBLE) {
            mEmojiLayout.setVisibility(View.GONE);
        } else {
            isTitleFocus = mArticleTitle.isFocused();

            showBottomSheet();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is routed to onBackPressed and consumed, so the activity never
        // finishes directly from it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * An empty title, body and image list finish the screen without asking; otherwise the sheet is
     * built once and reused until closeBottomSheet clears it.
     */
    private void showBottomSheet() {

        EditContent content = mEditor.getContent();
        String editTitle = mArticleTitle.getText().toString().trim();
        if (editTitle.isEmpty() && content.getContent().isEmpty() && (selectImages == null || selectImages.size() == 0)) {
            Utils.finish(this);
            return;
        }

        if (bottomSheet == null) {
            bottomSheet = new BaseBottomSheetDialog(context);
            sheetView = LayoutInflater.from(context).inflate(R.layout.dialog_share_image_bottom, null);
            sheetView.findViewById(R.id.tv_save).setOnClickListener(this);
            sheetView.findViewById(R.id.tv_quit).setOnClickListener(this);
            sheetView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeBottomSheet();
                }
            });
            bottomSheet.setContentView(sheetView);

            // The sheet's container becomes transparent so the layout's own background shows, and
            // it opens collapsed each time.
            View parent = (View) sheetView.getParent();
            parent.setBackgroundColor(Color.TRANSPARENT);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            bottomSheet.show();

        } else {
            View parent = (View) sheetView.getParent();
            BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            bottomSheet.show();
        }
    }

    /**
     * Dismisses and drops the sheet so the next showBottomSheet builds a new one.
     */
    private void closeBottomSheet() {
        if (null != bottomSheet && bottomSheet.isShowing()) {
            bottomSheet.dismiss();
            bottomSheet = null;
        }
    }


    /**
     * Exit confirmation with the same empty-post shortcut; exiting removes the draft, and
     * continuing refocuses the body, or the title when isTitleFocus is set or no body field is
     * available.
     */
    private void showExitDialog() {

        EditContent content = mEditor.getContent();
        String editTitle = mArticleTitle.getText().toString().trim();
        if (editTitle.isEmpty() && content.getContent().isEmpty() && (selectImages == null || selectImages.size() == 0)) {
            Utils.finish(this);
            return;
        }

        int textColorId = getResources().getColor(R.color.themeBlack6);
        new CustomDialog.Builder(context)
                .setMessage(R.string.community_edit_msg)
                .setMessageTextColor(textColorId)
                .setNegativeButton(R.string.community_edit_exit,true, new CanDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(CanBaseDialog dialog, int which, CharSequence titles, boolean[] isChecks) {
                        aCache.remove("SAVE_COMNUNITY_IMAGE");
                        Utils.finish(CommunityShareImageActivity.this);

                        EditText focusEdit = mEditor.getCurrentFocusEdit();
                        if (focusEdit != null) {
                            focusEdit.requestFocus();
                        }
                    }
                }).setPositiveButton(R.string.community_edit_continue, true,
                new CanDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(CanBaseDialog dialog, int which, CharSequence titles, boolean[] isChecks) {
                        EditText focusEdit = mEditor.getCurrentFocusEdit();
                        if (focusEdit != null && !isTitleFocus) {
                            focusEdit.requestFocus();
                        } else {
                            String editTitle = mArticleTitle.getText().toString().trim();
                            mArticleTitle.requestFocus();
                            if (!TextUtils.isEmpty(editTitle)) {
                                // Puts the cursor after the trimmed title length.
                                mArticleTitle.setSelection(editTitle.length());
                            }
                        }
                    }
                }).setCancelable(false).show();
    }


    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The keyboard is raised 500 ms after each resume, once the window is ready, unless
            // the screen is finishing.
            mToolBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (context != null && !context.isFinishing()) {
                        Utils.showSoftInput(context);
                    }
                }
            }, 500);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void showReEditDialog(EditContent content) {
        try {
            AppLogger.log("content.getContent() "+content.getContent());
            mEditor.setContent(content);

            countDownTimer.start();
            List<ImageItem> list = new ArrayList<>();

            try {
                Map<String, String> map = content.getImagesSizeLocal();
                if (map != null) {
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        ImageItem imageItem = new ImageItem();
                        String path = entry.getKey().replace("file://", "");
                        imageItem.path = path;
                        String size = entry.getValue();
                        String[] sizes = size.split(":");
                        imageItem.width = Integer.parseInt(sizes[0]);
                        imageItem.height = Integer.parseInt(sizes[1]);
                        list.add(imageItem);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }


            // Restored images have no url, so upLoadImage uploads all of them again.
            if (list.size() != 0 && selectImages != null) {
                selectImages.addAll(list);
                adapter.setImages(selectImages);
                upLoadImage();
            }


        } catch (Throwable e) {

        }

    }

    @Override
    public void hideFaceView() {
        // Null check because the editor can call this before the views have been bound.
        if (mEmojiLayout != null) {
            mEmojiLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelled before teardown so no autosave tick reads the editor views after destroy.
        countDownTimer.cancel();
        super.onDestroy();
    }


    /**
     * 检查登录
     *
     * @return true已经登录
     */
    private boolean checkLogin(UserBean userBean) {
        if (userBean == null || "device".equalsIgnoreCase(userBean.type)) {
            if (inputManager.isActive()) {
                inputManager.hideSoftInputFromWindow(mInputNumber.getWindowToken(), 0);
            }
            return false;
        }

        return true;

    }

    /**
     * 绑定手机
     *
     * @return true已经绑定
     */
    private boolean checkTelBind(UserBean userBean) {
        // Anything but ismkxq == 1 opens the binding screen under FROM_BIND right here, and its
        // RESULT_OK restarts publishing.
        if (userBean == null || userBean.ismkxq != 1) {
            if (inputManager.isActive()) {
                inputManager.hideSoftInputFromWindow(mInputNumber.getWindowToken(), 0);
            }
            Intent intent = new Intent(context, BindUserAccountEdtActivity.class);
            intent.putExtra("intent_goto", 0);
            Utils.startActivityForResult(null, context, intent, FROM_BIND);
            return false;
        }

        return true;

    }


    /**
     * Appends a "<!--IMG#i-->" marker for each index from 0 to count - 1 that the content does not
     * already contain. For "hello<!--IMG#0-->" and count 3 the result is
     * "hello<!--IMG#0--><!--IMG#1--><!--IMG#2-->".
     */
    public String addCountImage(String content,int count){

        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(content)){
            stringBuilder.append(content);
        }
        for (int i = 0; i < count; i++) {
            String itemTag = "<!--IMG#" + i + "-->";
            if ( !content.contains(itemTag)){
                stringBuilder.append(itemTag);
            }
        }
        return stringBuilder.toString();
    }
    /**
     * Title focus recorded on back press; showExitDialog's continue button uses it to choose which
     * field to refocus.
     */
    private boolean isTitleFocus;
    /**
     * 神策统计
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Screen-tracking properties for the launch circle; a failing put is swallowed and the
        // partly filled object is still returned.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("starId", starsId);
            jsonObject.put("starName", starsName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void onClick(View v) {
        // Quit discards the draft and closes the screen, while save stores the draft in the same
        // shape as the autosave tick, images included, and then closes it.
        if (v.getId() == R.id.tv_quit) {
            aCache.remove("SAVE_COMNUNITY_IMAGE");
            Utils.finish(CommunityShareImageActivity.this);

            EditText focusEdit = mEditor.getCurrentFocusEdit();
            if (focusEdit != null) {
                focusEdit.requestFocus();
            }
        } else if (v.getId() == R.id.tv_save) {

            EditContent content = mEditor.getContent();
            content.setTitle(mArticleTitle.getText().toString().trim());
            if (selectImages != null) {
                Map<String, String> map = content.getImagesSizeLocal();
                for (ImageItem item : selectImages) {
                    map.put("file://" + item.path, item.width + ":" + item.height);
                }
            }
            Utils.saveObject("SAVE_COMNUNITY_IMAGE", content);
            Utils.finish(CommunityShareImageActivity.this);

            EditText focusEdit = mEditor.getCurrentFocusEdit();
            if (focusEdit != null) {
                focusEdit.requestFocus();
            }

        }

    }
}
