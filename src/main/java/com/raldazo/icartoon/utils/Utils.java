package com.raldazo.icartoon.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;
import com.util.log.AppLogger;
import com.canyinghao.canokhttp.cache.ACache;
import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.canyinghao.canokhttp.threadpool.Job;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.disk.FileCache;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.FileHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.SDCardChooseBean;
import com.raldazo.icartoon.net.MyCacheKeyFactory;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Pattern;

public class Utils {

    private static int HEIGHT;
    private static int WIDTH;
    private static boolean isNetLoadingComicInfo;
    public static boolean isToutiaoGame;
    private static ACache mACache;
    private static ACache mUserACache;
    public static HashSet<Integer> oldArray;
    public static HashSet<String> oldContentArray;
    public static final Pattern EMAIL_PATTERN = Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");
    private static String deviceId = "";

    /**
     * 界面跳转
     */
    private static void start2Activity(View view, Context context, Intent it, int type) {
        // A null context does nothing. Other failures are caught and only logged.
        if (context == null) {
            return;
        }
        try {
            // Disables the clicked view for 500 ms before starting, so a double tap does not open
            // two screens.
            noMultiClick(view);
            context.startActivity(it);
            // overridePendingTransition only takes effect after startActivity on an Activity. A
            // type outside 0..3, or a non-Activity context, keeps the system default animation.
            if (context instanceof Activity) {
                final Activity activity = (Activity) context;
                switch (type) {
                    case 0:
                        activity.overridePendingTransition(R.anim.activity_switch_push_left_in, R.anim.activity_switch_push_left_out);
                        break;
                    case 1:
                        activity.overridePendingTransition(R.anim.anima_alpha_share_in, R.anim.anima_alpha_share_out);
                        break;
                    case 2:
                        activity.overridePendingTransition(R.anim.activity_switch_push_up_in, R.anim.activity_switch_push_up_out);
                        break;
                    case 3:
                        activity.overridePendingTransition(R.anim.unzoom_in, R.anim.unzoom_out);
                        break;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 横向切换进入activity
     */
    public static void startActivity(View view, Context context, Intent it) {
        start2Activity(view, context, it, 0);
    }

    /**
     * Material design切换进入
     */
    public static void startActivityFabIn(View view, Context context, Intent it) {
        start2Activity(view, context, it, 1);
    }

    /**
     * Material design切换进入
     */
    public static void startActivityUp(View view, Context context, Intent it) {
        start2Activity(view, context, it, 2);
    }

    /**
     * Material design切换进入
     */
    public static void startActivityUpForResult(View view, Context context, Intent it, int requestCode) {
        noMultiClick(view);
        // A non-Activity context cannot receive a result. It falls back to a plain start with no
        // result and no custom animation.
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            activity.startActivityForResult(it, requestCode);
            activity.overridePendingTransition(R.anim.activity_switch_push_up_in, R.anim.activity_switch_push_up_out);
        } else {
            context.startActivity(it);
        }

    }

    public static void startActivityScale(View view, Context context, Intent it) {
        start2Activity(view, context, it, 3);
    }

    public static void startActivityForResult(View view, Context context, Intent it, int requestCode) {
        noMultiClick(view);
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            activity.startActivityForResult(it, requestCode);
            activity.overridePendingTransition(R.anim.activity_switch_push_left_in, R.anim.activity_switch_push_left_out);
        } else {
            context.startActivity(it);
        }
    }

    // ==================界面关闭====================
    private static void finishActivity(Activity activity, int type) {
        if (activity == null) {
            return;
        }
        // The transition must be set right after finish() so it applies to this close.
        activity.finish();
        switch (type) {
            case 0:
                activity.overridePendingTransition(R.anim.activity_switch_push_right_in, R.anim.activity_switch_push_right_out);
                break;
            case 1:
                activity.overridePendingTransition(R.anim.anima_alpha_share_in, R.anim.anima_alpha_share_out);
                break;
            case 2:
                activity.overridePendingTransition(R.anim.activity_switch_push_down_in, R.anim.activity_switch_push_down_out);
                break;
            case 3:
                activity.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                break;
        }
    }

    /**
     * 横向切换界面关闭
     */
    public static void finish(Activity activity) {
        finishActivity(activity, 0);
    }

    /**
     * Material design切换界面关闭
     */
    public static void finishFabin(Activity activity) {
        finishActivity(activity, 1);
    }

    /**
     * Material design切换界面关闭
     */
    public static void finishUp(Activity activity) {
        finishActivity(activity, 2);
    }

    public static void finishScale(Activity activity) {
        finishActivity(activity, 3);
    }

    /**
     * fresco设置图片
     */
    public static void setDraweeImage(SimpleDraweeView sdv, String path) {
        setDraweeImage(sdv, path, 0, 0);
    }


    /**
     * fresco设置图片
     */
    public static void setDraweeImage(SimpleDraweeView sdv, String path, int maxWidth, int maxHeight) {
        setDraweeImage(sdv, path, maxWidth, maxHeight, null);
    }

    /**
     * fresco设置图片
     */
    public static void setDraweeImage(SimpleDraweeView sdv, String path, int maxWidth, int maxHeight, boolean isAutoAni) {
        // An empty or null path becomes an empty Uri, so the request fails through onFailure
        // instead of Uri.parse throwing.
        Uri uri = Uri.parse(TextUtils.isEmpty(path) ? "" : path);
        setDraweeImage(sdv, uri, maxWidth, maxHeight, null, isAutoAni);
    }

    /**
     * fresco设置图片
     */
    public static void setDraweeImage(SimpleDraweeView sdv, String path, int maxWidth, int maxHeight, final OnUpdateImageView onUpdateImageView) {
        Uri uri = Uri.parse(TextUtils.isEmpty(path) ? "" : path);
        setDraweeImage(sdv, uri, maxWidth, maxHeight, onUpdateImageView, false);
    }

    /**
     * fresco设置图片
     */
    public static void setDraweeImage(SimpleDraweeView sdv, String path, int maxWidth, int maxHeight, final OnUpdateImageView onUpdateImageView, boolean isAutoAni) {
        Uri uri = Uri.parse(TextUtils.isEmpty(path) ? "" : path);
        setDraweeImage(sdv, uri, maxWidth, maxHeight, onUpdateImageView, isAutoAni);
    }

    public static void setDraweeImage(final SimpleDraweeView sdv, Uri uri, int maxWidth, int maxHeight, final OnUpdateImageView onUpdateImageView, boolean isAutoAni) {
        try {
            // A width or height of 0 or less falls back to 100dp, so the decode is always bounded.
            if (maxWidth <= 0) {
                maxWidth = PhoneHelper.getInstance().dp2Px(100);
            }

            if (maxHeight <= 0) {
                maxHeight = PhoneHelper.getInstance().dp2Px(100);
            }

            ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
            // When isAutoAni is true, GIFs and other animations are decoded as a still image and
            // autoplay is switched off. When false, they decode as animations and play by
            // themselves.
            if (isAutoAni) {
                imageRequestBuilder.setImageDecodeOptions(ImageDecodeOptions.newBuilder()
                        .setForceStaticImage(true)
                        .build());
            }
            ImageRequest imageRequest = imageRequestBuilder
                    .setResizeOptions(new ResizeOptions(maxWidth, maxHeight))
                    .setCacheChoice(ImageRequest.CacheChoice.SMALL)
                    .build();
            PipelineDraweeControllerBuilder pipelineDraweeControllerBuilder = Fresco.newDraweeControllerBuilder();
            pipelineDraweeControllerBuilder.setAutoPlayAnimations(!isAutoAni);
            pipelineDraweeControllerBuilder.setImageRequest(imageRequest);
            // Reusing the view's current controller lets Fresco recycle it instead of building a
            // new one for every call.
            pipelineDraweeControllerBuilder.setOldController(sdv.getController());
            pipelineDraweeControllerBuilder.setControllerListener(new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                    super.onFinalImageSet(id, imageInfo, animatable);
                    // No size is reported without image info.
                    if (imageInfo == null) {
                        return;
                    }
                    if (onUpdateImageView != null) {
                        onUpdateImageView.update(imageInfo.getWidth(), imageInfo.getHeight(), true);
                    }

                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    super.onFailure(id, throwable);
                    if (onUpdateImageView != null) {
                        // On failure the listener gets a fixed 200x200 with hasKey false, so
                        // callers can still lay out a placeholder.
                        onUpdateImageView.update(200, 200, false);
                    }
                }
            });
            sdv.setController(pipelineDraweeControllerBuilder.build());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /***
     * 清除图片缓存
     *
     * @param uri
     */
    public static void clearDraweeCache(Uri uri) {
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // Evicts the uri from both memory and disk caches. clearDiskDraweeCache below leaves the
        // memory copy in place.
        imagePipeline.evictFromCache(uri);
    }

    /***
     * 清除图片缓存
     *
     * @param uri
     */
    public static void clearDiskDraweeCache(Uri uri) {
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        imagePipeline.evictFromDiskCache(uri);
    }

    public static void clearMainDraweeCache() {
        // Deletes each download folder in full. Null entries and empty paths are skipped.
        List<SDCardChooseBean> downLoadList = FrescoUtils.getDownLoadList(App.getInstance());
        if (downLoadList != null && !downLoadList.isEmpty()) {
            for (SDCardChooseBean downLoadBean : downLoadList) {
                if (downLoadBean != null && !TextUtils.isEmpty(downLoadBean.path)) {
                    FileHelper.getInstance().delFolder(downLoadBean.path);
                }
            }
        }
    }

    /**
     * 清除缓存图片
     */
    public static void clearSmallDraweeCache() {
        ImagePipelineFactory imagePipelineFactory = ImagePipelineFactory.getInstance();
        if (imagePipelineFactory != null) {
            // Only clears the small-image disk cache, which is where setDraweeImage and
            // getImageBitmap store their results.
            FileCache diskCache = imagePipelineFactory.getSmallImageFileCache();
            if (diskCache != null) {
                diskCache.clearAll();
            }
        }
    }

    /***
     * 清除缓存
     */
    public static void clearMemoryDraweeCache() {
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        imagePipeline.clearMemoryCaches();
    }



    /**
     * 异步获取本地缓存的图片
     */
    public static void getFileFromDiskCacheAsync(final String url, final OnHasKeyFile onHasKeyFile) {
        // The lookup runs on the pool, and the listener receives the file or null.
        ThreadPool.getInstance().submit(new Job<File>() {
            @Override
            public File run() {

                return getFileFromDiskCache(url);
            }
        }, new FutureListener<File>() {
            @Override
            public void onFutureDone(File file) {
                if (onHasKeyFile != null) {
                    onHasKeyFile.hasKey(file);
                }
            }
        });
    }

    /**
     * 获取本地缓存的图片
     */
    public static File getFileFromDiskCache(String url) {
        // Does blocking disk I/O, so call it off the UI thread or use getFileFromDiskCacheAsync.
        // Returns null for an empty url, a cache miss, a resource that is not a plain file, or any
        // thrown error.
        File localFile = null;
        try {
            if (!TextUtils.isEmpty(url)) {

                ImageRequest imageRequest = ImageRequest.fromUri(url);
                // The key must come from the same factory the pipeline used when it stored the
                // image, or the lookup always misses.
                CacheKey cacheKey = MyCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, null);

                if (ImagePipelineFactory.getInstance().getSmallImageFileCache().hasKeySync(cacheKey)) {
                    BinaryResource resource = ImagePipelineFactory.getInstance().getSmallImageFileCache().getResource(cacheKey);
                    if (resource instanceof FileBinaryResource) {
                        localFile = ((FileBinaryResource) resource).getFile();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return localFile;
    }


    public interface OnImageBitmapCallBack {
        void bitmap(Bitmap bitmap);
    }

    public static void getImageBitmap(final String url, int maxWidth, int maxHeight, final OnImageBitmapCallBack onImageBitmapCallBack) {
        getImageBitmap(url, maxWidth, maxHeight, onImageBitmapCallBack, false);
    }

    /**
     * 获取图片的bitmap
     */
    public static void getImageBitmap(final String url, int maxWidth, int maxHeight, final OnImageBitmapCallBack callBack, boolean isAutoAni) {
        try {
            AppLogger.e(url);
            if (maxWidth <= 0) {
                maxWidth = PhoneHelper.getInstance().dp2Px(100);
            }

            if (maxHeight <= 0) {
                maxHeight = PhoneHelper.getInstance().dp2Px(100);
            }

            ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
            if (isAutoAni) {
                imageRequestBuilder.setImageDecodeOptions(ImageDecodeOptions.newBuilder()
                        .setForceStaticImage(true)
                        .build());
            }
            // SMALL cache choice keeps these results in the same disk cache that
            // getFileFromDiskCache reads and clearSmallDraweeCache empties.
            ImageRequest request = imageRequestBuilder.setLocalThumbnailPreviewsEnabled(true)
                    .setCacheChoice(ImageRequest.CacheChoice.SMALL)
                    .setResizeOptions(new ResizeOptions(maxWidth, maxHeight))
                    .setProgressiveRenderingEnabled(true).build();
            DataSource<CloseableReference<CloseableImage>>
                    dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, url);
            // The subscriber runs on the UI thread. Fresco only guarantees the bitmap while
            // onNewResultImpl runs, so a callback that keeps it must copy it. A failed fetch
            // passes null. A null url throws before the fetch, is caught below, and then the
            // callback is never called.
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(Bitmap bitmap) {
                    try {
                        if (callBack != null) {
                            callBack.bitmap(bitmap);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    try {
                        if (callBack != null) {
                            callBack.bitmap(null);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }, UiThreadImmediateExecutorService.getInstance());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 保存图片到本地
     */
    public static boolean saveBitmapToSdCard(Context context, Bitmap bitmap, File file) {

        if (bitmap == null) {
            return false;
        }
        // Returns false when the bitmap is null or external storage is not mounted, without
        // touching the disk.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return false;
        }

        // The file name is the current time in milliseconds, e.g. 1500000000000.jpg inside the
        // given directory. Two saves in the same millisecond would write the same name.
        Calendar cal = Calendar.getInstance();
        long millis = cal.getTimeInMillis();
        File picture = new File(file, millis + ".jpg");
        return saveBitmapToSdCard(context, bitmap, picture.getAbsolutePath());
    }

    public static boolean saveBitmapToSdCard(Context context, Bitmap bitmap, String path, boolean isContainTransparent, boolean isShowAlbum) {
        FileOutputStream fos = null;
        File file;
        String str;
        boolean imageState = false;
        try {
            file = new File(path);
            str = file.getName();
            // An existing file is overwritten. A file that cannot be created returns false before
            // anything is written.
            if (!file.exists() && !file.createNewFile()) {
                return false;
            }
            fos = new FileOutputStream(file);
            // JPEG has no alpha channel. Drawing onto an opaque white RGB_565 canvas first makes
            // transparent pixels come out white.
            if (isContainTransparent) {  //保存背景透明的图片
                Bitmap b = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(b);
                canvas.drawColor(Color.WHITE); //背景颜色设置成白色
                Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                canvas.drawBitmap(bitmap, rect, rect, null);
                imageState = b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } else {
                imageState = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Flush and close run whether or not compression succeeded. An error while closing is
            // only logged and does not change the result.
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Failure to insert into MediaStore is ignored. The scanner broadcast is still sent, and
        // the return value reflects only the JPEG write.
        if (imageState && isShowAlbum) {
            try {
                MediaStore.Images.Media.insertImage(context.getContentResolver(),
                        path, str, null);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            final Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            scannerIntent.setData(uri);
            context.sendBroadcast(scannerIntent);
        }

        return imageState;
    }

    /**
     * Saves without the white background and shows the image in the gallery.
     */
    public static boolean saveBitmapToSdCard(Context context, Bitmap bitmap, String path) {
        return saveBitmapToSdCard(context, bitmap, path, false, true);
    }

    /**
     * 保存图片文件到本地
     */
    public static boolean savePicFileToSdCard(Context context, File fromFile, String toPath) {
        File toFile = null;
        boolean imageState = false;
        try {

            toFile = new File(toPath);
            String str = toFile.getName();

            if (!toFile.exists() && !toFile.createNewFile()) {
                return false;
            }

            // The gallery is only notified when the copy succeeds.
            imageState = FileHelper.getInstance().copyFileTo(fromFile, toFile);
            if (imageState) {
                try {
                    MediaStore.Images.Media.insertImage(context.getContentResolver(),
                            toPath, str, null);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                final Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(toFile);
                scannerIntent.setData(uri);
                context.sendBroadcast(scannerIntent);
            }

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return imageState;
    }

    public static void showSnackbar(View v, String text) {
        Snackbar snackbar = Snackbar.make(v, text, Snackbar.LENGTH_SHORT);
        View view = snackbar.getView();
        view.setBackgroundColor(Color.parseColor("#232429"));
        // The empty action label with no listener only sets the text colour. No action button does
        // anything.
        snackbar.setAction("", null).setActionTextColor(Color.WHITE).show();
    }

    /**
     * 图片切换进入
     *
     * @param activity
     * @param intent
     * @param pairs
     */
    public static void startActivitySceneTransition(Activity activity, Intent intent, Pair<View, String>... pairs) {
        ActivityCompat.startActivity(activity, intent,
                ActivityOptionsCompat.makeSceneTransitionAnimation(activity, pairs)
                        .toBundle());
    }

    public static void startActivitySceneTransitionForResult(Activity activity, Intent intent, int requestCode, Pair<View, String>... pairs) {
        ActivityCompat.startActivityForResult(activity, intent, requestCode,
                ActivityOptionsCompat.makeSceneTransitionAnimation(activity, pairs)
                        .toBundle());
    }

    /**
     * 图片切换进入
     *
     * @param activity
     * @param view
     * @param intent
     */
    public static void startActivitySceneTransition(Activity activity, View view, Intent intent, String viewName) {
        ActivityCompat.startActivity(activity, intent,
                ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, viewName).toBundle());
    }



    public interface OnUpdateImageView {
        void update(int width, int height, boolean hasKey);
    }


    /**
     * Matches by substring of the class name, so a top activity whose name contains this one's
     * also returns true. Since Android 5.0, getRunningTasks only reports the caller's own tasks.
     */
    public static boolean isTopActivity(Activity activity) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        AppLogger.b("DevLog", "isTopActivity = " + cn.getClassName());
        boolean isTop = cn.getClassName().contains(activity.getComponentName().getClassName());
        AppLogger.b("DevLog", "isTop = " + isTop);
        return isTop;
    }

    /**
     * Treats a null process list as background. When the package's process is found, only
     * IMPORTANCE_BACKGROUND counts as background. If no process name equals the package name, the
     * app counts as foreground.
     */
    public static boolean isAppInBackground(final Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return true;
        } else {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                // The name of the process that this object is associated with.
                if (appProcess.processName.equals(context.getPackageName())) {
                    if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                        return false;
                    } else {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static void crop(Activity activity, Uri uri, Uri output) {
        // 裁剪图片意图
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // 裁剪框的宽高比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 裁剪后生成图片的宽高
        intent.putExtra("outputX", 1);
        intent.putExtra("outputY", 1);
        // 取消人脸识别
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("return-data", false);
        // The cropped image is written to the output uri rather than returned in the intent, since
        // return-data is false.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // The result comes back with request code 2, so the caller's onActivityResult must check
        // for 2. A null view skips the click guard.
        Utils.startActivityForResult(null, activity, intent, 2);
    }

    public static final String STR_ANDROID = "Android";

    /**
     * Joins with commas, e.g. ["a","b","c"] becomes "a,b,c". Leading empty tags add nothing, so
     * ["","a"] gives "a", but a later empty tag still adds a comma: ["a","","b"] gives "a,,b".
     */
    public static String tag2String(List<String> tags) {
        String result = "";
        for (String s : tags) {
            if (TextUtils.isEmpty(result)) {
                result += s;
            } else {
                result += "," + s;
            }
        }
        return result;
    }

    /**
     * True on API 21 and above, not only on Lollipop itself.
     */
    public static boolean isMaxLOLLIPOP() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static Drawable tintDrawable(Drawable drawable, int tintColor) {
        // The drawable is wrapped before tinting so the tint also works below API 21. Use the
        // returned drawable, not the argument.
        final Drawable tinted = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(tinted, ColorStateList.valueOf(tintColor));
        return tinted;
    }

    public static void openWeb(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets this start from a non-Activity context. The chooser asks every time
        // instead of using a default browser. An empty url does nothing.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.open)));
    }


    public interface OnHasKeyFile {
        void hasKey(File file);
    }

    /**
     * Blends two ARGB colours channel by channel, for use as an animator evaluator. Example:
     * fraction 0.5 from 0xFF000000 to 0xFFFFFFFF gives 0xFF7F7F7F, since 0 + (int)(0.5 * 255) =
     * 127. The cast truncates toward zero. Each channel stays within 0..255 only while fraction is
     * within 0..1.
     */
    public static Integer evaluate(float fraction, Integer startValue, Integer endValue) {
        final int startInt = startValue;
        final int startA = (startInt >> 24) & 0xff;
        final int startR = (startInt >> 16) & 0xff;
        final int startG = (startInt >> 8) & 0xff;
        final int startB = startInt & 0xff;

        final int endInt = endValue;
        final int endA = (endInt >> 24) & 0xff;
        final int endR = (endInt >> 16) & 0xff;
        final int endG = (endInt >> 8) & 0xff;
        final int endB = endInt & 0xff;

        // Each channel is shifted back into its own byte and OR-ed, so a channel value above 255
        // would spill into the next byte.
        return (int) ((startA + (int) (fraction * (endA - startA))) << 24
                | (startR + (int) (fraction * (endR - startR))) << 16
                | (startG + (int) (fraction * (endG - startG))) << 8
                | (startB + (int) (fraction * (endB - startB))));
    }

    /**
     * 防止重复点击
     */
    public static void noMultiClick(final View view) {
        try {
            if (view == null) {
                return;
            }
            // The view is re-enabled after the delay even if other code disabled it in between.
            view.setEnabled(false);
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skips re-enabling when the view no longer has a context.
                    if (view.getContext() == null) {
                        return;
                    }
                    view.setEnabled(true);
                }
            }, 500);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 防止重复点击
     */
    public static void noMultiRequestClick(final View view) {
        try {
            if (view == null) {
                return;
            }
            view.setEnabled(false);
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (view.getContext() == null) {
                        return;
                    }
                    view.setEnabled(true);
                }
            }, 2000);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
