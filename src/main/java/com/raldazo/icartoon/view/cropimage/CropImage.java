/*
 * ActivityResult packs the outcome of one crop so it can be written to and read back from a
 * Parcel. writeToParcel and CREATOR must handle the fields in exactly the same order, because a
 * Parcel holds values by position and not by name. Adding a field means changing the constructor,
 * the write and the read together.
 */
package com.raldazo.icartoon.view.cropimage;

import android.graphics.Rect;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/** What a crop screen hands back. */
public final class CropImage {
    /**
     * The class only holds the nested type and is never instantiated.
     */
    private CropImage() {
    }

    /** The result of a crop: source and output uri, failure, and the crop in image pixels. */
    public static class ActivityResult implements Parcelable {
        public final Uri originalUri, uri;
        public final Exception error;
        public final float[] cropPoints;
        public final Rect cropRect, wholeImageRect;
        public final int rotation, sampleSize;

        /**
         * The argument order differs from the field declarations: rotation comes before
         * wholeImageRect. CREATOR passes its values in this argument order.
         */
        public ActivityResult(Uri originalUri, Uri uri, Exception error, float[] cropPoints, Rect cropRect,
                              int rotation, Rect wholeImageRect, int sampleSize) {
            this.originalUri = originalUri;
            this.uri = uri;
            this.error = error;
            this.cropPoints = cropPoints;
            this.cropRect = cropRect;
            this.rotation = rotation;
            this.wholeImageRect = wholeImageRect;
            this.sampleSize = sampleSize;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(originalUri, flags);
            dest.writeParcelable(uri, flags);
            // The error goes through Java serialization, so its whole object graph must be
            // serializable for the write to succeed.
            dest.writeSerializable(error);
            // writeFloatArray accepts null, and createFloatArray then reads null back.
            dest.writeFloatArray(cropPoints);
            dest.writeParcelable(cropRect, flags);
            dest.writeInt(rotation);
            dest.writeParcelable(wholeImageRect, flags);
            dest.writeInt(sampleSize);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ActivityResult> CREATOR = new Creator<ActivityResult>() {
            @Override
            public ActivityResult createFromParcel(Parcel in) {
                ClassLoader loader = ActivityResult.class.getClassLoader();
                // Reads mirror the writes one for one: original uri, uri, error, points, crop
                // rect, rotation, whole rect, sample size. This matches the constructor's argument
                // order.
                return new ActivityResult(in.readParcelable(loader), in.readParcelable(loader), (Exception) in.readSerializable(),
                        in.createFloatArray(), in.readParcelable(loader), in.readInt(), in.readParcelable(loader), in.readInt());
            }

            @Override
            public ActivityResult[] newArray(int size) {
                return new ActivityResult[size];
            }
        };
    }
}
