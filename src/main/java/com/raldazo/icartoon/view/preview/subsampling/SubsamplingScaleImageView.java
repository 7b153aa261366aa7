/*
 * Image loads run on one shared decoder thread, and their results are posted back to the main
 * thread, where the view's fields change. A load decodes a base bitmap whose power-of-two sample
 * keeps it no larger in pixels than the view, with no side over MAX_SIDE. Each draw then asks
 * requestTile for a sharper bitmap of the visible region once the zoom passes the base's detail.
 * setImage bumps a generation counter, so late results for a replaced image are dropped. Loading
 * waits for a nonzero view size; onSizeChanged starts it then.
 */
package com.raldazo.icartoon.view.preview.subsampling;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.raldazo.icartoon.view.preview.OnDoubleClickListener;
import com.raldazo.icartoon.view.preview.OnScaleChangeListener;
import com.raldazo.icartoon.view.preview.OnViewTapListener;
import com.raldazo.icartoon.view.preview.subsampling.decoder.ImageDecoder;
import com.raldazo.icartoon.view.preview.subsampling.decoder.ImageRegionDecoder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows images too large for one bitmap (long strips): a scaled-down base layer of the whole
 * image, plus the visible region decoded at the resolution the zoom needs. Zooms and pans under
 * the fingers unless setCanScale(false). Decoding runs on one background thread.
 */
