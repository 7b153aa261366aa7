package com.raldazo.icartoon.utils;

import android.content.Context;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;

/**
 * The market (channel) a release apk was packed for. The packer writes it into the zip comment of
 * the apk as: market bytes (UTF-8), their length (2 bytes, little endian), then the magic "!ZXK!".
 * An apk without it has no market ("").
 */
public class PackerNg {

    private static final byte[] MAGIC = "!ZXK!".getBytes(Charset.forName("UTF-8"));

    public static String getMarket(Context context) throws Exception {
        return readMarket(new File(context.getApplicationInfo().sourceDir));
    }

    static String readMarket(File apk) throws Exception {
        try (RandomAccessFile raf = new RandomAccessFile(apk, "r")) {
            byte[] comment = zipComment(raf);
            int n = comment.length;
            if (n < MAGIC.length + 2) {
                return "";
            }
            for (int i = 0; i < MAGIC.length; i++) {
                if (comment[n - MAGIC.length + i] != MAGIC[i]) {
                    return "";
                }
            }
            int len = (comment[n - MAGIC.length - 2] & 0xff) | (comment[n - MAGIC.length - 1] & 0xff) << 8;
            int start = n - MAGIC.length - 2 - len;
            return start < 0 ? "" : new String(comment, start, len, Charset.forName("UTF-8")).trim();
        }
    }

    /** The comment of the zip's end-of-central-directory record (searched from the end). */
    private static byte[] zipComment(RandomAccessFile raf) throws Exception {
        long length = raf.length();
        int max = (int) Math.min(length, 22 + 0xffff);
        byte[] tail = new byte[max];
        raf.seek(length - max);
        raf.readFully(tail);
        for (int i = max - 22; i >= 0; i--) {
            if (tail[i] == 0x50 && tail[i + 1] == 0x4b && tail[i + 2] == 0x05 && tail[i + 3] == 0x06) {
                int commentLen = (tail[i + 20] & 0xff) | (tail[i + 21] & 0xff) << 8;
                if (i + 22 + commentLen == max) {
                    byte[] comment = new byte[commentLen];
                    System.arraycopy(tail, i + 22, comment, 0, commentLen);
                    return comment;
                }
            }
        }
        return new byte[0];
    }
}
