package com.raldazo.icartoon.view.preview;

/** A pinch step on a zoomable image: the factor of this step and its focus point. */
public interface OnScaleChangeListener {
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
