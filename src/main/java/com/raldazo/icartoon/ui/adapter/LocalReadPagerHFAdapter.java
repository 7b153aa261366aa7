/*
 * Shows local image files as reader pages. Each bind loads the file through Fresco into a zoomable
 * PhotoDraweeView as a static image resized to at most W by W. When decoding finishes, the real
 * size is saved on the bean, and the aspect ratio decides whether a SubsamplingScaleImageView
 * shows the page instead. The GIF view gets a second, animated request only for the bean at
 * currentPosition, and setCurrentPosition rebinds everything when the activity's imageFormat is
 * "GIF". Tap, scale, double-tap, long-click and touch listeners are stored by setters and copied
 * onto views during binding, so they reach only rows bound after they are set.
 */
package com.raldazo.icartoon.ui.adapter;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.common.log.AppLogger;
import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.db.SDCardFile;
import com.raldazo.icartoon.net.CodeException;
import com.raldazo.icartoon.ui.read.LocalReadActivity;
import com.raldazo.icartoon.ui.read.helper.ReadPicLoadFailListener;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.preview.Attacher;
import com.raldazo.icartoon.view.preview.OnDoubleClickListener;
import com.raldazo.icartoon.view.preview.OnScaleChangeListener;
import com.raldazo.icartoon.view.preview.OnViewTapListener;
import com.raldazo.icartoon.view.preview.PhotoDraweeView;
import com.raldazo.icartoon.view.preview.subsampling.ImageSource;
import com.raldazo.icartoon.view.preview.subsampling.SubsamplingScaleImageView;

import java.io.File;

public class LocalReadPagerHFAdapter extends CanRVAdapter<SDCardFile> {

    private ReadPicLoadFailListener onFailListener;

    private OnViewTapListener tapListener;
    private View.OnLongClickListener onLongClickListener;
    private OnScaleChangeListener scaleChangeListener;
    private OnDoubleClickListener doubleClickListener;
    /**
     * Target edge in pixels for the Fresco resize options, fixed at construction from
     * Utils.getPicWidth.
     */
    private final int W;
    private LocalReadActivity context;
    /**
     * Adapter position whose GIF may animate; it is compared inside the decode callback, not at
     * bind time.
     */
    private int currentPosition;
    private View.OnTouchListener onTouchListener;

