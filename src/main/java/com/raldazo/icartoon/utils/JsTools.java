/*
 * Decodes Base64 text to a string in the platform default charset.
 */
package com.raldazo.icartoon.utils;

import android.util.Base64;

public class JsTools {


    public String base64_decode(String code) {
        byte[] bytes = Base64.decode(code, Base64.DEFAULT);
        return new String(bytes);
    }
}
