/*
 * Three coordinate spaces meet here: view pixels (mImageRect, mWindow), decoded bitmap pixels, and
 * original image pixels, which are bitmap pixels times mSample. getCropRect and setCropRect
 * convert between view and original pixels through the ratio of the original width to mImageRect's
 * width, and cropping divides by mSample again. A requested crop waits in mPendingCrop until a
 * picture and a view size exist, and layoutImage and onSizeChanged reapply it. handleAt picks the
 * edges or a move at touch down, drag keeps the window inside the picture, and release reports the
 * new rect.
 */
package com.raldazo.icartoon.view.cropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows a picture fitted in the view with a crop window over it that the fingers move (inside) and
 * resize (corners, edges); hands out the window in image pixels and the cropped bitmap. A picture
 * loaded from a uri is sampled down to at most 2048 px a side; rects still count original pixels.
 */
public class CropImageView extends View {
    private static final int MAX_SIDE = 2048;
    /**
     * Edges are bit flags, so a corner is two of them ORed together, for example LEFT | TOP = 3.
     * MOVE is never combined with an edge.
     */
    private static final int NONE = 0, LEFT = 1, TOP = 2, RIGHT = 4, BOTTOM = 8, MOVE = 16;

    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    public interface OnSetCropOverlayReleasedListener {
        /** The user let go of the crop window; rect is the new crop in image pixels. */
        void onCropOverlayReleased(Rect rect);
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /** The cropped bitmap and the crop in image pixels. */
    public static class CropResult {
        public final Bitmap bitmap;
        public final Rect cropRect;

        CropResult(Bitmap bitmap, Rect cropRect) {
            this.bitmap = bitmap;
            this.cropRect = cropRect;
        }
    }

    private final CropImageOptions mOptions = new CropImageOptions();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Bitmap mBitmap;
    private Uri mImageUri;
    /**
     * mSample is the factor the uri load decoded with, and 1 for a bitmap set directly. An aspect
     * of 0 means the window's shape is free.
     */
    private int mSample = 1, mAspectX, mAspectY;
    /** The fitted picture and the crop window, in view pixels. */
    private final RectF mImageRect = new RectF(), mWindow = new RectF();
    /**
     * Last rect passed to setCropRect; null stands for the starting window. Every layoutImage
     * applies it again.
     */
    private Rect mPendingCrop;
    /**
     * Edge flags or MOVE for the current gesture, and NONE while no gesture is active.
     */
    private int mDrag = NONE;
    /**
     * Last touch point; drag receives its deltas from this point.
     */
    private float mLastX, mLastY;
    private OnSetImageUriCompleteListener mUriListener;
    private OnSetCropOverlayReleasedListener mReleasedListener;
    private OnCropImageCompleteListener mCropListener;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        mUriListener = listener;
    }

    public void setOnSetCropOverlayReleasedListener(OnSetCropOverlayReleasedListener listener) {
        mReleasedListener = listener;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        mCropListener = listener;
    }

