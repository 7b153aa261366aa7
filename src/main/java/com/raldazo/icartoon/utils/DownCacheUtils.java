/*
 * Converts download database rows into cache beans and stores them, together with the comic's
 * details, as one JSON file per comic id. saveCacheFile writes an object with the keys down and
 * comic, getComicBeanFromDownLoad reads back only the comic key, and deleteCacheFile removes the
 * file. Every path goes through getCacheFile, which creates the folder on each call if it is
 * absent.
 */
package com.raldazo.icartoon.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.model.ComicBean;
import com.raldazo.icartoon.model.DownCacheBean;
import com.raldazo.icartoon.model.DownCacheItemBean;
import com.raldazo.icartoon.model.db.DownLoadBean;
import com.raldazo.icartoon.model.db.DownLoadItemBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * A JSON file per downloaded comic beside the downloads (down_cache/<comic id>.json) holding the
 * comic and its downloaded chapters, so a downloaded comic can be shown without the network.
 */
public class DownCacheUtils {

    /**
     * Used for both writing and reading, so the two sides agree on the bytes.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** The folder of the cache files, created. */
    public static File getCacheFile() {
        String down = Utils.getDownLoadDir();
        // When no download folder is set, the cache goes under the app's internal files folder
        // instead.
        File dir = new File(TextUtils.isEmpty(down) ? App.getInstance().getFilesDir() : new File(down), "down_cache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static File file(String comicId) {
        return new File(getCacheFile(), comicId + ".json");
    }

    /**
     * Copies the comic-level fields of a download row into the bean stored under the down key.
     */
    public static DownCacheBean downLoad2Cache(DownLoadBean bean) {
        DownCacheBean cache = new DownCacheBean();
        cache.comic_id = bean.comic_id;
        cache.comic_name = bean.comic_name;
        cache.comic_down_count = bean.comic_down_count;
        cache.comic_size = bean.comic_size;
        cache.download_time = bean.download_time;
        cache.status = bean.status;
        return cache;
    }

    /**
     * Copies one chapter row, including its image paths and folder, into its cache form.
     */
    public static DownCacheItemBean downLoadItem2Cache(DownLoadItemBean bean) {
        DownCacheItemBean item = new DownCacheItemBean();
        item.comic_id = bean.comic_id;
        item.chapter_id = bean.chapter_id;
        item.chapter_name = bean.chapter_name;
        item.status = bean.status;
        item.download_size = bean.download_size;
        item.download_time = bean.download_time;
        item.sum = bean.sum;
        item.paths = bean.paths;
        item.downFolder = bean.downFolder;
        return item;
    }

    /** Writes the comic's cache file; the comic is kept from an earlier file when none is given. */
    public static void saveCacheFile(DownCacheBean cache, ComicBean comic) {
        // Without a comic id there is no file name, so nothing is written.
        if (cache == null || TextUtils.isEmpty(cache.comic_id)) {
            return;
        }
        if (comic == null) {
            // The earlier comic is read before the file is opened for writing, because opening it
            // truncates the file and the old content would be lost.
            comic = getComicBeanFromDownLoad(cache.comic_id);
        }
        JSONObject json = new JSONObject();
        json.put("down", cache);
        json.put("comic", comic);
        try (OutputStream out = new FileOutputStream(file(cache.comic_id))) {
            out.write(JSON.toJSONString(json).getBytes(UTF8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The comic stored with its download, null when there is none. */
    public static ComicBean getComicBeanFromDownLoad(String comicId) {
        File file = file(comicId);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length and filled in a loop because one read may
            // return fewer bytes; only the bytes actually read are decoded, in case the file
            // shrank.
            byte[] data = new byte[(int) file.length()];
            int off = 0, n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            return JSON.parseObject(new String(data, 0, off, UTF8)).getObject("comic", ComicBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void deleteCacheFile(String comicId) {
        // The result of delete is ignored, so a missing file is not an error.
        file(comicId).delete();
    }
}
