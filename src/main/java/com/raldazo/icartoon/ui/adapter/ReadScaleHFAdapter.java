/*
 * Binds the pages of a comic chapter into a RecyclerView. Each page image is loaded with the
 * Fresco pipeline, either from a local file path or from its remote URL, and its row is sized to
 * the screen width by the image's aspect ratio. setChildView prepares a page row and hands off to
 * questImage. The controller listener in questImage records the decoded size, format and scale on
 * the ReadBean, then picks the plain view, the tiled SubsamplingScaleImageView (through resize) or
 * the animated layer (through loadGif). The owning ReadActivity is shared state: it holds the last
 * seen image format, the ad list and the speed and statistics hooks. Extra chapter-footer and ad
 * row types sit beside the base adapter's page rows.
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
import com.raldazo.icartoon.helper.AdvUpHelper;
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
import com.raldazo.icartoon.ui.set.TestNetActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.preview.ImageUpdateView;
import com.raldazo.icartoon.view.preview.subsampling.ImageSource;
import com.raldazo.icartoon.view.preview.subsampling.SubsamplingScaleImageView;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Child and footer items are ReadBean and header items are untyped. Header and footer binding is
 * empty, so only page rows and the two custom row types carry content.
 */
public class ReadScaleHFAdapter extends CanRVHeaderFooterAdapter<ReadBean, Object, ReadBean> {

    /**
     * Added to the screen width in update, so every sized layer is this much wider than the
     * display.
     */
    private int navigationBarHeight;

    /**
     * Used as both bounds of every ResizeOptions below. Field initialisers run after the base
     * constructor, so mContext here is whatever that constructor set.
     */
    private final int picWidth = Utils.getPicWidth(mContext);

    /**
     * Placeholder row height used while a page's real width is still unknown.
     */
    private final int dp_600 = PhoneHelper.getInstance().dp2Px(600.0F);

    /**
     * Must be set through setContext before any page row binds, because setChildView uses it
     * without a null check.
     */
    private ReadActivity context;

    /**
     * Only the row whose adapter position equals this value gets its animated layer loaded.
     */
    private int currentPosition;

    /**
     * Ad metadata reused across binds. This one is for ad rows not flagged isLast; sdkTypeLast is
     * for isLast rows. Each is built from the first bound bean or replaced by a feed callback.
     */
    private SdkTypeBean sdkTypeHead;
    private SdkTypeBean sdkTypeLast;

    /**
     * Always stores the position. It returns true and rebinds every row only when the activity is
     * alive and its last detected format is GIF or WEBP_ANIMATED, so the animated layer moves to
     * the new current page; otherwise nothing is redrawn.
     */
    public boolean setCurrentPosition(int position) {
        this.currentPosition = position;
        if (context == null || context.isFinishing()) {
            return false;
        }
        if ("GIF".equals(context.imageFormat) || "WEBP_ANIMATED".equals(context.imageFormat)) {
            notifyDataSetChanged();
            return true;
        }
        return false;
    }

    /**
     * Every row is rebound because update reads this value when sizing views.
     */
    public void setNavigationBarHeight(int navigationBarHeight) {
        this.navigationBarHeight = navigationBarHeight;
        notifyDataSetChanged();
    }


