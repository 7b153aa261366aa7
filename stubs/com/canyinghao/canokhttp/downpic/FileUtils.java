// Stand-in for the CanOkHttp library (not served on Maven Central): file copy.
package com.canyinghao.canokhttp.downpic;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils {
    private FileUtils() {
    }

    /** Copies src over dst (making dst's folder); false when src is missing or a write fails. */
    public static boolean copyFile(String src, String dst) {
        File in = new File(src), out = new File(dst);
        if (!in.isFile()) {
            return false;
        }
        File dir = out.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (InputStream is = new FileInputStream(in); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            for (int n; (n = is.read(buf)) != -1; ) {
                os.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            out.delete();
            return false;
        }
    }
}
