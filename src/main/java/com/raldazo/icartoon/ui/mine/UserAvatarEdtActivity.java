/*
 * Shows a user's avatar full-screen and lets the owner replace it, while anyone can save it to the
 * gallery. The launch extras give an avatar URL and whether the viewer is the owner. initView
 * loads the picture and shows the edit button only for the owner when a user is logged in. An edit
 * passes a permission check, then an image picker (or camera or gallery), whose result reaches
 * onActivityResult. The image is cropped into saveFile if needed, handed to
 * Utils.compressAndGenImage when over 1 MB, and sent by upLoadAvatar. The fields saveFile and
 * picPath carry the image between these calls, so each must be set before its result is handled.
 */
package com.raldazo.icartoon.ui.mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.log.AppLogger;
import com.canyinghao.candialog.BaseBottomSheetDialog;
import com.raldazo.icartoon.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.service.oss.OSSHelper;
import com.raldazo.icartoon.ui.task.TaskTriggerType;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;
import com.raldazo.icartoon.view.imagepicker.ImageGridActivity;
import com.raldazo.icartoon.view.imagepicker.ImagePicker;
import com.raldazo.icartoon.view.toolbar.MyToolBar;
import com.yalantis.ucrop.UCrop;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 修改头像
 */
@RuntimePermissions
public class UserAvatarEdtActivity extends SwipeBackActivity {
    @BindView(R.id.iv_avatar)
    SimpleDraweeView ivAvatar;
    @BindView(R.id.tv_edt_avatar)
    TextView tvEdtAvatar;
    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    @BindView(R.id.iv_save_avatar)
    ImageView ivSaveAvatar;
    /**
     * True only when the launch extra says the viewer owns this avatar; together with a logged-in
     * user it decides whether the edit button is shown.
     */
    private boolean isSelf;
    private String avatarUrl;
    /**
     * The first tap on the save icon builds this sheet and its content view avatarView; later taps
     * reuse both.
     */
    private BaseBottomSheetDialog avatarDialog;
    private View avatarView;
    private UserBean userBean;

    /**
     * Request codes checked in onActivityResult. UCrop.REQUEST_CROP, from the crop library, is
     * handled in the same switch.
     */
    private final int FROM_CAMERA = 0;
    private final int FROM_PHOTO = 1;
    private final int IMAGE_CROP = 2;
    private final int FROM_IMAGE_GRID = 101;

    /**
     * The one file shared by camera capture, UCrop output and the picker's crop.
     * saveFileAssignment reassigns it before each of these steps.
     */
    private File saveFile;
    /**
     * Path of the image now being cropped or uploaded. When it is empty, the crop and upload steps
     * are skipped.
     */
    private String picPath = "";

    /**
     * bean is the avatar URL and b marks the viewer as owner. Both go in as extras that initView
     * reads back.
     */
    public static void startActivity(Context mContext, String bean, boolean b) {
        Intent intent = new Intent(mContext, UserAvatarEdtActivity.class);
        intent.putExtra("intent_bean", bean);
        intent.putExtra("intent_other", b);
        Utils.startActivity(null, mContext, intent);
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_avatar_edt);
        ButterKnife.bind(this);
        // When Utils.isMaxLOLLIPOP() holds, the toolbar gets top padding equal to the status bar
        // height and is made taller by the same amount. For example, a 72 px status bar and 44 dp
        // = 132 px give a 204 px bar whose content starts below the status bar.
        int status = getStatusBarHeight();
        int toolBarHeight = PhoneHelper.getInstance().dp2Px(44);
        if (Utils.isMaxLOLLIPOP()) {
            ViewGroup.LayoutParams params = toolBar.getLayoutParams();
            toolBar.setPadding(0,status,0,0);
            params.height = toolBarHeight + status;
            toolBar.setLayoutParams(params);
        }
        Intent intent = getIntent();
        if (intent.hasExtra("intent_bean")) {
            avatarUrl = intent.getStringExtra("intent_bean");
        }
        if (intent.hasExtra("intent_other")){
            isSelf = intent.getBooleanExtra("intent_other",false);
        }
        // Otherwise the edit button keeps the visibility set in the layout.
        userBean = App.getInstance().getUserBean();
        if (isSelf && userBean != null) {
            tvEdtAvatar.setVisibility(View.VISIBLE);
        }
        // With no URL from the caller, the picture shown is the large header URL derived from the
        // logged-in user's Uid.
        if (TextUtils.isEmpty(avatarUrl)) {
            avatarUrl = Utils.replaceBigHeaderUrl(userBean.Uid);
        }
        // The image is requested at screen width in both directions, so it is a square. The size
        // callback does nothing.
        Utils.setDraweeImage(ivAvatar, avatarUrl, AutoLayoutConifg.getInstance().getScreenWidth(), AutoLayoutConifg.getInstance().getScreenWidth(), new Utils.OnUpdateImageView() {
            @Override
            public void update(int width, int height, boolean isGIf) {

            }
        },true);

