package com.raldazo.icartoon.view.cropimage;

import android.content.res.Resources;

/** How CropImageView draws and limits its crop window. */
public class CropImageOptions {
    private static final float DENSITY = Resources.getSystem().getDisplayMetrics().density;
    /** Smallest crop window side and the reach of a finger on its corners and edges, in px. */
    public int minCropWindowSize = (int) (42 * DENSITY);
    public float touchRadius = 24 * DENSITY;
    public float borderLineThickness = 2 * DENSITY;
    public int borderLineColor = 0xAAFFFFFF;
    public int guidelinesColor = 0x77FFFFFF;
    public int backgroundColor = 0x99000000;
    /** Gap between the view's edge and the fitted picture, in px. */
    public int padding = (int) (16 * DENSITY);
}
