package com.raldazo.icartoon.view.imagepicker;

import android.app.Activity;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

/**
 * The picker's settings, shared by the screens that open ImageGridActivity (set them before each
 * launch). The grid returns RESULT_CODE_ITEMS with the chosen ImageItems in EXTRA_RESULT_ITEMS;
 * with crop on, it writes the cropped picture to the crop save file and returns RESULT_OK.
 */
public class ImagePicker {
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final String EXTRA_IMAGE_ITEMS = "extra_image_items";
    public static final String EXTRA_SELECTED_IMAGE_POSITION = "selected_image_position";
    public static final int RESULT_CODE_ITEMS = 1004;

    private static ImagePicker sInstance;
    boolean multiMode = true, crop, showCamera;
    int selectLimit = 9, focusWidth, focusHeight, outPutX, outPutY;
    File cropSaveFile;
    private final ImageLoader imageLoader = new ImageLoader();

    public static synchronized ImagePicker getInstance() {
        if (sInstance == null) sInstance = new ImagePicker();
        return sInstance;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    /** Single mode only: the picked picture goes through a crop screen first. */
    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    /** The grid starts with a cell that takes a new photo. */
    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    /** Shape of the crop window (only its ratio counts). */
    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    /** Size in pixels of the saved crop. */
    public void setOutPutX(int outPutX) {
        this.outPutX = outPutX;
    }

    public void setOutPutY(int outPutY) {
        this.outPutY = outPutY;
    }

    public void setCropSaveFile(File cropSaveFile) {
        this.cropSaveFile = cropSaveFile;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /** Shows a local picture, decoded at about width x height (0: the view's own size or 400 px). */
    public static class ImageLoader {
        public void displayImage(Activity activity, String path, SimpleDraweeView imageView, int width, int height) {
            int w = width > 0 ? width : imageView.getWidth() > 0 ? imageView.getWidth() : 400;
            int h = height > 0 ? height : imageView.getHeight() > 0 ? imageView.getHeight() : 400;
            imageView.setController(Fresco.newDraweeControllerBuilder().setOldController(imageView.getController())
                    .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(path)))
                            .setResizeOptions(new ResizeOptions(w, h)).build()).build());
        }
    }
}
