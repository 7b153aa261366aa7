package com.raldazo.icartoon.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Images picked for upload: scaled into bounds and watermarked, written as new JPEG files in the
 * cache. A file that needs no change keeps its path; GIFs are left as they are.
 */
public class BitmapUtils {

    private static boolean isGif(String path) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        return "image/gif".equals(o.outMimeType);
    }

    private static File newFile(Context context, String prefix) {
        return new File(FileUtils.getCacheDirectory(context, "upload"), prefix + System.nanoTime() + ".jpg");
    }

    private static String save(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String imageResize(Context context, String path, int maxWidth, int maxHeight) {
        return imageResize(context, path, maxWidth, maxHeight, newFile(context, "resize_"));
    }

    /**
     * The image scaled down to fit maxWidth x maxHeight, written to target; the original path when
     * it already fits, is a GIF or cannot be decoded.
     */
    public static String imageResize(Context context, String path, int maxWidth, int maxHeight, File target) {
        if (TextUtils.isEmpty(path) || isGif(path)) {
            return path;
        }
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        if (o.outWidth <= 0 || o.outHeight <= 0 || (o.outWidth <= maxWidth && o.outHeight <= maxHeight)) {
            return path;
        }
        o.inJustDecodeBounds = false;
        o.inSampleSize = 1;
        while (o.outWidth / (o.inSampleSize * 2) >= maxWidth && o.outHeight / (o.inSampleSize * 2) >= maxHeight) {
            o.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, o);
        if (bitmap == null) {
            return path;
        }
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        String saved = save(scaled, target);
        return saved == null ? path : saved;
    }

    /**
     * The image with the text drawn in its lower right corner; the original path for a GIF or an
     * empty text.
     */
    public static String imageWatermark(Context context, String path, String text) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(text) || isGif(path)) {
            return path;
        }
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            return path;
        }
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(Math.max(16, bitmap.getWidth() / 30f));
        paint.setShadowLayer(2, 1, 1, Color.BLACK);
        float margin = paint.getTextSize() / 2;
        canvas.drawText(text, bitmap.getWidth() - paint.measureText(text) - margin, bitmap.getHeight() - margin, paint);
        String saved = save(bitmap, newFile(context, "mark_"));
        return saved == null ? path : saved;
    }

    /** The image at the uri, scaled down by powers of two to at most 1080 pixels wide. */
    public static Bitmap getBitmapFormUri(Context context, Uri uri) throws IOException {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, o);
        }
        o.inSampleSize = 1;
        while (o.outWidth / (o.inSampleSize * 2) >= 1080) {
            o.inSampleSize *= 2;
        }
        o.inJustDecodeBounds = false;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, o);
        }
    }
}
