package com.raldazo.icartoon.net;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;

/**
 * Image cache keys without the host: the same image fetched through another line host (see
 * CanOkHttp.setLinesMap and the chapter domains) is one cache entry. Non-network uris keep the
 * default key.
 */
public class MyCacheKeyFactory extends DefaultCacheKeyFactory {

    private static MyCacheKeyFactory instance;

    public static synchronized MyCacheKeyFactory getInstance() {
        if (instance == null) {
            instance = new MyCacheKeyFactory();
        }
        return instance;
    }

    @Override
    protected Uri getCacheKeySourceUri(Uri sourceUri) {
        String scheme = sourceUri.getScheme();
        if (("http".equals(scheme) || "https".equals(scheme)) && !TextUtils.isEmpty(sourceUri.getEncodedPath())) {
            return new Uri.Builder().encodedPath(sourceUri.getEncodedPath()).encodedQuery(sourceUri.getEncodedQuery()).build();
        }
        return sourceUri;
    }
}
