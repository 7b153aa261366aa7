/*
 * Helpers for the novel reader: file name and file search, screen and window measurements, a
 * battery-level colour, per-user catalogue records holding downloaded-chapter lists and reading
 * position, filtering marks for a page, and bitmap scaling, circular cropping and drawable
 * rendering. The catalogue methods share one database record per novel and current user.
 * getNovelAllCatalog finds that record, the save methods merge into it or create it, and
 * getNovelCatalogDownload reads its JSON list back. Without a current user, nothing is read or
 * saved.
 */
package com.raldazo.novel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.common.log.AppLogger;
import com.raldazo.icartoon.helper.DBHelper;
import com.raldazo.novel.model.NovelMarkBean;
import com.raldazo.novel.model.NovelPageInfoBean;
import com.raldazo.novel.model.NovelUserBean;
import com.raldazo.novel.model.db.NovelCatalog;
import com.raldazo.novel.model.db.NovelCatalogDown;
import com.raldazo.novel.model.db.NovelCatalog_Table;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class OtherUtils {

    /**获取文件名字*/
    public static String getFileName(String str){
        // For "/books/a.b.txt" start is 6 and end is 10, giving "a.b". A path without a slash, or
        // whose last dot comes before the last slash, gives "".
        int start=str.lastIndexOf("/");
        int end=str.lastIndexOf(".");
        if(start!=-1 && end>start){
            return str.substring(start+1,end);
        }else{
            return "";
        }
    }
    /**
     * Returns the fixed value "UTF-8" without opening the file.
     */
    public static String getCharset(String fileName) throws IOException {
        return "UTF-8";
    }
    public static List<File> getSuffixFile(String strPath, String suffix){
        return getSuffixFile(new ArrayList<>(),new File(strPath),suffix);
    }
    /**
     * Walks dir recursively and collects matching files into filelist, which is also returned. It
     * returns null only when the top directory does not exist. An unreadable directory adds
     * nothing. Hidden files and directories are skipped entirely.
     */
    public static List<File> getSuffixFile(List<File> filelist, File dir, String suffix){
        if(!dir.exists()) {
            return null;
        }
        File[] files = dir.listFiles();
        if(files == null) {
            return filelist;
        }
        for (File file : files) {
            if (!file.isHidden()) {
                if (file.isDirectory()) {
                    getSuffixFile(filelist,file,suffix);
                } else {
                    // The suffix is matched case-sensitively against the whole name, so ".txt"
                    // does not match "A.TXT".
                    if(file.getName().endsWith(suffix)) {
                        filelist.add(file);
                    }
                }
                // Logs every non-hidden entry visited, directories included.
                AppLogger.e("filename", file.getName());
            }
        }
        return filelist;
    }

    /**
     * 获取屏幕真实高度（含虚拟按键栏），失败时返回0
     */
    public static int getDpi(Context context) {
        int mStatusBarHeight = 0;
        Display disp = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        try {
            // Display.getRealMetrics is called through reflection. Any failure is caught and the
            // result stays 0.
            Class c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(disp, dm);
            mStatusBarHeight = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mStatusBarHeight;
    }

    /**
     * 获取底部虚拟按键栏高度
     */
    public static int getBottomStatusHeight(Context context) {
        int totalHeight = getDpi(context);

        int contentHeight = getScreenHeight(context);

        // Real height minus the usable height. If getDpi fails and returns 0, the result is
        // negative.
        return totalHeight - contentHeight;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context mContext) {
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context
                .WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        return screenHeight;
    }

    /**
     * 获取手机屏幕宽度
     */
    public static int getScreenWidth(Context mContext){
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        return screenWidth;
    }
    /**
     * 标题栏高度（内容区域的顶部位置）
     */
    public static int getTitleHeight(Activity activity) {
        return activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
    }

    /**
     * 获取当前API
     */
    public static int getAPIVersion(){
        int version = 0;
        try {
            // Build.VERSION.SDK is a string, so a non-numeric value leaves the result at 0.
            version = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
        }
        return version;
    }
    @ColorInt
    public static int getColor(int batteryLevel){
        // The level is clamped to 10..80, so rate runs from 0.125 to 1. At level 40, rate is 0.5,
        // giving argb(90, 105, 95, 30). At 80 or above it gives argb(180, 10, 10, 0).
        if(batteryLevel < 10){
            batteryLevel = 10;
        }else if(batteryLevel > 80){
            batteryLevel = 80;
        }
        float rate = (float)batteryLevel / 80.0F;
        return Color.argb((int) (180 * rate),(int) (200 - 190 * rate),(int) (180 - 170 * rate),(int) (60 - 60 * rate));
    }
    public static void saveCatalogDownload(int novelId,NovelCatalogDown catalogDown,long readingChapterId,long pageBeginIndex){
        List<NovelCatalogDown> list =  new ArrayList<>();
        list.add(catalogDown);
        saveCatalogDownloadArray(novelId,list,readingChapterId,pageBeginIndex);
    }
    /**
     * Merges new download entries into the user's existing record or creates a new one. A
     * readingChapterId of 0 leaves the stored chapter unchanged on update, but is written as is on
     * insert.
     */
    public static void saveCatalogDownloadArray(int novelId,List<NovelCatalogDown> catalogDown,long readingChapterId,long pageBeginIndex){
        NovelCatalog novelCatalog = OtherUtils.getNovelAllCatalog(novelId);
        if(novelCatalog != null){
            if(catalogDown != null) {
                try {
                    //读取原有数据
                    List<NovelCatalogDown> array = null;
                    if(novelCatalog != null && !TextUtils.isEmpty(novelCatalog.download)){
                        // Stored entries are parsed and the new ones appended without checking for
                        // duplicates. A parse failure is swallowed, skipping the merge and
                        // pageBeginIndex, but the record is still updated below.
                        array = JSON.parseArray(novelCatalog.download,NovelCatalogDown.class);
                    }
                    if (array != null){
                        array.addAll(catalogDown);
                    }else {
                        // With nothing stored, the caller's list itself becomes the list that is
                        // serialised.
                        array = catalogDown;
                    }
                    novelCatalog.download =  JSON.toJSONString(array);
                    novelCatalog.pageBeginIndex = pageBeginIndex;
                } catch (Exception e) {
                }
            }
            if(readingChapterId != 0)
                novelCatalog.readingChapterId = readingChapterId;
            // The update runs even when catalogDown is null, so only readingChapterId may change.
            DBHelper.updateSynchronousItem(novelCatalog);
        }else {
            NovelUserBean novelUserBean = NovelUserBean.getUserBean();
            if(novelUserBean == null)
                return;
            NovelCatalog catalog = new NovelCatalog();
            catalog.Uid = novelUserBean.Uid;
            catalog.novelId = novelId;
            catalog.download = JSON.toJSONString(catalogDown);
            catalog.readingChapterId = readingChapterId;
            catalog.pageBeginIndex = pageBeginIndex;
            DBHelper.saveSynchronousItem(catalog);
        }
    }
    public static NovelCatalog getNovelAllCatalog(int novelId){
        NovelUserBean novelUserBean = NovelUserBean.getUserBean();
        if(novelUserBean == null)
            return null;
        // Both conditions must match: one record per novel per user id.
        return (NovelCatalog) DBHelper.getInstance(false,NovelCatalog.class).
                is(false,NovelCatalog_Table.novelId.eq(novelId)).
                is(false,NovelCatalog_Table.Uid.eq(novelUserBean.Uid)).one();
    }
    public static List<NovelCatalogDown> getNovelCatalogDownload(int novelId){
        NovelCatalog catalog = getNovelAllCatalog(novelId);
        List<NovelCatalogDown> catalogDownList = new ArrayList<>();
        // An empty list is returned when there is no user, no record, or an empty download field.
        if(catalog != null && !TextUtils.isEmpty(catalog.download)){
            List<NovelCatalogDown> catalogDowns = JSON.parseArray(catalog.download,NovelCatalogDown.class);
            return catalogDowns;
        }
        return catalogDownList;
    }
    /**
     * 筛选出属于指定章节且在当前页范围内的标注
     */
    public static List<NovelMarkBean.MarkItemBean> getPageMarkList(List<NovelMarkBean.MarkItemBean> bookMarks,long catalogId,NovelPageInfoBean mNovelPageInfoBean){
        List<NovelMarkBean.MarkItemBean> list=new ArrayList<>();
        if(bookMarks!=null) {
            for(NovelMarkBean.MarkItemBean marksBean:bookMarks){
                // Bpage is parsed with Long.parseLong on each check, so a non-numeric value throws
                // NumberFormatException. The page range is inclusive at both ends, and
                // mNovelPageInfoBean must be non-null whenever bookMarks is non-empty.
                if(marksBean.getBTid()==catalogId&&Long.parseLong(marksBean.getBpage())>=mNovelPageInfoBean.getBegin()&&Long.parseLong(marksBean.getBpage())<=mNovelPageInfoBean.getEnd()){
                    list.add(marksBean);
                }
            }
        }
        return list;
    }

    /**
     * 判断是否是横屏
     */
    public static boolean isLandscape(Activity activity){
        Configuration mConfiguration = activity.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (ori == mConfiguration.ORIENTATION_LANDSCAPE) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * 图片缩放
     */
    public static Bitmap resizeImage(Bitmap bitmap, float w, float h) {

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Scale factors are independent, so the aspect ratio is not kept. A 100x50 bitmap resized
        // to 40x40 uses 0.4 and 0.8.
        float scaleWidht = w/width;
        float scaleHeight = h/height;

        matrix.postScale(scaleWidht, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }
    /**
     * 生成圆形图片
     */
    public static Bitmap createCircleBitmap(Bitmap source, float r) {
        float w = 2*r;
        Bitmap scaled = resizeImage(source,w,w);
        // The cast applies to r before doubling, so r = 10.6 gives a 20-pixel target while the
        // scaled source is sized from 21.2.
        int size = (int) r*2;
        Bitmap target = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        // CLAMP repeats edge pixels if the circle extends past the scaled bitmap.
        BitmapShader bitmapShader = new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(bitmapShader);
        canvas.drawCircle(r, r, r, paint);
        // The scaled copy is no longer needed once drawn into target, unless it is the caller's bitmap.
        if (scaled != source) {
            scaled.recycle();
        }
        return target;
    }
    /**
     * Drawable转Bitmap，不透明时使用RGB_565
     */
    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                drawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // The drawable's bounds are overwritten to fill the new bitmap, and they stay changed
        // after this call.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
