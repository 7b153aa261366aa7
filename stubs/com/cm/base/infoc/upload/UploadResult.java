// Stand-in for the CM infoc reporting library (com.cm.base.infoc; the source tree holds only its upload/InfocUploader): the server's answer,
// either a JSON object with "code" or a bare number; code 1 = accepted.
package com.cm.base.infoc.upload;

import org.json.JSONObject;

public class UploadResult {
    public int code;

    /** The parsed answer, or null when it is neither form. */
    public static UploadResult parse(String text) {
        if (text == null) return null;
        String t = text.trim();
        try {
            UploadResult r = new UploadResult();
            r.code = t.startsWith("{") ? new JSONObject(t).getInt("code") : Integer.parseInt(t);
            return r;
        } catch (Exception e) {
            return null;
        }
    }
}
