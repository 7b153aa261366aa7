/*
 * Shows the signed-in user's profile (avatar, cover image, nickname, gender, age, signature, tags
 * and role identity) and lets the user change it. An image change runs through a permission check,
 * then a picker or the camera, then a cropper that writes into a per-user cache file. Files over 1
 * MB are recompressed before upload, and a successful upload stores the local file path and swaps
 * the displayed image. Gender and birthday go to the setuserinfo endpoint; on success the app-wide
 * user is updated and ACTION_EDT_USER_INFO is posted, which this screen also receives and uses to
 * redraw itself. The isCover flag, saveFile and picPath are shared across these asynchronous
 * steps, so isCover must be set before a pick starts and must not change until its result has been
 * handled.
 */
package com.raldazo.icartoon.ui.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.canyinghao.candialog.BaseBottomSheetDialog;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.BindUserBean;
import com.raldazo.icartoon.model.ComparatorUAtorIdtBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.ResultCollectionBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.UserAuthorityIdentityBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.UserMkxqBean;
import com.raldazo.icartoon.model.UserTagBean;
import com.raldazo.icartoon.service.oss.OSSHelper;
import com.raldazo.icartoon.service.oss.OSSService;
import com.raldazo.icartoon.ui.task.TaskTriggerType;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.CommunityUtils;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;
import com.raldazo.icartoon.view.imagepicker.ImageGridActivity;
import com.raldazo.icartoon.view.imagepicker.ImagePicker;
import com.raldazo.icartoon.view.pickerview.DatePickerBottomSheetDialog;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class UserAccountUpActivity extends SwipeBackActivity implements View.OnClickListener {
    private final String TAG = UserAccountUpActivity.class.getSimpleName();
    /**
     * Request codes for startActivityForResult, matched in onActivityResult. FROM_CAMERA and
     * FROM_PHOTO start the camera and album flows, which then crop with UCrop. IMAGE_CROP is
     * handled together with UCrop.REQUEST_CROP. The two grid codes mark the in-app picker, which
     * crops by itself, for the avatar and the cover.
     */
    private final int FROM_CAMERA = 0;
    private final int FROM_PHOTO = 1;
    private final int IMAGE_CROP = 2;
    private final int FROM_IMAGE_GRID = 101;
    private final int FROM_IMAGE_GRID_COVER = 102;

    @BindView(com.comic.shenmanhua.R.id.iv_avatar)
    SimpleDraweeView ivHead;
    @BindView(com.comic.shenmanhua.R.id.iv_back)
    ImageView ivBack;
    @BindView(com.comic.shenmanhua.R.id.fl_tool_bar)
    FrameLayout myToolBar;
    @BindView(com.comic.shenmanhua.R.id.iv_avatar_bg)
    SimpleDraweeView ivAvatarBg;
    @BindView(com.comic.shenmanhua.R.id.iv_edit_avatar)
    ImageView ivEditAvatar;
    @BindView(com.comic.shenmanhua.R.id.ll_age)
    LinearLayout llAge;
    @BindView(com.comic.shenmanhua.R.id.ll_apply_desc)
    LinearLayout llApplyDesc;
    @BindView(com.comic.shenmanhua.R.id.ll_authority_manage_line)
    View llAuthorityManageLine;
    @BindView(com.comic.shenmanhua.R.id.ll_authority_manage)
    LinearLayout llAuthorityManage;
    @BindView(com.comic.shenmanhua.R.id.iv_authority_manage_more)
    ImageView ivAuthorityManageMore;
    @BindView(R.id.view_tool_bar_bg)
    View viewToolBarBg;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_user_id)
    TextView tvUserId;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_apply_desc)
    TextView tvApplyDesc;
    @BindView(R.id.tv_authority_manage)
    TextView tvAuthorityManage;
    @BindView(R.id.ll_nickname)
    LinearLayout llNickname;
    @BindView(R.id.ll_gender)
    LinearLayout llGender;
    @BindView(R.id.ll_signed)
    LinearLayout llSigned;
    @BindView(R.id.ll_signed_line)
    View llSignedLine;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_signed)
    TextView tvSigned;
    @BindView(R.id.ll_user_id)
    LinearLayout llUserId;
    @BindView(R.id.tv_tags)
    TextView mTvTags;
    /**
     * Target file shared by the camera, the croppers and the upload step; saveFileAssignment
     * recomputes it from isCover and the user's Uid before each flow.
     */
    private File saveFile;

    /**
     * Chooses cover (true) or avatar (false) for saveFileAssignment and upLoadAvatar; it is read
     * long after the click that set it, when the activity result arrives.
     */
    private boolean isCover;
    /**
     * Set from the "intent_boolean" extra; when true the gender sheet opens as soon as the view is
     * built.
     */
    private boolean isChangeGender = false;
    @BindView(R.id.tv_authority_manage_title)
    TextView tvAuthorityManageTitle;

    /**
     * Builds the layout, widens the toolbar for the status bar on newer systems, and reads the
     * optional user and gender-dialog extras from the launching intent.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_user_account_up);
        ButterKnife.bind(this);

        // The toolbar height becomes 44 dp plus the status bar. For example, if dp2Px(44) returns
        // 132 and the status bar is 72 px, the height is 204 px.
        if (Utils.isMaxLOLLIPOP()) {
            int statusHeight = getStatusBarHeight();
            int toolBarHeight = PhoneHelper.getInstance().dp2Px(44);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) myToolBar.getLayoutParams();
            params.height = toolBarHeight + statusHeight;
            myToolBar.setLayoutParams(params);
            // The avatar's top margin grows by the same status bar height so that it stays below
            // the taller toolbar.
            RelativeLayout.LayoutParams headParams = (RelativeLayout.LayoutParams) ivHead.getLayoutParams();
            headParams.topMargin = PhoneHelper.getInstance().dp2Px(60) + statusHeight;
            myToolBar.setLayoutParams(params);
        }

        Intent intent = getIntent();
        // A caller may pass the user as a serialized extra; when it is absent, initData falls back
        // to the app-wide user.
        if (intent.hasExtra("intent_bean")) {
            userBean = (UserBean) intent.getSerializableExtra("intent_bean");
        }
        if (intent.hasExtra("intent_boolean")) {
            isChangeGender = intent.getBooleanExtra("intent_boolean", false);
        }

        // This runs after setContentView, so the sheet is inflated against a bound activity.
        if (isChangeGender) {
            showGenderDialog();
        }

    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);

    }

    /**
     * Fills in the user from the app only when initView found none, then paints the profile and
     * starts the identity request.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (userBean == null) {
            userBean = App.getInstance().getUserBean();
        }
        // Only onCanBus reads or changes this bean in the shown code.
        userMkxqBean = App.getInstance().getUserMkxqBean();
        // initUserInfo also starts the tag request. getUserAuthorityIdentity shows a progress
        // dialog that its own callback dismisses.
        initUserInfo();
        getUserAuthorityIdentity();

    }

    /**
     * Routes the ButterKnife-bound rows. Image rows set isCover first, because the permission
     * dispatcher may call chooseImage later, after the user grants access, and chooseImage reads
     * the flag then.
     */
    @OnClick({R.id.ll_authority_manage, R.id.iv_avatar, R.id.iv_edit_avatar, R.id.tv_edit_cover_btn, R.id.ll_nickname, R.id.ll_gender, R.id.ll_age, R.id.ll_signed, R.id.ll_tags, R.id.iv_back})
    public void onClickButterKnife(View v) {
        Utils.noMultiClick(v);
        int id = v.getId();
        if (id == R.id.tv_edit_cover_btn) {
            isCover = true;
            UserAccountUpActivityPermissionsDispatcher.chooseImageWithPermissionCheck(this);
        } else if (id == R.id.iv_avatar || id == R.id.iv_edit_avatar) {
            isCover = false;
            UserAccountUpActivityPermissionsDispatcher.chooseImageWithPermissionCheck(this);
        } else if (id == R.id.ll_nickname) {
            // "intent_goto" selects the editor's mode: 0 here for the nickname and 1 below for the
            // signature. Both carry the current user bean.
            Intent intent = new Intent(context, UserAccountEdtActivity.class);
            intent.putExtra("intent_goto", 0);
            intent.putExtra("intent_bean", userBean);
            Utils.startActivity(v, context, intent);
        } else if (id == R.id.ll_gender) {
            showGenderDialog();
        } else if (id == R.id.ll_age) {
            showAgeDialog();
        } else if (id == R.id.ll_signed) {
            Intent intent = new Intent(context, UserAccountEdtActivity.class);
            intent.putExtra("intent_goto", 1);
            intent.putExtra("intent_bean", userBean);
            Utils.startActivity(v, context, intent);
        } else if (id == R.id.ll_tags) {
            MyTagsActivity.startActivity(context);
        } else if (id == R.id.iv_back) {
            Utils.finish(this);
        } else if (id == R.id.ll_authority_manage) {
            // Passes the last ResultBean given to setAuthorityView, which is still null if no
            // identity response has arrived. setAuthorityView makes this row clickable only when
            // more than one identity was returned.
            Intent intent = new Intent(context, UserAuthorityManageActvity.class);
            intent.putExtra("intent_bean", userIdentityData);
            Utils.startActivity(v, context, intent);
        }
    }

    /**
     * Handles taps inside the bottom sheets that register this activity as their listener, such as
     * the gender sheet built in showGenderDialog.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_camera) {
            isCover = false;
            // The camera and album options are avatar actions, so isCover is reset before each
            // permission check.
            UserAccountUpActivityPermissionsDispatcher.showCameraPermissionWithPermissionCheck(this);
        } else if (id == R.id.ll_select_album) {
            isCover = false;
            UserAccountUpActivityPermissionsDispatcher.readStorageWithPermissionCheck(this);
        } else if (id == R.id.ll_cancel_avatar) {
            if (avatarDialog != null && avatarDialog.isShowing()) {
                avatarDialog.dismiss();
            }
        } else if (id == R.id.ll_gender_boy) {
            // Gender is sent as "1" for male or "2" for female. The sheet closes at once while the
            // request runs under the progress dialog.
            Utils.noMultiRequestClick(v);
            updateGender("1");
            if (genderDialog != null && genderDialog.isShowing()) {
                genderDialog.dismiss();
            }
        } else if (id == R.id.ll_gender_gril) {
            Utils.noMultiRequestClick(v);
            updateGender("2");
            if (genderDialog != null && genderDialog.isShowing()) {
                genderDialog.dismiss();
            }
        } else if (id == R.id.ll_cancel_gender) {
            if (genderDialog != null && genderDialog.isShowing()) {
                genderDialog.dismiss();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        // Besides other senders, this event also comes back from this screen's own updateGender
        // and updateAge, so each successful edit reloads the app-wide user and repaints every row,
        // tags included.
        if ("ACTION_EDT_USER_INFO".equals(intent.getAction())) {
            userBean = App.getInstance().getUserBean();
            initUserInfo();
        }
        // Clears the password-needed flag on the cached bean when it is present; otherwise the
        // bean is reloaded from the app, which may hold the updated state.
        if ("ACTION_MKXQ_PWD_SETED".equals(intent.getAction())) {
            if (userMkxqBean != null && userMkxqBean.user != null) {
                userMkxqBean.user.needPwd = false;
            } else {
                userMkxqBean = App.getInstance().getUserMkxqBean();
            }
        }
        // Another screen can push a fresh identity result; it replaces userIdentityData and
        // redraws the role row without a network call.
        if ("ACTION_SET_MAIN_SHOW_IDENTITY".equals(intent.getAction())) {
            if (intent.hasExtra("intent_bean")) {
                ResultBean resultBean = (ResultBean) intent.getSerializableExtra("intent_bean");
                if (resultBean != null)
                    setAuthorityView(resultBean);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Continues the image flows. A camera or album result is sent on to UCrop, and a cropped or
     * grid-picked file is size-checked and uploaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled or failed result stops here, so a dismissed picker or cropper leaves the
        // displayed images and saveFile untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case FROM_CAMERA:
                // The camera wrote straight into saveFile through EXTRA_OUTPUT, so the returned
                // Intent is not needed; the file is handed to the 1:1 cropper.
                if (saveFile != null) {
                    picPath = saveFile.getAbsolutePath();
                }
                if (!TextUtils.isEmpty(picPath)) {
                    guideCropImage(Uri.fromFile(new File(picPath)));
                }
                break;
            case FROM_PHOTO:
                if (data == null) {
                    PhoneHelper.getInstance().show(R.string.msg_get_img_error);
                    return;
                }
                Cursor cursor = null;
                try {
                    Uri uri = data.getData();
                    String [] proj = {MediaStore.Images.Media.DATA};
                    // Resolves the picked content Uri to a file path through the MediaStore DATA
                    // column. If the cursor is null, picPath keeps whatever it held before.
                    cursor = context.getContentResolver().query(uri, proj, null, null, null);
                    if (cursor != null) {
                        cursor.moveToFirst();
                        picPath = cursor.getString(cursor.getColumnIndex(proj[0]));
                    }
                } catch (Throwable e) {
                    // If the query throws, the Uri's string form is used as the path instead.
                    picPath = data.getData().toString();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                if (!TextUtils.isEmpty(picPath)) {
                    guideCropImage(Uri.fromFile(new File(picPath)));
                }
                break;
            case IMAGE_CROP:
            // Both crop request codes share this branch. UCrop wrote its output into saveFile,
            // which guideCropImage assigned before starting it.
            case UCrop.REQUEST_CROP:
                if (saveFile != null) {
                    picPath = saveFile.getAbsolutePath();
                    try {
                        // The size is in whole KB with integer division, so a file of 1,049,600
                        // bytes gives 1025 and is recompressed, while one of exactly 1,048,576
                        // bytes gives 1024 and is uploaded as it is.
                        if ((saveFile.length() / 1024) > 1024) {//大于1MB则压缩
                            // The recompressed copy goes next to the original, for example
                            // "123.jpg" becomes "123c.jpg". Any failure while decoding or
                            // compressing is swallowed and leaves picPath at the original file.
                            String newPath = picPath.replace(".jpg", "c.jpg");
                            Bitmap bitmap = BitmapFactory.decodeFile(picPath);
                            Utils.compressAndGenImage(bitmap, newPath, 1024);
                            picPath = newPath;
                        }
                    } catch (Throwable e) {
                    }
                }
                if (!TextUtils.isEmpty(picPath)) {
                    File tempFile = new File(picPath);
                    // chooseImage recreates saveFile empty before picking, so a length of 0 means
                    // nothing was written into it.
                    if (!(tempFile.exists() && tempFile.length() > 0)) {
                        PhoneHelper.getInstance().show(R.string.cut_image_failed);
                    } else {
                        upLoadAvatar(picPath);
                    }
                }
                break;
            // The grid picker crops by itself into saveFile, so this branch uploads directly with
            // no UCrop step.
            case FROM_IMAGE_GRID:
                if (saveFile != null) {
                    picPath = saveFile.getAbsolutePath();
                    try {
                        if ((saveFile.length() / 1024) > 1024) {//大于1MB则压缩
                            String newPath = picPath.replace(".jpg", "c.jpg");
                            Bitmap bitmap = BitmapFactory.decodeFile(picPath);
                            Utils.compressAndGenImage(bitmap, newPath, 1024);
                            picPath = newPath;
                        }
                    } catch (Throwable e) {
                    }
                    if (!TextUtils.isEmpty(picPath)) {
                        File tempFile = new File(picPath);
                        if (!(tempFile.exists() && tempFile.length() > 0)) {
                            PhoneHelper.getInstance().show(R.string.cut_image_failed);
                        } else {
                            upLoadAvatar(picPath);
                        }

                    }
                }
                break;
            // Same steps as the avatar grid. Whether the upload counts as cover or avatar is
            // decided by isCover inside upLoadAvatar, not by this request code.
            case FROM_IMAGE_GRID_COVER:
                if (saveFile != null) {
                    picPath = saveFile.getAbsolutePath();
                    try {
                        if ((saveFile.length() / 1024) > 1024) {//大于1MB则压缩
                            String newPath = picPath.replace(".jpg", "c.jpg");
                            Bitmap bitmap = BitmapFactory.decodeFile(picPath);
                            Utils.compressAndGenImage(bitmap, newPath, 1024);
                            picPath = newPath;
                        }
                    } catch (Throwable e) {
                    }
                    if (!TextUtils.isEmpty(picPath)) {
                        File tempFile = new File(picPath);
                        if (!(tempFile.exists() && tempFile.length() > 0)) {
                            PhoneHelper.getInstance().show(R.string.cut_image_failed);
                        } else {
                            upLoadAvatar(picPath);
                        }

                    }
                }
                break;
        }


    }


    /**
     * Last resolved local image path, shared by the result branches. It is overwritten on each
     * result and never cleared.
     */
    private String picPath = "";

    /**
     * Uploads the file at filePath as the cover or the avatar, chosen by isCover at call time.
     * Without a user the screen shows an error and closes.
     */
    private void upLoadAvatar(final String filePath) {
        if (userBean == null) {
            PhoneHelper.getInstance().show(R.string.msg_modify_filed_try_later);
            Utils.finish(this);
            return;
        }
        showProgressDialog("");
        // The helper receives the user and the path. The cover upload passes the extra "cover"
        // argument, while the avatar upload uses the form without it.
        OSSHelper mOssService = new OSSHelper(context, userBean, filePath);
        if (isCover) {
            mOssService.upLoadFile(new OSSHelper.OnUpLoadCallBackListener() {
                @Override
                public void onUpLoadCallBack(boolean isSuccess, String url) {
                    // The upload may finish after the activity is gone; returning early avoids
                    // touching dismissed dialogs or views.
                    if (context == null || context.isFinishing()) {
                        return;
                    }

                    cancelProgressDialog();
                    if (isSuccess) {
                        // The local file becomes the displayed image, so the new picture shows
                        // even before the remote copy can be fetched.
                        String path = "file://" + filePath;
                        // The shared cover key is set per Uid before SetConfigBean stores the
                        // path, the same way initUserInfo sets it before reading it back.
                        Constants.SAVE_NATIVE_COVERPIC = "SAVE_NATIVE_COVERPIC_" + userBean.Uid;
                        SetConfigBean.putNativeCoverPic(context, path);
                        PhoneHelper.getInstance().show(R.string.msg_modify_success);
                        // Both the remote cover URL and the local path are evicted from the Fresco
                        // cache. Their contents changed, and a cached bitmap would otherwise hide
                        // the new picture.
                        Utils.clearDraweeCache(Uri.parse(Utils.replaceCoverUrl(userBean.Uid)));
                        Utils.clearDraweeCache(Uri.parse(path));
                        Utils.setDraweeImage(ivAvatarBg, path, AutoLayoutConifg.getInstance().getScreenWidth(), PhoneHelper.getInstance().dp2Px(390), true);
                        // Reports the cover-upload trigger to the task helper and announces the
                        // change to other subscribers through ACTION_CHANGE_COVER.
                        UserTaskNewHelper.getInstance().executeTask(context, TaskTriggerType.UPLOAD_USER_COVER);
                        EventBus.getDefault().post(new Intent("ACTION_CHANGE_COVER"));
                    } else {
                        PhoneHelper.getInstance().show(R.string.msg_modify_filed_try_later);
                    }
                }
            }, "cover");
        } else {
            mOssService.upLoadFile(new OSSHelper.OnUpLoadCallBackListener() {
                @Override
                public void onUpLoadCallBack(boolean isSuccess, String url) {
                    if (context == null || context.isFinishing()) {
                        return;
                    }
                    cancelProgressDialog();
                    if (isSuccess) {
                        String path = "file://" + filePath;
                        // The avatar path is stored without reassigning SAVE_NATIVE_HEADPIC here;
                        // that key was last set by initUserInfo for the same user.
                        SetConfigBean.putNativeHeadPic(context, path);
                        PhoneHelper.getInstance().show(R.string.msg_modify_success);
                        Utils.clearDraweeCache(Uri.parse(Utils.replaceHeaderUrl(userBean.Uid)));
                        Utils.clearDraweeCache(Uri.parse(path));
                        int width = PhoneHelper.getInstance().dp2Px(100);
                        // The avatar is decoded at 100 dp square, the same size initUserInfo uses.
                        Utils.setDraweeImage(ivHead, path, width, width, true);
                        UserTaskNewHelper.getInstance().executeTask(context, TaskTriggerType.UPLOAD_USER_AVATAR); // 上传头像的任务
                        EventBus.getDefault().post(new Intent("ACTION_CHANGE_AVATAR"));
                    } else {
                        PhoneHelper.getInstance().show(R.string.msg_modify_filed_try_later);
                    }
                }
            });
        }
    }

    /**
     * Posts the gender change. Usex is the string "1" or "2", and the local bean and UI change
     * only after the server reports success.
     */
    private void updateGender(final String Usex) {
        if (userBean == null) {
            PhoneHelper.getInstance().show(R.string.msg_modify_filed_try_later);
            Utils.finish(this);
            return;
        }
        showProgressDialog("");
        // Cache type 0 and the context tag apply to this one request. The user is identified by
        // openid, device id, uid and account type, and action "sex" selects the field.
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("setuserinfo"))
                .setCacheType(0)
                .setTag(context)
                .add("openid", userBean.openid)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(userBean))
                .add("type", userBean.type)
                .add("action", "sex")
                .add("value", Usex)
                .post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                super.onResponse(response);
                if (context == null || context.isFinishing()) {
                    return;
                }
                cancelProgressDialog();
                // A parsed bean with status true is success. On status false its message is shown
                // if present. A null bean or an empty message falls through to the generic failure
                // text.
                ResultCollectionBean beanResult = Utils.getResultCollectionBean(response);
                if (beanResult != null) {
                    if (beanResult.status) {
                        // Integer.valueOf("1") gives 1, matching the Usex == 1 test in
                        // initUserInfo and showGenderDialog. The icons exist here because the
                        // sheet was built before its buttons could be tapped.
                        userBean.Usex = Integer.valueOf(Usex);
                        App.getInstance().setUserBean(userBean);
                        if ("1".equals(Usex)) {
                            ivGenderBoySelected.setVisibility(View.VISIBLE);
                            ivGenderGrilSelected.setVisibility(View.INVISIBLE);
                            tvGender.setText(R.string.account_sex_male);
                        } else {
                            ivGenderBoySelected.setVisibility(View.INVISIBLE);
                            ivGenderGrilSelected.setVisibility(View.VISIBLE);
                            tvGender.setText(R.string.account_sex_female);
                        }
                        // 修改性别 中间加 任务提示
                        UserTaskNewHelper.getInstance().executeTask(context, TaskTriggerType.CHANGE_GENDER);
                        // Posting ACTION_EDT_USER_INFO makes onCanBus reload the user from the app
                        // object just updated above.
                        PhoneHelper.getInstance().show(R.string.msg_modify_success);
                        EventBus.getDefault().post(new Intent("ACTION_EDT_USER_INFO"));
                        return;
                    } else {
                        if (!TextUtils.isEmpty(beanResult.message)) {
                            PhoneHelper.getInstance().show(beanResult.message);
                            return;
                        }
                    }
                }
                PhoneHelper.getInstance().show(R.string.msg_modify_failed);
            }

            @Override
            public void onFailure(int statusCode, int errorCode, String errorMsg) {
                super.onFailure(statusCode, errorCode, errorMsg);
                if (context == null || context.isFinishing()) {
                    return;
                }
                cancelProgressDialog();
                PhoneHelper.getInstance().show(R.string.msg_modify_failed);
            }
        });

    }

    /**
     * Posts the new birthday as Unix seconds under action "birthday", with the same success and
     * failure handling as updateGender.
     */
    private void updateAge(final String unixtime) {
        if (userBean == null) {
            PhoneHelper.getInstance().show(R.string.msg_modify_filed_try_later);
            Utils.finish(this);
            return;
        }

        showProgressDialog("");
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("setuserinfo"))
                .setCacheType(0)
                .setTag(context)
                .add("openid", userBean.openid)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(userBean))
                .add("type", userBean.type)
                .add("action", "birthday")
                .add("value", unixtime)
                .post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                super.onResponse(response);
                if (context == null || context.isFinishing()) {
                    return;
                }
                cancelProgressDialog();
                ResultCollectionBean beanResult = Utils.getResultCollectionBean(response);
                if (beanResult != null) {
                    if (beanResult.status) {
                        // The bean keeps milliseconds, so the seconds string is multiplied back.
                        // For example, "86400" becomes 86400000.
                        userBean.Ubirthday = Long.valueOf(unixtime) * 1000;//因为本地数据是毫秒单位，接口数据是秒单位
                        App.getInstance().setUserBean(userBean);
                        // The age text is rebuilt from the stored milliseconds through yyyy-MM-dd,
                        // so the screen shows completed years computed on this device.
                        tvAge.setText(getAgeFromBirthTime(getDateFormat(userBean.Ubirthday)));
                        PhoneHelper.getInstance().show(R.string.msg_modify_success);
                        EventBus.getDefault().post(new Intent("ACTION_EDT_USER_INFO"));
                        // 编辑年龄，检测是否需要提示年龄补全任务
                        UserTaskNewHelper.getInstance().executeTask(context, TaskTriggerType.CHANGE_USER_BIRTHDAY);
                        return;
                    } else {
                        if (!TextUtils.isEmpty(beanResult.message)) {
                            PhoneHelper.getInstance().show(beanResult.message);
                            return;
                        }
                    }
                }
                PhoneHelper.getInstance().show(R.string.msg_modify_failed);

            }

            @Override
            public void onFailure(int statusCode, int errorCode, String errorMsg) {
                super.onFailure(statusCode, errorCode, errorMsg);
                if (context == null || context.isFinishing()) {
                    return;
                }
                cancelProgressDialog();
                PhoneHelper.getInstance().show(R.string.msg_modify_failed);
            }
        });

    }

    /**
     * Starts UCrop on the given image with a fixed 1:1 frame and a circular dimmed overlay. The
     * JPEG output at quality 90 goes into saveFile, and the result comes back under
     * UCrop.REQUEST_CROP.
     */
    private void guideCropImage(Uri uri) {
        // saveFile is recomputed here, so the cropper writes to the cover or avatar name that
        // matches the current isCover.
        saveFileAssignment();
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(saveFile));
        UCrop.Options options = new UCrop.Options();

        uCrop.withAspectRatio(1, 1);
        options.setCircleDimmedLayer(true);
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(90);
        options.setHideBottomControls(false);
        options.setFreeStyleCropEnabled(false);
        /* 裁剪框网格线 */
        options.setShowCropGrid(false);
        /* 裁剪框边框宽度 */
        options.setCropFrameStrokeWidth(0);
        /* 裁剪框边框颜色*/
        options.setCropFrameColor(0);
        // Options only take effect once attached, so this must come before start.
        uCrop.withOptions(options);
        uCrop.start(this);
    }

    /**
     * Paints every profile row from userBean, preferring images saved locally after an upload, and
     * finishes by requesting the user's tags. Without a user, only placeholder images are set.
     */
    private void initUserInfo() {
        if (userBean != null) {
            // The shared head-picture key is set per Uid right before the stored path is read, so
            // different accounts on one device keep separate local avatars.
            Constants.SAVE_NATIVE_HEADPIC = "SAVE_NATIVE_HEADPIC_" + userBean.Uid;
            String nativePath = SetConfigBean.getNativeHeadPic(context);
            if (!TextUtils.isEmpty(nativePath) && new File(nativePath.replace("file://", "")).exists()) {
                int width = PhoneHelper.getInstance().dp2Px(100);
                Utils.setDraweeImage(ivHead, nativePath, width, width, true);
            } else {
                int width = PhoneHelper.getInstance().dp2Px(100);
                Utils.setDraweeImage(ivHead, Utils.replaceHeaderUrl(userBean.Uid), width, width, true);
            }
            Constants.SAVE_NATIVE_COVERPIC = "SAVE_NATIVE_COVERPIC_" + userBean.Uid;
            String nativeCoverPath = SetConfigBean.getNativeCoverPic(context);
            if (!TextUtils.isEmpty(nativeCoverPath) && new File(nativeCoverPath.replace("file://", "")).exists()) {
                // The local cover is tried first. When the callback reports bScrollable as false,
                // the remote cover URL is loaded in its place at the same screen width by 390 dp.
                Utils.setDraweeImage(ivAvatarBg, nativeCoverPath,
                        AutoLayoutConifg.getInstance().getScreenWidth(), PhoneHelper.getInstance().dp2Px(390), new Utils.OnUpdateImageView() {
                            @Override
                            public void update(int imageW, int imageH, boolean bScrollable) {
                                if (!bScrollable) {
                                    Utils.setDraweeImage(ivAvatarBg,
                                            Utils.replaceCoverUrl(userBean.Uid), AutoLayoutConifg.getInstance().getScreenWidth(), PhoneHelper.getInstance().dp2Px(390), true);
                                }
                            }
                        }, true);
            } else {
                Utils.setDraweeImage(ivAvatarBg, Utils.replaceCoverUrl(userBean.Uid),
                        AutoLayoutConifg.getInstance().getScreenWidth(), PhoneHelper.getInstance().dp2Px(390), true);
            }
            // Only a value of 1 shows male; every other value, unset included, shows female.
            if (userBean.Usex == 1) {
                tvGender.setText(R.string.account_sex_male);
                // The selection icons are created by showGenderDialog, so they are still null
                // until the sheet has been opened once.
                if (ivGenderBoySelected != null && ivGenderGrilSelected != null) {
                    ivGenderBoySelected.setVisibility(View.VISIBLE);
                    ivGenderGrilSelected.setVisibility(View.INVISIBLE);

                }
            } else {
                tvGender.setText(R.string.account_sex_female);
                if (ivGenderBoySelected != null && ivGenderGrilSelected != null) {
                    ivGenderBoySelected.setVisibility(View.INVISIBLE);
                    ivGenderGrilSelected.setVisibility(View.VISIBLE);
                }
            }
            tvNickname.setText(userBean.Uname);
            setSinged(userBean.Usign);
            tvUserId.setText(userBean.Uid);
            tvAge.setText(getAgeFromBirthTime(getDateFormat(userBean.Ubirthday)));
            // Only the first role entry's apply_description is shown. The row is hidden when that
            // text is empty or there are no roles.
            String applyDesc = "";
            if (CommunityUtils.isNotEmpty(userBean.roleinfo)) {
                UserBean.UserRoleInfo userRoleInfo = userBean.roleinfo.get(0);
                if (userRoleInfo != null) {
                    applyDesc = userRoleInfo.apply_description;
                }
            }
            if (!TextUtils.isEmpty(applyDesc)) {
                llApplyDesc.setVisibility(View.VISIBLE);
                tvApplyDesc.setText(applyDesc);
            } else {
                llApplyDesc.setVisibility(View.GONE);
                tvApplyDesc.setText("");
            }
        } else {
            Utils.setDraweeImage(ivAvatarBg, "res:///" + R.mipmap.pic_circle_bg, 0, 0, true);
            Utils.setDraweeImage(ivHead, "res:///" + R.mipmap.new_login_no, 0, 0, true);
        }
        //更新用户标签
        getUserTags();
    }

    /**
     * Requests the user's tags using the app-wide user, not the screen's userBean field; a failure
     * leaves the tag text as it was.
     */
    private void getUserTags() {
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean != null) {
            CanOkHttp.getInstance()
                    .url(Utils.getInterfaceApi("tagsInfo"))
                    .add("userid", userBean.Uid)
                    .setCacheType(0)
                    .post()
                    .setCallBack(new CanSimpleCallBack() {
                        @Override
                        public void onResponse(Object response) {
                            UserAccountUpActivity.this.response(response);
                        }

                        @Override
                        public void onFailure(int statusCode, int errorCode, String errorMsg) {
                        }
                    });
        }
    }

    /**
     * Turns the tag response into one line of text. Status 0 is success here, unlike the boolean
     * status of ResultCollectionBean.
     */
    private void response(Object response) {

        ResultBean resultBean = Utils.getResultBean(response);
        if (resultBean != null) {
            if (resultBean.status == 0) {
                try {
                    List<UserTagBean> tags = JSON.parseArray(resultBean.data, UserTagBean.class);
                    if (tags != null && !tags.isEmpty()) {
                        // Titles are joined with "、": tags titled A, B and C give "A、B、C", and a
                        // single tag shows alone.
                        if (tags.size() > 0)
                            tagString = tags.get(0).title;
                        if (tags.size() > 1) {
                            StringBuilder tag = new StringBuilder();
                            for (int i = 1; i < tags.size(); i++) {
                                UserTagBean userTag = tags.get(i);
                                tag.append("、");
                                tag.append(userTag.title);
                            }
                            tagString += tag.toString();
                        }
                    } else {
                        // An empty or null list shows a prompt to pick tags instead of blank text.
                        tagString = context.getString(R.string.select_tags_quick);
                    }
                    mTvTags.setText(tagString);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }


    }

    /**
     * Bottom sheets are created lazily on first use and then reused; they keep their views and
     * listeners across openings.
     */
    BaseBottomSheetDialog avatarDialog;
    BaseBottomSheetDialog coverDialog;
    DatePickerBottomSheetDialog ageDialog;
    BaseBottomSheetDialog genderDialog;
    View coverView, avatarView, genderView;

    /**
     * Opens the birthday picker, built once with the user's current birthday preselected. A
     * confirmed pick is converted to Unix seconds and sent through updateAge.
     */
    private void showAgeDialog() {
        if (ageDialog == null) {
            // The default date string is used only when no user exists; otherwise the stored
            // birthday in milliseconds is formatted as yyyy-MM-dd.
            String chooseDate = "";
            if (userBean != null) {
                chooseDate = getDateFormat(userBean.Ubirthday);
            } else {
                chooseDate = "1998-01-01";
            }
            ageDialog = new DatePickerBottomSheetDialog.Builder(this, new DatePickerBottomSheetDialog.OnDatePickedListener() {
                @Override
                public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                    // getLongFromyyyyMMdd returns -1 when it cannot convert, and that case shows
                    // the failure message without any request.
                    long result = DatePickerBottomSheetDialog.getLongFromyyyyMMdd(dateDesc);
                    if (result != -1) {
                        // Milliseconds become whole seconds by integer division, so 86400000
                        // becomes "86400".
                        updateAge(String.valueOf(result / 1000));//因为本地数据是毫秒单位，接口数据是秒单位
                    } else {
                        PhoneHelper.getInstance().show(R.string.msg_modify_failed);
                    }
                }
            }).textConfirm(getString(R.string.opr_confirm)).textCancel(getString(R.string.opr_cancel)).btnTextSize(16)
                    .colorCancel(App.getInstance().getResources().getColor(R.color.themeBlack9))
                    .colorConfirm(App.getInstance().getResources().getColor(R.color.themePrimary))
                    .minYear(Calendar.getInstance().get(Calendar.YEAR) + 1 - 100)
                    .maxYear(Calendar.getInstance().get(Calendar.YEAR) + 1)
                    .dateChose(chooseDate).build();

            ageDialog.setCancelable(false);// 不能手动取消下拉框
            ageDialog.setCanceledOnTouchOutside(true);
            ageDialog.show();
        } else {
            // On reopen, the sheet's behavior is set back to collapsed, so each showing starts
            // from the same position whatever state it was left in.
            BottomSheetBehavior behavior = BottomSheetBehavior.from((View) ageDialog.contentView.getParent());
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            ageDialog.show();
        }
    }

    /**
     * Builds the gender sheet once, wiring its three rows to onClick and marking the current
     * gender. Later calls collapse the sheet and show it again.
     */
    private void showGenderDialog() {
        if (genderDialog == null) {
            genderDialog = new BaseBottomSheetDialog(context);
            genderView = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_gender, null);
            genderView.findViewById(R.id.ll_gender_boy).setOnClickListener(this);
            genderView.findViewById(R.id.ll_gender_gril).setOnClickListener(this);
            genderView.findViewById(R.id.ll_cancel_gender).setOnClickListener(this);
            // Kept as fields so that updateGender and initUserInfo can move the check mark later.
            ivGenderBoySelected = genderView.findViewById(R.id.iv_gender_boy_selected);
            ivGenderGrilSelected = genderView.findViewById(R.id.iv_gender_gril_selected);
            if (userBean != null) {
                if (userBean.Usex == 1) {
                    ivGenderBoySelected.setVisibility(View.VISIBLE);
                    ivGenderGrilSelected.setVisibility(View.INVISIBLE);

                } else {
                    ivGenderBoySelected.setVisibility(View.INVISIBLE);
                    ivGenderGrilSelected.setVisibility(View.VISIBLE);
                }
            }
            genderDialog.setContentView(genderView);
            genderDialog.show();
        } else {
            BottomSheetBehavior behavior = BottomSheetBehavior.from((View) genderView.getParent());
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            genderDialog.show();
        }
    }

    ImageView ivGenderBoySelected;
    ImageView ivGenderGrilSelected;
    private Handler mHandler;
    private OSSService mOssService;
    UserBean userBean;
    BindUserBean bindUserBean;
    UserMkxqBean userMkxqBean;

    /**
     * 日期格式，yyyy-MM-dd
     */
    private String getDateFormat(long birthDay) {
        // Formats epoch milliseconds as yyyy-MM-dd with a fixed locale, so the digits and dashes
        // always match what getAgeFromBirthTime splits. The default date string is returned only
        // if formatting throws.
        String dateFormat = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            dateFormat = sdf.format(new Date(birthDay));
        } catch (Exception e) {
            e.printStackTrace();
            dateFormat = "1998-01-01";
        }
        return dateFormat;
    }

    /**
     * 根据出生日期来计算年龄
     *
     * @param birthTimeString (格式：2012-04-18)
     */
    private String getAgeFromBirthTime(String birthTimeString) {
        // 先截取到字符串中的年、月、日
        String[] strs = birthTimeString.trim().split("-");
        // Splits "yyyy-MM-dd" into numbers; a string without three dash-separated numeric parts
        // throws here.
        int selectYear = Integer.parseInt(strs[0]);
        int selectMonth = Integer.parseInt(strs[1]);
        int selectDay = Integer.parseInt(strs[2]);
        // 得到当前时间的年、月、日
        Calendar cal = Calendar.getInstance();
        int yearNow = cal.get(Calendar.YEAR);
        // Calendar months start at 0, so 1 is added to compare with the 1-based month parsed from
        // the string.
        int monthNow = cal.get(Calendar.MONTH) + 1;
        int dayNow = cal.get(Calendar.DATE);


        //计算整岁数
        int age = yearNow - selectYear;
        // The year difference is counted up by one when this year's birthday has already been
        // reached, then reduced by one at the end. With a 24-year difference and the birthday
        // passed it gives 25, then 24; with the birthday still ahead it stays 24, then 23.
        int age_month = monthNow - selectMonth;
        int age_day = dayNow - selectDay;

        // A birth year equal to or after the current one ends as 0 or 1 here, which the clamp and
        // subtraction below turn into 0, so the result is never negative.
        if (age < 0) {
            age = 0;
        } else if (age == 0) {
            if (age_month < 0) {
                age = 0;
            } else if (age_month == 0) {
                if (age_day < 0) {
                    age = 0;
                } else if (age_day >= 0) {
                    age = 1;
                }
            } else if (age_month > 0) {
                age = 1;
            }
        } else if (age > 0) {
            if (age_month < 0) {

            } else if (age_month == 0) {
                if (age_day < 0) {

                } else if (age_day >= 0) {
                    age += 1;
                }
            } else if (age_month > 0) {
                age += 1;
            }
        }

        // Clamping to 1 before subtracting gives a floor of 0 years.
        if (age < 1) {
            age = 1;
        }

        age = age - 1;
        // The final number is put into the msg_age format string.
        return getString(R.string.msg_age, age);
    }

    private ResultBean userIdentityData;//用户权限

    /**
     * Sets the signature text, then after the next layout left-aligns it if it is at least as wide
     * as the view; shorter text keeps the layout's gravity.
     */
    private void setSinged(String sing) {
        tvSigned.setText(sing);
        try {
            tvSigned.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself on its first call, so the measurement runs once
                    // for each setSinged call.
                    tvSigned.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    double w = tvSigned.getWidth();
                    Paint paint = tvSigned.getPaint();
                    // measureText gives the width of the text on one line, which is compared with
                    // the view width to tell whether it fills or overflows the row.
                    float widthPaint = paint.measureText(tvSigned.getText().toString());
                    if (widthPaint >= w) {
                        tvSigned.setGravity(Gravity.LEFT);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String tagString;

    /**
     * Runs only after the camera permission is granted. It starts the camera writing into the
     * avatar file, but only when external storage is mounted.
     */
    @permissions.dispatcher.NeedsPermission({android.Manifest.permission.CAMERA})
    void showCameraPermission() {
        try {
            String state = Environment.getExternalStorageState();
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                // The target file is fixed before the intent is built, because the camera writes
                // to it directly and onActivityResult reads it back.
                saveFileAssignment();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//调用照相机拍照
                // The camera gets a content Uri from the FileProvider registered under the package
                // name plus ".fileprovider", not a raw file Uri.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", saveFile));
                startActivityForResult(intent, FROM_CAMERA);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // The avatar sheet is dismissed whether or not the camera could start.
        if (avatarDialog != null && avatarDialog.isShowing()) {
            avatarDialog.dismiss();
        }
    }

    /**
     * Points saveFile at "usercover_<Uid>.jpg" for the cover or "<Uid>.jpg" for the avatar, in the
     * external cache, or in internal cache if that throws. It reads userBean.Uid, so a user must
     * be set.
     */
    private void saveFileAssignment() {
        if (isCover) {
            try {
                saveFile = new File(context.getExternalCacheDir(), "usercover_" + userBean.Uid + ".jpg");
            } catch (Throwable e) {
                e.printStackTrace();
                saveFile = new File(context.getCacheDir(), "usercover_" + userBean.Uid + ".jpg");
            }
        } else {
            try {
                saveFile = new File(context.getExternalCacheDir(), userBean.Uid + ".jpg");
            } catch (Throwable e) {
                e.printStackTrace();
                saveFile = new File(context.getCacheDir(), userBean.Uid + ".jpg");
            }
        }
    }

    /**
     * Opens the system gallery through ACTION_PICK once read access is granted; the chosen Uri
     * comes back under FROM_PHOTO.
     */
    @permissions.dispatcher.NeedsPermission({android.Manifest.permission.READ_EXTERNAL_STORAGE})
    void readStorage() {
        try {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), FROM_PHOTO);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (avatarDialog != null && avatarDialog.isShowing()) {
            avatarDialog.dismiss();
        }
    }

    /**
     * Runs after write access is granted. It prepares an empty target file, configures the shared
     * ImagePicker singleton to crop into it, and opens the grid picker.
     */
    @permissions.dispatcher.NeedsPermission({android.Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void chooseImage() {
        saveFileAssignment();
        if (saveFile == null) {
            return;
        }
        // Recreating the file at 0 bytes lets onActivityResult tell a real crop from an old image
        // left at the same per-user path.
        if (saveFile.exists()) {
            saveFile.delete();
        }
        try {
            saveFile.createNewFile();
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }

        if (isCover) {
            //cut cover
            ImagePicker imagePicker = ImagePicker.getInstance();
            // The cover crop uses a 360 x 390 dp frame and output, the same height the cover view
            // uses.
            imagePicker.setMultiMode(false);
            imagePicker.setCrop(true);
            imagePicker.setFocusWidth(PhoneHelper.getInstance().dp2Px(360));
            imagePicker.setFocusHeight(PhoneHelper.getInstance().dp2Px(390));
            imagePicker.setOutPutX(PhoneHelper.getInstance().dp2Px(360));//保存文件的宽度。单位像素
            imagePicker.setOutPutY(PhoneHelper.getInstance().dp2Px(390));//保存文件的高度。单位像素
            imagePicker.setCropSaveFile(saveFile);//保存文件
            Intent intent = new Intent(this, ImageGridActivity.class);
            startActivityForResult(intent, FROM_IMAGE_GRID_COVER);
        } else {
            //cut head
            ImagePicker imagePicker = ImagePicker.getInstance();
            // The avatar crop is square at 360 dp. Because the picker is a singleton, these
            // settings replace any left over from a cover pick.
            imagePicker.setMultiMode(false);
            imagePicker.setCrop(true);
            imagePicker.setFocusWidth(PhoneHelper.getInstance().dp2Px(360));
            imagePicker.setFocusHeight(PhoneHelper.getInstance().dp2Px(360));
            imagePicker.setOutPutX(PhoneHelper.getInstance().dp2Px(360));//保存文件的宽度。单位像素
            imagePicker.setOutPutY(PhoneHelper.getInstance().dp2Px(360));//保存文件的高度。单位像素
            imagePicker.setCropSaveFile(saveFile);//保存文件
            Intent intent = new Intent(this, ImageGridActivity.class);
            startActivityForResult(intent, FROM_IMAGE_GRID);
        }
    }

    /**
     * 获取用户角色的详情信息
     */
    private void getUserAuthorityIdentity() {
        // Fetches the user's role identities from the community service with the user's auth code
        // as the authorization header. Without community data no request is made and the role row
        // keeps its layout defaults.
        if (userBean == null || userBean.community_data == null) {
            return;
        }
        showProgressDialog("");
        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("getuserpowerinfo"))
                .setCacheType(0)
                .setTag(context)
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("productlineid", Constants.PRODUCT_NAME)
                .addHeader("authorization", String.valueOf(userBean.community_data.authcode))
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        // Whatever the body holds, setAuthorityView decides the row's state, a
                        // null parse result included.
                        cancelProgressDialog();
                        ResultBean resultBean = Utils.getResultBean(response);
                        setAuthorityView(resultBean);
                    }

                    @Override
                    public void onFailure(int statusCode, int errorCode, String errorMsg) {
                        super.onFailure(statusCode, errorCode, errorMsg);
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        tvAuthorityManageTitle.setText(R.string.user_authority_identity_title);
                        tvAuthorityManage.setText(R.string.user_authority_identity_des_empty);
                        llSigned.setVisibility(View.VISIBLE);
                        llSignedLine.setVisibility(View.VISIBLE);
                        llAuthorityManage.setClickable(false);

                        cancelProgressDialog();
                    }
                });
    }


    /**
     * Stores the response for the management screen and shows one of three row states: none, one
     * identity, or several. The signature row is made visible in every case.
     */
    private void setAuthorityView(ResultBean resultBean) {
        this.userIdentityData = resultBean;
        List<UserAuthorityIdentityBean> list = null;
        try {
            if (resultBean != null && resultBean.status == 0) {
                list = JSON.parseArray(resultBean.data, UserAuthorityIdentityBean.class);
                // Identities are ordered by ComparatorUAtorIdtBean, and the first one after
                // sorting is the one shown. A parse or sort error leaves the empty state.
                Collections.sort(list, new ComparatorUAtorIdtBean());
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        if (list != null && list.size() != 0) {
            // With exactly one identity the row shows its description, or a fixed fallback text,
            // and the arrow is hidden because there is nothing more to manage.
            if (list.size() == 1) {
                UserAuthorityIdentityBean bean = list.get(0);
                tvAuthorityManageTitle.setText(R.string.user_authority_identity_title);
                tvAuthorityManage.setText(TextUtils.isEmpty(bean.description) ? "暂无认证说明" : bean.description);
                //显示个性签名
                llAuthorityManage.setClickable(false);
                llSigned.setVisibility(View.VISIBLE);
                llSignedLine.setVisibility(View.VISIBLE);
                ivAuthorityManageMore.setVisibility(View.GONE);
            } else {
                // Several identities make the row clickable to open the management screen and
                // switch to the "more" title.
                llAuthorityManage.setClickable(true);
                UserAuthorityIdentityBean bean = list.get(0);
                tvAuthorityManageTitle.setText(R.string.user_authority_identity_title_more);
                // The first identity is shown as "《relation》role", for example "《A》B" for relation
                // A and role B.
                String content = "《" + bean.relation_name + "》" + bean.role_name;
                tvAuthorityManage.setText(content);
                llSigned.setVisibility(View.VISIBLE);
                llSignedLine.setVisibility(View.VISIBLE);
            }
        } else {
            tvAuthorityManageTitle.setText(R.string.user_authority_identity_title);
            tvAuthorityManage.setText(R.string.user_authority_identity_des_empty);
            //显示个性签名
            llSigned.setVisibility(View.VISIBLE);
            // Empty or failed results show the empty description and disable the row, like the
            // request failure path.
            llSignedLine.setVisibility(View.VISIBLE);
            llAuthorityManage.setClickable(false);
            ivAuthorityManageMore.setVisibility(View.GONE);
        }
    }


    @Override
    protected boolean isThemeMain() {
        return true;
    }

    /**
     * Returning true registers the activity with EventBus, which onCanBus needs to receive its
     * events.
     */
    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Forwards the grant results to the dispatcher class, which then calls the matching
     * NeedsPermission method or the denial handlers.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        UserAccountUpActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @SuppressLint("NoCorrespondingNeedsPermission")
    @OnShowRationale({android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showRationale(PermissionRequest request) {
        request.proceed();
    }

    @OnPermissionDenied({android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void permissionDenied() {
        PhoneHelper.getInstance().show(R.string.msg_permission_refuse);
    }

    @OnNeverAskAgain({android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void neverAsk() {
        PhoneHelper.getInstance().show(R.string.msg_never_ask);
    }

}
