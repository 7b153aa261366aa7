package com.raldazo.icartoon.view.paint;

import android.graphics.Bitmap;

/** What GraffitiView reports to the screen that uses it. */
public interface GraffitiListener {
    /** save(): bitmap is the picture with everything drawn on it; bitmapEs is null. */
    void onSaved(Bitmap bitmap, Bitmap bitmapEs);

    /** The view has its size and is ready to draw. */
    void onReady();

    void onError(int code, String msg);

    /** A touch with a shape pen (not HAND) began at picture point x, y: add an item there. */
    void onCreateSelectableItem(GraffitiView.Pen pen, float x, float y);

    /** The finger left item (just created or moved) at picture point x, y. */
    void onActionUp(GraffitiSelectableItem item, float x, float y);

    void onSelectedItem(GraffitiSelectableItem item, boolean selected);
}
