/*
 * Contract for decoding parts of an image. init opens a Uri source and returns a Point,
 * decodeRegion then decodes a source rectangle at a given sample size, and isReady and recycle
 * report and release the decoder's state.
 */
package com.raldazo.icartoon.view.preview.subsampling.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

public interface ImageRegionDecoder {

    Point init(Context context, Uri uri) throws Exception;

    Bitmap decodeRegion(Rect sRect, int sampleSize);

    boolean isReady();

    void recycle();

}
