/*
 * Screen for writing and posting a comment on a novel or on one of its chapters. The static
 * starters check that the user is not a guest and pass the target through intent extras, which
 * initView reads into the shared fields (ssid, chapterId, names, url). initData builds the
 * verification callback and loads the emoji tabs. The send button runs sendComment, which checks
 * login, account binding, length and sensitive words before posting through NovelCommentCenter.
 * Login, binding and novel-search screens return through onActivityResult, which either resumes
 * sending or inserts a novel reference at the cursor.
 */
package com.raldazo.novel.ui.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.CommentPostBean;
import com.raldazo.icartoon.model.EmojiBean;
import com.raldazo.icartoon.model.EmojiDataBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.comment.SensitiveWordsFilter;
import com.raldazo.icartoon.ui.mine.BindUserAccountEdtActivity;
import com.raldazo.icartoon.ui.mine.LoginAccountActivity;
import com.raldazo.icartoon.ui.mine.LoginAccountUpActivity;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.draweetextview.EmojiEditText;
import com.raldazo.icartoon.view.preview.ViewPagerFixed;
import com.raldazo.icartoon.view.tab.TabPagerWidgetEmoji;
import com.raldazo.novel.model.NovelUserBean;
import com.raldazo.novel.ui.bookmall.NovelSearchAddActivity;
import com.raldazo.novel.ui.comment.logic.CommentAuthCallback;
import com.raldazo.novel.ui.comment.logic.NovelCommentCenter;
import com.raldazo.novel.ui.comment.logic.emoji.CustomExpressionFragment;
import com.raldazo.novel.ui.comment.logic.emoji.CyanExpressionFragment;
import com.raldazo.novel.utils.NovelFaceConversionUtil;
import com.raldazo.novel.view.dialog.NovelDialog;
import com.raldazo.novel.view.dialog.NovelVerificationDialog;
import com.raldazo.novel.view.progress.NovelProgressLoadingView;
import com.raldazo.novel.view.statusbar.StatusBarFontHelper;
import com.raldazo.novel.view.toolbar.NovelMyToolBar;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 小说评论编辑
 */
public class NovelCommentEditActivity extends BaseActivity {

    /**
     * Request codes for screens opened for a result. FROM_LOGIN and FROM_BIND both resume
     * sendComment on RESULT_OK, while FROM_SEARCH inserts the picked novel into the comment.
     */
    private final int FROM_LOGIN = 21;
    private final int FROM_BIND = 22;
    private final int FROM_SEARCH = 32;

    @BindView(R.id.toolbar)
    NovelMyToolBar toolbar;
    @BindView(R.id.et_comment)
    EmojiEditText etComment;
    @BindView(R.id.tv_send)
    TextView tvCommentSend;
    @BindView(R.id.iv_inset_emoji)
    ImageView ivInsetEmoji;
    @BindView(R.id.iv_insert_novel)
    ImageView ivInsertNovel;
    @BindView(R.id.tab_pager)
    TabPagerWidgetEmoji tabPager;
    @BindView(R.id.view_pager)
    ViewPagerFixed viewPager;
    @BindView(R.id.face_layout)
    RelativeLayout faceLayout;
    @BindView(R.id.loading_view)
    NovelProgressLoadingView loadingView;


    @BindView(R.id.tv_inputNumber)
    TextView tvInputNumber;

    /**
     * Target content id from "intent_id"; it is 0 when the extra is missing.
     */
    private int ssid;
    /**
     * Chapter id from "intent_other". A value of 0 (the default) means a comment on the whole
     * work, while a positive value switches the toolbar title and is sent as relateId.
     */
    private int chapterId;
    private String chapterName;
    private String contentName;
    private String contentUrl;
    /**
     * Created on the first send and reused for later sends from the same screen.
     */
    private NovelCommentCenter novelCommentCenter;
    /**
     * Pages of the emoji view pager; setupViewPager clears and refills this list, and the adapter
     * reads it directly.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private InputMethodManager inputManager;
    /**
     * Created on the first 2005 failure and kept, so later failures reuse the same dialog and
     * callback.
     */
    private NovelVerificationDialog verificationDialog;
    /**
     * Built in initData; a successful verification runs sendComment again from the start.
     */
    private NovelVerificationDialog.VerificationCallBack verifyCallback;

