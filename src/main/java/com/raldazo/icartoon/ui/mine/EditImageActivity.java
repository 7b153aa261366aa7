/*
 * Runs the image editing screen: it decodes the picture at the path passed under KEY_IMAGE_PATH
 * into the static sCroppedImage, wraps it in a GraffitiView, and lets the user add rectangle,
 * text, arrow and mosaic items, undo and redo them, crop, save or share. Tool buttons set the
 * view's pen and the checked highlight. The view reports back through a GraffitiListener:
 * onCreateSelectableItem builds each new item, and onActionUp opens the text dialog for text
 * items. Save, crop and share all call mGraffitiView.save(), and the isShare and isCrop flags, set
 * just before that call, choose what onSaved does with the rendered bitmap. Cropping runs in
 * CropImageActivity and comes back through onActivityResult.
 */
package com.raldazo.icartoon.ui.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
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

import com.common.log.AppLogger;
import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.canyinghao.canshare.listener.CanShareListener;
import com.canyinghao.canshare.model.OauthInfo;
import com.canyinghao.canshare.model.ShareContent;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.utils.BitmapUtils;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.CustomDialog;
import com.raldazo.icartoon.view.paint.GraffitiArrow;
import com.raldazo.icartoon.view.paint.GraffitiListener;
import com.raldazo.icartoon.view.paint.GraffitiMos;
import com.raldazo.icartoon.view.paint.GraffitiParams;
import com.raldazo.icartoon.view.paint.GraffitiRect;
import com.raldazo.icartoon.view.paint.GraffitiSelectableItem;
import com.raldazo.icartoon.view.paint.GraffitiText;
import com.raldazo.icartoon.view.paint.GraffitiView;
import com.raldazo.icartoon.view.paint.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 编辑图片
 */
public class EditImageActivity extends SwipeBackActivity {

    /**
     * Source file path read from the launching intent; it is also forwarded to CropImageActivity
     * when cropping.
     */
    private String mImagePath;
    /**
     * Intent extra key for the image path, used both when starting this screen and when starting
     * CropImageActivity.
     */
    public final static String KEY_IMAGE_PATH = "_image_path";

    @BindView(R.id.ll_top)
    LinearLayout mLlTop;
    @BindView(R.id.tv_back)
    ImageView mTvBack;
    @BindView(R.id.tv_share)
    ImageView mTvShare;

    @BindView(R.id.rl_image_content)
    RelativeLayout mRlImageContent;
    @BindView(R.id.tv_edit_description)
    TextView mTvEditDescription;

    @BindView(R.id.iv_step_left)
    ImageView mIvStepLeft;
    @BindView(R.id.iv_step_right)
    ImageView mIvStepRight;
    @BindView(R.id.iv_step_delete)
    ImageView mIvStepDelete;
    @BindView(R.id.iv_step_save)
    ImageView mIvStepSave;

    /**
     * Bitmap handed to the GraffitiView by the latest initEdit call; at that moment it is the same
     * object as sCroppedImage.
     */
    private Bitmap mBitmap;

    /**
     * Request code for the crop screen, matched in onActivityResult.
     */
    public static final int CROP_IMAGE = 101;
    /**
     * Static, so it outlives any one instance. initData fills it from the file, and the crop
     * branch of onSaved and the cancel branch of onActivityResult replace it. initEdit and the
     * save branch of onSaved read it as the base picture.
     */
    public static Bitmap sCroppedImage;
    /**
     * Index of the highlighted tool for updateChecked: 0 none, 1 rectangle, 2 text, 3 arrow, 4
     * mosaic.
     */
    private int mCheckPos = 0;

    @BindView(R.id.ll_crop)
    LinearLayout mLlCrop;
    @BindView(R.id.ll_rect)
    LinearLayout mLlRect;
    @BindView(R.id.ll_text)
    LinearLayout mLlText;
    @BindView(R.id.ll_arrow)
    LinearLayout mLlArrow;
    @BindView(R.id.ll_mos)
    LinearLayout mLlMos;

