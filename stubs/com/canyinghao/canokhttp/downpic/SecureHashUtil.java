// Stand-in for the CanOkHttp library (not served on Maven Central): SHA-1 keys.
package com.canyinghao.canokhttp.downpic;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class SecureHashUtil {
    private SecureHashUtil() {
    }

    /** URL-safe Base64 (no padding, no line breaks) of the SHA-1 of the bytes. */
    public static String makeSHA1HashBase64(byte[] bytes) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-1").digest(bytes);
            return Base64.encodeToString(d, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
