// Stand-in for the CanOkHttp library (not served on Maven Central): hashing helper.
package com.canyinghao.canokhttp.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class CanOkHttpUtil {
    private CanOkHttpUtil() {
    }

    /** MD5 of the UTF-8 bytes as 32 hex digits, upper or lower case. */
    public static String MD5StringTo32Bit(String s, boolean upperCase) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format(upperCase ? "%02X" : "%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
