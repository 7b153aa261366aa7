/*
 * Lets the user adjust a crop frame over an image, keeping an undo/redo history of frames in
 * mCropPath. initData loads the bitmap in EditImageActivity.sCroppedImage, or else the file named
 * by "_image_path", and stores the starting rect; each recorded overlay release appends a rect.
 * The step arrows and restore move mCurrentStep through the history and apply the stored rect,
 * switching recording off until the next release. Confirm starts an asynchronous crop;
 * onCropImageComplete writes the cropped bitmap back to EditImageActivity.sCroppedImage and
 * finishes with RESULT_OK. Crop-view listeners are set only between onStart and onStop.
 */
package com.raldazo.icartoon.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.cropimage.CropImage;
import com.raldazo.icartoon.view.cropimage.CropImageOptions;
import com.raldazo.icartoon.view.cropimage.CropImageView;

import java.io.File;
import java.util.ArrayList;

/**
 * 裁剪图片处理
 */
public class CropImageActivity extends SwipeBackActivity implements CropImageView.OnCropImageCompleteListener, CropImageView.OnSetCropOverlayReleasedListener, CropImageView.OnSetImageUriCompleteListener {

    /*** view */
    @BindView(R.id.crop_image_view)
    CropImageView mCropImageView;
    @BindView(R.id.iv_step_left)
    ImageView mIvStepLeft;
    @BindView(R.id.iv_step_right)
    ImageView mIvStepRight;
    @BindView(R.id.ll_crop_cancel)
    ImageView mLlCropCancel;
    @BindView(R.id.ll_crop_restore)
    TextView mLlCropRestore;
    @BindView(R.id.ll_crop_confirm)
    ImageView mLlCropConfirm;
    @BindView(R.id.ll_top)
    LinearLayout mLlTop;
    /*** 数据 */
    private String mImagePath;
    /**
     * History of crop rects. Index 0 is the starting rect, taken in initData or once an
     * asynchronously loaded image is set, and each overlay release
     * appends one while isRecord is true.
     */
    private ArrayList<Rect> mCropPath = new ArrayList<>();
    /**
     * Index in mCropPath of the rect last applied or recorded; the step buttons keep it between 0
     * and size - 1.
     */
    private int mCurrentStep;
    /**
     * When false, the next overlay release is not stored; onCropOverlayReleased sets it back to
     * true either way.
     */
    private boolean isRecord = true;
    private CropImageOptions mOptions;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_crop_image);
        ButterKnife.bind(this);
        // When Utils.isMaxLOLLIPOP is true, the top bar is pushed down by the status bar height.
        if (Utils.isMaxLOLLIPOP()) {
            LinearLayout.LayoutParams organParams = (LinearLayout.LayoutParams) mLlTop.getLayoutParams();
            organParams.topMargin = getStatusBarHeight();
            mLlTop.setLayoutParams(organParams);
        }
    }

    @Override
    public void initListener(Bundle savedInstanceState) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

        Intent intent = getIntent();
        // Without the extra mImagePath stays null; it is read only when no shared bitmap is
        // present.
        if (intent.hasExtra("_image_path")) {
            mImagePath = intent.getStringExtra("_image_path");
        }

        mOptions = new CropImageOptions();
        // A bitmap already held in the static field is used in preference to the path.
        if (EditImageActivity.sCroppedImage != null) {
            mCropImageView.setImageBitmap(EditImageActivity.sCroppedImage);
        } else {
            mCropImageView.setImageUriAsync(Uri.fromFile(new File(mImagePath)));
        }

        mCropPath.add(mCropImageView.getCropRect());

    }

    @Override
    protected boolean isThemeMain() {
        return true;
    }

    public static void startActivity(Activity mActivity, String image) {
        Intent intent = new Intent(mActivity, CropImageActivity.class);
        intent.putExtra("_image_path", image);
        Utils.startActivity(null, mActivity, intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // No listener is set while the page is stopped, so callbacks from that time do not reach
        // this activity.
        mCropImageView.setOnSetCropOverlayReleasedListener(this);
        mCropImageView.setOnSetImageUriCompleteListener(this);
        mCropImageView.setOnCropImageCompleteListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mCropImageView.setOnSetCropOverlayReleasedListener(null);
        mCropImageView.setOnSetImageUriCompleteListener(null);
        mCropImageView.setOnCropImageCompleteListener(null);
    }

    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
        // Reads the crop again with getCroppedImage instead of using result, and passes it back
        // through the static field; the result intent carries no data.
        EditImageActivity.sCroppedImage = mCropImageView.getCroppedImage();
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * Asynchronous; the result reaches onCropImageComplete only while the listener set in onStart
     * is attached.
     */
    protected void cropImage() {
        mCropImageView.getCroppedImageAsync();
    }

    protected void setResult(Uri uri, Exception error, int sampleSize) {
        // Any error gives result code 204 instead of RESULT_OK; the intent comes from
        // getResultIntent either way.
        int resultCode = error == null ? RESULT_OK : 204;
        setResult(resultCode, getResultIntent(uri, error, sampleSize));
        finish();
    }

    protected void setResultCancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    protected Intent getResultIntent(Uri uri, Exception error, int sampleSize) {
        // Packs source URI, output URI, error, crop points, crop rect, rotation, whole-image rect
        // and sample size into one result under "CROP_IMAGE_EXTRA_RESULT".
        CropImage.ActivityResult result = new CropImage.ActivityResult(mCropImageView.getImageUri(), uri, error, mCropImageView.getCropPoints(), mCropImageView.getCropRect(), mCropImageView.getRotatedDegrees(), mCropImageView.getWholeImageRect(), sampleSize);
        Intent intent = new Intent();
        intent.putExtra("CROP_IMAGE_EXTRA_RESULT", result);
        return intent;
    }

    @OnClick({R.id.ll_crop_cancel, R.id.ll_crop_restore, R.id.ll_crop_confirm, R.id.iv_step_left, R.id.iv_step_right})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ll_crop_cancel) {
            setResultCancel();
        } else if (id == R.id.ll_crop_confirm) {
            // Set before the asynchronous crop starts.
            EditImageActivity.hasCrop = true;
            cropImage();
        } else if (id == R.id.ll_crop_restore) {
            isRecord = false;
            // Applies entry 0 and moves mCurrentStep back to it.
            if (mCropPath.size() > 0) {
                mCurrentStep = 0;
                Rect rect = mCropPath.get(0);
                mCropImageView.setCropRect(rect);
            }
        } else if (id == R.id.iv_step_left) {
            isRecord = false;
            // Stops at entry 0; from step 2 one press applies entry 1.
            if (mCurrentStep > 0) {
                updateBounds(--mCurrentStep);
            }
        } else if (id == R.id.iv_step_right) {
            isRecord = false;
            // mCurrentStep stops at the last entry.
            if (mCurrentStep < mCropPath.size() - 1) {
                updateBounds(++mCurrentStep);
            }
        }

    }

    @Override
    public void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {
        // Only entry 0 is replaced, and only on a successful load.
        if (error == null && mCropPath.size() > 0) {
            mCropPath.set(0, mCropImageView.getCropRect());
        }
    }

    @Override
    public void onCropOverlayReleased(Rect rect) {
        // Trace: with [A,B,C] at step 2, stepping left applies B and turns recording off; the next
        // release is not stored; a later release D is appended at the end, giving [A,B,C,D] at
        // step 3, so entries after the current step are kept.
        if (isRecord) {
            mCropPath.add(rect);
            mCurrentStep = mCropPath.size() - 1;
        }
        isRecord = true;
        // Arrow visibility is refreshed only here, not by the step clicks themselves.
        updateVisibility();
    }

    private void updateBounds(int step) {
        // Clamps step: below 0 applies entry 0, past the end applies the last entry, otherwise the
        // entry at step.
        if (step < 0) {
            if (mCropPath.size() > 0) {
                Rect rect = mCropPath.get(0);
                mCropImageView.setCropRect(rect);
            }
        } else if (step > mCropPath.size() - 1) {
            Rect rect = mCropPath.get(mCropPath.size() - 1);
            mCropImageView.setCropRect(rect);
        } else {
            Rect rect = mCropPath.get(step);
            mCropImageView.setCropRect(rect);
        }
    }

    private void updateVisibility() {
        // The left arrow shows whenever the history is non-empty, even at step 0; the right arrow
        // only when a later entry exists.
        mIvStepLeft.setVisibility(View.INVISIBLE);
        mIvStepRight.setVisibility(View.INVISIBLE);
        if (mCropPath.size() > 0) {
            mIvStepLeft.setVisibility(View.VISIBLE);
        }
        if (mCurrentStep < mCropPath.size() - 1) {
            mIvStepRight.setVisibility(View.VISIBLE);
        }
    }

}