    /**
     * 打开评论编辑
     *
     * @param contentId  目标ID
     * @param name       目标名字
     * @param contentUrl 目标url
     */
    public static void startActivity(Context context, int contentId, String name, String contentUrl) {
        // Guest gate: the login screen opens only when the novel user is missing or a device
        // account and the app user is also missing or of type "device". If either account is a
        // real one, the editor opens.
        NovelUserBean novelUserBean = NovelUserBean.getUserBean();
        if (novelUserBean == null || 1 == novelUserBean.mhuser_isdevice) {
            UserBean userBean = App.getInstance().getUserBean();
            if (userBean == null || "device".equalsIgnoreCase(userBean.type)) {
                Intent MyIntent = new Intent(context, LoginAccountUpActivity.class);
                Utils.startActivity(null, context, MyIntent);
                return;
            }
        }
        // These extra keys are read back in initView; this overload sends no chapter extras, so
        // chapterId stays 0.
        Intent intent = new Intent(context, NovelCommentEditActivity.class);
        intent.putExtra("intent_id", contentId);
        intent.putExtra("intent_title", name);
        intent.putExtra("intent_url", contentUrl);
        Utils.startActivity(null, context, intent);
    }


    /**
     * 打开带章节信息的评论编辑
     *
     * @param ssid        目标内容Id
     * @param contentName 目标内容名字
     * @param contentUrl  目标内容url
     * @param chapterId   章节Id
     * @param name        章节名字
     */
    public static void startActivity(Context context, int ssid, String contentName, String contentUrl, int chapterId, String name) {
        // Same two-level guest gate as the whole-work starter above.
        NovelUserBean novelUserBean = NovelUserBean.getUserBean();
        if (novelUserBean == null || 1 == novelUserBean.mhuser_isdevice) {
            UserBean userBean = App.getInstance().getUserBean();
            if (userBean == null || "device".equalsIgnoreCase(userBean.type)) {
                Intent MyIntent = new Intent(context, LoginAccountUpActivity.class);
                Utils.startActivity(null, context, MyIntent);
                return;
            }
        }
        Intent intent = new Intent(context, NovelCommentEditActivity.class);
        intent.putExtra("intent_id", ssid);
        intent.putExtra("intent_title", contentName);
        intent.putExtra("intent_url", contentUrl);
        // A positive chapterId makes initView show the chapter title and makes sendComment attach
        // relateId and relateInfo.
        intent.putExtra("intent_other", chapterId);
        intent.putExtra("intent_other_1", name);
        Utils.startActivity(null, context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it is in place before any view is
        // inflated.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.novel_activity_comment_edit);
        // Binding must come first because setToolbar uses the toolbar field that ButterKnife
        // fills.
        ButterKnife.bind(this);
        setToolbar(toolbar);
        // setStatusBarColor exists only from API 21. A positive status bar mode picks the white
        // color, otherwise the theme status color is used.
        if (Build.VERSION.SDK_INT >= 21) {
            if (StatusBarFontHelper.getStatusBarMode() > 0) {
                getWindow().setStatusBarColor(App.getInstance().getResources().getColor(R.color.themeWhite));
            } else {
                getWindow().setStatusBarColor(App.getInstance().getResources().getColor(R.color.themeStatusColor));
            }
        }

        Intent intent = getIntent();
        // Missing extras give 0 for the ids and null for the strings; a null chapterName is later
        // sent as relateInfo.
        ssid = intent.getIntExtra("intent_id", 0);
        chapterId = intent.getIntExtra("intent_other", 0);
        chapterName = intent.getStringExtra("intent_other_1");
        contentName = intent.getStringExtra("intent_title");
        contentUrl = intent.getStringExtra("intent_url");
        if (chapterId > 0) {
            toolbar.setTextCenter(R.string.novel_opr_edit_chapter_comment);
        } else {
            toolbar.setTextCenter(R.string.novel_opr_edit_comment);
        }
        //打开软键盘
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // ADJUST_RESIZE shrinks the layout above the keyboard so the editor and toolbar stay
        // visible; sendComment switches to ADJUST_PAN before it hides the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        inputManager.showSoftInput(etComment, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // After each change, text over 1000 characters loses the just-inserted range start
                // to start+count-before. Example: 998 characters plus a 5-character paste at the
                // end gives start=998, before=0, count=5, so 998..1003 is deleted and 998 remain.
                if (etComment.getText().toString().length() > 1000) {
                    PhoneHelper.getInstance().show(getString(R.string.novel_comment_input_limit, 1000));
                    etComment.getText().delete(start, start + count - before);
                }
                // The counter shows the trimmed length, so leading and trailing spaces are not
                // counted even though the 1000 cap above counts them.
                int inputTotalNum = etComment.getText().toString().trim().length();
                tvInputNumber.setText(String.valueOf(inputTotalNum));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Touching the editor brings the keyboard back and hides the emoji panel. Returning false
        // lets the EditText still handle the touch, for example to place the cursor.
        etComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //使输入法可见
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                inputManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
                faceLayout.setVisibility(View.GONE);
                return false;
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // On success, the whole send flow, checks included, runs again. On cancel, the button is
        // re-enabled and the progress dialog is closed, and a failure toast appears only when
        // isNetworkOff is true.
        verifyCallback = new NovelVerificationDialog.VerificationCallBack() {
            @Override
            public void verifySuccess() {
                sendComment(tvCommentSend);
            }

            @Override
            public void verifyCancel(boolean isNetworkOff) {
                tvCommentSend.setEnabled(true);
                cancelProgressDialog();
                if (!isNetworkOff) {
                    return;
                }
                PhoneHelper.getInstance().show(R.string.verification_failed);
            }
        };

        // The emoji tabs are fetched once, when the screen is set up.
        getEmojiData();
    }


    @OnClick({R.id.tv_send, R.id.iv_inset_emoji, R.id.iv_insert_novel})
    public void onViewClicked(View view) {
        // Send posts the comment, the emoji icon swaps the keyboard for the emoji panel, and the
        // novel icon hides both and opens the novel search.
        switch (view.getId()) {
            case R.id.tv_send:
                sendComment(view);
                break;
            case R.id.iv_inset_emoji:
                // The keyboard is hidden first so it and the emoji panel are not shown at the same
                // time.
                if (inputManager.isActive()) {
                    inputManager.hideSoftInputFromWindow(etComment.getWindowToken(), 0); //强制隐藏键盘
                }
                faceLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_insert_novel:
                if (inputManager.isActive()) {
                    inputManager.hideSoftInputFromWindow(etComment.getWindowToken(), 0); //强制隐藏键盘
                }
                insertNovel();
                faceLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 获取表情
     */
    private void getEmojiData() {
        // The loading view covers the emoji area until the request ends with tabs or with an error
        // state.
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setProgress(true, false, "");
        // The request is tagged with this activity's context and sets cache type 0.
        CanOkHttp.getInstance().url(Constants.emoji)
                .setCacheType(0)
                .setTag(context)
                .add("time", "")
                .get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object o) {
                super.onResponse(o);
                // Responses that arrive after the activity is gone or finishing are dropped, so no
                // views of a dead screen are touched.
                if (context == null || context.isFinishing()) {
                    return;
                }
                // Only a non-null result whose data parses into EmojiDataBean builds the tabs. A
                // null result, a parse exception or a null bean all fall through to the error
                // state below.
                ResultBean resultBean = Utils.getResultBean(o);
                if (resultBean != null) {
                    EmojiDataBean emojiData = null;
                    try {
                        emojiData = JSON.parseObject(resultBean.data, EmojiDataBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (emojiData != null) {
                        loadingView.setVisibility(View.GONE);
                        setupViewPager(emojiData);
                        return;
                    }
                }
                loadingView.setProgress(false, true, "");
            }

            @Override
            public void onFailure(int code, int reason, String errorMsg) {
                super.onFailure(code, reason, errorMsg);
                if (context == null || context.isFinishing()) {
                    return;
                }
                loadingView.setProgress(false, true, "");
                // All failures show the error state, but only code 2 adds the network error toast.
                if (code == 2) {
                    PhoneHelper.getInstance().show(R.string.msg_network_error);
                }
            }
        });
    }

    /**
     * 设置适配器
     */
    private void setupViewPager(EmojiDataBean bean) {
        // The list is cleared first so that a repeated call does not append a second set of pages.
        fragments.clear();

        String[] titles;
        // The first two pages are always the Cyan page and a custom page built with null, and each
        // server group follows them. Example: 3 groups give 5 fragments and a titles array of
        // length 5, with group names in titles[2] to titles[4].
        if (bean == null || bean.emojilist == null || bean.emojilist.size() == 0) {
            titles = new String[2];
            fragments.add(new CyanExpressionFragment());
            fragments.add(CustomExpressionFragment.newInstance(null));
        } else {
            titles = new String[2 + bean.emojilist.size()];
            fragments.add(new CyanExpressionFragment());
            fragments.add(CustomExpressionFragment.newInstance(null));
            for (int i = 0; i < bean.emojilist.size(); i++) {
                EmojiBean emoji = bean.emojilist.get(i);
                // Each group is given the shared base emoji URL from the response before its page
                // is created.
                emoji.emojiurl = bean.emojiurl;
                fragments.add(CustomExpressionFragment.newInstance(emoji));
                titles[i + 2] = emoji.name;
            }
        }
        // The adapter reads the fragments field, so its page count always equals the list size.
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

        //设置分页图标
        titles[0] = "res:///" + R.drawable.svg_comment_emoji;
        titles[1] = getResources().getString(R.string.msg_emoticons);

        // Tabs are capped at 100 dp wide and get the normal and selected drawables as backgrounds.
        tabPager.setTabMaxWidth(PhoneHelper.getInstance().dp2Px(100));
        tabPager.setTabs(viewPager, titles
                , App.getInstance().getResources().getDrawable(R.drawable.drawable_emoji_nomal)
                , App.getInstance().getResources().getDrawable(R.drawable.drawable_emoji_selected));
    }

    /**
     * 发送小说评论
     */
    private void sendComment(final View view) {
        // Without a novel user, login opens for FROM_LOGIN, and a successful return calls this
        // method again.
        NovelUserBean novelUserBean = NovelUserBean.getUserBean();
        if (novelUserBean == null) {
            LoginAccountActivity.startActivityForResult(context, FROM_LOGIN);
            return;
        }
        // checkLogin turns away device accounts, and checkTelBind requires the binding flag. Each
        // opens its own screen for a result and stops this send.
        if (!checkLogin(novelUserBean)) {
            return;
        }
        if (!checkTelBind(novelUserBean)) {
            return;
        }
        //检测内容
        final String comment = etComment.getText().toString().trim();
        if (TextUtils.isEmpty(comment)) {
            PhoneHelper.getInstance().show(R.string.comment_input_hint1);
            return;
        }
        //不超过5个字，给出引导
        if (comment.length() <= 5) {
            PhoneHelper.getInstance().show(R.string.novel_comment_limit1);
            return;
        }
        //大于1000个字，返回字数限制
        if (comment.length() > 1000) {
            PhoneHelper.getInstance().show(R.string.novel_comment_limit2);
            return;
        }
        ///转换输入模式为调整模式
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        //隐藏键盘
        if (inputManager.isActive()) {
            inputManager.hideSoftInputFromWindow(etComment.getWindowToken(), 0); //强制隐藏键盘
        }
        /**
         * 检测敏感词
         */
        int fliternum = SensitiveWordsFilter.getInstance().getFilterCount(comment);
        if (fliternum >= 2) {
            PhoneHelper.getInstance().show(R.string.community_sensitive_warning);
            return;
        }
        // The send button stays disabled until a callback re-enables it or the screen finishes,
        // which stops double posting.
        view.setEnabled(false);
        showProgressDialog(getString(R.string.msg_publishing));

        // The post carries the work title, user id, ssid and trimmed text, with an empty url and
        // an empty image list.
        CommentPostBean bean = new CommentPostBean();
        bean.title = contentName;
        bean.userid = String.valueOf(novelUserBean.Uid);
        bean.ssid = ssid;
        bean.content = comment;
        bean.url = "";
        bean.images = new ArrayList<>();

        // relateId is set only for chapter comments, but relateInfo always gets chapterName, which
        // is null for whole-work comments.
        if (chapterId > 0) {
            bean.relateId = String.valueOf(chapterId);
        }
        bean.relateInfo = chapterName;
        if (novelCommentCenter == null) {
            novelCommentCenter = new NovelCommentCenter(this);
        }
        // Callbacks switch to the UI thread and first check that the activity is still alive
        // before touching views or finishing.
        novelCommentCenter.doCommentSend(bean, new CommentAuthCallback() {
            @Override
            public void onSuccess(Object object) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On success, UserTaskNewHelper task 10 runs with this ssid on the second
                        // activity from the top, if that activity is a BaseActivity. The screen
                        // then toasts and closes.
                        Activity activity = App.getInstance().getAppCallBack().getTopSecondActivity();
                        if (activity instanceof BaseActivity) {
                            UserTaskNewHelper.getInstance().executeTask((BaseActivity) activity, 10, String.valueOf(ssid));
                        }
                        PhoneHelper.getInstance().show(R.string.comment_send_success);
                        finish();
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
                        // Code 2005 opens verification while the progress dialog stays up and the
                        // button stays disabled, and verifyCallback later resolves both. Code -11
                        // toasts busy and re-enables the button. Any other code closes progress,
                        // then finishes with a failure toast if the network is up, or re-enables
                        // the button if it is not.
                        if (2005 == code) {
                            if (verificationDialog == null) {
                                verificationDialog = new NovelVerificationDialog(context);
                                verificationDialog.setVerifyCallback(verifyCallback);
                            }
                            verificationDialog.show();
                        } else if (-11 == code) {
                            cancelProgressDialog();
                            PhoneHelper.getInstance().show(R.string.submit_busy_msg1);
                            view.setEnabled(true);
                        } else {
                            cancelProgressDialog();
                            //网络不给力时，弹出框消失;网络可用时，回到评论详情页
                            if (PhoneHelper.getInstance().isNetworkAvailable()) {
                                PhoneHelper.getInstance().show(R.string.comment_send_failed);
                                finish();
                            } else {
                                PhoneHelper.getInstance().show(R.string.msg_network_error);
                                view.setEnabled(true);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 作品添加
     */
    private void insertNovel() {
        //校验url格式数量，达到10个就限制
        String comment = etComment.getText().toString();
        // Novel references already in the text are counted by the pattern "[url:…]《…》", whose
        // parts contain no whitespace. With 10 or more references, no new one is added. Empty text
        // skips the count.
        if (!TextUtils.isEmpty(comment)) {
            Pattern urlPattern = Pattern.compile("\\[url:[\\S]+?\\]《\\S+?\\》");
            Matcher matcher = urlPattern.matcher(comment);
            int urlCount = 0;
            while (matcher.find()) {
                urlCount++;
            }
            if (urlCount >= 10) {
                PhoneHelper.getInstance().show(R.string.insert_comic_limit);
                return;
            }
        }
        NovelSearchAddActivity.startActivityForResult(context, FROM_SEARCH);
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful login or binding retries the send with the send button as the view to
        // disable.
        switch (requestCode) {
            case FROM_LOGIN:
            case FROM_BIND:
                if (resultCode != RESULT_OK) return;
                sendComment(tvCommentSend);
                break;
            case FROM_SEARCH: {//小说添加
                if (resultCode != RESULT_OK) return;
                if (data == null) return;
                // The search result is used only with a positive novel_id and a non-empty
                // novel_name; otherwise nothing is inserted.
                int id = 0;
                String name = null;
                if (data.hasExtra("novel_id")) {
                    id = data.getIntExtra("novel_id", 0);
                }
                if (data.hasExtra("novel_name")) {
                    name = data.getStringExtra("novel_name");
                }
                if (id <= 0 || TextUtils.isEmpty(name)) {
                    return;
                }
                // The length limit is checked on the plain 《name》 form appended to the text, not
                // on the span that is inserted. Example: 990 characters plus a 9-character name
                // gives 990+1+9+1 = 1001, which is rejected.
                String comment = etComment.getText().toString() + "《" + name + "》";
                //小说名称添加后，评论总限制在1000个字内
                if (comment.length() > 1000) {
                    PhoneHelper.getInstance().show(getResources().getString(R.string.novel_comment_input_limit, 1000));
                    return;
                }
                SpannableString spannableString = NovelFaceConversionUtil.insertNovel(context, String.valueOf(id), name);
                // The reference span from NovelFaceConversionUtil is inserted at the cursor, not
                // at the end.
                etComment.getText().insert(etComment.getSelectionStart(), spannableString);
            }
            break;
            default:
                break;
        }
    }

    /**
     * 检测登录信息
     */
    private boolean checkLogin(NovelUserBean novelUserBean) {
        // Same two-level guest check as the starters, but it also hides the keyboard first and
        // opens login for FROM_LOGIN.
        if (novelUserBean == null || 1 == novelUserBean.mhuser_isdevice) {
            UserBean userBean = App.getInstance().getUserBean();
            if (userBean == null || "device".equalsIgnoreCase(userBean.type)) {
                //隐藏键盘
                if (inputManager.isActive()) {
                    inputManager.hideSoftInputFromWindow(etComment.getWindowToken(), 0); //强制隐藏键盘
                }
                LoginAccountActivity.startActivityForResult(context, FROM_LOGIN);
                return false;
            }
        }
        return true;
    }

    /**
     * 检测帐号信息
     */
    private boolean checkTelBind(NovelUserBean novelUserBean) {
        // The account counts as bound when either the novel user's mhuser_ismkxq or the app user's
        // ismkxq is 1. Otherwise the binding screen opens for FROM_BIND.
        if (novelUserBean != null && 1 == novelUserBean.mhuser_ismkxq) {//添加对小说的判断
            return true;
        }
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean != null && userBean.ismkxq == 1) {
            return true;
        }
        //隐藏键盘
        if (inputManager.isActive()) {
            inputManager.hideSoftInputFromWindow(etComment.getWindowToken(), 0); //强制隐藏键盘
        }
        Intent intent = new Intent(context, BindUserAccountEdtActivity.class);
        intent.putExtra("intent_goto", 0);
        Utils.startActivityForResult(null, context, intent, FROM_BIND);
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back hides the keyboard, then closes the emoji panel if it is open; only when the panel
        // is already closed does it lead toward leaving the screen.
        hideKeyBoard(etComment);
        if (faceLayout.getVisibility() == View.VISIBLE) {
            faceLayout.setVisibility(View.GONE);
        } else {
            showExitDialog();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key on key-down and hands it to onBackPressed, so the emoji panel
        // closes before the exit prompt.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //按下的如果是BACK
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showExitDialog() {
        //去掉首尾空格
        String prompt = etComment.getText().toString().trim();
        // Trimmed text of 5 characters or fewer, which sendComment would reject anyway, closes the
        // screen without asking. Longer text raises a confirmation first.
        if (prompt.isEmpty() || prompt.length() <= 5) {
            finish();
            return;
        }
        NovelDialog.Builder builder = new NovelDialog.Builder(context);
        // The dialog cannot be cancelled, so the user must choose: confirm finishes the activity,
        // and the cancel handler does nothing, leaving the draft in place.
        builder.setMessage(R.string.novel_comment_exit_remind)//
                .setPositiveButton(R.string.novel_comment_edit_exit_confirm, true, new CanDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(CanBaseDialog dialog, int which, CharSequence text, boolean[] checkList) {
                        finish();
                    }
                })//
                .setNegativeButton(R.string.novel_comment_edit_exit_cancel, true, new CanDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(CanBaseDialog dialog, int which, CharSequence text, boolean[] checkList) {
                    }
                }).setCancelable(false).show();

    }
}