    /**
     * Recreated by each initEdit call; onSaved reads its save path settings and onReady reads its
     * paint size.
     */
    private GraffitiParams mGraffitiParams;
    /**
     * Created in initEdit and null until then, which is why onBackPressed and onViewClicked check
     * it first.
     */
    private GraffitiView mGraffitiView;
    private String mImagePathg;
    private String mSavedImage;
    // 分享
    @BindView(R.id.ll_share)
    LinearLayout mLlShare;
    // 新浪微博
    @BindView(R.id.btn_sina)
    LinearLayout btnSina;
    // QQ
    @BindView(R.id.btn_qq)
    LinearLayout btnQq;
    // 微信
    @BindView(R.id.btn_wchat)
    LinearLayout btnWchat;
    // 朋友圈
    @BindView(R.id.btn_wchat_circle)
    LinearLayout btnWchatCircle;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    /**
     * One share payload reused across shares; onSaved fills it after a save made for sharing, and
     * the timeline share button overwrites its title.
     */
    ShareContent shareContent = new ShareContent();// 分享内容

    /**
     * Static, so initData resets it to false for each new screen; while true, leaving asks for
     * confirmation even when the view holds no items.
     */
    public static boolean hasCrop = false;
    /**
     * Set just before mGraffitiView.save() to pick the branch onSaved takes. With isCrop, the
     * rendered bitmap goes to the crop screen; otherwise it is written to a file. With isShare,
     * the share panel also opens and the saved toast is skipped.
     */
    private boolean isShare = false;
    private boolean isCrop = false;

