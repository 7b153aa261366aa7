/*
 * Static helpers shared across the app: screen transitions, Fresco image loading and cache access,
 * bitmap and file saving, ACache persistence, number, date and URL formatting, and the flows that
 * open a comic for reading or record a check-in. Server configuration comes in through setAllPath
 * or getAllPath, which copy a ConfigBean into Constants. getInterfaceApi and the replace*Url
 * builders then read those Constants, so until a config has been applied they return their
 * defaults or bare templates. Reading starts in a public toRead, which fetches comic info, may
 * merge extra chapters through getObservableSupportChapterList, and ends in a private toRead that
 * launches the reader. Static state shared across the process includes the two ACache singletons,
 * the cached screen size and device id, the isNetLoadingComicInfo guard and the exposure sets used
 * by recommendReport.
 */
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
import com.common.log.AppLogger;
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
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ProgressBar;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.canyinghao.canokhttp.CanOkHttp;
import com.umeng.analytics.MobclickAgent;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.model.ComicBean;
import com.raldazo.icartoon.model.ConfigBean;
import com.raldazo.icartoon.model.PhoneInfo;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.VideoResultBean;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Set;
import java.util.regex.Matcher;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import com.canyinghao.canokhttp.queue.DownFileUtils;
import com.raldazo.icartoon.helper.DBHelper;
import com.raldazo.icartoon.model.MainRecommendComicBean;
import com.raldazo.icartoon.model.ResultCollectionBean;
import com.raldazo.icartoon.model.db.CollectionBean;
import com.raldazo.icartoon.model.db.CollectionBean_Table;
import com.raldazo.icartoon.ui.adapter.listener.OnViewPagerAutoScaleListener;
import java.io.ByteArrayOutputStream;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canokhttp.util.CanOkHttpUtil;
import com.canyinghao.canrecyclerview.FlexibleDividerDecoration;
import com.canyinghao.canrecyclerview.HorizontalDividerItemDecoration;
import com.canyinghao.canrecyclerview.VerticalDividerItemDecoration;
import com.raldazo.icartoon.model.ClipBean;
import com.raldazo.icartoon.model.ComicInfoBean;
import com.raldazo.icartoon.model.GameNewsBean;
import com.raldazo.icartoon.model.RecommendAllBean;
import com.raldazo.icartoon.model.RecommendOriginalBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.db.GameDownLoadBean;
import com.raldazo.icartoon.ui.adapter.RecommendAdapter;
import com.raldazo.icartoon.ui.gamecenter.GameDetailActivity;
import com.raldazo.icartoon.ui.gamecenter.GameNewsContentActivity;
import com.raldazo.icartoon.view.comparator.HotComparator;
import com.raldazo.icartoon.view.comparator.ScoreComparator;
import com.raldazo.icartoon.view.comparator.TimeComparator;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import uk.co.chrisjenx.calligraphy.CalligraphyUtils;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.canyinghao.canokhttp.threadpool.SingleJob;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.model.ChapterListItemBean;
import com.raldazo.icartoon.model.ComicFreeCouponBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.ui.CoverActivity;
import com.raldazo.icartoon.ui.CoverLaunchActivity;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.detail.DetailActivity;
import com.raldazo.icartoon.ui.mine.LoginAccountActivity;
import com.raldazo.icartoon.ui.mine.NotificationActivity;
import com.raldazo.icartoon.ui.read.ReadActivity;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.NotificationManagerCompat;
import android.text.Html;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.EditText;
import com.canyinghao.canadapter.CanSpanSizeLookup;
import com.canyinghao.candialog.manager.DialogActivityAgent;
import com.canyinghao.canrecyclerview.CanItemDecoration;
import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.gamedata.CmGameAppInfo;
import com.raldazo.icartoon.helper.OperationActHelper;
import com.raldazo.icartoon.helper.adsdk.toutiao.CmGameImageLoader;
import com.raldazo.icartoon.helper.adsdk.toutiao.TTAdManagerHolder;
import com.raldazo.icartoon.model.MainRecommendBean;
import com.raldazo.icartoon.model.ReceiveTaskResultBean;
import com.raldazo.icartoon.model.StoreCardBean;
import com.raldazo.icartoon.model.SupportChapterBean;
import com.raldazo.icartoon.model.SupportChapterResponseBean;
import com.raldazo.icartoon.model.TaskDataBean;
import com.raldazo.icartoon.model.db.TaskNewBean;
import com.raldazo.icartoon.ui.main.RecommendFragmentHelper;
import com.raldazo.icartoon.ui.mine.StoreCardActivity;
import com.raldazo.icartoon.view.dialog.NewUserHintActivity;
import com.raldazo.icartoon.view.dialog.UserTaskAwardReceiveDialog;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import java.util.Collection;
import java.util.Comparator;
import android.support.v4.view.PagerAdapter;
import com.canyinghao.candialog.CanDialogInterface;
import com.canyinghao.candialog.CanManagerDialog;
import com.canyinghao.canshare.model.ShareContent;
import com.raldazo.icartoon.base.BasePagerAdapter;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.BookInfoBean;
import com.raldazo.icartoon.model.ClockBean;
import com.raldazo.icartoon.model.UserCountBean;
import com.raldazo.icartoon.service.CollectionSync;
import com.raldazo.icartoon.ui.mine.LoginAccountUpActivity;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.report.RHomeReportHelper;
import com.raldazo.icartoon.view.dialog.KMHMyClockDialog;
import com.raldazo.icartoon.view.dialog.MyClockDialog;
import com.raldazo.icartoon.view.ultraviewpager.UltraViewPager;
import com.raldazo.novel.view.other.RecyclerViewEmptyAutoScroll;
import java.lang.reflect.Field;
import org.greenrobot.eventbus.EventBus;
import android.provider.Settings;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.model.OpenAdvBean;
import com.raldazo.icartoon.model.umeng.UmengCommonPvBean;
import com.raldazo.icartoon.service.DownLoadService;
import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * Every member is static except isNotificationEnabled, which can only be called on a Utils
 * instance.
 */
public class Utils {

    /**
     * Both sizes start at 0 and are filled lazily by getPicHeight and getPicWidth. Once filled
     * they hold the clamped value, so they never drop below 800 and 720.
     */
    private static int HEIGHT;
    private static int WIDTH;
    /**
     * Set to true at the start of each public toRead that sends a network request, and reset only
     * in that request's onResponse or onFailure. While it is true, any further toRead call returns
     * at once without doing anything.
     */
    private static boolean isNetLoadingComicInfo;
    /**
     * Set by initToutiaoGame before the SDK is initialised, so the game SDK setup runs at most
     * once per process even if that setup throws.
     */
    public static boolean isToutiaoGame;
    /**
     * A single shared cache created by getACache. mUserACache is the second instance, kept under
     * the app's private files directory by getUserACache.
     */
    private static ACache mACache;
    private static ACache mUserACache;
    /**
     * Book ids that recommendReport mode 0 saw on its previous pass. Each pass replaces the set,
     * so a book is reported again only after it has left the visible range and come back.
     */
    public static HashSet<Integer> oldArray;
    /**
     * Content keys of the form book_id_comicName_comicId from the banner and row children seen on
     * the previous mode 0 pass. They are diffed the same way as oldArray.
     */
    public static HashSet<String> oldContentArray;
    public static final Pattern EMAIL_PATTERN = Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");
    /**
     * Starts empty. getDeviceId asks PhoneHelper again on every call until it gets a non-empty
     * value, and after that keeps it for the life of the process.
     */
    private static String deviceId = "";

    /**
     * 界面跳转
     */
    private static void start2Activity(View view, Context context, Intent it, int type) {
        // A null context makes this a no-op. The view, if given, is disabled for 500 ms before the
        // start. The type picks the transition pair: 0 push left, 1 alpha fade, 2 push up, 3
        // unzoom. Any other type keeps the system default. The transition is applied only when the
        // context is an Activity. Any Throwable from starting the activity is printed and
        // swallowed, so the caller never sees a failure.
        if (context == null) {
            return;
        }
        try {
            noMultiClick(view);
            context.startActivity(it);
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
        // The public start variants differ only in the type they pass: startActivity 0,
        // startActivityFabIn 1, startActivityUp 2, startActivityScale 3.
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
        // Only an Activity can receive a result. With any other context the intent is started
        // plainly, so requestCode is dropped and no transition is played. Unlike start2Activity,
        // this method has no null check and catches nothing.
        noMultiClick(view);
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            activity.startActivityForResult(it, requestCode);
            activity.overridePendingTransition(R.anim.activity_switch_push_up_in, R.anim.activity_switch_push_up_out);
        } else {
            context.startActivity(it);
        }

    }

    /**
     * Uses the unzoom pair. The matching close is finishScale, which plays zoom_enter and
     * zoom_exit.
     */
    public static void startActivityScale(View view, Context context, Intent it) {
        start2Activity(view, context, it, 3);
    }

