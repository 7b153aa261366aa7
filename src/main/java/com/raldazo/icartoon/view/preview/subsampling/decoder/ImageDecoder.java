/*
 * Contract for turning a Uri into a whole decoded Bitmap, with any decoding failure surfacing as
 * an exception.
 */
package com.raldazo.icartoon.view.preview.subsampling.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public interface ImageDecoder {

    Bitmap decode(Context context, Uri uri) throws Exception;

}
