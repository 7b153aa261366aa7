package com.raldazo.icartoon.helper.adsdk.toutiao;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.cmcm.cmgame.IImageLoader;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * The image loader the game center SDK draws its pictures with: the app's Fresco pipeline. A
 * SimpleDraweeView gets the uri; a plain ImageView gets the decoded bitmap, with the default image
 * until then and on failure.
 */
public class CmGameImageLoader implements IImageLoader {

    @Override
    public void loadImage(Context context, String imageUrl, final ImageView imageView, final int defaultImageRes) {
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(imageUrl)) {
            if (defaultImageRes != 0) {
                imageView.setImageResource(defaultImageRes);
            }
            return;
        }
        if (imageView instanceof SimpleDraweeView) {
            ((SimpleDraweeView) imageView).setImageURI(Uri.parse(imageUrl));
            return;
        }
        if (defaultImageRes != 0) {
            imageView.setImageResource(defaultImageRes);
        }
        imageView.setTag(imageUrl);
        final String url = imageUrl;
        ImagePipeline pipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>> source = pipeline.fetchDecodedImage(ImageRequest.fromUri(imageUrl), context);
        source.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // The view may have been given another url meanwhile (recycled list rows).
                if (bitmap != null && url.equals(imageView.getTag())) {
                    imageView.setImageBitmap(bitmap.copy(bitmap.getConfig(), false));
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }
}
