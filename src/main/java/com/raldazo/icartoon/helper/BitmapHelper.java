/*
 * Fetches an image over HTTP and decodes it into a Bitmap, and scans a Bitmap for QR codes with
 * ZXing. Neither throws when nothing usable is found: the fetch returns null and the scan an empty
 * array. One lazily created, stateless instance serves all callers.
 */
package com.raldazo.icartoon.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.EnumMap;
import java.util.Map;

/**
 * Bitmap loading from the network and QR code reading. Both block: call them off the main thread.
 */
public class BitmapHelper {

    private static BitmapHelper instance;

    /**
     * Synchronized, so two threads calling at the same moment still get the same instance.
     */
    public static synchronized BitmapHelper getInstance() {
        if (instance == null) {
            instance = new BitmapHelper();
        }
        return instance;
    }

    /**
     * The decoded image at the url, null when it cannot be loaded.
     */
    public Bitmap getBitmapByNetWork(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Ten seconds to connect and twenty per read; a stalled server ends in the catch below
            // with null.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            try (InputStream in = conn.getInputStream()) {
                // decodeStream itself returns null for data that is not an image, so a null result
                // can come from either path.
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                // Runs after the stream is closed and on failure alike, so the connection is
                // always released.
                conn.disconnect();
            }
        }
    }

    /**
     * Every QR code in the bitmap; an empty array when there is none.
     */
    public Result[] analyzeQrBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return new Result[0];
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // One int per pixel: a 1000 x 1000 bitmap needs a million ints, about 4 MB, on top of the
        // bitmap itself.
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER spends more time searching so that small or skewed codes are still found.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            return new QRCodeMultiReader().decodeMultiple(binary, hints);
        } catch (NotFoundException e) {
            return new Result[0];
        }
    }
}
