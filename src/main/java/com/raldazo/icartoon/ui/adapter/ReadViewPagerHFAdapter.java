/*
 * Binds a reading pager's pages, each a ReadBean, as zoomable comic images, plus two extra row
 * kinds for a chapter-end footer and a chapter-end ad. For a page, setChildView rewrites the
 * bean's URL and calls questImage. questImage loads a static Fresco image and, once it is set,
 * records the size and format on the bean. From there it switches to the tiled big-image view
 * (resize) for very tall or wide pages, or overlays an animated copy (loadGif) on the current page
 * only. The bean's isLocalFail, isResize, imageFormat and scaleDefault flags carry state between
 * rebinds. The activity's imageFormat is read and written to share the detected format across
 * pages.
 */
package com.raldazo.icartoon.ui.adapter;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.log.AppLogger;
import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVHeaderFooterAdapter;
import com.canyinghao.canadapter.CanRViewHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imageformat.ImageFormat;
import com.facebook.imageformat.ImageFormatChecker;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.listener.BaseRequestListener;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.adsdk.gdt.GdtNativeHelper;
import com.raldazo.icartoon.helper.adsdk.toutiao.AddViewUtils;
import com.raldazo.icartoon.helper.adsdk.toutiao.FeedCallBack;
import com.raldazo.icartoon.model.ReadBean;
import com.raldazo.icartoon.model.SdkTypeBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.net.CodeException;
import com.raldazo.icartoon.ui.adapter.listener.OnViewPagerAutoScaleListener;
import com.raldazo.icartoon.ui.read.ReadActivity;
import com.raldazo.icartoon.ui.read.ReadChapterFooterNew;
import com.raldazo.icartoon.ui.read.helper.ReadDomainUtils;
import com.raldazo.icartoon.ui.read.helper.ReadPicLoadFailListener;
import com.raldazo.icartoon.ui.set.TestNetActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.preview.Attacher;
import com.raldazo.icartoon.view.preview.OnDoubleClickListener;
import com.raldazo.icartoon.view.preview.OnScaleChangeListener;
import com.raldazo.icartoon.view.preview.OnViewTapListener;
import com.raldazo.icartoon.view.preview.PhotoDraweeView;
import com.raldazo.icartoon.view.preview.subsampling.ImageSource;
import com.raldazo.icartoon.view.preview.subsampling.SubsamplingScaleImageView;

import java.io.File;
import java.util.List;
import java.util.Map;

/*viewPage对应的适配器*/
public class ReadViewPagerHFAdapter extends CanRVHeaderFooterAdapter<ReadBean, Object, ReadBean>{

    /**
     * View types returned by getItemViewType when a child bean's type field holds one of these
     * values; they must stay distinct from the header and footer types 1 and 2 that pass straight
     * through there.
     */
    public static final int TYPE_CHAPTER_FOOTER = 3;//当前item为章节尾
    public static final int TYPE_CHAPTER_ADV = 4;//当前item为章节尾广告
    /**
     * Reading activity, read for the image format, comic data, config and ad list, and called back
     * for barrages and speed stats; most callbacks return early when it is null or finishing.
     */
    private ReadActivity context;
    private OnViewTapListener tapListener;
    private View.OnLongClickListener onLongClickListener;
    private OnScaleChangeListener scaleChangeListener;
    private OnDoubleClickListener doubleClickListener;
    private View.OnTouchListener onTouchListener;
    private ReadPicLoadFailListener onFailListener;
    /**
     * Tracking bean shared by every non-last-chapter ad row, created lazily from the first such
     * bean and replaced when a fresh ad load calls back.
     */
    private SdkTypeBean sdkTypeHead;
    /**
     * Same as sdkTypeHead, but for the ad row after the last chapter.
     */
    private SdkTypeBean sdkTypeLast;

