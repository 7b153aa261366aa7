// Stand-in for the CM infoc reporting library (com.cm.base.infoc; the source tree holds only its upload/InfocUploader): the cached report files.
package com.cm.base.infoc.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

public final class InfocFileUtil {
    private static final String FAILED = ".failed";

    private InfocFileUtil() {
    }

    /** True when the file is older than effectiveDays or larger than effectiveKb. */
    public static boolean isExpired(File file, int effectiveDays, int effectiveKb) {
        long age = System.currentTimeMillis() - file.lastModified();
        return age > TimeUnit.DAYS.toMillis(effectiveDays) || file.length() > effectiveKb * 1024L;
    }

    public static byte[] readFile(File file) throws IOException {
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int off = 0;
            for (int n; off < data.length && (n = in.read(data, off, data.length - off)) > 0; ) off += n;
            return off == data.length ? data : java.util.Arrays.copyOf(data, off);
        }
    }

    /** Marks a file whose upload failed (its name gets ".failed"); it stays to be sent again. */
    public static void markUploadFailed(File file) {
        if (!file.getName().endsWith(FAILED)) file.renameTo(new File(file.getParentFile(), file.getName() + FAILED));
    }
}
