/*
 * Finds storage folders for the comic image cache and for downloads, and builds a diagnostic
 * report when a cache is missing. Mounted volumes are listed through reflective StorageManager
 * calls. Each usable volume gets a Constants.PATH_COMIC folder, and the results are kept in static
 * lists built on first use. getCurrentDiskFile picks one cache root, saves that choice through
 * SetConfigBean and stores its image_down subfolder in currentDiskFileDir. The update methods
 * refresh the cached beans in place and never rebuild the lists.
 */
package com.raldazo.icartoon.utils;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.common.log.AppLogger;
import com.umeng.analytics.MobclickAgent;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.FileHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ChapterListItemBean;
import com.raldazo.icartoon.model.SDCardChooseBean;
import com.raldazo.icartoon.model.SetConfigBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FrescoUtils {
    /**
     * Absolute image_down path under the chosen cache root. It is filled lazily by
     * getCurrentDiskFileDir and overwritten by every getCurrentDiskFile call that resolves a root.
     */
    public static String currentDiskFileDir;
    /**
     * Cache volume choices from getStoragePath. This class assigns it only while it is null, so
     * volumes mounted later are not picked up.
     */
    private static ArrayList<SDCardChooseBean> cardList;
    /**
     * Download folder choices. getDownLoadList sets only their paths; free space and writability
     * come from updateDownList.
     */
    private static ArrayList<SDCardChooseBean> downLoadList;

    /**
     * Resolves a root only while the cached value is empty; after that the value changes only when
     * getCurrentDiskFile runs again.
     */
    public static String getCurrentDiskFileDir(Context context) {
        if (TextUtils.isEmpty(currentDiskFileDir)) {
            File file = getCurrentDiskFile(context);
            if (file != null) {
                currentDiskFileDir = new File(file, "image_down").getAbsolutePath();
            }
        }
        return currentDiskFileDir;
    }

    public static File getCurrentDiskFile(Context context) {
        ArrayList<SDCardChooseBean> sdCardChooseBeans = getCardList(context);
        return getCurrentDiskFile(context, sdCardChooseBeans);
    }

    /**
     * A non-empty saved custom path wins and is used without checking that it exists or appears in
     * the list. Otherwise the first bean flagged isPhoneExt, or failing that the last bean, is
     * taken and saved. A null or empty list falls back to the app-private cache_image path, which
     * replaces any saved path.
     */
    public static File getCurrentDiskFile(Context context, ArrayList<SDCardChooseBean> sdCardChooseBeans) {
        AppLogger.e(JSON.toJSONString(sdCardChooseBeans));
        File file = null;
        if (null != sdCardChooseBeans && !sdCardChooseBeans.isEmpty()) {
            String cacheCustomPath = SetConfigBean.getCacheCustomPath(context);
            File customFile = null;
            if (!TextUtils.isEmpty(cacheCustomPath)) {
                try {
                    customFile = new File(cacheCustomPath);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            if (customFile == null) {
                int size = sdCardChooseBeans.size();
                SDCardChooseBean readySdChooseBean = null;
                // Example: for flags [false, true, false] the loop stops at index 1. For [false,
                // false] nothing matches, and the last-index branch takes index 1.
                for (int i = 0; i < size; i++) {
                    SDCardChooseBean sdCardChooseBean = sdCardChooseBeans.get(i);
                    if (sdCardChooseBean.isPhoneExt) {
                        readySdChooseBean = sdCardChooseBean;
                        break;
                    } else if (i >= size - 1) {
                        readySdChooseBean = sdCardChooseBean;
                    }
                }

                if (readySdChooseBean != null) {
                    file = new File(readySdChooseBean.path);
                    // Once saved, later calls take the custom-path branch, so this pick is made
                    // only while the saved path is empty.
                    SetConfigBean.putCacheCustomPath(context, file.getAbsolutePath());
                }
            } else {
                file = customFile;
            }
        } else {
            file = context.getFileStreamPath("cache_image");
            SetConfigBean.putCacheCustomPath(context, file.getAbsolutePath());
        }

        if (file != null) {
            AppLogger.e("fromDiskFile" + file);
            // For beans made by addSDCardChoose, bean.path already ends in PATH_COMIC, so images
            // go to PATH_COMIC/image_down on that volume.
            currentDiskFileDir = new File(file, "image_down").getAbsolutePath();
        }
        return file;
    }

    public static ArrayList<SDCardChooseBean> getCardList(Context context) {
        if (cardList == null) {
            cardList = getStoragePath(context);
        }
        return cardList;
    }

    /**
     * Sizes are measured on each bean's PATH_COMIC folder, not on the volume root that
     * addSDCardChoose measured.
     */
    public static ArrayList<SDCardChooseBean> updateCardList(Context context) {
        if (cardList == null) {
            cardList = getStoragePath(context);
        }
        if (null != cardList && !cardList.isEmpty()) {
            for (SDCardChooseBean bean : cardList) {
                long showSize = FileHelper.getInstance().getFolderAvailableSize(bean.path);
                bean.sizeStr = FileHelper.getInstance().byteToMB(showSize);
            }
        }
        return cardList;
    }

    /**
     * Every mounted volume root comes first, then each app-specific external Downloads folder,
     * each with a PATH_COMIC subfolder. One volume can appear by both routes. A path is added even
     * if mkdirs fails.
     */
    public static ArrayList<SDCardChooseBean> getDownLoadList(Context context) {
        if (downLoadList == null) {
            downLoadList = new ArrayList<>();

            ArrayList<String> storageList = getStorageRootPath(context);
            if (null != storageList && !storageList.isEmpty()) {
                for (String path : storageList) {
                    File file = new File(new File(path), Constants.PATH_COMIC);
                    file.mkdirs();

                    SDCardChooseBean bean = new SDCardChooseBean();

                    bean.path = file.getAbsolutePath();
                    downLoadList.add(bean);
                }
            }

            File[] downLoadDirs = ContextCompat.getExternalFilesDirs(context, Environment.DIRECTORY_DOWNLOADS);
            if (downLoadDirs != null && downLoadDirs.length > 0) {
                for (File downDir : downLoadDirs) {
                    if (downDir != null) {
                        File file = new File(downDir, Constants.PATH_COMIC);
                        file.mkdirs();

                        SDCardChooseBean bean = new SDCardChooseBean();

                        bean.path = file.getAbsolutePath();
                        downLoadList.add(bean);
                    }
                }
            }
        }
        return downLoadList;
    }

    /**
     * Builds the list on first use, then changes the shared beans in place, so earlier holders of
     * the list see the new values.
     */
    public static ArrayList<SDCardChooseBean> updateDownList(Context context) {
        if (downLoadList == null) {
            getDownLoadList(context);
        }

        for (SDCardChooseBean bean : downLoadList) {
            String path = bean.path;
            long showSize = FileHelper.getInstance().getFolderAvailableSize(bean.path);
            bean.sizeStr = FileHelper.getInstance().byteToMB(showSize);
            bean.isCanWrite = Utils.isWritableNormalOrSaf(new File(path));
        }
        return downLoadList;
    }

    /**
     * getVolumePaths and getVolumeState are hidden StorageManager methods, so they are called by
     * reflection. Only MEDIA_MOUNTED volumes are kept. On failure the paths gathered so far are
     * returned, possibly none.
     */
    public static ArrayList<String> getStorageRootPath(Context context) {
        ArrayList<String> pathList = new ArrayList<>();
        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        try {
            String[] paths = (String[]) sm.getClass().getMethod("getVolumePaths").invoke(sm);
            for (String path : paths) {
                String state = (String) sm.getClass().getMethod("getVolumeState", String.class).invoke(sm, path);
                if (Environment.MEDIA_MOUNTED.equals(state)) {
                    pathList.add(path);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return pathList;
    }

    /**
     * The volume equal to FileHelper's external store file is added, flagged, only if writable.
     * Any other writable root is added unflagged. For an unwritable root, the app's Downloads
     * folder on that volume is used if it can be found or derived.
     */
    private static ArrayList<SDCardChooseBean> getStoragePath(Context context) {
        ArrayList<SDCardChooseBean> pathList = new ArrayList<>();
        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        File inSdCard = FileHelper.getInstance().getExternalStoreFile();
        try {
            String[] paths = (String[]) sm.getClass().getMethod("getVolumePaths").invoke(sm);
            for (String path : paths) {
                String state = (String) sm.getClass().getMethod("getVolumeState", String.class).invoke(sm, path);
                if (Environment.MEDIA_MOUNTED.equals(state)) {
                    File writeFile = new File(path);
                    if (inSdCard != null && inSdCard.getAbsolutePath().equals(writeFile.getAbsolutePath())) {
                        if (Utils.isWritableNormalOrSaf(writeFile)) {
                            addSDCardChoose(pathList, path, writeFile, true);
                        }
                    } else if (Utils.isWritableNormalOrSaf(writeFile)) {
                        addSDCardChoose(pathList, path, writeFile, false);
                    } else {
                        File[] downLoadDirs = ContextCompat.getExternalFilesDirs(context, Environment.DIRECTORY_DOWNLOADS);
                        File dirRead = null;
                        File dirWrite = null;
                        // Takes the first Downloads folder under this volume. dirWrite keeps the
                        // last non-null folder seen that is not under it.
                        label:
                        for (File downDir : downLoadDirs) {
                            if (downDir != null) {
                                if (downDir.getAbsolutePath().startsWith(path)) {
                                    dirRead = downDir;
                                    break label;
                                } else {
                                    dirWrite = downDir;
                                }
                            }
                        }

                        // Rebuilds another folder's path, relative to the external store file, on
                        // this volume. Example: store /storage/emulated/0, dirWrite
                        // /storage/emulated/0/Android/data/app/files/Download and volume
                        // /storage/X give /storage/X/Android/data/app/files/Download.
                        if (dirRead == null && dirWrite != null) {
                            AppLogger.e("#############" + dirWrite.getAbsolutePath());
                            if (inSdCard != null) {
                                if (dirWrite.getAbsolutePath().startsWith(inSdCard.getAbsolutePath())) {
                                    dirRead = new File(writeFile, dirWrite.getAbsolutePath().replace(inSdCard.getAbsolutePath(), ""));
                                    dirRead.mkdirs();

                                    AppLogger.e("#############" + dirRead);
                                }
                            }
                        }

                        // The bean's folder sits under dirRead, but its free space is still read
                        // from the volume root path.
                        if (dirRead != null) {
                            if (Utils.isWritableNormalOrSaf(dirRead)) {
                                addSDCardChoose(pathList, path, dirRead, false);
                            }
                        }

                    }
                }
            }
        } catch (Throwable e) {
            // If the external store file is writable, the partial list is dropped and that file
            // becomes the only, flagged, entry. Otherwise the entries added before the failure are
            // returned.
            e.printStackTrace();
            if (inSdCard != null && Utils.isWritableNormalOrSaf(inSdCard)) {
                pathList.clear();
                addSDCardChoose(pathList, inSdCard.getAbsolutePath(), inSdCard, true);

            }
        }
        return pathList;
    }

    /**
     * The bean's path is PATH_COMIC created inside file, while free space is measured on path. The
     * title is chosen by isPhoneExt.
     */
    private static void addSDCardChoose(List<SDCardChooseBean> pathList, String path, File file, boolean isPhoneExt) {

        File write = new File(file, Constants.PATH_COMIC);
        write.mkdirs();

        SDCardChooseBean bean = new SDCardChooseBean();

        bean.path = write.getAbsolutePath();
        long showSize = FileHelper.getInstance().getFolderAvailableSize(path);
        bean.isPhoneExt = isPhoneExt;
        bean.title = isPhoneExt ? App.getInstance().getString(R.string.file_inside_sdcard) : App.getInstance().getString(R.string.file_outside_sdcard);
        bean.sizeStr = FileHelper.getInstance().byteToMB(showSize);
        pathList.add(bean);
    }

    /**
     * Sends a diagnostic text to the analytics error report: device, chapter, saved path, download
     * folders, and the chosen root with whether it exists. The root is resolved from the cache
     * card list, the same way as for normal cache use. All errors are swallowed.
     */
    public static void reportCacheNoExist(ChapterListItemBean bean) {
        try {
            App app = App.getInstance();
            if (null != app) {
                Context context = app.getApplicationContext();
                String reportData = context.getString(R.string.msg_cache_not_exist) +
                        PhoneHelper.getInstance().getBrand() + " " +
                        PhoneHelper.getInstance().getModel() + " " +
                        PhoneHelper.getInstance().getRelease() + " " +
                        PhoneHelper.getInstance().getVersion() + "\n";
                String bInfo = "";
                if (null != bean) {
                    bInfo = "\n ChapterListItemBean:" + JSON.toJSONString(bean);
                }
                String path = "\n customPath:" + SetConfigBean.getCacheCustomPath(context);

                String sdJsonInfo = "";
                // Refreshes the download beans first, so the report shows current free space and
                // writability.
                ArrayList<SDCardChooseBean> sdBeanList = updateDownList(context);
                if (sdBeanList != null && !sdBeanList.isEmpty()) {
                    sdJsonInfo = "\n SDJSON:" + JSON.toJSONString(sdBeanList);
                }

                String currentPath = "";
                // Resolving the root here can also save a custom path and overwrite
                // currentDiskFileDir.
                File currentFile = getCurrentDiskFile(context);
                if (currentFile != null) {
                    currentPath = "\n currentPath:" + currentFile.getAbsolutePath() + "   isExist:" + currentFile.exists();
                }


                String phoneInfo = Utils.getPhoneInfo();
                AppLogger.e(reportData + bInfo + path + currentPath + sdJsonInfo + "\n" + phoneInfo);
                MobclickAgent.reportError(context, reportData + bInfo + path + currentPath + sdJsonInfo + "\n" + phoneInfo);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