    /** Keeps the crop window at aspectX:aspectY (0, 0: free). */
    public void setAspectRatio(int aspectX, int aspectY) {
        mAspectX = aspectX;
        mAspectY = aspectY;
        // Puts the window back to the starting one for the new ratio.
        setCropRect(null);
    }

    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        mImageUri = null;
        // A bitmap set directly counts as the full image, so image pixels equal bitmap pixels.
        mSample = 1;
        layoutImage();
    }

    /** Loads the picture in the background; the listener hears when it is shown or failed. */
    public void setImageUriAsync(final Uri uri) {
        // Recorded at once so the latest call wins: an older load arriving later is dropped
        // because mImageUri no longer equals its uri.
        mImageUri = uri;
        new Thread(() -> {
            Bitmap bitmap = null;
            int sample = 1;
            Exception error = null;
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // The first pass reads only the size. The stream is opened again for the real
                // decode because this one has been consumed.
                try (InputStream in = open(uri)) {
                    BitmapFactory.decodeStream(in, null, options);
                }
                while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) sample *= 2;
                options.inJustDecodeBounds = false;
                options.inSampleSize = sample;
                try (InputStream in = open(uri)) {
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                }
                // decodeStream returns null instead of throwing on unreadable data, so this turns
                // a null result into an error for the listener.
                if (bitmap == null) throw new IllegalArgumentException("cannot decode " + uri);
            } catch (Exception e) {
                error = e;
            }
            final Bitmap result = bitmap;
            final int finalSample = sample;
            final Exception failure = error;
            // Fields are touched only on the main thread. The listener is told in every case, even
            // when a stale result was dropped, and then receives a null error.
            mMainHandler.post(() -> {
                if (result != null && uri.equals(mImageUri)) {
                    mBitmap = result;
                    mSample = finalSample;
                    layoutImage();
                }
                if (mUriListener != null) mUriListener.onSetImageUriComplete(this, uri, failure);
            });
        }).start();
    }

    private InputStream open(Uri uri) throws IOException {
        // A file uri is opened by its path; any other scheme goes through the ContentResolver.
        return "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath()) : getContext().getContentResolver().openInputStream(uri);
    }

    public Uri getImageUri() {
        return mImageUri;
    }

    public int getRotatedDegrees() {
        return 0;
    }

    public Rect getWholeImageRect() {
        // Sized in original pixels: a 1250x800 bitmap loaded with sample 4 gives 5000x3200.
        return mBitmap == null ? null : new Rect(0, 0, mBitmap.getWidth() * mSample, mBitmap.getHeight() * mSample);
    }

    /** The crop window in image pixels; null while no picture is shown. */
    public Rect getCropRect() {
        if (mBitmap == null || mImageRect.isEmpty()) return null;
        // k maps view pixels to original pixels. A 5000 px wide original shown 1000 px wide gives
        // k = 5, so a window edge 100 px right of the picture's left maps to 500.
        float k = mBitmap.getWidth() * mSample / mImageRect.width();
        return new Rect(Math.round((mWindow.left - mImageRect.left) * k), Math.round((mWindow.top - mImageRect.top) * k),
                Math.round((mWindow.right - mImageRect.left) * k), Math.round((mWindow.bottom - mImageRect.top) * k));
    }

    /** Places the crop window on rect (image pixels); null puts back the starting window. */
    public void setCropRect(Rect rect) {
        mPendingCrop = rect;
        // Without a laid-out picture, the rect only waits in mPendingCrop.
        if (mBitmap == null || mImageRect.isEmpty()) return;
        if (rect == null) {
            mWindow.set(mImageRect);
            if (mAspectX > 0 && mAspectY > 0) {
                // Largest window of the ratio that fits. A 1000x600 picture with 1:1 gives w =
                // min(1000, 600) = 600, a centred 600x600 square.
                float w = Math.min(mImageRect.width(), mImageRect.height() * mAspectX / mAspectY);
                float h = w * mAspectY / mAspectX;
                mWindow.set(mImageRect.centerX() - w / 2, mImageRect.centerY() - h / 2, mImageRect.centerX() + w / 2, mImageRect.centerY() + h / 2);
            }
        } else {
            // The inverse of getCropRect's k. The intersect clips a rect that reaches beyond the
            // picture.
            float k = mImageRect.width() / (mBitmap.getWidth() * mSample);
            mWindow.set(mImageRect.left + rect.left * k, mImageRect.top + rect.top * k, mImageRect.left + rect.right * k, mImageRect.top + rect.bottom * k);
            mWindow.intersect(mImageRect);
        }
        invalidate();
    }

    /** The four corners of the crop in image pixels: left-top, right-top, right-bottom, left-bottom. */
    public float[] getCropPoints() {
        Rect r = getCropRect();
        return r == null ? null : new float[]{r.left, r.top, r.right, r.top, r.right, r.bottom, r.left, r.bottom};
    }

    public Bitmap getCroppedImage() {
        Rect r = getCropRect();
        if (r == null) return null;
        // Integer division maps original pixels back to bitmap pixels, rounding down. Left 501
        // with sample 4 gives 125.
        Rect s = new Rect(r.left / mSample, r.top / mSample, r.right / mSample, r.bottom / mSample);
        // Clips to the bitmap. A crop that rounds to zero width or height yields null instead of
        // reaching createBitmap.
        if (!s.intersect(0, 0, mBitmap.getWidth(), mBitmap.getHeight()) || s.isEmpty()) return null;
        return Bitmap.createBitmap(mBitmap, s.left, s.top, s.width(), s.height());
    }

    /** Crops in the background and hands the result to the OnCropImageCompleteListener. */
    public void getCroppedImageAsync() {
        // Rect, bitmap and sample are read on the calling thread. A null rect means no picture,
        // and the listener then gets a null bitmap.
        final Rect rect = getCropRect();
        final Bitmap source = mBitmap;
        final int sample = mSample;
        new Thread(() -> {
            Bitmap cropped = null;
            if (rect != null) {
                Rect s = new Rect(rect.left / sample, rect.top / sample, rect.right / sample, rect.bottom / sample);
                if (s.intersect(0, 0, source.getWidth(), source.getHeight()) && !s.isEmpty()) {
                    cropped = Bitmap.createBitmap(source, s.left, s.top, s.width(), s.height());
                }
            }
            final Bitmap bitmap = cropped;
            mMainHandler.post(() -> {
                // The listener runs on the main thread. The bitmap is null when the crop fell
                // outside the bitmap.
                if (mCropListener != null) mCropListener.onCropImageComplete(this, new CropResult(bitmap, rect));
            });
        }).start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The crop is taken in image pixels before relayout, so the same part of the picture stays
        // selected at the new size. Before the first layout the pending rect is used.
        Rect crop = mImageRect.isEmpty() ? mPendingCrop : getCropRect();
        layoutImage();
        setCropRect(crop);
    }

    private void layoutImage() {
        int pad = mOptions.padding;
        // Space inside the padding on each side. A view no larger than twice the padding gets no
        // picture area.
        float w = getWidth() - 2 * pad, h = getHeight() - 2 * pad;
        if (mBitmap == null || w <= 0 || h <= 0) {
            mImageRect.setEmpty();
        } else {
            // Fit scale. Example: a 1250x800 bitmap in a 968x1200 area gives min(0.7744, 1.5) =
            // 0.7744, so the picture is about 968x620, centred vertically.
            float fit = Math.min(w / mBitmap.getWidth(), h / mBitmap.getHeight());
            float bw = mBitmap.getWidth() * fit, bh = mBitmap.getHeight() * fit;
            mImageRect.set(pad + (w - bw) / 2, pad + (h - bh) / 2, pad + (w + bw) / 2, pad + (h + bh) / 2);
        }
        // Reapplies the requested crop, or the starting window, to the new picture rect.
        setCropRect(mPendingCrop);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null || mImageRect.isEmpty()) return;
        canvas.drawBitmap(mBitmap, null, mImageRect, mPaint);
        Path outside = new Path();
        // Even-odd filling of the two rects shades only the part of the picture outside the
        // window.
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(mImageRect, Path.Direction.CW);
        outside.addRect(mWindow, Path.Direction.CW);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mOptions.backgroundColor);
        canvas.drawPath(outside, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1);
        mPaint.setColor(mOptions.guidelinesColor);
        // Two vertical and two horizontal lines split the window into thirds.
        for (int i = 1; i < 3; i++) {
            float x = mWindow.left + mWindow.width() * i / 3, y = mWindow.top + mWindow.height() * i / 3;
            canvas.drawLine(x, mWindow.top, x, mWindow.bottom, mPaint);
            canvas.drawLine(mWindow.left, y, mWindow.right, y, mPaint);
        }
        mPaint.setStrokeWidth(mOptions.borderLineThickness);
        mPaint.setColor(mOptions.borderLineColor);
        canvas.drawRect(mWindow, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no picture, returning false lets the touch go elsewhere.
        if (mBitmap == null || mImageRect.isEmpty()) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDrag = handleAt(x, y);
                mLastX = x;
                mLastY = y;
                // Once an edge or the window is grabbed, the parents are asked not to intercept
                // the rest of the gesture.
                if (mDrag != NONE && getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                // Returning false when nothing was grabbed means the rest of this gesture is not
                // delivered here.
                return mDrag != NONE;
            case MotionEvent.ACTION_MOVE:
                if (mDrag == NONE) return false;
                drag(x - mLastX, y - mLastY);
                mLastX = x;
                mLastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean dragged = mDrag != NONE;
                mDrag = NONE;
                // The listener gets the window in image pixels once per gesture, on cancel as well
                // as on lift.
                if (dragged && mReleasedListener != null) mReleasedListener.onCropOverlayReleased(getCropRect());
                return dragged;
            default:
                return mDrag != NONE;
        }
    }

    /** Which edges a touch at x, y grabs (corners grab two); inside the window it moves it. */
    private int handleAt(float x, float y) {
        float r = mOptions.touchRadius;
        // A touch farther than touchRadius outside the window grabs nothing.
        if (x < mWindow.left - r || x > mWindow.right + r || y < mWindow.top - r || y > mWindow.bottom + r) return NONE;
        int edges = (Math.abs(x - mWindow.left) < r ? LEFT : 0) | (Math.abs(x - mWindow.right) < r ? RIGHT : 0)
                | (Math.abs(y - mWindow.top) < r ? TOP : 0) | (Math.abs(y - mWindow.bottom) < r ? BOTTOM : 0);
        boolean corner = (edges & (LEFT | RIGHT)) != 0 && (edges & (TOP | BOTTOM)) != 0;
        // If no edge is near, or a ratio is set and only one side is near, a touch inside the
        // window moves it. So with a ratio set, pressing the middle of an edge moves the window
        // rather than resizing it.
        if (edges == NONE || mAspectX > 0 && !corner) return mWindow.contains(x, y) ? MOVE : NONE;
        return edges;
    }

    private void drag(float dx, float dy) {
        RectF img = mImageRect;
        if (mDrag == MOVE) {
            // The delta is clamped so the window stops at the picture's edges. With the window 10
            // px from the picture's left, a dx of -30 moves it only 10.
            dx = Math.max(img.left - mWindow.left, Math.min(img.right - mWindow.right, dx));
            dy = Math.max(img.top - mWindow.top, Math.min(img.bottom - mWindow.bottom, dy));
            mWindow.offset(dx, dy);
            return;
        }
        // The minimum side is the option value, but never more than the picture's smaller side, so
        // a small picture can still hold a window.
        float min = Math.min(mOptions.minCropWindowSize, Math.min(img.width(), img.height()));
        RectF w = new RectF(mWindow);
        // Each grabbed edge moves by the delta but stays inside the picture and at least min away
        // from the opposite edge.
        if ((mDrag & LEFT) != 0) w.left = Math.max(img.left, Math.min(w.right - min, w.left + dx));
        if ((mDrag & RIGHT) != 0) w.right = Math.min(img.right, Math.max(w.left + min, w.right + dx));
        if ((mDrag & TOP) != 0) w.top = Math.max(img.top, Math.min(w.bottom - min, w.top + dy));
        if ((mDrag & BOTTOM) != 0) w.bottom = Math.min(img.bottom, Math.max(w.top + min, w.bottom + dy));
        if (mAspectX > 0 && mAspectY > 0) {
            // With a ratio, the window shrinks to the largest ratio-fitting size within what the
            // drag gave, keeping the corner opposite the grabbed one fixed. Example: 1:1 after a
            // drag to 300x200 gives 200x200.
            float width = Math.min(w.width(), w.height() * mAspectX / mAspectY), height = width * mAspectY / mAspectX;
            if ((mDrag & LEFT) != 0) w.left = w.right - width; else w.right = w.left + width;
            if ((mDrag & TOP) != 0) w.top = w.bottom - height; else w.bottom = w.top + height;
        }
        mWindow.set(w);
    }
}