    /**
     * Moves the page allowed to play an animated image. Only when the activity's last detected
     * format is GIF or WEBP_ANIMATED does it rebind everything, so the overlay moves to the new
     * page. It then returns true; otherwise it returns false, also when the activity is gone (the
     * position is still stored).
     */
    public boolean setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        if (context==null||context.isFinishing()) {
            return false;
        }
        if ("GIF".equals(context.imageFormat)||"WEBP_ANIMATED".equals(context.imageFormat)) {
            notifyDataSetChanged();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Position compared against each bound page in questImage; only the page equal to it gets the
     * animated overlay.
     */
    private int currentPosition;

    /**
     * Target size in pixels for both decode dimensions of every Fresco request; field initializers
     * run after the superclass constructor, so mContext is read only after super() has run.
     */
    private final int W= Utils.getPicWidth(mContext);

    public void setContext(ReadActivity context) {
        this.context = context;
    }

    public void setOnFailListener(ReadPicLoadFailListener onFailListener) {
        this.onFailListener = onFailListener;
    }

    public void setOnTapListener(OnViewTapListener tapListener) {
        this.tapListener = tapListener;
    }

    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    public void setOnScaleChangeListener(OnScaleChangeListener scaleChangeListener) {
        this.scaleChangeListener = scaleChangeListener;
    }

    public void setOnDoubleClickListener(OnDoubleClickListener doubleClickListener) {
        this.doubleClickListener = doubleClickListener;
    }

    /**
     * Child rows use item_read_pager, which holds the static image, the animated overlay, the big
     * tiled view, the index text and the failure panel.
     */
    public ReadViewPagerHFAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_read_pager,0,0);
    }

    /**
     * Header and footer rows receive no binding of their own.
     */
    @Override
    protected void setHeaderView(CanHolderHelper helper, int position, Object o) {

    }

    @Override
    protected void setFooterView(CanHolderHelper helper, int position, ReadBean o) {

    }

    @Override
    protected void setChildView(final CanHolderHelper helper, final int position, final ReadBean bean) {
        helper.getView(R.id.image).setTag(bean);
        final PhotoDraweeView image= (PhotoDraweeView) helper.getView(R.id.image);
        TextView tvIndex=helper.getTextView(R.id.tv_index);
        helper.setVisibility(R.id.ll_fail, View.GONE);
        helper.setVisibility(R.id.image_gif, View.GONE);
        helper.setVisibility(R.id.image, View.VISIBLE);
        tvIndex.setTextSize(50);
        if (bean.isEmpty){
            image.setVisibility(View.GONE);
            tvIndex.setVisibility(View.VISIBLE);
            tvIndex.setText(bean.emptyStr);
        }else {
            image.setVisibility(View.VISIBLE);
            tvIndex.setVisibility(View.VISIBLE);
            tvIndex.setText(String.valueOf(bean.itemPosition+1));
            //更换域名
            bean.url = ReadDomainUtils.replaceUrl(bean);
            questImage(helper,bean,false,position);
        }
        //重新加载图片
        helper.getView(R.id.btn_try_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //添加IP列表
                if (!TextUtils.isEmpty(bean.addr)){
                    ReadDomainUtils.addComicDomainIndex(bean);
                }
                //更换域名
                bean.url = ReadDomainUtils.replaceUrl(bean);
                questImage(helper,bean,true, position);
            }
        });
        // Built at bind time so the feedback screen receives the comic and chapter names current
        // for this page.
        final String loadErrorTip = mContext.getString(R.string.read_load_error, context.getComicBean().comic_name);
        final String loadErrorReport = mContext.getString(R.string.read_load_error_report, context.getComicBean().comic_name, bean.chapter_name);
        helper.setText(R.id.tv_load_tip,loadErrorTip);
        helper.getView(R.id.btn_feed_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.startActivity(view,context,new Intent(context, TestNetActivity.class)
                        .putExtra("intent_bean",bean)
                        .putExtra("readLoadError", loadErrorReport));
            }
        });
    }

    /**
     * Chooses between the tiled big view and Fresco. A bean already marked isResize goes straight
     * to resize with no Fresco request. Otherwise a local file is used only if it has not failed
     * before, a path exists, and the bean's definition equals the comic's configured definition.
     * Any other case loads bean.url from the network. Both requests force a static decode, so
     * animations are handled separately by loadGif.
     */
    private void questImage(final CanHolderHelper helper, final ReadBean bean,final boolean isAgain, final int position) {
        final PhotoDraweeView image= (PhotoDraweeView) helper.getView(R.id.image);
        final PhotoDraweeView gifView= (PhotoDraweeView) helper.getView(R.id.image_gif);
        final SubsamplingScaleImageView imageBig = (SubsamplingScaleImageView) helper.getView(R.id.image_big);
        helper.setVisibility(R.id.ll_fail,View.GONE);
        helper.setVisibility(R.id.tv_index,View.VISIBLE);
        if (bean.isResize) {
            imageBig.setVisibility(View.VISIBLE);
            image.setVisibility(View.GONE);
            helper.setVisibility(R.id.tv_index,View.GONE);
            resize(imageBig,bean);
        } else {
            imageBig.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            ImageRequest request;
            if (!bean.isLocalFail && !TextUtils.isEmpty(bean.path) && SetConfigBean.getPicDefinition(context,bean.comicId)==bean.definition) {
                //加载本地图片
                request = ImageRequestBuilder.newBuilderWithSource(Uri.parse("file://" + bean.path))
                        .setLocalThumbnailPreviewsEnabled(false)
                        .setProgressiveRenderingEnabled(false)
                        .setImageDecodeOptions(ImageDecodeOptions.newBuilder().setForceStaticImage(true).build())
                        .setCacheChoice(ImageRequest.CacheChoice.SMALL)
                        .setResizeOptions(new ResizeOptions(W, W))
                        .setRequestListener(getRequestListener(bean))
                        .build();
            } else {
                //加载网络图片
                request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(bean.url))
                        .setLocalThumbnailPreviewsEnabled(false)
                        .setProgressiveRenderingEnabled(false)
                        .setImageDecodeOptions(ImageDecodeOptions.newBuilder().setForceStaticImage(true).build())
                        .setCacheChoice(ImageRequest.CacheChoice.SMALL)
                        .setResizeOptions(new ResizeOptions(W, W))
                        .setRequestListener(getRequestListener(bean))
                        .build();
            }
            // Autoplay is off because this view is always static; passing the old controller lets
            // Fresco reuse it when the holder is recycled.
            final PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
            builder.setAutoPlayAnimations(false);
            builder.setImageRequest(request);
            builder.setOldController(image.getController());
            final String finalUrl = request.getSourceUri().toString();
            builder.setControllerListener(new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                    super.onFinalImageSet(id, imageInfo, anim);
                    if (imageInfo == null) {
                        return;
                    }
                    if (context==null||context.isFinishing()) {
                        return;
                    }
                    if (!TextUtils.isEmpty(context.imageFormat)) {
                        bean.imageFormat=context.imageFormat;
                    }
                    // For network images the probe answers asynchronously, so bean.imageFormat may
                    // still be empty when the GIF check below runs.
                    getImageFormat(bean,finalUrl);
                    bean.w=imageInfo.getWidth();
                    bean.h=imageInfo.getHeight();
                    if (context==null||context.isFinishing()) {
                        return;
                    }
                    context.getBarrage(bean);
                    image.update(bean.w,bean.h);
                    // A scaleDefault of 0 means no scale has been computed yet; the first success
                    // computes it asynchronously and caches it on the bean, and later binds reuse
                    // the cached value.
                    if (SetConfigBean.isOpComicpicWhiteEdge(context)) {//开启屏蔽白边
                        if (bean.scaleDefault==0) {
                            Utils.getViewPagerPicScale(finalUrl, W, new OnViewPagerAutoScaleListener() {
                                @Override
                                public void onScale(float scale) {
                                    bean.scaleDefault=scale;
                                    image.setScale(bean.scaleDefault);
                                }
                            });
                        } else {
                            AppLogger.e("scaleDefault"+bean.scaleDefault);
                            image.setScale(bean.scaleDefault);
                        }
                    } else {//未开启
                        // Without the white-edge option every page resets to scale 1.
                        image.setScale(1f);
                    }
                    helper.setVisibility(R.id.tv_index,View.GONE);
                    // Same view as the outer gifView, fetched again inside the callback.
                    PhotoDraweeView gifView = (PhotoDraweeView) helper.getView(R.id.image_gif);
                    gifView.update(bean.w,bean.h);
                    // The float cast avoids integer division. Example: 720×4000 gives 5.56 (>4)
                    // and 1000×150 gives 0.15 (<0.2); both switch to the tiled view. If width is
                    // 0, a positive height gives Infinity, which also switches, while 0×0 gives
                    // NaN, which fails both tests.
                    float scale=(float)bean.h/bean.w;
                    if ( (scale>4||scale<0.2f)&&!bean.isResize) {//加载原图很长
                        imageBig.setVisibility(View.VISIBLE);
                        image.setVisibility(View.GONE);
                        resize(imageBig,bean);
                    } else {
                        imageBig.setVisibility(View.GONE);
                        image.setVisibility(View.VISIBLE);
                        // Only the page at currentPosition plays its animation; other animated
                        // pages keep showing the static first frame.
                        if (("GIF".equals(bean.imageFormat) || "WEBP_ANIMATED".equals(bean.imageFormat))&&currentPosition==position) {
                            helper.setVisibility(R.id.image_gif, View.VISIBLE);
                            loadGif(helper, position, bean);
                        } else {
                            helper.setVisibility(R.id.image_gif, View.GONE);
                        }
                        // Publishes the format so other pages inherit it in onFinalImageSet and
                        // setCurrentPosition knows whether rebinding is needed.
                        if (!TextUtils.isEmpty(bean.imageFormat)) {
                            context.imageFormat=bean.imageFormat;
                        }
                    }
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    // Set before any other check, so the next attempt skips the local file and
                    // goes to the network.
                    bean.isLocalFail=true;
                    if (context==null||context.isFinishing()) {
                        return;
                    }
                    if (throwable instanceof CodeException) {
                        AppLogger.e("code:"+((CodeException) throwable).getCode());
                    } else {
                        if (throwable instanceof IllegalArgumentException) {
                            IllegalArgumentException e= (IllegalArgumentException) throwable;
                            String message=e.getMessage();
                            // On this exact decoder message, the URL's memory and disk cache
                            // entries are dropped so a retry downloads fresh bytes; cache-clearing
                            // errors are only printed.
                            if ("unknown image format".equals(message)) {
                                AppLogger.e("unknown image format");
                                //清除缓存
                                try {
                                    Utils.clearDraweeCache(Uri.parse(bean.url));
                                    Utils.clearDiskDraweeCache(Uri.parse(bean.url));
                                } catch (Throwable e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                    }
                    helper.setVisibility(R.id.tv_index,View.GONE);
                    helper.setVisibility(R.id.ll_fail,View.VISIBLE);
                    // A failed first load only shows the failure panel; the toast appears just for
                    // failures triggered by the retry button.
                    if (isAgain) {
                        PhoneHelper.getInstance().show(R.string.rest_load_iamge_fail);
                    }
                }
            });

            image.setController(builder.build());
            // Each listener is attached to both the static and the animated view so gestures
            // behave the same whichever one is on top.
            if (tapListener!=null) {
                image.setOnViewTapListener(tapListener);
                gifView.setOnViewTapListener(tapListener);
            }

            if (scaleChangeListener!=null) {
                image.setOnScaleChangeListener(scaleChangeListener);
                gifView.setOnScaleChangeListener(scaleChangeListener);
            }
            if (doubleClickListener!=null) {
                image.setOnDoubleClickListener(doubleClickListener);
                gifView.setOnDoubleClickListener(doubleClickListener);
            }
            if (onLongClickListener!=null) {
                image.setOnLongClickListener(onLongClickListener);
                gifView.setOnLongClickListener(onLongClickListener);
            }
            if (onTouchListener!=null) {
                image.setOnCTouchListener(onTouchListener);
                gifView.setOnCTouchListener(onTouchListener);
            }
        }
    }

    /**
     * Marks the bean so later binds skip Fresco and come straight here. Unlike questImage, the
     * local-file branch does not compare definitions. A local file is tried only if it still
     * exists; otherwise the network image is looked up in Fresco's disk cache and shown only once
     * that lookup returns an existing file.
     */
    private void resize(final SubsamplingScaleImageView imageBig, final ReadBean bean) {
        bean.isResize=true;
        imageBig.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_FIT_WIDTH);
        // Quick-scale gestures follow the global double-tap switch held in Attacher.
        imageBig.setQuickScaleEnabled(Attacher.isCanDoubleTap);
        String url = bean.url;
        if (!bean.isLocalFail && !TextUtils.isEmpty(bean.path)) {
            final File file = new File(bean.path);
            if (file.exists()) {
                imageBig.setOnImageEventListener(new SubsamplingScaleImageView.DefaultOnImageEventListener() {
                    @Override
                    public void onImageLoadError(Exception e) {
                        // The listener is removed before the untiled retry so a second error does
                        // not trigger another retry; each image gets at most one fallback.
                        imageBig.setOnImageEventListener(null);
                        imageBig.setImage(ImageSource.uri(file.getAbsolutePath()).tilingDisabled());
                    }

                    @Override
                    public void onTileLoadError(Exception e) {
                        imageBig.setOnImageEventListener(null);
                        imageBig.setImage(ImageSource.uri(file.getAbsolutePath()).tilingDisabled());
                    }
                });
                imageBig.setImage(ImageSource.uri(file.getAbsolutePath()));
            }
        } else {
            Utils.getFileFromDiskCacheAsync(url, new Utils.OnHasKeyFile() {
                @Override
                public void hasKey(final File cachedFile) {
                    if (cachedFile != null && cachedFile.exists()) {//不为空并且文件存在
                        imageBig.setOnImageEventListener(new SubsamplingScaleImageView.DefaultOnImageEventListener() {
                            @Override
                            public void onImageLoadError(Exception e) {
                                imageBig.setOnImageEventListener(null);
                                imageBig.setImage(ImageSource.uri(cachedFile.getAbsolutePath()).tilingDisabled());
                            }

                            @Override
                            public void onTileLoadError(Exception e) {
                                imageBig.setOnImageEventListener(null);
                                imageBig.setImage(ImageSource.uri(cachedFile.getAbsolutePath()).tilingDisabled());
                            }
                        });
                        imageBig.setImage(ImageSource.uri(cachedFile.getAbsolutePath()));
                    }
                }
            });
        }
        // Only tap, scale-change and double-click listeners are attached to the big view;
        // long-click and touch listeners are not.
        if (tapListener != null) {
            imageBig.setOnTapListener(tapListener);
        }

        if (scaleChangeListener != null) {
            imageBig.setOnScaleChangeListener(scaleChangeListener);
        }

        if (doubleClickListener != null) {
            imageBig.setOnDoubleClickListener(doubleClickListener);
        }
    }

    /**
     * Writes a static field, so it changes the setting for every view using Attacher, not just
     * this adapter.
     */
    public void setCanDoubleTap(boolean isCanDoubleTap) {
        Attacher.isCanDoubleTap=isCanDoubleTap;
    }

    public void setCanRotation(boolean isCanRotation) {
        Attacher.isCanRotation=isCanRotation;
    }

    /**
     * Loads the same source into the overlay view without forcing a static decode, with autoplay
     * on. Its local-file test omits the definition check used in questImage. The request listener
     * still feeds the activity's speed and stats callbacks.
     */
    private void loadGif(final CanHolderHelper helper, final int position, final ReadBean bean) {
        final PhotoDraweeView image = (PhotoDraweeView) helper.getView(R.id.image_gif);
        ImageRequest request;
        if (!bean.isLocalFail && !TextUtils.isEmpty(bean.path)) {
            //加载本地图片
            request = ImageRequestBuilder.newBuilderWithSource(Uri.parse("file://" + bean.path))
                    .setLocalThumbnailPreviewsEnabled(false)
                    .setProgressiveRenderingEnabled(false)
                    .setCacheChoice(ImageRequest.CacheChoice.SMALL)
                    .setResizeOptions(new ResizeOptions(W, W))
                    .setRequestListener(getRequestListener(bean))
                    .build();
        } else {
            //加载网络图片
            request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(bean.url))
                    .setLocalThumbnailPreviewsEnabled(false)
                    .setProgressiveRenderingEnabled(false)
                    .setCacheChoice(ImageRequest.CacheChoice.SMALL)
                    .setResizeOptions(new ResizeOptions(W, W))
                    .setRequestListener(getRequestListener(bean))
                    .build();
        }
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        builder.setAutoPlayAnimations(true);

        builder.setImageRequest(request);
        builder.setOldController(image.getController());

        builder.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                super.onFinalImageSet(id, imageInfo, anim);
                if (imageInfo == null) {
                    return;
                }
                // The static image stays visible for 500 ms after the animated frame is set before
                // it is hidden; the post goes through the view, so it runs on the UI thread.
                image.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        helper.setVisibility(R.id.image,View.GONE);
                    }
                },500);
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
            }
        });
        image.setController(builder.build());
    }

    private void getImageFormat(final ReadBean bean, String url) {
        try {
            if (TextUtils.isEmpty(bean.imageFormat)) {
                if (url.startsWith("file://")) {
                    url=url.replace("file://","");
                    ImageFormat imageFormat = ImageFormatChecker.getImageFormat(url);
                    if (imageFormat!=null) {
                        String type=imageFormat.getName();
                        bean.imageFormat=type;
                    }
                } else {//网络
                    Utils.getFileFromDiskCacheAsync(url, new Utils.OnHasKeyFile() {
                        @Override
                        public void hasKey(File file) {
                            if (file != null && file.exists()) {
                                ImageFormat imageFormat = ImageFormatChecker.getImageFormat(file.getAbsolutePath());
                                if (imageFormat!=null) {
                                    String type=imageFormat.getName();
                                    bean.imageFormat=type;
                                }
                            }
                        }
                    });
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setOnCTouchListener(View.OnTouchListener onTouchListener) {
        this.onTouchListener=onTouchListener;
    }

    @NonNull
    private BaseRequestListener getRequestListener(final ReadBean bean) {
        return new BaseRequestListener() {
            @Override
            public void onProducerFinishWithSuccess(String requestId, String producerName, Map<String, String> extraMap) {
                if (context==null||context.isFinishing()) {
                    return;
                }
                context.calculateSpeed(extraMap);
                context.cnzz(extraMap,bean.url,bean);
            }

            @Override
            public void onProducerFinishWithFailure(String requestId, String producerName, Throwable t, Map<String, String> extraMap) {
                if (context==null||context.isFinishing()) {
                    return;
                }
                context.calculateSpeed(null);
            }

            @Override
            public boolean requiresExtraMap(String requestId) {
                // Returning true makes producers supply the extraMap that calculateSpeed and cnzz
                // read.
                return true;
            }
        };
    }

    @Override
    public void clear() {
        // Header and footer are dropped along with the children, so a cleared adapter shows no
        // leftover header or footer row.
        this.header=null;
        this.footer=null;
        super.clear();
    }

    @Override
    public int getItemViewType(int position) {
        // Types 1 and 2 come back unchanged from the base class; for other positions a non-null
        // child with type 3 or 4 overrides the type, and any other value keeps the base type.
        int itemViewType=super.getItemViewType(position);
        if (itemViewType==1||itemViewType==2) {
            return itemViewType;
        } else {
            ReadBean bean=getChildItem(position);
            if (bean!=null&&bean.type==TYPE_CHAPTER_FOOTER) {//章节尾图
                return TYPE_CHAPTER_FOOTER;
            } else if(bean!=null&&bean.type==TYPE_CHAPTER_ADV) {//广告
                return TYPE_CHAPTER_ADV;
            } else {
                return itemViewType;
            }
        }
    }

    @Override
    public CanRViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer row's background is forced to the theme white. Tapping it toggles the
        // activity's reading controller, doing nothing if the activity is gone or has no
        // controller.
        if (viewType==TYPE_CHAPTER_FOOTER) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_read_chapter_footer_pagerhf, parent, false);
            v.setBackgroundColor(App.getInstance().getResources().getColor(R.color.themeWhite));
            v.findViewById(R.id.read_chapter_footer).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context==null||context.isFinishing()) {
                        return;
                    }
                    if (context.getController()==null) {
                        return;
                    }
                    if (context.getController().isShowing()) {
                        context.getController().hide();
                    } else {
                        context.getController().show();
                    }
                }
            });
            // Ad rows only inflate here; filling them with an ad happens on bind.
            CanRViewHolder holder = new CanRViewHolder(mRecyclerView,v).setViewType(viewType);
            return holder;
        } else if (viewType==TYPE_CHAPTER_ADV) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_read_chapter_adv_pagerhf, parent, false);
            CanRViewHolder holder = new CanRViewHolder(mRecyclerView,v).setViewType(viewType);
            return holder;
        }
        return super.onCreateViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(CanRViewHolder holder, int position) {
        final CanHolderHelper canHolderHelper=holder.getCanHolderHelper();
        // The position is set before dispatch because the special types bypass the base bind that
        // would otherwise do it.
        canHolderHelper.setPosition(position);

        switch (holder.getViewType()) {
            case TYPE_CHAPTER_FOOTER:
                ReadBean bean=getChildItem(position);
                try {
                    ReadChapterFooterNew readChapterFooterNew = (ReadChapterFooterNew) canHolderHelper.getView(R.id.read_chapter_footer);
                    // A footer that failed to initialise is left unbound; any exception while
                    // binding is printed and swallowed.
                    if (!readChapterFooterNew.isInitFail) {
                        readChapterFooterNew.setReadBean(bean);
                        readChapterFooterNew.getComment();
                        readChapterFooterNew.getSupport();
                        readChapterFooterNew.setAdvComment();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case TYPE_CHAPTER_ADV://章节尾广告
                final ReadBean readBeanAdv=getChildItem(position);
                try {
                    // The last chapter's ad comes from the bean's own advLastList; other chapters
                    // draw from the activity-wide advList shared by all chapter-end rows.
                    if (readBeanAdv.isLast) {//最后一章
                        final ViewGroup viewGroup= (ViewGroup) canHolderHelper.getView(R.id.read_chapter_adv);
                        // For sdkType 1 or 2, the first cached ad is shown when the bean has an
                        // itemBean and a non-empty list; otherwise a new feed request is made.
                        if (readBeanAdv.sdkType ==2||readBeanAdv.sdkType==1) {
                            if (readBeanAdv.itemBean!=null&&readBeanAdv.advLastList!=null&&!readBeanAdv.advLastList.isEmpty()) {//有广告
                                Object object=readBeanAdv.advLastList.get(0);
                                // The tracking bean is built once from the first bean seen and
                                // reused, so later binds keep its umeng fields from that first
                                // bean.
                                if (sdkTypeLast==null) {
                                    sdkTypeLast=new SdkTypeBean(readBeanAdv);
                                    sdkTypeLast.umengAdvId=readBeanAdv.umengAdvId;
                                    sdkTypeLast.umengAdvType=readBeanAdv.umengAdvType;
                                    sdkTypeLast.umengAdvPostion=readBeanAdv.umengAdvPostion;
                                    sdkTypeLast.umengComicId=readBeanAdv.comicId;
                                }
                                AddViewUtils.addViewRead(context, object, viewGroup,sdkTypeLast);
                            } else {
                                // tempAdv blocks a second request while one is in flight; the
                                // callback clears it, so a rebind after an empty result may
                                // request again.
                                if (!readBeanAdv.tempAdv) {
                                    readBeanAdv.tempAdv=true;
                                    GdtNativeHelper.getInstance().setGDTFeedAdv(context, new FeedCallBack() {
                                        @Override
                                        public void onCallBack(List advList, SdkTypeBean sdkTypeBean) {
                                            // The returned list and tracking bean replace the
                                            // cached ones before the ad is added to the view group
                                            // captured at bind time.
                                            readBeanAdv.advLastList=advList;
                                            readBeanAdv.tempAdv=false;
                                            sdkTypeLast=sdkTypeBean;
                                            sdkTypeLast.umengAdvId=readBeanAdv.umengAdvId;
                                            sdkTypeLast.umengAdvType=readBeanAdv.umengAdvType;
                                            sdkTypeLast.umengAdvPostion=readBeanAdv.umengAdvPostion;
                                            sdkTypeLast.umengComicId=readBeanAdv.comicId;
                                            if (readBeanAdv.advLastList !=null&&!readBeanAdv.advLastList.isEmpty()) {
                                                AddViewUtils.addViewRead(context,advList.get(0),viewGroup,sdkTypeLast);
                                            }
                                        }
                                    },new SdkTypeBean(readBeanAdv));
                                }
                            }
                        } else if( readBeanAdv.sdkType==3) {
                            // sdkType 3 follows the same pattern, but its request bean is built
                            // from the type, placement id and 1, and its callback copies only the
                            // umeng id and comic id.
                            if (readBeanAdv.itemBean!=null&&readBeanAdv.advLastList!=null&&!readBeanAdv.advLastList.isEmpty()) {//有广告
                                Object object=readBeanAdv.advLastList.get(0);
                                AddViewUtils.addViewRead(context, object, viewGroup,sdkTypeLast);
                            } else {
                                if (!readBeanAdv.tempAdv) {
                                    readBeanAdv.tempAdv=true;
                                    GdtNativeHelper.getInstance().setGDTFeedAdv(context,new FeedCallBack() {
                                        @Override
                                        public void onCallBack(List advList, SdkTypeBean sdkTypeBean) {
                                            readBeanAdv.advLastList=advList;
                                            readBeanAdv.tempAdv=false;
                                            sdkTypeLast=sdkTypeBean;
                                            sdkTypeLast.umengAdvId=readBeanAdv.umengAdvId;
                                            sdkTypeLast.umengComicId=readBeanAdv.comicId;
                                            if (readBeanAdv.advLastList !=null&&!readBeanAdv.advLastList.isEmpty()) {
                                            AddViewUtils.addViewRead(context,readBeanAdv.advLastList.get(0),viewGroup,sdkTypeLast);
                                        }
                                        }
                                    },new SdkTypeBean(readBeanAdv.sdkType,readBeanAdv.advertiseSdkPlaceId,1));
                                }
                            }
                        }
                    } else {//不是最后一章
                        final ViewGroup viewGroup = (ViewGroup) canHolderHelper.getView(R.id.read_chapter_adv);
                        // A cached ad is shown only when the bean has an itemBean and the
                        // activity's shared list is non-empty.
                        if (readBeanAdv.itemBean!=null&&context.advList!=null&&!context.advList.isEmpty()) {//有广告
                            // A random index is taken, and the modulo keeps any non-negative
                            // result below the list size; for example, with 3 ads, 5 would wrap to
                            // 2.
                            int advPostion = Utils.randomWithRange(0, context.advList.size()-1);
                            Object object = context.advList.get(advPostion%context.advList.size());
                            if (sdkTypeHead==null) {
                                sdkTypeHead=new SdkTypeBean(readBeanAdv);
                                sdkTypeHead.umengAdvId=readBeanAdv.umengAdvId;
                                sdkTypeHead.umengAdvType=readBeanAdv.umengAdvType;
                                sdkTypeHead.umengAdvPostion=readBeanAdv.umengAdvPostion;
                                sdkTypeHead.umengComicId=readBeanAdv.comicId;
                            }
                            AddViewUtils.addViewRead(context, object, viewGroup,sdkTypeHead);
                        } else {
                            // Same in-flight guard as above; the result is stored on the activity,
                            // so later chapter-end rows reuse it without requesting.
                            if (!readBeanAdv.tempAdv) {
                                readBeanAdv.tempAdv=true;
                                GdtNativeHelper.getInstance().setGDTFeedAdv(context, new FeedCallBack() {
                                    @Override
                                    public void onCallBack(List advList, SdkTypeBean sdkTypeBean) {
                                        // The new list becomes the shared pool, and one entry is
                                        // picked at random the same way as in the cached case.
                                        context.advList=advList;
                                        readBeanAdv.tempAdv=false;
                                        sdkTypeHead=sdkTypeBean;
                                        sdkTypeHead.umengAdvId=readBeanAdv.umengAdvId;
                                        sdkTypeHead.umengAdvType=readBeanAdv.umengAdvType;
                                        sdkTypeHead.umengAdvPostion=readBeanAdv.umengAdvPostion;
                                        sdkTypeHead.umengComicId=readBeanAdv.comicId;
                                        if (context.advList !=null&&!context.advList.isEmpty()) {
                                            int advPostion = Utils.randomWithRange(0, context.advList.size()-1);
                                            AddViewUtils.addViewRead(context,advList.get(advPostion%context.advList.size()),viewGroup,sdkTypeHead);
                                        }
                                    }
                                },new SdkTypeBean(readBeanAdv));
                            }
                        }
                    }
                } catch (Throwable e) {
                    // Any error while filling an ad row is printed and the row is left as it is.
                    e.printStackTrace();
                }
                break;
            default:
                // Ordinary page rows and header and footer rows go through the base bind, which
                // ends in setChildView or the empty header and footer hooks.
                super.onBindViewHolder(holder, position);
                break;
        }
    }

}