        ivSaveAvatar.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        toolBar.setBackgroundResource(R.color.colorBlack3);
    }

    /**
     * Edit goes through the WRITE_EXTERNAL_STORAGE check into chooseImage. The save icon opens the
     * save sheet instead.
     */
    @OnClick({R.id.tv_edt_avatar,R.id.iv_save_avatar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_edt_avatar:
                UserAvatarEdtActivityPermissionsDispatcher.chooseImageWithPermissionCheck(this);
                break;
            case R.id.iv_save_avatar:
                showAvatarDialog();
                break;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so saveFile and picPath keep their earlier
        // values.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The camera wrote into saveFile through the FileProvider URI, so that path is
                // cropped next. guideCropImage then reassigns saveFile to the same per-user file,
                // so crop input and output share one path.
                case FROM_CAMERA:
                    if (saveFile != null) {
                        picPath = saveFile.getAbsolutePath();
                    }
                    if (!TextUtils.isEmpty(picPath)) {
                        Uri uri = Uri.fromFile(new File(picPath));
                        guideCropImage(uri);
                    }
                    break;
                case FROM_PHOTO:
                    if (data == null) {
                        PhoneHelper.getInstance().show(R.string.msg_get_img_error);
                        return;
                    } else {
                        Uri uri = data.getData();
                        // Resolves the gallery URI to a file path through the DATA column. If the
                        // query throws, the URI itself is handed to the crop instead.
                        String[] proj = {MediaStore.Images.Media.DATA};
                        Cursor cursor = null;
                        try {
                            cursor = context.getContentResolver().query(uri, proj, null, null, null);
                            if (cursor != null) {
                                cursor.moveToFirst();
                                picPath = cursor.getString(cursor.getColumnIndex(proj[0]));
                            }
                        } catch (Throwable e) {
                            // Clearing picPath stops the check below from starting a second crop
                            // after the URI crop already started.
                            picPath = "";
                            guideCropImage(uri);
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                    }
                    // Runs after a successful lookup. The cropped output comes back under
                    // UCrop.REQUEST_CROP.
                    if (!TextUtils.isEmpty(picPath)){
                        Uri uri = Uri.fromFile(new File(picPath));
                        guideCropImage(uri);
                    }
                    break;
                case IMAGE_CROP:
                    // The crop wrote into saveFile. Size is counted in whole KB by integer
                    // division: 1,536,000 bytes gives 1500 > 1024, which triggers compression to a
                    // sibling path (123.jpg becomes 123c.jpg) that is then uploaded. 1,049,599
                    // bytes gives exactly 1024, so that file is uploaded as is. If compression
                    // throws, picPath stays on the uncompressed file.
                    if (saveFile != null) {
                        picPath = saveFile.getAbsolutePath();
                        try {
                            if (saveFile.length() / 1024 > 1024) {//大于1m则compressAndGenImage
                                String newPath = picPath.replace(".jpg", "c.jpg");
                                Bitmap bitmap = BitmapFactory.decodeFile(picPath);
                                Utils.compressAndGenImage(bitmap, newPath, 1024);
                                picPath = newPath;
                            }
                        } catch (Throwable e) {
                        }
                    }
                    // A missing or zero-length result is reported as a crop failure instead of
                    // being uploaded.
                    if (!TextUtils.isEmpty(picPath)) {
                        File file = new File(picPath);
                        if (!file.exists() || file.length() <= 0) {
                            PhoneHelper.getInstance().show(R.string.cut_image_failed);
                        } else {
                            upLoadAvatar(picPath);
                        }
                    }
                    break;
                // Same handling as IMAGE_CROP, here for the UCrop session that guideCropImage
                // starts.
                case UCrop.REQUEST_CROP:
                    if (saveFile != null) {
                        picPath = saveFile.getAbsolutePath();
                        try {
                            if (saveFile.length() / 1024 > 1024) {//大于1m则compressAndGenImage
                                String newPath = picPath.replace(".jpg", "c.jpg");
                                Bitmap bitmap = BitmapFactory.decodeFile(picPath);
                                Utils.compressAndGenImage(bitmap, newPath, 1024);
                                picPath = newPath;
                            }
                        } catch (Throwable e) {
                        }
                    }
                    if (!TextUtils.isEmpty(picPath)) {
                        File file = new File(picPath);
                        if (!file.exists() || file.length() <= 0) {
                            PhoneHelper.getInstance().show(R.string.cut_image_failed);
                        } else {
                            upLoadAvatar(picPath);
                        }
                    }
                    break;
                case FROM_IMAGE_GRID:
                    // chooseImage told the picker to crop into saveFile. Here the upload check
                    // sits inside the saveFile null check, so nothing at all happens without a
                    // file.
                    if (saveFile != null) {
                        picPath = saveFile.getAbsolutePath();
                        try {
                            if (saveFile.length() / 1024 > 1024) {//大于1m则compressAndGenImage
                                String newPath = picPath.replace(".jpg", "c.jpg");
                                Bitmap bitmap = BitmapFactory.decodeFile(picPath);
                                Utils.compressAndGenImage(bitmap, newPath, 1024);
                                picPath = newPath;
                            }
                        } catch (Throwable e) {
                        }
                        if (!TextUtils.isEmpty(picPath)) {
                            File file = new File(picPath);
                            if (!file.exists() || file.length() <= 0) {
                                PhoneHelper.getInstance().show(R.string.cut_image_failed);
                            } else {
                                upLoadAvatar(picPath);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    //图片裁剪配置
    private void guideCropImage(Uri uri) {
        // Crops to a 1:1 square, written into saveFile as JPEG at quality 90, with a circular
        // dimmed mask and no grid or frame line. The result comes back as UCrop.REQUEST_CROP.
        // saveFile is reassigned first, so the output goes to the per-user cache file.
        saveFileAssignment();
        UCrop uCrop = UCrop.of(uri,
                Uri.fromFile(saveFile));
        UCrop.Options options = new UCrop.Options();
        uCrop.withAspectRatio(1, 1);
        options.setCircleDimmedLayer(true);//是否圆形
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(90);
        options.setHideBottomControls(false);
        options.setFreeStyleCropEnabled(false);
        options.setShowCropGrid(false);
        options.setCropFrameStrokeWidth(0);
        options.setCropFrameColor(0);
        uCrop.withOptions(options);
        uCrop.start(this);
    }

    /**
     * One file per user, named Uid + ".jpg", so each new pick overwrites the last. If the external
     * cache is unavailable or throws, the internal cache is used. With no user, saveFile keeps its earlier
     * value, possibly null.
     */
    private void saveFileAssignment() {
        if (userBean == null) {
            return;
        }
        try {
            File cacheDir = context.getExternalCacheDir();
            saveFile = new File(cacheDir != null ? cacheDir : context.getCacheDir(), userBean.Uid + ".jpg");
        } catch (Throwable e) {
            e.printStackTrace();
            saveFile = new File(context.getCacheDir(), userBean.Uid + ".jpg");
        }
    }

    private void upLoadAvatar(final String picPath) {
        // Without a user, the upload is not attempted: a failure message shows and the screen
        // closes.
        if (userBean == null){
            PhoneHelper.getInstance().show(R.string.msg_modify_filed_try_later);
            Utils.finish(this);
            return;
        }
        // The progress dialog stays up until the callback. A callback that arrives after the
        // activity is gone or finishing returns early and touches no views.
        showProgressDialog("");
        new OSSHelper(context, userBean, picPath).upLoadFile(new OSSHelper.OnUpLoadCallBackListener() {
            @Override
            public void onUpLoadCallBack(boolean isSuccess, String itemPath) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                cancelProgressDialog();
                if (isSuccess) {
                    // On success the local file becomes the avatar on screen. It is stored as the
                    // native head picture, and both the remote header URL and the local URL are
                    // evicted from the image cache so no stale copy is shown. The view then
                    // reloads, the avatar-upload task runs, and an ACTION_CHANGE_AVATAR intent is
                    // posted on the default EventBus.
                    avatarUrl = "file://" + picPath;
                    SetConfigBean.putNativeHeadPic(context, avatarUrl);
                    PhoneHelper.getInstance().show(R.string.msg_modify_success);
                    Utils.clearDraweeCache(Uri.parse(Utils.replaceHeaderUrl(userBean.Uid)));
                    Utils.clearDraweeCache(Uri.parse(avatarUrl));
                    Utils.setDraweeImage(ivAvatar, avatarUrl, 0, 0, true);
                    UserTaskNewHelper.getInstance().executeTask(context, TaskTriggerType.UPLOAD_USER_AVATAR);
                    EventBus.getDefault().post(new Intent("ACTION_CHANGE_AVATAR"));
                } else {
                    PhoneHelper.getInstance().show(R.string.msg_modify_filed_try_later);
                }
            }
        });
    }

    @Override
    protected boolean isThemeMain() {
        return true;
    }

    private void showAvatarDialog() {
        // The first call builds the sheet and wires its save and cancel rows. Later calls only
        // collapse the existing sheet and show it again.
        if (avatarDialog == null) {
            avatarDialog = new BaseBottomSheetDialog(context);
            avatarView = LayoutInflater.from(context).inflate(R.layout.dialog_save_avatar_edt, null);
            avatarView.findViewById(R.id.ll_save).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    savePic();
                    if (avatarDialog != null && avatarDialog.isShowing()) {
                        avatarDialog.dismiss();
                    }
                }
            });
            avatarView.findViewById(R.id.ll_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (avatarDialog != null && avatarDialog.isShowing()) {
                        avatarDialog.dismiss();
                    }
                }
            });
            avatarDialog.setContentView(avatarView);
            // Makes the sheet's parent container transparent. Any exception here is only logged.
            try {
                ((ViewGroup) avatarView.getParent()).setBackgroundResource(android.R.color.transparent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            avatarDialog.show();
        } else {
            BottomSheetBehavior.from((View) avatarView.getParent()).setState(BottomSheetBehavior.STATE_COLLAPSED);
            avatarDialog.show();
        }
    }

    private void savePic() {
        // Without a URL there is nothing to save. The URL is copied to a final local, so an avatar
        // change during the async lookup does not change which image is saved.
        if (TextUtils.isEmpty(avatarUrl)) {
            return;
        }
        final String finalUrl = avatarUrl;
        Utils.getFileFromDiskCacheAsync(finalUrl, new Utils.OnHasKeyFile() {
            @Override
            public void hasKey(File file) {
                boolean isSuccess = false;
                // A freshly uploaded avatar is a local file, which the disk cache does not hold.
                if (file == null && finalUrl.startsWith("file://")) file = new File(finalUrl.substring(7));
                if (file != null && file.exists()) {
                    try {
                        // The file name is the last URL segment, made to end in .jpg: "abc"
                        // becomes "abc.jpg", and "abc.jpg?x=1" is cut back to "abc.jpg".
                        String[] strs = finalUrl.split("/");
                        String fileName = "";
                        if (strs.length > 0) {
                            fileName = strs[strs.length - 1];
                        }
                        if (!fileName.contains(".jpg")) {
                            fileName = fileName + ".jpg";
                        }
                        if (!fileName.endsWith(".jpg")) {
                            fileName = fileName.substring(0, fileName.lastIndexOf(".jpg") + 4);
                        }
                        // The file name is appended directly to dstPath, with no separator added
                        // between them.
                        String dstPath = Utils.getDCIMPath();
                        if (!TextUtils.isEmpty(dstPath)) {
                            File dstFile = new File(dstPath);
                            if (!dstFile.exists()) {
                                boolean isSuc = dstFile.mkdirs();
                                AppLogger.e("mkdirs" + isSuc);
                            }
                            dstPath = dstPath + fileName;
                            isSuccess = Utils.savePicFileToSdCard(context, file, dstPath);
                            AppLogger.e("isSuccess" + isSuccess);
                        } else {
                            isSuccess = false;
                            PhoneHelper.getInstance().show(R.string.fail_save_no_ext);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Any exception leaves isSuccess false, so the failure message shows.
                    if (isSuccess) {
                        PhoneHelper.getInstance().show(R.string.success_save1);
                    } else {
                        PhoneHelper.getInstance().show(R.string.fail_save);
                    }
                } else {
                    PhoneHelper.getInstance().show(R.string.fail_save);
                    AppLogger.e("pic no exist");
                }
            }
        });
    }

    //图片选择
    @NeedsPermission(Manifest.permission.CAMERA)
    void showCameraPermission() {
        try {
            // Capture only starts when external storage is mounted. The camera writes into
            // saveFile through this app's FileProvider authority, which is the package name plus
            // ".fileprovider". The sheet is dismissed whether or not capture started.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                saveFileAssignment();
                Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", saveFile));
                startActivityForResult(intentFromCapture, FROM_CAMERA);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (avatarDialog != null && avatarDialog.isShowing()) {
            avatarDialog.dismiss();
        }
    }

    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    void readStorage() {
        try {
            // The chosen image comes back as FROM_PHOTO, with its content URI in the result
            // intent.
            Intent intentFromGallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI); // 从相册取图片
            startActivityForResult(intentFromGallery, FROM_PHOTO);

        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (avatarDialog != null && avatarDialog.isShowing()) {
            avatarDialog.dismiss();
        }
    }

    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void chooseImage() {
        // A user is needed to name saveFile. The file is deleted and created again empty so the
        // picker's crop writes into a fresh file; if creating it fails, the picker is not
        // launched.
        saveFileAssignment();
        if (saveFile == null)
            return;
        if (saveFile.exists()) {
            saveFile.delete();
        }
        try {
            saveFile.createNewFile();
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        // Single-image mode with crop. The focus box and output size are both 360 dp converted to
        // pixels, for example 1080 px at density 3.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(false);
        imagePicker.setCrop(true);
        imagePicker.setFocusWidth(PhoneHelper.getInstance().dp2Px(360));
        imagePicker.setFocusHeight(PhoneHelper.getInstance().dp2Px(360));
        imagePicker.setOutPutX(PhoneHelper.getInstance().dp2Px(360));
        imagePicker.setOutPutY(PhoneHelper.getInstance().dp2Px(360));
        imagePicker.setCropSaveFile(saveFile);
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, FROM_IMAGE_GRID);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the grant results to the dispatcher, which runs the guarded method again once the
        // grants verify.
        UserAvatarEdtActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @SuppressLint("NoCorrespondingNeedsPermission")
    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showRationale(PermissionRequest request) {
        // Goes straight on to the system request without showing any explanation.
        request.proceed();
    }

    /**
     * One shared message for a refusal of any of the three permissions.
     */
    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void permissionDenied() {
        PhoneHelper.getInstance().show(R.string.msg_permission_refuse);
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void neverAsk() {
        PhoneHelper.getInstance().show(R.string.msg_never_ask);
    }
}
