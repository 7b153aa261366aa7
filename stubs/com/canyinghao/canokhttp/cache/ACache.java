// Stand-in for the CanOkHttp library (not served on Maven Central): a file cache, one file per key in one
// folder; Strings are stored as UTF-8 text, other values by Java serialization.
package com.canyinghao.canokhttp.cache;

import android.content.Context;

import com.canyinghao.canokhttp.util.CanOkHttpUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class ACache {
    private static final Map<String, ACache> CACHES = new HashMap<>();
    private final File dir;
    private final boolean hashNames;

    private ACache(File dir, boolean hashNames) {
        this.dir = dir;
        this.hashNames = hashNames;
    }

    /** The app's cache folder "ACache". */
    public static ACache get(Context context) {
        return get(new File(context.getCacheDir(), "ACache"));
    }

    /** Files named by the keys themselves (file(key) is dir/key). */
    public static ACache get(File dir) {
        return get(dir, false);
    }

    /** hashNames: files named by the MD5 of the key instead, for keys that are no file names (URLs). */
    public static synchronized ACache get(File dir, boolean hashNames) {
        String id = dir.getAbsolutePath() + hashNames;
        ACache cache = CACHES.get(id);
        if (cache == null) {
            dir.mkdirs();
            CACHES.put(id, cache = new ACache(dir, hashNames));
        }
        return cache;
    }

    public File file(String key) {
        return new File(dir, hashNames ? CanOkHttpUtil.MD5StringTo32Bit(key, false) : key);
    }

    public void put(String key, String value) {
        write(key, value.getBytes(StandardCharsets.UTF_8), null);
    }

    public void put(String key, Serializable value) {
        write(key, null, value);
    }

    private synchronized void write(String key, byte[] text, Serializable object) {
        File f = file(key), tmp = new File(dir, f.getName() + ".tmp");
        dir.mkdirs();
        try {
            try (BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(tmp))) {
                if (text != null) {
                    out.write(text);
                } else {
                    ObjectOutputStream oos = new ObjectOutputStream(out);
                    oos.writeObject(object);
                    oos.flush();
                }
            }
            if (!tmp.renameTo(f) && !(f.delete() && tmp.renameTo(f))) {
                throw new IOException("cannot replace " + f);
            }
        } catch (IOException e) {
            e.printStackTrace();
            tmp.delete();
        }
    }

    /** The stored text, or null. */
    public String getAsString(String key) {
        File f = file(key);
        if (!f.isFile()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(f)) {
            byte[] b = new byte[(int) f.length()];
            int n = 0;
            for (int r; n < b.length && (r = in.read(b, n, b.length - n)) != -1; ) {
                n += r;
            }
            return new String(b, 0, n, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The stored object, or null when there is none or it cannot be read back. */
    public Object getAsObject(String key) {
        File f = file(key);
        if (!f.isFile()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(f)))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean remove(String key) {
        return file(key).delete();
    }
}