    /**
     * Inflates and binds the layout. When Utils.isMaxLOLLIPOP() returns true, the top bar is given
     * a top margin equal to the status bar height.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_edit_image);
        ButterKnife.bind(this);
        if (Utils.isMaxLOLLIPOP()) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLlTop.getLayoutParams();
            layoutParams.topMargin = getStatusBarHeight();
            mLlTop.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
    }

    /**
     * Reads the path, loads the picture into sCroppedImage, and closes the screen if nothing could
     * be decoded. It then wires the share result toasts and finally builds the editor; initEdit
     * has to come last because it reads sCroppedImage.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent.hasExtra(KEY_IMAGE_PATH)) {
            mImagePath = intent.getStringExtra(KEY_IMAGE_PATH);
        }
        // Cleared here because the static flag would otherwise carry over from an earlier editing
        // session.
        hasCrop = false;
        if (Uri.fromFile(new File(mImagePath)) != null) {
            try {
                // The loaded bitmap goes into the static sCroppedImage, which initEdit reads as
                // the picture to edit. If loading fails, it is cleared and the screen closes.
                sCroppedImage = BitmapUtils.getBitmapFormUri(context, Uri.fromFile(new File(mImagePath)));
            } catch (IOException e) {
                e.printStackTrace();
                sCroppedImage = null;
            }
            // The return keeps the listener setup and initEdit from running with no picture once
            // finish() has been requested.
            if (sCroppedImage == null) {
                finish();
                return;
            }
        }
        // Each share outcome only shows a toast; for an app that is not installed, the platform
        // name the listener reports is shown as the message.
        shareView.setShareListener(new CanShareListener() {
            @Override
            public void onWeiXinLogin(String s) {
            }

            @Override
            public void onComplete(int type, OauthInfo oauthInfo) {
                PhoneHelper.getInstance().show(R.string.share_success);
            }

            @Override
            public void onError() {
                PhoneHelper.getInstance().show(R.string.share_failed);
            }

            @Override
            public void onCancel() {
                PhoneHelper.getInstance().show(R.string.share_cancel);
            }

            @Override
            public void onNoInstall(int platform, String platformName) {
                super.onNoInstall(platform, platformName);
                PhoneHelper.getInstance().show(platformName);
            }
        });
        initEdit();
    }


    /**
     * Builds a fresh editor around sCroppedImage: it resets the tool highlight, removes any
     * previous GraffitiView from the container, and creates new params plus a new view with its
     * listener and touch handler. It runs once from initData and again after each successful crop,
     * so every crop replaces the previous view along with whatever it held.
     */
    private void initEdit() {
        mCheckPos = 0;
        updateChecked();
        mRlImageContent.removeAllViews();
        mGraffitiParams = new GraffitiParams();

        // 初始编辑界面
        mBitmap = sCroppedImage;
        // A null bitmap is only logged; the view is still created with it.
        if (mBitmap == null) {
            AppLogger.e("bitmap is null!");
        }

        // The listener is the view's channel back to this screen: save results, readiness, errors,
        // item creation, finger release and selection changes all arrive here.
        mGraffitiView = new GraffitiView(this, mBitmap, new GraffitiListener() {

            // Called after mGraffitiView.save() renders the picture. bitmap is the rendered
            // result; bitmapEs is a second bitmap that this code only recycles.
            @Override
            public void onSaved(Bitmap bitmap, final Bitmap bitmapEs) {
                // 保存图片的法
                if (isCrop) {
                    // Crop branch: the rendered bitmap becomes the shared picture and the crop
                    // screen is started for a result; nothing is written to disk on this path.
                    sCroppedImage = bitmap;
                    // 进入裁剪界面
                    Intent intent = new Intent(EditImageActivity.this, CropImageActivity.class);
                    intent.putExtra(KEY_IMAGE_PATH, mImagePath);
                    startActivityForResult(intent, CROP_IMAGE);
                } else {
                    // Save branch: bitmapEs is freed at once, since only bitmap is written.
                    if (bitmapEs != null) {
                        bitmapEs.recycle();
                    }
                    // Target file: with an empty mSavePath it is DCIM/<PATH_PIC_NAME>/<current
                    // millis>.jpg on external storage, so a save at millis 12345 gives 12345.jpg
                    // there. A directory path gives <path>/<millis>.jpg; otherwise mSavePath
                    // itself is the file and its parent is the folder. mkdirs creates any missing
                    // folders before the stream opens, because FileOutputStream fails when the
                    // parent does not exist.
                    String pathName = mGraffitiParams.mSavePath;
                    boolean pathIsDir = mGraffitiParams.mSavePathIsDir;
                    File file = null;
                    File newFile = null;
                    if (TextUtils.isEmpty(pathName)) {
                        // 保存的文件地址
                        file = new File(Environment.getExternalStorageDirectory(), "DCIM");
                        file = new File(file, Constants.PATH_PIC_NAME);
                        newFile = new File(file, System.currentTimeMillis() + ".jpg");
                    } else {
                        if (pathIsDir) {// 按目录保存
                            file = new File(pathName);
                            newFile = new File(file, System.currentTimeMillis() + ".jpg");
                        } else {// 按文件名称保存
                            newFile = new File(pathName);
                            file = newFile.getParentFile();
                        }
                    }
                    // 创建目录
                    file.mkdirs();

                    FileOutputStream outputStream = null;
                    try {
                        // Writes JPEG at quality 95, then passes the absolute path to
                        // ImageUtils.addImage with the content resolver; mSavedImage keeps the
                        // path for sharing. Any exception stops here: onError(-2, ...) finishes
                        // the screen and skips the share and reset steps, while finally still
                        // closes the stream.
                        outputStream = new FileOutputStream(newFile);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, outputStream);
                        // 关系到相册中是否能显示出来
                        ImageUtils.addImage(EditImageActivity.this.getContentResolver(), newFile.getAbsolutePath());
                        mSavedImage = newFile.getAbsolutePath();
                        if (!isShare) {
                            PhoneHelper.getInstance().show(R.string.edit_image_save_success);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        this.onError(-2, e.getMessage());
                        return;
                    } finally {
                        // A failed close is swallowed, so it cannot replace the outcome reported
                        // above.
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                    // 分享保存的图片
                    if (isShare) {
                        // Share branch: the panel is shown and the payload is built from the file
                        // just saved.
                        mLlShare.setVisibility(View.VISIBLE);
                        shareContent.shareWay = 2;// 分享方式
                        shareContent.title = context.getString(R.string.app_name);// 分享title
                        // Starts from sCroppedImage and keeps it if decoding the saved file throws
                        // IOException.
                        Bitmap bitmapData = sCroppedImage;
                        try {
                            bitmapData = BitmapUtils.getBitmapFormUri(context, Uri.fromFile(new File(mSavedImage)));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        shareContent.mShareImageBitmap = bitmapData;// 分享图片
                        shareContent.content = getString(R.string.share_content);// 分享内容
                        shareContent.URL = Constants.WEB_M;// 分享跳转url
                        shareContent.imageUrl = "file://" + mSavedImage;// 缩略图
                        shareView.setShareContent(shareContent);
                    }
                    // After a save, with or without sharing, the view is given sCroppedImage
                    // again, and its canvas is reinitialised and redrawn.
                    mGraffitiView.setBitmap(sCroppedImage);
                    mGraffitiView.initCanvas();
                    mGraffitiView.invalidate();
                }

            }

            @Override
            public void onReady() {
                // Uses the params' paint size only when it is positive; zero or a negative value
                // keeps the view's own size.
                mGraffitiView.setPaintSize(mGraffitiParams.mPaintSize > 0 ? mGraffitiParams.mPaintSize : mGraffitiView.getPaintSize());
            }

            @Override
            public void onError(int i, String msg) {
                // Any error reported by the view, including a failed save, closes the screen.
                finish();
            }

            // Called when the user starts an item with a shape pen; it builds the matching item
            // centred at (x, y), and any other pen creates nothing. The delete button is then
            // forced visible even if updateVisibility has just hidden it.
            @Override
            public void onCreateSelectableItem(GraffitiView.Pen pen, float x, float y) {
                if (pen == GraffitiView.Pen.TEXT) {
                    createGraffitiText(null, x, y);
                } else if (pen == GraffitiView.Pen.RECT) {
                    createGraffitiRect(null, x, y);
                } else if (pen == GraffitiView.Pen.MOS) {
                    createGraffitiMos(null, x, y);
                } else if (pen == GraffitiView.Pen.ARROW) {
                    createGraffitiArrow(null, x, y);
                }
                updateVisibility();
                mIvStepDelete.setVisibility(View.VISIBLE);
            }

            // Called when the finger lifts from an item. Text items open the text entry dialog;
            // any other item has its move start reset to the top-left corner of its box.
            @Override
            public void onActionUp(GraffitiSelectableItem item, float criticalX, float criticalY) {
                if (item == null) {
                    return;
                }
                if (item.getPen() == null) return;
                if (item.getPen() == GraffitiView.Pen.TEXT) {
                    createText((GraffitiText) item);
                } else {
                    // souX/souY is the start point and eX/eY is added to it as an extent, which is
                    // negative when the item was dragged up or left, so min picks the smaller
                    // edge. For example, souX 100 with eX -40 gives 60, and with eX 40 gives 100.
                    float itemSouX = item.souX;
                    float itemSouY = item.souY;
                    float itemeX = item.eX;
                    float itemeY = item.eY;
                    item.setMoveStart(Math.min(itemSouX, itemSouX + itemeX),
                            Math.min(itemSouY, itemSouY + itemeY));
                }
            }

            // Only refreshes the undo, redo, save and delete buttons; the selected flag is
            // otherwise just logged.
            @Override
            public void onSelectedItem(GraffitiSelectableItem selectableItem, boolean selected) {
                if (selected) {
                    AppLogger.debug("selected");
                }
                updateVisibility();
            }

        });
        mGraffitiView.setIsDrawableOutside(false);
        mRlImageContent.addView(mGraffitiView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);


        // 图片缩放拖动设置
        mTouchSlop = ViewConfiguration.get(getApplicationContext()).getScaledTouchSlop();

        // Pan and pinch-zoom handler that acts only while mIsMovingPic is true; otherwise it
        // returns false so the GraffitiView handles the touch itself. mTouchSlop, read from
        // ViewConfiguration just above, is the smallest change in finger distance that rescales
        // during a pinch.
        mGraffitiView.setOnTouchListener(new View.OnTouchListener() {
            // Set when a second finger goes down. The next single-finger move then only re-anchors
            // the last position, so lifting one finger of a pinch does not make the picture jump
            // by the gap between the fingers.
            boolean mIsBusy = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!mIsMovingPic) {
                    return false;
                } else {
                    mScale = mGraffitiView.getScale();
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        // mTouchMode counts fingers: it is 1 on the first down, goes up by one per
                        // extra finger and down by one per lift, and returns to 0 on up or cancel.
                        case MotionEvent.ACTION_DOWN: {
                            mTouchMode = 1;
                            mTouchLastX = event.getX();
                            mTouchLastY = event.getY();
                            break;
                        }
                        // Records the scale, finger distance and midpoint at pinch start. The
                        // midpoint is kept both in screen coordinates and converted to picture
                        // coordinates with toX/toY, so later moves scale relative to this state.
                        case MotionEvent.ACTION_POINTER_DOWN: {
                            mTouchMode += 1;
                            mOldScale = mGraffitiView.getScale();
                            mOldDist = spacing(event);
                            mTouchCentreX = (event.getX(0) + event.getX(1)) / 2f;
                            mTouchCentreY = (event.getY(0) + event.getY(1)) / 2f;
                            mToucheCentreXOnGraffiti = mGraffitiView.toX(mTouchCentreX);
                            mToucheCentreYOnGraffiti = mGraffitiView.toY(mTouchCentreY);
                            mIsBusy = true;
                            break;
                        }
                        case MotionEvent.ACTION_POINTER_UP: {
                            mTouchMode -= 1;
                            break;
                        }
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL: {
                            mTouchMode = 0;
                            break;
                        }
                        case MotionEvent.ACTION_MOVE: {
                            if (mTouchMode < 2) {// 单点移动
                                if (mIsBusy) {
                                    mIsBusy = false;
                                    mTouchLastX = event.getX();
                                    mTouchLastY = event.getY();
                                } else {
                                    // Pans by the change since the last event: a last x of 100 and
                                    // a new x of 112 move the translation 12 pixels right.
                                    float distanceX = event.getX() - mTouchLastX;
                                    float distanceY = event.getY() - mTouchLastY;
                                    mGraffitiView.setTrans(
                                            mGraffitiView.getTransX() + distanceX,
                                            mGraffitiView.getTransY() + distanceY
                                    );
                                    mTouchLastX = event.getX();
                                    mTouchLastY = event.getY();
                                }
                            } else {
                                // Pinch: the new scale is the start scale times the ratio of the
                                // new finger distance to the old one, clamped to 0.25–3.5. From
                                // scale 1.0 at distance 200, fingers at 300 give 1.5, and fingers
                                // at 800 give 4.0, which is held at 3.5. Distance changes smaller
                                // than mTouchSlop are ignored.
                                mNewDist = spacing(event);
                                if (Math.abs(mNewDist - mOldDist) >= mTouchSlop) {
                                    float mCurScale = mNewDist / mOldDist;
                                    mScale = mOldScale * mCurScale;
                                    if (mScale > mMaxScale) {
                                        mScale = mMaxScale;
                                    }
                                    if (mScale < mMinScale) {
                                        mScale = mMinScale;
                                    }
                                    mGraffitiView.setScale(mScale);
                                    // 根据触屏的中心点适当改变Trans
                                    float px = mGraffitiView.toTransX(mTouchCentreX, mToucheCentreXOnGraffiti);
                                    // toTransX/toTransY receive the pinch midpoint on screen and
                                    // the picture point recorded under it at pinch start; their
                                    // results become the new translation.
                                    float py = mGraffitiView.toTransY(mTouchCentreY, mToucheCentreYOnGraffiti);
                                    mGraffitiView.setTrans(px, py);
                                }
                            }
                            break;
                        }
                    }
                    // Returns true for every event in this mode, so the view's own touch handling
                    // does not receive it.
                    return true;
                }
            }
        });

