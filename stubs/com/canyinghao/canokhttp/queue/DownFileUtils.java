// Stand-in for the CanOkHttp library (not served on Maven Central): MIME type of a downloaded file.
package com.canyinghao.canokhttp.queue;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.util.Locale;

public final class DownFileUtils {
    private DownFileUtils() {
    }

    /** By content URI (through the resolver) or by file extension; the any-type pattern when unknown. */
    public static String getMimeType(Context context, String path) {
        String type = null;
        if (path.startsWith("content:")) {
            type = context.getContentResolver().getType(Uri.parse(path));
        } else {
            int dot = path.lastIndexOf('.');
            if (dot >= 0 && dot > path.lastIndexOf('/')) {
                String ext = path.substring(dot + 1).toLowerCase(Locale.ROOT);
                type = "apk".equals(ext) ? "application/vnd.android.package-archive"
                        : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            }
        }
        return type == null ? "*/*" : type;
    }
}
