package com.raldazo.icartoon.view.preview;

/** A double tap that zoomed a zoomable image in or out. */
public interface OnDoubleClickListener {
    void onDoubleClick();
}
