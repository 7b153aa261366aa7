/*
 * Collects one feedback report: a problem category, a description, an optional image from the
 * camera or gallery, and a contact email. The category, image path and text are saved in
 * preferences as drafts while the user edits. initData restores them, except in network-test mode
 * (forceLevel -1). In that mode the category is fixed and the text passed in the intent is shown
 * in place of the editor. On submit the form is validated; if there is an image, it is uploaded
 * first and the server's reply is put into the message, which is then posted. A successful post
 * clears the drafts and closes the update dialogs, one of which belongs to the bound download
 * service.
 */
package com.raldazo.icartoon.ui.mine;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.common.log.AppLogger;
import com.canyinghao.candialog.BaseBottomSheetDialog;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.comic.shenmanhua.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.service.DownLoadService;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.utils.UpdateVersionManager;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.other.EmailAutoCompleteTextView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.io.File;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * Description:意见和反馈
 */
@RuntimePermissions
public class UserFeedBackActivity extends SwipeBackActivity implements View.OnClickListener {
    /**
     * Its right-hand text view is disabled while a submission is in flight and re-enabled when
     * submitFeedback gets a response or failure.
     */
    @BindView(R.id.tool_bar)
    MyToolBar toolBar;

    /**
     * Six category rows; each has a matching selection frame, label and icon below, and
     * onClickButterKnife and initSelectedProblem restyle them as a set.
     */
    @BindView(R.id.btn_comic_cache)
    RelativeLayout btnComicCache;
    @BindView(R.id.btn_chapter_pictures)
    RelativeLayout btnChapterPictures;
    @BindView(R.id.btn_product_bug)
    RelativeLayout btnProductBug;
    @BindView(R.id.btn_lack_of_interactivity)
    RelativeLayout btnLackOfInteractivity;
    @BindView(R.id.btn_network_testing)
    RelativeLayout btnNetworkTesting;
    @BindView(R.id.btn_other)
    RelativeLayout btnOther;

    /**
     * Every edit is written to the FEEDBACK_MSG draft by onSignedTextChanged.
     */
    @BindView(R.id.et_feedback)
    AppCompatEditText etFeedback;
    /**
     * Read-only text that replaces the editor in network-test mode and shows the intent's extra
     * text.
     */
    @BindView(R.id.tv_feedback)
    TextView tvFeedback;
    /**
     * Shows how many of the 800 characters are left.
     */
    @BindView(R.id.tv_feedback_num)
    TextView tvFeedbackNum;
    @BindView(R.id.ll_add_num_iv)
    LinearLayout llAddNumIv;
    /**
     * Shows the chosen image, or the add placeholder when picPath is empty; tapping it opens the
     * picture dialog.
     */
    @BindView(R.id.iv_add)
    SimpleDraweeView ivAdd;
    /**
     * Prefilled from CONTACT_MAIL, and it must pass Utils.isValidEmail before anything is sent.
     */
    @BindView(R.id.et_contact)
    EmailAutoCompleteTextView etContact;
    @BindView(R.id.btn_complete)
    TextView btnComplete;

    @BindView(R.id.tv_comic_cache)
    TextView tvComicCache;
    @BindView(R.id.tv_chapter_pictures)
    TextView tvChapterPictures;
    @BindView(R.id.tv_product_bug)
    TextView tvProductBug;
    @BindView(R.id.tv_lack_of_interactivity)
    TextView tvLackOfInteractivity;
    @BindView(R.id.tv_network_testing)
    TextView tvNetworkTesting;
    @BindView(R.id.tv_other)
    TextView tvOther;

    /**
     * Selection frames: the chosen category's frame gets the primary border and all others are
     * made transparent.
     */
    @BindView(R.id.view_comic_cache_selected)
    View viewComicCacheSelected;
    @BindView(R.id.view_chapter_pictures_selected)
    View viewChapterPicturesSelected;
    @BindView(R.id.view_product_bug_selected)
    View viewProductBugSelected;
    @BindView(R.id.view_lack_of_interactivity_selected)
    View viewLackOfInteractivitySelected;
    @BindView(R.id.view_network_testing_selected)
    View viewNetworkTestingSelected;
    @BindView(R.id.view_other_selected)
    View viewOtherSelected;


    /**
     * Measured once after the first layout to size rlFeedback to the remaining height.
     */
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;

