/*
 * A Fresco SimpleDraweeView that also carries an image path, a flag for whether an image has been
 * set, and a local width and height. These are plain getters and setters with no effect on
 * drawing. The one- and two-argument constructors pass null attributes and style 0 down to the
 * three-argument one.
 */
package com.raldazo.icartoon.ui.community.editor;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

public class EditImageView extends SimpleDraweeView {

    public boolean isSetImage() {
        return isSetImage;
    }

    public void setSetImage(boolean setImage) {
        isSetImage = setImage;
    }

    /**
     * Starts false and changes only through setSetImage.
     */
    private boolean isSetImage = false;


    private String imgPath;

    public EditImageView(Context context) {
        this(context, null);
    }

    public EditImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public EditImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public int getLocalImageWidth() {
        return localImageWidth;
    }

    public void setLocalImageWidth(int localImageWidth) {
        this.localImageWidth = localImageWidth;
    }

    public int getLocalImageHeight() {
        return localImageHeight;
    }

    public void setLocalImageHeight(int localImageHeight) {
        this.localImageHeight = localImageHeight;
    }

    /**
     * Both values stay 0 until their setters are called.
     */
    private int localImageWidth;
    private int localImageHeight;
}
