package com.raldazo.icartoon.view.preview.subsampling;

import android.net.Uri;

/** What SubsamplingScaleImageView shows: an image file, read in tiles unless tiling is disabled. */
public final class ImageSource {
    final Uri uri;
    boolean tile = true;

    private ImageSource(Uri uri) {
        this.uri = uri;
    }

    /** A file path, or a uri string with a scheme. */
    public static ImageSource uri(String uri) {
        return new ImageSource(uri.contains("://") ? Uri.parse(uri) : Uri.fromFile(new java.io.File(uri)));
    }

    /** Decode the image once, whole (scaled down to fit a bitmap), instead of region by region. */
    public ImageSource tilingDisabled() {
        tile = false;
        return this;
    }
}
