/*
 * Prefetches comic page images into Fresco's disk cache while automatic caching is on and the
 * device uses Wi-Fi. startWifiCache splits the pages with Utils.getSubGoodList and starts one
 * chain per group. Each chain requests page i and asks for page i+1 when that prefetch succeeds or
 * fails, so pages within a group load one at a time, in order. Each producer result goes to
 * calculateSpeed, and a cached page also triggers the activity's barrage fetch. stopWifiCache sets
 * a flag that ends every chain at its next step.
 */
package com.raldazo.icartoon.ui.read.helper;

import android.net.Uri;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.listener.BaseRequestListener;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ReadBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.ui.read.ReadActivity;
import com.raldazo.icartoon.utils.Utils;

import java.util.List;
import java.util.Map;

/**
 * 描述：wifi预加载
 */
public class ReadWifiAutoCacheHelper {
    /**
     * Checked before each step and in every callback, so nothing is sent to a finishing activity.
     */
    private ReadActivity context;
    /**
     * Computed once; used as both width and height of the resize box.
     */
    private final int picWidth;
    /**
     * Shared by all chains and reset to false on each startWifiCache call.
     */
    private boolean isStop;
    /**
     * Holds only the most recently started request; stopWifiCache closes that one, and the other
     * chains end through isStop.
     */
    private DataSource<Void> dataSource;

    public ReadWifiAutoCacheHelper(ReadActivity readActivity) {
        this.context = readActivity;
        picWidth = Utils.getPicWidth(context);
    }

    /**
     * 开始缓存
     *
     * @param readList
     */
    public void startWifiCache(List<ReadBean> readList) {
        if (context == null || readList == null || readList.isEmpty()) return;
        isStop = false;
        ReadBean readBean = readList.get(0);
        // If the first page is already local, the whole list is skipped.
        if (readBean.isHave) return;
        if (SetConfigBean.isCacheAuto(context) && PhoneHelper.getInstance().isActiveNetworkWifi()) {
            // Each inner raw list is treated as a List<ReadBean> by the loop below.
            List<List> subList = Utils.getSubGoodList(readList, 2);
            for (List<ReadBean> readBeanList : subList) {
                prefetchToCache(readBeanList, 0);
            }
        }
    }

    /**
     * 停止预加载
     */
    public void stopWifiCache() {
        isStop = true;
        if (dataSource != null) {
            dataSource.close();
            dataSource = null;
        }
    }

    /**
     * 下载图片到本地文件夹
     *
     * @param readList
     * @param i
     */
    private void prefetchToCache(final List<ReadBean> readList, final int i) {
        if (isStop) return;
        if (context == null || context.isFinishing()) return;
        if (i >= readList.size()) return;
        final ReadBean bean = readList.get(i);
        if (bean == null) return;
        // A page that is already local ends the chain for the rest of its group, unlike a failed
        // page, which moves on to the next.
        if (bean.isHave) return;
        // The rewritten URL is both the request source and the caller context of the prefetch.
        String url = ReadDomainUtils.replaceUrl(bean);
        // Requests a static, resized image stored in the small-image cache.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setLocalThumbnailPreviewsEnabled(true)
                .setImageDecodeOptions(ImageDecodeOptions.newBuilder()
                        .setForceStaticImage(true)
                        .build())
                .setProgressiveRenderingEnabled(true)
                .setCacheChoice(ImageRequest.CacheChoice.SMALL)
                .setResizeOptions(new ResizeOptions(picWidth, picWidth))
                .setRequestListener(new BaseRequestListener() {

                    @Override
                    public void onProducerFinishWithSuccess(String s, String s1, Map<String, String> map) {
                        if (context == null || context.isFinishing()) return;
                        context.calculateSpeed(map);
                    }

                    @Override
                    public void onProducerFinishWithFailure(String s, String s1, Throwable throwable, Map<String, String> map) {
                        if (context == null || context.isFinishing()) return;
                        context.calculateSpeed(null);
                    }

                    // Returning true makes producers fill the map that calculateSpeed receives.
                    @Override
                    public boolean requiresExtraMap(String s) {
                        return true;
                    }

                })
                .build();
        // prefetchToDiskCache only writes to the disk cache; it does not decode into memory.
        dataSource = Fresco.getImagePipeline().prefetchToDiskCache(imageRequest, url);//预加载，放到磁盘缓存
        BaseDataSubscriber<Void> subscriber = new BaseDataSubscriber<Void>() {
            @Override
            protected void onNewResultImpl(DataSource<Void> dataSource) {
                // The next page is requested before the activity check, so the chain reaches its
                // own guards either way.
                prefetchToCache(readList, i + 1);
                if (context == null || context.isFinishing()) return;
                context.getBarrage(bean);
            }

            @Override
            protected void onFailureImpl(DataSource<Void> dataSource) {
                prefetchToCache(readList, i + 1);
            }
        };
        // Callbacks run on the main thread, at once if already there, so each following prefetch
        // also starts on the main thread.
        dataSource.subscribe(subscriber, UiThreadImmediateExecutorService.getInstance());//执行预加载
    }

}
