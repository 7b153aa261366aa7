package com.raldazo.icartoon;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;

/**
 * The bitmap decoder as a device has it for Fresco: a picture decoded with a bitmap to reuse
 * (inBitmap) is decoded into that bitmap. Robolectric's legacy decoder makes a new bitmap, which
 * Fresco's decoder refuses, so no drawee ever shows its picture. Registered by the tests that check a
 * drawee's picture.
 */
@Implements(BitmapFactory.class)
public class ShadowReusingBitmapFactory extends ShadowBitmapFactory {

    @Implementation
    protected static Bitmap decodeStream(InputStream in, Rect padding, BitmapFactory.Options options) {
        Bitmap decoded = ShadowBitmapFactory.decodeStream(in, padding, options);
        Bitmap reuse = options == null ? null : options.inBitmap;
        if (decoded == null || reuse == null) {
            return decoded;
        }
        int[] pixels = new int[decoded.getWidth() * decoded.getHeight()];
        decoded.getPixels(pixels, 0, decoded.getWidth(), 0, 0, decoded.getWidth(), decoded.getHeight());
        reuse.reconfigure(decoded.getWidth(), decoded.getHeight(), decoded.getConfig());
        reuse.setPixels(pixels, 0, decoded.getWidth(), 0, 0, decoded.getWidth(), decoded.getHeight());
        return reuse;
    }
}
