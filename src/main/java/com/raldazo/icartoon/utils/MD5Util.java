package com.raldazo.icartoon.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * MD5 digests as lower-case hex.
 */
public class MD5Util {

    /** The 32-character MD5 of the UTF-8 text ("" for null). */
    public static String makeMD5(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The middle 16 characters of the 32-character digest. */
    public static String getMD5_16(String text) {
        String md5 = makeMD5(text);
        return md5.length() == 32 ? md5.substring(8, 24) : md5;
    }
}
