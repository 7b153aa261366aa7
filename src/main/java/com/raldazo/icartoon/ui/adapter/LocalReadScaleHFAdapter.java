/*
 * Binds each local page file to a row of the reading list and loads it with Fresco as a still
 * picture bounded by picWidth. When a page decodes, the listener stores its size on the bean and
 * sizes the row's views through update so they span the screen at the page's aspect ratio. Very
 * tall or very wide pages then switch to SubsamplingScaleImageView through resize. Only the row at
 * currentPosition gets an animated copy through loadGif, and only if its bean's type is GIF. The
 * activity's imageFormat links the load callback to setCurrentPosition, which rebinds every row
 * while that format is GIF.
 */
package com.raldazo.icartoon.ui.adapter;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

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
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.db.SDCardFile;
import com.raldazo.icartoon.net.CodeException;
import com.raldazo.icartoon.ui.read.LocalReadActivity;
import com.raldazo.icartoon.ui.read.helper.ReadPicLoadFailListener;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.preview.ImageUpdateView;
import com.raldazo.icartoon.view.preview.subsampling.ImageSource;
import com.raldazo.icartoon.view.preview.subsampling.SubsamplingScaleImageView;

import java.io.File;

/**
 *  阅读适配器
 */

public class LocalReadScaleHFAdapter extends CanRVAdapter<SDCardFile> {



    /**
     * Bound passed as both sides of the resize options, so a decoded page fits within picWidth by
     * picWidth pixels.
     */
    private final int picWidth;
    /**
     * Minimum placeholder height for rows whose page size is still unknown.
     */
    private final int dp_600;

    private LocalReadActivity context;
    private ReadPicLoadFailListener onFailListener;
    /**
     * Compared with each row's bound position when its load finishes, to pick the one row that
     * plays a GIF.
     */
    private int currentPosition;
    /**
     * Added to the screen width in update, so every sized view is wider than the display by this
     * amount.
     */
    private int navigationBarHeight;




    /**
     * 设置当前是第几个,主要是为了只有当前这个加载gif
     */
    public boolean setCurrentPosition(int currentPosition) {
        // Stored even when the activity is gone, so later binds still see the new position.
        this.currentPosition = currentPosition;
        if(context == null || context.isFinishing()){return false;}
        // imageFormat is written by the load callback from the last decoded bean with a type; for
        // any other format no rebind happens and false is returned.
        if("GIF".equals(context.imageFormat)){
            notifyDataSetChanged();
            return true;
        }
        return false;
    }

    public void setNavigationBarHeight(int navigationBarHeight) {
        this.navigationBarHeight = navigationBarHeight;
        notifyDataSetChanged();
    }

    /**
     * Reads picWidth and the 600dp size once, so later changes in screen metrics do not change
     * them.
     */
    public LocalReadScaleHFAdapter(RecyclerView recyclerView, LocalReadActivity context) {
        super(recyclerView, R.layout.item_read_scale);
        this.context = context;
        picWidth = Utils.getPicWidth(this.context);
        dp_600 = PhoneHelper.getInstance().dp2Px(600);

    }

    @Override
    protected void setView(CanHolderHelper helper, final int position, final SDCardFile bean) {

        final SubsamplingScaleImageView imageBig = (SubsamplingScaleImageView) helper.getView(R.id.image_big);
        final ImageUpdateView iuImage = (ImageUpdateView) helper.getView(R.id.image);
        // Until its picture is decoded the row is 600dp tall, and never shorter than the screen, so a page
        // moved to, the last one too, stays at the top.
        if (bean.w <= 0) {
            // Placeholder size: full screen width and the larger of 600dp and the screen height.
            update(iuImage, mContext.getResources().getDisplayMetrics().widthPixels,
                    Math.max(dp_600, mContext.getResources().getDisplayMetrics().heightPixels));
        }



        //加载漫画内容
        ImageRequest request =
                ImageRequestBuilder.newBuilderWithSource(Uri.parse("file://" + bean.filePath))
                        .setLocalThumbnailPreviewsEnabled(false)
                        .setProgressiveRenderingEnabled(false)
                        .setCacheChoice(ImageRequest.CacheChoice.SMALL)
                        .setImageDecodeOptions(ImageDecodeOptions.newBuilder().setForceStaticImage(true).build())
                        .setResizeOptions(new ResizeOptions(picWidth, picWidth))
                        .build();

        // Animation is off and decoding is forced static, so this view shows a still frame; the
        // animated copy is drawn in image_gif.
        PipelineDraweeControllerBuilder newDraweeControllerBuilder = Fresco.newDraweeControllerBuilder();
        newDraweeControllerBuilder.setAutoPlayAnimations(false);
        newDraweeControllerBuilder.setImageRequest(request);
        // Passing the recycled view's old controller lets Fresco reuse it instead of building a
        // new hierarchy.
        newDraweeControllerBuilder.setOldController(iuImage.getController());
        newDraweeControllerBuilder.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                super.onFinalImageSet(id, imageInfo, anim);
                if (imageInfo == null) { return; }
                // Skips all view work once the activity is finishing, because the rows may already
                // be detached.
                if(context == null || context.isFinishing()){return;}

                // Once a size is stored, later binds of this bean skip the placeholder because
                // bean.w is above 0.
                bean.w = imageInfo.getWidth();
                bean.h = imageInfo.getHeight();
                update(iuImage, bean.w, bean.h);
                // The index text, fail panel and GIF view get the same size so overlays match the
                // page.
                update(helper.getTextView(R.id.tv_index), bean.w, bean.h);
                update(helper.getView(R.id.ll_fail), bean.w, bean.h);
                update(helper.getView(R.id.image_gif), bean.w, bean.h);
                helper.setVisibility(R.id.tv_index, View.GONE);
                helper.setVisibility(R.id.ll_fail, View.GONE);
                float ratio = bean.h / (float) bean.w;
                // Very tall or very wide pages go to the subsampling view. For example, 1000x5000
                // gives ratio 5 and 5000x800 gives 0.16. Every binding of such a bean shows the
                // subsampling view and loads the page into it again.
                if (ratio > 4  ||  ratio < 0.2f) {
                    imageBig.setVisibility(View.VISIBLE);
                    iuImage.setVisibility(View.GONE);
                    resize(imageBig, bean);
                } else {
                    imageBig.setVisibility(View.GONE);
                    iuImage.setVisibility(View.VISIBLE);
                }

                // position was fixed when the row was bound, while currentPosition is read when
                // the load finishes, so a position change in between affects the choice.
                if ("GIF".equals(bean.imageType)  &&  currentPosition == position) {//true gif
                    helper.setVisibility(R.id.image_gif, View.VISIBLE);
                    loadGif(helper, bean);
                } else {
                    helper.setVisibility(R.id.image_gif, View.GONE);
                }

                //记录文件类型
                if(!TextUtils.isEmpty(bean.imageType)){
                    // Only a non-empty type overwrites the activity's format, so beans without a
                    // type leave the last one in place.
                    context.imageFormat = bean.imageType;
                }
            }