        // Starts with the free-hand pen, which matches mCheckPos 0 with no tool highlighted.
        mGraffitiView.setPen(GraffitiView.Pen.HAND);
    }

    /**
     * mOldDist is set at pinch start and mNewDist on each pinch move; their ratio drives the
     * scale.
     */
    private float mNewDist;
    private float mOldDist;//初始化两触点直接的距离

    /** 计算间距 */
    private float spacing(MotionEvent event) {
        // Distance between the first two pointers, so it is only valid with at least two pointers
        // down. Points (0,0) and (30,40) give 50.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private float mTouchLastX;
    private float mTouchLastY;
    private float mTouchCentreX;
    private float mTouchCentreY;
    private float mToucheCentreXOnGraffiti;
    private float mToucheCentreYOnGraffiti;
    /**
     * Number of fingers currently down as tracked by the touch handler: below 2 means pan, 2 or
     * more means pinch.
     */
    private int mTouchMode;
    private int mTouchSlop;
    private float mOldScale;
    /**
     * mScale is read back from the view on every handled event; mMaxScale and mMinScale bound the
     * pinch result.
     */
    private float mScale = 1.0f;
    private final float mMaxScale = 3.5f;
    private final float mMinScale = 0.25f;

    private boolean mIsMovingPic = false;
    private boolean mIsScaling = false;

    float mCenterXOnGraffiti;
    float mCenterYOnGraffiti;

    private Runnable mUpdateScale;

    /**
     * 开启Activity
     */
    public static void startActivity(Activity context, String imagePath) {
        // Launches the editor for the given file path. The path must be set, because initData
        // builds a File from it.
        Intent intent = new Intent(context, EditImageActivity.class);
        intent.putExtra(KEY_IMAGE_PATH, imagePath);
        Utils.startActivity(null, context, intent);
    }

    /**
     * Crop result: on OK the whole editor is rebuilt from sCroppedImage. On cancel, the view's
     * current bitmap is stored back into sCroppedImage and the canvas is reinitialised. Other
     * request codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (CROP_IMAGE == requestCode) {
            if (RESULT_OK == resultCode) {
                initEdit();
            } else if (resultCode == RESULT_CANCELED) {
                sCroppedImage = mGraffitiView.getBitmap();
                mGraffitiView.initCanvas();
                mGraffitiView.invalidate();
            }
        }
    }

    @Override
    protected boolean isThemeMain() {
        return true;
    }

    /**
     * Asks for confirmation before leaving when the view holds items or hasCrop is set. With no
     * view yet, or nothing to lose, it leaves at once.
     */
    @Override
    public void onBackPressed() {
        if (mGraffitiView == null) {
            super.onBackPressed();
            return;
        }
        if (mGraffitiView.getSelectedItemStack().size() > 0 || hasCrop) {
            new CustomDialog
                    .Builder(context)
                    .setMessage(getString(R.string.edit_image_back_tips))
                    .setPositiveButton(R.string.opr_confirm, true, new CanDialogInterface.OnClickListener() {
                        @Override
                        public void onClick(CanBaseDialog dialog, int which, CharSequence value, boolean[] isChecked) {
                            finish();
                        }
                    })
                    .setNegativeButton(R.string.opr_cancel, true, null)
                    .show();
        } else {
            finish();
        }
    }

    /**
     * One click handler for the toolbar, tool, undo/redo, save and share buttons; it does nothing
     * until initEdit has created the view.
     */
    @OnClick({R.id.tv_back, R.id.tv_share, R.id.ll_crop, R.id.ll_rect, R.id.ll_text, R.id.ll_arrow, R.id.ll_mos, R.id.iv_step_left, R.id.iv_step_right, R.id.iv_step_delete, R.id.iv_step_save, R.id.btn_sina, R.id.btn_qq, R.id.btn_wchat, R.id.btn_wchat_circle, R.id.tv_cancel})
    public void onViewClicked(View view) {
        if (mGraffitiView == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_back:
                // Same confirm-before-leave rule as onBackPressed.
                if (mGraffitiView.getSelectedItemStack().size() > 0 || hasCrop) {
                    new CustomDialog
                            .Builder(context)
                            .setMessage(getString(R.string.edit_image_back_tips))
                            .setPositiveButton(R.string.opr_confirm, true, new CanDialogInterface.OnClickListener() {
                                @Override
                                public void onClick(CanBaseDialog dialog, int which, CharSequence value, boolean[] isChecked) {
                                    finish();
                                }
                            })
                            .setNegativeButton(R.string.opr_cancel, true, null)
                            .show();
                } else {
                    finish();
                }
                break;
            case R.id.tv_share:
                // Share switches back to the free-hand pen and clears the highlight. It then
                // renders through save() with isShare set, so onSaved writes the file and opens
                // the share panel.
                mCheckPos = 0;
                mGraffitiView.setPen(GraffitiView.Pen.HAND);
                updateChecked();
                // 直接分享
                isShare = true;
                isCrop = false;
                mGraffitiView.save();
                break;
            case R.id.ll_crop:
                // Crop also renders first; the crop screen is started from onSaved with the
                // rendered bitmap, and its result returns to onActivityResult.
                isShare = false;
                isCrop = true;
                mGraffitiView.save();
                break;
            case R.id.ll_rect:
                mCheckPos = 1;
                updateChecked();
                mGraffitiView.setPen(GraffitiView.Pen.RECT);
                mTvEditDescription.setText(R.string.edit_image_rect);
                break;
            case R.id.ll_text:
                mCheckPos = 2;
                updateChecked();
                // Text sets paint size 30 before switching pen, so new text items take that size
                // when they are created.
                mGraffitiView.setPaintSize(30);
                mGraffitiView.setPen(GraffitiView.Pen.TEXT);
                mTvEditDescription.setText(R.string.edit_image_text);
                break;
            case R.id.ll_arrow:
                mCheckPos = 3;
                updateChecked();
                mGraffitiView.setPen(GraffitiView.Pen.ARROW);
                mTvEditDescription.setText(R.string.edit_image_arrow);
                break;
            case R.id.ll_mos:
                mCheckPos = 4;
                updateChecked();
                mGraffitiView.setPen(GraffitiView.Pen.MOS);
                mTvEditDescription.setText(R.string.edit_image_mos);
                break;
            case R.id.iv_step_left:
                // Undo and redo change the item stacks, so button visibility is recomputed
                // afterwards.
                mGraffitiView.undo();
                updateVisibility();
                break;
            case R.id.iv_step_right:
                mGraffitiView.stepNext();
                updateVisibility();
                break;
            case R.id.iv_step_delete:
                mGraffitiView.removeSelectedItem();
                break;
            case R.id.iv_step_save:
                // Plain save: both flags are cleared, so onSaved writes the file and shows the
                // saved toast.
                isShare = false;
                isCrop = false;
                mGraffitiView.save();
                break;
            // The share buttons sit in mLlShare, which only onSaved's share branch makes visible,
            // so they send the payload set there.
            case R.id.btn_sina:
                shareView.sinaShare();
                break;
            case R.id.btn_qq:
                shareView.qqShare();
                break;
            case R.id.btn_wchat:
                shareView.weiChatShare();
                break;
            case R.id.btn_wchat_circle:
                // The timeline share replaces the title with the share text; the next share save
                // sets it back to the app name.
                shareContent.title = getString(R.string.share_content);
                shareView.weiChatTimeLineShare();
                break;
            case R.id.tv_cancel:
                // Cancel only hides the share panel; the saved file stays where it is.
                mLlShare.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 用于截图保存 , 注意权限问题
     */
    private Bitmap saveImage(View pictureView, int x, int y, int width, int height) {
        pictureView.buildDrawingCache();
        if (width == 0 || height == 0) {
            return pictureView.getDrawingCache();
        } else {
            return Bitmap.createBitmap(pictureView.getDrawingCache(), x, y, width, height);
        }
    }

    /**
     * 创建矩形
     */
    private void createGraffitiRect(GraffitiRect item, float centerX, float centerY) {
        // Builds a rectangle item centred at the touch point from the view's current pen, paint
        // size, color, rotation and pivots, unless an existing item is passed in. Either way, the
        // item is added to the view and the view is redrawn.
        AppLogger.debug("createGraffitiRect");
        if (item == null) {
            item = new GraffitiRect(mGraffitiView.getPen(), mGraffitiView.getPaintSize(),
                    mGraffitiView.getColor(), 0, mGraffitiView.getGraffitiRotateDegree(), centerX, centerY,
                    mGraffitiView.getOriginalPivotX(), mGraffitiView.getOriginalPivotY());
        }

        mGraffitiView.addSelectableItem(item);
        mGraffitiView.invalidate();
    }

    /**
     * 马赛克
     */
    private void createGraffitiMos(GraffitiMos item, float centerX, float centerY) {
        // Same construction as the rectangle, except that the view's current bitmap is handed to
        // the mosaic item before it is added.
        AppLogger.debug("createGraffitiMos");
        if (item == null) {
            item = new GraffitiMos(mGraffitiView.getPen(), mGraffitiView.getPaintSize(),
                    mGraffitiView.getColor(), 0, mGraffitiView.getGraffitiRotateDegree(), centerX, centerY,
                    mGraffitiView.getOriginalPivotX(), mGraffitiView.getOriginalPivotY());
        }
        item.setBitmap(mGraffitiView.getBitmap());
        mGraffitiView.addSelectableItem(item);
        mGraffitiView.invalidate();
    }

    /**
     * 箭头
     */
    private void createGraffitiArrow(GraffitiArrow item, float centerX, float centerY) {
        // Same construction as the rectangle, for an arrow item.
        AppLogger.debug("createGraffitiArrow");
        if (item == null) {
            item = new GraffitiArrow(mGraffitiView.getPen(), mGraffitiView.getPaintSize(),
                    mGraffitiView.getColor(), 0, mGraffitiView.getGraffitiRotateDegree(), centerX, centerY,
                    mGraffitiView.getOriginalPivotX(), mGraffitiView.getOriginalPivotY());
        }
        mGraffitiView.addSelectableItem(item);
        mGraffitiView.invalidate();
    }

    /** 强制显示软键盘 */
    private void showInputMethod() {
        // 得到InputMethodManager的实例
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Opens a translucent dialog to enter or edit the text of an item, using the fullscreen
     * variant of the theme when the activity window has the fullscreen flag. Tapping the backdrop
     * or the enter button dismisses it, and the dismiss listener applies the text.
     */
    private void createText(final GraffitiText item) {
        int theme = android.R.style.Theme_Translucent_NoTitleBar;
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        boolean isFullscreen = (params.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
        if (isFullscreen) {
            theme = android.R.style.Theme_Translucent_NoTitleBar_Fullscreen;
        }
        final Dialog dialog = new Dialog(this, theme);
        dialog.show();
        final ViewGroup layout = (ViewGroup) View.inflate(getApplicationContext(), R.layout.view_create_text, null);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(layout);

        final EditText textView = layout.findViewById(R.id.graffiti_selectable_edit);

        // 默认弹出软键盘
        textView.setFocusable(true);
        // Focus is requested so the field is ready for typing as soon as the dialog opens.
        textView.setFocusableInTouchMode(true);
        textView.requestFocus();
        final TextView enterBtn = layout.findViewById(R.id.graffiti_text_enter_btn);
        textView.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Enter is enabled, with its enabled color, only while the trimmed input is non-empty;
            // spaces alone keep it disabled with the other color.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String inputStr = ("" + textView.getText()).trim();
                if (TextUtils.isEmpty(inputStr)) {
                    enterBtn.setEnabled(false);
                    enterBtn.setTextColor(0xffb3b3b3);
                } else {
                    enterBtn.setEnabled(true);
                    enterBtn.setTextColor(0xff232323);
                }
            }
        });
        // Prefills the current text. setText fires the watcher, so the button state matches the
        // prefill at once.
        textView.setText(item == null ? "" : item.getText());
        enterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Blank input changes nothing: an existing item keeps its old text, and a new item
                // created empty stays empty. Otherwise the trimmed text is set and the bounds'
                // bottom is recomputed as top plus getSpeBottom, then the view redraws.
                String inputStr = ("" + textView.getText()).trim();
                if (TextUtils.isEmpty(inputStr)) {
                    return;
                }
                if (item != null) {
                    item.setText(inputStr);
                    item.getBounds().bottom = item.getBounds().top + item.getSpeBottom();
                }
                mGraffitiView.invalidate();
            }
        });
    }

    /**
     * Adds a text item with empty text at the touch point; the text itself is entered later, when
     * onActionUp opens createText for that item.
     */
    private void createGraffitiText(GraffitiText item, float centerX, float centerY) {
        AppLogger.debug("createGraffitiText");
        if (item == null) {
            item = new GraffitiText(mGraffitiView.getPen(), "", mGraffitiView.getPaintSize(), mGraffitiView.getColor(), 0, mGraffitiView.getGraffitiRotateDegree(), centerX, centerY,
                    mGraffitiView.getOriginalPivotX(), mGraffitiView.getOriginalPivotY());
        }

        mGraffitiView.addSelectableItem(item);
        mGraffitiView.invalidate();
    }

    /**
     * 更新按钮可见
     */
    private void updateVisibility() {
        // Hides all four step buttons first. It then shows undo and save when the item stack is
        // non-empty, redo when the temporary stack is non-empty, and delete when an item is
        // selected.
        mIvStepLeft.setVisibility(View.INVISIBLE);
        mIvStepSave.setVisibility(View.INVISIBLE);
        mIvStepRight.setVisibility(View.INVISIBLE);
        mIvStepDelete.setVisibility(View.INVISIBLE);
        if (mGraffitiView.getSelectedItemStack().size() > 0) {
            mIvStepLeft.setVisibility(View.VISIBLE);
            mIvStepSave.setVisibility(View.VISIBLE);
        }
        if (mGraffitiView.getTmpSelectedItemStack().size() > 0) {
            mIvStepRight.setVisibility(View.VISIBLE);
        }
        if (mGraffitiView.getSelectedItem() != null) {
            // 立即删除
            mIvStepDelete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears every tool background, then highlights the one at mCheckPos; 0 or any other value
     * leaves none highlighted, and the crop tool is never highlighted.
     */
    private void updateChecked() {
        mLlCrop.setBackgroundResource(R.color.colorTransparent);
        mLlRect.setBackgroundResource(R.color.colorTransparent);
        mLlText.setBackgroundResource(R.color.colorTransparent);
        mLlArrow.setBackgroundResource(R.color.colorTransparent);
        mLlMos.setBackgroundResource(R.color.colorTransparent);
        switch (mCheckPos) {
            case 1:
                mLlRect.setBackgroundResource(R.drawable.drawable_image_edit_item_bg);
                break;
            case 2:
                mLlText.setBackgroundResource(R.drawable.drawable_image_edit_item_bg);
                break;
            case 3:
                mLlArrow.setBackgroundResource(R.drawable.drawable_image_edit_item_bg);
                break;
            case 4:
                mLlMos.setBackgroundResource(R.drawable.drawable_image_edit_item_bg);
                break;
            default:
                break;
        }
    }
}