    @BindView(R.id.rl_feedback)
    RelativeLayout rlFeedback;

    @BindView(R.id.iv_comic_cache)
    ImageView ivComicCache;
    @BindView(R.id.iv_chapter_pictures)
    ImageView ivChapterPictures;
    @BindView(R.id.iv_product_bug)
    ImageView ivProductBug;
    @BindView(R.id.iv_lack_of_interactivity)
    ImageView ivLackOfInteractivity;
    @BindView(R.id.iv_network_testing)
    ImageView ivNetworkTesting;
    @BindView(R.id.iv_other)
    ImageView ivOther;

    /**
     * Draft values read from preferences in initData; nothing in the class reads them after that.
     */
    String feedbacktype;
    String feedbackpic;
    String feedbackmsg;
    /**
     * FROM_CAMERA and FROM_PHOTO are the request codes passed to startActivityForResult and
     * matched in onActivityResult.
     */
    private final int FROM_CAMERA = 0;  // 相机拍照
    private final int FROM_PHOTO = 1;   // 相册选择
    private final int IMAGE_CROP = 2;   // 剪切图片
    /**
     * Prefix of the camera output name, which becomes "temp" plus the current milliseconds plus
     * ".jpg".
     */
    private final String FILE_IMG = "temp";
    /**
     * Built on the first showPicDialog call and reused afterwards; picView is its content and the
     * child of the bottom sheet container.
     */
    BaseBottomSheetDialog picDialog;
    View picView;
    /**
     * Set once the bind in initView connects, and null before that, so it is checked before use.
     */
    private DownLoadService service;
    /**
     * File the camera app writes to; openCamera sets it and the FROM_CAMERA result reads it.
     */
    private File saveFile;
    /**
     * Taken from the "intent_goto" extra and 0 when that extra is absent. A value of -1 selects
     * network-test mode, and values up to 3 let a successful submit dismiss the service's update
     * dialog.
     */
    private int forceLevel;
    /**
     * Path of the image to upload, or empty when there is none. Each upload failure and each
     * successful post reset it to empty.
     */
    private String picPath = "";
    /**
     * Text from the "intent_other" extra. It is appended to every message and shown read-only in
     * network-test mode.
     */
    private String json = "";
    /**
     * lineip and refer are read from preferences on the first submit and kept afterwards; refer
     * falls back to Constants.WEB_APP when the stored value is empty.
     */
    private String lineip = "";
    private String refer = "";
    /**
     * Tag of the chosen category, which must be non-empty to submit and is put in front of the
     * message; it stays null when nothing is chosen or restored.
     */
    private String feedBackType;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the bound fields find no views.
        setContentView(R.layout.activity_user_feedback);
        ButterKnife.bind(this);
        toolBar.setTextCenter(R.string.mine_feedback);
        //设置联系方式
        String contact = PreferenceUtil.getString("CONTACT_MAIL", "", context);
        etContact.setText(contact);
        //设置图片
        Utils.setDraweeImage(ivAdd, "res:///" + R.mipmap.ic_add_feedback_iv);
        //启动下载服务
        Intent intent = new Intent(this, DownLoadService.class);
        // The binder is cast to DownLoadService.MyBinder to reach the service instance directly.
        connection = new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder service) {
                UserFeedBackActivity.this.service = ((DownLoadService.MyBinder) service)
                        .getService();
            }

            public void onServiceDisconnected(ComponentName name) {
            }
        };
        // BIND_AUTO_CREATE starts the service if it is not running; the binding is released in
        // onDestroy.
        bindService(intent, connection, Context.BIND_AUTO_CREATE);

        try {
            // Heights are only known after layout, so rlFeedback is sized in a global layout
            // callback instead of directly here.
            nestedScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, so the resize runs only on the first
                    // layout pass.
                    nestedScrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // For example, an 1800 px tall scroll view on a screen where 400 dp is 1200 px
                    // leaves 600 px for rlFeedback.
                    int bottomLayoutHeight = nestedScrollView.getHeight() - PhoneHelper.getInstance().dp2Px(400);
                    // The params type must match the class of rlFeedback's parent layout for
                    // setLayoutParams to take effect.
                    LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomLayoutHeight);
                    rlFeedback.setLayoutParams(l);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Each extra is read only when present, so forceLevel stays 0 and json stays empty
        // otherwise.
        if (intent.hasExtra("intent_goto")) {
            forceLevel = intent.getIntExtra("intent_goto", 0);
        }
        if (intent.hasExtra("intent_other")) {
            json = intent.getStringExtra("intent_other");
            AppLogger.e(json);
        }
        // Network-test mode: only the network row stays clickable, and the other five get grey
        // icons.
        if (forceLevel == -1) {
            //网络 测试
            btnComicCache.setClickable(false);
            btnChapterPictures.setClickable(false);
            btnProductBug.setClickable(false);
            btnLackOfInteractivity.setClickable(false);
            btnOther.setClickable(false);

            ivComicCache.setImageResource(R.mipmap.ic_trouble_cache_gray);
            ivChapterPictures.setImageResource(R.mipmap.ic_trouble_pictures_gray);
            ivProductBug.setImageResource(R.mipmap.ic_trouble_product_gray);
            ivLackOfInteractivity.setImageResource(R.mipmap.ic_trouble_lack_gray);
            ivOther.setImageResource(R.mipmap.ic_trouble_other_gray);

            btnNetworkTesting.setClickable(true);
            viewNetworkTestingSelected.setBackgroundResource(R.drawable.drawable_line_rect_border_primary);
            ivNetworkTesting.setImageResource(R.mipmap.icon_feedback_wifi);
            tvNetworkTesting.setTextColor(App.getInstance().getResources().getColor(R.color.themePrimary));
            // The category is preset, so the category check in submitFeedbackAction passes without
            // a tap.
            feedBackType = "[\u7f51\u7edc\u6d4b\u8bd5]<br>";

            // The editor is made INVISIBLE, not GONE, so its space stays in the layout. Its empty
            // text plus json is what gets sent.
            llAddNumIv.setVisibility(View.GONE);
            etFeedback.setVisibility(View.INVISIBLE);
            tvFeedback.setVisibility(View.VISIBLE);
            tvFeedback.setText(json);
        } else {
            // Normal mode restores the saved draft; missing keys come back as empty strings.
            feedbacktype = PreferenceUtil.getString("FEEDBACK_TYPE", "", context);
            feedbackpic = PreferenceUtil.getString("FEEDBACK_PIC", "", context);
            feedbackmsg = PreferenceUtil.getString("FEEDBACK_MSG", "", context);

            //设置选中, 字体颜色
            if ("[\u6f2b\u753b\u7f13\u5b58]<br>".equals(feedbacktype)) {
                feedBackType = "[\u6f2b\u753b\u7f13\u5b58]<br>";
                viewComicCacheSelected.setBackgroundResource(R.drawable.drawable_line_rect_border_primary);
                tvComicCache.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else if ("[\u7ae0\u8282\uff0f\u56fe\u7247]<br>".equals(feedbacktype)) {
                feedBackType = "[\u7ae0\u8282\uff0f\u56fe\u7247]<br>";
                viewChapterPicturesSelected.setBackgroundResource(R.drawable.drawable_line_rect_border_primary);
                tvChapterPictures.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else if ("[\u4ea7\u54c1BUG]<br>".equals(feedbacktype)) {
                feedBackType = "[\u4ea7\u54c1BUG]<br>";
                viewProductBugSelected.setBackgroundResource(R.drawable.drawable_line_rect_border_primary);
                tvProductBug.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else if ("[\u7f3a\u4e4f\u4e92\u52a8\u6027]<br>".equals(feedbacktype)) {
                feedBackType = "[\u7f3a\u4e4f\u4e92\u52a8\u6027]<br>";
                viewLackOfInteractivitySelected.setBackgroundResource(R.drawable.drawable_line_rect_border_primary);
                tvLackOfInteractivity.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else if ("[\u7f51\u7edc\u6d4b\u8bd5]<br>".equals(feedbacktype)) {
                feedBackType = "[\u7f51\u7edc\u6d4b\u8bd5]<br>";
                viewNetworkTestingSelected.setBackgroundResource(R.drawable.drawable_line_rect_border_primary);
                tvNetworkTesting.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else if ("[\u5176\u4ed6]<br>".equals(feedbacktype)) {
                feedBackType = "[\u5176\u4ed6]<br>";
                viewOtherSelected.setBackgroundResource(R.drawable.drawable_line_rect_border_primary);
                tvOther.setTextColor(getResources().getColor(R.color.colorPrimary));
            }

            //设置图片
            if (!TextUtils.isEmpty(feedbackpic)) {
                picPath = feedbackpic;
                Utils.setDraweeImage(ivAdd, "file://" + feedbackpic);
            }

            //设置问题描述
            if (!TextUtils.isEmpty(feedbackmsg)) {
                // Drafts over 800 characters are cut to the first 800, matching the counter's
                // limit.
                if (feedbackmsg.length() > 800) {
                    String feedbackmsgLess = feedbackmsg.substring(0, 800);
                    etFeedback.setText(feedbackmsgLess);
                    // Moves the cursor to the end of the restored text.
                    setEdtTextSelection(etFeedback, feedbackmsgLess.length());
                } else {
                    etFeedback.setText(feedbackmsg);
                    setEdtTextSelection(etFeedback, feedbackmsg.length());
                }
            }
            // In normal mode the network row only gets its grey icon; its frame and label follow
            // the restored draft.
            ivNetworkTesting.setImageResource(R.mipmap.ic_trouble_net_gray);
        }
    }

    /**
     * 处理选取图片
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or shot changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case FROM_CAMERA:
                    // saveFile was set by openCamera just before the capture intent, and its path
                    // replaces any earlier picture.
                    if (saveFile != null) {
                        picPath = saveFile.getAbsolutePath();
                    }

                    if (!TextUtils.isEmpty(picPath)) {
                        try {
                            String fileName = saveFile.getName();
                            // The compressed copy sits beside the photo with an "fd_" prefix; for
                            // example, cache/temp123.jpg becomes cache/fd_temp123.jpg.
                            String filePath = picPath.replace(fileName, "fd_" + fileName);
                            // If decoding or compression throws, picPath keeps the uncompressed
                            // photo, because the next assignment is skipped.
                            Utils.compressAndGenImage(BitmapFactory.decodeFile(picPath), filePath, 2000);//压缩图片
                            picPath = filePath;
                        } catch (Throwable e) {
                        }
                        // The chosen path is saved as the FEEDBACK_PIC draft and shown at once.
                        PreferenceUtil.putString("FEEDBACK_PIC", picPath, context);
                        Utils.setDraweeImage(ivAdd, "file://" + picPath);
                    }
                    break;

                case FROM_PHOTO:
                    // A null result intent has no URI to read, so the user gets an error message
                    // and nothing changes.
                    if (data == null) {
                        PhoneHelper.getInstance().show(R.string.msg_get_img_error);
                        return;
                    }
                    Cursor cursor = null;
                    try {
                        Uri uri = data.getData();
                        // Queries the MediaStore DATA column to turn the content URI into a file
                        // path.
                        String[] proj = {MediaStore.Images.Media.DATA};
                        cursor = context.getContentResolver().query(uri, proj, null, null, null);
                        if (cursor != null) {
                            // The path is read from the first row of the result.
                            cursor.moveToFirst();
                            int column_index = cursor.getColumnIndex(proj[0]);
                            String imgPath = cursor.getString(column_index);
                            picPath = imgPath;
                        }
                    } catch (Throwable e) {
                        // If the query throws, the URI string itself is kept as picPath.
                        picPath = data.getData().toString();
                    } finally {
                        // The cursor is closed on every path, including after an exception.
                        if (cursor != null) {
                            cursor.close();
                        }
                    }

                    if (!TextUtils.isEmpty(picPath)) {
                        try {
                            // The compressed copy of the picked image goes to the cache directory
                            // with an "fd_" prefix, so the picked image itself is left untouched.
                            String fileName = new File(picPath).getName();
                            String filePath = new File(context.getCacheDir(), "fd_" + fileName).getAbsolutePath();
                            Utils.compressAndGenImage(BitmapFactory.decodeFile(picPath), filePath, 2000);//压缩图片
                            picPath = filePath;
                        } catch (Throwable e) {
                        }
                        PreferenceUtil.putString("FEEDBACK_PIC", picPath, context);
                        Utils.setDraweeImage(ivAdd, "file://" + picPath);
                    }
                    break;
            }
        }
    }

    /**
     * Uploads the image with 30-second connect, read and write timeouts. On status 0 it calls
     * submitFeedback with the returned data wrapped in image markers; for example, message "X"
     * with data "a.jpg" becomes "X#$image#a.jpg#image$#". Every other outcome clears picPath, the
     * FEEDBACK_PIC draft and the preview, so the next submit sends text only.
     */
    private void upLoadPic(final String contact, final String feedback, String path) {
        showProgressDialog("");
        CanOkHttp.getInstance()
                .setConnectTimeout(30)
                .setReadTimeout(30)
                .setWriteTimeout(30)
                .uploadFile("http://feedback.example:6117/upload_user_image.asp", "value", path, new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);
                        // Does nothing if the activity has gone or its views are unbound, because
                        // the reply can arrive after the screen closes.
                        if (context == null || context.isFinishing() || toolBar == null) {
                            return;
                        }
                        // This dialog is closed before submitFeedback opens its own.
                        cancelProgressDialog();
                        // A null bean means the reply could not be parsed and is treated like a
                        // failed upload.
                        ResultBean resultBean = Utils.getResultBean(response);
                        if (resultBean != null) {
                            if (resultBean.status == 0) {
                                submitFeedback(contact, feedback + "#$image#" + resultBean.data + "#image$#");
                            } else if (!TextUtils.isEmpty(resultBean.msg)) {
                                picPath = "";
                                PreferenceUtil.putString("FEEDBACK_PIC", picPath, context);
                                Utils.setDraweeImage(ivAdd, "res:///" + R.mipmap.ic_add_feedback_iv);
                                PhoneHelper.getInstance().show(resultBean.msg);
                            } else {
                                picPath = "";
                                PreferenceUtil.putString("FEEDBACK_PIC", picPath, context);
                                Utils.setDraweeImage(ivAdd, "res:///" + R.mipmap.ic_add_feedback_iv);
                                PhoneHelper.getInstance().show(R.string.msg_feedback_img_failed);
                            }
                        } else {
                            picPath = "";
                            PreferenceUtil.putString("FEEDBACK_PIC", picPath, context);
                            Utils.setDraweeImage(ivAdd, "res:///" + R.mipmap.ic_add_feedback_iv);
                            PhoneHelper.getInstance().show(R.string.msg_feedback_img_failed);
                        }
                    }

                    @Override
                    public void onFailure(int errorType, int errno, String errorMessage) {
                        super.onFailure(errorType, errno, errorMessage);
                        if (context == null || context.isFinishing() || toolBar == null) {
                            return;
                        }
                        cancelProgressDialog();
                        // An errorType of 2 is reported as a network error, and anything else as a
                        // failed upload; both clear the picture.
                        if (errorType == 2) {
                            picPath = "";
                            PreferenceUtil.putString("FEEDBACK_PIC", picPath, context);
                            Utils.setDraweeImage(ivAdd, "res:///" + R.mipmap.ic_add_feedback_iv);
                            PhoneHelper.getInstance().show(R.string.msg_network_error);
                        } else {
                            picPath = "";
                            PreferenceUtil.putString("FEEDBACK_PIC", picPath, context);
                            Utils.setDraweeImage(ivAdd, "res:///" + R.mipmap.ic_add_feedback_iv);
                            PhoneHelper.getInstance().show(R.string.msg_feedback_img_failed);
                        }
                    }
                });
    }

    /**
     * 提交
     */
    private void submitFeedbackAction(View v) {
        // The checks below run in order and stop at the first failure: category, then text, then
        // contact present, then contact valid.
        String feedback = etFeedback.getText().toString().trim();
        String contact = etContact.getText().toString().trim();//联系方式
        if (TextUtils.isEmpty(feedBackType)) {
            PhoneHelper.getInstance().show(R.string.msg_choose_one_problem);
            return;
        }
        // json is appended before the empty check, so in network-test mode an empty editor still
        // passes as long as json has text.
        feedback += json;
        if (TextUtils.isEmpty(feedback)) {
            PhoneHelper.getInstance().show(R.string.str_feedback_content);
            etFeedback.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(contact)) {
            PhoneHelper.getInstance().show(R.string.str_feedback_contact);
            return;
        }
        if (!Utils.isValidEmail(contact)) {
            PhoneHelper.getInstance().show(R.string.str_feedback_mail_error);
            return;
        }
        // Final message is tag, then text, then json; for example, a category tag followed by
        // "crash" and an empty json.
        feedback = feedBackType + feedback;
        Utils.noMultiRequestClick(v);
        // With a picture, the upload runs first and calls submitFeedback from its callback;
        // without one, the text is posted directly.
        if (!TextUtils.isEmpty(picPath)) {
            upLoadPic(contact, feedback, picPath);
        } else {
            submitFeedback(contact, feedback);
        }
    }

    /**
     * Posts the message with the device and user fields. The contact is saved as CONTACT_MAIL
     * before the request, so it is refilled next time whatever the outcome.
     */
    private void submitFeedback(final String contact, String feedback) {
        PreferenceUtil.putString("CONTACT_MAIL", contact, context);
        if (TextUtils.isEmpty(lineip)) {
            lineip = PreferenceUtil.getString("LINE_IP", "", context);
        }
        if (TextUtils.isEmpty(refer)) {
            refer = PreferenceUtil.getString("REFER", "", context);
        }
        // refer falls back to Constants.WEB_APP when both the field and the stored preference are
        // empty.
        if (TextUtils.isEmpty(refer)) {
            refer = Constants.WEB_APP;
        }

        context.showProgressDialog(getString(R.string.str_feedback_submit));

        // Disabled until a callback re-enables it; the early returns in the callbacks leave it
        // disabled.
        toolBar.tv_right.setEnabled(false);
        toolBar.tv_right.setTextColor(getResources().getColor(R.color.colorWhite4));

        UserBean userBean = App.getInstance().getUserBean();
        // isvip is sent as 0 when no user is logged in.
        int isVip = userBean != null ? userBean.is_card_vip : 0;

        CanOkHttp.getInstance()
                .addHeader("Content-Type", "application/json")
                .addHeader("User-Agent", Constants.IDENTIFY_ANDROID + " " + Utils.getPhoneInfo())
                .add("lineip", lineip)
                .add("refer", refer)
                .add("usermessage", feedback)
                .add("contact", contact)
                .add("isvip", isVip + "")
                .add("screen", getResources().getDisplayMetrics().widthPixels + "x" + getResources().getDisplayMetrics().heightPixels)
                .setCacheType(0)
                .setTag(context).url("http://feedback.example:6117/send.asp")
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        if (context == null || context.isFinishing() || etContact == null) {
                            return;
                        }
                        context.cancelProgressDialog();
                        String result = response.toString();
                        // Success means the reply mentions "feedbackAdd" but not "feedbackAdd(0)";
                        // for example, "feedbackAdd(1)" succeeds and "feedbackAdd(0)" falls to the
                        // failure branch.
                        if (!TextUtils.isEmpty(result) && result.contains("feedbackAdd") && !result.contains("feedbackAdd(0)")) {
                            PhoneHelper.getInstance().show(R.string.str_feedback_submit_success);
                            etContact.setText("");
                            etFeedback.setText("");
                            picPath = "";
                            // Drafts are removed after the editor is cleared, because clearing it
                            // writes an empty FEEDBACK_MSG through onSignedTextChanged.
                            PreferenceUtil.getEditor(context)
                                    .remove("FEEDBACK_MSG")
                                    .remove("FEEDBACK_PIC")
                                    .remove("FEEDBACK_TYPE")
                                    .apply();
                            Utils.setDraweeImage(ivAdd, "res:///" + R.mipmap.ic_add_feedback_iv);
                            //保存主动反馈问题, 退出此页面, 弹框消失
                            if (forceLevel <= 3 && service != null) {
                                service.dismissUpdateDialog();
                            }
                            //保存主动反馈问题, 退出此页面, 弹框消失
                            UpdateVersionManager.getInstance().dismissDialog();
                        } else if (!TextUtils.isEmpty(result) && result.contains("alert")) {
                            // Splitting on single quotes takes the quoted text as the message; for
                            // example, "alert('too long')" gives "too long" at index 1.
                            String[] error = result.split("'");
                            if (error.length > 0) {
                                PreferenceUtil.getEditor(context)
                                        .remove("FEEDBACK_MSG")
                                        .remove("FEEDBACK_PIC")
                                        .remove("FEEDBACK_TYPE")
                                        .apply();
                            }
                            // Without a quoted part, the generic failure string is shown instead.
                            PhoneHelper.getInstance().show(error.length > 1 ? error[1] : getString(R.string.str_feedback_submit_fail));
                        } else {
                            PhoneHelper.getInstance().show(R.string.str_feedback_submit_fail);
                        }
                        // All three reply branches re-enable the button.
                        toolBar.tv_right.setEnabled(true);
                        toolBar.tv_right.setTextColor(getResources().getColor(R.color.colorWhite));
                    }

                    @Override
                    public void onFailure(int errorType, int errno, String errorMessage) {
                        if (context == null || context.isFinishing() || etContact == null) {
                            return;
                        }
                        context.cancelProgressDialog();
                        // An errorType of 2 is reported as a network error; the drafts are kept so
                        // the user can retry.
                        if (errorType == 2) {
                            PhoneHelper.getInstance().show(R.string.msg_network_error);
                        } else {
                            PhoneHelper.getInstance().show(R.string.str_feedback_submit_fail);
                        }
                        toolBar.tv_right.setEnabled(true);
                        toolBar.tv_right.setTextColor(getResources().getColor(R.color.colorWhite));
                    }
                });
    }

    /**
     * 意见反馈文本改变监听
     */
    @OnTextChanged(value = R.id.et_feedback, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onSignedTextChanged(Editable s) {
        try {
            String draft = s.toString();

            PreferenceUtil.putString("FEEDBACK_MSG", draft, context);

            tvFeedbackNum.setText(getString(R.string.msg_feedback_num, 800 - draft.length()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //设置光标
    private void setEdtTextSelection(EditText mEditText, int setLength) {
        try {
            mEditText.setSelection(setLength);
        } catch (IndexOutOfBoundsException e) {
            int reduceLength = setLength - 1;
            if (reduceLength > 0) {
                setEdtTextSelection(mEditText, reduceLength);
            }
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            if (connection != null) {
                unbindService(connection);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Created in initView and used both to bind and to unbind the download service.
     */
    private ServiceConnection connection;

    /**
     * Puts all six rows back to the transparent frame and grey label, so that only the row
     * highlighted next appears selected.
     */
    private void initSelectedProblem() {
        viewComicCacheSelected.setBackgroundResource(R.color.colorTransparent);
        viewChapterPicturesSelected.setBackgroundResource(R.color.colorTransparent);
        viewProductBugSelected.setBackgroundResource(R.color.colorTransparent);
        viewLackOfInteractivitySelected.setBackgroundResource(R.color.colorTransparent);
        viewNetworkTestingSelected.setBackgroundResource(R.color.colorTransparent);
        viewOtherSelected.setBackgroundResource(R.color.colorTransparent);

        tvComicCache.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack4));
        tvChapterPictures.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack4));
        tvProductBug.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack4));
        tvLackOfInteractivity.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack4));
        tvNetworkTesting.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack4));
        tvOther.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack4));
    }

    /**
     * 显示选择图片dialog
     */
    private void showPicDialog() {
        if (picDialog == null) {
            picDialog = new BaseBottomSheetDialog(context);
            picView = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_avatar, null);
            picView.findViewById(R.id.ll_camera).setOnClickListener(this);
            picView.findViewById(R.id.ll_select_album).setOnClickListener(this);
            picView.findViewById(R.id.ll_cancel_avatar).setOnClickListener(this);
            picDialog.setContentView(picView);
            picDialog.show();
        } else {
            BottomSheetBehavior.from((View) picView.getParent()).setState(BottomSheetBehavior.STATE_COLLAPSED);
            picDialog.show();
        }
    }

    @OnClick({R.id.btn_comic_cache,
            R.id.btn_chapter_pictures,
            R.id.btn_product_bug,
            R.id.btn_lack_of_interactivity,
            R.id.btn_network_testing,
            R.id.btn_other,
            R.id.iv_add,
            R.id.btn_complete})
    public void onClickButterKnife(View view) {
        int id = view.getId();
        if (id == R.id.btn_comic_cache) {
            initSelectedProblem();
            viewComicCacheSelected.setBackgroundResource(R.drawable.drawable_line_rect_border_primary);
            tvComicCache.setTextColor(getResources().getColor(R.color.colorPrimary));
            feedBackType = "[\u6f2b\u753b\u7f13\u5b58]<br>";
            //设置问题类别
            PreferenceUtil.putString("FEEDBACK_TYPE", feedBackType, context);
        } else if (id == R.id.btn_chapter_pictures) {
            initSelectedProblem();
            viewChapterPicturesSelected.setBackgroundResource(R.drawable.drawable_line_rect_border_primary);
            tvChapterPictures.setTextColor(getResources().getColor(R.color.colorPrimary));
            feedBackType = "[\u7ae0\u8282\uff0f\u56fe\u7247]<br>";
            //设置问题类别
            PreferenceUtil.putString("FEEDBACK_TYPE", feedBackType, context);
        } else if (id == R.id.btn_product_bug) {
            initSelectedProblem();
            viewProductBugSelected.setBackgroundResource(R.drawable.drawable_line_rect_border_primary);
            tvProductBug.setTextColor(getResources().getColor(R.color.colorPrimary));
            feedBackType = "[\u4ea7\u54c1BUG]<br>";
            //设置问题类别
            PreferenceUtil.putString("FEEDBACK_TYPE", feedBackType, context);
        } else if (id == R.id.btn_lack_of_interactivity) {
            initSelectedProblem();
            viewLackOfInteractivitySelected.setBackgroundResource(R.drawable.drawable_line_rect_border_primary);
            tvLackOfInteractivity.setTextColor(getResources().getColor(R.color.colorPrimary));
            feedBackType = "[\u7f3a\u4e4f\u4e92\u52a8\u6027]<br>";
            //设置问题类别
            PreferenceUtil.putString("FEEDBACK_TYPE", feedBackType, context);
        } else if (id == R.id.btn_network_testing) {
            initSelectedProblem();
            viewNetworkTestingSelected.setBackgroundResource(R.drawable.drawable_line_rect_border_primary);
            tvNetworkTesting.setTextColor(getResources().getColor(R.color.colorPrimary));
            feedBackType = "[\u7f51\u7edc\u6d4b\u8bd5]<br>";
            //设置问题类别
            if (forceLevel != -1) {
                PreferenceUtil.putString("FEEDBACK_TYPE", feedBackType, context);
            }
        } else if (id == R.id.btn_other) {
            initSelectedProblem();
            viewOtherSelected.setBackgroundResource(R.drawable.drawable_line_rect_border_primary);
            tvOther.setTextColor(getResources().getColor(R.color.colorPrimary));
            feedBackType = "[\u5176\u4ed6]<br>";
            //设置问题类别
            PreferenceUtil.putString("FEEDBACK_TYPE", feedBackType, context);
        } else if (id == R.id.iv_add) {
            showPicDialog();
        } else if (id == R.id.btn_complete) {
            submitFeedbackAction(view);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_camera) {//拍照
            // The generated dispatcher calls openCamera only once the CAMERA permission is held;
            // otherwise it routes to the denial handlers below.
            UserFeedBackActivityPermissionsDispatcher.openCameraWithPermissionCheck(this);
        } else if (id == R.id.ll_select_album) {//从相册选取
            try {
                // Opens the gallery picker; its result comes back under FROM_PHOTO.
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, FROM_PHOTO);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // The dialog is closed whether or not the picker started.
            if (picDialog != null && picDialog.isShowing()) {
                picDialog.dismiss();
            }
        } else if (id == R.id.ll_cancel_avatar) {//取消
            if (picDialog != null && picDialog.isShowing()) {
                picDialog.dismiss();
            }
        }
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    void openCamera() {
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                try {
                    saveFile = new File(context.getExternalCacheDir(), FILE_IMG + System.currentTimeMillis() + ".jpg");
                } catch (Throwable e) {
                    e.printStackTrace();
                    saveFile = new File(context.getCacheDir(), FILE_IMG + System.currentTimeMillis() + ".jpg");
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", saveFile));
                startActivityForResult(intent, FROM_CAMERA);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The dialog is closed even if no capture was started.
        if (picDialog != null && picDialog.isShowing()) {
            picDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the generated dispatcher, which calls openCamera, permissionDenied
        // or neverAskAgain.
        UserFeedBackActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    void showRationale(PermissionRequest request) {
        // 这里一定要写request.proceed(),否则弹不出系统的权限申请dialog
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
}
