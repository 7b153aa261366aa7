package com.raldazo.icartoon.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's encryption of ids exchanged with its server and embedded in shared text:
 * AES-128-CBC with PKCS5 padding under this project's fixed key, Base64 text.
 */
public class EasyAES {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final byte[] KEY = "rz-icartoon-key1".getBytes(UTF8);
    private static final byte[] IV = "rz-icartoon-iv01".getBytes(UTF8);

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher;
    }

    /** Base64 (with line breaks) of the encrypted UTF-8 text; "" when it cannot be encrypted. */
    public static String encryptString(String text) {
        if (text == null) {
            return "";
        }
        try {
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(UTF8)), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** The text encryptString was given; "" when the input is not such a cipher text. */
    public static String decryptString(String cipherText) {
        if (cipherText == null || cipherText.isEmpty()) {
            return "";
        }
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(cipherText, Base64.DEFAULT)), UTF8);
        } catch (Exception e) {
            return "";
        }
    }
}