            @Override
            public void onFailure(String id, Throwable throwable) {

                if(context == null || context.isFinishing()){return;}

                // Failures are only logged, except the "unknown image format" case, which also
                // drops the file's memory and disk cache entries; errors while clearing are
                // printed and ignored. The fail panel is shown in every case.
                if (throwable instanceof CodeException) {
                    AppLogger.e("code:" + ((CodeException) throwable).getCode());
                } else if (throwable instanceof IllegalArgumentException) {
                    if (("unknown image format").equals(((IllegalArgumentException) throwable).getMessage())) {
                        AppLogger.e("unknown image format");
                        try {
                            Utils.clearDraweeCache(Uri.parse(bean.filePath));
                            Utils.clearDiskDraweeCache(Uri.parse(bean.filePath));


                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                    }
                }
                helper.setVisibility(R.id.tv_index, View.GONE);
                helper.setVisibility(R.id.ll_fail, View.VISIBLE);

            }
        });
        // Starts loading; the listener above runs later, on Fresco's callback.
        iuImage.setController(newDraweeControllerBuilder.build());
    }

    public void setContext(LocalReadActivity context) {
        this.context = context;
    }

    public void setOnFailListener(ReadPicLoadFailListener onFailListener) {
        this.onFailListener = onFailListener;
    }

    /**
     * Sizes the subsampling view to the page, fits it to width, and loads the file when its path
     * is set and the file exists; a missing file leaves the view without a picture.
     */
    private void resize(final SubsamplingScaleImageView imageBig, final SDCardFile bean) {

        // The flag records that this bean has been loaded into the subsampling view.
        bean.isResize = true;
        update(imageBig, bean.w, bean.h);
        // 自定义缩放类型
        imageBig.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_FIT_WIDTH);


        String url = bean.filePath;
        if(TextUtils.isEmpty(bean.filePath)){
            Utils.getFileFromDiskCacheAsync(url, new Utils.OnHasKeyFile() {
                @Override
                public void hasKey(File file) {
                    if(file != null && file.exists()){
                        imageBig.setImage(ImageSource.uri(file.getAbsolutePath()));
                    }
                }
            });

        }else {
            File file1 = new File(bean.filePath);
            if(file1.exists()){
                imageBig.setImage(ImageSource.uri(file1.getAbsolutePath()));
            }
        }

    }

    /**
     * Makes the view the widened screen width and scales the height by h/w. Example: a 800x1200
     * page on a 1080px screen with navigationBarHeight 0 gives width 1080 and height 1.5*1080 =
     * 1620. If either side is 0 the layout is left unchanged.
     */
    public void update(View view, int w, int h) {

        if(h == 0 || w == 0){return;}
        final int screenWidth = navigationBarHeight + mContext.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        //修改高度
        int h2 =  (int) ((h / (float) w) * screenWidth);
        layoutParams.height = h2;
        layoutParams.width = screenWidth;
        view.setLayoutParams(layoutParams);
    }



    @Override
    protected void setItemListener(CanHolderHelper helper) {
    }


    /**
     * Loads the same file again without forcing a still frame, with autoplay on; its listener does
     * nothing on success or failure.
     */
    private void loadGif(final CanHolderHelper helper, final SDCardFile bean) {

        final ImageUpdateView image_gif = (ImageUpdateView) helper.getView(R.id.image_gif);
        ImageRequest request =
                ImageRequestBuilder.newBuilderWithSource(Uri.parse("file://" + bean.filePath))
                        .setLocalThumbnailPreviewsEnabled(false)
                        .setProgressiveRenderingEnabled(false)
                        .setCacheChoice(ImageRequest.CacheChoice.SMALL)
                        .setResizeOptions(new ResizeOptions(picWidth, picWidth))
                        .build();

        PipelineDraweeControllerBuilder newDraweeControllerBuilder = Fresco.newDraweeControllerBuilder();
        newDraweeControllerBuilder.setAutoPlayAnimations(true);
        newDraweeControllerBuilder.setImageRequest(request);
        newDraweeControllerBuilder.setOldController(image_gif.getController());
        newDraweeControllerBuilder.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                super.onFinalImageSet(id, imageInfo, anim);
                if (imageInfo == null) { return; }
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
            }
        });
        image_gif.setController(newDraweeControllerBuilder.build());

    }
}