public class SubsamplingScaleImageView extends View {
    /** setMinimumScaleType: fit the whole image / fill the view / fit the width, from the top. */
    public static final int SCALE_TYPE_CENTER_INSIDE = 1, SCALE_TYPE_CENTER_CROP = 2, SCALE_TYPE_FIT_WIDTH = 3;
    /**
     * Cap on the longer side of a base bitmap; both decode paths double their sample until they
     * are under it.
     */
    private static final int MAX_SIDE = 4096;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Static, so all instances share one thread: decodes and recycles run in the order they are
     * queued, so a recycle queued after a decode runs after it.
     */
    private static final ExecutorService DECODER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "subsampling-decoder");
        t.setDaemon(true);
        return t;
    });

    /** Load failures: of the whole image, or of one region. */
    public interface OnImageEventListener {
        void onImageLoadError(Exception e);

        void onTileLoadError(Exception e);
    }

    public static class DefaultOnImageEventListener implements OnImageEventListener {
        @Override
        public void onImageLoadError(Exception e) {
        }

        @Override
        public void onTileLoadError(Exception e) {
        }
    }

    private int minimumScaleType = SCALE_TYPE_CENTER_INSIDE;
    private boolean quickScaleEnabled = true, canScale = true;
    private OnImageEventListener imageEventListener;
    private OnViewTapListener tapListener;
    private OnScaleChangeListener scaleListener;
    private OnDoubleClickListener doubleClickListener;

    private ImageSource source;
    /**
     * Each decode task carries the value it started with, and its result does nothing when that
     * differs from this field.
     */
    private int generation;
    /**
     * loading and tileLoading stop a second base or tile decode being queued while one is pending;
     * ready means sWidth, sHeight and base are set.
     */
    private boolean loading, ready, tileLoading;
    private ImageRegionDecoder regionDecoder;
    /**
     * Source size in pixels, and the sample of the base and of the tile: one bitmap pixel covers
     * that many source pixels per side.
     */
    private int sWidth, sHeight, baseSample, tileSample;
    private Bitmap base, tile;
    private final Rect tileRect = new Rect();
    /**
     * scale maps source pixels to view pixels; transX and transY give the image's top-left corner
     * in view pixels.
     */
    private float scale, minScale, transX, transY;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    public SubsamplingScaleImageView(Context context) {
        this(context, null);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scaleDetector.isInProgress() || !ready) return false;
                float oldX = transX, oldY = transY;
                // dx and dy are the finger's move since the last call, positive leftward or
                // upward, so subtracting them moves the image with the finger.
                transX -= dx;
                transY -= dy;
                checkBounds();
                boolean horizontal = Math.abs(dx) >= Math.abs(dy);
                float moved = horizontal ? transX - oldX : transY - oldY;
                // If the limits ate more than half of the move along its main axis, the image sits
                // at an edge and the parent may intercept again. E.g. dx 20 but transX changes by
                // only 5: 5 < 10, so the parent is released.
                if (getParent() != null && Math.abs(moved) < Math.abs(horizontal ? dx : dy) / 2) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (tapListener != null) {
                    tapListener.onViewTap(SubsamplingScaleImageView.this, e.getX(), e.getY());
                } else {
                    // With no tap listener, the tap counts as an ordinary click.
                    performClick();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!quickScaleEnabled || !ready) return false;
                // Toggles between two levels: below 1.9 × minScale it goes to 2 × minScale,
                // otherwise back to minScale. E.g. minScale 0.5 and scale 0.5: 0.5 < 0.95, so the
                // factor is 1.0 / 0.5 = 2.
                zoomBy((scale < minScale * 1.9f ? minScale * 2 : minScale) / scale, e.getX(), e.getY());
                if (doubleClickListener != null) doubleClickListener.onDoubleClick();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                if (!ready || Float.isNaN(factor) || Float.isInfinite(factor)) return false;
                // Clamps the step so scale stays between minScale and maxScale(). E.g. scale 1.8,
                // max 2, raw factor 1.5: min(2 / 1.8 = 1.11, 1.5) gives 1.11.
                factor = Math.max(minScale / scale, Math.min(maxScale() / scale, factor));
                zoomBy(factor, detector.getFocusX(), detector.getFocusY());
                // The listener gets the clamped factor, the one that was applied.
                if (scaleListener != null) scaleListener.onScaleChange(factor, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setImage(ImageSource imageSource) {
        // Bumped first, so any base or tile result for the old image is dropped when it arrives.
        generation++;
        if (regionDecoder != null) {
            final ImageRegionDecoder old = regionDecoder;
            // The recycle is queued behind any decode already waiting on that decoder, so it does
            // not run before that decode.
            DECODER.execute(old::recycle);
        }
        regionDecoder = null;
        base = tile = null;
        ready = loading = tileLoading = false;
        source = imageSource;
        // Without a size the base sample cannot be chosen; onSizeChanged calls load once there is
        // one.
        if (getWidth() > 0 && getHeight() > 0) load();
        invalidate();
    }

    public void setMinimumScaleType(int scaleType) {
        minimumScaleType = scaleType;
        // Refitting also resets the zoom and the pan.
        if (ready) fitToView();
    }

    /** Double tap zooms in, and again back out. */
    public void setQuickScaleEnabled(boolean enabled) {
        quickScaleEnabled = enabled;
    }

    /** false: the image only fits the view, and every touch is left to the parent. */
    public void setCanScale(boolean canScale) {
        this.canScale = canScale;
    }

    public void setOnImageEventListener(OnImageEventListener listener) {
        imageEventListener = listener;
    }

    public void setOnTapListener(OnViewTapListener listener) {
        tapListener = listener;
    }

    public void setOnScaleChangeListener(OnScaleChangeListener listener) {
        scaleListener = listener;
    }

    public void setOnDoubleClickListener(OnDoubleClickListener listener) {
        doubleClickListener = listener;
    }

    private void load() {
        // Repeated calls queue at most one base decode for the image until it fails or a new image
        // is set.
        if (source == null || loading || ready) return;
        loading = true;
        // Captured on the main thread, because the task reads them on the decoder thread.
        final int gen = generation, vw = getWidth(), vh = getHeight();
        final ImageSource src = source;
        final Context context = getContext();
        DECODER.execute(() -> {
            try {
                if (src.tile) {
                    ImageRegionDecoder decoder = new SkiaRegionDecoder();
                    Point size = decoder.init(context, src.uri);
                    int sample = 1;
                    // Doubles the sample until the pixel count fits the view's and no side exceeds
                    // MAX_SIDE; the long cast keeps the products from overflowing. E.g. 1000×20000
                    // into 1080×1920: at 4 it is 250×5000, few enough pixels but 5000 > 4096, so 8
                    // gives 125×2500.
                    while ((long) (size.x / sample) * (size.y / sample) > (long) vw * vh
                            || Math.max(size.x, size.y) / sample > MAX_SIDE) {
                        sample *= 2;
                    }
                    Bitmap bitmap;
                    try {
                        bitmap = decoder.decodeRegion(new Rect(0, 0, size.x, size.y), sample);
                    } catch (Exception | OutOfMemoryError e) {
                        // This decoder never reaches onLoaded, so it is recycled here before the
                        // outer catch reports the error.
                        decoder.recycle();
                        throw e;
                    }
                    int finalSample = sample;
                    MAIN.post(() -> onLoaded(gen, decoder, size.x, size.y, bitmap, finalSample));
                } else {
                    Bitmap bitmap = new SkiaDecoder().decode(context, src.uri);
                    // Whole-image path: with no region decoder, sWidth and sHeight are the sampled
                    // bitmap's size, baseSample is 1 and requestTile never decodes.
                    MAIN.post(() -> onLoaded(gen, null, bitmap.getWidth(), bitmap.getHeight(), bitmap, 1));
                }
            } catch (Exception | OutOfMemoryError e) {
                // An OutOfMemoryError is wrapped so the listener always gets an Exception.
                Exception error = e instanceof Exception ? (Exception) e : new RuntimeException(e);
                MAIN.post(() -> {
                    // A stale failure leaves loading alone, because a newer image owns that flag.
                    if (gen != generation) return;
                    loading = false;
                    if (imageEventListener != null) imageEventListener.onImageLoadError(error);
                });
            }
        });
    }

    private void onLoaded(int gen, ImageRegionDecoder decoder, int width, int height, Bitmap bitmap, int sample) {
        if (gen != generation) {
            // Result for a replaced image: its decoder is queued for recycling and the bitmap is
            // simply not kept.
            if (decoder != null) DECODER.execute(decoder::recycle);
            return;
        }
        loading = false;
        ready = true;
        regionDecoder = decoder;
        sWidth = width;
        sHeight = height;
        base = bitmap;
        baseSample = sample;
        fitToView();
        // Lets onMeasure derive a height from the image's shape now that sWidth and sHeight are
        // known.
        requestLayout();
    }

    private void fitToView() {
        float sx = getWidth() / (float) sWidth, sy = getHeight() / (float) sHeight;
        // E.g. view 1080×1920, image 1000×20000: sx 1.08 and sy 0.096; CENTER_INSIDE takes 0.096,
        // while FIT_WIDTH and CENTER_CROP take 1.08.
        minScale = minimumScaleType == SCALE_TYPE_FIT_WIDTH ? sx
                : minimumScaleType == SCALE_TYPE_CENTER_CROP ? Math.max(sx, sy) : Math.min(sx, sy);
        scale = minScale;
        transX = 0;
        transY = 0;
        checkBounds();
        invalidate();
    }

    private float maxScale() {
        // At least four times the fitted scale, and never below 2 view pixels per source pixel.
        return Math.max(minScale * 4, 2f);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        scale *= factor;
        // Keeps the source point under the focus in place. E.g. transX 0, focus 100, factor 2:
        // transX = 100 − 100 × 2 = −100.
        transX = focusX - (focusX - transX) * factor;
        transY = focusY - (focusY - transY) * factor;
        checkBounds();
        invalidate();
    }

    /** Centres an image smaller than the view and keeps a larger one covering it. */
    private void checkBounds() {
        transX += offset(transX, transX + sWidth * scale, getWidth());
        transY += offset(transY, transY + sHeight * scale, getHeight());
    }

    private static float offset(float start, float end, float size) {
        // Content no larger than the view: the shift that centres it. E.g. size 1000 with content
        // 0..600 gives (1000 − 600) / 2 − 0 = 200.
        if (end - start <= size) return (size - (end - start)) / 2 - start;
        // Larger content: a gap at the start or at the end is closed by pulling that edge back;
        // otherwise nothing moves.
        if (start > 0) return -start;
        return end < size ? size - end : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // An inexact height follows the width by the image's shape, capped by an AT_MOST limit.
        // E.g. width 1080 with a 1000×20000 image gives 21600.
        if (ready && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && sWidth > 0) {
            int width = getMeasuredWidth();
            int height = (int) ((long) width * sHeight / sWidth);
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            setMeasuredDimension(width, height);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (ready) {
            // Once loaded, every resize refits, which resets zoom and pan.
            fitToView();
        } else if (w > 0 && h > 0) {
            load();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!ready || base == null) return;
        // The base is baseSample times smaller than the source, so it is drawn scaled up by that
        // factor.
        matrix.setScale(scale * baseSample, scale * baseSample);
        matrix.postTranslate(transX, transY);
        canvas.drawBitmap(base, matrix, paint);
        if (tile != null) {
            matrix.setScale(scale * tileSample, scale * tileSample);
            // The tile starts at tileRect's top-left in source pixels, which scale maps into view
            // space.
            matrix.postTranslate(transX + tileRect.left * scale, transY + tileRect.top * scale);
            canvas.drawBitmap(tile, matrix, paint);
        }
        // Each draw checks whether a sharper tile is needed; the call returns at once while one is
        // loading.
        requestTile();
    }

    /** Decodes the visible region anew when the zoom needs more detail than the layers drawn. */
    private void requestTile() {
        if (regionDecoder == null || tileLoading) return;
        int sample = 1;
        while (sample * 2 <= 1 / scale) sample *= 2;
        // Visible part of the image in source pixels, clamped to the image; the +1 covers the
        // partial pixel at the far edge.
        Rect visible = new Rect((int) Math.max(0, -transX / scale), (int) Math.max(0, -transY / scale),
                (int) Math.min(sWidth, (getWidth() - transX) / scale + 1), (int) Math.min(sHeight, (getHeight() - transY) / scale + 1));
        // A sample at or above the base's adds no detail, so only the base is drawn.
        if (sample >= baseSample || visible.isEmpty()) {
            tile = null;
            return;
        }
        // The current tile still serves: same sample, and it covers all that is visible.
        if (tile != null && tileSample == sample && tileRect.contains(visible)) return;
        final Rect region = new Rect(visible);
        // Widens the region by a quarter of the visible size on each side, so small pans stay
        // inside the tile.
        region.inset(-visible.width() / 4, -visible.height() / 4);
        if (!region.intersect(0, 0, sWidth, sHeight)) return;
        tileLoading = true;
        final int gen = generation, finalSample = sample;
        // setImage may clear the field before this runs, but the recycle it queues comes after
        // this decode.
        final ImageRegionDecoder decoder = regionDecoder;
        DECODER.execute(() -> {
            Bitmap bitmap = null;
            Exception error = null;
            try {
                bitmap = decoder.decodeRegion(region, finalSample);
            } catch (Exception | OutOfMemoryError e) {
                error = e instanceof Exception ? (Exception) e : new RuntimeException(e);
            }
            final Bitmap result = bitmap;
            final Exception failure = error;
            MAIN.post(() -> {
                // Stale results leave tileLoading alone; setImage already reset it for the new
                // image.
                if (gen != generation) return;
                tileLoading = false;
                if (failure != null) {
                    // tileLoading is already cleared, so a later draw may request the same region
                    // again.
                    if (imageEventListener != null) imageEventListener.onTileLoadError(failure);
                    return;
                }
                tile = result;
                tileRect.set(region);
                tileSample = finalSample;
                invalidate();
            });
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With scaling off, the view behaves as a plain View and parents may intercept.
        if (!canScale) return super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Claims the gesture at each down; onScroll hands it back at an image edge.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // The scale detector sees each event first, so onScroll reads an isInProgress that already
        // reflects that event.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private static InputStream open(Context context, Uri uri) throws IOException {
        // file uris open directly; other schemes go through the ContentResolver, whose null result
        // becomes an IOException.
        if ("file".equals(uri.getScheme())) return new FileInputStream(uri.getPath());
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) throw new IOException("cannot open " + uri);
        return in;
    }

    /** Whole-image decoder, sampled down until the bitmap fits MAX_SIDE. */
    private static final class SkiaDecoder implements ImageDecoder {
        @Override
        public Bitmap decode(Context context, Uri uri) throws Exception {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the bounds, so the sample is chosen before pixels are
            // decoded; that pass consumes the stream, so it is opened again.
            options.inJustDecodeBounds = true;
            try (InputStream in = open(context, uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            // Only the longer side is capped. E.g. 3000×9000: 9000 / 2 = 4500 > 4096, so the
            // sample 4 gives about 750×2250.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            try (InputStream in = open(context, uri)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
                if (bitmap == null) throw new IOException("cannot decode " + uri);
                return bitmap;
            }
        }
    }

    private static final class SkiaRegionDecoder implements ImageRegionDecoder {
        private BitmapRegionDecoder decoder;

        @Override
        public Point init(Context context, Uri uri) throws Exception {
            try (InputStream in = open(context, uri)) {
                decoder = BitmapRegionDecoder.newInstance(in, false);
            }
            return new Point(decoder.getWidth(), decoder.getHeight());
        }

        @Override
        public synchronized Bitmap decodeRegion(Rect sRect, int sampleSize) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            Bitmap bitmap = decoder.decodeRegion(sRect, options);
            // A null bitmap becomes an exception, so the callers' error paths report it.
            if (bitmap == null) throw new IllegalStateException("cannot decode region " + sRect);
            return bitmap;
        }

        @Override
        public synchronized boolean isReady() {
            return decoder != null && !decoder.isRecycled();
        }

        @Override
        public synchronized void recycle() {
            if (decoder != null) decoder.recycle();
        }
    }
}
