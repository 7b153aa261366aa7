package com.raldazo.icartoon.view.preview;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/** Fresco image view that takes the shape of the image it has loaded (its height follows its width). */
public class ImageUpdateView extends SimpleDraweeView {

    public ImageUpdateView(Context context) {
        super(context);
    }

    public ImageUpdateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void update(int imageWidth, int imageHeight) {
        if (imageWidth > 0 && imageHeight > 0) setAspectRatio((float) imageWidth / imageHeight);
    }
}