    public static void startActivityForResult(View view, Context context, Intent it, int requestCode) {
        // Same structure as startActivityUpForResult, but with the push-left pair that
        // start2Activity type 0 also uses. The reading and detail launchers in this class go
        // through here with request code 101.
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
        // finish() is called first, and the transition set right after replaces the default exit
        // animation. Type 0 slides right, mirroring the left slide used on entry. Type 1 fades,
        // type 2 pushes down (pairing with the push-up entry), and type 3 zooms. A null activity
        // is ignored.
        if (activity == null) {
            return;
        }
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
        // The four public finish methods map onto finishActivity types 0 to 3, in the same order
        // as the start variants.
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
        // Passing 0 for both sizes lets the full overload fall back to 100 dp, and the null
        // listener means no size callback is made.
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
        // A null or empty path is turned into Uri.parse(""), so Uri.parse never receives null.
        // isAutoAni is passed through to control animated images.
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
            // Non-positive sizes become 100 dp, so a request is always decoded with a
            // ResizeOptions bound. For example, a 1080-pixel-wide image shown in a view sized 0 is
            // decoded down toward 100 dp.
            if (maxWidth <= 0) {
                maxWidth = PhoneHelper.getInstance().dp2Px(100);
            }

            if (maxHeight <= 0) {
                maxHeight = PhoneHelper.getInstance().dp2Px(100);
            }

            ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
            // When isAutoAni is true, animated sources are decoded as a static first frame, and
            // autoplay is also switched off further down through !isAutoAni. When it is false, the
            // default decode is used and animations autoplay.
            if (isAutoAni) {
                imageRequestBuilder.setImageDecodeOptions(ImageDecodeOptions.newBuilder()
                        .setForceStaticImage(true)
                        .build());
            }
            // CacheChoice.SMALL puts the encoded image into Fresco's small-image disk cache.
            // getFileFromDiskCache and clearSmallDraweeCache work on that same cache.
            ImageRequest imageRequest = imageRequestBuilder
                    .setResizeOptions(new ResizeOptions(maxWidth, maxHeight))
                    .setCacheChoice(ImageRequest.CacheChoice.SMALL)
                    .build();
            PipelineDraweeControllerBuilder pipelineDraweeControllerBuilder = Fresco.newDraweeControllerBuilder();
            pipelineDraweeControllerBuilder.setAutoPlayAnimations(!isAutoAni);
            pipelineDraweeControllerBuilder.setImageRequest(imageRequest);
            // Passing the view's current controller lets Fresco reuse it rather than build a new
            // controller on every rebind, for example in recycled list rows.
            pipelineDraweeControllerBuilder.setOldController(sdv.getController());
            pipelineDraweeControllerBuilder.setControllerListener(new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                    super.onFinalImageSet(id, imageInfo, animatable);
                    // The final size is reported only when Fresco supplies ImageInfo. hasKey is
                    // true on this path.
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
                        // On failure the callback gets a fixed 200 by 200 size with hasKey false,
                        // whatever the view's real size.
                        onUpdateImageView.update(200, 200, false);
                    }
                }
            });
            sdv.setController(pipelineDraweeControllerBuilder.build());
        } catch (Throwable e) {
            // Any exception while building the request leaves the view with its previous
            // controller and image.
            e.printStackTrace();
        }
    }

    /***
     * 清除图片缓存
     *
     * @param uri
     */
    public static void clearDraweeCache(Uri uri) {
        // Fresco's evictFromCache drops the URI from both the memory and disk caches.
        // clearDiskDraweeCache below touches only the disk cache.
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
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
        // Deletes each download folder listed by FrescoUtils.getDownLoadList. Null beans and empty
        // paths are skipped, and a null or empty list does nothing.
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
        // Clears only the small-image disk cache that setDraweeImage and getImageBitmap write
        // into. The main disk cache and the memory caches are left alone.
        ImagePipelineFactory imagePipelineFactory = ImagePipelineFactory.getInstance();
        if (imagePipelineFactory != null) {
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
        // Clears bitmaps and encoded images held in memory only. Disk files stay, so images reload
        // from disk afterwards.
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        imagePipeline.clearMemoryCaches();
    }



    /**
     * 异步获取本地缓存的图片
     */
    public static void getFileFromDiskCacheAsync(final String url, final OnHasKeyFile onHasKeyFile) {
        // Runs the synchronous disk-cache lookup on ThreadPool so the caller's thread is not
        // blocked by disk I/O. The result, which may be null, goes to onHasKeyFile.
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
        // Returns the cached file for a URL, or null when the URL is empty, the key is absent, the
        // resource is not file-backed, or any exception occurs.
        File localFile = null;
        try {
            if (!TextUtils.isEmpty(url)) {

                ImageRequest imageRequest = ImageRequest.fromUri(url);
                // The key comes from MyCacheKeyFactory. A file is found only if the image was
                // stored under the same encoded key, through a request with CacheChoice.SMALL.
                CacheKey cacheKey = MyCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, null);

                // hasKeySync is checked first, so getResource is asked only for a key the small
                // cache reports as present.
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


    /**
     * bitmap receives null when the fetch fails.
     */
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
            // Builds the same kind of small-cache, size-bounded request as setDraweeImage, but
            // delivers the decoded Bitmap to a callback instead of binding it to a view.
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
            // Local thumbnail previews and progressive rendering are enabled, so a content URI can
            // deliver a quick preview and network JPEGs can deliver partial scans. Each delivery
            // reaches onNewResultImpl.
            ImageRequest request = imageRequestBuilder.setLocalThumbnailPreviewsEnabled(true)
                    .setCacheChoice(ImageRequest.CacheChoice.SMALL)
                    .setResizeOptions(new ResizeOptions(maxWidth, maxHeight))
                    .setProgressiveRenderingEnabled(true).build();
            // The URL string is passed as the caller context of the fetch.
            DataSource<CloseableReference<CloseableImage>>
                    dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, url);
            // Callbacks run on the UI thread through UiThreadImmediateExecutorService. With
            // BaseBitmapDataSubscriber the Bitmap is only valid during the callback, so
            // OnImageBitmapCallBack must use or copy it at once. getViewPagerPicScale reads its
            // pixels inside the callback for that reason.
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(Bitmap bitmap) {
                    // An exception thrown by the callback is caught here, so it does not propagate
                    // into Fresco's data source.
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
                        // A failed fetch is reported as a null bitmap, which callers such as
                        // getViewPagerPicScale treat as a scale of 1.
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

        // Returns false for a null bitmap or when external storage is not mounted. Otherwise it
        // writes <millis>.jpg inside the given directory and registers it with the gallery through
        // the three-argument overload.
        if (bitmap == null) {
            return false;
        }
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return false;
        }

        Calendar cal = Calendar.getInstance();
        long millis = cal.getTimeInMillis();
        File picture = new File(file, millis + ".jpg");
        return saveBitmapToSdCard(context, bitmap, picture.getAbsolutePath());
    }

    public static boolean saveBitmapToSdCard(Context context, Bitmap bitmap, String path, boolean isContainTransparent, boolean isShowAlbum) {
        // Writes a JPEG at quality 100 to path and returns whether compression succeeded. An
        // existing file is overwritten, and a file that cannot be created returns false.
        FileOutputStream fos = null;
        File file;
        String fileName;
        boolean imageState = false;
        try {
            file = new File(path);
            fileName = file.getName();
            // createNewFile runs only when the file is missing. If it returns false, nothing is
            // written.
            if (!file.exists() && !file.createNewFile()) {
                return false;
            }
            fos = new FileOutputStream(file);
            // JPEG has no alpha channel, so the bitmap is first drawn onto a white RGB_565 canvas
            // of the same size. Transparent areas therefore come out white.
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
            // The stream is flushed and closed in finally, even when compress failed or an
            // IOException was caught.
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Gallery registration happens only after a successful write when isShowAlbum is true. A
        // failure in insertImage is swallowed, and the media-scan broadcast for the file is still
        // sent.
        if (imageState && isShowAlbum) {
            try {
                MediaStore.Images.Media.insertImage(context.getContentResolver(),
                        path, fileName, null);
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

    public static boolean saveBitmapToSdCard(Context context, Bitmap bitmap, String path) {
        // Default save: no white background, and the image is shown in the album.
        return saveBitmapToSdCard(context, bitmap, path, false, true);
    }

    /**
     * 保存图片文件到本地
     */
    public static boolean savePicFileToSdCard(Context context, File fromFile, String toPath) {
        // Copies an existing image file with FileHelper.copyFileTo, then registers the copy with
        // the gallery like saveBitmapToSdCard. An IOException from creating the target returns
        // false.
        File toFile = null;
        boolean imageState = false;
        try {

            toFile = new File(toPath);
            String fileName = toFile.getName();

            if (!toFile.exists() && !toFile.createNewFile()) {
                return false;
            }

            imageState = FileHelper.getInstance().copyFileTo(fromFile, toFile);
            if (imageState) {
                try {
                    MediaStore.Images.Media.insertImage(context.getContentResolver(),
                            toPath, fileName, null);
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
        // Short snackbar with a fixed dark background colour.
        Snackbar snackbar = Snackbar.make(v, text, Snackbar.LENGTH_SHORT);
        View view = snackbar.getView();
        view.setBackgroundColor(Color.parseColor("#232429"));
        // The empty action adds no visible button. The call chain only sets the action text colour
        // before show().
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
        // Shared-element transition with one or more view/name pairs. The target activity has to
        // declare matching transition names.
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
        // Single shared element: view is matched to the transition name viewName in the started
        // activity.
        ActivityCompat.startActivity(activity, intent,
                ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, viewName).toBundle());
    }



    /**
     * width and height are the decoded image size with hasKey true, or 200 and 200 with hasKey
     * false after a failure.
     */
    public interface OnUpdateImageView {
        void update(int width, int height, boolean hasKey);
    }


    public static boolean isTopActivity(Activity activity) {
        // Reads the top activity of the most recent task and checks whether its class name
        // contains this activity's class name. The match is by substring, so a top class "a.MainX"
        // also counts for "a.Main". getRunningTasks is a deprecated API whose results are limited
        // for other apps on newer Android versions.
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        AppLogger.b("DevLog", "isTopActivity = " + cn.getClassName());
        boolean isTop = cn.getClassName().contains(activity.getComponentName().getClassName());
        AppLogger.b("DevLog", "isTop = " + isTop);
        return isTop;
    }

    public static boolean isAppInBackground(final Context context) {
        // A null process list counts as background. Otherwise the app's own process decides: only
        // IMPORTANCE_BACKGROUND counts as background, and any other importance returns false.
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
        // Reached when the app's process is not in the list, which is reported as not in
        // background.
        return false;
    }

    /**
     * Starts the system crop action with a 1:1 frame and a 360 dp output. The result is written to
     * the output URI instead of being returned in the Intent, since return-data is false.
     */
    public static void crop(Activity activity, Uri uri, Uri output) {
        // 裁剪图片意图
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // 裁剪框的宽高比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 裁剪后生成图片的宽高
        intent.putExtra("outputX", PhoneHelper.getInstance().dp2Px(360));
        intent.putExtra("outputY", PhoneHelper.getInstance().dp2Px(360));
        // 取消人脸识别
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // Request code 2. The caller's onActivityResult must check for that code. With a null view
        // nothing is disabled.
        Utils.startActivityForResult(null, activity, intent, 2);
    }

    public static final String STR_ANDROID = "Android";

    /**
     * Joins with commas, for example ["a","b"] gives "a,b". The separator is added only once
     * result is non-empty, so ["", "b"] gives "b". An empty list gives "".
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
     * True on API 21 (Lollipop) and above.
     */
    public static boolean isMaxLOLLIPOP() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static Drawable tintDrawable(Drawable drawable, int tintColor) {
        // The tint is applied to the wrapped drawable that DrawableCompat.wrap returns, so callers
        // must use the return value and not the argument.
        final Drawable tinted = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(tinted, ColorStateList.valueOf(tintColor));
        return tinted;
    }

    /**
     * An empty or null url does nothing. Otherwise a chooser titled with R.string.open is shown
     * for an ACTION_VIEW intent.
     */
    public static void openWeb(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.open)));
    }


    /**
     * file is null when the URL is not in the small disk cache.
     */
    public interface OnHasKeyFile {
        void hasKey(File file);
    }

    /**
     * Interpolates each ARGB channel separately: start + (int)(fraction * (end - start)), then
     * packs the channels back into an int.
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

        // Example: start 0xFF000000, end 0xFFFFFFFF, fraction 0.5. A stays 255, and each of R, G
        // and B becomes 0 + (int)(127.5) = 127, so the result is 0xFF7F7F7F. Fraction 0 returns
        // start and fraction 1 returns end.
        return (int) ((startA + (int) (fraction * (endA - startA))) << 24
                | (startR + (int) (fraction * (endR - startR))) << 16
                | (startG + (int) (fraction * (endG - startG))) << 8
                | (startB + (int) (fraction * (endB - startB))));
    }

    /**
     * 防止重复点击
     */
    public static void noMultiClick(final View view) {
        // Disables the view for 500 ms to absorb repeated taps, then re-enables it through a
        // posted Runnable. A null view is ignored.
        try {
            if (view == null) {
                return;
            }
            view.setEnabled(false);
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked before re-enabling. The Runnable keeps a reference to the view until
                    // it runs.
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
        // Same pattern as noMultiClick, but with a 2000 ms lockout.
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

    /**
     * Uses the market string that PackerNg reads from the installed package when it is non-empty.
     * Otherwise the hard-coded default channel is kept. A Throwable is also sent to reportErr.
     */
    public static String getUmengChannel(Context context) {

        String channel = "qihoo";
        try {
            String market = PackerNg.getMarket(context);
            if (!TextUtils.isEmpty(market)){
                channel = market;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            reportErr(e);
        }
        return channel;
    }

    /**
     * Prefers the external cache directory, but only if it exists and is both readable and
     * writable. Otherwise it falls back to the internal cache directory, which Context always
     * provides.
     */
    public static File getCacheDir(Context context) {
        File fileDir = null;
        try {
            fileDir = context.getExternalCacheDir();
        } catch (Throwable e) {
            e.printStackTrace();
        }


        boolean usingInternalStorage = fileDir == null;
        if (fileDir != null) {
            // Both permissions are required. A readable but read-only external directory still
            // falls back to internal storage.
            if (fileDir.canRead() && fileDir.canWrite()) {
                usingInternalStorage = false;
            } else {
                usingInternalStorage = true;
            }
        }

        if (usingInternalStorage) {
            fileDir = context.getCacheDir();
        }
        return fileDir;
    }


    /**
     * First percent-encodes characters above 255, then replaces spaces with %20. On any error the
     * input is returned unchanged.
     */
    private static String dealWithStringSpace(String str) {
        try {
            str = toUtf8String(str);
            if (str.contains(" ")) {
                return str.replaceAll(" ", "%20");
            }
            return str;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return str;

    }

    /**
     * Characters 0 to 255 are copied as they are, so ASCII and Latin-1 letters such as 'é' stay
     * unencoded. Any other character is replaced by its UTF-8 bytes, each written as %XX in
     * upper-case hex.
     */
    private static String toUtf8String(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c >= 0 && c <= 255) {
                sb.append(c);
            } else {
                byte[] b;
                try {
                    b = String.valueOf(c).getBytes("utf-8");
                } catch (Exception ex) {
                    ex.printStackTrace();
                    b = new byte[0];
                }
                for (int j = 0; j < b.length; j++) {
                    int k = b[j];
                    // Java bytes are signed, so a byte of -28 becomes 228 here and is written as
                    // "%E4".
                    if (k < 0) k += 256;
                    sb.append("%" + Integer.toHexString(k).toUpperCase());
                }
            }
        }
        return sb.toString();
    }

    /**
     * 获得手机的width
     */
    public static int getPicWidth(Context context) {

        // The screen width is read once from AutoLayoutConifg and then reused. Widths below 720
        // are raised to 720, and that clamped value is what gets cached.
        if (WIDTH <= 0) {
            WIDTH = AutoLayoutConifg.getInstance().getScreenWidth();
        }

        // Example: a 540-pixel screen reports 720, and every later call also returns 720.
        if (WIDTH < 720) {
            WIDTH = 720;
        }
        return WIDTH;
    }


    /**
     * 获得手机的height
     */
    public static int getPicHeight(Context context) {
        // Same caching as getPicWidth, with a floor of 800.
        if (HEIGHT <= 0) {
            HEIGHT = AutoLayoutConifg.getInstance().getScreenHeight();
        }
        if (HEIGHT < 800) {
            HEIGHT = 800;
        }

        return HEIGHT;
    }

    /**
     * 根据章节数量标记数据为空或过大
     *
     * @param comicBean
     */
    public static void checkDataTooBig(ComicBean comicBean) {
        // Counts comic_chapter entries. A count of 0 sets isMEmpty and a count above 20 sets
        // isTooBig. A count of 21 therefore sets isTooBig, and 1 to 20 sets neither. The flags are
        // only ever set to true here, never cleared.
        if (comicBean != null) {

            int count = 0;
            if (comicBean.comic_chapter != null && !comicBean.comic_chapter.isEmpty()) {
                count += comicBean.comic_chapter.size();
            }

            AppLogger.e("count" + count);
            if (count <= 0) {
                comicBean.isMEmpty = true;
            }

            if (count > 20) {
                comicBean.isTooBig = true;
            }

        }

    }

    /**
     * 获取ResultBean
     *
     * @param response
     * @return
     */
    public static ResultBean getResultBean(Object response) {
        // Returns null for a null or blank response and for JSON that fastjson cannot map onto
        // ResultBean. A parse exception is printed, not thrown.
        ResultBean resultBean = null;
        try {
            if (response == null || TextUtils.isEmpty(response.toString())) {
                return null;
            }
            // Feature.InitStringFieldAsEmpty makes fastjson set missing String fields to ""
            // instead of null.
            resultBean = JSON.parseObject(response.toString(), ResultBean.class, Feature.InitStringFieldAsEmpty);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultBean;


    }


    /**
     * 获取VideoResultBean
     *
     * @param response
     * @return
     */
    public static VideoResultBean getVideoResultBean(Object response) {
        // Same contract as getResultBean, for VideoResultBean.
        VideoResultBean resultBean = null;
        try {
            if (response == null || TextUtils.isEmpty(response.toString())) {
                return null;
            }
            resultBean = JSON.parseObject(response.toString(), VideoResultBean.class, Feature.InitStringFieldAsEmpty);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultBean;


    }

    /**
     * 创建快捷方式
     *
     * @param activity
     * @param bitmap
     * @param title
     * @param action_url
     * @param mIsSend
     */
    public static void createShortCut(Activity activity, Bitmap bitmap, String title, String action_url, boolean mIsSend) {
        // Delegates to ShortcutUtils. Any Throwable is swallowed, so a failed shortcut creation is
        // silent.
        try {
            ShortcutUtils shortcutUtils = new ShortcutUtils();
            shortcutUtils.createShortcut(activity, title, bitmap, action_url, mIsSend);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取ACache
     *
     * @param context
     * @return
     */
    public static ACache getACache(Context context) {

        // Memoised: the first successful creation is reused for every later call, whatever context
        // is passed.
        if (mACache != null) {
            return mACache;
        }

        // A null context falls back to the application context, so callers without a context can
        // still reach the cache.
        if (context == null) {
            context = App.getInstance().getApplicationContext();
        }
        try {
            // Tries the directory from getCacheDir first. If that throws or returns null,
            // ACache.get(context) is tried with the library's own default location.
            mACache = ACache.get(getCacheDir(context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mACache == null) {
            try {
                mACache = ACache.get(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return mACache;
    }

    /**
     * 获取ACache  私有文件，不可外部使用
     *
     * @param context
     * @return
     */
    public static ACache getUserACache(Context context) {
        // Memoised like getACache, but stored at getFileStreamPath("user") in the app's private
        // files directory. A null context on the first call throws inside the try, leaves the
        // field null and returns null.
        if (mUserACache == null) {
            try {
                mUserACache = ACache.get(context.getFileStreamPath("user"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mUserACache;
    }

    /**
     * 保存数据
     *
     * @param key
     * @param object
     */
    public static void saveObject(final String key, final Serializable object) {
        // The write runs on ThreadPool and returns immediately. A read of the same key right after
        // this call may not see the new value yet. A null cache silently skips the write.
        ThreadPool.getInstance().submit(new Job<Object>() {
            @Override
            public Object run() {
                ACache aCache = Utils.getACache(App.getInstance());
                if (aCache != null) {
                    aCache.put(key, object);
                }
                return null;
            }
        });

    }

    /**
     * 保存数据
     *
     * @param key
     * @param object
     */
    public static void saveUserObject(final String key, final Serializable object) {
        // Same asynchronous write as saveObject, into the private user cache that getAllPath and
        // getInterfaceApi read "config" from.
        ThreadPool.getInstance().submit(new Job<Object>() {
            @Override
            public Object run() {
                ACache aCache = Utils.getUserACache(App.getInstance());
                if (aCache != null) {
                    aCache.put(key, object);
                }
                return null;
            }
        });

    }

    /**
     * Null returns false. Any other value must match EMAIL_PATTERN in full, because matches()
     * anchors both ends.
     */
    public static boolean isValidEmail(CharSequence email) {
        return email != null && EMAIL_PATTERN.matcher(email).matches();
    }

    /**
     * 判断字符串是否是数字
     *
     */
    public static boolean isNumeric(String str) {
        // Empty or null returns false. Otherwise only the digits 0 to 9 are allowed, so "007" is
        // true while "-1" and "1.5" are false.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    public static String getPhoneInfo() {
        // Builds one readable line of version, device and carrier data. The userId, type and
        // openId are added only when a user is logged in.
        long versionCode = PhoneHelper.getInstance().getVersionCode();
        String version = PhoneHelper.getInstance().getVersion();
        String brand = PhoneHelper.getInstance().getBrand();
        String carrierType = PhoneHelper.getInstance().getSimOperatorName();
        String model = PhoneHelper.getInstance().getModel();
        String sdkInt = Build.VERSION.SDK_INT + "";
        String release = PhoneHelper.getInstance().getRelease();
        String manufacturer = PhoneHelper.getInstance().getManufacturer();
        String CarrierName = Utils.dealWithStringSpace(carrierType);
        UserBean userBean = App.getInstance().getUserBean();
        // The carrier name has passed through dealWithStringSpace, so spaces become %20 and
        // non-Latin-1 characters are percent-encoded.
        String phoneInfo = "Version:" + version + " VersionCode:" + versionCode
                + " Brand:" + brand + " SimOperatorName:" + CarrierName + " Model:" + model
                + " Release" + release + " Manufacturer" + manufacturer + " SDK:" + sdkInt

                + " Platform:Android"
                + (userBean != null ? (" userId:" + userBean.Uid + " type:" + userBean.type + " openId:" + userBean.openid) : "");
        return phoneInfo;
    }

    /**
     * 获取手机信息
     */
    public static String getPhoneInfoHeader() {
        // Serialises a PhoneInfo with device, version and channel fields to JSON. It returns the
        // literal "okhttp" when the JSON contains a CJK character or anything throws.
        String phoneInfo = "okhttp";
        try {
            long versionCode = PhoneHelper.getInstance().getVersionCode();
            String version = PhoneHelper.getInstance().getVersion();
            String brand = PhoneHelper.getInstance().getBrand();
            String model = PhoneHelper.getInstance().getModel();
            String release = PhoneHelper.getInstance().getRelease();
            String manufacturer = PhoneHelper.getInstance().getManufacturer();
            PhoneInfo phoneInfos = new PhoneInfo();
            phoneInfos.brand = brand;
            phoneInfos.deviceId = getDeviceId();
            phoneInfos.manufacturer = manufacturer;
            phoneInfos.model = model;
            phoneInfos.platform = "Android";
            phoneInfos.release = release;
            phoneInfos.version = version;
            phoneInfos.versionCode = String.valueOf(versionCode);
            // The channel comes from getUmengChannel, which falls back to its default when no
            // market is packed into the APK.
            phoneInfos.channel = getUmengChannel(App.getInstance());
            phoneInfo = JSON.toJSONString(phoneInfos);
            //判断是否有中文
            if (isContainChinese(phoneInfo)){
                return "okhttp";
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return "okhttp";
        }

        return phoneInfo;
    }

    /**
     * 根据Unicode编码判断中文汉字和符号
     */
    public static boolean isContainChinese(String str) {

        // Returns true on the first character in U+4E00 to U+9FA5. Other scripts and CJK
        // punctuation do not match.
        Pattern p = Pattern.compile("[\u4E00-\u9FA5]");
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }

    /**
     * 判断当前网络类型是否允许预加载
     */
    public static boolean isPreloaded() {
        // Only PhoneHelper network types 1, 3 and 4 allow preloading. Any other value returns
        // false.
        int netType = PhoneHelper.getInstance().getNetType();
        return netType == 1 || netType == 4 || netType == 3;
    }

    /**
     * Inclusive on both ends: Math.random() * (max - min + 1) truncates to 0..range-1. For min 100
     * and max 100000, results run from 100 to 100000.
     */
    public static int randomWithRange(int min, int max) {
        int range = max - min + 1;
        return (int) (Math.random() * range) + (min);
    }


    /**
     * 设置progressBar颜色
     */
    public static void setProgressColor(ProgressBar progressBar, int color) {
        // Only API 21 and above support tint lists on ProgressBar. Older devices keep the default
        // colours, and any error is swallowed.
        try {
            if ((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)) {
                ColorStateList colorStateList = ColorStateList.valueOf(color);
                progressBar.setProgressTintList(colorStateList);
                progressBar.setSecondaryProgressTintList(colorStateList);
                progressBar.setIndeterminateTintList(colorStateList);
            }
        } catch (Throwable e) {
            e.printStackTrace();

        }
    }

    /**
     * 友盟抛出异常
     */
    public static void reportErr(Throwable throwable) {
        // Sends the throwable to MobclickAgent only when both the App instance and the throwable
        // are non-null.
        App mApp = App.getInstance();
        if (mApp != null && throwable != null) {
            MobclickAgent.reportError(mApp, throwable);
        }

    }

    /**
     * 判断文件夹是否可写
     */
    public static boolean isWritableNormalOrSaf(@Nullable final File folder) {
        // Tests a folder by writing a probe file inside it. A null folder returns false.
        if (folder == null) {
            return false;
        }
        //判断文件夹
        int i = Utils.randomWithRange(100, 100 * 1000);
        File testFile;

        // The probe name starts at a random number between 101 and 100001 and moves up until no
        // existing file has that name. The test therefore never opens or deletes a file that was
        // already there.
        do {
            i++;
            final String fileName = "TestFile" + i;
            testFile = new File(folder, fileName);
        } while (testFile.exists());

        //文件夹是否可写
        if (Utils.isWritable(testFile)) {
            return true;
        }
        return false;
    }

    /**
     * 检测文件是否可写
     */
    private static boolean isWritable(@NonNull final File file) {
        // Records whether the file existed, opens it for append to test write access, and deletes
        // it afterwards only if this call created it.
        final boolean isExisting = file.exists();
        try {
            // Append mode creates a missing file but never truncates an existing one.
            // FileNotFoundException, for example when the directory is not writable, returns
            // false.
            final FileOutputStream output = new FileOutputStream(file, true);
            try {
                output.close();
            } catch (IOException e) {
                AppLogger.e(e);
            }
        } catch (FileNotFoundException e) {
            AppLogger.e(e);
            return false;
        }
        // Checked after the open, so a file that could be created but is then reported read-only
        // still counts as not writable.
        final boolean result = file.canWrite();

        // Ensure that file is not created during this process.
        if (!isExisting) {
            //noinspection ResultOfMethodCallIgnored
            file.delete();
        }

        return result;
    }

    /**
     * 拆分成多个数据组
     */
    public static List<List> getSubGoodList(List data, int groupSize) {
        // Sizes up to groupSize return one group holding the original list. Larger lists are split
        // into exactly groupSize groups by taking every groupSize-th element, and the remainder
        // goes to the last group.
        List<List> list = new ArrayList<>();
        if (data.size() <= groupSize) {//数据数量不超过组数时直接作为一组
            list.add(data);
            return list;
        } else {
            int remain = data.size() % groupSize;//取余  判断余下的数据数量
            int number = data.size() / groupSize;//取整  判断每组显示的数量
            // Example with 7 items and groupSize 3: number is 2 and remain is 1. Group 0 gets
            // indices 0 and 3, group 1 gets 1 and 4, group 2 gets 2 and 5, and then the tail
            // subList(6, 7) is added to it.
            for (int i = 0; i < groupSize; i++) {
                List value = new ArrayList();
                for (int j = 0; j < number; j++) {//先将每组数量放入
                    value.add(data.get(j * groupSize + i));
                }
                if (i == groupSize - 1) {//如果是最后一组  把多余的数据都放入进去
                    if (remain > 0) {
                        int index = i + 1;
                        value.addAll(data.subList(index * number, index * number + remain));
                    }
                }
                list.add(value);
            }
            return list;
        }
    }

    /**
     * 将数组地址全部放入常量类
     */
    public static void setAllPath(ConfigBean bean) {
        // A null bean is ignored. Otherwise every config value is copied into Constants by
        // setConstants.
        if (bean == null) {
            return;
        }
        setConstants(bean);
    }

    /**
     * 将数组地址全部放入常量类
     */
    public static void getAllPath(Context context) {
        // Restores the config saved under "config" in the user ACache. When nothing is stored,
        // setConstants receives null and changes nothing.
        ACache mACache = getUserACache(context);
        ConfigBean bean = mACache != null ? (ConfigBean) mACache.getAsObject("config") : null;
        setConstants(bean);
    }

    private static void setConstants(ConfigBean bean) {
        // Copies server config into static Constants, mostly without checks, so a missing field in
        // a newer bean overwrites the current value with null or 0. Nested groups such as horn,
        // image sizes and adv_appid are copied only when present.
        if (bean == null) {
            return;
        }
        /** 产品appkey */
        Constants.productAppkey = bean.product_appkey;
        Constants.account_threshold = bean.account_threshold;
        Constants.interfaceapi = bean.interfaceapi;

        // Hands the server's ipdomian map to CanOkHttp, which uses it as its lines map.
        CanOkHttp.setLinesMap(bean.ipdomian);
        Constants.limitlevel = bean.limitlevel;
        Constants.tabindex = bean.tabindex;
        Constants.contactQQ = bean.contactQQ;
        Constants.siteid = bean.siteid;
        Constants.openWechatPay = bean.openWechatPay;
        Constants.openQQPay = bean.openQQPay;
        Constants.openAliPay = bean.openAliPay;
        Constants.openPayPal = bean.openPayPal;
        Constants.app_share_url = bean.app_share_url;
        Constants.ad_link_main = bean.ad_link_main;
        Constants.game_center = bean.game_center;
        Constants.influence_link = bean.influence_link;
        Constants.wallet_desc = bean.wallet_desc;
        // Both task descriptions are updated only when task_desc is present. Otherwise the
        // previous values stay.
        if (bean.task_desc != null) {
            Constants.task_desc_guest = bean.task_desc.guest;
            Constants.task_desc_register = bean.task_desc.register;
        }

        Constants.url_rewrite = bean.urlRewrite;
        //配图
        Constants.front_cover = bean.front_cover;
        Constants.front_cover21 = bean.front_cover21;
        Constants.front_cover43 = bean.front_cover43;
        Constants.gobal_cover = bean.gobal_cover;
        //新闻图
        Constants.news_cover = bean.news_cover;
        //任务图
        Constants.task_cover = bean.task_cover;
        //头像
        Constants.head_cover = bean.head_cover;
        //头像背景
        Constants.head_background_cover = bean.head_background_cover;
        Constants.book_cover_comic = bean.book_cover_comic;
        //书籍详情封面
        Constants.book_cover = bean.book_cover;
        //任务图标
        if (!TextUtils.isEmpty(bean.task_icon)){
            // Replaced only with a non-empty value, so the existing TASK_ICON_DOMAIN stays when
            // the server sends nothing.
            Constants.TASK_ICON_DOMAIN = bean.task_icon;
        }

        Constants.ossservice = bean.ossservice;
        //分类封面
        Constants.sort_cover = bean.sort_cover;
        //巅峰榜图片
        Constants.ranklist_img = bean.ranklist_img;
        Constants.comic_domain = bean.comic_domain;
        //弹幕appid
        Constants.danmu_appid = bean.danmu_appid;
        //弹幕地址
        Constants.danmu_addr = bean.danmu_addr;
        Constants.ip_addr = bean.ip_addr;
        //充值协议
        Constants.rechargeprotocol = bean.rechargeprotocol;
        //礼物封面图
        Constants.gift_cover = bean.gift_cover;
        Constants.wakeup_time = bean.wakeup_time;
        Constants.sysbookcache = bean.sysbookcache;

        Constants.detail_communityturn = bean.detail_communityturn;
        Constants.detail_wordscloudturn = bean.detail_wordscloudturn;
        Constants.detail_oldturn = bean.detail_oldturn;
        Constants.comment_explain = bean.comment_explain;
        //精品榜荣誉图标说明
        Constants.badge_rule = bean.badge_rule;
        Constants.raise_desc = bean.raise_desc;
        // The horn text, endpoint, port and turn count are copied as one group when horn is
        // present.
        if (bean.horn != null) {
            Constants.horn_desc = bean.horn.horn_desc;
            Constants.horn_endpoint = bean.horn.endpoint;
            Constants.horn_port = bean.horn.port;
            Constants.horn_total_turn = bean.horn.total_turn;
        }
        // These suffixes are appended to image URLs by the replace*Url builders, for example m3x4
        // in replaceFrontUrl_3_4. Until they are set, those URLs get whatever default Constants
        // holds.
        if (bean.image_size_webp != null) {
            Constants.h1x1 = bean.image_size_webp.h1x1;
            Constants.m1x1 = bean.image_size_webp.m1x1;
            Constants.l1x1 = bean.image_size_webp.l1x1;
            Constants.h3x4 = bean.image_size_webp.h3x4;
            Constants.m3x4 = bean.image_size_webp.m3x4;
            Constants.l3x4 = bean.image_size_webp.l3x4;
            Constants.h4x3 = bean.image_size_webp.h4x3;
            Constants.m4x3 = bean.image_size_webp.m4x3;
            Constants.l4x3 = bean.image_size_webp.l4x3;

            Constants.h16x7 = bean.image_size_webp.h16x7;
            Constants.m16x7 = bean.image_size_webp.m16x7;
            Constants.l16x7 = bean.image_size_webp.l16x7;
            Constants.h2x1 = bean.image_size_webp.h2x1;
            Constants.m2x1 = bean.image_size_webp.m2x1;
            Constants.l2x1 = bean.image_size_webp.l2x1;
            Constants.h16x9 = bean.image_size_webp.h16x9;
            Constants.m16x9 = bean.image_size_webp.m16x9;
            Constants.l16x9 = bean.image_size_webp.l16x9;
            Constants.head_webp = bean.image_size_webp.head_webp;
            Constants.default_webp = bean.image_size_webp.default_webp;
            Constants.low_webp = bean.image_size_webp.low_webp;
        }
        // Chapter image definitions, low, middle and high, are taken only when
        // comic_definition_webp is present.
        if (bean.comic_definition_webp != null) {
            Constants.definition_low = bean.comic_definition_webp.low;
            Constants.definition_middle = bean.comic_definition_webp.middle;
            Constants.definition_high = bean.comic_definition_webp.high;
        }

        Constants.cache_time = bean.cache_time;
        Constants.noticetime = bean.noticetime;
        if (bean.video360 != null) {
            Constants.video_360 = bean.video360.android;
        }

        Constants.API_MKXQ_URL = bean.mkxquser;
        Constants.user_agreement = bean.user_agreement;
        //用户隐私协议
        Constants.user_ysxy = bean.ysxy;
        Constants.emoji = bean.emoji;

        Constants.cnzz_siteid = bean.cnzz_siteid;
        Constants.cnzz_siteid_search = bean.cnzz_siteid_search;
        Constants.cnzz_siteid_ad = bean.cnzz_siteid_ad;

        Constants.site_domain = bean.site_domain;
        Constants.contactus = bean.contactus;

        Constants.openwindow = bean.openwindow;

        Constants.coinrate = bean.coinrate;

        Constants.opencomments = bean.opencomments;

        Constants.recommend_pagesize = bean.recommend_pagesize;

        Constants.comment_appid = bean.comment_appid;
        Constants.is_send_uid = bean.is_send_uid;

        Constants.simyou_font = bean.simyou_font;
        Constants.readbuy_desc = bean.readbuy_desc;
        Constants.duiba_url = bean.duiba_url;

        // Advertising app ids are copied only when adv_appid is present.
        if (bean.adv_appid != null) {
            Constants.APPID_GDT = bean.adv_appid.gdt_adv_appid;
            Constants.APPID_TT = bean.adv_appid.tt_adv_appid;
            Constants.APPID_BAIDU = bean.adv_appid.baidu_adv_appid;
        }

        if (bean.miniProgram != null) {
            Constants.miniProgramUserName = bean.miniProgram.userName;
            Constants.miniProgramIndexPath = bean.miniProgram.indexPath;
            Constants.miniProgramDetailPath = bean.miniProgram.detailPath;
            Constants.miniProgramReadPath = bean.miniProgram.readPath;
            Constants.miniProgramBookListPath = bean.miniProgram.bookListPath;
        }
        if (bean.qq_miniProgram != null) {
            Constants.miniQQProgramUserName = bean.qq_miniProgram.userName;
            Constants.miniQQProgramIndexPath = bean.qq_miniProgram.indexPath;
            Constants.miniQQProgramDetailPath = bean.qq_miniProgram.detailPath;
            Constants.miniQQProgramReadPath = bean.qq_miniProgram.readPath;
            Constants.miniQQProgramBookListPath = bean.qq_miniProgram.bookListPath;
        }


        // These values feed initToutiaoGame. An empty gameAppId there leaves the game SDK
        // uninitialised.
        if (bean.tt_adv_game != null) {
            Constants.gameAppId = bean.tt_adv_game.gameAppId;
            Constants.gameAppHost = bean.tt_adv_game.gameAppHost;
            Constants.gameRewardVideoId = bean.tt_adv_game.gameRewardVideoId;
            Constants.gameFullVideoId = bean.tt_adv_game.gameFullVideoId;
            Constants.gameInterId = bean.tt_adv_game.gameInterId;
            Constants.gameBannerId = bean.tt_adv_game.gameBanner2Id;
        }

        if (bean.duiba_directurl != null) {
            Constants.payBuyTagStr = bean.duiba_directurl.title;
            Constants.payBuyTagBtnStr = bean.duiba_directurl.button;
            Constants.payBuyTagBtnLink = bean.duiba_directurl.url;
        }

        // Parses the first comic_sort_new_sex entry's data as a JSON object of key to label. An
        // empty list or malformed JSON throws inside the try and changes neither type.
        try {
            if (bean.comic_sort_new_sex != null) {
                JSONObject jsonObject = JSON.parseObject(bean.comic_sort_new_sex.get(0).data);
                if (jsonObject != null) {
                    Set<String> keys = jsonObject.keySet();
                    // With fewer than two keys nothing is assigned. This return exits only this
                    // last block, since every other constant has already been set.
                    if (keys.size() < 2) {
                        return;
                    }
                    for (String key : keys) {
                        String value = jsonObject.getString(key);
                        // Each key whose label contains "男" becomes RECOMMEND_BOY_TYPE, and every
                        // other key overwrites RECOMMEND_GRIL_TYPE. With more than two keys, the
                        // last one of each kind in the JSON's key order wins.
                        if (!TextUtils.isEmpty(value) && value.contains("男")) {
                            Constants.RECOMMEND_BOY_TYPE = key;
                        } else {
                            Constants.RECOMMEND_GRIL_TYPE = key;
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    /**
     * Converts Constants.cache_time from seconds to milliseconds. Non-positive values become 1800
     * s and values above 172800 s (48 h) are capped. So 0 gives 1,800,000 ms and 200000 gives
     * 172,800,000 ms.
     */
    public static long getConfigCacheTime() {
        long cacheTime = Constants.cache_time;
        if (cacheTime <= 0) {
            cacheTime = 30 * 60;
        }
        if (cacheTime > 48 * 3600) {
            cacheTime = 48 * 3600;
        }
        return cacheTime * 1000;
    }

    /**
     * 根据id获取分级路径
     *
     * @return 路径
     */
    public static String getUrlById(String id) {
        // Turns an id into a three-level path. An empty id counts as "0".
        if (TextUtils.isEmpty(id)) {
            id = "0";
        }
        // Left-pads to nine digits, so "12345" becomes "000012345".
        while (id.length() < 9) {
            id = "0" + id;
        }
        String url = "";
        // Peels off three characters at a time from the right: "/345", then "/012/345", leaving
        // "000". The result is "000/012/345". Ids longer than nine characters keep their extra
        // leading digits in the first segment.
        while (id.length() > 3) {
            url = "/" + id.substring(id.length() - 3) + url;
            id = id.substring(0, id.length() - 3);
        }
        return id + url;
    }

    /**
     * 替换封面图接口
     *
     * @param resultId
     */
    public static String replaceCoverUrl(String resultId) {
        // Replaces {0} in head_background_cover with the getUrlById path and appends default_webp.
        // An empty template or id returns the template unchanged, possibly null.
        String cover_path = Constants.head_background_cover;
        if (!TextUtils.isEmpty(cover_path) && !TextUtils.isEmpty(resultId)) {
            cover_path = cover_path.replace("{0}", getUrlById(resultId)) + Constants.default_webp;
        }
        return cover_path;
    }

    /**
     * 替换头像接口
     *
     * @param resultId
     */
    public static String replaceHeaderUrl(String resultId) {
        // Same substitution in head_cover with the head_webp suffix. For id "12345" and template
        // "h/{0}" the result is "h/000/012/345" plus head_webp.
        String cover_path = Constants.head_cover;
        if (!TextUtils.isEmpty(cover_path) && !TextUtils.isEmpty(resultId)) {
            cover_path = cover_path.replace("{0}", getUrlById(resultId)) + Constants.head_webp;
        }
        return cover_path;
    }

    /**
     * 替换我的头像接口
     *
     * @param resultId
     */
    public static String replaceMyHeaderUrl(String resultId) {
        // Same as replaceHeaderUrl but with the l1x1 size suffix.
        String cover_path = Constants.head_cover;
        if (!TextUtils.isEmpty(cover_path) && !TextUtils.isEmpty(resultId)) {
            cover_path = cover_path.replace("{0}", getUrlById(resultId)) + Constants.l1x1;
        }
        return cover_path;
    }

    /**
     * 替换背景URL
     */
    public static String replaceBigHeaderUrl(String comicId) {
        // head_cover with the default_webp suffix.
        String header = Constants.head_cover;
        if (!TextUtils.isEmpty(header) && !TextUtils.isEmpty(comicId)) {
            header = header.replace("{0}", getUrlById(comicId));
            header += Constants.default_webp;
        }

        return header;
    }

    public static String replaceFrontUrl_3_4(String comicId) {
        // Unlike the header builders, the front-cover builders insert the raw comicId with no
        // getUrlById split. The appended suffix sets the size and ratio, here m3x4.
        String header = Constants.front_cover;
        if (!TextUtils.isEmpty(header) && !TextUtils.isEmpty(comicId)) {
            header = header.replace("{0}", comicId);
            header += Constants.m3x4;
        }

        return header;
    }

    public static String replaceFrontUrl_1_1(String comicId) {
        String header = Constants.front_cover;
        if (!TextUtils.isEmpty(header) && !TextUtils.isEmpty(comicId)) {
            header = header.replace("{0}", comicId);
            header += Constants.m1x1;
        }

        return header;
    }

    public static String replaceFrontUrl_2_1(String comicId) {
        // Uses the front_cover21 template with the m2x1 suffix. replaceFrontUrl_4_3 uses
        // front_cover43 with m4x3.
        String header = Constants.front_cover21;
        if (!TextUtils.isEmpty(header) && !TextUtils.isEmpty(comicId)) {
            header = header.replace("{0}", comicId);
            header += Constants.m2x1;
        }

        return header;
    }
    public static String replaceFrontUrl_4_3(String comicId) {
        String header = Constants.front_cover43;
        if (!TextUtils.isEmpty(header) && !TextUtils.isEmpty(comicId)) {
            header = header.replace("{0}", comicId);
            header += Constants.m4x3;
        }

        return header;
    }

    public static String replaceFrontUrlNoRatio_2_1(String comicId) {
        // Same template as replaceFrontUrl_2_1, but with the ratio-neutral default_webp suffix.
        String header = Constants.front_cover21;
        if (!TextUtils.isEmpty(header) && !TextUtils.isEmpty(comicId)) {
            header = header.replace("{0}", comicId);
            header += Constants.default_webp;
        }

        return header;
    }
    public static String replaceSortUrl(String comicId) {
        // The sort, rank, task, gift and book builders below follow one pattern: a template from
        // Constants, {0} replaced by the raw value, and a size suffix appended. An empty template
        // or value returns the template as it is.
        String header = Constants.sort_cover;
        if (!TextUtils.isEmpty(header) && !TextUtils.isEmpty(comicId)) {
            header = header.replace("{0}", comicId);
            header += Constants.m1x1;
        }

        return header;
    }


    public static String replaceRankImgUrl(String data) {
        String header = Constants.ranklist_img;
        if (!TextUtils.isEmpty(header) && !TextUtils.isEmpty(data)) {
            header = header.replace("{0}", data);
            header += Constants.l1x1;
        }

        return header;
    }

    public static String replaceTaskUrl(String data) {
        String header = Constants.task_cover;
        if (!TextUtils.isEmpty(header) && !TextUtils.isEmpty(data)) {
            header = header.replace("{0}", data);
            header += Constants.l1x1;
        }

        return header;
    }

    public static String replaceGifUrl(String data) {
        String header = Constants.gift_cover;
        if (!TextUtils.isEmpty(header) && !TextUtils.isEmpty(data)) {
            header = header.replace("{0}", data);
            header += Constants.m1x1;
        }

        return header;
    }

    public static String replaceBookUrl(String data) {
        String header = Constants.book_cover;
        if (!TextUtils.isEmpty(header) && !TextUtils.isEmpty(data)) {
            header = header.replace("{0}", data);
            header += Constants.h2x1;
        }

        return header;
    }
    public static String replaceBookUrl_1_1(String data) {
        String header = Constants.book_cover;
        if (!TextUtils.isEmpty(header) && !TextUtils.isEmpty(data)) {
            header = header.replace("{0}", data);
            header += Constants.m1x1;
        }

        return header;
    }

    public static String getBookImageUrlNoRatio(MainRecommendComicBean data){
        // An explicit actImgUrl wins and is built from book_cover_comic plus default_webp.
        // Otherwise the 3:4 front cover is used. The result is also stored in data.element_image.
        if (!TextUtils.isEmpty(data.actImgUrl)) {
            data.element_image = Constants.book_cover_comic + data.actImgUrl + Constants.default_webp;
        } else {
            data.element_image = replaceFrontUrl_3_4(data.comicId);
        }
        return data.element_image;
    }



    public static String getBookImageUrlNoRatio_2_1(MainRecommendComicBean data){
        // Same as getBookImageUrlNoRatio, but falls back to the 2:1 front cover.
        if (!TextUtils.isEmpty(data.actImgUrl)) {
            data.element_image = Constants.book_cover_comic + data.actImgUrl + Constants.default_webp;
        } else {
            data.element_image = replaceFrontUrl_2_1(data.comicId);
        }
        return data.element_image;
    }


    public static String getBookImageUrl(MainRecommendComicBean data){
        if (!TextUtils.isEmpty(data.actImgUrl)) {
            data.element_image = Constants.book_cover_comic + data.actImgUrl + Constants.default_webp;
        } else if (getAspectRatio(data) > 1) {
            data.element_image = replaceFrontUrl_2_1(data.comicId);
        } else {
            data.element_image = replaceFrontUrl_3_4(data.comicId);
        }
        return data.element_image;
    }

    public static String getBookImageUrl_2_1(MainRecommendComicBean data){
        // Same selection as getBookImageUrl, including the write to element_image.
        if (!TextUtils.isEmpty(data.actImgUrl)) {
            data.element_image = Constants.book_cover_comic + data.actImgUrl + Constants.default_webp;
        } else if (getAspectRatio(data) > 1) {
            data.element_image = replaceFrontUrl_2_1(data.comicId);
        } else {
            data.element_image = replaceFrontUrl_3_4(data.comicId);
        }
        return data.element_image;
    }



    public static String getHeaderName(String userId) {
        // For userId "12345" this gives "file/kanmanhua_images/head/000/012/345".
        return "file/kanmanhua_images/head/" + getUrlById(userId);
    }

    /**
     * 处理章节图片替换
     */
    public static String dealWithReplaceUrl(int position, String imgUrl) {
        // "$$" is checked before "{i}". Without either placeholder, position and ".jpg" are
        // appended, so "a/" with position 3 becomes "a/3.jpg" and an empty url becomes "3.jpg".
        if (!TextUtils.isEmpty(imgUrl) && imgUrl.contains("$$")) {
            imgUrl = imgUrl.replace("$$", String.valueOf(position));
        }else if (!TextUtils.isEmpty(imgUrl) && imgUrl.contains("{i}")) {
            imgUrl = imgUrl.replace("{i}", String.valueOf(position));
        }else {
            imgUrl += position + ".jpg";
        }
        return imgUrl;
    }

    public static void setCommentImageUpdate(final SimpleDraweeView simpleDraweeView, String url){
        try{
            // Loads a comment image bounded to 130 by 90 dp and, once its size is known, resizes
            // the view: the height is always 90 dp, the width 130 dp for landscape images and 80
            // dp otherwise.
            final int max_w = PhoneHelper.getInstance().dp2Px(130);
            final int min_w = PhoneHelper.getInstance().dp2Px(80);
            final int max_h = PhoneHelper.getInstance().dp2Px(90);

            ImageRequest request=ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setLocalThumbnailPreviewsEnabled(true)
                    .setProgressiveRenderingEnabled(true)
                    .setCacheChoice(ImageRequest.CacheChoice.SMALL)
                    .setResizeOptions(new ResizeOptions(max_w, max_h)).build();
            PipelineDraweeControllerBuilder controller= Fresco.newDraweeControllerBuilder();
            controller.setAutoPlayAnimations(true);
            controller.setImageRequest(request);
            controller.setOldController(simpleDraweeView.getController());
            controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable)
                {
                    super.onFinalImageSet(id,imageInfo,animatable);
                    if(imageInfo==null){
                        return;
                    }
                    AppLogger.e("Velmorin","update  "+imageInfo.getWidth()+"  "+imageInfo.getHeight());
                    ViewGroup.LayoutParams params=simpleDraweeView.getLayoutParams();
                    params.height=max_h;
                    int w=imageInfo.getWidth();
                    int h=imageInfo.getHeight();
                    // Only a width strictly greater than the height counts as landscape. A square
                    // image gets the 80 dp width.
                    if(w>h){
                        params.width=max_w;
                    }else {
                        params.width=min_w;
                    }

                    simpleDraweeView.setLayoutParams(params);
                }

                @Override
                public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

                }
            });
            simpleDraweeView.setController(controller.build());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    public static void setCommentReplyImageUpdate(final SimpleDraweeView simpleDraweeView, String url){
        try{
            // Replies use a fixed 64 by 64 dp box. The view is set to that size once the final
            // image arrives, whatever the image's shape.
            final int max = PhoneHelper.getInstance().dp2Px(64);
            ImageRequest request=ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setLocalThumbnailPreviewsEnabled(true)
                    .setProgressiveRenderingEnabled(true)
                    .setCacheChoice(ImageRequest.CacheChoice.SMALL)
                    .setResizeOptions(new ResizeOptions(max,max)).build();
            PipelineDraweeControllerBuilder controller= Fresco.newDraweeControllerBuilder();
            controller.setAutoPlayAnimations(true);
            controller.setImageRequest(request);
            controller.setOldController(simpleDraweeView.getController());
            controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable)
                {
                    super.onFinalImageSet(id,imageInfo,animatable);
                    if(imageInfo==null){
                        return;
                    }
                    AppLogger.e("Velmorin","update  "+imageInfo.getWidth()+"  "+imageInfo.getHeight());
                    ViewGroup.LayoutParams params=simpleDraweeView.getLayoutParams();
                    params.height=max;
                    params.width=max;

                    simpleDraweeView.setLayoutParams(params);
                }

                @Override
                public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

                }
            });
            simpleDraweeView.setController(controller.build());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    public static String getDCIMPath() {
        // Returns DCIM/<PATH_PIC_NAME>/ with a trailing separator and creates the directories. It
        // returns "" when FileHelper reports no external storage.
        String dcimPath = "";
        if (FileHelper.getInstance().isExistExternalStore()) {
            File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            dcimPath = new File(root, Constants.PATH_PIC_NAME).getAbsolutePath() + File.separator;
            new File(dcimPath).mkdirs();
        }
        AppLogger.e(dcimPath);
        return dcimPath;
    }

    /**
     * 保存uuid
     */
    private static void saveMkUuid(Object object,String uuid){
        // Looks for data.uuid in a JSON response and stores it under "mk_data_uuid" only when the
        // passed uuid is empty, so an existing uuid is never replaced. Parse errors are swallowed.
        if(object!=null){
            try{
                JSONObject json=JSON.parseObject(object.toString());
                if(json!=null&&json.containsKey("data")){
                    json=json.getJSONObject("data");
                    if(json.containsKey("uuid")){
                        String newUuid=json.getString("uuid");
                        //有UUid，判断之前是否已经保存过
                        if(!TextUtils.isEmpty(newUuid)&&TextUtils.isEmpty(uuid)){
                            // The write goes through PreferenceUtil with the App instance as its
                            // context.
                            PreferenceUtil.putString("mk_data_uuid", newUuid, App.getInstance());
                        }
                    }

                }

            }catch (Throwable e){
                e.printStackTrace();
            }

        }
    }

    /**
     * 提取数字
     */
    public static String getNumbers(String content) {
        // Returns the first run of digits, for example "abc12de34" gives "12". With no digits it
        // returns "0".
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(content);
        if (matcher.find()) {
            return matcher.group(0);
        }
        return "0";
    }

    /**
     * 特殊情况，显示数据格式不兼容或者错误的时候。需要自己做处理
     */
    public static ResultCollectionBean getResultCollectionBean(Object obj) {
        // Same null, blank and parse-failure handling as getResultBean, mapping onto
        // ResultCollectionBean.
        try {
            if(obj==null||TextUtils.isEmpty(obj.toString())){
                return null;
            }
            return JSON.parseObject(obj.toString(), ResultCollectionBean.class, Feature.InitStringFieldAsEmpty);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 特殊情况，显示数据格式不兼容或者错误的时候。需要自己做处理
     */
    public static boolean getHttpStatus(Object obj) {
        // Reads a boolean "status" from the response JSON. A missing key, null input or malformed
        // JSON all give false.
        boolean flag = false;
        try {
            JSONObject json=JSON.parseObject(obj.toString());
            if(json.containsKey("status")){
                flag=json.getBoolean("status");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 删除100条之前的数据
     */
    public static void deleteLimit100(int type){
        // Loads every collection row of this type, newest collection_time first, and deletes all
        // rows from index 100 on, so the 100 newest remain. Both the query and the deletes run on
        // the calling thread.
        List<CollectionBean> list = DBHelper.getInstance(false, CollectionBean.class).is(false, CollectionBean_Table.type.eq(type)).orderBy(CollectionBean_Table.collection_time, false).list();
        if(list!=null&&list.size()>100){
            for(int i=100;i<list.size();i++){
                DBHelper.deleteItem(list.get(i));
            }
        }
    }

    /**
     * 压缩图片
     * @param desFileSize 生成图片大小(kb)
     */
    public static void compressAndGenImage(Bitmap imageToUp, String targetPath, int desFileSize) throws IOException {

        // Compresses at quality 100 first, then lowers the quality in steps of 10 until the output
        // is at most desFileSize KB or the quality reaches 0.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        int options = 100;


        imageToUp.compress(Bitmap.CompressFormat.JPEG, options, baos);
        //得到压缩之后的大小
        AppLogger.e("compressAndGenImage=",+baos.toByteArray().length / 1024 +"kb");
        // The size check uses integer KB. Example with desFileSize 200: quality 100 gives 450 KB,
        // 90 gives 300 KB and 80 gives 190 KB, so 80 is written. If 0 still exceeds the limit, the
        // quality-0 output is written anyway.
        while (baos.toByteArray().length / 1024 > desFileSize && options > 0) {

            baos.reset();
            options -= 10;
            imageToUp.compress(Bitmap.CompressFormat.JPEG, options, baos);
            AppLogger.e("compressAndGenImage=",+baos.toByteArray().length / 1024 +"kb");
        }

        // The file write is not wrapped in try, so IOExceptions reach the caller, as the throws
        // clause declares.
        FileOutputStream fo = new FileOutputStream(targetPath);
        fo.write(baos.toByteArray());
        fo.flush();
        fo.close();
    }

    public static void openFile(Context context,String path){
        try{
            // The file URI comes from PhoneHelper.getFileUri and the MIME type from DownFileUtils.
            // The read and write grant flags let the receiving app open that URI. Errors,
            // including no app to handle the type, are swallowed.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri=PhoneHelper.getInstance().getFileUri(new File(path));
            String mimeType= DownFileUtils.getMimeType(context, path);
            intent.setDataAndType(uri, mimeType);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            context.startActivity(intent);
        }catch (Throwable throwable){throwable.printStackTrace();}

    }

    // View转bitmap
    public static Bitmap convertViewToBitmap(View view){
        // Measures with UNSPECIFIED specs, so the view takes its preferred size, then lays it out
        // at the origin before drawing. A view not yet attached can therefore still be captured.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        // The drawing cache is returned when available. Otherwise a new RGB_565 bitmap of the
        // laid-out size is drawn, which has no alpha channel.
        if(bitmap!=null){return bitmap;}
        bitmap =  Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftInput(Activity activity) {
        // peekDecorView does not create the decor view. When there is none, or it has no window
        // token yet, nothing happens.
        if (activity == null) {
            return;
        }
        try {
            View view = activity.getWindow().peekDecorView();
            if (view != null && view.getWindowToken() != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftInput(View view) {
        try {
            // Uses the view's own window token. A view not attached to a window has none, and the
            // keyboard then stays as it is.
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * 显示软键盘
     */
    public static void showSoftInput(View view) {
        try {
            // The view requests focus first, so the keyboard attaches to it.
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                view.requestFocus();
                imm.showSoftInput(view, 0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * 显示软键盘
     */
    public static void showSoftInput(Context mContext) {
        try {
            // toggleSoftInput flips the keyboard's current state, so calling this while the
            // keyboard is open hides it.
            InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }

    /**
     * 获取图片的实际双指缩小倍数
     */
    public static void getViewPagerPicScale(String uri, final int screenSize, final OnViewPagerAutoScaleListener listener){
        // Estimates how far a ViewPager page can be zoomed out by measuring flat-colour margins on
        // the middle row of a decoded bitmap bounded to screenSize. It reports 1 on a null bitmap
        // or any error.
        Utils.getImageBitmap(uri, screenSize, screenSize, new Utils.OnImageBitmapCallBack() {
            @Override
            public void bitmap(Bitmap bitmap) {
                try{
                    if(bitmap==null){
                        if(listener != null){
                            listener.onScale(1);
                        }
                        return;
                        }
                        float min_scale_left = 1;
                        float min_scale_right = 1;
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        //检测左边间距
                        int ref_color = bitmap.getPixel(0, height / 2);
                        // Scans from x = 4 in steps of 4, for at most width / 4 steps, comparing
                        // each pixel with the pixel at x = 0. The first differing pixel marks the
                        // end of the left margin.
                        int loop = 0;
                        for (int i = 4; loop < width / 4 && i < width; i += 4) {
                            loop++;
                            int color = bitmap.getPixel(i, height / 2);
                            if (ref_color != color) {
                                if (loop > 1) {
                                    i -= 4;
                                }
                                // If the difference appears after the first step, i moves back 4
                                // to the last matching column. Example: width 400 with the first
                                // difference at i = 44 on step 11 gives i = 40 and a scale of 400
                                // / (400 - 80) = 1.25.
                                min_scale_left = 1.0f * width / (width - i * 2);
                                break;
                            }
                        }

                        //检测右边间距
                        loop = 0;
                        // The right margin is measured the same way from x = width - 4 leftward
                        // against the last column. The margin is width - i and the scale is width
                        // / (width - 2 * margin).
                        ref_color = bitmap.getPixel(width - 1, height / 2);
                        for (int i = width - 4; loop < width / 4 && i >= 0; i -= 4) {
                            loop++;
                            int color = bitmap.getPixel(i, height / 2);
                            if (ref_color != color) {
                                if (loop > 1) {
                                    i += 4;
                                }
                                min_scale_right = 1.0f * width / (width - ((width - i) * 2));
                                break;
                            }
                        }

                        // Non-positive scales, from margins wider than half the image, become 1.
                        // The smaller of the two sides is reported, so zooming never hides content
                        // on the narrower side.
                        if (min_scale_right <= 0) {
                            min_scale_right = 1;
                        }
                        if (min_scale_left <= 0) {
                            min_scale_left = 1;
                        }
                        float scale = Math.min(min_scale_right, min_scale_left);
                        if (scale <= 0)
                        {
                            scale = 1;
                        }

                        if (listener != null) {
                            listener.onScale(scale);
                        }
                    }catch (Throwable e){e.printStackTrace();
                    if(listener != null){
                        listener.onScale(1);
                    }}

                }
        });

    }

    /**
     * 获取图片的实际双指缩小倍数
     */
    public static void getViewPagerPicScaleView(String uri, final int screenSize, final OnViewPagerAutoScaleListener listener){
        // Same horizontal scan as getViewPagerPicScale, plus a vertical scan on the middle column
        // when the horizontal result exceeds 1.
        Utils.getImageBitmap(uri, screenSize, screenSize, new Utils.OnImageBitmapCallBack() {
            @Override
            public void bitmap(Bitmap bitmap) {
                try{
                    if(bitmap==null){
                        if(listener != null){
                            listener.onScale(1);
                        }
                        return;
                    }
                    float min_scale_left = 1;
                    float min_scale_right = 1;
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    //检测左边间距
                    int ref_color = bitmap.getPixel(0, height / 2);
                    int loop = 0;
                    for (int i = 4; loop < width / 4 && i < width; i += 4) {
                        loop++;
                        int color = bitmap.getPixel(i, height / 2);
                        if (ref_color != color) {
                            if (loop > 1) {
                                i -= 4;
                            }
                            min_scale_left = 1.0f * width / (width - i * 2);
                            break;
                        }
                    }

                    //检测右边间距
                    loop = 0;
                    ref_color = bitmap.getPixel(width - 1, height / 2);
                    for (int i = width - 4; loop < width / 4 && i >= 0; i -= 4) {
                        loop++;
                        int color = bitmap.getPixel(i, height / 2);
                        if (ref_color != color) {
                            if (loop > 1) {
                                i += 4;
                            }
                            min_scale_right = 1.0f * width / (width - ((width - i) * 2));
                            break;
                        }
                    }

                    if (min_scale_right <= 0) {
                        min_scale_right = 1;
                    }
                    if (min_scale_left <= 0) {
                        min_scale_left = 1;
                    }
                    float widthScale = Math.min(min_scale_right, min_scale_left);

                    // With a horizontal scale of 1 or less, that value is reported directly and
                    // the vertical margins are never measured.
                    if(widthScale > 1){
                        float min_scale_top = 1;
                        float min_scale_bottom = 1;
                        //检测上边间距
                        ref_color = bitmap.getPixel(width / 2, 0);
                        loop = 0;
                        for (int i = 4; loop < height / 4 && i <= height; i += 4) {
                            loop++;
                            int color = bitmap.getPixel(width / 2, i);
                            if (ref_color != color) {
                                if (loop > 1) {
                                    i -= 4;
                                }
                                // Example: height 800 with the top margin ending at i = 40 gives
                                // 800 / 720, about 1.11.
                                min_scale_top = 1.0f * height / (height - i * 2);
                                break;
                            }
                        }

                        loop = 0;
                        //检测下边间距
                        ref_color = bitmap.getPixel(width / 2, height - 1);
                        for (int i = height - 4; loop < height / 4 && i >= 0; i -= 4) {
                            loop++;
                            int color = bitmap.getPixel(width / 2, i);
                            if (ref_color != color) {
                                if (loop > 1) {
                                    i += 4;
                                }

                                // The bottom margin is height - i, mirroring the right-side
                                // formula.
                                min_scale_bottom = 1.0f * height / (height - ((height - i) * 2));
                                break;
                            }
                        }

                        if (min_scale_top <= 0) {
                            min_scale_top = 1;
                        }
                        if (min_scale_bottom <= 0) {
                            min_scale_bottom = 1;
                        }
                        float heightScale = Math.min(min_scale_top, min_scale_bottom);

                        if (listener != null) {
                            // Reports the smaller of the width and height scales. A non-positive
                            // result becomes 1.
                            float scale = Math.min(widthScale, heightScale);
                            listener.onScale(scale <= 0 ? 1 : scale);
                        }

                    }else {
                        if (listener != null) {
                            listener.onScale(widthScale);
                        }
                    }
                }catch (Throwable e){e.printStackTrace();
                    if(listener != null){
                        listener.onScale(1);
                    }}

            }
        });

    }


    /**
     * 添加参数
     */
    public static String addUrlParams(String url) {

        // Appends product, channel and version as query parameters. An empty or null url returns
        // "".
        if (TextUtils.isEmpty(url)) return "";

        String version = PhoneHelper.getInstance().getVersion();
        String channel = getUmengChannel(App.getInstance().getApplicationContext());
        String urlParam = "product" + "=" + Constants.IDENTIFY_ANDROID + "&" + "channel" + "=" + channel + "&" + "version" + "=" + version;

        // A url already ending in ? or & is appended to directly. A url containing ? gets &, and
        // any other url gets ?. So "a?b=1" becomes "a?b=1&product=...", and "a" becomes
        // "a?product=...".
        if (url.endsWith("?") || url.endsWith("&")) {
            url += urlParam;
        } else if (url.contains("?")) {
            url += "&" + urlParam;
        } else {
            url += "?" + urlParam;
        }
        AppLogger.e(url);
        return url;
    }


    /**
     * 转化成含有单位的字符串
     * 小于10^5原样返回,小于10^6保留一位小数加"万",小于10^8取整加"万",
     * 小于10^10保留一位小数加"亿",其余取整加"亿"
     */

    public static String getStringByLongNumber(long view) {

        // Negative numbers count as 0. Below 100000 the number is returned as digits. Below 10^6
        // it is divided by 10^4 with one decimal, so 123456 gives "12.3" plus the ten-thousand
        // unit. Below 10^8 it is truncated, so 5000000 gives "500" plus that unit. Below 10^10 it
        // uses one decimal with the hundred-million unit (250000000 gives "2.5"), and above that
        // it is truncated in hundred millions.
        view = view < 0 ? 0 : view;

        String value;
        if (view < Math.pow(10, 5)) {
            value = String.valueOf(view);
        } else if (view < Math.pow(10, 6)) {
            float v = (float) view / (float) Math.pow(10, 4);
            value = String.format(Locale.CHINA, "%.1f", v) + App.getInstance().getString(R.string.ten_thousand);
        } else if (view < Math.pow(10, 8)) {
            value = (int) ((double) view / Math.pow(10, 4)) + App.getInstance().getString(R.string.ten_thousand);
        } else if (view < Math.pow(10, 10)) {
            float v = (float) view / (float) Math.pow(10, 8);
            value = String.format(Locale.CHINA, "%.1f", v) + App.getInstance().getString(R.string.billions);
        } else {
            value = (int) ((double) view / Math.pow(10, 8)) + App.getInstance().getString(R.string.billions);
        }
        return value;
    }


    /**
     * 转化成含有单位的字符串,可解析浮点数字符串
     */
    public static String getStringByLongNumber(String view) {
        // Empty input gives "". A decimal below 100000 is returned as written, for example
        // "123.4". Larger decimals are parsed as float and truncated to long before formatting, so
        // "150000.5" gives "15.0" plus the ten-thousand unit.
        if (TextUtils.isEmpty(view)) {
            return "";
        } else {
            if (view.contains(".")) {
                try {
                    double aDouble = Float.parseFloat(view);
                    if (aDouble < Math.pow(10, 5)) {
                        return view;
                    }
                    return getStringByLongNumber(new BigDecimal(aDouble).longValue());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } else {
                try {
                    // Integer strings go to the long overload. Unparseable text falls through and
                    // is returned unchanged.
                    return getStringByLongNumber(Long.valueOf(view));
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

        }
        return view;
    }

    /**
     * "1200" gives "999+" and "42" gives "42". Non-numeric text is returned as it is and empty
     * gives "".
     */
    public static String getStringByLimit(String view) {
        if (TextUtils.isEmpty(view)) {
            return "";
        }
        try {
            int limit = Integer.valueOf(view);
            if (limit < 1000) {
                return String.valueOf(limit);
            } else {
                return "999+";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /***
     * 更换textView字体
     ***/
    public static void changeFont(Context context, TextView textView, boolean blod) {
        // SetConfigBean decides between the system font and the bundled fonts/custom.ttf asset.
        // blod matters only for the system font, because the custom font is applied without a
        // style.
        if (textView == null) return;

        boolean isSysFont = SetConfigBean.isSYSFonts(context);
        if (isSysFont) {
            CalligraphyUtils.applyFontToTextView(textView, Typeface.create(
                    Typeface.DEFAULT,
                    blod ? Typeface.BOLD : Typeface.NORMAL), false);
        } else {
            CalligraphyUtils.applyFontToTextView(context, textView, "fonts/custom.ttf");
        }
    }

    /**
     * Same as the three-argument overload with blod false.
     */
    public static void changeFont(Context context, TextView textView) {
        if (textView == null) return;

        boolean isSysFont = SetConfigBean.isSYSFonts(context);
        if (isSysFont) {
            CalligraphyUtils.applyFontToTextView(textView, Typeface.create(
                    Typeface.DEFAULT,
                    Typeface.NORMAL), false);
        } else {
            CalligraphyUtils.applyFontToTextView(context, textView, "fonts/custom.ttf");
        }
    }

    /**
     * 格式化评分
     */
    public static String formatScore(String score) {
        // Divides the parsed value by 10 and formats with one decimal, so "85" gives "8.5".
        // Unparseable input is returned as it is.
        try {
            float sco = Float.parseFloat(score);
            sco = sco / 10f;
            score = String.format(Locale.CHINA, "%.1f", sco);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return score;
    }

    public static String formatScore(double score) {
        String scoreSrt = String.valueOf(score);

        // Values above 5 are treated as a 0 to 100 scale and divided by 20, so 90 gives "4.5".
        // Values of 5 or less are kept, so 4.2 gives "4.2".
        try {
            float sco = Float.parseFloat(scoreSrt);
            if (sco > 5) {
                sco = sco / 20f;
            }
            scoreSrt = String.format(Locale.CHINA, "%.1f", sco);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return scoreSrt;
    }


    public static String getConfigString(String key) {
        // Reads a String from the application's manifest meta-data. A missing key returns null and
        // is logged, and any exception leaves the result "".
        String config = "";
        try {
            ApplicationInfo appInfo = App.getInstance().getBaseContext().getPackageManager()
                    .getApplicationInfo(App.getInstance().getBaseContext().getPackageName(),
                            PackageManager.GET_META_DATA);
            config = appInfo.metaData.getString(key);
            if (null == config) {
                AppLogger.e("please set config value for " + key + " in manifest.xml first");
            }

        } catch (Exception e) {
            AppLogger.e(e);
        }
        return config;
    }

    public static int getConfigInt(String key) {
        // Reads an int from manifest meta-data. A missing key gives Bundle's default of 0.
        int config = 0;
        try {
            ApplicationInfo appInfo = App.getInstance().getBaseContext().getPackageManager()
                    .getApplicationInfo(App.getInstance().getBaseContext().getPackageName(),
                            PackageManager.GET_META_DATA);
            config = appInfo.metaData.getInt(key);
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.e("please set config value for " + key + " in manifest.xml first");
        }
        return config;
    }

    /**
     * 获取对应路径
     */
    public static String getInterfaceApi(String key) {

        // Looks the key up in Constants.interfaceapi and returns the trimmed value. When the key
        // is absent, the hard-coded initial value is returned.
        String urlapi = "https://x.x";

        try {
            if (Constants.interfaceapi != null && Constants.interfaceapi.containsKey(key)) {
                urlapi = Constants.interfaceapi.get(key).trim();
            }

            // When no config has been applied yet, the saved "config" is loaded from the user
            // cache through setAllPath and the lookup is repeated. Early requests can therefore
            // resolve before the network config arrives.
            if (Constants.interfaceapi == null) {
                ACache aCache = getUserACache(App.getInstance().getApplicationContext());
                if (aCache != null) {
                    Object object = aCache.getAsObject("config");
                    if (object instanceof ConfigBean) {
                        ConfigBean configBean = (ConfigBean) object;
                        setAllPath(configBean);

                    }
                }
                if (Constants.interfaceapi != null && Constants.interfaceapi.containsKey(key)) {
                    urlapi = Constants.interfaceapi.get(key).trim();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return urlapi;
    }


    /**
     * 登录统计
     */
    public static void loginmark() {
        // Fire-and-forget POST with the user's auth code in the auth_token header. It is sent only
        // when a user with community_data is logged in, and the callback ignores the result.
        try {
            UserBean userBean = App.getInstance().getUserBean();
            if (userBean != null && userBean.community_data != null) {

                CanOkHttp.getInstance().
                        setApplicationJson(true)
                        .addHeader("auth_token", String.valueOf(userBean.community_data.authcode))
                        .addJSON("type", userBean.type)
                        .addJSON("openid", userBean.openid)
                        .url(Utils.getInterfaceApi("data_loginmark"))
                        .setCacheType(0)
                        .post().setCallBack(new CanSimpleCallBack() {

                });
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 获取用户限制收藏数
     */
    public static int getLimitCollection() {

        // A missing user or a limit of 0 both give 100.
        UserBean userBean = App.getInstance().getUserBean();
        int limitcollect = userBean != null ? userBean.limitcollect : 0;
        return limitcollect == 0 ? 100 : limitcollect;
    }

    /**
     * 处理随机排序
     */
    public static List<ComicInfoBean> sortBook(List<ComicInfoBean> list, int order) {
        // Works on a copy, so the caller's list is never reordered. order 0 rotates the list at a
        // random point, 2, 3 and 4 sort with the time, hot and score comparators, and any other
        // order returns the copy unchanged.
        List<ComicInfoBean> listBook = new ArrayList<>(list);
        switch (order) {
            case 0:
                try {
                    double rand = Math.random();
                    // Example: [a,b,c,d] with rand 0.6 gives start 2, so the result is [c,d,a,b].
                    // Every item is kept and their cyclic order is preserved.
                    int start = (int) (listBook.size() * rand);
                    List<ComicInfoBean> arr2 = new ArrayList<>(listBook.subList(start, listBook.size()));
                    for (int i = 0; i < start; i++) {
                        arr2.add(listBook.get(i));
                    }
                    return arr2;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                Collections.sort(listBook, new TimeComparator());
                break;
            case 3:
                Collections.sort(listBook, new HotComparator());
                break;
            case 4:
                Collections.sort(listBook, new ScoreComparator());
                break;
        }
        return listBook;
    }

    /***首页随机化**/
    public static RecommendAllBean sortRecommend(RecommendAllBean recommendAllBean) {

        // Reorders each group's comic_info according to its config.order_type. The beans are
        // changed in place and the same RecommendAllBean is returned.
        List<RecommendOriginalBean> beans = new ArrayList<>();
        for (RecommendOriginalBean bean : recommendAllBean.book) {
            List<ComicInfoBean> comicInfoBeans = sortBook(bean.comic_info, bean.config.order_type);
            bean.comic_info = comicInfoBeans;
            beans.add(bean);
        }
        recommendAllBean.book = beans;

        return recommendAllBean;
    }


    public static float getAspectRatio(MainRecommendComicBean bean) {
        // Parses a "w:h" string such as "16:9" into 1.78. A missing, malformed or non-numeric
        // value gives the default 2.
        float aspectRatio = 2;
        try {
            if (!TextUtils.isEmpty(bean.horizonratio)) {

                String[] split = bean.horizonratio.split(":");
                if (split.length == 2) {

                    aspectRatio = Float.parseFloat(split[0]) / Float.parseFloat(split[1]);

                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return aspectRatio;
    }


    public static String getDeviceId() {
        // Asks PhoneHelper.getIME until it returns a non-empty value, then caches it for the
        // process.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = PhoneHelper.getInstance().getIME();
        }

        return deviceId;
    }

    /**
     * 当vip未过期且等级达到限制等级的用户才需要VIP处理
     */
    public static boolean isNeedVipParam(UserBean userBean) {
        // Requires a logged-in user, is_card_vip of at least 1, and user_level at or above
        // Constants.limitlevel.
        return userBean != null && Utils.isVip(userBean.is_card_vip) && userBean.user_level >=
                Constants.limitlevel;
    }


    /**
     * 获取评论图片对应的key,第一个参数不参与拼接
     *
     * @return 拼接好对应的key
     */
    public static String getCommentImageKey(String ts, String uid, String userId, String imageUrl) {
        // ts takes no part in the key. For uid "u", userId "7" and imageUrl "p.jpg" the result is
        // "file/u/7/p.jpg".
        String key = "file/" + uid + "/" + userId + "/" + imageUrl;
        return key;
    }

    public static String getUserId(UserBean userBean) {
        // Falls back to the stored current user id when no UserBean is given.
        if (userBean != null) {
            return userBean.Uid;
        } else {
            return SetConfigBean.getCurrentUserId(App.getInstance().getApplicationContext());
        }
    }


    /****渐显渐隐***/
    public static void animFadeOutIn(View view) {
        // Starts a 1 s fade-out, then a 2 s fade-in delayed by 1 s. fillAfter keeps the view fully
        // opaque when the fade-in ends.
        animFadeOut(view, 1000L);
        AlphaAnimation animation1 = new AlphaAnimation(0f, 1.0f);
        animation1.setDuration(2000);
        animation1.setStartOffset(1000);
        animation1.setFillAfter(true);
        if (view != null)
            view.startAnimation(animation1);
    }

    /***显示动画***/
    public static void animFadeIn(View view) {
        // A property animation that sets alpha to 0 at once and animates it to 1 over 500 ms.
        // Unlike the view animations below, it changes the view's real alpha.
        view.setAlpha(0);
        view.animate().alpha(1).setDuration(500);
    }

    public static void animFadeIn(View view, long time) {
        // A view animation: the view's own alpha property is not changed, and fillAfter keeps the
        // final frame. A null view is skipped.
        AlphaAnimation animation = new AlphaAnimation(0f, 1.0f);
        animation.setDuration(time);
        animation.setFillAfter(true);
        if (view != null)
            view.startAnimation(animation);
    }

    /**
     * 显示消失动画
     */

    public static void animFadeOut(View view) {
        animFadeOut(view, 2000);
    }

    public static void animFadeOut(View view, long time) {
        // Same view-animation approach from 1 to 0. The view keeps its layout space and stays
        // clickable even though it is drawn invisible.
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0f);
        animation.setDuration(time);
        animation.setFillAfter(true);
        if (view != null)
            view.startAnimation(animation);
    }

    /**
     * 首页分割线
     */
    public static void addRecommendItemDecoration(RecyclerView recyclerView, RecommendAdapter adapter, Context context,
                                                  final int topHorizonWidth, final int contentHorizonWidth, final int bottomHorizonWidth, final int fixedMargin) {


        // Adds two transparent dividers whose sizes depend on each item's style. The vertical
        // decoration sets horizontal spacing from styleType and outerwidth, and the horizontal one
        // sets spacing between rows from the adapter's item type.
        recyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(context)
                .color(Color.TRANSPARENT)
                .newStyle()
                .sizeProvider(new FlexibleDividerDecoration.SizeProvider() {


                    @Override
                    public int dividerSize(int position, RecyclerView parent) {


                        // Group positions get no side spacing.
                        if (adapter.isGroupPosition(position)) {//第一列
                            return 0;
                        } else {

                            MainRecommendComicBean comicBean = adapter.getBeanByPosition(position);
                            if (comicBean != null) {
                                if (comicBean.styleType == -1) {

                                    return contentHorizonWidth;
                                } else if (comicBean.styleType == -2 || comicBean.styleType == 69 || comicBean.styleType == 51
                                        || comicBean.styleType == 50 || comicBean.styleType == 49 || comicBean.styleType == 42
                                        || comicBean.styleType == 41 || comicBean.styleType == 40 || comicBean.styleType == 39
                                        || comicBean.styleType == 38 || comicBean.styleType == 37) {
                                    return 0;
                                } else if (comicBean.styleType >= 16 && comicBean.styleType <= 22) {
                                    return 0;
                                } else if (comicBean.styleType == 72 || comicBean.styleType == 23 || comicBean.styleType == 24
                                        || comicBean.styleType >= 29 && comicBean.styleType <= 31) {
                                    return contentHorizonWidth;
                                } else if (comicBean.styleType == 36) {
                                    return 0;
                                } else if (comicBean.styleType == 6 || comicBean.styleType == 8
                                        || comicBean.styleType == 11 || comicBean.styleType == 13
                                        || comicBean.styleType == 14 || comicBean.styleType == 15
                                        || comicBean.styleType == 32 || comicBean.styleType == 33) {
                                    return contentHorizonWidth;
                                } else {

                                    // Styles not listed above take their spacing from outerwidth:
                                    // 0 uses topHorizonWidth, 1 contentHorizonWidth, 2
                                    // bottomHorizonWidth, and any other value contentHorizonWidth.
                                    switch (comicBean.outerwidth) {
                                        case 0:
                                            return topHorizonWidth;
                                        case 1:
                                            return contentHorizonWidth;
                                        case 2:
                                            return bottomHorizonWidth;
                                        default:
                                            return contentHorizonWidth;
                                    }
                                }
                            }


                        }
                        // Reached when no bean exists at the position.
                        return contentHorizonWidth;
                    }
                }).build());


        // Row spacing: position 0 gets none, and every type from 37 to 59 inclusive gets none.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .color(Color.TRANSPARENT)
                .newStyle()
                .sizeProvider(new FlexibleDividerDecoration.SizeProvider() {
                    @Override
                    public int dividerSize(int position, RecyclerView parent) {
                        if (position == 0) {
                            return 0;
                        } else {


                            int type = adapter.getTypeByPosition(position);
                            if (type < 37
                                    || type > 59) {
                                // Outside 37..59, the listed types get 0, types 23, 24 and 29 to
                                // 31 get fixedMargin, and every other type gets
                                // contentHorizonWidth, except group positions, which get 0.
                                if (type == -2 || type == -1 || type == 16 || type == 18 || type == 19 || type == 20
                                        || type == 21 || type == 22 || type == 36 || type == 71
                                        || type == 72 || type == 74 || type == 77)
                                    return 0;
                                else if (type == 23 || type == 24
                                        || type == 29 || type == 30 || type == 31) {
                                    return fixedMargin;
                                } else {

                                    if (adapter.isGroupPosition(position)) {
                                        return 0;
                                    } else {
                                        return contentHorizonWidth;
                                    }
                                }

                            } else {
                                return 0;
                            }
                        }
                    }
                })
                .build());
    }



    /**
     * 剪切板获取评论对应的漫画ID
     *
     * @param context 上下文
     */
    public static ClipBean getClipComicId(Context context) {
        // Reads the first clipboard item and accepts it only when it starts with
        // Constants.LOCAL_PROTOCOL. It returns null for an empty clipboard, other text or any
        // error.
        try {
            String shareCode = "";
            AppLogger.e("sharecode:" + shareCode);
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm != null) {
                ClipData clipData = cm.getPrimaryClip();
                if (clipData == null) return null;
                if (clipData.getItemCount() > 0) {
                    shareCode = clipData.getItemAt(0).getText().toString();
                    AppLogger.e("sharecode:" + shareCode);
                }

                if (TextUtils.isEmpty(shareCode) || !shareCode.startsWith(Constants.LOCAL_PROTOCOL)) return null;
                Map<String, String> params = parseUrl(shareCode);
                ClipBean clipBean = new ClipBean();

                // comic_id takes precedence over id. The id parameter is used only when comic_id
                // is missing or empty.
                if (params.containsKey("comic_id")) {
                    clipBean.comicId = params.get("comic_id");
                }
                if (TextUtils.isEmpty(clipBean.comicId) && params.containsKey("id")) {
                    clipBean.comicId = params.get("id");
                }

                // A sharecode parameter marks the result as a share code even when its value is
                // empty.
                if (params.containsKey("sharecode")) {
                    clipBean.shareCode = params.get("sharecode");
                    clipBean.isShareCode = true;
                }
                // The clipboard is replaced with empty text once a code is consumed, so a later
                // call finds nothing to parse and returns null.
                cm.setPrimaryClip(ClipData.newPlainText("text", ""));
                return clipBean;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解析url
     */
    public static Map<String, String> parseUrl(String url) {

        // Everything before the first ? is stored as "host". Each &-separated pair becomes an
        // entry.
        Map<String, String> map = new ArrayMap<>();
        String[] strs = url.split("\\?");

        if (strs.length < 1) return map;
        map.put("host", strs[0]);
        if (strs.length > 1) {
            String fileds = strs[1];
            String[] files = fileds.split("&");
            for (int i = 0; i < files.length; i++) {
                String filed = files[i];
                // A field without = maps to "". With several = signs, only the text between the
                // first and second is kept, so "a=b=c" gives a to b.
                String[] fileTemp = filed.split("=");
                if (fileTemp.length == 1) {
                    map.put(fileTemp[0], "");
                } else if (fileTemp.length >= 2) {
                    map.put(fileTemp[0], fileTemp[1]);
                }
            }
        }
        return map;
    }

    /**
     * 获取本周一零点的时间戳
     */
    public static long getWeekMonDayTime(){
        // Returns Monday 00:00:00 of the current week in the default locale. The milliseconds of
        // the current time are not cleared by set(...).
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),0,0,0);
        if (calendar.getFirstDayOfWeek()!= Calendar.SUNDAY){
            calendar.set(Calendar.DAY_OF_WEEK,Calendar.MONDAY);
            return calendar.getTime().getTime();
        }else {
            // 周日为一周首日时,周日属于上一周,需要减去一周
            if (calendar.get(Calendar.DAY_OF_WEEK)==Calendar.SUNDAY){
                calendar.set(Calendar.DAY_OF_WEEK,Calendar.MONDAY);
                // When weeks start on Sunday and today is Sunday, setting Monday moves forward to
                // the next day, so 604800000 ms (7 days) is subtracted to get the Monday just
                // past.
                return calendar.getTime().getTime()-604800000L;

            }else {
                calendar.set(Calendar.DAY_OF_WEEK,Calendar.MONDAY);
                return calendar.getTime().getTime();
            }
        }
    }
    /**
     * 跳转游戏
     */
    public static void startGame(Context context, GameNewsBean.GameBean bean){
        // Without a background view nothing is disabled.
        startGame(context, bean, null);
    }
    public static void startGame(Context context, GameNewsBean.GameBean bean, View fvBackground) {
        Utils.noMultiClick(fvBackground);
        // isgame above 0 opens the game detail page, and any other value opens the news content
        // page, both keyed by bean.id.
        if (bean.isgame > 0) {
            GameDetailActivity.startActivity(context, bean.id);
        } else {
            GameNewsContentActivity.startActivity(context, bean.id);
        }
    }

    /**
     * 判断app是否安装
     */
    public static boolean isAppInstalled(Context context, String appPackageName){
        // Lists all installed packages and checks for an exact package-name match. Any failure
        // returns false.
        try {
            List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
            List<String> pName = new ArrayList<String>();
            if(pinfo != null){
                for(int i = 0; i < pinfo.size(); i++){
                    String pn = pinfo.get(i).packageName;
                    pName.add(pn);
                }
            }
            return pName.contains(appPackageName);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * 打开游戏
     * @param packageName 包名
     */
    public static void openApp(Context context, String packageName) {
        // Does nothing when the package has no launch intent, for example when it is not
        // installed.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent);
        }
    }




    /**
     * 获取应用下载状态文字
     */
    public static String appStatus(String packageName) {
        // Percent example: 512 of 2048 bytes read gives 25 and "25%". Type 0 shows the paused
        // text, 1 the waiting-to-install text and 2 the percentage. Unknown types, and packages
        // not in downLoadBeanMap, show the default download text.
        if (App.getInstance().downLoadBeanMap.containsKey(packageName)) {
            GameDownLoadBean downLoadBean = App.getInstance().downLoadBeanMap.get(packageName);
            int num = (int) ((float) downLoadBean.bytesRead / downLoadBean.contentLength * 100);
            String text = num + "%";
            switch (downLoadBean.type) {
                case 0://暂停下载
                    return App.getInstance().getApplicationContext().getString(R.string.game_down_pause2);
                case 1: //等待安装
                    return App.getInstance().getApplicationContext().getString(R.string.game_wait_install2);
                case 2:// 正在下载
                    return text;
            }
        }
        return App.getInstance().getApplicationContext().getString(R.string.game_down_text);
    }

    /**
     * 是否是H5游戏
     */
    public static boolean isH5Game(String isgame) {
        // A case-sensitive contains check for "H5" or "h5". Empty or null gives false.
        return !TextUtils.isEmpty(isgame) && (isgame.contains("H5") || isgame.contains("h5"));
    }

    public static String getDownLoadDir() {

        // Equivalent to passing a null context, which falls back to the application context.
        return getDownLoadDir(null);
    }

    /**
     * 获取文件下路径
     */
    public static String getDownLoadDir(Context context) {

        // Prefers the external files "download" directory, then the external cache. The result
        // always ends in "/" unless it is empty.
        String path = "";
        try {
            if (context == null) {
                context = App.getInstance().getApplicationContext();
            }

            File file = context.getExternalFilesDir("download");

            if (file == null) {
                file = context.getExternalCacheDir();
            }
            if (file != null) {
                path = file.getAbsolutePath();
            }

        } catch (Throwable e) {
            e.printStackTrace();
            // The path is hard-coded only when an exception is thrown. Null directories without an
            // exception give "".
            path = "/sdcard/Android/" + context.getPackageName() + "/cache/";
        }

        // The trailing slash lets callers append a file name directly.
        if (!TextUtils.isEmpty(path) && !path.endsWith("/")) {
            path += "/";
        }
        return path;
    }

    /**
     * 下载的临时路径
     */
    public static String getDownTempPath(String path) {
        String exe = "";
        if (path.contains(".")) {
            exe = "." + path.substring(path.lastIndexOf(".") + 1);
        }
        try {
            path = CanOkHttpUtil.MD5StringTo32Bit(path, true) + exe;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return path;
    }


    /**
     * 获取中国计量单位文化
     */
    public static String getChinaCountUnit(long number){
        // Example: 123456789 gives 1 hundred-million and (123456789 - 100000000) / 10000 = 2345,
        // so "1亿2345万". 50000 gives "5万", and 9999 stays "9999". Values are truncated, not
        // rounded.
        StringBuffer buffer = new StringBuffer();
        if (number<10000){
            buffer.append(number);
        }else if (number < 100000000){
            buffer.append((number / 10000)+"万");
        }else if (number>=100000000){
            long hundredMillions = number / 100000000;
            long tenThousands = (number - hundredMillions*100000000)/10000;
            if(tenThousands==0){
                buffer.append((hundredMillions)+"亿");
            }else {
                buffer.append((hundredMillions)+"亿"+tenThousands+"万");
            }
        }
        return buffer.toString();
    }

    /**
     * 返回指定时间的那一周是本年的第几周，处理第一周的异常
     *
     * @param timestamp：毫秒
     */
    public static String getWeekOfYear(long timestamp, String unfinish) {
        // Formats a timestamp as "<year>年第<n>周", with Monday as the first day of the week.
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            String timeData = format.format(new Date(timestamp));
            String[] spl = timeData.split("-");
            int year = Integer.parseInt(spl[0]);
            int month = Integer.parseInt(spl[1]);

            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            // Looks at week 1's Sunday in this year. If that Sunday is 1 January, the year's first
            // week has only one day and the week number is reduced by 1.
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
            calendar.set(Calendar.WEEK_OF_YEAR, 1);
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            int month2 = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            int week;
            if (month2 == 1 && day == 1) {
                week = 1;
            } else {
                week = 0;
            }
            calendar.setTime(new Date(timestamp));
            int index = calendar.get(Calendar.WEEK_OF_YEAR);
            // Late-December dates that Calendar places in next year's week 1 are reported as week
            // 53 of the current year.
            if (index == 1 && month == 12) {
                index = 53;
            }
            return year + "年" + "第" + (index - week) + "周";
        } catch (NumberFormatException e) {
            return "本周";
        }
    }

    /**
     * 返回本周结束前6小时（下周一0点减6小时）的时间
     *
     * @param timestamp:毫秒
     */
    public static String getWeekStartQueryTimeC(long timestamp, SimpleDateFormat s) {
        // Finds Monday 00:00 of the timestamp's week, using the same Sunday-first handling as
        // getWeekMonDayTime, then adds 7 days minus 6 hours. The result is Sunday 18:00 of that
        // week, formatted with s.
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date(timestamp));
            cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            long times;
            if (cal.getFirstDayOfWeek() != Calendar.SUNDAY) {
                cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                times = cal.getTime().getTime();
            } else {
                if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                    cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                    times = cal.getTime().getTime() - 7 * 24 * 60 * 60 * 1000;
                } else {
                    cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                    times = cal.getTime().getTime();
                }
            }
            // Both products fit in int: 604,800,000 and 21,600,000 ms.
            times = times + 7 * 24 * 60 * 60 * 1000 - 6 * 60 * 60 * 1000;
            return s.format(new Date(times));
        } catch (NumberFormatException e) {
            return s.format(new Date(timestamp));
        }
    }

    public static void getRealUrl(String url, FutureListener<String> e) {

        // Runs on ThreadPool.single and resolves at most one 301 or 302 hop. Automatic redirects
        // are off, and connect and read timeouts are 5 s each. If there is no redirect, or
        // anything fails, the original URL is delivered to the listener.
        ThreadPool.getInstance().single(url, new SingleJob<String, String>() {
            @Override
            public String run(String s) {
                HttpURLConnection connection = null;
                try {
                    URL baseUrl = new URL(s);
                    connection = (HttpURLConnection) baseUrl.openConnection();
                    connection.setUseCaches(false);
                    connection.setInstanceFollowRedirects(false);
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    connection.connect();
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP || connection.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM) {
                        String location = connection.getHeaderField("Location");
                        if (TextUtils.isEmpty(location)) {
                            location = connection.getHeaderField("location");
                        }
                        if (!(location.startsWith("http://") || location.startsWith("https://"))) {
                            //某些时候会省略host，只返回后面的path，所以需要补全url
                            location = baseUrl.getProtocol() + "://" + baseUrl.getHost()
                                    + (baseUrl.getPort() != -1 ? ":" + baseUrl.getPort() : "") + location;
                            s = location;
                        } else {
                            s = location;
                        }
                        connection.disconnect();
                    } else {
                        connection.disconnect();
                    }

                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                return s;
            }
        }, e);

    }

    public static String getMainActivityString() {
        // Returns the ARouter path of the main screen for the current platform. Checks run in the
        // order Kmh, Mht, Iym, and everything else uses /main.
        if (PlatformBean.isKmh()) {
            return "/kmh/MainActivity";
        } else if (PlatformBean.isMht()) {
            return "/mht/MainActivity";
        } else if (PlatformBean.isIym()) {
            return "/iym/MainActivity";
        } else {
            return "/main/MainActivity";
        }
    }

    public static String getRankNewActivityString() {
        if (PlatformBean.isKmh()) {
            return "/kmh/KMHRankNewActivity";
        } else if (PlatformBean.isMht()) {
            return "/mht/MHTRankNewActivity";
        } else if (PlatformBean.isIym()) {
            return "/iym/RankNewActivity";
        } else {
            return "/main/RankNewActivity";
        }
    }

    public static String getComicClassActivityString() {
        // Only Mht has its own page here. Every other platform uses the /main route.
        if (PlatformBean.isMht()) {
            return "/mht/MHTComicClassActivity";
        } else {
            return "/main/ComicClassActivity";
        }
    }

    public static String getMySubscriberActivityString() {
        if (PlatformBean.isMht()) {
            return "/mht/MHTMySubscriberActivity";
        } else if (PlatformBean.isIym()) {
            return "/iym/IYMMySubscriberActivity";
        } else {
            return "/main/MySubscriberActivity";
        }
    }

    public static String getOtherBookActivity() {
        if (PlatformBean.isMht()) {
            return "/mht/MHTOtherBookActivity";
        } else {
            return "/main/OtherBookActivity";
        }
    }

    public static void startDetailActivityDoClock(View v, Context context, String comicId) {
        // Device-type accounts and users who are not logged in go to the login screen. Otherwise
        // the detail page opens with from_page "collection" and intent_other_1 true.
        noMultiClick(v);
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean != null && !"device".equalsIgnoreCase(userBean.type)) {
            // Mht, Kmh and Iym go through ARouter without a request code. Other platforms start
            // DetailActivity for result with request code 101.
            if (PlatformBean.isMht() || PlatformBean.isKmh() || PlatformBean.isIym()) {
                ARouter.getInstance().build(Utils.getDetailActivityString())
                        .withString("intent_id", comicId)
                        .withBoolean("intent_goto", false)
                        .withBoolean("intent_other_1", true)
                        .withString("from_page", "collection")
                        .navigation();
            } else {
                startActivityForResult(v, context, new Intent(context, DetailActivity.class)
                        .putExtra("intent_id", comicId)
                        .putExtra("intent_goto", false)
                        .putExtra("intent_other_1", true)
                        .putExtra("from_page", "collection")
                        , 101);
            }
        } else {
            LoginAccountActivity.startActivity(context);
        }
    }

    public static String getDetailActivityString() {

        // Kmh uses its own detail page only while Constants.detail_oldturn is 0. Any other value
        // sends Kmh to /main/DetailActivity.
        if (PlatformBean.isKmh() && Constants.detail_oldturn == 0) {
            return "/kmh/KMHDetailActivity";
        } else if (PlatformBean.isMht()) {
            return "/mht/MHTDetailActivity";
        } else if (PlatformBean.isIym()) {
            return "/iym/IYMDetailActivity";
        } else {
            return "/main/DetailActivity";
        }
    }

    public static void startDetailActivity(View v, Context context, String comicId, String title, String from_page) {
        // The shorter overloads fill in goTo false, ortherComc false, action "" and raise_id "".
        startDetailActivity(v, context, comicId, title, false, from_page);
    }

    public static void startDetailActivity(View v, Context context, String comicId, String title, boolean goTo, String from_page) {
        startDetailActivity(v, context, comicId, title, goTo, false, from_page);
    }

    public static void startDetailActivity(View v, Context context, String comicId, String title, boolean goTo, boolean ortherComc, String from_page) {
        startDetailActivity(v, context, comicId, title, goTo, ortherComc, from_page, "");
    }

    public static void startDetailActivity(View v, Context context, String comicId, String title, boolean goTo, boolean ortherComc, String from_page, String action) {
        startDetailActivity(v, context, comicId, title, goTo, ortherComc, from_page, action, "");
    }

    public static void startDetailActivity(View v, Context context, String comicId, String title, boolean goTo, boolean ortherComc, String from_page, String action, String raise_id) {
        // ARouter navigation with an Activity context delivers request code 101. Other contexts
        // navigate without a result. Non-router platforms use startActivityForResult with the same
        // code.
        noMultiClick(v);
        if (PlatformBean.isMht() || PlatformBean.isKmh() || PlatformBean.isIym()) {
            Postcard aj = ARouter.getInstance().build(Utils.getDetailActivityString())
                    .withString("intent_id", comicId)
                    .withString("intent_title", title)
                    .withBoolean("intent_goto", goTo)
                    .withBoolean("intent_other_1", ortherComc)
                    .withString("intent_raise_id", raise_id)
                    .withString("from_page", from_page)
                    .withString("action", action);
            if (context instanceof Activity) {
                aj.navigation((Activity) context, 101);
            } else {
                aj.navigation();
            }
        } else {

            startActivityForResult(v, context,
                    new Intent(context, DetailActivity.class)
                            .putExtra("intent_id", comicId)
                            .putExtra("intent_title", title)
                            .putExtra("intent_goto", goTo)
                            .putExtra("intent_other_1", ortherComc)
                            .putExtra("intent_raise_id", raise_id)
                            .putExtra("from_page", from_page)
                            .putExtra("action", action),
                    101);
        }
    }


    public static void startDetailActivity(View v, Context context, String comicId, String title, boolean goTo, String chapters, boolean mainThead, int flags, int requestCode, String from_page) {
        // This variant carries the chapter list string and mainThead flag, and accepts a
        // caller-chosen requestCode.
        noMultiClick(v);
        if (PlatformBean.isMht() || PlatformBean.isKmh() || PlatformBean.isIym()) {
            Postcard aj = ARouter.getInstance().build(Utils.getDetailActivityString())
                    .withString("intent_id", comicId)
                    .withString("intent_title", title)
                    .withBoolean("intent_goto", goTo)
                    .withString("intent_other", chapters)
                    .withBoolean("intent_type", mainThead)
                    .withString("from_page", from_page);
            // Any positive flags value adds only FLAG_ACTIVITY_NEW_TASK. The actual bits in flags
            // are not used.
            if (flags > 0) {
                aj.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (context instanceof Activity) {
                aj.navigation((Activity) context, requestCode);
            } else {
                aj.navigation();
            }
        } else {
            Intent intent = new Intent(context, DetailActivity.class)
                    .putExtra("intent_id", comicId)
                    .putExtra("intent_title", title)
                    .putExtra("intent_goto", goTo)
                    .putExtra("intent_other", chapters)
                    .putExtra("intent_type", mainThead)
                    .putExtra("from_page", from_page);
            if (flags > 0)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityForResult(v, context, intent, requestCode);
        }

    }

    public static String actCountDownSecToTime(long second) {
        // Values of 0 or less give "00:00". Under an hour gives mm:ss, for example 125 gives
        // "02:05". Otherwise it gives hh:mm:ss, for example 3725 gives "01:02:05".
        if (second <= 0) {
            return "00:00";
        }
        int min = (int) (second / 60);
        String stringTime;
        int hour = 0;
        if (min < 60) {
            int sec = (int) (second % 60);
            stringTime = unitFormat(min) + ":" + unitFormat(sec);
        } else {
            hour = min / 60;
            min = min % 60;
            int sec = (int) (second - hour * 3600 - min * 60);
            stringTime = unitFormat(hour) + ":" + unitFormat(min) + ":" + unitFormat(sec);
        }

        // From 24 hours on, only whole days are shown: 90000 s is 25 h and gives "还有1天".
        if (hour >= 24) {
            stringTime = "还有" + (hour / 24) + "天";
        }

        return stringTime;
    }

    public static String unitFormat(int i) {
        // Pads 0 to 9 to two digits. Negative numbers and 10 or more are left as they are.
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    public static void toRead(String comic_id, String chapter_id, Context mContext) {
        // These overloads forward to the variant with or without a free coupon. The boolean
        // overload is the isPush route.
        toRead(comic_id, chapter_id, false, mContext, false);
    }

    public static void toRead(String comic_id, String chapter_id, boolean isShareGet, Context mContext) {
        toRead(comic_id, chapter_id, isShareGet, mContext, false);
    }

    public static void toRead(String comic_id, String chapter_id, Context mContext, boolean isPush) {
        toRead(comic_id, chapter_id, false, mContext, isPush);
    }

    public static void toRead(String comic_id, String chapter_id, Context mContext, ComicFreeCouponBean freeCoupon) {
        toRead(comic_id, chapter_id, false, mContext, freeCoupon);
    }

    public static void toRead(final String comic_id, final String chapter_id, final boolean isShareGet, final Context mActivity, final ComicFreeCouponBean freeCoupon) {
        // Opens the reader for one chapter: fetch comic info, cache it, merge extra chapters for
        // logged-in users, then launch. A call made while another fetch is in flight is dropped.
        if (isNetLoadingComicInfo) {
            return;
        }
        isNetLoadingComicInfo = true;
        // The progress dialog is shown only on BaseActivity screens other than the two cover
        // activities, and the same condition hides it in both callbacks.
        if (mActivity instanceof BaseActivity && !(mActivity instanceof CoverLaunchActivity) && !(mActivity instanceof CoverActivity)) {
            ((BaseActivity) mActivity).showProgressDialog("");
        }
        CanOkHttp requestComicInfo = CanOkHttp.getInstance().add("comic_id", comic_id);
        final UserBean userBean = App.getInstance().getUserBean();
        if (isNeedVipParam(userBean)) {
            requestComicInfo.add("isvip", "1");
        }

        // from_page is "notify" when called from NotificationActivity and "history" otherwise.
        requestComicInfo.add("from_page", mActivity instanceof NotificationActivity ? "notify" : "history");

        requestComicInfo
                .url(getInterfaceApi("getcomicinfo_body"))
                .setCacheType(0)
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        AppLogger.e("onResponse");
                        isNetLoadingComicInfo = false;
                        if (mActivity instanceof BaseActivity && !(mActivity instanceof CoverLaunchActivity) && !(mActivity instanceof CoverActivity)) {
                            ((BaseActivity) mActivity).cancelProgressDialog();
                        }
                        try {
                            // The comic bean is cached under "detail_" + comic_id so the failure
                            // path below can still open the reader from the last good copy.
                            ComicBean comicBean = JSON.parseObject(response.toString(), ComicBean.class);
                            comicBean.comic_id = comic_id;
                            //缓存
                            saveObject("detail_" + comic_id, comicBean);

                            // Logged-in users get extra chapters merged by
                            // getObservableSupportChapterList before the reader opens. Everyone
                            // else opens the reader straight away with the fetched bean.
                            if (userBean != null) {
                                getObservableSupportChapterList(mActivity, comicBean, userBean, chapter_id, isShareGet, freeCoupon);

                            } else {
                                toRead(null, chapter_id, comicBean, isShareGet, freeCoupon);
                                finishCoverLauncher(mActivity);
                            }


                        } catch (Throwable e) {
                            e.printStackTrace();
                            finishCoverLauncher(mActivity);
                        }


                    }

                    @Override
                    public void onFailure(int code, int error_code, String e) {
                        AppLogger.e("onFailure");
                        isNetLoadingComicInfo = false;
                        if (mActivity instanceof BaseActivity && !(mActivity instanceof CoverLaunchActivity) && !(mActivity instanceof CoverActivity)) {
                            ((BaseActivity) mActivity).cancelProgressDialog();
                        }
                        // A network failure opens the reader from the cached bean when one exists.
                        // Either way the cover launch activity is finished.
                        ComicBean comicBean = null;
                        final ACache aCache = getACache(App.getInstance().getApplicationContext());
                        if (aCache != null)
                            comicBean = (ComicBean) aCache.getAsObject("detail_" + comic_id);

                        if (comicBean != null) {
                            toRead(null, chapter_id, comicBean, isShareGet, freeCoupon);
                        }
                        finishCoverLauncher(mActivity);
                    }
                });


    }


    private static void toRead(View view, String chapter_id, ComicBean comicBean, boolean isShareGet, ComicFreeCouponBean freeCoupon) {
        // Chooses the chapter whose chapter_topic_id matches case-insensitively or whose
        // chapter_id matches exactly, falling back to the first chapter. The activity is started
        // from the app's current top activity, not from the original caller.
        if (comicBean != null) {
            try {
                List<ChapterListItemBean> list = comicBean.comic_chapter;
                if (list == null || list.size() == 0) {
                    return;
                }
                ChapterListItemBean chapterBean = null;

                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).chapter_topic_id.equalsIgnoreCase(chapter_id) || list.get(i).chapter_id.equals(chapter_id)) {
                        chapterBean = list.get(i);
                        break;
                    }
                }
                if (chapterBean == null) {
                    chapterBean = list.get(0);
                }
                if (chapterBean == null) return;

                // A chapter with a webview URL opens as an H5 comic in WebActivity instead of
                // ReadActivity.
                if (!TextUtils.isEmpty(chapterBean.webview)) {
                    WebActivity.startH5Comic(App.getInstance().getAppCallBack().getTopActivity(), view, chapterBean.webview, comicBean, chapterBean, true, isShareGet);
                } else {
                    Intent intent = new Intent(App.getInstance().getAppCallBack().getTopActivity(), ReadActivity.class);
                    intent.putExtra("other_page", true);
                    // After checkDataTooBig, an empty chapter list shows a toast and stops. Comics
                    // with more than 20 chapters are handed over through App.setBigComicBean and
                    // are not put into the Intent.
                    checkDataTooBig(comicBean);

                    //无数据
                    if (comicBean.isMEmpty) {
                        PhoneHelper.getInstance().show(R.string.no_comic_chapter_msg);
                        return;
                    }

                    if (comicBean.isTooBig) {
                        App.getInstance().setBigComicBean(comicBean);
                    } else {
                        intent.putExtra("intent_bean", comicBean);
                    }

                    if (chapterBean != null) {
                        intent.putExtra("intent_goto", chapterBean);
                    }
                    if (isShareGet) {
                        intent.putExtra("isShareGet", true);
                    }
                    intent.putExtra("isDownLoad", false);
                    if(freeCoupon != null){
                        intent.putExtra("freeCoupon",freeCoupon);
                    }
                    // view is null on every path into here, so no view is disabled. The reader
                    // opens with the push-up transition and request code 101.
                    startActivityUpForResult(view, App.getInstance().getAppCallBack().getTopActivity(), intent, 101);
                }

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public static void toRead(final String comic_id, final String chapter_id, final boolean isShareGet, final Context mActivity, final boolean isPush) {
        if (isNetLoadingComicInfo) {
            return;
        }
        isNetLoadingComicInfo = true;
        // isPush suppresses the progress dialog, and the success path skips cancelling it. The
        // failure path cancels without checking isPush.
        if (!isPush && mActivity instanceof BaseActivity && !(mActivity instanceof CoverLaunchActivity) && !(mActivity instanceof CoverActivity)) {
            ((BaseActivity) mActivity).showProgressDialog("");
        }
        CanOkHttp requestComicInfo = CanOkHttp.getInstance().add("comic_id", comic_id);
        final UserBean userBean = App.getInstance().getUserBean();
        if (isNeedVipParam(userBean)) {
            requestComicInfo.add("isvip", "1");
        }

        requestComicInfo.add("from_page", mActivity instanceof NotificationActivity ? "notify" : "history");

        requestComicInfo
                .url(getInterfaceApi("getcomicinfo_body"))
                .setCacheType(0)
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        AppLogger.e("onResponse");
                        isNetLoadingComicInfo = false;
                        if (!isPush && mActivity instanceof BaseActivity && !(mActivity instanceof CoverLaunchActivity) && !(mActivity instanceof CoverActivity)) {
                            ((BaseActivity) mActivity).cancelProgressDialog();
                        }
                        try {
                            ComicBean comicBean = JSON.parseObject(response.toString(), ComicBean.class);
                            comicBean.comic_id = comic_id;
                            //缓存
                            saveObject("detail_" + comic_id, comicBean);

                            if (userBean != null) {
                                getObservableSupportChapterList(mActivity, comicBean, userBean, chapter_id, isShareGet, null);

                            } else {
                                toRead(null, chapter_id, comicBean, isShareGet);
                                finishCoverLauncher(mActivity);

                            }


                        } catch (Throwable e) {
                            e.printStackTrace();
                            finishCoverLauncher(mActivity);

                        }
                    }

                    @Override
                    public void onFailure(int code, int error_code, String e) {
                        AppLogger.e("onFailure");
                        isNetLoadingComicInfo = false;
                        if (mActivity instanceof BaseActivity && !(mActivity instanceof CoverLaunchActivity) && !(mActivity instanceof CoverActivity)) {
                            ((BaseActivity) mActivity).cancelProgressDialog();
                        }
                        ComicBean comicBean = null;
                        final ACache aCache = getACache(App.getInstance().getApplicationContext());
                        if (aCache != null)
                            comicBean = (ComicBean) aCache.getAsObject("detail_" + comic_id);

                        if (comicBean != null) {
                            toRead(null, chapter_id, comicBean, isShareGet);
                        }
                        finishCoverLauncher(mActivity);

                    }
                });

    }

    private static void toRead(View view, String chapter_id, ComicBean comicBean, boolean isShareGet) {
        // Same chapter selection and launch as the coupon variant, without the freeCoupon extra.
        if (comicBean != null) {
            try {
                List<ChapterListItemBean> list = comicBean.comic_chapter;
                if (list == null || list.size() == 0) {
                    return;
                }
                ChapterListItemBean chapterBean = null;

                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).chapter_topic_id.equalsIgnoreCase(chapter_id) || list.get(i).chapter_id.equals(chapter_id)) {
                        chapterBean = list.get(i);
                        break;
                    }
                }
                if (chapterBean == null) {
                    chapterBean = list.get(0);
                }
                if (chapterBean == null) return;

                if (!TextUtils.isEmpty(chapterBean.webview)) {
                    WebActivity.startH5Comic(App.getInstance().getAppCallBack().getTopActivity(), view, chapterBean.webview, comicBean, chapterBean, true, isShareGet);
                } else {
                    Intent intent = new Intent(App.getInstance().getAppCallBack().getTopActivity(), ReadActivity.class);
                    intent.putExtra("other_page", true);
                    checkDataTooBig(comicBean);

                    //无数据
                    if (comicBean.isMEmpty) {
                        PhoneHelper.getInstance().show(R.string.no_comic_chapter_msg);
                        return;
                    }

                    if (comicBean.isTooBig) {
                        App.getInstance().setBigComicBean(comicBean);
                    } else {
                        intent.putExtra("intent_bean", comicBean);
                    }

                    if (chapterBean != null) {
                        intent.putExtra("intent_goto", chapterBean);
                    }
                    if (isShareGet) {
                        intent.putExtra("isShareGet", true);
                    }
                    intent.putExtra("isDownLoad", false);
                    startActivityUpForResult(view, App.getInstance().getAppCallBack().getTopActivity(), intent, 101);
                }

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private static void getObservableSupportChapterList(final Context mActivity, final ComicBean comicBean, UserBean userBean, final String chapter_id, boolean isShareGet, final ComicFreeCouponBean freeCouponBean) {
        // Fetches the raise-chapter list with cache type 3, merges it into comicBean, then opens
        // the reader and finishes the cover launcher.
        AppLogger.e("getObservableSupportChapterList");
        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("getraisechapter"))
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("comic_id", comicBean.comic_id)
                .add("localtime", String.valueOf(System.currentTimeMillis()))
                .setCacheType(3)
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    // The cache, network and failure callbacks all run this handler. A failure
                    // passes "", so getResultBean returns null and the reader opens with the
                    // unmerged chapter list.
                    private void response(Object result) {
                        ResultBean resultBean = getResultBean(result);
                        if (resultBean != null) {
                            if (resultBean.status == 0) {
                                try {
                                    AppLogger.e("GET_SUPPORT_CHAPTER_LIST");
                                    SupportChapterResponseBean supportChapterResponseBean = JSON.parseObject(resultBean.data, SupportChapterResponseBean.class);
                                    List<ChapterListItemBean> comic_chapter = new ArrayList<>();
                                    // The merge starts from a copy of the current chapters.
                                    // addSupportChapterList may then replace
                                    // comicBean.comic_chapter with a new list.
                                    comic_chapter.addAll(comicBean.comic_chapter);
                                    addSupportChapterList(comicBean, comic_chapter, supportChapterResponseBean);
                                    AppLogger.e("GET_SUPPORT_CHAPTER_LIST");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Only the coupon variant of the private toRead passes freeCouponBean on
                        // to the reader.
                        if (freeCouponBean == null) {
                            toRead(null, chapter_id, comicBean, isShareGet);
                        } else {
                            toRead(null, chapter_id, comicBean, isShareGet, freeCouponBean);
                        }
                        finishCoverLauncher(mActivity);
                    }

                    @Override
                    public void onCache(Object result) {
                        response(result);
                    }

                    @Override
                    public void onResponse(Object result) {
                        response(result);
                    }

                    @Override
                    public void onFailure(int request_code, int errorCode, String strError) {
                        super.onFailure(request_code, errorCode, strError);
                        response("");
                    }
                });
    }

    public static void addSupportChapterList(ComicBean comicBean, List<ChapterListItemBean> comic_chapter, SupportChapterResponseBean bean) {
        // early_chapter entries are converted and put in front of comic_chapter, and the combined
        // list replaces comicBean.comic_chapter. Empty or missing early chapters leave the list as
        // it is.
        if (comicBean != null && comic_chapter != null && bean != null && bean.early_chapter != null && !bean.early_chapter.isEmpty()) {
            List<ChapterListItemBean> early_chapter = new ArrayList<>();
            for (SupportChapterBean supportChapterBean : bean.early_chapter) {
                early_chapter.add(dealSupportChapter(supportChapterBean));
            }
            early_chapter.addAll(comic_chapter);
            comicBean.comic_chapter = early_chapter;
        }
        if (comicBean != null && comic_chapter != null && bean != null && bean.extra_chapter != null && !bean.extra_chapter.isEmpty()) {
            // extra_chapter entries are appended to the current list, which already includes any
            // early chapters. Only in this case is the list then re-sorted.
            for (SupportChapterBean supportChapterBean : bean.extra_chapter) {
                ChapterListItemBean itemBean = dealSupportChapter(supportChapterBean);
                comicBean.comic_chapter.add(itemBean);
            }
            Collections.sort(comicBean.comic_chapter, new Comparator<ChapterListItemBean>() {
                public int compare(ChapterListItemBean p1, ChapterListItemBean p2) {
                    // Sorts by topic_order_num in descending order: with p1 at 3 and p2 at 5 the
                    // difference is 2, so 1 is returned and p1 goes after p2.
                    int unm = p2.topic_order_num - p1.topic_order_num;
                    if (unm > 0) {
                        return 1;
                    } else if (unm == 0) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
        }
    }

    private static ChapterListItemBean dealSupportChapter(SupportChapterBean supportChapterBean) {
        // Maps a SupportChapterBean's fields onto a reader chapter item and marks it
        // isSupportChapter so later code can tell it from a regular chapter.
        ChapterListItemBean itemBean = new ChapterListItemBean();
        itemBean.chapter_id = supportChapterBean.cartoon_topic_newid;
        itemBean.chapter_name = supportChapterBean.cartoon_topic_name;
        itemBean.chapter_type = supportChapterBean.topic_type;
        itemBean.chapter_topic_id = supportChapterBean.cartoon_topic_id;
        itemBean.create_date = supportChapterBean.publish_time;
        itemBean.price = supportChapterBean.price;
        itemBean.rule = supportChapterBean.rule;
        itemBean.webview = supportChapterBean.webview;
        itemBean.topic_order_num = supportChapterBean.topic_order_num;
        itemBean.start_num = supportChapterBean.topic_start_var;
        itemBean.end_num = supportChapterBean.topic_end_var;
        itemBean.chapter_image = supportChapterBean.chapter_image;
        itemBean.source_url = supportChapterBean.source_url;
        itemBean.chapter_domain = supportChapterBean.chapter_domain;
        itemBean.isSupportChapter = true;
        return itemBean;
    }

    private static void finishCoverLauncher(Context context) {
        // Finishes the launcher only if the context is a CoverLaunchActivity that is not already
        // finishing. Any other context is ignored.
        if (context instanceof CoverLaunchActivity) {
            CoverLaunchActivity launchActivity = (CoverLaunchActivity) context;
            if (!launchActivity.isFinishing()) {
                launchActivity.finish();
            }
        }
    }

    /**
     * 跳转卡片详情页
     */
    public static void jumpToCardDetail(Activity mActivity, int position, List<StoreCardBean> list, int categoryId) {
        StoreCardActivity.startActivity(mActivity, position, list, categoryId);
    }

    /**
     * 获取圣诞红包
     */
    public static void getChristmasLottery(UserBean userBean) {
        // Without a user nothing is requested. Otherwise OperationActHelper loads the operation
        // activity list for the user.
        if (userBean == null) {
            return;
        }
        OperationActHelper.getInstance().getOperationActList(userBean);
    }

    /**
     * 显示新人福利弹窗
     */
    public static void showNewUserDialog(Activity mActivity, UserBean userBean) {
        // Shows the new-user image dialog only for a live activity and a user with a non-empty
        // newactimg.
        if (mActivity == null || mActivity.isFinishing() || userBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(userBean.newactimg)) {
            new DialogActivityAgent(mActivity, new Intent(mActivity, NewUserHintActivity.class)
                    .putExtra("img", userBean.newactimg), R.anim.anima_alpha_share_in, R.anim.anima_alpha_share_out)
                    .showManager();
        }
    }

    public static void setRecommendBook(RecyclerView recommendBook, Activity mActivity, int bookCollectFooterLayoutId, int historyFooterLayoutId) {
        // The shorter overloads pass null for the loading view and footer listener.
        setRecommendBook(recommendBook, mActivity, bookCollectFooterLayoutId, historyFooterLayoutId, null);
    }

    public static void setRecommendBook(RecyclerView recommendBook, Activity mActivity, int bookCollectFooterLayoutId, int historyFooterLayoutId, LoadMoreView mLoadMoreView) {
        setRecommendBook(recommendBook, mActivity, bookCollectFooterLayoutId, historyFooterLayoutId, null, mLoadMoreView, null);
    }

    public static void setRecommendBook(final RecyclerView recommendBook, final Activity mActivity, final int bookCollectFooterLayoutId, final int historyFooterLayoutId, final ProgressLoadingView mLoadingView, final LoadMoreView mLoadMoreView, final View.OnClickListener footListener) {
        // The view tag R.id.recommend_adapter_tag holds the state: "loading" while a request is in
        // flight, the list on display after success, and null to force a refetch.
        delRecyclerViewItemDecoration(recommendBook);
        Object obj = recommendBook.getTag(R.id.recommend_adapter_tag);
        if (obj != null) {
            // A request already in flight makes any repeat call return without touching the view.
            if (obj instanceof String && "loading".equals(obj)) {
                return;
            } else if (obj instanceof List) {
                // A cached list already contains the footer entry added on first load, so it is
                // shown as it is. An empty cached list shows nothing and does not refetch.
                List<MainRecommendBean> list = (List<MainRecommendBean>) obj;
                if (list != null && !list.isEmpty()) {
                    if (mLoadMoreView != null) {
                        mLoadMoreView.hideInvisible();
                    }
                    RecommendAdapter adapter = new RecommendAdapter(recommendBook, mActivity);
                    adapter.setOnClickListener(footListener);
                    if (historyFooterLayoutId != 0) {
                        adapter.setHistoryFooterLayoutId(historyFooterLayoutId);
                    } else if (bookCollectFooterLayoutId != 0) {
                        adapter.setBookCollectLayoutId(bookCollectFooterLayoutId);
                    }
                    adapter.setTitleWhite(false);
                    final GridLayoutManagerFix layoutManager = new GridLayoutManagerFix(mActivity, 6);
                    layoutManager.setSpanSizeLookup(new CanSpanSizeLookup(adapter, layoutManager.getSpanCount()));
                    recommendBook.setLayoutManager(layoutManager);
                    recommendBook.setHasFixedSize(true);
                    int margin = PhoneHelper.getInstance().dp2Px(12);
                    Utils.addRecommendItemDecoration(recommendBook, adapter, mActivity, adapter.getAuto_outer_0(), adapter.getAuto_outer_1(), adapter.getAuto_outer_2(), margin);
                    recommendBook.setAdapter(adapter);
                    adapter.setList(list);
                }
                return;
            }
        }
        // The "loading" marker is set before the request so overlapping calls stop at the check
        // above.
        recommendBook.setTag(R.id.recommend_adapter_tag, "loading");
        RecommendFragmentHelper helper = new RecommendFragmentHelper();
        helper.getCircleDetailData("6", new RecommendFragmentHelper.OnDataCallBackListener() {
            @Override
            public void onDataCallBack(RecommendAllBean recommendAllBean, List<MainRecommendBean> list, String platformBanner) {
                // The result is dropped if the activity is gone or finishing, and the tag stays
                // "loading".
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                if (list != null && !list.isEmpty()) {
                    if (mLoadMoreView != null) {
                        mLoadMoreView.hideInvisible();
                    }
                    RecommendAdapter adapter = new RecommendAdapter(recommendBook, mActivity);
                    adapter.setOnClickListener(footListener);
                    adapter.setTitleWhite(false);
                    final GridLayoutManagerFix layoutManager = new GridLayoutManagerFix(mActivity, 6);
                    layoutManager.setSpanSizeLookup(new CanSpanSizeLookup(adapter, layoutManager.getSpanCount()));
                    recommendBook.setLayoutManager(layoutManager);
                    recommendBook.setHasFixedSize(true);
                    int margin = PhoneHelper.getInstance().dp2Px(12);
                    Utils.addRecommendItemDecoration(recommendBook, adapter, mActivity, adapter.getAuto_outer_0(), adapter.getAuto_outer_1(), adapter.getAuto_outer_2(), margin);
                    recommendBook.setAdapter(adapter);
                    // The history footer takes precedence over the collection footer. The chosen
                    // layout id goes into an extra header-only bean added at the end of the list.
                    int footerLayoutId = 0;
                    if (historyFooterLayoutId != 0) {
                        footerLayoutId = historyFooterLayoutId;
                        adapter.setHistoryFooterLayoutId(historyFooterLayoutId);
                    } else if (bookCollectFooterLayoutId != 0) {
                        footerLayoutId = bookCollectFooterLayoutId;
                        adapter.setBookCollectLayoutId(bookCollectFooterLayoutId);
                    }
                    List<MainRecommendBean> showList = new ArrayList<>();
                    MainRecommendBean recommendBean = new MainRecommendBean();
                    recommendBean.header = new MainRecommendComicBean();
                    recommendBean.header.layoutId = footerLayoutId;
                    recommendBean.list = new ArrayList<>();
                    showList.addAll(list);
                    showList.add(recommendBean);
                    // The list with the footer is stored in the tag, so a later call rebuilds the
                    // adapter from memory.
                    recommendBook.setTag(R.id.recommend_adapter_tag, showList);
                    adapter.setList(showList);
                    setKMHLoadingView(mActivity, mLoadingView, footListener, false);
                } else {
                    // Clearing the tag on an empty result lets the next call request the data
                    // again.
                    recommendBook.setTag(R.id.recommend_adapter_tag, null);
                    setKMHLoadingView(mActivity, mLoadingView, footListener, true);
                }
            }
        });
    }

    /**
     * 删除recyclerView 侧边占用的宽度
     */
    public static void delRecyclerViewItemDecoration(RecyclerView rlData) {
        // Removes every decoration that is not a CanItemDecoration. They are collected first so
        // that removing them does not shift the indices while scanning.
        int count = rlData.getItemDecorationCount();
        List<RecyclerView.ItemDecoration> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            RecyclerView.ItemDecoration itemDecoration = rlData.getItemDecorationAt(i);
            if (itemDecoration == null || !(itemDecoration instanceof CanItemDecoration)) {
                list.add(itemDecoration);
            }
        }
        for (int i = 0; i < list.size(); i++) {
            rlData.removeItemDecoration(list.get(i));
        }
    }

    /**
     * 设置Loading
     */
    private static void setKMHLoadingView(Activity activity, ProgressLoadingView mLoadingView, View.OnClickListener footListener, boolean isShow) {
        // Only Kmh uses the loading view. isShow true turns it into an empty state whose retry
        // button runs footListener, and false hides it.
        if (!PlatformBean.isKmh() || mLoadingView == null) {
            return;
        }
        if (isShow) {
            mLoadingView.setMessage(activity.getString(R.string.book_collect_empty_new));
            mLoadingView.setProgress(false, false, "");
            mLoadingView.getBtnTryAgain().setVisibility(View.VISIBLE);
            mLoadingView.getBtnTryAgain().setText(R.string.book_collect_empty_add_new);
            mLoadingView.getBtnTryAgain().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (footListener != null) {
                        footListener.onClick(v);
                    }
                }
            });
            mLoadingView.setVisibility(View.VISIBLE);
        } else {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * 得到时间 凌晨0时的时间戳
     */
    public static long getTaskTimeDayZeroTime(long time) {
        // Clears hour, minute, second and millisecond, giving local midnight of the given day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime().getTime();
    }

    /**
     * 得到时间 当月零时零分零秒的时间戳
     */
    public static long getCurMonthZeroTime() {
        // Midnight on day 1 of the current month. Milliseconds keep the current value because
        // set(...) does not clear that field.
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        return calendar.getTimeInMillis();
    }

    /**
     * 得到时间 本年第一天零时零分零秒的时间戳
     *
     * @param day 0本年 1下一年 依次类推
     */
    public static long getYearZeroTime(int day) {
        // day 0 gives 1 January of this year at 00:00:00, day 1 next year's, and so on.
        // Milliseconds are not cleared.
        Calendar calendar = Calendar.getInstance();
        int curYear = calendar.get(Calendar.YEAR);
        calendar.set(curYear + day, 0, 1, 0, 0, 0);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        return calendar.getTimeInMillis();
    }

    public static long getTaskHourZeroTime(long time) {
        // Truncates to the start of the hour of the given time. Milliseconds are not cleared.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), 0, 0);
        return calendar.getTimeInMillis();
    }

    public static long getTaskWeekMonDayTime(long time) {
        // Same result as getWeekMonDayTime for an arbitrary time, using day-of-week constants 2
        // (Monday) and 1 (Sunday).
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        if (calendar.getFirstDayOfWeek() != Calendar.SUNDAY) {
            calendar.set(Calendar.DAY_OF_WEEK, 2);
            return calendar.getTime().getTime();
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 1) {
            // 当前是周日
            calendar.set(Calendar.DAY_OF_WEEK, 2); //处理过后由周日变为周一，时间变为后一天的零时，（需减去7天）
            return calendar.getTime().getTime() - 1000 * 60 * 60 * 24 * 7;
        } else {
            calendar.set(Calendar.DAY_OF_WEEK, 2);
            return calendar.getTime().getTime();
        }
    }

    public static TaskDataBean.TaskBean showReceiveTaskSuccessDialog(Context context, final ReceiveTaskResultBean resultBean, final List<TaskNewBean> extractAbleTaskList) {
        // Awards with extranumber above 0 go into the extra list. The first extra award's times
        // chooses the card name, and -1 gives an empty name.
        if (resultBean == null || resultBean.receiveTaskResult == null || resultBean.receiveTaskResult.awardresult == null) {
            return null;
        }
        List<ReceiveTaskResultBean.ReceiveTaskAward> list = resultBean.receiveTaskResult.awardresult;
        List<ReceiveTaskResultBean.ReceiveTaskAward> listExt = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).extranumber > 0) {
                listExt.add(list.get(i));
            }
        }
        int type = listExt.size() > 0 ? listExt.get(0).times : -1;
        // The context is cast to Activity, so a non-Activity context throws. Dismissing the dialog
        // runs receiveTaskFinish with the same data.
        new UserTaskAwardReceiveDialog.Builder((Activity) context)
                .setCancelable(true)
                .setList(list)
                .setListMore(listExt, Html.fromHtml(context.getString(R.string.task_extra_gain, getExtAwardCardName(type))))
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        receiveTaskFinish(resultBean, extractAbleTaskList);
                    }
                })
                .show();
        return resultBean.taskBean;
    }

    public static void receiveTaskFinish(ReceiveTaskResultBean resultBean, List<TaskNewBean> extractAbleTaskList) {
        // Continues only when nativeCode is 200. Tasks are kept only if
        // OperationActHelper.isAbleJoinAct accepts their task_award_id.
        if (resultBean == null || resultBean.nativeCode != 200) { //判断是否领取任务成功
            return;
        }
        Activity currentActivity = App.getInstance().getAppCallBack().getTopActivity();
        List<TaskNewBean> extractAbleTaskListNew = new ArrayList<>();
        if (!isEmpty(extractAbleTaskList)) {
            for (TaskNewBean taskNewBean : extractAbleTaskList) {
                if (OperationActHelper.isAbleJoinAct("task", String.valueOf(taskNewBean.task_award_id))) {
                    extractAbleTaskListNew.add(taskNewBean);
                }
            }
        }
        UserBean userBean = App.getInstance().getUserBean();
        // The extraction call is made only when the top activity is a BaseActivity, a user is
        // logged in and at least one task is left.
        if (currentActivity != null && currentActivity instanceof BaseActivity && userBean != null && !isEmpty(extractAbleTaskListNew)) {
            OperationActHelper.getInstance().OperationTaskActExtract(new OperationActHelper.OperationActTaskExtractCallBack() {
                @Override
                public void onCallBack() {

                }
            }, (BaseActivity) currentActivity, extractAbleTaskListNew, new ArrayList<>(), userBean.openid, userBean.type);
        }
    }

    /**
     * 判断网络是否连接
     */
    public static boolean isNetworkConnected(Context context) {
        // A null context or no active network gives false. Otherwise the active network's
        // availability is returned.
        try {
            if (context != null) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null) {
                    return networkInfo.isAvailable();
                }
            }
            return false;
        } catch (Throwable e) {
            // Any exception while querying counts as connected.
            return true;
        }
    }

    public boolean isNotificationEnabled() {
        // The only non-static method: it reports whether notifications are enabled for this app.
        NotificationManagerCompat notification = NotificationManagerCompat.from(App.getInstance().getApplicationContext());
        return notification.areNotificationsEnabled();
    }

    /**
     * 按指定大小，分隔集合，将集合按规定个数分为n个部分
     * eg：  原来的集合：list = [0,1,2,3]
     * chunkSize = 1
     * 分隔后的集合：[[0], [1], [2], [3]]
     *
     * @param baseList  父list
     * @param chunkSize 拆分大小
     */
    public static <T> List<List<T>> splitList(List<T> baseList, int chunkSize) {
        // A null or empty list or a chunk size below 1 gives null. Each chunk is a subList view
        // backed by baseList.
        if (baseList == null || baseList.size() == 0 || chunkSize < 1) {
            return null;
        }
        List<List<T>> result = new ArrayList<>();
        int size = baseList.size();
        // Ceiling division: 7 items in chunks of 3 gives count 3, with chunks [0,3), [3,6) and
        // [6,7).
        int count = (size + chunkSize - 1) / chunkSize;
        for (int i = 0; i < count; i++) {
            List<T> subList = baseList.subList(i * chunkSize,
                    ((i + 1) * chunkSize > size ? size : chunkSize * (i + 1)));
            result.add(subList);
        }
        return result;
    }

    /**
     * 服务器获取小程序跳转路径
     */
    public static String miniProgramPath(String path, String comicId, String comicName, String chapterId) {
        // An empty path is returned as it is. Otherwise the five-argument form runs with empty
        // book_style and book_id.
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        return miniProgramPath(path, comicId, comicName, chapterId, "", "");
    }

    public static <T> boolean isNotEmpty(Collection<T> collection) {
        // null counts as empty in both isNotEmpty and isEmpty.
        return (collection == null) ? false : (collection.size() > 0);
    }

    public static <T> boolean isEmpty(Collection<T> collection) {
        return collection == null || collection.size() <= 0;
    }

    public static String miniProgramPath(String path, String comicId, String comicName, String chapterId, String bookStyle, String bookId) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        // Replaces each {{...}} placeholder. Every replacement value must be non-null, because
        // String.replace rejects null.
        return path.replace("{{comic_id}}", comicId)
                .replace("{{comic_name}}", comicName)
                .replace("{{chapter_id}}", chapterId)
                .replace("{{book_style}}", bookStyle)
                .replace("{{book_id}}", bookId);
    }

    public static void initToutiaoGame() {
        // Runs only when a game app id has been configured and the SDK has not been started. The
        // ids in Constants come from setConstants.
        try {
            if (!TextUtils.isEmpty(Constants.gameAppId) && (!isToutiaoGame)) {
                isToutiaoGame = true;
                TTAdManagerHolder.getInstance();
                CmGameAppInfo cmGameAppInfo = new CmGameAppInfo();
                // 设置 App id
                cmGameAppInfo.setAppId(Constants.gameAppId);
                cmGameAppInfo.setAppHost(Constants.gameAppHost);

                CmGameAppInfo.TTInfo ttInfo = new CmGameAppInfo.TTInfo();
                // 激励广告位
                ttInfo.setRewardVideoId(Constants.gameRewardVideoId);
                // 全屏视频广告位
                ttInfo.setFullVideoId(Constants.gameFullVideoId);
                ttInfo.setInterId(Constants.gameInterId);
                ttInfo.setExpressBannerId(Constants.gameBannerId);
                cmGameAppInfo.setTtInfo(ttInfo);

                CmGameSdk.INSTANCE.initCmGameSdk(App.getInstance(), cmGameAppInfo, new CmGameImageLoader(), false);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 禁用复制粘贴菜单
     */
    public static void disableCopyAndPaste(final EditText editText) {
        // Blocks copy and paste in four ways: long-press is consumed, long-click is disabled, the
        // selection action mode is refused, and the insertion and selection handles are turned off
        // on each touch down.
        if (editText == null) return;
        try {
            editText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            //设置不可粘贴
            editText.setLongClickable(false);
            //去掉黏贴的快捷键
            editText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // Returning false leaves the touch for the EditText, so cursor placement and
                    // focus still work.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        setInsertionDisabled(editText);
                    }
                    return false;
                }
            });
            //禁止上下文操作菜单
            editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    // Returning false from onCreateActionMode stops the selection action mode, so
                    // the copy and paste menu never appears.
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {

                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 禁用EditText的插入和选择控制器
     */
    private static void setInsertionDisabled(EditText editText) {
        try {
            // Reaches TextView's private mEditor through reflection and clears the insertion and
            // selection controller flags of android.widget.Editor. Where those fields differ, the
            // exception is printed and the EditText keeps its handles.
            Field editorField = TextView.class.getDeclaredField("mEditor");
            editorField.setAccessible(true);
            Object editorObject = editorField.get(editText);

            // 光标/插入控制器
            Class editorClass = Class.forName("android.widget.Editor");
            Field mInsertionControllerEnabledField = editorClass.getDeclaredField("mInsertionControllerEnabled");
            mInsertionControllerEnabledField.setAccessible(true);
            mInsertionControllerEnabledField.set(editorObject, false);

            Field textViewController = editorClass.getDeclaredField("mSelectionControllerEnabled");
            textViewController.setAccessible(true);
            textViewController.set(editorObject, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**上报打卡*/
    public static void gotoClock(final BaseActivity context, final String comicId, final String jsMethod) {
        // Check-in is skipped without a user. Device-type accounts are sent to the account upgrade
        // login instead.
        final UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) {
            return;
        }
        if ("device".equalsIgnoreCase(userBean.type)) {
            LoginAccountUpActivity.startActivity(context);
            return;
        }
        // The local collection row is loaded on ThreadPool, and then the network check-in runs in
        // the listener with that row, which may be null.
        ThreadPool.getInstance().submit(new Job<CollectionBean>() {
            @Override
            public CollectionBean run() {
                return CollectionSync.getCollectionBeanByComicId(comicId);

            }
        }, new FutureListener<CollectionBean>() {
            @Override
            public void onFutureDone(CollectionBean collectionBean) {
                gotoClockNet(context, userBean, comicId, collectionBean, jsMethod);
            }
        });
    }

    private static void gotoClockNet(final BaseActivity context, UserBean userBean, final String comicId, final CollectionBean collectionBean, final String jsMethod) {
        // Status 0 is a normal check-in, and status 3 takes the path marked as guard logic. Both
        // update the local collection row, show a dialog after 300 ms and post ACTION_COLLECTION.
        // The JS callback receives 1 or 2 when the dialog is dismissed, and 0 on errors or
        // failure.
        if (userBean == null) {
            return;
        }
        CanOkHttp.getInstance().url(getInterfaceApi("punch_doPunchSign"))
                .add("comic_id", comicId)
                .add("user_id", userBean.Uid)
                .setTag(context).setCacheType(0).get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object result) {
                ResultBean resultBean = Utils.getResultBean(result);
                try {
                    // Any other status, or a null result, does nothing: no dialog and no JS
                    // callback.
                    if (resultBean != null && resultBean.status == 0) {
                        final ClockBean clockBean = JSON.parseObject(resultBean.data, ClockBean.class);
                        if (clockBean != null) {
                            if (collectionBean != null) {
                                collectionBean.clockDays = clockBean.continue_days;
                                collectionBean.clockTime = clockBean.sign_time;
                                DBHelper.updateItem(collectionBean);
                            }
                            // The 300 ms delay runs before the dialog appears. The dialog is
                            // skipped if the activity is finishing by then.
                            RxTimerUtil.getInstance().timer(300, new RxTimerUtil.IRxNext() {
                                @Override
                                public void doNext(long number) {
                                    if (context == null || context.isFinishing()) {
                                        return;
                                    }
                                    if (PlatformBean.isKmh()){
                                        new KMHMyClockDialog.Builder(context)
                                                .setComicId(comicId)
                                                .setGuard(false)
                                                .setShowCall(true)
                                                .setNight(clockBean.sign_type != 1)
                                                .setTips()
                                                .setDays(clockBean.continue_days)
                                                .setNum(clockBean.nownum)
                                                .setContri(clockBean.cfans)
                                                .setExp(clockBean.cexp * (clockBean.card > 0 ? clockBean.card : 1))
                                                .setFansContri(clockBean.aomount * (clockBean.card > 0 ? clockBean.card : 1))
                                                .setOnDismissListener(new CanDialogInterface.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss(@NonNull CanManagerDialog dialog) {
                                                        if (context instanceof WebActivity) {
                                                            ((WebActivity) context).loadJsMethod(jsMethod + "(" + comicId + ",1)");
                                                        }
                                                    }
                                                }).show();
                                    }else{
                                        new MyClockDialog.Builder(context)
                                                .setComicId(comicId)
                                                .setGuard(false)
                                                .setShowCall(true)
                                                .setNight(clockBean.sign_type != 1)
                                                .setTips()
                                                .setDays(clockBean.continue_days)
                                                .setNum(clockBean.nownum)
                                                .setContri(clockBean.cfans)
                                                .setExp(clockBean.cexp * (clockBean.card > 0 ? clockBean.card : 1))
                                                .setFansContri(clockBean.aomount * (clockBean.card > 0 ? clockBean.card : 1))
                                                .setOnDismissListener(new CanDialogInterface.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss(@NonNull CanManagerDialog dialog) {
                                                        if (context instanceof WebActivity) {
                                                            ((WebActivity) context).loadJsMethod(jsMethod + "(" + comicId + ",1)");
                                                        }
                                                    }
                                                }).show();
                                    }
                                    UserTaskNewHelper.getInstance().executeTask(context, 22, comicId);

                                }
                            });
                            // Posted as soon as the response is processed, before the delayed
                            // dialog, so collection screens refresh at once.
                            EventBus.getDefault().post(new Intent("ACTION_COLLECTION"));
                        }
                    } else if (resultBean != null && resultBean.status == 3) {

                        // The guard dialog shows fans contribution without the card multiplier,
                        // whereas status 0 multiplies cexp and aomount by card when card is
                        // positive: for example cexp 10 with card 2 shows 20.
                        final ClockBean clockBean = JSON.parseObject(resultBean.data, ClockBean.class);
                        if (clockBean != null) {
                            if (collectionBean != null) {
                                collectionBean.clockDays = clockBean.continue_days;
                                collectionBean.clockTime = clockBean.sign_time;
                                DBHelper.updateItem(collectionBean);
                            }

                            RxTimerUtil.getInstance().timer(300, new RxTimerUtil.IRxNext() {
                                @Override
                                public void doNext(long number) {
                                    if (context == null || context.isFinishing()) {
                                        return;
                                    }
                                    //status == 3 是守护的逻辑
                                    if (PlatformBean.isKmh()){
                                        new KMHMyClockDialog.Builder(context)
                                                .setComicId(comicId)
                                                .setGuard(true)
                                                .setShowCall(true)
                                                .setNight(clockBean.sign_type != 1)
                                                .setTips()
                                                .setDays(clockBean.continue_days)
                                                .setNum(clockBean.nownum)
                                                .setFansContri(clockBean.aomount)
                                                .setOnDismissListener(new CanDialogInterface.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss(@NonNull CanManagerDialog dialog) {
                                                        if (context instanceof WebActivity) {
                                                            ((WebActivity) context).loadJsMethod(jsMethod + "(" + comicId + ",2)");
                                                        }
                                                    }
                                                }).show();
                                    }else{
                                        new MyClockDialog.Builder(context)
                                                .setComicId(comicId)
                                                .setGuard(true)
                                                .setShowCall(true)
                                                .setNight(clockBean.sign_type != 1)
                                                .setTips()
                                                .setDays(clockBean.continue_days)
                                                .setNum(clockBean.nownum)
                                                .setFansContri(clockBean.aomount)
                                                .setOnDismissListener(new CanDialogInterface.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss(@NonNull CanManagerDialog dialog) {
                                                        if (context instanceof WebActivity) {
                                                            ((WebActivity) context).loadJsMethod(jsMethod + "(" + comicId + ",2)");
                                                        }
                                                    }
                                                }).show();
                                    }
                                }
                            });
                            EventBus.getDefault().post(new Intent("ACTION_COLLECTION"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse or database error reports 0 to the page's JS method, the same code
                    // as a network failure.
                    if (context instanceof WebActivity) {
                        ((WebActivity) context).loadJsMethod(jsMethod + "(" + comicId + ",0)");
                    }
                }
            }

            @Override
            public void onFailure(int code, int status, String message) {
                super.onFailure(code, status, message);
                // Shows the network error toast before notifying the web page.
                PhoneHelper.getInstance().show(R.string.msg_network_error);
                if (context instanceof WebActivity) {
                    ((WebActivity) context).loadJsMethod(jsMethod + "(" + comicId + ",0)");
                }
            }
        });
    }



    public static void buyComicUpdateUserBean(UserCountBean userCountBean, UserBean userBean) {
        // Copies the counters from the purchase response onto the user and saves it through
        // App.setUserBean. Neither argument may be null.
        userBean.goldnum = userCountBean.Cgold;
        userBean.fans = userCountBean.Cfans;
        userBean.follow = userCountBean.Cfocus;
        userBean.Cactive = userCountBean.Cactive;
        userBean.monthTicket = userCountBean.Cticket;
        userBean.diamonds = userCountBean.Cdiamonds;
        userBean.coins = userCountBean.Cremaincoin;
        App.getInstance().setUserBean(userBean);
    }



    @NonNull
    public static ShareContent getBookShareContent(String shareUrl, Bitmap mShareImageBitmap, String shareImageUrl, BookInfoBean bookBean, String newStyle) {
        // share_title and share_summary may contain {{book_name}}. An empty result falls back to
        // the book name and a fixed string.
        ShareContent shareContent = new ShareContent();
        if (!TextUtils.isEmpty(bookBean.share_title)) {
            shareContent.title = bookBean.share_title.replace("{{book_name}}", bookBean.book_name);
        }
        if (TextUtils.isEmpty(shareContent.title)) {
            shareContent.title = bookBean.book_name;
        }
        shareContent.mShareImageBitmap = mShareImageBitmap;
        if (!TextUtils.isEmpty(bookBean.share_summary)) {
            shareContent.content = bookBean.share_summary.replace("{{book_name}}", bookBean.book_name);
        }
        if (TextUtils.isEmpty(shareContent.content)) {
            shareContent.content = App.getInstance().getString(R.string.book_info_share_content);
        }
        // shareUrl must contain the placeholders to take effect. Any other URL is used as it is.
        shareContent.URL = shareUrl.replace("{{book_id}}", String.valueOf(bookBean.book_id)).replace("{{book_style}}", newStyle);
        shareContent.imageUrl = shareImageUrl;


        shareContent.miniProgramUserName = Constants.miniProgramUserName;
        // The mini-program path uses only the book-list template, filled with book_style and
        // book_id.
        shareContent.miniProgramPath = miniProgramPath(Constants.miniProgramBookListPath, "", "", "", newStyle, String.valueOf(bookBean.book_id));
        return shareContent;
    }

    public static void recommendReport(int mode, GridLayoutManagerFix mLayoutManager, RecommendAdapter adapter, BaseActivity context) {
        // Mode 0 reports exposure for visible items that were not visible on the previous pass,
        // and starts page-change tracking on carousels. Mode 1 stops that tracking for visible
        // carousels.
        try {
            if (mode == 0) {
                /**上报*/
                try {
                    // The previous-pass sets are created on first use and replaced at the end of
                    // each successful pass.
                    if (oldArray == null) {
                        oldArray = new HashSet<>();
                    }
                    if (oldContentArray == null) {
                        oldContentArray = new HashSet<>();
                    }
                    // The visible range is passed to RHomeReportHelper before the item loop.
                    int first = mLayoutManager.findFirstVisibleItemPosition();
                    int last = mLayoutManager.findLastVisibleItemPosition();
                    AppLogger.log("snubee" , " 开始比较可见索引对应的item是否为group "+ first+ " --> "+ last) ;
                    if (adapter != null){
                        RHomeReportHelper.getInstance().setLabelTypeName(App.getInstance().getString(R.string.msg_recommend));
                        RHomeReportHelper.getInstance().recommonScrollPageAnsy(adapter , 	mLayoutManager , first ,last) ;
                    }
                    HashSet<Integer> newArray = new HashSet<>();
                    HashSet<String> newContentArray = new HashSet<>();
                    MainRecommendComicBean previewBook = null;
                    for (int i = first; i <= last; i++) {
                        if (adapter.isGroupPosition(i)) {
                            continue;
                        }
                        MainRecommendComicBean bookBean = adapter.getBeanByPosition(i);
                        newArray.add(bookBean.book_id);
                        // Carousel styles start page-change tracking and report the current page
                        // through BasePagerAdapter. They then fall through to the per-book
                        // exposure check below.
                        if (bookBean.styleType == 18
                                || bookBean.styleType == 19
                                || bookBean.styleType == 20
                                || bookBean.styleType == 21
                                || bookBean.styleType == 22
                                || bookBean.styleType == 36
                                || bookBean.styleType == 37
                                || bookBean.styleType == 38
                                || bookBean.styleType == 39
                                || bookBean.styleType == 40
                                || bookBean.styleType == 41
                                || bookBean.styleType == 45
                                || bookBean.styleType == 46
                                || bookBean.styleType == 50
                                || bookBean.styleType == 72
                                || bookBean.styleType == 74
                                || bookBean.styleType == 77) {
                            try {
                                UltraViewPager ultraViewPager = ((ViewGroup) mLayoutManager.findViewByPosition(i)).findViewById(R.id.ultra_viewpager);
                                if (ultraViewPager != null) {
                                    ultraViewPager.setComputPageChange(true);
                                    PagerAdapter pagerAdapter = ultraViewPager.getAdapter();
                                    if (pagerAdapter instanceof BasePagerAdapter){
                                        ((BasePagerAdapter) pagerAdapter).computePageChange(ultraViewPager , ultraViewPager.getCurrentItem());
                                    }
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        } else if (bookBean.styleType == 75) {
                            try {
                                RecyclerViewEmptyAutoScroll recyclerViewAutoScroll= ((ViewGroup) mLayoutManager.findViewByPosition(i)).findViewById(R.id.recycler_pager);
                                if (recyclerViewAutoScroll!= null) {
                                    recyclerViewAutoScroll.setComputPageChange(true);
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }

                        } else if (bookBean.banners != null && !bookBean.banners.isEmpty()) {
                            // Each banner child is reported once per appearance, keyed by book_id,
                            // comicName and comicId.
                            for (MainRecommendComicBean bean : bookBean.banners) {
                                String key = bean.book_id + "_" + bean.comicName + "_" + bean.comicId;
                                newContentArray.add(key);
                                if (!oldContentArray.contains(key)) {
                                    UMengHelper.getInstance().onEventComicBookContentPv(bean, context);
                                }
                            }
                            // Consecutive items with the same title are treated as one block, so
                            // only the first is reported as a book view.
                            if (previewBook != null && TextUtils.equals(previewBook.title, bookBean.title)) {
                                continue;
                            }
                        } else if (bookBean.arowList != null && !bookBean.arowList.isEmpty()) {
                            for (MainRecommendComicBean bean : bookBean.arowList) {
                                String key = bean.book_id + "_" + bean.comicName + "_" + bean.comicId;
                                newContentArray.add(key);
                                if (!oldContentArray.contains(key)) {
                                    UMengHelper.getInstance().onEventComicBookContentPv(bean, context);
                                }
                            }
                            if (previewBook != null && TextUtils.equals(previewBook.title, bookBean.title)) {
                                continue;
                            }
                        } else if (previewBook != null && TextUtils.equals(previewBook.title, bookBean.title)) {
                            continue;
                        }
                        // A book is reported only if it was not visible on the previous pass.
                        if (!oldArray.contains(bookBean.book_id)) {
                            UMengHelper.getInstance().onEventComicBookPv(bookBean, context);
                        }

                        previewBook = bookBean;
                    }
                    // Replacing the sets is what makes the next pass report only newly visible
                    // items.
                    oldArray = newArray;
                    oldContentArray = newContentArray;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (mode == 1) {
                // Stops page-change tracking on every visible carousel, without reporting
                // anything.
                int first = mLayoutManager.findFirstVisibleItemPosition();
                int last = mLayoutManager.findLastVisibleItemPosition();
                for (int i = first; i <= last; i++) {
                    if (adapter.isGroupPosition(i)) {
                          continue;
                    }
                    MainRecommendComicBean bookBean = adapter.getBeanByPosition(i);
                    if (bookBean.styleType == 18
                            || bookBean.styleType == 19
                            || bookBean.styleType == 20
                            || bookBean.styleType == 21
                            || bookBean.styleType == 22
                            || bookBean.styleType == 36
                            || bookBean.styleType == 37
                            || bookBean.styleType == 38
                            || bookBean.styleType == 39
                            || bookBean.styleType == 40
                            || bookBean.styleType == 41
                            || bookBean.styleType == 45
                            || bookBean.styleType == 46
                            || bookBean.styleType == 50
                            || bookBean.styleType == 72
                            || bookBean.styleType == 74
                            || bookBean.styleType == 77) {
                        try {
                            UltraViewPager ultraViewPager = ((ViewGroup) mLayoutManager.findViewByPosition(i)).findViewById(R.id.ultra_viewpager);
                            if (ultraViewPager != null) {
                                ultraViewPager.setComputPageChange(false);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    } else if (bookBean.styleType == 75) {
                        try {
                            RecyclerViewEmptyAutoScroll recyclerViewAutoScroll= ((ViewGroup) mLayoutManager.findViewByPosition(i)).findViewById(R.id.recycler_pager);
                            if (recyclerViewAutoScroll!= null) {
                                recyclerViewAutoScroll.setComputPageChange(false);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void recommendReportForce(final GridLayoutManagerFix mLayoutManager, final RecommendAdapter adapter, final BaseActivity context) {
        // Waits 200 ms, leaving time for layout to settle, before reporting everything that is
        // visible.
        RxTimerUtil.getInstance().timer(200, new RxTimerUtil.IRxNext() {
            @Override
            public void doNext(long number) {
                recommendReportForceTime(mLayoutManager, adapter, context);
            }
        });
    }

    public interface OnAdvSuccessListener {
        public void onSuccess(OpenAdvBean bean);
    }


    public static void recommendReportForceTime(GridLayoutManagerFix layoutManager, RecommendAdapter recommendAdapter, BaseActivity baseActivity) {
        // Unlike recommendReport, this reports every visible item, with no diff against the
        // previous pass and without updating oldArray or oldContentArray.
        if (layoutManager == null || recommendAdapter == null) {
            return;
        }
        try {

            int firstV = layoutManager.findFirstVisibleItemPosition();
            int lastV = layoutManager.findLastVisibleItemPosition();

            AppLogger.logWithTag("tracker", " 开始比较可见索引对应的item是否为group " + firstV + " --> " + lastV);

            if (recommendAdapter != null) {
                RHomeReportHelper.getInstance().setLabelTypeName(App.getInstance().getString(R.string.msg_recommend));
                RHomeReportHelper.getInstance().recommonScrollPageAnsy(recommendAdapter, layoutManager, firstV, lastV);
            }
            MainRecommendComicBean temp = null;
            for (int i = firstV; i <= lastV; i++) {
                if (recommendAdapter.isGroupPosition(i)) {
                    continue;
                }
                UltraViewPager ultraViewPager = null;
                MainRecommendComicBean bean = recommendAdapter.getBeanByPosition(i);
                //轮播类样式：触发当前页的曝光计算
                if (bean.styleType == 18
                        || bean.styleType == 19
                        || bean.styleType == 20
                        || bean.styleType == 21
                        || bean.styleType == 22
                        || bean.styleType == 36
                        || bean.styleType == 37
                        || bean.styleType == 38
                        || bean.styleType == 39
                        || bean.styleType == 40
                        || bean.styleType == 41
                        || bean.styleType == 45
                        || bean.styleType == 46
                        || bean.styleType == 50
                        || bean.styleType == 72
                        || bean.styleType == 74
                        || bean.styleType == 77) {
                    try {
                        ViewGroup viewGroup = ((ViewGroup) layoutManager.findViewByPosition(i));
                        ultraViewPager = viewGroup.findViewById(R.id.ultra_viewpager);
                        if (ultraViewPager != null) {
                            ultraViewPager.setComputPageChange(true);
                            PagerAdapter pagerAdapter = ultraViewPager.getAdapter();
                            if (pagerAdapter instanceof BasePagerAdapter) {
                                BasePagerAdapter basePagerAdapter = (BasePagerAdapter) pagerAdapter;
                                basePagerAdapter.computePageChange(ultraViewPager, ultraViewPager.getCurrentItem());
                            }
                        }
                    } catch (Throwable ex) {
                        ex.printStackTrace();
                    }
                } else if (bean.styleType == 75) {
                    try {
                        RecyclerViewEmptyAutoScroll recyclerViewAutoScroll = ((ViewGroup) layoutManager.findViewByPosition(i)).findViewById(R.id.recycler_pager);
                        if (recyclerViewAutoScroll != null) {
                            recyclerViewAutoScroll.setComputPageChange(true);
                        }
                    } catch (Throwable ex) {
                        ex.printStackTrace();
                    }
                } else {
                    // Banner and row children are all reported, and a block with the same title as
                    // the previous item is counted once.
                    if (bean.banners != null && !bean.banners.isEmpty()) {
                        for (MainRecommendComicBean comicBean : bean.banners) {
                            String bookName = comicBean.book_id + "_" + comicBean.comicName + "_" + comicBean.comicId;
                            UMengHelper.getInstance().onEventComicBookContentPv(comicBean, baseActivity);
                        }
                    } else if (bean.arowList != null && !bean.arowList.isEmpty()) {
                        for (MainRecommendComicBean comicBean : bean.arowList) {
                            String bookName = comicBean.book_id + "_" + comicBean.comicName + "_" + comicBean.comicId;
                            UMengHelper.getInstance().onEventComicBookContentPv(comicBean, baseActivity);
                        }
                    }
                    if (temp != null && TextUtils.equals(temp.title, bean.title)) {
                        continue;
                    }
                }
                // Carousel items reach here too, so each visible carousel also gets a book view
                // event.
                UMengHelper.getInstance().onEventComicBookPv(bean, baseActivity);
                temp = bean;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static String getSystemDeviceName(Context context) {
        // Reads the user-set device name on API 17 and above, and returns "" on older versions.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME) : "";
    }

    public static String getSystemDeviceModel() {
        return Build.MODEL;
    }

    /***
     *
     * 获取返回数据的手机型号
     *
     * @param context
     * @return
     */
    public static String getUpToServerDeviceName(Context context) {
        return getUpToServerDeviceName(context, null);
    }

    /***
     *
     * 获取返回数据的手机型号
     *
     * @param context
     * @return
     */
    public static String getUpToServerDeviceName(Context context, List<String> mModelList) {
        // Without a logged-in user the value is "Android". The "none" choice from
        // R.string.device_select_none turns the name off and returns "".
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) {
            return "Android";
        }

        String deviceNameNone = context.getString(R.string.device_select_none);
        String deviceName = SetConfigBean.getSelectDeviceName(context, userBean.Uid);
        String deviceNameTitle = SetConfigBean.getSelectDeviceTitle(context, userBean.Uid);
        String deviceNameCustom = SetConfigBean.gutSelectDeviceNameCustom(context, userBean.Uid);

        // VIP users with the custom option on get the title plus their custom name. Otherwise the
        // saved choice is used, or a default is computed on first use.
        if (isVip(userBean.is_card_vip)) {//星级会员
            if (SetConfigBean.isShowSelectDeviceCustom(context)) {
                if (deviceNameNone.equals(deviceNameCustom)) {
                    deviceName = "";
                } else {
                    deviceName = deviceNameTitle + deviceNameCustom;
                }
            } else if (TextUtils.isEmpty(deviceName)) {//第一次
                // First use: the default comes from matching the device against mModelList.
                deviceName = getUserDefaultDeviceName(context, mModelList);
            } else {
                if (deviceNameNone.equals(deviceName)) {//关闭设备型号
                    deviceName = "";
                }
            }
        } else {//非星级会员
            // Non-VIP users follow the same saved-or-default rule, without the custom option.
            if (TextUtils.isEmpty(deviceName)) {//第一次
                deviceName = getUserDefaultDeviceName(context, mModelList);
            } else {
                if (deviceNameNone.equals(deviceName)) {//关闭设备型号
                    deviceName = "";
                }
            }
        }


        return deviceName;
    }

    private static String getUserDefaultDeviceName(Context context, List<String> mModelList) {
        // Compares the system device name and the model with each list entry after removing
        // spaces, ignoring case. The first matching entry is returned as written, for example
        // model "AB 12" matches entry "ab12", and "Android" is returned when nothing matches.
        String defaultDevice = "Android";
        if (isNotEmpty(mModelList)) {
            String userBeanDeviceName = getSystemDeviceName(context);
            String userBeanDeviceModel = getSystemDeviceModel();
            userBeanDeviceName = replace(userBeanDeviceName);
            userBeanDeviceModel = replace(userBeanDeviceModel);

            for (String entry : mModelList) {
                String spacelessEntry = replace(entry);
                boolean nameMatches = (userBeanDeviceName != null && spacelessEntry != null) && userBeanDeviceName.equalsIgnoreCase(spacelessEntry);
                boolean modelMatches = (userBeanDeviceModel != null && spacelessEntry != null) && userBeanDeviceModel.equalsIgnoreCase(spacelessEntry);
                if (nameMatches || modelMatches) {
                    defaultDevice = entry;
                    break;
                }
            }


        }
        return defaultDevice;
    }

    public static void initSaveDeviceName(Context mContext, List<String> mModelList) {
        // VIP users get a default saved only when nothing is stored. Non-VIP users have the stored
        // name replaced by the computed default whenever the two differ, unless the stored value
        // is "Android".
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) {
            return;
        }
        String apiDeviceName = SetConfigBean.getSelectDeviceName(mContext, userBean.Uid);
        String userDefaultName = null;
        if (isVip(userBean.is_card_vip)) {
            if (TextUtils.isEmpty(apiDeviceName)) {
                userDefaultName = getUserDefaultDeviceName(mContext, mModelList);
                SetConfigBean.putSelectDeviceName(mContext, userBean.Uid, userDefaultName);
            }

        } else {
            userDefaultName = getUserDefaultDeviceName(mContext, mModelList);
            if (!"Android".equals(apiDeviceName) && !userDefaultName.equals(apiDeviceName)) {   //不是默认值 且 不一致
                SetConfigBean.putSelectDeviceName(mContext, userBean.Uid, userDefaultName);
            }
        }


        String selectCustom = SetConfigBean.gutSelectDeviceNameCustom(mContext, userBean.Uid);
        // The custom device name is set to the default once and never changed by this method after
        // that.
        if (TextUtils.isEmpty(selectCustom)) {
            userDefaultName = getUserDefaultDeviceName(mContext, mModelList);
            SetConfigBean.putSelectDeviceNameCustom(mContext, userBean.Uid, userDefaultName);
        }
    }

    private static String replace(String input) {
        // Removes spaces. Null or empty input gives null, which getUserDefaultDeviceName treats as
        // no match.
        if (!TextUtils.isEmpty(input))
            return input.replace(" ", "");
        return null;
    }


    public static String formatKBSize(long size) {

        // The input is in KB. 512 gives "512KB", 1536 gives "1.50M" and 3145728 gives "3.00G".
        // Sizes of 1024^3 KB and above give "".
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        String formatSize = "";
        if (size == 0) {
            return "0KB";
        } else if (size < 1024) {
            formatSize = size + "KB";
        } else if (size < 1024 * 1024) {
            double i = (size / 1024.0);
            formatSize = decimalFormat.format(i) + "M";
        } else if (size < 1024 * 1024 * 1024) {
            double i = (size / (1024.0 * 1024.0));
            formatSize = decimalFormat.format(i) + "G";
        }
        return formatSize;
    }


    public static double parseDouble(String value) {
        // Unparseable or null input gives 0.
        double result = 0;
        try {
            result = Double.valueOf(value);
        } catch (Exception e) {
            AppLogger.e(e);
        }
        return result;
    }

    public static void gotoDuiba(Context context) {
        // Clears the welfare-centre hint flag before opening Constants.duiba_url in WebActivity.
        SetConfigBean.putShowWelfareCencterHint(context, false);
        WebActivity.startActivity(context, null, Constants.duiba_url);
    }


    public static void updateComicRead(String comicId, String chapterId, int netState, long beginReadTime, UserBean userBean) {
        try {
            // Reports the seconds read since beginReadTime. Negative durations count as 0,
            // anything over a day is replaced by 10, and 0 is not sent.
            if (userBean == null || userBean.community_data == null) {
                return;
            }
            long endReadTime = System.currentTimeMillis();
            long readSec = (endReadTime - beginReadTime) / 1000;
            readSec = readSec < 0 ? 0 : readSec;
            if (readSec > 60 * 60 * 24) {
                readSec = 10;
            }
            if (readSec == 0) {
                return;
            }


            long comic_id = 0;
            long chapterId_ = 0;

            // A non-numeric comic or chapter id is sent as 0. If the first parse fails, the second
            // is skipped too.
            try {
                comic_id = Long.parseLong(comicId);
                chapterId_ = Long.parseLong(chapterId);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("comic_id", comic_id);
            jsonObj.put("chapter_id", chapterId_);
            jsonObj.put("begin_time", beginReadTime);
            jsonObj.put("read_sec", readSec);

            // event_id is the MD5 of uid, chapter id, begin time and seconds. The retry in
            // updateComicReadReStart rebuilds the same id from the stored fields.
            CanOkHttp.getInstance().setApplicationJson(true)
                    .addHeader("Authorization", "Bearer " + userBean.community_data.authcode)
                    .addJSON("device_id", Utils.getDeviceId())
                    .addJSON("uid", userBean.Uid)
                    .addJSON("is_wifi", netState == 1 ? 1 : 0)
                    .addJSON("comic_id", comic_id)
                    .addJSON("chapter_id", chapterId_)
                    .addJSON("begin_time", beginReadTime)
                    .addJSON("read_sec", readSec)
                    .addJSON("event_id", MD5Util.makeMD5(userBean.Uid + "" + chapterId_ + beginReadTime + readSec))
                    .url(getInterfaceApi("etracking_readtime"))
                    .post().setCallBack(new CanSimpleCallBack() {
                @Override
                public void onResponse(Object result) {
                    super.onResponse(result);

                }

                @Override
                public void onFailure(int httpCode, int errorCode, String msg) {
                    super.onFailure(httpCode, errorCode, msg);
                    // Only the latest failed report is kept, because each failure overwrites the
                    // same preference key.
                    PreferenceUtil.putString("etracking_readtime", jsonObj.toJSONString(), App.getInstance());//保存失败的数据，下次重传
                }
            });


        } catch (Throwable ex) {
            ex.printStackTrace();
        }

    }

    public static void updateComicReadReStart() {
        try {
            // Resends the stored read-time report and clears it only after a successful response.
            // Unparseable data, or no logged-in user, leaves the stored data as it is.
            String text = PreferenceUtil.getString("etracking_readtime", "", App.getInstance());
            if (TextUtils.isEmpty(text)) {
                return;
            }

            JSONObject jsonObject = null;
            try {
                jsonObject = JSON.parseObject(text);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
            if (jsonObject == null) {
                return;
            }
            UserBean userBean = App.getInstance().getUserBean();

            if (userBean == null) {
                return;
            }

            String device_id = Utils.getDeviceId();

            // The network type comes from DownLoadService.netType at resend time, not from when
            // the reading happened.
            CanOkHttp.getInstance().setApplicationJson(true)
                    .addHeader("Authorization", "Bearer " + userBean.community_data.authcode)
                    .addJSON("device_id", device_id)
                    .addJSON("uid", userBean.Uid)
                    .addJSON("is_wifi", DownLoadService.netType == 1 ? 1 : 0)
                    .addJSON("comic_id", jsonObject.get("comic_id"))
                    .addJSON("chapter_id", jsonObject.get("chapter_id"))
                    .addJSON("begin_time", jsonObject.get("begin_time"))
                    .addJSON("read_sec", jsonObject.get("read_sec"))
                    .addJSON("event_id", MD5Util.makeMD5(userBean.Uid + "" + jsonObject.get("chapter_id") + jsonObject.get("begin_time") + jsonObject.get("read_sec")))
                    .url(getInterfaceApi("etracking_readtime"))
                    .post().setCallBack(new CanSimpleCallBack() {
                @Override
                public void onResponse(Object result) {
                    super.onResponse(result);
                    PreferenceUtil.putString("etracking_readtime", "", App.getInstance());//重传成功后清空
                }

                @Override
                public void onFailure(int httpCode, int errorCode, String msg) {
                    super.onFailure(httpCode, errorCode, msg);
                }
            });


        } catch (Throwable ex) {
            ex.printStackTrace();
        }

    }

    public static void initAtMainActivity() {
        // Startup hook that retries any read-time report left over from a failed send.
        updateComicReadReStart();
    }

    //页面停留事件上报
    public static void reportEtrackingPage(UmengCommonPvBean umengBean) {
        try {
            // Durations of 0 or less are not sent. The duration is cast from view_duration to int
            // seconds.
            int sec = (int) umengBean.view_duration;

            long beginTime = umengBean.enter_time;
            String fromPage = UMengHelper.getInstance().getCurrentPageId(umengBean.source_page_id);
            String page = UMengHelper.getInstance().getCurrentPageId(umengBean.current_page_id);
            if (sec <= 0) {
                return;
            }

            // Only non-empty identifiers go into params. When none are set, the params field is
            // left out of the request.
            Map<String, String> stringStringMap = new HashMap<>();
            if (!TextUtils.isEmpty(umengBean.comic_id)) {
                stringStringMap.put("comic_id", umengBean.comic_id);
            }
            if (!TextUtils.isEmpty(umengBean.community_id)) {
                stringStringMap.put("community_id", umengBean.community_id);
            }
            if (!TextUtils.isEmpty(umengBean.topic_id)) {
                stringStringMap.put("topic_id", umengBean.topic_id);
            }
            if (!TextUtils.isEmpty(umengBean.novel_id)) {
                stringStringMap.put("novel_id", umengBean.novel_id);
            }
            if (!TextUtils.isEmpty(umengBean.search_keyword)) {
                stringStringMap.put("search_keyword", umengBean.search_keyword);
            }
            if (!TextUtils.isEmpty(umengBean.post_id)) {
                stringStringMap.put("post_id", umengBean.post_id);
            }
            if (!TextUtils.isEmpty(umengBean.goto_url)) {
                stringStringMap.put("goto_url", umengBean.goto_url);
            }
            if (!TextUtils.isEmpty(umengBean.card_id)) {
                stringStringMap.put("card_id", umengBean.card_id);
            }
            if (!TextUtils.isEmpty(umengBean.prop_id)) {
                stringStringMap.put("prop_id", umengBean.prop_id);
            }
            if (!TextUtils.isEmpty(umengBean.exchange_id)) {
                stringStringMap.put("exchange_id", umengBean.exchange_id);
            }
            if (!TextUtils.isEmpty(umengBean.giftpack_id)) {
                stringStringMap.put("giftpack_id", umengBean.giftpack_id);
            }
            if (!TextUtils.isEmpty(umengBean.book_id)) {
                stringStringMap.put("book_id", umengBean.book_id);
            }
            if (!TextUtils.isEmpty(umengBean.sort_id)) {
                stringStringMap.put("sort_id", umengBean.sort_id);
            }


            String user_id = SetConfigBean.getCurrentUserId(App.getInstance());
            String deviceId = Utils.getDeviceId();

            CanOkHttp canOkHttp = CanOkHttp.getInstance().setApplicationJson(true)
                    .addJSON("device_id", deviceId)
                    .addJSON("uid", user_id)
                    .addJSON("is_wifi", DownLoadService.netType == 1 ? 1 : 0)
                    .addJSON("begin_time", beginTime)
                    .addJSON("sec", sec)
                    .addJSON("from_page", fromPage)
                    .addJSON("page", page);
            if (stringStringMap.size() > 0) {
                canOkHttp.addJSON("params", JSON.toJSONString(stringStringMap));
            }
            // The event id hashes the user, start time, seconds, page and a fixed suffix, so
            // identical page visits give the same id.
            canOkHttp.addJSON("event_id", MD5Util.makeMD5(user_id + beginTime + sec + page + "online_tracking"))
                    .url(getInterfaceApi("etracking_page"))
                    .post().setCallBack(new CanSimpleCallBack() {
                @Override
                public void onResponse(Object result) {
                    super.onResponse(result);
                }

                @Override
                public void onFailure(int httpCode, int errorCode, String msg) {
                    super.onFailure(httpCode, errorCode, msg);
                }
            });

        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    //是否超过次数限制
    public static boolean isAtOverTimes(Context context) {
        // A per-day counter: the first call of a new day resets it to 1. On the same day, counts
        // up to 1000 are incremented, and once the stored count exceeds 1000 the call returns
        // true. After the reset call, 1000 more calls are allowed that day.
        int times = SetConfigBean.getAtFriend(context);
        long atFriendTime = SetConfigBean.getAtFriendTime(context);
        long currentTimeMillis = System.currentTimeMillis();
        boolean flag = DateHelper.getInstance().isSameDay(atFriendTime, currentTimeMillis);
        boolean atOverTime = false;
        if (flag) {
            if (times <= 1000) {
                times++;
                SetConfigBean.putAtFriend(context, times);
                SetConfigBean.putAtFriendTime(context, currentTimeMillis);
            } else {
                atOverTime = true;
            }
        } else {
            SetConfigBean.putAtFriend(context, 1);
            SetConfigBean.putAtFriendTime(context, currentTimeMillis);
        }
        return atOverTime;
    }


    public static Map<String, Object> obj2Map(Object obj) {
        // fastjson's toJSON gives a JSONObject for bean-like objects. Anything else fails the
        // cast, and an empty HashMap is returned.
        try {
            return (JSONObject) JSON.toJSON(obj);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return new HashMap<>();
    }


    public static void addOnScrollListener(RecyclerView recyclerView, final Context context) {
    }

    public static void updateview(String model,int adpostion) {
    }

    public static int getCardTypeByType(int insertTypes) {
        // Maps 2 to 4, 3 through 6 to 3, 7 through 9 to 5 and 10 through 12 to 2. Every other
        // value gives 1.
        switch (insertTypes) {
            case 2:
                return 4;
            case 3:
            case 4:
            case 5:
            case 6:
                return 3;
            case 7:
            case 8:
            case 9:
                return 5;
            case 10:
            case 11:
            case 12:
                return 2;
        }

        return 1;
    }

    /***
     *
     * 根据倍数返回奖励卡名称
     * @param type
     */
    public static String getExtAwardCardName( int type) {
        // Multipliers 1 to 5 map to the named reward cards, and anything else gives "".
        if (type == 1) {//一倍
            return "一倍卡";
        } else if (type == 2) {//二倍
            return "双倍卡";

        } else if (type == 3) {//三倍
            return "三倍卡";

        } else if (type == 4) {//四倍
            return "四倍卡";

        } else if (type == 5) {//五倍
            return "五倍卡";

        }

        return "";
    }

    public static String getUnitString(int rightsType, int expireUnit) {
        // For rights types 1 to 9, expire units 1, 2 and 3 give the day, month and year
        // characters. Any other combination gives "".
        switch (rightsType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                switch (expireUnit) {
                    case 1://天
                        return "天";
                    case 2://月
                        return "月";
                    case 3://年
                        return "年";
                }
                break;
            default:
                return "";
        }
        return "";
    }



    public static boolean isVip(int is_card_vip){
       // is_card_vip values of 1 or more count as VIP, and 0 or negative do not.
       return is_card_vip>=1;
    }

}
