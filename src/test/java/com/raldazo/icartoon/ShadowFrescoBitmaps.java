package com.raldazo.icartoon;

import android.graphics.Bitmap;

import com.facebook.imagepipeline.nativecode.Bitmaps;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's side of Fresco's bitmap helpers. Fresco pins and copies the bitmaps of its pool through
 * its library libimagepipeline.so, which the JVM lacks; here pinning needs nothing and a copy goes
 * through the bitmaps' own pixels. Registered in robolectric.properties.
 */
@Implements(value = Bitmaps.class, isInAndroidSdk = false)
public class ShadowFrescoBitmaps {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static void nativePinBitmap(Bitmap bitmap) {
    }

    @Implementation
    protected static void nativeCopyBitmap(Bitmap dest, int destStride, Bitmap src, int srcStride, int rows) {
        int[] pixels = new int[src.getWidth() * rows];
        src.getPixels(pixels, 0, src.getWidth(), 0, 0, src.getWidth(), rows);
        dest.setPixels(pixels, 0, src.getWidth(), 0, 0, src.getWidth(), rows);
    }
}