    /**
     * Page rows inflate item_read_scale. The header and footer layouts are given as 0, and their
     * bind methods below do nothing.
     */
    public ReadScaleHFAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_read_scale, 0, 0);

    }


    @Override
    protected void setHeaderView(CanHolderHelper helper, int position, Object o) {
    }

    @Override
    protected void setChildView(final CanHolderHelper helper, final int position, final ReadBean bean) {
        helper.getView(R.id.image).setTag(bean);
        // Recomputed on every bind, so the URL follows whatever domain choice ReadDomainUtils
        // currently holds for this bean.
        bean.url = ReadDomainUtils.replaceUrl(bean);

        // The split line between pages is shown only when the activity is not in long-comic mode.
        if (context.isLongComic()) {
            helper.setVisibility(R.id.spiltline, View.GONE);
        } else {
            helper.setVisibility(R.id.spiltline, View.VISIBLE);
        }
        // isAgain is false on a normal bind, so a load failure shows the fail panel without a
        // toast.
        questImage(helper, bean, false, position);
        // Retry button: when bean.isHave is false, the domain index is advanced (only if an addr
        // exists) and the URL is rebuilt before the request is made again. isAgain is true here,
        // so a second failure also shows a toast.
        helper.getView(R.id.btn_try_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重新加载图片,切换下一组ck
                if (!bean.isHave) {
                    if (!TextUtils.isEmpty(bean.addr)) ReadDomainUtils.addComicDomainIndex(bean);
                    bean.url = ReadDomainUtils.replaceUrl(bean);
                }
                questImage(helper, bean, true, position);
            }
        });

        // The visible tip names the comic. The report text also includes the chapter name and is
        // passed to the feedback screen.
        String tip = mContext.getString(R.string.read_load_error, context.getComicBean().comic_name);
        final String sub = mContext.getString(R.string.read_load_error_report, context.getComicBean().comic_name, bean.chapter_name);
        helper.setText(R.id.tv_load_tip, tip);

        helper.getView(R.id.btn_feed_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.startActivity(v, context, new Intent(context, TestNetActivity.class).putExtra("intent_bean", bean).putExtra("readLoadError", sub));
            }
        });


    }

    /**
     * Has to be called before the first bind, since the binding code and its callbacks read the
     * activity directly.
     */
    public void setContext(ReadActivity context) {
        this.context = context;
    }

    /**
     * Resets the row to its loading state first. The fail panel and animated layer are hidden, and
     * the page number is shown large (itemPosition 0 shows "1"). This matters because recycled
     * rows may still show a previous page's result.
     */
    private void questImage(final CanHolderHelper helper, final ReadBean bean, final boolean isAgain, final int position) {
        helper.setVisibility(R.id.ll_fail, View.GONE);
        helper.setVisibility(R.id.tv_index, View.VISIBLE);
        helper.setVisibility(R.id.image_gif, View.GONE);
        helper.setVisibility(R.id.image, View.VISIBLE);
        helper.setText(R.id.tv_index, String.valueOf(bean.itemPosition + 1));
        helper.getTextView(R.id.tv_index).setTextSize(50);
        final ImageUpdateView image = helper.getView(R.id.image);
        final SubsamplingScaleImageView imageBig = helper.getView(R.id.image_big);
        // Zoom is switched off on the tiled view, so it only displays fit-to-width.
        imageBig.setCanScale(false);
        // With no known width, all four layers get the placeholder size. In update the source is
        // treated as screen width by dp_600, so with a 1080 px screen, no navigation bar and
        // dp_600 of 1800 px, the height is 1080 * 1800 / 1080 = 1800.
        if (bean.w <= 0) {
            int width = mContext.getResources().getDisplayMetrics().widthPixels;
            update(image, width, dp_600);
            update(helper.getTextView(R.id.tv_index), width, dp_600);
            update(helper.getView(R.id.ll_fail), width, dp_600);
            update(helper.getView(R.id.image_gif), width, dp_600);
        }
        // Pages already flagged for the tiled view skip Fresco entirely and go straight to resize.
        if (bean.isResize) {
            imageBig.setVisibility(View.VISIBLE);
            image.setVisibility(View.GONE);
            helper.setVisibility(R.id.tv_index, View.GONE);
            resize(imageBig, bean);
        } else {
            imageBig.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            ImageRequest imageRequest;
            if (bean.isLocalFail || TextUtils.isEmpty(bean.path) || SetConfigBean.getPicDefinition(context, bean.comicId) != bean.definition) {
                AppLogger.e(bean.url);
                AppLogger.e(SetConfigBean.getPicDefinition(context, bean.comicId) + "   " + bean.definition);
                // Both requests force a static decode, so only one frame is shown here and
                // animation is left to loadGif. Images are downsampled to fit picWidth in both
                // directions and stored in the small image cache.
                imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(bean.url))
                        .setLocalThumbnailPreviewsEnabled(false)
                        .setProgressiveRenderingEnabled(false)
                        .setImageDecodeOptions(ImageDecodeOptions.newBuilder().setForceStaticImage(true).build())
                        .setCacheChoice(ImageRequest.CacheChoice.SMALL)
                        .setResizeOptions(new ResizeOptions(picWidth, picWidth))
                        .setRequestListener(getRequestListener(bean))
                        .build();
            } else {
                AppLogger.e("file://" + bean.path);
                imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse("file://" + bean.path))
                        .setLocalThumbnailPreviewsEnabled(false)
                        .setProgressiveRenderingEnabled(false)
                        .setImageDecodeOptions(ImageDecodeOptions.newBuilder().setForceStaticImage(true).build())
                        .setCacheChoice(ImageRequest.CacheChoice.SMALL)
                        .setResizeOptions(new ResizeOptions(picWidth, picWidth))
                        .setRequestListener(getRequestListener(bean))
                        .build();
            }
            // Autoplay is off for the page layer. Passing the old controller lets Fresco reuse it
            // when the view is recycled.
            final PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
            controllerBuilder.setAutoPlayAnimations(false);
            controllerBuilder.setImageRequest(imageRequest);
            controllerBuilder.setOldController(image.getController());

            final String finalUrl = imageRequest.getSourceUri().toString();
            controllerBuilder.setControllerListener(new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                    super.onFinalImageSet(id, imageInfo, anim);

                    if (imageInfo == null) {
                        return;
                    }
                    // Callbacks can arrive after the activity closes, so nothing is touched then.
                    if (context == null || context.isFinishing()) {
                        return;
                    }
                    // getImageFormat only detects a format when bean.imageFormat is empty. So once
                    // the activity holds a format, later pages take it over without their own
                    // bytes being checked.
                    if (!TextUtils.isEmpty(context.imageFormat)) bean.imageFormat = context.imageFormat;
                    // For remote sources the detection runs asynchronously, so bean.imageFormat
                    // may still be empty for the checks below on this call.
                    getImageFormat(bean, finalUrl);
                    // The decoded size replaces the placeholder and is kept on the bean, so later
                    // binds skip the dp_600 sizing.
                    bean.w = imageInfo.getWidth();
                    bean.h = imageInfo.getHeight();
                    context.getBarrage(bean);
                    update(image, bean.w, bean.h);
                    update(helper.getTextView(R.id.tv_index), bean.w, bean.h);
                    update(helper.getView(R.id.ll_fail), bean.w, bean.h);
                    update(helper.getView(R.id.image_gif), bean.w, bean.h);
                    helper.setVisibility(R.id.tv_index, View.GONE);

                    // With the white-edge option on, the scale is computed once per bean through
                    // the Utils callback and cached in scaleDefault, where 0 means not yet
                    // computed. With the option off the scale is reset to 1, because a recycled
                    // view may still carry an earlier page's scale.
                    if (SetConfigBean.isOpComicpicWhiteEdge(context)) {
                        if (bean.scaleDefault == 0) {
                            Utils.getViewPagerPicScaleView(finalUrl, picWidth, new OnViewPagerAutoScaleListener() {
                                @Override
                                public void onScale(float scale) {
                                    bean.scaleDefault = scale;
                                    image.setScaleX(scale);
                                    image.setScaleY(scale);
                                }
                            });
                        } else {
                            AppLogger.e("scaleDefault" + bean.scaleDefault);
                            image.setScaleX(bean.scaleDefault);
                            image.setScaleY(bean.scaleDefault);
                        }
                    } else {
                        image.setScaleX(1.0F);
                        image.setScaleY(1.0F);
                    }

                    // very tall or very wide pictures are shown in the tiled big-image view
                    float ratio = (float) bean.h / bean.w;
                    // The height-to-width ratio picks the tiled view for extreme shapes. For
                    // example, 800x4000 gives 5, which is above 4, and 4000x600 gives 0.15, which
                    // is below 0.2; both are shown tiled. The return skips the animated-layer and
                    // format write-back steps.
                    if (ratio > 4 || ratio < 0.2F) {
                        if (!bean.isResize) {
                            imageBig.setVisibility(View.VISIBLE);
                            image.setVisibility(View.GONE);
                            resize(imageBig, bean);
                            return;
                        }
                    }
                    imageBig.setVisibility(View.GONE);
                    image.setVisibility(View.VISIBLE);
                    // Animated pages play only at the current position; every other row keeps the
                    // static first frame from the page layer.
                    if (("GIF".equals(bean.imageFormat) || "WEBP_ANIMATED".equals(bean.imageFormat)) && currentPosition == position) {
                        helper.setVisibility(R.id.image_gif, View.VISIBLE);
                        loadGif(helper, position, bean);
                    } else {
                        helper.setVisibility(R.id.image_gif, View.GONE);
                    }
                    // Written back so setCurrentPosition and later binds see the newest known
                    // format.
                    if (!TextUtils.isEmpty(bean.imageFormat)) context.imageFormat = bean.imageFormat;

                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    // Set before the lifecycle check, so any later load of this bean uses the
                    // remote URL instead of the local path.
                    bean.isLocalFail = true;
                    if (context == null || context.isFinishing()) {
                        return;
                    }
                    if (throwable instanceof CodeException) {
                        AppLogger.e("code:" + ((CodeException) throwable).getCode());
                    } else {
                        if (throwable instanceof IllegalArgumentException) {
                            // For an "unknown image format" error, the memory and disk cache
                            // entries for the URL are dropped so a retry fetches fresh bytes.
                            // Errors while clearing are only printed.
                            if ("unknown image format".equals(((IllegalArgumentException) throwable).getMessage())) {
                                AppLogger.e("unknown image format");
                                try {
                                    Utils.clearDraweeCache(Uri.parse(bean.url));
                                    Utils.clearDiskDraweeCache(Uri.parse(bean.url));
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // The fail panel replaces the page number. The toast appears only when the
                    // failure came from the retry button.
                    helper.setVisibility(R.id.tv_index, View.GONE);
                    helper.setVisibility(R.id.ll_fail, View.VISIBLE);
                    if (isAgain) {
                        PhoneHelper.getInstance().show(R.string.rest_load_iamge_fail);
                    }

                }


            });
            // Setting the controller starts the request; all layout and visibility changes above
            // happen in its listener.
            image.setController(controllerBuilder.build());
        }
    }

    /**
     * Marks the bean so every later bind goes straight to the tiled view, and sets fit-width as
     * the minimum scale. If no file is found, no image is set and the view stays empty.
     */
    private void resize(final SubsamplingScaleImageView imageBig, ReadBean bean) {
        bean.isResize = true;
        imageBig.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_FIT_WIDTH);
        String url = bean.url;
        // Uses the same rule as the request choice in questImage, except that the definition is
        // not checked. A remote page is read from Fresco's disk cache file, while a local page is
        // read from its path.
        if (bean.isLocalFail || TextUtils.isEmpty(bean.path)) {
            Utils.getFileFromDiskCacheAsync(url, new Utils.OnHasKeyFile() {
                @Override
                public void hasKey(final File file) {
                    if (file != null && file.exists()) {
                        // On an image or tile error, the listener first removes itself and then
                        // reloads with tiling disabled. Because it is removed, a second error does
                        // not start the fallback again.
                        imageBig.setOnImageEventListener(new SubsamplingScaleImageView.DefaultOnImageEventListener() {
                            @Override
                            public void onImageLoadError(Exception e) {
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
                }
            });
        } else {
            // Local pages are opened synchronously from bean.path.
            final File file = new File(bean.path);
            if (file.exists()) {
                imageBig.setOnImageEventListener(new SubsamplingScaleImageView.DefaultOnImageEventListener() {
                    @Override
                    public void onImageLoadError(Exception e) {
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

        }
    }


    @Override
    protected void setFooterView(CanHolderHelper helper, int position, ReadBean readBean) {

    }

    /**
     * Fills the screen width plus navigationBarHeight and keeps the source aspect ratio. For a
     * 800x1200 source on a 1080 px screen with no bar, scale is 1.5, so the view becomes 1080 by
     * 1620. A zero dimension leaves the layout untouched and avoids dividing by zero.
     */
    public void update(View view, int sourceWidth, int sourceHeight) {
        if (sourceHeight == 0 || sourceWidth == 0) {
            return;
        }
        int actualWidth = navigationBarHeight + mContext.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        float scale = (float) sourceHeight / sourceWidth;
        params.height = (int) (actualWidth * scale);
        params.width = actualWidth;
        view.setLayoutParams(params);

    }


    /**
     * Loads the same source into the image_gif layer over the static page, with autoplay on and no
     * forced static decode, so the animation plays. The source rule checks isLocalFail and path
     * but not definition, and the listener ignores the result.
     */
    private void loadGif(CanHolderHelper helper, int position, final ReadBean bean) {
        ImageUpdateView image = helper.getView(R.id.image_gif);

        ImageRequest imageRequest;
        if (bean.isLocalFail || TextUtils.isEmpty(bean.path)) {
            imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(bean.url))
                    .setLocalThumbnailPreviewsEnabled(false)
                    .setProgressiveRenderingEnabled(false)
                    .setCacheChoice(ImageRequest.CacheChoice.SMALL)
                    .setResizeOptions(new ResizeOptions(picWidth, picWidth))
                    .setRequestListener(getRequestListener(bean))
                    .build();
        } else {
            imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse("file://" + bean.path))
                    .setLocalThumbnailPreviewsEnabled(false)
                    .setProgressiveRenderingEnabled(false)
                    .setCacheChoice(ImageRequest.CacheChoice.SMALL)
                    .setResizeOptions(new ResizeOptions(picWidth, picWidth))
                    .setRequestListener(getRequestListener(bean))
                    .build();
        }
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
        controllerBuilder.setAutoPlayAnimations(true);
        controllerBuilder.setImageRequest(imageRequest);
        controllerBuilder.setOldController(image.getController());

        controllerBuilder.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                super.onFinalImageSet(id, imageInfo, anim);
                if (imageInfo == null) {
                    return;
                }

            }

            @Override
            public void onFailure(String id, Throwable throwable) {

            }

        });
        image.setController(controllerBuilder.build());

    }

    private void getImageFormat(final ReadBean bean, String uri) {
        try {

            if (TextUtils.isEmpty(bean.imageFormat)) {
                if (uri.startsWith("file://")) {
                    ImageFormat imageFormat = ImageFormatChecker.getImageFormat(uri.replace("file://", ""));
                    if (imageFormat != null) {
                        bean.imageFormat = imageFormat.getName();
                    }
                } else {
                    Utils.getFileFromDiskCacheAsync(uri, new Utils.OnHasKeyFile() {
                        @Override
                        public void hasKey(final File file) {
                            if (file != null && file.exists()) {
                                ImageFormat imageFormat = ImageFormatChecker.getImageFormat(file.getAbsolutePath());
                                if (imageFormat != null) {
                                    bean.imageFormat = imageFormat.getName();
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

    @NonNull
    private BaseRequestListener getRequestListener(final ReadBean bean) {
        return new BaseRequestListener() {
            @Override
            public boolean requiresExtraMap(String key) {
                // Returning true for every producer makes the pipeline fill extraMap, which the
                // statistics calls below need.
                return true;
            }

            @Override
            public void onProducerFinishWithSuccess(String requestId, String producerName, Map<String, String> extraMap) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                // Each producer that succeeds passes its map to the speed and statistics hooks, so
                // one image may report several times.
                context.calculateSpeed(extraMap);
                context.cnzz(extraMap, bean.url, bean);
            }

            @Override
            public void onProducerFinishWithFailure(String requestId, String producerName, final Throwable t, Map<String, String> extraMap) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                // A failed producer reports a null map to the speed hook.
                context.calculateSpeed(null);
            }
        };
    }


    @Override
    public void clear() {
        // Header and footer items are dropped together with the child items.
        header = null;
        footer = null;
        super.clear();

    }

    /**
     * Values of ReadBean.type that select the custom rows. They differ from the base adapter's
     * header and footer types, 1 and 2.
     */
    public static final int TYPE_CHAPTER_FOOTER = 3;
    public static final int TYPE_CHAPTER_ADV = 4;

    @Override
    public int getItemViewType(int position) {

        // Header and footer types are returned unchanged. Child beans with type 3 or 4 are
        // remapped, and all other child rows keep the base type.
        int type = super.getItemViewType(position);
        // 1 and 2 are the header and footer types of the base adapter
        if (type == 1 || type == 2) {
            return type;
        }
        ReadBean bean = getChildItem(position);
        if (bean != null && bean.type == TYPE_CHAPTER_FOOTER) {
            return TYPE_CHAPTER_FOOTER;
        }

        if (bean != null && bean.type == TYPE_CHAPTER_ADV) {
            return TYPE_CHAPTER_ADV;
        }

        return type;
    }

    @Override
    public CanRViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Footer rows get a themed background, and tapping one toggles the activity's controller
        // when the activity is alive and has one.
        if (viewType == TYPE_CHAPTER_FOOTER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_read_chapter_footer, parent, false);
            view.setBackgroundColor(App.getInstance().getResources().getColor(R.color.themeWhite));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context != null && !context.isFinishing() && context.getController() != null) {
                        if (context.getController().isShowing()) {
                            context.getController().hide();
                        } else {
                            context.getController().show();
                        }
                    }
                }
            });
            return new CanRViewHolder(mRecyclerView, view).setViewType(viewType);
        }
        // Ad rows only inflate a container here; their content is filled in onBindViewHolder.
        if (viewType == TYPE_CHAPTER_ADV) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_read_chapter_adv, parent, false);
            return new CanRViewHolder(mRecyclerView, view).setViewType(viewType);
        }
        // Any other type, page rows included, is created by the base adapter.
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(CanRViewHolder holder, int position) {
        int viewType = holder.getViewType();
        CanHolderHelper canHolderHelper = holder.getCanHolderHelper();
        // The position is stored on the helper before any branch runs, so custom rows also carry
        // their current position.
        canHolderHelper.setPosition(position);
        switch (viewType) {
            case TYPE_CHAPTER_FOOTER:
                ReadBean bean = getChildItem(position);

                try {
                    // A footer that failed to initialise is hidden. Otherwise it gets the bean and
                    // then loads comments, support data and its comment ad. Exceptions are printed
                    // so one bad footer does not break binding.
                    ReadChapterFooterNew readNewChapterFooter = (ReadChapterFooterNew) canHolderHelper.getView(R.id.read_chapter_footer);
                    if (!readNewChapterFooter.isInitFail) {
                        readNewChapterFooter.setReadBean(bean);
                        readNewChapterFooter.getComment();
                        readNewChapterFooter.getSupport();
                        readNewChapterFooter.setAdvComment();
                    } else {
                        readNewChapterFooter.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;

            case TYPE_CHAPTER_ADV:
                try {
                    final ReadBean readBeanAdv = getChildItem(position);
                    final ViewGroup adv = canHolderHelper.getView(R.id.read_chapter_adv);
                    // Ads are hidden in landscape or while the card ad lock is on. This break
                    // leaves the switch, and the outer break is never reached.
                    if (!context.isPortrait() || AdvUpHelper.getInstance().isCardAdbLock()) {
                        adv.setVisibility(View.GONE);
                        break;
                    }
                    adv.setVisibility(View.VISIBLE);

                    // isLast ad rows use the bean's own advLastList with sdkTypeLast. Other ad
                    // rows share the activity's advList with sdkTypeHead.
                    if (readBeanAdv.isLast) {
                        // sdkType 1 or 2: a cached list shows its first ad at once. sdkTypeLast is
                        // created from this bean only the first time.
                        if (readBeanAdv.sdkType == 2 || readBeanAdv.sdkType == 1) {
                            if (readBeanAdv.itemBean != null && readBeanAdv.advLastList != null && !readBeanAdv.advLastList.isEmpty()) {
                                Object adv1 = readBeanAdv.advLastList.get(0);
                                if (sdkTypeLast == null) {
                                    sdkTypeLast = new SdkTypeBean(readBeanAdv);
                                    sdkTypeLast.umengAdvId = readBeanAdv.umengAdvId;
                                    sdkTypeLast.umengAdvType = readBeanAdv.umengAdvType;
                                    sdkTypeLast.umengAdvPostion = readBeanAdv.umengAdvPostion;
                                    sdkTypeLast.umengComicId = readBeanAdv.comicId;
                                }
                                adv.setVisibility(View.VISIBLE);
                                AddViewUtils.addViewRead(context, adv1, adv, sdkTypeLast);
                                break;
                            }
                            // sdkAdvNum is set to 1 before a feed request is made for this bean.
                            readBeanAdv.sdkAdvNum = 1;
                            // tempAdv allows at most one request in flight per bean; the callback
                            // clears it.
                            if (!readBeanAdv.tempAdv) {
                                readBeanAdv.tempAdv = true;
                                GdtNativeHelper.getInstance().setGDTFeedAdv(context, new FeedCallBack() {
                                    @Override
                                    public void onCallBack(List advList, SdkTypeBean sdkTypeBean) {
                                        readBeanAdv.tempAdv = false;
                                        readBeanAdv.advLastList = advList;
                                        sdkTypeLast = sdkTypeBean;
                                        sdkTypeLast.umengAdvId = readBeanAdv.umengAdvId;
                                        sdkTypeLast.umengAdvType = readBeanAdv.umengAdvType;
                                        sdkTypeLast.umengAdvPostion = readBeanAdv.umengAdvPostion;
                                        sdkTypeLast.umengComicId = readBeanAdv.comicId;
                                        if (readBeanAdv.advLastList != null && !readBeanAdv.advLastList.isEmpty()) {
                                            adv.setVisibility(View.VISIBLE);

                                            AddViewUtils.addViewRead(context, advList.get(0), adv, sdkTypeLast);
                                        } else {
                                            adv.setVisibility(View.GONE);
                                        }
                                    }
                                }, new SdkTypeBean(readBeanAdv));
                            }
                        } else if (readBeanAdv.sdkType == 3) {
                            // sdkType 3 shows a cached list with sdkTypeLast exactly as it stands,
                            // without creating it.
                            if (readBeanAdv.itemBean != null && readBeanAdv.advLastList != null && !readBeanAdv.advLastList.isEmpty()) {
                                adv.setVisibility(View.VISIBLE);
                                Object adv1 = readBeanAdv.advLastList.get(0);
                                AddViewUtils.addViewRead(context, adv1, adv, sdkTypeLast);
                                break;
                            }
                            if (!readBeanAdv.tempAdv) {
                                readBeanAdv.tempAdv = true;
                                GdtNativeHelper.getInstance().setGDTFeedAdv(context, new FeedCallBack() {
                                    @Override
                                    public void onCallBack(List advList, SdkTypeBean sdkTypeBean) {
                                        readBeanAdv.advLastList = advList;
                                        readBeanAdv.tempAdv = false;
                                        sdkTypeLast = sdkTypeBean;
                                        sdkTypeLast.umengAdvId = readBeanAdv.umengAdvId;
                                        sdkTypeLast.umengAdvType = readBeanAdv.umengAdvType;
                                        sdkTypeLast.umengAdvPostion = readBeanAdv.umengAdvPostion;
                                        sdkTypeLast.umengComicId = readBeanAdv.comicId;
                                        if (readBeanAdv.advLastList != null && !readBeanAdv.advLastList.isEmpty()) {
                                            adv.setVisibility(View.VISIBLE);
                                            AddViewUtils.addViewRead(context, advList.get(0), adv, sdkTypeLast);
                                        } else {
                                            adv.setVisibility(View.GONE);
                                        }
                                    }
                                }, new SdkTypeBean(readBeanAdv));
                            }
                        }
                    } else {
                        // Non-last ads draw from the list shared on the activity, so every such
                        // row can show an entry without its own request.
                        if (context.advList != null && !context.advList.isEmpty()) {
                            // A random index from 0 to size - 1 is picked; the modulo keeps it
                            // inside the list. With 3 ads, index 2 stays 2.
                            int index = Utils.randomWithRange(0, context.advList.size() - 1);
                            Object adv1 = context.advList.get(index % context.advList.size());
                            if (sdkTypeHead == null) {
                                sdkTypeHead = new SdkTypeBean(readBeanAdv);
                                sdkTypeHead.umengAdvId = readBeanAdv.umengAdvId;
                                sdkTypeHead.umengAdvType = readBeanAdv.umengAdvType;
                                sdkTypeHead.umengAdvPostion = readBeanAdv.umengAdvPostion;
                                sdkTypeHead.umengComicId = readBeanAdv.comicId;
                            }
                            adv.setVisibility(View.VISIBLE);
                            AddViewUtils.addViewRead(context, adv1, adv, sdkTypeHead);
                            break;
                        }
                        if (!readBeanAdv.tempAdv) {
                            readBeanAdv.tempAdv = true;
                            // The fetched list is stored on the activity, so later non-last ad
                            // rows reuse it instead of requesting again.
                            GdtNativeHelper.getInstance().setGDTFeedAdv(context, new FeedCallBack() {
                                @Override
                                public void onCallBack(List advList, SdkTypeBean sdkTypeBean) {
                                    readBeanAdv.tempAdv = false;
                                    context.advList = advList;
                                    sdkTypeHead = sdkTypeBean;
                                    sdkTypeHead.umengAdvId = readBeanAdv.umengAdvId;
                                    sdkTypeHead.umengAdvType = readBeanAdv.umengAdvType;
                                    sdkTypeHead.umengAdvPostion = readBeanAdv.umengAdvPostion;
                                    sdkTypeHead.umengComicId = readBeanAdv.comicId;
                                    if (context.advList != null && !context.advList.isEmpty()) {
                                        adv.setVisibility(View.VISIBLE);
                                        int index = Utils.randomWithRange(0, context.advList.size() - 1);
                                        AddViewUtils.addViewRead(context, advList.get(index % context.advList.size()), adv, sdkTypeHead);
                                    } else {
                                        adv.setVisibility(View.GONE);
                                    }
                                }
                            }, new SdkTypeBean(readBeanAdv));
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                break;

            default:
                // Page rows and base header and footer rows go through the base adapter, which
                // calls setChildView for pages.
                super.onBindViewHolder(holder, position);
                break;
        }

    }


}