    /**
     * The position is stored even when nothing is refreshed; the method returns true only when it
     * asks for a full rebind, which happens only for a GIF-format book with a live activity.
     */
    public boolean setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        if (context == null || context.isFinishing()) {
            return false;
        }
        if ("GIF".equals(context.imageFormat)) {
            notifyDataSetChanged();
            return true;
        }
        return false;
    }

    /**
     * Without a context, the decode callbacks stop before touching views, and setCurrentPosition
     * never rebinds.
     */
    public void setContext(LocalReadActivity context) {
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


    public LocalReadPagerHFAdapter(RecyclerView view) {
        super(view, R.layout.item_read_pager);
        // mContext is set by the super constructor, so W can only be computed after it runs.
        W = Utils.getPicWidth(mContext);
    }

    @Override
    protected void setItemListener(CanHolderHelper canHolderHelper) {
    }

    @Override
    protected void setView(final CanHolderHelper helper, final int position, final SDCardFile bean) {
        final SubsamplingScaleImageView imageBig = (SubsamplingScaleImageView) helper.getView(R.id.image_big);
        final PhotoDraweeView gifView = (PhotoDraweeView) helper.getView(R.id.image_gif);
        final PhotoDraweeView iuImage = (PhotoDraweeView) helper.getView(R.id.image);
        // A recycled page may still show the failure layout from its previous bean.
        helper.setVisibility(R.id.ll_fail, View.GONE);

        // setForceStaticImage makes this request decode only a still image, even for GIFs; the
        // animated version comes from loadGif.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse("file://" + bean.filePath))
                .setLocalThumbnailPreviewsEnabled(false)
                .setProgressiveRenderingEnabled(false)
                .setCacheChoice(ImageRequest.CacheChoice.SMALL)
                .setImageDecodeOptions(ImageDecodeOptions.newBuilder().setForceStaticImage(true).build())
                .setResizeOptions(new ResizeOptions(W, W))
                .build();

        PipelineDraweeControllerBuilder pdcBuilder = Fresco.newDraweeControllerBuilder();
        pdcBuilder.setAutoPlayAnimations(false);
        pdcBuilder.setImageRequest(imageRequest);
        // Passing the old controller lets Fresco reuse it for the recycled view.
        pdcBuilder.setOldController(iuImage.getController());

        pdcBuilder.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                super.onFinalImageSet(id, imageInfo, anim);
                if (imageInfo == null) {
                    return;
                }
                // The callback can arrive after the activity closes, so it stops there before
                // changing views or the bean.
                if (context == null || context.isFinishing()) {
                    return;
                }
                // The decoded width and height are written back onto the bean and fed to both
                // drawee views.
                bean.w = imageInfo.getWidth();
                bean.h = imageInfo.getHeight();
                iuImage.update(bean.w, bean.h);
                gifView.update(bean.w, bean.h);
                // tv_index is hidden once the page either decodes or fails.
                helper.setVisibility(R.id.tv_index, View.GONE);
                // 计算长宽比大于4的动态长图处理
                float scale = ((float) bean.h / bean.w);
                // Very tall or very wide images use the subsampling view on every bind.
                if (scale > 4.0f || scale < 0.2f) {
                    // Example: 800 by 4000 gives 5.0 and 1000 by 150 gives 0.15, so both go to
                    // imageBig; 800 by 1200 gives 1.5 and stays in the drawee view.
                    imageBig.setVisibility(View.VISIBLE);
                    iuImage.setVisibility(View.GONE);
                    resize(imageBig, bean);
                } else {
                    imageBig.setVisibility(View.GONE);
                    iuImage.setVisibility(View.VISIBLE);
                }
                // 处理gif动态图片的显现和隐藏
                if ("GIF".equals(bean.imageType) && currentPosition == position) {
                    // The test uses the bean's imageType, while setCurrentPosition checks the
                    // activity's imageFormat; the GIF view shows only on the page whose position
                    // equals currentPosition when the callback runs.
                    helper.setVisibility(R.id.image_gif, View.VISIBLE);
                    loadGif(helper, bean);
                } else {
                    helper.setVisibility(R.id.image_gif, View.GONE);
                }

            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                // Whatever the cause, the page ends with the fail layout shown; the cause only
                // decides what gets logged or cleared.
                if (throwable instanceof CodeException) {
                    AppLogger.e("code:" + ((CodeException) throwable).getCode());
                } else if (throwable instanceof IllegalArgumentException) {
                    // Only this exact message triggers the Utils cache-clearing calls for the file
                    // path; any error from them is printed and ignored, so the fail layout still
                    // appears.
                    if ("unknown image format".equals(((IllegalArgumentException) throwable).getMessage())) {
                        AppLogger.e("unknown image format");
                        try {
                            Utils.clearDraweeCache(Uri.parse(bean.filePath));
                            Utils.clearDiskDraweeCache(Uri.parse(bean.filePath));
                        } catch (Throwable s) {
                            s.printStackTrace();
                        }
                    }
                }
                helper.setVisibility(R.id.tv_index, View.GONE);
                helper.setVisibility(R.id.ll_fail, View.VISIBLE);
            }
        });
        // Setting the controller starts the request; the listener above runs later, on completion
        // or failure.
        iuImage.setController(pdcBuilder.build());
        // Listeners are only added, never cleared, so a view keeps the last non-null listener it
        // was given.
        if (tapListener != null) {
            iuImage.setOnViewTapListener(tapListener);
            gifView.setOnViewTapListener(tapListener);
        }
        if (scaleChangeListener != null) {
            iuImage.setOnScaleChangeListener(scaleChangeListener);
            gifView.setOnScaleChangeListener(scaleChangeListener);

        }
        if (doubleClickListener != null) {
            iuImage.setOnDoubleClickListener(doubleClickListener);
            gifView.setOnDoubleClickListener(doubleClickListener);
        }
        if (onLongClickListener != null) {
            iuImage.setOnLongClickListener(onLongClickListener);
            gifView.setOnLongClickListener(onLongClickListener);
        }
        if (onTouchListener != null) {
            iuImage.setOnCTouchListener(onTouchListener);
            gifView.setOnCTouchListener(onTouchListener);
        }
    }

    /**
     * 设置宽长比4:1的长图处理
     */
    private void resize(final SubsamplingScaleImageView imageBig, final SDCardFile bean) {
        // Records that the bean has been set up for the subsampling view.
        bean.isResize = true;
        // FIT_WIDTH makes the minimum zoom fill the view width.
        imageBig.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_FIT_WIDTH);
        // The static flag is read at call time, so a setCanDoubleTap change applies from the next
        // resize call on.
        imageBig.setQuickScaleEnabled(Attacher.isCanDoubleTap);
        final String imageUrl = bean.filePath;
        // With an empty path, the file is requested through Utils' asynchronous disk-cache helper
        // and set only if the callback returns an existing file.
        if (TextUtils.isEmpty(bean.filePath)) {
            Utils.getFileFromDiskCacheAsync(imageUrl, new Utils.OnHasKeyFile() {

                @Override
                public void hasKey(File imageFile) {
                    if (imageFile != null && imageFile.exists()) {
                        imageBig.setImage(ImageSource.uri(imageFile.getAbsolutePath()));
                    }
                }
            });
        } else {
            // Otherwise the path is read directly, and a missing file leaves imageBig without an
            // image.
            File imageFile = new File(bean.filePath);
            if (imageFile.exists()) {
                imageBig.setImage(ImageSource.uri(imageFile.getAbsolutePath()));
            }
        }
        // Long-click and touch listeners are not passed to imageBig.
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

    //设置是否允许双击缩放
    public void setCanDoubleTap(boolean canDoubleTap) {
        // Attacher.isCanDoubleTap is static, so this changes double-tap zoom for every Attacher
        // user, not only this adapter.
        Attacher.isCanDoubleTap = canDoubleTap;
    }

    /**
     * 设置是否允许旋转
     */
    public void setCanRotation(boolean canRotation) {
        // Also static, so it applies to every view using Attacher.
        Attacher.isCanRotation = canRotation;
    }

    /**
     * 加载GIF
     */
    private void loadGif(CanHolderHelper helper, SDCardFile bean) {
        PhotoDraweeView gifView = (PhotoDraweeView) helper.getView(R.id.image_gif);
        // Uses the same source, cache choice and resize as the static request, but without forcing
        // a static image, so the animated frames decode.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse("file://" + bean.filePath))
                .setLocalThumbnailPreviewsEnabled(false)
                .setProgressiveRenderingEnabled(false)
                .setCacheChoice(ImageRequest.CacheChoice.SMALL)
                .setResizeOptions(new ResizeOptions(W, W))
                .build();
        PipelineDraweeControllerBuilder pdcBuilder = Fresco.newDraweeControllerBuilder();
        // Auto-play starts the animation as soon as the image is set.
        pdcBuilder.setAutoPlayAnimations(true);
        pdcBuilder.setImageRequest(imageRequest);
        pdcBuilder.setOldController(gifView.getController());
        // The callbacks take no action, so a failed GIF request is not reported anywhere.
        pdcBuilder.setControllerListener(new BaseControllerListener<ImageInfo>() {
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
        gifView.setController(pdcBuilder.build());
    }


    /**
     * 设置CView触摸事件
     */
    public void setOnCTouchListener(View.OnTouchListener onCTouchListener) {
        // Applied through PhotoDraweeView.setOnCTouchListener to both drawee views, only when a
        // row is bound.
        this.onTouchListener = onCTouchListener;
    }
}
